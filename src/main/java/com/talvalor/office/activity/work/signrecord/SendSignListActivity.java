/*
 * Collects an email address and a year-month, then asks the server to email that month's
 * attendance report for the stored user and company. The send button validates both fields and
 * checks the stored coin balance. A balance of 500 or more opens a confirmation dialog whose
 * confirm button calls submit; a lower balance opens a dialog offering CoinPayActivity. submit
 * repeats the checks, POSTs, and closes the screen on a success reply.
 */
package com.talvalor.office.activity.work.signrecord;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.AttendanceSettingActivity;
import com.talvalor.office.activity.work.function.CoinPayActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MonPickerDialog;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class SendSignListActivity extends BaseActivity {
	private LinearLayout ll_goback;
	private TextView tv_title;
	private EditText et_email;
	private TextView tv_date;
	/**
	 * Holds the last picked date and seeds the picker with it; it starts at the current time.
	 */
	Calendar calendar = Calendar.getInstance();
	private Button btn_send;
	private TextView tv_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_sign_list);
		initView();
	}

	private void initView() {
		doTitle();
		et_email = (EditText) findViewById(R.id.et_email);
		tv_date = (TextView) findViewById(R.id.tv_date);
		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String email = et_email.getText().toString().trim();
				if(TextUtils.isEmpty(email)){
					toast("请输入接收报告邮箱");
				}else if(!(email.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"))){
					toast("请输入正确的邮箱格式");
				}else if (TextUtils.isEmpty(tv_date
						.getText().toString().trim())) {
					toast("请选择年月");
				} else {
					// The balance is stored as a string; parseLong throws if it is not numeric.
					// The 500 threshold matches the cost shown in the confirmation text.
					if (Long.parseLong(SharedPrefUtil.getCoinNum()) >= 500) {
						dialog();
					} else {
						dialogCoinnotEnergy();
					}
				}
			}
		});

	}
	/**
	 * actionBar显示逻辑
	 */
	private void doTitle() {
		tv_title = (TextView)findViewById(R.id.titlebar_title);
		tv_title.setText("发送考勤报告");
		ll_goback = (LinearLayout)findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_right = (TextView)findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("考勤设置");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtil.startActivity(SendSignListActivity.this, AttendanceSettingActivity.class);
			}
		});
	}
	/**
	 * monthOfYear is zero-based like Calendar.MONTH, so it is set directly: index 3 formats as
	 * yyyy-04 in tv_date.
	 */
	private void getDate() {
		new MonPickerDialog(SendSignListActivity.this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						calendar.set(Calendar.YEAR, year);
						calendar.set(Calendar.MONTH, monthOfYear);
						calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM", Locale.US);
						String date = sdf.format(calendar.getTime());
						tv_date.setText(date);
					}
				}, calendar.get(Calendar.YEAR), calendar
						.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH)).show();
	}
	/**
	 * Shown when the balance is below 500: the left button just closes the dialog, and the right
	 * one opens CoinPayActivity and then closes it.
	 */
	private void dialogCoinnotEnergy() {
		View view = View.inflate(SendSignListActivity.this,
				R.layout.dialog_dianbi_yuebuzu, null);
		TextView titleView = (TextView) view
				.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		final Dialog dialog = new Dialog(SendSignListActivity.this,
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
				ActivityUtil.startActivity(SendSignListActivity.this, CoinPayActivity.class);
				dialog.cancel();
			}
		});
	}

	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("导出需消耗500点币，是否确认导出？");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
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
				// submit repeats the field checks, so a request goes out only with a non-empty,
				// well-formed email and a chosen month.
				submit();
				dialog.cancel();
			}
		});
	}

	private void submit() {
		String email = et_email.getText().toString().trim();
		if(TextUtils.isEmpty(email)){
			toast("请输入接收报告邮箱");
		}else if(!(email.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"))){
			toast("请输入正确的邮箱格式");
		}else if (TextUtils.isEmpty(tv_date
				.getText().toString().trim())) {
			toast("请选择年月");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.punchclock.example/apis/common/get-punch-record";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("date", tv_date.getText().toString().trim());
			params.put("email", email);
			params.put("type", "1");
			// Sent as a POST with the stored user and company ids, the chosen yyyy-MM month and
			// the email.
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					toast("请检查网络");
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					try {
						JSONObject obj = new JSONObject(new String(
								responseBody));

						// On success the screen finishes after the toast; any other envelope
						// toasts the server's message, and a parse error is only logged.
						if (JsonUtil.isSuccess(obj)) {
							toast("发送成功，请耐心等待");
							finish();
						} else {
							JsonUtil.toastWrongMsg(SendSignListActivity.this, obj);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		}
	}

	/**
	 * 控件点击事件
	 */
	public void onClick(View v) {
		// Handles layout clicks: the back area closes the screen and ll_date opens the month
		// picker.
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.ll_date:
			getDate();
			break;
		default:
			break;
		}
	}
}
