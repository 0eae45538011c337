/*
 * Shows lead totals for a chosen time period and an optional department or staff filter. It fills
 * three count text views, a list and a two-line chart from one HTTP request. The start period and
 * filter come from intent extras. Department and staff name lists are loaded once at startup and
 * feed a single shared popup. The popup works as a date dropdown (one list) or a scope dropdown
 * (two lists). Each pick updates time, depart_id or to_user_id and calls getData again. isdatedown
 * and istypedown record which dropdown is closed, and clearstate resets the header arrows and
 * colours.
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
import com.talvalor.office.adapter.CluesIntoAdapter;
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.adapter.DataInfoPopdepartAdapter;
import com.talvalor.office.adapter.DataInfoPopscropleftAdapter;
import com.talvalor.office.adapter.DataInfoPopstaffAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CluesIntoEntity;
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

public class CluesIntoActivity extends BaseActivity {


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
    @Bind(R.id.tv_newcluescount)
    TextView tvNewcluescount;
    @Bind(R.id.tv_yzcluescount)
    TextView tvYzcluescount;
    @Bind(R.id.tv_percent)
    TextView tvPercent;
    @Bind(R.id.lv)
    mListView lv;

    private SharedPutils sp;
    private Solve7PopupWindow pop;
    private View pview;
    private ListView lv1;
    private ListView lv2;
    /**
     * "0" picks the date content and "1" the scope content when showPop is called.
     */
    private String ty = "0";
    /**
     * True means the date dropdown is closed, so the next tap on rl_date opens it. istypedown
     * plays the same role for rl_type.
     */
    private boolean isdatedown = true;
    private boolean istypedown = true;
    /**
     * Index pos in this array maps to request value time = pos + 1. For example, index 2 sends
     * time 3.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    private String[] scopeDatas = {"部门", "员工"};
    /**
     * Each of these lists holds at most one position, the last pick in its list. An empty list
     * means nothing has been picked yet, so the adapters fall back to a default row.
     */
    private List<Integer> mpos = new ArrayList<>();
    private List<Integer> mdepartpos = new ArrayList<>();
    private List<Integer> mstaffpos = new ArrayList<>();
    private DataInfoPopAdapter dataInfoPopAdapter;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopscropleftAdapter scropAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    /**
     * The display lists carry "不限" at index 0. Row i here therefore matches entity i - 1 in
     * mdepartdatas or mstaffdatas.
     */
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    /**
     * A 1-based period code sent as the "time" parameter. initView overwrites it from the extras.
     */
    private int time = 3;
    /**
     * An empty string means no filter. After a popup pick, at most one of depart_id and to_user_id
     * is non-empty.
     */
    private String depart_id = "";
    private String to_user_id = "";
    private String depart_name = "";
    private String to_user_name = "";
    /**
     * Which scope tab, department or staff, the popup shows. It is kept between openings.
     */
    private boolean isdpart = true;
    /**
     * Set by each successful getData response and read by initchart.
     */
    private List<CluesIntoEntity.ResultBean.ListBean> mDatas;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_cluesinto_activity);
        // Binding must come before initView, which uses the bound fields right away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("线索转化率");
        // The popup and its two lists are built once here and reused by every dropdown opening.
        pview = LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);
        mchart.setNoDataText("");

        Bundle extras = getIntent().getExtras();
        // The "time" extra must be 1 to 8 because it indexes timeDatas as time - 1. For example, 3
        // shows timeDatas[2].
        time = extras.getInt("time");
        tvDate.setText(timeDatas[time-1]);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        if(StringUtils.notBlank(depart_name)){
            tvType.setText(depart_name);
        }
        // This check comes after the department name, so when both names are present the staff
        // name ends up in tvType.
        if(StringUtils.notBlank(to_user_name)){
            tvType.setText(to_user_name);
        }
        // The three requests run at once and their responses can arrive in any order. The popup
        // lists stay empty until getDepart and getDepartson succeed.
        getDepart();
        getDepartson();
        getData();
    }


    /**
     * Fetches the department list for the popup. On code "200" it replaces mdepartdatas and
     * appends each name to mdeparts. On any other code or a network error it changes nothing.
     */
    private void getDepart() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("https://app.office.example/apis/data-board/son-depart")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (JSONObject.parseObject(response).getString("code").equals("200")) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                            for (int i = 0; i < mdepartdatas.size(); i++) {
                                String name = mdepartdatas.get(i).getName();
                                mdeparts.add(name);
                            }
                            // Inserting after the loop puts "不限" first. For example, result names
                            // [A, B] give ["不限", A, B].
                            mdeparts.add(0, "不限");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Same flow as getDepart, but it fills mstaffdatas and mstaffs from the staff endpoint.
     */
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        OkHttpUtils.get()
                .url("https://app.office.example/apis/data-board/son-staff")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        if (JSONObject.parseObject(response).getString("code").equals("200")) {
                            String result = JSONObject.parseObject(response).getString("result");
                            mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);
                            for (int i = 0; i < mstaffdatas.size(); i++) {
                                String name = mstaffdatas.get(i).getName();
                                mstaffs.add(name);
                            }
                            mstaffs.add(0, "不限");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });
    }

    /**
     * Requests the totals and monthly list for the current time and filter. It sends empty strings
     * when no department or user is chosen. The wait dialog shown first is dismissed in both
     * callbacks.
     */
    private void getData() {
        showWaitDialog("", false, null);
        Map<String,String> map = new HashMap<>();
        map.put("user_id",sp.getUserID());
        map.put("company_id",sp.getCompany_id());
        map.put("time",time+"");
        map.put("depart_id",depart_id);
        map.put("to_user_id",to_user_id);
        OkHttpUtils.get()
                .url("http://app.office.example/apis/data-board/lead-change")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        // Read inside the try, so a body that is not JSON or lacks "code" shows
                        // the server-error toast.
                        try{
                            String code = JSONObject.parseObject(response).getString("code");
                            if(code.equals("200")){
                                // The three totals are shown as the server sends them, with no
                                // formatting.
                                JSONObject object = JSONObject.parseObject(response).getJSONObject("result");
                                tvNewcluescount.setText(object.getString("sum_new_count"));
                                tvYzcluescount.setText(object.getString("sum_change_count"));
                                tvPercent.setText(object.getString("percent"));
                                // mDatas must be set before initchart runs, because the chart is
                                // built from it.
                                mDatas = JSON.parseArray(object.getString("list"),CluesIntoEntity.ResultBean.ListBean.class);
                                lv.setAdapter(new CluesIntoAdapter(CluesIntoActivity.this,mDatas));
                                // initchart runs inside the try block. A month count that cannot
                                // be parsed as a float therefore ends in the server-error toast.
                                initchart();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            ToastUtil.showToast(context,context.getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Configures the chart and rebuilds its data from mDatas on every successful response. Month
     * strings become the X labels, and each row index i becomes an X position.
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
        // Horizontal zoom is capped at 4x. fitScreen resets any zoom left over from earlier data.
        mchart.getViewPortHandler().setMaximumScaleX(4);
        mchart.fitScreen();

        XAxis xl = mchart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawGridLines(false);
        xl.setTextColor(0xff333333);
        xl.setTextSize(14f);
        xl.setAxisLineWidth(0.5f);
        xl.setAxisLineColor(0xffe5e5e5);
        xl.setSpaceBetweenLabels(6);
        xl.setAvoidFirstLastClipping(true);

        mchart.getAxisRight().setEnabled(false);
        YAxis leftAxis = mchart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(14f);
        leftAxis.setTextColor(0xff333333);
        // The Y axis starts at zero with exactly four evenly spaced labels, so both lines share
        // one scale.
        leftAxis.setStartAtZero(true);
        leftAxis.setLabelCount(4, true);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setGridColor(0xffe5e5e5);

        Legend l = mchart.getLegend();
        l.setTextColor(0xffaaaaaa);
        l.setTextSize(14f);
        l.setXEntrySpace(20);
        l.setFormToTextSpace(10);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        l.setFormSize(14f);

        List<String> mmonth = new ArrayList<>();
        // The label at index i lines up with the entries at X index i in both data sets below.
        for (int i = 0; i < mDatas.size(); i++) {
            mmonth.add(mDatas.get(i).getMonth());
        }

        List<Entry> yVals1 = new ArrayList<>();
        List<Entry> yVals2 = new ArrayList<>();
        for (int i = 0; i < mDatas.size(); i++) {
            // Counts arrive as strings and are parsed to floats for the orange and green lines.
            float val1 = Float.parseFloat(mDatas.get(i).getNewLeadCount());
            yVals1.add(new Entry(val1, i));
            float val2 = Float.parseFloat(mDatas.get(i).getChangeLeadCount());
            yVals2.add(new Entry(val2, i));
        }

        LineDataSet ld1 = new LineDataSet(yVals1, "新增线索数");
        ld1.setLineWidth(1.5f);
        ld1.setCircleSize(2.5f);
        ld1.setCircleColor(0xffffb03a);
        ld1.setColor(0xffffb03a);
        ld1.setHighlightEnabled(false);
        ld1.setDrawValues(false);

        LineDataSet ld2 = new LineDataSet(yVals2, "已转线索数");
        ld2.setLineWidth(1.5f);
        ld2.setCircleSize(2.5f);
        ld2.setCircleColor(0xff94d300);
        ld2.setColor(0xff94d300);
        ld2.setHighlightEnabled(false);
        ld2.setDrawValues(false);

        List<LineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(ld1);
        lineDataSets.add(ld2);
        LineData lineData = new LineData(mmonth,lineDataSets);
        mchart.setData(lineData);
        // At most four months are visible at once; with twelve rows, the user drags to see the
        // rest. This has to be set after setData to take effect.
        mchart.setVisibleXRangeMaximum(4);
        mchart.invalidate();
    }


    /**
     * Opens the shared popup below the tab bar and fills it with date or scope content according
     * to str. A tap on the dview area closes it and marks both dropdowns closed.
     */
    private void showPop(String str) {
        View dview = pview.findViewById(R.id.dview);
        // Because the popup is not focusable, the back key reaches the activity, and onBackPressed
        // closes the popup.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        if (str.equals("0")) {
            datePop();
        } else if (str.equals("1")) {
            scorpPop();
        }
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
     * Shows only lv1 with the period names. The highlighted row is the last pick, or index 2 (time
     * 3) when there is none.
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
            Integer p= mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(p);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Picking row pos sets time to pos + 1, closes the popup and refetches. For
                // example, row 0 sends time 1.
                mpos.clear();
                mpos.add(pos);
                tvDate.setText(timeDatas[pos]);
                time = pos+1;
                pop.dismiss();
                clearstate();
                isdatedown = true;
                getData();
            }
        });
    }

    /**
     * Shows the scope tabs in lv1 and department or staff names in lv2, chosen by isdpart.
     * Adapters are rebuilt on each opening and restore the remembered pick, and lv2 scrolls to it.
     */
    private void scorpPop() {
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context,scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);
        if(isdpart){
            scropAdapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(context,mdeparts);
            lv2.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            }else{
                Integer p = mdepartpos.get(0);
                departAdapter.setSelectedPosition(p);
                lv2.setSelection(p);
            }
        }else{
            scropAdapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(context,mstaffs);
            lv2.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
                staffAdapter.setSelectedPosition(0);
            }else{
                Integer p = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(p);
                lv2.setSelection(p);
            }
        }
        // A department pick clears any staff filter, and a staff pick clears any department
        // filter, so getData sends at most one of the two ids.
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // position 0 is the "不限" entry, so data indices are shifted by one
                if(isdpart){
                    if(pos==0){
                        tvType.setText("不限");
                        depart_id = "";
                        depart_name = "";
                    }else{
                        tvType.setText(mdeparts.get(pos));
                        depart_id = mdepartdatas.get(pos-1).getDepart_id();
                        depart_name = mdepartdatas.get(pos-1).getName();
                    }
                    mdepartpos.clear();
                    mdepartpos.add(pos);
                    if(mstaffpos!=null){
                        mstaffpos.clear();
                    }
                    to_user_id="";
                    to_user_name = "";
                }else{
                    if(pos==0){
                        tvType.setText("不限");
                        to_user_id = "";
                        to_user_name = "";
                    }else{
                        tvType.setText(mstaffs.get(pos));
                        to_user_id = mstaffdatas.get(pos-1).getUser_id();
                        to_user_name = mstaffdatas.get(pos-1).getName();
                    }
                    mstaffpos.clear();
                    mstaffpos.add(pos);
                    if(mdepartpos!=null){
                        mdepartpos.clear();
                    }
                    depart_id = "";
                    depart_name = "";
                }
                // clearstate resets the header arrows, clearpopstate closes the popup and marks
                // both dropdowns closed, and then the data is fetched again.
                clearstate();
                clearpopstate();
                getData();
            }
        });
        // Switching tabs only swaps lv2's adapter and updates isdpart. It neither closes the popup
        // nor refetches, so the filter changes only when an lv2 row is picked.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                scropAdapter.changeSelected(pos);
                if(pos==0){
                    departAdapter = new DataInfoPopdepartAdapter(context,mdeparts);
                    lv2.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    }else{
                        Integer p = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(p);
                    }
                    isdpart = true;
                }else if(pos==1){
                    staffAdapter = new DataInfoPopstaffAdapter(context,mstaffs);
                    lv2.setAdapter(staffAdapter);
                    if (mstaffpos.size() == 0) {
                        staffAdapter.setSelectedPosition(0);
                    }else{
                        Integer p = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(p);
                    }
                    isdpart = false;
                }
            }
        });
        // Keeps the tab highlight in step when the selection moves by focus navigation rather than
        // by a tap.
        lv1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                scropAdapter.changeSelected(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Resets both tab headers to the down arrow and default colour. It leaves the open/closed
     * flags untouched.
     */
    private void clearstate() {
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }

    /**
     * Closes the popup and marks both dropdowns closed, so the next tap on either tab opens it
     * again.
     */
    private void clearpopstate() {
        pop.dismiss();
        isdatedown = true;
        istypedown = true;
    }


    /**
     * Back closes an open popup before it finishes the activity. The date and type tabs each
     * toggle their own dropdown.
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
                // Opening the date tab marks the type dropdown closed. If the popup is already
                // showing scope content, datePop swaps the content in place instead of calling
                // showPop again.
                ty = "0";
                clearstate();
                istypedown = true;
                if(isdatedown){
                    if (pop.isShowing()) {
                        datePop();
                    }else{
                        showPop(ty);
                    }
                    isdatedown = false;
                    ivDate.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvDate.setTextColor(getResources().getColor(R.color.tv_theme_color));
                }else{
                    pop.dismiss();
                    isdatedown = true;
                    clearstate();
                }
                break;
            case R.id.rl_type:
                // Mirrors the date case: when the popup already shows date content, scorpPop
                // replaces it.
                ty = "1";
                clearstate();
                isdatedown = true;
                if(istypedown){
                    if (pop.isShowing()) {
                        scorpPop();
                    }else{
                        showPop(ty);
                    }
                    istypedown = false;
                    ivType.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvType.setTextColor(getResources().getColor(R.color.tv_theme_color));
                }else{
                    pop.dismiss();
                    istypedown = true;
                    clearstate();
                }
                break;
        }
    }


    /**
     * Same rule as the rl_back button: an open popup is closed first, and only otherwise does the
     * default back action run.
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
