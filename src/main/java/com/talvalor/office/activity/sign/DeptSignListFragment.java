/*
 * Shows a flat list of staff entries built from a server response whose result object is keyed by
 * group. onCreateView reads the company and user ids from stored preferences, binds an adapter
 * over mList, and sends one GET request. The response's result object is split by parse into
 * key/JSON-text pairs, each value is parsed as an array of SuborStfEntity, and every entity is
 * appended to mList before the adapter is notified. Failures show only as toasts.
 */
package com.talvalor.office.activity.sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.DeptSignListAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.entity.Item;
import com.talvalor.office.entity.SuborStfEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DeptSignListFragment extends BaseFragment {
    @Bind(R.id.lv)
    ListView mLv;
    @Bind(R.id.tv_desc)
    TextView mTvDesc;
    @Bind(R.id.ll_empty)
    LinearLayout mLlEmpty;
    private DeptSignListAdapter mAdapter;
    private String mCompany_id;
    private String mUserID;
    /**
     * Backing list shared with mAdapter by reference; it is only appended to, so new rows appear
     * once notifyDataSetChanged runs.
     */
    private List<SuborStfEntity> mList = new ArrayList<>();
    /**
     * Key/value pairs from the last parsed result; each value is the JSON text of one group's
     * staff array.
     */
    private List<Item> initListnew = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compannoun_submit, container, false);
        ButterKnife.bind(this, view);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        // The adapter is attached before loadData so the asynchronous response always has an
        // adapter to notify.
        mAdapter = new DeptSignListAdapter(getContext(), mList);
        mLv.setAdapter(mAdapter);
        loadData();
        return view;
    }

    /**
     * Depends on mUserID and mCompany_id read in onCreateView; the wait dialog shown here is
     * dismissed in both callbacks.
     */
    private void loadData() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("userid", mUserID);
        params.put("companyid", mCompany_id);
        OkHttpUtils.get().
                url("http://app.worktime.example/apis/department/depart-teams01").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    // The body is parsed afresh for each field; a body that is not JSON throws and
                    // ends in the catch below with the server error toast.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (context.getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");
                        initListnew = parse(result);
                        List<SuborStfEntity> list = new ArrayList<>();
                        for (int i = 0; i < initListnew.size(); i++) {
                            // Clearing empties only the previous group's list, whose entities were
                            // already copied one by one into mList; parseArray then gives a fresh
                            // list for this group.
                            list.clear();
                            list = JSONArray.parseArray(initListnew.get(i).value, SuborStfEntity.class);
                            for (int j = 0; j < list.size(); j++) {
                                // A missing department name, or the literal text null, is replaced
                                // with a fixed placeholder label so every row shows a department.
                                if ("null".equals(list.get(j).getDepartname()) || list.get(j).getDepartname() == null) {
                                    list.get(j).setDepartname("未分配部门");
                                }
                                mList.add(list.get(j));
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Turns a JSON object into Item pairs, one per key, with the value kept as text; for example
     * {"A":[{...}],"B":[]} gives two Items whose values are the JSON text of the two arrays. A
     * result that is not a JSON object yields an empty list. A key whose value cannot be read
     * stops the loop and returns the pairs collected so far.
     */
    private List<Item> parse(String result) {
        List<Item> items = new ArrayList<>();
        org.json.JSONObject jsonObject;
        try {
            jsonObject = new org.json.JSONObject(result);
        } catch (Exception e) {
            e.printStackTrace();
            return items;
        }
        Iterator<String> keyIter = jsonObject.keys();
        while (keyIter.hasNext()) {
            String key = keyIter.next();
            String value;
            try {
                value = jsonObject.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
                return items;
            }
            items.add(new Item(key, value));
        }
        return items;
    }
}
