/*
 * Makes UpdateManager02 available under this package, passing the context and download url
 * straight to its constructor and adding nothing.
 */
package com.talvalor.office.utils;

import android.content.Context;

import com.talvalor.office.activity.message.UpdateManager02;

/**
 * 下载新版本 APK 并安装，下载和安装由 UpdateManager02 完成
 */
public class UpdateManager extends UpdateManager02 {

    public UpdateManager(Context context, String url) {
        super(context, url);
    }
}
