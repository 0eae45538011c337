/*
 * Hosts Fragment_Com_Contacts in fl_content under a contact title; the fragment reads the customer
 * id from this activity's intent. Tapping the back area closes the activity.
 */
package com.talvalor.office.activity.work.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

//联系客户：列出 custorm_id 这个客户的联系人，点一行拨打
public class CallCustomerComActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_customer_com);
        ((TextView) findViewById(R.id.titlebar_title)).setText("联系客户");
        findViewById(R.id.titlebar_left_ll).setOnClickListener(this);
        // After recreation the fragment manager restores the fragment, so adding it only on a
        // fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new Fragment_Com_Contacts()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        ActivityUtil.finish(this);
    }
}
