/*
 * Shows a plan statistics screen for a chosen time span and department or staff scope. It fetches
 * summary totals and per-month rows from the server, then fills three text views, a list and a
 * combined bar-and-line chart. The time span and scope start from the launching intent's extras,
 * and two drop-down popups let the user change them; each pick resets the header state and calls
 * getData again. getDepart and getDepartson fill the department and staff name lists in the
 * background, each with "不限" inserted at index 0. The flags istimedown and isscopedown record
 * whether each popup is closed, and clearstate resets both headers' arrow icon and text colour.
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

public class PlanStatisticActivity extends BaseActivity {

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
     * The two popup views and windows are built once in onCreate and reused; the show methods only
     * re-find their child views and rewire adapters and listeners each time a popup opens.
     */
    private View pviewtime;
    private View pviewscope;
    private PopupWindow poptime;
    private PopupWindow popscope;
    private ListView lv_pop;
    private ListView left_lv;
    private ListView right_lv;
    /**
     * True means the time popup counts as closed, so the next tap on rl_nian opens it. Every path
     * that dismisses the popup sets it back to true.
     */
    private boolean istimedown = true;
    private boolean isscopedown = true;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * Holds at most one entry, the last row picked in the time popup. When it is empty, the popup
     * highlights row 0.
     */
    private List<Integer> mpos = new ArrayList<>();
    /**
     * mdepartpos and mstaffpos each hold at most one picked row of the scope popup. Picking in one
     * list clears the other, so only one scope filter is active at a time.
     */
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    /**
     * Chooses which list the scope popup's right side shows: departments when true, staff when
     * false. Clicks on the left list flip it.
     */
    private boolean isdpart = true;
    /**
     * Row i stands for server time code i+1. For example, a time extra of 3 shows timeDatas[2].
     */
    private String[] timeDatas = {"今年","去年","本月","上月","本周","上周","本季度","上季度"};
    private String[] scopeDatas = {"部门","员工"};
    /**
     * A 1-based code sent as the "time" request parameter. It is also used as timeDatas[time-1],
     * so it must lie in 1..8.
     */
    private int time;
    private String depart_id;
    private String to_user_id;
    private String depart_name;
    private String to_user_name;
    /**
     * Rows from the last successful getData. initchart reads them, so it runs only after this
     * field is assigned.
     */
    private List<PlanStatisticEntity.ResultBean.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_planstatistic_activity);
        ButterKnife.bind(this);
        pviewtime = LayoutInflater.from(this).inflate(R.layout.work_datainfo_time_pop,null);
        poptime = new PopupWindow(pviewtime, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        pviewscope = LayoutInflater.from(this).inflate(R.layout.work_datainfo_scrop_pop,null);
        popscope = new PopupWindow(pviewscope, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mchart.setNoDataText("");
        //接值
        Bundle extras = getIntent().getExtras();
        // getInt yields 0 when the key is absent. The caller must therefore pass a time from 1 to
        // 8, or the timeDatas lookup on the next line falls outside the array.
        time = extras.getInt("time");
        tvNian.setText(timeDatas[time-1]);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        if (StringUtils.notBlank(depart_name)){
            tvScope.setText(depart_name);
        }
        // When both names are present, the user name wins because it is set second.
        if (StringUtils.notBlank(to_user_name)){
            tvScope.setText(to_user_name);
        }
        // Both lookups run asynchronously. Until they answer, mdeparts and mstaffs stay empty and
        // the scope popup shows no rows.
        getDepart();
        getDepartson();
        // The header is added before getData ever sets an adapter, so it sits above the rows from
        // the first load onward.
        lv.addHeaderView(LayoutInflater.from(this).inflate(R.layout.work_planstatistic_activity_lvhead,null));
        getData();
    }

    /**
     * The activity only receives touches that no view consumed. Such a touch closes any open popup
     * and resets its flag, so the next header tap opens it again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (poptime!=null&&poptime.isShowing()){
            poptime.dismiss();
            clearstate();
            istimedown = true;
        }
        if (popscope!=null&&popscope.isShowing()){
            popscope.dismiss();
            clearstate();
            isscopedown = true;
        }
        return super.onTouchEvent(event);
    }
    /**
     * Rebuilt after every successful load. Each list row i gives x label i from getMonth, a line
     * point from getYu_money and a bar from getFinsh_money, so both series line up on the same x
     * index.
     */
    private void initchart(){
        mchart.setDescription("");
        mchart.setDrawGridBackground(false);

        // enable touch gestures
        mchart.setTouchEnabled(true);

        // enable scaling and dragging
        mchart.setDragEnabled(true);
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true);
        mchart.setScaleYEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mchart.setPinchZoom(false);
        mchart.setDoubleTapToZoomEnabled(true);

        mchart.setHighlightPerDragEnabled(true);
        mchart.setHighlightPerTapEnabled(false);

        // Together with the visible range of 4 set below, this caps zooming on the x axis only; y
        // scaling is turned off above.
        mchart.getViewPortHandler().setMaximumScaleX(4f);/*设置最大缩放为4*/
        mchart.fitScreen();
        // Bars are drawn first so the line is painted over them.
        mchart.setDrawOrder(new CombinedChart.DrawOrder[] {
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        /**************X轴**************/
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(0xFF333333);/*标签字体颜色*/
        xAxis.setTextSize(14);/*标签字体大小*/
        xAxis.setAxisLineWidth(0.5f);/*坐标线宽*/
        xAxis.setAxisLineColor(0xFFE5E5E5);/*坐标线颜色*/
        xAxis.setSpaceBetweenLabels(6);/*设置几个坐标显示一个标签*/
        xAxis.setAvoidFirstLastClipping(true);/*设置x轴坐标不越界*/

        /**************Y轴**************/
        YAxis rightAxis = mchart.getAxisRight();/*隐藏右侧轴*/
        rightAxis.setEnabled(false);
        YAxis leftAxis = mchart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(14f);
        leftAxis.setTextColor(0xFF333333);
        leftAxis.setStartAtZero(true);
        leftAxis.setLabelCount(4,true);/*设置小标的个数*/
        // This overrides the earlier setDrawGridLines(false), because the last call wins and
        // horizontal grid lines are drawn.
        leftAxis.setDrawGridLines(true);/*绘制坐标线*/
        leftAxis.setGridLineWidth(0.5f);/*线宽*/
        leftAxis.setGridColor(0xFFE5E5E5);/*线的颜色*/


        /**************l图例**************/
        Legend l = mchart.getLegend();
        l.setTextColor(0xFFaaaaaa);
        l.setTextSize(14f);/*标签字体大小*/
        l.setXEntrySpace(20f);/*图例项之间的水平间距*/
        l.setFormToTextSpace(10f);/*标签与图例的距离*/
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);/*底部居中*/
        l.setFormSize(14f);/*形状大小*/
        //X轴
        final List<String> xvals = new ArrayList<>();
        for (int i = 0; i <list.size() ; i++) {
            xvals.add(list.get(i).getMonth());
        }
        //线数据
        List<Entry> yvals = new ArrayList<>();
        //柱形数据
        ArrayList<BarEntry> barvals = new ArrayList<BarEntry>();
        // Float.parseFloat throws on a missing or non-numeric amount, which stops the chart setup.
        // Three rows give entries at x = 0, 1 and 2 in both series.
        for (int i=0;i<list.size();i++){
            float val = Float.parseFloat(list.get(i).getYu_money());
            yvals.add(new Entry(val,i));
            float val1 = Float.parseFloat(list.get(i).getFinsh_money());
            barvals.add(new BarEntry(val1, i));
        }
        LineDataSet linedataset = new LineDataSet(yvals,"预计成交金额");/*线形标签*/
        linedataset.setLineWidth(1.5f);/*线宽*/
        linedataset.setCircleSize(2.5f);/*点的大小*/
        linedataset.setCircleColor(0xFF94D300);
        linedataset.setColor(0xFF94D300);/*线条颜色*/
        linedataset.setHighlightEnabled(false);
        linedataset.setDrawValues(false);
        //set data
        LineData linedata = new LineData(xvals,linedataset);
        //柱形
        BarDataSet barDataSet = new BarDataSet(barvals, "已成交金额");
        barDataSet.setDrawValues(false);/*是否绘制值*/
        barDataSet.setColor(0xFFFFB03A);/*绘制柱形的颜色*/
        barDataSet.setHighlightEnabled(false);/*是否高亮*/
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);/*依赖的轴*/
        barDataSet.setBarSpacePercent(50);/*柱间空白占百分比*/
        BarData bardata = new BarData(xvals, barDataSet);

        // Both data sets and the combined data use the same xvals, so each bar and line point
        // shares its month label.
        CombinedData data = new CombinedData(xvals);
        data.setData(linedata);
        data.setData(bardata);

        mchart.setData(data);
        mchart.setExtraTopOffset(30f);
        mchart.setExtraBottomOffset(10f);
        // With more than 4 months, the remaining ones are reached by dragging, since drag and x
        // scaling are enabled.
        mchart.setVisibleXRangeMaximum(4);/*最多显示4个坐标值*/
        mchart.invalidate();

    }

    private void showTimePop(){
        View view = pviewtime.findViewById(R.id.dview);
        lv_pop = (ListView) pviewtime.findViewById(R.id.lv_pop);
        // Because the popup neither takes focus nor closes on outside touches, it closes only
        // through the dview click, a row click, a header tap or onTouchEvent.
        poptime.setFocusable(false);/*不获取焦点*/
        poptime.setOutsideTouchable(false);
        poptime.setBackgroundDrawable(new BitmapDrawable());
        lv_pop.setBackgroundResource(R.color.white);
        poptime.showAsDropDown(rlNian);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poptime.dismiss();
                clearstate();
                istimedown = true;
            }
        });
        DataInfoPoptimeAdapter timeadapter = new DataInfoPoptimeAdapter(this,timeDatas);
        lv_pop.setAdapter(timeadapter);
        // This restores the highlight of the last picked row. With nothing picked yet, row 0 is
        // highlighted.
        if (mpos.size()==0){
            timeadapter.setSelectedPosition(0);
        }else {
            Integer integer = mpos.get(0);
            timeadapter.setSelectedPosition(integer);
        }
        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                poptime.dismiss();
                clearstate();
                istimedown = true;
                tvNian.setText(timeDatas[i]);
                mpos.clear();
                mpos.add(i);
                // This maps the row back to the server code; for example, row 0 sends time=1. A
                // new request is then made with the current scope ids unchanged.
                time = i+1;
                getData();
            }
        });
    }
    /**
     * Opens on whichever side, department or staff, was used last. Both right-hand lists begin
     * with a "不限" row, so data sits one index lower than the row.
     */
    private void showScopePop(){
        View view = pviewscope.findViewById(R.id.view);
        left_lv = (ListView) pviewscope.findViewById(R.id.left_lv);
        right_lv = (ListView) pviewscope.findViewById(R.id.right_lv);
        popscope.setFocusable(false);/*不获取焦点*/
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
        final DataInfoPopscropleftAdapter adapter = new DataInfoPopscropleftAdapter(this,scopeDatas);
        left_lv.setAdapter(adapter);
        if (isdpart){
            adapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(this,mdeparts);
            right_lv.setAdapter(departAdapter);
            if (mdepartpos.size()==0){
                departAdapter.setSelectedPosition(0);
            }else{
                Integer integer = mdepartpos.get(0);
                departAdapter.setSelectedPosition(integer);
                // Scrolls the right list so the previously picked row is visible, not only
                // highlighted.
                right_lv.setSelection(integer);
            }
        }else {
            adapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(this,mstaffs);
            right_lv.setAdapter(staffAdapter);
            if (mstaffpos.size()==0){
                staffAdapter.setSelectedPosition(0);
            }else {
                Integer integer = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(integer);
                right_lv.setSelection(integer);
            }
        }
        right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                popscope.dismiss();
                clearstate();
                isscopedown = true;
                //第0项为“不限”，其余项对应数据下标i-1
                if (isdpart){
                    // Row 0 resets the header to the placeholder text and sends an empty id, so
                    // the request carries no department filter.
                    if (i==0){
                        tvScope.setText("范围");
                        depart_id = "";
                    }else {
                        tvScope.setText(mdeparts.get(i));
                        depart_id = mdepartdatas.get(i-1).getDepart_id();

                    }
                    // Picking a department drops any staff pick and to_user_id, so the next
                    // request filters by department alone.
                    mdepartpos.clear();
                    mdepartpos.add(i);
                    if (mstaffpos!=null){
                        mstaffpos.clear();
                    }
                    to_user_id="";
                    getData();
                }else {
                    // This mirrors the department branch. For example, staff row 2 picks
                    // mstaffdatas[1], clears depart_id and the department pick, then reloads.
                    if (i==0){
                        tvScope.setText("范围");
                        to_user_id = "";
                    }else {
                        tvScope.setText(mstaffs.get(i));
                        to_user_id = mstaffdatas.get(i-1).getUser_id();
                    }
                    mstaffpos.clear();
                    mstaffpos.add(i);
                    if (mdepartpos!=null){
                        mdepartpos.clear();
                    }
                    depart_id="";
                    getData();
                }
            }
        });
        // Switching sides only swaps the right adapter and flips isdpart. Ids and data stay
        // unchanged until a right-hand row is clicked.
        left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.changeSelected(i);
                if (i==0){
                    departAdapter = new DataInfoPopdepartAdapter(PlanStatisticActivity.this,mdeparts);
                    right_lv.setAdapter(departAdapter);
                    if (mdepartpos.size()==0){
                        departAdapter.setSelectedPosition(0);
                    }else {
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }
                    isdpart = true;
                }else if (i==1){
                    staffAdapter = new DataInfoPopstaffAdapter(PlanStatisticActivity.this,mstaffs);
                    right_lv.setAdapter(staffAdapter);
                    if (mstaffpos.size()==0){
                        staffAdapter.setSelectedPosition(0);
                    }else {
                        Integer integer = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(integer);
                    }
                    isdpart = false;
                }
            }
        });
        // Keeps the left highlight in step when the selection moves without a click.
        left_lv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                adapter.changeSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }
    /**
     * Replaced wholesale by getDepart's response; mdeparts holds the same names, shifted by the
     * leading "不限".
     */
    List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    /**
     * Requests the department list for the stored user and company. Only a "200" code fills the
     * lists; errors and other codes are ignored, leaving them empty.
     */
    private void getDepart(){
        Map<String,String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id",SharedPrefUtil.getCompID());
        OkHttpUtils.get().url("https://app.workhub.example/apis/data-board/son-depart").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String s, int i) {
                JSONObject jsonObject = JSONObject.parseObject(s);
                String code = jsonObject.getString("code");
                if (code.equals("200")){
                    String result = jsonObject.getString("result");
                    mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                    for (int j=0;j<mdepartdatas.size();j++){
                        String name = mdepartdatas.get(j).getName();
                        mdeparts.add(name);
                    }
                    // Inserting after the loop shifts every name by one. For example, departments
                    // A and B give ["不限", A, B], and clicking row 2 reads mdepartdatas.get(1),
                    // which is B.
                    mdeparts.add(0,"不限");
                }
            }
        });
    }
    /**
     * Works like getDepart but loads the staff list, whose entries supply user ids instead of
     * department ids.
     */
    private void getDepartson() {
        Map<String,String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id",SharedPrefUtil.getCompID());
        OkHttpUtils.get().url("https://app.workhub.example/apis/data-board/son-staff").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onResponse(String s, int i) {
                JSONObject jsonObject = JSONObject.parseObject(s);
                String code = jsonObject.getString("code");
                if (code.equals("200")){
                    String result = jsonObject.getString("result");
                    mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);
                    for (int j=0;j<mstaffdatas.size();j++){
                        String name = mstaffdatas.get(j).getName();
                        mstaffs.add(name);
                    }
                    mstaffs.add(0,"不限");
                }
            }
        });
    }

    /**
     * Shows a modal progress dialog and sends the current time code and scope ids; an empty id
     * means that filter is off. Each callback dismisses the dialog. A non-"200" code leaves the
     * old figures, list and chart in place.
     */
    private void getData() {
        final ProgressDialog dialog = ProgressDialog.show(PlanStatisticActivity.this, "", "加载中");
        Map<String,String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id",SharedPrefUtil.getCompID());
        params.put("time", time+"");
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils.get().url("http://app.workhub.example/apis/data-board/back-money-plan").params(params).build().execute(new StringCallback() {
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
                if (code.equals("200")){
                    JSONObject result = jsonObject.getJSONObject("result");
                    tvTotalprice.setText(result.getString("sum_yu_money"));
                    tvTargetprice.setText(result.getString("sum_finsh_money"));
                    // Shows the server's no_sum_money value as it is; no percentage is computed
                    // here.
                    tvCompercent.setText(result.getString("no_sum_money"));
                    // The new rows replace the old ones before the adapter and initchart use them,
                    // so the list and chart always show the same data.
                    list = JSON.parseArray(result.getString("list"), PlanStatisticEntity.ResultBean.ListBean.class);
                    PlanStatisticAdapter planStatisticAdapter = new PlanStatisticAdapter(PlanStatisticActivity.this,list);
                    lv.setAdapter(planStatisticAdapter);
                    initchart();
                }
            }
        });
    }
    /**
     * Each header tap toggles its own popup. Opening one also closes the other and marks it
     * closed, so its next tap opens it again.
     */
    @OnClick({R.id.rl_back, R.id.rl_nian, R.id.rl_scope})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_nian:
                // Both headers are reset first; the tapped one is then turned red with an up arrow
                // only when its popup is opening.
                clearstate();
                isscopedown = true;
                if (istimedown){
                    tvNian.setTextColor(getResources().getColor(R.color.red));
                    ivNian.setBackgroundResource(R.drawable.icon_shangjianotu);
                    showTimePop();
                    istimedown = false;
                    // This check runs after showTimePop, so at most one popup stays open.
                    if (popscope.isShowing()){
                        popscope.dismiss();
                    }
                }else {
                    poptime.dismiss();
                    tvNian.setTextColor(getResources().getColor(R.color.tv_color_03));
                    ivNian.setBackgroundResource(R.drawable.icon_xiajiantou);
                    istimedown = true;
                }
                break;
            case R.id.rl_scope:
                clearstate();
                istimedown = true;
                if (isscopedown){
                    tvScope.setTextColor(getResources().getColor(R.color.red));
                    ivScope.setBackgroundResource(R.drawable.icon_shangjianotu);
                    showScopePop();
                    isscopedown = false;
                    if (poptime.isShowing()){
                        poptime.dismiss();
                    }
                }else {
                    popscope.dismiss();
                    tvScope.setTextColor(getResources().getColor(R.color.tv_color_03));
                    ivScope.setBackgroundResource(R.drawable.icon_xiajiantou);
                    isscopedown = true;
                }
                break;
        }
    }

    /**
     * Only changes visuals; callers set istimedown and isscopedown themselves.
     */
    private void clearstate() {
        ivNian.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvNian.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivScope.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvScope.setTextColor(getResources().getColor(R.color.tv_color_03));
    }
}
