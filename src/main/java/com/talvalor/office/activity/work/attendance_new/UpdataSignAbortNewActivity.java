/*
 * Activity screen for editing one attendance-exception request; it opens pre-filled with the
 * values passed in the launching Intent's extras. The user can change the date, the period type
 * and the reason, then submit. The three pickers write into shared fields (error_type_id,
 * err_reason_id) and into the visible labels, and completeData reads both when it posts the form.
 * On startup it also loads the user's report targets and shows their names. A successful save
 * returns RESULT_OK to the caller.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance.SignReasonListActivity;
import com.talvalor.office.activity.work.report.AddDayReportActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdataSignAbortNewActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_left_txt;
    private TextView tv_right_txt;
    private TextView tv_sign_date;
    private TextView tv_sign_time;
    private TextView tv_sign_reason;
    private EditText et_reason;
    private TextView time_name;
    /**
     * Reused by every date pick, so only year, month and day are overwritten on each selection.
     */
    protected Calendar mDate = Calendar.getInstance();
    /**
     * Filled by getLeaderName from the server response and kept only so the names can be joined
     * for display.
     */
    List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<>();

    String dateStr = ""; // 异常日期的Long值
    /**
     * Captured when the activity is constructed; it supplies the date picker's defaults when the
     * shown text cannot be split.
     */
    Calendar today = Calendar.getInstance();

    // 传参接受参数
    String err_reason_id = "";
    /**
     * Each of these holds a value from getStringExtra, which is null when the extra is absent.
     */
    String item_id = "";
    String error_time = "";
    String errType = "";
    String error_type_id = "";
    String reason = "";
    String err_reason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signobort_apply_new);

        err_reason_id = getIntent().getStringExtra("err_reason_id");
        item_id = getIntent().getStringExtra("item_id");
        error_time = getIntent().getStringExtra("error_time");
        errType = getIntent().getStringExtra("errType");
        error_type_id = getIntent().getStringExtra("error_type_id");
        reason = getIntent().getStringExtra("reason");
        err_reason = getIntent().getStringExtra("err_reason");

        // The request is asynchronous. Its handler runs later on the main thread, after initView
        // has assigned time_name.
        getLeaderName();    // 获取汇报对象
        initView();
        setListener();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("编辑考勤异常申请");
        tv_left_txt = (TextView) findViewById(R.id.titlebar_left_Txt);
        tv_left_txt.setVisibility(View.VISIBLE);
        tv_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right_txt.setVisibility(View.VISIBLE);
        tv_right_txt.setText(R.string.complete);
        time_name = (TextView) findViewById(R.id.tv_reportObject);
        et_reason = (EditText) findViewById(R.id.et_01);
        tv_sign_date = (TextView) findViewById(R.id.tv_sdate);
        tv_sign_time = (TextView) findViewById(R.id.tv_sign_shiduan);
        tv_sign_reason = (TextView) findViewById(R.id.tv_sign_reason);

        // Pre-fills the form from the extras. checkParam later re-validates these labels, so a
        // missing extra shows up as an empty field on submit.
        tv_sign_date.setText(error_time);
        tv_sign_time.setText(errType);
        tv_sign_reason.setText(err_reason);
        et_reason.setText(reason);
    }

    private void setListener() {
        tv_left_txt.setOnClickListener(this);
        tv_right_txt.setOnClickListener(this);
        tv_sign_time.setOnClickListener(this);
        tv_sign_date.setOnClickListener(this);
        tv_sign_reason.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sdate: // 选择异常日期
                showStartDate();
                break;
            case R.id.titlebar_left_Txt:
                dialog();
                break;
            case R.id.tv_sign_shiduan:  // 选择异常时段
                dialogChooseType();
                break;
            case R.id.tv_sign_reason:   // 选择异常原因
                Intent intent = new Intent();
                intent.setClass(UpdataSignAbortNewActivity.this, SignReasonListActivity.class);
                intent.putExtra("flag", "1");
                // The chosen reason comes back through onActivityResult, which branches on the
                // result code rather than on this request code.
                startActivityForResult(intent, 200);
                break;
            case R.id.titlebar_right_Txt:   // 完成
                // Nothing is sent unless all three required labels are non-empty.
                if (checkParam()) {
                    completeData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks are made in order: date, then period, then reason. Only the first empty one is
     * reported in a toast. The free-text reason in et_reason is optional.
     */
    private boolean checkParam() {
        boolean flag = false;
        if (TextUtils.isEmpty(tv_sign_date.getText().toString().trim())) {
            toast("请选择异常日期");
        } else if (TextUtils.isEmpty(tv_sign_time.getText().toString().trim())) {
            toast("请选择异常时段");
        } else if (TextUtils.isEmpty(tv_sign_reason.getText().toString().trim())) {
            toast("请选择异常原因");
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reason picker must return result code 200 with "id" and "name" extras. The id is
        // what is sent as error_cause and the name is only displayed. Any other result code leaves
        // the current reason unchanged.
        switch (resultCode) {
            case 200:   //    选择异常原因
                err_reason_id = data.getExtras().getString("id");
                err_reason = data.getExtras().getString("name");
                tv_sign_reason.setText(err_reason);
                break;
            default:
                break;
        }
    }

    /**
     * 完成
     */
    private void completeData() {
        // The date is taken from the label text (yyyy-MM-dd once picked), not from mDate or
        // dateStr. This local reason shadows the reason field that came from the extras.
        String enddate = tv_sign_date.getText().toString().trim();
        String reason = et_reason.getText().toString().trim();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.service.example/apis/attendance-error/error-create";
        params.put("userid", SharedPrefUtil.getUserID());
        params.put("companyid", SharedPrefUtil.getCompID());
        // item_id is passed through unchanged from the launching screen. error_type_id is the
        // intent value unless the period chooser replaced it with 1, 2 or 3.
        params.put("id", item_id);
        params.put("error_date", enddate);
        params.put("error_type", error_type_id);
        params.put("error_cause", err_reason_id);
        params.put("reason", reason);

        // The progress dialog is dismissed first in both callbacks, so it closes whatever the
        // outcome.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    // A body that is not valid JSON throws here. The exception is only printed, so
                    // the screen stays open with no message.
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        // Sets RESULT_OK before finishing so the caller can tell a save apart from
                        // the quit path in dialog(), which finishes without a result.
                        setResult(RESULT_OK);
                        ActivityUtil.finish(UpdataSignAbortNewActivity.this);
                    } else {
                        JsonUtil.toastWrongMsg(UpdataSignAbortNewActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                try {
                    // The error toast only appears when the failure body is JSON with a "message"
                    // key. Otherwise the exception is printed and nothing is shown.
                    String msg = new JSONObject(new String(arg2)).getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows a three-option dialog. Each option copies its own visible text into the period label
     * and sets the matching error_type_id.
     */
    private void dialogChooseType() {
        View view = View.inflate(UpdataSignAbortNewActivity.this, R.layout.do_select_sign_ytpe, null);
        final TextView tv_workday = (TextView) view.findViewById(R.id.tv_work_day);
        final TextView tv_weekday = (TextView) view.findViewById(R.id.tv_weekend);
        final TextView tv_holiday = (TextView) view.findViewById(R.id.tv_holiday);
        final Dialog dialog = new Dialog(UpdataSignAbortNewActivity.this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_workday.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_sign_time.setText(tv_workday.getText().toString().trim());
                // The code sent as error_type is fixed per option: 1 for the first, 2 for the
                // second, 3 for the third.
                error_type_id = "1";
                dialog.cancel();
            }
        });
        tv_weekday.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_sign_time.setText(tv_weekday.getText().toString().trim());
                error_type_id = "2";
                dialog.cancel();
            }
        });
        tv_holiday.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_sign_time.setText(tv_holiday.getText().toString().trim());
                error_type_id = "3";
                dialog.cancel();
            }
        });
    }

    /**
     * Fetches the report targets for the stored user and company and shows their names,
     * comma-joined, in time_name. On network failure only a toast is shown.
     */
    private void getLeaderName() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.service.example/apis/common/leader";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());

        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        String json = obj.getString("result");
                        reportObjeceList = JSON.parseArray(json, AddDayReportActivity.Item.class);
                        // An empty result array throws here. The catch below swallows it, so the
                        // label keeps its layout text.
                        String reportObject = reportObjeceList.get(0).name;
                        // Joins the names in server order, e.g. the names A, B and C give "A,B,C".
                        // A single entry is shown on its own with no comma.
                        if (reportObjeceList.size() > 1) {
                            for (int i = 1; i < reportObjeceList.size(); i++) {
                                reportObject = reportObject + "," + reportObjeceList.get(i).name;
                            }
                        }
                        time_name.setText(reportObject);
                    } else {
                        JsonUtil.toastWrongMsg(UpdataSignAbortNewActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                toast("请检查网络");
            }
        });
    }

    /**
     * Chooses the picker's starting day from tv_sign_time's text split on '-'. Zeros mean "use
     * today".
     */
    private void showStartDate() {
        String exsits_time = tv_sign_time.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;
        // Text of four characters or fewer keeps the zeros. Longer text must have three numeric
        // '-' parts, or parseInt or the index throws. For example, "12-3-4" gives year 12, month
        // 3, day 4.
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        DatePickerDialog dlg = new DatePickerDialog(UpdataSignAbortNewActivity.this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mDate.set(Calendar.YEAR, year);
                        mDate.set(Calendar.MONTH, monthOfYear);
                        mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        // Locale.US keeps the digits ASCII, so the label and the posted error_date
                        // always read yyyy-MM-dd.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        String date = sdf.format(mDate.getTime());

                        // The converted value is stored only in dateStr. completeData sends the
                        // label text instead.
                        dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");

                        // Updating the label is what checkParam and completeData read, so the pick
                        // takes effect on the next submit.
                        tv_sign_date.setText(date);
                    }
                }, year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }

    // 退出编辑确认对话框
    private void dialog() {
        // Confirmation shown before leaving the screen without saving. The left button only closes
        // the dialog.
        View quit_layout = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) quit_layout.findViewById(R.id.tv_title);
        Button tv_left = (Button) quit_layout.findViewById(R.id.tv_left);
        Button tv_right = (Button) quit_layout.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(quit_layout);
        dialog.show();
        tv_left.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Finishes without calling setResult, so the caller receives the default cancelled
                // result.
                finish();
                dialog.cancel();
            }
        });
    }

}
