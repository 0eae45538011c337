/*
 * Serves as a hub screen for colleague-circle groups: it binds a title bar and two rows from its
 * layout, then routes taps to other screens. onCreate must inflate the layout before initView
 * looks up views, and initView must run before initEvent, which attaches this activity as the
 * single click listener. onClick dispatches by view id to close the screen or to open
 * MyGroupActivity, GroupListActivity or AddGroupActivity.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;

public class ColleagueGroupManageActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvRight;
    private RelativeLayout mLl_goback;
    private RelativeLayout mLl_add;
    private TextView mTv_title;
    private RelativeLayout mLl_my_group;
    private RelativeLayout mLl_group_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague_group_manage);
        initView();
        initEvent();
    }

    private void initView() {
        initTitle();
        mLl_my_group = (RelativeLayout) findViewById(R.id.ll_my_group);
        mLl_group_list = (RelativeLayout) findViewById(R.id.ll_group_list);
    }

    private void initTitle() {
        mLl_goback = (RelativeLayout) findViewById(R.id.rl_back);
        mLl_add = (RelativeLayout) findViewById(R.id.rl_right);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        // The right-hand title slot gets the add icon; tapping its container opens the add-group
        // screen.
        mIvRight.setBackgroundResource(R.drawable.icon_add);
    }

    private void initEvent() {
        mTv_title.setText("同事圈管理");
        mLl_goback.setOnClickListener(this);
        mLl_my_group.setOnClickListener(this);
        mLl_group_list.setOnClickListener(this);
        mLl_add.setOnClickListener(this);
        // Back, title and right-hand slot are made visible here; nothing else in this class
        // changes their visibility.
        mLl_goback.setVisibility(View.VISIBLE);
        mTv_title.setVisibility(View.VISIBLE);
        mLl_add.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View view) {
        // Ids without a case fall through with no action, and only the back container calls
        // finish, so screens started here return to this one.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_my_group:
                startActivity(new Intent(this, MyGroupActivity.class));
                break;
            case R.id.ll_group_list:
                startActivity(new Intent(this, GroupListActivity.class));
                break;
            case R.id.rl_right:
                startActivity(new Intent(this, AddGroupActivity.class));
                break;
        }
    }


}
