/*
 * Shows a paged list of notices fetched from a server. The user can filter by category, mark one
 * item or all items read, and open a detail screen chosen by each notice's numeric type code.
 * onCreate binds views, registers with EventBus and calls initView, which wires the item clicks,
 * shows a wait dialog, starts an automatic pull-to-refresh and fetches the category list. Every
 * list request goes through loadData, which clears mdatas for page 1 and appends to it otherwise,
 * while mpage holds the next page to ask for. Read state is changed locally first and then sent to
 * the server, and String events on EventBus tell other screens about it.
 */
package com.talvalor.office.activity.msg;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.approve.DepartureApplyDetialActivity;
import com.talvalor.office.activity.work.approve.FinancialReimbursementDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsPurchaseDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsUseDetialActivity;
import com.talvalor.office.activity.work.approve.PositiveApplyDetailActivity;
import com.talvalor.office.activity.work.approve.VacateDetialActivity;
import com.talvalor.office.activity.work.office.comp_announcement.CompAnnounDetialActivity;
import com.talvalor.office.activity.work.office.meeting_room.MeetingRoomApplyDeticalActivity;
import com.talvalor.office.activity.work.office.schedule.ScheduleDetailsActivity;
import com.talvalor.office.activity.work.office.task.TaskDetialActivity;
import com.talvalor.office.activity.work.office.work_report.WorkReportDetailsActivity;
import com.talvalor.office.activity.work.sell.client.ClientDetailsActivity;
import com.talvalor.office.activity.work.sell.clue.ClueDetailsActivity;
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.adapter.SysNoticeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.Item;
import com.talvalor.office.entity.SysNoticeEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.LoadMore.ListViewFinal;
import com.talvalor.office.view.LoadMore.OnLoadMoreListener;
import com.talvalor.office.view.refresh.PtrClassicFrameLayout;
import com.talvalor.office.view.refresh.PtrDefaultHandler;
import com.talvalor.office.view.refresh.PtrFrameLayout;
import com.talvalor.office.view.refresh.PtrHandler;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 系统通知界面
 */

