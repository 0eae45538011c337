/*
 * Lets the user pick an address on a Baidu map. Startup turns on location, and the first fix
 * centres the map, fills the city field and prefills the keyword field. The title-bar search
 * button then runs a city-wide POI search, whose hits are drawn as markers and listed below the
 * map. Tapping a row returns that place's latitude, longitude and address to the caller in a
 * RESULT_OK intent and closes the activity. The location listener, the search listener and the
 * adapter all share the map, the two text fields and the list, and onCreate must run initView
 * before setViews because setViews registers on the client that initView creates.
 */
package com.talvalor.office.activity.setting;

import android.app.Activity;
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
import com.talvalor.office.utils.baidu.PoiOverlay;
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
import com.talvalor.office.activity.home.SignActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

public class CompAddressActivity extends BaseActivity implements View.OnClickListener{
	private MapView mapView;
	private BaiduMap baiduMap;
	// 定位客户端
	private LocationClient locationClient;
	private MyLocationListenner myLocListener;
	private int firstZoom = 16;
	/**
	 * Cleared after the first non-null fix, so recentring, the notify and the keyword prefill
	 * happen once; later fixes only move the marker and rewrite the city.
	 */
	private boolean isFirstLocate = true;
	/**
	 * Latest fix, read later by the UI-thread runnables, so each one shows whatever fix is newest
	 * when it runs, not necessarily the one that posted it.
	 */
	private BDLocation bdLocation;
	private EditText mTitlebar_city;
	private EditText et;
	private ListView lv;
	
