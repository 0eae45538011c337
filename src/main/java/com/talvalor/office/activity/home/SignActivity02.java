/*
 * Runs the attendance screen: it shows today's punch records, the user's live position on a Baidu
 * map and a promotional image, and sends a punch-in or punch-out to the server. onCreate builds
 * the views, starts the image request, prepares the success sound, sets up location and loads
 * today's list. Each location fix stores bdLocation, moves the map marker and calls loadPunchTime,
 * which fetches the company's punch settings and then runs CalculationAddr to set place_error from
 * the distance check. The sign button reads place_error: it submits at once when the user is in
 * range, or asks first through a dialog. A successful submit plays the sound and reloads the list.
 */
package com.talvalor.office.activity.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.HelpActivity02;
import com.talvalor.office.activity.work.attendance_new.AddSignAbortApplyNewActivity01;
import com.talvalor.office.activity.work.signrecord.SignRecordActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AdBean;
import com.talvalor.office.beans.SignBean02;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 考勤主页面
 */
public class SignActivity02 extends BaseActivity {

    private TextView tv_addr, tv_time, tv_right, tv_title, tv_date;
    private LinearLayout ll_goback, ll_noData;
    private ImageView mIv_ad;
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Map zoom level used only when the camera first moves to the user's position.
     */
    private int firstZoom = 16;

    /**
     * Makes sure the camera is centred on the user only once, on the first location fix, so later
     * fixes do not pull the map back while the user pans.
     */
    private boolean isFirstLocate = true;
    /**
     * Company punch settings, filled by loadPunchTime from the server and read by CalculationAddr.
     * They stay empty until the first settings response arrives.
     */
    String punchInTime = "", punchOutTime = "", punchLoca = "", punchLat = "", punchRange = "", address = "";
    /**
     * place_error is "1" when inside the allowed range and "2" otherwise. It starts as "2", so a
     * tap on the sign button before any range check goes through the confirmation dialog.
     */
    String place_error = "2", type = "";
    mListView lv;

    /**
     * Shared layout-params holder that getView reuses for every row to set the row's width.
     */
    ViewGroup.LayoutParams para_01;
    int screenWidth;
    /**
     * Today's punch records. load replaces this reference with each new server list, and getView
     * reads its size to find the last row.
     */
    List<SignBean02> mList = new ArrayList<>();
    MyAdapter adapter;

    private LocationClient locationClient;


