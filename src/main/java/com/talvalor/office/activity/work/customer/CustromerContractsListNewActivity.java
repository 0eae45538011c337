/*
 * Shows a customer list as seven pages in a ViewPager, with a horizontally scrolling row of tabs
 * whose highlight follows the current page. onCreate binds the views, initData builds the seven
 * fragments in page order, and initEvent wires the pager and its page-change listener. While the
 * user drags, the listener samples drag direction in onPageScrolled. onPageSelected then uses that
 * direction to nudge the tab strip by 60 dp and recolors the tabs. Tab taps reach onClick, which
 * moves the pager and recolors the tabs directly, while the title-bar areas close the screen or
 * open the add-customer screen.
 */
package com.talvalor.office.activity.work.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.adapter.CarManagerPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.MathUtil;

import java.util.ArrayList;

public class CustromerContractsListNewActivity extends BaseActivity {

    /**
     * Holds the pages in the order handed to the pager adapter. initData fills it before initEvent
     * builds the adapter from it.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
    private AllCustromerFragment mAllCustromerFragment;
    private NewCustromerFragment mNewCustromerFragment;
    private CommunicationCustromerFragment mCommunicationCustromerFragment;
    private SourceCustromerFragment mSourceCustromerFragment;
    private ContractCustromerFragment mContractCustromerFragment;
    private WinCustromerFragment mWinCustromerFragment;
    private DefeatedCustromerFragment mDefeatedCustromerFragment;


    /**
     * These are the drag direction from the last pair of dragging samples. The code sets at most
     * one of left and right to true, or clears both when the offset did not change. left means the
     * pixel offset grew and right means it shrank.
     */
    private boolean left = false;
    private boolean right = false;
    /**
     * True only while the pager reports SCROLL_STATE_DRAGGING. Outside that state onPageScrolled
     * still updates lastValue but leaves left and right as they were, so onPageSelected during
     * settling sees the last dragged direction.
     */
    private boolean isScrolling = false;
    /**
     * Holds the previous positionOffsetPixels. Starting at -1 makes a first dragging sample of 0
     * count as growing: -1 < 0 sets left.
     */
    private int lastValue = -1;
    /**
     * The fields from here on are assigned by the companion binder's bind and set back to null by
     * its unbind, so they must not be touched before ButterKnife.bind runs.
     */
    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_ll)
    LinearLayout mTitlebarRightLl;
    @Bind(R.id.tv_all)
    TextView mTvAll;
    @Bind(R.id.line_all)
    View mLineAll;
    @Bind(R.id.rl_all)
    RelativeLayout mRlAll;
    @Bind(R.id.tv_new)
    TextView mTvNew;
    @Bind(R.id.line_new)
    View mLineNew;
    @Bind(R.id.rl_new)
    RelativeLayout mRlNew;
    @Bind(R.id.tv_source)
    TextView mTvSource;
    @Bind(R.id.line_source)
    View mLineSource;
    @Bind(R.id.rl_source)
    RelativeLayout mRlSource;
    @Bind(R.id.tv_communication)
    TextView mTvCommunication;
    @Bind(R.id.line_communication)
    View mLineCommunication;
    @Bind(R.id.rl_communication)
    RelativeLayout mRlCommunication;
    @Bind(R.id.tv_contract)
    TextView mTvContract;
    @Bind(R.id.line_contract)
    View mLineContract;
    @Bind(R.id.rl_contract)
    RelativeLayout mRlContract;
    @Bind(R.id.tv_win)
    TextView mTvWin;
    @Bind(R.id.line_win)
    View mLineWin;
    @Bind(R.id.rl_win)
    RelativeLayout mRlWin;
    @Bind(R.id.tv_defeated)
    TextView mTvDefeated;
    @Bind(R.id.line_defeated)
    View mLineDefeated;
    @Bind(R.id.rl_defeated)
    RelativeLayout mRlDefeated;
    @Bind(R.id.Hsv_custrome_type)
    HorizontalScrollView mHsvCustromeType;
    @Bind(R.id.vp_custrome)
    ViewPager mVpCustrome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, which looks the ids up in the content
        // view. initData must come before initEvent, whose adapter is built from mFragmentList.
        setContentView(R.layout.activity_custromer_contract_list_new);
        ButterKnife.bind(this);
        initData();
        initEvent();
    }

    private void initData() {
        // Clearing first keeps the list at seven entries if this runs again. Each call also
        // creates fresh fragment instances.
        mFragmentList.clear();
        mAllCustromerFragment = new AllCustromerFragment();
        mNewCustromerFragment = new NewCustromerFragment();
        mSourceCustromerFragment = new SourceCustromerFragment();
        mCommunicationCustromerFragment = new CommunicationCustromerFragment();
        mContractCustromerFragment = new ContractCustromerFragment();
        mWinCustromerFragment = new WinCustromerFragment();
        mDefeatedCustromerFragment = new DefeatedCustromerFragment();

        // The add order is the page order: 0 All, 1 New, 2 Source, 3 Communication, 4 Contract, 5
        // Win, 6 Defeated. The cases in onPageSelected and the setCurrentItem indexes in onClick
        // use the same numbering, so reordering one without the others highlights the wrong tab.
        mFragmentList.add(mAllCustromerFragment);
        mFragmentList.add(mNewCustromerFragment);
        mFragmentList.add(mSourceCustromerFragment);
        mFragmentList.add(mCommunicationCustromerFragment);
        mFragmentList.add(mContractCustromerFragment);
        mFragmentList.add(mWinCustromerFragment);
        mFragmentList.add(mDefeatedCustromerFragment);
    }

    private void initEvent() {
        // Runs after binding and initData. It shows both title-bar areas and sets the fixed title
        // text.
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarRightLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("客户列表");
        mVpCustrome.setCurrentItem(3);
        // The adapter gets the support fragment manager and the shared list. The list must already
        // hold all seven fragments here, because the adapter is built from it.
        final PagerAdapter adapter = new CarManagerPagerAdapter(getSupportFragmentManager(), mFragmentList);
        mVpCustrome.setAdapter(adapter);
        // A limit equal to the page count (7) is at least the 6 neighbours any page can have.
        // Every created page therefore stays attached, and jumping between distant tabs does not
        // rebuild fragments.
        mVpCustrome.setOffscreenPageLimit(mFragmentList.size());
        // Page 0 becomes the starting page. The listener is added only after this call, so it does
        // not see this selection, and the initial tab colors are whatever the layout sets.
        mVpCustrome.setCurrentItem(0);
        mVpCustrome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Logs both direction flags under the tag lzy6 before they are used.
                Log.i("lzy6", "right=" + right);
                Log.i("lzy6", "left=" + left);
                // This fires for swipes and for onClick's setCurrentItem calls that actually
                // change the page. Every case first shifts the tab strip using the last drag
                // direction, then shows only the selected underline and colors only the selected
                // text with product02, the rest with tv_color_03.
                switch (position) {
                    case 0:
                        // left scrolls the strip forward and right scrolls it back by 60 dp
                        // converted to pixels by MathUtil.dip2px. Because the flags are never both
                        // true, at most one scroll runs. For example, dragging samples of 40 then
                        // 95 px set left, so moving from page 0 to page 1 shifts the strip +60 dp.
                        if (left) {
                            mHsvCustromeType.smoothScrollBy(MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        if (right) {
                            mHsvCustromeType.smoothScrollBy(-MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        // All seven underlines and texts are reset on each selection, so no
                        // earlier tab's highlight lingers. Exactly one line ends up VISIBLE and
                        // one text product02.
                        mLineAll.setVisibility(View.VISIBLE);
                        mLineNew.setVisibility(View.GONE);
                        mLineSource.setVisibility(View.GONE);
                        mLineCommunication.setVisibility(View.GONE);
                        mLineContract.setVisibility(View.GONE);
                        mLineWin.setVisibility(View.GONE);
                        mLineDefeated.setVisibility(View.GONE);
                        mTvAll.setTextColor(getResources().getColor(R.color.product02));
                        mTvNew.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvSource.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvCommunication.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvContract.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvWin.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvDefeated.setTextColor(getResources().getColor(R.color.tv_color_03));
                        break;
                    case 1:
                        if (left) {
                            mHsvCustromeType.smoothScrollBy(MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        if (right) {
                            mHsvCustromeType.smoothScrollBy(-MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        mLineAll.setVisibility(View.GONE);
                        mLineNew.setVisibility(View.VISIBLE);
                        mLineSource.setVisibility(View.GONE);
                        mLineCommunication.setVisibility(View.GONE);
                        mLineContract.setVisibility(View.GONE);
                        mLineWin.setVisibility(View.GONE);
                        mLineDefeated.setVisibility(View.GONE);
                        mTvAll.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvNew.setTextColor(getResources().getColor(R.color.product02));
                        mTvSource.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvCommunication.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvContract.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvWin.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvDefeated.setTextColor(getResources().getColor(R.color.tv_color_03));
                        break;
                    // Position 2 is Source and position 3 is Communication, following the list
                    // order rather than the field declaration order.
                    case 2:
                        if (left) {
                            mHsvCustromeType.smoothScrollBy(MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        if (right) {
                            mHsvCustromeType.smoothScrollBy(-MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        mLineAll.setVisibility(View.GONE);
                        mLineNew.setVisibility(View.GONE);
                        mLineSource.setVisibility(View.VISIBLE);
                        mLineCommunication.setVisibility(View.GONE);
                        mLineContract.setVisibility(View.GONE);
                        mLineWin.setVisibility(View.GONE);
                        mLineDefeated.setVisibility(View.GONE);
                        mTvAll.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvNew.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvSource.setTextColor(getResources().getColor(R.color.product02));
                        mTvCommunication.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvContract.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvWin.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvDefeated.setTextColor(getResources().getColor(R.color.tv_color_03));
                        break;
                    // Communication sits at index 3 of mFragmentList, so its underline and text
                    // are the ones highlighted here.
                    case 3:
                        if (left) {
                            mHsvCustromeType.smoothScrollBy(MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        if (right) {
                            mHsvCustromeType.smoothScrollBy(-MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        mLineAll.setVisibility(View.GONE);
                        mLineNew.setVisibility(View.GONE);
                        mLineSource.setVisibility(View.GONE);
                        mLineCommunication.setVisibility(View.VISIBLE);
                        mLineContract.setVisibility(View.GONE);
                        mLineWin.setVisibility(View.GONE);
                        mLineDefeated.setVisibility(View.GONE);
                        mTvAll.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvNew.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvSource.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvCommunication.setTextColor(getResources().getColor(R.color.product02));
                        mTvContract.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvWin.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvDefeated.setTextColor(getResources().getColor(R.color.tv_color_03));
                        break;
                    case 4:
                        if (left) {
                            mHsvCustromeType.smoothScrollBy(MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        if (right) {
                            mHsvCustromeType.smoothScrollBy(-MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        mLineAll.setVisibility(View.GONE);
                        mLineNew.setVisibility(View.GONE);
                        mLineSource.setVisibility(View.GONE);
                        mLineCommunication.setVisibility(View.GONE);
                        mLineContract.setVisibility(View.VISIBLE);
                        mLineWin.setVisibility(View.GONE);
                        mLineDefeated.setVisibility(View.GONE);
                        mTvAll.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvNew.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvSource.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvCommunication.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvContract.setTextColor(getResources().getColor(R.color.product02));
                        mTvWin.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvDefeated.setTextColor(getResources().getColor(R.color.tv_color_03));
                        break;
                    case 5:
                        if (left) {
                            mHsvCustromeType.smoothScrollBy(MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        if (right) {
                            mHsvCustromeType.smoothScrollBy(-MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        mLineAll.setVisibility(View.GONE);
                        mLineNew.setVisibility(View.GONE);
                        mLineSource.setVisibility(View.GONE);
                        mLineCommunication.setVisibility(View.GONE);
                        mLineContract.setVisibility(View.GONE);
                        mLineWin.setVisibility(View.VISIBLE);
                        mLineDefeated.setVisibility(View.GONE);
                        mTvAll.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvNew.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvSource.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvCommunication.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvContract.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvWin.setTextColor(getResources().getColor(R.color.product02));
                        mTvDefeated.setTextColor(getResources().getColor(R.color.tv_color_03));
                        break;
                    // This is the last page. With seven pages, positions above 6 cannot occur, so
                    // the switch needs no default branch.
                    case 6:
                        if (left) {
                            mHsvCustromeType.smoothScrollBy(MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        if (right) {
                            mHsvCustromeType.smoothScrollBy(-MathUtil.dip2px(CustromerContractsListNewActivity.this, 60), 0);
                        }
                        mLineAll.setVisibility(View.GONE);
                        mLineNew.setVisibility(View.GONE);
                        mLineSource.setVisibility(View.GONE);
                        mLineCommunication.setVisibility(View.GONE);
                        mLineContract.setVisibility(View.GONE);
                        mLineWin.setVisibility(View.GONE);
                        mLineDefeated.setVisibility(View.VISIBLE);
                        mTvAll.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvNew.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvSource.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvCommunication.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvContract.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvWin.setTextColor(getResources().getColor(R.color.tv_color_03));
                        mTvDefeated.setTextColor(getResources().getColor(R.color.product02));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Successive offsets are compared only while dragging. For example, 120 then 80
                // sets right, 80 then 120 sets left, and 80 then 80 clears both.
                if (isScrolling) {
                    if (lastValue > positionOffsetPixels) {
                        right = true;
                        left = false;
                    } else if (lastValue < positionOffsetPixels) {
                        right = false;
                        left = true;
                    } else if (lastValue == positionOffsetPixels) {
                        right = left = false;
                    }
                }
                // Updated on every callback, dragging or not, so the first dragging sample is
                // compared with the most recent offset the pager reported.
                lastValue = positionOffsetPixels;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only dragging samples the direction. Idle and settling both stop direction
                // sampling.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
            }
        });


    }

    @OnClick({R.id.titlebar_left_ll, R.id.titlebar_right_ll, R.id.rl_all, R.id.rl_new, R.id.rl_source,
            R.id.rl_communication, R.id.rl_contract, R.id.rl_win, R.id.rl_defeated})
    public void onClick(View view) {
        // Tab taps call setCurrentItem and then recolor here. When the page changes,
        // onPageSelected applies the same colors again. When the tapped tab is already current,
        // the pager does not call onPageSelected, so this recoloring is what applies the
        // highlight.
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            // The right title-bar area opens AddPersonalCustromActivity with request code 200, and
            // its result comes back through onActivityResult.
            case R.id.titlebar_right_ll://添加
                Intent addCustrome = new Intent();
                addCustrome.setClass(CustromerContractsListNewActivity.this, AddPersonalCustromActivity.class);
                startActivityForResult(addCustrome, 200);
                break;
            case R.id.rl_all:
                // Index 0 comes from the list order built in initData, and the recoloring below
                // matches case 0 of onPageSelected.
                mVpCustrome.setCurrentItem(0);
                mLineAll.setVisibility(View.VISIBLE);
                mLineNew.setVisibility(View.GONE);
                mLineSource.setVisibility(View.GONE);
                mLineCommunication.setVisibility(View.GONE);
                mLineContract.setVisibility(View.GONE);
                mLineWin.setVisibility(View.GONE);
                mLineDefeated.setVisibility(View.GONE);
                mTvAll.setTextColor(getResources().getColor(R.color.product02));
                mTvNew.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvSource.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvCommunication.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvContract.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvWin.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvDefeated.setTextColor(getResources().getColor(R.color.tv_color_03));
                break;
            case R.id.rl_new:
                mVpCustrome.setCurrentItem(1);
                mLineAll.setVisibility(View.GONE);
                mLineNew.setVisibility(View.VISIBLE);
                mLineSource.setVisibility(View.GONE);
                mLineCommunication.setVisibility(View.GONE);
                mLineContract.setVisibility(View.GONE);
                mLineWin.setVisibility(View.GONE);
                mLineDefeated.setVisibility(View.GONE);
                mTvAll.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvNew.setTextColor(getResources().getColor(R.color.product02));
                mTvSource.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvCommunication.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvContract.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvWin.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvDefeated.setTextColor(getResources().getColor(R.color.tv_color_03));
                break;
            case R.id.rl_source:
                // Source is page 2, one place before Communication, matching both the list order
                // and case 2 of onPageSelected.
                mVpCustrome.setCurrentItem(2);
                mLineAll.setVisibility(View.GONE);
                mLineNew.setVisibility(View.GONE);
                mLineSource.setVisibility(View.VISIBLE);
                mLineCommunication.setVisibility(View.GONE);
                mLineContract.setVisibility(View.GONE);
                mLineWin.setVisibility(View.GONE);
                mLineDefeated.setVisibility(View.GONE);
                mTvAll.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvNew.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvSource.setTextColor(getResources().getColor(R.color.product02));
                mTvCommunication.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvContract.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvWin.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvDefeated.setTextColor(getResources().getColor(R.color.tv_color_03));
                break;
            case R.id.rl_communication:
                // Communication is page 3 even though its tab id follows rl_source in the click id
                // list, because the page list puts Source at 2.
                mVpCustrome.setCurrentItem(3);
                mLineAll.setVisibility(View.GONE);
                mLineNew.setVisibility(View.GONE);
                mLineSource.setVisibility(View.GONE);
                mLineCommunication.setVisibility(View.VISIBLE);
                mLineContract.setVisibility(View.GONE);
                mLineWin.setVisibility(View.GONE);
                mLineDefeated.setVisibility(View.GONE);
                mTvAll.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvNew.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvSource.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvCommunication.setTextColor(getResources().getColor(R.color.product02));
                mTvContract.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvWin.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvDefeated.setTextColor(getResources().getColor(R.color.tv_color_03));
                break;
            case R.id.rl_contract:
                // Contract is page 4, and the colors below match case 4 of onPageSelected.
                mVpCustrome.setCurrentItem(4);
                mLineAll.setVisibility(View.GONE);
                mLineNew.setVisibility(View.GONE);
                mLineSource.setVisibility(View.GONE);
                mLineCommunication.setVisibility(View.GONE);
                mLineContract.setVisibility(View.VISIBLE);
                mLineWin.setVisibility(View.GONE);
                mLineDefeated.setVisibility(View.GONE);
                mTvAll.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvNew.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvSource.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvCommunication.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvContract.setTextColor(getResources().getColor(R.color.product02));
                mTvWin.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvDefeated.setTextColor(getResources().getColor(R.color.tv_color_03));
                break;
            case R.id.rl_win:
                mVpCustrome.setCurrentItem(5);
                mLineAll.setVisibility(View.GONE);
                mLineNew.setVisibility(View.GONE);
                mLineSource.setVisibility(View.GONE);
                mLineCommunication.setVisibility(View.GONE);
                mLineContract.setVisibility(View.GONE);
                mLineWin.setVisibility(View.VISIBLE);
                mLineDefeated.setVisibility(View.GONE);
                mTvAll.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvNew.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvSource.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvCommunication.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvContract.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvWin.setTextColor(getResources().getColor(R.color.product02));
                mTvDefeated.setTextColor(getResources().getColor(R.color.tv_color_03));
                break;
            case R.id.rl_defeated:
                // Defeated is the last page, index 6, the final entry added in initData.
                mVpCustrome.setCurrentItem(6);
                mLineAll.setVisibility(View.GONE);
                mLineNew.setVisibility(View.GONE);
                mLineSource.setVisibility(View.GONE);
                mLineCommunication.setVisibility(View.GONE);
                mLineContract.setVisibility(View.GONE);
                mLineWin.setVisibility(View.GONE);
                mLineDefeated.setVisibility(View.VISIBLE);
                mTvAll.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvNew.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvSource.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvCommunication.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvContract.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvWin.setTextColor(getResources().getColor(R.color.tv_color_03));
                mTvDefeated.setTextColor(getResources().getColor(R.color.product02));
                break;
        }
    }

    /**
     * Results from the add screen (request code 200) arrive here and are passed only to
     * BaseActivity. This class does not reload or rebuild the pages in response.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
