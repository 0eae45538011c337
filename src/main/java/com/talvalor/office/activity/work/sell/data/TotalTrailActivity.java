/*
 * Shows a line chart, a total and a month-by-month list of follow-up counts. The data is fetched
 * from a data-board endpoint and filtered by a time period and by either a department or a staff
 * member. The starting period and filters come from intent extras. Two more requests load the
 * department and staff names that feed the scope popup. One popup window with two ListViews serves
 * both the date tab and the scope tab, and the flags `ty`, `isdatedown` and `istypedown` track
 * which tab is open so the arrows and text colours can match. Choosing an option updates `time`,
 * `depart_id` or `to_user_id` and calls `getData` again, which rebuilds the list and the chart.
 * Tapping a row opens `TotalTrailDetailsActivity` for that row's month.
 */
package com.talvalor.office.activity.work.sell.data;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.adapter.DataInfoPopdepartAdapter;
import com.talvalor.office.adapter.DataInfoPopscropleftAdapter;
import com.talvalor.office.adapter.DataInfoPopstaffAdapter;
import com.talvalor.office.adapter.TotalTrailAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.DataInfoPopDepartEntity;
import com.talvalor.office.entity.DataInfoPopStaffEntity;
import com.talvalor.office.entity.TotalTrailEntity;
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

public class TotalTrailActivity extends BaseActivity {


