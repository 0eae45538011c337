/*
 * Shows a sales dashboard for the signed-in user's company and lets the user narrow it by period
 * and by department or staff member. onCreate binds the views, then initView builds one
 * full-screen popup and starts three requests: the department list, the staff list and the
 * dashboard figures. The filter fields time, depart_id, to_user_id and their names are shared
 * state. getData sends them, onClick copies them into every detail-screen intent, and the popup
 * list handlers rewrite them and call getData again. The flags isdatedown, istypedown and isdpart
 * record which tab is open and which list the popup's right column shows.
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
import com.talvalor.office.R;
import com.talvalor.office.adapter.DataInfoPopAdapter;
import com.talvalor.office.adapter.DataInfoPopdepartAdapter;
import com.talvalor.office.adapter.DataInfoPopscropleftAdapter;
import com.talvalor.office.adapter.DataInfoPopstaffAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.DataInfoPopDepartEntity;
import com.talvalor.office.entity.DataInfoPopStaffEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.HorizontalProgressBar;
import com.talvalor.office.view.RoundProgressBar;
import com.talvalor.office.view.Solve7PopupWindow;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * context, showWaitDialog, dismissDialog and showLog used below are not declared in this class and
 * come from BaseActivity.
 */
public class DataInfoAvtivity extends BaseActivity{

