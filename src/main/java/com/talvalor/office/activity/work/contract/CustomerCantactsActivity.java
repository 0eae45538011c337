/*
 * Lists the contacts of one customer and returns the tapped contact's id and name to the caller.
 * onCreate reads custorm_id and flag from the launching intent, sets up the title bar and calls
 * load. load sends a GET with custorm_id and the stored company id, using a 5-second timeout. Each
 * element of the reply's "result" array becomes a ContractcontacBean with an id and a username,
 * which is appended to mList and shown through MyAdapter. Tapping a row puts "name" and "id" into
 * an intent and finishes with RESULT_OK.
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.contract.CreatContractActivity;
import com.talvalor.office.activity.work.sell.contract.EditContractActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ContractcontacBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerCantactsActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_title;
	private LinearLayout ly_left_back;
	private LinearLayout ly_right_add;
	private MyAdapter adapter;
	private ListView lv;
	/**
	 * Rows are only appended here and never cleared. load runs once, from onCreate, so each
	 * contact appears once.
	 */
	List<ContractcontacBean> mList = new ArrayList<ContractcontacBean>();
	String custorm_id="";
	String flag="";
	/**
	 * Holds this activity so that the response callback and the adapter can inflate rows and build
	 * intents.
	 */
	private Context mContext;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protype_list);
		mContext=this;
		// The launching intent must carry extras, because getExtras() returns null otherwise and
		// this line then throws.
		custorm_id=getIntent().getExtras().getString("custorm_id");
		flag=getIntent().getExtras().getString("flag");
		initView();
		load();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("甲方负责人");
		ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_back.setVisibility(View.VISIBLE);
		ly_right_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		ly_right_add.setVisibility(View.GONE);

		lv = (ListView) findViewById(R.id.lv);

		ly_left_back.setOnClickListener(this);
		ly_right_add.setOnClickListener(this);
	}

	private void load() {
		AsyncHttpClient client=new AsyncHttpClient();
		// After 5000 ms without a response, the request fails and onFailure shows the network
		// toast.
		client.setTimeout(5000);
		RequestParams params=new RequestParams();
		String url="http://app.crm-host.example/apis/crm/contract/custorm-list";
		params.put("custorm_id", custorm_id);
		params.put("company_id",SharedPrefUtil.getCompID());
		final ProgressDialog dlg=ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj=new JSONObject(new String(arg2));
					// "result" is read before the success check, so a reply with no "result" array
					// throws JSONException and goes to the catch block, and no message is shown.
					JSONArray result=obj.getJSONArray("result");
					if (JsonUtil.isSuccess(obj)) {
						// If the array has three elements, three beans are appended. If an element
						// lacks "id" or "username", getString throws, the loop stops, and the rows
						// added before it stay in the list.
						for (int j = 0; j < result.length(); j++) {
							ContractcontacBean ccb=new ContractcontacBean();
							JSONObject itemObj=result.getJSONObject(j);
							ccb.setId(itemObj.getString("id"));
							ccb.setUsername(itemObj.getString("username"));
							mList.add(ccb);
							// The adapter is rebuilt and attached on every pass, so the list shows
							// all the rows added up to that point.
							adapter=new MyAdapter(mList, mContext);
							lv.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// The dialog is closed before the toast, so the screen does not stay blocked after
				// a timeout or network error.
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	private static class ViewHolder {
		LinearLayout ll;
		TextView tv;
		ImageView item_img;
	}

	public class MyAdapter extends BaseAdapter {
		private List<ContractcontacBean> mItemList;
		private Context mContext;
		public MyAdapter(List<ContractcontacBean> list, Context context) {
			mItemList = list;
			mContext = context;
		}
		public void update(ArrayList<ContractcontacBean> list) {
			mItemList = list;
			this.notifyDataSetChanged();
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
			// mItemList is the same list object as mList, so position indexes the beans in the
			// order the reply listed them.
			final ContractcontacBean item = mItemList.get(position);
			ViewHolder holder;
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
			holder.tv.setText(item.getUsername());
			// This list shows text only, so the row image is hidden on every bind, including for
			// recycled rows.
			holder.item_img.setVisibility(View.GONE);
			// The listener is set again on every bind, so a recycled row returns the contact at
			// its current position.
			holder.ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					String name=item.getUsername();
					String id=item.getId();
					// The caller reads the result from the "name" and "id" extras of this intent.
					Intent intent=new Intent();
					intent.putExtra("name", name);
					intent.putExtra("id", id);
					if ("1".equals(flag)) {
						intent.setClass(mContext, CreatContractActivity.class);
					}else if("1".equals(flag)){
						intent.setClass(mContext, EditContractActivity.class);
					}
					setResult(RESULT_OK, intent);
					finish();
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
			// Back reports RESULT_OK with no data intent, so the caller must handle a result that
			// has no "name" or "id".
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}
}
