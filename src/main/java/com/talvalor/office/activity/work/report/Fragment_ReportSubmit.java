/*
 * Shows a paged list of work reports for the stored user and company in an XListView with
 * pull-to-refresh and load-more. load() fetches the current page, replaces mList and has paint()
 * build a fresh MyAdapter over it. loadMore() appends the next page to mList and pushes it through
 * adapter.update. The page counter is shared state: onLoadMore raises it before the request, a
 * failed or unsuccessful loadMore lowers it again, and refresh, pull-to-refresh and a RESULT_OK
 * return from the detail screen reset it to 1. Tapping a row stores its position in listPosttion
 * so the rebuilt list can scroll back to it.
 */
package com.talvalor.office.activity.work.report;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.beans.ReportBean;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;
import com.talvalor.office.util.XListView.IXListViewListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**********
 * 我提交的汇报
 * 
 */
public class Fragment_ReportSubmit extends Fragment implements
		OnClickListener,IXListViewListener {
	/**
	 * Root view is kept so the network callbacks can find the ll_noData panel after onCreateView
	 * returns.
	 */
	View view;
	/**
	 * Used in getView to stretch every row to the full screen width.
	 */
	int screenWidth;
	XListView listview;
	/**
	 * A single layout-params reference that each getView call reassigns from the row it is
	 * binding.
	 */
	ViewGroup.LayoutParams para;
	MyAdapter adapter;
	Boolean IsFirst = true;
	/**
	 * Rows currently shown; load() swaps in a newly parsed list object, while loadMore() appends
	 * to the existing one.
	 */
	List<ReportBean> mList = new ArrayList<ReportBean>();
	private Handler mHandler = new Handler();
	/**
	 * page is the 1-based page number sent to the server; listPosttion is the row index that
	 * paint() scrolls back to.
	 */
	int page = 1, listPosttion;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		screenWidth = MathUtil.getPhonePX(getActivity()); // 分辨率的宽度
		view = inflater.inflate(R.layout.fragment_repotr_submit, null);

		initView(view);
		// The first request fires as soon as the view is built, not when the fragment first
		// becomes visible.
		load();
		return view;
	}

	/**
	 * Flips IsFirst to false the first time the fragment becomes visible; later visibility changes
	 * leave it as it is.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && IsFirst) {
			IsFirst = !IsFirst;
		}
	}

	private void initView(View view) {

		listview = (XListView) view.findViewById(R.id.lv);
		// Enables the footer, so scrolling to the end triggers onLoadMore.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}

	/**
	 * Requests page `page` with the user and company ids from SharedPrefUtil; a modal progress
	 * dialog blocks the screen until one of the callbacks dismisses it.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.reports.example/apis/work-report/my-work-report-list02";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("page", page);
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// Dismissed before parsing, so the dialog closes even when the body is not valid
				// JSON.
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// mList is then pointed at the list parsed from "result", so earlier rows
						// are dropped and only this page is shown.
						mList.clear();
						mList = JSONArray.parseArray(obj.getString("result"),
								ReportBean.class);
						// paint() sets visibility from the new size, and the block below sets it
						// again from the same size.
						paint();
						if(mList.size()==0){
							listview.setVisibility(View.GONE);
							view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
						}else{
							listview.setVisibility(View.VISIBLE);
							view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
						}
						
					} else {
						// Any non-success response hides the list and shows the no-data panel,
						// whatever the message says.
						if(!"我收到的汇报列表为空!"
								.equals(obj.getString("message"))){
						}
						listview.setVisibility(View.GONE);
						view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			


			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Each call builds a new adapter over mList; with rows present it reselects listPosttion, so a
	 * user who opened row 7 lands on row 7 again after the reload.
	 */
	private void paint() {
		if (mList.size() == 0) {
			adapter = new MyAdapter(getActivity(),mList);
			listview.setAdapter(adapter);
			listview.setVisibility(View.GONE);
			view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
		} else{
			adapter = new MyAdapter(getActivity(),mList);
			listview.setAdapter(adapter);
			listview.setSelection(listPosttion);
			listview.setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
		}
		
	}
	/**
	 * Same request as load(), but the page counter has already been raised by onLoadMore, and the
	 * result is appended instead of replacing the list.
	 */
	private void loadMore() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.reports.example/apis/work-report/my-work-report-list02";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("page", page);
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						List<ReportBean> list = JSONArray.parseArray(obj.getString("result"),
								ReportBean.class);
							// Appends the new page after the rows already loaded, keeping the
							// server's order.
							for(int i = 0 ;i < list.size();i++){
								mList.add(list.get(i));
							}
							// For pages after the first, selects the end of the list so the
							// appended rows come into view.
							if(1 != page){
								listview.setSelection(listview.getCount());
							}
						// Points the adapter at mList and redraws it.
						adapter.update(mList);
					} else {
						// Undoes the increment from onLoadMore so the next attempt asks for the
						// same page, e.g. a failed request for page 3 sets page back to 2.
						page--;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				page--;
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<ReportBean> data;

		/**
		 * Keeps the passed list reference, so changes made through mList show up here after a
		 * notify.
		 */
		MyAdapter(Context context, List<ReportBean> list) {
			this.mContext = context;
			data = list;
		}

		/**
		 * Empties the backing list and redraws through the fragment's adapter field.
		 */
		public void clear() {
			this.data.clear();
			adapter.notifyDataSetChanged();
		}

		public void update(List<ReportBean> uplist) {
			this.data = uplist;
			adapter.notifyDataSetChanged();
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows through the ViewHolder stored in the view's tag, so findViewById
		 * runs only when a row is first inflated.
		 */
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ReportBean item = (ReportBean) getItem(position);
			final int pos = position;
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_report, null);
				holder = new ViewHolder();
				holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
				holder.tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);
				holder.img = (ImageCircleView) convertView.findViewById(R.id.item_img);
				holder.tv_type = (TextView) convertView.findViewById(R.id.item_tv_type);
				holder.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
				holder.tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
				holder.tv_time02 = (TextView) convertView.findViewById(R.id.item_tv_time_02);
				holder.tv_comment = (TextView) convertView.findViewById(R.id.item_tv_comment);
				holder.img_red = (ImageView) convertView.findViewById(R.id.item_img_red);
				holder.img_commentRed = (ImageView) convertView.findViewById(R.id.item_img_comment);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

				para = holder.ll.getLayoutParams();
				para.width = screenWidth;
				holder.ll.setLayoutParams(para);
				
				// Month key is the first two dash-separated parts of created_at, so "yyyy-MM-dd
				// HH:mm:ss" yields "yyyy-MM".
				String date = item.getCreated_at().split("-")[0]+"-"+item.getCreated_at().split("-")[1];
				if (!"null".equals(date) && date != null) {
					// The month header shows on the first row and on any row whose month differs
					// from the row above, so each month gets one header.
					if (position == 0) {
						holder.tv_date.setVisibility(View.VISIBLE);
					} else {
						if (!"null".equals(data.get(position - 1))) {
							if (date
									.equals(data.get(position - 1).getCreated_at().split("-")[0]+"-"+data.get(position - 1).getCreated_at().split("-")[1])) {
								holder.tv_date.setVisibility(View.GONE);
							} else {
								holder.tv_date.setVisibility(View.VISIBLE);
							}
						}
					}
				}
				holder.tv_date.setText(item.getCreated_at().split("-")[0]+"-"+item.getCreated_at().split("-")[1]);
					// Type "1" is labelled as a daily report with its begin date; the two
					// department branches build the same text.
					if("1".equals(item.getReport_type())){
						holder.tv_type.setText("[日报]");
						if(!TextUtils.isEmpty(item.getDepartmentname())&& !"null".equals(item.getDepartmentname())){
											try {
												holder.tv_dept.setText(item.getDepartmentname()+"-"+
														item.getUsername()+" "+DateUtil.changeDateStr(item.getBegin_date(), "yyyy-MM-dd", "MM月dd日工作汇报"));
											} catch (Exception e) {
												e.printStackTrace();
											}
						}else{
							try {
								holder.tv_dept.setText(item.getDepartmentname()+"-"+item.getUsername()+" "+DateUtil.changeDateStr(item.getBegin_date(), "yyyy-MM-dd", "MM月dd日工作汇报"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}else if("2".equals(item.getReport_type())){
						// Type "2" is shown as a range from begin date to end date.
						holder.tv_type.setText("[周报]");
						if(!TextUtils.isEmpty(item.getDepartmentname()) && !"null".equals(item.getDepartmentname())){
							try {
								holder.tv_dept.setText(item.getDepartmentname()+"-"+
										item.getUsername()+" "+DateUtil.changeDateStr(item.getBegin_date(), "yyyy-MM-dd", "MM月dd日")+"-"+
												DateUtil.changeDateStr(item.getEnd_date(), "yyyy-MM-dd", "MM月dd日工作汇报"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else {
							try {
								holder.tv_dept.setText(item.getDepartmentname()+"-"+
										item.getUsername()+" "+DateUtil.changeDateStr(item.getBegin_date(), "yyyy-MM-dd", "MM月dd日")+"-"+
												DateUtil.changeDateStr(item.getEnd_date(), "yyyy-MM-dd", "MM月dd日工作汇报"));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}else if ("3".equals(item.getReport_type())) {
						// Type "3" shows only the month of the begin date.
						try {
							if(!TextUtils.isEmpty(item.getDepartmentname()) && !"null".equals(item.getDepartmentname())){
								
								holder.tv_type.setText("[月报]");
								holder.tv_dept.setText(item.getDepartmentname()+"-"+
										item.getUsername()+" "+DateUtil.changeDateStr(item.getBegin_date(), "yyyy-MM-dd", "MM月工作汇报"));
								
							}else {
								
								holder.tv_type.setText("[月报]");
								holder.tv_dept.setText(item.getDepartmentname()+"-"+
										item.getUsername()+" "+DateUtil.changeDateStr(item.getBegin_date(), "yyyy-MM-dd", "MM月工作汇报"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					try {
						// Reformats the creation time from "yyyy-MM-dd HH:mm:ss" to "yyyy.MM.dd
						// HH:mm".
						holder.tv_time.setText(DateUtil.changeDateStr(item.getCreated_at(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm"));
						} catch (Exception e) {
							e.printStackTrace();
						}
					holder.tv_comment.setText(item.getCommentnum());
					
					// The avatar URL is the server base plus head_pic; Picasso tags the request
					// with the user id.
					holder.img.setTag("http://app.reports.example/" + item.getHead_pic());
					if(holder.img.getTag().equals("http://app.reports.example/" + item.getHead_pic())){
						Picasso.with(getActivity()).load((String)holder.img.getTag())
	   					.tag(item.getUser_id()).into(holder.img);
					}
					// A comment_flag of "0" switches the comment icon and count to the red
					// drawable and colour; any other value uses the normal ones.
					if("0".equals(item.getComment_flag())){
						holder.img_commentRed.setImageResource(R.drawable.comment_red);
						holder.tv_comment.setTextColor(getResources().getColor(R.color.tv_color_red));
					}else{
						holder.img_commentRed.setImageResource(R.drawable.comment);
						holder.tv_comment.setTextColor(getResources().getColor(R.color.tv_color_02));
					}
					holder.ll.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Remembered so that paint() scrolls back to this row when the list
							// reloads after the detail screen closes.
							listPosttion = pos;
							Intent intent = new Intent();
							intent.setClass(getActivity(),
									ReportInfoActivity.class);
							intent.putExtra("flag", "2");
							intent.putExtra("type", "1");
							intent.putExtra("tag", "2");
							intent.putExtra("userID",
									SharedPrefUtil.getUserID());
							intent.putExtra("reportID", item.getId());
							intent.putExtra("reportType", item.getReport_type());
							
							// Request code 200 is the one onActivityResult checks before
							// reloading.
							startActivityForResult(intent, 200);
						}
					});
					return convertView;
		}

	}

	/**
	 * Caches the row's child views so recycled rows skip lookups.
	 */
	private static class ViewHolder {
		LinearLayout ll;
		TextView tv_date,tv_type,tv_dept,tv_time,tv_time02,tv_comment;
		ImageCircleView img;
		ImageView img_red,img_commentRed;

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 200 reloads page 1; other results leave the list as it is.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 200:
				try {
					// 更新
					page = 1;
					load();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				break;
			}
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
		
	}

	
	/**
	 * Resets to the first page and the top row, then reloads.
	 */
	public void refresh() throws Exception {
		listPosttion = 0;
		page = 1;
		load();
	}
	/**
	 * Stops both the header and footer progress indicators.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}
	@Override
	public void onRefresh() {
		// After a 500 ms delay, empties the rows, resets to page 1 and reloads; onLoad runs as
		// soon as the request starts, not when it finishes.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				listPosttion = 0;
				mList.clear();
				page = 1;
				if (adapter != null) {
					adapter.clear();
				}
				load();
				onLoad();
			}
		}, 500);
	}
	@Override
	public void onLoadMore() {
		// Raises the page before loadMore sends it; the failure paths in loadMore lower it again.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				page++;
				loadMore();
				onLoad();
			}
		}, 500);
	}

}
