/*
 * Edits an existing expense reimbursement. onCreate reads the type, type name, item id and an
 * optional JSON record from the launching intent, and initView fills the form, the expense-row
 * list and the photo grid from that record. Expense rows live in mlist, which is shared with the
 * list adapter. The adapter writes edits back through saveEditData and asks for the total to be
 * recomputed. Photos are tracked in three lists: grid entries, names of images already on the
 * server, and local paths of newly picked files. The submit tap validates the form, asks for
 * confirmation, posts everything including new photo files in one request, and closes the screen
 * on a success code.
 */
package com.talvalor.office.activity.work.attendance_new.finance_approval;

import android.Manifest;
import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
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
import com.talvalor.office.adapter.GoodsModifierGridViewAdapter;
import com.talvalor.office.adapter.ModifyFinancialReimbursementAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.FinancialReimbursementBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.colleagueView.MultiImageSelector;
import com.talvalor.office.view.mGridView;
import com.talvalor.office.view.mListView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;

/**
 * Function: 编辑财务报销
 */
public class ModifyFinancialReimbursementActivity extends BaseActivity {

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
    @Bind(R.id.tv_reimbursement_type)
    TextView mTvReimbursementType;
    @Bind(R.id.et_reimbursement_reason)
    EditText mEtReimbursementReason;
    @Bind(R.id.tv_business_place)
    EditText mTvBusinessPlace;
    @Bind(R.id.ll_business_place)
    LinearLayout mLlBusinessPlace;
    @Bind(R.id.tv_report_name)
    TextView mTvReportName;
    @Bind(R.id.ly_01)
    LinearLayout mLy01;
    @Bind(R.id.tv_daty_date)
    TextView mTvDatyDate;
    @Bind(R.id.rl_dayDate)
    RelativeLayout mRlDayDate;
    @Bind(R.id.tv_report_name02)
    TextView mTvReportName02;
    @Bind(R.id.ly_02)
    LinearLayout mLy02;
    @Bind(R.id.tv_daty_date02)
    TextView mTvDatyDate02;
    @Bind(R.id.rl_dayDate02)
    RelativeLayout mRlDayDate02;
    @Bind(R.id.ll_time)
    LinearLayout mLlTime;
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
    @Bind(R.id.ll_photo)
    LinearLayout mLlPhoto;
    @Bind(R.id.gv_photo)
    mGridView mGvPhoto;

    /**
     * Hold the last date picked in each dialog. Each pick overwrites year, month and day in place.
     */
    protected Calendar mSDate = Calendar.getInstance();
    protected Calendar mEDate = Calendar.getInstance();
    private ModifyFinancialReimbursementAdapter mAdapter;

    /**
     * Expense rows shown by mAdapter. The adapter reads this same list, so every add or remove
     * here must be followed by notifyDataSetChanged.
     */
    private List<FinancialReimbursementBean> mlist = new ArrayList<FinancialReimbursementBean>();
    private String mType;
    private String mNode_name_id;
    private String mUserID;
    private String mCompID;
    private String mType_name;
    private String mItem_id;
    private DecimalFormat mFormat;
    private static final int SELECT_APPROVAL = 110;
    /**
     * Local file paths of newly picked photos. checkFile sends them as photo1 to photo3.
     */
    ArrayList<String> mPaths = new ArrayList<>();
    private GoodsModifierGridViewAdapter mMAdapterPhoto;
    ArrayList<String> mData;

    /**
     * mImageList feeds the photo grid. For a loaded record it starts with one full image location
     * per existing image, built by prefixing the name, followed by locally picked paths.
     * mImageList1 keeps the bare names of the existing images, which submit sends back as old_pic.
     */
    ArrayList<String> mImageList = new ArrayList<>();
    ArrayList<String> mImageList1 = new ArrayList<>();
    ArrayList<String> finalPaths;

    /**
     * Rebuilt from mImageList1 on each submit.
     */
    private String listImgE = "";

