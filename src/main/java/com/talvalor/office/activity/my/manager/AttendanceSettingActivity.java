/*
 * Lets a manager view and edit the company's attendance rules: work start and end time, working
 * weekdays, clock-in address with coordinates, and the allowed range. onCreate binds the views,
 * reads the company id from preferences and calls loadData, which posts that id and fills the
 * screen through setData. Edits come from a time picker, from two child screens returned through
 * onActivityResult, and from a bottom list dialog. The weekday flags live in the day array and the
 * coordinates in latitude and longitude, not in the views. The done button runs submit, which
 * validates the shown texts, posts all values back and closes the screen on success.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 考勤设置
 *
 */
public class AttendanceSettingActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.ll_start_time)
    LinearLayout mLlStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_end_time)
    LinearLayout mLlEndTime;
    @Bind(R.id.tv_period)
    TextView mTvPeriod;
    @Bind(R.id.ll_period)
    LinearLayout mLlPeriod;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.ll_address)
    LinearLayout mLlAddress;
    @Bind(R.id.tv_range)
    TextView mTvRange;
    @Bind(R.id.ll_range)
    LinearLayout mLlRange;

    /**
     * Request codes that onActivityResult uses to tell the address picker's result apart from the
     * weekday picker's.
     */
    private static final int SELECT_ADDRESS = 200;
    /**
     * Coordinates are kept as strings and sent unchanged by submit. They stay empty unless setData
     * or the address picker fills them.
     */
    private String latitude = "";
    private String longitude = "";
    private static final int SELECT_WORK = 201;
    private String mCompany_id;
    /**
     * Holds one flag per weekday, with index 0 for Monday through 6 for Sunday, and only a value
     * of 1 counts as a working day in setWockCycle. It starts all zero, so the period text is
     * empty until data loads or the weekday screen returns.
     */
    int[] day = new int[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_setting);
        // Binding must follow setContentView, because the binder looks up views in the inflated
        // layout.
        ButterKnife.bind(this);
        // The company id is read before loadData, which sends it as the only request parameter.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        loadData();
    }

    private void loadData() {
        // Both callbacks dismiss the wait dialog, so either outcome releases the screen.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("company_id", mCompany_id);
        OkHttpUtils.post().url("http://app.server.example/apis/user/is-normal")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // Only a code equal to the SUCCESS_CODE string resource leads to
                            // setData. Any other code shows the server's message instead.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                String data = JSONObject.parseObject(response).getString("result");
                                setData(data);
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Any exception from parsing here or inside setData, such as a missing
                            // field, ends in the generic server-error toast. Views that setData
                            // had already filled keep their new text.
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    private void setData(String result) {
        JSONObject object = JSONObject.parseObject(result);
        // Only the first five characters are kept, so a value like "09:00:00" shows as "09:00",
        // and submit appends ":00" again. A value shorter than five characters throws here.
        String startTime = object.getString("am_begin_time").substring(0,5);
        String endTime = object.getString("pm_end_time").substring(0,5);
        String address = object.getString("address");
        mTvStartTime.setText(startTime);
        mTvEndTime.setText(endTime);
        mTvAddress.setText(address);
        // The keys longi and rati fill longitude and latitude. These are stored for submit rather
        // than shown.
        longitude = object.getString("longi");
        latitude = object.getString("rati");

        // Each weekday flag arrives as a string and is parsed to an int. A missing or non-numeric
        // value throws and is reported by the caller's catch.
        day[0] = Integer.parseInt(object.getString("monday"));
        day[1] = Integer.parseInt(object.getString("tuesday"));
        day[2] = Integer.parseInt(object.getString("wednesday"));
        day[3] = Integer.parseInt(object.getString("thursday"));
        day[4] = Integer.parseInt(object.getString("friday"));
        day[5] = Integer.parseInt(object.getString("saturday"));
        day[6] = Integer.parseInt(object.getString("sunday"));
        setWockCycle();

        // Every "m" is removed so the field holds only the number. For example, "300m" shows as
        // "300", matching the plain values offered in showTypeDialog and sent back by submit.
        mTvRange.setText(object.getString("range").replace("m",""));
    }

    private void initView() {
        // Sets the title to attendance settings and shows the right-hand button labelled done,
        // whose click runs submit.
        mTvTitle.setText("考勤设置");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_start_time, R.id.ll_end_time, R.id.ll_period, R.id.ll_address, R.id.ll_range})
    public void onClick(View view) {
        // The binder's listeners route every clickable row here by its id.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_start_time:
                // The picker offers hours and minutes only. The chosen time is formatted as HH:mm,
                // the same form that setData shows and submit parses.
                TimeUtil.timeDialog(context, DateType.TYPE_HM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_end_time:
                TimeUtil.timeDialog(context, DateType.TYPE_HM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_period:
                // The current weekday flags go to the weekday screen under "week", and its answer
                // comes back under "work" in onActivityResult.
                Intent intent = new Intent();
                intent.setClass(this, WorkCycleActivity.class);
                intent.putExtra("week",day);
                startActivityForResult(intent,SELECT_WORK);
                break;
            case R.id.ll_address:
                // The address screen starts without the current values. Its result supplies the
                // address text and both coordinates.
                Intent intent1 = new Intent();
                intent1.setClass(this, CompAddressActivity.class);
                startActivityForResult(intent1,SELECT_ADDRESS);
                break;
            case R.id.ll_range:
                showTypeDialog();
                break;
        }
    }

    private void submit() {
        // Validation reads what the views show, except for weekdays and coordinates, which come
        // from day and the coordinate fields.
        String start = mTvStartTime.getText().toString().trim();
        String end = mTvEndTime.getText().toString().trim();
        String address = mTvAddress.getText().toString().trim();
        String range = mTvRange.getText().toString().trim();
        String work = mTvPeriod.getText().toString().trim();
        if(TextUtils.isEmpty(start)){
            ToastUtil.showToast(context, "请选择上班时间", Toast.LENGTH_SHORT);
            return;
        }
        if(TextUtils.isEmpty(end)){
            ToastUtil.showToast(context, "请选择下班时间", Toast.LENGTH_SHORT);
            return;
        }
        //比较时间大小
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        // Both times are parsed as HH:mm on the same day, so compareTo orders them by clock time.
        // For example, a start of 18:00 with an end of 09:00 is rejected. Equal times pass,
        // because only a positive result stops submission.
        try {
            Date date1 = sdf.parse(start);
            Date date2 = sdf.parse(end);
            //date1大于date2
            if(date1.compareTo(date2)>0){
                ToastUtil.showToast(context, "上班时间应该小于下班时间", Toast.LENGTH_SHORT);
                return;
            }

        } catch (Exception e) {
        }
        // The period text is empty when no flag in day is 1, so this check also blocks a schedule
        // with no working days.
        if(TextUtils.isEmpty(work)){
            ToastUtil.showToast(context, "请选择上班周期", Toast.LENGTH_SHORT);
            return;
        }
        if(TextUtils.isEmpty(address)){
            ToastUtil.showToast(context, "请选择考勤地点", Toast.LENGTH_SHORT);
            return;
        }
        if(TextUtils.isEmpty(range)){
            ToastUtil.showToast(context, "请选择有效范围", Toast.LENGTH_SHORT);
            return;
        }
        showWaitDialog("", false, null);
        // Each weekday flag is sent as its decimal string, alongside the address, range and
        // coordinates, under the same keys that loadData's response uses.
        Map<String, String> params = new HashMap<>();
        params.put("company_id", mCompany_id);
        params.put("monday", day[0]+"");
        params.put("tuesday", day[1]+"");
        params.put("wednesday", day[2]+"");
        params.put("thursday", day[3]+"");
        params.put("friday", day[4]+"");
        params.put("saturday", day[5]+"");
        params.put("sunday", day[6]+"");
        params.put("address", address);
        params.put("range", range);
        params.put("longi", longitude);
        params.put("rati", latitude);
        // Seconds are appended, so a displayed "09:00" is sent as "09:00:00", the inverse of the
        // cut in setData.
        params.put("am_begin_time", start+":00");
        params.put("pm_end_time", end+":00");
        OkHttpUtils.post().url("http://app.server.example/apis/work-time-config/appkq-modify")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // On success the screen closes. The server message is shown in both
                            // cases, so a failed save keeps the screen open with its message.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    private void showTypeDialog() {
        // The dialog is shown before its window is configured. The window then gets bottom
        // gravity, the full device width and the custom list layout.
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        // The clicked position indexes straight into the same array the adapter shows, so the
        // range set is exactly the chosen row. For example, position 2 gives "300".
        final String[] strings = {"100","200","300","400","500"};
        lv.setAdapter(new ArrayAdapter<>(context,R.layout.dialog_common_item,R.id.tv_name,strings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvRange.setText(strings[position]);
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen changes nothing.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case SELECT_ADDRESS:
                if (data != null) {
                    // The coordinates are replaced together with the address text, which keeps the
                    // three consistent for submit.
                    latitude = data.getExtras().getString("latitude");
                    longitude = data.getExtras().getString("longitude");
                    String loction = data.getExtras().getString("addr");
                    mTvAddress.setText(loction);
                }
                break;
            case SELECT_WORK:
                if (data != null) {
                    // The returned array replaces day as a whole, so it must use the same
                    // Monday-to-Sunday index order that setData and submit assume.
                    day = data.getIntArrayExtra("work");
                    setWockCycle();
                }

                break;
        }
    }

    private void setWockCycle() {
        // Builds a comma-joined list of working-day names. Each set day adds a leading comma, and
        // the first comma is stripped at the end. For flags {1,1,1,1,1,0,0}, the text is the five
        // names for indexes 0 to 4 separated by commas. With no flag set, the text stays empty.
        String result = "";
        if(1==day[0]){
            result += ","+getResources().getString(R.string.work_monday);
        }
        if(1==day[1]){
            result += ","+getResources().getString(R.string.work_tuesday);
        }
        if(1==day[2]){
            result += ","+getResources().getString(R.string.work_wednesday);
        }
        if(1==day[3]){
            result += ","+getResources().getString(R.string.work_thurday);
        }
        if(1==day[4]){
            result += ","+getResources().getString(R.string.work_friday);
        }
        if(1==day[5]){
            result += ","+getResources().getString(R.string.work_saturday);
        }
        if(1==day[6]){
            result += ","+getResources().getString(R.string.work_sunday);
        }
        if(result.length() != 0){
            result = result.substring(1,result.length());
        }
        mTvPeriod.setText(result);
    }
}
