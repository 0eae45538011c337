/*
 * Lets the user edit an existing schedule entry identified by the "item_id" extra. On creation it
 * binds the views, builds the reminder choices and fetches the entry's current details with a GET
 * request. That request fills the form fields and the hidden IDs and notice_id values. Date and
 * time pickers, a member picker, an address picker and a reminder dialog each overwrite one field,
 * and results from the two picker screens arrive in onActivityResult by request code. Tapping the
 * right title text validates the form and posts every field; on a successful reply it broadcasts
 * the "create" action and closes.
 */
package com.talvalor.office.activity.work.schedule;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.CompAddressActivity;
import com.talvalor.office.activity.work.task.SelectMemberActivity02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.TimePickerDialogView;
import com.talvalor.office.view.mListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdataScheduleAcitivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Reminder codes "1" to "8" are sent as is_remind; each NOTICE__VAL_ constant with the same
	 * number is the label shown for that code.
	 */
	public static final String NOTICE_KEY_01 = "1";
	public static final String NOTICE__KEY_02 = "2";
	public static final String NOTICE__KEY_03 = "3";
	public static final String NOTICE__KEY_04 = "4";
	public static final String NOTICE__KEY_05 = "5";
	public static final String NOTICE__KEY_06 = "6";
	public static final String NOTICE__KEY_07 = "7";
	public static final String NOTICE__KEY_08 = "8";
	public static final String NOTICE__VAL_01 = "无";
	public static final String NOTICE__VAL_02 = "准时提醒";
	public static final String NOTICE__VAL_03 = "5分钟前";
	public static final String NOTICE__VAL_04 = "15分钟前";
	public static final String NOTICE__VAL_05 = "30分钟前";
	public static final String NOTICE__VAL_06 = "1小时";
	public static final String NOTICE__VAL_07 = "2小时";
	public static final String NOTICE__VAL_08 = "3小时";

	private LinearLayout ly_goback;
	private EditText et_sch_title, et_remark;
	private RelativeLayout rl_apply_starttime, rl_apply_endtime;
	private TextView tv_start_time, tv_end_time, title, tv_title_right,
			tv_about_man, tv_sec_notice, tv_location;
	/**
	 * IDs holds the related member ids, sent as related_user_id and passed to the member picker.
	 * notice_id holds the chosen reminder code and stays null until it is loaded or picked. str
	 * and strEnd hold the last composed start and end strings.
	 */
	String IDs = "", notice_id, str = "", strEnd = "";
	/**
	 * Both date pickers share this one Calendar, and each onDateSet writes year, month and day
	 * into it before formatting, so start and end selections overwrite each other's fields here.
	 */
	protected Calendar mDate = Calendar.getInstance();
	private String date = "", datEnd = "";
	String dateStr = "";
	/**
	 * Captured once when the activity is constructed and used only as the pickers' initial date.
	 */
	Calendar today = Calendar.getInstance();
	/**
	 * item_id comes from the launching Intent and identifies the entry both when loading (as id)
	 * and when saving (as schedule_id).
	 */
	String addr = "", item_id = "";
	/**
	 * itemKey and itemVal are paired by index, so they must stay the same length and order;
	 * initData zips them into Item objects.
	 */
	final String[] itemKey = new String[] { NOTICE_KEY_01,
			NOTICE__KEY_02, NOTICE__KEY_03,
			NOTICE__KEY_04, NOTICE__KEY_05,
			NOTICE__KEY_06, NOTICE__KEY_07,
			NOTICE__KEY_08 };
	final String[] itemVal = new String[] { NOTICE__VAL_01,
			NOTICE__VAL_02, NOTICE__VAL_03,
			NOTICE__VAL_04, NOTICE__VAL_05,
			NOTICE__VAL_06, NOTICE__VAL_07,
			NOTICE__VAL_08 };
	/**
	 * View holder cached in each list row's tag so getView can skip findViewById on recycled rows.
	 */
	private static class vh_schedule {
		TextView tv_name;
		LinearLayout item_ll;
	}

	public static class Item {
		public String key;
		public String val;

	}

	/**
	 * Filled once by initData and shown through adapter01; a tap at position i reads both the
	 * label and the code from this list.
	 */
	private List<Item> list = new ArrayList<Item>();

	/**
	 * Order matters here: the views must exist before LoadData's callback writes into them, and
	 * initData must create adapter01 before the reminder dialog can be shown.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_calender_new);
		item_id = getIntent().getStringExtra("item_id");
		initView();
		initData();
		LoadData();
	}

	private void initData() {
		for (int i = 0; i < itemKey.length; i++) {
			UpdataScheduleAcitivity.Item item = new UpdataScheduleAcitivity.Item();
			item.key = itemKey[i];
			item.val = itemVal[i];
			list.add(item);
		}
		adapter01 = new MyTypeAdapter(this, list);
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("编辑日程");
		tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("完成");

		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_about_man = (TextView) findViewById(R.id.tv_about_man);
		tv_sec_notice = (TextView) findViewById(R.id.tv_sec_notice);
		tv_location = (TextView) findViewById(R.id.tv_location);
		et_remark = (EditText) findViewById(R.id.et_remark);
		et_sch_title = (EditText) findViewById(R.id.et_sch_title);

		rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);

		ly_goback.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		tv_about_man.setOnClickListener(this);
		tv_sec_notice.setOnClickListener(this);
		tv_location.setOnClickListener(this);
	}

	/**
	 * Single handler for every clickable view registered in initView; the member and address
	 * screens use request codes 500 and 501, which onActivityResult dispatches on.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_apply_starttime:// 开始时间
			showStartDate();
			break;
		case R.id.rl_apply_endtime: // 结束时间
			showEndDate();
			break;
		// The current IDs and names are passed so the member picker can show the existing
		// selection.
		case R.id.tv_about_man:
			intent.setClass(UpdataScheduleAcitivity.this,
					SelectMemberActivity02.class);
			intent.putExtra("IDs", IDs);
			intent.putExtra("names", tv_about_man.getText().toString().trim());
			startActivityForResult(intent, 500);
			break;
		case R.id.tv_sec_notice:
			typeDialog();
			break;
		case R.id.tv_location:
			intent.setClass(UpdataScheduleAcitivity.this,
					CompAddressActivity.class);
			startActivityForResult(intent, 501);
			break;
		case R.id.titlebar_left_ll:
			dialog();
			break;
		// submitSchedule throws when a time text does not parse as yyyy-MM-dd HH:mm:ss; the
		// exception is only printed, so nothing is sent and no message appears.
		case R.id.titlebar_right_Txt:// 完成
			try {
				submitSchedule();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	MyTypeAdapter adapter01;

	/**
	 * Shows the reminder choices in a dialog; picking a row sets both the label text and
	 * notice_id, then closes the dialog.
	 */
	private void typeDialog() {
		View view = View.inflate(this, R.layout.dialog_system_type, null);
		mListView lv = (mListView) view.findViewById(R.id.lv);
		TextView tv_complete = (TextView) view.findViewById(R.id.tv_complete);
		tv_complete.setText("选择类型");
		lv.setAdapter(adapter01);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int i,
					long id) {
				tv_sec_notice.setText(list.get(i).val);
				notice_id = list.get(i).key;
				dialog.dismiss();
			}
		});
		// Returning true consumes the key, so the search key is swallowed, while any other key,
		// including back, closes the dialog and is not consumed.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialogInterface, int i,
					KeyEvent keyEvent) {
				boolean isSearch = false;
				if (i == KeyEvent.KEYCODE_SEARCH) {
					isSearch = true;
				} else
					dialog.dismiss();
				return isSearch;
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}

	/**
	 * 选择结果回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only requestCode and a non-null data decide what happens: any returned Intent overwrites
		// the field, and a null Intent leaves the current values in place.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 500:
			if (data != null) {
				IDs = data.getExtras().getString("key");
				String val = data.getExtras().getString("val");
				tv_about_man.setText(val);
			}
			break;
		case 501:
			if (data != null) {
				addr = data.getExtras().getString("addr");
				tv_location.setText(addr);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Confirm-before-leaving dialog: the left button only closes it, and the right button finishes
	 * the activity.
	 */
	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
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
				finish();
				dialog.cancel();
			}
		});
	}

	/**
	 * 时间选择器
	 */
	private void showStartDate() {
		// These locals are all 0, so each ternary below picks today's value and the picker always
		// opens on the current date.
		int year = 0;
		int month = 0;
		int day = 0;
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker months are zero-based, as is Calendar.MONTH, so monthOfYear
						// is stored unchanged.
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						date = sdf.format(mDate.getTime());
						// 转化为毫秒数
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						// The time picker opens only after a date is chosen, so the start text
						// always begins with the date just formatted here.
						showStartTimeDialog();
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * 时间选择器
	 */
	public void showStartTimeDialog() {
		// The time picker starts at the current hour and minute, in 24-hour mode (the final true).
		final Calendar time = Calendar.getInstance();
		Dialog timeDialog = new TimePickerDialogView(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						// The hour is not zero-padded but the minutes are; for example, hour 9 and
						// minute 5 give the date followed by " 9:05:00".
						str = date + " " + (hourOfDay) + ":"
								+ (minute < 10 ? "0" + minute : minute) + ":00";
						tv_start_time.setText(str);
					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
				true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		// show() does not block, so this clears str before the user picks; the listener sets it
		// again later.
		str = "";
	}

	/**
	 * Mirrors showStartDate, but stores the formatted date in datEnd and chains to the end-time
	 * picker.
	 */
	private void showEndDate() {
		int year = 0;
		int month = 0;
		int day = 0;
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						datEnd = sdf.format(mDate.getTime());
						// 转化为毫秒数
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						showEndTimeDialog();
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * 时间选择器
	 */
	public void showEndTimeDialog() {
		final Calendar time = Calendar.getInstance();
		Dialog timeDialog = new TimePickerDialogView(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						// Uses the same format as the start time, built on datEnd, so
						// submitSchedule can parse both with one pattern.
						strEnd = datEnd + " " + (hourOfDay) + ":"
								+ (minute < 10 ? "0" + minute : minute)
								+ ":00";
						tv_end_time.setText(strEnd);
					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
				true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		strEnd = "";
	}

	/**
	 * 提交数据
	 */
	private void submitSchedule() throws Exception {
		// The form is read from the visible views, so values filled in by LoadData are submitted
		// unchanged unless the user edits them.
		String title = et_sch_title.getText().toString().trim();
		String sDate = tv_start_time.getText().toString().trim();
		String eDate = tv_end_time.getText().toString().trim();
		String address = tv_location.getText().toString().trim();
		String content = et_remark.getText().toString().trim();

		// Checks run in order and stop at the first failure: title, start, end, then the time
		// order after parsing, then content.
		if (TextUtils.isEmpty(title)) {
			toast("请填写日程标题");
			return;
		}

		else if (TextUtils.isEmpty(sDate)) {
			toast("请选择开始时间");
			return;
		} else if (TextUtils.isEmpty(eDate)) {
			toast("请选择结束时间");
			return;
		}

		// When parsing numbers, SimpleDateFormat ignores the letter count if a separator follows,
		// so a one-digit hour such as " 9:05:00" from the time pickers still parses.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date startDate = sdf.parse(sDate);
		Date endDate = sdf.parse(eDate);

		// Only a start strictly after the end is rejected; equal times, such as both at 10:00:00
		// on the same day, pass.
		if (startDate.compareTo(endDate) > 0) {
			toast("结束时间需大于开始时间");
			return;

		} else if (TextUtils.isEmpty(content)) {
			toast("请填写日程内容");
			return;
		}

		// Every field goes as a form parameter; notice_id and IDs are sent as they stand, whether
		// loaded, picked or still at their initial values.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.workspace.example/apis/schedule/edit-schedule01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("schedule_id", item_id);
		params.put("title", title);
		params.put("begin_time", sDate);
		params.put("end_time", eDate);
		params.put("related_user_id", IDs);
		params.put("address", address);
		params.put("is_remind", notice_id);
		params.put("content", content);
		// The progress dialog is dismissed in both callbacks, so it closes whatever the reply.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// A reply the server marks as failed keeps the screen open and shows its
					// message through JsonUtil.toastWrongMsg; a body that is not JSON is only
					// printed.
					if (JsonUtil.isSuccess(obj)) {
						Intent intent = new Intent();
						// Broadcasts the "create" action after a successful save, then closes this
						// screen.
						intent.setAction("create");
						sendBroadcast(intent);
						finish();
					} else {
						JsonUtil.toastWrongMsg(UpdataScheduleAcitivity.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * 加载页面数据
	 */
	private void LoadData() {
		// Loads the entry named by item_id; unlike the save request, this one sets a 5000 ms
		// timeout.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://api.workspace.example/apis/schedule/get-detail";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", item_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						// org.json's getString throws instead of returning null when a key is
						// absent, so a missing key jumps to the catch and leaves every later field
						// unfilled.
						if (result.getString("title") != null) {
							et_sch_title.setText(result.getString("title"));
						}
						if (result.getString("begin") != null) {
							tv_start_time.setText(result.getString("begin"));
						}
						if (result.getString("end") != null) {
							tv_end_time.setText(result.getString("end"));
						}
						if (result.getString("relate_name") != null) {
							tv_about_man.setText(result
									.getString("relate_name"));
							// IDs and notice_id are filled from the server so that a save without
							// changes sends the existing members and reminder code back.
							IDs = result.getString("related_users_id");
						}
						if (result.getString("remind") != null) {
							tv_sec_notice.setText(result.getString("remind"));
							notice_id = result.getString("is_remind");
						}
						if (result.getString("schedule_address") != null) {
							tv_location.setText(result
									.getString("schedule_address"));
						}
						if (result.getString("content") != null) {
							et_remark.setText(result.getString("content"));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(UpdataScheduleAcitivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Adapter for the reminder dialog; each row shows one Item's label.
	 */
	public class MyTypeAdapter extends BaseAdapter {
		List<UpdataScheduleAcitivity.Item> mList;
		Context mContext;

		MyTypeAdapter(Context context,
				List<UpdataScheduleAcitivity.Item> list) {
			mList = list;
			mContext = context;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, final ViewGroup parent) {
			UpdataScheduleAcitivity.vh_schedule vh;
			// Reads from the outer list, which initData also passed in as mList, so both refer to
			// the same items.
			UpdataScheduleAcitivity.Item item = list.get(position);
			// A null convertView means a new row, so it is inflated and its views cached in a
			// holder; otherwise the holder comes from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_add_pos_per_01, null);
				vh = new UpdataScheduleAcitivity.vh_schedule();
				vh.tv_name = (TextView) convertView
						.findViewById(R.id.item_tv_name);
				vh.item_ll = (LinearLayout) convertView
						.findViewById(R.id.item_ll);
				convertView.setTag(vh);
			} else {
				vh = (UpdataScheduleAcitivity.vh_schedule) convertView
						.getTag();
			}
			vh.tv_name.setText(item.val);
			return convertView;
		}
	}
}
