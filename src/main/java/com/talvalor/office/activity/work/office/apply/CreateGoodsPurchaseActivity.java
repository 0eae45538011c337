/*
 * Collects and posts a goods purchase request. The user picks an approval flow, a purchased-goods
 * selection and a payment type, and the chosen values return through onActivityResult or the
 * payment dialog into fields and TextViews. The user also enters a reason and a remark and
 * attaches up to three photos. submit checks the required choices in a fixed order, then sends a
 * multipart form with the photo files. On a success code it broadcasts "finish" over EventBus and
 * closes. The back button and the back view both route through a confirm dialog before leaving.
 */
package com.talvalor.office.activity.work.office.apply;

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

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.GridImageAdapter;
import com.talvalor.office.base.BaseActivity;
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

public class CreateGoodsPurchaseActivity extends BaseActivity {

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
    private GridImageAdapter mAdapter;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 112;
    private static final int REQUEST_IMAGE = 113;


    /**
     * These request codes tell onActivityResult which child screen a result came from. The photo
     * picker instead returns under PictureConfig.CHOOSE_REQUEST.
     */
    private static final int SELECT_GOODS = 110;
    private static final int SELECT_APPROVE_FLOW = 111;
    private static final int SELECT_PHOTO = 114;

    private String mCompany_id;
    private String mUserID;


    private String mArticle_purchase;
    /**
     * This stays empty until an approval flow is picked. submit refuses to send while it is empty,
     * so it doubles as the "flow chosen" flag.
     */
    private String node_name_id = "";
    /**
     * This is sent as the "type" extra when the approval-flow screen is opened.
     */
    private String mType = "24";
    /**
     * This is set only by the payment dialog, as the 1-based position of the picked item. The text
     * shown in mTvPayType is what submit validates; this id is what it sends.
     */
    private String mPay_type_id;


    /**
     * This single cap is applied both to the gallery picker and to the grid adapter, so the two
     * agree on three photos.
     */
    private int maxSelectNum = 3;

