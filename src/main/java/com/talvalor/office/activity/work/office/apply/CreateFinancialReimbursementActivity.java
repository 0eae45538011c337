/*
 * Screen for filling in and submitting a reimbursement request whose type arrives in the launching
 * intent. Form text, a growing list of expense rows, an approval flow picked in another activity
 * and up to three gallery images are collected in the activity's fields. The list adapter writes
 * row edits back through saveEditData and asks for the total to be recomputed. submit checks the
 * inputs, then posts everything as one multipart form. Approval-flow and image picks return
 * through onActivityResult, keyed by request code.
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
import com.talvalor.office.adapter.FinancialReimbursementAdapter;
import com.talvalor.office.adapter.GridImageAdapter;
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

/**
 * 新建报销申请
 */
public class CreateFinancialReimbursementActivity extends BaseActivity {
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
    /**
     * Declared as an EditText despite its name, so the business place is typed in, not picked.
     */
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


    /**
     * Request code for the approval-flow picker; onActivityResult matches on it.
     */
    private static final int SELECT_APPROVE_FLOW = 110;
    /**
     * Company and user ids are read once from preferences and sent with the form unchanged.
     */
    private String mCompany_id;
    private String mUserID;
    /**
     * The type id decides whether business-trip fields are shown and required; "3" turns them on
     * in both initView and submit.
     */
    private String mType;
    private String mType_name;
    private FinancialReimbursementAdapter mAdapter;
    /**
     * Formats the running total with at most two decimals, dropping trailing zeros.
     */
    private DecimalFormat mFormat;
    private int maxSelectNum = 3;        //图片最多数量
    /**
     * Current image picks; onActivityResult replaces the whole list, so the photo adapter is
     * handed the new reference each time.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter mAdapterPhoto;


    /**
     * Starts empty, and submit refuses to send until a flow has been picked.
     */
    private String node_name_id = "";    //审批流程id

    /**
     * Backing list for the expense rows; the adapter, saveEditData, the total listener and submit
     * all read and change this same list.
     */
    private List<FinancialReimbursementEntity> mlist = new ArrayList<>();

