/*
 * Shows a member picker. On create it posts the current user and company ids to the address-list
 * endpoint, parses the reply into mList and builds the list adapter. initData then restores a
 * prior selection passed in as comma-joined id, name and head strings. The selection is kept in
 * three index-aligned lists (IDs, names, heads) and two maps: state, keyed by mList index, and
 * stateDept, keyed by department number, which drive the row and department checkboxes. Row
 * clicks, department headers and the select-all row all update these, and the title-bar action
 * returns the three lists comma-joined as the "key", "val" and "val02" result extras.
 */
package com.talvalor.office.activity.work.metting;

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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AddAdminiBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

public class SelectMemberActivity03 extends BaseActivity {
	private LinearLayout ll_goback;
	private ListView listView;
	private MyAdapter adapter;
	/**
	 * Replaced wholesale by the parsed server result; its indices are the keys of state.
	 */
	private List<AddAdminiBean> mList = new ArrayList<AddAdminiBean>();
	/**
	 * Holds true for each checked member at its mList index; an unchecked member has no entry, and
	 * the code tests get() for null rather than false.
	 */
	HashMap<Integer, Boolean> state = new HashMap<>();
	/**
	 * Keyed by getDepartment() parsed as an int, so a department value that is not an integer
	 * throws NumberFormatException wherever this map is touched.
	 */
	HashMap<Integer, Boolean> stateDept = new HashMap<>();
	/**
	 * IDs, names and heads are parallel: entry i of each belongs to the same member, so every add
	 * and remove must hit all three at the same index.
	 */
	List<String> IDs = new ArrayList<String>();
	List<String> names = new ArrayList<String>();
	List<String> heads = new ArrayList<String>();
	private CheckBox cb;
	private EditText et;
	/**
	 * Mirrors the select-all checkbox; onClick flips it after acting on its current value.
	 */
	private Boolean isAll = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_select_person);
		initView();
		initEvent();
		// The request is asynchronous, so the list and restored selection appear only once its
		// success callback runs initData.
		load();
	}

	/**
	 * Runs from the load callback, after mList and adapter are set, since it reads mList and
	 * installs adapter.
	 */
	private void initData() {
		String id = getIntent().getStringExtra("IDs");
		String name = getIntent().getStringExtra("names");
		String head = getIntent().getStringExtra("heads");
		String idStr[] = id.split(",");
		String nameStr[] = name.split(",");
		// The -1 limit keeps trailing empty parts, so a member with no head URL still fills a
		// slot: "a,b," gives three parts here but two without it.
		String headStr[] = head.split(",", -1);
		// "".split(",") yields one empty part, so this guard stops an empty id being restored as a
		// selection.
		if (!"".equals(id)) {
			for (int i = 0; i < idStr.length; i++) {
				IDs.add(idStr[i]);
				names.add(nameStr[i]);
				heads.add(headStr[i]);
			}
			// Every member's department is marked first, then the next loop unmarks any department
			// with an unchosen member, e.g. department 3 with members at 0 and 1 and only 0
			// preselected ends with no tick for 3.
			for (int i = 0; i < mList.size(); i++) {
				for (int j = 0; j < idStr.length; j++) {
					if (idStr[j].equals(mList.get(i).getUser_id())) {
						state.put(i, true);
					}
				}
				stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true);
			}
			for (int i = 0; i < mList.size(); i++) {
				if (state.get(i) == null) {
					stateDept.remove(Integer.parseInt(mList.get(i).getDepartment()));
				}
			}
			// Select-all starts ticked only when the restored count equals the loaded member
			// count.
			if (IDs.size() == mList.size()) {
				isAll = true;
				cb.setChecked(true);
			}
		}
		listView.setAdapter(adapter);
	}

	private void initView() {
		doTitle();
		cb = (CheckBox) findViewById(R.id.cb);
		et = (EditText) findViewById(R.id.et);
		listView = (ListView) findViewById(R.id.lv);
		// Joins the three lists in order, e.g. IDs [7, 9] becomes "7,9"; with nothing chosen a
		// toast asks the user to add people instead of returning.
		findViewById(R.id.titlebar_right_Txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (IDs.size() > 0) {
					String keys = IDs.get(0);
					String vals = names.get(0);
					String vals02= heads.get(0);
					for (int i = 1; i < IDs.size(); i++) {
						keys = keys + "," + IDs.get(i);
						vals = vals + "," + names.get(i);
						vals02 = vals02 + "," + heads.get(i);
					}
					submit(keys, vals,vals02);
				} else {
					toast("请添加人员");
				}
			}
		});
	}

	private void doTitle() {
		((TextView) findViewById(R.id.titlebar_title)).setText(R.string.add_person);
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		findViewById(R.id.titlebar_right_Txt).setVisibility(View.VISIBLE);
	}

	private void initEvent() {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String keyword = s.toString();
				if (keyword.length() != 0) {
					// The first character is replaced with itself, so keyword comes out unchanged.
					// Pattern.quote below then makes the search a literal substring match, for
					// example "Li" matches "Lily" but not "li".
					keyword = keyword.replaceFirst(Pattern.quote(keyword.substring(0, 1)), Matcher.quoteReplacement(keyword.substring(0, 1)));
				}
				// An empty keyword compiles to a pattern that find() matches in every name, so
				// clearing the box lists all members again.
				Pattern p = Pattern.compile(Pattern.quote(keyword));
				List<AddAdminiBean> matches = new ArrayList<AddAdminiBean>();
				for (int i = 0; i < mList.size(); i++) {
					AddAdminiBean member = mList.get(i);
					Matcher matcher = p.matcher(member.getName());
					if (matcher.find()) {
						matches.add(member);
					}
					// The adapter is rebuilt and set on every pass, so the last pass leaves one
					// over all matches; with an empty mList the shown list is not replaced.
					adapter = new MyAdapter(SelectMemberActivity03.this, matches);
					listView.setAdapter(adapter);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	// 去除集合中的重复元素
	public void removeDuplicates() {
		// Keeps the first occurrence of each ID with the name and head at that index, e.g. IDs [5,
		// 7, 5] become [5, 7] with names from indices 0 and 1.
		List<String> list = new ArrayList<String>();
		List<String> listName = new ArrayList<String>();
		List<String> listHead = new ArrayList<String>();
		for (int i = 0; i < IDs.size(); i++) {
			String str = IDs.get(i);
			if (!list.contains(str)) {
				list.add(str);
				listName.add(names.get(i));
				listHead.add(heads.get(i));
			}
		}
		IDs.clear();
		IDs.addAll(list);
		names.clear();
		names.addAll(listName);
		heads.clear();
		heads.addAll(listHead);
	}

	/**
	 * Posts the stored user and company ids; the progress dialog stays up until either callback
	 * dismisses it.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.workhub.example/apis/address-book/address-list01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(SelectMemberActivity03.this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// Every '[' and ']' is stripped and one pair added back, flattening nested
						// arrays: "[[{a}],[{b}]]" becomes "[{a},{b}]".
						String str = ("[" + obj.getString("result") + "]").replace("[", "").replace("]", "");
						str = "[" + str + "]";
						mList = JSON.parseArray(str, AddAdminiBean.class);
						// The adapter must exist before initData, which sets it on the list.
						adapter = new MyAdapter(SelectMemberActivity03.this, mList);
						initData();
					} else {
						JsonUtil.toastWrongMsg(SelectMemberActivity03.this, obj);
					}
				} catch (Exception e) {
					// A parse error is only printed, leaving the list without data.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(SelectMemberActivity03.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Hands the joined ids, names and head URLs back with RESULT_OK and closes the screen.
	 */
	private void submit(String key, String val,String val02) {
		Intent inPos = new Intent();
		inPos.putExtra("key", key);
		inPos.putExtra("val", val);
		inPos.putExtra("val02", val02);
		setResult(RESULT_OK, inPos);
		finish();
	}

	/**
	 * Dispatches by view id: the select-all row and the title-bar back area.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_allPerson:
			// When all were selected everything is cleared; otherwise the lists are rebuilt from
			// mList in list order, which also drops earlier picks so nothing is listed twice.
			if (isAll) {
				heads.clear();
				names.clear();
				IDs.clear();
				state.clear();
				stateDept.clear();
				cb.setChecked(false);
			} else {
				IDs.clear();
				names.clear();
				heads.clear();
				for (int i = 0; i < mList.size(); i++) {
					names.add(mList.get(i).getName());
					IDs.add(mList.get(i).getUser_id());
					heads.add("http://app.workhub.example/"+mList.get(i).getHead_pic());
					state.put(i, true);
					stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true);
				}
				cb.setChecked(true);
			}
			if (adapter != null)
				adapter.notifyDataSetChanged();
			// Flipped after either branch, so it ends matching the checkbox state just set.
			isAll = !isAll;
			break;
		case R.id.titlebar_left_ll:
			finish();
			overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
			break;

		default:
			break;
		}
	}

	/**
	 * Backs the list with either the full mList or a filtered subset, so position indexes data,
	 * while state keys are found with mList.indexOf(item).
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<AddAdminiBean> data;

		MyAdapter(Context context, List<AddAdminiBean> list) {
			mContext = context;
			data = list;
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

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			final AddAdminiBean item = (AddAdminiBean) getItem(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_public_select_person, null);
				holder = new ViewHolder();
				holder.llDept = (LinearLayout) convertView.findViewById(R.id.item_llDept);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				holder.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
				holder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
				holder.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
				holder.tv_mood = (TextView) convertView.findViewById(R.id.item_tv_mood);
				holder.img = (ImageCircleView) convertView.findViewById(R.id.item_img);
				holder.img_admin = (ImageView) convertView.findViewById(R.id.item_img_admin);
				holder.cb_dept = (CheckBox) convertView.findViewById(R.id.item_cbDept);
				holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == 0) {
				convertView.setVisibility(View.VISIBLE);
			}
			holder.tv_name.setText(item.getName());
			holder.tv_dept.setText(item.getDepartmentame());
			// A job name that is empty or the literal text "null" shows nothing; otherwise it is
			// wrapped in parentheses.
			if (TextUtils.isEmpty(item.getJobname()) || "null".equals(item.getJobname())) {
				holder.tv_pos.setText("");
			} else {
				holder.tv_pos.setText("(" + item.getJobname() + ")");
			}

			holder.tv_mood.setText(item.getWork_status());
			holder.img_admin.setVisibility(View.GONE);

			String dept = item.getDepartmentame();
			// The department header shows on the first row and whenever the previous row's
			// department name differs, so members of one department must be adjacent to share a
			// header; with an empty previous name the visibility is left as the recycled view had
			// it.
			if (position == 0) {
				holder.llDept.setVisibility(View.VISIBLE);
			} else if (!TextUtils.isEmpty(data.get(position - 1).getDepartmentame())) {
				if (data.get(position - 1).getDepartmentame().equals(dept)) {
					holder.llDept.setVisibility(View.GONE);
				} else {
					holder.llDept.setVisibility(View.VISIBLE);
				}
			}
			// Avatars load from the fixed host prefix plus head_pic, the same URL form stored in
			// heads.
			Picasso.with(SelectMemberActivity03.this).load("http://app.workhub.example/" + item.getHead_pic()). into(holder.img);
			// The checkbox is set from the picked ids, since adapter positions match mList
			// indices only while the unfiltered list is shown.
			holder.cb.setChecked(IDs.contains(item.getUser_id()));
			// Clicking a row toggles that member and keeps the three lists, state and both
			// checkbox kinds in step.
			holder.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (holder.cb.isChecked() == true) {
						holder.cb.setChecked(false);
						// The entry is removed at the ID's index in all three lists, so a
						// duplicate name or head URL does not shift the lists out of line.
						int idx = IDs.indexOf(item.getUser_id());
						if (idx >= 0) {
							IDs.remove(idx);
							names.remove(idx);
							heads.remove(idx);
						}
						state.remove(mList.indexOf(item));
						// The member's own department always matches here, so its tick is removed
						// because it is no longer fully chosen.
						for (int i = 0; i < mList.size(); i++) {
							if (item.getDepartment().equals(mList.get(i).getDepartment())) {
								stateDept.remove(Integer.parseInt(item.getDepartment()));
							}
						}
						cb.setChecked(false);
						isAll = false;
						MyAdapter.this.notifyDataSetChanged();
					} else {
						holder.cb.setChecked(true);
						state.put(mList.indexOf(item), true);
						// Appended without a duplicate check; the row was unchecked, which the
						// checkbox reflects from IDs.
						IDs.add(item.getUser_id());
						names.add(item.getName());
						heads.add("http://app.workhub.example/"+item.getHead_pic());
						// num counts the department's members and numOk those checked, e.g. three
						// members with two already checked plus this one gives 3 == 3 and ticks
						// the header.
						int num = 0;
						int numOk = 0;
						for (int i = 0; i < mList.size(); i++) {
							if (item.getDepartment().equals(mList.get(i).getDepartment())) {
								num++;
							}
							if (item.getDepartment().equals(mList.get(i).getDepartment()) && state.get(i) != null) {
								numOk++;
							}
						}
						if (mList.size() == IDs.size()) {
							cb.setChecked(true);
							// isAll is toggled here rather than set to true.
							isAll = isAll ? false : true;
						}
						if (num == numOk) {
							stateDept.put(Integer.parseInt(item.getDepartment()), true);
							MyAdapter.this.notifyDataSetChanged();
						}
					}
				}
			});
			// Each department checkbox is redrawn from stateDept on every bind, so recycled rows
			// do not keep a stale tick.
			holder.cb_dept.setChecked(stateDept.get(Integer.parseInt(item.getDepartment())) != null ? true : false);
			holder.llDept.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unticking a department drops every one of its members from state and from
					// all three lists by ID index.
					if (holder.cb_dept.isChecked() == true) {
						holder.cb_dept.setChecked(false);
						stateDept.remove(Integer.parseInt(item.getDepartment()));
						for (int i = 0; i < mList.size(); i++) {
							if (item.getDepartment().equals(mList.get(i).getDepartment())) {
								state.remove(i);
								int idx = IDs.indexOf(mList.get(i).getUser_id());
								if (idx >= 0) {
									IDs.remove(idx);
									names.remove(idx);
									heads.remove(idx);
								}
							}
						}
						cb.setChecked(false);
						isAll = false;
						MyAdapter.this.notifyDataSetChanged();
					} else {
						// Ticking adds every member of the department to state and the lists.
						holder.cb_dept.setChecked(true);
						stateDept.put(Integer.parseInt(item.getDepartment()), true);
						for (int i = 0; i < mList.size(); i++) {
							if (item.getDepartment().equals(mList.get(i).getDepartment())) {
								state.put(i, true);
								IDs.add(mList.get(i).getUser_id());
								names.add(mList.get(i).getName());
								heads.add("http://app.workhub.example/"+mList.get(i).getHead_pic());
								// The three lists are deduplicated together by ID after each add,
								// so members who were already chosen are not listed twice.
								removeDuplicates();
							}
						}
						// The count is compared after deduplication.
						if (mList.size() == IDs.size()) {
							cb.setChecked(true);
							// As with single rows, isAll is toggled when the count reaches the
							// full list.
							isAll = isAll ? false : true;
						}
						MyAdapter.this.notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches each row's views on the row through setTag, so getView looks them up only when it
	 * inflates a new row.
	 */
	private static class ViewHolder {
		CheckBox cb_dept;
		TextView tv_dept, tv_name, tv_mood, tv_pos;
		CheckBox cb;
		ImageCircleView img;
		LinearLayout llDept, ll;
		ImageView img_admin;
	}
}
