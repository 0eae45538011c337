/*
 * Shows the signed-in user's system notifications in a pull-to-refresh XListView, fetches them
 * page by page from a remote news-list endpoint, and opens a detail screen for the tapped
 * notification. onCreate wires the views and builds the filter option lists. Every onResume then
 * clears the list and calls load(1); a pull-down also calls load(1), and a pull-up advances page
 * and calls load(2). paint replaces and paintMore appends rows in mList, which MyAdapter shares by
 * reference. Three header tabs open dropdowns (category and status Items through MyAdapterSelect,
 * and a date panel), and each choice stores a key in a field and reloads page one. Tapping a row
 * routes on the notification's numeric type and manage_status to a detail Activity with extras,
 * after first reporting the record through cancleRedPoint.
 */
package com.talvalor.office.activity.message;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.AkikoApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.ApplyLeaveNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.BillingApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.BusinessApplyNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.BusinessCardApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.EntertainApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.MoneyPreApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.MoneyReimburApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.OverTimeApplyDetailNewActivity;
import com.talvalor.office.activity.work.attendance_new.PaidLeaveApplyNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.PayApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.ReqOutApplyNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.SignAbortNewDetailActivity;
import com.talvalor.office.activity.work.comp_announcement.CompAnnounInfoActivity;
import com.talvalor.office.activity.work.contract.ContractDetailNewActivity;
import com.talvalor.office.activity.work.metting.BookMettingRoomInfoActivity02;
import com.talvalor.office.activity.work.personnal_office.ActivityApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.AdjustmentApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.CitifiBorrowCardApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.DepartureApplyNewApplyDetailActivity;
import com.talvalor.office.activity.work.personnal_office.PositiveApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.RecruitmentApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.SalaryApplyNewDetailActivity;
import com.talvalor.office.activity.work.report.ReportInfoActivity;
import com.talvalor.office.activity.work.task.TaskDetailActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.SystemMessageBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 系统通知页面
 */
