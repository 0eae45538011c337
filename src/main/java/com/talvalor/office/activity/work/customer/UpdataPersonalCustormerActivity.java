/*
 * Lets the user edit an existing personal customer. onCreate takes the customer id from the
 * launching intent, initView binds the form, and LoadData fetches the record, which setData writes
 * into the fields and selection state. Clicks toggle sex and VIP in place, open dialogs for level,
 * status type and leaving, or start picker screens whose results return through onActivityResult
 * under request codes 200, 501 and 1001. The shared id fields (typeId, levelId, sexId, isVipId,
 * addressCode, sourceId) are what submit posts after checkParam passes; on success, RESULT_OK goes
 * back to the caller.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.CompAddressActivity02;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.adapter.CustomerTypeAdapter;
import com.talvalor.office.adapter.CustomerTypeAdapter.OnRangeClickListener;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 修改个人客户
 *
 */
public class UpdataPersonalCustormerActivity extends BaseActivity implements OnClickListener {

	private LinearLayout ly_goback;
	private TextView title,tv_level;
	private EditText et_name;//姓名
	private EditText et_mobile;//手机
	private EditText et_tel;//固定电话
	private EditText et_e_mail;//电子邮箱
	private EditText et_qq_num;//QQ号
	private EditText et_weichat;//微信
	private EditText et_com_name;//公司名称
	private EditText et_position;//所在职位
	private EditText et_webset;//公司网址
	private EditText et_address;//公司地址
	private EditText et_pinc;//联系频率
	private EditText et_comment;//备注
	private TextView mTv_custome_type;
	private TextView titlebar_right_txt;//完成
	private TextView tv_city;//地区
	private TextView tv_source;//来源
	private ImageView img_switch_btn_isvip;//是否VIP
	private ImageView img_switch_btn_sex;//性别
	private LinearLayout ly_address;
	/**
	 * Status id "1" to "6", taken from the loaded record or from dialogType, and posted as
	 * custorm_status.
	 */
	private String typeId;
	/**
	 * Kept in step with sexStatus by setData and the sex toggle.
	 */
	private String sexId = "1";//1:男；2：女
	/**
	 * Kept in step with vipStatus: setData and the toggle only ever store "1" or "0" here.
	 */
	private String isVipId = "1";//1:是；0：不是
	private String levelId = "C";//A(重要客户),B(普通客户),C(潜在客户)
	private String cityName = "";//地区
	private String cityCode = "";//地区Code
	private String proviceCode = "";//省Code
	private String sourceName = "";//来源
	private String sourceId = "";//来源Id
	/**
	 * Starts as the server's address_code and is replaced with "province#city" after a region is
	 * picked; posted as address_code.
	 */
	private String addressCode = "";//地区Code
	private String addr = "";
	/**
	 * False while the man image is shown and true while the woman image is shown, so each click on
	 * the switch flips to the other.
	 */
	private boolean sexStatus = false;
	/**
	 * False while the VIP (check_true) image is shown; true while check_false is shown.
	 */
	private boolean vipStatus = false;
	
	/**
	 * Sent as custorm_id in both the detail request and the modify request.
	 */
	String customer_id = "";
	/**
	 * Parallel to mCustomerTypeID: the label at index i belongs to the id at the same index, so
	 * status "3" shows "报价".
	 */
	private String[] mCustomerType = {"初访","意向","报价","成交","暂时搁浅","未成交"};
	private String[] mCustomerTypeID = {"1","2","3","4","5","6"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_custromer_person);
		customer_id = getIntent().getStringExtra("customer_id");
		initView();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("编辑个人客户");
		titlebar_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		titlebar_right_txt.setVisibility(View.VISIBLE);
		titlebar_right_txt.setText("完成");
		et_name = (EditText) findViewById(R.id.et_name);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_tel = (EditText) findViewById(R.id.et_tel);
		et_e_mail = (EditText) findViewById(R.id.et_e_mail);
		et_qq_num = (EditText) findViewById(R.id.et_qq_num);
		et_qq_num.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_tel.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_weichat = (EditText) findViewById(R.id.et_weichat);
		et_com_name = (EditText) findViewById(R.id.et_com_name);
		et_position = (EditText) findViewById(R.id.et_position);
		et_webset = (EditText) findViewById(R.id.et_webset);
		et_address = (EditText) findViewById(R.id.et_address);
		et_pinc = (EditText) findViewById(R.id.et_pinc);
		et_comment = (EditText) findViewById(R.id.et_com_comment);
		mTv_custome_type = (TextView) findViewById(R.id.tv_custome_type);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_source = (TextView) findViewById(R.id.tv_source);
		img_switch_btn_isvip = (ImageView) findViewById(R.id.img_switch_btn_isvip);
		img_switch_btn_sex = (ImageView) findViewById(R.id.img_switch_btn_sex);
		ly_address = (LinearLayout) findViewById(R.id.ly_address);
		
