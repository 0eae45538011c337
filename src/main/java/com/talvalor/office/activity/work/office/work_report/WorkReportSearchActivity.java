/*
 * Lists the current user's company staff grouped by department, lets the user filter them by
 * typing, and opens a person's work reports on tap. onCreate binds the views, wires the search box
 * and clear button, reads the stored user and company ids, then requests the department list. On a
 * "200" reply, each value of the result object is parsed as a JSON array of entities and appended
 * to mdatas. That list then backs both the adapter and the section decoration. The adapter stays
 * null until that reply arrives, so the search box only starts filtering after loading succeeds.
 */
package com.talvalor.office.activity.work.office.work_report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.WorkReportSearchAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.WorkReportSearchEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SercherDecoration;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 查询工作汇报部门填写人员
 */

public class WorkReportSearchActivity extends BaseActivity {
    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.rv)
    RecyclerView rv;
    private SharedPutils sp;
    private InputMethodManager inputMethodManager;

    /**
     * Appended to on each successful load and never cleared; the adapter and the decoration are
     * both built from this same list.
     */
    private List<WorkReportSearchEntity> mdatas = new ArrayList<>();
    private WorkReportSearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_workreport_search);
        // Binding must come before initEdittext, which attaches listeners to the bound views.
        ButterKnife.bind(this);
        tvTitle.setText("部门员工");
        initEdittext();
        // sp must be set before loadDatas, which reads the user and company ids from it.
        sp = SharedPutils.getPreferences(context);
        loadDatas();
    }

    private void initEdittext() {
        query.setHint("搜索");
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text typed before the server reply is not filtered because no adapter exists
                // yet.
                if (adapter != null) {
                    adapter.getFilter().filter(s);
                }
                // INVISIBLE rather than GONE keeps the clear button's space in the layout, so the
                // box does not shift when it appears.
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Clearing the text fires onTextChanged with an empty sequence, which refilters
                // with no constraint and hides this button again.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    private void hideSoftKeyboard() {
        // Skips hiding when the window's soft input mode is the hidden state, and needs a focused
        // view to supply the window token.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 获取部门和人员
     */
    private void loadDatas() {
        // The wait dialog is dismissed in both onError and onResponse.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<String, String>();
        params.put("userid", sp.getUserID());
        params.put("companyid", sp.getCompany_id());
        GetBuilder getBuilder = OkHttpUtils.get().url("https://app.office-suite.example/apis/department/depart-teams");
        getBuilder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                // The code is compared as the string "200"; any other code leaves the list empty
                // with no message shown.
                String code = JSONObject.parseObject(response).getString("code");
                if (code.equals("200")) {
                    try {
                        String result = JSONObject.parseObject(response).getString("result");
                        // The result is a JSON object whose values are arrays of people. For
                        // example, {"A":[...],"B":[...]} yields two Items whose val strings are
                        // parsed below; the keys are not used.
                        List<Item> list = parse(result);
                        for (int i = 0; i < list.size(); i++) {
                            List<WorkReportSearchEntity> entitys = JSONArray.parseArray(list.get(i).val, WorkReportSearchEntity.class);
                            for (int j = 0; j < entitys.size(); j++) {
                                // Both a real null and the literal text "null" get the placeholder
                                // department name, so every row has a group label for the
                                // decoration.
                                if ("null".equals(entitys.get(j).getDepartname())||entitys.get(j).getDepartname()==null){
                                    entitys.get(j).setDepartname("未分配部门");
                                }
                                mdatas.add(entitys.get(j));
                            }
                        }
                        // The layout manager, decoration and adapter are attached only after the
                        // data has been gathered.
                        rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        rv.addItemDecoration(new SercherDecoration(context, mdatas));
                        adapter = new WorkReportSearchAdapter(context, mdatas);
                        rv.setAdapter(adapter);
                        adapter.setOnItemClickLitener(new WorkReportSearchAdapter.OnItemClickLitener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                Intent intent = new Intent(context, WorkReportActivity.class);
                                // The selected person's user_id is passed to WorkReportActivity as
                                // the "user_id" extra.
                                intent.putExtra("user_id", adapter.getItem(position).getUser_id());
                                startActivity(intent);
                            }

                            @Override
                            public void onItemLongClick(View view, int position) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * Holds one key of the result object and its value as raw text.
     */
    private class Item {
        public String key;
        public String val;

        public Item(String k, String v) {
            key = k;
            val = v;
        }

        public Item() {

        }
    }

    /**
     * Returns an empty list if result is not a JSON object. It returns the items gathered so far
     * if reading a value fails. getString turns an array value into its JSON text, which
     * parseArray then reads.
     */
    private List<Item> parse(String result) {
        List<Item> itemList = new ArrayList<Item>();
        org.json.JSONObject json;
        try {
            json = new org.json.JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            return itemList;
        }
        @SuppressWarnings("unchecked")
        Iterator<String> keys = json.keys();

        // Items follow the object's key iteration order, which org.json does not tie to the order
        // in the response.
        while (keys.hasNext()) {
            String key = keys.next();
            String val = null;
            try {
                val = json.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
                return itemList;
            }
            Item item = new Item(key, val);
            itemList.add(item);
        }

        return itemList;

    }

    /**
     * Tapping the back area closes this screen.
     */
    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
