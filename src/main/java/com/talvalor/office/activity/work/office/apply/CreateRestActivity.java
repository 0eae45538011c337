/*
 * Shows a form for creating or editing a time-off-in-lieu request and sends it to the server.
 * onCreate binds the views, reads the company and user ids from preferences, fills the form from
 * an intent JSON string when editing, then fetches the remaining hours. Click handlers open date
 * pickers, a unit chooser, the approval-flow picker and the submit step, and they share state
 * through node_name_id, type, mTime and mIsEdit. submit checks the inputs in a fixed order before
 * sending one GET request. On success it posts EventBus strings and closes the screen.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 调休申请
 */
public class CreateRestActivity extends BaseActivity {

    /**
     * Filled by the generated view binder during ButterKnife.bind, so each id here must exist in
     * activity_create_rest and each field stays null until onCreate has bound it.
     */
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    @Bind(R.id.ll_select_way)
    LinearLayout mLlSelectWay;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_sDate)
    TextView mTvSDate;
    @Bind(R.id.ll_sDate)
    LinearLayout mLlSDate;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.tv_eDate)
    TextView mTvEDate;
    @Bind(R.id.ll_eDate)
    LinearLayout mLlEDate;
    @Bind(R.id.et_rest_time)
    EditText mEtRestTime;
    @Bind(R.id.tv_time_unit)
    TextView mTvTimeUnit;
    @Bind(R.id.rl_rest_unit)
    RelativeLayout mRlRestUnit;
    @Bind(R.id.ll_rest_time)
    LinearLayout mLlRestTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.tv_rest_time)
    TextView mTvRestTime;

    /**
     * Request code that onActivityResult matches to recognise the approval-flow picker's reply.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    private String mCompany_id;
    private String mUserID;
    /**
     * Stays empty until a flow is picked or an edited request supplies one; submit refuses to send
     * while it is empty.
     */
    private String node_name_id = "";
    /**
     * Unit code: "1" means hours and "2" means days, equal to the chosen index in strings plus
     * one.
     */
    private String type = "1";
    /**
     * Remaining hours as returned by the server. It stays empty if loading fails, and then the
     * hours check in submit cannot parse it.
     */
    private String mTime = "";
    /**
     * Chooses the screen title, the submit endpoint and whether the id parameter is sent.
     */
    private boolean mIsEdit;
    private String mId;

    /**
     * The order of these entries defines the type codes: position 0 gives "1", position 1 gives
     * "2".
     */
    private String[] strings = new String[]{"小时", "天数"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_rest);
        // Binding has to come before initView, because initView writes straight into the bound
        // views.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        // The ids must be read before this call, because both are sent as query parameters.
        loadRestTime();
    }

    private void loadRestTime() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        OkHttpUtils.get()
                .url("http://app.worktool.example/apis/days-off/reset")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Dismisses any wait dialog in both callbacks, so a dialog cannot stay
                        // open once the request ends.
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        showLog(s);
                        try {
                            mTime = JSONObject.parseObject(s).getString("result");
                            SpannableString sp = new SpannableString("你还有" + mTime + "个小时可以调休!");
                            // The prefix before the number is three characters long, so the span
                            // starts at index 3. For a result of "12", the span covers indices 3
                            // to 5 and colours only the number.
                            sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_theme_color)), 3, mTime.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvRestTime.setText(sp);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    private void initView() {
        mTvTitle.setText("新建调休申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // Without the flag the form stays blank, keeping type "1" and an empty flow id.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑调休申请");
            String s = getIntent().getStringExtra("result");
            JSONObject object = JSONObject.parseObject(s);
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            type = object.getString("type");
            String begin_date = object.getString("begin_date");
            String end_date = object.getString("end_date");
            String time = object.getString("time");
            String reason = object.getString("reason");
            mId = object.getString("item_id");
            mTvApprovalFlow.setText(node_name);
            mTvStartTime.setText(begin_date);
            mTvEndTime.setText(end_date);
            mEtRestTime.setText(time);
            mEtRemark.setText(reason);
            // For type "2", Integer.parseInt gives 2, and strings[1] labels the unit as days.
            if (Integer.parseInt(type) >= 0) {
                try {
                    mTvTimeUnit.setText(strings[Integer.parseInt(type) - 1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick({R.id.ll_sDate, R.id.ll_eDate, R.id.ll_select_way, R.id.rl_back, R.id.rl_rest_unit, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_sDate:
                // Both date rows use the same year-month-day-hour-minute picker and differ only in
                // which label receives the formatted result.
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvStartTime.setText(format.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d HH:mm");
                        mTvEndTime.setText(format.format(date));
                    }
                });
                break;
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // The "20" extra is passed to the flow picker as its type parameter.
                intent.putExtra("type", "20");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.rl_rest_unit:
                showTypeDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in this order: flow, amount, remaining-hours limit, start, end, date order.
     * Each failure shows a toast and returns before any request is sent.
     */
    private void submit() {
        String start = mTvStartTime.getText().toString().trim();
        String end = mTvEndTime.getText().toString().trim();
        String time = mEtRestTime.getText().toString().trim();
        String reason = mEtRemark.getText().toString().trim();

        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast(context, "请输入调休时间", Toast.LENGTH_SHORT);
            return;
        }
        // The entered time and the remaining hours from loadRestTime are both parsed as numbers
        // and compared when the unit is hours.
        try {
            // The limit applies only to hours. For example, entering 10 hours when mTime is "8" is
            // refused, while 10 days is not compared. If either value is not a number, the catch
            // shows the server-error toast instead.
            if ("1".equals(type) && Double.parseDouble(time) > Double.parseDouble(mTime)) {
                ToastUtil.showToast(context, "申请调休时间不能超过剩余调休时间", Toast.LENGTH_SHORT);
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(start)) {
            ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(end)) {
            ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // The request is refused if the start is later than the end; equal times pass.
            if (format.parse(start).compareTo(format.parse(end)) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {
        }

        // The wait dialog is shown before the request and closed in both callbacks.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url;
        // Editing sends to a different endpoint and adds the item id read in initView; creating
        // sends no id.
        if (mIsEdit) {
            url = "http://app.worktool.example/apis/days-off/edit-reset02";
            params.put("id", mId);
        } else {
            url = "http://app.worktool.example/apis/days-off/add-days-off02";
        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("begin_date", start);
        params.put("end_date", end);
        params.put("time", time);
        params.put("reason", reason);
        params.put("type", type);
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        showLog(s);
                        try {
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            // Only a code equal to the SUCCESS_CODE string closes the screen. The
                            // server's message is shown as a toast whether or not the code
                            // matched.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // Other screens subscribed on EventBus react to these plain
                                // strings; "approve_finish" is posted only after an edit.
                                EventBus.getDefault().post("finish");
                                if (mIsEdit) {
                                    EventBus.getDefault().post("approve_finish");
                                }
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);

                        }
                    }
                });
    }

    /**
     * Opens a bottom-anchored, full-width list for choosing between hours and days.
     */
    private void showTypeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        // The content view is set after show(), so this layout replaces the dialog's default
        // content.
        window.setContentView(R.layout.dialog_wrap_content_layout);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");

        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, strings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvTimeUnit.setText(strings[position]);
                // Keeps type in step with the label using the index-plus-one rule, for example
                // position 1 gives "2".
                type = (position + 1) + "";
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

    private void leave() {
        String title = "";
        String content = getString(R.string.exit_apply);
        String[] btn_name = {"取消", "确定"};
        showAlertDialog(title, content, btn_name, new DialogMaker.DialogCallBack() {

            @Override
            public void onCancelDialog(Dialog dialog, Object id) {
                dialog.dismiss();
            }

            @Override
            public void onButtonClicked(Dialog dialog, int button, Object id) {
                dialog.dismiss();
                // Button index 1 is the second label, the confirm button, so only that choice
                // closes the form; cancelling keeps the entered data.
                if (button == 1) {
                    finish();
                }
            }
        }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through the same confirmation as the on-screen back button.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves the current flow unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // The label and the id are taken together from the same reply, so the
                        // shown flow matches the id that submit sends.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
