/*
 * Shows a report pager with a submitted page (Fragment_ReportSubmit01) and, for leaders, a
 * received page (Fragment_ReportReceived). Leaders get two pages, received first, with tab labels.
 * Everyone else gets the submitted page alone, under a plain title. The right titlebar button
 * opens a popup to create a day, week or month report. Those screens, and search, all use request
 * code 200, and a RESULT_OK result refreshes the pages. Leaving by the left button or Back sets
 * RESULT_OK before finishing.
 */
package com.talvalor.office.activity.work.report;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;

public class ReportActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView tv_titleSubmit, tv_titleReceived, tv_titleSubmit02,
            tv_titleReceived02;
    private LinearLayout ll_goback, ll_add;
    /**
     * Public, so code outside this class can reach the pager.
     */
    public ViewPager vp;
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    Fragment_ReportSubmit01 fragment01;
    Fragment_ReportReceived fragment02;
    /**
     * Holds the first dialog option's layout params while its width is overridden in dialog().
     */
    ViewGroup.LayoutParams para;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // initData runs first and looks up the title views it needs itself. initEvent needs both
        // the page list and the fields bound in initView.
        initData();
        initView();
        initEvent();
    }

    private void initView() {
        // Binds the back and add containers that initEvent attaches click handling to.
        doTitle();
        // 我发布的
        tv_titleSubmit = (TextView) findViewById(R.id.titlebar_title01);
        tv_titleReceived = (TextView) findViewById(R.id.titlebar_title02);
        tv_titleSubmit02 = (TextView) findViewById(R.id.titlebar_title03);
        tv_titleReceived02 = (TextView) findViewById(R.id.titlebar_title04);

        vp = (ViewPager) findViewById(R.id.vp);
    }

    private void doTitle() {
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);
    }

    private void initData() {
        mFragmentList.clear();
        fragment01 = new Fragment_ReportSubmit01();
        fragment02 = new Fragment_ReportReceived();
        // Leader order: index 0 is the received page, index 1 the submitted page. onActivityResult
        // relies on fragment02 being present only when there are two pages.
        if ("1".equals(SharedPrefUtil.getIsLeader())) {
            mFragmentList.add(fragment02);
            mFragmentList.add(fragment01);
        } else {
            // 初始化第一页为提交的报告
            mFragmentList.add(fragment01);
            // Non-leaders see the single plain title, and both tab-title groups are hidden.
            findViewById(R.id.titlebar_title).setVisibility(View.VISIBLE);
            findViewById(R.id.titlebar_ll).setVisibility(View.GONE);
            findViewById(R.id.titlebar_ll02).setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
        ll_add.setOnClickListener(this);
        // The search view is not kept in a field; it is bound here only to send clicks to onClick.
        findViewById(R.id.titlebar_right_ll_search).setOnClickListener(this);
        tv_titleSubmit02.setOnClickListener(this);
        tv_titleReceived02.setOnClickListener(this);

        PagerAdapter adapter = new MyFragmentPagerAdapter(
                getSupportFragmentManager(), mFragmentList);
        vp.setAdapter(adapter);

        // One or two pages, so every page stays created and can be refreshed directly.
        vp.setOffscreenPageLimit(mFragmentList.size());
        vp.setCurrentItem(0);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Toggles which of titlebar_title01/02 is visible by position, the same way the
                // titlebar_title03/04 branches do in onClick.
                switch (position) {
                    case 0:
                        tv_titleSubmit.setVisibility(View.VISIBLE);
                        tv_titleReceived.setVisibility(View.GONE);
                        break;
                    case 1:
                        tv_titleReceived.setVisibility(View.VISIBLE);
                        tv_titleSubmit.setVisibility(View.GONE);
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

    // 选择新建日志类型的pop
    private void showPopupWindow(View view) {
        // Day maps to AddDayReportActivity, week to AddWeekReportActivity and month to
        // AddReportActivity. All three use request 200, so any of them leads to the refresh in
        // onActivityResult.
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.pop_three, null);
        // Final and shared by the three listeners; each click sets its own target class before
        // starting.
        final Intent intent = new Intent();
        final PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_day = (TextView) contentView.findViewById(R.id.tv_day);
        TextView tv_week = (TextView) contentView.findViewById(R.id.tv_week);
        TextView tv_month = (TextView) contentView.findViewById(R.id.tv_month);
        tv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 日报
                intent.setClass(ReportActivity.this,
                        AddDayReportActivity.class);
                startActivityForResult(intent, 200);
                popupWindow.dismiss();
            }
        });
        tv_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 周报
                intent.setClass(ReportActivity.this,
                        AddWeekReportActivity.class);
                startActivityForResult(intent, 200);
                popupWindow.dismiss();
            }
        });
        tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 月报
                intent.setClass(ReportActivity.this,
                        AddReportActivity.class);
                startActivityForResult(intent, 200);
                popupWindow.dismiss();
            }
        });
        // The interceptor returns false so outside taps still dismiss the popup. This popup's x
        // offset is -130.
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
        popupWindow.showAsDropDown(view, -130, 10);

    }

    // 选择日志的Dialog
    private void dialog() {
        // Offers the same three choices as the popup, in a dialog built on the dialog_select_photo
        // layout with relabelled options. The cancel option is hidden, and tapping select_Gender_V
        // closes the dialog.
        final Intent intent = new Intent();
        View view = View.inflate(this, R.layout.dialog_select_photo, null);
        TextView Txt01 = (TextView) view.findViewById(R.id.tv_big);
        TextView Txt02 = (TextView) view.findViewById(R.id.tv_camera);
        TextView Txt03 = (TextView) view.findViewById(R.id.tv_photo);
        TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
        View selectGenderView = view.findViewById(R.id.select_Gender_V);
        Txt01.setText("日报");
        Txt02.setText("周报");
        Txt03.setText("月报");
        para = Txt01.getLayoutParams();
        // The first option's width is set to the value MathUtil.getPhonePX returns for this
        // activity.
        para.width = MathUtil.getPhonePX(this);
        Txt01.setLayoutParams(para);
        Txt04.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        Txt01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 日报
                intent.setClass(ReportActivity.this,
                        AddDayReportActivity.class);
                startActivityForResult(intent, 200);
                dialog.cancel();
            }
        });
        Txt02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 周报
                intent.setClass(ReportActivity.this,
                        AddWeekReportActivity.class);
                startActivityForResult(intent, 200);
                dialog.cancel();
            }
        });
        Txt03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 月报
                intent.setClass(ReportActivity.this,
                        AddReportActivity.class);
                startActivityForResult(intent, 200);
                dialog.cancel();
            }
        });
        Txt04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        selectGenderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    try {
                        // fragment01 (submitted) is always in the pager; fragment02 only with two
                        // pages. Refresh errors are caught and printed.
                        fragment01.refresh();// 刷新页面

                        if (mFragmentList.size() == 2) {
                            fragment02.refresh();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                // The caller always gets RESULT_OK, whether or not anything changed here.
                setResult(RESULT_OK);
                ActivityUtil.finish(this);
                break;
            case R.id.titlebar_right_ll:
                showPopupWindow(v);
                break;
            case R.id.titlebar_title04:
                vp.setCurrentItem(1);
                tv_titleReceived.setVisibility(View.VISIBLE);
                tv_titleSubmit.setVisibility(View.GONE);
                break;
            case R.id.titlebar_title03:
                vp.setCurrentItem(0);
                tv_titleSubmit.setVisibility(View.VISIBLE);
                tv_titleReceived.setVisibility(View.GONE);
                break;
            case R.id.titlebar_right_ll_search:
                // 搜索日志
                intent = new Intent();
                intent.setClass(ReportActivity.this,
                        SearchUserReportActivity.class);
                startActivityForResult(intent, 200);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same as the titlebar back button. super.onBackPressed is not called, so closing goes
        // through ActivityUtil.finish with RESULT_OK already set.
        setResult(RESULT_OK);
        ActivityUtil.finish(this);
    }
}
