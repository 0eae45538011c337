/*
 * Lets a user enter a team ID, or scan it from a QR code, look the team up and then either open
 * the sign-up form or send a join request. The intent extras type and flag decide which fields are
 * shown and what the main button does. The field tag switches load() between showing the found
 * team name on screen (the search path) and opening a confirmation dialog straight away. load()
 * fetches the team short name into compName, dialog() asks the user to confirm, and submit() posts
 * the join request and opens WaitJoinTeamActivity on success.
 */
package com.talvalor.office.activity.start;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.talvalor.office.activity.setting.QRCodeScanningActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class JoinTeamActivity02 extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private LinearLayout ll_goback;
	private LinearLayout ll_right;
	Button btn;
	private EditText et;
	private EditText et_invite;

	private LinearLayout ll_search;
	private LinearLayout ll;

	String userID = "";
	String userName = "";

	/**
	 * Compared with "1" and "2". With "1", btn_ok opens the user-info form. With any other value,
	 * btn_ok looks up the team and asks the user to confirm joining.
	 */
	String flag = "";
	/**
	 * When "1", the invite-code field is shown. When "2", the search icon follows whether the ID
	 * field has text.
	 */
	String type = "";

	/**
	 * Starts at "1" and becomes "2" after a search through ll_search. Both load() and the btn_ok
	 * branch read it to choose between showing the team name and opening the confirmation dialog
	 * directly.
	 */
	String tag = "1";
	ImageView img_search;

	/**
	 * Short team name from the last successful load(). It is used in the confirmation dialog
	 * title.
	 */
	String compName = "";

	private TextView tv_team_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras may be null. Every comparison puts the constant first ("1".equals(type)), so a
		// null extra never throws.
		type = getIntent().getStringExtra("type");
		userID = getIntent().getStringExtra("userID");
		userName = getIntent().getStringExtra("userName");
		flag = getIntent().getStringExtra("flag");

		setContentView(R.layout.activity_join_team03);
		initView();
		initEvent();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		doTitle();
		et = (EditText) findViewById(R.id.et);
		et_invite = (EditText) findViewById(R.id.et_invite);

		if ("1".equals(type)) {
			et_invite.setVisibility(View.VISIBLE);
		}
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll = (LinearLayout) findViewById(R.id.ll);

		tv_team_name = (TextView) findViewById(R.id.tv_team_name);
		img_search = (ImageView) findViewById(R.id.img_search);
		btn = (Button) findViewById(R.id.btn_ok);
		// flag "1" labels the button "next" and flag "2" labels it "apply to join". Any other
		// value keeps the layout's own label.
		if ("1".equals(flag)) {
			btn.setText("下一步");
		} else if ("2".equals(flag)) {
			btn.setText("申请加入");
		}
		btn.setOnClickListener(this);
	}

	private void doTitle() {
		this.tv_title = (TextView) findViewById(R.id.titlebar_title);
		this.tv_title.setText(R.string.join_team);
		this.ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		this.ll_goback.setVisibility(View.VISIBLE);

		this.ll_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		this.ll_right.setVisibility(View.VISIBLE);

	}

	/**
	 * 事件
	 */
	private void initEvent() {
		// Swaps the ID box background between the focused and unfocused drawables. The invite
		// field below does the same to itself.
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					ll.setBackgroundResource(R.drawable.forget_pwd_et02);
				} else {
					ll.setBackgroundResource(R.drawable.forget_pwd_et);
				}
			}
		});

		et_invite
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							et_invite
									.setBackgroundResource(R.drawable.forget_pwd_et02);
						} else {
							et_invite
									.setBackgroundResource(R.drawable.forget_pwd_et);
						}
					}
				});

		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The icon swap only happens on the type "2" screen. The button highlight below
				// happens on every screen.
				if ("2".equals(type)) {
					if (!TextUtils.isEmpty(et.getText().toString().trim())) {
						img_search.setImageResource(R.drawable.search_red);
					} else {
						img_search.setImageResource(R.drawable.seach_gary);
					}
				}

				// Whitespace-only input counts as empty because the text is trimmed before the
				// check.
				if (!TextUtils.isEmpty(et.getText().toString().trim())) {
					btn.setBackgroundResource(R.drawable.login_btn05);
				} else {
					btn.setBackgroundResource(R.drawable.login_btn04);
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
	}

	/**
	 * 获取名称
	 */
	private void load() {
		// Sends the trimmed ID from et as "id". On success it reads result.shot_name. A JSON error
		// is only logged, and by then the progress dialog has already been dismissed.
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		String url = "http://app.joinhub.example/apis/user/search";
		params.put("id", et.getText().toString().trim());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject o = new JSONObject(obj.getString("result"));
						// With tag "2" the name is shown and highlighted so the user can check it
						// first. Otherwise the name is only stored and the confirmation dialog
						// opens at once.
						if ("2".equals(tag)) {
							compName = o.getString("shot_name");
							tv_team_name.setText(compName);
							tv_team_name.setVisibility(View.VISIBLE);

							findViewById(R.id.btn_ok)
									.setBackgroundResource(
											R.drawable.mainactivity_02_btn_bg02);
							ll.setBackgroundResource(R.drawable.forget_pwd_et02);
							tv_team_name
									.setBackgroundResource(R.drawable.forget_pwd_et02);
						} else {
							compName = o.getString("shot_name");
							findViewById(R.id.btn_ok)
									.setBackgroundResource(
											R.drawable.mainactivity_02_btn_bg02);
							dialog();
						}
					} else {
						JsonUtil.toastWrongMsg(JoinTeamActivity02.this, obj);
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

	/**
	 * 申请
	 */
	private void submit() {
		// 先验证公司ID及获取公司名称
		if ("1".equals(tag) && TextUtils.isEmpty(compName)) {
			load();
		}

		// Posts the join request with the user ID from the intent and the typed company ID.
		final AsyncHttpClient client = new AsyncHttpClient();
		final RequestParams params = new RequestParams();
		String url = "https://app.joinhub.example/apis/common/join-team";
		params.put("userid", userID);
		params.put("companyid", et.getText().toString().trim());
		// The reason is always sent empty.
		params.put("reason", "");
		// The invite text is sent whether or not et_invite is visible.
		params.put("invitecode", et_invite.getText().toString().trim());

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg(JoinTeamActivity02.this, obj);
						Intent intent = new Intent();
						intent.putExtra("name", userName);
						// Passes the text shown in tv_team_name, which load() fills only on the
						// tag "2" path.
						intent.putExtra("compName", tv_team_name.getText()
								.toString().trim());
						intent.setClass(JoinTeamActivity02.this,
								WaitJoinTeamActivity.class);
						startActivity(intent);
						finish();
					} else {
						JsonUtil.toastWrongMsg(JoinTeamActivity02.this, obj);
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

	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 200 matches the QR scanner launch in onClick.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case 200:
				if (data != null) {
					Bundle bundle = data.getExtras();

					String compID = bundle.getString("compID");

					// Putting the scanned ID into et also fires the TextWatcher, so the button
					// highlight updates before the lookup starts.
					et.setText(compID);
					load();
				}

				break;

			default:
				break;
			}
		}
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// With flag "1", the form opens only once a search has filled tv_team_name. Otherwise it
		// does nothing.
		case R.id.btn_ok:
			if ("1".equals(flag)) {
				if (!TextUtils.isEmpty(tv_team_name.getText().toString().trim())) {
					intent.putExtra("compID", et.getText().toString().trim());
					intent.putExtra("compName", tv_team_name.getText()
							.toString().trim());
					intent.setClass(JoinTeamActivity02.this,
							JoinTeamUserInfoActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				// Without a prior search, tapping btn_ok runs the lookup, and load() then opens
				// the dialog. After a search, the shown name is confirmed directly.
				if ("1".equals(tag)) {
					load();
				} else {
					if (!TextUtils.isEmpty(tv_team_name.getText().toString()
							.trim())) {
						dialog();
					}
				}
			}
			break;
		// Clears the old name and switches to the search path before looking up the non-empty ID.
		case R.id.ll_search:
			if (!"".equals(et.getText().toString().trim())) {
				tv_team_name.setText("");
				tag = "2";
				load();
			}
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_ll:// 二维码扫描
			// The scanner receives userID and is started for result code 200.
			intent.putExtra("userID", userID);
			intent.setClass(JoinTeamActivity02.this,
					QRCodeScanningActivity.class);
			startActivityForResult(intent, 200);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds the confirmation from dialog_del with the current compName in the title. The left
	 * button only cancels, while the right button calls submit() and then closes the dialog.
	 */
	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);

		tv_title.setText("是否确认加入" + compName + "?");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);// 创建Dialog并设置样式主题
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
				submit();
				dialog.cancel();
			}
		});
	}
}
