/*
 * Edits an existing goods-use approval request: the screen is pre-filled from a JSON string passed
 * in the intent, the user changes the item rows, purpose, remark, photos and approval flow, and
 * submit posts everything as a multipart form to the update endpoint. Two lists track photos:
 * selectList holds every shown image, while old_list holds only the server paths that are kept,
 * and the delete and picker handlers keep them aligned with server images first. Row edits come
 * back from the list adapter through saveEditData and saveEditData1, which write into mlist, the
 * same list serialised on submit. A successful reply posts an event for other screens and closes
 * this one.
 */
package com.talvalor.office.activity.work.approve;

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
import com.talvalor.office.activity.work.office.apply.GoodsUseRecordActivity;
import com.talvalor.office.adapter.ModifyGoodsUseAdapter;
import com.talvalor.office.adapter.ModifyGridImageAdapter;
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

/**
 * Relies on BaseActivity for context, TAG, dialogs and logging; views are bound by ButterKnife in
 * onCreate and must exist before initView runs.
 */
public class ModifyGoodsUseActivity extends BaseActivity {
    /**
     * Request code for picking the approval flow; PictureConfig.CHOOSE_REQUEST is used separately for the image picker, so
     * the two must stay distinct.
     */
    private static final int SELECT_APPROVE_FLOW = 111;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.ll_select_way)
    LinearLayout mLlSelectWay;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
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
    private ModifyGridImageAdapter mAdapter;
    /**
     * One limit is passed both to the image grid and to the picker, so the grid's add cell and the
     * picker's selection agree on three images.
     */
    private int maxSelectNum = 3;
    /**
     * Every image shown in the grid; entries whose path contains "storage" are treated as newly
     * picked local files, the others as server images already attached to the request.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Id of the chosen approval node; stays empty until it is pre-filled or returned from the flow
     * picker, and submit refuses to send while it is empty.
     */
    private String node_name_id = "";
    private String mType = "23"; //申请物品领用类型
    private String mCompany_id;
    private String mUserID;
    /**
     * Item rows shown in the list and serialised whole as article_content on submit; the adapter
     * and the edit callbacks work on this same instance.
     */
    private List<GoodsUseEntity> mlist=new ArrayList<>();
    private ModifyGoodsUseAdapter mGoodsUseAdapter;
    /**
     * Id of the request being edited, taken from the intent and sent unchanged as item_id.
     */
    private String mItem_id;
    /**
     * Scratch list rebuilt on every submit with the new local images to upload.
     */
    private List<File>files=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_goodsuse);
        // Binding must come before initView, which writes to the bound views.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvTitle.setText("编辑物品领用申请");
        mTvRight.setText("领用记录");
        mRlRight.setVisibility(View.VISIBLE);
        // Both extras may be absent; without "result" none of the form is pre-filled and the image
        // adapter is not created here.
        String result = getIntent().getStringExtra("result");
        mItem_id = getIntent().getStringExtra("item_id");
        if (result != null) {
            // Four of the keys read here (remark, article_use, node_name_id, article_content)
            // match the parameters submit sends, so those values round-trip through the form.
            JSONObject jsonObject = JSONObject.parseObject(result);
            String remark = jsonObject.getString("remark");
            String article_use = jsonObject.getString("article_use");
            node_name_id = jsonObject.getString("node_name_id");
            String node_name = jsonObject.getString("node_name");
            List<String> article_img = JSON.parseArray(jsonObject.getString("article_img"), String.class);
            List<GoodsUseEntity> article_content = JSON.parseArray(jsonObject.getString("article_content"), GoodsUseEntity.class);

            //设置图片数据
            if (article_img != null) {
                // Each server image path becomes a LocalMedia so the grid can show old and new
                // images in one list; the same paths are copied to old_list, giving both lists the
                // same leading entries.
                for (int i = 0; i < article_img.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(article_img.get(i));
                    selectList.add(localMedia);
                }
                old_list.addAll(article_img);
            }
            mTvApprovalFlow.setText(node_name);
            // The grid adapter receives both lists so it can tell server images from newly picked
            // ones.
            mAdapter = new ModifyGridImageAdapter(context, onAddPicClickListener);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(ModifyGoodsUseActivity.this,
                    3, GridLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(manager);
            mRvPhoto.setAdapter(mAdapter);
            mAdapter.setList(selectList, old_list);
            mAdapter.setSelectMax(maxSelectNum);
            //删除监听
            mAdapter.setOnDeleteClickListener(new ModifyGridImageAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int position, int oldOrNew) {
                    //如果是老数据
                    if (oldOrNew < old_list.size() ) {
                        selectList.remove(position);
                        old_list.remove(position);//selectList和old_list同步删除
                        mAdapter.notifyItemRangeChanged(position, old_list.size());
                    }else{
                        //新数据
                        selectList.remove(position);
                        mAdapter.notifyItemRangeChanged(position, selectList.size());

                    }
                    //通知adapter某个item移除了
                    mAdapter.notifyItemRemoved(position);
                }
            });
            //设置文本数据
            mEtGoodsRemark.setText(remark);
             //设置列表数据
            mlist.addAll(article_content);
            //设置文本数据
            mEtGoodsName.setText(article_use);
        }
        // The row adapter is created even without pre-filled data, so an empty form still gets a
        // working list to which ll_add_goods adds rows.
        mGoodsUseAdapter = new ModifyGoodsUseAdapter(this, mlist);
        mLvGoodsUse.setAdapter(mGoodsUseAdapter);
        mGoodsUseAdapter.setOnDeleteItemListener(new ModifyGoodsUseAdapter.onDeleteItemListener() {
            @Override
            public void deleteItemListener(int index) {
                // The adapter reports the row index, so removing from mlist here is what drops the
                // row from what submit will send.
                mlist.remove(index);
                mGoodsUseAdapter.notifyDataSetChanged();
            }
        });

    }

    @OnClick({R.id.rl_back, R.id.ll_select_way, R.id.rl_right,R.id.ll_add_goods,R.id.tv_commit})
    public void onClick(View view) {
        // Back asks for confirmation via leave; the flow picker's answer arrives in
        // onActivityResult under SELECT_APPROVE_FLOW; the right button opens the record list with
        // type "0".
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.ll_select_way:
                Intent intent2 = new Intent(this, ApprovalProcessActivity.class);
                intent2.putExtra("type", mType);
                startActivityForResult(intent2, SELECT_APPROVE_FLOW);
                break;
            case R.id.rl_right:
                Intent intent3 = new Intent(this,  GoodsUseRecordActivity.class);
                intent3.putExtra("type","0");
                startActivity(intent3);
                break;
            case R.id.ll_add_goods:
                // A blank row is appended; submit rejects it until name, quantity and unit are
                // filled through the edit callbacks.
                GoodsUseEntity entity = new GoodsUseEntity();
                mlist.add(entity);
                mGoodsUseAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_commit:
                submit();
             break;
            default:
                break;
        }
    }
    /**
     * Server image paths the user keeps, in grid order; joined into str_img on submit.
     */
    private List<String> old_list=new ArrayList<>();
    private void submit() {
        String name = mEtGoodsName.getText().toString().trim();
        String remark = mEtGoodsRemark.getText().toString().trim();
        // Serialised before validation, but only sent once every check below passes.
        String list = JSON.toJSONString(mlist);
        // Checks run in this order and stop at the first failure: every row needs name, quantity
        // and unit, then an approval flow, then a purpose. An empty mlist passes the row check.
        for (int i = 0; i < mlist.size(); i++) {
            String article_name = mlist.get(i).getName();
            String article_num = mlist.get(i).getNum();
            String article_unit = mlist.get(i).getUnits();
            if(TextUtils.isEmpty(article_name)||TextUtils.isEmpty(article_num)||TextUtils.isEmpty(article_unit)){
                Toast.makeText(this, "物品领用明细不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        if(TextUtils.isEmpty(name)){
            Toast.makeText(this, "请输入物品用途", Toast.LENGTH_SHORT).show();
            return;
        }

        //保留的老图片路径，以#分隔
        String old_pics = "";
        // Each kept path is followed by "#", so ["a.jpg","b.jpg"] gives "a.jpg#b.jpg#" with a
        // trailing separator.
        for (int i = 0; i < old_list.size(); i++) {
            old_pics += old_list.get(i)+"#";
        }
        // The wait dialog is dismissed in both callbacks, so each way out of the request closes
        // it.
        showWaitDialog("", false, null);
            Map<String, String> params = new HashMap<>();
            params.put("user_id", mUserID);
            params.put("company_id", mCompany_id);
            params.put("node_name_id", node_name_id);//审批流node_name_id
            params.put("article_content",list);//物品明细
            params.put("article_use", name);//物品用途
             params.put("remark", remark);//物品备注
        params.put("item_id", mItem_id);
        params.put("str_img", old_pics);
            //遍历集合，根据类型找到所选的照片路径，放入文件集合中
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        files.clear();
        // Only paths containing "storage" are uploaded as files; server images are already stored
        // remotely and are named in str_img instead.
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            String path = media.getPath();
            //是旧图片路径直接跳过
            if (path.contains("storage")) {
                File file = new File(media.getPath());
                files.add(file);
            }
        }
        for (int i = 0; i < files.size(); i++) {
            // Parts are numbered from one: the first new image goes as field img1 with file name
            // image1, the second as img2, and so on.
            postFormBuilder.addFile("img" + (i+1),"image"+(i+1),files.get(i));
        }
        postFormBuilder.url("http://app.example/apis/office-supplies/update-receive")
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
                                JSONObject jsonObject = JSONObject.parseObject(response);
                                String code = jsonObject.getString("code");
                                String message = jsonObject.getString("message");
                                // The server message is toasted on both success and failure; only
                                // a code equal to SUCCESS_CODE posts "approve_finish" on EventBus
                                // and closes the screen. A reply that fails to parse lands in the
                                // catch and shows the server error text.
                                if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                    //更新物品领用审批列表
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
    private void leave() {
        // Button index 1 is "确定", so only that choice closes the screen; cancel and dismissal just
        // close the dialog.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {

                    @Override
                    public void onCancelDialog(Dialog dialog, Object bundle) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object bundle) {
                        dialog.dismiss();
                        if (position == 1)
                            finish();
                    }
                }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the same confirmation as the title bar's back button instead of
        // closing at once.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without touching any state.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST://图片选择
                // The picker returns the full selection, including entries passed in through
                // selectionMedia, so this replaces selectList rather than appending.
                // old_list is rebuilt from the kept server images, which are placed first so
                // both lists stay aligned.
                List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
                old_list.clear();
                selectList = new ArrayList<>();
                // Two passes put server images first, then new local ones, whatever order the
                // picker returned; e.g. picked [local1, srv1] becomes selectList [srv1, local1]
                // and old_list [srv1], so position i of old_list matches position i of selectList.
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
                mAdapter.setList(selectList,old_list);
                mAdapter.notifyDataSetChanged();
                DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                break;
            case SELECT_APPROVE_FLOW:
                // The flow picker returns node_name_id and node_name as extras; the id is what
                // submit checks and sends, the name is only shown.
                Bundle bundle = data.getExtras();
                node_name_id = bundle.getString("node_name_id");
                mTvApprovalFlow.setText(bundle.getString("node_name"));
                break;
            default:
                break;
        }
    }

    //添加图片回调
    private ModifyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ModifyGridImageAdapter.onAddPicClickListener() {
        // Opens the gallery with the current selectList preselected and a limit of maxSelectNum;
        // the result comes back through onActivityResult under PictureConfig.CHOOSE_REQUEST.
        @Override
        public void onAddPicClick() {
            //添加图片
            PictureSelector.create(ModifyGoodsUseActivity.this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .imageSpanCount(4)
                    .selectionMode(2)
                    .compressGrade(3)
                    .isCamera(true)
                    .isGif(true)
                    .selectionMedia(selectList)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };
    //编辑物品名称监听
    public void saveEditData(int position,String s) {
        try {
            // Positions are read as row index times ten plus a field offset, one for the name;
            // position 21 gives (21 - 1) / 10 = 2, the third row. A position for a missing row
            // throws and is only logged.
            int i = (position - 1) / 10;
            mlist.get(i).setName(s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //编辑物品领用数量单位监听
    public void saveEditData1(int position,String type,String s) {
        try {
            if("2".equals(type)){
                // Offset two marks quantity and three marks unit: position 32 with type "2" gives
                // (32 - 2) / 10 = 3, so the fourth row's quantity is set. Any other type is
                // ignored.
                int i = (position - 2) / 10;
                mlist.get(i).setNum(s);
            }else if("3".equals(type)){
                int i = (position - 3) / 10;
                mlist.get(i).setUnits(s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
