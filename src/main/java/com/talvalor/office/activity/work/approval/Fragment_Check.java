/*
 * Shows a paged list of approval records that the server returns for the current user and company,
 * and opens a detail screen for the tapped record. load(type) sends a GET with the shared page
 * counter. Type 1 replaces the list through paint, which builds a fresh adapter, and type 2
 * appends through paintMore. Pull-to-refresh resets page to 1 before loading, pull-up raises page
 * first, and a failed type-2 load lowers it again. onCreateView and onResume both request page 1,
 * so the first display sends two first-page requests.
 */
package com.talvalor.office.activity.work.approval;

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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance.ApplyLeaveDetailActivity;
import com.talvalor.office.activity.work.attendance.BusinessApplyDetailActivity;
import com.talvalor.office.activity.work.attendance.OverTimeDetailActivity;
import com.talvalor.office.activity.work.attendance.PaidLeaveDetailActivity;
import com.talvalor.office.activity.work.attendance.ReqOutDetailActivity;
import com.talvalor.office.activity.work.attendance.SignObortDetailActivity;
import com.talvalor.office.beans.ApprovalBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 
 * class:审核界面
 * 
 */
public class Fragment_Check extends Fragment implements XListView.IXListViewListener {
	// 适配器
	private MyAdapter adapter;
	// view
	private View view;
	private XListView lv;
	/**
	 * One-based page number read by load when it builds the request, so callers must set it before
	 * calling load.
	 */
	int page = 1;

