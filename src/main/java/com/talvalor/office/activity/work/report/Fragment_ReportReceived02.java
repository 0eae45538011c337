package com.talvalor.office.activity.work.report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.beans.ReportBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class Fragment_ReportReceived02 extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

	View view;
	private TextView tv_no_read, tv_high_choose, tv_apply_type, tv_start_time,
			tv_end_time, tv_choose_depart, tv_check_status;
	private ImageView img_choose;
	XListView listview;
	View v, v_selectTime;
	private LinearLayout ll_gaoji, ll_noData;
	private RelativeLayout ll_gaoji_choose, rl_apply_starttime,
			rl_apply_endtime, ll_reset, ll_confirm;
	Boolean IsFirst = true;
	int screenWidth;
	ViewGroup.LayoutParams para;
	List<ReportBean> mList = new ArrayList<ReportBean>();
	// 根据点击不同进行区分
	private boolean isTime = true, isCheck = true;

	protected Calendar start = Calendar.getInstance();
	protected Calendar end = Calendar.getInstance();

	// 开始日期，结束日期
	String strStart = "", strEnd = "";
	// type 类别，time 申请日期，department_Id 部门id
	// status:2（未读）
	String type = "", department_Id = "", time = "",
			status = "";

	private Handler mHandler = new Handler();

	int page = 1;
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_received_report_01, null);
		screenWidth = MathUtil.getPhonePX(getActivity());
		initView(view);
		initEvent();
		load(1);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// IsFirst flips only once, the first time the page becomes visible.
		if (isVisibleToUser && IsFirst) {
			// 改变不是第一次启动
			IsFirst = !IsFirst;
		}
	}

	private void initView(View view) {
		listview = (XListView) view.findViewById(R.id.lv);
		// 未读
		tv_no_read = (TextView) view.findViewById(R.id.tv_no_read);
		// 高级筛选
		tv_high_choose = (TextView) view.findViewById(R.id.tv_high_choose);
		img_choose = (ImageView) view.findViewById(R.id.img_choose);
		ll_gaoji = (LinearLayout) view.findViewById(R.id.ll_gaoji);
		// 选择申请类别
		tv_apply_type = (TextView) view.findViewById(R.id.tv_apply_type);
		tv_choose_depart = (TextView) view.findViewById(R.id.tv_choose_depart);
		tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);
		rl_apply_starttime = (RelativeLayout) view
				.findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) view
				.findViewById(R.id.rl_apply_endtime);
		ll_gaoji_choose = (RelativeLayout) view
				.findViewById(R.id.ll_gaoji_choose);
		ll_reset = (RelativeLayout) view.findViewById(R.id.ll_reset);
		ll_confirm = (RelativeLayout) view.findViewById(R.id.ll_confirm);
		ll_noData = (LinearLayout) view.findViewById(R.id.ll_noData);
	}

	private void initEvent() {
		tv_no_read.setOnClickListener(this);
		ll_gaoji.setOnClickListener(this);
		tv_apply_type.setOnClickListener(this);
		tv_choose_depart.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		ll_reset.setOnClickListener(this);
		ll_confirm.setOnClickListener(this);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		// Filters are blanked each time the view is created, so the first load in onCreateView is
		// unfiltered.
		SharedPrefUtil.setReportStatus("");
		SharedPrefUtil.setReportType("");
		SharedPrefUtil.setDeparmettId_C("");
		SharedPrefUtil.setstartTime("");
		SharedPrefUtil.setendTime("");

	}

	MyAdapter adapter;

	/**
	 * Fetches one page of received reports. A flag of 1 replaces the list and a flag of 2 appends
	 * to it. The filters are read from SharedPrefUtil rather than from this fragment's fields, and
	 * the page sent is 1 for a flag of 1, else the current value of page.
	 */
	public void load(final int flag) {
		if (1 == flag) {
			page = 1;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.reports.example/apis/work-report/new-work-report-select";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("huibao_type", SharedPrefUtil.getReportType());
		params.put("depart_id", SharedPrefUtil.getDeparmettId_C());
		params.put("start_time", SharedPrefUtil.getstartTime());
		params.put("end_time", SharedPrefUtil.getendTime());
		params.put("zhuangtai", SharedPrefUtil.getReportStatus());
		params.put("page", page);
		// The dialog is dismissed in both onSuccess and onFailure, so every request closes its own
		// dialog.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// A first-page load discards the old rows before drawing the new ones.
						if (1 == flag) {
							mList.clear();
							List<ReportBean> list = JSON.parseArray(
									obj.getString("result"), ReportBean.class);
							paint(list);

						} else if (2 == flag) {
							List<ReportBean> list = JSON.parseArray(
									obj.getString("result"), ReportBean.class);
							// On load-more, an empty page leaves the list and adapter unchanged.
							if (list.size() != 0) {
								paintMore(list);
							}
						}
					} else {
						// A non-success response empties any shown rows and swaps the list for the
						// no-data view.
						if (mList.size() != 0) {
							mList.clear();
							adapter.notifyDataSetChanged();
						}
						listview.setVisibility(View.GONE);
						view.findViewById(R.id.ll_noData).setVisibility(
								View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				if (2 == flag) {
					page--;
				}
				Toast.makeText(getActivity(), "请检查网络", 0).show();
			}
		});
	}

	private void paint(List<ReportBean> list) {
		mList.clear();
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		if (mList.size() == 0) {
			listview.setVisibility(View.GONE);
			view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
		} else {
			// Scrolls back to the row last opened for details, so returning to the list keeps its
			// place. onRefresh resets this to 0.
			listview.setSelection(listPosttion);
			listview.setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
		}
		// Every full load builds a new adapter over the same mList, so the adapter and the
		// fragment share one list.
		adapter = new MyAdapter(getActivity(), mList);
		listview.setAdapter(adapter);
	}

	private void paintMore(List<ReportBean> list) {
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		// After appending a later page, the list jumps to its end.
		if (1 != page) {
			listview.setSelection(listview.getCount());
		}
		adapter.update(mList);
	}

	public void refresh(int flag) throws Exception {
		load(flag);
	}

	int listPosttion;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 200:
				try {
					page = 1;
					// Coming back from the detail screen marks the opened row as read and
					// commented in place instead of reloading it. listPosttion must still index
					// the same row.
					mList.get(listPosttion).setFlag("1");
					mList.get(listPosttion).setComment_flag("1");
					adapter.update(mList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The department picker returns the name under "val" and the id under "key". A null
			// result leaves the current choice unchanged.
			case 400:
				if (data != null) {
					depart_name = data.getStringExtra("val");
					department_Id = data.getStringExtra("key");
					tv_choose_depart.setText(depart_name);
				}
				break;
			default:
				break;
			}
			break;
		}
	}

	String depart_name = "";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 高级筛选
		case R.id.ll_gaoji:
			// isTime is true while the advanced-filter panel is closed. Each click toggles the
			// panel and the list.
			if (isTime) {
				tv_start_time.setHint("请选择");
				tv_end_time.setHint("请选择");
				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				img_choose.setImageResource(R.drawable.red_up);
				tv_no_read.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
				listview.setVisibility(View.GONE);
				ll_gaoji_choose.setVisibility(View.VISIBLE);
				isTime = false;
			} else {
				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				img_choose.setImageResource(R.drawable.gary_xia);
				listview.setVisibility(View.VISIBLE);
				ll_gaoji_choose.setVisibility(View.GONE);
				isTime = true;
			}
			break;
		case R.id.ll_reset:// 重置
			tv_apply_type.setText("");
			type = "";
			tv_choose_depart.setText("");
			department_Id = "";
			status = "";
			tv_start_time.setText("");
			tv_end_time.setText("");
			tv_start_time.setHint("请选择");
			tv_end_time.setHint("请选择");
			break;
		case R.id.ll_confirm:// 确定
			// If either date is blank, the search runs without checking the date order.
			if (("").equals(tv_start_time.getText().toString().trim())
					|| ("").equals(tv_end_time.getText().toString().trim())) {
				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				img_choose.setImageResource(R.drawable.gary_xia);
				ll_gaoji_choose.setVisibility(View.GONE);
				view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				time = "4";
				load(1);
			} else {
				// The start date must be strictly before the end date. Equal dates are rejected
				// too.
				if (start.after(end) || start.equals(end)) {
					Toast.makeText(getActivity(), "结束日期必须大于开始日期", 0).show();
				} else {
					tv_high_choose.setTextColor(getResources().getColor(
							R.color.tv_color_03));
					img_choose.setImageResource(R.drawable.gary_xia);
					ll_gaoji_choose.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					time = "4";
					load(1);
				}
			}
			break;
		case R.id.tv_no_read:// 未读点击事件
			// isCheck is true while the unread filter is off. Each click toggles it and reloads
			// from the first page.
			if (isCheck) {
				tv_no_read.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				img_choose.setImageResource(R.drawable.gary_xia);
				listview.setVisibility(View.VISIBLE);
				ll_gaoji_choose.setVisibility(View.GONE);
				view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
				isCheck = false;
				status = "2";
				load(1);
			} else {
				tv_no_read.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				status = "";
				load(1);
				isCheck = true;
			}
			break;

		case R.id.tv_choose_depart:// 部门
			Intent intent = new Intent();
			intent.setClass(getActivity(), DepartOfSonListActivity.class);
			startActivityForResult(intent, 400);
			break;
		default:
			break;
		}

	}

	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// The reload waits 500 ms. onLoad stops the pull indicators as soon as the request starts,
		// not when the response arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listPosttion = 0;
				mList.clear();
				page = 1;
				if (adapter != null) {
					adapter.clear();
				}
				load(1);
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is advanced before the request, so load(2) asks for the next page.
				page++;
				load(2);
				onLoad();
			}
		}, 500);
	}

	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<ReportBean> data;

		MyAdapter(Context context, List<ReportBean> list) {
			this.mContext = context;
			this.data = list;
		}

		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		/**
		 * The adapter now points at the given list rather than copying it.
		 */
		public void update(List<ReportBean> uplist) {
			this.data = uplist;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ReportBean item = (ReportBean) getItem(position);
			ViewHolder holder;

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_activity_work_report_list_01, null);
				holder = new ViewHolder();

				holder.rl_report = (RelativeLayout) convertView
						.findViewById(R.id.rl_report);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.tv_depart = (TextView) convertView
						.findViewById(R.id.tv_depart);
				holder.tv_date = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.tv_msg_num = (TextView) convertView
						.findViewById(R.id.tv_msg_num);
				holder.tv_report_type = (TextView) convertView
						.findViewById(R.id.tv_report_type);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.img_type = (ImageView) convertView
						.findViewById(R.id.img_type);
				holder.img_head = (ImageCircleView) convertView
						.findViewById(R.id.img_head);
				holder.img_pingT = (ImageView) convertView
						.findViewById(R.id.img_pingT);
				holder.img_notread = (ImageView) convertView
						.findViewById(R.id.img_notread);
				holder.tv_pingT_dec = (TextView) convertView
						.findViewById(R.id.tv_pingT_dec);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// 设置widget的宽度
			para = holder.rl_report.getLayoutParams();
			// Forces each row to the full screen width measured in onCreateView.
			para.width = screenWidth;
			holder.rl_report.setLayoutParams(para);

			String reportType = item.getReport_type();
			holder.tv_name.setText(item.getUsername());
			holder.tv_depart.setText("(" + item.getDepartmentname() + ")");
			Picasso.with(getActivity())
					.load("http://app.reports.example/" + item.getHead_pic())
					.into(holder.img_head);
			holder.tv_msg_num.setText(item.getCommentnum());
			holder.tv_date.setText(item.getCreated_at());
			// Report types other than 1, 2 and 3 set nothing, so a recycled row keeps the previous
			// icon and title.
			if ("1".equals(reportType)) {
				holder.img_type.setImageResource(R.drawable.day_icon);
				holder.tv_report_type.setText("今日工作总结");
			} else if ("2".equals(reportType)) {
				holder.img_type.setImageResource(R.drawable.week_icon);
				holder.tv_report_type.setText("本周工作总结");
			} else if ("3".equals(reportType)) {
				holder.img_type.setImageResource(R.drawable.month_icon);
				holder.tv_report_type.setText("本月工作总结");
			}
			if ("手机".equals(item.getSource())) {
				holder.img_pingT.setImageResource(R.drawable.icon_mobile);
				holder.tv_pingT_dec.setText("来自手机端");
			} else if ("电脑".equals(item.getSource())) {
				holder.img_pingT.setImageResource(R.drawable.icon_pc);
				holder.tv_pingT_dec.setText("来自PC端");
			}
			// The summary may arrive as the literal text "null", which is treated as absent and
			// leaves the old text in a recycled row.
			if (item.getSummary() != null && !item.getSummary().equals("null")) {
				// Summaries over 50 characters are cut to the first 49 plus "...". For example, 60
				// characters become 49 characters followed by "...".
				if (item.getSummary().length() > 50) {
					holder.tv_content.setText(item.getSummary()
							.substring(0, 49) + "...");
				} else {
					holder.tv_content.setText(item.getSummary());
				}
			}
			// A flag of "0" shows the unread mark and "1" hides it. Any other value keeps the
			// recycled view's state.
			if ("0".equals(item.getFlag())) {
				holder.img_notread.setVisibility(View.VISIBLE);
			} else if ("1".equals(item.getFlag())) {
				holder.img_notread.setVisibility(View.GONE);
			}
			holder.rl_report.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// Records which row was opened, so onActivityResult can update it with request
					// code 200.
					listPosttion = position;
					Intent intent = new Intent();
					intent.setClass(getActivity(), ReportInfoActivity.class);
					intent.putExtra("flag", "2");
					intent.putExtra("userID", item.getUser_id());
					intent.putExtra("type", "1");
					intent.putExtra("tag", "1");
					intent.putExtra("reportID", item.getId());
					intent.putExtra("reportType", item.getReport_type());
					startActivityForResult(intent, 200);
				}
			});

			return convertView;
		}
	}

	/**
	 * Caches the row's child views on the convertView tag, so each recycled row is looked up only
	 * once.
	 */
	private static class ViewHolder {
		TextView tv_name, tv_depart, tv_date, tv_msg_num, tv_report_type,
				tv_content, tv_pingT_dec;
		ImageCircleView img_head;
		ImageView img_type, img_pingT, img_notread;
		RelativeLayout rl_report;
	}

}
