/*
 * Lets the user edit an existing company customer: on creation it fetches the record for the
 * customer id passed in the intent, fills the form from the response's "result" object, and on
 * "done" validates and posts the whole form back. Values that aren't typed come from picker
 * screens started for result (city, industry, source, address), from an in-screen dialog (level)
 * or from image toggles (sex, VIP). The coded fields (levelId, sexId, isVipId, busId, sourceId,
 * addressCode) are seeded by the load, overwritten by pickers and toggles, and read by submitData.
 * A back tap asks for confirmation before closing.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.CompAddressActivity02;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.activity.my.IndustryActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataCompanyCustomerActivity extends BaseActivity implements
        OnClickListener {

    private LinearLayout ly_goback;
    private TextView title;
    private TextView titlebar_right_txt;
    private EditText et_com_name;
    private EditText et_net_station;
    private EditText et_com_comment;

    private EditText et_address_detail;
    private EditText et_name;
    private EditText et_mobile;
    private EditText et_tel_num;
    private EditText et_postion;
    private EditText et_qq_num;
    private EditText et_weichat;
    private EditText et_e_mail;
    private EditText et_pinc;
    private TextView tv_level;
    private TextView tv_com_hangye;
    private TextView tv_com_city;
    private TextView tv_source;
    private ImageView img_switch_btn_isvip;
    private ImageView img_switch_btn_sex;
    /**
     * Defaults match what initView shows before the load arrives: level "C" matches the C label
     * set on tv_level; setData replaces all three from the server.
     */
    private String sexId = "1";
    private String isVipId = "1";
    private String levelId = "C";
    private String cityName = "";
    private String cityCode = "";
    private String busId = "";
    private String busName = "";
    private String proviceCode = "";
    String sourceName = "";
    String sourceId = "";
    /**
     * Starts as the server's "address_code"; after a city pick it becomes "provinceCode#cityCode",
     * for example "P#C", and is sent as "address_code".
     */
    String addressCode = "";
    String addr = "";
    String customer_id = "";
    private LinearLayout ly_address;
    /**
     * Each flag is the inverse of its first-named state: sexStatus is true while the women image
     * shows, and vipStatus is true while the non-VIP image shows, so a tap on the false branch
     * switches to the other state.
     */
    private boolean sexStatus = false;
    private boolean vipStatus = false;
    String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_custromer_company);
        // Read before initView, because initView ends in LoadData, which sends this id as
        // "custorm_id".
        customer_id = getIntent().getStringExtra("customer_id");
        initView();
    }

    private void initView() {
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("编辑公司客户");
        titlebar_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
        titlebar_right_txt.setVisibility(View.VISIBLE);
        titlebar_right_txt.setText("完成");
        et_com_name = (EditText) findViewById(R.id.et_com_name);
        et_net_station = (EditText) findViewById(R.id.et_net_station);
        et_address_detail = (EditText) findViewById(R.id.et_address_detail);
        et_name = (EditText) findViewById(R.id.et_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_tel_num = (EditText) findViewById(R.id.et_tel_num);
        et_postion = (EditText) findViewById(R.id.et_postion);
        et_e_mail = (EditText) findViewById(R.id.et_e_mail);
        et_qq_num = (EditText) findViewById(R.id.et_qq_num);
        // QQ and landline fields are limited to numeric input; the other text fields keep their
        // layout input type.
        et_qq_num.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_tel_num.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_weichat = (EditText) findViewById(R.id.et_weichat);
        et_pinc = (EditText) findViewById(R.id.et_pinc);
        et_com_comment = (EditText) findViewById(R.id.et_com_comment);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_com_hangye = (TextView) findViewById(R.id.tv_com_hangye);
        tv_com_city = (TextView) findViewById(R.id.tv_com_city);
        tv_source = (TextView) findViewById(R.id.tv_source);
        img_switch_btn_isvip = (ImageView) findViewById(R.id.img_switch_btn_isvip);
        img_switch_btn_sex = (ImageView) findViewById(R.id.img_switch_btn_sex);
        ly_address = (LinearLayout) findViewById(R.id.ly_address);
        tv_level.setText("C(潜在客户)");
        tv_level.setOnClickListener(this);
        tv_com_city.setOnClickListener(this);
        tv_source.setOnClickListener(this);
        tv_com_hangye.setOnClickListener(this);
        img_switch_btn_isvip.setOnClickListener(this);
        img_switch_btn_sex.setOnClickListener(this);
        ly_address.setOnClickListener(this);
        titlebar_right_txt.setOnClickListener(this);
        ly_goback.setOnClickListener(this);
        // Fires the detail request last, after every view is bound, since the response callback
        // writes into those views.
        LoadData();
    }

    /**
     * GETs the customer detail with a 5000 ms timeout and hands a successful JSON body to setData;
     * a body the server marks unsuccessful is shown through JsonUtil.toastWrongMsg.
     */
    public void LoadData() {

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(5 * 1000);

        RequestParams params = new RequestParams();

        String url = "http://app.crm-service.example/apis/crm/customer/company-detail01";

        params.put("custorm_id", customer_id);
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("user_id", SharedPrefUtil.getUserID());

        client.get(url, params, new AsyncHttpResponseHandler() {

            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);
                    } else {
                        JsonUtil.toastWrongMsg(UpdataCompanyCustomerActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Parses the server message out of the error body but shows nothing; a null or
            // non-JSON body throws and lands in the catch.
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                try {
                    String obj = new JSONObject(new String(responseBody))
                            .getString("message");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * Each getString throws if its key is absent, while contact_rate uses optString and falls back
     * to an empty string. For the three optional fields, both "" and the text "null" (what
     * getString yields for a JSON null) leave the field empty instead of showing that text.
     */
    private void setData(JSONObject obj) throws JSONException {
        JSONObject result = new JSONObject(obj.getString("result"));
        et_com_name.setText(result.getString("company_name"));
        if (!"".equals(result.getString("website"))&&!"null".equals(result.getString("website"))){
            et_net_station.setText(result.getString("website"));
        }
        et_address_detail.setText(result.getString("company_address"));
        et_name.setText(result.getString("username"));
        et_mobile.setText(result.getString("mobile"));
        if (!"".equals(result.getString("landline_num"))&&!"null".equals(result.getString("landline_num"))){
            et_tel_num.setText(result.getString("landline_num"));
        }
        et_postion.setText(result.getString("position"));
        et_e_mail.setText(result.getString("email"));
        et_qq_num.setText(result.getString("qq"));
        et_weichat.setText(result.getString("weixin"));
        String contactRate = result.optString("contact_rate");
        if (!"".equals(contactRate)&&!"null".equals(contactRate)){
            et_pinc.setText(contactRate);
        }
        et_com_comment.setText(result.getString("remark"));
        tv_com_city.setText(result.getString("address_name"));
        addressCode = result.getString("address_code");
        tv_com_hangye.setText(result.getString("industry"));
        busId = result.getString("industry_id");
        // An unknown level keeps the current label (the C label from initView) while levelId still
        // holds the server value and is sent back unchanged.
        levelId = result.getString("level");
        if ("A".equals(levelId)) {
            tv_level.setText("A(重要客户)");
        } else if ("B".equals(levelId)) {
            tv_level.setText("B(普通客户)");
        } else if ("C".equals(levelId)) {
            tv_level.setText("C(潜在客户)");
        }
        // Any value other than "1" shows the women image, but sexId keeps the raw server value
        // until the user toggles, which then sets "1" or "2".
        sexId = result.getString("sex");
        if ("1".equals(sexId)) {
            img_switch_btn_sex.setImageResource(R.drawable.check_man);
            sexStatus = false;
        } else {
            img_switch_btn_sex.setImageResource(R.drawable.check_women);
            sexStatus = true;
        }
        tv_source.setText(result.getString("source"));
        sourceName = result.getString("source");
        sourceId = result.getString("source_id");
        // Normalised to "1" or "0": for example a server value of "2" shows the unchecked image
        // and is stored as "0", with vipStatus true so the next tap checks it.
        isVipId = result.getString("is_vip");
        if ("1".equals(isVipId)) {
            img_switch_btn_isvip.setImageResource(R.drawable.check_true);
            vipStatus = false;
            isVipId = "1";
        } else {
            img_switch_btn_isvip.setImageResource(R.drawable.check_false);
            vipStatus = true;
            isVipId = "0";
        }
    }

    @Override
    public void onClick(View view) {
        // One intent is reused for each picker; the request codes here (1001 source, 505 industry,
        // 200 city, 501 address) must match the cases in onActivityResult.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_source:
                intent.setClass(this, CutomerSourceActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.img_switch_btn_isvip:
                // Worked: after loading is_vip "1", vipStatus is false, so a tap takes the else
                // branch, shows the unchecked image and sets isVipId to "0"; a second tap restores
                // "1".
                if (vipStatus) {
                    img_switch_btn_isvip.setImageResource(R.drawable.check_true);
                    vipStatus = false;
                    isVipId = "1";
                } else {
                    img_switch_btn_isvip.setImageResource(R.drawable.check_false);
                    vipStatus = true;
                    isVipId = "0";
                }
                break;
            case R.id.titlebar_left_ll:
                dialog();
                break;
            case R.id.tv_level:
                dialogLevel();
                break;
            case R.id.tv_com_hangye:
                intent.setClass(this, IndustryActivity.class);
                startActivityForResult(intent, 505);
                break;
            case R.id.tv_com_city:
                intent.setClass(this, ProviceListActivity.class);
                startActivityForResult(intent, 200);
                break;
            case R.id.titlebar_right_Txt:
                // Submission runs only when checkParam passes; otherwise checkParam has already
                // shown a toast for the first missing value.
                if (checkParam()) {
                    submitData();
                }
                break;
            case R.id.ly_address:
                intent.setClass(this, CompAddressActivity02.class);
                startActivityForResult(intent, 501);
                break;
            case R.id.img_switch_btn_sex:
                if (sexStatus) {
                    img_switch_btn_sex.setImageResource(R.drawable.check_man);
                    sexStatus = false;
                    sexId = "1";
                } else {
                    img_switch_btn_sex
                            .setImageResource(R.drawable.check_women);
                    sexStatus = true;
                    sexId = "2";
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the picker screens report which selection they return through the result code
        switch (resultCode == RESULT_OK ? requestCode : resultCode) {
            // Reached for a city pick returned OK under request 200, or for any screen that
            // returns result code 200; the province and city codes are joined with "#" into
            // addressCode.
            case 200:
                cityName = data.getExtras().getString("cityname");
                cityCode = data.getExtras().getString("citycode");
                proviceCode = data.getExtras().getString("proviceCode");
                addressCode = proviceCode + "#" + cityCode;
                tv_com_city.setText(cityName);
                break;
            case 501:
                // The address and source cases check data for null first; a null intent leaves the
                // current address or source unchanged.
                if (data != null) {
                    addr = data.getExtras().getString("addr");
                    et_address_detail.setText(addr);
                }
                break;

            // busId is sent as the "industry" parameter, so choosing an industry changes what is
            // saved, while busName only updates the label.
            case 505:
                busId = data.getExtras().getString("id");
                busName = data.getExtras().getString("name");
                tv_com_hangye.setText(busName);
                break;
            case 1001:
                if (data != null) {
                    sourceName = data.getExtras().getString("sourceName");
                    sourceId = data.getExtras().getString("sourceId");
                    tv_source.setText(sourceName);
                }
                break;
        }
    }

    /**
     * Shows three options in a dialog; choosing one stores its letter in levelId and copies that
     * option's label into tv_level, so the code and label stay paired.
     */
    private void dialogLevel() {
        View view = View.inflate(this, R.layout.dialog_select_edu01, null);
        final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
        final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
        final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
        tv_01.setText("A(重要客户)");
        tv_02.setText("B(普通客户)");
        tv_03.setText("C(潜在客户)");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);

        dialog.setContentView(view);
        dialog.show();
        tv_01.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                levelId = "A";
                tv_level.setText(tv_01.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_02.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                levelId = "B";
                tv_level.setText(tv_02.getText().toString().trim());
                dialog.cancel();
            }
        });
        tv_03.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                levelId = "C";
                tv_level.setText(tv_03.getText().toString().trim());
                dialog.cancel();
            }
        });
    }

    /**
     * Confirms leaving the editor: the left button only closes the dialog, while the right one
     * finishes the activity without saving and then cancels the dialog.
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

        tv_left.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();

            }
        });
        tv_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                dialog.cancel();

            }
        });
    }

    /**
     * Checks company name, contact name, mobile and source in that order and toasts only the first
     * one that is empty. Source is checked through sourceName, which is filled by the load or the
     * source picker, while submitData sends sourceId.
     */
    private boolean checkParam() {
        boolean valid = false;
        String mobile = et_mobile.getText().toString().trim();
        String username = et_name.getText().toString().trim();
        String companyName = et_com_name.getText().toString().trim();

        if (TextUtils.isEmpty(companyName)) {
            toast("请输入客公司名称");
        } else if (TextUtils.isEmpty(username)) {
            toast("请输入客户姓名");
        } else if (TextUtils.isEmpty(mobile)) {
            toast("请输入手机号");
        } else if (TextUtils.isEmpty(sourceName)) {
            toast("请选择客户来源");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * Reads every text field trimmed and posts it together with the stored codes. "mobile1" is
     * always sent empty and "status" always "1". The request uses the library's default timeout,
     * unlike the 5000 ms set for the load.
     */
    private void submitData() {
        String company_name = et_com_name.getText().toString().trim();
        String www = et_net_station.getText().toString().trim();
        String company_address = et_address_detail.getText().toString().trim();
        String username = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String landline_num = et_tel_num.getText().toString().trim();
        String position = et_postion.getText().toString().trim();
        String qq = et_qq_num.getText().toString().trim();
        String weixin = et_weichat.getText().toString().trim();
        String email = et_e_mail.getText().toString().trim();
        String contact_rate = et_pinc.getText().toString().trim();
        String remark = et_com_comment.getText().toString().trim();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.crm-service.example/apis/crm/customer/modify-company-custorm01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("custorm_id", customer_id);
        params.put("company_name", company_name);
        params.put("level", levelId);
        params.put("industry", busId);
        params.put("website", www);
        params.put("address_code", addressCode);
        params.put("company_address", company_address);
        params.put("username", username);
        params.put("sex", sexId);
        params.put("mobile", mobile);
        params.put("mobile1", "");
        params.put("landline_num", landline_num);
        params.put("position", position);
        params.put("qq", qq);
        params.put("weixin", weixin);
        params.put("email", email);
        params.put("contact_rate", contact_rate);
        params.put("source", sourceId);
        params.put("status", "1");
        params.put("remark", remark);
        params.put("is_vip", isVipId);

        // Shown before the POST and dismissed first in both callbacks, so the progress dialog
        // closes whether the request succeeds or fails.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

        client.post(url, params, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // RESULT_OK tells the screen that opened this editor that the change was
                        // saved; it is set before the activity is handed to ActivityUtil.finish.
                        setResult(RESULT_OK);
                        ActivityUtil.finish(UpdataCompanyCustomerActivity.this);
                    } else {
                        JsonUtil.toastWrongMsg(UpdataCompanyCustomerActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Toasts the "message" from the error body; if the body is null or lacks that key,
                // the exception is caught and no message appears.
                dlg.dismiss();
                try {

                    String msg = new JSONObject(new String(responseBody))
                            .getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
