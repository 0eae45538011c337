/*
 * Lets the user edit an existing business-trip application passed in through Intent extras, then
 * posts the changed fields back to the server. onCreate reads the record's values into fields,
 * initView binds the views and setData fills them in, while getLeaderName loads the approver names
 * in the background for display only. City and approval flow come back from child activities
 * through onActivityResult, and ticket booking modes and dates come from dialogs; each choice
 * updates both a view and the matching field. Submitting runs checkParam, which validates the
 * views and copies the shown dates into begin_date and end_date. A confirm dialog then calls
 * LoadData, which sends those fields and closes the screen with RESULT_OK when the server reports
 * success.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.activity.work.report.AddDayReportActivity;
import com.talvalor.office.activity.work.report.AddDayReportActivity.Item;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 编辑出差申请
 */
public class UpdataBusinessApplyActivity extends BaseActivity implements OnClickListener{
    private LinearLayout ly_goback;
    private TextView title, tv_title_right, tv_apply_type,tv_per_approver,tv_start_time,tv_end_time, tv_go_ticket,tv_backticket;
    private EditText et_dec_content;
    private RelativeLayout rl_apply_starttime,rl_apply_endtime,mRl_select_way;
    private TextView mTv_approval_flow;
    private String mNode_name;
    /**
     * 审批人
     */
    List<Item> reportObjeceList = new ArrayList<AddDayReportActivity.Item>();
    /**
     * Shared by both date pickers: each callback overwrites its year, month and day before
     * formatting, so it only holds the most recently picked date.
     */
    protected Calendar mDate = Calendar.getInstance();
    /**
     * Set from DateUtil.DateToLong when a start date is picked; dateEnd is set the same way when a
     * return date is picked.
     */
    String dateStr = "";
    String dateEnd = "";
    /**
     * Fallback for the date pickers when the matching view has no date yet; it is captured once,
     * when the activity is created.
     */
    Calendar today = Calendar.getInstance();
    /**
     * Return-ticket booking code sent as end_ticket: "1" for self-booked, "2" for company-booked,
     * and empty until one is known. type1 holds the same codes for the outbound ticket and is sent
     * as begin_ticket.
     */
    private String type = "";
    private String type1="";
    /**
     * Id of the chosen approval flow. It starts from the extra and is replaced by the result of
     * request 400, and submission is refused while it is empty.
     */
    String node_name_id = "";
    /**
     * Id of the application being edited, sent as "id" so the server updates that record.
     */
    String item_id ="";
    /**
     * These two hold the booking labels as shown, not the codes; setData maps them to type1 and
     * type.
     */
    String begin_ticket ="";
    String end_ticket ="";
    String city_code ="";
    /**
     * These start out as passed in, but checkParam overwrites both with the text of the date views
     * just before submission.
     */
    String begin_date ="";
    String end_date ="";
    String reason ="";
    String city ="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activty_businessout_apply_new);
        // Any extra may be null when the caller left it out; setData skips null values, so those
        // views keep their layout defaults.
        item_id = getIntent().getStringExtra("item_id");
        begin_ticket = getIntent().getStringExtra("begin_ticket");
        end_ticket = getIntent().getStringExtra("end_ticket");
        city_code = getIntent().getStringExtra("city_code");
        begin_date = getIntent().getStringExtra("begin_date");
        end_date = getIntent().getStringExtra("end_date");
        reason = getIntent().getStringExtra("reason");
        city = getIntent().getStringExtra("city");
        node_name_id = getIntent().getStringExtra("node_name_id");
        mNode_name = getIntent().getStringExtra("node_name");

