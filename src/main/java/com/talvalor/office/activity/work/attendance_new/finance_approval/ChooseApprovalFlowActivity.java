/*
 * Lists the approval flows the server returns for the type passed in the intent and hands the
 * chosen one back to the caller. onCreate reads the "type" extra, binds views, then calls
 * LoadData. LoadData posts user, company and type, and on a success response parses "result" into
 * Item rows shown by MyAdapter. An empty list or a non-success response shows the no-data view.
 * Tapping a row returns RESULT_OK with node_name_id and node_name and finishes; tapping the
 * refresh image reloads.
 */
package com.talvalor.office.activity.work.attendance_new.finance_approval;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 选择审批流程，结果返回 node_name_id 和 node_name
 */
public class ChooseApprovalFlowActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Replaced with a freshly parsed list on each successful load.
	 */
	List<Item> mList = new ArrayList<>();
	/**
	 * Taken from the "type" extra in onCreate and sent unchanged as the request's type parameter.
	 */
	String type = "";

	private LinearLayout ly_goback;
	private TextView title, tv_warning;
	private RelativeLayout rl_zy_02;
	private LinearLayout ll_noData;// 无数据展示
	private ImageView img_zy_know_01; // 无数据 刷新 图
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_flow_main_list);
		// Read before LoadData, which posts this value.
		type = getIntent().getStringExtra("type");
		initView();
		LoadData();
	}

	private void initView() {

		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		tv_warning = (TextView) findViewById(R.id.tv_warning);
		title.setText("选择流程");

		rl_zy_02 = (RelativeLayout) findViewById(R.id.rl_zy_02);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		img_zy_know_01 = (ImageView) findViewById(R.id.img_zy_know_01);
		lv = (ListView) findViewById(R.id.lv);

		// The no-data image doubles as a retry button that calls LoadData again.
		img_zy_know_01.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
	}


	private void LoadData() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.worksuite.example/apis/examination-node/choice-node-list";

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", type);

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// A success response with an empty result shows the no-data view with the
					// selection prompt, while a non-success response shows the "no flow
					// configured" warning.
					if (JsonUtil.isSuccess(obj)) {
						mList.clear();
						mList = JSON.parseArray(obj.getString("result"), Item.class);
						// A new adapter is built on each load and stored in the field that
						// MyAdapter.clear also uses.
						adapter = new MyAdapter(ChooseApprovalFlowActivity.this, mList);
						lv.setAdapter(adapter);
						if (mList.size() == 0) {
							ll_noData.setVisibility(View.VISIBLE);
							lv.setVisibility(View.GONE);
						} else {
							ll_noData.setVisibility(View.GONE);
							lv.setVisibility(View.VISIBLE);
						}
						tv_warning.setText("请选择对应的审批流程");
					} else {
						tv_warning.setText("暂无审批流程，请联系管理员前往“权限设置->审批流程设置”中设置");
						ll_noData.setVisibility(View.VISIBLE);
						lv.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(ChooseApprovalFlowActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_left_ll:
				finish();
				break;
			case R.id.img_zy_know_01:
				LoadData();
				break;
		}
	}


	/**
	 * Row binding for the flow list; each row click ends the activity with that row's flow as the
	 * result.
	 */
	public class MyAdapter extends BaseAdapter {


		List<Item> mList;
		Context mContext;

		/**
		 * Keeps the passed list itself, so clear empties the caller's list too.
		 */
		MyAdapter(Context context, List<Item> list) {
			mList = list;
			mContext = context;
		}

		public void clear() {
			// clear 会清空传入的同一个 list 对象
			mList.clear();
			// 清空完adapter里面的值后，刷新一下
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Positions serve as row ids.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Item item = mList.get(position);
			ViewHolder holder = null;
			// Recycled rows reuse the ViewHolder stored in the view tag instead of looking their
			// views up again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_finalcial_flow, null);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);

				holder.img_open = (ImageView) convertView.findViewById(R.id.img_open);
				holder.item_approval_flow_name = (TextView) convertView.findViewById(R.id.item_approval_flow_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.item_approval_flow_name.setText(item.node_name);
			holder.img_open.setVisibility(View.GONE);
			// The click listener is set on every bind so that a recycled row returns its current
			// item rather than the one it first showed.
			holder.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.putExtra("node_name_id", item.node_name_id);
					intent.putExtra("node_name", item.node_name);
					setResult(RESULT_OK, intent);
					finish();
				}
			});

			return convertView;
		}

	}

	/**
	 * Assigned in LoadData on each successful load; null until the first one.
	 */
	MyAdapter adapter;

	private static class ViewHolder {
		TextView item_approval_flow_name;
		LinearLayout ll;
		ImageView img_open;
	}

	/**
	 * Field names must match the JSON keys in "result", because fastjson fills them by name.
	 */
	private static class Item {
		public String node_name, node_name_id;
	}
}
