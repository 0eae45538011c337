/*
 * Keeps the Context it was constructed with in a private field and exposes no other behaviour.
 */
package com.talvalor.office.util.iflytek.util;

import android.content.Context;

/**
 * 讯飞语音组件的安装助手，持有发起安装的页面
 */
public class ApkInstaller {
    private Context mContext;

    public ApkInstaller(Context context) {
        mContext = context;
    }
}