    private static final int REQUEST_IMAGE = 113;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 112;
    private static final int SELECT_PHOTO = 114;
    private int count;
    /**
     * Parses the two trip dates for the end-after-start check on submit.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_financial_reimbursement);
        ButterKnife.bind(this);
        // Type "3" marks a business trip on this screen. It shows the place and date rows and
        // makes them required on submit.
        mType = getIntent().getStringExtra("type");
        mType_name = getIntent().getStringExtra("type_name");
        String result = getIntent().getStringExtra("result");
        mItem_id = getIntent().getStringExtra("item_id");
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        // "##.##" prints at most two decimals and drops trailing zeros, so a total of 15.50 shows
        // as 15.5 and 10.0 shows as 10.
        mFormat = new DecimalFormat("##.##");
        // result may be null. In that case initView leaves the form empty apart from the type
        // name.
        initView(result);
    }

    /**
     * Adapters are created and attached before the listeners and before the JSON is loaded, so the
     * notify calls below reach adapters that are already showing.
     */
    private void initView(String resultJson) {
        mMAdapterPhoto = new GoodsModifierGridViewAdapter(this, mImageList, mImageList1);
        mGvPhoto.setAdapter(mMAdapterPhoto);
        mAdapter = new ModifyFinancialReimbursementAdapter(this, mlist);
        mLvGoodsUse.setAdapter(mAdapter);
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("报销申请");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("提交");
        mTvReimbursementType.setText(mType_name);
        // Visibility here follows the intent's type. The JSON block below may replace mType, and
        // validation and submit use the replaced value.
        if ("3".equals(mType)) {
            mLlBusinessPlace.setVisibility(View.VISIBLE);
            mLlTime.setVisibility(View.VISIBLE);
        } else {
            mLlBusinessPlace.setVisibility(View.GONE);
            mLlTime.setVisibility(View.GONE);
        }
        mMAdapterPhoto.setOnImageDeleteClickListener(new GoodsModifierGridViewAdapter.OnImageDeleteClickListener() {
            @Override
            public void ImageDeleteClickListener(int position) {
                // Positions below mImageList1.size() are images already on the server, and
                // removing one also drops its name from old_pic. Higher positions are new picks,
                // whose index in mPaths is offset by the number of existing images. With 2
                // existing images and 1 new one, position 2 removes mPaths[0].
                if (position < mImageList1.size()) {
                    mImageList1.remove(position);
                    mImageList.remove(position);
                    mMAdapterPhoto.notifyDataSetChanged();
                } else {
                    mImageList.remove(position);
                    mPaths.remove(position - mImageList1.size());
                    mMAdapterPhoto.notifyDataSetChanged();
                }
            }
        });
        mAdapter.setOnDeleteItemListener(new ModifyFinancialReimbursementAdapter.onDeleteItemListener() {
            @Override
            public void deleteItemListener(int position) {
                mlist.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setAllMoneyListenerListener(new ModifyFinancialReimbursementAdapter.onAllMoneyListener() {
            @Override
            public void setAllMoney() {
                // Sums every row's amount text. Rows "12.5", "3" and "" give 15.5, with the empty
                // one counting as 0 through the NumberFormatException branch.
                Double all_price = 0.0;
                if (mlist != null) {
                    for (int i = 0; i < mlist.size(); i++) {
                        // Skips rows with a null amount or the literal text "null". Any other
                        // non-numeric text, such as a lone "." or "-", counts as 0.
                        if (mlist.get(i).getMoney() != null && !"null".equals(mlist.get(i).getMoney())) {
                            try {
                                Double all_prices = Double.parseDouble(mlist.get(i).getMoney());
                                all_price = all_price + all_prices;
                            } catch (NumberFormatException e) {
                                all_price = all_price + 0.00;
                            }
                        }
                    }
                    String formatted = mFormat.format(all_price); //保留几位小数
                    mTvAllCharge.setText("" + formatted);
                }
            }
        });

        // Pre-fills the form from the record passed in. The keys read here are the same names
        // submit posts back.
        if (resultJson != null) {
            JSONObject result = JSONObject.parseObject(resultJson);
            String remark = result.getString("message");
            result.getString("cash_money");
            mType = result.getString("type");
            mType_name = result.getString("type_name");
            String reason = result.getString("reason");
            mNode_name_id = result.getString("node_name_id");
            String node_name = result.getString("node_name");
            // img_arr and detail are taken as strings and then parsed as JSON arrays, into image
            // names and row beans.
            List<String> img = JSON.parseArray(result.getString("img_arr"), String.class);
            List<FinancialReimbursementBean> detail = JSON.parseArray(result.getString("detail"), FinancialReimbursementBean.class);
            // Loaded rows are appended to the adapter's existing list rather than replacing it.
            mlist.addAll(detail);
            mAdapter.notifyDataSetChanged();
            mTvApprovalFlow.setText(node_name);
            mTvReimbursementType.setText(mType_name);
            mEtGoodsRemark.setText(remark);
            mEtReimbursementReason.setText(reason);
            if (img != null) {
                for (int i = 0; i < img.size(); i++) {
                    // Each existing image goes into both lists at the same index, which the delete
                    // handler relies on.
                    mImageList.add("http://app.reimburse.example/" + img.get(i));
                    mImageList1.add(img.get(i));
                }
            }
            mMAdapterPhoto.notifyDataSetChanged();
            // Trip place and dates are filled only when the record's own type is "3".
            if ("3".equals(mType)) {
                String business_site = result.getString("business_site");
                String business_start = result.getString("business_start");
                String business_end = result.getString("business_end");
                mTvBusinessPlace.setText(business_site);
                mTvDatyDate.setText(business_start);
                mTvDatyDate02.setText(business_end);
            }
        }
    }

    /**
     * Handles every click attached in the view binder, choosing the action by view id.
     */
    @OnClick({R.id.ll_photo, R.id.titlebar_right_Txt, R.id.ll_add_goods, R.id.rl_select_way, R.id.titlebar_left_ll, R.id.rl_dayDate, R.id.rl_dayDate02})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_photo:
                pickImage();
                break;
            case R.id.rl_dayDate:
                showStartDate();
                break;
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.rl_select_way:
                // The chosen approval flow comes back in onActivityResult under SELECT_APPROVAL.
                // Type "3" is sent whatever the reimbursement type is.
                Intent intent = new Intent(ModifyFinancialReimbursementActivity.this, ChooseApprovalFlowActivity.class);
                intent.putExtra("type", "3");
                startActivityForResult(intent, SELECT_APPROVAL);
                break;
            case R.id.rl_dayDate02:
                showEndDate();
                break;
            case R.id.titlebar_right_Txt:
                // All form values are read at tap time and captured as finals for the confirmation
                // callback. Edits made while the dialog is open are not sent.
                final String detials = JSON.toJSONString(mlist);
                final String reason = mEtReimbursementReason.getText().toString();
                final String businessPlace = mTvBusinessPlace.getText().toString();
                final String remark = mEtGoodsRemark.getText().toString();
                final String start_time = mTvDatyDate.getText().toString();
                final String end_time = mTvDatyDate02.getText().toString();
                final String all_money = mTvAllCharge.getText().toString();

                // A date stays null when its text is empty or not yyyy-MM-dd, and a null date
                // skips the ordering check below. A failure on the start text also leaves the end
                // unparsed.
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = sdf.parse(start_time);
                    endDate = sdf.parse(end_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Checks run in this order and stop at the first failure, each with its own toast:
                // reason, approval flow, date order, then trip place and dates for type "3".
                if (TextUtils.isEmpty(reason)) {//报销理由
                    Toast.makeText(this, "报销理由不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (mNode_name_id == null) {//审批流
                    Toast.makeText(this, "审批流不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else if (startDate != null && endDate != null && (startDate.getTime() > endDate.getTime() || startDate.getTime() == endDate.getTime())) {
                    toast("结束时间需大于开始时间");
                    return;
                } else if ("3".equals(mType) && (TextUtils.isEmpty(businessPlace) || TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time))) {//出差
                    Toast.makeText(this, "出差地点和时间不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every row needs all five fields non-empty, and one incomplete row blocks the
                // whole submit. An empty list passes this check.
                for (int i = 0; i < mlist.size(); i++) {
                    String date = mlist.get(i).getDate();//日期
                    String name = mlist.get(i).getName();//项目名称
                    String money = mlist.get(i).getMoney();//金额
                    String bill_count = mlist.get(i).getBill_count();//发票张数
                    String info = mlist.get(i).getInfo();//详细信息
                    if (TextUtils.isEmpty(date) || TextUtils.isEmpty(name) || TextUtils.isEmpty(money)
                            || TextUtils.isEmpty(bill_count) || TextUtils.isEmpty(info)) {
                        Toast.makeText(this, "报销明细填写不全", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // submit runs only when the user confirms in this dialog.
                ActivityUtil.dialog(ModifyFinancialReimbursementActivity.this, new ActivityUtil.onConfirmListener() {
                    @Override
                    public void confirmListener(Dialog dialog) {
                        submit(detials, reason, businessPlace, remark, start_time, all_money, end_time);
                    }
                });
                break;
            case R.id.ll_add_goods:
                // Adds a blank row. Its fields stay empty, so submit rejects the form until the
                // row is filled in.
                FinancialReimbursementBean bean = new FinancialReimbursementBean();
                mlist.add(bean);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void submit(String detials, String reason, String businessPlace, String remark, String start_time, String money, String end_time) {
        // old_pic lists the kept existing names, each followed by "#". Names a and b give "a#b#",
        // and no kept images give an empty string.
        listImgE = "";
        for (int i = 0; i < mImageList1.size(); i++) {
            listImgE = listImgE + mImageList1.get(i) + "#";
        }
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.reimburse.example/apis/cash/edit-cash02";
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("node_name_id", mNode_name_id);
        params.put("cash_id", mItem_id);
        params.put("type", mType);//类型ID
        params.put("reason", reason);
        // Trip fields are posted for every type. For other types they carry whatever the hidden
        // views contain.
        params.put("business_site", businessPlace);
        params.put("business_start", start_time);
        params.put("business_end", end_time);
        params.put("detail", detials);
        params.put("cash_money", money);
        params.put("message", remark);
        params.put("old_pic", listImgE);
        // A missing file stops checkFile at that put, so that photo and any later ones are
        // skipped. The request is still sent with what was already added.
        try {
            checkFile(params);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The progress dialog is dismissed in both callbacks.
        final ProgressDialog dlg = ProgressDialog.show(ModifyFinancialReimbursementActivity.this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                dlg.dismiss();
                String s = new String(bytes);
                // Code "200" closes the screen. The server's message is shown either way.
                String code = JSONObject.parseObject(s).getString("code");
                String message = JSONObject.parseObject(s).getString("message");
                if ("200".equals(code)) {
                    finish();
                }
                Toast.makeText(ModifyFinancialReimbursementActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                Toast.makeText(ModifyFinancialReimbursementActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * The arithmetic decodes position as row*10 + field number, where 1 is date, 2 name, 3 amount,
     * 4 invoice count and 5 details. For example, position 23 with type "3" sets the amount of row
     * (23-3)/10 = 2. A row index out of range only prints a stack trace.
     */
    public void saveEditData(int position, String type, String str) {
        try {
            if ("1".equals(type)) {//日期
                mlist.get((position - 1) / 10).setDate(str);
            } else if ("2".equals(type)) {//项目名称
                mlist.get((position - 2) / 10).setName(str);
            } else if ("3".equals(type)) {//金额
                mlist.get((position - 3) / 10).setMoney(str);
            } else if ("4".equals(type)) {//发票张数
                mlist.get((position - 4) / 10).setBill_count(str);
            } else if ("5".equals(type)) {//发票信息
                mlist.get((position - 5) / 10).setInfo(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Without camera permission this only requests it and returns, and the picker opens on a later
     * tap. The picker is limited to 3 minus the number of photos already in the grid.
     */
    private void pickImage() {
        if (ContextCompat.checkSelfPermission(
                ModifyFinancialReimbursementActivity.this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ModifyFinancialReimbursementActivity.this,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // mData is the previous selection. Clearing it means the picker starts with nothing
            // preselected.
            if (mData != null) {
                mData.clear();
            }
            // 打开多选图片选择器。
            MultiImageSelector.create()
                    .showCamera(true)
                    .count(3 - mImageList.size())
                    .multi()
                    .origin(mData)
                    .start(ModifyFinancialReimbursementActivity.this, REQUEST_IMAGE);
        }
    }

    /**
     * 判断文件是否存在,并把文件放入数据流中
     */
    private void checkFile(RequestParams params) throws FileNotFoundException {
        // Attaches new files as photo1, photo2 and photo3 in pick order. With zero or more than
        // three paths, nothing is attached.
        switch (mPaths.size()) {
            case 1:
                params.put("photo1", new File(mPaths.get(0)));
                break;
            case 2:
                params.put("photo1", new File(mPaths.get(0)));
                params.put("photo2", new File(mPaths.get(1)));
                break;
            case 3:
                params.put("photo1", new File(mPaths.get(0)));
                params.put("photo2", new File(mPaths.get(1)));
                params.put("photo3", new File(mPaths.get(2)));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {
            case SELECT_APPROVAL://审批流
                // Sets the node id that submit requires.
                mNode_name_id = data.getExtras().getString("node_name_id");
                mTvApprovalFlow.setText(data.getExtras().getString("node_name"));

                break;
            case REQUEST_IMAGE://相册
                if (resultCode == RESULT_OK) {
                    // New selections are appended to both the grid list and the upload list.
                    mData = data.getStringArrayListExtra("select_result");
                    mImageList.addAll(mData);
                    mPaths.addAll(mData);
                    count = count + mPaths.size() + mImageList1.size();
                    mMAdapterPhoto.notifyDataSetChanged();
                }
                break;
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Resets the new-photo list. The marker result "deletl" leaves it empty, and
                    // any other result refills it from RESULT_LIST.
                    mPaths.clear();
                    count = 0;
                    String result = data.getStringExtra("result");
                    if ("deletl".equals(result)) {
                        mPaths.clear();
                        mMAdapterPhoto.notifyDataSetChanged();
                    } else {
                        finalPaths = data.getStringArrayListExtra("RESULT_LIST");
                        mPaths.addAll(finalPaths);
                        mImageList.addAll(finalPaths);
                        count = mPaths.size() + mImageList1.size();
                        mMAdapterPhoto.notifyDataSetChanged();
                    }
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the title bar's back area instead of closing
        // at once.
        dialog(1);
    }

    /*   --------------------------------------选择时间 ---------------------------------*/

    private void showStartDate() {
        Calendar today = Calendar.getInstance();
        // Stored text longer than four characters is split on "-" into year, month and day. Any
        // part still 0 falls back to today's value.
        String exsits_time = mTvDatyDate.getText().toString().trim();
        int year = 0, month = 0, day = 0;
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            // The text month is 1-based and Calendar months are 0-based, so a shown month 3 opens
            // the picker on index 2.
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        DatePickerDialog dlg = new DatePickerDialog(ModifyFinancialReimbursementActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picked date is written back as yyyy-MM-dd, the form the submit check parses.
                mSDate.set(Calendar.YEAR, year);
                mSDate.set(Calendar.MONTH, monthOfYear);
                mSDate.set(Calendar.DATE, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String date = sdf.format(mSDate.getTime());
                mTvDatyDate.setText(date);
            }
        }, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today
                .get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DATE) : day);
        dlg.show();
    }

    /**
     * Works like showStartDate, for the end date field and mEDate.
     */
    private void showEndDate() {
        Calendar today = Calendar.getInstance();
        String exsits_time = mTvDatyDate02.getText().toString().trim();
        int year = 0, month = 0, day = 0;
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        DatePickerDialog dlg = new DatePickerDialog(ModifyFinancialReimbursementActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                mEDate.set(Calendar.YEAR, year);
                mEDate.set(Calendar.MONTH, monthOfYear);
                mEDate.set(Calendar.DATE, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String date = sdf.format(mEDate.getTime());
                mTvDatyDate02.setText(date);
            }
        }, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today
                .get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DATE) : day);

        dlg.show();

    }


    /**
     * Type 1 asks to confirm leaving the edit and finishes on confirm. Type 2 shows the delete
     * title and only closes. Any other type keeps the layout's default title, and confirm does
     * nothing.
     */
    private void dialog(final int type) {
        View view;
        TextView tv_title;
        Button tv_left, tv_right;
        view = View.inflate(this, R.layout.dialog_del, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_left = (Button) view.findViewById(R.id.tv_left);
        tv_right = (Button) view.findViewById(R.id.tv_right);

        if (1 == type)
            tv_title.setText(R.string.determine_edit);
        else if (2 == type)
            tv_title.setText(R.string.determine_delete);


        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();

        //返回
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and the screen stays open.
                dialog.cancel();
            }
        });

        //确定按钮
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (1 == type) {
                    // finish is called before cancel, and the dialog is still closed within the
                    // same click.
                    finish();
                    dialog.cancel();

                } else if (2 == type) {

                    dialog.cancel();

                }

            }
        });

    }
}
