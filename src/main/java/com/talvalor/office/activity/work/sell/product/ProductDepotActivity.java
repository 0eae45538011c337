/*
 * Shows a company's product stores in a swipe-to-delete list and returns a picked store's id and
 * name to the caller through setResult. onCreate sets up the views, reads the caller's current
 * store id and starts loadDepotType. That request splits the last entry off as the default store
 * and rebuilds the adapter and item listener. The add and edit dialogs and the delete action each
 * send a GET request and reload the list on success. Deleting or renaming the caller's current
 * store also posts an EventBus event. mdatas, defaultID and defaultName are replaced on every load
 * and read by the click handlers.
 */
package com.talvalor.office.activity.work.sell.product;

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
import com.talvalor.office.adapter.ProductDepotAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.PdDepotEntity;
import com.talvalor.office.entity.ProductTypeEntity;
import com.talvalor.office.entity.PuDepotEntity;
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
 * 仓库
 */
public class ProductDepotActivity extends BaseActivity implements ProductDepotAdapter.Callback{

    private ItemRemoveRecyclerView rv;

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

    private ProductDepotAdapter adapter;
    /**
     * Holds the stores from the last successful load, minus the default entry. Adapter positions
     * and view tags index into this list.
     */
    private List<ProductTypeEntity.ResultBean> mdatas;
    private SharedPutils sp;
    /**
     * Stays empty until a load succeeds, so tapping tv_deflt earlier returns empty id and name
     * extras.
     */
    private String defaultID = "";
    private String defaultName = "";
    /**
     * The store id the caller passed as extra "id". If the extra is absent it is null, and the
     * later item_id.equals(sId) checks are simply false.
     */
    private String sId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_productadd_depot);
        // Must follow setContentView, since binding looks up views in the inflated layout.
        // initView must follow binding, since it uses the bound header fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        rv = (ItemRemoveRecyclerView) findViewById(R.id.rv);

        tvTitle.setText("仓库");
        rlRight.setVisibility(View.VISIBLE);
        ivRight.setBackgroundResource(R.drawable.icon_add);

        // Compared with deleted and edited ids, to tell whether the caller's current store
        // changed.
        sId = getIntent().getStringExtra("id");

        // sp supplies company_id to every request, so it must be set before loadDepotType runs.
        sp = SharedPutils.getPreferences(context);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.addItemDecoration(new AudioDecoration(this));

        // Both callbacks of loadDepotType dismiss this dialog. The reloads after add, edit and
        // delete do not show it again.
        showWaitDialog("", false, null);
        loadDepotType();
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.tv_deflt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                //添加仓库
                addshowDialog();
                break;
            case R.id.tv_deflt:
                //默认仓库
                Intent in = new Intent();
                in.putExtra("id", defaultID);
                in.putExtra("sName", defaultName);
                setResult(RESULT_OK, in);
                finish();
                break;
        }
    }

    //仓库
    public void loadDepotType() {
        Map<String, String> map = new HashMap<>();
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("http://app.office.example/apis/crm/product/store-list01")
                .params(map)
                .build()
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
                        // Only a Gson syntax error is turned into the server-error toast here.
                        try {
                            ProductTypeEntity b = new Gson().fromJson(response, ProductTypeEntity.class);
                            // A code of 200 marks success; any other code shows the server's
                            // message and leaves the current list as it is.
                            if (b.getCode() == 200) {
                                mdatas = b.getResult();
                                // the last entry is the default store and is not listed
                                defaultID = mdatas.get(mdatas.size()-1).getId() + "";
                                defaultName = mdatas.get(mdatas.size()-1).getStore_name();
                                // Example: a result of [A, B, C] makes C the default, and mdatas
                                // becomes [A, B], so only A and B are listed. The removal changes
                                // the same list object the adapter receives.
                                mdatas.remove(mdatas.size()-1);
                                // A fresh adapter is made on each load, so every reload rebuilds
                                // the whole list from the server's answer.
                                adapter = new ProductDepotAdapter(context, mdatas, ProductDepotActivity.this);
                                rv.setAdapter(adapter);
                                // Set again on each load, so pos always indexes the mdatas of the
                                // latest load.
                                rv.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int pos) {
                                        //选择
                                        Intent in = new Intent();
                                        // The "" concatenation turns the id into a String extra.
                                        in.putExtra("id", mdatas.get(pos).getId() + "");
                                        in.putExtra("sName", mdatas.get(pos).getStore_name());
                                        setResult(RESULT_OK, in);
                                        finish();
                                    }

                                    @Override
                                    public void onDeleteClick(int pos) {
                                        //删除
                                        delProductType(mdatas.get(pos).getId() + "", pos);
                                    }
                                });

                            } else {
                                ToastUtil.showToast(context, b.getMessage(), Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    public void delProductType(final String item_id, final int pos) {
        Map<String, String> map = new HashMap<>();
        map.put("company_id", sp.getCompany_id());
        map.put("id", item_id);
        // Like the other store requests, this is a GET with company_id and the item fields as
        // query parameters.
        OkHttpUtils
                .get()
                .url("http://app.office.example/apis/crm/product/delete-product-store")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the row stays in place.
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        try {
                            // The response is parsed twice, once for each field. A missing "code"
                            // makes code null, and code.equals then throws NullPointerException,
                            // which is caught below.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                // Removing the row gives immediate feedback. The loadDepotType
                                // call below then replaces the adapter with the server's list.
                                adapter.removeItem(pos);
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);

                                loadDepotType();

                                // loadDepotType is asynchronous, so defaultID and defaultName
                                // still hold the previous load's values here. Subscribers to
                                // PdDepotEntity thus switch from the deleted store to the default
                                // one.
                                if (item_id.equals(sId)) {
                                    PdDepotEntity pe = new PdDepotEntity();
                                    pe.setPid(defaultID);
                                    pe.setPname(defaultName);
                                    EventBus.getDefault().post(pe);
                                }
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException | JSONException | NullPointerException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    //添加仓库
    public void addProductType(String member) {
        // A success toasts the server's message and reloads. Adding a store posts no event, since
        // it cannot be the caller's current one.
        Map<String, String> map = new HashMap<>();
        map.put("company_id", sp.getCompany_id());
        map.put("store_name", member);
        OkHttpUtils
                .get()
                .url("http://app.office.example/apis/crm/product/add-product-store")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        showLog(response);
                        try {
                            // Parsed like the delete response: a missing code ends in the caught
                            // NullPointerException and the server-error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                                loadDepotType();
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException | JSONException | NullPointerException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    //编辑仓库
    public void EditProductType(final String sName, final String id) {
        // This request sends the id under "item_id", while delete sends it under "id".
        Map<String, String> map = new HashMap<>();
        map.put("company_id", sp.getCompany_id());
        map.put("store_name", sName);
        map.put("item_id", id);
        OkHttpUtils
                .get()
                .url("http://app.office.example/apis/crm/product/update-product-store")
                .params(map)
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
                                loadDepotType();

                                // A rename keeps the id, so the posted PuDepotEntity carries only
                                // the new name for subscribers showing the current store.
                                if (id.equals(sId)) {
                                    PuDepotEntity pe = new PuDepotEntity();
                                    pe.setPname(sName);
                                    EventBus.getDefault().post(pe);
                                }
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JsonSyntaxException | JSONException | NullPointerException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }


    private void addshowDialog() {
        // Shared by the add dialog: show() first, then window.setContentView swaps the placeholder
        // EditText for dialog_edit_layout. The tv_cancel, et_remark and tv_sure lookups that
        // follow depend on that layout.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.setView(new EditText(context));
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The multiplication runs before the integer division, so a 1080 px wide device gives
        // 1080*7/10 = 756 px.
        lp.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_edit_layout);
        TextView cancelView = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        et_remark.setHint("请输入仓库名称");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView sure = (TextView) window.findViewById(R.id.tv_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the input is checked, so blank input shows a toast and
                // the user must reopen the dialog.
                dialog.dismiss();
                // Whitespace-only input trims to empty and is rejected. Accepted names are sent
                // trimmed.
                if (StringUtils.notBlank(et_remark.getText().toString().trim())) {
                    addProductType(et_remark.getText().toString().trim());
                } else {
                    ToastUtil.showToast(context, "请输入仓库名称", Toast.LENGTH_SHORT);
                }

            }
        });
    }

    /**
     * Works like addshowDialog, but pre-fills the current name and sends the change to
     * EditProductType with the given id.
     */
    private void editshowDialog(String sName, final String id) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.setView(new EditText(context));
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_edit_layout);
        TextView cancelView = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        et_remark.setHint("请输入仓库名称");
        et_remark.setText(sName);
        // Places the cursor after the pre-filled name, so typing continues at the end.
        et_remark.setSelection(sName.length());
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView sure = (TextView) window.findViewById(R.id.tv_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (StringUtils.notBlank(et_remark.getText().toString().trim())) {
                    EditProductType(et_remark.getText().toString().trim(), id);
                } else {
                    ToastUtil.showToast(context, "请输入仓库名称", Toast.LENGTH_SHORT);
                }

            }
        });
    }

    @Override
    public void click(View v) {
        // The clicked view's tag must be an Integer, used as a position in mdatas. The name and id
        // sent to the edit dialog come from that entry.
        int index = (Integer) v.getTag();
        editshowDialog(mdatas.get(index).getStore_name(), mdatas.get(index).getId()+"");
    }
}
