package com.talvalor.office.application;

import android.content.Context;

import android.app.Application;

/**
 * 旧版的 Application，保存唯一实例供 util.SharedPrefUtil 取用
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * 在 attach 时保存实例：清单注册的广播接收者可能先于 onCreate 创建，并在字段初始化时取用它
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }
}
