/*
 * Runs a form for creating a cash advance request. On creation it binds the title bar and form
 * views, wires their clicks, and fetches the approvers to show as the report target. The usage
 * type comes back from a selection screen under request code 200 and fills typeID. The repayment
 * date is picked in a dialog and written into tv_date as yyyy-MM-dd. Submitting checks the form,
 * posts it, and on a success response broadcasts "approval", sets RESULT_OK and finishes.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.money_apply.SelectMoneyPreTypeActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/** 新建现金预支 */
public class AddMoneyPreActivity02 extends BaseActivity implements OnClickListener {

	private TextView tv_title;
	private TextView tv_right;
	private TextView tv_reportObject;// 汇报对象
	private TextView tv_type;// 类型
	private TextView tv_date;// 还款日期
	private LinearLayout ll_goback;
	private LinearLayout ll_type;
	private LinearLayout ll_date;
	private EditText et_money;// 预支金额
	private EditText et_note;// 备注
	
	/**
	 * Stays empty until the type selection screen returns, and submit refuses to send while it is
	 * empty.
	 */
	String typeID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_money_pre02);
		// initView must run before initEvent, because doTitle inside it assigns ll_goback and
		// tv_right, which initEvent then uses.
		initView();
		initEvent();
		loadReceiverPerson();// 加载财务审批人员
	}

	private void initView() {
		doTitle();
		tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_date = (TextView) findViewById(R.id.tv_date);
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		et_money = (EditText) findViewById(R.id.et_money);
		et_note = (EditText) findViewById(R.id.et_note);
	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_date.setOnClickListener(this);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("新建现金预支");

		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);

		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("提交");
		tv_right.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends a GET with type "1" and parses the "result" array. With approvers "A" and "B" the
	 * label reads "A,B". An empty list shows tv_remind and leaves the label blank, which later
	 * stops submit with the permissions toast. Parse errors are only printed.
	 */
	private void loadReceiverPerson() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://api.sample.example/apis/examine/examine-users";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "1");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					List<ApprovalPerBean> mList = JSON.parseArray(obj.getString("result"), ApprovalPerBean.class);
					if (mList.size() == 0) {
						findViewById(R.id.tv_remind).setVisibility(View.VISIBLE);
					} else {
						String person = mList.get(0).getName();
						// The first name seeds the string, so the loop starts at index 1 and
						// prefixes each later name with a comma.
						if (mList.size() > 1) 
							for (int i = 1, len = mList.size(); i < len; i++) person += "," + mList.get(i).getName();
						tv_reportObject.setText(person);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				toast("请检查网络");
			}
		});
	}

	/**
	 * Kept across picks, and only year, month and day are overwritten, so the time of day stays
	 * from when the activity was created.
	 */
	protected Calendar dateCalendar = Calendar.getInstance();
	private void showDate() {
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_date.getText().toString().trim();
		int year = 0, month = 0, day = 0;
		// Text of five or more characters is taken to be an earlier pick in yyyy-MM-dd form and
		// split on "-" into year, a 1-based month and day. Shorter text leaves all three at zero.
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		// The dialog's month is 0-based, so a parsed month is reduced by one, for example 3
		// becomes 2. Any zero part falls back to today's value.
		DatePickerDialog dlg = new DatePickerDialog(this, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				dateCalendar.set(Calendar.YEAR, year);
				dateCalendar.set(Calendar.MONTH, monthOfYear);
				dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				// Locale.US keeps the digits ASCII, so the split and parseInt in showDate can read
				// the text back.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				String date = sdf.format(dateCalendar.getTime());
				tv_date.setText(date);
			}
		}, year != 0 ? year : today.get(Calendar.YEAR), month != 0 ? month - 1 : today.get(Calendar.MONTH), 
			day != 0 ? day : today.get(Calendar.DAY_OF_MONTH));
		dlg.show();
	}

	/**
	 * Checks approver, type, amount and date in that order, and only the first empty one raises a
	 * toast. The amount and note are sent as typed strings.
	 */
	private void submit() throws Exception {
		String receiverPerson = tv_reportObject.getText().toString().trim();
		String money = et_money.getText().toString().trim();
		String date = tv_date.getText().toString().trim();
		String note = et_note.getText().toString().trim();

		if (TextUtils.isEmpty(receiverPerson)) {
			toast("请管理员设置财务审批权限");
		} else if (TextUtils.isEmpty(typeID)) {
			toast("请选择现金用途");
		} else if (TextUtils.isEmpty(money)) {
			toast("请填写所需金额");
		} else if (TextUtils.isEmpty(date)) {
			toast("请选择还款日期");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "https://api.sample.example/apis/cash-advance/create-cash-advance";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("type", typeID);
			params.put("need_money", money);
			params.put("repay_date", date);
			params.put("description", note);
			// The progress dialog is dismissed in both callbacks, so it closes whether the request
			// succeeds or fails.
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(arg2));
						JsonUtil.toastWrongMsg(AddMoneyPreActivity02.this, obj);
						// Only a response JsonUtil judges successful broadcasts "approval",
						// returns RESULT_OK and closes the form. Otherwise the user stays on the
						// form.
						if (JsonUtil.isSuccess(obj)) {
							Intent intent = new Intent("approval");
							sendBroadcast(intent);
							setResult(RESULT_OK);
							finish();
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
	}

	/**
	 * Type 1 sets the edit confirmation title, and its right button finishes the activity. Type 2
	 * sets the delete title, and its right button only closes the dialog. The left button always
	 * cancels.
	 */
	private void dialog(final int type) {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		if (1 == type) {
			tv_title.setText(R.string.determine_edit);
		} else if (2 == type) {
			tv_title.setText(R.string.determine_delete);
		}
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (1 == type) {
					finish();
					dialog.cancel();
				} else if (2 == type) {
					dialog.cancel();
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 200 is handled. The "key" extra becomes typeID, and "val" is shown as
		// the type label.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:// 现金用途
				if (data != null) {
					typeID = data.getExtras().getString("key");
					tv_type.setText(data.getExtras().getString("val"));
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {

		case R.id.ll_type:
			intent.setClass(this, SelectMoneyPreTypeActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.ll_date:
			showDate();
			break;
		case R.id.titlebar_left_ll:
			dialog(1);
			break;
		case R.id.titlebar_right_Txt:// 提交
			// Exceptions from submit are printed and swallowed, so a failure leaves the form open
			// with no message.
			try {
				submit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		dialog(1);
	}
	
}
