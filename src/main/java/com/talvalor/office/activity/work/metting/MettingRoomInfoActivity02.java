/*
 * Shows one meeting room's details and its list of booked time slots, and lets the user book the
 * room or, for admins, edit it. onCreate binds the views, registers the click handlers and calls
 * load, which fetches the room asynchronously. On success, load fills the header views, keeps the
 * room name, address, image and capacity in fields, and builds a MyAdapter over the returned slot
 * list. The book and edit buttons pass those fields to other screens through
 * startActivityForResult. onActivityResult either reloads this screen or finishes it, depending on
 * the request code.
 */
package com.talvalor.office.activity.work.metting;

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
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.MettingRoomTimeBean02;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 会议室详情
 */
public class MettingRoomInfoActivity02 extends BaseActivity implements View.OnClickListener {
	/**
	 * Room fields. roomID comes from the launching intent; the others stay empty until load
	 * succeeds, and they are later sent as extras to the edit and booking screens.
	 */
	String roomID = "";
	String roomImg = "";
	String roomName = "";
	String roomAddr = "";
	String roomPersonNum = "";

	private ImageView img_photo;
	private TextView tv_name;
	private TextView tv_pos;

	private TextView tv_num;
	private TextView tv_book;
	private TextView tv_title, tv_right;
	private LinearLayout ll_goback;
	mListView lv;
	MyAdapter adapter;
	/**
	 * Replaced on every successful load. The adapter receives this same list object, and getView
	 * also reads mList directly when placing dividers, so the two must refer to one list.
	 */
	List<MettingRoomTimeBean02> mList = new ArrayList<MettingRoomTimeBean02>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_metting_room_info02);

		// getStringExtra returns null when the "roomID" extra is missing, and that null is then
		// sent as room_id.
		roomID = getIntent().getStringExtra("roomID");
		// initView must run before initEvent, which attaches listeners to tv_book and tv_right.
		// load runs last because its callback writes into the views found here.
		initView();
		initEvent();
		load();
	}

	private void initView() {
		doTitle();
		img_photo=(ImageView)findViewById(R.id.img_photo);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_pos = (TextView) findViewById(R.id.tv_pos);

		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_book = (TextView) findViewById(R.id.tv_book);

		lv = (mListView) findViewById(R.id.lv);

	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("会议室详情");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("编辑");
		// The admin flag is read from shared preferences, where
		// MettingRoomMainActivity.loadIsAdmin stores it. The edit button is made visible only for
		// "1"; otherwise its visibility is left as the layout defines it.
		if ("1".equals(SharedPrefUtil.getAdmin())) {
			tv_right.setVisibility(View.VISIBLE);
		} 
	
	}

	private void initEvent() {
		tv_book.setOnClickListener(this);
		tv_right.setOnClickListener(this);
	}

	 
	/**
	 * GETs room-detail01 with the user, company and room ids. The response is handled on the
	 * callback, so the views are filled only after the request returns; until then the room fields
	 * hold their previous or empty values.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.workspace.example/apis/meet-room/room-detail01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("room_id", roomID);
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// "result" is read as a string and parsed again as a nested JSON object
						// that holds the room fields and the slot "list".
						JSONObject o = new JSONObject(obj.getString("result"));
						roomImg=o.getString("room_image");
						roomName=o.getString("room_name");
						roomAddr=o.getString("room_address");
						roomPersonNum=o.getString("hold_number");
						// room_image is a relative path, so it is appended to the host before
						// Picasso loads it into the header image.
						Picasso.with(MettingRoomInfoActivity02.this)
								.load("http://api.workspace.example/"+roomImg)
								.into(img_photo);
						tv_name.setText(roomName);
						tv_pos.setText(roomAddr);
						tv_num.setText(roomPersonNum+"人");
				 
						// Each reload builds a new list and a new adapter instead of updating the
						// old one.
						mList = JSON.parseArray(o.getString("list"), MettingRoomTimeBean02.class);
						adapter = new MyAdapter(MettingRoomInfoActivity02.this, mList);
						lv.setAdapter(adapter);
					}else {
						JsonUtil.toastWrongMsg(MettingRoomInfoActivity02.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Toast.makeText(MettingRoomInfoActivity02.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored. Code 200 comes from the booking screens and
		// reloads the slots. Code 201 comes from the edit screen; it passes OK back to this
		// screen's caller and closes it, letting the caller refresh.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				load();
				break;
			case 201:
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
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		// The edit screen receives the values from the last successful load, or empty strings if
		// none has finished yet.
		case R.id.titlebar_right_Txt:
			intent.putExtra("roomID", roomID);
			intent.putExtra("roomName", roomName);
			intent.putExtra("roomAddr", roomAddr);
			intent.putExtra("roomImg", roomImg);
			intent.putExtra("roomPersonNum", roomPersonNum);
			intent.setClass(MettingRoomInfoActivity02.this, UpdataMettingRoomActivity02.class);
			startActivityForResult(intent, 201);
			break;
		case R.id.tv_book:
			intent.putExtra("roomID", roomID);
			intent.putExtra("roomName", roomName);
			intent.setClass(MettingRoomInfoActivity02.this, BookMettingRoomActivity02.class);
			startActivityForResult(intent, 200);
  			break;
		default:
			break;
		}
	}

	/**
	 * Renders booked time slots. Each row shows the booker, date, time range, theme, a status
	 * icon, up to three attendee avatars and a divider.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<MettingRoomTimeBean02> data;

		MyAdapter(Context context, List<MettingRoomTimeBean02> list) {
			this.mContext = context;
			this.data = list;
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// item is final because the row click listener below captures it.
			final MettingRoomTimeBean02 item = (MettingRoomTimeBean02) getItem(position);
			ViewHolder vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_meeting_info, null);
				vh = new ViewHolder();
				vh.v = convertView.findViewById(R.id.item_v);
				vh.img_head01 = (ImageCircleView) convertView.findViewById(R.id.item_img_head01);
				vh.img_head02 =(ImageCircleView)  convertView.findViewById(R.id.item_img_head02);
				vh.img_head03 = (ImageCircleView) convertView.findViewById(R.id.item_img_head03);
				vh.tv_person = (TextView) convertView.findViewById(R.id.item_tv_person);
				vh.tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);
				vh.tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
				vh.tv_theme = (TextView) convertView.findViewById(R.id.item_tv_theme);
				vh.img_state = (ImageView) convertView.findViewById(R.id.item_img_state);
				vh.img_more= (ImageView) convertView.findViewById(R.id.item_img_more);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.tv_person.setText(item.getName() + "预订");
			// The date is split on '-', and the second and third parts are joined with '/', so a
			// value with parts A-B-C shows as B/C. A value with fewer than three parts throws, and
			// the exception is not caught here.
			vh.tv_date.setText(item.getDate().split("-")[1]+"/"+item.getDate().split("-")[2]);
			vh.tv_time.setText(item.getBegin_time() + "~" + item.getEnd_time());
			vh.tv_theme.setText(item.getTheme());
			// Only status "1" and "2" set an icon; any other status makes no call on img_state.
			if ("1".equals(item.getStatus())) {
				vh.img_state.setImageResource(R.drawable.meeting_state01);
			} else if ("2".equals(item.getStatus())) {
				vh.img_state.setImageResource(R.drawable.meeting_state02);
			}

			// The divider under a row is hidden on the last row and shown on the others. For
			// example, with 4 slots, positions 0–2 show it (4−position ≥ 2) and position 3 hides
			// it.
			if (position == mList.size() - 1) {
				vh.v.setVisibility(View.INVISIBLE);
			} else {
				if (mList.size() - position >= 2) {
					vh.v.setVisibility(View.VISIBLE);
				} else {
					vh.v.setVisibility(View.INVISIBLE);
				}
			}
			
			List<MettingRoomTimeBean02> list ;
			// The users field is itself a JSON array string, parsed with the same bean class; only
			// getHead_pic is used from each element.
			list = JSON.parseArray(item.getUsers(), MettingRoomTimeBean02.class);
			
			 // The avatar slots follow the user count. 0 hides all three avatars and the more
			 // icon, and 1 to 3 fill that many slots. Above 3 the first three avatars are filled
			 // and the more icon is shown, so 5 users give three avatars plus the more icon.
			 if(list.size()==0){
				 vh.img_head01.setVisibility(View.INVISIBLE);
					vh.img_head02.setVisibility(View.INVISIBLE);
					vh.img_head03.setVisibility(View.INVISIBLE);
					vh.img_more.setVisibility(View.INVISIBLE);
			 }else if (list.size()==1) {
					vh.img_head01.setVisibility(View.VISIBLE);
					vh.img_head02.setVisibility(View.INVISIBLE);
					vh.img_head03.setVisibility(View.INVISIBLE);
					vh.img_more.setVisibility(View.INVISIBLE);
					Picasso.with(MettingRoomInfoActivity02.this).load("http://api.workspace.example/"+list.get(0).getHead_pic())
					.into(vh.img_head01);
				}else if (list.size()==2) {
					vh.img_head01.setVisibility(View.VISIBLE);
					vh.img_head02.setVisibility(View.VISIBLE);
					vh.img_head03.setVisibility(View.INVISIBLE);vh.img_more.setVisibility(View.INVISIBLE);
					Picasso.with(MettingRoomInfoActivity02.this).load("http://api.workspace.example/"+list.get(0).getHead_pic())
					.into(vh.img_head01);
					Picasso.with(MettingRoomInfoActivity02.this).load("http://api.workspace.example/"+list.get(1).getHead_pic())
					.into(vh.img_head02);
				}else if (list.size()==3) {
					vh.img_head01.setVisibility(View.VISIBLE);
					vh.img_head02.setVisibility(View.VISIBLE);
					vh.img_head03.setVisibility(View.VISIBLE);
					vh.img_more.setVisibility(View.INVISIBLE);
					
					Picasso.with(MettingRoomInfoActivity02.this).load("http://api.workspace.example/"+list.get(0).getHead_pic())
					.into(vh.img_head01);
					Picasso.with(MettingRoomInfoActivity02.this).load("http://api.workspace.example/"+list.get(1).getHead_pic())
					.into(vh.img_head02);
					Picasso.with(MettingRoomInfoActivity02.this).load("http://api.workspace.example/"+list.get(2).getHead_pic())
					.into(vh.img_head03);
				}else {
					vh.img_head01.setVisibility(View.VISIBLE);
					vh.img_head02.setVisibility(View.VISIBLE);
					vh.img_head03.setVisibility(View.VISIBLE);
					vh.img_more.setVisibility(View.VISIBLE);
					Picasso.with(MettingRoomInfoActivity02.this).load("http://api.workspace.example/"+list.get(0).getHead_pic())
					.into(vh.img_head01);
					Picasso.with(MettingRoomInfoActivity02.this).load("http://api.workspace.example/"+list.get(1).getHead_pic())
					.into(vh.img_head02);
					Picasso.with(MettingRoomInfoActivity02.this).load("http://api.workspace.example/"+list.get(2).getHead_pic())
					.into(vh.img_head03);
				}
			
			// Tapping a row opens the booking detail for that slot with request code 200, so a
			// RESULT_OK return reloads this screen.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("room_time_id", item.getRoom_time_id());
					intent.setClass(MettingRoomInfoActivity02.this, BookMettingRoomInfoActivity02.class);
					startActivityForResult(intent, 200);
				}
			});

			return convertView;
		}

	}

	/**
	 * Caches one row's child views on the row's tag, so a recycled convertView skips the
	 * findViewById calls.
	 */
	public static class ViewHolder {
		ImageCircleView img_head01;
		ImageCircleView img_head02;
		ImageCircleView img_head03;
		ImageView img_state,img_more;
		TextView tv_person, tv_date, tv_time, tv_theme;
		View v;
	}
}
