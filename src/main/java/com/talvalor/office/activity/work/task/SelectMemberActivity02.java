/*
 * Shows the company's members fetched from a server, lets the user tick people one by one, by
 * whole department or all at once, and returns the chosen user IDs and names as comma-joined
 * strings. onCreate sets up the views and the search box, then load() posts the request; on
 * success it replaces mList, builds the adapter and calls initData, which pre-ticks people whose
 * IDs arrived in the "IDs" extra. The selection is kept in four places that every click handler
 * updates together: the parallel lists IDs and names, state (index in mList to ticked) and
 * stateDept (numeric department ID to ticked). The title bar's right text joins the two lists in
 * order and hands them back through setResult.
 */
package com.talvalor.office.activity.work.task;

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

/**
 * 选择参与人员
 */
public class SelectMemberActivity02 extends BaseActivity {

	private EditText et;
    private LinearLayout ll_goback;
    
    /**
     * Replaced wholesale by load() on success; every index used as a key in state refers to a
     * position in this list.
     */
    private List<AddAdminiBean> mList = new ArrayList<>();
    HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>(); // 记录Item是否被CheckBox被选中  
    HashMap<Integer, Boolean> stateDept = new HashMap<Integer, Boolean>(); // 记录部门是否被选中（以部门ID为键）  
    /**
     * IDs and names are parallel: the name at position i belongs to the user ID at position i, and
     * removeDuplicates keeps them paired.
     */
    List<String> IDs = new ArrayList<String>();
    List<String> names = new ArrayList<String>();
    
