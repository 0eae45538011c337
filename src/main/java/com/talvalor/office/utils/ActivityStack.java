/*
 * Lazily created process-wide holder of open Activities; activities are pushed and removed by
 * whoever calls add and remove. finishAllActivity empties the holder first and then calls finish
 * on each activity it held.
 */
package com.talvalor.office.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 打开的 Activity 栈，BaseActivity 创建时入栈、销毁时出栈
 */
public class ActivityStack {
    private static ActivityStack instance;
    private Stack<Activity> activityStack = new Stack<>();

    private ActivityStack() {
    }

    /**
     * The instance is created on the first call and then reused.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 添加 Activity 到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除 Activity
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束所有 Activity
     */
    public void finishAllActivity() {
        // Looping over a copy means a removeActivity call made while finishing cannot change the
        // list being iterated.
        List<Activity> activities = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
