/*
 * Fetches the log entries of one task from a remote endpoint and shows them in a list.
 * onViewCreated reads the task id from the fragment arguments, binds an adapter to the shared
 * mList, then calls loadData. The callback clears mList and parses the JSON reply. When the code
 * is "200" it appends the parsed result array and refreshes the adapter. Other codes show the
 * server message, and network or parse failures show a toast.
 */
package com.talvalor.office.activity.work.office.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskLogAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.TaskLogEntity;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 任务日志
 */
public class TaskLogFragment extends BaseFragment {
    private mListView mLv_all_comment;
    private TaskLogAdapter mAdapter;
    /**
     * Shared with the adapter and changed in place, so the adapter sees every change; reassigning
     * it would leave the adapter on the old list.
     */
    private List<TaskLogEntity> mList = new ArrayList<>();
    private String mTask_id;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_load,
                container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化
        mLv_all_comment = (mListView) view.findViewById(R.id.lv_comment);
        // The fragment must be created with arguments holding "task_id", or getArguments() is null
        // and this throws.
        mTask_id = getArguments().getString("task_id");
        mAdapter = new TaskLogAdapter(getContext(), mList);
        mLv_all_comment.setAdapter(mAdapter);
        // Runs after the adapter is set, since the callback notifies mAdapter.
        loadData();
    }

    /**
     * 获取数据
     */
    private void loadData() {
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://app.sample-host.example/apis/user-task01/get-task-logs").addParams("task_id", mTask_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On network failure only the dialog is closed, so the list keeps its current
                // rows.
                dismissDialog();
                ToastUtil.showToast(context,context.getString(R.string.net_error),Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                // Cleared before parsing, so a non-200 or unparseable reply leaves an empty list,
                // not stale rows.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                dismissDialog();
                try {
                    // A body that is not JSON throws here and lands in the catch below.
                    String code = JSONObject.parseObject(response).getString("code");
                    String result = JSONObject.parseObject(response).getString("result");
                    String message = JSONObject.parseObject(response).getString("message");
                    if ("200".equals(code)) {
                        List<TaskLogEntity> list = JSONObject.parseArray(result, TaskLogEntity.class);
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context,context.getString(R.string.server_error),Toast.LENGTH_SHORT);
                }
            }
        });
    }

}
