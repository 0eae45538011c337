/*
 * Shows a task's participants in a two-page pager: UnCompleteFragment is page 0 and
 * CompleteFragment is page 1, with one header tab for each page. The task id comes from the
 * launching intent's "task_id" extra and is passed to the pager adapter and to both fragments'
 * arguments. onCreate has to bind the views before initView runs, because initFragment uses the
 * bound fields. Tab taps call setCurrentItem and swipes arrive through the page-change listener;
 * both paths give the selected tab the theme color.
 */
package com.talvalor.office.activity.work.office.task;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.TaskPartocopantPagerAdapter;
import com.talvalor.office.base.BaseActivity;

import java.util.ArrayList;

/**
 * 参与人详情
 */
public class ParticipantDetialActivity extends BaseActivity {

    /**
     * Filled by ParticipantDetialActivity$$ViewBinder when onCreate calls ButterKnife.bind; they
     * are null after unbind.
     */
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_unLook)
    TextView mTvUnLook;
    @Bind(R.id.line02)
    View mLine02;
    @Bind(R.id.ly_unLook)
    LinearLayout mLyUnLook;
    @Bind(R.id.tv_look)
    TextView mTvLook;
    @Bind(R.id.line01)
    View mLine01;
    @Bind(R.id.ll_look)
    LinearLayout mLlLook;
    @Bind(R.id.ly_leader)
    LinearLayout mLyLeader;
    @Bind(R.id.vp)
    ViewPager mVp;
    private FragmentManager mManager;
    private UnCompleteFragment mUnCompleteFragment;
    private CompleteFragment mCompleteFragment;
    /**
     * List order is page order: index 0 holds the uncomplete fragment and index 1 the complete
     * fragment.
     */
    private ArrayList<Fragment> mFragmentList=new ArrayList<>();
    /**
     * getStringExtra returns null when the intent has no "task_id" extra, and that null is passed
     * on unchanged.
     */
    private String mTask_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participant_detial);
        ButterKnife.bind(this);
        // Read before initView because initFragment passes this id to the adapter and to both
        // fragments.
        mTask_id = getIntent().getStringExtra("task_id");
        initView();
    }

    private void initView() {
        mTvTitle.setText("参与人详情");
        initFragment();
    }

    private void initFragment() {
        mUnCompleteFragment = new UnCompleteFragment();
        mCompleteFragment = new CompleteFragment();
        mFragmentList.add(mUnCompleteFragment);
        mFragmentList.add(mCompleteFragment);
        mManager = getSupportFragmentManager();
        TaskPartocopantPagerAdapter adapter=new TaskPartocopantPagerAdapter(mManager,mFragmentList,mTask_id);
        mVp.setAdapter(adapter);
        // Set to the list size, which is 2 here, so the pager keeps every page alive instead of
        // recreating one when it scrolls away.
        mVp.setOffscreenPageLimit(mFragmentList.size());
        // Page 0 is already current, so this triggers no page-selected callback. That is why the
        // first tab's colors are set by hand below.
        mVp.setCurrentItem(0);
        // One Bundle is shared by both fragments. Both are given their arguments here, before the
        // pager has added them.
        Bundle bundle = new Bundle();
        bundle.putString("task_id", mTask_id);
        mUnCompleteFragment.setArguments(bundle);
        mCompleteFragment.setArguments(bundle);
        // Only the page-0 tab is styled here; the page-1 tab keeps the colors from its layout
        // until a page switch recolors it.
        mTvUnLook.setTextColor(getResources().getColor(R.color.tv_theme_color));
        mLine02.setBackgroundColor(getResources().getColor(R.color.tv_theme_color));
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected page's tab gets the theme color on its text and underline, and the
                // other tab goes back to tv_color_02 text with a white underline. For example,
                // swiping to page 1 colors mTvLook and mLine01 and resets mTvUnLook and mLine02.
                switch (position){
                    case 0:
                        Bundle bundle = new Bundle();
                        bundle.putString("task_id", mTask_id);
                        // setArguments is only called while the fragment is not yet added, so an
                        // attached fragment keeps the arguments it already has.
                        if (!mUnCompleteFragment.isAdded()) {
                            mUnCompleteFragment.setArguments(bundle);
                        }
                        mTvUnLook.setTextColor(getResources().getColor(R.color.tv_theme_color));
                        mLine02.setBackgroundColor(getResources().getColor(R.color.tv_theme_color));
                        mTvLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                        mLine01.setBackgroundColor(getResources().getColor(R.color.white));
                        break;
                    case 1:
                        Bundle bundle01 = new Bundle();
                        bundle01.putString("task_id", mTask_id);
                        if (!mCompleteFragment.isAdded()) {
                            mCompleteFragment.setArguments(bundle01);
                        }
                        mTvLook.setTextColor(getResources().getColor(R.color.tv_theme_color));
                        mLine01.setBackgroundColor(getResources().getColor(R.color.tv_theme_color));
                        mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                        mLine02.setBackgroundColor(getResources().getColor(R.color.white));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Receives clicks from the three views the binder wires up, told apart by view id.
     */
    @OnClick({R.id.rl_back, R.id.ly_unLook, R.id.ll_look})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_unLook:
                // Switches the page directly, then applies the same tab colors that onPageSelected
                // uses for page 0, so both paths leave the header looking the same.
                mVp.setCurrentItem(0);
                Bundle bundle = new Bundle();
                bundle.putString("task_id", mTask_id);
                if (!mUnCompleteFragment.isAdded()) {
                    mUnCompleteFragment.setArguments(bundle);
                }
                mTvUnLook.setTextColor(getResources().getColor(R.color.tv_theme_color));
                mLine02.setBackgroundColor(getResources().getColor(R.color.tv_theme_color));
                mTvLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                mLine01.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case R.id.ll_look:
                // Same as the unLook branch, but for page 1 and the complete fragment's tab.
                mVp.setCurrentItem(1);
                Bundle bundle01 = new Bundle();
                bundle01.putString("task_id", mTask_id);
                if (!mCompleteFragment.isAdded()) {
                    mCompleteFragment.setArguments(bundle01);
                }
                mTvLook.setTextColor(getResources().getColor(R.color.tv_theme_color));
                mLine01.setBackgroundColor(getResources().getColor(R.color.tv_theme_color));
                mTvUnLook.setTextColor(getResources().getColor(R.color.tv_color_02));
                mLine02.setBackgroundColor(getResources().getColor(R.color.white));
                break;
        }
    }

}
