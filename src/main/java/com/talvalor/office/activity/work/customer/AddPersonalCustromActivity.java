/*
 * Screen for creating a personal customer record. The user fills in text fields, picks level and
 * status in dialogs, picks city, source and address on child screens, toggles sex and VIP, then
 * taps the title-bar finish text to validate and post the form. Picks from dialogs and child
 * screens are kept in string fields (levelId, typeId, addressCode, sourceId, sexId, isVipId), and
 * submit() reads them when it builds the request. Child screens are started with request codes
 * 200, 501 and 1001, and their results come back through onActivityResult. On a success reply the
 * screen sets RESULT_OK and closes; the back button asks for confirmation first.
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
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.CompAddressActivity02;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.adapter.CustomerTypeAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddPersonalCustromActivity extends BaseActivity implements OnClickListener {
	private LinearLayout ly_goback;// 返回
	private TextView title; // 标题
	private TextView titlebar_right_txt;// 完成
	private EditText et_address;// 地址
	private EditText et_name, et_mobile, et_tel, et_e_mail, et_qq_num,
			et_weichat, et_com_name, et_position, et_pinc, et_comment, et_webset;
	private LinearLayout ly_address;
	private TextView tv_level, tv_city, tv_source;// 客户等级、城市、来源
	private ImageView img_switch_btn_isvip, img_switch_btn_sex;
	/**
	 * Defaults are sent when the user never touches the switches or the level dialog: sex "1" (the
	 * man image), VIP "1" and level "C", which matches the "C" label that initView shows.
	 */
	private String sexId = "1", isVipId = "1",levelId = "C";
	/**
	 * These are filled only from child-screen results in onActivityResult, so addressCode and
	 * sourceId are posted as empty strings if the user never picks them.
	 */
	private String cityName = "", cityCode = "",proviceCode = "", sourceName = "", sourceId = "",addressCode = "";
	private String addr = "";
	/**
	 * Each flag records which image its switch shows now; both start as false.
	 */
	private boolean sexStatus = false,vipStatus = false;
	private TextView mTv_custome_type;//客户状态
	/**
	 * Labels and ids are paired by index, so the two arrays must keep the same length and order;
	 * the row position picked in dialogType indexes both.
	 */
	private String[] mCustomerType = new String[] { "初访", "意向", "报价", "成交", "暂时搁浅", "未成交" };
	private String[] mCustomerTypeID = new String[] { "1", "2", "3", "4", "5", "6" };
	/** 客户状态*/
	private String typeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_custorm_new);
		// The view must be bound before initView looks up its children.
		initView();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("新建个人客户");
		titlebar_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		titlebar_right_txt.setVisibility(View.VISIBLE);
		titlebar_right_txt.setText("完成");
		et_name = (EditText) findViewById(R.id.et_name);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_tel = (EditText) findViewById(R.id.et_tel);
		et_e_mail = (EditText) findViewById(R.id.et_e_mail);
		et_qq_num = (EditText) findViewById(R.id.et_qq_num);
		et_weichat = (EditText) findViewById(R.id.et_weichat);
		et_com_name = (EditText) findViewById(R.id.et_com_name);
		et_position = (EditText) findViewById(R.id.et_position);
		et_webset = (EditText) findViewById(R.id.et_webset);
		et_address = (EditText) findViewById(R.id.et_address);
		et_pinc = (EditText) findViewById(R.id.et_pinc);
		et_comment = (EditText) findViewById(R.id.et_com_comment);
		// A numeric input type limits the keyboard to digits for the QQ and landline fields.
		et_qq_num.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_tel.setInputType(InputType.TYPE_CLASS_NUMBER);

		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_source = (TextView) findViewById(R.id.tv_source);
		mTv_custome_type = (TextView) findViewById(R.id.tv_custome_type);
		// This label must stay in step with the default levelId "C".
		tv_level.setText("C(潜在客户)");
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
		
	}

	@Override
	public void onClick(View v) {
		// A new Intent is made on each click, and only the branches that open a child screen fill
		// it and use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		// 客户等级
		case R.id.tv_level:
			dialogLevel();
			break;
		// 返回
		case R.id.titlebar_left_ll:
			dialog();
			break;
		// 客户状态
		case R.id.tv_custome_type:
			dialogType();
			break;
		// 完成
		case R.id.titlebar_right_Txt:
			// submit runs only after checkParam passes; submit then makes its own check on the
			// status label.
			if (checkParam()) {
				submit();
			}
			break;
		// 地址
		case R.id.ly_address:
			intent.setClass(AddPersonalCustromActivity.this,
					CompAddressActivity02.class);
			// Request code 501 must match the case in onActivityResult that reads "addr".
			startActivityForResult(intent, 501);
			break;
		// 城市
		case R.id.tv_city:
			// The "flag" extra goes to the picker, and its result comes back under request code
			// 200.
			intent.putExtra("flag", "3");
			intent.setClass(AddPersonalCustromActivity.this, ProviceListActivity.class);
			startActivityForResult(intent, 200);
			break;
		// 客户来源
		case R.id.tv_source:
			intent.putExtra("flag", "1");
			intent.setClass(AddPersonalCustromActivity.this,
					CutomerSourceActivity.class);
			startActivityForResult(intent, 1001);
			break;
		// 设置是否VIP
		case R.id.img_switch_btn_isvip:
			// Trace from the start state (vipStatus false, isVipId "1"): one tap shows check_false
			// and sets vipStatus true and isVipId "0"; a second tap brings back check_true and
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
		// 设置性别
		case R.id.img_switch_btn_sex:
			// From the start state, one tap shows check_women and sets sexId "2"; another tap
			// brings back check_man and "1".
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
		default:
			break;
		}
	}
	//客户状态
