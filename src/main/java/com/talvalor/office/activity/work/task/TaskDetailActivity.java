/*
 * Shows one task's detail fetched from the server and lets the user delete it, mark it finished or
 * open its participant list. onCreate reads the id, flag and userid extras, and initView sets up
 * the views according to flag before calling getTaskDetail. That reply fills the header views and
 * replaces mlist with the progress entries that MyAdapter draws. Each of the three network methods
 * shows a blocking progress dialog and dismisses it first in both callbacks, so the dialog closes
 * even when parsing then fails. Deleting sends a package-local "finish" broadcast before closing,
 * while finishing closes without one.
 */
package com.talvalor.office.activity.work.task;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.TaskDetailBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

@SuppressLint({ "ShowToast", "ResourceAsColor" })
public class TaskDetailActivity extends BaseActivity implements View.OnClickListener{

	// Task id from the "id" extra. It is sent as taskid or task_id and passed on as the
	// participant screen's taskID.
	String id = "";
	// Mode from the "flag" extra. It chooses which title-bar controls initView shows, is sent as
	// the detail request's type, and is echoed in the delete broadcast.
	String flag = "";
	private LinearLayout ly_left_back ;
	private mListView mlistview ;
	private TextView tv_task_state , tv_send_person , tv_doing_man ,
	tv_end_time , tv_task_dec , tv_task_flag , tv_title , tv_right_txt;
	private LinearLayout mLl_noData ;
	private ScrollView mScv ;
	private MyAdapter adapter ;
	// Optional "userid" extra. When it is empty or null, the detail request falls back to the
	// stored user id.
	private String userId = "";
	// Copies of the users, end_time and content values from the last successful detail reply.
	private String do_man , endTime , content ; 
	// The user_ids string from the last successful detail reply.
	private String IDs = "";
	// Progress entries. Each detail reply replaces this list object as a whole, so setAdapter
	// builds a new adapter around it.
	private List<TaskDetailBean> mlist = new ArrayList<TaskDetailBean>();
	private LinearLayout ll_doing_man;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_task_detail);

		// The extras are read before initView because initView branches on flag and its
		// getTaskDetail call sends id, flag and userId.
		id = getIntent().getStringExtra("id");
		flag = getIntent().getStringExtra("flag");
		userId = getIntent().getStringExtra("userid");
		initView();
		setListener();
	}

	private void initView() {
		tv_title = (TextView)findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.task_detail);
		tv_task_state = (TextView)findViewById(R.id.tv_task_state);
		tv_send_person = (TextView)findViewById(R.id.tv_send_pserson);
		tv_doing_man = (TextView)findViewById(R.id.tv_doing_man);
		tv_end_time = (TextView)findViewById(R.id.tv_end_time);
		tv_task_dec = (TextView)findViewById(R.id.tv_task_dec);
		tv_task_flag = (TextView)findViewById(R.id.tv_task_flag);
		mScv = (ScrollView)findViewById(R.id.scv);
		ly_left_back = (LinearLayout)findViewById(R.id.titlebar_left_ll);
		mLl_noData  = (LinearLayout)findViewById(R.id.ll_noData);
		ly_left_back.setVisibility(View.VISIBLE);
		tv_right_txt = (TextView)findViewById(R.id.titlebar_right_Txt);
		ll_doing_man = (LinearLayout)findViewById(R.id.ll_doing_man);
		// flag "1" shows the delete label on the right title text and hides the finish button. "2"
		// shows the finish button and leaves the right text as the layout defines it. Any other
		// value, including null, hides the right text and shows the finish button. The detail
		// reply may later override the finish button's visibility.
		if ("1".equals(flag)) {
			tv_right_txt.setVisibility(View.VISIBLE);
			tv_right_txt.setText("删除");
			tv_task_flag.setVisibility(View.GONE);
		} else if("2".equals(flag)){
			tv_task_flag.setVisibility(View.VISIBLE);
		}else {
			tv_right_txt.setVisibility(View.GONE);
			tv_task_flag.setVisibility(View.VISIBLE);
		}

		mlistview = (mListView)findViewById(R.id.lv_list);
		mlistview.setFocusable(false);
		// Loading starts here, so every view the response handler touches must already be looked
		// up above.
		getTaskDetail();
	}
	private void setListener() {
		ly_left_back.setOnClickListener(this);
		tv_task_flag.setOnClickListener(this);
		tv_right_txt.setOnClickListener(this);
		ll_doing_man.setOnClickListener(this);
	}
	// Rebuilds the adapter around the current mlist. It is called after each detail reply because
	// that reply assigns a new list object.
	public void setAdapter() {
		adapter = new MyAdapter(this,mlist);
		mlistview.setAdapter(adapter);

	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Clicks are routed by view id. The Intent is only used by the participant branch, which
		// passes id as taskID.
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_Txt:
			deleteData();
			break;
		case R.id.tv_task_flag:
			getFinishTask();
			break;
		case R.id.ll_doing_man:
			intent.putExtra("taskID", id);
			intent.setClass(this, TaskDoingPersonActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 删除一般工作
	 */
	private void deleteData() {
		// Removes the task using the stored user and company ids; a successful reply closes this
		// screen.
		AsyncHttpClient client = new AsyncHttpClient() ;
		RequestParams params  = new RequestParams();
		String url = "http://app.taskhub.example/apis/user-task/task-delete";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("taskid",this.id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {

					JSONObject obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)){

						Intent intent = new Intent();
						// The broadcast carries the mode flag under "flag" with action "finish".
						// setPackage limits delivery to receivers in this app's package, and the
						// broadcast is sent before the screen finishes.
						intent.putExtra("flag", flag);
						intent.setAction("finish");
						intent.setPackage(getPackageName());
						sendBroadcast(intent);
						ActivityUtil.finish(TaskDetailActivity.this);
					}else{
						// A well-formed but unsuccessful reply shows the server's message through
						// JsonUtil and keeps the screen open.
						JsonUtil.toastWrongMsg(TaskDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// Error bodies are read as JSON with a "message" key. A missing body or any
					// other format throws and is only printed, so no toast appears.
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
	 * 获取任务详情
	 */
	private void getTaskDetail() {
		AsyncHttpClient client = new AsyncHttpClient() ;
		RequestParams params  = new RequestParams();
		String url = "http://app.taskhub.example/apis/user-task/task-detail";
		// A null or empty userId falls back to the stored id. For example, opening the screen
		// without a "userid" extra sends the logged-in id. task_user below is always the stored id
		// either way.
		if ("".equals(userId) || userId == null) {
			params.put("userid", SharedPrefUtil.getUserID());
		} else {
			params.put("userid", userId);
		}
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("type", flag);
		params.put("task_user", SharedPrefUtil.getUserID());
		params.put("task_id", id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)){
						JSONObject result_ = obj.getJSONObject("result");
						// status "0" shows the unfinished text in gray and "1" shows the finished
						// text in green; any other value leaves the label unchanged.
						if ("0".equals(result_.getString("status"))){
							tv_task_state.setText("未完成");
							tv_task_state.setTextColor(Color.GRAY);
						} else if ("1".equals(result_.getString("status"))) {
							tv_task_state.setText("已完成");
							tv_task_state.setTextColor(getResources().getColor(R.color.tv_color_green));
						}
						// btn_status "1" makes the finish button unclickable and greys its text.
						// No branch here makes it clickable again.
						if ("1".equals(result_.getString("btn_status"))) {
							tv_task_flag.setClickable(false);
							tv_task_flag.setTextColor(getResources().getColor(R.color.tv_color_03));
						} 

						// get returns the raw value, so these branches match only when the reply
						// sends flag as the string "0" or "1". A numeric 0 does not equal "0" and
						// keeps the visibility set by initView.
						if ("0".equals(result_.get("flag"))) {
							tv_task_flag.setVisibility(View.GONE);
						} else if("1".equals(result_.get("flag"))){
							tv_task_flag.setVisibility(View.VISIBLE);
						}
						// getString throws if a key is absent. The catch below then leaves the
						// views filled so far as they are and never reaches setAdapter.
						tv_doing_man.setText(result_.getString("users"));
						tv_send_person.setText(result_.getString("username"));
						tv_end_time.setText(result_.getString("end_time"));
						ChangeHtmlToText(result_.getString("content"));
						do_man = result_.getString("users");
						endTime = result_.getString("end_time");
						content = result_.getString("content");
						IDs = result_.getString("user_ids");
						// fastjson maps each element of the list string to a TaskDetailBean. The
						// new list replaces mlist before setAdapter wraps it.
						mlist = JSON.parseArray(result_.getString("list"),TaskDetailBean.class);

						setAdapter();
						mLl_noData.setVisibility(View.GONE);
						mScv.setVisibility(View.VISIBLE);
					} else {

						// An unsuccessful reply shows the no-data panel instead of the detail and
						// also hides the finish button.
						mScv.setVisibility(View.GONE);
						tv_task_flag.setVisibility(View.GONE);
						mLl_noData.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					String msg = obj.getString("message");
					Toast.makeText(TaskDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// Renders the HTML content from the reply as styled text in the description view.
	private void ChangeHtmlToText(String text) {

		CharSequence charSequence = Html.fromHtml(text);
		tv_task_dec.setText(charSequence);
	}

	// Row view holder, stored as the row's tag so that getView looks the views up only when it
	// inflates a new row.
	private  class vh_schedule{
		public View v_01 , v_02;
		public TextView tv_task_dec , tv_time;
		public ImageView img_state;
	}

	public class MyAdapter extends BaseAdapter{
		Context mContext;
		List<TaskDetailBean> data;
		MyAdapter(Context c,List<TaskDetailBean> data){
			this.mContext = c;
			this.data = data;
		}
		public void clear(){
			this.data.clear();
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
			final TaskDetailBean item = (TaskDetailBean)getItem(position);
			vh_schedule vh;
			if( convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_detail,null);
				vh = new vh_schedule();
				vh.v_01 = (View)convertView.findViewById(R.id.item_v_01);
				vh.v_02 = (View)convertView.findViewById(R.id.item_v_02);
				vh.tv_task_dec = (TextView)convertView.findViewById(R.id.item_tv_dec);
				vh.tv_time = (TextView)convertView.findViewById(R.id.item_tv_time);
				vh.img_state = (ImageView)convertView.findViewById(R.id.item_img_state);
				convertView.setTag(vh);
			}else{
				vh = (vh_schedule)convertView.getTag();
			}
			vh.tv_task_dec.setText(item.getTitle());
			vh.tv_time.setText(item.getTime());
			// status "2" shows the gray circle and "1" the green one.
			if ("2".equals(item.getStatus())) {
				vh.img_state.setImageResource(R.drawable.circle_gary);
			} else if("1".equals(item.getStatus())){
				vh.img_state.setImageResource(R.drawable.circle_green);
			}

			// mlist and data are the same list after setAdapter, so a single entry hides both v_01
			// and v_02. Otherwise row 0 hides v_01 and the last row hides v_02. For example, with
			// three entries row 0 hides v_01 and row 2 hides v_02.
			if (mlist.size() == 1) {
				vh.v_01 .setVisibility(View.INVISIBLE);
				vh.v_02 .setVisibility(View.INVISIBLE);
			}else if(position == 0){
				vh.v_01 .setVisibility(View.INVISIBLE);
				vh.v_02 .setVisibility(View.VISIBLE);
			} else if(position == data.size()-1){
				vh.v_01 .setVisibility(View.VISIBLE);
				vh.v_02 .setVisibility(View.INVISIBLE);
			}

			return convertView;
		}
	}
	/**
	 * 完成一般工作
	 */
	private void getFinishTask() {

		// Marks the task finished for the stored user and company. A successful reply closes the
		// screen without sending the finish broadcast, and an unsuccessful one leaves it open with
		// no message.
		AsyncHttpClient client = new AsyncHttpClient() ;
		RequestParams params  = new RequestParams();
		String url = "http://app.taskhub.example/apis/user-task/task-finish";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("task_id", id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)){
						ActivityUtil.finish(TaskDetailActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					String msg = obj.getString("message");
					Toast.makeText(TaskDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
