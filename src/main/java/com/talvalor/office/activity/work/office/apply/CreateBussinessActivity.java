/*
 * Screen for filling in and sending a request that has an approval flow, a date, a start and end
 * time, and a reason, either as a new record or as an edit of one passed in as JSON. onCreate
 * binds the views, caches the company and user ids, and calls initView, which pre-fills the fields
 * in edit mode. Picker dialogs write formatted text into the labels. The flow row opens
 * ApprovalProcessActivity, and onActivityResult stores the chosen flow's name and id. submit reads
 * that label text and node_name_id back, checks them in a fixed order, and posts them to the
 * create or update endpoint. On success it broadcasts over EventBus and closes.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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

public class CreateBussinessActivity extends BaseActivity{

    @Bind(R.id.rl_back) RelativeLayout mRlBack;
    @Bind(R.id.tv_title) TextView mTvTitle;
    @Bind(R.id.tv_right) TextView mTvRight;
    @Bind(R.id.rl_right) RelativeLayout mRlRight;
    @Bind(R.id.tv_approval_flow) TextView mTvApprovalFlow;
    @Bind(R.id.ll_select_way) LinearLayout mLlSelectWay;
    @Bind(R.id.tv_bussiness_time) TextView mTvBussinessTime;
    @Bind(R.id.ll_bussiness_time) LinearLayout mLlBussinessTime;
    @Bind(R.id.tv_start_time) TextView mTvStartTime;
    @Bind(R.id.tv_sDate) TextView mTvSDate;
    @Bind(R.id.ll_sDate) LinearLayout mLlSDate;
    @Bind(R.id.tv_end_time) TextView mTvEndTime;
    @Bind(R.id.tv_eDate) TextView mTvEDate;
    @Bind(R.id.ll_eDate) LinearLayout mLlEDate;
    @Bind(R.id.et_remark) EditText mEtRemark;

    /**
     * Request code for the flow picker; onActivityResult matches on it to know the result carries
     * a flow.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Stays empty until a flow is picked or edit data supplies one. submit treats empty as "no
     * flow chosen".
     */
    private String node_name_id = "";
    private String mCompany_id;
    private String mUserID;
    /**
     * Read from the "isEdit" extra. It picks the title, the endpoint, whether the record id is
     * sent, and whether the extra EventBus message is posted.
     */
    private boolean mIsEdit;
    /**
     * Record id from the edit JSON; it is put into the params only on update.
     */
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_bussiness);
        ButterKnife.bind(this);
        // The company and user ids are read once here and sent with every submit.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建外出申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        
        // If the extra is absent, the screen behaves as a new request.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑外出申请");
            // The "result" extra is expected to be a JSON object. fastjson's getString returns
            // null for keys it does not find.
            JSONObject json = JSONObject.parseObject(getIntent().getStringExtra("result"));
            // Keeping the existing flow id lets an edit pass submit's flow check without picking
            // the flow again.
            node_name_id = json.getString("node_name_id");
            String node_name = json.getString("node_name");
            String begin_date = json.getString("begin_date");
            String end_date = json.getString("end_date");
            String out_date = json.getString("out_date");
            String reason = json.getString("reason");
            mId = json.getString("id");

            mTvApprovalFlow.setText(node_name);
            mTvStartTime.setText(begin_date);
            mTvEndTime.setText(end_date);
            mTvBussinessTime.setText(out_date);
            mEtRemark.setText(reason);
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_sDate, R.id.ll_eDate, R.id.ll_bussiness_time, R.id.ll_select_way})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_sDate:
                // The hour-minute picker writes 24-hour text such as 09:05. submit parses it back
                // with the same "HH:mm" pattern, so both must stay in step.
                TimeUtil.timeDialog(context, DateType.TYPE_HM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_HM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_bussiness_time:
                // The date picker writes the out date. The single "d" leaves days below 10 without
                // a leading zero.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d");
                        mTvBussinessTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_select_way:
                // The picker's answer comes back through onActivityResult under
                // SELECT_APPROVE_FLOW.
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                intent.putExtra("type", "18");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
        }
    }

    /**
     * Checks the form and posts it. Each failed check shows a toast and returns before any dialog
     * or request.
     */
    private void submit(){
        String start = mTvStartTime.getText().toString().trim();
        String end = mTvEndTime.getText().toString().trim();
        String outDate = mTvBussinessTime.getText().toString().trim();
        String reason = mEtRemark.getText().toString().trim();

        // Checks run in this order: flow, out date, start, end, then start not after end. Only the
        // first failure is reported.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(mTvBussinessTime.getText().toString())) {
            ToastUtil.showToast(context, "请输入外出日期时间", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(start)) {
            ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
            return;
        } else if (TextUtils.isEmpty(end)) {
            ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
            return;
        }
        // Both times are parsed as "HH:mm", so they compare as times on the same day. For example,
        // 18:30 against 09:00 gives compare > 0 and is rejected, while equal times pass. If
        // parsing fails, the check is skipped and submission goes on.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        try {
            int compare = simpleDateFormat.parse(start).compareTo(simpleDateFormat.parse(end));
            if (compare > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e){}
        // The wait dialog opens before the request and is closed at the start of both callbacks.
        showWaitDialog("", false, null);
        String url ;
        Map<String, String> params = new HashMap<>();
        // Edit mode posts to the update endpoint and adds the record id; otherwise the create
        // endpoint is used.
        if (mIsEdit) {
            url = "https://app.example/apis/work-out/update01";
            params.put("id", mId);
        } else {
            url = "http://app.example/apis/work-out/create01";
        }
        // The same seven fields are sent in both modes, and the times go as the "HH:mm" text from
        // the labels.
        params.put("company_id", mCompany_id);
        params.put("user_id", mUserID);
        params.put("node_name_id", node_name_id);
        params.put("reason", reason);
        params.put("out_date", outDate);
        params.put("begin_date", start);
        params.put("end_date", end);

        OkHttpUtils.post().url(url).params(params).build().execute(new StringCallback() {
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
                    // The body is parsed as JSON for "code" and "message". Success means the code
                    // equals the SUCCESS_CODE string resource.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // "finish" is posted on every success; "approve_finish" is added only when
                        // editing.
                        EventBus.getDefault().post("finish");
                        if (mIsEdit) {
                            EventBus.getDefault().post("approve_finish");
                        }
                        finish();
                    }
                    // The server's message is shown for success and failure codes alike. On
                    // success, finish() has already been called.
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Asks before leaving. Position 1 finishes the activity, while position 0 and cancelling only
     * dismiss the dialog.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                switch (position) {
                    case 0:
                        break;
                    case 1:
                        finish();
                        break;
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * The system back key goes through the same confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the current flow and node_name_id unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_APPROVE_FLOW:
                // The flow's name goes to the label and its id to node_name_id, so what is shown
                // and what submit sends come from the same pick.
                if (data != null) {
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    node_name_id = data.getExtras().getString("node_name_id");
                }
                break;
        }
    }
}
