/*
 * Shows one office-supply purchase application and lets the viewer act on it. onCreate reads ids
 * from the intent, binds views and calls loadData, which fetches the record over HTTP behind a
 * progress dialog. On code 200, setData fills the text fields and the approver, photo and item
 * lists, then uses the status and flag to show or hide the approval and change sections. Clicks in
 * onClick open the opinion screen (request 200) or the modify screen (request 300), and
 * onActivityResult either finishes with RESULT_OK or reloads. The raw result string is kept so the
 * modify screen receives the same JSON.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.approval.ApprovalOpinionActivity02;
import com.talvalor.office.adapter.ApprovalDetailAdapter02;
import com.talvalor.office.adapter.GoodsGVPhotoViewAdapter;
import com.talvalor.office.adapter.GoodsPurchaseDetialAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalApplyBean02;
import com.talvalor.office.beans.GoodsPurchaseBean;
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
 * 功能描述：物品采购详情
 */
public class GoodsPurchaseDetialActivity extends BaseActivity {

    @Bind(R.id.img_icon)
    ImageCircleView mImgIcon;    //头像
    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;    //返回按钮
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;    //标题
    @Bind(R.id.tv_warning)
    TextView mTvWarning;    //警告提示
    @Bind(R.id.tv_apply_name)
    TextView mTvApplyName;    //申请人名字
    @Bind(R.id.tv_apply_time)
    TextView mTvApplyTime;    //申请人时间
    @Bind(R.id.tv_depart)    //申请事由内容
            TextView mTvDepart;
    @Bind(R.id.lv_detial)
    mListView mLvDetial; //采购物品详情lv
    @Bind(R.id.tv_remark)
    TextView mTvRemark;    //备注
    @Bind(R.id.tv_all_price)
    TextView mTvAllPrice;    //总价
    @Bind(R.id.tv_pay_type)
    TextView mTvPayType;    //付款方式
    @Bind(R.id.tv_request)
    TextView mTvRequest;    //申请事由
    @Bind(R.id.gv_photo)
    mGridView mGvPhoto;    //上传照片gv
    @Bind(R.id.tv_document_no)
    TextView mTvDocumentNo;    //审批单号
    @Bind(R.id.tv_approval_result)
    TextView mTvApprovalResult;    //审批结果
    @Bind(R.id.rl_gogn)
    RelativeLayout mRlGogn;    //审批进程的list
    @Bind(R.id.lv_list)
    mListView mLvList;    //审批list列表
    @Bind(R.id.view_sc)
    ScrollView mViewSc;
    @Bind(R.id.tv_agree)
    Button mTvAgree;    //同意按钮
    @Bind(R.id.tv_disagree)
    Button mTvDisagree;    //不同意按钮
    @Bind(R.id.tv_delete)
    Button mTvDelete;    //删除按钮
    @Bind(R.id.ll_approval)
    LinearLayout mLlApproval;    //审核部分
    @Bind(R.id.ll_go_change)
    LinearLayout mLlGoChange;    //去更改按钮部分
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;    //没有数据时的显示

    private String mUserID;    //用户id
    private String mCompID;    //公司id
    private String mItem_id;//审批id
    private String mStatus;    //审批单的状态
    /**
     * Only the value "0" matters here. It makes onCreate read the workflow extras, and it lets
     * setData consider showing the approval section when the status is pending.
     */
    private String mFlag;    //判断是否为待审核
    private List<ApprovalApplyBean02> mlist = new ArrayList<ApprovalApplyBean02>();    //审批人列表
    private ApprovalDetailAdapter02 adapter;    //审批人adapter

    private String mType;

    /**
     * Holds the last successful result payload, so the change screen can be started with it. It
     * stays null until a load succeeds.
     */
    private String mResult;
    /**
     * Starts empty and is replaced from the intent only when flag is "0". It is sent as
     * work_user_id on every load and passed as work_name to the opinion screen.
     */
    private String mWorkflow_node_userid = "";   //判断当前登录人的审批人身份
    private String mWorkId = "";

    /**
     * Indexed by payment code minus one: code 1 selects the first entry and code 4 the last.
     */
    private String[] PayType = {"对公转账", "现金", "支付宝", "微信"};//付款方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_use_detial);
        // Binding must happen after setContentView, and before initView or loadData touch any view
        // field.
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();