    /**
     * This is replaced, not mutated, when the picker returns. It is re-handed to the adapter at
     * that point and is also passed back as the preselection when the gallery reopens.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Passing selectList as selectionMedia reopens the gallery with the current photos
            // already ticked. The result arrives in onActivityResult under CHOOSE_REQUEST.
            PictureSelector.create(CreateGoodsPurchaseActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .compressGrade(3)
                    .isCamera(true)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goodspurchase);
        ButterKnife.bind(this);
        // The company and user ids are read once at creation, and submit sends these cached
        // values.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    /**
     * The adapter starts with the same list object as selectList and is given the same maximum, so
     * its add-tile logic follows maxSelectNum.
     */
    private void initView() {
        mTvTitle.setText("新建物品采购申请");
        mTvRight.setText("采购记录");
        mRlRight.setVisibility(View.VISIBLE);
        mAdapter = new GridImageAdapter(context, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapter);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // This guard avoids indexing an empty list if an item click arrives with no photos
                // selected.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    switch (PictureMimeType.pictureToVideo(pictureType)) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CreateGoodsPurchaseActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CreateGoodsPurchaseActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CreateGoodsPurchaseActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    /**
     * The view binder forwards clicks here, and all six clickable views share this one dispatch by
     * view id.
     */
    @OnClick({R.id.ll_pay_type, R.id.ll_purchase, R.id.ll_select_way, R.id.rl_back, R.id.rl_right, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_pay_type:
                showPayDialog();
                break;
            case R.id.ll_purchase:
                Intent purchase = new Intent(this, GoodsPurchaseParticularsActivity.class);
                // This passes the currently stored selection, which is null before the first
                // successful pick, and awaits the result under SELECT_GOODS.
                purchase.putExtra("article_purchase", mArticle_purchase);
                startActivityForResult(purchase, SELECT_GOODS);
                break;
            case R.id.ll_select_way:
                Intent approval = new Intent(this, ApprovalProcessActivity.class);
                approval.putExtra("type", mType);
                startActivityForResult(approval, SELECT_APPROVE_FLOW);
                break;
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                Intent intent = new Intent(this, GoodsUseRecordActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.tv_commit:
                submit();
                break;

        }
    }

    /**
     * The checks run in order: approval flow, then reason, then goods, then payment type. Only the
     * first missing one is reported, and nothing is sent. Remark and total money are not required
     * and may be sent empty.
     */
    private void submit() {
        String reason = mEtReimbursementReason.getText().toString().trim();
        String remark = mEtGoodsRemark.getText().toString().trim();
        String total_money = mTvAllCharge.getText().toString().trim();
        String article_purchase = mTvPurchase.getText().toString().trim();
        String pay_type = mTvPayType.getText().toString().trim();
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, "请选择采购事由", Toast.LENGTH_SHORT).show();
            return;
        }
        // This checks the displayed count text rather than mArticle_purchase. Both are set
        // together in onActivityResult, so they are non-empty together after a successful pick.
        if (TextUtils.isEmpty(article_purchase)) {
            Toast.makeText(this, "请选择采购物品", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(pay_type)) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // This wait dialog is dismissed in both callbacks, so it closes on network error and on
        // any response.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        // This is the value returned from the goods screen, not the displayed count.
        params.put("article_purchase", mArticle_purchase);
        params.put("apply_cause", reason);
        params.put("total_money", total_money);
        params.put("payment", mPay_type_id);
        params.put("remark", remark);

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // files is a reused field, so it is cleared first. Otherwise a second tap after a failed
        // submit would attach each photo twice.
        files.clear();
        for (LocalMedia media : selectList) {
            File file = new File(media.getPath());
            files.add(file);
        }
        // Parts are numbered from 1. For example, two photos produce form parts "img1" with
        // filename "image1" and "img2" with filename "image2".
        for (int i = 0; i < files.size(); i++) {
            postFormBuilder.addFile("img" + (i + 1), "image" + (i + 1), files.get(i));
        }
        postFormBuilder.url("http://api.example/apis/office-supplies/purchase")
                .params(params)
                .build().execute(new StringCallback() {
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
                    // This reads the "code" and "message" fields of the JSON body. A non-JSON or
                    // null body throws and falls to the catch, which shows the server-error toast
                    // instead.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // Only an exact match with the SUCCESS_CODE string resource counts as success.
                    // Listeners receive "finish" before this screen closes itself.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        EventBus.getDefault().post("finish");
                        finish();
                    }
                    // The server message is shown on success and on failure alike.
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * This holds the upload files for the current submit and is rebuilt from selectList each time.
     */
    private List<File> files = new ArrayList<>();


    /**
     * The dialog is shown before its window is adjusted and its content replaced, so the custom
     * layout and bottom, full-width placement take effect.
     */
    private void showPayDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);
        final String[] mPayType = {"对公转账", "现金", "支付宝", "微信"};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, mPayType);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                mTvPayType.setText(mPayType[position]);
                // The stored id is the list position plus one. For example, tapping the third
                // entry (position 2) sets the text to that entry and the id to "3".
                mPay_type_id = (position + 1) + "";
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * This confirm dialog has two buttons. Index 1, the second button, closes the screen. Index 0
     * or cancelling only dismisses it, and the entered data is kept.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int buttonIndex, Object object) {
                dialog.dismiss();
                if (buttonIndex == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object object) {
                dialog.dismiss();
            }
        }, true, true, null);

    }

    /**
     * The system back key goes through the same confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any cancelled or failed child result is ignored, so earlier selections stay as they
        // were.
        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case SELECT_GOODS:
                // The total price, the purchase data and the count come back together. The count
                // is shown in mTvPurchase, which submit uses to check that goods were chosen.
                String all_price = intent.getStringExtra("all_price");
                mArticle_purchase = intent.getStringExtra("article_purchase");
                String num = intent.getStringExtra("num");
                mTvAllCharge.setText(all_price);
                mTvPurchase.setText(num);
                break;

            case SELECT_APPROVE_FLOW://选择审批流程
                // Storing node_name_id is what lets submit pass its first check.
                node_name_id = intent.getExtras().getString("node_name_id");
                mTvApprovalFlow.setText(intent.getExtras().getString("node_name"));
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(intent);
                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();
                DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                break;
        }
    }


}
