/*
 * Lets the user fill in and submit a request to take out goods: one or more goods rows, a stated
 * use, a chosen approval flow and optional photos, all posted as form parameters. The goods rows
 * live in mlist, shown by CreateGoodsUseAdapter, and row edits come back through saveEditData and
 * saveEditData1. Photo paths live in mPaths, shown by the grid adapter. onActivityResult receives
 * the chosen flow id and the picked images from other screens. Commit checks the rows, the use
 * text and the flow, asks for confirmation, and then SendApply posts the form and closes the
 * screen when the server answers with code 200.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.talvalor.office.adapter.CreateGoodsUseAdapter;
import com.talvalor.office.adapter.GridViewAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.GoodsUseBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.colleagueView.MultiImageSelector;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.mListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class CreateGoodsUseActivity extends BaseActivity {
    /**
     * Request codes tell onActivityResult which screen is returning; SELECT_WAY is the
     * approval-flow chooser.
     */
    private static final int SELECT_WAY = 111;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    @Bind(R.id.rl_select_way)
    RelativeLayout mRlSelectWay;
    @Bind(R.id.et_goods_name)
    EditText mEtGoodsName;
    @Bind(R.id.lv_goods_use)
    mListView mLvGoodsUse;
    @Bind(R.id.ll_add_goods)
    LinearLayout mTvAddGoods;
    @Bind(R.id.et_goods_remark)
    EditText mEtGoodsRemark;
    @Bind(R.id.ll_photo)
    LinearLayout mLlPhoto;
    @Bind(R.id.gv_photo)
    mGridView mGvPhoto;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * These are the goods rows being edited. initView seeds the list with one empty row, and its
     * JSON form is sent as article_content.
     */
    private List<GoodsUseBean> mlist = new ArrayList<>();
    private CreateGoodsUseAdapter mGoodsUseAdapter;
    private String mUserID;
    private String mCompID;
    /**
     * This holds the id of the chosen approval flow. It stays null until the chooser returns, and
     * commit will not continue while it is null.
     */
    private String mNode_name_id;
    ArrayList<String> mData;
    /**
     * These are the paths of attached images, shared with the grid adapter, so every change to the
     * list must be followed by notifyDataSetChanged on mAdapter.
     */
    ArrayList<String> mPaths = new ArrayList<>();
    ArrayList<String> finalPaths;
    private GridViewAdapter mAdapter;
    private static final int SELECT_PHOTO = 114;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 112;//动态申请相机权限
    private static final int REQUEST_IMAGE = 113;//开启自定义相册
    private int count;
    /**
     * This value is passed to the approval-flow chooser as its type extra.
     */
    private String mType = "23";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goodsuse);
        // The fields must be bound before initView touches the views.
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        initView();
    }

    private void initView() {
        mAdapter = new GridViewAdapter(this, mPaths);
        mGvPhoto.setAdapter(mAdapter);
        // One blank row is added before the adapter is created, so the form opens with a row ready
        // to fill in.
        mlist.add(new GoodsUseBean());
        mGoodsUseAdapter = new CreateGoodsUseAdapter(CreateGoodsUseActivity.this, mlist);
        mLvGoodsUse.setAdapter(mGoodsUseAdapter);

        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("物品领用申请");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("领用记录");

        // Row and image deletions come back from the adapters by position and are removed from the
        // shared lists in place.
        mGoodsUseAdapter.setOnDeleteItemListener(new CreateGoodsUseAdapter.onDeleteItemListener() {
            @Override
            public void deleteItemListener(int position) {
                mlist.remove(position);
                mGoodsUseAdapter.notifyDataSetChanged();
            }
        });

        mAdapter.setOnImageDeleteClickListener(new GridViewAdapter.OnImageDeleteClickListener() {
            @Override
            public void ImageDeleteClickListener(int position) {
                mPaths.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick({R.id.tv_commit, R.id.ll_photo, R.id.titlebar_left_ll, R.id.rl_select_way, R.id.titlebar_right_Txt, R.id.ll_add_goods})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.rl_select_way:
                Intent intent = new Intent(CreateGoodsUseActivity.this, ChooseApprovalFlowActivity.class);
                intent.putExtra("type", mType);
                startActivityForResult(intent, SELECT_WAY);
                break;
            case R.id.titlebar_right_Txt:
                Intent intent2 = new Intent(CreateGoodsUseActivity.this, GoodsUseRecordActivity.class);
                intent2.putExtra("type", "0");
                startActivity(intent2);
                break;
            case R.id.ll_add_goods:
                GoodsUseBean bean = new GoodsUseBean();
                mlist.add(bean);
                mGoodsUseAdapter.notifyDataSetChanged();
                break;
            case R.id.ll_photo:
                pickImage();
                break;
            case R.id.tv_commit:
                // The values are read and the goods list is serialised before validation; the
                // confirm callback captures these final strings.
                final String use = mEtGoodsName.getText().toString().trim();
                final String remark = mEtGoodsRemark.getText().toString().trim();
                final String goods = JSON.toJSONString(mlist);

                // Each row must have a name, a number and units, and the first incomplete row
                // stops the commit with a toast. An empty list passes this check.
                for (int i = 0; i < mlist.size(); i++) {
                    String name = mlist.get(i).getName();
                    String num = mlist.get(i).getNum();
                    String units = mlist.get(i).getUnits();
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num) || TextUtils.isEmpty(units)) {
                        Toast.makeText(this, "物品名称,数量和单位不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(use)) {
                    Toast.makeText(this, "物品用途不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }

                if (mNode_name_id == null) {
                    Toast.makeText(this, "审批流不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }

                // Nothing is sent until the user confirms in the shared dialog.
                ActivityUtil.dialog(CreateGoodsUseActivity.this, new ActivityUtil.onConfirmListener() {
                    @Override
                    public void confirmListener(Dialog materialDialog) {
                        SendApply(use, remark, goods);
                    }
                });
        }
    }

    /*
    * 没有相机权限时先申请，否则打开相册选择图片
    * */
    private void pickImage() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            if (mData != null) {
                mData.clear();
            }
            // The picker is limited to the free slots; for example, with one image attached it
            // allows 3 - 1 = 2 more. mData, cleared above, is passed as the preselected set.
            MultiImageSelector.create().showCamera(true).count(3 - mPaths.size()).multi().origin(mData).start(this, REQUEST_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the previous flow choice and images are kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_WAY:
                    // The chooser returns both the id sent to the server and the name shown to the
                    // user.
                    mNode_name_id = data.getExtras().getString("node_name_id");
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    break;
                case REQUEST_IMAGE:
                    if (resultCode == RESULT_OK) {
                        mData = data.getStringArrayListExtra("select_result");
                        // New picks are appended to the existing paths instead of replacing them.
                        mPaths.addAll(mData);
                        count += mPaths.size();
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case SELECT_PHOTO:
                    if (resultCode == RESULT_OK) {
                        mPaths.clear();
                        count = 0;
                        String result = data.getStringExtra("result");
                        // A specific result marker means all images were removed, so the list
                        // stays empty and RESULT_LIST is not read.
                        if ("deletl".equals(result)) {
                            mPaths.clear();
                            mAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Otherwise the returned list replaces the paths that were cleared above.
                        finalPaths = data.getStringArrayListExtra("RESULT_LIST");
                        mPaths.addAll(finalPaths);
                        count = mPaths.size();
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    private void SendApply(String use, String remark, String goods) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.api-host.example/apis/office-supplies/receive";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("node_name_id", mNode_name_id);
        params.put("article_content", goods);
        params.put("article_use", use);
        params.put("remark", remark);
        // If an image file cannot be opened, the exception is printed and the form is still posted
        // with the images added before it.
        try {
            checkFile(params);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The progress dialog covers the form until one of the two callbacks dismisses it.
        final ProgressDialog dlg = ProgressDialog.show(CreateGoodsUseActivity.this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dlg.dismiss();
                String s = new String(bytes);
                // A body that is not JSON, or is empty, is reported the same way as a failed
                // request.
                String code;
                String message;
                try {
                    JSONObject obj = JSONObject.parseObject(s);
                    code = obj.getString("code");
                    message = obj.getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CreateGoodsUseActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only a 200 code closes the screen; the server's message is shown in either case.
                if ("200".equals(code)) {
                    finish();
                }
                Toast.makeText(CreateGoodsUseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                Toast.makeText(CreateGoodsUseActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void checkFile(RequestParams params) throws FileNotFoundException {
        // Images are attached as img1 to img3 in the order of mPaths. Paths beyond the third are
        // not attached, and with no paths the form has no image fields.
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

    /**
     * The row index is recovered from a combined position by taking position - 1 and dividing by
     * ten, so position 21 edits row 2. An index outside mlist throws, and the exception is only
     * printed.
     */
    public void saveEditData(int position, String name) {
        try {
            mlist.get((position - 1) / 10).setName(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This uses the same encoding, with the field type as the offset: type 2 sets the number and
     * type 3 the units. For example, position 32 with type 3 gives (32 - 3) / 10 = 2, which is row
     * 2. Other types are ignored.
     */
    public void saveEditData1(int position, String type, String value) {
        try {
            if ("2".equals(type)) {
                mlist.get((position - 2) / 10).setNum(value);
            } else if ("3".equals(type)) {
                mlist.get((position - 3) / 10).setUnits(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back goes through the same confirmation dialog as the title-bar back button instead of
     * closing at once.
     */
    @Override
    public void onBackPressed() {
        dialog(1);
    }

    /**
     * Builds a two-button dialog. For type 1 it asks about leaving the edit, and its right button
     * finishes the activity; for type 2 the right button only closes the dialog. The left button
     * only cancels.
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
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
