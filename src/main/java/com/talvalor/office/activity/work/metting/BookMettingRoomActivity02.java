/*
 * Books a meeting room by collecting a date, start and end times, a theme, a remark and a
 * participant list, then posting them as a form. Participants are held twice, in parallel: mList
 * feeds the grid adapter and always ends with an empty-id placeholder cell, while IDs holds only
 * the real ids in the same order. The comma-joined strings IDss, doman and heads carry the
 * selection to SelectMemberActivity03 under request code 200. onActivityResult rebuilds both lists
 * from the strings it returns, and dialogDel rebuilds the strings after a removal. A successful
 * server reply sets RESULT_OK and closes the screen.
 */
package com.talvalor.office.activity.work.metting;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.TimePicker;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AddAdminiBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class BookMettingRoomActivity02 extends BaseActivity implements OnClickListener{
	private LinearLayout ll_goback,ll_date,ll_sTime,ll_eTime;
	private EditText et_theme,et_note;
	private TextView tv_title,tv_submit,tv_name,tv_date,tv_sTime,tv_eTime;

	/**
	 * Filled from the launching intent's "roomID" extra and sent as room_id. It becomes null if
	 * the extra is absent.
	 */
	String roomID="";
	String roomName="";
	/**
	 * Grid data: the participants in order, followed by one placeholder whose empty id marks it as
	 * the add button.
	 */
	List<AddAdminiBean> mList=new ArrayList<AddAdminiBean>();
	/**
	 * Real participant ids only, index-aligned with mList, so mList has one more entry than IDs.
	 */
	ArrayList<String> IDs = new ArrayList<String>();
	/**
	 * Comma-joined ids, names (doman) and head URLs (heads), kept in matching order for the member
	 * picker and for join_users.
	 */
	String IDss="";
	String doman="";
	String heads="";
	private mGridView gv;
	MyAdapter adapter;
	/**
	 * Hold only the picked hour and minute (or date) so the pickers can format them. The text
	 * views, not these calendars, are what submit sends.
	 */
	protected Calendar start = Calendar.getInstance();
	protected Calendar end = Calendar.getInstance();
	protected Calendar Date = Calendar.getInstance();
	/**
	 * Scratch layout params reused while sizing each new grid cell.
	 */
	ViewGroup.LayoutParams para;
	int screenWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_metting_room02);
		// Both extras are read before initView, because initView shows roomName in tv_name.
		roomID=getIntent().getStringExtra("roomID");
		roomName=getIntent().getStringExtra("roomName");
		screenWidth=MathUtil.getPhonePX(this);
		// initView must run first: initData needs gv for setAdapter, and initEvent needs the
		// layouts to exist.
		initView();
		initData();
		initEvent();
	}
	/**
	 * Starts the list with the logged-in user from SharedPrefUtil. The user is also seeded into
	 * IDs and the joined strings, so the picker opens with them already selected.
	 */
	private void initData() {
		AddAdminiBean item=new AddAdminiBean();
		item.setId(SharedPrefUtil.getUserID());
		item.setHead_pic(SharedPrefUtil.getHeadPic());
		item.setName(SharedPrefUtil.getUserName());
		mList.add(item);
		
		// trailing placeholder entry used as the "add participant" button
		AddAdminiBean item01=new AddAdminiBean();
		item01.setId("");
		item01.setHead_pic("");
		item01.setName("");
		mList.add(item01);
		IDs.add(SharedPrefUtil.getUserID());
		IDss=SharedPrefUtil.getUserID();
		doman=SharedPrefUtil.getUserName();
		heads=SharedPrefUtil.getHeadPic();
		adapter=new MyAdapter(mList,this);
		gv.setAdapter(adapter);
	}

	/**
	 * Looks up the form views. Only the title-bar views get click listeners here; the picker rows
	 * are wired in initEvent.
	 */
	private void initView() {
		doTitle();
		et_theme=(EditText)findViewById(R.id.et_theme);
		et_note=(EditText)findViewById(R.id.et_note);

		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_sTime = (TextView) findViewById(R.id.tv_sTime);
		tv_eTime = (TextView) findViewById(R.id.tv_eTime);
		
		tv_name.setText(roomName);
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		ll_sTime = (LinearLayout) findViewById(R.id.ll_sTime);
		ll_eTime = (LinearLayout) findViewById(R.id.ll_eTime);
		gv=(mGridView)findViewById(R.id.GV);
	}
	/**
	 * Sets the title text and shows the back and submit controls, routing both to onClick.
	 */
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("会议室预订");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setOnClickListener(this);
		ll_goback.setVisibility(View.VISIBLE);
		tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_submit.setOnClickListener(this);
		tv_submit.setVisibility(View.VISIBLE);
	}
	private void initEvent() {
		ll_date.setOnClickListener(this);
		ll_sTime.setOnClickListener(this);
		ll_eTime.setOnClickListener(this);
	}
	/**
	 * Checks the fields in a fixed order and toasts the first one that is missing, then posts the
	 * booking. Nothing is sent if any check fails.
	 */
	private void submit() {
		String date = tv_date.getText().toString().trim();
		String begin_time = tv_sTime.getText().toString().trim();
		String end_time = tv_eTime.getText().toString().trim();
		String theme = et_theme.getText().toString().trim();
		String remark = et_note.getText().toString().trim();
		if (TextUtils.isEmpty(date)) {
			toast("请选择日期");
			return;
		} else if ("请选择".equals(begin_time)) {
			toast("请选择开始时间");
			return;
		} else if ("请选择".equals(end_time)) {
			toast("请选择结束时间");
			return;
		} else if (TextUtils.isEmpty(theme)) {
			toast("请输入会议主题");
			return;
		}  else if (IDs.size()==0){
			toast("请添加参与人");
			return;
		}else {
			// Joins the ids with commas, for example ["7","12","30"] becomes "7,12,30" for
			// join_users.
			IDss=IDs.get(0);
			if(IDs.size()>1){
				for(int i=1;i<IDs.size();i++){
					IDss+=","+IDs.get(i);
				}
			}
			AsyncHttpClient client=new AsyncHttpClient();
			// Timeout is in milliseconds: 5000 gives five seconds.
			client.setTimeout(5000);
			RequestParams params=new RequestParams();
			String url="http://app.booking.example/apis/meet-room/order-meet01";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("room_id", roomID);
			params.put("date", date);
			params.put("begin_time", tv_sTime.getText().toString().trim());
			params.put("end_time", tv_eTime.getText().toString().trim());
			params.put("join_users", IDss);
			params.put("theme", theme);
			params.put("remark", remark);
			
			// Blocks the screen until one of the two callbacks dismisses it.
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler(){
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					dlg.dismiss();
					// The server message is toasted on both outcomes, but only a success result
					// sets RESULT_OK and finishes. A body that is not valid JSON is only logged,
					// and the screen stays open.
					try {
						JSONObject obj=new JSONObject(new String(responseBody));
						if(JsonUtil.isSuccess(obj)){
							JsonUtil.toastWrongMsg(BookMettingRoomActivity02.this, obj);
							setResult(RESULT_OK);
							finish();
						}else{
							JsonUtil.toastWrongMsg(BookMettingRoomActivity02.this, obj);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					// Network or HTTP failures only show a check-network toast; the form keeps its
					// input so the user can retry.
					dlg.dismiss();
					toast("请检查网络");
				}});
		}
	}
	/**
	 * Confirmation shown on back and on the title-bar back button. Only the right button finishes
	 * the screen; the left one just closes the dialog.
	 */
	private void dialog() {
		View view=View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
		Button tv_left=(Button)view.findViewById(R.id.tv_left);
		Button tv_right=(Button)view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出预订吗");
		final Dialog dialog=new Dialog(this, R.style.friend_dialog);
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
				finish();
				dialog.cancel();
			}
		});
	}
	/**
	 * Asks before removing the participant at pos. The removal relies on mList and IDs sharing
	 * indexes, which holds because the placeholder sits after every real entry.
	 */
	private void dialogDel(final String userID, final int pos){
		View view=View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
		Button tv_left=(Button)view.findViewById(R.id.tv_left);
		Button tv_right=(Button)view.findViewById(R.id.tv_right);
		tv_title.setText("确认删除吗");
		final Dialog dialog=new Dialog(this, R.style.friend_dialog);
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
				// The same pos is removed from both lists so they stay aligned. For example, with
				// IDs ["7","12"] and pos 1, mList keeps the user and the placeholder.
				mList.remove(pos);
				IDs.remove(pos);
				// Rebuild the comma-joined id, name and head strings so the member picker is
				// opened with the current selection.
				IDss="";
				doman="";
				heads="";
				// With IDs empty, all three strings stay empty and the grid shows only the
				// placeholder.
				if (IDs.size()>0) {
					IDss=IDs.get(0);
					doman=mList.get(0).getName();
					heads=mList.get(0).getHead_pic();
					for(int i=1;i<IDs.size();i++){
						IDss+=","+IDs.get(i);
						doman+=","+mList.get(i).getName();
						heads+=","+mList.get(i).getHead_pic();
					}
				}
				// Refreshes the grid so cells and their captured positions match the shortened
				// list.
				adapter.update(mList);
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Opens a date picker that starts on the date already shown, or on today when no date is
	 * shown.
	 */
	private void showDate() {
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_date.getText().toString().trim();
		int year = 0, month = 0, day = 0;
		// A "yyyy-MM-dd" label is split on "-". Its month is 1-based, so month - 1 is passed to
		// the 0-based picker below.
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		// The picker's chosen date is formatted back as yyyy-MM-dd in the US locale, which keeps
		// the digits ASCII for the server.
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						Date.set(Calendar.YEAR, year);
						Date.set(Calendar.MONTH, monthOfYear);
						Date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(Date.getTime());
						tv_date.setText(date);
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today
						.get(Calendar.MONTH) : month - 1, day == 0 ? today
						.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * Opens a 24-hour picker that starts at the time shown. A label longer than four characters is
	 * parsed, so "09:30" gives h=9 and m=30.
	 */
	private void showStartTimePicker() {
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_sTime.getText().toString();
		int h = 0, m = 0;
		if (exsits_time.length() > 4) {
			h = Integer.parseInt(exsits_time.split(":")[0]);
			m = Integer.parseInt(exsits_time.split(":")[1]);
		}
		// A parsed 0 cannot be told apart from unset, so "00:15" opens at the current hour with
		// minute 15.
		TimePickerDialog dlg = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						start.set(Calendar.HOUR_OF_DAY, hourOfDay);
						start.set(Calendar.MINUTE, minute);
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",Locale.US);
						String date = sdf.format(start.getTime());
						tv_sTime.setText(date);
					}
				}, h == 0 ? today.get(Calendar.HOUR_OF_DAY) : h, m == 0 ? today
						.get(Calendar.MINUTE) : m, true);
		dlg.show();
	}
	/**
	 * Same parsing and fallbacks as the start-time picker, but it writes to end and tv_eTime.
	 */
	private void showEndTimePicker() {
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_eTime.getText().toString();
		int h = 0, m = 0;
		if (exsits_time.length() > 4) {
			h = Integer.parseInt(exsits_time.split(":")[0]);
			m = Integer.parseInt(exsits_time.split(":")[1]);
		}
		TimePickerDialog dlg = new TimePickerDialog(this,
				new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						end.set(Calendar.HOUR_OF_DAY, hourOfDay);
						end.set(Calendar.MINUTE, minute);
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm",Locale.US);
						String date = sdf.format(end.getTime());
						tv_eTime.setText(date);
					}
				}, h == 0 ? today.get(Calendar.HOUR_OF_DAY) : h, m == 0 ? today
						.get(Calendar.MINUTE) : m, true);
		dlg.show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 200 (the member picker) is handled. Cancelled results leave the current
		// selection untouched.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 200:
				if (data != null) {
					IDss = "";
					doman = "";
					IDs.clear();
					mList.clear();
					IDss = data.getExtras().getString("key");
					doman = data.getExtras().getString("val");
					heads = data.getExtras().getString("val02");

					// Ids and names are split with the default limit, which drops trailing empty
					// strings. Their counts must still match str01 for the loop below.
					String[] str01 = IDss.split(",");
					String[] str02 = doman.split(",");
					// The -1 limit keeps trailing empty entries, so a last participant with no
					// head URL still has a slot. For example, "a,," gives three elements.
					String[] str03 = heads.split(",", -1);
					for (int i = 0; i < str01.length; i++) {
						AddAdminiBean item = new AddAdminiBean();
						item.setId(str01[i]);
						item.setHead_pic(str03[i]);
						item.setUser_id(str01[i]);
						item.setName(str02[i]);
						mList.add(item);
						IDs.add(str01[i]);
					}
					// Re-adds the placeholder last, keeping the add cell at the end and the
					// indexes aligned with IDs.
					AddAdminiBean item01 = new AddAdminiBean();
					item01.setId("");
					item01.setHead_pic("");
					item01.setName("");
					mList.add(item01);
					adapter.update(mList);
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Dispatches the title-bar and picker-row clicks; grid cell clicks are handled inside the
	 * adapter.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_date:
			showDate();
			break;
		case R.id.titlebar_left_ll:
			dialog();
			break;
		case R.id.ll_sTime:
			showStartTimePicker();
			break;
		case R.id.ll_eTime:
			showEndTimePicker();
			break;
		case R.id.titlebar_right_Txt:
			submit();
			break;
		}
	}
	/**
	 * Back goes through the confirmation dialog instead of closing immediately.
	 */
	@Override
	public void onBackPressed() {
		dialog();
	}
	
	/**
	 * Caches one grid cell's views so recycled cells skip findViewById.
	 */
	private static class ViewHolder {
		TextView tv;
		ImageCircleView imgHead;
		ImageView imgDel;
		LinearLayout ll;
	}
	/**
	 * Grid adapter over mList. It renders the empty-id placeholder as the add button and every
	 * other entry as a removable participant.
	 */
	public class MyAdapter extends BaseAdapter {
		private List<AddAdminiBean> mItemList;
		private Context mContext;

		public MyAdapter(List<AddAdminiBean> list, Context context) {
			mItemList = list;
			mContext = context;
		}

		/**
		 * Replaces the backing list and redraws. Callers pass mList itself after changing it.
		 */
		public void update(List<AddAdminiBean> list) {
			mItemList = list;
			notifyDataSetChanged();
		}

		public int getCount() {
			return mItemList != null ? mItemList.size() : 0;
		}

		public Object getItem(int position) {
			return mItemList != null ? mItemList.get(position) : null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Sizing runs only when a new cell is inflated; recycled cells keep their size and only
		 * rebind data and listeners.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final AddAdminiBean item = mItemList.get(position);
			final int pos=position;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_fzr, null);
				holder.tv = (TextView) convertView.findViewById(R.id.item_tvTitle);
				holder.imgHead = (ImageCircleView) convertView.findViewById(R.id.item_imgHead);
				holder.imgDel = (ImageView) convertView.findViewById(R.id.item_imgDel);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				// Each cell is a fifth of the screen width, so five fit per row. For example, a
				// width of 1080 gives 216-pixel cells.
				para=holder.ll.getLayoutParams();
				para.width=screenWidth/5;
				holder.ll.setLayoutParams(para);
				// The head image is square: the cell width minus the value MathUtil.dip2px returns
				// for 20.
				para=holder.imgHead.getLayoutParams();
				para.height=screenWidth/5-MathUtil.dip2px(BookMettingRoomActivity02.this, 20);
				para.width=screenWidth/5-MathUtil.dip2px(BookMettingRoomActivity02.this, 20);
				holder.imgHead.setLayoutParams(para);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			
			holder.tv.setText(item.getName());
			// An empty id marks the placeholder: it hides the delete icon and shows the add-person
			// image.
			if ("".equals(item.getId())) {
				holder.imgDel.setVisibility(View.GONE);
				holder.imgHead.setImageResource(R.drawable.add_perosn);
			} else {
				holder.imgDel.setVisibility(View.VISIBLE);
				// An empty head URL is passed as null, because Picasso rejects an empty path.
				Picasso.with(BookMettingRoomActivity02.this).load("".equals(item.getHead_pic()) ? null : item.getHead_pic()).into(holder.imgHead);
			}
			holder.imgDel.setImageResource(R.drawable.del_red);
			// Listeners are reset on every bind so a recycled cell acts on its current position,
			// not an old one.
			holder.imgDel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogDel(item.getUser_id(), pos);
				}
			});
			// Only the placeholder reacts to a tap: it opens the member picker with the current
			// joined selection. onActivityResult handles the reply.
			holder.imgHead.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if("".equals(item.getId())){
						Intent intent = new Intent();
						intent.putExtra("IDs", IDss);
						intent.putExtra("names", doman);
						intent.putExtra("heads", heads);
						intent.setClass(BookMettingRoomActivity02.this,SelectMemberActivity03.class);
						startActivityForResult(intent, 200);
					}
				}
			});
			return convertView;
		}
	}
}
