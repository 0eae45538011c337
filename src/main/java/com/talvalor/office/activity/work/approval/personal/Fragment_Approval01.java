/*
 * Shows the signed-in user's own approval requests as a paged list that supports pull-to-refresh
 * and load-more, filtered by the "type" argument. load fetches one page from the server, numbered
 * by the shared page field. A load of type 1 replaces the list through paint, and a load of type 2
 * appends to it through paintMore. Tapping a row opens a detail screen chosen by the row's type
 * code, using request code 200. When that screen returns RESULT_OK and the filter is "0", the
 * first page is fetched again.
 */
package com.talvalor.office.activity.work.approval.personal;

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
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.AkikoApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.ApplyLeaveNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.BusinessApplyNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.BusinessCardApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.EntertainApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.OverTimeApplyDetailNewActivity;
import com.talvalor.office.activity.work.attendance_new.PaidLeaveApplyNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.ReqOutApplyNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.SignAbortNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.finance_approval.BillingApplyApprovalInfoActivity03;
import com.talvalor.office.activity.work.attendance_new.finance_approval.MoneyPreApprovalInfoActivity03;
import com.talvalor.office.activity.work.attendance_new.finance_approval.MoneyReimburApprovalInfoActivity03;
import com.talvalor.office.activity.work.attendance_new.finance_approval.PayApplyApprovalInfoActivity03;
import com.talvalor.office.activity.work.contract.ContractDetailNewActivity;
import com.talvalor.office.activity.work.personnal_office.ActivityApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.AdjustmentApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.CitifiBorrowCardApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.DepartureApplyNewApplyDetailActivity;
import com.talvalor.office.activity.work.personnal_office.PositiveApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.RecruitmentApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.SalaryApplyNewDetailActivity;
import com.talvalor.office.beans.ApprovalBean02;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的申请列表页面
 */
