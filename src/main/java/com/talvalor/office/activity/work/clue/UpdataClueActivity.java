/*
 * Loads one existing sales lead by its id, fills an edit form with it, and sends the edited values
 * back to the server. The flow is onCreate, then load, then setData on a successful reply; the
 * user then edits and taps the title bar's right text, which runs submit. Picker screens for
 * source, city and phone contacts return through onActivityResult, which writes the ids that
 * submit later sends. Fields such as sex, source and cityCode hold the values that go into the
 * request, while the views show the matching labels.
 */
package com.talvalor.office.activity.work.clue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance.ProviceListActivity;
import com.talvalor.office.activity.work.customer.CutomerSourceActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.StringUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdataClueActivity extends BaseActivity implements OnClickListener {
	private TextView tv_title, tv_submit, tv_sex, tv_source, tv_city, tv_contacs;
	private LinearLayout ll_goback;
	private EditText et_name, et_phone, et_phone02, et_compName, et_pos, et_qq, et_wechat, et_email, et_desc, et_addr,
			et_frequency;
	/**
	 * sex starts as "1" and source and cityCode start empty, so a lead whose detail reply gives no
	 * source cannot be submitted until one is picked. username and usernumber are only written
	 * when a contact is picked.
	 */
	String clueID = "", sex = "1", joinCuepool = "", username, usernumber, cityCode = "", source = "";
	ViewGroup.LayoutParams para;
	int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_clue);
		// Read before load() runs, because the detail request and the later edit request both send
		// this id.
		clueID = getIntent().getStringExtra("clueID");
		screenWidth = MathUtil.getPhonePX(this);
		initView();

		// Runs after initView so that setData, called from the reply, finds every view already
		// bound.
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
		et_frequency = (EditText) findViewById(R.id.et_frequency);
		// The layout is the one used for adding a lead; the frequency row is made visible here so
		// the frequency value can be shown and edited.
		findViewById(R.id.ll_frequency).setVisibility(View.VISIBLE);

		// Of the views bound here, only the contacts link is given this activity as its click
		// listener.
		tv_contacs.setOnClickListener(this);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("编辑线索");

		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_submit.setVisibility(View.VISIBLE);
		// Tapping the right title text is the only path to submit() in this code.
		findViewById(R.id.titlebar_right_Txt).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				submit();
			}
		});
	}

	/**
	 * Fetches the lead's detail with a GET request and a 5000 ms timeout, sending user, company
	 * and lead ids. The progress dialog is dismissed in both callbacks, so it never stays up after
	 * a reply or a network failure.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://app.crm-service.example/apis/crm/leads/get-leads-detail";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("leads_id", clueID);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					// The reply body is parsed as JSON; a parse error, or any error thrown by
					// setData, is caught below and only printed, leaving the form partly or wholly
					// unfilled.
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(UpdataClueActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * The "result" value is a JSON string that is parsed a second time. org.json's getString
	 * throws when a key is missing, so the first absent key stops filling the form, and fields
	 * after it keep their default text.
	 */
	private void setData(JSONObject obj) throws Exception {
		JSONObject o = new JSONObject(obj.getString("result"));
		if (!TextUtils.isEmpty(o.getString("contacts_name")))
			et_name.setText(o.getString("contacts_name"));
		// The server code is stored as-is; "1" shows "女" and "2" shows "男", and any other
		// non-empty code is kept in sex while the label is left unchanged.
		if (!TextUtils.isEmpty(o.getString("sex"))) {
			sex = o.getString("sex");
			if ("1".equals(o.getString("sex"))) {
				tv_sex.setText("女");
			} else if ("2".equals(o.getString("sex"))) {
				tv_sex.setText("男");
			}
		}
		if (!TextUtils.isEmpty(o.getString("mobile")))
			et_phone.setText(o.getString("mobile"));
		if (!TextUtils.isEmpty(o.getString("mobile2")))
			et_phone02.setText(o.getString("mobile2"));
		if (!TextUtils.isEmpty(o.getString("frequency")))
			et_frequency.setText(o.getString("frequency"));
		if (!TextUtils.isEmpty(o.getString("name")))
			et_compName.setText(o.getString("name"));
		if (!TextUtils.isEmpty(o.getString("position")))
			et_pos.setText(o.getString("position"));
		if (!TextUtils.isEmpty(o.getString("city")))
			tv_city.setText(o.getString("city"));
		// The city label and the city code are checked one by one, so a reply with a city name but
		// no code leaves cityCode empty while the label shows a city.
		if (!TextUtils.isEmpty(o.getString("city_code")))
			cityCode = o.getString("city_code");
		if (!TextUtils.isEmpty(o.getString("address")))
			et_addr.setText(o.getString("address"));
		if (!TextUtils.isEmpty(o.getString("qq")))
			et_qq.setText(o.getString("qq"));
		if (!TextUtils.isEmpty(o.getString("weixin")))
			et_wechat.setText(o.getString("weixin"));
		if (!TextUtils.isEmpty(o.getString("email")))
			et_email.setText(o.getString("email"));
		// The label comes from "orign" but the value kept for submit comes from "orign_id". If
		// "orign" is empty, source stays empty and submit stops with its source prompt.
		if (!TextUtils.isEmpty(o.getString("orign"))) {
			source = o.getString("orign_id");
			tv_source.setText(o.getString("orign"));
		}
		if (!TextUtils.isEmpty(o.getString("description")))
			et_desc.setText(o.getString("description"));
	}

	/**
	 * 性别选择
	 */
	private void dialogSex() {
		// Shows the two-option dialog and sets sex to "2" for the man option or "1" for the woman
		// option, copying the tapped label into tv_sex.
		View view = View.inflate(UpdataClueActivity.this, R.layout.dialog_select_sex, null);
		final TextView tv_man = (TextView) view.findViewById(R.id.tv_man);
		final TextView tv_women = (TextView) view.findViewById(R.id.tv_women);
		final Dialog dialog = new Dialog(UpdataClueActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_man.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sex = "2";
				tv_sex.setText(tv_man.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_women.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sex = "1";
				tv_sex.setText(tv_women.getText().toString().trim());
				dialog.cancel();
			}
		});
	}

	/**
	 * 是否加入线索池
	 */
	private void dialogJoinCuePool() {
		// Uses the same two-option layout, relabelled; the first option sets joinCuepool to "0"
		// and the second to "1". No label on the form is updated.
		View view = View.inflate(UpdataClueActivity.this, R.layout.dialog_select_sex, null);
		final TextView tv_man = (TextView) view.findViewById(R.id.tv_man);
		final TextView tv_women = (TextView) view.findViewById(R.id.tv_women);
		final Dialog dialog = new Dialog(UpdataClueActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_man.setText("是");
		tv_women.setText("否");

		tv_man.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				joinCuepool = "0";
				dialog.cancel();
			}
		});
		tv_women.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				joinCuepool = "1";
				dialog.cancel();
			}
		});
	}

	/**
	 * Confirmation before leaving the edit screen: the left button only closes the dialog, while
	 * the right one finishes the activity and then closes the dialog.
	 */
	private void dialog() {
		View view = View.inflate(UpdataClueActivity.this, R.layout.dialog_del, null);
		TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
		Button tv_left = (Button)view.findViewById(R.id.tv_left);
		Button tv_right = (Button)view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(UpdataClueActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Checks run in a fixed order and only the first failure is shown: empty name, empty phone,
	 * empty source, bad phone format, then email format. Email is checked only when something was
	 * typed, so an empty email passes.
	 */
	private void submit() {
		String name = et_name.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String phone02 = et_phone02.getText().toString().trim();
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
			// The edit request sends every form field, trimmed, together with the stored sex,
			// cityCode and source ids; empty optional fields are sent as empty strings.
			AsyncHttpClient client = new AsyncHttpClient();
			client.setTimeout(5000);
			RequestParams params = new RequestParams();
			String url = "http://app.crm-service.example/apis/crm/leads/edit-leads";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("id", clueID);
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("contacts_name", name);
			params.put("mobile", et_phone.getText().toString().trim());
			params.put("mobile2", et_phone02.getText().toString().trim());
			params.put("sex", sex);
			params.put("name", et_compName.getText().toString().trim());
			params.put("position", et_pos.getText().toString().trim());
			params.put("qq", et_qq.getText().toString().trim());
			params.put("email", et_email.getText().toString().trim());
			params.put("weixin", et_wechat.getText().toString().trim());
			params.put("city_code", cityCode);
			params.put("address", et_addr.getText().toString().trim());
			params.put("orign", source);
			params.put("description", et_desc.getText().toString().trim());
			params.put("frequency", et_frequency.getText().toString().trim());

			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.get(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(arg2));
						// Called with every parsed reply, before checking for success; only a
						// successful reply sets RESULT_OK and closes the screen, so the caller can
						// tell that the lead changed.
						JsonUtil.toastWrongMsg(UpdataClueActivity.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							setResult(Activity.RESULT_OK);
							ActivityUtil.finish(UpdataClueActivity.this);
						}
					} catch (Exception e) {
						// A reply that is not valid JSON is only printed; the screen stays open
						// with the user's edits.
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					dlg.dismiss();
					toast("请检查网络");
				}
			});
		}
	}

	/**
	 * 选择
	 * 
	 * @param type 1 为性别，其他为是否加入线索池
	 */
	private void dialogSelect(final int type) {
		// Bottom sheet with six option slots, of which only the first two are shown. Type 1 gives
		// the sex choice, which updates both sex and tv_sex; any other type sets joinCuepool to
		// "0" or "1" and changes no label.
		View view = View.inflate(UpdataClueActivity.this, R.layout.dialog_select_bottom, null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		final TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
		final TextView tv_05 = (TextView) view.findViewById(R.id.tv_05);
		final TextView tv_06 = (TextView) view.findViewById(R.id.tv_06);
		View v = (View) view.findViewById(R.id.select_Gender_V);
		if(1==type){
			tv_01.setText("男");
			tv_02.setText("女");
		}else{
			tv_01.setText("是");
			tv_02.setText("否");
		}
		// Only the first option's width is set, to the screen width in pixels from
		// MathUtil.getPhonePX.
		para = tv_01.getLayoutParams();
		para.width = screenWidth;
		tv_01.setLayoutParams(para);
		tv_03.setVisibility(View.GONE);
		tv_04.setVisibility(View.GONE);
		tv_05.setVisibility(View.GONE);
		tv_06.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(UpdataClueActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// As in the Javadoc, the first option maps to sex "2" and the second to "1", which
				// matches how setData labels those codes.
				if (1 == type) {
					sex = "2";
					tv_sex.setText(tv_01.getText().toString().trim());
				} else {
					joinCuepool = "0";
				}
				dialog.cancel();
			}
		});

		tv_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (1 == type) {
					sex = "1";
					tv_sex.setText(tv_02.getText().toString().trim());
				} else {
					joinCuepool = "1";
				}
				dialog.cancel();
			}
		});
		
		// Tapping the select_Gender_V view closes the sheet without changing any value.
		v.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Results are accepted when the code is RESULT_OK or 1001. Request code 200 returns a source,
	 * 201 a city and 300 a picked contact; each case skips a null Intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK || resultCode == 1001) {
			switch (requestCode) {
			case 200:
				if (data != null) {
					// The id is stored for submit while the name is shown, the same split that
					// setData makes with orign_id and orign.
					source = data.getExtras().getString("sourceId");
					tv_source.setText(data.getExtras().getString("sourceName"));
				}
				break;
			case 201:
				if (data != null) {
					cityCode = data.getExtras().getString("citycode");
					tv_city.setText(data.getExtras().getString("cityname"));
				}
				break;
			case 300:
				if (data != null) {
					ContentResolver contentResolver = getContentResolver();
					// The picked contact's URI is queried for its display name and _ID; the _ID is
					// then used to look up that contact's phone rows.
					Uri contactData = data.getData();
					@SuppressWarnings("deprecation")
					Cursor cursor = managedQuery(contactData, null, null, null, null);
					// The moveToFirst result is not checked, so the reads below assume the query
					// returned at least one row.
					cursor.moveToFirst();
					username = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
					String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					Cursor phone = contentResolver.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = ?",
							new String[] { contactId }, null);
					// Each phone row overwrites the previous one, so with several numbers the last
					// row returned fills the phone field; a contact with no phone rows leaves name
					// and phone unchanged.
					while (phone.moveToNext()) {
						usernumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
						// Only plain spaces are removed, for example "555 0100" becomes "5550100";
						// dashes or other characters stay and may then fail the phone check in
						// submit.
						usernumber = usernumber.replace(" ", "");
						et_name.setText(username);
						et_phone.setText(usernumber);
					}
				}
				break;
			}
		}
	}

	/**
	 * Handles views that use this activity as their listener; each branch either opens a dialog or
	 * starts a picker whose request code matches a case in onActivityResult.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:// 返回
			dialog();
			break;
		case R.id.ll_sex:// 性别
			dialogSelect(1);
			break;
		case R.id.ll_city:
			intent.setClass(UpdataClueActivity.this, ProviceListActivity.class);
			startActivityForResult(intent, 201);
			break;
		case R.id.tv_contacs:// 从通讯录选择
			startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 300);
			break;
		case R.id.ll_source:
			intent.setClass(UpdataClueActivity.this, CutomerSourceActivity.class);
			startActivityForResult(intent, 200);
			break;
		}
	}
	
	/**
	 * Back does not leave directly; it opens the same exit confirmation, and only its confirm
	 * button finishes the screen.
	 */
	@Override
	public void onBackPressed() {
		dialog();
	}
}