    @Bind(R.id.ll_time)
    LinearLayout mLlTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_financial_reimbursement);
        // Must come after setContentView, since the binder looks each view up in the inflated
        // layout.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();

        mType = getIntent().getStringExtra("type");
        mType_name = getIntent().getStringExtra("type_name");
        // "##.##" rounds to two decimals, so 12.5 + 3.004 shows as 15.5.
        mFormat = new DecimalFormat("##.##");

        initView();
    }


    /**
     * Runs once from onCreate after binding, so every bound view here is already non-null.
     */
    private void initView() {
        mTvTitle.setText("新建报销申请");
        mTvRight.setText("提交");
        mRlRight.setVisibility(View.VISIBLE);
        mTvReimbursementType.setText(mType_name);

        // Only type "3" shows the business-place and date rows; other types hide them and submit
        // skips their checks.
        if ("3".equals(mType)) {
            mLlBusinessPlace.setVisibility(View.VISIBLE);
            mLlTime.setVisibility(View.VISIBLE);
        } else {
            mLlBusinessPlace.setVisibility(View.GONE);
            mLlTime.setVisibility(View.GONE);
        }

        //动态列表
        mlist.add(new FinancialReimbursementEntity());
        // The list starts with one blank row so there is always a first row to fill in.
        mAdapter = new FinancialReimbursementAdapter(this, mlist);
        mLvGoodsUse.setAdapter(mAdapter);
        //添加图片
        mAdapterPhoto = new GridImageAdapter(context, onAddPicClickListener);

        //删除子项
        mAdapter.setOnDeleteItemListener(new FinancialReimbursementAdapter.onDeleteItemListener() {
            @Override
            public void deleteItemListener(int position) {
                // The position comes from the adapter; removing a row shifts every later row down
                // by one index.
                mlist.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });

        //总报销金额计算
        mAdapter.setAllMoneyListenerListener(new FinancialReimbursementAdapter.onAllMoneyListener() {
            @Override
            public void setAllMoney() {
                // Sums every row's money; a null, empty or non-numeric amount (a lone ".") counts as 0.
                Double ALeave = 0.0;
                // A null or empty amount falls into one of the two branches and adds 0; text that
                // fails to parse is also counted as 0.
                for (int i = 0; i < mlist.size(); i++) {
                    String money = mlist.get(i).getMoney();
                    Double Money;
                    if (money != null && !TextUtils.isEmpty(money)) {
                        try {
                            Money = Double.parseDouble(money);
                        } catch (NumberFormatException e) {
                            Money = 0.0;
                        }
                        ALeave += Money;
                    } else if (TextUtils.isEmpty(money)) {
                        Money = Double.parseDouble("0");
                        ALeave += Money;
                    }

                }
                // The shown total is also what submit sends as cash_money, so it must stay in step
                // with the rows.
                String AllText = mFormat.format(ALeave);
                mTvAllCharge.setText("" + AllText);

            }
        });


        // 照片
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // Three columns per row of thumbnails, matching maxSelectNum so all picks fit on one line.
        mRvPhoto.setLayoutManager(manager);
        mRvPhoto.setAdapter(mAdapterPhoto);
        // The adapter shares this list instance, and setSelectMax caps it at three.
        mAdapterPhoto.setList(selectList);
        mAdapterPhoto.setSelectMax(maxSelectNum);
        mAdapterPhoto.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Without this guard, a tap while nothing is picked would index an empty list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    // The library maps the media's type to a code; only codes 1, 2 and 3 open a
                    // preview and any other code does nothing.
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(CreateFinancialReimbursementActivity.this).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(CreateFinancialReimbursementActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(CreateFinancialReimbursementActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

    }


    /**
     * One handler serves all six clickable views; the binder attaches the same method to each of
     * them.
     */
    @OnClick({R.id.ll_select_way, R.id.ll_sDate, R.id.ll_eDate, R.id.rl_back, R.id.rl_right, R.id.ll_add_goods})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Back goes through the same confirmation as the hardware back key.
                leave();
                break;
            case R.id.ll_select_way:
                Intent intent = new Intent(context, ApprovalProcessActivity.class);
                // Passes type "3" to the picker; the result returns with request code
                // SELECT_APPROVE_FLOW.
                intent.putExtra("type", "3");
                startActivityForResult(intent, SELECT_APPROVE_FLOW);
                break;
            case R.id.ll_sDate:
                // The picked date is written into the text view that submit later reads and
                // compares.
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d");
                        mTvStartTime.setText(format.format(date));
                    }

                });
                break;
            case R.id.ll_eDate:
                TimeUtil.timeDialog(context, DateType.TYPE_YMD, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d");
                        mTvEndTime.setText(format.format(date));
                    }

                });
                break;
            case R.id.ll_add_goods:
                // Adds a blank row at the end; the total is unchanged until an amount is entered
                // in it.
                FinancialReimbursementEntity entity = new FinancialReimbursementEntity();
                mlist.add(entity);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.rl_right:
                submit();
                break;
        }
    }

    /**
     * Reused by every submit and cleared first, so a repeated submit does not upload the images
     * twice.
     */
    private List<File> files = new ArrayList<>();

    /**
     * 提交报销申请
     */
    private void submit() {
        // The detail rows are serialised as they stand, blank fields included, before any check
        // runs.
        String detail = JSON.toJSONString(mlist);
        /**
         * user_id	    申请人id
         * company_id	公司id
         * node_name_id	审批流程id
         * reason	    报销事由
         * type	        类型id
         * business_site  出差地址
         * business_start 出差开始时间
         * business_end	   出差结束时间
         * detail	        报销具体内容
         * cash_money	    总金额
         * message	        申请事由
         * photo1..photoN	图片
         * **/
        String reason = mEtReimbursementReason.getText().toString();
        // All values are read from their views once; later checks and the form use these copies.
        String site = mTvBusinessPlace.getText().toString();
        String message = mEtGoodsRemark.getText().toString();
        String business_start = mTvStartTime.getText().toString();
        String business_end = mTvEndTime.getText().toString();
        String cashMoney = mTvAllCharge.getText().toString();

        // Checks run in a fixed order and stop at the first failure, each with its own toast.
        if (TextUtils.isEmpty(reason)) {
            Toast.makeText(this, "请输入报销事由", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(message)) {
            Toast.makeText(this, "请输入申请事由", Toast.LENGTH_SHORT).show();
            return;
        }
        // Non-empty only after the approval-flow picker returned RESULT_OK with data.
        if (TextUtils.isEmpty(node_name_id)) {
            ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
            return;
        }

        //时间大小判断
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
        // An empty or unparsable date makes parse throw; the catch then skips the comparison and
        // submission carries on.
        try {
            Date dstart = sdformat.parse(business_start);
            Date dend = sdformat.parse(business_end);
            // A start later than the end gives a positive result, which stops submission with a
            // warning.
            int compareTo = dstart.compareTo(dend);
            if (compareTo > 0) {
                ToastUtil.showToast(context, getString(R.string.compare_time), Toast.LENGTH_SHORT);
                return;
            }
        } catch (Exception e) {

        }


        // Site and both dates are only required for type "3", but they are sent for every type.
        if ("3".equals(mType)) {//该类型需要填写出差地址和出差时间
                /*business_site:出差地址
                business_start:出差时间开始
                business_end:出差时间结束 */

            if (TextUtils.isEmpty(business_start)) {
                ToastUtil.showToast(context, getString(R.string.please_select_start_time), Toast.LENGTH_SHORT);
                return;
            }

            if (TextUtils.isEmpty(business_end)) {
                ToastUtil.showToast(context, getString(R.string.please_select_end_time), Toast.LENGTH_SHORT);
                return;
            }

            if (TextUtils.isEmpty(site)) {
                ToastUtil.showToast(context, "请输入出差地址", Toast.LENGTH_SHORT);
                return;
            }

        }


        //检查动态列表是否填写完整
        for (int n = 0; n < mlist.size(); n++) {
            // Every row must have all five fields filled; one blank field in any row blocks
            // submission.
            String date = mlist.get(n).getDate();   //费用产生日期
            String name = mlist.get(n).getName();   //名称
            String money = mlist.get(n).getMoney(); //发票面额
            String bill_count = mlist.get(n).getBill_count();//发票张数
            String info = mlist.get(n).getInfo();  //备注

            if (TextUtils.isEmpty(date) || TextUtils.isEmpty(name) || TextUtils.isEmpty(money) || TextUtils.isEmpty(bill_count) || TextUtils.isEmpty(info)) {
                Toast.makeText(this, "报销明细填写不全", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The wait dialog is dismissed in both onError and onResponse.
        showWaitDialog("", false, null);
        // Form field names as the endpoint reads them; null values such as a missing type extra
        // are put in as they are.
        Map<String, String> mp = new HashMap<>();
        mp.put("user_id", mUserID);
        mp.put("company_id", mCompany_id);
        mp.put("node_name_id", node_name_id);
        mp.put("type", mType);  //类型id
        mp.put("reason", reason);
        mp.put("business_site", site);  //出差地址
        mp.put("business_start", business_start);  //出差开始时间
        mp.put("business_end", business_end);  //出差结束时间
        mp.put("detail", detail);   //动态列表
        mp.put("cash_money", cashMoney); //总金额
        mp.put("message", message);  //申请事由
        PostFormBuilder post = OkHttpUtils.post();
        files.clear();
        for (LocalMedia media : selectList) {
            File file = new File(media.getPath());
            files.add(file);
        }

        for (int i = 0; i < files.size(); i++) {
            // Each picked image becomes parts photo1, photo2 and so on in selection order, with
            // file names image1, image2 and so on.
            post.addFile("photo" + (i + 1), "image" + (i + 1), files.get(i));
        }
        post.url("http://app.office.example/apis/cash/add-cash02")
                .params(mp)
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
                            // Any parse failure, including a null parse result, lands in the catch
                            // and shows the server-error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Success is decided only by the code matching the SUCCESS_CODE string
                            // resource.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // Posts the string "finish" on the default EventBus before
                                // closing, so any subscriber for that event can react.
                                EventBus.getDefault().post("finish");
                                finish();
                            }
                            // The server's message is shown whether or not the code matched.
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    /**
     * 按字段类型保存明细列表中编辑的内容，(position - 字段类型) / 100 为列表下标
     */
    public void saveEditData(int position, String edit, String beedit) {
        // The adapter packs the row and field into one number: position = row × 100 + field, so
        // field 3 (amount) in row 2 gives 203, and (203 − 3) / 100 = 2.
        try {
            if ("1".equals(edit)) { //"日期"

                // An index past the end of mlist throws; the catch logs it and the edit is
                // dropped.
                mlist.get((position - 1) / 100).setDate(beedit);
            } else if ("2".equals(edit)) { //"名称"

                mlist.get((position - 2) / 100).setName(beedit);
            } else if ("3".equals(edit)) { //"发票面额"

                mlist.get((position - 3) / 100).setMoney(beedit);
            } else if ("4".equals(edit)) { //"发票张数"

                mlist.get((position - 4) / 100).setBill_count(beedit);
            } else if ("5".equals(edit)) { //"备注"
                mlist.get((position - 5) / 100).setInfo(beedit);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Option index 1 finishes the activity; index 0 and cancelling only close the dialog.
     */
    private void leave() {
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onButtonClicked(Dialog dialog, int position, Object entity) {
                dialog.dismiss();
                if (position == 1) {
                    finish();
                }
            }

            @Override
            public void onCancelDialog(Dialog dialog, Object entity) {
                dialog.dismiss();
            }
        }, true, true, null);
    }

    @Override
    public void onBackPressed() {
        // The back key runs the same confirmation instead of closing the screen directly.
        leave();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers return a different result code and leave the state as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case SELECT_APPROVE_FLOW:
                    if (data != null) {
                        // The flow's name is shown and its id kept for submit; both are read from
                        // the returned extras.
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                        node_name_id = data.getExtras().getString("node_name_id");
                    }
                    break;
                // PictureConfig.CHOOSE_REQUEST matches the forResult code in onAddPicClick.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // The adapter is handed the new list, since obtainMultipleResult returns a
                    // fresh list rather than changing the old one.
                    mAdapterPhoto.setList(selectList);
                    mAdapterPhoto.notifyDataSetChanged();
                    DebugUtil.i(TAG, "onActivityResult:" + selectList.size());
                    break;
            }
        }
    }

    /**
     * Opens the gallery for images only, up to maxSelectNum, with the current picks pre-selected
     * so a reopen keeps them.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(CreateFinancialReimbursementActivity.this)
                    .openGallery(PictureMimeType.ofImage())// 只选图片
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量 int
                    .imageSpanCount(4)// 每行显示个数 int
                    .selectionMode(2)// 多选
                    .compressGrade(3)// luban压缩档次
                    .isCamera(true)// 是否显示拍照按钮 true or false
                    .isGif(true)// 是否显示gif图片 true or false
                    .selectionMedia(selectList)// 传入已选图片
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };
}
