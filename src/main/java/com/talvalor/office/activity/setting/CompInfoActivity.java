/*
 * Shows and edits the signed-in company's profile. load() fetches the record keyed by the stored
 * company ID, and setData() fills the views and records the current codes for company type,
 * privacy and staff size. The user changes fields by typing, through the bottom dialogs
 * (dialogSelect, SelectDialog), or through child screens started with request codes 200–203, whose
 * results come back in onActivityResult. submit() posts the form together with the held codes. A
 * confirmation dialog can also dissolve the company, which clears the login preferences and opens
 * the login screen.
 */
package com.talvalor.office.activity.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.IndustryActivity;
import com.talvalor.office.activity.start.LoginActivity02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的公司
 */
public class CompInfoActivity extends BaseActivity {

	private TextView tv_title, tv_submit;
	private LinearLayout ll_goback;
	private TextView tv_compID, tv_industry, tv_nature, tv_stfPrivacy,
			tv_busiLice, tv_legal, tv_stfNum, tv_dissolution;
	/**
	 * Text typed into these fields is sent trimmed by submit(); setData only overwrites them with
	 * non-empty server values.
	 */
	private EditText et_abbName, et_contacts, et_phone, et_tel, et_name,
			et_addr;
	private ImageView img_qr, img_business_license, img_legal_person, img_addr;
	/**
	 * Shared holder for layout params, reused by both selection dialogs to set a panel width
	 * before showing it.
	 */
	ViewGroup.LayoutParams para;
	/**
	 * Pixel width from MathUtil.getPhonePX, set in onCreate. dialogSelect uses it for the
	 * full-width first row and SelectDialog for a three-quarter-width panel.
	 */
	int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comp_info);
		screenWidth = MathUtil.getPhonePX(this);
		initView();
		// Runs after initView because setData writes into views looked up there.
		load();
	}

	private void initView() {
		doTitle();
		tv_industry = (TextView) findViewById(R.id.tv_industry);
		tv_nature = (TextView) findViewById(R.id.tv_nature);
		tv_stfPrivacy = (TextView) findViewById(R.id.tv_stf_privacy);

		tv_compID = (TextView) findViewById(R.id.tv_compID);
		// The stored company ID is also the key for the QR image, load, submit and dissolution
		// requests.
		tv_compID.setText(SharedPrefUtil.getCompID());
		tv_busiLice = (TextView) findViewById(R.id.tv_business_license);
		tv_legal = (TextView) findViewById(R.id.tv_legal_person);

		img_business_license = (ImageView) findViewById(R.id.img_business_license);
		img_legal_person = (ImageView) findViewById(R.id.img_legal_person);
		et_abbName = (EditText) findViewById(R.id.et_abbName);
		et_contacts = (EditText) findViewById(R.id.et_contacts);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_tel = (EditText) findViewById(R.id.et_tel);
		et_name = (EditText) findViewById(R.id.et_name);
		et_addr = (EditText) findViewById(R.id.et_addr);

		tv_stfNum = (TextView) findViewById(R.id.tv_stfNum);

		img_addr = (ImageView) findViewById(R.id.img_addr);

		img_qr = (ImageView) findViewById(R.id.img_qr);
		// The QR image is fetched by Picasso from a URL with the company ID appended as the id
		// query parameter.
		Picasso.with(this)
				.load("http://app.corp.example/apis/user/code?id="
						+ SharedPrefUtil.getCompID()).into(img_qr);
		tv_dissolution = (TextView) findViewById(R.id.tv_dissolution);
		// The dissolve entry is hidden only when the stored company status is exactly "0"; any
		// other value, including empty, shows it. A successful submit stores "1".
		if ("0".equals(SharedPrefUtil.getCompStatus())) {
			tv_dissolution.setVisibility(View.GONE);
		} else {
			tv_dissolution.setVisibility(View.VISIBLE);
		}
		tv_dissolution.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog();
			}
		});
	}

	/**
	 * Becomes true on the first RESULT_OK in onActivityResult and is never reset in this instance.
	 * From then on onResume stops reloading, so values picked in child screens are not replaced by
	 * server data.
	 */
	private boolean pendingEdit = false;

	@Override
	protected void onResume() {
		super.onResume();
		// Returning from a child screen triggers onResume, so without this check a reload would
		// wipe the industry, address or verification state just chosen.
		if (!pendingEdit) {
			load();
		}
	}

	/**
	 * Confirmation dialog built from dialog_del. The left button only closes it. The right button
	 * starts the asynchronous dissolve request and closes the dialog immediately, without waiting
	 * for the reply.
	 */
	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定解散公司吗");

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				dissolutionTeam();
				dialog.cancel();
			}

		});
	}

	/** 解散公司 */
	private void dissolutionTeam() {
		// Dissolves the company with a GET carrying user_id and company_id from shared
		// preferences, under a blocking progress dialog.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.corp.example/apis/common/distory-team";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// Only a successful JSON reply logs the user out. An unsuccessful reply shows
					// nothing, and a parse error is only printed.
					if (JsonUtil.isSuccess(obj)) {
						toast("解散公司成功");
						OutLogin();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// On network failure the progress dialog closes with no message, and the user
				// stays on this screen.
				dlg.dismiss();
			}
		});
	}

	/***** 退出登陆 ******/
	private void OutLogin() {
		// Closes every activity tracked by BaseApplication, opens the login screen, then clears
		// the stored session.
		BaseApplication.getInstance().clearActivities();
		ActivityUtil.startActivity(this, LoginActivity02.class);
		cleanSharedPref();
	}

	/**** 清除SharedPreferences ******/
	private void cleanSharedPref() {
		// Resets admin to "0", clears the user and company IDs and names, and marks the user
		// logged out. The stored company status is left as it is.
		SharedPrefUtil.setAdmin("0");
		SharedPrefUtil.setUserID("");
		SharedPrefUtil.setUserName("");
		SharedPrefUtil.setLogined(false);
		SharedPrefUtil.setCompID("");
		SharedPrefUtil.setCompName("");
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.comp_info);
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);

		// The title bar's right text acts as the Submit button.
		tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_submit.setVisibility(View.VISIBLE);
		tv_submit.setText(R.string.submit);
		tv_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				submit();
			}
		});
	}

	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// GET with the company ID as id; the reply wraps the company record under "result".
		String url = "http://app.corp.example/apis/company-info/index";
		params.put("id", SharedPrefUtil.getCompID());

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// A successful reply goes to setData. Otherwise the server message is shown.
					// Any exception from setData, such as a missing key, is caught here, so fields
					// already filled stay and later ones are skipped.
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(CompInfoActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	private void setData(JSONObject obj) throws Exception {
		// Parses the text of the "result" member as its own JSON object.
		JSONObject o = new JSONObject(obj.getString("result"));
		// getString throws if a key is absent, which aborts the rest of setData. Empty values
		// leave the view's current text.
		if (!TextUtils.isEmpty(o.getString("shot_name"))) {
			et_abbName.setText(o.getString("shot_name"));
		}
		// Industry and type also skip the literal text "null", which org.json's getString returns
		// for a JSON null.
		if (!TextUtils.isEmpty(o.getString("industry"))
				&& !"null".equals(o.getString("industry"))) {
			tv_industry.setText(o.getString("industry"));
		}
		if (!TextUtils.isEmpty(o.getString("contacts"))) {
			et_contacts.setText(o.getString("contacts"));
		}
		if (!TextUtils.isEmpty(o.getString("cell_phone"))) {
			et_phone.setText(o.getString("cell_phone"));
		}
		if (!TextUtils.isEmpty(o.getString("fixed_phone"))) {
			et_tel.setText(o.getString("fixed_phone"));
		}

		// Codes "1"–"3" map to the same labels and order as dialogSelect(1). Any other code leaves
		// both the label and compNature unchanged.
		if (!TextUtils.isEmpty(o.getString("type"))
				&& !"null".equals(o.getString("type"))) {
			if ("1".equals(o.getString("type"))) {
				tv_nature.setText("民营");
				compNature = o.getString("type");
			} else if ("2".equals(o.getString("type"))) {
				tv_nature.setText("国企");
				compNature = o.getString("type");
			} else if ("3".equals(o.getString("type"))) {
				tv_nature.setText("合资");
				compNature = o.getString("type");
			}
		}
		// Workforce code n maps to stfVal[n-1]; for example "3" shows stfVal[2], "150-500人". This
		// pairing matches stfKey in SelectDialog. Unknown codes leave stfNumID as it was.
		if (!TextUtils.isEmpty(o.getString("workforce"))) {
			if ("1".equals(o.getString("workforce"))) {
				stfNumID = "1";
				tv_stfNum.setText(stfVal[0]);
			} else if ("2".equals(o.getString("workforce"))) {
				stfNumID = "2";
				tv_stfNum.setText(stfVal[1]);
			} else if ("3".equals(o.getString("workforce"))) {
				stfNumID = "3";
				tv_stfNum.setText(stfVal[2]);
			} else if ("4".equals(o.getString("workforce"))) {
				stfNumID = "4";
				tv_stfNum.setText(stfVal[3]);
			} else if ("5".equals(o.getString("workforce"))) {
				stfNumID = "5";
				tv_stfNum.setText(stfVal[4]);
			} else if ("6".equals(o.getString("workforce"))) {
				stfNumID = "6";
				tv_stfNum.setText(stfVal[5]);
			} else if ("7".equals(o.getString("workforce"))) {
				stfNumID = "7";
				tv_stfNum.setText(stfVal[6]);
			}

		}
		if (!TextUtils.isEmpty(o.getString("address"))) {
			et_addr.setText(o.getString("address"));
		}
		if (!TextUtils.isEmpty(o.getString("name"))) {
			et_name.setText(o.getString("name"));
		}
		// Privacy codes "1"–"3" follow the row order used by dialogSelect(2).
		if (!TextUtils.isEmpty(o.getString("user_info_auth"))) {
			if ("1".equals(o.getString("user_info_auth"))) {
				tv_stfPrivacy.setText("完全公开");
				compPrivacy = o.getString("user_info_auth");
			} else if ("2".equals(o.getString("user_info_auth"))) {
				tv_stfPrivacy.setText("本部门可见");
				compPrivacy = o.getString("user_info_auth");
			} else if ("3".equals(o.getString("user_info_auth"))) {
				tv_stfPrivacy.setText("不公开");
				compPrivacy = o.getString("user_info_auth");
			}
		}

		// The raw state is kept even when it is not 0–2, and is passed as the "state" extra to
		// BusinessLicenseActivity. 0 (not verified) and 1 (under review) show red, 2 (verified)
		// shows green.
		businessLlicenseState = o.getString("is_verify_buslicence");
		if ("0".equals(o.getString("is_verify_buslicence"))) {
			tv_busiLice.setText("未验证");
			tv_busiLice.setTextColor(getResources().getColor(
					R.color.tv_color_red));
			img_business_license.setImageResource(R.drawable.circle_red);
		} else if ("1".equals(o.getString("is_verify_buslicence"))) {
			tv_busiLice.setText("审核中");
			tv_busiLice.setTextColor(getResources().getColor(
					R.color.tv_color_red));
			img_business_license.setImageResource(R.drawable.circle_red);
		} else if ("2".equals(o.getString("is_verify_buslicence"))) {
			tv_busiLice.setText("已验证");
			tv_busiLice.setTextColor(getResources().getColor(
					R.color.tv_color_green));
			img_business_license.setImageResource(R.drawable.circle_green);
		}

		// Same scheme for the legal-person check. The verified text colour here is tv_color_03
		// rather than tv_color_green.
		legalPersonState = o.getString("is_verify_cardid");
		if ("0".equals(o.getString("is_verify_cardid"))) {
			tv_legal.setText("未验证");
			tv_legal.setTextColor(getResources().getColor(R.color.tv_color_red));
			img_legal_person.setImageResource(R.drawable.circle_red);
		} else if ("1".equals(o.getString("is_verify_cardid"))) {
			tv_legal.setText("审核中");
			tv_legal.setTextColor(getResources().getColor(R.color.tv_color_red));
			img_legal_person.setImageResource(R.drawable.circle_red);
		} else if ("2".equals(o.getString("is_verify_cardid"))) {
			tv_legal.setText("已验证");
			tv_legal.setTextColor(getResources().getColor(R.color.tv_color_03));
			img_legal_person.setImageResource(R.drawable.circle_green);
		}
	}

	/***** 公司性质、隐私设置 ******/
	private void dialogSelect(final int type) {
		// Bottom picker shared by two settings: type 1 edits company type, any other value edits
		// the privacy setting. Tapping row i sets the label and stores code "i".
		View view = View.inflate(this, R.layout.dialog_select_bottom, null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
		TextView tv_05 = (TextView) view.findViewById(R.id.tv_05);
		TextView tv_06 = (TextView) view.findViewById(R.id.tv_06);
		View v = (View) view.findViewById(R.id.select_Gender_V);
		if (1 == type) {
			tv_01.setText("民营");
			tv_02.setText("国企");
			tv_03.setText("合资");
		} else {
			tv_01.setText("完全公开");
			tv_02.setText("本部门可见");
			tv_03.setText("不公开");
		}

		// Only the first row is given the full screen width.
		para = tv_01.getLayoutParams();
		para.width = screenWidth;
		tv_01.setLayoutParams(para);

		// Only three options exist, so rows four to six of the shared layout are hidden.
		tv_04.setVisibility(View.GONE);
		tv_05.setVisibility(View.GONE);
		tv_06.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (1 == type) {
					tv_nature.setText(tv_01.getText().toString().trim());
					compNature = "1";
				} else {
					tv_stfPrivacy.setText(tv_01.getText().toString().trim());
					compPrivacy = "1";
				}
				dialog.cancel();

			}
		});
		tv_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (1 == type) {
					tv_nature.setText(tv_02.getText().toString().trim());
					compNature = "2";
				} else {
					tv_stfPrivacy.setText(tv_02.getText().toString().trim());
					compPrivacy = "2";
				}
				dialog.cancel();
			}
		});
		tv_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (1 == type) {
					tv_nature.setText(tv_03.getText().toString().trim());
					compNature = "3";
				} else {
					tv_stfPrivacy.setText(tv_03.getText().toString().trim());
					compPrivacy = "3";
				}
				dialog.cancel();
			}
		});
		// Tapping this view closes the picker without changing anything.
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Coordinates and address come back from the address picker (request 201). Only addr reaches
	 * the form, through et_addr.
	 */
	String latitude = "";
	String longitude = "";
	String addr = "";
	/**
	 * Industry ID and name from IndustryActivity (request 200); submit sends the displayed name,
	 * not the ID.
	 */
	String compInduId = "";
	String compIndu = "";
	/**
	 * Codes sent with submit. They stay empty strings, and are sent as such, unless setData or a
	 * picker has set them.
	 */
	String compNature = "";
	String compPrivacy = "";
	String businessLlicenseState = "";// 营业执照状态
	String legalPersonState = "";// 法人状态
	String stfNumID = "";// 员工人数ID

	/**** 提交数据 *****/
	private void submit() {
		// The full name is sent as typed; only the short name is required.
		final String name = et_name.getText().toString().trim();
		String shortName = et_abbName.getText().toString().trim();
		if (TextUtils.isEmpty(shortName)) {
			toast("请填写公司名称");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.corp.example/apis/company-info/update-company-info";
			params.put("id", SharedPrefUtil.getCompID());
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("name", name);
			params.put("shot_name", et_abbName.getText().toString().trim());// 简称
			// Industry is sent as the label text shown on screen.
			params.put("industry", tv_industry.getText().toString().trim());// 行业
			params.put("contacts", et_contacts.getText().toString().trim());// 联系人
			params.put("fixed_phone", et_tel.getText().toString().trim());// 固定电话
			params.put("cell_phone", et_phone.getText().toString().trim());// 移动电话
			params.put("type", compNature);// 公司性质
			params.put("workforce", stfNumID);// 员工人数
			params.put("address", et_addr.getText().toString().trim());// 地址
			params.put("user_info_auth", compPrivacy);// 权限

			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			// POST to the update endpoint; all values are read at this moment, so edits made while
			// the request is in flight are not sent.
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(arg2));
						JsonUtil.toastWrongMsg(CompInfoActivity.this, obj);
						// On success, company status becomes "1", RESULT_OK goes to the caller and
						// the screen closes. On failure the screen stays open with the user's
						// edits intact.
						if (JsonUtil.isSuccess(obj)) {
							SharedPrefUtil.setCompStatus("1");
							setResult(RESULT_OK);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					dlg.dismiss();
					toast("请检查网络");
				}
			});
		}
	}

	/**
	 * Parallel arrays: index i pairs code stfKey[i] ("i+1") with label stfVal[i]. Both must keep
	 * the same length and order as the seven rows and the setData mapping.
	 */
	String[] stfVal = { "少于50人", "50-150人", "150-500人", "500-1000人",
			"1000-5000人", "5000-10000人", "10000人以上" };
	String[] stfKey = { "1", "2", "3", "4", "5", "6", "7" };

	/**
	 * Staff-size picker with seven rows; row k stores stfKey[k-1] and shows stfVal[k-1].
	 */
	private void SelectDialog() {
		View view = View
				.inflate(this, R.layout.dialog_select_stf_num, null);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
		LinearLayout ll_01 = (LinearLayout) view.findViewById(R.id.ll_01);
		LinearLayout ll_02 = (LinearLayout) view.findViewById(R.id.ll_02);
		LinearLayout ll_03 = (LinearLayout) view.findViewById(R.id.ll_03);
		LinearLayout ll_04 = (LinearLayout) view.findViewById(R.id.ll_04);
		LinearLayout ll_05 = (LinearLayout) view.findViewById(R.id.ll_05);
		LinearLayout ll_06 = (LinearLayout) view.findViewById(R.id.ll_06);
		LinearLayout ll_07 = (LinearLayout) view.findViewById(R.id.ll_07);

		para = ll.getLayoutParams();
		// Integer division happens before multiplying. For example, 1080 gives 270 × 3 = 810, and
		// 1082 also gives 810.
		para.width = screenWidth / 4 * 3;
		ll.setLayoutParams(para);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);

		dialog.setContentView(view);
		dialog.show();
		ll_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[0];
				tv_stfNum.setText(stfVal[0]);
				dialog.cancel();
			}
		});
		ll_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[1];
				tv_stfNum.setText(stfVal[1]);
				dialog.cancel();
			}
		});
		ll_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[2];
				tv_stfNum.setText(stfVal[2]);
				dialog.cancel();
			}
		});
		ll_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[3];
				tv_stfNum.setText(stfVal[3]);
				dialog.cancel();
			}
		});
		ll_05.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[4];
				tv_stfNum.setText(stfVal[4]);
				dialog.cancel();
			}
		});
		ll_06.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[5];
				tv_stfNum.setText(stfVal[5]);
				dialog.cancel();
			}
		});
		ll_07.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[6];
				tv_stfNum.setText(stfVal[6]);
				dialog.cancel();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens are ignored and do not set pendingEdit.
		if (resultCode == RESULT_OK) {
			// Set before the switch, so any OK result, even one without data or with an unlisted
			// code, stops later reloads.
			pendingEdit = true;
			switch (requestCode) {
			case 200:// 公司行业
				if (data != null) {
					// When data is present, its extras bundle is read directly and is assumed to
					// be non-null.
					compInduId = data.getExtras().getString("id");
					compIndu = data.getExtras().getString("name");

					tv_industry.setText(compIndu);
				}
				break;
			case 201:// 公司地址
				if (data != null) {
					latitude = data.getExtras().getString("latitude");
					longitude = data.getExtras().getString("longitude");
					addr = data.getExtras().getString("addr");
					et_addr.setText(addr);
				}
				break;
			case 202:// 营业执照
				// The licence and legal-person screens are only taken to mean "submitted". The
				// state is marked under review (1) locally without asking the server.
				businessLlicenseState = "1";
				tv_busiLice.setText("审核中");
				tv_busiLice.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				img_business_license.setImageResource(R.drawable.circle_red);
				break;
			case 203:// 法人
				legalPersonState = "1";
				tv_legal.setText("审核中");
				tv_legal.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				img_legal_person.setImageResource(R.drawable.circle_red);
				break;
			}
		}
	}

	/**
	 * Dispatches taps by view ID. Request codes 200–203 passed here must match the cases in
	 * onActivityResult.
	 */
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.ll_qrCode:
			// The QR code screen is opened without a request code, so its result is not handled.
			ActivityUtil.startActivity(this, QRCodeActivity.class);
			break;
		case R.id.ll_industry:
			intent.setClass(this, IndustryActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.ll_nature:
			dialogSelect(1);
			break;
		case R.id.ll_stf_num:
			SelectDialog();
			break;
		case R.id.ll_stf_privacy:
			dialogSelect(2);
			break;
		case R.id.ll_business_license:// 营业执照
			intent.setClass(this, BusinessLicenseActivity.class);
			// The current verification state goes to the child screen so it can reflect whether
			// review is pending or done.
			intent.putExtra("state", businessLlicenseState);
			startActivityForResult(intent, 202);
			break;
		case R.id.ll_legal_person:// 法人认证
			intent.setClass(this, LegalPersonActivity.class);
			intent.putExtra("state", legalPersonState);
			startActivityForResult(intent, 203);
			break;
		case R.id.img_addr:
			intent.setClass(this, CompAddressActivity.class);
			startActivityForResult(intent, 201);
			break;
		default:
			break;
		}
	}
}