    /**
     * The order matters: initView must create the views, map and LocationClient before setViews
     * registers the listener, setBaiduMap configures the map layer and startLocation begins the
     * fixes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign02);

        screenWidth = MathUtil.getPhonePX(this);
        type = getIntent().getStringExtra("type");
        initView();
        initAD();
        initMusic();
        setViews();
        setBaiduMap();
        startLocation();
        load();
    }

    /**
     * 请求上下班时间
     */
    private void loadPunchTime() {
        // Fetches the company's punch settings and whether the user is currently normal. It runs
        // once per location fix, because the listener calls it after every update.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        //这里是判断用户是否在公司内的接口
        String url = "http://app.punch.example/apis/user/is-normal";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        JSONObject o = new JSONObject(obj.getString("result"));
                        // Keeps the first five characters of each time, so a value such as
                        // 08:30:00 becomes 08:30.
                        punchInTime = o.getString("am_begin_time").substring(0, 5);  //上班签到时间
                        punchOutTime = o.getString("pm_end_time").substring(0, 5);//下班签到时间
                        punchLoca = o.getString("longi");//经度
                        punchLat = o.getString("rati");//纬度
                        punchRange = o.getString("range");//范围
                        address = o.getString("address");//签到地址
                        // Runs the distance check only after all settings fields above have
                        // parsed; a missing key throws before this point and is caught below.
                        CalculationAddr();//计算用户位置
                        // Any flag other than "1" turns the date and time line red.
                        if(!"1".equals(o.getString("flag"))){
                            tv_time.setTextColor(getResources().getColor(R.color.tv_color_red));
                        }
                    } else {
                        JsonUtil.toastWrongMsg(SignActivity02.this, obj);
                    }
                } catch (Exception e) {
                    // Parsing errors, including a number format error raised inside
                    // CalculationAddr, end here and are only printed, so the screen keeps its
                    // previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                toast("请检查网络");
            }
        });
    }

    /**
     * initAD页面 广告设置
     */
    private void initAD() {
        //这里是获得广告页面图片的地址
        OkHttpUtils
                .get()
                .url("http://app.punch.example/apis/common/get-punch-img")
                .build()
                .execute(callBack);
    }

    /**
     * Handles the image response. Network errors are ignored, so the image view keeps whatever the
     * layout gives it.
     */
    private StringCallback callBack = new StringCallback() {
        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(String response, int id) {

            try {
                // The payload sits under "result" and is passed on as a raw JSON string for
                // setData to parse again.
                String result = com.alibaba.fastjson.JSONObject.parseObject(response).getString("result");
                setData(result);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    /**
     * 处理result信息
     *
     * @param result 保存图片和路径的地址
     */
    private void setData(String result) {
        // Parses the image payload. When flag is "1", it shows the first entry of the imgs array;
        // otherwise it shows the bundled default image. An empty array makes get(0) throw, and the
        // caller's catch handles it.
        String flag = com.alibaba.fastjson.JSONObject.parseObject(result).getString("flag");
        if ("1".equals(flag)) {
            String imgs = com.alibaba.fastjson.JSONObject.parseObject(result).getString("imgs");
            //判断名是否图片是否为分享页面 然后作出对应的跳转
            final AdBean adBean = JSON.parseArray(imgs, AdBean.class).get(0);
            // Only the value "1" makes the image clickable; other values leave it as a plain
            // picture.
            final String is_html = adBean.getIs_html();  //    1是跳转
            final String redirect = adBean.getRedirect();//要跳转地址
            String url = adBean.getUrl(); //地址名
            final String title = adBean.getTitle();//标题名
            //加载失败时展示默认图片
            Picasso.with(this).load("http://app.punch.example/" + url).error(getResources().getDrawable(R.drawable.img_ad)).into(mIv_ad);
            // A tap opens the help screen, passing the redirect target, the title and a type of
            // "5".
            if ("1".equals(is_html)) {
                mIv_ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SignActivity02.this, HelpActivity02.class);
                        intent.putExtra("redirect", redirect);
                        intent.putExtra("title", title);
                        intent.putExtra("type", "5");
                        startActivity(intent);
                    }
                });
            }
        } else {
            //失败了展示的位置
            mIv_ad.setImageDrawable(getResources().getDrawable(R.drawable.img_ad));
        }


    }

    /**
     * Binds the views and creates the LocationClient that setViews later configures. The map's
     * zoom and scale controls are hidden.
     */
    private void initView() {
        doTitle();
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        tv_time = (TextView) findViewById(R.id.tv_time);
        // Initial text built from the current date and time plus DateUtil.StringData for today.
        // loadPunchTime may later recolour it red.
        tv_time.setText(DateUtil.getDateNow("yyyy年MM月dd日  HH:mm ") + DateUtil.StringData(Calendar.getInstance()));
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_date.setText(DateUtil.getDateNow("MM/dd ") + DateUtil.StringData(Calendar.getInstance()));

        mapView = (MapView) findViewById(R.id.mapView);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        baiduMap = mapView.getMap();
        mIv_ad = (ImageView) findViewById(R.id.iv_ad);

        // Created here but not started; startLocation starts it once its options and listener are
        // in place.
        locationClient = new LocationClient(this);

        lv = (mListView) findViewById(R.id.lv);
        ll_noData = (LinearLayout) findViewById(R.id.ll_noData);

    }

    /**
     * Sets up the title bar: back arrow visible, plus a right-hand text button that opens the sign
     * record screen.
     */
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText("考勤");
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setText("记录");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.startActivity(SignActivity02.this, SignRecordActivity.class);
            }
        });
    }

    Ringtone r;

    /**
     * Loads the bundled raw sign sound as a Ringtone through an android.resource URI. submit plays
     * it after a successful punch.
     */
    private void initMusic() {
        Uri notification = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.sign);
        r = RingtoneManager.getRingtone(this, notification);
    }

    /**
     * Loads today's punch list while a blocking progress dialog is shown. It is called from
     * onCreate and again after each successful submit.
     */
    public void load() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.punch.example/apis/user/today-punch-list";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // Dismissed in both the success and the failure callback. In the success path it is
        // dismissed before parsing, so a parse error cannot leave it on screen.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        mList.clear();
                        // The list sits at result.list. The parsed list replaces mList, so the
                        // clear above only empties the old list, which the old adapter may still
                        // reference.
                        mList =JSON.parseArray( new JSONObject(obj.getString("result")).getString("list"),SignBean02.class);

                        // An empty list shows the no-data panel; otherwise a new adapter is bound
                        // to the freshly parsed list.
                        if (mList.size() == 0) {
                            lv.setVisibility(View.GONE);
                            ll_noData.setVisibility(View.VISIBLE);
                        } else {
                            adapter = new MyAdapter(SignActivity02.this, mList);
                            lv.setAdapter(adapter);
                            lv.setVisibility(View.VISIBLE);
                            ll_noData.setVisibility(View.GONE);
                        }

                    } else {
                        if (!"没有数据记录".equals(obj.getString("message"))) {
                        }
                        // A non-success reply clears the records and shows the no-data panel,
                        // whatever the message text.
                        mList.clear();
                        lv.setVisibility(View.GONE);
                        ll_noData.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, java.lang.Throwable error) {
                dlg.dismiss();
                Toast.makeText(SignActivity02.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers the listener and configures location: GPS enabled, Baidu bd09ll coordinates, high
     * accuracy, device direction, and address lookup so that getAddrStr has text.
     */
    private void setViews() {
        locationClient.registerLocationListener(new MyLocationListenner());
        LocationClientOption options = new LocationClientOption();
        options.setOpenGps(true);
        options.setCoorType("bd09ll");
        // Requests a new fix every 5000 ms. This repeats the listener, and so loadPunchTime, until
        // CalculationAddr stops the client once the user is in range.
        options.setScanSpan(5000);
        options.setIsNeedAddress(true);// 设置需要地址信息
        options.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        options.setNeedDeviceDirect(true);//可选，设置是否需要设备方向
        options.setProdName("在点考勤");
        locationClient.setLocOption(options);
    }

    /**
     * NORMAL mode keeps the marker in place without moving the map to follow it; true enables the
     * direction arrow and null uses the default marker icon.
     */
    private void setBaiduMap() {
        MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
                true, null);
        baiduMap.setMyLocationConfigeration(configuration);
    }

    /**
     * The my-location layer must be enabled before fixes arrive, or setMyLocationData in the
     * listener has nothing to draw on.
     */
    private void startLocation() {
        baiduMap.setMyLocationEnabled(true);
        locationClient.start();
    }

    /**
     * 将地图缩放到用户位置
     */
    public void seekToMyLocation(BDLocation location) {
        // Animates the map to the fix's latitude and longitude at firstZoom.
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
                new LatLng(location.getLatitude(), location.getLongitude()), firstZoom);
        baiduMap.animateMapStatus(u);
    }

    private void CalculationAddr() {
        // Reads the latest fix stored by the listener. It is called only from loadPunchTime, which
        // is reached only after a fix has been stored.
        String latitude = bdLocation.getLatitude() + "";
        String longitude = bdLocation.getLongitude() + "";
        //把用户当前的位置转换为double类型
        Double distance = MathUtil.getDistance(Double.parseDouble(longitude), Double.parseDouble(latitude), Double.parseDouble(punchLoca), Double.parseDouble(punchLat));
        //用户是否设置了签到范围，设置了就判断是否在允许的范围内
        if (!"".equals(punchRange)) {
            // Strictly closer than the range counts as inside. For example, a distance of 120 with
            // a range of "300" sets place_error to "1", and a distance of 300 with the same range
            // sets it to "2". The distance comes from MathUtil.getDistance and the range from the
            // server.
            if (distance < Double.parseDouble(punchRange)) {
                place_error = "1";
            } else {
                place_error = "2";
            }
            if ("1".equals(place_error)) {
                tv_addr.setTextColor(getResources().getColor(R.color.tv_color_01));
                tv_addr.setText(SharedPrefUtil.getCompName());
                // Once inside the range, it shows the company name instead of the street address
                // and stops further fixes. This freezes bdLocation and prevents further
                // loadPunchTime calls.
                locationClient.stop();
            } else {
                tv_addr.setTextColor(getResources().getColor(R.color.tv_color_red));
            }

        } else {
            // No range configured: place_error keeps its previous value.
            toast("没有获取到公司考勤设置");
        }
    }

    /**
     * Posts the punch with the latest fix, the address text currently shown and the current
     * place_error, so an out-of-range punch is still sent, flagged with "2".
     */
    private void submit() throws Exception {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "https://app.punch.example/apis/user/punch01";
        params.put("userid", SharedPrefUtil.getUserID());
        params.put("companyid", SharedPrefUtil.getCompID());
        params.put("longitude", Double.valueOf(bdLocation.getLongitude()));
        params.put("latitude", Double.valueOf(bdLocation.getLatitude()));
        // Sends the on-screen text, which is the company name when in range or the fix's street
        // address otherwise.
        params.put("punch_address", tv_addr.getText().toString().trim());
        params.put("place_error", place_error);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode,
                                  org.apache.http.Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    if (JsonUtil.isSuccess(obj)) {
                        // Broadcasts an Intent with action "home" so that other registered parts
                        // of the app can react to the new punch.
                        Intent intent = new Intent("home");
                        sendBroadcast(intent);
                        //如果签到成功了就播放相应的语音
                        JsonUtil.toastWrongMsg(SignActivity02.this, obj);
                        // On success, it shows the server's message, plays the sign sound and
                        // reloads the list so the new record appears.
                        r.play();
                        load();
                    } else {
                        JsonUtil.toastWrongMsg(SignActivity02.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode,
                                  org.apache.http.Header[] headers,
                                  byte[] responseBody, java.lang.Throwable error) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Handles the back button and the sign button. When in range but no fix has arrived yet, a tap
     * does nothing.
     */
    public void onClick(View v) throws Exception {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.img_Sign:
                // Out-of-range or unchecked position goes to the confirmation dialog instead of
                // submitting directly.
                if ("1".equals(place_error)) {
                    if (bdLocation != null) {
                        submit();
                    }
                } else {
                    dialog();
                }
                break;

            default:
                break;
        }
    }


    /**
     * Latest location fix. It stays null until the first callback, and submit and CalculationAddr
     * read it.
     */
    private BDLocation bdLocation;

    /**
     * Receives each periodic fix and drives the range check by calling loadPunchTime for every
     * fix.
     */
    class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Stores the fix and draws it on the map with a fixed accuracy circle of 200 and
                // the device direction.
                bdLocation = location;
                MyLocationData locData = new MyLocationData.Builder().accuracy(200)
                        .direction(location.getDirection()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                // Only the first fix moves the camera; the flag is cleared right after.
                if (isFirstLocate) {
                    seekToMyLocation(location);
                    isFirstLocate = false;
                    // Wakes one thread waiting on the SignActivity02 class monitor after the first
                    // fix.
                    synchronized (SignActivity02.class) {
                        SignActivity02.class.notify();
                    }
                }
                // The UI update and the request run through runOnUiThread, so the address text is
                // set on the main thread. It shows the street address until the range check may
                // replace it with the company name.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_addr.setText(bdLocation.getAddrStr());
                        loadPunchTime();
                    }
                });
            }
        }

        public void onConnectHotSpotMessage(String message, int state) {
        }
    }

    /**
     * Confirmation for a punch outside the allowed range. The left button only closes the dialog;
     * the right button submits with place_error still "2" and then closes it.
     */
    private void dialog() {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        tv_title.setText("您当前打卡位置不正确，是否打卡？");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }

        });
        // Submits only if a fix exists. Exceptions from submit are printed, and the dialog closes
        // either way.
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (bdLocation != null) {
                        submit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.cancel();
            }
        });
    }

    /**
     * Forwards lifecycle calls to the MapView as the Baidu map requires, and hides any open info
     * window.
     */
    @Override
    protected void onPause() {
        mapView.onPause();
        baiduMap.hideInfoWindow();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        super.onResume();
    }

    /**
     * Turns off the my-location layer, destroys the map and stops location updates so that the
     * listener gets no more fixes after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        locationClient.stop();
        super.onDestroy();
    }

    /**
     * Binds punch records to rows. The list it holds is the same object as mList when created in
     * load.
     */
    public class MyAdapter extends BaseAdapter {
        Context mContext;
        List<SignBean02> data;

        MyAdapter(Context context, List<SignBean02> list) {
            mContext = context;
            data = list;
        }

        /**
         * Swaps in a new list and redraws; unlike load, this does not touch mList.
         */
        public void update(List<SignBean02> uplist) {
            data = uplist;
            notifyDataSetChanged();
        }

        /**
         * Empties the held list and notifies through the activity's current adapter field.
         */
        public void clear() {
            data.clear();
            adapter.notifyDataSetChanged();
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return data.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds one record row: title and address, colours from status and place_error, the apply
         * button state, and the timeline connectors.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final SignBean02 ti = (SignBean02) getItem(position);
            vh_schedule vh;
            // Standard view-holder reuse: a new row is inflated only when there is no recycled
            // view; otherwise the cached child views are read from the tag.
            if (convertView == null) {
                vh = new vh_schedule();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sign_record03, null);
                vh.v_02 = convertView.findViewById(R.id.item_v_02);
                vh.v_03 = convertView.findViewById(R.id.item_v_03);
                vh.tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
                vh.tv_type = (TextView) convertView.findViewById(R.id.item_tv_type);
                vh.tv_addr = (TextView) convertView.findViewById(R.id.item_tv_addr);
                vh.img_state = (ImageView) convertView.findViewById(R.id.item_img_state);
                vh.rl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
                vh.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
                convertView.setTag(vh);
            } else {
                vh = (vh_schedule) convertView.getTag();
            }
            // Forces every row to the full screen width measured in onCreate.
            para_01 =  vh.rl.getLayoutParams();
            para_01.width = screenWidth;
            vh.rl.setLayoutParams(para_01);

            vh.tv_time.setText(ti.getTitle());
            vh.tv_addr.setText(ti.getAddress());

            // Status "2", "3" or "6" turns the title red. The status block further down sets the
            // title colour again, so that later block decides the final colour.
            if ("2".equals(ti.getStatus()) || "3".equals(ti.getStatus()) || "6".equals(ti.getStatus())) {
               vh.tv_time.setTextColor(getResources().getColor(R.color.tv_color_red));
           } else {
                vh.tv_time.setTextColor(getResources().getColor(R.color.tv_color_01));
            }
            if("2".equals(ti.getPlace_error())){
                vh.tv_addr.setTextColor(getResources().getColor(R.color.tv_color_red));
            }else{
                vh.tv_addr.setTextColor(getResources().getColor(R.color.tv_color_01));
            }

            // Apply-button states: 0 hides it, 1 shows it with a circle background as "apply", 2
            // shows it on plain white as "already applied", and any other value hides it.
            int is_show_button = ti.getIs_show_button();
            if (is_show_button == 0) {
                vh.tv_state.setText("");
                vh.tv_state.setVisibility(View.GONE);
            } else if (1 == is_show_button) {
                vh.tv_state.setText("异常申请");
                vh.tv_state.setBackgroundResource(R.drawable.circle_white_bg_01);
                vh.tv_state.setVisibility(View.VISIBLE);
            } else if (2 == is_show_button) {
                vh.tv_state.setText("已申请");
                vh.tv_state.setBackgroundResource(R.color.white);
                vh.tv_state.setVisibility(View.VISIBLE);
            } else {
                vh.tv_state.setVisibility(View.GONE);
            }

            // The listener is attached in every state. A tap opens the abnormal-punch application
            // with today's date and this record's punch_id.
            vh.tv_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AddSignAbortApplyNewActivity01.class);
                    intent.putExtra("time", DateUtil.getDateNow("yyyy-MM-dd"));
                    intent.putExtra("punch_id", ti.getPunch_id());
                    startActivity(intent);
                }
            });

            // Green only when status is "1" and the place is "1"; any other combination shows red
            // text and a red dot.
            String status = ti.getStatus();
            String place_error = ti.getPlace_error();
            if ("1".equals(status) && "1".equals(place_error)) {
                vh.tv_time.setTextColor(getResources().getColor(R.color.tv_color_green));
                vh.tv_type.setTextColor(getResources().getColor(R.color.tv_color_green));
                vh.img_state.setImageResource(R.drawable.circle_green);
            } else {
                vh.tv_time.setTextColor(getResources().getColor(R.color.tv_color_red));
                vh.tv_type.setTextColor(getResources().getColor(R.color.tv_color_red));
                vh.img_state.setImageResource(R.drawable.circle_red);
            }
            // Hides both connector lines on the last row of mList, so the timeline ends at the
            // final record.
            if (position == mList.size() - 1) {
                vh.v_02.setVisibility(View.INVISIBLE);
                vh.v_03.setVisibility(View.INVISIBLE);
            } else {
                vh.v_02.setVisibility(View.VISIBLE);
                vh.v_03.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Caches one row's child views so that getView avoids repeated findViewById lookups on
     * recycled rows.
     */
    private static class vh_schedule {
        TextView tv_type, tv_addr, tv_time, tv_state;
        View v_02, v_03;
        ImageView img_state;
        RelativeLayout rl;
    }
}
