/*
 * Shows the positions that hold financial approval permission (request type "1"), lets the user
 * add positions on another screen and remove one by swiping its row. onCreate builds the views,
 * then load posts to the server. On success, load replaces mList, sets a new adapter on the list
 * and joins the position IDs into IDs, which the add button passes on. A delete goes through a
 * confirmation dialog, then Del posts the request and reloads. Coming back from the add screen
 * with request code 500 also reloads.
 */
package com.talvalor.office.activity.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.PostionBeans;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.SilderListView;
import com.talvalor.office.view.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 财务审批权限
 */
public class FinancialPermissionsActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_title;

	private LinearLayout ll_goback, ll_add;

	private SilderListView mListView;

	private List<PostionBeans> mList = new ArrayList<PostionBeans>();

	private SlideAdapter adapter;

	/**
	 * Comma-joined position IDs of the shown list, handed to the add screen; emptied on each
	 * parsed response and rebuilt only when the response reports success.
	 */
	String IDs = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_permissions_financial);
		// initView must run first, because the response handler in load uses mListView and
		// adapter.
		initView();
		load();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("财务审批权限");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		ll_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		ll_add.setVisibility(View.VISIBLE);

		ll_goback.setOnClickListener(this);
		ll_add.setOnClickListener(this);

		mListView = (SilderListView) findViewById(R.id.lv);
		adapter = new SlideAdapter(mList);
		mListView.setAdapter(adapter);
	}

	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.sample.example/apis/examine/examine-position";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "1");

		final ProgressDialog dlg = ProgressDialog
				.show(FinancialPermissionsActivity.this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {

				dlg.dismiss();

				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Cleared before the success check, so a failed response leaves no IDs from an
					// earlier load; a body that fails JSON parsing skips this and keeps the old
					// value.
					IDs = "";
					if (JsonUtil.isSuccess(obj)) {

						// A new adapter is set on the new list object; getCount and getItem read
						// mList itself, so mList must hold the new list before the view redraws.
						mList = JSON.parseArray(obj.getString("result"),
								PostionBeans.class);
						adapter = new SlideAdapter(mList);
						mListView.setAdapter(adapter);
						mListView.setVisibility(View.VISIBLE);
						// 岗位ID，逗号拼接
						if (mList.size() != 0) {
							IDs = mList.get(0).getPosition_id();
							for (int i = 1; i < mList.size(); i++) {
								IDs += ",";
								IDs += mList.get(i).getPosition_id();
							}
						}

					} else {
						mListView.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Only a toast here; mList, IDs and the list view keep their earlier state.
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(FinancialPermissionsActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * 删除确认对话框
	 * 
	 * @param id
	 */
	private void dialogDel(final String id, int pos) {
		// Left button only closes the dialog; right button sends the delete for id, then closes
		// it.
		View view = View.inflate(FinancialPermissionsActivity.this,
				R.layout.dialog_del, null);
		TextView tv_main = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		final Dialog dialog = new Dialog(FinancialPermissionsActivity.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Del(id);
				dialog.cancel();
			}
		});
	}

	private void Del(String id) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.sample.example/apis/examine/delete-examine-position";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", id);
		params.put("type", "1");
		final ProgressDialog dlg = ProgressDialog
				.show(FinancialPermissionsActivity.this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JsonUtil.toastWrongMsg(FinancialPermissionsActivity.this,
							obj);
					// The list is emptied and redrawn before load returns, so the old rows vanish
					// at once; the reload runs whatever the server answered.
					mList.clear();
					adapter.notifyDataSetChanged();
					load();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(FinancialPermissionsActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 500 is the request code used in onClick when opening the add screen; the reload runs for
		// any resultCode, including a cancelled add.
		case 500:
			mList.clear();
			adapter.notifyDataSetChanged();
			load();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll: // 返回键
			this.finish();
			break;
		case R.id.titlebar_right_ll: // 右加号按钮
			// 增加审批岗位
			Intent intent = new Intent();
			// Same type value that load and Del send, so the add screen works on the financial
			// permission list.
			intent.putExtra("type", "1");
			intent.putExtra("IDs", IDs);
			intent.setClass(FinancialPermissionsActivity.this,
					AddPostionPermissionsActivity.class);
			startActivityForResult(intent, 500);

			break;
		}
	}

	/**
	 * Rows come from the activity's mList through getCount and getItem, not from the data field,
	 * so clearing mList and notifying empties the list.
	 */
	class SlideAdapter extends BaseAdapter {
		LayoutInflater mInfalter = LayoutInflater
				.from(FinancialPermissionsActivity.this);

		List<PostionBeans> data;

		public SlideAdapter(List<PostionBeans> mlist_side) {
			this.data = mlist_side;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		/**
		 * Swaps data and redraws; row contents still follow mList.
		 */
		public void update(List<PostionBeans> uplist) {
			data = uplist;
			this.notifyDataSetChanged();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final PostionBeans item = (PostionBeans) getItem(position);
			// Every view this adapter returns is a SliderView wrapping item_postion_per with its
			// ViewHolder in the tag, so a recycled convertView can be cast and its tag reused.
			SliderView slideView = (SliderView) convertView;
			final ViewHolder holder;
			if (slideView == null) {
				View itemView = mInfalter.inflate(R.layout.item_postion_per,
						null);

				slideView = new SliderView(FinancialPermissionsActivity.this);
				slideView.setContentView(itemView);
				holder = new ViewHolder(slideView);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			holder.item_tv_name.setText(item.getPosition_name());

			// Set again on each bind, so a recycled row deletes the item it shows now, not the one
			// it was first built for.
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 删除单项
					dialogDel(item.getItem_id(), position);
				}
			});

			return slideView;
		}

	}

	/**
	 * Looks up a row's views once, for reuse on later binds; the second text view is hidden in
	 * every row, and deleteHolder is the view with id holder that gets the delete click.
	 */
	private static class ViewHolder {
		public TextView item_tv_name, item_tv_pos;
		public ViewGroup deleteHolder;

		ViewHolder(View view) {
			item_tv_name = (TextView) view.findViewById(R.id.item_tv_name);
			item_tv_pos = (TextView) view.findViewById(R.id.item_tv_pos);
			item_tv_pos.setVisibility(View.GONE);
			deleteHolder = (ViewGroup) view.findViewById(R.id.holder);
		}
	}

}
