/*
 * Extends ListView with a pull-down header that grows with the finger, and a footer that loads
 * more on a click or on a long enough upward drag at the last row. onTouchEvent tracks raw Y
 * between events: a move resizes the header or adds to the footer pull, and the release decides
 * whether to start a refresh or a load. The owner hears about both through IXListViewListener and
 * must call stopRefresh or stopLoadMore; until then the two flags block a second start.
 */
package com.talvalor.office.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或点击底部）加载更多的列表
 */
public class XListView extends ListView {
    //拉动距离与头部/底部增加高度之比
    private static final float OFFSET_RADIO = 1.8f;
    //松手即刷新/加载的拉动高度（dp）
    private static final int TRIGGER_HEIGHT_DP = 60;

    private IXListViewListener mListViewListener;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private ProgressBar mHeaderProgress;
    private LinearLayout mFooterView;
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;

    /**
     * Pixels for the 60 dp trigger: at density 2 this is 120 px, and the footer padding is a
     * quarter of that, 30 px.
     */
    private int mTriggerHeight;
    /**
     * -1 means no finger is tracked; it is set on down and cleared on release.
     */
    private float mLastY = -1;
    private int mHeaderHeight = 0;
    /**
     * Upward drag collected while the last row is shown, reset for every gesture.
     */
    private int mFooterPull = 0;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mTriggerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TRIGGER_HEIGHT_DP,
                context.getResources().getDisplayMetrics());

        mHeaderView = new LinearLayout(context);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeaderProgress.setVisibility(View.GONE);
        mHeaderHint = new TextView(context);
        mHeaderHint.setText("下拉刷新");
        mHeaderView.addView(mHeaderProgress);
        mHeaderView.addView(mHeaderHint);
        // The header starts at height 0, so it takes no space until pulled.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // The header is position 0, so getFirstVisiblePosition() == 0 means it is on screen.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new LinearLayout(context);
        mFooterView.setGravity(Gravity.CENTER);
        int padding = mTriggerHeight / 4;
        mFooterView.setPadding(0, padding, 0, padding);
        mFooterProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mFooterProgress.setVisibility(View.GONE);
        mFooterHint = new TextView(context);
        mFooterHint.setText("查看更多");
        mFooterView.addView(mFooterProgress);
        mFooterView.addView(mFooterHint);
        mFooterView.setVisibility(View.GONE);
        // startLoadMore ignores the click when loading is disabled or already running.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        //底部要在 setAdapter 之前加上，且只加一次
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            // The footer counts in getCount(), so a last visible position of getCount() - 1 means
            // the footer row is on screen.
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否可以上拉（或点击底部）加载更多
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.setVisibility(View.GONE);
        } else {
            // Enabling clears mPullLoading, so a load still in progress no longer blocks a new
            // one.
            mPullLoading = false;
            mFooterHint.setText("查看更多");
            mFooterView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新完成，收起头部
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderProgress.setVisibility(View.GONE);
        }
        // Collapses the header even when no refresh was running.
        setHeaderHeight(0);
    }

    /**
     * 加载更多完成，恢复底部
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterProgress.setVisibility(View.GONE);
            mFooterHint.setText("查看更多");
        }
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    private void setHeaderHeight(int height) {
        // Clamps negative heights, so pushing back past the top leaves the header at 0.
        mHeaderHeight = Math.max(0, height);
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        lp.height = mHeaderHeight;
        mHeaderView.setLayoutParams(lp);
        // While refreshing, the loading text is kept. Otherwise, with a 120 px trigger, 130 px
        // shows the release hint and 100 px the pull hint.
        if (!mPullRefreshing) {
            mHeaderHint.setText(mHeaderHeight > mTriggerHeight ? "松开刷新数据" : "下拉刷新");
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterProgress.setVisibility(View.VISIBLE);
        mFooterHint.setText("正在加载...");
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the position when no down event was seen since the last release, so the first move
        // gives a delta near 0 instead of a jump.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mFooterPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Applies at the top when not refreshing and the header is open or the finger
                // moves down. The header changes by delta / 1.8, so 36 px of movement adds 20 px,
                // and moving up shrinks it. At the last row an upward move adds to mFooterPull
                // instead, so -18 px adds 10.
                if (getFirstVisiblePosition() == 0 && !mPullRefreshing && (mHeaderHeight > 0 || deltaY > 0)) {
                    //在顶部下拉：头部跟着变高
                    setHeaderHeight(mHeaderHeight + (int) (deltaY / OFFSET_RADIO));
                    // The event is consumed, so the list does not scroll while the header resizes.
                    return true;
                } else if (getLastVisiblePosition() == getCount() - 1 && deltaY < 0) {
                    //在底部上拉
                    mFooterPull -= (int) (deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Any action other than down or move ends the gesture, including up and cancel.
                mLastY = -1;
                if (getFirstVisiblePosition() == 0 && mHeaderHeight > 0 && !mPullRefreshing) {
                    // With a 120 px trigger, a release at 150 px starts a refresh and settles the
                    // header at 120, while a release at 90 px collapses it to 0.
                    if (mHeaderHeight > mTriggerHeight) {
                        mPullRefreshing = true;
                        mHeaderProgress.setVisibility(View.VISIBLE);
                        mHeaderHint.setText("正在加载...");
                        // Called after mPullRefreshing is set, so setHeaderHeight leaves the
                        // loading hint in place.
                        setHeaderHeight(mTriggerHeight);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (mFooterPull > mTriggerHeight && getLastVisiblePosition() == getCount() - 1) {
                    // With a 120 px trigger, the finger must travel over 216 px upward (120 × 1.8)
                    // while the last row is visible.
                    startLoadMore();
                }
                mFooterPull = 0;
                break;
        }
        // Runs for every event not consumed above, so normal scrolling and flinging keep working.
        return super.onTouchEvent(ev);
    }

    /**
     * 下拉刷新、加载更多的回调
     */
    public interface IXListViewListener {
        /**
         * Called from touch or click handling; the header or footer stays in its loading state
         * until stopRefresh or stopLoadMore is called.
         */
        void onRefresh();

        void onLoadMore();
    }
}
