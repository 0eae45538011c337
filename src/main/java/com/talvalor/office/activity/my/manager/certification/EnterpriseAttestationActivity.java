/*
 * Drives the company certification screen: it shows the current review status, prefills the form
 * from the company record, loads the company-size choices and uploads the completed form together
 * with a licence photo. onCreate fires three independent GET requests, and their callbacks fill
 * the shared fields industry, scalesID and the two size lists. The size dialog reads those lists
 * and writes scalesID, the picture picker writes licencePath, and submit reads all of them.
 * setState shows or hides the form panel, both after the status request and after a successful
 * submit.
 */
package com.talvalor.office.activity.my.manager.certification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CompyScaleEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 企业认证
 */
public class EnterpriseAttestationActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.ll_form)
    LinearLayout llForm;
    @Bind(R.id.et_comp_name)
    EditText etCompName;
    @Bind(R.id.et_license_number)
    EditText etLicenseNumber;
    @Bind(R.id.et_legal_person)
    EditText etLegalPerson;
    @Bind(R.id.rl_scale)
    RelativeLayout rlScale;
    @Bind(R.id.tv_scale)
    TextView tvScale;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.iv_licence)
    ImageView ivLicence;
    @Bind(R.id.bt_submit)
    Button btSubmit;
    /**
     * Preference helper that supplies the user and company ids sent with the requests.
     */
    private SharedPutils sp;
    /**
     * Scales and ScalesId are parallel lists: the label at index i belongs to the key at index i,
     * so the dialog shows one list and stores from the other.
     */
    private List<String> Scales = new ArrayList<>();
    private List<String> ScalesId = new ArrayList<>();
    /**
     * Selected size key; it stays empty until loadCompInfo prefills it or the user picks from the
     * dialog, and submit refuses while it is blank.
     */
    private String scalesID = "";
    /**
     * Industry taken from the company record and sent back unchanged on submit; it stays empty if
     * the record has none, and no control on this screen edits it.
     */
    private String industry = "";
    /**
     * Local file path of the chosen licence image; only onActivityResult sets it, and submit
     * requires it.
     */
    private String licencePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_enterprise_attestation);
        ButterKnife.bind(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("企业认证");
        // The three requests complete in any order; each writes different fields, so none waits on
        // another.
        loadState();
        loadCompInfo();
        loadScale();
    }

    /**
     * 认证状态
     */
    private void loadState() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.office.example/apis/company-info/certify-view").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            // A missing "code" makes equals throw, which lands in the catch below
                            // and shows the server-error toast; the other callbacks follow the
                            // same pattern.
                            String code = JSONObject.parseObject(response).getString("code");
                            if (code.equals("200")) {
                                String state = JSONObject.parseObject(response).getJSONObject("result").getString("verify_status");
                                setState(state);
                            } else {
                                ToastUtil.showToast(context, JSONObject.parseObject(response).getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Maps status codes to text and form visibility: "1" (under review) and "2" (certified) hide
     * the form, while "3" (rejected) and any other value, including null, show it so the user can
     * submit.
     */
    private void setState(String state) {
        if ("1".equals(state)) {
            tvState.setText("认证审核中...");
            llForm.setVisibility(View.GONE);
        } else if ("2".equals(state)) {
            tvState.setText("认证成功");
            llForm.setVisibility(View.GONE);
        } else if ("3".equals(state)) {
            tvState.setText("认证失败，请重新填写资料");
            llForm.setVisibility(View.VISIBLE);
        } else {
            tvState.setText("企业未认证");
            llForm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 公司信息，带出公司名称、行业和地址
     */
    private void loadCompInfo() {
        // A failure of this request leaves the fields empty for the user to fill in by hand.
        Map<String, String> map = new HashMap<>();
        map.put("id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.teamdesk.example/apis/company-info/index").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                // Each field falls back to empty text when the record's value is
                                // blank.
                                etCompName.setText(StringUtils.notBlank(result.getString("name")) ? result.getString("name") : "");
                                etAddress.setText(StringUtils.notBlank(result.getString("address")) ? result.getString("address") : "");
                                industry = StringUtils.notBlank(result.getString("industry")) ? result.getString("industry") : "";
                                // Only a non-blank workforce key sets the size; the label then
                                // shows workforce_name, or stays empty when that is blank.
                                if (StringUtils.notBlank(result.getString("workforce"))) {
                                    scalesID = result.getString("workforce");
                                    tvScale.setText(StringUtils.notBlank(result.getString("workforce_name")) ? result.getString("workforce_name") : "");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 企业规模
     */
    private void loadScale() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.teamdesk.example/apis/company-info/scale").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // Gson parses the response into CompyScaleEntity; the lists are
                            // cleared before refilling, so a reload replaces entries instead of
                            // appending.
                            CompyScaleEntity bean = new Gson().fromJson(response, CompyScaleEntity.class);
                            if (200 == bean.getCode()) {
                                Scales.clear();
                                ScalesId.clear();
                                // Each result entry adds its label and its key at the same index,
                                // which keeps the two lists aligned.
                                for (CompyScaleEntity.ResultBean b : bean.getResult()) {
                                    Scales.add(b.getValue());
                                    ScalesId.add(b.getKey());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //企业规模对话框
    private void showScalesDialog() {
        // show() runs before the window is configured so that the custom layout replaces the
        // content the dialog installs when shown; the window is then pinned to the bottom and
        // stretched to the device width.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(attrs);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        title.setText("选择企业规模");
        // The adapter reads Scales directly, so the dialog lists whatever loadScale has filled so
        // far, which is nothing if that request has not succeeded.
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, Scales));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // position indexes both lists; e.g. tapping the second row shows Scales.get(1) and
                // stores ScalesId.get(1).
                tvScale.setText(Scales.get(position));
                scalesID = ScalesId.get(position);
            }
        });
        window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 提交认证资料
     */
    private void submit() {
        // Fields are trimmed, so input made only of whitespace counts as blank.
        String compName = etCompName.getText().toString().trim();
        String number = etLicenseNumber.getText().toString().trim();
        String person = etLegalPerson.getText().toString().trim();
        String address = etAddress.getText().toString().trim();
        // Checks run in form order and stop at the first gap, so each tap shows at most one toast.
        if (StringUtils.isBlank(compName)) {
            ToastUtil.showToast(context, "请输入企业注册的名称", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(number)) {
            ToastUtil.showToast(context, "请输入工商执照注册号", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(person)) {
            ToastUtil.showToast(context, "请输入法定代表人", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(scalesID)) {
            ToastUtil.showToast(context, "请选择企业规模", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(address)) {
            ToastUtil.showToast(context, "请输入详细地址", Toast.LENGTH_SHORT);
        } else if (StringUtils.isBlank(licencePath)) {
            ToastUtil.showToast(context, "请上传营业执照", Toast.LENGTH_SHORT);
        } else {
            showWaitDialog("", false, null);
            Map<String, String> map = new HashMap<>();
            map.put("user_id", sp.getUserID());
            map.put("company_id", sp.getCompany_id());
            map.put("shot_name", compName);
            map.put("workforce", scalesID);
            // industry may be an empty string here when the company record had none.
            map.put("industry", industry);
            map.put("legal_person", person);
            map.put("license_number", number);
            map.put("address", address);
            // Multipart POST: the licence goes as the "business_licence" part, named after the
            // local file, and the map goes as form fields.
            File file = new File(licencePath);
            OkHttpUtils.post().addFile("business_licence", file.getName(), file).params(map)
                    .url("http://app.backend.example/apis/company-info/approve-company").build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissDialog();
                            ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dismissDialog();
                            showLog(response);
                            try {
                                String code = JSONObject.parseObject(response).getString("code");
                                String message = JSONObject.parseObject(response).getString("message");
                                // The server message is toasted whatever the code; on 200,
                                // setState("1") switches the screen to under review and hides the
                                // form without fetching the status again.
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                if (code.equals("200")) {
                                    setState("1");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
        }
    }

    @OnClick({R.id.rl_back, R.id.rl_scale, R.id.iv_licence, R.id.bt_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_scale:
                showScalesDialog();
                break;
            case R.id.iv_licence://营业执照
                // One image in single-selection mode, so the result list holds at most one entry;
                // it comes back through onActivityResult under PictureConfig.CHOOSE_REQUEST.
                PictureSelector.create(EnterpriseAttestationActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .selectionMode(1)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.bt_submit:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks leave licencePath untouched, so an earlier
        // choice is kept.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            // Only the first entry is used; Picasso loads it from the file into the same ImageView
            // that opens the picker.
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                licencePath = media.getPath();
                Picasso.with(context).load(new File(licencePath)).into(ivLicence);
            }
        }
    }
}
