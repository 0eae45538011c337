/*
 * Shows a paged list of customers fetched with a fixed status parameter, with keyword search and,
 * for users whose leader flag is not "0", a popup filter by department or by staff member. When
 * the view is created it fetches the department and staff lists once. onResume and every filter
 * choice reset paging and call loadData, which appends each page of results to custromerList, the
 * list shared with the list adapter. Pull-to-refresh and load-more run through a Handler after a
 * 500 ms delay. depart_id and to_user_id carry the single active filter, and choosing one clears
 * the other. Search replaces the list content and turns off load-more until the next loadData.
 */
package com.talvalor.office.activity.work.customer;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.entity.DataInfoPopDepartEntity;
import com.talvalor.office.entity.DataInfoPopStaffEntity;
import com.talvalor.office.adapter.DataInfoPopdepartAdapter;
import com.talvalor.office.adapter.DataInfoPopscropleftAdapter;
import com.talvalor.office.adapter.DataInfoPopstaffAdapter;
import com.talvalor.office.adapter.CustromerAdaper;
import com.talvalor.office.beans.CustromerNewBean;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 已合同
 */

public class ContractCustromerFragment extends Fragment implements XListView.IXListViewListener, View.OnClickListener {
    /**
     * Backing list handed to CustromerAdaper; loadData appends to it and search refills it, and
     * the adapter is told about changes through notifyDataSetChanged.
     */
    private List<CustromerNewBean> custromerList = new ArrayList<>();
    private CustromerAdaper mAdaper;
    private XListView mLv_gree;
    private EditText mEt_search;
    private TextView mTv_search, mTv_select;
    private LinearLayout mLl_noData, mLl_head;
    private Handler mHandler = new Handler();
    /**
     * Page number of the last page requested, starting at 1. onLoadMore raises it before the
     * request and onError lowers it again, never below 1, so a failed load-more asks for the same
     * page next time.
     */
    int page = 1;

    /**
     * Parsed department records. A row in the popup maps to index row minus 1 here, because
     * mdeparts has an extra entry at index 0.
     */
    List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();//部门
    List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();//员工

    private PopupWindow popscope;
    private View pviewscope;

    private ListView left_lv;
    private ListView right_lv;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * Display names for the right-hand popup list, with a catch-all entry at index 0 followed by
     * the names in the same order as mdepartdatas and mstaffdatas.
     */
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    private String[] scopeDatas = {"部门", "员工"};
    /**
     * Which tab the right-hand list shows, true for departments. It outlives the popup, so
     * reopening it restores the last tab.
     */
    private boolean isdpart = true;
    /**
     * True while the popup is closed. tv_select clicks toggle it, and each dismissal path in this
     * class sets it back to true.
     */
    private boolean isscopedown = true;