    /**
     * The views are injected by `ButterKnife.bind` in `onCreate` and are null before that call.
     */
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
    @Bind(R.id.tv_totalcount)
    TextView tvTotalcount;
    @Bind(R.id.lv)
    mListView lv;
    /**
     * Supplies the user and company ids that every request here sends.
     */
    private SharedPutils sp;
    /**
     * Passed to `showPop` to choose its content: "0" fills the date list and "1" fills the scope
     * lists.
     */
    private String ty = "0";
    /**
     * True means the date tab is closed (down arrow), so the next tap on `rl_date` opens it.
     * `istypedown` plays the same role for the scope tab.
     */
    private boolean isdatedown = true;
    private boolean istypedown = true;
    private DataInfoPopAdapter dataInfoPopAdapter;
    /**
     * The index i maps to the request value `time = i + 1`, so time 3 shows the third label.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    /**
     * The left scope column: index 0 shows departments and index 1 shows staff, which matches
     * `isdpart` true or false.
     */
    private String[] scopeDatas = {"部门", "员工",};
    private DataInfoPopscropleftAdapter scropAdapter;
    /**
     * Left and right lists inside the shared popup. `datePop` hides `lv2`, while `scorpPop` shows
     * both lists.
     */
    private ListView lv1;
    private ListView lv2;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    private Solve7PopupWindow pop;
    private View pview;
    /**
     * The rows from the last successful `getData`. They are read later by the row click listener
     * and by `initchart`.
     */
    private List<TotalTrailEntity.ResultBean.ListBean> list;
    /**
     * Holds at most one remembered date position. When it is empty, `datePop` highlights position
     * 2.
     */
    private List<Integer> mpos = new ArrayList<>();
    /**
     * Each list holds at most one remembered right-column position. Index 0 is the leading "不限"
     * entry, so a data row sits at position - 1. Picking in one list clears the other.
     */
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    /**
     * Parsed entities that run parallel to `mdeparts` and `mstaffs`, shifted by one because "不限"
     * is inserted at index 0 of each name list.
     */
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    /**
     * A 1-based period code sent as "time". `initView` overwrites it from the extras.
     */
    private int time = 3;
    /**
     * An empty string means no filter is applied. After any popup choice, at most one of
     * `depart_id` and `to_user_id` is non-empty.
     */
    private String depart_id = "";
    private String to_user_id = "";
    private String depart_name = "";
    private String to_user_name = "";
    /**
     * Chooses which name list the right column shows and which id a right-column tap sets.
     */
    private boolean isdpart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_totaltrail_activity);
        // Binding must come before `initView`, because `initView` writes to the bound views.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Reads the period and filters from the extras, prepares the popup, then starts three
     * independent requests.
     */
    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("客户总跟进数");
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        mchart.setNoDataText("");
        Bundle extras = getIntent().getExtras();
        // `timeDatas[time - 1]` needs a time from 1 to 8; for example, time 5 shows the fifth
        // label.
        time = extras.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        // When both names are present, the staff name is set second, so it wins on the label.
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }
        // These requests run asynchronously. The scope popup lists whatever names have arrived by
        // the time it opens.
        getDepart();
        getDepartson();
        getData();
    }

    /**
     * GETs the department list. On code "200" it fills both department lists. Failures are
     * ignored, which leaves the lists as they were.
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("https://app.sample-host.example/apis/data-board/son-depart")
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
                            // Names are appended in entity order and "不限" is then put in front, so
                            // entity i ends up at name index i + 1.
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
     * Does the same as `getDepart` for staff, filling `mstaffdatas` and `mstaffs` from the
     * son-staff endpoint.
     */
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("https://app.sample-host.example/apis/data-board/son-staff")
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
     * Fetches the counts for the current `time`, `depart_id` and `to_user_id`, and shows a wait
     * dialog until a reply or an error arrives.
     */
    private void getData() {
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // The period travels as a string, for example time 3 is sent as "3". Empty ids are sent as
        // they are.
        params.put("time", "" + time);
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils.get()
                .url("http://app.sample-host.example/apis/data-board/follow-custorm-count")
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
                        // The dialog is dismissed before parsing, on both the success path and the
                        // error path.
                        dismissDialog();
                        String code = JSONObject.parseObject(response).getString("code");
                        try {
                            if (code.equals("200")) {
                                // The result carries `sum_count` for the total label and "list"
                                // for the monthly rows.
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                tvTotalcount.setText(result.getString("sum_count"));
                                list = JSON.parseArray(result.getString("list"), TotalTrailEntity.ResultBean.ListBean.class);
                                // A new adapter and listener are set on each reload. The listener
                                // reads `list`, `time` and the ids when a row is tapped, so it
                                // uses the latest values.
                                lv.setAdapter(new TotalTrailAdapter(TotalTrailActivity.this, list));
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(TotalTrailActivity.this, TotalTrailDetailsActivity.class);
                                        intent.putExtra("time", time);
                                        // The tapped row's month is passed under the key "data".
                                        intent.putExtra("data", list.get(position).getMonth());
                                        intent.putExtra("depart_id", depart_id);
                                        intent.putExtra("to_user_id", to_user_id);
                                        startActivity(intent);
                                    }
                                });
                                // Must run after `list` is assigned, because `initchart` reads it.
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
     * Configures the MPAndroidChart line chart: horizontal drag and zoom up to 4x, no vertical
     * zoom, no right axis, and a left axis from zero with four labels. It then plots `list`.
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
        mchart.getViewPortHandler().setMaximumScaleX(4f);
        // Resets any zoom left over from earlier data before the new data is set.
        mchart.fitScreen();
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(0xff333333);
        xAxis.setTextSize(14f);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(0xffe5e5e5);
        xAxis.setSpaceBetweenLabels(6);
        xAxis.setAvoidFirstLastClipping(true);
        mchart.getAxisRight().setEnabled(false);
        YAxis leftAxis = mchart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(14f);
        leftAxis.setTextColor(0xff333333);
        leftAxis.setStartAtZero(true);
        leftAxis.setLabelCount(4, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setGridColor(0xffe5e5e5);
        Legend legend = mchart.getLegend();
        legend.setTextColor(0xffaaaaaa);
        legend.setTextSize(14f);
        legend.setXEntrySpace(20);
        legend.setFormToTextSpace(10);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setFormSize(14);
        // Month i becomes x label i, and entry i uses x index i, so each point sits above its own
        // month. For example, a row at index 0 with `totalCount` "12" becomes Entry(12f, 0).
        List<String> xVals = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            xVals.add(list.get(i).getMonth());
        }
        List<Entry> yVals1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // `Float.parseFloat` throws on null or non-numeric text. That exception reaches the
            // catch in `getData`.
            float data = Float.parseFloat(list.get(i).getTotalCount());
            yVals1.add(new Entry(data, i));
        }
        //设置y轴的数据()
        LineDataSet dataSet = new LineDataSet(yVals1, "跟进次数");

        dataSet.setLineWidth(1.5f);
        dataSet.setCircleSize(2.5f);//设置折点大小
        dataSet.setCircleColor(0xffffb03a);
        dataSet.setColor(0xffffb03a);
        dataSet.setHighlightEnabled(false);
        dataSet.setDrawValues(false);//不显示值
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(0xffffb03a);
        dataSet.setFillAlpha(30);
        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSet);
        //设置数据
        mchart.setData(data);
        // Called after `setData` so it applies to this data: at most 4 months are visible at once,
        // and the rest are reached by dragging.
        mchart.setVisibleXRangeMaximum(4);
        mchart.invalidate();
    }

    /**
     * Shows the popup below the tab bar and fills it by `ty`. Because it is neither focusable nor
     * outside-touchable, taps on the tabs and Back still reach the activity.
     */
    private void showPop(String ty) {
        View dview = pview.findViewById(R.id.dview);
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        if (ty.equals("0"))
            datePop();
        else if (ty.equals("1"))
            scorpPop();
        // Tapping `dview` closes the popup and puts both tabs back to closed.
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
     * A single-column period list, with `lv2` hidden.
     */
    private void datePop() {
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        // When no period has been picked here yet, position 2 is highlighted, which is the label
        // for time 3.
        if (mpos.size() == 0) {
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            Integer integer = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(integer);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the pick and derives the code: tapping index 0 gives time 1. It then
                // closes the popup and reloads.
                mpos.clear();
                mpos.add(position);
                tvDate.setText(timeDatas[position]);
                time = position + 1;
                pop.dismiss();
                clearstate();
                isdatedown = true;
                getData();
            }
        });
    }

    /**
     * A two-column scope picker. The left column chooses departments or staff, and the right
     * column lists their names. `isdpart` and the remembered position restore the last state, and
     * `lv2` scrolls to it.
     */
    private void scorpPop() {
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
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
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 clears the filter. Otherwise position - 1 indexes the entities; for
                // example, position 2 takes `mdepartdatas.get(1)`.
                if (isdpart) {
                    if (position == 0) {
                        tvType.setText("不限");
                        depart_id = "";
                        depart_name = "";
                    } else {
                        tvType.setText(mdeparts.get(position));
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                        depart_name = mdepartdatas.get(position - 1).getName();
                    }
                    // A department pick clears any staff pick and id, so the request carries only
                    // one filter. The staff branch below does the reverse.
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    if (mstaffpos != null)
                        mstaffpos.clear();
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
                    if (mdepartpos != null)
                        mdepartpos.clear();
                    depart_id = "";
                    depart_name = "";
                }
                // Closes the popup, restores both tab looks and reloads with the new filter.
                clearstate();
                clearpopstate();
                getData();
            }
        });
        // Switching the left column only swaps the right list and sets `isdpart`. No reload
        // happens until a right-column item is tapped.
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
        // Keeps the left highlight in step when the selection moves without a tap, for example
        // from a D-pad.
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
     * Sets both tabs back to the down arrow and the default text colour. It neither dismisses the
     * popup nor touches the flags.
     */
    private void clearstate() {
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * Dismisses the popup and marks both tabs as closed.
     */
    private void clearpopstate() {
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    /**
     * Back closes an open popup first and leaves the screen only when no popup is showing.
     */
    @Override
    public void onBackPressed() {
        if (pop.isShowing()) {
            clearpopstate();
            clearstate();
        } else
            super.onBackPressed();
    }

    /**
     * `rl_back` behaves like Back. Each tab toggles its popup. Tapping one tab resets the other
     * tab's flag, so switching tabs opens at once. If the popup is already showing for the other
     * tab, only its content is swapped rather than shown again.
     */
    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                if (pop.isShowing()) {
                    clearpopstate();
                    clearstate();
                } else
                    finish();
                break;
            case R.id.rl_date:
                ty = "0";
                clearstate();
                istypedown = true;
                if (isdatedown) {
                    if (pop.isShowing())
                        datePop();
                    else
                        showPop(ty);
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
                    if (pop.isShowing())
                        scorpPop();
                    else
                        showPop(ty);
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
}
