/*
 * Lists the current user's schedule entries and opens a detail or creation screen from there.
 * onCreate binds the views, registers with EventBus, attaches ScheduleAdapter to mdatas and calls
 * loadData, which fetches the list and refills mdatas in place. Tapping a row starts
 * ScheduleDetailsActivity with that row's id, and the right button starts CreatScheduleActivity.
 * The string event "schedule" on the default bus reloads the list. The registration made in
 * onCreate is removed in onDestroy.
 */
package com.talvalor.office.activity.work.office.schedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 日程：我的日程列表，新建日程、查看日程详情
 */
public class ScheduleActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private SharedPutils sp;
    /**
     * Each entry is a raw JSON object from the server. The adapter reads title, begin_time,
     * end_time and address, and the row click reads id. The list is shared with the adapter and is
     * only cleared and refilled, never replaced.
     */
    private List<JSONObject> mdatas = new ArrayList<>();
    private ScheduleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_schedule);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("日程");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("新建");
        adapter = new ScheduleAdapter(context, mdatas);
        lv.setAdapter(adapter);
        // position is used directly as an index into mdatas. An entry without "id" passes null as
        // the item_id extra.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ScheduleDetailsActivity.class);
                intent.putExtra("item_id", mdatas.get(position).getString("id"));
                startActivity(intent);
            }
        });
        loadData();
    }

    private void loadData() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        // The request is asynchronous. The callbacks run later, and both of them close the wait
        // dialog.
        OkHttpUtils.get()
                .url("http://app.deskhub.example/apis/schedule/schedule-list")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // The constant is compared first, so a response without a code reaches
                            // the else branch instead of throwing.
                            if ("200".equals(code)) {
                                // Clearing first makes each reload, including those triggered by
                                // the "schedule" event, replace the entries instead of appending
                                // to them.
                                mdatas.clear();
                                mdatas.addAll(JSON.parseArray(JSONObject.parseObject(response).getString("result"), JSONObject.class));
                                adapter.notifyDataSetChanged();
                                // With zero entries the empty placeholder replaces the list.
                                // Otherwise the list is shown and the placeholder is hidden.
                                if (mdatas.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.GONE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    lv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    //新建或删除日程后刷新
    @Subscribe
    public void refresh(String event) {
        // Every String posted on the default bus arrives here; only "schedule" reloads the list.
        if (event.equals("schedule")) {
            loadData();
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right://新建日程
                startActivity(new Intent(context, CreatScheduleActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //日程适配器
    class ScheduleAdapter extends SimpleBaseAdapter<JSONObject> {
        public ScheduleAdapter(Context context, List<JSONObject> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder vh;
            if (convertView == null) {
                // Inflating with the parent but without attaching keeps the row's layout params
                // and lets the list view attach the row itself.
                convertView = layoutInflater.inflate(R.layout.work_activity_schedule_item, parent, false);
                vh = new viewHolder();
                vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                vh.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                convertView.setTag(vh);
            } else {
                vh = (viewHolder) convertView.getTag();
            }
            JSONObject item = datas.get(position);
            vh.tv_title.setText(item.getString("title"));
            // Java string concatenation prints a missing value as null. For example, begin_time
            // "A" with no end_time shows "A ~ null".
            vh.tv_time.setText(item.getString("begin_time") + " ~ " + item.getString("end_time"));
            // Both branches set visibility because a recycled row may still carry the address
            // state of an earlier entry.
            if (StringUtils.notBlank(item.getString("address"))) {
                vh.tv_address.setVisibility(View.VISIBLE);
                vh.tv_address.setText(item.getString("address"));
            } else {
                vh.tv_address.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds the three text views of one row, so each row looks them up only once, when it is
         * inflated.
         */
        class viewHolder {
            TextView tv_title;
            TextView tv_time;
            TextView tv_address;
        }
    }
}
