/*
 * Lets the user browse the company's departments as a tree and, when the type extra is "1", pick
 * one and return its id and name to the caller. On create it registers a receiver for the "data"
 * broadcast, binds the views and fetches the department list; the response is turned into FileBean
 * entries and handed to SimpleTreeAdapter. A selection comes back either from tapping a leaf node
 * or from a "data" broadcast carrying id and name, and both paths set RESULT_OK and finish. The
 * receiver is unregistered in onDestroy.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.TreeBeans;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.tree.bean.FileBean;
import com.talvalor.office.util.tree.bean.Node;
import com.talvalor.office.util.tree.bean.TreeListViewAdapter;
import com.talvalor.office.util.tree.view.SimpleTreeAdapter;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class OrganizationalStrutureA_ContactActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ly_goback;
	private TextView title, tv_com_name;
	private mListView mTree;
	private TreeListViewAdapter mAdapter;
	/**
	 * Appended to on a successful fetch without being cleared first; the fetch runs once, from
	 * onCreate.
	 */
	private List<FileBean> mDatas2 = new ArrayList<>();
	List<TreeBeans> mList = new ArrayList<>();
	private MyReceiver receiver_area;
	/**
	 * type decides whether a result is returned; id and name hold the selection taken from the
	 * last broadcast.
	 */
	String type = "", id = "",name="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_organitionoal_contract);
		IntentFilter intentFilter_area = new IntentFilter();
		intentFilter_area.addAction("data");
		receiver_area = new MyReceiver();
		// Registered before the fetch, so a broadcast arriving while the list loads already closes
		// the screen when type is "1".
		registerReceiver(receiver_area, intentFilter_area);
		type = getIntent().getStringExtra("type");
		initView();
		orginChite();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		ly_goback.setOnClickListener(this);
		title = (TextView) findViewById(R.id.titlebar_title);
		tv_com_name = (TextView) findViewById(R.id.tv_com_name);
		title.setText("组织架构");
		tv_com_name.setText(SharedPrefUtil.getCompName());
		mTree = (mListView) findViewById(R.id.lv);
	}


	private void orginChite() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.orgchart.example/apis/department/department-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// Ids and parent ids arrive as strings and are parsed to int, e.g. "42"
						// becomes 42; a non-numeric value throws, the exception is printed,
						// setAdaper is skipped and the tree stays empty.
						mList = JSON.parseArray(obj.getString("result"), TreeBeans.class);
						for (int i = 0; i < mList.size(); i++) {
							mDatas2.add(new FileBean(Integer.parseInt(mList.get(i).getId()),
									Integer.parseInt(mList.get(i).getParent_id()), mList.get(i).getName(), mList.get(i).getHavechild()));
						}
						setAdaper();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// A failure only closes the dialog; the tree stays empty and no message is shown.
				dlg.dismiss();
			}
		});
	}

	void setAdaper() {
		try {
			// The adapter is built over the whole flat list; its constructor can throw
			// IllegalAccessException, which is only printed.
			mAdapter = new SimpleTreeAdapter<FileBean>(mTree, this, mDatas2, 10);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		mAdapter
				.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
					@Override
					public void onClick(Node node, int position) {
						// Only leaves return a result, and only when type is "1"; this listener
						// does nothing for branch nodes or other types.
						if (node.isLeaf() && "1".equals(type)) {
							Intent intent = new Intent();
							// The int id is turned back into a string, matching the form the
							// broadcast path returns, e.g. 42 becomes "42".
							intent.putExtra("id", node.getId()+"");
							intent.putExtra("name", node.getName());
							setResult(RESULT_OK, intent);
							finish();
						}
					}

				});
		mTree.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titlebar_left_ll:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver_area);
	}

	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts are ignored unless type is "1"; the id and name extras are copied into
			// the result as received, so an absent extra yields null.
			if (intent.getAction().equals("data") && "1".equals(type)) {
				Intent intent1 = new Intent();
				id = intent.getStringExtra("id");
				name=intent.getStringExtra("name");
				intent1.putExtra("id", id);
				intent1.putExtra("name", name);
				OrganizationalStrutureA_ContactActivity.this.setResult(RESULT_OK, intent1);
				finish();
			}

		}
	}

}
