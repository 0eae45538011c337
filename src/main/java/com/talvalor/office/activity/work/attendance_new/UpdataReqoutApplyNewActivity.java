/*
 * Edits an existing out-of-office request. onCreate fills the form from intent extras: item id,
 * out date, start and end times, reason, and the approval flow id and name. It then fetches the
 * user's leaders to show as approvers. Clicks open a date picker, two 24-hour time pickers, the
 * approval flow chooser (request code 400) or an exit confirmation. Submitting runs checkParam,
 * which also copies the shown times into start_time and end_time, then asks for confirmation and
 * posts every field in LoadData. A success response returns RESULT_OK and closes the screen.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdataReqoutApplyNewActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ly_goback;
    private TextView title;
    private TextView tv_title_right;
    private EditText et_applynum;
    private EditText et_dec_content;
    private TextView tv_apply_type;
    private TextView tv_per_approver;
    private TextView mTv_approval_flow;// 审批流程
    private RelativeLayout mRl_select_way;//选择方案

    /**
     * Filled from the leader response in getLeaderName; only each item's name is used, to build
     * the approver text.
     */
    List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<AddDayReportActivity.Item>();
    /**
     * Approval flow id sent with the update; it starts from the intent extra, is replaced by the
     * chooser result in onActivityResult, and an empty value blocks submission in checkParam.
     */
    String node_name_id = "";

    /**
     * mDate holds the date last picked in showOutDate, while today supplies the picker's defaults
     * when no usable date is shown.
     */
    protected Calendar mDate = Calendar.getInstance();
    /**
     * Receives DateUtil.DateToLong of each picked date.
     */
    String dateStr = "";
    Calendar today = Calendar.getInstance();

    private TextView tv_start_time;
    private TextView tv_end_time;


    private int mYear, mMonth, mDay, mHour, mMinute;
    private Calendar calendar;

    /**
     * Values handed in by the caller; checkParam later overwrites start_time and end_time with
     * whatever the time fields show, and those are what LoadData sends.
     */
    String reqout_date = "";
    String start_time = "";
    String end_time = "";
    String reason = "";
    String item_id = "";
    private String mNode_name;

    private RelativeLayout rl_apply_starttime;
    private RelativeLayout rl_apply_endtime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reqout_apply_new);
        // All values come from the launching intent; initView copies them into the form, so it
        // must run after these reads.
        item_id = getIntent().getStringExtra("item_id");
        reqout_date = getIntent().getStringExtra("reqout_date");
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
        reason = getIntent().getStringExtra("reason");

        node_name_id = getIntent().getStringExtra("node_name_id");
        mNode_name = getIntent().getStringExtra("node_name");

        initView();
        // The leader lookup runs asynchronously, and its result fills the approver field whenever
        // it arrives.
        getLeaderName();
    }

    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("编辑外出申请");
        tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("提交");
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_gogn);
        rl.setVisibility(View.GONE);
        tv_apply_type = (TextView) findViewById(R.id.tv_apply_type);
        tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        mTv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
        mRl_select_way = (RelativeLayout) findViewById(R.id.rl_select_way);
        rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
        rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);


        et_dec_content = (EditText) findViewById(R.id.et_dec_content);

        ly_goback.setOnClickListener(this);
        mRl_select_way.setOnClickListener(this);
        tv_apply_type.setOnClickListener(this);
        rl_apply_starttime.setOnClickListener(this);
        rl_apply_endtime.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);


        // tv_apply_type holds the out date; its text is what showOutDate parses to preset the
        // picker and what LoadData sends as out_date.
        tv_apply_type.setText(reqout_date);
        tv_start_time.setText(start_time);
        tv_end_time.setText(end_time);
        et_dec_content.setText(reason);
        mTv_approval_flow.setText(mNode_name);
    }

    @Override
    public void onClick(View v) {
        // A new intent is built for every click, but only the approval flow branch uses it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_apply_starttime:
                showStartTimeDialog();
                break;
            case R.id.rl_apply_endtime:
                showEndTimeDialog();
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.rl_select_way:
                // The type value is passed to the chooser unchanged; its selection comes back in
                // onActivityResult under request code 400.
                intent.putExtra("type", "18");
                intent.setClass(this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.tv_apply_type:
                showOutDate();
                break;
            case R.id.titlebar_right_Txt:
                // Nothing is sent unless checkParam passes and the user then confirms in the
                // ActivityUtil dialog; checkParam also refreshes start_time and end_time for
                // LoadData.
                if(checkParam()){
                    ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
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
     * 加载领导数据
     */
    private void getLeaderName() {
        // GET request carrying the user and company ids stored in SharedPrefUtil.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.server.example/apis/common/leader";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] arg1, byte[] content) {
                try {
                    JSONObject obj = new JSONObject(new String(content));
                    if (JsonUtil.isSuccess(obj)) {
                        String json = obj.getString("result");
                        reportObjeceList = JSON.parseArray(json,
                                AddDayReportActivity.Item.class);
                        // Names are joined with commas in list order, so leaders A and B give
                        // "A,B"; an empty result list makes get(0) throw, and the catch below only
                        // prints it, leaving the approver field as it was.
                        String reportObject = reportObjeceList.get(0).name;
                        if (reportObjeceList.size() > 1) {
                            for (int i = 1; i < reportObjeceList.size(); i++) {
                                reportObject += "," + reportObjeceList.get(i).name;
                            }
                        }
                        tv_per_approver.setText(reportObject);
                    } else {
                        JsonUtil.toastWrongMsg(UpdataReqoutApplyNewActivity.this, obj);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                // A transport failure shows only a network toast; the approver field is left
                // unchanged.
                toast("请检查网络");
            }
        });
    }

    private void showOutDate() {
        // The shown date is expected as year-month-day separated by dashes; text of four
        // characters or fewer leaves year, month and day at 0, so the picker opens on today.
        String exsits_time = tv_apply_type.getText().toString().trim();
        int year = 0, month = 0, day = 0;
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        DatePickerDialog dlg = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        mDate.set(Calendar.YEAR, year);
                        mDate.set(Calendar.MONTH, monthOfYear);
                        mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // A fixed US locale keeps the formatted digits in the form the dash split
                        // above parses on the next open.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                                Locale.US);
                        String date = sdf
                                .format(mDate.getTime());
                        dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
                        tv_apply_type.setText(date);
                    }
                }, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today
                .get(Calendar.MONTH) : month - 1, day == 0 ? today
                .get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }

    String str = "";
    String endStr = "";

    /**
     * Opens a 24-hour picker that starts at the current clock time, not at the time already shown
     * in the field.
     */
    public void showStartTimeDialog() {
        Calendar time = Calendar.getInstance();
        Dialog timeDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Hours are not padded but minutes are, so 9 and 5 give "9:05" and 14 and 30 give
                // "14:30"; checkParam parses this form as HH:mm.
                str = hourOfDay + ":" + (minute < 10 ? "0" + minute : minute);
                tv_start_time.setText(str);
            }
        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
        timeDialog.setTitle("请选择时间");
        timeDialog.show();
        // show() returns at once, so str is cleared here before the user picks; the listener sets
        // it later.
        str = "";
    }

    /**
     * Mirrors showStartTimeDialog, but writes the picked time to endStr and tv_end_time.
     */
    public void showEndTimeDialog() {
        Calendar time = Calendar.getInstance();
        Dialog timeDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                endStr = hourOfDay + ":" + (minute < 10 ? "0" + minute : minute);
                tv_end_time.setText(endStr);
            }
        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
        timeDialog.setTitle("请选择时间");
        timeDialog.show();
        endStr = "";
    }

    /**
     * Exit confirmation built from the dialog_del layout: the left button only closes the dialog,
     * and the right button finishes the activity without sending the edits.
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

    /**
     * Posts the edit. id names the request being updated, out_date and reason are read straight
     * from the form, and begin_date and end_date come from the fields checkParam has just
     * refreshed.
     */
    private void LoadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.server.example/apis/work-out/update01";
        params.put("id", item_id);
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("node_name_id", node_name_id);
        params.put("out_date", tv_apply_type.getText().toString().trim());
        params.put("begin_date", start_time);
        params.put("end_date", end_time);
        params.put("reason", et_dec_content.getText().toString().trim());
        // The progress dialog is dismissed first in both callbacks, so it does not stay up once a
        // response arrives.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] arg1, byte[] content) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(content));
                    if (JsonUtil.isSuccess(obj)) {
                        // RESULT_OK is set before finishing, so the caller's onActivityResult can
                        // tell a saved edit from backing out.
                        setResult(RESULT_OK);
                        ActivityUtil.finish(UpdataReqoutApplyNewActivity.this);
                    } else {
                        // A response that is not a success keeps the screen open and shows the
                        // server's error through JsonUtil.
                        JsonUtil.toastWrongMsg(UpdataReqoutApplyNewActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                dlg.dismiss();
                try {
                    // On failure the body is read as JSON for a message field; a missing or
                    // non-JSON body is only printed, with no toast shown.
                    String msg = new JSONObject(new String(arg2)).getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Checks the fields in order and toasts only the first problem found: out date, start time,
     * end time, then approval flow.
     */
    private boolean checkParam() {
        start_time = tv_start_time.getText().toString().trim();
        end_time = tv_end_time.getText().toString().trim();
        if (TextUtils.isEmpty(tv_apply_type.getText().toString().trim())) {
            toast("外出日期不能为空！");
        } else if (TextUtils.isEmpty(tv_start_time.getText().toString().trim())) {
            toast("外出开始时间为空！");
        } else if (TextUtils.isEmpty(tv_end_time.getText().toString().trim())) {
            toast("外出结束时间为空！");
        } else if (TextUtils.isEmpty(node_name_id)) {
            toast("未选择审批流");
        } else {
            // Both times are parsed as HH:mm on the same day; a start later than the end is
            // rejected and equal times pass, so 14:30 to 9:05 fails while 9:05 to 14:30 passes.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            try {

                Date startDate = sdf.parse(start_time);
                Date endDate = sdf.parse(end_time);
                if (startDate.compareTo(endDate) > 0) {
                    toast("结束时间小于开始时间");
                    return false;
                }
            } catch (Exception e) {
            }
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:

                    if (data != null) {
                        node_name_id = data.getExtras().getString("node_name_id");
                        mTv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
            }
        }
    }
}