	// 刷新
	private Handler mHandler = new Handler();
	// list
	List<ApprovalBean> mlist = new ArrayList<ApprovalBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_check, null);
		initView(view);
		load(1);
		return view;

	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing and notifying before the request empties the visible rows at once, so old
		// records are not shown while page 1 reloads.
		if (mlist.size() != 0) {
			mlist.clear();
			adapter.notifyDataSetChanged();
		}
		// 请求网络，从第一页重新加载
		page = 1;
		load(1);

	}

	/**
	 * 属性初始化
	 * 
	 * @param v
	 */
	private void initView(View v) {
		lv = (XListView) v.findViewById(R.id.xlv);
		// Enables pull-up loading so the list calls onLoadMore, and the listener below routes both
		// onRefresh and onLoadMore to this fragment.
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);

	}

	/**
	 * 界面数据加载
	 */
	public void load(final int type) {
		// http请求
		AsyncHttpClient client = new AsyncHttpClient();
		// Timeout in milliseconds, so a request that takes longer than five seconds ends in
		// onFailure.
		client.setTimeout(5000);

		// 请求参数
		RequestParams params = new RequestParams();
		String url = "http://api.workhub.example/apis/user-leave/my-staff-examine-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("page", page);

		// Shown before the request starts and dismissed first in both callbacks, so it closes
		// whether the call succeeds or fails.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "",
				"请稍等");
		// http请求
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					// The body is decoded with the platform default charset. A malformed body or a
					// missing "result" key throws into the catch below and is only printed.
					JSONObject obj = new JSONObject(new String(responseBody));
					boolean flag = JsonUtil.isSuccess(obj);
					if (flag) {

						// Type 1 replaces the list and type 2 appends to it. Any other type value
						// is ignored even on success.
						if (1 == type) {
							mlist.clear();
							List<ApprovalBean> list = JSON.parseArray(
									obj.getString("result"),
									ApprovalBean.class);
							paint(list);
						} else if (2 == type) {
							List<ApprovalBean> list = JSON.parseArray(
									obj.getString("result"),
									ApprovalBean.class);
							// An empty page is skipped, so the adapter is not notified and the
							// list stays as it was.
							if (list.size() != 0) {
								paintMore(list);
							}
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
				// Only a load-more failure rolls back the counter, e.g. page goes from 3 back to
				// 2, so the next pull-up asks for page 3 again.
				if (2 == type) {
					page--;
				}
				// getActivity returns null once the fragment is detached, so the toast is skipped
				// if the reply arrives after the user has left.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}

	/**
	 * 数据绑定
	 * 
	 * @param list
	 *            数据源
	 */
	private void paint(List<ApprovalBean> list) {
		// The list is cleared again here and refilled item by item, so mlist holds exactly the
		// first page.
		mlist.clear();
		for (int i = 0; i < list.size(); i++) {
			mlist.add(list.get(i));
		}
		// The adapter keeps a reference to mlist itself, not a copy. Setting a new adapter also
		// returns the list to its top.
		adapter = new MyAdapter(getActivity(), mlist);
		lv.setAdapter(adapter);

	}

	/**
	 * 更新数据
	 * 
	 * @param list
	 *            数据源
	 */
	private void paintMore(List<ApprovalBean> list) {
		for (int i = 0; i < list.size(); i++) {
			mlist.add(list.get(i));
		}
		// On any page after the first, the list scrolls to its end so the appended rows come into
		// view.
		if (1 != page) {
			lv.setSelection(lv.getCount());
		}
		// The adapter's data already refers to mlist, so this call hands back the same list and
		// mainly triggers notifyDataSetChanged.
		adapter.update(mlist);
	}

	/**
	 * 停止刷新
	 */
	private void onLoad() {
		// Runs right after load is started, not when it finishes, so the refresh header and the
		// load-more footer close before the data arrives.
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// The refresh runs on the main thread after a 500 ms delay.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mlist.clear();
				page = 1;
				if (adapter != null) {
					// The adapter's data is mlist itself, already emptied above, so this call
					// mainly refreshes the rows. The null check covers a refresh before any
					// successful load.
					adapter.clear();
				}
				load(1);
				onLoad();
			}
		}, 500);
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The counter is raised before load(2) reads it, so the request asks for the next
				// page.
				page = page + 1;
				load(2);

				onLoad();
			}
		}, 500);
	}

	/**
	 * 内部类，视图容器
	 * 
	 */
	private class viewHolder {
		ImageCircleView item_imgHead;
		TextView item_name, item_time, item_status, item_typeName;
		ImageView item_img;
	}

	// 适配器
	class MyAdapter extends BaseAdapter {
		Context mContext;
		List<ApprovalBean> data;

		/**
		 * Stores the caller's list by reference, so clear() also empties the fragment's mlist.
		 */
		public MyAdapter(Context context, List<ApprovalBean> mlist) {
			mContext = context;
			data = mlist;
		}

		public void clear() {
			data.clear();
			notifyDataSetChanged();
		}

		public void update(List<ApprovalBean> uplist) {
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final ApprovalBean item = (ApprovalBean) getItem(position);
			viewHolder holder;

			// Inflates and caches child views only for new rows. Recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_approval_contract, null);
				holder = new viewHolder();
				holder.item_imgHead = (ImageCircleView) convertView
						.findViewById(R.id.item_imgHead);
				holder.item_name = (TextView) convertView
						.findViewById(R.id.item_name);
				holder.item_time = (TextView) convertView
						.findViewById(R.id.item_time);
				holder.item_status = (TextView) convertView
						.findViewById(R.id.item_status);
				holder.item_img = (ImageView) convertView
						.findViewById(R.id.item_img);
				holder.item_typeName = (TextView) convertView
						.findViewById(R.id.item_typeName);

				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			if (item != null) {

				holder.item_typeName.setText(item.getWorkflow_name());

				holder.item_name.setText(item.getUsername());
				holder.item_time.setText(item.getApply_time());
				holder.item_img.setVisibility(View.GONE);

				// Status is matched against literal text. Any other value leaves the status text
				// and colour from the recycled row.
				if ("已同意".equals(item.getCheck_status())) {

					holder.item_status.setText(R.string.has_agreed);
					holder.item_status.setTextColor(getResources().getColor(
							R.color.green));
				} else if ("不同意".equals(item.getCheck_status())) {

					holder.item_status.setText("不同意");
					holder.item_status.setTextColor(getResources().getColor(
							R.color.red));
				}
				// head_pic is treated as a path relative to the server base address.
				Picasso.with(getActivity()).load("http://api.workhub.example/" + item.getHead_pic())
						.into(holder.item_imgHead);
			}

			// 跳转页面
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 传值，按类型跳转到对应的详情界面
					Intent intent = new Intent();
					// Every detail screen receives the record id under "id" and the applicant
					// under "userid".
					intent.putExtra("id", item.getItem_id());
					intent.putExtra("userid", item.getApplicant_user_id());
					
					
					// 请假
					if ("1".equals(item.getType())) {

						intent.setClass(mContext,
								ApplyLeaveDetailActivity.class);

					} else if ("2".equals(item.getType())) {

						intent.setClass(mContext, ReqOutDetailActivity.class);

					} else if ("3".equals(item.getType())) {

						intent.setClass(mContext,
								BusinessApplyDetailActivity.class);

					} else if ("4".equals(item.getType())) {

						intent.setClass(mContext, PaidLeaveDetailActivity.class);

					} else if ("5".equals(item.getType())) {

						intent.setClass(mContext,
								OverTimeDetailActivity.class);

					} else if ("6".equals(item.getType())) {

						intent.setClass(mContext,
								SignObortDetailActivity.class);

					}

					// getComponent stays null when no type matched, so tapping a record with an
					// unknown type does nothing.
					if (intent.getComponent() != null) {
						startActivity(intent);
					}

				}
			});
			return convertView;
		}
	}
}
