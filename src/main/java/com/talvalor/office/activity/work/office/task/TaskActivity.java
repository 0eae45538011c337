/*
 * Lists the user's tasks page by page and lets them filter the list by status and by their role in
 * the task. loadData sends user, company, mStatus, mType and a page number, then either replaces
 * mList (page 1, from pull-to-refresh or a filter change) or appends to it (load-more with mpage).
 * The two tab headers open one shared popup list through showTimePop, and a choice there rewrites
 * mStatus or mType and reloads from page 1; isGoingDown and isRangeDown track which tab's popup is
 * open. A tapped row opens task details, the adapter can start a task, and String events on
 * EventBus reset the tab headers.
 */
package com.talvalor.office.activity.work.office.task;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskAdapter;
import com.talvalor.office.adapter.TaskPoptimeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.TaskListEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.Solve7PopupWindow;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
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
    @Bind(R.id.ll_tab)
    LinearLayout mLlTab;
    @Bind(R.id.lv)
    ListViewFinal mLv;
    @Bind(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;
    /**
     * True while that tab's popup is closed and its arrow points down; onClick flips it to decide
     * whether a tap opens or closes the popup.
     */
    private boolean isGoingDown = true;
    private boolean isRangeDown = true;

    /**
     * One popup window and its content view, created in initView and reused by both tabs;
     * showTimePop swaps the adapter on mLv_pop to change what it lists.
     */
    private Solve7PopupWindow pop;
    private View pview;
    private ListView mLv_pop;

    /**
     * Each holds at most one entry, the last position picked in that tab, used to preselect the
     * row when the popup reopens; empty means nothing has been picked yet.
     */
    private List<Integer> mGoingPos = new ArrayList<>();
    private List<Integer> mRangePos = new ArrayList<>();

    /**
     * Labels and request values are parallel arrays indexed by the popup row position, so a tap on
     * row 2 of the status list shows goingArr[2] and sends status "2".
     */
    private String[] goingArr = new String[]{"全部", "未开始", "进行中", "已完成","逾期已完成"};
    private String[] goingId = new String[]{"0", "1", "2", "3", "4"};
    private String[] rangeArr = new String[]{"我负责的", "我参与的"};
    private String[] rangeId = new String[]{"1", "2"};

    /**
     * Shared with TaskAdapter; every change must be followed by notifyDataSetChanged.
     */
    private List<TaskListEntity> mList = new ArrayList<>();
    private TaskAdapter mAdapter;
    private String mCompany_id;
    private String mUserID;
    int page = 1;
    private String mStatus = "0";//默认：0 全部, 1 未开始, 2 进行中, 3 已完成, 4 逾期已完成
    private String mType = "2";//1 我负责的, 2 我参与的
    /**
     * Next page to request on load-more, advanced only after a successful response.
     */
    int mpage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        // Views are bound here, before initView and initPtr use them.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        // Pairs with the unregister in onDestroy; getEvent receives posts from this point on.
        EventBus.getDefault().register(this);

        initView();
        initPtr();
        loadData(1);

    }

    /**
     * The page argument selects the mode: 1 means refresh and replaces the list, anything higher
     * appends. After a successful page N, mpage becomes N+1, so the first load leaves mpage at 2
     * and the next load-more asks for page 2. Whatever the outcome, the matching indicator is
     * stopped (the refresh header for page 1, the load-more footer otherwise) so the list can take
     * the next gesture.
     */
    private void loadData(final int page) {
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/task-list")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompany_id)
                .addParams("status", mStatus)
                .addParams("type", mType)
                .addParams("page", page + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                // On a network failure the list keeps its current items, and the footer is put
                // into its failure state in both modes.
                if (page == 1) {
                    mPtr.refreshComplete();
                } else {
                    mLv.onLoadMoreComplete();
                }
                mLv.showFailUI();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    // Success is judged against the code held in the string resources; any other
                    // code only stops the indicator and leaves mList untouched.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");
                        List<TaskListEntity> tempList = JSONObject.parseArray(result, TaskListEntity.class);
                        // Page 1 clears old rows before appending; an empty first page shows the
                        // no-data panel, while a non-empty one hides it and makes the refresh
                        // layout visible.
                        if (page == 1) {
                            mList.clear();
                            mPtr.refreshComplete();
                            if (tempList.size() == 0) {
                                mLlNoData.setVisibility(View.VISIBLE);
                            } else {
                                mLlNoData.setVisibility(View.GONE);
                                mPtr.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mLv.onLoadMoreComplete();
                        }
                        // Load-more stays enabled after every successful page, however many items
                        // arrived.
                        mLv.setHasLoadMore(true);
                        mpage = page + 1;
                        mList.addAll(tempList);
                        mAdapter.notifyDataSetChanged();
                    } else if (page == 1) {
                        mPtr.refreshComplete();
                    } else {
                        mLv.onLoadMoreComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (page == 1) {
                        mPtr.refreshComplete();
                    } else {
                        mLv.onLoadMoreComplete();
                    }
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void initView() {
        mTvTitle.setText("任务");
        mRlRight.setVisibility(View.VISIBLE);
        mIvRight.setBackgroundResource(R.drawable.icon_add);

        // The adapter receives mList itself, so later edits to mList appear once it is notified.
        mAdapter = new TaskAdapter(this, mList);
        mLv.setAdapter(mAdapter);
        // Inflated without a parent and wrapped in a full-screen popup; showTimePop positions it
        // under the tab bar.
        pview = LayoutInflater.from(this).inflate(R.layout.pop_task, null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TaskActivity.this, TaskDetialActivity.class);
                // Uses the row position directly as the index into mList, so list rows must map
                // one-to-one onto mList.
                intent.putExtra("task_id", mList.get(position).getTask_id());
                startActivity(intent);
            }
        });

        mAdapter.setOnSendTaskListener(new TaskAdapter.SendTaskListener() {
            @Override
            public void onSendTaskListener(String id, String status, TextView tv) {
                // The adapter passes the row's status TextView so startTask can update that row in
                // place on success.
                startTask(id, status, tv);
            }
        });
    }

    private void initPtr() {
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.disableWhenHorizontalMove(true);    //下拉刷新/上拉加载时,禁止水平滑动
        mPtr.setEnabledNextPtrAtOnce(true);
        mPtr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts at page 1, which clears and rebuilds mList.
                loadData(1);
            }
        });
        mLv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more requests mpage, the page after the last one that loaded.
                loadData(mpage);
            }
        });
        mPtr.autoRefresh();
    }

    /**
     * type 1 is the status tab and expects goingArr; type 2 is the role tab and expects rangeArr,
     * because the item handler indexes the matching label and id arrays by position.
     */
    private void showTimePop(final String[] array, final int type) {
        mLv_pop = (ListView) pview.findViewById(R.id.lv_pop);
        View dview = pview.findViewById(R.id.dview);
        // The window takes no focus, so the back key still reaches onBackPressed, which closes it.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        mLv_pop.setBackgroundResource(R.color.white);
        pop.showAsDropDown(mLlTab);

        // dview is the popup area outside the list; tapping it closes the popup and resets both
        // tab headers without changing any filter.
        dview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                clearstate();
                isGoingDown = true;
            }
        });

        TaskPoptimeAdapter adapter = new TaskPoptimeAdapter(this, array);
        mLv_pop.setAdapter(adapter);

        // The defaults match the initial request values: status row 0 is "0", and role row 1 is
        // rangeId[1], "2", which matches mType's default.
        if (type == 1) {
            if (mGoingPos.size() == 0) {
                adapter.setSelectedPosition(0);
            } else {
                adapter.setSelectedPosition(mGoingPos.get(0));
            }
        } else if (type == 2) {
            if (mRangePos.size() == 0) {
                adapter.setSelectedPosition(1);
            } else {
                adapter.setSelectedPosition(mRangePos.get(0));
            }
        }
        mLv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the popup and resets both headers first, then highlights only the chosen
                // tab with its new label.
                pop.dismiss();
                clearstate();
                isGoingDown = true;
                if (type == 1) {
                    mTvGoing.setText(goingArr[position]);
                    mTvGoing.setTextColor(getResources().getColor(R.color.tv_theme_color));
                    mIvGoing.setBackgroundResource(R.drawable.icon_shangjianotu);

                    mGoingPos.clear();
                    mGoingPos.add(position);

                    mStatus = goingId[position];
                } else if (type == 2) {
                    mTvRange.setText(rangeArr[position]);
                    mTvRange.setTextColor(getResources().getColor(R.color.tv_theme_color));
                    mIvRange.setBackgroundResource(R.drawable.icon_shangjianotu);

                    mRangePos.clear();
                    mRangePos.add(position);

                    mType = rangeId[position];
                }
                // Emptying the list before the request gives immediate feedback; loadData(1) then
                // refills it using the new filter.
                mList.clear();
                mAdapter.notifyDataSetChanged();
                loadData(1);
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_going, R.id.rl_range, R.id.rl_right})
    public void onClick(View view) {
        Intent intent;
        // Each tab tap first resets both headers and marks the other tab closed, so switching tabs
        // while the popup is open shows the other list in the same popup.
        switch (view.getId()) {
            case R.id.rl_back:
                // Back in the title bar closes an open popup instead of leaving the screen, the
                // same as onBackPressed.
                if (pop.isShowing()) {
                    clearpopstate();
                    clearstate();
                } else {
                    finish();
                }
                break;
            case R.id.rl_right:
                intent = new Intent(this, CreateTaskActivity.class);
                startActivity(intent);
                break;

            case R.id.rl_going:
                clearstate();
                isRangeDown = true;
                // isGoingDown true means this tab's popup is closed, so open it and highlight the
                // tab; otherwise close it and restore the header.
                if (isGoingDown) {
                    showTimePop(goingArr, 1);
                    isGoingDown = false;
                    mIvGoing.setBackgroundResource(R.drawable.icon_shangjianotu);
                    mTvGoing.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    pop.dismiss();
                    isGoingDown = true;
                    clearstate();
                }
                break;

            case R.id.rl_range:
                clearstate();
                isGoingDown=true;
                if (isRangeDown) {
                    showTimePop(rangeArr, 2);
                    isRangeDown = false;
                    mIvRange.setBackgroundResource(R.drawable.icon_shangjianotu);
                    mTvRange.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    pop.dismiss();
                    isRangeDown = true;
                    clearstate();
                }
                break;
        }
    }

    /**
     * Resets the look only: arrow icons and text colors return to their defaults, while the open
     * flags and chosen labels stay as they are.
     */
    private void clearstate() {
        mIvGoing.setBackgroundResource(R.drawable.icon_xiajiantou);
        mTvGoing.setTextColor(getResources().getColor(R.color.tv_color_03));
        mIvRange.setBackgroundResource(R.drawable.icon_xiajiantou);
        mTvRange.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * Closes the popup and marks both tabs closed, so the next tap on either tab opens it.
     */
    private void clearpopstate() {
        pop.dismiss();
        isGoingDown = true;
        isRangeDown = true;
    }

    /**
     * On code "200" the row's TextView is restyled in place without reloading the list; the
     * server's message is shown as a toast whatever the code.
     */
    private void startTask(String id, String status, final TextView tv) {
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://app.tasks.example/apis/user-task01/start-task")
                .addParams("user_id", mUserID)
                .addParams("task_id", id)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                Toast.makeText(TaskActivity.this, getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if ("200".equals(code)) {
                        tv.setText("进行中");
                        tv.setTextColor(getResources().getColor(R.color.tv_theme_blue));
                        tv.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                    Toast.makeText(TaskActivity.this, message, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Any String posted on the default EventBus arrives here. The status header shows the label
     * for the current mStatus, for example "3" picks goingArr[3], and both headers get their
     * default styling. Only "task_create" resets the filters to their defaults and reloads page 1.
     * RequiresApi 16 covers View.setBackground, which was added at that API level.
     */
    @Subscribe
    @RequiresApi(api = 16)
    public void getEvent(String event) {
        mTvGoing.setText(goingArr[Integer.parseInt(mStatus)]);
        mTvRange.setText(rangeArr[1]);
        mTvGoing.setTextColor(getResources().getColor(R.color.tv_color_03));
        mTvRange.setTextColor(getResources().getColor(R.color.tv_color_03));
        mIvGoing.setBackground(getResources().getDrawable(R.drawable.icon_xiajiantou));
        mIvRange.setBackground(getResources().getDrawable(R.drawable.icon_xiajiantou));

        if (event.equals("task_create")) {
            mStatus = "0";
            mType = "2";
            loadData(1);
        }
    }


    /**
     * An open popup takes the back press; only when it is closed can the activity finish.
     */
    @Override
    public void onBackPressed() {
        if (pop.isShowing()) {
            clearpopstate();
            clearstate();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
