/*
 * Shows the detail of one approval request, chosen from many kinds by the "type" extra, and lets
 * the viewer act on it. onCreate reads the intent extras and the stored user and company IDs.
 * loadData then picks the endpoint and title for that type, posts the IDs, and hands the returned
 * result JSON to setData. setData fills the header, the approval-flow list, the content lines and
 * the photos, and decides which withdraw, approve, modify and delete controls appear. Clicks go to
 * ApprovalOpinionActivity, the matching edit screen (given the raw result kept in mResult), a car
 * detail screen or a delete confirmation, while an "approve_finish" EventBus string clears the
 * content lines and reloads.
 */
package com.talvalor.office.activity.work.approve;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import com.talvalor.office.activity.work.office.apply.CreateActiveActivity;
import com.talvalor.office.activity.work.office.apply.CreateAdjustmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateAkikoActivity;
import com.talvalor.office.activity.work.office.apply.CreateAttendanceActivity;
import com.talvalor.office.activity.work.office.apply.CreateBillingApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateBussinessActivity;
import com.talvalor.office.activity.work.office.apply.CreateCarApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateCardActivity;
import com.talvalor.office.activity.work.office.apply.CreateCitififyBorrowActivity;
import com.talvalor.office.activity.work.office.apply.CreateDepartureApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateEntertainActivity;
import com.talvalor.office.activity.work.office.apply.CreateMoneyPreActivity;
import com.talvalor.office.activity.work.office.apply.CreateOutBuisinessActivity;
import com.talvalor.office.activity.work.office.apply.CreateOvertimeActivity;
import com.talvalor.office.activity.work.office.apply.CreatePayApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreatePositiveApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateRecruitmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateRestActivity;
import com.talvalor.office.activity.work.office.apply.CreateSalaryApplyActivity;
import com.talvalor.office.activity.work.office.apply.ModifyVacateActivity;
import com.talvalor.office.activity.work.office.car_manager.CarDetialActivity;
import com.talvalor.office.adapter.ApproveFlowAdapter;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.DisplayUtil;
import com.talvalor.office.utils.LoggerUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ApproveDecoration;
import com.talvalor.office.view.FullyGridLayoutManager;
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
 * 各类审批申请的详情页：按 type 加载详情，可审批、撤回、修改和删除
 */
