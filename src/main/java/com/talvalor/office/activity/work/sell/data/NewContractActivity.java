/*
 * Shows a line chart and a month list of new-contract counts for one time range, optionally
 * narrowed to a department or a staff member. On creation it reads the initial filter from the
 * intent extras and starts three concurrent requests: the department names, the staff names and
 * the chart data. The department and staff responses fill the filter lists. A single popup window
 * is shared by the date tab and the scope tab. It swaps its list contents depending on which tab
 * opened it. The isdatedown and istypedown flags record whether each tab's popup is currently
 * closed. Picking an entry updates time, depart_id or to_user_id, and getData then rebuilds both
 * the list and the chart. Department and staff filters exclude each other, because picking one
 * clears the other's id, name and remembered position.
 */
package com.talvalor.office.activity.work.sell.data;

import android.content.Intent;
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

public class NewContractActivity extends BaseActivity {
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
     * Popup content view, inflated once and reused by both tabs; it holds the left list lv1, the
     * right list lv2 and the dview area that closes the popup.
     */
    private View pview;
    private Solve7PopupWindow pop;
    /**
     * Records which tab last opened the popup, "0" for date and "1" for scope; showPop branches on
     * this value.
     */
    private String ty = "0";
    /**
     * True while the date tab's popup is closed, so a tap on rl_date opens it; false means the
     * next tap closes it. istypedown plays the same role for the scope tab.
     */
    private boolean isdatedown = true;
    private boolean istypedown = true;
    private DataInfoPopAdapter dataInfoPopAdapter;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopscropleftAdapter scropAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    private ListView lv1, lv2;
    private SharedPutils sp;
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    private String[] scopeDatas = {"部门", "员工"};
    /**
     * Holds at most one index into timeDatas, the last date picked. While it is empty, datePop
     * highlights index 2 by default.
     */
    private List<Integer> mpos = new ArrayList<>();
    /**
     * Holds at most one index into mdeparts. Because mdeparts has a placeholder at index 0, a
     * stored index n refers to mdepartdatas entry n-1. mstaffpos follows the same rule for mstaffs
     * and mstaffdatas.
     */
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();//人员列表当前选中的位置
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();//部门列表
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();//人员列表
    private List<String> mdeparts = new ArrayList<>();//部门名字列表
    private List<String> mstaffs = new ArrayList<>();//人员名字列表
    /**
     * Stays null until the first successful getData; initchart and the row click listener both
     * read it.
     */
    private List<TotalTrailEntity.ResultBean.ListBean> mDatas;
    /**
     * One-based code, so the label is timeDatas[time - 1]; for example time 3 shows timeDatas[2].
     */
    private int time = 3;//1今年，2去年，3本月，4上月,5本周，6上周,7本季度,8上季度
    /**
     * An empty string means no department filter, and it is sent to the server as is; to_user_id
     * uses the same convention.
     */
    private String depart_id = "";//部门id
    private String to_user_id = "";//人员id
    private String depart_name = "";//部门名称
    private String to_user_name = "";//人员名称
    /**
     * Decides which list scorpPop shows on the right and whether a right-hand pick sets depart_id
     * or to_user_id.
     */
    private boolean isdpart = true;//是否按部门筛选，默认为true

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newcontract_activity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("新增合同");
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        mchart.setNoDataText("");
        // The caller must pass "time" in the range 1 to 8, since it indexes timeDatas directly.
        // getInt returns 0 when the key is missing, which would make the index -1.
        Bundle bundle = getIntent().getExtras();
        time = bundle.getInt("time");
        tvDate.setText(timeDatas[time - 1]);
        depart_id = bundle.getString("depart_id");
        to_user_id = bundle.getString("to_user_id");
        depart_name = bundle.getString("depart_name");
        to_user_name = bundle.getString("to_user_name");
        if (StringUtils.notBlank(depart_name)) {
            tvType.setText(depart_name);
        }
        // If both names are present the staff name is shown, because it is written second.
        if (StringUtils.notBlank(to_user_name)) {
            tvType.setText(to_user_name);
        }
        // These three requests run concurrently and their callbacks fill separate state. The scope
        // popup can show empty lists if it is opened before getDepart or getDepartson has
        // returned.
        getDepart();
        getDepartson();
        getData();
    }

    //部门
    private void getDepart() {
        // Only the user and company ids from SharedPutils are sent; the department list does not
        // depend on the current filter.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("https://api.workhub.example/apis/data-board/son-depart").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // The response is parsed once to read the code and again to read the
                        // result. Any code other than "200", and any network error, leaves the
                        // lists unchanged.
                        String code = JSONObject.parseObject(response).getString("code");
                        if (code.equals("200")) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                            // Names are appended in server order, then the placeholder is inserted
                            // at index 0. For example, a server list [A, B] becomes [placeholder,
                            // A, B], so list position p maps to mdepartdatas p-1.
                            for (int j = 0; j < mdepartdatas.size(); j++) {
                                String name = mdepartdatas.get(j).getName();
                                mdeparts.add(name);
                            }//第一个位置从不限开始
                            mdeparts.add(0, "不限");
                        }
                    }
                });
    }

    //部门下人员
    private void getDepartson() {
        // Same request shape as getDepart, but it builds the staff lists used when isdpart is
        // false.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        OkHttpUtils.get().url("https://api.workhub.example/apis/data-board/son-staff").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        String code = JSONObject.parseObject(response).getString("code");
                        if (code.equals("200")) {
                            String result = JSONObject.parseObject(response).getString("result");
                            // Same indexing rule as the department list: mstaffs position p maps
                            // to mstaffdatas p-1 once the placeholder is inserted.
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
     * 新增合同折线图
     */
    private void getData() {
        // A wait dialog is shown for every load, and each callback dismisses it before doing
        // anything else.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        // Sent as its decimal string, for example "3".
        map.put("time", time + "");//1今年，2去年，3本月，4上月,5本周，6上周,7本季度,8上季度
        // Empty ids mean no filter. After any right-list pick at most one of depart_id and
        // to_user_id is non-empty, but both may be set from the intent.
        map.put("depart_id", depart_id);
        map.put("to_user_id", to_user_id);
        OkHttpUtils.get().url("http://api.workhub.example/apis/data-board/new-contract-table").params(map).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();
                        String code = JSONObject.parseObject(response).getString("code");
                        // Result parsing and chart building are inside this try, so a malformed
                        // list or count shows the server-error toast instead of crashing.
                        try {
                            if (code.equals("200")) {
                                JSONObject result = JSONObject.parseObject(response).getJSONObject("result");
                                String sum_count = result.getString("sum_count");//新增合同总数
                                tvTotalcount.setText(sum_count);
                                String list = result.getString("list");
                                mDatas = JSON.parseArray(list, TotalTrailEntity.ResultBean.ListBean.class);
                                // A new adapter is set on each load, replacing the previous rows
                                // entirely.
                                lv.setAdapter(new TotalTrailAdapter(NewContractActivity.this, mDatas));
                                // The listener reads mDatas and the filter fields at click time,
                                // so it always uses the latest loaded data and the current filter.
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                        //跳转到新增合同明细界面
                                        Intent intent = new Intent(NewContractActivity.this, NewContractDetailsActivity.class);
                                        intent.putExtra("time", time);
                                        // The clicked row's month string goes under the key
                                        // "data", together with the current time and ids; the
                                        // names are not passed.
                                        intent.putExtra("data", mDatas.get(position).getMonth());
                                        intent.putExtra("depart_id", depart_id);
                                        intent.putExtra("to_user_id", to_user_id);
                                        startActivity(intent);
                                    }


                                });
                                // The chart is rebuilt only after mDatas has been replaced, so
                                // chart and list always show the same rows.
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
     * Fully reconfigures the chart on every successful load; it must run only after mDatas is set,
     * since it builds the entries from it.
     */
    private void initchart() {
        // 表的描述
        mchart.setDescription("");

        // 是否显示背景网格
        mchart.setDrawGridBackground(false);

        // enable touch gestures
        mchart.setTouchEnabled(true);

        // enable scaling and dragging
        mchart.setDragEnabled(true);
        // With scaleX on and scaleY off, pinch and double tap zoom only horizontally.
        mchart.setScaleEnabled(true);
        mchart.setScaleXEnabled(true);
        mchart.setScaleYEnabled(false);

        // if disabled, scaling can be done on x- and y-axis separately
        mchart.setPinchZoom(false);

        mchart.setDoubleTapToZoomEnabled(true);
        mchart.setHighlightPerDragEnabled(true);
        mchart.setHighlightPerTapEnabled(false);

        // Horizontal zoom is capped at 4x. fitScreen resets any zoom or pan left over from the
        // previous data, so each reload starts unzoomed.
        mchart.getViewPortHandler().setMaximumScaleX(4);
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

        //右边不显示刻度
        mchart.getAxisRight().setEnabled(false);

        YAxis leftAxis = mchart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(14f);
        leftAxis.setTextColor(0xff333333);

        // The Y axis starts at zero and is forced to four evenly spaced labels.
        leftAxis.setStartAtZero(true);
        leftAxis.setLabelCount(4, true);

        //是否绘制网格
        leftAxis.setDrawGridLines(true);
        //网格线宽度
        leftAxis.setGridLineWidth(0.5f);
        //网格颜色
        leftAxis.setGridColor(0xffe5e5e5);


        // 图表下方的说明
        Legend l = mchart.getLegend();
        l.setTextColor(0xffaaaaaa);
        l.setTextSize(14f);
        l.setXEntrySpace(20f);
        l.setFormToTextSpace(10f);
        // 说明位置在图表下方居中
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setFormSize(14f);

        // X轴设定
        List<String> xAxis_labels = new ArrayList<String>();
        // One label per row in list order, so label i belongs to entry i.
        for (int i = 0; i < mDatas.size(); i++) {
            xAxis_labels.add(mDatas.get(i).getMonth());
        }
        // Y轴的数据
        List<Entry> yAxis_value = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // Each count arrives as a string and is parsed to float. A non-numeric value throws
            // here and is caught by the try in onResponse.
            float fl = Float.parseFloat(mDatas.get(i).getTotalCount());
            // This API takes the value first and the x index second. For example, row 0 with count
            // "5" becomes Entry(5f, 0).
            yAxis_value.add(new Entry(fl, i));
        }

        LineDataSet set1 = new LineDataSet(yAxis_value, "新增合同数");

        //线宽
        set1.setLineWidth(1.5f);
        //圆的大小
        set1.setCircleSize(2.5f);
        set1.setCircleColor(0xffffb03a);
        set1.setColor(0xffffb03a);

        //点击后高亮线显示
        set1.setHighlightEnabled(false);
        set1.setDrawValues(false);
        set1.setDrawFilled(true);
        set1.setFillColor(0xffffb03a);
        // An alpha of 30 out of 255 gives a light tint of the line colour under the curve.
        set1.setFillAlpha(30);


        // Labels and entries have the same length because both come from one pass over mDatas.
        LineData data = new LineData(xAxis_labels, set1);
        mchart.setData(data);
        // At most four x positions are visible at once; with twelve months the user drags to reach
        // the rest.
        mchart.setVisibleXRangeMaximum(4);
        // 刷新表
        mchart.invalidate();

    }

    /**
     * Shows the shared popup and fills it for the given tab. dview is the area in the popup
     * outside the lists; tapping it closes the popup and resets both tabs.
     */
    private void showPop(String type) {
        View view = pview.findViewById(R.id.dview);
        // The popup neither takes focus nor reacts to outside touches. It is closed through dview,
        // the tabs, the back button or a pick.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        BitmapDrawable bd = new BitmapDrawable();
        pop.setBackgroundDrawable(bd);
        // Anchored below the tab bar, so the tabs stay visible and can be tapped while it is open.
        pop.showAsDropDown(llTab);

        // Any type other than "0" or "1" shows the popup without filling its lists.
        if (type.equals("0")) {
            //时间列表
            datePop();
        } else if (type.equals("1")) {
            //类型pop
            scorpPop();
        }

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

    private void datePop() {
        // The date picker uses only the left list; lv2 is hidden because the scope picker leaves
        // it visible.
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        // A new adapter is built on each call, so the highlight comes only from mpos.
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        if (mpos.size() == 0) {
            //设置最开始默认选中的位置，2为本月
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
                // Position p becomes code p+1; for example, tapping index 4 sets time 5, matching
                // the field's code list.
                time = position + 1;//对应time参数的取值
                pop.dismiss();
                clearstate();
                isdatedown = true;
                // The popup closes and the tab resets before the reload, so the wait dialog does
                // not appear over an open popup.
                getData();
            }
        });
    }

    private void scorpPop() {
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        // isdpart decides which left item is highlighted and which list fills the right side. The
        // last chosen scope therefore reappears on reopen.
        if (isdpart) {
            scropAdapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
            lv2.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                //设置最开始默认选中的不限
                departAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mdepartpos.get(0);
                departAdapter.setSelectedPosition(integer);
                // Scrolls the right list to the remembered pick, which may be far down a long
                // list.
                lv2.setSelection(integer);
            }
        } else {
            scropAdapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
            lv2.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
                //设置最开始默认选中的不限
                staffAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(integer);
                lv2.setSelection(integer);
            }
        }

        /**
         * 右边lv的选中状态
         */
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The branch follows isdpart, meaning the scope currently highlighted on the left,
                // not the scope of the active filter.
                if (isdpart) {
                    if (position == 0) {
                        tvType.setText("不限");
                        depart_id = "";
                        depart_name = "";
                    } else {
                        tvType.setText(mdeparts.get(position));
                        //position-1是因为列表第一项为不限
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                        depart_name = mdepartdatas.get(position - 1).getName();
                    }
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    // A department pick clears the staff position, id and name, so only one filter
                    // is sent.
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
                    // The same rule applies the other way: a staff pick clears the department
                    // filter and its remembered position.
                    if (mdepartpos != null) {
                        mdepartpos.clear();
                    }
                    depart_id = "";
                    depart_name = "";
                }
                // clearstate resets both tab visuals, and clearpopstate dismisses the popup and
                // resets both flags, so the next tab tap opens it again.
                clearstate();
                clearpopstate();
                getData();
            }
        });

        /**
         * 左边lv的选中状态
         */
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A left-hand tap only swaps the right list and isdpart. No request is made and no
                // id changes until an item is picked on the right.
                scropAdapter.changeSelected(position);
                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(context, mdeparts);
                    lv2.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
                        //设置最开始默认选中的不限
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }
                    // isdpart is set after the swap, and the next right-hand click uses it to
                    // choose which id to set.
                    isdpart = true;
                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(context, mstaffs);
                    lv2.setAdapter(staffAdapter);
                    if (mstaffpos.size() == 0) {
                        //设置最开始默认选中的不限
                        staffAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(integer);
                    }
                    isdpart = false;
                }
            }
        });

        // Keeps the left highlight in step when an item is selected by keyboard or trackball
        // rather than by touch.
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
     * Resets only the arrows and text colours of both tabs; it does not touch the popup or the
     * open flags.
     */
    private void clearstate() {
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * Dismisses the popup and marks both tabs as closed, so the next tap on either tab opens it.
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
                // When the popup is open, the first back tap only closes it and restores the tabs;
                // otherwise the screen finishes.
                if (pop.isShowing()) {
                    clearpopstate();
                    clearstate();
                } else {
                    finish();
                }
                break;
            case R.id.rl_date://时间
                ty = "0";
                clearstate();
                // The other tab's flag is reset, so switching tabs works. For example, with the
                // date popup open, tapping type finds istypedown true and pop showing, so scorpPop
                // refills the open popup in place.
                istypedown = true;
                if (isdatedown) {
                    // The popup is already open from the other tab, so only its contents are
                    // swapped and it is not shown a second time.
                    if (pop.isShowing()) {
                        datePop();
                    } else {
                        showPop(ty);
                    }
                    isdatedown = false;
                    ivDate.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvDate.setTextColor(getResources().getColor(R.color.tv_theme_color));
                } else {
                    // A second tap on the same tab closes the popup and restores its arrow and
                    // colour.
                    pop.dismiss();
                    isdatedown = true;
                    clearstate();
                }
                break;
            case R.id.rl_type://类型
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
        // Mirrors the rl_back branch: the system back key closes an open popup before it can leave
        // the screen.
        if (pop.isShowing()) {
            clearpopstate();
            clearstate();
        } else {
            super.onBackPressed();
        }
    }
}
