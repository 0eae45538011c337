/*
 * Shows a company address list fetched from a server as a checkable, searchable list, and returns
 * the mobile numbers of newly checked people to the caller. onCreate reads an optional groupId
 * extra. When it is present, that chat group's members come from EMGroupManager and stay checked
 * in their rows. load posts the user and company ids, flattens the result into one list of
 * AddAdminiBean and builds MyAdapter. MyAdapter's isCheckedArray holds check state by full-list
 * position and is shared with the save and select-all handlers. Save puts the new members' mobiles
 * under "newmembers" in the result intent, leaving out anyone already in the group.
 */
package com.talvalor.office.chatgroup;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AddAdminiBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONObject;

public class SelectgroupsActivity extends BaseActivity {

	private RelativeLayout rl_back;
	private Button bt_sava;
	/**
	 * Position-keyed check map, replaced by a fresh all-false map each time a MyAdapter is built;
	 * getView reads it first, then isCheckedArray decides the final checkbox state.
	 */
	public HashMap<Integer, Boolean> isSelected;
	protected boolean isCreatingNewGroup;
	String groupId;
	MyAdapter adapter;
	private ListView lv;
	private List<String> exitingMembers;
	private List<AddAdminiBean> mList = new ArrayList<AddAdminiBean>();
	private EditText query;
	private ImageButton clearSearch;
	private InputMethodManager inputMethodManager;
	private CheckBox cb_check;
	private boolean isSignleChecked;
	private ProgressDialog progressDialog;
	HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
	HashMap<Integer, Boolean> stateDept = new HashMap<Integer, Boolean>();
	private LinearLayout ll_cb_qx;
	List<String> members = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectgroups);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		ll_cb_qx = (LinearLayout) findViewById(R.id.ll_cb_qx);
		cb_check = (CheckBox) findViewById(R.id.cb_check);
		rl_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv = (ListView) findViewById(R.id.list);
		bt_sava = (Button) findViewById(R.id.bt_sava);
		groupId = this.getIntent().getStringExtra("groupId");
		initView();
		// With no groupId the screen is creating a group and exitingMembers stays null until the
		// empty-list step below, so later contains calls always have a list to search.
		if (groupId == null) {// 创建群组
			isCreatingNewGroup = true;
		} else {
			EMGroup group = EMGroupManager.getInstance().getGroup(groupId);
			exitingMembers = group.getMembers();
		}
		if (exitingMembers == null) {
			exitingMembers = new ArrayList<String>();
		}
		load();
		bt_sava.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// adapter is only set once load's response arrives, so a tap before then does
				// nothing.
				if (adapter == null) return;
				setResult(
						RESULT_OK,
						new Intent().putExtra("newmembers", getToBeAddMembers()
								.toArray(new String[0])));
				finish();

			}
		});
		ll_cb_qx.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("static-access")
			@Override
			public void onClick(View v) {

				if (adapter == null) return;
				// The click lands on the surrounding layout, so the checkbox is flipped here by
				// hand. If it was checked, every entry in isSelected and isCheckedArray is
				// cleared; otherwise every entry is set.
				Set<Integer> set = isSelected.keySet();
				Iterator<Integer> iterator = set.iterator();
				if (cb_check.isChecked()) {
					cb_check.setChecked(false);
					while (iterator.hasNext()) {
						Integer keyId = iterator.next();

						isSelected.put(keyId, false);

					}
					// mList.size() equals the length of isCheckedArray, because the adapter sized
					// that array from the same list.
					for (int i = 0; i < mList.size(); i++) {
						adapter.isCheckedArray[i] = false;
					}
				} else {
					cb_check.setChecked(true);
					while (iterator.hasNext()) {
						Integer keyId = iterator.next();
						isSelected.put(keyId, true);
					}
					for (int i = 0; i < mList.size(); i++) {
						adapter.isCheckedArray[i] = true;
					}

				}

				adapter.notifyDataSetChanged();
			}
		});

	}

	private void initView() {
		query = (EditText) findViewById(R.id.query);
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		query.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (adapter != null) {
					// Each keystroke re-runs the adapter's filter; the clear button is visible
					// only while the query is non-empty.
					adapter.getFilter().filter(s);
				}
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		clearSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				query.getText().clear();
				hideSoftKeyboard();
			}
		});
	}

	private void hideSoftKeyboard() {
		// The keyboard is hidden only when the window is not already in the hidden soft-input
		// state and some view has focus, since the window token comes from that focused view.
		if (SelectgroupsActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (SelectgroupsActivity.this.getCurrentFocus() != null)
				inputMethodManager.hideSoftInputFromWindow(
						SelectgroupsActivity.this.getCurrentFocus()
								.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	// 获取所有员工联系人地址
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.teamwork.example/apis/address-book/address-list01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// All square brackets in the result are stripped and one outer pair added
						// back, so a nested array such as [[{a},{b}],[{c}]] becomes the flat array
						// [{a},{b},{c}] before fastjson parses it.
						String str = "[" + obj.getString("result").toString()
								.replace("[", "").replace("]", "") + "]";
						mList = JSON.parseArray(str, AddAdminiBean.class);
						adapter = new MyAdapter(SelectgroupsActivity.this,
								mList);
						lv.setAdapter(adapter);
						// When the group already holds as many members as the whole list, everyone
						// is in it, so select-all shows checked and neither its checkbox nor its
						// row responds to clicks.
						if(exitingMembers.size() == mList.size()){
							cb_check.setChecked(true);
							cb_check.setClickable(false);
							ll_cb_qx.setClickable(false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}
		});
	}

	/**
	 * Walks isCheckedArray by full-list position and collects mobiles of checked rows not already
	 * in the group. Example: checks [true, false, true] with row 0's mobile in exitingMembers
	 * yields only row 2's mobile.
	 */
	private List<String> getToBeAddMembers() {
		List<String> members = new ArrayList<String>();

		int length = adapter.isCheckedArray.length;

		for (int i = 0; i < length; i++) {
			String username = mList.get(i).getMobile();
			if (adapter.isCheckedArray[i]) {
				// 已在群组中的成员不再添加
				if (exitingMembers.contains(username)) {
					continue;
				}
				members.add(username);
			}
		}
		return members;

	}

	/**
	 * Same walk as getToBeAddMembers, but collects user ids; membership is still tested by mobile.
	 */
	private List<String> getToBeAddMembersuserid() {
		List<String> userId = new ArrayList<String>();
		int length = adapter.isCheckedArray.length;
		for (int i = 0; i < length; i++) {
			String username = mList.get(i).getMobile();
			String user_id = mList.get(i).getUser_id();
			if (adapter.isCheckedArray[i]) {
				// 已在群组中的成员不再添加
				if (exitingMembers.contains(username)) {
					continue;
				}
				userId.add(user_id);
			}
		}
		return userId;
	}

	class MyAdapter extends BaseAdapter implements Filterable {
		private PersonFilter filter;
		List<AddAdminiBean> data;
		public boolean[] isCheckedArray;
		Context mContext;

		/**
		 * isCheckedArray starts all false at the list's size, and initDate fills the new
		 * isSelected with false for every position.
		 */
		public MyAdapter(Context context, List<AddAdminiBean> list) {
			mContext = context;
			data = list;
			isCheckedArray = new boolean[list.size()];
			isSelected = new HashMap<Integer, Boolean>();
			initDate();
		}

		public HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		// 初始化isSelected
		private void initDate() {
			for (int i = 0; i < data.size(); i++) {
				getIsSelected().put(i, false);
			}
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public AddAdminiBean getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup arg2) {
			final AddAdminiBean item = getItem(position);
			final ViewHolder vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_colleague_io, null);
				vh = new ViewHolder();
				vh.tv_dept = (TextView) convertView
						.findViewById(R.id.item_tv_dept);
				vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				vh.tv_pos = (TextView) convertView.findViewById(R.id.tv_job);
				vh.tv_mood = (TextView) convertView.findViewById(R.id.tv_state);
				vh.img = (ImageCircleView) convertView
						.findViewById(R.id.item_img);
				vh.img_admin = (ImageView) convertView
						.findViewById(R.id.iv_admin);
				vh.rl_dept = (RelativeLayout) convertView
						.findViewById(R.id.rl_dept);
				vh.item_ll = (RelativeLayout) convertView
						.findViewById(R.id.item_ll);
				vh.cb = (CheckBox) convertView.findViewById(R.id.cb);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			if (position == 0) {
				convertView.setVisibility(View.VISIBLE);
			}

			vh.cb.setChecked((Boolean) getIsSelected().get(position));
			vh.tv_name.setText(item.getName());
			vh.tv_dept.setText(item.getDepartmentame());
			if (!TextUtils.isEmpty(item.getJobname())
					&& !"null".equals(item.getJobname())) {
				vh.tv_pos.setText("(" + item.getJobname() + ")");
			} else {
				vh.tv_pos.setText("");
			}
			vh.tv_mood.setText(item.getWork_status());
			if ("1".equals(item.getIs_admin())) {
				vh.img_admin.setVisibility(View.VISIBLE);
			} else {
				vh.img_admin.setVisibility(View.GONE);
			}

			String dept = item.getDepartmentame();

			// A department header shows on the first row and wherever the previous row's
			// department differs, so consecutive rows of one department share one header. When the
			// previous department is empty, the header's visibility is not changed.
			if (position == 0) {
				vh.rl_dept.setVisibility(View.VISIBLE);
			} else if (!TextUtils
					.isEmpty(data.get(position - 1).getDepartmentame())) {
				if (data.get(position - 1).getDepartmentame().equals(dept)) {
					vh.rl_dept.setVisibility(View.GONE);
				} else {
					vh.rl_dept.setVisibility(View.VISIBLE);
				}
			}

			// The avatar URL is kept as the view's tag and loaded with Picasso, with the request
			// tagged by the person's user id.
			vh.img.setTag("http://app.teamwork.example/"+item.getHead_pic());
			if (vh.img.getTag().equals("http://app.teamwork.example/"+item.getHead_pic())) {
				Picasso.with(SelectgroupsActivity.this)
						.load((String) vh.img.getTag()).tag(item.getUser_id())
						.into(vh.img);
			}
			// index is the position in the full mList rather than in the filtered data, so check
			// state keeps its place while a search narrows the list. Existing group members are
			// forced to true every time their row is drawn.
			final int index = mList.indexOf(item);
			if (exitingMembers.contains(item.getMobile())) {
				vh.cb.setChecked(true);
				isCheckedArray[index] = true;
			}else {
				vh.cb.setChecked(isCheckedArray[index]);
			}

			// Tapping an existing member's row keeps it checked. Any other row toggles, and the
			// new state is written to both isSelected and isCheckedArray under the full-list
			// index.
			vh.item_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (exitingMembers.contains(item.getMobile())) {
						vh.cb.setChecked(true);
					} else {
						vh.cb.toggle();
						adapter.getIsSelected().put(index,
								vh.cb.isChecked());
						if (vh.cb.isChecked()) {
							isCheckedArray[index] = true;
						} else {
							isCheckedArray[index] = false;
						}
					}
				}
			});
			return convertView;
		}

		@Override
		public Filter getFilter() {
			// The filter is created once over the list the adapter was built with, so each search
			// runs against the full list, not the previous result.
			if (filter == null) {
				filter = new PersonFilter(data);
			}
			return filter;
		}

		class PersonFilter extends Filter {

			private List<AddAdminiBean> original;

			public PersonFilter(List<AddAdminiBean> list) {
				this.original = list;
			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				FilterResults results = new FilterResults();
				// An empty query restores the full list. Otherwise names are matched by
				// case-insensitive prefix, e.g. "li" matches "Lin" but not "Ali".
				if (constraint == null || constraint.length() == 0) {
					results.values = original;
					results.count = original.size();

				} else {
					List<AddAdminiBean> mList = new ArrayList<AddAdminiBean>();
					for (AddAdminiBean p : original) {
						if (p.getName()
								.toUpperCase()
								.startsWith(
										constraint.toString().toUpperCase())) {
							mList.add(p);
						}
					}
					results.values = mList;
					results.count = mList.size();
				}
				return results;
			}

			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				// Swapping data changes what getCount and getItem return, while isCheckedArray
				// keeps its full-list size.
				data = (List<AddAdminiBean>) results.values;
				notifyDataSetChanged();

			}
		}
	}

	/**
	 * Holds a row's child views on the row through setTag, so recycled rows skip the findViewById
	 * lookups.
	 */
	private static class ViewHolder {
		RelativeLayout item_ll, rl_dept;
		TextView tv_name, tv_pos, tv_dept, tv_mood;
		ImageView img_admin;
		ImageCircleView img;
		CheckBox cb;
	}
}
