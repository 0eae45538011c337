/*
 * Shows a paged list of approval requests for the stored user and company, fetched from a remote
 * endpoint into an XListView that supports pull-to-refresh and load-more. load() always sends the
 * current page field, and its argument only decides whether the reply replaces the list (paint) or
 * is appended to it (paintMore). mlist is the same list object the adapter renders, so changing it
 * and then notifying the adapter updates the rows. onRefresh, onLoadMore and failed requests
 * adjust page so that it matches the page last asked for. Tapping a row opens a detail screen
 * chosen by the item's type code and passes its ids as extras.
 */
package com.talvalor.office.activity.work.approval.personal;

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

public class Fragment_Approval03 extends Fragment implements XListView.IXListViewListener {

	private View view;

	private XListView lv;
	MyAdapter adapter;
	/**
	 * One-based page number sent with every request. onRefresh resets it to 1, onLoadMore raises
	 * it before loading, and a failed load-more lowers it again.
	 */
	int page = 1;
	/**
	 * Created on the thread that builds the fragment, so the delayed refresh and load-more
	 * runnables run on that thread.
	 */
	Handler mHandler = new Handler();
	/**
	 * Backing list shared with the adapter; it is cleared or appended to, never replaced.
	 */
	List<ApprovalBean02> mlist = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with a null parent, so layout params from the container are not applied to the
		// root view.
		view = inflater.inflate(R.layout.fragment_approval_submit02, null);

