/*
 * Loads one stored activity application by its record id, fills an edit form with it, and posts
 * the edited values back to the server. onCreate binds the views, attaches click handlers and then
 * calls load, whose success handler passes the reply to setData. Start and end times are each
 * picked with a date dialog and a time dialog that share the date/datEnd fields. The approval flow
 * is picked on another screen and returned through onActivityResult. node_name_id is written by
 * setData and onActivityResult and read by submit; submit returns RESULT_OK to the caller once the
 * server accepts the edit.
 */
package com.talvalor.office.activity.work.personnal_office;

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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.TimePickerDialogView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 修改活动申请
 */
public class UpdataActivityApplyNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Comes from the launching intent; it is sent as item_id when loading and as active_id when
     * submitting.
     */
    String item_id = "";//记录id
    /**
     * Used only as user_id for the detail request; submit sends SharedPrefUtil.getUserID()
     * instead.
     */
    String userid = "";
    private TextView tv_title, tv_right, tv_start_time, tv_end_time, tv_approval_flow;
    private LinearLayout ll_goback, ll_approval_flow;
    private EditText et_theme, et_money, et_objective, et_programme;
    private RelativeLayout rl_apply_starttime, rl_apply_endtime;

    //时间选择
    Calendar today = Calendar.getInstance();
    /**
     * Only year, month and day are set by the start date picker, and only those are formatted, so
     * the time-of-day part of this calendar is never used.
     */
    protected Calendar startCalendar = Calendar.getInstance();//开始日期
    protected Calendar endCalendar = Calendar.getInstance();//结束日期
    /**
     * Date part of the start time: first taken from the current text, then replaced when a date is
     * picked; the start time callback reads it when it fires.
     */
    private String date = "";//记录日期
    /**
     * Cleared as soon as the time dialog is shown, so it holds the composed start text only after
     * a time has been set.
     */
    String str = "";
    String datEnd = "";//结束日期
    /**
     * Id of the chosen approval flow; it is not shown on screen but is sent with the edit.
     */
    String node_name_id = "";//审批流程
    String strEnd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_apply_new);
        item_id = getIntent().getStringExtra("item_id");//记录ID
        userid = getIntent().getStringExtra("userid");
        // Must run before initEvent, because doTitle inside it assigns ll_goback and tv_right, and
        // initEvent would throw a NullPointerException on unassigned views.
        initView();
        initEvent();
        // Runs last because its success path writes into the views bound above.
        load();
    }

    private void initView() {
        doTitle();
        ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
        rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
        rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        et_theme = (EditText) findViewById(R.id.et_theme);
        et_money = (EditText) findViewById(R.id.et_money);
        et_objective = (EditText) findViewById(R.id.et_objective);
        et_programme = (EditText) findViewById(R.id.et_programme);
        tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        rl_apply_endtime.setOnClickListener(this);
        rl_apply_starttime.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("编辑活动申请");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("提交");
		tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * 加载
     */

    private void load(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.office.example/apis/active/active-detail02";
        params.put("user_id", userid);
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", item_id);

        // Dismissed in both the success and the failure callbacks, so the screen is not left
        // blocked.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    // The reply bytes are decoded with the platform default charset before
                    // parsing.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if(JsonUtil.isSuccess(obj)) {
                        setData(obj);
                    } else {
                        JsonUtil.toastWrongMsg(UpdataActivityApplyNewActivity.this, obj);
                    }
                } catch (Exception e) {
                    // Bad JSON or a missing key is only printed; fields filled before the error
                    // keep their new values.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    private void setData(JSONObject obj) throws Exception {
        // The result value is read as a string and parsed again into its own object.
        JSONObject o = new JSONObject(obj.getString("result"));
        et_theme.setText(o.getString("theme"));
        et_money.setText(o.getString("budget"));
        // This text is later split on a space by showStartDate and parsed by submit with the
        // "yyyy-MM-dd HH:mm:ss" pattern.
        tv_start_time.setText(o.getString("begin_time"));
        tv_end_time.setText(o.getString("end_time"));
        et_objective.setText(o.getString("target"));
        et_programme.setText(o.getString("plan"));
        // Kept so that an unchanged flow is sent back as it was loaded.
        node_name_id = o.getString("node_name_id");
        tv_approval_flow.setText(o.getString("node_name"));
    }
    /**
     * 开始选择日期
     */
    private void showStartDate() {
        // Keeps the text before the first space, the date in a "yyyy-MM-dd HH:mm:ss" value; an
        // empty field gives "". This is the date used if the user sets a time without picking a
        // new date.
        date = tv_start_time.getText().toString().trim().split(" ")[0];
        // year, month and day stay 0, so each ternary below takes today's value and the picker
        // opens on today, not on the stored date.
        int year = 0;
        int month = 0;
        int day = 0;
        DatePickerDialog startDatePickerDialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
                startCalendar.set(Calendar.YEAR, year);
                startCalendar.set(Calendar.MONTH, monthOfYear);
                startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Locale.US keeps the formatted digits ASCII so the text matches the pattern
                // submit parses.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
                date = sdf.format(startCalendar.getTime());
            }
        }
                , year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : -1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        // The time dialog is shown before the date dialog, so the date dialog sits above it and is
        // normally answered first; the time callback then reads the date just picked.
        showStartTimeDialog();
        startDatePickerDialog.show();
    }

    /**
     * 选择开始时间
     */
    public void showStartTimeDialog() {
        Calendar time = Calendar.getInstance();
        // Opens at the current hour and minute in 24-hour mode.
        Dialog timeDialog = new TimePickerDialogView(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // The hour is not zero-padded but the minute is, and seconds are always 00: hour
                // 9, minute 5 gives date + " 9:05:00".
                str = date + " " + hourOfDay + ":"
                        + (minute < 10 ? ("0" + minute) : minute) + ":00";
                tv_start_time.setText(str);
            }
        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
        timeDialog.setTitle("请选择时间");
        timeDialog.show();
        // show() does not wait for the user, so this reset runs at once; onTimeSet assigns str
        // again later.
        str = "";
    }
    /**
     * 结束时间选择
     */
    private void showEndDate() {
        // Same as the start case: the date part of the current end text, used if no new end date
        // is picked.
        datEnd = tv_end_time.getText().toString().trim().split(" ")[0];
        int year = 0;
        int month = 0;
        int day = 0;
        DatePickerDialog startDatePickerDialog = new DatePickerDialog(this,new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {

                endCalendar.set(Calendar.YEAR, year);
                endCalendar.set(Calendar.MONTH, monthOfYear);
                endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
                datEnd = sdf.format(endCalendar.getTime());

            }
        }
                , year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : -1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        // Same ordering as the start pair: the date dialog shown last sits above the time dialog.
        showEndTimeDialog();
        startDatePickerDialog.show();
    }

    /**
     * 选择结束时间
     */
    public void showEndTimeDialog() {
        Calendar time = Calendar.getInstance();
        Dialog timeDialog = new TimePickerDialogView(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay,
                                  int minute) {
                // Composed the same way as the start time, e.g. hour 18, minute 30 gives datEnd +
                // " 18:30:00".
                strEnd = datEnd + " " + hourOfDay + ":"
                        + (minute < 10 ? ("0" + minute) : minute) + ":00";
                tv_end_time.setText(strEnd);
            }
        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
        timeDialog.setTitle("请选择时间");
        timeDialog.show();
        // Cleared immediately; onTimeSet assigns it when the user confirms a time.
        strEnd = "";
    }

    /**
     * 提交
     * @throws Exception
     */
    private void submit() throws Exception {
        // Validation checks the displayed flow name, not node_name_id.
        String receiverPerson = tv_approval_flow.getText().toString().trim();
        String theme = et_theme.getText().toString().trim();
        String money = et_money.getText().toString().trim();
        String sDate = tv_start_time.getText().toString().trim();
        String eDate = tv_end_time.getText().toString().trim();
        String objective = et_objective.getText().toString().trim();
        String programme = et_programme.getText().toString().trim();
        // Fields are checked in this order and only the first empty one is reported; the plan text
        // may be left empty.
        if(TextUtils.isEmpty(receiverPerson)) {
            toast("请选择审批流程");
        }else if(TextUtils.isEmpty(theme)) {
            toast("请填写活动主题");
        }else if(TextUtils.isEmpty(money)) {
            toast("请填写活动预算");
        }else if(TextUtils.isEmpty(sDate)) {
            toast("请选择活动开始时间");
        }else if(TextUtils.isEmpty(eDate)) {
            toast("请选择活动结束时间");
        }else if(TextUtils.isEmpty(objective)) {
            toast("请填写活动目的");
        }else {
            // This parse uses the default locale and lenient parsing, which accepts the one-digit
            // hours written by the time dialogs. Text that does not match throws ParseException,
            // which reaches the catch in onClick, and nothing is sent.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            final Date startDate = sdf.parse(sDate);
            final Date endDate = sdf.parse(eDate);

            // Only a start strictly after the end is rejected; equal start and end times are
            // accepted.
            if (startDate.compareTo(endDate) > 0) {
                toast("结束时间需大于开始时间");
            } else {
                //提交
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                String url = "http://app.office.example/apis/active/edit-active01";
                // The user id comes from stored preferences here, not from the intent value that
                // load used.
                params.put("user_id", SharedPrefUtil.getUserID());
                params.put("company_id", SharedPrefUtil.getCompID());
                // The record id read from the intent becomes the active_id of the edited record.
                params.put("active_id", item_id);
                params.put("theme", theme);
                params.put("budget", money);
                params.put("begin_time", sDate);
                params.put("end_time", eDate);
                params.put("target", objective);
                params.put("plan", programme);
                params.put("node_name_id", node_name_id);



                final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
                client.post(url, params, new AsyncHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, org.apache.http.Header[] headers, byte[] responseBody) {
                        dlg.dismiss();
                        try {
                            JSONObject obj = new JSONObject(new String(responseBody));
                            // Called before the success check, so it runs whatever the outcome.
                            JsonUtil.toastWrongMsg(UpdataActivityApplyNewActivity.this, obj);
                            if(JsonUtil.isSuccess(obj)) {
                                // Tells the launching screen that the edit was saved before this
                                // screen closes.
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody,Throwable error) {
                        dlg.dismiss();
                        toast("请检查网络");
                    }
                });
            }
        }
    }

    /**
     * Type 1 asks whether to leave editing, and its right button closes this screen. Type 2 shows
     * the delete text, and its right button only closes the dialog. The left button always only
     * closes the dialog.
     */
    private void dialog(final int type) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        if (1 == type) {
            tv_title.setText(R.string.determine_edit);
        } else if (2 == type) {
            tv_title.setText(R.string.determine_delete);
        }

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == type) {
                    // Closes the screen first, then the dialog.
                    finish();
                    dialog.cancel();
                } else if (2 == type) {
                    dialog.cancel();
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 400 is the request code used in onClick to open the approval flow chooser.
                case 400:
                    if(data != null) {
                        // The returned extras replace both the id sent on submit and the name
                        // shown and checked by validation.
                        node_name_id = data.getExtras().getString("node_name_id");
                        tv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_approval_flow://审批流程
                Intent intent = new Intent();
                // "13" is passed to the chooser as its type extra.
                intent.putExtra("type", "13");
                intent.setClass(this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.rl_apply_starttime://开始时间
                showStartDate();
                break;
            case R.id.rl_apply_endtime://结束时间
                showEndDate();
                break;
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.titlebar_right_Txt://提交
                // submit runs only from the confirm listener; any exception it throws, such as a
                // date parse error, is printed and the screen stays open.
                ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
                    @Override
                    public void confirmListener(Dialog dialog) {
                        try {
                            submit();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }
    }

    /**
     * super is not called, so the back key only opens the leave dialog, and the screen closes only
     * through its right button.
     */
    @Override
    public void onBackPressed() {
        dialog(1);
    }
}
