/*
 * Fragment version of the same helpers. The context comes from onAttach, one wait dialog is
 * tracked and is closed in onDestroy, and alerts and logging pass through to DialogMaker and Log.
 */
package com.talvalor.office.base;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.talvalor.office.utils.DialogMaker;

/**
 * Fragment 基类：context、等待框、提示框、日志
 */
public class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected Context context;
    private Dialog waitDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Valid only after attach. A dialog requested before that would be given a null context.
        this.context = context;
    }

    @Override
    public void onDestroy() {
        // Runs in onDestroy, not onDestroyView, so a dialog can outlive the fragment's view until
        // the fragment itself is destroyed.
        dismissDialog();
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
        dismissDialog();
        // Built on the host context, and the old dialog is closed first so only one is tracked.
        waitDialog = DialogMaker.showCommenWaitDialog(context, msg, isCanCancelabel);
        return waitDialog;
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
        // Not stored in waitDialog, so onDestroy leaves it open.
        return DialogMaker.showCommonAlertDialog(context, title, msg, btns, callBack, isCanCancelabel,
                isDismissAfterClickBtn, tag);
    }

    /**
     * 关闭等待框
     */
    public void dismissDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // Cleared in every case, so calling this again does nothing.
        waitDialog = null;
    }

    public void showLog(String msg) {
        Log.i(TAG, msg);
    }
}
