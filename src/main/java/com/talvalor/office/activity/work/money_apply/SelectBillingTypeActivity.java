/*
 * Offers two invoice types, keyed "1" for special VAT and "2" for ordinary VAT.
 */
package com.talvalor.office.activity.work.money_apply;

// 选择开票申请的发票类型
public class SelectBillingTypeActivity extends KeyValSelectActivity {

    public SelectBillingTypeActivity() {
        super("发票类型", new String[]{"1", "2"},
                new String[]{"增值税专用发票", "增值税普通发票"});
    }
}
