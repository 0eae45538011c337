/*
 * Shows one out-of-office request and its approval chain. onCreate reads the request and user ids
 * from the launching intent. initView binds the views and starts LoadData, which fetches the
 * record over HTTP behind a progress dialog. On success the response fills the header views, the
 * status string sets colour, icon and whether the edit action stays visible, and the "users" array
 * feeds MyAdapter's approver timeline plus a comma-joined approver line. Tapping edit passes the
 * cached fields to UpdataReqoutApplyNewActivity and closes this screen, so it depends on LoadData
 * having filled them.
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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.UpdataReqoutApplyNewActivity;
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

public class ReqOutDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ly_left_img;
	private TextView tv_title, tv_state, tv_date, tv_out_date, tv_per_append,
			tv_start_time, tv_end_time, tv_reason, tv_right_txt,
			tv_per_approver;
	private mListView mlistview;

	private List<ApplyLeaveDetailBean> mlist = new ArrayList<ApplyLeaveDetailBean>();
	private String id, userid;
	private MyAdapter adapter;
	private ImageView img_state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reqout_detail);
		Intent intent = getIntent();
		// Both ids come only from the intent extras and go straight into the request parameters of
		// LoadData.
		id = intent.getStringExtra("id");
		userid = intent.getStringExtra("userid");
		// initView must run before setListener because setListener uses ly_left_img and
		// tv_right_txt, which are assigned there.
		initView();
		setListener();
	}

	private void initData() {

		// 加载数据
		LoadData();
	}

	private void initView() {

		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.request_out_detail);

		tv_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right_txt.setText(R.string.edit);
		// Edit is shown before the status is known; LoadData hides it again once the request turns
		// out approved or rejected.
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

		mlistview = (mListView) findViewById(R.id.lv_list);
		// The network request starts from here, so this call must stay after every findViewById
		// that the success callback writes to.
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

		// If this is tapped before the response arrives, outDate, startTime, endTime and reasong
		// are still null, and those nulls are what the extras carry.
		case R.id.titlebar_right_Txt:
			Intent intent = new Intent();
			intent.putExtra("item_id", id);
			intent.putExtra("reqout_date", outDate);
			intent.putExtra("start_time", startTime);
			intent.putExtra("end_time", endTime);
			// The extra key "reason" must match what UpdataReqoutApplyNewActivity reads; renaming it on one
			// side alone loses the reason.
			intent.putExtra("reason", reasong);
			
			intent.setClass(ReqOutDetailActivity.this, UpdataReqoutApplyNewActivity.class);
			startActivity(intent);
			// This screen closes once the edit screen opens, so nothing here has to refresh after
			// the edit.
			ActivityUtil.finish(this);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Copies of the loaded response fields. They are kept only so onClick can pass them to the
	 * edit screen.
	 */
	String outDate, startTime, endTime, reasong;
	/**
	 * Holds the last loaded status. If it matches none of the three known values, the state views
	 * keep their layout defaults and edit stays visible.
	 */
	String approval_status = "";
	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://portal.example/apis/work-out/view";
		params.put("id", id);
		params.put("user_id", userid);
		params.put("company_id", SharedPrefUtil.getCompID());
		// The dialog is dismissed in both onSuccess and onFailure, so every completed request
		// closes it.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JSONObject result = obj.getJSONObject("result");
					if (JsonUtil.isSuccess(obj)) {
						tv_date.setText(result.getString("created_at"));
						tv_end_time.setText(result.getString("end_date"));
						tv_start_time.setText(result.getString("begin_date"));
						tv_out_date.setText(result.getString("out_date"));
						tv_reason.setText(result.getString("reason"));
						tv_per_append.setText(result.getString("name"));
						tv_state.setText(result.getString("status"));
						approval_status = result.getString("status");
						
						outDate = result.getString("out_date");
						startTime = result.getString("begin_date");
						endTime = result.getString("end_date");
						reasong = result.getString("reason");
						// The three literals are pending, approved and rejected. Only pending
						// keeps the edit action visible, since each of the other two branches sets
						// it to GONE.
						if ("待审批".equals(approval_status)) {
							tv_state.setTextColor(ReqOutDetailActivity.this
									.getResources().getColor(
											R.color.title_bg));
							tv_state.setText(approval_status);
							img_state.setImageResource(R.drawable.normal_blue);
							tv_right_txt.setVisibility(View.VISIBLE);
						} else if ("已同意".equals(approval_status)) {
							tv_state.setText(approval_status);
							tv_state.setTextColor(ReqOutDetailActivity.this
									.getResources().getColor(
											R.color.tv_color_green));
							img_state.setImageResource(R.drawable.smile_green);
							tv_right_txt.setVisibility(View.GONE);
						} else if ("不同意".equals(approval_status)) {
							tv_state.setText(approval_status);
							tv_state.setTextColor(ReqOutDetailActivity.this
									.getResources().getColor(
											R.color.tv_color_red));
							img_state.setImageResource(R.drawable.smile_red);
							tv_right_txt.setVisibility(View.GONE);
						}
						/**
						 * 审批人信息
						 */
						mlist = JSON.parseArray(result.getString("users"), ApplyLeaveDetailBean.class);
						// The adapter gets the same list object that mlist holds, so
						// MyAdapter.data and mlist stay one list.
						adapter = new MyAdapter(ReqOutDetailActivity.this, mlist);
						mlistview.setAdapter(adapter);
						// Builds the approver line by joining usernames in response order. For
						// example, users A, B and C give "A,B,C". An empty list leaves
						// tv_per_approver untouched.
						if(mlist.size()!=0){
							String approvalStr =mlist.get(0).getUsername();
							if(mlist.size()>1){
								for (int i = 1; i < mlist.size(); i++) {
									approvalStr+=","+mlist.get(i).getUsername();
								}
								
							}
							tv_per_approver.setText(approvalStr);
						}
						
					} else {
						JsonUtil.toastWrongMsg(ReqOutDetailActivity.this, obj);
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
					// The error body is expected to be JSON with a "message" field. A null or
					// non-JSON body ends in the catch block, and no toast is shown.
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
	 * Lists one timeline row per approver, in the order the server returned them.
	 */
	@SuppressLint("ResourceAsColor")
	class MyAdapter extends BaseAdapter {
		List<ApplyLeaveDetailBean> data;
		Context mContext;

		public MyAdapter(Context context, List<ApplyLeaveDetailBean> list) {
			mContext = context;
			data = list;
		}

		/**
		 * Empties the list shared with mlist and notifies through the activity's adapter field,
		 * not through this instance.
		 */
		public void clear(){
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
			// The row position is used as the id because the beans carry no id that is used here.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final ApplyLeaveDetailBean item = (ApplyLeaveDetailBean) this.getItem(position);
			ViewHolder vh = null;
			// A fresh row is inflated only when there is no recycled view. Its child views are
			// cached in a ViewHolder on the tag, so reused rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_overtime_detail, null);

				vh = new ViewHolder();
				vh.v_01 = convertView.findViewById(R.id.item_v_01);
				vh.v_02 = convertView.findViewById(R.id.item_v_02);
				vh.img_state = (ImageView) convertView
						.findViewById(R.id.item_img_state);
				vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
				vh.tv_dec = (TextView) convertView.findViewById(R.id.tv_desc);
				vh.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			if (null !=item) {
				vh.tv_name.setText(item.getUsername());
				vh.tv_time.setText(item.getExecutor_time());
				vh.tv_dec.setText(item.getMessage());
			}
			// Each branch sets the text, colour and dot together. A status that matches none of
			// them leaves whatever the recycled row showed last.
			if ("待审批".equals(item.getStatus())) {
				vh.tv_state.setText(item.getStatus());
				vh.tv_state.setTextColor(Color.GRAY);
				vh.img_state.setImageResource(R.drawable.circle_gary);
			} else if ("已同意".equals(item.getStatus())) {
				vh.tv_state.setText(item.getStatus());
				vh.tv_state.setTextColor(ReqOutDetailActivity.this.getResources()
						.getColor(R.color.tv_color_green));
				vh.img_state.setImageResource(R.drawable.circle_green);
			} else if ("不同意".equals(item.getStatus())) {
				vh.tv_state.setText(item.getStatus());
				vh.tv_state.setTextColor(ReqOutDetailActivity.this.getResources()
						.getColor(R.color.tv_color_red));
				vh.img_state.setImageResource(R.drawable.circle_red);
			}
			// the connector line below the last item is hidden
			if (position == mlist.size()-1) {
				vh.v_02.setVisibility(View.INVISIBLE);
			} else {
				if(mlist.size()-position>=2){
					vh.v_02.setVisibility(View.VISIBLE);
				}else{
					vh.v_02.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}

	}

	/**
	 * Static holder for a row's child views, stored in the row's tag by getView.
	 */
	private static class ViewHolder {
		View v_01, v_02;
		ImageView img_state;
		TextView tv_name, tv_dec, tv_time, tv_state;
	}
}
