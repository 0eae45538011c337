/*
 * Activity base that stores itself as context and stays registered with ActivityStack from
 * onCreate to onDestroy. It tracks at most one wait dialog: showing a new one closes the old one,
 * and onDestroy closes any that is left. Alert dialogs and logging pass straight through to
 * DialogMaker and Log.
 */
package com.talvalor.office.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.talvalor.office.utils.ActivityStack;
import com.talvalor.office.utils.DialogMaker;

/**
 * Activity 基类：context、等待框、提示框、日志
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name. An anonymous
     * subclass gets an empty name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    protected Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null until onCreate runs. Fields that read it during construction would see null.
        context = this;
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window goes away, so it does not outlive the activity and
        // leak its window.
        dismissDialog();
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 显示等待框
     *
     * @param msg             提示文字
     * @param isCanCancelabel 是否可以取消
     * @param tag             标记
     */
    public Dialog showWaitDialog(String msg, boolean isCanCancelabel, Object tag) {
        // Closing the old dialog first keeps a single tracked dialog. Calling this twice leaves
        // only the second dialog open.
        dismissDialog();
        dialog = DialogMaker.showCommenWaitDialog(this, msg, isCanCancelabel);
        return dialog;
    }

    /**
     * 显示提示框
     *
     * @param title                  标题
     * @param msg                    内容
     * @param btns                   按钮名
     * @param callBack               按钮回调
     * @param isCanCancelabel        是否可以取消
     * @param isDismissAfterClickBtn 点击按钮后是否关闭
     * @param tag                    回调时带回
     */
    public Dialog showAlertDialog(String title, String msg, String[] btns, DialogMaker.DialogCallBack callBack,
                                  boolean isCanCancelabel, boolean isDismissAfterClickBtn, Object tag) {
        // The alert is returned but not stored, so neither dismissDialog nor onDestroy closes it.
        return DialogMaker.showCommonAlertDialog(this, title, msg, btns, callBack, isCanCancelabel,
                isDismissAfterClickBtn, tag);
    }

    /**
     * 关闭等待框
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog is not showing, so repeated calls do nothing.
        dialog = null;
    }

    public void showLog(String msg) {
        Log.i(TAG, msg);
    }
}