		initView(view);
		load(1);
		return view;
	}

	private void initView(View v) {
		lv = (XListView) v.findViewById(R.id.xlv);
		// Enables the footer load-more; registering this fragment as listener routes pull gestures
		// to onRefresh and onLoadMore.
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);

	}
	/**
	 * 获取数据
	 * @param type1  1=刷新，2=加载更多
	 */
	public void load(final int type1) {
		// 访问网络 查询数据
		AsyncHttpClient client = new AsyncHttpClient();
		// A reply slower than 5000 ms ends in onFailure.
		client.setTimeout(5000);

		RequestParams params = new RequestParams();
		String url = "http://app.approval-service.example/apis/examine/my-look-list";

		// The user and company ids come from shared preferences; page is the field, not the type1
		// argument.
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("page", page);

		// One modal dialog per request, dismissed in both onSuccess and onFailure.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					// A body that is not JSON, or lacks a "result" array, throws here and is only
					// printed, leaving the list as it was.
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// Type 1 replaces the rows, type 2 appends them; any other value ignores
						// the reply.
						if(1 == type1){
							mlist.clear();
							List<ApprovalBean02> list = JSON.parseArray(
									obj.getString("result"), ApprovalBean02.class);
							paint(list);
						}else if(2 == type1){
							List<ApprovalBean02> list = JSON.parseArray(
									obj.getString("result"), ApprovalBean02.class);
							// An empty page on load-more leaves the list and adapter untouched.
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
				// Undoes the increment from onLoadMore: with page 3, load-more raises it to 4, and
				// a failure returns it to 3 so the next attempt asks for page 4 again.
				if (2 == type1) {
					page--;
				}
				// The fragment may be detached when the reply arrives, in which case getActivity()
				// is null and no toast is shown.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Copies the reply into mlist and installs a new adapter, which also resets the list's scroll
	 * position.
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
	 * Appends to mlist, for example 10 shown rows plus 10 new ones give 20.
	 */
	private void paintMore(List<ApprovalBean02> list) {
		for (int i = 0; i < list.size(); i++) {
			mlist.add(list.get(i));
		}
		// Moves the selection to the end of the list only for pages after the first.
		if (1 != page) {
			lv.setSelection(lv.getCount());
		}
		// Passes the same mlist the adapter already holds, so this mainly redraws the rows.
		adapter.update(mlist);
	}

	// 停止滚动
	private void onLoad() {
		// Hides both pull indicators; callers invoke this right after starting load, not when the
		// reply comes back.
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The rows disappear at once and stay empty until the new first page arrives.
				mlist.clear();
				page = 1;
				if (adapter != null) {
					adapter.clear();
				}
				load(1);

				onLoad();
			}
		}, 500);
	}

	/**
	 * 加载更多
	 */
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
		}, 500);

	}

	@Override
	public void onResume() {
		super.onResume();
		// mlist only becomes non-empty through paint, which creates the adapter, so adapter is set
		// whenever this branch runs.
		if(mlist.size()!=0){
			mlist.clear();
			adapter.notifyDataSetChanged();
		}
		// Also runs on first display right after onCreateView, so that first display issues a
		// second load(1).
		load(1);
	}

	/**
	 * 适配器
	 */
	class MyAdapter extends BaseAdapter {
		Context mContext;
		/**
		 * Same list object as the fragment's mlist.
		 */
		List<ApprovalBean02> data;

		public MyAdapter(Context context, List<ApprovalBean02> mlist) {
			mContext = context;
			data = mlist;
		}

		/**
		 * Empties the shared list and redraws, leaving no rows.
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		/**
		 * Swaps in the given list as the data source and redraws.
		 */
		public void update(List<ApprovalBean02> uplist) {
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
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ApprovalBean02 item = (ApprovalBean02) getItem(position);
			final viewHolder vh;
			// New rows inflate the item layout and cache its views in a holder; recycled rows
			// reuse the holder stored as the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approval_new, null);
				vh = new viewHolder();

				vh.item_imgHead = (ImageCircleView) convertView.findViewById(R.id.item_imgHead);// 头像ID
				vh.item_name = (TextView) convertView.findViewById(R.id.item_tvName);// 名字
				vh.item_time = (TextView) convertView.findViewById(R.id.item_tvTime);// 时间
				vh.item_status = (TextView) convertView.findViewById(R.id.item_tvState);// 状态
				vh.item_img = (ImageView) convertView.findViewById(R.id.item_img);// 同意或不同意
				vh.item_typeName = (TextView) convertView.findViewById(R.id.item_tvType);// 类型名称
				vh.item_v = convertView.findViewById(R.id.item_v);// 颜色
				convertView.setTag(vh);
			} else {
				vh = (viewHolder) convertView.getTag();
			}
			// 状态：0 待审批，1 已同意，2 不同意
			if (item != null) {
				// Type name, applicant name and apply time are shown as the server sent them.
				vh.item_typeName.setText(item.getWork_name());
				vh.item_name.setText(item.getName());
				vh.item_time.setText(item.getApply_time());

				// The agree/disagree image is always hidden in this list.
				vh.item_img.setVisibility(View.GONE);

				// Status "0", "1" and "2" pick text and colour; any other value keeps what the
				// recycled row showed before.
				if("0".equals(item.getStatus())){
					vh.item_status.setText("等待审批");
					vh.item_status.setTextColor(getResources().getColor(R.color.tv_color_03));
				}else if("1".equals(item.getStatus())){
					vh.item_status.setText("已同意");
					vh.item_status.setTextColor(getResources().getColor(R.color.tv_color_green));
				}else if("2".equals(item.getStatus())){
					vh.item_status.setText("不同意");
					vh.item_status.setTextColor(getResources().getColor(R.color.tv_color_red));
				}

				// 头像
				Picasso.with(getActivity()).load("http://app.approval-service.example/" + item.getHead_pic()).into(vh.item_imgHead);
				// 按模块类型设置颜色条
				if("1".equals(item.getColor_type())){
					// Colour types "1" to "5" each set the bar's colour; any other value keeps the
					// bar colour of the recycled row.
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
			// Set on every bind so the listener captures the item at this position, not one from
			// an earlier use of the row.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {

					Intent intent = new Intent();
					// Every detail screen gets the same flag "1" and the item, applicant, workflow
					// and node-approver ids.
					intent.putExtra("flag", "1");
					intent.putExtra("item_id", item.getItem_id());// 详情id
					intent.putExtra("userid", item.getApply_user_id());// 用户id
					intent.putExtra("workflow_id", item.getWork_id());// 详情类型id
					intent.putExtra("workflow_node_userid", item.getWork_user_id());// 节点审批人id
					// 按申请类型打开对应的详情页
					if ("1".equals(item.getType())) {
						intent.setClass(mContext, ApplyLeaveNewDetailActivity.class);
					} else if ("2".equals(item.getType())) {
						intent.setClass(mContext, ReqOutApplyNewDetailActivity.class);
					} else if ("3".equals(item.getType())) {
						intent.setClass(mContext, BusinessApplyNewDetailActivity.class);
					} else if ("4".equals(item.getType())) {
						intent.setClass(mContext, PaidLeaveApplyNewDetailActivity.class);
					} else if ("5".equals(item.getType())) {
						intent.setClass(mContext, OverTimeApplyDetailNewActivity.class);
					} else if ("6".equals(item.getType())) {
						intent.setClass(mContext, SignAbortNewDetailActivity.class);
					} else if ("7".equals(item.getType())) {
						intent.setClass(mContext, MoneyReimburApprovalInfoActivity03.class);
					} else if ("8".equals(item.getType())) {
						intent.setClass(mContext, BillingApplyApprovalInfoActivity03.class);
					} else if ("9".equals(item.getType())) {
						intent.setClass(mContext , PayApplyApprovalInfoActivity03.class);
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
						// Only type "21" also passes custorm_id.
						intent.putExtra("custorm_id", item.getCustorm_id());
						intent.setClass(mContext, ContractDetailNewActivity.class);
					}
					// A type outside "1" to "21" sets no component, so the tap does nothing;
					// otherwise the screen is started for a result with request code 200.
					if (intent.getComponent() != null) {
						startActivityForResult(intent, 200);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * ViewHolder 申请
	 */
	private class viewHolder {
		/**
		 * Circular avatar loaded from the item's head_pic path.
		 */
		ImageCircleView item_imgHead;// 头像
		/**
		 * Always hidden by getView.
		 */
		ImageView item_img;// 同意
		TextView item_name;// 名字
		TextView item_time;// 时间
		TextView item_status;// 状态
		/**
		 * Shows the item's work name.
		 */
		TextView item_typeName;
		/**
		 * Colour bar tinted by the item's colour type.
		 */
		View item_v;
	}
}
