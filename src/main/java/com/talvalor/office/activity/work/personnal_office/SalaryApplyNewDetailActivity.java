/*
 * Shows one salary adjustment request, loaded from the server by item_id, and lets the user edit,
 * delete or approve it. onCreate reads the intent extras in initData, binds views in initView,
 * then calls LoadData. LoadData's callback fills the header fields, builds the approval trace list
 * through TraceListAdapter and stores status, which decides which approval, warning and edit
 * controls are visible. The title-bar popup, the delete dialogs and the approve/disagree buttons
 * later read the status, item_id and workflow fields stored here. A child screen started with
 * request code 200 that returns RESULT_OK makes this screen also return RESULT_OK and close.
 */
package com.talvalor.office.activity.work.personnal_office;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class SalaryApplyNewDetailActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ly_goback,ly_right,ll_approval, ly_cancle,ly_check_detail, ll_noData, ly_01;
	private TextView title,tv_applyPerson,tv_apply_time,tv_old_salary,tv_new_salary,tv_fudu,tv_dec,tv_document_no,apply_name;
	private ImageView img_right;
	private Button mTv_delete;
	private String mType;
	private ImageCircleView img_head;
	private RelativeLayout rl_warning,rl_warning01;
	/**
	 * Split attachment paths of the trace row bound most recently; all rows share this field, and
	 * it is overwritten on each bind whose row has attachments.
	 */
	String [] imgStr;
	private RecyclerView rvTrace; //审批详情
	private TraceListAdapter adapter;
	/**
	 * Identifies the request for the detail, delete and edit calls; it is set from the intent
	 * extra in initData.
	 */
	String item_id = "";
	String userid = "";
	/**
	 * Stays empty until LoadData succeeds, so a popup opened before then hides the edit entry.
	 */
	String status = "";
	String work_id = "";
	String work_name = "";
	/**
	 * A non-empty flag means the screen was opened with workflow extras; the value "0" also gates
	 * the approval bar in LoadData.
	 */
	String flag = "";
	private View view_02;
	private ScrollView view_sc;
	/**
	 * Replaced wholesale by the parsed users array in LoadData; the adapter's last-row check reads
	 * this field.
	 */
	private List<Item> mList = new ArrayList<SalaryApplyNewDetailActivity.Item>();
	/**
	 * Used as the title of the abort-detail dialog; it starts empty.
	 */
	String error = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salary_apply_new_detail);
		// initData must run before LoadData because the request sends item_id, and initView must
		// run before it because the callback writes into the bound views.
		initData();
		initView();
		LoadData();
	}
	private void initData() {
		item_id = getIntent().getStringExtra("item_id");
		userid = getIntent().getStringExtra("userid");
		
		flag = getIntent().getStringExtra("flag");
		mType=getIntent().getStringExtra("type");
		// The workflow id and node user are read only when flag is non-empty; otherwise they stay
		// "" and are passed on as "" to the approval opinion screen.
		if(!TextUtils.isEmpty(flag)){
			work_id = getIntent().getStringExtra("workflow_id");
			work_name = getIntent().getStringExtra("workflow_node_userid");
		}
	}
	private void initView() {
		ly_goback = (LinearLayout)findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView)findViewById(R.id.titlebar_title);
		title.setText("薪资调整申请详情");
		ly_right = (LinearLayout)findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView)findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);
		img_head = (ImageCircleView)findViewById(R.id.img_icon);
		apply_name = (TextView)findViewById(R.id.tv_apply_name);
		tv_apply_time = (TextView)findViewById(R.id.tv_apply_time);
		view_sc = (ScrollView)findViewById(R.id.view_sc);
		ll_noData = (LinearLayout)findViewById(R.id.ll_noData);
		tv_applyPerson = (TextView)findViewById(R.id.tv_applyPerson);
		rl_warning01 = (RelativeLayout)findViewById(R.id.rl_warning01);
		rl_warning = (RelativeLayout)findViewById(R.id.rl_warning);
		ly_cancle = (LinearLayout)findViewById(R.id.ly_cancle);
		ly_check_detail = (LinearLayout)findViewById(R.id.ly_check_detail);
		rvTrace = (RecyclerView)findViewById(R.id.rvTrace);
		ly_01 = (LinearLayout)findViewById(R.id.ll);
		view_02 = findViewById(R.id.view_02);
		tv_document_no = (TextView)findViewById(R.id.tv_document_no);
		tv_old_salary = (TextView)findViewById(R.id.tv_old_salary);
		tv_new_salary = (TextView)findViewById(R.id.tv_new_salary);
		tv_fudu = (TextView)findViewById(R.id.tv_fudu);
		tv_dec = (TextView)findViewById(R.id.tv_dec);
		ll_approval = (LinearLayout)findViewById(R.id.ll_approval);
		mTv_delete = (Button) findViewById(R.id.tv_delete);
		mTv_delete.setOnClickListener(this);
		ly_right.setOnClickListener(this);
		ly_cancle.setOnClickListener(this);
		ly_check_detail.setOnClickListener(this);
		// Opens the edit screen for the same request with request code 200; when it returns
		// RESULT_OK, onActivityResult closes this screen as well.
		findViewById(R.id.tv_change).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("userid",userid);
				intent.putExtra("item_id",item_id);
				intent.setClass(SalaryApplyNewDetailActivity.this, UpdataSalaryApplyNewActivity.class);
				startActivityForResult(intent, 200);
			}
		});
		
	}
	/**
	 * Drops a menu below the title-bar button. The edit row and its divider show only while status
	 * is "0" (under review). tv_01 closes the screen, and tv_02 opens the delete confirmation.
	 */
	private void showPopupWindow(View parent) {
		// 加载弹出框的布局
		View view = LayoutInflater.from(this).inflate(R.layout.detail_dialog, null);
		// Passing focusable true lets Back and taps outside the window reach the popup so it can
		// dismiss.
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		TextView tv_01 = (TextView)view.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView)view.findViewById(R.id.tv_02);
		
		LinearLayout ly_edit = (LinearLayout)view.findViewById(R.id.ly_edit);
		View view_01 = view.findViewById(R.id.v_01);

		if("0".equals(status)){
			ly_edit.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);
		}else{
			ly_edit.setVisibility(View.GONE);
			view_01.setVisibility(View.GONE);
		}
		tv_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				popupWindow.dismiss();
			}
		});
		// 删除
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
				return false; // 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		// 设置好参数之后再show
		popupWindow.showAsDropDown(parent, -110, 10);

	}
	
	/**
	 * Sends a GET with the current user, company and item_id, and shows a progress dialog that
	 * both callbacks dismiss. Each text field is set only when its server value is non-empty, so
	 * layout defaults remain otherwise. A missing key makes getString throw; the catch only prints
	 * it, so the fields after that point stay unset. A response that JsonUtil.isSuccess rejects
	 * hides the content and the approval bar and shows the no-data view.
	 */
	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		// 5 * 1000 milliseconds gives a 5-second timeout.
		client.setTimeout(5 * 1000);
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/salary-adjust-apply/apply-detail02";
		
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id",item_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(
							new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// 请求数据成功
						JSONObject result = obj.getJSONObject("result");
						if(!"".equals(result.getString("name"))){
							apply_name.setText(result.getString("name"));
						}
						if(!"".equals(result.getString("created_at"))){
							tv_apply_time.setText(result.getString("created_at"));
						}
						if(!"".equals(result.getString("head_pic"))){
							Picasso.with(SalaryApplyNewDetailActivity.this)
				            .load("http://app.company.example/" + result.getString("head_pic"))
				            .into(img_head);
						}
						if(!"".equals(result.getString("salary"))){
							tv_old_salary.setText(result.getString("salary")+"元");
						}
						if(!"".equals(result.getString("apply_salary"))){
							tv_new_salary.setText(result.getString("apply_salary")+"元");
						}
						
						if(!"".equals(result.getString("range"))){
							tv_fudu.setText(result.getString("range"));
						}
						if(!"".equals(result.getString("description"))){
							tv_dec.setText(result.getString("description"));
						}
						
						// An empty bill_id hides the document-number row and its divider line.
						if("".equals(result.getString("bill_id"))){
							ly_01.setVisibility(View.GONE);
							view_02.setVisibility(View.GONE);
							
						}else{
							tv_document_no.setText(result.getString("bill_id"));
						}
						
						// fastjson maps the users array onto Item by field name, and a new adapter
						// replaces any earlier one on each load.
						mList = JSON.parseArray(result.getString("users"), Item.class);
						adapter = new TraceListAdapter(SalaryApplyNewDetailActivity.this, mList);
						rvTrace.setLayoutManager(new LinearLayoutManager(SalaryApplyNewDetailActivity.this));
						rvTrace.setAdapter(adapter);
						// Stored for showPopupWindow, which shows the edit entry only for "0".
						status = result.getString("status");
						
						// Under review: the change link and the warning stay hidden. The
						// approve/disagree bar shows only when flag is "0" and is_shenpi_ren is
						// not "0". For any other flag, ll_approval keeps its layout visibility.
						if("0".equals(result.getString("status"))){
							tv_applyPerson.setText("审核中");
							findViewById(R.id.ll_go_change).setVisibility(View.GONE);
							rl_warning.setVisibility(View.GONE);
							if("0".equals(flag)){
								if("0".equals(result.getString("is_shenpi_ren"))){
									findViewById(R.id.ll_approval).setVisibility(View.GONE);
								}else{
									findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
									findViewById(R.id.v).setVisibility(View.VISIBLE);
								}
							}
						}else if("1".equals(result.getString("status"))){
							tv_applyPerson.setText("已同意");
							findViewById(R.id.ll_go_change).setVisibility(View.GONE);
							ll_approval.setVisibility(View.GONE);
							rl_warning.setVisibility(View.GONE);
						}else if("2".equals(result.getString("status"))){
							tv_applyPerson.setText("不同意");
							ll_approval.setVisibility(View.GONE);
							// For a rejected request, the warning banner and the change link
							// appear only when the signed-in user is the applicant; for others
							// they keep their current visibility.
							if(SharedPrefUtil.getUserID().equals(result.getString("user_id"))){
								rl_warning.setVisibility(View.VISIBLE);
								findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
							}
						}	
					} else {
						// Any reply that is not a success replaces the whole detail with the
						// no-data view.
						view_sc.setVisibility(View.GONE);
						ll_approval.setVisibility(View.GONE);
						ll_noData.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable throwable) {
				dlg.dismiss();
				Toast.makeText(SalaryApplyNewDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * Builds the delete confirmation dialog. The left button only closes it. The right button
	 * starts deleteData and closes the dialog while that request is still running.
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
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deleteData();
				dialog.cancel();
			}
		});

	}
	/**
	 * 删除数据
	 * 请求地址：/salary-adjust-apply/delete-apply
	 */
	private void deleteData() {
		// Posts id=item_id with the user and company. On success it returns RESULT_OK and finishes
		// so the caller can refresh; otherwise JsonUtil shows the server's error message.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/salary-adjust-apply/delete-apply";

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());		
		params.put("id", item_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(
							new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// 请求数据成功
						SalaryApplyNewDetailActivity.this.setResult(RESULT_OK);
						finish();
					} else {
						// 请求数据失败  
						JsonUtil.toastWrongMsg(SalaryApplyNewDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				try {
					// On failure the body is read for a message field. A null or non-JSON body
					// throws, and the catch only prints it, so no toast appears in that case.
					JSONObject object = new JSONObject(new String(arg2));
					String message = object.getString("message");
					toast(message);
				} catch (Exception e) {	
					e.printStackTrace();
				}  
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 200 acts. The edit screen and the approval opinion
		// screen both use 200, so either an edit or an approval decision closes this screen with
		// RESULT_OK.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				setResult(RESULT_OK);
				ActivityUtil.finish(this);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Shared click handler. Agree and disagree both open the opinion screen with type "1" and
	 * differ only in flag, "1" versus "0". Both pass the workflow id and node user read in
	 * initData.
	 */
	@Override
	public void onClick(View v) {
		// Created on every click, but only the agree and disagree cases use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			break;
		case R.id.titlebar_right_ll:
			showPopupWindow(v);
			
			break;
		case R.id.ly_cancle:
			// Only hides the rejection warning banner; nothing is sent to the server.
			rl_warning.setVisibility(View.GONE);
			break;
		case R.id.ly_check_detail:
			dialogCoinnotEnergy();
			break;
		case R.id.tv_agree:
			intent.setClass(SalaryApplyNewDetailActivity.this, ApprovalOpinionActivity02.class);
			intent.putExtra("flag", "1");
			intent.putExtra("type", "1");
			intent.putExtra("work_id", work_id);
			intent.putExtra("work_name", work_name);
			startActivityForResult(intent, 200);
			
			break;
		case R.id.tv_disagree:
			intent.setClass(SalaryApplyNewDetailActivity.this, ApprovalOpinionActivity02.class);
			intent.putExtra("flag", "0");
			intent.putExtra("type", "1");
			intent.putExtra("work_id", work_id);
			intent.putExtra("work_name", work_name);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_delete:
			delete();
			break;
		
		default:
			break;
		}
	}
	/**
	 * Shows a dialog titled with error. The right button opens AddSalaryApplyNewActivity to start
	 * a new request, and the left button only closes the dialog.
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
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityUtil.startActivity(SalaryApplyNewDetailActivity.this, AddSalaryApplyNewActivity.class);
				dialog.cancel();
			}
		});

	}

	/**
	 * Deletes through HttpUtil.deleteApprove with the type extra and does nothing when the screen
	 * was opened without a type. This is separate from the popup path, which uses deleteData.
	 */
	private void delete() {
		if (mType != null) {
			HttpUtil.deleteApprove(item_id,mType, this);
		}
	}

	/**
	 * One row of the approval trace, filled by fastjson from the users array; bill_img holds image
	 * paths joined by '#'.
	 */
	public static class Item {
		public String head_pic,title,time,message,bill_img;
	}
	/**
	 * Draws the trace as a vertical timeline. The first row hides its top connector, the last row
	 * hides its bottom connector, and the dot image alternates by position.
	 */
	public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		private static final int TYPE_TOP = 0;
		private static final int TYPE_NORMAL = 1;
		private LayoutInflater inflater;
		private List<Item> traceList = new ArrayList<Item>();

		public TraceListAdapter(Context context, List<Item> traceList) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.traceList = traceList;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			// Both view types inflate the same item_trace layout, so TYPE_TOP only separates the
			// recycling pools.
			return new ViewHolder(inflater.inflate(R.layout.item_trace, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			ViewHolder strViewHolder = (ViewHolder) holder;

			// mList is the list handed to this adapter in LoadData, so this matches the final row;
			// with a single item, both connectors are hidden.
			if (position == (mList.size()-1)) {
				strViewHolder.tvBottomLine.setVisibility(View.GONE);
			}

			if (position == 0) {
				strViewHolder.tvTopLine.setVisibility(View.INVISIBLE);
			}

			// Odd positions get meeting_state01 and even positions get meeting_state02; for
			// example, position 1 gives (1+1)%2 == 0.
			if((position+1)%2 == 0){
				strViewHolder.img_state.setImageResource(R.drawable.meeting_state01);
			}else{
				strViewHolder.img_state.setImageResource(R.drawable.meeting_state02);	
			}
			
			strViewHolder.bindHolder(traceList.get(position));
		}

		@Override
		public int getItemCount() {

			return traceList.size();
		}

		@Override
		public int getItemViewType(int position) {

			if (position == 0) {
				return TYPE_TOP;
			}

			return TYPE_NORMAL;
		}

		public class ViewHolder extends RecyclerView.ViewHolder{

			LinearLayout ll_photo;
			ImageCircleView img_head;
			TextView tv_name, tv_commentNum,
			tv_content;
			ImageView img_photo_01,img_photo_02, img_photo_03,
			img_state;
			
			TextView tvTopLine;

			TextView tvBottomLine;

			public ViewHolder(View itemView) {
				super(itemView);
				
				ll_photo = (LinearLayout)itemView.findViewById(R.id.ll_photo);
				img_head = (ImageCircleView)itemView.findViewById(R.id.img_head);
				tv_name = (TextView)itemView.findViewById(R.id.tv_name);
				tv_commentNum = (TextView)itemView.findViewById(R.id.tv_commentNum);
				img_photo_01 = (ImageView)itemView.findViewById(R.id.img_photo_01);
				img_photo_02 = (ImageView)itemView.findViewById(R.id.img_photo_02);
				img_photo_03  = (ImageView)itemView.findViewById(R.id.img_photo_03);
				tv_content  = (TextView)itemView.findViewById(R.id.tv_content);
				
				img_state = (ImageView) itemView.findViewById(R.id.tvDot);
				
				tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);

				tvBottomLine = (TextView) itemView.findViewById(R.id.tv_BottomeLine);
			}

			/**
			 * Loads the avatar by prefixing the server host to the relative head_pic. title, time
			 * and message fill the name, count and content views.
			 */
			public void bindHolder( Item trace) {
				Picasso.with(SalaryApplyNewDetailActivity.this)
	            .load("http://app.company.example/" + trace.head_pic )
	            .into(img_head);
				tv_name.setText(trace.title);
				tv_commentNum.setText(trace.time);
				tv_content.setText(trace.message);
				if(TextUtils.isEmpty(trace.bill_img)){
					ll_photo.setVisibility(View.GONE);
				}else{ 
					ll_photo.setVisibility(View.VISIBLE);
				   // For example, "a.jpg#b.jpg" splits into two paths, loads the first two
				   // thumbnails at 50x50 and hides the third. With more than three parts, no
				   // branch matches, and the thumbnails keep their earlier state.
				   imgStr = trace.bill_img.split("#");
				   if(imgStr.length == 1){
					   Picasso.with(SalaryApplyNewDetailActivity.this)
			            .load("http://app.company.example/" + imgStr[0] )
			            .resize(50, 50)
			            .into(img_photo_01);
					   img_photo_01.setVisibility(View.VISIBLE);
					   img_photo_02.setVisibility(View.GONE);
					   img_photo_03.setVisibility(View.GONE);
				   }else if(imgStr.length == 2){
					   Picasso.with(SalaryApplyNewDetailActivity.this)
			            .load("http://app.company.example/" + imgStr[0] )
			            .resize(50, 50)
			            .into(img_photo_01);
					   Picasso.with(SalaryApplyNewDetailActivity.this)
			            .load("http://app.company.example/" + imgStr[1] )
			            .resize(50, 50)
			            .into(img_photo_02);
					   img_photo_01.setVisibility(View.VISIBLE);
					   img_photo_02.setVisibility(View.VISIBLE);
					   img_photo_03.setVisibility(View.GONE);
				   }else if(imgStr.length ==3){
					   Picasso.with(SalaryApplyNewDetailActivity.this)
			            .load("http://app.company.example/" + imgStr[0] )
			            .resize(50, 50)
			            .into(img_photo_01);
					   Picasso.with(SalaryApplyNewDetailActivity.this)
			            .load("http://app.company.example/" + imgStr[1] )
			            .resize(50, 50)
			            .into(img_photo_02);
					    Picasso.with(SalaryApplyNewDetailActivity.this)
			            .load("http://app.company.example/" + imgStr[2] )
			            .resize(50, 50)
			            .into(img_photo_03);
					   img_photo_01.setVisibility(View.VISIBLE);
					   img_photo_02.setVisibility(View.VISIBLE);
					   img_photo_03.setVisibility(View.VISIBLE);
				   }
				   
				}

				// 每一项的图片点击使用该项自己的图片列表
				final String[] itemImages = imgStr;
				// Each thumbnail opens BigImageActivity with its own relative path and flag "1".
				// The array is captured at bind time, so later binds that replace imgStr do not
				// change this row's clicks.
				img_photo_01.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(SalaryApplyNewDetailActivity.this, BigImageActivity.class);
						intent.putExtra("url", itemImages[0]);
						intent.putExtra("flag", "1");
						startActivity(intent);
					}
				});
				img_photo_02.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(SalaryApplyNewDetailActivity.this, BigImageActivity.class);
						intent.putExtra("url", itemImages[1]);
						intent.putExtra("flag", "1");
						startActivity(intent);
					}
				});
				img_photo_03.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(SalaryApplyNewDetailActivity.this, BigImageActivity.class);
						intent.putExtra("url", itemImages[2]);
						intent.putExtra("flag", "1");
						startActivity(intent);
					}
				});
			}
		}
	}
}
