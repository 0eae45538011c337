/*
 * Fetches the staff of the current user's company departments from a remote endpoint, flattens the
 * per-department groups into one list of staff beans, and shows it in a ListView with a department
 * header above each run of rows from the same department. onCreateView calls load() once, and the
 * success callback hands the parsed groups to paint(), which fills mList and installs a MyAdapter.
 * Each keystroke in the search box filters mList by a literal substring of the name and installs a
 * new adapter over the matches. Tapping a row opens SignInfoActivity for that person's user id.
 */
package com.talvalor.office.activity.work.signrecord;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.beans.SuborStfBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 部门签到列表
 */
public class Fragment_DeptSignList extends Fragment implements View.OnClickListener {
	ListView listview;
	MyAdapter adapter;
	private EditText et;
	Boolean IsFirst = true;
	View view;
	/**
	 * Full flattened roster filled by paint(); the search filter only reads it, so clearing the
	 * search box shows everyone again.
	 */
	ArrayList<SuborStfBean> mList = new ArrayList<>();
	/**
	 * Raw groups from the response; each item's val is a JSON array string of the staff in one
	 * group.
	 */
	private List<JsonUtil.Item> initListnew = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_dept_sign_list, null);
		initView(view);
		initEvent();
		load();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (IsFirst) {
				IsFirst = !IsFirst;
			}
		}
	}

	private void initView(View view) {
		listview = (ListView) view.findViewById(R.id.lv);
		et = (EditText) view.findViewById(R.id.et);
	}

	private void initEvent() {
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String keyword = null;
				keyword = s.toString();
				if (keyword.length() != 0) {
					keyword = keyword.replaceFirst(Pattern.quote(keyword.substring(0, 1)), Matcher.quoteReplacement(keyword.substring(0, 1)));
				}
				// 输入内容按字面匹配姓名
				Pattern p = Pattern.compile(Pattern.quote(keyword));
				// A fresh match list is built on every change; e.g. keyword "Li" keeps any name
				// containing "Li" anywhere, and an empty keyword matches every name because an
				// empty pattern is always found.
				List<SuborStfBean> matches = new ArrayList<>();
				for (int i = 0; i < mList.size(); i++) {
					SuborStfBean member = mList.get(i);
					Matcher matcher = p.matcher(member.getName());
					if (matcher.find()) {
						matches.add(member);
					}
					adapter = new MyAdapter(getActivity(), matches);
					listview.setAdapter(adapter);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	// 加载部门员工的人员数据
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.attendance-host.example/apis/department/depart-teams01";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		// The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
		// fails.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Only a response flagged as successful reaches paint(); otherwise the list
					// keeps its previous contents, which are empty on first load, and parse
					// exceptions are printed and swallowed.
					if (JsonUtil.isSuccess(obj)) {
						initListnew = JsonUtil.parse(obj.getString("result"));
						paint(initListnew);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// The callback may arrive after the fragment has detached, so the activity is
				// checked before showing the toast.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				}

			}
		});

	}

	/**
	 * 根据List数据画出ListView的层次结构
	 * 
	 * @param list
	 */
	private void paint(List<JsonUtil.Item> list) {
		// Clearing first makes a repeated load replace the roster instead of appending to it.
		mList.clear();
		List<SuborStfBean> mmlist = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			mmlist.clear();
			// Each group's val is parsed into a new list; the clear above only empties the
			// previous group's list, whose beans were already copied into mList.
			mmlist = JSONArray.parseArray(list.get(i).val, SuborStfBean.class);
			for (int j = 0; j < mmlist.size(); j++) {
				// Both a missing name and the literal text "null" get the placeholder, so every
				// bean in mList has a non-null department name for the header comparison in
				// getView.
				if ("null".equals(mmlist.get(j).getDepartname()) || mmlist.get(j).getDepartname() == null) {
					mmlist.get(j).setDepartname("未分配部门");
				}
				// Rows keep server order, groups first and members within each group, so members
				// of one department stay adjacent, which the header logic depends on.
				mList.add(mmlist.get(j));
			}
		}

		 adapter = new MyAdapter(getActivity(), mList);
		listview.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	/**
	 * Keeps the given list reference without copying it; paint() passes mList and the filter
	 * passes its match list.
	 */
	public class MyAdapter extends BaseAdapter {

		Context mContext;
		List<SuborStfBean> data;

		MyAdapter(Context context, List<SuborStfBean> list) {
			this.mContext = context;
			this.data = list;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final SuborStfBean item = (SuborStfBean) getItem(position);
			ViewHolder vh;

			// A recycled row reuses the holder stored in its tag, so child views are looked up
			// only once per inflated row.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dept_sign_list02, null);

				vh = new ViewHolder();
				vh.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				vh.ll_dept = (LinearLayout) convertView.findViewById(R.id.item_ll_dept);
				vh.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
				vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
				vh.tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
				vh.tv_type = (TextView) convertView.findViewById(R.id.item_tv_type);
				vh.img = (ImageCircleView) convertView.findViewById(R.id.item_img);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			if(position==0){
				convertView.setVisibility(View.VISIBLE);
			}
			vh.tv_name.setText(item.getName());
			if(!TextUtils.isEmpty(item.getPunch_time())){
				// Shows only the first eight characters in parentheses; e.g. a value starting
				// "09:02:15" displays "(09:02:15)".
				vh.tv_time.setText("(" + item.getPunch_time().substring(0, 8) + ")");
			}else{
				vh.tv_time.setText("");
			}
			vh.tv_type.setText(item.getPunch_type());
			vh.tv_dept.setText(item.getDepartname());

			String departName = "null";
			if (!departName.equals(item.getDepartname()) && item.getDepartname() != null) {
				departName = item.getDepartname();
			}

			String dept = item.getDepartname();
			// A header appears on the first row and wherever the department differs from the row
			// above; e.g. Sales, Sales, HR shows headers on rows 0 and 2. Visibility is set on
			// each path because rows are recycled.
			if (position == 0) {
				vh.ll_dept.setVisibility(View.VISIBLE);
			} else {
				if (!"null".equals(data.get(position - 1))) {
					if (dept.equals(data.get(position - 1).getDepartname())) {
						vh.ll_dept.setVisibility(View.GONE);
					} else {
						vh.ll_dept.setVisibility(View.VISIBLE);
					}
				}
			}
			// The avatar URL is the fixed host followed by the bean's head_pic path.
			Picasso.with(getActivity()).load("http://app.attendance-host.example/" + item.getHead_pic()).into(vh.img);
			vh.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), SignInfoActivity.class);
					// Passes the tapped row's user id under the key "userID".
					intent.putExtra("userID", item.getUser_id());
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the child views of one row so getView can refill them without searching the view tree
	 * again.
	 */
	private static class ViewHolder {
		ImageCircleView img;
		TextView tv_name, tv_time, tv_type, tv_dept;
		LinearLayout ll, ll_dept;
	}

	/**
	 * Requests the examine-users list for the current user and company with type 5 and parses it
	 * into ApprovalPerBean objects, then compares each entry's user id with the current user.
	 */
	private void loadReceiverPerson() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.attendance-host.example/apis/examine/examine-users";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "5");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					String result = obj.getString("result");
					// This local list shadows the roster field, so the displayed list is not
					// touched by this response.
					List<ApprovalPerBean> mList = JSON.parseArray(result, ApprovalPerBean.class);
					if (mList.size() != 0) {
						for (int i = 0; i < mList.size(); i++) {
							if (SharedPrefUtil.getUserID().equals(mList.get(i).getUser_id())) {
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

}
