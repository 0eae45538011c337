/*
 * Shows the current user's pending applications in a pull-to-refresh list, fetched page by page
 * from a remote API. onCreateView builds the list and loads the first page. onRefresh resets the
 * page number and reloads it, while onLoadMore advances the page and appends what comes back. Both
 * paths parse the response into ApprovalBean02 items in mlist, the same list the adapter reads,
 * and switch to the ll_schedule placeholder when that list is empty. Tapping a row opens a detail
 * screen chosen by the item's type with request code 200, and an OK result from it reloads the
 * first page.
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
import android.view.View.OnClickListener;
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
import com.talvalor.office.activity.work.attendance_new.finance_approval.PayApplyApprovalInfoActivity03;
import com.talvalor.office.activity.work.car_manager.CarApplayDetialActivity;
import com.talvalor.office.activity.work.contract.ContractDetailNewActivity;
import com.talvalor.office.activity.work.approve.FinancialReimbursementDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsPurchaseDetialActivity;
import com.talvalor.office.activity.work.approve.GoodsUseDetialActivity;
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
import com.talvalor.office.util.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 我的申请 => 审批中
 */
public class Fragment_NotAudit extends Fragment implements
		IXListViewListener {
	/**
	 * Root view inflated once in onCreateView and passed to initView to find the list.
	 */
	private View view;
	private XListView lv;
	
	/**
	 * One-based page number sent with every request; onRefresh sets it to 1, onLoadMore raises it
	 * before loading, and a failed load-more lowers it again, so a failed request for page 3
	 * leaves it at 2.
	 */
	int page = 1;
	/**
	 * Posts the refresh and load-more work 500 ms after the list's callbacks fire.
	 */
	Handler mHandler = new Handler();
	
	/**
	 * Backing list shared by reference with the adapter built in paint, so clearing or adding here
	 * changes what the adapter shows once it is notified.
	 */
	List<ApprovalBean02> mlist = new ArrayList<ApprovalBean02>();
	/**
	 * Stays null until the first successful load reaches paint; onRefresh checks for that.
	 */
	MyAdapter adapter;
	
	String type = "0";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_approval_submit02, null);
		initView(view);
		// The page field is still at its initial 1 here, so this fetches the first page.
		load(1);
		return view;
	}

	private void initView(View view) {
		lv = (XListView) view.findViewById(R.id.xlv);
		// Turns on pull-up loading; the listener set next receives both onRefresh and onLoadMore.
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
	}

	/**
	 *
	 * @param i  1 首次加载或刷新、2 加载更多
	 */
	public void load(final int i) {
		// 异步框架对象
		AsyncHttpClient client = new AsyncHttpClient();
		// Five-second timeout so a slow server ends in onFailure instead of leaving the dialog up.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://app.office-host.example/apis/examine/my-apply-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// The request always sends type 0, whatever the type field holds.
		params.put("type", 0);
		// The request uses the page field, not the mode argument, so callers must set page before
		// calling; the mode only decides replace or append.
		params.put("page", page);
		
		// Modal dialog that both callbacks dismiss first, whatever the outcome.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");

		client.get(url, params, new AsyncHttpResponseHandler() {

			// 访问失败
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// 弹吐司
				dlg.dismiss();
				// Undoes the increment made by onLoadMore so the same page is asked for next time.
				if (2 == i) {
					page--;
				}
				// The response can arrive after the fragment has left its activity, so the toast
				// is shown only while one is attached.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
							.show();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				
				// 处理json数据
				try {
					// Any parse error, or a missing "result" key, falls into the catch below,
					// which only logs, so the list stays as it was.
					JSONObject obj = new JSONObject(new String(responseBody));
					
					if (JsonUtil.isSuccess(obj)) {
						// Mode 1 replaces the whole list with the returned page.
						if (1 == i) {
							mlist.clear();
							List<ApprovalBean02> list = JSON.parseArray(obj.getString("result"), ApprovalBean02.class);
							paint(list);
						} else if (2 == i) {
							List<ApprovalBean02> list = JSON.parseArray(obj.getString("result"), ApprovalBean02.class);
							// An empty page in append mode changes nothing and skips the adapter
							// update.
							if(list.size() != 0){
								paintMore(list);
							}
						}
						// After either mode, shows the list or the host activity's ll_schedule
						// placeholder; a refresh that returns zero rows hides the list.
						if(mlist.size() == 0){
							lv.setVisibility(View.GONE);
							getActivity().findViewById(R.id.ll_schedule).setVisibility(View.VISIBLE);
						}else{
							lv.setVisibility(View.VISIBLE);
							getActivity().findViewById(R.id.ll_schedule).setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 首次加载界面
	 */
	private void paint(List<ApprovalBean02> list) {
		mlist.clear();
		for (int i = 0; i < list.size(); i++) {
			mlist.add(list.get(i));
		}
		
		// A new adapter wraps mlist itself, and setting it puts the list back at the top.
		adapter = new MyAdapter(getActivity(), mlist);
		lv.setAdapter(adapter);
	}
	
	/**
	 * 加载多次判断的界面刷新
	 */
	private void paintMore(List<ApprovalBean02> list) {
		// Appends onto the shared list; this relies on adapter already having been created by an
		// earlier paint.
		for (int i = 0; i < list.size(); i++) {
			mlist.add(list.get(i));
		}	
		
		// On any page after the first, scrolls to the end so the appended rows come into view.
		if (1 != page) {
			lv.setSelection(lv.getCount());
		}
		
		// 更新适配器数据
		adapter.update(mlist);
		
	}

	/**
	 * Stops the header and footer animations; the callers run it right after starting the request,
	 * not when the response arrives.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onRefresh() {  //刷新状态
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Empties the list and adapter before the request, so the list shows no rows while
				// the first page is fetched.
				mlist.clear();
				page = 1;  //重置页码
				if (adapter != null) {
					adapter.clear();  //清空适配器
				}
				load(1);
				onLoad();
			}
		}, 500L);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Raised before load so the request asks for the next page.
				page++;
				load(2);
				onLoad();
			}
		}, 500L);
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
					
		// Only an OK result from a detail screen opened with request code 200 triggers a reload.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode) {
			case 200:
				if("0".equals(type)){

					// The reset runs only when rows are shown; load(1) follows either way, and the
					// page sent is whatever page holds at that moment.
					if(mlist.size() != 0){
						page=1;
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
	 * 数据适配器
	 */
	class MyAdapter extends BaseAdapter{

		Context mContext;
		/**
		 * Starts as the same list object as the fragment's mlist; update can swap it for another.
		 */
		List<ApprovalBean02> data;

		public MyAdapter(Context context, List<ApprovalBean02> mlist) {
			mContext = context;
			data = mlist;
		}

		/**
		 * 清空适配器数据
		 */
		public void clear() {
			// Because data is the fragment's mlist, this also empties that list; it notifies the
			// fragment's adapter field, which is this instance once paint has run.
			data.clear();
			adapter.notifyDataSetChanged();
		}
		
		public void update(List<ApprovalBean02> uplist){
			// Swaps the reference; paintMore passes mlist, so the shared list stays the same.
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
			// Uses the row position as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ApprovalBean02 item = (ApprovalBean02) getItem(position);
			viewHolder vh = null;
			// Inflates the row and caches its child views in a holder only for a new view;
			// recycled views reuse the cached holder.
			if(convertView==null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approval_new01, null);
				vh = new viewHolder();
				vh.item_imgHead = (ImageCircleView) convertView.findViewById(R.id.item_imgHead);
				vh.item_name = (TextView) convertView.findViewById(R.id.item_tvName);
				vh.item_time = (TextView) convertView.findViewById(R.id.item_tvTime);
				vh.item_status = (TextView) convertView.findViewById(R.id.item_tvState);
				vh.item_img = (ImageView) convertView.findViewById(R.id.item_img);
				vh.item_typeName = (TextView) convertView.findViewById(R.id.item_tvType);
				vh.item_v = convertView.findViewById(R.id.item_v);
				
				convertView.setTag(vh);				
			}else{
				vh = (viewHolder) convertView.getTag();
			}
			
			

			if( null != item){
				// Takes the first ten characters of created_at, so the value must have at least
				// ten; each '-' in them is then shown as '/'.
				String applyTime = item.getCreated_at().substring(0, 10);

				// Every row shows the same waiting label with the image and status hidden, since
				// all items here are pending.
				vh.item_typeName.setText("等待审批");
				vh.item_name.setText(item.getName() + "的" + item.getWork_name());
				vh.item_time.setText(applyTime.replace("-", "/"));
				vh.item_img.setVisibility(View.GONE);
				vh.item_status.setVisibility(View.GONE);
				vh.item_typeName.setTextColor(getResources().getColor(R.color.tv_color_03));
				// head_pic is appended to a fixed host to form the avatar address.
				Picasso.with(getActivity()).load("http://app.office-host.example/" + item.getHead_pic()).into(vh.item_imgHead);
				
				// A color_type from 1 to 5 picks the side bar colour; any other value leaves the
				// colour a recycled view already had.
				if("1".equals(item.getColor_type())){
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_sign));
				}else if("2".equals(item.getColor_type())){
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_money));
				}else if("3".equals(item.getColor_type())){
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_hr));
				}else if("4".equals(item.getColor_type())){
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_admini));
				}else if("5".equals(item.getColor_type())){
					vh.item_v.setBackgroundColor(getResources().getColor(R.color.approval_other));
				}
			}
			
			// A new listener is set on each bind, so it holds the item for the row's current
			// position.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Intent intent = new Intent();
					// Every detail screen gets the same extras: flag "1", the item id, the
					// applicant id and the type.
					intent.putExtra("flag", "1");
					intent.putExtra("item_id", item.getItem_id());
					intent.putExtra("userid",item.getApply_user_id());  //申请人ID
					intent.putExtra("type",item.getType());  //业务类型
					
					// The type string picks the detail screen; a value outside 1 to 24 sets no
					// target class.
					if("1".equals(item.getType())){
						intent.setClass(mContext, ApplyLeaveNewDetailActivity.class);
					}else if("2".equals(item.getType())){
						intent.setClass(mContext, ReqOutApplyNewDetailActivity.class);
					}else if("3".equals(item.getType())){
						intent.setClass(mContext, BusinessApplyNewDetailActivity.class);
					}else if("4".equals(item.getType())){
						intent.setClass(mContext, PaidLeaveApplyNewDetailActivity.class);
					}else if("5".equals(item.getType())){
						intent.setClass(mContext, OverTimeApplyDetailNewActivity.class);
					}else if("6".equals(item.getType())){
						intent.setClass(mContext, SignAbortNewDetailActivity.class);
					}else if("7".equals(item.getType())){
						intent.setClass(mContext, FinancialReimbursementDetialActivity.class);
					}else if("8".equals(item.getType())){
						intent.setClass(mContext, BillingApplyApprovalInfoActivity03.class);
					}else if("9".equals(item.getType())){
						intent.setClass(mContext, PayApplyApprovalInfoActivity03.class);
					}else if("10".equals(item.getType())){
						intent.setClass(mContext, MoneyPreApprovalInfoActivity03.class);
					}else if("11".equals(item.getType())){
						intent.setClass(mContext, AdjustmentApplyNewDetailActivity.class);
					}else if("12".equals(item.getType())){
						intent.setClass(mContext, DepartureApplyNewApplyDetailActivity.class);
					}else if("13".equals(item.getType())){
						intent.setClass(mContext, RecruitmentApplyNewDetailActivity.class);
					}else if("14".equals(item.getType())){
						intent.setClass(mContext, PositiveApplyNewDetailActivity.class);
					}else if("15".equals(item.getType())){
						intent.setClass(mContext, SalaryApplyNewDetailActivity.class);
					}else if("16".equals(item.getType())){
						intent.setClass(mContext, ActivityApplyNewDetailActivity.class);
					}else if("17".equals(item.getType())){
						intent.setClass(mContext, BusinessCardApplyApprovalInfoActivity02.class);
					}else if("18".equals(item.getType())){
						intent.setClass(mContext, AkikoApplyApprovalInfoActivity02.class);
					}else if("19".equals(item.getType())){
						intent.setClass(mContext, EntertainApplyApprovalInfoActivity02.class);
					}else if("20".equals(item.getType())){
						intent.setClass(mContext, CitifiBorrowCardApplyNewDetailActivity.class);
					}else if("21".equals(item.getType())){
						// Type 21 also passes custorm_id to its screen.
						intent.putExtra("custorm_id",item.getCustorm_id());
						intent.setClass(mContext, ContractDetailNewActivity.class);
					}else if("22".equals(item.getType())){
						intent.setClass(mContext, CarApplayDetialActivity.class);
					}else if("23".equals(item.getType())){
						intent.setClass(mContext, GoodsUseDetialActivity.class);
					}else if("24".equals(item.getType())){
						intent.setClass(mContext, GoodsPurchaseDetialActivity.class);
					}
					// Request code 200 is the code onActivityResult checks before reloading.
					startActivityForResult(intent, 200);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one row's child views, stored as the row's tag, so binding skips repeated lookups.
	 */
	private class viewHolder {
		TextView item_name;
		TextView item_time;
		TextView item_status;
		ImageCircleView item_imgHead;
		ImageView item_img;
		TextView item_typeName;
		View item_v;
	}

	
}
