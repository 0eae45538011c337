/*
 * Shows a line chart and a list of new-lead counts per period, filtered by a time range and by
 * either a department or a staff member. initView reads the starting filter from the Intent
 * extras, loads the department and staff name lists, and calls getData, which fills the total, the
 * list and the chart. Two header tabs share one popup: the date tab lists periods in lv1, and the
 * scope tab lists scope kinds in lv1 and names in lv2. Any pick updates time, depart_id or
 * to_user_id and calls getData again. A list row opens NewCluesDetailsActivity with the same
 * filter.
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

/*
* 客户数据信息——新增线索数
* */
public class NewCluesActivity extends BaseActivity{
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    /**
     * Gives the user and company ids sent with every request; it must be set in initView before
     * any request starts.
     */
    private SharedPutils sp;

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
    /**
     * Holds the last tab clicked: "0" for the date tab and "1" for the scope tab, passed to
     * showPop.
     */
    private String ty="0";

    private Solve7PopupWindow pop;
    private View pview;
    /**
     * True means that tab's popup is closed and its arrow points down; onClick sets it false when
     * the tab opens and true when it closes.
     */
    private boolean isdatedown=true;
    private boolean istypedown=true;
    /**
     * A period's index i here is sent to the server as time i+1, so time 3 shows the label at
     * index 2.
     */
    private String[] timeDatas={"今年","去年","本月","上月","本周","上周","本季度","上季度"};
    /**
     * In scorpPop, position 0 loads the department names into lv2 and position 1 loads the staff
     * names.
     */
    private String[] scopeDatas={"部门","员工"};
    private ListView lv1;
    private ListView lv2;
    private DataInfoPopAdapter dataInfoPopAdapter;
    private DataInfoPopscropleftAdapter scropAdapter;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * Each of these lists is cleared before an add, so it holds at most one index, the last pick.
     * Empty means nothing was picked yet and the popup highlights a default.
     */
    private List<Integer> mpos=new ArrayList<>();
    private List<Integer> mdepartpos=new ArrayList<>();
    private List<Integer> mstaffpos=new ArrayList<>();

    @Bind(R.id.mchart)
    LineChart mchart;
    @Bind(R.id.tv_totalcount)
    TextView tvTotalcount;
    /**
     * Replaced on each successful getData; the chart and the row click both read it.
     */
    private List<TotalTrailEntity.ResultBean.ListBean> mDatas;
    @Bind(R.id.lv)
    mListView lv;

    /**
     * mdeparts and mstaffs get an extra "不限" entry at index 0, so name-list position i matches
     * entity i-1 in these lists.
     */
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas=new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas=new ArrayList<>();
    private List<String> mdeparts=new ArrayList<>();
    private List<String> mstaffs=new ArrayList<>();


