/*
 * Shows a task detail screen filled with the signed-in user's name and the current time rather
 * than loaded task data. onCreate inflates the layout, then initView fills the title bar and
 * fields. Two views, tv_jump and tv_task_flag, both open the invite-colleagues screen.
 */
package com.talvalor.office.activity.work.task;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.SharedPrefUtil;

public class FalseTaskActivity extends BaseActivity {
    private TextView tv_title;
    private LinearLayout ll_goback;
    private TextView tv_doing_man, item_tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because every findViewById lookup reads from it
        // and would return null otherwise.
        setContentView(R.layout.activity_false_task_detail);
        initView();
    }

    private void initView() {
        doTitle();
        tv_doing_man = (TextView) findViewById(R.id.tv_doing_man);
        tv_doing_man.setText(SharedPrefUtil.getUserName());
        item_tv_time = (TextView) findViewById(R.id.item_tv_time);
        // The time is read once at creation, so it does not update while the screen stays open.
        item_tv_time.setText(DateUtil.getDateNow("yyyy-MM-dd HH:mm"));
        findViewById(R.id.tv_jump).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(FalseTaskActivity.this, InviteColleaguesActivity.class);
            }
        });
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("\u4efb\u52a1\u8be6\u60c5");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        // The back area is only made visible here; closing is handled in onClick.
        ll_goback.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_task_flag).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(FalseTaskActivity.this, InviteColleaguesActivity.class);
            }
        });
    }

    public void onClick(View v) {
        // Only the back area's id is handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
        }
    }
}
