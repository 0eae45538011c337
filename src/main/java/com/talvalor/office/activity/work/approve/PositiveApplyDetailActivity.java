/*
 * Shows one confirmation (probation-to-regular) application: it reads ids from the launching
 * Intent and the logged-in user from stored preferences, posts them to the apply-detail endpoint,
 * and fills the views from the returned result object. The response's status, together with the
 * intent flag, decides which action bar appears: approve/reject buttons for an approver, or
 * change/delete buttons for a rejected applicant. Agree and disagree open ApprovalOpinionActivity,
 * change opens CreatePositiveApplyActivity with the raw result, and delete confirms before
 * deleting. An EventBus "approve_finish" message re-runs the load, so the screen refreshes after a
 * decision made elsewhere.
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
import com.talvalor.office.activity.work.office.apply.CreatePositiveApplyActivity;
import com.talvalor.office.adapter.ApproveFlowAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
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

/**
 *   转正申请详情
 */
public class PositiveApplyDetailActivity extends BaseActivity {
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
    @Bind(R.id.view_01)
    View mView01;
    @Bind(R.id.tv_document)
    TextView mTvDocument;
    @Bind(R.id.tv_document_no)
    TextView mTvDocumentNo;
    @Bind(R.id.tv_time01)
    TextView mTvTime01;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    @Bind(R.id.tv_01)
    TextView mTv01;
    @Bind(R.id.tv_reason)
    TextView mTvReason;
    @Bind(R.id.view_02)
    View mView02;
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
    private String mUserid;//申请人id
    /**
     * Intent "flag": the approve/reject bar is considered only when this is "0" and the
     * application is still pending.
     */
    private String mFlag;
    private String mCompany_id;
    /**
     * The "" defaults are overwritten in initView by getStringExtra, which gives null for a
     * missing extra; only the two workflow ids are reset to "" afterwards, so mItem_id can still
     * be null.
     */
    private String mItem_id = "";
    private String mWorkflow_id = "";
    private String mWorkflow_node_userid = "";
    /**
     * Logged-in user's id from preferences, sent as user_id; not the same value as mUserid, which
     * comes from the intent.
     */
    private String mUserID;
    /**
     * Intent "type", handed to CommonUtils.deleteApprove; while it is null, confirming a delete
     * does nothing.
     */
    private String mType;
    /**
     * From the response's is_new: "0" hides the delete button, and the value is passed on to the
     * opinion screen.
     */
    private String mIs_new;

    /**
     * Replaced on each successful load that includes users, rather than appended to.
     */
    private List<ApprovalFlowEntity> mList = new ArrayList<>();
    /**
     * Raw result JSON from the last successful load, kept so that the change button can pass it to
     * the edit screen unparsed.
     */
    private String mResult;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;


    /**
     * Order matters: the layout must be set before ButterKnife.bind, bind must run before
     * mRvApprove is configured, and the preference ids and the initView intent fields must be
     * filled before loadData builds its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_departure_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvApprove.setLayoutManager(layoutManager);
        mRvApprove.addItemDecoration(new ApproveDecoration(this));
        // Turns off the list's own nested scrolling so that the flow list scrolls along with the
        // enclosing ScrollView mSc.
        mRvApprove.setNestedScrollingEnabled(false);

        initView();
        loadData();
    }

    private void initView() {
        mTvTitle.setText("转正申请详情");
        mFlag = getIntent().getStringExtra("flag");
        mItem_id = getIntent().getStringExtra("item_id");
        mUserid = getIntent().getStringExtra("userid");
        mWorkflow_id = getIntent().getStringExtra("workflow_id");
        mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        mType = getIntent().getStringExtra("type");
        // A missing workflow node user id becomes "", so the work_user_id request parameter and
        // the extras passed to the opinion screen are never null.
        if (mWorkflow_node_userid == null){
            mWorkflow_node_userid = "";
        }
        if (mWorkflow_id == null){
            mWorkflow_id = "";
        }
    }

    /**
     * Receives every String posted on the default EventBus while the activity is registered; only
     * "approve_finish" triggers a reload, and other strings are ignored.
     */
    @Subscribe
    public void getEvent(String event) {
        if (event.equals("approve_finish")) {
            loadData();
        }
    }

