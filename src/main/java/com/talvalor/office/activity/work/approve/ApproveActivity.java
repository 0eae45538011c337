/*
 * Shows approval lists as tabs: a ViewPager of ApproveFragment pages under a TabPageIndicator
 * whose labels come from a parallel title array. Two pages are always built, and two more are
 * added when the stored flow-user flag is "1". The adapter receives the fragment list and the
 * titles together, so their order and length must match.
 */
package com.talvalor.office.activity.work.approve;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.BaseIndicatorAdapter;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：审批
 */
public class ApproveActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.indicator)
    TabPageIndicator mIndicator;
    @Bind(R.id.vp)
    ViewPager mVp;
    /**
     * Each page is a new ApproveFragment created here with no arguments, so this class does
     * nothing to tell the instances apart.
     */
    private ApproveFragment mfragment1;
    private ApproveFragment mfragment2;
    private ApproveFragment mfragment3;
    private ApproveFragment mfragment4;
    private BaseIndicatorAdapter madapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText("审批");
        initVpager();
    }

    private void initVpager() {
        mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        List<Fragment> list = new ArrayList<Fragment>();
        mfragment1 = new ApproveFragment();
        mfragment2 = new ApproveFragment();
        list.add(mfragment1);
        list.add(mfragment2);
        String[] titles;
        // Only the exact string "1" counts; null or any other value gives the two-tab layout.
        if ("1".equals(SharedPutils.getPreferences(context).getisFlowUser())){
            mfragment3 = new ApproveFragment();
            mfragment4 = new ApproveFragment();
            list.add(mfragment3);
            list.add(mfragment4);
            // The limit matches the page count: with four pages, a limit of 4 keeps every page
            // alive while the user swipes between them.
            mVp.setOffscreenPageLimit(4);
            titles= new String[]{"未审核", "已审核", "未审批", "已审批"};
        }else{
            mVp.setOffscreenPageLimit(2);
            titles = new String[]{"未审核", "已审核"};
        }
        // titles[i] labels list.get(i), for example index 2 is "未审批" on mfragment3.
        madapter = new BaseIndicatorAdapter(this.getSupportFragmentManager(), list, titles);
        mVp.setAdapter(madapter);
        mIndicator.setViewPager(mVp);
        mIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
    }


    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
