/*
 * Shows a returns-plan statistics screen: a summary of three totals, a per-month list and a
 * combined bar-and-line chart, filtered by a time period and by either one department or one staff
 * member. initView reads the starting filters from the launching Intent and fires three
 * independent requests: the department names, the staff names, and the statistics themselves. The
 * two name lists feed a drop-down popup anchored under the tab bar, which shows either the period
 * list (datePop) or a two-column scope picker (scorpPop). Every filter change updates the shared
 * fields time, depart_id and to_user_id and calls getData again, which rebuilds the list adapter
 * and the chart from the new response.
 */
package com.talvalor.office.activity.work.sell.data;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.talvalor.office.adapter.PlanStatisticAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.DataInfoPopDepartEntity;
import com.talvalor.office.entity.DataInfoPopStaffEntity;
import com.talvalor.office.entity.PlanStatisticEntity;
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
 * Both tabs share one popup and its two ListViews, and the flags below track which tab currently
 * has its popup open.
 */
public class PlanStatisticActivity extends BaseActivity {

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
     * Which popup content showPop builds: "0" is the period list and "1" is the scope picker.
     */
    private String ty = "0";
    /**
     * True while the period tab's arrow points down, that is, while its popup is not the one
     * shown; the next tap on the period tab opens it.
     */
    private boolean isdatedown = true;
    /**
     * Same meaning as isdatedown, but for the scope tab.
     */
    private boolean istypedown = true;
    private Solve7PopupWindow pop;
    private View pview;
    /**
     * lv1 is the left or only column; lv2 is the right column, used only by the scope picker and
     * hidden for the period list.
     */
    private ListView lv1, lv2;//popwindow的listview
    private DataInfoPopAdapter dataInfoPopAdapter;
    /**
     * A position p in this array corresponds to the server value time = p + 1, so the array's
     * order must match the server's numbering.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    private DataInfoPopscropleftAdapter scropAdapter;
    /**
     * Left column of the scope picker: index 0 selects the department list and index 1 selects the
     * staff list, which matches the meaning of isdpart.
     */
    private String[] scopeDatas = {"部门", "员工"};
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    private SharedPutils sp;
    /**
     * Holds at most one entry, the last chosen period index; when it is empty the period list
     * highlights index 2, matching the default time of 3.
     */
    private List<Integer> mpos = new ArrayList<>();
    /**
     * Last chosen row in the department column, counted in mdeparts positions, so 0 means the
     * inserted "no limit" row; cleared whenever a staff member is picked.
     */
    private List<Integer> mdepartpos = new ArrayList<>();
    /**
     * Last chosen row in the staff column, using the same position scheme; cleared whenever a
     * department is picked.
     */
    private List<Integer> mstaffpos = new ArrayList<>();
    /**
     * Parsed department entries in server order, with no "no limit" row, so entry i appears at
     * position i + 1 in mdeparts.
     */
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    /**
     * Display names for the department column: the server names plus a "no limit" label inserted
     * at index 0 once the response arrives.
     */
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    /**
     * Period code sent as the time parameter, in the range 1 to 8 so that timeDatas[time - 1]
     * stays in bounds.
     */
    private int time = 3;
    /**
     * An empty string means no department filter; only one of depart_id and to_user_id is
     * non-empty after a pick in the popup.
     */
    private String depart_id = "";
    private String to_user_id = "";
    private String depart_name = "";
    private String to_user_name = "";
    /**
     * Rows of the latest statistics response, shared by the list adapter and initchart; it stays
     * null until the first successful getData.
     */
    private List<PlanStatisticEntity.ResultBean.ListBean> list;
    /**
     * True when the scope picker's right column shows departments and false when it shows staff;
     * it persists between openings so the popup reopens on the same side.
     */
    private boolean isdpart=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_planstatistic_activity);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Builds the popup once and reuses it for both tabs; only the adapters and listeners on lv1
     * and lv2 change when the popup is shown.
     */
    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("回款计划统计");
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        mchart.setNoDataText("");
        // Requires the launching Intent to carry extras with an int time from 1 to 8; a missing
        // time reads as 0 and would index timeDatas at -1.
        Bundle b = getIntent().getExtras();
        time = b.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        depart_id = b.getString("depart_id");
        to_user_id = b.getString("to_user_id");
        depart_name = b.getString("depart_name");
        to_user_name = b.getString("to_user_name");
        // When both names are present, the staff name is written second, so it is the one shown on
        // the scope tab.
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }
        // The three requests run concurrently and in no fixed order; getData uses only the Intent
        // filters, so it does not wait for the two name lists.
        getDepart();
        getDepartson();
        getData();
    }

    /**
     * Loads the department names for the scope picker, adding to mdeparts so that position 0 is
     * "no limit" and position i is department i - 1.
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("https://app.office.example/apis/data-board/son-depart")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (JSONObject.parseObject(response).getString("code").equals("200")) {
                            String string = JSONObject.parseObject(response).getString("result");
                            // Replaces mdepartdatas, while the loop appends to mdeparts, so both
                            // lists line up only if this response is handled once.
                            mdepartdatas = JSON.parseArray(string, DataInfoPopDepartEntity.ResultBean.class);
                            for (int i = 0; i < mdepartdatas.size(); i++) {
                                String name = mdepartdatas.get(i).getName();
                                mdeparts.add(name);
                            }
                            // The "no limit" row is inserted after the loop; for three departments
                            // A, B, C, mdeparts becomes [no limit, A, B, C].
                            mdeparts.add(0, "不限");
                        }
                    }
                });
    }

    /**
     * Loads the staff names for the scope picker, with the same layout as getDepart: "no limit" at
     * position 0, then staff member i at position i + 1.
     */
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils
                .get()
                .url("https://app.office.example/apis/data-board/son-staff")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (JSONObject.parseObject(response).getString("code").equals("200")) {
                            String string = JSONObject.parseObject(response).getString("result");
                            mstaffdatas = JSON.parseArray(string, DataInfoPopStaffEntity.ResultBean.class);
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
     * Requests the statistics for the current time, depart_id and to_user_id, then refreshes the
     * summary, the list and the chart. A wait dialog stays up until either callback dismisses it.
     */
    private void getData() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // time is an int, so it is concatenated to a string because the request parameters are
        // String-to-String.
        params.put("time", time + "");
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils
                .get()
                .url("http://app.office.example/apis/data-board/back-money-plan")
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
                        // Only a code of "200" updates the screen; any other code closes the
                        // dialog and leaves the previous data in place.
                        String code = JSONObject.parseObject(response).getString("code");
                        try {
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                //主界面布局
                                tvTotalprice.setText(result.getString("sum_yu_money"));
                                tvTargetprice.setText(result.getString("sum_finsh_money"));
                                tvCompercent.setText(result.getString("no_sum_money"));
                                String list1 = result.getString("list");
                                // list is reassigned here, before initchart runs, because
                                // initchart reads the same field.
                                list = JSON.parseArray(list1, PlanStatisticEntity.ResultBean.ListBean.class);
                                lv.setAdapter(new PlanStatisticAdapter(context, list));
                                // Runs inside the try, so a number string that fails to parse
                                // while the chart is built shows the server-error toast instead of
                                // crashing.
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
     * Builds the chart from list, with one x position per row: the month labels on the x axis, the
     * expected amount as a line and the completed amount as bars. It is called again after every
     * successful getData and replaces the chart's data each time.
     */
    private void initchart() {
        mchart.setDescription("");
        mchart.setDrawGridBackground(false);
        mchart.setTouchEnabled(true);
        mchart.setDragEnabled(true);
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true);
        mchart.setScaleYEnabled(false);
        mchart.setPinchZoom(false);
        mchart.setDoubleTapToZoomEnabled(true);
        mchart.setHighlightPerDragEnabled(true);
        mchart.setHighlightPerTapEnabled(false);
        // Horizontal zoom is capped at 4x and vertical zoom is off, so the user can only stretch
        // and scroll along the months.
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        // Resets any zoom left over from earlier data before the new data is set.
        mchart.fitScreen();
        // Bars are drawn first and the line second, so the line sits on top of the bars.
        mchart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.LINE,

        });
        //X轴
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(0xff333333);
        xAxis.setTextSize(14);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xffe5e5e5);
        xAxis.setSpaceBetweenLabels(6);
        xAxis.setAvoidFirstLastClipping(true);
        //右侧的Y轴
        mchart.getAxisRight().setEnabled(false);
        //左边的Y轴
        YAxis axisleft = mchart.getAxisLeft();
        axisleft.setDrawGridLines(false);
        axisleft.setDrawAxisLine(false);
        axisleft.setTextSize(14);
        axisleft.setTextColor(0xff333333);
        axisleft.setStartAtZero(true);
        // Forces exactly four evenly spaced labels on the left axis, starting at zero because of
        // the setStartAtZero call above.
        axisleft.setLabelCount(4, true);
        axisleft.setDrawGridLines(true);
        axisleft.setGridLineWidth(0.5f);
        axisleft.setGridColor(0xffe5e5e5);
        Legend ld = mchart.getLegend();
        ld.setTextColor(0xffaaaaaa);
        ld.setTextSize(14);
        ld.setXEntrySpace(20f);
        ld.setFormToTextSpace(10f);
        ld.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        ld.setFormSize(14f);
        // The x labels come from each row's month string, in list order; the same index i is used
        // as the x index of both entries below.
        List<String> xVals = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            xVals.add(list.get(i).getMonth());
        }
        //曲线
        List<Entry> yVals = new ArrayList<>();
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // In this chart API the first Entry argument is the y value and the second is the x
            // index, so x here holds the expected amount for row i.
            float x = Float.parseFloat(list.get(i).getYu_money());
            Entry entry = new Entry(x, i);
            yVals.add(entry);
            float y1 = Float.parseFloat(list.get(i).getFinsh_money());
            // A non-numeric finsh_money or yu_money string throws NumberFormatException here,
            // which reaches the catch in getData.
            BarEntry barEntry1 = new BarEntry(y1, i);
            yVals1.add(barEntry1);
        }
        LineDataSet line = new LineDataSet(yVals, "预计成交金额");
        line.setLineWidth(1.5f);
        line.setCircleSize(2.5f);
        line.setCircleColor(0xff94d300);
        line.setColor(0xff94d300);
        line.setHighlightEnabled(false);
        line.setDrawValues(false);
        LineData linedata = new LineData(xVals, line);
        //柱状图
        BarDataSet set1 = new BarDataSet(yVals1, "已成交金额");
        set1.setDrawValues(false);
        set1.setColor(0xffffb03a);
        set1.setHighlightEnabled(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Half of each slot is left as space, so each bar fills half the width given to one month.
        set1.setBarSpacePercent(50f);
        BarData data1 = new BarData(xVals, set1);
        // The combined data shares the same xVals as both children, so the line points and bars
        // line up by index.
        CombinedData data = new CombinedData(xVals);
        data.setData(linedata);
        data.setData(data1);
        mchart.setData(data);
        mchart.setExtraTopOffset(30f);
        mchart.setExtraBottomOffset(10f);
        // Shows at most four months at a time; with 12 rows the user drags to see the rest, and
        // with 3 rows all of them fit.
        mchart.setVisibleXRangeMaximum(4f);
        mchart.invalidate();
    }

    /**
     * Shows the shared popup under the tab bar and fills it for the tab named by ty. The popup
     * itself is not focusable and not touchable outside, so taps on the dim area go to dview,
     * whose listener closes the popup and resets both tab flags.
     */
    private void showPop(String ty) {
        View dview = pview.findViewById(R.id.dview);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        // A background drawable is set so the popup window handles its own touch area; the visible
        // dim area is dview inside pview.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        if (ty.equals("0")) {
            datePop();
        } else if (ty.equals("1")) {
            scorpPop();
        }
        //点击遮罩关闭弹窗
        dview.setOnClickListener(new View.OnClickListener() {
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
     * Fills lv1 with the eight periods and hides lv2. Picking a period stores its index, sets time
     * to index + 1 (for example, index 5 gives time 6), closes the popup and reloads the data.
     */
    private void datePop() {
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        // With no previous pick, index 2 is highlighted, which matches the default time of 3.
        if (mpos.size() == 0) {
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            int pos = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(pos);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                mpos.clear();
                mpos.add(position);
                tvDate.setText(timeDatas[position]);
                time = position + 1;
                pop.dismiss();
                clearstate();
                isdatedown = true;
                // Only the period changes here; depart_id and to_user_id keep their current
                // values, so the scope filter carries over.
                getData();
            }
        });
    }

    /**
     * Builds the two-column scope picker: lv1 switches between departments and staff, and lv2
     * lists the names of the chosen side. Picking a name sets one filter, clears the other, and
     * reloads.
     */
    private void scorpPop() {
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        // Opens on the side that was used last, with the stored row highlighted and scrolled into
        // view.
        if (isdpart) {
            //部门
            scropAdapter.changeSelected(0);

            departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
            lv2.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                int pos = mdepartpos.get(0);
                departAdapter.setSelectedPosition(pos);
                lv2.setSelection(pos);
            }
        } else {
            //员工
            scropAdapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
            lv2.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
                staffAdapter.setSelectedPosition(0);
            } else {
                int pos = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(pos);
                lv2.setSelection(pos);
            }
        }
        // Positions in lv2 include the "no limit" row, so the entity for position p is at p - 1;
        // for example, tapping position 2 reads mdepartdatas.get(1).
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (isdpart) {
                    //部门
                    if (position == 0) {
                        // The "no limit" row clears the department filter and leaves the server to
                        // use its default scope.
                        tvType.setText("不限");
                        depart_id = "";
                        depart_name = "";
                    } else {
                        tvType.setText(mdeparts.get(position));
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                        depart_name = mdepartdatas.get(position - 1).getName();
                    }
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    if (mstaffpos != null) {
                        mstaffpos.clear();
                    }
                    // Picking a department always drops any staff filter, so the request carries
                    // at most one of the two IDs.
                    to_user_id = "";
                    to_user_name = "";
                } else {
                    if (position == 0) {
                        //员工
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
                    // The mirror case: picking a staff member clears the department selection and
                    // the department ID.
                    if (mdepartpos != null) {
                        mdepartpos.clear();
                    }
                    depart_id = "";
                    depart_name = "";
                }
                // Both tab labels go back to the closed style and the popup is dismissed before
                // the new request starts.
                clearstate();
                clearpopstate();
                getData();
            }
        });
        // Switching sides in the left column only swaps the lv2 adapter and isdpart; no filter
        // changes and no request is sent until a name is picked.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                scropAdapter.changeSelected(position);
                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
                    lv2.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    } else {
                        int pos = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(pos);
                    }
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
                    lv2.setAdapter(staffAdapter);
                    if (mstaffpos.size() == 0) {
                        staffAdapter.setSelectedPosition(0);
                    } else {
                        int pos = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(pos);
                    }
                    isdpart = false;
                }
            }
        });
        // Keeps the left column's highlight in step with selection changes that are not taps, such
        // as keyboard or trackball focus.
        lv1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                scropAdapter.changeSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Resets both tab arrows and label colours to the closed look; the open/closed flags are
     * handled separately by the callers.
     */
    private void clearstate() {
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * Closes the popup and marks both tabs closed, so the next tap on either tab opens it again.
     */
    private void clearpopstate() {
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    /**
     * Each tab works as a toggle. Tapping the open tab closes the popup, while tapping the other
     * tab while the popup is showing swaps its content in place instead of showing it again.
     */
    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // While the popup is open, the back button in the title bar only closes it; the
                // Activity finishes only when nothing is open.
                if (pop.isShowing()) {
                    clearpopstate();
                    clearstate();
                } else {
                    finish();
                }
                break;
            case R.id.rl_date:
                ty = "0";
                clearstate();
                // Marks the other tab closed, since the shared popup can show only one tab's
                // content at a time.
                istypedown = true;
                if (isdatedown) {
                    // The popup may already be open for the scope tab; in that case only the
                    // content is rebuilt for the period list.
                    if (pop.isShowing()) {
                        datePop();
                    } else {
                        showPop(ty);
                    }
                    // The period tab is now open, so its arrow flips up and its label takes the
                    // theme colour.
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
                // Same toggle logic as the period tab, applied to the scope picker.
                isdatedown = true;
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
     * The system back key follows the same rule as the title-bar back button: close the popup
     * first, and leave the screen only when it is not showing.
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
