/*
 * Lists one customer's follow-up records. The constructor gives the base fragment the track-list
 * endpoint and the text to show when there are none. show() turns the returned JSON array into a
 * RecordDetailsClentAdapter on the inherited list view and reports how many rows it holds.
 * FollowScheduleList() starts another load through the base class. The adapter calls back into
 * click(), which opens the record detail screen for this customer so a comment can be written
 * there.
 */
package com.talvalor.office.activity.work.customer;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.talvalor.office.adapter.RecordDetailsClentAdapter;
import com.talvalor.office.entity.RecordClentDetailsEntity;

import java.util.List;

//客户详情的“跟进”页：该客户的跟进记录，点评论进入跟进记录详情去评论
public class Fragment_Com_Follow extends CustomerPageFragment implements RecordDetailsClentAdapter.Callback {

    public Fragment_Com_Follow() {
        super("http://app.crm-host.example/apis/crm/customer/custorm-track-list",
                "暂无跟进记录");
    }

    @Override
    protected int show(String result) {
        // The string is the raw result handed over by the base fragment and is parsed as an array
        // of record beans.
        List<RecordClentDetailsEntity.ResultBean> list = JSON.parseArray(result, RecordClentDetailsEntity.ResultBean.class);
        // This fragment is passed as the adapter's callback, so comment clicks in any row arrive
        // at click() below.
        lv.setAdapter(new RecordDetailsClentAdapter(getActivity(), list, this));
        // The row count goes back to the base fragment as this method's result.
        return list.size();
    }

    public void FollowScheduleList() {
        load();
    }

    @Override
    public void click(View v) {
        Intent intent = new Intent(getActivity(), RecordDetailsActivity.class);
        // customer_id is inherited from the base fragment, and "custorm_id" is the extra key the
        // detail screen receives.
        intent.putExtra("custorm_id", customer_id);
        startActivity(intent);
    }
}
