/*
 * Lets the user edit an existing task: the intent extras supply the task id, assignee names and
 * IDs, end time, description and a flag, and initView shows them in the form. Tapping the assignee
 * field opens a member picker (request 500), and onActivityResult writes the chosen IDs back into
 * IDs. Tapping the end time opens a date picker and then a time picker, which build newDate from
 * the shared date field. The microphone button runs iFlytek dictation, whose results are appended
 * to the description. Complete runs checkParam, which validates the form and rewrites newDate,
 * then LoadData sends the edit; delete asks for confirmation and calls deleteData, which also
 * broadcasts a "finish" action.
 */
package com.talvalor.office.activity.work.task;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.TimePickerDialogView;
import com.talvalor.office.util.iflytek.util.ApkInstaller;
import com.talvalor.office.util.iflytek.util.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑任务
 */
public class EditTaskActivity extends BaseActivity implements OnClickListener {
    private LinearLayout ly_left_txt;
    private LinearLayout ly_rifht_txt;// 左右两边的Txt
    private TextView tv_title, tv_left_cancle, tv_right_complete;
    private TextView tv_doing_man, tv_time;
    private EditText et_task_dec;
    private ImageView img_open_doingman, img_open_time;
    private ArrayList<String> id = new ArrayList<String>();
    private ArrayList<String> name = new ArrayList<String>();
    private Button btn_delete;
    // 时间
    private Calendar calendar;
    String pernameid = "";
    String diong_manname = "";
    String flag = "";
    String taskId = "";
    private String doman = "";
    private String endTime = "";
    private String content = "";
    /**
     * End time sent as "end_time". The time picker writes it, then checkParam overwrites it when
     * its reformatting succeeds.
     */
    String newDate = "";
    /**
     * Holds the date picked in the date dialog; it is formatted into the date field.
     */
    protected Calendar mDate = Calendar.getInstance();
    String dateStr = "";
    /**
     * mYear, mMonth and mDay stay 0 unless assigned; at 0 the date picker falls back to today's
     * date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    Calendar today = Calendar.getInstance();
    /**
     * Time this screen was created, used by checkParam as the earliest allowed end time.
     */
    String thisdate = "";
    String choosedate = "";
    /**
     * Member IDs of the assignees. They come from the intent, are handed to the picker, are
     * replaced by its "key" result and are sent as "users".
     */
    String IDs = "";

