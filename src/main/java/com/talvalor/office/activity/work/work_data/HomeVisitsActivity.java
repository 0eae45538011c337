/*
 * Shows a line chart and a month-by-month list of home-visit counts, filtered by a time period and
 * by a department or staff member. onCreate reads the starting filters from the intent and starts
 * three requests: one for departments, one for staff, one for the counts. Two popups change the
 * filters: the time popup sets time, and the scope popup sets depart_id or to_user_id. Each pick
 * in a popup calls getData again, which rebuilds both the list and the chart. The popup
 * open/closed flags and the remembered-position lists are shared between the click handler, the
 * popup builders and onTouchEvent.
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

public class HomeVisitsActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.iv_by)
    ImageView ivBy;
    @Bind(R.id.mchart)
    LineChart mchart;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.tv_totalcount)
    TextView tvTotalcount;
    @Bind(R.id.lv)
    mListView lv;
    /**
     * Rows of the last successful getData response, replaced on each reload; initchart and the
     * list click handler both read it.
     */
    private List<TotalTrailEntity.ResultBean.ListBean> mDatas;
    private View pviewtime, pviewscope;
    private PopupWindow poptime;
    private PopupWindow popscope;
    /**
     * Period labels; the request's time value is the label index plus one, so index 0 is sent as
     * time 1.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    /**
     * Left-column choices of the scope popup: index 0 shows the department list and index 1 the
     * staff list.
     */
    private String[] scopeDatas = {"部门", "员工"};
    @Bind(R.id.iv_scope)
    ImageView ivScope;
    @Bind(R.id.tv_by)
    TextView tvBy;
    @Bind(R.id.rl_by)
    RelativeLayout rlBy;
    @Bind(R.id.tv_scope)
    TextView tvScope;
    @Bind(R.id.rl_scope)
    RelativeLayout rlScope;
    private ListView lv_pop, left_lv, right_lv;
    /**
     * True means the matching popup is closed and the next header tap should open it; false means
     * it is open and the next tap closes it.
     */
    private boolean istimedown = true, isscopedown = true;
    /**
     * Each of these lists holds at most one remembered popup position, because every writer clears
     * it before adding; an empty list means nothing has been picked yet.
     */
    private List<Integer> mpos = new ArrayList<>();
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    /**
     * Chooses which right-hand list the scope popup shows: departments when true, staff when
     * false.
     */
    private boolean isdpart = true;
    /**
     * Server rows; they stay empty until the matching request answers.
     */
    List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    /**
     * Filter ids sent by getData; a pick in the scope popup sets one of them and blanks the other.
     */
    private String depart_id, to_user_id;
    private String depart_name, to_user_name;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * One-based period code matching timeDatas, e.g. 3 selects timeDatas[2].
     */
    private int time;
    /**
     * Display names for the right-hand list. A placeholder sits at index 0, so a name at index n
     * belongs to row n-1 of mdepartdatas or mstaffdatas.
     */
    private List<String>mdeparts=new ArrayList<>();
    private List<String>mstaffs=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_homevisits_activity);
        ButterKnife.bind(this);
        // Both popups are inflated once here and reused; showTimePop and showScopePop only fill
        // and show them.
        pviewtime = LayoutInflater.from(this).inflate(R.layout.work_datainfo_time_pop, null);
        poptime = new PopupWindow(pviewtime, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pviewscope = LayoutInflater.from(this).inflate(R.layout.work_datainfo_scrop_pop, null);
        popscope = new PopupWindow(pviewscope, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mchart.setNoDataText("");
        Bundle extras = getIntent().getExtras();
        // The caller must supply time as 1 to 8, because it is used straight away as a one-based
        // index into timeDatas.
        time = extras.getInt("time");
        tvBy.setText(timeDatas[time-1]);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        // If both names are given, the staff name wins, because it is set second.
        if (StringUtils.notBlank(depart_name))
        {
            tvScope.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name))
        {
            tvScope.setText(to_user_name);;
        }
        // The header takes list position 0, which is why the item click handler subtracts one
        // before reading mDatas.
        lv.addHeaderView(LayoutInflater.from(this).inflate(R.layout.work_homevisits_activity_lvhead, null));
        // The three requests run in parallel with no ordering. The scope popup lists can still be
        // empty if it is opened before the first two answer.
        getDepart();
        getDepartson();
        getData();
    }

    /**
     * Only receives touches that no view consumed. Such a touch closes any open popup and resets
     * the header arrows and colors, so the open flags match what is on screen.
     */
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
     * Resets the chart and draws mDatas. It must run after mDatas is filled, so getData calls it
     * only on a successful response.
     */
    private void initchart() {
        mchart.setDescription("");// 数据描述
        mchart.setDrawGridBackground(false);
        // enable touch gestures
        mchart.setTouchEnabled(true);
        mchart.setDragEnabled(true);
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true);
        mchart.setScaleYEnabled(false);
        mchart.setPinchZoom(false);  // 不按比例缩放
        mchart.setDoubleTapToZoomEnabled(true);
        //设置高亮点
        mchart.setHighlightPerDragEnabled(true);
        mchart.setHighlightPerTapEnabled(false);
        //最大缩放量
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        // Clears any zoom or drag left over from an earlier dataset before the new data is set.
        mchart.fitScreen();   //取消已设置的缩放比例和拖动，并立即刷新图表
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // 设置x轴数据的位置
        xAxis.setDrawGridLines(false);//不绘制x轴的网格线
        xAxis.setTextColor(0xFF333333);
        xAxis.setTextSize(14f);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xFFE5E5E5);
        xAxis.setSpaceBetweenLabels(6);
        xAxis.setAvoidFirstLastClipping(true);

        //Y轴
        //取消显示右边y轴
        mchart.getAxisRight().setEnabled(false);
        YAxis axisLeft = mchart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextSize(14f);
        axisLeft.setTextColor(0xFF333333);
        axisLeft.setStartAtZero(true);
        // Forces exactly four evenly spaced labels on the left axis, starting from zero.
        axisLeft.setLabelCount(4, true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setGridColor(0xFFE5E5E5);
        Legend legend = mchart.getLegend();
        legend.setTextColor(0xFFAAAAAA);
        legend.setTextSize(14f);
        legend.setXEntrySpace(20f);
        legend.setFormToTextSpace(10f);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setFormSize(14f);
        // The x labels and the y entries are built from the same index i, so entry i lines up with
        // month label i.
        List<String> xvals = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            xvals.add(mDatas.get(i).getMonth());
        }
        List<Entry> yvals = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // Each totalCount must be a numeric string, because Float.parseFloat throws on
            // anything else.
            float v = Float.parseFloat(mDatas.get(i).getTotalCount());
            yvals.add(new Entry(v, i));
        }
        LineDataSet lineDataSet = new LineDataSet(yvals, "上门拜访数");
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleSize(2.5f);
        lineDataSet.setCircleColor(0xFFFFB03A);
        lineDataSet.setColor(0xFFFFB03A);
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);// 设置折线图上的数据是否显示
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(0xFFFFB03A);
        lineDataSet.setFillAlpha(30);
        LineData lineData = new LineData(xvals, lineDataSet);
        mchart.setData(lineData);
        // Shows at most four months at once; the rest are reached by dragging.
        mchart.setVisibleXRangeMaximum(4);
        mchart.invalidate();


    }

    /**
     * Fills and shows the time popup under the period header. A new adapter and a new listener are
     * installed on every call.
     */
    private void showTimePop() {
        View view = pviewtime.findViewById(R.id.dview);
        lv_pop = (ListView) pviewtime.findViewById(R.id.lv_pop);
        // The popup is neither focusable nor outside-touchable, so dismissal is done by code: the
        // dim view, an item pick, the header toggle or onTouchEvent.
        poptime.setFocusable(false);
        poptime.setOutsideTouchable(false);
        poptime.setBackgroundDrawable(new BitmapDrawable());
        lv_pop.setBackgroundResource(R.color.white);
        poptime.showAsDropDown(rlBy);
        // The view behind the list acts as a tap-to-close area.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poptime.dismiss();
                clearstate();
                istimedown = true;
            }
        });
        DataInfoPoptimeAdapter adapter = new DataInfoPoptimeAdapter(this, timeDatas);
        lv_pop.setAdapter(adapter);
        // Until the user has picked something, the highlight follows the time passed in the
        // intent. For example, time 5 highlights position 4.
        if (mpos.size() == 0) {
            adapter.setSelectedPosition(time-1);
        } else {
            Integer integer = mpos.get(0);
            adapter.setSelectedPosition(integer);
        }
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                poptime.dismiss();
                clearstate();
                istimedown = true;
                tvBy.setText(timeDatas[position]);
                mpos.clear();
                mpos.add(position);
                // Turns the zero-based position back into the one-based code. For example,
                // position 6 gives time 7, and the list and chart are then reloaded.
                time=position+1;
                getData();
            }
        });

    }

    /**
     * Builds the two-column scope popup. The left column switches between departments and staff,
     * and the right column lists names whose index 0 is the placeholder meaning no filter.
     */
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
            public void onClick(View v) {
                popscope.dismiss();
                clearstate();
                isscopedown = true;
            }
        });
        final DataInfoPopscropleftAdapter adapter = new DataInfoPopscropleftAdapter(this, scopeDatas);
        left_lv.setAdapter(adapter);
        // Opens on whichever side was used last, and highlights and scrolls to the remembered row,
        // or to row 0 if there is none.
        if (isdpart) {
            adapter.changeSelected(0);
           departAdapter = new DataInfoPopdepartAdapter(this, mdeparts);
            right_lv.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                Integer  integer = mdepartpos.get(0);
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
        // Applies a scope pick and reloads. Department and staff filters exclude each other, so
        // picking one clears the other's id and remembered position.
        right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popscope.dismiss();
                clearstate();
                isscopedown = true;
                if (isdpart) {
                    // Position 0 is the placeholder, so it clears the filter and puts back the
                    // generic header label.
                    if (position == 0) {
                        tvScope.setText("范围");
                        depart_id = "";
                    } else {
                        tvScope.setText(mdeparts.get(position));
                        // Skips the placeholder: position 3 reads mdepartdatas.get(2).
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
                        // Same offset as departments: position 1 maps to mstaffdatas.get(0).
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

        // Only swaps the right-hand list and restores its highlight. Nothing is fetched until a
        // right-hand row is picked.
        left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelected(position);
                if (position == 0) {
                   //右边部门列表
                    departAdapter = new DataInfoPopdepartAdapter(HomeVisitsActivity.this, mdeparts);
                    right_lv.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }
                    // Set after the swap, so the next open of the popup starts on this side.
                    isdpart=true;
                } else if (position == 1) {
                    //右边员工列表
                    staffAdapter = new DataInfoPopstaffAdapter(HomeVisitsActivity.this, mstaffs);
                    right_lv.setAdapter(staffAdapter);
                    if (mstaffpos.size() == 0) {
                        staffAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(integer);
                    }
                    isdpart=false;
                }
            }
        });
        // Keeps the left highlight in step when the selection moves without a tap, for example by
        // keyboard.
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

    //获取部门
    private void getDepart() {
        // Requests the department list for the stored user and company. Failures are ignored,
        // which leaves the department list empty.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        OkHttpUtils.get().url("https://app.sample.example/apis/data-board/son-depart").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                String code = JSONObject.parseObject(s).getString("code");
                if (code.equals("200")) {
                    String result = JSONObject.parseObject(s).getString("result");
                    mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                    // Appends without clearing first, so the list is correct only because this
                    // runs once, from onCreate.
                    for (int j = 0; j < mdepartdatas.size(); j++) {
                        String name = mdepartdatas.get(j).getName();
                        mdeparts.add(name);
                    }
                    // Inserted after the loop, so it ends up at index 0 ahead of every department
                    // name.
                    mdeparts.add(0, "不限");
                }
            }
        });
    }
    //获取员工
    private void getDepartson() {
        // Requests the staff list with the same parameters; on success it fills mstaffdatas and
        // mstaffs the same way getDepart does.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        OkHttpUtils.get().url("https://app.sample.example/apis/data-board/son-staff").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }
            @Override
            public void onResponse(String s, int i) {
                String code = JSONObject.parseObject(s).getString("code");
                if (code.equals("200")) {
                    String result = JSONObject.parseObject(s).getString("result");
                    mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);
                    for (int j = 0; j < mstaffdatas.size(); j++) {
                        String name = mstaffdatas.get(j).getName();
                        mstaffs.add(name);
                    }
                    // Puts the no-filter entry at index 0, matching the position-1 offset used in
                    // showScopePop.
                    mstaffs.add(0, "不限");
                }

            }
        });

    }

    /**
     * Loads totals for the current time, depart_id and to_user_id. On success it replaces the
     * total text, the list adapter and the chart. A blocking progress dialog is shown until either
     * callback dismisses it.
     */
    private void getData() {
        final ProgressDialog dialog = ProgressDialog.show(this, "", "加载中");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("time", time + "");
        // Sends the filters as they are; after a scope pick one of the two is an empty string.
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils.get().url("http://app.sample.example/apis/data-board/call-on-sb").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                toast("请检查网络");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String s, int i) {
                dialog.dismiss();
                String code = JSONObject.parseObject(s).getString("code");
                if (code.equals("200")) {
                    JSONObject json = JSONObject.parseObject(s).getJSONObject("result");
                    String sum_count = json.getString("sum_count");
                    tvTotalcount.setText(sum_count);
                    // The result holds sum_count for the total view and list for the rows shown in
                    // both the list and the chart.
                    mDatas = JSON.parseArray(json.getString("list"), TotalTrailEntity.ResultBean.ListBean.class);
                    lv.setAdapter(new TotalTrailAdapter(HomeVisitsActivity.this, mDatas));
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 is the header row and is skipped. Row 1 opens details for
                            // mDatas.get(0)'s month, using the current filters.
                            if (position != 0) {
                                Intent intent = new Intent(HomeVisitsActivity.this, HomeVisitsDetailsActivity.class);
                                intent.putExtra("time", time);
                                intent.putExtra("data", mDatas.get(position - 1).getMonth());
                                intent.putExtra("depart_id", depart_id);
                                intent.putExtra("to_user_id", to_user_id);
                                startActivity(intent);
                            }
                        }
                    });
                    // Only reached on code 200, so a failed request keeps the previous chart and
                    // list.
                    initchart();
                }

            }
        });
    }


    /**
     * Header tap handler: back closes the activity, and each filter header toggles its own popup
     * while closing the other.
     */
    @OnClick({R.id.rl_back, R.id.rl_by, R.id.rl_scope})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_by:
                // Resets both headers, marks the scope popup as closed, and then either opens the
                // time popup with a red label and up arrow or closes it.
                clearstate();
                isscopedown = true;
                if (istimedown) {
                    tvBy.setTextColor(getResources().getColor(R.color.red));
                    ivBy.setBackgroundResource(R.drawable.icon_shangjianotu);
                    showTimePop();
                    istimedown = false;
                    // Closes the other popup after this one opens, so at most one is visible.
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
                // Mirrors the time branch for the scope popup, with the two flags swapped.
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
     * Puts both headers back to the closed look: down arrows and normal text color.
     */
    private void clearstate() {
        ivBy.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvBy.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivScope.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvScope.setTextColor(getResources().getColor(R.color.tv_color_03));
    }


}
