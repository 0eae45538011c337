/*
 * Shows the company address book as a searchable list and opens a chat with the tapped colleague.
 * onCreate binds the views, attaches a text watcher to the search box and then posts the user and
 * company IDs to the address-list endpoint. The response fills mList, which both the first adapter
 * and the search filter read, so typing before the reply arrives has nothing to match. Tapping a
 * row starts ChatActivity unless the row's mobile number equals the signed-in user's phone.
 */
package com.talvalor.office.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AddAdminiBean;
import com.talvalor.office.chat.activity.ChatActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 通讯录选择通讯录中选联系人
 */
public class SelectChatActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ll_left;
	private EditText et;
	private ListView lv;
	MyAdapter adapter;
	/**
	 * Full member list from the last successful load. onSuccess replaces it rather than changing
	 * it in place, and every search filters it.
	 */
	private List<AddAdminiBean> mList = new ArrayList<AddAdminiBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_chat);
		initView();
		initEvent();
		// load runs after initEvent, so the watcher is already attached when data arrives.
		load();
	}

	/**
	 * 绑定控件
	 */
	private void initView() {
		doTitlt();
		et = (EditText) findViewById(R.id.et);
		lv = (ListView) findViewById(R.id.lv);
	}

	/**
	 * 处理title
	 */
	private void doTitlt() {
		((TextView) findViewById(R.id.titlebar_title)).setText("通讯录");
		ll_left = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_left.setVisibility(View.VISIBLE);
	}

	/**
	 * 处理事件
	 */
	private void initEvent() {
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
				String keyword = s.toString();
				if (keyword.length() != 0) {
					keyword = keyword.replaceFirst(Pattern.quote(keyword.substring(0, 1)), Matcher.quoteReplacement(keyword.substring(0, 1)));
				}
				// search text is matched literally, not as a regular expression
				Pattern p = Pattern.compile(Pattern.quote(keyword));
				List<AddAdminiBean> matches = new ArrayList<AddAdminiBean>();
				Matcher matcher;
				// The match is a case-sensitive substring search using find(): the keyword "an"
				// keeps "Jordan" but not "Anh".
				for (int i = 0; i < mList.size(); i++) {
					AddAdminiBean member = mList.get(i);
					matcher = p.matcher(member.getName());
					if (matcher.find()) {
						matches.add(member);
					}
					adapter = new MyAdapter(SelectChatActivity.this, matches);
					lv.setAdapter(adapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}


	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.workspace.example/apis/address-book/address-list01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// Strips every bracket from the result and wraps the rest in one pair,
						// flattening grouped arrays into one flat list. For example,
						// "[[{a},{b}],[{c}]]" becomes "[{a},{b},{c}]".
						String str = "[" + obj.getString("result").replace("[", "").replace("]", "") + "]";
						// The parsed list replaces mList, so later searches filter the freshly
						// loaded members.
						mList = JSON.parseArray(str, AddAdminiBean.class);
						adapter = new MyAdapter(SelectChatActivity.this, mList);
						lv.setAdapter(adapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
			}
		});
	}


	/**
	 * 用户点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_left_ll:
				ActivityUtil.finish(this);
				break;
			default:
				break;
		}
	}

	/**
	 * Renders AddAdminiBean rows from the list it is given, either mList or a search result.
	 * Positions, including the previous-row lookup for department headers, index that list.
	 */
	public class MyAdapter extends BaseAdapter {

		Context mContext;
		List<AddAdminiBean> data;

		MyAdapter(Context context, List<AddAdminiBean> data) {
			mContext = context;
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
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			final AddAdminiBean item = (AddAdminiBean) getItem(position);
			final int pos = position;
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_colleague, null);
				holder = new ViewHolder();
				holder.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
				holder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
				holder.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
				holder.tv_mood = (TextView) convertView.findViewById(R.id.item_tv_mood);
				holder.img = (ImageCircleView) convertView.findViewById(R.id.item_img);
				holder.img_admin = (ImageView) convertView.findViewById(R.id.item_img_admin);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (pos == 0) {
				convertView.setVisibility(View.VISIBLE);
			}
			holder.tv_name.setText(item.getName());
			holder.tv_dept.setText(item.getDepartmentame());
			// A job name is wrapped in parentheses, so "Engineer" shows as "(Engineer)". An empty
			// name, or the literal string "null", shows nothing.
			if (TextUtils.isEmpty(item.getJobname()) || "null".equals(item.getJobname())) {
				holder.tv_pos.setText("");
			} else {
				holder.tv_pos.setText("(" + item.getJobname() + ")");
			}
			holder.tv_mood.setText(item.getWork_status());
			// The admin badge is shown only when is_admin is exactly "1"; any other value hides
			// it.
			if ("1".equals(item.getIs_admin())) {
				holder.img_admin.setVisibility(View.VISIBLE);
			} else {
				holder.img_admin.setVisibility(View.GONE);
			}
			String dept = item.getDepartmentame();
			// The department label works as a group header. It shows on the first row and wherever
			// the department differs from the previous row's, so rows Sales, Sales, HR show the
			// label on rows 0 and 2 only. This grouping only reads correctly when rows of the same
			// department are next to each other.
			if (pos == 0) {
				holder.tv_dept.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(data.get(pos - 1).getDepartmentame())) {
				// the previous department is non-empty here, so equals is called on it.
				if (data.get(pos - 1).getDepartmentame().equals(dept)) {
					holder.tv_dept.setVisibility(View.GONE);
				} else {
					holder.tv_dept.setVisibility(View.VISIBLE);
				}
			}
			holder.img.setTag("http://app.workspace.example/" + item.getHead_pic());
			if (holder.img.getTag().equals("http://app.workspace.example/" + item.getHead_pic())) {
				// The avatar URL is head_pic appended to the host. The Picasso request is tagged
				// with the user ID.
				Picasso.with(SelectChatActivity.this)
						.load((String) holder.img.getTag())
						.tag(item.getUser_id())
						.into(holder.img);
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// A row whose mobile matches the stored phone is the user themself, so a toast
					// is shown instead of opening a chat.
					if (item.getMobile().equals(SharedPrefUtil.getPhone())) {
						toast("不能跟自己聊天");
					} else {
						Intent intent = new Intent();
						intent.setClass(SelectChatActivity.this, ChatActivity.class);
						// ChatActivity receives the mobile number under "userId" and the user ID
						// under "getId".
						intent.putExtra("userId", item.getMobile());
						intent.putExtra("getId", item.getUser_id());
						startActivity(intent);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches a row's child views in convertView's tag, so recycled rows skip findViewById.
	 */
	private static class ViewHolder {
		TextView tv_dept;
		TextView tv_name;
		TextView tv_pos;
		TextView tv_mood;
		ImageCircleView img;
		ImageView img_admin;
	}
}
