/*
 * Lists twelve banks, each paired in order with a key from "1" to "12", so picking the seventh
 * bank returns key "7".
 */
package com.talvalor.office.activity.work.money_apply;

// 选择开户银行
public class SelectBankActivity extends KeyValSelectActivity {

    public SelectBankActivity() {
        super("开户银行", new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"},
                new String[]{"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行", "中国邮政储蓄银行", "招商银行", "浦发银行", "中信银行", "中国光大银行", "中国民生银行", "兴业银行"});
    }
}
