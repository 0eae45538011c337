/*
 * Shows two record pages in a ViewPager, with the labels tv_ts and tv_kh above it acting as tabs.
 * The type extra chooses the first label's hint and is also passed to WardRecordPagerAdapter, and
 * both pages are WaywardRecordFragment instances. Swipes and label taps restyle the labels the
 * same way: the active one gets white text on the gray shape, the other black text and no
 * background.
 */
package com.talvalor.office.activity.work.function;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.WardRecordPagerAdapter;
import com.talvalor.office.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WaywardRecordActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_ts)
    TextView mTvTs;
    @Bind(R.id.tv_kh)
    TextView mTvKh;
    @Bind(R.id.ll_select_title)
    LinearLayout mLlSelectTitle;
    @Bind(R.id.vp)
    ViewPager mVp;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private WardRecordPagerAdapter mAdapter;
    /**
     * ARGB colors for setTextColor: opaque white marks the selected label and near-black the
     * other.
     */
    private int White = 0xFFFFFFFF;
    private int Black = 0xFF111111;
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wayward_record);
        // The type is read before initView because the hints and the adapter both need it. Any
        // value other than "2", including null, takes the else branch.
        mType = getIntent().getStringExtra("type");
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if ("2".equals(mType)){
            mTvTs.setHint("我打赏的");
            mTvKh.setHint("我收到的");
        }else {
            mTvTs.setHint("我赠送的");
            mTvKh.setHint("我收到的");
        }
        // Cleared so the list holds exactly these two pages. Index 0 is the first fragment,
        // matching the tv_ts label.
        mFragmentList.clear();
        WaywardRecordFragment fragment = new WaywardRecordFragment();
        WaywardRecordFragment fragment1 = new WaywardRecordFragment();
        mFragmentList.add(fragment);
        mFragmentList.add(fragment1);
        // The starting style matches page 0, where a fresh ViewPager begins. mTvKh keeps its
        // layout background until the first switch.
        mTvTs.setTextColor(White);
        mTvTs.setBackgroundResource(R.drawable.pay_record_gray_shape);
        mTvKh.setTextColor(Black);

        mAdapter = new WardRecordPagerAdapter(getSupportFragmentManager(), mFragmentList,mType);
        mVp.setAdapter(mAdapter);
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps the labels in step with swipes. Positions other than 0 and 1 match no case
                // and leave the styles as they are.
                switch (position) {
                    case 0:
                        mTvTs.setTextColor(White);
                        mTvTs.setBackgroundResource(R.drawable.pay_record_gray_shape);
                        mTvKh.setTextColor(Black);
                        mTvKh.setBackgroundResource(0);
                        break;
                    case 1:
                        mTvKh.setTextColor(White);
                        mTvKh.setBackgroundResource(R.drawable.pay_record_gray_shape);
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
     * A label tap moves the pager and restyles the labels directly. setCurrentItem also fires
     * onPageSelected when the page actually changes, so both places must apply the same styles.
     */
    @OnClick({R.id.rl_back, R.id.tv_ts, R.id.tv_kh})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ts:
                mVp.setCurrentItem(0);
                mTvTs.setTextColor(White);
                mTvTs.setBackgroundResource(R.drawable.pay_record_gray_shape);
                mTvKh.setTextColor(Black);
                mTvKh.setBackgroundResource(0);
                break;
            case R.id.tv_kh:
                mVp.setCurrentItem(1);
                mTvKh.setTextColor(White);
                mTvKh.setBackgroundResource(R.drawable.pay_record_gray_shape);
                mTvTs.setTextColor(Black);
                mTvTs.setBackgroundResource(0);
                break;
        }
    }

}
