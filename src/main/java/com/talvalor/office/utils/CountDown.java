/*
 * Countdown for a verification code button: each tick shows the whole seconds left and keeps the
 * view unclickable, and finishing restores the prompt text and makes it clickable again.
 */
package com.talvalor.office.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中显示剩余秒数且不可点击，结束后恢复
 */
public class CountDown extends CountDownTimer {
    private TextView textView;

    /**
     * @param millisInFuture    总时长（毫秒）
     * @param countDownInterval 间隔（毫秒）
     */
    public CountDown(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Set on every tick rather than once, so the view stays unclickable from the first tick
        // onward.
        textView.setClickable(false);
        // Integer division drops the fraction, so 59,500 ms left shows as 59 seconds.
        textView.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        textView.setText("获取验证码");
        // Clickable again only after the timer ends, so start must not be called again while it is
        // running.
        textView.setClickable(true);
    }
}
