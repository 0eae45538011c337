/*
 * Shows a sales target completion report: totals for finished money, target money and percent, a
 * per-month list, and a combined chart that draws target money as a line over finished money as
 * bars. Start-up reads the time range and the department or staff filter from the launching
 * intent. It then sends three asynchronous GET requests: two fill the department and staff name
 * lists for the filter popup, and getData loads the report and calls initchart. One shared popup
 * with two list views serves both the time picker (datePop) and the scope picker (scorpPop), while
 * isdatedown and istypedown track which header row is open. Every selection updates time,
 * depart_id or to_user_id and reloads through getData.
 */
package com.talvalor.office.activity.work.sell.data;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.adapter.DataInfoPopdepartAdapter;
import com.talvalor.office.adapter.DataInfoPopscropleftAdapter;
import com.talvalor.office.adapter.DataInfoPopstaffAdapter;
import com.talvalor.office.adapter.SalesStatementAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.DataInfoPopDepartEntity;
import com.talvalor.office.entity.DataInfoPopStaffEntity;
import com.talvalor.office.entity.SalesStatementEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.Solve7PopupWindow;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 销售目标完成率
 */

public class SalesStatementActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.iv_date)
    ImageView ivDate;
    @Bind(R.id.rl_date)
    RelativeLayout rlDate;
    @Bind(R.id.tv_type)
    TextView tvType;
    @Bind(R.id.iv_type)
    ImageView ivType;
    @Bind(R.id.rl_type)
    RelativeLayout rlType;
    @Bind(R.id.ll_tab)
    LinearLayout llTab;
    @Bind(R.id.mchart)
    CombinedChart mchart;
    @Bind(R.id.tv_totalprice)
    TextView tvTotalprice;
    @Bind(R.id.tv_targetprice)
    TextView tvTargetprice;
    @Bind(R.id.tv_compercent)
    TextView tvCompercent;
    @Bind(R.id.lv)
    mListView lv;
    /**
     * Supplies the user and company ids sent with every request.
     */
    private SharedPutils sp;
    /**
     * A single popup is reused for both filters: showPop anchors it under llTab, and datePop or
     * scorpPop refill its lists.
     */
    private Solve7PopupWindow pop;
    private View pview;

    /**
     * Index i pairs with the request code time = i + 1, so these 8 labels cover codes 1 through 8.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    /**
     * Left column of the scope popup: index 0 selects the department list and index 1 the staff
     * list, matching isdpart.
     */
    private String[] scopeDatas = {"部门", "员工"};
    private DataInfoPopAdapter dataInfoPopAdapter;
    private DataInfoPopscropleftAdapter scropAdapter;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * Holds at most one index, the last chosen time row; empty means nothing has been chosen yet.
     * mdepartpos and mstaffpos follow the same one-element pattern, and a choice in one of them
     * clears the other.
     */
    private List<Integer> mpos = new ArrayList<>();
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    /**
     * Parsed department records. mdeparts holds their names shifted by one, because index 0 is the
     * catch-all entry, so list position p maps to mdepartdatas.get(p - 1).
     */
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    private ListView lv1;
    private ListView lv2;
    /**
     * 1-based time-range code sent to the server; initView overwrites this default from the
     * intent.
     */
    private int time = 3;
    /**
     * An empty string means no department filter. After any popup choice, at most one of depart_id
     * and to_user_id is non-empty, because each choice clears the other.
     */
    private String depart_id = "";
    private String to_user_id = "";
    private String depart_name = "";
    private String to_user_name = "";
    /**
     * True while the scope popup's right column shows departments. It decides both which list
     * scorpPop loads and how a tap in lv2 is read.
     */
    private boolean isdpart = true;
    /**
     * Per-month rows from the last successful getData. initchart reads this list directly, so it
     * must be assigned before initchart runs.
     */
    private List<SalesStatementEntity.ResultBean.ListBean> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_salesstatement_activity);
        // Binding has to follow setContentView so the ids resolve, and it has to precede initView,
        // which uses the bound views at once.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("销售目标完成率");
        // pview is inflated once with no parent and kept, so lv1, lv2 and the dim area are the
        // same views each time the popup opens.
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        // An empty no-data text keeps the chart blank until the report response calls initchart.
        mchart.setNoDataText("");
        Bundle extras = getIntent().getExtras();
        // The launcher's time value is 1-based: time 3 shows the label timeDatas[2].
        time = extras.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        // When both names are present the staff name is shown, because it is written second.
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }
        // The three requests are asynchronous with no fixed order. The filter name lists are
        // filled only when their own responses arrive.
        getDepart();
        getDepartson();
        getData();
    }

    /**
     * Loads the departments for the scope popup. On code "200" it parses result into mdepartdatas
     * and appends each name to mdeparts.
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("https://api.workboard.example/apis/data-board/son-depart")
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
                            for (int i = 0; i < mdepartdatas.size(); i++) {
                                String name = mdepartdatas.get(i).getName();
                                mdeparts.add(name);
                            }
                            // Inserting after the loop shifts every name by one, so record k sits
                            // at position k + 1; the lv2 click handler undoes this with position -
                            // 1.
                            mdeparts.add(0, "不限");
                        }
                    }
                });
    }

    /**
     * Same flow as getDepart, but for staff: it fills mstaffdatas and mstaffs, again with the
     * catch-all entry at index 0.
     */
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("https://api.workboard.example/apis/data-board/son-staff")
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
                            for (int i = 0; i < mstaffdatas.size(); i++) {
                                String name = mstaffdatas.get(i).getName();
                                mstaffs.add(name);
                            }
                            mstaffs.add(0, "不限");
                        }
                    }
                });
    }

    /**
     * Reloads the report with the current time, depart_id and to_user_id; every filter change ends
     * by calling it. Both callbacks dismiss the wait dialog before doing anything else.
     */
    private void getData() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // Concatenation sends the int code as its decimal string, e.g. time 3 goes out as "3".
        params.put("time", "" + time);
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils
                .get()
                .url("https://api.workboard.example/apis/data-board/sale-table")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        String code = JSONObject.parseObject(response).getString("code");
                        // Any exception while reading fields, parsing list or building the chart
                        // lands in the catch and shows the server-error toast. This includes an
                        // amount that Float.parseFloat rejects.
                        try {
                            // Codes other than "200" do nothing here, leaving the previous totals,
                            // list and chart on screen.
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                tvTotalprice.setText(result.getString("sum_finsh_money"));
                                tvTargetprice.setText(result.getString("sum_target_money"));
                                tvCompercent.setText(result.getString("percent"));
                                list = JSON.parseArray(result.getString("list"), SalesStatementEntity.ResultBean.ListBean.class);
                                // Each reload replaces the adapter with a new one built from the
                                // fresh list.
                                lv.setAdapter(new SalesStatementAdapter(context, list));
                                // Called only after list is assigned, because initchart reads list
                                // directly.
                                initchart();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Configures the chart and fills it from list. It runs on every reload, reapplying the same
     * settings before it replaces the data.
     */
    private void initchart() {
        mchart.setDescription("");
        mchart.setDrawGridBackground(false);
        mchart.setTouchEnabled(true);
        mchart.setDragEnabled(true);
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true);
        // Only horizontal zoom is allowed, capped at 4x by setMaximumScaleX below.
        mchart.setScaleYEnabled(false);
        mchart.setPinchZoom(false);
        mchart.setDoubleTapToZoomEnabled(true);
        mchart.setHighlightPerDragEnabled(true);
        mchart.setHighlightPerTapEnabled(false);
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        // Resets any zoom and scroll left from the previous load before the new data is set.
        mchart.fitScreen();
        // 设置自定义绘画顺序
        mchart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        //X轴设置---------------------
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(0xff333333);
        xAxis.setTextSize(14f);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xffe5e5e5);
        xAxis.setSpaceBetweenLabels(6);
        // Keeps the first and last month labels inside the chart edges instead of clipping them.
        xAxis.setAvoidFirstLastClipping(true);
        //y轴右侧设置-----------------------
        mchart.getAxisRight().setEnabled(false);
        //y轴左侧设置---------------------
        YAxis axisLeft = mchart.getAxisLeft();
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextSize(14f);
        axisLeft.setTextColor(0xff333333);
        // The left axis starts at zero and shows exactly 4 labels, because the second argument
        // forces that count. The right axis is disabled, so all values read against this one.
        axisLeft.setStartAtZero(true);
        axisLeft.setLabelCount(4, true);
        // This turns grid lines back on after the earlier false, so the only grid drawn is the
        // horizontal left-axis lines; the x axis has its grid off.
        axisLeft.setDrawGridLines(true);
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setGridColor(0xffe5e5e5);
        //图例设置
        Legend legend = mchart.getLegend();
        legend.setTextColor(0xffaaaaaa);
        legend.setTextSize(14f);
        legend.setXEntrySpace(20f);
        legend.setFormToTextSpace(10f);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setFormSize(14f);
        // Each list row i gives one x label, its month, and one x index that the line entry and
        // the bar entry share.
        List<String> xVals = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            xVals.add(list.get(i).getMonth());
        }
        List<Entry> yVals1 = new ArrayList<>();
        ArrayList<BarEntry> yVals2 = new ArrayList<>();
        // Both amounts arrive as strings and are parsed row by row. For example, row 0 with target
        // "5000" and finished "3200" yields Entry(5000, 0) on the line and BarEntry(3200, 0) as a
        // bar.
        for (int i = 0; i < list.size(); i++) {
            float val = Float.parseFloat(list.get(i).getTarget_money());
            yVals1.add(new Entry(val, i));
            float val2 = Float.parseFloat(list.get(i).getFinsh_money());
            yVals2.add(new BarEntry(val2, i));
        }
        LineDataSet set1 = new LineDataSet(yVals1, "目标金额");
        set1.setLineWidth(1.5f);
        set1.setCircleSize(2.5f);
        set1.setCircleColor(0xff94d300);
        set1.setColor(0xff94d300);
        set1.setHighlightEnabled(false);
        set1.setDrawValues(false);
        // The line data, bar data and combined data all receive the same xVals, so points and bars
        // line up by index.
        LineData lineData = new LineData(xVals, set1);
        BarDataSet set2 = new BarDataSet(yVals2, "完成金额");
        set2.setDrawValues(false);
        set2.setColor(0xffffb03a);
        set2.setHighlightEnabled(false);
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setBarSpacePercent(50f);
        BarData barData = new BarData(xVals, set2);
        CombinedData data = new CombinedData(xVals);
        data.setData(lineData);
        data.setData(barData);
        // setData replaces the whole combined data, so rows from an earlier load do not remain
        // after a reload.
        mchart.setData(data);
        mchart.setExtraTopOffset(30f);
        mchart.setExtraBottomOffset(10f);
        // At most 4 months are visible at once, and longer lists are reached by dragging; 12 rows
        // show 4 at a time. The call comes after setData, which supplies the x range this limit is
        // measured against.
        mchart.setVisibleXRangeMaximum(4);
        mchart.invalidate();

    }

    /**
     * Opens the shared popup below the filter row llTab, then fills it for type "0" (time) or "1"
     * (scope).
     */
    private void showPop(String type) {
        View view = pview.findViewById(R.id.dview);
        // The popup is neither focusable nor closed by outside touches. It closes through the dim
        // area, a header row or back, and each of those also resets the header state.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        if (type.equals("0")) {
            datePop();
        } else if (type.equals("1")) {
            scorpPop();
        }
        // Tapping the dim area dview closes the popup and resets both arrows and both open flags,
        // since either filter may have been the open one.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                clearstate();
                isdatedown = true;
                istypedown = true;
            }
        });
    }

    /**
     * Fills lv1 alone with the time labels and hides lv2, which only the scope picker uses.
     */
    private void datePop() {
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        // With no earlier choice, the row at index 2 is highlighted; otherwise the position stored
        // in mpos is.
        if (mpos.size() == 0) {
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            Integer pos = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(pos);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen index and maps it to the 1-based time code, e.g. position 5
                // gives label timeDatas[5] and time 6. It then closes the popup, resets the header
                // and reloads.
                mpos.clear();
                mpos.add(position);
                tvDate.setText(timeDatas[position]);
                time = position + 1;
                pop.dismiss();
                clearstate();
                // Resetting isdatedown makes the next tap on rl_date open the popup instead of
                // trying to close it.
                isdatedown = true;
                getData();
            }
        });
    }

    /**
     * Two-column scope picker: lv1 lists the two scopes, and lv2 lists the departments or staff
     * for the scope isdpart names. The last stored choice is highlighted and scrolled to.
     */
    private void scorpPop() {
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        // With no stored choice, the catch-all entry at index 0 is highlighted.
        if (isdpart) {
            scropAdapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
            lv2.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                Integer pos = mdepartpos.get(0);
                departAdapter.setSelectedPosition(pos);
                lv2.setSelection(pos);
            }
        } else {
            scropAdapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
            lv2.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
                staffAdapter.setSelectedPosition(0);
            } else {
                Integer pos = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(pos);
                lv2.setSelection(pos);
            }
        }
        // A choice in one scope clears the other scope's id, name and stored position, so the
        // request carries at most one filter. Position 0 also clears the current scope's own
        // filter.
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isdpart) {
                    if (position == 0) {
                        tvType.setText("不限");
                        depart_id = "";
                        depart_name = "";
                    } else {
                        tvType.setText(mdeparts.get(position));
                        // position - 1 undoes the catch-all entry at index 0, so tapping position
                        // 3 reads mdepartdatas.get(2).
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                        depart_name = mdepartdatas.get(position - 1).getName();
                    }
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    if (mstaffpos != null) {
                        mstaffpos.clear();
                    }
                    to_user_id = "";
                    to_user_name = "";
                } else {
                    if (position == 0) {
                        tvType.setText("不限");
                        to_user_id = "";
                        to_user_name = "";
                    } else {
                        tvType.setText(mstaffs.get(position));
                        to_user_id = mstaffdatas.get(position - 1).getUser_id();
                        to_user_name = mstaffdatas.get(position - 1).getName();
                    }
                    mstaffpos.clear();
                    mstaffpos.add(position);
                    if (mdepartpos != null) {
                        mdepartpos.clear();
                    }
                    depart_id = "";
                    depart_name = "";
                }
                // Resets the header look, closes the popup and marks both headers closed before
                // reloading with the new filter.
                clearstate();
                clearpopstate();
                getData();
            }
        });
        // Switching scope only swaps the right-hand list and sets isdpart. No filter value changes
        // and nothing reloads until a row in lv2 is tapped.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scropAdapter.changeSelected(position);
                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
                    lv2.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer pos = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(pos);
                    }
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
                    lv2.setAdapter(staffAdapter);
                    if (mstaffpos.size() == 0) {
                        staffAdapter.setSelectedPosition(0);
                    } else {
                        Integer pos = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(pos);
                    }
                    isdpart = false;
                }
            }
        });
        // Keeps the scope highlight in step when lv1's selection changes without a tap, such as by
        // key navigation.
        lv1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                scropAdapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    //清除状态
    private void clearstate() {
        // Returns both header rows to the closed look. It changes only views, not the open flags
        // or the popup.
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    //清除pop状态
    private void clearpopstate() {
        // Closes the popup and marks both headers as closed, so the next tap on either one opens
        // it.
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    /**
     * Last requested popup type, "0" for time or "1" for scope, passed on to showPop.
     */
    private String ty = "0";
    /**
     * True means the matching header is closed and its next tap opens the popup; false means it is
     * open and its next tap closes it.
     */
    private boolean isdatedown = true;
    private boolean istypedown = true;

    /**
     * Handles the three bound rows by id. rl_back closes an open popup first and finishes the
     * activity only when none is showing.
     */
    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                if (pop.isShowing()) {
                    clearpopstate();
                    clearstate();
                } else {
                    finish();
                }
                break;
            case R.id.rl_date:
                // Tapping one header always marks the other as closed. So moving from the scope
                // header to the date header while the popup is open refills it through datePop
                // instead of reopening it.
                ty = "0";
                clearstate();
                istypedown = true;
                if (isdatedown) {
                    if (pop.isShowing()) {
                        datePop();
                    } else {
                        showPop(ty);
                    }
                    // Once open, the date header shows the up arrow and the theme colour. A second
                    // tap takes the else branch, closes the popup and restores the closed look.
                    isdatedown = false;
                    ivDate.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvDate.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    pop.dismiss();
                    isdatedown = true;
                    clearstate();
                }
                break;
            case R.id.rl_type:
                ty = "1";
                clearstate();
                isdatedown = true;
                // Mirrors the date branch for the scope popup, refilling through scorpPop when the
                // popup is already open from the date header.
                if (istypedown) {
                    if (pop.isShowing()) {
                        scorpPop();
                    } else {
                        showPop(ty);
                    }
                    istypedown = false;
                    ivType.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvType.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    pop.dismiss();
                    istypedown = true;
                    clearstate();
                }
                break;
        }
    }

    /**
     * Follows the same rule as rl_back: an open popup is closed first, and the default back
     * behaviour runs only when none is showing.
     */
    @Override
    public void onBackPressed() {
        if (pop.isShowing()) {
            clearpopstate();
            clearstate();
        } else {
            super.onBackPressed();
        }
    }
}
