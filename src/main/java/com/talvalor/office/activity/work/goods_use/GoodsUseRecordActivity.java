/*
 * Shows a paged, month-filterable list of goods records that is either requisition history or
 * purchase history, chosen by the "type" extra ("0" or "1"). onCreate binds views, reads user and
 * company ids, builds the adapter, and requests page 1. Refresh, load-more, the month filter and
 * returning from a detail screen all reload through loadDataUse or loadDataPurchase. These share
 * mList, page and time_area: page 1 replaces the list and higher pages append. A type other than
 * "0" or "1" loads nothing and leaves the title and create button inert.
 */
package com.talvalor.office.activity.work.goods_use;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.GoodsUseRecordAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.GoodsUseRecordBean;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;
import com.talvalor.office.view.YearPickerDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * 物品领用记录
 */
public class GoodsUseRecordActivity extends BaseActivity implements XListView.IXListViewListener {

    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_right_Txt)
    TextView mTitlebarRightTxt;
    @Bind(R.id.lv_record)
    XListView mLvRecord;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;
    @Bind(R.id.tv_create)
    TextView mTvCreate;

    /**
     * Holds the "type" extra; every branch compares it to "0" (requisition) or "1" (purchase).
     */
    private String mType;

    private GoodsUseRecordAdapter mAdapter;
    /**
     * The same list instance is handed to the adapter, so it is cleared and filled in place rather
     * than replaced.
     */
    private List<GoodsUseRecordBean> mList = new ArrayList<>();
    private String mUserID;
    private String mCompID;
    /**
     * Next page number to request; it starts at 1 and load-more increments it.
     */
    private int page = 1;
    /**
     * The month filter sent as time_area; it is empty until the user picks a month.
     */
    private String time_area = "";
    /**
     * Remembers the last picked year and month, and seeds the picker's initial values.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Request codes that tell onActivityResult which list to reload.
     */
    private static final int GOODS_USE = 101;
    private static final int GOODS_PUR = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_userecord);
        ButterKnife.bind(this);

        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();

        // The type must be read before initView, because the title and list click handling depend
        // on it.
        mType = getIntent().getStringExtra("type");

        initView();

        if ("0".equals(mType)) { //领用记录
            loadDataUse(time_area, page);
        } else if ("1".equals(mType)) { //采购记录
            loadDataPurchase(time_area, page);
        }

        // The listener is set after the first request starts, so the first page is not fetched
        // twice.
        mLvRecord.setPullLoadEnable(true);
        mLvRecord.setXListViewListener(this);

    }

    /**
     * 领用记录的数据
     */
    private void loadDataUse(String time, final int page) {
        // The blocking progress dialog is dismissed in both callbacks.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        // Sends user, company, month filter and page number as GET query parameters.
        OkHttpUtils.get().url("http://app.office.example/apis/office-supplies/receive-list")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("time_area", time)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        Toast.makeText(GoodsUseRecordActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    // For page 1 the list is cleared only after code, result and message parse, so
                    // a malformed body leaves the previous rows in place.
                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String result = JSONObject.parseObject(response).getString("result");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (page == 1) mList.clear();
                            // Only code "200" adds rows. Any other code shows the server message,
                            // and on page 1 that leaves the list emptied.
                            if ("200".equals(code)) {
                                List<GoodsUseRecordBean> list = JSON.parseArray(result, GoodsUseRecordBean.class);
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(GoodsUseRecordActivity.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 采购记录的数据
     */
    private void loadDataPurchase(String time, final int page) {
        // Mirrors loadDataUse against the purchase endpoint, with the same parameters and response
        // handling.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        OkHttpUtils.get().url("http://app.office.example/apis/office-supplies/purchase-list")
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .addParams("time_area", time)
                .addParams("page", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dlg.dismiss();
                        Toast.makeText(GoodsUseRecordActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();
                        try {
                            // Unlike loadDataUse, the page 1 clear runs before parsing.
                            if (page == 1) mList.clear();
                            String code = JSONObject.parseObject(response).getString("code");
                            String result = JSONObject.parseObject(response).getString("result");
                            String message = JSONObject.parseObject(response).getString("message");

                            if ("200".equals(code)) {
                                List<GoodsUseRecordBean> list = JSONObject.parseArray(result, GoodsUseRecordBean.class);
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(GoodsUseRecordActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void initView() {
        // Creates the adapter over mList before any response arrives, so responses only need to
        // notify it.
        mAdapter = new GoodsUseRecordAdapter(this, mList);
        mLvRecord.setAdapter(mAdapter);

        mTitlebarLeftLl.setVisibility(View.VISIBLE);
        mTitlebarTitle.setVisibility(View.VISIBLE);
        if ("0".equals(mType)) {
            mTitlebarTitle.setText("领用记录");
        } else if ("1".equals(mType)) {
            mTitlebarTitle.setText("采购记录");
        }

        // The right-hand title text acts as the month filter button.
        mTitlebarRightTxt.setVisibility(View.VISIBLE);
        mTitlebarRightTxt.setText("筛选");

        //点击
        mLvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("0".equals(mType)) { //领用记录
                    // Subtracts one from the clicked position to index mList. Tapping position 1
                    // opens mList.get(0).
                    GoodsUseRecordBean bean = mList.get(position - 1);
                    Intent intent = new Intent(GoodsUseRecordActivity.this, GoodsUseDetialActivity.class);
                    // Both branches pass flag "1" plus the row's item id and type. They differ
                    // only in the detail screen and the request code.
                    intent.putExtra("flag", "1");
                    intent.putExtra("item_id", bean.getItem_id());
                    intent.putExtra("type", bean.getType());
                    startActivityForResult(intent, GOODS_USE);
                } else if ("1".equals(mType)) { //采购记录
                    GoodsUseRecordBean bean = mList.get(position - 1);
                    Intent intent = new Intent(GoodsUseRecordActivity.this, GoodsPurchaseDetialActivity.class);
                    intent.putExtra("flag", "1");
                    intent.putExtra("item_id", bean.getItem_id());
                    intent.putExtra("type", bean.getType());
                    startActivityForResult(intent, GOODS_PUR);
                }
            }
        });
    }

    /**
     * Back closes the screen, the filter text opens the month picker, and the create button opens
     * the create screen for the current type.
     */
    @OnClick({R.id.titlebar_left_ll, R.id.titlebar_right_Txt, R.id.tv_create})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.titlebar_left_ll:
                finish();
                break;
            case R.id.titlebar_right_Txt:
                selectMonthTime();
                break;
            case R.id.tv_create:
                if ("0".equals(mType)) {  //创建领用
                    intent = new Intent(this, CreateGoodsUseActivity.class);
                } else if ("1".equals(mType)) { //创建采购
                    intent = new Intent(this, CreateGoodsPurchaseActivity.class);
                }
                // The intent stays null for an unknown type, so the tap does nothing.
                if (intent != null) {
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 选择日期
     */
    private void selectMonthTime() {
        // Opens the picker at the calendar's current values, which are the last month chosen or
        // today at first.
        new YearPickerDialog(this, 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged and the
                // chosen year and month persist for the next opening.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                // Formats the stored calendar with the pattern yyyy-MM to build the filter value.
                time_area = DateUtil.clanderTodatetime(calendar, "yyyy-MM");
                mList.clear();
                // Resets paging so a later load-more continues from page 2 of the new month.
                page = 1;
                if ("0".equals(mType)) { //领用记录
                    loadDataUse(time_area, 1);
                } else if ("1".equals(mType)) { //采购记录
                    loadDataPurchase(time_area, 1);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onRefresh() {
        // Waits 500 ms on the base class handler before reloading page 1 with the current month
        // filter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                mList.clear();
                if ("0".equals(mType)) {  //领用记录
                    loadDataUse(time_area, page);
                } else if ("1".equals(mType)) {  //采购记录
                    loadDataPurchase(time_area, page);
                }
                // Stops the pull indicators right after the request is sent, not when the response
                // arrives.
                onLoad();
            }
        }, 500);
    }

    @Override
    public void onLoadMore() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Increments page before requesting, so from page 1 it fetches page 2. Because
                // only page 1 clears, the results are appended.
                page++;
                if ("0".equals(mType)) {  //领用记录
                    loadDataUse(time_area, page);
                } else if ("1".equals(mType)) {  //采购记录
                    loadDataPurchase(time_area, page);
                }
                onLoad();
            }
        }, 500);
    }

    private void onLoad() {
        mLvRecord.stopRefresh();
        mLvRecord.stopLoadMore();
    }

    /**
     * Runs when a detail screen opened from this list returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK triggers a reload; cancelled returns leave the list as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GOODS_USE:
                    // Reloads page 1 with an empty time filter, which replaces mList. The page and
                    // time_area fields keep their current values.
                    loadDataUse("", 1);
                    break;
                case GOODS_PUR:
                    loadDataPurchase("", 1);
                    break;
            }
        }
    }
}
