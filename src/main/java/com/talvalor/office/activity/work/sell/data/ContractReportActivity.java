/*
 * Shows a contract report for one time period, optionally narrowed to a single department or a
 * single staff member, as two totals, a list and a line chart. Start-up reads the period and any
 * filter from the launching intent, loads the department and staff choices for the filter popup,
 * and fetches the report. Two tab headers share one popup: the date tab fills it with period
 * labels, and the scope tab fills it with a scope list plus a department or staff list. Each pick
 * updates time, depart_id or to_user_id and calls getData again. The department and staff filters
 * exclude each other, so picking one clears the other's id, name and remembered position.
 */
package com.talvalor.office.activity.work.sell.data;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.talvalor.office.R;
import com.talvalor.office.adapter.ContractReportAdapter;
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.adapter.DataInfoPopdepartAdapter;
import com.talvalor.office.adapter.DataInfoPopscropleftAdapter;
import com.talvalor.office.adapter.DataInfoPopstaffAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.ContractReportEntity;
import com.talvalor.office.entity.DataInfoPopDepartEntity;
import com.talvalor.office.entity.DataInfoPopStaffEntity;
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

public class ContractReportActivity extends BaseActivity {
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
    LineChart mchart;
    @Bind(R.id.tv_totalprice)
    TextView tvTotalprice;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.lv)
    mListView lv;
    /**
     * Popup content selector passed to showPop: "0" fills it with the date list, "1" with the
     * scope lists.
     */
    private String ty = "0";
    /**
     * True while the date tab is collapsed, so the next tap on it opens the popup; false while its
     * popup content is shown.
     */
    private boolean isdatedown = true;
    /**
     * Same meaning as isdatedown, for the scope tab.
     */
    private boolean istypedown = true;
    private String[] timeDatas = new String[]{"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    private String[] scopeDatas = new String[]{"部门", "员工"};
    /**
     * Holds at most one entry, the last picked index into timeDatas; empty means no pick yet.
     */
    private List<Integer> mpos = new ArrayList<>();
    /**
     * Last picked index into mdeparts, which counts the index-0 entry, so the matching
     * mdepartdatas index is one less.
     */
    private List<Integer> mdepartpos = new ArrayList<>();
    /**
     * Last picked index into mstaffs, offset by one from mstaffdatas like mdepartpos.
     */
    private List<Integer> mstaffpos = new ArrayList<>();
    private SharedPutils sp;
    private DataInfoPopstaffAdapter staffAdapter;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopscropleftAdapter scropAdapter;
    private DataInfoPopAdapter dataInfoPopAdapter;
    private Solve7PopupWindow pop;
    private View pview;
    private ListView lv1, lv2;
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    /**
     * Display names with an extra entry inserted at index 0 after loading, so entry i+1 names
     * mdepartdatas item i.
     */
    private List<String> mdeparts = new ArrayList<>();
    /**
     * Staff display names, offset by one from mstaffdatas in the same way.
     */
    private List<String> mstaffs = new ArrayList<>();
    private List<ContractReportEntity.ResultBean.ListBean> mDatas;
    /**
     * Period code sent to the server, always timeDatas index plus one, so its range is 1 to 8.
     */
    private int time = 3;
    /**
     * Empty means no department filter; a department pick in the popup empties to_user_id, and a
     * staff pick empties this.
     */
    private String depart_id = "";
    private String to_user_id = "";
    private String depart_name = "";
    private String to_user_name = "";
    /**
     * Chooses which list fills the right column of the scope popup: true for departments, false
     * for staff.
     */
    private boolean isdpart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_contractreport_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("合同报表");
        // The popup view is inflated once and reused; lv1 is its left column and lv2 its right.
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        mchart.setNoDataText("");
        Bundle bundle = getIntent().getExtras();
        // The period arrives as a code, and its label is at code minus one: time 3 shows
        // timeDatas[2].
        time = bundle.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        depart_id = bundle.getString("depart_id");
        to_user_id = bundle.getString("to_user_id");
        depart_name = bundle.getString("depart_name");
        to_user_name = bundle.getString("to_user_name");
        // When both names are present, the staff name wins because it is set second.
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }
        // The three requests run concurrently, so the popup lists stay empty if the scope tab is
        // opened before their responses arrive.
        getDepart();
        getDepartson();

        getData();
    }

    /**
     * Loads department choices into mdepartdatas and mdeparts; errors are ignored, leaving only
     * empty lists.
     */
    private void getDepart() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("https://app.workhub.example/apis/data-board/son-depart")
                .params(map)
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
                            // Names are appended first and the index-0 entry is inserted last,
                            // which creates the one-place offset the popup click handler relies
                            // on.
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
     * Loads staff choices into mstaffdatas and mstaffs, the same way getDepart loads departments.
     */
    private void getDepartson() {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("https://app.workhub.example/apis/data-board/son-staff")
                .params(map)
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
     * Fetches the report for the current time, depart_id and to_user_id, then refreshes the
     * totals, list and chart; both callbacks close the wait dialog.
     */
    private void getData() {
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        map.put("time", time + "");
        // Both filter ids are always sent, as empty strings when unset.
        map.put("depart_id", depart_id);
        map.put("to_user_id", to_user_id);
        OkHttpUtils.get().url("http://app.workhub.example/apis/data-board/contract-table")
                .params(map)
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
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            // Any other code only closes the dialog, leaving the previous totals,
                            // list and chart on screen.
                            if (code.equals("200")) {
                                JSONObject object = JSONObject.parseObject(response).getJSONObject("result");
                                tvTotalprice.setText(object.getString("sum_price"));
                                tvCount.setText(object.getString("sum_count"));
                                // initchart reads mDatas, so it must run after this parse.
                                mDatas = JSON.parseArray(object.getString("list"), ContractReportEntity.ResultBean.ListBean.class);
                                lv.setAdapter(new ContractReportAdapter(context, mDatas));
                                initchart();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }

                    }
                });

    }

    /**
     * Configures the chart and builds one line from mDatas; it runs after every successful fetch,
     * so all settings are reapplied each time.
     */
    private void initchart() {
        //隐藏数据描述
        mchart.setDescription("");
        //是否绘制网格背景
        mchart.setDrawGridBackground(false);
        //设置触控监听
        mchart.setTouchEnabled(true);
        //设置x,y轴的拖动事件
        mchart.setDragEnabled(true);
        //设置缩放
        mchart.setScaleEnabled(true);
        //设置x轴缩放
        mchart.setScaleXEnabled(true);
        //设置y轴缩放
        mchart.setScaleYEnabled(false);
        //禁用双指等比缩放
        mchart.setPinchZoom(false);
        //是否能双击放大
        mchart.setDoubleTapToZoomEnabled(true);
        //拖动时高亮显示
        mchart.setHighlightPerDragEnabled(true);
        //点击时不高亮显示
        mchart.setHighlightPerTapEnabled(false);
        //设置最大放大
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        //适配屏幕
        mchart.fitScreen();
        //获取X轴
        XAxis xAxis = mchart.getXAxis();
        //设置X轴线位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //是否绘制X轴网格线
        xAxis.setDrawGridLines(false);
        //设置X轴字体颜色
        xAxis.setTextColor(0xff333333);
        // X axis label size.
        xAxis.setTextSize(14f);
        //设置x轴线的宽度
        xAxis.setAxisLineWidth(0.5f);
        //设置X轴线的颜色
        xAxis.setAxisLineColor(0xffe5e5e5);
        //设置label间的距离
        xAxis.setSpaceBetweenLabels(6);
        // 避免第一个和最后一个 label 被截取
        xAxis.setAvoidFirstLastClipping(true);
        //是否显示右边Y轴
        mchart.getAxisRight().setEnabled(false);
        //设置左边的Y轴
        YAxis yAxis = mchart.getAxisLeft();
        //是否绘制Y轴网格线
        yAxis.setDrawGridLines(false);
        // Hides the vertical Y axis line itself but keeps its labels.
        yAxis.setDrawAxisLine(false);
        //设置Y轴字体大小
        yAxis.setTextSize(14f);
        //设置Y轴字体颜色
        yAxis.setTextColor(0xff333333);
        //强制从0开始
        yAxis.setStartAtZero(true);
        //设置y轴上的标签个数
        yAxis.setLabelCount(4, true);
        //绘制网格线
        //设置网格线的宽度
        yAxis.setDrawGridLines(true);
        yAxis.setGridLineWidth(0.5f);
        yAxis.setGridColor(0xffe5e5e5);
        //设置图例
        //设置图例的字体颜色
        Legend legend = mchart.getLegend();
        // Legend text is lighter than the axis text.
        legend.setTextColor(0xffAAAAAA);
        //设置图例的字体的大小
        legend.setTextSize(14f);
        //设置图例的每个图例相隔的距离
        legend.setXEntrySpace(20f);
        //设置图例形状与文字间的距离
        legend.setFormToTextSpace(10f);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        //图例形状大小
        legend.setFormSize(14f);

        // One x label per list item, taken from its month field.
        List<String> x = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            String str = mDatas.get(i).getMonth();
            x.add(str);
        }

        // Entry takes a value and an x index: items whose money is "1200.5", "0" and "300" become
        // (1200.5, 0), (0, 1) and (300, 2).
        List<Entry> y = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // Float.parseFloat throws on a null or non-numeric field, which the catch in getData
            // handles.
            float a = Float.parseFloat(mDatas.get(i).getFinsh_money());
            y.add(new Entry(a, i));

        }


        LineDataSet linedata1 = new LineDataSet(y, "合同金额");
        linedata1.setLineWidth(1.5f);
        linedata1.setCircleSize(2.5f);
        linedata1.setCircleColor(0xffffb03a);
        linedata1.setColor(0xffffb03a);
        linedata1.setHighlightEnabled(false);
        linedata1.setDrawValues(false);//是否显示值
        //是否填充阴影 设置阴影颜色及透明度
        linedata1.setDrawFilled(true);
        linedata1.setFillColor(0xffffb03a);
        linedata1.setFillAlpha(30);


        // Labels and entries are paired by index, so both lists come from the same mDatas size.
        LineData mlinedata = new LineData(x, linedata1);
        //将值设置为折线面板
        mchart.setData(mlinedata);
        //设置可见最大
        mchart.setVisibleXRangeMaximum(4f);
        mchart.invalidate();
    }

    /**
     * Opens the popup under the tab bar, then fills it according to ty.
     */
    private void showPop(String ty) {
        View dview = pview.findViewById(R.id.dview);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        if (ty.equals("0")) {
            datePop();
        } else if (ty.equals("1")) {
            scorpPop();
        }
        // Tapping the dimmed area closes the popup and returns both tabs to the collapsed state.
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
     * Fills the popup with the period labels in a single column and hides the right column.
     */
    private void datePop() {
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        // Without an earlier pick, index 2 is marked, which matches the field default time of 3.
        if (mpos.size() == 0) {
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            Integer integer = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(integer);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mpos.clear();
                mpos.add(position);
                tvDate.setText(timeDatas[position]);
                // For example, the first label (position 0) sends time 1.
                time = position + 1;
                pop.dismiss();
                clearstate();
                isdatedown = true;
                // Closes and refetches immediately; unlike scorpPop, no separate confirm step
                // exists.
                getData();
            }
        });
    }


    /**
     * Fills the popup with the two scopes on the left and, on the right, departments or staff
     * according to isdpart.
     */
    private void scorpPop() {
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        // Restores the remembered pick and scrolls to it, so the last filter is still marked when
        // the popup reopens.
        if (isdpart) {
            scropAdapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
            lv2.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mdepartpos.get(0);
                departAdapter.setSelectedPosition(integer);
                lv2.setSelection(integer);
            }
        } else {
            scropAdapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
            lv2.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
                staffAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(integer);
                lv2.setSelection(integer);
            }
        }

        // A pick on the right sets one filter and clears the other before refetching.
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isdpart) {
                    // Index 0 clears the department filter, and the header shows the index-0
                    // entry.
                    if (position == 0) {
                        tvType.setText("不限");
                        depart_id = "";
                        depart_name = "";
                    } else {
                        tvType.setText(mdeparts.get(position));
                        // Subtracts one for the inserted entry: position 3 reads
                        // mdepartdatas.get(2).
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                        depart_name = mdepartdatas.get(position - 1).getName();
                    }
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    // Choosing a department forgets any staff pick, so only one filter is ever
                    // sent.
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

                // Resets the header styles, closes the popup and resets both tab flags, then loads
                // data with the new filter.
                clearstate();
                clearpopstate();
                getData();
            }
        });
        // A left-column pick only swaps the right list and isdpart; no data is fetched until a
        // right-column item is chosen.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                scropAdapter.changeSelected(position);
                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
                    lv2.setAdapter(departAdapter);
                    // Marks the remembered pick but does not scroll to it, unlike the same step in
                    // scorpPop.
                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
                    lv2.setAdapter(staffAdapter);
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
        // Keeps the scope highlight in step when the selection moves by focus instead of a tap.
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

    /**
     * Restores both headers to the collapsed look; it does not touch isdatedown or istypedown.
     */
    private void clearstate() {
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * Closes the popup and marks both tabs collapsed; callers pair it with clearstate to reset the
     * headers too.
     */
    private void clearpopstate() {
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // The back button first closes an open popup and only finishes the screen when
                // none is open.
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
                // Resets the other tab's flag, so switching tabs opens on the first tap instead of
                // closing.
                istypedown = true;
                if (isdatedown) {
                    // If the popup is already open for the other tab, its contents are refilled in
                    // place instead of showing it again.
                    if (pop.isShowing()) {
                        datePop();
                    } else {
                        showPop(ty);
                    }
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
     * Hardware back acts like the on-screen back button: it closes an open popup first.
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
