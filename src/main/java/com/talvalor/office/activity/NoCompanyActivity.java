package com.talvalor.office.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 未加入公司：加入公司或创建公司
 */
public class NoCompanyActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.bt_join)
    Button btJoin;
    @Bind(R.id.bt_create)
    Button btCreate;
    private String userId;  //用户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_company);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        tvTitle.setText("加入公司");
        userId = getIntent().getStringExtra("userId");
    }

    //申请加入公司成功
    @Subscribe
    public void joinSucess(String event) {
        if (event.equals("joinsucess")) {
            finish();
        }
    }

    @OnClick({R.id.rl_back, R.id.bt_join, R.id.bt_create})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.bt_join://加入公司
                Intent intent = new Intent(context, JoinCompanyActivity.class);
                intent.putExtra("userId", userId);
                startActivity(intent);
                break;
            case R.id.bt_create://创建公司
                Intent intent1 = new Intent(context, CreatCompanyActivity.class);
                intent1.putExtra("userId", userId);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
