/*
 * Form screen that creates a departure application or, when started with isEdit, edits an existing
 * one. onCreate binds the views, reads the company and user ids from preferences and then calls
 * initView, which fills the form from a JSON extra in edit mode. Taps open the approval-flow
 * picker or the reason picker for a result, show date dialogs, or show an in-place type list. Each
 * choice updates a visible field and also a value kept for sending: node_name_id, mType or mType1.
 * submit checks the form, posts it to the add or edit endpoint, and on success posts EventBus
 * strings and closes; both back paths go through a confirm dialog.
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
import com.talvalor.office.utils.StringUtils;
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

import org.greenrobot.eventbus.EventBus;

public class CreateDepartureApplyActivity extends BaseActivity {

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
    @Bind(R.id.tv_dimission_type)
    TextView mTvDimissionType;
    @Bind(R.id.ll_dimission_type)
    LinearLayout mLlDimissionType;
    @Bind(R.id.et_other_type)
    EditText mEtOtherType;
    @Bind(R.id.tv_dimission_reason)
    TextView mTvDimissionReason;
    @Bind(R.id.ll_dimission_reason)
    LinearLayout mLlDimissionReason;
    @Bind(R.id.et_reason)
    EditText mEtReason;
    @Bind(R.id.rl_reason)
    RelativeLayout mRlReason;
    @Bind(R.id.et_remark)
    EditText mEtRemark;

    /**
     * Empty until a flow is picked or loaded in edit mode; submit refuses to send while it is
     * empty.
     */
    private String node_name_id = "";
    private String mUserID, mCompany_id;
    /**
     * Type code as a string, one more than the chosen index in mDismissionType; it stays "" until
     * a type is picked or a saved type matches an entry.
     */
    private String mType = "";
    /**
     * The two request codes differ so that onActivityResult can tell the approval-flow result from
     * the reason result.
     */
    private static final int SELECT_APPROVE_FLOW = 0x6e;
    private static final int DIMISSION_REASON = 0x6f;
    /**
     * Chooses the title, whether the form is prefilled, which endpoint submit uses, whether an id
     * is sent and whether a second EventBus string is posted.
     */
    private boolean mIsEdit;
    /**
     * Set only in edit mode and sent as the "id" parameter of the edit request.
     */
    private String mId;
    /**
     * Raw reason value from the reason picker or the saved record, kept with its '#' separators;
     * it is sent as lizhi_other and handed back to the picker.
     */
    private String mType1;

    /**
     * Order is significant: position + 1 is the code sent as lizhi_type, so reordering the entries
     * changes the codes sent to the server.
     */
    final String[] mDismissionType = {"辞职", "辞退", "合同解除", "合同到期", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_departure_apply);
        // Must come before initView, which writes to the bound fields.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建离职申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // mTvSDate and mTvEDate are only labels; the chosen dates live in mTvStartTime and
        // mTvEndTime, which submit reads.
        mTvSDate.setText("入职日期");
        mTvEDate.setText("离职日期");
        // Both optional inputs start hidden; only type 5 or a reason containing 其他 shows them
        // again.
        mEtOtherType.setVisibility(View.GONE);
        mRlReason.setVisibility(View.GONE);
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑离职申请");
            String result = getIntent().getStringExtra("result");
            // The "result" extra is the saved application as JSON; its keys match the parameters
            // submit sends.
            JSONObject json = JSONObject.parseObject(result);
            node_name_id = json.getString("node_name_id");
            String node_name = json.getString("node_name");
            String ruzhi_time = json.getString("ruzhi_time");//入职时间
            String lizhi_time = json.getString("lizhi_time");//离职时间
            if (ruzhi_time != null) {
                mTvStartTime.setText(ruzhi_time);
            }
            if (lizhi_time != null) {
                mTvEndTime.setText(lizhi_time);
            }
            String lizhi_type = json.getString("lizhi_type");//离职类型
            if (lizhi_type != null) {
                mTvDimissionType.setText(lizhi_type);
                // Recovers the code from the stored text: "合同到期" matches index 3, giving mType
                // "4"; text that matches no entry leaves mType at "".
                for (int i = 0; i < mDismissionType.length; i++) {
                    if (lizhi_type.equals(mDismissionType[i])) {
                        mType = (i + 1) + "";
                    }
                }
            }

            String other_type = json.getString("other_type");
            // A literal "null" string is treated like a missing or blank value.
            if ("null".equals(other_type) || (StringUtils.isBlank(other_type))) {
                mEtOtherType.setVisibility(View.GONE);
                mEtOtherType.setText("");
            } else {
                mEtOtherType.setVisibility(View.VISIBLE);
                // Stored '#' separators are shown as commas.
                mEtOtherType.setText(other_type.replace("#", ","));
            }
            String application_form = json.getString("application_form");
            // A present value shows both the container mRlReason and the field; a missing one
            // hides only the field.
            if ("null".equals(application_form) || application_form == null) {
                mEtReason.setVisibility(View.GONE);
                mEtReason.setText("");
            } else {
                mRlReason.setVisibility(View.VISIBLE);
                mEtReason.setVisibility(View.VISIBLE);
                mEtReason.setText(application_form);
            }
            String lizhi_other = json.getString("lizhi_other"); //离职原因
            if (lizhi_other != null) {
                // Only the displayed copy gets commas; mType1 keeps the raw form for submission
                // and for the picker.
                mType1 = lizhi_other;
                String replace = lizhi_other.replace("#", ",");
                mTvDimissionReason.setText(replace);
            }
            String my_trans = json.getString("my_trans");
            // Only an exact empty string is skipped; every other value is written into the remark
            // field.
            if ("".equals(my_trans)) {
            } else {
                mEtRemark.setText(json.getString("my_trans"));
            }

            mId = json.getString("id");
            mTvApprovalFlow.setText(node_name);

        }
    }


    /**
     * Handles the seven clickable containers, whose listeners the view binder attaches.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_sDate, R.id.ll_eDate, R.id.ll_dimission_type, R.id.ll_dimission_reason})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                intent.putExtra("type", "9");
                // The result arrives in onActivityResult under SELECT_APPROVE_FLOW with node_name
                // and node_name_id extras.
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_sDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Uses the same yyyy-MM-dd pattern that submit uses to parse and compare
                        // the two dates.
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        String format = format1.format(date);
                        mTvStartTime.setText(format);
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                        String format = format1.format(date);
                        mTvEndTime.setText(format);
                    }
                });
                break;
            case R.id.ll_dimission_type:
                showDimissionType();
                break;
            case R.id.ll_dimission_reason:
                Intent intent2 = new Intent(this, DismissionReasonActivity.class);
                // mType1 is null on a new form until a reason has been picked.
                intent2.putExtra("type1", mType1);
                startActivityForResult(intent2, DIMISSION_REASON);
                break;
        }
    }

    private void submit() {
        // Values are read from the displayed text; the type and reason checks below test the
        // visible text, while the request sends mType and mType1.
        final String stime = mTvStartTime.getText().toString().trim();
        final String etime = mTvEndTime.getText().toString().trim();
        String leave_type = mTvDimissionType.getText().toString().trim(); //离职类型
        String reason = mTvDimissionReason.getText().toString().trim();//离职原因
        String other_type = mEtOtherType.getText().toString().trim();
        String application_form = mEtReason.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // Checks run in a fixed order, and the first failure shows its toast and stops the submit.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(stime)) {
            ToastUtil.showToast(context, "请输入入职日期", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(etime)) {
            ToastUtil.showToast(context, "请输入离职日期", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(leave_type)) {
            ToastUtil.showToast(context, "请选择离职类型", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showToast(context, "请选择离职原因", Toast.LENGTH_SHORT);
            return;
        }

        // An entry date one day after the departure date gives compareTo > 0, so the toast is
        // shown and nothing is sent.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            if (format.parse(stime).compareTo(format.parse(etime)) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception ignored) {
        }

        // The wait dialog is closed in both the error and the response callback.
        showWaitDialog("", false, null);
        String url;
        Map<String, String> params = new HashMap<>();
        // Editing uses the edit endpoint and adds the record id; a new application sends no id.
        if (mIsEdit) {
            url = "http://app.example/apis/leave-office-apply/edit-apply02";
            params.put("id", mId);
        } else {
            url = "http://app.example/apis/leave-office-apply/add-apply02";
        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("ruzhi_time", stime);
        params.put("lizhi_time", etime);
        // The numeric code from mType is sent, not the type text shown on screen.
        params.put("lizhi_type", mType);   //离职类型 1：辞职，2：辞退，3：合同解除，4：合同到期，5：其他
        params.put("other_type", other_type);  //离职类型 其他
        params.put("lizhi_other", mType1);   //离职原因 1 #2这种格式
        params.put("application_form", application_form);   // 离职原因
        params.put("my_trans", remark);
        PostFormBuilder post = OkHttpUtils.post().url(url);
        post.params(params)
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
                            // The body is parsed twice; a body that is not JSON throws and ends in
                            // the server_error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Success means the "code" field equals the SUCCESS_CODE string
                            // resource.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // Other screens listening for the "finish" string can react; an
                                // edit also posts "approve_finish".
                                EventBus.getDefault().post("finish");
                                if (mIsEdit) {
                                    EventBus.getDefault().post("approve_finish");
                                }
                                finish();
                            }
                            // The server message is shown for success and failure codes alike,
                            // even after finish() has been called.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    private void showDimissionType() {
        // show() runs before window.setContentView because AlertDialog installs its own layout
        // when it is first shown and would replace a layout set earlier.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the list to the bottom of the screen at the full device width.
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);

        window.setContentView(R.layout.dialog_common);

        ListView view = (ListView) window.findViewById(R.id.lv);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        title.setText("选择类型");


        // Each string in mDismissionType is rendered into the tv_name view of the item layout.
        ArrayAdapter adapter = new ArrayAdapter(context,
                R.layout.dialog_common_item, R.id.tv_name, mDismissionType);


        view.setAdapter(adapter);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping position 4 gives mType "5", which shows the free-text other field;
                // positions 0 to 3 hide it.
                dialog.dismiss();
                mTvDimissionType.setText(mDismissionType[position]);
                mType = (position + 1) + "";
                //1：辞职，2：辞退，3：合同解除，4：合同到期，5：其他
                if ("5".equals(mType)) {
                    mEtOtherType.setVisibility(View.VISIBLE);
                } else if ("1".equals(mType)) {
                    // Types 1 to 4 clear the other-type text as well as hiding it, so earlier text
                    // is not sent.
                    mEtOtherType.setVisibility(View.GONE);
                    mEtOtherType.setText("");
                } else if ("2".equals(mType)) {
                    mEtOtherType.setVisibility(View.GONE);
                    mEtOtherType.setText("");
                } else if ("3".equals(mType)) {
                    mEtOtherType.setVisibility(View.GONE);
                    mEtOtherType.setText("");
                } else if ("4".equals(mType)) {
                    mEtOtherType.setVisibility(View.GONE);
                    mEtOtherType.setText("");
                }
            }
        });

        // Cancel closes the list without changing the type.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void leave() {
        // Button index 1 closes the screen; index 0 or cancelling the dialog only dismisses it and
        // keeps the form.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int which, Object data) {
                dialog.dismiss();
                if (which == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object data) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves every field as it was.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case SELECT_APPROVE_FLOW:
                if (data != null) {
                    // Both values come from the extras bundle, which this code expects to be
                    // present whenever data is non-null.
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    node_name_id = data.getExtras().getString("node_name_id");
                }
                break;
            case DIMISSION_REASON:
                if (data != null) {
                    // "type" is the text to display, and "type1" is the raw value kept in mType1
                    // for submission.
                    String result = data.getExtras().getString("type");
                    mType1 = data.getExtras().getString("type1");

                    mTvDimissionReason.setText(result);
                    // A reason containing 其他 shows the free-text reason box; any other reason
                    // hides it and clears mEtReason so earlier text is not sent.
                    if (result.contains("其他")) {
                        mRlReason.setVisibility(View.VISIBLE);
                    } else {
                        mRlReason.setVisibility(View.GONE);
                        mEtReason.setText("");
                    }
                }
                break;
        }
    }
}
