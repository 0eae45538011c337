/*
 * Shows the details of one leave request and its approval chain, and offers an Edit action while
 * the request is still pending. onCreate reads the leave id and user id from the launching Intent,
 * then initView binds the views and starts a single GET request. The success callback fills the
 * header fields, sets the status colour and icon, and caches the values the Edit button later
 * passes to UpdataApplyLeaveActivity01. The "users" array from the response becomes the list that
 * MyAdapter renders as a vertical timeline, one row per approver.
 */
package com.talvalor.office.activity.work.attendance;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.UpdataApplyLeaveActivity01;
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

/**
 * The activity is its own click listener; only the title bar's back area and its right-hand Edit
 * text are wired to it.
 */
public class ApplyLeaveDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView tv_date,tv_state,tv_out_date,tv_per_append,tv_start_time,tv_end_time,tv_reason,tv_per_approver,tv_title,tv_right_txt;
	private ImageView img_state;
	private mListView mlistview;
	private RelativeLayout rl_tv_show;
	private LinearLayout ly_left_img;
	/**
	 * Replaced outright by the parsed "users" array on each successful load, and also read by
	 * MyAdapter.getView to find the last row.
	 */
	private List<ApplyLeaveDetailBean> mlist = new ArrayList<ApplyLeaveDetailBean>();
	private MyAdapter adapter;
	private String approval_status="";
	private TextView tv_apply_hours;
	/**
	 * Cached from the response only so the Edit click can forward them; until the load succeeds
	 * they stay null and are sent that way.
	 */
	private String applyleaveType;
	private String startTime;
	private String endTime;
	private String reason;
	private String hours;
	private String leave_config_id;
	
	/**
	 * The extras must be read before initView, because initView calls initData, which sends the
	 * request using id and userid.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_applyleave_detail);
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		userid = intent.getStringExtra("userid");
		initView();
		setListener();
	}

	/**
	 * The leave record id and the user id, filled from the "id" and "userid" extras and sent as
	 * the "leaveid" and "userid" query parameters.
	 */
	String id;
	String userid;
	private void initData(){
		LoadData();
	}

	/**
	 * The Edit text is made visible here, before any data arrives; the load result hides it for
	 * approved or rejected requests.
	 */
	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.ask_leave_request_detail);
		tv_right_txt = (TextView)findViewById(R.id.titlebar_right_Txt);
		tv_right_txt.setText(R.string.edit);
		tv_right_txt.setVisibility(View.VISIBLE);
		ly_left_img = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_img.setVisibility(View.VISIBLE);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_state = (TextView) findViewById(R.id.tv_state);
		img_state = (ImageView) findViewById(R.id.img_02);
		tv_out_date = (TextView) findViewById(R.id.tv_out_date);
		tv_per_append = (TextView) findViewById(R.id.tv_send_pserson);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_reason = (TextView) findViewById(R.id.tv_task_dec);
		tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
		rl_tv_show = (RelativeLayout) findViewById(R.id.rl_gogn);
		tv_apply_hours = (TextView) findViewById(R.id.tv_apply_time);
		mlistview = (mListView) findViewById(R.id.lv_list);
		initData();
	}
	private void setListener() {
		ly_left_img.setOnClickListener(this);
		tv_right_txt.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_left_ll:
				ActivityUtil.finish(this);
				break;
			// Sends the cached request fields under the keys the edit screen reads, opens it, then
			// finishes this screen through ActivityUtil.
			case R.id.titlebar_right_Txt:
				Intent intent = new Intent();
				intent.putExtra("item_id", id);
				intent.putExtra("leavetype_name", applyleaveType);
				intent.putExtra("start_time", startTime);
				intent.putExtra("end_time", endTime);
				intent.putExtra("reason", reason);
				intent.putExtra("time", hours);
				intent.putExtra("leavetype_id", leave_config_id);
				intent.putExtra("img", "");
				intent.setClass(this, UpdataApplyLeaveActivity01.class);
				startActivity(intent);
				ActivityUtil.finish(this);
				break;
		}
	}


	//请假申请详情
	private void LoadData(){
		AsyncHttpClient ahc = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		String url = "https://app.office.example/apis/user-leave/leave-detail";
		// The company id comes from SharedPrefUtil, so the request carries the user id, the
		// company id and the leave id.
		rp.put("userid", userid);
		rp.put("companyid", SharedPrefUtil.getCompID());
		rp.put("leaveid", id);
		// The dialog is shown before the call and dismissed first thing in both callbacks, so it
		// closes even when parsing later throws.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		ahc.get(url, rp, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try{
					JSONObject obj = new JSONObject(new String(responseBody));
					JSONObject result = obj.getJSONObject("result");
					// Fields are read only when JsonUtil judges the envelope successful; otherwise
					// its error message is shown through JsonUtil.toastWrongMsg.
					if(JsonUtil.isSuccess(obj)){
						applyleaveType = result.getString("typename");
						startTime = result.getString("begin_date");
						endTime = result.getString("end_date");
						reason = result.getString("reason");
						hours = result.getString("hours");
						leave_config_id = result.getString("leave_config_id");

						tv_date.setText(result.getString("apply_time"));
						tv_state.setText(result.getString("status"));
						tv_end_time.setText(result.getString("end_date"));
						tv_start_time.setText(result.getString("begin_date"));
						tv_out_date.setText(result.getString("typename"));
						tv_reason.setText(result.getString("reason"));
						tv_apply_hours.setText(result.getString("hours"));
						tv_per_append.setText(result.getString("username"));
						// The status string sets the colour, the icon and whether Edit is shown:
						// blue and Edit visible for pending (待审批), green and Edit hidden for
						// approved (已同意), red and Edit hidden for rejected (不同意). Any other value
						// keeps the plain text and leaves Edit visible.
						approval_status = result.getString("status");
						if("待审批".equals(approval_status)){
							tv_state.setTextColor(getResources().getColor(R.color.title_bg));
							tv_state.setText(approval_status);
							img_state.setImageResource(R.drawable.normal_blue);
							tv_right_txt.setVisibility(View.VISIBLE);
						}else if("已同意".equals(approval_status)){
							tv_state.setText(approval_status);
							tv_state.setTextColor(getResources().getColor(R.color.tv_color_green));
							img_state.setImageResource(R.drawable.smile_green);
							tv_right_txt.setVisibility(View.GONE);
						}else if("不同意".equals(approval_status)){
							tv_state.setText(approval_status);
							tv_state.setTextColor(getResources().getColor(R.color.tv_color_red));
							img_state.setImageResource(R.drawable.smile_red);
							tv_right_txt.setVisibility(View.GONE);
						}
						// A fresh adapter is built over the newly parsed list each time, so the
						// adapter's data and the activity's mlist are the same list.
						mlist = JSON.parseArray(result.getString("users"), ApplyLeaveDetailBean.class);
						adapter = new MyAdapter(ApplyLeaveDetailActivity.this, mlist);
						mlistview.setAdapter(adapter);
						// Approver names are joined with commas in list order; for approvers named
						// A, B and C the field shows "A,B,C". An empty list leaves the field
						// unchanged.
						if (mlist.size() != 0) {
							String approvalStr = mlist.get(0).getUsername();
							if (mlist.size() > 1) {
								for (int i = 1; i < mlist.size(); i++) {
									approvalStr = approvalStr + "," + mlist.get(i).getUsername();
								}
							}
							tv_per_approver.setText(approvalStr);
						}
					}else{
						JsonUtil.toastWrongMsg(ApplyLeaveDetailActivity.this, obj);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The error body is expected to be JSON with a "message" field; if it cannot be
				// parsed, nothing is shown to the user.
				dlg.dismiss();
				try{
					JSONObject obj = new JSONObject(new String(responseBody));
					String msg = obj.getString("message");
					toast(msg);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Renders each approver as one timeline row with name, time, comment and a coloured status
	 * dot.
	 */
	@SuppressLint("ResourceAsColor")
	class MyAdapter extends BaseAdapter {
		List<ApplyLeaveDetailBean> data;
		Context mContext;

		/**
		 * 清空
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		public MyAdapter(Context context, List<ApplyLeaveDetailBean> mlist) {
			this.mContext = context;
			data = mlist;
		}

		@Override
		public int getCount() {
			return data.size();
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
		public View getView(int position, View view, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			final ApplyLeaveDetailBean item = (ApplyLeaveDetailBean) getItem(position);
			final int pos = position;
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.item_overtime_detail, null);
				viewHolder = new ViewHolder();
				viewHolder.v_01 = view.findViewById(R.id.item_v_01);
				viewHolder.v_02 = view.findViewById(R.id.item_v_02);
				viewHolder.img_state = (ImageView) view
						.findViewById(R.id.item_img_state);
				viewHolder.tv_name = (TextView) view.findViewById(R.id.tv_name);
				viewHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
				viewHolder.tv_dec = (TextView) view.findViewById(R.id.tv_desc);
				viewHolder.tv_state = (TextView) view.findViewById(R.id.tv_state);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			if (item != null) {
				viewHolder.tv_name.setText(item.getUsername());
				viewHolder.tv_time.setText(item.getExecutor_time());
				viewHolder.tv_dec.setText(item.getMessage());
			}
			// The badge uses the same three statuses as the header but with circle icons and grey
			// for pending; a status matching none of them leaves the text and icon as they were on
			// the reused row.
			if("待审批".equals(item.getStatus())){
				viewHolder.tv_state.setText(item.getStatus());
				viewHolder.tv_state.setTextColor(Color.GRAY);
				viewHolder.img_state.setImageResource(R.drawable.circle_gary);
			}else if("已同意".equals(item.getStatus())){
				viewHolder.tv_state.setText(item.getStatus());
				viewHolder.tv_state.setTextColor(getResources().getColor(R.color.tv_color_green));
				viewHolder.img_state.setImageResource(R.drawable.circle_green);
			}else if("不同意".equals(item.getStatus())){
				viewHolder.tv_state.setText(item.getStatus());
				viewHolder.tv_state.setTextColor(getResources().getColor(R.color.tv_color_red));
				viewHolder.img_state.setImageResource(R.drawable.circle_red);
			}
			// Only the last row hides its lower connector line; with three approvers, rows 0 and 1
			// show it and row 2 hides it, so the timeline ends at the final approver.
			if (pos == mlist.size() - 1) {// 最后一项隐藏连接线
				viewHolder.v_02.setVisibility(View.INVISIBLE);
			} else if (mlist.size() - pos >= 2) {
				viewHolder.v_02.setVisibility(View.VISIBLE);
			} else {
				viewHolder.v_02.setVisibility(View.INVISIBLE);
			}
			
			return view;
		}

	}

	/**
	 * Holds the views of one inflated row; v_01 is looked up but never changed by getView.
	 */
	private static class ViewHolder {
		View v_01, v_02;
		TextView tv_name, tv_time, tv_dec,tv_state;
		ImageView img_state;
	}
}
