/*
 * Screen offering two onward paths plus back. onCreate inflates the layout, binds the views, sets
 * a fixed title and stores the oauth_type extra from the launching intent. onClick passes that
 * value on to BindActivity or RegisterActivity01, or closes the screen.
 */
package com.talvalor.office.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

public class OtherLoginActivity extends BaseActivity {

    @Bind(R.id.rl_bd)
    RelativeLayout rlBd;
    @Bind(R.id.rl_zc)
    RelativeLayout rlZc;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * onCreate overwrites the empty default. getStringExtra returns null when the intent lacks the
     * extra, and that null is forwarded as is.
     */
    private String oauth_type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otherlogin);
        // Binding must follow setContentView so the ids resolve in the inflated layout. It must
        // also precede the tvTitle use below.
        ButterKnife.bind(this);
        tvTitle.setText("绑定流程");
        oauth_type = getIntent().getStringExtra("oauth_type");
    }

    /**
     * All three ids share this handler, and the switch on the view id picks the action. For
     * example, tapping rl_zc starts RegisterActivity01 with the same oauth_type.
     */
    @OnClick({R.id.rl_bd, R.id.rl_zc, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bd:
                Intent intent = new Intent(this, BindActivity.class);
                intent.putExtra("oauth_type", oauth_type);
                startActivity(intent);
                break;
            case R.id.rl_zc:
                Intent intent1 = new Intent(this, RegisterActivity01.class);
                intent1.putExtra("oauth_type", oauth_type);
                startActivity(intent1);
                break;
            // Only back finishes this screen; the other two cases leave it on the back stack
            // beneath the started activity.
            case R.id.rl_back:
                finish();
                break;
        }
    }
}
