/*
 * Lets a user edit an existing goods-requisition request. It fills the form from a JSON record
 * passed in the launching Intent, lets the user add, edit and delete goods rows, change the
 * approval flow, and add or remove up to three photos, then posts the update to the server. Images
 * live in parallel lists: mImageList1 holds server names kept from the record, mPaths holds newly
 * picked local paths, and mImageList holds what the grid shows, with server images first. On
 * commit, rows, purpose and approval flow are validated, and a confirm dialog then triggers
 * ModifyApply.
 */
package com.talvalor.office.activity.work.goods_use;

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
import com.talvalor.office.adapter.GoodsModifierGridViewAdapter;
import com.talvalor.office.adapter.ModifyGoodsUseAdapter;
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

/**
 * 编辑物品领用申请
 */
public class ModifyGoodsUseActivity extends BaseActivity implements GoodsModifierGridViewAdapter.OnImageDeleteClickListener {

    /**
     * These request codes let onActivityResult and the permission request tell their callers
     * apart, so each value must stay distinct.
     */
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 112;
    private static final int REQUEST_IMAGE = 113;
    private static final int SELECT_PHOTO = 114;
    private static final int SELECT_WAY = 111;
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
     * Goods rows shown by mLvGoodsUse. The adapter holds this same list, so each change here is
     * followed by notifyDataSetChanged.
     */
    private List<GoodsUseBean> mlist = new ArrayList<>();
    private GoodsModifierGridViewAdapter mAdapter;
    private String mUserID;
    private String mCompID;
    /**
     * Local file paths picked in this session. checkFile uploads them, and their order matches
     * their order at the tail of mImageList.
     */
    ArrayList<String> mPaths = new ArrayList<>();
    ArrayList<String> finalPaths;
    ArrayList<String> mData;
    private int count;
    /**
     * Sent as the type extra when choosing an approval flow; the chooser's answer comes back under
     * SELECT_WAY.
     */
    private String mType = "23";//审批流的type
    private ModifyGoodsUseAdapter mGoodsUseAdapter;
    /**
     * Starts from the record and is replaced by the chooser's result; commit refuses to proceed
     * while it is null.
     */
    private String mNode_name_id;
    /**
     * Grid display list: record images come first, prefixed with the server base address, followed
     * by picked local paths. mImageList1 holds the bare server names for the first entries, index
     * for index.
     */
    ArrayList<String> mImageList;
    ArrayList<String> mImageList1;
    private String mItem_id;
    /**
     * Rebuilt on each submit from the kept server image names, each followed by '#'.
     */
    private String listImgE = "";
    private String mResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goodsuse);
        mImageList = new ArrayList<>();
        mImageList1 = new ArrayList<>();
        // Binding must come after setContentView, because the generated binder looks each view up
        // in the inflated layout.
        ButterKnife.bind(this);
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        // The result extra carries the JSON record being edited, and item_id identifies it in the
        // update request. Without a result extra the form starts empty.
        mResult = getIntent().getStringExtra("result");
        mItem_id = getIntent().getStringExtra("item_id");

        initView();
    }

    private void initView() {
        // Both image lists are handed to the grid adapter, so every later addition or removal here
        // is followed by notifyDataSetChanged.
        mAdapter = new GoodsModifierGridViewAdapter(this, mImageList, mImageList1);
        mAdapter.setOnImageDeleteClickListener(this);
        mGvPhoto.setAdapter(mAdapter);
        mGoodsUseAdapter = new ModifyGoodsUseAdapter(this, mlist);
        mLvGoodsUse.setAdapter(mGoodsUseAdapter);
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("编辑物品领用申请");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("领用记录");
        // Row deletion is handled here: the bean at the given position is removed from mlist and
        // the list is redrawn.
        mGoodsUseAdapter.setOnDeleteItemListener(new ModifyGoodsUseAdapter.onDeleteItemListener() {
            @Override
            public void deleteItemListener(int position) {
                mlist.remove(position);
                mGoodsUseAdapter.notifyDataSetChanged();
            }
        });
//      获取之前得到的网络数据 并进行设置。
        if (mResult != null) {
            // fastjson parses the record. article_img arrives as a JSON-array string and is
            // replaced by an empty list when missing, so a record with no photos shows an empty
            // grid.
            JSONObject result = JSONObject.parseObject(mResult);
            String remark = result.getString("remark");
            String article_use = result.getString("article_use");
            mNode_name_id = result.getString("node_name_id");
            String node_name = result.getString("node_name");
            List<String> img = JSON.parseArray(result.getString("article_img"), String.class);
            if (img == null) {
                img = new ArrayList<>();
            }
            List<GoodsUseBean> article_content = JSON.parseArray(result.getString("article_content"), GoodsUseBean.class);
            mTvApprovalFlow.setText(node_name);
            mEtGoodsRemark.setText(remark);
            mlist.addAll(article_content);
            // Each server image goes into both lists at the same index. For example, names [a.jpg,
            // b.jpg] give two display URLs and mImageList1 = [a.jpg, b.jpg], which
            // ImageDeleteClickListener relies on.
            for (int i = 0; i < img.size(); i++) {
                mImageList.add("http://app.workplace.example/" + img.get(i));
                mImageList1.add(img.get(i));
            }

            mAdapter.notifyDataSetChanged();
            mEtGoodsName.setText(article_use);

        }

    }

    @OnClick({R.id.tv_commit, R.id.ll_photo, R.id.titlebar_left_ll, R.id.rl_select_way, R.id.titlebar_right_Txt, R.id.ll_add_goods})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                // Texts are read and the rows are serialized to JSON when commit is tapped; the
                // final locals carry that snapshot into the confirm callback.
                final String use = mEtGoodsName.getText().toString().trim();
                final String remark = mEtGoodsRemark.getText().toString().trim();
                final String goods = JSON.toJSONString(mlist);
                // Every row needs both a name and a quantity, and the first incomplete row stops
                // the submit. An empty goods list passes this check.
                for (int i = 0; i < mlist.size(); i++) {
                    String name = mlist.get(i).getName();
                    String num = mlist.get(i).getNum();
                    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num)) {
                        Toast.makeText(this, "物品名称和数量不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (TextUtils.isEmpty(use)) {
                    Toast.makeText(this, "物品用途不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mNode_name_id == null) {
                    Toast.makeText(this, "审批流不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Nothing is sent until the user confirms in the dialog.
                ActivityUtil.dialog(ModifyGoodsUseActivity.this, new ActivityUtil.onConfirmListener() {
                    @Override
                    public void confirmListener(Dialog dialog) {
                        ModifyApply(use, remark, goods);
                    }
                });

                break;
            case R.id.ll_photo:
                pickImage();
                break;
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.rl_select_way:
                Intent intent = new Intent(ModifyGoodsUseActivity.this, ChooseApprovalFlowActivity.class);
                intent.putExtra("type", mType);
                startActivityForResult(intent, SELECT_WAY);
                break;
            case R.id.titlebar_right_Txt:
                Intent intent1 = new Intent(ModifyGoodsUseActivity.this, GoodsUseRecordActivity.class);
                intent1.putExtra("type", "0");
                startActivity(intent1);
                break;
            // Adds a blank row, which commit rejects until its name and quantity are filled.
            case R.id.ll_add_goods:
                GoodsUseBean bean = new GoodsUseBean();
                mlist.add(bean);
                mGoodsUseAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    private void pickImage() {

        // 没有相机权限时进行运行时权限申请
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA},
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // mData is cleared so the picker opens with no preselection; before the first pick it
            // is still null.
            if (mData != null) {
                mData.clear();
            }
            // The count caps the total at three images: with one image already in the grid, at
            // most two more can be chosen.
            MultiImageSelector.create()
                    .showCamera(true) // show camera or not
                    .count(3 - mImageList.size())
                    .multi() // multi mode
                    .origin(mData) // original select data set
                    .start(this, REQUEST_IMAGE);
        }
    }

    /**
     * 点击的弹出框返回的
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_IMAGE:
                    if (resultCode == RESULT_OK) {
                        // Get the result list of select image paths
                        mData = data.getStringArrayListExtra("select_result");

                        // Picked paths are appended both to the grid and to the upload list, which
                        // keeps local entries after server ones in mImageList.
                        mImageList.addAll(mData);
                        mPaths.addAll(mData);
                        count += mPaths.size() + mImageList1.size();
                        //notify system the image has change
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case SELECT_PHOTO:
                    if (resultCode == RESULT_OK) {
                        // SELECT_PHOTO resets the local upload list. The special result value
                        // compared below leaves mPaths empty; otherwise RESULT_LIST becomes the
                        // new local set.
                        mPaths.clear();
                        count = 0;
                        //从跳转页面中获取被删除图片的地址列表
                        String result = data.getStringExtra("result");
                        if ("deletl".equals(result)) {
                            mPaths.clear();
                            mAdapter.notifyDataSetChanged();
                            break;
                        } else {
                            finalPaths = data.getStringArrayListExtra("RESULT_LIST");

                            mPaths.addAll(finalPaths);

                            mImageList.addAll(finalPaths);
                            count = mPaths.size() + mImageList1.size();
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case SELECT_WAY:
                    // The chosen node id replaces the one from the record and is what ModifyApply
                    // sends; its name is shown to the user.
                    mNode_name_id = data.getExtras().getString("node_name_id");
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    break;
                default:
                    break;
            }
        }
    }


    private void ModifyApply(String use, String remark, String goods) {
        // Joins the kept server names, each followed by '#': [a.jpg, b.jpg] becomes
        // "a.jpg#b.jpg#", and no kept images gives an empty string. Resetting first stops a second
        // submit from appending to the first.
        listImgE = "";
        for (int i = 0; i < mImageList1.size(); i++) {
            listImgE = listImgE + mImageList1.get(i) + "#";
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workplace.example/apis/office-supplies/update-receive";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("node_name_id", mNode_name_id);
        params.put("article_content", goods);
        params.put("article_use", use);
        params.put("remark", remark);
        params.put("item_id", mItem_id);
        params.put("str_img", listImgE);


        // A missing local file is only logged. The request is still sent, carrying whatever images
        // were attached before the failure.
        try { // 获取图片的地址
            checkFile(params);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //显示进程框
        final ProgressDialog dlg = ProgressDialog.show(ModifyGoodsUseActivity.this, "", "请稍等");
        //创建请求
        client.post(url, params, new AsyncHttpResponseHandler() {

            //请求成功，且服务器返回数据
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                String json = new String(responseBody);
                // The body is parsed as JSON. Only code "200" closes the screen, and the server's
                // message is shown either way.
                String code = JSONObject.parseObject(json).getString("code");
                String message = JSONObject.parseObject(json).getString("message");

                if ("200".equals(code)) {
                    finish();
                }
                Toast.makeText(ModifyGoodsUseActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            //请求失败
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                // Any transport or HTTP failure gets the same network hint, and the screen stays
                // open for a retry.
                Toast.makeText(ModifyGoodsUseActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @param params 对图片位置进行判断存放，共3个
     * @throws FileNotFoundException
     */
    private void checkFile(RequestParams params) throws FileNotFoundException {
        // Attaches local images as img1 to img3 in pick order. With no local images, or more than
        // three, nothing is attached.
        switch (mPaths.size()) {
            case 1:
                File file = new File(mPaths.get(0));
                params.put("img1", file);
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
            default:
                break;
        }
    }

    /**
     * 保存调整后的物品名
     */
    public void saveEditData(int position, String str) {
        try {
            // position is decoded as (position - 1) / 10 to find the row, so 21 selects row 2. An
            // out-of-range row throws inside the try and is only logged.
            mlist.get((position - 1) / 10).setName(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存调整后的数量和单位
     */
    public void saveEditData1(int position, String type, String str) {
        try {
            // type picks the field and the offset to subtract: "2" sets the quantity of row
            // (position - 2) / 10, and "3" sets the unit of row (position - 3) / 10. For example,
            // 12 with "2" updates row 1's quantity. Any other type changes nothing.
            if ("2".equals(type)) {
                mlist.get((position - 2) / 10).setNum(str);
            } else if ("3".equals(type)) {
                mlist.get((position - 3) / 10).setUnits(str);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击返回键 会弹出是否确认要编辑
     */
    @Override
    public void onBackPressed() {

        // Back goes through a confirm dialog instead of closing at once.
        dialog(1);
    }

    private void dialog(final int type) {
        // 加载布局文件
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        // Type 1 asks whether to leave the edit and type 2 asks about deletion; other values keep
        // the title as inflated.
        if (1 == type) {
            tv_title.setText(R.string.determine_edit);
        } else if (2 == type) {
            tv_title.setText(R.string.determine_delete);
        }

        // 显示dialog
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        // The left button only closes the dialog.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button finishes the activity for type 1; for type 2 it only closes the
                // dialog.
                if (1 == type) {
                    finish();
                    dialog.cancel();
                } else if (2 == type) {
                    dialog.cancel();
                }
            }
        });

    }

    /**
     * 图像点击删除图标时的回调
     *
     * @param position
     */
    @Override
    public void ImageDeleteClickListener(int position) {
        // Positions below mImageList1.size() are server images and are removed from both lists at
        // the same index. Later positions are local picks, whose index in mPaths is the position
        // minus the server count: with 2 server images and 1 pick, position 2 removes mPaths[0].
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
