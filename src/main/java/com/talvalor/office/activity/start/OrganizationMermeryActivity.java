/*
 * Lists the members of one position, fetched from the get-position-users endpoint with the
 * position id from the starting intent, above a breadcrumb row made of the titles passed in plus
 * this position's name. onCreate reads the intent extras, finds the views, builds the breadcrumb,
 * then fetches members. A successful response replaces mList and installs a new SlideAdapter,
 * while a non-success result shows the empty-data layout instead. Each row sits in a SliderView
 * whose hidden action calls moveMemery, which posts a move-position request for that user and then
 * fetches the list again; tapping a row opens the user's info screen.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.contacts.UserInfoActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.OrganizationMemeryBeans;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.HorizontalListView;
import com.talvalor.office.view.SilderListView;
import com.talvalor.office.view.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 组织结构成员列表
 */
public class OrganizationMermeryActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private LinearLayout ly_goback;
	private TextView title;
	private TextView tv_postion_name;
	private String name = "";
	private SlideAdapter adapter;
	HorizonalMyAdapter horAdapter;
	private HorizontalListView listview_hor;
	/**
	 * Replaced, not refilled, on each successful fetch, so SlideAdapter and the click handler read
	 * the field at call time rather than keeping their own reference.
	 */
	private List<OrganizationMemeryBeans> mList = new ArrayList<OrganizationMemeryBeans>();
	List<String> mlist_title = new ArrayList<String>();
	private String id = "";
	Context mContext;
	private SilderListView lv_memery;
	private ScrollView sc;
	private RelativeLayout ly_no_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organization_memery_list);
		mContext = this;
		// Both extras are read before initView and getData use them; id is sent as position_id.
		name = getIntent().getStringExtra("name");
		id = getIntent().getStringExtra("id");
		// The titleList extra supplies the breadcrumb levels above this one, and initData appends
		// name as the last level.
		mlist_title = (List<String>) getIntent().getSerializableExtra(
				"titleList");
		// initView has to come first, because initData attaches its adapter to listview_hor, which
		// initView finds.
		initView();
		initData();
		getData();
	}

	private void initData() {
		mlist_title.add(name);
		horAdapter = new HorizonalMyAdapter(mContext, mlist_title);
		listview_hor.setAdapter(horAdapter);
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		ly_goback.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("组织架构");
		tv_postion_name = (TextView) findViewById(R.id.tv_postion_name);
		ly_no_data = (RelativeLayout) findViewById(R.id.ly_no_data);
		listview_hor = (HorizontalListView) findViewById(R.id.listview_hor);
		lv_memery = (SilderListView) findViewById(R.id.lv_memery);
		sc = (ScrollView) findViewById(R.id.sc);
		// name comes from an intent extra and can be null, so the label keeps its layout text in
		// that case.
		if (name != null) {
			tv_postion_name.setText(name);
		}
		lv_memery.setOnItemClickListener(this);
	}

	/**
	 * GETs the members of the position id with the stored user and company ids, showing a dialog
	 * that both callbacks dismiss.
	 */
	private void getData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.workplace.example/apis/department/get-position-users";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("position_id", id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] datas) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(datas));
					// JsonUtil.isSuccess chooses between the member list and the empty-data
					// layout; on success fastjson parses the result string into beans.
					if (JsonUtil.isSuccess(obj)) {
						mList.clear();
						// mList is assigned a new list here, so the clear on the line above only
						// empties the old list object.
						mList = JSON.parseArray(obj.getString("result"),
								OrganizationMemeryBeans.class);
						// A new adapter is built for every successful load instead of updating the
						// old one.
						adapter = new SlideAdapter(mList);
						lv_memery.setAdapter(adapter);
						sc.setVisibility(View.VISIBLE);
						ly_no_data.setVisibility(View.GONE);
					} else {
						sc.setVisibility(View.GONE);
						ly_no_data.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] datas, Throwable error) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(datas));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(this, UserInfoActivity.class);
		// The position indexes mList, and the user's id is passed to UserInfoActivity under the
		// key "id".
		intent.putExtra("id", mList.get(position).getUser_id());
		startActivityForResult(intent, 200);
	}

	/**
	 * Draws the breadcrumb labels from mlist_title; with two passed titles plus this position's
	 * name the size is 3, so positions 0 and 1 are red on a white circle background with an arrow
	 * and position 2 is plain.
	 */
	class HorizonalMyAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> mList;

		public HorizonalMyAdapter(Context context, List<String> mlist_title) {
			mContext = context;
			mList = mlist_title;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			HolderView holderView = null;
			if (view == null) {
				holderView = new HolderView();
				view = LayoutInflater.from(mContext).inflate(
						R.layout.match_league_round_item, parent, false);
				holderView.textView = (TextView) view
						.findViewById(R.id.textView);
				holderView.img_next = (ImageView) view
						.findViewById(R.id.img_next);
				view.setTag(holderView);
			} else {
				holderView = (HolderView) view.getTag();
			}
			// 最后一级不显示箭头
			if (position == mlist_title.size() - 1) {
				holderView.textView.setText(mlist_title.get(position));
				holderView.img_next.setVisibility(View.GONE);
			} else {
				holderView.textView.setText(mlist_title.get(position));
				holderView.textView.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				holderView.textView
						.setBackgroundResource(R.drawable.circle_white_bg_01);
				holderView.img_next.setVisibility(View.VISIBLE);
			}

			return view;
		}

		class HolderView {
			TextView textView;
			ImageView img_next;
		}
	}

	/**
	 * Caches the row views found inside a SliderView, including the holder view that serves as the
	 * slide-out action button.
	 */
	private static class ViewHolder {
		public ImageCircleView item_img;
		public TextView item_tv_name;
		public TextView item_tv_pos;
		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			item_img = (ImageCircleView) view.findViewById(R.id.item_img);
			item_tv_name = (TextView) view.findViewById(R.id.item_tv_name);
			item_tv_pos = (TextView) view.findViewById(R.id.item_tv_pos);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}

	/**
	 * Builds each member row as a SliderView and reads its items through getItem from the
	 * activity's mList field.
	 */
	class SlideAdapter extends BaseAdapter {

		LayoutInflater mInfalter = LayoutInflater
				.from(OrganizationMermeryActivity.this);
		List<OrganizationMemeryBeans> data;

		public SlideAdapter(List<OrganizationMemeryBeans> mlist_side) {
			super();
			data = mlist_side;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		public void update(List<OrganizationMemeryBeans> uplist) {
			data = uplist;
			notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final OrganizationMemeryBeans item = (OrganizationMemeryBeans) getItem(position);
			// A recycled convertView is cast to SliderView because every row this adapter creates
			// is one; the item layout becomes the slider's content, and the ViewHolder finds its
			// ids through the slider.
			SliderView slideView = (SliderView) convertView;
			ViewHolder holder;
			if (slideView == null) {
				View itemView = mInfalter.inflate(R.layout.item_memery_list,
						null);
				slideView = new SliderView(OrganizationMermeryActivity.this);
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			holder.item_tv_name.setText(item.getName());
			// A job name that is empty or is the literal text "null" shows nothing; any other
			// value is wrapped in parentheses, so Manager becomes (Manager).
			if (TextUtils.isEmpty(item.getJobname())
					|| "null".equals(item.getJobname())) {
				holder.item_tv_pos.setText("");
			} else {
				holder.item_tv_pos.setText("(" + item.getJobname() + ")");
			}
			// The photo URL is the server address plus head_pic, stored as the image view's tag
			// and loaded by Picasso with the user id as its request tag.
			holder.item_img.setTag("https://app.workplace.example/" + item.getHead_pic());

			if (holder.item_img.getTag().equals(
					"https://app.workplace.example/" + item.getHead_pic())) {
				Picasso.with(OrganizationMermeryActivity.this)
						.load((String) holder.item_img.getTag())
						.tag(item.getUser_id()).into(holder.item_img);
			}
			// A new listener is set on every bind, so the action on a recycled row moves the user
			// it shows now, not the one it was first built for.
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					moveMemery(item.getUser_id());
				}
			});
			return slideView;
		}

	}

	/**
	 * POSTs a move-position request for the given user along with the current user and company
	 * ids, showing a wait dialog that both callbacks close.
	 */
	private void moveMemery(String move_user_id) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.workplace.example/apis/department/move-position";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("move_user_id", move_user_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] datas) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(datas));
					// The response is handed to JsonUtil.toastWrongMsg, and the list then reloads
					// whatever the result's success flag says.
					JsonUtil.toastWrongMsg(OrganizationMermeryActivity.this,
							obj);
					// The list is cleared before reloading and the adapter is told at once, so
					// the rows on screen are emptied until getData sets a new adapter.
					mList.clear();
					adapter.notifyDataSetChanged();
					getData();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] datas, Throwable error) {
				// On failure only the dialog closes; the list keeps its rows and nothing reloads.
				dlg.dismiss();
			}
		});
	}

}
