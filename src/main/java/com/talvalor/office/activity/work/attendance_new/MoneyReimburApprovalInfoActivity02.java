/*
 * Shows the detail of one reimbursement request loaded from the server. It lets an approver open
 * the opinion screen to agree or disagree, and lets the applicant edit or delete the request
 * through a popup menu. onCreate reads the intent extras, binds the views and sends a GET request.
 * On success, setData fills the text fields, sets visibility by status, shows up to three photo
 * tiles from a '#'-separated list and builds the list of approvers. setData stores status and
 * photoStr in fields; the adapter rows, the popup and onClick read them later, so those paths rely
 * on setData having run. Any result with request code 200 that comes back as RESULT_OK closes this
 * screen and passes RESULT_OK on to the caller.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.BigImageActivity;
import com.talvalor.office.activity.work.approval.ApprovalOpinionActivity01;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class MoneyReimburApprovalInfoActivity02 extends BaseActivity  {
	
	private TextView tv_title, tv_name, tv_type, tv_time, tv_money, tv_note,  tv_applyPerson;
	private LinearLayout ll_right;
	private ImageCircleView img_head;
	private ImageView img_right, img_photo01, img_photo02, img_photo03;

	private LinearLayout ll_approval,ll_goback, ll_noData, ll_photo;
	private RelativeLayout rl_01, rl_02, rl_03;
	private mListView listView;
	MyAdapter adapter;

	/**
	 * id is the reimbursement item id. It is sent as item_id when loading, as cash_id when
	 * deleting, and as itemID to the edit screen. work_id and work_name stay empty unless flag is
	 * non-empty.
	 */
	String id = "", work_id = "", work_name = "", work_user_id = "" ;

	private List<Item> mList=new ArrayList<>();
	
	/**
	 * Holds the server status copied in setData: "0" pending, "1" agreed, "2" disagreed, going by
	 * the labels set for each value. Every adapter row reads it to pick its state text and icon.
	 */
	String status="";
	
	/**
	 * "0" means this screen was opened for approval and shows the agree/disagree bar. Any
	 * non-empty value also makes initData read the workflow extras.
	 */
	String flag = "";
	private ScrollView view_sc;

	/**
	 * Relative image paths split from the "img" field. Its indexes 0..2 line up with the tiles
	 * rl_01..rl_03 used in onClick.
	 */
	String [] photoStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_reimbur_info02);
		// initData must run before initView, because initView reads flag to decide whether the
		// approval bar is visible. load comes last because its callback writes into the views
		// bound here.
		initData();
		initView();
		load();
	}

	private void initData() {
		id=getIntent().getStringExtra("item_id");
		work_user_id=getIntent().getStringExtra("userid");
		flag=getIntent().getStringExtra("flag");
		// Without a flag the workflow extras are not read, and both buttons forward empty strings
		// for work_id and work_name.
		if(!TextUtils.isEmpty(flag)){
			work_id = getIntent().getStringExtra("workflow_id");
			work_name = getIntent().getStringExtra("workflow_node_userid");
		}
	}
	
	private void initView() {
		doTitle();
		img_head=(ImageCircleView) findViewById(R.id.img_head);
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_type=(TextView) findViewById(R.id.tv_type);
		tv_time=(TextView) findViewById(R.id.tv_time);
		tv_money=(TextView) findViewById(R.id.tv_money);
		tv_note=(TextView) findViewById(R.id.tv_note);
		tv_applyPerson=(TextView) findViewById(R.id.tv_applyPerson);

		listView=(mListView) findViewById(R.id.lv);
		listView.setFocusable(false);

		ll_photo=(LinearLayout) findViewById(R.id.ll_photo);
		ll_approval=(LinearLayout) findViewById(R.id.ll_approval);
		img_photo01=(ImageView) findViewById(R.id.img_01);
		img_photo02=(ImageView) findViewById(R.id.img_02);
		img_photo03=(ImageView) findViewById(R.id.img_03);
		
		view_sc=(ScrollView) findViewById(R.id.view_sc);
		ll_noData=(LinearLayout) findViewById(R.id.ll_noData);

		rl_01=(RelativeLayout) findViewById(R.id.rl_01);
		rl_02=(RelativeLayout) findViewById(R.id.rl_02);
		rl_03=(RelativeLayout) findViewById(R.id.rl_03);
		
		// Agree and disagree start the same opinion screen and differ only in flag "1" versus "0".
		// Both use request code 200, so a confirmed opinion closes this screen in
		// onActivityResult.
		findViewById(R.id.tv_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MoneyReimburApprovalInfoActivity02.this,ApprovalOpinionActivity01.class);
				intent.putExtra("flag","1");
				intent.putExtra("type", "1");
				intent.putExtra("work_id", work_id);
				intent.putExtra("work_name", work_name);
				startActivityForResult(intent, 200);
			}
		});

		findViewById(R.id.tv_disagree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MoneyReimburApprovalInfoActivity02.this,ApprovalOpinionActivity01.class);
				intent.putExtra("flag","0");
				intent.putExtra("type", "1");
				intent.putExtra("work_id", work_id);
				intent.putExtra("work_name", work_name);
				startActivityForResult(intent, 200);
			}
		});

		// load can hide this bar again when the server reports no data, and setData shows it again
		// for a pending item.
		if("0".equals(flag)) {
			ll_approval.setVisibility(View.VISIBLE);
		}else{ ll_approval.setVisibility(View.GONE); }
	}
	
	
	private void doTitle(){
		tv_title=(TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("财务报销详情");
		ll_goback=(LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);

		ll_right=(LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_right=(ImageView) findViewById(R.id.titlebar_right_Img);
		// The menu container is made visible only in setData, for a pending item whose applicant
		// name equals the stored user name.
		img_right.setImageResource(R.drawable.menu);
	}
	
	private void load() {
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		String url= "http://app.reimburse.example/apis/cash/cash-detail01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", id);
		params.put("work_user_id", work_user_id);
		// The progress dialog is dismissed in both callbacks, before any parsing, so a parse error
		// cannot leave it on screen.
		final ProgressDialog dlg=ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] result) {
				dlg.dismiss();
				try {
					JSONObject obj=new JSONObject(new String(result));
					// A non-success reply replaces the scroll content with the no-data view. An
					// exception from parsing or from setData is only printed, which can leave the
					// screen partly filled.
					if(JsonUtil.isSuccess(obj))setData(obj);
					else {
						view_sc.setVisibility(View.GONE);
						ll_approval.setVisibility(View.GONE);
						ll_noData.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}
	

	private void setData(JSONObject obj) throws Exception {
		// "result" holds a nested JSON object read as a string and parsed again. getString throws
		// if a key is missing, which stops setData at that point.
		JSONObject o=new JSONObject(obj.getString("result"));
		tv_name.setText(o.getString("name"));
		tv_type.setText(o.getString("type_name"));
		tv_time.setText(o.getString("created_at"));
		tv_money.setText(o.getString("cash_money")+"元");
		tv_note.setText(o.getString("message"));
		
		// Image fields hold paths relative to the server root, so each one is appended to the same
		// base address.
		Picasso.with(this).load("http://app.reimburse.example/"+o.getString("head_pic")).into(img_head);
		
		status=o.getString("status");
		// Only a pending item can show the approval bar and the owner's menu. The approver list is
		// visible for "1" and hidden for "0" and "2". Any other status leaves the list and label
		// as the layout defines them.
		if("0".equals(o.getString("status"))){
			if ("0".equals(flag)) findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
			if(o.getString("name").equals(SharedPrefUtil.getUserName())) ll_right.setVisibility(View.VISIBLE);
			tv_applyPerson.setText("等待审核");
			listView.setVisibility(View.GONE);

		}else if("1".equals(o.getString("status"))) { listView.setVisibility(View.VISIBLE);  tv_applyPerson.setText("已同意"); }
		else if("2".equals(o.getString("status"))) {	listView.setVisibility(View.GONE); tv_applyPerson.setText("不同意"); }

		// Examples: "a.jpg#b.jpg" splits into 2 entries and shows tiles 1 and 2. "a.jpg#" splits
		// into ["a.jpg"] because split drops trailing empty strings. An empty field gives [""],
		// which the isEmpty check stops from showing a tile. Four or more entries match no branch,
		// so no tile is shown.
		photoStr = o.getString("img").split("#");
		if(photoStr.length == 1 && !TextUtils.isEmpty(photoStr[0])){

			ll_photo.setVisibility(View.VISIBLE);  img_photo01.setVisibility(View.VISIBLE);  rl_01.setVisibility(View.VISIBLE);
			Picasso.with(this).load("http://app.reimburse.example/"+photoStr[0]).resize(70, 70).into(img_photo01);

		}else if(photoStr.length == 2){
			ll_photo.setVisibility(View.VISIBLE);  rl_01.setVisibility(View.VISIBLE);  rl_02.setVisibility(View.VISIBLE);
			img_photo01.setVisibility(View.VISIBLE);  img_photo02.setVisibility(View.VISIBLE);

			Picasso.with(this).load("http://app.reimburse.example/"+photoStr[0]).resize(70, 70).into(img_photo01);
			Picasso.with(this).load("http://app.reimburse.example/"+photoStr[1]).resize(70, 70).into(img_photo02);

		}else if(photoStr.length == 3){
			ll_photo.setVisibility(View.VISIBLE);  rl_01.setVisibility(View.VISIBLE); rl_02.setVisibility(View.VISIBLE);  rl_03.setVisibility(View.VISIBLE);
			img_photo01.setVisibility(View.VISIBLE);  img_photo02.setVisibility(View.VISIBLE);  img_photo03.setVisibility(View.VISIBLE);

			Picasso.with(this).load("http://app.reimburse.example/"+photoStr[0]).resize(70, 70).into(img_photo01);
			Picasso.with(this).load("http://app.reimburse.example/"+photoStr[1]).resize(70, 70).into(img_photo02);
			Picasso.with(this).load("http://app.reimburse.example/"+photoStr[2]).resize(70, 70).into(img_photo03);
		}

		// fastjson fills Item's public fields by matching the JSON key names. mList is replaced
		// here, and getView compares positions against mList.size(), so the adapter must be built
		// over this same list.
		mList = JSON.parseArray(o.getString("users"), Item.class);
		adapter = new MyAdapter(this, mList);
		listView.setAdapter(adapter);

		String approvalStr = mList.get(0).name;
		if(mList.size()>1){
			for (int i = 1; i < mList.size(); i++) approvalStr= approvalStr+","+mList.get(i).name;
		}
	}
	
	/**
	 * One approver row parsed from the "users" array. Renaming a field breaks the match with its
	 * JSON key.
	 */
	public static class Item{
		public String name;
		public String head_pic;
		public String time;
		public String message;
		public String is_executor;
		
	}
	
	
	/**
	 * Binds one row per approver: avatar, name, time and message come from the Item, and the state
	 * text and icon come from the activity's status.
	 */
	public class MyAdapter extends BaseAdapter{
		Context mContext;
		List<Item> data;

		MyAdapter(Context context, List<Item> list) {
			this.mContext=context;
			this.data=list;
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
			Item item=(Item) getItem(position);
			ViewHolder vh;
			final int pos = position;
			// A new row is inflated only when nothing is offered for reuse. Recycled rows reuse
			// the ViewHolder stored in the tag, so every field below must be set again each time.
			if(convertView==null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.item_overtime_detail02, null);
				vh=new ViewHolder();
				vh.v_01=convertView.findViewById(R.id.item_v_01);
				vh.v_02=convertView.findViewById(R.id.item_v_02);
				vh.v_03=convertView.findViewById(R.id.item_v_03);

				vh.img_head=(ImageCircleView) convertView.findViewById(R.id.img_head);
				vh.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
				vh.tv_state=(TextView) convertView.findViewById(R.id.tv_state);
				vh.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
				vh.tv_content=(TextView) convertView.findViewById(R.id.tv_desc);
				vh.img_state=(ImageView) convertView.findViewById(R.id.item_img_state);

				convertView.setTag(vh);
			}else vh=(ViewHolder) convertView.getTag();



			Picasso.with(MoneyReimburApprovalInfoActivity02.this).load("http://app.reimburse.example/"+item.head_pic).into(vh.img_head);
			vh.tv_name.setText(item.name);

			// The state comes from the request-wide status, not from the row's own data, so all
			// rows show the same state.
			if("0".equals(status)){
				vh.tv_state.setText(R.string.wait_approval);
				vh.tv_state.setTextColor(getResources().getColor(R.color.tv_color_03));
				vh.img_state.setImageResource(R.drawable.circle_gary);
			}else if("1".equals(status)){
				vh.tv_state.setText(R.string.agree);
				vh.tv_state.setTextColor(getResources().getColor(R.color.tv_color_green));
				vh.img_state.setImageResource(R.drawable.icon_agree);

			}else if("2".equals(status)){
				vh.tv_state.setText(R.string.disagree);
				vh.tv_state.setTextColor(getResources().getColor(R.color.tv_color_red));
				vh.img_state.setImageResource(R.drawable.icon_unagree);
			}

			vh.tv_time.setText(item.time);
			vh.tv_content.setText(item.message);
			// Hides the connector views below the last row. For example, with 3 approvers,
			// positions 0 and 1 show them (3-0 and 3-1 are at least 2) and position 2 hides them.
			if(pos == mList.size()-1){
				vh.v_02.setVisibility(View.INVISIBLE); vh.v_03.setVisibility(View.INVISIBLE);
			}else if((mList.size() - pos) >= 2){
				vh.v_02.setVisibility(View.VISIBLE); vh.v_03.setVisibility(View.VISIBLE);
			}else{vh.v_02.setVisibility(View.INVISIBLE); vh.v_03.setVisibility(View.INVISIBLE); }

			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			return convertView;
		}

	}
	
	/**
	 * Caches the row's child views so recycled rows skip findViewById.
	 */
	public static class ViewHolder{
		View v_01, v_02, v_03;
		ImageCircleView img_head;
		TextView tv_name, tv_state, tv_time, tv_content;
		ImageView img_state;
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 200 is used by the opinion screen and by the edit screen. When either confirms,
		// this screen closes and reports RESULT_OK upward.
		if(resultCode== RESULT_OK){
			switch (requestCode) {
			case 200:
				setResult(RESULT_OK);
				ActivityUtil.finish(this);
				break;
			}
		}
	}
	
	
	/**
	 * Shows the applicant's edit/delete menu anchored under the title bar's right button. It is
	 * reached from onClick for titlebar_right_ll.
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.detail_dialog, null);
		// 设置按钮的点击事件
		Intent intent=new Intent();
		// The last argument makes the popup focusable.
		PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		
		if("0".equals(status)){  }
		
		tv_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(); intent.putExtra("itemID",id);
				// Edit also uses request 200, so a successful edit closes this detail screen as
				// well.
				intent.setClass(MoneyReimburApprovalInfoActivity02.this, UpdateMoneyReimburActivity02.class);
				startActivityForResult(intent, 200);
				popupWindow.dismiss();
			}
		});
		
		tv_02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDetele();
				popupWindow.dismiss();
			}
		});


      popupWindow.setTouchable(true);
      popupWindow.setTouchInterceptor(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
              return false;// 这里如果返回true的话，touch事件将被拦截
          }
      });
      // 设置背景 要想点击window外边让window消失的话 一定要给window设置一个背景颜色。
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
      // The x and y offsets are pixels relative to the anchor's bottom-left corner.
      popupWindow.showAsDropDown(view, -110, 10);

	}


	/**
	 * Asks for confirmation before deleting. Only the right button calls del, and both buttons
	 * close the dialog.
	 */
	private void dialogDetele() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
		Button tv_left=(Button) view.findViewById(R.id.tv_left);
		Button tv_right=(Button) view.findViewById(R.id.tv_right);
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
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				del();
				dialog.cancel();
			}
		});
	}

	private void del() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url =  "https://app.reimburse.example/apis/cash/delete-cash";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("cash_id", id);
		// The same item id that load sent as item_id is sent here as cash_id.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] result) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(result));
					// The server's message is passed to toastWrongMsg before the success check. On
					// success the activity finishes with RESULT_OK.
					JsonUtil.toastWrongMsg(MoneyReimburApprovalInfoActivity02.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] result, Throwable error) {
				dlg.dismiss();
				try {
					// The failure body is parsed for a "message" to show. Any exception on the way
					// is only printed.
					JSONObject obj = new JSONObject(new String(result));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Dispatches by view id. The photo tiles open the large image view with the raw relative path
	 * and flag "1". A tile is shown only when setData found an entry at its index in photoStr.
	 */
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_ll:
			showPopupWindow(v);
			break;
			case R.id.rl_01:
				intent.setClass(this, BigImageActivity.class);
				intent.putExtra("url", photoStr[0]); intent.putExtra("flag", "1");
				startActivity(intent);
			break;
			case R.id.rl_02:
				intent.setClass(this, BigImageActivity.class);
				intent.putExtra("url", photoStr[1]); intent.putExtra("flag", "1");
				startActivity(intent);
			break;
			case R.id.rl_03:
				intent.setClass(this, BigImageActivity.class);
				intent.putExtra("url", photoStr[2]); intent.putExtra("flag", "1");
				startActivity(intent);
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		ActivityUtil.finish(MoneyReimburApprovalInfoActivity02.this);
	};

	
}
