/*
 * Shows one company customer's details fetched from the server for the id passed in the Intent,
 * and offers a title-bar menu whose entries depend on a role flag returned with that data.
 * onCreate binds the views and then calls LoadData, whose success callback hands the JSON to
 * setData; setData fills the text views and keeps the level, sex, VIP flag, role flag and contact
 * id in fields. showPopupWindow reads that role flag to show or hide menu entries, and routes each
 * entry to another screen, to a confirm dialog, or to a network call through deleteData or
 * AddComCantacts. onActivityResult closes the screen after a transfer (request 300) and reloads
 * after an edit (request 400), and both back paths report RESULT_OK to the caller.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyCustromerDetailDataActivity extends BaseActivity implements View.OnClickListener{
	private LinearLayout ly_goback;
	private TextView title;
	private LinearLayout ly_right;
	private ImageView img_right;
	private TextView et_com_name;
	private TextView tv_vip;
	private TextView tv_level;
	private TextView tv_com_hangye;
	private TextView et_net_station;
	private TextView tv_com_city;
	private TextView et_address_detail;
	private TextView tv_sex;
	private TextView et_name;
	private TextView et_mobile;
	private TextView et_tel_num;
	private TextView et_postion;
	private TextView et_e_mail;
	private TextView et_qq_num;
	private TextView et_weichat;
	private TextView tv_source;
	private TextView et_com_comment;
	
	/**
	 * Read from the "customer_id" extra in onCreate and sent as "custorm_id" in every request this
	 * screen makes; it is null if the extra was not supplied.
	 */
	String customer_id = "";
	/**
	 * Raw codes copied from the last response in setData; the views show labels derived from them,
	 * not these values.
	 */
	private String sexId = "", isVipId = "", levelId = "";
	/**
	 * Holds "contanct_id" from the last successful load; it stays empty until setData has run, and
	 * dialogAdd passes it to AddComCantacts.
	 */
	String itemId = "";
	/**
	 * Role flag from "is_fuzeren": "1" shows the transfer and delete menu entries, "2" hides them,
	 * and "3" hides the whole menu button in setData.
	 */
	private String  isFzr = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_custromer_data_detail);
		
		// Read before LoadData so that the request carries the id.
		customer_id = this.getIntent().getStringExtra("customer_id");
		initView();
		
		// Must follow initView, because the response callback writes into the views that initView
		// looks up.
		LoadData();
	}
	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("公司客户详情");
		ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);
		
		et_com_name = (TextView) findViewById(R.id.et_com_name);
		tv_vip = (TextView) findViewById(R.id.tv_vip);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_com_hangye = (TextView) findViewById(R.id.tv_com_hangye);
		et_net_station = (TextView) findViewById(R.id.et_net_station);
		tv_com_city = (TextView) findViewById(R.id.tv_com_city);
		et_address_detail = (TextView) findViewById(R.id.et_address_detail);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		et_name = (TextView) findViewById(R.id.et_name);
		et_mobile = (TextView) findViewById(R.id.et_mobile);
		et_tel_num = (TextView) findViewById(R.id.et_tel_num);
		et_postion = (TextView) findViewById(R.id.et_postion);
		et_e_mail = (TextView) findViewById(R.id.et_e_mail);
		et_qq_num = (TextView) findViewById(R.id.et_qq_num);
		et_weichat = (TextView) findViewById(R.id.et_weichat);
		tv_source = (TextView) findViewById(R.id.tv_source);
		et_com_comment = (TextView) findViewById(R.id.et_com_comment);
		ly_goback.setOnClickListener(this);
		ly_right.setOnClickListener(this);
	}
	/**
	 * Also called again from onActivityResult after an edit, so a second response simply
	 * overwrites the views and fields in place.
	 */
	public void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The 5000 ms timeout applies only to this client; deleteData and AddComCantacts create
		// their own clients and keep the library default.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-backend.example/apis/crm/customer/company-detail01";
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				
				try {
					// The body is decoded with the platform default charset before parsing.
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// 客户信息
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg( CompanyCustromerDetailDataActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				try {
					// When no body arrives, the String constructor throws and the catch below
					// absorbs it, so a failed load leaves the screen unchanged.
					new JSONObject(new String(responseBody)).getString("message");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * "result" is read as a string and parsed again; for a nested object, getString returns its
	 * JSON text, so both a nested object and an encoded string work. Each getString throws if its
	 * key is absent, which ends the fill at that point.
	 */
	private void setData(JSONObject obj) throws JSONException {
		JSONObject result = new JSONObject(obj.getString("result"));
		
		et_com_name.setText(result.getString("company_name"));
		// A JSON null comes back from getString as the text "null", so {"website":null} and
		// {"website":""} both skip the update and leave the view as it was.
		if("".equals(result.getString("website"))||"null".equals(result.getString("website"))){
			
		}else{
			et_net_station.setText(result.getString("website"));
		}
		
		et_address_detail.setText(result.getString("company_address"));
		et_name.setText(result.getString("username"));
		et_mobile.setText(result.getString("mobile"));
		
		// Same empty or "null" check as for the website, applied to the landline number.
		if("".equals(result.getString("landline_num"))||"null".equals(result.getString("landline_num"))){
			
		}else{
			et_tel_num.setText(result.getString("landline_num"));
		}
		et_postion.setText(result.getString("position"));
		et_e_mail.setText(result.getString("email"));
		et_qq_num.setText(result.getString("qq"));
		et_weichat.setText(result.getString("weixin"));
		et_com_comment.setText(result.getString("remark"));
		tv_com_city.setText(result.getString("address_name"));
		tv_com_hangye.setText(result.getString("industry"));
		
		levelId = result.getString("level");
		// Only "A", "B" and "C" map to labels; any other level leaves tv_level untouched.
		if("A".equals(levelId)){
			tv_level.setText("A(重要客户)");
		}else if("B".equals(levelId)){
			tv_level.setText("B(普通客户)");
		}else if("C".equals(levelId)){
			tv_level.setText("C(潜在客户)");
		}
		isFzr = result.getString("is_fuzeren");
		// Values "1" and "2" show the menu button and "3" hides it; any other value keeps its
		// current visibility, which after a reload is whatever the previous response set.
		if("1".equals(result.getString("is_fuzeren"))){
			ly_right.setVisibility(View.VISIBLE);
		}else if("2".equals(result.getString("is_fuzeren"))){
			ly_right.setVisibility(View.VISIBLE);
		}else if("3".equals(result.getString("is_fuzeren"))){
			ly_right.setVisibility(View.GONE);
		}
		
		itemId = result.getString("contanct_id");
		sexId = result.getString("sex");
		// Only "1" selects the first label; every other value, including an empty one, gets the
		// second.
		if("1".equals(sexId)){
			tv_sex.setText("男");
		}else{
			tv_sex.setText("女");
		}
		tv_source.setText(result.getString("source"));
		isVipId = result.getString("is_vip");
		// Only "1" counts as VIP; any other value shows the negative label.
		if("1".equals(isVipId)){
			tv_vip.setText("是");
		}else{
			tv_vip.setText("否");
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			// The title-bar back button reports RESULT_OK exactly as the hardware back key does in
			// onKeyDown.
			setResult(RESULT_OK);
			finish();
			break;
			
		case R.id.titlebar_right_ll:
			// The title-bar container is passed in as the anchor that the popup drops down from.
			showPopupWindow(v);
			break;
		}
	}
	/**
	 * Builds a new PopupWindow on every tap; the focusable argument (true) lets it take focus, so
	 * it receives the back key.
	 */
	private void showPopupWindow(View v) {
		// 一个自定义的布局，作为显示的内容
		  View contentView = LayoutInflater.from(this).inflate(R.layout.pop_cus, null);
		  Intent intent = new Intent();
		  
		  
		  final PopupWindow popupWindow = new PopupWindow(contentView, 
		          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		  TextView tv_zr_cus = (TextView) contentView.findViewById(R.id.tv_zr_cus);
		  TextView tv_edit_cus = (TextView) contentView.findViewById(R.id.tv_edit_cus);
		  TextView tv_del_cus = (TextView) contentView.findViewById(R.id.tv_del_cus);
		  TextView tv_add_cus = (TextView) contentView.findViewById(R.id.tv_add_cus);
		  View v_01 = (View) contentView.findViewById(R.id.v_01); 
		  View v_02 = (View) contentView.findViewById(R.id.v_02); 
		  // For any flag other than "1" or "2", the entries keep the visibility set in the pop_cus
		  // layout.
		  if("1".equals(isFzr)){
			  tv_zr_cus.setVisibility(View.VISIBLE);
			  v_01.setVisibility(View.VISIBLE);
			  tv_del_cus.setVisibility(View.VISIBLE);
			  v_02.setVisibility(View.VISIBLE);
		  }else if("2".equals(isFzr)){
			  tv_zr_cus.setVisibility(View.GONE);
			  v_01.setVisibility(View.GONE);
			  tv_del_cus.setVisibility(View.GONE);
			  v_02.setVisibility(View.GONE);
		  }
		  
		 
		  // The transfer entry uses request code 300 and puts the id under "custorm_id", a
		  // different key from the one this screen reads; an OK result from that screen closes
		  // this one.
		  tv_zr_cus.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
		   Intent intent = new Intent();
		   intent.putExtra("custorm_id", customer_id);
		   intent.setClass(CompanyCustromerDetailDataActivity.this, CompanyEmployeeActivity.class);
		   startActivityForResult(intent, 300);
		 
		    popupWindow.dismiss();
		   
		   }
		  });
		  // The edit entry uses request code 400 and the "customer_id" key; an OK result makes
		  // onActivityResult reload the details.
		  tv_edit_cus.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
		   
		    Intent intent = new Intent();
		    intent.putExtra("customer_id", customer_id);
		    intent.setClass(CompanyCustromerDetailDataActivity.this, UpdataCompanyCustomerActivity.class);
		    startActivityForResult(intent, 400);
		   
		    
		    popupWindow.dismiss();
		   
		   }
		  });
		  tv_del_cus.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
		   dialogDelete();
		    
		    popupWindow.dismiss();
		   
		   }
		  });
		  tv_add_cus.setOnClickListener(new View.OnClickListener() {
		   @Override
		   public void onClick(View v) {
		   dialogAdd();
		   
		    popupWindow.dismiss();
		   
		   }
		  });
		  
		  
		  popupWindow.setTouchable(true);
		  popupWindow.setTouchInterceptor(new View.OnTouchListener() {
		       
		      @Override
		      public boolean onTouch(View v, MotionEvent event) {
		       
		          return false;
		          // 这里如果返回true的话，touch事件将被拦截
		          // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
		      }
		  });   

		  /**
		   * 如果不设置PopupWindow的背景，
		   * 无论是点击外部区域还是Back键都无法dismiss弹框
		   */
		  popupWindow
		  .setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		  //设置好参数之后再show
		  popupWindow.showAsDropDown(v,-130,10);
	}
	/**
	 * Shows a confirm dialog built from the dialog_del layout, which dialogAdd reuses with a
	 * different title; the left button only cancels and the right one runs deleteData.
	 */
	private void dialogDelete() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);

		tv_title.setText("确定删除？");
		

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);// 设置参数
		dialog.show();// 显示
		tv_left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.cancel();	
					}
				});
		tv_right.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// deleteData only starts the request, so this dialog closes at once while
						// the progress dialog covers the wait.
						deleteData();
						dialog.cancel();
						
					}
				});

	}
	private void deleteData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		
		String url = "http://app.crm-backend.example/apis/crm/customer/delete-custorm";
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		
		// Dismissed first in both callbacks, so it closes even when parsing the body then throws.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg( CompanyCustromerDetailDataActivity.this, obj);
						// The server's message is shown and the screen closes through
						// ActivityUtil, because the customer it displays no longer exists.
						ActivityUtil.finish(CompanyCustromerDetailDataActivity.this);
					} else {
						JsonUtil.toastWrongMsg( CompanyCustromerDetailDataActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					String msg = new JSONObject(new String(responseBody)).getString("message");
					// A failure is toasted only if the body parses and has "message"; otherwise
					// the catch swallows it after the progress dialog is gone.
					CompanyCustromerDetailDataActivity.this. toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Same confirm pattern as dialogDelete, but its right button sends the contact id from the
	 * last load to AddComCantacts.
	 */
	private void dialogAdd() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);

		tv_title.setText("是否加入通讯录?");
		

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);// 设置参数
		dialog.show();// 显示
		tv_left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.cancel();	
					}
				});
		tv_right.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AddComCantacts(itemId);
						dialog.cancel();
						
					}
				});

	}
	/**
	 * The parameter shadows the field of the same name; the value sent is the one dialogAdd passed
	 * in, together with a fixed "type" of "1".
	 */
	private void AddComCantacts(String itemId) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		
		String url = "http://app.crm-backend.example/apis/crm/customer/transform-custorm";
		params.put("contanct_id", itemId);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", customer_id);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("type", "1");
		
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Both branches show the server's message, and the screen stays open whatever
					// the outcome.
					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg( CompanyCustromerDetailDataActivity.this, obj);
					} else {
						JsonUtil.toastWrongMsg( CompanyCustromerDetailDataActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					new JSONObject(new String(responseBody)).getString("message");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens return something other than RESULT_OK and leave this
		// screen as it is.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 300:
				// After a transfer, the caller is told RESULT_OK and this screen closes.
				setResult(RESULT_OK);		
				ActivityUtil.finish(CompanyCustromerDetailDataActivity.this);
				break;
			case 400:
				LoadData();		
				break;
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 // Only the first back-key event is handled here; repeats from a held key, and every other
		 // key, go to the superclass.
		 if (keyCode == KeyEvent.KEYCODE_BACK
	                && event.getRepeatCount() == 0) {
			 setResult(RESULT_OK);
	            finish();
	            return true;
	        } else
	            return super.onKeyDown(keyCode, event);
	}
}
