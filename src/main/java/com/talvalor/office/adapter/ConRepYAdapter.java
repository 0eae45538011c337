/*
 * Keeps all of ApprovalProcessAdapter's list behaviour and changes only the label of each row,
 * which is the bean's name.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import com.talvalor.office.entity.ApprovalProcessEntity;

import java.util.List;

/**
 * 合同乙方代表列表，每行显示跟进人姓名
 */
public class ConRepYAdapter extends ApprovalProcessAdapter {

    public ConRepYAdapter(Context context, List<ApprovalProcessEntity.ResultBean> datas) {
        super(context, datas);
    }

    @Override
    protected String getName(ApprovalProcessEntity.ResultBean bean) {
        return bean.getName();
    }
}
