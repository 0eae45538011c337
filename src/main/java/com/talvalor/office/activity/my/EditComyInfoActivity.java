/*
 * Loads a company's profile from the server into an edit form, lets the user change it, and posts
 * the whole form back. onCreate starts two independent GET requests. One fills the text fields and
 * records the current type code, workforce key and industry name. The other fills the parallel
 * label and key lists used by the employee-count picker. The two picker dialogs and the industry
 * screen's result overwrite the same fields that compInfoUpdata sends, so any choice the user does
 * not touch is saved back as it was loaded. Admins also get a dissolve action that, after
 * confirmation, asks the server to dissolve the company and on success clears local state and
 * returns to login.
 */
package com.talvalor.office.activity.my;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.activity.LoginActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CompyScaleEntity;
import com.talvalor.office.utils.ActivityStack;
import com.talvalor.office.utils.ChatUtils;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改公司信息
 */
public class EditComyInfoActivity extends BaseActivity {
    /**
     * View fields are injected by ButterKnife.bind in onCreate and stay null until then, so
     * nothing may touch them earlier.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_comy_name)
    EditText etComyName;
    @Bind(R.id.et_contact)
    EditText etContact;
    @Bind(R.id.et_contact_phone)
    EditText etContactPhone;
    @Bind(R.id.tv_sshy)
    TextView tvSshy;
    @Bind(R.id.ll_sshy)
    LinearLayout llSshy;
    @Bind(R.id.et_gszj)
    EditText etGszj;
    @Bind(R.id.tv_gsxz)
    TextView tvGsxz;
    @Bind(R.id.ll_gsxz)
    LinearLayout llGsxz;
    @Bind(R.id.tv_ygsl)
    TextView tvYgsl;
    @Bind(R.id.ll_ygsl)
    LinearLayout llYgsl;
    @Bind(R.id.et_address)
    EditText etAddress;
    @Bind(R.id.tv_comy_id)
    TextView tvComyId;
    @Bind(R.id.tv_dissolve)
    TextView tvDissolve;

    //公司性质
    private String[] nature = {"民营", "国企", "合资"};
    /**
     * Company type code as a string. The codes "1", "2" and "3" correspond to nature indexes 0, 1
     * and 2. It is set by loadComyInfo and by showcomynatureDialog, and sent as "type" on save.
     */
    private String natureid = "";
    /**
     * Scales and ScalesId are parallel lists: the label at an index belongs to the key at the same
     * index. Only loadScale fills them, always by appending.
     */
    private List<String> Scales = new ArrayList<>();
    private List<String> ScalesId = new ArrayList<>();
    /**
     * Workforce key sent on save. It starts as the server's loaded value and changes only when the
     * user picks from the scale dialog.
     */
    private String scalesID = "";
    /**
     * Assigned in onCreate before either request runs, because every request reads the user and
     * company ids from it.
     */
    private SharedPutils sp;

