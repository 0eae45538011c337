/*
 * Builds a screen that creates or edits a request made of an approval flow, a type picked from
 * five fixed names, start and end times and a remark, and then sends it to the server. onCreate
 * binds the views, reads the company and user ids from saved preferences and, when the isEdit
 * extra is true, fills the form from a JSON string passed in the intent. Taps land in onClick: the
 * approval flow is picked in another activity whose result comes back through onActivityResult,
 * the type in a bottom list dialog, and the times in a date-time picker. submit checks the fields
 * in order, then sends a GET request to the create or edit endpoint and closes the screen when the
 * server returns the success code. The back key and the back icon both ask for confirmation before
 * leaving.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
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
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建用章申请
 */
public class CreateAkikoActivity extends BaseActivity {

    /**
     * Request code for ApprovalProcessActivity; onActivityResult handles only this code and
     * ignores all others.
     */
    private static final int SELECT_APPROVE_FLOW = 110;

    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    @Bind(R.id.ll_select_way)
    LinearLayout mLlSelectWay;
    @Bind(R.id.tv_akiko_type)
    TextView mTvAkikoType;
    @Bind(R.id.ll_akiko_type)
    LinearLayout mLlAkikoType;
    @Bind(R.id.tv_sDate)
    TextView mTvSDate;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.ll_sDate)
    LinearLayout mLlSDate;
    @Bind(R.id.tv_eDate)
    TextView mTvEDate;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_eDate)
    LinearLayout mLlEDate;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;

    private String mCompany_id;
    private String mUserID;
    /**
     * Starts empty and is filled only by a chosen approval flow or, in edit mode, by the loaded
     * record; submit refuses to send while it is empty.
     */
    private String node_name_id = "";
    /**
     * Sent as chapter_type: the picked list position plus one as text, or the stored value in edit
     * mode. It stays null when neither has happened, but submit also requires the type label,
     * which only these two paths set.
     */
    private String akikoTypeId;
    /**
     * Set once in initView from the isEdit extra. It decides the screen title, the endpoint, and
     * whether chapter_id and an extra event are sent.
     */
    private boolean mIsEdit;
    /**
     * Record id from the edit JSON, sent as chapter_id; unused when creating.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_akiko);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        // Both ids are read once here and sent with every submission.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建用章申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // Defaults to false, so an intent without the extra opens an empty create form.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑用章申请");
            String result = getIntent().getStringExtra("result");
            // The result extra holds the record as a JSON string. fastjson's getString returns
            // null for a missing key, so a record without node_name_id leaves the field null and
            // submit rejects it.
            JSONObject json = JSONObject.parseObject(result);
            node_name_id = json.getString("node_name_id");
            String node_name = json.getString("node_name");
            akikoTypeId = json.getString("chapter_type");
            String typeName = json.getString("chapter_type_name");
            String startTime = json.getString("user_time");
            String endTime = json.getString("return_time");
            String remark = json.getString("reason");
            mId = json.getString("id");
            mTvApprovalFlow.setText(node_name);
            mTvAkikoType.setText(typeName);
            // Only the time views are filled; the stored times must be in yyyy-MM-dd HH:mm form
            // for submit's order check to apply.
            mTvStartTime.setText(startTime);
            mTvEndTime.setText(endTime);
            mEtRemark.setText(remark);
        }
    }

    /**
     * The listeners are attached by the binder; every tap arrives here and is told apart by view
     * id.
     */
    @OnClick({R.id.ll_select_way, R.id.ll_akiko_type, R.id.ll_sDate, R.id.ll_eDate, R.id.rl_back, R.id.rl_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.ll_select_way://选择审批流程
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // The type extra and the request code go to ApprovalProcessActivity; the chosen
                // flow returns through onActivityResult.
                intent.putExtra("type", "10");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_akiko_type://印章类型
                showAkikoTypeDialog();
                break;
            case R.id.ll_sDate://开始时间
                // The picker callback formats the chosen Date with the same yyyy-MM-dd HH:mm
                // pattern that submit parses, so a time picked here parses there. A new formatter
                // is made on each call.
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mTvStartTime.setText(dateFormat.format(date));
                    }
                });
                break;
            case R.id.ll_eDate://结束时间
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mTvEndTime.setText(dateFormat.format(date));
                    }
                });
                break;
            case R.id.rl_right://提交
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a bottom-anchored, full-width list of five type names and records the choice in both
     * the label and akikoTypeId.
     */
    private void showAkikoTypeDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The window's size, gravity and content are set after show(), because AlertDialog
        // installs its own layout when first shown and would otherwise replace dialog_common.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);

        // The array order fixes the ids: index 0 is sent as 1 and index 4 as 5, so reordering
        // entries changes what the server receives.
        final String[] data = {"公章", "财务章", "法人章", "合同章", "税号章"};
        ListView listView = (ListView) window.findViewById(R.id.lv);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setText("选择类型");
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.dialog_common_item, R.id.tv_name, data));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvAkikoType.setText(data[position]);
                // position + 1 + "" is evaluated left to right as an int sum and then a string, so
                // position 2 gives "3", not "21".
                akikoTypeId = position + 1 + "";
            }
        });
        TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Reads the form, validates it and sends it; each failed check shows its own toast and returns
     * before any request is made.
     */
    private void submit() {
        String sTime = mTvStartTime.getText().toString().trim();
        String eTime = mTvEndTime.getText().toString().trim();
        String type = mTvAkikoType.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // Checks run in the order flow, type, start time, end time, so only the first missing
        // field is reported.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showToast(context, "请选择印章类型", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(sTime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(eTime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
            return;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // If either text fails to parse, the exception is caught and the request goes ahead
        // without the order check.
        try {
            Date sDate = dateFormat.parse(sTime);
            Date eDate = dateFormat.parse(eTime);
            // compareTo above zero means the start is later than the end; equal times pass, so a
            // start and end in the same minute are accepted.
            if (sDate.compareTo(eDate) > 0) {
                //开始时间大于结束时间
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {

        }

        // The wait dialog is dismissed in both onError and onResponse.
        showWaitDialog("", false, null);
        String url;
        Map<String, String> map = new HashMap<>();
        // Edit mode uses the edit endpoint and adds chapter_id; create mode omits it, and all
        // other parameters are the same.
        if (mIsEdit) {
            url = "http://app.sample-oa.example/apis/chapter/edit-chapter01";
            map.put("chapter_id", mId);
        } else {
            url = "http://app.sample-oa.example/apis/chapter/add-chapter01";
        }
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("node_name_id", node_name_id);
        map.put("chapter_type", akikoTypeId);
        map.put("user_time", sTime);
        map.put("return_time", eTime);
        map.put("reason", remark);
        // All values, the remark included, travel as query parameters of a GET request.
        GetBuilder builder = OkHttpUtils.get().url(url);
        builder.params(map).build().execute(new StringCallback() {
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
                    // code is compared as text with the SUCCESS_CODE string resource. A reply that
                    // is not a JSON object, or any exception thrown in this block, ends in the
                    // server_error toast.
                    JSONObject obj = JSONObject.parseObject(response);
                    String code = obj.getString("code");
                    String message = obj.getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // The finish event is posted on every success, and approve_finish is
                        // posted as well only when editing, before this screen closes. The message
                        // toast below is shown whether or not the code matched.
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
     * Button index 1, the second label, is the only one that closes the screen; index 0 and
     * cancelling the dialog just dismiss it.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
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
     * The back key goes through the same confirmation as the back icon instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns early and keeps the flow chosen before.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SELECT_APPROVE_FLOW:
                if (data != null) {
                    // Both the shown name and the id come from the returned extras; the id is the
                    // value submit checks and sends.
                    String flow_name = data.getExtras().getString("node_name");
                    mTvApprovalFlow.setText(flow_name);
                    node_name_id = data.getExtras().getString("node_name_id");
                }
                break;
        }
    }
}
