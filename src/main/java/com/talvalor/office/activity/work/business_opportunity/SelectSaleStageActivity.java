/*
 * Offers a fixed list of six sales stages; keys "1" to "6" pair by index with the six stage names.
 */
package com.talvalor.office.activity.work.business_opportunity;

import com.talvalor.office.activity.work.money_apply.KeyValSelectActivity;

//选择销售阶段：选中的阶段以 key（阶段编号）/ val（阶段名）返回
public class SelectSaleStageActivity extends KeyValSelectActivity {

    public SelectSaleStageActivity() {
        super("销售阶段", new String[]{"1", "2", "3", "4", "5", "6"},
                new String[]{"初步接洽", "需求确定", "方案/报价", "谈判审核", "赢单", "输单"});
    }
}
