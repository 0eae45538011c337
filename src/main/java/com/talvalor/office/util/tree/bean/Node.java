/*
 * A node in an in-memory tree, built by TreeHelper and shown by TreeListViewAdapter. Each node
 * links up to its parent and down to its children, and its depth is derived from that parent
 * chain. A node counts as visible only when every ancestor is expanded, and collapsing a node also
 * collapses its whole subtree.
 */
package com.talvalor.office.util.tree.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：id、父节点 id、名称，以及展开状态和层级
 */
public class Node {
    private int id;
    //父节点 id，根节点的父节点 id 不对应任何节点
    private int pId;
    private String name;
    private boolean isExpand = false;
    /**
     * Null means this node is a root; TreeHelper sets it only when pId matches the id of another
     * node.
     */
    private Node parent;
    /**
     * Filled by TreeHelper while linking nodes; isLeaf, setExpand and the preorder walk all read
     * this list.
     */
    private List<Node> children = new ArrayList<Node>();

    public Node(int id, int pId, String name) {
        this.id = id;
        this.pId = pId;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public boolean isExpand() {
        return isExpand;
    }

    /**
     * 收起时连同全部下级一起收起
     */
    public void setExpand(boolean isExpand) {
        this.isExpand = isExpand;
        // Only collapsing cascades, so expanding a node leaves its children collapsed until each
        // one is opened.
        if (!isExpand) {
            for (Node node : children) {
                node.setExpand(false);
            }
        }
    }

    public Node getParent() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    public boolean isRoot() {
        return parent == null;
    }

    public boolean isLeaf() {
        return children.size() == 0;
    }

    /**
     * 层级：根节点为 0
     */
    public int getLevel() {
        // Counts the hops up to the root, so a root's child's child gets 0 + 1 + 1 = 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * 上级全部展开时才显示
     */
    public boolean isParentExpand() {
        // Walks every ancestor, so a node under an expanded parent is still hidden if its
        // grandparent is collapsed.
        return parent == null || (parent.isExpand() && parent.isParentExpand());
    }
}