    private ImageView img_speak;
    private SpeechRecognizer mIat; // 语音听写对象
    private RecognizerDialog mIatDialog;// 语音听写UI
    private SharedPreferences mSharedPreferences;// 缓存
    private Toast mToast;
    ApkInstaller mInstaller;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_task);
        // Captured once here, so validation compares against when the screen opened, not when
        // Complete is tapped.
        thisdate = DateUtil.getDateNow("yyyy-MM-dd HH:mm:ss");
        taskId = getIntent().getStringExtra("taskid");
        doman = getIntent().getStringExtra("doman");
        endTime = getIntent().getStringExtra("endTime");
        content = getIntent().getStringExtra("content");
        IDs = getIntent().getStringExtra("IDs");
        flag = getIntent().getStringExtra("flag");
        // initView reads doman, endTime and content, so the extras must be read before it runs.
        initView();
        calendar = Calendar.getInstance();
        setListener();
        // 语音识别相关
        initSpeech();
    }

    private void initSpeech() {
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(EditTaskActivity.this,
                mInitListener);
        // 听写对话框
        mIatDialog = new RecognizerDialog(EditTaskActivity.this, mInitListener);
        // The preferences that setParam and goSpeech read; when a key is absent, their coded
        // defaults apply.
        mSharedPreferences = getSharedPreferences(
                "com.iflytek.setting", Activity.MODE_PRIVATE);
        // One Toast with empty text is created here and reused by showTip for every message.
        mToast = Toast.makeText(EditTaskActivity.this, "", Toast.LENGTH_SHORT);
        mInstaller = new ApkInstaller(EditTaskActivity.this);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("\u7f16\u8f91\u4efb\u52a1");
        ly_left_txt = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_rifht_txt = (LinearLayout) findViewById(R.id.titlebar_right_ll);

        tv_left_cancle = (TextView) findViewById(R.id.titlebar_left_Txt);
        tv_left_cancle.setVisibility(View.VISIBLE);
        tv_left_cancle.setText(R.string.cancel);
        tv_right_complete = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right_complete.setVisibility(View.VISIBLE);
        tv_right_complete.setText(R.string.complete);

        tv_doing_man = (TextView) findViewById(R.id.tv_doing_man);
        tv_time = (TextView) findViewById(R.id.tv_end_time);
        et_task_dec = (EditText) findViewById(R.id.et_task_dec);
        tv_doing_man.setText(doman);
        tv_time.setText(endTime);
        et_task_dec.setText(content);
        img_open_doingman = (ImageView) findViewById(R.id.img_open);
        img_open_time = (ImageView) findViewById(R.id.img_open_01);
        btn_delete = (Button) findViewById(R.id.btn_del);
        img_speak = (ImageView) findViewById(R.id.img_speak);
    }

    private void setListener() {
        tv_left_cancle.setOnClickListener(this);
        tv_right_complete.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_doing_man.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        img_speak.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches by view id; each view registered in setListener maps to one case.
        switch (v.getId()) {
            case R.id.tv_end_time:
                showStartDate();
                break;
            case R.id.btn_del:
                dialogDetele();
                break;
            case R.id.img_speak:
                // 语音识别
                goSpeech();
                break;
            case R.id.tv_doing_man:
                intent = new Intent();
                intent.setClass(this, SelectMemberActivity02.class);
                // Hands the current IDs and display names to the picker. The result returns to
                // onActivityResult under request code 500.
                intent.putExtra("IDs", IDs);
                intent.putExtra("names", doman);
                startActivityForResult(intent, 500);
                break;
            case R.id.titlebar_left_Txt:
                dialog();
                break;
            case R.id.titlebar_right_Txt:
                // Saving only happens after checkParam passes, and checkParam also normalises
                // newDate before LoadData sends it.
                if (checkParam()) {
                    LoadData();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 500 is handled and resultCode is not checked, so any non-null data replaces
        // the assignees.
        switch (requestCode) {
            case 500:
                if (data != null) {
                    // "key" carries the new member IDs used for "users"; "val" carries the names
                    // shown in the field.
                    IDs = data.getExtras().getString("key");
                    String val = data.getExtras().getString("val");
                    tv_doing_man.setText(val);
                }
                break;
        }
    }

    private void showStartDate() {
        // The initial values use today when mYear, mMonth or mDay are 0. Otherwise mMonth is
        // treated as 1-based and reduced by one, because the picker's months are 0-based.
        DatePickerDialog dlg = new DatePickerDialog(this,
                new OnDateSetListener() {

                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        mDate.set(Calendar.YEAR, year);
                        mDate.set(Calendar.MONTH, monthOfYear);
                        mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Locale.US keeps the formatted digits ASCII whatever the device locale
                        // is.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                                Locale.US);
                        date = sdf.format(mDate.getTime());
                        dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
                        // The time dialog opens only after a date is set, so date already holds
                        // "yyyy-MM-dd" when onTimeSet uses it.
                        showStartTimeDialog();

                    }
                }, mYear == 0 ? today.get(Calendar.YEAR) : mYear,
                mMonth == 0 ? today.get(Calendar.MONTH) : mMonth - 1,
                mDay == 0 ? today.get(Calendar.DAY_OF_MONTH) : mDay);
        dlg.show();
    }

    public void showStartTimeDialog() {
        // The time picker starts at the current clock time, in 24-hour mode (the final true).
        Calendar c = Calendar.getInstance();
        Dialog timeDialog = new TimePickerDialogView(this,
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        // Minutes are zero-padded and the hour is not: hour 9 and minute 5 give
                        // date + " 9:05:00", and hour 14 and minute 30 give date + " 14:30:00".
                        newDate = date + " " + hourOfDay + ":"
                                + (minute < 10 ? ("0" + minute) : minute) + ":"
                                + "00";
                        tv_time.setText(newDate);
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        timeDialog.setTitle("\u8bf7\u9009\u62e9\u65f6\u95f4");
        timeDialog.show();
    }

    private void LoadData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Update request; every field is sent as a query parameter of a GET.
        String url = "https://app.worktask.example/apis/user-task/task-modify";
        params.put("userid", SharedPrefUtil.getUserID());
        params.put("companyid", SharedPrefUtil.getCompID());
        params.put("content", et_task_dec.getText().toString().trim());
        params.put("users", IDs);
        params.put("taskid", taskId);
        // newDate is the value that checkParam just produced or kept.
        params.put("end_time", newDate);
        final ProgressDialog dlg = ProgressDialog.show(EditTaskActivity.this, "",
                "\u8bf7\u7a0d\u7b49");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                // The progress dialog is dismissed first in both callbacks, so it closes even when
                // parsing the reply throws.
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // When JsonUtil.isSuccess accepts the reply the screen closes. Otherwise
                    // JsonUtil.toastWrongMsg is shown and the user stays on the form.
                    if (JsonUtil.isSuccess(obj)) {
                        ActivityUtil.finish(EditTaskActivity.this);
                    } else
                        JsonUtil.toastWrongMsg(EditTaskActivity.this, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                    // The error body is expected to be JSON with a "message" string. If it cannot
                    // be parsed, the exception is only printed and no toast appears.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 删除任务
     */
    private void deleteData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Delete request; it identifies the task by user, company and taskid only.
        String url = "http://app.worktask.example/apis/user-task/task-delete";
        params.put("userid", SharedPrefUtil.getUserID());
        params.put("companyid", SharedPrefUtil.getCompID());
        params.put("taskid", taskId);
        final ProgressDialog dlg = ProgressDialog.show(EditTaskActivity.this, "",
                "\u8bf7\u7a0d\u7b49");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // After a successful delete, a "finish" broadcast carrying the incoming
                        // flag goes out before this screen closes. setPackage restricts delivery
                        // to receivers in this app.
                        Intent intent = new Intent();
                        intent.putExtra("flag", flag);
                        intent.setAction("finish");
                        intent.setPackage(getPackageName());
                        sendBroadcast(intent);
                        ActivityUtil.finish(EditTaskActivity.this);
                    } else
                        JsonUtil.toastWrongMsg(EditTaskActivity.this, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断输入信息
     */
    @SuppressLint("SimpleDateFormat")
    private boolean checkParam() {

        // Checks run in order and stop at the first failure: assignees, end time present, end time
        // not before thisdate, end time non-empty, description non-empty.
        if (TextUtils.isEmpty(tv_doing_man.getText().toString().trim())) {
            toast("\u53c2\u4e0e\u4eba\u4e0d\u80fd\u4e3a\u7a7a");
            return false;
        } else {
            String endtime = tv_time.getText().toString().trim();
            // Text shorter than two characters is rejected here, which also keeps substring(2)
            // from throwing.
            if (endtime.length() < 2) {
                toast("\u622a\u6b62\u65f6\u95f4\u4e3a\u7a7a");
                return false;
            }
            // Drops the first two characters of the displayed time and appends ":00" for seconds
            // before parsing it with the escaped date pattern.
            String time = endtime.substring(2);
            time = time + ":00";
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                java.util.Date d = new SimpleDateFormat(
                        "yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss").parse(time);
                // On a successful parse, newDate becomes "yyyy-MM-dd HH:mm:ss". On failure newDate
                // keeps its earlier value: the time-picker string, or "" if no time was picked.
                newDate = s.format(d);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate;
            try {
                // If either string fails to parse, the exception is swallowed and the past-time
                // check is skipped, not failed.
                startDate = sdf.parse(thisdate);
                Date endDate = sdf.parse(newDate);
                // compareTo > 0 means the time the screen opened is later than the chosen end
                // time, so the end time is already past.
                if (startDate.compareTo(endDate) > 0) {
                    toast("\u622a\u6b62\u65f6\u95f4\u5c0f\u4e8e\u5f53\u524d\u65f6\u95f4");
                    return false;
                }
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(tv_time.getText().toString().trim())) {
                toast("\u622a\u6b62\u65f6\u95f4\u4e3a\u7a7a");
                return false;
            } else if (TextUtils.isEmpty(et_task_dec.getText().toString().trim())) {
                toast("\u8f93\u5165\u4efb\u52a1\u8be6\u60c5");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Confirmation before leaving the editor, built on the shared dialog_del layout with the
     * friend_dialog style.
     */
    private void dialog() {
        // 自定义布局
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);

        tv_title.setText("\u786e\u5b9a\u9000\u51fa\u7f16\u8f91\u5417");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Confirming closes the activity without sending the edits.
                finish();
                dialog.cancel();
            }
        });
    }

    /**
     * Same confirmation layout as dialog(), but the confirm button starts the delete request.
     */
    private void dialogDetele() {
        // 自定义布局
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);

        tv_title.setText("\u786e\u5b9a\u5220\u9664\u5417");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // deleteData only starts the request, so this dialog closes at once while the
                // progress dialog stays up until the reply arrives.
                deleteData();
                dialog.cancel();
            }
        });
    }

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, "cloud");
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        // "mandarin" is the default. Any value other than "en_us" is used as the accent under the
        // zh_cn language.
        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            // 设置语言
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            // 设置语言区域
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString(
                "iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString(
                "iat_vadeos_preference", "1000"));

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter(SpeechConstant.ASR_PTT,
                mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频格式和保存路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // The recorded audio is written under the external storage root, at /msc/iat.wav.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment
                .getExternalStorageDirectory() + "/msc/iat.wav");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any listening in progress and then releases the recognizer created in
        // initSpeech.
        mIat.cancel();
        mIat.destroy();
    }

    @Override
    protected void onResume() {
        // 开放统计 移动数据统计分析
        FlowerCollector.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // 开放统计 移动数据统计分析
        FlowerCollector.onPause(this);
        super.onPause();
    }

    void goSpeech() {
        // 移动数据分析，收集开始听写事件
        FlowerCollector.onEvent(this, "iat_recognize");

        // Clears the stored fragments so that sn keys from an earlier session do not mix with the
        // new one.
        mIatResults.clear();
        // Parameters are applied again before every session, so preference changes take effect on
        // the next tap.
        setParam();
        // The preference key comes from resources. Its default of true means the built-in
        // dictation dialog is shown unless the preference turns it off.
        boolean isShowDialog = mSharedPreferences.getBoolean(
                getString(R.string.pref_key_iat_show), true);
        if (isShowDialog) {
            // 显示听写对话框
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip(getString(R.string.text_begin));
        } else {
            // 不显示听写对话框
            ret = mIat.startListening(mRecognizerListener);
            if (ret != ErrorCode.SUCCESS) {
                showTip("\u542c\u5199\u5931\u8d25,\u9519\u8bef\u7801\uff1a" + ret);
            } else {
                showTip(getString(R.string.text_begin));
            }
        }
    }

    @SuppressLint("UseValueOf")
    private void printResult(RecognizerResult results) {
        // JsonParser turns the recognizer's JSON into plain text for this fragment.
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString returns "" when "sn" is absent. If the JSON itself fails to parse, sn
            // stays null, which the map accepts as a key.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Fragments are keyed by sn, so a later result with the same sn replaces the earlier entry
        // in place.
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Joins every stored fragment in insertion order into resultBuffer.
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        // Only the current fragment is added to the box: the existing text is trimmed and text is
        // appended, then the cursor moves to the end.
        et_task_dec.setText(et_task_dec.getText().toString().trim() + text);
        et_task_dec.setSelection(et_task_dec.length());

    }

    /**
     * Last return code from startListening, kept for the failure tip.
     */
    int ret = 0; // 函数调用返回值
    /**
     * The picked day as "yyyy-MM-dd", set in onDateSet and used as the prefix of newDate in
     * onTimeSet.
     */
    private String date = "";
    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            if (code != ErrorCode.SUCCESS) {
                showTip("\u521d\u59cb\u5316\u5931\u8d25\uff0c\u9519\u8bef\u7801\uff1a" + code);
            }
        }
    };

    /**
     * A LinkedHashMap, so iteration in printResult follows arrival order.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();// 用HashMap存储听写结果

    private String mEngineType = "cloud";

    /**
     * 听写监听器。
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip("\u5f00\u59cb\u8bf4\u8bdd");
        }

        @Override
        public void onError(SpeechError error) {

            showTip(error.getPlainDescription(true));
          }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            showTip("\u7ed3\u675f\u8bf4\u8bdd");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
           printResult(results);

        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Fires on every volume change, so the reused toast keeps updating with the current
            // level.
            showTip("\u5f53\u524d\u6b63\u5728\u8bf4\u8bdd\uff0c\u97f3\u91cf\u5927\u5c0f\uff1a" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        /**
         * 识别回调错误.
         */
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

    };

    /**
     * Updating one Toast's text replaces the previous message on screen instead of queueing a new
     * toast for each tip.
     */
    private void showTip(final String str) {
        mToast.setText(str);
        mToast.show();
    }

}
