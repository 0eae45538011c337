/*
 * Edits an existing approval flow identified by the "node_name_id" extra. On creation it requests
 * the flow's detail and fills the summary rows (name, steps, notice persons, departments, bill
 * types), keeping the matching comma-separated ids and names in fields. Tapping a row either opens
 * a chooser screen for a result or, for bill types, shows a checkbox dialog backed by a list
 * fetched from the server. The title's right action checks that departments and types are filled,
 * then posts the held ids to the modify endpoint. The delete row asks for confirmation before
 * sending a delete request, and both requests finish this screen with RESULT_OK when the server
 * reports success.
 */
package com.talvalor.office.activity.mine.approval_flow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdataApprovalFlowActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private LinearLayout ly_goback;
	private TextView title_right_txt;

	private TextView tv_flow_name,tv_approva_buzhou,tv_notice_per,tv_usedept,tv_use_apply,tv_delete;

	/**
	 * Set once from the launching intent and sent with every detail, modify and delete request.
	 */
	private String node_name_id = "";
	String node_name = "";

	/**
	 * Row view cache, attached as the row's tag so getView looks up child views only when it
	 * inflates a new row.
	 */
	private static class vh_schedule {
		TextView tv_dept;
		TextView tv_name;
		TextView tv_pos;
		CheckBox cb;
		LinearLayout item_ll;
	}

	/**
	 * Parallel lists of the currently checked bill types, rebuilt by dealData from
	 * useTypeIds/useTypeName and changed by row taps; the dialog's complete button joins them with
	 * commas.
	 */
	List<String> type_IDs = new ArrayList<String>();
	List<String> type_names = new ArrayList<String>();
	/**
	 * Maps a list position to true when that row is checked; an absent key means unchecked, which
	 * is why getView tests for != null.
	 */
	HashMap<Integer, Boolean> state = new HashMap<Integer, Boolean>();
	/**
	 * Keyed by the parsed numeric type id; after dealData it holds exactly the ids of checked
	 * types.
	 */
	HashMap<Integer, Boolean> stateDept = new HashMap<Integer, Boolean>();

	Context context;

	List<Item> typeList = new ArrayList<Item>();
	
	/**
	 * Each selection keeps comma-separated ids, which are submitted, and names, which are shown
	 * and handed to the chooser screens.
	 */
	String useDeptartIds = "";
	String useDeptarName = "";
	
	String noticePersonalId = "";
	String noticePersonalName = "";
	
	String useTypeIds = "";
	String useTypeName = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updata_approval_flow);

		node_name_id = getIntent().getStringExtra("node_name_id");

		context = UpdataApprovalFlowActivity.this;
		initView();
		// Fetches the bill-type list into typeList; typeDialog fetches it again every time the
		// dialog opens.
		LoadUseType();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("编辑流程");
		title_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		title_right_txt.setVisibility(View.VISIBLE);
		title_right_txt.setText("完成");

		tv_flow_name = (TextView) findViewById(R.id.tv_flow_name);
		tv_approva_buzhou = (TextView) findViewById(R.id.tv_approva_buzhou);
		tv_notice_per = (TextView) findViewById(R.id.tv_notice_per);
		tv_usedept = (TextView) findViewById(R.id.tv_usedept);
		tv_use_apply = (TextView) findViewById(R.id.tv_use_apply);
		tv_delete = (TextView) findViewById(R.id.tv_delete);

		tv_flow_name.setOnClickListener(this);
		tv_approva_buzhou.setOnClickListener(this);
		tv_notice_per.setOnClickListener(this);
		tv_usedept.setOnClickListener(this);
		tv_use_apply.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
		title_right_txt.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		
		// Called after every view is bound, so the async callback can write into the text views.
		LoadData();
	}
	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.sample-host.example/apis/examination-node/node-detail";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("node_name_id", node_name_id);

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						// Fields with an empty string keep whatever text the layout already shows,
						// while "tips" is written even when empty. getString throws if a key is
						// missing, so one missing key skips every later field through the catch
						// below.
						if (!"".equals(result.getString("node_name"))
								&& result.getString("node_name") != null) {
							tv_flow_name.setText(result.getString("node_name"));
							node_name = result.getString("node_name");
						}
						if (!"".equals(result.getString("buzhou"))
								&& result.getString("buzhou") != null) {
							tv_approva_buzhou.setText(result
									.getString("buzhou"));
						}
						if(result.getString("tips")!=null){
							tv_notice_per.setText(result
									.getString("tips"));
							noticePersonalName = result
									.getString("tips");
						}
						if (!"".equals(result.getString("departs"))
								&& result.getString("departs") != null) {
							tv_usedept.setText(result.getString("departs"));
							useDeptarName = result.getString("departs");
						}
						if (!"".equals(result.getString("bill_types"))
								&& result.getString("bill_types") != null) {
							tv_use_apply.setText(result
									.getString("bill_types"));
							useTypeName = result
									.getString("bill_types");
						}
						
						// Ids are copied without checks, so an empty server value clears the
						// earlier selection.
						useDeptartIds = result.getString("departs_id");
						noticePersonalId = result.getString("zhihui_id");
						useTypeIds = result.getString("bill_types_id");
						 
					} else {
						JsonUtil.toastWrongMsg(UpdataApprovalFlowActivity.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(UpdataApprovalFlowActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}

		});
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.tv_flow_name:
			// Request code 300 is shared with the steps row, and either result triggers a full
			// LoadData reload rather than reading extras.
			intent.putExtra("flag", "1");
			intent.putExtra("node_name_id", node_name_id);
			intent.putExtra("node_name", node_name);
			intent.setClass(UpdataApprovalFlowActivity.this,
					AddApprovalFlowNameActivity.class);
			startActivityForResult(intent, 300);
			break;
		case R.id.tv_approva_buzhou:
			intent.putExtra("flag", "1");
			intent.putExtra("node_name_id", node_name_id);
			intent.setClass(UpdataApprovalFlowActivity.this,
					AddApprovalPersonalActivity.class);
			startActivityForResult(intent, 300);
			break;
		case R.id.tv_notice_per:
			intent.putExtra("flag", "1");
			intent.putExtra("noticePersonalId", noticePersonalId);
			intent.putExtra("noticePersonalName", noticePersonalName);
			intent.setClass(UpdataApprovalFlowActivity.this,
					ChooseNoticepersonalActivity.class);
			startActivityForResult(intent, 400);
			break;
		case R.id.tv_usedept:
			intent.putExtra("useDeptartIds", useDeptartIds);
			intent.putExtra("useDeptarName", useDeptarName);
			intent.setClass(UpdataApprovalFlowActivity.this,
					ChooseUseDepartActivity.class);
			startActivityForResult(intent, 500);
			break;
		case R.id.tv_use_apply:
			typeDialog();
			break;
		case R.id.titlebar_left_ll:
			// Back reports RESULT_OK whether or not anything was saved.
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.titlebar_right_Txt:
			// Validation looks at the displayed text, not the id fields, and checks departments
			// before types, so only one toast appears.
			if (TextUtils.isEmpty(tv_usedept.getText().toString().trim())) {
				toast("适用部门不能为空！");
			}else if (TextUtils.isEmpty(tv_use_apply.getText().toString().trim())) {
				toast("适用类型不能为空！");
			}else {
				submitData();
			}
			
			break;
		case R.id.tv_delete:
			dialogDetele();
			break;
			
		}
	}
	private void dialogDetele() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);

		final Button tv_left = (Button) view.findViewById(R.id.tv_left);
		final Button tv_right = (Button) view.findViewById(R.id.tv_right);

		tv_title.setText("确定删除吗");

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);

		dialog.show();

		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();

			}
		});
		// The dialog closes at once; the delete request's outcome is handled separately in
		// deleteData's callback.
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteData();
				
				dialog.cancel();

			}
		});
	}
	/**
	 * Sent as a GET with the parameters in the query string. Success closes the screen with
	 * RESULT_OK; a network failure only dismisses the progress dialog and shows no message.
	 */
	private void deleteData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.sample-host.example/apis/examination-node/delete-node-name";
		params.put("node_name_id", node_name_id);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						finish();
					} else {
						JsonUtil.toastWrongMsg(UpdataApprovalFlowActivity.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
			}

		});
	}
	/**
	 * Only the three id strings are sent; the flow name and steps are not part of this request.
	 */
	private void submitData() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.sample-host.example/apis/examination-node/modify-node";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());

		params.put("node_name_id", node_name_id);		
		params.put("departments", useDeptartIds);
		params.put("zhihui_id", noticePersonalId);
		params.put("types", useTypeIds);
		
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						finish();
					} else {
						JsonUtil.toastWrongMsg(UpdataApprovalFlowActivity.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
			}

		});
	}
	
	/**
	 * Assigned by typeDialog and read by LoadUseType's callback when it refreshes the list.
	 */
	private ListView lv;
	MyAdapter adapter;

	@SuppressLint("InflateParams")
	private void typeDialog(){
		View view=View.inflate(this,R.layout.dialog_flow_tyep,null);
		lv=(ListView)view.findViewById(R.id.lv);

		adapter = new MyAdapter(this,typeList); 
		lv.setAdapter(adapter);
		
		LoadUseType();
		
		final Dialog dialog=new Dialog(this,R.style.friend_dialog);
		dialog.setContentView(view);

		dialog.show();
		ViewGroup.LayoutParams para = lv.getLayoutParams();
		// Limit the list to seven rows of 45dp
		if(typeList.size()>7){
			// The size check uses the list as it stands when the dialog shows, before the new
			// fetch returns; for example, at a density of 2.0, dip2px gives 90px per row, so the
			// list is capped at 630px.
			para.height = MathUtil.dip2px(this, 45) * 7;
			lv.setLayoutParams(para);
		}
		TextView tv_complete=(TextView)view.findViewById(R.id.tv_complete);
		
		tv_complete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// With checked ids ["3","7"] and names ["Leave","Travel"], this yields "3,7" and
				// "Leave,Travel". If nothing is checked, the previous ids, names and text stay
				// unchanged.
				String keys ="";
				String vals ="";
				if (type_IDs.size() != 0) {
					keys = type_IDs.get(0);
					vals = type_names.get(0);
					for (int i = 1; i < type_IDs.size(); i++) {
						keys += ","+type_IDs.get(i);
						vals += ","+type_names.get(i);
					}
					tv_use_apply.setText(vals);
					useTypeIds = keys;
					useTypeName = vals;
				}
				
				dialog.dismiss();
				
			}
		});
	} 
	/**
	 * No progress dialog is shown. On success the contents of typeList are replaced in place, so
	 * the adapter holding the same list only needs notifyDataSetChanged.
	 */
	private void LoadUseType() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.sample-host.example/apis/examination-node/bill-type-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						typeList.clear();
						List<Item> result = JSON.parseArray(
								obj.getString("result"), Item.class);
						typeList.addAll(result);
						adapter.notifyDataSetChanged();
						dealData(lv);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				try {
					// On HTTP failure the body is parsed for a "message" field to show; a body
					// that is not JSON only logs the exception.
					String msg = new JSONObject(new String(responseBody))
							.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}
	// Marks the types already assigned to this flow as checked
	private void dealData(ListView listView) {
		
		// "".split(",") returns one empty element, so the checks below stop an empty selection
		// from adding a blank id or name.
		String[] idStr = useTypeIds.split(",");
		String[] nameStr = useTypeName.split(",");
		type_IDs.clear();
		type_names.clear();
		state.clear();
		if (!"".equals(useTypeIds)) {
			for(int i = 0; i < idStr.length; i ++){
				type_IDs.add(idStr[i]);
			}
		}
		
		if(!"".equals(useTypeName)) {
			for(int i = 0; i < nameStr.length; i ++){
				type_names.add(nameStr[i]);
			}	
		}
		
		
		// With type values "1","2","3" and useTypeIds "1,3", state becomes {0:true, 2:true}.
		// stateDept first gets all of 1, 2 and 3, then the next loop removes 2. parseInt throws on
		// a non-numeric type, which the caller's catch absorbs.
		for (int a = 0; a < typeList.size(); a++) {
			for(int n = 0; n < idStr.length; n++){
				if (idStr[n].equals(typeList.get(a).type)) {
					state.put(a, true);
				} 
			}
			stateDept.put(Integer.parseInt(typeList.get(a).type), true);
			
		}
		
		for (int a = 0; a < typeList.size(); a++) {
			if (state.get(a) == null) {
				stateDept.remove(Integer.parseInt(typeList.get(a).type));
			}
		}
		// Setting the adapter again makes the list rebind every row with the new state.
		listView.setAdapter(adapter);
		
	}
	
	/**
	 * getCount and getItem read mList, while getView reads typeList; typeDialog passes typeList
	 * itself, so both name the same list.
	 */
	public class MyAdapter extends BaseAdapter {

		List<Item> mList;
		Context mContext;

		MyAdapter(Context context, List<Item> list) {
			mList = list;
			mContext = context;
		}

		/**
		 * Empties the list that is shared with the activity, not a copy.
		 */
		public void clear() {
			mList.clear();
			adapter.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup viewgroup) {
			vh_schedule holder;
			final Item item = typeList.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_add_pos_per, null);
				holder = new vh_schedule();
				
				holder.tv_dept = (TextView) convertView.findViewById(R.id.item_tv_dept);
				holder.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
				holder.tv_pos = (TextView) convertView.findViewById(R.id.item_tv_pos);
				holder.cb = (CheckBox) convertView.findViewById(R.id.item_cb);
				holder.item_ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				convertView.setTag(holder);
			} else {
				holder = (vh_schedule) convertView.getTag();
			}
			holder.tv_dept.setVisibility(View.GONE);
			holder.tv_name.setText(item.name);
			// The check mark is set from state on every bind, because recycled rows would
			// otherwise keep another position's check.
			holder.cb.setChecked(state.get(position) != null);
			final vh_schedule checkedHolder = holder;
			// A tap toggles the box and keeps state, type_IDs and type_names in step. Removal is
			// by value, so the first matching id and name are dropped.
			holder.item_ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (checkedHolder.cb.isChecked()) {
						checkedHolder.cb.setChecked(false);
						type_IDs.remove(item.type);
						type_names.remove(item.name);
						state.remove(position);
					}else{
						checkedHolder.cb.setChecked(true);
						state.put(position, true);
						type_names.add(item.name);
						type_IDs.add(item.type);
					}
				}
			});
			return convertView;
		}
	}
	/**
	 * Filled by fastjson from each element of the "result" array. type holds the id string, which
	 * is compared against the selected ids and parsed as an int in dealData.
	 */
	public static class Item {
		public String name;
		public String type;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled chooser leaves every field as it was. Codes 400 and 500 read the ids from
		// the "key" extra and the names from "val".
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 300:
				LoadData();
				break;
			case 400:
				if (data != null) {
					noticePersonalId = data.getStringExtra("key");
					noticePersonalName = data.getStringExtra("val");
					tv_notice_per.setText((noticePersonalName));
				}

				break;
			case 500:
				if (data != null) {
					useDeptartIds = data.getStringExtra("key");
					useDeptarName = data.getStringExtra("val");
					tv_usedept.setText((useDeptarName));
				}
				break;
			}
		}
	}

}
