/*
 * Runs a phone-and-password login screen. It groups the phone field into 3-4-4 digits as the user
 * types. The login button's background changes once there are 11 digits and a non-empty password.
 * Login posts the credentials, plus an optional oauth_type from the launching intent and a
 * matching stored openid. It then routes on the returned status. The delete-key listener and the
 * phone text watcher share the isDelete flag, and the progress dialog is shown before the post and
 * dismissed in its callbacks.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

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
import com.talvalor.office.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class BindActivity  extends BaseActivity implements View.OnClickListener{

	private Button btn_login;
	private EditText et_phone,et_pwd;
	private RelativeLayout ll_goback;
	private ImageView img_cleanPhone,img_cleanPwd,img_seePwd;
	/**
	 * Toggled by the eye icon: when true, the next tap shows the password as plain text and resets
	 * it to false; when false, the next tap masks it and sets it to true.
	 */
	boolean seePwd = false;
	private ScrollView scrollview;
	private View view_phone_line,view_pwd_line;
	ProgressDialog dlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind);
		
		 // Read before initView so that login can later attach oauth_type, and the openid chosen
		 // from it, to the request; a missing extra leaves it null, which notBlank is relied on to
		 // reject.
		 oauth_type=this.getIntent().getStringExtra("oauth_type");
		 
		initView();
		initEvent();
	}
	/**
	 * Set by the phone field's key listener when the delete key is pressed and cleared by the text
	 * watcher after one change, so the watcher can tell deletions from insertions.
	 */
	private boolean isDelete = false;
	private void initView() {

		btn_login = (Button) findViewById(R.id.btn_login);
		et_phone = (EditText) findViewById(R.id.et_phone);	
		
		ll_goback = (RelativeLayout) findViewById(R.id.ll_goback);
		// Puts the cursor after whatever text the layout gave the field, before any saved phone is
		// filled in below.
		et_phone.setSelection(et_phone.getText().toString().trim().length());
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		img_cleanPhone = (ImageView) findViewById(R.id.img_cleanPhone);
		img_cleanPwd = (ImageView) findViewById(R.id.img_cleanPwd);
		img_seePwd = (ImageView) findViewById(R.id.img_seePwd);		
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		
		// Only a saved number of exactly 11 characters is prefilled, split into groups, e.g.
		// 13812345678 becomes "138 1234 5678", and its clear icon is shown at once since no text
		// change event reports it.
		if(SharedPrefUtil.getPhone().length() == 11){
			et_phone.setText(SharedPrefUtil.getPhone().substring(0, 3)+ " " +SharedPrefUtil.getPhone().substring(3, 7) + " " +SharedPrefUtil.getPhone().substring(7, 11));
			img_cleanPhone.setVisibility(View.VISIBLE);
		}		
		
		view_phone_line = findViewById(R.id.view_phone_line);
		view_pwd_line = findViewById( R.id.view_pwd_line );
	}
	
	private void initEvent() {	
		img_cleanPhone.setOnClickListener(this);
		img_cleanPwd.setOnClickListener(this);
		img_seePwd.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		ll_goback.setOnClickListener(this);
		
		// This touch listener is replaced by the one set on the same field at the end of
		// initEvent, since a view holds a single touch listener.
		et_phone.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				changeScrollView();	
				return false;
			}
		});
		et_pwd.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		
		// Colours the underline under the focused field red and returns it to the line colour when
		// focus leaves.
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			         if (hasFocus) { 
			         view_phone_line .setBackgroundResource(R.color.tv_color_red);
			         } else { 
			        	 view_phone_line.setBackgroundResource(R.color.tv_line);
			         } 				
			}
		});
		
		et_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			         if (hasFocus) { 
			        	 view_pwd_line .setBackgroundResource(R.color.tv_color_red);
			         } else { 
			        	 view_pwd_line.setBackgroundResource(R.color.tv_line);
			         } 				
			}
		});
		
		et_phone.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false lets the delete key still reach the field; only the flag is
				// recorded, and the watcher reads it on the resulting change.
				if(keyCode == KeyEvent.KEYCODE_DEL){
					isDelete = true;
				}
				return false;
			}
		});
		
		et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Insert path: at length 4, e.g. "1381", a space goes before the last character
                // giving "138 1" with the cursor at 5; at length 9, "138 12345" becomes "138 1234
                // 5" with the cursor at 10. The nested change from setText has length 5 or 10, so
                // it does not re-enter these branches.
                if (!isDelete) {
                    if (s.length() == 4) {

                        String newText = s.subSequence(0, s.length() - 1)
                                + " " + s.subSequence(s.length() - 1, s.length());
                        et_phone.setText(newText);
                        et_phone.setSelection(5);
                    }
                    if (s.length() == 9) {

                        String newText = s.subSequence(0, s.length() - 1)
                                + " " + s.subSequence(s.length() - 1, s.length());
                        et_phone.setText(newText);
                        et_phone.setSelection(10);
                    }
                    if (s.toString().replace(" ", "").length() == 11) {
                        //这个时候已经输入了正常的11位号码数字
                    }
                    // Handles pasted or overlong input: spaces are stripped, the first 11 digits
                    // are kept and regrouped, and the cursor goes to 13, the end of "xxx xxxx
                    // xxxx"; the nested change then has exactly 11 digits and is left alone.
                    if (s.toString().replace(" ", "").length() > 11) {
                    	String digits = s.toString().replace(" ", "").substring(0, 11);
                    	et_phone.setText(digits.substring(0, 3) + " " + digits.substring(3, 7) + " " + digits.substring(7, 11));
                    	et_phone.setSelection(13);
                    }

                } else {
                    // Delete path: when a deletion leaves a trailing separator, e.g. "138 1"
                    // becomes "138 " (length 4), trimming drops the space and the cursor moves to
                    // 3; likewise length 9 trims to 8. The flag is cleared afterwards, so only one
                    // change per key press is treated as a deletion.
                    if (s.length() == 4) {
                        String newText = s.toString().trim();
                        et_phone.setText(newText);
                        et_phone.setSelection(3);
                    }
                    if (s.length() == 9) {
                        String newText = s.toString().trim();
                        et_phone.setText(newText);
                        et_phone.setSelection(8);
                    }
                    isDelete = false;
                }

                if(TextUtils.isEmpty(et_phone.getText().toString())){
        			img_cleanPhone.setVisibility(View.INVISIBLE);
        		}else{
        			img_cleanPhone.setVisibility(View.VISIBLE);
        		}
                
                // The button gets the login_btn05 background only with 11 digits after spaces are
                // removed and a non-blank password; this check is repeated in the password watcher
                // so either field's edits update it.
                if(et_phone.getText().toString().replace(" ", "").length() == 11 && 
                		!TextUtils.isEmpty(et_pwd.getText().toString().trim()) ){
            		btn_login .setBackgroundResource(R.drawable.login_btn05);
            	}else{
            		btn_login .setBackgroundResource(R.drawable.login_btn04);
            	}
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
		
		et_pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				if(TextUtils.isEmpty(et_pwd.getText().toString().trim())){
        			img_cleanPwd.setVisibility(View.INVISIBLE);
        		}else{
        			img_cleanPwd.setVisibility(View.VISIBLE);
        		}
				
				if(et_phone.getText().toString().replace(" ", "").length() == 11 && 
                		!TextUtils.isEmpty(et_pwd.getText().toString().trim()) ){
            		btn_login .setBackgroundResource(R.drawable.login_btn05);
            	}else{
            		btn_login .setBackgroundResource(R.drawable.login_btn04);
            	}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
					
			}
		});
		
		// This listener, registered last, is the one the phone field keeps; it consumes nothing.
		et_phone.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
	}
	
	/**
	 * Posts to the handler of the thread that creates it, the UI thread here, and scrolls 100 ms
	 * later to a y equal to the ScrollView's own height, which ScrollView clamps to its content
	 * range.
	 */
	private void changeScrollView() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				scrollview.scrollTo(0, scrollview.getHeight());
			}
		}, 100L);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_goback:
			finish();
			break;
		case R.id.img_seePwd:
			if(seePwd){
				// Swapping the transformation method resets the selection, so the cursor is moved
				// back to the end of the trimmed text in both branches.
				img_seePwd.setImageDrawable(getResources().getDrawable(R.drawable.show02));
				et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				seePwd = false;				
				et_pwd.setSelection(et_pwd.getText().toString().trim().length());
			}else{
				img_seePwd.setImageDrawable(getResources().getDrawable(R.drawable.hidden02));
				et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				seePwd = true;
				et_pwd.setSelection(et_pwd.getText().toString().trim().length());
			}
			
			break;
		case R.id.img_cleanPhone:
			et_phone.setText("");	
			break;
		case R.id.img_cleanPwd:
			et_pwd.setText("");
			break;
		case R.id.btn_login:
			// On the first login only, a default short-key string is stored and the flag cleared
			// before logging in; every other press calls login directly.
			if(SharedPrefUtil.getFirstLogin()){
				 SharedPrefUtil.setShortKey("0#1#2#3#4#5");
				SharedPrefUtil.setFirstLogin(false);
				login();//调用登录
			}else
				login();//调用登录
			break;
		
		default:
			break;
		}		
	}
	

	/**
	 * Filled from the result id only in the branch that goes on to the chat login.
	 */
	String userID = "";
	/**
	 * openid keeps its last value between calls; an oauth_type other than the three handled leaves
	 * it unchanged.
	 */
	private String oauth_type="",openid="";
	private void login() {
		// Spaces from the 3-4-4 grouping are removed, so "138 1234 5678" is sent as 13812345678;
		// only emptiness is checked here, not length.
		final String phone = et_phone.getText().toString().trim().replace(" ", "");
		final String pwd = et_pwd.getText().toString().trim();	
		
		if(TextUtils.isEmpty(phone)){
			toast("请输入手机号");
			return;
		}else if(TextUtils.isEmpty(pwd)){
			toast("请输入密码");
			return;
		}
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://svc.example/apis/user/login";		
		params.put("username", phone);
		params.put("password", pwd);
	
		if(StringUtils.notBlank(oauth_type)){
			params.put("oauth_type",oauth_type);
			if(oauth_type.equals("weixin")){
			openid=SharedPrefUtil.getWxuid();}
			else if(oauth_type.equals("weibo")){
				openid=SharedPrefUtil.getWbuid();}
			else if(oauth_type.equals("qq")){
				openid=SharedPrefUtil.getqquid();}
		}
		if(StringUtils.notBlank(openid)){
			params.put("openid", openid);}
		// The dialog is kept in a field so the response callbacks can dismiss it.
		dlg=ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					
					// Phone, password and user id are saved before the status is read, so they are
					// stored for every successful reply regardless of branch.
					if(JsonUtil.isSuccess(obj)){	
						SharedPrefUtil.setPhone(phone);
						SharedPrefUtil.setPwd(pwd);
						JSONObject o=new JSONObject(obj.getString("result"));
						SharedPrefUtil.setUserID(o.getString("id"));
						// Status "1" opens WaitJoinTeamActivity with the company and user names;
						// status "5" first stores the id, name and head picture, then opens
						// MainActivity02 with type "2", the id, name and phone. Neither branch
						// finishes this screen.
						if ("1".equals(o.getString("status"))) {
						        dlg.dismiss();	
						        
						        Intent intent=new Intent();
						        intent.putExtra("compName", o.getString("companyname"));
						        intent.putExtra("name",o.getString("name"));
						        intent.setClass(BindActivity.this, WaitJoinTeamActivity.class);	
						        startActivity(intent);
						}else if ("5".equals(o.getString("status"))) {
						        dlg.dismiss();	
						        SharedPrefUtil.setUserID(o.getString("id"));
								SharedPrefUtil.setUserName(o.getString("name"));
								// replace removes every "null" substring, so a head_pic of "null"
								// stores just the fixed host prefix, and the unprefixed copy
								// becomes empty.
								SharedPrefUtil.setHeadPic("http://svc.example/"+o.getString("head_pic").replace("null", ""));
								SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
						        Intent intent=new Intent();	
						        intent.putExtra("type", "2");
						        intent.putExtra("userID", o.getString("id"));
						        intent.putExtra("userName",o.getString("name"));
						        intent.putExtra("phone", phone);			        
						        intent.setClass(BindActivity.this, MainActivity02.class);	
						        startActivity(intent);
						}else{
						// For any other status, the chat server login runs asynchronously with the
						// space-free phone and a fixed password, and without waiting for it the
						// profile is saved and the main screen started.
						userID=new JSONObject(obj.getString("result")).getString("id");
						//环信
						EMChatManager.getInstance().login(et_phone.getText().toString().trim().replace(" ", ""), "111111", new EMCallBack() {		        
							@Override
							public void onSuccess() {
								BaseApplication.getInstance().setUserName(et_phone.getText().toString().trim());
								BaseApplication.getInstance().setPassword("111111");
	
								Log.d("main", "---------登陆聊天服务器成功！");
	
								// If loading groups, conversations or contacts throws, the chat
								// session is logged out on the UI thread and the method returns,
								// so the nickname update below is skipped.
								try {
									EMGroupManager.getInstance().loadAllGroups();
									EMChatManager.getInstance().loadAllConversations();
									initializeContacts();									
								} catch(Exception e){
									e.printStackTrace();
									Log.d("main", "---------登陆聊天服务器失败！");
									runOnUiThread(new Runnable() {			
										@Override
										public void run() {
											DemoHXSDKHelper.getInstance().logout(true,null);											
										}
									});
									return;
								}
								
								// 更新当前用户nickname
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
								runOnUiThread(new Runnable() {
	
									@Override
									public void run() {
									}
								});
							}
						});							
						//进主界面
						doShared(obj);
						
						ActivityUtil.startActivity(BindActivity.this, MainActivity.class);
						finish();	}
					}else{
						
						dlg.dismiss();	JsonUtil.toastWrongMsg(BindActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
					dlg.dismiss();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Called for transport errors and non-2xx replies; the dialog is dismissed and a
				// network hint is shown.
				dlg.dismiss();	
				toast("请检查网络");
			}
		});
	}
	
	 /**
     * 初始化联系人
     */
    private void initializeContacts() {
        // The map starts and stays empty, so the in-memory contact list given to the helper and
        // the list passed to saveContactList are both empty.
        Map<String, User> userlist = new HashMap<String, User>();

        // 存入内存
        ((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
        // 存入db
        UserDao dao = new UserDao(this);
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);
    }
	
	/**
	 * Parses result again from the raw reply and stores the profile fields; getString throws for
	 * any absent key, which stops the remaining writes and, through the caller's catch, also stops
	 * the main screen from opening. The logged-in flag is set first, so it can be set even when a
	 * later key is missing.
	 */
	private void doShared(JSONObject obj) throws Exception{
		JSONObject o=new JSONObject(obj.getString("result"));
		SharedPrefUtil.setLogined(true);
		SharedPrefUtil.setHeadPic("http://svc.example/"+o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setUserID(o.getString("id"));
		SharedPrefUtil.setUserName(o.getString("name"));
		// Saved from the field with spaces removed, matching the number sent in the request.
		SharedPrefUtil.setPhone(et_phone.getText().toString().trim().replace(" ", ""));
		SharedPrefUtil.setAdmin(o.getString("is_admin"));
		SharedPrefUtil.setCompID(o.getString("company_id"));
		SharedPrefUtil.setCompName(o.getString("companyname"));
		SharedPrefUtil.setMood(o.getString("work_status"));	
		SharedPrefUtil.setInviteCode(o.getString("invitecode"));
		SharedPrefUtil.setCompStatus(o.getString("company_status"));
	}

    /**
     * A plain holder of string fields with no behaviour of its own.
     */
    public static class Item {
     	public String id;
     	public String name;
     	public String img;
     	public String sex;
     	public String company;
     	public String flag;
     	public String valid;
     	public String keyid;
     	public String typ;
     	public String letter;
     }
    
}
