/*
 * Shows one financial reimbursement request and lets the viewer act on it. onCreate reads the
 * company and user ids from preferences and the request and approver ids from the launching
 * intent, then sets up the approval-flow list. loadData posts those ids to the server; on success,
 * setData fills the applicant header, approval flow, business-trip fields, expense lines and photo
 * grid from the "result" JSON, and picks which action bar to show. The raw result string is kept
 * in mResult so the edit screen can reuse it. An "approve_finish" event arriving over EventBus
 * reloads the detail, so the register call in onCreate must be matched by the unregister call in
 * onDestroy.
 */
package com.talvalor.office.activity.work.approve;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ApproveFlowAdapter;
import com.talvalor.office.adapter.FinancialReimbursementDetialAdapter;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.entity.FinancialReimbursementEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ApproveDecoration;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 财务报销详情
 */
public class FinancialReimbursementDetialActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_error)
    TextView mTvError;
    @Bind(R.id.tv_look_error_detial)
    TextView mTvLookErrorDetial;
    @Bind(R.id.rl_error)
    RelativeLayout mRlError;
    @Bind(R.id.iv_icon)
    ImageView mIvIcon;
    @Bind(R.id.tv_apply_name)
    TextView mTvApplyName;
    @Bind(R.id.tv_position)
    TextView mTvPosition;
    @Bind(R.id.tv_position_name)
    TextView mTvPositionName;
    @Bind(R.id.tv_apply_time)
    TextView mTvApplyTime;
    @Bind(R.id.tv_document_no)
    TextView mTvDocumentNo;
    @Bind(R.id.tv_reimbursement)
    TextView mTvReimbursement;
    @Bind(R.id.tv_reimbursement_type)
    TextView mTvReimbursementType;
    @Bind(R.id.tv_request)
    TextView mTvRequest;
    @Bind(R.id.tv_depart)
    TextView mTvDepart;
    @Bind(R.id.tv_business_place)
    TextView mTvBusinessPlace;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_business)
    LinearLayout mLlBusiness;
    @Bind(R.id.line1)
    View mLine1;
    @Bind(R.id.lv_detial)
    mListView mLvDetial;
    @Bind(R.id.tv_all_price)
    TextView mTvAllPrice;
    @Bind(R.id.ll_all_price)
    LinearLayout mLlAllPrice;
    @Bind(R.id.tv_remark)
    TextView mTvRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.tv_approval_result)
    TextView mTvApprovalResult;
    @Bind(R.id.rl_gogn)
    RelativeLayout mRlGogn;
    @Bind(R.id.rv_approve)
    RecyclerView mRvApprove;
    @Bind(R.id.sc)
    ScrollView mSc;
    @Bind(R.id.tv_delete)
    TextView mTvDelete;
    @Bind(R.id.view)
    View mView;
    @Bind(R.id.tv_change)
    TextView mTvChange;
    @Bind(R.id.ll_go_change)
    LinearLayout mLlGoChange;
    @Bind(R.id.tv_agree)
    TextView mTvAgree;
    @Bind(R.id.tv_disagree)
    TextView mTvDisagree;
    @Bind(R.id.ll_approval)
    LinearLayout mLlApproval;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    /**
     * Starts as "", but initView overwrites it with the intent extra, which may be null; it is
     * sent as both the request id and the delete target.
     */
    private String mItem_id = "";
    /**
     * Only the value "0" lets setData show the agree/disagree bar while the request is pending.
     */
    private String mFlag;
    private String mCompany_id;
    private String mUserID;
    /**
     * Holds the raw "result" JSON from the last successful load and is handed to the edit screen;
     * it stays null until a load succeeds.
     */
    private String mResult;
    private String mType;
    private String mUserid;
    /**
     * Reset to "" by initView when the extra is missing, so the request map and the opinion-screen
     * extras never carry null for it.
     */
    private String mWorkflow_id = "";
    private String mWorkflow_node_userid = "";
    /**
     * Set by setData, forwarded to the opinion screen, and checked for "0" to hide the delete
     * button on a rejected request.
     */
    private String mIs_new;
    private List<ApprovalFlowEntity> mList = new ArrayList<>();
    /**
     * Reused across reloads and cleared before each refill; the preview click listener reads this
     * same list, so adapter positions index straight into it.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private PhotoViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_reimbursement_detial);
        // Registered before the first load so a finish event from a child screen can trigger a
        // reload for as long as the activity lives.
        EventBus.getDefault().register(this);
        // Binding must come before initView, because initView writes to the bound title view.
        ButterKnife.bind(this);

        // Read before loadData, since both ids go into the detail request.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        initView();
        LinearLayoutManager manager  = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvApprove.setLayoutManager(manager);
        ApproveDecoration approveDecoration = new ApproveDecoration(this);
        mRvApprove.addItemDecoration(approveDecoration);
        // Turning off nested scrolling keeps this list from scrolling on its own, so its rows move
        // with the rest of the page.
        mRvApprove.setNestedScrollingEnabled(false);

        // Called last, after every view the response will fill has been configured.
        loadData();
    }

    private void initView() {
        mTvTitle.setText("财务报销详情");
        mFlag = getIntent().getStringExtra("flag");
        mItem_id = getIntent().getStringExtra("item_id");
        mUserid = getIntent().getStringExtra("userid");
        mWorkflow_id = getIntent().getStringExtra("workflow_id");// 流程ID
        mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        mType = getIntent().getStringExtra("type");

        // Guards against a missing extra so later string use and request params get "" instead of
        // null.
        if (mWorkflow_node_userid == null) {
            mWorkflow_node_userid = "";
        }
        if (mWorkflow_id == null) {
            mWorkflow_id = "";
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_look_error_detial, R.id.tv_change, R.id.tv_delete, R.id.tv_agree, R.id.tv_disagree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_look_error_detial:// 查看出错详情
                showErrorDetial();
                break;
            case R.id.tv_change:// 去修改
                // The edit screen gets the whole detail JSON rather than an id; if no load has
                // succeeded yet, the "result" extra is null.
                Intent intent1 = new Intent(this, ModifyFinancialReimbursementActivity.class);
                intent1.putExtra("isEdit",true);
                intent1.putExtra("result",mResult);
                startActivity(intent1);
                break;
            case R.id.tv_delete:// 删除
                delete();
                break;
            case R.id.tv_agree:// 同意
                // Agree and disagree open the same opinion screen with the same ids and differ
                // only in flag, "1" here and "0" below; type is "1" in both.
                Intent intent = new Intent(this, ApprovalOpinionActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "1");
                intent.putExtra("applicant_user_id", mUserid);//申请人id
                intent.putExtra("applyID", mItem_id);//申请id
                intent.putExtra("work_id", mWorkflow_id);//流程ID
                intent.putExtra("work_name", mWorkflow_node_userid);//审批人user_id
                intent.putExtra("is_new",mIs_new);// 是否新流程
                startActivity(intent);
                break;
            case R.id.tv_disagree:// 拒绝
                Intent intent2 = new Intent(this, ApprovalOpinionActivity.class);
                intent2.putExtra("flag", "0");
                intent2.putExtra("type", "1");
                intent2.putExtra("applicant_user_id", mUserid);//申请人id
                intent2.putExtra("applyID", mItem_id);//申请id
                intent2.putExtra("work_id", mWorkflow_id);//流程ID
                intent2.putExtra("work_name", mWorkflow_node_userid);//审批人user_id
                intent2.putExtra("is_new",mIs_new);// 是否新流程
                startActivity(intent2);
                break;
        }
    }

    private void loadData() {
        // The wait dialog is dismissed in both callbacks, so it never stays up after the request
        // ends.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("item_id", mItem_id);
        // Is "" when the screen was opened without an approver id, because initView replaces null.
        map.put("work_user_id", mWorkflow_node_userid);
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://app.corp-oa.example/apis/cash/cash-detail02")
                .params(map);
        RequestCall requestCall = builder.build();
        requestCall.execute(new StringCallback() {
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
                    // The response code is compared with a string resource; any other code hides
                    // the content and shows the server's message.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        mResult = JSONObject.parseObject(response).getString("result");
                        setData(mResult);
                        mSc.setVisibility(View.VISIBLE);
                        mLlEmpty.setVisibility(View.GONE);
                    } else {
                        mSc.setVisibility(View.GONE);
                        mLlEmpty.setVisibility(View.VISIBLE);
                        String msg = JSONObject.parseObject(response).getString("message");
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    mSc.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void setData(String result) {
        JSONObject jsonObject = JSONObject.parseObject(result);
        jsonObject.getString("id");
        jsonObject.getString("node_name_id");
        String head_pic = jsonObject.getString("head_pic");
        String name = jsonObject.getString("name");
        String depart_name = jsonObject.getString("depart_name");
        String created_at = jsonObject.getString("created_at");
        // The status drives the result text and the action bars further down.
        String status = jsonObject.getString("status");// 0 待审核，1 通过，2 不通过
        String error = jsonObject.getString("error");// 出错原因
        mIs_new = jsonObject.getString("is_new");// 是否新流程
        String users = jsonObject.getString("users");
        String cash_money = jsonObject.getString("cash_money");// 总金额

        // A null amount leaves the view's existing text unchanged rather than clearing it; the
        // same null checks apply to the remark and trip fields below.
        if (cash_money != null) {
            mTvAllPrice.setText(cash_money);
        }
        mTvApplyName.setText(name);
        mTvApplyTime.setText(created_at);
        mTvPositionName.setText(depart_name);

        // The relative head_pic path is appended to the server base; the default circle image
        // shows while loading and on failure.
        Picasso.with(context)
                .load("http://app.corp-oa.example/" + head_pic)
                .placeholder(R.drawable.img_circle_def)//设置占位图
                .error(R.drawable.img_circle_def)//设置错误展示图
                .transform(new CircleTransform())// 设置为圆形
                .into(mIvIcon);

        // The error row and its detail link appear only when the server sends a non-empty error
        // text.
        if (error != null && !TextUtils.isEmpty(error)) {
            mRlError.setVisibility(View.VISIBLE);
            mTvError.setText(error);
        } else {
            mRlError.setVisibility(View.GONE);
        }

        if (users != null) {
            // A new list and adapter are built on every load, so a reload after an approval shows
            // the updated flow.
            mList = JSONObject.parseArray(users, ApprovalFlowEntity.class);
            ApproveFlowAdapter approveFlowAdapter = new ApproveFlowAdapter(context, mList);
            mRvApprove.setAdapter(approveFlowAdapter);
        }

        // For a pending request with mFlag other than "0", the approval bar keeps whatever
        // visibility it already had.
        if ("0".equals(status)) {
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            if ("0".equals(mFlag)) {
                if ("1".equals(jsonObject.getString("is_shenpi_ren"))) {// 是否审批人
                    mLlApproval.setVisibility(View.VISIBLE);
                } else {
                    mLlApproval.setVisibility(View.GONE);
                }
            }
        } else if ("1".equals(status)) {
            mTvApprovalResult.setText("同意");
            mLlGoChange.setVisibility(View.GONE);
            mLlApproval.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            mTvApprovalResult.setText("不同意");
            // The edit bar is offered only when the applicant name equals the stored user name;
            // for example, status "2", a matching name and is_new "0" show the bar without the
            // delete button and its divider.
            if (jsonObject.getString("name").equals(SharedPutils.getPreferences(context).getUserName())) {
                mLlGoChange.setVisibility(View.VISIBLE);
                if ("0".equals(mIs_new)) {
                    mTvDelete.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                } else {
                    mTvDelete.setVisibility(View.VISIBLE);
                    mView.setVisibility(View.VISIBLE);
                }
                mLlApproval.setVisibility(View.GONE);
            } else {
                mLlGoChange.setVisibility(View.GONE);
                mLlApproval.setVisibility(View.GONE);
            }
        }

        String message = jsonObject.getString("message");// 备注
        if (message != null) {
            mTvRemark.setText(message);
        }

        String reason = jsonObject.getString("reason");// 出差事由
        if (reason != null) {
            mTvDepart.setText(reason);
        }

        String business_site = jsonObject.getString("business_site");// 出差地点
        if (business_site != null) {
            mTvBusinessPlace.setText(business_site);
        }

        String business_start = jsonObject.getString("business_start");// 出差开始时间
        if (business_start != null) {
            mTvStartTime.setText(business_start);
        }

        String business_end = jsonObject.getString("business_end");// 出差结束时间
        if (business_end != null) {
            mTvEndTime.setText(business_end);
        }

        // Only type "3" shows the business-trip section; for other types the trip fields are still
        // filled above but stay hidden.
        if ("3".equals(jsonObject.getString("type"))) {// 出差报销
            mLlBusiness.setVisibility(View.VISIBLE);
            mLine1.setVisibility(View.VISIBLE);
        } else {
            mLlBusiness.setVisibility(View.GONE);
            mLine1.setVisibility(View.GONE);
        }

        String type_name = jsonObject.getString("type_name");// 财务报销类型
        if (type_name != null) {
            mTvReimbursementType.setText(type_name);
        }

        // The bill number is shown only when it is neither "" nor the text "null".
        if(!"".equals(jsonObject.getString("bill_id")) && !"null".equals(jsonObject.getString("bill_id"))) {
            mTvDocumentNo.setText(jsonObject.getString("bill_id"));
        }

        // A bad or missing detail array is only logged, so the remaining fields and the photos
        // still load.
        try {
            // 财务明细
            String detail = jsonObject.getString("detail");
            List<FinancialReimbursementEntity> reimbursementEntityList = JSON.parseArray(detail, FinancialReimbursementEntity.class);
            FinancialReimbursementDetialAdapter financialReimbursementDetialAdapter = new FinancialReimbursementDetialAdapter(this, reimbursementEntityList);
            mLvDetial.setAdapter(financialReimbursementDetialAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 图片
        String img_arr = jsonObject.getString("img_arr");
        // With img_arr ["a.jpg","b.jpg"], medias ends up with two entries whose paths are the
        // server base plus each name, shown in a three-column grid.
        if (img_arr != null) {
            medias.clear();
            List<String> lsit = JSON.parseArray(img_arr,String.class);
            for (int i = 0; i < lsit.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath("http://app.corp-oa.example/" + lsit.get(i));
                medias.add(localMedia);
            }
            mAdapter = new PhotoViewAdapter(context, medias);
            FullyGridLayoutManager gridLayoutManager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(gridLayoutManager);
            mRvPhoto.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // The position is used as an index into medias, which matches the adapter
                    // because both share the same list.
                    PictureSelector.create(FinancialReimbursementDetialActivity.this).externalPicturePreview(position, medias);
                }
            });
        }
    }

    /**
     * Shows a fixed string resource rather than the server's error text; the single button and a
     * cancel both just close the dialog.
     */
    private void showErrorDetial() {
        showAlertDialog("", getString(R.string.approve_error), new String[]{"我知道了"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog alert, int buttonNo, Object data) {
                        alert.dismiss();
                    }

                    @Override
                    public void onCancelDialog(Dialog alert, Object data) {
                        alert.dismiss();
                    }
                }
                , true, true, null);
    }

    private void delete() {
        showAlertDialog("", getString(R.string.delete_approve), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog alert, int buttonNo, Object data) {
                        alert.dismiss();
                        // Button index 1 is the second label, the confirm button; index 0 (cancel)
                        // only closes the dialog.
                        if (buttonNo == 1) {
                            // When the launching intent carried no type, confirming does nothing
                            // beyond closing the dialog.
                            if (mType != null) {
                                CommonUtils.deleteApprove(mItem_id, mType, FinancialReimbursementDetialActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog alert, Object data) {
                        alert.dismiss();
                    }
                }
                , true, true, null);
    }

    @Subscribe
    public void getEvent(String event) {
        // Any other string event is ignored; this one reloads the detail so the new status and
        // action bars appear.
        if (event.equals("approve_finish")) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
