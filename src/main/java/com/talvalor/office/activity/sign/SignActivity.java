/*
 * Runs an attendance punch screen that shows the device's position on a map, today's punch records
 * and an advert image, and lets the user submit a punch. The location client delivers a fix about
 * every five seconds to onReceiveLocation, which stores it in bdLocation, moves the map marker and
 * calls loadPunchTime. loadPunchTime fetches the punch site's coordinates and range, then
 * CalculationAddr sets place_error from the distance. Tapping the punch button reads mPunchRange
 * and place_error; submit posts the fix and flag, and on a success code plays a sound and reloads
 * the record list through load.
 */
package com.talvalor.office.activity.sign;

import android.app.Dialog;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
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
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.HelpActivity02;
import com.talvalor.office.adapter.SignAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.AdEntity;
import com.talvalor.office.entity.SignEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.MathUtil;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.ApproveDecoration;
import com.talvalor.office.view.picktime.DateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Acts as its own location listener, registered in setViews, so fixes and map state share fields
 * with the click and network callbacks.
 */
public class SignActivity extends BaseActivity implements BDLocationListener {
    private BaiduMap mMap;
    /**
     * Latest fix; null until the first callback, and read by submit and CalculationAddr.
     */
    private BDLocation bdLocation;
    /**
     * Makes the camera move to the user only on the first fix; later fixes only move the marker.
     */
    private boolean isFirstLocate = true;
    private int firstZoom = 16;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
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
    @Bind(R.id.rv_record)
    RecyclerView mRvRecord;
    @Bind(R.id.ll_noData)
    LinearLayout mLlNoData;
    @Bind(R.id.img_Sign)
    ImageView mImgSign;
    private LocationClient locationClient;
    private Ringtone ringtone;
    private String mCompany_id, mUserID;
    /**
     * "1" means inside the punch range and "2" outside; it is sent unchanged as the punch's
     * place_error parameter.
     */
    String place_error = "1";
    private SignAdapter mAdapter;
    /**
     * The adapter holds this same list, so load clears and refills it in place instead of
     * replacing it.
     */
    private List<SignEntity> mList = new ArrayList<>();
    /**
     * Site longitude, latitude and range strings from loadPunchTime; all stay null until that call
     * succeeds, which onClick uses as "not loaded yet".
     */
    private String mPunchLoca, mPunchLat, mPunchRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.bind(this);
        this.locationClient = new LocationClient(getApplicationContext());
        mCompany_id = SharedPutils.getPreferences(this.context).getCompany_id();
        mUserID = SharedPutils.getPreferences(this.context).getUserID();
        // Order matters: initView fetches mMap, which setBaiduMap and startLocation use, and
        // setViews must register the listener and options before startLocation starts the client.
        initView();
        initAD();
        initMusic();
        setViews();
        setBaiduMap();
        startLocation();
        load();
    }

    private void initView() {
        mRlRight.setVisibility(View.VISIBLE);
        mTvTitle.setText("考勤");
        mTvRight.setText("考勤记录");
        this.mMapView.showZoomControls(false);
        this.mMapView.showScaleControl(false);
        this.mMap = this.mMapView.getMap();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Keeps the list out of nested scrolling so it scrolls with its enclosing layout.
        mRvRecord.setNestedScrollingEnabled(false);
        mRvRecord.setLayoutManager(manager);
        mRvRecord.addItemDecoration(new ApproveDecoration(this));
        mAdapter = new SignAdapter(this.context, mList);
        mRvRecord.setAdapter(mAdapter);

        // Set once here and not refreshed while the screen stays open.
        mTvTime.setText(DateUtil.getDateNow("yyyy年MM月dd日  HH:mm ") + DateUtil.StringData(Calendar.getInstance()));
    }

    /**
     * Posts the user and company ids and, only on the success code, replaces mList with
     * result.list; other codes leave the list and empty view as they were.
     */
    private void load() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        OkHttpUtils.post().url("http://app.punchclock.example/apis/user/today-punch-list")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();
                        showLog(response);
                        try {
                            JSONObject obj = JSONObject.parseObject(response);
                            String code = obj.getString("code");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                mList.clear();
                                // The result field holds JSON text, so it is parsed a second time
                                // to reach list.
                                JSONObject result = JSONObject.parseObject(JSONObject.parseObject(response).getString("result"));
                                List<SignEntity> list = JSONObject.parseArray(result.getString("list"), SignEntity.class);
                                // An empty list shows the no-data view, and adding it then changes
                                // nothing.
                                if (list.size() == 0) {
                                    mLlNoData.setVisibility(View.VISIBLE);
                                } else {
                                    mLlNoData.setVisibility(View.GONE);
                                }
                                mList.addAll(list);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Any parse failure, such as non-JSON text or a missing field, ends
                            // here with a server-error toast.
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @OnClick({R.id.rl_back, R.id.rl_right, R.id.img_Sign})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                startActivity(new Intent(this, SignRecordActivity.class));
                break;
            case R.id.img_Sign:
                // Taps are ignored until loadPunchTime has stored the site settings.
                if (mPunchRange == null) return;
                // An out-of-range user is asked to confirm; confirming still submits, with
                // place_error "2" telling the server the punch was off site.
                if (!"1".equals(place_error)) {
                    showErrorNotice();
                    return;
                }
                if (bdLocation != null) submit();
                break;
        }
    }

    private void showErrorNotice() {
        showAlertDialog("", "您当前打卡位置不正确，是否打卡？", new String[]{"取消", "确定"},
                new DialogMaker.DialogCallBack() {
                    @Override
                    public void onButtonClicked(Dialog dialog, int buttonIndex, Object obj) {
                        dialog.dismiss();
                        // Index 1 is the second (confirm) label; the first only closes the dialog.
                        if (1 == buttonIndex) {
                            //打卡
                            submit();
                        }
                    }

                    @Override
                    public void onCancelDialog(Dialog dialog, Object obj) {
                        dialog.dismiss();
                    }
                }, true, true, null);
    }

    /**
     * Sends the stored fix, the address text and place_error; the wait dialog is closed in both
     * callbacks.
     */
    private void submit() {
        showWaitDialog("", false, null);
        double longitude = bdLocation.getLongitude();
        double latitude = bdLocation.getLatitude();
        // This is the location's address string, or the company name once CalculationAddr has
        // found the user in range.
        String address = mTvAddress.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("userid", mUserID);
        params.put("companyid", mCompany_id);
        // Doubles become strings by concatenation, for example 116.4 gives "116.4".
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        params.put("punch_address", address);
        params.put("place_error", place_error);
        OkHttpUtils.post().url("https://app.punchclock.example/apis/user/punch01")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();
                        showLog(response);
                        try {
                            JSONObject obj = JSONObject.parseObject(response);
                            String code = obj.getString("code");
                            String message = obj.getString("message");
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // On success the sound plays and the record list reloads; the
                                // server message is shown for success and failure alike.
                                ringtone.play();
                                load();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Network errors are ignored, so the advert view keeps its layout image.
     */
    private void initAD() {
        OkHttpUtils
                .get()
                .url("http://app.punchclock.example/apis/common/get-punch-img")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject result = JSONObject.parseObject(response);
                            String str = result.getString("result");
                            // setData parses the result text again, and its exceptions are caught
                            // by the surrounding try.
                            setData(str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * With flag "1" it shows the first image of imgs, falling back to img_ad if loading fails, and
     * makes it clickable only when is_html is "1"; any other flag shows the local img_ad.
     */
    private void setData(String message) {
        JSONObject jsonObject = JSONObject.parseObject(message);
        String flag = jsonObject.getString("flag");
        if (("1").equals(flag)) {
            List<AdEntity> list = JSON.parseArray(jsonObject.getString("imgs"), AdEntity.class);
            AdEntity adEntity = list.get(0);
            String is_html = adEntity.getIs_html();
            final String redirect = adEntity.getRedirect();
            String url = adEntity.getUrl();
            final String title = adEntity.getTitle();
            Picasso.with(this).load("http://app.punchclock.example/" + url).error(getResources().getDrawable(R.drawable.img_ad)).into(mIvAd);
            if ("1".equals(is_html)) {
                mIvAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SignActivity.this, HelpActivity02.class);
                        intent.putExtra("redirect", redirect);
                        intent.putExtra("title", title);
                        // The click opens HelpActivity02 with the redirect, title and a fixed type
                        // of "5".
                        intent.putExtra("type", "5");
                        startActivity(intent);
                    }
                });
            }
        } else {
            mIvAd.setImageDrawable(getResources().getDrawable(R.drawable.img_ad));
        }
    }

    private void initMusic() {
        // sound played after a successful punch
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131623938");
        // Built once and replayed for each successful punch.
        ringtone = RingtoneManager.getRingtone(this, uri);
    }

    private void setViews() {
        locationClient.registerLocationListener(this);
        LocationClientOption option;
        option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 5000 ms, and each fix triggers another loadPunchTime request until
        // CalculationAddr stops the client.
        option.setScanSpan(5000);
        // Needed so getAddrStr in onReceiveLocation returns an address to display.
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setNeedDeviceDirect(true);
        option.setProdName(getResources().getString(R.string.app_name));
        locationClient.setLocOption(option);
    }

    private void setBaiduMap() {
        // NORMAL mode does not make the camera follow the user, true shows direction, and a null
        // marker keeps the default icon.
        MyLocationConfiguration config = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mMap.setMyLocationConfiguration(config);
    }

    private void startLocation() {
        // The location layer must be enabled for setMyLocationData in onReceiveLocation to draw
        // the marker.
        mMap.setMyLocationEnabled(true);
        locationClient.start();
    }

    /**
     * Called for each fix; it reads the site longitude from longi, latitude from rati, the range
     * and a flag, then runs the distance check.
     */
    private void loadPunchTime() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        OkHttpUtils.post().url("http://app.punchclock.example/apis/user/is-normal")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        dismissDialog();
                        showLog(response);
                        try {
                            JSONObject obj = JSONObject.parseObject(response);
                            JSONObject result = JSONObject.parseObject(obj.getString("result"));
                            mPunchLoca = result.getString("longi");
                            mPunchLat = result.getString("rati");
                            mPunchRange = result.getString("range");
                            result.getString("address");
                            CalculationAddr();

                            String flag = result.getString("flag");
                            // A flag other than "1" colors the time with the theme color, the same
                            // color used for an out-of-range address.
                            if (!"1".equals(flag)) {
                                mTvTime.setTextColor(getResources().getColor(R.color.tv_theme_color));
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Compares the distance from the current fix to the site with the range. For example, d = 120
     * and range "200" gives "1": the address shows the company name and updates stop. d = 250
     * gives "2": the address is themed and fixes keep arriving.
     */
    private void CalculationAddr() {
        String latiTude = bdLocation.getLatitude() + "";
        String longTude = bdLocation.getLongitude() + "";
        // Longitude is passed before latitude for both points; the distance and the range must use
        // the same unit for the comparison.
        Double d = MathUtil.getDistance(Double.parseDouble(longTude), Double.parseDouble(latiTude)
                , Double.parseDouble(mPunchLoca), Double.parseDouble(mPunchLat));
        if (!"".equals(mPunchRange)) {
            if (d < Double.parseDouble(mPunchRange)) {
                place_error = "1";
            } else {
                place_error = "2";
            }
            if ("1".equals(place_error)) {
                mTvAddress.setTextColor(getResources().getColor(R.color.tv_color_01));
                mTvAddress.setText(SharedPutils.getPreferences(context).getCompanyname());
                // Stopping the client ends further fixes and checks, so place_error stays "1" for
                // the rest of the screen's life.
                locationClient.stop();
            } else {
                mTvAddress.setTextColor(getResources().getColor(R.color.tv_theme_color));
            }
        } else {
            // An empty range leaves place_error unchanged and only warns that no attendance
            // settings were found.
            ToastUtil.showToast(context, "没有获取到公司考勤设置", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Animates the camera to the fix at zoom firstZoom, 16.
     */
    public void seekToMyLocation(BDLocation location) {
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngZoom(latLng, firstZoom);
        mMap.animateMapStatus(update);
    }


    @Override
    protected void onPause() {
        // The map view gets the activity's pause and resume so its rendering follows the screen's
        // lifecycle.
        this.mMapView.onPause();
        mMap.hideInfoWindow();
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Disables the location layer and unregisters this listener before stopping the client, so
        // no fix reaches a destroyed map.
        mMap.setMyLocationEnabled(false);
        locationClient.unRegisterLocationListener(this);
        this.mMapView.onDestroy();
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is dropped and the previous bdLocation is kept.
        if (location == null) {
            return;
        }
        bdLocation = location;
        // The accuracy circle uses a fixed 200 rather than the fix's own radius.
        MyLocationData locData = new MyLocationData.Builder().accuracy(200)
                // 此处设置开发者获取到的方向信息，顺时针0-360
                .direction(location.getDirection()).latitude(location.getLatitude())
                .longitude(location.getLongitude()).build();
        mMap.setMyLocationData(locData);
        // 第一次定位时移动到当前位置
        if (this.isFirstLocate) {
            seekToMyLocation(location);
            this.isFirstLocate = false;
        }
        // Posted to the UI thread because it updates mTvAddress; CalculationAddr may then replace
        // that text with the company name.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reads the bdLocation field rather than the parameter, so a newer fix stored
                // before this runs is the one shown.
                mTvAddress.setText(bdLocation.getAddrStr());
                loadPunchTime();
            }
        });
    }
}
