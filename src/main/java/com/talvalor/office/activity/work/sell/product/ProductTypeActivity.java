/*
 * Lets the user pick, add, rename or delete the company's product categories, and hands the picked
 * one back to the caller. onCreate binds the views and starts loadProductType, which fetches the
 * list, splits off its last entry as the default category and fills the swipe list. A row click or
 * the default view finishes with RESULT_OK and the extras "id" and "pName". Add, rename and delete
 * each reload the list on success. When the changed id equals the "id" the screen was opened with,
 * an EventBus event carries the new name or the fallback default to other screens.
 */
package com.talvalor.office.activity.work.sell.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ProductTypeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.PdTypeEntity;
import com.talvalor.office.entity.ProductTypeEntity;
import com.talvalor.office.entity.PuTypeEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SlideView.AudioDecoration;
import com.talvalor.office.view.SlideView.ItemRemoveRecyclerView;
import com.talvalor.office.view.SlideView.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 产品分类选择
 */
public class ProductTypeActivity extends BaseActivity implements ProductTypeAdapter.Callback {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_deflt)
    TextView tvDeflt;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    /**
     * A list view with both row-click and delete callbacks, set up in initView and fed a new
     * adapter on every successful load.
     */
    private ItemRemoveRecyclerView rv;
    private ProductTypeAdapter adapter;
    /**
     * Categories from the last successful load, without the default entry. Row positions and the
     * edit tag both index into this list, and each reload replaces it.
     */
    private List<ProductTypeEntity.ResultBean> mdatas;
    private SharedPutils sp;
    /**
     * Empty strings until the first load succeeds. After that they hold the split-off last entry,
     * which is used by the default view and as the fallback after a delete.
     */
    private String defaultID = "";
    private String defaultName = "";
    /**
     * The category id received in the launch intent under "id". getStringExtra gives null when the
     * extra is absent, and then the id.equals(pId) checks below are simply false.
     */
    private String pId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_productadd_type);
        // Binding must come before initView, because initView already uses tvTitle, rlRight and
        // ivRight.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        rv = (ItemRemoveRecyclerView) findViewById(R.id.rv);
        pId = getIntent().getStringExtra("id");
        // sp has to be set before loadProductType runs, since every request reads the company id
        // from it.
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("产品类别");
        rlRight.setVisibility(View.VISIBLE);
        ivRight.setBackgroundResource(R.drawable.icon_add);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new AudioDecoration(this));
        // Only this first load shows the wait dialog. Both of loadProductType's callbacks dismiss
        // it, and later reloads call dismissDialog without showing it again.
        showWaitDialog("", false, null);
        loadProductType();
    }

    /**
     * Sends a GET with the company id and parses the body with Gson. On code 200 it builds a fresh
     * adapter and row listener, so each call after an add, rename or delete replaces the whole
     * list. Any other code toasts the server message, and a body Gson cannot parse toasts
     * server_error.
     */
    public void loadProductType() {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("https://app.crm-service.example/apis/crm/product/category-list01")
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();
                        showLog(response);
                        try {
                            Gson gson = new Gson();
                            ProductTypeEntity productTypeEntity = gson.fromJson(response, ProductTypeEntity.class);
                            if (productTypeEntity.getCode() == 200) {
                                mdatas = productTypeEntity.getResult();
                                // the last entry is the default category; it is shown separately
                                defaultID = mdatas.get(mdatas.size() - 1).getId() + "";
                                defaultName = mdatas.get(mdatas.size() - 1).getCategory_name();
                                // The last entry is read before it is removed. For example, with
                                // five entries the default comes from index 4 and rows 0 to 3 are
                                // shown. The result must hold at least one entry.
                                mdatas.remove(mdatas.size() - 1);
                                // The activity is passed as the adapter's Callback, so taps meant
                                // for editing arrive in click.
                                adapter = new ProductTypeAdapter(context, mdatas,ProductTypeActivity.this);
                                rv.setAdapter(adapter);
                                rv.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        Intent intent = new Intent();
                                        // Row n maps to mdatas entry n because the default entry
                                        // was already removed. The numeric id is turned into a
                                        // String by concatenating it with "".
                                        intent.putExtra("id", mdatas.get(position).getId() + "");
                                        intent.putExtra("pName", mdatas.get(position).getCategory_name());
                                        setResult(Activity.RESULT_OK, intent);
                                        finish();
                                    }

                                    @Override
                                    public void onDeleteClick(int position) {
                                        // The row position travels with the id so that
                                        // delProductType can drop the row before the reload
                                        // arrives.
                                        delProductType(mdatas.get(position).getId() + "", position);
                                    }
                                });
                            } else {
                                ToastUtil.showToast(context, productTypeEntity.getMessage(), Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException e1) {
                            e1.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 删除产品类别
     */
    public void delProductType(final String id, final int pos) {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        params.put("id", id);
        OkHttpUtils
                .get()
                .url("https://app.crm-service.example/apis/crm/product/delete-product-category")
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // This request shows no wait dialog, so the error path only toasts.
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        showLog(response);
                        try {
                            // The body is parsed once per field with fastjson. Malformed JSON ends
                            // up in the JSONException catch below.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                // Removing the row first makes it vanish at once. The reload that
                                // follows rebuilds the list from the server anyway.
                                adapter.removeItem(pos);
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                loadProductType();
                                //删除当前页面所选
                                if (id.equals(pId)) {
                                    PdTypeEntity pdTypeEntity = new PdTypeEntity();
                                    // These come from the most recent load and are empty strings
                                    // if no load has succeeded yet.
                                    pdTypeEntity.setPid(defaultID);
                                    pdTypeEntity.setPname(defaultName);
                                    EventBus.getDefault().post(pdTypeEntity);
                                }
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException | JSONException e1) {
                            e1.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    /**
     * 添加产品类别
     */
    public void addProductType(String s) {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        params.put("category_name", s);
        OkHttpUtils
                .get()
                .url("https://app.crm-service.example/apis/crm/product/add-product-category")
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                loadProductType();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException | JSONException e1) {
                            e1.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    /**
     * 修改产品类别
     */
    public void EditProductType(final String proName, final String id) {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        params.put("category_name", proName);
        params.put("item_id", id);
        OkHttpUtils
                .get()
                .url("https://app.crm-service.example/apis/crm/product/update-product-category")
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                loadProductType();
                                if (id.equals(pId)) {
                                    PuTypeEntity puTypeEntity = new PuTypeEntity();
                                    puTypeEntity.setPname(proName);
                                    EventBus.getDefault().post(puTypeEntity);
                                }

                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException | JSONException e1) {
                            e1.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });
    }

    /**
     * 添加产品分类对话框
     */
    private void addshowDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        EditText editText = new EditText(context);
        dialog.setView(editText);
        // The dialog is shown before its window is resized and given dialog_edit_layout. After
        // that the placeholder EditText is replaced, so the findViewById calls below look inside
        // that layout.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // The multiply runs before the integer divide. For example, a width of 1080 gives 1080*7 =
        // 7560, then 7560/10 = 756 pixels.
        attributes.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_edit_layout);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (StringUtils.notBlank(et_remark.getText().toString().trim())) {
                    addProductType(et_remark.getText().toString().trim());
                } else {
                    ToastUtil.showToast(context, "请输入产品类别", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 编辑产品分类对话框
     */
    private void editshowDialog(String name, final String id) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        EditText editText = new EditText(context);
        dialog.setView(editText);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(attributes);
        window.setContentView(R.layout.dialog_edit_layout);
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        et_remark.setText(name);
        // Places the cursor after the last character of the name. name must not be null here.
        et_remark.setSelection(name.length());
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_sure = (TextView) window.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (StringUtils.notBlank(et_remark.getText().toString().trim())) {
                    EditProductType(et_remark.getText().toString().trim(), id);
                } else {
                    ToastUtil.showToast(context, "请输入产品类别", Toast.LENGTH_SHORT);
                }
            }
        });
    }


    /**
     * Handles the three ids wired in the view binder. The default view returns the same "id" and
     * "pName" extras as a row click, so the caller treats both alike. Before the first load
     * finishes those extras are empty strings.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_deflt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                addshowDialog();
                break;
            case R.id.tv_deflt:
                Intent intent = new Intent();
                intent.putExtra("id", defaultID);
                intent.putExtra("pName", defaultName);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void click(View v) {
        // The view's tag is cast to Integer and used as an index into mdatas. The cast fails if
        // the tag is not an Integer, and the index is only valid against the list as it stands
        // after the latest reload.
        int id =(Integer) v.getTag();
        editshowDialog(mdatas.get(id).getCategory_name(), mdatas.get(id).getId() + "");
    }
}
