/*
 * Shows one expense reimbursement record fetched from the server and lets the viewer approve,
 * reject or modify it. onCreate reads the user and company ids from shared preferences and the
 * record id, flag and type from the launching intent, then fills the title bar and requests the
 * detail. A reply with code "200" is kept in mResult and rendered by setData, which also decides
 * from status, flag, is_shenpi_ren and the applicant name whether the approve/reject bar or the
 * modify entry appears. Approve and reject open an opinion screen with request code 200, and
 * modify opens an edit screen with request code 300. An OK result from the first closes this
 * screen with RESULT_OK, and an OK result from the second reloads the detail.
 */
package com.talvalor.office.activity.work.goods_use;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.approval.ApprovalOpinionActivity02;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ModifyFinancialReimbursementActivity;
import com.talvalor.office.adapter.ApprovalDetailAdapter02;
import com.talvalor.office.adapter.FinancialReimbursementDetialAdapter;
import com.talvalor.office.adapter.GoodsGVPhotoViewAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalApplyBean02;
import com.talvalor.office.beans.FinancialReimbursementBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.HttpUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 财务报销详情
 */
public class FinancialReimbursementDetialActivity extends BaseActivity {

    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_ll)
    LinearLayout mTitlebarLl;
    @Bind(R.id.tv_warning)
    TextView mTvWarning;
    @Bind(R.id.img_icon)
    ImageCircleView mImgIcon;
    @Bind(R.id.tv_apply_name)
    TextView mTvApplyName;
    @Bind(R.id.tv_apply_time)
    TextView mTvApplyTime;
    @Bind(R.id.tv_reimbursement)
    TextView mTvReimbursement;
    @Bind(R.id.tv_reimbursement_type)
    TextView mTvReimbursementType;
    @Bind(R.id.tv_request)
    TextView mTvRequest;
    @Bind(R.id.tv_depart)
    TextView mTvReason;
    @Bind(R.id.tv_business_place)
    TextView mTvBusinessPlace;
    @Bind(R.id.tv_department)
    TextView mTvDepartment;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_business)
    LinearLayout mLlBusiness;
    @Bind(R.id.lv_detial)
    mListView mLvDetial;
    @Bind(R.id.tv_all_price)
    TextView mTvAllPrice;
    @Bind(R.id.ll_all_price)
    LinearLayout mLlAllPrice;
    @Bind(R.id.view)
    View mView;
    @Bind(R.id.tv_remark)
    TextView mTvRemark;
    @Bind(R.id.tv_document_no)
    TextView mTvDocumentNo;
    @Bind(R.id.gv_photo)
    mGridView mGvPhoto;
    @Bind(R.id.tv_approval_result)
    TextView mTvApprovalResult;
    @Bind(R.id.ll_go_change)
    LinearLayout mLlGoChange;
    @Bind(R.id.rl_gogn)
    RelativeLayout mRlGogn;
    @Bind(R.id.view_sc)
    ScrollView mViewSc;
    @Bind(R.id.tv_agree)
    Button mTvAgree;
    @Bind(R.id.tv_disagree)
    Button mTvDisagree;
    @Bind(R.id.ll_approval)
    LinearLayout mLlApproval;
    @Bind(R.id.lv_list)
    mListView mLvList;
    @Bind(R.id.tv_delete)
    Button mTvDelete;
    @Bind(R.id.line1)
    View line1;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;


    private String mUserID;
    private String mCompID;
    private String mItem_id;//单据唯一标识
    private String mStatus;//审批状态
    /**
     * Stays empty unless the flag extra is "0". It is forwarded as work_id when approving or
     * rejecting.
     */
    private String mWorkId = "";
    private String mFlag;//审批人0
    /**
     * Raw "result" JSON of the last successful load. The modify screen receives it whole, so it
     * parses the same object that setData rendered.
     */
    private String mResult;//请求返回的result
    private List<ApprovalApplyBean02> mlist = new ArrayList<>();
    private String mType;
    private ApprovalDetailAdapter02 adapter;
    private String mType_name;//类型的名字
    /**
     * Copied from the reply's "type" key by setData. It is also forwarded to the modify screen,
     * which makes it a different value from mType, the intent extra used for deletion.
     */
    private String mCash_type;//报销类型，3为出差
    /**
     * Empty unless the flag extra is "0". It is sent as the work_user_id query parameter and
     * passed as work_name to the opinion screen.
     */
    private String mWorkflow_node_userid = "";
    private String[] mPayType = new String[]{"对公转账", "现金", "支付宝", "微信"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_reimbursement_detial);
        // Binding must follow setContentView so that the @Bind fields resolve, because initView
        // and loadData's callbacks use them.
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        mItem_id = getIntent().getStringExtra("item_id");
        mFlag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        // Only the approver entry (flag "0") carries the workflow ids. Any other flag leaves both
        // of them as empty strings.
        if (!TextUtils.isEmpty(mFlag)) {
            if ("0".equals(mFlag)) {
                mWorkId = getIntent().getStringExtra("workflow_id");
                mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
            }
        }
        initView();
        loadData();
    }

    /**
     * Shows a blocking progress dialog and GETs the record detail with user, company, item and
     * work-user ids. Both callbacks dismiss the dialog first, so it closes on network failure and
     * on any reply.
     */
    private void loadData() {
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils
                .get()
                .url("https://api.host.example/apis/cash/cash-detail02")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("item_id", mItem_id)
                .addParams("work_user_id", mWorkflow_node_userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        Toast.makeText(FinancialReimbursementDetialActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        // The reply is parsed separately for code, message and result. An
                        // exception here, or one thrown inside setData, is only printed, which
                        // leaves the screen as it was.
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if ("200".equals(code)) {
                                mResult = JSONObject.parseObject(response).getString("result");
                                setData(mResult);
                            } else {
                                // On a non-200 code the detail scroll view and approval bar are
                                // hidden, and the no-data layout is shown with the server's
                                // message.
                                mViewSc.setVisibility(View.GONE);
                                mLlApproval.setVisibility(View.GONE);
                                mLlNoData.setVisibility(View.VISIBLE);
                                Toast.makeText(FinancialReimbursementDetialActivity.this, message, Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Copies each string field into its view only when the key is present. A missing key keeps the
     * layout's default text rather than blanking the view.
     */
    private void setData(String result) {

        JSONObject json = JSONObject.parseObject(result);
        String name = json.getString("name");//申请人姓名
        if (null != name) {
            mTvApplyName.setText(name);
        }
        String created_at = json.getString("created_at");//申请日期
        if (null != created_at) {
            mTvApplyTime.setText(created_at);
        }
        String head_pic = json.getString("head_pic");//头像
        if (null != head_pic) {
            Picasso.with(this).load("http://api.host.example/" + head_pic).into(mImgIcon);
        }
        String message = json.getString("message");//备注
        if (null != message) {
            mTvRemark.setText(message);
        }
        String cash_money = json.getString("cash_money");//报销总金额
        if (null != cash_money) {
            mTvAllPrice.setText(cash_money);
        }
        String error = json.getString("error");//提示信息
        // An empty "error" hides the warning and a non-empty one shows it. A missing key leaves
        // its visibility unchanged.
        if (null != error) {
            if (!TextUtils.isEmpty(error)) {
                mTvWarning.setText(error);
                mTvWarning.setVisibility(View.VISIBLE);
            } else {
                mTvWarning.setVisibility(View.GONE);
            }
        }
        String department_name = json.getString("department_name");//申请人部门名称
        if (null != department_name) {
            mTvDepartment.setText(department_name);
        }
        String reason = json.getString("reason");//报销事由
        if (null != reason) {
            mTvReason.setText(reason);
        }
        String business_site = json.getString("business_site");//出差地点
        if (null != business_site) {
            mTvBusinessPlace.setText(business_site);
        }
        String business_start = json.getString("business_start");//出差开始日期
        if (null != business_start) {
            mTvStartTime.setText(business_start);
        }
        String business_end = json.getString("business_end");//出差结束日期
        if (null != business_end) {
            mTvEndTime.setText(business_end);
        }


        mCash_type = json.getString("type");
        // The business-trip block and its divider line1 appear only for type "3". Any other value,
        // including a missing key, hides both.
        if ("3".equals(mCash_type)) {
            mLlBusiness.setVisibility(View.VISIBLE);
            line1.setVisibility(View.VISIBLE);
        } else {
            mLlBusiness.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }

        mType_name = json.getString("type_name");
        if (null != mType_name) {
            mTvReimbursementType.setText(mType_name);//报销类型
        }
        // Skips an empty string and the literal text "null" as bill numbers. A missing key yields
        // null, which passes both checks and is set as the text.
        if (!"".equals(json.getString("bill_id")) && !"null".equals(json.getString("bill_id"))) {
            mTvDocumentNo.setText(json.getString("bill_id"));//单据号
        }


        // Each list is parsed in its own try block, so malformed approver users, images or expense
        // lines fail alone and the other lists still display.
        try {
            mlist = com.alibaba.fastjson.JSON.parseArray(json.getString("users"), ApprovalApplyBean02.class);
            adapter = new ApprovalDetailAdapter02(FinancialReimbursementDetialActivity.this, mlist, mStatus);
            mLvList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            List<String> img = com.alibaba.fastjson.JSON.parseArray(json.getString("img_arr"), String.class);
            GoodsGVPhotoViewAdapter mAdapter = new GoodsGVPhotoViewAdapter(this, img);
            mGvPhoto.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            List<FinancialReimbursementBean> arr = com.alibaba.fastjson.JSON.parseArray(json.getString("detail"), FinancialReimbursementBean.class);
            FinancialReimbursementDetialAdapter useDetialAdapter = new FinancialReimbursementDetialAdapter(this, arr);
            mLvDetial.setAdapter(useDetialAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }


        //审批状态
        mStatus = json.getString("status");
        // Status "0" means pending, "1" approved and "2" rejected. Any other value leaves the
        // result text and both bars as they were.
        if ("0".equals(mStatus)) {//审批中
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            // While pending, the approve/reject bar shows only when the screen was opened as an
            // approver (flag "0") and the server marks this user as the current-level approver.
            // Other flags leave the bar's visibility untouched.
            if ("0".equals(mFlag)) {//为审批人
                String is_shenpi_ren = json.getString("is_shenpi_ren");
                if ("1".equals(is_shenpi_ren)) {//是本级审批人
                    findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
                } else {//不是本级审批人
                    findViewById(R.id.ll_approval).setVisibility(View.GONE);
                }
            }
        } else if ("1".equals(mStatus)) {//通过
            mTvApprovalResult.setText("同意");
            mLlGoChange.setVisibility(View.GONE);
            findViewById(R.id.ll_approval).setVisibility(View.GONE);
        } else if ("2".equals(mStatus)) {//拒绝
            mTvApprovalResult.setText("不同意");
            // After a rejection only the applicant, matched by display name against the stored
            // user name, sees the modify entry. A reply without "name" throws here, and the
            // exception is caught in loadData's onResponse.
            if (json.getString("name").equals(SharedPrefUtil.getUserName())) {
                mLlGoChange.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_approval).setVisibility(View.GONE);
            } else {
                mLlGoChange.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Only sets up the title bar and the request label text. All record data comes later from
     * setData.
     */
    private void initView() {
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("财务报销详情");
        mTvRequest.setText("申请事由：");
    }

    /**
     * Handles back, approve, reject, modify and delete taps.
     */
    @OnClick({R.id.titlebar_left_ll, R.id.tv_agree, R.id.tv_disagree, R.id.ll_go_change, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            // Approve and reject open the same opinion screen and differ only in flag "1" versus
            // "0". Type is fixed at "3", and both use request code 200.
            case R.id.tv_agree:
                Intent intent = new Intent();
                intent.setClass(this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "3");
                intent.putExtra("work_id", mWorkId);
                intent.putExtra("work_name", mWorkflow_node_userid);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_disagree:
                Intent intent1 = new Intent();
                intent1.setClass(this, ApprovalOpinionActivity02.class);
                intent1.putExtra("flag", "0");
                intent1.putExtra("type", "3");
                intent1.putExtra("work_id", mWorkId);
                intent1.putExtra("work_name", mWorkflow_node_userid);
                startActivityForResult(intent1, 200);
                break;
            // Reachable only after a rejected record has loaded, since setData shows this entry
            // just then. This means mResult and mCash_type are set when it is tapped.
            case R.id.ll_go_change:
                Intent intent2 = new Intent(FinancialReimbursementDetialActivity.this, ModifyFinancialReimbursementActivity.class);
                intent2.putExtra("result", mResult);
                intent2.putExtra("item_id", mItem_id);
                intent2.putExtra("type", mCash_type);
                intent2.putExtra("type_name", mType_name);
                startActivityForResult(intent2, 300);
                break;
            case R.id.tv_delete:
                delete();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Cancelled or failed results from either child screen are
        // ignored.
        if (resultCode == -1) {
            switch (requestCode) {
                case 200:
                    // A finished approval is passed back to the caller as RESULT_OK, and this
                    // screen closes.
                    setResult(RESULT_OK);
                    ActivityUtil.finish(this);
                    break;
                case 300:
                    //重新加载数据
                    loadData();
                    break;
            }
        }
    }

    /**
     * Deletion is skipped entirely when the launching intent carried no "type" extra.
     */
    private void delete() {
        if (mType != null) {
            // Passes the intent's type, not the reimbursement type read from the reply, together
            // with the record id.
            HttpUtil.deleteApprove(mItem_id, mType, this);
        }
    }
}
