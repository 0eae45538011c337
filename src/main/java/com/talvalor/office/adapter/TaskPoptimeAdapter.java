/*
 * Reuses DataInfoPopAdapter as it is for the task filter popup, passing the option strings
 * straight through.
 */
package com.talvalor.office.adapter;

import android.content.Context;

/**
 * 任务列表筛选弹窗的选项，与 DataInfoPopAdapter 相同
 */
public class TaskPoptimeAdapter extends DataInfoPopAdapter {

    public TaskPoptimeAdapter(Context context, String[] datas) {
        super(context, datas);
    }
}
