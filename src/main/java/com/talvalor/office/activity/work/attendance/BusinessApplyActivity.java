/*
 * Shows the signed-in user's business-trip applications, fetched from a remote list endpoint and
 * filtered by a status code picked from a popup under the title. The list is rebuilt from page 1
 * on every return to the screen, on pull-to-refresh and on a filter change. Load-more requests the
 * next page and appends it. Activity and adapter share one list: both load paths add parsed rows
 * to it, and the adapter renders it. Tapping a row opens its detail screen, and the right title
 * button opens the create screen.
 */
package com.talvalor.office.activity.work.attendance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateBussinessActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.BusinessApplyBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessApplyActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private LinearLayout ly_left_img, ly_right_img;
	private TextView tv_title;
	private ImageView img_choose;
	private XListView mlistView;
	private MyAdapter adapter;
	/**
	 * Backing list for the adapter, which keeps this same reference, so clearing it on either side
	 * empties both.
	 */
	private List<BusinessApplyBean> mlist = new ArrayList<BusinessApplyBean>();
	/**
	 * Placeholder shown in place of the list when the first-page load returns no rows.
	 */
	private LinearLayout ll_schedule;
	/**
	 * Status filter sent with every request; it starts at 0, and the popup sets it to 0, 1, 2 or 3
	 * depending on the option tapped.
	 */
	String type = "0";
	/**
	 * Page counter for load-more. It goes up before each extra request and goes back to 1 on
	 * pull-to-refresh, a filter change and a return to the screen.
	 */
	int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overtime);
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 on each resume, so an application made on the create screen shows up
		// on return.
		refreshData();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("出差申请");
		img_choose = (ImageView) findViewById(R.id.titlebar_Imgdown);
		img_choose.setVisibility(View.VISIBLE);
		img_choose.setImageResource(R.drawable.down_white);

		ly_left_img = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_img.setVisibility(View.VISIBLE);
		ly_right_img = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		ly_right_img.setVisibility(View.VISIBLE);
		mlistView = (XListView) findViewById(R.id.my_listview);
		ll_schedule = (LinearLayout) findViewById(R.id.ll_schedule);
	}

	/**
	 * Builds a new adapter over mlist and attaches it to the list view; until this first runs,
	 * adapter is null.
	 */
	private void Adapter() {
		adapter = new MyAdapter(this, mlist);
		mlistView.setAdapter(adapter);
	}

	private void setListener() {
		tv_title.setOnClickListener(this);
		ly_left_img.setOnClickListener(this);
		ly_right_img.setOnClickListener(this);
		// Turns on the footer that triggers onLoadMore.
		mlistView.setPullLoadEnable(true);
		mlistView.setXListViewListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_title:
			showPopupWindow(v);
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_ll:
			// No result is read back; the reload in onResume picks up any new entry.
			ActivityUtil.startActivity(this, CreateBussinessActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates the filter popup; each option stores its code in type, reloads from page 1 and
	 * closes the popup.
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_apply_type, null);
		Intent intent = new Intent();
		final PopupWindow popupWindow;
		// The final true makes the popup focusable, so it takes key and touch focus while open.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView tv_all = (TextView) contentView.findViewById(R.id.tv_all);
		TextView tv_wait = (TextView) contentView
				.findViewById(R.id.tv_wait_sign);
		TextView tv_agree = (TextView) contentView.findViewById(R.id.tv_agreed);
		TextView tv_disagree = (TextView) contentView
				.findViewById(R.id.tv_dont_agree);
		tv_wait.setText(R.string.wait_approval);
		tv_agree.setText(R.string.agree);
		tv_disagree.setText(R.string.disagree);
		tv_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = "0";
				refreshData();
				popupWindow.dismiss();
			}
		});
		tv_wait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = "1";
				refreshData();
				popupWindow.dismiss();
			}
		});
		tv_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = "2";
				refreshData();
				popupWindow.dismiss();
			}
		});
		tv_disagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = "3";
				refreshData();
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_bg));
		// Anchors the popup below the title, shifted 15 px left and 15 px down.
		popupWindow.showAsDropDown(view, -15, 15);
	}

	/**
	 * Loads the first page for the current filter and appends its rows to mlist; callers clear the
	 * list and reset page beforehand.
	 */
	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://api.worktrack.example/apis/on-business/bus-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", type);
		// The page is fixed at 1 here and does not read the page field.
		params.put("page", 1);

		final ProgressDialog dlg = ProgressDialog.show(BusinessApplyActivity.this,
				"", "请稍等");

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The dialog is dismissed before parsing, so it closes even when the body is not
				// valid JSON.
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Rows are only read when JsonUtil.isSuccess accepts the response; a missing
					// key throws from getString and ends the loop in the catch, keeping the rows
					// already added.
					if (JsonUtil.isSuccess(obj)) {
						JSONArray result = obj.getJSONArray("result");
						for (int i = 0; i < result.length(); i++) {
							JSONObject itemObj = result.getJSONObject(i);
							BusinessApplyBean paidlist = new BusinessApplyBean();
							paidlist.setOn_bus_id(itemObj
									.getString("on_bus_id"));
							paidlist.setApply_time(itemObj
									.getString("apply_time"));
							paidlist.setBegin_date(itemObj
									.getString("begin_date"));
							paidlist.setEnd_date(itemObj.getString("end_date"));
							paidlist.setStatus(itemObj.getString("status"));
							paidlist.setTypename(itemObj.getString("typename"));
							paidlist.setUser_id(itemObj.getString("user_id"));
							mlist.add(paidlist);
							Adapter();
							adapter.notifyDataSetChanged();
						}
						// The empty-state toggle happens only here, so a load-more that adds
						// nothing leaves the view as it is.
						if (mlist.size() == 0) {
							ll_schedule.setVisibility(View.VISIBLE);
							mlistView.setVisibility(View.GONE);
						} else {
							ll_schedule.setVisibility(View.GONE);
							mlistView.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// Shows the server's message field as a toast; a null or non-JSON body lands in
				// the catch and no toast appears.
				dlg.dismiss();
				try {
					JSONObject objfaile = new JSONObject(new String(
							responseBody));
					String msg = objfaile.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Requests the page in the page field, which onLoadMore has already raised, and appends the
	 * rows to mlist.
	 */
	private void LoadDataMore() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://api.worktrack.example/apis/on-business/bus-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// The filter goes out under the key "type", as in the first-page request.
		params.put("type", type);
		params.put("page", page);
		final ProgressDialog dlg = ProgressDialog.show(BusinessApplyActivity.this,
				"", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JSONArray result = obj.getJSONArray("result");
						for (int i = 0; i < result.length(); i++) {
							JSONObject itemObj = result.getJSONObject(i);
							BusinessApplyBean paidlist = new BusinessApplyBean();
							paidlist.setOn_bus_id(itemObj
									.getString("on_bus_id"));
							paidlist.setApply_time(itemObj
									.getString("apply_time"));
							paidlist.setBegin_date(itemObj
									.getString("begin_date"));
							paidlist.setEnd_date(itemObj.getString("end_date"));
							paidlist.setStatus(itemObj.getString("status"));
							paidlist.setTypename(itemObj.getString("typename"));
							paidlist.setUser_id(itemObj.getString("user_id"));
							mlist.add(paidlist);
							Adapter();
							// For any page after the first, the list scrolls to its last position
							// so the new rows come into view.
							if (1 != page) {
								mlistView.setSelection(mlistView.getCount());
							}
							adapter.update(mlist);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// Rolls the counter back so the next try asks for the same page: from 1, a
				// load-more raises it to 2, a failure returns it to 1, and the next load-more asks
				// for 2 again.
				page--;
				try {
					JSONObject objfaile = new JSONObject(new String(
							responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Caches a row's child views in the row's tag so a recycled row skips findViewById.
	 */
	private class viewHolder {
		TextView tv_reason, tv_start_time, tv_end_time;
		TextView tv_state, tv_date;
		ImageView img_state;
	}

	/**
	 * Renders each application as a row showing type name, begin and end dates, apply time and
	 * status, and opens its detail screen on tap.
	 */
	class MyAdapter extends BaseAdapter {

		Context mContext;
		List<BusinessApplyBean> data;

		public MyAdapter(Context context, List<BusinessApplyBean> mlist) {
			mContext = context;
			data = mlist;
		}

		/**
		 * Clears the shared list, which is also mlist, then refreshes the view.
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		/**
		 * Points the adapter at the given list; with mlist passed in, the reference stays the same
		 * and only the redraw matters.
		 */
		public void update(List<BusinessApplyBean> uplist) {
			data = uplist;
			notifyDataSetChanged();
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
			final BusinessApplyBean item = (BusinessApplyBean) getItem(position);
			viewHolder vh;
			final int pos = position;
			// A new row is inflated only when there is no view to reuse; otherwise its holder
			// comes back from the tag.
			if (convertView == null) {

				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_businessapply, null);
				vh = new viewHolder();
				vh.tv_reason = (TextView) convertView
						.findViewById(R.id.tv_reason);
				vh.tv_start_time = (TextView) convertView
						.findViewById(R.id.tv_start_time);
				vh.tv_end_time = (TextView) convertView
						.findViewById(R.id.tv_end_time);
				vh.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				vh.img_state = (ImageView) convertView.findViewById(R.id.img_02);
				convertView.setTag(vh);
			} else {
				vh = (viewHolder) convertView.getTag();

			}
			if (item != null) {
				vh.tv_reason.setText(item.getTypename());
				vh.tv_start_time.setText(item.getBegin_date());
				vh.tv_end_time.setText(item.getEnd_date());
				vh.tv_date.setText(item.getApply_time());
				vh.tv_state.setText(item.getStatus());
				// The three known status values each get their own icon and label; any other
				// status is shown as its raw text.
				if ("待审批".equals(item.getStatus())) {
					vh.img_state.setImageResource(R.drawable.normal2x);
					vh.tv_state.setText(R.string.wait_pending);
				} else if ("已同意".equals(item.getStatus())) {
					vh.img_state.setImageResource(R.drawable.smile2x);
					vh.tv_state.setText(R.string.has_agreed);
				} else if ("不同意".equals(item.getStatus())) {
					vh.img_state.setImageResource(R.drawable.cry2x);
					vh.tv_state.setText("不同意");
				}

			}
			// The listener reads the row from mlist by position and passes its id and user id to
			// the detail screen as the extras "id" and "userid".
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String id = mlist.get(pos).getOn_bus_id();

					Intent intent = new Intent();
					intent.putExtra("id", id);
					intent.putExtra("userid", mlist.get(pos).getUser_id());
					intent.setClass(mContext, BusinessApplyDetailActivity.class);
					startActivity(intent);

				}
			});
			return convertView;
		}

	}

	/**
	 * Resets to page 1 and empties the list before reloading; the size check avoids touching
	 * adapter before a load has created it.
	 */
	private void refreshData() {
		page = 1;
		if (mlist.size() != 0) {
			mlist.clear();
			adapter.notifyDataSetChanged();
		}
		LoadData();
	}

	/**
	 * Ends both the pull-to-refresh and load-more indicators of the list view.
	 */
	private void onLoad() {
		mlistView.stopRefresh();
		mlistView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// After a 500 ms delay on mHandler, the list is cleared and page 1 reloaded.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {

				mlist.clear();
				page = 1;
				// The adapter only exists once a load has returned items
				if (adapter != null) {
					adapter.clear();
				}
				LoadData();
				// Stops the refresh indicator right after starting the request, not when the
				// response arrives.
				onLoad();
			}
		}, 500);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Raises the page before the request, so the first load-more asks for page 2.
				page++;
				LoadDataMore();
				onLoad();
			}
		}, 500);
	}

}