public class SysNoticeActivity extends BaseActivity {
    /**
     * Header and empty-state views injected by ButterKnife; they are null until ButterKnife.bind
     * runs in onCreate.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Preferences wrapper that supplies the user id and company id sent with every request.
     */
    private SharedPutils sp;
    /**
     * The notice list, with load-more support; its load-more callback asks for page mpage.
     */
    private ListViewFinal lv;
    private PtrClassicFrameLayout ptr;
    private SysNoticeAdapter adapter;
    /**
     * Number of the next page to request; loadData sets it to the fetched page plus one after each
     * successful fetch, so after page 1 arrives it is 2.
     */
    private int mpage = 1;
    /**
     * Backing list shared with the adapter, which is built on this same instance, so it is changed
     * in place and never reassigned; click positions index straight into it.
     */
    private List<SysNoticeEntity.ResultBean> mdatas=new ArrayList<>();
    /**
     * Categories from the server; an entry's key is sent as category when the user picks the value
     * at the same position in types.
     */
    private List<Item> typelist=new ArrayList<>();
    /**
     * Display values taken from typelist in the same order, so position i in the filter dialog
     * maps to typelist entry i.
     */
    private List<String> types=new ArrayList<>();
    /**
     * Category sent with each list request; it starts as "0" and changes only when a filter is
     * picked.
     */
    private String category="0";
    /**
     * Scratch values set by the type switch in the item click handler and passed to the detail
     * screen; because they are fields, they keep their last values between clicks.
     */
    private String flag="";
    private String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_activity_sysnotice);
        ButterKnife.bind(this);
        // Registration happens before any String event can arrive; onDestroy undoes it so the bus
        // holds no reference to a destroyed screen.
        EventBus.getDefault().register(this);
        // initView uses the injected views, so it must run after ButterKnife.bind.
        initView();
    }

    /**
     * Sets up the title, menu icon, adapter and click routing, then shows a wait dialog that the
     * first loadData callback dismisses, starts the refresh and fetches the filter categories.
     */
    private void initView() {
        tvTitle.setText("系统通知");
        lv = (ListViewFinal) findViewById(R.id.lv);
        ptr = (PtrClassicFrameLayout) findViewById(R.id.ptr);
        sp = SharedPutils.getPreferences(context);
        rlRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.drawable.icon_menu);
        // The adapter wraps mdatas itself, so any later clear or addAll shows up after
        // notifyDataSetChanged.
        adapter = new SysNoticeAdapter(this, mdatas);
        lv.setAdapter(adapter);
        // Each click picks a detail screen from the item's type string and passes item_id under
        // the key that screen reads; approval screens also get the applicant, workflow and node
        // user ids, a flag and a screen type.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chain below compares this as a string; only the final else parses it as an
                // integer.
                String messag_type = mdatas.get(position).getType();
                if (messag_type.equals("4")){//企业公告
                    Intent intent = new Intent(context, CompAnnounDetialActivity.class);
                    intent.putExtra("ID",mdatas.get(position).getItem_id());
                    startActivity(intent);
                }else if(messag_type.equals("5")){//日程
                    Intent intent = new Intent(context,ScheduleDetailsActivity.class);
                    intent.putExtra("item_id",mdatas.get(position).getItem_id());
                    startActivity(intent);
                }else if(messag_type.equals("6")){//任务
                    Intent intent = new Intent(context,TaskDetialActivity.class);
                    intent.putExtra("task_id",mdatas.get(position).getItem_id());
                    startActivity(intent);
                }else if (messag_type.equals("19")){
                    Intent intent = new Intent(context, ContractDetailsActivity.class);
                    intent.putExtra("userid",mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id",mdatas.get(position).getItem_id());

                    intent.putExtra("flag","0");
                    intent.putExtra("workflow_id",mdatas.get(position).getWork_id());
                    intent.putExtra("work_user_id",mdatas.get(position).getWork_user_id());
                    intent.putExtra("type","21");
                    startActivity(intent);
                }else if (messag_type.equals("20")){
                    Intent intent = new Intent(context, ContractDetailsActivity.class);
                    intent.putExtra("userid",mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id",mdatas.get(position).getItem_id());
                    intent.putExtra("flag","1");
                    intent.putExtra("workflow_id",mdatas.get(position).getWork_id());
                    intent.putExtra("work_user_id",mdatas.get(position).getWork_user_id());
                    intent.putExtra("type","21");
                    startActivity(intent);
                }else if (messag_type.equals("21")){//财务报销
                    // Same pair pattern: 21 sends flag "0" and 22 sends "1", both with screen type
                    // "7".
                    Intent intent = new Intent(context, FinancialReimbursementDetialActivity.class);
                    intent.putExtra("userid",mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id",mdatas.get(position).getItem_id());
                    intent.putExtra("flag","0");
                    intent.putExtra("workflow_id",mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid",mdatas.get(position).getWork_user_id());
                    intent.putExtra("type","7");
                    startActivity(intent);
                }else if (messag_type.equals("22")){//财务报销
                    Intent intent = new Intent(context, FinancialReimbursementDetialActivity.class);
                    intent.putExtra("userid",mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id",mdatas.get(position).getItem_id());
                    intent.putExtra("flag","1");
                    intent.putExtra("workflow_id",mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid",mdatas.get(position).getWork_user_id());
                    intent.putExtra("type","7");
                    startActivity(intent);
                }else if (messag_type.equals("31")){//离职申请
                    // 31 and 32 differ only in flag, "0" and "1", and both use screen type "12".
                    Intent intent = new Intent(context, DepartureApplyDetialActivity.class);
                    intent.putExtra("userid",mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id",mdatas.get(position).getItem_id());
                    intent.putExtra("flag","0");
                    intent.putExtra("workflow_id",mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid",mdatas.get(position).getWork_user_id());
                    intent.putExtra("type","12");
                    startActivity(intent);
                }else if (messag_type.equals("32")){//离职申请
                    Intent intent = new Intent(context, DepartureApplyDetialActivity.class);
                    intent.putExtra("userid",mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id",mdatas.get(position).getItem_id());
                    intent.putExtra("flag","1");
                    intent.putExtra("workflow_id",mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid",mdatas.get(position).getWork_user_id());
                    intent.putExtra("type","12");
                    startActivity(intent);
                }else if (messag_type.equals("37")){//转正申请
                    // 37 and 38 differ only in flag and both use screen type "14".
                    Intent intent = new Intent(context, PositiveApplyDetailActivity.class);
                    intent.putExtra("userid",mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id",mdatas.get(position).getItem_id());
                    intent.putExtra("flag","0");
                    intent.putExtra("workflow_id",mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid",mdatas.get(position).getWork_user_id());
                    intent.putExtra("type","14");
                    startActivity(intent);
                }else if (messag_type.equals("38")){//转正申请
                    Intent intent = new Intent(context, PositiveApplyDetailActivity.class);
                    intent.putExtra("userid",mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id",mdatas.get(position).getItem_id());
                    intent.putExtra("flag","1");
                    intent.putExtra("workflow_id",mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid",mdatas.get(position).getWork_user_id());
                    intent.putExtra("type","14");
                    startActivity(intent);
                }else if (messag_type.equals("49")){//会议申请

                    // Codes 49 and 51 open the same meeting room screen, passing only the item id
                    // as room_time_id.
                    Intent it=new Intent(context,MeetingRoomApplyDeticalActivity.class);
                    it.putExtra("room_time_id",mdatas.get(position).getItem_id());
                    startActivity(it);

                }else if (messag_type.equals("51")){//会议申请
                    Intent it=new Intent(context,MeetingRoomApplyDeticalActivity.class);
                    it.putExtra("room_time_id",mdatas.get(position).getItem_id());
                    startActivity(it);

                }else if (messag_type.equals("50")){//工作汇报
                    // Codes 50 and 52 both open the report screen with the item id as reportid.
                    Intent intent = new Intent(context, WorkReportDetailsActivity.class);
                    intent.putExtra("reportid", mdatas.get(position).getItem_id());
                    startActivity(intent);
                }else if (messag_type.equals("52")){//工作汇报
                    Intent intent = new Intent(context, WorkReportDetailsActivity.class);
                    intent.putExtra("reportid", mdatas.get(position).getItem_id());
                    startActivity(intent);
                }else if (messag_type.equals("55")){//任务
                    // Code 55 opens the same task screen as code 6, with the same extra.
                    Intent intent=new Intent(context, TaskDetialActivity.class);
                    intent.putExtra("task_id",mdatas.get(position).getItem_id());
                    startActivity(intent);
                }else if (messag_type.equals("56")){//物品领用
                    // 56 and 57 differ only in flag and both use screen type "23".
                    Intent intent = new Intent(context, GoodsUseDetialActivity.class);
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "0");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type","23");
                    startActivity(intent);
                }else if (messag_type.equals("57")){//物品领用
                    Intent intent = new Intent(context, GoodsUseDetialActivity.class); intent.putExtra("userid", mdatas.get(position).getApplicant_user_id()); intent.putExtra("item_id", mdatas.get(position).getItem_id()); intent.putExtra("flag", "1"); intent.putExtra("workflow_id", mdatas.get(position).getWork_id()); intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type","23");
                    startActivity(intent);
                }else if (messag_type.equals("58")){//物品申购
                    // 58 sends flag "0" and 59 sends "1", both with screen type "24".
                    Intent intent = new Intent(context, GoodsPurchaseDetialActivity.class); intent.putExtra("userid", mdatas.get(position).getApplicant_user_id()); intent.putExtra("item_id", mdatas.get(position).getItem_id()); intent.putExtra("flag", "0"); intent.putExtra("workflow_id", mdatas.get(position).getWork_id()); intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type","24");
                    startActivity(intent);
                }else if (messag_type.equals("59")){//物品申购
                    Intent intent = new Intent(context, GoodsPurchaseDetialActivity.class);
                    intent.putExtra("userid", mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id", mdatas.get(position).getItem_id());
                    intent.putExtra("flag", "1");
                    intent.putExtra("workflow_id", mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid", mdatas.get(position).getWork_user_id());
                    intent.putExtra("type","24");
                    startActivity(intent);
                }else if (messag_type.equals("60")){
                    // Codes 60 and 61 open client and clue details with the item id alone and no
                    // workflow extras.
                    Intent intent=new Intent(context,ClientDetailsActivity.class);
                    intent.putExtra("custorm_id",mdatas.get(position).getItem_id());
                    startActivity(intent);
                }else if (messag_type.equals("61")){
                    Intent intent=new Intent(context,ClueDetailsActivity.class);
                    intent.putExtra("clueID",mdatas.get(position).getItem_id());
                    startActivity(intent);
                }else {
                    // 其余审批类型：偶数为已办，奇数为待办
                    switch (Integer.parseInt(messag_type)){
                        // Each pair maps to one screen type; for example, code 13 gives flag "0"
                        // and type "6", and code 14 gives flag "1" and type "6". There is no
                        // default, so a code not listed keeps the flag and type left by the
                        // previous click, or empty strings before any click.
                        case 7://审批待办
                            flag="0";
                            type="1";
                            break;
                        case 8://审批已办
                            flag="1";
                            type="1";
                            break;
                        case 9://补卡待办
                            flag="0";
                            type="2";
                            break;
                        case 10://补卡已办
                            flag="1";
                            type="2";
                            break;
                        case 11://请假待办
                            flag="0";
                            type="3";
                            break;
                        case 12://请假已办
                            flag="1";
                            type="3";
                            break;
                        case 13://出差待办
                            flag="0";
                            type="6";
                            break;
                        case 14://出差已办
                            flag="1";
                            type="6";
                            break;
                        case 15://加班待办
                            flag="0";
                            type="5";
                            break;
                        case 16://加班已办
                            flag="1";
                            type="5";
                            break;
                        case 17://外出待办
                            flag="0";
                            type="4";
                            break;
                        case 18://外出已办
                            flag="1";
                            type="4";
                            break;
                        case 23:
                            flag="0";
                            type="10";
                            break;
                        case 24:
                            flag="1";
                            type="10";
                            break;
                        case 25://活动审批
                            flag="0";
                            type="8";
                            break;
                        case 26://活动审批
                            flag="1";
                            type="8";
                            break;
                        case 27://物品审批
                            flag="0";
                            type="9";
                            break;
                        case 28://物品审批
                            flag="1";
                            type="9";
                            break;
                        case 29:
                            flag="0";
                            type="11";
                            break;
                        case 30:
                            flag="1";
                            type="11";
                            break;
                        case 33:
                            flag="0";
                            type="15";
                            break;
                        case 34:
                            flag="1";
                            type="15";
                            break;
                        case 35:
                            flag="0";
                            type="13";
                            break;
                        case 36:
                            flag="1";
                            type="13";
                            break;
                        case 39:
                            flag="0";
                            type="16";
                            break;
                        case 40:
                            flag="1";
                            type="16";
                            break;
                        case 41:
                            flag="0";
                            type="17";
                            break;
                        case 42:
                            flag="1";
                            type="17";
                            break;
                        case 43:
                            flag="0";
                            type="18";
                            break;
                        case 44:
                            flag="1";
                            type="18";
                            break;
                        case 45:
                            flag="0";
                            type="19";
                            break;
                        case 46:
                            flag="1";
                            type="19";
                            break;
                        case 47:
                            flag="0";
                            type="20";
                            break;
                        case 48:
                            flag="1";
                            type="20";
                            break;
                        case 53:
                            flag="0";
                            type="22";
                            break;
                        case 54:
                            flag="1";
                            type="22";
                            break;
                    }
                    // Every code that reaches the switch opens this one approval screen; only flag
                    // and type tell it which kind and state to show.
                    Intent intent=new Intent(context,VacateDetialActivity.class);
                    intent.putExtra("userid",mdatas.get(position).getApplicant_user_id());
                    intent.putExtra("item_id",mdatas.get(position).getItem_id());
                    intent.putExtra("flag",flag);
                    intent.putExtra("workflow_id",mdatas.get(position).getWork_id());
                    intent.putExtra("workflow_node_userid",mdatas.get(position).getWork_user_id());
                    intent.putExtra("type",type);
                    startActivity(intent);
                }
                // The item is marked read and the list redrawn before the server call below, so
                // the dot disappears at once even if that call fails, in which case only a toast
                // appears.
                mdatas.get(position).setFlag("1");
                adapter.notifyDataSetChanged();
                // Other String subscribers get "redpoint"; this screen also receives it in getdel,
                // which ignores it.
                EventBus.getDefault().post("redpoint");
                //执行取消红点
                cancleRedPoint(mdatas.get(position).getRecord_id());
            }
        });
        // Shown before the refresh starts; loadData's callbacks dismiss it.
        showWaitDialog("",false,null);
        initPtr();
        // Runs alongside the first page load; until it succeeds types is empty and the filter
        // dialog lists nothing.
        loadType();
    }

    /**
     * 接收审批完成通知后刷新界面
     */
    @Subscribe
    public void getdel(String str) {
        // Every String posted on the default bus arrives here, including this screen's own
        // "redpoint" and "allread"; only "approve_finish" triggers an action, reloading page 1 so
        // the list reflects an approval finished on a detail screen.
        if (str.equals("approve_finish")){
            loadData(1);
        }
    }
    /**
     * Menu anchored under the given view with two actions: filter, which opens the category
     * dialog, and mark all read, which asks for confirmation first.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_report, null);
        // The final true makes the window focusable, so it receives key events such as back.
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        LinearLayout llallread = (LinearLayout) contentView.findViewById(R.id.ll_allread);
        LinearLayout llfilter = (LinearLayout) contentView.findViewById(R.id.ll_filter);
        llfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the next dialog opens, so the two never stack.
                popupWindow.dismiss();
                showtypeDialog();
            }
        });
        llallread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                showAlertDialog("", "确定标记为全部已阅？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        // Position 1 is the second button, "确定", so only confirming calls allRead;
                        // cancelling or dismissing just closes the dialog.
                        if (position == 1) {
                            allRead();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
            }
        });
        // 设置好参数之后再show
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        // With the interceptor passing touches through, this background lets a tap outside the
        // window dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
        // Drops down below the anchor, which onClick passes as rlRight.
        popupWindow.showAsDropDown(view);
    }

    /**
     * Hooks up both ways of loading: pulling down reloads page 1, and reaching the end of the list
     * loads mpage.
     */
    private void initPtr() {
        ptr.setLastUpdateTimeRelateObject(this);
        // Horizontal drags do not start a refresh.
        ptr.disableWhenHorizontalMove(true);
        ptr.setEnabledNextPtrAtOnce(true);
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }
        });

        lv.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // mpage already names the page after the last one loaded, so nothing is
                // incremented here.
                loadData(mpage);
            }
        });
        // Triggers onRefreshBegin, which makes the first loadData(1) call.
        ptr.autoRefresh();
    }

    /**
     * Requests one page for the current category and merges it: page 1 replaces mdatas and later
     * pages are appended. Every path ends the matching indicator, refreshComplete for page 1 and
     * onLoadMoreComplete otherwise, so neither keeps spinning.
     */
    private void loadData(final int page) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("category", category);
        params.put("page", page + "");
        OkHttpUtils.get()
                .url("https://app.notice-host.example/apis/common/news-list01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                        // page tells which indicator was started: 1 means pull-to-refresh or a
                        // reload, and any other value means load-more.
                        if (page == 1) {
                            ptr.refreshComplete();
                        } else {
                            lv.onLoadMoreComplete();
                        }
                        // Runs on any network error, whichever page was requested.
                        lv.showFailUI();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // A code other than "200" goes to the else branch; a malformed body or
                            // missing field throws into the catch, which also ends the indicator.
                            String code = JSONObject.parseObject(response).getString("code");
                            if (code.equals("200")) {
                                List<SysNoticeEntity.ResultBean> news = JSON.parseArray(JSONObject.parseObject(response).getString("result"), SysNoticeEntity.ResultBean.class);
                                if (page == 1) {
                                    // The list is cleared only after the new page arrives, so the
                                    // old rows stay visible during the request.
                                    mdatas.clear();
                                    ptr.refreshComplete();
                                    // An empty first page swaps the list for the empty view; an
                                    // empty later page does not change visibility.
                                    if (news.size() == 0) {
                                        llEmpty.setVisibility(View.VISIBLE);
                                        ptr.setVisibility(View.GONE);
                                    } else {
                                        llEmpty.setVisibility(View.GONE);
                                        ptr.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    lv.onLoadMoreComplete();
                                }

                                // For example, after loadData(1) succeeds mpage is 2, so the next
                                // load-more asks for page 2; after that it becomes 3.
                                mpage = page + 1;
                                mdatas.addAll(news);
                                //判断数据够不够
                                if (news.size() < 3) {
                                    lv.setHasLoadMore(false);
                                } else {
                                    lv.setHasLoadMore(true);
                                }
                                // Only the success path redraws; on errors mdatas stays as it was.
                                adapter.notifyDataSetChanged();
                            } else {
                                // A non-200 reply keeps the current rows and load-more state and
                                // shows the server's message.
                                if (page == 1) {
                                    ptr.refreshComplete();
                                } else {
                                    lv.onLoadMoreComplete();
                                }
                                ToastUtil.showToast(context, JSONObject.parseObject(response).getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (page == 1) {
                                ptr.refreshComplete();
                            } else {
                                lv.onLoadMoreComplete();
                            }
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    /**
     * Asks the server to clear every red dot for this user and company while a wait dialog blocks
     * the screen; only after success does it reload page 1 and post "allread" on the bus.
     */
    private void allRead() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("https://app.notice-host.example/apis/common/cancel-all-red")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        // Both callbacks dismiss the wait dialog shown at the start.
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");

                            if (code.equals("200")) {
                                // The list is reloaded rather than changed locally, so the read
                                // flags shown come from the server.
                                loadData(1);
                                EventBus.getDefault().post("allread");

                            } else {
                                // A non-200 reply shows the server's message, and the list is not
                                // reloaded.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Clears the red dot of one record on the server by record_id; the caller has already set the
     * local flag, and a failure does not change it back.
     */
    private void cancleRedPoint(String recordid){
        Map<String,String> params=new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        params.put("record_id",recordid);
        OkHttpUtils.get()
                .url("https://app.notice-host.example/apis/common/cancel-red")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Success is silent; only a non-200 code shows the server's message.
                            if (!code.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
    /**
     * Fetches the filter categories, called once from initView; on success it fills typelist and
     * appends each entry's value to types in the same order.
     */
    private void loadType() {
        Map<String,String>params=new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        OkHttpUtils.get()
                .url("https://app.notice-host.example/apis/common/news-type")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                String result =JSONObject.parseObject(response).getString("result");
                                // typelist becomes the parsed list and types is filled from it in
                                // order, so index i in both names the same category.
                                typelist= JSON.parseArray(result, Item.class);
                                for (int i = 0; i < typelist.size(); i++) {
                                    types.add(typelist.get(i).getValue());
                                }
                            } else {
                                // On failure both lists stay empty and the filter dialog shows no
                                // rows.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Bottom sheet listing the names in types; picking one sets category to the key at the same
     * index in typelist and reloads page 1 with it.
     */
    private void showtypeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style)
                .create();
        // The window's attributes and layout are applied after show, replacing the dialog's
        // default content.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;// 显示在底部
        // Spans the full device width and stays at the bottom because of the gravity set above.
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common); // 设置窗口里的布局
        // This local lv hides the field of the same name; it is the dialog's list, not the notice
        // list.
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("选择类别筛选");
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, types);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // position indexes types, which lines up with typelist, so picking the third name
                // sends the third entry's key.
                category=typelist.get(position).getKey();
                // Page 1 clears mdatas, so the filtered results replace the old rows and mpage
                // restarts at 2 afterwards.
                loadData(1);
            }
        });
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog; category keeps its current value.
                dialog.dismiss();
            }
        });
    }

    /**
     * ButterKnife sends both header buttons here: back closes the screen, and the right menu icon
     * opens the popup beneath itself.
     */
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                showPopupWindow(rlRight);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate; after this, no String event reaches getdel.
        EventBus.getDefault().unregister(this);//注销eventBus
    }

}