public class SystemNotificationActivity03 extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Title-bar back area, made visible in doTitle; its id is handled in onClick, where it
	 * finishes the Activity through ActivityUtil.
	 */
	private LinearLayout ll_goback;
	/**
	 * Assigned nowhere in the shown code.
	 */
	View view;
	private TextView tv_title;
	/**
	 * Main notification list; its pull callbacks arrive in onRefresh and onLoadMore because
	 * initView registers this Activity with setXListViewListener.
	 */
	private XListView lv;
	/**
	 * Empty-state panel that load shows in place of lv whenever mList is still empty after a
	 * successful response.
	 */
	private LinearLayout ll_noData;
	/**
	 * Backing list of loaded notifications. MyAdapter is handed this same instance, so clearing or
	 * appending here changes what the adapter shows once it is notified; paint, paintMore,
	 * onResume and onRefresh all mutate it.
	 */
	private List<SystemMessageBean> mList = new ArrayList<SystemMessageBean>();
	/**
	 * Created only in paint, so it stays null until the first successful page-one load; onRefresh
	 * checks for null, and onResume touches it only when mList is non-empty, which can only happen
	 * after paint has run.
	 */
	MyAdapter adapter;
	/**
	 * Header tabs for category, time and status; each toggles its own dropdown in onClick.
	 */
	private LinearLayout ll_category, ll_time, ll_state;
	private TextView tv_category, tv_time, tv_state;
	/**
	 * Arrow icons of the three tabs, switched to up_gray while a list panel is open and back to
	 * down2x by clearDate.
	 */
	private ImageView img_category, img_time, img_state;
	/**
	 * One dropdown list shared by the category and status choices; its adapter and height are
	 * replaced each time either tab opens it.
	 */
	ListView lv_select;
	/**
	 * ll_select holds lv_select, ll_selectTime holds the date presets and custom range; clearDate
	 * hides both.
	 */
	private LinearLayout ll_select, ll_selectTime, ll_deal;
	/**
	 * Views whose taps close the open panel without changing any filter, through the R.id.v and
	 * R.id.v_selectTime cases in onClick.
	 */
	View v, v_selectTime;
	/**
	 * Adapter currently set on lv_select; MyAdapterSelect.clear notifies through this field rather
	 * than through its own instance.
	 */
	MyAdapterSelect adaptereSelect;
	int screenWidth;
	/**
	 * Layout params of lv_select, captured once in initView and changed in place before each
	 * setLayoutParams call.
	 */
	ViewGroup.LayoutParams para;
	/**
	 * Category options that initDate builds from keyCartgory and valCartgory, ten Items in index
	 * order.
	 */
	private List<Item> mListType = new ArrayList<Item>();
	/**
	 * Status options that initDate builds from keyState and valState, three Items in index order.
	 */
	private List<Item> mListStatus = new ArrayList<Item>();
	/**
	 * Keys and labels are paired by index in initDate, so both arrays must keep the same length
	 * and order; index 0 is the 全部 (all) option with key 0. Using the constants declared further
	 * down is legal because they are compile-time constant strings.
	 */
	String[] keyCartgory = new String[] { TYPE_KEY_01, TYPE_KEY_02, TYPE_KEY_03, TYPE_KEY_04, TYPE_KEY_05,
			TYPE_KEY_06, TYPE_KEY_07, TYPE_KEY_08, TYPE_KEY_09, TYPE_KEY_10 };
	String[] valCartgory = new String[] { TYPE_VAL_01, TYPE_VAL_02, TYPE_VAL_03, TYPE_VAL_04, TYPE_VAL_05, TYPE_VAL_06,
			TYPE_VAL_07, TYPE_VAL_08, TYPE_VAL_09, TYPE_VAL_10 };
	/**
	 * Status keys and labels, paired by index the same way: key 1 with 全部, 2 with 已查看 (viewed), 3
	 * with 未查看 (not viewed).
	 */
	String[] keyState = new String[] { STATUS_KEY_01, STATUS_KEY_02, STATUS_KEY_03 };
	String[] valState = new String[] { STATUS_VAL_01, STATUS_VAL_02, STATUS_VAL_03 };
	/**
	 * Category labels shown in the dropdown and copied into tv_category when chosen.
	 */
	public static final String TYPE_VAL_01 = "全部";
	public static final String TYPE_VAL_02 = "任务";
	public static final String TYPE_VAL_03 = "工作汇报";
	public static final String TYPE_VAL_04 = "公司通告";
	public static final String TYPE_VAL_05 = "合同";
	public static final String TYPE_VAL_06 = "会议室";
	public static final String TYPE_VAL_07 = "考勤申请";
	public static final String TYPE_VAL_08 = "财务申请";
	public static final String TYPE_VAL_09 = "人事申请";
	public static final String TYPE_VAL_10 = "行政申请";

	/**
	 * Category keys, 0 to 9, in the same order as the labels above; the chosen one is stored in
	 * type.
	 */
	public static final String TYPE_KEY_01 = "0";
	public static final String TYPE_KEY_02 = "1";
	public static final String TYPE_KEY_03 = "2";
	public static final String TYPE_KEY_04 = "3";
	public static final String TYPE_KEY_05 = "4";
	public static final String TYPE_KEY_06 = "5";
	public static final String TYPE_KEY_07 = "6";
	public static final String TYPE_KEY_08 = "7";
	public static final String TYPE_KEY_09 = "8";
	public static final String TYPE_KEY_10 = "9";
	/**
	 * Status labels and keys; the chosen key is stored in status and the label in tv_state.
	 */
	public static final String STATUS_VAL_01 = "全部";
	public static final String STATUS_VAL_02 = "已查看";
	public static final String STATUS_VAL_03 = "未查看";
	public static final String STATUS_KEY_01 = "1";
	public static final String STATUS_KEY_02 = "2";
	public static final String STATUS_KEY_03 = "3";
	/**
	 * Custom range edited through the date pickers. Both calendars start at the creation time and
	 * initDate moves end one day ahead, so pressing OK without picking any date already passes the
	 * start-before-end check.
	 */
	protected Calendar start = Calendar.getInstance();
	protected Calendar end = Calendar.getInstance();
	/**
	 * Set to DateUtil.DateToLong of the picked date each time a date is chosen; empty until then.
	 */
	String strStart = "";
	String strEnd = "";
	/**
	 * Time filter code written by the date panel: empty for 不限, 1 for 今天, 2 for 本周, 3 for 本月, 4
	 * after a custom range is confirmed.
	 */
	String time = "";
	/**
	 * Keys chosen in the status and category dropdowns; both stay empty until a choice is made.
	 */
	String status = "";
	String type = "";
	/**
	 * True means the matching tab is closed, so its next tap opens it. Opening sets the flag to
	 * false, and clearDate resets all three to true.
	 */
	private boolean isCategory = true, isTime = true, isState = true;
	private TextView tv_allTime, tv_today, tv_thisWeek, tv_thisMonth, tv_startTime, tv_endTime, tv_ok;
	/**
	 * Page number sent with each request. load(1) resets it to 1, and onLoadMore increments it
	 * before load(2).
	 */
	int page = 1;
	Context mContext;
	/**
	 * Overwritten with the position of whichever row MyAdapter.getView bound last.
	 */
	int pos;
	int listPosttion;
	/**
	 * The layout is set before initView looks up views, and initView runs before initDate because
	 * initDate writes the default dates into tv_startTime and tv_endTime. No data is fetched here;
	 * the first fetch comes from onResume, which the platform always calls after onCreate.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_02);
		screenWidth = MathUtil.getPhonePX(this);
		mContext = this;
		initView();
		initDate();
	}

	/**
	 * Runs on first display and again whenever a detail screen opened from a row is closed, so the
	 * list is fetched again from page one each time the user comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Empties the visible list at once so old rows do not stay on screen while the new request
		// runs. adapter is non-null here because mList only gets rows through paint, which creates
		// it.
		if (mList.size() != 0) {
			mList.clear();
			adapter.notifyDataSetChanged();
		}
		// Always requests page one and shows the progress dialog.
		load(1);
	}

	/**
	 * Looks up every view and registers this Activity as click listener on the tabs, panel
	 * backdrops and date controls, so every tap goes through the switch on view id in onClick.
	 */
	private void initView() {
		doTitle();
		lv = (XListView) findViewById(R.id.lv);
		lv.setSelected(true);
		tv_category = (TextView) findViewById(R.id.tv_category);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_state = (TextView) findViewById(R.id.tv_state);
		ll_category = (LinearLayout) findViewById(R.id.ll_category);
		ll_time = (LinearLayout) findViewById(R.id.ll_time);
		ll_state = (LinearLayout) findViewById(R.id.ll_state);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		img_category = (ImageView) findViewById(R.id.img_category);
		img_time = (ImageView) findViewById(R.id.img_time);
		img_state = (ImageView) findViewById(R.id.img_state);
		lv_select = (ListView) findViewById(R.id.lv_select);
		ll_select = (LinearLayout) findViewById(R.id.ll_select);
		ll_selectTime = (LinearLayout) findViewById(R.id.ll_selectTime);
		ll_deal = (LinearLayout) findViewById(R.id.ll_deal);
		v = findViewById(R.id.v);
		v_selectTime = findViewById(R.id.v_selectTime);
		tv_allTime = (TextView) findViewById(R.id.tv_allTime);
		tv_today = (TextView) findViewById(R.id.tv_today);
		tv_thisWeek = (TextView) findViewById(R.id.tv_thisWeek);
		tv_thisMonth = (TextView) findViewById(R.id.tv_thisMonth);
		tv_startTime = (TextView) findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) findViewById(R.id.tv_endTime);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		ll_category.setOnClickListener(this);
		ll_time.setOnClickListener(this);
		ll_state.setOnClickListener(this);
		v.setOnClickListener(this);
		v_selectTime.setOnClickListener(this);
		tv_allTime.setOnClickListener(this);
		tv_today.setOnClickListener(this);
		tv_thisWeek.setOnClickListener(this);
		tv_thisMonth.setOnClickListener(this);
		tv_startTime.setOnClickListener(this);
		tv_endTime.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		// Enables pull-up paging; together with the listener below, this makes XListView call
		// onRefresh and onLoadMore.
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		
		// Kept so onClick can set the dropdown height before each opening.
		para = lv_select.getLayoutParams();
		
	}

	/**
	 * Sets the fixed title 系统通知 (system notifications) and shows the back area.
	 */
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("系统通知");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Builds the Item option lists and sets the default custom range shown in the date panel: the
	 * start text is today and the end text is tomorrow.
	 */
	private void initDate(){
		// Pairs key and label by index, which gives 10 category Items here and 3 status Items in
		// the next loop.
		for (int i = 0; i < keyCartgory.length; i++) {
			Item item = new Item();
			item.key = keyCartgory[i];
			item.val = valCartgory[i];
			mListType.add(item);
		}
		for (int i = 0; i < keyState.length; i++) {
			Item item = new Item();
			item.key = keyState[i];
			item.val = valState[i];
			mListStatus.add(item);
		}
		// Creates an initial category adapter; onClick builds a fresh one every time a dropdown
		// opens.
		adaptereSelect = new MyAdapterSelect(this, mListType,0);		
		Date date = new Date();
		tv_startTime.setText(DateUtil.formatDateToString(date, "yyyy-MM-dd"));
		// Moves end one day ahead so the default range already meets the start-before-end rule
		// that OK checks.
		end.add(Calendar.DATE, 1);
		date = end.getTime();
		tv_endTime.setText(DateUtil.formatDateToString(date, "yyyy-MM-dd"));
		
	}

	/**
	 * Dispatches on the view id. Each tab toggles its panel through its is* flag and calls
	 * clearDate first, so only one panel is open at a time. Choosing a preset time, or confirming
	 * a custom range, stores a code in time and reloads page one.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.ll_category:
			if (isCategory) {
				clearDate();
				// Caps the dropdown at seven rows of 45dp each. For example, the 10 categories
				// give 7 × 45 = 315dp and the rest scroll, while a list of 3 gives 135dp.
				if (mListType.size() > 7) {
					para.height = MathUtil.dip2px(this, 45) * 7;
				} else {
					para.height = MathUtil.dip2px(this, 45) * mListType.size();
				}
				lv_select.setLayoutParams(para);
				ll_select.setVisibility(View.VISIBLE);
				img_category.setImageResource(R.drawable.up_gray);
				// A new adapter is built for each opening; typeInt 0 makes its row clicks write
				// into the category fields.
				adaptereSelect = new MyAdapterSelect(this, mListType,0);
				lv_select.setAdapter(adaptereSelect);
				isCategory = false;
			} else {
				// A second tap on an open tab closes it, and clearDate also restores its arrow and
				// flag.
				ll_select.setVisibility(View.GONE);
				clearDate();
			}
			break;
		case R.id.ll_time:
			// The time tab only shows ll_selectTime; unlike the other two tabs, it does not switch
			// its arrow to up.
			if (isTime) {
				clearDate();
				ll_selectTime.setVisibility(View.VISIBLE);
				isTime = false;
			} else {
				ll_select.setVisibility(View.GONE);
				ll_selectTime.setVisibility(View.GONE);
				clearDate();
			}
			break;
		case R.id.ll_state:
			if (isState) {
				clearDate();
				// Same seven-row cap; the three status options give 3 × 45 = 135dp.
				if (mListStatus.size() > 7) {
					para.height = MathUtil.dip2px(this, 45) * 7;
				} else {
					para.height = MathUtil.dip2px(this, 45) * mListStatus.size();
				}
				lv_select.setLayoutParams(para);
				ll_select.setVisibility(View.VISIBLE);
				img_state.setImageResource(R.drawable.up_gray);
				// typeInt 1 makes row clicks write into status and tv_state.
				adaptereSelect = new MyAdapterSelect(this, mListStatus,1);
				lv_select.setAdapter(adaptereSelect);
				isState = false;
			} else {
				ll_select.setVisibility(View.GONE);
				clearDate();
			}
			break;
		// Tapping the area around the dropdown closes it without changing any filter.
		case R.id.v:
			ll_select.setVisibility(View.GONE);
			clearDate();
			break;
		// Tapping the backdrop of the date panel closes every panel through clearDate.
		case R.id.v_selectTime:
			clearDate();
			break;
		// Preset ranges hide the date panel, label the tab, store their code in time and reload
		// page one. They do not call clearDate, so isTime and the arrow keep their current state.
		case R.id.tv_allTime:
			ll_selectTime.setVisibility(View.GONE);
			tv_time.setText("不限");
			time = "";
			load(1);
			break;
		case R.id.tv_today:
			ll_selectTime.setVisibility(View.GONE);
			tv_time.setText("今天");
			time = "1";
			load(1);
			break;
		case R.id.tv_thisWeek:
			ll_selectTime.setVisibility(View.GONE);
			tv_time.setText("本周");
			time = "2";
			load(1);
			break;
		case R.id.tv_thisMonth:
			ll_selectTime.setVisibility(View.GONE);
			tv_time.setText("本月");
			time = "3";
			load(1);
			break;
		// Each date field opens its own picker; the chosen date only takes effect when OK is
		// pressed.
		case R.id.tv_startTime:
			showStartTime();
			break;
		case R.id.tv_endTime:
			showEndTime();
			break;
		// Accepts only a start strictly earlier than the end; otherwise a toast says the end date
		// must be later and the panel stays open. On success the panels close, code 4 is stored
		// and page one is reloaded.
		case R.id.tv_ok:
			if (start.after(end) || start.equals(end)) {
				Toast.makeText(this, "结束日期必须大于开始日期", Toast.LENGTH_SHORT).show();
			} else {
				ll_selectTime.setVisibility(View.GONE);
				clearDate();
				time = "4";
				load(1);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns the whole filter bar to its closed state: hides both panels, points all three arrows
	 * down and sets every is* flag back to true. Called before any panel opens, so two panels are
	 * never open together, and after any selection.
	 */
	private void clearDate() {
		ll_select.setVisibility(View.GONE);
		ll_selectTime.setVisibility(View.GONE);
		img_category.setImageResource(R.drawable.down2x);
		img_time.setImageResource(R.drawable.down2x);
		img_state.setImageResource(R.drawable.down2x);
		isCategory = true;
		isTime = true;
		isState = true;
	}

	/**
	 * Opens a date picker seeded from the date already shown in tv_startTime. The text is expected
	 * as yyyy-MM-dd; the picker's month is zero-based, so a middle field of 3 is passed as 2.
	 */
	private void showStartTime() {
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_startTime.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		// A text of five or more characters is split on '-' and its three parts parsed; a shorter
		// text leaves all three at 0, and each zero falls back to today's field in the constructor
		// call below. A longer text that lacks three numeric parts makes split indexing or
		// parseInt throw.
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		// Writes the picked date into start while keeping its time of day, formats it again with a
		// fixed US locale, stores DateUtil.DateToLong of that text in strStart and shows the text,
		// which the next showStartTime parses back.
		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				start.set(Calendar.YEAR, year);
				start.set(Calendar.MONTH, monthOfYear);
				start.set(Calendar.DATE, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				String date = sdf.format(start.getTime());
				strStart = DateUtil.DateToLong(date, "yyyy-MM-dd");
				tv_startTime.setText(date);
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DATE) : day);
		dlg.show();
	}

	/**
	 * Same steps as showStartTime for the end side, updating end, strEnd and tv_endTime.
	 */
	private void showEndTime() {
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_endTime.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		// The same length check and yyyy-MM-dd split as for the start date; a zero field falls
		// back to today.
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				end.set(Calendar.YEAR, year);
				end.set(Calendar.MONTH, monthOfYear);
				end.set(Calendar.DATE, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				String date = sdf.format(end.getTime());
				strEnd = DateUtil.DateToLong(date, "yyyy-MM-dd");
				tv_endTime.setText(date);
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DATE) : day);
		dlg.show();
	}


	/**
	 * 加载消息
	 */
	public void load(final int loadType) {
		// Fetches one page of notifications for the stored user and company. loadType 1 starts
		// again at page one and replaces the list; loadType 2 sends the current page and appends
		// to it. Any other loadType still sends the request but changes no rows.
		AsyncHttpClient client = new AsyncHttpClient();
		// Requests give up after 5000 ms and then reach onFailure.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://app.office.example/apis/common/news-list01";

		// User and company ids are read from SharedPrefUtil at call time, so they reflect the
		// current login each time.
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// Only page-one loads reset the counter; load-more relies on onLoadMore having already
		// incremented page.
		if (1 == loadType) {
			page = 1;
		}
		params.put("page", page);

		// A progress dialog covers each request. Both callbacks dismiss it first, so a later parse
		// error cannot leave it showing.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					// The body must be a JSON object whose result field holds a JSON array of
					// SystemMessageBean; any parse problem goes to the catch and leaves the list
					// as it was.
					JSONObject obj = new JSONObject(new String(responseBody));
					// When JsonUtil.isSuccess rejects the object, nothing changes, including the
					// empty-state panel.
					if (JsonUtil.isSuccess(obj)) {
						if (1 == loadType) {
							// paint clears again as well, so the list is replaced even if rows
							// arrived between the clear in onResume and this response.
							mList.clear();
							List<SystemMessageBean> list = JSON.parseArray(obj.getString("result"),
									SystemMessageBean.class);
							paint(list);
						} else if (2 == loadType) {
							List<SystemMessageBean> list = JSON.parseArray(obj.getString("result"),
									SystemMessageBean.class);
							// An empty page appends nothing, and page keeps its incremented value.
							if (list.size() != 0) {
								// paintMore needs adapter to exist, that is, a page-one load must
								// already have succeeded; otherwise the call fails inside this try
								// and is only logged.
								paintMore(list);
							}
						}
						// The list and the empty-state panel are toggled after every successful
						// response, so an empty first page shows ll_noData and hides lv.
						if (mList.size() == 0) {
							lv.setVisibility(View.GONE);
							findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
						} else {
							lv.setVisibility(View.VISIBLE);
							findViewById(R.id.ll_noData).setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// On a network failure or timeout the list is left untouched and a toast asks the
				// user to check the network.
				dlg.dismiss();
				Toast.makeText(SystemNotificationActivity03.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 加载完成
	 * 
	 * @param list
	 */
	private void paint(List<SystemMessageBean> list) {
		mList.clear();
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		adapter = new MyAdapter(this, mList);
		lv.setAdapter(adapter);
	}

	/**
	 * 加载更多
	 * 
	 * @param list
	 */
	private void paintMore(List<SystemMessageBean> list) {
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		if (1 != page) {
			lv.setSelection(lv.getCount());
		}
		adapter.update(mList);
	}

	/**
	 * 通知数据处理完成
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				mList.clear();
				page = 1;
				if (adapter != null) {
					// adapter.clear empties the same mList again and notifies, so the emptied list
					// is drawn at once. The null check covers a pull before the first successful
					// load.
					adapter.clear();
				}
				load(1);
				onLoad();
			}
		}, 500);
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				page++;
				load(2);
				onLoad();
			}
		}, 500);
	}

	/**
	 * Dropdown adapter over Item options. It keeps the list reference it is given, mListType or
	 * mListStatus, and typeInt says which one: 0 for category, 1 for status.
	 */
	public class MyAdapterSelect extends BaseAdapter {
		Context mContext;
		List<Item> data = new ArrayList<Item>();
		int typeInt;
		MyAdapterSelect(Context context, List<Item> list,int typeInt) {
			this.typeInt=typeInt;
			this.mContext = context;
			this.data = list;
		}

		/**
		 * Replaces the list reference and redraws.
		 */
		public void update(List<Item> uplist) {
			this.data = uplist;
			notifyDataSetChanged();
		}

		/**
		 * Empties the backing list in place, which here is mListType or mListStatus itself, and
		 * notifies through the outer adaptereSelect field.
		 */
		public void clear() {
			data.clear();
			adaptereSelect.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates item_select only when no recycled row is given and caches its label view in
		 * ViewHolderSelect. The click listener is rebuilt on every bind so that it captures the
		 * current position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Item item = (Item) getItem(position);
			final ViewHolderSelect holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select, null);
				holder = new ViewHolderSelect();
				holder.tv_content = (TextView) convertView.findViewById(R.id.item_tv_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderSelect) convertView.getTag();
			}

			if (position == 0) {
				convertView.setVisibility(View.VISIBLE);
			}
			// Shows the option label; the key is used only when the row is clicked.
			holder.tv_content.setText(item.val);
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
				// Looks the choice up by position in mListType or mListStatus, which matches data
				// because the adapter was built over those same lists. For example, tapping row 2
				// of the category list shows 工作汇报 in tv_category, stores key 2 in type and reloads
				// page one.
				switch (typeInt) {
				case 0:
					ll_select.setVisibility(View.GONE);
					clearDate();
					tv_category.setText(mListType.get(position).val);
					type = mListType.get(position).key;
					load(1);
					break;
				case 1:
					ll_select.setVisibility(View.GONE);
					clearDate();
					tv_state.setText(mListStatus.get(position).val);
					status = mListStatus.get(position).key;
					load(1);
					break;

				default:
					break;
				}

				}
			});
			return convertView;
		}

	}

	/**
	 * Caches the label view of a dropdown row so recycled rows skip findViewById.
	 */
	private static class ViewHolderSelect {
		TextView tv_content;
		CheckBox cb;
	}

	/**
	 * Key and label pair for one dropdown option: the key is stored in a filter field and the
	 * label is shown.
	 */
	public static class Item {
		public String key; // 名称或键
		public String val; // 值

		public Item() {
		}
	}

	/**
	 * Notification list adapter. paint hands it mList itself, so its data and the Activity's list
	 * are the same object, and clear() empties both.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<SystemMessageBean> data = new ArrayList<SystemMessageBean>();

		MyAdapter(Context context, List<SystemMessageBean> list) {
			this.mContext = context;
			this.data = list;
		}

		/**
		 * Called by paintMore with mList, so the reference stays the shared list and only a redraw
		 * happens.
		 */
		public void update(List<SystemMessageBean> uplist) {
			this.data = uplist;
			notifyDataSetChanged();
		}

		/**
		 * Empties the list in place and notifies through the outer adapter field, which is this
		 * same instance when onRefresh calls it.
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one SystemMessageBean: the title from getMessage, the time text from getTime, the
		 * content with each '#' turned into a line break, the marker from flag and the icon from
		 * type. It also stores the position in the Activity's pos field.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final SystemMessageBean item = (SystemMessageBean) getItem(position);
			pos = position;
			ViewHolderNotify holder;
			if (convertView == null) {
				holder = new ViewHolderNotify();
				// The layout is inflated only for a new row; a recycled row reuses the views
				// cached in its ViewHolderNotify tag.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_system_notify, null);
				holder.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
				holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.img_show_ornot = (ImageView) convertView.findViewById(R.id.img_show_ornot);
				holder.img_banban = (ImageView) convertView.findViewById(R.id.img_banban);
				holder.rl_02 = (RelativeLayout) convertView.findViewById(R.id.rl_02);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderNotify) convertView.getTag();
			}

			holder.tv_msg_title.setText(item.getMessage());
			holder.tv_message.setText(item.getTime());
			// getContent must not be null here, since replace is called on it. Example: a#b is
			// shown as a and b on two lines.
			holder.tv_content.setText(item.getContent().replace("#", "\n"));
			// Flag 0 shows the img_show_ornot marker and flag 1 hides it; any other value leaves
			// the view as it was when last bound.
			if ("0".equals(item.getFlag())) {
				holder.img_show_ornot.setVisibility(View.VISIBLE);
			} else if ("1".equals(item.getFlag())) {
				holder.img_show_ornot.setVisibility(View.GONE);
			}
			
			// Chooses the icon from the type string, and consecutive types often share a drawable:
			// 7 and 8 both use a7_8, and 49 and 51 both use icona_49. Types outside 4 to 52 leave
			// the icon unchanged.
			if ("4".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.icona_04);
			} else if ("5".equals(item.getType())) {
				// type 5 keeps the current icon
			} else if ("6".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.icona_06);
			} else if ("7".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a7_8);
			} else if ("8".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a7_8);
			} else if ("9".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a9_10);
			} else if ("10".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a9_10);
			} else if ("11".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a11_12);
			} else if ("12".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a11_12);
			} else if ("13".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a13_14);
			} else if ("14".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a13_14);
			} else if ("15".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a15_16);
			} else if ("16".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a15_16);
			} else if ("17".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a17_18);
			} else if ("18".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a17_18);
			} else if ("19".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a19_20);
			} else if ("20".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a19_20);
			} else if ("21".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a21_22);
			} else if ("22".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a21_22);
			} else if ("23".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a23_24);
			} else if ("24".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a23_24);
			} else if ("25".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a25_26);
			} else if ("26".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a25_26);
			} else if ("27".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a27_28);
			} else if ("28".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a27_28);
			} else if ("29".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a29_30);
			} else if ("30".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a29_30);
			} else if ("31".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a31_32);
			} else if ("32".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a31_32);
			} else if ("33".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a33_34);
			} else if ("34".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a33_34);
			} else if ("35".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a35_36);
			} else if ("36".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a35_36);
			} else if ("37".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a37_38);
			} else if ("38".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a37_38);
			} else if ("39".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a39_40);
			} else if ("40".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a39_40);
			} else if ("41".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a41_42);
			} else if ("42".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a41_42);
			} else if ("43".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a43_44);
			} else if ("44".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a43_44);
			} else if ("45".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.icona_45);
			} else if ("46".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.icona_45);
			} else if ("47".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a46_47);
			} else if ("48".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.a46_47);
			} else if ("49".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.icona_49);
			} else if ("50".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.icona_50);
			} else if ("51".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.icona_49);
			} else if ("52".equals(item.getType())) {
				holder.img_banban.setImageResource(R.drawable.icona_50);
			}
			// Row click handler. It opens the detail screen for this notification's type, passing
			// item ids and user ids as extras, after first calling cancleRedPoint for its record.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// type must be a decimal integer string; otherwise parseInt throws and nothing
					// below runs, not even cancleRedPoint.
					int type = Integer.parseInt(item.getType());
					Intent intent = new Intent();
					String id = item.getItem_id();
					String manage_status = item.getManage_status();
					switch (type) {
					// Types 4 and 6 open without checking manage_status and use their own extra
					// keys: ID, or id plus userid.
					case 4:
						intent.putExtra("ID", id);
						intent.setClass(mContext, CompAnnounInfoActivity.class);
						break;
					case 6:
						intent.putExtra("id", id);
						intent.putExtra("userid", item.getUser_id());
						intent.setClass(mContext, TaskDetailActivity.class);
						break;
					// From here to 48, types come in pairs that open the same screen, e.g. 7 and 8
					// both open ApplyLeaveNewDetailActivity. manage_status 0 sends the applicant
					// as userid with flag 0 plus workflow_id and workflow_node_userid;
					// manage_status 1 sends the item's user_id as userid without workflow extras;
					// any other value sets no target.
					case 7:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, ApplyLeaveNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, ApplyLeaveNewDetailActivity.class);
						}
						break;
					case 8:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, ApplyLeaveNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, ApplyLeaveNewDetailActivity.class);
						}
						break;
					case 9:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, ReqOutApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, ReqOutApplyNewDetailActivity.class);
						}
						break;
					case 10:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, ReqOutApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, ReqOutApplyNewDetailActivity.class);
						}
						break;
					case 11:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, BusinessApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, BusinessApplyNewDetailActivity.class);
						}
						break;
					case 12:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, BusinessApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							// Type 12 with manage_status 1 passes flag 1, while type 11 passes an
							// empty flag to the same screen.
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, BusinessApplyNewDetailActivity.class);
						}
						break;
					case 13:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, SignAbortNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, SignAbortNewDetailActivity.class);
						}
						break;
					case 14:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, SignAbortNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, SignAbortNewDetailActivity.class);
						}
						break;
					case 15:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, OverTimeApplyDetailNewActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, OverTimeApplyDetailNewActivity.class);
						}
						break;
					case 16:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, OverTimeApplyDetailNewActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, OverTimeApplyDetailNewActivity.class);
						}
						break;
					case 17:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, PaidLeaveApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, PaidLeaveApplyNewDetailActivity.class);
						}
						break;
					case 18:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, PaidLeaveApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, PaidLeaveApplyNewDetailActivity.class);
						}
						break;
					// Types 19 and 20 with manage_status 0 put getUser_id under the key user_id,
					// where the other paired types put the applicant id under userid.
					case 19:
						if ("0".equals(manage_status)) {
							intent.putExtra("user_id", item.getUser_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, ContractDetailNewActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, ContractDetailNewActivity.class);
						}
						break;
					case 20:
						if ("0".equals(manage_status)) {
							intent.putExtra("user_id", item.getUser_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, ContractDetailNewActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							// For type 20 with manage_status 1 the key is user_id, whereas type 19
							// uses userid in the same branch.
							intent.putExtra("user_id", item.getUser_id());
							intent.setClass(mContext, ContractDetailNewActivity.class);
						}
						break;
					case 21:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, MoneyReimburApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							// For manage_status 1, types 21 to 28 and 41 to 46 pass flag 1; types
							// 29 to 40 and 47 to 48 pass an empty flag.
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, MoneyReimburApprovalInfoActivity02.class);
						}
						break;
					case 22:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, MoneyReimburApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, MoneyReimburApprovalInfoActivity02.class);
						}
						break;
					case 23:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, MoneyPreApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, MoneyPreApprovalInfoActivity02.class);
						}
						break;
					case 24:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, MoneyPreApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, MoneyPreApprovalInfoActivity02.class);
						}
						break;
					case 25:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, BillingApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, BillingApplyApprovalInfoActivity02.class);
						}
						break;
					case 26:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, BillingApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, BillingApplyApprovalInfoActivity02.class);
						}
						break;
					case 27:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, PayApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, PayApplyApprovalInfoActivity02.class);
						}
						break;
					case 28:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, PayApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, PayApplyApprovalInfoActivity02.class);
						}
						break;
					case 29:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, AdjustmentApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, AdjustmentApplyNewDetailActivity.class);
						}
						break;
					case 30:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, AdjustmentApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, AdjustmentApplyNewDetailActivity.class);
						}
						break;
					case 31:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, DepartureApplyNewApplyDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, DepartureApplyNewApplyDetailActivity.class);
						}
						break;
					case 32:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, DepartureApplyNewApplyDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, DepartureApplyNewApplyDetailActivity.class);
						}
						break;
					case 33:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, SalaryApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, SalaryApplyNewDetailActivity.class);
						}
						break;
					case 34:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, SalaryApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, SalaryApplyNewDetailActivity.class);
						}
						break;
					case 35:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, RecruitmentApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, RecruitmentApplyNewDetailActivity.class);
						}
						break;
					case 36:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, RecruitmentApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, RecruitmentApplyNewDetailActivity.class);
						}
						break;
					case 37:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, PositiveApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, PositiveApplyNewDetailActivity.class);
						}
						break;
					case 38:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, PositiveApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, PositiveApplyNewDetailActivity.class);
						}
						break;
					case 39:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, ActivityApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, ActivityApplyNewDetailActivity.class);
						}
						break;
					case 40:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, ActivityApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, ActivityApplyNewDetailActivity.class);
						}
						break;
					case 41:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, BusinessCardApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, BusinessCardApplyApprovalInfoActivity02.class);
						}
						break;
					case 42:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, BusinessCardApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, BusinessCardApplyApprovalInfoActivity02.class);
						}
						break;
					case 43:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, AkikoApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, AkikoApplyApprovalInfoActivity02.class);
						}
						break;
					case 44:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, AkikoApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, AkikoApplyApprovalInfoActivity02.class);
						}
						break;
					case 45:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, EntertainApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, EntertainApplyApprovalInfoActivity02.class);
						}
						break;
					case 46:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, EntertainApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, EntertainApplyApprovalInfoActivity02.class);
						}
						break;
					case 47:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, CitifiBorrowCardApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, CitifiBorrowCardApplyNewDetailActivity.class);
						}
						break;
					case 48:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid", item.getApplicant_user_id());
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id", item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.setClass(mContext, CitifiBorrowCardApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.setClass(mContext, CitifiBorrowCardApplyNewDetailActivity.class);
						}
						break;
					case 49:
						// Types 49 and 51 both open BookMettingRoomInfoActivity02 with only
						// room_time_id. Types 50 and 52 both open ReportInfoActivity with the same
						// four extras, put in a different order.
						intent.putExtra("room_time_id", item.getItem_id());
						intent.setClass(mContext, BookMettingRoomInfoActivity02.class);
						break;
					case 50:
						intent.putExtra("reportID", item.getItem_id());
						intent.putExtra("type", "1");
						intent.putExtra("userID", item.getUser_id());
						intent.putExtra("reportType", item.getReport_type());
						intent.setClass(mContext, ReportInfoActivity.class);
						break;
					case 51:
						intent.putExtra("room_time_id", item.getItem_id());
						intent.setClass(mContext, BookMettingRoomInfoActivity02.class);
						break;
					case 52:
						intent.putExtra("reportID", item.getItem_id());
						intent.putExtra("reportType", item.getReport_type());
						intent.putExtra("userID", item.getUser_id());
						intent.putExtra("type", "1");
						intent.setClass(mContext, ReportInfoActivity.class);
						break;
					// Types with no case, such as 5, end here and set no target.
					default:
						break;
					}

					// The record is reported before the check below, so this happens on every tap,
					// including taps that open nothing.
					cancleRedPoint(item.getRecord_id());
					// getComponent is null when no branch called setClass, for example type 5 or a
					// manage_status other than 0 or 1; then no Activity starts.
					if (intent.getComponent() != null) {
						startActivity(intent);
					}
				}

			});
			return convertView;
		}

	}
	/**
	 * Sends the user, company and record id to the cancel-red endpoint. The outcome is not used:
	 * on success isSuccess is called and its result discarded, and no row in mList is changed
	 * here; only a later load replaces the rows.
	 */
	private void cancleRedPoint(String record_id) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.office.example/apis/common/cancel-red";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("record_id", record_id);
		// Shows its own progress dialog, dismissed in both callbacks; setTimeout is not called on
		// this client, so it keeps the client's default timeout.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JsonUtil.isSuccess(obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// A failure may carry no body. The parse sits inside a try, so a null or non-JSON
				// body is caught and logged.
				try {
					new JSONObject(new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Caches the views of one item_system_notify row, so MyAdapter.getView looks them up only when
	 * it inflates a new row.
	 */
	private static class ViewHolderNotify {
		TextView tv_msg_title, tv_message;
		ImageView img_show_ornot, img_banban;
		TextView tv_content;
		RelativeLayout rl_02;

	}
}
