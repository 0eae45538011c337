/*
 * Turns a list of annotated data objects into tree nodes and flattens them into a preorder list.
 * convertDatas2Nodes reads the annotated id, parent id and label fields by reflection and links
 * each node to its parent. getSortedNodes then walks down from each root, expanding nodes
 * shallower than the requested level. filterVisibleNode reduces that full list to the rows a list
 * view should show.
 */
package com.talvalor.office.util.tree.bean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 把带 @TreeNodeId、@TreeNodePid、@TreeNodeLabel 注解字段的数据转为树节点
 */
public class TreeHelper {

    /**
     * 转为节点，按树的先序排好，defaultExpandLevel 层以内的节点展开
     */
    public static <T> List<Node> getSortedNodes(List<T> datas, int defaultExpandLevel) throws IllegalAccessException {
        // A cycle such as A under B and B under A leaves neither node as a root, so neither is
        // reached from the loop below or appears in the result.
        List<Node> nodes = convertDatas2Nodes(datas);
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            // Only roots start a walk; every other node is added by its ancestor's recursion,
            // which keeps each subtree together in preorder.
            if (node.isRoot()) {
                addNode(result, node, defaultExpandLevel);
            }
        }
        return result;
    }

    /**
     * 只留下上级全部展开的节点
     */
    public static List<Node> filterVisibleNode(List<Node> nodes) {
        List<Node> result = new ArrayList<Node>();
        for (Node node : nodes) {
            if (node.isParentExpand()) {
                result.add(node);
            }
        }
        return result;
    }

    private static <T> List<Node> convertDatas2Nodes(List<T> datas) throws IllegalAccessException {
        List<Node> nodes = new ArrayList<Node>();
        for (T t : datas) {
            // A data object without one of the annotations keeps -1 for that id or parent id, and
            // null for a missing label.
            int id = -1;
            int pId = -1;
            String label = null;
            // getDeclaredFields covers only the runtime class itself, so annotated fields
            // inherited from a superclass are not read.
            for (Field field : t.getClass().getDeclaredFields()) {
                if (field.getAnnotation(TreeNodeId.class) != null) {
                    field.setAccessible(true);
                    id = field.getInt(t);
                } else if (field.getAnnotation(TreeNodePid.class) != null) {
                    field.setAccessible(true);
                    pId = field.getInt(t);
                } else if (field.getAnnotation(TreeNodeLabel.class) != null) {
                    field.setAccessible(true);
                    label = (String) field.get(t);
                }
            }
            nodes.add(new Node(id, pId, label));
        }
        // With duplicate ids the later node replaces the earlier one in the map, so children can
        // only link to that later node.
        Map<Integer, Node> byId = new HashMap<Integer, Node>();
        for (Node node : nodes) {
            byId.put(node.getId(), node);
        }
        for (Node node : nodes) {
            Node parent = byId.get(node.getpId());
            // Nodes whose pId matches no id stay roots, and a node whose pId equals its own id is
            // not made its own parent.
            if (parent != null && parent != node) {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
        }
        return nodes;
    }

    private static void addNode(List<Node> result, Node node, int defaultExpandLevel) {
        result.add(node);
        // With defaultExpandLevel 1 only roots (level 0) are expanded, so their children show but
        // stay collapsed; 0 leaves everything collapsed.
        if (node.getLevel() < defaultExpandLevel) {
            node.setExpand(true);
        }
        for (Node child : node.getChildren()) {
            addNode(result, child, defaultExpandLevel);
        }
    }
}
