/*
 * Shows one office-supplies purchase request and lets the viewer delete it, edit it, or approve or
 * reject it. onCreate binds the views and registers on EventBus, then reads the user, company and
 * request ids from preferences and the launching intent. loadData then fetches the request by GET.
 * A "200" reply passes its result JSON to setData, which fills the header, price, payment, photo
 * grid, purchase lines and approval flow, and uses the status to decide which action rows appear.
 * All clicks go through one onClick. An "approve_finish" event reloads the data, and onDestroy
 * unregisters from EventBus.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ApproveFlowAdapter;
import com.talvalor.office.adapter.GoodsPurchaseDetialAdapter;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.entity.GoodsPurchaseEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.view.ApproveDecoration;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Field values come from the intent and preferences in onCreate and from the latest successful
 * response; mResult and mStatus are overwritten on every reload.
 */
public class GoodsPurchaseDetialActivity extends BaseActivity {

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
    @Bind(R.id.tv_request)
    TextView mTvRequest;
    @Bind(R.id.tv_depart)
    TextView mTvDepart;
    @Bind(R.id.lv_detial)
    mListView mLvDetial;
    @Bind(R.id.tv_all_price)
    TextView mTvAllPrice;
    @Bind(R.id.ll_all_price)
    LinearLayout mLlAllPrice;
    @Bind(R.id.tv_pay_type)
    TextView mTvPayType;
    @Bind(R.id.ll_pay_type)
    LinearLayout mLlPayType;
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
    @Bind(R.id.view_sc)
    ScrollView mViewSc;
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
     * mItem_id identifies the request; it is sent to the server, the modify screen, the opinion
     * screen and the delete call.
     */
    private String mItem_id;
    private String mUserID;
    private String mCompID;
    private String mResult;
    /**
     * Starts empty so the GET has a work_user_id value; it is replaced only when flag is "0".
     */
    private String mWorkflow_node_userid = "";
    private String mFlag;
    /**
     * mWorkId likewise stays empty unless flag is "0", and is passed as work_id to the opinion
     * screen.
     */
    private String mWorkId = "";
    private String mType;
    private String mUserid;
    private String mStatus;
    /**
     * Payment labels in server code order: payment "1" selects the first entry and "4" the last.
     */
    private String[] mPayType = {"对公转账", "现金", "支付宝", "微信"};
    /**
     * Replaced by the parsed users list on each load whose result includes users.
     */
    private List<ApprovalFlowEntity> mList = new ArrayList<>();
    private PhotoViewAdapter mAdapter;
    /**
     * medias is kept for the activity's whole life because the photo adapter and the preview both
     * read it; it is cleared and refilled rather than replaced.
     */
    private List<LocalMedia> medias = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_use_detial);
        // bind must run before initView and the RecyclerView setup below, since both of them use
        // the bound fields.
        ButterKnife.bind(this);
        // This registration is matched by the unregister call in onDestroy; it lets getEvent
        // reload the data after an approval.
        EventBus.getDefault().register(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mItem_id = getIntent().getStringExtra("item_id");
        mFlag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        mUserid = getIntent().getStringExtra("userid");
        // The workflow ids are read only when flag is "0"; for any other flag they keep their
        // empty defaults.
        if (!TextUtils.isEmpty(mFlag) && "0".equals(mFlag)) {
            mWorkId = getIntent().getStringExtra("workflow_id");
            mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        }
        initView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off so that the flow list scrolls with the enclosing
        // ScrollView instead of scrolling on its own.
        mRvApprove.setNestedScrollingEnabled(false);
        mRvApprove.setLayoutManager(layoutManager);
        mRvApprove.addItemDecoration(new ApproveDecoration(this));
        // The flow list's layout manager is set before loadData runs, so setData only has to
        // attach an adapter.
        loadData();
    }

    /**
     * Requests the detail for mItem_id, with the user, company and workflow-node ids as query
     * parameters; it is called from onCreate and again on each "approve_finish" event.
     */
    private void loadData() {
        // Both callbacks dismiss the wait dialog first, so it closes whether the request fails or
        // gets an answer.
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://service.example/apis/office-supplies/purchase-details")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("item_id", mItem_id)
                .addParams("work_user_id", mWorkflow_node_userid).build().execute(new StringCallback() {
            // A transport failure only shows a toast; the views keep whatever the previous load
            // put there.
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                Toast.makeText(GoodsPurchaseDetialActivity.this, getString(R.string.net_error), Toast
                        .LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    // code and message are top-level keys of the reply; result is kept as JSON
                    // text in mResult, which both setData and the modify screen use.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if ("200".equals(code)) {
                        mResult = JSONObject.parseObject(response).getString("result");
                        setData(mResult);
                    } else {
                        // Any code other than "200" hides the detail and approval rows and shows
                        // the empty placeholder with the server's message.
                        mViewSc.setVisibility(View.GONE);
                        mLlApproval.setVisibility(View.GONE);
                        mLlEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(GoodsPurchaseDetialActivity.this, message, Toast
                                .LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse or display failure anywhere in setData also lands here and shows the
                    // same empty state, without a toast.
                    mViewSc.setVisibility(View.GONE);
                    mLlApproval.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Each field is written only when its key is present, so a missing key leaves that view with
     * its previous or layout-defined text.
     */
    private void setData(String json) {
        JSONObject object = JSONObject.parseObject(json);
        String name = object.getString("name");
        if (name != null) {
            mTvApplyName.setText(name);
        }
        String depart = object.getString("apply_cause");
        if (depart != null) {
            mTvDepart.setText(depart);
        }
        String apply_time = object.getString("created_at");
        if (apply_time != null) {
            mTvApplyTime.setText(apply_time);
        }
        // head_pic is a path relative to the service host; Picasso shows the default circle while
        // loading and on failure, and crops the loaded image to a circle.
        String icon = object.getString("head_pic");
        if (icon != null) {
            Picasso.with(context).load("http://service.example/" + icon)
                    .placeholder(R.drawable.img_circle_def).error(R.drawable
                    .img_circle_def).transform(new CircleTransform()).into(mIvIcon);
        }
        String remark = object.getString("remark");
        if (remark != null) {
            mTvRemark.setText(remark);
        }
        String total_money = object.getString("total_money");
        if (total_money != null) {
            mTvAllPrice.setText(total_money);
        }
        String payment = object.getString("payment");
        if (payment != null) {
            try {
                // payment is a 1-based code, so "2" gives index 1, the second label; a non-number
                // or a value outside 1 to 4 throws, is caught below, and leaves the pay type text
                // unchanged.
                int pay = Integer.parseInt(payment);
                mTvPayType.setText(mPayType[pay - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A non-empty error shows the error row; otherwise the row is hidden, so a reload that
        // clears the error also hides it.
        String error = object.getString("error");
        if (error != null && !TextUtils.isEmpty(error)) {
            mRlError.setVisibility(View.VISIBLE);
            mTvError.setText(error);
        } else {
            mRlError.setVisibility(View.GONE);
        }
        // bill_id is skipped when it is empty or is the literal text "null".
        if (!"".equals(object.getString("bill_id")) && !"null".equals(object.getString("bill_id"))) {
            mTvDocumentNo.setText(object.getString("bill_id"));
        }
        String users = object.getString("users");
        if (users != null) {
            // users is parsed into approval flow entries, and a new adapter is set on each load.
            mList = JSONObject.parseArray(users, ApprovalFlowEntity.class);
            ApproveFlowAdapter myAdapter = new ApproveFlowAdapter(context, mList);
            mRvApprove.setAdapter(myAdapter);
        }
        // article_img is read as a JSON array of relative image paths; a blank value leaves the
        // photo grid as the layout defines it.
        if (StringUtils.notBlank(object.getString("article_img"))) {
            List<String> imageTemp = JSON.parseArray(object.getString
                    ("article_img"), String.class);
            mRvPhoto.setVisibility(View.VISIBLE);
            // Clearing the list first keeps a reload from appending the same images a second time.
            medias.clear();
            for (int i = 0; i < imageTemp.size(); i++) {
                LocalMedia media = new LocalMedia();
                media.setPath("http://service.example/" + imageTemp.get(i));
                medias.add(media);
            }
            mAdapter = new PhotoViewAdapter(context, medias);
            // Photos are laid out in a vertical grid with three columns.
            FullyGridLayoutManager manager1 = new FullyGridLayoutManager
                    (this, 3, LinearLayoutManager
                            .VERTICAL, false);
            mRvPhoto.setLayoutManager(manager1);
            mRvPhoto.setAdapter(mAdapter);
            // A tap previews the whole medias list, starting at the tapped position.
            mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    PictureSelector.create(GoodsPurchaseDetialActivity.this)
                            .externalPicturePreview(position, medias);
                }
            });
        }
        // A failure while parsing or attaching the purchase lines is caught, so the status
        // handling below still runs.
        try {
            List<GoodsPurchaseEntity> goodsPurchaseList = JSON.parseArray(object.getString
                    ("article_purchase"), GoodsPurchaseEntity.class);
            GoodsPurchaseDetialAdapter listAdapter = new GoodsPurchaseDetialAdapter(this,
                    goodsPurchaseList);
            mLvDetial.setAdapter(listAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // status decides the outcome text and which action rows show: "0" is pending, "1" agreed
        // and "2" rejected; any other value changes none of them.
        mStatus = object.getString("status");
        if ("0".equals(mStatus)) {
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            // For a pending request, the approval row is shown only when flag is "0" and
            // is_shenpi_ren is "1"; with any other flag its visibility is left as it was.
            // findViewById(R.id.ll_approval) returns the same view as mLlApproval.
            if ("0".equals(mFlag)) {
                if ("1".equals(object.getString("is_shenpi_ren"))) {
                    findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.ll_approval).setVisibility(View.GONE);
                }
            }
        } else if ("1".equals(mStatus)) {
            mTvApprovalResult.setText("同意");
            mLlGoChange.setVisibility(View.GONE);
            findViewById(R.id.ll_approval).setVisibility(View.GONE);
        } else if ("2".equals(mStatus)) {
            mTvApprovalResult.setText("不同意");
            // For a rejected request, the modify row appears only when the request's name matches
            // the stored user name; the approval row is hidden in both branches.
            if (object.getString("name").equals(SharedPutils.getPreferences(context)
                    .getUserName())) {
                mLlGoChange.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_approval).setVisibility(View.GONE);
            } else {
                mLlGoChange.setVisibility(View.GONE);
                findViewById(R.id.ll_approval).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the fixed title and the label shown before the cause text; setData fills in the values.
     */
    private void initView() {
        mTvTitle.setText("物品采购详情");
        mTvRequest.setText("申请事由：");
    }

    /**
     * Every String posted on the default bus arrives here; only "approve_finish" triggers a
     * reload, so the status and action rows reflect the new decision.
     */
    @Subscribe
    public void getEvent(String event) {
        if (event.equals("approve_finish")) {
            loadData();
        }
    }

    /**
     * One handler serves all five clickable views and tells them apart by id.
     */
    @OnClick({R.id.ll_go_change, R.id.rl_back, R.id.tv_delete, R.id.tv_agree, R.id.tv_disagree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_delete:
                delete();
                break;
            case R.id.ll_go_change: //修改
                // Passes the raw result JSON from the latest successful load, together with the
                // item id.
                Intent intent = new Intent(this, ModifyGoodsPurchaseActivity.class);
                intent.putExtra("result", mResult);
                intent.putExtra("item_id", mItem_id);
                startActivity(intent);
                break;
            case R.id.tv_agree: //审批页面:同意
                // Agree and disagree open the same opinion screen with the same extras except
                // flag, which is "1" for agree and "0" for disagree.
                Intent intent1 = new Intent(this, ApprovalOpinionActivity.class);
                intent1.putExtra("flag", "1");
                intent1.putExtra("type", "1");
                intent1.putExtra("applicant_user_id", mUserid);
                intent1.putExtra("applyID", mItem_id);
                intent1.putExtra("work_id", mWorkId);
                intent1.putExtra("work_name", mWorkflow_node_userid);
                startActivity(intent1);
                break;
            case R.id.tv_disagree: //审批页面:不同意
                Intent intent2 = new Intent(this, ApprovalOpinionActivity.class);
                intent2.putExtra("flag", "0");
                intent2.putExtra("type", "1");
                intent2.putExtra("applicant_user_id", mUserid);
                intent2.putExtra("applyID", mItem_id);
                intent2.putExtra("work_id", mWorkId);
                intent2.putExtra("work_name", mWorkflow_node_userid);
                startActivity(intent2);
                break;
        }
    }

    /**
     * Asks for confirmation first; position 1 is the second label, the confirm button.
     */
    private void delete() {
        showAlertDialog("", getString(R.string.delete_approve),
                new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        if (position == 1) {
                            // Without a type from the intent nothing is deleted, although the
                            // dialog still closes.
                            if (mType != null) {
                                CommonUtils.deleteApprove(mItem_id, mType, GoodsPurchaseDetialActivity.this);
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
        // Unregistering stops the bus from holding this finished activity or calling getEvent on
        // it.
        EventBus.getDefault().unregister(this);
    }
}
