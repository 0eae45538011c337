/*
 * Swipe-to-delete list that adds nothing to ItemRemoveRecyclerView. Its constructors pass straight
 * through, so rows must keep their delete button under the default item_delete id to be draggable.
 */
package com.talvalor.office.view.SlideView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 权限人员的可左滑删除列表（条目布局 item_comp_announ_permission）
 */
public class PermissionItemRemoveRecyclerView extends ItemRemoveRecyclerView {

    public PermissionItemRemoveRecyclerView(Context context) {
        super(context);
    }

    public PermissionItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PermissionItemRemoveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
