/*
 * Lists the people on a given task, fetched with status "2", and returns the name and user_id of
 * the person the user taps. onCreate binds the views with ButterKnife, reads the user and company
 * from preferences and task_id from the intent, attaches an adapter over mList, then loads. mList
 * is the same list object the adapter holds, so load() clears and refills it instead of replacing
 * it, and taps read from it by row position.
 */
package com.talvalor.office.activity.work.task;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskUnCompleteAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.TaskMemBerBean;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectSubTaskMemberActivity extends BaseActivity {

    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.lv_member)
    ListView mLvMember;
    /**
     * Sent to the server as the status filter and also passed to the adapter, so both use the same
     * value.
     */
    private String status = "2";
    private String mUserID;
    private String mCompID;
    private TaskUnCompleteAdapter mAdapter;
    List<TaskMemBerBean> mList = new ArrayList<>();
    private String task_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_subtask_member);
        // Must run before initEvent, which uses the bound title and list views.
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        task_id = getIntent().getStringExtra("task_id");
        initEvent();
        load();
    }

    private void initEvent() {
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("选择指派人");

        // The adapter keeps a reference to mList, which is why the response handler changes the
        // list in place.
        mAdapter = new TaskUnCompleteAdapter(this, mList, status);
        mLvMember.setAdapter(mAdapter);

        // The adapter's callback is given a listener that does nothing, so that event has no
        // effect on this screen.
        mAdapter.setToColckListener(new TaskUnCompleteAdapter.toColckListener() {
            @Override
            public void colckListener(String id) {

            }
        });
        mLvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows mList directly, so the tapped row's position indexes straight
                // into it.
                TaskMemBerBean bean = mList.get(position);
                String name = bean.getName();
                String user_id = bean.getUser_id();
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("user_id", user_id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @OnClick(R.id.titlebar_left_ll)
    public void onClick() {
        finish();
    }


    private void load() {
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils.get()
                .url("http://app.worksuite.example/apis/user-task01/get-people-in-task")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("task_id", task_id)
                .addParams("status", status)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        Toast.makeText(SelectSubTaskMemberActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        // The old rows are cleared and redrawn before the response is checked, so
                        // an error response leaves the list empty.
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        // The response is parsed once per field read; a body that is not JSON
                        // throws inside this callback.
                        String result = JSONObject.parseObject(response).getString("result");
                        String code = JSONObject.parseObject(response).getString("code");
                        // Only code "200" is treated as success; the result field is then parsed
                        // as an array of members.
                        if ("200".equals(code)) {
                            List<TaskMemBerBean> compNoticeRead = JSON.parseArray(result, TaskMemBerBean.class);
                            mList.addAll(compNoticeRead);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // On other codes, the server's message text is shown as it was sent.
                            String message = JSONObject.parseObject(response).getString("message");
                            Toast.makeText(SelectSubTaskMemberActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
