/*
 * The menu data is built in code: initData fills five group titles and a parallel list of entry
 * lists, passes both to ApplyTypeExpandableAdapter, expands every group, and maps each click
 * position to an entry name. openApply turns that name into the form activity to start, except the
 * reimbursement name, which opens a bottom dialog of expense types whose choice starts the
 * reimbursement form with the type's code and name. The activity is registered with EventBus from
 * onCreate to onDestroy and closes itself on a "finish" message or a tap on the back row.
 */
package com.talvalor.office.activity.work.office.apply;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.contract.CreatContractActivity;
import com.talvalor.office.adapter.ApplyTypeExpandableAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.SelectApprovalTypeEntity;
import com.talvalor.office.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Screen listing the apply types in five expanded groups; tapping an entry opens the form of that
 * type, and the reimbursement entry first opens an expense-type picker.
 */
public class SelectApplyTypeActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.elv_type)
    ExpandableListView mExpandableList;

    //一级菜单标题
    private List<String> groupList;
    //一级菜单对应二级菜单
    private List<List<SelectApprovalTypeEntity>> itemList;
    /**
     * Each list holds one group's entries in the group order of groupList. An entry with an empty
     * name and the white drawable is padding: no case in openApply matches it, so tapping it
     * starts nothing.
     */
    private List<SelectApprovalTypeEntity> itemGridList01;
    private List<SelectApprovalTypeEntity> itemGridList02;
    private List<SelectApprovalTypeEntity> itemGridList03;
    private List<SelectApprovalTypeEntity> itemGridList04;
    private List<SelectApprovalTypeEntity> itemGridList05;

    /**
     * An expense type's index plus one is sent as its "type" code, so reordering this array
     * changes the codes sent; for example "差旅费" at index 2 is sent as "3".
     */
    private String[] apply_type = {"物料消耗", "印刷费", "差旅费", "电话费", "交通费", "餐饮费", "邮费", "招待费",
            "礼品费", "培训费", "办公用品费", "部门活动费", "市场活动费", "医疗费", "其他"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_apply_type);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which uses mTvTitle and mExpandableList.
        ButterKnife.bind(this);
        // getBus receives String events only while registered; onDestroy removes the registration.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        mTvTitle.setText("提交申请");
        initData();
    }

    /**
     * The adapter gets the same list objects built here, and the click listener reads itemList
     * again on each click, so the lists must stay in the order the adapter shows them.
     */
    private void initData() {
        groupList = new ArrayList<>();
        groupList.add("考勤申请");
        groupList.add("财务申请");
        groupList.add("人事申请");
        groupList.add("行政申请");
        groupList.add("其他申请");

        itemGridList01 = new ArrayList<>();
        itemGridList01.add(new SelectApprovalTypeEntity("请假申请", R.drawable.approval_icon01));
        itemGridList01.add(new SelectApprovalTypeEntity("外出申请", R.drawable.approval_icon02));
        itemGridList01.add(new SelectApprovalTypeEntity("加班申请", R.drawable.approval_icon03));
        itemGridList01.add(new SelectApprovalTypeEntity("考勤异常", R.drawable.approval_icon04));
        itemGridList01.add(new SelectApprovalTypeEntity("出差申请", R.drawable.approval_icon05));
        itemGridList01.add(new SelectApprovalTypeEntity("调休申请", R.drawable.approval_icon06));

        itemGridList02 = new ArrayList<>();
        itemGridList02.add(new SelectApprovalTypeEntity("财务报销", R.drawable.approval_icon07));
        itemGridList02.add(new SelectApprovalTypeEntity("现金预支", R.drawable.approval_icon08));
        itemGridList02.add(new SelectApprovalTypeEntity("付款申请", R.drawable.approval_icon09));
        itemGridList02.add(new SelectApprovalTypeEntity("开票申请", R.drawable.approval_icon10));
        itemGridList02.add(new SelectApprovalTypeEntity("", R.drawable.white));
        itemGridList02.add(new SelectApprovalTypeEntity("", R.drawable.white));


        itemGridList03 = new ArrayList<>();
        itemGridList03.add(new SelectApprovalTypeEntity("招聘申请", R.drawable.approval_icon11));
        itemGridList03.add(new SelectApprovalTypeEntity("转正申请", R.drawable.approval_icon12));
        itemGridList03.add(new SelectApprovalTypeEntity("岗位调动", R.drawable.approval_icon13));
        itemGridList03.add(new SelectApprovalTypeEntity("薪资调整", R.drawable.approval_icon14));
        itemGridList03.add(new SelectApprovalTypeEntity("离职申请", R.drawable.approval_icon15));
        itemGridList03.add(new SelectApprovalTypeEntity("", R.drawable.white));

        itemGridList04 = new ArrayList<>();
        itemGridList04.add(new SelectApprovalTypeEntity("用章申请", R.drawable.approval_icon16));
        itemGridList04.add(new SelectApprovalTypeEntity("招待申请", R.drawable.approval_icon17));
        itemGridList04.add(new SelectApprovalTypeEntity("名片申请", R.drawable.approval_icon18));
        itemGridList04.add(new SelectApprovalTypeEntity("活动申请", R.drawable.approval_icon19));
        itemGridList04.add(new SelectApprovalTypeEntity("证件借用", R.drawable.approval_icon20));
        itemGridList04.add(new SelectApprovalTypeEntity("车辆申请", R.drawable.car_apply));
        itemGridList04.add(new SelectApprovalTypeEntity("物品领用", R.drawable.goods_use));
        itemGridList04.add(new SelectApprovalTypeEntity("物品采购", R.drawable.goods_purchase));
        itemGridList04.add(new SelectApprovalTypeEntity("", R.drawable.white));

        itemGridList05 = new ArrayList<>();
        itemGridList05.add(new SelectApprovalTypeEntity("合同申请", R.drawable.approval_icon21));
        itemGridList05.add(new SelectApprovalTypeEntity("", R.drawable.white));
        itemGridList05.add(new SelectApprovalTypeEntity("", R.drawable.white));
        // itemList.get(i) holds the entries of groupList.get(i), so the two lists must keep the
        // same length and order.
        itemList = new ArrayList<>();


        itemList.add(itemGridList01);
        itemList.add(itemGridList02);
        itemList.add(itemGridList03);
        itemList.add(itemGridList04);
        itemList.add(itemGridList05);

        ApplyTypeExpandableAdapter expandableAdapter = new ApplyTypeExpandableAdapter(this, groupList, itemList);
        mExpandableList.setAdapter(expandableAdapter);
        mExpandableList.setGroupIndicator(null);   //通过这个方法，不显示前边的展开图标
        //展开所有节点
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
            mExpandableList.expandGroup(i);
        }
        // The position counts the entries of all groups in order; blank padding cells open nothing.
        expandableAdapter.setOnItemClickListener(new RecylerViewItemClikcListener() {
            @Override
            public void inItemClikcListener(int position) {
                // The flat list is rebuilt on every click by joining the groups in order. Group
                // one has six entries, so position 6 is "财务报销" at index 0 of group two and
                // position 10 is a blank padding cell. A position beyond the total count throws
                // IndexOutOfBoundsException.
                List<SelectApprovalTypeEntity> all = new ArrayList<>();
                for (List<SelectApprovalTypeEntity> group : itemList) {
                    all.addAll(group);
                }
                openApply(all.get(position).getName());
            }
        });
    }

    /**
     * 打开对应类型的申请页面
     */
    private void openApply(String name) {
        // cls stays null for the reimbursement name, whose form starts from the dialog instead,
        // and for any name with no case, such as blank padding. In both cases nothing is started
        // here.
        Class<?> cls = null;
        switch (name) {
            case "请假申请":
                cls = CreateApplyLeaveActivity.class;
                break;
            case "外出申请":
                cls = CreateBussinessActivity.class;
                break;
            case "加班申请":
                cls = CreateOvertimeActivity.class;
                break;
            case "考勤异常":
                cls = CreateAttendanceActivity.class;
                break;
            case "出差申请":
                cls = CreateOutBuisinessActivity.class;
                break;
            case "调休申请":
                cls = CreateRestActivity.class;
                break;
            case "财务报销":
                //选择事物类型
                showBussinessType();
                break;
            case "现金预支":
                cls = CreateMoneyPreActivity.class;
                break;
            case "付款申请":
                cls = CreatePayApplyActivity.class;
                break;
            case "开票申请":
                cls = CreateBillingApplyActivity.class;
                break;
            case "招聘申请":
                cls = CreateRecruitmentActivity.class;
                break;
            case "转正申请":
                cls = CreatePositiveApplyActivity.class;
                break;
            case "岗位调动":
                cls = CreateAdjustmentActivity.class;
                break;
            case "薪资调整":
                cls = CreateSalaryApplyActivity.class;
                break;
            case "离职申请":
                cls = CreateDepartureApplyActivity.class;
                break;
            case "用章申请":
                cls = CreateAkikoActivity.class;
                break;
            case "招待申请":
                cls = CreateEntertainActivity.class;
                break;
            case "名片申请":
                cls = CreateCardActivity.class;
                break;
            case "活动申请":
                cls = CreateActiveActivity.class;
                break;
            case "证件借用":
                cls = CreateCitififyBorrowActivity.class;
                break;
            case "车辆申请":
                cls = CreateCarApplyActivity.class;
                break;
            case "物品领用":
                cls = CreateGoodsUseActivity.class;
                break;
            case "物品采购":
                cls = CreateGoodsPurchaseActivity.class;
                break;
            case "合同申请":
                cls = CreatContractActivity.class;
                break;
        }
        // The null check is what turns a name that matches nothing into a no-op rather than an
        // Intent with no target.
        if (cls != null) {
            startActivity(new Intent(context, cls));
        }
    }


    @OnClick(R.id.rl_back)
    public void onClick() {
        // Back only closes this screen; no result is set for the caller.
        finish();
    }

    @Subscribe
    public void getBus(String msg) {
        // Other String events are ignored. Any sender that posts "finish" closes this screen as
        // well.
        if (msg.equals("finish")) {
            finish();
        }
    }

    /**
     * 显示事物类型
     */
    private void showBussinessType() {
        // getWindow and setContentView are used after show(), and the dialog_common layout
        // replaces the dialog's own content. Bottom gravity and a width equal to the device width
        // place the list along the bottom edge of the screen.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);

        ListView listview = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        // Each apply_type string is set into the tv_name TextView of one dialog_common_item row.
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, apply_type);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The code is one-based: position 0 sends "1" with "物料消耗", and position 14 sends
                // "15" with "其他".
                final String type = (position + 1) + "";
                final String type_name = apply_type[position];

                final Intent intent = new Intent(SelectApplyTypeActivity.this, CreateFinancialReimbursementActivity.class);
                intent.putExtra("type",type);
                intent.putExtra("type_name",type_name);
                // The dialog is dismissed at once, and the reimbursement form is started 500 ms
                // later through a Handler on the thread that handled the click.
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        startActivity(intent);
                    }
                };
                handler.postDelayed(runnable, 500);
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; no form is started.
                dialog.dismiss();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the register call in onCreate, so getBus gets no events after the screen is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
