/*
 * Screen for filling in and sending a new payment request. On creation it fetches the approver
 * names from the server. The fund category, payment method and bank are picked on child screens,
 * whose "key"/"val" results come back through onActivityResult under request codes 200, 201 and
 * 202, the same codes onClick starts them with. The date is picked in a dialog, and the submit
 * button validates the fields before posting them. Leaving by the title-bar back area or the back
 * key goes through a confirm dialog.
 */
package com.talvalor.office.activity.work.attendance_new;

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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.money_apply.SelectBankActivity;
import com.talvalor.office.activity.work.money_apply.SelectPayApplyTypeActivity;
import com.talvalor.office.activity.work.money_apply.SelectPayTypeActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 新建付款申请
 */
public class AddPayApplyActivity02 extends BaseActivity implements View.OnClickListener {

    /**
     * Title-bar back area; it is looked up in doTitle, not in the lookups below it in initView.
     */
    private LinearLayout ll_goback;
    private TextView tv_right;
    private TextView tv_title;
    private LinearLayout ll_type;
    private LinearLayout ll_payType;
    private LinearLayout ll_createBank;
    private LinearLayout ll_date;
    private TextView tv_reportObject;
    private TextView tv_type;
    private TextView tv_payType;

    private TextView tv_date;
    private EditText et_money;   //金额
    private EditText et_receiverPerson;   //收款方
    private EditText et_bankNum;   //银行账号
    private EditText et_note;   //备注
    private EditText et_createBank;   //开户银行

    // 申请类型,支付方式,开户银行
    String typeID = "", typePayID = "", bankID = "";

