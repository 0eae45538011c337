/*
 * Drives a form for requesting a goods purchase and submitting it to a server. onCreate binds the
 * views and reads the user and company ids, then initView fills the payment options and the photo
 * grid. onClick dispatches taps: some rows open other screens for a result, and onActivityResult
 * stores what they return (approval flow id, goods data and total, picked image paths) in fields.
 * Submitting checks those fields, asks for confirmation, and then SendApply posts them with up to
 * three images; a server code of "200" closes the screen.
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

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.adapter.GridViewAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.colleagueView.MultiImageSelector;
import com.talvalor.office.view.mGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.apache.http.Header;

public class CreateGoodsPurchaseActivity extends BaseActivity {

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
    EditText mEtGoodsRemark;
    @Bind(R.id.ll_photo)
    LinearLayout mLlPhoto;
    @Bind(R.id.gv_photo)
    mGridView mGvPhoto;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * Request codes; each must be distinct so onActivityResult and the permission request can tell
     * the replies apart.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 112;
    private static final int REQUEST_IMAGE = 113;
    private static final int SELECT_PHOTO = 114;
    private static final int SELECT_WAY = 111;
    private static final int SELECT_GOODS = 110;
    private String mUserID;
    private String mCompID;

    private GridViewAdapter mAdapter;
    /**
     * Approval flow id from the chooser; it stays null until one is picked, and submitting is
     * refused while it is null.
     */
    private String mNode_name_id;


    /**
     * Parallel arrays: index i pairs a displayed payment label with the id sent to the server, so
     * both must keep the same length and order; initView copies them into mPayTypeList.
     */
    private String[] mPayType = {"对公转账", "现金", "支付宝", "微信"};
    private String[] mPayId = {"1", "2", "3", "4"};
    private ArrayList<JsonUtil.Item> mPayTypeList = new ArrayList<>();

    /**
     * Paths last returned by the image picker; pickImage clears it and passes it as the picker's
     * starting selection.
     */
    ArrayList<String> mData;
    ArrayList<String> finalPaths ;
    /**
     * Paths of the currently attached images, shown by the grid adapter that was built on this
     * same list, so every change must be followed by notifyDataSetChanged.
     */
    ArrayList<String> mPaths = new ArrayList<>();
    private int count;

    /**
     * Type code passed to the approval-flow chooser.
     */
    private String mType = "24";
    /**
     * Empty until a payment option is picked; commit refuses to proceed while it is empty.
     */
    private String mPayment="";
    /**
     * Goods detail string returned by the goods screen, handed back to that screen when it is
     * reopened and sent as-is on submit.
     */
    private String mArticle_purchase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goodspurchase);
        // Views must be bound before initView, which dereferences them.
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        initView();
    }

    /**
     * Runs once from onCreate; calling it again would append the four payment options a second
     * time.
     */
    private void initView() {
        for (int i = 0; i < mPayType.length; i++) {
            JsonUtil.Item item = new JsonUtil.Item();
            item.key = mPayId[i];
            item.val = mPayType[i];
            mPayTypeList.add(item);
        }
        mAdapter = new GridViewAdapter(this, mPaths);
        mGvPhoto.setAdapter(mAdapter);

        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("物品采购申请");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("采购记录");

        // Removing by grid position keeps mPaths and the displayed thumbnails in step, because the
        // adapter reads the same list.
        mAdapter.setOnImageDeleteClickListener(new GridViewAdapter.OnImageDeleteClickListener() {
            @Override
            public void ImageDeleteClickListener(int position) {
                mPaths.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Every bound clickable view lands here; the switch on view id decides the action, and the
     * back arrow shares onBackPressed's leave-confirmation dialog.
     */
    @OnClick({ R.id.rl_purchase, R.id.ll_photo, R.id.tv_commit,
            R.id.titlebar_left_ll, R.id.rl_select_way, R.id.rl_pay_type,
            R.id.titlebar_right_Txt})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.rl_select_way:
                Intent select_wag = new Intent(this,
                        ChooseApprovalFlowActivity.class);
                select_wag.putExtra("type", mType);
                startActivityForResult(select_wag, SELECT_WAY);
                break;
            case R.id.rl_purchase:
                Intent purchase = new Intent(this, GoodsPurchaseParticularsActivity.class);
                purchase.putExtra("article_purchase",mArticle_purchase);
                startActivityForResult(purchase, SELECT_GOODS);
                break;
            case R.id.titlebar_right_Txt:
                Intent i=new Intent(this,GoodsUseRecordActivity.class);
                i.putExtra("type","1");
                startActivity(i);
                break;
            case R.id.rl_pay_type:
                dialogSelect();
                break;
            // Checks run in a fixed order and show one message at a time: payment first, then the
            // cause text, then the total price (empty until goods were chosen), then the approval
            // flow.
            case R.id.tv_commit:
                final String goods_name = mEtGoodsName.getText().toString();
                final String goods_remark = mEtGoodsRemark.getText().toString();
                final String totalPrice = mTvAllPrice.getText().toString();
                if (TextUtils.isEmpty(mPayment)) {
                    Toast.makeText(this, "支付方式不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(goods_name)) {
                    Toast.makeText(this, "申请事由不能为空", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(totalPrice)) {
                    Toast.makeText(this, "采购物品不能为空", Toast.LENGTH_SHORT).show();
                } else if (mNode_name_id==null) {
                    Toast.makeText(this, "审批流不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Nothing is sent until the user confirms in the shared dialog; the values
                    // read above are captured as final for that callback.
                    ActivityUtil.dialog(CreateGoodsPurchaseActivity.this, new ActivityUtil.onConfirmListener() {
                            @Override
                            public void confirmListener(Dialog dialog) {
                                SendApply(goods_name,goods_remark,totalPrice);
                            }
                        });
                }
                break;
            case R.id.ll_photo:
                pickImage();
                break;
            default:
                break;
        }

    }

    /**
     * Builds a form from the fields and arguments and posts it asynchronously; a progress dialog
     * covers the screen until either callback dismisses it.
     */
    private void SendApply(String goods_name,  String goods_remark,  String totalPrice) {
        AsyncHttpClient client=new AsyncHttpClient();
        RequestParams params=new RequestParams();
        String url= "http://app.purchase-portal.example/apis/office-supplies/purchase";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("node_name_id", mNode_name_id);
        params.put("article_purchase", mArticle_purchase);
        params.put("apply_cause", goods_name);
        params.put("total_money", totalPrice);
        params.put("payment", mPayment);
        params.put("remark", goods_remark);

        // If an image file cannot be opened, the exception is printed and the request still goes
        // out, carrying only the images added before it.
        try {
            checkFile(params);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                String jsonBack = new String(responseBody);
                String code = JSONObject.parseObject(jsonBack).getString("code");
                String msg = JSONObject.parseObject(jsonBack).getString("message");
                // Only the string code "200" finishes the activity; the server message is toasted
                // on every success callback, whether or not the screen closes. Example: a body
                // with code 200 and message ok closes the form and shows ok.
                if("200".equals(code)){
                    finish();
                }
                Toast.makeText(CreateGoodsPurchaseActivity.this,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                Toast.makeText(CreateGoodsPurchaseActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Attaches each image path as img1 to img3 in list order; with an empty list nothing is added,
     * and the switch has no case beyond three.
     */
    private void checkFile(RequestParams params) throws FileNotFoundException {
        switch (mPaths.size()){
            case 1:
                params.put("img1",new File(mPaths.get(0)));
                break;
            case 2:
                params.put("img1",new File(mPaths.get(0)));
                params.put("img2",new File(mPaths.get(1)));
                break;
            case 3:
                params.put("img1",new File(mPaths.get(0)));
                params.put("img2",new File(mPaths.get(1)));
                params.put("img3",new File(mPaths.get(2)));
                break;
        }
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled chooser leaves the previous
     * values in place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    if (resultCode == RESULT_OK) {
                        // New picks are appended to the existing paths; the picker was limited to
                        // the remaining slots, so the total stays within three.
                        mData = data.getStringArrayListExtra("select_result");
                        mPaths.addAll(mData);
                        count += mPaths.size();
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case SELECT_PHOTO:
                    if (resultCode == RESULT_OK) {
                        // This branch replaces the whole list: a result of the marker string
                        // empties it, otherwise RESULT_LIST becomes the new set of paths.
                        mPaths.clear();
                        count = 0;
                        String j = data.getStringExtra("result");
                        if ("deletl".equals(j)) {
                            mPaths.clear();
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        finalPaths = data.getStringArrayListExtra("RESULT_LIST");
                        mPaths.addAll(finalPaths);
                        count = mPaths.size();
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // Stores the flow id for submission and shows its name; both come from the
                // returned extras.
                case SELECT_WAY:
                    mNode_name_id = data.getExtras().getString("node_name_id");
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    break;
                // all_price fills the total that commit checks, num is shown in the purchase row,
                // and article_purchase is kept for the request.
                case SELECT_GOODS:
                    String all_price = data.getStringExtra("all_price");
                    mArticle_purchase = data.getStringExtra("article_purchase");
                    String num = data.getStringExtra("num");
                    mTvAllPrice.setText(all_price);
                    mTvPurchase.setText(num);
                    break;
            }
        }
    }

    /**
     * Shows the payment options in a list dialog; a list longer than nine items is capped at nine
     * rows of 45dp and scrolls, while shorter lists keep the layout's own height.
     */
    private void dialogSelect() {
        View view = View.inflate(this, R.layout.dialog_lv, null);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        ViewGroup.LayoutParams para = lv.getLayoutParams();
        if (mPayTypeList.size() > 9) {
            para.height = MathUtil.dip2px(this, 45) * 9;
            lv.setLayoutParams(para);
        }
        DialogSelectAdapter adapter = new DialogSelectAdapter(mPayTypeList, this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the option's id for the request and its label for display. Example:
                // tapping the third row sets mPayment to "3".
                mPayment = mPayTypeList.get(position).key;
                mTvPayType.setText(mPayTypeList.get(position).val);
                dialog.cancel();
            }
        });
    }

    /**
     * Without camera permission only the permission request is made and no picker opens. Otherwise
     * the picker allows 3 minus the attached count, for example one more image when two are
     * already attached.
     */
    private void pickImage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // Clearing the previous result means the picker starts with no preselected images.
            if (mData != null) {
                mData.clear();
            }
            MultiImageSelector.create().showCamera(true).count(3 - mPaths.size())
                    .multi().origin(mData).start(this, REQUEST_IMAGE);
        }
    }

    /**
     * A back press asks for confirmation instead of leaving immediately.
     */
    @Override
    public void onBackPressed() {
        dialog(1);
    }

    /**
     * Two-button dialog: type 1 asks to confirm leaving and its right button finishes the
     * activity; type 2 shows a delete prompt and only closes. The left button always just cancels.
     */
    private void dialog(final int type) {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        if (1 == type) {
            tv_title.setText(R.string.determine_edit);
        } else if (2 == type) {
            tv_title.setText(R.string.determine_delete);
        }
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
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

}
