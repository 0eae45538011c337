package com.talvalor.office.activity.work.money_apply;

import android.os.Bundle;

// 选择开票申请的发票类型
public class SelectBillingTypeActivity extends KeyValSelectActivity {

    @Override
    protected String title() {
        return "发票类型";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(new String[]{"1", "2"},
                new String[]{"增值税专用发票", "增值税普通发票"});
    }
}
