/*
 * Swipe-to-delete RecyclerView that reuses all of ItemRemoveRecyclerView's touch handling and
 * changes only which view id is measured as the delete button.
 */
package com.talvalor.office.view.SlideView;

import android.content.Context;
import android.util.AttributeSet;

import com.talvalor.office.R;

/**
 * 审批流程人员的可左滑删除列表：条目布局（item_approval_personal）的删除按钮 id 为 tv_delete
 */
public class FlowItemRemoveRecyclerView extends ItemRemoveRecyclerView {

    public FlowItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public FlowItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowItemRemoveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Set in the last constructor, which the other two chain to, so every creation path uses
        // tv_delete.
        setDeleteId(R.id.tv_delete);
    }
}
