/*
 * Shows a count of home visits as a total, a per-month list and a line chart, filtered by a time
 * period and by either a department or one staff member. initView reads the starting filter from
 * the launching intent, then fires three independent requests: two fill the name lists used by the
 * scope popup, and getData loads the counts. The date and type bars share one popup whose content
 * datePop or scorpPop swaps in. Picking an entry updates the shared filter fields time, depart_id
 * and to_user_id, then calls getData again. The isdatedown and istypedown flags track which bar's
 * popup is open.
 */
package com.talvalor.office.activity.work.sell.data;

import android.content.Intent;
import android.graphics.Color;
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

public class HomeVisitsActivity extends BaseActivity {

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
    private SharedPutils sp;
    /**
     * A single popup serves both filters; its view pview holds lv1, the left list, and lv2, the
     * right list, which only the scope filter shows.
     */
    private Solve7PopupWindow pop;
    /**
     * Which filter the popup was last opened for, "0" for date and "1" for scope, passed to
     * showPop.
     */
    private String ty = "0";
    /**
     * True while the matching bar's popup is closed. A bar click opens the popup when its flag is
     * true and closes it when the flag is false.
     */
    private boolean isdatedown = true, istypedown = true;
    /**
     * Period labels. Position i corresponds to the request value time = i + 1, so index 2 sends
     * time 3.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    private String[] scopeDatas = {"部门", "员工"};
    private View pview;
    private ListView lv1, lv2;
    /**
     * Remembered pick in the date list. It holds at most one index because each pick clears it
     * before adding.
     */
    private List<Integer> mpos = new ArrayList<>();
    private DataInfoPopAdapter dataInfoPopAdapter;
    /**
     * Remembered rows in the department and staff lists, at most one index each. A pick in one
     * list empties the other.
     */
    private List<Integer> mdepartpos = new ArrayList<>(), mstaffpos = new ArrayList<>();
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    /**
     * Row labels for lv2: the fetched names with "不限" inserted at index 0. Row i therefore maps to
     * entry i - 1 of the matching data list.
     */
    private List<String> mdeparts = new ArrayList<>(), mstaffs = new ArrayList<>();
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopscropleftAdapter scropAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * Month rows from the last successful getData, read by the list click handler and by
     * initchart.
     */
    private List<TotalTrailEntity.ResultBean.ListBean> mDatas;
    /**
     * Period code sent to the server; initView replaces it with the value from the intent.
     */
    private int time = 3;
    /**
     * Scope filter ids. An empty string sends no filter on that side, and a popup pick leaves at
     * most one of the two set.
     */
    private String depart_id = "", to_user_id = "";
    private String depart_name = "", to_user_name = "";
    /**
     * Which scope column, department or staff, the popup shows. It is kept across popup openings.
     */
    private boolean isdpart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_homevisits_activity);
        // Binding must run after setContentView so the views exist, and before initView, which
        // uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("上门拜访数");
        // Inflated once with no parent. The popup fills the screen and is later anchored below
        // llTab.
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);

        // An empty no-data text keeps the chart blank until getData's response draws it.
        mchart.setNoDataText("");

        Bundle bundle = getIntent().getExtras();
        // The launcher must supply time in the range of timeDatas plus one; for example, time 3
        // shows timeDatas[2].
        time = bundle.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        depart_id = bundle.getString("depart_id");
        to_user_id = bundle.getString("to_user_id");

        depart_name = bundle.getString("depart_name");
        to_user_name = bundle.getString("to_user_name");
        // If both names are non-blank, the staff name wins because it is set second.
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }
        // The three requests run concurrently and may finish in any order. Only getData's response
        // touches the chart and list.
        getDepart();
        getDepartson();
        getData();
    }

    //部门信息
    private void getDepart() {
        // On code 200 the department names are appended to mdeparts, then "不限" is put in front, so
        // 3 departments give 4 rows. Errors and other codes leave the lists as they were.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("https://app.workboard.example/apis/data-board/son-depart").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }


            @Override
            public void onResponse(String response, int id) {
                if (JSONObject.parseObject(response).getString("code").equals("200")) {

                    String jb = JSONObject.parseObject(response).getString("result");
                    mdepartdatas = JSON.parseArray(jb, DataInfoPopDepartEntity.ResultBean.class);
                    for (int i = 0; i < mdepartdatas.size(); i++) {
                        String name = mdepartdatas.get(i).getName();
                        mdeparts.add(name);
                    }
                    // Inserting after the loop shifts every name down one place, which is why lv2
                    // clicks read mdepartdatas.get(i - 1).
                    mdeparts.add(0, "不限");
                }
            }
        });
    }

    //员工信息
    private void getDepartson() {
        // Same flow as getDepart for staff members, filling mstaffdatas and mstaffs with "不限" at
        // index 0.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("https://app.workboard.example/apis/data-board/son-staff").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }


            @Override
            public void onResponse(String response, int id) {
                if (JSONObject.parseObject(response).getString("code").equals("200")) {
                    String jb = JSONObject.parseObject(response).getString("result");
                    mstaffdatas = JSON.parseArray(jb, DataInfoPopStaffEntity.ResultBean.class);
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
        // The wait dialog blocks until either callback dismisses it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        params.put("time", time + "");
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils.get().url("http://app.workboard.example/apis/data-board/call-on-sb").params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }


            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                // Only code 200 refreshes the views. Any other code leaves the previous total,
                // list and chart in place.
                String code = JSONObject.parseObject(response).getString("code");
                // The try also covers initchart, so a malformed result or a non-numeric count ends
                // in the server error toast rather than a crash.
                try {
                    if (code.equals("200")) {
                        JSONObject s = JSONObject.parseObject(response).getJSONObject("result");
                        tvTotalcount.setText(s.getString("sum_count"));
                        String call_on_list = s.getString("list");
                        mDatas = JSON.parseArray(call_on_list, TotalTrailEntity.ResultBean.ListBean.class);
                        // Each successful load replaces the list's adapter and click listener.
                        lv.setAdapter(new TotalTrailAdapter(HomeVisitsActivity.this, mDatas));

                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                Intent intent = new Intent(HomeVisitsActivity.this, HomeVisitsDetailsActivity.class);
                                intent.putExtra("time", time);
                                // The tapped row's month goes under the key "data", together with
                                // the filter fields as they stand at tap time.
                                intent.putExtra("data", mDatas.get(i).getMonth());
                                intent.putExtra("depart_id", depart_id);
                                intent.putExtra("to_user_id", to_user_id);
                                startActivity(intent);
                            }
                        });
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
     * Styles the chart and plots one point per mDatas row. Each point sits at x index i, labelled
     * with that row's month, and its y is the parsed total count. Only horizontal zoom is allowed,
     * capped at 4x, and fitScreen drops any zoom left from an earlier load.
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
        mchart.fitScreen();
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.rgb(51, 51, 51));
        xAxis.setTextSize(14);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setAxisLineColor(Color.rgb(229, 229, 229));
        xAxis.setSpaceBetweenLabels(6);
        xAxis.setAvoidFirstLastClipping(true);


        mchart.getAxisRight().setEnabled(false);
        YAxis yAxis = mchart.getAxisLeft();
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setTextSize(14);
        yAxis.setTextColor(Color.rgb(51, 51, 51));
        yAxis.setStartAtZero(true);
        // Four labels spaced evenly from zero.
        yAxis.setLabelCount(4, true);
        // This later call turns the grid lines back on, so the y axis draws them.
        yAxis.setDrawGridLines(true);
        yAxis.setGridLineWidth(0.5f);
        yAxis.setGridColor(Color.rgb(229, 229, 229));

        Legend l = mchart.getLegend();
        l.setTextColor(Color.rgb(170, 170, 170));
        l.setTextSize(14);
        l.setXEntrySpace(20);
        l.setFormToTextSpace(10);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setFormSize(14);
        List<String> xValues = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            xValues.add(mDatas.get(i).getMonth());
        }


        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // getTotalCount must parse as a float; for example "12" becomes y 12 at x index i,
            // matching xValues[i].
            float data = Float.parseFloat(mDatas.get(i).getTotalCount());
            Entry entry = new Entry(data, i);
            entries.add(entry);
        }
        LineDataSet set = new LineDataSet(entries, "上门拜访数");
        set.setLineWidth(1.5f);
        set.setCircleSize(2.5f);
        set.setCircleColor(Color.rgb(255, 176, 58));
        set.setColor(Color.rgb(255, 176, 58));
        set.setHighlightEnabled(false);
        set.setDrawValues(false);
        set.setDrawFilled(true);
        set.setFillColor(Color.rgb(255, 176, 58));
        set.setFillAlpha(30);
        // LineData pairs labels and entries by index, so both loops must walk mDatas in the same
        // order.
        LineData data = new LineData(xValues, set);
        mchart.setData(data);
        // Set after the data so the cap applies; longer series are viewed by dragging sideways.
        mchart.setVisibleXRangeMaximum(4);
        mchart.invalidate();

    }

    /**
     * Anchors the popup below the bar row and fills it for the given type. Tapping the dview area
     * closes it and resets both bars' flags and styles.
     */
    private void showPop(String type) {
        View v = pview.findViewById(R.id.dview);
        // The popup neither takes focus nor closes on outside touches. Closing is left to dview,
        // the bars and back.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        if (type.equals("0")) {
            datePop();
        } else if (type.equals("1")) {
            scorpPop();
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                clearstate();
                isdatedown = true;
                istypedown = true;
            }
        });
    }

    /**
     * Shows only lv1 with the period labels. It highlights the remembered pick, or index 2 when
     * nothing has been picked in this popup yet.
     */
    private void datePop() {
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        if (mpos.size() == 0) {
            dataInfoPopAdapter.setSelectedPosition(2);
        } else {
            Integer pos = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(pos);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mpos.clear();
                mpos.add(i);
                tvDate.setText(timeDatas[i]);
                // Keeps the mapping used by initView; tapping the first label sends time 1.
                time = i + 1;
                // The popup closes and the date bar resets before the reload starts.
                pop.dismiss();
                clearstate();
                isdatedown = true;
                getData();
            }
        });
    }

    /**
     * Two-column scope picker: lv1 chooses department or staff, and lv2 lists the names for that
     * choice. It restores the remembered row and scrolls to it, or highlights the "不限" row when
     * none is remembered.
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
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a department clears any staff filter and its remembered row, and the
                // reverse holds for staff. At most one of depart_id and to_user_id is then
                // non-empty in the next request.
                if (isdpart) {
                    // Row 0 is the "不限" entry and clears the filter. Any other row reads entry i -
                    // 1; for example row 2 takes mdepartdatas.get(1).
                    if (i == 0) {
                        tvType.setText("不限");
                        depart_id = "";
                        depart_name = "";
                    } else {
                        tvType.setText(mdeparts.get(i));
                        depart_id = mdepartdatas.get(i - 1).getDepart_id();
                        depart_name = mdepartdatas.get(i - 1).getName();
                    }
                    mdepartpos.clear();
                    mdepartpos.add(i);
                    if (mstaffpos != null) {
                        mstaffpos.clear();
                    }
                    to_user_id = "";
                    to_user_name = "";
                } else {
                    if (i == 0) {
                        tvType.setText("不限");
                        to_user_id = "";
                        to_user_name = "";
                    } else {
                        tvType.setText(mstaffs.get(i));
                        to_user_id = mstaffdatas.get(i - 1).getUser_id();
                        to_user_name = mstaffdatas.get(i - 1).getName();
                    }
                    mstaffpos.clear();
                    mstaffpos.add(i);
                    if (mdepartpos != null) {
                        mdepartpos.clear();
                    }
                    depart_id = "";
                    depart_name = "";
                }


                // Resets both bars and closes the popup, then reloads with the new scope.
                clearstate();
                clearpopstate();
                getData();
            }
        });
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Switching column only swaps lv2's adapter and sets isdpart. No request is made
                // until a name is picked.
                scropAdapter.changeSelected(i);
                if (i == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
                    lv2.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer pos = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(pos);

                    }
                    isdpart = true;
                } else if (i == 1) {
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
        // Keeps the column highlight in step when the selection moves without a click, such as by
        // keyboard.
        lv1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                scropAdapter.changeSelected(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Resets both bars' arrows and text colours to the closed look. It leaves isdatedown and
     * istypedown alone, so callers reset those.
     */
    private void clearstate() {
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * Closes the popup and marks both bars closed, so the next tap on either bar opens it again.
     */
    private void clearpopstate() {
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }

    /**
     * Back closes an open popup first, and only finishes the activity when no popup is showing.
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
                ty = "0";
                // Opening the date bar marks the type bar closed. A tap here while the scope popup
                // is up therefore swaps the content through datePop instead of showing the popup
                // again. A second tap on this bar finds its flag false and closes the popup.
                clearstate();
                istypedown = true;
                if (isdatedown) {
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
                // Mirrors the date case for the scope bar, using istypedown and scorpPop.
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
