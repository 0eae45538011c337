/*
 * Lists car types fetched from the server and returns the one tapped to the calling screen.
 * onCreate binds the views, reads the company and user ids from stored preferences, and builds the
 * list adapter over mList. It then posts both ids to the car-type endpoint. The response appends
 * entries to mList and refreshes the adapter. Tapping a row sends its key and value back with
 * RESULT_OK and finishes. The back button finishes without setting a result.
 */
package com.talvalor.office.activity.work.office.car_manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CarTypeAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CarTypeEntity;
import com.talvalor.office.utils.SharedPutils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CarTypeActicity extends BaseActivity {
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.lv_car_trademark)
    ListView mLvCarTrademark;
    private String mCompany_id;
    private String mUserID;
    /**
     * The adapter and this activity share this list. Entries are only appended, so a clicked row's
     * position indexes it directly.
     */
    private List<CarTypeEntity> mList=new ArrayList<>();
    private CarTypeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_type);
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(CarTypeActicity.this.context).getCompany_id();
        mUserID = SharedPutils.getPreferences(CarTypeActicity.this.context).getUserID();
        // initView must run before loadData so that mAdapter exists by the time the response calls
        // notifyDataSetChanged.
        initView();
        loadData();
    }

    private void initView(){
        mTvTitle.setText("车辆型号");
        mAdapter = new CarTypeAdapter(CarTypeActicity.this, mList);
        mLvCarTrademark.setAdapter(mAdapter);
        mLvCarTrademark.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent();
                // The adapter was built on mList itself, so the row at position 3 is mList.get(3).
                String key = mList.get(position).getKey();
                String value = mList.get(position).getValue();
                intent.putExtra("key",key);
                intent.putExtra("value",value);
                // The caller reads the "key" and "value" extras from this intent when the activity
                // returns.
                CarTypeActicity.this.setResult(Activity.RESULT_OK, intent);
                CarTypeActicity.this.finish();
            }
        });
    }

    private void loadData(){
        showWaitDialog("", false, null);
        OkHttpUtils.post()
                .url("http://app.example/apis/car/car-type")
                .addParams("user_id", mUserID)
                .addParams("company_id",mCompany_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure only the wait dialog is closed. The list stays as it was and
                        // no retry is made.
                        CarTypeActicity.this.dismissDialog();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        // Both callbacks dismiss the dialog, so it closes whether the request
                        // succeeds or fails.
                        CarTypeActicity.this.dismissDialog();
                        JSONObject jsonObject = JSONObject.parseObject(response);
                        // The reply is a JSON object whose "result" field holds an array of car
                        // type objects; a reply without "result" adds nothing.
                        String resultJson = jsonObject.getString("result");
                        List<CarTypeEntity> list = JSON.parseArray(resultJson, CarTypeEntity.class);
                        if (list != null) {
                            // New entries are added after any existing ones, so calling loadData a
                            // second time would list each type twice.
                            mList.addAll(list);
                        }
                        // The refresh runs even when nothing was added.
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * rl_back and rl_right both arrive here through the listeners set in the generated binder.
     */
    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // A tap on the right container is received but does nothing.
            case R.id.rl_right:
                break;
        }
    }
}
