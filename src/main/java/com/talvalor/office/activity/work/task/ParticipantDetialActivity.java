/*
 * Shows the participant details of one task as two swipeable pages, backed by an incomplete-list
 * fragment and a complete-list fragment. The task id arrives in the launching intent and goes into
 * each fragment's arguments. Two tab headers sit above the pager. Switching pages by swiping (the
 * page-change listener) or by tapping a header (onClick) recolours the same text and divider pair,
 * so the highlighted tab always follows the shown page.
 */
package com.talvalor.office.activity.work.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.CarManagerPagerAdapter;
import com.talvalor.office.application.BaseActivity;

import java.util.ArrayList;

public class ParticipantDetialActivity extends BaseActivity {
    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.tv_look)
    TextView mTvLook;
    @Bind(R.id.line01)
    View mLine01;
    @Bind(R.id.ll_look)
    LinearLayout mLlLook;
    @Bind(R.id.tv_unLook)
    TextView mTvUnLook;
    @Bind(R.id.line02)
    View mLine02;
    @Bind(R.id.ly_unLook)
    LinearLayout mLyUnLook;
    @Bind(R.id.ly_leader)
    LinearLayout mLyLeader;
    @Bind(R.id.vp)
    ViewPager mVp;
    /**
     * Page order is fixed by insertion order: index 0 is the incomplete fragment and index 1 the
     * complete fragment, and both switch statements rely on these positions.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private UnCompleteFragment mUnCompleteFragment;
    private CompleteFragment mCompleteFragment;
    private FragmentManager mManager;
    /**
     * Holds the value of the "task_id" intent extra; it is null when the extra is missing, and
     * that null is then passed on in every bundle.
     */
    private String mTask_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: the content view must be set before binding so that the ids can be
        // found, and the task id must be read before initEvent so that the fragment bundles carry
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_participant_detial);
        mTask_id = getIntent().getStringExtra("task_id");
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        initFragment();
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("参与人详情");

    }

    /**
     * Builds both fragments once, then hands them to the pager adapter together with the support
     * fragment manager.
     */
    private void initFragment() {
        mUnCompleteFragment = new UnCompleteFragment();
        mCompleteFragment = new CompleteFragment();
        mFragmentList.add(mUnCompleteFragment);
        mFragmentList.add(mCompleteFragment);
        mManager = getSupportFragmentManager();
        PagerAdapter adapter = new CarManagerPagerAdapter(mManager, mFragmentList);
        mVp.setAdapter(adapter);
        // With a limit equal to the page count (2), the pager keeps both fragments alive instead
        // of destroying the page that is off screen.
        mVp.setOffscreenPageLimit(mFragmentList.size());
        mVp.setCurrentItem(0);
        // Both fragments share one Bundle instance holding the task id, set here before either
        // fragment has been added.
        Bundle bundle = new Bundle();
        bundle.putString("task_id", mTask_id);
        mUnCompleteFragment.setArguments(bundle);
        mCompleteFragment.setArguments(bundle);
        // The listener below is not called for the starting page, so the incomplete tab is
        // highlighted by hand here. The other tab keeps its layout colours until the first switch.
        mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_red));
        mLine02.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putString("task_id", mTask_id);
                        // A fragment's arguments can only be replaced before it becomes active, so
                        // the new bundle is applied only while the fragment is not added.
                        if (!mUnCompleteFragment.isAdded()) {
                            mUnCompleteFragment.setArguments(bundle);
                        }
                        mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_red));
                        mLine02.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
                        mTvLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                        mLine01.setBackgroundColor(getResources().getColor(R.color.white));
                        break;
                    case 1:
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("task_id", mTask_id);
                        if (!mCompleteFragment.isAdded()) {
                            mCompleteFragment.setArguments(bundle1);

                        }
                        mTvLook.setTextColor(getResources().getColor(R.color.tv_color_red));
                        mLine01.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
                        mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                        mLine02.setBackgroundColor(getResources().getColor(R.color.white));
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @OnClick({R.id.ly_unLook, R.id.ll_look, R.id.titlebar_left_ll, R.id.titlebar_right_Txt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_unLook:
                mVp.setCurrentItem(0);
                 Bundle bundle =new Bundle();
                bundle.putString("task_id", mTask_id);
                if (!mUnCompleteFragment.isAdded()) {
                    mUnCompleteFragment.setArguments(bundle);
                }
                mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_red));
                mLine02.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
                mTvLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                mLine01.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.ll_look:
                mVp.setCurrentItem(1);
                Bundle bundle1 = new Bundle();
                bundle1.putString("task_id", mTask_id);
                if (!mCompleteFragment.isAdded()) {
                    mCompleteFragment.setArguments(bundle1);

                }
                mTvLook.setTextColor(getResources().getColor(R.color.tv_color_red));
                mLine01.setBackgroundColor(getResources().getColor(R.color.tv_color_red));
                mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                mLine02.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.titlebar_left_ll:
                // Closes this screen and returns to the previous one in the back stack.
                finish();
                break;
            case R.id.titlebar_right_Txt:

                break;
        }
    }
}
