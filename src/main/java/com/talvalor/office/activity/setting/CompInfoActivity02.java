/*
 * Shows the current company's profile, fetched from the server using the company ID kept in
 * SharedPrefUtil, and lets the user open the company's verification screens. onCreate binds the
 * views first and then calls load, whose success callback hands the response to setData. setData
 * turns the server's numeric codes for company type, workforce, privacy and verification status
 * into display labels and keeps the raw codes in fields. Those code fields are shared with
 * onClick, which passes the verification states to the licence and legal-person screens, and with
 * onActivityResult, which marks a state as under review when one of those screens returns
 * RESULT_OK.
 */
package com.talvalor.office.activity.setting;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 企业信息Activity
 * 功能修改企业信息，提交认证申请，看二维码
 *
 */
public class CompInfoActivity02 extends BaseActivity
{

    private LinearLayout ll_goback;
    private TextView tv_title,et_contacts, tv_industry, et_name,et_phone, et_addr, et_abbName, et_tel;
    private TextView tv_nature, tv_stfPrivacy, tv_busiLice, tv_legal, tv_compID, tv_dissolution, tv_stfNum;
    private ImageView img_addr, img_qr, img_business_license, img_legal_person;

    String latitude = "", longitude = "", addr = "";
    /**
     * compNature and compPrivacy keep the raw server codes ("1" to "3") behind the displayed
     * labels. businessLlicenseState and legalPersonState keep the raw verification codes, which
     * onClick forwards as the "state" extra; they stay "" until setData runs.
     */
    String compInduId = "", compIndu = "", compNature = "", compPrivacy = "", businessLlicenseState = "", legalPersonState = "";
    private TextView tv_submit;

    /**
     * Workforce code "1" to "7", or "" if the server sent no known code.
     */
    String stfNumID = "";
    /**
     * stfVal[i] is the label for code stfKey[i]; for example, code "3" gives stfVal[2],
     * "150-500人".
     */
    String[] stfVal = new String[]{"少于50人","50-150人", "150-500人","500-1000人", "1000-5000人", "5000-10000人","10000人以上"};
    String[] stfKey = new String[]{"1","2", "3","4", "5", "6","7"};

