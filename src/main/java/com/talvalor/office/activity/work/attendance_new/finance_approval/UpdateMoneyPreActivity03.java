/*
 * Lets the user edit an existing cash-advance request. On creation it fetches the request's
 * current fields by item ID to fill the form, and separately fetches the report recipients for
 * display. The purpose is changed through a list dialog, the repayment date through a date picker,
 * and the approval flow through a chooser screen that returns a result under request code 400.
 * typeID and node_name_id hold the chosen purpose key and approval-flow ID across these steps and
 * are posted with the amount, date and note on submit. A successful submit returns RESULT_OK and
 * closes the screen, while leaving by back asks for confirmation first.
 */
package com.talvalor.office.activity.work.attendance_new.finance_approval;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressWarnings({"ConstantConditions", "deprecation"})
public class UpdateMoneyPreActivity03 extends BaseActivity implements View.OnClickListener {

    // Key of the chosen purpose. It is set from the loaded detail, the list dialog or a returned
    // result, and submit refuses to send while it is empty.
    String typeID = "";
    // ID of the request being edited, taken from the launching intent. load sends it as item_id
    // and submit sends it as id; getStringExtra gives null when the extra is absent.
    String itemID = "";
    private EditText et_note;
    private LinearLayout ll_goback, ll_type, ll_date, ll_approval_flow;
    private TextView tv_title, tv_right, tv_reportObject, tv_type, tv_date, tv_approval_flow;
    private EditText et_money;
    // Reused by every date pick: only its year, month and date fields are overwritten before it is
    // formatted, so its time of day is irrelevant to the yyyy-MM-dd output.
    protected Calendar dateCalendar = Calendar.getInstance();
    // Approval-flow ID. It comes from the loaded detail or from the chooser result, and is posted
    // as it stands on submit.
    String node_name_id = "";
    // Purpose options built from key and val in initView. dialogSelect shows them and maps a
    // tapped position back to its key.
    private ArrayList<JsonUtil.Item> list = new ArrayList<>();
    // key and val are parallel arrays: option i pairs key[i] with val[i], and initView loops over
    // key.length, so val must be at least as long.
    String[] key = {"1", "2", "3", "4"};
    String[] val = {"差旅费", "业务费", "周转费", "其他"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_pre03);
        // initData must come before load, because load sends itemID. initView must come before
        // initEvent, because doTitle inside it assigns ll_goback and tv_right, which initEvent
        // uses. The two requests run concurrently and their responses may arrive in either order.
        initData();
        initView();
        initEvent();
        load();
        loadReceiverPerson();
    }

    private void initData() {
        itemID = getIntent().getStringExtra("itemID");
    }

    private void initView() {
        doTitle();
        tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_date = (TextView) findViewById(R.id.tv_date);
        ll_type = (LinearLayout) findViewById(R.id.ll_type);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        et_money = (EditText) findViewById(R.id.et_money);
        et_note = (EditText) findViewById(R.id.et_note);
        ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
        tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
        // Runs once per onCreate and appends to list, giving the four fixed purpose options.
        for (int i = 0; i < key.length; i++) {
            JsonUtil.Item item = new JsonUtil.Item();
            item.key = key[i];
            item.val = val[i];
            list.add(item);
        }
    }

    private void initEvent() {
        ll_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        ll_date.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
    }

    // Finds the shared title-bar views and sets the title and submit label. The back area and
    // submit text are made visible here.
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("编辑现金预支");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("提交");
        tv_right.setVisibility(View.VISIBLE);
    }

    private void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://api.example/apis/cash-advance/cash-advance-detail02";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("item_id", itemID);
        // Blocks the screen until the detail request ends; both callbacks dismiss it.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                // Any parse error, including a missing key inside setData, is only printed. Fields
                // set before the failing key keep their new values.
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);
                    } else {
                        JsonUtil.toastWrongMsg(UpdateMoneyPreActivity03.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    // Reads "result" as a string and parses it again as an object. Each getString throws if its
    // key is missing. typeID takes the stored type, so submitting without reopening the purpose
    // dialog resends the original type.
    private void setData(JSONObject obj) throws Exception {
        JSONObject o = new JSONObject(obj.getString("result"));
        typeID = o.getString("type");
        tv_type.setText(o.getString("type_name"));
        et_money.setText(o.getString("need_money"));
        tv_date.setText(o.getString("repay_date"));
        et_note.setText(o.getString("description"));
        tv_approval_flow.setText(o.getString("node_name"));
        node_name_id = o.getString("node_name_id");
    }

    // Fetches the report recipients with type "1" and shows their names joined by commas. For
    // example, names A, B, C become "A,B,C". No progress dialog is shown for this request.
    private void loadReceiverPerson() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://api.example/apis/examine/examine-users";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("type", "1");
        client.get(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    String result = json.getString("result");
                    List<ApprovalPerBean> mList = JSON.parseArray(result, ApprovalPerBean.class);
                    // An empty list leaves the recipient text as the layout set it.
                    if (mList.size() == 0) return;
                    String person = mList.get(0).getName();
                    if (mList.size() > 1) {
                        for (int i = 1; i < mList.size(); i++) {
                            person += "," + mList.get(i).getName();
                        }
                    }
                    tv_reportObject.setText(person);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                toast("请检查网络");
            }
        });
    }

    // Opens the date picker at the date already shown, or at today when nothing usable is present.
    private void showDate() {
        Calendar today = Calendar.getInstance();
        String exsits_time = tv_date.getText().toString().trim();
        int year = 0, month = 0, day = 0;
        // Text of four or fewer characters, such as empty text, leaves year, month and day at 0,
        // so each falls back to today below.
        if (exsits_time.length() > 4) {
            year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
        DatePickerDialog dlg = new DatePickerDialog(UpdateMoneyPreActivity03.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored without
                // adjustment. Locale.US keeps the formatted digits ASCII.
                dateCalendar.set(Calendar.YEAR, year);
                dateCalendar.set(Calendar.MONTH, monthOfYear);
                dateCalendar.set(Calendar.DATE, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String date = sdf.format(dateCalendar.getTime());
                tv_date.setText(date);
            }
        }, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : (month - 1), day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
        dlg.show();
    }

    // Checks, in order, purpose, amount, then date, and toasts only the first one missing. The
    // note may be empty and is still sent. Any exception propagates to the confirm handler in
    // onClick, which prints it.
    private void submit() throws Exception {
        String report_object = tv_reportObject.getText().toString().trim();
        String money = et_money.getText().toString().trim();
        String date = tv_date.getText().toString().trim();
        String note = et_note.getText().toString().trim();
        if (TextUtils.isEmpty(typeID)) {
            toast("请选择现金用途");
        } else if (TextUtils.isEmpty(money)) {
            toast("请填写所需金额");
        } else if (TextUtils.isEmpty(date)) {
            toast("请选择还款日期");
        } else {
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://api.example/apis/cash-advance/edit-cash-addvance01";
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("company_id", SharedPrefUtil.getCompID());
            params.put("id", itemID);
            params.put("type", typeID);
            params.put("need_money", money);
            params.put("repay_date", date);
            params.put("description", note);
            params.put("node_name_id", node_name_id);
            // Blocks the screen while the edit is posted; both callbacks dismiss it.
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(responseBody));
                        // The server message is toasted whatever the outcome. Only on success does
                        // the screen set RESULT_OK and close, so the launching screen receives
                        // that result.
                        JsonUtil.toastWrongMsg(UpdateMoneyPreActivity03.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }

    // Builds a two-button confirmation. Type 1 asks about leaving the edit, and its right button
    // closes the screen; type 2 only closes the dialog. The left button cancels for either type.
    private void dialog(final int type) {
        View view = View.inflate(UpdateMoneyPreActivity03.this, R.layout.dialog_del, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        Button tv_left = view.findViewById(R.id.tv_left);
        Button tv_right = view.findViewById(R.id.tv_right);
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
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == type) {
                    // finish closes the activity, and the dialog is cancelled along with it.
                    finish();
                    dialog.cancel();
                } else if (2 == type) {
                    dialog.cancel();
                }
            }
        });
    }

    // Shows the purpose options in a list dialog. Tapping one stores its key in typeID, shows its
    // label, and closes the dialog.
    private void dialogSelect() {
        View view = View.inflate(UpdateMoneyPreActivity03.this, R.layout.dialog_lv, null);
        ListView lv = view.findViewById(R.id.lv);
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        android.view.ViewGroup.LayoutParams para = lv.getLayoutParams();
        // Caps the list at nine rows of 45dp each when there are more than nine options. With the
        // four built-in options, the layout's own height stays.
        if (list.size() > 9) {
            para.height = MathUtil.dip2px(UpdateMoneyPreActivity03.this, 45) * 9;
            lv.setLayoutParams(para);
        }
        DialogSelectAdapter adapter = new DialogSelectAdapter(list, UpdateMoneyPreActivity03.this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly, because the adapter is built over that same
                // list.
                typeID = list.get(position).key;
                tv_type.setText(list.get(position).val);
                dialog.cancel();
            }
        });
    }

    // Only RESULT_OK results are applied. Code 400 from the approval-flow chooser carries
    // node_name_id and node_name; code 200 carries a purpose as key and val.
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
                case 400:
                    if (data != null) {
                        node_name_id = data.getExtras().getString("node_name_id");
                        tv_approval_flow.setText(data.getExtras().getString("node_name"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh intent is made per click but used only for the approval-flow chooser.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_approval_flow://选择审批流程
                // The chooser receives type "2" together with request code 400, which
                // onActivityResult uses to apply the returned flow.
                intent.putExtra("type", "2");
                intent.setClass(UpdateMoneyPreActivity03.this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.ll_type:
                dialogSelect();
                break;
            case R.id.ll_date:
                showDate();
                break;
            case R.id.titlebar_left_ll:
                dialog(1);
                break;
            case R.id.titlebar_right_Txt:
                // Submits only after the user confirms in the shared dialog, which is dismissed
                // first. Exceptions from submit are printed.
                ActivityUtil.dialog(UpdateMoneyPreActivity03.this, new ActivityUtil.onConfirmListener() {
                    @Override
                    public void confirmListener(Dialog dialog) {
                        dialog.dismiss();
                        try {
                            submit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    // Replaces the default back action with the leave confirmation. super is not called, so back
    // alone never closes the screen.
    @Override
    public void onBackPressed() {
        dialog(1);
    }
}
