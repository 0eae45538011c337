/*
 * Shows the child tasks of one task, loaded by the task_id in the fragment arguments, and lets the
 * user finish or edit them. loadData fetches the list into mList, which the adapter has held since
 * onViewCreated, so the list is only changed in place and each change is followed by
 * notifyDataSetChanged. The adapter's finish callback calls finish, which reloads on success.
 * Tapping a row opens AddSubTaskActicity for editing when the user published the first child task
 * and the row's status is "0" or "1", and a RESULT_OK return reloads again. upData lets the host
 * trigger a reload.
 */
package com.talvalor.office.activity.work.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskSubAdapter;
import com.talvalor.office.beans.TaskSubBean;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskSubkFragment extends Fragment {

    private mListView mLv_all_comment;
    private TaskSubAdapter mAdapter;
    private List<TaskSubBean> mList = new ArrayList<>();
    private String mTask_id;
    private String mUserID;
    private String mCompID;
    /**
     * Request code that onActivityResult matches to reload after an edit.
     */
    private static final int REQUEST_MODIFY = 120;
    /**
     * Set by loadData from the first child task's user id. It stays false until a list with at
     * least one entry has loaded.
     */
    private boolean isPublisher;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        mLv_all_comment = (mListView) view.findViewById(R.id.lv_all_comment);
        // The arguments must carry a "task_id" string before the view is created, because every
        // list request sends it.
        mTask_id = getArguments().getString("task_id");
        mAdapter = new TaskSubAdapter(getContext(), mList);
        mLv_all_comment.setAdapter(mAdapter);

        mAdapter.setOnFinishClickListener(new TaskSubAdapter.finishClickListener() {
            @Override
            public void onFinishClickListener(String id) {
                finish(id);
            }
        });
        loadData();
        mLv_all_comment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index straight into mList, which lines up with the adapter because
                // both share the same list.
                if (isPublisher){
                    TaskSubBean bean = mList.get(position);
                    String status = bean.getStatus();
                    if ("0".equals(status) || "1".equals(status)){
                        Intent intent = new Intent(getContext(), AddSubTaskActicity.class);
                        intent.putExtra("isModify", true);
                        intent.putExtra("sub_task_id", bean.getId());
                        intent.putExtra("content", bean.getContent());
                        intent.putExtra("end_time", bean.getEnd_time());
                        intent.putExtra("task_user_id", bean.getTask_user_id());
                        intent.putExtra("task_user_name", bean.getName());
                        startActivityForResult(intent, REQUEST_MODIFY);
                    }
                }
            }
        });
    }

    /**
     * Public entry point the host uses to refresh the list.
     */
    public void upData() {
        loadData();
    }

    private void loadData() {
        OkHttpUtils.get().url("http://app.office-host.example/apis/user-task01/get-child-task-list")
                .addParams("task_id", mTask_id)
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (getContext() != null) {
                    Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Clearing before parsing means a non-200 code or a parse failure leaves the list
                // empty rather than stale.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String result = JSONObject.parseObject(response).getString("result");
                    String message = JSONObject.parseObject(response).getString("message");
                    if ("200".equals(code)) {
                        List<TaskSubBean> taskLogBeen = JSONObject.parseArray(result, TaskSubBean.class);
                        mList.addAll(taskLogBeen);
                        mAdapter.notifyDataSetChanged();
                        // An empty result makes get(0) throw. The catch prints the exception and
                        // isPublisher keeps its previous value.
                        String user_id = mList.get(0).getUser_id();
                        if (mUserID.equals(user_id)){
                            isPublisher = true;
                        }else{
                            isPublisher = false;
                        }
                    } else {
                        // On any code other than 200, the server's message is shown and the list
                        // stays empty.
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void finish(String id) {
        final ProgressDialog dlg = ProgressDialog.show(getContext(), "", "请稍等");
        OkHttpUtils.get().url("http://app.office-host.example/apis/user-task01/finish-child-task")
                .addParams("task_id", id)
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dlg.dismiss();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The list is cleared and the adapter notified. On code 200, loadData refills
                // it and notifies.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                dlg.dismiss();
                try {

                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if ("200".equals(code)) {
                        loadData();
                    }
                    // The server's message is shown whatever the code, so the user sees why a
                    // finish failed.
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
        // Only a RESULT_OK return from the edit screen reloads. A cancelled edit leaves the list
        // as it is.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode) {
                case REQUEST_MODIFY:
                    loadData();
                    break;
                default:
                    break;
            }
        }
    }
}
