/*
 * Adds nothing to DataInfoPopdepartAdapter: staff names show with the same layout, check mark and
 * selection handling.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import java.util.List;

/**
 * 数据筛选弹窗右列的员工名称（第一项为“不限”），与 DataInfoPopdepartAdapter 相同
 */
public class DataInfoPopstaffAdapter extends DataInfoPopdepartAdapter {

    public DataInfoPopstaffAdapter(Context context, List<String> datas) {
        super(context, datas);
    }
}
