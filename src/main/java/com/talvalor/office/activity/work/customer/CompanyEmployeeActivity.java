/*
 * Extends the owner picker from AddFzrActivity with the signed-in user id. It sets RESULT_OK when
 * an EventBus string event reports a reassignment or an added owner.
 */
package com.talvalor.office.activity.work.customer;

import android.os.Bundle;

import com.talvalor.office.activity.work.sell.clue.AddFzrActivity;
import com.talvalor.office.utils.SharedPutils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//转让客户：公司同事列表，选中的同事接手 custorm_id 这个客户，成功以 RESULT_OK 返回（DepartmentEmployeeActivity 借它添加负责人）
public class CompanyEmployeeActivity extends AddFzrActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is put on the intent before super.onCreate, so the superclass already sees it
        // during its own setup.
        getIntent().putExtra("userID", SharedPutils.getPreferences(this).getUserID());
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onDone(String key) {
        // Other string events are ignored; the result is set here, but the activity is not
        // finished.
        if ("assignClent".equals(key) || "addClentFzr".equals(key)) {
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
