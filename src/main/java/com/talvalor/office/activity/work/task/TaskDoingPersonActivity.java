/*
 * Lists the people taking part in a task and opens a person's contact details when a row is
 * tapped. onCreate reads the taskID extra and looks up the list view, then calls load. A
 * successful reply is parsed into Item objects and wrapped in a fresh MyAdapter. The list view is
 * assigned before load runs so that the callback can attach the adapter. Each row shows an avatar
 * loaded by Picasso and the user name.
 */
package com.talvalor.office.activity.work.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class TaskDoingPersonActivity extends BaseActivity {
	private MyAdapter adapter ;
	private List<Item> mList = new ArrayList<Item>();
	/**
	 * Set from the "taskID" extra that TaskDetailActivity passes, and sent as task_id.
	 */
	String taskID = "";
	private ListView listView;
	private LinearLayout ll_goback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_task_doing_person);
		taskID = getIntent().getStringExtra("taskID");
		initData();
		initView();
		load();
	}

	private void initData() {
	}
	private void initView() {
		doTitle();
		listView = (ListView)findViewById(R.id.lv);

	}
	private void doTitle() {
		TextView tv_title = (TextView)findViewById(R.id.titlebar_title);
		tv_title.setText("参与人");
		ll_goback = (LinearLayout)findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void load() {
		AsyncHttpClient client = new AsyncHttpClient() ;
		RequestParams params  = new RequestParams();
		String url = "http://app.taskhub.example/apis/user-task/task-users";
		// This endpoint takes user_id and company_id with underscores, unlike the userid and
		// companyid keys used by the task detail requests.
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("task_id", taskID);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)){
						String result = obj.getString("result");
						// fastjson fills Item's public fields by matching the JSON keys user_id,
						// head_pic and username.
						mList = JSON.parseArray(result, Item.class);
						adapter = new MyAdapter(TaskDoingPersonActivity.this,mList);
						listView.setAdapter(adapter);
					}else{
						JsonUtil.toastWrongMsg(TaskDoingPersonActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// Any failure shows a fixed network-check message, and the response body is not
				// read.
				Toast.makeText(TaskDoingPersonActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Closes with the finish_enter/finish_exit animation pair when the clicked view is the title
	 * bar's back area.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
			break;
		}
	}

	private static class ViewHolder {
		TextView tv_name;
		ImageCircleView img;
		LinearLayout ll;

	}
	public class MyAdapter extends BaseAdapter{
		Context mContext;
		List<Item> data;
		MyAdapter(Context c,List<Item> data){
			this.mContext = c;
			this.data = data;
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
			return position;
		}

		@Override public View getView(final int position, View convertView, ViewGroup parent) {
			final Item item = (Item)getItem(position);
			ViewHolder vh;
			if( convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task_doing_person,null);
				vh = new ViewHolder();
				vh.ll = (LinearLayout)convertView.findViewById(R.id.item_ll);
				vh.tv_name = (TextView)convertView.findViewById(R.id.item_tv);
				vh.img = (ImageCircleView)convertView.findViewById(R.id.item_imgHead);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder)convertView.getTag();
			}
			if (position == 0) {
				convertView.setVisibility(View.VISIBLE);
			}
			// head_pic is a path appended to the server base address, and Picasso loads the result
			// into the circular image view.
			Picasso.with(TaskDoingPersonActivity.this).load("http://app.taskhub.example/"+item.head_pic).into(vh.img);
			vh.tv_name.setText(item.username);
			// A new listener is set on each bind, so a recycled row opens the contact of the item
			// it now shows. It passes user_id as the "id" extra.
			vh.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(TaskDoingPersonActivity.this, ContactInfoDetailsActivity.class);
					intent.putExtra("id", item.user_id);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Field names must match the reply's keys, because parsing fills them by name.
	 */
	public static class Item{
		public String user_id , head_pic , username;
	}
}
