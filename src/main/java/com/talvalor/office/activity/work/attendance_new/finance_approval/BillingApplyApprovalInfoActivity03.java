/*
 * Shows one billing application's details and its approval trail, and lets the viewer approve,
 * reject, edit or delete it. onCreate reads the intent extras, binds views, then load() fetches
 * the record with a GET request; setData fills the text fields, picks which panels are visible
 * from status, flag and the server's error text, and hands the "users" array to TraceListAdapter.
 * Approve, reject and edit open other screens for a result, and onActivityResult either closes
 * this screen with RESULT_OK (request 200) or reloads it (request 300). The status and error
 * fields are written by setData and read later by click handlers, so they hold server values only
 * after a successful load.
 */
package com.talvalor.office.activity.work.attendance_new.finance_approval;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.talvalor.office.activity.work.approval.ApprovalOpinionActivity02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.HttpUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The activity is also the click listener for ll_go_change, tv_delete, ly_cancle and
 * ly_check_detail, and onClick tells them apart by view id.
 */
public class BillingApplyApprovalInfoActivity03 extends BaseActivity implements
		OnClickListener {
	private Button mTv_delete;
	private TextView tv_title, tv_name, tv_type, tv_time, tv_money, tv_head,
			tv_personNum, tv_bank, tv_bankNum, tv_compAddr, tv_compTel,
			tv_bankAddr, tv_note, tv_applyPerson, tv_document_no, tv_type01;
	private ImageCircleView img_head;
	/**
	 * The record id from the "item_id" extra; it is sent as item_id when loading, as bill_id when
	 * deleting, and as itemID to the edit screen.
	 */
	String id = "";
	/**
	 * work_id and work_name are filled only when a flag extra is present, and are forwarded
	 * unchanged to the opinion screen.
	 */
	String work_id = "";
	String work_name = "";
	String work_user_id = "";
	private ImageView img_right;
	private LinearLayout ll_goback, ll_right;
	private LinearLayout ll_noData, ly_01;
	private View view_02;
	private RecyclerView rvTrace;
    private mListView listView;
    private TraceListAdapter adapter;
    private LinearLayout ll_photo,ll_approval,ll_go_change;
    String[] imgStr;
	String[] photoStr;
	private RelativeLayout rl_warning,rl_warning01;
	private LinearLayout ly_cancle,ly_check_detail;
	private ScrollView view_sc;
	/**
	 * setData replaces this list with the parsed trail, and the adapter receives that same list.
	 */
	private List<Item> mList = new ArrayList<>();
	
	 /**
	  * status and error keep the values from the last successful load; status uses "0" pending,
	  * "1" agreed, "2" rejected.
	  */
	 String status="";
	 /**
	  * When flag is "0", the approve/reject bar is shown, though setData can hide it again.
	  */
	 String flag="";
	 String error="";
	/**
	 * When no "type" extra was passed, delete() does nothing.
	 */
	private String mType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billing_apply_info03);
		// initData must run first: initView reads flag to set the approval bar, and load() sends
		// id and work_user_id.
		initData();
		initView();
		load();
	}

	
	private void initData() {
		id = getIntent().getStringExtra("item_id");
		work_user_id = getIntent().getStringExtra("userid");
		flag = getIntent().getStringExtra("flag");
		mType = getIntent().getStringExtra("type");
		// isEmpty treats null and "" alike, so without a flag the workflow extras are never read
		// and work_id/work_name stay "".
		if (!TextUtils.isEmpty(flag)) {
			work_id =getIntent().getStringExtra("workflow_id");
			work_name =getIntent().getStringExtra("workflow_node_userid");
		}
	}
	
	private void initView() {
		doTitle();
		img_head = (ImageCircleView) findViewById(R.id.img_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_head = (TextView) findViewById(R.id.tv_head);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_type01 = (TextView) findViewById(R.id.tv_type01);
		tv_personNum = (TextView) findViewById(R.id.tv_personNum);
		tv_bank = (TextView) findViewById(R.id.tv_bank);
		tv_bankAddr = (TextView) findViewById(R.id.tv_bankAddr);
		tv_bankNum = (TextView) findViewById(R.id.tv_bankNum);
		tv_compAddr = (TextView) findViewById(R.id.tv_compAddr);
		tv_compTel = (TextView) findViewById(R.id.tv_compTel);
		tv_note = (TextView) findViewById(R.id.tv_note);
		tv_applyPerson = (TextView) findViewById(R.id.tv_applyPerson);
		tv_document_no = (TextView) findViewById(R.id.tv_document_no);
		ly_01 = (LinearLayout) findViewById(R.id.ll);
		view_02 = findViewById(R.id.view_02);
		view_sc = (ScrollView) findViewById(R.id.view_sc);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		mTv_delete = (Button) findViewById(R.id.tv_delete);
		rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		ll_approval =(LinearLayout) findViewById(R.id.ll_approval);
		ll_go_change =(LinearLayout) findViewById(R.id.ll_go_change);
		ll_go_change.setOnClickListener(this);
		mTv_delete.setOnClickListener(this);
		rl_warning =(RelativeLayout) findViewById(R.id.rl_warning);
		ly_cancle =(LinearLayout) findViewById(R.id.ly_cancle);
		rl_warning01 =(RelativeLayout) findViewById(R.id.rl_warning01);
		ly_check_detail =(LinearLayout) findViewById(R.id.ly_check_detail);
		ly_cancle.setOnClickListener(this);
		ly_check_detail.setOnClickListener(this);
		// 同意
		findViewById(R.id.tv_agree).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(BillingApplyApprovalInfoActivity03.this,
						ApprovalOpinionActivity02.class);
				// Agree sends flag "1" and disagree sends "0". Both use request code 200, so a
				// RESULT_OK from either closes this screen.
				intent.putExtra("flag", "1");
				intent.putExtra("type", "1");
				intent.putExtra("work_id", work_id);
				intent.putExtra("work_name", work_name);
				startActivityForResult(intent, 200);
			}
		});
		// 不同意
		findViewById(R.id.tv_disagree).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(BillingApplyApprovalInfoActivity03.this,
								ApprovalOpinionActivity02.class);
						intent.putExtra("flag", "0");
						intent.putExtra("type", "1");
						intent.putExtra("work_id", work_id);
						intent.putExtra("work_name", work_name);
						startActivityForResult(intent, 200);
					}
				});
		// 更改信息
		findViewById(R.id.tv_change).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent();
				intent.putExtra("itemID", id);
				intent.setClass(BillingApplyApprovalInfoActivity03.this,
						UpdateBillingApplyActivity03.class);
				// Request code 300 makes onActivityResult reload the details instead of closing
				// the screen.
				startActivityForResult(intent, 300);
			}
		});
		// Any flag other than "0", including null, hides the bar here.
		if ("0".equals(flag)) {
			ll_approval.setVisibility(View.VISIBLE);
		}else {
			ll_approval.setVisibility(View.GONE);
		}
		
	}
	
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("开票申请详情");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		ll_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		// Puts the menu icon in the title bar's right slot.
		img_right.setImageResource(R.drawable.menu);
	}
	
	private void load() {
		// 获取请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 设置访问地址
		String url = "http://portal.workhub.example/apis/bill/bill-detail02";
		// 实例化RequestParams封装参数
		RequestParams params = new RequestParams();
		// 添加参数
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id",id);
		params.put("work_user_id", work_user_id);
		// 实例化对话框
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		// 执行请求
		client.get(url, params, new AsyncHttpResponseHandler() {
			// 请求成功执行方法，返回状态码、响应头、返回数据
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				// 获取请求的数据
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(bytes));
					// If setData throws partway, for example because a key is missing, the catch
					// only prints the trace, so the fields set so far stay filled and the rest
					// stay empty.
					if (JsonUtil.isSuccess(obj)) {// 加载数据成功
						setData(obj);
					} else {
						// When the server reports failure, the scroll content and approval bar are
						// hidden and the empty placeholder is shown instead.
						view_sc.setVisibility(View.GONE);
						ll_approval.setVisibility(View.GONE);
						ll_noData.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 请求失败执行方法，返回状态码、响应头、错误数据、异常
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable throwable) {
				dlg.dismiss();
				toast("请检查网络");

			}
		});
	}
	
	private void setData(JSONObject obj) throws Exception {
		// 解析开票信息
		JSONObject result = new JSONObject(obj.getString("result"));
		// getString throws when a key is absent, so each key read below is required and a missing
		// one stops setData at that point.
		tv_name.setText(result.getString("name"));
		tv_type.setText(result.getString("type_name"));
		tv_time.setText(result.getString("created_at"));
		tv_head.setText(result.getString("bill_header"));
		// The amount gets the yuan unit appended, so "100" displays as "100元".
		tv_money.setText(result.getString("bill_money")+"元");
		tv_type01.setText(result.getString("type_name"));
		tv_personNum.setText(result.getString("tax_number"));
		tv_bank.setText(result.getString("bank_account"));
		tv_bankAddr.setText(result.getString("bank_address"));
		tv_bankNum.setText(result.getString("bank_number"));
		tv_compAddr.setText(result.getString("company_address"));
		tv_compTel.setText(result.getString("company_mobile"));

		// An empty bill_id hides the document-number row and its divider; otherwise the number is
		// shown.
		if ("".equals(result.getString("bill_id"))) {
			ly_01.setVisibility(View.GONE);
			view_02.setVisibility(View.GONE);
		} else {
			tv_document_no.setText(result.getString("bill_id"));
		}

		tv_note.setText(result.getString("remark"));

		// head_pic is a relative path appended to the server root.
		Picasso.with(this).load("http://portal.workhub.example/" + result.getString("head_pic"))
		.into(img_head);
		// Only for flag "0" does the server's is_shenpi_ren override the visibility set in
		// initView: "0" hides the approval bar and any other value shows it.
		if ("0".equals(flag)) {
			if ("0".equals(result.getString("is_shenpi_ren"))) {
				findViewById(R.id.ll_approval).setVisibility(View.GONE);
			}else {
				findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
			}
		}
		// fastjson maps each object in "users" onto Item's public fields by name. Every load
		// installs a fresh adapter and layout manager, so a reload after editing replaces the
		// whole trail.
		mList = JSON.parseArray(result.getString("users"), Item.class);
		adapter = new TraceListAdapter(BillingApplyApprovalInfoActivity03.this,mList);
		rvTrace.setLayoutManager(new LinearLayoutManager(BillingApplyApprovalInfoActivity03.this));
		rvTrace.setAdapter(adapter);
		
		// A non-empty error shows the rl_warning01 banner; the same text later becomes the title
		// of the dialog in dialogCoinnotEnergy.
		error = result.getString("error");
		if ("".equals(error) ){
			rl_warning01.setVisibility(View.GONE);
		} else {
			rl_warning01.setVisibility(View.VISIBLE);
		}
		
		status = result.getString("status");
		// status 0审核中 1已同意 2不同意
		if ("0".equals(result.getString("status"))) {
			tv_applyPerson.setText("审核中");
			rl_warning.setVisibility(View.GONE);
			findViewById(R.id.ll_go_change).setVisibility(View.GONE);
			if ("0".equals(flag)) {
				// The R.id.v view is shown only for pending records opened with flag "0".
				findViewById(R.id.v).setVisibility(View.VISIBLE);
			}
			if( result.getString("name").equals(SharedPrefUtil.getUserName())) {
			}
		} else if ("1".equals(result.getString("status"))) {
			tv_applyPerson.setText("已同意");
			findViewById(R.id.ll_go_change).setVisibility(View.GONE);
			rl_warning.setVisibility(View.GONE);
		}  else if ("2".equals(result.getString("status"))) {
			tv_applyPerson.setText("不同意");
			 if (SharedPrefUtil.getUserID().equals(result.getString("user_id"))) {
					rl_warning.setVisibility(View.VISIBLE);
					findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
			}
		}
	}
	
	private void showPopupWindow(View v) {
		// The popup is focusable (last constructor argument), so it takes input focus while shown.
		View layout = LayoutInflater.from(this).inflate(R.layout.detail_dialog, null);
		Intent intent = new Intent();
		final PopupWindow popupWindow = new PopupWindow(layout,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		TextView tv_01 = (TextView)layout.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView)layout.findViewById(R.id.tv_02);
		
		if (!"0".equals(status)) {
		} 
		tv_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("itemID", id);
				intent.setClass(BillingApplyApprovalInfoActivity03.this,
						UpdateBillingApplyActivity03.class);
				// This edit path uses request code 200, so a RESULT_OK from the edit screen here
				// closes this activity instead of reloading it as tv_change's 300 does.
				startActivityForResult(intent, 200);
				popupWindow.dismiss();
			}
		});	
		tv_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDetele();
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		// Returning false means the interceptor consumes nothing, and touches reach the popup's
		// own views normally.
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// With a background set, the focusable popup can be dismissed by touching outside it or
		// pressing back.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_bg));

		// The popup drops below the anchor, shifted 110 px left and 10 px down.
		popupWindow.showAsDropDown(v,-110,10);
		
	}
	
	/**
	 * A confirmation dialog: the right button starts del() and closes the dialog at once, while
	 * the request carries on asynchronously; the left button only closes the dialog.
	 */
	private void dialogDetele() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				del();
				dialog.cancel();
			}
		});
	}
	
	private void del() {
		// 获取请求对象
		AsyncHttpClient client = new AsyncHttpClient();
		// 设置访问地址
		String url = "http://portal.workhub.example/apis/bill/delete-bill";
		// 实例化RequestParams封装参数
		RequestParams params = new RequestParams();
		// 添加参数
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// The record id goes to the server under the name bill_id.
		params.put("bill_id", id);
		// 实例化对话框
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		// 执行请求
		client.get(url, params, new AsyncHttpResponseHandler() {
			// 请求成功执行方法，返回状态码、响应头、返回数据
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				// 获取请求的数据
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(bytes));
					JsonUtil.toastWrongMsg(
							BillingApplyApprovalInfoActivity03.this, obj);
					// On success the caller gets RESULT_OK and this screen closes.
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// 请求失败执行方法，返回状态码、响应头、错误数据、异常
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] bytes, Throwable throwable) {
				dlg.dismiss();

				try {
					// A failure with no body, or with no "message" key, throws here and is only
					// printed, so no toast appears.
					JSONObject object = new JSONObject(new String(bytes));
					String str = object.getString("message");
					toast(str);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results act; a cancelled child screen leaves this one as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				// Request 200 comes from agree, disagree or the popup edit; the OK result is
				// passed on to the caller and this screen closes.
				setResult(RESULT_OK);
				ActivityUtil.finish(this);
				break;
			case 300:
				// Request 300 comes from tv_change; the record is fetched again, which refreshes
				// the fields and the trail.
				load();
				break;
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			// The back arrow returns RESULT_OK, unlike onBackPressed, which finishes without
			// setting a result.
			setResult(RESULT_OK);
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_ll:
			showPopupWindow(v);
			break;
		case R.id.ly_cancle:
			// Only hides the rejection banner; nothing is sent to the server.
			rl_warning.setVisibility(View.GONE);
			break;
		case R.id.ly_check_detail:
			dialogCoinnotEnergy();
			break;
			
		case R.id.tv_delete:
			delete();
			break;
		}
	}
	private void delete() {
		// HttpUtil.deleteApprove runs only when a "type" extra was supplied.
		if(mType!=null) {
			HttpUtil.deleteApprove(id,mType,this);
		}
	}


	/**
	 * The dialog title is the error text from the last load. The right button opens the
	 * new-application screen without finishing this one, and the left button only closes the
	 * dialog.
	 */
	private void dialogCoinnotEnergy() {
		View view = View.inflate(this, R.layout.dialog_abort_detail, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(error);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				ActivityUtil.startActivity(
						BillingApplyApprovalInfoActivity03.this,
						AddBillingApplyActivity03.class);
				dialog.cancel();

			}
		});
	}
	
	/**
	 * One approval-trail entry. Its public field names match the JSON keys that fastjson fills,
	 * and bill_img holds '#'-separated image paths.
	 */
	public static class Item {
		public String bill_img,title,time,message,head_pic;
	}
	
	/**
	 * A non-static inner class, so it can use the activity's mList, imgStr and context for
	 * Picasso.
	 */
	public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private static final int TYPE_TOP = 0;
		private static final int TYPE_NORMAL = 1;
		private List<Item> traceList = new ArrayList<Item>();
		private LayoutInflater inflater;
		

		public TraceListAdapter(Context context, List<Item> traceList) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.traceList = traceList;
		}


		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = inflater.inflate(R.layout.item_trace,
					parent, false);
			ViewHolder vh = new ViewHolder(v);
			return vh;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			ViewHolder holder = (ViewHolder) viewHolder;
			// Row positions drive the timeline connectors: the last row drops its bottom line and
			// the first row's top line becomes INVISIBLE, which keeps its space. With three rows,
			// row 0 has no top line and row 2 has no bottom line; a single row has neither.
			if (position == mList.size()-1) {
				holder.tvBottomLine.setVisibility(View.GONE);
			}
			if (position == 0) {
				holder.tvTopLine.setVisibility(View.INVISIBLE);
			}
			
			// Dot images alternate by one-based position: row 0 gives num 1 (odd), so it gets
			// meeting_state02; row 1 gives num 2 (even), so it gets meeting_state01.
			int num = position+1;
			
			if (num%2==0) {
				holder.img_state.setImageResource(R.drawable.meeting_state01);
			} else {
				holder.img_state.setImageResource(R.drawable.meeting_state02);
			}
			holder.bindHolder(traceList.get(position));
		}

		@Override
		public int getItemCount() {
			return traceList.size();
		}

		@Override
		public int getItemViewType(int position) {
			return (position == 0) ? TYPE_TOP : TYPE_NORMAL;
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView tv_name, tv_commentNum, tv_content, tvTopLine,
			tvBottomLine;
			LinearLayout ll_photo;
			ImageCircleView img_head;
			ImageView img_photo_01, img_photo_02, img_photo_03,img_state;
			public ViewHolder(View itemView) {
				super(itemView);
				ll_photo = (LinearLayout) itemView.findViewById(R.id.ll_photo);
				img_head = (ImageCircleView) itemView.findViewById(R.id.img_head);
				tv_name = (TextView) itemView.findViewById(R.id.tv_name);
				tv_commentNum = (TextView) itemView
						.findViewById(R.id.tv_commentNum);
				img_photo_01 = (ImageView) itemView.findViewById(R.id.img_photo_01);
				img_photo_02 = (ImageView) itemView.findViewById(R.id.img_photo_02);
				img_photo_03 = (ImageView) itemView.findViewById(R.id.img_photo_03);
				tv_content = (TextView) itemView.findViewById(R.id.tv_content);
				img_state = (ImageView) itemView.findViewById(R.id.tvDot);
				tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
				tvBottomLine = (TextView) itemView.findViewById(R.id.tv_BottomeLine);
			}
			
			/**
			 * Loads the avatar from the server root plus head_pic, then title, time and message,
			 * then up to three thumbnails from bill_img.
			 */
			public void bindHolder(Item trace) {
				Picasso.with(BillingApplyApprovalInfoActivity03.this)
				.load("http://portal.workhub.example/" + trace.head_pic).into(img_head);
				tv_name.setText(trace.title);
				tv_commentNum.setText(trace.time);
				tv_content.setText(trace.message);
		
				if (TextUtils.isEmpty(trace.bill_img)) {
					ll_photo.setVisibility(View.GONE);
				} else {
					ll_photo.setVisibility(View.VISIBLE);
					// Splitting on '#' turns "a#b" into two paths, filling the first two
					// thumbnails and hiding the third. Only lengths 1 to 3 are handled; four or
					// more paths leave the thumbnails' images and visibility unchanged. Each
					// thumbnail is resized to 50×50 px.
					imgStr = trace.bill_img.split("#");
					if (imgStr.length == 1) {
						Picasso.with(BillingApplyApprovalInfoActivity03.this)
								.load("http://portal.workhub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
						img_photo_01.setVisibility(View.VISIBLE);
						img_photo_02.setVisibility(View.GONE);
						img_photo_03.setVisibility(View.GONE);
					} else if (imgStr.length == 2) {
						Picasso.with(BillingApplyApprovalInfoActivity03.this)
								.load("http://portal.workhub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
						Picasso.with(BillingApplyApprovalInfoActivity03.this)
								.load("http://portal.workhub.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
						img_photo_01.setVisibility(View.VISIBLE);
						img_photo_02.setVisibility(View.VISIBLE);
						img_photo_03.setVisibility(View.GONE);
					} else if (imgStr.length == 3) {
						Picasso.with(BillingApplyApprovalInfoActivity03.this)
								.load("http://portal.workhub.example/" + imgStr[0]).resize(50, 50).into(img_photo_01);
						Picasso.with(BillingApplyApprovalInfoActivity03.this)
								.load("http://portal.workhub.example/" + imgStr[1]).resize(50, 50).into(img_photo_02);
						Picasso.with(BillingApplyApprovalInfoActivity03.this)
								.load("http://portal.workhub.example/" + imgStr[2]).resize(50, 50).into(img_photo_03);
						img_photo_01.setVisibility(View.VISIBLE);
						img_photo_02.setVisibility(View.VISIBLE);
						img_photo_03.setVisibility(View.VISIBLE);
					}
				}
				// 保留本条记录的图片，避免点击时取到其他记录的图片
				final String[] images = imgStr;
				
				// Each click opens BigImageActivity with the raw relative path (no server prefix)
				// from the captured array and flag "1"; index n matches thumbnail n+1.
				img_photo_01.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(BillingApplyApprovalInfoActivity03.this,BigImageActivity.class);
						intent.putExtra("url",images[0]);
						intent.putExtra("flag", "1");
						startActivity(intent);
					}
				});
				img_photo_02.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(BillingApplyApprovalInfoActivity03.this,BigImageActivity.class);
						intent.putExtra("url",images[1]);
						intent.putExtra("flag", "1");
						startActivity(intent);
					}
				});
				img_photo_03.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(BillingApplyApprovalInfoActivity03.this,BigImageActivity.class);
						intent.putExtra("url",images[2]);
						intent.putExtra("flag", "1");
						startActivity(intent);
					}
				});
			
			}

		}
	}

	@Override
	public void onBackPressed() {
		// The system back key finishes through ActivityUtil without setting a result.
		ActivityUtil.finish(this);
	}
}
