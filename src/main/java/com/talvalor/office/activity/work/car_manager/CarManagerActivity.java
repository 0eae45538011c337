/*
 * Shows three car-list fragments in a ViewPager under a three-tab header, where each tab is a
 * RelativeLayout holding a label and an underline view. onCreate runs initData, initView and
 * initEvent in that order: the fragment list must exist before initEvent builds the pager adapter
 * from it, and the views must be found before listeners are attached. Tab taps move the pager and
 * restyle the header directly, while swipes restyle it through the page-change listener, and both
 * use the same index order: 0 free, 1 borrow, 2 repair. The title bar's back area finishes the
 * activity, and its right text opens CreateCarActivity for admins only.
 */
package com.talvalor.office.activity.work.car_manager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.adapter.CarManagerPagerAdapter;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;

public class CarManagerActivity extends FragmentActivity implements View.OnClickListener {

    private TextView mTv_borrow,mTv_repair,mTv_free;
    private RelativeLayout rl_borrow,rl_repair,rl_free;
    private View line_borrow,line_repair,line_free;
    private TextView mTv_right;
    private LinearLayout mLl_goback;
    private ViewPager vp;
    /**
     * The order of this list fixes the page indexes that onPageSelected and onClick map to tabs,
     * so reordering it means changing both switch statements.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private FreeCarFragment mFreeCarFragment;
    private BorrowCarFragment mBorrowCarFragment;
    private RepairCarFragment mRepairCarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_manager);
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        // Clearing first keeps the list at exactly three pages even if initData runs again on the
        // same instance.
        mFragmentList.clear();
        mFreeCarFragment = new FreeCarFragment();
        mBorrowCarFragment = new BorrowCarFragment();
        mRepairCarFragment = new RepairCarFragment();
        // The add order decides the pages: free is 0, borrow is 1 and repair is 2.
        mFragmentList.add(mFreeCarFragment);
        mFragmentList.add(mBorrowCarFragment);
        mFragmentList.add(mRepairCarFragment);
    }

    private void initView() {
        initTitle();
        rl_free = (RelativeLayout) findViewById(R.id.rl_free);
        rl_borrow = (RelativeLayout) findViewById(R.id.rl_borrow);
        rl_repair = (RelativeLayout) findViewById(R.id.rl_repair);
        line_free = findViewById(R.id.line_free);
        line_borrow = findViewById(R.id.line_borrow);
        line_repair = findViewById(R.id.line_repair);
        mTv_free = (TextView) findViewById(R.id.tv_free);
        mTv_borrow = (TextView) findViewById(R.id.tv_borrow);
        mTv_repair = (TextView) findViewById(R.id.tv_repair);
        vp = (ViewPager) findViewById(R.id.vp);
    }

    /**
     * The right text is made visible here, but initEvent decides its final visibility from the
     * admin flag.
     */
    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("车辆管理列表");

        mLl_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        mLl_goback.setVisibility(View.VISIBLE);

        mTv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        mTv_right.setVisibility(View.VISIBLE);
        mTv_right.setText("新建");
    }

    private void initEvent() {
        mLl_goback.setOnClickListener(this);
        mTv_right.setOnClickListener(this);
        // The adapter is built over mFragmentList, which initData must already have filled; it is
        // attached to the pager further down.
        PagerAdapter adapter = new CarManagerPagerAdapter(getSupportFragmentManager(),mFragmentList);
        rl_free.setOnClickListener(this);
        rl_borrow.setOnClickListener(this);
        rl_repair.setOnClickListener(this);
        // Only the exact string "1" shows the create entry; null or any other value hides it,
        // since "1".equals(null) is false.
        String admin = SharedPrefUtil.getAdmin();
        if ("1".equals(admin)){
            mTv_right.setVisibility(View.VISIBLE);
        }else {
            mTv_right.setVisibility(View.GONE);
        }

        vp.setAdapter(adapter);
        // A limit equal to the page count (3) keeps every fragment alive while the user moves
        // between tabs, instead of recreating far pages.
        vp.setOffscreenPageLimit(mFragmentList.size());
        // The page-change listener is added after this call, so no onPageSelected runs for the
        // first page, and the header starts with whatever styling the layout gives it.
        vp.setCurrentItem(0);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected tab gets the product02 colour and a visible underline, and the
                // other two get tv_color_03 with no underline; a position outside 0 to 2 changes
                // nothing.
                switch (position) {
                    case 0:
                        line_free.setVisibility(View.VISIBLE);
                        mTv_free.setTextColor(getResources().getColor(R.color.product02));
                        line_borrow.setVisibility(View.GONE);
                        mTv_borrow.setTextColor(getResources().getColor(R.color.tv_color_03));
                        line_repair.setVisibility(View.GONE);
                        mTv_repair.setTextColor(getResources().getColor(R.color.tv_color_03));
                        break;
                    case 1:
                        line_free.setVisibility(View.GONE);
                        mTv_repair.setTextColor(getResources().getColor(R.color.tv_color_03));
                        line_borrow.setVisibility(View.VISIBLE);
                        mTv_borrow.setTextColor(getResources().getColor(R.color.product02));
                        line_repair.setVisibility(View.GONE);
                        mTv_free.setTextColor(getResources().getColor(R.color.tv_color_03));
                        break;
                    case 2:
                        line_free.setVisibility(View.GONE);
                        mTv_free.setTextColor(getResources().getColor(R.color.tv_color_03));
                        line_borrow.setVisibility(View.GONE);
                        mTv_borrow.setTextColor(getResources().getColor(R.color.tv_color_03));
                        line_repair.setVisibility(View.VISIBLE);
                        mTv_repair.setTextColor(getResources().getColor(R.color.product02));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.rl_free:
                // Moving to a different page also fires onPageSelected, which applies the same
                // styling; the explicit restyle below still covers a tap on the tab that is
                // already selected.
                vp.setCurrentItem(0);

                line_free.setVisibility(View.VISIBLE);
                mTv_free.setTextColor(getResources().getColor(R.color.product02));
                line_borrow.setVisibility(View.GONE);
                mTv_borrow.setTextColor(getResources().getColor(R.color.tv_color_03));
                line_repair.setVisibility(View.GONE);
                mTv_repair.setTextColor(getResources().getColor(R.color.tv_color_03));


                break;
            case R.id.rl_borrow:
                vp.setCurrentItem(1);

                line_free.setVisibility(View.GONE);
                mTv_repair.setTextColor(getResources().getColor(R.color.tv_color_03));
                line_borrow.setVisibility(View.VISIBLE);
                mTv_borrow.setTextColor(getResources().getColor(R.color.product02));
                line_repair.setVisibility(View.GONE);
                mTv_free.setTextColor(getResources().getColor(R.color.tv_color_03));
                break;
            case R.id.rl_repair:
                vp.setCurrentItem(2);

                line_free.setVisibility(View.GONE);
                mTv_free.setTextColor(getResources().getColor(R.color.tv_color_03));
                line_borrow.setVisibility(View.GONE);
                mTv_borrow.setTextColor(getResources().getColor(R.color.tv_color_03));
                line_repair.setVisibility(View.VISIBLE);
                mTv_repair.setTextColor(getResources().getColor(R.color.product02));
                break;


            case R.id.titlebar_right_Txt:
                // Only reachable when the admin check left the right text visible.
                ActivityUtil.startActivity(this, CreateCarActivity.class);
                break;
        }
    }
}
