/*
 * Shows the company's sales targets for a month and saves edited amounts. initView starts
 * SaleList, which fetches the list for the stored user and company into mdatas and fills the
 * ListView through SaleTargetSetAdapter. Tapping a row opens showsaleDialog, which writes a new
 * amount into that mdatas entry and reruns getallMoney to refresh the total line. The rlDate
 * picker changes the month text that creatSale sends. rlRight flattens mdatas into the
 * comma-joined users and moneys strings before creatSale submits them, so mdatas is the state
 * every step shares.
 */
package com.talvalor.office.activity.work.sell.sale;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.talvalor.office.R;
import com.talvalor.office.adapter.SaleTargetSetAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.SaleTargetSetEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.DateUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class SaleTargetSetActivity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_sale_all)
    TextView tvSaleAll;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    @Bind(R.id.rl_date)
    RelativeLayout rlDate;
    private SharedPutils sp;
    /**
     * Null until a 200 response is parsed; the adapter is built on this same list, so edits made
     * in showsaleDialog appear after notifyDataSetChanged.
     */
    private List<SaleTargetSetEntity.ResultBean> mdatas;
    private SaleTargetSetAdapter adapter;
    /**
     * Sum of the non-blank target amounts, rebuilt from zero on every getallMoney call.
     */
    private long allmoney;
    /**
     * Comma-joined user ids and amounts built from mdatas just before creatSale; entry i of one
     * string pairs with entry i of the other.
     */
    private String users = "", moneys = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_activity_saletargetset);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        sp = SharedPutils.getPreferences(context);
        tvTitle.setText("销售目标设置");
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        tvDate.setText(DateUtil.getSystemTim());
        SaleList();
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.rl_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // With no list loaded, or after a failed fetch, the save is skipped silently; a
                // loaded but empty list still saves, sending empty users and moneys strings.
                if (mdatas == null) {
                    break;
                }
                users = listToString(getUserId(mdatas));
                moneys = listToString(getUserMoney(mdatas));
                creatSale();
                break;
            case R.id.rl_date:
                // Only year and month are picked, and the result is written back in yyyy-MM form,
                // the text creatSale later sends as mouth.
                TimeUtil.timeDialog(context, DateType.TYPE_YM, new DataViewClickListener() {
                    public void setDataViewClickListener(Date date) {
                        SimpleDateFormat simp = new SimpleDateFormat("yyyy-MM");
                        tvDate.setText(simp.format(date));
                    }
                });
                break;
        }
    }

    /**
     * 销售目标列表
     */
    private void SaleList() {
        // onError and the start of onResponse both dismiss this dialog, so it closes whichever way
        // the request ends.
        showWaitDialog("", false, null);
        Map<String, String> map = new HashMap<>();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());

        OkHttpUtils.get().url("http://api.sample.example/apis/crm/sale-target/add-target")
                .params(map).build().execute(new StringCallback() {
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
                    SaleTargetSetEntity entity = new Gson()
                            .fromJson(response, SaleTargetSetEntity.class);
                    if (entity.getCode() == 200) {
                        // mdatas is assigned before the size check, so a null result leaves it
                        // null (the rlRight save then does nothing) and the size call throws into
                        // the catch, showing the server error toast.
                        mdatas = entity.getResult();
                        // An empty list shows llEmpty and hides the list and total; otherwise the
                        // reverse, with a new adapter over mdatas.
                        if (mdatas.size() == 0) {
                            llEmpty.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.GONE);
                            tvSaleAll.setVisibility(View.GONE);
                        } else {
                            llEmpty.setVisibility(View.GONE);
                            tvSaleAll.setVisibility(View.VISIBLE);
                            lv.setVisibility(View.VISIBLE);
                            adapter = new SaleTargetSetAdapter(context, mdatas);
                            lv.setAdapter(adapter);
                            // The clicked position indexes mdatas directly, which lines up because
                            // the adapter wraps that same list.
                            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent,
                                                        View view, final int position, long id) {
                                    showsaleDialog(position);
                                }
                            });
                            // A non-numeric amount makes Long.parseLong throw inside getallMoney;
                            // the catch below then shows the server error toast, with the list
                            // already displayed.
                            getallMoney();
                        }

                    } else {
                        ToastUtil.showToast(context, entity.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context,
                            context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 保存销售目标
     */
    private void creatSale() {
        showWaitDialog("", false, null);
        Map map = new HashMap();
        map.put("user_id", sp.getUserID());
        map.put("company_id", sp.getCompany_id());
        // The month is tvDate's text: either the initial system time string or a yyyy-MM value
        // from the picker.
        map.put("mouth", tvDate.getText().toString().trim());
        map.put("users", users);
        // users and moneys are the strings onClick prepared immediately before calling this
        // method.
        map.put("targert_money", moneys);
        showLog("" + map);
        OkHttpUtils.get().url("http://api.sample.example/apis/crm/sale-target/save-target")
                .params(map).build().execute(new StringCallback() {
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
                    // The body is parsed once per field; a missing code makes code.equals throw,
                    // which lands in the catch with the server error toast. On 200 the activity
                    // finishes and posts the string saleset on the default EventBus.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (code.equals("200")) {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        finish();
                        EventBus.getDefault().post("saleset");
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context,
                            context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * 获取list中的userid
     */
    private List<String> getUserId(List<SaleTargetSetEntity.ResultBean> list) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            result.add(list.get(i).getUser_id());
        }
        return result;
    }

    /**
     * 获取list中的user_money
     */
    private List<String> getUserMoney(List<SaleTargetSetEntity.ResultBean> list) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            result.add(list.get(i).getTargert_money());
        }
        return result;
    }

    /**
     * List<String>转换成String
     */
    private String listToString(List<String> list) {
        // Joins with commas and no trailing separator: ["5","9"] gives "5,9", one item gives just
        // that item, an empty list gives the empty string, and a null element is appended as the
        // text null. getUserId and getUserMoney always pass a new list, never null.
        if (null == list) {
            return null;
        } else {
            StringBuilder stringBuilder = new StringBuilder("");
            // b turns true after the first element, so a comma is written before each later
            // element rather than after each one.
            boolean b = false;
            for (String s : list) {
                if (b) {
                    stringBuilder.append(",");
                } else {
                    b = true;
                }
                stringBuilder.append(s);
            }
            return stringBuilder.toString();
        }
    }

    /**
     * 计算目标总金额
     */
    private void getallMoney() {
        allmoney = 0;
        for (int i = 0; i < mdatas.size(); i++) {
            String targert_money = mdatas.get(i).getTargert_money();
            // Blank or null amounts count as zero: amounts 1000, blank and 500 give allmoney 1500.
            if (StringUtils.notBlank(targert_money)) {
                long money = Long.parseLong(targert_money);
                allmoney += money;
            }
        }
        SpannableString spannableString = new SpannableString("销售目标总金额： ￥ "
                + allmoney + "元");
        ForegroundColorSpan one = new ForegroundColorSpan(
                getResources().getColor(R.color.tv_theme_color));
        // Index 8 follows the eight-character label, so the theme color covers the space, currency
        // sign, number and unit; with allmoney 1500 the text has 16 characters and the span runs
        // from 8 to 16.
        spannableString.setSpan(one, 8, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSaleAll.setText(spannableString);
    }

    private void showsaleDialog(final int pos) {
        // The placeholder EditText is set before show so AlertDialog does not block the soft
        // keyboard; setContentView after show then replaces the content with dialog_edit_layout.
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        dialog.setView(new EditText(context));
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Seventy percent of the device width, multiplied before the integer division: a width of
        // 1080 gives 756.
        int width = DeviceUtil.getdeviceWidth(context.getApplicationContext()) * 7 / 10;
        params.width = width;
        window.setAttributes(params);
        window.setContentView(R.layout.dialog_edit_layout);
        TextView cancel = (TextView) window.findViewById(R.id.tv_cancel);
        final EditText et_remark = (EditText) window.findViewById(R.id.et_remark);
        et_remark.setHint("请输入目标金额");
        // The keyboard offers digits only, the form that getallMoney parses with Long.parseLong.
        et_remark.setInputType(InputType.TYPE_CLASS_NUMBER);
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView sure = (TextView) window.findViewById(R.id.tv_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog closes before validation, so a blank entry only shows the toast, with
                // the dialog gone and mdatas unchanged.
                dialog.dismiss();
                if (StringUtils.notBlank(et_remark.getText().toString().trim())) {
                    // pos is the tapped row's index into mdatas; the adapter then redraws it and
                    // getallMoney recomputes the total.
                    mdatas.get(pos).setTargert_money(et_remark.getText().toString().trim());
                    adapter.notifyDataSetChanged();
                    getallMoney();
                } else {
                    ToastUtil.showToast(context, "请输入目标金额", Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
