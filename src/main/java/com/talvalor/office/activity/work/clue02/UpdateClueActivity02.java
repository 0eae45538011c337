/*
 * Edits an existing sales lead: onCreate reads the lead id from the launching intent, builds the
 * form, and load fetches the lead's details, which setData copies into the inputs and into the
 * sex, cityCode and source fields. Those three fields hold the codes that submit sends, while the
 * matching views show only labels. The sex toggle, the source picker dialog and results from the
 * city, address and contact pickers update them through onClick and onActivityResult. submit
 * validates the form, posts it with the lead id and, on a success reply, returns RESULT_OK and
 * finishes; leaving otherwise asks for confirmation first.
 */
package com.talvalor.office.activity.work.clue02;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.talvalor.office.activity.setting.CompAddressActivity;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdateClueActivity02 extends BaseActivity implements
		View.OnClickListener {

	/** 标题 */
	private TextView tv_title;
	private TextView tv_submit;
	private LinearLayout ll_goback;

	// 联系人姓名 手机号
	String username, usernumber;
	/** 1：女，2：男 */
	String sex = "2";
	/** 省市 */
	String cityCode = "";
	/** 客户来源 */
	String source = "";
	/**
	 * Text from these inputs is trimmed before it is sent; the email input is checked only when it
	 * is not empty.
	 */
	private EditText et_name, et_phone, et_phone02, et_compName, et_pos, et_qq,
			et_wechat, et_email, et_desc, et_addr, et_net,et_frequency;

	private ImageView img_sex, img_addr;
	/**
	 * tv_city and tv_source show human-readable labels only; the codes sent to the server live in
	 * cityCode and source, so each pair must be updated together.
	 */
	private TextView tv_sex, tv_city, tv_source, tv_contacs;
	// 获取屏幕宽度，用于设置控件
	int screenWidth;
	// 设置布局参数以设置控件高度宽度等等
	ViewGroup.LayoutParams para;

	/** 线索的id */
	String clueID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_clue02);
		// The lead id keys both the detail request and the edit request; if the extra is absent,
		// getStringExtra returns null and overwrites the empty default.
		clueID = getIntent().getStringExtra("clueID");
		screenWidth = MathUtil.getPhonePX(this);
		initView();
		// load runs after initView because its callback writes into the views found there.
		load();
	}

	private void initView() {
		doTitle();

		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_source = (TextView) findViewById(R.id.tv_source);
		tv_contacs = (TextView) findViewById(R.id.tv_contacs);

		et_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_phone02 = (EditText) findViewById(R.id.et_phone02);
		et_compName = (EditText) findViewById(R.id.et_compName);
		et_pos = (EditText) findViewById(R.id.et_pos);
		et_qq = (EditText) findViewById(R.id.et_qq);
		et_wechat = (EditText) findViewById(R.id.et_wechat);
		et_email = (EditText) findViewById(R.id.et_email);
		et_desc = (EditText) findViewById(R.id.et_desc);
		et_addr = (EditText) findViewById(R.id.et_addr);
		et_net = (EditText) findViewById(R.id.et_net);
		et_frequency = (EditText)findViewById(R.id.et_frequency);

		tv_contacs.setOnClickListener(this);

		img_addr = (ImageView) findViewById(R.id.img_addr);
		img_addr.setOnClickListener(this);
		img_sex = (ImageView) findViewById(R.id.img_sex);
		img_sex.setOnClickListener(this);

		// Builds the source options by pairing key and val by index, so both arrays must keep the
		// same length and order; for example index 0 pairs code "1" with 网络营销.
		for (int i = 0; i < key.length; i++) {
			JsonUtil.Item item = new JsonUtil.Item();
			item.key = key[i];
			item.val = val[i];
			list.add(item);
		}
	}

	/**
	 * Makes the title bar's back area and submit text visible; here only the submit text gets this
	 * activity as its click listener.
	 */
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("编辑线索");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_submit.setVisibility(View.VISIBLE);
		tv_submit.setOnClickListener(this);
	}

	/** 获取线索详情 */
	public void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://app.crm-host.example/apis/crm/leads/get-leads-detail";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("leads_id", clueID);
		// 提示对话框
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Only a reply that JsonUtil accepts as successful fills the form; otherwise
					// the server's message is shown and the fields keep their defaults.
					if (JsonUtil.isSuccess(obj)) {// 验证返回码
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(UpdateClueActivity02.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(UpdateClueActivity02.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void setData(JSONObject obj) throws Exception {
		// The result arrives as a string that holds JSON, so it is parsed a second time.
		JSONObject o = new JSONObject(obj.getString("result"));
		// Each value is copied only when it is non-empty; getString throws on a missing key, which
		// stops all later fields from being filled.
		if (!TextUtils.isEmpty(o.getString("contacts_name"))) {
			et_name.setText(o.getString("contacts_name"));
		}
		// A sex value other than 1 or 2 leaves the default 2 and the current icon.
		if (!TextUtils.isEmpty(o.getString("sex"))) {
			if ("1".equals(o.getString("sex"))) {
				sex = "1";
				img_sex.setImageResource(R.drawable.check_women);
			} else if ("2".equals(o.getString("sex"))) {
				sex = "2";
				img_sex.setImageResource(R.drawable.check_man);
			}
		}
		// A JSON null read through getString comes back as the text "null", so these fields also
		// reject that text.
		if (!TextUtils.isEmpty(o.getString("mobile")) && !"null".equals(o.getString("mobile"))) {
			et_phone.setText(o.getString("mobile"));
		}
		if (!TextUtils.isEmpty(o.getString("landline_num")) && !"null".equals(o.getString("landline_num"))) {
			et_phone02.setText(o.getString("landline_num"));
		}
		if (!TextUtils.isEmpty(o.getString("name"))) {
			et_compName.setText(o.getString("name"));
		}
		if (!TextUtils.isEmpty(o.getString("position"))) {
			et_pos.setText(o.getString("position"));
		}
		// cityCode is taken from city_code only when the city label is usable, so the code and the
		// label stay in step.
		if (!TextUtils.isEmpty(o.getString("city"))&& !"null".equals(o.getString("city"))) {
			cityCode = o.getString("city_code");
			tv_city.setText(o.getString("city"));
		}
		if (!TextUtils.isEmpty(o.getString("address"))) {
			et_addr.setText(o.getString("address"));
		}
		if (!TextUtils.isEmpty(o.getString("qq"))) {
			et_qq.setText(o.getString("qq"));
		}
		if (!TextUtils.isEmpty(o.getString("weixin"))) {
			et_wechat.setText(o.getString("weixin"));
		}
		if (!TextUtils.isEmpty(o.getString("email"))) {
			et_email.setText(o.getString("email"));
		}
		// The same pairing applies to the source: the code comes from orign_id and the label from
		// orign.
		if (!TextUtils.isEmpty(o.getString("orign"))) {
			source = o.getString("orign_id");
			tv_source.setText(o.getString("orign"));
		}
		if (!TextUtils.isEmpty(o.getString("website"))&& !"null".equals(o.getString("website"))) {
			et_net.setText(o.getString("website"));
		}
		if (!TextUtils.isEmpty(o.getString("description"))) {
			et_desc.setText(o.getString("description"));
		}
	}

	/**
	 * Shows a confirmation before leaving without saving; the left button only closes the dialog,
	 * and the right one finishes the activity.
	 */
	private void dialog() {
		// 提示
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		// 取消
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		// 确定
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UpdateClueActivity02.this.finish();
				dialog.cancel();
			}
		});

	}

	// 提交线索
	private void submit() {
		String name = et_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String phone02 = et_phone02.getText().toString().trim();
		// Checks run in order and only the first failure is shown; for example, an empty name with
		// a bad phone reports just the name.
		if (TextUtils.isEmpty(name)) {
			toast("请填写姓名");
		} else if (TextUtils.isEmpty(phone)) {
			toast("请填写手机号");
		} else if (TextUtils.isEmpty(source)) {
			toast("请选择来源");
		} else if (!StringUtil.isPhone(phone)) {
			toast("请输入正确的手机号");
		} else if (!TextUtils.isEmpty(et_email.getText().toString().trim())
				&& !StringUtil.isEmail(et_email.getText().toString().trim())) {
			toast("请输入正确的邮箱");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(5000);
			RequestParams params = new RequestParams();
			String url = "http://app.crm-host.example/apis/crm/leads/edit-leads01";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			// id names the lead being edited; the other params mirror what setData filled, with
			// codes rather than labels for sex, city_code and orign.
			params.put("id", clueID);
			params.put("contacts_name", name);
			params.put("sex", sex);
			params.put("mobile", et_phone.getText().toString().trim());
			params.put("landline_num", et_phone02.getText().toString().trim());
			params.put("email", et_email.getText().toString().trim());
			params.put("qq", et_qq.getText().toString().trim());
			params.put("weixin", et_wechat.getText().toString().trim());
			params.put("name", et_compName.getText().toString().trim());
			params.put("position", et_pos.getText().toString().trim());
			params.put("city_code", cityCode);
			params.put("website", et_net.getText().toString().trim());
			params.put("address", et_addr.getText().toString().trim());
			params.put("frequency", et_frequency.getText().toString().trim());
			params.put("orign", source);
			params.put("description", et_desc.getText().toString().trim());
			// 提示对话框
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						// The server message is shown for both outcomes; only a success sets
						// RESULT_OK, which lets the caller refresh, and then closes the screen.
						JsonUtil.toastWrongMsg(UpdateClueActivity02.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							setResult(RESULT_OK);
							ActivityUtil.finish(UpdateClueActivity02.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					dlg.dismiss();
					// An error reply may still carry a JSON body, so it is parsed the same way; a
					// null or non-JSON body lands in the catch, leaving only the network toast.
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						JsonUtil.toastWrongMsg(UpdateClueActivity02.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							setResult(RESULT_OK);
							ActivityUtil.finish(UpdateClueActivity02.this);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					toast("请检查网络");
				}
			});
		}
	}

	/**
	 * These are the source options shown by dialogSelect; initView fills the list once from key
	 * and val.
	 */
	private ArrayList<JsonUtil.Item> list = new ArrayList<JsonUtil.Item>();
	String[] key = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
	String[] val = { "网络营销", "促销活动", "会议销售", "搜索引擎", "互联网广告", "平面媒体广告", "电视媒体广告", "合作伙伴",
			"员工介绍", "其他" };

	private void dialogSelect() {
		View view = View.inflate(this, R.layout.dialog_lv, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		android.view.ViewGroup.LayoutParams para = lv.getLayoutParams();
		// When there are more than nine options the list is capped at nine rows of 45 dp,
		// converted to pixels; the ten sources here trigger this cap.
		if (list.size() > 9) {
			para.height = MathUtil.dip2px(this, 45) * 9;
			lv.setLayoutParams(para);
		}
		// 更新数据
		DialogSelectAdapter adapter = new DialogSelectAdapter(list, this);
		lv.setAdapter(adapter);
		// 点击
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Stores the option's code for submit and shows its label.
				source = list.get(position).key;
				tv_source.setText(list.get(position).val);
				dialog.cancel();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so cancelling a picker keeps the earlier
		// values.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 200 expects key and val extras, the same pair that the source dialog sets.
			case 200:
				if (data != null) {
					source = data.getExtras().getString("key");
					tv_source.setText(data.getExtras().getString("val"));
				}
				break;
			// 201 is the province list started from onClick; it returns both a city code and a
			// display name.
			case 201:
				if (data != null) {
					cityCode = data.getExtras().getString("citycode");
					tv_city.setText(data.getExtras().getString("cityname"));
				}
				break;
			case 202:
				if (data != null) {
					String addr = data.getExtras().getString("addr");
					et_addr.setText(addr);
				}
				break;
			// 300 is the system contact picker: the chosen contact's display name and id are read,
			// then its phone rows are queried by that contact id.
			case 300:
				if (data != null) {
					ContentResolver contentResolver = getContentResolver();
					// 获取联系人的Uri,也就是content://com.android.contacts/contacts
					Uri contactData = data.getData();
					// 根据Uri查询相应的ContentProvider,cursor为获取到的数据集
					Cursor cursor = managedQuery(contactData, null, null, null,
							null);
					cursor.moveToFirst();
					username = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					String contactId = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));
					// 查询该联系人的电话号码
					Cursor phone = contentResolver
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = " + contactId, null, null);
					// Each phone row overwrites the one before, so the form ends up with the last
					// number; spaces are removed so the number can pass isPhone.
					while (phone.moveToNext()) {
						usernumber = phone
								.getString(
										phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
								.replace(" ", "");
						et_name.setText(username);
						et_phone.setText(usernumber);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// One intent is shared by the branches that open this app's own screens; the contact
		// picker builds its own ACTION_PICK intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_city:// 客户地区
			intent.setClass(this, ProviceListActivity.class);
			startActivityForResult(intent, 201);
			break;
		case R.id.tv_contacs:// 添加联系人
			Intent intent1 = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			startActivityForResult(intent1, 300);
			break;
		case R.id.ll_source:// 客户来源
			dialogSelect();
			break;
		case R.id.img_sex:// 性别
			// Toggles between 2 and 1; any other value becomes 2.
			if ("2".equals(sex)) {
				sex = "1";
				img_sex.setImageResource(R.drawable.check_women);
			} else {
				sex = "2";
				img_sex.setImageResource(R.drawable.check_man);
			}
			break;
		case R.id.img_addr:// 联系地址
			intent.setClass(this, CompAddressActivity.class);
			startActivityForResult(intent, 202);
			break;
		case R.id.titlebar_left_ll:// title返回按钮
			dialog();
			break;
		case R.id.titlebar_right_Txt:// 提交
			submit();
			break;
		}
	}

	/** 返回按钮处理 */
	@Override
	public void onBackPressed() {
		// Back asks for confirmation instead of finishing at once, using the same dialog as the
		// title's back button.
		dialog();
	}
}
