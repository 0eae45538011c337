/*
 * Lets the user pick one member of a task and hands that choice back to the screen that started
 * it. onCreate reads the user and company ids from stored preferences and the task id from the
 * launching intent. It then builds the list and requests the task's members. The network response
 * refills mList in place, and the adapter is notified to redraw. Tapping a row returns that
 * member's name and user_id through setResult and closes the screen.
 */
package com.talvalor.office.activity.work.office.task;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.talvalor.office.adapter.TaskUnCompleteAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.TaskMemBerEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SelectSubTaskMemberActivity extends BaseActivity{
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.lv_member)
    ListView mLvMember;

    /**
     * This same list instance is given to the adapter, so load changes its contents with clear and
     * addAll instead of assigning a new list, then calls notifyDataSetChanged.
     */
    List<TaskMemBerEntity> mList = new ArrayList();
    private TaskUnCompleteAdapter mAdapter;
    private String mUserID;
    private String mCompany_id;
    private String task_id;
    /**
     * The same value goes to the adapter and to the request's status parameter, so both use one
     * status.
     */
    private String status="2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_subtask_member);
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        // Null when the launching intent carries no task_id extra; the value is passed as is into
        // the request parameters.
        task_id = getIntent().getStringExtra("task_id");
        initView();
        load();
    }
    private void initView() {
        mTvTitle.setText("选择指派人");
        mAdapter = new TaskUnCompleteAdapter(SelectSubTaskMemberActivity.this, mList, status);
        mLvMember.setAdapter(mAdapter);
        mAdapter.setToColckListener(new TaskUnCompleteAdapter.toColckListener() {
            @Override
            public void colckListener(String user_id) {

            }
        });
        mLvMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The caller receives name and user_id as extras in onActivityResult, together
                // with RESULT_OK.
                TaskMemBerEntity memBerEntity = mList.get(position);
                String name = memBerEntity.getName();
                String user_id = memBerEntity.getUser_id();
                Intent i = new Intent();
                i.putExtra("name",name);
                i.putExtra("user_id",user_id);
                setResult(RESULT_OK,i);
                finish();
            }
        });
    }
    private void load() {
        // Both onError and onResponse dismiss this dialog first, so it closes whichever way the
        // request ends.
        showWaitDialog("",false,null);
        OkHttpUtils.get().url("http://app.office.example/apis/user-task01/get-people-in-task")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("task_id", task_id)
                .addParams("status", status)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    // Clearing the list before parsing means a non-200 code or a parse failure
                    // leaves an empty list rather than the previous members.
                    mList.clear();
                    mAdapter.notifyDataSetChanged();
                    String result = JSONObject.parseObject(response).getString("result");
                    // code is compared as a string, and fastjson's getString turns a numeric 200
                    // into "200", so either form in the JSON matches.
                    String code = JSONObject.parseObject(response).getString("code");

                    if ("200".equals(code)) {
                        List<TaskMemBerEntity> jsonToList = JSON.parseArray(result,TaskMemBerEntity.class);

                        mList.addAll(jsonToList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String message = JSONObject.parseObject(response).getString("message");
                        Toast.makeText(SelectSubTaskMemberActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);

                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Finishing without setResult gives the caller RESULT_CANCELED, which lets it tell
                // that no member was chosen.
                finish();
                break;
        }
    }

}