private void dialogType() {
	// The status labels are copied into a list for CustomerTypeAdapter and shown in a dialog. When
	// a row is picked, the dialog closes and both label and id are stored by that row's position;
	// for example, position 3 shows "成交" and sets typeId to "4".
	List<String> mName = new ArrayList<String>();
		View view = View.inflate(
				AddPersonalCustromActivity.this, R.layout.dialog_lv, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		final Dialog dialog = new Dialog(AddPersonalCustromActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		for (int i = 0; i < mCustomerType.length; i++) {
			mName.add(mCustomerType[i]);
		}
		CustomerTypeAdapter adapter = new CustomerTypeAdapter(mName,this);
		lv.setAdapter(adapter);
		adapter.setOnRangeClickListener(new CustomerTypeAdapter.OnRangeClickListener() {

			@Override
			public void rangeClickListener(int Id) {
				dialog.dismiss();
				mTv_custome_type.setText(mCustomerType[Id]);
				typeId = mCustomerTypeID[Id];
			}
		});
		
	}
	// 检查输入内容完整
	private boolean checkParam() {
		// Name, mobile and company name are checked in that order after trimming, so input made
		// only of spaces counts as empty. The first empty field shows a toast and returns false.
		String mobile = et_mobile.getText().toString().trim();
		String username = et_name.getText().toString().trim();
		String companyName = et_com_name.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			toast("请输入客户姓名");
			return false;
		}
		if (TextUtils.isEmpty(mobile)) {
			toast("请输入手机号");
			return false;
		}
		if (TextUtils.isEmpty(companyName)) {
			toast("请输入公司名称");
			return false;
		}
		
		return true;
	}

	// 退出编辑
	private void dialog() {
		// 自定义dialog
		View view = View.inflate(
				AddPersonalCustromActivity.this, R.layout.dialog_del, null);
		// In the exit dialog, the left button only cancels it; the right button finishes the
		// activity, so typed input is dropped only after the user confirms.
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(AddPersonalCustromActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		//取消
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		//确定退出
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AddPersonalCustromActivity.this.finish();
				dialog.cancel();
			}
		});
	}

	//客户等级选择
	private void dialogLevel() {
		View view = View.inflate(
				AddPersonalCustromActivity.this, R.layout.dialog_select_edu01, null);
		// Each of the three rows sets levelId to its letter and copies its own label into
		// tv_level, so the shown text and the level that is sent stay paired.
		TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		tv_01.setText("A(重要客户)");
		tv_02.setText("B(普通客户)");
		tv_03.setText("C(潜在客户)");
		final Dialog dialog = new Dialog(AddPersonalCustromActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are told apart by request code only. Each branch acts only when data is
		// non-null, so a screen closed without data keeps the earlier choice.
		switch (requestCode) {
		// 省市县
		case 200:
			if (data != null) {
				cityName = data.getExtras().getString("cityname");
				cityCode = data.getExtras().getString("citycode");
				proviceCode = data.getExtras().getString("proviceCode");
				// Province and city codes are joined with "#"; for example, "11" and "1101" give
				// "11#1101". submit sends this value as address_code.
				addressCode = proviceCode + "#" + cityCode;
				tv_city.setText(cityName);
			}
			break;
		// 地址
		case 501:
			if (data != null) {
				addr = data.getExtras().getString("addr");
				et_address.setText(addr);
			}
			break;
		// 来源
		case 1001:
			if (data != null) {
				// The source name is only shown; the id is what submit sends as "source".
				sourceName = data.getExtras().getString("sourceName");
				sourceId = data.getExtras().getString("sourceId");
				tv_source.setText(sourceName);
			}
			break;
		default:
			break;
		}
	}

	private void submit() {
		// Every text field is read trimmed. While the status label is empty, the form is not
		// posted and a toast appears instead.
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
		String type = mTv_custome_type.getText().toString().trim();
		if(TextUtils.isEmpty(type)){
			Toast.makeText(AddPersonalCustromActivity.this, "客户类型不能为空", Toast.LENGTH_SHORT).show();
		}else{
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.crm.example/apis/crm/customer/add-personal-customer";
			// User and company ids come from SharedPrefUtil, not from the form.
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("username", username);
			params.put("level", levelId);
			params.put("sex", sexId);
			params.put("mobile", mobile);
			// mobile1 and status are fixed values. level, sex, is_vip, custorm_status and source
			// come from the fields set by pickers and switches, not from the views.
			params.put("mobile1", "");
			params.put("address_code", addressCode);
			params.put("company_name", company_name);
			params.put("position",position);
			params.put("website", website);
			params.put("landline_num", landline_num);
			params.put("company_address",company_address);
			params.put("qq", qq);
			params.put("weixin", weixin);
			params.put("email", email);
			params.put("contact_rate", contact_rate);
			params.put("source", sourceId);
			params.put("status", "1");
			params.put("custorm_status", typeId);
			params.put("remark", remark);
			params.put("is_vip", isVipId);
			// Both callbacks dismiss this progress dialog before they do anything else.
			final ProgressDialog dlg = ProgressDialog.show(AddPersonalCustromActivity.this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						// On a success reply, RESULT_OK tells the calling screen that a customer
						// was added before this screen closes; otherwise JsonUtil shows the
						// server's error message.
						if (JsonUtil.isSuccess(obj)) {
							setResult(RESULT_OK);
							ActivityUtil.finish(AddPersonalCustromActivity.this);
						} else {
							JsonUtil.toastWrongMsg(AddPersonalCustromActivity.this, obj);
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
						// The failure body is read for a "message" field. If the body is missing,
						// is not JSON or lacks that field, the exception is caught and only
						// logged, and no toast appears.
						String msg = new JSONObject(new String(responseBody)).getString("message");
						toast(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
}
