/*
 * Shows the user's point recharge records and totals for one chosen year. The year is kept as the
 * text of mTvDate: initView sets it to the current year, loadData reads it back as the request
 * parameter, and the year picker writes a new year and calls loadData again. On success, setData
 * turns the result into the totals text and the rows of mList, which feeds the RecyclerView. A
 * non-success code shows the server's message and the empty view.
 */
package com.talvalor.office.activity.work.function;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CoinPayRecordAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.TopUpRecordEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 作用:积分充值记录
 */
public class CoinPayRecordActivity extends BaseActivity {

    @Bind(R.id.tv_title)    TextView mTvTitle;
    @Bind(R.id.rl_back)     RelativeLayout mRlBack;
    @Bind(R.id.tv_desc)     TextView mTvDesc;
    @Bind(R.id.tv_right)    TextView mTvRight;
    @Bind(R.id.rl_right)    RelativeLayout mRlRight;
    @Bind(R.id.tv_money)    TextView mTvMoney;
    @Bind(R.id.tv_coin_num) TextView mTvCoinNum;
    @Bind(R.id.img_down)    ImageView mImgDown;
    @Bind(R.id.tv_date)     TextView mTvDate;
    @Bind(R.id.rv)          RecyclerView mRv;
    @Bind(R.id.ll_empty)     LinearLayout mLlEmpty;

    private CoinPayRecordAdapter mAdapter;
    /**
     * The calendar is taken when the activity is created and is used only to read the current
     * year.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * The current year, which is the starting value of the year text and the base of the picker's
     * three choices.
     */
    private int mYear;
    private List<TopUpRecordEntity> mList = new ArrayList<>();
    private String mUserID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coinpay_record);
        ButterKnife.bind(this);
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        loadData();
    }

    private void initView(){
        mTvTitle.setText("充值记录");

        mYear = c.get(Calendar.YEAR);
        mTvDate.setText(String.valueOf(mYear));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRv.setLayoutManager(layoutManager);
        // Nested scrolling is turned off on the RecyclerView.
        mRv.setNestedScrollingEnabled(false);

        mAdapter = new CoinPayRecordAdapter(this,mList);
        mRv.setAdapter(mAdapter);
    }

    private void loadData(){
        // The year is read from the displayed text, so the request always matches what the user
        // sees.
        final String year = mTvDate.getText().toString().trim();
        Map<String ,String> params = new HashMap<String ,String>();
        params.put("user_id",mUserID);
        params.put("year",year);
        OkHttpUtils.get().url("http://app.backend.example/apis/shop/shop-integral/recharge-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error only the dialog and a toast change; the list and
                        // totals keep what the last successful load showed.
                        dismissDialog();
                        ToastUtil.showToast(context,getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        // Parsing failures, such as a response that is not JSON or a missing sum
                        // object, end in the server_error toast.
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            if(getString(R.string.SUCCESS_CODE).equals(code)){
                                // The list is cleared before setData appends the new year's rows,
                                // so switching years replaces the rows instead of adding to them.
                                mList.clear();
                                String result = JSONObject.parseObject(response).getString("result");
                                setData(result);
                            }else {
                                String message = JSONObject.parseObject(response).getString("message");
                                ToastUtil.showToast(context,message,Toast.LENGTH_SHORT);
                                mLlEmpty.setVisibility(View.VISIBLE);
                                mRv.setVisibility(View.GONE);
                            }
                        }catch (Exception e){
                            ToastUtil.showToast(context,getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Expects result to be an object holding a sum object (summoney, sumscore) and a list array.
     * For example, a summoney of "100" is shown as "共充值¥100".
     */
    private void setData(String result){
        JSONObject jsonObject = JSONObject.parseObject(result);
        JSONObject sumObject = JSONObject.parseObject(jsonObject.getString("sum"));
        String summoney = sumObject.getString("summoney");
        String sumscore = sumObject.getString("sumscore");

        mTvMoney.setText("共充值¥" + summoney);
        mTvCoinNum.setText(sumscore);

        String list = jsonObject.getString("list");
        List<TopUpRecordEntity> listdatas = JSONObject.parseArray(list, TopUpRecordEntity.class);
        mList.addAll(listdatas);
        mAdapter.notifyDataSetChanged();
        // A non-empty list hides the empty view and shows mRv again, which the failure branch may
        // have hidden.
        if(mList.size() == 0){
            mLlEmpty.setVisibility(View.VISIBLE);
        }else {
            mLlEmpty.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_back, R.id.tv_date})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_date:
                ShowDialog();
                break;
        }
    }

    /**
     * Opens a full-width dialog anchored to the bottom of the screen, listing the current year and
     * the two before it.
     */
    private void ShowDialog(){
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
        // The window's layout parameters and content view are set after show() and replace the
        // default alert layout.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_wrap_content_layout);

        // With mYear = Y, the choices are Y, Y-1 and Y-2, in that order; the list position indexes
        // this array.
        final String[] strings = {String.valueOf(mYear), String.valueOf(mYear - 1), String.valueOf(mYear - 2)};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tvtitle = (TextView) window.findViewById(R.id.tv_title);
        tvtitle.setText("选择类型");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context,R.layout.dialog_common_item,R.id.tv_name,strings);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();

                // Writing the choice into mTvDate before loadData is needed, because loadData
                // takes the year from that text.
                mTvDate.setText(strings[position]);
                loadData();
            }
        });

        TextView tvcancel = (TextView) window.findViewById(R.id.tv_cancel);
        tvcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without changing the year or reloading.
                dialog.dismiss();
            }
        });
    }
}
