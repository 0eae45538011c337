/*
 * Shows one contract's details, its attached photos and its approval flow, and lets the viewer
 * approve, reject, edit or delete it. onCreate binds the views, and initView reads the intent
 * extras that loadData then sends to the contract-detail endpoint. The response is parsed twice:
 * with Gson into ContractDetailEntity for the displayed fields, and with fastjson for the raw
 * users array of approvers. The examine status, the flag extra and the current user decide whether
 * the approve/reject bar or the edit bar is shown. From initView until onDestroy the activity is
 * an EventBus subscriber: the string "approve_finish" reloads the page and "contract_edit" closes
 * it.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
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
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.approve.ApprovalOpinionActivity;
import com.talvalor.office.adapter.ApproveFlowAdapter;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.entity.ContractDetailEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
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

/*
  合同详情
 */
public class ContractDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_avatar)
    ImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_dep)
    TextView tvDep;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_customer)
    TextView tvCustomer;
    @Bind(R.id.tv_htmc)
    TextView tvHtmc;
    @Bind(R.id.tv_htbh)
    TextView tvHtbh;
    @Bind(R.id.tv_jfdb)
    TextView tvJfdb;
    @Bind(R.id.tv_yfdb)
    TextView tvYfdb;
    @Bind(R.id.tv_qyrq)
    TextView tvQyrq;
    @Bind(R.id.tv_htje)
    TextView tvHtje;
    @Bind(R.id.tv_htzq)
    TextView tvHtzq;
    @Bind(R.id.tv_sxrq)
    TextView tvSxrq;
    @Bind(R.id.tv_dqrq)
    TextView tvDqrq;
    @Bind(R.id.tv_htms)
    TextView tvHtms;
    @Bind(R.id.tv_dgcp)
    TextView tvDgcp;
    @Bind(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @Bind(R.id.tv_approval_result)
    TextView tvApprovalResult;
    @Bind(R.id.rl_gogn)
    RelativeLayout rlGogn;
    @Bind(R.id.rv_approve)
    RecyclerView rvApprove;
    @Bind(R.id.tv_delete)
    TextView tvDelete;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.tv_change)
    TextView tvChange;
    @Bind(R.id.ll_go_change)
    LinearLayout llGoChange;
    @Bind(R.id.tv_agree)
    TextView tvAgree;
    @Bind(R.id.tv_disagree)
    TextView tvDisagree;
    @Bind(R.id.ll_approval)
    LinearLayout llApproval;
    @Bind(R.id.sc)
    ScrollView sc;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.order_product_detail)
    LinearLayout orderProductDetail;
    /**
     * mFlag comes from the "flag" extra. Only the value "0" lets loadData show or hide the
     * approve/reject bar for a pending contract.
     */
    private String mFlag;
    /**
     * item_id identifies the contract for loading, editing and deleting. work_user_id is sent with
     * the load request, and it is also passed to ApprovalOpinionActivity along with work_id, which
     * is read from the "workflow_id" extra. The empty defaults are overwritten in initView by
     * getStringExtra, which returns null when an extra is absent.
     */
    private String item_id = "", work_user_id = "", work_id = "";
    private PhotoViewAdapter mAdapter;
    /**
     * medias is the same list handed to PhotoViewAdapter and to the picture preview. It is
     * therefore cleared and refilled in place on each load rather than replaced, so the adapter
     * and the preview always index the same items.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    /**
     * mList is replaced by the parsed approvers on each load whose result carries a users value.
     */
    private List<ApprovalFlowEntity> mList = new ArrayList<ApprovalFlowEntity>();
    private SharedPutils sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_contractdetails);
        // Binding must come before initView, which writes to tvTitle and configures rvApprove
        // straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        tvTitle.setText("合同详情");
        // Registering here pairs with the unregister call in onDestroy. From this point getEvent
        // receives every String posted on the default bus.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        mFlag = getIntent().getStringExtra("flag");
        item_id = getIntent().getStringExtra("item_id");
        work_id = getIntent().getStringExtra("workflow_id");
        work_user_id = getIntent().getStringExtra("work_user_id");
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is switched off so the approval list moves with the surrounding scroll
        // view instead of scrolling on its own.
        rvApprove.setNestedScrollingEnabled(false);
        rvApprove.setLayoutManager(manager);
        rvApprove.addItemDecoration(new ApproveDecoration(context));
        // The first load starts only after the layout manager and decoration are set, so the
        // adapter created in the response lands on a list that is already configured.
        loadData();
    }

    /**
     * By default, EventBus calls this on the posting thread for every String event.
     * "approve_finish" fetches the contract again so the page reflects the finished approval,
     * "contract_edit" finishes this screen, and any other string is ignored.
     */
    @Subscribe
    public void getEvent(String msg_type) {
        if (msg_type.equals("approve_finish")) {
            loadData();
        } else if (msg_type.equals("contract_edit")) {
            // 关闭页面
            finish();
        }
    }

    /*
        合同详情
     */
    private void loadData() {
        // The non-cancelable wait dialog is dismissed on both the error path and the response
        // path, and on the response path before any parsing starts.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        // The request carries the current user and company from SharedPutils together with the
        // contract id and work_user_id from the intent.
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("id", item_id);
        params.put("work_user_id", work_user_id);
        showLog("" + params);
        OkHttpUtils.get()
                .url("http://app.contracts.example/apis/crm/contract/contract-detail01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only a toast is shown. Whatever content and
                        // visibility were on screen before stay as they were.
                        ToastUtil.showToast(context, getString(R.string.net_error),
                                Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        // Any exception while parsing or filling views lands in the catch below
                        // and switches the screen to the empty state. Examples are a response that
                        // is not JSON, or a result that has no contract, which makes getContract's
                        // caller hit a null.
                        try {

                            Gson gson = new Gson();
                            ContractDetailEntity contractDetailEntity = gson.fromJson(response, ContractDetailEntity.class);
                            int code = contractDetailEntity.getCode();
                            String msg = contractDetailEntity.getMessage();
                            // Only code 200 fills the page. Any other code shows the server's
                            // message and leaves the views unchanged.
                            if (code == 200) {
                                // Showing sc and hiding llEmpty here undoes the empty state that
                                // an earlier failed load may have set.
                                sc.setVisibility(View.VISIBLE);
                                llEmpty.setVisibility(View.GONE);
                                ContractDetailEntity.ResultBean resultBean = contractDetailEntity.getResult();
                                ContractDetailEntity.ResultBean.ContractBean contractBean = resultBean.getContract();
                                // 赋值
                                Picasso.with(context)
                                        .load("http://app.contracts.example/"+contractBean.getHead_pic())
                                        .placeholder(R.drawable.img_circle_def)
                                        .error(R.drawable.img_circle_def)
                                        .transform(new CircleTransform())
                                        .into(ivAvatar);
                                // 申请人
                                tvName.setText(contractBean.getApply_name());
                                // 申请时间
                                tvTime.setText(contractBean.getCreated_at());
                                // 部门
                                tvDepart.setText(contractBean.getDepart_name());
                                // 合同状态
                                String status = contractBean.getStatus();
                                // Status codes "1" to "4" each build a label whose value part is
                                // coloured. Index 3 skips the three-character prefix "状态：", so for
                                // "状态：未开票" (length 6) the span covers characters 3 to 6. Statuses
                                // "1" and "2" use tv_red, "3" uses tv_blue and "4" uses
                                // tv_color_03. Any other status, including null, leaves tvState
                                // showing its previous text.
                                if("1".equals(status)){
                                    SpannableString s = new SpannableString("状态：未开票");
                                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_red)),3,s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvState.setText(s);
                                }else if("2".equals(status)){
                                    SpannableString s = new SpannableString("状态：已开票");
                                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_red)),3,s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvState.setText(s);
                                }else if("3".equals(status)){
                                    SpannableString s = new SpannableString("状态：已回款");
                                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_blue)),3,s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvState.setText(s);
                                }else if("4".equals(status)){
                                    SpannableString s = new SpannableString("状态：已作废");
                                    s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_03)),3,s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvState.setText(s);
                                }
                                // 客户
                                SpannableString s = new SpannableString("客户："+contractBean.getUsername());
                                // The prefix "客户：" is also 3 characters, so the span starts at 3.
                                // A null username still renders, as the literal text "null",
                                // because of string concatenation.
                                s.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),3,s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvCustomer.setText(s);
                                // 合同名称
                                SpannableString s1 = new SpannableString("合同名称："+contractBean.getContract_name());
                                // A four-character label plus the full-width colon is 5
                                // characters, which is why the span starts at 5 here and in every
                                // field that follows. Changing a label's length means changing
                                // this index too.
                                s1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvHtmc.setText(s1);
                                // 合同编号
                                SpannableString s2 = new SpannableString("合同编号："+contractBean.getContract_code());
                                s2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvHtbh.setText(s2);
                                // 甲方代表
                                SpannableString s3 = new SpannableString("甲方代表："+contractBean.getCustorm_name());
                                s3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvJfdb.setText(s3);
                                // 乙方代表
                                SpannableString s4 = new SpannableString("乙方代表："+contractBean.getName());
                                s4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvYfdb.setText(s4);
                                // 签约日期
                                SpannableString s5 = new SpannableString("签约日期："+contractBean.getDue_time());
                                s5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvQyrq.setText(s5);
                                // 合同金额
                                SpannableString s6 = new SpannableString("合同金额："+contractBean.getPrice()+"元");
                                // The amount is shown exactly as getPrice returns it, with 元
                                // appended. No number formatting is applied.
                                s6.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvHtje.setText(s6);
                                // 合同账期
                                SpannableString s7 = new SpannableString("合同账期："+contractBean.getBill_time());
                                s7.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s7.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvHtzq.setText(s7);
                                // 生效日期
                                SpannableString s8 = new SpannableString("生效日期："+contractBean.getStart_date());
                                s8.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s8.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvSxrq.setText(s8);
                                // 到期日期
                                SpannableString s9 = new SpannableString("到期日期："+contractBean.getEnd_date());
                                s9.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s9.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvDqrq.setText(s9);
                                // 合同描述
                                SpannableString s10 = new SpannableString("合同描述："+contractBean.getDescription());
                                s10.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s10.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvHtms.setText(s10);
                                // 订购产品
                                SpannableString s11 = new SpannableString("订购产品："+resultBean.getNum()+"件");
                                // The ordered count is read from the result itself rather than
                                // counted from the product list rendered below.
                                s11.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s11.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvDgcp.setText(s11);
                                // 产品循环赋值
                                orderProductDetail.removeAllViews();
                                // The old product rows are removed just before this check, so a
                                // reload after "approve_finish" does not duplicate them. One
                                // order_product_detail row is then inflated per product; for
                                // example, two products give two rows, each with a name and a
                                // quantity. A null or empty list leaves the container empty.
                                if(resultBean.getProduct_list()!=null &&
                                        resultBean.getProduct_list().size()>0){
                                    for(int i=0;i<resultBean.getProduct_list().size();i++){
                                        // Inflating with a null parent drops the row root's own
                                        // layout params, so addView gives the row the container's
                                        // default params.
                                        View layout = LayoutInflater.from(ContractDetailsActivity.this).inflate(R.layout.order_product_detail, null);
                                        TextView productName = (TextView) layout.findViewById(R.id.product_name);
                                        TextView productNumber = (TextView) layout.findViewById(R.id.product_number);
                                        SpannableString s14 = new SpannableString("产品名称："+resultBean.getProduct_list().get(i).getProduct_name());
                                        s14.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s14.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        productName.setText(s14);
                                        SpannableString s15 = new SpannableString("产品数量："+resultBean.getProduct_list().get(i).getOrder_number()+"件");
                                        s15.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_color_01)),5,s15.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        productNumber.setText(s15);
                                        orderProductDetail.addView(layout);
                                    }
                                }

                                // 附件
                                medias.clear();
                                // Each of photo1 to photo3 that is not blank becomes one preview
                                // item, whose path is the server prefix plus the stored relative
                                // path. This yields zero to three items; for example, if only
                                // photo2 is set, it becomes the single item at position 0.
                                String i_f_a1 = contractBean.getPhoto1();
                                if (StringUtils.notBlank(i_f_a1)) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath("http://app.contracts.example/"+i_f_a1);
                                    medias.add(media);
                                }
                                String i_f_a2 = contractBean.getPhoto2();
                                if (StringUtils.notBlank(i_f_a2)) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath("http://app.contracts.example/"+i_f_a2);
                                    medias.add(media);
                                }
                                String i_f_a3 = contractBean.getPhoto3();
                                if (StringUtils.notBlank(i_f_a3)) {
                                    LocalMedia media = new LocalMedia();
                                    media.setPath("http://app.contracts.example/"+i_f_a3);
                                    medias.add(media);
                                }
                                // A fresh adapter and a fresh three-column grid manager are set on
                                // every successful load, replacing the previous ones.
                                mAdapter = new PhotoViewAdapter(context, medias);
                                FullyGridLayoutManager manager = new FullyGridLayoutManager(ContractDetailsActivity.this, 3, GridLayoutManager.VERTICAL, false);
                                rvRecycler.setLayoutManager(manager);
                                rvRecycler.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position, View v) {
                                        // position indexes into medias, the same list the adapter
                                        // displays, so the preview opens on the photo that was
                                        // tapped.
                                        PictureSelector.create(ContractDetailsActivity.this).externalPicturePreview(position, medias);
                                    }
                                });
                                // 审核流程
                                JSONObject jsonObject = JSONObject.parseObject(response);
                                // The raw response is parsed again with fastjson to read
                                // result.users, which is then turned into ApprovalFlowEntity
                                // items. When users is absent, the approval list keeps whatever
                                // adapter it already had.
                                JSONObject resultObject = JSONObject
                                        .parseObject(jsonObject.getString("result"));
                                String users = resultObject.getString("users");
                                if(users!=null){
                                    mList = JSONObject.parseArray(users, ApprovalFlowEntity.class);
                                    ApproveFlowAdapter flowAdapter = new ApproveFlowAdapter(context, mList);
                                    rvApprove.setAdapter(flowAdapter);
                                }

                                // 根据审核状态判断是否显示审核按钮 0待审批1同意2不同意
                                String examine_status = contractBean.getExamine_status();
                                // A status of "0" means pending, so the edit bar is hidden. Only
                                // when the screen was opened with flag "0" does the approve/reject
                                // bar appear, and then only if is_shenpi_ren is 1. With any other
                                // flag, that bar's visibility is left untouched.
                                if("0".equals(examine_status)){
                                    tvApprovalResult.setText("等待审核");
                                    llGoChange.setVisibility(View.GONE);
                                    if("0".equals(mFlag)){
                                        // 判断是否审批人，显示审批按钮
                                       if(contractBean.getIs_shenpi_ren()==1){
                                           llApproval.setVisibility(View.VISIBLE);
                                       }else{
                                           llApproval.setVisibility(View.GONE);
                                       }
                                    }

                                }else if("1".equals(examine_status)){
                                    // An approved contract hides both the edit bar and the
                                    // approve/reject bar, so no further action is offered from
                                    // this screen.
                                    tvApprovalResult.setText("同意");
                                    llGoChange.setVisibility(View.GONE);
                                    llApproval.setVisibility(View.GONE);
                                }else if("2".equals(examine_status)){
                                    // For a rejected contract, the edit bar is offered only when
                                    // the contract's user_id matches the logged-in user's id. An
                                    // examine status outside "0" to "2" changes neither bar nor
                                    // the result text.
                                    tvApprovalResult.setText("不同意");
                                    llApproval.setVisibility(View.GONE);
                                    // 申请人是当前用户时，显示编辑按钮
                                    String user_id = contractBean.getUser_id();
                                    if(user_id.equals(SharedPutils.getPreferences(context).getUserID())){
                                        llGoChange.setVisibility(View.VISIBLE);
                                    }else {
                                        llGoChange.setVisibility(View.GONE);
                                    }
                                }

                            } else {
                                ToastUtil.showToast(context, msg,
                                        Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Any failure inside the try swaps sc for the empty-state layout and
                            // shows a "data does not exist" toast, including a failure after some
                            // fields were already filled.
                            e.printStackTrace();
                            ToastUtil.showToast(context, "数据不存在",
                                    Toast.LENGTH_SHORT);
                            sc.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }

                    }
                });
    }

    /**
     * All five clickable views share this handler. The generated binder forwards its debounced
     * clicks here as well, and the id alone decides the action.
     */
    @OnClick({R.id.rl_back, R.id.tv_agree, R.id.tv_disagree, R.id.tv_delete,R.id.tv_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // 返回
                finish();
                break;
            case R.id.tv_agree:
                // 同意
                Intent intent = new Intent(this, ApprovalOpinionActivity.class);
                // The "flag" extra is "1" for agreement and "0" for disagreement. work_user_id
                // travels under the key work_name.
                intent.putExtra("flag", "1");
                intent.putExtra("work_id", work_id);
                intent.putExtra("work_name", work_user_id);
                startActivity(intent);
                break;
            case R.id.tv_disagree:
                //不同意
                Intent intent2 = new Intent(this, ApprovalOpinionActivity.class);
                intent2.putExtra("flag", "0");
                intent2.putExtra("work_id", work_id);
                intent2.putExtra("work_name", work_user_id);
                startActivity(intent2);
                break;
            case R.id.tv_delete:
                // 删除合同
                delete();
                break;
            case R.id.tv_change:
                // 编辑合同
                Intent intent1 = new Intent(this, EditContractActivity.class);
                // EditContractActivity receives only the contract id. This screen then closes
                // itself when a "contract_edit" event arrives.
                intent1.putExtra("item_id",item_id);
                startActivity(intent1);
                break;
        }
    }

    /*
      删除合同
     */
    private void delete() {
        // Deletion needs confirmation first. Only btn_id 1 calls CommonUtils.deleteApprove, with
        // item_id and "21"; any other button, or cancelling, just dismisses the dialog.
        showAlertDialog("", getString(R.string.delete_approve),
                new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonClicked(Dialog dialog, int btn_id,
                                                Object tag) {
                        dialog.dismiss();
                        if (btn_id == 1) {
                            CommonUtils.deleteApprove(item_id, "21",
                                    ContractDetailsActivity.this);
                        }
                    }
                }, true, true, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in initView, so the bus stops holding and
        // calling this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
