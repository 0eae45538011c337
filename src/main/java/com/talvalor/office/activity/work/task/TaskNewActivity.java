/*
 * Shows a paged list of the user's tasks from a task-list endpoint and lets the user narrow it
 * with drop-down filter tabs. onCreate binds views, reads the user and company ids, builds one
 * reusable popup, then initEvent requests page 1 and connects the adapter and list callbacks.
 * Choosing a filter in showTimePop writes mStatus or mType and reloads page 1. Pull-to-refresh
 * resets the filters, and load-more bumps the page counter and appends. A RESULT_OK return from
 * the create or detail screen resets the filters and reloads. The adapter's send callback calls a
 * start-task endpoint and relabels that row's text view on success.
 */
package com.talvalor.office.activity.work.task;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.CreateTaskActivity;
import com.talvalor.office.activity.work.office.task.TaskDetialActivity;
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.adapter.TaskNewAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.TaskListBean;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class TaskNewActivity extends BaseActivity implements XListView.IXListViewListener, AdapterView.OnItemClickListener, TaskNewAdapter.SendTaskListener {

    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Img)
    ImageView mTitlebarRightImg;
    @Bind(R.id.tv_going)
    TextView mTvGoing;
    @Bind(R.id.iv_going)
    ImageView mIvGoing;
    @Bind(R.id.rl_going)
    RelativeLayout mRlGoing;
    @Bind(R.id.tv_range)
    TextView mTvRange;
    @Bind(R.id.iv_range)
    ImageView mIvRange;
    @Bind(R.id.rl_range)
    RelativeLayout mRlRange;
    @Bind(R.id.tv_update)
    TextView mTvUpdate;
    @Bind(R.id.iv_update)
    ImageView mIvUpdate;
    @Bind(R.id.rl_update)
    RelativeLayout mRlUpdate;
    @Bind(R.id.lv_task)
    XListView mLvTask;
    @Bind(R.id.titlebar_right_ll)
    LinearLayout mTitlebarRightLl;
    @Bind(R.id.ll_head)
    LinearLayout mLlHead;
    /**
     * The adapter holds this same list instance, so it is only cleared and appended in place,
     * followed by notifyDataSetChanged.
     */
    private List<TaskListBean> mList = new ArrayList<>();
    private TaskNewAdapter mAdapter;
    private View mPviewtime;
    private PopupWindow mPoptime;
    /**
     * Label arrays and id arrays are parallel, so a picked index maps straight to an id. goingId
     * matches the status codes listed on the status query parameter.
     */
    private String[] goingArr = {"全部", "未开始", "进行中", "已完成", "逾期已完成"};
    private String[] goingId = {"0", "1", "2", "3", "4"};
    private String[] rangeArr = {"我负责的", "我参与的"};
    private String[] rangeId = {"1", "2"};
    private String[] updateArr = {"优先级", "截止日期"};
    private String[] updateId = {"1", "2"};
    private ListView mLv_pop;
    private boolean isGoingDown = true;
    private boolean isRangeDown = true;
    private boolean isUpdateDown = true;
    private String mUserID;
    private String mCompID;
    /**
     * Request codes that onActivityResult uses to recognise returns from the create screen and the
     * detail screen.
     */
    private static final int CREATE_TASK = 110;
    private static final int MODEFY_TASK = 111;
    /**
     * Each list holds at most one element, the index last picked on that tab; empty means nothing
     * picked yet, and showTimePop then uses its default index.
     */
    private List<Integer> mGoingPos = new ArrayList<>();
    private List<Integer> mRangePos = new ArrayList<>();
    private List<Integer> mUpdatePos = new ArrayList<>();
    /**
     * 1-based page counter: loadData("1") resets it to 1 and onLoadMore increments it before
     * requesting.
     */
    int page = 1;
    /**
     * Default filters. Status "0" is the first goingId, and type "2" is rangeId[1], which is why
     * the resets show rangeArr[1].
     */
    private String mStatus = "0";
    private String mType = "2";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_new);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // The ids are read before initEvent because loadData sends them with every request.
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        initPop();
        initEvent();
    }


    private void initPop() {
        // Inflated once with no parent; every showTimePop call reuses this view and popup,
        // replacing only its adapter and listeners.
        mPviewtime = LayoutInflater.from(this).inflate(R.layout.work_datainfo_time_pop, null);
        mPoptime = new PopupWindow(mPviewtime, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    private void initEvent() {
        // Passing "1" also resets the page counter, so the first load starts at page 1.
        loadData("1");
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("任务");
        mTitlebarRightLl.setVisibility(View.VISIBLE);
        mAdapter = new TaskNewAdapter(this, mList);
        mLvTask.setAdapter(mAdapter);
        // Enabling pull-up makes the list call onLoadMore; setXListViewListener routes both
        // refresh and load-more here.
        mLvTask.setPullLoadEnable(true);
        mLvTask.setXListViewListener(this);
        mLvTask.setOnItemClickListener(this);
        mAdapter.setOnSendTaskListener(this);
    }

    /**
     * The page argument is the page number as a string. The request is asynchronous, and a
     * blocking progress dialog stays up until either callback dismisses it.
     */
    private void loadData(final String page) {
        if ("1".equals(page)) {
            TaskNewActivity.this.page = 1;
        }
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        // Sends the current filter state with the requested page.
        OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/task-list")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("status", mStatus)//  	状态(0:全部，1：未开始，2：进行中，3：已完成，4：逾期已完成)
                .addParams("type", mType)
                .addParams("page", page)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        Toast.makeText(TaskNewActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        try {
                            // Only code "200" changes the list. Other codes leave it as it was
                            // without a message, and any parse failure is caught and printed.
                            String code = JSONObject.parseObject(response).getString("code");
                            if ("200".equals(code)) {
                                // A call made with the literal "1" replaces the list contents;
                                // later pages append to what is already shown.
                                if (page == "1"){
                                    mList.clear();
                                }
                                String result = JSONObject.parseObject(response).getString("result");
                                // The "result" field is parsed as an array of TaskListBean and
                                // appended in server order.
                                List<TaskListBean> taskListBean = JSONObject.parseArray(result, TaskListBean.class);
                                mList.addAll(taskListBean);
                                mAdapter.notifyDataSetChanged();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @OnClick({R.id.titlebar_left_ll, R.id.titlebar_right_ll, R.id.rl_going, R.id.rl_range, R.id.rl_update})
    public void onClick(View view) {
        // Dispatches on view id for the five views given click handlers by the binder.
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.titlebar_right_ll:
                Intent intent = new Intent(this, CreateTaskActivity.class);
                // isModify=false opens the task form in create mode; its result returns under
                // CREATE_TASK.
                intent.putExtra("isModify", false);
                startActivityForResult(intent, CREATE_TASK);
                break;
            case R.id.rl_going:
                // The second argument selects the tab per showTimePop's javadoc: 1 status, 2
                // range, 3 sort.
                showTimePop(goingArr, 1);
                break;
            case R.id.rl_range:
                showTimePop(rangeArr, 2);
                break;
            case R.id.rl_update:
                showTimePop(updateArr, 3);
                break;
            default:
                break;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads. Any other result leaves the list and filters unchanged.
        if (resultCode == RESULT_OK) {
            mTvGoing.setText(goingArr[Integer.parseInt(mStatus)]);
            mTvRange.setText(rangeArr[1]);
            mTvGoing.setTextColor(getResources().getColor(R.color.tv_color_03));
            mTvRange.setTextColor(getResources().getColor(R.color.tv_color_03));
            // setBackground needs API 16, which the TargetApi annotation covers.
            mIvGoing.setBackground(getResources().getDrawable(R.drawable.icon_xiajiantou));
            mIvRange.setBackground(getResources().getDrawable(R.drawable.icon_xiajiantou));

            // Both request codes take the same path: default filters, then a fresh page 1.
            switch (requestCode) {
                case CREATE_TASK:
                    mStatus = "0";
                    mType = "2";
                    loadData("1");
                    break;
                case MODEFY_TASK:
                    mStatus = "0";
                    mType = "2";
                    loadData("1");
                    break;
            }

        }
    }

    /**
     * 显示筛选条件的popupwindow
     *
     * @param arr  选项
     * @param type 1：状态，2：范围，3：排序
     */
    private void showTimePop(String[] arr, final int type) {
        // Looked up on each call inside the reused popup view.
        mLv_pop = (ListView) mPviewtime.findViewById(R.id.lv_pop);
        View view = mPviewtime.findViewById(R.id.dview);

        // With focus and outside touches off, the popup closes only through the dview tap or an
        // item pick below.
        mPoptime.setFocusable(false);
        mPoptime.setOutsideTouchable(false);

        mPoptime.setBackgroundDrawable(new BitmapDrawable());
        mLv_pop.setBackgroundResource(R.color.white);
        // Shown directly below the filter header, at full width per the size set in initPop.
        mPoptime.showAsDropDown(mLlHead);
        // Tapping the dimmed area closes the popup and returns all three tabs to the unselected
        // style.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPoptime.dismiss();
                clearstate();
                isGoingDown = true;
            }
        });

        /**
         * 设置列表的选中项和点击事件
         */
        final DataInfoPopAdapter adapter = new DataInfoPopAdapter(this, arr);
        mLv_pop.setAdapter(adapter);
        if (type == 1) {
            if (mGoingPos.size() == 0){
                adapter.setSelectedPosition(0);
            }else {
                Integer integer = mGoingPos.get(0);
                adapter.setSelectedPosition(integer);
            }

        } else if (type == 2) {
            if (mRangePos.size() == 0){
                adapter.setSelectedPosition(1);
            }else {
                Integer integer = mRangePos.get(0);
                adapter.setSelectedPosition(integer);
            }
        } else if (type == 3) {
            if (mUpdatePos.size() == 0){
                adapter.setSelectedPosition(0);
            }else {
                Integer integer = mUpdatePos.get(0);
                adapter.setSelectedPosition(integer);
            }
        }
        // For example, picking row 2 on the status tab shows goingArr[2], stores 2 in mGoingPos
        // and sets mStatus to goingId[2] = "2".
        mLv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPoptime.dismiss();
                clearstate();
                // clearstate runs before the chosen tab is restyled, so only that tab keeps the
                // highlight color and up-arrow.
                isGoingDown = true;
                if (type == 1) {
                    mTvGoing.setText(goingArr[position]);
                    mTvGoing.setTextColor(getResources().getColor(R.color.product02));
                    mIvGoing.setBackgroundResource(R.drawable.icon_shangjianotu);
                    mGoingPos.clear();
                    mGoingPos.add(position);
                    mStatus = goingId[position];
                } else if (type == 2) {
                    mTvRange.setText(rangeArr[position]);
                    mTvRange.setTextColor(getResources().getColor(R.color.product02));
                    mIvRange.setBackgroundResource(R.drawable.icon_shangjianotu);
                    mRangePos.clear();
                    mRangePos.add(position);
                    mType = rangeId[position];
                } else if (type == 3) {
                    mTvUpdate.setText(updateArr[position]);
                    mTvUpdate.setTextColor(getResources().getColor(R.color.product02));
                    mIvUpdate.setBackgroundResource(R.drawable.icon_shangjianotu);
                    mUpdatePos.clear();
                    mUpdatePos.add(position);
                }
                // The list is emptied at once, so stale rows vanish while the filtered page 1
                // loads.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                loadData("1");
            }
        });
    }

    /**
     * Returns all three tabs to the unselected text color and down-arrow icon; setBackground is
     * why the API 16 target is declared.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void clearstate() {
        mTvGoing.setTextColor(getResources().getColor(R.color.tv_color_03));
        mTvRange.setTextColor(getResources().getColor(R.color.tv_color_03));
        mTvUpdate.setTextColor(getResources().getColor(R.color.tv_color_03));
        mIvGoing.setBackground(getResources().getDrawable(R.drawable.icon_xiajiantou));
        mIvRange.setBackground(getResources().getDrawable(R.drawable.icon_xiajiantou));
        mIvUpdate.setBackground(getResources().getDrawable(R.drawable.icon_xiajiantou));
    }

    @Override
    public void onRefresh() {
        // Runs 500 ms later on mHandler, inherited from BaseActivity. It resets status and range
        // to their defaults and restyles those two tabs.
        mHandler.postDelayed(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                mStatus = "0";
                mType = "2";
                mTvGoing.setText(goingArr[Integer.parseInt(mStatus)]);
                mTvRange.setText(rangeArr[1]);
                mTvGoing.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvRange.setTextColor(getResources().getColor(R.color.tv_color_03));
                mIvGoing.setBackground(getResources().getDrawable(R.drawable.icon_xiajiantou));
                mIvRange.setBackground(getResources().getDrawable(R.drawable.icon_xiajiantou));
                loadData("1");
                // The indicators are stopped right after the request is sent, not when its
                // response arrives; the progress dialog covers the wait.
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Incremented before the request, e.g. from 1 to 2, so "2" is fetched and
                // appended; loadData leaves the counter alone for any value other than "1".
                page = page + 1;
                loadData(page + "");
                onLoad();
            }
        }, 500);
    }

    /**
     * Stops both the pull-down and pull-up indicators, whichever one is active.
     */
    private void onLoad() {
        mLvTask.stopRefresh();
        mLvTask.stopLoadMore();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's click positions run one ahead of mList indices: position 1 reads
        // mList.get(0).
        TaskListBean bean = mList.get(position - 1);
        String task_id = bean.getTask_id();
        bean.getPublisher();
        bean.getFinish_status();
        Intent intent = new Intent(this, TaskDetialActivity.class);
        intent.putExtra("task_id",task_id);
        // Returns under MODEFY_TASK, so a RESULT_OK from the detail screen reloads page 1 with
        // default filters.
        startActivityForResult(intent,MODEFY_TASK);
    }

    /**
     * view is the row's text view handed over by the adapter. On code "200" it is relabelled and
     * recoloured in place without reloading the list.
     */
    private void startTask(String taskId, String user_id,final TextView view) {
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/start-task")
                .addParams("user_id", user_id)
                .addParams("task_id", taskId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        Toast.makeText(TaskNewActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)) {
                               view.setText("进行中");
                                view.setTextColor(getResources().getColor(R.color.product01));
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                            }
                            // The server's message is shown for any response that parses, whether
                            // or not it succeeded.
                            Toast.makeText(TaskNewActivity.this, message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onSendTaskListener(String taskId, String user_id,TextView view) {
        startTask(taskId,user_id,view);
    }
}