    /**
     * Shows a wait dialog and posts the ids as form parameters. Every outcome dismisses the
     * dialog. A success code shows the scroll view, while a failure code, a parse error or an
     * error from setData shows the empty layout instead. Network errors only show a toast and
     * leave visibility as it was.
     */
    private void loadData() {

        showWaitDialog("",false,null);
        Map<String,String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id",mCompany_id);
        params.put("item_id",mItem_id);
        params.put("work_user_id",mWorkflow_node_userid);
        String url = "https://app.office.example/" + "apis/full-member-apply/apply-detail02";
        OkHttpUtils.post()
                .url(url)
                .params(params)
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
                            String code = JSONObject.parseObject(response).getString("code");
                            // The code is compared with the SUCCESS_CODE string resource, so a
                            // missing code (null) counts as a failure.
                            if (getString(R.string.SUCCESS_CODE).equals(code)){
                                mResult = JSONObject.parseObject(response).getString("result");
                                // setData runs before the scroll view is made visible; if it
                                // throws, the catch below shows the empty layout even though some
                                // views may already be filled.
                                setData(mResult);
                                mSc.setVisibility(View.VISIBLE);
                                mLlEmpty.setVisibility(View.GONE);
                            }else {
                                mSc.setVisibility(View.GONE);
                                mLlEmpty.setVisibility(View.VISIBLE);
                                String message = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
                            }
                        }catch (Exception e){
                            mSc.setVisibility(View.GONE);
                            mLlEmpty.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(context,getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Fills the views from the result object. Missing fields come back as null from getString:
     * text fields then show nothing, and the optional rows are hidden.
     */
    private void setData(String result) {
        JSONObject object = JSONObject.parseObject(result);

        String id = object.getString("id");
        String node_name_id = object.getString("node_name_id");
        String head_pic = object.getString("head_pic");
        String name = object.getString("name");
        String depart_name = object.getString("depart_name");
        String created_at = object.getString("created_at");
        String status = object.getString("status");
        String error = object.getString("error");
        String bill_id = object.getString("bill_id");
        mIs_new = object.getString("is_new");
        String users = object.getString("users");
        String shiyong_time = object.getString("shiyong_time");
        String end_time = object.getString("end_time");
        String application_form = object.getString("application_form");
        // Probation start, end and application text are each hidden when blank, so a row with no
        // value takes up no space.
        if (StringUtils.isBlank(shiyong_time)){
            mTvStartTime.setVisibility(View.GONE);
        }else {
            mTvStartTime.setVisibility(View.VISIBLE);
            mTvStartTime.setText(shiyong_time);
        }
        if (StringUtils.isBlank(end_time)){
            mTvEndTime.setVisibility(View.GONE);
        }else {
            mTvEndTime.setVisibility(View.VISIBLE);
            mTvEndTime.setText(end_time);
        }
        if (StringUtils.isBlank(application_form)){
            mTvReason.setVisibility(View.GONE);
        }else {
            mTvReason.setVisibility(View.VISIBLE);
            mTvReason.setText(application_form);
        }
        mTvApplyName.setText(name);
        mTvApplyTime.setText(created_at);
        mTvPositionName.setText(depart_name);

        mTvDocumentNo.setText(bill_id);

        // head_pic is a relative path appended to the fixed base; the default circle image shows
        // while loading and on failure, and CircleTransform crops the result to a circle.
        Picasso.with(context).load("https://app.office.example/" + head_pic)
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(mIvIcon);
        //审批错误
        if (error != null && !TextUtils.isEmpty(error)){
            mRlError.setVisibility(View.VISIBLE);
            mTvError.setText(error);
        }else {
            mRlError.setVisibility(View.GONE);
        }

        // When users is absent the old adapter and list stay as they were; otherwise a new adapter
        // replaces the previous one on each load.
        if (users != null){
            mList = JSONObject.parseArray(users,ApprovalFlowEntity.class);
            ApproveFlowAdapter adapter = new ApproveFlowAdapter(context,mList);
            mRvApprove.setAdapter(adapter);
        }
        // Status "0" is pending, "1" agreed and "2" rejected; any other value leaves the result
        // label and both action bars as they were.
        if ("0".equals(status)){
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            // When mFlag is not "0" the approval bar's visibility is left unchanged; with flag
            // "0", is_shenpi_ren "1" shows it.
            if ("0".equals(mFlag)){
                if ("1".equals(object.getString("is_shenpi_ren"))){
                    mLlApproval.setVisibility(View.VISIBLE);
                }else {
                    mLlApproval.setVisibility(View.GONE);
                }
            }
        }else if ("1".equals(status)){
            mTvApprovalResult.setText("同意");
            mLlGoChange.setVisibility(View.GONE);
            mLlApproval.setVisibility(View.GONE);
        }else if ("2".equals(status)){
            mTvApprovalResult.setText("不同意");
            // The rejected applicant is recognized by comparing the response name with the stored
            // user name, and only that person gets the change/delete bar. For example, with is_new
            // "0" the bar shows change only, because the delete button and the divider mView are
            // both hidden.
            if (object.getString("name").equals(SharedPutils.getPreferences(context).getUserName())){
                mLlGoChange.setVisibility(View.VISIBLE);
                if ("0".equals(mIs_new)){
                    mTvDelete.setVisibility(View.GONE);
                    mView.setVisibility(View.GONE);
                }else {
                    mTvDelete.setVisibility(View.VISIBLE);
                    mView.setVisibility(View.VISIBLE);
                }
                mLlApproval.setVisibility(View.GONE);
            }else {
                mLlGoChange.setVisibility(View.GONE);
                mLlApproval.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unregisters so that a later "approve_finish" post does not reach a destroyed activity; this
     * pairs with the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Agree and disagree both open the opinion screen with type "1" and the same ids, differing
     * only in flag "1" versus "0"; the workflow node user id travels under the work_name key.
     */
    @OnClick({R.id.rl_back, R.id.tv_agree, R.id.tv_change, R.id.tv_delete, R.id.tv_disagree, R.id.tv_look_error_detial})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_agree:
                Intent agree = new Intent(PositiveApplyDetailActivity.this,ApprovalOpinionActivity.class);
                agree.putExtra("flag","1");
                agree.putExtra("type","1");

                agree.putExtra("applicant_user_id",mUserid);
                agree.putExtra("applyID",mItem_id);
                agree.putExtra("work_id",mWorkflow_id);
                agree.putExtra("work_name",mWorkflow_node_userid);
                agree.putExtra("is_new",mIs_new);
                startActivity(agree);
                break;
            case R.id.tv_change:
                Intent change = new Intent(PositiveApplyDetailActivity.this, CreatePositiveApplyActivity.class);
                change.putExtra("isEdit",true);
                // mResult is set before the change bar can become visible, because that bar is
                // shown only from setData after a successful load.
                change.putExtra("result",mResult);
                startActivity(change);
                break;
            case R.id.tv_delete:
                delete();
                break;
            case R.id.tv_disagree:
                Intent di = new Intent(PositiveApplyDetailActivity.this, ApprovalOpinionActivity.class);
                di.putExtra("flag", "0");
                di.putExtra("type", "1");

                di.putExtra("applicant_user_id", mUserid);
                di.putExtra("applyID", mItem_id);
                di.putExtra("work_id", mWorkflow_id);
                di.putExtra("work_name", mWorkflow_node_userid);
                di.putExtra("is_new", mIs_new);
                startActivity(di);
                break;
            case R.id.tv_look_error_detial:
                showErrorDetial();
                break;
        }
    }
    /**
     * Shows the approve_error text with a single button; both the button and a cancel just dismiss
     * the dialog.
     */
    private void showErrorDetial() {
        showAlertDialog("", getString(R.string.approve_error), new String[]{"我知道了"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int witch, Object payLoad) {
                dialog.dismiss();
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object payLoad) {
                dialog.dismiss();
            }
        }, true, true, null);
    }
    /**
     * Button index 0 is cancel and 1 is confirm; the dialog is dismissed before branching, so both
     * choices close it.
     */
    private void delete() {
        showAlertDialog("", getString(R.string.delete_approve), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int witch, Object payLoad) {
                dialog.dismiss();
                switch (witch) {
                    case 0:
                        break;
                    case 1:
                        if (mType != null){
                            CommonUtils.deleteApprove(mItem_id,mType,PositiveApplyDetailActivity.this);
                        }
                        break;
                }
            }
            @Override
            public void onCancelDialog(Dialog dialog, Object payLoad) {
                dialog.dismiss();
            }
        }, true, true, null);
    }


}
