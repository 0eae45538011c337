/*
 * Shows a checklist of people, grouped under department headers, loaded from one of two endpoints
 * picked by the "type" intent extra, and posts the ticked user ids back. onCreate builds the views
 * and starts load(). A successful load builds the adapter, then initData() ticks the rows whose
 * ids came in the "IDs" extra. Row taps keep the position-keyed state map and the IDs list in
 * step. The title bar's right text joins IDs and calls submit(), which on success returns
 * RESULT_OK and closes the screen.
 */
package com.talvalor.office.activity.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AddAdminiBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddPostionPermissionsActivity extends BaseActivity implements View.OnClickListener{
	
	private LinearLayout ll_goback;
	private ListView listView;
	private MyAdapter adapter;
	private List<AddAdminiBean> mList = new ArrayList<AddAdminiBean>();
	//存放选中与未选中的 item  
	HashMap<Integer,Boolean> state=new HashMap<Integer,Boolean>();
	/**
	 * Keyed by parsed user_id rather than by position; after initData it holds only the ids of
	 * rows ticked at load time.
	 */
	HashMap<Integer,Boolean> stateDept=new HashMap<Integer,Boolean>();
	/**
	 * Selected user_id strings in the order they were ticked; this is what gets submitted, not the
	 * state map.
	 */
	List<String> IDs=new ArrayList<String>();
	/**
	 * Compared as a string against "5" and "7" to pick endpoints and parameter names, and sent
	 * as-is with submit.
	 */
	private String type="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_postion_permission);
		
		initView();
		
		// Must be read before load(), which chooses its URL from type.
		type=getIntent().getStringExtra("type");
		load();
	}
	
	
	
	/**
	 * Runs only after load() has filled mList, since it matches preset ids against the loaded rows
	 * by index.
	 */
	private void initData() {
		String setId=getIntent().getStringExtra("IDs");
		String[] idStr=setId.split(",");
		// "".split(",") yields one empty string, so without this check an empty extra would add ""
		// to IDs.
		if (!"".equals(setId)) {
			for (int i = 0; i < idStr.length; i++) {
				IDs.add(idStr[i]);
			}
		}
		// Marks row i as ticked when its user_id equals any preset id; for example, a preset of
		// "3,8" ticks every row whose user_id is "3" or "8".
		for (int i = 0; i < mList.size(); i++) {
			for (int j = 0; j < idStr.length; j++) {
				if(idStr[j].equals(mList.get(i).getUser_id()))
				state.put(i, true);
			}
			stateDept.put(Integer.parseInt(mList.get(i).getUser_id()), true);
		}
		// Rows left unticked by the loop above are dropped from stateDept, so only preselected
		// user ids stay in it.
		for (int i = 0; i < mList.size(); i++) {
			if (state.get(i)==null) {
				stateDept.remove(Integer.parseInt(mList.get(i).getUser_id()));
			}
		}
		listView.setAdapter(adapter);
	}

	private void initView() {
		doTitle();
		listView=(ListView)findViewById(R.id.lv);
		
		findViewById(R.id.titlebar_right_Txt).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Builds a comma-separated list, e.g. IDs ["3","8"] gives "3,8"; with nothing
				// ticked it only shows a toast.
				if (IDs.size()>0) {
					String ids=IDs.get(0);
					for (int i = 1; i < IDs.size(); i++) {
						ids=ids+","+IDs.get(i);
					}
					submit(ids);
				}else{
					toast("请添加岗位");
				}
			}
		});
	}
	
	private void doTitle() {
		((TextView)findViewById(R.id.titlebar_title)).setText("添加岗位");
		ll_goback=(LinearLayout)findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		findViewById(R.id.titlebar_right_Txt).setVisibility(View.VISIBLE);
	}

	/**
	 * Reads the outer state and IDs maps directly, so ticks made here are what submit sends.
	 */
	public class MyAdapter extends BaseAdapter{
		Context mContext;
		List<AddAdminiBean> data;
		MyAdapter(Context context,List<AddAdminiBean> list){
			mContext=context;
			data=list;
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
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final AddAdminiBean item=(AddAdminiBean) getItem(position);
			ViewHolder vh=null;
			if (convertView==null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.item_add_pos_per, null);
				vh = new ViewHolder();
				vh.tv_dept=(TextView)convertView.findViewById(R.id.item_tv_dept);
				vh.tv_name=(TextView)convertView.findViewById(R.id.item_tv_name);
				vh.tv_pos=(TextView)convertView.findViewById(R.id.item_tv_pos);
				vh.cb=(CheckBox)convertView.findViewById(R.id.item_cb);
				convertView.setTag(vh);
			}else{
				vh=(ViewHolder)convertView.getTag();
			}
			if (position==0) {
				convertView.setVisibility(View.VISIBLE);
			}
			vh.tv_pos.setVisibility(View.INVISIBLE);
			vh.tv_name.setText(item.getName());
			vh.tv_dept.setText(item.getDepartmentame());
			
			// An empty department is compared as a single space against the previous row's
			// department.
			String dept="";
			if (TextUtils.isEmpty(item.getDepartmentame())) {
				dept=" ";
			}else{
				dept=item.getDepartmentame();
			}
			// The department header is shown on the first row and wherever the department changes
			// from the row above; if the row above has no department, the header keeps whatever
			// visibility the reused view already had.
			if (position==0) {
				vh.tv_dept.setVisibility(View.VISIBLE);
			}else if (TextUtils.isEmpty(data.get(position-1).getDepartmentame())) {
			}else{
				if (dept.equals(data.get(position-1).getDepartmentame())) {
					vh.tv_dept.setVisibility(View.GONE);
				}else {
					vh.tv_dept.setVisibility(View.VISIBLE);
				}
			}
			
			// Checkbox state comes from the position-keyed map, so reused views show the right
			// tick for their row.
			vh.cb.setChecked(state.get(position) != null);
			final ViewHolder holder=vh;
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Untick removes the first matching id from IDs; tick appends it, so the order
					// of IDs follows tap order.
					if (holder.cb.isChecked()) {
						holder.cb.setChecked(false);
						IDs.remove(item.getUser_id());
						state.remove(position);
					}else{
						holder.cb.setChecked(true);
						state.put(position, true);
						IDs.add(item.getUser_id());
					}
				}
			});
			
			return convertView;
		}
	}
	private static class ViewHolder{
		CheckBox cb;
		TextView tv_dept;
		TextView tv_name;
		TextView tv_pos;
	}

	private void load() {
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		String url = "";
		// Types "5" and "7" fetch the address list; every other type uses the add-position
		// endpoint.
		if ("5".equals(type)||"7".equals(type)) {
			url="https://app.portal.example/apis/address-book/address-list01";
		}else{
			url="http://app.portal.example/apis/examine/add-position";
		}
		
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg=ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, Header[] headers, byte[] body) {
				dlg.dismiss();
				try {
					JSONObject obj=new JSONObject(new String(body));
					if (JsonUtil.isSuccess(obj)) {
						// Every '[' and ']' is removed, including any inside values, and the rest
						// is wrapped in one pair of brackets, so nested arrays such as
						// [[{a},{b}],[{c}]] become one flat array [{a},{b},{c}].
						String str="["+obj.getString("result").replace("[", "").replace("]", "")+"]";
						mList=JSON.parseArray(str,AddAdminiBean.class);
						adapter=new MyAdapter(AddPostionPermissionsActivity.this, mList);
						listView.setAdapter(adapter);
						// Called after mList and the adapter are replaced, so initData indexes
						// into the freshly loaded rows.
						initData();
					}else{
						JsonUtil.toastWrongMsg(AddPostionPermissionsActivity.this, obj);		
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] headers, byte[] body,
					Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(AddPostionPermissionsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();;
			}
			
		});
	}
	private void submit(String idsStr) {
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		String url="";
		// The endpoint and the parameter name for the joined ids both depend on type; user_id,
		// company_id and type are sent in every case.
		if ("5".equals(type)||"7".equals(type)) {
			url="http://app.portal.example/apis/examine/add-position01";
			params.put("examine_user_id", idsStr);
		}else{
			url="http://app.portal.example/apis/examine/add-position";
			params.put("department_position", idsStr);
		}
		
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", type);
		final ProgressDialog dlg=ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, Header[] headers, byte[] body) {
				dlg.dismiss();
				try {
					JSONObject obj=new JSONObject(new String(body));
					// Runs before the success check, on every parsed reply.
					JsonUtil.toastWrongMsg(AddPostionPermissionsActivity.this, obj);
					if(JsonUtil.isSuccess(obj)){
						AddPostionPermissionsActivity.this.setResult(Activity.RESULT_OK);
						ActivityUtil.finish(AddPostionPermissionsActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] headers, byte[] body,
					Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(AddPostionPermissionsActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();;
			}
			
		});
	}

	@Override
	public void onClick(View arg0) {
		// Only the back area is handled: it closes the screen with the finish animation and sets
		// no result.
		switch (arg0.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
			break;

		default:
			break;
		}
	}
}
