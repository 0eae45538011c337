/*
 * Lets the user add a contact person to an existing customer, whose id comes in through the
 * launching intent. initView wires the title bar, the input fields and the sex picker to onClick.
 * Pressing the right title-bar text runs checkParam and, only if it passes, getCustomer, which
 * posts the form asynchronously. On a success response the activity closes, and otherwise the
 * server's message is toasted. mSex is the only state shared between the sex dialog and the
 * request.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import org.json.JSONObject;

/**新建联系人
 * 
 *
 */
public class AddCantactsActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout ll_left_back;
	private TextView title;
	private TextView tv_rifht_txt;
	private TextView tv_sex;
	private EditText et_name;
	private EditText et_postion;
	private EditText et_phone;
	private EditText et_qq;
	private EditText et_weichat;
	private EditText et_mail_;
	private EditText et_pinc;
	/**
	 * Stays empty until the sex dialog stores "1" or "2", so a contact saved without opening the
	 * dialog posts an empty sex value.
	 */
	String mSex = "";
	String customer_id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_contacts);
		// Replaces the empty default with the intent extra; if the extra is missing this becomes
		// null, and that value is what gets posted as "custorm_id".
		customer_id = getIntent().getStringExtra("customer_id");
		initView();
	}
	
	
	private void initView() {
		ll_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_left_back.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("添加联系人");
		tv_rifht_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_rifht_txt.setVisibility(View.VISIBLE);
		
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		et_name = (EditText) findViewById(R.id.et_user_name);
		et_postion = (EditText) findViewById(R.id.et_postion);
		et_phone = (EditText) findViewById(R.id.et_mobile);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_weichat = (EditText) findViewById(R.id.et_weichat);
		et_mail_ = (EditText) findViewById(R.id.et_mail);
		et_pinc = (EditText) findViewById(R.id.et_pinc);
		findViewById(R.id.ll_allPerson).setVisibility(View.GONE);
		
		
		tv_sex.setOnClickListener(this);
		tv_rifht_txt.setOnClickListener(this);
		ll_left_back.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_sex:
			dialogSex();
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(AddCantactsActivity.this);
			break;
		case R.id.titlebar_right_Txt:
			// checkParam shows its own toast for the first rule that fails, so nothing more is
			// needed here on failure.
			if(checkParam()){
				getCustomer();
			}
			break;
		}
		
	}
	
	
	
	private void dialogSex() {
		// Each option records its code in mSex, copies its own label into tv_sex and cancels the
		// dialog, so the visible text and the posted code always change together.
		View view = View.inflate(this, R.layout.dialog_select_sex, null);
		final TextView tv_man = (TextView) view.findViewById(R.id.tv_man);
		final TextView tv_women = (TextView) view.findViewById(R.id.tv_women);
		final Dialog dialog = new Dialog(AddCantactsActivity.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		tv_man.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSex = "1";
				tv_sex.setText(tv_man.getText().toString().trim());
				dialog.cancel();
			}
		});
		
		tv_women.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mSex = "2";
				tv_sex.setText(tv_women.getText().toString().trim());
				dialog.cancel();
			}
		});
		
	}
	
	
	private boolean checkParam(){
		// Rules are checked in order (name, phone present, phone format), and only the first
		// failure is toasted; b stays false unless all pass.
		boolean b = false;
		if(TextUtils.isEmpty(et_name.getText().toString().trim())){
			toast("姓名不能为空");
		}else if(TextUtils.isEmpty(et_phone.getText().toString().trim())){
			toast("手机号不能为空");
		}else if(!et_phone.getText().toString().trim().matches("^[1][3456789][0-9]{9}$")){
			toast("请输入正确的手机号");
		}else{
			b = true;
		}
		return b;
		
	}
	
	private void getCustomer(){
		// Every field is trimmed, and the optional ones may be sent as empty strings; user and
		// company ids are read from SharedPrefUtil at send time.
		String username =et_name.getText().toString().trim();
		String mobile = et_phone.getText().toString().trim();
		String position = et_postion.getText().toString().trim();
		String qq = et_qq.getText().toString().trim();
		String weixin = et_weichat.getText().toString().trim();
		String email = et_mail_.getText().toString().trim();
		String contact_rate = et_pinc.getText().toString().trim();
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://crm-api.example/apis/crm/customer/add-company-contanct";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", customer_id);
		params.put("username", username);
		params.put("sex", mSex);
		params.put("mobile", mobile);
		params.put("position", position);
		params.put("qq", qq);
		params.put("weixin", weixin);
		params.put("email", email);
		params.put("contact_rate", contact_rate);
		// Shown before the post and dismissed first in both callbacks, so it closes even when
		// parsing the body then throws.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] data) {
				dlg.dismiss();
				try{
					JSONObject obj = new JSONObject(new String(data));
					// On a success flag the server message is shown and the screen closes;
					// otherwise the message is shown and the form stays open for correction.
					if(JsonUtil.isSuccess(obj)){
						JsonUtil.toastWrongMsg(AddCantactsActivity.this, obj);
						ActivityUtil.finish(AddCantactsActivity.this);
					}else{
						JsonUtil.toastWrongMsg(AddCantactsActivity.this, obj);	
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				try{
					// If the failure body is null or is not JSON with a "message" key, the
					// exception is caught and only printed, so the user sees no toast.
					JSONObject obj = new JSONObject(new String(arg2));
					String msg = obj.getString("message");
					toast(msg);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
		
	}
	
}
