/*
 * Lets a user name a new team (and, when the launching intent's type is "1", enter an invite
 * code), sends it to the server together with the device's current location, and on success logs
 * the user in again. The location client is created in initView, configured in setViews and
 * started in startLocation; its listener keeps overwriting bdLocation, which createTeam reads. A
 * successful creation stores the returned company ID, then login routes by the returned status to
 * a waiting screen, MainActivity02, or a chat login followed by MainActivity. onDestroy stops the
 * location client.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.MainActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.hx.chatuidemo.db.UserDao;
import com.talvalor.office.hx.chatuidemo.domain.User;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class CreateTeamActivity02 extends BaseActivity implements View.OnClickListener{
	
	
	// 顶部标题栏
	private TextView tv_title;
	// 返回按钮
	private LinearLayout ly_left_back;
	// 下一步确认
	private Button btn_nextskip;
	// 公司名称
	private EditText et_teme_name;
	// 邀请码
	private EditText et_invite;
	
	/** 定位SDK的核心类 */
	private LocationClient locationClient;
	/**
	 * Latest location fix, written by the listener. It stays null until the first callback, and
	 * createTeam refuses to submit while it is null.
	 */
	private BDLocation bdLocation;
	
	/**
	 * Used by login so its response handler can dismiss it; createTeam uses its own local dialog
	 * of the same name instead.
	 */
	ProgressDialog dlg;
	
	// 接收传过来的用户ID
	String userID = "";
	
	String team_name = "";
	
	/**
	 * Null when the intent has no "type" extra; the "1".equals check in initView handles null.
	 */
	String type = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_team02);
		
		
		type = getIntent().getStringExtra("type");
		userID = getIntent().getStringExtra("userID");
		
		// initView must run first because setListeners, setViews and startLocation all use the
		// views and the location client it creates.
		initView();
		setListeners();
		setViews();
		startLocation();
	}

	private void setViews() {
		// 注册监听函数
		locationClient.registerLocationListener(new MyLocationListenner());
		
		LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A scan span of 5000 ms asks for repeated fixes about every five seconds, so bdLocation
        // keeps getting refreshed while the screen is open.
        option.setScanSpan(5000);
        // Address lookup is needed because createTeam sends bdLocation.getAddrStr() as the team
        // address.
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式  Hight_Accuracy=高精度，Battery_Saving=低功耗，Device_Sensors=仅使用设备
        option.setNeedDeviceDirect(true);//是否需要设备方向结果
        option.setProdName("269云办公");//设置产品名称
	    locationClient.setLocOption(option);
	}

	private void initView() {
		
		// Has to exist before setViews sets its options and before startLocation starts it.
		locationClient = new LocationClient(this);
		//注册监听函数
		locationClient.registerLocationListener(new MyLocationListenner());
		
		// 顶部标题栏
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.create_team);
		// 返回按钮
		ly_left_back = (LinearLayout) findViewById(R.id.ll_goback);
		ly_left_back.setVisibility(View.VISIBLE);
		// 公司名称
		et_teme_name = (EditText) findViewById(R.id.et_team_name);
		et_invite = (EditText) findViewById(R.id.et_invite);
		
		// type为1时显示邀请码输入框
		if("1".equals(type)){
			// Otherwise the field keeps the visibility set in the layout, but createTeam still
			// sends its trimmed text, which may be empty.
			et_invite.setVisibility(View.VISIBLE);
		}
		
		// 下一步确认
		btn_nextskip = (Button) findViewById(R.id.btn_nextskip);
	}

	private void startLocation() {
		locationClient.start();
	}
	
	private void setListeners() {
		ly_left_back.setOnClickListener(this);
		btn_nextskip.setOnClickListener(this);
		et_teme_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					et_teme_name.setBackgroundResource(R.drawable.forget_pwd_et02);
				}else{
					et_teme_name.setBackgroundResource(R.drawable.forget_pwd_et);
				}
			}
		});
		
		et_invite.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					et_invite.setBackgroundResource(R.drawable.forget_pwd_et02);
				}else{
					et_invite.setBackgroundResource(R.drawable.forget_pwd_et);
				}
			}
		});
		
		// 根据公司名称控制按钮点亮
		et_teme_name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only changes the button's look; a click still goes through checkParam, so an
				// empty name is rejected either way.
				if(!TextUtils.isEmpty(et_teme_name.getText().toString().trim())){
					btn_nextskip.setBackgroundResource(R.drawable.login_btn05);
				}else{
					btn_nextskip.setBackgroundResource(R.drawable.login_btn04);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.ll_goback:
			ActivityUtil.finish(this);
			break;
		// 下一步按钮
		case R.id.btn_nextskip:
			// Checks only that the name is non-empty; the location check happens inside
			// createTeam.
			if(checkParam()){
				
				createTeam();
			}
			break;
		default:
			break;
		}
	}
	
	private void createTeam(){
		
		// Read again here because createTeam is the method that builds the request.
		team_name = et_teme_name.getText().toString().trim();
		
		// 尚未获取到定位结果
		if (bdLocation == null) {
			toast("正在定位，请稍后再试");
			return;
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		
		String url = "http://app.teamwork.example/apis/department/depart-write";

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("name", team_name);
		params.put("address", bdLocation.getAddrStr());
		// Longitude and latitude come from the same fix as the address, in the bd09ll coordinate
		// type set in setViews.
		params.put("longi", bdLocation.getLongitude());
		params.put("rati", bdLocation.getLatitude());
		params.put("platform", "269");
		params.put("invitecode", et_invite.getText().toString().trim());
		// Local dialog that shadows the field, so only this request's handler dismisses it.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					// The HTTP status is not checked; JsonUtil.isSuccess on the parsed body
					// decides the branch.
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						String result = obj.getString("result");
						// The result value is saved as the company ID before login runs, so the
						// later login call happens after this save.
						SharedPrefUtil.setCompID(result);
						
						login();
					} else {
						JsonUtil.toastWrongMsg(CreateTeamActivity02.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// Any body that is not JSON with a "message" key throws here and is only
					// printed, so the user sees no message.
					JSONObject json = new JSONObject(new String(responseBody));
					String msg = json.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

	}
	
	/**
	 * 验证数据
	 * @return 合法性验证的结果
	 */
	private boolean checkParam() {
		boolean flag = true;
		
		team_name = et_teme_name.getText().toString().trim();
		
		// For example, a name of "   " trims to "" and is rejected here.
		if (TextUtils.isEmpty(team_name)) {
			toast("公司名称不能为空");
			flag = false;
		}
		return flag;
	}
	
	/**
	 * 实现实时定位回调监听
	 */
	class MyLocationListenner implements BDLocationListener {
	    @Override
	    public void onReceiveLocation(BDLocation location) {
	        //Receive Location 
	        if (location == null)
	            return;
	        // Every non-null fix replaces the previous one, so createTeam always sends the most
	        // recent location received.
	        bdLocation = location;
	        MyLocationData locData = new MyLocationData.Builder()
	            .accuracy(200)
	            // 此处设置开发者获取到的方向信息，顺时针0-360
	            .direction(location.getDirection())
	            .latitude(location.getLatitude())
	            .longitude(location.getLongitude())
	            .build();
	    }
	    
		public void onConnectHotSpotMessage(String s, int i) {
		}

	}
	
	@Override
	protected void onDestroy() {
		// Stops the periodic updates started in startLocation before the activity goes away.
		locationClient.stop();
		super.onDestroy();
	}
	
	private void login(){
		
		// Credentials saved in shared preferences, so the user is logged in without typing them
		// again.
		final String phone = SharedPrefUtil.getPhone();
		String pwd =  SharedPrefUtil.getPwd();
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();

		String url = "https://app.teamwork.example/apis/user/login";

		params.put("username", phone);
		params.put("password", pwd);
		// Kept in the field so that each branch of the inner handler can reach it.
		dlg = ProgressDialog.show(this,"", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// The "result" value is itself a JSON string and is parsed a second time.
						JSONObject o = new JSONObject(obj.getString("result"));
						
						// Status "1" opens the waiting screen with the company and user names, and
						// closes this screen.
						if("1".equals(o.getString("status"))){
							dlg.dismiss();
							Intent i = new Intent();
							i.putExtra("compName", o.getString("companyname"));
							i.putExtra("name", o.getString("name"));
							i.setClass(CreateTeamActivity02.this, WaitJoinTeamActivity.class);
							startActivity(i);
							ActivityUtil.finish(CreateTeamActivity02.this);
							
						}else
						if("5".equals(o.getString("status"))){
							dlg.dismiss();
							SharedPrefUtil.setUserID(o.getString("id"));
							SharedPrefUtil.setUserName(o.getString("name"));
							// replace removes every occurrence of the text "null". For example, a
							// head_pic of "null" becomes "", so the stored URL is just the base
							// address.
							SharedPrefUtil.setHeadPic("http://app.teamwork.example/" + o.getString("head_pic").replace("null", ""));
							SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
							
							Intent i = new Intent();
							i.putExtra("userID", o.getString("id"));
							i.putExtra("userName", o.getString("name"));
							i.putExtra("phone", phone);
							i.setClass(CreateTeamActivity02.this, MainActivity02.class);
							startActivity(i);
						}else{
							//登陆环信
					        EMChatManager.getInstance().login(phone, "111111", new EMCallBack() {
					            @Override
					            public void onSuccess() {
					                // 处理好友和群组
					            	BaseApplication.getInstance().setUserName(phone);
					        		BaseApplication.getInstance().setPassword("111111");
					                Log.d("main", "---------登陆聊天服务器成功！");

					                try {
					                    // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
					                    EMGroupManager.getInstance().loadAllGroups();
					                    EMChatManager.getInstance().loadAllConversations();

					                    //初始化联系人
					                    initializeContacts();
					                } catch (Exception e) {
					                    e.printStackTrace();
					                    Log.d("main", "---------登陆聊天服务器失败！");
					                    // On a loading failure the chat session is logged out on
					                    // the UI thread, and the return skips the nickname update.
					                    runOnUiThread(new Runnable() {@Override
										public void run() {
											DemoHXSDKHelper.getInstance().logout(true,null);
										}
									});
					                    return;
					                }

					                // Takes the nickname from the application's static field; a
					                // failure is only logged.
					                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(BaseApplication.currentUserNick.trim());
							        if (!updatenick) {
							        	Log.e("LoginActivity", "update current user nick fail");
							        }
					            }

					            @Override
					            public void onProgress(int progress, String status) {
					            }

					            @Override
					            public void onError(int code, String message) {
					                runOnUiThread(new Runnable() {@Override
									public void run() {}
								});
					            } });
						
							//登录云办公平台
							doShared(obj);
							// Clears the other activities before MainActivity starts.
							BaseApplication.getInstance().clearActivities();
							ActivityUtil.startActivity(CreateTeamActivity02.this, MainActivity.class);
							// 完全登入系统
							finish();
						}
					} else {
						// The error toast comes from the response body through JsonUtil.
						dlg.dismiss();
						JsonUtil.toastWrongMsg(CreateTeamActivity02.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Every transport failure gets the same generic network message.
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	
	}
	
	/**
	 * 初始化联系人列表
	 */
	private void initializeContacts() {
		// The map stays empty, so both the in-memory contact list and the database get an empty
		// list.
		Map<String, User> userlist = new HashMap<String, User>();

		// 存入内存
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
		
	}
	
	/**
	 * Uses getString throughout, so a single missing key throws before the remaining preferences
	 * are written. Preferences already set before that point stay set.
	 */
	private void doShared(JSONObject obj) throws Exception{
		JSONObject o = new JSONObject(obj.getString("result"));
		
		// The logged-in flag is written first, before any of the profile fields.
		SharedPrefUtil.setLogined(true);
		SharedPrefUtil.setHeadPic("http://app.teamwork.example/" + o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setUserID(o.getString("id"));
		SharedPrefUtil.setUserName(o.getString("name"));
		SharedPrefUtil.setAdmin(o.getString("is_admin"));
		SharedPrefUtil.setCompID(o.getString("company_id"));
		SharedPrefUtil.setCompName(o.getString("companyname"));
		SharedPrefUtil.setMood(o.getString("work_status"));
		SharedPrefUtil.setInviteCode(o.getString("invitecode"));
		SharedPrefUtil.setCompStatus(o.getString("company_status"));
	}
	

	
}
