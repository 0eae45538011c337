/*
 * Lists the members of a task whose status is "1", fetched once when the view is created.
 * onViewCreated reads the stored user and company ids and the "task_id" argument, finds the list
 * and its empty-state layout, gives the shared mList to the adapter and then calls load. load
 * requests the members, replaces mList's contents with the parsed result array, and switches
 * between showing the list and showing the empty-state layout.
 */
package com.talvalor.office.activity.work.office.task;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.TaskMemBerEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CompleteFragment extends BaseFragment {

    private ListView mLv_member;
    private TaskUnCompleteAdapter mAdapter;
    private LinearLayout mLlNoData;
    private String task_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_un_complete, container, false);
    }

    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced;
     * notifyDataSetChanged follows each refill.
     */
    List<TaskMemBerEntity> mList = new ArrayList<>();
    private String mUserID;
    private String mCompID;
    /**
     * Fixed value sent as the status request parameter and also passed to the adapter.
     */
    private String status = "1";

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserID = SharedPutils.getPreferences(getContext()).getUserID();
        mCompID = SharedPutils.getPreferences(getContext()).getCompany_id();
        Bundle arguments = getArguments();
        // Without arguments, task_id stays null.
        if (arguments != null)
            task_id = arguments.getString("task_id");
        mLv_member = (ListView) view.findViewById(R.id.lv_member);
        mLlNoData = (LinearLayout) view.findViewById(R.id.ll_empty);
        // The adapter must exist before load runs, because the response only updates the list the
        // adapter already holds.
        mAdapter = new TaskUnCompleteAdapter(getContext(), mList, status);
        mLv_member.setAdapter(mAdapter);
        mAdapter.setToColckListener(new TaskUnCompleteAdapter.toColckListener() {
            @Override
            public void colckListener(String position) {
            }
        });
        load();
    }

    private void load() {
        showWaitDialog("", false, null);
        OkHttpUtils.get()
                .url("http://app.office.example/apis/user-task01/get-people-in-task")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("task_id", task_id)
                .addParams("status", status)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the list is not touched, so earlier rows and the current
                // visibility stay as they were.
                dismissDialog();
                ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                // Old rows are dropped before parsing, so a failed or empty response ends with an
                // empty list. For example, a body without a parsable "result" array leaves list
                // null, adds zero rows and shows the empty-state layout.
                mList.clear();
                List<TaskMemBerEntity> list = null;
                try {
                    list = JSON.parseArray(JSONObject.parseObject(response).getString("result"), TaskMemBerEntity.class);
                } catch (Exception e) {
                    list = null;
                }
                if (list != null)
                    mList.addAll(list);
                mAdapter.notifyDataSetChanged();

                // After each response exactly one of the list and the empty-state layout is
                // visible.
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
