/*
 * Builds and submits a new company customer together with its first contact person. Simple fields
 * are typed in, while industry, city, source and detailed address come from other activities
 * started for a result and are stored in fields by onActivityResult. Level, sex and the
 * key-customer flag are chosen in place through a dialog or image toggles. The "完成" title-bar text
 * validates with checkParam and then posts everything in submitData. On success the result is set
 * to RESULT_OK before closing, and back navigation asks for confirmation first.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.CompAddressActivity02;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.activity.my.IndustryActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddCompanyCustromActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ly_goback;

	private TextView title;
	private TextView titlebar_right_txt;
	private EditText et_com_name;
	private EditText et_net_station;
	private EditText et_address_detail;
	private EditText et_name;
	private EditText et_mobile;
	private EditText et_tel_num;
	private EditText et_postion;
	private EditText et_e_mail;
	private EditText et_qq_num;
	private EditText et_weichat;
	private EditText et_pinc;
	private EditText et_com_comment;
	private TextView tv_level;
	private TextView tv_com_hangye;
	private TextView tv_com_city;
	private TextView tv_source;
	private ImageView img_switch_btn_isvip; // 是否重点
	private ImageView img_switch_btn_sex; // 性别
	private LinearLayout ly_address;

	/**
	 * Kept in step with sexStatus: false pairs with "1" and true pairs with "2", and only the sex
	 * toggle in onClick changes either of them.
	 */
	private String sexId = "1"; // 1.男 2.女
	/**
	 * Kept in step with vipStatus; it starts as "1" with vipStatus false, and each tap on the
	 * toggle flips both.
	 */
	private String isVipId = "1"; // 是否重点
	/**
	 * Matches the "C" label that initView writes into tv_level, so an untouched level posts "C".
	 */
	private String levelId = "C"; // 客户级别(A,B,C)
	private String cityName = "";
	private String cityCode = "";
	private String busId = "";
	private String busName = "";
	private String proviceCode = "";
	String sourceName = "";
	String sourceId = "";
	/**
	 * Filled by the city result as province code + "#" + city code, and posted as address_code; it
	 * stays empty if no city is picked.
	 */
	String addressCode = "";
	String addr = "";
	String username;

	private boolean sexStatus = false;
	private boolean vipStatus = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_custorm_new);
		initView();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("新建公司客户");
		titlebar_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		titlebar_right_txt.setVisibility(View.VISIBLE);
		titlebar_right_txt.setText("完成");

		et_com_name = (EditText) findViewById(R.id.et_com_name);
		et_net_station = (EditText) findViewById(R.id.et_net_station);
		et_address_detail = (EditText) findViewById(R.id.et_address_detail);
		et_name = (EditText) findViewById(R.id.et_name);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_tel_num = (EditText) findViewById(R.id.et_tel_num);
		et_postion = (EditText) findViewById(R.id.et_postion);
		et_e_mail = (EditText) findViewById(R.id.et_e_mail);
		et_qq_num = (EditText) findViewById(R.id.et_qq_num);
		et_weichat = (EditText) findViewById(R.id.et_weichat);
		et_pinc = (EditText) findViewById(R.id.et_pinc);
		et_com_comment = (EditText) findViewById(R.id.et_com_comment);

		et_qq_num.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_tel_num.setInputType(InputType.TYPE_CLASS_NUMBER);

		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_com_hangye = (TextView) findViewById(R.id.tv_com_hangye);
		tv_com_city = (TextView) findViewById(R.id.tv_com_city);
		tv_source = (TextView) findViewById(R.id.tv_source);
		img_switch_btn_isvip = (ImageView) findViewById(R.id.img_switch_btn_isvip);
		img_switch_btn_sex = (ImageView) findViewById(R.id.img_switch_btn_sex);
		ly_address = (LinearLayout) findViewById(R.id.ly_address);

		tv_level.setText("C(潜在客户)");

		tv_level.setOnClickListener(this);
		tv_com_city.setOnClickListener(this);
		tv_source.setOnClickListener(this);
		tv_com_hangye.setOnClickListener(this);
		img_switch_btn_isvip.setOnClickListener(this);
		img_switch_btn_sex.setOnClickListener(this);
		ly_address.setOnClickListener(this);
		titlebar_right_txt.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One intent is reused, and only the picker branches give it a target class before
		// starting it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_level: // 客户 级别
			dialogLevel();
			break;
		case R.id.tv_com_hangye: // 从业界
			intent.setClass(AddCompanyCustromActivity.this,
					IndustryActivity.class);
			// The request codes used here (505, 200, 1001, 501) must match the cases in
			// onActivityResult, or the returned choice is ignored.
			startActivityForResult(intent, 505);
			break;
		case R.id.tv_com_city: // 公司 所在 城市
			intent.setClass(AddCompanyCustromActivity.this,
					ProviceListActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_source: // 客户来源
			intent.setClass(AddCompanyCustromActivity.this,
					CutomerSourceActivity.class);
			startActivityForResult(intent, 1001);
			break;

		case R.id.img_switch_btn_isvip: // 是否是重点团队
			// Trace: on the first tap vipStatus is false, so the icon becomes check_false,
			// vipStatus becomes true and isVipId becomes "0"; a second tap restores check_true and
			// "1".
			if (vipStatus) {
				img_switch_btn_isvip.setImageResource(R.drawable.check_true);
				vipStatus = false;
				isVipId = "1";
			} else {
				img_switch_btn_isvip.setImageResource(R.drawable.check_false);
				vipStatus = true;
				isVipId = "0";
			}
			break;
		case R.id.titlebar_right_Txt:
			if(checkParam()){
				submitData();
			}
			break;
		case R.id.ly_address: // 详细地址
			intent.setClass(AddCompanyCustromActivity.this,
					CompAddressActivity02.class);
			startActivityForResult(intent, 501);
			break;
		case R.id.img_switch_btn_sex: // 性别
			// Trace: on the first tap sexStatus is false, so the icon becomes check_women and
			// sexId becomes "2"; the next tap returns to check_man and "1".
			if (sexStatus) {
				img_switch_btn_sex.setImageResource(R.drawable.check_man);
				sexStatus = false;
				sexId = "1"; // 男
			} else {
				img_switch_btn_sex.setImageResource(R.drawable.check_women);
				sexStatus = true;
				sexId = "2"; // 女
			}
			break;
		case R.id.titlebar_left_ll:
			// Leaving goes through a confirmation dialog instead of finishing at once, so a tap
			// does not throw away typed data.
			dialog();
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked; a branch updates state only when a result intent comes back,
		// and otherwise the earlier choice is kept.
		switch (requestCode) {
		case 200: // 城市 选择
			if (data != null) {
				cityName = data.getExtras().getString("cityname");
				cityCode = data.getExtras().getString("citycode");
				proviceCode = data.getExtras().getString("proviceCode");
				// Example: province "11" and city "1101" give addressCode "11#1101"; cityName is
				// only shown in the UI.
				addressCode = proviceCode + "#" + cityCode;
				tv_com_city.setText(cityName);
			}
			break;
		case 501: // 详细地址选择
			if (data != null) {
				 // The picked address is written into the editable field, and submitData reads
				 // that field, so any later hand edits are what gets posted.
				 addr = data.getExtras().getString("addr");
				System.out.print(addr
						+ "==============================================");
				et_address_detail.setText(addr);
				
				
			}
			break;
		case 505: // 所属业界 选择
			if (data != null) {
				// busId is posted as "industry", while busName is only displayed.
				busId = data.getExtras().getString("id");
				busName = data.getExtras().getString("name");
				tv_com_hangye.setText(busName);
			}
			break;
		case 1001: // 客户来源 选择
			if (data != null) {
				// sourceName is only displayed, while sourceId is posted as "source".
				sourceName = data.getExtras().getString("sourceName");
				sourceId = data.getExtras().getString("sourceId");
				tv_source.setText(sourceName);
			}
			break;
		}
	}

	/*
	 * 选择客户级别
	 */
	private void dialogLevel() {
		View view = View.inflate(this, R.layout.dialog_select_edu01, null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		final TextView view1 = (TextView) view.findViewById(R.id.tv_04);
		final TextView view2 = (TextView) view.findViewById(R.id.tv_05);
		final TextView view3 = (TextView) view.findViewById(R.id.tv_06);

		// These labels are what get copied into tv_level, while the matching letter goes to
		// levelId.
		tv_01.setText("A(重要客户)");
		tv_02.setText("B(普通客户)");
		tv_03.setText("C(潜在客户)");

		final Dialog dialog = new Dialog(AddCompanyCustromActivity.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		// Each option sets its letter and label together and then cancels the dialog, so the shown
		// level and the posted level cannot drift apart.
		tv_01.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				levelId = "A"; 
				tv_level.setText(tv_01.getText().toString().trim());
				dialog.cancel();
			}
		});

		tv_02.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				levelId = "B"; 
				tv_level.setText(tv_02.getText().toString().trim());
				dialog.cancel();
			}
		});
		
		tv_03.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				levelId = "C"; 
				tv_level.setText(tv_03.getText().toString().trim());
                dialog.cancel();				
			}
		});
	}

	private void dialog() {
		// The left button only closes the dialog; the right one finishes the activity and then
		// cancels the dialog.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(AddCompanyCustromActivity.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				dialog.cancel();
			}
		});
    }
		   /**
		    * check Param
		    */
			private boolean checkParam() {
				// Checks run in order (company name, contact name, mobile), and only the first
				// failure is toasted; here the mobile must only be non-empty, with no format rule.
				boolean b = false;
				String mobile = et_mobile.getText().toString().trim();
				String username = et_name.getText().toString().trim();
				String companyName = et_com_name.getText().toString().trim();
				if(TextUtils.isEmpty(companyName)){
					toast("请输入客户公司名称");
				}else if(TextUtils.isEmpty(username)){
					toast("请输入客户姓名");
				}else if(TextUtils.isEmpty(mobile)){
					toast("请输入手机号");
				}else{
					b = true;
				}
				return b;
			}

			private void submitData() {
				// All text fields are trimmed at send time, and optional ones are posted as empty
				// strings when left blank.
				String company_name = et_com_name.getText().toString().trim();
				String www = et_net_station.getText().toString().trim();
				String company_address = et_address_detail.getText().toString().trim();
				String username = et_name.getText().toString().trim();
				String mobile = et_mobile.getText().toString().trim();
				String landline_num = et_tel_num.getText().toString().trim();
				String position = et_postion.getText().toString().trim();
				String qq = et_qq_num.getText().toString().trim();
				String weixin = et_weichat.getText().toString().trim();
				String email = et_e_mail.getText().toString().trim();
				String contact_rate = et_pinc.getText().toString().trim();
				String remark = et_com_comment.getText().toString().trim();

				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				String url = "https://crm-api.example/apis/crm/customer/add-company-customer";
				params.put("user_id", SharedPrefUtil.getUserID());
				params.put("company_id", SharedPrefUtil.getCompID());
				params.put("company_name", company_name);
				params.put("level", levelId);
				params.put("industry", busId);
				params.put("website", www);
				params.put("address_code", addressCode);
				params.put("company_address", company_address);
				params.put("username", username);
				params.put("sex", sexId);
				params.put("mobile", mobile);
				// The second mobile is always posted empty, and status is always posted as "1".
				params.put("mobile1", "");
				params.put("landline_num", landline_num);
				params.put("position", position);
				params.put("qq", qq);
				params.put("weixin", weixin);
				params.put("email", email);
				params.put("contact_rate", contact_rate);
				params.put("source", sourceId);// 客户来源
				params.put("status", "1"); // 客户状态
				params.put("remark", remark); // 备注
				params.put("is_vip", isVipId); // 是否重点

				// Dismissed first in both callbacks, so it closes even if the response cannot be
				// parsed.
				final ProgressDialog dlg = ProgressDialog.show(
						AddCompanyCustromActivity.this, "", "请稍等");
				client.post(url, params, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] data) {
						dlg.dismiss();
						try {
							JSONObject obj = new JSONObject(new String(data));
							if (JsonUtil.isSuccess(obj)) {
								// RESULT_OK is set before finishing, so an activity that started
								// this one for a result receives it; on an error flag the server's
								// message is toasted and the form stays open.
								setResult(RESULT_OK);
								ActivityUtil.finish(AddCompanyCustromActivity.this);
							} else {
								JsonUtil.toastWrongMsg(AddCompanyCustromActivity.this,
										obj);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						dlg.dismiss();
						try {
							// A null or non-JSON failure body, or one without "message", throws,
							// and the exception is caught and printed with no toast.
							JSONObject obj = new JSONObject(new String(arg2));
							String msg = obj.getString("message");
							toast(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
}
