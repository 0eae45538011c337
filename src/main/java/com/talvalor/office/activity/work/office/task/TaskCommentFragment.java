/*
 * Shows the comment list for one task inside a host screen. onViewCreated reads the task id from
 * the fragment arguments and the company id from saved preferences, attaches TaskCommentAdapter to
 * mList and sends the first request. The host can call upData to fetch the list again. Reply taps
 * reported by the adapter are passed on to the listener the host registered through
 * ToCommentListener.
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
import com.talvalor.office.adapter.TaskCommentAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.TaskCommentEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskCommentFragment extends BaseFragment {
    /**
     * Owned here and read by the adapter; it is refilled from scratch on every response.
     */
    private List<TaskCommentEntity> mList = new ArrayList<>();
    private TaskCommentAdapter mAdapter;
    private String mTask_id;
    private String mCompID;
    private OnToCommentListener mOnToCommentListener;
    private mListView mLv_comment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_load, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLv_comment = (mListView) view.findViewById(R.id.lv_comment);
        // The arguments must carry a task_id string before the view is created, otherwise this
        // line throws.
        mTask_id = getArguments().getString("task_id");
        mCompID = SharedPutils.getPreferences(getContext()).getCompany_id();

        mAdapter = new TaskCommentAdapter(getContext(), mList);
        mLv_comment.setAdapter(mAdapter);
        mAdapter.setOnCommentListener(new TaskCommentAdapter.OnCommentListener() {
            @Override
            public void toComent(String user_id, String userName) {
                // There is no null check, so ToCommentListener must have been called before the
                // user taps a reply action.
                mOnToCommentListener.toComment(user_id, userName);
            }
        });
        loadData();
    }

    public void upData() {
        loadData();
    }

    private void loadData() {
        OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/get-comment-list")
                .addParams("company_id", mCompID)
                .addParams("task_id", mTask_id).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // getContext() is null once the fragment is detached, so a late network failure
                // shows no toast instead of crashing.
                if (getContext() != null) {
                    ToastUtil.showToast(getContext(), getString(R.string.net_error), Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // Clearing before the code check means a non-200 reply or a parse error leaves
                    // the list empty rather than showing stale comments; the finally block
                    // refreshes the adapter in every case.
                    mList.clear();
                    String code = JSONObject.parseObject(response).getString("code");
                    String result = JSONObject.parseObject(response).getString("result");
                    if ("200".equals(code)) {
                        List<TaskCommentEntity> tempList = JSONObject.parseArray(result, TaskCommentEntity.class);
                        mList.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        String message = JSONObject.parseObject(response).getString("message");
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    public void ToCommentListener(OnToCommentListener mOnToCommentListener) {
        this.mOnToCommentListener = mOnToCommentListener;
    }

    public interface OnToCommentListener {
        public void toComment(String user_id, String userName);
    }
}
