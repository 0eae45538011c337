/*
 * Contract list screen with four ContractFragment pages under tabs titled All, Pending approval,
 * Agreed and Disagreed. It subscribes to the default EventBus for ConFilterEventEntity and keeps
 * the event's six values. The filter button forwards those values to ConFilterActivity, so that
 * screen opens with the last choices, and the add button opens CreatContractActivity. Registration
 * in onCreate is paired with unregistration in onDestroy.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.BaseIndicatorAdapter;
import com.talvalor.office.entity.ConFilterEventEntity;
import com.talvalor.office.view.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ContractActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Not bound by ButterKnife; initVpager looks it up by id.
     */
    private TabPageIndicator mIndicator;
    @Bind(R.id.vp)
    ViewPager vp;
    /**
     * Fragments are added in the same order as titles, and both are handed to the adapter, so page
     * i shows titles[i].
     */
    private List<Fragment> list;
    private ContractFragment mfragment1;
    private ContractFragment mfragment2;
    private ContractFragment mfragment3;
    private ContractFragment mfragment4;
    private String[] titles = new String[] { "全部", "待审批", "已同意", "不同意" };
    private BaseIndicatorAdapter madapter;

    /**
     * These six values stay empty until the first filter event arrives; the ids and their display
     * names travel together.
     */
    private String managerid = "";
    private String sortid = "";
    private String statusid = "";
    private String manager = "";
    private String sort = "";
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_contract);
        ButterKnife.bind(this);
        // Registering requires at least one @Subscribe method, which getfilterType provides.
        EventBus.getDefault().register(this);
        initVpager();
    }

    private void initVpager(){
        mIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        list = new ArrayList<>();
        mfragment1 = new ContractFragment();
        mfragment2 = new ContractFragment();
        mfragment3 = new ContractFragment();
        mfragment4 = new ContractFragment();
        list.add(mfragment1);
        list.add(mfragment2);
        list.add(mfragment3);
        list.add(mfragment4);
        // With four pages, a limit of three keeps every other page alive, so switching tabs does
        // not recreate fragments.
        vp.setOffscreenPageLimit(3);
        madapter = new BaseIndicatorAdapter(getSupportFragmentManager(),list,titles);
        vp.setAdapter(madapter);
        // The adapter is set before the indicator is attached, since the indicator reads its tabs
        // from the pager.
        mIndicator.setViewPager(vp);
        mIndicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
    }

    /**
     * 合同的筛选栏
     * @param event
     */
    @Subscribe
    public void getfilterType(ConFilterEventEntity event) {
        // Only the values are stored here; nothing is reloaded, and they take effect the next time
        // the filter screen is opened.
        managerid = event.getManagerid();
        sortid = event.getSortid();
        statusid = event.getStatusid();
        manager = event.getManager();
        sort = event.getSort();
        status = event.getStatus();
    }

    @OnClick({R.id.rl_back, R.id.iv_filter, R.id.iv_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_filter:
                // Opened with startActivity rather than for a result, so new choices come back
                // only through the event bus.
                Intent intent = new Intent(context,ConFilterActivity.class);
                intent.putExtra("sortid",sortid);
                intent.putExtra("statusid",statusid);
                intent.putExtra("managerid",managerid);
                intent.putExtra("sort",sort);
                intent.putExtra("status",status);
                intent.putExtra("manager",manager);
                startActivity(intent);
                break;
            case R.id.iv_add:
                startActivity(new Intent(context,CreatContractActivity.class));
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity and drops the bus's
        // reference to it.
        EventBus.getDefault().unregister(this);
    }
}
