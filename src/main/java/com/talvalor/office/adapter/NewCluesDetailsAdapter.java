/*
 * Fills each detail row from a NewContractDetailsEntity record through TextRowAdapter, putting the
 * contact name first.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import com.talvalor.office.R;
import com.talvalor.office.entity.NewContractDetailsEntity;

import java.util.List;

/**
 * 数据看板 新增线索明细：联系人、负责人、创建时间
 */
public class NewCluesDetailsAdapter extends TextRowAdapter<NewContractDetailsEntity.ResultBean> {

    public NewCluesDetailsAdapter(Context context, List<NewContractDetailsEntity.ResultBean> datas) {
        super(context, datas, R.layout.item_data_details, R.id.tv_name, R.id.tv_owner, R.id.tv_time);
    }

    @Override
    protected String[] getTexts(NewContractDetailsEntity.ResultBean bean) {
        // Order matches the view ids passed to super: contact, owner, creation time.
        return new String[]{bean.getContacts_name(), bean.getUsername(), bean.getCreated_at()};
    }
}
