/*
 * Lets the user edit an existing goods purchase application and send the changes to the server.
 * onCreate reads the saved application as a JSON string plus its item id, and initView fills the
 * form, the payment options and the image grid from it. Clicks open child screens for the approval
 * flow, the purchase lines and the images, and onActivityResult writes their answers back into
 * shared state: the node id, the purchase-line JSON, the payment id and three image lists. Commit
 * checks the required fields, asks for confirmation, and then ModifyApply posts everything,
 * including any newly picked files.
 */
package com.talvalor.office.activity.work.goods_use;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.adapter.GoodsModifierGridViewAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.GoodsPurchaseBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.colleagueView.MultiImageSelector;
import com.talvalor.office.view.mGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ModifyGoodsPurchaseActivity extends BaseActivity implements  GoodsModifierGridViewAdapter.OnImageDeleteClickListener {

    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    @Bind(R.id.rl_select_way)
    RelativeLayout mRlSelectWay;
    @Bind(R.id.et_goods_name)
    EditText mEtGoodsName;
    @Bind(R.id.tv_purchase)
    TextView mTvPurchase;
    @Bind(R.id.tv_all_price)
    TextView mTvAllPrice;
    @Bind(R.id.rl_purchase)
    RelativeLayout mRlPurchase;
    @Bind(R.id.tv_pay_type)
    TextView mTvPayType;
    @Bind(R.id.rl_pay_type)
    RelativeLayout mRlPayType;
    @Bind(R.id.et_goods_remark)
    EditText  mEtGoodsRemark;
    @Bind(R.id.ll_photo)
    LinearLayout mLlPhoto;
    @Bind(R.id.gv_photo)
    mGridView mGvPhoto;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * Id of the application being edited, taken from the launching intent and sent back unchanged
     * on commit.
     */
    private String mItem_id;
    /**
     * Saved application as a JSON string; when it is null, the form starts empty.
     */
    private String mResult;
    /**
     * The adapter shares mImageList and mImageList1 with this class, so changing those lists and
     * calling notifyDataSetChanged is how the grid is refreshed.
     */
    private GoodsModifierGridViewAdapter mAdapter;


    /**
     * Parallel to mPayId: the label at index i belongs to the id at index i, and the id n is found
     * at index n - 1.
     */
    private  String[] mPayType = {"对公转账","现金","支付宝","微信"};
    private  String[] mPayId = {"1","2","3","4"};
    /**
     * Filled once in initView from the two arrays and shown by the payment picker dialog.
     */
    private  ArrayList<JsonUtil.Item> mPayTypeList = new ArrayList<>();


    /** 所有已选择的图片 */
    ArrayList<String> finalPaths;
    /** 选择图片地址 */
    ArrayList<String> mPaths = new ArrayList<>();

    private String mUserID;
    private String mCompID;

    /**
     * Request codes that onActivityResult uses to tell the child screens' results apart.
     */
    private static final int REQUEST_IMAGE = 113;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 112;
    private static final int SELECT_PHOTO = 114;
    private static final int SELECT_WAY = 111;
    /**
     * Passed to the approval flow chooser so that it lists flows of this type.
     */
    private String  mType = "24";  //审批流程类型

    private int count;
    /**
     * The payment id that commit sends; it stays empty until either the saved data or the picker
     * sets it, and commit refuses to send while it is empty.
     */
    private String mPayment = "";
    ArrayList<String> mImageList = new ArrayList<>();//显示用
    ArrayList<String> mImageList1 = new ArrayList<>();//上传用
    ArrayList<String> mData;//多选布局用

    /**
     * Approval node id, set from the saved data or the flow chooser and sent on commit.
     */
    private String mNode_name_id;

    /**
     * Rebuilt from scratch on each commit as a '#'-terminated list of server image names.
     */
    private String listImgE="";

    private static final int SELECT_GOODS = 110;

    /**
     * The purchase lines as a JSON string; it is passed to the details screen, replaced by that
     * screen's result and sent on commit.
     */
    private String mArticle_purchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goodspurchase);
        // Binding must come before initView, which uses the bound views.
        ButterKnife.bind(this);
        mUserID=SharedPrefUtil.getUserID();
        mCompID=SharedPrefUtil.getCompID();
        mResult = getIntent().getStringExtra("result");
        mItem_id = getIntent().getStringExtra("item_id");
        initView();
    }


    private void initView() {
        String remark, article_use, node_name, total_money, payment;
        // The display list and the upload list stay index-aligned for server images: the entry at
        // position i in both refers to the same picture.
        mAdapter = new GoodsModifierGridViewAdapter(this, mImageList, mImageList1);
        mAdapter.setOnImageDeleteClickListener(this);
        // Builds one key/value item per payment option, for example key "2" with the second label.
        for (int i = 0; i < mPayType.length; i++) {
            JsonUtil.Item mPayBean = new JsonUtil.Item();
            mPayBean.key = mPayId[i];
            mPayBean.val = mPayType[i];
            mPayTypeList.add(mPayBean);
        }
        mGvPhoto.setAdapter(mAdapter);
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("编辑物品采购申请");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("采购记录");
        mLlPhoto.setVisibility(View.VISIBLE);
        // Without saved data, the form keeps its defaults and commit is blocked until a payment is
        // chosen.
        if (mResult != null) {
            JSONObject jsonObject1 = JSONObject.parseObject(mResult);
            remark = jsonObject1.getString("remark");
            article_use = jsonObject1.getString("article_use");
            mNode_name_id = jsonObject1.getString("node_name_id");
            node_name = jsonObject1.getString("node_name");
            total_money = jsonObject1.getString("total_money");
            payment = jsonObject1.getString("payment");
            List<String> img = JSON.parseArray(jsonObject1.getString("article_img"), String.class);
            mArticle_purchase = jsonObject1.getString("article_purchase");
            // The lines are parsed only so that their count can be shown; the raw string is what
            // gets sent.
            List<GoodsPurchaseBean> article_purchase_net = JSON.parseArray(mArticle_purchase, GoodsPurchaseBean.class);

            mTvApprovalFlow.setText(node_name);
            mTvAllPrice.setText(total_money);
            // The saved payment must be a number from 1 to 4; for example, "3" gives index 2, so
            // both the id and the label come from slot 2. Any other value throws.
            int pay = Integer.parseInt(payment);
            // The saved payment id is kept in mPayment alongside the label, so commit can send it
            // without the user picking again.
            mPayment = mPayId[pay - 1];
            mTvPayType.setText(mPayType[pay - 1]);
            mEtGoodsRemark.setText(remark);
            mTvPurchase.setText(article_purchase_net.size() + "");
            // Each saved image goes into the display list with the server prefix and into the
            // upload list as the bare name, so both lists grow at the same index.
            for (int i = 0; i < img.size(); i++) {
                mImageList.add("http://server.example/" + img.get(i));
                mImageList1.add(img.get(i));
            }
            mAdapter.notifyDataSetChanged();
            mEtGoodsName.setText(article_use);

        }

    }

    /**
     * The same ids are also wired by the binder, and each one reaches this switch.
     */
    @OnClick({R.id.titlebar_left_ll,R.id.rl_select_way, R.id.rl_purchase, R.id.rl_pay_type, R.id.ll_photo, R.id.tv_commit,R.id.titlebar_right_Txt})
    public void onClick(View view) {

        Intent  intent;
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.titlebar_right_Txt:
                intent = new Intent(this, GoodsUseRecordActivity.class);
                intent.putExtra("type", "1");//1.采购记录
                startActivity(intent);
                break;
            case R.id.rl_select_way:
                // The chooser's answer comes back under SELECT_WAY and replaces the node id and
                // label.
                intent = new Intent(this, ChooseApprovalFlowActivity.class);
                intent.putExtra("type",mType);
                startActivityForResult(intent,SELECT_WAY);
                break;
            case R.id.rl_purchase:
                intent = new Intent(this,GoodsPurchaseParticularsActivity.class);
                // The current lines are handed over so that the details screen starts from them;
                // its answer returns under SELECT_GOODS.
                intent.putExtra("article_purchase",mArticle_purchase);
                startActivityForResult(intent,SELECT_GOODS);

                break;
            case R.id.rl_pay_type:
                dialogSelect();
                break;
            case R.id.ll_photo:
                pickImage();
                break;
            case R.id.tv_commit:
                // The values are read now and captured as finals for the confirmation callback, so
                // later edits made while the dialog is open are not sent.
                final String name = mEtGoodsName.getText().toString();
                final String remark = mEtGoodsRemark.getText().toString();
                final String totalPrice = mTvAllPrice.getText().toString();

                // Checks run in this order and only the first empty field is reported; the total
                // price text is the proxy for having purchase lines.
                if (TextUtils.isEmpty(mPayment)) {
                    Toast.makeText(ModifyGoodsPurchaseActivity.this, "支付方式不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(name)) {
                    Toast.makeText(ModifyGoodsPurchaseActivity.this, "申请事由不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(totalPrice)) {
                    Toast.makeText(ModifyGoodsPurchaseActivity.this, "采购物品不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // ModifyApply runs only when the user confirms in the dialog.
                    ActivityUtil.dialog(ModifyGoodsPurchaseActivity.this, new ActivityUtil.onConfirmListener() {
                        @Override
                        public void confirmListener(Dialog dialog) {
                            ModifyApply(name,remark,totalPrice);
                        }
                    });
               }
                break;
        }

    }

    private void ModifyApply(String name, String remark, String totalPrice) {
        String url;
        listImgE = "";
        // Each server image name is followed by '#', so ["a.jpg", "b.jpg"] gives "a.jpg#b.jpg#"
        // and an empty list gives "".
        for (int i = 0; i < mImageList1.size(); i++) {
            listImgE = listImgE + mImageList1.get(i) + "#";
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        url = "http://server.example/apis/office-supplies/update-purchase";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("node_name_id", mNode_name_id);
        params.put("article_purchase",mArticle_purchase);
        params.put("apply_cause", name);
        params.put("total_money", totalPrice);
        params.put("payment", mPayment);
        params.put("remark", remark);
        params.put("item_id", mItem_id);
        params.put("str_img", listImgE);
        // If a file is missing, the exception is printed and the request still goes out, carrying
        // the files that were attached before it.
        try {
            checkFile(params);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The progress dialog is dismissed in both callbacks, so it closes whether or not the post
        // succeeds.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dlg.dismiss();
                // The body is read as JSON; only code "200" closes the screen, and the server's
                // message is shown in every success case.
                String json = new String(bytes);
                String code = JSONObject.parseObject(json).getString("code");
                String message = JSONObject.parseObject(json).getString("message");
                if ("200".equals(code)) {
                    finish();
                }
                Toast.makeText(ModifyGoodsPurchaseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                // On a transport failure the screen stays open with all its data, so the user can
                // send again.
                Toast.makeText(ModifyGoodsPurchaseActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Attaches the newly picked local files in order as img1, img2 and img3; with zero files, or
     * with more than three, nothing is attached.
     */
    private void checkFile(RequestParams params) throws FileNotFoundException {
        switch (mPaths.size()) {
            case 1:
                params.put("img1", new File(mPaths.get(0)));
                break;
            case 2:
                params.put("img1", new File(mPaths.get(0)));
                params.put("img2", new File(mPaths.get(1)));
                break;
            case 3:
                params.put("img1", new File(mPaths.get(0)));
                params.put("img2", new File(mPaths.get(1)));
                params.put("img3", new File(mPaths.get(2)));
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_IMAGE:
                    if (resultCode == RESULT_OK) {
                        // The picked paths are added both to the grid and to the new-file list
                        // that checkFile uploads.
                        mData = data.getStringArrayListExtra("select_result");
                        mImageList.addAll(mData);
                        mPaths.addAll(mData);
                        count += mPaths.size() + mImageList1.size();
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case SELECT_PHOTO:
                    if (resultCode == RESULT_OK) {
                        mPaths.clear();
                        count = 0;
                        String result = data.getStringExtra("result");
                        if ("deletl".equals(result)) {
                            mPaths.clear();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            finalPaths = data.getStringArrayListExtra("RESULT_LIST");
                            mPaths.addAll(finalPaths);
                            mImageList.addAll(finalPaths);
                            count = mPaths.size();
                            count = count + mImageList1.size();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case SELECT_GOODS:
                    // The details screen returns the new total, line count and JSON; the JSON
                    // replaces what commit will send.
                    String all_price = data.getStringExtra("all_price");
                    mArticle_purchase = data.getStringExtra("article_purchase");
                    String num = data.getStringExtra("num");
                    mTvAllPrice.setText(all_price);
                    mTvPurchase.setText(num);

                    break;

                case SELECT_WAY:
                    Intent intent = data;
                    // The new node id replaces the saved one for commit, and its name replaces the
                    // label shown.
                    mNode_name_id = intent.getExtras().getString("node_name_id");
                    mTvApprovalFlow.setText(intent.getExtras().getString("node_name"));

                    break;

            }

        }
    }

    private void dialogSelect() {
        View view = View.inflate(ModifyGoodsPurchaseActivity.this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(ModifyGoodsPurchaseActivity.this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        ViewGroup.LayoutParams para = lv.getLayoutParams();

        // With more than nine options the list is capped at nine 45dp rows; with the four options
        // here its height is left alone.
        if (mPayTypeList.size() > 9) {
            para.height = MathUtil.dip2px(ModifyGoodsPurchaseActivity.this, 45) * 9;
            lv.setLayoutParams(para);
        }

        DialogSelectAdapter adapter = new DialogSelectAdapter(mPayTypeList, ModifyGoodsPurchaseActivity.this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Both the id sent on commit and the label shown are taken from the chosen item.
                mPayment = mPayTypeList.get(position).key;
                mTvPayType.setText(mPayTypeList.get(position).val);
                dialog.cancel();

            }
        });
    }

    private void pickImage() {
        // When camera permission is missing, this click only asks for it and the picker does not
        // open.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // The previous selection is cleared so that the picker does not start with images that
            // were already added.
            if (mData != null) {
                mData.clear();
            }
            MultiImageSelector.create()
                    .showCamera(true)
                    .count(3 - mImageList.size())
                    .multi()
                    .origin(mData)
                    .start(this, REQUEST_IMAGE);
        }
    }

    @Override
    public void onBackPressed() {
        dialog(1);
    }

    /**
     * Type 1 asks whether to leave the edit and closes the screen on confirm; type 2 only closes
     * the dialog. The left button always just closes it.
     */
    private void dialog(final int type) {
        View view = View.inflate(ModifyGoodsPurchaseActivity.this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        if (1 == type) {
            tv_title.setText(R.string.determine_edit);
        } else if (2 == type) {
            tv_title.setText(R.string.determine_delete);
        }
        final Dialog dialog = new Dialog(ModifyGoodsPurchaseActivity.this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == type) {
                    finish();
                    dialog.cancel();
                } else if (2 == type) {

                    dialog.cancel();
                }
            }
        });
    }

    @Override
    public void ImageDeleteClickListener(int position) {
        if (position < mImageList1.size()) {
            mImageList1.remove(position);
            mImageList.remove(position);
            mAdapter.notifyDataSetChanged();
        } else {
            mImageList.remove(position);
            mPaths.remove(position - mImageList1.size());
            mAdapter.notifyDataSetChanged();
        }
    }
}
