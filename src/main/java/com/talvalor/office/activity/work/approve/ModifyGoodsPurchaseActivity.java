/*
 * Edits an existing goods purchase request and resubmits it as a multipart form post. initView
 * fills the form from the JSON in the "result" intent extra and builds the photo grid. onClick
 * opens the approval-flow and goods-detail screens, whose results come back through
 * onActivityResult; it also opens the payment dialog or submits. Two lists are shared across these
 * steps: selectList holds every photo in the grid, and old_list holds the paths that do not
 * contain "storage", in the same order at the front of selectList. submit sends old_list joined
 * with "#" as str_img and uploads only the "storage" paths as files.
 */
package com.talvalor.office.activity.work.approve;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.activity.work.office.apply.GoodsPurchaseParticularsActivity;
import com.talvalor.office.activity.work.office.apply.GoodsUseRecordActivity;
import com.talvalor.office.adapter.ModifyGridImageAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GoodsPurchaseEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑物品采购申请
 */

public class ModifyGoodsPurchaseActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    @Bind(R.id.ll_select_way)
    LinearLayout mLlSelectWay;
    @Bind(R.id.et_reimbursement_reason)
    EditText mEtReimbursementReason;
    @Bind(R.id.tv_purchase)
    TextView mTvPurchase;
    @Bind(R.id.ll_purchase)
    LinearLayout mLlPurchase;
    @Bind(R.id.tv_all_charge)
    TextView mTvAllCharge;
    @Bind(R.id.ll_all_charge)
    LinearLayout mLlAllCharge;
    @Bind(R.id.tv_pay_type)
    TextView mTvPayType;
    @Bind(R.id.ll_pay_type)
    LinearLayout mLlPayType;
    @Bind(R.id.et_goods_remark)
    EditText mEtGoodsRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Request codes routed by the switch in onActivityResult. They must differ from each other and
     * from PictureConfig.CHOOSE_REQUEST, the code the photo picker is started with.
     */
    private static final int SELECT_GOODS = 110;
    private static final int SELECT_APPROVE_FLOW = 0x6f;
    /**
     * Starts empty, so submit refuses to send until the loaded request or the approval-flow picker
     * supplies an id.
     */
    private String node_name_id = "";
    private String mCompany_id;
    private String mUserID;
    /**
     * Passed unchanged as the "type" extra to the approval-flow picker.
     */
    private String mType = "24";
    /**
     * A 1-based index into mPayType, held as a string. The dialog stores position + 1 and initView
     * reads it back as temp - 1, so picking the second entry stores "2".
     */
    private String mPay_type_id;
    /**
     * Read from the "item_id" extra and posted back unchanged as the item_id parameter.
     */
    private String mItem_id;
    /**
     * Rebuilt from selectList on every submit, so a retry never sends a file twice.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Raw JSON of the goods lines. It is handed to the goods-detail screen and posted unchanged
     * unless that screen returns a replacement.
     */
    private String mArticle_purchase;

    /**
     * 上传图片
     */
    private ModifyGridImageAdapter mAdapter;
    /**
     * Caps both the adapter's grid and the picker's selection at three photos.
     */
    private int maxSelectNum = 3;
    /**
     * Invariant: the first old_list.size() entries of selectList are the non-"storage" images, in
     * old_list order, followed by newly picked local files. The delete listener and
     * onActivityResult both preserve this alignment.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<String> old_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goodspurchase);
        // Binding must come before initView, which writes into the bound views. The company and
        // user ids read here are reused by submit.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("编辑物品采购申请");
        mTvRight.setText("采购记录");
        mRlRight.setVisibility(View.VISIBLE);

        String result = getIntent().getStringExtra("result");
        mItem_id = getIntent().getStringExtra("item_id");
        // With no "result" extra the whole block is skipped, leaving the form blank and
        // node_name_id empty.
        if (result != null) {
            JSONObject object = JSONObject.parseObject(result);
            String remark = object.getString("remark");
            String apply_cause = object.getString("apply_cause");
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            String total_money = object.getString("total_money");
            mPay_type_id = object.getString("payment");
            // article_img is parsed as a JSON string array. When it is absent, jsonArray is null
            // and the image branch below is skipped.
            List<String> jsonArray = JSON.parseArray(object.getString("article_img"), String.class);
            mArticle_purchase = object.getString("article_purchase");
            List<GoodsPurchaseEntity> list = JSON.parseArray(mArticle_purchase, GoodsPurchaseEntity.class);
            mTvApprovalFlow.setText(node_name);
            mTvAllCharge.setText(total_money);
            // payment must parse as an integer from 1 to mPayType.length; "3", for example, shows
            // mPayType[2].
            int temp = Integer.parseInt(mPay_type_id);
            mTvPayType.setText(mPayType[temp - 1]);
            mEtGoodsRemark.setText(remark);
            // Shows the number of goods lines. onActivityResult later replaces it with the "num"
            // extra.
            mTvPurchase.setText("" + list.size());

            if (jsonArray != null) {
                // Each stored image path becomes a LocalMedia and also goes into old_list in the
                // same order, which sets up the alignment that delete and submit rely on.
                for (int i = 0; i < jsonArray.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath((String) jsonArray.get(i));
                    selectList.add(localMedia);
                }
                old_list.addAll(jsonArray);
                mTvApprovalFlow.setText(node_name);
                mAdapter = new ModifyGridImageAdapter(context, onAddPicClickListener);
                FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
                mRvPhoto.setLayoutManager(manager);
                mRvPhoto.setAdapter(mAdapter);

                mAdapter.setList(selectList, old_list);
                mAdapter.setSelectMax(maxSelectNum);
                mAdapter.setOnDeleteClickListener(new ModifyGridImageAdapter.OnDeleteClickListener() {
                    @Override
                    public void onDeleteClick(int position, int flag) {
                        // When flag is below old_list.size(), the entry at position is removed
                        // from both lists, keeping them aligned; otherwise only selectList loses
                        // it. With two entries in old_list, a flag of 1 removes from both lists,
                        // while a flag of 2 removes only from selectList.
                        if (flag < old_list.size()) {
                            selectList.remove(position);
                            old_list.remove(position);
                            mAdapter.notifyItemRangeChanged(position, old_list.size());
                        } else {
                            selectList.remove(position);
                            mAdapter.notifyItemRangeChanged(position, selectList.size());
                        }

                        mAdapter.notifyItemRemoved(position);
                    }
                });
            }
            mEtReimbursementReason.setText(apply_cause);
        }
        // The adapter is built here only if the image branch above did not build it, so the click
        // listener and the grid are always set up.
        if (mAdapter == null) {
            mAdapter = new ModifyGridImageAdapter(context, onAddPicClickListener);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(manager);
            mRvPhoto.setAdapter(mAdapter);

            mAdapter.setList(selectList, old_list);
            mAdapter.setSelectMax(maxSelectNum);
        }
        mAdapter.setOnItemClickListener(new ModifyGridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectList directly. pictureToVideo's result selects one of
                // three preview kinds, and any other value does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ModifyGoodsPurchaseActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ModifyGoodsPurchaseActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ModifyGoodsPurchaseActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

    }

    @OnClick({R.id.rl_back, R.id.ll_pay_type, R.id.tv_commit, R.id.ll_select_way, R.id.ll_purchase, R.id.rl_right})
    public void onClick(View view) {
        // All six clickable views bound in the view binder land here. Both pickers are started for
        // a result, so their data returns through onActivityResult.
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.ll_select_way://审核流程
                Intent intent1 = new Intent(ModifyGoodsPurchaseActivity.this, ApprovalProcessActivity.class);
                intent1.putExtra("type", mType);
                startActivityForResult(intent1, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_purchase://采购
                Intent intent = new Intent(ModifyGoodsPurchaseActivity.this, GoodsPurchaseParticularsActivity.class);
                // The goods-detail screen receives the current goods JSON; its result replaces
                // mArticle_purchase, the total and the count.
                intent.putExtra("article_purchase", mArticle_purchase);
                startActivityForResult(intent, SELECT_GOODS);
                break;
            case R.id.tv_commit://提交
                submit();
                break;
            case R.id.rl_right:
                Intent intent2 = new Intent(ModifyGoodsPurchaseActivity.this, GoodsUseRecordActivity.class);
                intent2.putExtra("type", "1");
                startActivity(intent2);
                break;

            case R.id.ll_pay_type://支付类型
                showPayDialog();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        String apply_cause = mEtReimbursementReason.getText().toString().trim();//采购事由
        String remark = mEtGoodsRemark.getText().toString().trim();//备注
        String total_money = mTvAllCharge.getText().toString().trim();//总金额
        String purchase = mTvPurchase.getText().toString().trim();//采购物品
        String pay_type = mTvPayType.getText().toString().trim();//支付方式
        // The checks run in this order. The first one that fails shows its toast and returns
        // before any network work.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(apply_cause)) {
            Toast.makeText(this, "请选择采购事由", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only an empty count text blocks submission; a count of "0" passes.
        if (TextUtils.isEmpty(purchase)) {
            Toast.makeText(this, "请选择采购物品", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(pay_type)) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }

        // Puts "#" after each kept path, so ["a.jpg","b.jpg"] gives "a.jpg#b.jpg#". An empty
        // old_list sends an empty string.
        String old_str = "";
        for (int i = 0; i < old_list.size(); i++) {
            old_str += old_list.get(i) + "#";

        }
        // The wait dialog is dismissed in both callbacks, so every outcome of the request closes
        // it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("article_purchase", mArticle_purchase);
        params.put("apply_cause", apply_cause);
        params.put("total_money", total_money);
        params.put("payment", mPay_type_id);
        params.put("remark", remark);
        params.put("item_id", mItem_id);
        params.put("str_img", old_str);
        PostFormBuilder builder = OkHttpUtils.post();
        // Only "storage" paths are uploaded as files, because the other entries already travel in
        // str_img.
        files.clear();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia localMedia = selectList.get(i);
            if (localMedia.getPath().contains("storage")) {
                File file = new File(localMedia.getPath());
                files.add(file);
            }
        }
        for (int i = 0; i < files.size(); i++) {
            // Parts are numbered from 1 in selectList order: two new photos go as img1/image1 and
            // img2/image2.
            builder.addFile("img" + (i + 1), "image" + (i + 1), files.get(i));
        }
        builder.url("http://app.example/apis/office-supplies/update-purchase")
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
                            // A body that fails to parse as JSON lands in the catch and shows the
                            // server-error toast instead.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // On the success code an "approve_finish" event is posted and the
                            // activity finishes. The server's message is shown on success and
                            // failure alike.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                EventBus.getDefault().post("approve_finish");
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);

                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }


    /**
     * The order here defines the payment ids: entry i is stored and posted as i + 1.
     */
    private String[] mPayType = {"对公转账", "现金", "支付宝", "微信"};

    private void showPayDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The window is configured after show(), because AlertDialog installs its own content when
        // first shown. Setting dialog_common afterwards replaces that content, anchored to the
        // bottom at full device width.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv = (TextView) window.findViewById(R.id.tv_title);
        tv.setText("选择类型");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, mPayType);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The label and the id are updated together, so the label that submit checks and
                // the payment value it posts stay consistent.
                mTvPayType.setText(mPayType[position]);
                mPay_type_id = "" + (position + 1);
            }
        });

        ((TextView) window.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    private void leave() {
        // Button 1 is the second caption and is the only one that finishes. Any other button, or
        // cancelling, just closes the prompt and keeps the edits.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int buttonId, Object buttonCaption) {
                        dialog.dismiss();
                        if (buttonId == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object buttonCaption) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the back row, so the form never closes
        // without it.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here, leaving all state untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        String price;
        String num;
        switch (requestCode) {
            case SELECT_GOODS:
                // The goods screen returns the total, the new goods JSON and a count. All three
                // replace the current values, so the posted article_purchase matches what is
                // displayed.
                price = data.getStringExtra("all_price");
                mArticle_purchase = data.getStringExtra("article_purchase");
                num = data.getStringExtra("num");
                mTvAllCharge.setText(price);
                mTvPurchase.setText(num);
                break;
            case SELECT_APPROVE_FLOW:
                // Only node_name_id is posted by submit; the name is for display.
                node_name_id = data.getExtras().getString("node_name_id");
                mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                break;

            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                // old_list is rebuilt from the kept server images, which are placed first so
                // both lists stay aligned.
                List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
                old_list.clear();
                selectList = new ArrayList<>();
                // Picking [/storage/x.jpg, a.jpg] yields old_list [a.jpg] and selectList [a.jpg,
                // /storage/x.jpg]. A fresh selectList is given to the adapter.
                for (LocalMedia m : picked) {
                    if (!m.getPath().contains("storage")) {
                        old_list.add(m.getPath());
                        selectList.add(m);
                    }
                }
                for (LocalMedia m : picked) {
                    if (m.getPath().contains("storage")) {
                        selectList.add(m);
                    }
                }
                mAdapter.setList(selectList, old_list);
                mAdapter.notifyDataSetChanged();
                DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                break;
        }
    }

    /**
     * 点击添加图片
     */
    private ModifyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ModifyGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // The picker is seeded with selectList, so the current photos, including kept loaded
            // ones, start selected. Its result replaces both lists rather than adding to them, so
            // maxSelectNum bounds the total.
            PictureSelector.create(ModifyGoodsPurchaseActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .compressGrade(3)
                    .isCamera(true)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
}