        // Must come after the extras are read, because initView shows mNode_name and calls
        // setData, which reads the fields.
        initView();
        // Runs asynchronously; the approver names appear only after the response arrives.
        getLeaderName();//获取汇报对象
    }
    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("编辑出差申请");
        tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("提交");
        RelativeLayout rl_gogn = (RelativeLayout) findViewById(R.id.rl_gogn);
        rl_gogn.setVisibility(View.GONE);
        tv_apply_type = (TextView) findViewById(R.id.tv_apply_type);
        tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);// 出发时间,返程时间
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);//出发时间,返程时间
        rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);
        tv_go_ticket = (TextView) findViewById(R.id.tv_go_ticket);//去程
        tv_backticket = (TextView) findViewById(R.id.tv_backticket);//回程
        mTv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);//审批流程
        mRl_select_way = (RelativeLayout) findViewById(R.id.rl_select_way);
        et_dec_content = (EditText) findViewById(R.id.et_dec_content);
        mRl_select_way.setOnClickListener(this);
        ly_goback.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        tv_apply_type.setOnClickListener(this);
        rl_apply_starttime.setOnClickListener(this);
        rl_apply_endtime.setOnClickListener(this);
        tv_go_ticket.setOnClickListener(this);
        tv_backticket.setOnClickListener(this);
        mTv_approval_flow.setText(mNode_name); //设置默认审批流程
        setData();
    }
    private void setData() {
        if(city != null){
            tv_apply_type.setText(city);
        }
        if(begin_date != null){
            tv_start_time.setText(begin_date);
        }
        if(end_date != null){
            tv_end_time.setText(end_date);
        }
        if(begin_ticket != null){
            tv_go_ticket.setText(begin_ticket);
        }
        if(end_ticket != null){
            tv_backticket.setText(end_ticket);
        }
        // Maps the shown labels back to codes, so an unchanged ticket choice is still submitted as
        // a code. A label matching neither option leaves the code empty.
        if("公司预订".equals(begin_ticket)){
            type1 ="2";
        }else if("自己预订".equals(begin_ticket)){
            type1 ="1";
        }
        if("公司预订".equals(end_ticket)){
            type ="2";
        }else if("自己预订".equals(end_ticket)){
            type ="1";
        }
        if(reason != null){
            et_dec_content.setText(reason);
        }
    }
    @Override
    public void onClick(View v) {
        // Created on every click, but only the approval-flow and city branches fill and use it.
        Intent intent= new Intent();
        switch (v.getId()) {
            case R.id.rl_apply_starttime:
                showStartDate();// 出发时间
                break;
            case R.id.rl_apply_endtime:
                showEndDate();
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.rl_select_way:
                // The flow chooser receives type "19", and its result comes back under request
                // code 400 in onActivityResult.
                intent.putExtra("type","19");
                intent.setClass(UpdataBusinessApplyActivity.this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent,400);
               break;
            case R.id.tv_apply_type:
                // The city picker's result comes back under request code 200.
                intent.putExtra("flag", "1");
                intent.setClass(this, ProviceListActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_go_ticket:
                dialoggoTicket();
                break;
            case R.id.titlebar_right_Txt:
                // Validation runs before the confirm dialog, and LoadData runs only after the user
                // confirms, so begin_date and end_date already hold the view values by then.
                if(checkParam()){
                    ActivityUtil.dialog(UpdataBusinessApplyActivity.this, new ActivityUtil.onConfirmListener() {
                        @Override
                        public void confirmListener(Dialog dialog) {
                            dialog.dismiss();
                            LoadData();
                        }
                    });
                }
                break;
            case R.id.tv_backticket:
                dialogcomeTicket();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. A child that returns without data is skipped by the null
        // checks, so the earlier values stay.
        switch (requestCode) {
            case 200:
                if (data != null) {
                    // city_code is what the server receives; city is only for display.
                    city = data.getExtras().getString("cityname");
                    city_code = data.getExtras().getString("citycode");
                    tv_apply_type.setText(city);
                }
                break;
            case 400:
                if (data != null) {
                    // Replaces the flow id that checkParam requires and LoadData sends.
                    node_name_id = data.getExtras().getString("node_name_id");
                    mTv_approval_flow.setText(data.getExtras().getString("node_name"));
                }
                break;
        }
    }

    /**
     * 去程选择客票类型
     */
    private void dialoggoTicket() {
        // Each of the two options sets its label on tv_go_ticket and its code in type1, so the
        // shown label and the submitted code stay in step.
        View dialogView = View.inflate(this, R.layout.dialog_ticket_type, null);
        final TextView tv_man = (TextView) dialogView.findViewById(R.id.tv_man);
        final TextView tv_women = (TextView) dialogView.findViewById(R.id.tv_women);
        tv_man.setText("自己预订");
        tv_women.setText("公司预订");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(dialogView);
        dialog.show();
        tv_man.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_go_ticket.setText(tv_man.getText().toString().trim());
                type1= "1";
                dialog.cancel();
            }
        });
        tv_women.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_go_ticket.setText(tv_women.getText().toString().trim());
                type1="2";
                dialog.cancel();
            }
        });
    }
    /**
     * 返回客票类型
     */
    private void dialogcomeTicket() {
        // Works like dialoggoTicket but for the return ticket and type; it reuses the
        // dialog_select_sex layout with its two entries relabelled as booking options.
        View dialogView = View.inflate(this, R.layout.dialog_select_sex, null);
        final TextView tv_man = (TextView) dialogView.findViewById(R.id.tv_man);
        final TextView tv_women = (TextView) dialogView.findViewById(R.id.tv_women);
        tv_man.setText("自己预订");
        tv_women.setText("公司预订");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(dialogView);
        dialog.show();
        tv_man.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_backticket.setText(tv_man.getText().toString().trim());
                type = "1";
                dialog.cancel();
            }
        });
        tv_women.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_backticket.setText(tv_women.getText().toString().trim());
                type = "2";
                dialog.cancel();
            }
        });
    }
    /**
     * 显示出发日期dialog
     */
    private void showStartDate() {
        String exsits_time = tv_start_time.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;
        // Text longer than four characters is read as yyyy-MM-dd. Shorter or empty text leaves all
        // three at 0, and the picker then opens on today.
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        // The stored month is one-based and the picker's is zero-based, hence month - 1: a shown
        // month of 03 opens the picker at index 2, which is March. Any part left at 0 falls back
        // to the matching part of today.
        Dialog dlg = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        mDate.set(Calendar.YEAR, year);
                        // monthOfYear is already zero-based like Calendar.MONTH, so it goes in
                        // unchanged.
                        mDate.set(Calendar.MONTH, monthOfYear);
                        mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat date_format = new SimpleDateFormat(
                                "yyyy-MM-dd", Locale.US);
                        String date = date_format.format(mDate.getTime());
                        dateStr = DateUtil.DateToLong(date,"yyyy-MM-dd");
                        // Only the view changes here; begin_date picks up this text when
                        // checkParam runs.
                        tv_start_time.setText(date);

                    }
                }, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today
                .get(Calendar.MONTH) : month - 1, day == 0 ? today
                .get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();

    }
    /**
     * 显示结束日期dialog
     */
    private void showEndDate() {
        // Same as showStartDate, but it reads and writes the return date view and sets dateEnd.
        String exsits_time = tv_end_time.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        Dialog dlg = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        mDate.set(Calendar.YEAR, year);
                        mDate.set(Calendar.MONTH, monthOfYear);
                        mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat date_format = new SimpleDateFormat(
                                "yyyy-MM-dd", Locale.US);
                        String date = date_format.format(mDate.getTime());
                        dateEnd = DateUtil.DateToLong(date,"yyyy-MM-dd");
                        tv_end_time.setText(date);

                    }
                }, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today
                .get(Calendar.MONTH) : month - 1, day == 0 ? today
                .get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();

    }
    /**
     * 返回的dialog
     */
    private void dialog() {
        // Confirms leaving the editor: the right button finishes the activity without sending
        // anything, and the left one only closes the dialog.
        View dialogView = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) dialogView.findViewById(R.id.tv_title);
        Button tv_left = (Button) dialogView.findViewById(R.id.tv_left);
        Button tv_right = (Button) dialogView.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(dialogView);
        dialog.show();
        tv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();// 退出编辑
                dialog.cancel();
            }
        });

    }
    /**
     * 获取汇报对象
     */
    private void getLeaderName() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workspace.example/apis/common/leader";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());

        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // JsonUtil.isSuccess decides whether the body counts as success; if it does,
                    // the "result" array is parsed into Item objects that replace
                    // reportObjeceList.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        String json = obj.getString("result");
                        reportObjeceList = JSON.parseArray(json, Item.class);
                        // Names are joined with commas in list order, so entries A, B and C give
                        // "A,B,C". An empty result makes get(0) throw; the catch below only prints
                        // it, and the approver view keeps its text.
                        String reportObject = reportObjeceList.get(0).name; //默认第一个审批人
                        if(reportObjeceList.size()>1){
                            for(int i=1;i<reportObjeceList.size();i++){  //取出汇报对象名字
                                reportObject = reportObject+","+reportObjeceList.get(i).name;
                            }
                        }
                        tv_per_approver.setText(reportObject);
                    } else {
                        JsonUtil.toastWrongMsg(UpdataBusinessApplyActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                toast("请检查网络");
            }
        });
    }

    /**
     * 出差申请数据提交
     */
    private void LoadData() {
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        String url = "http://app.workspace.example/apis/on-business/update-on-bus01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("id", item_id);
        params.put("company_id", SharedPrefUtil.getCompID());
        // The ticket parameters carry the codes in type1 and type, not the labels. The reason is
        // read from the edit box at send time rather than from the reason field.
        params.put("node_name_id",node_name_id);
        params.put("city_code", city_code);
        params.put("begin_date", begin_date);
        params.put("end_date", end_date);
        params.put("begin_ticket", type1);
        params.put("end_ticket", type);
        params.put("reason", et_dec_content.getText().toString().trim());

        // Shown until the request finishes; both callbacks dismiss it before doing anything else.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody){
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // RESULT_OK tells the calling screen that the record was updated, before
                        // this one closes.
                        setResult(RESULT_OK);
                        ActivityUtil.finish(UpdataBusinessApplyActivity.this);
                    } else {
                        JsonUtil.toastWrongMsg(UpdataBusinessApplyActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                 // The error text is read from a JSON "message" key. With no body, a non-JSON body
                 // or no such key, the exception is printed and no toast appears.
                 String msg =   new JSONObject(new String(responseBody)).getString("message");
                    toast(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * 非空判断
     */
    private boolean checkParam() {
        // Checks run in order and stop at the first problem, so each attempt shows at most one
        // toast.
        boolean isOk = true;
        // The shown dates are copied here, so this must run before LoadData, which sends these
        // fields.
        begin_date =  tv_start_time.getText().toString().trim();
        end_date = tv_end_time.getText().toString().trim();
        if (TextUtils.isEmpty(tv_apply_type.getText().toString().trim())) {
            isOk = false;
            toast("城市名称为空");
        }else if (TextUtils.isEmpty(tv_backticket.getText().toString().trim())) {
            isOk = false;
            toast("请选择购票方式");
        }else if (TextUtils.isEmpty(tv_go_ticket.getText().toString().trim())) {
            isOk = false;
            toast("请选择购票方式");
        }else if (TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
            isOk = false;
            toast("返程日期为空");
        }else if (TextUtils.isEmpty(tv_start_time.getText().toString().trim())) {
            isOk = false;
            toast("出发日期为空");
        }else if (TextUtils.isEmpty(node_name_id)) {
            isOk = false;
            toast("未选择审批流");
        } else {
            // Dates are compared only once every field is present. A start after the return fails,
            // and equal dates pass. If either date fails to parse, the exception is ignored and
            // isOk stays true.
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
            Date dt1;
            try {
                dt1 = sdf.parse(begin_date);
                Date dt2 = sdf.parse(end_date);
                if (dt1.compareTo(dt2) > 0) {
                    isOk = false;
                    toast("返程日期小于出发日期");
                }
            }catch (Exception e){}
        }
        return isOk;
    }

}
