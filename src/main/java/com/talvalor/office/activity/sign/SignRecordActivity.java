/*
 * Shows attendance records in a ViewPager: one page of the user's own records, plus a second
 * department page when the user is a leader or an admin. onCreate reads both role flags before
 * initView, which builds the fragment list, the adapter and the title area. With two pages, the
 * title is a pair of tabs whose highlight is kept in step with the pager from two sides. Tapping a
 * tab selects its page and recolours both tabs, and swiping recolours them in onPageSelected.
 */
package com.talvalor.office.activity.sign;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;

import java.util.ArrayList;
import java.util.List;

/**
 * 考 勤 记 录
 */
public class SignRecordActivity extends BaseActivity {

    private List<Fragment> mFragmentList = new ArrayList<>();
    private FragmentPagerAdapter madapter;
    /**
     * 标题文字颜色
     */
    private int White = 0xffffffff;
    private int Black = 0xff111111;
    private String mIs_leader;
    private String mIs_admin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_announ);
        ButterKnife.bind(this);
        mIs_leader = SharedPutils.getPreferences(context).getIs_leader();
        mIs_admin = SharedPutils.getPreferences(context).getIs_admin();
        initView();
    }

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_ts)
    TextView mTvTs;
    @Bind(R.id.tv_kh)
    TextView mTvKh;
    @Bind(R.id.ll_select_title)
    LinearLayout mLlSelectTitle;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_right)
    ImageView mIvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.vp)
    ViewPager mVp;

    private void initView() {
        // Cleared first so that running initView again does not duplicate pages.
        mFragmentList.clear();
        final DeptSignListFragment deptSignListFragment = new DeptSignListFragment();
        final MySignListFragment mySignListFragment = new MySignListFragment();
        mRlRight.setVisibility(View.GONE);
        //如果是部门管理者或管理员
        if ("1".equals(mIs_leader) || "1".equals(mIs_admin)) {
            mLlSelectTitle.setVisibility(View.VISIBLE);
            mTvTitle.setVisibility(View.GONE);
            // Order fixes the page indices: 0 is the user's own records and 1 is the department,
            // matching tv_ts, tv_kh and the cases in onPageSelected.
            mFragmentList.add(mySignListFragment);
            mFragmentList.add(deptSignListFragment);
            mTvTs.setTextColor(White);
            mTvTs.setText("  我的  ");
            mTvKh.setText("  部门  ");
            mTvTs.setBackgroundResource(R.drawable.address_sel_shape);
            mTvKh.setTextColor(Black);
        } else {
            mLlSelectTitle.setVisibility(View.GONE);
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText("考勤记录");
            // Only one page exists here and the tab bar is hidden, so the tab handlers are not
            // reachable from the visible title.
            mFragmentList.add(mySignListFragment);
        }
        // The adapter reads mFragmentList live, so getCount is 1 or 2 depending on the role check
        // above.
        madapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        };
        mVp.setAdapter(madapter);
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only indices 0 and 1 exist, so no other case is needed.
                switch (position) {
                    case 0:
                        mTvTs.setTextColor(White);
                        mTvTs.setBackgroundResource(R.drawable.address_sel_shape);
                        mTvKh.setTextColor(Black);
                        // Resource id 0 removes the background from the deselected tab.
                        mTvKh.setBackgroundResource(0);
                        break;
                    case 1:
                        mTvKh.setTextColor(White);
                        mTvKh.setBackgroundResource(R.drawable.address_sel_shape);
                        mTvTs.setTextColor(Black);
                        mTvTs.setBackgroundResource(0);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 点击事件
     * @param view
     */
    @OnClick({R.id.rl_back, R.id.tv_kh, R.id.tv_ts})
    public void onClick(View view) {
        // Any id other than these three is ignored.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            //我的
            case R.id.tv_ts:
                // The same colouring is applied again by onPageSelected when the page actually
                // changes, so the two places must be kept in step.
                mVp.setCurrentItem(0);
                mTvTs.setTextColor(White);
                mTvTs.setBackgroundResource(R.drawable.address_sel_shape);
                mTvKh.setTextColor(Black);
                mTvKh.setBackgroundResource(0);
                break;
            //部门
            case R.id.tv_kh:
                mVp.setCurrentItem(1);
                mTvKh.setTextColor(White);
                mTvKh.setBackgroundResource(R.drawable.address_sel_shape);
                mTvTs.setTextColor(Black);
                mTvTs.setBackgroundResource(0);
                break;
        }
    }
}