    /**
     * Each holds at most one element: the last row chosen in that list. Empty means no choice,
     * which is shown as row 0. Choosing in one list clears the other.
     */
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    /**
     * Empty strings mean no filter. loadData sends both values as they are on every request.
     */
    private String depart_id = "";
    private String to_user_id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_customer, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLv_gree = (XListView) view.findViewById(R.id.lv_free);
        mEt_search = (EditText) view.findViewById(R.id.et_search);
        mTv_select = (TextView) view.findViewById(R.id.tv_select);
        mTv_search = (TextView) view.findViewById(R.id.tv_search);
        mLl_noData = (LinearLayout) view.findViewById(R.id.ll_noData);
        mLl_head = (LinearLayout) view.findViewById(R.id.ll_head);
        // The adapter gets the same list instance that the network callbacks fill.
        mAdaper = new CustromerAdaper(getContext(), custromerList);
        mLv_gree.setAdapter(mAdaper);
        mTv_search.setOnClickListener(this);
        mTv_select.setOnClickListener(this);
        // Only the exact value "0" hides the filter button; any other value, including null, shows
        // it.
        String isLeader = SharedPrefUtil.getIsLeader();
        if ("0".equals(isLeader)) {
            mTv_select.setVisibility(View.GONE);
        } else {
            mTv_select.setVisibility(View.VISIBLE);
        }
        // Both requests are asynchronous. A popup opened before they answer shows whatever
        // mdeparts and mstaffs hold at that moment, possibly nothing.
        getDepart();
        getDepartson();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1. The current filters are kept because depart_id and
        // to_user_id are not reset here.
        page = 1;
        custromerList.clear();
        mAdaper.clear();
        loadData(1);
        mLv_gree.setPullLoadEnable(true);
        mLv_gree.setXListViewListener(this);
    }


    /**
     * Requests page i with the current filters and appends the result, so callers must empty the
     * list before asking for page 1. The empty-state view shows when the accumulated list is empty
     * or the response cannot be handled.
     */
    private void loadData(int i) {
        // Turns load-more back on, because search turns it off.
        mLv_gree.setPullLoadEnable(true);
        final ProgressDialog dlg = ProgressDialog.show(getContext(), "", "请稍等");
        OkHttpUtils.get().url("https://crm-host.example/apis/crm/customer/custorm-list02")
                .addParams("user_id", SharedPrefUtil.getUserID())
                .addParams("company_id", SharedPrefUtil.getCompID())
                .addParams("custorm_status", "4")
                .addParams("to_user_id", to_user_id)//员工
                .addParams("depart_id", depart_id)//部门
                .addParams("page", "" + i)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dlg.dismiss();
                        // Example: load-more moves page from 2 to 3, the request fails, page
                        // returns to 2, and the next load-more asks for 3 again.
                        if (page > 1) {
                            page--;
                        }
                        // getContext returns null once the fragment is detached, which can happen
                        // before a late callback arrives.
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dlg.dismiss();
                        try {
                            // The body must be a JSON object whose "result" holds an array of
                            // customers. Any exception while parsing or updating falls into the
                            // catch below, which shows the empty state.
                            String result = JSONObject.parseObject(s).getString("result");
                            List<CustromerNewBean> list = JSONObject.parseArray(result, CustromerNewBean.class);
                            //刷新数据
                            custromerList.addAll(list);
                            mAdaper.notifyDataSetChanged();
                            //判断是否有数据
                            if (custromerList.size() != 0) {
                                mLl_noData.setVisibility(View.GONE);
                                mLv_gree.setVisibility(View.VISIBLE);
                            } else {
                                mLl_noData.setVisibility(View.VISIBLE);
                                mLv_gree.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            mLv_gree.setVisibility(View.GONE);
                            mLl_noData.setVisibility(View.VISIBLE);

                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // After 500 ms, resets to page 1 and reloads. onLoad runs right after the request is sent,
        // so the refresh header stops without waiting for the response.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                page = 1;
                custromerList.clear();
                mAdaper.clear();
                loadData(page);
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Raised before the request; onError in loadData undoes it on failure.
                page = page + 1;
                loadData(page);
                onLoad();
            }
        }, 500);
    }

    /**
     * Stops both the refresh header and the load-more footer, whichever one started.
     */
    private void onLoad() {
        mLv_gree.stopRefresh();
        mLv_gree.stopLoadMore();
    }

    /**
     * Fetches the department list. Only a response with code "200" replaces mdepartdatas and
     * rebuilds mdeparts; other responses and network errors leave both lists as they were.
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());

        OkHttpUtils.get().url("https://crm-host.example/apis/data-board/son-depart")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (JSONObject.parseObject(s).getString("code").equals("200")) {
                            String result = JSONObject.parseObject(s).getString("result");
                            mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                            mdeparts.clear();
                            for (int j = 0; j < mdepartdatas.size(); j++) {
                                String name = mdepartdatas.get(j).getName();
                                mdeparts.add(name);
                            }
                            // Inserting at index 0 after the loop shifts every name by one. For
                            // example, departments A and B give the catch-all entry, then A, then
                            // B, so row 2 maps to mdepartdatas index 1.
                            mdeparts.add(0, "不限");
                        }
                    }
                });
    }

    /**
     * 显示popwindow
     */
    private void showScopePop() {
        // Builds a new popup and new adapters on every open. Only the state fields carry over
        // between opens.
        pviewscope = LayoutInflater.from(getContext()).inflate(R.layout.work_datainfo_scrop_pop, null);
        View view = (View) pviewscope.findViewById(R.id.view);
        left_lv = (ListView) pviewscope.findViewById(R.id.left_lv);
        right_lv = (ListView) pviewscope.findViewById(R.id.right_lv);

        popscope = new PopupWindow(pviewscope, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Not focusable and not outside-touchable; it closes through the view below, a right-list
        // choice, or a second tv_select click.
        popscope.setFocusable(false);
        popscope.setOutsideTouchable(false);
        popscope.setBackgroundDrawable(new BitmapDrawable());
        right_lv.setBackgroundResource(R.color.white);
        // Shown as a drop-down under the header layout.
        popscope.showAsDropDown(mLl_head);

        // The extra view in the popup layout closes it and resets the toggle flag and the button
        // colour.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popscope.dismiss();
                isscopedown = true;
                mTv_select.setTextColor(getResources().getColor(R.color.tv_color_02));

            }
        });
        final DataInfoPopscropleftAdapter adapter = new DataInfoPopscropleftAdapter(getContext(), scopeDatas);
        left_lv.setAdapter(adapter);

        // Restores the tab from isdpart and highlights the last chosen row, scrolling to it; with
        // no earlier choice, row 0 is highlighted.
        if (isdpart) {
            adapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(getContext(), mdeparts);
            right_lv.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mdepartpos.get(0);
                departAdapter.setSelectedPosition(integer);
                right_lv.setSelection(integer);
            }
        } else {
            adapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(getContext(), mstaffs);
            right_lv.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
                staffAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(integer);
                right_lv.setSelection(integer);
            }
        }

        // A right-list choice applies the filter for the current tab, clears the other tab's
        // selection and ID so at most one filter is active, and reloads from page 1. Example:
        // department row 2 sets depart_id from mdepartdatas.get(1) and sets to_user_id to "".
        right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popscope.dismiss();
                isscopedown = true;
                mTv_select.setTextColor(getResources().getColor(R.color.tv_color_02));
                if (isdpart) {
                    // Row 0 is the catch-all entry. It restores the button label and removes this
                    // tab's filter.
                    if (position == 0) {
                        mTv_select.setText("筛选");
                        depart_id = "";
                    } else {
                        mTv_select.setText(mdeparts.get(position));
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                    }
                    mdepartpos.clear();
                    mdepartpos.add(position);

                    if (mstaffpos != null) {
                        mstaffpos.clear();
                    }
                    to_user_id = "";
                    page = 1;
                    mAdaper.clear();
                    loadData(1);
                } else {
                    if (position == 0) {
                        mTv_select.setText("筛选");
                        to_user_id = "";
                    } else {
                        mTv_select.setText(mstaffs.get(position));
                        to_user_id = mstaffdatas.get(position - 1).getUser_id();
                    }
                    mstaffpos.clear();
                    mstaffpos.add(position);

                    if (mdepartpos != null) {
                        mdepartpos.clear();
                    }
                    depart_id = "";
                    page = 1;
                    mAdaper.clear();
                    loadData(1);
                }
            }
        });

        // Switching tabs only swaps the right-hand list and its highlight. Filters stay unchanged
        // and nothing reloads until a right-list row is picked, and unlike the first open it does
        // not scroll to the saved row.
        left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelected(position);
                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(getContext(), mdeparts);
                    right_lv.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(getContext(), mstaffs);
                    right_lv.setAdapter(staffAdapter);
                    if (mstaffpos.size() == 0) {
                        staffAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(integer);
                    }
                    isdpart = false;
                }
            }
        });


        // Keeps the tab highlight in step when the selection moves without a click.
        left_lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


    }

    /**
     * 获取员工数据
     */
    private void getDepartson() {
        // Works like getDepart but for staff; a chosen row n takes its user ID from mstaffdatas
        // index n minus 1.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());

        OkHttpUtils.get().url("https://crm-host.example/apis/data-board/son-staff")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        if (JSONObject.parseObject(s).getString("code").equals("200")) {
                            String result = JSONObject.parseObject(s).getString("result");
                            mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);
                            mstaffs.clear();
                            for (int j = 0; j < mstaffdatas.size(); j++) {
                                String name = mstaffdatas.get(j).getName();
                                mstaffs.add(name);
                            }
                            // The catch-all entry goes in at index 0, keeping staff rows aligned
                            // with the department list's layout.
                            mstaffs.add(0, "不限");
                        }
                    }

                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                //搜索
                String name = mEt_search.getText().toString().trim();
                // Input is trimmed first, so whitespace alone counts as empty and only shows a
                // toast.
                if (!TextUtils.isEmpty(name)) {
                    search(name);
                } else {
                    Toast.makeText(getContext(), "未输入关键字", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_select:
                //筛选
                if (isscopedown) {
                    mTv_select.setTextColor(getResources().getColor(R.color.red));
                    showScopePop();
                    isscopedown = false;
                } else {
                    popscope.dismiss();
                    mTv_select.setTextColor(getResources().getColor(R.color.tv_color_02));
                    isscopedown = true;
                }
                break;
        }
    }

    /**
     * Keyword search with the same fixed status parameter. It ignores the department and staff
     * filters and the page number, and replaces the list content. Load-more stays off until
     * loadData turns it back on.
     */
    private void search(String name) {
        mLv_gree.setPullLoadEnable(false);
        final ProgressDialog dlg = ProgressDialog.show(getContext(), "", "请稍等");
        OkHttpUtils.get().url("https://crm-host.example/apis/crm/customer/search-custorm01")
                .addParams("user_id", SharedPrefUtil.getUserID())
                .addParams("company_id", SharedPrefUtil.getCompID())
                .addParams("custorm_status", "4")
                .addParams("key", name)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dlg.dismiss();
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dlg.dismiss();
                        try {
                            // Cleared before parsing, so a response that fails to parse leaves the
                            // list emptied.
                            custromerList.clear();
                            //显示数据
                            String result = JSONObject.parseObject(s).getString("result");
                            List<CustromerNewBean> list = JSONObject.parseArray(result, CustromerNewBean.class);
                            //刷新数据
                            custromerList.addAll(list);
                            mAdaper.notifyDataSetChanged();
                            //判断是否有数据
                            if (custromerList.size() != 0) {
                                mLl_noData.setVisibility(View.GONE);
                                mLv_gree.setVisibility(View.VISIBLE);
                            } else {
                                Toast.makeText(getContext(), "未搜索到该客户", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
