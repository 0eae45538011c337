/*
 * Reuses DataInfoPopAdapter with its own row layout, uses ll_item as the mark and starts with the
 * first row selected. The selected row gets a white background and the others bg_color, while text
 * colour still comes from the base class.
 */
package com.talvalor.office.adapter;

import android.content.Context;
import android.view.View;

import com.talvalor.office.R;

/**
 * 数据筛选弹窗左列（部门 / 员工），选中项白底主题色文字，其余为灰底
 */
public class DataInfoPopscropleftAdapter extends DataInfoPopAdapter {

    public DataInfoPopscropleftAdapter(Context context, String[] datas) {
        super(context, datas, R.layout.item_datainfo_pop_scropleft, R.id.ll_item, 0);
    }

    /**
     * Redraws only when the position really changes.
     */
    public void changeSelected(int position) {
        if (position != selectedPosition) {
            setSelectedPosition(position);
        }
    }

    @Override
    protected void showSelected(View ll_item, boolean selected) {
        ll_item.setBackgroundResource(selected ? R.color.white : R.color.bg_color);
    }
}
