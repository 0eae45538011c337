/*
 * Shows the current user's contract approval records in a pull-to-refresh, load-more list and
 * opens a record's details on tap. load sends the user, company, a fixed type, the current status
 * filter and the page number to the examine-record endpoint. Mode 1 restarts at page 1 and
 * replaces the list through paint, and mode 2 appends the next page through paintMore. mlist is
 * the one list shared by the activity and MyAdapter, so clearing or filling it changes what the
 * adapter shows. The title popup changes the status filter and reloads, and onResume always
 * reloads from page 1.
 */
package com.talvalor.office.activity.work.approval;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.contract.ContractDetailsActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalContractBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ContractApprovalListActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private XListView mlistView;
	private LinearLayout ly_left_img;
	private TextView tv_title;
	private ImageView img_choose;
	private MyAdapter adapter;

	/**
	 * Backing list for the adapter, and MyAdapter holds this same instance. It only becomes
	 * non-empty through paint or paintMore, and paint also creates the adapter.
	 */
	private List<ApprovalContractBean> mlist = new ArrayList<ApprovalContractBean>();
	/**
	 * Page last requested. A mode-1 load resets it to 1, onLoadMore raises it, and a failed
	 * load-more lowers it again.
	 */
	int page = 1;
	String type = "0";
	/**
	 * Status filter sent with every request: the popup sets "0" for all and "1" to "3" for its
	 * other three choices.
	 */
	String status = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_contract);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The reload happens every time the screen returns to the foreground, so changes made on
		// the details screen show up. The adapter exists here because mlist is only non-empty
		// after paint has run.
		if (mlist.size() != 0) {
			mlist.clear();
			adapter.notifyDataSetChanged();
		}
		load(1);
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("合同审批");
		ly_left_img = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_img.setVisibility(View.VISIBLE);
		img_choose = (ImageView) findViewById(R.id.titlebar_Imgdown);
		img_choose.setVisibility(View.VISIBLE);
		img_choose.setImageResource(R.drawable.down_white);

		mlistView = (XListView) findViewById(R.id.my_listview);

		tv_title.setOnClickListener(this);
		ly_left_img.setOnClickListener(this);
		// Enables the load-more footer, which calls onLoadMore on the listener set below.
		mlistView.setPullLoadEnable(true);
		mlistView.setXListViewListener(this);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.titlebar_title:
			showPopupWindow(arg0);
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(ContractApprovalListActivity.this);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a new popup on each open. Each of its four choices stores its status code, reloads
	 * from page 1 and dismisses the popup.
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(ContractApprovalListActivity.this).inflate(
				R.layout.pop_apply_type, null);
		Intent intent = new Intent();
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView tv_all = (TextView) contentView.findViewById(R.id.tv_all);
		TextView tv_wait = (TextView) contentView
				.findViewById(R.id.tv_wait_sign);
		TextView tv_agree = (TextView) contentView.findViewById(R.id.tv_agreed);
		TextView tv_disagree = (TextView) contentView
				.findViewById(R.id.tv_dont_agree);
		tv_wait.setText(R.string.wait_approval);
		tv_agree.setText(R.string.agree);
		tv_disagree.setText(R.string.disagree);

		tv_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				status = "0";
				load(1);
				popupWindow.dismiss();
			}
		});
		tv_wait.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				status = "1";
				load(1);
				popupWindow.dismiss();
			}
		});
		tv_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				status = "2";
				load(1);
				popupWindow.dismiss();
			}
		});
		tv_disagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				status = "3";
				load(1);
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true);
		// Returning false leaves touch handling to the popup itself.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// A background drawable lets the focusable popup close when the user touches outside it.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_bg));
		// Drops the popup below the title, shifted 15 pixels left and 15 down.
		popupWindow.showAsDropDown(view, -15, 15);
	}

	/**
	 * Issues one GET and shows a progress dialog that both callbacks dismiss. Mode 1 sets page to
	 * 1 before the request, and mode 2 sends the page that onLoadMore already raised.
	 */
	public void load(final int loadMode) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.approvals.example/apis/examine/examine-record";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "4");
		params.put("status", status);
		if (1 == loadMode) {
			page = 1;
		}
		params.put("page", page);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Only a reply that JsonUtil reports as successful changes the list. Parse
					// errors, including a missing "result", are caught and printed, and the list
					// stays as it was.
					if (JsonUtil.isSuccess(obj)) {
						if (1 == loadMode) {
							mlist.clear();
							List<ApprovalContractBean> list = JSON
									.parseArray(obj
											.getString("result"),
											ApprovalContractBean.class);
							paint(list);
						} else if (2 == loadMode) {
							List<ApprovalContractBean> list = JSON
									.parseArray(obj
											.getString("result"),
											ApprovalContractBean.class);
							// An empty page adds nothing, so the list and scroll position stay
							// unchanged.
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
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page again; a failed request for page 4 leaves page at 3.
				if (2 == loadMode) {
					page--;
				}
				Toast.makeText(ContractApprovalListActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Copies the first page into mlist and attaches a new adapter over it, which also puts the
	 * list back at the top.
	 */
	private void paint(List<ApprovalContractBean> list) {
		mlist.clear();
		for (int i = 0; i < list.size(); i++) {
			mlist.add(list.get(i));
		}		
		adapter = new MyAdapter(this, mlist);
		mlistView.setAdapter(adapter);
	}

	/**
	 * Appends to mlist. Because the adapter already holds mlist, update sets the same list again
	 * and only triggers a redraw, so paint must have run once before this.
	 */
	private void paintMore(List<ApprovalContractBean> list) {
		for (int i = 0; i < list.size(); i++) {
			mlist.add(list.get(i));
		}
		// After the first page, scrolls to the end of the list.
		if (1 != page) {
			mlistView.setSelection(mlistView.getCount());
		}
		adapter.update(mlist);
	}

	/**
	 * Stops the refresh header and load-more footer animations. Both callers run it right after
	 * issuing the request, not when the reply arrives.
	 */
	private void onLoad() {
		mlistView.stopRefresh();
		mlistView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Runs 500 ms later on the inherited mHandler. adapter.clear empties the shared mlist and
		// notifies the list view before the fresh first page arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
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

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is raised before the request, and load's failure path lowers it again.
				page++;
				load(2);
				onLoad();
			}
		}, 500);
	}

	/**
	 * Stored in each row's tag so that recycled rows skip findViewById.
	 */
	private class viewHolder {
		TextView item_name, item_time, item_status;
		ImageView item_img;
		ImageCircleView item_imgHead;
	}

	/**
	 * Its data field starts as the activity's mlist, so clear empties that same list.
	 */
	class MyAdapter extends BaseAdapter {

		List<ApprovalContractBean> data;
		Context mContext;

		public MyAdapter(Context context, List<ApprovalContractBean> mlist) {
			mContext = context;
			data = mlist;
		}

		/**
		 * Notifies through the activity's adapter field, which refers to this instance whenever
		 * onRefresh reaches clear.
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		public void update(List<ApprovalContractBean> uplist) {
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
			// Row ids are just the positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ApprovalContractBean item = (ApprovalContractBean) getItem(position);
			viewHolder vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_approval_contract, null);
				vh = new viewHolder();
				vh.item_imgHead = (ImageCircleView) convertView
						.findViewById(R.id.item_imgHead);
				vh.item_name = (TextView) convertView
						.findViewById(R.id.item_name);
				vh.item_time = (TextView) convertView
						.findViewById(R.id.item_time);
				vh.item_status = (TextView) convertView
						.findViewById(R.id.item_status);
				vh.item_img = (ImageView) convertView
						.findViewById(R.id.item_img);
				convertView.setTag(vh);
			} else {
				vh = (viewHolder) convertView.getTag();
			}
			if (item != null) {
				vh.item_name.setText(item.getName());
				vh.item_time.setText(item.getApply_time());
				// A view_status of "0" shows the item_img marker, and "1" hides it.
				if ("0".equals(item.getView_status())) {
					vh.item_img.setVisibility(View.VISIBLE);
				} else if ("1".equals(item.getView_status())) {
					vh.item_img.setVisibility(View.GONE);
				}
				// Record status "0", "1" and "2" map to the pending, agreed and not-agreed labels
				// with their colours. These codes differ from the "0" to "3" filter codes sent as
				// status.
				if ("0".equals(item.getStatus())) {
					vh.item_status.setText(R.string.wait_pending);
					vh.item_status.setTextColor(getResources().getColor(
							R.color.tv_color_03));
				} else if ("1".equals(item.getStatus())) {
					vh.item_status.setText(R.string.has_agreed);
					vh.item_status.setTextColor(getResources().getColor(
							R.color.green));
				} else if ("2".equals(item.getStatus())) {
					vh.item_status.setText("不同意");
					vh.item_status.setTextColor(getResources().getColor(
							R.color.red));
				}
				// head_pic is a path appended to the server root.
				Picasso.with(ContractApprovalListActivity.this)
						.load("http://app.approvals.example/" + item.getHead_pic())
						.into(vh.item_imgHead);
			}
			// The listener is set again on every bind, so a recycled row opens the record it now
			// shows. The three ids are passed as extras to ContractDetailsActivity.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("item_id", item.getItem_id());
					intent.putExtra("workflow_id", item.getWork_id());
					intent.putExtra("work_user_id", item.getWork_user_id());
					intent.setClass(mContext,
							ContractDetailsActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
}
