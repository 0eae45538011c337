/*
 * Lets the user view, open and rearrange the shortcut modules of the work page. The saved
 * comma-separated module names from SharedPrefUtil become the draggable recycler grid at the top,
 * and two fixed grids below list every offered module, with a badge that shows whether it is
 * already chosen. Tapping the title-bar text toggles edit mode through istv_right: long-press then
 * drags, the grey badge removes an entry (only while more than 8 remain), and tapping a grid cell
 * appends one (refused at 11). Leaving edit mode posts the joined names to the server, and only a
 * successful reply writes them back to preferences, sends a "home" broadcast and finishes. Outside
 * edit mode, taps dispatch on the display name, either to open a module activity or to swap the
 * main layout for one of four category panels.
 */
package com.talvalor.office.activity.home;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.admini_apply.ActivityApplyActivity;
import com.talvalor.office.activity.work.admini_apply.AkikoApplyActivity;
import com.talvalor.office.activity.work.admini_apply.BusinessCardApplyActivity;
import com.talvalor.office.activity.work.admini_apply.CertifApplyActivity;
import com.talvalor.office.activity.work.admini_apply.EntertainApplyActivity;
import com.talvalor.office.activity.work.approval.personal.ApprovalNewActivity02;
import com.talvalor.office.activity.work.approval.personal.AuthoritiesAdjustActivity;
import com.talvalor.office.activity.work.approval.personal.DepartureApplyActivity;
import com.talvalor.office.activity.work.approval.personal.PositiveApplyActivity;
import com.talvalor.office.activity.work.approval.personal.RecruitmentApplyActivity;
import com.talvalor.office.activity.work.approval.personal.SalaryAdjustApplyActivity;
import com.talvalor.office.activity.work.approval.personal.SelectApprovalTypeActivity;
import com.talvalor.office.activity.work.attendance.ApplyLeaveActivity;
import com.talvalor.office.activity.work.attendance.BusinessApplyActivity;
import com.talvalor.office.activity.work.attendance.OverTimeReqActivity;
import com.talvalor.office.activity.work.attendance.PaidLeaveActivity;
import com.talvalor.office.activity.work.attendance.ReqOutActivity;
import com.talvalor.office.activity.work.attendance.SignAbortActivity;
import com.talvalor.office.activity.work.clue02.ClueActivity02;
import com.talvalor.office.activity.work.comp_announcement.CompAnnouncementActivity;
import com.talvalor.office.activity.work.contract.ContractMainNewActivity;
import com.talvalor.office.activity.work.customer.MainCustromerListActivity;
import com.talvalor.office.activity.work.dashboard.DashboardActivity;
import com.talvalor.office.activity.work.docment.DocumentActivity;
import com.talvalor.office.activity.work.followrecord.FollowRecordActivity;
import com.talvalor.office.activity.work.metting.MettingRoomMainActivity02;
import com.talvalor.office.activity.work.money_apply.BillingApplyActivity;
import com.talvalor.office.activity.work.money_apply.MoneyPreActivity;
import com.talvalor.office.activity.work.money_apply.MoneyReimburActivity;
import com.talvalor.office.activity.work.money_apply.PayApplyActivity;
import com.talvalor.office.activity.work.product02.ProductMainListActivity03;
import com.talvalor.office.activity.work.ranking_list.RankingListMainActivity;
import com.talvalor.office.activity.work.report.ReportActivity;
import com.talvalor.office.activity.work.sales_target.SalesTargetMainActivity;
import com.talvalor.office.activity.work.schedule.MainScheduleWebViewActivity;
import com.talvalor.office.activity.work.signrecord.SignRecordActivity;
import com.talvalor.office.activity.work.task.MainTaskActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.recyclerView.ACache;
import com.talvalor.office.view.recyclerView.DividerGridItemDecoration;
import com.talvalor.office.view.recyclerView.Item;
import com.talvalor.office.view.recyclerView.MyItemTouchCallback;
import com.talvalor.office.view.recyclerView.OnRecyclerItemClickListener;
import com.talvalor.office.view.recyclerView.VibratorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the title bar and the four category panels, and as the drag
 * listener for MyItemTouchCallback, so the order reached by a finished drag can be cached.
 */
