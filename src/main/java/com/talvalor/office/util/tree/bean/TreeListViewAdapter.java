/*
 * Base list adapter that shows a tree as an indented list. The constructor builds the full
 * preorder node list once and keeps a second list of the rows currently visible. It also takes
 * over the ListView's item click, so that each click expands or collapses the node at that row.
 * After that it rebuilds the visible list and refreshes the view, and subclasses only supply the
 * row view for a node.
 */
package com.talvalor.office.util.tree.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 树形列表的适配器：点击条目展开或收起其下级；子类用 getConvertView 画出一个节点
 */
public abstract class TreeListViewAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected LayoutInflater mInflater;
    //全部节点（先序）
    protected List<Node> mAllNodes;
    //当前显示的节点
    protected List<Node> mNodes;
    private OnTreeNodeClickListener onTreeNodeClickListener;

    public TreeListViewAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // mAllNodes is built once here and never rebuilt; expand state lives on the shared Node
        // objects, so later filtering reads it from them.
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        mNodes = TreeHelper.filterVisibleNode(mAllNodes);
        // This replaces any item click listener already set on the ListView.
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Runs before the callback. Expanding or collapsing only adds or removes rows
                // after the clicked one, because descendants follow a node in preorder, so
                // position still points to the same node.
                expandOrCollapse(position);
                if (onTreeNodeClickListener != null) {
                    onTreeNodeClickListener.onClick(mNodes.get(position), position);
                }
            }
        });
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener onTreeNodeClickListener) {
        this.onTreeNodeClickListener = onTreeNodeClickListener;
    }

    /**
     * 展开或收起 position 处的节点
     */
    public void expandOrCollapse(int position) {
        Node node = mNodes.get(position);
        // Clicking a leaf changes nothing and causes no refresh.
        if (!node.isLeaf()) {
            node.setExpand(!node.isExpand());
            // The visible list is rebuilt from the full list each time, because a collapse can
            // hide a whole subtree at once.
            mNodes = TreeHelper.filterVisibleNode(mAllNodes);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so a row's id changes whenever rows above it are shown or hidden.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        //按层级缩进
        convertView.setPadding(node.getLevel() * 30, 3, 3, 3);
        return convertView;
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }
}
