/*
 * Shows the detail of one approval request and offers the actions allowed on it. onCreate reads
 * the company and user ids from preferences and sets up the approval-flow list. initView then
 * copies the request ids from the launching Intent, and loadData posts them to the server. A
 * successful result is kept in mResult and rendered by setData, which also decides which action
 * bars are visible. Clicks open the approve or reject screen, the edit screen, an error dialog or
 * a confirmed delete. While the activity is registered on the EventBus, an "approve_finish"
 * message reloads the detail.
 */
package com.talvalor.office.activity.work.approve;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateDepartureApplyActivity;
import com.talvalor.office.adapter.ApproveFlowAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ApproveDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DepartureApplyDetialActivity extends BaseActivity {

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
    @Bind(R.id.tv_time01)
    TextView mTvTime01;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    @Bind(R.id.tv_dimission_type)
    TextView mTvDimissionType;
    @Bind(R.id.tv_dimission_reason)
    TextView mTvDimissionReason;
    @Bind(R.id.tv_reason)
    TextView mTvReason;
    @Bind(R.id.view_02)
    View mView02;
    @Bind(R.id.tv_thing)
    TextView mTvTthing;
    @Bind(R.id.ll)
    LinearLayout mLl;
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
    private String mUserid;//申请人userID
    /**
     * initView turns a null extra into an empty string, so this is never null when sent on as
     * work_id.
     */
    private String mWorkflow_id = "";
    /**
     * Holds null if the Intent has no item_id; it is sent in the detail request and passed to the
     * delete.
     */
    private String mItem_id = "";//添加、修改、删除审批数据时需要
    private String mCompany_id;
    private String mUserID;//获取审批详情需要
    /**
     * Sent as work_user_id and passed to the next screen as work_name; initView turns a null extra
     * into an empty string.
     */
    private String mWorkflow_node_userid = "";
    /**
     * Used only by delete, which does nothing while this is null.
     */
    private String mType;
    /**
     * Read from each result; the value "0" hides the delete button and its divider when status is
     * "2".
     */
    private String mIs_new;//显示删除按钮
    /**
     * Taken from the Intent; setData only decides the approve bar's visibility when this is "0".
     */
    private String mFlag;
    /**
     * Replaced by a freshly parsed list from "users" on each load.
     */
    private List<ApprovalFlowEntity> mList = new ArrayList<>();
    private String mRuzhi_time;
    private String mLizhi_time;
    private String mLizhi_type;
    private String mOther_type;
    private String mLizhi;
    @Bind(R.id.view_01)
    View mView01;
    @Bind(R.id.tv_document)
    TextView mTvDocument;
    @Bind(R.id.tv_document_no)
    TextView mTvDocumentNo;
    private String mLizhi_other;
    /**
     * Raw result JSON from the last successful load, handed unchanged to the edit screen; null
     * until a load succeeds.
     */
    private String mResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimission_detail);
        // Binding must come after setContentView, because every bound id is required to exist in
        // the layout.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so reload events are only received while
        // the activity exists.
        EventBus.getDefault().register(this);
        // Both preference values must be read before loadData, which sends them as user_id and
        // company_id.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvApprove.setLayoutManager(manager);
        ApproveDecoration decoration = new ApproveDecoration(this);
        mRvApprove.addItemDecoration(decoration);
        // Nested scrolling is turned off so the list moves with the surrounding ScrollView instead
        // of scrolling on its own.
        mRvApprove.setNestedScrollingEnabled(false);

        // initView has to run before loadData, because the request uses mItem_id and
        // mWorkflow_node_userid taken from the Intent.
        initView();
        loadData();
    }

    private void initView() {
        mTvTitle.setText("离职申请详情");
        mFlag = getIntent().getStringExtra("flag");
        mItem_id = getIntent().getStringExtra("item_id");
        mUserid = getIntent().getStringExtra("userid");
        mWorkflow_id = getIntent().getStringExtra("workflow_id");
        mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        mType = getIntent().getStringExtra("type");
        // Null extras become "" so that the request and the next screen receive an empty string
        // rather than null.
        if(mWorkflow_node_userid == null){
            mWorkflow_node_userid = "";
        }
        if(mWorkflow_id == null){
            mWorkflow_id = "";
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_agree, R.id.tv_disagree, R.id.tv_look_error_detial, R.id.tv_change, R.id
            .tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_agree:
                // Agree sends flag "1" and is_lizhi true; the disagree branch below sends flag "0"
                // and no is_lizhi extra. Both send type "1" and the same workflow ids.
                Intent intent1 = new Intent(DepartureApplyDetialActivity.this, DimissionApprovalActivity.class);
                intent1.putExtra("flag", "1");
                intent1.putExtra("type","1");
                intent1.putExtra("work_id",mWorkflow_id);
                intent1.putExtra("work_name",mWorkflow_node_userid);
                intent1.putExtra("is_lizhi",true);
                startActivity(intent1);
                break;
            case R.id.tv_change:
                Intent intent = new Intent(DepartureApplyDetialActivity.this, CreateDepartureApplyActivity.class);
                intent.putExtra("isEdit", true);
                // Passes the raw JSON from the last load, so if no load has succeeded the edit
                // screen receives null.
                intent.putExtra("result",mResult);
                startActivity(intent);
                break;
            case R.id.tv_disagree:
                Intent intent2 = new Intent(DepartureApplyDetialActivity.this, DimissionApprovalActivity.class);
                intent2.putExtra("flag", "0");
                intent2.putExtra("type","1");
                intent2.putExtra("work_id",mWorkflow_id);
                intent2.putExtra("work_name",mWorkflow_node_userid);
                startActivity(intent2);
                break;
            case R.id.tv_look_error_detial:
                showErrorDetial();
                break;
            case R.id.tv_delete:
                delete();
                break;
        }
    }

    /**
     * Shows the fixed approve_error text; both the button and cancelling only dismiss the dialog.
     */
    private void showErrorDetial() {
        showAlertDialog("", getString(R.string.approve_error), new
                String[]{"我知道了"},new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                },true,true,null);
    }
    @Subscribe
    public void getEvent(String str) {
        if (str.equals("approve_finish")) {
            loadData();
        }
    }
    private void loadData() {
        // A wait dialog is shown for the request, and both callbacks dismiss it.
        showWaitDialog("", false, null);
        //获取离职申请详情
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("item_id", mItem_id);
        // Sent as "" rather than null when the Intent had no workflow_node_userid.
        map.put("work_user_id", mWorkflow_node_userid);
        OkHttpUtils.post().url("http://app.company.example/apis/leave-office-apply/apply-detail02")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure the current content visibility is left unchanged
                        // and only a toast is shown.
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            // Success means the response code equals the SUCCESS_CODE string
                            // resource; any other code shows the empty layout and the server's
                            // message.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // mResult is assigned before setData runs, so the edit screen
                                // still gets this JSON even if rendering fails partway.
                                mResult = JSONObject.parseObject(response).getString("result");
                                setData(mResult);
                                mSc.setVisibility(View.VISIBLE);
                                mLlEmpty.setVisibility(View.GONE);
                            } else {
                                mSc.setVisibility(View.GONE);
                                mLlEmpty.setVisibility(View.VISIBLE);
                                String message = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        }catch (Exception e){
                            // Any exception, whether from parsing or from setData, hides the
                            // content and shows the empty layout with a server-error toast.
                            mSc.setVisibility(View.GONE);
                            mLlEmpty.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    private void setData(String result) {
        // Fills the views from one result object, and uses status and the user checks to choose
        // which action bars are shown.
        JSONObject jsonObject = JSONObject.parseObject(result);
        String id = jsonObject.getString("id");
        String node_name_id = jsonObject.getString("node_name_id");
        String head_pic = jsonObject.getString("head_pic");
        String name = jsonObject.getString("name");
        String depart_name = jsonObject.getString("depart_name");
        String created_at = jsonObject.getString("created_at");
        String status = jsonObject.getString("status");
        String error = jsonObject.getString("error");
        String bill_id = jsonObject.getString("bill_id");
        mIs_new = jsonObject.getString("is_new");
        String users = jsonObject.getString("users");
        mTvApplyName.setText(name);
        mTvApplyTime.setText(created_at);
        mTvPositionName.setText(depart_name);
        mTvDocumentNo.setText(bill_id);
        // head_pic is appended to the base address; the placeholder and the error image are the
        // same default drawable, and the loaded image is passed through CircleTransform.
        Picasso.with(context)
                .load("http://app.company.example/" + head_pic)
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(mIvIcon);
        mRuzhi_time = jsonObject.getString("ruzhi_time");
        // If the key is missing (null) the row is left as it is; an empty value hides the whole
        // time row and its divider, so either date being empty hides both dates.
        if(mRuzhi_time != null) {
            if (TextUtils.isEmpty(mRuzhi_time)) {
                mLlTime.setVisibility(View.GONE);
                mView01.setVisibility(View.GONE);
            } else {
                mTvStartTime.setText(mRuzhi_time);
            }
        }
        mLizhi_time = jsonObject.getString("lizhi_time");
        if(mLizhi_time != null) {
            if (TextUtils.isEmpty(mLizhi_time)) {
                mLlTime.setVisibility(View.GONE);
                mView01.setVisibility(View.GONE);
            } else {
                mTvEndTime.setText(mLizhi_time);
            }
        }
        mLizhi_type = jsonObject.getString("lizhi_type");
        mOther_type = jsonObject.getString("other_type");
        // The display shows the type and the other type joined by a single space, and is set if
        // either key is present.
        if(mLizhi_type != null || mOther_type != null){
            mTvDimissionType.setText(mLizhi_type+" "+mOther_type);
        }
        mLizhi = jsonObject.getString("lizhi_other");
        if(mLizhi != null){
            // Each "#" in the stored text becomes a comma for display; for example "a#b" shows as
            // "a,b".
            mLizhi_other = mLizhi.replace("#", ",");
            mTvDimissionReason.setText(mLizhi_other);
        }

        // A non-empty error shows the error banner with its text; a null or empty error hides it.
        if (error != null&&!TextUtils.isEmpty(error)) {
            mRlError.setVisibility(View.VISIBLE);
            mTvError.setText(error);
        } else {
            mRlError.setVisibility(View.GONE);
        }
        // Hidden only when the value is exactly ""; any other value, null included, sets the text
        // and leaves the view visible.
        if (!"".equals(jsonObject.getString("application_form"))) {
            mTvReason.setText(jsonObject.getString("application_form"));
            mTvReason.setVisibility(View.VISIBLE);
        } else {
            mTvReason.setVisibility(View.GONE);
        }
        // my_trans follows the same rule: only an exact empty string hides it.
        if (!"".equals(jsonObject.getString("my_trans"))) {
            mTvTthing.setText(jsonObject.getString("my_trans"));
            mTvTthing.setVisibility(View.VISIBLE);
        } else {
            mTvTthing.setVisibility(View.GONE);
        }
        // A new adapter is built on each load, so the list never keeps rows from an earlier
        // response.
        if (users != null) {
            mList = JSONObject.parseArray(users, ApprovalFlowEntity.class);
            ApproveFlowAdapter adapter = new ApproveFlowAdapter(context, mList);
            mRvApprove.setAdapter(adapter);
        }
        // For status "0" the change bar is hidden. When mFlag is "0", the approve bar is shown
        // only if is_shenpi_ren is "1"; otherwise its visibility is left unchanged.
        if ("0".equals(status)) {
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            if ("0".equals(mFlag)) {
                if("1".equals(jsonObject.getString("is_shenpi_ren"))) {
                    mLlApproval.setVisibility(View.VISIBLE);
                }else {
                    mLlApproval.setVisibility(View.GONE);
                }
            }
        } else if ("1".equals(status)) {
            mTvApprovalResult.setText("同意");
            mLlGoChange.setVisibility(View.GONE);
            mLlApproval.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            mTvApprovalResult.setText("不同意");
            // For status "2" the change bar appears only when the result's name equals the stored
            // user name. The delete button and its divider then depend on is_new. Any other status
            // leaves all bars as they were.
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
    }


    private void delete() {
        // Button position 1 is the second button, the confirm one; the removal itself is done by
        // CommonUtils.deleteApprove.
        showAlertDialog("", getString(R.string.delete_approve), new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        if (position == 1) {
                            // Without a type from the Intent, confirming only closes the dialog.
                            if (mType != null) {
                                CommonUtils.deleteApprove(mItem_id, mType, DepartureApplyDetialActivity.this);
                            }
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so the bus stops delivering events to this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
