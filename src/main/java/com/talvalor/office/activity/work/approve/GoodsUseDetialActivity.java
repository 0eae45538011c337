/*
 * Shows one goods-use approval request and lets the viewer act on it. onCreate reads the user and
 * company ids from preferences and the request ids from the intent, binds views, sets up the
 * approver list and calls loadData. loadData fetches the request over HTTP and passes the JSON
 * result to setData, which fills the header, photos, item list and approval flow and picks which
 * action bars show by status. onClick routes taps to going back, deleting, editing a rejected
 * request or opening the opinion screen to agree or disagree. The activity is registered on
 * EventBus from onCreate to onDestroy and reloads when an "approve_finish" string event arrives.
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
import com.talvalor.office.adapter.GoodsUseDetialAdapter;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ApprovalFlowEntity;
import com.talvalor.office.entity.GoodsUseEntity;
import com.talvalor.office.utils.CircleTransform;
import com.talvalor.office.utils.CommonUtils;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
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
* @description 物品领用详情
*/

public class GoodsUseDetialActivity extends BaseActivity {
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
     * User id from shared preferences, sent with every detail request; distinct from mUserid
     * below, which comes from the intent and is forwarded as the applicant id.
     */
    private String mUserID;
    private String mCompID;
    /**
     * Id of the request shown, from the intent extra item_id; used to fetch, edit, approve and
     * delete it.
     */
    private String mItem_id;
    /**
     * Intent extra; only the value "0" makes onCreate read the workflow ids and lets setData
     * manage the approval bar.
     */
    private String mFlag;
    /**
     * Raw result JSON of the last successful load, passed unchanged to the edit screen.
     */
    private String mResult;
    private String mStatus;
    /**
     * Intent extra; delete goes ahead only when it is non-null.
     */
    private String mType;
    private String mUserid;
    /**
     * Empty defaults mean the work_user_id query parameter and the opinion extras carry empty
     * strings when flag is not "0".
     */
    private String mWorkflow_node_userid= "";
    private String mWorkId= "";
    private List<ApprovalFlowEntity> mList = new ArrayList<>();
    /**
     * Photo list shared by the thumbnail adapter and the full-screen preview; setData clears and
     * refills it so a reload does not duplicate images.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private PhotoViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_use_detial);
        ButterKnife.bind(this);
        // Pairs with unregister in onDestroy; getEvent is the subscriber method.
        EventBus.getDefault().register(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mItem_id = getIntent().getStringExtra("item_id");
        mFlag = getIntent().getStringExtra("flag");
        mType = getIntent().getStringExtra("type");
        mUserid = getIntent().getStringExtra("userid");
        // Only when flag is "0" are the workflow id and node user id read, so other entries keep
        // the empty defaults.
        if(!TextUtils.isEmpty(mFlag) && "0".equals(mFlag)){
            mWorkId = getIntent().getStringExtra("workflow_id");
            mWorkflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
        }
        // initView runs before loadData so the title and hidden price and pay-type rows are in
        // place before data arrives.
        initView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Turning nested scrolling off lets the approver list move with the enclosing ScrollView
        // instead of scrolling on its own.
        mRvApprove.setNestedScrollingEnabled(false);
        mRvApprove.setLayoutManager(manager);
        mRvApprove.addItemDecoration(new ApproveDecoration(this));
        loadData();
    }

    /**
     * Fetches the detail with user, company, item and work-node user ids as query parameters and
     * dismisses the wait dialog on both outcomes. Code "200" passes the result string to setData;
     * any other code, or any exception while parsing or filling views, hides the content and
     * approval bar and shows the empty layout.
     */
    private void loadData() {
        showWaitDialog("", false, null);
        OkHttpUtils.get().url("http://approvals.example/apis/office-supplies/receive-details")
                .addParams("user_id",mUserID)
                .addParams("company_id",mCompID)
                .addParams("item_id",mItem_id)
                .addParams("work_user_id",mWorkflow_node_userid)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
              dismissDialog();
                try {
                    // The body is parsed once per key; a body that is not a JSON object throws and
                    // lands in the catch below.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if ("200".equals(code)) {
                        mResult = JSONObject.parseObject(response).getString("result");
                        //设置数据
                        setData(mResult);

                    } else {
                        // Failure state: content and approval bar hidden, empty layout shown and
                        // the server's message toasted.
                        mViewSc.setVisibility(View.GONE);
                        mLlApproval.setVisibility(View.GONE);
                        mLlEmpty.setVisibility(View.VISIBLE);
                        Toast.makeText(GoodsUseDetialActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Exceptions thrown inside setData also end here, so a partly filled screen is
                    // replaced by the empty layout.
                    mViewSc.setVisibility(View.GONE);
                    mLlApproval.setVisibility(View.GONE);
                    mLlEmpty.setVisibility(View.VISIBLE);
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Fills the screen from the result object; keys that are absent read as null and are mostly
     * skipped, leaving the layout's defaults.
     */
    private void setData(String result) {
        JSONObject object = JSONObject.parseObject(result);
        String name = object.getString("name");
        String departName = object.getString("depart_name");
        mTvPositionName.setText(departName);
        if (name != null)
            mTvApplyName.setText(name);
        if (object.getString("article_use") != null)
            mTvDepart.setText(object.getString("article_use"));
        String createdAt = object.getString("created_at");
        if (createdAt != null)
            mTvApplyTime.setText(createdAt);
        String headPic = object.getString("head_pic");
        // The avatar path is appended to the server base address; Picasso shows the default circle
        // drawable while loading and on failure, and applies CircleTransform to the loaded image.
        if (headPic != null)
            Picasso.with(context).load("http://approvals.example/" + headPic).placeholder(R.drawable
                            .img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .transform(new CircleTransform()).into(mIvIcon);
        String remark = object.getString("remark");
        if (remark != null) {
            mTvRemark.setText(remark);
        }
        String error = object.getString("error");
        // The error banner shows only for non-empty error text and is hidden otherwise, so a
        // reload clears an earlier error.
        if (error != null && !TextUtils.isEmpty(error)) {
            mRlError.setVisibility(View.VISIBLE);
            mTvError.setText(error);
        } else {
            mRlError.setVisibility(View.GONE);
        }
        // The document number is skipped when bill_id is empty or the literal text "null".
        if (!"".equals(object.getString("bill_id"))&&!"null".equals(object.getString("bill_id")))
            mTvDocumentNo.setText(object.getString("bill_id"));

        String users = object.getString("users");
        if (users != null) {
            // users is parsed as a JSON array of ApprovalFlowEntity and a fresh adapter is set on
            // every load.
            mList = JSONObject.parseArray(users, ApprovalFlowEntity.class);
            ApproveFlowAdapter adapter = new ApproveFlowAdapter(context, mList);
            mRvApprove.setAdapter(adapter);

        }

        //添加看图
        if (StringUtils.notBlank(object.getString("article_img"))){
            // article_img holds a JSON array of relative paths; each is prefixed with the server
            // base and wrapped in a LocalMedia so one list drives both thumbnails and preview. For
            // example, two paths give two cells in the three-column grid, and tapping the second
            // previews index 1.
            List<String> list = JSON.parseArray(object.getString("article_img"), String.class);

            mRvPhoto.setVisibility(View.VISIBLE);
            medias.clear();
            for (int i = 0; i < list.size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath("http://approvals.example/" + list.get(i));
                medias.add(localMedia);
            }
            mAdapter = new PhotoViewAdapter(context, medias);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this,3, GridLayoutManager.VERTICAL, false);

            mRvPhoto.setLayoutManager(manager);
            mRvPhoto.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    //看图
                    PictureSelector.create(GoodsUseDetialActivity.this).externalPicturePreview(position, medias);
                }
            });
        }
        // article_content is parsed apart from the rest and a failure is only logged, so a bad
        // item list leaves the other fields filled.
        try {
            List<GoodsUseEntity> list = JSON.parseArray(object.getString("article_content"), GoodsUseEntity.class);
            GoodsUseDetialAdapter adapter = new GoodsUseDetialAdapter(this, list);
            mLvDetial.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only status "0" with flag "0" decides the approval bar, showing it when is_shenpi_ren is
        // "1"; statuses "1" and "2" hide it. The edit link shows only for status "2" when the
        // request's name equals the stored user name, and any other status value changes neither.
        mStatus = object.getString("status");

        //0待审核 1同意 2不同意
        if ("0".equals(mStatus)) {
            mTvApprovalResult.setText("等待审核");
            mLlGoChange.setVisibility(View.GONE);
            if("0".equals(mFlag)){
                String is_shenpi_ren = object.getString("is_shenpi_ren");//是否是待审批人
                if("1".equals(is_shenpi_ren)){
                    // findViewById with ll_approval returns the same view bound to mLlApproval.
                    findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.ll_approval).setVisibility(View.GONE);
                }
            }
        } else if ("1".equals(mStatus)) {
            mTvApprovalResult.setText("同意");
            mLlGoChange.setVisibility(View.GONE);
            findViewById(R.id.ll_approval).setVisibility(View.GONE);
        } else  if("2".equals(mStatus)){
            mTvApprovalResult.setText("不同意");
            // The applicant is matched by display name against the stored user name, not by id.
            if (object.getString("name").equals(SharedPutils.getPreferences(context).getUserName())) {
                mLlGoChange.setVisibility(View.VISIBLE);
                findViewById(R.id.ll_approval).setVisibility(View.GONE);
            }else{
                mLlGoChange.setVisibility(View.GONE);
                findViewById(R.id.ll_approval).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Price and pay-type rows are hidden once here; setData never shows them again.
     */
    private void initView() {
        mTvTitle.setText("物品领用详情");
        mLlAllPrice.setVisibility(View.GONE);
        mLlPayType.setVisibility(View.GONE);
    }

    /**
     * Every String posted on the default EventBus reaches here; only "approve_finish" triggers a
     * reload, which repeats the whole fetch and rebuilds every list.
     */
    @Subscribe
    public void getEvent(String event) {
        if (event.equals("approve_finish")) {
            //调接口 更新数据
            loadData();
        }
    }

    /**
     * All five tappable views land here and are told apart by view id.
     */
    @OnClick({R.id.ll_go_change,R.id.rl_back,R.id.tv_delete,R.id.tv_agree,R.id.tv_disagree})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.ll_go_change:
                // The edit screen gets the raw result JSON of the last load along with the request
                // id.
                Intent intent = new Intent(GoodsUseDetialActivity.this, ModifyGoodsUseActivity.class);
                intent.putExtra("result", mResult);
                intent.putExtra("item_id", mItem_id);
                startActivity(intent);
                break;
            case R.id.tv_agree: //同意
                // Agree and disagree open the same opinion screen and differ only in flag, "1" for
                // agree and "0" for disagree; both send type "1", and the work-node user id goes
                // under the key work_name.
                Intent intent_agree = new Intent(GoodsUseDetialActivity.this,ApprovalOpinionActivity.class);
                intent_agree.putExtra("flag","1");
                intent_agree.putExtra("type","1");
                intent_agree.putExtra("applicant_user_id",mUserid);
                intent_agree.putExtra("applyID",mItem_id);
                intent_agree.putExtra("work_id",mWorkId);
                intent_agree.putExtra("work_name",mWorkflow_node_userid);
                startActivity(intent_agree);
                break;
            case R.id.tv_disagree: //不同意
                Intent intent_disagree = new Intent(GoodsUseDetialActivity.this,ApprovalOpinionActivity.class);
                intent_disagree.putExtra("flag","0");
                intent_disagree.putExtra("type","1");
                intent_disagree.putExtra("applicant_user_id",mUserid);
                intent_disagree.putExtra("applyID",mItem_id);
                intent_disagree.putExtra("work_id",mWorkId);
                intent_disagree.putExtra("work_name",mWorkflow_node_userid);
                startActivity(intent_disagree);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_delete:
                delete();
                break;
        }
    }
    /**
     * Asks for confirmation; only button index 1, the second label, deletes, and only when type
     * from the intent is non-null. The first button or cancelling just closes the dialog.
     */
    private void delete() {
        showAlertDialog("", getString(R.string.delete_approve), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int buttonIndex, Object content) {
                dialog.dismiss();
                if (buttonIndex == 1) {
                    if (mType != null) {
                        CommonUtils.deleteApprove(mItem_id,mType,GoodsUseDetialActivity.this);
                    }
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object content) {
                dialog.dismiss();
            }
        }, true, true, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops a finished activity from receiving approve_finish events and lets
        // the bus drop its reference to it.
        EventBus.getDefault().unregister(this);
    }

}
