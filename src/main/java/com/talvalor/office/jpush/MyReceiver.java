/*
 * Handles broadcasts from the JPush SDK. Every incoming broadcast first posts a "jpush_msg" event
 * on the default EventBus. The JSON in the push's extra field is then parsed into the type,
 * item_id, work_user_id and work_id fields. The intent action decides what follows: registration,
 * custom-message, notification-arrived, rich-push and unknown actions are only logged. When the
 * user taps a notification, the numeric string in type picks a destination screen and the extras
 * it needs, the whole push bundle is merged in, and the screen is started in a new task. The
 * parsed values live in instance fields, so the routing step reads whatever the parse left there,
 * including anything this instance held before that the current push did not overwrite.
 */
package com.talvalor.office.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.talvalor.office.MainActivity;
import com.talvalor.office.activity.msg.CareListActivity;
import com.talvalor.office.activity.msg.SysNoticeActivity;
import com.talvalor.office.activity.work.approve.DepartureApplyDetialActivity;
import com.talvalor.office.activity.work.approve.FinancialReimbursementDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsPurchaseDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsUseDetialActivity;
import com.talvalor.office.activity.work.approve.PositiveApplyDetailActivity;
import com.talvalor.office.activity.work.approve.VacateDetialActivity;
import com.talvalor.office.activity.work.office.schedule.ScheduleDetailsActivity;
import com.talvalor.office.activity.work.office.task.TaskDetialActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    /**
     * Values parsed from the push's JSON extra. They start as empty strings and change only when
     * the JSON parses and the matching key is present, so after a failed or partial parse they
     * keep whatever this instance held before.
     */
    private String extras ="";
    private String type ="";
    private String item_id ="";
    private String work_id ="";
    private String work_user_id ="";
    /**
     * Called by the system for each broadcast routed to this receiver. The work has two phases:
     * the extra JSON is parsed into the fields, then the code branches on the intent action. Only
     * the notification-opened branch starts an activity.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // getExtras can return null when the intent carries no extras; the first use of the bundle
        // sits inside the try below, so a failure there is caught and printed.
        Bundle bundle = intent.getExtras();
        // Posted for every broadcast, before the action is checked, so subscribers to this plain
        // string event are notified of registration and log-only broadcasts as well as real
        // messages.
        EventBus.getDefault().post("jpush_msg");
        try{
            // EXTRA_EXTRA holds the push's additional fields as a JSON string. It is null when the
            // push carried none, and in that case the fields are left unchanged.
            extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if(extras!=null){
                JSONObject json=new JSONObject(extras);
                // JSONObject.getString throws when a key is missing, so one absent key stops the
                // reads after it. For example, with type and item_id present but work_user_id
                // absent, work_id is never assigned and keeps its earlier value. getString also
                // turns a number such as 7 into the text "7", which is the form the comparisons
                // below expect.
                type = json.getString("type");
                item_id = json.getString("item_id");
                work_user_id = json.getString("work_user_id");
                work_id = json.getString("work_id");
            }
        } catch (Exception e) {
            // Parse errors are printed and swallowed so the action handling below still runs,
            // using whatever the fields currently hold.
            e.printStackTrace();
        }

        // Registration broadcasts carry the device's registration id, which is only logged here
        // and not stored.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Custom messages that do not show a notification are logged with their body; no
            // screen is opened for them.
            Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接收到推送下来的通知");
            // Bundle.getInt returns 0 when the key is absent, so a missing id is logged as 0.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "用户点击打开了通知");
            // Starts with no target component. Only a matching type branch below gives it one, and
            // the check before startActivity relies on that.
            Intent intent2 = new Intent();
            // type is compared as text with the constant on the left, so an empty type matches no
            // branch. Types with no branch, such as 4, 19, 20, 49 to 52 or 55, leave intent2
            // without a target and nothing is opened.
            if("1".equals(type)){
                intent2.setClass(context, SysNoticeActivity.class);
            }else if("2".equals(type)){//跳转到首页
                // Types 1 to 3 only choose a screen: the parsed ids are not added, although the
                // push bundle is still attached further down.
                intent2.setClass(context, MainActivity.class);
            }else if("3".equals(type)){//跳转到消息页面
                intent2.setClass(context, CareListActivity.class);
            }else if("5".equals(type)){//日程
                // For schedules the id travels under the key item_id; for tasks (type 6) the same
                // value is sent as task_id instead.
                intent2.putExtra("item_id",item_id);
                intent2.setClass(context, ScheduleDetailsActivity.class);
            }else if("6".equals(type)){//任务
                intent2.putExtra("task_id",item_id);
                intent2.setClass(context, TaskDetialActivity.class);
            }else if("7".equals(type)){//请假申请 显示审批按钮
                // From here on, approval pushes come in pairs of codes. The first code of each
                // pair sets flag "0" and the second sets flag to an empty string; every other
                // extra is the same within the pair. Each pair also carries its own internal type
                // code, which differs from the push code: push 7 is sent as type 1 and push 9 as
                // type 2.
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","1");//请假审批
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("8".equals(type)){//请假申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","1");//请假审批
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("9".equals(type)){//加班申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                // Pushes 9 and 10 reuse the leave screen with internal type 2. The screen is
                // chosen by class, and the kind of request is told apart only by this extra.
                intent2.putExtra("type","2");//加班
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("10".equals(type)){//加班申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","2");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("11".equals(type)){//外出申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","3");//外出
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("12".equals(type)){//外出申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","3");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("13".equals(type)){//出差申请显示审批按钮
                // The extras are added in a different order here. Intent extras are keyed by name,
                // so the order has no effect on what the screen receives.
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("type","6");//出差审批
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("14".equals(type)){//出差申请隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","6");//出差审批
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("15".equals(type)){//物品采购申请应显示审批按钮
                // Pushes 15 and 16 map to internal type 5 on VacateDetialActivity. Pushes 58 and
                // 59 further down are a separate route, with type 24 on
                // GoodsPurchaseDetialActivity.
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","5");//物品采购审批
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("16".equals(type)){//物品采购申请应隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","5");//物品采购审批
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("17".equals(type)){//差旅报销申请显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                // The internal codes do not follow the push codes in order: push 17 becomes 4
                // while push 15 became 5.
                intent2.putExtra("type","4");//差旅报销审批
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("18".equals(type)){//差旅报销申请隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","4");//差旅报销审批
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("21".equals(type)){//费用报销
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","7");//费用报销
                // Pushes 21 and 22 share internal type 7 but open
                // FinancialReimbursementDetialActivity rather than the shared leave screen; within
                // the pair only flag differs.
                intent2.setClass(context, FinancialReimbursementDetialActivity.class);
            }else if("22".equals(type)){//费用报销
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","7");//费用报销
                intent2.setClass(context, FinancialReimbursementDetialActivity.class);
            }else if("23".equals(type)){//探亲申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                // Internal codes in this stretch are assigned out of order: 23 gives 10, 25 gives
                // 8, 27 gives 9 and 29 gives 11.
                intent2.putExtra("type","10");//探亲
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("24".equals(type)){//探亲申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","10");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("25".equals(type)){//婚假申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","8");//婚假
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("26".equals(type)){//婚假申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","8");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("27".equals(type)){//产假申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","9");//产假
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("28".equals(type)){//产假申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","9");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("29".equals(type)){//丧假申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","11");//丧假
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("30".equals(type)){//丧假申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","11");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("31".equals(type)){//离岗申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","12");//离岗
                // Pushes 31 and 32 carry internal type 12 to DepartureApplyDetialActivity, one of
                // the few destinations other than the shared leave screen.
                intent2.setClass(context, DepartureApplyDetialActivity.class);
            }else if("32".equals(type)){//离岗申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","12");
                intent2.setClass(context, DepartureApplyDetialActivity.class);
            }else if("33".equals(type)){//印章申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                // Push 33 maps to internal 15, while push 35 below maps to 13 and push 37 to 14,
                // so adding a code means checking this table rather than counting.
                intent2.putExtra("type","15");//印章申请
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("34".equals(type)){//印章申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","15");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("35".equals(type)){//招待申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","13");//招待
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("36".equals(type)){//招待申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","13");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("37".equals(type)){//转正申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","14");//转正
                // Pushes 37 and 38 go to PositiveApplyDetailActivity with internal type 14.
                intent2.setClass(context, PositiveApplyDetailActivity.class);
            }else if("38".equals(type)){//转正申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","14");
                intent2.setClass(context, PositiveApplyDetailActivity.class);
            }else if("39".equals(type)){//周报月报申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","16");//周报月报
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("40".equals(type)){//周报月报申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","16");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("41".equals(type)){//工作联系单申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","17");//工作联系单申请
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("42".equals(type)){//工作联系单申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","17");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("43".equals(type)){//收文阅知申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                // workflow_id is put before workflow_node_userid here. The resulting set of extras
                // is the same as in the other approval branches.
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","18");//收文阅知
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("44".equals(type)){//收文阅知申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","18");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("45".equals(type)){//公章申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","19");//公章
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("46".equals(type)){//公章申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","19");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("47".equals(type)){//业务申请单--商务合同申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","20");//商务合同申请
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("48".equals(type)){//业务申请单--商务合同申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","20");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("53".equals(type)){//业务申请单--技术合同申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                // Pushes 53 and 54 map to internal type 22. Internal type 21 is never produced by
                // this receiver.
                intent2.putExtra("type","22");//技术合同申请
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("54".equals(type)){//业务申请单--技术合同申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","22");
                intent2.setClass(context, VacateDetialActivity.class);
            }else if("56".equals(type)){//物品使用申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","23");//物品使用
                // Pushes 56 and 57 go to GoodsUseDetialActivity with internal type 23.
                intent2.setClass(context, GoodsUseDetialActivity.class);
            }else if("57".equals(type)){//物品使用申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","23");
                intent2.setClass(context, GoodsUseDetialActivity.class);
            }else if("58".equals(type)){//物品采购申请 显示审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","0");//手动
                intent2.putExtra("type","24");//物品采购
                // Pushes 58 and 59 use internal type 24. Any push type not matched by this point
                // falls through with no component set.
                intent2.setClass(context, GoodsPurchaseDetialActivity.class);
            }else if("59".equals(type)){//物品采购申请 隐藏审批按钮
                intent2.putExtra("item_id",item_id);
                intent2.putExtra("workflow_node_userid",work_user_id);
                intent2.putExtra("workflow_id",work_id);
                intent2.putExtra("flag","");
                intent2.putExtra("type","24");
                intent2.setClass(context, GoodsPurchaseDetialActivity.class);
            }
            // Runs after the branch extras, so any key in the push bundle with the same name as an
            // extra set above replaces it. All other keys from the received bundle are forwarded
            // to the opened screen as well.
            intent2.putExtras(bundle);
            // A receiver's context is not an Activity, so starting an activity from it requires
            // FLAG_ACTIVITY_NEW_TASK. setFlags also replaces any flags set earlier on intent2.
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //打开自定义的Activity
            if (intent2.getComponent() != null) {
                // Reached only when a branch set a class. For unmatched types, tapping the
                // notification does nothing beyond the EventBus post and the parse at the top.
                context.startActivity(intent2);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            // Rich-push callbacks are logged with the EXTRA_EXTRA string, the same JSON already
            // parsed at the top of the method.
            Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else {
            // Any other action delivered to this receiver is only logged with its action name.
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }
}
