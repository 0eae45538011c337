/*
 * Shows a list of people fetched for one customer and hands the tapped one back to the caller as
 * an activity result. onCreate reads custorm_id from the launching intent, builds the title bar,
 * then load() sends a GET with the stored company id and custorm_id. On a success reply, the
 * "result" array is parsed into Item objects and shown through MyAdapter. Tapping a row calls
 * goBace, which returns the row's follow_user_id under "key" and its name under "val" with
 * RESULT_OK.
 */
package com.talvalor.office.activity.work.contract;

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
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 乙方负责人
 */
public class ContractFzrListActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private LinearLayout ly_left_back;
	private LinearLayout ly_right_add;
	private MyAdapter adapter;
	private ListView lv;
	/**
	 * Rows shown in the list; load replaces this reference with the parsed list, and the new
	 * adapter is built over that same list.
	 */
	List<Item> mList = new ArrayList<Item>();
	/**
	 * Customer id taken from the launching intent and sent as the custorm_id query parameter.
	 */
	String custorm_id="";
	String flag="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protype_list);
		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// this line then throws.
		custorm_id=getIntent().getExtras().getString("custorm_id");
		flag=getIntent().getExtras().getString("flag");
		initView();
		// load runs after initView because its callback writes to lv, which initView looks up.
		load();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("乙方负责人");
		ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_back.setVisibility(View.VISIBLE);
		ly_right_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		// The right title-bar button is hidden; its click listener is still set, but onClick only
		// handles the back button, so its id falls through to default.
		ly_right_add.setVisibility(View.GONE);

		lv = (ListView) findViewById(R.id.lv);

		ly_left_back.setOnClickListener(this);
		ly_right_add.setOnClickListener(this);
	}

	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/contract/follow-list";
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", custorm_id);
		// The dialog is dismissed first in both callbacks, so it also closes when parsing the
		// reply throws.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// A reply that JsonUtil rejects shows the server's message through
					// toastWrongMsg, and the list is left unchanged.
					if (JsonUtil.isSuccess(obj)) {
						// fastjson maps each array element's follow_user_id and name onto Item's
						// public fields; a key the element lacks leaves that field null.
						mList = JSON.parseArray(obj.getString("result"),Item.class);

						adapter = new MyAdapter(mList, ContractFzrListActivity.this);
						lv.setAdapter(adapter);
					} else {
						JsonUtil.toastWrongMsg(ContractFzrListActivity.this, obj);
					}
				} catch (Exception e) {
					// A body that is not JSON, or lacks "result", ends here; nothing is shown to
					// the user and the list keeps its old contents.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(ContractFzrListActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Returns the chosen id and name under the extras "key" and "val", then closes this screen.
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
		ImageView item_img;
	}

	public class MyAdapter extends BaseAdapter {
		private List<Item> mItemList;
		private Context mContext;

		public MyAdapter(List<Item> list, Context context) {
			mItemList = list;
			mContext = context;
		}

		public void update(ArrayList<Item> list) {
			mItemList = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list yields zero rows instead of throwing.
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
			final Item item = mItemList.get(position);
			ViewHolder holder;
			// convertView is null only for a new row; recycled rows reuse the holder stored in
			// their tag, so the inflate and findViewById calls are skipped.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_data, null);

				holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
				holder.item_img = (ImageView) convertView.findViewById(R.id.item_img);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// This list shows text only, so the row image is hidden on every bind, including for
			// recycled rows.
			holder.item_img.setVisibility(View.GONE);
			holder.tv.setText(item.name);

			// The listener is set again on every bind, so a recycled row returns the item at its
			// current position.
			holder.ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					goBace(item.follow_user_id, item.name);
				}
			});

			return convertView;
		}
	}

	public static class Item{
		public String follow_user_id;
		public String name;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			// Back also reports RESULT_OK, but with no data intent, so the caller gets no "key" or
			// "val".
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}
}
