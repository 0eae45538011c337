/*
 * Shows one goods-use request fetched from the server and lets the viewer approve it, reject it,
 * edit it or delete it. onCreate reads the user and company ids from preferences and the item id,
 * flag and type from the launching Intent. initView then sets up the title bar, and loadData sends
 * a GET request. When the response code is "200", loadData passes the raw result JSON to setData,
 * which fills the header, the three lists and the action rows. An approval opinion (request 200)
 * closes this screen with RESULT_OK, and an edit (request 300) triggers a reload.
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
import com.talvalor.office.adapter.GoodsUseDetialAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalApplyBean02;
import com.talvalor.office.beans.GoodsUseBean;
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

@SuppressWarnings("ALL")
public class GoodsUseDetialActivity extends BaseActivity {

    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.tv_warning)
    TextView mTvWarning;
    @Bind(R.id.img_icon)
    ImageCircleView mImgIcon;
    @Bind(R.id.tv_apply_name)
    TextView mTvApplyName;
    @Bind(R.id.tv_apply_time)
    TextView mTvApplyTime;
    @Bind(R.id.tv_depart)
    TextView mTvDepart;
    @Bind(R.id.lv_detial)
    mListView mLvDetial;
    @Bind(R.id.tv_remark)
    TextView mTvRemark;
    @Bind(R.id.gv_photo)
    mGridView mGvPhoto;
    @Bind(R.id.tv_document_no)
    TextView mTvDocumentNo;
    @Bind(R.id.tv_approval_result)
    TextView mTvApprovalResult;
    @Bind(R.id.rl_gogn)
    RelativeLayout mRlGogn;
    @Bind(R.id.lv_list)
    mListView mLvList;
    @Bind(R.id.view_sc)
    ScrollView mViewSc;
    @Bind(R.id.tv_agree)
    Button mTvAgree;
    @Bind(R.id.tv_disagree)
    Button mTvDisagree;
    @Bind(R.id.tv_delete)
    Button mTvDelete;
    @Bind(R.id.ll_approval)
    LinearLayout mLlApproval;
    @Bind(R.id.ll_go_change)
    LinearLayout mLlGoChange;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;
    @Bind(R.id.ll_all_price)
    LinearLayout mLlAllPrice;
    @Bind(R.id.ll_pay_type)
    LinearLayout mLlPayType;

    /**
     * Adapter for the approval-node list, rebuilt on each setData call.
     */
    private ApprovalDetailAdapter02 adapter;
    private String mUserID;
    private String mCompID;
    /**
     * Sent as item_id in the detail query, and passed to the edit screen and to the delete call.
     */
    private String mItem_id;
    /**
     * Only the value "0" has an effect: it makes onCreate read the workflow extras and lets
     * setData consider showing the approval row.
     */
    private String mFlag;
    /**
     * Starts as "", so when flag is not "0" the query sends an empty work_user_id.
     */
    private String mWorkflow_node_userid = "";
    private String mStatus;
    private List<ApprovalApplyBean02> mlist = new ArrayList<>();
    /**
     * The last raw result JSON, kept so the edit screen can be given it without a second request.
     */
    private String mResult;
    private String mWorkId = "";
    /**
     * Required for deletion; while it is null, delete sends nothing.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_use_detial);
        ButterKnife.bind(this);

        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        mItem_id = getIntent().getStringExtra("item_id");
        mFlag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        // The workflow extras are read only when the screen was opened with flag "0"; otherwise
        // mWorkId and the node user id stay "".
        if (!TextUtils.isEmpty(mFlag) && "0".equals(mFlag)) {
            mWorkId = getIntent().getStringExtra("workflow_id");
            mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        }
        // initView runs before loadData, so the title shows while the request is in progress.
        initView();
        loadData();
    }

    private void loadData() {
        // The blocking dialog is dismissed first in both callbacks, so it closes on a network
        // failure and on a bad response alike.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils.get()
                .url("http://app.workhub.example/apis/office-supplies/receive-details")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("item_id", mItem_id)
                .addParams("work_user_id", mWorkflow_node_userid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dlg.dismiss();
                        Toast.makeText(GoodsUseDetialActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dlg.dismiss();
                        try {
                            // A response that is not JSON throws here and is caught below. Only a
                            // stack trace is printed and the screen keeps its layout defaults.
                            String code = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            if ("200".equals(code)) {
                                mResult = JSONObject.parseObject(s).getString("result");
                                setData(mResult);
                            } else {
                                // For any non-"200" code, the content and the approval row are
                                // hidden, the empty state is shown and the server's message is
                                // toasted.
                                mViewSc.setVisibility(View.GONE);
                                mLlApproval.setVisibility(View.GONE);
                                mLlNoData.setVisibility(View.VISIBLE);
                                Toast.makeText(GoodsUseDetialActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setData(String mResult) {
        // Each text field is set only when its key is present, so an absent key leaves the
        // layout's default text in place.
        JSONObject result = JSONObject.parseObject(mResult);

        String name = result.getString("name");
        if (name != null) {
            mTvApplyName.setText(name);
        }

        String article_use = result.getString("article_use");
        if (article_use != null) {
            mTvDepart.setText(result.getString("article_use"));
        }

        String created_at = result.getString("created_at");
        if (created_at != null) {
            mTvApplyTime.setText(created_at);
        }

        String head_pic = result.getString("head_pic");
        if (head_pic != null) {
            // head_pic is a relative path joined to the server base; Picasso loads it
            // asynchronously into the circle view.
            Picasso.with(this).load("http://app.workhub.example/" + head_pic).into(mImgIcon);
        }

        String remark = result.getString("remark");
        if (remark != null) {
            mTvRemark.setText(remark);
        }

        //差异提示
        String error = result.getString("error");
        // A missing error key leaves the warning's visibility unchanged. An empty value hides the
        // warning, and any other value shows it.
        if (error != null) {
            if (!TextUtils.isEmpty(error)) {
                mTvWarning.setText(error);
                mTvWarning.setVisibility(View.VISIBLE);
            } else {
                mTvWarning.setVisibility(View.GONE);
            }
        }

        /*单据编号*/
        if (!"".equals(result.getString("bill_id"))
                && !"null".equals(result.getString("bill_id"))) {
            mTvDocumentNo.setText(result.getString("bill_id"));
        }

        //审批节点
        try {
            // Each list section sits in its own try, so malformed JSON in one of them skips only
            // that list and does not stop the later sections or the status handling.
            mlist = JSON.parseArray(result.getString("users"), ApprovalApplyBean02.class);
            adapter = new ApprovalDetailAdapter02(GoodsUseDetialActivity.this, mlist, mStatus);
            mLvList.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //图片
        try {
            // article_img is parsed as a JSON array of strings, one entry per photo in the grid.
            List<String> strings = JSON.parseArray(result.getString("article_img"), String.class);
            GoodsGVPhotoViewAdapter mAdapter = new GoodsGVPhotoViewAdapter(this, strings);
            mGvPhoto.setAdapter(mAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //领用详情
        try {
            // This local mlist shadows the field, so the field keeps the approval nodes parsed
            // above.
            List<GoodsUseBean> mlist = JSON.parseArray(result.getString("article_content"), GoodsUseBean.class);
            GoodsUseDetialAdapter adapter = new GoodsUseDetialAdapter(this, mlist);
            mLvDetial.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // For status "0", the change row is hidden, and when flag is "0" the approval row shows
        // only if is_shenpi_ren is "1". For example, status "0", flag "0" and is_shenpi_ren "0"
        // hide the row. For status "1", both rows are hidden. For status "2", the change row shows
        // only when the name equals the stored user name. Any other status changes nothing.
        mStatus = result.getString("status");
        if ("0".equals(mStatus)) {
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            if ("0".equals(mFlag)) {
                String is_shenpi_ren = result.getString("is_shenpi_ren");
                if ("1".equals(is_shenpi_ren)) {
                    // This is the same view as mLlApproval, looked up again by id.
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
            //判断是否为申请人本人
            if (result.getString("name").equals(SharedPrefUtil.getUserName())) {
                mLlGoChange.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_approval).setVisibility(View.GONE);
            } else {
                mLlGoChange.setVisibility(View.GONE);
            }
        }
    }


    private void initView() {
        // The price and pay-type rows are hidden because this request type fills neither of them.
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("物品领用详情");
        mLlAllPrice.setVisibility(View.GONE);
        mLlPayType.setVisibility(View.GONE);
    }

    @OnClick({R.id.titlebar_left_ll, R.id.tv_agree, R.id.tv_disagree, R.id.ll_go_change, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                this.finish();
                break;

            case R.id.tv_agree:
                Intent intentA = new Intent();
                intentA.setClass(this, ApprovalOpinionActivity02.class);
                // Flag "1" means agree and "0" means disagree. type is fixed at "1", and work_name
                // carries the node user id read in onCreate.
                intentA.putExtra("flag", "1");
                intentA.putExtra("type", "1");
                intentA.putExtra("work_id", mWorkId);
                intentA.putExtra("work_name", mWorkflow_node_userid);
                this.startActivityForResult(intentA, 200);
                break;

            case R.id.tv_disagree:
                Intent intentD = new Intent();
                intentD.setClass(this, ApprovalOpinionActivity02.class);
                intentD.putExtra("flag", "0");
                intentD.putExtra("type", "1");
                intentD.putExtra("work_id", mWorkId);
                intentD.putExtra("work_name", mWorkflow_node_userid);
                this.startActivityForResult(intentD, 200);
                break;

            case R.id.ll_go_change:
                // The raw result JSON lets the edit screen fill its form from the current values.
                Intent intent = new Intent(GoodsUseDetialActivity.this, ModifyGoodsUseActivity.class);
                intent.putExtra("result", mResult);
                intent.putExtra("item_id", mItem_id);
                this.startActivityForResult(intent, 300);
                break;

            case R.id.tv_delete:
                delete();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled opinion or edit, leaves the screen
        // as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    // The RESULT_OK is passed on to this screen's caller before closing.
                    this.setResult(RESULT_OK);
                    ActivityUtil.finish(this);
                    break;

                case 300:
                    // Reloading shows the edited values and shows the wait dialog again.
                    loadData();
                    break;
            }
        }
    }

    private void delete() {
        // With no type from the Intent, the delete click sends no request.
        if (mType != null) {
            HttpUtil.deleteApprove(mItem_id, mType, this);
        }
    }
}
