/*
 * Shows the company's approval flow nodes fetched from the server and lets the user add a node or
 * open one for editing. On create it wires the title bar, then posts the user and company ids to
 * the node-list endpoint behind a progress dialog; a good response rebuilds the adapter and
 * switches between the list and an empty-state layout. The add button and each row start another
 * screen with request code 200, and an OK result for that code reloads the list. A guide overlay
 * is shown over an empty list only while the stored flow flag is set, and tapping its image clears
 * that flag.
 */
package com.talvalor.office.activity.mine.approval_flow;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddFinancialApprovalFlowActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ly_goback,ll_noData;
	private TextView title, title_right_text;
	private ImageView img_zy_know_01;
	private RelativeLayout rl_zy_02;
	private ListView lv;

	MyAdapter adapter;
	/**
	 * Replaced on every successful load by the parsed list, and handed to a new adapter each time.
	 */
	List<Item> mList=new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_approval_flow_main_list);
		initView();//控件初始化
		LoadData();//数据加载
	}
	private void initView() {
		ly_goback=(LinearLayout) findViewById(R.id.titlebar_left_ll);
		TextView tv_warning=(TextView) findViewById(R.id.tv_warning);
		ly_goback.setVisibility(View.VISIBLE);
		tv_warning.setText("可为不同的部门设置审批流程");
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("审批流程");
		title_right_text=(TextView) findViewById(R.id.titlebar_right_Txt);
		title_right_text.setText("添加");
		title_right_text.setVisibility(View.VISIBLE);
		rl_zy_02 = (RelativeLayout) findViewById(R.id.rl_zy_02);
		ll_noData=(LinearLayout) findViewById(R.id.ll_noData);
		img_zy_know_01=(ImageView)findViewById(R.id.img_zy_know_01);
		lv=(ListView) findViewById(R.id.lv);

		img_zy_know_01.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
		title_right_text.setOnClickListener(this);
	}

	private void LoadData(){
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		String url= "https://api.workflow.example/apis/examination-node/node-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(AddFinancialApprovalFlowActivity.this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] response) {
				// Dismissed in both callbacks, so the dialog closes whether the request succeeds
				// or fails.
				dlg.dismiss();
				try {
					JSONObject obj=new JSONObject(new String(response));
					if (JsonUtil.isSuccess(obj)) {
						// Clears the list the previous adapter still holds; the fresh adapter set
						// just after makes the view use the new list.
						mList.clear();
						mList=JSON.parseArray(obj.getString("result"),Item.class);
						adapter=new MyAdapter(AddFinancialApprovalFlowActivity.this,mList);
						lv.setAdapter(adapter);
						// An empty result such as "result":[] gives size 0, which shows the
						// no-data layout and hides the ListView.
						if (mList.size()==0){
							ll_noData.setVisibility(View.VISIBLE);
							lv.setVisibility(View.GONE);
						}else {
							ll_noData.setVisibility(View.GONE);
							lv.setVisibility(View.VISIBLE);
						}

						// With the flag unset the overlay's visibility is left as it is; with it
						// set, the overlay shows only for an empty list.
						if (SharedPrefUtil.getFlow()){
							if (mList.size()==0){
								rl_zy_02.setVisibility(View.VISIBLE);
							}else {
								rl_zy_02.setVisibility(View.GONE);
							}
						}

					} else {
						// A non-success reply only shows the server message; the list on screen is
						// kept.
						JsonUtil.toastWrongMsg(AddFinancialApprovalFlowActivity.this, obj);
					}

				} catch (Exception e) {
					// A parse error is only printed, leaving the previous list and visibility
					// unchanged.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] header, byte[] response, Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(AddFinancialApprovalFlowActivity.this,"请检查网络",Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
			case R.id.titlebar_left_ll:
				finish();
				break;
			case R.id.img_zy_know_01:
				rl_zy_02.setVisibility(View.GONE);
				// Persisting false keeps later loads from showing the guide again.
				SharedPrefUtil.setFlow(false);
				break;
			case R.id.titlebar_right_Txt:
				intent.setClass(AddFinancialApprovalFlowActivity.this, AddApprovalFlowNameActivity.class);
				startActivityForResult(intent,200);
			// After starting the name screen, control falls into this case, which does nothing.
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results reload, so backing out of the add or update screen keeps the current
		// list.
		if (resultCode== RESULT_OK){
			switch (requestCode) {
				case 200:
					LoadData();
					break;
				default:
					break;
			}
		}
	}

	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<Item> mList;
		MyAdapter(Context c, List<Item> list) {
			mList = list;
			mContext = c;
		}
		public void clear(){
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
		public View getView(int position, View view, ViewGroup parent) {
			// Rows are recycled; the holder stored in the tag saves repeated findViewById calls.
			final Item item=mList.get(position);
			ViewHolder holder;
			if (view==null){
				holder=new ViewHolder();
				view=LayoutInflater.from(mContext).inflate(R.layout.item_finalcial_flow,null);
				holder.ll=(LinearLayout) view.findViewById(R.id.item_ll);
				holder.item_approval_flow_name=(TextView) view.findViewById(R.id.item_approval_flow_name);
				view.setTag(holder);
			}else {
				holder=(ViewHolder) view.getTag();
			}


			holder.item_approval_flow_name.setText(item.node_name);
			// The listener is set on every bind so a recycled row opens the node now shown at its
			// position.
			holder.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent=new Intent();
					intent.putExtra("node_name_id",item.node_name_id);
					intent.setClass(AddFinancialApprovalFlowActivity.this,UpdataApprovalFlowActivity.class);
					// Same request code as the add button, so an OK return from editing also
					// reloads the list.
					startActivityForResult(intent,200);
				}
			});

			return view;
		}
	}

	private static class ViewHolder{
		LinearLayout ll;
		TextView item_approval_flow_name;
	}

	/**
	 * Filled by fastjson from each element of "result", matched by the field names node_name and
	 * node_name_id.
	 */
	private static class Item{
		public  String node_name;
		public  String node_name_id;
	}
}
