/*
 * Screen for creating a calendar schedule entry. The user fills in a title and remark, picks start
 * and end times with a date dialog followed by a time dialog, and opens other screens to choose
 * related members and an address. Those screens send their choice back through onActivityResult. A
 * reminder option can be picked from a list dialog. Tapping the title-bar right text checks the
 * inputs in a fixed order and posts the form; on success it sends a broadcast and closes.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 新建日程
 *
 */
public class CreateScheduleNewActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView title, tv_title_right;
	private LinearLayout ly_goback;
	private EditText et_sch_title, et_remark;
	private RelativeLayout rl_apply_starttime, rl_apply_endtime;
	private TextView tv_start_time, tv_end_time, tv_about_man, tv_sec_notice,
			tv_location;

	// 关联成员
	String IDs = "";
	/**
	 * Calendar shared by both the start and end date pickers; each picker overwrites its year,
	 * month and day before formatting, so the two never read each other's leftover date.
	 */
	protected Calendar mDate = Calendar.getInstance();
	String dateStr = "";
	Calendar today = Calendar.getInstance();
	// 选择地址
	String addr = "";

	// ----------------------------------------------------

	private List<Item> list = new ArrayList<Item>();
	/**
	 * Built once in initData and reused by every opening of the reminder dialog.
	 */
	MyTypeAdapter adapter01;
	/**
	 * Key of the chosen reminder option ("1" to "8"); it stays null until the user picks one, and
	 * submitSchedule then skips the reminder check.
	 */
	String notice_id;

	/**
	 * One reminder option: key is what gets sent as is_remind, val is the label shown in the list
	 * and in tv_sec_notice.
	 */
	public static class Item {
		public String key;
		public String val;
	}

	// 提醒选项列表
	final String itemKey[] = { NOTICE_KEY_01, NOTICE__KEY_02, NOTICE__KEY_03,
			NOTICE__KEY_04, NOTICE__KEY_05, NOTICE__KEY_06, NOTICE__KEY_07,
			NOTICE__KEY_08 };
	/**
	 * itemKey and itemVal are parallel arrays of eight entries; initData pairs them by index, so
	 * both must keep the same length and order.
	 */
	final String itemVal[] = { NOTICE__VAL_01, NOTICE__VAL_02, NOTICE__VAL_03,
			NOTICE__VAL_04, NOTICE__VAL_05, NOTICE__VAL_06, NOTICE__VAL_07,
			NOTICE__VAL_08 };
	/**
	 * Keys 3 to 8 are matched by literal value in submitSchedule to a lead time in minutes; keys 1
	 * and 2 add no lead time.
	 */
	public static final String NOTICE_KEY_01 = "1";
	public static final String NOTICE__VAL_01 = "无";
	public static final String NOTICE__KEY_02 = "2";
	public static final String NOTICE__VAL_02 = "准时提醒";
	public static final String NOTICE__KEY_03 = "3";
	public static final String NOTICE__VAL_03 = "5分钟前";
	public static final String NOTICE__KEY_04 = "4";
	public static final String NOTICE__VAL_04 = "15分钟前";

	public static final String NOTICE__KEY_05 = "5";
	public static final String NOTICE__VAL_05 = "30分钟前";
	public static final String NOTICE__KEY_06 = "6";
	public static final String NOTICE__VAL_06 = "1小时";
	public static final String NOTICE__KEY_07 = "7";
	public static final String NOTICE__VAL_07 = "2小时";
	public static final String NOTICE__KEY_08 = "8";
	public static final String NOTICE__VAL_08 = "3小时";

	/**
	 * Row view holder, stored as the row view's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	private static class vh_schedule {
		TextView tv_name;
		LinearLayout item_ll;
	}

	/**
	 * List adapter for the reminder options shown in typeDialog; each row displays only the
	 * option's label.
	 */
	public class MyTypeAdapter extends BaseAdapter {
		List<Item> mList;
		Context mContext;

		MyTypeAdapter(Context context, List<Item> list) {
			mList = list;
			mContext = context;
		}

		@Override
		public int getCount() {
			return this.mList.size();
		}

		@Override
		public Object getItem(int position) {
			return this.mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			vh_schedule vh;
			// Reads the row from the activity's list, which is the same list initData passes to
			// the constructor.
			Item item = list.get(position);

			// A new row is inflated only when there is no recycled view; otherwise the holder
			// saved in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_add_pos_per_01, null);
				vh = new vh_schedule();
				vh.tv_name = (TextView) convertView
						.findViewById(R.id.item_tv_name);
				vh.item_ll = (LinearLayout) convertView
						.findViewById(R.id.item_ll);
				convertView.setTag(vh);
			} else {
				vh = (vh_schedule) convertView.getTag();
			}

			vh.tv_name.setText(item.val);

			return convertView;
		}
	}

	// -----------------------------------------------------

	// 日期选择
	private String date;
	/**
	 * Start and end strings start empty so later concatenation never sees null.
	 */
	String startTime;
	private String datEnd;
	String endTime;
	final int HOURS = 60;

	public CreateScheduleNewActivity() {
		date = "";
		startTime = "";
		datEnd = "";
		endTime = "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_calender_new);
		initView();
		initData();
	}

	/**
	 * Fills the option list from the parallel key and value arrays, then wraps it in the adapter
	 * used by typeDialog.
	 */
	private void initData() {
		for (int i = 0; i < itemKey.length; i++) {
			Item item = new Item();
			item.key = itemKey[i];
			item.val = itemVal[i];
			list.add(item);
		}
		adapter01 = new MyTypeAdapter(CreateScheduleNewActivity.this, list);
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("新建日程");
		tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("添加");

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
	 * Each clickable view registered in initView is handled here by id; member and address
	 * selection return through onActivityResult with request codes 500 and 501.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_apply_starttime:
			showStartDate();
			break;
		case R.id.rl_apply_endtime:
			showEndDate();
			break;
		case R.id.tv_about_man:
			intent.setClass(this, SelectMemberActivity02.class);
			intent.putExtra("IDs", IDs);
			intent.putExtra("names", tv_about_man.getText().toString().trim());
			startActivityForResult(intent, 500);
			break;
		case R.id.tv_sec_notice:
			typeDialog();
			break;
		case R.id.tv_location:
			intent.setClass(this, CompAddressActivity.class);
			startActivityForResult(intent, 501);
			break;
		case R.id.titlebar_left_ll:
			dialog();
			break;
		case R.id.titlebar_right_Txt:
			// Exceptions thrown by submitSchedule, such as a time string that fails to parse, are
			// caught and printed here, so a bad submit leaves the screen open with no message.
			try {
				submitSchedule();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	/**
	 * Shows the reminder options in a dialog; picking a row copies its label to tv_sec_notice and
	 * its key to notice_id, then closes the dialog.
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
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				tv_sec_notice.setText(list.get(position).val);
				notice_id = list.get(position).key;
				dialog.dismiss();
			}

		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// The search key is consumed and keeps the dialog open; any other key event
				// dismisses it and returns false, so the event is not consumed.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				} else {
					dialog.dismiss();
				}
				return false;
			}
		});

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results are applied whenever data is not null, whatever the result code. Members arrive
		// as "key" (ids kept in IDs) and "val" (names shown), and the address arrives as "addr".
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
		}

	}

	/*
	 * 返回提示
	 */
	private void dialog() {
		// Confirmation before leaving: the left button only closes the dialog, the right one
		// finishes the activity.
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
	 * Opens a date picker on today's date; choosing a date stores it as yyyy-MM-dd in the date
	 * field and then opens the start time picker.
	 */
	private void showStartDate() {
		int year = 0, month = 0, day = 0;
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Month from the picker is zero-based, the same as Calendar.MONTH, so it
						// is stored without adjustment.
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);

						date = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						showStartTimeDialog();

					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : -1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);

		dlg.show();

	}

	// 选择时间
	public void showStartTimeDialog() {
		Calendar time = Calendar.getInstance();
		Dialog timeDialog = new TimePickerDialogView(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						// Minutes are zero-padded but hours are not: hour 9, minute 5 gives
						// "<date> 9:05:00". This text is what submitSchedule later reads back from
						// tv_start_time.
						startTime = date + " " + hourOfDay + ":"
								+ ((minute < 10) ? ("0" + minute) : minute)
								+ ":00";
						tv_start_time.setText(startTime);
					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
				true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		// Clears the start time as the dialog opens; it is set again only if the user confirms a
		// time.
		startTime = "";
	}

	/**
	 * Same flow as showStartDate, but the chosen date goes into datEnd and the end time picker
	 * follows.
	 */
	private void showEndDate() {
		int year = 0, month = 0, day = 0;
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
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						showEndTimeDialog();

					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : -1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);

		dlg.show();
	}

	// 选择时间
	public void showEndTimeDialog() {
		Calendar time = Calendar.getInstance();
		Dialog timeDialog = new TimePickerDialogView(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						// Builds the end string the same way as the start: the end date, an
						// unpadded hour, a zero-padded minute and ":00".
						endTime = datEnd + " " + hourOfDay + ":"
								+ ((minute < 10) ? ("0" + minute) : minute)
								+ ":00";
						tv_end_time.setText(endTime);
					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE),
				true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		endTime = "";
	}

	/**
	 * 提交新建日程请求
	 */
	private void submitSchedule() throws Exception {
		// Parses the displayed start and end texts with this pattern; a text that does not match
		// makes parse throw, which ends the submit in onClick's catch.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 设置时间格式
		String title = et_sch_title.getText().toString().trim(); // 标题
		String sDate = tv_start_time.getText().toString().trim(); // 开始时间
		String eDate = tv_end_time.getText().toString().trim(); // 结束时间
		String address = tv_location.getText().toString().trim(); // 地址
		String content = et_remark.getText().toString().trim(); // 内容

		Date date_nei = new Date();
		String time = DateUtil.formatDateToString(date_nei,
				"yyyy-MM-dd HH:mm:ss");
		// Checks run in order (title, start, end, time order, reminder lead, content), and only
		// the first failing check is shown.
		if (TextUtils.isEmpty(title)) {
			toast("请填写日程标题");
		} else if (TextUtils.isEmpty(sDate)) {
			toast("请选择开始时间");
		} else if (TextUtils.isEmpty(eDate)) {
			toast("请选择结束时间");
		} else {
			Date date1 = sdf.parse(time);
			Date begin = sdf.parse(sDate);

			Date end = sdf.parse(eDate);

			// Equal start and end times pass; only an end strictly before the start is rejected.
			if (begin.getTime() > end.getTime()) {
				toast("结束时间需大于开始时间");
			} else {
				String dateStr = "";
				// Maps the reminder key to its lead time in minutes and adds it to the current
				// time. Example: now 10:00:00 with key "5" gives 10:30:00, so a start at 10:20:00
				// is rejected below.
				if ("3".equals(notice_id)) {
					dateStr = getDateStr(time, 5);
				} else if ("4".equals(notice_id)) {
					dateStr = getDateStr(time, 15);
				} else if ("5".equals(notice_id)) {
					dateStr = getDateStr(time, 30);
				} else if ("6".equals(notice_id)) {
					dateStr = getDateStr(time, 60);
				} else if ("7".equals(notice_id)) {
					dateStr = getDateStr(time, 120);
				} else if ("8".equals(notice_id)) {
					dateStr = getDateStr(time, 180);
				}
				// An empty dateStr means no lead time applies (key 1, key 2 or nothing chosen), so
				// the start is not checked against the current time.
				if (!"".equals(dateStr)) {
					Date data2 = sdf.parse(dateStr);
					// 开始时间早于当前时间加提前提醒时长，时间错误
					if (begin.getTime() < data2.getTime()) {
						toast("请设置提醒时间晚于当前时间");

						return;
					}
				}

				if (TextUtils.isEmpty(content)) {
					toast("请填写日程内容");
				} else {
					// Sends the form fields as POST parameters. The start and end values are the
					// exact texts shown on screen, IDs is the member id string returned by the
					// member picker, and is_remind is the option key.
					AsyncHttpClient client = new AsyncHttpClient();
					RequestParams params = new RequestParams();
					String url = "https://app.schedule-host.example/apis/schedule/add-schedule01";

					params.put("user_id", SharedPrefUtil.getUserID());
					params.put("company_id", SharedPrefUtil.getCompID());
					params.put("title", title);
					params.put("begin_time", sDate);
					params.put("end_time", eDate);
					params.put("related_user_id", IDs);
					params.put("address", address);
					params.put("is_remind", notice_id);

					params.put("content", content);

					// The progress dialog is dismissed in both onSuccess and onFailure, so every
					// finished request closes it.
					final ProgressDialog dlg = ProgressDialog.show(
							CreateScheduleNewActivity.this, "", "请稍等");
					client.post(url, params, new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							dlg.dismiss();
							try {
								// responseBody服务器返回的结果 byte
								JSONObject obj = new JSONObject(new String(
										responseBody));
								// 提示错误信息
								JsonUtil.toastWrongMsg(
										CreateScheduleNewActivity.this, obj);
								// 如果成功
								if (JsonUtil.isSuccess(obj)) {

									//发送广播
									Intent intent=new Intent();
									// The server's error message, if any, is shown first; only a
									// successful result sends the "create" broadcast and closes
									// the screen.
									intent.setAction("create");
									sendBroadcast(intent);

									finish();
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// Called for transport errors and non-success status codes; the form
							// stays filled so the user can submit again.
							dlg.dismiss();
							toast("请检查网络");
						}
					});
				}
			}
		}
	}

	/**
	 * 返回给定时间加上若干分钟后的时间字符串
	 * 
	 * @param day 时间，格式 yyyy-MM-dd HH:mm:ss
	 * @param Num 分钟数
	 * @return 格式为 yyyy-MM-dd HH:mm:ss 的时间
	 */
	public static String getDateStr(String day, int Num) {

		// Parses a yyyy-MM-dd HH:mm:ss string and returns it shifted by Num minutes in the same
		// format.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		Date nowDate = null;
		try {
			nowDate = df.parse(day);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The 60L makes the product long before it is added to the millisecond time. Example:
		// 23:50:00 plus 30 gives 00:20:00 on the next day, because the date rolls over with the
		// time.
		Date newDate2 = new Date(nowDate.getTime() + Num * 60L * 1000L);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String dateOk = simpleDateFormat.format(newDate2);
		return dateOk;
	}

}
