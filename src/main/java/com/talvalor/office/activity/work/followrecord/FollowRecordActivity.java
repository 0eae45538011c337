/*
 * Hosts two follow-record pages in a swipeable ViewPager and keeps a pair of title-bar labels in
 * step with the page shown. onCreate calls initData, initView and initEvent in that order:
 * initData fills mFragmentList and initView finds vp, and initEvent needs both to build the pager
 * adapter. Swiping fires onPageSelected and tapping titlebar_title03 or titlebar_title04 goes
 * through onClick; either way titlebar_title01 is shown on page 0 and titlebar_title02 on page 1,
 * the other one hidden.
 */
package com.talvalor.office.activity.work.followrecord;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

import java.util.ArrayList;

public class FollowRecordActivity extends BaseActivity implements View.OnClickListener {
    /**后退键*/
    private ImageView img_left_back;
    /**右边添加按钮*/
    private ImageView img_right_add;
    private TextView tv_titleReceived,tv_titleSubmit,tv_titleReceived02,tv_titleSubmit02;
    /**滚动菜单*/
    public ViewPager vp;
    /**滑动菜单内容*/
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    String type = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followrecord);
        // Null when the starting Intent carries no "type" extra.
        type = getIntent().getStringExtra("type");
            initData();
            initView();
            initEvent();
    }
    private void initView() {
        doTitle();
            tv_titleSubmit = (TextView)findViewById(R.id.titlebar_title01);
            tv_titleReceived = (TextView)findViewById(R.id.titlebar_title02);
            tv_titleSubmit02 = (TextView)findViewById(R.id.titlebar_title03);
            tv_titleReceived02 = (TextView)findViewById(R.id.titlebar_title04);
            vp = (ViewPager)findViewById(R.id.vp);
            tv_titleSubmit.setOnClickListener(this);
            tv_titleReceived.setOnClickListener(this);
            tv_titleSubmit02.setOnClickListener(this);
            tv_titleReceived02.setOnClickListener(this);
    }
    private void doTitle() {
        img_left_back = (ImageView)findViewById(R.id.titlebar_left_Img);
        img_left_back.setVisibility(View.VISIBLE);
        img_left_back.setOnClickListener(this);
    }
    private void initData() {
        // Clearing first keeps a second call from adding more pages.
        mFragmentList.clear();
        FragmentCusFollow fragment02 = new FragmentCusFollow();
        FragmentClueFollow fragment01 = new FragmentClueFollow();
        mFragmentList.add(fragment01);
        mFragmentList.add(fragment02);
    }
    private void initEvent() {
        PagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
        vp.setAdapter(adapter);
        // A limit equal to the page count (2) keeps both fragments alive, so switching pages does
        // not rebuild either one.
        vp.setOffscreenPageLimit(mFragmentList.size());
        vp.setCurrentItem(0);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, so the default branch is never reached with the
                // current page list.
                switch (position) {
                    case 0:
                        tv_titleSubmit.setVisibility(View.VISIBLE);
                        tv_titleReceived.setVisibility(View.GONE);
                        break;
                    case 1:
                        tv_titleReceived.setVisibility(View.VISIBLE);
                        tv_titleSubmit.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }   
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_Img:
                ActivityUtil.finish(this);
                break;
            case R.id.titlebar_title04:
                // setCurrentItem also triggers onPageSelected when the page changes, which sets
                // the same label visibility as the lines below.
                vp.setCurrentItem(1);
                tv_titleReceived.setVisibility(View.VISIBLE);
                tv_titleSubmit.setVisibility(View.GONE);
                break;
            case R.id.titlebar_title03:
                vp.setCurrentItem(0);
                tv_titleSubmit.setVisibility(View.VISIBLE);
                tv_titleReceived.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
