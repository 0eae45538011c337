/*
 * Shows one recorded punch. onCreate reads userID, flag, punchID and company_name from the
 * launching Intent and uses flag to hide or show the reason, photo and customer rows. It then
 * sends two independent GET requests, one for the punch detail and one for the user's late, leave,
 * absence and vacate counts. The detail response fills the address, time, reason and up to three
 * photo slots, and stores the punch's latitude and longitude strings. The location client is
 * started before either request. Once those coordinates exist, MyLocationListenner plots the punch
 * position in place of the device's own on each fix and centers the map on the first such fix.
 */
package com.talvalor.office.activity.work.signrecord;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.BigImageActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AttendanceStatusBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 打卡详情 标记后的
 *
 */
public class PunchInfoActivity extends BaseActivity {
	private ImageView mIv_video;
	private LinearLayout ll_goback;
	/**
	 * Launch mode from the Intent: "1" and "2" both hide the reason, photo and customer rows, "3"
	 * shows them and fills the customer name, and any other value leaves the layout defaults.
	 */
	String flag = "";
	private TextView tv_title;
	private TextView mTv_customer;
	private LinearLayout mLl_visit_customer;
	private TextView tv_addr;
	private TextView tv_time;
	private EditText et_reason;
	private RelativeLayout rl_01;
	private RelativeLayout rl_02;
	private RelativeLayout rl_03;
	private ImageView img_01;
	private ImageView img_02;
	private ImageView img_03;
	String imgURL;
	int screenWidth;
	ViewGroup.LayoutParams para;
	/**
	 * Relative image paths from punch_img split on '#', indexed by slot in onClick; stays null
	 * until setData finds a non-empty punch_img.
	 */
	String[] punchImages;
	String punchID = "";
	private TextView tv_late;
	private TextView tv_leave;
	private TextView tv_absence;
	private TextView tv_vacate;
	String userID = "";

	//百度地图
	private MapView mapView;
	private BaiduMap baiduMap;
	private LocationClient locationClient;
	/**
	 * Latest fix passed to the listener; once latitude is known, its coordinates are overwritten
	 * with the punch's own.
	 */
	private BDLocation bdLocation;
	//标记当前的缩放级别
	private int firstZoom=16;

