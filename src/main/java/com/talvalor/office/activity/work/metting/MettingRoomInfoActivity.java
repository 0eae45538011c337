/*
 * Shows one meeting room for one day as a grid of 24 half-hour slots, lets the user pick free
 * slots and passes a consecutive, not-yet-started run of them to the booking screen. The grid
 * starts with every slot bookable, then load() asks the server for that day's slots and paint()
 * overlays their statuses onto mList, which the adapter draws. Taps on free cells add or remove
 * slot ids in roomIDs. Book checks the selection with checkTime and judge first. Any OK result
 * from booking or details reloads the day and clears the selection.
 */
package com.talvalor.office.activity.work.metting;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.MettingRoomTimeBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 会议室详情
 */
public class MettingRoomInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ll_goback;
	private TextView tv_title;
	private TextView tv_right;

	private ImageView img_photo;
	private TextView tv_name;
	private TextView tv_date;
	private TextView tv_book;

	private mGridView gv;
	private MyAdapter adapter;

	/**
	 * Filled from the intent extras in onCreate; dateStr is the shown day as yyyy-MM-dd and is
	 * sent with every load and booking.
	 */
	String roomID = "", roomImg = "", roomName = "", roomAddr = "", dateStr = "";

	/**
	 * Index i pairs beginTimes[i] with endTimes[i], and that index as a string is the slot id used
	 * by mList, roomIDs and the server, e.g. slot 0 is 08:00-08:30 and slot 23 is 19:30-20:00.
	 */
	public String[] beginTimes = { "08:00", "08:30", "09:00", "09:30",
			"10:00", "10:30", "11:00", "11:30", "12:00", "12:30", "13:00",
			"13:30", "14:00", "14:30", "15:00", "15:30", "16:00", "16:30",
			"17:00", "17:30", "18:00", "18:30", "19:00", "19:30" };
	public String[] endTimes = { "08:30", "09:00", "09:30", "10:00", "10:30",
			"11:00", "11:30", "12:00", "12:30", "13:00", "13:30", "14:00",
			"14:30", "15:00", "15:30", "16:00", "16:30", "17:00", "17:30",
			"18:00", "18:30", "19:00", "19:30", "20:00" };

	/**
	 * Always holds one bean per slot in index order, so mList.get(n) is slot n; the adapter shows
	 * this same list.
	 */
	List<MettingRoomTimeBean> mList = new ArrayList<MettingRoomTimeBean>();

	/**
	 * Starts at the current moment; day navigation moves calendar by one day and copies it into
	 * date.
	 */
	Calendar calendar = Calendar.getInstance();
	private Date date = new Date();

	// 选中的预约时段
	ArrayList<String> roomIDs = new ArrayList<String>();
	// 排序
	Comparator<String> comparator = new Comparator<String>() {

		@Override
		public int compare(String o1, String o2) {
			// Both branches subtract the parsed integers, so ids sort numerically: "9" before
			// "10", where plain string order would put "10" first.
			return o1.toString() != o2.toString() ? (Integer.parseInt(o1
					.toString()) - Integer.parseInt(o2.toString())) : Integer
					.parseInt(o1.toString()) - Integer.parseInt(o2.toString());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_metting_room_info);
		// Extras are read before initView because initView shows roomImg and roomName.
		roomID = getIntent().getStringExtra("roomID");
		roomImg = getIntent().getStringExtra("roomImg");
		roomName = getIntent().getStringExtra("roomName");
		roomAddr = getIntent().getStringExtra("roomAddr");
		// initView must run before doDate, which writes tv_date, and doDate before initData, whose
		// load() sends dateStr.
		initView();
		initEvent();
		doDate();
		initData();
	}

	private void initData() {
		// The grid gets all 24 cells as bookable (status 3) before the server answers.
		for (int i = 0; i < beginTimes.length; i++) {
			MettingRoomTimeBean item = new MettingRoomTimeBean();
			item.setItem("" + i);
			item.setBegin_time(beginTimes[i]);
			item.setEnd_time(endTimes[i]);
			item.setStatus("3");
			mList.add(item);
		}
		adapter = new MyAdapter(this, mList);
		gv.setAdapter(adapter);
		load();
	}

	private void doDate() {
		// The label is month and day followed by the text DateUtil.StringData derives from
		// calendar; dateStr is kept separately in server format.
		tv_date.setText(DateUtil.formatDateToString(date, "MM月dd日 "
				+ DateUtil.StringData(calendar)));
		dateStr = DateUtil.formatDateToString(date, "yyyy-MM-dd");
	}

	private void initView() {
		doTitle();
		img_photo = (ImageView) findViewById(R.id.img_photo);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_book = (TextView) findViewById(R.id.tv_book);
		gv = (mGridView) findViewById(R.id.gv);

		// roomImg is a path appended to the server base address.
		Picasso.with(this).load("http://app.meeting.example/" + roomImg)
				.into(img_photo);
		tv_name.setText(roomName);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("会议室详情");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("编辑");
		// admin:1管理员
		if ("1".equals(SharedPrefUtil.getAdmin())) {
			tv_right.setVisibility(View.VISIBLE);
		}
	}

	private void initEvent() {
		tv_book.setOnClickListener(this);
		tv_right.setOnClickListener(this);
	}

	/**
	 * Fetches the slot statuses for roomID on dateStr, together with the stored user and company
	 * ids, and refreshes the grid from the reply.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.meeting.example/apis/meet-room/room-detail";

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("room_id", roomID);
		params.put("date", dateStr);

		// Dismissed in both the success and failure callbacks, so the dialog never outlives the
		// request.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// The "result" array holds beans whose item field lists comma-separated
						// slot indices sharing one status and room_time_id.
						List<MettingRoomTimeBean> list = JSON.parseArray(
								obj.getString("result"),
								MettingRoomTimeBean.class);
						// An empty result means no bookings that day, so every slot is reset to
						// bookable.
						if (list.size() == 0) {
							for (int i = 0; i < beginTimes.length; i++) {
								mList.get(i).setStatus("3");
							}
							adapter.updata(mList);
						} else {
							paint(list);
						}
					} else {
						// A non-success reply only shows the server message; the grid keeps its
						// current statuses.
						JsonUtil.toastWrongMsg(MettingRoomInfoActivity.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(MettingRoomInfoActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void paint(List<MettingRoomTimeBean> list) {
		// Rebuilding all 24 beans first drops statuses and room_time_ids from the previous day or
		// a cancelled booking.
		mList.clear();
		for (int i = 0; i < beginTimes.length; i++) {
			MettingRoomTimeBean item = new MettingRoomTimeBean();
			item.setItem("" + i);
			item.setBegin_time(beginTimes[i]);
			item.setEnd_time(endTimes[i]);
			item.setStatus("3");
			mList.add(item);
		}

		for (int i = 0; i < list.size(); i++) {
			// For example item "2,3,4" with status "1" marks slots 2, 3 and 4 as booked and gives
			// each the same room_time_id, so tapping any of them opens the same booking.
			String[] items = list.get(i).getItem().split(",");
			for (int j = 0; j < items.length; j++) {
				mList.get(Integer.parseInt(items[j])).setStatus(
						list.get(i).getStatus());
				mList.get(Integer.parseInt(items[j])).setRoom_time_id(
						list.get(i).getRoom_time_id());
			}
		}
		adapter.updata(mList);
	}

	/**
	 * Renders one TextView per slot with the begin time, coloured by status, and turns taps into
	 * either opening a booking or toggling selection.
	 */
	public class MyAdapter extends BaseAdapter {

		Context mContext;
		List<MettingRoomTimeBean> data;

		MyAdapter(Context context, List<MettingRoomTimeBean> list) {
			mContext = context;
			data = list;
		}

		@Override
		public int getCount() {
			return data.size();
		}

		/**
		 * Callers pass mList itself, so this mostly triggers a redraw after statuses were changed
		 * in place.
		 */
		public void updata(List<MettingRoomTimeBean> list) {
			data = list;
			this.notifyDataSetChanged();
		}

		@Override
		public Object getItem(int arg0) {
			return data.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			final MettingRoomTimeBean item = data.get(position);
			ViewHolder vh = null;
			// Recycled cells reuse their ViewHolder; the colour and click listener are set again
			// every time so a reused cell never keeps an old slot's state.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_metting_room_time, null);
				vh = new ViewHolder();
				vh.tv_title = (TextView) convertView
						.findViewById(R.id.item_tv_title);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}

			vh.tv_title.setText(item.getBegin_time());

			// status：1、2已预订 3可预订 4选择中
			if ("1".equals(item.getStatus())) {
				vh.tv_title.setTextColor(getResources()
						.getColor(R.color.white));
				vh.tv_title.setBackgroundColor(getResources().getColor(
						R.color.tv_color_red));
			} else if ("2".equals(item.getStatus())) {
				vh.tv_title.setTextColor(getResources()
						.getColor(R.color.white));
				vh.tv_title.setBackgroundColor(getResources().getColor(
						R.color.tv_color_green));
			} else if ("3".equals(item.getStatus())) {
				vh.tv_title.setTextColor(getResources().getColor(
						R.color.tv_color_02));
				vh.tv_title.setBackgroundColor(getResources().getColor(
						R.color.white));
			} else if ("4".equals(item.getStatus())) {
				vh.tv_title.setTextColor(getResources()
						.getColor(R.color.white));
				vh.tv_title.setBackgroundColor(getResources().getColor(
						R.color.tv_color_blue));
			}
			vh.tv_title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					// Booked slots (status 1 or 2) open the booking details with request 200,
					// whose OK result reloads the day.
					if ("1".equals(item.getStatus())) {
						intent.putExtra("room_time_id", item.getRoom_time_id());
						intent.setClass(MettingRoomInfoActivity.this,
								BookMettingRoomInfoActivity.class);
						startActivityForResult(intent, 200);
					} else if ("2".equals(item.getStatus())) {
						intent.putExtra("room_time_id", item.getRoom_time_id());
						intent.setClass(MettingRoomInfoActivity.this,
								BookMettingRoomInfoActivity.class);
						startActivityForResult(intent, 200);
					} else if ("3".equals(item.getStatus())) {
						// The id is stored as a string so the remove on deselect matches it by
						// equals, e.g. position 5 adds and later removes "5".
						roomIDs.add("" + position);
						mList.get(position).setStatus("4");
						adapter.updata(mList);
					} else if ("4".equals(item.getStatus())) {
						roomIDs.remove("" + position);
						mList.get(position).setStatus("3");
						adapter.updata(mList);
					}
				}
			});
			return convertView;
		}
	}

	private static class ViewHolder {
		TextView tv_title;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results act; a cancelled child screen leaves the grid and selection as they are.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				// A booking was made or changed, so statuses are fetched again and the old
				// selection is dropped.
				load();
				roomIDs.clear();
				break;
			case 201:
				// The edit screen reported OK, so this screen passes OK on to its caller and
				// closes.
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_Txt:
			Intent intent = new Intent();
			intent.putExtra("roomID", roomID);
			intent.putExtra("roomName", roomName);
			intent.putExtra("roomAddr", roomAddr);
			intent.putExtra("roomImg", roomImg);
			intent.setClass(MettingRoomInfoActivity.this,
					UpdataMettingRoomActivity02.class);
			startActivityForResult(intent, 201);
			break;
		case R.id.ll_left:
			// Moves one day back, refetches that day and drops any selection; statuses are reset
			// to 3 in place until the reply repaints them.
			calendar.add(Calendar.DATE, -1);
			date = calendar.getTime();
			doDate();
			load();
			roomIDs.clear();
			for (int i = 0; i < beginTimes.length; i++) {
				mList.get(i).setStatus("3");
			}
			break;
		case R.id.ll_right:
			calendar.add(Calendar.DATE, 1);
			date = calendar.getTime();
			doDate();
			load();
			roomIDs.clear();
			for (int i = 0; i < beginTimes.length; i++) {
				mList.get(i).setStatus("3");
			}
			break;
		case R.id.tv_book:
			// Nothing selected: the user is told to choose a slot and no check runs.
			if (roomIDs.size() == 0) {
				toast("请选择预订时段");
				return;
			}
			// Joins ids in tap order, e.g. tapping slots 3, 2, 4 gives "3,2,4".
			String items = roomIDs.get(0);
			if (roomIDs.size() > 1) {
				for (int i = 1; i < roomIDs.size(); i++) {
					items = items + "," + roomIDs.get(i);
				}
			}
			// checkTime runs before judge and reads the earliest selected slot. sTime and
			// eTime are read after judge, so they come from the sorted first and last slots. For
			// slots 2 to 4 that is 09:00 to 10:30.
			if(checkTime()){
				if (judge()) {
					Intent book = new Intent();
					book.putExtra("roomID", roomID);
					book.putExtra("roomName", roomName);
					book.putExtra("date", dateStr);
					book.putExtra("sTime", mList.get(Integer.parseInt(roomIDs.get(0))).getBegin_time());
					book.putExtra("eTime", mList.get(Integer.parseInt(roomIDs.get(roomIDs.size() - 1))).getEnd_time());
					book.putExtra("items", items);
					book.setClass(MettingRoomInfoActivity.this,
							BookMettingRoomActivity.class);
					startActivityForResult(book, 200);
				} else {
					toast("请选择连续的时段");
				}
			}else{
				toast("请选择正确的时段");
			}
			break;

		default:
			break;
		}
	}
	
	private boolean checkTime(){
		// Builds "yyyy-MM-dd HH:mm:ss" from dateStr and the earliest selected slot's begin time
		// plus ":00", e.g. slot 2 gives "... 09:00:00", and compares it with now.
		String cTime = dateStr + " "+mList.get(Integer.parseInt(Collections.min(roomIDs, comparator))).getBegin_time()+":00";
		String nowTime = DateUtil.getDateNow("yyyy-MM-dd HH:mm:ss");
		 SimpleDateFormat sdf =  new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss"); 
		 Date dt1;
		try {
			dt1 = sdf.parse(cTime);
			Date dt2 = sdf.parse(nowTime);
			// A start already in the past rejects the selection.
			if(dt1.before(dt2)){//不对
				return false;
			}else{//对
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Reached only when parsing throws, in which case the selection is accepted.
		return true;
	}

	// 校验选中的时段是否连续
	private boolean judge() {
		// Sorts roomIDs in place, then requires each id to be exactly one above the previous, e.g.
		// ["4","2","3"] becomes ["2","3","4"] and passes, while ["2","4"] fails.
		Collections.sort(roomIDs, comparator);
		if (roomIDs.size() == 1) {
			return true;
		} else if (roomIDs.size() == 2) {
			if (Integer.parseInt(roomIDs.get(0)) + 1 == Integer.parseInt(roomIDs
					.get(1))) {
				return true;
			}
			return false;
		} else {
			for (int i = 0; i < roomIDs.size() - 1; i++) {
				if (Integer.parseInt(roomIDs.get(i)) + 1 != Integer
						.parseInt(roomIDs.get(i + 1))) {
					return false;
				}
			}
			return true;
		}
	}
}
