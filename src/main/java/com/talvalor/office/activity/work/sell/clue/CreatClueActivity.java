/*
 * Lets a user create a new sales lead or edit an existing one. A non-blank "clueID" intent extra
 * switches the screen to edit mode: it loads the lead's details into the form and later sends an
 * edit request, while a blank one sends a create request. Form state lives partly in the views and
 * partly in three fields (sex, lead-source id and city code), filled by taps, the source picker
 * dialog, the detail load and CityEntity events from the EventBus. The Done button checks name,
 * phone and company, then posts the form, and on a "200" code the screen posts a string event and
 * closes. Leaving through the back key or the back button asks for confirmation first.
 */
package com.talvalor.office.activity.work.sell.clue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.CityPoiSearchActivity;
import com.talvalor.office.activity.SelectProvinceActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CityEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreatClueActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_zj)
    EditText etZj;
    @Bind(R.id.et_email)
    EditText etEmail;
    @Bind(R.id.et_qq)
    EditText etQq;
    @Bind(R.id.et_wx)
    EditText etWx;
    @Bind(R.id.et_company_name)
    EditText etCompanyName;
    @Bind(R.id.et_zw)
    EditText etZw;
    @Bind(R.id.et_wz)
    EditText etWz;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.tv_xs_from)
    TextView tvXsFrom;
    @Bind(R.id.ll_xs_from)
    LinearLayout llXsFrom;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.iv_location)
    ImageView ivLocation;
    /**
     * Supplies the user id and company id sent with every request; assigned in initView before any
     * request can run.
     */
    private SharedPutils sp;
    /**
     * Sex code sent with both create and edit. "2" pairs with the check_man image and "1" with
     * check_women, and a new lead starts as "2".
     */
    private String sex = "2";
    /**
     * Ten lead-source labels for the picker. A label's index plus one becomes the source id sent
     * to the server, so reordering entries changes which id each label sends.
     */
    private String statestrings[] = new String[]{"网络营销", "促销活动", "会议销售", "搜索引擎", "互联网广告", "平面媒体广告", "电视媒体广告", "合作伙伴", "员工介绍", "其他"};
    /**
     * Replaced in initView by the intent extra, which is null when the extra is absent. Every mode
     * check goes through StringUtils.notBlank.
     */
    private String clueID = "";
    /**
     * Lead-source id sent as "orign". It is set by the picker as position plus one or from
     * "orign_id" on load, and stays empty if neither happens.
     */
    private String xs_from = "";
    /**
     * City code sent with the form. Only a CityEntity event or the detail load fills it; tvCity
     * just shows the name.
     */
    private String city_code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_cluecreat);
        // Binding must come before initView, because initView and the detail load write into the
        // bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registered here and unregistered in onDestroy, so the screen receives CityEntity events
        // only while it exists.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        clueID = getIntent().getStringExtra("clueID");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        // A non-blank id means edit mode: the title changes and the stored lead is fetched to
        // prefill the form. Otherwise the form stays empty for a new lead.
        if (StringUtils.notBlank(clueID)) {
            tvTitle.setText("编辑线索");
            getClueDetails();
        } else {
            tvTitle.setText("新建线索");
        }
    }

    /**
     * Runs for any CityEntity posted on the default bus while registered. The ll_city tap starts
     * SelectProvinceActivity without a request code, so apart from the detail load this handler is
     * the only place that sets city_code.
     */
    @Subscribe
    public void getcity(CityEntity entity) {
        city_code = entity.getCity_code();
        tvCity.setText(entity.getCity_name());
    }

    //获取线索详情
    private void getClueDetails() {
        // The wait dialog is closed in both onError and onResponse, so it never outlives the
        // request.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("leads_id", clueID);
        // GET request keyed by user, company and lead id; the reply is JSON with "code", "message"
        // and a "result" object.
        OkHttpUtils.get().url("https://app.crm.example/apis/crm/leads/get-leads-detail").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // The code is compared as the string "200". Unparsable JSON or a missing code
                    // throws, and the catch below turns that into the server-error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String msg = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        JSONObject object = JSONObject.parseObject(response).getJSONObject("result");
                        // Each field falls back to an empty string when the server value is blank,
                        // so a lead without, say, an email shows an empty box rather than old
                        // text.
                        etName.setText(StringUtils.notBlank(object.getString("contacts_name")) ? object.getString("contacts_name") : "");
                        etPhone.setText(StringUtils.notBlank(object.getString("mobile")) ? object.getString("mobile") : "");
                        etZj.setText(StringUtils.notBlank(object.getString("landline_num")) ? object.getString("landline_num") : "");
                        etCompanyName.setText(StringUtils.notBlank(object.getString("name")) ? object.getString("name") : "");
                        tvCity.setText(StringUtils.notBlank(object.getString("city")) ? object.getString("city") : "");
                        etAddress.setText(StringUtils.notBlank(object.getString("address")) ? object.getString("address") : "");
                        etQq.setText(StringUtils.notBlank(object.getString("qq")) ? object.getString("qq") : "");
                        etWx.setText(StringUtils.notBlank(object.getString("weixin")) ? object.getString("weixin") : "");
                        etEmail.setText(StringUtils.notBlank(object.getString("email")) ? object.getString("email") : "");
                        // The source label goes to the text view, while its id from "orign_id"
                        // goes to xs_from below. A later save therefore sends the id matching the
                        // label shown.
                        tvXsFrom.setText(StringUtils.notBlank(object.getString("orign")) ? object.getString("orign") : "");
                        etWz.setText(StringUtils.notBlank(object.getString("website")) ? object.getString("website") : "");
                        etDesc.setText(StringUtils.notBlank(object.getString("description")) ? object.getString("description") : "");
                        etZw.setText(StringUtils.notBlank(object.getString("position")) ? object.getString("position") : "");
                        // "1" switches to the women image and code. "2" only sets the image, since
                        // the field already defaults to "2". Any other value leaves both the image
                        // and the field unchanged.
                        if ("1".equals(object.getString("sex"))) {
                            ivSex.setImageResource(R.drawable.check_women);
                            sex = "1";
                        } else if ("2".equals(object.getString("sex"))) {
                            ivSex.setImageResource(R.drawable.check_man);
                        }
                        xs_from = StringUtils.notBlank(object.getString("orign_id")) ? object.getString("orign_id") : "";
                        city_code = StringUtils.notBlank(object.getString("city_code")) ? object.getString("city_code") : "";
                        // Puts the cursor at the end of the loaded name.
                        etName.setSelection(object.getString("contacts_name").length());
                    } else {
                        // A non-"200" code shows the server's message and leaves the form as it
                        // is.
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //创建
    public void creatClue() {
        // Only called from the Done branch, after name, phone and company passed the blank checks.
        // Text values are trimmed, while city_code and xs_from are sent as stored and are empty
        // when never chosen.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("contacts_name", etName.getText().toString().trim());
        params.put("sex", sex);
        params.put("mobile", etPhone.getText().toString().trim());
        params.put("landline_num", etZj.getText().toString().trim());
        params.put("email", etEmail.getText().toString().trim());
        params.put("qq", etQq.getText().toString().trim());
        params.put("weixin", etWx.getText().toString().trim());
        params.put("name", etCompanyName.getText().toString().trim());
        params.put("position", etZw.getText().toString().trim());
        params.put("city_code", city_code);
        params.put("website", etWz.getText().toString().trim());
        params.put("address", etAddress.getText().toString().trim());
        params.put("orign", xs_from);
        params.put("description", etDesc.getText().toString().trim());
        // POST to the create endpoint, with the same response handling as the detail load.
        OkHttpUtils.post().url("http://app.crm.example/apis/crm/leads/add-leads01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String msg = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                        // On success the string "clue" is posted on the default bus before
                        // finish(), so any String subscriber elsewhere hears that a lead was
                        // added.
                        EventBus.getDefault().post("clue");
                        finish();
                    } else {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //编辑
    public void editClue() {
        // Sends the same fields as creatClue, plus the lead id, so both requests must be changed
        // together when a field is added.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("contacts_name", etName.getText().toString().trim());
        // The id comes from the intent, and this method is reached only when it is non-blank.
        params.put("id", clueID);
        params.put("sex", sex);
        params.put("mobile", etPhone.getText().toString().trim());
        params.put("landline_num", etZj.getText().toString().trim());
        params.put("email", etEmail.getText().toString().trim());
        params.put("qq", etQq.getText().toString().trim());
        params.put("weixin", etWx.getText().toString().trim());
        params.put("name", etCompanyName.getText().toString().trim());
        params.put("position", etZw.getText().toString().trim());
        params.put("city_code", city_code);
        params.put("website", etWz.getText().toString().trim());
        params.put("address", etAddress.getText().toString().trim());
        params.put("orign", xs_from);
        params.put("description", etDesc.getText().toString().trim());
        OkHttpUtils.post().url("http://app.crm.example/apis/crm/leads/edit-leads01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                dismissDialog();
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String msg = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                        // Edit success posts "editsucceed" instead of "clue", letting subscribers
                        // tell an edit from a create.
                        EventBus.getDefault().post("editsucceed");
                        finish();
                    } else {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.iv_sex, R.id.ll_city, R.id.ll_xs_from, R.id.iv_location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                leavedialog();
                break;
            case R.id.rl_right:
                // Checks run in order name, phone, company name. The first blank one shows its
                // toast and nothing is sent. For example, with a blank name and a blank phone,
                // only the name prompt appears.
                if (StringUtils.isBlank(etName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入姓名", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(etPhone.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入手机号", Toast.LENGTH_SHORT);
                } else if (StringUtils.isBlank(etCompanyName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入公司名称", Toast.LENGTH_SHORT);
                } else if (StringUtils.notBlank(clueID)) {
                    editClue();
                } else {
                    creatClue();
                }
                break;
            case R.id.iv_sex:
                // Toggles between the two codes: "2" becomes "1" with the women image, and
                // anything else becomes "2" with the man image.
                if ("2".equals(sex)) {
                    sex = "1";
                    ivSex.setImageResource(R.drawable.check_women);
                } else {
                    sex = "2";
                    ivSex.setImageResource(R.drawable.check_man);
                }
                break;
            case R.id.ll_city:
                // Started without a result; the chosen city comes back through the CityEntity
                // subscriber, not onActivityResult.
                startActivity(new Intent(context, SelectProvinceActivity.class));
                break;
            case R.id.ll_xs_from:
                showstateDialog();
                break;
            case R.id.iv_location:
                // Request code 101 must match the check in onActivityResult.
                startActivityForResult(new Intent(context, CityPoiSearchActivity.class), 101);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked, not resultCode. The returned
        // address replaces the address text, and the cursor moves to its end.
        if (requestCode == 101 && data != null) {
            etAddress.setText(data.getStringExtra("address"));
            etAddress.setSelection(data.getStringExtra("address").length());
        }
    }

    //选择线索来源
    private void showstateDialog() {
        // The dialog is shown before its window is adjusted and before its content is set.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the picker to the bottom edge and stretches it to the full device width.
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        // Setting the window content after show() puts the shared list layout in place of the
        // alert's own content.
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择线索来源类型");
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, statestrings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvXsFrom.setText(statestrings[position]);
                // The id is the tapped position plus one. Tapping the first label stores "1", and
                // tapping the tenth stores "10".
                xs_from = (position + 1) + "";
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the picker and keeps the previous label and xs_from.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through the same confirmation as the title-bar back button.
        leavedialog();
    }

    //退出
    private void leavedialog() {
        // The buttons have index 0 for cancel and index 1 for confirm. The two trailing true flags
        // are passed through to showAlertDialog.
        showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int which, Object extra) {
                        dialog.dismiss();
                        // Only the confirm button closes the screen. Cancel, or dismissing the
                        // dialog, keeps the form and its unsaved input.
                        if (which == 1) {
                            finish();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object extra) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it the bus would keep delivering
        // CityEntity events to a destroyed screen.
        EventBus.getDefault().unregister(this);
    }
}