    /**
     * Supplies the user id and company id that every request in this class sends.
     */
    private SharedPutils sp;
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
    @Bind(R.id.rpb)
    RoundProgressBar rpb;
    @Bind(R.id.tv_targe)
    TextView tvTarge;
    @Bind(R.id.tv_target)
    TextView tvTarget;
    @Bind(R.id.tv_complat)
    TextView tvComplat;
    @Bind(R.id.tv_complate)
    TextView tvComplate;
    @Bind(R.id.ll_sell_complate)
    LinearLayout llSellComplate;
    @Bind(R.id.iv_htzje)
    ImageView ivHtzje;
    @Bind(R.id.tv_htzje)
    TextView tvHtzje;
    @Bind(R.id.tv_htzje_count)
    TextView tvHtzjeCount;
    @Bind(R.id.rl_htzje)
    RelativeLayout rlHtzje;
    @Bind(R.id.iv_yjcj)
    ImageView ivYjcj;
    @Bind(R.id.tv_yjcj)
    TextView tvYjcj;
    @Bind(R.id.tv_yjcj_count)
    TextView tvYjcjCount;
    @Bind(R.id.rl_yjcj)
    RelativeLayout rlYjcj;
    @Bind(R.id.iv_htzds)
    ImageView ivHtzds;
    @Bind(R.id.tv_htzds)
    TextView tvHtzds;
    @Bind(R.id.tv_htzds_count)
    TextView tvHtzdsCount;
    @Bind(R.id.rl_htzds)
    RelativeLayout rlHtzds;
    @Bind(R.id.iv_ycj)
    ImageView ivYcj;
    @Bind(R.id.tv_ycj)
    TextView tvYcj;
    @Bind(R.id.tv_ycj_count)
    TextView tvYcjCount;
    @Bind(R.id.rl_ycj)
    RelativeLayout rlYcj;
    @Bind(R.id.iv_zgjs)
    ImageView ivZgjs;
    @Bind(R.id.tv_zgjs)
    TextView tvZgjs;
    @Bind(R.id.tv_zgjs_count)
    TextView tvZgjsCount;
    @Bind(R.id.rl_zgjs)
    RelativeLayout rlZgjs;
    @Bind(R.id.iv_xzxss)
    ImageView ivXzxss;
    @Bind(R.id.tv_xzxss)
    TextView tvXzxss;
    @Bind(R.id.tv_xzxss_count)
    TextView tvXzxssCount;
    @Bind(R.id.rl_xzxss)
    RelativeLayout rlXzxss;
    @Bind(R.id.iv_xzht)
    ImageView ivXzht;
    @Bind(R.id.tv_xzht)
    TextView tvXzht;
    @Bind(R.id.tv_xzht_count)
    TextView tvXzhtCount;
    @Bind(R.id.rl_xzht)
    RelativeLayout rlXzht;
    @Bind(R.id.iv_smbf)
    ImageView ivSmbf;
    @Bind(R.id.tv_smbf)
    TextView tvSmbf;
    @Bind(R.id.tv_smbf_count)
    TextView tvSmbfCount;
    @Bind(R.id.rl_smbf)
    RelativeLayout rlSmbf;
    @Bind(R.id.iv_xzkh)
    ImageView ivXzkh;
    @Bind(R.id.tv_xzkh)
    TextView tvXzkh;
    @Bind(R.id.tv_xzkh_count)
    TextView tvXzkhCount;
    @Bind(R.id.rl_xzkh)
    RelativeLayout rlXzkh;
    @Bind(R.id.iv_x)
    ImageView ivX;
    @Bind(R.id.tv_xx)
    TextView tvXx;
    @Bind(R.id.tv_x)
    TextView tvX;
    @Bind(R.id.tv_yzxs)
    TextView tvYzxs;
    @Bind(R.id.tv_yzxs_count)
    TextView tvYzxsCount;
    @Bind(R.id.rl_yzxs)
    RelativeLayout rlYzxs;
    @Bind(R.id.tv_xszs)
    TextView tvXszs;
    @Bind(R.id.tv_xszs_count)
    TextView tvXszsCount;
    @Bind(R.id.rl_xszs)
    RelativeLayout rlXszs;
    @Bind(R.id.ll_xszh)
    LinearLayout llXszh;
    @Bind(R.id.hpb)
    HorizontalProgressBar hpb;
    @Bind(R.id.ll_yxly)
    LinearLayout llYxly;
    @Bind(R.id.view_yxly)
    View viewYxly;
    @Bind(R.id.tv_yxly)
    TextView tvYxly;
    @Bind(R.id.ll_gtqt)
    LinearLayout llGtqt;
    @Bind(R.id.view_gtqt)
    View viewGtqt;
    @Bind(R.id.tv_gtqt)
    TextView tvGtqt;
    @Bind(R.id.ll_qdht)
    LinearLayout llQdht;
    @Bind(R.id.view_qdht)
    View viewQdht;
    @Bind(R.id.tv_qdht)
    TextView tvQdht;
    @Bind(R.id.ll_yd)
    LinearLayout llYd;
    @Bind(R.id.view_yd)
    View viewYd;
    @Bind(R.id.tv_yd)
    TextView tvYd;
    @Bind(R.id.ll_xszhl)
    LinearLayout llXszhl;
    /**
     * A single popup serves both tabs; datePop and scorpPop swap what its two lists show.
     */
    private Solve7PopupWindow pop;
    /**
     * Inflated once in initView. lv1, lv2 and dview are found inside it and reused for the
     * activity's lifetime.
     */
    private View pview;
    /**
     * "0" selects the time content and "1" the scope content in showPop.
     */
    private String ty="0";
    /**
     * True means the next tap on the time tab opens the popup. It is false while the time popup is
     * open, and every dismissal path sets it back to true. istypedown does the same for the scope
     * tab.
     */
    private boolean isdatedown=true;
    private boolean istypedown=true;
    /**
     * Index plus one is the time code that getData sends, so the eight entries map to codes 1
     * through 8.
     */
    private String[] timeDatas={"今年","去年","本月","上月","本周","上周","本季度","上季度"};
    /**
     * In the scope popup, lv1 row 0 shows the department list in lv2 and row 1 shows the staff
     * list.
     */
    private String[] scopeDatas={"部门","员工"};
    private ListView lv1;
    private ListView lv2;
    private DataInfoPopAdapter dataInfoPopAdapter;
    private DataInfoPopscropleftAdapter scropAdapter;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    /**
     * Holds at most one index, the last time entry picked. An empty list means nothing has been
     * picked yet and the default highlight applies.
     */
    private List<Integer> mpos=new ArrayList<>();
    /**
     * Same single-index rule for the department and staff lists. A pick in either one empties the
     * other, so at most one holds a position.
     */
    private List<Integer> mdepartpos=new ArrayList<>();
    private List<Integer> mstaffpos=new ArrayList<>();
    /**
     * Replaced on each successful department response. Entry i matches row i+1 in mdeparts,
     * because row 0 there is the no-filter entry.
     */
    private List<DataInfoPopDepartEntity.ResultBean> mdepartdatas=new ArrayList<>();
    private List<DataInfoPopStaffEntity.ResultBean> mstaffdatas=new ArrayList<>();
    /**
     * Display names for lv2, built in the response callbacks. They keep the list instance these
     * fields start with, so adapters created later read whatever has arrived by then.
     */
    private List<String> mdeparts=new ArrayList<>();
    private List<String> mstaffs=new ArrayList<>();
    /**
     * The default code 3 matches index 2, which datePop highlights when mpos is empty, because
     * time is always position plus one.
     */
    private int time=3;
    /**
     * An empty string means no department filter. The lv2 handler clears to_user_id whenever it
     * sets this and the reverse, so after a pick at most one of the two ids is non-empty.
     */
    private String depart_id="";
    private String to_user_id="";
    private String depart_name="";
    private String to_user_name="";
    /**
     * Chooses which list lv2 shows. It is not reset when the popup closes, so reopening the scope
     * tab shows the category last chosen.
     */
    private boolean isdpart=true;
    /**
     * Binding has to come before initView, because initView writes tvTitle and reads pview while
     * the bound fields must already be set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_datainfo);
        ButterKnife.bind(this);
        initView();
    }
    /**
     * The three requests run concurrently and their callbacks may arrive in any order. The
     * department and staff lists are read only when the scope popup opens, while getData fills the
     * visible figures as soon as it returns.
     */
    private void initView(){
        sp=SharedPutils.getPreferences(context);
        tvTitle.setText("数据看板");
        pview= LayoutInflater.from(this).inflate(R.layout.pop_datainfo, null);
        // MATCH_PARENT for both sizes lets the popup cover the area from the anchor down, with
        // dview inside it acting as the tap-to-close area.
        pop=new Solve7PopupWindow(pview, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        lv1=(ListView)pview.findViewById(R.id.lv1);
        lv2=(ListView)pview.findViewById(R.id.lv2);
        getDepart();
        getDepartson();

        getData();
    }
    /**
     * Loads the departments under the current user for the scope popup. A network error changes
     * nothing.
     */
    private void getDepart(){
        Map<String, String> params = new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        OkHttpUtils.get()
                .url("https://app.dashboard.example/apis/data-board/son-depart")
                .params(params)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int i)
                    {

                        // Only code "200" fills the lists. Any other code leaves mdepartdatas and
                        // mdeparts as they were.
                        String object= JSONObject.parseObject(response).getString("code");
                        if (object.equals("200")){
                            String result= JSONObject.parseObject(response).getString("result");

                            mdepartdatas= JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);

                            // For example, a result of departments A and B gives mdepartdatas [A,
                            // B] and, after the insert below, mdeparts [no-filter, A, B]. Row 2 in
                            // lv2 then maps to mdepartdatas.get(1), which is B.
                            for (int j=0;j<mdepartdatas.size();j++){
                                String name=mdepartdatas.get(j).getName();
                                mdeparts.add(name);
                            }
                            // first entry stands for "no filter"
                            mdeparts.add(0,"不限");
                        }

                    }


                });

    }
    /**
     * Same flow as getDepart, for the staff list. Each staff entry later supplies its user id as
     * to_user_id.
     */
    private void getDepartson(){
        Map<String, String> params = new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        OkHttpUtils.get()
                .url("https://app.dashboard.example/apis/data-board/son-staff")
                .params(params)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String response, int i)
                    {

                        String object= JSONObject.parseObject(response).getString("code");
                        if (object.equals("200")){
                            String result= JSONObject.parseObject(response).getString("result");

                            // Row p of mstaffs, for p at least 1, corresponds to
                            // mstaffdatas.get(p-1) once the placeholder below is inserted.
                            mstaffdatas= JSON.parseArray(result, DataInfoPopStaffEntity.ResultBean.class);

                            for (int j=0;j<mstaffdatas.size();j++){
                                String name=mstaffdatas.get(j).getName();
                                mstaffs.add(name);
                            }
                            // first entry stands for "no filter"
                            mstaffs.add(0,"不限");
                        }

                    }


                });

    }

    /**
     * Fetches the dashboard figures for the current filters and writes them into the bound views.
     * It runs at startup and after each pick in either popup.
     */
    private void getData() {
        // The wait dialog opens before the request and is dismissed in both callbacks, so it never
        // outlives the call.
        showWaitDialog("",false,null);
        Map<String,String> params=new HashMap<>();
        params.put("user_id",sp.getUserID());
        params.put("company_id",sp.getCompany_id());
        // The time code goes out as a decimal string, for example "3" by default. Empty depart_id
        // and to_user_id are sent as empty values.
        params.put("time",time+"");
        params.put("depart_id",depart_id);
        params.put("to_user_id",to_user_id);
        OkHttpUtils.get()
                .url("https://app.dashboard.example/apis/data-board/data-blank")
                .params(params)
                .build()
                .execute(new StringCallback()
                {
                    @Override
                    public void onError(Call call, Exception e, int i)
                    {
                        dismissDialog();
                        ToastUtil.showToast(context,getString(R.string.net_error),Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i)
                    {

                        showLog(response);
                        dismissDialog();
                        // The code is read before the try, so only number parsing inside the block
                        // is caught.
                        String obj= JSONObject.parseObject(response).getString("code");
                        try {
                            if (obj.equals("200")){
                            JSONObject result= JSONObject.parseObject(response).getJSONObject("result");
                            // Count fields are displayed exactly as the server sends them, without
                            // any scaling.
                            tvHtzdsCount.setText(result.getString("H_count"));
                            tvZgjsCount.setText(result.getString("K_gencount"));
                            tvSmbfCount.setText(result.getString("K_shangcount"));
                            tvXzxssCount.setText(result.getString("X_xiancount"));
                            tvXzkhCount.setText(result.getString("K_xincount"));
                            tvXzhtCount.setText(result.getString("H_xincount"));
                            tvYzxsCount.setText(result.getString("X_zhuancount"));
                            tvXszsCount.setText(result.getString("X_xiansumcount"));
                            tvYxly.setText(result.getString("K_yixiangcount"));
                            tvGtqt.setText(result.getString("K_goutongcount"));
                            tvQdht.setText(result.getString("K_qiandingcount"));
                            String ydnum=result.getString("K_qiandingcount");
                            String ydnum1=result.getString("K_yingdancount");
                            // Both counts must be integer strings. For example, "3" and "4"
                            // display as 7.
                            int ydnums=Integer.parseInt(ydnum)+Integer.parseInt(ydnum1);
                            tvYd.setText(""+ydnums);
                            // amounts are shown in units of ten thousand, two decimals
                            if (result.getString("totalMoney").equals("0")){
                                tvTarget.setText("0");
                            }else{
                                // For example, "1234567" divided by 10000 gives about 123.4567,
                                // which rounds half-up to 123.46 and shows as "123.46" followed by
                                // the suffix.
                                float mon=Float.parseFloat(result.getString("totalMoney"))/10000;
                                BigDecimal b = new BigDecimal(mon).setScale(2,   BigDecimal.ROUND_HALF_UP);
                                tvTarget.setText(b+"万");
                            }

                            if (result.getString("totalPrice").equals("0")){
                                tvComplate.setText("0");
                            }else{
                                // totalPrice uses the same scaling; for example "50000" shows as
                                // "5.00" with the suffix.
                                float cpl=Float.parseFloat(result.getString("totalPrice"))/10000;
                                BigDecimal b = new BigDecimal(cpl).setScale(2,   BigDecimal.ROUND_HALF_UP);
                                tvComplate.setText(b+"万");

                            }
                            if (result.getString("H_totalPrice").equals("0")){
                                tvHtzjeCount.setText("0");
                            }else{
                                float h=Float.parseFloat(result.getString("H_totalPrice"))/10000;
                                BigDecimal b = new BigDecimal(h).setScale(2,   BigDecimal.ROUND_HALF_UP);
                                tvHtzjeCount.setText(b+"万");
                            }
                            if (result.getString("H_yuprice").equals("0")){
                                tvYjcjCount.setText("0");
                            }else{
                                float h=Float.parseFloat(result.getString("H_yuprice"))/10000;
                                BigDecimal b = new BigDecimal(h).setScale(2,   BigDecimal.ROUND_HALF_UP);
                                tvYjcjCount.setText(b+"万");
                            }
                            if (result.getString("H_yiprice").equals("0")){
                                tvYcjCount.setText("0");
                            }else{
                                float h=Float.parseFloat(result.getString("H_yiprice"))/10000;
                                BigDecimal b = new BigDecimal(h).setScale(2,   BigDecimal.ROUND_HALF_UP);
                                tvYcjCount.setText(b+"万");
                            }

                            // Completion ring percentage is floor(price / total * 100), capped at
                            // 100 once price reaches the total and either is non-zero. For example, 750 of 1000
                            // gives 75. When both values are 0, the float division yields NaN,
                            // which casts to 0.
                            float total=Float.parseFloat(result.getString("totalMoney"));
                            float price=Float.parseFloat(result.getString("totalPrice"));
                            if (price>=total && (total!=0 || price!=0)){
                                rpb.setProgress(100);
                            }else{
                                int pro= (int) Math.floor(price/total*100);
                                rpb.setProgress(pro);
                            }
                            // Conversion bar: for example, 3 converted of 8 total gives
                            // floor(37.5), which is 37. When v reaches a non-zero s, the bar is
                            // pinned at 100.
                            float v=Float.parseFloat(result.getString("X_zhuancount"));
                            float s=Float.parseFloat(result.getString("X_xiansumcount"));
                            if (v>=s && s!=0){
                                hpb.setProgress(100);
                            }else{
                                int hpro= (int) Math.floor(v/s*100);
                                hpb.setProgress(hpro);
                            }
                        }
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                            ToastUtil.showToast(context,context.getString(R.string.server_error),Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * The fourteen ids match the listeners the binder attaches, so every tap on those views
     * arrives here.
     */
    @OnClick({R.id.rl_back, R.id.ll_sell_complate, R.id.rl_htzje, R.id.rl_yjcj, R.id.rl_htzds, R.id.rl_ycj,
            R.id.rl_zgjs, R.id.rl_xzxss, R.id.rl_xzht, R.id.rl_smbf, R.id.rl_xzkh, R.id.ll_xszhl,
            R.id.rl_date, R.id.rl_type})
    public void onClick(View view) {
        // Every branch that opens a detail screen passes the same filter extras, so each screen
        // starts with the dashboard's current period and department or staff selection. time
        // travels as an int extra.
        Intent intent=new Intent();
        intent.putExtra("depart_id",depart_id);
        intent.putExtra("to_user_id",to_user_id);
        intent.putExtra("depart_name",depart_name);
        intent.putExtra("to_user_name",to_user_name);
        intent.putExtra("time",time);
        switch (view.getId()) {
            case R.id.rl_back:

                // Back first closes an open popup and resets both tabs; only when no popup is
                // showing does it finish the activity.
                if (pop.isShowing()){
                    clearpopstate();
                    clearstate();
                }else{
                    finish();
                }
                break;
            case R.id.ll_sell_complate:
                intent.setClass(this,SalesStatementActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_htzje:
                intent.setClass(this,ContractReportActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_yjcj:
                intent.setClass(this,PlanStatisticActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_htzds:
                intent.setClass(this,ContractReportActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_ycj:
                intent.setClass(this,PlanStatisticActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_zgjs:
                intent.setClass(this,TotalTrailActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_xzxss:
                intent.setClass(this,NewCluesActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_xzht:
                intent.setClass(this,NewContractActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_smbf:
                intent.setClass(this,HomeVisitsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_xzkh:
                intent.setClass(this, NewCustomerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_xszhl:
                intent.setClass(this,CluesIntoActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_date:
                // Selecting the time tab resets both tab visuals and marks the scope tab closed,
                // so a later tap on the scope tab opens rather than closes.
                ty="0";
                clearstate();
                istypedown=true;
                if (isdatedown){
                    // When the scope popup is already showing, only its content is swapped to the
                    // time list instead of showing the popup again.
                    if (pop.isShowing()){
                        datePop();
                    }else{
                        showPop(ty);
                    }

                    isdatedown=false;
                    ivDate.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvDate.setTextColor(getResources().getColor(R.color.tv_theme_color));
                }else{
                    pop.dismiss();
                    isdatedown=true;
                    clearstate();
                }
                break;
            case R.id.rl_type:
                // Mirror of the time-tab branch: marks the time tab closed and either swaps an
                // open popup to the scope lists or opens it.
                ty="1";
                clearstate();
                isdatedown=true;
                if (istypedown){
                    if (pop.isShowing()){
                        scorpPop();
                    }else{
                        showPop(ty);
                    }

                    istypedown=false;
                    ivType.setBackgroundResource(R.drawable.icon_shangjianotu);
                    tvType.setTextColor(getResources().getColor(R.color.tv_theme_color));
                }else{
                    pop.dismiss();
                    istypedown=true;
                    clearstate();
                }
                break;
        }
    }

    /**
     * Uses the same rule as the back button in onClick, so the system back key and the on-screen
     * back behave alike.
     */
    @Override
    public void onBackPressed() {
        if (pop.isShowing()){
            clearpopstate();
            clearstate();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Opens the popup under llTab with content chosen by ty. An unknown value shows the lists as
     * they were last set.
     */
    private void showPop(String ty) {
        View viewd=pview.findViewById(R.id.dview);
        // With focus and outside touches turned off, taps outside the popup do not dismiss it.
        // Closing goes through dview, the tabs or the back handlers, each of which also resets the
        // flags.
        pop.setFocusable(false);
        pop.setOutsideTouchable(false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAsDropDown(llTab);
        if (ty.equals("0")){
            datePop();
        }else if (ty.equals("1")){
            scorpPop();

        }
        // The listener is reattached on every show; tapping dview closes the popup and marks both
        // tabs closed.
        viewd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop.dismiss();
                clearstate();
                isdatedown=true;
                istypedown=true;
            }
        });
    }
    /**
     * Only resets the arrows and text colours of both tabs. It does not touch the popup or the
     * flags.
     */
    private void clearstate(){
        ivDate.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvDate.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivType.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvType.setTextColor(getResources().getColor(R.color.tv_color_03));
    }
    /**
     * Only dismisses the popup and marks both tabs closed. It leaves the visuals alone, which is
     * why callers pair it with clearstate.
     */
    private void clearpopstate(){
        pop.dismiss();
        isdatedown=true;
        istypedown=true;
    }


    /**
     * Switches the popup to the single time list by hiding lv2 and giving lv1 a fresh adapter each
     * time it is shown.
     */
    private void datePop() {
        lv2.setVisibility(View.GONE);
        lv1.setBackgroundResource(R.color.white);
        lv1.setDividerHeight(1);
        dataInfoPopAdapter=new DataInfoPopAdapter(context,timeDatas);
        lv1.setAdapter(dataInfoPopAdapter);

        // Restores the last picked period, or index 2 when none has been picked, which corresponds
        // to the default time code 3.
        if (mpos.size()==0){
            dataInfoPopAdapter.setSelectedPosition(2);
        }else{
            Integer m=mpos.get(0);
            dataInfoPopAdapter.setSelectedPosition(m);
        }
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // mpos is cleared before adding, so it keeps only the latest pick.
               mpos.clear();
                mpos.add(position);
                tvDate.setText(timeDatas[position]);
                // the server counts time ranges from 1
                time=position+1;
                pop.dismiss();
                clearstate();
                // The target label follows the chosen period, for example the period name plus the
                // fixed suffix.
                tvTarge.setText(timeDatas[position]+"目标");
                isdatedown=true;
                // Refetches immediately with the new period; the department and staff filters are
                // kept.
                getData();

            }
        });

    }


    /**
     * Switches the popup to the two-column scope view: categories in lv1 and the department or
     * staff names in lv2, chosen by isdpart.
     */
    private void scorpPop() {

        lv1.setBackgroundResource(R.color.bg_color);
        lv2.setDividerHeight(0);
        scropAdapter=new DataInfoPopscropleftAdapter(context,scopeDatas);
        lv1.setAdapter(scropAdapter);
        lv2.setVisibility(View.VISIBLE);
        lv2.setBackgroundResource(R.color.white);


        // Restores the highlighted category and row, defaulting to row 0, the no-filter entry.
        // When a row was picked before, setSelection also scrolls lv2 to it.
        if (isdpart){
            scropAdapter.changeSelected(0);
            departAdapter=new DataInfoPopdepartAdapter(context,mdeparts);
            lv2.setAdapter(departAdapter);
            if (mdepartpos.size()==0){
                departAdapter.setSelectedPosition(0);
            }else{
                Integer d=mdepartpos.get(0);
                departAdapter.setSelectedPosition(d);
                lv2.setSelection(d);
            }
        }else{
            scropAdapter.changeSelected(1);
            staffAdapter=new DataInfoPopstaffAdapter(context,mstaffs);
            lv2.setAdapter(staffAdapter);
            if (mstaffpos.size()==0){
                staffAdapter.setSelectedPosition(0);
            }else{
                Integer d=mstaffpos.get(0);
                staffAdapter.setSelectedPosition(d);
                lv2.setSelection(d);
            }
        }

        // A pick in lv2 sets one filter and clears the other, then closes the popup and refetches.
        lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isdpart){
                    // Row 0 is the no-filter entry and clears the department. Any other row p
                    // reads mdepartdatas.get(p-1).
                    if (position==0){
                        tvType.setText("不限");
                        depart_id="";
                        depart_name="";
                    }else{
                        tvType.setText(mdeparts.get(position));
                        // For example, with mdeparts [no-filter, A, B], tapping row 1 sets
                        // depart_id and depart_name from A.
                        depart_id=mdepartdatas.get(position-1).getDepart_id();
                        depart_name=mdepartdatas.get(position-1).getName();
                    }
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    // A department pick discards any staff selection, so only the department
                    // filter applies.
                    if (mstaffpos!=null){
                        mstaffpos.clear();
                    }
                    to_user_id="";
                    to_user_name="";
                }else{

                    // Same mapping for staff. Row 0 clears the staff filter, and row p reads
                    // mstaffdatas.get(p-1) for the user id and name.
                    if (position==0){
                        tvType.setText("不限");
                        to_user_id="";
                        to_user_name="";
                    }else{
                        tvType.setText(mstaffs.get(position));
                        to_user_id=mstaffdatas.get(position-1).getUser_id();
                        to_user_name=mstaffdatas.get(position-1).getName();
                    }
                    mstaffpos.clear();
                    mstaffpos.add(position);
                    if (mdepartpos!=null){
                        mdepartpos.clear();
                    }
                    // A staff pick discards any department selection, so only the staff filter
                    // applies.
                    depart_id="";
                    depart_name="";
                }

                clearstate();
                // clearpopstate also marks the scope tab closed, so the next tap on it reopens the
                // popup.
                clearpopstate();
                getData();

            }
        });
        // Switching the category only rebuilds lv2 with its saved highlight and records the choice
        // in isdpart. No filter changes and no request is sent until a row in lv2 is tapped.
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                scropAdapter.changeSelected(position);

                if (position==0){
                    departAdapter=new DataInfoPopdepartAdapter(context,mdeparts);
                    lv2.setAdapter(departAdapter);
                    if (mdepartpos.size()==0){
                        departAdapter.setSelectedPosition(0);
                    }else{
                        Integer m=mdepartpos.get(0);
                        departAdapter.setSelectedPosition(m);
                    }
                    isdpart=true;
                }else if (position==1){
                    staffAdapter=new DataInfoPopstaffAdapter(context,mstaffs);
                    lv2.setAdapter(staffAdapter);

                    if (mstaffpos.size()==0){
                        staffAdapter.setSelectedPosition(0);
                    }else{
                        Integer m=mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(m);
                    }
                    isdpart=false;
                }
            }
        });


        // Keeps the category highlight in step when the list selection moves without a tap, such
        // as during key navigation.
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

}