public class SelectWorkModularActivity extends BaseActivity implements View.OnClickListener,
        MyItemTouchCallback.OnDragListener {
    /**
     * Top grid of the modules the user has chosen, backed by results through RecyclerAdapter; its
     * cells can be dragged in edit mode.
     */
    private RecyclerView recyclerView;
    /**
     * Lower grids listing all offered modules: gridView01 shows ItemList01 (twelve cells, the last
     * two blank) and gridView02 shows ItemList02 (eight cells).
     */
    private mGridView gridView01, gridView02;

    /**
     * Attendance panel: ll_signApply is the overlay container that replaces ll_all, ll_01 to ll_06
     * each launch one form, and img_close dismisses it; the money, admin and HR groups below
     * follow the same pattern.
     */
    private LinearLayout ll_signApply, ll_01, ll_02, ll_03, ll_04, ll_05, ll_06;
    private ImageView img_close;
    private LinearLayout ll_moneyApply, ll_money01, ll_money02, ll_money03,
            ll_money04;
    private ImageView img_closeMoney;

    private LinearLayout ll_adminiApply, ll_admini01, ll_admini02, ll_admini03,
            ll_admini04, ll_admini05;
    private ImageView img_closeAdmini;

    private LinearLayout ll_HRApply, ll_HR01, ll_HR02, ll_HR03, ll_HR04,
            ll_HR06;
    private ImageView img_closeHR;

    /**
     * Created in initData around MyItemTouchCallback and attached to recyclerView; the long-press
     * handler calls startDrag on it, so initData must run before any long-press can arrive.
     */
    private ItemTouchHelper itemTouchHelper;
    TextView tv_right;
    TextView tv_title;
    LinearLayout ll_goback, ll, ll_all;
    RecyclerAdapter adapter;
    GridViewAdapter adapter01, adapter02;
    ViewGroup.LayoutParams para01;
    /**
     * Edit-mode flag read by both adapters and the touch listener: false means taps open modules,
     * true means taps add, delete or reorder. onClick flips it each time the title-bar text is
     * tapped.
     */
    Boolean istv_right = false;
    /**
     * Screen width in pixels, measured once in onCreate; GridViewAdapter sizes every lower-grid
     * cell to a quarter of it.
     */
    int screenWidth;
    /**
     * Catalogue of every offered module for the two lower grids; each ItemBean's type field tracks
     * whether its badge shows "add", "added" or nothing, and is updated whenever results gains or
     * loses that title.
     */
    private ArrayList<ItemBean> ItemList01 = new ArrayList<ItemBean>(),
            ItemList02 = new ArrayList<ItemBean>();

    /**
     * The chosen modules in display order. The same list object is handed to RecyclerAdapter, so
     * drags, deletions and additions made through the adapter are what saveWorkModular later joins
     * and submits.
     */
    private List<Item> results = new ArrayList<Item>();

    /**
     * Order matters here: screenWidth must be set before initData builds the grid adapters, and
     * initView must find the views before initData and initEvent use them; the hidden ll stays
     * GONE until edit mode is left again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_work_modular);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
        initView();
        initData();
        initEvent();
        ll.setVisibility(View.GONE);
    }

    /**
     * Looks up every view once and keeps it in fields; the four panel groups (attendance, money,
     * admin, HR) are looked up here but stay in whatever visibility the layout gives them until a
     * module tap opens one.
     */
    private void initView() {
        doTitle();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        gridView01 = (mGridView) findViewById(R.id.GV01);
        gridView02 = (mGridView) findViewById(R.id.GV02);

        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        ll = (LinearLayout) findViewById(R.id.vvv);
        ll_all = (LinearLayout) findViewById(R.id.ll_all);
        // 考勤
        ll_signApply = (LinearLayout) findViewById(R.id.ll_signApply);
        ll_01 = (LinearLayout) findViewById(R.id.ll_signApply_01);
        ll_02 = (LinearLayout) findViewById(R.id.ll_signApply_02);
        ll_03 = (LinearLayout) findViewById(R.id.ll_signApply_03);
        ll_04 = (LinearLayout) findViewById(R.id.ll_signApply_04);
        ll_05 = (LinearLayout) findViewById(R.id.ll_signApply_05);
        ll_06 = (LinearLayout) findViewById(R.id.ll_signApply_06);

        img_close = (ImageView) findViewById(R.id.img_bottom_clost);
        // 财务
        ll_moneyApply = (LinearLayout) findViewById(R.id.ll_moneyApply);
        ll_money01 = (LinearLayout) findViewById(R.id.ll_moneyApply_01);
        ll_money02 = (LinearLayout) findViewById(R.id.ll_moneyApply_02);
        ll_money03 = (LinearLayout) findViewById(R.id.ll_moneyApply_03);
        ll_money04 = (LinearLayout) findViewById(R.id.ll_moneyApply_04);

        img_closeMoney = (ImageView) findViewById(R.id.img_bottom_clost_money);
        // 行政
        ll_adminiApply = (LinearLayout) findViewById(R.id.ll_adminiApply);
        ll_admini01 = (LinearLayout) findViewById(R.id.ll_adminiApply_01);
        ll_admini02 = (LinearLayout) findViewById(R.id.ll_adminiApply_02);
        ll_admini03 = (LinearLayout) findViewById(R.id.ll_adminiApply_03);
        ll_admini04 = (LinearLayout) findViewById(R.id.ll_adminiApply_04);
        ll_admini05 = (LinearLayout) findViewById(R.id.ll_adminiApply_05);

        img_closeAdmini = (ImageView) findViewById(R.id.img_bottom_clost_admini);
        // 人事
        ll_HRApply = (LinearLayout) findViewById(R.id.ll_HRApply);
        ll_HR01 = (LinearLayout) findViewById(R.id.ll_HRApply_01);

        ll_HR02 = (LinearLayout) findViewById(R.id.ll_HRApply_02);
        ll_HR03 = (LinearLayout) findViewById(R.id.ll_HRApply_03);
        ll_HR04 = (LinearLayout) findViewById(R.id.ll_HRApply_04);
        ll_HR06 = (LinearLayout) findViewById(R.id.ll_HRApply_06);

        img_closeHR = (ImageView) findViewById(R.id.img_bottom_clost_HR);
    }

    /**
     * Sets up the title bar: the back area is shown and the right-hand text starts as "管理", which
     * onClick swaps with "完成" on each toggle of edit mode.
     */
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("应用");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("管理");
        tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * Routes every panel container, panel entry and close icon to onClick, then installs the
     * recycler touch listener that handles taps and long-presses on the chosen-module grid.
     */
    private void initEvent() {
        ll_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_signApply.setOnClickListener(this);
        ll_01.setOnClickListener(this);
        ll_02.setOnClickListener(this);
        ll_03.setOnClickListener(this);
        ll_04.setOnClickListener(this);
        ll_05.setOnClickListener(this);
        ll_06.setOnClickListener(this);
        img_close.setOnClickListener(this);

        ll_moneyApply.setOnClickListener(this);
        ll_money01.setOnClickListener(this);
        ll_money02.setOnClickListener(this);
        ll_money03.setOnClickListener(this);
        ll_money04.setOnClickListener(this);
        img_closeMoney.setOnClickListener(this);

        ll_adminiApply.setOnClickListener(this);
        ll_admini01.setOnClickListener(this);
        ll_admini02.setOnClickListener(this);
        ll_admini03.setOnClickListener(this);
        ll_admini04.setOnClickListener(this);
        ll_admini05.setOnClickListener(this);
        img_closeAdmini.setOnClickListener(this);

        ll_HRApply.setOnClickListener(this);
        ll_HR01.setOnClickListener(this);
        ll_HR02.setOnClickListener(this);
        ll_HR03.setOnClickListener(this);
        ll_HR04.setOnClickListener(this);
        ll_HR06.setOnClickListener(this);
        img_closeHR.setOnClickListener(this);

        // OnRecyclerItemClickListener turns touches on recyclerView into onItemClick and
        // onLongClick callbacks carrying the touched ViewHolder.
        recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(
                recyclerView) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Dragging is only started in edit mode; outside it a long-press does nothing, so
                // the order can only change while the user is managing modules.
                if (istv_right) {
                    itemTouchHelper.startDrag(vh);
                    VibratorUtil.Vibrate(SelectWorkModularActivity.this, 70);
                }

            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position indexes straight into results, which holds because the
                // adapter renders results one cell per element in the same order.
                Item item = results.get(vh.getLayoutPosition());
                if (!istv_right) {
                    Intent intent = new Intent();
                    // Dispatch is by display name, so each branch string must match exactly the
                    // names initData puts into Item objects; a name with no branch here is
                    // silently ignored.
                    if ("日程".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this,MainScheduleWebViewActivity.class);
                    } else if ("任务".equals(item.getName())) {
                        intent.setClass(SelectWorkModularActivity.this,
                                MainTaskActivity.class);
                        startActivityForResult(intent, 200);
                    } else if ("申请".equals(item.getName())) {
                        intent.setClass(SelectWorkModularActivity.this,
                                SelectApprovalTypeActivity.class);
                        startActivityForResult(intent, 200);
                    } else if ("审批".equals(item.getName())) {
                        intent.setClass(SelectWorkModularActivity.this,
                                ApprovalNewActivity02.class);
                        startActivityForResult(intent, 200);
                    } else if ("外出打卡".equals(item.getName())) {
                        intent.setClass(SelectWorkModularActivity.this,
                                SignOutActivity.class);
                        startActivity(intent);
                    } else if ("考勤记录".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this,SignRecordActivity.class);
                    } else if ("考勤申请".equals(item.getName())) {
                        // Category entries do not start an activity; they hide the main layout and
                        // show the matching panel, whose own entries are handled in onClick.
                        ll_all.setVisibility(View.GONE);
                        ll_signApply.setVisibility(View.VISIBLE);
                    } else if ("工作汇报".equals(item.getName())) {
                        intent.setClass(SelectWorkModularActivity.this,
                                ReportActivity.class);
                        startActivityForResult(intent, 200);
                    } else if ("财务申请".equals(item.getName())) {
                        ll_all.setVisibility(View.GONE);
                        ll_moneyApply.setVisibility(View.VISIBLE);
                    } else if ("行政申请".equals(item.getName())) {
                        ll_all.setVisibility(View.GONE);
                        ll_adminiApply.setVisibility(View.VISIBLE);
                    } else if ("人事申请".equals(item.getName())) {
                        ll_all.setVisibility(View.GONE);
                        ll_HRApply.setVisibility(View.VISIBLE);
                    } else if ("文档".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this, DocumentActivity.class);
                    } else if ("会议室".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this, MettingRoomMainActivity02.class);
                    } else if ("公司通告".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this,CompAnnouncementActivity.class);
                    } else if ("线索".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this, ClueActivity02.class);
                    } else if ("客户".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this, MainCustromerListActivity.class);
                    } else if ("合同".equals(item.getName())) {
                        intent.putExtra("flag", "1");
                        intent.setClass(SelectWorkModularActivity.this,
                                ContractMainNewActivity.class);
                        startActivity(intent);
                    } else if ("产品".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this, ProductMainListActivity03.class);
                    } else if ("排行榜".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this, RankingListMainActivity.class);
                    } else if ("仪表盘".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this, DashboardActivity.class);
                    } else if ("销售目标".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this, SalesTargetMainActivity.class);
                    } else if ("跟进记录".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this, FollowRecordActivity.class);
                    }else if ("全部".equals(item.getName())) {
                        ActivityUtil.startActivity(SelectWorkModularActivity.this, SelectWorkModularActivity.class);
                    }

                }
            }
        });

    }

    /**
     * Joins the chosen module names with commas in their current order, the same format initData
     * splits on, e.g. results [日程, 任务, 文档] gives "日程,任务,文档". results must hold at least one
     * element, since index 0 is read before the loop.
     */
    private String saveWorkModular() {
        String savestr = results.get(0).getName();
        for (int i = 1; i < results.size(); i++) {
            savestr += ("," + results.get(i).getName());
        }
        return savestr;
    }

    private void settingVHeight() {
    }

    private void initData() {
        // Each comma-separated token is turned into an Item by the chain below; tokens that match
        // no branch are skipped, so unknown or empty names never reach results.
        String[] strcon = SharedPrefUtil.getWorkMoudular().split(",");
        for (int i = 0; i < strcon.length; i++) {
            String st = strcon[i];
            // Each known name maps to a fixed numeric id and icon; the order of results follows
            // the order of the saved string, not the order of this chain.
            if ("日程".equals(st)) {
                results.add(new Item(0, "日程", R.drawable.work_rc));
            } else if ("任务".equals(st)) {
                results.add(new Item(1, "任务", R.drawable.work_rw));
            } else if ("申请".equals(st)) {
                results.add(new Item(1, "申请", R.drawable.work_sq));
            } else if ("审批".equals(st)) {
                results.add(new Item(2, "审批", R.drawable.work_sp));
            } else if ("外出打卡".equals(st)) {
                results.add(new Item(3, "外出打卡", R.drawable.work_wcdk));
            } else if ("考勤记录".equals(st)) {
                results.add(new Item(4, "考勤记录", R.drawable.work_kqjl));
            } else if ("考勤申请".equals(st)) {
                results.add(new Item(5, "考勤申请", R.drawable.work_kqsq));
            } else if ("工作汇报".equals(st)) {
                results.add(new Item(6, "工作汇报", R.drawable.work_gzhb));
            } else if ("财务申请".equals(st)) {
                results.add(new Item(7, "财务申请", R.drawable.work_cwsq));
            } else if ("行政申请".equals(st)) {
                results.add(new Item(8, "行政申请", R.drawable.work_xzsq));
            } else if ("人事申请".equals(st)) {
                results.add(new Item(9, "人事申请", R.drawable.work_rssq));
            } else if ("文档".equals(st)) {
                results.add(new Item(10, "文档", R.drawable.work_wd));
            } else if ("会议室".equals(st)) {
                results.add(new Item(11, "会议室", R.drawable.work_hys));
            } else if ("公司通告".equals(st)) {
                results.add(new Item(12, "公司通告", R.drawable.work_gstg));
            } else if ("线索".equals(st)) {
                results.add(new Item(13, "线索", R.drawable.work_xs));
            } else if ("客户".equals(st)) {
                results.add(new Item(14, "客户", R.drawable.work_kh));
            } else if ("合同".equals(st)) {
                results.add(new Item(15, "合同", R.drawable.work_ht));
            } else if ("产品".equals(st)) {
                results.add(new Item(16, "产品", R.drawable.work_cp));
            } else if ("排行榜".equals(st)) {
                results.add(new Item(17, "排行榜", R.drawable.work_phb));
            } else if ("仪表盘".equals(st)) {
                results.add(new Item(18, "仪表盘", R.drawable.work_ybp));
            } else if ("销售目标".equals(st)) {
                results.add(new Item(19, "销售目标", R.drawable.work_xsmb));
            } else if ("跟进记录".equals(st)) {
                results.add(new Item(20, "跟进记录", R.drawable.work_gjjl));
            }
        }
        // The adapter receives the same results list object, and canMove starts false so no delete
        // badges are shown until edit mode is entered.
        adapter = new RecyclerAdapter(R.layout.item_grid, results, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Four columns, matching MyViewHolder, which sets each cell's height to a quarter of the
        // screen width so the cells come out roughly square.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(this));

        // Drag callbacks from the helper reach RecyclerAdapter.onMove, and the end of a drag
        // reaches onFinishDrag through the listener set here.
        itemTouchHelper = new ItemTouchHelper(new MyItemTouchCallback(adapter)
                .setOnDragListener(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);
        settingVHeight();

        // Parallel arrays describing the first catalogue grid, element i of each going into
        // ItemBean i. Flag 0 marks these as first-grid items; type 2 on the last two blank entries
        // means they never show a badge.
        mFlag01 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        mType01 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2 };
        mPhoto01 = new int[] { R.drawable.work_rc, R.drawable.work_rw,
                R.drawable.work_sq, R.drawable.work_sp, R.drawable.work_wcdk,
                R.drawable.work_kqjl, R.drawable.work_gzhb, R.drawable.work_wd,
                R.drawable.work_hys, R.drawable.work_gstg, R.drawable.white,
                R.drawable.white };
        mTitle01 = new String[] { "日程", "任务", "申请", "审批", "外出打卡", "考勤记录",
                "工作汇报", "文档", "会议室", "公司通告", "", "" };
        // Builds ItemList01 with num equal to the array index, so the first grid's ids run from 0
        // to 11.
        for (int i = 0; i < mTitle01.length; i++) {
            ItemBean item = new ItemBean();
            item.num = i;
            item.title = mTitle01[i];
            item.photo = mPhoto01[i];
            item.type = mType01[i];
            item.flag = mFlag01[i];
            ItemList01.add(item);
        }

        mFlag02 = new int[] { 1, 1, 1, 1, 1, 1, 1, 1 };
        mType02 = new int[] { 0, 0, 0, 0, 0, 0, 0, 0 };
        mPhoto02 = new int[] { R.drawable.work_xs, R.drawable.work_kh,
                R.drawable.work_ht, R.drawable.work_cp, R.drawable.work_phb,
                R.drawable.work_ybp, R.drawable.work_xsmb, R.drawable.work_gjjl };
        mTitle02 = new String[] { "线索", "客户", "合同", "产品", "排行榜", "仪表盘",
                "销售目标", "跟进记录" };

        // Second catalogue: flag 1 marks these as second-grid items, which the grid click handler
        // uses to choose which list to update.
        for (int i = 0; i < mTitle02.length; i++) {
            ItemBean item = new ItemBean();
            // Offsets the ids by 13, so 线索 gets 13 and 跟进记录 gets 20, the same ids initData gives
            // those names when it builds Items from the saved string.
            item.num = i + 13;
            item.title = mTitle02[i];
            item.photo = mPhoto02[i];
            item.type = mType02[i];
            item.flag = mFlag02[i];
            ItemList02.add(item);
        }

        // Marks every catalogue entry whose title appears in the saved list as type 1, so its
        // badge shows as already added; this is a nested scan of each token against both lists.
        for (int i = 0; i < strcon.length; i++) {
            for (int j = 0; j < ItemList01.size(); j++) {
                if (strcon[i].equals(ItemList01.get(j).title)) {
                    ItemList01.get(j).type = 1;
                }
            }
            for (int j = 0; j < ItemList02.size(); j++) {
                if (strcon[i].equals(ItemList02.get(j).title)) {
                    ItemList02.get(j).type = 1;
                }
            }
        }
        // The two blank placeholder cells have empty titles, so an empty token in the saved list
        // would have marked them as added above; forcing type 2 afterwards keeps them badge-free
        // in all cases.
        ItemList01.get(10).type = 2;
        ItemList01.get(11).type = 2;

        // The adapters keep references to ItemList01 and ItemList02 themselves, so later changes
        // to the type fields show after update or notifyDataSetChanged.
        adapter01 = new GridViewAdapter(ItemList01, SelectWorkModularActivity.this, screenWidth);
        gridView01.setAdapter(adapter01);
        adapter02 = new GridViewAdapter(ItemList02, SelectWorkModularActivity.this, screenWidth);
        gridView02.setAdapter(adapter02);
    }

    /**
     * Sends the current module order to the server as extra_info, together with the user and
     * company ids from preferences, and shows a blocking progress dialog until a reply or failure
     * arrives.
     */
    private void submit() {
        // Captured once in a final local so the value saved into preferences on success is exactly
        // the string that was posted, even if results changes while the request is in flight.
        final String workModular = saveWorkModular();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/user/modify-extra";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("extra_info", workModular);
        final ProgressDialog dlg = ProgressDialog.show(
                SelectWorkModularActivity.this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                // The dialog is dismissed first on both the success and failure paths, so a parse
                // error below cannot leave it on screen.
                dlg.dismiss();

                try {
                    // The reply body is decoded as a JSON object; JsonUtil decides whether it
                    // reports success and shows any error message from it.
                    JSONObject obj = new JSONObject(new String(arg2));
                    JsonUtil.toastWrongMsg(SelectWorkModularActivity.this, obj);
                    if (JsonUtil.isSuccess(obj)) {
                        // Preferences are only updated after the server accepts the change, so a
                        // failed submit leaves the previously saved order in place for the next
                        // launch.
                        SharedPrefUtil.setWorkMoudular(workModular);

                        // A broadcast with action "home" tells any registered receiver that the
                        // module list changed before this screen closes.
                        Intent intent = new Intent("home");
                        SelectWorkModularActivity.this.sendBroadcast(intent); // 发送广播
                        tv_right.setText("管理");

                        SelectWorkModularActivity.this.finish(); // 点击完成后自动finish
                    } else {
                        JsonUtil.toastWrongMsg(SelectWorkModularActivity.this, obj);
                    }
                } catch (Exception e) {
                    // Malformed replies are only printed; the activity stays open in non-edit mode
                    // with the dialog already dismissed.
                    e.printStackTrace();
                }
            }

            // On a network failure the new order is neither stored nor retried; the user sees a
            // toast and stays on this screen.
            public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                                  byte[] paramArrayOfByte, Throwable paramThrowable) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /**
     * Each close helper restores the main layout and hides one panel; the panel entries call it
     * right after launching their form, so the panel is gone when the user returns.
     */
    private void closeSignApply() {
        ll_all.setVisibility(View.VISIBLE);
        ll_signApply.setVisibility(View.GONE);
    }

    private void closeMoneyApply() {
        ll_all.setVisibility(View.VISIBLE);
        ll_moneyApply.setVisibility(View.GONE);
    }

    private void closeAdminiApply() {
        ll_all.setVisibility(View.VISIBLE);
        ll_adminiApply.setVisibility(View.GONE);
    }

    private void closeHRApply() {
        ll_all.setVisibility(View.VISIBLE);
        ll_HRApply.setVisibility(View.GONE);
    }

    /**
     * Every click registered in initEvent arrives here, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titlebar_left_ll:
            ActivityUtil.finish(this);
            break;

        case R.id.titlebar_right_Txt:
            // Re-setting both grid adapters makes them rebind on the next layout pass, which runs
            // after istv_right has been flipped at the end of this case, so the badges follow the
            // new mode.
            gridView01.setAdapter(adapter01);
            gridView02.setAdapter(adapter02);
            // Leaving edit mode: delete badges are hidden, the label goes back to "管理", and the
            // new order is submitted. Entering edit mode shows the badges and changes the label to
            // "完成".
            if (istv_right) {
                adapter.update(results, false);
                tv_right.setText("管理");
                submit();
            } else {

                adapter.update(results, true);
                tv_right.setText("完成");
                ll.setVisibility(View.GONE);
            }
            // Flipped last, so the branch above sees the mode that was active before the tap.
            istv_right = istv_right ? false : true;
            break;
        // Taps on the panel container itself, outside its entries, close the panel like the close
        // icon does.
        case R.id.ll_signApply:
            closeSignApply();
            break;
        case R.id.ll_signApply_01:
            // The form is launched first and the panel closed afterwards; the same
            // launch-then-close order is used by every panel entry below.
            ActivityUtil.startActivity(SelectWorkModularActivity.this, ApplyLeaveActivity.class);
            closeSignApply();
            break;
        case R.id.ll_signApply_02:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, SignAbortActivity.class);
            closeSignApply();
            break;
        case R.id.ll_signApply_03:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, ReqOutActivity.class);
            closeSignApply();
            break;
        case R.id.ll_signApply_04:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, BusinessApplyActivity.class);
            closeSignApply();
            break;
        case R.id.ll_signApply_05:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, OverTimeReqActivity.class);
            closeSignApply();
            break;
        case R.id.ll_signApply_06:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, PaidLeaveActivity.class);
            closeSignApply();
            break;
        case R.id.img_bottom_clost:
            closeSignApply();
            break;
        case R.id.ll_moneyApply:
            closeMoneyApply();
            break;
        case R.id.ll_moneyApply_01:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, MoneyReimburActivity.class);
            closeMoneyApply();
            break;
        case R.id.ll_moneyApply_02:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, MoneyPreActivity.class);
            closeMoneyApply();
            break;
        case R.id.ll_moneyApply_03:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, PayApplyActivity.class);
            closeMoneyApply();
            break;
        case R.id.ll_moneyApply_04:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, BillingApplyActivity.class);
            closeMoneyApply();
            break;
        case R.id.img_bottom_clost_money:
            closeMoneyApply();
            break;
        case R.id.ll_adminiApply:
            closeAdminiApply();
            break;
        case R.id.ll_adminiApply_01:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, AkikoApplyActivity.class);
            closeAdminiApply();
            break;
        case R.id.ll_adminiApply_02:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, EntertainApplyActivity.class);
            closeAdminiApply();
            break;
        case R.id.ll_adminiApply_03:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, BusinessCardApplyActivity.class);
            closeAdminiApply();
            break;
        case R.id.ll_adminiApply_04:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, ActivityApplyActivity.class);
            closeAdminiApply();
            break;
        case R.id.ll_adminiApply_05:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, CertifApplyActivity.class);
            closeAdminiApply();
            break;
        case R.id.img_bottom_clost_admini:
            closeAdminiApply();
            break;
        case R.id.ll_HRApply:
            closeHRApply();
            break;
        case R.id.ll_HRApply_01:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, RecruitmentApplyActivity.class);
            closeHRApply();
            break;
        case R.id.ll_HRApply_02:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, PositiveApplyActivity.class);
            closeHRApply();
            break;
        case R.id.ll_HRApply_03:

            ActivityUtil.startActivity(SelectWorkModularActivity.this, AuthoritiesAdjustActivity.class);
            closeHRApply();
            break;
        case R.id.ll_HRApply_04:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, SalaryAdjustApplyActivity.class);

            closeHRApply();
            break;

        case R.id.ll_HRApply_06:
            ActivityUtil.startActivity(SelectWorkModularActivity.this, DepartureApplyActivity.class);

            closeHRApply();
            break;
        case R.id.img_bottom_clost_HR:
            closeHRApply();
            break;
        default:
            break;
        }
    }

    /**
     * Called when a drag ends; stores the reordered list in ACache under "items". The cast holds
     * because results is always the ArrayList created at field initialisation.
     */
    @Override
    public void onFinishDrag() {
        ACache.get(this).put("items", (ArrayList<Item>) results);
    }

    /**
     * Adapter for the chosen-module grid; it also receives the drag and swipe callbacks from
     * MyItemTouchCallback and applies them to its list.
     */
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder>
            implements MyItemTouchCallback.ItemTouchAdapter {
        private Context context;
        /**
         * When true, cells show the grey delete badge and onMove reorders the list; when false,
         * onMove refuses the move with a toast.
         */
        boolean canMove = false;
        /**
         * Shadows the activity's results inside this class; every caller passes the activity's
         * list, so both names refer to the same object.
         */
        private List<Item> results;
        private int src;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public ImageView imageView, imgDel;

            /**
             * Uses the adapter's context field, which onCreateViewHolder sets before constructing
             * the holder, so a holder created any other way would find it unset.
             */
            public MyViewHolder(View itemView) {
                super(itemView);

                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);
                int width = wm.getDefaultDisplay().getWidth();
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                // Height is a quarter of the display width to match the four-column grid, e.g. a
                // width of 1080 px gives cells 270 px high.
                layoutParams.height = width / 4;
                itemView.setLayoutParams(layoutParams);
                textView = (TextView) itemView.findViewById(R.id.item_text);
                imageView = (ImageView) itemView.findViewById(R.id.item_img);
                imgDel = (ImageView) itemView.findViewById(R.id.item_img_flag);
            }
        }

        /**
         * src is the layout resource inflated for each cell.
         */
        public RecyclerAdapter(int src, List<Item> results, boolean canMove) {
            this.canMove = canMove;
            this.results = results;
            this.src = src;
        }

        /**
         * Swaps in a list and an edit flag and redraws every cell, so badges appear or vanish at
         * once when edit mode toggles.
         */
        public void update(List<Item> results, boolean canMove) {
            this.canMove = canMove;
            this.results = results;
            notifyDataSetChanged();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Kept for the holder constructor and for the toast in onMove.
            context = parent.getContext();
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    src, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            holder.imageView.setImageResource(results.get(position).getImg());
            holder.textView.setText(results.get(position).getName());
            // The delete badge appears only in edit mode; its listener is attached in every mode,
            // but the badge is GONE outside edit mode.
            if (canMove) {
                holder.imgDel.setVisibility(View.VISIBLE);
                holder.imgDel
                        .setImageResource(R.drawable.work_modularokdelect_gary);
            } else {
                holder.imgDel.setVisibility(View.GONE);
            }

            // The position is read from the holder when the badge is tapped, so it stays correct
            // after a drag has moved the cell without a rebind.
            holder.imgDel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Deletion is refused while 8 or fewer modules remain, so a delete always
                    // leaves at least 8; e.g. with 9 chosen one delete is allowed and the next is
                    // refused.
                    if (results.size() <= 8) {
                        Toast.makeText(SelectWorkModularActivity.this,
                                "最少选择8项", Toast.LENGTH_SHORT).show();
                    } else {
                        // The position is read at tap time because drags move cells without
                        // rebinding; NO_POSITION means the holder is no longer bound, so the tap
                        // is ignored.
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) {
                            return;
                        }
                        String str = results.get(pos).getName();
                        // The removal happens on the shared results list, then the outer adapter
                        // redraws with badges still visible.
                        results.remove(pos);
                        adapter.update(results, true);
                        // The removed title becomes addable again: its catalogue entry in
                        // whichever list holds it goes back to type 0, so the red add badge
                        // returns in the lower grids.
                        for (int i = 0; i < ItemList01.size(); i++) {
                            if (str.equals(ItemList01.get(i).title)) {
                                ItemList01.get(i).type = 0;
                            }
                        }
                        for (int i = 0; i < ItemList02.size(); i++) {
                            if (str.equals(ItemList02.get(i).title)) {
                                ItemList02.get(i).type = 0;
                            }
                        }
                        adapter01.update(ItemList01);
                        adapter02.update(ItemList02);

                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return results.size();
        }

        // 在条目的位置发生改变时
        @Override
        public void onMove(int fromPosition, int toPosition) {
            // Moves the dragged element by adjacent swaps, shifting the elements in between by
            // one; e.g. from 1 to 3 swaps (1,2) then (2,3), so element 1 ends at index 3 and
            // elements 2 and 3 move up to 1 and 2.
            if (canMove) {
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(results, i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(results, i, i - 1);
                    }
                }
                // Only the move is announced, not a full redraw, so bound holders keep stale
                // adapter positions; this is why the delete badge reads getAdapterPosition when
                // tapped.
                notifyItemMoved(fromPosition, toPosition);
            } else {
                // Moves are refused outside edit mode with a toast, and the list stays unchanged.
                Toast.makeText(context, "NO!!!", Toast.LENGTH_SHORT).show();
            }
        }

        // 在条目侧滑删除时
        @Override
        public void onSwiped(int position) {
            // Removes the element from the shared list without touching the catalogue badges or
            // the 8-item minimum that the delete badge enforces.
            results.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Seed arrays filled in initData and copied into ItemList01 and ItemList02; only the lists are
     * read after that.
     */
    private int[] mFlag01, mType01, mFlag02, mType02, mPhoto01, mPhoto02;
    private String[] mTitle01, mTitle02;

    /**
     * View cache for one lower-grid cell, stored as the cell view's tag so recycled views skip the
     * findViewById lookups.
     */
    private static class ViewHolder {
        LinearLayout ll;
        TextView tv;
        ImageView Img, ImgFlag;
    }

    /**
     * Adapter for both catalogue grids. In edit mode a tap on a type-0 cell appends that module to
     * results; otherwise a tap opens the module just as the top grid does.
     */
    public class GridViewAdapter extends BaseAdapter {
        private Context mContext;
        private ArrayList<ItemBean> mItemList;
        ViewGroup.LayoutParams para;

        /**
         * The screenWidth parameter is not stored; cell sizing in getView reads the activity's
         * field of the same name.
         */
        public GridViewAdapter(ArrayList<ItemBean> ItemList, Context context,
                               int screenWidth) {
            this.mItemList = ItemList;
            mContext = context;
        }

        /**
         * Takes the same list object back in most calls and relies on notifyDataSetChanged to
         * redraw the changed badge types.
         */
        public void update(ArrayList<ItemBean> ItemList) {
            this.mItemList = ItemList;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list shows as an empty grid instead of failing.
            return mItemList != null ? mItemList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return mItemList != null ? mItemList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // item and pos are captured as final so the click listener created below acts on the
            // cell as bound, even if the view is later recycled and rebound.
            final ItemBean item = mItemList.get(position);
            final int pos = position;
            ViewHolder holder;
            // A new cell is inflated and sized only when there is no recycled view; recycled views
            // keep their holder and size through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.work_gridview_item_new, null);
                holder.ll = (LinearLayout) convertView
                        .findViewById(R.id.work_gridview_item_LL);
                holder.tv = (TextView) convertView
                        .findViewById(R.id.work_gridview_item_TxtTitle);
                holder.Img = (ImageView) convertView
                        .findViewById(R.id.work_gridview_item_Img);
                holder.ImgFlag = (ImageView) convertView
                        .findViewById(R.id.item_img_flag);

                // Each cell is made square at a quarter of the screen width, e.g. 1080 px gives
                // 270 × 270.
                para = holder.ll.getLayoutParams();
                para.width = screenWidth / 4;
                para.height = screenWidth / 4;
                holder.ll.setLayoutParams(para);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (pos == 13 || pos == 14 || pos == 15) {
                holder.tv.setVisibility(View.GONE);
                holder.Img.setVisibility(View.GONE);
            } else {
                holder.tv.setVisibility(View.VISIBLE);
                holder.Img.setVisibility(View.VISIBLE);
            }
            holder.tv.setText(item.title);
            holder.Img.setImageResource(item.photo);
            // Picks the badge image from type: 0 shows the red add icon, 1 the grey added icon,
            // and any other value a blank image.
            if (item.type == 0) {
                holder.ImgFlag.setVisibility(View.VISIBLE);
                holder.ImgFlag.setImageResource(R.drawable.work_modularokadd_red);
            } else if (1 == item.type) {
                holder.ImgFlag.setVisibility(View.VISIBLE);
                holder.ImgFlag.setImageResource(R.drawable.work_modularok_gary);
            } else {
                holder.ImgFlag.setVisibility(View.GONE);
                holder.ImgFlag.setImageResource(R.drawable.white);
            }
            // Visibility is overridden by mode: badges show only in edit mode, so the type-based
            // choice above only sets which image is shown.
            if (istv_right) {
                holder.ImgFlag.setVisibility(View.VISIBLE);
            } else {
                holder.ImgFlag.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind, so it always refers to the item currently
            // shown in this cell.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    /**
                     * type 0：添加图标；1：灰色添加成功图标； 2：没图标
                     * */
                    if (istv_right) {
                        // Adding is refused once 11 modules are chosen; together with the delete
                        // check, the top grid stays between 8 and 11 entries as long as it started
                        // in that range.
                        if (results.size() == 11) {
                            Toast.makeText(SelectWorkModularActivity.this,
                                    "最多选择11项", Toast.LENGTH_SHORT).show();
                        } else {
                            // flag tells which catalogue list this cell came from, 0 for the first
                            // grid and 1 for the second, so the matching list is the one updated
                            // at pos.
                            if (item.flag == 0) {
                                // Only type-0 cells can be added, which keeps an already-added
                                // title from appearing twice in results; the new Item reuses the
                                // catalogue's num, title and icon.
                                if (item.type == 0) {
                                    results.add(new Item(item.num, item.title,
                                            item.photo));
                                    adapter.update(results, true);
                                    // pos is the cell's index in its own grid, which equals the
                                    // index in ItemList01 because this adapter renders that list
                                    // one cell per element.
                                    ItemList01.get(pos).type = 1;
                                    adapter01.update(ItemList01);
                                } else if (1 == item.flag) {

                                }
                            } else {
                                if (item.type == 0) {
                                    results.add(new Item(item.num, item.title,
                                            item.photo));
                                    adapter.update(results, true);
                                    ItemList02.get(pos).type = 1;
                                    adapter02.update(ItemList02);
                                } else if (1 == item.flag) {

                                }
                            }
                        }
                    } else {
                        // Outside edit mode a tap opens the module by title, with the same
                        // branches as the top grid's onItemClick, so both must be kept in step
                        // when modules are added.
                        Intent intent = new Intent();
                        if ("日程".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this, MainScheduleWebViewActivity.class);
                        } else if ("任务".equals(item.title)) {
                            intent.setClass(SelectWorkModularActivity.this,
                                    MainTaskActivity.class);
                            startActivityForResult(intent, 200);
                        } else if ("申请".equals(item.title)) {
                            intent.setClass(SelectWorkModularActivity.this,
                                    SelectApprovalTypeActivity.class);
                            startActivityForResult(intent, 200);
                        } else if ("审批".equals(item.title)) {
                            intent.setClass(SelectWorkModularActivity.this,
                                    ApprovalNewActivity02.class);
                            startActivityForResult(intent, 200);
                        } else if ("外出打卡".equals(item.title)) {
                            intent.setClass(SelectWorkModularActivity.this,
                                    SignOutActivity.class);
                            startActivity(intent);
                        } else if ("考勤记录".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this, SignRecordActivity.class);
                        } else if ("考勤申请".equals(item.title)) {
                            ll_all.setVisibility(View.GONE);
                            ll_signApply.setVisibility(View.VISIBLE);
                        } else if ("工作汇报".equals(item.title)) {
                            intent.setClass(SelectWorkModularActivity.this,
                                    ReportActivity.class);
                            startActivityForResult(intent, 200);
                        } else if ("财务申请".equals(item.title)) {
                            ll_all.setVisibility(View.GONE);
                            ll_moneyApply.setVisibility(View.VISIBLE);
                        } else if ("行政申请".equals(item.title)) {
                            ll_all.setVisibility(View.GONE);
                            ll_adminiApply.setVisibility(View.VISIBLE);
                        } else if ("人事申请".equals(item.title)) {
                            ll_all.setVisibility(View.GONE);
                            ll_HRApply.setVisibility(View.VISIBLE);
                        } else if ("文档".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this, DocumentActivity.class);
                        } else if ("会议室".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this, MettingRoomMainActivity02.class);
                        } else if ("公司通告".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this,CompAnnouncementActivity.class);
                        } else if ("线索".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this, ClueActivity02.class);
                        } else if ("客户".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this, MainCustromerListActivity.class);
                        } else if ("合同".equals(item.title)) {
                            intent.putExtra("flag", "1");
                            intent.setClass(SelectWorkModularActivity.this,
                                    ContractMainNewActivity.class);
                            startActivity(intent);
                        } else if ("产品".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this, ProductMainListActivity03.class);
                        } else if ("排行榜".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this, RankingListMainActivity.class);
                        } else if ("仪表盘".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this, DashboardActivity.class);
                        } else if ("销售目标".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this, SalesTargetMainActivity.class);
                        } else if ("跟进记录".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this, FollowRecordActivity.class);
                        } else if ("全部".equals(item.title)) {
                            ActivityUtil.startActivity(SelectWorkModularActivity.this, SelectWorkModularActivity.class);
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * One catalogue entry for the lower grids; num becomes the Item id when the entry is added to
     * results.
     */
    public static class ItemBean {
        public int num;
        public String title;
        public int photo;
        /**
         * 0 for entries of the first catalogue grid and 1 for the second; read by the grid click
         * handler to choose which list's type to update.
         */
        public int flag;
        /**
         * type 0：添加图标；1：灰色添加成功图标；
         * */
        public int type;
    }
}
