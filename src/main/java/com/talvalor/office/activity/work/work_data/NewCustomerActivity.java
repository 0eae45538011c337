/*
 * Shows new-customer statistics as a line chart of per-month counts, a list of the same rows and a
 * total count, filtered by a time period and by either one department or one staff member.
 * onCreate reads the starting filters from the launching intent, then requests the department
 * names, the staff names and the data. getData runs again whenever a popup pick changes a filter,
 * and each successful response rebuilds both the list and the chart from mDatas. Two popups share
 * the filter bar: istimedown and isscopedown record whether the next tap on a bar opens or closes
 * its popup, and clearstate puts both bar labels back to their idle look. Tapping a list row opens
 * a detail screen for that row's month with the current filters.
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

/**
 * 新增客户
 */
public class NewCustomerActivity extends BaseActivity{

    /**
     * These view fields are filled by the generated binder inside ButterKnife.bind in onCreate and
     * are null before that call.
     */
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
    LineChart mchart; // 图表
    @Bind(R.id.tv_totalcount)
    TextView tvTotalcount; // 新增客户总数
    @Bind(R.id.lv)
    mListView lv;


    /**
     * The time popup; lv_pop is looked up again from pviewtime each time the popup is shown.
     */
    private View pviewtime;
    private PopupWindow poptime;
    private ListView lv_pop;

    /**
     * The scope popup has two lists: left_lv switches between department and staff mode, and
     * right_lv lists the names for the chosen mode.
     */
    private View pviewscope;
    private PopupWindow popscope;
    private ListView left_lv;
    private ListView right_lv;

    /**
     * Index i corresponds to server time code i+1. onCreate shows timeDatas[time-1], and a pick at
     * position p sets time = p+1, so position 2 sends time 3.
     */
    private String[] timeDatas = {"今年","去年", "本月","上月", "本周", "上周","本季度","上季度"};
    private String[] scopeDatas = {"部门","员工"};
    /**
     * true means the bar is idle, so the next tap on it opens its popup.
     */
    private boolean istimedown = true;
    private boolean isscopedown = true;
    /**
     * Each list holds at most one position, the last pick in the time, department or staff list;
     * empty means no pick has been made yet.
     */
    private List<Integer> mpos = new ArrayList<>();
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();


    /**
     * 1-based time code sent to the server.
     */
    private int time;// 筛选时间
    private String depart_id; // 部门id
    private String to_user_id; // 员工id

    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * true while the scope popup's right list shows departments and false for staff; the value is
     * kept between openings of the popup.
     */
    private boolean isdpart = true;
    /**
     * Server rows for the two name lists. mdeparts and mstaffs hold the matching names with a
     * placeholder at index 0, so name position p maps to row p-1.
     */
    List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    private String depart_name;
    private String to_user_name;
    /**
     * Rows from the last successful getData; null until the first response arrives.
     */
    private List<TotalTrailEntity.ResultBean.ListBean> mDatas; // 数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcustomer_activity);
        ButterKnife.bind(this);


        // 数据图表筛选
        pviewtime = LayoutInflater.from(this).inflate(R.layout.work_datainfo_time_pop, null);
        // Both popups are created once here and reused; the show methods only rewire their lists
        // and listeners.
        poptime = new PopupWindow(pviewtime, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        pviewscope = LayoutInflater.from(this).inflate(R.layout.work_datainfo_scrop_pop, null);
        popscope = new PopupWindow(pviewscope, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // An empty text, so the chart shows nothing while the first request is pending.
        mchart.setNoDataText(""); // 当图表没有数据的时候显示的文字

        // The intent must carry extras, and time must be between 1 and 8. A missing "time" reads
        // as 0, and timeDatas[-1] then throws.
        Bundle extras = getIntent().getExtras();
        time = extras.getInt("time");
        tvBy.setText(timeDatas[time-1]);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");

        // When both names are present, the staff name is the one shown because it is set last.
        if (StringUtils.notBlank(depart_name)) {
            tvScope.setText(depart_name);
        }
        if (StringUtils.notBlank(to_user_name)) {
            tvScope.setText(to_user_name);
        }

        // listview 头部
        lv.addHeaderView(LayoutInflater.from(this).inflate(R.layout.work_newcustomer_activity_lvhead,null));

        // 获取部门
        getDepart();
        // 获取员工
        getDepartson();
        // 获取数据
        getData();

    }


    // 点击空白处关闭pop
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity close whichever popup is open and reset the bar, with
        // the same effect as tapping the popup's own close view.
        if (poptime!=null && poptime.isShowing()) {
            poptime.dismiss();
            clearstate();
            istimedown = true;
        }
        if (popscope!=null && popscope.isShowing()) {
            popscope.dismiss();
            clearstate();
            isscopedown = true;
        }

        return super.onTouchEvent(event);
    }


