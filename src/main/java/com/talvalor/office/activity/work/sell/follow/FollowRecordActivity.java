/*
 * Shows follow records as two swipeable pages: clue records on page 0 and client records on page
 * 1. The labels tvXs and tvKh act as tabs above them. onCreate must inflate the layout before
 * ButterKnife.bind, so that the bound fields exist before initfragment uses them. Tab highlighting
 * stays in step from two directions: swiping updates it in onPageSelected, and tapping a label
 * updates it in onClick.
 */
package com.talvalor.office.activity.work.sell.follow;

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
 * Description : 跟进记录
 */
public class FollowRecordActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_xs)
    TextView tvXs;
    @Bind(R.id.tv_kh)
    TextView tvKh;
    @Bind(R.id.vp)
    ViewPager vp;

    /**
     * These are ARGB values used for the text of the selected label and the unselected label.
     */
    private int White = 0xffffffff;
    private int Black = 0xff111111;
    private FragmentPagerAdapter madapter;
    /**
     * The order of this list fixes the page indexes. Index 0 and index 1 must match the cases in
     * onPageSelected and the setCurrentItem calls.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_followrecord);
        ButterKnife.bind(this);
        initfragment();
    }

    private void initfragment() {
        // The first page is highlighted by hand, since no page selection event is delivered for
        // the page that is shown first.
        tvXs.setBackgroundResource(R.drawable.address_sel_shape);
        ClueRecordFragment clueFragment = new ClueRecordFragment();
        ClientRecordFragment clientFragment = new ClientRecordFragment();
        fragments.add(clueFragment);
        fragments.add(clientFragment);
        madapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter returns the prebuilt instances from the list instead of creating new
                // fragments.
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        tvXs.setTextColor(White);
                        tvXs.setBackgroundResource(R.drawable.address_sel_shape);
                        tvKh.setTextColor(Black);
                        // Passing resource 0 removes the highlight background from the unselected
                        // label.
                        tvKh.setBackgroundResource(0);
                        break;
                    case 1:
                        tvKh.setTextColor(White);
                        tvKh.setBackgroundResource(R.drawable.address_sel_shape);
                        tvXs.setTextColor(Black);
                        tvXs.setBackgroundResource(0);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_xs, R.id.tv_kh, R.id.rl_back})
    public void onClick(View view) {
        // Changing the page with setCurrentItem also fires onPageSelected, which applies the same
        // styling. Styling here as well covers a tap on the page that is already current.
        switch (view.getId()) {
            case R.id.tv_xs:
                vp.setCurrentItem(0);
                tvXs.setTextColor(White);
                tvXs.setBackgroundResource(R.drawable.address_sel_shape);
                tvKh.setTextColor(Black);
                tvKh.setBackgroundResource(0);
                break;
            case R.id.tv_kh:
                vp.setCurrentItem(1);
                tvKh.setTextColor(White);
                tvKh.setBackgroundResource(R.drawable.address_sel_shape);
                tvXs.setTextColor(Black);
                tvXs.setBackgroundResource(0);
                break;
            case R.id.rl_back:
                // Finishing the activity returns to the previous screen in the back stack.
                finish();
                break;
        }
    }
}