public class Fragment_Approval01 extends Fragment implements XListView.IXListViewListener {
	/**
	 * Created by the first successful paint and replaced on every later one, so it stays null
	 * until a load of type 1 succeeds.
	 */
	MyAdapter adapter;
	private XListView lv;
	private View view;
	/**
	 * Server page number sent with every request; load never sets it, so callers must adjust it
	 * before calling.
	 */
	int page = 1;
	Handler mHandler = new Handler();
	/**
	 * Backing list shared by reference with the adapter's data, so clearing it here also empties
	 * the adapter.
	 */
	List<ApprovalBean02> mlist = new ArrayList<ApprovalBean02>();
	/**
	 * Filter value sent to the server; only "0" makes a returned detail screen trigger a reload.
	 */
	String type = "0";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_approval_submit02, null);
		// Requires an arguments bundle holding "type", or this call throws.
		type = getArguments().getString("type");
		initView(view);
		load(1);
		return view;
	}

	private void initView(View view) {
		lv = (XListView) view.findViewById(R.id.xlv);
		// Load-more is on from the start, so scrolling to the bottom calls onLoadMore.
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
	}

	/**
	 * loadType 1 replaces the list and loadType 2 appends to it; the page requested is whatever
	 * the page field holds at call time.
	 */
	public void load(final int loadType) {
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is in milliseconds, so a request that takes longer than 5 seconds ends in
		// onFailure.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://app.approvals.example/apis/examine/my-apply-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", type);
		params.put("page", page);
		// This modal dialog covers the wait; it is dismissed in both callbacks.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// If the server reports no success, nothing changes, and a page raised by
					// onLoadMore stays raised.
					if (JsonUtil.isSuccess(obj)) {
						if (1 == loadType) {
							mlist.clear();
							List<ApprovalBean02> list = JSON.parseArray(
									obj.getString("result"),
									ApprovalBean02.class);
								// paint clears mlist again before it copies the items in, so
								// clearing it first has no further effect.
								paint(list);
						} else if (2 == loadType) {
							List<ApprovalBean02> list = JSON.parseArray(
									obj.getString("result"),
									ApprovalBean02.class);
							// An empty page leaves the list and the page number as they are, so
							// the next load-more asks for the page after it.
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
				// Only a failed append rolls back the increment made in onLoadMore; a failed
				// refresh keeps page at 1.
				if (2 == loadType) {
					page--;
				}
				// The fragment may already be detached when the response arrives, and the toast
				// needs a Context.
				if (getActivity() == null) {
					return;
				}
				Toast.makeText(getActivity(),"请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Copies the result into mlist and attaches a new adapter, which also resets the scroll
	 * position to the top.
	 */
	private void paint(List<ApprovalBean02> list) {
		mlist.clear();
		for (int i = 0; i < list.size(); i++) {
			mlist.add(list.get(i));
		}
		adapter = new MyAdapter(getActivity(),mlist);
		lv.setAdapter(adapter);
	}

	/**
	 * Needs the adapter that an earlier paint created. With page 2 and 10 rows already shown, 10
	 * new rows are added and the list jumps to row 20.
	 */
	private void paintMore(List<ApprovalBean02> list) {
		for (int i = 0; i < list.size(); i++) {
			mlist.add(list.get(i));
		}
		if (1 != page) {
			lv.setSelection(lv.getCount());
		}
		// mlist is already the adapter's list, so update only triggers a redraw.
		adapter.update(mlist);
	}

	/**
	 * Runs right after the request is sent, not when the response arrives, so the pull indicators
	 * stop before the data changes.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// The 500 ms delay lets the pull animation show before the list is reset and page 1 is
		// requested.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mlist.clear();
				page = 1;
				// adapter is only created after the first successful load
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
		// Uses the same delay as onRefresh; the increment and the request run together inside the
		// posted task.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page number goes up before the request is sent and is lowered again only if
				// the request fails, so an empty load-more skips that page on the next try.
				page++;
				load(2);
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a detail screen that finishes with RESULT_OK causes a reload; cancelling keeps the
		// current list.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 200:
				// Other filter values ignore the result, so their list can show an outdated status
				// until the next refresh.
				if ("0".equals(type)) {
					// A non-empty mlist means paint already ran, so the adapter is not null here.
					if (mlist.size() != 0) {
						// load(1) reuses the current page value, so page goes back to 1 here; the
						// next onLoadMore then moves it to 2.
						page = 1;
						mlist.clear();
						adapter.notifyDataSetChanged();
					}
					load(1);
				}
			default:
				break;
			}
		}
	}
	/**
	 * Holds a row's views after one lookup; it is stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	private class viewHolder {
		ImageCircleView item_imgHead;
		TextView item_name;
		TextView item_status;
		TextView item_time;
		TextView item_typeName;
		ImageView item_img;
		View item_v;
	}
	/**
	 * Reads straight from the list it is given, which is mlist itself, so changes made through the
	 * fragment show after a notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {
		Context mContext;
		List<ApprovalBean02> data;

		public MyAdapter(Context context, List<ApprovalBean02> mlist) {
			mContext = context;
			// The list is kept, not copied, so it stays the same object as the fragment's mlist.
			data = mlist;
		}
		public void clear(){
			data.clear();
			adapter.notifyDataSetChanged();
		}
		public void update(List<ApprovalBean02> uplist){
			data = uplist ;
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
			// The item is captured as final so the click listener below opens the row that was
			// bound here, not the one the view shows after recycling.
			final ApprovalBean02 item = (ApprovalBean02) getItem(position);
			viewHolder vh = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approval_new, null);
				vh = new viewHolder();
				vh.item_imgHead = (ImageCircleView) convertView.findViewById(R.id.item_imgHead);
				vh.item_name = (TextView) convertView.findViewById(R.id.item_tvName);
				vh.item_time = (TextView) convertView.findViewById(R.id.item_tvTime);
				vh.item_status = (TextView) convertView.findViewById(R.id.item_tvState);
				vh.item_img = (ImageView) convertView.findViewById(R.id.item_img);
				vh.item_typeName = (TextView) convertView.findViewById(R.id.item_tvType);
				vh.item_v = convertView.findViewById(R.id.item_v);
				// The tag is what lets the else branch below recover the holder from a recycled
				// view.
				convertView.setTag(vh);
			} else {
				vh = (viewHolder) convertView.getTag();
			}
			
			
			
			if(item!=null){
				//	分类名
				vh.item_typeName.setText(item.getWork_name());
				//	姓名
				vh.item_name.setText(item.getName());
				//	申请时间
				vh.item_time.setText(item.getApply_time());
				vh.item_img.setVisibility(View.GONE);
			
				// Status codes other than "0", "1" and "2" leave the text and colour from the row
				// this view showed before.
				if ("0".equals(item.getStatus())) {
					vh.item_status.setText("等待审批");
					vh.item_status.setTextColor(getResources().getColor(R.color.tv_color_03));
				} else if ("1".equals(item.getStatus())) {
					vh.item_status.setText("已同意");
					vh.item_status.setTextColor(getResources().getColor(R.color.tv_color_green));
				} else if ("2".equals(item.getStatus())) {
					vh.item_status.setText("不同意");
					vh.item_status.setTextColor(getResources().getColor(R.color.tv_color_red));
				}
				// The head_pic value is added after the host with no separator check, so it must
				// be a path relative to that host.
				Picasso.with(getActivity())
				.load("http://app.approvals.example/"+item.getHead_pic())
				.into(vh.item_imgHead);
				
				// Colours the side strip by category code 1 to 5; any other code keeps the
				// recycled view's earlier colour.
				if ("1".equals(item.getColor_type())) {
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_sign));
				} else if ("2".equals(item.getColor_type())) {
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_money));
				} else if ("3".equals(item.getColor_type())) {
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_hr));
				} else if ("4".equals(item.getColor_type())) {
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_admini));
				} else if ("5".equals(item.getColor_type())) {
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_other));
				}
				
			}
			// A new listener is set on every bind, replacing the one from the view's earlier row.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Every detail screen gets the same three extras; for example, an item of type
					// "7" opens the reimbursement screen with its item_id and apply_user_id.
					intent.putExtra("flag", "1");
					intent.putExtra("item_id", item.getItem_id());
					intent.putExtra("userid", item.getApply_user_id());
						if ("1".equals(item.getType())) {
							intent.setClass(mContext, ApplyLeaveNewDetailActivity.class);
						} else if ("2".equals(item.getType())) {
							intent.setClass(mContext, ReqOutApplyNewDetailActivity.class);
						} else if ("3".equals(item.getType())) {
							intent.setClass(mContext, BusinessApplyNewDetailActivity.class);
						} else if ("4".equals(item.getType())) {//带薪假
							intent.setClass(mContext, PaidLeaveApplyNewDetailActivity.class);
						} else if ("5".equals(item.getType())) {//加班申请
							intent.setClass(mContext, OverTimeApplyDetailNewActivity.class);
						} else if ("6".equals(item.getType())) {//补签申请
							intent.setClass(mContext, SignAbortNewDetailActivity.class);
						} else if ("7".equals(item.getType())) {
							intent.setClass(mContext, MoneyReimburApprovalInfoActivity03.class);
						} else if ("8".equals(item.getType())) {
							intent.setClass(mContext, BillingApplyApprovalInfoActivity03.class);
						} else if ("9".equals(item.getType())) {
							intent.setClass(mContext, PayApplyApprovalInfoActivity03.class);
						} else if ("10".equals(item.getType())) {
							intent.setClass(mContext, MoneyPreApprovalInfoActivity03.class);
						} else if ("11".equals(item.getType())) {
							intent.setClass(mContext, AdjustmentApplyNewDetailActivity.class);
						} else if ("12".equals(item.getType())) {
							intent.setClass(mContext, DepartureApplyNewApplyDetailActivity.class);
						} else if ("13".equals(item.getType())) {
							intent.setClass(mContext, RecruitmentApplyNewDetailActivity.class);
						} else if ("14".equals(item.getType())) {
							intent.setClass(mContext, PositiveApplyNewDetailActivity.class);
						} else if ("15".equals(item.getType())) {
							intent.setClass(mContext, SalaryApplyNewDetailActivity.class);
						} else if ("16".equals(item.getType())) {
							intent.setClass(mContext, ActivityApplyNewDetailActivity.class);
						} else if ("17".equals(item.getType())) {
							intent.setClass(mContext, BusinessCardApplyApprovalInfoActivity02.class);
						} else if ("18".equals(item.getType())) {
							intent.setClass(mContext, AkikoApplyApprovalInfoActivity02.class);
						} else if ("19".equals(item.getType())) {
							intent.setClass(mContext, EntertainApplyApprovalInfoActivity02.class);
						} else if ("20".equals(item.getType())) {
							intent.setClass(mContext, CitifiBorrowCardApplyNewDetailActivity.class);
						} else if ("21".equals(item.getType())) {
							// Only the contract screen gets this extra customer id.
							intent.putExtra("custorm_id", item.getCustorm_id());
							intent.setClass(mContext, ContractDetailNewActivity.class);
						}
					// An unknown type code never calls setClass, so the component stays null and
					// the tap does nothing.
					if (intent.getComponent() != null) {
						// Request code 200 is the case that onActivityResult handles to reload the
						// list.
						startActivityForResult(intent, 200);
					}
				}
			});
			return convertView;
		}
	}
}
