/*
 * Builds a form for filing a departure application and posts it to the server. The user picks an
 * approval flow and a reason on separate screens, whose results come back through onActivityResult
 * under request codes 400 and DIMISSION_REASON. The user picks two dates in date-picker dialogs
 * and a category in a wheel picker filled from two parallel arrays. Submit checks the fields in a
 * fixed order, asks for confirmation and then calls loadData; on success it broadcasts "approval"
 * and closes. The back key and the left title-bar item both go through a confirm-exit dialog.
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

public class AddDepartureApplyNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the reason screen; it must differ from the literal 400 used for the
     * approval-flow screen so that onActivityResult can tell the two apart.
     */
    private final static int DIMISSION_REASON = 110;
    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.tv_approval_flow)
    TextView mTvApprovalFlow;
    @Bind(R.id.ll_approval_flow)
    LinearLayout mLlApprovalFlow;
    @Bind(R.id.tv_report_name)
    TextView mTvReportName;
    @Bind(R.id.tv_daty_date)
    TextView mTvDatyDate;
    @Bind(R.id.rl_dayDate)
    RelativeLayout mRlDayDate;
    @Bind(R.id.tv_report_name02)
    TextView mTvReportName02;
    @Bind(R.id.tv_daty_date02)
    TextView mTvDatyDate02;
    @Bind(R.id.rl_dayDate02)
    RelativeLayout mRlDayDate02;
    @Bind(R.id.tv_dimission_type)
    TextView mTvDimissionType;
    @Bind(R.id.ll_dimission_type)
    LinearLayout mLlDimissionType;
    @Bind(R.id.et_other_type)
    EditText mEtOtherType;
    @Bind(R.id.tv_dimission_reason)
    TextView mTvDimissionReason;
    @Bind(R.id.ll_dimission_reason)
    LinearLayout mLlDimissionReason;
    @Bind(R.id.et_reason)
    EditText mEtReason;
    /**
     * Stays empty until the approval-flow screen returns a result; loadData sends it as it is.
     */
    String node_name_id = "";
    /**
     * Hold the last picked start and end dates. The pickers reuse them across openings, changing
     * only year, month and day.
     */
    protected Calendar mSDate = Calendar.getInstance();
    protected Calendar mEDate = Calendar.getInstance();
    /**
     * Parses the two date texts at submit time using the default locale. The pickers write those
     * texts with Locale.US in the same yyyy-MM-dd pattern.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Parallel to mDismissionTypeID: the label at index i has id i+1, so picker index 4 gives id
     * "5", the only id that reveals the other-type field.
     */
    private String[] mDismissionType = {"辞职", "辞退", "合同解除", "合同到期", "其他"};
    private String[] mDismissionTypeID = {"1", "2", "3", "4", "5"};
    /**
     * Filled by getCardData; it must be filled before initCustomOptionPicker hands it to the
     * picker.
     */
    private List<CardBean> mUrgency = new ArrayList<>();
    private OptionsPickerView pvCustomOptions;
    /**
     * Empty until a category is picked; it then holds an id from mDismissionTypeID.
     */
    private String mType = "";
    /**
     * Null until the reason screen returns; submit refuses while it is empty. It is also sent back
     * to that screen as the current choice.
     */
    private String mType1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dimission_apply);
        // Binding must follow setContentView, because the binder looks the views up in the layout
        // just set.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Sets up the title bar and hides the two free-text fields until a choice calls for them. The
     * card data is built before the picker because the picker is given that list when it is
     * created.
     */
    private void initView() {
        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        mTitlebarTitle.setText("新建离职申请");
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("提交");
        mEtOtherType.setVisibility(View.GONE);
        mEtReason.setVisibility(View.GONE);
        getCardData();
        initCustomOptionPicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so earlier choices stay as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case DIMISSION_REASON:
                    if (data != null) {
                        // The returned label decides visibility: a label containing "其他" shows the
                        // free-text reason field. Any other label hides the field and clears it,
                        // so stale text is never sent.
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
                // 400 is the request code used when opening ChooseApprovalFlowActivity.
                case 400:
                    if (data != null) {
                        node_name_id = data.getExtras().getString("node_name_id");
                        mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
            }
        }
    }

    /**
     * Shows a two-button confirm dialog. The left button only closes the dialog; the right button
     * finishes the activity and then closes the dialog.
     */
    private void dialog() {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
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
            public void onClick(View arg0) {
                AddDepartureApplyNewActivity.this.finish();
                dialog.cancel();
            }
        });
    }

    /**
     * Posts the form with the user and company ids kept in SharedPrefUtil. The two free-text
     * fields are trimmed; when hidden they are empty, because hiding them also clears them. A
     * progress dialog blocks the screen until either callback dismisses it.
     */
    private void loadData(String start_time, String end_time) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.example/apis/leave-office-apply/add-apply02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("node_name_id", node_name_id);
        params.put("ruzhi_time", start_time);
        params.put("lizhi_time", end_time);
        params.put("lizhi_type", mType);
        params.put("other_type", mEtOtherType.getText().toString().trim());
        params.put("lizhi_other", mType1);
        params.put("application_form", mEtReason.getText().toString().trim());
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    // A body that is not JSON lands in the catch block, which only prints the
                    // trace. The screen then stays open with no message.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // Only a result that JsonUtil accepts as success broadcasts the "approval"
                        // action and closes the screen; any other result shows the server's
                        // message through JsonUtil.
                        Intent intent = new Intent("approval");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        JsonUtil.toastWrongMsg(AddDepartureApplyNewActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                dlg.dismiss();
                try {
                    // If the failed response has no body, or the body lacks "message", the
                    // exception is only printed and the user sees no toast.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    AddDepartureApplyNewActivity.this.toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.titlebar_left_ll, R.id.titlebar_right_Txt, R.id.ll_approval_flow, R.id.rl_dayDate, R.id.rl_dayDate02, R.id.ll_dimission_type, R.id.ll_dimission_reason})
    @Override
    public void onClick(View view) {
        // Dispatches on view id for the seven views registered in @OnClick and in the binder.
        switch (view.getId()) {
            case R.id.ll_approval_flow:
                Intent intent = new Intent();
                // The approval-flow screen gets the extra "type" set to "9", and its result comes
                // back under request code 400.
                intent.putExtra("type", "9");
                intent.setClass(AddDepartureApplyNewActivity.this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.rl_dayDate:
                showStartDate();
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.rl_dayDate02:
                showEndDate();
                break;
            case R.id.titlebar_right_Txt:
                // Validation runs in this order: approval flow, both dates present, end strictly
                // after start, category, reason. Each failure shows a toast and breaks out of the
                // switch, so nothing is sent.
                final String start_time = mTvDatyDate.getText().toString();
                final String end_time = mTvDatyDate02.getText().toString();
                String dimissionType = mTvDimissionType.getText().toString().trim();
                try {
                    if ("".equals(mTvApprovalFlow.getText().toString().trim())) {
                        toast("请选择审批流程");
                        break;
                    }
                    if (!TextUtils.isEmpty(start_time) && !TextUtils.isEmpty(end_time)) {
                        Date startDate = sdf.parse(start_time);
                        Date endDate = sdf.parse(end_time);
                        // Equal dates are rejected as well as reversed ones: picking the same day
                        // for both dates fails this check.
                        if (startDate.getTime() > endDate.getTime() || startDate.getTime() == endDate.getTime()) {
                            toast("结束时间需大于开始时间");
                            break;
                        }
                        if (TextUtils.isEmpty(dimissionType)) {
                            toast("离职类别未选择");
                            break;
                        }
                        // The reason is judged chosen by mType1, which only a result from the
                        // reason screen sets.
                        if (TextUtils.isEmpty(mType1) || mType == null) {
                            toast("离职原因未选择");
                            break;
                        }
                    } else {
                        toast("时间未填写");
                        break;
                    }
                    // Sending waits for a second confirmation. The final start and end strings are
                    // captured so the callback posts exactly the dates that passed validation.
                    ActivityUtil.dialog(AddDepartureApplyNewActivity.this, new ActivityUtil.onConfirmListener() {
                        @Override
                        public void confirmListener(Dialog dialog) {
                            dialog.dismiss();
                            loadData(start_time, end_time);
                        }
                    });
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_dimission_type:
                showPop();
                break;
            case R.id.ll_dimission_reason:
                Intent data = new Intent(this, DismissionReasonActivity.class);
                data.putExtra("type1", mType1);
                startActivityForResult(data, DIMISSION_REASON);
                break;
        }
    }

    /**
     * 开始时间
     */
    private void showStartDate() {
        /**
         * 时间控件
         */
        Calendar today = Calendar.getInstance();
        // Any text longer than four characters is taken as yyyy-MM-dd, and the dialog opens on
        // that date. The stored month is 1-based while DatePickerDialog expects 0-based months, so
        // a stored 7 is passed as 6.
        String exsits_time = mTvDatyDate.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        // A zero field means no date was set yet, and the dialog falls back to today's value for
        // that field.
        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker month is already 0-based, which is the form Calendar.MONTH takes, so
                // it is stored without adjustment.
                mSDate.set(Calendar.YEAR, year);
                mSDate.set(Calendar.MONTH, monthOfYear);
                mSDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.US);
                String date = sdf.format(mSDate.getTime());
                mTvDatyDate.setText(date);
            }
        }, year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }

    /**
     * 结束时间
     */
    private void showEndDate() {
        /**
         * 时间控件
         */
        Calendar today = Calendar.getInstance();
        // Works like showStartDate, but reads and writes the end-date text and keeps its value in
        // mEDate.
        String exsits_time = mTvDatyDate02.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                mEDate.set(Calendar.YEAR, year);
                mEDate.set(Calendar.MONTH, monthOfYear);
                mEDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.US);
                String date = sdf.format(mEDate.getTime());
                mTvDatyDate02.setText(date);
            }
        }, year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }

    /**
     * Relies on initView having built pvCustomOptions already.
     */
    private void showPop() {
        pvCustomOptions.show();
    }

    /**
     * Builds a one-level wheel over mUrgency with a custom layout, a title text and finish and
     * cancel buttons.
     */
    private void initCustomOptionPicker() {//条件选择器

        //选项选择器
        pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mUrgency.get(options1).getPickerViewText();
                // options1 indexes mUrgency and mDismissionTypeID together, because getCardData
                // adds labels in array order.
                mTvDimissionType.setText(tx);
                mType = mDismissionTypeID[options1];
                // Id "5" shows the other-type field; any other id hides and clears it, so text
                // typed earlier is not submitted.
                if ("5".equals(mType)) {
                    mEtOtherType.setVisibility(View.VISIBLE);
                } else {
                    mEtOtherType.setVisibility(View.GONE);
                    mEtOtherType.setText("");
                }
            }
        })

                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                        final TextView tv_title = (TextView) v.findViewById(R.id.tv_add);
                        tv_title.setText("离职类别");
                        TextView ivCancel = (TextView) v.findViewById(R.id.iv_cancel);
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The finish button hands the current selection to
                                // pvCustomOptions.returnData. The field is already set by the time
                                // a click can happen, since build() has returned before the picker
                                // is shown.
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

        // One-level list; the second and third selection indexes passed to the select listener go
        // unused.
        pvCustomOptions.setPicker(mUrgency);//一级选择器
    }

    private void getCardData() {//设置离职类别数据

        // Each CardBean takes its array index and label, so mUrgency follows the order of
        // mDismissionType.
        for (int i = 0; i < mDismissionType.length; i++) {
            CardBean acc = new CardBean(i, mDismissionType[i]);
            mUrgency.add(acc);
        }

    }

    /**
     * super is not called, so the back key leaves only through the confirm dialog's right button.
     */
    @Override
    public void onBackPressed() {
        dialog();
    }
}
