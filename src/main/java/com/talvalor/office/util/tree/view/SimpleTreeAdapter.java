/*
 * Concrete tree adapter that inflates one row layout per node, reusing recycled rows through a
 * ViewHolder stored in the view's tag. Each bind sets the arrow, the label and a select handler
 * for the node now in that row. Expanding and collapsing still come from the base class's item
 * click. The select text sends a broadcast carrying the node's id as a string and its name.
 */
package com.talvalor.office.util.tree.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.util.tree.bean.Node;
import com.talvalor.office.util.tree.bean.TreeListViewAdapter;

import java.util.List;

/**
 * 树形列表：箭头表示展开/收起，名称，以及“选择”（发出 "data" 广播，带节点的 id、name）
 */
public class SimpleTreeAdapter<T> extends TreeListViewAdapter<T> {

    public SimpleTreeAdapter(ListView mTree, Context context, List<T> datas, int defaultExpandLevel)
            throws IllegalAccessException {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(final Node node, int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating with attachToRoot false lets the ListView attach the row itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_tree, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.tree_icon);
            viewHolder.label = (TextView) convertView.findViewById(R.id.tree_label);
            viewHolder.select = (TextView) convertView.findViewById(R.id.tree_select);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already holds its ViewHolder, so no findViewById calls are repeated.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (node.isLeaf()) {
            // INVISIBLE rather than GONE keeps the icon's space, so leaf labels line up with their
            // siblings' labels.
            viewHolder.icon.setVisibility(View.INVISIBLE);
        } else {
            // Must reset visibility because a recycled row may have last shown a leaf.
            viewHolder.icon.setVisibility(View.VISIBLE);
            //收起时箭头朝右
            viewHolder.icon.setRotation(node.isExpand() ? 0 : -90);
        }
        viewHolder.label.setText(node.getName());
        // The listener is replaced on every bind so that a recycled row captures the node it shows
        // now, not the one it showed before.
        viewHolder.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("data");
                // The id is sent as a String, so receivers must read it as a string extra rather
                // than an int.
                intent.putExtra("id", node.getId() + "");
                intent.putExtra("name", node.getName());
                mContext.sendBroadcast(intent);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView label;
        TextView select;
    }
}
