/*
 * Lets the user edit an existing resignation request and resubmit it to the server. onCreate reads
 * the current values from intent extras and binds the views, and initView then shows those values,
 * derives the type id and builds the type picker. The user can change the approval flow, the
 * dates, the type and the reason. Two child screens return their choices through onActivityResult,
 * under request codes 400 and 110. The shared fields node_name_id, mType and mType1 hold the ids
 * that loadData posts once submission passes validation and the user confirms. A successful post
 * returns RESULT_OK and closes the screen.
 */
package com.talvalor.office.activity.work.personnal_office;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.CardBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.wheel.urgencyWheel.CustomListener;
import com.talvalor.office.view.wheel.urgencyWheel.OptionsPickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 编辑离职申请
 */
public class UpdataDepartureApplyNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These fields are filled by the generated binder, which assigns them directly, so they must
     * stay non-private.
     */
    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;

    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;//审批流程
    @Bind(R.id.ll_approval_flow)
    LinearLayout mLlApprovalFlow;//选择审批流程

    @Bind(R.id.tv_report_name)
    TextView mTvReportName;

    @Bind(R.id.tv_daty_date)
    TextView mTvDatyDate;//入职时间
    @Bind(R.id.rl_dayDate)
    RelativeLayout mRlDayDate;//选择入职时间

    @Bind(R.id.tv_report_name02)
    TextView mTvReportName02;

    @Bind(R.id.tv_daty_date02)
    TextView mTvDatyDate02;//离职时间
    @Bind(R.id.rl_dayDate02)
    RelativeLayout mRlDayDate02;//选择离职时间

    @Bind(R.id.tv_dimission_type)
    TextView mTvDimissionType;//离职类型
    @Bind(R.id.ll_dimission_type)
    LinearLayout mLlDimissionType;//选择离职类型

    @Bind(R.id.et_other_type)
    EditText mEtOtherType;//离职类型其他

    @Bind(R.id.tv_dimission_reason)
    TextView mTvDimissionReason;//离职原因
    @Bind(R.id.ll_dimission_reason)
    LinearLayout mLlDimissionReason;//选择离职原因

    @Bind(R.id.et_reason)
    EditText mEtReason;//申请理由

    /**
     * This holds the prefilled application text from the "reason" extra, and it decides whether
     * the reason field starts visible.
     */
    String content = "";
    /**
     * Request code for the reason chooser; the approval-flow chooser uses the literal 400.
     */
    private static final int DIMISSION_REASON = 110;

    /**
     * This is the id of the request being edited, and it is sent as "id" so the server updates
     * that record.
     */
    String item_id = "";
    String node_name = "";
    String node_name_id = "";

    /**
     * These calendars are reused by every date pick, and each pick overwrites only year, month and
     * day.
     */
    protected Calendar mSDate = Calendar.getInstance();
    protected Calendar mEDate = Calendar.getInstance();
    /**
     * The submit check parses both dates with this pattern, so it must match the yyyy-MM-dd text
     * that the pickers write.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
    private String mStart_time;
    private String mEnd_time;
    private String mLizhi_other;
    private String mOther_type;
    private String mLizhi_type;
    /**
     * This is the reason category id, and it is posted as lizhi_other.
     */
    private String mType1;//离职原因类别ID
    /**
     * The type names and the ids are parallel arrays: the name at index i pairs with the id at
     * index i, so "合同到期" at index 3 maps to "4".
     */
    private String[] mDismissionType = {"辞职", "辞退", "合同解除", "合同到期", "其他"};
    private String[] mDismissionTypeID = {"1", "2", "3", "4", "5"};
    /**
     * getCardData fills this list in the same order as mDismissionType, so a picker index can be
     * used directly on mDismissionTypeID.
     */
    private List<CardBean> mUrgency =new ArrayList<>();
    private OptionsPickerView pvCustomOptions;
    /**
     * The type id stays empty until a prefilled name matches or the picker sets it.
     */
    private String mType = ""; //离职类别ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimission_apply);
        // Any missing extra comes back as null, and initView skips the null values.
        item_id = getIntent().getStringExtra("item_id");
        node_name_id = getIntent().getStringExtra("node_name_id");
        node_name = getIntent().getStringExtra("node_name");
        content = getIntent().getStringExtra("reason");
        mStart_time = getIntent().getStringExtra("start_time");
        mEnd_time = getIntent().getStringExtra("end_time");
        mLizhi_other = getIntent().getStringExtra("lizhi_other");
        mOther_type = getIntent().getStringExtra("other_type");
        mLizhi_type = getIntent().getStringExtra("lizhi_type");
        mType1 = getIntent().getStringExtra("lizhi");//离职原因类别
        // Binding must happen before initView, because initView reads every bound view.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("编辑离职申请");
        mTitlebarRightTxt.setText("提交");
        //申请理由
        if (TextUtils.isEmpty(content) || content == null) {
            mEtReason.setVisibility(View.GONE);
        } else {
            mEtReason.setVisibility(View.VISIBLE);
            mEtReason.setText(content);
        }
        //审批流程
        if (node_name != null) {
            mTvApprovalFlow.setText(node_name);
        }
        //入职时间
        if (mStart_time != null) {
            mTvDatyDate.setText(mStart_time);
        }
        //离职时间
        if (mEnd_time != null) {
            mTvDatyDate02.setText(mEnd_time);
        }
        //离职原因
        if (mLizhi_other != null) {
            mTvDimissionReason.setText(mLizhi_other);
        }
        //离职类别
        if (mLizhi_type != null) {
            mTvDimissionType.setText(mLizhi_type);
            // This maps the prefilled type name back to its id. For example, "其他" at index 4 sets
            // mType to "5", and a name with no match leaves mType empty.
            for (int i = 0; i < mDismissionType.length; i++) {
                if (mLizhi_type.equals(mDismissionType[i])) {
                    mType = mDismissionTypeID[i];
                }
            }
        }
        //其他类别
        if (TextUtils.isEmpty(mOther_type) || mOther_type == null) {
            mEtOtherType.setVisibility(View.GONE);
            mEtOtherType.setText("");
        } else {
            mEtOtherType.setVisibility(View.VISIBLE);
            mEtOtherType.setText(mOther_type);
        }
        // The list must be filled before the picker is built, because the picker takes mUrgency as
        // its data.
        getCardData();
        initCustomOptionPicker();
    }

    @Override
    @OnClick({R.id.ll_approval_flow, R.id.rl_dayDate, R.id.titlebar_left_ll, R.id.rl_dayDate02, R.id.titlebar_right_Txt, R.id.ll_dimission_type, R.id.ll_dimission_reason})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.titlebar_right_Txt:
                // Submission checks run in order: approval flow chosen, both dates filled, start
                // before end, type chosen, reason chosen. Only the first failing check shows a
                // toast.
                final String start_time = mTvDatyDate.getText().toString();
                final String end_time = mTvDatyDate02.getText().toString();
                String dimissionType = mTvDimissionType.getText().toString().trim();
                try {
                    // Both dates are parsed before any check; text that cannot be parsed jumps to
                    // the catch, and only a stack trace is printed.
                    Date startDate = TextUtils.isEmpty(start_time) ? null : sdf.parse(start_time);
                    Date endDate = TextUtils.isEmpty(end_time) ? null : sdf.parse(end_time);
                    if ("".equals(mTvApprovalFlow.getText().toString().trim())) {
                        toast("请选择审批流程");
                        return;
                    } else if (TextUtils.isEmpty(start_time) || TextUtils.isEmpty(end_time)) {
                        toast("时间未填写");
                    } else if (startDate.getTime() > endDate.getTime() || startDate.getTime() == endDate.getTime()) {
                        toast("结束时间需大于开始时间");
                        return;
                    } else if (TextUtils.isEmpty(dimissionType)) {
                        toast("离职类别未选择");
                        return;
                    } else if (TextUtils.isEmpty(mType1) || mType == null) {
                        toast("离职原因未选择");
                        return;
                    } else {
                        // Nothing is posted until the user confirms in the dialog; loadData then
                        // receives the date text exactly as shown.
                        ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
                            @Override
                            public void confirmListener(Dialog dialog) {
                                dialog.dismiss();
                                loadData(start_time, end_time);

                            }
                        });
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_dayDate:
                showStartDate();
                break;
            case R.id.rl_dayDate02:
                showEndDate();
                break;
            case R.id.ll_dimission_type:
                //离职类别
                showPop();
                break;
            case R.id.ll_approval_flow:
                //审批流程
                Intent intent = new Intent();
                // The chooser receives type "9" and returns node_name_id and node_name under
                // request code 400.
                intent.putExtra("type", "9");
                intent.setClass(UpdataDepartureApplyNewActivity.this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.ll_dimission_reason:
                Intent intent1 = new Intent(UpdataDepartureApplyNewActivity.this, DismissionReasonActivity.class);
                // The current reason category id is passed to the chooser.
                intent1.putExtra("type1", mType1);
                startActivityForResult(intent1, DIMISSION_REASON);
                break;
            default:
                break;
        }
    }

    /**
     * 设置开始日期
     */
    private void showStartDate() {
        // The dialog opens on the date already shown, or on today when the text is 4 characters or
        // shorter. Splitting on "-" gives year, month and day, and the month is 1-based, so text
        // with month part 03 opens on month index 2.
        Calendar today = Calendar.getInstance();
        String exsits_time = mTvDatyDate.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        DatePickerDialog dlg = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // A fixed Locale.US keeps the written text in the yyyy-MM-dd digits that
                        // sdf parses at submit.
                        mSDate.set(Calendar.YEAR, year);
                        mSDate.set(Calendar.MONTH, monthOfYear);
                        mSDate.set(Calendar.DATE, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        String date = sdf.format(mSDate.getTime());
                        mTvDatyDate.setText(date);
                    }
                },
                year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);

        dlg.show();
    }

    /**
     * 设置结束日期
     */
    private void showEndDate() {
        // This mirrors showStartDate for the leave date, with its own calendar and text view.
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
        DatePickerDialog dlg = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        mEDate.set(Calendar.YEAR, year);
                        mEDate.set(Calendar.MONTH, monthOfYear);
                        mEDate.set(Calendar.DATE, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        String date = sdf.format(mEDate.getTime());
                        mTvDatyDate02.setText(date);
                    }
                },
                year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);

        dlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so cancelling a chooser leaves the current values
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DIMISSION_REASON:
                    if (data != null) {
                        // The "type" extra is the display name and "type1" is the id kept for
                        // submission. A name containing "其他" reveals the application-text field;
                        // any other name hides it and clears its text so that an empty
                        // application_form is sent.
                        String type = data.getExtras().getString("type");
                        mType1 = data.getExtras().getString("type1");
                        mTvDimissionReason.setText(type);
                        if (type.contains("其他")) {
                            mEtReason.setVisibility(View.VISIBLE);
                        } else {
                            mEtReason.setVisibility(View.GONE);
                            mEtReason.setText("");
                        }
                    }
                    break;
                case 400:
                    if (data != null) {
                        // The flow id is stored for loadData, and its name is shown so that the
                        // submit check sees a non-empty flow.
                        node_name_id = data.getExtras().getString("node_name_id");
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
                default:
                    break;

            }

        }
    }

    /**
     * 编辑退出弹窗
     */
    private void dialog() {
        // The exit confirmation is shared by the back-area tap and the back key. The left button
        // only closes the dialog; the right one finishes the activity and then closes the dialog.
        View view = View.inflate(this, R.layout.dialog_del, null);
        final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        final Button tv_left = (Button) view.findViewById(R.id.tv_left);
        final Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("确定退出编辑吗");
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
                finish();
                dialog.cancel();
            }
        });
    }

    /**
     * 提交数据到服务器
     *
     * @param start_time 入职时间
     * @param end_time   离职时间
     */
    private void loadData(String start_time, String end_time) {
        // This posts the edited request together with the user and company ids from
        // SharedPrefUtil. A progress dialog stays up until either callback dismisses it.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://api.example/apis/leave-office-apply/edit-apply02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("id", item_id);
        params.put("node_name_id", node_name_id);
        params.put("ruzhi_time", start_time);
        params.put("lizhi_time", end_time);
        // mType is set from the prefilled type name, or by the type picker.
        params.put("lizhi_type", mType);
        // The other-type text is sent as shown, trimmed, whether or not the field is visible.
        params.put("other_type", mEtOtherType.getText().toString().trim());
        params.put("lizhi_other", mType1);
        params.put("application_form", mEtReason.getText().toString().trim());
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // Success is decided by JsonUtil on the parsed body. On success the screen
                    // returns RESULT_OK and closes; otherwise the server's error is shown.
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        JsonUtil.toastWrongMsg(UpdataDepartureApplyNewActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                    // On failure, the toast shows the body's "message" field; a null or non-JSON
                    // body is caught and only logged.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示离职类别选择器
     */
    private void showPop(){
        // The picker is built in initView, so this may only run after initView.
        pvCustomOptions.show();
    }

    /**
     * 初始化离职类别选择器
     */
    private void initCustomOptionPicker() {//条件选择器初始化，自定义布局
        // The selected index picks both the shown name from mUrgency and the id from
        // mDismissionTypeID. Index 4 gives id "5", which reveals the other-type field; any other
        // index hides it.
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String tx = mUrgency.get(options1).getPickerViewText();
                mTvDimissionType.setText(tx);
                mType = mDismissionTypeID[options1];//离职类别
                if("5".equals(mType)){
                    mEtOtherType.setVisibility(View.VISIBLE);
                }else{
                    mEtOtherType.setVisibility(View.GONE);
                }
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The custom layout sets the header text, wires the finish button to
                        // returnData and wires the cancel button to dismiss.
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        TextView mTvAdd = (TextView) v.findViewById(R.id.tv_add);
                        mTvAdd.setText("离职类别");
                        final TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.returnData();
                            }
                        });
                        ivCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvCustomOptions.dismiss();
                            }
                        });
                    }
                })
                .setDividerColor(getResources().getColor(R.color.product02))
                .isDialog(false)
                .build();

        // The data source is mUrgency, which getCardData has already filled.
        pvCustomOptions.setPicker(mUrgency);//添加数据源

    }

    /**
     * 离职类别数据
     */
    private void getCardData() {
        // Each CardBean pairs the array index with its type name. The method appends, so calling
        // it twice would list every type twice.
        for (int i = 0; i < mDismissionType.length; i++) {
            mUrgency.add(new CardBean(i,mDismissionType[i]));
        }
    }

    @Override
    public void onBackPressed() {
        dialog();
    }
}
