/*
 * Quick-start screen offering an employee entry and a boss entry. Both entries open
 * RegisterActivity01 in the same way, passing no extras, and the back row closes this screen.
 */
package com.talvalor.office.activity.start;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.RegisterActivity01;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

public class QuiceuseActivity extends BaseActivity implements View.OnClickListener{
    private TextView tv_title;
    private LinearLayout ly_left_back,ly_boss,ly_employee;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_quickuser);
        initView();
        setListeners();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText(R.string.quick_use );
        ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_back.setVisibility(View.VISIBLE);
        ly_employee= (LinearLayout) findViewById(R.id.ly_empolyee);
        ly_boss= (LinearLayout) findViewById(R.id.ly_boss);
    }

    private void setListeners() {
        ly_employee.setOnClickListener(this);
        ly_boss.setOnClickListener(this);
        ly_left_back.setOnClickListener(this);
    }

    /**
     * The two entry rows share one action, so this activity keeps no record of which one was
     * chosen; clicks on other views match no case and are ignored.
     */
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ly_empolyee:
                ActivityUtil.startActivity(this, RegisterActivity01.class);
                break;
            case R.id.ly_boss:
                ActivityUtil.startActivity(this, RegisterActivity01.class);
                break;
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
        }
    }
}
