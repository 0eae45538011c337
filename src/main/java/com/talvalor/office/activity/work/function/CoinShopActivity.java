/*
 * Runs a coin shop. loadGoods() fetches the goods list into mdatas, which the inner adapter
 * renders and the item-click handler reads by position. A tap opens a confirmation dialog in
 * exchange(). Confirming calls submit() with the item's id. On success submit() reloads the goods
 * and opens the coin detail screen. Every request shows a wait dialog and removes it in both the
 * error and response callbacks.
 */
package com.talvalor.office.activity.work.function;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 点币商城：列出可兑换的物品，点选一件用点币兑换，兑换后打开点币明细
 */
public class CoinShopActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.lv)
    ListView lv;
    private SharedPutils sp;
    /**
     * Shared by the adapter and the click handler; positions in the list view are indexes into
     * this list, and its contents are replaced only in loadGoods().
     */
    private List<JSONObject> mdatas = new ArrayList<>();
    private GoodsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_coin_shop);
        ButterKnife.bind(this);
        tvTitle.setText("点币商城");
        sp = SharedPutils.getPreferences(context);
        // The adapter is attached while the list is still empty; rows appear after loadGoods()
        // fills mdatas and notifies it.
        adapter = new GoodsAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header rows, so the click position indexes mdatas directly.
                exchange(mdatas.get(position));
            }
        });
        loadGoods();
    }

    /**
     * 获取可兑换的物品
     */
    private void loadGoods() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        // A GET request, so the ids travel as query parameters.
        OkHttpUtils.get().url("http://app.deskhub.example/apis/shop/shop-goods/goods-list").params(map).build()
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
                            JSONObject object = JSONObject.parseObject(response);
                            if ("200".equals(object.getString("code"))) {
                                // A response without a result array throws on the loop below, and
                                // the catch shows the server-error toast.
                                JSONArray result = object.getJSONArray("result");
                                // Clearing first makes each reload replace the list instead of
                                // appending duplicates.
                                mdatas.clear();
                                for (int i = 0; i < result.size(); i++) {
                                    mdatas.add(result.getJSONObject(i));
                                }
                                // The adapter has to be told after mdatas changes, or the list
                                // view keeps showing stale rows.
                                adapter.notifyDataSetChanged();
                                // The empty view shows only when the server returns no goods.
                                llEmpty.setVisibility(mdatas.size() == 0 ? View.VISIBLE : View.GONE);
                            } else {
                                ToastUtil.showToast(context, object.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void exchange(final JSONObject goods) {
        // The prompt quotes the item's price and name; with score "50" and goods_name "mug" it
        // asks to confirm spending 50 coins on mug.
        showAlertDialog("", "确认用" + goods.getString("score") + "点币兑换" + goods.getString("goods_name") + "吗？",
                new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int position, Object tag) {
                        dialog.dismiss();
                        // Button 0 is cancel and button 1 is confirm, so only confirm submits.
                        if (position == 1) {
                            // The server identifies the item by its "id" field, not by its list
                            // position.
                            submit(goods.getString("id"));
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object tag) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }

    /**
     * 兑换物品，成功后查看点币明细
     */
    private void submit(String goodsId) {
        // POSTs the user, company and goods ids; the wait dialog is removed in both callbacks.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("goods_id", goodsId);
        OkHttpUtils.post().url("http://app.deskhub.example/apis/shop/shop-goods/cart-submit").params(map).build()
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
                            JSONObject object = JSONObject.parseObject(response);
                            if ("200".equals(object.getString("code"))) {
                                ToastUtil.showToast(context, "兑换成功", Toast.LENGTH_SHORT);
                                // The list is fetched again, so values such as stock reflect the
                                // exchange; the detail screen opens over it at once.
                                loadGoods();
                                startActivity(new Intent(context, CoinInfoActivity.class));
                            } else {
                                ToastUtil.showToast(context, object.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    /**
     * Reads mdatas directly, so every change to that list has to be followed by
     * notifyDataSetChanged().
     */
    class GoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mdatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mdatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id because goods have no numeric id on the client side.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and each bind looks its views up again because no holder
            // is kept.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_coin_shop, parent, false);
            }
            // Price and stock get a label added: score "50" shows as 50 coins, and stock "3" shows
            // as stock 3.
            JSONObject goods = mdatas.get(position);
            ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(goods.getString("goods_name"));
            ((TextView) convertView.findViewById(R.id.tv_goods_score)).setText(goods.getString("score") + "点币");
            ((TextView) convertView.findViewById(R.id.tv_goods_stock)).setText("库存" + goods.getString("stock"));
            // The image URL is the uploads path plus goods_pic; the default circle image shows
            // while the image loads and when it fails.
            Picasso.with(context)
                    .load("http://app.deskhub.example/uploads/goods/" + goods.getString("goods_pic"))
                    .placeholder(R.drawable.img_circle_def)
                    .error(R.drawable.img_circle_def)
                    .into((ImageView) convertView.findViewById(R.id.iv_goods_pic));
            return convertView;
        }
    }
}
