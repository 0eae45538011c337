/*
 * Shows the detail of one overtime request and lets the user move on to editing it. onCreate reads
 * the request id and user id from the launching intent, starts a POST through loadData, and then
 * binds the views and click listeners. The response handler fills the text fields, styles the
 * status, stores the values the edit button forwards, and replaces the approver list. MyAdapter
 * renders one approver per row from that list, and ViewHolder caches row views between recycles.
 * Tapping edit hands the stored fields to UpdataOverTimeActivity and closes this screen.
 */
package com.talvalor.office.activity.work.attendance;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.UpdataOverTimeActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApplyLeaveDetailBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class OverTimeDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView tv_title, tv_right_txt, tv_date,tv_state, tv_hoursType, tv_hours, tv_per_append, tv_start_time, tv_end_time, tv_reason, tv_per_approver;
	private LinearLayout ly_left_img;
	private MyAdapter adapter;
	private mListView mlistview;
	/**
	 * Holds the approvers. loadData swaps in a freshly parsed list, and MyAdapter's divider logic
	 * reads this field, so it must stay the same list the current adapter shows.
	 */
	private List<ApplyLeaveDetailBean> mlist = new ArrayList<ApplyLeaveDetailBean>();
	Context mContext;
	/**
	 * Apart from id and userid, which come from the intent, these stay null until a successful
	 * load fills them; the edit button sends them on as they are.
	 */
	String id = "", startTime, endTime, reason, overTimeType, hours, userid = "";  //id 加班申请id，编辑时传给 UpdataOverTimeActivity
	private ImageView img_state;
	/**
	 * Status text from the server. It picks the colour, the icon and whether the edit button
	 * shows; a value matching none of the three known strings leaves the defaults and keeps the
	 * edit button shown.
	 */
	private String approval_status = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overtime_detail);
		id = getIntent().getStringExtra("id");
		userid = getIntent().getStringExtra("userid");
		mContext = this;
		// The request runs asynchronously and its callbacks arrive on the main thread after
		// onCreate returns, so initView has already bound the views the handler writes to.
		loadData();
		initView();
		setListener();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.request_overtime_detail);
		tv_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right_txt.setText(R.string.edit);
		// Edit starts visible and is hidden only when the loaded status is one of the two final
		// ones.
		tv_right_txt.setVisibility(View.VISIBLE);
		ly_left_img = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_img.setVisibility(View.VISIBLE);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_state = (TextView) findViewById(R.id.tv_state);
		img_state = (ImageView) findViewById(R.id.img_02);
		tv_hoursType = (TextView) findViewById(R.id.hours_type);
		tv_hoursType.setText("加班小时数");
		tv_hours = (TextView) findViewById(R.id.tv_overtime_hours);
		tv_per_append = (TextView) findViewById(R.id.tv_send_pserson);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_reason = (TextView) findViewById(R.id.tv_task_dec);
		tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
		mlistview = (mListView) findViewById(R.id.lv_list);
		adapter = new MyAdapter(this, mlist);
		mlistview.setAdapter(adapter);
	}

	private void setListener() {
		ly_left_img.setOnClickListener(this);
		tv_right_txt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		// The extras come from the last successful load; if it has not finished yet, the strings
		// are sent as null.
		case R.id.titlebar_right_Txt:
			intent = new Intent();
			intent.putExtra("item_id", id);
			intent.putExtra("reason", reason);
			intent.putExtra("start_time", startTime);
			intent.putExtra("end_time", endTime);
			intent.putExtra("overtime_type", overTimeType);
			intent.putExtra("time", hours);
			intent.setClass(mContext, UpdataOverTimeActivity.class);
			startActivity(intent);
			// Closing here means backing out of the edit screen does not return to this copy of
			// the request.
			finish();
			break;
		default:
			break;
		}
	}
	
	private void loadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workdesk.example/apis/overtime/examine-detail";
		// userid and examineid come from the intent; companyid comes from shared preferences.
		params.put("userid", userid);
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("examineid", id);
		// Both callbacks dismiss the dialog first, so it closes whether the request succeeds or
		// fails.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				// Any exception while reading fields, such as a missing key, lands in the catch
				// below and leaves the views as they were.
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JSONObject result = obj.getJSONObject("result");
					if (JsonUtil.isSuccess(obj)) {
						approval_status = result.getString("status");
						Log.e("aaaaaaaaaaaaaaa", "777777777777777+======" + approval_status);
						tv_date.setText(result.getString("apply_time"));
						tv_per_append.setText(result.getString("username"));
						tv_reason.setText(result.getString("reason"));
						tv_start_time.setText(result.getString("begin_date"));
						tv_end_time.setText(result.getString("end_date"));
						tv_hours.setText(result.getString("overtime_hour"));
						reason = result.getString("reason"); // 原因
						startTime = result.getString("begin_date");
						endTime = result.getString("end_date");
						overTimeType = result.getString("overtime_type");
						hours = result.getString("overtime_hour");

						tv_state.setText(approval_status);
						// Only the first status keeps the edit button; the other two mark a
						// decided request and hide it.
						if ("待审批".equals(approval_status)) {
							tv_state.setTextColor(getResources().getColor(R.color.title_bg));
							tv_state.setText(approval_status);
							img_state.setImageResource(R.drawable.normal_blue);
							tv_right_txt.setVisibility(View.VISIBLE);
						} else if ("已同意".equals(approval_status)) {
							tv_state.setText(approval_status);
							img_state.setImageResource(R.drawable.smile_green);
							tv_state.setTextColor(getResources().getColor(R.color.tv_color_green));
							tv_right_txt.setVisibility(View.GONE);
						} else if ("不同意".equals(approval_status)) {
							tv_state.setText(approval_status);
							img_state.setImageResource(R.drawable.smile_red);
							tv_state.setTextColor(getResources().getColor(R.color.tv_color_red));
							tv_right_txt.setVisibility(View.GONE);
						}
						// The "users" field is parsed into a fresh list with a new adapter,
						// because the old adapter still references the previous list.
						mlist = JSON.parseArray(result.getString("users"),
								ApplyLeaveDetailBean.class);
						adapter = new MyAdapter(OverTimeDetailActivity.this, mlist);
						mlistview.setAdapter(adapter);
						// Joins approver names with commas, so users A, B and C give "A,B,C"; an
						// empty list leaves the approver text untouched.
						if (mlist.size() != 0) {
							String approvalStr = mlist.get(0).getUsername();
							if (mlist.size() > 1) {
								for (int i = 1; i < mlist.size(); i++) {
									approvalStr = approvalStr + "," + mlist.get(i).getUsername();
								}
							}
							tv_per_approver.setText(approvalStr);
						}
					} else {
						JsonUtil.toastWrongMsg(OverTimeDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// The error body is expected to be JSON with a message field; a null or
					// non-JSON body throws inside the try, and no toast appears.
					JSONObject obj = new JSONObject(new String(responseBody));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Binds one approver per row from data, the list given at construction.
	 */
	@SuppressLint("ResourceAsColor")
	class MyAdapter extends BaseAdapter {
		Context mContext;
		List<ApplyLeaveDetailBean> data;

		public MyAdapter(Context context, List<ApplyLeaveDetailBean> mlist) {
			this.mContext = context;
			this.data = mlist;
		}
		
		/**
		 * Empties the held list and notifies whatever adapter the activity's field currently
		 * points to.
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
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
			ApplyLeaveDetailBean item = (ApplyLeaveDetailBean) getItem(position);
			int pos = position;
			ViewHolder vh;
			// A new row is inflated once and its child views are cached in a ViewHolder tag;
			// recycled rows reuse that tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_overtime_detail, null);
				vh = new ViewHolder();
				vh.v_01 = convertView.findViewById(R.id.item_v_01);
				vh.v_02 = convertView.findViewById(R.id.item_v_02);
				vh.img_state = (ImageView) convertView.findViewById(R.id.item_img_state);
				vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				vh.tv_dec = (TextView) convertView.findViewById(R.id.tv_desc);
				vh.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				convertView.setTag(vh);
			} else
				vh = (ViewHolder) convertView.getTag();
			if (item != null) {
				vh.tv_name.setText(item.getUsername());
				vh.tv_time.setText(item.getExecutor_time());
				vh.tv_dec.setText(item.getMessage());
			}
			// Uses the same three status strings as the header, here mapped to grey, green and red
			// markers; any other status leaves whatever a recycled row showed before.
			if ("待审批".equals(item.getStatus())) {
				vh.tv_state.setText(item.getStatus());
				vh.tv_state.setTextColor(getResources().getColor(R.color.tv_color_03));
				vh.img_state.setImageResource(R.drawable.circle_gary);
			} else if ("已同意".equals(item.getStatus())) {
				vh.tv_state.setText(item.getStatus());
				vh.tv_state.setTextColor(getResources().getColor(R.color.tv_color_green));
				vh.img_state.setImageResource(R.drawable.circle_green);
			} else if ("不同意".equals(item.getStatus())) {
				vh.tv_state.setText(item.getStatus());
				vh.tv_state.setTextColor(getResources().getColor(R.color.red));
				vh.img_state.setImageResource(R.drawable.circle_red);
			}
			// v_02 is hidden only on the last row. With three approvers, positions 0 and 1 show it
			// (3-0 and 3-1 are at least 2) and position 2 hides it. This reads the outer mlist,
			// which matches data after a load.
			if (pos == mlist.size() - 1) {
				vh.v_02.setVisibility(View.INVISIBLE);
			} else {
				if ((mlist.size() - pos) >= 2) {
					vh.v_02.setVisibility(View.VISIBLE);
				} else {
					vh.v_02.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}

	}

	/**
	 * Static, so it keeps no reference to the activity. It holds the row views found once, so
	 * getView skips findViewById on recycled rows.
	 */
	private static class ViewHolder {
		ImageView img_state;
		View v_01, v_02;
		TextView tv_name, tv_time, tv_dec, tv_state;
	}
	
	
	
}
