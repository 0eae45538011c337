/*
 * Lists company join requests from the news-list endpoint in a paged pull-to-refresh XListView and
 * lets the user approve or reject each pending one. load fetches the current page and replaces
 * mList's contents through paint. loadMore appends the next page through paintMore. onRefresh and
 * onLoadMore reset or advance the shared page counter before calling them. Because the adapter
 * holds mList itself, row positions passed to dealJoinTeam index it directly. A successful
 * decision updates that row's manage_status, opens the organization-structure screen when
 * approving, and finishes this activity.
 */
package com.talvalor.office.activity.message;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.start.OrganizationalStructureActivity_copy02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.SystemNotificationBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 公司申请
 */
public class SystemNotificationActivity extends BaseActivity implements XListView.IXListViewListener {
	private TextView tv_title;
	private LinearLayout ll_goback;
	private XListView lv;
	MyAdapter adapter;
	/**
	 * The page number starts at 1 and is sent with each request. onRefresh resets it to 1 and
	 * onLoadMore increments it before loadMore runs, so loadMore always asks for page 2 or later.
	 */
	int page = 1;
	/**
	 * Holds the most recently parsed page before it is copied into mList.
	 */
	private List<SystemNotificationBean> initListnew = new ArrayList<SystemNotificationBean>();
	/**
	 * Rows shown in the list. After paint, the adapter's data field refers to this same list
	 * object.
	 */
	private List<SystemNotificationBean> mList = new ArrayList<SystemNotificationBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice);
		initView();
		initEvent();
		load();
	}

	/**
	 * 绑定控件
	 */
	private void initView() {
		doTitle();
		lv = (XListView) findViewById(R.id.xlv);
	}

	/**
	 * 处理title
	 */
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("公司申请");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);

	}

	/**
	 * 处理事件
	 */
	private void initEvent() {
		// Enabling pull-load lets XListView call onLoadMore; this activity handles both the
		// refresh and the load-more callbacks.
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
	}

	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/common/news-list";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("page", page);
		// A modal progress dialog is shown for each request and dismissed in both the success and
		// failure callbacks.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						initListnew = JSON.parseArray(obj.getString("result"), SystemNotificationBean.class);
						paint(initListnew);
					} else {
						JsonUtil.toastWrongMsg(SystemNotificationActivity.this, obj);
						// On a reply without success, the server message is toasted and the shown
						// list is emptied.
						mList.clear();
						adapter.update(mList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	private void paint(List<SystemNotificationBean> list) {
		// paint copies items into mList instead of assigning a new list, so mList stays the object
		// that positions and later appends refer to.
		mList.clear();
		for (int j = 0; j < list.size(); j++) {
			mList.add(list.get(j));
		}
		adapter = new MyAdapter(this, mList);
		lv.setAdapter(adapter);
	}

	private void loadMore() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/common/news-list";
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("page", page);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						initListnew = JSON.parseArray(obj.getString("result"), SystemNotificationBean.class);
						// A later page is appended to the rows already shown rather than replacing
						// them.
						paintMore(initListnew);
					} else {
						JsonUtil.toastWrongMsg(SystemNotificationActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	private void paintMore(List<SystemNotificationBean> list) {
		for (int j = 0; j < list.size(); j++) {
			mList.add(list.get(j));
		}
		// After appending, a later page scrolls to the end of the list; for example, loading page
		// 2 jumps to the last row.
		if (1 != page) {
			lv.setSelection(lv.getCount());
		}
		// update hands the adapter the same mList again and triggers a redraw of the appended
		// rows.
		adapter.update(mList);
	}

	/**
	 * Sends the decision for row pos: type "1" approves and "0" rejects. The type is sent as
	 * is_cross, together with the applicant's user ID, the item ID and the current user as
	 * examiner.
	 */
	private void dealJoinTeam(final String type, final int pos) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/common/examine-join-team";
		params.put("examine_user_id", SharedPrefUtil.getUserID());
		params.put("userid", mList.get(pos).getUser_id());
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("item_id", mList.get(pos).getItem_id());
		params.put("is_cross", type);
		params.put("type", "1");
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// The server message is toasted whether or not the request succeeded.
					JsonUtil.toastWrongMsg(SystemNotificationActivity.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						// A rejection marks the row "2", shown as disagreed. An approval marks it
						// "1" and opens OrganizationalStructureActivity_copy02 with the
						// applicant's user ID and tag "1".
						if ("0".equals(type)) {
							mList.get(pos).setManage_status("2");
						} else if ("1".equals(type)) {
							mList.get(pos).setManage_status("1");
							Intent intent = new Intent();
							intent.putExtra("userID", mList.get(pos).getUser_id());
							intent.putExtra("tag", "1");
							intent.setClass(SystemNotificationActivity.this, OrganizationalStructureActivity_copy02.class);
							startActivity(intent);
						}
						adapter.update(mList);
						// The activity finishes after either successful decision, so the user
						// leaves this list once the decision succeeds.
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// After a 500 ms delay on mHandler, the list and page are reset and page 1 is requested.
		// onLoad stops the spinner right after the request starts, not when its response arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mList.clear();
				page = 1;
				if (adapter != null) {
					// The adapter is null until the first successful paint, so clear is skipped
					// then.
					adapter.clear();
				}
				load();
				onLoad();
			}
		}, 500);

	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page must advance before loadMore reads it into the request.
				page += 1;
				loadMore();
				onLoad();
			}
		}, 500);
	}

	/**
	 * The title bar's back area finishes this screen through ActivityUtil.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;

		default:
			break;
		}
	}

	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<SystemNotificationBean> data;

		MyAdapter(Context context, List<SystemNotificationBean> data) {
			mContext = context;
			this.data = data;
		}

		/**
		 * Replaces the list reference the adapter reads and redraws every row.
		 */
		public void update(List<SystemNotificationBean> uplist) {
			data = uplist;
			notifyDataSetChanged();
		}

		/**
		 * Empties the held list in place; because that list is mList, the activity's rows are
		 * emptied too.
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
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			final SystemNotificationBean item = (SystemNotificationBean) getItem(position);
			final int pos = position;
			NoticeViewHolder holder;
			// Views and holder fields are created for every item; the join-request state below is
			// set only for type "1" items.
			if (convertView == null) {
				holder = new NoticeViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_notice_join_team, null);
				holder.tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
				holder.tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
				holder.tv_content = (TextView) convertView.findViewById(R.id.item_tv_content);
				holder.tv_agree = (TextView) convertView.findViewById(R.id.item_tv_agree);
				holder.tv_disagree = (TextView) convertView.findViewById(R.id.item_tv_disagree);
				holder.tv_dealed = (TextView) convertView.findViewById(R.id.item_tv_dealed);
				holder.ll_approval = (LinearLayout) convertView.findViewById(R.id.item_ll_approval);
				holder.tv_approval_name = (TextView) convertView.findViewById(R.id.item_tv_approval_name);
				holder.tv_approval_time = (TextView) convertView.findViewById(R.id.item_tv_approval_time);
				convertView.setTag(holder);
			} else {
				holder = (NoticeViewHolder) convertView.getTag();
			}
			holder.tv_time.setText(item.getTime());
			holder.tv_content.setText(item.getMessage());
			// Only type "1" items get status-dependent controls: status "0" is pending, "1"
			// agreed, "2" disagreed and "3" expired.
			if ("1".equals(item.getType())) {
				holder.tv_time.setText(item.getTime());
				holder.tv_content.setText(item.getMessage());
				// Pending requests show the agree and disagree buttons and hide the approval row.
				if ("0".equals(item.getManage_status())) {
					holder.ll_approval.setVisibility(View.GONE);
					holder.tv_agree.setVisibility(View.VISIBLE);
					holder.tv_disagree.setVisibility(View.VISIBLE);
					holder.tv_dealed.setVisibility(View.GONE);
				} else if ("1".equals(item.getManage_status())) {
					holder.tv_agree.setVisibility(View.GONE);
					holder.tv_disagree.setVisibility(View.GONE);
					holder.tv_dealed.setVisibility(View.VISIBLE);
					holder.tv_dealed.setText("已同意");
					holder.tv_approval_name.setVisibility(View.VISIBLE);
					// The approver line ("审批人：" plus the name) and the approval time are shown
					// only when a name is present; otherwise both are blanked and the approval row
					// is hidden.
					if (!TextUtils.isEmpty(item.getName())) {
						holder.tv_approval_name.setText("审批人：" + item.getName());
						holder.tv_approval_time.setText(item.getSp_time());
						holder.ll_approval.setVisibility(View.VISIBLE);
					} else {
						holder.tv_approval_name.setText("");
						holder.tv_approval_time.setText("");
						holder.ll_approval.setVisibility(View.GONE);
					}
				} else if ("2".equals(item.getManage_status())) {
					// This hides tv_approval_name; the agreed branch makes it visible again when a
					// row is recycled.
					holder.tv_approval_name.setVisibility(View.GONE);
					holder.tv_agree.setVisibility(View.GONE);
					holder.tv_disagree.setVisibility(View.GONE);
					holder.tv_dealed.setVisibility(View.VISIBLE);
					holder.tv_dealed.setText("不同意");
					if (!TextUtils.isEmpty(item.getName())) {
						holder.tv_approval_name.setText("审批人：" + item.getName());
						holder.tv_approval_time.setText(item.getSp_time());
						holder.ll_approval.setVisibility(View.VISIBLE);
					} else {
						holder.tv_approval_name.setText("");
						holder.tv_approval_time.setText("");
						holder.ll_approval.setVisibility(View.GONE);
					}
				} else if ("3".equals(item.getManage_status())) {
					// Expired requests show only the expired label, with no buttons and no
					// approval row.
					holder.ll_approval.setVisibility(View.GONE);
					holder.tv_agree.setVisibility(View.GONE);
					holder.tv_disagree.setVisibility(View.GONE);
					holder.tv_dealed.setVisibility(View.VISIBLE);
					holder.tv_dealed.setText("已过期");
				}
			}
			// Listeners are reattached on every bind, so a recycled row acts on its current
			// position; agree sends "1" and disagree sends "0".
			holder.tv_agree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dealJoinTeam("1", pos);
				}
			});
			holder.tv_disagree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dealJoinTeam("0", pos);
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches the join-request row's child views in convertView's tag, so recycled rows skip
	 * findViewById.
	 */
	private static class NoticeViewHolder {
		TextView tv_time;
		TextView tv_title;
		TextView tv_content;
		TextView tv_agree;
		TextView tv_disagree;
		TextView tv_dealed;
		LinearLayout ll_approval;
		TextView tv_approval_name;
		TextView tv_approval_time;
	}

}
