/*
 * Shows one product's details, fetched from a server by the id passed in the launching intent.
 * initView reads the stored session, shows the edit button only for admins, then starts the
 * request. onResponse fills the text views and, when the product has images, builds a three-column
 * grid whose items open a full-screen preview. A String event "prod" posted on EventBus repeats
 * the same load, and the registration made in initView is undone in onDestroy.
 */
package com.talvalor.office.activity.work.sell.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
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
 * 产品详情页
 */

public class ProductDetailsActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_pro_name)
    TextView tvProName;
    @Bind(R.id.tv_pro_code)
    TextView tvProCode;
    @Bind(R.id.tv_cost_price)
    TextView tvCostPrice;
    @Bind(R.id.tv_sell_price)
    TextView tvSellPrice;
    @Bind(R.id.tv_pro_type)
    TextView tvProType;
    @Bind(R.id.tv_pro_store)
    TextView tvProStore;
    @Bind(R.id.tv_depot)
    TextView tvDepot;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_creat_time)
    TextView tvCreatTime;
    @Bind(R.id.tv_update_time)
    TextView tvUpdateTime;
    @Bind(R.id.rv_recycler)
    RecyclerView rvRecycler;
    @Bind(R.id.ll_img)
    LinearLayout llImg;

    /**
     * Product id from the intent extra, sent as the id parameter on every load and forwarded to
     * the edit screen. It becomes null if the extra is absent, because getStringExtra replaces the
     * empty default.
     */
    private String proid = "";
    private SharedPutils sp;
    /**
     * Replaced with a new adapter on each load that finds images.
     */
    private PhotoViewAdapter mAdapter;
    /**
     * The adapter and the preview call both receive this one list instance, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private List<LocalMedia> medias = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_productdetails);
        // Binding must follow setContentView, since the binder searches the inflated layout and
        // initView uses tvTitle right after.
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText("产品详情");
        // Registering requires a public @Subscribe method, which get provides; it must stay paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        // sp must be set before loadProductDetails, which reads the company id from it.
        sp = SharedPutils.getPreferences(context);
        proid = getIntent().getStringExtra("proid");

        // Only the value "1" shows the edit button. Any other value hides it with GONE, so it
        // takes no space.
        if (sp.getIs_admin().equals("1")) {
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText("编辑");
        } else {
            rlRight.setVisibility(View.GONE);
        }

        loadProductDetails();
    }

    /**
     * Receives every String posted on the default EventBus; only "prod" triggers a reload, and
     * other strings are ignored.
     */
    @Subscribe
    public void get(String event) {
        if (event.equals("prod")) {
            loadProductDetails();
        }
    }

    /**
     * 获取产品详情
     */
    public void loadProductDetails() {
        // company_id and id are sent as query parameters of a GET request.
        Map<String, String> map = new HashMap<>();
        map.put("company_id", sp.getCompany_id());
        map.put("id", proid);

        OkHttpUtils.get().url("http://app.workhub.example/apis/crm/product/product-detail").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // A network failure closes the progress dialog and shows a generic network error.
                // The views keep whatever they showed before.
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int i) {
                dismissDialog();
                showLog(response);
                try {
                    // A response without a code field leaves code null, so code.equals throws a
                    // NullPointerException that the catch below turns into a server-error toast.
                    // Text that is not JSON ends there as a JSONException.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");

                    if (code.equals("200")) {
                        // A missing result object also ends in the NullPointerException path.
                        // Missing fields inside it are handled by the blank checks below, which
                        // show empty text.
                        JSONObject jsonObject = JSONObject.parseObject(response).getJSONObject("result");
                        tvProName.setText(jsonObject.getString("product_name"));//产品名称
                        tvProCode.setText(jsonObject.getString("number"));//产品编码
                        // A price gets the currency suffix only when it is present, so a blank
                        // price shows nothing rather than a bare suffix; for example, cost_price
                        // "12.5" shows "12.5元".
                        tvCostPrice.setText(StringUtils.notBlank(jsonObject.getString("cost_price")) ? jsonObject.getString("cost_price") + "元" : "");//成本价格
                        tvSellPrice.setText(StringUtils.notBlank(jsonObject.getString("market_price")) ? jsonObject.getString("market_price") + "元" : "");//销售价格
                        tvProStore.setText(StringUtils.notBlank(jsonObject.getString("store")) ? jsonObject.getString("store") : "");//库存
                        tvDesc.setText(StringUtils.notBlank(jsonObject.getString("description")) ? jsonObject.getString("description") : "");//描述
                        tvProType.setText(StringUtils.notBlank(jsonObject.getString("category_name")) ? jsonObject.getString("category_name") : "");//产品分类
                        tvDepot.setText(StringUtils.notBlank(jsonObject.getString("store_name")) ? jsonObject.getString("store_name") : "");//仓库

                        tvCreatTime.setText(StringUtils.notBlank(jsonObject.getString("created_at")) ? jsonObject.getString("created_at") : "");//创建时间
                        tvUpdateTime.setText(StringUtils.notBlank(jsonObject.getString("updated_at")) ? jsonObject.getString("updated_at") : "");//更新时间

                        // product_img holds image paths joined by '#', and each piece is prefixed
                        // with the server host. For example, "a.jpg#b.jpg" gives two entries,
                        // while "a.jpg#" gives one, because split drops trailing empty pieces.
                        if (StringUtils.notBlank(jsonObject.getString("product_img"))) {
                            llImg.setVisibility(View.VISIBLE);
                            String[] ss = jsonObject.getString("product_img").split("#");

                            // Cleared first so a reload after a "prod" event does not add the
                            // previous images a second time.
                            medias.clear();
                            for (int k = 0; k < ss.length; k++) {
                                LocalMedia media = new LocalMedia();
                                media.setPath("http://app.workhub.example/" + ss[k]);
                                medias.add(media);
                            }

                            mAdapter = new PhotoViewAdapter(context, medias);

                            // Three columns, laid out vertically and not reversed.
                            FullyGridLayoutManager manager = new FullyGridLayoutManager(ProductDetailsActivity.this, 3,
                                    GridLayoutManager.VERTICAL, false);

                            rvRecycler.setLayoutManager(manager);
                            rvRecycler.setAdapter(mAdapter);

                            // position indexes into medias, the list the adapter was built from,
                            // so the preview opens at the tapped image.
                            mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, View v) {
                                    // 预览图片
                                    PictureSelector.create(ProductDetailsActivity.this).externalPicturePreview(position, medias);
                                }
                            });
                        } else {
                            // Without images, the whole image section is hidden.
                            llImg.setVisibility(View.GONE);
                        }

                    } else {
                        // A non-200 code shows the server's own message unchanged.
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException | JSONException | NullPointerException e) {
                    // Parse failures and the null dereferences above both end here with a
                    // server-error toast, leaving the views as they were.
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // Passes the same proid so the edit screen opens this product.
                Intent intent = new Intent(context, EditProductActivity.class);
                intent.putExtra("proid", proid);
                startActivity(intent);
                break;
        }
    }

    @Override
    synchronized protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding the destroyed activity and calling get on it.
        EventBus.getDefault().unregister(this);
    }
}
