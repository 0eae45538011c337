/*
 * Shows a fixed confirmation that an employee was removed, and returns RESULT_OK to the caller.
 * onCreate sets the layout, binds the fields, then fills the title bar and the two text lines. The
 * title-bar back button and the system back key both end the screen with the same result.
 */
package com.talvalor.office.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;

public class RemoveSuccessActivity extends BaseActivity {

    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.tv_text1)
    TextView mTvText1;
    @Bind(R.id.tv_text2)
    TextView mTvText2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_success);
        // This must follow setContentView, because the lookups search the content view that call
        // installs.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("温馨提示");
        mTvText1.setText("移除员工成功");
        mTvText2.setText("请登录网页端查看离职人员的所有信息");
    }

    @OnClick(R.id.titlebar_left_ll)
    public void onClick() {
        setResult(RESULT_OK);
        finish();
    }
    
    @Override
    public void onBackPressed() {
    	// Not calling super lets the caller receive RESULT_OK here too.
    	setResult(RESULT_OK);
    	finish();
    }
}