    //行业
    private String industryId = "";
    /**
     * Both industry fields are updated from the industry picker result, but only industryName is
     * put into the update request.
     */
    private String industryName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_companyinfo_edit);
        // Must run right after setContentView so the bound views exist before the title and
        // buttons are set.
        ButterKnife.bind(this);
        tvTitle.setText("公司信息");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        sp = SharedPutils.getPreferences(context);
        // Only the exact string "1" shows the dissolve action; any other value hides it.
        if (sp.getIs_admin().equals("1")) {
            tvDissolve.setVisibility(View.VISIBLE);
        } else {
            tvDissolve.setVisibility(View.GONE);
        }
        // Both requests start at once without waiting for each other, and each one shows and
        // dismisses the shared wait dialog on its own.
        loadComyInfo();
        loadScale();
    }

    //解散公司
    private void DissolveCompany() {
        showWaitDialog("", false, null);
        Map<String, String> param = new HashMap<>();
        // The company to dissolve and the acting user are sent as query parameters of a GET
        // request.
        param.put("user_id", sp.getUserID());
        param.put("company_id", sp.getCompany_id());
        GetBuilder getBuilder = OkHttpUtils.get();
        String url = "https://app.teamdesk.example/apis/common/distory-team";
        getBuilder.url(url).params(param).build().execute(new StringCallback() {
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
                    // The code is compared as the string "200", so a numeric 200 in the JSON still
                    // matches after getString.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if ("200".equals(code)) {
                        ToastUtil.showToast(context, "解散公司成功", Toast.LENGTH_SHORT);
                        // On success, stored preferences are cleared first, so the login screen
                        // that follows starts with no saved user or company.
                        SharedPutils.getPreferences(context).clearData();
                        startActivity(new Intent(context, LoginActivity.class));
                        ActivityStack.getInstance().finishAllActivity();
                        ChatUtils.logout();
                        HashSet<String> set = new HashSet<>();
                        // An empty alias and an empty tag set are registered with JPush, so the
                        // device stops matching pushes aimed at the former user.
                        JPushInterface.setAlias(context, "", null);
                        JPushInterface.setTags(context, set, null);
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 显示公司信息
     */
    private void loadComyInfo() {
        showWaitDialog("", false, null);
        Map<String, String> param = new HashMap<>();
        // Only the company id is sent; the profile returned is the one for the company stored in
        // preferences.
        param.put("id", sp.getCompany_id());
        GetBuilder getBuilder = OkHttpUtils.get();
        String url = "http://app.teamdesk.example/apis/company-info/index";
        getBuilder.url(url).params(param).build().execute(new StringCallback() {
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
                    if ("200".equals(code)) {
                        JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                        // Each field takes the server value only when it is not blank, and
                        // otherwise gets an empty string.
                        etComyName.setText(StringUtils.notBlank(result.getString("shot_name")) ? result.getString("shot_name") : "");
                        // An is_open_email of "0" locks the name field and "1" unlocks it. Any
                        // other value leaves the field in its current state.
                        if (sp.getis_open_email().equals("0")) {
                            etComyName.setFocusable(false);
                            etComyName.setEnabled(false);
                        } else if (sp.getis_open_email().equals("1")) {
                            etComyName.setFocusable(true);
                            etComyName.setEnabled(true);
                        }
                        // Moves the cursor to the end of the loaded name so typing continues after
                        // the existing text.
                        etComyName.setSelection(etComyName.getText().length());
                        tvComyId.setText(StringUtils.notBlank(result.getString("id")) ? result.getString("id") : "");
                        etContact.setText(StringUtils.notBlank(result.getString("contacts")) ? result.getString("contacts") : "");
                        etContactPhone.setText(StringUtils.notBlank(result.getString("cell_phone")) ? result.getString("cell_phone") : "");
                        etGszj.setText(StringUtils.notBlank(result.getString("fixed_phone")) ? result.getString("fixed_phone") : "");
                        etAddress.setText(StringUtils.notBlank(result.getString("address")) ? result.getString("address") : "");

                        // The raw type code is kept even when it is not 1 to 3. In that case the
                        // label is left unchanged, and the code is saved back as is unless the
                        // user picks a new type.
                        natureid = result.getString("type");
                        if (StringUtils.notBlank(natureid)) {
                            if ("1".equals(natureid)) {
                                tvGsxz.setText("民营");
                            } else if ("2".equals(natureid)) {
                                tvGsxz.setText("国企");
                            } else if ("3".equals(natureid)) {
                                tvGsxz.setText("合资");
                            }
                        }
                        // The label shown is workforce_name, while the value kept for saving is
                        // the workforce key. The two stay paired until the scale dialog replaces
                        // both.
                        scalesID = result.getString("workforce");
                        industryName = StringUtils.notBlank(result.getString("industry")) ? result.getString("industry") : "";
                        tvSshy.setText(industryName);
                        tvYgsl.setText(StringUtils.notBlank(result.getString("workforce_name")) ? result.getString("workforce_name") : "");
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //获取员工数量
    private void loadScale() {
        showWaitDialog("", false, null);
        Map<String, String> param = new HashMap<>();
        param.put("user_id", sp.getUserID());
        param.put("company_id", sp.getCompany_id());
        GetBuilder getBuilder = OkHttpUtils.get();
        String url = "http://app.teamdesk.example/apis/company-info/scale";
        getBuilder.url(url).params(param).build().execute(new StringCallback() {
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
                    Gson gson = new Gson();
                    // This response is parsed with Gson into an entity whose code is an int,
                    // unlike the other handlers, which read the code as a string.
                    CompyScaleEntity bean = gson.fromJson(response, CompyScaleEntity.class);
                    int code = bean.getCode();
                    String message = bean.getMessage();
                    if (200 == code) {
                        List<CompyScaleEntity.ResultBean> result = bean.getResult();
                        // For each result entry, the value is appended to Scales and the key to
                        // ScalesId at the same index. For example, an entry with key k and value v
                        // at position 0 gives Scales[0] = v and ScalesId[0] = k.
                        for (int i = 0; i < result.size(); i++) {
                            String value = result.get(i).getValue();
                            String key = result.get(i).getKey();
                            Scales.add(value);
                            ScalesId.add(key);
                        }
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    //员工数量对话框
    private void showScalesDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The dialog is shown before its window is adjusted and given a custom layout, so the
        // layout replaces the AlertDialog's default content.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // Anchors the sheet to the bottom of the screen at the full device width.
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = DeviceUtil.getdeviceWidth(context);//设置dialog的宽度为当前手机的宽度
        window.setAttributes(attrs);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("选择员工数量");
        // The adapter reads the Scales list directly. If loadScale has not returned yet, the list
        // is shown empty.
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, Scales));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvYgsl.setText(Scales.get(position));
                // The same position indexes both lists, which keeps the label shown and the key
                // saved in sync.
                scalesID = ScalesId.get(position);
            }
        });
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //公司性质对话框
    private void showcomynatureDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.BOTTOM;
        attrs.width = DeviceUtil.getdeviceWidth(context);//设置dialog的宽度为当前手机的宽度
        window.setAttributes(attrs);
        window.setContentView(R.layout.dialog_common);
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("选择公司性质");
        lv.setAdapter(new ArrayAdapter<String>(context, R.layout.dialog_common_item, R.id.tv_name, nature));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tvGsxz.setText(nature[position]);
                // The position is turned into a one-based code. Tapping the second entry (position
                // 1) gives "2", which loadComyInfo maps back to the same label.
                natureid = (position + 1) + "";
            }
        });
        TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    //公司信息修改
    private void compInfoUpdata() {
        Map<String, String> param = new HashMap<>();
        param.put("id", sp.getCompany_id());
        param.put("user_id", sp.getUserID());
        // The same trimmed text is sent as both the full name and the short name, and only the
        // short name is read when loading.
        param.put("name", etComyName.getText().toString().trim());
        param.put("shot_name", etComyName.getText().toString().trim());
        // The industry, type and workforce values are whatever was loaded or picked. They can
        // still be empty strings if loading failed.
        param.put("industry", industryName);
        param.put("contacts", etContact.getText().toString().trim());
        param.put("fixed_phone", etGszj.getText().toString().trim());
        param.put("cell_phone", etContactPhone.getText().toString().trim());
        param.put("type", natureid);
        param.put("workforce", scalesID);
        param.put("address", etAddress.getText().toString().trim());

        OkHttpUtils
                .post()
                .params(param)
                .url("http://app.teamdesk.example/apis/company-info/update-company-info")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, "请检查网络", Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        dismissDialog();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, "信息保存成功", Toast.LENGTH_SHORT);
                                // Posts the plain string event "comyinfoSucess" on the default
                                // EventBus, so any subscriber for String events can refresh before
                                // this screen finishes.
                                EventBus.getDefault().post("comyinfoSucess");
                                finish();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * A single handler serves back, done, the three pickers and dissolve, dispatching on the
     * clicked view's id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_sshy, R.id.ll_gsxz, R.id.ll_ygsl, R.id.tv_dissolve})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // The company name is the only required field; every other field may be submitted
                // blank.
                if (StringUtils.isBlank(etComyName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入公司名称", Toast.LENGTH_SHORT);
                } else {
                    compInfoUpdata();
                }
                break;
            case R.id.ll_sshy:
                // Request code 131 must match the case in onActivityResult that reads the chosen
                // industry.
                startActivityForResult(new Intent(context, IndustryActivity.class), 131);
                break;
            case R.id.ll_gsxz:
                showcomynatureDialog();
                break;
            case R.id.ll_ygsl:
                showScalesDialog();
                break;
            case R.id.tv_dissolve:  //解散公司
                // Button index 1 is the confirm button. Index 0 or cancelling the dialog only
                // dismisses it without dissolving.
                showAlertDialog("", "确定解散公司吗？", new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        if (position == 1) {
                            DissolveCompany();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the picker, leaves the current
        // industry untouched.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 131:   //从所属行业返回
                if (data != null) {
                    // The picker returns its choice as "id" and "name" extras. The name is shown
                    // right away and is the value sent on the next save.
                    industryId = data.getExtras().getString("id");
                    industryName = data.getExtras().getString("name");
                    tvSshy.setText(industryName);
                }
                break;
        }

    }
}
