/*
 * Fills the clue follow-up page from two independent requests made through Fragment_ClueData.get.
 * One sets the contact, company and next-contact-time labels; the other replaces the follow-up
 * record list and toggles the no-data view. The replies may arrive in either order because they
 * touch separate views. The fragment is also the adapter's callback, so a comment tap opens the
 * record details for the host activity's clue.
 */
package com.talvalor.office.activity.work.clue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.follow.RecordDetailsActivity;
import com.talvalor.office.adapter.RecordDetailsClueAdapter;
import com.talvalor.office.entity.RecordClueDetailsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述： 线索信息的跟进页：联系人、公司、下次联系时间和跟进记录，点评论进入跟进记录详情去评论
 */
public class Fragment_ClueFollow extends Fragment implements RecordDetailsClueAdapter.Callback {

    /**
     * The root view is kept so the list reply can find the no-data view after onCreateView has
     * returned.
     */
    private View view;
    private TextView tv_contacts, tv_compName, tv_nextTime;
    private ListView lv;
    /**
     * mList is cleared and refilled in place on each reply rather than replaced.
     */
    private List<RecordClueDetailsEntity.ResultBean> mList = new ArrayList<RecordClueDetailsEntity.ResultBean>();
    private RecordDetailsClueAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_clue_follow, container, false);
        tv_contacts = (TextView) view.findViewById(R.id.tv_contacts);
        tv_compName = (TextView) view.findViewById(R.id.tv_compName);
        tv_nextTime = (TextView) view.findViewById(R.id.tv_nextTime);
        lv = (ListView) view.findViewById(R.id.lv);
        adapter = new RecordDetailsClueAdapter(getActivity(), mList, this);
        lv.setAdapter(adapter);
        // Both loads start here, after all views are bound, because the replies write straight
        // into them.
        loadInfo();
        FollowScheduleList();
        return view;
    }

    /** 加载线索的联系人、公司和下次联系时间 */
    public void loadInfo() {
        Fragment_ClueData.get("http://crm-server.example/apis/crm/leads/get-leads-detail01", new Fragment_ClueData.Reply(this) {
            @Override
            void onResult(JSONObject obj) throws Exception {
                JSONObject o = obj.getJSONObject("result");
                tv_contacts.setText(o.optString("contacts_name"));
                tv_compName.setText(o.optString("company_name"));
                // optString yields an empty string for a missing field, so a clue without a next
                // time shows a blank label instead of the waiting suffix.
                String next = o.optString("next_contact_time");
                tv_nextTime.setText(next.isEmpty() ? "" : next + "待联系");
            }
        });
    }

    /** 加载跟进记录 */
    public void FollowScheduleList() {
        Fragment_ClueData.get("http://crm-server.example/apis/crm/leads/lead-track-log", new Fragment_ClueData.Reply(this) {
            @Override
            void onResult(JSONObject obj) throws Exception {
                mList.clear();
                mList.addAll(JSON.parseArray(obj.getString("result"), RecordClueDetailsEntity.ResultBean.class));
                adapter.notifyDataSetChanged();
                // ll_noData is shown only when the parsed list is empty and hidden otherwise.
                view.findViewById(R.id.ll_noData).setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void click(View v) {
        // The clicked view is not used; the details page only gets the clue id, taken from the
        // host activity's intent.
        Intent intent = new Intent(getActivity(), RecordDetailsActivity.class);
        intent.putExtra("clueID", getActivity().getIntent().getStringExtra("clueID"));
        startActivity(intent);
    }
}
