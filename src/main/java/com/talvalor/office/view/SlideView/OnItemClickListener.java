/*
 * Callbacks that ItemRemoveRecyclerView fires on a tap: a row click or a delete-button click.
 */
package com.talvalor.office.view.SlideView;

import android.view.View;

/**
 * 可侧滑删除列表的回调：点条目本身，或点侧滑出来的删除按钮
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);

    void onDeleteClick(int position);
}
