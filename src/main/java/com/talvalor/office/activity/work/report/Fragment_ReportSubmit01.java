/*
 * Shows the current user's submitted work reports, fetched page by page from a remote endpoint
 * into a pull-to-refresh list. load fetches the current page and replaces mList, then paint builds
 * a new adapter over it; loadMore appends the next page to mList and hands it to the existing
 * adapter. The page counter is shared: onLoadMore raises it before loadMore runs, and a failed or
 * rejected reply lowers it again. Tapping a row stores its position in listPosttion and opens the
 * detail screen with request code 200; a RESULT_OK return reloads page 1, and paint scrolls back
 * to that stored row.
 */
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;
import com.talvalor.office.util.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/*
 * 我的提交
 */
public class Fragment_ReportSubmit01 extends Fragment implements OnClickListener, IXListViewListener {
	Boolean IsFirst = true;
	XListView listview;
	/**
	 * Every report row shown; load points this at a freshly parsed list, while loadMore appends
	 * into whatever list it currently names.
	 */
	List<ReportBean> mList = new ArrayList<ReportBean>();
	MyAdapter adapter;
	private Handler mHandler = new Handler();
	View view;
	/**
	 * One-based page number sent as the "page" parameter; refresh, onRefresh and the result
	 * handler reset it to 1, and onLoadMore raises it.
	 */
	int page = 1;
	/**
	 * screenWidth is the width forced onto each row in getView; listPosttion is the row last
	 * tapped, or 0 after a refresh, which paint scrolls back to.
	 */
	int screenWidth, listPosttion;
	/**
	 * Scratch layout params reused by getView for each row it binds.
	 */
	ViewGroup.LayoutParams para;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		// Measured once here, before any row is bound.
		screenWidth = MathUtil.getPhonePX(getActivity());// 获取屏幕的宽度
		view = inflater.inflate(R.layout.fragment_repotr_submit, null);
		// Must run before load, because the response handler and paint both use listview.
		initView(view);
		// First request asks for page 1, the initial value of page.
		load();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && IsFirst) {
			IsFirst = !IsFirst;
		}
	}

	private void initView(View view) {
		listview = (XListView) view.findViewById(R.id.lv);
		// Enables the footer pull that triggers onLoadMore.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}

	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Same endpoint loadMore uses; only the page parameter differs between the two.
		String url = "https://api.reports.example/apis/work-report/my-work-report-list02";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("page", page);
		// Modal dialog held for the request; both callbacks dismiss it.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Only an accepted reply replaces the list; otherwise the list is hidden and
					// the no-data view shown, leaving mList unchanged.
					if (JsonUtil.isSuccess(obj)) {
						// Empties the old list object, which a previous adapter may still hold,
						// before mList is pointed at the parsed result.
						mList.clear();
						mList = JSONArray.parseArray(obj.getString("result"),
								ReportBean.class);
						paint();
						if (mList.size() == 0) {
							listview.setVisibility(View.GONE);
							view.findViewById(R.id.ll_noData).setVisibility(
									View.VISIBLE);
						} else {
							listview.setVisibility(View.VISIBLE);
							view.findViewById(R.id.ll_noData).setVisibility(
									View.GONE);
						}
					} else {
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
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Always installs a new adapter over the current mList; with rows it jumps to listPosttion so
	 * the user lands on the row they last opened, e.g. tapping row 7 and returning leaves row 7
	 * selected.
	 */
	private void paint() {
		if (mList.size() == 0) {
			adapter = new MyAdapter(getActivity(), mList);
			listview.setAdapter(adapter);
			listview.setVisibility(View.GONE);
			view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
		} else {
			adapter = new MyAdapter(getActivity(), mList);
			listview.setAdapter(adapter);
			listview.setSelection(listPosttion);
			listview.setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
		}

	}

	/**
	 * Fetches the page already raised by onLoadMore and appends it, keeping earlier rows.
	 */
	private void loadMore() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://api.reports.example/apis/work-report/my-work-report-list02";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("page", page);

		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {

						List<ReportBean> list = JSONArray.parseArray(
								obj.getString("result"), ReportBean.class);
						// Rows are added in server order after existing ones, e.g. a 10-row page 2
						// after 10 rows gives 20.
						for (int i = 0; i < list.size(); i++) {
							mList.add(list.get(i));
						}
						// Beyond the first page, scrolls to the bottom so the new rows come into
						// view.
						if (1 != page) {
							listview.setSelection(listview.getCount());
						}
						// Repoints the adapter at mList and redraws.
						adapter.update(mList);
					} else {
						// Rejected reply: steps page back so the next pull asks for the same page
						// again.
						page--;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
						.show();
				// Network failure undoes the increment the same way.
				page--;
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a detail screen that finished with RESULT_OK triggers a reload.
		if (resultCode != Activity.RESULT_OK)
			return;

		switch (requestCode) {
		// 200 is the request code each row uses when it opens the detail screen.
		case 200:// 周报、月报、日报
			try {
				// Reloads from page 1 but keeps listPosttion, so paint returns to the tapped row.
				page = 1;
				load();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * Holds a reference to the list it is given, not a copy, so clearing it also empties mList
	 * when both name the same object.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<ReportBean> data;

		MyAdapter(Context context, List<ReportBean> list) {
			mContext = context;
			data = list;
		}

		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		public void update(List<ReportBean> uplist) {
			data = uplist;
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
			ViewHolder holder;
			final ReportBean item = (ReportBean) getItem(position);
			final int pos = position;
			// Child views are looked up once per inflated row and reused through the view tag on
			// recycled rows.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_activity_work_report_list, null);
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

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each row container is stretched to the measured screen width.
			para = holder.rl_report.getLayoutParams();
			para.width = screenWidth;
			holder.rl_report.setLayoutParams(para);
			String reportType = item.getReport_type();
			holder.tv_name.setText(item.getUsername());
			holder.tv_depart.setText("(" + item.getDepartmentname() + ")");
			// The head picture path is appended to a fixed base address and loaded asynchronously
			// by Picasso.
			Picasso.with(getActivity())
					.load("https://api.reports.example/" + item.getHead_pic())
					.into(holder.img_head);
			holder.tv_msg_num.setText(item.getCommentnum());
			holder.tv_date.setText(item.getCreated_at());
			// 1日报，2周报，3月报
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
			// Summaries over 50 characters are cut to the first 49 plus "...", e.g. 80 characters
			// become 49 plus the ellipsis; exactly 50 are shown whole.
			if (item.getSummary().length() > 50) {
				holder.tv_content.setText(item.getSummary().substring(0, 49)
						+ "...");
			} else {
				holder.tv_content.setText(item.getSummary());
			}
			holder.rl_report.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Remembered so paint can scroll back here after the detail screen returns.
					listPosttion = pos;
					Intent intent = new Intent();
					intent.setClass(getActivity(), ReportInfoActivity.class);
					intent.putExtra("flag", "2");
					intent.putExtra("type", "1");
					intent.putExtra("tag", "2");
					intent.putExtra("userID", SharedPrefUtil.getUserID());
					intent.putExtra("reportID", item.getId());
					// 1今日，2本周3本月
					intent.putExtra("reportType", item.getReport_type());
					// Request code 200 is matched in onActivityResult to reload the list.
					startActivityForResult(intent, 200);
				}
			});
			return convertView;
		}
	}

	private static class ViewHolder {

		RelativeLayout rl_report;
		TextView tv_name, tv_depart, tv_date, tv_msg_num, tv_report_type,
				tv_content;
		ImageView img_type;
		ImageCircleView img_head;

	}

	/**
	 * Public reset to page 1 and the top row, followed by a fresh load.
	 */
	public void refresh() throws Exception {
		listPosttion = 0;
		page = 1;
		load();
	}

	/**
	 * Ends the list's header and footer loading indicators.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}



	@Override
	public void onRefresh() {
		// Waits 500 ms before resetting state and reloading.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				listPosttion = 0;
				// Clearing mList and the adapter's list empties the visible rows before the new
				// page arrives.
				mList.clear();
				page = 1;
				// the adapter only exists after a successful first load
				if (adapter != null) {
					adapter.clear();
				}
				load();
				// Stops the indicators right after the request is sent, since load returns before
				// its reply.
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {

		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// page is raised before the request is sent, so it always names the page being
				// fetched; a failed request lowers it again, so the next pull asks for that page
				// once more.
				page++;
				loadMore();
				// Same early stop as onRefresh; loadMore also returns before its reply arrives.
				onLoad();
			}
		}, 500);

	}

}
