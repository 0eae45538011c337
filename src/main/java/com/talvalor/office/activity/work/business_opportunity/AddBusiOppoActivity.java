/*
 * Lets the user fill in a new sales opportunity and posts it to the server. The customer, sale
 * stage and contract come back from picker activities through onActivityResult, which stores their
 * ids in the string fields and shows their names. The date comes from a dialog that writes
 * yyyy-MM-dd text into tv_date. submit reads those fields and the two text inputs, checks the
 * required ones, and on a successful reply returns RESULT_OK and closes.
 */
package com.talvalor.office.activity.work.business_opportunity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.contract.SelectCustomerActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddBusiOppoActivity extends BaseActivity {

    private LinearLayout ll_goback;
    private TextView tv_title, tv_submit, tv_customer, tv_saleStage, tv_date,tv_contract;
    private EditText et_money, et_desc;
    /**
     * Ids picked in other screens. Each stays empty until its picker returns, and submit treats
     * empty as not chosen.
     */
    String customerID="", saleStage="",contractID="";
    /**
     * Shared across date picks; only year, month and day are set before formatting.
     */
    protected Calendar mDate = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_busi_oppo);
        initView();
    }

    private void initView() {
        doTitle();
        tv_customer = (TextView) findViewById(R.id.tv_customer);
        tv_saleStage = (TextView) findViewById(R.id.tv_stage);
        tv_date = (TextView) findViewById(R.id.tv_date);
        et_money = (EditText) findViewById(R.id.et_money);
        et_desc = (EditText) findViewById(R.id.et_desc);
        tv_contract= (TextView)findViewById(R.id.tv_contract);
    }

    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("新建商机");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_submit.setVisibility(View.VISIBLE);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                submit();
            }
        });

    }

    private void submit() {
        String money = et_money.getText().toString().trim();
        String date = tv_date.getText().toString().trim();
        String desc = et_desc.getText().toString().trim();
        // Checks run in this order, and the first empty field shows its toast and stops the
        // submit. The description and contract may be empty.
        if (TextUtils.isEmpty(customerID)) {
            toast("请选择客户");
        } else if (TextUtils.isEmpty(saleStage)) {
            toast("请选择销售阶段");
        } else if (TextUtils.isEmpty(money)) {
            toast("请填写预计销售金额");
        } else if (TextUtils.isEmpty(date)) {
            toast("请选择预计接单日期");
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(5000);
            RequestParams params = new RequestParams();
            String url = "http://app.crm-demo.example/apis/crm/business/add-business";
            // Parameter names are sent as written, custorm_id included. contract_id goes out as an
            // empty string when no contract was picked.
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("custorm_id", customerID);
            params.put("status_id", saleStage);
            params.put("estimate_price", money);
            params.put("estimate_date", date);
            params.put("description", desc);
            params.put("contract_id", contractID);

            // Both callbacks dismiss this dialog before anything else, so it closes whether the
            // post succeeds or fails.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    dlg.dismiss();
                    try {
                        // The body is parsed as JSON. toastWrongMsg runs first on every parsed
                        // reply, and only a reply that isSuccess accepts sets RESULT_OK and closes
                        // the screen. A body that is not JSON is only printed, and the form stays
                        // open.
                        JSONObject obj = new JSONObject(new String(arg2));
                        JsonUtil.toastWrongMsg(AddBusiOppoActivity.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            setResult(RESULT_OK);
                            ActivityUtil.finish(AddBusiOppoActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                      Throwable arg3) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }

    /**
     * 显示时间选择窗口
     */
    private void showDate() {
        Calendar today = Calendar.getInstance();
        String exsits_time = tv_date.getText().toString().trim();
        int year = 0;
        int month = 0;
        int day = 0;
        // Text longer than four characters is read as year-month-day split on dashes. Shorter
        // text, including the empty starting state, leaves all three at zero, so the picker opens
        // on today.
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        // The stored month is one-based, while DatePickerDialog expects zero-based months, so a
        // stored month of 3 is passed as 2. Today's Calendar.MONTH is already zero-based and
        // passes unchanged.
        DatePickerDialog dlg = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear arrives zero-based and goes straight into Calendar.MONTH;
                        // the formatter turns it back into a one-based MM.
                        mDate.set(Calendar.YEAR, year);
                        mDate.set(Calendar.MONTH, monthOfYear);
                        mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // Locale.US keeps the formatted text independent of the device locale.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                        String date = sdf.format(mDate.getTime());
                        tv_date.setText(date);
                    }
                }, year == 0 ? today.get(Calendar.YEAR) : year,
                month == 0 ? today.get(Calendar.MONTH) : month - 1,
                day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 200, 201 and 202 match the ones onClick uses for customer, stage and
        // contract. A result other than RESULT_OK changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    if (data != null) {
                        // The customer picker returns customer_id and customer_name, while the
                        // stage and contract pickers return key and val.
                        customerID = data.getExtras().getString("customer_id");
                        tv_customer.setText(data.getExtras().getString("customer_name"));
                    }
                    break;
                case 201:
                    if (data != null) {
                        saleStage = data.getExtras().getString("key");
                        tv_saleStage.setText(data.getExtras().getString("val"));
                    }
                    break;
                case 202:
                    if (data != null) {
                        contractID= data.getExtras().getString("key");
                        tv_contract.setText(data.getExtras().getString("val"));
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Each row either starts a picker with the request code that onActivityResult checks, opens
     * the date dialog, or closes the screen.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_customer:
                intent.setClass(this, SelectCustomerActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.ll_stage:
                intent.setClass(this, SelectSaleStageActivity.class);
                startActivityForResult(intent, 201);
                break;
            case R.id.ll_date:
                showDate();
                break;
            case R.id.ll_contract:
                // The contract list gets the current customer id, which is empty if no customer
                // has been picked yet.
                intent.putExtra("customer_id",customerID);
                intent.setClass(this, CustormListForBusinessActivity.class);
                startActivityForResult(intent, 202);
                break;
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            default:
                break;
        }
    }
}