    ViewGroup.LayoutParams para;
    /**
     * Measured once in onCreate through MathUtil.getPhonePX.
     */
    int screenWidth;// 屏幕宽度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_info02);
        screenWidth = MathUtil.getPhonePX(this);
        initView();
        load();
    }

    //初始化组件
    private void initView() {
        doTitle();  //设置标题
        tv_industry = (TextView) findViewById(R.id.tv_industry);
        tv_nature = (TextView) findViewById(R.id.tv_nature);
        tv_stfPrivacy = (TextView) findViewById(R.id.tv_stf_privacy);
        tv_compID = (TextView) findViewById(R.id.tv_compID);
        tv_busiLice = (TextView) findViewById(R.id.tv_business_license);
        tv_legal = (TextView) findViewById(R.id.tv_legal_person);
        img_business_license = (ImageView) findViewById(R.id.img_business_license);
        img_legal_person = (ImageView) findViewById(R.id.img_legal_person);
        et_abbName = (TextView) findViewById(R.id.et_abbName);
        et_contacts = (TextView) findViewById(R.id.et_contacts);
        et_phone = (TextView) findViewById(R.id.et_phone);
        et_tel = (TextView) findViewById(R.id.et_tel);
        et_name = (TextView) findViewById(R.id.et_name);
        et_addr = (TextView) findViewById(R.id.et_addr);
        tv_stfNum = (TextView) findViewById(R.id.tv_stfNum);
        img_addr = (ImageView) findViewById(R.id.img_addr);
        img_qr = (ImageView) findViewById(R.id.img_qr);
        // Picasso fetches the QR image in the background, so img_qr stays empty until the download
        // finishes. The URL carries the company ID read at this moment.
        Picasso.with(this).load("http://app.workhub.example/apis/user/code?id=" + SharedPrefUtil.getCompID()).into(img_qr);
        tv_dissolution = (TextView) findViewById(R.id.tv_dissolution);
    }

    //设置标题中控件内容
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText(R.string.comp_info);
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
        // The constant is on the left, so a null admin flag also hides the button; only the exact
        // value "1" shows it.
        if("1".equals(SharedPrefUtil.getAdmin())) {
            tv_submit.setVisibility(View.VISIBLE);
        }else{
            tv_submit.setVisibility(View.GONE);
        }
        tv_submit.setText(R.string.edit);
        // The edit screen is started without asking for a result, and load runs only in onCreate,
        // so edits made there appear here only after this activity is created again.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CompInfoActivity02.this, CompInfoActivity.class);
                startActivity(intent);
            }
        });
    }

    //联网加载
    private void load() {
        // Sends a GET request with the company ID. The progress dialog is dismissed on both
        // success and failure, so it cannot be left on screen.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.workhub.example/apis/company-info/index";
        params.put("id", SharedPrefUtil.getCompID());
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dlg.dismiss();
                try {
                    // The bytes are decoded with the platform default charset. Any parsing error,
                    // including one thrown by setData, is printed and swallowed, so every view
                    // that has not been filled yet keeps its layout text.
                    JSONObject obj = new JSONObject(new String(bytes));
                    // If JsonUtil does not report success, the server's message is shown as a
                    // toast and no view is changed.
                    if (JsonUtil.isSuccess(obj)) {
                        setData(obj);
                    } else {
                        JsonUtil.toastWrongMsg(CompInfoActivity02.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    /**
     * "result" is read as a string and parsed again, so it must hold a JSON object. Each getString
     * throws when its key is absent, and that ends the whole fill at that field. Every field is
     * written only when its value is non-empty, so an empty value leaves the layout's default
     * text.
     */
    private void setData(JSONObject obj) throws Exception {
        JSONObject o = new JSONObject(obj.getString("result"));
        if (!TextUtils.isEmpty(o.getString("shot_name"))) {
            et_abbName.setText(o.getString("shot_name"));
        }
        // getString returns a JSON null as the text "null", which is why industry and type are
        // also compared against "null".
        if (!TextUtils.isEmpty(o.getString("industry")) && !"null".equals(o.getString("industry"))) {
            tv_industry.setText(o.getString("industry"));
        }
        if (!TextUtils.isEmpty(o.getString("contacts"))) {
            et_contacts.setText(o.getString("contacts"));
        }
        if (!TextUtils.isEmpty(o.getString("cell_phone"))) {
            et_phone.setText(o.getString("cell_phone"));
        }
        if (!TextUtils.isEmpty(o.getString("fixed_phone"))) {
            et_tel.setText(o.getString("fixed_phone"));
        }
        if (!TextUtils.isEmpty(o.getString("id"))) {
            tv_compID.setText(o.getString("id"));
        }
        // Codes 1, 2 and 3 become 民营, 国企 and 合资. Any other code leaves both the label and
        // compNature unchanged.
        if (!TextUtils.isEmpty(o.getString("type")) && !"null".equals(o.getString("type"))) {
            if ("1".equals(o.getString("type"))) {
                tv_nature.setText("民营");
                compNature = o.getString("type");
            }else if ("2".equals(o.getString("type"))) {
                tv_nature.setText("国企");
                compNature = o.getString("type");
            } else if ("3".equals(o.getString("type"))) {
                tv_nature.setText("合资");
                compNature = o.getString("type");
            }
        }

        // For example, workforce "4" sets stfNumID to "4" and the label to stfVal[3], "500-1000人".
        // An unknown code leaves both unchanged.
        if (!TextUtils.isEmpty(o.getString("workforce"))) {
            if ("1".equals(o.getString("workforce"))) {
                stfNumID = "1";
                tv_stfNum.setText(stfVal[0]);
            }else if ("2".equals(o.getString("workforce"))) {
                stfNumID = "2";
                tv_stfNum.setText(stfVal[1]);
            }else if ("3".equals(o.getString("workforce"))) {
                stfNumID = "3";
                tv_stfNum.setText(stfVal[2]);
            }else if ("4".equals(o.getString("workforce"))) {
                stfNumID = "4";
                tv_stfNum.setText(stfVal[3]);
            }else if ("5".equals(o.getString("workforce"))) {
                stfNumID = "5";
                tv_stfNum.setText(stfVal[4]);
            }else if ("6".equals(o.getString("workforce"))) {
                stfNumID = "6";
                tv_stfNum.setText(stfVal[5]);
            }else if ("7".equals(o.getString("workforce"))) {
                stfNumID = "7";
                tv_stfNum.setText(stfVal[6]);
            }
        }
        if (!TextUtils.isEmpty(o.getString("address"))) {
            et_addr.setText(o.getString("address"));
        }
        if (!TextUtils.isEmpty(o.getString("name"))) {
            et_name.setText(o.getString("name"));
        }
        // Privacy codes 1, 2 and 3 map to fully public, visible within the department, and not
        // public. Other codes leave compPrivacy as it was.
        if (!TextUtils.isEmpty(o.getString("user_info_auth"))) {
            if ("1".equals(o.getString("user_info_auth"))) {
                tv_stfPrivacy.setText("完全公开");
                compPrivacy = o.getString("user_info_auth");
            }else if ("2".equals(o.getString("user_info_auth"))) {
                tv_stfPrivacy.setText("本部门可见");
                compPrivacy = o.getString("user_info_auth");
            }else if ("3".equals(o.getString("user_info_auth"))) {
                tv_stfPrivacy.setText("不公开");
                compPrivacy = o.getString("user_info_auth");
            }
        }
        //0:未验证 1:审核中 2:已验证
        businessLlicenseState = o.getString("is_verify_buslicence");
        if ("0".equals(o.getString("is_verify_buslicence"))) {
            tv_busiLice.setText("未验证");
            tv_busiLice.setTextColor(getResources().getColor(R.color.tv_color_red));
            img_business_license.setImageResource(R.drawable.circle_red);
        }else if ("1".equals(o.getString("is_verify_buslicence"))) {
            tv_busiLice.setText("审核中");
            tv_busiLice.setTextColor(getResources().getColor(R.color.tv_color_red));
            img_business_license.setImageResource(R.drawable.circle_red);
        }else if ("2".equals(o.getString("is_verify_buslicence"))) {
            tv_busiLice.setText("已验证");
            tv_busiLice.setTextColor(getResources().getColor(R.color.tv_color_green));
            img_business_license.setImageResource(R.drawable.circle_green);
        }
        //0:未验证 1:审核中 2:已验证
        legalPersonState = o.getString("is_verify_cardid");
        if ("0".equals(o.getString("is_verify_cardid"))) {
            tv_legal.setText("未验证");
            tv_legal.setTextColor(getResources().getColor(R.color.tv_color_red));
            img_legal_person.setImageResource(R.drawable.circle_red);
        }else if ("1".equals(o.getString("is_verify_cardid"))) {
            tv_legal.setText("审核中");
            tv_legal.setTextColor(getResources().getColor(R.color.tv_color_red));
            img_legal_person.setImageResource(R.drawable.circle_red);
        }else if ("2".equals(o.getString("is_verify_cardid"))) {
            tv_legal.setText("已验证");
            tv_legal.setTextColor(getResources().getColor(R.color.tv_color_03));
            img_legal_person.setImageResource(R.drawable.circle_green);
        }
    }

    private void submit() {
        String name = et_name.getText().toString().trim();
        String shortName = et_abbName.getText().toString().trim();
        if (TextUtils.isEmpty(shortName)) {
            toast("请填写公司名称");
        }else{
            AsyncHttpClient client = new AsyncHttpClient();
            RequestParams params = new RequestParams();
            String url = "http://app.workhub.example/apis/company-info/update-company-info";
            params.put("id", SharedPrefUtil.getCompID());
            params.put("user_id", SharedPrefUtil.getUserID());
            params.put("name", name);
            params.put("shot_name", et_abbName.getText().toString().trim());
            params.put("industry",tv_industry.getText().toString().trim());
            params.put("contacts", et_contacts.getText().toString().trim());
            params.put("fixed_phone", et_tel.getText().toString().trim());
            params.put("cell_phone", et_phone.getText().toString().trim());
            params.put("type", compNature);
            params.put("workforce", stfNumID);
            params.put("address", et_addr.getText().toString().trim());
            params.put("user_info_auth", compPrivacy);
            final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
            client.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    dlg.dismiss();
                    try {
                        JSONObject obj = new JSONObject(new String(bytes));
                        JsonUtil.toastWrongMsg(CompInfoActivity02.this, obj);
                        if (JsonUtil.isSuccess(obj)) {
                            SharedPrefUtil.setCompStatus("1");
                            setResult(RESULT_OK);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    dlg.dismiss();
                    toast("请检查网络");
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //地址
                case 201://addr
                    // Without data the address is left unchanged. The coordinates and the address
                    // text are kept in fields, and the text is also shown.
                    if (data != null) {
                        latitude = data.getExtras().getString("latitude");
                        longitude = data.getExtras().getString("longitude");
                        addr = data.getExtras().getString("addr");
                        et_addr.setText(addr);
                    }
                    break;
                //行业
                case 200://indu
                    // The industry code goes into compInduId, and its title goes into compIndu and
                    // the view.
                    if (data != null) {
                        compInduId = data.getExtras().getString("code");
                        compIndu = data.getExtras().getString("title");
                        tv_industry.setText(compIndu);
                    }
                    break;
                //营业执照验证
                case 202://验证
                    // The state becomes under review locally, without asking the server again. The
                    // next launch of BusinessLicenseActivity therefore receives "1".
                    businessLlicenseState = "1";
                    tv_busiLice.setText("审核中");
                    tv_busiLice.setTextColor(getResources().getColor(R.color.tv_color_red));
                    img_business_license.setImageResource(R.drawable.circle_red);
                    break;
                //法人验证
                case 203://法人
                    // Same local update as case 202, for the legal-person check.
                    legalPersonState = "1";
                    tv_legal.setText("审核中");
                    tv_legal.setTextColor(getResources().getColor(R.color.tv_color_red));
                    img_legal_person.setImageResource(R.drawable.circle_red);
                    break;
            }
        }
    }

    /**
     * Handles clicks by view id. The Intent built here is used only by the two verification cases;
     * the back and QR cases go through ActivityUtil instead.
     */
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.ll_qrCode://二维码
                ActivityUtil.startActivity(this, QRCodeActivity.class);
                break;
            case R.id.ll_business_license://营业执照
                intent.setClass(this, BusinessLicenseActivity.class);
                // Passes the verification code loaded or last set on this screen; it is "" if load
                // has not filled it yet. Request code 202 matches the case in onActivityResult.
                intent.putExtra("state", businessLlicenseState);
                startActivityForResult(intent, 202);
                break;
            case R.id.ll_legal_person://法人
                intent.setClass(this, LegalPersonActivity.class);
                // Request code 203 is what makes onActivityResult mark the legal-person row as
                // under review.
                intent.putExtra("state", legalPersonState);
                startActivityForResult(intent, 203);
                break;
        }
    }
}
