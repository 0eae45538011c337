/*
 * Shows a paged list of approval records for the current user and company, filtered by the "type"
 * argument, and opens the matching detail screen when a row is tapped. load fetches one page from
 * the server and passes it to paint, which replaces the rows and builds a new adapter, or to
 * paintMore, which appends them. The fragment's mlist is the same list the adapter reads, so both
 * paths and the refresh handlers change what the adapter shows. Pull-to-refresh resets page to 1,
 * and load-more advances it before fetching; a failed load-more steps it back. Returning from a
 * detail screen with request code 200 reloads the first page when type is "0".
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

public class Fragment_Approval02 extends Fragment implements XListView.IXListViewListener{

	private XListView lv;
	private View view;  
	/**
	 * One-based page number sent with every request; onRefresh resets it to 1, onLoadMore
	 * increments it before load(2), and a failed load(2) decrements it again, so a failed request
	 * for page 3 leaves it at 2.
	 */
	int page=1;
	Handler mHandler=new Handler();
	MyAdapter adapter;
	/**
	 * Backing list for the adapter: MyAdapter keeps this same reference, so clearing or appending
	 * here changes the rows once the adapter is notified.
	 */
	List<ApprovalBean02> mlist = new ArrayList<ApprovalBean02>();
	
	/**
	 * Filter sent as the request's type parameter and passed to detail screens as the flag extra;
	 * the value "0" also enables the reload in onActivityResult.
	 */
	String type = "0";
	@Override  
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,  
	            Bundle savedInstanceState) {  
	        super.onCreateView(inflater, container, savedInstanceState);  
	        view = inflater.inflate(R.layout.fragment_approval_submit02, null); 
	        // getArguments() must return a bundle here, otherwise this line throws; a bundle
	        // without a "type" key makes type null.
	        type = getArguments().getString("type");
	        initView(view);
	        // The first fetch uses load type 1, which replaces the list and creates the adapter.
	        load(1);
	        return view;  
	    } 
	
	private void initView(View view) {
		lv = (XListView) view.findViewById(R.id.xlv);
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
	}
	

	/**
	 * loadType 1 replaces the rows with the returned page and loadType 2 appends it; both read the
	 * current page field, so callers set page before calling.
	 */
	public void load(final int loadType){
		// 加载work
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.approvals.example/apis/examine/all-examine-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", type);
		params.put("page", page);
		// A modal dialog is shown for each request and is dismissed in both the success and the
		// failure callback.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "",
				"请稍等");// 提示框
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Responses that JsonUtil.isSuccess rejects are ignored: no rows change and no
					// message is shown.
					if (JsonUtil.isSuccess(obj)) {
						if (1 ==(loadType)) {
							mlist.clear();
							List<ApprovalBean02> list = JSON.parseArray(obj.getString("result"),
									ApprovalBean02.class);
							paint(list);
						} else if (2 ==(loadType)) {
							List<ApprovalBean02> list = JSON.parseArray(obj.getString("result"),
									ApprovalBean02.class);
							// An empty page appends nothing, so paintMore is not called, and page
							// stays advanced.
							if (list.size() != 0) {
								paintMore(list);
							}
						}
					} 
				} catch (Exception e) {
					// Parse errors, including a missing result key, are only printed; the list
					// keeps its previous rows.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// Undoes the increment made by onLoadMore, so the same page is requested on the
				// next attempt.
				if (2 == loadType) {
					page--;
				}
				// The fragment may already be detached when the callback runs, and then the toast
				// is skipped.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Copies the page into mlist and installs a new adapter over it; this is the only place
	 * adapter is created, so paintMore and onActivityResult rely on an earlier successful type 1
	 * load.
	 */
	private void paint(List<ApprovalBean02> list) {
		mlist.clear();
		for (int i = 0; i < list.size(); i++) {
			mlist.add(list.get(i));
		}
		adapter = new MyAdapter(getActivity(), mlist);
		lv.setAdapter(adapter);
	}

	/**
	 * adapter.update points the adapter at mlist, which it already holds, and triggers a redraw.
	 */
	private void paintMore(List<ApprovalBean02> list) {
		for (int i = 0; i < list.size(); i++) {
			mlist.add(list.get(i));
		}
		// For pages after the first, the list jumps to the end, so the newly appended rows come
		// into view.
		if (1 != page) {
			lv.setSelection(lv.getCount());
		}
		adapter.update(mlist);
	}
	/**
	 * Stops XListView's refresh and load-more indicators; callers run it right after sending the
	 * request, so the indicators stop before the response arrives.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}
	@Override
	public void onRefresh() {
		// The work runs 500 ms later on the main thread through mHandler.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// Rows are cleared before the request, so the list stays empty while page 1 loads.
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
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// The page is advanced before the request; onFailure steps it back for loadType 2.
				page++;
				load(2);
				onLoad();
			}
		}, 500);
	}
	  @Override 
	    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
	        super.onActivityResult(requestCode, resultCode, data); 
	        if (resultCode == Activity.RESULT_OK) {  
        		switch (requestCode) {
				// 200 is the request code used by the row click handler in MyAdapter.
				case 200:
					if ("0".equals(type)) {
						// A non-empty mlist means paint has run, so adapter is non-null for this
						// notify.
						if (mlist.size() != 0) {
							page = 1;
							mlist.clear();
							adapter.notifyDataSetChanged();
						}
						load(1);
					}
					break;
					
				default:
					break;
				}
	        }
	    }

	/**
	 * Adapter over the fragment's mlist; each row shows the applicant, time, type name, status and
	 * a category colour bar, and opens a detail screen when tapped.
	 */
	class MyAdapter extends BaseAdapter {

		Context mContext;
		List<ApprovalBean02> data;

		public MyAdapter(Context context, List<ApprovalBean02> mlist) {
			mContext = context;
			data = mlist;
		}

		/**
		 * Empties the shared list and notifies through the fragment's adapter field, which paint
		 * set to this instance.
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		public void update(List<ApprovalBean02> uplist) {
			data = uplist;
			this.notifyDataSetChanged();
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
			final ApprovalBean02 item = (ApprovalBean02) getItem(position);
			viewHolder vh;
			// Row views are inflated once and their child views are cached in a viewHolder tag, so
			// recycled rows skip findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_approval_new, null);
				vh = new viewHolder();
				vh.item_imgHead = (ImageCircleView) convertView.findViewById(R.id.item_imgHead);
				vh.item_name = (TextView) convertView.findViewById(R.id.item_tvName);
				vh.item_time = (TextView) convertView.findViewById(R.id.item_tvTime);
				vh.item_status = (TextView) convertView.findViewById(R.id.item_tvState);
				vh.item_img = (ImageView) convertView.findViewById(R.id.item_img);
				
				vh.item_typeName = (TextView) convertView.findViewById(R.id.item_tvType);
				vh.item_v = convertView.findViewById(R.id.item_v);
				convertView.setTag(vh);
			} else {
				vh = (viewHolder) convertView.getTag();
			}
			if (item != null) {
				vh.item_typeName.setText(item.getWork_name());
				vh.item_name.setText(item.getName());//人名
				vh.item_time.setText(item.getApply_time());
				vh.item_img.setVisibility(View.GONE);
				
				// Status 0, 1 and 2 map to the pending, approved and rejected labels with matching
				// colours; any other value leaves whatever a recycled row last showed.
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
				// The avatar URL is the server host followed by head_pic exactly as returned.
				Picasso.with(getActivity())
						.load("http://app.approvals.example/"+item.getHead_pic())
						.into(vh.item_imgHead);
				
				// color_type 1 to 5 picks the category colour of the side bar; other values keep
				// the recycled view's previous background.
				if ("1".equals(item.getColor_type())) {//考勤
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_sign));
				}else if ("2".equals(item.getColor_type())) {
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_money));
				}else if ("3".equals(item.getColor_type())) {//HR模块审批
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_hr));
				}else if ("4".equals(item.getColor_type())) {
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_admini));
				}else if ("5".equals(item.getColor_type())) {
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_other));
				}
				
			}
			// A new listener is set on every bind, so it captures the item for this position
			// rather than one from an earlier use of the view.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// Every detail screen receives the same extras: the list filter as flag, plus
					// the item, applicant, workflow and workflow node user ids.
					intent.putExtra("flag", type);
					intent.putExtra("item_id", item.getItem_id());
					intent.putExtra("userid", item.getApply_user_id());
					intent.putExtra("workflow_id", item.getWork_id());
					intent.putExtra("workflow_node_userid", item.getWork_user_id());
					
					// The item's type code, from 1 to 21, selects the detail activity.
					if ("1".equals(item.getType())) {
						intent.setClass(mContext,ApplyLeaveNewDetailActivity.class);
					} else if ("2".equals(item.getType())) {//外出申请
						intent.setClass(mContext,ReqOutApplyNewDetailActivity.class);
					} else if ("3".equals(item.getType())) {//出差申请
						intent.setClass(mContext,BusinessApplyNewDetailActivity.class);
					} else if ("4".equals(item.getType())) {//病产假
						intent.setClass(mContext,PaidLeaveApplyNewDetailActivity.class);
					} else if ("5".equals(item.getType())) {//加班
						intent.setClass(mContext,OverTimeApplyDetailNewActivity.class);
					} else if ("6".equals(item.getType())) {//签卡申请
						intent.setClass(mContext,SignAbortNewDetailActivity.class);
					} else if ("7".equals(item.getType())) {//财务费用报销
						intent.setClass(mContext,MoneyReimburApprovalInfoActivity03.class);
					} else if ("8".equals(item.getType())) {//开票申请
						intent.setClass(mContext,BillingApplyApprovalInfoActivity03.class);
					} else if ("9".equals(item.getType())) {
						intent.setClass(mContext,PayApplyApprovalInfoActivity03.class);
					} else if ("10".equals(item.getType())) {
						intent.setClass(mContext,MoneyPreApprovalInfoActivity03.class);
					} else if ("11".equals(item.getType())) {//调岗申请
						intent.setClass(mContext,AdjustmentApplyNewDetailActivity.class);
					} else if ("12".equals(item.getType())) {//离职申请
						intent.setClass(mContext,DepartureApplyNewApplyDetailActivity.class);
					} else if ("13".equals(item.getType())) {//招聘申请
						intent.setClass(mContext,RecruitmentApplyNewDetailActivity.class);
					} else if ("14".equals(item.getType())) {//转正申请
						intent.setClass(mContext,PositiveApplyNewDetailActivity.class);
					} else if ("15".equals(item.getType())) {//调薪申请
						intent.setClass(mContext,SalaryApplyNewDetailActivity.class);
					} else if ("16".equals(item.getType())) {//活动申请
						intent.setClass(mContext,ActivityApplyNewDetailActivity.class);
					} else if ("17".equals(item.getType())) {//名片申请
						intent.setClass(mContext,BusinessCardApplyApprovalInfoActivity02.class);
					} else if ("18".equals(item.getType())) {//文具资料申请
						intent.setClass(mContext,AkikoApplyApprovalInfoActivity02.class);
					} else if ("19".equals(item.getType())) {
						intent.setClass(mContext,EntertainApplyApprovalInfoActivity02.class);
					} else if ("20".equals(item.getType())) {//借用证件
						intent.setClass(mContext,CitifiBorrowCardApplyNewDetailActivity.class);
					} else if ("21".equals(item.getType())) {//合同审批
						// Contract details also need the customer id.
						intent.putExtra("custorm_id", item.getCustorm_id());
						intent.setClass(mContext,ContractDetailNewActivity.class);
					}
					// A type code outside 1 to 21 leaves the intent without a component, so the
					// tap does nothing.
					if (intent.getComponent() != null) {
						// Calls the fragment's startActivityForResult, so the result comes back to
						// onActivityResult with code 200.
						startActivityForResult(intent, 200);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the child views of one row and is stored as that row's tag.
	 */
	private class viewHolder {
		ImageCircleView item_imgHead;
		TextView item_name,item_time,item_status;
		ImageView item_img;
		
		TextView item_typeName;
		View item_v;
	}

	
	}
