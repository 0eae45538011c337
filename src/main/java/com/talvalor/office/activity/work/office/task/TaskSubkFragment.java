/*
 * Shows the sub-tasks of one task, whose id comes from the fragment arguments, and lets the user
 * mark them finished or edit them. loadData fetches the list with the stored user and company ids
 * and refills mList in place, and the adapter shares that list, so each change is followed by
 * notifyDataSetChanged. The first returned entry's user id decides isPublisher, and only a
 * publisher's item taps open the editor. Finishing a sub-task, returning OK from the editor, or
 * calling upData all lead back to loadData.
 */
package com.talvalor.office.activity.work.office.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskSubAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.TaskSubEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 子任务
 */
public class TaskSubkFragment extends BaseFragment {
    /**
     * Request code that links the editor launched from an item tap to its result in
     * onActivityResult.
     */
    private static final int REQUEST_MODIFY = 120;
    private String mCompID;
    private String mTask_id;
    private mListView mLv_all_comment;
    private TaskSubAdapter mAdapter;
    /**
     * The adapter is built with this same list instance; it is cleared and refilled, never
     * replaced, so the adapter keeps seeing the current rows.
     */
    private List<TaskSubEntity> mList = new ArrayList<>();
    /**
     * Stays false until a successful load sets it, so item taps do nothing before the first
     * response.
     */
    private boolean isPublisher;
    private String mUserID;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_load,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserID = SharedPutils.getPreferences(getContext()).getUserID();
        mCompID = SharedPutils.getPreferences(getContext()).getCompany_id();
        //初始化
        mLv_all_comment = (mListView) view.findViewById(R.id.lv_comment);
        // The fragment must be created with an arguments bundle holding "task_id"; this id is sent
        // with every list request.
        mTask_id = getArguments().getString("task_id");
        mAdapter = new TaskSubAdapter(getContext(), mList);
        mLv_all_comment.setAdapter(mAdapter);
        // The adapter reports a finish tap with the sub-task id, which is passed on to finish.
        mAdapter.setOnFinishClickListener(new TaskSubAdapter.finishClickListener() {
            @Override
            public void onFinishClickListener(String task_id) {
                finish(task_id);
            }
        });
        // Loading starts only after the adapter is attached, so the response's
        // notifyDataSetChanged refreshes a list view that already shows it.
        loadData();

        mLv_all_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Non-publishers get no action on tap; a publisher can edit only items whose
                // status is "0" or "1".
                if (isPublisher) {
                    TaskSubEntity taskSubEntity = mList.get(position);
                    String status = taskSubEntity.getStatus();
                    if ("0".equals(status)||"1".equals(status)) {
                        // Passes the row's current values plus isModify=true; the editor's result
                        // comes back under REQUEST_MODIFY.
                        Intent intent = new Intent(getContext(), CreateSubTaskActicity.class);
                        intent.putExtra("isModify", true);
                        intent.putExtra("sub_task_id", taskSubEntity.getId());
                        intent.putExtra("content", taskSubEntity.getContent());
                        intent.putExtra("end_time", taskSubEntity.getEnd_time());
                        intent.putExtra("task_user_id", taskSubEntity.getTask_user_id());
                        intent.putExtra("task_user_name", taskSubEntity.getName());
                        startActivityForResult(intent, REQUEST_MODIFY);
                    }
                }
            }
        });
    }

    /**
     * Public entry point for a caller outside the fragment to reload the list.
     */
    public void upData() {
        loadData();
    }


    /**
     * 获取数据
     */
    private void loadData() {
        // Asynchronous GET; the callbacks run later, when the fragment may no longer have a
        // context, hence the check in onError.
        OkHttpUtils.get().url("http://app.sample-host.example/apis/user-task01/get-child-task-list")
                .addParams("task_id", mTask_id)
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (getContext() != null) {
                    ToastUtil.showToast(getContext(),getString(R.string.net_error),Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Old rows are dropped before parsing, so a failed or non-200 response leaves the
                // list empty rather than showing stale rows.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                try {
                    // The body is parsed once per field; a body fastjson cannot parse throws into
                    // the catch below.
                    String code = JSONObject.parseObject(response).getString("code");
                    String result = JSONObject.parseObject(response).getString("result");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Only code "200" fills the list; any other code shows the server's message
                    // instead.
                    if ("200".equals(code)) {
                        List<TaskSubEntity> list = JSONObject.parseArray(result, TaskSubEntity.class);
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // The publisher is judged from the first row alone: if mUserID is "7" and
                        // row 0 has user_id "7", taps on every row are handled. An empty result
                        // makes get(0) throw into the catch, so isPublisher keeps its previous
                        // value.
                        String user_id = mList.get(0).getUser_id();
                        //判断哪些点击事件是货个人的
                        if (mUserID.equals(user_id)) {
                            isPublisher = true;
                        }else {
                            isPublisher = false;
                        }
                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 子任务完成
     */
    private void finish(String sub_task_id) {
        // Shows a wait dialog until the request ends; both callbacks dismiss it first.
        showWaitDialog("", false, null);
        // Here task_id carries the sub-task id passed in, not mTask_id.
        OkHttpUtils.get().url("http://app.sample-host.example/apis/user-task01/finish-child-task")
                .addParams("task_id", sub_task_id)
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                if (getContext() != null) {
                    ToastUtil.showToast(getContext(),getString(R.string.net_error),Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if ("200".equals(code)) {
                        // On success the list is emptied at once and fetched again, so the new
                        // statuses appear.
                        mList.clear();
                        mAdapter.notifyDataSetChanged();
                        loadData();
                    }
                    // The server message is shown whatever the code, so a refusal is shown as well
                    // as a success.
                    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor causes no reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_MODIFY) {
            loadData();
        }
    }
}
