/*
 * Lists the company's products, filters them as the user types, and opens the add and detail
 * screens. onCreate builds the views and wires the listeners, then sends two independent requests:
 * load() fetches the product list into mList and the adapter, and loadIsAdmin() caches the admin
 * flag and shows the add button for admins. Each keystroke runs the adapter's Filter over the last
 * loaded list, matching product name or number without regard to case. The add and detail screens
 * both start with request code 200, and an OK result clears the search text and reloads the list.
 */
package com.talvalor.office.activity.work.product02;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ProductBean03;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * |**产品列表**|
 *
 */
public class ProductMainListActivity03 extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ll_goback; // 返回
	private TextView tv_right; // 添加

	private EditText et; // 搜索
	private ListView lv;

	MyAdapter adapter;
	/**
	 * Replaced by each successful load; the adapter then holds a reference to the same list
	 * object.
	 */
	List<ProductBean03> mList = new ArrayList<ProductBean03>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protype_list02);
		initView();
		ivitEvent();
		load();
		loadIsAdmin();
	}

	private void initView() {
		doTitle();
		et = (EditText) findViewById(R.id.et);
		lv = (ListView) findViewById(R.id.lv);
		// The adapter starts with the still-empty mList, so the list view is empty until load
		// answers.
		adapter = new MyAdapter(mList, this);
		lv.setAdapter(adapter);
	}

	/** |**标题栏**| */
	private void doTitle() {
		// title
		TextView tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("产品列表");
		// 返回键
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		// 添加
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("新增");
	}

	/** 监听事件 */
	private void ivitEvent() {
		ll_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		// 搜索
		et.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filtering runs off the UI thread for each change; empty text makes
				// performFiltering return the full list again.
				adapter.getFilter().filter(s);
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	/** 是否管理员，管理员才显示新增 */
	private void loadIsAdmin() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/common/is-admin";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject o = new JSONObject(obj.getString("result"));
						// Caches is_admin in shared preferences, where ProductInfoActivity03 reads
						// it to decide whether its edit button shows.
						SharedPrefUtil.setAdmin(o.getString("is_admin"));
						if ("1".equals(SharedPrefUtil.getAdmin())) {
							tv_right.setVisibility(View.VISIBLE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// On failure nothing changes, so the add button keeps the visibility set in the
			// layout.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
			}
		});
	}

	/** 产品列表 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/product/product-list01";
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// fastjson turns the "result" array into ProductBean03 objects, replacing
						// mList with a new list.
						mList = JSON.parseArray(obj.getString("result"),
								ProductBean03.class);
						// An empty list hides the list view and shows the no-data view instead of
						// updating the adapter.
						if (mList.size() == 0) {
							lv.setVisibility(View.GONE);
							findViewById(R.id.ll_noData).setVisibility(
									View.VISIBLE);
						} else {
							findViewById(R.id.ll_noData).setVisibility(
									View.GONE);
							lv.setVisibility(View.VISIBLE);
							adapter.update(mList);
						}

					} else {
						// Clearing mList also empties the list the adapter shares with it, so
						// update shows no rows.
						mList.clear();
						adapter.update(mList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(ProductMainListActivity03.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		case 200:
			// Setting empty text fires the watcher, which resets the filter before the fresh data
			// arrives.
			et.setText("");
			load();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_Txt:
			intent.setClass(this, AddProductActivity03.class);
			startActivityForResult(intent, 200);

			break;
		default:
			break;
		}
	}

	/**
	 * Holds one row's views in the recycled view's tag so getView skips repeated findViewById
	 * calls.
	 */
	private static class ViewHolder {
		LinearLayout ll;
		TextView tv_name;
		TextView tv_code;
		TextView item_tvCode;
		TextView tv_money;
		View v;
	}

	public class MyAdapter extends BaseAdapter implements Filterable { // 搜索过滤

		private Context mContext;
		/**
		 * mItemList holds the rows currently shown; filterPersons holds the full list that every
		 * search scans.
		 */
		private List<ProductBean03> mItemList, filterPersons;

		public MyAdapter(List<ProductBean03> list, Context context) { // 构造器
			this.mItemList = list;
			// Both start as the same list, so with no search the visible rows equal the full list.
			this.filterPersons = list;
			this.mContext = context;
		}

		/**
		 * update()刷新适配器的视图
		 */
		public void update(List<ProductBean03> list) { // 传进来集合数据 给适配器
			// Resetting both lists drops any active search result until the next keystroke filters
			// again.
			this.mItemList = list;
			this.filterPersons = list;
			notifyDataSetChanged(); // 刷新视图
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are read from mItemList, so positions follow the filtered list when a search is
			// active.
			final ProductBean03 item = mItemList.get(position);
			ViewHolder holder;
			// Inflates and looks up the row views only when no recycled view is given; otherwise
			// the cached holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_product02, null);

				holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				holder.v = convertView.findViewById(R.id.item_v);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.item_tvName);
				holder.tv_code = (TextView) convertView
						.findViewById(R.id.item_tvCode);
				holder.tv_money = (TextView) convertView
						.findViewById(R.id.item_tvMoney);
				// item_tvCode 显示库存
				holder.item_tvCode = (TextView) convertView
						.findViewById(R.id.item_tvStore);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_name.setText(item.getProduct_name());
			holder.tv_code.setText("编号" + item.getNumber());
			holder.tv_money.setText(getResources().getString(R.string.rmb)
					+ " " + item.getMarket_price());
			// A new listener is set on each bind so it captures this row's item rather than the
			// item the recycled view last held.
			holder.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("flag", "1");
					intent.putExtra("producrID", item.getId());
					intent.setClass(ProductMainListActivity03.this, ProductInfoActivity03.class);
					// Uses request 200, so returning from the detail screen, which always sets
					// RESULT_OK, reloads the list.
					startActivityForResult(intent, 200);
				}
			});
			// Even positions get the product01 color and odd ones product02, for example rows 0,
			// 2, 4 share one stripe color.
			if (position % 2 == 0)
				holder.v.setBackgroundResource(R.color.product01);
			else
				holder.v.setBackgroundResource(R.color.product02);

			// item_tvCode 显示库存
			holder.item_tvCode.setText(" |库存" + item.getStore());
			return convertView;
		}

		@Override
		public Filter getFilter() { // 过滤器
			// A new Filter is built on every call, and each one reads the adapter's current
			// filterPersons.
			Filter f = new Filter() {
				/**
				 * 该方法在子线程中执行 用于查找过滤 并返回查找后的结果
				 */
				protected FilterResults performFiltering(
						CharSequence constraint) {
					FilterResults resultData = new FilterResults();
					// For input "ab", a product named "TABLE" is kept because "table" contains
					// "ab"; a number containing "ab" would also match.
					if (constraint != null && constraint.length() > 0) { // 搜索条件

						ArrayList<ProductBean03> _filterPersons = new ArrayList<ProductBean03>();
						for (int i = 0; i < filterPersons.size(); i++) {
							ProductBean03 _filterPerson = filterPersons.get(i);
							if (_filterPerson.getProduct_name() // 根据产品名过滤
									.toLowerCase() // 全部转换成小写
									.contains(
											constraint.toString().toLowerCase())
									|| _filterPerson.getNumber() // 根据编码过滤
											.toLowerCase()
											.contains(
													constraint.toString()
															.toLowerCase())) {
								_filterPersons.add(_filterPerson);
								Log.i("快快快", "让我看看你特么是怎么变的" + constraint);
							}
							Log.i("这里有", "执行到吗");
						}
						// The count is the number of matches; zero matches give an empty list and
						// no rows.
						resultData.count = _filterPersons.size();
						resultData.values = _filterPersons;
						Log.i("为啥我删了字符后", "你为啥不变啊");
					} else {
						// An empty or null constraint returns the whole loaded list unchanged.
						resultData.values = filterPersons;
						resultData.count = filterPersons.size();
					}
					Log.i("TAG", "constraint:" + constraint);
					Log.i("TAG", "resultData:" + resultData.values.toString());
					return resultData;
				}

				/**
				 * 把过滤结果显示出来
				 */
				@Override
				protected void publishResults(CharSequence constraint,
						FilterResults results) {
					/**
					 * 刷新视图
					 */
					mItemList = (ArrayList<ProductBean03>) results.values; // 过滤后返回的结果
					// publishResults runs on the UI thread and only swaps mItemList, leaving
					// filterPersons as the full list for later searches.
					notifyDataSetChanged();
				}
			};
			return f;
		} // 过滤器结束
	}
}
