/*
 * Lets a user create or edit a request to borrow one of four company documents and submits it to a
 * server. onCreate reads the company and user ids from preferences, then initView fills the form
 * from a JSON extra when the intent flags editing. Taps route through onClick: the document picker
 * sets the type code, two date dialogs fill start and end times, and the approval-flow screen
 * returns its id through onActivityResult. submit validates those values, posts the form, and on
 * the success code posts event strings and closes; the back button and the system back key both go
 * through a confirmation dialog.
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateCitififyBorrowActivity extends BaseActivity {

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
    @Bind(R.id.tv_citifify_borrow)
    TextView mTvCitififyBorrow;
    @Bind(R.id.ll_citifify_borrow)
    LinearLayout mLlCitififyBorrow;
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
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    /**
     * Request code that onActivityResult matches to accept the approval-flow result.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Set once in initView; it chooses the title, the endpoint, whether paper_id is sent and
     * whether "approve_finish" is posted.
     */
    private boolean mIsEdit;
    /**
     * Record id read from the edit extra; sent as paper_id only when editing.
     */
    private String mId;
    private String mCompany_id;
    private String mUserID;
    /**
     * Starts empty so submit rejects the form until an approval flow is chosen or loaded from the
     * edit extra; fastjson's getString returns null for a missing key, which TextUtils.isEmpty
     * also rejects.
     */
    private String node_name_id = "";
    /**
     * Document type code as a string, "1" to "4" from the picker or the paper_type value in edit
     * mode; submit sends it as paper_type.
     */
    private String citifify_borrow_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_citifify_borrow);
        // Binding must follow setContentView, because the binder looks the ids up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Both ids are read once here and reused for every submit.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建证件申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // Without the extra the screen stays in create mode.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑证件申请");
            // Edit mode expects a "result" extra holding the record as a JSON object; it fills the
            // visible fields and also the hidden ids that submit sends.
            JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("result"));
            node_name_id = jsonObject.getString("node_name_id");
            String node_name = jsonObject.getString("node_name");
            String user_time = jsonObject.getString("user_time");
            String return_time = jsonObject.getString("return_time");
            // The type code is kept apart from the displayed name, so submit sends the code and
            // never the label.
            citifify_borrow_id = jsonObject.getString("paper_type");
            String paper_type_name = jsonObject.getString("paper_type_name");
            String remark = jsonObject.getString("remark");
            mId = jsonObject.getString("id");
            mTvCitififyBorrow.setText(paper_type_name);
            mTvApprovalFlow.setText(node_name);
            mTvStartTime.setText(user_time);
            mTvEndTime.setText(return_time);
            mEtRemark.setText(remark);
        }
    }

    @OnClick({R.id.ll_citifify_borrow, R.id.ll_eDate, R.id.ll_sDate, R.id.ll_select_way, R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_citifify_borrow:
                showCitifityBorrow();
                break;
            case R.id.ll_eDate:
                // The picker works to the minute, and the chosen date is written with the same
                // pattern that submit parses, so the two times stay comparable.
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });

                break;
            case R.id.ll_sDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });

                break;
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // The "14" type is passed to the approval-process screen; its answer comes back
                // under SELECT_APPROVE_FLOW.
                intent.putExtra("type", "14");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first missing value with one message: approval
     * flow, start time, end time, then document type.
     */
    private void submit() {
        String startTime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        String citifity_borrow_name = mTvCitififyBorrow.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(citifity_borrow_name)) {
            ToastUtil.showToast(context, "选择借用证件", Toast.LENGTH_SHORT);
            return;
        }

        /**
         * 时间比较
         */
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // A start later than the end stops submission; equal times pass because compareTo
            // returns 0, e.g. a start and an end of 2024-05-01 09:00.
            if (sdf.parse(startTime).compareTo(sdf.parse(endTime)) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {

        }
        // The wait dialog appears only once every check has passed, and both network callbacks
        // dismiss it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "";
        // Editing posts to the edit endpoint and adds the record id; creating posts to the add
        // endpoint without it; the other seven parameters are the same in both.
        if (mIsEdit) {
            url = "http://app.example/apis/paper/edit-paper01";

            params.put("paper_id", mId);
        } else {
            url = "http://app.example/apis/paper/add-paper01";
        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("paper_type", citifify_borrow_id);
        params.put("user_time", startTime);
        params.put("return_time", endTime);
        // The remark is optional, so an empty trimmed string is sent as it is.
        params.put("remark", remark);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(url);
        postFormBuilder.params(params).build().execute(new StringCallback() {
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
                    // The body is parsed as JSON; text that cannot be parsed lands in the catch
                    // and shows the server-error message instead.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Only a code equal to the SUCCESS_CODE string resource closes the screen; any
                    // other code keeps the form open for another try, and the server's message is
                    // shown in both cases.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // Listeners registered on the default EventBus receive "finish", and in
                        // edit mode they also receive "approve_finish".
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

    private void showCitifityBorrow() {
        // The dialog is shown before its window is changed, so the AlertDialog installs its own
        // layout first and setContentView then replaces it with the common list layout, sized to
        // the device width and pinned to the bottom.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        // A label's index in this array fixes the type code sent: index 0 becomes "1" and index 2
        // becomes "3", so reordering the labels changes the codes.
        final String[] citifity = {"营业执照", "税务登记证", "组织机构代码证", "法人身份证"};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, citifity));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvCitififyBorrow.setText(citifity[position]);
                // The expression is evaluated left to right, so for position 2 the sum 2 + 1 = 3
                // is computed before string conversion, giving "3" rather than "21".
                citifify_borrow_id = position + 1 + "";
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void leave() {
        // Button index 1 is the second label and is the only choice that finishes the screen; the
        // first button and cancelling the dialog only close it.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int pos, Object data) {
                dialog.dismiss();
                if (pos == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object data) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * The system back key goes through the same confirmation instead of finishing directly.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result leaves the chosen approval flow unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_APPROVE_FLOW:
                // The displayed name and the id that submit sends are updated together from the
                // same extras.
                if (data != null) {
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    node_name_id = data.getExtras().getString("node_name_id");
                }
                break;
        }
    }
}
