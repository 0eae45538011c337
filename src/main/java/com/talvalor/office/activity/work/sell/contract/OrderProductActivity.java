/*
 * Lets the user pick products and order quantities for a contract, then returns the updated
 * selection to the caller. The caller passes its current selection as the "list" extra, and
 * loadProduct fetches the company's product catalogue and shows it through OrderProductAdapter.
 * Each row has a checkbox and a quantity box: checking a row adds the product to mlist, and
 * editing the quantity writes it, capped at the stock level, into the matching mlist entry. Typing
 * in the search box filters the rows by name prefix or product number. The done area puts mlist
 * back into the intent and finishes with RESULT_OK.
 */
package com.talvalor.office.activity.work.sell.contract;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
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
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.entity.ContractDetailEntity;
import com.talvalor.office.entity.ProductEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * crm_选择产品
 */
public class OrderProductActivity extends BaseActivity {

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
    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    private SharedPutils sp;
    /**
     * The selection shared by the activity and the adapter: the adapter adds, removes and edits
     * entries, and the done handler returns it as the result.
     */
    private List<ContractDetailEntity.ResultBean.ProductListBean> mlist = new ArrayList<>();
    private List<ProductEntity.ResultBean> mdatas = new ArrayList<>();
    /**
     * Stays null until the first successful load, which is why the search watcher checks it before
     * filtering.
     */
    private OrderProductAdapter adapter;
    private InputMethodManager inputMethodManager;

    /**
     * setContentView must come before ButterKnife.bind, because binding looks the views up in the
     * inflated layout, and initView uses those bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_orderproduct);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("选择产品");
        rlRight.setVisibility(View.VISIBLE);
        tvLeft.setText("取消");
        tvRight.setText("完成");
        // The caller is expected to pass the current selection under "list"; it replaces the empty
        // list created at declaration.
        mlist = (List<ContractDetailEntity.ResultBean.ProductListBean>) getIntent().getSerializableExtra("list");
        initEdittext();
        // The wait dialog is opened before the request, and both the error and the response
        // callbacks close it.
        showWaitDialog("", false, null);
        loadProduct();
    }

    /**
     * 搜索edittext控件与功能
     */
    private void initEdittext() {
        query.setHint("搜索产品名称或产品编号");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        query.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
            }

