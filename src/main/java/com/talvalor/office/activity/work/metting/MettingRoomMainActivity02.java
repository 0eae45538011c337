/*
 * Lists the meeting rooms of the stored user's company and lets admins open a create-room screen.
 * onCreate finds the views, then starts two independent asynchronous requests. One checks admin
 * rights, saves the flag and shows or hides the title bar's right button. The other fetches the
 * room list and passes it to paint, which binds a new adapter. The detail and create screens are
 * both started with request code 200, and a RESULT_OK return with that code reloads the list.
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.meeting_room.CreateMeetingRoomActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.MettingRoomMainBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MettingRoomMainActivity02 extends BaseActivity implements View.OnClickListener {

	List<MettingRoomMainBean> mList = new ArrayList<MettingRoomMainBean>();

	private TextView tv_title;
	private LinearLayout ll_goback, ll_add;

	private ListView lv;

	/**
	 * Replaced with a new instance on every successful load; paint creates it.
	 */
	private MyAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_metting_room_main);
		initView();
		// Both calls return at once and their responses may arrive in either order; each response
		// updates different views.
		loadIsAdmin();
		load();
	}

	private void initView() {
		doTitle();

		lv = (ListView) findViewById(R.id.lv);
	}

	/**
	 * 绘制头部布局
	 */
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("会议室");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		// The add button's visibility is not set here; it is decided by the admin-check response.
		ll_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);
	}

	/**
	 * 判断是否为管理员
	 */
	public void loadIsAdmin() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams param = new RequestParams();
		String url = "http://app.workhub.example/apis/common/is-admin";
		// The keys here are "userid"/"companyid", while the room-list request uses
		// "user_id"/"company_id".
		param.put("userid", SharedPrefUtil.getUserID());
		param.put("companyid", SharedPrefUtil.getCompID());
		client.post(url, param, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						obj = new JSONObject(obj.getString("result"));
						// The flag is saved as received; only the exact string "1" shows the add
						// button, and any other value hides it.
						SharedPrefUtil.setAdmin(obj.getString("is_admin"));
						if ("1".equals(obj.getString("is_admin"))) {
							ll_add.setVisibility(View.VISIBLE);
						} else {
							ll_add.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {

			}
		});
	}

	/**
	 * Keeps a reference to the given list rather than a copy, so the rows reflect that list.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<MettingRoomMainBean> data;

		MyAdapter(Context mContext, List<MettingRoomMainBean> data) {
			this.mContext = mContext;
			this.data = data;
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
			// Rows have no stable id; the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MettingRoomMainBean item = data.get(position);
			ViewHolder vh;
			// Inflates and looks up child views only for new rows; recycled rows reuse the
			// ViewHolder stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_metting_room_main02, null);
				vh = new ViewHolder();
				vh.img = (ImageView) convertView.findViewById(R.id.item_img);
				vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
				vh.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
				vh.tv_num = (TextView) convertView.findViewById(R.id.item_tv_num);
				vh.img_status = (ImageView) convertView.findViewById(R.id.item_img_status);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// The image path from the bean is appended directly to the server base address, so it
			// must be relative to that host.
			Picasso.with(MettingRoomMainActivity02.this).load("http://app.workhub.example/" + item.getRoom_image()).into(vh.img);
			vh.tv_name.setText(item.getRoom_name());
			vh.tv_num.setText(item.getHold_number() + "人");
			// Keeps the address to four characters: "ABCDEFG" becomes "ABCD...", while "ABCD" is
			// shown unchanged.
			if (item.getRoom_address().length() > 4) {
				vh.tv_pos.setText(item.getRoom_address().substring(0, 4) + "...");
			} else {
				vh.tv_pos.setText(item.getRoom_address());
			}
			// Only status "1" selects meeting_state_02; any other value, including null, selects
			// meeting_state_01.
			if ("1".equals(item.getStatus())) {
				vh.img_status.setImageResource(R.drawable.meeting_state_02);
			} else {
				vh.img_status.setImageResource(R.drawable.meeting_state_01);
			}
			// The listener is set again on every bind, so a recycled row opens the room now at its
			// position rather than the one it first showed.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("roomID", item.getId());
					intent.setClass(MettingRoomMainActivity02.this, MettingRoomInfoActivity02.class);
					// Request code 200 makes a RESULT_OK return from the detail screen reload the
					// list.
					startActivityForResult(intent, 200);
				}
			});
			return convertView;
		}
	}

	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams param = new RequestParams();
		String url = "http://app.workhub.example/apis/meet-room/room-list";
		param.put("user_id", SharedPrefUtil.getUserID());
		param.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, param, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						List<MettingRoomMainBean> list = JSON.parseArray(obj.getString("result"),
								MettingRoomMainBean.class);
						// The adapter is bound before the visibility switch; an empty result hides
						// the list and shows the no-data panel.
						paint(list);
						if (list.size() == 0) {
							lv.setVisibility(View.GONE);
							findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
						} else {
							lv.setVisibility(View.VISIBLE);
							findViewById(R.id.ll_noData).setVisibility(View.GONE);
						}
					} else {
						// A server-reported failure shows its message and leaves the current list
						// in place.
						JsonUtil.toastWrongMsg(MettingRoomMainActivity02.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// Only transport failures reach here; bad payloads are handled in onSuccess.
				Toast.makeText(MettingRoomMainActivity02.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	protected void paint(List<MettingRoomMainBean> list) {
		adapter = new MyAdapter(MettingRoomMainActivity02.this, list);
		lv.setAdapter(adapter);
	}

	private static class ViewHolder {
		ImageView img, img_status;
		TextView tv_name, tv_num, tv_pos;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so cancelling the detail or create screen
		// causes no reload.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			case 200:
				load();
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
			ActivityUtil.finish(MettingRoomMainActivity02.this);
			break;
		// Uses the same code 200 as the detail screen, so a successful create also reloads the
		// list.
		case R.id.titlebar_right_ll:
			Intent intent=new Intent();
			intent.setClass(MettingRoomMainActivity02.this, CreateMeetingRoomActivity.class);
			startActivityForResult(intent, 200);
			break;
		}
	}

}
