/*
 * Sets up the business-opportunity list screen. onCreate inflates the layout, keeps the activity
 * as its context and calls initView. initView looks up the title bar, five row layouts with their
 * matching icons and the list view, and stores each in a field. The title bar shows both its back
 * area and its right-hand area, and the title text is set in code. onClick closes the screen when
 * the clicked view is the back area.
 */
package com.talvalor.office.activity.work.businessopportunt;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

/**
 * 商机列表
 */

public class MainBusinessListActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_title_right;
    private ImageView img_orderby;
    private ImageView img_charge;
    private ImageView img_follow;
    private ImageView img_phase;
    private ImageView img_leave;
    private LinearLayout ly_orderby;
    private LinearLayout ly_charge;
    private LinearLayout ly_follow;
    private LinearLayout ly_phase;
    private LinearLayout ly_leave;
    private LinearLayout ly_titlebar_left;
    private LinearLayout ly_titlebar_right;
    private TextView tv_title;
    /**
     * Set to the activity itself in onCreate, so it lives exactly as long as the screen.
     */
    private Context mContext;
    private ListView mlistView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_list);
        // Stored before initView runs, so any setup code that reads mContext already sees a value.
        mContext = this;
        /**
         * 初始化
         */
        initView();
    }

    /**
     * Each lookup needs the layout set in onCreate first; findViewById returns null for any id
     * that activity_business_list does not contain.
     */
    private void initView() {
        /** 设置“返回”键属性 */
        ly_titlebar_left = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        // Both title-bar areas are switched to VISIBLE here, which suggests the shared title-bar
        // layout does not always show them.
        ly_titlebar_left.setVisibility(View.VISIBLE);
        /** 设置右侧按钮属性 */
        ly_titlebar_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
        ly_titlebar_right.setVisibility(View.VISIBLE);

        img_title_right = (ImageView) findViewById(R.id.titlebar_right_Img);

        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("商机");

        ly_orderby = (LinearLayout) findViewById(R.id.ll_orderby);
        ly_charge = (LinearLayout) findViewById(R.id.ll_charge);
        ly_follow = (LinearLayout) findViewById(R.id.ll_follow);
        ly_phase = (LinearLayout) findViewById(R.id.ll_phase);
        ly_leave = (LinearLayout) findViewById(R.id.ll_leave);

        img_orderby = (ImageView) findViewById(R.id.img_orderby);
        img_charge = (ImageView) findViewById(R.id.img_charge);
        img_follow = (ImageView) findViewById(R.id.img_follow);
        img_phase = (ImageView) findViewById(R.id.img_phase);
        img_leave = (ImageView) findViewById(R.id.img_leave);

        // The list view is only looked up here; nothing in this class gives it an adapter.
        mlistView = (ListView) findViewById(R.id.lv);
    }

    @Override
    public void onClick(View v) {
        // Only the back area's id has a case; clicks from any other view fall through the switch
        // and do nothing.
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                // Closing the screen is handed to ActivityUtil.finish rather than calling finish()
                // directly.
                ActivityUtil.finish(this);
                break;

        }
    }
}
