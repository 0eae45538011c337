/*
 * Builds and submits a leave request. On creation it fetches the leave types, deletes any leftover
 * photo files, binds the views and fetches the approver names. The user picks a leave type from a
 * list dialog, sets the start and end through chained date and time pickers, toggles the unit
 * between hours and days, and chooses an approval flow in a sub-activity that returns
 * node_name_id. Up to three photos can come from the camera or the gallery. Each photo is written
 * to a fixed slot path in imgPath, while the preview and the upload read the matching "_c" path in
 * newImgPath. imgCount and the three falg flags track which slots are filled. Submitting runs
 * checkParam, then a confirm dialog, then LoadData, which posts every field as a multipart
 * request, sends the "approval" broadcast and finishes on success.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.activity.work.report.AddDayReportActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApplyLeaveTypeBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.TimePickerDialogView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class AddApplyLeaveActivity01 extends BaseActivity implements
		OnClickListener {
	/**
	 * PATH_IMAGE is a folder under external storage, and initData creates it before any photo is
	 * written there.
	 */
	public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getPath();
	public static final String PATH_IMAGE = PATH_SDCARD + "/269office/Img";
	private LinearLayout ly_goback;
	private TextView title;
	private TextView tv_title_right;
	private TextView tv_apply_type;
	private TextView tv_per_approver;
	private RelativeLayout rl_apply_starttime;
	private RelativeLayout rl_apply_endtime;
	private TextView mTv_approval_flow;
	private RelativeLayout mRl_select_way;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_time_type;
	private EditText et_applynum;
	private EditText et_dec_content;
	private LinearLayout ly_check_time_type;
	private RelativeLayout rl_01;
	private RelativeLayout rl_02;
	private RelativeLayout rl_03;
	private ImageView img_01;
	private ImageView img_02;
	private ImageView img_03;
	private TextView tv_01;
	private TextView tv_02;
	private TextView tv_03;
	/**
	 * Fixed file paths for the three photo slots: index 0 is slot 1, and so on. They are static,
	 * so every instance of this screen shares the same files.
	 */
	private static String imgPath[] = {PATH_IMAGE+"/tempimg_1.jpg",PATH_IMAGE+"/tempimg_2.jpg",PATH_IMAGE+"/tempimg_3.jpg"};
	/**
	 * Each entry comes from getNewPath on the matching imgPath entry. Static initializers run in
	 * textual order, so imgPath must stay declared above this line or getNewPath would receive
	 * null.
	 */
	private static String newImgPath[] = {getNewPath(imgPath[0]),getNewPath(imgPath[1]),getNewPath(imgPath[2])};
	/**
	 * Set by dialogSelect and sent as leave_config_id. It stays empty if no type is picked.
	 */
	private String leaveTypeId = "";
	private String name = "";
	List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<AddDayReportActivity.Item>();
	/**
	 * mlist holds the beans parsed in getType. list holds the key/value copy that the selection
	 * dialog adapter shows. Both are filled asynchronously, so a dialog opened before the response
	 * arrives is empty.
	 */
	private List<ApplyLeaveTypeBean> mlist = new ArrayList<ApplyLeaveTypeBean>();
	private ArrayList<JsonUtil.Item> list = new ArrayList<JsonUtil.Item>();
	// 提交的开始时间
	String starttime = " ";
	// 提交的结束时间
	String endtime = "";
	/**
	 * Shared by the start and end date pickers. Each pick overwrites year, month and day before
	 * formatting.
	 */
	protected Calendar mDate = Calendar.getInstance();
	/**
	 * false means hours (type "1") and true means days (type "2"). The initial false matches the
	 * initial type "1".
	 */
	boolean isClick;
	// 选中日期的时间戳
	String dateStr = "";
	// 获取当天的时间
	Calendar today = Calendar.getInstance();
	/**
	 * Sent as the "type" parameter and flipped only by the ly_check_time_type toggle in onClick.
	 */
	String type = "1";
	ViewGroup.LayoutParams para;
	int screenWidth;
	/**
	 * The camera writes its output to this file, and case 300 of onActivityResult reads it back.
	 */
	private String tempPath = PATH_IMAGE + "/sign.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyleave_create);
		// addImg uses this width to stretch the photo-option row across the screen.
		screenWidth=MathUtil.getPhonePX(this);
		// getType starts first so its progress dialog covers view setup. initData then clears
		// stale slot files before any slot can be filled, which keeps the zero value of imgCount
		// in step with the files.
		getType();
		initData();
		initView();
	}

	// 初始化控件
	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("请假申请");
		tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("提交");
		tv_apply_type = (TextView) findViewById(R.id.tv_apply_type);
		tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
		RelativeLayout rl_gogn =(RelativeLayout) findViewById(R.id.rl_gogn);
		rl_gogn.setVisibility(View.GONE);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_time_type = (TextView) findViewById(R.id.tv_time_type);
		mTv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
		mRl_select_way = (RelativeLayout) findViewById(R.id.rl_select_way);
		rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);
		et_applynum = (EditText) findViewById(R.id.et_applynum);
		et_dec_content = (EditText) findViewById(R.id.et_dec_content);
		ly_check_time_type = (LinearLayout) findViewById(R.id.ly_check_time_type);
		// The grid and photo container from the shared layout are hidden. This screen uses the
		// three rl_0x slots instead.
		findViewById(R.id.gv).setVisibility(View.GONE);
		findViewById(R.id.ll_photo).setVisibility(View.GONE);
		rl_01=(RelativeLayout) findViewById(R.id.rl_01);
		rl_02=(RelativeLayout) findViewById(R.id.rl_02);
		rl_03=(RelativeLayout) findViewById(R.id.rl_03);
		img_01=(ImageView) findViewById(R.id.img_01);
		img_02=(ImageView) findViewById(R.id.img_02);
		img_03=(ImageView) findViewById(R.id.img_03);
		tv_01=(TextView) findViewById(R.id.tv_01);
		tv_02=(TextView) findViewById(R.id.tv_02);
		tv_03=(TextView) findViewById(R.id.tv_03);
		ly_goback.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		tv_apply_type.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		ly_check_time_type.setOnClickListener(this);
		mRl_select_way.setOnClickListener(this);
		tv_01.setOnClickListener(this);
		tv_02.setOnClickListener(this);
		tv_03.setOnClickListener(this);
		rl_01.setOnClickListener(this);
		rl_02.setOnClickListener(this);
		rl_03.setOnClickListener(this);
		// This runs after tv_per_approver is bound, because the response callback writes into it.
		getLeaderName();
	}

	@Override
	public void onClick(View v) {
		// Only the approval-flow branch fills and uses this intent.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rl_apply_starttime:
			showStartDate();
			break;
		case R.id.rl_apply_endtime:
			showEndDate();
			break;
		case R.id.tv_01:
			delImg(1);
			break;
		case R.id.tv_02:
			delImg(2);
			break;
		case R.id.rl_01:
			// When falg_01 is true the slot already holds a photo, so tapping it does nothing and
			// only tv_01 (delete) acts. The photo itself lands in the slot given by imgCount, not
			// in the one passed here.
			if(!falg_01){
				addImg(1);
			}
			break;
		case R.id.rl_02:
			if(!falg_02){
				addImg(2);
			}
			break;
		case R.id.rl_03:
			if(!falg_03){
				addImg(3);
			}
			break;
		case R.id.tv_03:
			delImg(3);
			break;
		case R.id.titlebar_left_ll:
			dialog();
			break;
		case R.id.rl_select_way:
			// The extra "type" is passed as "17", and the chosen flow comes back under request
			// code 400.
			intent.putExtra("type", "17");
			intent.setClass(this, ChooseApprovalFlowActivity.class);
			startActivityForResult(intent, 400);
			break;
		case R.id.tv_apply_type:
			dialogSelect();
			break;
		case R.id.ly_check_time_type:
			// Each tap flips between hours and days and keeps the label, isClick and type in step.
			if (isClick == true) {
				isClick = false;
				tv_time_type.setText("小时");
				type ="1";
				
			} else if (isClick == false) {
				isClick = true;
				tv_time_type.setText("天");
				type ="2";
			}
			break;
		case R.id.titlebar_right_Txt:
			// checkParam shows its own toast when it fails. Nothing is sent until the user
			// confirms the dialog.
			if (checkParam()) {
				ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
					@Override
					public void confirmListener(Dialog dialog) {
						try {
							dialog.dismiss();
							LoadData();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}
				});
			}
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A canceled camera, gallery or flow screen leaves every field untouched.
		if (resultCode != RESULT_OK) { // 此处的 RESULT_OK 是系统自定义得一个常量
			return;
		}
		switch (requestCode) {
		case 400:
			// 选择审批流后返回
			if (data != null) {
				// node_name_id is what checkParam later requires to be non-empty.
				node_name_id = data.getExtras().getString("node_name_id");
				mTv_approval_flow.setText(data.getExtras().getString("node_name"));
			}
			break;
			// 拍照返回，处理拍下的图片
		case 300:
			if (resultCode == RESULT_OK) { // 注意这里 RESULT_OK 是系统自定义得一个常量，-1，和activity中的RESULT_OK一样
	            // The camera was given tempPath through EXTRA_OUTPUT, so the image is read from
	            // that file and not from data.
	            File temp = new File(tempPath);
	            cropPhoto(Uri.fromFile(temp));
			}
			break;
		case 301:
			// 从相册选图返回，处理选中的图片
			if (resultCode == RESULT_OK) {
				// The gallery pick returns a content Uri in data, and cropPhoto loads it through
				// the ContentResolver.
				Uri uri = data.getData();
				cropPhoto(uri);
			}
			break;
		}
	}

	// 做验证 开始时间小于结束时间，提交的时候，文本框不能为空。
	private boolean checkParam() {
		boolean isCheckOk = false;
		// These copies of the labels are the values LoadData sends as begin_date and end_date.
		starttime = tv_start_time.getText().toString().trim();
		endtime = tv_end_time.getText().toString().trim();
		// Checks run in order, and the first failure shows its toast and leaves isCheckOk false.
		// The leave type and reason are not checked.
		if (TextUtils.isEmpty(et_applynum.getText().toString().trim())) {
			toast("请填写请假时间！！！");
		} else if (TextUtils.isEmpty(starttime)) {
			toast("请选择开始时间");
		} else if (TextUtils.isEmpty(endtime)) {
			toast("请选择结束时间");
		} else if (TextUtils.isEmpty(node_name_id)) {
			toast("未选择审批流");
		} else {
			// The pickers build text such as " 9:05:00" after the date, with the hour not
			// zero-padded. SimpleDateFormat parses leniently by default, so a single-digit hour is
			// still read.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date startDate = sdf.parse(starttime);
				Date endDate = sdf.parse(endtime);
				// Equal start and end times pass, because only a start later than the end fails.
				if (startDate.compareTo(endDate) > 0) {// 开始时间>结束时间
					toast("结束时间需大于开始时间");
					isCheckOk = false;
				} else {
					isCheckOk = true;
				}
			} catch (Exception px) {
				// 时间无法解析时不拦截提交
				isCheckOk = true;
			}

		}
		return isCheckOk;

	}

	/**
	 * Stays empty until an approval flow is chosen, so submission is blocked until then.
	 */
	String node_name_id = "";

	// 发送请求，带进度滚轮的
	private void LoadData() throws FileNotFoundException {
		File photo01 = new File(newImgPath[0]);
		File photo02 = new File(newImgPath[1]);
		File photo03 = new File(newImgPath[2]);
		String reason = et_dec_content.getText().toString().trim();
		String hours = et_applynum.getText().toString().trim();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.oa-server.example/apis/user-leave/leave-create02";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("node_name_id", node_name_id);
		params.put("leave_config_id", leaveTypeId);
		params.put("begin_date", starttime);
		params.put("end_date", endtime);
		params.put("reason", reason);
		params.put("time", hours);
		params.put("type", type);
		// Each slot is sent as a file only if its processed "_c" image exists. Otherwise an empty
		// string is sent, so photo1 to photo3 are always present in the request.
		if(photo01.exists()) {
			params.put("photo1", new File(newImgPath[0]));
		} else {
			params.put("photo1", "");
		}
		if(photo02.exists()) {
			params.put("photo2", new File(newImgPath[1]));
		} else {
			params.put("photo2", "");
		}
		if(photo03.exists()) {
			params.put("photo3", new File(newImgPath[2]));
		} else {
			params.put("photo3", "");
		}
		// This progress dialog is dismissed at the start of both callbacks.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// On success it sends a broadcast with action "approval" and closes through
					// ActivityUtil.finish. Otherwise the server's error is shown through JsonUtil.
					if (JsonUtil.isSuccess(obj)) {
						Intent intent = new Intent("approval");
						sendBroadcast(intent);
						ActivityUtil.finish(AddApplyLeaveActivity01.this);
					} else {
						JsonUtil.toastWrongMsg(AddApplyLeaveActivity01.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// The failure text comes from the "message" field of the body. If the body is
					// absent or not JSON, the exception is caught and no toast appears.
					String msg = new JSONObject(new String(responseBody)).getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 显示返回时的警告框
	private void dialog() {
		// Confirms leaving the screen. The left button only closes the dialog, and the right one
		// finishes the activity.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				AddApplyLeaveActivity01.this.finish();
				dialog.cancel();
			}
		});
	}

	// 显示日期控件
	private void showStartDate() {
		// All three values stay 0, so each ternary below picks today's year, month and day as the
		// picker's start value.
		int year = 0, month = 0, day = 0;
		// 创建一个日期对话框
		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, monthOfYear);
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				// Locale.US keeps the digits ASCII, so the string matches the "yyyy-MM-dd" part
				// that checkParam parses.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				date = sdf.format(mDate.getTime());
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				// Choosing a date immediately opens the time picker, which appends the time to
				// date.
				showStartTimeDialog();
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : -1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	String str = "";
	private String date = "";

	// 选择开始时间控件
	public void showStartTimeDialog() {
		Calendar time = Calendar.getInstance();
		// The picker starts at the current hour and minute, and true is passed as the last
		// argument.
		Dialog timeDialog = new TimePickerDialogView(AddApplyLeaveActivity01.this,
				new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
						// Only the minute is padded. For example, 9 and 5 give date + " 9:05:00",
						// and 14 and 30 give date + " 14:30:00". Seconds are always 00.
						str = date + " " + hourOfDay + ":" + (minute < 10 ? ("0" + minute) : minute) + ":" + "00";
						tv_start_time.setText(str);
					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		// Dialogs do not block, so this reset runs before the user picks a time. The listener sets
		// str again afterwards.
		str = "";
	}

	// 显示结束时间日期控件
	private void showEndDate() {
		int year = 0, month = 0, day = 0;
		// 创建一个日期对话框
		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mDate.set(Calendar.YEAR, year);
				mDate.set(Calendar.MONTH, monthOfYear);
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				// The end date goes into datEnd, kept apart from the start's date, and the end
				// time dialog appends to it.
				datEnd = sdf.format(mDate.getTime());
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				showEndTimeDialog();
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : -1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	String strEnd = "";
	private String datEnd = "";

	// 选择结束时间控件
	public void showEndTimeDialog() {
		Calendar time = Calendar.getInstance();
		Dialog timeDialog = new TimePickerDialogView(AddApplyLeaveActivity01.this,
				new TimePickerDialog.OnTimeSetListener() {
					public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
						// Built the same way as the start time, with an unpadded hour, a padded
						// minute and ":00".
						strEnd = datEnd + " " + hourOfDay + ":" + (minute < 10 ? ("0" + minute) : minute) + ":" + "00";
						tv_end_time.setText(strEnd);
					}
				}, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE), true);
		timeDialog.setTitle("请选择时间");
		timeDialog.show();
		strEnd = "";
	}

	// 获取上级审批人
	private void getLeaderName() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.oa-server.example/apis/common/leader";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						String json = obj.getString("result");
						// fastjson maps the "result" array to AddDayReportActivity.Item objects.
						// The names are joined with commas, so two leaders A and B display as
						// "A,B".
						reportObjeceList = JSON.parseArray(json, AddDayReportActivity.Item.class);
						// An empty result array makes get(0) throw. The catch prints the error and
						// the label stays unchanged.
						String reportObject = reportObjeceList.get(0).name;
						if (reportObjeceList.size() > 1) {
							for (int i = 1; i < reportObjeceList.size(); i++) {
								reportObject += ("," + reportObjeceList.get(i).name);
							}
						}
						tv_per_approver.setText(reportObject);
					} else {
						JsonUtil.toastWrongMsg(AddApplyLeaveActivity01.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				toast("请检查网络");
			}
		});
	}

	private void initData() {
		// The folder is created once. Any failure is ignored, which leaves the later file writes
		// to fail on their own.
		File file = new File(PATH_IMAGE);
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
			}
		}
		// Both the raw and the processed file of every slot are deleted, so files left by an
		// earlier session cannot pass LoadData's exists checks and get uploaded.
		for (int i = 0; i < newImgPath.length; i++) {
			File img_01 = new File(newImgPath[i]);
			File img_02 = new File(imgPath[i]);
			if (img_01.exists()) {
				img_01.delete();
			}
			if (img_02.exists()) {
				img_02.delete();
			}
		}
	}

	// 显示对话框单一选择
	private void dialogSelect() {
		View view = View.inflate(this, R.layout.dialog_lv, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		ViewGroup.LayoutParams para = lv.getLayoutParams();
		// With more than 9 types, the list height is capped at nine 45dp rows and the rest scroll.
		if (list.size() > 9) {
			para.height = MathUtil.dip2px(this, 45.0F) * 9;
			lv.setLayoutParams(para);
		}
		DialogSelectAdapter adapter = new DialogSelectAdapter(list, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The key becomes leaveTypeId for the request, and the value becomes the visible
				// label.
				leaveTypeId = list.get(position).key;
				tv_apply_type.setText(list.get(position).val);
				dialog.cancel();
			}
		});
	}

	private void getType() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.oa-server.example/apis/user-leave/leave-type";
		params.put("companyid", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JSONArray result = obj.getJSONArray("result");
					if (JsonUtil.isSuccess(obj)) {
						for (int i = 0; i < result.length(); i++) {
							JSONObject itemObj = result.getJSONObject(i);
							// This local list is a single bean that shadows the field list inside
							// this loop only. The list.add(item) in the next loop refers to the
							// field again.
							ApplyLeaveTypeBean list = new ApplyLeaveTypeBean();
							list.setLeave_config_id(itemObj.getString("leave_config_id"));
							list.setName(itemObj.getString("name"));
							mlist.add(list);
						}
						// Items are appended, not replaced. getType is called only from onCreate,
						// so the list is filled once per instance.
						for (int i = 0; i < mlist.size(); i++) {
							JsonUtil.Item item = new JsonUtil.Item();
							item.key = mlist.get(i).getLeave_config_id();
							item.val = mlist.get(i).getName();
							list.add(item);
						}
					} else {
						JsonUtil.toastWrongMsg(AddApplyLeaveActivity01.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					String msg = new JSONObject(new String(responseBody)).getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back goes through the same exit confirmation as the title-bar button.
		dialog();
	}

	 /**
	  * true means the slot holds a photo. onClick uses these flags to block adding to a filled
	  * slot.
	  */
	 private boolean falg_01 = false;
	 private boolean falg_02 = false;
	 private boolean falg_03 = false;
	// 删除图片
	private void delImg(final int position) {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView view1 = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				del(position);
				dialog.cancel();
			}
		});
	}
	/**
	 * 删除方法
	 * @param position
	 */
	private void del(int position) {
		// Keeps the filled slots packed from slot 1. For example, with three photos, deleting slot
		// 1 copies slot 2's files into slot 1 and slot 3's into slot 2, then deletes slot 3's
		// files and resets its view. imgCount goes from 3 to 2, so the next photo fills slot 3.
		switch (position) {
		case 1:
			File img1_1 = new File(newImgPath[0]);
			File img1_2 = new File(newImgPath[1]);
			File img1_3 = new File(newImgPath[2]);
			File tempimg1_1 = new File(imgPath[0]);
			File tempimg1_2 = new File(imgPath[1]);
			File tempimg1_3 = new File(imgPath[2]);
			// The bitmaps are decoded before the copies below overwrite the files, and the
			// previews are set from them.
			Bitmap imgC_2 = BitmapFactory.decodeFile(newImgPath[1], null);
			Bitmap imgC_3 = BitmapFactory.decodeFile(newImgPath[2], null);
			if(img1_2.exists()){
				if(img1_3.exists()){
					img_01.setImageBitmap(imgC_2);
					img_02.setImageBitmap(imgC_3);
					img_03.setImageResource(R.drawable.add_photo);
					tv_03.setVisibility(View.GONE);
					falg_03=false;
					copyFile(newImgPath[1], newImgPath[0]);
					copyFile(imgPath[1], imgPath[0]);
					copyFile(newImgPath[2], newImgPath[1]);
					copyFile(imgPath[2], imgPath[1]);
					img1_3.delete();
					tempimg1_3.delete();
				}else if(!img1_3.exists()){
					rl_03.setVisibility(View.GONE);
					img_02.setImageResource(R.drawable.add_photo);
					img_01.setImageBitmap(imgC_2);
					tv_02.setVisibility(View.GONE);
					falg_02=false;
					copyFile(newImgPath[1], newImgPath[0]);   
					copyFile(imgPath[1], imgPath[0]);
					img1_2.delete();
					tempimg1_2.delete();
				}
			} else if(!img1_2.exists()){
				// With only slot 1 filled, its files are deleted, its add icon returns and slot 2
				// is hidden again.
				rl_02.setVisibility(View.GONE);
				img_01.setImageResource(R.drawable.add_photo);
				tv_01.setVisibility(View.GONE);
				falg_01=false;
				img1_1.delete();
				tempimg1_1.delete();
			}
			// Every deletion removes one photo, so imgCount drops by exactly one. This keeps it
			// equal to the next free slot index.
			imgCount--;
			break;
		case 2:
			
			File img2_2 = new File(newImgPath[1]);
			File img2_3 = new File(newImgPath[2]);
			File tempimg2_2 = new File(imgPath[1]);
			File tempimg2_3 = new File(imgPath[2]);
			Bitmap img = BitmapFactory.decodeFile(newImgPath[2], null);
			// Here slot 3 is moved into slot 2 by deleting slot 2's files and renaming slot 3's
			// files onto its paths.
			if(img2_3.exists()){
				img_02.setImageBitmap(img);
				tv_03.setVisibility(View.GONE);
				img_03.setImageResource(R.drawable.add_photo);
				falg_03=false;
				img2_2.delete();
				img2_3.renameTo(new File(newImgPath[1]));
				tempimg2_2.delete();
				tempimg2_3.renameTo(new File(imgPath[1]));
			}else{
				img_02.setImageResource(R.drawable.add_photo);
				tv_02.setVisibility(View.GONE);
				// With no third photo, slot 2 becomes the empty add slot and slot 3 is hidden.
				rl_03.setVisibility(View.GONE);
				falg_02=false;
				img2_2.delete();
				tempimg2_2.delete();
			}
			imgCount--;
			break;
		case 3:
			// The last slot has nothing after it to shift. Its files go, and rl_03 stays visible
			// as the empty add slot.
			File img3_3 = new File(newImgPath[2]);
			File tempimg3_3 = new File(imgPath[2]);
			img_03.setImageResource(R.drawable.add_photo);
			falg_03=false;
			tv_03.setVisibility(View.GONE);
			img3_3.delete();
			tempimg3_3.delete();
			imgCount--;
			break;

		default:
			break;
		}
	}
	/**
	 * 复制文件
	 */
	public void copyFile(String oldPath, String newPath) { 
		   // Copies in 1444-byte chunks and prints the running total. A 3000-byte file prints
		   // 1444, 2888 and 3000. Errors are printed and end the copy, so the target may be left
		   // partly written.
		   try { 
		       int bytesum = 0; 
		       int byteread = 0; 
		       InputStream inStream = new FileInputStream(oldPath); 
		       FileOutputStream fs = new FileOutputStream(newPath); 
		       byte[] buffer = new byte[1444]; 
		       while ( (byteread = inStream.read(buffer)) != -1) { 
		           bytesum += byteread; 
		           System.out.println(bytesum); 
		           fs.write(buffer, 0, byteread); 
		       } 
		       inStream.close(); 
		       fs.close(); 
		   } 
		   catch (Exception e) { 
		       e.printStackTrace(); 

		   } 

		}
	/**
	 * Counts the filled slots, and cropPhoto uses it as the index of the slot to fill next.
	 */
	private int imgCount = 0;
	/**
	 * Offers camera capture (result 300) and gallery pick (result 301). Both return through
	 * onActivityResult to cropPhoto. Cancel and the backdrop view only close the dialog.
	 */
	private void addImg(final int pos) {
		View view = View.inflate(this, R.layout.dialog_select_photo04, null);
		TextView Txt01 = (TextView) view.findViewById(R.id.tv_photo);
		TextView Txt02 = (TextView) view.findViewById(R.id.tv_picture);
		TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = view.findViewById(R.id.select_Gender_V);
		// The option row is set to the full screen width measured in onCreate.
		para = Txt01.getLayoutParams();
		para.width = screenWidth;
		Txt01.setLayoutParams(para);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		Txt01.setVisibility(View.VISIBLE);
		Txt01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri dstUri = Uri.fromFile(new File(tempPath));
				Intent intentCamera = new Intent();
				// EXTRA_OUTPUT makes the camera save to tempPath, where case 300 of
				// onActivityResult expects it.
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentCamera, 300); // 拍照
				dialog.cancel();
			}
		});
		Txt02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentPhoto = new Intent();
				intentPhoto.setAction(Intent.ACTION_PICK);
				intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intentPhoto, 301);
				dialog.cancel();
			}
		});
		Txt04.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	/**
	 * Loads the full bitmap from the Uri and saves it to the slot's imgPath file through
	 * setPicToView. It then runs ImageUtil.compressAndAddWatermark on that file and previews the
	 * slot's newImgPath file. If loading throws, the catch skips imgCount++, so the slot stays
	 * free.
	 */
	public void cropPhoto(Uri uri) {

		Bitmap head;
		try {
			head = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
			switch (imgCount) {
			case 0:
				if (!"".equals(imgPath[0])) {
					setPicToView(head, imgPath[0]);
					ImageUtil.compressAndAddWatermark(imgPath[0]);
				}
				// Revealing the next slot container and this slot's delete button lets the user
				// add photos only one after another.
				rl_02.setVisibility(View.VISIBLE);
				tv_01.setVisibility(View.VISIBLE);
				falg_01=true;
				ImageUtil.setPic(img_01, newImgPath[0]);
				
				break;
			case 1:
				if (!"".equals(imgPath[1])) {
					setPicToView(head, imgPath[1]);
					ImageUtil.compressAndAddWatermark(imgPath[1]);
				}
				rl_03.setVisibility(View.VISIBLE);
				tv_02.setVisibility(View.VISIBLE);
				falg_02=true;
				ImageUtil.setPic(img_02, newImgPath[1]);
				break;
			case 2:
				if (!"".equals(imgPath[2])) {
					setPicToView(head, imgPath[2]);
					ImageUtil.compressAndAddWatermark(imgPath[2]);
				}
				tv_03.setVisibility(View.VISIBLE);
				falg_03=true;
				ImageUtil.setPic(img_03, newImgPath[2]);
				break;

			default:
				break;
			}
			// Runs for every successful load, which moves the next photo to the following slot.
			imgCount++;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static String getNewPath(String path) {
		// The path becomes the first part returned by ImageUtil.splitPath, followed by "_c." and
		// the second part.
		String[] twoParts = ImageUtil.splitPath(path);
		String newPath = twoParts[0] + "_c." + twoParts[1];
		return newPath;
	}

	// 保存图片
	private void setPicToView(Bitmap mBitmap, String path) {
		// If external storage is not mounted, nothing is written and the method returns quietly.
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			return;
		}
		FileOutputStream b = null;
		String fileName = path;
		try {
			b = new FileOutputStream(fileName);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, b);// 把数据写入文件 70%的图片质量
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				b.flush();
				b.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	
	static int IO_BUFFER_SIZE = 1024;
}