	private int page = 1;
	private	int	totalPage	=	0; //	Poi	检索总页数
	//poi查询类
		PoiSearch poiSearch = null;
	/**
	 * Replaced by the POI list of each successful search.
	 */
	List<PoiInfo> mList = new ArrayList<PoiInfo>();
	MyAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comp_addr);
		initView();
		setViews();
		setBaiduMap();
		startLocation();
		poiSearch = PoiSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
	}
	private void initView() {
		et = (EditText)findViewById(R.id.titlebar_et);
		mTitlebar_city = (EditText) findViewById(R.id.titlebar_city);
		lv = (ListView) findViewById(R.id.lv);
		//获取地图控件引用
		mapView = (MapView) findViewById(R.id.mapView);
		mapView.showZoomControls(false);//隐藏缩放控件
		mapView.showScaleControl(false);
		baiduMap = mapView.getMap();
		locationClient = new LocationClient(this);
		findViewById(R.id.titlebar_right_Txt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A blank or whitespace-only keyword does nothing; otherwise the map is cleared
				// first, so old markers are gone even if the search then finds nothing.
				if(!et.getText().toString().trim().equals("")){
					page =	1;
					baiduMap.clear();
					citySearch(page, et.getText().toString());
				}
			}
		});
	}
	private void setViews() {
		myLocListener = new MyLocationListenner();
		locationClient.registerLocationListener(myLocListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setScanSpan(0); // 连续定位间隔
		option.setIsNeedAddress(true); // 需要获取详细地址
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度定位模式
		option.setNeedDeviceDirect(true); //期望定位结果包含手机机头的方向
		//发起定位请求的模块简称，一般为产品名称+模块名称
		option.setProdName(getResources().getString(R.string.app_name));
		locationClient.setLocOption(option);
	}

	private void setBaiduMap() {
		// NORMAL mode with direction enabled and no custom icon; the listener supplies the data
		// this marker draws.
		baiduMap.setMyLocationConfigeration(
				new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.NORMAL, true, null));
	}

	private void startLocation() {
		// The location layer is enabled before the client starts so the first fix can be shown on
		// it.
		baiduMap.setMyLocationEnabled(true);
		locationClient.start();
	}

	public void seekToMyLocation(BDLocation location) {
		// Example: a fix at 31.23, 121.47 animates the camera to that point at zoom 16.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), firstZoom);
		baiduMap.animateMapStatus(u);
	}
	// 里面的内部类，百度地图位置监听器
	class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				bdLocation = location;
				// The accuracy radius is fixed at 200 rather than taken from the fix.
				MyLocationData data = new MyLocationData.Builder()
				.accuracy(200) // 精度
				.direction(location.getDirection()) // 方向
				.latitude(location.getLatitude()) // 纬度
				.longitude(location.getLongitude()) // 经度
				.build();
				baiduMap.setMyLocationData(data);
				// Text views are updated through runOnUiThread because this callback is not bound
				// to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String city = bdLocation.getCity();
						mTitlebar_city.setText(city);
					}
				});
				if (isFirstLocate) {
					seekToMyLocation(location);
					isFirstLocate = false;
					// 通知等待首次定位结果的线程
					synchronized (SignActivity.class) {
						SignActivity.class.notify();
						final String addrStr = bdLocation.getAddrStr();
						if (addrStr != null) {
							// Every occurrence of both substrings is removed, so an address
							// starting with 中国 loses that prefix before it becomes the keyword.
							final String addr = addrStr.replace("中国", "").replace("中山西路", "");
							runOnUiThread(new Runnable() {
								public void run() {
									et.setText(addr);
								}
							});
						}
					}
				}
			}
		}

		public void onConnectHotSpotMessage(String arg0, int arg1) {
		}
	}
	//适配器
	public class MyAdapter extends BaseAdapter{
		Context mContext;
		List<PoiInfo> data;
		MyAdapter(Context context, List<PoiInfo> list) {
			mContext = context;
			data = list;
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
		public View getView(int position, View view, ViewGroup arg2) {
			// Rows are recycled through the ViewHolder kept in the view's tag; the click listener
			// is set on every call so a recycled row returns the item it now shows.
			PoiInfo item = (PoiInfo) getItem(position);
			ViewHolder vh = null;
			if(view == null){
				view = LayoutInflater.from(mContext).inflate(R.layout.select_comp_addr_item, null);
				vh = new ViewHolder();
				vh.TxtAddr = (TextView)view.findViewById(R.id.item_TxtAddr);
				view.setTag(vh);
			}else{
				vh = (ViewHolder)view.getTag();
			}
			vh.TxtAddr.setText(item.address);
			//添加监听
			final	PoiInfo item2	=	item;
			view.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {		
					// Coordinates travel as strings by concatenation, e.g. 31.2304 becomes
					// "31.2304", so the caller has to parse them back.
					String latitude = item2.location.latitude+"";
					String longitude = item2.location.longitude+"";
					String addr = item2.address;
					Intent inPos	=	new	Intent();
					inPos.putExtra("latitude",	latitude);
					inPos.putExtra("longitude",	longitude);
					inPos.putExtra("addr",	addr);			
					// The extras go back with RESULT_OK, then finish hands them to the caller.
					CompAddressActivity.this.setResult(Activity.RESULT_OK,	inPos);
					finish();
				}
			});
			return view;
		}

	}
	//ViewHolder
	private static class ViewHolder{
		TextView	TxtAddr;
	}
	/**
	 * 	发起城市范围	POI	检索
	 */
	private	void citySearch(int pageIndex,	String	str){
		// The city comes from the city field, which each fix overwrites, and the keyword is
		// re-read from the input field; the first page of results is requested.
		String city =	mTitlebar_city.getText().toString();
		String key = et.getText().toString();
		poiSearch.searchInCity(new	PoiCitySearchOption()
		.city(city)//	城市
		.keyword(key)	//	关键字
		.pageNum(0));//	分页编号
	}
	//	检索结果监听器
	OnGetPoiSearchResultListener poiSearchListener = new	OnGetPoiSearchResultListener() {
		//	查询	POI	检索结果
		@Override
		public	void	onGetPoiResult(PoiResult	result)	{
			// A null result or RESULT_NOT_FOUND shows a toast and hides the list; other error
			// codes fall through and leave the list as it was.
			if(result ==	null || result.error	==	SearchResult.ERRORNO.RESULT_NOT_FOUND)	{
				Toast.makeText(CompAddressActivity.this,	"未找到结果",	Toast.LENGTH_LONG).show();	
				lv.setVisibility(View.GONE);
				return;
			}
			//	查询	POI	检索成功
			if(result.error	==	SearchResult.ERRORNO.NO_ERROR)	{
				baiduMap.clear();
				PoiOverlay poiOverlay	=	new MyPoiOverlay(baiduMap);
				poiOverlay.setData(result);
				// The overlay becomes the marker-click listener so a marker tap reaches
				// MyPoiOverlay.onPoiClick; zoomToSpan then fits the camera to the added markers.
				baiduMap.setOnMarkerClickListener(poiOverlay);
				poiOverlay.addToMap();
				poiOverlay.zoomToSpan();
                //	返回	POI	数据的总分页数
				totalPage = result.getTotalPageNum();
				//	返回	POI	搜索结果，默认通过	PoiOverlay	展示搜索结果
				lv.setVisibility(View.VISIBLE);
				// The list shows every POI on the returned page, in the order the search gave
				// them.
				mList = result.getAllPoi();
				adapter = new MyAdapter(CompAddressActivity.this, mList);
				lv.setAdapter(adapter);
			}	
		}
		//	查询	Poi	详细信息	检索结果
		@Override 	
		public	void	onGetPoiDetailResult(PoiDetailResult	arg0)	{}
		//	查询	Poi	室内详细信息	检索结果
		@Override
		public void onGetPoiIndoorResult(PoiIndoorResult arg0) {}
	};
	class	MyPoiOverlay	extends PoiOverlay {
		public	MyPoiOverlay(BaiduMap	arg0)	{
			super(arg0);
		}
		@Override	
		public	boolean	onPoiClick(int	arg0)	{
			super.onPoiClick(arg0);
			// The marker index selects from the overlay's own result; the detail answer arrives in
			// onGetPoiDetailResult, and returning true marks the click as handled.
			PoiInfo poiInfo	=	getPoiResult().getAllPoi().get(arg0);
			poiSearch.searchPoiDetail((new	PoiDetailSearchOption()).poiUid(poiInfo.uid));
			return	true;
		}
	}
	@Override
	protected void onDestroy() {
		// Location is shut down before the map view is destroyed, so no later fix is pushed onto a
		// destroyed map.
		locationClient.unRegisterLocationListener(myLocListener);
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		poiSearch.destroy();
		super.onDestroy();
	}
	@Override
	public void onClick(View v) {
		// Only titlebar_left_ll is handled, and it closes the activity through ActivityUtil.
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		default:
			break;
		}
	}
}
