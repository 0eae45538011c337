/*
 * Same task list as its parent, requested with type "1" instead of "2".
 */
package com.talvalor.office.activity.work.task;

// 我发布的任务
public class MySendFragment extends MyRecivedFragment {

    @Override
    protected String getType() {
        return "1";
    }
}
