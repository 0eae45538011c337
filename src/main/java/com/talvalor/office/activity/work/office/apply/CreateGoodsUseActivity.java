/*
 * Screen for creating a goods-use request. It holds a growable list of item rows (name, num,
 * units), two text fields, an approval flow chosen in another activity, and up to three photos
 * picked through PictureSelector. Row edits come back from the list adapter through saveEditData
 * and saveEditData1, which decode a position value into a row of mlist. The approval choice and
 * photo picks arrive in onActivityResult and update node_name_id and selectList. submit checks
 * these values in a fixed order, serializes mlist to JSON and posts everything as one multipart
 * form; on a success code it broadcasts "finish" over EventBus and closes.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.CreateGoodsUseAdapter;
import com.talvalor.office.adapter.GridImageAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.GoodsUseEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mListView;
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

public class CreateGoodsUseActivity extends BaseActivity {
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
    @Bind(R.id.et_goods_name)
    EditText mEtGoodsName;
    @Bind(R.id.lv_goods_use)
    mListView mLvGoodsUse;
    @Bind(R.id.ll_add_goods)
    LinearLayout mLlAddGoods;
    @Bind(R.id.et_goods_remark)
    EditText mEtGoodsRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * Read once in onCreate from SharedPutils preferences and sent as company_id on submit.
     */
    private String mCompany_id;
    private String mUserID;
    private GridImageAdapter mAdapter;
    /**
     * Caps both the grid adapter's slots and the gallery picker's selection, so the two limits
     * stay equal.
     */
    private int maxSelectNum = 3;
    /**
     * Must differ from PictureConfig.CHOOSE_REQUEST, since onActivityResult switches on both
     * codes.
     */
    private final static int SELECT_APPROVE_FLOW = 111;
    /**
     * Replaced by a new list in onActivityResult, so the preview clicks, submit and the picker all
     * read this field rather than keeping their own reference.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Empty until an approval flow comes back; submit refuses to send while it is empty.
     */
    private String node_name_id = "";  //审批节点id
    private String mType="23"; //type：审批类型
    /**
     * Shared with CreateGoodsUseAdapter; row edits, additions and deletions all change it in place
     * and then notify the adapter.
     */
    private List<GoodsUseEntity> mlist=new ArrayList<>();
    private CreateGoodsUseAdapter mGoodsUseAdapter;
    /**
     * Rebuilt from selectList on each submit and cleared first, so a second submit does not attach
     * the photos twice.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goodsuse);
        // Must follow setContentView so the required views exist; initView then relies on these
        // fields.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("新建物品领用申请");
        mTvRight.setText("领用记录");
        mRlRight.setVisibility(View.VISIBLE);
        // Starts with one blank row so the form always offers an item to fill in.
        mlist.add(new GoodsUseEntity());
        mGoodsUseAdapter = new CreateGoodsUseAdapter(this, mlist);
        mGoodsUseAdapter.setOnDeleteItemListener(new CreateGoodsUseAdapter.onDeleteItemListener() {
            @Override
            public void deleteItemListener(int postion) {
                // Deleting the last row leaves mlist empty; submit's row check then has nothing to
                // reject and lets the request through.
                mlist.remove(postion);
                mGoodsUseAdapter.notifyDataSetChanged();
            }
        });
        mLvGoodsUse.setAdapter(mGoodsUseAdapter);
        mAdapter = new GridImageAdapter(context, onAddPicClickListener);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapter);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(maxSelectNum);
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // The position is used directly as an index into selectList.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // Values other than 1, 2 and 3 match no case and open no preview.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            //预览图片
                            PictureSelector.create(CreateGoodsUseActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CreateGoodsUseActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CreateGoodsUseActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_select_way, R.id.ll_add_goods, R.id.tv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                Intent intent=new Intent(this,GoodsUseRecordActivity.class);
                intent.putExtra("type","0");
                startActivity(intent);
                break;
            case R.id.ll_select_way:
                Intent intent1 = new Intent(this, ApprovalProcessActivity.class);
                intent1.putExtra("type", mType);
                // The result is handled in onActivityResult under SELECT_APPROVE_FLOW.
                startActivityForResult(intent1, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_add_goods:
                GoodsUseEntity goodsUseEntity = new GoodsUseEntity();
                // New rows are blank and must be filled in before submit accepts them.
                mlist.add(goodsUseEntity);
                mGoodsUseAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_commit:
                submit();
                break;

        }
    }

    /**
     * 提交物品领用申请
     */
    private void submit() {
        // The text from mEtGoodsName is sent as article_use and must be non-empty;
        // mEtGoodsRemark's text is sent as remark and may be empty.
        String remark = mEtGoodsName.getText().toString().trim();
        String desc = mEtGoodsRemark.getText().toString().trim();
        // Serialized before the checks, but sent only if all of them pass.
        String article_content = JSON.toJSONString(mlist);
        int num = 0;
        // Stops at the first row with an empty name, num or units; with two rows where row 1 lacks
        // units, the toast appears and nothing is sent.
        for (int i = 0; i < mlist.size(); i++) {
            String name = mlist.get(i).getName();
            String num_item = mlist.get(i).getNum();
            String units = mlist.get(i).getUnits();
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(num_item)
                    || TextUtils.isEmpty(units)) {
                Toast.makeText(this, "物品领用明细不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

        }

        //审批流程
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if (TextUtils.isEmpty(remark)) {
            Toast.makeText(this, "请输入物品用途", Toast.LENGTH_SHORT).show();
            return;
        }

        // Dismissed in both onError and onResponse, so every finished request clears it.
        showWaitDialog("", false, null);

        Map<String, String> map = new HashMap<String, String>();
        map.put("user_id", mUserID);
        map.put("company_id", mCompany_id);
        map.put("node_name_id", node_name_id);
        map.put("article_content", article_content);
        map.put("article_use", remark);
        map.put("remark", desc);

        PostFormBuilder builder = OkHttpUtils.post();
        files.clear();
        for (LocalMedia media : selectList) {
            File file = new File(media.getPath());
            files.add(file);
        }
        // Parts are numbered from 1: three photos go out as img1, img2 and img3 with file names
        // image1, image2 and image3.
        for (int i = 0; i < files.size(); i++) {
            int j = i + 1;
            builder.addFile("img" + j, "image" + j, files.get(i));
        }

        builder.url("http://api.example/apis/office-supplies/receive").params(map).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dismissDialog();
                        showLog(s);
                        try {
                            // A body that is not a JSON object makes parsing throw, and the catch
                            // shows the server-error toast instead.
                            String status = JSONObject.parseObject(s).getString("code");
                            String message = JSONObject.parseObject(s).getString("message");
                            // The "finish" event is posted before this screen closes.
                            if (getString(R.string.SUCCESS_CODE).equals(status)) {
                                EventBus.getDefault().post("finish");
                                finish();
                            }

                            // Shown on success and failure alike, so on failure the server's
                            // message is the only reason the user sees.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void leave() {
        // Button index 1 confirms leaving; index 0 or cancelling only closes the dialog and keeps
        // the form.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog alterDialog, int position, Object tag) {
                alterDialog.dismiss();
                if (position == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog alterDialog, Object tag) {
                alterDialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * 给列表赋值
     *
     * @param position
     * @param content
     */
    public void saveEditData(int position, String content) {
        try {
            // Decodes position as row*10+1: position 21 gives (21-1)/10 = 2, so row 2 gets the
            // name. An index outside mlist throws and is caught, leaving the list unchanged.
            int real_pos = (position - 1) / 10;
            mlist.get(real_pos).setName(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same encoding with the tag as offset: tag "2" and position 13 give (13-2)/10 = 1
     * and set row 1's num, and tag "3" sets units the same way. Any other tag changes nothing.
     */
    public void saveEditData1(int position, String tag, String content) {

        try {
            if ("2".equals(tag)) {
                int real_pos = (position - 2) / 10;
                mlist.get(real_pos).setNum(content);
            } else if ("3".equals(tag)) {
                int real_pos = (position - 3) / 10;
                mlist.get(real_pos).setUnits(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back button goes through the same confirmation as the header back button.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early, so the previous approval flow or photo set is kept.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case SELECT_APPROVE_FLOW:
                // node_name_id is what submit sends; node_name is only shown.
                node_name_id = data.getExtras().getString("node_name_id");
                mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                break;
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();
                DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                break;
        }
    }

    /**
     * Called from the grid adapter's add slot; the current selection is passed in, and the result
     * comes back to onActivityResult under CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create(CreateGoodsUseActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)// 每行显示个数
                    .selectionMode(2)// 多选 or 单选
                    .compressGrade(3)// 压缩等级
                    .isCamera(true)// 是否显示拍照按钮
                    .isGif(true)// 是否显示gif图片
                    .selectionMedia(selectList)// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code

        }
    };

}
