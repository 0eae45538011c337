/*
 * Shows a meeting room booking form filled from the launching intent, lets the user build a
 * participant list, and posts the booking. The participant grid is backed by mList, whose last
 * entry is an empty-id placeholder that acts as the add button. IDs holds the real member ids in
 * the same order as the other mList entries. Tapping the placeholder opens a member picker with
 * the comma-joined IDss, doman and heads strings; its result rebuilds both lists, and deleting a
 * tile rebuilds those strings. Submitting posts IDs as one comma string, and a success response
 * returns RESULT_OK.
 */
package com.talvalor.office.activity.work.metting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/** 会议室预订详情 */
public class BookMettingRoomActivity extends BaseActivity implements OnClickListener {

	private mGridView gv;

	private TextView tv_title,tv_submit,tv_sTime,tv_eTime,tv_date,tv_name;
	
	private LinearLayout ll_goback;

	/**
	 * getStringExtra returns null for a missing extra, so these can become null despite the
	 * empty-string initializers.
	 */
	String roomID = "",roomName="",items="",date="",sTime="",eTime="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_metting_room);
		// items is never shown on screen; it is only forwarded as the "item" parameter in submit.
		items = getIntent().getStringExtra("items");
		roomID = getIntent().getStringExtra("roomID");

		roomName = getIntent().getStringExtra("roomName");
		date = getIntent().getStringExtra("date");
		sTime = getIntent().getStringExtra("sTime");
		eTime = getIntent().getStringExtra("eTime");
		// screenWidth must be set before the adapter lays out tiles, because getView sizes every
		// tile from it.
		screenWidth = MathUtil.getPhonePX(this);
		// initView must run before initData, since initData sets the adapter on the gv that
		// initView looks up.
		initView();
		initData();
	}

	MyAdapter adapter;
	private void initData() {
		// The current user is seeded as the first participant, so a new booking starts with one
		// member.
		AddAdminiBean item = new AddAdminiBean();
			item.setId(SharedPrefUtil.getUserID());
		item.setHead_pic(SharedPrefUtil.getHeadPic());
			item.setName(SharedPrefUtil.getUserName());
		mList.add(item);

			// 空项作为“添加参与人”按钮
			item = new AddAdminiBean();
			item.setId("");
		item.setHead_pic("");
			item.setName("");
		mList.add(item);

			// Only the real user id goes into IDs, not the placeholder, so IDs index i matches
			// mList index i for every member tile.
			IDs.add(SharedPrefUtil.getUserID());
		// The picker strings start with just the current user, so the picker opens with that user
		// preselected.
		IDss = SharedPrefUtil.getUserID();
		
			doman= SharedPrefUtil.getUserName();
		heads = SharedPrefUtil.getHeadPic();
		adapter = new MyAdapter(mList, this);
		gv.setAdapter(adapter);
	}

	private void initView() {
		doTitle();
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_sTime = (TextView) findViewById(R.id.tv_sTime);
		tv_eTime = (TextView) findViewById(R.id.tv_eTime);
		
		tv_name.setText(roomName);
		tv_date.setText(date);
		tv_sTime.setText(sTime);
		tv_eTime.setText(eTime);
		
		
		gv = (mGridView) findViewById(R.id.GV);
	}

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

	/**
	 * join_users is rebuilt from IDs at send time rather than trusting IDss; for example IDs
	 * ["7","12"] becomes "7,12".
	 */
	private void submit() {
		if (IDs.size() == 0) {
			toast("请添加参与人");
			return;
		}
		IDss = IDs.get(0);
		if(IDs.size()>1){
		for (int i = 1; i < IDs.size(); i++) {
			IDss = IDss +","+IDs.get(i);
		}}
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.booking.example/apis/meet-room/order-meet";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("room_id", roomID);
		// Date and times are read back from the TextViews filled in initView, so they carry the
		// intent values.
		params.put("date", tv_date.getText().toString().trim());
		params.put("begin_time", tv_sTime.getText().toString().trim());
		params.put("end_time", tv_eTime.getText().toString().trim());
		params.put("join_users", IDss);
		params.put("item", items);
	
		// The progress dialog is dismissed in both callbacks, so it closes on success, error body
		// and network failure alike.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// On success the server message is still toasted, then RESULT_OK is set and
					// the screen closes; on a non-success body only the message shows and the form
					// stays open. A body that fails to parse is only logged.
					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg(BookMettingRoomActivity.this, obj);
						BookMettingRoomActivity.this.setResult(RESULT_OK);
						BookMettingRoomActivity.this.finish();
					}else{
						JsonUtil.toastWrongMsg(BookMettingRoomActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * Confirms leaving: the left button just closes the dialog, the right one finishes the
	 * activity.
	 */
	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出预订吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});

		tv_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				BookMettingRoomActivity.this.finish();
				dialog.cancel();
			}
		});
	}

	List<AddAdminiBean> mList = new ArrayList<AddAdminiBean>();
	/**
	 * Scratch layout params shared by every getView call; they are reassigned before each use.
	 */
	ViewGroup.LayoutParams para;
	int screenWidth ;
	
	
    /**
     * IDs holds member ids; IDss, doman and heads are comma-joined ids, names and head URLs handed
     * to the picker.
     */
    ArrayList<String> IDs = new ArrayList<String>();
    String IDss = "";
    String doman = "";
    String heads = "";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 200 is the member picker launched from the placeholder tile.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				if ( data != null) {
					// The picker result replaces the whole list, including the current user, who
					// stays only if the picker returns them.
					IDss = "";
                    doman = "";
					IDs.clear();
					mList.clear();
					IDss = data.getExtras().getString("key");//传回群成员的ID
					doman = data.getExtras().getString("val");;// 传回群成员的name ,以逗号隔开
                    heads = data.getExtras().getString("val02");;// 传回群成员的头像 ,以逗号隔开
					String[] ids = IDss.split(",");
					String[] names = doman.split(",");
                    // The -1 limit keeps trailing empty fields: val02 "u1," gives ["u1",""], so a
                    // member without a head picture still has a slot at the same index as its id.
                    String[] heads02 = heads.split(",", -1);
					for (int i = 0; i < ids.length; i++) {
						AddAdminiBean bean = new AddAdminiBean();
						bean.setId(ids[i]);
						bean.setHead_pic(heads02[i]);
						bean.setUser_id(ids[i]);
						bean.setName(names[i]);
						mList.add(bean);
						IDs.add(ids[i]);
					}

					// The placeholder is appended again so the add tile stays last.
					AddAdminiBean bean = new AddAdminiBean();

					bean.setId("");
					bean.setHead_pic("");
					bean.setName("");
					mList.add(bean);
					// update receives the same list the adapter already holds, so its effect is
					// the notifyDataSetChanged redraw.
					adapter.update(mList);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			dialog();
			break;
		case R.id.titlebar_right_Txt:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * Renders each AddAdminiBean as a grid tile; an empty id marks the add tile instead of a
	 * member.
	 */
	public class MyAdapter extends BaseAdapter {

		private List<AddAdminiBean> mItemList;
		private Context mContext;

		public MyAdapter(List<AddAdminiBean> list, Context c) {
			mItemList = list;
			mContext = c;
		}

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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final AddAdminiBean item = mItemList.get(position);
			ViewHolder holder = null;
			final int pos = position;
			// Sizing happens only when a view is first inflated; recycled views keep it. Each tile
			// is a fifth of the screen width, e.g. 1080 px gives 216 px, and the head is that
			// width minus MathUtil.dip2px of 20, kept square.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fzr, null);

				holder.tv = (TextView) convertView.findViewById(R.id.item_tvTitle);
				holder.imgHead = (ImageCircleView) convertView.findViewById(R.id.item_imgHead);
				holder.imgDel = (ImageView) convertView.findViewById(R.id.item_imgDel);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				para = holder.ll.getLayoutParams();
				para.width = screenWidth / 5;
				holder.ll.setLayoutParams(para);

				para = holder.imgHead.getLayoutParams();
				para.height = screenWidth / 5 - MathUtil.dip2px(BookMettingRoomActivity.this, 20);
				para.width = screenWidth / 5 - MathUtil.dip2px(BookMettingRoomActivity.this, 20);
				holder.imgHead.setLayoutParams(para);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv.setText(item.getName());
			// Empty id means the placeholder: no delete icon and the add image. For members, an
			// empty head URL is passed to Picasso as null rather than as an empty path.
			if ("".equals(item.getId())) {
				holder.imgDel.setVisibility(View.GONE);
				holder.imgHead.setImageResource(R.drawable.add_perosn);
			} else {
				holder.imgDel.setVisibility(View.VISIBLE);
				Picasso.with(BookMettingRoomActivity.this).load("".equals(item.getHead_pic()) ? null : item.getHead_pic()).into(holder.imgHead);
			}
			// Listeners are set again on every call because a recycled view still carries
			// listeners bound to its previous row.
			holder.imgDel.setImageResource(R.drawable.del_red);
			holder.imgDel.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// pos is the row captured for this tile, used to remove the matching entries
					// from mList and IDs.
					dialogDel(item.getUser_id(), pos);
				}
			});
			holder.imgHead.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Only the placeholder opens the picker; taps on member heads do nothing.
					if ("".equals(item.getId())) {
						Intent intent = new Intent();
	                    intent.putExtra("IDs", IDss);
	                    intent.putExtra("names", doman);
                        intent.putExtra("heads", heads);
	                    intent.setClass(BookMettingRoomActivity.this, SelectMemberActivity03.class);
	                    startActivityForResult(intent, 200);
					}
				}
			});

			return convertView;
		}

	}

	private static class ViewHolder {
		ImageCircleView imgHead;
		TextView tv;
		ImageView imgDel;
		LinearLayout ll;
	}

	/**
	 * Index removal is valid because only member tiles show a delete icon and they come before the
	 * placeholder, so pos is always below IDs.size().
	 */
	private void dialogDel(String userID, final int pos) {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确认删除吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});

		tv_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mList.remove(pos);
				IDs.remove(pos);
				// The comma-joined id, name and head strings are rebuilt so the member picker is
				// opened with the current selection.
				IDss="";
				doman="";
				heads="";
				// With IDs ["3","9"] and names A and B this gives IDss "3,9" and doman "A,B". If
				// every member was removed the strings stay empty, only the add tile remains, and
				// submit refuses with a toast.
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
				adapter.update(mList);
				dialog.cancel();
			}
		});
	}

	/**
	 * The back key goes through the same exit confirmation instead of closing at once.
	 */
	@Override
	public void onBackPressed() {
		dialog();
	}

}