		tv_level.setOnClickListener(this);
		tv_city.setOnClickListener(this);
		tv_source.setOnClickListener(this);
		img_switch_btn_isvip.setOnClickListener(this);
		img_switch_btn_sex.setOnClickListener(this);
		ly_address.setOnClickListener(this);
		titlebar_right_txt.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
		mTv_custome_type.setOnClickListener(this);
		
		// The form has to be bound first because the response handler writes straight into these
		// views.
		LoadData();
	}

	private void LoadData() {
		final AsyncHttpClient client = new AsyncHttpClient();
		// Sets the time limit for the detail request only; submit builds its own client without
		// it.
		client.setTimeout(5 * 1000);
		String url = "https://app.example/apis/crm/customer/personal-detail01";
		RequestParams params = new RequestParams();
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// getJSONObject throws when "result" is missing or is not an object; the catch
					// below then skips setData, and the form stays empty.
					obj.getJSONObject("result");
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(UpdataPersonalCustormerActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					obj.getString("message");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void setData(JSONObject obj) throws JSONException {
		// Every getString below throws if its key is absent; the exception stops the rest of the
		// assignments and is swallowed by the catch in onSuccess, so later fields keep their
		// defaults.
		JSONObject result = new JSONObject(obj.getString("result"));
		et_name.setText(result.getString("username"));
		et_mobile.setText(result.getString("mobile"));
		et_address.setText(result.getString("company_address"));
		et_com_name.setText(result.getString("company_name"));
		et_comment.setText(result.getString("remark"));
		et_e_mail.setText(result.getString("email"));
		et_position.setText(result.getString("position"));
		et_qq_num.setText(result.getString("qq"));
		et_weichat.setText(result.getString("weixin"));
		// optString gives "" for a missing key where getString would throw; both blank and the
		// literal "null" are skipped so the field stays empty.
		String contactRate = result.optString("contact_rate");
		if (!"".equals(contactRate)&&!"null".equals(contactRate)){
			et_pinc.setText(contactRate);
		}
		typeId = result.getString("custorm_status");
		// Status ids are 1-based, so "4" gives index 3, "成交"; a value outside "1" to "6" throws
		// here and leaves the later fields unset.
		int i = Integer.parseInt(typeId);
		mTv_custome_type.setText(mCustomerType[i-1]);
		
		// Like contact_rate, this skips "" and the text "null" that a JSON null turns into, so the
		// edit box does not show the word null.
		if(!"".equals(result.getString("website")) && !"null".equals(result.getString("website"))){
			et_webset.setText(result.getString("website"));
		}
		
		if(!"".equals(result.getString("landline_num")) && !"null".equals(result.getString("landline_num"))){
			et_tel.setText(result.getString("landline_num"));
		}
		addressCode = result.getString("address_code");
		tv_city.setText(result.getString("address_name"));
		
		// A level other than A, B or C leaves the label unchanged, but levelId still holds the
		// server value and is posted back as it is.
		levelId = result.getString("level");
		if ("A".equals(levelId)) {
			tv_level.setText("A(重要客户)");
		} else if ("B".equals(levelId)) {
			tv_level.setText("B(普通客户)");
		} else if ("C".equals(levelId)) {
			tv_level.setText("C(潜在客户)");
		}
		
		// Any value other than "1" shows the woman image; unlike is_vip, sexId keeps the server's
		// string rather than being set to "2".
		sexId = result.getString("sex");
		if ("1".equals(sexId)) {
			img_switch_btn_sex.setImageResource(R.drawable.check_man);
			sexStatus = false;// 切换为男
		} else {
			img_switch_btn_sex.setImageResource(R.drawable.check_women);
			sexStatus = true;
		}
		
		// The source name is stored as well as shown so checkParam passes without a new pick;
		// source_id is the value that submit posts as "source".
		sourceName = result.getString("source");
		tv_source.setText(result.getString("source"));
		sourceId = result.getString("source_id");
		
		isVipId = result.getString("is_vip");
		if ("1".equals(isVipId)) {
			img_switch_btn_isvip.setImageResource(R.drawable.check_true);
			vipStatus = false;
			isVipId = "1";

		} else {
			img_switch_btn_isvip.setImageResource(R.drawable.check_false);
			vipStatus = true;
			isVipId = "0";
		}
	}
	
	@Override
	public void onClick(View v) {
		// A new Intent is made on each click, but only the picker branches use it; their request
		// codes must match the cases in onActivityResult.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_city:// 选择城市
			intent.putExtra("flag", "3");
			intent.setClass(this, ProviceListActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_source:// 客户来源
			intent.putExtra("flag", "1");
			intent.setClass(this, CutomerSourceActivity.class);
			startActivityForResult(intent, 1001);
			break;
			
		case R.id.img_switch_btn_isvip:// 是否是VIP客户
			// vipStatus true means "not VIP" is currently shown, so the click switches to VIP and
			// sets isVipId to "1".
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
		case R.id.titlebar_left_ll:// 后退
			dialog();
			break;
		case R.id.tv_level:// 选择客户等级
			dialogLevel();
			break;
		case R.id.titlebar_right_Txt:// 完成
			// submit runs only once name, mobile and source are present; otherwise checkParam has
			// already shown a toast.
			if (checkParam()) {
				submit();
			}
			break;
			
		case R.id.ly_address:
			intent.setClass(this, CompAddressActivity02.class);
			startActivityForResult(intent, 501);
			break;
		case R.id.img_switch_btn_sex:// 性别
			// sexStatus true means woman is shown, so this click switches to man ("1"), and the
			// other branch switches to woman ("2").
			if (sexStatus) {
				img_switch_btn_sex.setImageResource(R.drawable.check_man);
				sexStatus = false;
				sexId = "1";
			} else {
				img_switch_btn_sex.setImageResource(R.drawable.check_women);
				sexStatus = true;
				sexId = "2";
			}
			break;
			
		case R.id.tv_custome_type://客户类型
			dialogType();
			break;
		default:
			break;
		}
	}
	
	private void dialogType() {
		List<String> mName = new ArrayList<String>();
		View view = View.inflate(this, R.layout.dialog_lv, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		// The list is rebuilt from mCustomerType each time, so row positions follow the array
		// order.
		for (int i = 0; i < mCustomerType.length; i++) {
			mName.add(mCustomerType[i]);
		}
		
		final CustomerTypeAdapter adapter = new CustomerTypeAdapter(mName, UpdataPersonalCustormerActivity.this);
		lv.setAdapter(adapter);
		adapter.setOnRangeClickListener(new OnRangeClickListener() {
			
			@Override
			public void rangeClickListener(int Id) {
				dialog.dismiss();
				// The Id from the adapter indexes both parallel arrays; for example Id 2 shows
				// "报价" and sets typeId to "3".
				mTv_custome_type.setText(mCustomerType[Id]);
				typeId = mCustomerTypeID[Id];
			}
		});
	}
	
	@SuppressWarnings("static-access")
	private boolean checkParam() {
		String mobile = et_mobile.getText().toString().trim();
		String username = et_name.getText().toString().trim();
		if(TextUtils.isEmpty(username)){
			this.toast("请输入客户姓名");
		}else if (TextUtils.isEmpty(mobile)) {
			this.toast("请输入手机号");
		}else if (TextUtils.isEmpty(sourceName)){
			this.toast("请选择客户来源");
		}else {
			return true;
		}
		return false;
	}
	
	/**
	 * Confirms leaving: the left button only closes the dialog, and the right one finishes the
	 * activity without saving.
	 */
	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(UpdataPersonalCustormerActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				dialog.cancel();
			}
		});
	}
	
	private void dialogLevel() {
		View view = View.inflate(this, R.layout.dialog_select_edu01, null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);

		tv_01.setText("A(重要客户)");
		tv_02.setText("B(普通客户)");
		tv_03.setText("C(潜在客户)");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each option sets both the letter that is posted and the label that is shown, so
				// the two stay consistent.
				levelId = "A";
				tv_level.setText(tv_01.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				levelId = "B";
				tv_level.setText(tv_02.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				levelId = "C";
				tv_level.setText(tv_03.getText().toString().trim());
				dialog.cancel();
			}
		});
	}
	
	/**
	 * 获取详细地址
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on the request code only when the result is RESULT_OK; otherwise it switches on
		// the result code, and a cancelled result (0) matches no case.
		switch (resultCode == RESULT_OK ? requestCode : resultCode) {
		case 200:
			cityName = data.getExtras().getString("cityname");
			cityCode = data.getExtras().getString("citycode");
			proviceCode = data.getExtras().getString("proviceCode");
			// Province and city codes are joined with "#", so province "P1" and city "C1" give
			// "P1#C1".
			addressCode = proviceCode + "#" + cityCode;
			tv_city.setText(cityName);
			break;
		case 501:
			if (data != null) {
				// Only the company address text changes here; addressCode is left as it was.
				addr = data.getExtras().getString("addr");
				et_address.setText(addr);
			}
			break;
			
		case 1001://客户来源
			if (data != null) {
				sourceName = data.getExtras().getString("sourceName");
				// Replaces both the shown name and the id that submit posts as "source".
				sourceId = data.getExtras().getString("sourceId");
				tv_source.setText(sourceName);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提交数据
	 */
	private void submit() {
		// All text fields are trimmed, and empty optional fields are still sent as empty strings.
		String username = et_name.getText().toString().trim();
		String mobile = et_mobile.getText().toString().trim();
		String company_name = et_com_name.getText().toString().trim();
		String position = et_position.getText().toString().trim();
		String landline_num = et_tel.getText().toString().trim();
		String company_address = et_address.getText().toString().trim();
		String qq = et_qq_num.getText().toString().trim();
		String weixin = et_weichat.getText().toString().trim();
		String email = et_e_mail.getText().toString().trim();
		String contact_rate = et_pinc.getText().toString().trim();
		String remark = et_comment.getText().toString().trim();
		String website = et_webset.getText().toString().trim();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.example/apis/crm/customer/modify-personal-custorm";

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", customer_id);
		params.put("username", username);
		params.put("level", levelId);
		params.put("sex", sexId);
		params.put("mobile", mobile);
		// mobile1 and status are sent as fixed values rather than being read from the form.
		params.put("mobile1", "");
		params.put("address_code", addressCode);
		params.put("company_name", company_name);
		params.put("position", position);
		params.put("website", website);
		params.put("landline_num", landline_num);
		params.put("company_address", company_address);
		params.put("qq", qq);
		params.put("weixin", weixin);
		params.put("email", email);
		params.put("contact_rate", contact_rate);
		params.put("source", sourceId);
		params.put("custorm_status", typeId);
		params.put("status", "1");
		params.put("remark", remark);
		params.put("is_vip", isVipId);

		// Shown before the post and dismissed first in both callbacks, so it closes even if
		// parsing the response throws.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// Sets the result before finishing so that the screen which opened this
						// one gets RESULT_OK in its onActivityResult.
						setResult(RESULT_OK);
						ActivityUtil.finish(UpdataPersonalCustormerActivity.this);
					} else {
						JsonUtil.toastWrongMsg(UpdataPersonalCustormerActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				dlg.dismiss();
				try {
					// A missing or non-JSON error body throws here and is only printed, so no
					// toast appears in that case.
					JSONObject obj = new JSONObject(new String(responseBody));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
