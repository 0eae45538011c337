package com.talvalor.office.activity.work.money_apply;

import android.os.Bundle;

// 选择付款申请的付款方式
public class SelectPayTypeActivity extends KeyValSelectActivity {

    @Override
    protected String title() {
        return "付款方式";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(new String[]{"1", "2", "3", "4", "5"},
                new String[]{"银行", "现金", "支付宝", "微信", "不限"});
    }
}
