/*
 * Lets the user edit an existing attendance-exception request and resubmit it. onCreate copies the
 * request's ids and labels from the Intent extras, starts two GET requests (leader names and the
 * cause list), then binds views and click handlers. The period and cause pickers, the date picker
 * and the approval-flow chooser's result each overwrite a shared id field and its label.
 * completeData later reads those fields and the view text and POSTs them in one request. Each
 * network callback runs after onCreate returns, so the views it touches are already bound.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.activity.work.report.AddDayReportActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdataSignAbortNewActivity01 extends BaseActivity implements View.OnClickListener{

	private EditText et_reason;
	/**
	 * Reused by every date pick; only YEAR, MONTH and DAY_OF_MONTH are set, so the time of day
	 * stays at the value from creation.
	 */
	protected Calendar mDate = Calendar.getInstance();
	private TextView time_name, tv_sign_date, tv_sign_time, tv_sign_reason;
	/**
	 * Leader list replaced wholesale by getLeaderName's parsed result.
	 */
	List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<AddDayReportActivity.Item>();
	String dateStr = "";
	
	/**
	 * Fallback for the date picker's initial year, month and day when no existing date text can be
	 * parsed.
	 */
	Calendar today = Calendar.getInstance();
	private TextView tv_title;
	private TextView tv_left_txt;
	private TextView tv_right_txt;
	private RelativeLayout mRl_select_way;
	private TextView mTv_approval_flow;
	/**
	 * Seeded from Intent extras in onCreate; a missing extra leaves the field null. The pickers
	 * overwrite the ids, and completeData sends item_id, error_type_id and err_reason_id as-is.
	 */
	String err_reason_id = "", item_id = "", error_time = "", errType = "", error_type_id = "", reason = "", err_reason = "";
	/**
	 * Options for the cause dialog, appended to by LoadData; until that request succeeds,
	 * dialogSelect shows an empty list.
	 */
	private ArrayList<JsonUtil.Item> list = new ArrayList<JsonUtil.Item>();
    /**
     * Raw parse of the dictionary result; its entries are copied into list one by one.
     */
    List<JsonUtil.Item> initListnew = new ArrayList<JsonUtil.Item>();
	
	/**
	 * Checked by checkParam with TextUtils.isEmpty, so a null extra counts as unselected and
	 * blocks submission.
	 */
	String node_name_id = "";
	private String mNode_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signobort_apply_new);
		err_reason_id = getIntent().getStringExtra("err_reason_id");
		item_id = getIntent().getStringExtra("item_id");
		error_time = getIntent().getStringExtra("error_time");
		errType = getIntent().getStringExtra("errType");
		error_type_id = getIntent().getStringExtra("error_type_id");
		reason = getIntent().getStringExtra("reason");
		err_reason = getIntent().getStringExtra("err_reason");
		node_name_id = getIntent().getStringExtra("node_name_id");
		mNode_name = getIntent().getStringExtra("node_name");
		// Both loads are asynchronous; their callbacks fire only after this method finishes, by
		// which point initView has assigned time_name and the other views.
		getLeaderName();
		LoadData();
		initView();
		setListener();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("\u7f16\u8f91\u8003\u52e4\u5f02\u5e38\u7533\u8bf7");
		tv_left_txt = (TextView) findViewById(R.id.titlebar_left_Txt);
		tv_left_txt.setVisibility(View.VISIBLE);
		tv_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right_txt.setVisibility(View.VISIBLE);
		tv_right_txt.setText(R.string.complete);
		time_name = (TextView) findViewById(R.id.tv_reportObject);
        LinearLayout ll_time = (LinearLayout) this
				.findViewById(R.id.ll_reportObject);
        // Hidden, so the leader names written into time_name by getLeaderName are never shown.
        ll_time.setVisibility(View.GONE);
		et_reason = (EditText) findViewById(R.id.et_01);
		tv_sign_date = (TextView) findViewById(R.id.tv_sdate);
		tv_sign_time = (TextView) findViewById(R.id.tv_sign_shiduan);
		tv_sign_reason = (TextView) findViewById(R.id.tv_sign_reason);
		mTv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
		mRl_select_way = (RelativeLayout) findViewById(R.id.rl_select_way);
		tv_sign_date.setText(error_time);
		tv_sign_time.setText(errType);
		tv_sign_reason.setText(err_reason);
		et_reason.setText(reason);
		mTv_approval_flow.setText(mNode_name);
	}

	private void setListener() {
		mRl_select_way.setOnClickListener(this);
		tv_left_txt.setOnClickListener(this);
		tv_right_txt.setOnClickListener(this);
		tv_sign_time.setOnClickListener(this);
		tv_sign_date.setOnClickListener(this);
		tv_sign_reason.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the approval-flow branch uses this Intent; the other branches ignore it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_sdate:
			showStartDate();
			break;
		case R.id.rl_select_way:
			intent.putExtra("type", "22");
			intent.setClass(this, ChooseApprovalFlowActivity.class);
			// The chooser's reply is read in onActivityResult by its result code, not by this
			// request code 400.
			startActivityForResult(intent, 400);
			break;
		case R.id.titlebar_left_Txt://退出编辑
			dialog();
			break;
		case R.id.tv_sign_shiduan:
			dialogChooseType();
			break;
		case R.id.tv_sign_reason:
			dialogSelect();
			break;
		case R.id.titlebar_right_Txt://完成
			// Submission runs only after every check passes and the user confirms in the shared
			// dialog; that dialog is dismissed before the POST starts.
			if(checkParam()){
				ActivityUtil.dialog(UpdataSignAbortNewActivity01.this, new ActivityUtil.onConfirmListener() {
					@Override
					public void confirmListener(Dialog dialog) {
						dialog.dismiss();
						completeData();
					}
				});		
			}
			break;
		}

	}
	/**
	 * 检验输入
	 * @return False有未填项 True 提交数据
	 */
	private boolean checkParam(){
		// The checks run in order and stop at the first failure, so only one toast is shown. The
		// first three read trimmed view text, so whitespace-only labels count as empty.
		boolean  result = false;
		if(TextUtils.isEmpty(tv_sign_date.getText().toString().trim())){
			toast("\u8bf7\u9009\u62e9\u5f02\u5e38\u65e5\u671f");
		}else if(TextUtils.isEmpty(tv_sign_time.getText().toString().trim())){
			toast("\u8bf7\u9009\u62e9\u5f02\u5e38\u65f6\u6bb5");
		}else if (TextUtils.isEmpty(tv_sign_reason.getText().toString().trim())) {
			toast("\u8bf7\u9009\u62e9\u5f02\u5e38\u539f\u56e0");
		} else if (TextUtils.isEmpty(node_name_id)) {
			toast("\u672a\u9009\u62e9\u5ba1\u6279\u6d41");
		} else{
			result =  true;
		}
		return result;
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch uses resultCode, not requestCode. A code of 200 carries a cause id and name;
		// RESULT_OK carries the approval flow id and label.
		switch (resultCode) {
		case 200:
			//考勤异常原因
			err_reason_id = data.getExtras().getString("id");
			err_reason = data.getExtras().getString("name");
			tv_sign_reason.setText(err_reason);
			break;
		case RESULT_OK: {
			if (data != null) {
				node_name_id = data.getExtras().getString("node_name_id");
				mTv_approval_flow.setText(data.getExtras().getString("node_name"));
			}
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * 考勤异常申请提交
	 */
	private void completeData() {
		// The date sent is the displayed text, not dateStr, so whatever tv_sign_date shows
		// (initially error_time) is submitted.
		String enddate = "";
		enddate = tv_sign_date.getText().toString().trim();
		String reason = "";
		reason = et_reason.getText().toString().trim();
		AsyncHttpClient CLIENT = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String URL = "https://app.attendance-api.example/apis/attendance-error/error-create01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("node_name_id", node_name_id);
		// item_id identifies the record being edited; it comes only from the launching Intent.
		params.put("id", item_id);
		params.put("error_date", enddate);
		
		params.put("error_type", error_type_id);
		params.put("error_cause", err_reason_id);
		params.put("reason", reason);
		// The modal progress dialog blocks further taps until one of the two callbacks dismisses
		// it.
		final ProgressDialog dlg = ProgressDialog.show(UpdataSignAbortNewActivity01.this, "", "\u8bf7\u7a0d\u7b49");
		CLIENT.post(URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					// On success the caller gets RESULT_OK and the screen closes. Otherwise the
					// server's error is toasted and the form stays editable.
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						ActivityUtil.finish(UpdataSignAbortNewActivity01.this);
					} else {
						JsonUtil.toastWrongMsg(UpdataSignAbortNewActivity01.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				JSONObject obj;
				try {
					// If the failure has no body, new String(null) throws and the catch swallows
					// it, so no message is shown.
					obj = new JSONObject(new String(responseBody));
					String message = obj.getString("message");
					toast(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	/**
	 * 提示框选择异常时段类型
	 */
	private void dialogChooseType() {

		View view = View.inflate(this, R.layout.do_select_sign_ytpe, null);
		final TextView tv_workday = (TextView) view
				.findViewById(R.id.tv_work_day);
		final TextView tv_weekday = (TextView) view
				.findViewById(R.id.tv_weekend);
		final TextView tv_holiday = (TextView) view
				.findViewById(R.id.tv_holiday);
		// The three options map to error_type_id values 1, 2 and 3 in the order they are wired
		// below; the chosen option's trimmed text becomes the displayed period.
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_workday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_sign_time.setText(tv_workday.getText().toString().trim());
				error_type_id = "1";
				dialog.cancel();
			}
		});
		tv_weekday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_sign_time.setText(tv_weekday.getText().toString().trim());
				error_type_id = "2";
				dialog.cancel();
			}
		});
		tv_holiday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_sign_time.setText(tv_holiday.getText().toString().trim());
				error_type_id = "3";
				dialog.cancel();
			}
		});

	}
	/**
	 * 获取直属上司姓名
	 */
	private void getLeaderName() {
		AsyncHttpClient CLIENT = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String URL = "http://app.attendance-api.example/apis/common/leader";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		CLIENT.get(URL,params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						String json = obj.getString("result");
						// The names are joined with commas. For example, a result of three items
						// A, B, C yields "A,B,C". An empty array makes get(0) throw, and the catch
						// leaves time_name unchanged.
						reportObjeceList = JSON.parseArray(json, AddDayReportActivity.Item.class);
						String reportObject = reportObjeceList.get(0).name;
						if (reportObjeceList.size() > 1) {
							for (int i = 1; i < reportObjeceList.size(); i++) {
								reportObject = reportObject + "," + reportObjeceList.get(i).name;
							}
						}
						time_name.setText(reportObject);
					} else {
						JsonUtil.toastWrongMsg(UpdataSignAbortNewActivity01.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				toast("\u8bf7\u68c0\u67e5\u7f51\u7edc");
			}
		});
	}

	/**
	 * 选择异常日期
	 */
	private void showStartDate() {
		// The seed text comes from tv_sign_time and is split on "-". Any text longer than four
		// characters must have three numeric parts, or parseInt or the index throws.
		String exsits_time = tv_sign_time.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			// The parsed month is one-based; it is reduced by one below because the picker takes
			// zero-based months. For example, a month part of 5 becomes 4, which the picker shows
			// as May.
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		Dialog dlg = new DatePickerDialog(this, 
				new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view,
					int year, int monthOfYear,
					int dayOfMonth) {
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, monthOfYear);
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				// Locale.US keeps the digits ASCII, so the "yyyy-MM-dd" text matches the format
				// sent to the server.
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd",
						Locale.US);
				String date = sdf.format(mDate.getTime());
				// dateStr holds DateUtil's conversion of the same text; completeData reads the
				// label, not this field.
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				tv_sign_date.setText(date);
			}
		}, 
		year == 0 ? today.get(Calendar.YEAR) : year, 
				month == 0 ? today.get(Calendar.MONTH) : (month - 1), 
						day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * 弹出提示框  是否退出编辑
	 * */
	private void dialog() {
			View view = View.inflate(this, R.layout.dialog_del, null);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			Button tv_left = (Button) view.findViewById(R.id.tv_left);
			Button tv_right = (Button) view.findViewById(R.id.tv_right);
			tv_title.setText("\u786e\u5b9a\u9000\u51fa\u7f16\u8f91\u5417");
			final Dialog dialog = new android.app.Dialog(this, R.style.friend_dialog);
			dialog.setContentView(view);
			dialog.show();
			tv_left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.cancel();
				}
			});
			tv_right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// finish() without setResult leaves the caller with RESULT_CANCELED, so no
					// edit is reported back.
					finish();
					dialog.cancel();
				}
			});
	}
	
	/**
	 * 获取考勤异常原因
	 */
	private void LoadData() {
		AsyncHttpClient CLIENT = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String URL = "http://app.attendance-api.example/apis/common/dictionary-list";
		// Requests dictionary entries with id 16; the result is parsed into key/val items for the
		// cause picker.
		params.put("id", 16);
		final ProgressDialog dlg = ProgressDialog.show(UpdataSignAbortNewActivity01.this, "", "\u8bf7\u7a0d\u7b49");
		CLIENT.get(URL,params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						initListnew = JsonUtil.parse(obj.getString("result"));
						// Each entry is copied into a new Item and appended to list. Calling
						// LoadData again would add duplicates, because list is never cleared.
						for (int i = 0; i < initListnew.size(); i++) {
							JsonUtil.Item item = new JsonUtil.Item();
							item.key = initListnew.get(i).key;
							item.val = initListnew.get(i).val;
							list.add(item);
						}
					} else {
						JsonUtil.toastWrongMsg(UpdataSignAbortNewActivity01.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					String message = obj.getString("message");
					toast(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 弹出列表选择异常原因
	 */
	private void dialogSelect() {
		View view = View.inflate(this, R.layout.dialog_lv, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		ViewGroup.LayoutParams para;
		para = lv.getLayoutParams();
		// Lists over nine entries get a fixed height of nine 45 dp rows converted by
		// MathUtil.dip2px. For example, 12 causes show 9 rows and the remaining 3 scroll.
		if (list.size() > 9) {
			para.height = MathUtil.dip2px(this, 45.0F) * 9;
			lv.setLayoutParams(para);
		}
		
		DialogSelectAdapter adapter = new DialogSelectAdapter(list, UpdataSignAbortNewActivity01.this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
				tv_sign_reason.setText(list.get(pos).val);
				// The cause's key becomes err_reason_id for submission, and its val becomes the
				// label that checkParam tests.
				err_reason_id = list.get(pos).key;
				dialog.cancel();
			}
		});
	}
	
}
