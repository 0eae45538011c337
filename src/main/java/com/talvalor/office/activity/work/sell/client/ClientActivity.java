/*
 * Shows the client list screen: a title bar with back and add buttons over a ViewPager of seven
 * ClientFragment pages. A TabPageIndicator takes its seven tab titles in order. onCreate sets the
 * layout, binds the views and only then builds the pager, so the bound fields exist before
 * initView touches them. Back closes the screen, and the add button opens CreatClientActivity.
 */
package com.talvalor.office.activity.work.sell.client;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.BaseIndicatorAdapter;
import com.talvalor.office.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户
 */
public class ClientActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.vp)
    ViewPager vp;
    private TabPageIndicator mIndicator;
    /**
     * Titles pair with pager pages by index, so this array and the fragment list must keep the
     * same length and order, seven each.
     */
    private String[] titles = {"全部", "初访", "意向", "报价", "成交", "暂时搁浅", "未成交"};
    private ClientFragment mfragment1,mfragment2,mfragment3,mfragment4,mfragment5,mfragment6,mfragment7;
    private List<Fragment> list;
    private BaseIndicatorAdapter madapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_client);
        // Must follow setContentView, because binding looks the views up in the layout just set.
        // If initView ran before it, it would meet null fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("客户列表");
        // The right-hand button is made visible so its add icon can be tapped to open
        // CreatClientActivity.
        rlRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_add);
        initVpager();
    }
    private void initVpager() {
        // The indicator has no @Bind field, so it is looked up by id here.
        mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        list = new ArrayList<>();
        mfragment1 =new ClientFragment();
        mfragment2 = new ClientFragment();
        mfragment3 = new ClientFragment();
        mfragment4 = new ClientFragment();
        mfragment5 = new ClientFragment();
        mfragment6 = new ClientFragment();
        mfragment7 = new ClientFragment();
        list.add(mfragment1);
        list.add(mfragment2);
        list.add(mfragment3);
        list.add(mfragment4);
        list.add(mfragment5);
        list.add(mfragment6);
        list.add(mfragment7);
        // With seven pages, a limit of six keeps every page alive from any position. From the
        // first tab the other six all lie on one side, so no fragment is torn down while swiping.
        vp.setOffscreenPageLimit(6);
        madapter = new BaseIndicatorAdapter(getSupportFragmentManager(),list,titles);
        vp.setAdapter(madapter);
        // The indicator reads its tabs from the pager, so it is attached only after setAdapter.
        mIndicator.setViewPager(vp);
        mIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_NOWEIGHT_EXPAND_SAME);
    }
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        // Both buttons share this handler, and any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                startActivity(new Intent(context, CreatClientActivity.class));
                break;
        }
    }
}
