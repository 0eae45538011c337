/*
 * Lets a user write and submit a daily, weekly or monthly work report. On creation it binds the
 * views, applies the day layout, asks the server for the report recipient, and prepares speech
 * recognition and per-field character counters. The type field ("1", "2" or "3") is the shared
 * state: dealUi reads it to switch the date panels and headings, and creatReport reads it to
 * choose which dates to send. Microphone taps set numedit and start recognition, and printResult
 * appends each recognized fragment to the chosen text area. A successful submission closes the
 * screen and posts "workreport" on the default EventBus.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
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
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.TextViewContent;
import com.talvalor.office.view.iflytek.util.JsonParser;
import com.talvalor.office.view.picktime.DateUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class CreatWorkReportActivity extends BaseActivity {

    /**
     * These package-private fields are filled by the generated binder during ButterKnife.bind in
     * onCreate, and they are null before that call.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_apply_obj)
    TextView tvApplyObj;
    @Bind(R.id.tv_dayreport)
    TextView tvDayreport;
    @Bind(R.id.tv_weekreport)
    TextView tvWeekreport;
    @Bind(R.id.tv_monthreport)
    TextView tvMonthreport;
    @Bind(R.id.tv_dataday_name)
    TextView tvDatadayName;
    @Bind(R.id.tv_dataday)
    TextView tvDataday;
    @Bind(R.id.tv_week)
    TextView tvWeek;
    @Bind(R.id.rl_dayreport)
    RelativeLayout rlDayreport;
    @Bind(R.id.ll_title)
    LinearLayout llTitle;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.rl_starttime)
    RelativeLayout rlStarttime;
    @Bind(R.id.ll_end_time)
    LinearLayout llEndTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.rl_endtime)
    RelativeLayout rlEndtime;
    @Bind(R.id.ll_weekreport)
    LinearLayout llWeekreport;
    @Bind(R.id.tv_datamonth_name)
    TextView tvDatamonthName;
    @Bind(R.id.tv_datamonth)
    TextView tvDatamonth;
    @Bind(R.id.rl_month_report)
    RelativeLayout rlMonthReport;
    @Bind(R.id.tv_report_flag)
    TextView tvReportFlag;
    @Bind(R.id.et_01)
    TextViewContent et01;
    @Bind(R.id.tv_num01)
    TextView tvNum01;
    @Bind(R.id.iv_speak01)
    ImageView ivSpeak01;
    @Bind(R.id.tv_next_plan)
    TextView tvNextPlan;
    @Bind(R.id.et_02)
    TextViewContent et02;
    @Bind(R.id.tv_num02)
    TextView tvNum02;
    @Bind(R.id.iv_speak02)
    ImageView ivSpeak02;
    @Bind(R.id.et_03)
    TextViewContent et03;
    @Bind(R.id.tv_num03)
    TextView tvNum03;
    @Bind(R.id.iv_speak03)
    ImageView ivSpeak03;
    @Bind(R.id.tv_satrt_week)
    TextView tvSatrtWeek;
    @Bind(R.id.tv_end_week)
    TextView tvEndWeek;
    /**
     * Starts at "1", so the first dealUi call shows the day layout. Each tab tap overwrites it
     * before calling dealUi again.
     */
    private String type = "1";//日报1  周报2，月报3
    /**
     * Assigned in initView, and read by loadLeader and creatReport for the company, department and
     * user ids.
     */
    private SharedPutils sp;

    //语音识别
    private String mstarttime="";
    /**
     * Used directly only when the show-dialog preference is off; onDestroy releases it.
     */
    private SpeechRecognizer mIat;
    /**
     * Used when the preference pref_key_iat_show is true, which is also its default when unset.
     */
    private RecognizerDialog mIatDialog;
    /**
     * The "com.iflytek.setting" preferences supply the dialog flag, language, accent, speech
     * endpoint values and punctuation setting read in goSpeech and setParam.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * A single toast reused by showTip, so a new tip replaces the shown text instead of queueing
     * another toast.
     */
    private Toast mToast;
    /**
     * Recognized fragments keyed by each result's sn value. The linked map keeps them in arrival
     * order, and goSpeech clears it at the start of every session.
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<>();
    /**
     * Holds the return code of the last direct startListening call.
     */
    private int ret = 0;
    /**
     * Selects the target of recognized text: 0 for et01, 1 for et02, 2 for et03. The microphone
     * handlers set it before recognition starts.
     */
    private int numedit = 0;
    /**
     * Added to every counter label; with 0 here and 12 typed characters, a label reads "12 字".
     */
    private int mixNumber = 0;//备注内容初始长度


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because the binder looks the views up
        // in the inflated layout. initView runs last because it uses the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_newreport);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("新建工作汇报");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");

        // sp must be set before loadLeader, which reads the department, company and user ids from
        // it.
        sp = SharedPutils.getPreferences(context);
        // Fills the day-report date with today and its weekday before the user picks anything.
        dealUi(type);
        // The recipient this fills into tvApplyObj is required: onClick refuses to submit while it
        // is blank.
        loadLeader();

        //语音
        initSpeech();

        // Watchers are added after dealUi, so the counters start updating from the first user
        // edit.
        initEdittext();
    }

    /**
     * Asks before leaving. Button index 0 is cancel and 1 is confirm; only confirm finishes the
     * activity, while cancelling the dialog just closes it.
     */
    private void leavedialog() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                if (position == 1) {
                    finish();
                }
            }
            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * Adds one watcher per text area, each refreshing its own counter label after every edit. The
     * three watchers differ only in the field and label they use.
     */
    private void initEdittext() {
        et01.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;// 监听前的文本
            private int editStart;
            private int editEnd;// 光标开始位置，结束位置

            @Override
            public void onTextChanged(CharSequence s, int start, int before,  int count) {
                temp = s;
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void afterTextChanged(Editable editable) {
                // The count is mixNumber plus the current length, so with mixNumber 0 a field
                // holding "hello" shows "5 字".
                int num = mixNumber + editable.length();
                tvNum01.setText(num + " 字");
                editStart = et01.getSelectionStart();
                editEnd =  et01.getSelectionEnd();
                // temp is the text captured in onTextChanged. Only above 100000000 characters is
                // the character before the cursor removed, the text set back and the cursor
                // restored to its old start position.
                if (temp.length() > 100000000) {
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et01.setText(editable);
                    et01.setSelection(tempSelection);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,   int after) {
            }
        });

        // Same counting as et01, written to tvNum02.
        et02.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;// 监听前的文本
            private int editStart;
            private int editEnd;// 光标开始位置，结束位置

            @Override
            public void onTextChanged(CharSequence s, int start, int before,  int count) {
                temp = s;
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void afterTextChanged(Editable editable) {
                int num = mixNumber + editable.length();
                tvNum02.setText(num + " 字");
                editStart = et02.getSelectionStart();
                editEnd =  et02.getSelectionEnd();
                if (temp.length() > 100000000) {
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et02.setText(editable);
                    et02.setSelection(tempSelection);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,   int after) {
            }
        });

        // Same counting as et01, written to tvNum03.
        et03.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;// 监听前的文本
            private int editStart;
            private int editEnd;// 光标开始位置，结束位置

            @Override
            public void onTextChanged(CharSequence s, int start, int before,  int count) {
                temp = s;
            }

            @SuppressLint("StringFormatMatches")
            @Override
            public void afterTextChanged(Editable editable) {
                int num = mixNumber + editable.length();
                tvNum03.setText(num + " 字");
                editStart = et03.getSelectionStart();
                editEnd =  et03.getSelectionEnd();
                if (temp.length() > 100000000) {
                    editable.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et03.setText(editable);
                    et03.setSelection(tempSelection);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,   int after) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The system back key gets the same confirmation as the on-screen back button instead of
        // closing at once.
        leavedialog();
    }

    /**
     * Fetches the recipient with a GET carrying the department, company and user ids, then shows
     * it in tvApplyObj.
     */
    private void loadLeader() {
        // The non-cancelable wait dialog is shown before the request, and each callback path
        // dismisses it.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("department_id",sp.getDepartment_id());
        map.put("company_id", sp.getCompany_id());
        map.put("user_id", sp.getUserID());
        OkHttpUtils
                .get()
                .url("http://app.workhub.example/apis/common/get-my-leader")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // A missing code makes getString return null, and the resulting
                            // exception lands in the catch below, which shows the server-error
                            // toast.
                            if (JSONObject.parseObject(response).getString("code").equals("200")) {
                                String result = JSONObject.parseObject(response).getString("result");
                                // Strips JSON array brackets and quotes from the result, so
                                // ["A","B"] becomes A,B.
                                tvApplyObj.setText(result.replace("[", "").replace("]", "").replace("\"",""));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Builds the request parameters by report type, checks the week range, then sends the report
     * with a GET. The wait dialog appears only after validation, so an early return leaves no
     * dialog open.
     */
    private void creatReport() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("report_type", type);
        // Day report: the begin date is the picked date, and the end date comes from
        // DateUtil.getNextDay with the argument "5".
        if ("1".equals(type)) {
            map.put("begin_date", tvDataday.getText().toString().trim());
            map.put("end_date", DateUtil.getNextDay(tvDataday.getText().toString().trim(),"5"));
        } else if ("2".equals(type)) {
            map.put("begin_date", tvStartTime.getText().toString().trim());
            map.put("end_date", tvEndTime.getText().toString().trim());
            // Week report: both texts are parsed as yyyy-MM-dd. If begin is the same day as end or
            // later, a toast is shown and nothing is sent, so a one-day range is refused. If
            // parsing fails, the exception is only printed and the request goes out with the raw
            // texts.
            try {
                SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date beginTime = sdFormat.parse(tvStartTime.getText().toString().trim());
                Date endTime = sdFormat.parse(tvEndTime.getText().toString().trim());
                long sBegin = beginTime.getTime();//转化为时间戳
                long sEnd = endTime.getTime();
                if (sBegin >= sEnd) {
                    ToastUtil.showToast(context, "开始时间不能大于结束时间", Toast.LENGTH_SHORT);
                    return;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ("3".equals(type)) {
            // Month report: mstarttime is set either by dealUi from the current system time or by
            // the month picker as the picked date in yyyy-MM-dd form.
            map.put("begin_date", mstarttime);
            map.put("end_date", DateUtil.getNextDay(mstarttime,"40"));
        }
        map.put("summary", et01.getText().toString().trim());
        map.put("plain", et02.getText().toString().trim());
        map.put("advice", et03.getText().toString().trim());
        // num is the length of the trimmed summary, so "  done " sends "4".
        map.put("num",""+et01.getText().toString().trim().length());
        showWaitDialog("", false, null);
        showLog(""+map);
        OkHttpUtils
                .get()
                .url("http://app.workhub.example/apis/work-report/add-work-report")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // On code "200" it shows the server message, closes the screen and
                            // posts "workreport" for any EventBus subscriber. Any other code shows
                            // the message and keeps the form open for edits.
                            if ("200".equals(code)) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                String result = JSONObject.parseObject(response).getString("result");
                                if(StringUtils.notBlank(result)){
                                }
                                finish();
                                EventBus.getDefault().post("workreport");
                            } else {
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
     * 1日报2周报3月报
     */
    private void dealUi(String type) {
        // Each branch paints the chosen tab white on the select shape and the other two on the
        // default shape, shows one date panel and hides the others, and resets that panel's dates
        // to current defaults. Switching tabs therefore discards dates picked earlier. A type
        // other than "1", "2" or "3" changes nothing.
        if ("1".equals(type)) {
            tvDayreport.setTextColor(getResources().getColor(R.color.white));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvWeekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvMonthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            // The day date defaults to DateUtil.getSystemTime, with today's weekday beside it.
            tvDataday.setText(DateUtil.getSystemTime());
            tvWeek.setText(DateUtil.getWeekData(new Date()));
            rlDayreport.setVisibility(View.VISIBLE);
            llWeekreport.setVisibility(View.GONE);
            rlMonthReport.setVisibility(View.GONE);
            tvDatadayName.setText("日报日期");
            tvReportFlag.setText("今日工作总结");
            tvNextPlan.setText("明日工作计划");
        } else if ("2".equals(type)) {
            //周报
            tvWeekreport.setTextColor(getResources().getColor(R.color.white));
            tvDayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvMonthreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_select_shape);
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            // The week start and end texts are parsed back as yyyy-MM-dd only to derive their
            // weekday labels. If one parse fails, the fields after it in this block keep their
            // previous text, but the headings below are still updated.
            try {
                tvStartTime.setText(DateUtil.getWeekStartTime());
                SimpleDateFormat  s= new SimpleDateFormat("yyyy-MM-dd");
                Date kkk = s.parse(DateUtil.getWeekStartTime());
                tvSatrtWeek.setText(DateUtil.getWeekData(kkk));
                tvEndTime.setText(DateUtil.getWeekEndTime());
                SimpleDateFormat p = new SimpleDateFormat("yyyy-MM-dd");
                Date ll = p.parse(DateUtil.getWeekEndTime());
                tvEndWeek.setText(DateUtil.getWeekData(ll));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvReportFlag.setText("本周工作总结");
            tvNextPlan.setText("下周工作计划");
            rlDayreport.setVisibility(View.GONE);
            llWeekreport.setVisibility(View.VISIBLE);
            rlMonthReport.setVisibility(View.GONE);
        } else if ("3".equals(type)) {
            //月报
            tvMonthreport.setTextColor(getResources().getColor(R.color.white));
            tvDayreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvWeekreport.setTextColor(getResources().getColor(R.color.tv_color_01));
            tvDayreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvWeekreport.setBackgroundResource(R.drawable.tv_report_def_shape);
            tvMonthreport.setBackgroundResource(R.drawable.tv_report_select_shape);
            // The shown month label comes from DateUtil.getSystemTim, while mstarttime, the value
            // later sent as begin_date, comes from DateUtil.getSystemTime.
            tvDatamonth.setText(DateUtil.getSystemTim());
            mstarttime = DateUtil.getSystemTime();
            rlDayreport.setVisibility(View.GONE);
            llWeekreport.setVisibility(View.GONE);
            rlMonthReport.setVisibility(View.VISIBLE);
            tvDatamonthName.setText("月报日期");
            tvReportFlag.setText("本月工作总结");
            tvNextPlan.setText("下月工作计划");
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_dayreport, R.id.tv_weekreport, R.id.tv_monthreport, R.id.rl_dayreport,
            R.id.rl_starttime, R.id.ll_end_time,R.id.rl_endtime, R.id.ll_weekreport, R.id.rl_month_report,
            R.id.iv_speak01,R.id.iv_speak02,R.id.iv_speak03})
    public void onClick(View view) {
        // Dispatches on the id of the tapped view. Ids bound for clicks but without a case here do
        // nothing.
        switch (view.getId()) {
            case R.id.rl_back:
                leavedialog();
                break;
            case R.id.rl_right:
                // Checks run in order: first a blank recipient, then a blank summary. Only when
                // both are filled does creatReport run.
                if (StringUtils.isBlank(tvApplyObj.getText().toString().trim())) {
                    ToastUtil.showToast(context, "汇报对象不能为空", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(et01.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入工作总结", Toast.LENGTH_SHORT);
                } else {
                    creatReport();
                }
                break;
            case R.id.tv_dayreport:
                // Each tab sets type before calling dealUi, so creatReport later sends the dates
                // of the panel that is visible.
                type = "1";
                dealUi(type);
                break;
            case R.id.tv_weekreport:
                type = "2";
                dealUi(type);
                break;
            case R.id.tv_monthreport:
                type = "3";
                dealUi(type);
                break;
            case R.id.rl_dayreport:
                // The day picker writes the chosen date as yyyy-MM-dd together with its weekday.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdfin = new SimpleDateFormat("yyyy-MM-dd");
                        tvDataday.setText(sdfin.format(date));
                        tvWeek.setText(DateUtil.getWeekData(date));
                    }
                });
                break;
            case R.id.rl_starttime://选择开始日期
                // The start and end pickers each update only their own date and weekday. Whether
                // start is before end is checked only at submission.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdfin = new SimpleDateFormat("yyyy-MM-dd");
                        tvStartTime.setText(sdfin.format(date));
                        tvSatrtWeek.setText(DateUtil.getWeekData(date));
                    }
                });
                break;
            case R.id.rl_endtime://选择结束日期
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdfin = new SimpleDateFormat("yyyy-MM-dd");
                        tvEndTime.setText(sdfin.format(date));
                        tvEndWeek.setText(DateUtil.getWeekData(date));
                    }
                });
                break;
            case R.id.rl_month_report:
                // The month picker shows yyyy-MM but stores the full picked date as yyyy-MM-dd in
                // mstarttime, which becomes begin_date.
                TimeUtil.timeDialog(context, DateType.TYPE_YM, new DataViewClickListener() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdfin = new SimpleDateFormat("yyyy-MM");
                        tvDatamonth.setText(sdfin.format(date));
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        mstarttime = format.format(date);
                    }
                });
                break;
            case R.id.iv_speak01:
                // numedit must be set before goSpeech, because printResult reads it when results
                // arrive.
                numedit = 0;
                goSpeech();
                break;
            case R.id.iv_speak02:
                numedit = 1;
                goSpeech();
                break;
            case R.id.iv_speak03:
                numedit = 2;
                goSpeech();
                break;
        }
    }

    //语音翻译初始化

    private void initSpeech() {
        // The recognizer and the dialog share mInitListener, so an initialization failure in
        // either one is reported through showTip.
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
        mIatDialog = new RecognizerDialog(this, mInitListener);
        mSharedPreferences = getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
        mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
    }

    private InitListener mInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Only a non-success code produces a tip, and the tip includes the raw error code.
            if (code != ErrorCode.SUCCESS) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };

    /**
     * Posts the toast update through runOnUiThread, so it can be called from any thread, including
     * speech callbacks.
     */
    private void showTip(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mToast.setText(str);
                mToast.show();
            }
        });
    }

    /**
     * Logs an "iat_recognize" event, clears earlier fragments and reapplies the parameters, so
     * preference changes take effect on the next session. Depending on the show-dialog preference,
     * it then either opens the recognizer dialog or starts listening directly and reports the
     * start code.
     */
    void goSpeech() {
        FlowerCollector.onEvent(CreatWorkReportActivity.this, "iat_recognize");
        mIatResults.clear();
        setParam();
        boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
        if (isShowDialog) {
            mIatDialog.setListener(mRecognizerDialogListener);
            mIatDialog.show();
            showTip(getString(R.string.text_begin));
        } else {
            ret = mIat.startListening(mRecognizerListener);
            if (ret != ErrorCode.SUCCESS) {
                showTip("听写失败,错误码：" + ret);
            } else {
                showTip(getString(R.string.text_begin));
            }
        }

    }

    /**
     * Every result goes to printResult whatever isLast is, so each fragment is appended as soon as
     * it arrives.
     */
    private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }
    };

    /**
     * In direct mode, each stage of a session (start, end, volume change, error) is reported as a
     * tip, with one tip per volume callback.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            // Tip：此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
            showTip("开始说话");
        }

        @Override
        public void onError(SpeechError error) {
            showTip(error.getPlainDescription(true));
        }

        @Override
        public void onEndOfSpeech() {
            // 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
            showTip("结束说话");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {

            printResult(results);
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            showTip("当前正在说话，音量大小：" + volume);
        }

        // Other recognizer events are ignored.
        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Extracts the fragment text and records it under the result's sn; if the sn cannot be read,
     * the key is null. Only this fragment is appended: existing text is trimmed first, so a field
     * holding "ab " plus fragment "cd" becomes "abcd". The cursor then moves to the end. setText
     * also fires the field's watcher, which refreshes its counter.
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            org.json.JSONObject resultJson = new org.json.JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        if (numedit == 0) {
            et01.setText(et01.getText().toString().trim() + text);
            et01.setSelection(et01.length());
        } else if (1 == numedit) {
            et02.setText(et02.getText().toString().trim() + text);
            et02.setSelection(et02.length());
        } else if (2 == numedit) {
            et03.setText(et03.getText().toString().trim() + text);
            et03.setSelection(et03.length());
        }
    }

    /**
     * Reapplies every recognition parameter before each session.
     */
    @SuppressLint("SdCardPath")
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
        // "en_us" selects English. Any other value, including the default "mandarin", selects
        // Chinese and is passed on as the accent.
        if (lag.equals("en_us")) {
            mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
        } else {
            mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
            mIat.setParameter(SpeechConstant.ACCENT, lag);
        }
        // The speech start and end endpoint values and the punctuation flag come from preferences,
        // with "4000", "1000" and "1" as their fallbacks.
        mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));
        mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));
        mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // Each session's audio is written as wav to msc/iat.wav under external storage, replacing
        // the previous recording at that path.
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        if (null != mIat) {
            // 退出时释放连接
            if (mIat.isListening()) {
                mIat.cancel();
            }
            mIat.destroy();
        }
    }
}
