package com.talvalor.office.activity.work.clue;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talvalor.office.R;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.beans.ClueFollowBean02;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 描述： 线索信息的跟进页：联系人、公司、下次联系时间和跟进记录
 */
public class Fragment_ClueFollow extends Fragment {

    private View view;
    private TextView tv_contacts, tv_compName, tv_nextTime;
    private ListView lv;
    private List<ClueFollowBean02> mList = new ArrayList<ClueFollowBean02>();
    private MyAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_clue_follow, container, false);
        tv_contacts = (TextView) view.findViewById(R.id.tv_contacts);
        tv_compName = (TextView) view.findViewById(R.id.tv_compName);
        tv_nextTime = (TextView) view.findViewById(R.id.tv_nextTime);
        lv = (ListView) view.findViewById(R.id.lv);
        adapter = new MyAdapter(getActivity());
        lv.setAdapter(adapter);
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
                mList.addAll(JSON.parseArray(obj.getString("result"), ClueFollowBean02.class));
                adapter.notifyDataSetChanged();
                view.findViewById(R.id.ll_noData).setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private class MyAdapter extends SimpleBaseAdapter<ClueFollowBean02> {

        MyAdapter(Context context) {
            super(context, mList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClueFollowBean02 item = datas.get(position);
            ViewHolder vh;
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_clue_follow_record, parent, false);
                vh = new ViewHolder();
                vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                vh.tv_followType = (TextView) convertView.findViewById(R.id.tv_followType);
                vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tv_name.setText(item.getName());
            vh.tv_time.setText(item.getFollow_time() + " " + item.getDay());
            vh.tv_followType.setText(item.getLianxi_type());
            vh.tv_content.setText(item.getRemark());
            return convertView;
        }
    }

    private static class ViewHolder {
        TextView tv_name;
        TextView tv_time;
        TextView tv_followType;
        TextView tv_content;
    }
}
