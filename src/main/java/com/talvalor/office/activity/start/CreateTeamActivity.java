/*
 * Collects a contact name and a team name, validates both, then sends them with the most recent
 * device location to a server request that creates the team. On success it stores the returned
 * company id and opens OrganizationalStructureActivity, closing this screen. The location client
 * is created in initView, configured in setViews, started in startLocation and stopped in
 * onDestroy. Its listener keeps the latest fix in bdLocation, which createTeam reads when building
 * the request.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class CreateTeamActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView img_goback;
	private EditText et_name,et_teme_name;
	private Button btn_nextskip;
	private TextView tv_title;
	private LinearLayout ly_left_back;
	String userID = "";
	
	String per_name = "";
	String team_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_team);
		// The name from the launching intent must be read before initView runs, because initView
		// copies per_name into the contact field.
		userID = getIntent().getStringExtra("userID");
		per_name = getIntent().getStringExtra("userName");
		// initView creates locationClient and the views. setListeners and setViews dereference
		// them, so this order must hold. Starting location last means the client starts with its
		// options already applied.
		initView();		
		setListeners();
		setViews();	
		startLocation();
		
	}
	private void setViews() {
		locationClient.registerLocationListener(new MyLocationListenner());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps

		option.setCoorType("bd09ll"); // 设置坐标类型
		// The scan span is in milliseconds, so 5000 asks for a new fix every five seconds and
		// bdLocation keeps refreshing while the screen is open.
		option.setScanSpan(5000);
		option.setIsNeedAddress(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setNeedDeviceDirect(true);
		option.setProdName(getResources().getString(R.string.app_name));
		locationClient.setLocOption(option);
	}
	
	private LocationClient locationClient;
	/**
	 * Stays null until the first non-null callback arrives; while it is null, createTeam sends no
	 * address or coordinates.
	 */
	private BDLocation bdLocation;
	private void initView() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new MyLocationListenner());// 注册监听函数
		
		tv_title=(TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.create_team);
		
		ly_left_back=(LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_back.setVisibility(View.VISIBLE);
		
		et_name=(EditText) findViewById(R.id.et_name);
		et_name.setText(per_name);
		et_teme_name=(EditText) findViewById(R.id.et_team_name);
		btn_nextskip=(Button) findViewById(R.id.btn_nextskip);
	}
	
	private void startLocation() {
		locationClient.start();
	}
	private void setListeners() {
		ly_left_back.setOnClickListener(this);
		btn_nextskip.setOnClickListener(this);	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.btn_nextskip:
			// createTeam runs only when both trimmed fields are non-empty; otherwise checkParam
			// has already shown the matching toast.
			if(checkParam())
				createTeam();
			
			break;

		default:
			break;
		}
	}
	


	private void createTeam() {		
		per_name = et_name.getText().toString().trim();
		team_name = et_teme_name.getText().toString().trim();
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://svc.example/apis/department/depart-write";
		params.put("contacts", per_name);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("name", team_name);
		// If no fix has arrived yet, the request carries only contact, user id, name and platform.
		if (bdLocation != null) {
			params.put("address", bdLocation.getAddrStr());
			params.put("longi", bdLocation.getLongitude());
			params.put("rati", bdLocation.getLatitude());
		}
		
		params.put("platform", "八点办");
		// The dialog stays up until either response callback dismisses it.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();	
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					//注册返回公司Id
					if(JsonUtil.isSuccess(obj)){						
						String result = obj.getString("result");
						// The company id is saved before navigating, so the next screen can read
						// it; the "1" extra is passed along as its flag.
						SharedPrefUtil.setCompID(result);
						Intent intent = new Intent();
						intent.putExtra("register_rag", "1");
						intent.setClass(CreateTeamActivity.this, OrganizationalStructureActivity.class);
						startActivity(intent);
						ActivityUtil.finish(CreateTeamActivity.this);
					}else{
						JsonUtil.toastWrongMsg(CreateTeamActivity.this, obj);
					}
				} catch (Exception e) {
					// A malformed body is only logged; the dialog is already gone and the user
					// stays on this screen.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// On failure the body is parsed as JSON for its message field; if that parse
					// fails, nothing is shown and the error is only logged.
					JSONObject obj = new JSONObject(new String(responseBody));	
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private boolean checkParam() {
		// result stays false unless both checks pass. The contact name is checked first, so with
		// both fields empty only the contact-name toast appears.
		boolean result = false;
		per_name = et_name.getText().toString().trim();
		team_name = et_teme_name.getText().toString().trim();
		
		if(TextUtils.isEmpty(per_name))
			toast("联系人姓名不能为空");
		else if(TextUtils.isEmpty(team_name))
			toast("公司名称不能为空");
		else result = true;
		return result;
	}
	 @Override  
	    protected void onDestroy() {  
		 	// The client is stopped before the superclass teardown so periodic scans end with the
		 	// activity.
		 	locationClient.stop();
	        super.onDestroy();  
	    }
	 class MyLocationListenner implements BDLocationListener {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Null fixes are ignored, so bdLocation keeps the previous good value.
				if (location == null)
					return;
				bdLocation = location;
				// 构造定位数据
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(200).direction(location.getDirection())
						.latitude(location.getLatitude())
						.longitude(location.getLongitude()).build();
			}

			public void onConnectHotSpotMessage(String arg0, int arg1) {
			}
		}
}
