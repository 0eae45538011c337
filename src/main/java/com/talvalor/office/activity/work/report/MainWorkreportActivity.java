/*
 * Shows work reports in a pager with a received page and a submitted page, plus titlebar actions
 * for search, a new report, marking all as read and advanced filtering. onCreate binds the views,
 * starts the is-leader request, picks the pages from the stored leader flag and wires the pager,
 * in that order. Leaders get both pages and the right-hand menu; everyone else gets only the
 * submitted page. Child screens are started with request code 200 (search, new report) or 400
 * (filter). On RESULT_OK, onActivityResult refreshes the fragments, and for 400 it first stores
 * the chosen filter values through SharedPrefUtil.
 */
package com.talvalor.office.activity.work.report;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class MainWorkreportActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Set to this in onCreate; used as the inflater context for the popup.
     */
    Context mContext;
    private LinearLayout ly_leader, titlebar_left_ll, titlebar_right_ll,
            ly_myreceived, ly_mysubmit;
    private ImageView titlebar_sear_Img;
    private TextView tv_add_report, tv_my_received, tv_my_submit;
    private View view_01, view_02;
    private ViewPager vp;
    /**
     * Pager pages in display order. Its size, 1 or 2, is what onActivityResult and allReader check
     * before touching fragment01.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    /**
     * Created on every initData call, but added to the pager only for leaders.
     */
    Fragment_ReportReceived fragment01;
    Fragment_ReportSubmit03 fragment02;
    // 当前是否为部门负责人
    String isLeader = "";
    /** 日志类型 */
    String reportType = "";
    /** 传阅状态 */
    String reportStatus = "";
    /** 成员Id */
    String departId = "";
    /** 开始时间 */
    String startTime = "";
    /** 结束时间 */
    String endTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_report);
        mContext = this;
        // initView must run before initData, which changes visibility on the bound views.
        // initEvent must run after initData, because the adapter takes the filled page list.
        // isLeader only starts an async request, so its answer arrives after initData has already
        // used the stored flag.
        initView();
        isLeader();
        initData();
        initEvent();
    }

    private void initData() {
        // Clearing first means a second call rebuilds the list instead of appending duplicate
        // pages.
        mFragmentList.clear();
        fragment01 = new Fragment_ReportReceived();
        fragment02 = new Fragment_ReportSubmit03();
        // Only the exact string "1" counts as leader. Null, an empty string or "0" all take the
        // else branch and leave a single page.
        if ("1".equals(SharedPrefUtil.getIsLeader())) {
            ly_leader.setVisibility(View.VISIBLE);
            titlebar_right_ll.setVisibility(View.VISIBLE);
            mFragmentList.add(fragment01);
            mFragmentList.add(fragment02);
        } else {
            // 初始化第一页为提交的报告
            ly_leader.setVisibility(View.GONE);
            titlebar_right_ll.setVisibility(View.GONE);
            // Only this branch hides the search icon here. For leaders it keeps whatever
            // visibility the layout gives it.
            titlebar_sear_Img.setVisibility(View.GONE);
            mFragmentList.add(fragment02);
        }
    }

    private void initView() {
        titlebar_left_ll = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        titlebar_right_ll = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        ly_myreceived = (LinearLayout) findViewById(R.id.ly_myreceived);
        ly_mysubmit = (LinearLayout) findViewById(R.id.ly_mysubmit);
        ly_leader = (LinearLayout) findViewById(R.id.ly_leader);
        titlebar_sear_Img = (ImageView) findViewById(R.id.titlebar_sear_Img);
        tv_my_received = (TextView) findViewById(R.id.tv_my_received);
        tv_my_submit = (TextView) findViewById(R.id.tv_my_submit);
        tv_add_report = (TextView) findViewById(R.id.tv_add_report);
        view_01 = findViewById(R.id.view_01);
        view_02 = findViewById(R.id.view_02);
        vp = (ViewPager) findViewById(R.id.vp);
        // Every clickable view reports to this activity's onClick, which dispatches on the view
        // id.
        titlebar_left_ll.setOnClickListener(this);
        titlebar_sear_Img.setOnClickListener(this);
        titlebar_right_ll.setOnClickListener(this);
        ly_myreceived.setOnClickListener(this);
        ly_mysubmit.setOnClickListener(this);
        // 添加日志
        tv_add_report.setOnClickListener(this);
    }

    /**
     * Sends a GET with userid and companyid and, on a success reply, copies result.is_leader into
     * the isLeader field. The result object is read before JsonUtil.isSuccess is checked, so a
     * reply with no "result" key throws into the catch and neither stores a value nor shows a
     * message.
     */
    private void isLeader() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/common/is-leader";
        params.put("userid", SharedPrefUtil.getUserID());
        params.put("companyid", SharedPrefUtil.getCompID());
        // The handler runs only after the response arrives, well after onCreate has returned.
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    JSONObject result = obj.getJSONObject("result");
                    if (JsonUtil.isSuccess(obj)) {
                        isLeader = result.getString("is_leader");
                    } else {
                        JsonUtil.toastWrongMsg(MainWorkreportActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Shows the server's "message" text. If there is no body, or it is not JSON with
                // that key, the exception is caught and nothing is shown.
                try {
                    String msg = new JSONObject(new String(responseBody))
                            .getString("message");
                    MainWorkreportActivity.this.toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initEvent() {
        // The adapter gets the same list object built in initData, so the page order here is the
        // order set there.
        PagerAdapter adapter = new MyFragmentPagerAdapter(
                getSupportFragmentManager(), mFragmentList);
        vp.setAdapter(adapter);
        // The limit equals the page count (1 or 2), so with at most two pages every fragment stays
        // created while the activity lives. This is why refresh can be called on either one from
        // onActivityResult.
        vp.setOffscreenPageLimit(mFragmentList.size());
        vp.setCurrentItem(0);
        // Highlights the received tab to match page 0 at startup. For a non-leader, page 0 is the
        // submitted fragment.
        tv_my_received.setTextColor(getResources().getColor(R.color.tv_color_red));
        view_01.setBackgroundColor(getResources().getColor(
                R.color.tv_color_red));
        // Applies the same colours and titlebar visibility as the ly_myreceived and ly_mysubmit
        // branches in onClick, so swiping and tapping look alike. Change both places together.
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tv_my_received
                                .setTextColor(getResources().getColor(
                                        R.color.tv_color_red));
                        view_01.setBackgroundColor(getResources().getColor(
                                R.color.tv_color_red));
                        tv_my_submit.setTextColor(getResources().getColor(
                                R.color.tv_color_02));
                        view_02.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        // Page 0 shows the search icon and menu; page 1 hides them.
                        titlebar_sear_Img.setVisibility(View.VISIBLE);
                        titlebar_right_ll.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        tv_my_submit.setTextColor(getResources().getColor(
                                R.color.tv_color_red));
                        view_02.setBackgroundColor(getResources().getColor(
                                R.color.tv_color_red));
                        tv_my_received
                                .setTextColor(getResources().getColor(
                                        R.color.tv_color_02));
                        view_01.setBackgroundColor(getResources().getColor(
                                R.color.white));
                        titlebar_sear_Img.setVisibility(View.GONE);
                        titlebar_right_ll.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Shared by the two cases below that start another screen.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.titlebar_right_ll:
                // 弹出pop
                showPopupWindow(v);
                break;
            case R.id.titlebar_sear_Img:
                // 搜索日志
                intent = new Intent();
                intent.setClass(MainWorkreportActivity.this,
                        SearchUserReportActivity.class);
                // Uses the same request code 200 as a new report, so returning from search
                // refreshes the pages the same way.
                startActivityForResult(intent, 200);
                break;
            case R.id.ly_myreceived:
                // Tapping a tab sets the page and repeats the styling itself. setCurrentItem also
                // fires onPageSelected when the page actually changes.
                vp.setCurrentItem(0);
                tv_my_received.setTextColor(getResources().getColor(R.color.tv_color_red));
                view_01.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
                tv_my_submit.setTextColor(getResources().getColor(R.color.tv_color_02));
                view_02.setBackgroundColor(getResources().getColor(R.color.white));
                titlebar_sear_Img.setVisibility(View.VISIBLE);
                titlebar_right_ll.setVisibility(View.VISIBLE);
                break;
            case R.id.ly_mysubmit:
                // With only one page (non-leaders), the pager clamps index 1 to the last page, but
                // the tab styling below is still applied.
                vp.setCurrentItem(1);
                tv_my_submit
                        .setTextColor(getResources().getColor(R.color.tv_color_red));
                view_02.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
                tv_my_received.setTextColor(getResources().getColor(R.color.tv_color_02));
                view_01.setBackgroundColor(getResources().getColor(R.color.white));
                titlebar_sear_Img.setVisibility(View.GONE);
                titlebar_right_ll.setVisibility(View.GONE);
                break;
            case R.id.tv_add_report:
                // 添加新日志
                intent = new Intent();
                intent.setClass(MainWorkreportActivity.this,
                        AddReportActivity.class);
                // Request 200 leads to the refresh branch in onActivityResult.
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as backing out of the child screen, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 此处做添加日报之后回调刷新处理
                case 200:
                    try {
                        // fragment02 is always in the pager; fragment01 only when there are two
                        // pages, hence the size check. An exception from refresh is caught and
                        // printed, so the activity stays open.
                        fragment02.refresh();// 刷新页面
                        if (mFragmentList.size() == 2) {
                            fragment01.refresh();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 400:
                    // These extras come back from SneiorChooseActivity (request 400). Any missing
                    // extra gives null, and that null is what gets stored.
                    if (data != null) {
                        // 成员Id
                        departId = data.getStringExtra("departId");
                        // 传阅状态
                        reportStatus = data.getStringExtra("reportStatus");
                        // 日志类型
                        reportType = data.getStringExtra("reportType");
                        // 开始时间
                        startTime = data.getStringExtra("startTime");
                        // 结束时间
                        endTime = data.getStringExtra("endTime");
                        // The filter values are written to SharedPrefUtil before the refresh below
                        // runs.
                        SharedPrefUtil.setReportStatus(reportStatus);
                        SharedPrefUtil.setReportType(reportType);
                        SharedPrefUtil.setDeparmettId_C(departId);
                        SharedPrefUtil.setstartTime(startTime);
                        SharedPrefUtil.setendTime(endTime);
                    }
                    // Runs even when data is null, reloading with the values already stored.
                    try {
                        fragment02.refresh();// 刷新页面
                        if (mFragmentList.size() == 2) {
                            fragment01.refresh();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    // 日志汇总之后的pop
    private void showPopupWindow(View view) {
        // Builds the titlebar menu. "All read" opens a confirmation dialog; the other entry opens
        // SneiorChooseActivity with request 400. Each choice dismisses the popup after acting.
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_report, null);
        // Final so the anonymous click listener can capture it.
        final Intent intent = new Intent();
        // The last argument makes the popup focusable, so it can receive the Back key.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        LinearLayout ly_allread = (LinearLayout) contentView
                .findViewById(R.id.ly_allread);
        LinearLayout ly_senior_choose = (LinearLayout) contentView
                .findViewById(R.id.ly_senior_choose);
        ly_allread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is opened first, then the popup is dismissed.
                dialogallRead();
                popupWindow.dismiss();
            }
        });
        ly_senior_choose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                intent.setClass(MainWorkreportActivity.this,
                        SneiorChooseActivity.class);
                startActivityForResult(intent, 400);
                popupWindow.dismiss();
            }
        });
        // Touches go to the popup; the interceptor returns false so outside taps still reach its
        // own handling and dismiss it.
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popupWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.pop_bg));
        // 设置好参数之后再show
        popupWindow.showAsDropDown(view, -120, 10);
    }

    // 传阅标已读dialog
    private void dialogallRead() {
        // Confirmation dialog. The right button calls allReader and closes; the left button only
        // closes.
        View view = View.inflate(this, R.layout.dialog_del_03, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("您确定要标记为全部已阅吗？");
        // Listeners are attached after show(); taps can only arrive later on the main thread, so
        // none are missed.
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allReader();
                dialog.cancel();
            }
        });
    }

    // 传阅标记全部已阅
    private void allReader() {
        // Sends a GET with user_id and company_id, note the different key names from the is-leader
        // request. On a success reply it refreshes the received page, and only when that page is
        // present. A failed request is handled by an empty onFailure and shows nothing.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/work-report/all-report-read";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        try {
                            // Non-leaders have no received page, so there is nothing to refresh.
                            if (mFragmentList.size() == 2) {
                                fragment01.refresh();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        JsonUtil.toastWrongMsg(MainWorkreportActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {

            }
        });
    }
}
