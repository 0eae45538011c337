/*
 * Shows follow-up counts for a chosen period and scope as a total, a line chart and a per-row
 * list, and lets the user change period and scope through two drop-down popups. onCreate reads the
 * starting period, department and user from the intent extras, starts loading the department and
 * staff lists for the scope popup, and calls getData. getData sends time, depart_id and to_user_id
 * to the server and on success rebuilds the list and then the chart from mDatas. The popup item
 * listeners update those three fields and call getData again. istimedown, isscopedown and
 * clearstate keep the row arrows and colours in step with which popup is open.
 */
package com.talvalor.office.activity.work.work_data;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtils;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class TotalTrailActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_by)
    TextView tvBy;
    @Bind(R.id.iv_by)
    ImageView ivBy;
    @Bind(R.id.rl_by)
    RelativeLayout rlBy;
    @Bind(R.id.tv_scope)
    TextView tvScope;
    @Bind(R.id.iv_scope)
    ImageView ivScope;
    @Bind(R.id.rl_scope)
    RelativeLayout rlScope;
    @Bind(R.id.mchart)
    LineChart mchart;
    @Bind(R.id.tv_totalcount)
    TextView tvTotalcount;
    @Bind(R.id.lv)
    mListView lv;
    /**
     * Period labels indexed by time - 1; time itself is 1-based and is what getData sends, e.g.
     * popup position 2 becomes time 3.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    /**
     * Left column of the scope popup: index 0 makes the right column list departments, index 1
     * staff.
     */
    private String[] scopeDatas = {"部门", "员工"};
    private View pviewtime, pviewscope;
    private PopupWindow poptime;
    private ListView lv_pop;
    private PopupWindow popscope;
    private ListView left_lv, right_lv;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * True while the period popup is closed, so the next tap on rlBy opens it; isscopedown plays
     * the same role for rlScope.
     */
    private boolean istimedown = true;
    private boolean isscopedown = true;
    /**
     * Holds at most one remembered popup position, since it is cleared before each add; empty
     * means nothing picked yet, and the time popup then falls back to time - 1. mdepartpos and
     * mstaffpos work the same way for the scope lists and clear each other, so only one scope
     * choice is remembered.
     */
    private List<Integer> mpos = new ArrayList<>();
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    /**
     * Selects which right-hand list the scope popup shows and how a right-hand click is read:
     * departments when true, staff when false.
     */
    private boolean isdpart = true;
    /**
     * Server rows behind the scope lists. mdeparts and mstaffs hold their names shifted by one
     * because index 0 is the "不限" entry, so name i maps to row i - 1.
     */
    List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    /**
     * 1-based period code. depart_id and to_user_id are the scope filters sent to the server, and
     * the scope popup sets "" to mean no filter.
     */
    private int time;
    private String depart_id;
    private String to_user_id;
    private String depart_name;
    private String to_user_name;
    /**
     * Rows of the last successful getData, shared by the list adapter, the chart and the
     * detail-page click handler.
     */
    private List<TotalTrailEntity.ResultBean.ListBean> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_totaltrail_activity);
        ButterKnife.bind(this);
        // Both popups are created once here and reused; showTimePop and showScopePop only reattach
        // adapters and listeners each time they open.
        pviewtime = LayoutInflater.from(this).inflate(R.layout.work_datainfo_time_pop, null);
        poptime = new PopupWindow(pviewtime, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pviewscope = LayoutInflater.from(this).inflate(R.layout.work_datainfo_scrop_pop, null);
        popscope = new PopupWindow(pviewscope, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // An empty no-data text keeps the chart blank until the first response arrives.
        mchart.setNoDataText("");
        Bundle bundle = getIntent().getExtras();
        time = bundle.getInt("time");
        // Reads the "time" extra as 1-based, e.g. 1 shows timeDatas[0].
        tvBy.setText(timeDatas[time - 1]);
        depart_id = bundle.getString("depart_id");
        to_user_id = bundle.getString("to_user_id");
        depart_name = bundle.getString("depart_name");
        to_user_name = bundle.getString("to_user_name");
        // If both a department name and a user name are passed, the user name is written last and
        // is the one shown.
        if (StringUtils.notBlank(depart_name))
            tvScope.setText(depart_name);
        if (StringUtils.notBlank(to_user_name))
            tvScope.setText(to_user_name);
        // The header takes list position 0, which is why the item click handler in getData skips
        // position 0 and reads mDatas at position - 1.
        lv.addHeaderView(LayoutInflater.from(this).inflate(R.layout.work_totaltrail_activity_lvhead, null));
        // The three requests run concurrently, and the scope lists fill in only when their
        // responses arrive.
        getDepart();
        getDepartson();
        getData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (poptime != null && poptime.isShowing()) {
            poptime.dismiss();
            clearstate();
            istimedown = true;
        }
        if (popscope != null && popscope.isShowing()) {
            popscope.dismiss();
            clearstate();
            isscopedown = true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Styles the chart and rebuilds its data from mDatas, so it is called only after getData has
     * assigned mDatas. Each row gives one x label (its month) and one y value at index i, parsed
     * from its totalCount string.
     */
    private void initchart() {
        mchart.setDescription("");    // Hide the description
        mchart.setDrawGridBackground(false); // 是否显示表格颜色
        mchart.setTouchEnabled(true); // 设置是否可以触摸
        mchart.setDragEnabled(true);// 是否可以拖拽
        mchart.setScaleEnabled(true);// 是否可以缩放
        mchart.setScaleXEnabled(true);
        mchart.setScaleYEnabled(false);//y轴缩放
        mchart.setPinchZoom(false); //  if disabled, scaling can be done on x- and y-axis separately
        mchart.setDoubleTapToZoomEnabled(true);
        mchart.setHighlightPerDragEnabled(true);
        mchart.setHighlightPerTapEnabled(false);
        // Caps horizontal zoom at 4x; together with setVisibleXRangeMaximum(4) below, at most four
        // points fit on screen and the rest are reached by dragging.
        mchart.getViewPortHandler().setMaximumScaleX(4);
        mchart.fitScreen();
        XAxis xAxis = mchart.getXAxis(); // 设置x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);// 不显示
        xAxis.setTextColor(0xFF333333);// 设置轴标签的颜色
        xAxis.setTextSize(14);// 设置轴标签的大小
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xFFE5E5E5);
        xAxis.setSpaceBetweenLabels(6);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis rightAxis = mchart.getAxisRight();
        rightAxis.setEnabled(false);
        YAxis leftYAxis = mchart.getAxisLeft();// 设置左边y轴
        leftYAxis.setDrawGridLines(false);
        leftYAxis.setDrawAxisLine(false);
        leftYAxis.setTextSize(14);// 设置轴标签的大小
        leftYAxis.setTextColor(0xFF333333);// 设置轴标签的颜色
        // The y axis starts at zero with exactly four labels, because the second argument of
        // setLabelCount forces the count.
        leftYAxis.setStartAtZero(true);
        leftYAxis.setLabelCount(4, true);
        // This later call overrides the setDrawGridLines(false) above, so horizontal grid lines
        // are drawn.
        leftYAxis.setDrawGridLines(true);// 显示y网格线
        leftYAxis.setGridLineWidth(0.5f);
        leftYAxis.setGridColor(0xFFE5E5E5);


        Legend legend = mchart.getLegend();
        legend.setTextColor(0xFFAAAAAA);// 设置图例文字的颜色
        legend.setTextSize(14);// 设置图例文字的大小
        legend.setXEntrySpace(20f);
        legend.setFormToTextSpace(10f);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setFormSize(14);

        List<String> xVals = new ArrayList<String>();
        for (int i = 0; i < mDatas.size(); i++) {
            xVals.add(mDatas.get(i).getMonth());
        }
        List<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < mDatas.size(); i++) {
            // totalCount arrives as a string and is parsed here; each Entry pairs that value with
            // its x index i, matching the order of xVals.
            float val = Float.parseFloat(mDatas.get(i).getTotalCount());
            yVals.add(new Entry(val, i));
        }
        LineDataSet set1 = new LineDataSet(yVals, "跟进次数");
        set1.setLineWidth(1.5f);
        set1.setCircleSize(2.5f);
        set1.setCircleColor(0xFFFFB03A);//点的颜色
        set1.setColor(0xFFFFB03A);//线的颜色
        set1.setHighlightEnabled(false);
        set1.setDrawValues(false);//是否显示值
        set1.setDrawFilled(true);//填充
        set1.setFillColor(0xFFFFB03A);
        // An alpha of 30 out of 255 gives a faint fill under the line in the line colour.
        set1.setFillAlpha(30);

        LineData data = new LineData(xVals, set1);
        // setData replaces the previous data, so each successful getData redraws the chart from
        // scratch.
        mchart.setData(data);
        /***
         * 设置一屏里显示多少个条目
         */
        mchart.setVisibleXRangeMaximum(4);
        mchart.invalidate();// 刷新
    }

    /**
     * 时间popwindow
     */
    private void showTimePop() {
        // Tapping dview closes the popup and resets the row state, the same as picking nothing.
        View view = pviewtime.findViewById(R.id.dview);
        lv_pop = (ListView) pviewtime.findViewById(R.id.lv_pop);

        // Non-focusable and not outside-touchable, so touches outside the popup reach the
        // activity, where onTouchEvent or onClick closes it.
        poptime.setFocusable(false);
        poptime.setOutsideTouchable(false);
        poptime.setBackgroundDrawable(new BitmapDrawable());
        lv_pop.setBackgroundResource(R.color.white);
        poptime.showAsDropDown(rlBy);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poptime.dismiss();
                clearstate();
                istimedown = true;
            }
        });
        final DataInfoPoptimeAdapter adapter = new DataInfoPoptimeAdapter(this, timeDatas);
        lv_pop.setAdapter(adapter);
        // On the first opening the highlight marks the period passed in (time - 1); on later
        // openings it marks the last pick stored in mpos.
        if (mpos.size() == 0) {
            adapter.setSelectedPosition(time - 1);
        } else {
            Integer position = mpos.get(0);
            adapter.setSelectedPosition(position);
        }
        // A pick closes the popup, shows its label, remembers the position, converts it to a
        // 1-based time (e.g. position 0 gives time 1) and reloads.
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                poptime.dismiss();
                clearstate();
                istimedown = true;
                tvBy.setText(timeDatas[position]);
                mpos.clear();
                mpos.add(position);
                time = position + 1;
                getData();
            }
        });
    }

    //范围popwindow
    private void showScopePop() {
        View view = pviewscope.findViewById(R.id.view);
        left_lv = (ListView) pviewscope.findViewById(R.id.left_lv);
        right_lv = (ListView) pviewscope.findViewById(R.id.right_lv);
        popscope.setFocusable(false);
        popscope.setOutsideTouchable(false);
        popscope.setBackgroundDrawable(new BitmapDrawable());
        right_lv.setBackgroundResource(R.color.white);
        popscope.showAsDropDown(rlScope);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popscope.dismiss();
                clearstate();
                isscopedown = true;
            }
        });
        final DataInfoPopscropleftAdapter adapter = new DataInfoPopscropleftAdapter(this, scopeDatas);
        left_lv.setAdapter(adapter);
        // Reopens on whichever column was last active. setSelection scrolls the right list so the
        // remembered row is visible.
        if (isdpart) {
            adapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(this, mdeparts);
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
            staffAdapter = new DataInfoPopstaffAdapter(this, mstaffs);
            right_lv.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
                staffAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(integer);
                right_lv.setSelection(integer);
            }
        }
        // Department and staff filters are exclusive: a pick in one clears the other's id and
        // remembered position. Position 0 is "不限" and sets the filter to "". Any other position
        // maps to row position - 1, e.g. position 2 uses mdepartdatas.get(1).
        right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                popscope.dismiss();
                clearstate();
                isscopedown = true;
                if (isdpart) {
                    if (position == 0) {
                        tvScope.setText("范围");
                        depart_id = "";
                    } else {
                        tvScope.setText(mdeparts.get(position));
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                    }
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    if (mstaffpos != null) {
                        mstaffpos.clear();
                    }
                    to_user_id = "";
                    getData();
                } else {
                    if (position == 0) {
                        tvScope.setText("范围");
                        to_user_id = "";
                    } else {
                        tvScope.setText(mstaffs.get(position));
                        to_user_id = mstaffdatas.get(position - 1).getUser_id();
                    }
                    mstaffpos.clear();
                    mstaffpos.add(position);
                    if (mdepartpos != null) {
                        mdepartpos.clear();
                    }
                    depart_id = "";
                    getData();
                }
            }
        });
        // Switching the left column only swaps the right list and its highlight. No request is
        // sent until a right-hand item is picked, and isdpart records the column that pick belongs
        // to.
        left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                adapter.changeSelected(position);  //刷新界面
                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(TotalTrailActivity.this, mdeparts);
                    right_lv.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(TotalTrailActivity.this, mstaffs);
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
        // Keeps the left highlight in step when the list's selected item changes without a click.
        left_lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelected(position);  //刷新界面
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Fetches the departments for the current user and company. On code "200" it appends every
     * name to mdeparts and then inserts "不限" at index 0, which causes the index shift used in
     * showScopePop. Nothing is shown on error.
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        OkHttpUtils.get()
                .url("https://api.example/apis/data-board/son-depart")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject respObj = JSONObject.parseObject(response);
                        String code = respObj.getString("code");
                        if (code.equals("200")) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                            for (int i = 0; i < mdepartdatas.size(); i++) {
                                String name = mdepartdatas.get(i).getName();
                                mdeparts.add(name);
                            }
                            mdeparts.add(0, "不限");
                        }
                    }
                });
    }

    /**
     * Works the same way as getDepart, but fills mstaffdatas and mstaffs with staff.
     */
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        OkHttpUtils.get()
                .url("https://api.example/apis/data-board/son-staff")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject respObj = JSONObject.parseObject(response);
                        String code = respObj.getString("code");
                        if (code.equals("200")) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);
                            for (int i = 0; i < mstaffdatas.size(); i++) {
                                String name = mstaffdatas.get(i).getName();
                                mstaffs.add(name);
                            }
                            mstaffs.add(0, "不限");
                        }
                    }
                });
    }

    private void getData() {
        // The progress dialog is shown for the request and dismissed on both the error and the
        // response path.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "加载中");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // time is sent as text, e.g. "3". depart_id and to_user_id can be "" after a "不限" pick,
        // which means no filter.
        params.put("time", time + "");
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils.get()
                .url("http://api.example/apis/data-board/follow-custorm-count")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        toast("请检查网络");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Dismissed before parsing, so the dialog closes whatever the response
                        // contains.
                        dialog.dismiss();
                        JSONObject respObj = JSONObject.parseObject(response);
                        String code = respObj.getString("code");
                        if (code.equals("200")) {
                            JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                            // result carries sum_count for the total label and list, the per-row
                            // array that becomes mDatas.
                            tvTotalcount.setText(result.getString("sum_count"));
                            mDatas = JSON.parseArray(result.getString("list"), TotalTrailEntity.ResultBean.ListBean.class);
                            // A new adapter and click listener are installed for each response;
                            // the listener reads mDatas at click time, so it sees the latest rows.
                            lv.setAdapter(new TotalTrailAdapter(TotalTrailActivity.this, mDatas));
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                    // Position 0 is the header added in onCreate. Other positions
                                    // map to mDatas at position - 1 and open the detail page with
                                    // the current filters and that row's month.
                                    if(position!=0) {
                                        Intent intent = new Intent(TotalTrailActivity.this, TotalTrailDetailsActivity.class);
                                        intent.putExtra("time", time);
                                        intent.putExtra("data", mDatas.get(position - 1).getMonth());
                                        intent.putExtra("depart_id", depart_id);
                                        intent.putExtra("to_user_id", to_user_id);
                                        startActivity(intent);
                                    }
                                }
                            });
                            // The chart is built only after mDatas is assigned, because initchart
                            // reads it.
                            initchart();
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_by, R.id.rl_scope})
    public void onClick(View view) {
        // Each row toggles its own popup and closes the other. clearstate resets both rows and the
        // other row's flag is set back to closed. The tapped row is then either highlighted (red,
        // up arrow) and opened, or restored and closed.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_by:
                clearstate();
                isscopedown = true;
                if (istimedown) {
                    tvBy.setTextColor(getResources().getColor(R.color.red));
                    ivBy.setBackgroundResource(R.drawable.icon_shangjianotu);
                    showTimePop();
                    istimedown = false;
                    if (popscope.isShowing()) {
                        popscope.dismiss();
                    }
                } else {
                    poptime.dismiss();
                    tvBy.setTextColor(getResources().getColor(R.color.tv_color_03));
                    ivBy.setBackgroundResource(R.drawable.icon_xiajiantou);
                    istimedown = true;
                }
                break;
            case R.id.rl_scope:
                clearstate();
                istimedown = true;
                if (isscopedown) {
                    tvScope.setTextColor(getResources().getColor(R.color.red));
                    ivScope.setBackgroundResource(R.drawable.icon_shangjianotu);
                    showScopePop();
                    isscopedown = false;
                    if (poptime.isShowing()) {
                        poptime.dismiss();
                    }
                } else {
                    popscope.dismiss();
                    tvScope.setTextColor(getResources().getColor(R.color.tv_color_03));
                    ivScope.setBackgroundResource(R.drawable.icon_xiajiantou);
                    isscopedown = true;
                }
                break;
        }
    }

    /**
     * Resets both rows to the closed look (down arrow, normal colour) without touching the flags
     * or the popups; callers set istimedown and isscopedown themselves.
     */
    private void clearstate() {
        ivBy.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvBy.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivScope.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvScope.setTextColor(getResources().getColor(R.color.tv_color_03));
    }
}
