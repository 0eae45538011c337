/*
 * Offers five payment methods keyed "1" to "5"; the last one, "不限", is keyed "5".
 */
package com.talvalor.office.activity.work.money_apply;

// 选择付款申请的付款方式
public class SelectPayTypeActivity extends KeyValSelectActivity {

    public SelectPayTypeActivity() {
        super("付款方式", new String[]{"1", "2", "3", "4", "5"},
                new String[]{"银行", "现金", "支付宝", "微信", "不限"});
    }
}