    /**
     * Period code starting at 1; the default is overwritten by the "time" extra in initView.
     */
    private int time=3;
    /**
     * An empty id means no filter. After a scope pick at most one of depart_id and to_user_id is
     * non-empty, because each branch clears the other.
     */
    private String depart_id="";
    private String to_user_id="";
    private String depart_name="";
    private String to_user_name="";
    /**
     * Chooses whether lv2 shows departments (true) or staff (false), and which branch a lv2 pick
     * takes.
     */
    private boolean isdpart=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_newclues_activity);
        // Binding must come after setContentView and before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp=SharedPutils.getPreferences(context);
        tvTitle.setText("新增线索数");

        // The popup view is inflated once and reused, so lv1 and lv2 are shared by both tabs and
        // are refilled each time a tab opens.
        pview = LayoutInflater.from(NewCluesActivity.this).inflate(R.layout.pop_datainfo,null);
        pop = new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv1 = (ListView) pview.findViewById(R.id.lv1);
        lv2 = (ListView) pview.findViewById(R.id.lv2);

        // An empty no-data text keeps the chart blank until the first response arrives.
        mchart.setNoDataText("");

        Bundle extras = getIntent().getExtras();
        // The "time" extra must be between 1 and 8, because time-1 indexes timeDatas; for example,
        // 3 gives index 2.
        time = extras.getInt("time");
        tvDate.setText(timeDatas[time-1]);
        depart_id = extras.getString("depart_id");
        to_user_id = extras.getString("to_user_id");
        depart_name = extras.getString("depart_name");
        to_user_name = extras.getString("to_user_name");
        if (StringUtils.notBlank(depart_name)){
            tvType.setText(depart_name);
        }
        // If both names are passed, the staff name wins because it is set second.
        if (StringUtils.notBlank(to_user_name)){
            tvType.setText(to_user_name);
        }

        // All three requests are asynchronous, so the scope lists fill whenever their responses
        // arrive, apart from getData.
        getDepart();
        getDepartson();

        getData();
    }

    /**
     * Fetches the departments. On code "200" it stores the entities, appends each name to
     * mdeparts, then inserts "不限" at the front. Errors are ignored, so the lists stay empty.
     */
    private void getDepart() {
        Map<String,String> map=new HashMap<>();
        map.put("user_id",sp.getUserID());
        map.put("company_id",sp.getCompany_id());
        OkHttpUtils.get().url("https://crm-host.example/apis/data-board/son-depart").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                if (JSONObject.parseObject(response).getString("code").equals("200")){
                    String result = JSONObject.parseObject(response).getString("result");
                    mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                    for (int i=0;i<mdepartdatas.size();i++) {
                        String name=mdepartdatas.get(i).getName();
                        mdeparts.add(name);
                    }
                    // The insert comes after the loop, so every name shifts up by one. This is why
                    // scorpPop looks up mdepartdatas.get(i-1).
                    mdeparts.add(0,"不限");
                }
            }
        });
    }

    /**
     * Same pattern as getDepart for staff: mstaffdatas holds the entities, and mstaffs holds "不限"
     * followed by their names.
     */
    private void getDepartson() {
        Map<String,String> map=new HashMap<>();
        map.put("user_id",sp.getUserID());
        map.put("company_id",sp.getCompany_id());
        OkHttpUtils.get().url("https://crm-host.example/apis/data-board/son-staff").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                if (JSONObject.parseObject(response).getString("code").equals("200")){
                    String result = JSONObject.parseObject(response).getString("result");
                    mstaffdatas = JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);
                    for (int i=0;i<mstaffdatas.size();i++) {
                        String name=mstaffdatas.get(i).getName();
                        mstaffs.add(name);
                    }
                    mstaffs.add(0,"不限");
                }
            }
        });
    }


    /**
     * Shows a wait dialog and sends the current time, depart_id and to_user_id. On code "200" it
     * fills the total, the list and the chart. A network error closes the dialog and shows a
     * toast.
     */
    private void getData() {
        showWaitDialog("",false,null);

        Map<String,String> map=new HashMap<>();
        map.put("user_id",sp.getUserID());
        map.put("company_id",sp.getCompany_id());
        map.put("time",""+time);
        map.put("depart_id",depart_id);
        map.put("to_user_id",to_user_id);
        OkHttpUtils.get().url("http://crm-host.example/apis/data-board/new-lead-table").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
            }
            @Override
            public void onResponse(String response, int id) {
                // The dialog closes before any parsing, so it also closes when the code is not
                // "200" and nothing else changes.
                dismissDialog();

                String code = JSONObject.parseObject(response).getString("code");
                try {
                    if (code.equals("200")){
                        JSONObject result=JSONObject.parseObject(response).getJSONObject("result");
                        tvTotalcount.setText(result.getString("sum_count"));
                        // Each row has a month, used as the x label and the detail key, and a
                        // totalCount, used as the y value.
                        mDatas = JSON.parseArray(result.getString("list"), TotalTrailEntity.ResultBean.ListBean.class);
                        lv.setAdapter(new TotalTrailAdapter(NewCluesActivity.this,mDatas));
                        // The listener is set again on each load. It reads mDatas and the filter
                        // fields when clicked, so it always uses the latest data.
                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent=new Intent(NewCluesActivity.this,NewCluesDetailsActivity.class);
                                intent.putExtra("time",time);
                                // The "data" extra carries the clicked row's month, and the other
                                // extras repeat the current filter.
                                intent.putExtra("data",mDatas.get(position).getMonth());
                                intent.putExtra("depart_id",depart_id);
                                intent.putExtra("to_user_id",to_user_id);
                                startActivity(intent);
                            }
                        });

                        // This must run after mDatas is assigned, because initchart builds its
                        // points from it.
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
     * Applies axis, legend and zoom settings, then turns mDatas into one filled line. X labels are
     * months and y values are counts.
     */
    private void initchart() {
        mchart.setDescription("");
        mchart.setDrawGridBackground(false);//设置是否显示表格背景
        mchart.setTouchEnabled(true);//设置是否可以触摸
        mchart.setDragEnabled(true);//是否可以拖拽
        mchart.setScaleEnabled(true);//设置缩放
        mchart.setScaleXEnabled(true);//设置x轴上的缩放
        mchart.setScaleYEnabled(false);//设置y轴上的缩放
        mchart.setPinchZoom(false);//设置是否可以捏拉缩放
        mchart.setDoubleTapToZoomEnabled(true);//设置是否可以双击进行缩放
        mchart.setHighlightPerDragEnabled(true);//能否拖拽高亮线,即显示平移的高亮线
        mchart.setHighlightPerTapEnabled(false);//当ValueSelected时，是否显示十字线

        // The x axis can be stretched at most 4 times. fitScreen then resets any earlier zoom
        // before new data is set.
        mchart.getViewPortHandler().setMaximumScaleX(4f);//设置X轴动态缩放向右最大拉倍数
        mchart.fitScreen();

        XAxis xAxis = mchart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);//设置网格线
        xAxis.setTextColor(0xff333333);//设置轴标签颜色
        xAxis.setTextSize(14f);//设置轴标签的大小
        xAxis.setAxisLineWidth(0.5f);//设置轴的宽度
        xAxis.setAxisLineColor(0xffe5e5e5);//设置轴的颜色
        xAxis.setSpaceBetweenLabels(6);//设置标签间隔
        xAxis.setAvoidFirstLastClipping(true);//避免第一个和最后一个标签被裁剪

        YAxis leftAxis = mchart.getAxisLeft();//获得左侧坐标轴
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(14f);
        leftAxis.setTextColor(0xff333333);
        leftAxis.setStartAtZero(true);//从0开始
        // Forces exactly 4 evenly spaced labels on the left axis, starting at zero.
        leftAxis.setLabelCount(4,true);//设置左轴上的最大标签个数和是否均匀分布
        leftAxis.setDrawGridLines(true);// 设置是否绘制网格线
        leftAxis.setGridLineWidth(0.5f);//设置y轴网格线粗细
        leftAxis.setGridColor(0xffe5e5e5);

        // Only the left axis shows values.
        mchart.getAxisRight().setEnabled(false);

        Legend mLegend = mchart.getLegend();//获取图例
        mLegend.setTextColor(0xffaaaaaa);//设置标题颜色
        mLegend.setTextSize(14f);//设置标题的字体大小
        mLegend.setXEntrySpace(20f);//设置图例项的水平间距
        mLegend.setFormToTextSpace(10f);//设置图例与标题的间距
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);//设置图例显示位置
        mLegend.setFormSize(14f);//设置图例大小


        // xvals and yVals are built with the same index, so the entry with x index i is drawn at
        // label xvals[i].
        List<String> xvals = new ArrayList<String>();
        for (int i = 0; i < mDatas.size(); i++) {
            xvals.add(mDatas.get(i).getMonth());
        }

        List<Entry> yVals = new ArrayList<Entry>();
        for (int i = 0; i < mDatas.size() ; i++) {
            // parseFloat throws on a non-numeric count; getData's catch handles it.
            float val = Float.parseFloat(mDatas.get(i).getTotalCount());
            yVals.add(new Entry(val, i));
        }

        LineDataSet set = new LineDataSet(yVals, "新增线索数");
        set.setLineWidth(1.5f);//折线宽
        set.setCircleSize(2.5f);
        set.setCircleColor(0xffffb03a);//折点颜色
        set.setColor(0xffffb03a);//线的颜色
        set.setHighlightEnabled(false);

        set.setDrawValues(false);//隐藏每个折点上的数值

        set.setDrawFilled(true);//设置包括的范围区域填充颜色
        set.setFillColor(0xffffb03a);//填充底的颜色
        set.setFillAlpha(30);

        // This chart API takes the x labels as strings together with the data set.
        LineData data = new LineData(xvals, set);
        mchart.setData(data);//数据显示到图表

        // Must come after setData. At most 4 points show at once; for example, 12 months show 4 at
        // a time, and the rest are reached by dragging.
        mchart.setVisibleXRangeMaximum(4);//设置每屏显示的数量
        mchart.invalidate();
    }


    /**
     * Shows the popup under the tab bar and fills it for the given tab. Tapping the dim area dview
     * closes it and resets both tab headers and flags.
     */
    private void showPop(String type) {
        View view = pview.findViewById(R.id.dview);
        // The popup is not focusable and ignores outside touches, so it closes only through dview,
        // a tab, the back button or a pick.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);//注意  要是点击外部空白处弹框消息   那么必须给弹框设置一个背景色  不然是不起作用的
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);

        if (type.equals("0")){
            datePop();
        }else if (type.equals("1")){
            scorpPop();
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                clearstate();
                isdatedown=true;
                istypedown=true;
            }
        });
    }

    /**
     * Uses only lv1, filled with the period labels. It highlights the last picked index, or index
     * 2 if nothing was picked yet.
     */
    private void datePop() {
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter = new DataInfoPopAdapter(context, timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);
        if (mpos.size()==0){
            dataInfoPopAdapter.setSelectedPosition(2);
        }else {
            Integer pos = mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(pos);
        }

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Picking index i stores it, shows its label and sets time to i+1 (for
                    // example, i 0 gives time 1). It then closes the popup, marks the date tab
                    // closed and reloads.
                    mpos.clear();
                    mpos.add(i);
                    tvDate.setText(timeDatas[i]);
                    time = i+1;

                    pop.dismiss();
                    clearstate();
                    isdatedown=true;

                    getData();
            }
        });
    }

    /**
     * lv1 lists the scope kinds and lv2 the names of the kind chosen last (isdpart). The last pick
     * is highlighted and scrolled into view, or "不限" when nothing was picked yet.
     */
    private void scorpPop() {
        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter = new DataInfoPopscropleftAdapter(context, scopeDatas);
        lv1.setAdapter(scropAdapter);

        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);

        if (isdpart){
            scropAdapter.changeSelected(0);
            departAdapter =new DataInfoPopdepartAdapter(context,mdeparts);
            lv2.setAdapter(departAdapter);

            if (mdepartpos.size()==0){
                departAdapter.setSelectedPosition(0);
            }else {
                Integer pos = mdepartpos.get(0);
                departAdapter.setSelectedPosition(pos);
                lv2.setSelection(pos);
            }
        }else {
            scropAdapter.changeSelected(1);
            staffAdapter =new DataInfoPopstaffAdapter(context,mstaffs);
            lv2.setAdapter(staffAdapter);

            if (mstaffpos.size()==0){
                staffAdapter.setSelectedPosition(0);
            }else {
                Integer pos = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(pos);
                lv2.setSelection(pos);
            }
        }

        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In the department branch, index 0 ("不限") clears the department filter. Any other
                // index maps to entity i-1, so picking mdeparts[3] uses mdepartdatas[2]. The staff
                // filter and staff pick are then cleared, so only one scope filter is active.
                if (isdpart){
                    if (i==0){
                        tvType.setText("不限");
                        depart_id="";
                        depart_name="";
                    }else {
                        tvType.setText(mdeparts.get(i));
                        depart_id=mdepartdatas.get(i-1).getDepart_id();
                        depart_name=mdepartdatas.get(i-1).getName();
                    }
                    mdepartpos.clear();
                    mdepartpos.add(i);
                    if (mstaffpos!=null){
                        mstaffpos.clear();
                    }
                    to_user_id="";
                    to_user_name = "";
                }else {
                    // The staff branch mirrors the department branch: it sets the user filter from
                    // entity i-1 and clears the department filter and department pick.
                    if (i==0){
                        tvType.setText("不限");
                        to_user_id="";
                        to_user_name="";
                    }else {
                        tvType.setText(mstaffs.get(i));
                        to_user_id=mstaffdatas.get(i-1).getUser_id();
                        to_user_name =mstaffdatas.get(i-1).getName();
                    }
                    mstaffpos.clear();
                    mstaffpos.add(i);
                    if (mdepartpos!=null){
                        mdepartpos.clear();
                    }
                    depart_id="";
                    depart_name="";
                }

                // Resets both headers, closes the popup with both flags set to closed, then
                // reloads with the new filter.
                clearstate();
                clearpopstate();
                getData();

            }
        });

        // Switching the scope kind only swaps the lv2 list and isdpart. No filter changes and
        // nothing reloads until a name in lv2 is picked.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                scropAdapter.changeSelected(i);
                if (i==0){
                    departAdapter =new DataInfoPopdepartAdapter(context,mdeparts);
                    lv2.setAdapter(departAdapter);
                    if (mdepartpos.size()==0){
                        departAdapter.setSelectedPosition(0);
                    }else {
                        Integer pos = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(pos);
                    }
                    isdpart=true;
                }
                else if (i==1){

                    staffAdapter =new DataInfoPopstaffAdapter(context,mstaffs);
                    lv2.setAdapter(staffAdapter);
                    if (mstaffpos.size()==0){
                        staffAdapter.setSelectedPosition(0);
                    }else {
                        Integer pos = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(pos);
                    }
                    isdpart=false;
                }
            }
        });
        // Keeps the lv1 highlight in step when the selection moves without a click, such as by key
        // or focus.
        lv1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                scropAdapter.changeSelected(position);
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Resets both tab arrows and text colors to the closed look. It does not change isdatedown or
     * istypedown.
     */
    private void clearstate(){
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }
    /**
     * Closes the popup and marks both tabs closed; headers are reset separately by clearstate.
     */
    private void clearpopstate(){
        pop.dismiss();
        isdatedown=true;
        istypedown=true;
    }

    /**
     * The back button first closes an open popup and only finishes the activity when none is
     * shown. Each tab toggles its own popup.
     */
    @OnClick({R.id.rl_back, R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                if (pop.isShowing()){
                    clearpopstate();
                    clearstate();
                }else {
                    finish();
                }
                break;
            case R.id.rl_date:
                ty="0";
                clearstate();
                // Opening one tab marks the other closed. If the popup is already showing, it is
                // refilled in place instead of shown again, so switching tabs keeps one popup.
                istypedown=true;
                if (isdatedown) {
                    if (pop.isShowing()){
                        datePop();
                    }else {
                        showPop(ty);
                    }
                    isdatedown = false;
                    ivDate.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvDate.setTextColor(getResources().getColor(R.color.tv_theme_color));
                }else {
                    pop.dismiss();
                    isdatedown = true;
                    clearstate();
                }
                break;
            case R.id.rl_type:
                ty="1";
                clearstate();
                // The same toggle as the date tab, with the two flags swapped and scorpPop as the
                // refill.
                isdatedown=true;
                if (istypedown) {
                    if (pop.isShowing()){
                        scorpPop();
                    }else {
                        showPop(ty);
                    }
                    istypedown = false;
                    ivType.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvType.setTextColor(getResources().getColor(R.color.tv_theme_color));
                }else {
                    pop.dismiss();
                    istypedown = true;
                    clearstate();
                }
                break;
        }
    }

    /**
     * Mirrors rl_back: the system back button closes an open popup before leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (pop.isShowing()){
            clearpopstate();
            clearstate();
        }else {
            super.onBackPressed();
        }
    }
}
