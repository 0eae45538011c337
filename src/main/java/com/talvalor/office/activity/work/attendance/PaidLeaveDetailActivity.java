/*
 * Loads one time-off request from the server by the id the launching intent carries, then fills
 * the detail labels, a status badge and a list of approvers. onCreate reads the id, binds the
 * views, starts the request and only then wires the two title-bar clicks. The response handler
 * both fills the views and stores begin date, end date, hours and reason in fields that the edit
 * click later forwards to UpdataPaidLeaveNewActivity. The returned status picks the badge colour
 * and icon and decides whether the edit text stays visible. MyAdapter draws one row per approver
 * from the parsed list.
 */
package com.talvalor.office.activity.work.attendance;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.UpdataPaidLeaveNewActivity;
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
 * Shows one time-off request loaded by its "id" extra, with its approvers in a list, and opens
 * UpdataPaidLeaveNewActivity from the title bar's right text.
 */
public class PaidLeaveDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout ly_list;
	Context mContext;
	private TextView tv_title, tv_right_txt, tv_date, tv_hoursType, tv_hours,
			tv_state, tv_per_append, tv_start_time, tv_end_time, tv_reason,
			tv_per_approver;
	private ImageView img_state;
	private LinearLayout ly_left_img;
	/**
	 * Filled only by the success handler; until the response arrives they are null, and the edit
	 * click forwards whatever they hold at that moment.
	 */
	private String approval_per, approval_status, start_time, end_time,
			time, reason;
	/**
	 * Replaced wholesale by the parsed "users" array on each successful load; the adapter's
	 * row-line logic reads this field.
	 */
	private List<ApplyLeaveDetailBean> mlist = new ArrayList<ApplyLeaveDetailBean>();
	private mListView mlistview;
	private MyAdapter adapter;
	/**
	 * Overwritten in onCreate by the "id" extra, so it becomes null if the extra is absent.
	 */
	private String id = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overtime_detail);
		mContext = this;
		// Sent as the "id" query parameter and forwarded as "item_id" when editing.
		id = getIntent().getStringExtra("id");
		
		// Views must be bound before the request is started, because the response callback writes
		// straight into these fields.
		initView();
		initData();
		setListener();
	}

	private void initData() {
		LoadData();

	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("调休申请详情");
		tv_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right_txt.setText(R.string.edit);
		// Shown at first; the response hides it again for approved or rejected requests.
		tv_right_txt.setVisibility(View.VISIBLE);
		ly_left_img = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_img.setVisibility(View.VISIBLE);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_hoursType = (TextView) findViewById(R.id.hours_type);
		tv_hoursType.setText("调休小时数");
		tv_hours = (TextView) findViewById(R.id.tv_overtime_hours);
		tv_state = (TextView) findViewById(R.id.tv_state);
		img_state = (ImageView) findViewById(R.id.img_02);
		tv_per_append = (TextView) findViewById(R.id.tv_send_pserson);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_reason = (TextView) findViewById(R.id.tv_task_dec);
		tv_per_approver = (TextView) findViewById(R.id.tv_per_approver);
		mlistview = (mListView) findViewById(R.id.lv_list);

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
		// Hands the cached request values to the editor and finishes this screen, so backing out
		// of the editor skips this detail view.
		case R.id.titlebar_right_Txt:
			Intent intent=new Intent();
			intent.putExtra("item_id", id);
			intent.putExtra("begin_date", start_time);
			intent.putExtra("end_date", end_time);
			intent.putExtra("time", time);
			intent.putExtra("reason", reason);
			intent.setClass(this, UpdataPaidLeaveNewActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Issues a GET with the request id and the company id from shared preferences, behind a
	 * progress dialog.
	 */
	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient(); // 网络请求数据
		RequestParams params = new RequestParams(); // 初始化参数对象
		String url = "http://app.example/apis/days-off/detail-reset";// 定义访问的url
		params.put("id", id);
		params.put("company_id", SharedPrefUtil.getCompID());
		// Both callbacks dismiss this dialog as their first step, so it closes whether the request
		// succeeds or fails.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				dlg.dismiss();
				try {
					// JsonUtil.isSuccess decides between filling the views and toasting the
					// server's error. A missing key makes getString throw, so views set before
					// that key stay filled and the rest keep their old text.
					JSONObject obj=new JSONObject(new String(bytes));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result=obj.getJSONObject("result");
						tv_date.setText(result.getString("apply_time"));
						tv_per_append.setText(result.getString("apply_name"));
						tv_reason.setText(result.getString("reason"));
						tv_start_time.setText(result.getString("begin_date"));
						tv_end_time.setText(result.getString("end_date"));
						tv_state.setText(result.getString("status"));
						tv_hours.setText(result.getString("time"));
						// Cached for the edit click, which reads them later instead of the
						// TextViews.
						start_time = result.getString("begin_date");
						end_time = result.getString("end_date");
						time = result.getString("time");
						Log.e("36666666666666666", "aaaaaaaaaaaaaaaaaaaaaaa=================="+result.getString("status"));
						approval_status = result.getString("status");
						reason = result.getString("reason");
						// "待审批" keeps edit visible, and "已同意" and "不同意" hide it. Any other status
						// leaves the text set above, the layout's default colour and icon, and the
						// edit text visible.
						if ("待审批".equals(approval_status)) {
							tv_state.setTextColor(getResources().getColor(R.color.title_bg));
							tv_state.setText(approval_status);
							img_state.setImageResource(R.drawable.normal_blue);
							tv_right_txt.setVisibility(View.VISIBLE);
						} else if ("已同意".equals(approval_status)) {
							tv_state.setText(approval_status);
							tv_state.setTextColor(getResources().getColor(R.color.tv_color_green));
							img_state.setImageResource(R.drawable.smile_green);
							tv_right_txt.setVisibility(View.GONE);
						} else if ("不同意".equals(approval_status)) {
							tv_state.setText(approval_status);
							tv_state.setTextColor(getResources().getColor(R.color.tv_color_red));
							img_state.setImageResource(R.drawable.smile_red);
							tv_right_txt.setVisibility(View.GONE);
						}
						// A new adapter is built around the freshly parsed list on every
						// successful load.
						mlist=JSON.parseArray(result.getString("users"), ApplyLeaveDetailBean.class);
						adapter = new MyAdapter(PaidLeaveDetailActivity.this,
								mlist);
						mlistview.setAdapter(adapter);
						// Joins the approver names with commas. For example, users A, B and C give
						// "A,B,C", and a single user gives just "A". An empty list leaves the
						// approver label as it was.
						if (mlist.size() != 0) {
							String approvalStr = mlist.get(0).getUsername();
							if (mlist.size() > 1) {
								for (int j = 1; j < mlist.size(); j++) {
									approvalStr += ","
											+ mlist.get(j).getUsername();
								}
							}
							tv_per_approver.setText(approvalStr);
						}
					}else{
						JsonUtil.toastWrongMsg(PaidLeaveDetailActivity.this, obj);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				dlg.dismiss();
				try {
					// Expects a JSON body with a "message" key. A null or non-JSON body throws,
					// and the exception is caught and printed without a toast.
					String msg=new JSONObject(new String(bytes)).getString("message");
					toast(msg);
				}catch (Exception e){
					e.printStackTrace();
				}

			}

		});

	}
	/**
	 * Caches a row's child views; it is stored as the row view's tag so a recycled row skips the
	 * findViewById calls.
	 */
	private static class ViewHolder {
		View v_01;
		View v_02;
		ImageView img_state;
		TextView tv_name;
		TextView tv_time;
		TextView tv_dec;
		TextView tv_state;

	}

	/**
	 * Keeps a reference to the list it is given rather than a copy.
	 */
	class MyAdapter extends BaseAdapter {
		List<ApplyLeaveDetailBean> data;
		Context mContext;

		public MyAdapter(Context context, List<ApplyLeaveDetailBean> mlist) {
			mContext = context;
			data = mlist;
		}

		/**
		 * 清空列表数据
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
		public Object getItem(int arg0) {
			return data.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ApplyLeaveDetailBean item = (ApplyLeaveDetailBean) getItem(position);
			int pos = position;
			ViewHolder vh;
			// Inflates and tags a new row only when the ListView has no recycled view to offer;
			// otherwise the cached holder is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_overtime_detail, null);
				vh = new ViewHolder();
				vh.v_01 = (View) convertView.findViewById(R.id.item_v_01);
				vh.v_02 = (View) convertView.findViewById(R.id.item_v_02);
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
			if (item != null) {
				vh.tv_name.setText(item.getUsername());
				vh.tv_time.setText(item.getExecutor_time());
				vh.tv_dec.setText(item.getMessage());
			}
			// Each of the three known statuses sets its own text colour and circle icon for the
			// row.
			if ("待审批".equals(item.getStatus())) {
				vh.tv_state.setText(item.getStatus());
				vh.tv_state.setTextColor(getResources().getColor(R.color.tv_color_03));
				vh.img_state.setImageResource(R.drawable.circle_gary);
			}else if ("已同意".equals(item.getStatus())) {
				vh.tv_state.setText(item.getStatus());
				vh.tv_state.setTextColor(getResources().getColor(R.color.tv_color_green));
				vh.img_state.setImageResource(R.drawable.circle_green);
			}else if ("不同意".equals(item.getStatus())) {
				vh.tv_state.setText(item.getStatus());
				vh.tv_state.setTextColor(getResources().getColor(R.color.red));
				vh.img_state.setImageResource(R.drawable.circle_red);
			}
			// 最后一项的下方竖线设为不可见
			if (pos == mlist.size() - 1) {
				vh.v_02.setVisibility(View.INVISIBLE);
			} else if (mlist.size() - pos >= 2) {
				vh.v_02.setVisibility(View.VISIBLE);
			} else {
				vh.v_02.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

	}
}
