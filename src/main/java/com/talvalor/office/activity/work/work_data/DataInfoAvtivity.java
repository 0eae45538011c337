/*
 * Shows a sales data board for a chosen period and scope (one department or one staff member) and
 * opens detail screens filtered the same way. onCreate binds the layout, builds two drop-down
 * popups, fetches the department and staff lists that feed the scope popup, and requests the board
 * with the default period. Picking a popup entry updates time, depart_id or to_user_id and calls
 * getData again, which fills the counters, the amounts shown in units of 万 and both progress bars.
 * istimedown and isscopedown record which popup is closed, and the paths that close a popup reset
 * that flag and call clearstate together.
 */
package com.talvalor.office.activity.work.work_data;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.HorizontalProgressBar;
import com.talvalor.office.view.RoundProgressBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Inherits toast(...) from the BaseActivity chain; it is used when the board request fails.
 */
public class DataInfoAvtivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_yue)
    TextView tvYue;
    @Bind(R.id.iv_yue)
    ImageView ivYue;
    @Bind(R.id.rl_by)
    RelativeLayout rlBy;
    @Bind(R.id.tv_scope)
    TextView tvScope;
    @Bind(R.id.iv_scope)
    ImageView ivScope;
    @Bind(R.id.rl_scope)
    RelativeLayout rlScope;
    @Bind(R.id.tv_target)
    TextView tvTarget;
    @Bind(R.id.tv_complate)
    TextView tvComplate;
    @Bind(R.id.ll_sell_complate)
    LinearLayout llSellComplate;
    @Bind(R.id.tv_htzje_count)
    TextView tvHtzjeCount;
    @Bind(R.id.rl_htzje)
    RelativeLayout rlHtzje;
    @Bind(R.id.tv_yjcj_count)
    TextView tvYjcjCount;
    @Bind(R.id.rl_yjcj)
    RelativeLayout rlYjcj;
    @Bind(R.id.tv_htzds_count)
    TextView tvHtzdsCount;
    @Bind(R.id.rl_htzds)
    RelativeLayout rlHtzds;
    @Bind(R.id.tv_ycj_count)
    TextView tvYcjCount;
    @Bind(R.id.rl_ycj)
    RelativeLayout rlYcj;
    @Bind(R.id.tv_zgjs_count)
    TextView tvZgjsCount;
    @Bind(R.id.rl_zgjs)
    RelativeLayout rlZgjs;
    @Bind(R.id.tv_xzxss_count)
    TextView tvXzxssCount;
    @Bind(R.id.rl_xzxss)
    RelativeLayout rlXzxss;
    @Bind(R.id.tv_xzht_count)
    TextView tvXzhtCount;
    @Bind(R.id.rl_xzht)
    RelativeLayout rlXzht;
    @Bind(R.id.tv_smbf_count)
    TextView tvSmbfCount;
    @Bind(R.id.rl_smbf)
    RelativeLayout rlSmbf;
    @Bind(R.id.tv_xzkh_count)
    TextView tvXzkhCount;
    @Bind(R.id.rl_xzkh)
    RelativeLayout rlXzkh;
    @Bind(R.id.tv_yzxs_count)
    TextView tvYzxsCount;
    @Bind(R.id.rl_yzxs)
    RelativeLayout rlYzxs;
    @Bind(R.id.tv_xszs_count)
    TextView tvXszsCount;
    @Bind(R.id.rl_xszs)
    RelativeLayout rlXszs;
    @Bind(R.id.ll_xszh)
    LinearLayout llXszh;
    @Bind(R.id.tv_yxly)
    TextView tvYxly;
    @Bind(R.id.tv_gtqt)
    TextView tvGtqt;
    @Bind(R.id.tv_qdht)
    TextView tvQdht;
    @Bind(R.id.tv_yd)
    TextView tvYd;
    @Bind(R.id.rpb)
    RoundProgressBar rpb;
    @Bind(R.id.tv_targe)
    TextView tvTarge;
    @Bind(R.id.hpb)
    HorizontalProgressBar hpb;
    /**
     * Both popups are built once in onCreate and reused. showTimePop and showScopePop only rewire
     * their lists and show them.
     */
    private View pviewscope;
    private PopupWindow popscope;
    private ListView left_lv;
    private ListView right_lv;
    private DataInfoPopdepartAdapter departAdapter;
    private DataInfoPopstaffAdapter staffAdapter;
    private PopupWindow poptime;
    private View pviewtime;
    /**
     * Index i maps to the query value time = i + 1, so reordering the array changes which period
     * each value requests. Entry 0 matches the default time of 1.
     */
    private String[] timeDatas = {"今年", "去年", "本月", "上月", "本周", "上周", "本季度", "上季度"};
    /**
     * Tabs of the scope popup's left list: index 0 shows departments and index 1 shows staff,
     * matching the isdpart checks.
     */
    private String[] scopeDatas = {"部门", "员工"};
    private ListView lv_pop;
    /**
     * True while the matching popup is closed, so the next tap on its header opens it. Each is set
     * false only right after its popup is shown.
     */
    private boolean istimedown = true;
    private boolean isscopedown = true;
    /**
     * Each of these lists holds at most one index, because it is cleared before every add. An
     * empty list means nothing has been chosen yet, and the popup then highlights row 0.
     */
    private List<Integer> mpos = new ArrayList<>();//时间选择下标收集
    private List<Integer> mdepartpos = new ArrayList<>();//范围选择 部门选择下标收集
    private List<Integer> mstaffpos = new ArrayList<>();//范围选择 员工选择下标收集
    /**
     * The left-list click flips this even if no right-list item is then picked, so the popup
     * reopens on the tab last viewed.
     */
    private boolean isdpart = true;//部门、员工选择
    /**
     * Server records behind the scope lists, replaced whole by getDepart and getDepartson. Row p
     * of the display lists maps to record p - 1, because those lists carry an extra first entry.
     */
    List<DataInfoPopDepartEntity.ResultBean> mdepartdatas = new ArrayList<>();
    List<DataInfoPopStaffEntity.ResultBean> mstaffdatas = new ArrayList<>();
    /**
     * Names for the popup's right list, with 不限 inserted at index 0 as the choice that clears the
     * filter. They fill asynchronously, so opening the popup before a fetch returns shows fewer
     * rows.
     */
    private List<String> mdeparts = new ArrayList<>();
    private List<String> mstaffs = new ArrayList<>();
    /**
     * Sent as the time parameter and passed on to the report screens. It is always position + 1 in
     * timeDatas, so it ranges from 1 to 8.
     */
    private int time = 1;//时间查询类型
    /**
     * An empty string means no department filter. After any scope choice at most one of depart_id
     * and to_user_id is non-empty, since picking one clears the other.
     */
    private String depart_id = "";//范围查询 部门
    private String to_user_id = "";//范围查询 员工
    /**
     * The names are only forwarded to the detail screens; the board request sends the ids alone.
     */
    private String depart_name = "";//出去下级 还需传给下个页面 部门名称
    private String to_user_name = "";//员工名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.work_datainfo_activity);
        // Binding must come before anything touches the @Bind fields.
        ButterKnife.bind(this);

        // Inflated with a null parent, so the root's own layout_ params are dropped; the popup is
        // sized MATCH_PARENT wide and WRAP_CONTENT high instead.
        pviewtime = LayoutInflater.from(this).inflate(R.layout.work_datainfo_time_pop, null);
        poptime = new PopupWindow(pviewtime, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        pviewscope = LayoutInflater.from(this).inflate(R.layout.work_datainfo_scrop_pop, null);
        popscope = new PopupWindow(pviewscope, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The three requests run concurrently and may finish in any order. getData does not need
        // the two lists, which only feed the scope popup.
        getDepart();
        getDepartson();
        getData();

    }

    /**
     * Only touches that no child view consumes reach this method. Each such touch closes whichever
     * popup is open and resets its flag, so the next header tap opens it again.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (poptime != null && poptime.isShowing()) {
            poptime.dismiss();
            clearstate();
            istimedown = true;
        }
        if (popscope != null && popscope.isShowing()) {
            popscope.dismiss();
            clearstate();
            isscopedown = true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Runs each time the popup opens: it finds the list, makes a fresh adapter and replaces the
     * listeners, so no state survives in the adapter. The highlighted row comes from mpos instead.
     */
    private void showTimePop() {

        lv_pop = (ListView) pviewtime.findViewById(R.id.lv_pop);
        View view = pviewtime.findViewById(R.id.dview);
        // Non-focusable and not closed by outside touches, so taps elsewhere reach the activity
        // (see onTouchEvent) and the header rows can still toggle the popup. The empty
        // BitmapDrawable gives the window a background.
        poptime.setFocusable(false);
        poptime.setOutsideTouchable(false);
        poptime.setBackgroundDrawable(new BitmapDrawable());
        lv_pop.setBackgroundResource(R.color.white);
        poptime.showAsDropDown(rlBy);
        // Tapping the dview area closes the popup without changing the period.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poptime.dismiss();
                clearstate();
                istimedown = true;
            }
        });

        final DataInfoPoptimeAdapter adapter = new DataInfoPoptimeAdapter(this, timeDatas);

        lv_pop.setAdapter(adapter);
        // With no earlier choice row 0 is highlighted, matching the default time of 1.
        if (mpos.size() == 0) {
            adapter.setSelectedPosition(0);
        } else {
            Integer integer = mpos.get(0);
            adapter.setSelectedPosition(integer);
        }


        lv_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                poptime.dismiss();
                clearstate();
                istimedown = true;
                tvYue.setText(timeDatas[position]);
                mpos.clear();
                mpos.add(position);
                // Example: tapping row 2 (本月) sends time=3 and sets the target label to 本月目标.
                time = position + 1;
                tvTarge.setText(timeDatas[position] + "目标");
                // Refetches the board with the new period while the current scope filter stays in
                // place.
                getData();

            }
        });
    }

    /**
     * Rebuilt on each opening like showTimePop. The right list's content depends on isdpart and on
     * the names fetched so far.
     */
    private void showScopePop() {

        left_lv = (ListView) pviewscope.findViewById(R.id.left_lv);
        right_lv = (ListView) pviewscope.findViewById(R.id.right_lv);
        View view = pviewscope.findViewById(R.id.view);

        popscope.setFocusable(false);
        popscope.setOutsideTouchable(false);
        popscope.setBackgroundDrawable(new BitmapDrawable());
        right_lv.setBackgroundResource(R.color.white);
        popscope.showAsDropDown(rlScope);


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popscope.dismiss();
                clearstate();
                isscopedown = true;
            }
        });

        final DataInfoPopscropleftAdapter adapter = new DataInfoPopscropleftAdapter(this, scopeDatas);
        left_lv.setAdapter(adapter);

        // Opens on the tab last viewed. The right list gets a fresh adapter over the current
        // names, and any stored choice is highlighted and scrolled into view with setSelection.
        if (isdpart) {
            adapter.changeSelected(0);
            departAdapter = new DataInfoPopdepartAdapter(this, mdeparts);
            right_lv.setAdapter(departAdapter);
            if (mdepartpos.size() == 0) {
                departAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mdepartpos.get(0);
                departAdapter.setSelectedPosition(integer);
                right_lv.setSelection(integer);
            }

        } else {
            adapter.changeSelected(1);
            staffAdapter = new DataInfoPopstaffAdapter(this, mstaffs);
            right_lv.setAdapter(staffAdapter);
            if (mstaffpos.size() == 0) {
                staffAdapter.setSelectedPosition(0);
            } else {
                Integer integer = mstaffpos.get(0);
                staffAdapter.setSelectedPosition(integer);
                right_lv.setSelection(integer);
            }

        }

        right_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popscope.dismiss();
                clearstate();
                isscopedown = true;
                if (isdpart) {
                    // Row 0 is the entry that clears the filter. Other rows are shifted by one
                    // into the record list: with mdeparts [不限, A, B], row 2 reads
                    // mdepartdatas.get(1), the record for B.
                    if (position == 0) {
                        tvScope.setText("范围");
                        depart_id = "";
                        depart_name = "";
                    } else {
                        tvScope.setText(mdeparts.get(position));
                        depart_id = mdepartdatas.get(position - 1).getDepart_id();
                        depart_name = mdepartdatas.get(position - 1).getName();
                    }

                    // Department and staff filters exclude each other. Storing the department
                    // choice drops the staff choice with its id and name, so the board and the
                    // report screens receive only one scope.
                    mdepartpos.clear();
                    mdepartpos.add(position);
                    if (mstaffpos != null) {
                        mstaffpos.clear();
                    }
                    to_user_id = "";
                    to_user_name = "";
                    getData();
                } else {
                    if (position == 0) {
                        tvScope.setText("范围");
                        to_user_id = "";
                        to_user_name = "";
                    } else {
                        tvScope.setText(mstaffs.get(position));
                        to_user_id = mstaffdatas.get(position - 1).getUser_id();
                        to_user_name = mstaffdatas.get(position - 1).getName();
                    }
                    // Mirror of the department branch: the staff choice is stored and the
                    // department id, name and index are cleared.
                    mstaffpos.clear();
                    mstaffpos.add(position);
                    if (mdepartpos != null) {
                        mdepartpos.clear();
                    }
                    depart_id = "";
                    depart_name = "";
                    getData();
                }

            }
        });


        // Switching tabs only swaps the right list's adapter and flips isdpart; no request is made
        // until a right-list item is picked. setSelection is not called here, so the list starts
        // at its top.
        left_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.changeSelected(position);

                if (position == 0) {
                    departAdapter = new DataInfoPopdepartAdapter(DataInfoAvtivity.this, mdeparts);
                    right_lv.setAdapter(departAdapter);
                    if (mdepartpos.size() == 0) {
                        departAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer = mdepartpos.get(0);
                        departAdapter.setSelectedPosition(integer);
                    }
                    isdpart = true;

                } else if (position == 1) {
                    staffAdapter = new DataInfoPopstaffAdapter(DataInfoAvtivity.this, mstaffs);
                    right_lv.setAdapter(staffAdapter);
                    if (mstaffpos.size() == 0) {
                        staffAdapter.setSelectedPosition(0);
                    } else {
                        Integer integer1 = mstaffpos.get(0);
                        staffAdapter.setSelectedPosition(integer1);
                    }
                    isdpart = false;

                }
            }
        });

        // Keeps the tab highlight in step when the left list's selection moves without a click,
        // for example by key focus.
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
     * 数据看板查看部门
     */
    private void getDepart() {
        // Both list requests identify the caller by the stored user and company ids.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        OkHttpUtils.get().url("https://app.databoard.example/apis/data-board/son-depart")
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String s, int i) {

                        String code = JSONObject.parseObject(s).getString("code");
                        // Any other code, or a failed request (onError does nothing), leaves
                        // mdeparts as it was, which is empty since this runs only from onCreate.
                        if (code.equals("200")) {
                            String result = JSONObject.parseObject(s).getString("result");
                            // The parsed list replaces mdepartdatas while names are appended to
                            // mdeparts. After 不限 is inserted below, mdeparts[i + 1] stays paired
                            // with mdepartdatas[i].
                            mdepartdatas = JSON.parseArray(result, DataInfoPopDepartEntity.ResultBean.class);
                            for (int j = 0; j < mdepartdatas.size(); j++) {
                                String name = mdepartdatas.get(j).getName();
                                mdeparts.add(name);
                            }
                            // Inserted after the loop so it lands at index 0, ahead of every name;
                            // the popup's offset-by-one lookups rely on this.
                            mdeparts.add(0, "不限");
                        }
                    }
                });
    }

    /**
     * 数据看板查看下级
     */
    private void getDepartson() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        OkHttpUtils.get().url("https://app.databoard.example/apis/data-board/son-staff")
                .params(params).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        String code = JSONObject.parseObject(s).getString("code");
                        if (code.equals("200")) {
                            String result = JSONObject.parseObject(s).getString("result");
                            // Same pairing as for departments: mstaffs[i + 1] names mstaffdatas[i]
                            // once 不限 is inserted at the front.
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
     * 数据看板 查期间数据
     */
    private void getData() {
        // ProgressDialog.show with only a title and message makes a dialog the user cannot cancel,
        // so it stays until one of the callbacks dismisses it.
        final ProgressDialog dialog = ProgressDialog.show(this, "", "加载中");

        Map<String, String> params = new HashMap<>();
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // time is sent as text. depart_id and to_user_id go out as empty strings when no scope is
        // chosen rather than being left out.
        params.put("time", time + "");
        params.put("depart_id", depart_id);
        params.put("to_user_id", to_user_id);
        OkHttpUtils.get().url("http://app.databoard.example/apis/data-board/data-blank")
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        toast("请检查网络");
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        dialog.dismiss();
                        String code = JSONObject.parseObject(s).getString("code");
                        // Only code 200 updates the screen; otherwise the dialog closes and the
                        // previous figures stay.
                        if (code.equals("200")) {
                            JSONObject result = JSONObject.parseObject(s).getJSONObject("result");

                            // Counts are shown exactly as the server returns them, with no
                            // parsing.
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

                            // tvYd shows K_qiandingcount plus K_yingdancount added as integers,
                            // e.g. "3" and "4" give 7. Both must be integer strings, or parseInt
                            // throws.
                            String k_qiandingcount = result.getString("K_qiandingcount");
                            String k_yingdancount = result.getString("K_yingdancount");
                            int sum = Integer.parseInt(k_qiandingcount) + Integer.parseInt(k_yingdancount);

                            tvYd.setText(sum + "");

                            // Amounts are divided by 10000 and rounded half-up to one decimal
                            // before the 万 suffix: totalMoney "123456" gives 12.3456, shown as
                            // 12.3万. new BigDecimal(float) takes the float's exact binary value,
                            // so the rounding works on that value.
                            float target = Float.parseFloat(result.getString("totalMoney"));
                            float ftarget = target / 10000;
                            BigDecimal bigDecimal = new BigDecimal(ftarget);
                            BigDecimal bigDecimal1 = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
                            tvTarget.setText(bigDecimal1 + "万");

                            // The same scaling and rounding repeats for totalPrice, H_totalPrice,
                            // H_yuprice and H_yiprice.
                            float fcomplate = Float.parseFloat(result.getString("totalPrice")) / 10000;
                            BigDecimal cp = new BigDecimal(fcomplate);
                            BigDecimal fcp = cp.setScale(1, BigDecimal.ROUND_HALF_UP);
                            tvComplate.setText(fcp + "万");

                            float ftotoal = Float.parseFloat(result.getString("H_totalPrice")) / 10000;
                            BigDecimal tt = new BigDecimal(ftotoal);
                            BigDecimal ftt = tt.setScale(1, BigDecimal.ROUND_HALF_UP);
                            tvHtzjeCount.setText(ftt + "万");

                            float fyuprice = Float.parseFloat(result.getString("H_yuprice")) / 10000;
                            BigDecimal yp = new BigDecimal(fyuprice);
                            BigDecimal fyp = yp.setScale(1, BigDecimal.ROUND_HALF_UP);
                            tvYjcjCount.setText(fyp + "万");

                            float fyiprice = Float.parseFloat(result.getString("H_yiprice")) / 10000;
                            BigDecimal fy = new BigDecimal(fyiprice);
                            BigDecimal ffy = fy.setScale(1, BigDecimal.ROUND_HALF_UP);
                            tvYcjCount.setText(ffy + "万");

                            //圆形进度
                            float Complate = Float.parseFloat(result.getString("totalPrice"));
                            // The ring shows the completed share of the target in whole percent,
                            // rounded down, and is capped at 100 once a non-zero target is met.
                            // totalPrice 45000 against totalMoney 100000 gives 45. totalPrice is
                            // parsed again here because target also holds the unscaled value.
                            if (Complate >= target && target != 0) {
                                rpb.setProgress(100);
                            } else {
                                int v = (int) Math.floor(Complate / target * 100);
                                rpb.setProgress(v);
                            }


                            //线形进度
                            float ycount = Float.parseFloat(result.getString("X_zhuancount"));
                            float totalcount = Float.parseFloat(result.getString("X_xiansumcount"));
                            // Same rule for X_zhuancount against X_xiansumcount: 3 of 8 gives
                            // floor(37.5), which is 37.
                            if (ycount >= totalcount && totalcount != 0) {
                                hpb.setProgress(100);
                            } else {
                                int v = (int) Math.floor(ycount / totalcount * 100);
                                hpb.setProgress(v);
                            }


                        }

                    }
                });

    }

    /**
     * One handler for all the listed ids. The binder attaches it, so an id does something only if
     * it is in this list and also has a case below.
     */
    @OnClick({R.id.rl_back, R.id.rl_by, R.id.rl_scope, R.id.ll_sell_complate, R.id.rl_htzje, R.id.rl_yjcj, R.
            id.rl_htzds, R.id.rl_ycj, R.id.rl_zgjs, R.id.rl_xzxss, R.id.rl_xzht, R.id.rl_smbf, R.id.rl_xzkh, R.id.ll_xszh})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_by:
                // clearstate runs first so both headers start grey with down arrows, and opening a
                // popup then recolours only its own header. isscopedown is reset because the scope
                // popup is closed here if it is showing.
                clearstate();
                isscopedown = true;
                if (istimedown) {
                    tvYue.setTextColor(getResources().getColor(R.color.red));
                    ivYue.setBackgroundResource(R.drawable.icon_shangjianotu);
                    showTimePop();
                    istimedown = false;
                    // The scope popup is closed after the time popup is shown, so only one popup
                    // is open at a time.
                    if (popscope.isShowing()) {
                        popscope.dismiss();
                    }
                } else {
                    // A second tap on the header closes the popup; the colour and arrow repeat
                    // what clearstate already set.
                    poptime.dismiss();
                    tvYue.setTextColor(getResources().getColor(R.color.tv_color_03));
                    ivYue.setBackgroundResource(R.drawable.icon_xiajiantou);
                    istimedown = true;
                }


                break;
            case R.id.rl_scope:
                clearstate();
                istimedown = true;
                // Same toggle for the scope header, with istimedown reset because an open time
                // popup gets closed.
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
            // Each report row passes the same five extras, the two ids, their names and time, so
            // the detail screen opens with the board's current filter.
            case R.id.ll_sell_complate://销售报表
                Intent intent = new Intent(this, SalesStatementActivity.class);
                intent.putExtra("depart_id", depart_id);
                intent.putExtra("to_user_id", to_user_id);
                intent.putExtra("depart_name", depart_name);
                intent.putExtra("to_user_name", to_user_name);
                intent.putExtra("time", time);
                startActivity(intent);
                break;
            case R.id.rl_htzje://合同总金额
                Intent intenth = new Intent(this, ContractReportActivity.class);
                intenth.putExtra("depart_id", depart_id);
                intenth.putExtra("to_user_id", to_user_id);
                intenth.putExtra("depart_name", depart_name);
                intenth.putExtra("to_user_name", to_user_name);
                intenth.putExtra("time", time);
                startActivity(intenth);
                break;
            case R.id.rl_yjcj://预计成交
                Intent intenty = new Intent(this, PlanStatisticActivity.class);
                intenty.putExtra("depart_id", depart_id);
                intenty.putExtra("to_user_id", to_user_id);
                intenty.putExtra("depart_name", depart_name);
                intenty.putExtra("to_user_name", to_user_name);
                intenty.putExtra("time", time);
                startActivity(intenty);
                break;
            // The contract count and contract total rows open the same ContractReportActivity with
            // identical extras; rl_yjcj and rl_ycj likewise share PlanStatisticActivity.
            case R.id.rl_htzds://合同总单数
                Intent intentc = new Intent(this, ContractReportActivity.class);
                intentc.putExtra("depart_id", depart_id);
                intentc.putExtra("to_user_id", to_user_id);
                intentc.putExtra("depart_name", depart_name);
                intentc.putExtra("to_user_name", to_user_name);
                intentc.putExtra("time", time);
                startActivity(intentc);
                break;
            case R.id.rl_ycj:
                Intent intentj = new Intent(this, PlanStatisticActivity.class);
                intentj.putExtra("depart_id", depart_id);
                intentj.putExtra("to_user_id", to_user_id);
                intentj.putExtra("depart_name", depart_name);
                intentj.putExtra("to_user_name", to_user_name);
                intentj.putExtra("time", time);
                startActivity(intentj);
                break;
            case R.id.rl_zgjs://总跟进数
                Intent intentz = new Intent(this, TotalTrailActivity.class);
                intentz.putExtra("depart_id", depart_id);
                intentz.putExtra("to_user_id", to_user_id);
                intentz.putExtra("depart_name", depart_name);
                intentz.putExtra("to_user_name", to_user_name);
                intentz.putExtra("time", time);
                startActivity(intentz);
                break;
            case R.id.rl_xzxss://新增线索数
                Intent intxzxs = new Intent(this, NewCluesActivity.class);
                intxzxs.putExtra("depart_id", depart_id);
                intxzxs.putExtra("to_user_id", to_user_id);
                intxzxs.putExtra("depart_name", depart_name);
                intxzxs.putExtra("to_user_name", to_user_name);
                intxzxs.putExtra("time", time);
                startActivity(intxzxs);
                break;
            case R.id.rl_xzht://新增合同数
                Intent intxzht = new Intent(this, NewContractActivity.class);
                intxzht.putExtra("depart_id", depart_id);
                intxzht.putExtra("to_user_id", to_user_id);
                intxzht.putExtra("depart_name", depart_name);
                intxzht.putExtra("to_user_name", to_user_name);
                intxzht.putExtra("time", time);
                startActivity(intxzht);
                break;
            case R.id.rl_smbf://上门拜访
                Intent intsmbf = new Intent(this, HomeVisitsActivity.class);
                intsmbf.putExtra("depart_id", depart_id);
                intsmbf.putExtra("to_user_id", to_user_id);
                intsmbf.putExtra("depart_name", depart_name);
                intsmbf.putExtra("to_user_name", to_user_name);
                intsmbf.putExtra("time", time);
                startActivity(intsmbf);
                break;
            case R.id.rl_xzkh://新增客户数
                Intent intxzkh = new Intent(this, NewCustomerActivity.class);
                intxzkh.putExtra("depart_id", depart_id);
                intxzkh.putExtra("to_user_id", to_user_id);
                intxzkh.putExtra("depart_name", depart_name);
                intxzkh.putExtra("to_user_name", to_user_name);
                intxzkh.putExtra("time", time);
                startActivity(intxzkh);
                break;
            case R.id.ll_xszh://线索转换
                Intent intxszh = new Intent(this, CluesIntoActivity.class);
                intxszh.putExtra("depart_id", depart_id);
                intxszh.putExtra("to_user_id", to_user_id);
                intxszh.putExtra("depart_name", depart_name);
                intxszh.putExtra("to_user_name", to_user_name);
                intxszh.putExtra("time", time);
                startActivity(intxszh);
                break;
        }
    }

    /**
     * Resets both header labels and arrows without touching the popups or the open flags, so every
     * caller sets istimedown or isscopedown itself.
     */
    private void clearstate() {
        ivYue.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvYue.setTextColor(getResources().getColor(R.color.tv_color_03));
        ivScope.setBackgroundResource(R.drawable.icon_xiajiantou);
        tvScope.setTextColor(getResources().getColor(R.color.tv_color_03));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding through the generated binder nulls every @Bind field.
        ButterKnife.unbind(this);
    }
}
