/*
 * Lets the user edit an existing leave request and resubmit it, starting from values passed in the
 * launching Intent. onCreate copies those extras into fields, and initView and initData show them
 * in the form. It also starts two GET requests: one fills the approver label, the other fills the
 * leave-type list. Pickers, dialogs and results from other screens then overwrite those fields.
 * checkParam gates the final POST in LoadData, which finishes the screen on success. A separate
 * photo list (mList) is kept through camera or gallery capture and deletion; its grid is hidden
 * after setup and its entries are not part of the submitted parameters.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SignActivity;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.activity.work.report.AddDayReportActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApplyLeaveTypeBean;
import com.talvalor.office.beans.PhotoBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.TimePickerDialogView;
import com.talvalor.office.view.mGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 请假申请编辑
 */
public class UpdataApplyLeaveActivity01 extends BaseActivity implements OnClickListener {

    private LinearLayout ly_goback;//返回
    private TextView title;
    private TextView tv_title_right;//提交
    private TextView tv_apply_type;//申请类型
    private TextView tv_per_approver;//审批人
    private TextView tv_start_time;//开始时间
    private TextView tv_end_time;//结束时间
    private TextView tv_time_type;//时间类型
    private TextView mTv_approval_flow;//审批流
    /**
     * et_applynum holds the duration that is submitted as "time", whether its unit is hours or
     * days. et_dec_content holds the reason, which is read again at submit time.
     */
    private EditText et_applynum, et_dec_content;//申请时长, 缘由
    private RelativeLayout mRl_select_way, rl_apply_starttime, rl_apply_endtime;
    private LinearLayout ly_check_time_type;
    private mGridView gv;
    private static String PATH_IMAGE = SignActivity.PATH_IMAGE;
    /**
     * Base folder for captured photos. Each capture is stored as imgPath + number + ".jpg", so the
     * camera request and its result must use the same value of number.
     */
    private static String imgPath = PATH_IMAGE + "/";
    String[] img_str;
    MyAdapter adapter;
    /**
     * Current state of the unit toggle: true means days, false means hours. initData sets it to
     * true when the request was opened in days, so the first tap switches to hours.
     */
    boolean isClick;
    /**
     * Shared by both date listeners; each picked day overwrites its year, month and day before
     * being formatted.
     */
    protected Calendar mDate = Calendar.getInstance();//设置时间
    String dateStr = "";
    Calendar today = Calendar.getInstance();//日历
    /**
     * The intent fields below start as null when the launching Intent lacks the extra, which is
     * why initData checks each one before use.
     */
    String leavetype_id = "";//'申请类型Id', //leave_config_id
    String leavetype_name = "";
    String start_time = "";//'开始时间', //begin_date
    String end_time = "";//'结束时间', //end_date
    String time = "";//'时长', //time
    String reason = "";//'缘由', //reason
    String img = "";//'图片', //img
    String time_type = "";
    String item_id = "";//item_id
    /**
     * Unit sent as the "type" parameter: "1" for hours, "2" for days. initData and the
     * ly_check_time_type toggle set it.
     */
    String type = "1";// 1小时 2 天
    /**
     * Backing list for the photo grid adapter. Entries with type "0" are photos; at most one entry
     * with type "1" is the add-photo placeholder, added while fewer than three entries exist.
     */
    List<PhotoBean> mList = new ArrayList<PhotoBean>();
    /**
     * Counter that names the next photo file. cropPhoto increments it only after a capture has
     * been added to the list.
     */
    int number = 0;
    int screenWidth;
    ViewGroup.LayoutParams para;
    /**
     * Approval-flow id sent with the request. It comes from the Intent or from
     * ChooseApprovalFlowActivity, and checkParam refuses to submit while it is empty.
     */
    String node_name_id = "";
    /**
     * Leave types parsed from the leave-type response. getType copies them into list as key/value
     * items, where key is the leave_config_id and val is the name; dialogSelect shows list.
     */
    private List<ApplyLeaveTypeBean> mlist = new ArrayList<>();
    private ArrayList<JsonUtil.Item> list = new ArrayList<>();
    private String mNode_name;

    /**
     * Row holder for MyAdapter. It caches the three child views once per inflated row so that
     * recycled rows skip findViewById.
     */
    private class viewHolder {
        RelativeLayout rl;
        ImageView img;
        TextView tv;
    }

