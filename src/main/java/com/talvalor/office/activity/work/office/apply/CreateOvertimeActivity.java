/*
 * Lets the user fill in and submit an overtime request, either new or, when the launching intent
 * sets isEdit, prefilled from a JSON result extra for editing. onCreate reads the user and company
 * ids, binds the views and calls initView. Taps go to onClick, which opens a type picker,
 * date-time pickers or the approval flow screen, or submits. The chosen flow returns through
 * onActivityResult into node_name_id and the chosen type into the field type. submit validates the
 * form, posts it with OkHttp and, on success, posts EventBus events and finishes.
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
import com.luck.picture.lib.entity.LocalMedia;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateOvertimeActivity extends BaseActivity {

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
    @Bind(R.id.tv_overtime_type)
    TextView mTvOvertimeType;
    @Bind(R.id.ll_overtime_type)
    LinearLayout mLlOvertimeType;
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
    @Bind(R.id.et_overtime_time)
    EditText mEtOvertimeTime;
    @Bind(R.id.ll_vacate_time)
    LinearLayout mLlVacateTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    /**
     * Request code passed to startActivityForResult for the approval flow screen; onActivityResult
     * acts only on results carrying it.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_overtime);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // Must follow setContentView, since the views are looked up in that layout, and precede
        // initView, which writes to the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Id of the chosen approval flow. It stays empty until the flow screen or the edit data
     * supplies one, and submit refuses to send while it is empty.
     */
    private String node_name_id = "";
    /**
     * Overtime type sent to the server, as a 1-based index into strings; "0" means none chosen.
     * Picking the second label stores "2", and edit data of "2" shows strings[1].
     */
    private String type = "0";
    private String[] strings = {"工作日", "双休日", "节假日"};
    private String mId;
    private String mCompany_id;
    private String mUserID;
    private boolean mIsEdit;

    private void initView() {
        mTvTitle.setText("新建加班申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑加班申请");
            // The result extra is parsed as a JSON object. Its values fill the visible views and
            // also the state that submit sends: node_name_id, type and mId.
            JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("result"));
            node_name_id = jsonObject.getString("node_name_id");
            String node_name = jsonObject.getString("node_name");
            type = jsonObject.getString("overtime_type");
            String begin_date = jsonObject.getString("begin_date");
            String end_date = jsonObject.getString("end_date");
            String overtime_hour = jsonObject.getString("overtime_hour");
            String reason = jsonObject.getString("reason");
            mId = jsonObject.getString("id");
            mTvApprovalFlow.setText(node_name);
            mTvStartTime.setText(begin_date);
            mTvEndTime.setText(end_date);
            mEtOvertimeTime.setText(overtime_hour);
            mEtRemark.setText(reason);
            // Only a positive type maps to a label. "0" leaves the type view empty, which submit
            // then rejects as missing.
            if (Integer.parseInt(type) > 0) {
                mTvOvertimeType.setText(strings[Integer.parseInt(type) - 1]);
            }
        }
    }

    /**
     * One handler serves all six clickable containers. Each branch either opens a picker whose
     * callback writes into a view or field, or submits, or starts leaving.
     */
    @OnClick({R.id.ll_sDate, R.id.ll_eDate, R.id.ll_select_way, R.id.ll_overtime_type, R.id.rl_right, R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_right:
                submit();
                break;
            case R.id.rl_back:
                leave();
                break;
            case R.id.ll_overtime_type:
                showTypeDialog();
                break;
            case R.id.ll_select_way://跳转到审批流程
                // The chosen flow comes back through onActivityResult under SELECT_APPROVE_FLOW.
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                intent.putExtra("type", "21");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_sDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // Uses the same pattern that submit parses, so the start and end texts can
                        // be compared there; changing one pattern without the other breaks that
                        // check.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMDHM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
        }
    }

    private void showTypeDialog() {
        // The dialog is shown before its window is touched, because AlertDialog installs its own
        // content while showing. Setting the layout afterwards replaces that content, and the
        // attributes dock the dialog at the bottom at full device width.
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        ListView listView = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("选择类型");
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, strings);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvOvertimeType.setText(strings[position]);
                // Stores the 1-based position, so the first label becomes "1". The label text in
                // the view is what submit checks; this value is what it sends.
                type = (position + 1) + "";
            }
        });
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: approval flow, type,
     * hours, start, end, then start not after end.
     */
    private void submit() {
        String startTime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        String time = mEtOvertimeTime.getText().toString().trim();
        String remark = mEtRemark.getText().toString().trim();
        // This local shadows the field. It holds the displayed label used for the empty check,
        // while the request below sends this.type.
        String type = mTvOvertimeType.getText().toString().trim();
        if (TextUtils.isEmpty(node_name_id)) {//审批流程
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showToast(context, "请输入加班类型", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(time)) {
            ToastUtil.showToast(context, "请输入加班小时", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(startTime)) {//开始时间
            ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(endTime)) {//结束时间
            ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
            return;
        }
        //判断开始时间与结束时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            // compareTo > 0 rejects only a start strictly after the end, so equal start and end
            // pass. If either text fails to parse, the exception is caught and submission goes
            // ahead without the comparison.
            if (sdf.parse(startTime).compareTo(sdf.parse(endTime)) > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {
        }
        showWaitDialog("", false, null);
        String url = "http://app.service.example/apis/overtime/overtime-create01";
        Map<String, String> params = new HashMap<>();
        // Editing posts to the edit endpoint and adds overtimeid from the loaded record; the other
        // parameters are the same in both cases.
        if (mIsEdit) {
            url = "http://app.service.example/apis/overtime/overtime-edit01";
            params.put("overtimeid", mId);
        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("overtime_type", this.type);
        params.put("begin_time", startTime);
        params.put("end_time", endTime);
        params.put("overtime_hour", time);
        params.put("reason", remark);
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
                    String code = JSONObject.parseObject(response).getString("code");
                    String info = JSONObject.parseObject(response).getString("message");
                    // Success depends only on the code equalling the SUCCESS_CODE string resource,
                    // so a missing code counts as failure. The finish event goes to other
                    // subscribers, plus approve_finish when editing, before the screen closes.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        EventBus.getDefault().post("finish");
                        if (mIsEdit) {
                            EventBus.getDefault().post("approve_finish");
                        }
                        finish();
                    }
                    // The server message is shown on success and failure alike. A response that
                    // isn't a JSON object lands in the catch and shows the server error text
                    // instead.
                    ToastUtil.showToast(context, info, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int index, Object ext) {
                dialog.dismiss();
                // Index 1 is the second button. Index 0 or cancelling the dialog only closes it
                // and keeps the form.
                if (index == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object ext) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same confirmation as the title bar back, so back
        // never closes the form without confirming.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the flow screen, leaves the
        // current flow unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_APPROVE_FLOW://审批流程
                if (null != data) {
                    // The shown name and node_name_id both come from the returned extras;
                    // node_name_id is what submit checks and sends.
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    node_name_id = data.getExtras().getString("node_name_id");
                }
                break;
        }

    }
}
