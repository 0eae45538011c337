/*
 * Screen for editing an existing reimbursement request and submitting it again as a multipart form
 * post. initView fills the form from the JSON passed in the "result" extra: expense rows go into
 * mlist, shown by ModifyFinancialReimbursementAdapter, and attachment URLs go into both selectList
 * and old_list for the photo grid. The adapters report edits back through saveEditData, row
 * deletions and a recomputed total. The photo picker and the approval-flow screen return through
 * onActivityResult. submit validates the form, then sends the fields, the kept server image URLs
 * and only newly picked local files.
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
import com.talvalor.office.adapter.ModifyFinancialReimbursementAdapter;
import com.talvalor.office.adapter.ModifyGridImageAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.FinancialReimbursementEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.talvalor.office.view.mListView;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ModifyFinancialReimbursementActivity extends BaseActivity {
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
    @Bind(R.id.tv_reimbursement_type)
    TextView mTvReimbursementType;
    @Bind(R.id.ll_reimbursement_type)
    LinearLayout mLlReimbursementType;
    @Bind(R.id.et_reimbursement_reason)
    EditText mEtReimbursementReason;
    @Bind(R.id.tv_business_place)
    EditText mTvBusinessPlace;
    @Bind(R.id.ll_business_place)
    LinearLayout mLlBusinessPlace;
    @Bind(R.id.tv_sDate)
    TextView mTvSDate;
    @Bind(R.id.tv_start_time)
    TextView mTvStartTime;
    @Bind(R.id.ll_sDate)
    LinearLayout mLlSDate;
    @Bind(R.id.tv_eDate)
    TextView mTvEDate;
    @Bind(R.id.tv_end_time)
    TextView mTvEndTime;
    @Bind(R.id.ll_eDate)
    LinearLayout mLlEDate;
    @Bind(R.id.lv_goods_use)
    mListView mLvGoodsUse;
    @Bind(R.id.ll_add_goods)
    LinearLayout mLlAddGoods;
    @Bind(R.id.tv_all_charge)
    TextView mTvAllCharge;
    @Bind(R.id.ll_all_charge)
    LinearLayout mLlAllCharge;
    @Bind(R.id.et_goods_remark)
    EditText mEtGoodsRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
    private String mCompany_id;
    private String mUserID;
    private int maxSelectNum = 3;          // 照片最大选择数量
    /**
     * Holds server image URLs and local picks side by side. A path containing "storage" marks a
     * local file; the photo grid, upload and picker code all use that test.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private ModifyGridImageAdapter mAdapterPhoto;
    /**
     * Empty until set from the incoming JSON or from the approval-flow screen; submit refuses to
     * send while it is empty.
     */
    private String node_name_id = "";
    private ModifyFinancialReimbursementAdapter mAdapter;
    /**
     * Expense rows edited in place: saveEditData writes each field back by row index, and the
     * total is summed from these entries.
     */
    private List<FinancialReimbursementEntity> mlist = new ArrayList<>();
    private DecimalFormat mFormat;
    private String mItem_id;
    /**
     * Rebuilt on every submit from the local entries in selectList.
     */
    private List<File> files = new ArrayList<>();
    /**
     * Server image URLs still kept; they occupy the first positions of selectList, so an index
     * below this list's size means the same image in both lists.
     */
    private List<String> old_list = new ArrayList<>();
    private String mType;
    private String mType_name;
    /**
     * Request code for the approval-flow screen, matched in onActivityResult next to the picker's
     * CHOOSE_REQUEST.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Opens the gallery with the current selectList, so earlier picks stay checked. The result
     * comes back in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private ModifyGridImageAdapter.onAddPicClickListener onAddPicClickListener = new ModifyGridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(ModifyFinancialReimbursementActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 只选图片
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .compressGrade(3)// 压缩档次
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isGif(true)// 是否显示gif图片 true or false
                    .selectionMedia(selectList)// 传入已选图片 List<LocalMedia> list
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_financial_reimbursement);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // These intent values are only defaults; initView replaces both with "type" and
        // "type_name" from the result JSON when it is present.
        mType = getIntent().getStringExtra("type");
        mType_name = getIntent().getStringExtra("type_name");
        // Gives at most two fraction digits for the total, e.g. 1.234 + 2 sums to 3.234 and is
        // shown as "3.23"; 10 + 2.5 shows as "12.5".
        mFormat = new DecimalFormat("##.##");
        initView();
    }

    /**
     * The list adapter is created whenever "result" is present, with no rows when the JSON has no
     * "detail" array. The code after that block calls mAdapter directly.
     */
    private void initView() {
        mTvTitle.setText("新建报销申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        // JSON text of the request being edited; every form field, the item id sent as cash_id and
        // the initial attachment lists come from it.
        String result = getIntent().getStringExtra("result");
        if (result != null) {
            JSONObject object = JSONObject.parseObject(result);
            String message = object.getString("message");
            String cash_money = object.getString("cash_money");
            mItem_id = object.getString("id");
            mTvAllCharge.setText(cash_money);

            mType = object.getString("type");
            mType_name = object.getString("type_name");
            String reason = object.getString("reason");
            node_name_id = object.getString("node_name_id");
            String node_name = object.getString("node_name");
            List<String> img_arr = JSON.parseArray(object.getString("img_arr"), String.class);
            String detail = object.getString("detail");
            // With no "detail" key the list stays empty and the adapter below shows no rows.
            if (detail != null) {
                List<FinancialReimbursementEntity> detail_list = JSON.parseArray(detail, FinancialReimbursementEntity.class);
                mlist.addAll(detail_list);
            }
            mAdapter = new ModifyFinancialReimbursementAdapter(ModifyFinancialReimbursementActivity.this, mlist);
            mLvGoodsUse.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mTvApprovalFlow.setText(node_name);
            mAdapter.setOnDeleteItemListener(new ModifyFinancialReimbursementAdapter.onDeleteItemListener() {
                @Override
                public void deleteItemListener(int position) {
                    // Removes the row at the adapter's position from the shared list before the
                    // view refresh, so the next submit and total ignore it.
                    mlist.remove(position);
                    mAdapter.notifyDataSetChanged();
                }
            });
            mTvReimbursementType.setText(mType_name);
            mEtGoodsRemark.setText(message);
            mEtReimbursementReason.setText(reason);

            // Each server URL becomes a LocalMedia in selectList and is also recorded in old_list,
            // so both lists start with the same entries in the same order.
            if (img_arr != null) {
                for (int i = 0; i < img_arr.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(img_arr.get(i));
                    selectList.add(localMedia);
                }
                old_list.addAll(img_arr);
            }

            mAdapterPhoto = new ModifyGridImageAdapter(context, onAddPicClickListener);
            FullyGridLayoutManager manager = new FullyGridLayoutManager(ModifyFinancialReimbursementActivity.this, 3, GridLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(manager);
            mRvPhoto.setAdapter(mAdapterPhoto);
            mAdapterPhoto.setList(selectList, old_list);
            mAdapterPhoto.setSelectMax(maxSelectNum);
            // When the adapter-reported size is below the count of kept server images, the tapped
            // entry is one of them and leaves both lists; otherwise only selectList shrinks. This
            // relies on server images sitting at the front of selectList.
            mAdapterPhoto.setOnDeleteClickListener(new ModifyGridImageAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(int i, int size) {
                    if (size < old_list.size()) {
                        selectList.remove(i);
                        old_list.remove(i);
                        mAdapterPhoto.notifyItemRangeChanged(i, old_list.size());
                    } else {
                        selectList.remove(i);
                        mAdapterPhoto.notifyItemRangeChanged(i, selectList.size());
                    }
                    mAdapterPhoto.notifyItemRemoved(i);
                }
            });

            // Only type "3" shows the place and date rows and fills them from business_site,
            // business_start and business_end; submit also requires those fields only for that
            // type.
            if ("3".equals(mType)) {
                mLlBusinessPlace.setVisibility(View.VISIBLE);
                mLlTime.setVisibility(View.VISIBLE);
                String business_site = object.getString("business_site");
                String business_start = object.getString("business_start");
                String business_end = object.getString("business_end");
                mTvBusinessPlace.setText(business_site);
                mTvStartTime.setText(business_start);
                mTvEndTime.setText(business_end);
            } else {
                mLlBusinessPlace.setVisibility(View.GONE);
                mLlTime.setVisibility(View.GONE);
            }
        }
        // Called by the adapter when amounts change; it sums every row's money again from scratch
        // instead of adjusting the previous total.
        mAdapter.setAllMoneyListenerListener(new ModifyFinancialReimbursementAdapter.onAllMoneyListener() {
            @Override
            public void setAllMoney() {
                Double alMoney = 0.00;
                for (int i = 0; i < mlist.size(); i++) {
                    String c_money = mlist.get(i).getMoney();
                    if (c_money != null && !TextUtils.isEmpty(c_money)) {
                        // A non-numeric amount, such as a lone "." or "-", counts as 0.
                        try {
                            Double aDouble = Double.parseDouble(c_money);
                            alMoney = alMoney + aDouble;
                        } catch (NumberFormatException e) {
                            alMoney = alMoney + 0.00;
                        }
                    } else {
                        // A null or empty amount adds nothing, so a freshly added blank row leaves
                        // the total unchanged.
                        if (TextUtils.isEmpty(c_money)) {
                            Double aDouble = Double.parseDouble("0");
                            alMoney = alMoney + aDouble;
                        }
                    }
                }
                String format = mFormat.format(alMoney);
                mTvAllCharge.setText("" + format);
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.ll_select_way, R.id.ll_sDate, R.id.ll_eDate, R.id.ll_add_goods, R.id.rl_right})
    public void onClick(View view) {
        // Six ids from the binder reach this switch; the two date rows only set text, and the
        // final branch appends a row to the expense list.
        switch (view.getId()) {
            case R.id.rl_back:
                leave();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_select_way:
                Intent select = new Intent(context, ApprovalProcessActivity.class);
                // The flow screen opens with type "3"; its pick comes back in onActivityResult
                // under SELECT_APPROVE_FLOW with node_name and node_name_id extras.
                select.putExtra("type", "3");
                startActivityForResult(select, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_sDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        // The pattern writes the day without a leading zero; the picked text is
                        // what submit later parses and sends as the start date.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d");
                        mTvStartTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_eDate:

                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-d");
                        mTvEndTime.setText(sdf.format(date));
                    }
                });
                break;
            case R.id.ll_add_goods:
                // A blank row is added; submit blocks until its date, name, money, bill count and
                // info are all filled.
                FinancialReimbursementEntity entity = new FinancialReimbursementEntity();
                mlist.add(entity);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first problem with a toast: reason, remark, approval
     * flow, date order, the type-"3" fields, then each expense row. Only when all pass does it
     * show a wait dialog and post.
     */
    private void submit() {
        String cost_list = JSON.toJSONString(mlist);
        String reason = mEtReimbursementReason.getText().toString();
        String destination = mTvBusinessPlace.getText().toString();
        String remark = mEtGoodsRemark.getText().toString();
        String start_date = mTvStartTime.getText().toString();
        String end_date = mTvEndTime.getText().toString();
        String cash_money = mTvAllCharge.getText().toString();

//==========判断是否输入框为空=======================================================================
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(ModifyFinancialReimbursementActivity.this, "请输入报销事由", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(remark)) {
            Toast.makeText(ModifyFinancialReimbursementActivity.this, "请输入申请事由", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }
        //======判断开始时间和结束时间的大小==================================================================
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd");
        try {
            Date c1 = format.parse(start_date);
            Date c2 = format.parse(end_date);
            int result = c1.compareTo(c2);
            if (result > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {

        }

        if ("3".equals(mType)) {
            if (TextUtils.isEmpty(start_date)) {
                ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
                return;
            } else if (TextUtils.isEmpty(end_date)) {
                ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
                return;
            } else if (TextUtils.isEmpty(destination)) {
                ToastUtil.showToast(context, "请输入出差地址", Toast.LENGTH_SHORT);
                return;
            }
        }
        // A row missing any one of its five fields stops the whole submit, even if other rows are
        // complete.
        for (int i = 0; i < mlist.size(); i++) {
            String date = mlist.get(i).getDate();
            String name = mlist.get(i).getName();
            String money = mlist.get(i).getMoney();
            String bill_count = mlist.get(i).getBill_count();
            String info = mlist.get(i).getInfo();
            if (TextUtils.isEmpty(date) || TextUtils.isEmpty(name) || TextUtils.isEmpty(money) || TextUtils.isEmpty(bill_count) || TextUtils.isEmpty(info)) {
                Toast.makeText(ModifyFinancialReimbursementActivity.this, "报销明细填写不全", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        //==========文件上传\提交==========================================================================================
        String old_pic_url = "";
        // Joins kept server URLs with a trailing "#" after each, e.g. ["a", "b"] gives "a#b#";
        // with none it stays empty.
        for (int i = 0; i < old_list.size(); i++) {
            old_pic_url = old_pic_url + old_list.get(i) + "#";
        }
        // The non-cancelable wait dialog is closed in both onError and onResponse.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();//传递的参数
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", node_name_id);
        params.put("type", mType);
        params.put("reason", reason);//报销事由
        // mItem_id comes only from the result JSON, so it identifies the request being edited.
        params.put("cash_id", mItem_id);
        params.put("business_site", destination);//出差地
        params.put("business_start", start_date);//出差开始日期
        params.put("business_end", end_date);//结束时间
        params.put("detail", cost_list);//报销明细
        params.put("cash_money", cash_money);//合计报销金额
        params.put("message", remark);//申请事由
        params.put("old_pic", old_pic_url);//原有附件地址，以#分隔
        PostFormBuilder builder = OkHttpUtils.post();
        // 只上传本地新选的图片
        files.clear();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia item = selectList.get(i);
            // Server URLs are skipped here because they are already sent in old_pic; only local
            // paths become file parts.
            if (item.getPath().contains("storage")) {
                File file = new File(item.getPath());
                files.add(file);
            }
        }
        // Parts are numbered from one, so three local photos go out as photo1, photo2 and photo3
        // with names image1 to image3.
        for (int i = 0; i < files.size(); i++) {
            int j = i + 1;
            builder.addFile("photo" + j, "image" + j, files.get(i));
        }

        builder.url("https://app.approval.example/apis/cash/edit-cash02").params(params).build().execute(new StringCallback() {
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
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    // On the success code the activity posts "approve_finish" on the EventBus and
                    // finishes; the server message is toasted in either case.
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
     * The adapter encodes each input as row * 100 + field type, so subtracting the type and
     * dividing by 100 gives the row. For example i = 203 with type "3" gives (203 - 3) / 100 = 2,
     * setting row 2's money. An index past the list's end is caught and only logged.
     */
    public void saveEditData(int i, String type, String text) {
        try {//i 为 条目序号*100+字段类型
            if ("1".equals(type)) {
                mlist.get((i - 1) / 100).setDate(text);
            } else if ("2".equals(type)) {
                mlist.get((i - 2) / 100).setName(text);
            } else if ("3".equals(type)) {
                mlist.get((i - 3) / 100).setMoney(text);
            } else if ("4".equals(type)) {
                mlist.get((i - 4) / 100).setBill_count(text);
            } else if ("5".equals(type)) {
                mlist.get((i - 5) / 100).setInfo(text);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before closing; button position 1, the second label, finishes the
     * activity, and cancelling or the first button only closes the dialog.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object tag) {
                dialog.dismiss();
                if (position == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    /**
     * Back press goes through the same confirmation as the back row, so edits are not dropped
     * without asking.
     */
    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled picker or flow screen, leaves the
        // form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // Both the shown flow name and the id sent on submit are replaced
                        // together.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    // old_list is rebuilt from the kept server images, which are placed first so
                    // both lists stay aligned.
                    List<LocalMedia> picked = PictureSelector.obtainMultipleResult(data);
                    old_list.clear();
                    selectList = new ArrayList<>();
                    // The picker returns kept server images and new local picks in one list; this
                    // loop takes only the server ones, and the next loop appends the local ones
                    // after them.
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
                    // The grid gets the rebuilt lists; later deletes and submit read the fields,
                    // which now hold these new lists.
                    mAdapterPhoto.setList(selectList, old_list);
                    mAdapterPhoto.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
            }
        }
    }
}
