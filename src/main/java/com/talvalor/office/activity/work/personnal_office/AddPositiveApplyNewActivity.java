/*
 * Collects a regularisation request (reason, approval flow, start and end date), validates it and
 * posts it to the server. initView routes every tappable view to onClick. The approval-flow row
 * opens ChooseApprovalFlowActivity for a result; onActivityResult stores the returned id in
 * node_name_id and shows the returned name. The two date rows open pickers that write yyyy-MM-dd
 * text into the two date TextViews, and that text is what submission later reads back, checks and
 * sends. loadData runs only after the user confirms, and it closes the screen when the server
 * reports success.
 */
package com.talvalor.office.activity.work.personnal_office;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;

/**
 * The state for one request lives in the views and in node_name_id, so nothing is sent until the
 * user taps submit and confirms.
 */
public class AddPositiveApplyNewActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ly_goback;
    private TextView title;
    private TextView warning;
    private TextView tv_right;
    private String mUserID;
    private String mCompID;
    private EditText et_reason;
    private LinearLayout ll_approval_flow;
    private  TextView tv_approval_flow;
    /**
     * Stays empty until an approval flow comes back from the chooser. Submission checks the shown
     * flow name rather than this id.
     */
    String node_name_id = "";
    private RelativeLayout mRl_dayDate;
    private RelativeLayout mRl_dayDate02;
    /**
     * Reused by the pickers, which change only year, month and day; the time of day from creation
     * is kept but only the date part is ever formatted.
     */
    protected Calendar mSDate = Calendar.getInstance();
    protected Calendar mEDate = Calendar.getInstance();
    private TextView mTv_daty_date;
    private TextView mTv_daty_date02;
    /**
     * Parses the picker-written date text on submit. Both pickers write the same pattern, so the
     * parse matches what was shown.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_positive_apply_new);
        // Read once when the screen is created and sent unchanged with the request.
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        initView();
    }

    private void initView() {
        mRl_dayDate = (RelativeLayout) findViewById(R.id.rl_dayDate);
        mRl_dayDate02 = (RelativeLayout) findViewById(R.id.rl_dayDate02);
        mTv_daty_date = (TextView) findViewById(R.id.tv_daty_date);
        mTv_daty_date02 = (TextView) findViewById(R.id.tv_daty_date02);
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("新建转正申请");
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");
        warning = (TextView) findViewById(R.id.warning);
        et_reason = (EditText) findViewById(R.id.et_reason);
        ll_approval_flow = ((LinearLayout) findViewById(R.id.ll_approval_flow));
        tv_approval_flow = ((TextView) findViewById(R.id.tv_approval_flow));
        ly_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
        mRl_dayDate.setOnClickListener(this);
        mRl_dayDate02.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dayDate:
                showStartDate();
                break;
            case R.id.rl_dayDate02:
                showEndDate();
                break;
            case R.id.ll_approval_flow:
                Intent intent = new Intent();
                intent.putExtra("type", "6");
                intent.setClass(AddPositiveApplyNewActivity.this, ChooseApprovalFlowActivity.class);
                // The request code 400 must match the case in onActivityResult, otherwise the
                // chosen flow is never applied.
                startActivityForResult(intent, 400);
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.titlebar_right_Txt:
                // The TextViews are the only record of the chosen dates; they stay empty until a
                // picker sets them.
                final String start_time = mTv_daty_date.getText().toString();
                final String end_time = mTv_daty_date02.getText().toString();
                try {
                    // Checks run in a fixed order (flow, reason, both dates, date order); the
                    // first failure shows a toast and returns, so no request is built.
                    if ("".equals(tv_approval_flow.getText().toString().trim())) {
                        toast("请选择审批流");
                        return;
                    }
                    if ("".equals(et_reason.getText().toString().trim())) {
                        toast("请输入申请内容");
                        return;
                    }

                    if (TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time)) {
                        toast("时间未填写");
                        return;
                    }

                    // A ParseException from either date jumps to the catch below, which only logs
                    // it; the user gets no message.
                    Date startDate = sdf.parse(start_time);//开始时间
                    Date endDate = sdf.parse(end_time);//结束时间
                    // Equal dates are also rejected. Picking the same day for both gives identical
                    // millisecond values, so the end must fall at least one calendar day later.
                    if (startDate.getTime() > endDate.getTime() || startDate.getTime() == endDate.getTime()) {
                        toast("结束时间需大于开始时间");
                        return;
                    }

                    // The network call happens only inside the confirm callback. The final locals
                    // carry the validated date strings into it.
                    ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
                        @Override
                        public void confirmListener(Dialog dialog) {
                            dialog.dismiss();
                            loadData(start_time,end_time);
                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so any earlier flow selection stays in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:
                    if (data != null) {
                        // Both the id and the display name come from the result extras; the name
                        // makes the flow check on submit pass.
                        node_name_id = data.getExtras().getString("node_name_id");
                        tv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
            }
        }
    }

    /**
     * Exit confirmation: the left button only closes the dialog, while the right button finishes
     * the activity and drops the unsent input.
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

    //添加转正申请
    private void loadData(String start_time, String end_time) {
        String url = "http://app.example/apis/full-member-apply/add-apply01";
        // Blocks the screen until one of the callbacks below dismisses it.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        // The start date goes in the shiyong_time field and the end date in end_time, both as
        // yyyy-MM-dd text. The reason is sent trimmed, just as it was checked.
        OkHttpUtils.post().url(url)
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("node_name_id",node_name_id)
                .addParams("shiyong_time", start_time)
                .addParams("end_time",end_time)
                .addParams("application_form", et_reason.getText().toString().trim())
                .build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        Toast.makeText(AddPositiveApplyNewActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        try {
                            // The body is parsed twice, and code is compared as the string "200".
                            // If the body is not JSON, the exception is only logged and the form
                            // stays open with no message.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)) {
                                // On success the screen sends an "approval" broadcast and closes.
                                // Any other code shows the server's message and keeps the input
                                // for another try.
                                Intent intent = new Intent("approval");
                                sendBroadcast(intent);
                                finish();
                            } else {
                                Toast.makeText(AddPositiveApplyNewActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 选择开始时间
     */
    private void showStartDate() {
        // Opens the picker at the date already shown, or at today when none is set.
        Calendar today = Calendar.getInstance();
        String exsits_time = mTv_daty_date.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;
        // Any text longer than four characters is treated as yyyy-MM-dd and split on dashes. The
        // text month is 1-based, so "03" becomes 3 and the picker is given 2.
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }

        DatePickerDialog dlg = new DatePickerDialog(AddPositiveApplyNewActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's monthOfYear is already 0-based like Calendar.MONTH, so it
                        // is stored without adjustment.
                        mSDate.set(Calendar.YEAR, year);
                        mSDate.set(Calendar.MONTH, monthOfYear);
                        mSDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        String date = sdf.format(mSDate.getTime());
                        mTv_daty_date.setText(date);
                    }
                }, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }
    /**
     * Mirrors showStartDate for the end field, using mEDate and mTv_daty_date02 so the two pickers
     * never overwrite each other.
     */
    private void showEndDate() {
        Calendar today = Calendar.getInstance();
        String exsits_time = mTv_daty_date02.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }

        DatePickerDialog dlg = new DatePickerDialog(AddPositiveApplyNewActivity.this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mEDate.set(Calendar.YEAR, year);
                        mEDate.set(Calendar.MONTH, monthOfYear);
                        mEDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        String date = sdf.format(mEDate.getTime());
                        mTv_daty_date02.setText(date);
                    }
                }, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }
}
