/*
 * Shows one year of sent or received gift or score records for the stored user and company, as a
 * total header above a clickable list. onCreateView reads the "arg" and "type" arguments that pick
 * direction and kind, wires the views, then starts two independent requests: loadData fills the
 * header and loadCoinList fills the list. Both take their year from the text of mTv_date, which
 * starts as the current year and is changed only by the picker that ShowDialog opens. Tapping a
 * row opens WardRecordDetailActicity with that row's id and the same two arguments.
 */
package com.talvalor.office.activity.work.function;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.WaywardRecordAdapter;
import com.talvalor.office.base.BaseFragment;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.CoinExceptionalEntity;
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

public class WaywardRecordFragment extends BaseFragment implements View.OnClickListener {
    Boolean IsFirst = true;
    /**
     * The "type" argument: "1" makes loadCoinList use the gift-list endpoints and any other value
     * the score-list ones; "2" makes setData show the bare score total, while other values show a
     * signed total and a count caption.
     */
    private String mType;
    private LinearLayout mLl_empty;
    /**
     * The "arg" argument: "0" means records sent and any other value means records received; it
     * picks the endpoints and the sign prefix and is handed to the adapter and the detail screen.
     */
    private String mPosition;
    private TextView mTv_money;
    private TextView mTv_date;
    private TextView mTv_desc;
    private RecyclerView mRv;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Year at creation and the only base for the picker's options; choosing a year changes the
     * mTv_date text but not this field, so the picker keeps offering the same three years.
     */
    private int mYear;
    /**
     * Shared with the adapter: loadCoinList clears and refills this same list, so the adapter sees
     * new rows once notified.
     */
    private List<CoinExceptionalEntity> mList = new ArrayList<>();
    private WaywardRecordAdapter mAdapter;
    private TextView mTv_coin_num;
    private String mCompany_id;
    private String mUserID;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ward_record, null);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        Bundle bundle = getArguments();
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        mPosition = bundle.getString("arg");
        mType = bundle.getString("type");
        mLl_empty = (LinearLayout) view.findViewById(R.id.ll_empty);
        mTv_desc = (TextView) view.findViewById(R.id.tv_desc);
        mTv_money = (TextView) view.findViewById(R.id.tv_money);
        mTv_coin_num = (TextView) view.findViewById(R.id.tv_coin_num);
        mTv_date = (TextView) view.findViewById(R.id.tv_date);
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        mTv_date.setOnClickListener(this);
        // The date text is the single source of the year for both loaders, so it must be set
        // before loadData and loadCoinList run below.
        mYear = calendar.get(Calendar.YEAR);
        mTv_date.setText(String.valueOf(mYear));
        mAdapter = new WaywardRecordAdapter(getContext(), mList, mPosition);
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new RecylerViewItemClikcListener() {
            @Override
            public void inItemClikcListener(int position) {
                // The position indexes mList, the adapter's backing list, so the id belongs to the
                // tapped row.
                String id = mList.get(position).getId();
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("flag", mPosition);
                intent.putExtra("type", mType);
                intent.setClass(getContext(), WardRecordDetailActicity.class);
                startActivity(intent);
            }
        });
        // The two requests run at the same time and may answer in either order; each callback
        // updates only its own views.
        loadData();
        loadCoinList();
        return view;
    }

    private void ShowDialog() {
        // The window is changed after show(), so the bottom gravity, full device width and custom
        // content view set below apply to the dialog as it is displayed.
        final AlertDialog builder = new AlertDialog.Builder(context, R.style.dialog_style).create();
        builder.show();
        final Window window = builder.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(lp);
        window.setContentView(R.layout.dialog_wrap_content_layout);
        // With mYear holding N, the options are N, N-1 and N-2, in that order.
        final String[] strings = {String.valueOf(mYear), String.valueOf(mYear - 1), String.valueOf(mYear - 2)};
        ListView lv = (ListView) window.findViewById(R.id.lv);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        tv_title.setText("选择类型");
        lv.setAdapter(new ArrayAdapter<>(context, R.layout.dialog_common_item, R.id.tv_name, strings));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                builder.dismiss();
                // Only the text changes; both loaders read it, so setting it before the calls
                // makes them query the chosen year.
                mTv_date.setText(strings[position]);
                loadData();
                loadCoinList();
            }
        });
        TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }


    /**
     * 拿到打赏的总金额//接收的金钱
     */
    private void loadData() {
        String date = mTv_date.getText().toString();
        String urlData;
        // Selects the sent-total endpoint for position "0" and the received-total endpoint
        // otherwise.
        if ("0".equals(mPosition)) {//已送出
            urlData = "http://app.giftshop.example/apis/shop/gift/send-gift-score";
        } else { //收到的
            urlData = "http://app.giftshop.example/apis/shop/gift/receive-gift-score";
        }
        // Only this loader shows the wait dialog, but loadCoinList's callbacks also dismiss it, so
        // whichever response arrives first closes it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        // The year goes under the key "years" here, and mType is sent as "sort"; loadCoinList
        // sends the year under "year" and omits the type.
        params.put("years", date);
        params.put("sort", mType);
        OkHttpUtils.post()
                .url(urlData)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            String code = jsonObject.getString("code");
                            // A non-success code leaves the header unchanged with no message; a
                            // parse error here or inside setData shows the server-error toast
                            // instead.
                            if (context.getString(R.string.SUCCESS_CODE).equals(code)) {
                                String result = JSONObject.parseObject(response).getString("result");
                                setData(result);
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    private void setData(String data) {
        // Removing every bracket turns a one-element array such as
        // [{"totalScore":"5","times":"2"}] into the object {"totalScore":"5","times":"2"}, which
        // parseObject then reads.
        data = data.replace("[", "");
        data = data.replace("]", "");
        JSONObject jsonObject = JSONObject.parseObject(data);
        String money = jsonObject.getString("totalScore");
        // Sent totals get a "-" prefix and received ones a "+", so a totalScore of "5" shows as
        // "-5" or "+5".
        if ("0".equals(mPosition)) {
            mTv_coin_num.setText("-" + money);
        } else {
            mTv_coin_num.setText("+" + money);
        }
        // For type "2" the signed text above is overwritten with the bare total and the caption
        // only names the direction; other types keep the sign and put the "times" count into the
        // caption, so times "2" appears as 2 inside the gift caption.
        if ("2".equals(mType)) {
            String coinNum = jsonObject.getString("totalScore");
            mTv_coin_num.setText(coinNum + "");
            if ("0".equals(mPosition)) {
                mTv_money.setText("送出打赏");
            } else {
                mTv_money.setText("收到打赏");
            }
        } else {
            String time = jsonObject.getString("times");
            if ("0".equals(mPosition)) {
                mTv_money.setText("赠送礼物" + time + "件");
            } else {
                mTv_money.setText("收到礼物" + time + "件");
            }
        }

    }

    //拿到打赏的1对1列表
    private void loadCoinList() {
        // Type "1" reads gift lists and any other type reads score lists; within each, position
        // "0" picks the sent endpoint.
        String urlData="";
        if ("1".equals(mType)) {
            if ("0".equals(mPosition)) {//已送出
                urlData = "http://app.giftshop.example/apis/shop/gift/send-gift-list";
            } else {
                urlData = "http://app.giftshop.example/apis/shop/gift/receive-gift-list";
            }
        } else{
            if ("0".equals(mPosition)) {//已送出
                urlData = "http://app.giftshop.example/apis/shop/gift/send-score-list";
            } else {
                urlData = "http://app.giftshop.example/apis/shop/gift/receive-score-list";
            }
        }
        String date = mTv_date.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("year", date);
        OkHttpUtils.get()
                .url(urlData)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dismissDialog();
                        ToastUtil.showToast(context, context.getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(response);
                            String code = jsonObject.getString("code");
                            if (context.getString(R.string.SUCCESS_CODE).equals(code)) {
                                // The list is cleared only on a success code, so on a failure code
                                // the old rows stay in the adapter while the list view is hidden.
                                mList.clear();
                                String result = JSONObject.parseObject(response).getString("result");
                                List<CoinExceptionalEntity> list = JSONObject.parseArray(result, CoinExceptionalEntity.class);
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                                // The empty placeholder and the list are toggled opposite each
                                // other, so only one of them is visible after a successful parse.
                                if (list.size() == 0) {
                                    mLl_empty.setVisibility(View.VISIBLE);
                                    mRv.setVisibility(View.GONE);
                                } else {
                                    mLl_empty.setVisibility(View.GONE);
                                    mRv.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // Any non-success code also shows the placeholder instead of the
                                // list.
                                mLl_empty.setVisibility(View.VISIBLE);
                                mRv.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // On a parse failure the previous rows and visibility stay as they
                            // were and only the toast appears.
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // Only tv_date registers this fragment as its click listener, so the switch has a single
        // case.
        switch (v.getId()) {
            case R.id.tv_date:
                ShowDialog();
                break;
        }
    }
}
