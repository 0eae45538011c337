/*
 * Shows the details of one attendance-exception record and lets the user edit it while approval is
 * still pending. onCreate reads the record id and user id from the launching Intent and starts an
 * asynchronous GET with those ids and the stored company id. The response handler fills the header
 * text views and keeps the record's raw fields for the edit action. It also builds the approver
 * timeline list through MyAdapter. The response is handled after onCreate has returned, so the
 * views bound in initView exist by then, even though LoadData is called first.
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
import com.talvalor.office.activity.work.attendance_new.UpdataSignAbortNewActivity01;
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
 * 考勤异常的详情界面
 * 
 */
public class SignObortDetailActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_title,tv_right_txt;
	private LinearLayout ly_left_img;
	private TextView tv_date,tv_state,tv_out_date,tv_per_append,tv_start_time;
	private TextView tv_end_time,tv_reason,tv_per_approver;
	private mListView mlistview;
	private ImageView img_state;
	private MyAdapter adapter;
	/**
	 * Replaced by the list parsed from the response's "approval" array, so MyAdapter and the
	 * divider check in getView both read the list the server returned.
	 */
	private List<ApplyLeaveDetailBean> mlist = new ArrayList<ApplyLeaveDetailBean>();
	/**
	 * Both come from Intent extras and are sent as query parameters; a missing extra makes them
	 * null, not the empty default.
	 */
	String id = "",userid = "";
	/**
	 * Stay null until a successful response assigns them, and are forwarded as extras when the
	 * edit screen is opened.
	 */
	String abortDate,errorType,reason,error_cause,str_error_cause;
	String approve_status = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signabort_detail);
		// Must be read before LoadData, which sends these values in the request.
		id = getIntent().getStringExtra("id");
		userid = getIntent().getStringExtra("userid");
		LoadData();
		initView();
		setListener();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("考勤异常详情");
		tv_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		// Visible by default; the response handler hides it once the status is agreed or
		// disagreed.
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
		mlistview = (mListView) findViewById(R.id.lv_list);
	}
	
	private void setListener(){
		ly_left_img.setOnClickListener(this);
		tv_right_txt.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(SignObortDetailActivity.this);
			break;
		case R.id.titlebar_right_Txt:
			// Forwards the loaded record under the edit screen's extra keys, passing both the
			// cause id (error_cause) and its display text (str_error_cause); if tapped before the
			// response arrives, these values are still null.
			Intent editintent = new Intent();
			editintent.putExtra("item_id", id);
			editintent.putExtra("error_time", abortDate);
			editintent.putExtra("errType", errorType);
			editintent.putExtra("err_reason", str_error_cause);
			editintent.putExtra("reason", reason);
			editintent.putExtra("err_reason_id", error_cause);
			editintent.setClass(SignObortDetailActivity.this, UpdataSignAbortNewActivity01.class);
			startActivity(editintent);
			// Closes this screen once the edit screen is launched, so this screen is gone from the
			// back stack.
			ActivityUtil.finish(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Sends a GET with userid, companyid and id and shows a blocking progress dialog until either
	 * callback dismisses it.
	 */
	private void LoadData(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://backend.example/apis/attendance-error/view";
		params.put("userid", userid);
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("id", id);
		final ProgressDialog dlg = ProgressDialog.show(SignObortDetailActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Read before the success check, so a reply without a "result" object throws,
					// and the exception is only printed by the catch below.
					JSONObject result = obj.getJSONObject("result");
					if(JsonUtil.isSuccess(obj)){
						tv_date.setText(result.getString("apply_date"));
						tv_state.setText(result.getString("str_status"));
						approve_status = result.getString("str_status");
						tv_end_time.setText(result.getString("str_error_cause"));
						tv_start_time.setText(result.getString("error_type"));
						tv_out_date.setText(result.getString("error_date"));
						tv_reason.setText(result.getString("reason"));
						tv_per_append.setText(result.getString("apply_user_name"));
						// Only the pending status keeps the edit button visible; agreed and
						// disagreed hide it. Any other status string leaves the colour, icon and
						// button as initView left them.
						if ("待审批".equals(approve_status)){
							tv_state.setTextColor(getResources().getColor(R.color.title_bg));
							img_state.setImageResource(R.drawable.normal_blue);
							tv_right_txt.setVisibility(View.VISIBLE);
						}else if("已同意".equals(approve_status)){
							img_state.setImageResource(R.drawable.smile_green);
							tv_state.setTextColor(getResources().getColor(R.color.tv_color_green));
							tv_right_txt.setVisibility(View.GONE);
						}else if("不同意".equals(approve_status)){
							img_state.setImageResource(R.drawable.smile_red);
							tv_state.setTextColor(getResources().getColor(R.color.tv_color_red));
							tv_right_txt.setVisibility(View.GONE);
						}
						
						// These raw values are kept for the edit Intent; error_cause is the id
						// behind the str_error_cause text shown above.
						abortDate = result.getString("error_date");
						errorType = result.getString("error_type");
						str_error_cause = result.getString("str_error_cause");
						reason = result.getString("reason");
						error_cause = result.getString("error_cause");
						
						// A new adapter is attached on every successful load rather than updating
						// an existing one.
						mlist = JSON.parseArray(result.getString("approval"), ApplyLeaveDetailBean.class);
						adapter = new MyAdapter(SignObortDetailActivity.this, mlist);
						mlistview.setAdapter(adapter);
						// Joins approver names with commas, e.g. names A, B, C give "A,B,C"; an
						// empty list leaves the approver text unchanged.
						if (mlist.size() != 0){
							String per_approver = mlist.get(0).getUsername();
							if (mlist.size() > 1){
								for (int i = 1; i < mlist.size(); i++){
									per_approver += ","+mlist.get(i).getUsername();
								}
							}
							tv_per_approver.setText(per_approver);
						}
					}else{
						JsonUtil.toastWrongMsg(SignObortDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// Shows the server's "message" field; a body that is not JSON with that field
					// is only logged, and no toast appears.
					String msg = new JSONObject(new String(responseBody)).getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void setAdapter(){
		adapter = new MyAdapter(SignObortDetailActivity.this, mlist);
		mlistview.setAdapter(adapter);
	}
	//*********审批人列表适配器************
	
	@SuppressLint("ResourceAsColor")
	class MyAdapter extends BaseAdapter{
			/**
			 * Holds the same list object passed in, so clearing it here also empties the
			 * activity's mlist.
			 */
			Context mContext ;
			List<ApplyLeaveDetailBean> data ;
			public MyAdapter(Context context,List<ApplyLeaveDetailBean> list){
				mContext = context;
				data = list ;
			}
			public  void clear(){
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
			public View getView(final int position, View convertView, ViewGroup parent) {
				ApplyLeaveDetailBean item = (ApplyLeaveDetailBean) getItem(position);
				final int pos =position;
				ViewHolder vh = null;
				if(null == convertView){
					convertView = LayoutInflater.from(mContext).inflate(R.layout.item_overtime_detail, null);
					vh = new ViewHolder();
					vh.v_01 = (View)convertView.findViewById(R.id.item_v_01);
					vh.v_02 = (View)convertView.findViewById(R.id.item_v_02);
					vh.img_state = (ImageView)convertView.findViewById(R.id.item_img_state);
					vh.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
					vh.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
					vh.tv_dec = (TextView)convertView.findViewById(R.id.tv_desc);
					vh.tv_state = (TextView)convertView.findViewById(R.id.tv_state);
					convertView.setTag(vh);
				}else{
					vh = (ViewHolder)convertView.getTag();
				}
				// Text fields are only set for a non-null item.
				if (item != null){
					vh.tv_name.setText(item.getUsername());
					vh.tv_time.setText(item.getExecutor_time());
					vh.tv_dec.setText(item.getMessage());
				}
				
				// Status text, colour and circle icon are set only for the three known statuses;
				// with another value, a recycled row keeps the previous row's state.
				if ("待审批".equals(item.getStatus())){
					vh.tv_state.setText(item.getStatus());
					vh.tv_state.setTextColor(Color.GRAY);
					vh.img_state.setImageResource(R.drawable.circle_gary);
				}else if("已同意".equals(item.getStatus())){
					vh.tv_state.setText(item.getStatus());
					vh.tv_state.setTextColor(getResources().getColor(R.color.tv_color_green));
					vh.img_state.setImageResource(R.drawable.circle_green);
				}else if("不同意".equals(item.getStatus())){
					vh.tv_state.setText(item.getStatus());
					vh.tv_state.setTextColor(getResources().getColor(R.color.tv_color_red));
					vh.img_state.setImageResource(R.drawable.circle_red);
				}
				
				//判断是否为最后一个，是的话，设置item下部的长条灰色背景不显示
				if(pos == mlist.size()-1){
					vh.v_02.setVisibility(View.INVISIBLE);
				}else{
					// Hides the connector below the last row only: with 3 approvers, positions 0
					// and 1 give ds 3 and 2 and stay visible, and position 2 is the last row and
					// is hidden.
					int ds = mlist.size() - pos;
					if(ds >= 2){
						vh.v_02.setVisibility(View.VISIBLE);
					}else{
						vh.v_02.setVisibility(View.INVISIBLE);
					}
				}
				return convertView;
				
			}
		}
	
	/**
	 * Caches a row's views in the convertView tag; v_01 is looked up but not changed in getView.
	 */
	private static class ViewHolder{
		View v_01,v_02;
		ImageView img_state;
		TextView tv_name,tv_state,tv_time,tv_dec;
	}
}
