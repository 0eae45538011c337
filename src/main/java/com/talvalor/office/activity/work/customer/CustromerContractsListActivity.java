/*
 * Shows the contracts of one customer. onCreate reads customer_id and isFzr from the launching
 * intent, then loadData requests the list over HTTP GET together with the stored user and company
 * ids. A successful response replaces mList with the parsed result array, builds a fresh MyAdapter
 * and switches between the list and no-data panels. A failed request shows a network toast.
 * Tapping a row opens ContractDetailNewActivity with that contract's ids and the isFzr value
 * passed on unchanged, and leaving through the back bar reports RESULT_OK to the caller.
 */
package com.talvalor.office.activity.work.customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.contract.ContractDetailNewActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ContractMainListBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CustromerContractsListActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ly_goback;
	private TextView title;
	MyAdapter adapter;
	private ListView lv;
	List<ContractMainListBean> mList=new ArrayList<ContractMainListBean>();
	/**
	 * Set from the intent extra "customer_id" and sent to the server as the custorm_id parameter.
	 */
	String customer_id = "";
	/**
	 * Never read here except to be forwarded to the detail screen on a row tap.
	 */
	String isFzr = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custromer_contract_list);
		customer_id = getIntent().getStringExtra("customer_id");
		isFzr = getIntent().getStringExtra("isFzr");
		initView();
		loadData();

	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("合同列表");
		lv = (ListView) findViewById(R.id.lv);

	}
//加载数据
	private void loadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		// Timeout is 5000 ms, so a slow server ends in onFailure and the network toast.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://api.example/apis/crm/contract/custorm-contract-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", customer_id);
		// The dialog opens before the request and is dismissed first in both callbacks, so it
		// closes whatever the outcome.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// When JsonUtil.isSuccess is false nothing else changes: the old list, adapter
					// and panel visibility stay as they were.
					if (JsonUtil.isSuccess(obj)) {
						mList.clear();
						// The parsed "result" array replaces the field, and a new adapter is built
						// around it on every load.
						mList =JSON.parseArray(obj.getString("result"),ContractMainListBean.class);
						adapter=new MyAdapter(CustromerContractsListActivity.this, mList);
						lv.setAdapter(adapter);
						// An empty array hides the list and shows the no-data panel; for example,
						// a result of [] leaves only ll_noData visible.
						if (mList.size() == 0) {
							findViewById(R.id.ll_listview).setVisibility(View.GONE);
							findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
						} else {
							findViewById(R.id.ll_listview).setVisibility(View.VISIBLE);
							findViewById(R.id.ll_noData).setVisibility(View.GONE);
						}
					}
					
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(CustromerContractsListActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();

			}
		});
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.titlebar_left_ll:
			// The caller receives RESULT_OK whenever this screen is closed through the back bar.
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Binds contract rows from the list it is given; data refers to that same list object.
	 */
	class MyAdapter extends BaseAdapter {

		List<ContractMainListBean> data;
		Context mContext;

		public MyAdapter(Context context, List<ContractMainListBean> mlist) {
			mContext = context;
			data = mlist;
		}

		/**
		 * Empties the backing list and notifies through the activity's adapter field.
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		/**
		 * Swaps in a new list and redraws the rows.
		 */
		public void update(List<ContractMainListBean> uplist) {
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
			// The row position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ContractMainListBean item = (ContractMainListBean) getItem(position);

			viewHolder holder = null;
			// A row view is inflated only when there is no recycled one; otherwise the holder
			// stored in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_contract_list, null);
				holder = new viewHolder();
				holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);// 申请时间 审核时间
				holder.item_con_num = (TextView) convertView.findViewById(R.id.item_con_num);// 合同编号
				holder.item_custorm = (TextView) convertView.findViewById(R.id.item_custorm);// 客户名称
				holder.item_con_money = (TextView) convertView.findViewById(R.id.item_con_money);// 合同金额
				holder.item_tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);// 合同签订日期
				holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);// 合同状态
				holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);// 合同状态
				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}

			// A null item leaves a recycled row showing its previous texts.
			if (item != null) {
				holder.item_con_num.setText(item.getContract_code());
				holder.item_custorm.setText(item.getCustorm_name());
				holder.tv_time.setText(item.getApply_time());
				// Price is shown with a yuan prefix, for example "¥ 1200".
				holder.item_con_money.setText("¥ " + item.getPrice());
				holder.item_tv_date.setText(item.getCreated_at());
				// Status "1" to "4" map to not invoiced, invoiced, paid back and voided; any other
				// value leaves tv_status as it was, which on a recycled row is the previous row's
				// label.
				if ("1".equals(item.getStatus())) {
					holder.tv_status.setText("未开票");
				} else if ("2".equals(item.getStatus())) {
					holder.tv_status.setText("已开票");
				} else if ("3".equals(item.getStatus())) {
					holder.tv_status.setText("已回款");
				} else if ("4".equals(item.getStatus())) {
					holder.tv_status.setText("已作废");
				}
				// The same icon is set whatever the status.
				holder.img_status.setImageResource(R.drawable.con_agree);

			}
			// 跳转详情界面
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String contract_id = item.getId();
					String custorm_id = item.getCustorm_id();
					String user_id = item.getUser_id();
					Intent intent = new Intent();
					intent.putExtra("item_id", contract_id);
					intent.putExtra("user_id", user_id);
					intent.putExtra("custorm_id", custorm_id);
					// Passes on the isFzr value this screen received from its own intent.
					intent.putExtra("isFzr", isFzr);
					intent.setClass(mContext, ContractDetailNewActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches the row's child views so getView looks each one up only once per inflated row.
	 */
	private class viewHolder {
		TextView item_tv_date;
		TextView tv_time;
		ImageView img_status;
		TextView item_con_num, item_custorm, item_con_money, tv_status;
	}

}
