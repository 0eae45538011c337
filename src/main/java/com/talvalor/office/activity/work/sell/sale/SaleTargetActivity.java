/*
 * Lists a company's sale targets for one month and lets the user move between months. curData
 * holds the selected month. Each navigation path updates it, writes it to tvDate as yyyy-MM, and
 * calls loadsaleList. loadsaleList sends the tvDate text with the user and company ids, then fills
 * the list, total line and empty placeholder from the JSON reply. Users whose leader flag is "1"
 * also get an add button and can tap a row to edit it. The activity registers on the EventBus in
 * initView, unregisters in onDestroy, and reloads when the string "saleset" is posted.
 */
package com.talvalor.office.activity.work.sell.sale;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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

import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.adapter.SaleTargetAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.SaleTargetEntity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 描述： 销售目标页面
 */

public class SaleTargetActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.iv_right)
    ImageView ivRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_prev)
    TextView tvPrev;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.ll_date)
    LinearLayout llDate;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.tv_sale_all)
    TextView tvSaleAll;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Set in initView before the first load; loadsaleList and the leader checks both read it.
     */
    private SharedPutils sp;
    private List<SaleTargetEntity.ResultBean.ListBean> mdata;
    /**
     * Starts at today; prev and next shift it by one month and the picker replaces it.
     */
    private Calendar curData = Calendar.getInstance();//当前日期
    private String date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_saletarget);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registers before the first load so that a refresh posted while this screen is alive
        // reaches getsale.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("销售目标");
        // Compares the leader flag as a string; any value other than "1" hides the add button.
        if (sp.getIs_leader().equals("1")) {
            rlRight.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.drawable.icon_add);
        } else {
            rlRight.setVisibility(View.GONE);
        }

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");//设置日期格式
        // Keeps only year and month, zero-padded, so tvDate holds the text that loadsaleList sends
        // as the month parameter.
        date = df.format(curData.getTime());
        tvDate.setText(date);

        loadsaleList();
    }

    /**
     * Runs for every String posted on the default bus; only the exact text "saleset" triggers a
     * reload.
     */
    @Subscribe
    public void getsale(String msg) {//刷新对数据
        if (msg.equals("saleset")) {
            loadsaleList();
        }
    }

    /**
     * 查询 销售目标列表
     */
    public void loadsaleList() {
        // The wait dialog is dismissed in both onError and onResponse, and in onResponse this
        // happens before parsing, so a parse failure still closes it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", sp.getUserID());
        params.put("company_id", sp.getCompany_id());
        // The month is read from the displayed text, so tvDate must be updated before each call.
        params.put("mouth", tvDate.getText().toString().trim());
        OkHttpUtils.get()
                .url("http://app.sample-host.example/apis/crm/sale-target/sale-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                        dismissDialog();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            Gson gson = new Gson();
                            SaleTargetEntity entity = gson.fromJson(response, SaleTargetEntity.class);
                            int code = entity.getCode();
                            // Only code 200 updates the screen; any other code shows the server's
                            // message and leaves the previous list in place.
                            if (code == 200) {
                                SaleTargetEntity.ResultBean resultBean = entity.getResult();
                                mdata = resultBean.getList();
                                // An empty list hides both the list and the total and shows the
                                // placeholder instead.
                                if (mdata.size() == 0) {
                                    llEmpty.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.GONE);
                                    tvSaleAll.setVisibility(View.GONE);
                                } else {
                                    llEmpty.setVisibility(View.GONE);
                                    tvSaleAll.setVisibility(View.VISIBLE);
                                    lv.setVisibility(View.VISIBLE);
                                    // The label before the amount is eight characters long, so the
                                    // color span starting at index 8 covers the currency sign, the
                                    // total and the unit to the end.
                                    SpannableString spanString = new SpannableString("销售目标总金额：" + " ￥ " + resultBean.getTotal_money() + "元");
                                    //设置文本字体颜色
                                    spanString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tv_theme_color)), 8, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvSaleAll.setText(spanString);
                                    // A new adapter is built on every successful load from the
                                    // fresh list.
                                    lv.setAdapter(new SaleTargetAdapter(context, mdata));
                                    // Only leaders get row clicks; the listener looks up the id in
                                    // mdata, the list currently shown, which the next load
                                    // replaces.
                                    if (sp.getIs_leader().equals("1")) {//是团队负责人
                                        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent i = new Intent(context, UpdateSaleActivity.class);
                                                i.putExtra("id", mdata.get(position).getId());
                                                startActivity(i);
                                            }
                                        });
                                    }
                                }
                            } else {
                                ToastUtil.showToast(context, entity.getMessage(), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.tv_prev, R.id.ll_date, R.id.tv_next, R.id.rl_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_prev:
                // Calendar.add rolls the year over, so one month back from January gives December
                // of the previous year.
                curData.add(Calendar.MONTH, -1);
                SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM");//设置日期格式
                date = df1.format(curData.getTime());
                tvDate.setText(date);
                loadsaleList();
                break;
            case R.id.ll_date:
                // The picker offers year and month only; the chosen date replaces curData, so
                // later prev and next steps start from it.
                TimeUtil.timeDialog(context, DateType.TYPE_YM, new DataViewClickListener() {
                    @Override
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");//设置日期格式
                        tvDate.setText(df.format(date));
                        curData.setTime(date);
                        loadsaleList();
                    }
                });
                break;
            case R.id.tv_next:
                curData.add(Calendar.MONTH, 1);
                SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM");//设置日期格式
                date = df2.format(curData.getTime());
                tvDate.setText(date);
                loadsaleList();
                break;
            case R.id.rl_right:
                // Opens the target setting screen; it can only be reached when rlRight is visible,
                // which initView allows only for leaders.
                startActivity(new Intent(context, SaleTargetSetActivity.class));
                break;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