public class VacateDetialActivity extends BaseActivity {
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
    TextView mTvLookDetial;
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
    @Bind(R.id.tv_approval_result)
    TextView mTvApprovalResult;
    @Bind(R.id.rl_gogn)
    RelativeLayout mRlGogn;
    @Bind(R.id.rv_approve)
    RecyclerView mRvApprove;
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
    @Bind(R.id.sc)
    ScrollView mSc;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.ll_content)
    LinearLayout mLlContent;
    @Bind(R.id.look_car_detial)
    TextView mLookCarDetial;
    /**
     * Id of the request being shown, taken from the "item_id" extra. It is sent as "item_id", or
     * as "id" for type "22", and also reused by the approve and delete actions.
     */
    private String mItem_id = "";
    private String mWorkflow_id = "";
    /**
     * Workflow node user id from the intent, defaulted to "" by initView. loadData sends it as
     * "work_user_id", and the approve and reject intents send it as "work_name".
     */
    private String mWorkflow_node_userid = "";
    private String mUserID;
    private String mCompany_id;
    /**
     * Approval-flow entries parsed from the "users" field. They are replaced on every successful
     * load and shown through ApproveFlowAdapter.
     */
    private List<ApprovalFlowEntity> mList = new ArrayList<>();
    private String mType;
    private String mUserid;
    private String mFlag;
    /**
     * Raw "result" JSON from the last successful detail load. gotoChange forwards it unchanged to
     * the edit screen, so it stays null until a load succeeds.
     */
    private String mResult;
    /**
     * The "is_new" value from the detail. It gates the withdraw button ("1") and hides delete
     * ("0"), and is forwarded to ApprovalOpinionActivity.
     */
    private String mIs_new;
    private PhotoViewAdapter mAdapter;
    /**
     * Photo entries for the grid adapter and the full-screen preview. The same list object is
     * reused and cleared on each load, so the adapter and the preview always see the latest paths.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    /**
     * Car id from the detail. It is only read for type "22" and is passed to CarDetialActivity.
     */
    private String mChe_id;

    /**
     * Binds the views first, because loadData writes the title and may show the car-detail button.
     * The extras are read before loadData, since the endpoint and the request parameters depend on
     * them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacate_detial);
        ButterKnife.bind(this);
        //evenbus注册
        EventBus.getDefault().register(this);
        // The company and user IDs come from stored preferences and are sent with every detail
        // request.
        mCompany_id = SharedPutils.getPreferences(VacateDetialActivity.this.context).getCompany_id();
        mUserID = SharedPutils.getPreferences(VacateDetialActivity.this.context).getUserID();
        initView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvApprove.setLayoutManager(layoutManager);
        mRvApprove.addItemDecoration(new ApproveDecoration(this));

        // Nested scrolling is turned off so the approval list scrolls with the enclosing
        // ScrollView instead of grabbing the gesture itself.
        mRvApprove.setNestedScrollingEnabled(false);
        loadData();
    }

    /**
     * Copies the launch extras into fields. Only the workflow ids are defaulted to "". A missing
     * "type" would leave mType null, and loadData's switch needs it set.
     */
    private void initView() {
        Intent intent = getIntent();
        mFlag = intent.getStringExtra("flag");
        mItem_id = intent.getStringExtra("item_id");
        mUserid = intent.getStringExtra("userid");
        mWorkflow_id = intent.getStringExtra("workflow_id");
        mWorkflow_node_userid = intent.getStringExtra("workflow_node_userid");
        mType = intent.getStringExtra("type");
        // These two are forwarded later in the approve and reject intents and in the request map,
        // so they are normalised to "" rather than left null.
        if (mWorkflow_node_userid == null)
            mWorkflow_node_userid = "";
        if (mWorkflow_id == null)
            mWorkflow_id = "";
    }

    /**
     * Receives plain String events posted on the default EventBus. Only "approve_finish" is acted
     * on; any other string, such as the "recall" this screen posts itself, is ignored here.
     */
    @Subscribe
    public void getEvent(String message) {
        if (message.equals("approve_finish")) {
            //清空原来的
            mLlContent.removeAllViews();
            // setData appends one TextView per content line to mLlContent, so the old lines must
            // be removed first or every reload would duplicate them.
            loadData();
        }
    }

    /**
     * Maps the type code to its detail endpoint and title, posts user_id, company_id, the item id
     * and work_user_id, then routes the reply. A success code hands the "result" JSON to setData
     * and shows the page; anything else shows the empty view. For example, type "4" requests the
     * days-off detail and shows the 调休 title.
     */
    private void loadData() {
        String url = "";
        switch (mType) {
            case "1":
                url = "http://approvals.example/apis/user-leave/leave-detail02";
                mTvTitle.setText("请假申请详情");
                break;
            case "2":
                url = "http://approvals.example/apis/work-out/view02";
                mTvTitle.setText("外出申请详情");
                break;
            case "3":
                url = "http://approvals.example/apis/on-business/view-on-bus02";
                mTvTitle.setText("出差申请详情");
                break;
            case "4":
                url = "http://approvals.example/apis/days-off/detail-reset02";
                mTvTitle.setText("调休申请详情");
                break;
            case "5":
                url = "http://approvals.example/apis/overtime/examine-detail02";
                mTvTitle.setText("加班申请详情");
                break;
            case "6":
                url = "http://approvals.example/apis/attendance-error/view02";
                mTvTitle.setText("考勤异常申请详情");
                break;
            case "7":
                url = "https://approvals.example/apis/cash/cash-detail02";
                mTvTitle.setText("财务报销申请详情");
                break;
            case "8":
                url = "http://approvals.example/apis/bill/bill-detail02";
                mTvTitle.setText("开票申请详情");
                break;
            case "9":
                url = "http://approvals.example/apis/pay-apply/apply-detail02";
                mTvTitle.setText("付款申请详情");
                break;
            case "10":
                url = "http://approvals.example/apis/cash-advance/cash-advance-detail02";
                mTvTitle.setText("现金预支申请详情");
                break;
            case "11":
                url = "http://approvals.example/apis/move-job-apply/apply-detail02";
                mTvTitle.setText("岗位调整申请详情");
                break;
            case "12":
                url = "http://approvals.example/apis/leave-office-apply/apply-detail02";
                mTvTitle.setText("离职申请详情");
                break;
            case "13":
                url = "http://approvals.example/apis/job-fair-apply/apply-detail02";
                mTvTitle.setText("招聘申请详情");
                break;
            case "14":
                url = "http://approvals.example/apis/full-member-apply/apply-detail02";
                mTvTitle.setText("转正申请详情");
                break;
            case "15":
                url = "http://approvals.example/apis/salary-adjust-apply/apply-detail02";
                mTvTitle.setText("薪资调整申请详情");
                break;
            case "16":
                url = "http://approvals.example/apis/active/active-detail02";
                mTvTitle.setText("活动申请详情");
                break;
            case "17":
                url = "http://approvals.example/apis/card/card-detail02";
                mTvTitle.setText("名片申请详情");
                break;
            case "18":
                url = "http://approvals.example/apis/chapter/chapter-detail02";
                mTvTitle.setText("用章申请详情");
                break;
            case "19":
                url = "http://approvals.example/apis/entertain/entertain-detail02";
                mTvTitle.setText("招待申请详情");
                break;
            case "20":
                url = "http://approvals.example/apis/paper/paper-detail02";
                mTvTitle.setText("证件申请详情");
                break;
            // Type "22" differs from the others in three ways: it uses the borrow-car endpoint, it
            // shows the car-detail link, and the request below keys the id as "id" rather than
            // "item_id".
            case "22":
                url = "http://approvals.example/apis/car/borrow-car";
                mTvTitle.setText("车辆申请详情");
                mLookCarDetial.setVisibility(View.VISIBLE);
                break;
        }
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        // The car endpoint expects "id", while every other detail endpoint takes "item_id".
        if ("22".equals(mType))
            map.put("id", mItem_id);
        else
            map.put("item_id", mItem_id);

        map.put("work_user_id", mWorkflow_node_userid);
        LoggerUtil.show("message", JSON.toJSONString(map));
        OkHttpUtils.post()
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The wait dialog is dismissed on both the error path and the response
                        // path, so it never stays on screen after the request ends.
                        dismissDialog();
                        ToastUtil.showToast(VacateDetialActivity.this.context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // The reply is an envelope with "code", "message" and "result".
                            // Success is decided only by comparing "code" with the SUCCESS_CODE
                            // string resource.
                            String code = JSONObject.parseObject(response).getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // The result is stored before setData runs, so gotoChange can
                                // later pass the exact JSON this screen was built from.
                                mResult = JSONObject.parseObject(response).getString("result");
                                // setData runs inside this try. A malformed or incomplete result,
                                // such as a missing "content" field, therefore lands in the catch
                                // below and shows the empty view with the server error toast.
                                setData(mResult);
                                mSc.setVisibility(View.VISIBLE);
                                mLlEmpty.setVisibility(View.GONE);
                            } else {
                                // A non-success code hides the detail and shows the server's own
                                // "message" text as the toast.
                                mSc.setVisibility(View.GONE);
                                mLlEmpty.setVisibility(View.VISIBLE);
                                String message = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(VacateDetialActivity.this.context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Any parsing or rendering failure hides the scroll view and shows the
                            // empty layout, so a half-filled page is not left visible.
                            mSc.setVisibility(View.GONE);
                            mLlEmpty.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(VacateDetialActivity.this.context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Parses the detail object and fills the screen in this order: withdraw button, header,
     * avatar, error banner, approval flow, status-driven buttons, content lines, photos, and the
     * car id.
     */
    private void setData(String result) {
        JSONObject object = JSONObject.parseObject(result);
        //获取数据
        final String id = object.getString("id");
        // The node_name_id value is read but not kept.
        object.getString("node_name_id");
        String head_pic = object.getString("head_pic");
        String name = object.getString("name");
        String depart_name = object.getString("depart_name");
        String created_at = object.getString("created_at");
        String status = object.getString("status");
        String error = object.getString("error");
        final String workName = object.getString("work_name");
        final String apply_user_id = object.getString("apply_user_id");
        mIs_new = object.getString("is_new");
        String users = object.getString("users");
        //判断是否显示撤回按钮，审批人没有审批的显示撤回
        //当前用户为申请人本人，并且没有人审批，则有撤回按钮
        if (TextUtils.equals(apply_user_id, SharedPutils.getPreferences(VacateDetialActivity.this).getUserID()) && TextUtils.equals(mIs_new, "1")) {
            // Withdraw is offered only when three things hold together: the current user is the
            // applicant, is_new is "1", and status is "0" (still pending).
            if (TextUtils.equals(status, "0")) {
                mRlRight.setVisibility(View.VISIBLE);
                mTvRight.setText("撤回");
                // The click posts the applicant id, company id, work name and item id to the
                // recall endpoint. On a success code it toasts and posts "recall" on EventBus, and
                // a failed code does nothing visible.
                mRlRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showWaitDialog("撤回中...", false, null);
                        Map<String, String> map = new HashMap<String, String>();
                        // apply_user_id equals the current user here, because the enclosing
                        // condition checked it.
                        map.put("user_id", apply_user_id);
                        map.put("company_id", mCompany_id);
                        map.put("work_name", workName);
                        map.put("item_id", id);
                        OkHttpUtils.post()
                                .url("http://approvals.example/apis/common/recall-apply")
                                .params(map)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        dismissDialog();
                                        ToastUtil.showToast(VacateDetialActivity.this.context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        dismissDialog();
                                        showLog(response);
                                        try {
                                            String code = JSONObject.parseObject(response).getString("code");
                                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                                ToastUtil.showToast(VacateDetialActivity.this, "撤回成功", Toast.LENGTH_SHORT);
                                                //发送撤回事件
                                                EventBus.getDefault().post("recall");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }
                });
            }

        }

        mTvApplyName.setText(name);
        mTvApplyTime.setText(created_at);
        mTvPositionName.setText(depart_name);

        // The avatar path from the detail is appended to the server base address. The default
        // circle image is shown while loading and on failure, and the result is drawn through
        // CircleTransform.
        Picasso.with(VacateDetialActivity.this.context)
                .load("http://approvals.example/" + head_pic)
                .placeholder(R.drawable.img_circle_def)
                .error(R.drawable.img_circle_def)
                .transform(new CircleTransform())
                .into(mIvIcon);

        // The error banner appears only when the detail carries a non-empty "error" text.
        if (error == null || TextUtils.isEmpty(error)) {
            mRlError.setVisibility(View.GONE);
        } else {
            mRlError.setVisibility(View.VISIBLE);
            mTvError.setText(error);
        }

        // When "users" is absent, the adapter already on the list is left in place.
        if (users != null) {
            mList = JSONObject.parseArray(users, ApprovalFlowEntity.class);
            ApproveFlowAdapter approveFlowAdapter = new ApproveFlowAdapter(VacateDetialActivity.this.context, mList);
            mRvApprove.setAdapter(approveFlowAdapter);
        }
        // Status codes: "0" means pending, "1" means agreed and "2" means rejected. Each branch
        // sets the result text and shows or hides the modify/delete row and the approve/reject
        // bar. Any other status leaves the layout defaults.
        if ("0".equals(status)) {
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            // The approve/reject bar is decided only when the "flag" extra is "0". In that case it
            // shows only if the server marks the current user as an approver with is_shenpi_ren
            // "1". For other flags its visibility is left as laid out.
            if ("0".equals(mFlag)) {
                if ("1".equals(object.getString("is_shenpi_ren")))
                    mLlApproval.setVisibility(View.VISIBLE);
                else
                    mLlApproval.setVisibility(View.GONE);

            }
        } else if ("1".equals(status)) {
            mTvApprovalResult.setText("同意");
            mLlGoChange.setVisibility(View.GONE);
            mLlApproval.setVisibility(View.GONE);
        } else if ("2".equals(status)) {
            mTvApprovalResult.setText("不同意");
            // For a rejected request, the modify/delete row is offered only when the detail's
            // applicant name matches the user name kept in preferences. Other viewers get neither
            // row nor bar.
            if (object.getString("name").equals(SharedPutils.getPreferences(context).getUserName())) {
                mLlGoChange.setVisibility(View.VISIBLE);
                // When is_new is "0", the delete button and its divider are hidden, leaving only
                // the modify button in the row.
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

        // "content" is one string with lines separated by '#'. For example, "事由：病假#天数：2" becomes
        // two TextViews. In each line, the label up to and including the full-width colon is
        // coloured tv_color_03, and the rest keeps tv_color_01.
        String content = object.getString("content");
        String[] strings = content.split("#");
        for (int i = 0; i < strings.length; i++) {
            SpannableString spannableString = new SpannableString(strings[i]);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.tv_color_03));
            // The span end is the index of '：' plus one. For "事由：病假" that index is 2, so the first
            // 3 characters, "事由：", take the colour.
            spannableString.setSpan(foregroundColorSpan, 0, strings[i].indexOf("：") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView textView = new TextView(this);
            textView.setTextColor(getResources().getColor(R.color.tv_color_01));
            textView.setText(spannableString);
            mLlContent.addView(textView);
            // The view is added before its params are read, because addView gives it LinearLayout
            // params to copy. The copy then gets a 5dp top margin for spacing between lines.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(textView.getLayoutParams());
            params.setMargins(0, DisplayUtil.dip2px(VacateDetialActivity.this.context, 5), 0, 0);
            textView.setLayoutParams(params);

        }
        //添加图片
        String img_arr = object.getString("img_arr");
        // "img_arr" is a JSON array of relative image paths. Each path is prefixed with the server
        // base and wrapped as a LocalMedia, so the grid and the preview load remote files.
        if (img_arr != null) {
            // The list is cleared before refilling, so a reload after "approve_finish" does not
            // double the photos.
            medias.clear();
            List<String> list = JSON.parseArray(img_arr, String.class);
            for (int i = 0; i < list.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath("http://approvals.example/" + list.get(i));
                medias.add(localMedia);
            }
            // A fresh adapter and a three-column grid manager are set on each load. When img_arr
            // is absent, the previous grid is kept.
            mAdapter = new PhotoViewAdapter(VacateDetialActivity.this.context, medias);
            //创建一个三列的布局
            FullyGridLayoutManager layoutmanager = new FullyGridLayoutManager(VacateDetialActivity.this, 3, GridLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(layoutmanager);
            mRvPhoto.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    //点击预览图片
                    PictureSelector.create(VacateDetialActivity.this).externalPicturePreview(position, medias);
                }
            });
        }
        // The car id is only read for the car type, which is the only type that shows the
        // look_car_detial button.
        if ("22".equals(mType)) {
            mChe_id = object.getString("che_id");
        }

    }


    /**
     * Routes the bound clicks. Back finishes, delete asks for confirmation, and change opens the
     * edit screen for the type. Agree and disagree open ApprovalOpinionActivity with the same
     * extras except "flag". The error link opens an explanation dialog, and the car link opens the
     * car detail.
     */
    @OnClick({R.id.rl_back, R.id.tv_delete, R.id.tv_change, R.id.tv_agree, R.id.tv_disagree, R.id.tv_look_error_detial, R.id.look_car_detial})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_back:

                finish();
                break;
            case R.id.tv_delete:
                delete();
                break;
            case R.id.tv_change:
                gotoChange();
                break;
            case R.id.tv_agree:
                // Agree and disagree differ only in "flag", "1" for agree and "0" for disagree.
                // The rest carry the applicant, item, workflow ids and is_new that the opinion
                // screen needs.
                intent = new Intent(VacateDetialActivity.this, ApprovalOpinionActivity.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type", "1");
                intent.putExtra("applicant_user_id", mUserid);
                intent.putExtra("applyID", mItem_id);
                intent.putExtra("work_id", mWorkflow_id);
                intent.putExtra("work_name", mWorkflow_node_userid);
                intent.putExtra("is_new", mIs_new);
                startActivity(intent);
                break;
            case R.id.tv_disagree:
                intent = new Intent(VacateDetialActivity.this, ApprovalOpinionActivity.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type", "1");
                intent.putExtra("applicant_user_id", mUserid);
                intent.putExtra("applyID", mItem_id);
                intent.putExtra("work_id", mWorkflow_id);
                intent.putExtra("work_name", mWorkflow_node_userid);
                intent.putExtra("is_new", mIs_new);
                startActivity(intent);
                break;
            case R.id.tv_look_error_detial:
                //显示错误原因
                showErrorDetial();
                break;
            // mChe_id is set only after a successful type "22" load, and only that type shows this
            // button.
            case R.id.look_car_detial:
                intent = new Intent(this, CarDetialActivity.class);
                intent.putExtra("car_id", mChe_id);
                startActivity(intent);
                break;
        }

    }

    /**
     * Chooses the create or modify screen that matches the type code. It opens that screen with
     * isEdit true and the raw detail JSON kept by loadData. For example, type "7" opens
     * ModifyFinancialReimbursementActivity.
     */
    private void gotoChange() {
        Intent intent = null;
        switch (mType) {
            case "1":
                intent = new Intent(VacateDetialActivity.this, ModifyVacateActivity.class);
                break;
            case "2":
                intent = new Intent(VacateDetialActivity.this, CreateBussinessActivity.class);
                break;
            case "3":
                intent = new Intent(VacateDetialActivity.this, CreateOutBuisinessActivity.class);
                break;
            case "4":
                intent = new Intent(VacateDetialActivity.this, CreateRestActivity.class);
                break;
            case "5":
                intent = new Intent(VacateDetialActivity.this, CreateOvertimeActivity.class);
                break;
            case "6":
                intent = new Intent(VacateDetialActivity.this, CreateAttendanceActivity.class);
                break;
            case "7":
                intent = new Intent(VacateDetialActivity.this, ModifyFinancialReimbursementActivity.class);
                break;
            case "8":
                intent = new Intent(VacateDetialActivity.this, CreateBillingApplyActivity.class);
                break;
            case "9":
                intent = new Intent(VacateDetialActivity.this, CreatePayApplyActivity.class);
                break;
            case "10":
                intent = new Intent(VacateDetialActivity.this, CreateMoneyPreActivity.class);
                break;
            case "11":
                intent = new Intent(VacateDetialActivity.this, CreateAdjustmentActivity.class);
                break;
            case "12":
                intent = new Intent(VacateDetialActivity.this, CreateDepartureApplyActivity.class);
                break;
            case "13":
                intent = new Intent(VacateDetialActivity.this, CreateRecruitmentActivity.class);
                break;
            case "14":
                intent = new Intent(VacateDetialActivity.this, CreatePositiveApplyActivity.class);
                break;
            case "15":
                intent = new Intent(VacateDetialActivity.this, CreateSalaryApplyActivity.class);
                break;
            case "16":
                intent = new Intent(VacateDetialActivity.this, CreateActiveActivity.class);
                break;
            case "17":
                intent = new Intent(VacateDetialActivity.this, CreateCardActivity.class);
                break;
            case "18":
                intent = new Intent(VacateDetialActivity.this, CreateAkikoActivity.class);
                break;
            case "19":
                intent = new Intent(VacateDetialActivity.this, CreateEntertainActivity.class);
                break;
            case "20":
                intent = new Intent(VacateDetialActivity.this, CreateCitififyBorrowActivity.class);
                break;
            case "22":
                intent = new Intent(VacateDetialActivity.this, CreateCarApplyActivity.class);
                break;


        }
        // mResult is the exact JSON this page was rendered from. The change button only appears
        // after setData has run on a successful load, so mResult is set by then.
        intent.putExtra("isEdit", true);
        intent.putExtra("result", mResult);
        startActivity(intent);
    }

    /**
     * Shows the fixed approve_error text in a dialog with a single "我知道了" button. Both the button
     * and a cancel just dismiss it.
     */
    private void showErrorDetial() {
        showAlertDialog("", getString(R.string.approve_error), new String[]{"我知道了"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * Asks for confirmation first. Buttons are indexed in array order, so position 1 is "确定" and
     * passes the item id and type to CommonUtils.deleteApprove, while position 0 ("取消") and a
     * cancel only close the dialog.
     */
    private void delete() {
        showAlertDialog("", getString(R.string.delete_approve), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                switch (position) {
                    case 1:
                        //点击确定,删除审批
                        if (mType != null)
                            CommonUtils.deleteApprove(mItem_id, mType, VacateDetialActivity.this);
                        break;
                    case 0:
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
     * Pairs with the register call in onCreate. Without the unregister, EventBus would keep a
     * reference to the destroyed activity and keep delivering events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
