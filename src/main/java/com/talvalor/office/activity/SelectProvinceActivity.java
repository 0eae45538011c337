/*
 * Shows the list of provinces the server returns and, when one is tapped, opens SelectCityActivity
 * with that province's ADM code. onCreate binds the views, registers this screen on the default
 * EventBus and starts the request. Only the success branch installs the adapter and the click
 * listener, so the list stays empty and unclickable until a code 200 response arrives. A
 * CityEntity posted on the bus finishes this screen, and onDestroy removes the registration.
 */
package com.talvalor.office.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.talvalor.office.adapter.SelectProvinceAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.CityEntity;
import com.talvalor.office.entity.ProvinceEntity;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//选择省份
public class SelectProvinceActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Replaced as a whole by the parsed result, and the item listener reads from this field, so
     * tapped positions index the same list the adapter was given.
     */
    private List<ProvinceEntity.ResultBean> mdatas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectprovince_activity);
        ButterKnife.bind(this);
        // Must stay paired with the unregister in onDestroy so the bus stops delivering to a
        // destroyed activity.
        EventBus.getDefault().register(this);
        tvTitle.setText("选择省份");
        loadPro();
    }

    //接收城市数据
    @Subscribe
    public void getcity(CityEntity cityEntity) {
        // Any non-null CityEntity closes the screen, whatever its contents.
        if (cityEntity != null) {
            finish();
        }
    }


    //获取省份
    private void loadPro() {
        // The wait dialog is dismissed in both onError and onResponse, so every outcome of the
        // request removes it.
        showWaitDialog("", false, null);
        // Empty map: the province list request sends no parameters.
        Map<String,String> map=new HashMap<>();
        OkHttpUtils
                .get()//
                .url("http://app.workhub.example/apis/on-business/pro-list01")//
                .params(map)//
                .build()//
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
                            // fastjson's getString returns null when "code" is absent, and
                            // code.equals then throws; the catch below turns that into the
                            // server-error toast.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            if (code.equals("200")) {
                                String results = JSONObject.parseObject(response).getString("result");
                                // "result" is read back as a JSON string and parsed into a list of
                                // ResultBean, one per province row.
                                mdatas = JSON.parseArray(results, ProvinceEntity.ResultBean.class);
                                lv.setAdapter(new SelectProvinceAdapter(context, mdatas));
                                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(context, SelectCityActivity.class);
                                        // The clicked position is used directly as the index into
                                        // mdatas, matching the adapter's row order.
                                        intent.putExtra("pro_code", mdatas.get(position).getADM_code());
                                        startActivity(intent);
                                    }
                                });
                            } else {
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }
}
