/*
 * Shows the details of one meeting-room booking, chosen by the "room_time_id" intent extra, and
 * lets the user who created it cancel it. onCreate reads the extra and the screen width, binds the
 * views, then calls load(), which fetches the booking and fills the text views and a grid of
 * attendee avatars through MyAdapter. The cancel link opens dialog(), and its confirm button calls
 * cancelMettingRoom(). A successful cancel reply ends the activity with RESULT_OK. roomTimeID is
 * used by both requests, and screenWidth must be set before the grid is filled.
 */
package com.talvalor.office.activity.work.metting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.talvalor.office.beans.AddAdminiBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class BookMettingRoomInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Booking slot id taken from the intent in onCreate and sent as room_time_id by both load()
	 * and cancelMettingRoom(); it becomes null if the extra is absent.
	 */
	String roomTimeID = "";
	private LinearLayout ll_goback;
	private TextView tv_title;
	private TextView tv_cancel;
	private TextView tv_name;
	private TextView tv_date;
	private TextView tv_sTime;
	private TextView tv_eTime;
	private mGridView gv;
	/**
	 * Screen width in pixels, read in onCreate before load() runs, so that getView can size each
	 * attendee cell as a fifth of it.
	 */
	int screenWidth;
	/**
	 * Scratch layout params that getView reuses while sizing a newly inflated cell.
	 */
	ViewGroup.LayoutParams para;
	MyAdapter adapter;
	List<AddAdminiBean> mList = new ArrayList<AddAdminiBean>();
	ArrayList<String> IDs = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_metting_room);
		roomTimeID = getIntent().getStringExtra("room_time_id");
		// Must run before load(), because the adapter built in load's callback divides this value
		// by 5.
		screenWidth = MathUtil.getPhonePX(this);
		initView();
		load();
	}

	private void initView() {
		doTitle();
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_sTime = (TextView) findViewById(R.id.tv_sTime);
		tv_eTime = (TextView) findViewById(R.id.tv_eTime);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(this);
		gv = (mGridView) findViewById(R.id.GV);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("会议室预订");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setOnClickListener(this);
		ll_goback.setVisibility(View.VISIBLE);
	}

	/**
	 * Sends user, company and slot ids to the detail endpoint. On success the "result" value is
	 * parsed again as a JSON string, its fields are copied into the text views, and "users"
	 * becomes an AddAdminiBean list for a new adapter. A parse error or missing key is caught and
	 * only printed, which can leave the screen partly filled.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		final String url = "http://app.booking.example/apis/meet-room/order-room-detail";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("room_time_id", roomTimeID);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Dismissed before parsing, so the progress dialog closes even when the parsing
				// below throws.
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject o = new JSONObject(
								new String(obj.getString("result")));
						// The cancel link is shown only when the logged-in user id equals
						// create_user_id; no branch in this file hides it again.
						if (SharedPrefUtil.getUserID().equals(
								o.getString("create_user_id")))
							tv_cancel.setVisibility(View.VISIBLE);
						tv_name.setText(o.getString("room_name"));
						tv_date.setText(o.getString("date"));
						tv_sTime.setText(o.getString("begin_time"));
						tv_eTime.setText(o.getString("end_time"));
						// Each successful load builds a fresh adapter instead of calling update()
						// on an existing one.
						List<AddAdminiBean> list = JSON.parseArray(
								o.getString("users"), AddAdminiBean.class);
						adapter = new MyAdapter(list,
								BookMettingRoomInfoActivity.this);
						gv.setAdapter(adapter);
					} else {
						// On a non-success reply the fields stay empty and the reply object is
						// handed to JsonUtil.
						JsonUtil.toastWrongMsg(BookMettingRoomInfoActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(BookMettingRoomInfoActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();

			}
		});
	}

	/** 取消预订前的确认对话框 */
	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定预订吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// Confirm starts the cancel request and closes the dialog at once, without waiting for the
		// reply; the other button only closes the dialog.
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancelMettingRoom();
				dialog.cancel();
			}
		});
	}

	/** 取消会议室预约 */
	private void cancelMettingRoom() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The 5000 ms timeout applies to this cancel client only; load() keeps the client default.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		final String url = "http://app.booking.example/apis/meet-room/cancel-room";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("room_time_id", roomTimeID);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(arg2));
					// Runs for every reply that parses, successful or not, before the success
					// check.
					JsonUtil.toastWrongMsg(BookMettingRoomInfoActivity.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							// RESULT_OK tells the starting activity that the booking was removed.
							// The activity finishes only on success, so a failed cancel leaves the
							// screen open.
							setResult(RESULT_OK);
							finish();
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * Grid adapter over the attendee list; getCount and getItem treat a null list as empty.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context mContext;
		private List<AddAdminiBean> mItemList;

		/**
		 * 
		 * @param mItemList
		 *            该adapter所绑定的数据
		 * @param mContext
		 *            上下文
		 */
		public MyAdapter(List<AddAdminiBean> mItemList, Context mContext) {
			this.mItemList = mItemList;
			this.mContext = mContext;
		}

		/**
		 * 
		 * @param newlist
		 *            新的数据，该数据将取代mItemList中旧的值
		 */
		public void update(List<AddAdminiBean> newlist) {
			mItemList = newlist;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list gives a count of 0, so the grid shows no cells and getView is never
			// asked for one.
			return mItemList != null ? mItemList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mItemList != null ? mItemList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Positions double as ids, so ids are not stable across data changes.
			return position;
		}

		@Override
		public View getView(int i, View view, ViewGroup parent) {
			final AddAdminiBean item = mItemList.get(i);
			ViewHolder holder = null;
			// Views are looked up and sized only for newly inflated cells; a recycled view reuses
			// the holder stored in its tag.
			if (view == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.item_fzr, null);
				holder.tv = (TextView) view.findViewById(R.id.item_tvTitle);
				holder.imgHead = (ImageCircleView) view
						.findViewById(R.id.item_imgHead);
				holder.imgDel = (ImageView) view.findViewById(R.id.item_imgDel);
				holder.ll = (LinearLayout) view.findViewById(R.id.item_ll);
				para = holder.ll.getLayoutParams();
				// Five cells span the screen: for example, screenWidth 1080 gives cells 216 px
				// wide.
				para.width = screenWidth / 5;
				holder.ll.setLayoutParams(para);
				para = holder.imgHead.getLayoutParams();
				// The avatar is a square: cell width minus dip2px(20). If dip2px returns 60, then
				// 216 - 60 = 156 px per side.
				para.height = screenWidth / 5 - MathUtil.dip2px(BookMettingRoomInfoActivity.this, 20);
				para.width = screenWidth / 5 - MathUtil.dip2px(BookMettingRoomInfoActivity.this, 20);
				holder.imgHead.setLayoutParams(para);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.tv.setText(item.getName());
			// The avatar URL is the server base followed by head_pic; Picasso loads it
			// asynchronously into the holder's image view.
			Picasso.with(BookMettingRoomInfoActivity.this)
					.load("http://app.booking.example/" + item.getHead_pic())
					.into(holder.imgHead);
			// The delete icon is hidden on every bind because attendees cannot be removed on this
			// screen.
			holder.imgDel.setVisibility(View.GONE);
			return view;
		}
	}

	/**
	 * Holds one cell's child views in the view tag, so recycled cells skip findViewById.
	 */
	private static class ViewHolder {
		TextView tv;
		ImageCircleView imgHead;
		ImageView imgDel;
		LinearLayout ll;
	}

	@Override
	public void onClick(View v) {
		// Clicks from any other view id fall through and do nothing.
		switch (v.getId()) {
		case R.id.tv_cancel:
			dialog();
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		}

	}
}
