/*
 * Adds nothing to GridImageAdapter except a constructor that passes both arguments straight
 * through.
 */
package com.talvalor.office.adapter;

import android.content.Context;

/**
 * 选择图片的九宫格（任务、合同），与 GridImageAdapter 相同
 */
public class GridImageAdapters extends GridImageAdapter {

    public GridImageAdapters(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }
}
