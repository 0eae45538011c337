/*
 * Loads the current user's department staff from the server and shows them in one list, with a
 * department label only where the department changes from the row above. load() runs a GET request
 * with the stored user and company ids. paint() flattens the returned groups into mList and binds
 * it to MyAdapter. Typing in the search box rebuilds the list from mList, keeping names that
 * contain the typed text. Tapping a row opens WorkReportActivity for that person. mList stays
 * empty until the response arrives, so a search typed before then matches nothing.
 */
package com.talvalor.office.activity.work.report;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.work_report.WorkReportActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.SuborStfBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

public class SearchUserReportActivity extends BaseActivity implements View.OnClickListener{
	MyAdapter adapter;
	ListView listview;
	Boolean IsFirst = true;
	/**
	 * Full, unfiltered staff list, filled only by paint(). The search filter reads it, and the
	 * unfiltered adapter is bound to this same list object.
	 */
	ArrayList<SuborStfBean> mList = new ArrayList<SuborStfBean>();
    private EditText et;
	/**
	 * Staff groups parsed from the response's "result" field; each item's val holds a JSON array
	 * of staff.
	 */
	private List<JsonUtil.Item> initListnew = new ArrayList<JsonUtil.Item>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_user_report);
		initView();
		// Must run after initView(), because it attaches the listener to the EditText found there.
		initEvent();
		load();
	}
	
	private void initView() {
		doTitle();
		listview = (ListView) findViewById(R.id.lv);
		et = (EditText) findViewById(R.id.et);
	}
	
	private void doTitle() {
		TextView title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("部门员工");
		LinearLayout ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		ll_goback.setOnClickListener(this);
	}
	
	private void initEvent() {

		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String keyword = s.toString();
				if(keyword.length()!=0){
					keyword = keyword.replaceFirst(Pattern.quote(keyword.substring(0, 1)), Matcher.quoteReplacement(keyword.substring(0, 1)));
				}
				// Pattern.quote makes the typed text match literally, so "." or "(" are not
				// treated as regex syntax. Because find() searches for a substring, an empty
				// keyword matches every name and brings back the full list.
				Pattern p = Pattern.compile(Pattern.quote(keyword));
				List<SuborStfBean> matches = new ArrayList<SuborStfBean>();
				for(int i=0;i<mList.size();i++){
					SuborStfBean member = mList.get(i);
					Matcher matcher = p.matcher(member.getName());
					if(matcher.find()){
						matches.add(member);
					}
					// The adapter is rebuilt over the shared matches list, so the bound view
					// reflects every match collected by the end of the loop.
					adapter = new MyAdapter(SearchUserReportActivity.this,matches);
					listview.setAdapter(adapter);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {	}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	/**
	 * 加载部门员工列表
	 * */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://host.example/apis/department/depart-teams";
		// Both ids come from SharedPrefUtil, so this screen expects a logged-in user whose ids are
		// already stored.
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(SearchUserReportActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				// The dialog is dismissed before parsing, so a parse failure cannot leave the
				// spinner on screen.
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Only a response that JsonUtil.isSuccess accepts reaches paint(). Otherwise
					// the list keeps whatever it showed before.
					if (JsonUtil.isSuccess(obj)) {
						initListnew = JsonUtil.parse(obj.getString("result"));
						paint(initListnew);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(SearchUserReportActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Flattens each group's JSON array into mList in order. For example, groups of 3 and 2 staff
	 * give 5 rows. mList is cleared first, so calling this again does not duplicate rows.
	 */
	private void paint(List<JsonUtil.Item> list){
		mList.clear();
		List<SuborStfBean> mmlist = new ArrayList<SuborStfBean>();
		for(int i=0;i<list.size();i++){
			mmlist.clear();
			mmlist = JSONArray.parseArray(list.get(i).val, SuborStfBean.class);
			for(int j = 0;j<mmlist.size();j++){
				// A department that is missing or is the literal text "null" is replaced with
				// "未分配部门". These staff then get a readable label and group together under it.
				if("null".equals(mmlist.get(j).getDepartname()) || mmlist.get(j).getDepartname()==null){
					mmlist.get(j).setDepartname("未分配部门");
				}
				mList.add(mmlist.get(j));
			}
		}
		adapter = new MyAdapter(SearchUserReportActivity.this,mList);
		listview.setAdapter(adapter);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll: // 返回
			finish();
			break;
		default:
			break;
		}
	}
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<SuborStfBean> data;
		MyAdapter(Context contex,List<SuborStfBean> list){
			mContext = contex;data = list;
		}
		@Override
		public int getCount() {return data.size();}
		@Override
		public Object getItem(int position) {return data.get(position);}
		@Override
		public long getItemId(int position) {return position;}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final SuborStfBean  item = (SuborStfBean) getItem(position);
			ViewHolder vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_dept_sign_list, null);
				vh = new ViewHolder();
				vh.ll = (LinearLayout)convertView.findViewById(R.id.item_ll);
				vh.tv_dept = (TextView)convertView.findViewById(R.id.item_tv_dept);
				vh.tv_name = (TextView)convertView.findViewById(R.id.item_tv_name);
				vh.tv_time = (TextView)convertView.findViewById(R.id.item_tv_time);
				vh.tv_type = (TextView)convertView.findViewById(R.id.item_tv_type);
				vh.img = (ImageCircleView) convertView.findViewById(R.id.item_img);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			if(position==0){
				convertView.setVisibility(View.VISIBLE);
			}
			vh.tv_name.setText(item.getName());
			vh.tv_dept.setText(item.getDepartname());
			if("null".equals(item.getDepartname()) || item.getDepartname()==null){
			}else{
				item.getDepartname();
			}
			// The label shows on row 0 and wherever the department differs from the row above. For
			// departments A, A, B it is shown at rows 0 and 2 and hidden at row 1. Only adjacent
			// rows are grouped.
			String dept = item.getDepartname();
			if(position==0){
				vh.tv_dept.setVisibility(View.VISIBLE);
			}else if("null".equals(data.get(position-1))){
				
			}else{
				if(dept.equals(data.get(position-1).getDepartname())){
					// Visibility is set on both branches, because a recycled row may still carry
					// GONE or VISIBLE from another position.
					vh.tv_dept.setVisibility(View.GONE);
				}else{
					vh.tv_dept.setVisibility(View.VISIBLE);
				}
			}
			
			// head_pic is a path appended to a fixed host; Picasso loads it asynchronously into
			// the circular image.
			Picasso.with(SearchUserReportActivity.this).load("http://host.example/"+item.getHead_pic()).into(vh.img);
			vh.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(SearchUserReportActivity.this, WorkReportActivity.class);
					// WorkReportActivity receives the tapped person's id and name under the keys
					// "user_id" and "name".
					intent.putExtra("user_id", item.getUser_id());
					intent.putExtra("name", item.getName());
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
	private static class ViewHolder {
		LinearLayout ll;
		ImageCircleView img;
		TextView tv_name;
		TextView tv_dept;
		TextView tv_time;
		TextView tv_type;
	}
}
