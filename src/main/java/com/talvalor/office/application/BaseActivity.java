/*
 * Base for older screens. It registers each activity with ActivityStack from onCreate until
 * onDestroy, and offers a Handler, the application context and short toasts.
 */
package com.talvalor.office.application;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.talvalor.office.utils.ActivityStack;

/**
 * 旧版页面的基类
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Built with the activity, on the thread that creates it, so posted work runs on that thread's
     * looper.
     */
    protected Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, which pairs it with the add in onCreate.
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 应用的 Context（不随页面销毁）
     */
    public static Context getAppContext() {
        return BaseApplication.getInstance();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