        mItem_id = getIntent().getStringExtra("item_id");
        mFlag = getIntent().getStringExtra("flag");    //判断是否为带审批,加载数据后根据状态类进行二次判断
        mType = getIntent().getStringExtra("type");

        if (!TextUtils.isEmpty(mFlag)) {//待审核
            if ("0".equals(mFlag)) {
                mWorkId = getIntent().getStringExtra("workflow_id");
                mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
            }
        }



        // initView only sets the title texts. loadData is asynchronous, so the other views show
        // their layout defaults until the response arrives.
        initView();
        loadData();
    }

    /**
     * 功能描述:加载数据
     */
    private void loadData() {
        //加载数据
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        // The request carries the user, company and item ids plus the approver node id. That id
        // stays empty for a viewer who did not arrive with flag "0".
        OkHttpUtils
                .get()
                .url("https://app.office-suite.example/apis/office-supplies/purchase-details")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("item_id", mItem_id)
                .addParams("work_user_id", mWorkflow_node_userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The dialog is dismissed first in both callbacks, so it closes whether
                        // the request succeeds or fails.
                        dlg.dismiss();
                        Toast.makeText(GoodsPurchaseDetialActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        try {
                            // The response is parsed anew for each of code, message and result. A
                            // body that is not JSON throws here and is caught below, so the dialog
                            // is gone but the screen is unchanged.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Only the string code "200" counts as success. Any other code,
                            // including a missing one, hides the scroll content and the approval
                            // section and shows the no-data layout with the server message.
                            if ("200".equals(code)) {
                                mResult = JSONObject.parseObject(response).getString("result");
                                setData(mResult);
                            } else {
                                mViewSc.setVisibility(View.GONE);
                                mLlApproval.setVisibility(View.GONE);
                                mLlNoData.setVisibility(View.VISIBLE);
                                Toast.makeText(GoodsPurchaseDetialActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 功能描述:设置数据
     */
    private void setData(String result) {
        // Each simple field is written only when its key is present. A missing key leaves the
        // layout's default text instead of clearing it.
        JSONObject object = JSONObject.parseObject(result);
        //申请人名字
        String name = object.getString("name");
        if (name != null) {
            mTvApplyName.setText(name);
        }
        //申请事由
        String apply_cause = object.getString("apply_cause");
        if (apply_cause != null) {
            mTvDepart.setText(apply_cause);
        }
        //申请时间
        String created_at = object.getString("created_at");
        if (created_at != null) {
            mTvApplyTime.setText(created_at);
        }
        //头像
        String head_pic = object.getString("head_pic");
        // The avatar path is relative and is appended to the server's base address. Picasso then
        // loads it asynchronously into the image view.
        if (head_pic != null) {
            Picasso.with(this)
                    .load("https://app.office-suite.example/" + head_pic)
                    .into(mImgIcon);
        }
        //备注内容
        String remark = object.getString("remark");
        if (remark != null) {
            mTvRemark.setText(remark);
        }

        //价格
        String total_money = object.getString("total_money");
        if (total_money != null) {
            mTvAllPrice.setText(total_money);
        }
        //付款方式
        String payment = object.getString("payment");
        if (payment != null) {
            // Example: payment "3" parses to 3 and selects PayType[2]. A non-numeric value, or one
            // outside 1 to 4, throws and is caught, so the pay-type text keeps its default.
            try {
                int type = Integer.parseInt(payment);
                mTvPayType.setText(PayType[type - 1]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //警告提示
        String error = object.getString("error");
        // A null error leaves the warning's visibility as laid out. An empty string hides the
        // warning, and any other text is shown in it.
        if (error != null) {
            if (!TextUtils.isEmpty(error)) {
                mTvWarning.setText(error);
                mTvWarning.setVisibility(View.VISIBLE);
            } else {
                mTvWarning.setVisibility(View.GONE);
            }
        }
        //审批单号
        if(!"".equals(object.getString("bill_id"))&&!"null".equals(object.getString("bill_id"))){
            mTvDocumentNo.setText(object.getString("bill_id"));
        }

        //审批人列表
        try {
            // Each of the three lists is parsed in its own try, so a parse failure in one skips
            // only that list's adapter and leaves the others intact.
            mlist = JSON.parseArray(object.getString("users"), ApprovalApplyBean02.class);
            adapter = new ApprovalDetailAdapter02(GoodsPurchaseDetialActivity.this, mlist, mStatus);
            mLvList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置上传的照片
        try {
            List<String> list = JSON.parseArray(object.getString("article_img"), String.class);
            GoodsGVPhotoViewAdapter gvPhotoViewAdapter = new GoodsGVPhotoViewAdapter(GoodsPurchaseDetialActivity.this, list);
            mGvPhoto.setAdapter(gvPhotoViewAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //设置采购的物品
        try {
            List<GoodsPurchaseBean> GoodsList = JSON.parseArray(object.getString("article_purchase"), GoodsPurchaseBean.class);
            GoodsPurchaseDetialAdapter adapter = new GoodsPurchaseDetialAdapter(this, GoodsList);
            mLvDetial.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //审批状态 status状态  0待审批   1同意   2不同意
        mStatus = object.getString("status");
        if ("0".equals(mStatus)) {
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            //待审核时
            if("0".equals(mFlag)){
                //是审批人才有审批界面
                String is_shenpi_ren = object.getString("is_shenpi_ren");
                if ("1".equals(is_shenpi_ren)) {
                    // The id here is the same one bound to mLlApproval, so this toggles the same
                    // approval section.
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
            //物品采购人是自己的话，显示去更改按钮
            if(object.getString("name").equals(SharedPrefUtil.getUserName())){
                mLlGoChange.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_approval).setVisibility(View.GONE);
            }else{
                mLlGoChange.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 功能描述:初始化标题
     */
    private void initView() {
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("物品采购详情");
        mTvRequest.setText("申请事由：");

    }

    /**
     * One handler serves every clickable view. The ids listed in the annotation match those the
     * binder wires to onClick.
     */
    @OnClick({R.id.titlebar_left_ll, R.id.tv_agree, R.id.tv_disagree,R.id.ll_go_change,R.id.tv_delete})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.titlebar_left_ll:    //返回键
                finish();
                break;
            case R.id.tv_delete://删除
                delete();
                break;
            // Agree and disagree both open the opinion screen with request code 200. They differ
            // only in the flag extra, "1" for agree and "0" for disagree, while type "3" and the
            // workflow ids come from this screen's state.
            case R.id.tv_agree://同意审批
                intent = new Intent();
                intent.setClass(GoodsPurchaseDetialActivity.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "1");
                intent.putExtra("type","3");
                intent.putExtra("work_id",mWorkId);
                intent.putExtra("work_name", mWorkflow_node_userid);
                startActivityForResult(intent, 200);
                break;
            case R.id.tv_disagree://不同意审批
                intent = new Intent();
                intent.setClass(GoodsPurchaseDetialActivity.this, ApprovalOpinionActivity02.class);
                intent.putExtra("flag", "0");
                intent.putExtra("type","3");
                intent.putExtra("work_id",mWorkId);
                intent.putExtra("work_name", mWorkflow_node_userid);
                startActivityForResult(intent, 200);
                break;
            case R.id.ll_go_change://去更改
                // The change screen receives the full last result JSON rather than individual
                // fields, and reports back under request code 300.
                intent = new Intent(GoodsPurchaseDetialActivity.this, ModifyGoodsPurchaseActivity.class);
                intent.putExtra("result",mResult);
                intent.putExtra("item_id",mItem_id);
                startActivityForResult(intent,300);
                break;
        }
    }

    /**
     * 功能描述:审批或修改完成后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled opinion or edit, are ignored and the
        // screen stays as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200://审批用
                        // After an approval decision, this screen passes RESULT_OK on to its own
                        // caller and then closes.
                        setResult(RESULT_OK);
                        ActivityUtil.finish(this);
                    break;
                case 300://修改完成
                    // After an edit, the record is fetched again so the screen shows the changed
                    // values.
                    loadData();
                    break;
            }
        }
    }

    private void delete() {
        // Deletion needs the type extra from the intent. Without it the delete button does
        // nothing.
        if (mType != null) {
            HttpUtil.deleteApprove(mItem_id, mType, this);
        }
    }
}