    /**
     * Holds the last picked date. onDateSet changes only year, month and day, so its time fields
     * keep their creation values, but only the formatted date is ever used.
     */
    protected Calendar dateCalendar = Calendar.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_add_pay_apply02);

        // initView must run before initEvent, because initEvent calls setOnClickListener on views
        // that initView and its doTitle call assign.
        initView();

        initEvent();

        // The request is asynchronous, so tv_reportObject stays empty until a good reply arrives,
        // and submit refuses to send while it is empty.
        loadReceiverPerson();
    }

    private void initView() {
        doTitle();

        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        ll_payType = (LinearLayout) findViewById(R.id.ll_payType);
        ll_createBank = (LinearLayout) findViewById(R.id.ll_createBank);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_payType = (TextView) findViewById(R.id.tv_payType);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_date = (TextView) findViewById(R.id.tv_date);
        et_money = (EditText) findViewById(R.id.et_money);
        et_receiverPerson = (EditText) findViewById(R.id.et_receiverPerson);
        et_bankNum = (EditText) findViewById(R.id.et_bankNum);
        et_note = (EditText) findViewById(R.id.et_note);
        et_createBank = (EditText) findViewById(R.id.et_createBank);

    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_payType.setOnClickListener(this);
        ll_createBank.setOnClickListener(this);
        ll_date.setOnClickListener(this);
    }

    /**
     * 标题栏
     */
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("新建付款申请");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);

        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * 加载 审批人 信息
     */
    private void loadReceiverPerson() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.office.example/apis/examine/examine-users";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("type", "1");

        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    // The body is read as a JSON object whose "result" string is parsed as a list
                    // of approvers. Any parse error goes to the catch below and leaves the
                    // approver text empty.
                    List<ApprovalPerBean> mList = JSON.parseArray(
                            new org.json.JSONObject(new String(responseBody)).getString("result"),
                            ApprovalPerBean.class);
                    // With no approvers, the tv_remind hint is shown and tv_reportObject stays
                    // empty, so submit will later ask for an administrator to set up approval.
                    if (mList.size() == 0) {
                        findViewById(R.id.tv_remind).setVisibility(View.VISIBLE);
                    } else {
                        // Names are joined with commas and no spaces, so approvers A, B and C show
                        // as "A,B,C".
                        String person = mList.get(0).getName();
                        if (mList.size() > 1) {
                            for (int i = 1; i < mList.size(); i++) {
                                person += "," + mList.get(i).getName();
                            }
                        }
                        tv_reportObject.setText(person);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // A network failure only shows a toast, and the approver field stays empty.
                toast("请检查网络");
            }
        });
    }

    /**
     * 显示日期
     */
    @SuppressWarnings("deprecation")
    private void showDate() {
        Calendar today = Calendar.getInstance();
        String exsits_time = tv_date.getText().toString().trim();
        // Zero means no date has been chosen yet, which selects today's date as the dialog's start
        // value below.
        int year = 0;
        int month = 0;
        int day = 0;

        // 选择的年月日
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }

        // 显示日期选择dialog
        @SuppressWarnings("deprecation")
        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            // The picker's month is 0-based like Calendar.MONTH, so it is stored directly. The
            // "MM" pattern prints it 1-based, which is why showDate later subtracts one when
            // reading the text back.
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateCalendar.set(Calendar.YEAR, year);
                dateCalendar.set(Calendar.MONTH, monthOfYear);
                dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Locale.US keeps the digits ASCII, so the Integer.parseInt calls in showDate can
                // read the text back.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd", Locale.US);
                String date = sdf.format(dateCalendar.getTime());
                tv_date.setText(date);
            }
        }, ((year == 0) ? today.get(Calendar.YEAR) : year),
                ((month == 0) ? today.get(Calendar.MONTH) : month - 1),
                ((day == 0) ? today.get(Calendar.DAY_OF_MONTH) : day));
        dlg.show();
    }

    /**
     * 提交
     */
    private void submit() throws Exception {
        // This text is filled only by loadReceiverPerson, so an empty value means no approver was
        // loaded.
        String receiverPerson = tv_reportObject.getText().toString().trim();
        String money = et_money.getText().toString().trim();
        String receive_side = et_receiverPerson.getText().toString().trim();
        String bankNum = et_bankNum.getText().toString().trim();
        String date = tv_date.getText().toString().trim();
        String note = et_note.getText().toString().trim();
        String createBank = et_createBank.getText().toString().trim();

        // 判断是否可以提交
        if (TextUtils.isEmpty(receiverPerson)) {
            toast("请管理员设置财务审批权限");
        } else if (TextUtils.isEmpty(typeID)) {
            toast("请选择款项类别");
        } else if (TextUtils.isEmpty(money)) {
            toast("请填写支付金额");
        } else if (TextUtils.isEmpty(typePayID)) {
            toast("请选择付款方式");
        } else if (TextUtils.isEmpty(receive_side)) {
            toast("请填写收款方");
        } else {
            // 发请求
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://app.office.example/apis/pay-apply/add-apply";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("fund_type", typeID);        // 款项类别
            params.put("pay_amount", money);        // 支付金额
            params.put("pay_type", typePayID);      // 付款方式
            params.put("receive_side", receive_side);   // 收款方
            params.put("opening_bank", createBank);    // 开户银行
            params.put("bank_account", bankNum);    // 银行账号
            params.put("pay_date", date);           // 支付日期
            params.put("description", note);        // 备注

            // 开启对话框
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      byte[] responseBody) {
                    // 关闭对话框
                    dlg.dismiss();
                    try {
                        org.json.JSONObject obj = new org.json.JSONObject(new String(
                                responseBody));
                        JsonUtil.toastWrongMsg(AddPayApplyActivity02.this,
                                obj);

                        // On success, an "approval" broadcast is sent to any registered receivers,
                        // RESULT_OK goes to the caller, and the screen closes. Otherwise the
                        // screen stays open with its inputs kept.
                        if (JsonUtil.isSuccess(obj)) {
                            final Intent intent = new Intent("approval");
                            sendBroadcast(intent);
                            AddPayApplyActivity02.this.setResult(RESULT_OK);
                            AddPayApplyActivity02.this.finish();
                        }
                    } catch (Exception e) {
                        // A parse error is only logged; the progress dialog was already dismissed
                        // above.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }

    /**
     * 提示的对话框
     *
     * @param type：1编辑  2删除
     */
    private void dialog(final int type) {
        // The shared dialog_del layout is reused, and type picks the message: 1 asks to confirm
        // editing, 2 to confirm deleting.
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
            public void onClick(View v) {
                // The left button only closes the dialog and leaves the form as it is.
                dialog.cancel();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 1 the right button closes this screen without saving. For type 2 it
                // only closes the dialog.
                if (1 == type) {
                    AddPayApplyActivity02.this.finish();
                    dialog.cancel();
                } else if (2 == type) {
                    dialog.cancel();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as the user backing out of the child screen, keeps
        // the earlier selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 200:   //申请类型
                    if (data != null) {
                        // Each child screen returns a "key" id, which is kept for the request, and
                        // a "val" label, which is shown. getExtras() is assumed non-null once data
                        // is present.
                        typeID = data.getExtras().getString("key");
                        tv_type.setText(data.getExtras().getString("val"));
                    }
                    break;

                case 201:   //付款方式
                    if (data != null) {
                        typePayID = data.getExtras().getString("key");
                        tv_payType.setText(data.getExtras().getString("val"));
                    }
                    break;

                case 202:   //开户银行
                    if (data != null) {
                        bankID = data.getExtras().getString("key");
                        // The bank label goes into the editable et_createBank, and that text, not
                        // bankID, is what submit sends as opening_bank.
                        et_createBank.setText(data.getExtras().getString("val"));
                    }
                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // A single Intent serves every case. The request codes here must match the cases in
        // onActivityResult, or the result is ignored by its default branch.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_type:
                intent.setClass(this, SelectPayApplyTypeActivity.class);
                startActivityForResult(intent, 200);
                break;

            case R.id.ll_payType:
                intent.setClass(this, SelectPayTypeActivity.class);
                startActivityForResult(intent, 201);
                break;

            case R.id.ll_createBank:
                intent.setClass(this, SelectBankActivity.class);
                startActivityForResult(intent, 202);
                break;


            case R.id.ll_date:
                showDate();
                break;

            case R.id.titlebar_left_ll:
                dialog(1);
                break;

            case R.id.titlebar_right_Txt:
                try {
                    // submit declares throws Exception. Anything thrown here is only logged, and
                    // the screen stays as it is.
                    submit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key closes the screen only through the
        // confirm dialog's right button.
        dialog(1);
    }
}
