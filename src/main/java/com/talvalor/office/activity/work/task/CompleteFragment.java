/*
 * Lists the people attached to one task for a fixed status, fetched from the server when the view
 * is created. onViewCreated reads the task id from the fragment arguments, attaches an adapter
 * over mList to the ListView and calls load. load fetches the records, refills mList, notifies the
 * adapter and switches between the list and the empty-state layout.
 */
package com.talvalor.office.activity.work.task;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskUnCompleteAdapter;
import com.talvalor.office.beans.TaskMemBerBean;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

//已完成
public class CompleteFragment extends Fragment {

    private ListView mLv_member;
    private TaskUnCompleteAdapter mAdapter;
    /**
     * Given to the adapter in onViewCreated. load clears and refills this same list before calling
     * notifyDataSetChanged.
     */
    List<TaskMemBerBean> mList = new ArrayList<>();
    private LinearLayout mLlNoData;
    /**
     * Passed both to the adapter and as the request's status parameter, so both always use the
     * same value.
     */
    private String status = "1";
    private String mUserID;
    private String mCompID;
    private String task_id;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_un_complete,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        Bundle arguments = getArguments();
        // Without arguments, task_id stays null and the request is still sent with it.
        if (arguments != null) {
            task_id = arguments.getString("task_id");
        }
        mLv_member = (ListView) view.findViewById(R.id.lv_member);
        mLlNoData = (LinearLayout) view.findViewById(R.id.ll_noData);

        mAdapter = new TaskUnCompleteAdapter(getContext(),mList,status);

        mLv_member.setAdapter(mAdapter);
        mAdapter.setToColckListener(new TaskUnCompleteAdapter.toColckListener() {
            @Override
            public void colckListener(String id) {
            }
        });
        load();
    }

    private void load() {
        final ProgressDialog dlg = ProgressDialog.show(getContext(), "", "请稍等");
        OkHttpUtils.get().url("http://api.worktask.example/apis/user-task01/get-people-in-task")
                .addParams("user_id", mUserID)//当前用户id
                .addParams("company_id", mCompID)//公司id
                .addParams("task_id",task_id)//任务id
                .addParams("status",status)//状态
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        // getContext returns null once the fragment is detached, so the toast is
                        // skipped in that case.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        // Clearing first means a failed parse leaves an empty list rather than
                        // stale rows from an earlier load.
                        mList.clear();
                        List<TaskMemBerBean> memBerBeens = null;
                        // Any exception while reading result or parsing it into TaskMemBerBean
                        // items is treated as no data.
                        try {
                            String result = JSONObject.parseObject(response).getString("result");
                            memBerBeens = JSON.parseArray(result, TaskMemBerBean.class);
                        } catch (Exception e) {
                            memBerBeens = null;
                        }
                        if (memBerBeens != null) {
                            mList.addAll(memBerBeens);
                        }
                        mAdapter.notifyDataSetChanged();

                        // An empty list, including one left by a failed parse, hides the ListView
                        // and shows the no-data layout instead.
                        if (mList.size() != 0) {
                            mLv_member.setVisibility(View.VISIBLE);
                            mLlNoData.setVisibility(View.GONE);
                        } else {
                            mLv_member.setVisibility(View.GONE);
                            mLlNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }
}
