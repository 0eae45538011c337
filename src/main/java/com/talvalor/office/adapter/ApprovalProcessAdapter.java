/*
 * Passes the row layout and the tv_name id to TextRowAdapter and supplies one text per entry, the
 * node name. getTexts wraps getName, so a subclass can change the shown text by overriding getName
 * alone.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import com.talvalor.office.R;
import com.talvalor.office.entity.ApprovalProcessEntity;

import java.util.List;

/**
 * 审批流程列表，每行显示流程名称
 */
public class ApprovalProcessAdapter extends TextRowAdapter<ApprovalProcessEntity.ResultBean> {

    public ApprovalProcessAdapter(Context context, List<ApprovalProcessEntity.ResultBean> datas) {
        super(context, datas, R.layout.item_approval_process, R.id.tv_name);
    }

    @Override
    protected String[] getTexts(ApprovalProcessEntity.ResultBean bean) {
        return new String[]{getName(bean)};
    }

    /**
     * 每行显示的名称
     */
    protected String getName(ApprovalProcessEntity.ResultBean bean) {
        return bean.getNode_name();
    }
}
