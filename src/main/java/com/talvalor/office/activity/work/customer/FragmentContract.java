/*
 * Contract tab of the customer details. show parses the result into contract beans and sets a
 * ContractlistAdapter. On tap, it opens contract details with that contract's id, owner user id
 * and customer id.
 */
package com.talvalor.office.activity.work.customer;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.adapter.ContractlistAdapter;
import com.talvalor.office.entity.ContractListEntity;

import java.util.List;

//客户详情的“合同”页：该客户的合同，点开看合同详情
public class FragmentContract extends CustomerPageFragment {

    public FragmentContract() {
        super("http://app.crm-host.example/apis/crm/contract/custorm-contract-list",
                "暂无合同");
    }

    @Override
    protected int show(String result) {
        // The list is final so the click listener can index into the same list the adapter shows,
        // keeping row position and contract aligned.
        final List<ContractListEntity.ResultBean> list = JSON.parseArray(result, ContractListEntity.ResultBean.class);
        lv.setAdapter(new ContractlistAdapter(getActivity(), list));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ContractDetailsActivity.class);
                intent.putExtra("item_id", list.get(position).getId());
                intent.putExtra("work_user_id", list.get(position).getUser_id());
                intent.putExtra("custorm_id", list.get(position).getCustorm_id());
                startActivity(intent);
            }
        });
        // The returned count drives the base class's empty view.
        return list.size();
    }
}
