/*
 * Shows a task's log entries in a list inside a fragment. onViewCreated reads the required task_id
 * argument, attaches TaskLogAdapter to mList and loads the logs with OkHttpUtils. fastjson parses
 * the reply, and the entries are copied into that same list. Because the adapter holds mList, the
 * code clears and refills it in place and calls notifyDataSetChanged instead of assigning a new
 * list.
 */
package com.talvalor.office.activity.work.task;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskLogAdapter;
import com.talvalor.office.beans.TaskLogBean;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskLogFragment extends Fragment {
    private mListView mLv_all_comment;
    private TaskLogAdapter mAdapter;
    private List<TaskLogBean> mList = new ArrayList<>();
    private String mTask_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLv_all_comment = (mListView) view.findViewById(R.id.lv_all_comment);
        // The arguments must carry task_id; a fragment created without arguments fails here.
        mTask_id = getArguments().getString("task_id");
        mAdapter = new TaskLogAdapter(getContext(), mList);
        mLv_all_comment.setAdapter(mAdapter);
        loadData();
    }


    private void loadData() {
        final ProgressDialog dlg;
        dlg = ProgressDialog.show(getContext(), "", "请稍等");
        OkHttpUtils.get().url("http://app.taskhub.example/apis/user-task01/get-task-logs")
                .addParams("task_id", mTask_id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dlg.dismiss();
                // The fragment may be detached when the error arrives, so the toast is shown only
                // while a context exists.
                if (getContext() != null) {
                    Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Old entries are cleared before parsing, so a failed or non-200 reply leaves the
                // list empty.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                dlg.dismiss();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String result = JSONObject.parseObject(response).getString("result");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Only code "200" counts as success; any other code shows the reply's message.
                    if ("200".equals(code)) {
                        List<TaskLogBean> taskLogBeen = JSONObject.parseArray(result, TaskLogBean.class);
                        mList.addAll(taskLogBeen);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
