/*
 * Lets the user edit an existing payment application, identified by the "itemID" intent extra.
 * onCreate binds the views and then starts two GET requests in parallel. One request fetches the
 * application and fills the form; the other fetches the approvers and lists their names. Category,
 * payment method and bank are picked in other activities under request codes 200, 201 and 202, and
 * their results return as "key"/"val" extras that update both an ID field and a view. Submitting
 * checks the required fields, posts the whole form with the item id, and on success returns
 * RESULT_OK and closes. Both back paths open a confirmation dialog instead of closing at once.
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
 * 编辑付款申请
 */
public class UpdatePayApplyActivity02 extends BaseActivity implements View.OnClickListener {

    //defin title
    TextView tv_title;

    private LinearLayout ll_goback;    // left button
    private TextView tv_right;

    /**
     * Id of the application being edited. It is sent as item_id when loading and as id when
     * submitting. If the extra is absent, getStringExtra yields null and replaces the "" default.
     */
    String itemID = "";
    //页面控件
    private LinearLayout ll_type, ll_payType, ll_createBank, ll_date;
    /**
     * Hidden IDs that pair with the visible names. typeID and typePayID are first filled by
     * setData and then replaced by picker results, and submit refuses to post while either is
     * empty. bankID is set only by the bank picker.
     */
    String typeID = "", typePayID = "", bankID = "";
    private EditText et_money, et_receiverPerson, et_bankNum, et_note, et_createBank;


    private TextView tv_reportObject;
    private TextView tv_type, tv_payType;
    private TextView tv_date;
    /**
     * Shared by every date pick. onDateSet overwrites only year, month and day, and the formatter
     * prints only those fields.
     */
    protected Calendar dateCalendar = Calendar.getInstance();

    /**
     * Call order matters here. initEvent uses ll_goback and tv_right, which doTitle assigns inside
     * initView, so swapping the two would throw a NullPointerException. The two requests run
     * concurrently and update different views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_pay_apply02);
        initData();
        initView();
        initEvent();
        load();
        loadReceiverPerson();
    }

    /**
     * Must run before load, which sends itemID as a parameter.
     */
    private void initData() {
        itemID = getIntent().getStringExtra("itemID");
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

    /**
     * Every listener is this activity, so all taps are dispatched by view id in onClick.
     */
    private void initEvent() {
        ll_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);

        ll_type.setOnClickListener(this);
        ll_payType.setOnClickListener(this);
        ll_createBank.setOnClickListener(this);
        ll_date.setOnClickListener(this);

    }

