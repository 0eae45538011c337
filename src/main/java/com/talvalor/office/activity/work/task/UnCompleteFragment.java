/*
 * Shows the members of one task that have status "0" and lets the user send a reminder to any of
 * them. onViewCreated reads the user and company ids from SharedPrefUtil and the task id from the
 * fragment arguments, connects the adapter to the shared mList, and then calls load, which fetches
 * the members and refills that list. The adapter's click callback passes a member id to clock,
 * which sends a separate request and shows the server's message as a toast. Each request shows a
 * progress dialog that both of its callbacks dismiss.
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

public class UnCompleteFragment extends Fragment {

    private String mUserID;
    private String mCompID;
    private TaskUnCompleteAdapter mAdapter;
    /**
     * The adapter gets this same list object. load changes it in place and then notifies the
     * adapter, so the field must not be reassigned.
     */
    List<TaskMemBerBean> mList=new ArrayList<>();
    private ListView mLv_member;
    private LinearLayout mLlNoData;
    private String task_id;
    /**
     * Passed both to the adapter and as the status query parameter, so the adapter and the request
     * agree on which member group is shown.
     */
    private String status="0";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_un_complete,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        // The creator must pass a "task_id" string argument. It is sent with both requests.
        task_id =getArguments().getString("task_id");
        mLv_member= (ListView) view.findViewById(R.id.lv_member);
        mLlNoData= (LinearLayout) view.findViewById(R.id.ll_noData);
        // The adapter must exist before load runs, because load's response handler calls
        // notifyDataSetChanged on it.
        mAdapter=new TaskUnCompleteAdapter(getContext(),mList,status);
        mLv_member.setAdapter(mAdapter);
        mAdapter.setToColckListener(new TaskUnCompleteAdapter.toColckListener() {
            @Override
            public void colckListener(String id) {
                // The id from the adapter is sent as user_id, so the reminder targets that member
                // rather than the signed-in user.
                clock(id);
            }
        });
        load();
    }

    private void clock(String id) {
        // Declared final so the anonymous callback can dismiss it on both success and failure.
        final ProgressDialog dlg= ProgressDialog.show(getContext(),"","请稍等");
        OkHttpUtils.get().url("https://app.workhub.example/apis/user-task01/alert-task-user").addParams("user_id",id)
                .addParams("company_id",mCompID).addParams("task_id",task_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dlg.dismiss();
                // The callback can arrive after the fragment is detached, when getContext returns
                // null. In that case the toast is skipped.
                if (getContext() != null) {
                    Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                dlg.dismiss();
                try {
                    // Any parse failure here is caught and only logged. The dialog has already
                    // been dismissed by then.
                    JSONObject obj = JSONObject.parseObject(response);
                    String message = obj.getString("message");
                    Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void load() {
        final ProgressDialog dlg= ProgressDialog.show(getContext(),"","请稍等");
        // Here user_id is the signed-in user, unlike in clock, and status narrows the member list.
        OkHttpUtils.get().url("https://app.workhub.example/apis/user-task01/get-people-in-task").addParams("user_id",mUserID)
                .addParams("company_id",mCompID).addParams("task_id",task_id).addParams("status",status)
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
                dlg.dismiss();
                // The list is cleared before parsing. If parsing then fails, the list stays empty
                // and the no-data view is shown.
                mList.clear();
                try {
                    JSONObject obj = JSONObject.parseObject(response);
                    String result = obj.getString("result");
                    List<TaskMemBerBean> members = JSON.parseArray(result,TaskMemBerBean.class);
                    // A null return from parseArray leaves the list empty after the clear above.
                    if (members != null) mList.addAll(members);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The adapter is notified even when nothing was added, so rows cleared above
                // disappear from the list.
                mAdapter.notifyDataSetChanged();
                // Exactly one of the list and the no-data layout is visible. For example, three
                // parsed members show the list and hide ll_noData, while zero members do the
                // reverse.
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
