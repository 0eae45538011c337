/*
 * Lets the user pick departments from a server list and returns the picked ids and names, each
 * joined with commas, to the calling activity. LoadData posts the user and company ids, parses the
 * result into Item rows and sets the adapter. It then calls dealData, which preselects rows from
 * the ids and names passed in the launching intent. Row taps toggle a checkbox and update the
 * state map and the two parallel selection lists. The confirm button joins those lists and
 * finishes with RESULT_OK.
 */
package com.talvalor.office.activity.mine.approval_flow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class ChooseUseDepartActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout ly_left_img;
	Context mContext;
	ListView mlistView;
	private TextView tv_title,tv_right;
	List<Item> initListnew=new ArrayList<>();
	MyAdapter adapter;
	/**
	 * Maps a row position to true while that row is checked. A missing key means unchecked, and
	 * getView reads this to draw each checkbox.
	 */
	HashMap<Integer, Boolean> state=new HashMap<Integer, Boolean>();
	HashMap<Integer, Boolean> stateDept=new HashMap<Integer, Boolean>();
	/**
	 * Parallel lists in selection order, so the id and name at the same index belong to one
	 * department. The confirm handler relies on this pairing when it joins them.
	 */
	List<String> depart_IDs=new ArrayList<>();
	List<String> depart_names=new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list);
		mContext=this;
		initView();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("选择部门");
		tv_right=(TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("确定");
		tv_right.setVisibility(View.VISIBLE);
		ly_left_img = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_img.setVisibility(View.VISIBLE);
		mlistView = (ListView) findViewById(R.id.mlist_view);//listview控件
		tv_right.setOnClickListener(this);
		ly_left_img.setOnClickListener(this);
		LoadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.titlebar_left_ll:
				ActivityUtil.finish(this);
				break;
			case R.id.titlebar_right_Txt:
                // With nothing selected, a toast is shown and the activity stays open.
                if(depart_IDs.size()==0){
                    toast("请选择部门");
                    return;
                }
                // Builds comma-separated strings. For example, ids ["3","7"] and names
                // ["Sales","HR"] give keys "3,7" and vals "Sales,HR".
                String keys=depart_IDs.get(0);
                String vals=depart_names.get(0);
                for(int i=1;i<depart_IDs.size();i++) {
                    keys+=("," + depart_IDs.get(i));
                    vals+=("," + depart_names.get(i));
                }
				submit(keys,vals);
				break;
		}
	}

	/**
	 * Hands the joined ids and names back under extras "key" and "val", then closes.
	 */
	private void submit(String key,String val){
		Intent inPos=new Intent();
		inPos.putExtra("key", key);
		inPos.putExtra("val", val);
		this.setResult(RESULT_OK, inPos);
		this.finish();
	}
	private void LoadData(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.example/apis/common/all-department-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// fastjson fills each Item's public id and name from the matching JSON
						// fields of the "result" array. The adapter is set here, and dealData sets
						// it again after filling state so the preselected rows redraw checked.
						initListnew = JSON.parseArray(obj.getString("result"), Item.class);
						adapter = new MyAdapter(ChooseUseDepartActivity.this, initListnew);
						mlistView.setAdapter(adapter);
						// Runs inside the try, so any exception from dealData is printed and the
						// list stays as set above.
						dealData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// The error body is read as JSON for its "message". A body that does not parse is
				// only logged.
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					String msg=obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Reads the preselected ids and names from the intent. Splitting "" gives [""], so the
	 * empty-string checks keep a blank entry out of the selection lists.
	 */
	private void dealData(){
		String setId=this.getIntent().getStringExtra("useDeptartIds");
		String setName=this.getIntent().getStringExtra("useDeptarName");
		String[] idStr = setId.split(",");
		String[] nameStr = setName.split(",");
		if(!"".equals(setId)){
			for(int j=0;j<idStr.length;j++){
				depart_IDs.add(idStr[j]);
			}
		}
		if(!"".equals(setName)){
			for(int j=0;j<nameStr.length;j++){
				depart_names.add(nameStr[j]);
			}
		}
		// Marks a row's position in state when its id equals any preselected id. For example, with
		// ids "5,9", rows with id "5" or "9" start checked.
		for(int i=0;i<initListnew.size();i++){
			for(int j=0;j<idStr.length;j++){
				if(idStr[j].equals(initListnew.get(i).id)){
					state.put(i, true);
				}
			}
			stateDept.put(Integer.parseInt(initListnew.get(i).id), true);
		}
		for(int i=0;i<initListnew.size();i++){
			if(state.get(i)==null){
				stateDept.remove(Integer.parseInt(initListnew.get(i).id));
			}
		}
		mlistView.setAdapter(adapter);
	}

	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<ChooseUseDepartActivity.Item> mList;

		MyAdapter(Context context, List<Item> list) {
			this.mList = list;
			this.mContext = context;
		}

		public void clear() {
			mList.clear();
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Takes the row from the activity's list, which is the same list handed to this
			// adapter in onSuccess.
			final Item item = initListnew.get(position);
			final vh_schedule vh_schedule1;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_pos_per, null);
				vh_schedule1 = new vh_schedule();
				vh_schedule1.tv_dept=(TextView) convertView.findViewById(R.id.item_tv_dept);
				vh_schedule1.tv_name=(TextView) convertView.findViewById(R.id.item_tv_name);
				vh_schedule1.tv_pos=(TextView) convertView.findViewById(R.id.item_tv_pos);
				vh_schedule1.cb=(CheckBox) convertView.findViewById(R.id.item_cb);
				vh_schedule1.item_ll=(LinearLayout) convertView.findViewById(R.id.item_ll);
				convertView.setTag(vh_schedule1);
			} else {
				vh_schedule1 = (vh_schedule) convertView.getTag();
			}
			vh_schedule1.tv_dept.setVisibility(View.GONE);
			vh_schedule1.tv_name.setText(item.name);
			// Rows are recycled, so the checkbox is reset from state on every bind rather than
			// kept from the reused view.
			vh_schedule1.cb.setChecked(state.get(position)!=null?true:false);

			// Toggles the checkbox and keeps state and both selection lists in step.
			// remove(Object) drops only the first equal id or name.
			vh_schedule1.item_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(vh_schedule1.cb.isChecked()){
						vh_schedule1.cb.setChecked(false);
						depart_IDs.remove(item.id);
						depart_names.remove(item.name);
						state.remove(position);
					}else{
						vh_schedule1.cb.setChecked(true);
						state.put(position, true);
						depart_names.add(item.name);
						depart_IDs.add(item.id);
					}
				}
			});
			return convertView;
		}
	}
	private static class vh_schedule {
		TextView tv_dept,tv_name,tv_pos;
		CheckBox cb;
		LinearLayout item_ll;
	}


	/**
	 * Plain holder that fastjson fills by field name. The id must parse as an integer, because
	 * dealData calls Integer.parseInt on it.
	 */
	public static class Item{
		public String id;
		public String name;
	}
}