    /**
     * Assigns the title-bar views that initEvent and onClick depend on.
     */
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("编辑付款申请");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a progress dialog that both callbacks dismiss. A response flagged as successful goes
     * to setData; otherwise JsonUtil reports the server message. Parse errors are only printed, so
     * the form may stay partly or fully empty.
     */
    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/pay-apply/apply-detail01";

        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", itemID);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);
                    } else {
                        JsonUtil.toastWrongMsg(UpdatePayApplyActivity02.this, obj);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }


    /**
     * The "result" value is a JSON string that is parsed a second time. getString throws on any
     * missing key, which stops here and is caught in load. Fields set before that key keep their
     * values and the later ones stay blank.
     */
    private void setData(JSONObject obj) throws Exception {
        JSONObject o = new JSONObject(obj.getString("result"));
        typeID = o.getString("fund_type");
        tv_type.setText(o.getString("fund_name"));
        et_money.setText(o.getString("pay_amount"));
        //付款方式
        typePayID = o.getString("pay_type");
        tv_payType.setText(o.getString("pay_name"));
        //银行卡信息
        et_bankNum.setText(o.getString("bank_account"));
        et_receiverPerson.setText(o.getString("receive_side"));
        et_createBank.setText(o.getString("opening_bank"));
        //付款时间
        tv_date.setText(o.getString("apply_time"));

        // Written after apply_time, so the date view ends up showing pay_date. submit sends this
        // same text back as pay_date.
        tv_date.setText(o.getString("pay_date"));
        et_note.setText(o.getString("description"));
    }

    /**
     * Requests the approver list with type "1" and parses it with fastjson. An empty list reveals
     * tv_remind and leaves tv_reportObject blank, which makes submit refuse to post. This request
     * has no progress dialog, so a failure shows only a toast.
     */
    private void loadReceiverPerson() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/examine/examine-users";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("type", "1");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    JSONObject obj = new JSONObject(new String(arg2));
                    List<ApprovalPerBean> mList = JSON.parseArray(obj.getString("result"), ApprovalPerBean.class);
                    if (mList.size() == 0) {
                        findViewById(R.id.tv_remind).setVisibility(View.VISIBLE);
                    } else {
                        // Joins the names with commas, for example names A, B and C become
                        // "A,B,C". A single name is shown as is.
                        String person = mList.get(0).getName();
                        if (mList.size() > 1) {
                            for (int i = 1; i < mList.size(); i++) {
                                person = person + "," + mList.get(i).getName();
                            }
                        }
                        tv_reportObject.setText(person);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                toast("请检查网络");
            }
        });
    }

    /**
     * Opens a date picker seeded from the current text, or from today when the text is not a date
     * yet.
     */
    private void showDate() {
        Calendar today = Calendar.getInstance();
        // 0 means no date yet, fall back to today
        int mYear = 0;
        int mMonth = 0;
        int mDay = 0;
        String exsits_time = tv_date.getText().toString().trim();
        // Only a length check guards the parse, and the text must split on "-" into year, month
        // and day. For shorter text, zero stays as the "use today" marker.
        if (exsits_time.length() > 4) {
            mYear = Integer.parseInt(exsits_time.split("-")[0]);
            mMonth = Integer.parseInt(exsits_time.split("-")[1]);
            mDay = Integer.parseInt(exsits_time.split("-")[2]);
        }
        // For text whose month part is 3, mMonth is 3 and the dialog gets 2, because
        // DatePickerDialog months are zero-based. today.get(Calendar.MONTH) is already zero-based,
        // so it is passed without subtracting.
        DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateCalendar.set(Calendar.YEAR, year);
                dateCalendar.set(Calendar.MONTH, monthOfYear);
                dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // Locale.US keeps the digits ASCII, so showDate can split and parse this text
                // again the next time the picker opens.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String date = sdf.format(dateCalendar.getTime());
                tv_date.setText(date);//显示日期
            }
        },(mYear==0?today.get(Calendar.YEAR):mYear),(mMonth==0?today.get(Calendar.MONTH):(mMonth-1)),
                  (mDay==0?today.get(Calendar.DATE):mDay));
        dlg.show();
    }

    /**
     * Checks run in a fixed order, and the first failing one shows its toast and sends nothing. An
     * empty approver text means no approver was loaded. Bank number, opening bank, date and note
     * may be empty.
     */
    private void submit() throws Exception {
        String receiverPerson = tv_reportObject.getText().toString().trim();
        String money = et_money.getText().toString().trim();
        String receive_side = et_receiverPerson.getText().toString().trim();
        String bankNum = et_bankNum.getText().toString().trim();
        String date = tv_date.getText().toString().trim();
        String note = et_note.getText().toString().trim();
        String createBank = et_createBank.getText().toString().trim();  //开户行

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
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://app.workhub.example/apis/pay-apply/edit-apply";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());

            // Each field is sent as the trimmed text currently in its view. opening_bank is the
            // edit text's content, not bankID.
            params.put("id", itemID);
            params.put("fund_type", typeID);   //款项类型ID
            params.put("pay_amount", money);
            params.put("pay_type", typePayID);
            params.put("receive_side", receive_side);
            params.put("opening_bank", createBank);
            params.put("bank_account", bankNum);
            params.put("pay_date", date);
            params.put("description", note);

            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            // Sent as a POST, unlike the two loads, and shows the same kind of progress dialog.
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(arg2));
                        // Called before the success check, so it runs for both outcomes.
                        JsonUtil.toastWrongMsg(UpdatePayApplyActivity02.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            // Tells the launching screen that the edit was saved before this one
                            // closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }

    /**
     * create dialog
     */
    private void dialog(final int type) {
        // Builds a two-button confirmation dialog. With type 1 the right button closes the
        // activity; with type 2 it only closes the dialog. The left button always just cancels.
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
                dialog.cancel();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (1 == type) {
                    finish();
                    dialog.cancel();
                } else if (2 == type) {
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * Only RESULT_OK results are applied. A cancelled picker or null data keeps the loaded or
     * previously picked value. Each picker returns "key" as the ID and "val" as the display text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    if (data != null) {
                        typeID = data.getExtras().getString("key");
                        tv_type.setText(data.getExtras().getString("val"));
                    }
                    break;

                case 201:
                    if (data != null) {
                        typePayID = data.getExtras().getString("key");
                        tv_payType.setText(data.getExtras().getString("val"));
                    }
                    break;

                case 202:
                    if (data != null) {
                        bankID = data.getExtras().getString("key");
                        // The bank name goes into the editable opening-bank field, so the user can
                        // still change it by hand.
                        et_createBank.setText(data.getExtras().getString("val"));
                    }
                    break ;

                default:
                    break;

            }
        }
    }

    /**
     * A fresh Intent is built on each tap but is used only by the three picker cases. Exceptions
     * from submit are printed rather than shown to the user.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                dialog(1);
                break;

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

            // The title-bar right text acts as the submit button.
            case R.id.titlebar_right_Txt:
                try {
                    submit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * super is not called, so the back key never closes the screen directly. It opens the type-1
     * dialog, whose confirm button closes the activity.
     */
    @Override
    public void onBackPressed() {
        dialog(1);
    }
}
