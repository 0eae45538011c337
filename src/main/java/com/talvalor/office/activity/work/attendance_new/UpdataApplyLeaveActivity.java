/*
 * Lets the user edit an existing leave request: onCreate prefills the form from Intent extras, the
 * user picks the type, start and end date-time, hours or days, the reason and photos, and submit
 * posts everything with item_id as leave_id. The photo grid is backed by mList, where a PhotoBean
 * of type "1" is the add placeholder, flag "0" marks a local capture and flag "1" an image already
 * on the server. A capture depends on call order: addImg names the camera output after number,
 * onActivityResult rebuilds that path, and cropPhoto turns it into a grid item before incrementing
 * number. The date pickers store the chosen day in date or datEnd, which the time pickers then
 * prefix to the time they write.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SignActivity;
import com.talvalor.office.activity.work.attendance.ApplyLeaveTypeActivity;
import com.talvalor.office.activity.work.report.AddDayReportActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.PhotoBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.TimePickerDialogView;
import com.talvalor.office.view.mGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 请假申请
 *
 */
public class UpdataApplyLeaveActivity extends BaseActivity implements OnClickListener {
	private EditText et_applynum, et_dec_content;
	private TextView title, tv_title_right, tv_per_approver, tv_apply_type, tv_start_time, tv_end_time, tv_time_type;
	private LinearLayout ly_goback, ly_check_time_type;
	private mGridView gv;
	private RelativeLayout rl_apply_starttime, rl_apply_endtime;
	/**
	 * Camera files are written under the same directory SignActivity uses; imgPath adds the slash,
	 * so number 0 gives imgPath + "0.jpg".
	 */
	private static String PATH_IMAGE = SignActivity.PATH_IMAGE;
	private static String imgPath = PATH_IMAGE + "/"; 
	/**
	 * Replaced by getLeaderName with the parsed approver list; only the names are read, to build
	 * the approver text.
	 */
	List<AddDayReportActivity.Item> reportObjeceList = new ArrayList<AddDayReportActivity.Item>(); // 直接上级列表
	/**
	 * Shared by both date pickers; each pick overwrites the year, month and day before formatting.
	 */
	protected Calendar mDate = Calendar.getInstance();
	String dateStr = "";
	Calendar today = Calendar.getInstance();
	/**
	 * Most of these start as Intent extras and may be null; type is sent as "type" on submit, "1"
	 * for hours and "2" for days.
	 */
	String leavetype_id = "", leavetype_name = "", start_time = "", end_time = "", time = "", reason = "", img = "", time_type = "", item_id = "", type = "1";
	/**
	 * Grid data shared by the adapter, the camera flow, deletion and upload.
	 */
	List<PhotoBean> mList = new ArrayList<PhotoBean>();
	MyAdapter adapter;
	/**
	 * Suffix of the next camera file; it rises only after cropPhoto has added the capture, so
	 * addImg and onActivityResult build the same path.
	 */
	int number = 0;
	private Calendar calendar ;// 用来装日期
	private int mYear;
	private int mHour;
	private int mMinute;
	private int mMonth;
	private int mDay;
	/**
	 * date and datEnd hold the yyyy-MM-dd part the time dialogs put in front of the chosen time.
	 */
	private String date = "";
	String str ="";
	private String datEnd = "";
	String strEnd ="";
	/**
	 * True while the unit shows days; the toggle in onClick flips it together with type.
	 */
	boolean isClick;
	ViewGroup.LayoutParams para;
	int screenWidth;
	/**
	 * Each extra may be missing; initData checks each for null before showing it, then the
	 * approver lookup starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyleave_create);
		leavetype_id = getIntent().getStringExtra("leavetype_id");
		leavetype_name = getIntent().getStringExtra("leavetype_name");
		start_time = getIntent().getStringExtra("start_time");
		end_time = getIntent().getStringExtra("end_time");
		time = getIntent().getStringExtra("time");
		reason = getIntent().getStringExtra("reason");
		img = getIntent().getStringExtra("img");
		time_type = getIntent().getStringExtra("time_type");
		item_id = getIntent().getStringExtra("item_id");
		// Kept so addImg can stretch the photo option to the full screen width.
		screenWidth = MathUtil.getPhonePX(this);
		initView();
		getLeaderName();
		
	}

	/**
	 * Binds the views and registers this activity as the click listener for six of them; initData
	 * runs last because it writes into these views.
	 */
	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("请假申请编辑");
		tv_title_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_title_right.setVisibility(View.VISIBLE);
		tv_title_right.setText("提交");
		tv_apply_type = (TextView) findViewById(R.id.tv_apply_type);
		tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_time_type = (TextView) findViewById(R.id.tv_time_type);
		rl_apply_starttime=(RelativeLayout) findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime=(RelativeLayout) findViewById(R.id.rl_apply_endtime);
		et_applynum = (EditText) findViewById(R.id.et_applynum);
		et_dec_content = (EditText) findViewById(R.id.et_dec_content);
		ly_check_time_type = (LinearLayout) findViewById(R.id.ly_check_time_type);
		ly_goback.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		tv_apply_type.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		ly_check_time_type.setOnClickListener(this);
		gv = (mGridView) findViewById(R.id.gv);
		initData();
	}

	private void initData() {
		
		if (leavetype_name != null) {
			tv_apply_type.setText(leavetype_name);
		}
		if (start_time != null) {
			tv_start_time.setText(start_time);
		}
		if (end_time != null) {
			tv_end_time.setText(end_time);
		}
		if (time != null) {
			et_applynum.setText(time);
		}
		// "1" shows hours; any other non-null value shows days, sets type "2" and isClick so the
		// first toggle goes back to hours. When time_type is null, type stays "1" and the unit
		// text is left as laid out.
		if (time_type != null) {
			if("1".equals(time_type)){
				tv_time_type.setText("小时");
			}else{
				tv_time_type.setText("天");
				type = "2";
				isClick = true;
			}
		}
		if (reason != null) {
			et_dec_content.setText(reason);
		}
		// img holds server paths joined by '#'; for example "a.jpg#b.jpg" becomes two items with
		// flag "1", which getView loads from the server.
		if(!TextUtils.isEmpty(img)){
			String[] photoStr = img.split("#");
			for (int i = 0; i < photoStr.length; i++) {
				 PhotoBean item = new PhotoBean();
				 item.setImg_big("");
				 item.setImg_small("");
				 item.setImg_url(photoStr[i]);
				 item.setFlag("1");
				 item.setType("0");
				 mList.add(item);
			}
		}
		// A placeholder is added unless exactly three photos came in, so with zero, one or two
		// server photos the grid ends with the add tile.
		if (mList.size() != 3) {
			 PhotoBean item01 = new PhotoBean();
			 item01.setImg_big("");
			 item01.setImg_small("");
			 item01.setImg_url("");
			 item01.setFlag("0");
			 item01.setType("1");
			 mList.add(item01);
		}
		adapter = new MyAdapter(UpdataApplyLeaveActivity.this, mList);
		gv.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_apply_starttime:
			showStartDate();
			break;
		case R.id.rl_apply_endtime:
			showEndDate();
			break;
		case R.id.titlebar_left_ll:
			dialog();
			break;
		// Request code 200 lets onActivityResult tell the type picker's reply from the camera's.
		case R.id.tv_apply_type:
			Intent intent = new Intent();
			intent.setClass(UpdataApplyLeaveActivity.this, ApplyLeaveTypeActivity.class);
			intent.putExtra("flag", "1");
			startActivityForResult(intent, 200);
			break;
		case R.id.ly_check_time_type:
			// Flips the unit between hours and days and keeps type in step with the label.
			if(isClick){
				isClick = false;
				tv_time_type.setText("小时");
				type ="1";
			}else{
				isClick = true;
				tv_time_type.setText("天");
				type ="2";
			}
			break;
		case R.id.titlebar_right_Txt:
			// Nothing is sent unless checkParam passes; exceptions thrown while building the
			// request are only printed.
			if (checkParam()) {
				try {
					LoadData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled camera or type picker leaves the form as it
		// was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {


			case 200:
				// The picker returns the id to submit and the name to display.
				leavetype_id = data.getStringExtra("leaveTypeId");
				leavetype_name = data.getStringExtra("name");
				tv_apply_type.setText(leavetype_name);
				leavetype_name = "";
				break;
			case 300:

				// The camera wrote to the file addImg named with the current number, so the same
				// path is rebuilt here before number changes.
				File temp = new File(imgPath + number + ".jpg");
				cropPhoto(Uri.fromFile(temp));
				break;


			default:
				break;
			}
		}
	}

	/**
	 * Confirms leaving the editor; the right button finishes the activity, the left one only
	 * closes the dialog.
	 */
	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出编辑吗");
		Dialog dialog = new Dialog(UpdataApplyLeaveActivity.this, R.style.friend_dialog);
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
				finish();
				dialog.cancel();
			}
		});
	}
	
	private void showStartDate() {  
	    // Keeps the date part of the shown value (the text before the first space), so if only a
	    // time is picked the earlier date stays as its prefix.
	    date = tv_start_time.getText().toString().trim().split(" ")[0];
	    // 默认不初始化的情况下是获取当前的年月日   
	    int year = 0;  
	    int month = 0;  
	    int day = 0;  
	  
	    // year, month and day are 0, so the picker opens on today's date.
	    DatePickerDialog dlg = new DatePickerDialog(UpdataApplyLeaveActivity.this,   
	                                                new DatePickerDialog.OnDateSetListener() {  
	            @Override  
	            public void onDateSet(DatePicker view, int year,   
	                                  int monthOfYear, int dayOfMonth)   
	            {  
	                // The chosen day is formatted as yyyy-MM-dd into date, which the time dialog
	                // reads when the user confirms a time.
	                mDate.set(Calendar.YEAR, year);  
	                mDate.set(Calendar.MONTH, monthOfYear);  
	                mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);  
	                
	                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);  
	                date = sdf.format(mDate.getTime());  
	                dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
	                
	            }  
	        },   
	        // 如果不初始化，则以当前年月日设置DatePickerDialog   
	        year == 0 ? today.get(Calendar.YEAR) : year,  
	        month == 0 ? today.get(Calendar.MONTH) : month - 1,  
	        day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);  
	    // The time dialog is shown before the date dialog, so the date dialog opens on top of it
	    // and is answered first.
	    showStartTimeDialog();
	    dlg.show();  
	}
	
	 /**
	  * Opens a 24-hour time picker at the current time and writes date + hour + ":" + two-digit
	  * minute + ":00" into the start field; for hour 9, minute 5 the suffix is "9:05:00".
	  */
	 public void showStartTimeDialog() {
			Calendar time1 = Calendar.getInstance();
			Dialog timeDialog = new TimePickerDialogView(this, new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(android.widget.TimePicker arg0, int arg1, int arg2) {
					str = date+" "+arg1 + ":"+ (arg2 <10?"0"+arg2 : arg2)+":00";
					tv_start_time.setText(str);
				}
			}, time1.get(Calendar.HOUR_OF_DAY), time1.get(Calendar.MINUTE),true);
			timeDialog.setTitle("请选择时间");
			timeDialog.show();
			// Cleared once the dialog is up; the listener fills str again only when a time is
			// confirmed.
			str = "";
		}
	
	 /**
	  * Same flow as showStartDate, but it reads and writes datEnd and the end field.
	  */
	 private void showEndDate() {  
		    datEnd = tv_end_time.getText().toString().trim().split(" ")[0];
		    // 默认不初始化的情况下是获取当前的年月日   
		    int year = 0;  
		    int month = 0;  
		    int day = 0;  
		  
		    DatePickerDialog dlg = new DatePickerDialog(UpdataApplyLeaveActivity.this,   
		                                                new DatePickerDialog.OnDateSetListener() {  
		            @Override  
		            public void onDateSet(DatePicker view, int year,   
		                                  int monthOfYear, int dayOfMonth)   
		            {  
		                mDate.set(Calendar.YEAR, year);  
		                mDate.set(Calendar.MONTH, monthOfYear);  
		                mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);  
		                
		                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);  
		                datEnd = sdf.format(mDate.getTime());  
		                dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
		            }  
		        },   
		        // 如果不初始化，则以当前年月日设置DatePickerDialog   
		        year == 0 ? today.get(Calendar.YEAR) : year,  
		        month == 0 ? today.get(Calendar.MONTH) : month - 1,  
		        day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);  
		    showEndTimeDialog();
		    dlg.show();  
		}
		
		 /**
		  * Same format as the start time dialog, built from datEnd into the end field.
		  */
		 public void showEndTimeDialog() {
				Calendar time1 = Calendar.getInstance();
				Dialog timeDialog = new TimePickerDialogView(this, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(android.widget.TimePicker arg0, int arg1, int arg2) {
						strEnd = datEnd+" "+arg1 + ":"+ (arg2 <10?"0"+arg2 : arg2)+":00";
						tv_end_time.setText(strEnd);
					}
				}, time1.get(Calendar.HOUR_OF_DAY), time1.get(Calendar.MINUTE),true);
				timeDialog.setTitle("请选择时间");
				timeDialog.show();
				strEnd = "";
			}
	
	/*
	 * 获取上级名字
	 */
	private void getLeaderName() {
		// Fetches the approvers for the stored user and company ids; names from the "result" array
		// are joined with commas, so ["A","B"] shows "A,B". An empty array makes get(0) throw,
		// which is caught and printed, so the approver text stays as it was.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/common/leader";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));

					if (JsonUtil.isSuccess(obj)) {

						String json = obj.getString("result");
						reportObjeceList = JSON.parseArray(json, AddDayReportActivity.Item.class);
						String reportObject = reportObjeceList.get(0).name;
						if (reportObjeceList.size() > 1) {
							for (int i = 1; i < reportObjeceList.size(); i++) {
								reportObject = reportObject + "," + reportObjeceList.get(i).name;
							}
						}
						tv_per_approver.setText(reportObject);

					} else {
						JsonUtil.toastWrongMsg(UpdataApplyLeaveActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// A network failure only shows a toast; the approver field is left unchanged.
				toast("请检查网络");
			}
		});

	}

	/**
	 * Also copies the shown start and end text into start_time and end_time, which LoadData sends.
	 * Checks run in this order: amount, start, end, then order of times.
	 */
	private boolean checkParam() {
		
		start_time = tv_start_time.getText().toString().trim();
		end_time = tv_end_time.getText().toString().trim();
		if (TextUtils.isEmpty(et_applynum.getText().toString().trim())) {
			toast("请填写请假小时！！！");
			return false;
		}
		if (TextUtils.isEmpty(start_time)) {
			toast("请选择开始时间");
			return false;
		}
		if (TextUtils.isEmpty(end_time)) {
			toast("请选择结束时间");
			return false;
		}
		// The pattern matches the text the time dialogs write, for example "yyyy-MM-dd 9:05:00".
		SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date startDate = sdf.parse(start_time);
	        Date endDate = sdf.parse(end_time);
	        // Only a start later than the end is rejected; equal times pass, and a parse error is
	        // swallowed so the method still returns true.
	        if(startDate.compareTo(endDate) > 0){
	        	toast("结束时间需大于开始时间");
	        	return false;
	        }
		} catch (Exception e) {
			
		}
		
		
		return true;
	}

	/**
	 * Posts the edited request; item_id is sent as leave_id to name the record, and leavetype_id
	 * as leave_config_id.
	 */
	private void LoadData() throws Exception {
		String reason =  et_dec_content.getText().toString().trim();
		String hours =  et_applynum.getText().toString().trim();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/user-leave/leave-modify01";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("leave_id", item_id);
		params.put("leave_config_id", leavetype_id);
		params.put("begin_date", start_time);
		params.put("end_date", end_time);
		params.put("reason", reason);
		params.put("time", hours);
		params.put("type", type);
		
		 // Only items with flag "0" are uploaded, from their img_small path; server images (flag
		 // "1") are not sent again. With size 1 only the placeholder exists; with size 2 index 1
		 // is the placeholder; with size 3 index 2 may be the placeholder, which also has flag
		 // "0", hence the extra type check.
		 if (mList.size() == 1) {
				
			 
			} else if (mList.size() == 2) {
				if(("0").equals(mList.get(0).getFlag())){
					params.put("photo1", new File(mList.get(0).getImg_small()));
				}
			
			} else if (mList.size() == 3) {
				if(("0").equals(mList.get(0).getFlag())){
					params.put("photo1", new File(mList.get(0).getImg_small()));
				}
				if(("0").equals(mList.get(1).getFlag())){
					params.put("photo2", new File(mList.get(1).getImg_small()));
				}
				if(("0").equals(mList.get(2).getFlag()) && ("0").equals(mList.get(2).getType())){
					params.put("photo3", new File(mList.get(2).getImg_small()));
				}
				
		}
		// The progress dialog is dismissed in both callbacks before the response is read.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();

				try {
					JSONObject obj = new JSONObject(new String(arg2));

					// On success the caller gets RESULT_OK and the activity closes; otherwise the
					// server's message is shown.
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						ActivityUtil.finish(UpdataApplyLeaveActivity.this);
					} else {
						JsonUtil.toastWrongMsg(UpdataApplyLeaveActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				// Reads "message" from the error body; if the body is missing or is not JSON the
				// exception is printed and no toast appears.
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Holds the list it is given (mList here), so edits to mList show after update or
	 * notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {
		Context mContext;
		List<PhotoBean> data;

		public MyAdapter(Context context, List<PhotoBean> mlist) {
			mContext = context;
			data = mlist;
		}

		/**
		 * Empties the list and refreshes through the outer adapter field.
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		public void update(List<PhotoBean> uplist) {
			data = uplist;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int arg0) {
			return data.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Reuses row views through the view holder stored as the tag, then draws one of three
		 * cases from type and flag.
		 */
		@Override
		public View getView(final int arg0, View arg1, ViewGroup arg2) {
			final PhotoBean item = (PhotoBean) getItem(arg0);
			final int pos = arg0;
			viewHolder vh;
			if (arg1 == null) {
				arg1 = LayoutInflater.from(mContext).inflate(R.layout.item_add_photo, null);
				vh = new viewHolder();
				vh.rl = (RelativeLayout) arg1.findViewById(R.id.rl);
				vh.img = (ImageView) arg1.findViewById(R.id.img);
				vh.tv = (TextView) arg1.findViewById(R.id.tv);
				arg1.setTag(vh);
			} else {
				vh = (viewHolder) arg1.getTag();
			}
			
			// A type "0" item is a photo: flag "0" loads the local img_small through
			// ImageUtil.setPic, flag "1" loads img_url from the server through Picasso at 50x50;
			// both show the delete label. The placeholder shows the add icon and hides delete.
			if (("0").equals(item.getType())) {
				if (("0").equals(item.getFlag())) {
					ImageUtil.setPic(vh.img, item.getImg_small());
					vh.tv.setVisibility(View.VISIBLE);
				} else if (("1").equals(item.getFlag())) {
					Picasso.with(UpdataApplyLeaveActivity.this)
					.load("http://app.company.example/" + item.getImg_url())
					.resize(50,50)
					.into(vh.img);
					vh.tv.setVisibility(View.VISIBLE);
				}
			} else {
				vh.img.setImageResource(R.drawable.add_photo);
				vh.tv.setVisibility(View.GONE);
			}
			
           // Tapping a tile only acts on the placeholder, where it opens addImg.
           vh.rl.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if (("1").equals(item.getType())) {
						addImg();
					}
				}
			});
           // The delete label passes this row's position to delImg for confirmation.
           vh.tv.setOnClickListener(new OnClickListener() {
   			
   			@Override
   			public void onClick(View view) {
   				delImg(pos);
   			}
   		});
			return arg1;
		}
	}

	/**
	 * Caches the three child views of one grid row so getView skips findViewById on reuse.
	 */
	private class viewHolder {
		RelativeLayout rl;
		ImageView img;
		TextView tv;
	}

	/**
	 * Shows the photo source dialog with its option stretched to screenWidth; the option starts
	 * the camera with request 300, while cancel or the backdrop view only close the dialog.
	 */
	private void addImg() {

		View view = View.inflate(this, R.layout.dialog_select_photo02, null);
		TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		View selectGenderView = (View) view.findViewById(R.id.select_Gender_V);
		para = tv_photo.getLayoutParams();
		para.width = screenWidth;
		tv_photo.setLayoutParams(para);
		final Dialog dialog = new Dialog(UpdataApplyLeaveActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
	
		
		tv_photo.setVisibility(View.VISIBLE);
		tv_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// EXTRA_OUTPUT makes the camera write the full image to imgPath + number + ".jpg"
				// instead of returning a thumbnail.
				Uri dstUri = Uri.fromFile(new File(imgPath+ number + ".jpg"));
				Intent intentCamera = new Intent();
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentCamera, 300);
				dialog.cancel();
			}
		});
		tv_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		selectGenderView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Loads the captured bitmap, rewrites it as JPEG quality 70 at the same path and runs
	 * ImageUtil.compressAndAddWatermark on it. The new item keeps that path as img_big and the
	 * "_c" path from getNewPath as img_small, which getView and LoadData read.
	 */
	public void cropPhoto(Uri uri) {
		String str = imgPath + number + ".jpg";
		try {
			Bitmap head = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			if (!("").equals(str)) {
				setPicToView(head, str);
				ImageUtil.compressAndAddWatermark(str);
			}
			// The placeholder is removed first so the new photo goes before it; it is appended
			// again only while there are fewer than three items. One server photo plus placeholder
			// becomes [server, new, placeholder]; a capture made when the list is two photos plus
			// placeholder leaves three photos and no add tile.
			for (int i = 0; i < mList.size(); i++) {
				if (("1").equals(mList.get(i).getType())) {
					mList.remove(i);
				}
			}
			PhotoBean item = new PhotoBean();
			item.setImg_big(str);
			item.setImg_small(getNewPath(str));
			item.setImg_url("");
			item.setFlag("0");
			item.setType("0");
			mList.add(item);
			if (mList.size() < 3) {
				PhotoBean item01 = new PhotoBean();
				item01.setImg_big("");
				item01.setImg_small("");
				item01.setImg_url("");
				item01.setFlag("0");
				item01.setType("1");
				mList.add(item01);
			}
			adapter.update(mList);
			// Advances the file suffix so the next capture does not overwrite this file; the
			// bitmap is then recycled.
			number++;
			head.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts "_c" before the extension using the two parts from ImageUtil.splitPath; if it
	 * returns {"/x/0", "jpg"} the result is "/x/0_c.jpg".
	 */
	private  static String getNewPath(String path) {
		String[] twoParts = ImageUtil.splitPath(path);
		String newPath = twoParts[0] + "_c." + twoParts[1];
		return newPath;
	}

	private void setPicToView(Bitmap mBitmap, String path) {
		// Writes only while external storage is mounted; otherwise nothing is written and
		// cropPhoto goes on with the file as the camera left it.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String fileName = path;
			FileOutputStream fos =null;
			try {
				fos= new FileOutputStream(fileName);
				if (null != fos) {
					mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}finally {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			
		}
	}

	/**
	 * Asks for confirmation; only the right button goes on to del with the row position.
	 */
	private void delImg(final int position) {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		final Dialog dialog = new Dialog(UpdataApplyLeaveActivity.this, R.style.friend_dialog);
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
               del(position);
				dialog.cancel();
			}
		});

	}

	/**
	 * A local photo (flag "0") is only removed from the list; a server photo (flag "1") is first
	 * deleted on the server by item_id and its img_url, and the list changes only if that
	 * succeeds. In both cases the placeholder, which was appended at the end, is taken out first
	 * so it does not shift position, the photo is removed and a placeholder is appended again.
	 */
	private void del(final int position) {
		if (("0").equals(mList.get(position).getFlag())) {
			for (int i = 0; i < mList.size(); i++) {
				if (("1").equals(mList.get(i).getType())) {
					mList.remove(i);
				}
			}
			mList.remove(position);
			PhotoBean item01 = new PhotoBean();
			item01.setImg_big("");
			item01.setImg_small("");
			item01.setImg_url("");
			item01.setFlag("0");
			item01.setType("1");
			mList.add(item01);
			adapter.update(mList);
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.company.example/apis/user-leave/delete-leave-img";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("item_id", item_id);
			params.put("leave_img", mList.get(position).getImg_url());
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();

					try {
						JSONObject obj = new JSONObject(new String(arg2));
						JsonUtil.toastWrongMsg(UpdataApplyLeaveActivity.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							for (int i = 0; i < mList.size(); i++) {
								if (("1").equals(mList.get(i).getType())) {
									mList.remove(i);
								}
							}
							mList.remove(position);
							PhotoBean item01 = new PhotoBean();
							item01.setImg_big("");
							item01.setImg_small("");
							item01.setImg_url("");
							item01.setFlag("0");
							item01.setType("1");
							mList.add(item01);
							adapter.update(mList);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					// On failure the list is left untouched and only a toast is shown.
					dlg.dismiss();
					toast("请检查网络");
				}
			});
		}
	}
	
    /**
     * Confirmation whose title depends on type; on confirm, type 1 sets RESULT_OK and finishes,
     * while type 2 only closes the dialog.
     */
    private void dialog(final int type ) {
    	View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);
        if (1 == type) {
			tv_title.setText(R.string.determine_edit);
		} else if (2 == type) {
			tv_title.setText(R.string.determine_delete);
		}
		final Dialog dialog = new Dialog(UpdataApplyLeaveActivity.this, R.style.friend_dialog);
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
						setResult(RESULT_OK);
						finish();
						dialog.cancel();
					} else if (2 == type) {
						dialog.cancel();
					}
				
			}
		});
    	
    }
}