    /**
     * 初始化chart
     */
    private void initchart() {

        // Rebuilds styling, axes, legend and data on every call. It reads mDatas, so it is called
        // only from a successful getData response.
        mchart.setDescription("");
        mchart.setDrawGridBackground(false);
        // enable touch gestures
        mchart.setTouchEnabled(true);

        // enable scaling and dragging
        mchart.setDragEnabled(true);
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true); // 缩放
        mchart.setScaleYEnabled(false);
        mchart.setPinchZoom(false); // 缩放

        mchart.setDoubleTapToZoomEnabled(true); // 是否可以缩放，双击居中
        mchart.setHighlightPerDragEnabled(true); // 拖动时高亮
        mchart.setHighlightPerTapEnabled(false);

        // Caps horizontal zoom at 4x; vertical scaling is disabled above, so only the X axis
        // zooms.
        mchart.getViewPortHandler().setMaximumScaleX(4f);// 设置最大放大倍数：为4倍
        mchart.fitScreen();
        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); // 不显示纵向网格线
        xAxis.setTextColor(0xFF333333);
        xAxis.setTextSize(14f);
        xAxis.setAxisLineWidth(0.5f); // x轴线条线宽
        xAxis.setAxisLineColor(0xFFE5E5E5); // x轴线条颜色
        xAxis.setSpaceBetweenLabels(6);
        xAxis.setAvoidFirstLastClipping(true); // 不显示数据左右边界数据不全的问题

        mchart.getAxisRight().setEnabled(false);//右侧Y轴不显示
        YAxis axisLeft = mchart.getAxisLeft();
        axisLeft.setDrawGridLines(false);//网格线（横线）不显示
        axisLeft.setDrawAxisLine(false);
        axisLeft.setTextSize(14f);//Y轴刻度字体大小
        axisLeft.setTextColor(0xFF333333);
        axisLeft.setStartAtZero(true); // 设置Y轴从0开始
        // Four Y labels are forced, with the axis starting at zero.
        axisLeft.setLabelCount(4, true);

        axisLeft.setDrawGridLines(true); // 设置横向网格线
        axisLeft.setGridLineWidth(0.5f);
        axisLeft.setGridColor(0xFFE5E5E5);

        // get the legend
        Legend legend = mchart.getLegend();

        // modify the legend ...
        legend.setTextColor(0xFFAAAAAA);
        legend.setTextSize(14);
        legend.setXEntrySpace(20f);//两个集合折线说明之间的x方向的间隔
        legend.setFormToTextSpace(10f);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setFormSize(14f);


        // ***
        // Controlling X axis
        // ***
        List<String> xvals = new ArrayList<>();
        // Label i is the month of row i and pairs with entry i below.
        for (int i = 0; i < mDatas.size(); i++) {
            xvals.add(mDatas.get(i).getMonth());
        }


        //  创建设置数据1
        List<Entry> yvals = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // totalCount is parsed as a float, and a non-numeric string throws
            // NumberFormatException. For example, a first row with "12" becomes Entry(12f, 0).
            float val = Float.parseFloat(mDatas.get(i).getTotalCount());
            yvals.add(new Entry(val, i));
        }

        LineDataSet lineDataSet = new LineDataSet(yvals, "新增客户数");
        lineDataSet.setLineWidth(1.5f);
        lineDataSet.setCircleSize(2.5f); // 点的大小
        lineDataSet.setCircleColor(0xFFFFB03A);
        lineDataSet.setColor(0xFFFFB03A); // 线条颜色
        lineDataSet.setHighlightEnabled(false); // 不显示竖线
        lineDataSet.setDrawValues(false); // 不显示点的数值
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(0xFFFFB03A);
        lineDataSet.setFillAlpha(30);

        // create a data object with the datasets
        LineData lineData = new LineData(xvals, lineDataSet);
        mchart.setData(lineData);

        // Called after setData, because the visible range depends on the loaded data. With 12
        // months, 4 points are visible at once and the rest are reached by dragging.
        mchart.setVisibleXRangeMaximum(4); // 最多显示4个点 前提：设置缩放
        mchart.invalidate();

    }

    /**
     * 筛选时间展示pop
     */
    private void showTimePop() {
        // dview is a view in the popup layout whose tap closes the popup the same way an outside
        // touch does.
        View view = pviewtime.findViewById(R.id.dview);
        lv_pop = (ListView) pviewtime.findViewById(R.id.lv_pop);

        // With focus and outside touches off, touches outside the popup reach the activity, and
        // onTouchEvent closes it there.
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

        // A new adapter is made on each showing. The highlighted row is the last pick or, before
        // any pick, the row for the starting time code.
        final DataInfoPoptimeAdapter adapter = new DataInfoPoptimeAdapter(this, timeDatas);
        lv_pop.setAdapter(adapter);


        if (mpos.size() == 0) {
            adapter.setSelectedPosition(time-1);
        } else {
            Integer integer = mpos.get(0);
            adapter.setSelectedPosition(integer);
        }

        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick closes the popup, shows the chosen label, stores the position and reloads
                // with time = position+1.
                poptime.dismiss();
                clearstate();
                istimedown = true;
                tvBy.setText(timeDatas[position]);

                mpos.clear();
                mpos.add(position);

                time = position + 1;
                getData();
            }
        });

    }

    /**
     * 筛选范围展示pop
     */
    private void showScopePop() {
        View view = pviewscope.findViewById(R.id.view);
        left_lv = (ListView) pviewscope.findViewById(R.id.left_lv);
        right_lv = (ListView) pviewscope.findViewById(R.id.right_lv);



        // Same touch setup as the time popup, so outside taps are handled by onTouchEvent.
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

        // The left adapter is rebuilt on each opening, and isdpart restores the mode that was last
        // chosen.
        final DataInfoPopscropleftAdapter adapter = new DataInfoPopscropleftAdapter(this, scopeDatas);
        left_lv.setAdapter(adapter);

        if (isdpart) {
            adapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(NewCustomerActivity.this, mdeparts);
            right_lv.setAdapter(departAdapter);


            // The stored pick is highlighted and scrolled into view. With no pick, row 0, the
            // placeholder, is highlighted.
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mdepartpos.get(0);
                departAdapter.setSelectedPosition(integer);
                right_lv.setSelection(integer);
            }
        } else {
            adapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(NewCustomerActivity.this, mstaffs);
            right_lv.setAdapter(staffAdapter);


            if (mstaffpos.size() == 0) {
                staffAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(integer);
                right_lv.setSelection(integer);
            }
        }
        

        // Position 0 is the placeholder: it clears the filter and resets the label. Any other
        // position maps to server row position-1.
        right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popscope.dismiss();
                clearstate();
                isscopedown = true;

                // The department and staff filters exclude each other: choosing one empties the
                // other's id and its stored position before reloading.
                if (isdpart == true) {
                    if (position == 0) {
                        tvScope.setText("范围");
                        depart_id = "";
                    } else {
                        tvScope.setText(mdeparts.get(position));
                        depart_id = mdepartdatas.get(position-1).getDepart_id();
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

        // Switching mode only swaps the right list's adapter and flips isdpart. The filters and
        // data stay as they are until a right-list pick, and the stored position is highlighted
        // but not scrolled to.
        left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelected(position);

                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(NewCustomerActivity.this, mdeparts);
                    right_lv.setAdapter(departAdapter);

                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }

                    isdpart = true;

                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(NewCustomerActivity.this, mstaffs);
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

        // Keeps the left highlight in step with selection changes that do not come from clicks.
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

        // The user and company ids come from shared preferences.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());

        // Errors are ignored, so the department names stay empty.
        OkHttpUtils.get().url("https://app.workdesk.example/apis/data-board/son-depart").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                // Only a code of "200" fills the list; any other response leaves it unchanged.
                if (JSONObject.parseObject(response).getString("code").equals("200")) {
                    String result = JSONObject.parseObject(response).getString("result");
                    mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);

                    // Names are appended in server order, then the placeholder goes in at index 0:
                    // rows [A, B] give [placeholder, A, B]. mdeparts is not cleared first, so this
                    // relies on a single call from onCreate.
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
     * 获取部门下员工
     */
    private void getDepartson() {


        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());




        // Same flow as getDepart, filling mstaffdatas and mstaffs.
        OkHttpUtils.get().url("https://app.workdesk.example/apis/data-board/son-staff").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {

                if (JSONObject.parseObject(response).getString("code").equals("200")) {
                    String result = JSONObject.parseObject(response).getString("result");
                    mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);

                    for (int i = 0; i < mstaffdatas.size(); i++) {
                        String name = mstaffdatas.get(i).getName();
                        mstaffs.add(name);
                    }
                    // The placeholder at index 0 keeps staff name p aligned with mstaffdatas[p-1].
                    mstaffs.add(0, "不限");
                }

            }
        });

    }


    /**
     * 获取数据
     */
    private void getData() {

        // A progress dialog is shown for each request and dismissed in both callbacks.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "加载中");

        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // The time code is sent as a decimal string. The id params are whatever the intent or the
        // last popup pick left, including empty strings after a reset.
        params.put("time", "" + time);
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);

        OkHttpUtils.get().url("https://app.workdesk.example/apis/data-board/new-custorm-table").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                toast("请检查网络");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();

                if (JSONObject.parseObject(response).getString("code").equals("200")) {
                    // sum_count fills the total, and list replaces mDatas. A new adapter and a new
                    // click listener are set on every successful response.
                    JSONObject jsonObject = JSONObject.parseObject(response).getJSONObject("result");

                    tvTotalcount.setText(jsonObject.getString("sum_count"));
                    String result = jsonObject.getString("list");
                    mDatas = JSON.parseArray(result, TotalTrailEntity.ResultBean.ListBean.class);
                    lv.setAdapter(new TotalTrailAdapter(NewCustomerActivity.this, mDatas));

                    // lv item跳转到详情
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Skips the header row. Tapping position 3 opens the detail for the
                            // month of mDatas[2], sent under the key "data".
                            if (position != 0) {
                                // 跳转新增客户详情
                                Intent intent = new Intent(NewCustomerActivity.this, NewCustomerDetailsActivity.class);
                                intent.putExtra("time", time);
                                intent.putExtra("data", mDatas.get(position-1).getMonth());
                                intent.putExtra("depart_id", depart_id);
                                intent.putExtra("to_user_id", to_user_id);
                                startActivity(intent);
                            }
                        }
                    });



                    // 实现图表展示
                    initchart();

                }

            }
        });

    }




    /**
     * The generated binder is what wires these three ids to this method through debouncing
     * listeners.
     */
    @OnClick({R.id.rl_back, R.id.rl_by, R.id.rl_scope})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Each bar toggles its own popup. Opening one first resets both labels, marks the
            // other bar idle and closes the other popup if it is showing, so only one popup is
            // open at a time.
            case R.id.rl_by: // 时间
                clearstate();
                isscopedown = true;

                if (istimedown) {

                    tvBy.setTextColor(getResources().getColor(R.color.red));
                    ivBy.setBackgroundResource(R.drawable.icon_shangjianotu);

                    showTimePop();
                    istimedown = false;

                    if (popscope.isShowing()) {
                        popscope.dismiss();
                    }
                } else {
                    // Closing branch: hides the popup and restores the idle look and flag.
                    poptime.dismiss();
                    tvBy.setTextColor(getResources().getColor(R.color.tv_color_03));
                    ivBy.setBackgroundResource(R.drawable.icon_xiajiantou);
                    istimedown = true;
                }

                break;

            case R.id.rl_scope: // 范围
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
     * Resets only the arrow icons and text colors of both bars; callers set the open and close
     * flags themselves.
     */
    private void clearstate() {
        ivBy.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvBy.setTextColor(getResources().getColor(R.color.tv_color_03));

        ivScope.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvScope.setTextColor(getResources().getColor(R.color.tv_color_03));
    }
}
