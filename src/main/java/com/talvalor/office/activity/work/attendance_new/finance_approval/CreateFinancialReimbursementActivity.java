/*
 * Collects an expense reimbursement claim and posts it to the server as one multipart request. The
 * claim holds an approval flow, a reason, an optional trip place and dates, a list of expense
 * rows, a remark and up to three photos. onCreate reads the claim type and the user and company
 * ids, binds the views and builds two adapters over shared lists. mlist holds the expense rows,
 * which saveEditData edits by encoded position and the total listener sums; mPaths holds the photo
 * paths shown in the grid and attached by checkFile. The submit tap checks fields in a fixed
 * order, asks for confirmation, then calls submit, which closes the screen when the server answers
 * code "200".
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
import com.talvalor.office.adapter.FinancialReimbursementAdapter;
import com.talvalor.office.adapter.GridViewAdapter;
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

public class CreateFinancialReimbursementActivity extends BaseActivity {

    /**
     * Request code for the approval flow chooser; its OK result sets mNode_name_id and the flow
     * label.
     */
    private static final int SELECT_APPROVAL = 110;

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
     * Hold the last picked start and end dates; each picker sets year, month and day on its own
     * Calendar before formatting it into the matching text field.
     */
    protected Calendar mSDate = Calendar.getInstance();
    protected Calendar mEDate = Calendar.getInstance();
    /**
     * One bean per expense row. The adapter gets this same list, so adding or removing here and
     * then calling notifyDataSetChanged keeps the screen in step. At submit the list is serialized
     * as the detail JSON.
     */
    private List<FinancialReimbursementBean> mlist = new ArrayList<>();
    private FinancialReimbursementAdapter mAdapter;
    private String mUserID;
    private String mCompID;
    /**
     * Stays null until the approval flow chooser returns OK; submit refuses the claim while it is
     * null.
     */
    private String mNode_name_id;
    /**
     * Claim type from the intent. "3" shows the business place and trip dates and makes them
     * required at submit.
     */
    private String mType;
    private String mType_name;
    /**
     * Photo paths shared with the grid adapter. The picker is asked for at most 3 minus the
     * current size, and checkFile attaches paths only when there are one to three.
     */
    ArrayList<String> mPaths = new ArrayList<>();
    private GridViewAdapter mMAdapterPhoto;
    ArrayList<String> finalPaths;
    /**
     * Paths from the last picker result. pickImage clears this list before each launch and passes
     * it to the selector.
     */
    ArrayList<String> mData;
    private static final int REQUEST_IMAGE = 0x71;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 0x70;
    private static final int SELECT_PHOTO = 0x72;
    private DecimalFormat mFormat;
    /**
     * Default-locale parser for the two trip dates at submit; empty text throws ParseException,
     * which leaves the parsed date null.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_financial_reimbursement);
        ButterKnife.bind(this);
        mType = getIntent().getStringExtra("type");
        mType_name = getIntent().getStringExtra("type_name");
        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();
        mFormat = new DecimalFormat("##.##");//最多保留两位小数
        initView();
    }

    /**
     * Wires both adapters to their lists and sets the title bar and type-dependent sections; it
     * runs after ButterKnife.bind because every view field must already be set.
     */
    private void initView() {
        mMAdapterPhoto = new GridViewAdapter(CreateFinancialReimbursementActivity.this, mPaths);
        mGvPhoto.setAdapter(mMAdapterPhoto);
        // Seeds one empty row, so the form opens with one blank expense entry.
        FinancialReimbursementBean bean = new FinancialReimbursementBean();
        mlist.add(bean);
        mAdapter = new FinancialReimbursementAdapter(CreateFinancialReimbursementActivity.this, mlist);
        mLvGoodsUse.setAdapter(mAdapter);
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("报销申请");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("提交");
        mTvReimbursementType.setText(mType_name);
        // Only type "3" shows the business place and time sections; other types hide them with
        // GONE, so they take no space.
        if ("3".equals(mType)) {
            mLlBusinessPlace.setVisibility(View.VISIBLE);
            mLlTime.setVisibility(View.VISIBLE);
        } else {
            mLlBusinessPlace.setVisibility(View.GONE);
            mLlTime.setVisibility(View.GONE);
        }
        mMAdapterPhoto.setOnImageDeleteClickListener(new GridViewAdapter.OnImageDeleteClickListener() {
            @Override
            public void ImageDeleteClickListener(int position) {
                // Removes the photo at the tapped grid position from the shared list, then redraws
                // the grid.
                mPaths.remove(position);
                mMAdapterPhoto.notifyDataSetChanged();
            }
        });
        mAdapter.setOnDeleteItemListener(new FinancialReimbursementAdapter.onDeleteItemListener() {
            @Override
            public void deleteItemListener(int position) {
                // Rows can be deleted down to none; the per-row check at submit then passes with
                // no rows, and the detail is sent as an empty JSON array.
                mlist.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        // Recomputes the total from every row whenever the adapter reports a money change. Rows
        // with a null, empty or non-numeric amount (a lone ".") count as zero.
        mAdapter.setAllMoneyListenerListener(new FinancialReimbursementAdapter.onAllMoneyListener() {
            @Override
            public void setAllMoney() {
                // Worked example: amounts "12.5" and "3.456" give 15.956, which the two-decimal
                // format shows as "15.96"; a single "10" shows as "10" with no decimals.
                Double all_price = 0.0;//保存总金额
                for (int i = 0; i < mlist.size(); i++) {
                    String money = mlist.get(i).getMoney();
                    if (null == money || TextUtils.isEmpty(money)) {

                    } else {
                        try {
                            Double all_prices = Double.parseDouble(money);
                            all_price += all_prices;
                        } catch (NumberFormatException e) {
                            all_price += 0.00;
                        }
                    }

                }

                String formatted = mFormat.format(all_price);
                mTvAllCharge.setText(formatted + "");
            }
        });


    }

    @OnClick({R.id.ll_photo, R.id.rl_dayDate, R.id.titlebar_left_ll, R.id.rl_select_way, R.id.rl_dayDate02, R.id.titlebar_right_Txt, R.id.ll_add_goods})
    public void onClick(View view) {
        // Chooses the action by view id; the seven cases match the seven clickable views in the
        // binder.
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
                // Always passes type "3" to the chooser, whatever the claim type; the result
                // arrives under SELECT_APPROVAL.
                Intent intent = new Intent(CreateFinancialReimbursementActivity.this, ChooseApprovalFlowActivity.class);
                intent.putExtra("type", "3");
                startActivityForResult(intent, SELECT_APPROVAL);
                break;
            case R.id.rl_dayDate02:
                showEndDate();
                break;
            case R.id.titlebar_right_Txt://提交
                // All values are read now and captured by the confirm callback, so submit sends
                // this snapshot, including the displayed total text as the claim amount.
                String detials = JSON.toJSONString(mlist);
                String reason = mEtReimbursementReason.getText().toString();
                String businessPlace = mTvBusinessPlace.getText().toString();
                String remark = mEtGoodsRemark.getText().toString();
                String start_time = mTvDatyDate.getText().toString();
                String end_time = mTvDatyDate02.getText().toString();
                String all_money = mTvAllCharge.getText().toString();
                // Both parses share one try block, so if the start text fails, the end date is not
                // parsed and stays null.
                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = sdf.parse(start_time);
                    endDate = sdf.parse(end_time);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Checks run in order (reason, approval flow, date order, type-3 fields, then
                // rows); only the first failure shows a toast, and nothing is sent.
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(this, "报销理由不能为空", Toast.LENGTH_SHORT).show();
                } else if (null == mNode_name_id) {
                    Toast.makeText(this, "审批流不能为空", Toast.LENGTH_SHORT).show();
                } else if (null != startDate && null != endDate && (startDate.getTime() > endDate.getTime() || startDate.getTime() == endDate.getTime())) {
                    toast("结束时间需大于开始时间");
                } else if ("3".equals(mType) && (TextUtils.isEmpty(businessPlace) || TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time))) {
                    Toast.makeText(this, "出差地点和时间不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Every row needs all five fields. The first incomplete row shows a toast, and
                    // the return leaves onClick so the confirm dialog never opens.
                    for (int i = 0; i < mlist.size(); i++) {
                        String date = mlist.get(i).getDate();
                        String name = mlist.get(i).getName();
                        String money = mlist.get(i).getMoney();
                        String bill_count = mlist.get(i).getBill_count();
                        String info = mlist.get(i).getInfo();
                        if ((TextUtils.isEmpty(date)) || (TextUtils.isEmpty(name)) || TextUtils.isEmpty(money)||(TextUtils.isEmpty(bill_count)) ||(TextUtils.isEmpty(info))) {//如果有一条数据为空
                            Toast.makeText(this, "报销明细填写不全", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    ActivityUtil.dialog(CreateFinancialReimbursementActivity.this, new ActivityUtil.onConfirmListener() {
                        @Override
                        public void confirmListener(Dialog dialog) {
                            // The argument order follows submit's parameters: the total goes in
                            // the money slot and the end time goes last.
                            submit(detials, reason, businessPlace, remark, start_time, all_money, end_time);
                        }
                    });

                }
                break;
            case R.id.ll_add_goods:
                // Appends an empty row; the adapter shows it after notifyDataSetChanged.
                FinancialReimbursementBean bean = new FinancialReimbursementBean();//点击新增一条数据
                mlist.add(bean);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Builds the form fields from the activity state and the given snapshot strings, attaches the
     * photos and posts the request; the response callbacks decide whether the screen closes.
     */
    private void submit(String detials, String reason, String businessPlace, String remark, String start_time, String
            money, String end_time) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.reimbursement.example/apis/cash/add-cash02";
        params.put("user_id", mUserID);//String
        params.put("company_id", mCompID);//String
        params.put("node_name_id", mNode_name_id);//String
        params.put("type", mType);//String
        params.put("reason", reason);//String
        params.put("business_site", businessPlace);//String
        params.put("business_start", start_time);//String
        params.put("business_end", end_time);//String
        params.put("detail", detials);//String
        params.put("cash_money", money);//String
        params.put("message", remark);//String
        // If a photo file cannot be opened, the error is only printed. The request is still sent
        // with any photo parts added before the failure.
        try {
            checkFile(params);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Shown before the post starts and dismissed in both callbacks, so it blocks the form
        // while the request is in flight.
        final ProgressDialog dlg = ProgressDialog.show(CreateFinancialReimbursementActivity.this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                dlg.dismiss();
                // Decodes the body with the platform default charset and reads the "code" and
                // "message" keys.
                String s = new String(bytes);
                String code = JSONObject.parseObject(s).getString("code");
                String message = JSONObject.parseObject(s).getString("message");
                // Only code "200" closes the screen. The server message is shown as a toast in
                // both cases, so a rejected claim stays open with its reason shown.
                if ("200".equals(code)) {
                    finish();
                }
                Toast.makeText(CreateFinancialReimbursementActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network or HTTP failures only dismiss the progress dialog and show a toast; the
                // form keeps its input, so the user can retry.
                dlg.dismiss();
                Toast.makeText(CreateFinancialReimbursementActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The position encodes row * 10 + field type, and subtracting the type before dividing
     * recovers the row. For example, the amount of row 2 arrives as position 23 with type "3": (23
     * - 3) / 10 = 2. An unknown type changes nothing, and an out-of-range row is caught and
     * printed.
     */
    public void saveEditData(int position, String type, String str) {
        try {

            if ("1".equals(type)) {
                mlist.get((position - 1) / 10).setDate(str);//设置时间
            } else if ("2".equals(type)) {
                mlist.get((position - 2) / 10).setName(str);//设置 名称
            } else if ("3".equals(type)) {
                mlist.get((position - 3) / 10).setMoney(str);//设置 金额
            } else if ("4".equals(type)) {
                mlist.get((position - 4) / 10).setBill_count(str);//设置发票
            } else if ("5".equals(type)) {
                mlist.get((position - 5) / 10).setInfo(str);//设置说明
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void pickImage() {//获取本地图片
        // Checks the CAMERA permission. If it is not granted, this tap only sends the permission
        // request, and the picker opens on a later tap once the permission is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // Clears the previous selection before reuse; mData is null until the first
            // REQUEST_IMAGE result.
            if (mData != null) {
                mData.clear();
            }
            MultiImageSelector selector = MultiImageSelector.create();
            selector.showCamera(true);
            // Asks only for the remaining slots: with one photo held, up to 2 more can be picked.
            selector.count(3 - mPaths.size());
            selector.multi();
            selector.origin(mData);
            selector.start(CreateFinancialReimbursementActivity.this, REQUEST_IMAGE);

        }


    }

    private int count;

    /**
     * Adds photo1 to photoN for N from 1 to 3. With zero paths, or any other count, no photo parts
     * are added.
     */
    private void checkFile(RequestParams params) throws FileNotFoundException {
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
        // Only OK results are handled, so a cancelled chooser or picker leaves the flow and photos
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_APPROVAL:
                    // Takes both the flow id and its display name from the result extras.
                    mNode_name_id = data.getExtras().getString("node_name_id");
                    mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    break;
                case SELECT_PHOTO: //获取本地相册
                    if (resultCode == RESULT_OK) {
                        // SELECT_PHOTO replaces the whole photo list with the returned
                        // "RESULT_LIST". The literal result "deletl" instead leaves the list
                        // empty.
                        mPaths.clear();
                        count = 0;
                        String result = data.getStringExtra("result");
                        if ("deletl".equals(result)) {

                            mPaths.clear();
                            mMAdapterPhoto.notifyDataSetChanged();
                            break;
                        }
                        finalPaths = data.getStringArrayListExtra("RESULT_LIST");//拿到外面的数据源
                        mPaths.addAll(finalPaths);//显示添加
                        count = mPaths.size();
                        mMAdapterPhoto.notifyDataSetChanged(); //更新数据
                    }
                    break;
                case REQUEST_IMAGE: //选择图片的结果
                    if (resultCode == RESULT_OK) {
                        // Get the result list of select image paths

                        mData = data.getStringArrayListExtra("select_result");//拿到外面的数据源
                        // REQUEST_IMAGE appends the new selection to the photos already held,
                        // which the picker count limited to the free slots.
                        mPaths.addAll(mData);//显示添加
                        count += mPaths.size();
                        mMAdapterPhoto.notifyDataSetChanged(); //更新适配器
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        dialog(1);
    }

    /**
     * Opens a date picker preset to the current start text, or to today if the field is empty, and
     * writes the chosen day back as yyyy-MM-dd.
     */
    private void showStartDate() {
        Calendar today = Calendar.getInstance();
        String exsits_time = mTvDatyDate.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;
        // Text longer than four characters is split on "-"; a month part "03" becomes 3 here and
        // is passed to the picker as 2, because Calendar months start at 0.
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        DatePickerDialog dlg =
                new DatePickerDialog(CreateFinancialReimbursementActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // The picker's monthOfYear is already 0-based, so it goes into the
                                // Calendar unchanged.
                                mSDate.set(Calendar.YEAR, year);
                                mSDate.set(Calendar.MONTH, monthOfYear);
                                mSDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                // Locale.US keeps the digits ASCII, so the text parses again in
                                // the prefill split and in the submit check.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                String date = sdf.format(mSDate.getTime());
                                mTvDatyDate.setText(date);
                            }
                        },
                        year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today
                        .get(Calendar.MONTH) : month - 1, day == 0 ? today
                        .get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }

    /**
     * Same as showStartDate, but it reads and writes the end date field and stores the pick in
     * mEDate.
     */
    private void showEndDate() {
        Calendar today = Calendar.getInstance();
        String exsits_time = mTvDatyDate02.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        DatePickerDialog dlg =
                new DatePickerDialog(CreateFinancialReimbursementActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                mEDate.set(Calendar.YEAR, year);
                                mEDate.set(Calendar.MONTH, monthOfYear);
                                mEDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                                String date = sdf.format(mEDate.getTime());
                                mTvDatyDate02.setText(date);
                            }
                        }, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today
                        .get(Calendar.MONTH) : month - 1, day == 0 ? today
                        .get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }

    /**
     * Shows a two-button confirm dialog. Type 1 is used for leaving and finishes the activity on
     * the right button; type 2 only closes the dialog.
     */
    private void dialog(int type) {
        View view = View.inflate(CreateFinancialReimbursementActivity.this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        // Any type other than 1 or 2 leaves the layout's default title text.
        if (1 == type) {
            tv_title.setText(R.string.determine_edit);
        } else if (2 == type) {
            tv_title.setText(R.string.determine_delete);
        }
        final Dialog dialog = new Dialog(CreateFinancialReimbursementActivity.this, R.style.friend_dialog);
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
                // finish is called before cancel, so the dialog is closed while the activity
                // finishes; the left button only cancels.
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
