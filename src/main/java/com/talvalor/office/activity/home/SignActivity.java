/*
 * Drives a geofenced clock-in/clock-out screen on a Baidu map. Each location fix from the Baidu
 * location client triggers a request for today's punch state. On success, that triggers a request
 * for the company's punch configuration, which checks whether the device is inside the allowed
 * radius and colours the time and address. Tapping the sun or moon icon works out on-time, late or
 * early status against the configured times, asks for confirmation in a dialog, and then posts the
 * punch. The fields todayState, status, place_error and bdLocation are shared across these
 * callbacks, so a punch depends on an earlier location fix and configuration load having filled
 * them.
 */
package com.talvalor.office.activity.home;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.talvalor.office.R;
import com.talvalor.office.activity.work.signrecord.SignRecordActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AttendanceStatusBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SignActivity extends BaseActivity {

	public static final String PATH_SDCARD = Environment
			.getExternalStorageDirectory().getPath();
	public static final String PATH_IMAGE = PATH_SDCARD + "/269office/Img";
	private MapView mapView;
	private BaiduMap baiduMap;// 百度地图控制器
	private LocationClient locationClient;
	private TextView tv_addr, tv_time, tv_title, tv_right;
	private EditText et_reason;
	private TextView tv_absence, tv_late, tv_leave,tv_vacate;
	/**
	 * Zoom level used when the map first centres on the user.
	 */
	private int firstZoom = 16;
	/**
	 * Cleared after the first fix, so the map is centred only once even though fixes keep arriving
	 * every scan period.
	 */
	private boolean isFirstLocate = true; // 是否首次定位
	private BDLocation bdLocation;
	/**
	 * Filled by loadPunchTime from the company configuration, except status, which is filled by
	 * the click handlers. place_error starts as "1" (in range) until CalculationAddr measures the
	 * distance, and "2" means out of range.
	 */
	String punchInTime = "", punchOutTime = "", punchLoca = "", punchLat = "",
			punchRange = "", address = "",
			place_error = "1" /*是否在范围内*/, status = "";
	private ImageView img_SignIn, img_SignOut;
	private TextView tv_SignIn, tv_SignOut;
	private LinearLayout ll_goback;
	/**
	 * Server punch state for today, as described in loadTodaySignState. It stays empty until that
	 * request succeeds, and while it is empty the sign-in and sign-out taps do nothing.
	 */
	String todayState = ""; 
	/**
	 * Intent extra read in onCreate. When it is null or empty, a successful punch opens the record
	 * screen; otherwise the punch returns RESULT_OK to the caller.
	 */
	String type = ""; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		// The location client must exist (initView) and have its listener and options set
		// (setViews) before startLocation starts it.
		screenWidth=MathUtil.getPhonePX(this);
		type = getIntent().getStringExtra("type"); //带回参数
		initView();
		setViews();
		setBaiduMap();
		startLocation();
		
	}
	ViewGroup.LayoutParams para;
	int	screenWidth;
	/**
	 * Minutes since midnight of the configured start and end times, set in loadPunchTime. For
	 * example, "09:00" gives 540.
	 */
	int	start, end;

	/**
	 * 功能：请求打卡时间
	 */
	private void loadPunchTime() {
		// Posts the company id and reads one configuration object from "result". A failure to
		// parse, or a missing key, ends in the catch and leaves the previous values in place.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.attendance.example/apis/work-time-config/app-index"; //打卡时间
		params.put("company_id", SharedPrefUtil.getCompID());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject o = new JSONObject(obj.getString("result")); //只是一组数据
						// Keeps the first five characters, so a server value such as "09:00:00"
						// becomes "09:00", which the later split on ":" relies on.
						punchInTime = o.getString("am_begin_time").substring(0, 5); //只取 HH:mm
						punchOutTime = o.getString("pm_end_time").substring(0, 5);
						punchLoca = o.getString("longi"); //经度
						punchLat = o.getString("rati"); //纬度
						punchRange = o.getString("range");
						address = o.getString("address");
						/***** 是否允许打卡状态 1允许,已开启 0不允许，已关闭*/
						if ("1".equals(o.getString("is_punch"))){ //如果已开启
							// Runs before the time colouring below, so when a start time is
							// present the colour chosen here for tv_time is overwritten by the
							// state-based choice.
							CalculationAddr(); //调用计算地址
							if(TextUtils.isEmpty(punchInTime)){ //如果上班打卡时间为空，时间显示正常颜色
								tv_time.setTextColor(getResources().getColor(R.color.tv_color_01));
							}else{
								//换算成分钟数，判断当前时间是否超出打卡时间
								start = Integer.parseInt(punchInTime.split(":")[0])*60+Integer.parseInt(punchInTime.split(":")[1]);//上班时间 只取分钟
								end = Integer.parseInt(punchOutTime.split(":")[0])*60+Integer.parseInt(punchOutTime.split(":")[1]);
								String num = DateUtil.getDateNow("HH:mm"); //现在的分钟
								int now = Integer.parseInt(num.split(":")[0])*60+Integer.parseInt(num.split(":")[1]);
								// With state "3", or any other value, no branch matches, and
								// tv_time keeps the colour CalculationAddr set.
								if("0".equals(todayState)){ //如果今天还没有打卡
									if(start<now){//现在时间大于上班时间 需要红色字
										tv_time.setTextColor(getResources().getColor(R.color.tv_color_red));
									}else{//正常颜色
										tv_time.setTextColor(getResources().getColor(R.color.tv_color_01));
									}
								}else if("1".equals(todayState)){ //如果今天已经打上班卡
									if(end<now){ //已过下班时间，显示正常颜色
										tv_time.setTextColor(getResources().getColor(R.color.tv_color_01));
									}else{
										tv_time.setTextColor(getResources().getColor(R.color.tv_color_red));
									}
								}else if("2".equals(todayState)){ //如果今天已经打下班卡
									if(start<now){ //如果上班时间小于现在时间
										tv_time.setTextColor(getResources().getColor(R.color.tv_color_red));
									}else{
										tv_time.setTextColor(getResources().getColor(R.color.tv_color_01));
									}
								}
							}
						}
					} else {
						JsonUtil.toastWrongMsg(SignActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace(); 
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				toast("请检查网络");
			}
		});
	}

	/**
	 * 功能：请求打卡状态 今天是否某类个打卡
	 */
	private void loadTodaySignState() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.attendance.example/apis/common/search-punch"; //打卡状态
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.post(url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						try {
							JSONObject obj = new JSONObject(new String(responseBody));
							// Read before the success check, so todayState changes even when the
							// server reports failure.
							todayState = obj.getString("result");
							//"result":"0"   0：为今天所有卡没打 1:为已打上班卡，2为已打下班卡，3为今天所有卡打完
							if (JsonUtil.isSuccess(obj)) {
								if("0".equals(todayState)){ //为今天所有卡没打
									img_SignIn.setImageResource(R.drawable.sun_open);
									tv_SignIn.setTextColor(getResources().getColor(R.color.tv_color_blue));
									img_SignOut.setImageResource(R.drawable.moon_open);
									tv_SignOut.setTextColor(getResources().getColor(R.color.tv_color_blue));
									
								}else if("1".equals(todayState)){ //已打上班卡
									img_SignIn.setImageResource(R.drawable.sun_close);
									tv_SignIn.setTextColor(getResources().getColor(R.color.tv_color_03));
									img_SignOut.setImageResource(R.drawable.moon_open);
									tv_SignOut.setTextColor(getResources().getColor(R.color.tv_color_blue));
								}else if("2".equals(todayState)){ //已打下班卡
									img_SignIn.setImageResource(R.drawable.sun_open);
									tv_SignIn.setTextColor(getResources().getColor(R.color.tv_color_blue));
									img_SignOut.setImageResource(R.drawable.moon_close);
									tv_SignOut.setTextColor(getResources().getColor(R.color.tv_color_03));
								}else if("3".equals(todayState)){ //上下班卡都打完
									img_SignIn.setImageResource(R.drawable.sun_close);
									tv_SignIn.setTextColor(getResources().getColor(R.color.tv_color_03));
									img_SignOut.setImageResource(R.drawable.moon_close);
									tv_SignOut.setTextColor(getResources().getColor(R.color.tv_color_03));
								}
								// The configuration is requested only after the state is known,
								// because the time colouring in loadPunchTime branches on
								// todayState.
								loadPunchTime();//请求打卡时间
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					}});
	}

	private void initView() {
		doTitle();
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_time = (TextView) findViewById(R.id.tv_time); //等于当前时间
		// Shows the date and time when the screen opens; the text is not refreshed afterwards.
		tv_time.setText(DateUtil.getDateNow("yyyy年MM月dd日  HH:mm "));
		et_reason = (EditText) findViewById(R.id.et_reason);
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.showZoomControls(false);//不显示地图上的缩放控制按钮
		mapView.showScaleControl(false);//不显示地图上比例尺
		baiduMap = mapView.getMap();
		// The client is created here but started only in startLocation, after setViews has
		// attached the listener and options.
		locationClient = new LocationClient(this);
		tv_late = (TextView) findViewById(R.id.tv_late);
		tv_leave = (TextView) findViewById(R.id.tv_leave);
		tv_absence = (TextView) findViewById(R.id.tv_absence);
		tv_vacate = (TextView) findViewById(R.id.tv_vacate);
		img_SignIn = (ImageView) findViewById(R.id.img_SignIn);
		img_SignOut = (ImageView) findViewById(R.id.img_SignOut);
		tv_SignIn = (TextView) findViewById(R.id.tv_SignIn);
		tv_SignOut = (TextView) findViewById(R.id.tv_SignOut);
	}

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
				ActivityUtil.startActivity(SignActivity.this, SignRecordActivity.class);
			}
		});
	}

	private void setViews() {
		// 注册定位监听
		locationClient.registerLocationListener(new MyLocationListenner());

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a new fix every 5000 ms. Each fix calls onReceiveLocation, which repeats the
		// state and configuration requests until CalculationAddr stops the client once the user is
		// in range.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);// 需要返回地址信息
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setNeedDeviceDirect(true); // 返回的定位结果包含手机机头的方向
		option.setProdName("在点考勤");
		locationClient.setLocOption(option);
	}

	/**
	 * Fetches counts of late, leave, absence and vacation entries and shows those of the first
	 * list element. An empty list throws inside the try, so the counters are left unchanged.
	 */
	private void loadNum() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.attendance.example/apis/user/attendance-record";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						List<AttendanceStatusBean> list = new ArrayList<AttendanceStatusBean>();
						list = JSON.parseArray(obj.getString("result"),AttendanceStatusBean.class);
						tv_late.setText(list.get(0).getLate() + "次");
						tv_leave.setText(list.get(0).getLeave() + "次");
						tv_absence.setText(list.get(0).getAbsence() + "次");
						tv_vacate.setText(list.get(0).getVacate() + "次");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}

	private void setBaiduMap() {
		MyLocationConfiguration configuration = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
		baiduMap.setMyLocationConfigeration(configuration);
	}

	/**
	 * 开始定位
	 */
	private void startLocation() {
		baiduMap.setMyLocationEnabled(true);
		locationClient.start();
	}

	/**
	 * 滑动地图到我的位置
	 * 
	 * @param location
	 */
	public void seekToMyLocation(BDLocation location) {
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
				location.getLatitude(), location.getLongitude()), firstZoom);
		baiduMap.animateMapStatus(u);
	}

	/**
	 * 实现定位回调监听
	 */
	class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				bdLocation = location;
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(200f)
						.direction(location.getDirection())
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
				baiduMap.setMyLocationData(locData);
				if (isFirstLocate) {
					seekToMyLocation(location);
					isFirstLocate = false;
					// notify must be called while holding the monitor it signals, hence the
					// synchronized block on the class object. It wakes one thread waiting on that
					// monitor, if any.
					synchronized (SignActivity.class) {
						SignActivity.class.notify();
					}
				}
				// View updates and the follow-up request are posted to the main thread because
				// this callback can arrive on another thread.
				runOnUiThread(new Runnable() { //需要在主线程中显示的
					@Override
					public void run() {
						tv_addr.setText(bdLocation.getAddrStr());
						loadTodaySignState(); 
					}
				});
			}
		}

		public void onConnectHotSpotMessage(String s, int i) {
		}
	}

	/**
	 * 功能：计算当前位置是否在考勤范围
	 */
	private void CalculationAddr() {
		String latitude = bdLocation.getLatitude() + "";
		String longitude = bdLocation.getLongitude() + "";
		// The arguments are passed as longitude, latitude, longitude, latitude for the device and
		// then the configured point.
		Double distance = MathUtil.getDistance(Double.parseDouble(longitude), Double.parseDouble(latitude),
				Double.parseDouble(punchLoca), Double.parseDouble(punchLat));
		if (!"".equals(punchRange)){ 
			if (distance < Double.parseDouble(punchRange)) { //当前位置在给定打卡位置范围内
				place_error = "1"; //在范围内
			}else{
				place_error = "2"; //不在范围内
			}
			// status is still empty until a sign-in or sign-out tap sets it, so at first load this
			// branch chooses red.
			if("1".equals(status)){ //如果正常上下班
				tv_time.setTextColor(getResources().getColor(R.color.tv_color_01));
			}else{ ///如果异常,迟到，早退
				tv_time.setTextColor(getResources().getColor(R.color.tv_color_red)); //红色
			}
			if ("1".equals(place_error)) { //在指定范围内
				tv_addr.setTextColor(getResources().getColor(R.color.tv_color_01));
				tv_addr.setText(SharedPrefUtil.getCompName());
				locationClient.stop();
			} else { ///不在指定范围内打卡位置,需要红色字
				tv_addr.setTextColor(getResources().getColor(R.color.tv_color_red));
			}
		} else {
			toast("没有获取到公司考勤设置");
		}
	}

	/**
	 * 功能: 计算上班打卡是否正常，或迟到
	 * @param num  规定打卡时间
	 * @param num1  当前时间
	 */
	private String CalculationTimeSignIn(String num , String num1) {
		//换算成分钟数比较
		String status = "1" ;
		long ruleMinutes = Long.parseLong(num.split(":")[0]) * 60
				+ Long.parseLong(num.split(":")[1]);
		long nowMinutes = Long.parseLong(num1.split(":")[0]) * 60
				+ Long.parseLong(num1.split(":")[1]);
		long diff = ruleMinutes - nowMinutes;
		if (diff <= 0) { //当前时间不早于上班时间，算迟到
			status = "2"; //2迟到，红色字
			tv_time.setTextColor(getResources().getColor(R.color.tv_color_red));
		}
		return status ;
	}

	/**
	 * 功能: 计算下班打卡是否早退 
	 */
	private String CalculationTimeSignOut(String num , String num1) {
		// Same minute conversion, with "3" when now is at or before the rule time. For example,
		// rule "18:00" (1080) and now "17:59" (1079) give "3", and "18:01" gives "1".
		String status = "1" ;
		int ruleMinutes = Integer.parseInt(num.split(":")[0]) * 60
				+ Integer.parseInt(num.split(":")[1]);
		int nowMinutes = Integer.parseInt(num1.split(":")[0]) * 60
				+ Integer.parseInt(num1.split(":")[1]);
		if(ruleMinutes >= nowMinutes){ //当前时间未过下班时间，算早退
			status = "3"; //3早退，红色字
			tv_time.setTextColor(getResources().getColor(R.color.tv_color_red));
		}
		return status ;
	}

	/**
	 * 提交上班或者下班打卡
	 * 
	 * @param flag 1上班，2下班
	 */
	private void submit(String flag) throws Exception {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.attendance.example/apis/user/punch"; //打卡
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("longitude", bdLocation.getLongitude());
		params.put("latitude", bdLocation.getLatitude());
		params.put("message", "");
		params.put("punch_address", tv_addr.getText().toString().trim());
		params.put("place_error", place_error); //标识：是否在规定位置范围内：1，在范围内；2，不在范围内
		params.put("status", status); //1正常，2迟到，3早退
		params.put("type", flag); //1上班，2下班
		params.put("photo1", "");
		params.put("photo2", "");
		params.put("photo3", "");
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						/* 发送 home 广播 */
						android.content.Intent intent = new android.content.Intent("home");
						// Broadcasts the "home" action so that any receiver registered for it can
						// react to the new punch.
						sendBroadcast(intent);
						// Shows the server's message even though the call succeeded.
						JsonUtil.toastWrongMsg(SignActivity.this, obj);
						// Moves todayState to match the punch just made: sign-in takes "0" to "1"
						// and "2" to "3", and sign-out takes "0" to "2" and "1" to "3".
						if("1".equals(flag)){ //上班
							img_SignIn.setImageResource(R.drawable.sun_close);
							tv_SignIn.setTextColor(getResources().getColor(R.color.tv_color_03));
							if("0".equals(todayState)){ //没有打卡记录
								todayState = "1";
							}
							if("2".equals(todayState)){ //已打下班卡
								todayState = "3";
							}
						}else{
							img_SignOut.setImageResource(R.drawable.moon_close);
							tv_SignOut.setTextColor(getResources().getColor(R.color.tv_color_03));
							if("0".equals(todayState)){ //没有打卡记录
								todayState = "2";
							}
							if("1".equals(todayState)){
								todayState = "3";
							}
						}
						if(TextUtils.isEmpty(type)){
							ActivityUtil.startActivity(SignActivity.this, SignRecordActivity.class);
						}else{
							(SignActivity.this).setResult(Activity.RESULT_OK);
							(SignActivity.this).finish();
						}
						(SignActivity.this).finish();
					} else {
						JsonUtil.toastWrongMsg(SignActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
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
	 * A sign-in tap is accepted only in state "0" or "2", and a sign-out tap only in "0" or "1".
	 * Dialog codes are chosen as follows: 0 or 3 for sign-in, out of range or in range; 1 for
	 * sign-out out of range; 2 for sign-out early; 4 for sign-out normal.
	 */
	public void onClick(View v) throws Exception {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:  // 退出当前 Activity
			ActivityUtil.finish(SignActivity.this);
			break;
		case R.id.img_SignIn: //上班打卡
			if(!"".equals(punchInTime)){
				if("0".equals(todayState)||"2".equals(todayState)){ //如果上班卡没打
					// The status is computed before the range check, so it is sent whatever the
					// location.
					status = CalculationTimeSignIn(punchInTime, DateUtil.getDateNow("HH:mm"));
					if("2".equals(place_error)){ //不在范围内
						dialog(0);
					}else{
						dialog(3);
					}
				}
			}else{
				toast("没有获取到公司考勤设置");
			}
			break;
		case R.id.img_SignOut: //下班打卡
			if("0".equals(todayState)||"1".equals(todayState)){
				// On this out-of-range path the early-leave check is not run, so status keeps
				// whatever value it last held.
				if("2".equals(place_error)){ //不在范围内
					dialog(1);
				}else{
					if(!"".equals(punchInTime)){ //如果公司有打卡设置
						status = CalculationTimeSignOut( punchOutTime,DateUtil.getDateNow("HH:mm"));
						if("1".equals(status)){ //正常不是早退
							dialog(4);
						}else{ //早退
							dialog(2);
						}
					}else{
						toast("没有获取到公司考勤设置");
					}
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 功能：提示对话框，type 决定提示内容和打卡类型
	 */
	private void dialog(int type){
		View view = View.inflate(this , R.layout.dialog_del, null);
		final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		if(type==0){ //范围外打上班卡
			tv_title.setText("您当前打卡位置不正确，是否打卡？");
		}else if(1==type){ //范围外打下班卡
			tv_title.setText("您当前打卡位置不正确，是否打卡？");
		}else if(2==type){ //早退
			tv_title.setText("您当前为提前签退，是否打卡？");
		}else if(3 == type){ //正常打上班
			tv_title.setText("确认上班签到吗？");
		}else if(4 == type){ //正常打下班卡
			tv_title.setText("确认下班签退吗？");
		}
		final Dialog dialog = new Dialog(this , R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(type==0 || 3 == type){ //范围外打上班卡|| 正常打上班
					try {
						submit("1");
					}catch (Exception e) {
						e.printStackTrace();
					}
				} else if(1==type || 2 == type || 4 == type){ //范围外打下班卡 || 早退等
					try {
						submit("2");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				dialog.cancel();
			}
		});
	}
	@Override
	protected void onPause() {
		// The Baidu MapView requires its host's pause, resume and destroy calls to be forwarded to
		// it, which these overrides do.
		mapView.onPause();
		baiduMap.hideInfoWindow();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// 关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		locationClient.stop();
		super.onDestroy();
	}

}
