/*
 * Shows a contract-amount report, filtered by a time period and by either a department or one
 * staff member, as totals, a list and a line chart. onCreate reads the starting period and filter
 * from the intent extras, starts two background requests that fill the department and staff name
 * lists, and calls getData. A successful getData response fills the totals and the list adapter,
 * then draws the chart through initchart. The two header buttons open drop-down popups; a pick
 * there updates time, depart_id or to_user_id and calls getData again. The flags istimedown and
 * isscopedown record whether each popup is closed, and clearstate resets both headers' arrows and
 * text colours.
 */
package com.talvalor.office.activity.work.work_data;

import android.app.ProgressDialog;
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

public class ContractReportActivity extends BaseActivity {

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
    @Bind(R.id.tv_totalprice)
    TextView tvTotalprice;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.lv)
    mListView lv;
    @Bind(R.id.mchart)
    LineChart mchart;

    private View pviewtime;//选择时间的pop
    private View pviewscope;//选择范围的pop
    /**
     * Each popup is built once in onCreate and reused; the show methods only look up their lists
     * and attach fresh adapters and listeners on each opening.
     */
    private PopupWindow poptime;//选择时间的pop
    private PopupWindow popscope;//选择范围的pop
    private ListView left_lv;
    private ListView right_lv;
    private ListView lv_pop;

    /**
     * Row p of this array is sent to the server as time = p + 1, so the intent's time extra must
     * lie in 1..8 for the label lookup in onCreate.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周","本季度", "上季度"};
    /**
     * Row 0 of the scope popup's left list opens the department tab and row 1 the staff tab.
     */
    private String[] scopeDatas = {"部门", "员工"};

    /**
     * true means the time popup is closed and the next tap on rl_by opens it; isscopedown plays
     * the same role for rl_scope.
     */
    private boolean istimedown = true;//默认关于时间的箭头
    private boolean isscopedown = true;//默认关于范围的箭头

    /**
     * Holds at most one entry, the last picked time row. While it is empty, the highlight is taken
     * from the intent's time.
     */
    private List<Integer> mpos = new ArrayList<>();

    /**
     * Last picked row in the department or staff list, counting the leading 不限 row as 0. Each list
     * holds at most one entry, and a pick in one list clears the other.
     */
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();

    /**
     * Tab the scope popup opens on. Taps in its left list change it, so the choice persists
     * between openings.
     */
    private boolean isdpart = true;

    /**
     * Server rows without the 不限 entry, so row i here sits at position i + 1 in the matching name
     * list below.
     */
    List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();

    /**
     * Names shown in the scope popup's right list, with 不限 inserted at index 0 once its request
     * succeeds.
     */
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();

    /**
     * 1-based period index, sent as the time parameter.
     */
    private int time;
    /**
     * An empty string means no department filter. After any scope pick, at least one of depart_id
     * and to_user_id is empty.
     */
    private String depart_id;
    private String to_user_id;
    private String depart_name;
    private String to_user_name;

    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;

    /**
     * Filled by getData and read by initchart; null until the first successful response.
     */
    private List<ContractReportEntity.ResultBean.ListBean> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_contractreport_activity);
        ButterKnife.bind(this);

        //时间选择弹窗
        pviewtime = LayoutInflater.from(this).inflate(R.layout.work_datainfo_time_pop, null);
        poptime = new PopupWindow(pviewtime, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //范围选择弹窗
        pviewscope = LayoutInflater.from(this).inflate(R.layout.work_datainfo_scrop_pop, null);
        popscope = new PopupWindow(pviewscope, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // An empty no-data text keeps the chart blank until initchart gives it data.
        mchart.setNoDataText("");
        //接收传递过来的值
        Bundle extras = getIntent().getExtras();
        time = extras.getInt("time");
        // time is 1-based: an extra of 3 shows timeDatas[2].
        tvBy.setText(timeDatas[time - 1]);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        if (StringUtils.notBlank(depart_name)) {
            tvScope.setText(depart_name);
        }
        // When both names are passed, this check runs second and overwrites the department name,
        // so the staff name is shown.
        if (StringUtils.notBlank(to_user_name)) {
            tvScope.setText(to_user_name);
        }
        //获取部门的数据
        getDepart();
        //获取员工的数据
        getDepartson();
        //设置头部
        lv.addHeaderView(LayoutInflater.from(this).inflate(R.layout.work_contractreport_activity_lvhead, null));
        // Runs after the header is added, so the header is already in the ListView when the
        // response sets the adapter. The two name requests run in parallel and may finish after
        // this one.
        getData();
    }

    /**
     * The popups are neither focusable nor outside-touchable, so taps outside them reach the
     * activity. Any such tap closes whichever popup is open, resets both headers and marks that
     * popup closed.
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
     * 初始化图表
     */
    private void initchart() {
        // 隐藏描述文本
        mchart.setDescription("");
        mchart.setDrawGridBackground(false);
        //设置缩放和拖拽
        mchart.setTouchEnabled(true);
        mchart.setDragEnabled(true);
        mchart.setScaleEnabled(true);
        //设置可以横向缩放
        mchart.setScaleXEnabled(true);
        //设置不可以纵向缩放
        mchart.setScaleYEnabled(false);
        //设置双指缩放
        mchart.setPinchZoom(false);
        //设置双击缩放
        mchart.setDoubleTapToZoomEnabled(true);
        //设置拖拽时数值高亮
        mchart.setHighlightPerDragEnabled(true);
        //禁止点击数值高亮
        mchart.setHighlightPerTapEnabled(false);
        //设置横向缩放最大倍数为4倍
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        // The same chart is redrawn after every getData, and fitScreen resets any zoom or drag
        // left over from the previous data.
        mchart.fitScreen();

        XAxis xAxis = mchart.getXAxis();
        // 设置x轴在底部
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // 设置x轴的网格线
        xAxis.setDrawGridLines(false);
        // 设置x轴的字体颜色
        xAxis.setTextColor(0xff333333);
        //设置x轴字体大小
        xAxis.setTextSize(14);
        // 设置x轴的粗细
        xAxis.setAxisLineWidth(0.5f);
        // 设置x轴的颜色
        xAxis.setAxisLineColor(0xffe5e5e5);
        //设置标签之间的间隔
        xAxis.setSpaceBetweenLabels(6);
        //防止第一个和最后一个数值被截断
        xAxis.setAvoidFirstLastClipping(true);

        //设置右边的y轴不显示
        mchart.getAxisRight().setEnabled(false);

        YAxis axisLeft = mchart.getAxisLeft();
        //隐藏Y坐标轴
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        //设置Y轴字体大小
        axisLeft.setTextSize(14);
        //设置Y轴字体颜色
        axisLeft.setTextColor(0xff333333);
        //设置Y轴从0开始
        axisLeft.setStartAtZero(true);
        //设置Y轴标签数量
        axisLeft.setLabelCount(4, true);
        //设置y轴网格线
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setGridColor(0xffe5e5e5);

        //设置表格说明样式
        Legend legend = mchart.getLegend();
        //设置legend字体颜色
        legend.setTextColor(0xffaaaaaa);
        //设置legend字体大小
        legend.setTextSize(14);
        //设置每个形状之间的距离
        legend.setXEntrySpace(20);
        //设置图形和文字的距离
        legend.setFormToTextSpace(10);
        //设置位置居中
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        //设置图形大小
        legend.setFormSize(14);

        //设置x的值
        List<String> xvals = new ArrayList<>();
        // The order of mDatas defines both axes: row i is plotted at x index i and labelled with
        // its month.
        for (int i = 0; i < mDatas.size(); i++) {
            xvals.add(mDatas.get(i).getMonth());
        }
        //设置y轴的值
        List<Entry> yvals = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // finsh_money must parse as a float; for example "1200.5" becomes a point of height
            // 1200.5 at that row's index.
            float money = Float.parseFloat(mDatas.get(i).getFinsh_money());
            yvals.add(new Entry(money, i));
        }
        // y轴的数值
        LineDataSet lineDataSet = new LineDataSet(yvals, "合同金额");
        //用y轴的集合来设置参数
        // 线宽
        lineDataSet.setLineWidth(1.5f);
        // 显示的圆形大小
        lineDataSet.setCircleSize(2.5f);
        //设置圆形颜色
        lineDataSet.setCircleColor(0xffFFB03A);
        // 折线的颜色
        lineDataSet.setColor(0xffFFB03A);
        //设置点击数值不高亮
        lineDataSet.setHighlightEnabled(false);
        //设置折线上不显示数
        lineDataSet.setDrawValues(false);
        //设置折线下填充
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(0xffFFB03A);
        lineDataSet.setFillAlpha(30);


        // The x labels are paired with the entries' x indexes, so both lists must have the same
        // length, which the two loops over mDatas give.
        LineData lineData = new LineData(xvals, lineDataSet);
        mchart.setData(lineData);
        // Called after setData so it applies to the new data. At most 4 x units are visible at
        // once, so with 12 months the rest are reached by dragging.
        mchart.setVisibleXRangeMaximum(4);

        //图表刷新
        mchart.invalidate();
    }

    /**
     * 展示时间的选择
     */
    private void showTimePop() {
        //点击关闭弹窗的区域
        View view = pviewtime.findViewById(R.id.dview);
        //listview
        lv_pop = (ListView) pviewtime.findViewById(R.id.lv_pop);

        // Keeping the popup non-focusable and not outside-touchable lets outside taps fall through
        // to onTouchEvent, which closes it.
        poptime.setFocusable(false);
        poptime.setOutsideTouchable(false);
        poptime.setBackgroundDrawable(new BitmapDrawable());

        //listview的背景颜色
        lv_pop.setBackgroundResource(R.color.white);

        poptime.showAsDropDown(rlBy);
        // The dview area closes the popup without changing the period.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poptime.dismiss();
                clearstate();
                istimedown = true;
            }
        });

        // A new adapter is built on each opening, so the highlight is worked out again every time.
        final DataInfoPoptimeAdapter adapter = new DataInfoPoptimeAdapter(this, timeDatas);
        lv_pop.setAdapter(adapter);
        // Before any pick, the highlight comes from the intent's time (time 3 highlights row 2).
        // After a pick, it comes from the remembered row.
        if (mpos.size() == 0) {
            adapter.setSelectedPosition(time - 1);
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
                // Remember the row for the next opening, then turn the 0-based row into the
                // 1-based time (row 4 gives time 5) and reload.
                mpos.clear();
                mpos.add(position);
                time = position + 1;
                getData();
            }

        });
    }

    /**
     * 展示范围的选择
     */
    private void showScopePop() {
        //点击关闭弹窗的区域
        View view = pviewscope.findViewById(R.id.view);
        //listview
        left_lv = (ListView) pviewscope.findViewById(R.id.left_lv);
        right_lv = (ListView) pviewscope.findViewById(R.id.right_lv);

        // Same touch setup as the time popup, so outside taps also close this one through
        // onTouchEvent.
        popscope.setFocusable(false);
        popscope.setOutsideTouchable(false);
        popscope.setBackgroundDrawable(new BitmapDrawable());

        //listview的背景颜色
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

        // The left list picks the tab and the right list shows the names for the tab in force.
        final DataInfoPopscropleftAdapter adapter = new DataInfoPopscropleftAdapter(this, scopeDatas);
        left_lv.setAdapter(adapter);

        // Reopens on the last chosen tab. Row 0 (不限) is highlighted if nothing was picked yet;
        // otherwise the remembered row is highlighted and scrolled into view.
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

        right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popscope.dismiss();
                clearstate();
                isscopedown = true;
                // Row 0 is the 不限 entry: it clears the filter and restores the header's default
                // label. Any other row p maps to server row p - 1; for example, row 3 takes the id
                // of mdepartdatas.get(2).
                if (isdpart) {
                    if (position == 0) {
                        tvScope.setText("范围");
                        depart_id = "";
                    } else {
                        tvScope.setText(mdeparts.get(position));
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                    }
                    // A department pick clears the staff position and staff id, so only one filter
                    // goes out. The staff branch below mirrors this the other way round.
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
        left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tab switch only rebuilds the right list and sets isdpart; filters and data
                // stay unchanged until a right-list row is picked.
                adapter.changeSelected(position);
                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(ContractReportActivity.this, mdeparts);
                    right_lv.setAdapter(departAdapter);

                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(ContractReportActivity.this, mstaffs);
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

        // Keeps the tab highlight in step when the left list's selection moves without a tap, for
        // example by keyboard.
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
     * 获取部门
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());

        // The request runs asynchronously and the name list fills only when the response arrives,
        // so it can still be empty when the scope popup first opens.
        OkHttpUtils.get().url("https://app.board.example/apis/data-board/son-depart")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    // Errors are ignored and leave the department lists as they were.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String code = JSONObject.parseObject(response).getString("code");
                        // Only a code of 200 updates the lists; any other code leaves them
                        // unchanged.
                        if (code.equals("200")) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                            for (int j = 0; j < mdepartdatas.size(); j++) {
                                String name = mdepartdatas.get(j).getName();
                                mdeparts.add(name);
                            }
                            // 不限 is inserted after the names are added, which moves every name up
                            // one position. The right-list click handler subtracts 1 to get back
                            // to mdepartdatas.
                            mdeparts.add(0, "不限");
                        }
                    }
                });
    }

    /**
     * 获取员工数据
     */
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());

        // Same flow as getDepart, but it fills mstaffdatas and mstaffs.
        OkHttpUtils.get().url("https://app.board.example/apis/data-board/son-staff")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        String code = JSONObject.parseObject(response).getString("code");
                        if (code.equals("200")) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);

                            for (int j = 0; j < mstaffdatas.size(); j++) {
                                String name = mstaffdatas.get(j).getName();
                                mstaffs.add(name);
                            }
                            mstaffs.add(0, "不限");
                        }

                    }
                });
    }

    /**
     * Called from onCreate and after each time or scope pick. It fetches the report for the
     * current time, depart_id and to_user_id, and on success redraws the totals, list and chart.
     */
    private void getData() {
        // Each call shows its own dialog, and both callbacks dismiss it, so it closes on a network
        // error and on any response.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "加载中");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("time", time + "");
        // A cleared filter is sent as an empty string; the values from the intent are sent as
        // received.
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils.get().url("https://app.board.example/apis/data-board/contract-table")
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
                        dialog.dismiss();
                        String code = JSONObject.parseObject(response).getString("code");
                        // A non-200 code leaves the previous totals, list and chart on screen.
                        if (code.equals("200")) {
                            JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                            tvTotalprice.setText(result.getString("sum_price"));
                            tvCount.setText(result.getString("sum_count"));
                            mDatas = JSON.parseArray(result.getString("list"), ContractReportEntity.ResultBean.ListBean.class);
                            // A new adapter is set on every response; the header added in onCreate
                            // stays in the ListView.
                            lv.setAdapter(new ContractReportAdapter(ContractReportActivity.this, mDatas));
                            // Must come after mDatas is assigned, since initchart reads that list.
                            initchart();
                        }

                    }
                });
    }

    /**
     * A header tap toggles its popup. When the popup is closed, the header turns red with an up
     * arrow, the popup opens and the other popup closes; when it is open, it closes and the header
     * is restored.
     */
    @OnClick({R.id.rl_back, R.id.rl_by, R.id.rl_scope})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_by://选择时间

                // Both headers are reset first and the scope popup is marked closed, so the other
                // header never stays highlighted.
                clearstate();
                isscopedown = true;
                if (istimedown) {
                    tvBy.setTextColor(getResources().getColor(R.color.red));
                    ivBy.setBackgroundResource(R.drawable.icon_shangjianotu);
                    showTimePop();
                    istimedown = false;

                    // The scope popup is dismissed only after this one opens, so at most one shows
                    // at a time.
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
            case R.id.rl_scope://选择范围

                clearstate();
                istimedown = true;
                if (isscopedown) {
                    tvScope.setTextColor(getResources().getColor(R.color.red));
                    ivScope.setBackgroundResource(R.drawable.icon_shangjianotu);
                    showScopePop();
                    isscopedown = false;

                    // Mirrors the time branch: the time popup closes once the scope popup is open.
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
     * 恢复箭头和文字的默认状态
     */
    private void clearstate() {
        // Resets only colours and arrow icons; callers set istimedown or isscopedown themselves.
        ivBy.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvBy.setTextColor(getResources().getColor(R.color.tv_color_03));

        ivScope.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvScope.setTextColor(getResources().getColor(R.color.tv_color_03));
    }
}
