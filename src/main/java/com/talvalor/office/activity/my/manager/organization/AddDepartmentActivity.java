/*
 * Creates or renames a department or a position, choosing its mode from the intent extras type and
 * flag. initView reads the extras and sets the labels and which rows show; for a department rename
 * it also fetches the department list that the parent picker dialog shows. The done button
 * dispatches on flag, then type, to one of four GET requests, each sending the user and company
 * IDs with the entered name. On a 200 code the screen closes and posts the string "addsucess" on
 * the default EventBus so that listeners can refresh.
 */
package com.talvalor.office.activity.my.manager.organization;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.OrganDepartListEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加部门、重命名部门、添加职位、重命名职位
 */
public class AddDepartmentActivity extends BaseActivity {

    @Bind(R.id.tv_left)
    TextView tvLeft;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_depart)
    TextView tvDepart;
    @Bind(R.id.tv_depart_name)
    TextView tvDepartName;
    @Bind(R.id.rl_depart)
    RelativeLayout rlDepart;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.iv_on)
    ImageView ivOn;
    @Bind(R.id.iv_off)
    ImageView ivOff;
    @Bind(R.id.rl_leader)
    RelativeLayout rlLeader;
    @Bind(R.id.tv_depart_hint)
    TextView tvDepartHint;
    @Bind(R.id.iv_lef)
    ImageView ivLef;
    private SharedPutils sp;
    /**
     * id and pid come from the intent; id goes out as id in all four requests, while only the edit
     * requests send pid, which a choice in the department dialog can replace.
     */
    private String id;
    private String pid;
    private String name;
    private String pname;
    private String type;
    private String title;
    /**
     * Leader toggle, kept as the string "0" or "1"; initView overwrites this default with the
     * intent extra and turns anything other than "1", including a missing extra, back into "0".
     */
    private String is_leader = "0";
    /**
     * departName and departid are parallel lists that loadDepartList fills together, so index i in
     * one matches index i in the other; the dialog relies on this to map a clicked row to its ID.
     */
    private List<String> departName = new ArrayList<String>();
    private List<String> departid = new ArrayList<String>();
    private List<OrganDepartListEntity.ResultBean> mdeparts;
    /**
     * flag picks the action: "0" adds a department, "1" adds a position and "2" edits an existing
     * item, with type deciding which kind.
     */
    private String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_organization_adddepart);
        // Binding must happen before initView, because initView uses the bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // sp supplies the user and company IDs sent with every request.
        sp = SharedPutils.getPreferences(context);
        rlBack.setVisibility(View.VISIBLE);
        rlRight.setVisibility(View.VISIBLE);
        tvLeft.setText("取消");
        tvRight.setText("完成");
        id = getIntent().getStringExtra("id");
        pid = getIntent().getStringExtra("pid");
        name = getIntent().getStringExtra("name");
        pname = getIntent().getStringExtra("pname");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        flag = getIntent().getStringExtra("flag");
        // A missing extra gives null here, and the else branch below turns it into "0", so later
        // equals calls on is_leader work.
        is_leader = getIntent().getStringExtra("isleader");
        if ("1".equals(is_leader)) {
            ivOn.setVisibility(View.VISIBLE);
            ivOff.setVisibility(View.INVISIBLE);
        } else {
            is_leader = "0";
            ivOn.setVisibility(View.INVISIBLE);
            ivOff.setVisibility(View.VISIBLE);
        }

        tvTitle.setText(title);
        // type "1" is an add, "2" a rename and "3" a position edit; within each, flag decides the
        // labels and whether the leader and department rows show.
        if ("1".equals(type)) {//添加
            if ("0".equals(flag)) { //添加部门
                tvDepartHint.setText("部门名称");
                rlLeader.setVisibility(View.GONE);
                rlDepart.setVisibility(View.GONE);
            } else if ("1".equals(flag)) { //添加职位
                tvDepartHint.setText("职位名称");
                rlLeader.setVisibility(View.VISIBLE);
                rlDepart.setVisibility(View.GONE);
            }
        } else if ("2".equals(type)) {//重命名
            if ("0".equals(flag)) { //部门
                rlLeader.setVisibility(View.GONE);
                tvDepart.setText("上级部门");
                tvDepartName.setText(name);
                tvDepartHint.setText("部门名称");
            } else if ("1".equals(flag)) { //职位
                rlLeader.setVisibility(View.VISIBLE);
                tvDepart.setText("当前部门");
                tvDepartName.setText(name);
                tvDepartHint.setText("职位名称");
            } else if ("2".equals(flag)) { //重命名部门
                rlLeader.setVisibility(View.GONE);
                tvDepart.setText("上级部门");
                tvDepartName.setText(pname);
                tvDepartHint.setText("部门名称");
                etName.setText(name);
                // Places the cursor after the prefilled name so typing continues at its end.
                etName.setSelection(name.length());
                loadDepartList();
                ivLef.setVisibility(View.VISIBLE);

            }

        } else if ("3".equals(type)) { //修改职位
            // This branch ignores flag and always shows the leader row, matching EditPostion,
            // which sends is_leader.
            rlLeader.setVisibility(View.VISIBLE);
            tvDepart.setText("当前职位");
            tvDepartName.setText(name);
            tvDepartHint.setText("职位名称");
        }
    }

    /**
     * Fetches the departments of the current company and appends their names and IDs to the
     * parallel lists without clearing those lists first.
     */
    private void loadDepartList() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.corp-server.example/apis/department/department-list").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // On a network failure this only dismisses the dialog and shows the network error
                // toast, so the lists stay empty.
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                dismissDialog();
                try {
                    // A body that is not JSON, or one without a code field, throws here or at
                    // equals, which lands in the catch and shows the server error toast.
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    // Only the string code "200" counts as success; any other code shows the
                    // server's message and leaves the lists unchanged.
                    if (code.equals("200")) {
                        String result = JSONObject.parseObject(s).getString("result");
                        // Parses the result string as an array of ResultBean, and each element
                        // adds its name and id at the same index.
                        mdeparts = JSON.parseArray(result, OrganDepartListEntity.ResultBean.class);
                        for (int i1 = 0; i1 < mdeparts.size(); i1++) {
                            departName.add(mdeparts.get(i1).getName());
                            departid.add(mdeparts.get(i1).getId());
                        }
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void showdepartDialog() {
        // The dialog is shown first so that its window exists; the window is then set to the full
        // device width at the bottom and given the custom layout.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_common);

        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
        tvTitle.setText("部门列表");

        // The adapter reads departName directly, so the dialog shows whatever loadDepartList has
        // added by the time it opens, and an empty list if that request has not returned.
        lv.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, departName));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The same position indexes both lists, so the name shown and the pid that
                // EditDepart later sends as parent_id stay in step.
                tvDepartName.setText(departName.get(position));
                pid = departid.get(position);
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
     * 添加部门
     */
    private void addDepart() {
        // Every callback path below calls dismissDialog before showing its toast.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("id", id);
        map.put("name", etName.getText().toString().trim());
        // Creates a department from the trimmed name and id, and sends no parent or leader field.
        OkHttpUtils.get().url("http://app.corp-server.example/apis/department/add-organize").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        // Closes this screen and posts addsucess so that screens subscribed to
                        // that string can reload.
                        finish();
                        EventBus.getDefault().post("addsucess");
                    } else {
                        // On a code other than 200 the server's message is shown and the screen
                        // stays open for another attempt.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });

    }


    /**
     * 修改部门
     */
    private void EditDepart() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("id", id);
        // parent_id is the pid from the intent, unless the user picked another department in the
        // dialog.
        map.put("parent_id", pid);
        map.put("name", etName.getText().toString().trim());
        OkHttpUtils.get().url("http://app.corp-server.example/apis/department/edit-department").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        finish();
                        EventBus.getDefault().post("addsucess");
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }




    /**
     * 添加职位
     */
    private void addPostion() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("id", id);
        map.put("name", etName.getText().toString().trim());
        // is_leader is the current toggle state, "0" or "1", as set by initView or by tapping the
        // leader row.
        map.put("is_leader", is_leader);
        OkHttpUtils.get().url("http://app.corp-server.example/apis/department/add-position").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");

                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        finish();
                        EventBus.getDefault().post("addsucess");
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }

            }
        });
    }




    /**
     * 修改职位
     */
    private void EditPostion() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("id", id);
        // This request uses the keys parent_depart and rename where EditDepart uses parent_id and
        // name.
        map.put("parent_depart", pid);
        map.put("rename", etName.getText().toString().trim());
        map.put("is_leader", is_leader);
        OkHttpUtils.get().url("http://app.corp-server.example/apis/department/rename-department-position02").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                showLog(s);
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        finish();
                        EventBus.getDefault().post("addsucess");
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });

    }


    @OnClick({R.id.rl_back, R.id.rl_right, R.id.rl_depart, R.id.rl_leader})
    public void onClick(View view) {
        // One handler serves all four rows; the binder routes their clicks here and the switch
        // picks by view ID.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Done dispatches on flag first; for flag "2", type tells a department rename from a
            // position edit, and any other combination sends nothing.
            case R.id.rl_right://完成
                if ("0".equals(flag)) { //添加部门
                    addDepart();
                } else if ("1".equals(flag)) {//添加职位
                    addPostion();
                } else if ("2".equals(flag)) { //修改部/职位

                    if ("2".equals(type)) {//修改部门
                        EditDepart();
                    } else if ("3".equals(type)) {//修改职位
                        EditPostion();
                    }
                }
                break;
            // The parent picker opens only when renaming a department; in other modes a tap on
            // this row does nothing.
            case R.id.rl_depart://选择所属部门
                if ("2".equals(flag)) {
                    if ("2".equals(type)) {
                        showdepartDialog();
                    }
                }
                break;
            case R.id.rl_leader://是否是部门主管
                // Flips the toggle and swaps which of the on and off images is visible; because
                // initView leaves is_leader as "0" or "1", one branch always applies.
                if (is_leader.equals("0")) {
                    ivOn.setVisibility(View.VISIBLE);
                    ivOff.setVisibility(View.INVISIBLE);
                    is_leader = "1";
                } else if (is_leader.equals("1")) {
                    ivOn.setVisibility(View.INVISIBLE);
                    ivOff.setVisibility(View.VISIBLE);
                    is_leader = "0";
                }
                break;
        }
    }
}
