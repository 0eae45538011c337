/*
 * Shows the company's product list, filters it as the user types in the search box, opens a
 * product's details on tap and, for admins, offers an add action. onCreate binds the views,
 * registers with EventBus and starts the first load behind a wait dialog. loadProduct fetches the
 * list for the stored company id, rebuilds the adapter and reapplies any search text already
 * typed. A "prod" string event reloads the list, and the registration is removed in onDestroy.
 */
package com.talvalor.office.activity.work.sell.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ProductAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ProductEntity;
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
import org.greenrobot.eventbus.Subscribe;

/**
 * 产品列表
 */
public class ProductActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Stored preferences, read for the admin flag and for the company id sent with every list
     * request.
     */
    private SharedPutils sp;
    /**
     * Replaced, not refilled, on each successful load, and the adapter is rebuilt around the new
     * list.
     */
    private List<ProductEntity.ResultBean> mdatas = new ArrayList<>();
    /**
     * Null until the first 200 response; the search watcher checks for that, and item clicks can
     * only happen once the list has an adapter.
     */
    private ProductAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_product);
        // Binding must come before any use of the annotated fields below.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; while registered, get() receives posted String
        // events.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("产品");
        // Only the value "1" shows the add button; any other value hides the right-hand container.
        if (sp.getIs_admin().equals("1")) {
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText("添加");
        } else {
            rlRight.setVisibility(View.GONE);
        }
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taken from the adapter rather than from mdatas, since the adapter is also what
                // the search filter acts on.
                ProductEntity.ResultBean bean = (ProductEntity.ResultBean) adapter.getItem(position);
                Intent intent = new Intent(context, ProductDetailsActivity.class);
                // The detail screen receives the product id under the key "proid".
                intent.putExtra("proid", bean.getId());
                startActivity(intent);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the first load has no adapter to filter; loadProduct applies
                // the current text once the adapter exists.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The dialog is dismissed in both onError and onResponse of loadProduct.
        showWaitDialog("", false, null);
        loadProduct();
    }

    //新建或修改产品后刷新
    @Subscribe
    public void get(String event) {
        // Any other String event is ignored, and a reload shows no wait dialog, unlike the first
        // load.
        if (event.equals("prod")) {
            loadProduct();
        }
    }

    /**
     * 获取产品列表
     */
    private void loadProduct() {
        // The only query parameter is the company id from preferences.
        Map<String, String> params = new HashMap<>();
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.crm.example/apis/crm/product/product-list01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                // Dismissed before parsing, so the dialog also closes when the body is not valid
                // JSON.
                dismissDialog();
                showLog(response);
                try {
                    ProductEntity entity = new Gson().fromJson(response, ProductEntity.class);
                    // Code 200 shows the list and 400 shows the empty view. Any other code leaves
                    // both views as they were and shows the server's message.
                    if (entity.getCode() == 200) {
                        llEmpty.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                        mdatas = entity.getResult();
                        adapter = new ProductAdapter(context, mdatas);
                        lv.setAdapter(adapter);
                        // Reapplies the search text to the new adapter so a reload keeps the
                        // user's filter; for example, after typing "pen", a "prod" refresh again
                        // shows only the matching rows.
                        String key = etSearch.getText().toString().trim();
                        if (key.length() > 0) {
                            adapter.getFilter().filter(key);
                        }
                    } else if (entity.getCode() == 400) {
                        llEmpty.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToast(context, entity.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Only a JSON syntax error is caught, and the toast reports it as a server
                    // error.
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        // Both ids are wired by the view binder, and the right-hand container is visible only to
        // admins.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                startActivity(new Intent(context, CreatProductActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
