/*
 * Shows a form for a new business-trip application, or for editing an earlier one, and posts it as
 * form fields to a server endpoint. onCreate binds the views and reads the company and user ids.
 * initView then fills the form from a JSON string extra when the intent marks it as an edit.
 * Choices made on other screens and in dialogs go into shared fields: onActivityResult sets
 * node_name_id, the date dialogs set the time labels, and showBussinessType sets type_go or
 * type_back. submit validates these values and sends them. On a success code it posts event
 * strings over EventBus and closes.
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

/**
 * 新建出差申请
 */
public class CreateOutBuisinessActivity extends BaseActivity {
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
    @Bind(R.id.et_bussiness_address)
    EditText mEtBussinessAddress;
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
    @Bind(R.id.tv_bussiness_go)
    TextView mTvBussinessGo;
    @Bind(R.id.ll_bussiness_go)
    LinearLayout mLlBussinessGo;
    @Bind(R.id.tv_bussiness_back)
    TextView mTvBussinessBack;
    @Bind(R.id.ll_bussiness_back)
    LinearLayout mLlBussinessBack;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    /**
     * Id of the chosen approval flow. It starts empty so submit refuses until onActivityResult or
     * an edit payload sets it.
     */
    private String node_name_id = "";
    private String mCompany_id;
    private String mUserID;
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Decides the title, the prefilling, which endpoint submit posts to, whether an id is sent and
     * whether an extra event is posted.
     */
    private boolean mIsEdit;
    /**
     * Set only from the edit payload and sent as "id" so the server updates that record.
     */
    private String mId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_outbuisiness);

        // Must run before initView, which writes into the bound views.
        ButterKnife.bind(this);
        // Read once here and sent with every submit.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建出差申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // A missing extra means a new application.
        mIsEdit = getIntent().getBooleanExtra("isEdit", false);
        if (mIsEdit) {
            mTvTitle.setText("编辑出差申请");
            JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("result"));
            node_name_id = jsonObject.getString("node_name_id");
            String node_name = jsonObject.getString("node_name");
            String city_name = jsonObject.getString("city_name");
            String begin_date = jsonObject.getString("begin_date");
            String end_date = jsonObject.getString("end_date");
            String begin_ticket = jsonObject.getString("begin_ticket");
            String end_ticket = jsonObject.getString("end_ticket");
            String reason = jsonObject.getString("reason");
            mId = jsonObject.getString("id");
            mTvApprovalFlow.setText(node_name);
            mTvStartTime.setText(begin_date);
            mTvEndTime.setText(end_date);
            mEtBussinessAddress.setText(city_name);
            mEtRemark.setText(reason);
            mTvBussinessGo.setText(begin_ticket);
            mTvBussinessBack.setText(end_ticket);
            // Maps the stored ticket labels back to the codes the choice dialog produces: the
            // first label in its list gives "1" and the second gives "2". Any other text leaves
            // the code null.
            if ("公司预订".equals(begin_ticket)) {
                type_go = "2";
            } else if ("自己预订".equals(begin_ticket)) {
                type_go = "1";
            }
            if ("公司预订".equals(end_ticket)) {
                type_back = "2";
            } else if ("自己预订".equals(end_ticket)) {
                type_back = "1";
            }
        }
    }

    /**
     * Back asks for confirmation instead of closing, the right bar submits, and the remaining rows
     * open pickers.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_sDate, R.id.ll_eDate, R.id.ll_bussiness_go,
            R.id.ll_bussiness_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            // The chosen flow comes back through onActivityResult, not here.
            case R.id.ll_select_way://选择审批流程
                Intent approveFlowIntent = new Intent(context, ApprovalProcessActivity.class);
                // Type "19" is the value this screen passes to ApprovalProcessActivity when it
                // asks for an approval flow.
                approveFlowIntent.putExtra("type", "19");
                startActivityForResult(approveFlowIntent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_sDate://开始时间
                // Writes the start date as year-month-day with zero-padded month and day, the same
                // pattern submit parses to compare dates.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        mTvStartTime.setText(simpleDateFormat.format(date));
                    }
                });
                break;
            case R.id.ll_eDate://结束时间
                // The end date is not checked against the start here; submit compares them.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        mTvEndTime.setText(simpleDateFormat.format(date));
                    }
                });
                break;
            case R.id.ll_bussiness_go:
                // "1" targets the outbound ticket; any other value targets the return ticket.
                showBussinessType("1");
                break;
            case R.id.ll_bussiness_back:
                showBussinessType("2");
                break;
        }
    }

    /**
     * Ticket codes "1" or "2". They stay null until picked, or until mapped from an edit payload.
     */
    private String type_go;
    private String type_back;

    /**
     * Opens a bottom-anchored, full-width list dialog with the two booking choices and stores the
     * pick for the leg named by type.
     */
    private void showBussinessType(final String type) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The dialog is shown first so the window exists; the layout and content set afterwards
        // then apply to it.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_wrap_content_layout);
        // The order here fixes the codes: index 0 becomes "1" and index 1 becomes "2", matching
        // the mapping in initView.
        final String[] strings = new String[]{"自己预订",  "公司预订"};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("选择类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, strings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                if ("1".equals(type)) {
                    mTvBussinessGo.setText(strings[position]);
                    // Position 0 gives "1" and position 1 gives "2"; dismissing first means the
                    // pick is recorded even as the dialog closes.
                    type_go = (position+1)+"";
                } else {
                    mTvBussinessBack.setText(strings[position]);
                    type_back = (position+1)+"";
                }
            }
        });
        ((TextView) window.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交申请
     */
    private void submit() {
        final String sTime = mTvStartTime.getText().toString().trim();
        final String eTime = mTvEndTime.getText().toString().trim();
        final String address = mEtBussinessAddress.getText().toString().trim();
        final String remark = mEtRemark.getText().toString().trim();
        String bussGo = mTvBussinessGo.getText().toString().trim();
        String bussBack = mTvBussinessBack.getText().toString().trim();

        // Checks run in a fixed order: flow, address, outbound, return, start, end. The first
        // failure shows its toast and stops submit.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtil.showToast(context, "请选择出差地址", Toast.LENGTH_SHORT);
            return;
        }
        // This checks the ticket codes rather than the label text, so a label without a known code
        // still asks the user to pick again.
        if (TextUtils.isEmpty(type_go)) {
            ToastUtil.showToast(context, "请选去程票方式", Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(type_back)) {
            ToastUtil.showToast(context, "请选反程票方式", Toast.LENGTH_SHORT);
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
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // compareTo is positive only when the start is after the end, so a start and end on the
        // same day pass. If either text fails to parse, the check is skipped and submission goes
        // on.
        try {
            Date start = simpleDateFormat.parse(sTime);
            Date end = simpleDateFormat.parse(eTime);
            int i = start.compareTo(end);
            if (i > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {
        }
        // The wait dialog is dismissed first in both network callbacks.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String url = "";
        // Editing posts to a separate update endpoint and adds the record id; otherwise a new
        // application is created.
        if (mIsEdit) {
            url = "https://app.corp-portal.example/apis/on-business/update-on-bus01";
            params.put("id", mId);
        } else {
            url = "https://app.corp-portal.example/apis/on-business/on-business-apply01";
        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        // Only a typed city name is available, so the code is sent empty.
        params.put("city_code", "");
        params.put("city_name", address);
        params.put("begin_date", sTime);
        params.put("end_date", eTime);
        // The ticket fields carry the codes, not the labels shown on screen.
        params.put("begin_ticket", type_go);
        params.put("end_ticket", type_back);
        params.put("reason", remark);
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
                    // The response must be a JSON object whose "code" equals the SUCCESS_CODE
                    // string resource. A body that cannot be parsed falls to the server_error
                    // toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // On success the screen closes, and edits also post "approve_finish". The
                        // server message below is toasted whether or not the code matched.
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
     * Button 1 is the second button, the confirm choice, and closes the screen; button 0 and
     * cancelling only dismiss the prompt.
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
     * System back goes through the same confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed return leaves the current flow choice unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_APPROVE_FLOW://选择审批流程
                if (data != null) {
                    // Label and id are read from the same extras, so the flow shown on screen
                    // matches the id that submit sends.
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    node_name_id = data.getExtras().getString("node_name_id");
                }
                break;
        }
    }
}
