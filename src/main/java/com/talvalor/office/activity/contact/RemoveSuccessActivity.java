/*
 * Confirmation screen; whether it is closed by its own back button or by the system back key, it
 * finishes and posts "set" on EventBus, which makes a subscribed ContactInfoDetailsActivity reload
 * its profile.
 */
package com.talvalor.office.activity.contact;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class RemoveSuccessActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_success);
        ButterKnife.bind(this);
        // The title is set in code, not taken from the layout.
        tvTitle.setText("温馨提示");
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
        EventBus.getDefault().post("set");
    }
    @Override
    public void onBackPressed() {
        finish();
        EventBus.getDefault().post("set");
    }

}
