/*
 * Shows two ranking pages in a ViewPager, a company page at index 0 and a department page at index
 * 1, with two text tabs above them. onCreate must set the layout and bind the views before
 * initfragment runs, because initfragment uses the bound fields. Tab highlighting is kept in sync
 * from two directions. Tapping a tab sets the pager item and restyles both tabs. Swiping fires
 * onPageSelected, which applies the same styling.
 */
package com.talvalor.office.activity.work.sell.rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 排行榜页面
 */

public class RankingListActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_qgs)
    TextView tvQgs;
    @Bind(R.id.tv_bbm)
    TextView tvBbm;
    @Bind(R.id.vp)
    ViewPager vp;

    /**
     * Selected tab text color; Black below is the unselected one, and both are ARGB ints with full
     * alpha.
     */
    private int White = 0xFFFFFFFF;
    private int Black = 0xFF111111;
    private FragmentPagerAdapter madapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_rankinglist);
        ButterKnife.bind(this);
        initfragment();
    }

    /**
     * Order matters here: the list index is the pager position, which the tab switches below
     * hard-code as 0 and 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private void initfragment() {
        // Styles the company tab as selected for the starting page at position 0.
        tvQgs.setBackgroundResource(R.drawable.address_sel_shape);
        CompanyRankFragment companyFragment = new CompanyRankFragment();
        DepartmentRankFragment departmentFragment = new DepartmentRankFragment();
        fragments.add(companyFragment);
        fragments.add(departmentFragment);
        // The adapter reads from the shared fragments list, so getCount is 2 and getItem returns
        // the same two fragment instances each time.
        madapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        vp.setAdapter(madapter);
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 fall through without changing either tab.
                switch (position) {
                    case 0:
                        tvQgs.setTextColor(White);
                        tvQgs.setBackgroundResource(R.drawable.address_sel_shape);
                        tvBbm.setTextColor(Black);
                        // Resource id 0 clears the background drawable of the deselected tab.
                        tvBbm.setBackgroundResource(0);
                        break;
                    case 1:
                        tvBbm.setTextColor(White);
                        tvBbm.setBackgroundResource(R.drawable.address_sel_shape);
                        tvQgs.setTextColor(Black);
                        tvQgs.setBackgroundResource(0);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.tv_qgs, R.id.tv_bbm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_qgs:
                // setCurrentItem also fires onPageSelected when the page actually changes, so the
                // styling below repeats that listener's work. It still applies when the tapped
                // page was already current.
                vp.setCurrentItem(0);
                tvQgs.setTextColor(White);
                tvQgs.setBackgroundResource(R.drawable.address_sel_shape);
                tvBbm.setTextColor(Black);
                tvBbm.setBackgroundResource(0);
                break;
            case R.id.tv_bbm:
                vp.setCurrentItem(1);
                tvBbm.setTextColor(White);
                tvBbm.setBackgroundResource(R.drawable.address_sel_shape);
                tvQgs.setTextColor(Black);
                tvQgs.setBackgroundResource(0);
                break;
        }
    }
}