            // Every keystroke re-filters once the adapter exists; before the catalogue arrives,
            // typing only toggles the clear button.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the button's space, so the search field
                    // does not resize as text appears.
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing the text fires onTextChanged with an empty sequence, which restores the
                // full list and hides the clear button.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    /**
     * Skips the call when the window's soft input mode is already the hidden state, and needs a
     * focused view to supply the window token.
     */
    private void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void loadProduct() {
        Map<String, String> params = new HashMap<>();
        // The catalogue request is scoped by the company id read from the stored preferences.
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("http://app.example/apis/crm/product/product-list01").params(params).build().execute(new StringCallback() {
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
                    ProductEntity entity = new Gson().fromJson(response, ProductEntity.class);
                    // A code of 200 shows the list, 400 shows the empty view and hides the list,
                    // and any other code only shows the server's message.
                    if (entity.getCode() == 200) {
                        llEmpty.setVisibility(View.GONE);
                        lv.setVisibility(View.VISIBLE);
                        mdatas = entity.getResult();
                        // Each successful load builds a new adapter, and its filter later takes
                        // this result as the unfiltered list.
                        adapter = new OrderProductAdapter(context, mdatas);
                        lv.setAdapter(adapter);
                    } else if (entity.getCode() == 400) {
                        llEmpty.setVisibility(View.VISIBLE);
                        lv.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showToast(context, entity.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (JsonSyntaxException e) {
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
                // Finishing without setResult gives the caller RESULT_CANCELED, so the caller gets
                // no changed list back.
                finish();
                break;
            case R.id.rl_right:
                Intent intent = getIntent();
                // The selection is written into the same intent the activity received, under the
                // same "list" key the caller used.
                intent.putExtra("list", (Serializable) mlist);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    public void saveEditData(int position, String num) {
        // An out-of-range position is caught and only logged, leaving mlist unchanged.
        try {
            mlist.get(position).setOrder_number(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class OrderProductAdapter extends SimpleBaseAdapter<ProductEntity.ResultBean> implements Filterable {
        /**
         * Maps each row position to its checked flag; the constructor sets every position of the
         * initial data to false.
         */
        private HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
        private PersonFilter filter;

        public HashMap<Integer, Boolean> getIsSelected() {
            return isSelected;
        }

        public OrderProductAdapter(Context context, List<ProductEntity.ResultBean> data) {
            super(context, data);
            initDate();
        }

        private void initDate() {
            for (int i = 0; i < datas.size(); i++) {
                getIsSelected().put(i, false);
            }
        }

        /**
         * Reuses a tagged view holder, then sets text, checked state and quantity. The stored flag
         * is overridden to checked when the row's product id is found in mlist, and that entry's
         * order number is copied into the row's et_num. For example, if mlist holds id "7" with
         * order number "3", the row for id 7 shows as checked with quantity 3.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final viewHolder finalHolder;
            if (null == convertView) {
                convertView = layoutInflater.inflate(R.layout.work_activity_orderproduct_item, parent, false);
                finalHolder = new viewHolder();
                finalHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                finalHolder.tv_code = (TextView) convertView.findViewById(R.id.tv_code);
                finalHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
                finalHolder.rl_item = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                finalHolder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
                finalHolder.et_order_count = (EditText) convertView.findViewById(R.id.et_order_count);
                convertView.setTag(finalHolder);
            } else {
                finalHolder = (viewHolder) convertView.getTag();
            }
            finalHolder.tv_name.setText(datas.get(position).getProduct_name());
            finalHolder.tv_code.setText("编号" + datas.get(position).getNumber() + " | 库存 " + datas.get(position).getStore());
            finalHolder.tv_price.setText("¥ " + datas.get(position).getMarket_price());
            finalHolder.cb_check.setChecked(getIsSelected().get(position));
            // Tagging the quantity box with the current position lets its watcher read the
            // position this recycled view now shows, not the one it had when the watcher was
            // added.
            finalHolder.et_order_count.setTag(position);
            for (int i = 0; i < mlist.size(); i++) {
                if (mlist.get(i).getId().equals(datas.get(position).getId())) {
                    finalHolder.cb_check.setChecked(true);
                    finalHolder.et_order_count.setText(mlist.get(i).getOrder_number());
                    datas.get(position).setEt_num(mlist.get(i).getOrder_number());
                }
            }
            finalHolder.et_order_count.setText(datas.get(position).getEt_num());
            // A fresh entry per getView call; a click fills in only the id and product name before
            // adding it to mlist.
            final ContractDetailEntity.ResultBean.ProductListBean pEntity = new ContractDetailEntity.ResultBean.ProductListBean();
            finalHolder.rl_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalHolder.cb_check.toggle();
                    pEntity.setId(datas.get(position).getId());
                    pEntity.setProduct_name(datas.get(position).getProduct_name());
                    // The checkbox has already been toggled here, so checked means newly selected.
                    // The quantity box is prefilled with the remembered et_num, with the cursor at
                    // its end, or with "1" if none was remembered.
                    if (finalHolder.cb_check.isChecked()) {
                        mlist.add(pEntity);
                        if (StringUtils.notBlank(datas.get(position).getEt_num())) {
                            finalHolder.et_order_count.setText(datas.get(position).getEt_num());
                            finalHolder.et_order_count.setSelection(datas.get(position).getEt_num().length());
                        } else {
                            finalHolder.et_order_count.setText("1");
                        }
                    } else {
                        // Unchecking removes the mlist entries whose id matches this row's
                        // product.
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getId().equals(datas.get(position).getId())) {
                                mlist.remove(mlist.get(i));
                            }
                        }
                    }
                }
            });

            finalHolder.et_order_count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //此处为得到正确的key，很重要
                    int setvalue = (int) finalHolder.et_order_count.getTag();
                    try {
                        for (int i = 0; i < mlist.size(); i++) {
                            if (mlist.get(i).getId().equals(datas.get(setvalue).getId())) {
                                // Quantities at or above stock are stored as the stock value. With
                                // stock "5", typing 8 stores "5" and typing 3 stores "3". Empty or
                                // non-numeric text makes parseDouble throw, which is caught, so
                                // the stored number keeps its last value.
                                if (Double.parseDouble(s.toString()) >= Double.parseDouble(datas.get(setvalue).getStore())) {
                                    mlist.get(i).setOrder_number(datas.get(setvalue).getStore());
                                } else {
                                    mlist.get(i).setOrder_number(s.toString());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // Created once, on the first call. By then datas has not been filtered yet, so
            // original is the full catalogue.
            if (filter == null) {
                filter = new PersonFilter(datas);
            }
            return filter;
        }

        class viewHolder {
            TextView tv_name;
            TextView tv_code;
            TextView tv_price;
            RelativeLayout rl_item;
            CheckBox cb_check;
            EditText et_order_count;
        }

        class PersonFilter extends Filter {
            private List<ProductEntity.ResultBean> original;

            public PersonFilter(List<ProductEntity.ResultBean> list) {
                this.original = list;
            }

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                if (prefix == null || prefix.length() == 0) {
                    results.values = original;
                    results.count = original.size();
                } else {
                    List<ProductEntity.ResultBean> nlist = new ArrayList<>();
                    for (ProductEntity.ResultBean pd : original) {
                        // A product matches when its name starts with the text, ignoring case, or
                        // its number contains the text, ignoring case. "ab" matches the name
                        // "Abacus" and the number "x-AB1".
                        if (pd.getProduct_name().toUpperCase().startsWith(prefix.toString().toUpperCase()) || pd.getNumber().toLowerCase().contains(prefix.toString().toLowerCase())) {
                            nlist.add(pd);
                        }
                    }
                    results.values = nlist;
                    results.count = nlist.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the adapter's datas with the result, so getView positions refer to the
                // filtered list until the next filter pass.
                datas = (List<ProductEntity.ResultBean>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