    private MyAdapter adapter;
	private ListView listView;
	private CheckBox cb;
	/**
	 * Mirrors the select-all checkbox cb; flipped by the all-person toggle and set or cleared by
	 * the row and department handlers.
	 */
	private Boolean isAll = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_select_person);
		initView();
		initEvent();
		load();
	}
	
	/**
	 * Runs only after load() has filled mList and built adapter, because it matches the incoming
	 * IDs against mList and ends by attaching adapter to the list.
	 */
	private void initData() {
		String id = getIntent().getStringExtra("IDs");
		String name = getIntent().getStringExtra("names");
		
		String[] idStr = id.split(",");
		String[] nameStr = name.split(",");
		
		// Pre-ticking happens only when the "IDs" extra is non-empty; in both cases the adapter is
		// still attached below.
		if(!"".equals(id)){
			for (int i = 0; i < idStr.length; i++) {
				IDs.add(idStr[i]);
				names.add(nameStr[i]);
			}
			
			for (int i = 0; i < mList.size(); i++) {
				for (int j = 0; j < idStr.length; j++) {
					if(idStr[j].equals(mList.get(i).getUser_id())){
						state.put(i, true);
					}
				}
				// Every member's department is marked ticked first; the next loop clears any
				// department that has an unticked member. Example: department 3 with members at
				// indexes 0 and 1, and only index 0 preselected, ends unticked.
				stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true);
			}
			
			for (int i = 0; i < mList.size(); i++) {
				if(state.get(i) ==null)
				{
					stateDept.remove(Integer.parseInt(mList.get(i).getDepartment()));
				}
			}
			
			// The select-all box starts ticked when the number of preselected IDs equals the
			// number of members.
			if(IDs.size() == mList.size()){
				isAll = true;
				cb.setChecked(true);
			}
			
		}
		listView.setAdapter(adapter);
	}

	private void initView() {
		doTitle();
		cb = (CheckBox)findViewById(R.id.cb);
		et = (EditText) findViewById(R.id.et);
		listView = (ListView) findViewById(R.id.lv);
		
		findViewById(R.id.titlebar_right_Txt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requires at least one selected person. IDs ["7","9"] with names ["A","B"]
				// returns key "7,9" and val "A,B".
				if(IDs.size()>0){
					String keys = IDs.get(0);
					String vals = names.get(0);
					
					for (int i = 1; i < IDs.size(); i++) {
						keys += "," + IDs.get(i);
						vals += "," + names.get(i);
					}
					
					submit(keys, vals);
				}else {
					toast("请添加人员");
				}
			}
		
		});
	}
	
	private void doTitle() {
		((TextView) findViewById(R.id.titlebar_title)).setText("选择参与人");
		
		(ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll))
				.setVisibility(View.VISIBLE);
		findViewById(R.id.titlebar_right_Txt).setVisibility(View.VISIBLE);
	}
	
	private void initEvent() {
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The typed text is matched as it is, anywhere in the name, and an empty text
				// matches everyone.
				String keyword = s.toString();
				if (keyword.length() != 0)
					keyword = keyword.replaceFirst(Pattern.quote(keyword.substring(0, 1)), Matcher.quoteReplacement(keyword.substring(0, 1)));
				// Pattern.quote makes characters such as "." or "(" in the typed text match
				// literally instead of acting as regex syntax.
				Pattern p = Pattern.compile(Pattern.quote(keyword));

				List<AddAdminiBean> matches = new ArrayList<AddAdminiBean>();
				for (int i = 0; i < mList.size(); i++) {
					AddAdminiBean member = mList.get(i);
					Matcher matcher = p.matcher(member.getName());

					if (matcher.find()) {
						matches.add(member);
					}
					// The list switches to an adapter over the matches only. Row clicks still
					// write into state by mList index, so ticks survive the filtering.
					adapter = new MyAdapter(SelectMemberActivity02.this, matches);
					listView.setAdapter(adapter);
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
	}
	
	/**
	 * Removes repeated entries and keeps the first occurrence of each. Entries are deduplicated
	 * by ID, and each kept name stays paired with its ID.
	 */
	public void removeDuplicates()
	{
		List<String> list = new ArrayList<String>();    
		List<String> listName = new ArrayList<String>();    
		// Uses List.contains, so each pass over n IDs does up to n comparisons per entry.
		for(int i=0; i < IDs.size(); i++){
			String str = IDs.get(i);
		    if(!list.contains(str))   
		    {   
		      list.add(str);   
		      listName.add(names.get(i));   
		    }   
		}
		IDs.clear();
		IDs.addAll(list);
		
		names.clear();
		names.addAll(listName);
	}
	
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.worksuite.example/apis/address-book/address-list01";
		// User and company come from stored preferences, so the request needs a signed-in user.
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		 // The dialog is dismissed in both onSuccess and onFailure.
		 final ProgressDialog dlg = ProgressDialog.show(this, "","请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] body) {
						dlg.dismiss();
						try {
							JSONObject obj = new JSONObject(new String(body));
							if (JsonUtil.isSuccess(obj)) {
								   // All square brackets in the result are removed, and one outer
								   // pair is added back. Nested arrays are flattened into one:
								   // "[[{a},{b}],[{c}]]" becomes "[{a},{b},{c}]".
								   String str = "[" +obj.getString("result").replace("[", "").replace("]", "") + "]";
								   mList = JSON.parseArray(str, AddAdminiBean.class);
								   // The adapter has to exist before initData, because initData
								   // attaches it to the ListView.
								   adapter = new MyAdapter(SelectMemberActivity02.this, mList);
								   initData();
							} else {
								JsonUtil.toastWrongMsg(SelectMemberActivity02.this, obj);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] body, Throwable error) {
						dlg.dismiss();
						Toast.makeText(SelectMemberActivity02.this,
								"请检查网络", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * The caller receives the joined IDs under "key" and the joined names under "val".
	 */
	private void submit(String key,String val) {
		Intent inPos = new Intent();
		inPos.putExtra("key", key);
		inPos.putExtra("val",val);
		setResult(RESULT_OK, inPos);
		finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Back closes the screen without setting a result, and plays the finish animation.
		case R.id.titlebar_left_ll:
			finish();
			overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
			break;
		
		case R.id.ll_allPerson:
			// When everything is ticked, the toggle clears all four selection structures.
			// Otherwise it rebuilds IDs and names from mList in list order and ticks every index
			// and department.
			if(isAll){
				names.clear();
				IDs.clear();
				state.clear();
				stateDept.clear();
				cb.setChecked(false);
			}else{
				IDs.clear();
				names.clear();
				for (int i = 0; i < mList.size(); i++) {
					names.add(mList.get(i).getName());
					IDs.add(mList.get(i).getUser_id());
					state.put(i, true);
					stateDept.put(Integer.parseInt(mList.get(i).getDepartment()), true);
				}
				cb.setChecked(true);
			}
			// The adapter is null until load() succeeds, so a tap before the data arrives only
			// changes the lists.
			if (adapter != null)
				adapter.notifyDataSetChanged();
			// Flipped after the branch so that the next tap takes the other branch.
			isAll = !isAll;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Caches the row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	private static class ViewHolder{
		LinearLayout llDept;
		LinearLayout ll;
		TextView tv_dept;
		TextView tv_name;
		TextView tv_pos;
		TextView tv_mood;
		ImageCircleView img;
		ImageView img_admin;
		CheckBox cb_dept;
		CheckBox cb;
	}
	 /**
	  * data is either the full mList or a filtered list of matches, while selection is always
	  * looked up by position in mList.
	  */
	 public class MyAdapter extends BaseAdapter{
		 Context mContext;
		 List<AddAdminiBean> data;
			
		 MyAdapter(Context context,List<AddAdminiBean> list){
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
			// The row position serves as the ID, so IDs are only stable until data changes.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final AddAdminiBean item = (AddAdminiBean) getItem(position);
			
			final ViewHolder holder;
			if(convertView == null){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_public_select_person, null);
				holder = new ViewHolder();
				holder.llDept = (LinearLayout) convertView.findViewById(R.id.item_llDept);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				holder.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
				holder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
				holder.tv_pos  = (TextView) convertView.findViewById(R.id.item_tv_pos);
				holder.tv_mood = (TextView) convertView.findViewById(R.id.item_tv_mood);
				holder.img = (ImageCircleView) convertView.findViewById(R.id.item_img);
				holder.img_admin = (ImageView) convertView.findViewById(R.id.item_img_admin);
				holder.cb_dept = (CheckBox) convertView.findViewById(R.id.item_cbDept);
				holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				
				
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			
			if(position == 0){
				convertView.setVisibility(View.VISIBLE);
			}
			
			holder.tv_name.setText(item.getName());
			holder.tv_dept.setText(item.getDepartmentame());
			
			// A job name sent as the literal text "null" is treated like an empty one.
			if(TextUtils.isEmpty(item.getJobname()) || "null".equals(item.getJobname())){
				holder.tv_pos.setText("");
			}else{
				holder.tv_pos.setText("("+item.getJobname()+")");
			}
			
			
			holder.tv_mood.setText(item.getWork_status());
			holder.img_admin.setVisibility(View.GONE);
			String dept = item.getDepartmentame();
			
			// The department header shows on the first row and wherever the department name
			// differs from the row above. This assumes the rows arrive grouped by department.
			if(position == 0){
				holder.llDept.setVisibility(View.VISIBLE);
			}else if(!TextUtils.isEmpty(data.get(position - 1).getDepartmentame())){
				if(data.get(position - 1).getDepartmentame().equals(dept)){
					holder.llDept.setVisibility(View.GONE);
				}else{
					holder.llDept.setVisibility(View.VISIBLE);
				}
			}
			// The head picture path from the server is appended to the fixed host.
			String imgUrl = "http://app.worksuite.example/" + item.getHead_pic();
			Picasso.with(SelectMemberActivity02.this).load(imgUrl).into(holder.img);
			// The row checkbox reflects state at this person's index in mList, not the checkbox's
			// own stored value.
			final int index = mList.indexOf(item);
			holder.cb.setChecked((state.get(index) == null ? false : true));
			
			holder.ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tap toggles based on what the checkbox currently shows, then updates the
					// shared lists and maps to match.
					if (holder.cb.isChecked()) {
						holder.cb.setChecked(false);
						// List.remove(Object) drops the first matching entry. IDs and names are
						// searched separately, so two people with the same name are matched by
						// name alone.
						IDs.remove(item.getUser_id());
						names.remove(item.getName());
						state.remove(index);
						// Unticking any member also unticks that member's department and the
						// select-all box.
						for (int i = 0; i < mList.size(); i++) {
							if(item.getDepartment().equals(mList.get(i).getDepartment()))
							{
								stateDept.remove(Integer.parseInt(item.getDepartment()));
							}
						}
						cb.setChecked(false);
						isAll = false;
						notifyDataSetChanged();
					} else {
						holder.cb.setChecked(true);
						state.put(index, true);
						IDs.add(item.getUser_id());
						names.add(item.getName());
						
						// num counts the members in this department and numOk counts those now
						// ticked. Example: 3 members with 2 already ticked; ticking the third
						// gives 3 and 3, so the department is ticked.
						int num = 0;
						int numOk = 0;
						for (int i = 0; i < mList.size(); i++) {
							if(item.getDepartment().equals(mList.get(i).getDepartment()))
						    {
						    	num ++;
						    }
							if(item.getDepartment().equals(mList.get(i).getDepartment()) && state.get(i) != null)
							{
								numOk ++;
							}
						}
						
						// Select-all is ticked once the number of selected IDs reaches the number
						// of members; the expression below flips isAll.
						if(mList.size() ==IDs.size()){
							cb.setChecked(true);
							isAll = !isAll == true ? true :false;
						}
						
						if(num == numOk)
						{
							stateDept.put(Integer.parseInt(item.getDepartment()), true);
							// The adapter is refreshed only when the department changes, so its
							// header checkbox redraws; otherwise only this row's checkbox was
							// changed directly.
							notifyDataSetChanged();
						}
						
					}
				}
			});
			
			// The department ID is parsed as an integer to use as the map key, so a non-numeric
			// department value throws NumberFormatException here.
			holder.cb_dept.setChecked(stateDept.get(Integer.parseInt(item.getDepartment())) == null ? false : true);
			
			holder.llDept.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checking a department adds all its members, and removeDuplicates drops any that
					// were already selected. Unchecking removes all its members.
					if (holder.cb_dept.isChecked()) {
						holder.cb_dept.setChecked(false);
						stateDept.remove(Integer.parseInt(item.getDepartment()));
						
						for (int i = 0; i < mList.size(); i++) {
							if(item.getDepartment().equals(mList.get(i).getDepartment()))
							{
								 state.remove(i);
						    	 // Removes the first matching user ID and the first matching name
						    	 // for each member of the department.
						    	 IDs.remove(mList.get(i).getUser_id());
						    	 names.remove(mList.get(i).getName());
							}    
						}
						cb.setChecked(false);
						isAll = false;
						notifyDataSetChanged();
					} else {
						holder.cb_dept.setChecked(true);
						stateDept.put(Integer.parseInt(item.getDepartment()), true);
						for (int i = 0; i < mList.size(); i++) {
							if(item.getDepartment().equals(mList.get(i).getDepartment()))
						    {
						    	 state.put(i, true);
						    	 IDs.add(mList.get(i).getUser_id());
						    	 names.add(mList.get(i).getName());
						    	 // Runs after each added member, so IDs never holds a person twice
						    	 // even if they were ticked before.
						    	 removeDuplicates();
						    }    
						}
						// Same select-all check as a row tick: it compares the number of selected
						// IDs with the number of members.
						if(mList.size() ==IDs.size()){
							cb.setChecked(true);
							isAll = !isAll == true ? true :false;
						}
						
						notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}
		 
	 }
	
}
