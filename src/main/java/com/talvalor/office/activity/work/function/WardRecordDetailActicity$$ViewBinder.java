/*
 * Connects each view of the record detail screen to a field of the target activity and routes taps
 * on some of them to that activity. bind finds every view by id in source through the Finder,
 * casts it to the field's type and stores it on target. It also gives five of those views a
 * listener that calls target.onClick. unbind sets the same sixteen fields back to null. bind has
 * to run before the activity reads any of these fields.
 */
package com.talvalor.office.activity.work.function;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talvalor.office.R;

public class WardRecordDetailActicity$$ViewBinder<T extends WardRecordDetailActicity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a listener, so the listener goes on the
        // same instance that was stored in the field.
        View view;
        // The text names the field and method in the error raised if the layout has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.rl_back, "field 'mRlBack' and method 'onClick'");
        target.mRlBack = finder.castView(view, R.id.rl_back, "field 'mRlBack'");
        // The debouncing listener ignores a further click until the current one has been posted
        // back to the main loop, so a quick double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same target.onClick, which tells the views apart by
                // their id.
                target.onClick(p0);
            }
        });
        // Views that have no click handler are found and cast in one expression, without going
        // through the shared local.
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvRight = finder.castView(finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight'"), R.id.tv_right, "field 'mTvRight'");
        view = finder.findRequiredView(source, R.id.rl_right, "field 'mRlRight' and method 'onClick'");
        target.mRlRight = finder.castView(view, R.id.rl_right, "field 'mRlRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvSendGiftPerson = finder.castView(finder.findRequiredView(source, R.id.iv_send_gift_person, "field 'mIvSendGiftPerson'"), R.id.iv_send_gift_person, "field 'mIvSendGiftPerson'");
        target.mTvCoins = finder.castView(finder.findRequiredView(source, R.id.tv_coins, "field 'mTvCoins'"), R.id.tv_coins, "field 'mTvCoins'");
        target.mRlSendGiftPerson = finder.castView(finder.findRequiredView(source, R.id.rl_send_gift_person, "field 'mRlSendGiftPerson'"), R.id.rl_send_gift_person, "field 'mRlSendGiftPerson'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName' and method 'onClick'");
        target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvGreeting = finder.castView(finder.findRequiredView(source, R.id.tv_greeting, "field 'mTvGreeting'"), R.id.tv_greeting, "field 'mTvGreeting'");
        target.mRlGreeting = finder.castView(finder.findRequiredView(source, R.id.rl_greeting, "field 'mRlGreeting'"), R.id.rl_greeting, "field 'mRlGreeting'");
        target.mIvMyHead = finder.castView(finder.findRequiredView(source, R.id.iv_my_head, "field 'mIvMyHead'"), R.id.iv_my_head, "field 'mIvMyHead'");
        target.mTvMyName = finder.castView(finder.findRequiredView(source, R.id.tv_my_name, "field 'mTvMyName'"), R.id.tv_my_name, "field 'mTvMyName'");
        view = finder.findRequiredView(source, R.id.rl_my_info, "field 'mRlMyInfo' and method 'onClick'");
        target.mRlMyInfo = finder.castView(view, R.id.rl_my_info, "field 'mRlMyInfo'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlMain = finder.castView(finder.findRequiredView(source, R.id.ll_main, "field 'mLlMain'"), R.id.ll_main, "field 'mLlMain'");
        target.mTvTime = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_coins_recieve, "field 'mTvCoinsRecieve' and method 'onClick'");
        target.mTvCoinsRecieve = finder.castView(view, R.id.tv_coins_recieve, "field 'mTvCoinsRecieve'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mRlBack = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mRlRight = null;
        target.mIvSendGiftPerson = null;
        target.mTvCoins = null;
        target.mRlSendGiftPerson = null;
        target.mTvName = null;
        target.mTvGreeting = null;
        target.mRlGreeting = null;
        target.mIvMyHead = null;
        target.mTvMyName = null;
        target.mRlMyInfo = null;
        target.mLlMain = null;
        target.mTvTime = null;
        target.mTvCoinsRecieve = null;
    }
}
