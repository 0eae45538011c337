/*
 * Adds nothing to GridImageAdapter except a constructor that passes both arguments straight
 * through.
 */
package com.talvalor.office.adapter;

import android.content.Context;

/**
 * 发表同事圈时选择图片的九宫格，与 GridImageAdapter 相同
 */
public class GroupGridImageAdapter extends GridImageAdapter {

    public GroupGridImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }
}
