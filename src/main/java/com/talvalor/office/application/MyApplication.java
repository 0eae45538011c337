/*
 * Subclass that keeps its own typed static instance alongside the base class's.
 */
package com.talvalor.office.application;

import android.content.Context;

/**
 * 应用的 Application，保存唯一实例供工具类取用 Context
 */
public class MyApplication extends BaseApplication {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 在 attach 时保存实例：清单注册的广播接收者可能先于 onCreate 创建，并在字段初始化时取用它
     */
    @Override
    protected void attachBaseContext(Context base) {
        // super sets BaseApplication's instance first, so after this both getInstance methods
        // return this same object.
        super.attachBaseContext(base);
        instance = this;
    }
}
