/*
 * Lists the current user's tasks of one type in a pull-to-refresh, load-more XListView, opens a
 * task's details on tap and lets a row's button start a task. loadData requests one page for the
 * stored user and company with the type from getType. It clears the shared mList only when page 1
 * arrives and appends otherwise. onRefresh resets page to 1, onLoadMore raises it, and every
 * onResume triggers a refresh, so the list reloads from page 1 whenever the fragment returns.
 * Subclasses change only getType.
 */
package com.talvalor.office.activity.work.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.TaskDetialActivity;
import com.talvalor.office.adapter.TaskNewAdapter;
import com.talvalor.office.beans.TaskListBean;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

// 我收到的任务：我参与（含我发布）的任务，下拉刷新、上拉加载，点开看详情
public class MyRecivedFragment extends Fragment implements XListView.IXListViewListener {
    /**
     * The adapter is built around this same list instance, so the list is changed in place and
     * followed by notifyDataSetChanged.
     */
    private List<TaskListBean> mList = new ArrayList<>();
    private TaskNewAdapter mAdapter;
    private XListView mLv;
    /**
     * Last page requested; it starts at 1 and is raised before each load-more.
     */
    private int page = 1;

    /** 任务列表的 type：1 我发布的，2 我参与的 */
    protected String getType() {
        // Returned as a string and sent unchanged as the type parameter.
        return "2";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check, container, false);
        mLv = (XListView) view.findViewById(R.id.xlv);
        mAdapter = new TaskNewAdapter(getActivity(), mList);
        mLv.setAdapter(mAdapter);
        mLv.setPullLoadEnable(true);
        mLv.setXListViewListener(this);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表头占一行
                Intent intent = new Intent(getActivity(), TaskDetialActivity.class);
                // For example, the first task row arrives as position 1 and maps to mList index 0.
                intent.putExtra("task_id", mList.get(position - 1).getTask_id());
                startActivity(intent);
            }
        });
        // The adapter reports a row's start button together with its TextView, so the result can
        // be shown on that row directly.
        mAdapter.setOnSendTaskListener(new TaskNewAdapter.SendTaskListener() {
            @Override
            public void onSendTaskListener(String taskId, String publisherId, TextView view) {
                startTask(taskId, publisherId, view);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * The page parameter shadows the field, and the callback tests this captured value, so each
     * response knows which page it answers.
     */
    private void loadData(final int page) {
        OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/task-list")
                .addParams("user_id", SharedPrefUtil.getUserID())
                .addParams("company_id", SharedPrefUtil.getCompID())
                .addParams("status", "0")
                .addParams("type", getType())
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both indicators are stopped whichever kind of load was in flight.
                        mLv.stopRefresh();
                        mLv.stopLoadMore();
                        // Callbacks can arrive after the fragment is detached, when getActivity
                        // returns null.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mLv.stopRefresh();
                        mLv.stopLoadMore();
                        try {
                            JSONObject obj = JSONObject.parseObject(response);
                            // The code is compared as text; any other code leaves the list
                            // unchanged.
                            if ("200".equals(obj.getString("code"))) {
                                // Page 1 replaces the list and later pages append to it; for
                                // example, a refresh gives 10 rows, and load-more then adds page 2
                                // after them.
                                if (page == 1) {
                                    mList.clear();
                                }
                                mList.addAll(JSONObject.parseArray(obj.getString("result"), TaskListBean.class));
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // A parsing failure is only printed, and the list stays as it was.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the given user id with the task id; on success the row's label changes in place
     * without reloading the list.
     */
    private void startTask(String taskId, String userId, final TextView view) {
        OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/start-task")
                .addParams("user_id", userId)
                .addParams("task_id", taskId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject obj = JSONObject.parseObject(response);
                        if ("200".equals(obj.getString("code"))) {
                            // Only the TextView passed in is updated.
                            view.setText("进行中");
                            view.setTextColor(getResources().getColor(R.color.product01));
                            view.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                        // The server's message is shown whatever the code, provided the fragment
                        // is still attached.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData(page);
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request; only onRefresh resets it to 1.
        page++;
        loadData(page);
    }
}
