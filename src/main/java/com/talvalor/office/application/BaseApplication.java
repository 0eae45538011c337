/*
 * An Application that saves a static reference to itself in attachBaseContext. It keeps the chat
 * account fields filled in by setters, and offers helpers to close every tracked activity, log out
 * of the chat server through HXSDKHelper, and build ImageLoader display options.
 */
package com.talvalor.office.application;

import android.content.Context;
import android.graphics.Bitmap;

import android.app.Application;

import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.talvalor.office.R;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.utils.ActivityStack;

/**
 * 旧版的 Application，保存唯一实例供 util.SharedPrefUtil 取用
 */
public class BaseApplication extends Application {
    /**
     * Null until attachBaseContext runs. After that it refers to the one application object of the
     * process.
     */
    private static BaseApplication instance;
    //当前用户的聊天昵称
    public static String currentUserNick = "";
    //聊天服务器的账号、密码、头像
    private String userName;
    private String password;
    private String userPhoto;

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

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * 结束所有打开的页面
     */
    public void clearActivities() {
        // Closes whatever ActivityStack holds, which is the activities registered by either
        // BaseActivity's onCreate.
        ActivityStack.getInstance().finishAllActivity();
    }

    /**
     * 退出聊天服务器
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // Passes both arguments on unchanged. The outcome arrives through the callback, not a
        // return value.
        HXSDKHelper.getInstance().logout(unbindDeviceToken, callback);
    }

    /**
     * 头像等网络图片的显示选项（ImageLoader）
     */
    public static DisplayImageOptions getDefaultOptions() {
        // A new options object on each call. The same default circle is shown while loading, for
        // an empty address, and on failure. Images are cached in memory and on disk. RGB_565 uses
        // 2 bytes per pixel instead of 4 for ARGB_8888, halving bitmap memory but dropping
        // transparency.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_circle_def)
                .showImageForEmptyUri(R.drawable.img_circle_def)
                .showImageOnFail(R.drawable.img_circle_def)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