    /**
     * Copies every editable value from the Intent before initView runs, because initData reads
     * these fields to fill the form. After that, the approver and leave-type requests are started;
     * their responses arrive later and fill the label and the selection list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyleave_create);
        leavetype_id = getIntent().getStringExtra("leavetype_id");
        leavetype_name = getIntent().getStringExtra("leavetype_name");
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
        time = getIntent().getStringExtra("time");
        reason = getIntent().getStringExtra("reason");
        img = getIntent().getStringExtra("img");
        time_type = getIntent().getStringExtra("time_type");
        item_id = getIntent().getStringExtra("item_id");
        node_name_id = getIntent().getStringExtra("node_name_id");
        mNode_name = getIntent().getStringExtra("node_name");
        // Screen width in pixels. addImg later applies it as the width of the photo dialog's first
        // option.
        screenWidth = MathUtil.getPhonePX(this);
        initView();
        getLeaderName();
        getType();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("请假申请编辑");
        tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_right.setText("提交");
        RelativeLayout rl_gogn = (RelativeLayout) findViewById(R.id.rl_gogn);
        rl_gogn.setVisibility(View.GONE);
        tv_apply_type = (TextView) findViewById(R.id.tv_apply_type);
        tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_time_type = (TextView) findViewById(R.id.tv_time_type);
        mTv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
        mRl_select_way = (RelativeLayout) findViewById(R.id.rl_select_way);
        rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
        rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);
        mTv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
        mRl_select_way = (RelativeLayout) findViewById(R.id.rl_select_way);
        et_applynum = (EditText) findViewById(R.id.et_applynum);
        et_dec_content = (EditText) findViewById(R.id.et_dec_content);
        ly_check_time_type = (LinearLayout) findViewById(R.id.ly_check_time_type);
        mRl_select_way.setOnClickListener(this);
        ly_goback.setOnClickListener(this);
        tv_title_right.setOnClickListener(this);
        tv_apply_type.setOnClickListener(this);
        rl_apply_starttime.setOnClickListener(this);
        rl_apply_endtime.setOnClickListener(this);
        ly_check_time_type.setOnClickListener(this);
        gv = (mGridView) findViewById(R.id.gv);
        // The photo grid stays hidden, but initData still builds its adapter so the photo methods
        // below have a list to work on.
        gv.setVisibility(View.GONE);
        // Runs only after every view above has been found, since it writes into those views.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Each value is shown only when the Intent carried it; otherwise the layout's default text
        // stays in place.
        if (leavetype_name != null) {
            tv_apply_type.setText(leavetype_name);//申请类型
        }
        if (start_time != null) {
            tv_start_time.setText(start_time);//开始时间
        }
        // The check is on the flow id, but the text shown is the flow name from the "node_name"
        // extra.
        if (node_name_id != null) {
            mTv_approval_flow.setText(mNode_name);//审批流
        }
        if (end_time != null) {
            tv_end_time.setText(end_time);//结束时间
        }
        if (time != null) {
            et_applynum.setText(time);//申请时间
        }
        // Any value other than "1" counts as days. For example, "2" shows 天, sets isClick and sets
        // type to "2". When the extra is absent, type keeps its default "1" and the label is left
        // unchanged.
        if (time_type != null) {
            if ("1".equals(time_type)) {
                tv_time_type.setText("小时");//申请时间类型
            } else {
                tv_time_type.setText("天");//申请时间类型
                isClick = true;
                type = "2";
            }
        }
        if (reason != null) {
            et_dec_content.setText(reason);
        }
        // Existing photos arrive as one string joined by "#". "a.jpg#b.jpg" becomes two remote
        // entries (flag "1", type "0") whose img_url is each part.
        if (!TextUtils.isEmpty(img)) {
            String[] photoStr = img.split("#");
            for (int i = 0; i < photoStr.length; i++) {
                PhotoBean item = new PhotoBean();
                item.setImg_big("");
                item.setImg_small("");
                item.setImg_url(photoStr[i]);
                item.setFlag("1");
                item.setType("0");
                mList.add(item);
            }
        }
        // Appends the add placeholder unless the request already holds exactly three photos. With
        // two photos the list becomes [photo, photo, add].
        if (mList.size() != 3) {
            PhotoBean item01 = new PhotoBean();
            item01.setImg_big("");
            item01.setImg_small("");
            item01.setImg_url("");
            item01.setFlag("0");
            item01.setType("1");
            mList.add(item01);
        }
        adapter = new MyAdapter(this, mList);
        gv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the approval-flow case puts anything into this Intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_apply_starttime:  //选择开始时间
                showStartDate();
                break;
            case R.id.rl_apply_endtime:
                showEndDate();
                break;
            case R.id.titlebar_left_ll://返回
                dialog();
                break;
            case R.id.rl_select_way://选择审核流程
                // "17" is passed to ChooseApprovalFlowActivity as the "type" extra. The chosen
                // flow comes back in onActivityResult under request code 400.
                intent.putExtra("type", "17");
                intent.setClass(this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.tv_apply_type:  //选择申请类型
                dialogSelect();
                break;
            case R.id.ly_check_time_type:
                // This toggle changes type after it is set from the intent. False selects hours ("1")
                // and true selects days ("2"). Until the user toggles, the submitted type follows the
                // unit label shown from the intent.
                if (isClick) {
                    isClick = false;
                    tv_time_type.setText("小时");
                    type = "1";
                } else {
                    isClick = true;
                    tv_time_type.setText("天");
                    type = "2";
                }
                break;
            case R.id.titlebar_right_Txt://提交
                // Validation runs before the confirmation dialog, so an invalid form shows its
                // toast and no dialog. LoadData is called only after the user confirms.
                if (checkParam()) {
                    ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
                        @Override
                        public void confirmListener(Dialog dialog) {
                            try {
                                dialog.dismiss();
                                LoadData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                break;
        }

    }

    /**
     * 页面回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so every field keeps its previous value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // Request code 200 handles a leave-type result. The id is kept for submission,
                    // and the name is cleared again right after it has been shown.
                    leavetype_id = data.getStringExtra("leaveTypeId");
                    leavetype_name = data.getStringExtra("name");
                    tv_apply_type.setText(leavetype_name);
                    leavetype_name = "";
                    break;
                case 300:    //拍照
                    // The camera has already written its image to the file named with the current
                    // number. cropPhoto rebuilds the same path to read it.
                    File temp = new File(imgPath + number + ".jpg");
                    cropPhoto(Uri.fromFile(temp));
                    break;
                case 301:   //相册回调
                    if (resultCode == RESULT_OK) {
                        Uri uri = data.getData();
                        cropPhoto(uri);
                    }
                    break;
                case 400:
                    // Only this case checks for a null Intent before reading its extras.
                    if (data != null) {
                        node_name_id = data.getExtras().getString("node_name_id");
                        mTv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
            }
        }
    }

    /**
     * 返回Dialog
     */
    private void dialog() {
        // Confirmation shown on the back button. Only the right-hand button leaves the screen, and
        // it does not set a result.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // 确定退出
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();
            }
        });
    }

    /**
     * 开始时间
     */
    private void showStartDate() {
        // Seeds date with the day part of the current start text. For example, "yyyy-MM-dd
        // 9:05:00" yields the "yyyy-MM-dd" part, so a time picked without a new date reuses the
        // old day.
        date = tv_start_time.getText().toString().trim().split(" ")[0];
        int year = 0;
        int month = 0;
        int day = 0;
        // year, month and day are local zeros, so the picker always opens on today's date.
        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mDate.set(Calendar.YEAR, year);
                mDate.set(Calendar.MONTH, monthOfYear);
                mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                date = sdf.format(mDate.getTime());
                // dateStr is stored here, but the start text itself is built by the time listener
                // from date.
                dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
            }
        }, year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : -1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        // The time dialog is shown first and the date dialog on top of it. date starts as the
        // field's date, so a cancelled date picker keeps it for the time listener.
        showStartTimeDialog();
        dlg.show();
    }

    private String date = "";
    String str = "";

    //开始时间
    public void showStartTimeDialog() {
        Calendar time = Calendar.getInstance();
        Dialog timeDialog = new TimePickerDialogView(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Builds "date H:mm:00". Minutes are padded to two digits, so 9 and 5 become
                // "9:05:00". The hour is not padded. checkParam later parses this text as a full
                // date-time.
                str = date + " " + hourOfDay + ":" + (minute < 10 ? ("0" + minute) : minute) + ":00";
                tv_start_time.setText(str);
            }
        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
        timeDialog.setTitle("请选择时间");
        timeDialog.show();
        // Cleared right after the dialog is shown. The listener sets str again when a time is
        // actually picked.
        str = "";
    }

    private String datEnd = "";
    String strEnd = "";

    //结束时间
    private void showEndDate() {
        // Same seeding as the start date, but for the end text. datEnd keeps the old day if the
        // end date picker is dismissed.
        datEnd = tv_end_time.getText().toString().trim().split(" ")[0];
        int year = 0;
        int month = 0;
        int day = 0;
        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                mDate.set(Calendar.YEAR, year);
                mDate.set(Calendar.MONTH, monthOfYear);
                mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                datEnd = sdf.format(mDate.getTime());
                dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
            }
        }, year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : -1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        // As with the start date, the time dialog is shown first, so the date dialog appears above
        // it and is answered first.
        showEndTimeDialog();
        dlg.show();

    }

    public void showEndTimeDialog() {
        Calendar time = Calendar.getInstance();
        Dialog timeDialog = new TimePickerDialogView(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Same format as the start time. For example, 18:00 produces "yyyy-MM-dd 18:00:00"
                // from the day held in datEnd.
                strEnd = datEnd + " " + hourOfDay + ":" + (minute < 10 ? ("0" + minute) : minute) + ":00";
                tv_end_time.setText(strEnd);
            }
        }, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
        timeDialog.setTitle("请选择时间");
        timeDialog.show();
        strEnd = "";
    }

    /**
     * 获取Leader
     */
    private void getLeaderName() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.worktrack.example/apis/common/leader";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // The approvers are fetched for the current user and company. On success they are shown
        // only as text and are not sent with the request.
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        String json = obj.getString("result");
                        reportObjeceList = JSON.parseArray(json, AddDayReportActivity.Item.class);
                        // Joins every returned name with commas; the names A and B become "A,B".
                        // An empty result array throws on get(0), which the catch below only
                        // prints, so the label is not updated.
                        String reportObject = reportObjeceList.get(0).name;
                        if (reportObjeceList.size() > 1) {
                            for (int i = 1; i < reportObjeceList.size(); i++) {
                                reportObject += "," + reportObjeceList.get(i).name;
                            }
                        }
                        tv_per_approver.setText(reportObject);
                    } else {
                        JsonUtil.toastWrongMsg(UpdataApplyLeaveActivity01.this, obj);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Network failures only show a toast, and the approver label keeps its layout
                // text.
                toast("请检查网络");
            }
        });
    }

    /**
     * 判断数据
     */
    private boolean checkParam() {
        // Checks run in a fixed order, and the first problem found shows its toast and returns
        // false: duration, then start, then end, then approval flow, then time order. start_time
        // and end_time are refreshed from the screen here, and LoadData then sends these refreshed
        // values.
        boolean z = false;
        start_time = tv_start_time.getText().toString().trim();
        end_time = tv_end_time.getText().toString().trim();
        if (TextUtils.isEmpty(et_applynum.getText().toString().trim())) {
            toast("请填写请假小时！！！");
            return z;
        }
        if (TextUtils.isEmpty(start_time)) {
            toast("请选择开始时间");
            return z;
        }
        if (TextUtils.isEmpty(end_time)) {
            toast("请选择结束时间");
            return z;
        }

        // A missing approval flow shows a toast and leaves z false, so the time-order check is
        // skipped.
        if (TextUtils.isEmpty(node_name_id)) {
            toast("未选择审批流");
        } else {
            // The pattern must match the text written by the time listeners.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date startDate = sdf.parse(start_time);//'开始时间',
                Date endDate = sdf.parse(end_time);//'结束时间',
                // Only a start strictly after the end is rejected. Equal start and end times pass.
                if (startDate.compareTo(endDate) > 0) {
                    toast("结束时间需大于开始时间");
                    return z;
                }
            } catch (Exception e) {

            }
            // Reached whenever a flow is chosen and the order check did not reject. This includes
            // the case where either time fails to parse, because the catch above is empty.
            z = true;
        }
        return z;
    }


    /**
     * 提交
     *
     * @throws Exception
     */
    private void LoadData() throws Exception {
        // The reason and duration are read fresh from the edit fields at submit time. The intent
        // copies of these values are not used here.
        String reason = et_dec_content.getText().toString().trim();
        String hours = et_applynum.getText().toString().trim();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.worktrack.example/apis/user-leave/leave-modify02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("node_name_id", node_name_id);
        // item_id from the launching Intent identifies which existing leave record is modified.
        params.put("leave_id", item_id);
        params.put("leave_config_id", leavetype_id);
        params.put("begin_date", start_time);
        params.put("end_date", end_time);
        params.put("reason", reason);
        params.put("time", hours);
        // type is "1" for hours or "2" for days, taken from the toggle or from the time_type
        // extra.
        params.put("type", type);
        // The progress dialog is dismissed first in both callbacks, so it closes whether the
        // request succeeds or fails.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // RESULT_OK tells the launching screen that the leave record changed, and
                        // ActivityUtil.finish then closes this screen. A rejected response shows
                        // the server's message and keeps the form open for another try.
                        setResult(RESULT_OK);
                        ActivityUtil.finish(UpdataApplyLeaveActivity01.this);
                    } else {
                        JsonUtil.toastWrongMsg(UpdataApplyLeaveActivity01.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                    // Failure bodies are parsed for a "message" field to show. A null or non-JSON
                    // body throws, the exception is only printed, and no toast appears.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private int mYear, mMonth, mDay;
    private int mHour;
    private int mMinute;

    /**
     * 添加图片
     */
    private void addImg() {
        View view = View.inflate(this, R.layout.dialog_select_photo04, null);
        TextView Txt01 = (TextView) view.findViewById(R.id.tv_photo);
        TextView Txt02 = (TextView) view.findViewById(R.id.tv_picture);
        TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
        View v = view.findViewById(R.id.select_Gender_V);
        // Stretches the first option to the full screen width measured in onCreate.
        para = Txt01.getLayoutParams();
        para.width = screenWidth;
        Txt01.setLayoutParams(para);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        Txt01.setVisibility(View.VISIBLE);
        //拍照
        Txt01.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera writes straight to the numbered file through EXTRA_OUTPUT. That is
                // why the result for request code 300 carries no data and onActivityResult reads
                // the file by path.
                Uri dstUri = Uri.fromFile(new File(imgPath + number + ".jpg"));
                Intent intentCamera = new Intent();
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
                intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intentCamera, 300);
                dialog.cancel();
            }
        });
        //相册
        Txt02.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentPhoto = new Intent();
                intentPhoto.setAction(Intent.ACTION_PICK);
                // Opens an image picker on external media. The chosen image comes back as a
                // content Uri under request code 301.
                intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentPhoto, 301);
                dialog.cancel();
            }
        });
        // 取消
        Txt04.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 裁切图片
     *
     * @param uri
     */
    public void cropPhoto(Uri uri) {
        // The output path uses the same number the camera wrote to. A gallery image is therefore
        // also saved under that name.
        String str = imgPath + number + ".jpg";
        try {
            Bitmap head = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            // str is built from a non-empty prefix, so this branch runs for every call. The bitmap
            // is first written as a JPEG at str, and then str is passed to
            // ImageUtil.compressAndAddWatermark.
            if (!"".equals(str)) {
                setPicToView(head, str);
                ImageUtil.compressAndAddWatermark(str);
            }
            // Removes the add placeholder before adding the new photo, so the photo lands before
            // it in the list.
            for (int i = 0; i < mList.size(); i++) {
                if ("1".equals(mList.get(i).getType())) {
                    mList.remove(i);
                }
            }
            PhotoBean item = new PhotoBean();
            item.setImg_big(str);
            // The small-image path comes from getNewPath. The adapter loads this path for local
            // photos.
            item.setImg_small(getNewPath(str));
            item.setImg_url("");
            item.setFlag("0");
            item.setType("0");
            mList.add(item);

            // The placeholder is added back only while fewer than three entries exist. After a
            // third photo, the list holds three photos and no add cell.
            if (mList.size() < 3) {
                PhotoBean item01 = new PhotoBean();
                item01.setImg_big("");
                item01.setImg_small("");
                item01.setImg_url("");
                item01.setFlag("0");
                item01.setType("1");
                mList.add(item01);
            }

            adapter.update(mList);
            // The counter moves on only after a successful capture, so the next photo gets a new
            // file name. recycle then frees the decoded bitmap, since it has already been written
            // to disk.
            number++;
            head.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getNewPath(String path) {
        String[] twoParts = ImageUtil.splitPath(path);
        // Joins the two parts from ImageUtil.splitPath with "_c." between them, so the small
        // image's name gets a "_c" suffix before its extension.
        String newPath = twoParts[0] + "_c." + twoParts[1];
        return newPath;
    }

    private void setPicToView(Bitmap mBitmap, String path) {
        // Writes nothing when external storage is not mounted. The JPEG is encoded at quality 70
        // out of 100.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream b = null;
            String fileName = path;
            try {
                b = new FileOutputStream(fileName);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, b);
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } finally {
                // Flush and close run in finally, so the stream is closed even when compressing
                // fails partway.
                try {
                    b.flush();
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void delImg(int position) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView view1 = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);

        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        // 删除
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion runs only after the user confirms. position is the grid index captured
                // in getView.
                del(position);
                dialog.cancel();
            }
        });
    }

    /**
     * 删除
     */
    private void del(final int position) {
        // The placeholder is removed before the index is looked up, so position must refer to a
        // photo entry. The delete button is hidden on the add cell.
        for (int i = 0; i < mList.size(); i++) {
            if ("1".equals(mList.get(i).getType())) {
                mList.remove(i);
            }
        }
        // A placeholder entry is removed and replaced locally without any request. Every photo
        // entry goes to the server instead.
        if ("1".equals(mList.get(position).getType())) {
            mList.remove(position);
            PhotoBean item01 = new PhotoBean();
            item01.setImg_big("");
            item01.setImg_small("");
            item01.setImg_url("");
            item01.setFlag("0");
            item01.setType("1");
            mList.add(item01);
            adapter.update(mList);
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://app.worktrack.example/apis/user-leave/delete-leave-img";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("item_id", item_id);
            // The server finds the image to remove by the entry's img_url. Local captures have an
            // empty img_url.
            params.put("leave_img", mList.get(position).getImg_url());
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(responseBody));

                        // The response message is shown whether or not it reports success.
                        JsonUtil.toastWrongMsg(UpdataApplyLeaveActivity01.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            // On success, the photo is dropped and an add placeholder is appended.
                            // The placeholder removed earlier is replaced, and the grid is
                            // refreshed.
                            mList.remove(position);
                            PhotoBean item01 = new PhotoBean();
                            item01.setImg_big("");
                            item01.setImg_small("");
                            item01.setImg_url("");
                            item01.setFlag("0");
                            item01.setType("1");
                            mList.add(item01);
                            adapter.update(mList);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    dlg.dismiss();
                    // On failure the photo stays, but the placeholder removed at the start is not
                    // added back.
                    toast("请检查网络");
                }
            });

        }

    }

    /**
     * Grid adapter over the photo entries. It holds a reference to the list, not a copy, so
     * changes to mList show up once notifyDataSetChanged is called.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;
        List<PhotoBean> data;

        public MyAdapter(Context context, List<PhotoBean> mlist) {
            mContext = context;
            data = mlist;
        }

        /**
         * Clears the shared list itself, so mList is emptied too. It then notifies through the
         * outer adapter field.
         */
        public void clear() {
            data.clear();
            adapter.notifyDataSetChanged();
        }

        /**
         * Swaps in the given list and redraws. Callers pass mList itself after changing it.
         */
        public void update(List<PhotoBean> uplist) {
            data = uplist;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            viewHolder vh = null;
            final PhotoBean item = (PhotoBean) getItem(position);
            final int pos = position;

            // A row is inflated only when no recycled view is available. Otherwise the cached
            // holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_add_photo, null);
                vh = new viewHolder();
                vh.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
                vh.img = (ImageView) convertView.findViewById(R.id.img);
                vh.tv = (TextView) convertView.findViewById(R.id.tv);
                convertView.setTag(vh);
            } else {
                vh = (viewHolder) convertView.getTag();
            }
            // type 0 有图片 1 add
            if ("0".equals(item.getType())) {
                // flag 0 本地图片 1 网络图片
                if ("0".equals(item.getFlag())) {
                    // Local photos load from their small-image path on disk.
                    ImageUtil.setPic(vh.img, item.getImg_small());
                    vh.tv.setVisibility(View.VISIBLE);
                } else if ("1".equals(item.getFlag())) {
                    // Remote photos load from the server base URL plus the stored relative
                    // img_url, resized to 50×50.
                    Picasso.with(UpdataApplyLeaveActivity01.this).load("http://app.worktrack.example/" + item.getImg_url()).resize(50, 50).into(vh.img);
                    vh.tv.setVisibility(View.VISIBLE);
                }
            } else {
                // The add cell shows the add icon and hides the delete button.
                vh.img.setImageResource(R.drawable.add_photo);
                vh.tv.setVisibility(View.GONE);
            }
            // Taps on the row open the photo source dialog only for the add cell. Tapping a photo
            // does nothing.
            vh.rl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("1".equals(item.getType())) {// add
                        addImg();
                    }
                }
            });

            // The delete button is visible only on photo rows. It asks for confirmation through
            // delImg.
            vh.tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    delImg(pos);
                }
            });
            return convertView;
        }
    }


    /**
     * Approver entries parsed by getLeaderName. Only their name fields are read.
     */
    List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<>();

    /**
     * 确认对话框 1编辑 2删除
     */
    private void dialog(final int type) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        // 1 asks to confirm editing and 2 asks to confirm deleting. Any other value leaves the
        // layout's default title.
        if (1 == type) {
            tv_title.setText(R.string.determine_edit);
        } else if (2 == type) {
            tv_title.setText(R.string.determine_delete);
        }
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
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
                // Only type 1 reports RESULT_OK and closes the screen; type 2 just closes the
                // dialog.
                if (1 == type) {
                    setResult(RESULT_OK);
                    finish();
                    dialog.cancel();
                } else if (2 == type) {
                    dialog.cancel();
                }
            }
        });
    }

    private void dialogSelect() {
        View view = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        ViewGroup.LayoutParams para = lv.getLayoutParams();// 取列表当前的布局参数
        // Lists longer than nine items are capped at nine rows of 45dp. With 12 types, the height
        // becomes dip2px(45)×9 and the list scrolls. Shorter lists keep the layout height.
        if (list.size() > 9) {
            para.height = MathUtil.dip2px(this, 45) * 9;// 控件的强制高度
            lv.setLayoutParams(para); // 使设置好的布局参数应用到列表
        }
        DialogSelectAdapter adapter = new DialogSelectAdapter(list, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a type stores its leave_config_id for submission and shows its name.
                // Until getType has returned, the list is empty.
                leavetype_id = list.get(position).key;
                tv_apply_type.setText(list.get(position).val);
                dialog.cancel();
            }
        });
    }

    private void getType() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.worktrack.example/apis/user-leave/leave-type";
        // The company id is sent as "companyid" here, not "company_id" as in the other requests.
        params.put("companyid", SharedPrefUtil.getCompID());
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // "result" is read before the success check, so a response without that array
                    // throws. The catch only prints it, leaving the type list empty.
                    JSONArray result = obj.getJSONArray("result");
                    if (JsonUtil.isSuccess(obj)) {
                        // Each call appends to mlist and list without clearing them first. getType
                        // runs once, from onCreate.
                        for (int i = 0; i < result.length(); i++) {
                            JSONObject itemObj = result.getJSONObject(i);
                            ApplyLeaveTypeBean list = new ApplyLeaveTypeBean();
                            list.setLeave_config_id(itemObj.getString("leave_config_id"));
                            list.setName(itemObj.getString("name"));
                            mlist.add(list);
                        }
                        // Converts each parsed type into a key/value item; key is leave_config_id
                        // and val is the name. dialogSelect's adapter and click handler read these
                        // items.
                        for (int i = 0; i < mlist.size(); i++) {
                            JsonUtil.Item item = new JsonUtil.Item();
                            item.key = mlist.get(i).getLeave_config_id();
                            item.val = mlist.get(i).getName();
                            list.add(item);
                        }
                    } else {
                        JsonUtil.toastWrongMsg(UpdataApplyLeaveActivity01.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                    // Same handling as LoadData's failure path: the server's "message" is shown if
                    // the body parses, and nothing is shown otherwise.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
