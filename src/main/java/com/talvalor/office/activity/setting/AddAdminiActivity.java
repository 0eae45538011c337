/*
 * Lets the user pick company members and make them administrators. onCreate reads the current
 * administrators' ids and an optional title from the intent. load then fetches the company's
 * members, drops those ids and shows the rest in a checkable list, and typing in the search box
 * rebuilds the list from members whose names contain the text. Tapping a row toggles its user id
 * in IDs, the picked set shared by the adapter and the submit paths. The right title-bar text
 * joins IDs and posts them, and a successful reply returns RESULT_OK.
 */
package com.talvalor.office.activity.setting;

import android.app.ProgressDialog;
import android.content.Context;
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
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AdminBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 添加管理员界面 从组织架构列表添加
 */
public class AddAdminiActivity extends BaseActivity  {

	private ListView listView;
	private EditText et;
	private MyAdapter adapter;
	
	/**
	 * Members from the last load with existing administrators removed; the search filter reads
	 * from it but never changes it.
	 */
	private List<AdminBean> mList = new ArrayList<AdminBean>();
	/**
	 * Maps a row position to true while that row is checked; the entry is removed on uncheck.
	 */
	HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
	
	/**
	 * User ids of current administrators, from the "IDs" intent extra; load hides these members.
	 */
	List<String> ids = new ArrayList<String>();
	/**
	 * User ids the user has ticked, in the order they were ticked; a second tap on a row removes
	 * its id.
	 */
	List<String> IDs = new ArrayList<String>();
	private LinearLayout ll_goback;
	String title="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_person);
		ids = getIntent().getStringArrayListExtra("IDs");
		title=getIntent().getStringExtra("title");
		initData();
		initView();
		initEvent();
		load();
	}

	private void initData() {
	}


	private void initView() {
		doTitle();
		et = (EditText) findViewById(R.id.et);
		listView = (ListView) findViewById(R.id.lv);
		LinearLayout ll_allPerson = (LinearLayout) findViewById(R.id.ll_allPerson);
		ll_allPerson.setVisibility(View.GONE);
		findViewById(R.id.titlebar_right_Txt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Joins the picked ids with commas, so picked ids 12, 7 and 30 are posted as
				// "12,7,30"; with nothing picked no request is made and a prompt is shown.
				if(IDs.size()>0){
					String ids = IDs.get(0);
					for (int i = 1; i < IDs.size(); i++) {
						ids += "," + IDs.get(i);
					}
					submit(ids);
				}else{
					toast("请添加人员");
				}
			}
		});
	}
	
	private void doTitle() {
		TextView tv_title = (TextView) findViewById(R.id.titlebar_title);
		if (TextUtils.isEmpty(title)) {
			tv_title.setText(R.string.add_person);
		} else {
			tv_title.setText(title);
		}
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		findViewById(R.id.titlebar_right_Txt).setVisibility(View.VISIBLE);
		
	}
	

	private void initEvent() {
		et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String keyword = s.toString();
				if(keyword.length()!=0){
				keyword = keyword.replaceFirst(Pattern.quote(keyword.substring(0, 1)), Matcher.quoteReplacement(keyword.substring(0, 1)));
				}
				// 按输入内容过滤姓名，输入按普通文本匹配
				Pattern p = Pattern.compile(Pattern.quote(keyword));
				
				// The keyword is matched as literal text anywhere in the name and
				// case-sensitively, so "an" keeps "Zhang" and "Dan" but not "Ann"; an empty
				// keyword matches every name and brings back the full list.
				List<AdminBean> matches = new ArrayList<AdminBean>();
				for (int i = 0; i < mList.size(); i++) {
					AdminBean admin =  mList.get(i);
					Matcher matcher = p.matcher(admin.getName());
					if(matcher.find()){
						matches.add(admin);
					}
					
					adapter = new MyAdapter(AddAdminiActivity.this,matches);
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

	/**
	 * Posts the stored company id and, on success, replaces mList with the members parsed from the
	 * reply's result array; a progress dialog covers the screen until either callback dismisses
	 * it.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.example/apis/department/get-depart-teams01";
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject  obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)){
						
						mList = JSON.parseArray(obj.getString("result"), AdminBean.class);
						// 去掉已是管理员的人员
						for (int j = 0; j < ids.size(); j++) {
							// Removes members whose user_id equals an id from the intent, so
							// existing administrators are not offered again.
							for (int i = 0; i < mList.size(); i++) {
								if (ids.get(j).equals(
										mList.get(i).getUser_id())) {
									mList.remove(mList.get(i));
								}
							}
						}
						adapter = new MyAdapter(AddAdminiActivity.this,mList);
						listView.setAdapter(adapter);
						
					}else{
						// On a failed status the reply goes to JsonUtil.toastWrongMsg and the list
						// is left as it was.
						JsonUtil.toastWrongMsg(AddAdminiActivity.this,obj);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(AddAdminiActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});

	}

	/**
	 * Posts the comma-joined user ids as userid; the reply is passed to JsonUtil.toastWrongMsg
	 * before its status is checked, and only a success status sets RESULT_OK and closes the
	 * screen.
	 */
	private void submit(String idsStr) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.example/apis/common/assign-admin";
		params.put("userid", idsStr);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject  obj = new JSONObject(new String(responseBody));
					JsonUtil.toastWrongMsg(AddAdminiActivity.this,obj);
					if(JsonUtil.isSuccess(obj)){
						setResult(RESULT_OK);
						ActivityUtil.finish(AddAdminiActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(AddAdminiActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}


	public void onClick(View v){
		switch (v.getId()){
		case R.id.titlebar_left_ll:
			finish();
			overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
			break;
		case R.id.titlebar_right_Txt:
			if(IDs.size()>0){
				String ids = IDs.get(0);
				for (int i = 1; i < IDs.size(); i++) {
					ids += "," + IDs.get(i);
				}
				submit(ids);
			}else{
				toast("请添加人员");
			}
			break;
		}
	}

	/**
	 * Holds a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
		TextView tv_dept, tv_name, tv_pos;
		ImageView img;
		CheckBox cb ;
	}

	public class MyAdapter extends BaseAdapter {

		/**
		 * The list is shown as given, not copied; it is either mList or a filter result.
		 */
		List<AdminBean> data;
		Context mContext;

		MyAdapter(Context context, List<AdminBean> list) {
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
		public long getItemId(int id) {
			return id;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final AdminBean item = (AdminBean) getItem(position);

			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_add_admini, null);

				holder = new ViewHolder();
				holder.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
				holder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
				holder.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
				holder.img = (ImageView) convertView.findViewById(R.id.item_img);
				holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == 0) {
				convertView.setVisibility(View.VISIBLE);
			}

			// The image URL is the fixed host prefix plus head_pic, and Picasso tags the request
			// with the member's user id.
			holder.img.setTag("http://app.example/" + item.getHead_pic());
			if (holder.img.getTag().equals("http://app.example/" + item.getHead_pic())) {
				Picasso.with(AddAdminiActivity.this).load((String) holder.img.getTag())
				.tag(item.getUser_id()).into(holder.img);
			}
			holder.tv_name.setText(item.getName());
			holder.tv_dept.setText(item.getDepartname());
			holder.tv_pos.setText("(" + item.getPosition_name()+")");
			String dept;
			// An empty depart_id is compared as a single space, so it does not match a previous
			// row whose depart_id is empty.
			if (TextUtils.isEmpty(item.getDepart_id())) {
				dept = " ";
			} else {
				dept = item.getDepart_id();
			}
			// 同一部门只在第一条显示部门名
			if (position == 0) {
				holder.tv_dept.setVisibility(View.VISIBLE);
			}else{
				// The department header is hidden when this row's depart_id matches the previous
				// row's; for example, depart_ids 5, 5, 8 show the header on rows 0 and 2 only. If
				// the previous row has an empty department name, the visibility is not set here.
				if (!TextUtils.isEmpty(data.get(position-1).getDepartname())
						) {
					if (dept.equals(data.get(position-1).getDepart_id())){
						holder.tv_dept.setVisibility(View.GONE);
					} else {
						holder.tv_dept.setVisibility(View.VISIBLE);
					}
				}
			}

			// The checkbox is set from the picked ids on every bind, since a recycled row would otherwise
			// keep the check mark of the row it showed before.
			holder.cb.setChecked(IDs.contains(item.getUser_id()));	
			// A final copy of the holder for the click listener, which toggles the checkbox and
			// keeps IDs and state in step with it.
			final ViewHolder vh = holder;
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A checked row is unticked and its id removed; otherwise it is ticked and its
					// id appended, which sets the order in which submit posts the ids.
					if (vh.cb.isChecked()) {
						vh.cb.setChecked(false);
						IDs.remove(item.getUser_id());
						state.remove(position);
					} else {
						vh.cb.setChecked(true);
						state.put(position, true);
						IDs.add(item.getUser_id());
					}
				}
			});
			return convertView;

		}
	}
}
