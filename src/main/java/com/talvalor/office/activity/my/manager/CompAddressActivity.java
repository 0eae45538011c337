/*
 * Lets the user find an address on a Baidu map and returns its coordinates and text to the caller.
 * onCreate finds the views, configures and starts the location client, and creates the POI search.
 * The first location fix centres the map and fills the city and search fields. The search button
 * runs a keyword search in the typed city, drawing the results as markers and listing them below
 * the map. Tapping a list row finishes with RESULT_OK and the point's latitude, longitude and
 * address, while tapping a marker starts a detail search by the point's uid.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.baidu.PoiOverlay;

import java.util.ArrayList;
import java.util.List;

public class CompAddressActivity extends BaseActivity implements View.OnClickListener {

    private ListView lv;
    MyAdapter adapter;
    private EditText et;
    private MapView mapView;
    private BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Created with the field so it exists before setViews registers it and can be unregistered in
     * onDestroy.
     */
    private MyLocationListenner locationListener = new MyLocationListenner();
    /**
     * Zoom level used when centring on the device's position.
     */
    private int firstZoom = 16;
    /**
     * Stays true until the first fix has been handled, so later fixes update the position marker
     * without moving the map.
     */
    private boolean isFirstLocate = true;
    /**
     * Holds the latest fix; the runnables posted to the UI thread read it when they run, not when
     * they were posted.
     */
    private BDLocation bdLocation;
    private EditText mTitlebar_city;
    private int page = 1;
    /**
     * Page count from the last successful search.
     */
    private int totalPage = 0;
    PoiSearch poiSearch = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comp_addr);
        initView();
        setViews();
        setBaiduMap();
        startLocation();
        //----------检索 第一步 创建poiSearch
        poiSearch = PoiSearch.newInstance();
        //注册一个检索的监听
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
    }

    private void initView() {
        et = (EditText) findViewById(R.id.titlebar_et);
        mTitlebar_city = (EditText) findViewById(R.id.titlebar_city);
        lv = (ListView) findViewById(R.id.lv);
        mapView = (MapView) findViewById(R.id.mapView);
        //前为不显示缩放按钮
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        locationClient = new LocationClient(this);

        // A search starts only when the trimmed keyword is not empty; it resets page to 1 and
        // clears old markers first.
        findViewById(R.id.titlebar_right_Txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!et.getText().toString().trim().equals("")) {
                    page = 1;
                    baiduMap.clear();
                    citySearch(page, et.getText().toString());
                }
            }
        });
    }

    /**
     * 配置LocationClient类
     */
    private void setViews() {
        //注册LocationListener监听器
        locationClient.registerLocationListener(locationListener);
        //自定义LocationClient的参数
        LocationClientOption option = new LocationClientOption();
        // 打开gps
        option.setOpenGps(true);
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        //使用高精确度模式
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置是否需要设备方向信息
        option.setNeedDeviceDirect(true);
        //设置产品线名称 用于区分不同的产品类型
        option.setProdName(getResources().getString(R.string.app_name));
        // The options take effect here, before startLocation calls start, which relies on setViews
        // running first in onCreate.
        locationClient.setLocOption(option);
    }


    private void setBaiduMap() {
        //自定义设置BaiduMap
        MyLocationConfiguration configuration =
                new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfigeration(configuration);
    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy: the listener is removed and the client stopped
        // before the map's location layer is disabled.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        super.onDestroy();
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        //启动定位
        baiduMap.setMyLocationEnabled(true);
        locationClient.start();
    }

    /**
     * Animates the map to centre on the fix at firstZoom, which is 16.
     */
    public void seekToMyLocation(BDLocation location) {
        //获取缩放因子，作为newLatLngZoom()的参数
        float level = firstZoom;
        //创建经纬度
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        //newLatLngZoom()自定义缩放级别 坐标和缩放因子
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, level);
        //设置地图中心位置
        baiduMap.animateMapStatus(update);
    }

    /**
     * 城市内搜索
     *
     * @param PageNum  分页编号
     * @param keyWorks 关键字
     */
    private void citySearch(int PageNum, String keyWorks) {
        //-------------- 第二步 创建/发起查询条件  - 关键字的驱动
        String city = mTitlebar_city.getText().toString();
        // The query takes the city and keyword from the two text fields and asks for page index 0;
        // results arrive in poiSearchListener.
        String keyword = et.getText().toString();
        poiSearch.searchInCity(new PoiCitySearchOption()
                .city(city)
                .keyword(keyword)
                .pageNum(0)
        );
    }

    @Override
    public void onClick(View v) {
        // Only the titlebar_left_ll id is handled, closing the screen; other ids do nothing.
        switch (v.getId()) {
            case R.id.titlebar_left_ll:  //返回
                finish();
                break;
        }
    }

    OnGetPoiSearchResultListener poiSearchListener = new OnGetPoiSearchResultListener() {
        // 获取POI检索结果
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            // A null result or RESULT_NOT_FOUND hides the list and shows a toast; an error other
            // than NO_ERROR skips both branches and leaves the screen unchanged.
            if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                // 未找到结果
                Toast.makeText(CompAddressActivity.this, "未找到结果", Toast.LENGTH_LONG)
                        .show();
                lv.setVisibility(View.GONE);
                return;
            }
            if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Old markers are cleared before drawing, and the overlay is also set as the
                // marker click listener so that its onPoiClick receives taps.
                baiduMap.clear();  // 先删除之前的覆盖物>》》marker
                MyPoiOverlay overlay = new MyPoiOverlay(baiduMap);
                overlay.setData(poiResult);  //将我们根据某关键字搜索的结果传进了我们的MyPoiOverlay
                //覆盖物监听
                baiduMap.setOnMarkerClickListener(overlay);
                overlay.addToMap();
                // zoomToSpan fits the view around all the markers just added.
                overlay.zoomToSpan();   //扩大
                totalPage = poiResult.getTotalPageNum();
                lv.setVisibility(View.VISIBLE);
                //--------------   第三步 得到查询结果
                mList = poiResult.getAllPoi();
                adapter = new MyAdapter(CompAddressActivity.this, mList);
                lv.setAdapter(adapter);

                return;
            }
        }

        // 获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果
        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult arg0) {
        }
    };

    /**
     * 定位SDK监听函数
     */
    class MyLocationListenner implements BDLocationListener {
        /**
         * 数据结果回调
         *
         * @param location 已定位信息
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            // Stores the fix for the UI-thread runnables, then feeds the map layer a fixed
            // accuracy radius of 200 together with the fix's direction and coordinates.
            bdLocation = location;
            //创建定位数据
            MyLocationData data = new MyLocationData.Builder()
                    .accuracy(200)  //半径
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            //设置定位数据
            baiduMap.setMyLocationData(data);

            // Text edits are posted with runOnUiThread so they run on the main thread whichever
            // thread delivers the fix.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String city = bdLocation.getCity();
                    mTitlebar_city.setText(city);
                }
            });

            //当第一次定位时，地图中心定于定位所在区域
            if (isFirstLocate) {
                // Only on the first fix: centre the map, clear the flag, then fill the search box
                // with the address.
                seekToMyLocation(location);
                isFirstLocate = false;

                synchronized (CompAddressActivity.class) {
                    // notify needs the class monitor, which the synchronized block holds; it wakes
                    // one thread waiting on CompAddressActivity.class, if any.
                    CompAddressActivity.class.notify();
                    if (bdLocation.getAddrStr() != null) {
                        // Two fixed substrings are removed from the address before it goes into
                        // the search box; addr is final so the runnable can capture it.
                        final String addr = bdLocation.getAddrStr().replace("中国", "").replace("中山西路", "");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                et.setText(addr);
                            }
                        });
                    }
                }
            }
        }

        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    private static class ViewHolder {
        TextView TxtAddr;

    }

    /**
     * Lists search results one address per row, reusing recycled rows through the ViewHolder kept
     * in the view tag.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext;
        List<PoiInfo> data;

        MyAdapter(Context mContext, List<PoiInfo> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final PoiInfo item = (PoiInfo) getItem(position);

            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.select_comp_addr_item,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.TxtAddr = (TextView) convertView.findViewById((R.id.item_TxtAddr));

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.TxtAddr.setText(item.address);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Coordinates are returned as strings built by concatenating with an empty
                    // string, so latitude 31.2 becomes "31.2".
                    String la = "" + item.location.latitude;
                    String lo = "" + item.location.longitude;
                    String addr = item.address;
                    Intent data = new Intent();
                    data.putExtra("latitude", la);
                    data.putExtra("longitude", lo);
                    data.putExtra("addr", addr);
                    // The chosen point goes back to the caller under latitude, longitude and addr
                    // before the screen closes.
                    setResult(RESULT_OK, data);
                    finish();
                }
            });

            return convertView;
        }

    }

    /**
     * Points from the last successful search, shown by the list adapter.
     */
    List<PoiInfo> mList = new ArrayList<>();

    //--------------第四步 定义覆盖物监听类MyPoiOverlay，并重写其中的方法onPoiClick（处理点击地址后的逻辑以及关键字的二次调取

    class MyPoiOverlay extends PoiOverlay {
        public MyPoiOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        /**
         * Marker taps land here because the overlay is the map's marker click listener; the tap
         * starts a detail search for that point.
         */
        @Override
        public boolean onPoiClick(int index) {
            // super handles the tap first, index picks the point from the result given to setData,
            // and returning true marks the tap as handled.
            super.onPoiClick(index);
            PoiInfo poiInfo = getPoiResult().getAllPoi().get(index);
            //------------用于处理返回的详细信息，也是关键字的二次调取
            poiSearch.searchPoiDetail(new PoiDetailSearchOption()
                    .poiUid(poiInfo.uid)
            );
            return true;
        }
    }

}
