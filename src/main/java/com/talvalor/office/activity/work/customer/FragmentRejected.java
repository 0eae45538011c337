/*
 * Rejected-customers tab: parses the result into customer beans shown with CustromerAdaper and
 * returns their count for the empty view.
 */
package com.talvalor.office.activity.work.customer;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.adapter.CustromerAdaper;
import com.talvalor.office.beans.CustromerNewBean;

import java.util.List;

//客户的“已驳回”页：审批被驳回的客户
public class FragmentRejected extends CustomerPageFragment {

    public FragmentRejected() {
        super("http://app.crm-host.example/apis/crm/customer/callback-list",
                "暂无驳回的客户");
    }

    /**
     * Lets subclasses reuse this show method with their own endpoint and empty text.
     */
    protected FragmentRejected(String url, String emptyText) {
        super(url, emptyText);
    }

    @Override
    protected int show(String result) {
        List<CustromerNewBean> list = JSON.parseArray(result, CustromerNewBean.class);
        lv.setAdapter(new CustromerAdaper(getActivity(), list));
        return list.size();
    }
}
