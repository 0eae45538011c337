/*
 * Collects an overtime request (type, start and end date-times, hours, description and an approval
 * flow) and posts it to the server, while the approver names are loaded by a GET as soon as the
 * screen opens. Start and end are each picked in two steps, a date picker then a time picker, and
 * the chosen day is kept in a field so the time callback can prefix it. The approval flow comes
 * back from ChooseApprovalFlowActivity through onActivityResult and is kept in node_name_id. On
 * submit, checkParam validates the inputs and copies the shown start and end texts into starttime
 * and endtime, which LoadData then sends, so validation must run before the request. Leaving the
 * screen by back press goes through a confirmation dialog.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.activity.work.report.AddDayReportActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.TimePickerDialogView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddOvertimeApplyActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ly_goback;
    private TextView title;
    private TextView tv_title_right;
    private TextView tv_per_approver;//上级审批人

    private TextView tv_apply_type;//加班类型
    private TextView tv_start_time;//开始时间
    private TextView tv_end_time;//结束时间

    private RelativeLayout rl_apply_starttime;//开始时间
    private RelativeLayout rl_apply_endtime;//结束时间
    private EditText et_applynum;//加班小时数
    private EditText et_dec_content;//描述输入框
    private TextView mTv_approval_flow;//审批流
    private RelativeLayout mRl_select_way;//选择审批流
    /**
     * Replaced with the list parsed from the leader response on each successful load; only the
     * name of each item is used, to build the approver text.
     */
    List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<>();

    /**
     * Overwritten by checkParam from the start text view just before submit, and sent by LoadData
     * as begin_time.
     */
    String starttime=" ";//开始时间
    String endtime = "";//结束时间

    /**
     * Shared by both date pickers: each onDateSet overwrites its year, month and day and then
     * formats only the date part, so the time fields it holds never reach the output.
     */
    protected Calendar mDate = Calendar.getInstance();
    String dateStr = "";
    /**
     * Captured when the activity is created and used as the initial date of both pickers, so they
     * open on that day rather than on the current one.
     */
    Calendar today = Calendar.getInstance();
    /**
     * Stays "0" until an option in dialogOverType sets 1, 2 or 3; checkParam checks the type
     * label, not this field.
     */
    private String type = "0";//加班类型
    /**
     * Empty until request 400 returns RESULT_OK with data; checkParam refuses to submit while it
     * is empty.
     */
    String node_name_id = "";//审批流id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overtime_new_apply);
        initView();
        // Runs after initView because its callback writes to tv_per_approver, which initView looks
        // up.
        getLeaderName();
    }

    private void initView(){
        ly_goback = (LinearLayout)findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title =(TextView) findViewById(R.id.titlebar_title);
        title.setText("加班申请");
        tv_title_right = (TextView)findViewById(R.id.titlebar_right_Txt);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("提交");

        tv_per_approver = (TextView)findViewById(R.id.tv_per_approver);
        tv_apply_type = (TextView)findViewById(R.id.tv_apply_type);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView)findViewById(R.id.tv_end_time);

        rl_apply_starttime = (RelativeLayout)findViewById(R.id.rl_apply_starttime);
        rl_apply_endtime = (RelativeLayout)findViewById(R.id.rl_apply_endtime);

        RelativeLayout rl_gogn = (RelativeLayout)findViewById(R.id.rl_gogn);
        rl_gogn.setVisibility(View.GONE);

        et_applynum = (EditText)findViewById(R.id.et_applynum);
        et_dec_content = (EditText)findViewById(R.id.et_dec_content);
        mTv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
        mRl_select_way = (RelativeLayout) findViewById(R.id.rl_select_way);
        mRl_select_way.setOnClickListener(this);

        tv_apply_type.setOnClickListener(this);
        rl_apply_starttime.setOnClickListener(this);
        rl_apply_endtime.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
       // Only the approval flow branch uses this intent.
       Intent intent = new Intent();
        switch (view.getId()){
            //开始时间
            case R.id.rl_apply_starttime:
                showStartDate();
                break;
            //结束时间
            case R.id.rl_apply_endtime:
                showEndDate();
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.rl_select_way:
                // Request code 400 must match the case in onActivityResult that reads the chosen
                // flow back.
                intent.putExtra("type","21");
                intent.setClass(this,ChooseApprovalFlowActivity.class);
                startActivityForResult(intent,400);
                break;
            case R.id.tv_apply_type:
                dialogOverType();
                break;
            case R.id.titlebar_right_Txt:
                // Validation runs first and the confirmation dialog second; LoadData is called
                // only from the confirm callback, after checkParam has filled starttime and
                // endtime.
                if (checkParam()){
                    ActivityUtil.dialog(AddOvertimeApplyActivity.this, new ActivityUtil.onConfirmListener() {
                        @Override
                        public void confirmListener(Dialog dialog) {
                            dialog.dismiss();
                            LoadData();
                        }
                    });

                }


                break;
             default:
                 break;

        }
    }


    /**
     * Each option copies its own label text into tv_apply_type and sets type to its code: work day
     * 1, weekend 2, holiday 3, the values LoadData documents for overtime_type.
     */
    private void dialogOverType() {
        View view = View.inflate(this, R.layout.do_select_overtime_ytpe, null);
        final TextView tv_workday = (TextView) view.findViewById(R.id.tv_work_day);
        final TextView tv_weekday = (TextView) view.findViewById(R.id.tv_weekend);
        final TextView tv_holiday = (TextView) view.findViewById(R.id.tv_holiday);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_workday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_apply_type.setText(tv_workday.getText().toString().trim());
                type = "1";
                dialog.cancel();
            }
        });
        tv_weekday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_apply_type.setText(tv_weekday.getText().toString().trim());
                type = "2";
                dialog.cancel();
            }
        });
        tv_holiday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "3";
                tv_apply_type.setText(tv_holiday.getText().toString().trim());
                dialog.cancel();
            }
        });

    }
    /**
     * Exit confirmation: the left button only closes the dialog, and the right one finishes the
     * activity and then closes the dialog.
     */
    private void dialog() {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();
            }
        });
    }
    //加班开始时间
    private void showStartDate() {
        // These locals stay zero, so every ternary below takes today's value; today's
        // Calendar.MONTH is already 0-based and is passed as is.
        int year = 0;
        int month = 0;
        int day = 0;
        DatePickerDialog dlg = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // monthOfYear is 0-based like Calendar.MONTH, so it is set without
                        // adjustment; picking the fifth of March gives monthOfYear 2, which
                        // formats as month "03" and day "05".
                        mDate.set(Calendar.YEAR, year);
                        mDate.set(Calendar.MONTH, monthOfYear);
                        mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                                Locale.US);
                        // Kept in a field so the time picker's callback, which runs later, can
                        // prefix it.
                        date = sdf.format(mDate.getTime());
                        dateStr = DateUtil.DateToLong(date,"yyyy-MM-dd");
                        // The time picker opens only after a date is chosen, so the start text
                        // always holds a date part followed by a time part.
                        showStartTimeDialog();
                    }
                }, year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }
    private String date = "";
    String startDateTime = "";
    /**
     * The picker opens at the current hour and minute; the text view is updated only when the user
     * sets a time.
     */
    public void showStartTimeDialog() {
        Calendar time = Calendar.getInstance();
        Dialog timeDialog = new TimePickerDialogView(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Minutes are padded to two digits but hours are not: 9:05 gives date + " 9:05:00"
                // and 14:30 gives date + " 14:30:00".
                startDateTime = date + " " + hourOfDay + ":" + (minute < 10 ? "0" + minute : minute) + ":00";
                tv_start_time.setText(startDateTime);
            }
        },
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
        timeDialog.setTitle("请选择时间");
        timeDialog.show();
        // show() does not block, so this reset runs before the user picks; the callback rebuilds
        // the value when a time is set.
        startDateTime = "";
    }

    private String datEnd = "";
    /**
     * Mirrors showStartDate, but the chosen day goes to datEnd and the end time picker follows.
     */
    private void showEndDate() {
        int year = 0;
        int month = 0;
        int day = 0;
        DatePickerDialog dlg = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        mDate.set(Calendar.YEAR, year);
                        mDate.set(Calendar.MONTH, monthOfYear);
                        mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                                Locale.US);
                        // A separate field from date, so picking the end day does not change the
                        // prefix of the start time.
                        datEnd = sdf.format(mDate.getTime());
                        dateStr = DateUtil.DateToLong(date,"yyyy-MM-dd");
                        showEndTimeDialog();
                    }
                }, year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }
    String strEnd = "";

    public void showEndTimeDialog() {
        Calendar time = Calendar.getInstance();
        Dialog timeDialog = new TimePickerDialogView(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Uses the same format as the start value, so checkParam can parse both with one
                // pattern.
                strEnd = datEnd + " " + hourOfDay + ":" + (minute < 10 ? "0" + minute : minute) + ":00";
                tv_end_time.setText(strEnd);
            }
        },
                time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
        timeDialog.setTitle("请选择时间");
        timeDialog.show();
        // Cleared right after show(), as in the start dialog; the callback sets it again.
        strEnd = "";
    }
    /**
     * Sends a GET with the user and company ids from SharedPrefUtil and shows the returned
     * leaders' names in tv_per_approver.
     */
    private void getLeaderName() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.office-service.example/apis/common/leader";

        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());

        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        String json = obj.getString("result");
                        // fastjson parses the result array into items whose names are joined with
                        // commas, e.g. names A, B and C become "A,B,C"; an empty array makes
                        // get(0) throw, which the catch below swallows, leaving the approver text
                        // as it was.
                        reportObjeceList = JSON.parseArray(json, AddDayReportActivity.Item.class);
                        String reportObject = reportObjeceList.get(0).name;
                        if (reportObjeceList.size() > 1) {
                            for (int i = 1; i < reportObjeceList.size(); i++) {
                                reportObject += "," + reportObjeceList.get(i).name;
                            }
                        }
                        tv_per_approver.setText(reportObject);
                    } else {
                        // On a non-success response the server message is shown through JsonUtil
                        // and the approver text is not changed.
                        JsonUtil.toastWrongMsg(AddOvertimeApplyActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure only shows a toast; nothing is retried.
                toast("请检查网络");
            }
        });
    }


        //提交加班申请
        private void LoadData() {
            // Sent as typed; checkParam only ensures it is not empty, so the server receives the
            // raw text.
            String hours = et_applynum.getText().toString().trim();
            String reason = et_dec_content.getText().toString().trim();
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://app.office-service.example/apis/overtime/overtime-create01";

            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            // node_name_id and type come from the approval flow result and the type dialog; begin
            // and end times come from the values checkParam copied.
            params.put("node_name_id", node_name_id);
            params.put("overtime_type", type); // 1:工作日加班  2：周末加班   3：节假日加班
            params.put("begin_time", starttime);    // yyyy-mm-dd hh:mm:ss
            params.put("end_time", endtime);    //  yyyy-mm-dd hh:mm:ss
            params.put("overtime_hour", hours);
            params.put("reason", reason);
            // Shown before the post and dismissed first thing in both callbacks, so it closes
            // whatever the result.
            final ProgressDialog dlg = ProgressDialog.show(AddOvertimeApplyActivity.this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            dlg.dismiss();
                            try {
                                JSONObject obj = new JSONObject(new String(responseBody));
                                if (JsonUtil.isSuccess(obj)) {
                                   // On success a broadcast with action "approval" is sent before
                                   // the activity is closed through ActivityUtil.
                                   Intent intent = new Intent("approval");
                                   sendBroadcast(intent);
                                  ActivityUtil.finish(AddOvertimeApplyActivity.this);

                                } else {
                                    JsonUtil.toastWrongMsg(AddOvertimeApplyActivity.this, obj);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            dlg.dismiss();
                            try {

                                // Reads "message" from the error body; if the body is null or not
                                // JSON, the exception is caught and no toast appears.
                                String msg = new JSONObject(new String(responseBody)).getString("message");
                                toast(msg);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
        }
    /**
     * Checks run in a fixed order and the first failure shows its toast and returns false, so with
     * both type and start missing only the type message appears. The start and end copies are made
     * before any check, even when validation fails.
     */
    private boolean checkParam() {
        starttime = tv_start_time.getText().toString().trim();
        endtime = tv_end_time.getText().toString().trim();
        if (TextUtils.isEmpty(tv_apply_type.getText().toString().trim())) {
            toast("请选择加班日期类型");
            return false;
        } else if (TextUtils.isEmpty(tv_start_time.getText().toString().trim())) {
            toast("请选择加班开始时间");
            return false;
        } else if (TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
            toast("请选择加班结束时间");
            return false;
        } else if (TextUtils.isEmpty(et_applynum.getText().toString().trim())) {
            toast("加班小时数不能为空");
            return false;
        } else if (TextUtils.isEmpty(node_name_id)) {
            toast("未选择审批流");
            return false;
        } else{
            // Both texts are parsed with one pattern; if either fails to parse, the exception is
            // caught and validation passes. Only start strictly after end is rejected: start 18:00
            // and end 17:30 on the same day fails, while equal times pass.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try
            {
                Date startDate = sdf.parse(starttime);//开始时间
                Date endDate = sdf.parse(endtime);//结束时间
                if(startDate.compareTo(endDate)>0) {
                    toast("结束日期需大于开始日期");
                    return false;
                }
            }catch (Exception e){

            }

        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled selection, keeps the previously chosen flow.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:
                    if (data != null) {
                        // The id is kept for the request and the name is only shown to the user.
                        node_name_id = data.getExtras().getString("node_name_id");
                        mTv_approval_flow.setText(data.getExtras().getString("node_name"));

                    }
                    break;

                default:
                    break;
            }
        }
    }
    @Override
    public void onBackPressed() {
        // Back is routed to the exit confirmation instead of closing the screen immediately.
        dialog();
    }
}
