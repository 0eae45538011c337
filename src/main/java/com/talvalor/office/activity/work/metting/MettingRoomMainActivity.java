/*
 * Lists the company's meeting rooms and lets admins create new ones. onCreate starts two
 * independent asynchronous requests, and either can finish first. loadIsAdmin stores the admin
 * flag in shared preferences, where MettingRoomInfoActivity02 reads it, and shows or hides the add
 * button. load fetches the rooms and hands them to paint, which builds a MyAdapter, then switches
 * between the list and the empty-state view. Creating a room or opening a room's detail uses
 * request code 200, and a RESULT_OK return reloads the list.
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

/**
 * 会议室首页
 */
public class MettingRoomMainActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_title;
	private LinearLayout ll_goback, ll_add;
	private ListView lv;
	private MyAdapter adapter;
	
	List<MettingRoomMainBean> mList=new ArrayList<MettingRoomMainBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_metting_room_main);
		initView();
		// No order is enforced between these two requests; each callback updates separate views.
		loadIsAdmin();
		load();
	}

	private void initView() {
		doTitle();
		lv=(ListView)findViewById(R.id.lv);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("会议室");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		ll_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		// The add button starts visible and stays so until loadIsAdmin hides it on a non-admin
		// response.
		ll_add.setVisibility(View.VISIBLE);
	}
	
	   
	/**
	 * POSTs the is-admin check with userid/companyid parameter names, which differ from the
	 * user_id/company_id names used by load.
	 */
	public void loadIsAdmin(){
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		String url="http://api.workspace.example/apis/common/is-admin";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)){
						JSONObject o = new JSONObject(obj.getString("result"));
						// The stored flag is what MettingRoomInfoActivity02.doTitle reads to
						// decide whether to show its edit button.
						SharedPrefUtil.setAdmin(o.getString("is_admin"));
						if ("1".equals (o.getString("is_admin"))) {
							ll_add.setVisibility(View.VISIBLE);
						}else{
							ll_add.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Failure is silent here: the stored flag is unchanged and the add button keeps its
			// current visibility.
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				
			}
		});
	}
	/**
	 * GETs the room list for the current user and company; called from onCreate and again after a
	 * RESULT_OK return with code 200.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.workspace.example/apis/meet-room/room-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// Here "result" is a JSON array of rooms, unlike the nested object in the
						// detail response.
						List<MettingRoomMainBean> list = JSON.parseArray(
								obj.getString("result"), MettingRoomMainBean.class);
						paint(list);
						 
						// paint has already set the adapter; this only toggles between the list
						// and the ll_noData placeholder.
						if(list.size()==0){
							lv.setVisibility(View.GONE);
							findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
						}else {
							lv.setVisibility(View.VISIBLE);
							findViewById(R.id.ll_noData).setVisibility(View.GONE);
						}
					}else {
						JsonUtil.toastWrongMsg(MettingRoomMainActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Toast.makeText(MettingRoomMainActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	/**
	 * Each call replaces the adapter with a new one over the given list.
	 */
	protected void paint(List<MettingRoomMainBean> list) {
		adapter = new MyAdapter(MettingRoomMainActivity.this, list);
		lv.setAdapter(adapter);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 200 triggers a reload; other codes are ignored.
		if (resultCode == RESULT_OK) {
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
			ActivityUtil.finish(this);
			break;
		// Opens the room creation screen with code 200, so a successful creation reloads the list.
		case R.id.titlebar_right_ll:
			Intent intent = new Intent();
			intent.setClass(MettingRoomMainActivity.this, CreateMeetingRoomActivity.class);
			startActivityForResult(intent, 200);
			break;
		default:
			break;
		}
	}

	/**
	 * Renders one row per room: its image, name, address and an occupied/free label.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<MettingRoomMainBean> data;

		MyAdapter(Context context,List<MettingRoomMainBean> list) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final MettingRoomMainBean item = data.get(position);
			ViewHolder vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_metting_room_main, null);
				vh = new ViewHolder();
				vh.ll=(LinearLayout) convertView.findViewById(R.id.item_ll);
				vh.img = (ImageView) convertView.findViewById(R.id.item_img);
				vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
				vh.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
				vh.tv_status = (TextView) convertView.findViewById(R.id.item_tv_status);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// room_image is relative and is prefixed with the host, as in the detail screen.
			Picasso.with(MettingRoomMainActivity.this).load("http://api.workspace.example/"+item.getRoom_image())
				.into(vh.img);
			vh.tv_name.setText(item.getRoom_name());
			vh.tv_pos.setText(item.getRoom_address());
			// Status "1" shows as occupied in red; every other value, including null, shows as
			// free in green.
			if ("1".equals(item.getStatus() )) {
				vh.tv_status.setText("占用");
				vh.tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));
			} else {
				vh.tv_status.setText("空闲");
				vh.tv_status.setTextColor(getResources().getColor(R.color.tv_color_green));
			}
			
			// The listener is set on the inner item_ll layout rather than the row itself, and it
			// is reset on each bind so a recycled row opens the current item.
			vh.ll.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();
					intent.putExtra("roomID", item.getId());
					intent.putExtra("roomImg", item.getRoom_image());
					intent.putExtra("roomName", item.getRoom_name());
					intent.putExtra("roomAddr", item.getRoom_address());
					intent.setClass(MettingRoomMainActivity.this, MettingRoomInfoActivity.class);
					startActivityForResult(intent, 200);
				}
			});
			
			return convertView;
		}
		
	}
	
	
	/**
	 * Caches the row's child views on its tag for reuse when rows are recycled.
	 */
	private static class ViewHolder {
		LinearLayout ll;
		ImageView img;
		TextView tv_name, tv_pos, tv_status;
	}
}
