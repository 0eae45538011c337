/*
 * Reuses CompanyEmployeeActivity, setting flag to "1" and copying customer_id into clueID on the
 * intent before super.onCreate so the inherited setup reads them.
 */
package com.talvalor.office.activity.work.customer;

import android.content.Intent;
import android.os.Bundle;

//添加负责人：公司同事列表（除去 list 里已有的负责人），选中的同事成为 customer_id 这个客户的负责人，成功以 RESULT_OK 返回
public class DepartmentEmployeeActivity extends CompanyEmployeeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra("flag", "1");
        intent.putExtra("clueID", intent.getStringExtra("customer_id"));
        super.onCreate(savedInstanceState);
    }
}
