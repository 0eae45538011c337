/*
 * Shows a paged, pull-to-refresh list of customers for the stored user and company, and returns
 * the tapped customer's id and display name. load fetches the current page, and paint replaces
 * mList with the reply. onLoadMore raises page, and loadMore appends the next page through
 * paintMore. onRefresh clears everything and reloads from page 1. mList, page and adapter are
 * shared by these paths. Each row shows a head picture loaded with Picasso, plus either the
 * username or the company name depending on the type.
 */
package com.talvalor.office.activity.work.contract;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.CusBeans;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CustomerListActivity extends BaseActivity implements XListView.IXListViewListener {
	private LinearLayout ll_goback;
	
	private TextView tv_title;
	private XListView lv;
	private MyAdapter adapter;
	String id="";
	/**
	 * Runs the refresh and load-more work 500 ms later on the main thread, where the views and the
	 * list are touched.
	 */
	private Handler mHandler=new Handler();
	private List<CusBeans> mList=new ArrayList<CusBeans>();
	/**
	 * Page number of the latest request, starting at 1. onRefresh resets it, onLoadMore raises it,
	 * and a failed loadMore lowers it again.
	 */
	int page=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_customer);
		initView();
		initEvent();
		load();
	}
	private void initView() {
		doTitle();
		lv=(XListView) findViewById(R.id.lv);
	}
	private void doTitle() {
		tv_title=(TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("选择客户");
		ll_goback=(LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}
	private void initEvent() {
		// Enables pull-up loading, which calls onLoadMore through the listener set on the next
		// line.
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
	}
	
	private void load() {
		AsyncHttpClient client=new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params=new RequestParams();
		String url="http://app.crm-host.example/apis/crm/customer/custorm-list";
		params.put("user_id",SharedPrefUtil.getUserID());
		params.put("company_id",SharedPrefUtil.getCompID());
		// The server pages the results by this parameter; load is called with page at 1, from
		// onCreate and after onRefresh resets it.
		params.put("page", page);
		final ProgressDialog dlg=ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj=new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						List<CusBeans> list=JSONArray.parseArray(obj.getString("result"), CusBeans.class);
						paint(list);
					} else {
						JsonUtil.toastWrongMsg(CustomerListActivity.this, obj);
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
	/**
	 * Clears mList first, so a page-1 reply replaces the old rows. An empty reply leaves the list
	 * empty, and a new adapter is attached each time.
	 */
	private void paint(List<CusBeans> list) {
		mList.clear();
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		adapter=new MyAdapter(mList, this);
		lv.setAdapter(adapter);
	}
	
	private void loadMore() {
		AsyncHttpClient client=new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params=new RequestParams();
		String url="http://app.crm-host.example/apis/crm/customer/custorm-list";
		params.put("user_id",SharedPrefUtil.getUserID());
		params.put("company_id",SharedPrefUtil.getCompID());
		// Same request as load; the two differ only in whether the reply replaces the rows or is
		// appended to them.
		params.put("page", page);
		final ProgressDialog dlg=ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj=new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						List<CusBeans> list=JSONArray.parseArray(obj.getString("result"), CusBeans.class);
						paintMore(list);
					} else {
						JsonUtil.toastWrongMsg(CustomerListActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				// Only a network or HTTP failure lowers page. A reply rejected by isSuccess leaves
				// page raised, so the next load-more asks for the page after it.
				page=page-1;
				toast("请检查网络");
			}
		});
	}
	
	/**
	 * Appends the new page after the existing rows, so with 20 rows loaded and 20 more arriving,
	 * the list holds 40.
	 */
	private void paintMore(List<CusBeans> list) {
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		if (1!=page) {
			// Moves the selection to the end of the list when a later page is appended.
			lv.setSelection(lv.getCount());
		}
		// If the first load failed there is no adapter yet, so one is made here over mList.
		if (adapter==null) {
			adapter=new MyAdapter(mList, this);
			lv.setAdapter(adapter);
		}
		// adapter already wraps mList, so update keeps the same list and only triggers a redraw.
		adapter.update(mList);
	}
	
	/**
	 * Returns the chosen customer's id under "key" and its display name under "val", then closes
	 * this screen.
	 */
	private void goBace(String key, String val) {
		Intent inPos = new Intent();
		inPos.putExtra("key", key);
		inPos.putExtra("val", val);
		setResult(RESULT_OK, inPos);
		finish();
	}

	private static class ViewHolder {
		LinearLayout ll;
		TextView tv;
		ImageView img;
		ImageCircleView imgHead;
	}
	
	public class MyAdapter extends BaseAdapter {

		private List<CusBeans> mItemList;
		private Context mContext;

		public MyAdapter(List<CusBeans> list, Context context) {
			mItemList = list;
			mContext = context;
		}

		public void update(List<CusBeans> list) {
			mItemList = list;
			this.notifyDataSetChanged();
		}
		public void clear() {
			// mItemList is mList, so clearing it also empties the activity's list; the redraw goes
			// through the outer adapter field.
			mItemList.clear();
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mItemList != null ? mItemList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mItemList != null ? mItemList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Holder Pattern
			final CusBeans item = mItemList.get(position);
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_customer, null);

				holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
				holder.imgHead = (ImageCircleView) convertView.findViewById(R.id.item_imgHead);
				holder.img = (ImageView) convertView.findViewById(R.id.item_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.imgHead.setVisibility(View.VISIBLE);
			// The head picture path from the bean is appended to the fixed host, and Picasso loads
			// it into the round view of this row.
			Picasso.with(CustomerListActivity.this).load("http://app.crm-host.example/"+item.getHead_pic()).into(holder.imgHead);
			// A type of "1" shows the username; any other value, including null, shows the company
			// name. For example, type "2" shows company_name.
			if ("1".equals(item.getType())) {
				holder.tv.setText(item.getUsername());
			}else{
				holder.tv.setText(item.getCompany_name());
			}
			holder.ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Makes the same choice as the displayed text, so the caller receives the name
					// the user saw on the row.
					if ("1".equals(item.getType())) {
						goBace(item.getId(), item.getUsername());
					}else{
						goBace(item.getId(), item.getCompany_name());
					}
				}
			});
			return convertView;
		}
	}
	private void onLoad() {
		// Both indicators stop as soon as a request is sent, before its reply arrives.
		lv.stopRefresh();
		lv.stopLoadMore();
	}
	@Override
	public void onRefresh() {
		// The 500 ms delay lets the pull gesture finish before the list is cleared and the request
		// is sent.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The rows and the page are reset before load, so the refresh asks for page 1 and
				// paint starts from an empty list.
				mList.clear();
				page=1;
				// adapter is only set after the first load succeeds, so it may still be null here.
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
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// page goes up before the request; a failed request lowers it again so the next
				// load-more retries the same page.
				page=page+1;
				loadMore();
				onLoad();
			}
		}, 500);
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			// Back closes the screen through ActivityUtil without calling setResult, so the caller
			// gets no "key" or "val".
			ActivityUtil.finish(this);
			break;
		}
	}

}
