/*
 * Shows a line chart and list of new-contract counts per period, filtered by a time range and by
 * either a department or a staff member. onCreate reads the starting filter from the launching
 * intent and builds two popup windows. It then starts three GET requests: two fill the department
 * and staff name lists for the scope popup, and getData fetches the totals. getData's response
 * replaces mDatas, rebinds the list and rebuilds the chart through initchart. Picking a popup row
 * updates time, depart_id or to_user_id and calls getData again, and department and staff picks
 * exclude each other.
 */
package com.talvalor.office.activity.work.work_data;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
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

/*
新增合同数量折线图
 */
public class NewContractActivity extends BaseActivity {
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
    /**
     * Indexed by time - 1: the request's time value is the 1-based position in this array, so it
     * must lie between 1 and 8.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度","上季度"};
    /**
     * Left column of the scope popup: index 0 shows departments and index 1 staff, matching
     * isdpart being true or false.
     */
    private String[] scopeDatas = {"部门", "员工"};
    /**
     * True while the time popup is closed, so the next tap on rl_by opens it; isscopedown plays
     * the same role for the scope popup.
     */
    private boolean istimedown = true;
    private boolean isscopedown = true;
    private View pviewtime;
    private View pviewscope;
    private ListView left_lv;
    private ListView right_lv;
    private ListView lv_pop;
    private PopupWindow poptime;
    private PopupWindow popscope;
    /**
     * mpos, mdepartpos and mstaffpos each hold the last chosen row, so a reopened popup can
     * restore the highlight; an empty list means nothing was chosen yet.
     */
    private List<Integer> mpos = new ArrayList<>();
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    /**
     * Chooses which right-hand list the scope popup shows. The left list sets it, and both the
     * popup opening and a right-hand pick read it.
     */
    private boolean isdpart = true;
    List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    /**
     * Display names filled by the name requests. Index 0 holds an extra first row, so name row n
     * maps to mdepartdatas or mstaffdatas at n - 1.
     */
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    @Bind(R.id.tv_totalcount)
    TextView tvTotalcount;
    @Bind(R.id.lv)
    mListView lv;
    /**
     * Rows of the latest getData response, shared by the list adapter, initchart and the
     * item-click handler.
     */
    private List<TotalTrailEntity.ResultBean.ListBean> mDatas;
    private int time;
    /**
     * depart_id and to_user_id are sent with every getData call; a pick of the first scope row
     * sets the matching one to an empty string.
     */
    private String depart_id;
    private String to_user_id;
    private String depart_name;
    private String to_user_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcontract_activity);
        ButterKnife.bind(this);
        // Both popups are built once here and reused; showTimePop and showScopePop rewire their
        // contents each time they open.
        pviewtime = LayoutInflater.from(this).inflate(R.layout.work_datainfo_time_pop, null);
        poptime = new PopupWindow(pviewtime, RelativeLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        pviewscope = LayoutInflater.from(this).inflate(R.layout.work_datainfo_scrop_pop, null);
        popscope = new PopupWindow(pviewscope, RelativeLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // An empty no-data text keeps the chart blank until the first getData response arrives.
        mchart.setNoDataText("");
        Bundle extras = getIntent().getExtras();
        // getInt returns 0 for a missing key, which would make timeDatas[time - 1] throw, so the
        // caller must pass a value from 1 to 8.
        time = extras.getInt("time");
        tvBy.setText(timeDatas[time - 1]);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        // If both names are present, the staff name is shown because it is applied second.
        if (StringUtils.notBlank(depart_name)) {
            tvScope.setText(depart_name);

        }
        if (StringUtils.notBlank(to_user_name)) {
            tvScope.setText(to_user_name);
        }
        // The header occupies list position 0, which is why the item-click handler in getData
        // skips 0 and reads mDatas at position - 1.
        lv.addHeaderView(LayoutInflater.from(this).inflate(R.layout.work_newcontract_activity_lvhead, null));
        // The three requests run concurrently with no ordering; the scope lists stay empty until
        // their responses arrive.
        getDepart();
        getDepartson();
        getData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity closes whichever popup is open, resets the header
        // styling and marks that popup closed so the next tap reopens it.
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
     * Builds the chart from mDatas, so it may only run after getData has parsed a response. Each
     * call restyles the axes and legend and replaces the chart data.
     */
    private void initchart() {
        mchart.setDescription("");// 数据描述
        mchart.setDrawGridBackground(false);
        // 允许触摸
        mchart.setTouchEnabled(true);
        // 可扩展可缩放
        mchart.setDragEnabled(true);
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true);
        // Zoom is horizontal only, up to 4x, and the range limit set after setData shows at most
        // four x values at once, so longer series scroll.
        mchart.setScaleYEnabled(false);
        mchart.setPinchZoom(false);
        mchart.setDoubleTapToZoomEnabled(true);
        mchart.setHighlightPerDragEnabled(true);
        mchart.setHighlightPerTapEnabled(false);
        mchart.getViewPortHandler().setMaximumScaleX(4.0f);
        // 重置缩放
        mchart.fitScreen();
        // ##### X轴属性 #####
        XAxis xAxis = mchart.getXAxis();//获取x轴
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//将x轴放到底部
        xAxis.setDrawGridLines(false);// 不绘制网格线
        xAxis.setTextColor(0xff333333);// 设置文本颜色
        xAxis.setTextSize(14f);//设置文本大小
        xAxis.setAxisLineWidth(0.5f);// 设置x轴线宽
        xAxis.setAxisLineColor(0xffe5e5e5);// 轴线颜色
        xAxis.setSpaceBetweenLabels(6);// 设置标签间隔
        xAxis.setAvoidFirstLastClipping(true);// 强制标签内显示
        mchart.getAxisRight().setEnabled(false); // 不显示右侧轴线及标签
        // ##### Y轴属性 #####
        YAxis axisLeft = mchart.getAxisLeft();// 获取Y轴
        axisLeft.setDrawGridLines(false);// 不显示网格横线
        axisLeft.setDrawAxisLine(false);//不显示轴线
        axisLeft.setTextSize(14f);//设置文本大小
        axisLeft.setTextColor(0xff333333);// 设置文本颜色
        // The y axis starts at zero and gets exactly four evenly spaced labels, whatever the data
        // range.
        axisLeft.setStartAtZero(true); //一直在底部，不随着数据变换
        axisLeft.setLabelCount(4, true);// 设置标签个数
        axisLeft.setDrawGridLines(true);//设置网格线
        axisLeft.setGridLineWidth(0.5f);//设置网格线宽
        axisLeft.setGridColor(0xffe5e5e5);//网格线颜色
        // ##### Legend属性 ##### 说明
        Legend legend = mchart.getLegend();//获取说明
        legend.setTextColor(0xffaaaaaa);// 设置文本颜色
        legend.setTextSize(14f);//设置文本大小
        legend.setXEntrySpace(20f);//设置相邻两个legend之间的x轴的间距。
        legend.setFormToTextSpace(10);//设置outlet和文字的间距
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);//设置说明位置
        legend.setFormSize(14f); //outlet大小

        // Labels and entries come from the same index, so entry i is plotted above month label i.
        List<String> xvals = new ArrayList<String>();
        for (int i = 0; i < mDatas.size(); i++) {
            xvals.add(mDatas.get(i).getMonth());
        }
        List<Entry> yvals = new ArrayList<Entry>();
        for (int i = 0; i < mDatas.size(); i++) {
            // getTotalCount is a string and parseFloat throws on text that is not a number; for
            // example, "12" becomes 12.0f.
            float val = Float.parseFloat(mDatas.get(i).getTotalCount());
            yvals.add(new Entry(val, i));
        }
        // create a dataset and give it a type
        LineDataSet lineDataSet = new LineDataSet(yvals, "新增合同数");//创建一个数据集以及数据集标签
        lineDataSet.setLineWidth(1.5f);//设置线宽
        lineDataSet.setCircleSize(2.5f);//设置小圆圈大小
        lineDataSet.setCircleColor(0xffffb03a);//设置小圆圈颜色
        lineDataSet.setColor(0xffffb03a);//设置线条颜色
        lineDataSet.setHighlightEnabled(false);//不高亮
        lineDataSet.setDrawValues(false); //不显示图表值文字
        lineDataSet.setDrawFilled(true);//表明折线或曲线下面区域将被填充。
        lineDataSet.setFillColor(0xffffb03a);// 颜色
        lineDataSet.setFillAlpha(30);//alpha定义填充（0~255）的不透明度  
        // This LineData constructor pairs the x label list with the single dataset.
        LineData lineData = new LineData(xvals, lineDataSet);
        mchart.setData(lineData);
        // The visible range limit is applied after setData because the chart computes it against
        // the data currently set.
        mchart.setVisibleXRangeMaximum(4);// 设置最多允许显示的数量
        mchart.invalidate();
    }

    @OnClick({R.id.rl_back, R.id.rl_by, R.id.rl_scope})
    public void onClick(View view) {
        // The two dropdown rows act as toggles: each resets both headers via clearstate and marks
        // the other popup closed, then opens or closes its own popup from its flag.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_by:
                clearstate();
                isscopedown = true;
                // Opening one popup dismisses the other if it is showing, so at most one is
                // visible.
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
     * Restores both header labels and arrows to the closed look; callers set the matching flag
     * themselves.
     */
    private void clearstate() {
        ivBy.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvBy.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivScope.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvScope.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * Runs each time the time popup opens. It shows the popup under rlBy, then builds a fresh
     * adapter and listeners.
     */
    private void showTimePop() {
        View view = pviewtime.findViewById(R.id.dview);
        lv_pop = (ListView) pviewtime.findViewById(R.id.lv_pop);


        // The popup is neither focusable nor outside-touchable. The dview overlay and onTouchEvent
        // close it instead of outside touches.
        poptime.setFocusable(false);
        poptime.setOutsideTouchable(false);
        poptime.setBackgroundDrawable(new BitmapDrawable());
        lv_pop.setBackgroundResource(R.color.white);
        poptime.showAsDropDown(rlBy);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poptime.dismiss();
                clearstate();
                istimedown = true;
            }
        });
        final DataInfoPoptimeAdapter adapter = new DataInfoPoptimeAdapter(this, timeDatas);
        lv_pop.setAdapter(adapter);
        // With no earlier pick, the highlight follows the intent's time; for example, time 3
        // highlights index 2.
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
                mpos.clear();
                mpos.add(position);
                // time is stored 1-based, so picking row 0 sends time 1.
                time = position + 1;
                getData();
            }
        });
    }

    /**
     * Rebuilds the scope popup on each opening. The left list chooses departments or staff, and
     * the right list shows names with the remembered choice highlighted and scrolled into view.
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

        if (isdpart) {
            adapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(this, mdeparts);
            right_lv.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mdepartpos.get(0);
                departAdapter.setSelectedPosition(integer);
                right_lv.setSelection(integer);//这行是自动滚到指定位置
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
        // Row 0 clears the id for the current kind. Any other row takes its id at position - 1
        // because of the extra first name; for example, department row 3 uses mdepartdatas.get(2).
        right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                    // A department pick clears the remembered staff position and to_user_id before
                    // reloading, so only one filter is sent.
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    if (mstaffpos != null)
                        mstaffpos.clear();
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
                    if (mdepartpos != null)
                        mdepartpos.clear();
                    // The staff branch mirrors the department one and clears depart_id.
                    depart_id = "";
                    getData();
                }
            }
        });
        // Switching the left column only swaps the right-hand adapter and isdpart; no request is
        // made until a right-hand row is picked.
        left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelected(position);
                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(NewContractActivity.this, mdeparts);
                    right_lv.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(NewContractActivity.this, mstaffs);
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
        // Keeps the left highlight in step when the selection changes without a click.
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
        // Both name requests send only the user and company ids from SharedPrefUtil.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        OkHttpUtils.get().url("https://app.office-demo.example/apis/data-board/son-depart").params(params).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        // Only code "200" is handled. On other codes or a network error the name
                        // list stays as it was.
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            String result = jsonObject.getString("result");
                            mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                            for (int j = 0; j < mdepartdatas.size(); j++) {
                                String name = mdepartdatas.get(j).getName();
                                mdeparts.add(name);
                            }
                            // The extra entry is inserted at index 0 after all names, shifting
                            // each name up one so row n matches mdepartdatas at n - 1.
                            mdeparts.add(0, "不限");
                        }
                    }
                });
    }

    //员工
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        OkHttpUtils.get().url("https://app.office-demo.example/apis/data-board/son-staff").params(params).build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String s, int i) {
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            String result = jsonObject.getString("result");
                            mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);
                            for (int j = 0; j < mstaffdatas.size(); j++) {
                                String name = mstaffdatas.get(j).getName();
                                mstaffs.add(name);
                            }
                            // Same index shift as the department list: staff row n matches
                            // mstaffdatas at n - 1.
                            mstaffs.add(0, "不限");
                        }
                    }
                });
    }

    private void getData() {
        // The dialog is dismissed in both callbacks, so it covers exactly this one request.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "加载中");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("time", time + "");
        // Both ids are sent together. After a scope pick from the popup at most one of them is
        // non-empty.
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils
                .get()
                .url("https://app.office-demo.example/apis/data-board/new-contract-table")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        toast("请检查网络");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dialog.dismiss();
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            // result carries sum_count for the total label and list for the rows.
                            // Each successful response replaces the adapter and the chart.
                            JSONObject result = jsonObject.getJSONObject("result");
                            tvTotalcount.setText(result.getString("sum_count"));
                            mDatas = JSON.parseArray(result.getString("list")
                                    , TotalTrailEntity.ResultBean.ListBean.class);
                            TotalTrailAdapter adapter = new TotalTrailAdapter(NewContractActivity.this, mDatas);
                            lv.setAdapter(adapter);
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // 0 是列表头
                                    if (position != 0) {
                                        // Passes the current filter plus the row's month to the
                                        // detail screen. The month comes from mDatas at position -
                                        // 1 because row 0 is the header.
                                        Intent intent = new Intent(NewContractActivity.this, NewContractDetailsActivity.class);
                                        intent.putExtra("time", time);// 时间
                                        intent.putExtra("data", mDatas.get(position - 1).getMonth());// 指定时间值
                                        intent.putExtra("depart_id", depart_id);// 指定部门
                                        intent.putExtra("to_user_id", to_user_id);// 指定员工
                                        startActivity(intent);
                                    }
                                }
                            });
                            // initchart runs last, since it reads the mDatas just parsed.
                            initchart();
                        }
                    }
                });
    }
}
