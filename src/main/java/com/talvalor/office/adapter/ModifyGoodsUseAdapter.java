/*
 * Sends the edit saves of CreateGoodsUseAdapter to ModifyGoodsUseActivity instead.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import com.talvalor.office.activity.work.approve.ModifyGoodsUseActivity;
import com.talvalor.office.entity.GoodsUseEntity;

import java.util.List;

/**
 * 修改物品领用申请里可编辑的领用明细（名称、数量、单位）。
 * 每次编辑都交给 ModifyGoodsUseActivity.saveEditData / saveEditData1，所以 context 必须是该页面。
 */
public class ModifyGoodsUseAdapter extends CreateGoodsUseAdapter {

    public ModifyGoodsUseAdapter(Context context, List<GoodsUseEntity> list) {
        super(context, list);
    }

    @Override
    protected void saveEdit(int pos, String type, String content) {
        // Type "1" goes to saveEditData with just the text; any other type goes to saveEditData1
        // with the type kept, and a context of another class throws ClassCastException.
        if ("1".equals(type)) {
            ((ModifyGoodsUseActivity) mContext).saveEditData(pos, content);
        } else {
            ((ModifyGoodsUseActivity) mContext).saveEditData1(pos, type, content);
        }
    }
}
