package com.talvalor.office.activity.work.money_apply;

import android.os.Bundle;

// 选择付款申请的款项类别
public class SelectPayApplyTypeActivity extends KeyValSelectActivity {

    @Override
    protected String title() {
        return "款项类别";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"},
                new String[]{"薪资及福利", "财务费用", "人事费用", "办公费用", "业务费用", "市场费用", "采购费用", "外包费用", "其他"});
    }
}
