/*
 * Keeps all of ApprovalProcessAdapter's list behaviour and changes only the label of each row,
 * which is the bean's username.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import com.talvalor.office.entity.ApprovalProcessEntity;

import java.util.List;

/**
 * 合同甲方代表列表，每行显示客户联系人姓名
 */
public class ConRepJAdapter extends ApprovalProcessAdapter {

    public ConRepJAdapter(Context context, List<ApprovalProcessEntity.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    protected String getName(ApprovalProcessEntity.ResultBean bean) {
        return bean.getUsername();
    }
}
