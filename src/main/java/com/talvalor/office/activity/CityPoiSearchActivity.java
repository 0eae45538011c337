/*
 * Lets the user pick an address near their current position. A location client reports the
 * device's fix, and the street part of its address is put into the search box and searched within
 * the fix's city. Matching places are drawn on the map and listed below it, and choosing a list
 * entry returns that place's address to the caller as the "address" extra with RESULT_OK. The last
 * fix is kept in bdLocation, which every search needs, and results come back asynchronously
 * through poiSearchListener, which replaces the markers and the list on each successful result.
 * The location client, search object and map view are released in onDestroy.
 */
package com.talvalor.office.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CityPoiAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.utils.baidu.PoiOverlay;

import java.util.List;

/**
 * 城市内搜索
 */

public class CityPoiSearchActivity extends BaseActivity implements BDLocationListener {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.query)
    AutoCompleteTextView query;
    @Bind(R.id.search_clear)
    ImageButton searchClear;
    @Bind(R.id.rl_sure)
    RelativeLayout rlSure;
    @Bind(R.id.lv)
    ListView lv;
    /**
     * Created in onCreate after location updates have started; its results go to
     * poiSearchListener, and it is destroyed in onDestroy.
     */
    private PoiSearch poiSearch;
    private MapView mapview;

    private BaiduMap baiduMap;
    private LocationClient mLocationClient;
    /**
     * Stays true until the first fix arrives, so the map camera moves to the user only once, even
     * though later fixes keep updating the location dot.
     */
    private boolean isFirstLocate = true;
    private InputMethodManager inputMethodManager;
    /**
     * Holds the most recent fix and is null until onReceiveLocation first runs; citySearch reads
     * its city and refuses to search while it is null.
     */
    private BDLocation bdLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citypoisearch);
        // Binding must come before initEdittext, which uses the query and searchClear fields that
        // it fills in.
        ButterKnife.bind(this);
        mapview = (MapView) findViewById(R.id.mapView);
        mapview.showScaleControl(false);
        mapview.showZoomControls(false);
        // baiduMap has to be set before initLocation starts the client, because each fix writes
        // location data to it.
        baiduMap = mapview.getMap();
        initEdittext();
        //设置定位图层显示方式
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfiguration(configuration);
        initLocation();
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
    }

    private void initEdittext() {
        query.setHint("搜索");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //设置输入框监听事件
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the clear button only while there is text; INVISIBLE keeps its space in
                // the layout, so the box does not shift when the button toggles.
                if (s.length() > 0) {
                    searchClear.setVisibility(View.VISIBLE);
                } else {
                    searchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        searchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with an empty sequence, which hides this
                // button again.
                query.getText().clear();
                hideSoftKeyboard();
            }
        });
    }

    private void hideSoftKeyboard() {
        // Skips the call when the window is already set to keep the keyboard hidden; with nothing
        // focused there is no window token to pass.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initLocation() {
        mLocationClient = new LocationClient(getApplicationContext());
        // This activity is the listener, so onReceiveLocation runs for each fix until onDestroy
        // unregisters it.
        mLocationClient.registerLocationListener(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // The address and the device direction are requested because onReceiveLocation reads
        // getAddrStr, getCity and getDirection from each fix.
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setNeedDeviceDirect(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }


    /**
     * 发起搜索
     */
    private void citySearch(int pageNMUM, String mHotWord) {
        // A fix is needed first, since the search is limited to the city of the last known
        // location.
        if (bdLocation == null) {
            ToastUtil.showToast(context, "定位失败，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        PoiCitySearchOption poiCitySearchOption = new PoiCitySearchOption();
        poiCitySearchOption.city(bdLocation.getCity());
        showLog(mHotWord);
        poiCitySearchOption.keyword(mHotWord);
        // Returns ten results per page, and pageNum picks the page; both callers pass 1. The call
        // returns at once and the result arrives later in onGetPoiResult.
        poiCitySearchOption.pageCapacity(10);
        poiCitySearchOption.pageNum(pageNMUM);
        poiSearch.searchInCity(poiCitySearchOption);

    }


    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult result) {

            // A null result and the not-found code both end here with a toast; other error codes
            // fall past both branches and change nothing.
            if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(CityPoiSearchActivity.this, "未找到结果", Toast.LENGTH_LONG)
                        .show();
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Removes the previous search's markers before the new overlay is added.
                baiduMap.clear();
                MyPoiOverlay poiOverlay = new MyPoiOverlay(baiduMap);
                poiOverlay.setData(result);
                // The overlay handles marker taps itself, which reach MyPoiOverlay.onPoiClick with
                // the tapped index.
                baiduMap.setOnMarkerClickListener(poiOverlay);
                poiOverlay.addToMap();
                poiOverlay.zoomToSpan();


                final List<PoiInfo> allPoi = result.getAllPoi();


                lv.setAdapter(new CityPoiAdapter(context, allPoi));
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Position i indexes allPoi directly, the same list given to the adapter;
                        // for example, tapping the third row returns allPoi.get(2).address.
                        Intent intent = new Intent();
                        intent.putExtra("address", allPoi.get(i).address);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

                return;
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };

    @OnClick({R.id.rl_back, R.id.rl_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                // Finishes without setResult, so the caller receives RESULT_CANCELED and no
                // address.
                finish();
                break;
            case R.id.rl_sure:
                // The trimmed input must be non-blank, and a search from this button always starts
                // at page 1.
                if (StringUtils.notBlank(query.getText().toString().trim())) {
                    citySearch(1, query.getText().toString().trim());
                } else {
                    ToastUtil.showToast(context, "请输入地址", Toast.LENGTH_SHORT);
                }

                break;
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        if (bdLocation == null) {
            ToastUtil.showToast(context, "定位失败，请检查网络", Toast.LENGTH_SHORT);
            return;
        }
        this.bdLocation = bdLocation;
        String city = bdLocation.getAddrStr() == null ? "" : bdLocation.getAddrStr().replace("中国", "");
        // The keyword is the address up to and including the first 路; for "A区B路5号", indexOf gives
        // 3 and substring(0, 4) yields "A区B路". With no 路, or a null address, indexOf is -1 and the
        // keyword becomes the empty string.
        final String mCity = city.substring(0, city.indexOf("路") + 1);
        // Each fix, not only the first, overwrites the search box and starts a new page-1 search;
        // the text update and the search are posted to the UI thread.
        CityPoiSearchActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                query.setText(mCity);
                query.setSelection(mCity.length());
                citySearch(1, mCity);
            }
        });
        baiduMap.setMyLocationEnabled(true);
        // The accuracy radius is fixed at 200 instead of being taken from the fix, while the
        // direction and coordinates do come from it.
        MyLocationData myLocationData = new MyLocationData.Builder()
                .accuracy(200)
                .direction(bdLocation.getDirection())
                .latitude(bdLocation.getLatitude())
                .longitude(bdLocation.getLongitude()).build();
//        设置定位数据
        baiduMap.setMyLocationData(myLocationData);

        if (isFirstLocate) {
            seekToMyLocation(bdLocation);
            isFirstLocate = false;
        }

    }

    public void seekToMyLocation(BDLocation bdLocation) {
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
                bdLocation.getLatitude(), bdLocation.getLongitude()
        ), 16f);
        baiduMap.animateMapStatus(update);
    }

    class MyPoiOverlay extends PoiOverlay {

        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public boolean onPoiClick(int index) {
            super.onPoiClick(index);
            PoiInfo poiInfo = getPoiResult().getAllPoi().get(index);

            poiSearch.searchPoiDetail(new PoiDetailSearchOption()
                    .poiUid(poiInfo.uid));
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location delivery is stopped first, then the search object and the map view are
        // released.
        mLocationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mLocationClient.unRegisterLocationListener(this);
        poiSearch.destroy();
        mapview.onDestroy();
    }
}