	//标记是否是第一次定位
	private boolean isFirstLocate=true;
	/**
	 * Customer name from the Intent, used only when flag is "3"; when it is null the customer text
	 * stays blank because initView cleared its hint.
	 */
	private String mCompany_name;
	/**
	 * Punch coordinates as strings from the detail response; they stay empty until setData runs,
	 * and MyLocationListenner checks latitude before plotting anything.
	 */
	String longitude="",latitude="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_punch);
		// getStringExtra returns null for a missing extra, which replaces the "" defaults above.
		userID = getIntent().getStringExtra("userID");
		flag = getIntent().getStringExtra("flag");
		punchID = getIntent().getStringExtra("punchID");
		mCompany_name = getIntent().getStringExtra("company_name");
		screenWidth = MathUtil.getPhonePX(PunchInfoActivity.this);
		// initView must run first: it creates the BaiduMap and LocationClient that setViews,
		// setBaiduMap and startLocation use.
		initView();
		setViews();
		setBaiduMap();
		// Location is started before load(), so fixes can arrive before the punch coordinates do;
		// the listener relies on a non-empty latitude rather than on call order.
		startLocation();
		// load and loadNum run concurrently and fill separate views, so their responses can arrive
		// in either order.
		load();
		loadNum();
	}

	private void initView() {
		findViewById(R.id.img_punch).setVisibility(View.GONE);
		findViewById(R.id.iv_ad).setVisibility(View.GONE);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_time = (TextView) findViewById(R.id.tv_time);
		et_reason = (EditText) findViewById(R.id.et_reason);
		mIv_video = (ImageView) findViewById(R.id.iv_video);
		mTv_customer = (TextView) findViewById(R.id.tv_customer);
		findViewById(R.id.iv_line).setVisibility(View.INVISIBLE);
		// With the hint cleared, the customer row stays blank unless flag "3" supplies a company
		// name.
		mTv_customer.setHint("");
		mLl_visit_customer = (LinearLayout) findViewById(R.id.ll_visit_customer);
		// Disabled and unfocusable, so the reason field only displays the stored message.
		et_reason.setEnabled(false);
		et_reason.setFocusable(false);
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		baiduMap = mapView.getMap();
		// The client has to exist here so that setViews can register the listener and apply
		// options before startLocation calls start().
		locationClient =new LocationClient(PunchInfoActivity.this);
		rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
		rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
		rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
		img_01 = (ImageView) findViewById(R.id.img_01);
		img_02 = (ImageView) findViewById(R.id.img_02);
		img_03 = (ImageView) findViewById(R.id.img_03);
		tv_late = (TextView) findViewById(R.id.tv_late);
		tv_leave = (TextView) findViewById(R.id.tv_leave);
		tv_absence = (TextView) findViewById(R.id.tv_absence);
		tv_vacate = (TextView) findViewById(R.id.tv_vacate);
		doTitle();
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		// Flags "1" and "2" get identical handling; only "3" reveals the extra sections and hides
		// the video icon.
		if ("1".equals(flag)) {
			findViewById(R.id.ll_reason).setVisibility(View.GONE);
			findViewById(R.id.ll_photo).setVisibility(View.GONE);
			mLl_visit_customer.setVisibility(View.GONE);
		} else if ("2".equals(flag)) {
			findViewById(R.id.ll_reason).setVisibility(View.GONE);
			findViewById(R.id.ll_photo).setVisibility(View.GONE);
			mLl_visit_customer.setVisibility(View.GONE);
		} else if ("3".equals(flag)) {
			if (mCompany_name != null) {
				mTv_customer.setText(mCompany_name);
			}
			mLl_visit_customer.setVisibility(View.VISIBLE);
			findViewById(R.id.ll_reason).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);
			mIv_video.setVisibility(View.GONE);
		}
		tv_title.setText("打卡详情");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	/**
	 * The options take effect when startLocation calls start(): GPS on, bd09ll coordinates, a fix
	 * every 5000 ms with address and device direction, in high-accuracy mode.
	 */
	private void setViews() {
		//注册定位结果监听器
		locationClient.registerLocationListener(new MyLocationListenner());
		LocationClientOption option=new LocationClientOption();
		option.setOpenGps(true);//打开GPS
		option.setCoorType("bd09ll");//设置坐标系为bd09ll
		option.setScanSpan(5000);//设置定位间隔时间为5000ms
		option.setIsNeedAddress(true);//返回详细地址

		//Hight_Accuracy为高精度模式，Battery_Saving为低功耗模式，
		//Device_Sensors仅用设备定位模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

		//返回设备方向
		option.setNeedDeviceDirect(true);
		//设置产品名
		option.setProdName(getResources().getString(R.string.app_name));
		locationClient.setLocOption(option);
	}

	/**
	 * 移到我们当前位置
	 */
	public void seekToMyLocation() {
		if (bdLocation != null) {
			MapStatusUpdateFactory.newLatLngZoom(new LatLng(
					bdLocation.getLatitude() , bdLocation.getLongitude() ), 16f);
		}
	}

	//获取考勤统计
	private void loadNum() {
		// Counts for userID in the stored company; on a failed request the four counters keep
		// their layout text.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.punchclock.example/apis/user/attendance-record";
		params.put("userid", userID);
		params.put("companyid", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {

			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Only the first element of the result array is used; an empty array throws in
					// get(0), the exception is caught below, and the counters stay unchanged.
					if (JsonUtil.isSuccess(obj)) {
						List<AttendanceStatusBean> list = new ArrayList<AttendanceStatusBean>();
						list = JSON.parseArray(obj.getString("result"), AttendanceStatusBean.class);
						// Each count gets the suffix 次, so a late value of 2 displays as "2次".
						tv_late.setText(list.get(0).getLate() + "次");
						tv_leave.setText(list.get(0).getLeave() + "次");
						tv_absence.setText(list.get(0).getAbsence() + "次");
						tv_vacate.setText(list.get(0).getVacate() + "次");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.punchclock.example/apis/user/punch-detail01";
		params.put("userid", userID);
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("punch_id", punchID);
		// The dialog is dismissed first in both callbacks, so it goes away on every outcome,
		// including when parsing throws afterwards.
		final ProgressDialog dlg = ProgressDialog.show(PunchInfoActivity.this,
				"", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Only a success envelope reaches setData; otherwise the server's message is
					// toasted, and any parse exception is just logged.
					if(JsonUtil.isSuccess(obj)){
						setData(obj);
					}else{
						JsonUtil.toastWrongMsg(PunchInfoActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * The result field is itself a JSON string parsed a second time; a missing key makes getString
	 * throw, which load's catch logs, and fields already set keep their new values.
	 */
	private void setData(JSONObject obj) throws Exception{
		JSONObject o = new JSONObject(obj.getString("result"));
		tv_addr.setText(o.getString("punch_address"));
		// Once these are set, MyLocationListenner starts plotting the punch position on its next
		// fix.
		longitude=o.getString("longitude");
		latitude=o.getString("latitude");
		tv_time.setText(o.getString("date") + " " + o.getString("time"));
		// A place_error of "2" turns the address red, and any status other than "1" turns the time
		// red.
		if ("2".equals(o.getString("place_error"))) {
			tv_addr.setTextColor(getResources().getColor(R.color.tv_color_red));
		}
		if (!"1".equals(o.getString("status"))) {
			tv_time.setTextColor(getResources().getColor(R.color.tv_color_red));
		}
		et_reason.setText(o.getString("message"));
		imgURL = o.getString("punch_img");
		// punch_img holds paths joined by '#'. For example, "a.jpg#b.jpg" splits into two, which
		// shows rl_01 and rl_02 and loads each path under the server root with Picasso. A count
		// above three matches no branch, so no slot is shown.
		if (!TextUtils.isEmpty(imgURL)) {
			punchImages = o.getString("punch_img").split("#");
			if (punchImages.length == 1) {
				rl_01.setVisibility(View.VISIBLE);
				Picasso.with(PunchInfoActivity.this)
						.load("http://app.punchclock.example/"+ punchImages[0]).into(img_01);
				System.out.println();
			} else if (punchImages.length == 2) {
				rl_01.setVisibility(View.VISIBLE);
				rl_02.setVisibility(View.VISIBLE);
				Picasso.with(PunchInfoActivity.this)
						.load("http://app.punchclock.example/"+ punchImages[0]).into(img_01);
				Picasso.with(PunchInfoActivity.this)
						.load("http://app.punchclock.example/"+ punchImages[1]).into(img_02);
			} else if (punchImages.length == 3) {
				rl_01.setVisibility(View.VISIBLE);
				rl_02.setVisibility(View.VISIBLE);
				rl_03.setVisibility(View.VISIBLE);
				Picasso.with(PunchInfoActivity.this)
						.load("http://app.punchclock.example/"+ punchImages[0]).into(img_01);
				Picasso.with(PunchInfoActivity.this)
						.load("http://app.punchclock.example/"+ punchImages[1]).into(img_02);
				Picasso.with(PunchInfoActivity.this)
						.load("http://app.punchclock.example/"+ punchImages[2]).into(img_03);
			}
		} else {
			// With no images, only the first slot is hidden explicitly; the other two keep
			// whatever visibility the layout gives them.
			rl_01.setVisibility(View.GONE);
		}
	}

	/**设置参数 初始化 BaiduMap
	 */
	private void setBaiduMap() {
		// NORMAL mode with the direction arrow enabled and a null custom marker, so the SDK's
		// default icon is used.
		MyLocationConfiguration configuration = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, true, null);
		//设置定位图层的显示方式
		baiduMap.setMyLocationConfigeration(configuration);
	}

	/**
	 * 开始定位
	 */
	private void startLocation() {
		// The my-location layer is enabled before the client starts, so data pushed by the
		// listener has a layer to draw on.
		baiduMap.setMyLocationEnabled(true);
		locationClient.start();
	}

	/**
	 * Animates the map to the given fix at firstZoom, which is 16.
	 */
	public void seekToMyLocation(BDLocation location) {
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(
				new LatLng(location.getLatitude(), location
						.getLongitude()), firstZoom);
		baiduMap.animateMapStatus(u);

	}

	/**
	 * Each photo slot opens BigImageActivity with that slot's relative path and flag "1", and the
	 * title-bar back area closes the screen.
	 */
	public void onClick(View v) throws Exception {
		Intent intent=new Intent();
		switch (v.getId()) {
			case R.id.rl_01:
				intent.setClass(PunchInfoActivity.this,BigImageActivity.class);
				intent.putExtra("url", punchImages[0]);
				intent.putExtra("flag", "1");
				startActivity(intent);
				break;
			case R.id.rl_02:
				intent.setClass(PunchInfoActivity.this,BigImageActivity.class);
				intent.putExtra("url", punchImages[1]);
				intent.putExtra("flag", "1");
				startActivity(intent);
				break;
			case R.id.rl_03:
				intent.setClass(PunchInfoActivity.this,BigImageActivity.class);
				intent.putExtra("url", punchImages[2]);
				intent.putExtra("flag", "1");
				startActivity(intent);
				break;
			case R.id.titlebar_left_ll:
				ActivityUtil.finish(this);
				break;
			case R.id.ll_reason:
				toast("事由");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onPause() {
		// Forwards the pause to MapView and closes any open info window before the activity
		// pauses.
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
		//关闭定位图层
		baiduMap.setMyLocationEnabled(false);
		// Stopping the client ends the periodic 5000 ms fixes started in startLocation.
		mapView.onDestroy();
		locationClient.stop();
		super.onDestroy();
	}

	class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if(location!=null) {
				bdLocation = location;
				// Until setData stores the punch coordinates, fixes are only kept in bdLocation.
				// After that, each fix's position is replaced with the punch's, so the layer marks
				// where the punch happened, with an accuracy of 200 and the device's direction.
				if(!TextUtils.isEmpty(latitude)){
					location.setLatitude(Double.parseDouble(latitude));
					location.setLongitude(Double.parseDouble(longitude));
					MyLocationData locData = new MyLocationData.Builder()
							.accuracy(200)
							// 此处设置开发者获取到的方向信息，顺时针0-360
							.direction(location.getDirection())
							.latitude(location.getLatitude())
							.longitude(location.getLongitude()).build();
					baiduMap.setMyLocationData(locData);
					// Only the first plotted fix moves the camera; later updates move the marker
					// but leave the view where it is.
					if (isFirstLocate) {
						seekToMyLocation(location);
						isFirstLocate=false;
						// Wakes one thread, if any, that is waiting on the class monitor.
						synchronized(PunchInfoActivity.class){
							PunchInfoActivity.class.notify();
						}
					}
				}

			}
		}

		/**
		 * Hotspot messages are received and ignored.
		 */
		public void onConnectHotSpotMessage(String message, int state) {
		}
	}
}
