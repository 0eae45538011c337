/*
 * Shows a sales summary for a chosen period and scope: finished amount, target amount and
 * completion percent, a per-month list, and a combined bar-and-line chart. onCreate reads the
 * starting period, department or user from the intent, starts two background fetches that fill the
 * department and staff pick lists, then calls getData. Two drop-down popups, opened from the
 * period and scope rows through onClick, change time, depart_id or to_user_id and call getData
 * again. getData then rebuilds the list and, through initchart, the chart on each successful
 * response. The flags istimedown and isscopedown, and the single-entry position lists, carry popup
 * state between these calls.
 */
package com.talvalor.office.activity.work.work_data;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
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

/**销售汇总表*/
public class SalesStatementActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_nian)
    TextView tvNian;
    @Bind(R.id.iv_nian)
    ImageView ivNian;
    @Bind(R.id.rl_nian)
    RelativeLayout rlNian;
    @Bind(R.id.tv_scope)
    TextView tvScope;
    @Bind(R.id.iv_scope)
    ImageView ivScope;
    @Bind(R.id.rl_scope)
    RelativeLayout rlScope;
    @Bind(R.id.tv_totalprice)
    TextView tvTotalprice;
    @Bind(R.id.tv_targetprice)
    TextView tvTargetprice;
    @Bind(R.id.tv_compercent)
    TextView tvCompercent;
    @Bind(R.id.lv)
    mListView lv;
    @Bind(R.id.mchart)
    CombinedChart mchart;

    /**
     * True while the period popup is closed; onClick opens the popup only in this state and flips
     * the flag to false, and every dismissal path sets it back to true.
     */
    private boolean istimedown = true;
    private View pviewtime;
    private PopupWindow poptime;
    private ListView lv_pop;
    /**
     * Same role as istimedown, for the scope popup.
     */
    private boolean isscopedown = true;
    private View pviewscope;
    private PopupWindow popscope;
    private ListView left_lv;
    private ListView right_lv;
    /**
     * Holds at most one entry, the period row last picked, so showTimePop can highlight it again;
     * empty means no period has been picked in this screen yet.
     */
    private List<Integer> mpos = new ArrayList<>();
    /**
     * Last picked department row and staff row, each with at most one entry; picking in one list
     * clears the other, so only one kind of scope stays highlighted.
     */
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * Which left-hand tab the scope popup shows: true for departments, false for staff; it changes
     * when a left row is tapped and is kept between openings.
     */
    private boolean isdpart = true;
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    private String[] scopeDatas = {"部门", "员工"};
    /**
     * Server records for departments and staff; the name lists below are built from them with a
     * catch-all entry inserted at index 0, so name position k matches record k-1.
     */
    List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    private int time;//1今年 2去年 3本月 4上月 5本周 6上周 7本季度 8上季度
    private String depart_id;//部门id
    private String to_user_id;//被查看人
    private String to_user_name;
    private String depart_name;
    /**
     * Rows of the last successful getData response, used both by the list adapter and by
     * initchart.
     */
    private List<SalesStatementEntity.ResultBean.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_salesstatement_activity);
        ButterKnife.bind(this);
        //添加PopupWindow
        pviewtime = LayoutInflater.from(this).inflate(R.layout.work_datainfo_time_pop, null);
        // -2 is WRAP_CONTENT, so each popup spans the screen width and is as tall as its content;
        // both popups are built once here and reused on every opening.
        poptime = new PopupWindow(pviewtime, RelativeLayout.LayoutParams.MATCH_PARENT, -2);
        pviewscope = LayoutInflater.from(this).inflate(R.layout.work_datainfo_scrop_pop, null);
        popscope = new PopupWindow(pviewscope, RelativeLayout.LayoutParams.MATCH_PARENT, -2);
        // An empty no-data text keeps the chart blank until the first response arrives.
        mchart.setNoDataText("");
        Bundle extras = getIntent().getExtras();
        //接收参数
        time = extras.getInt("time");
        tvNian.setText(timeDatas[time-1]);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        // When both names are present the user name wins, since it is written second.
        if (StringUtils.notBlank(depart_name)){
            tvScope.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name)){
            tvScope.setText(to_user_name);
        }
        // Both fetches are asynchronous; until they answer, the scope popup's name lists are
        // empty.
        getDepart();
        getDepartson();
        // The header is added before getData sets any adapter, so it leads every list built later.
        lv.addHeaderView(LayoutInflater.from(this).inflate(R.layout.work_salesstatement_activity_lvhead, null));
        getData();
    }

    /**触屏监听*/
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity closes whichever popup is open and resets both
        // selector rows; the popups are not outside-touchable, so this is one of the ways they
        // close.
        if (poptime != null && poptime.isShowing()) {
            poptime.dismiss(); //关闭PopupWindow
            clearstate();
            istimedown = true;
        }
        if (popscope != null && popscope.isShowing()) {
            popscope.dismiss(); //关闭PopupWindow
            clearstate();
            isscopedown = true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Rebuilds the chart from list after each successful load. Month names become x labels, each
     * target amount becomes a line point and each finished amount a bar at the same index. For two
     * rows with targets 100 and 120 and finished amounts 80 and 130, the line runs from 100 to 120
     * over bars of 80 and 130 at x 0 and 1. A null or non-numeric amount makes Float.parseFloat
     * throw.
     */
    private void initchart() {
        mchart.setDescription("");
        mchart.setDrawGridBackground(false);
        mchart.setTouchEnabled(true);
        mchart.setDragEnabled(true);
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true);
        // Y zoom and pinch zoom are off, and x zoom is capped at four times below, so zooming only
        // stretches the month axis.
        mchart.setScaleYEnabled(false);
        mchart.setPinchZoom(false);
        mchart.setDoubleTapToZoomEnabled(true);
        mchart.setHighlightPerDragEnabled(true);
        mchart.setHighlightPerTapEnabled(false);
        mchart.getViewPortHandler().setMaximumScaleX(4);
        mchart.fitScreen();
        // Bars are drawn first so that the target line stays visible on top of them.
        mchart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(0xff333333);
        xAxis.setTextSize(14f);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xffe5e5e5);
        xAxis.setSpaceBetweenLabels(6);
        xAxis.setAvoidFirstLastClipping(true);
        YAxis axisRight = mchart.getAxisRight();
        axisRight.setEnabled(false);
        YAxis axisLeft = mchart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextSize(14f);
        axisLeft.setTextColor(0xff333333);
        // The left axis starts at zero and always shows exactly four labels, so bar heights are
        // read from a zero base.
        axisLeft.setStartAtZero(true);
        axisLeft.setLabelCount(4, true);
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setGridColor(0xffe5e5e5);
        Legend legend = mchart.getLegend();
        legend.setTextColor(0xffaaaaaa);
        legend.setTextSize(14f);
        legend.setXEntrySpace(20f);
        legend.setFormToTextSpace(10f);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setFormSize(14f);
        List<String> xvals = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            xvals.add(list.get(i).getMonth());
        }
        List<Entry> yvals = new ArrayList<>();
        ArrayList<BarEntry> barvals = new ArrayList<BarEntry>();
        for (int i = 0; i < list.size(); i++) {
            float v = Float.parseFloat(list.get(i).getTarget_money());
            yvals.add(new Entry(v, i));
            float bar = Float.parseFloat(list.get(i).getFinsh_money());
            barvals.add(new BarEntry(bar,i));
        }
        LineDataSet lineDataSet = new LineDataSet(yvals, "目标金额");
        lineDataSet.setLineWidth(1.5f);//折线的宽度
        lineDataSet.setCircleSize(2.5f);//折线上点的大小
        lineDataSet.setCircleColor(0xff94d300);//点的颜色
        lineDataSet.setColor(0xff94d300);//折线本身的颜色
        lineDataSet.setHighlightEnabled(false);
        lineDataSet.setDrawValues(false);
        LineData lineData = new LineData(xvals, lineDataSet);
        BarDataSet barDataSet = new BarDataSet(barvals, "完成金额");
        barDataSet.setDrawValues(false);
        barDataSet.setColor(0xffffb03a);
        barDataSet.setHighlightEnabled(false);
        // Bars are tied to the left axis, the only y axis enabled.
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setBarSpacePercent(50f);
        BarData barData = new BarData(xvals, barDataSet);
        CombinedData data = new CombinedData(xvals);
        data.setData(lineData);
        data.setData(barData);
        mchart.setData(data);
        mchart.setExtraTopOffset(30);
        mchart.setExtraBottomOffset(10);
        // At most four months are visible at once; the rest are reached by dragging.
        mchart.setVisibleXRangeMaximum(4);
        mchart.invalidate();
    }

    /**
     * Shows the period list under the period row with a fresh adapter each time. It highlights the
     * last picked row, or the first row when none has been picked in this screen.
     */
    private void showTimePop() {
        View view = pviewtime.findViewById(R.id.dview);
        lv_pop = (ListView) pviewtime.findViewById(R.id.lv_pop);
        // With focus and outside touches off, the popup closes through its dview area,
        // onTouchEvent, a row tap or a second tap on the period row.
        poptime.setFocusable(false);
        poptime.setOutsideTouchable(false);
        poptime.setBackgroundDrawable(new BitmapDrawable());
        lv_pop.setBackgroundResource(R.color.white);
        //在nian下方
        poptime.showAsDropDown(rlNian);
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
        if (mpos.size() == 0) {
            adapter.setSelectedPosition(0);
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
                // Row p shows label timeDatas[p] and sets time to p+1, so row 4 gives time 5; the
                // new period loads at once.
                tvNian.setText(timeDatas[position]);
                mpos.clear();
                mpos.add(position);
                time = position + 1;
                getData();
            }
        });
    }

    /**
     * Two-pane scope picker: the left list switches between departments and staff, and the right
     * list shows the names for the current tab and commits a choice. It restores the tab from
     * isdpart, then highlights and scrolls to the last picked row.
     */
    private void showScopePop() {
        View view = pviewscope.findViewById(R.id.view);
        left_lv = (ListView) pviewscope.findViewById(R.id.left_lv);
        right_lv = (ListView) pviewscope.findViewById(R.id.right_lv);
        popscope.setFocusable(false);
        popscope.setOutsideTouchable(false);
        popscope.setBackgroundDrawable(new BitmapDrawable());
        right_lv.setBackgroundResource(R.color.white);
        //在scope下方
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
                if (isdpart) {
                    // Row 0 is the catch-all inserted by the fetch, so it resets the label and
                    // clears the filter; any other row p maps to record p-1, so row 3 uses
                    // mdepartdatas.get(2).
                    if(position==0){
                        tvScope.setText("范围");
                        depart_id = "";
                    }else {
                        tvScope.setText(mdeparts.get(position));
                        depart_id = mdepartdatas.get(position-1).getDepart_id();
                    }
                    // Choosing a department clears any staff choice and to_user_id, so the request
                    // filters by at most one of the two.
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    if (mstaffpos != null) {
                        mstaffpos.clear();
                    }
                    to_user_id = "";
                    getData();
                } else {
                    // Mirror of the department branch: a staff choice clears depart_id and the
                    // department highlight.
                    if(position==0){
                        tvScope.setText("范围");
                        to_user_id = "";
                    }else {
                        tvScope.setText(mstaffs.get(position));
                        to_user_id = mstaffdatas.get(position-1).getUser_id();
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
                // Switching tabs only swaps the right list and its highlight; nothing reloads
                // until a right-hand row is tapped.
                adapter.changeSelected(position);
                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(SalesStatementActivity.this, mdeparts);
                    right_lv.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(SalesStatementActivity.this, mstaffs);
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
        left_lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the tab highlight in step when the left list's selection changes without a
                // tap.
                adapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Fetches the departments for the current user and company. On code 200 it replaces
     * mdepartdatas, appends their names to mdeparts and then puts the catch-all label at index 0.
     * Errors are ignored, which leaves both lists empty.
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        OkHttpUtils.get()
                .url("https://app.office.example/apis/data-board/son-depart")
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
                            mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                            for (int j = 0; j < mdepartdatas.size(); j++) {
                                String name = mdepartdatas.get(j).getName();
                                mdeparts.add(name);
                            }
                            // Inserted after the loop, so index 0 holds the catch-all and name k
                            // pairs with record k-1.
                            mdeparts.add(0,"不限");
                        }
                    }
                });
    }

    /**
     * Same flow as getDepart, for staff: fills mstaffdatas and mstaffs, with the catch-all label
     * at index 0 of mstaffs.
     */
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        OkHttpUtils.get()
                .url("https://app.office.example/apis/data-board/son-staff")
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
                            mstaffs.add(0,"不限");
                        }
                    }
                });
    }

    /**加载数据*/
    private void getData() {
        // Loads the summary for the current time, depart_id and to_user_id behind a progress
        // dialog. On code 200 it fills the three totals, replaces list, sets a new list adapter
        // and rebuilds the chart. Any other code leaves the previous figures in place. The dialog
        // is dismissed on both the error and the response path.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "加载中");
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("time", time+"");
        // Both ids are sent as they stand: taken from the intent at first, then set to an id or an
        // empty string by the scope popup.
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils.get()
                .url("https://app.office.example/apis/data-board/sale-table")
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
                        String code = JSONObject.parseObject(response).getString("code");
                        if (code.equals("200")) {
                            JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                            tvTotalprice.setText(result.getString("sum_finsh_money"));
                            tvTargetprice.setText(result.getString("sum_target_money"));
                            tvCompercent.setText(result.getString("percent"));
                            list = JSON.parseArray(result.getString("list"), SalesStatementEntity.ResultBean.ListBean.class);
                            lv.setAdapter(new SalesStatementAdapter(SalesStatementActivity.this, list));
                            initchart();
                        }
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Returns both selector rows to their closed look; it leaves istimedown and isscopedown alone,
     * so each caller sets those itself.
     */
    private void clearstate(){
        ivNian.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvNian.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivScope.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvScope.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    @OnClick({R.id.rl_back, R.id.rl_nian, R.id.rl_scope})
    public void onClick(View view) {
        // Each selector row toggles its own popup. A tap while the popup is closed highlights the
        // row, shows the popup and closes the other popup; a tap while it is open closes it.
        // clearstate runs first and the other row's flag is set to true, so only one row shows the
        // open look.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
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
            case R.id.rl_nian:
                clearstate();
                isscopedown = true;
                if (istimedown) {
                    tvNian.setTextColor(getResources().getColor(R.color.red));
                    ivNian.setBackgroundResource(R.drawable.icon_shangjianotu);
                    showTimePop();
                    istimedown = false;
                    if (popscope.isShowing()) {
                        popscope.dismiss();
                    }
                } else {
                    poptime.dismiss();
                    tvNian.setTextColor(getResources().getColor(R.color.tv_color_03));
                    ivNian.setBackgroundResource(R.drawable.icon_xiajiantou);
                    istimedown = true;
                }
                break;
        }
    }
}
