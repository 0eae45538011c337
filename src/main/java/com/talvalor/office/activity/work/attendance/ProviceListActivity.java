/*
 * Reuses the province and city picker and returns the chosen city. When it starts another
 * activity, it records that intent's pro_code extra. When a CityEntity event arrives, it sends
 * back the city name, city code and that province code with RESULT_OK, then finishes.
 */
package com.talvalor.office.activity.work.attendance;

import android.content.Intent;

import com.talvalor.office.activity.SelectProvinceActivity;
import com.talvalor.office.entity.CityEntity;

import org.greenrobot.eventbus.Subscribe;

//选择城市：省份和城市列表，选中的城市以 cityname / citycode / proviceCode 返回
public class ProviceListActivity extends SelectProvinceActivity {

    private String proviceCode;

    @Override
    public void startActivity(Intent intent) {
        // proviceCode stays null if no activity was started with a pro_code extra before the city
        // arrives.
        proviceCode = intent.getStringExtra("pro_code");
        super.startActivity(intent);
    }

    @Subscribe
    @Override
    public void getcity(CityEntity cityEntity) {
        Intent data = new Intent();
        data.putExtra("cityname", cityEntity.getCity_name());
        data.putExtra("citycode", cityEntity.getCity_code());
        data.putExtra("proviceCode", proviceCode);
        setResult(RESULT_OK, data);
        finish();
    }
}
