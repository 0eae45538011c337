/*
 * Shows a list of car types fetched from a server and returns the tapped entry's key and value to
 * the calling activity. onCreate binds the views and reads the user and company ids from shared
 * preferences before initEvent starts the request, so both ids are set when they are sent. The
 * list field is shared: the adapter reads it, the response callback fills it and the item click
 * reads from it by position. A progress dialog covers the request and is dismissed on both success
 * and error.
 */
package com.talvalor.office.activity.work.car_manager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CarTypeAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.CarTypeBean;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CarTypeActicity extends BaseActivity {

    @Bind(R.id.lv_car_trademark)
    ListView mLvCarTrademark;
    @Bind(R.id.titlebar_title)
    TextView mTitlebarTitle;
    @Bind(R.id.titlebar_left_ll)
    LinearLayout mTitlebarLeftLl;


    private String mUserID;
    private String mCompID;

    private CarTypeAdapter mAdapter;
    /**
     * Created when the field is initialised, so the adapter and the response callback share one
     * instance; entries are only ever appended to it.
     */
    private List<CarTypeBean> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type);
        ButterKnife.bind(this);

        mUserID = SharedPrefUtil.getUserID();
        mCompID = SharedPrefUtil.getCompID();

        initEvent();
    }

    private void initEvent() {

        loadData();

        mAdapter = new CarTypeAdapter(this, mList);
        mLvCarTrademark.setAdapter(mAdapter);

        mTitlebarTitle.setText("车辆型号");
        mTitlebarLeftLl.setVisibility(View.VISIBLE);

        mLvCarTrademark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // position indexes mList directly, which holds because the adapter was built on
                // this same list.
                String key = mList.get(position).getKey();
                String value = mList.get(position).getValue();
                intent.putExtra("key", key);
                intent.putExtra("value", value);

                // The caller reads the "key" and "value" extras from this RESULT_OK intent.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadData() {

        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        String url = "http://app.corp.example/apis/car/car-type";
        OkHttpUtils.post().url(url)
                .addParams("user_id", mUserID)
                .addParams("company_id", mCompID)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the list stays as it was (empty on a first load), and no
                        // error is shown.
                        dlg.dismiss();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dlg.dismiss();

                        JSONObject jsonObject = JSONObject.parseObject(response);
                        String result = jsonObject.getString("result");
                        // The list is appended to, never cleared, so a second load would duplicate
                        // entries; a missing "result" leaves parseArray with no list, and nothing
                        // is added.
                        List<CarTypeBean> carType = JSON.parseArray(result, CarTypeBean.class);
                        if (carType != null) {
                            mList.addAll(carType);
                        }
                        // Called even when nothing was added, in which case it just redraws the
                        // current list.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick(R.id.titlebar_left_ll)
    public void onClick() {
        finish();
    }
}
