/*
 * Shows one stored punch record and the device's live position on a Baidu map. User and company
 * ids come from saved preferences and flag, punchID and company_name from the launching Intent,
 * and together they form the query of a GET request whose result setData writes into the address,
 * time, remark and photo grid. onCreate fixes the call order: initView creates the location client
 * and map handle and hides sections by flag, then setViews adds the listener and options,
 * setBaiduMap sets the marker style, startLocation starts the fixes and loadData sends the
 * request. Location fixes move the marker, and only the first one also centers the map; the map
 * view follows the Activity's pause, resume and destroy.
 */
package com.talvalor.office.activity.sign;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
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
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.talvalor.office.R;
import com.talvalor.office.adapter.PhotoViewAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.FullyGridLayoutManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 打卡详情
 */
public class SignDetialActivity extends BaseActivity {
    /**
     * Null until ButterKnife.bind in onCreate assigns every field below from the layout.
     */
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;

    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.iv_ad)
    ImageView mIvAd;
    @Bind(R.id.mapView)
    MapView mMapView;
    @Bind(R.id.tv_address)
    TextView mTvAddress;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.et_remark)
    EditText mEtRemark;
    @Bind(R.id.rv_photo)
    RecyclerView mRvPhoto;
    @Bind(R.id.rl_video)
    RelativeLayout mRlVideo;
    @Bind(R.id.tv_select_client)
    TextView mTvSelectClient;
    @Bind(R.id.ll_select_client)
    LinearLayout mLlSelectClient;
    @Bind(R.id.img_Sign)
    ImageView mImgSign;
    @Bind(R.id.rl_reason)
    RelativeLayout mRlReason;
    @Bind(R.id.ll_photo)
    LinearLayout mLlPhoto;
    @Bind(R.id.tv_01)
    ImageView mTv01;
    @Bind(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Taken from mMapView in initView and then used by setBaiduMap, startLocation, the location
     * listener and the lifecycle methods, so initView must run before all of them.
     */
    private BaiduMap mMap;
    private LocationClient locationClient;
    /**
     * Zoom level applied by seekToMyLocation when the first fix centers the map.
     */
    private int firstZoom = 16;
    /**
     * Stays true until the first non-null fix has been handled, so the map is recentered once and
     * later fixes only move the marker.
     */
    private boolean isFirstLocate = true;
    /**
     * Intent extra whose value "1", "2" or "3" picks the sections shown in initView; any other
     * value, or a missing extra, leaves the layout's own visibility.
     */
    private String flag;
    private String mUserID;
    private String mCompany_id;
    private String punchID;
    private String mCompany_name;
    /**
     * Backs both the photo adapter and the full-screen preview, so the same index refers to the
     * same photo in each.
     */
    private List<LocalMedia> medias = new ArrayList<>();
    private PhotoViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_out);
        // Must come before any field access below, since all view fields are still null until this
        // call.
        ButterKnife.bind(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        flag = getIntent().getStringExtra("flag");
        punchID = getIntent().getStringExtra("punchID");
        mCompany_name = getIntent().getStringExtra("company_name");
        // The order matters: setViews and startLocation use locationClient, and setBaiduMap and
        // startLocation use mMap, both created in initView.
        initView();
        setViews();
        setBaiduMap();
        startLocation();
        loadData();
    }

    private void initView() {
        locationClient = new LocationClient(getApplicationContext());
        // The client name and remark are only displayed, so the empty hint shows nothing when no
        // name is set, and the remark cannot be edited.
        mTvSelectClient.setHint("");
        mEtRemark.setEnabled(false);
        // 隐藏缩放控件
        mMapView.showZoomControls(false);
        // 隐藏比例尺
        mMapView.showScaleControl(false);
        mImgSign.setVisibility(View.GONE);
        mIvAd.setVisibility(View.GONE);

        // INVISIBLE hides the view but keeps its space in the layout, unlike the GONE used above.
        mTv01.setVisibility(View.INVISIBLE);
        mMap = mMapView.getMap();
        // Flags "1" and "2" hide the same three sections; "3" shows the client, reason and photo
        // sections and hides only the video row.
        if ("1".equals(flag)) {
            mRlReason.setVisibility(View.GONE);
            mLlPhoto.setVisibility(View.GONE);
            mLlSelectClient.setVisibility(View.GONE);
        } else if ("2".equals(flag)) {
            mRlReason.setVisibility(View.GONE);
            mLlPhoto.setVisibility(View.GONE);
            mLlSelectClient.setVisibility(View.GONE);
        } else if ("3".equals(flag)) {
            // Without a company_name extra the client row stays visible but shows the empty hint
            // set earlier.
            if (mCompany_name != null) {
                mTvSelectClient.setText(mCompany_name);
            }
            mLlSelectClient.setVisibility(View.VISIBLE);
            mRlReason.setVisibility(View.VISIBLE);
            mLlPhoto.setVisibility(View.VISIBLE);
            mRlVideo.setVisibility(View.GONE);
        }

        mTvTitle.setText("打卡详情");
    }

    private void loadData() {
        // The wait dialog is dismissed in both onError and onResponse, so every finished request
        // closes it.
        showWaitDialog("", false, null);
        Map<String, String> maps = new HashMap<>();
        maps.put("userid", mUserID);
        maps.put("companyid", mCompany_id);
        maps.put("punch_id", punchID);
        OkHttpUtils.get().url("http://punch.example/apis/user/punch-detail01")
                .params(maps).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                showLog(response);
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String msg = JSONObject.parseObject(response).getString("message");
                    // Only a code equal to the SUCCESS_CODE string resource passes the result to
                    // setData; any other code shows the server's message text instead.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        String result = JSONObject.parseObject(response).getString("result");
                        setData(result);
                    } else {
                        ToastUtil.showToast(context, msg, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    // Also catches exceptions thrown inside setData, so a bad result body and a
                    // bad record both end in the same server-error toast.
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * result is the record's JSON text; every view is filled from its keys.
     */
    private void setData(String result) {
        JSONObject object = JSONObject.parseObject(result);
        mTvAddress.setText(object.getString("punch_address"));
        // Date and time are joined with one space; a missing key turns into the text "null"
        // through string concatenation.
        mTvTime.setText(object.getString("date") + " " + object.getString("time"));
        // Either a place_error of "2" or a status other than "1" is enough to turn the address to
        // the theme color; a missing status counts as not "1".
        if ("2".equals(object.getString("place_error"))) {
            mTvAddress.setTextColor(getResources().getColor(R.color.tv_theme_color));
        }
        if (!"1".equals(object.getString("status"))) {
            mTvAddress.setTextColor(getResources().getColor(R.color.tv_theme_color));
        }
        mEtRemark.setText(object.getString("message"));
        String punch_img = object.getString("punch_img");
        // With a blank punch_img no adapter is ever set, so the photo grid stays empty.
        if (!StringUtils.isBlank(punch_img)) {
            medias.clear();
            // Paths are joined by "#": "a.jpg#b.jpg" gives two items, each prefixed with the
            // server base; split drops trailing empties, so "a.jpg#" gives one item, while a
            // leading "#" gives an empty first path.
            String[] paths = punch_img.split("#");
            for (int i = 0; i < paths.length; i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath("http://punch.example/" + paths[i]);
                medias.add(localMedia);
            }
            mAdapter = new PhotoViewAdapter(context, medias);
            // Three columns in a vertical grid.
            FullyGridLayoutManager manager = new FullyGridLayoutManager(SignDetialActivity.this, 3, GridLayoutManager.VERTICAL, false);
            mRvPhoto.setLayoutManager(manager);
            mRvPhoto.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new PhotoViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    // position indexes medias, the list the adapter shows, so the preview opens on
                    // the photo that was tapped.
                    PictureSelector.create(SignDetialActivity.this).externalPicturePreview(position, medias);
                }
            });
        }
    }

    private void setBaiduMap() {
        // NORMAL mode draws the marker without moving the map, true turns on the direction arrow,
        // and null keeps the default marker icon.
        MyLocationConfiguration config = new
                MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mMap.setMyLocationConfiguration(config);

    }

    private void startLocation() {
        mMap.setMyLocationEnabled(true);//一定要设置
        // The listener and options must already be set by setViews, because start begins
        // delivering fixes with them.
        locationClient.start();
    }

    private void setViews() {
        // Called for every fix, which with the scan span below repeats every 5000 ms while the
        // client runs.
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // A null fix is skipped and isFirstLocate stays true, so the next valid fix still
                // centers the map.
                if (bdLocation == null) {
                    return;
                }
                // Only the marker moves here; the camera is left alone, so the user can pan freely
                // after the first fix.
                MyLocationData data = new MyLocationData.Builder()
                        .accuracy(200)
                        .direction(bdLocation.getDirection())
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                mMap.setMyLocationData(data);
                if (isFirstLocate) {//第一次定位成功
                    seekToMyLocation(bdLocation);
                    isFirstLocate = false;
                    // notify requires holding the monitor, hence the synchronized block; it wakes
                    // one thread waiting on SignOutActivity.class, if any.
                    synchronized (SignOutActivity.class) {
                        SignOutActivity.class.notify();
                    }
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll is Baidu's own latitude/longitude system, the one the map uses, so fixes are
        // placed without conversion.
        option.setCoorType("bd09ll");
        // A nonzero scan span makes the client deliver repeated fixes, here every 5000 ms, rather
        // than one.
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        option.setLocationMode((LocationClientOption.LocationMode.Hight_Accuracy));//高精度定位模式
        option.setNeedDeviceDirect(true);/*返回设备方向*/
        option.setProdName(getResources().getString(R.string.app_name));
        locationClient.setLocOption(option);
    }

    /**
     * 切换到我的位置
     *
     * @param bdLocation 位置的相关信息
     */
    public void seekToMyLocation(BDLocation bdLocation) {
        // newLatLngZoom sets the center and the zoom in one update, so a single animation does
        // both.
        MapStatusUpdate update = MapStatusUpdateFactory.
                newLatLngZoom(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()), firstZoom);
        mMap.animateMapStatus(update);
    }

    @OnClick(R.id.rl_back)
    public void onClick() {
        finish();
    }

    /**
     * mapView 生命周期和被管理的Activity保持一致
     */
    @Override
    protected void onPause() {
        // Forwards the pause to the map view and closes any open info window before the Activity
        // pauses.
        mMapView.onPause();
        mMap.hideInfoWindow();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The location layer is turned off and the client stopped here, so no later fix reaches
        // the listener after the map view is destroyed.
        mMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        locationClient.stop();
        super.onDestroy();
    }

}
