/*
 * Form screen for creating a schedule entry. The user types a title and content, picks start and
 * end times with a picker, picks related members from a member picker (request 100), picks a
 * location from a place search (request 101) and picks a reminder option from a bottom dialog. The
 * results are kept in the views and in the fields mIDs, names and is_remind. Tapping the
 * right-hand button checks the form, then CreatSchedule posts it. On a "200" code it posts a
 * "schedule" event and closes. The back arrow and the system back key both ask for confirmation
 * before closing.
 */
package com.talvalor.office.activity.work.office.schedule;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.CityPoiSearchActivity;
import com.talvalor.office.activity.work.office.task.SelectMemberActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.DateUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreatScheduleActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.ll_starttime)
    LinearLayout llStarttime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.ll_endtime)
    LinearLayout llEndtime;
    @Bind(R.id.tv_about_man)
    TextView tvAboutMan;
    @Bind(R.id.ll_about)
    LinearLayout llAbout;
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.ll_remind)
    LinearLayout llRemind;
    @Bind(R.id.tv_location)
    TextView tvLocation;
    @Bind(R.id.ll_location)
    LinearLayout llLocation;
    @Bind(R.id.et_schedulecontent)
    EditText etSchedulecontent;
    /**
     * Set in initView and read in CreatSchedule for the user and company ids, so onCreate must run
     * initView before any submit.
     */
    private SharedPutils sp;
    /**
     * Member ids from the picker's "IDs" extra, sent as related_user_id; empty until a member
     * result arrives, and replaced whole by each result.
     */
    private String mIDs = "";
    private String names = "";//相关人名字
    /**
     * Reminder choice as a string: the dialog stores list position + 1, so the default "1" matches
     * the first option, "无" (no reminder).
     */
    private String is_remind = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_schedule_create);
        // Must come before initView, which writes to tvTitle, rlRight and tvRight and would hit
        // null fields if they were not bound yet.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("新建日程");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("添加");
        sp = SharedPutils.getPreferences(context);
    }

    /**
     * Builds the request from the current trimmed text of the views plus the three state fields;
     * the times are sent in the picker's "yyyy-MM-dd HH:mm" text form.
     */
    private void CreatSchedule() {
        // The wait dialog is dismissed at the top of both callbacks, so it closes whether the
        // request fails or succeeds.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("title", etTitle.getText().toString().trim());
        map.put("begin_time", tvStartTime.getText().toString().trim());
        map.put("end_time", tvEndTime.getText().toString().trim());
        map.put("related_user_id", mIDs);
        map.put("address", tvLocation.getText().toString().trim());
        map.put("is_remind", is_remind);
        map.put("content", etSchedulecontent.getText().toString().trim());
        OkHttpUtils.post().url("http://app.corp-portal.example/apis/schedule/add-schedule01").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network failure only a toast is shown; the form keeps its input so the user
                // can tap add again.
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    // A body that is not JSON, or that has no "code", throws here and is handled
                    // by the catch below as a server error.
                    String errorcode = JSONObject.parseObject(response).getString("code");
                    String msg = JSONObject.parseObject(response).getString("message");
                    if (errorcode.equals("200")) {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                        // Other screens that subscribe to String events can react to "schedule";
                        // the screen closes only on success, so on any other code the user stays
                        // and sees the server's message.
                        EventBus.getDefault().post("schedule");
                        finish();
                    } else {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Parses startStr with seconds, adds the given minutes and formats it back. For example,
     * 09:50:00 with minute 15 adds 900000 ms and gives 10:05:00, moving to the next day past
     * midnight. The long literals make the product a long so large minute counts cannot overflow
     * int.
     */
    private String getDateStr(String startStr, int minute) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //日期类型
        Date startTime = null;
        try {
            startTime = sdf1.parse(startStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //估算的结束时间
        Date endTime = new Date(startTime.getTime() + minute * 60L * 1000L);
        //日期转换为字符串
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf2.format(endTime);
    }

    /**
     * Single handler for the seven clickable views bound by id; each case decides by view id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_starttime, R.id.ll_endtime, R.id.ll_about, R.id.ll_remind, R.id.ll_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leavedialog();
                break;
            case R.id.rl_right:
                // Checks run in order (title, both times, content, then time order), and only the
                // first failing one shows its toast.
                if (StringUtils.isBlank(etTitle.getText().toString().trim())) {
                    ToastUtil.showToast(context, "标题不能为空", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(tvStartTime.getText().toString().trim()) || StringUtils.isBlank(tvEndTime.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请选择开始时间和结束时间", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(etSchedulecontent.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入日程内容", Toast.LENGTH_SHORT);
                } else {//开始时间不能小于当前时间
                    try {
                        // Both sides are parsed to the minute, and equality also fails, so a start
                        // in the current minute is rejected. If either text will not parse, the
                        // trace is printed and the check is skipped.
                        if (new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(tvStartTime.getText().toString().trim()).getTime() <= new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(DateUtil.getSystemTime_m()).getTime()) {
                            ToastUtil.showToast(context, "开始时间不能小于当前时间", Toast.LENGTH_SHORT);
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    //开始时间不能大于结束时间
                    try {
                        // Equal start and end are refused too (10:00 to 10:00); only a strictly
                        // later end reaches CreatSchedule.
                        if (new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(tvStartTime.getText().toString().trim()).getTime() >= new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(tvEndTime.getText().toString().trim()).getTime()) {
                            ToastUtil.showToast(context, "开始时间不能大于结束时间", Toast.LENGTH_SHORT);
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    CreatSchedule();
                }
                break;

            case R.id.ll_starttime:
                TimeUtil.timeDialog(context, DateType.TYPE_ALL, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Formats with the same "yyyy-MM-dd HH:mm" pattern that the submit checks
                        // parse, so picked times always pass parsing there.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        tvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_endtime:
                TimeUtil.timeDialog(context, DateType.TYPE_ALL, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        tvEndTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_about:
                Intent intent = new Intent(this, SelectMemberActivity.class);
                // Sends the current ids and displayed names so the picker can show the existing
                // selection; request code 100 is matched in onActivityResult.
                if (mIDs != null) {
                    intent.putExtra("IDs", mIDs);
                    intent.putExtra("names", tvAboutMan.getText().toString().trim());
                }
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_remind:
                showScheDialog();
                break;
            case R.id.ll_location:
                // Request code 101; the chosen place comes back in the "address" extra.
                startActivityForResult(new Intent(context, CityPoiSearchActivity.class), 101);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the presence of data are checked, not resultCode, so any
        // result that carries an Intent overwrites the fields.
        switch (requestCode) {
            case 100:
                if (data != null) {
                    mIDs = data.getStringExtra("IDs");
                    // names is kept in step with tvAboutMan, whose text is what the next picker
                    // launch sends back.
                    names = data.getStringExtra("names");
                    tvAboutMan.setText(names);
                }
                break;
            case 101:
                if (data != null) {
                    tvLocation.setText(data.getStringExtra("address"));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        leavedialog();
    }

    private void leavedialog() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                // Position 1 is "确定" in the button array; "取消" and cancelling the dialog only
                // close it.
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

    public void showScheDialog() {
        // The dialog is shown first and its window is then given bottom gravity, full device width
        // and the dialog_common layout, so the list and title are looked up in that window.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        // Eight options; picking index i stores i + 1, e.g. "15分钟前" at index 3 stores "4", so
        // is_remind ranges from "1" to "8".
        final String[] strings = {"无", "准时提醒", "5分钟前", "15分钟前", "30分钟前", "1小时", "2小时", "3小时"};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView textView = (TextView) window.findViewById(R.id.tv_title);
        textView.setText("选择类型");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, strings);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                dialog.dismiss();
                tvNotice.setText(strings[position]);
                // tvNotice shows the label while is_remind carries the number that is sent as
                // is_remind on submit.
                is_remind = (position+1)+"";
            }
        });
        // Cancel only closes the dialog, so the earlier reminder choice and label stay.
        TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
}
