package com.talvalor.office.activity.my;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

/**
 * 增值服务
 */
public class AddedServiceActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_added_service);
        ButterKnife.bind(this);
        tvTitle.setText("增值服务");
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
