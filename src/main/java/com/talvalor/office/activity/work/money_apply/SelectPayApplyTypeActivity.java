/*
 * Offers nine payment categories keyed "1" to "9", with the last one, "其他", keyed "9".
 */
package com.talvalor.office.activity.work.money_apply;

// 选择付款申请的款项类别
public class SelectPayApplyTypeActivity extends KeyValSelectActivity {

    public SelectPayApplyTypeActivity() {
        super("款项类别", new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"},
                new String[]{"薪资及福利", "财务费用", "人事费用", "办公费用", "业务费用", "市场费用", "采购费用", "外包费用", "其他"});
    }
}
