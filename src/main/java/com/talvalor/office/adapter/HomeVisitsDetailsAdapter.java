/*
 * Fills the three text views of a shared detail row from each visit record through TextRowAdapter.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import com.talvalor.office.R;
import com.talvalor.office.entity.HomeVisitsDetailsEntity;

import java.util.List;

/**
 * 数据看板 上门拜访明细：客户名称、拜访人、拜访时间
 */
public class HomeVisitsDetailsAdapter extends TextRowAdapter<HomeVisitsDetailsEntity.ResultBean> {

    public HomeVisitsDetailsAdapter(Context context, List<HomeVisitsDetailsEntity.ResultBean> datas) {
        // The three view ids follow the same order as the strings getTexts returns.
        super(context, datas, R.layout.item_data_details, R.id.tv_name, R.id.tv_owner, R.id.tv_time);
    }

    @Override
    protected String[] getTexts(HomeVisitsDetailsEntity.ResultBean bean) {
        // Returns one string per view id passed to super, in that order.
        return new String[]{bean.getCustorm_name(), bean.getUsername(), bean.getFollow_time()};
    }
}
