/*
 * Shows one contract's details from the server and lets the viewer approve, reject, edit, delete
 * or enlarge photos, depending on the contract's review state. onCreate reads intent extras into
 * fields, binds the views, then loadData sends an async GET. Its success callback hands the parsed
 * result to setData, which fills the views, builds the approval-trace list and switches the
 * approval, warning and edit controls on or off. setData also stores the review status, the photo
 * paths and the error text, which onClick and the error dialog read later. Approve and reject open
 * ApprovalOpinionActivity02 with request code 200, and an OK result from it closes this screen
 * with OK as well.
 */
package com.talvalor.office.activity.work.contract;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for most of its own views, so every button bound in initView with
 * setOnClickListener(this) is dispatched through the one switch in onClick.
 */
public class ContractDetailNewActivity extends BaseActivity implements OnClickListener{
	private LinearLayout ly_goback;
	private TextView title;
	private ImageCircleView img_head;
	private TextView apply_name;
	private TextView tv_apply_time;
	private ScrollView view_sc;
	private LinearLayout ll_noData;
	private TextView tv_contact_name;
	private TextView tv_status;
	private TextView tv_custorm;
	private TextView tv_approvalper;
	private TextView tv_con_num;
	private TextView tv_jia_leader;
	private TextView tv_yi_leader;
	private TextView tv_qy_date;
	private TextView tv_com_money;
	private TextView tv_con_zq;
	private TextView tv_sx_date;
	private TextView tv_dq_date;
	private TextView tv_dec;
	private TextView tv_orderbuy_pro;
	private LinearLayout ll_approval;
	private TextView tv_applyPerson;
	private TextView tv_change;
	private RelativeLayout rl_warning01;
	private RelativeLayout rl_warning;
	private LinearLayout ly_cancle;
	private LinearLayout ly_check_detail;
	private RecyclerView rvTrace;
	private LinearLayout ll_go_change;
	private Button mTv_delete;
	/**
	 * Contract id taken from the "item_id" extra; it is sent to the detail and delete requests and
	 * passed to the edit screen.
	 */
	String id="";
	String custorm_id = "";
	/**
	 * Taken from the "userid" extra; it goes to the detail request as work_user_id and to the edit
	 * screen as user_id.
	 */
	String work_user_id="";
	private ImageView img_01;
	private ImageView img_02;
	private ImageView img_03;
	private RelativeLayout rl_01;
	private RelativeLayout rl_02;
	private RelativeLayout rl_03;
	/**
	 * Title-bar "edit" text; setData shows or hides it, and onClick only acts on it when the
	 * review status is "1".
	 */
	private TextView titlebar_right_Txt;
	/**
	 * Shared by every trace row: each bindHolder call overwrites it with that row's split image
	 * paths, so a row must copy it before using it later.
	 */
	String[] imgStr;
	/**
	 * Filled only when the flag extra is non-empty, and forwarded unchanged to the approval
	 * opinion screen.
	 */
	String work_id = "";
	String work_name = "";
	/**
	 * In setData only the value "0" lets the approve/reject bar appear for a contract still under
	 * review.
	 */
	String flag = "";
	/**
	 * Holds the contract's examine_status after setData runs; it stays empty until the detail
	 * request succeeds.
	 */
	String type = "";
	String isFzr= "";//是否是负责人
	String photo1Url = "";
	String photo2Url = "";
	String photo3Url = "";
	/**
	 * Replaced by setData with the parsed "users" array; the adapter's last-row check reads this
	 * field rather than its own list.
	 */
	private List<Item> mList = new ArrayList<>();
	private TraceListAdapter adapter;
	/**
	 * Error text from the contract's "error" key, shown by the error-detail dialog.
	 */
	String error = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contract_detail_new);
		// initData must run before loadData because the request sends id and work_user_id, and
		// initView must run before it because the callback writes into the bound views.
		initData();
		initView();
		loadData();
	}

	private void initData() {
		id=getIntent().getStringExtra("item_id");
		work_user_id = getIntent().getStringExtra("userid");
		flag = getIntent().getStringExtra("flag");
		mType = getIntent().getStringExtra("type");
		// Unlike the other extras, these two go through getExtras(); custorm_id is later sent by
		// checkIsLeader.
		custorm_id = getIntent().getExtras().getString("custorm_id");
		isFzr = getIntent().getExtras().getString("isFzr");
		// Workflow ids are read only when a flag was passed, so for a plain view they stay empty
		// strings.
		if(!TextUtils.isEmpty(flag)){
			work_id = getIntent().getStringExtra("workflow_id");
			work_name = getIntent().getStringExtra("workflow_node_userid");
		}
	}
	/**
	 * 判断是否是负责人
	 */
	private void checkIsLeader() {
		// Sends the current user, company and customer ids as a GET and inspects the "result"
		// string of a successful reply.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/crm/business/is-leader";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", custorm_id);
		// The progress dialog blocks the screen until a callback runs; both callbacks dismiss it
		// first, so it closes whatever the outcome.
		final ProgressDialog dlg = ProgressDialog.show(this,"","请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)){
						String isfzr = obj.getString("result");
						if("1".equals(isfzr)){//是执行人
						}else if ("0".equals(isfzr)){//不是执行人
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				dlg.dismiss();
				try {
					new JSONObject(new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Binds every view once; the title-bar right text is labelled as an edit action, and delete,
	 * edit, cancel-warning, check-detail and change are routed to onClick.
	 */
	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("合同详情");
		titlebar_right_Txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		titlebar_right_Txt.setText("编辑");
		img_head = (ImageCircleView) findViewById(R.id.img_icon);
		apply_name = (TextView) findViewById(R.id.tv_apply_name);
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
		view_sc = (ScrollView) findViewById(R.id.view_sc);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		tv_contact_name = (TextView) findViewById(R.id.tv_contact_name);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_custorm = (TextView) findViewById(R.id.tv_custorm);
		tv_approvalper = (TextView) findViewById(R.id.tv_approvalper);
		tv_con_num = (TextView) findViewById(R.id.tv_con_num);
		tv_jia_leader = (TextView) findViewById(R.id.tv_jia_leader);
		tv_yi_leader = (TextView) findViewById(R.id.tv_yi_leader);
		tv_qy_date = (TextView) findViewById(R.id.tv_qy_date);
		tv_com_money = (TextView) findViewById(R.id.tv_com_money);
		tv_con_zq = (TextView) findViewById(R.id.tv_con_zq);
		tv_sx_date = (TextView) findViewById(R.id.tv_sx_date);
		tv_dq_date = (TextView) findViewById(R.id.tv_dq_date);
		tv_dec = (TextView) findViewById(R.id.tv_dec);
		tv_orderbuy_pro = (TextView) findViewById(R.id.tv_orderbuy_pro);
		tv_applyPerson = (TextView) findViewById(R.id.tv_applyPerson);
		tv_change = (TextView) findViewById(R.id.tv_change);
		rl_warning01 = (RelativeLayout) findViewById(R.id.rl_warning01);
		rl_warning = (RelativeLayout) findViewById(R.id.rl_warning);
		ly_cancle = (LinearLayout) findViewById(R.id.ly_cancle);
		ly_check_detail = (LinearLayout) findViewById(R.id.ly_check_detail);
		rvTrace = (RecyclerView) findViewById(R.id.rvTrace);
		ll_go_change = (LinearLayout) findViewById(R.id.ll_go_change);
		mTv_delete = (Button) findViewById(R.id.tv_delete);
		mTv_delete.setOnClickListener(this);
		titlebar_right_Txt.setOnClickListener(this);
		img_01 = (ImageView) findViewById(R.id.img_01);
		img_02 = (ImageView) findViewById(R.id.img_02);
		img_03 = (ImageView) findViewById(R.id.img_03);
		rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
		rl_02= (RelativeLayout) findViewById(R.id.rl_02);
		rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
		ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
		// Agree and disagree differ only in the flag extra ("1" versus "0"); both use request code
		// 200, which onActivityResult handles.
		findViewById(R.id.tv_agree).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ContractDetailNewActivity.this, ApprovalOpinionActivity02.class);
				intent.putExtra("flag", "1");
				intent.putExtra("type", "1");
				intent.putExtra("work_id", work_id);
				intent.putExtra("work_name", work_name);
				startActivityForResult(intent, 200);
			}
		});
		findViewById(R.id.tv_disagree).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ContractDetailNewActivity.this, ApprovalOpinionActivity02.class);
				intent.putExtra("flag", "0");
				intent.putExtra("type", "1");
				intent.putExtra("work_id", work_id);
				intent.putExtra("work_name", work_name);
				startActivityForResult(intent, 200);
			}
		});
		ly_cancle.setOnClickListener(this);
		ly_check_detail.setOnClickListener(this);
		tv_change.setOnClickListener(this);
	}

	/**
	 * Fetches the contract detail for id as seen by work_user_id. On a reply that
	 * JsonUtil.isSuccess accepts, result.contract fills the screen; any other reply hides the
	 * scroll view and the approval bar and shows the no-data view.
	 */
	private void loadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/crm/contract/contract-detail01";
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("id", id);
		params.put("work_user_id", work_user_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					// The response bytes are decoded with the platform default charset; a body
					// that is not JSON throws and is only printed, leaving the screen as it was.
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						JSONObject contract = result.getJSONObject("contract");
						setData(result,contract);
					} else {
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
				try {
					new JSONObject(new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Copies contract fields into the views, writing most of them only when non-empty so the
	 * layout's default text stays for blanks. All reads use getString, so a missing key throws
	 * JSONException at that point; every step after it is skipped, including the list, the
	 * review-state switch and the error text.
	 */
	private void setData(JSONObject result,JSONObject contract) {
		try {
			if(!"".equals(contract.getString("head_pic"))){
				// Image paths from the server are relative and are appended to the server base
				// address before Picasso loads them.
				Picasso.with(this).load("http://app.workspace.example/"+contract.getString("head_pic")).into(img_head);
			}
			if(!"".equals(contract.getString("apply_name"))){
				apply_name.setText(contract.getString("apply_name"));
			}
			if(!"".equals(contract.getString("created_at"))){
				tv_apply_time.setText(contract.getString("created_at"));
			}
			String contract_name = contract.getString("contract_name");
			if(!"".equals(contract_name)||contract_name!=null){
				tv_contact_name.setText(contract_name);
			}

			// Maps the invoice/payment status code to a label and colour: "1" not invoiced (red),
			// "2" invoiced (red), "3" payment received (green), "4" voided (grey colour resource).
			// Any other code leaves the view unchanged.
			String status = contract.getString("status");
			if("1".equals(status)){
				tv_status.setText("未开票");
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));
			}else if("2".equals(status)){
				tv_status.setText("已开票");
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));
			}else if("3".equals(status)){
				tv_status.setText("已回款");
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_green));
			}else if("4".equals(status)){
				tv_status.setText("已作废");
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_03));
			}
			if(!"".equals(contract.getString("custorm_name"))){
				tv_custorm.setText(contract.getString("custorm_name"));
			}
			if(!"".equals(contract.getString("contract_code"))){
				tv_con_num.setText(contract.getString("contract_code"));
			}
			if(!"".equals(contract.getString("username"))){
				tv_jia_leader.setText(contract.getString("username"));
			}
			if(!"".equals(contract.getString("name"))){
				tv_yi_leader.setText(contract.getString("name"));
			}
			if(!"".equals(contract.getString("due_time"))){
				tv_qy_date.setText(contract.getString("due_time"));
			}
			if(!"".equals(contract.getString("price"))){
				tv_com_money.setText(contract.getString("price")+"元");
			}
			if(!"".equals(contract.getString("bill_time"))){
				tv_con_zq.setText(contract.getString("bill_time"));
			}
			if(!"".equals(contract.getString("start_date"))){
				tv_sx_date.setText(contract.getString("start_date"));
			}
			if(!"".equals(contract.getString("end_date"))){
				tv_dq_date.setText(contract.getString("end_date"));
			}
			if(!"".equals(contract.getString("description"))){
				tv_dec.setText(contract.getString("description"));
			}
			// The item count comes from result, not contract, and gets the "件" unit suffix, e.g.
			// "3" becomes "3件".
			tv_orderbuy_pro.setText(result.getString("num")+"件");
			// Each of the three photo slots is made visible only when its path is non-empty, so
			// the slots the layout hides stay hidden for missing photos.
			if(!"".equals(contract.getString("photo1"))){
				rl_01.setVisibility(View.VISIBLE);
				Picasso.with(this).load("http://app.workspace.example/"+contract.getString("photo1")).into(img_01);
			}
			if(!"".equals(contract.getString("photo2"))){
				rl_02.setVisibility(View.VISIBLE);
				Picasso.with(this).load("http://app.workspace.example/"+contract.getString("photo2")).into(img_02);
			}
			if(!"".equals(contract.getString("photo3"))){
				rl_03.setVisibility(View.VISIBLE);
				Picasso.with(this).load("http://app.workspace.example/"+contract.getString("photo3")).into(img_03);
			}
			// When all three photos are empty, the first slot is hidden explicitly.
			if("".equals(contract.getString("photo1"))&&"".equals(contract.getString("photo2"))
					&&"".equals(contract.getString("photo3"))){
				rl_01.setVisibility(View.GONE);
			}
			// These stored paths are what the rl_01 to rl_03 click cases pass to BigImageActivity.
			photo1Url = contract.getString("photo1");
			photo2Url = contract.getString("photo2");
			photo3Url = contract.getString("photo3");
			// fastjson maps each element of "users" to Item by field name, so the JSON keys must
			// match head_pic, title, message, time and bill_img.
			mList = JSON.parseArray(result.getString("users"), ContractDetailNewActivity.Item.class);

			adapter = new TraceListAdapter(this, mList);

			rvTrace.setLayoutManager(new LinearLayoutManager(this));
			rvTrace.setAdapter(adapter);
			// Switches on the review state. "0" means under review: the change link and warning
			// are hidden, and the approval bar depends on flag and is_shenpi_ren. "1" means
			// approved: only the contract's creator sees edit. "2" means rejected: the creator
			// gets the change link and warning, and others get neither. Any other value changes
			// nothing here.
			type = contract.getString("examine_status");
			if("0".equals(contract.getString("examine_status"))){
				tv_applyPerson.setText("审核中");
				findViewById(R.id.ll_go_change).setVisibility(View.GONE);
				rl_warning.setVisibility(View.GONE);
				// The bar appears only when the screen was opened with flag "0" and the server
				// reports is_shenpi_ren other than "0".
				if("0".equals(flag)){
					if("0".equals(contract.getString("is_shenpi_ren"))){
						findViewById(R.id.ll_approval).setVisibility(View.GONE);
					}else{
						findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
					}
				}
			}else if("1".equals(contract.getString("examine_status"))){
				tv_applyPerson.setText("已同意");
				findViewById(R.id.ll_go_change).setVisibility(View.GONE);
				rl_warning.setVisibility(View.GONE);
				ll_approval.setVisibility(View.GONE);
				// The stored current-user id is compared with the contract's user_id, so edit is
				// offered only to the contract's own creator.
				if(SharedPrefUtil.getUserID().equals(contract.getString("user_id"))){
					titlebar_right_Txt.setVisibility(View.VISIBLE);
				}else{
					titlebar_right_Txt.setVisibility(View.GONE);
				}
			}else if("2".equals(contract.getString("examine_status"))){
				tv_applyPerson.setText("不同意");
				rl_warning.setVisibility(View.VISIBLE);
				if(SharedPrefUtil.getUserID().equals(contract.getString("user_id"))){
					findViewById(R.id.ll_go_change).setVisibility(View.VISIBLE);
					rl_warning.setVisibility(View.VISIBLE);
					ll_approval.setVisibility(View.GONE);
				}else{
					rl_warning.setVisibility(View.GONE);
				}
			}
			// Read last, so a JSONException thrown earlier leaves error as the empty string.
			error = contract.getString("error");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}



	/*
	 * 删除合同
	 */
	private void deleteData() {
		// Sends user, company and contract id as a GET; on success the screen closes, otherwise
		// the server's message is shown as a toast.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/crm/contract/delete-contract";
		params.put("user_id",SharedPrefUtil.getUserID());
		params.put("company_id",SharedPrefUtil.getCompID());
		params.put("id",id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						ActivityUtil.finish(ContractDetailNewActivity.this);
					} else {
						JsonUtil.toastWrongMsg(ContractDetailNewActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  byte[] responseBody, Throwable throwable) {
				dlg.dismiss();
				try {
					new JSONObject(new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/*
	 * 弹出删除提示框
	 */
	private void dialogDelete() {
		// The right button starts the delete request and closes the dialog at once without waiting
		// for the reply; the left button only closes it.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除合同吗");
		final Dialog dialog=new Dialog(this, R.style.friend_dialog);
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
				deleteData();
				dialog.cancel();
			}
		});
	}
	@Override
	public void onClick(View v) {
		// One Intent is built up front and only the navigation cases fill and start it.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.titlebar_left_ll:
				finish();
				break;
			case R.id.ly_cancle:
				rl_warning.setVisibility(View.GONE);
				break;
			case R.id.ly_check_detail:
				dialogCoinnotEnergy();
				break;
			// Opens the edit screen, then finishes so that going back does not return to details
			// that may be stale after editing.
			case R.id.tv_change:
				intent.putExtra("id", id);
				intent.putExtra("user_id", work_user_id);
				intent.setClass(this, EditContaractActivity01.class);
				startActivity(intent);
				finish();
				break;
			// Routes to delete(), the approval-withdraw call through HttpUtil, not to the confirm
			// dialog and deleteData.
			case R.id.tv_delete:
				delete();
				break;
			case R.id.titlebar_right_Txt:
				// Editing from the title bar is allowed only when the stored review status is "1"
				// (approved).
				if("1".equals(type)){
					intent.putExtra("id", id);
					intent.putExtra("user_id", work_user_id);
					intent.setClass(this, EditContaractActivity01.class);
					startActivity(intent);
					finish();
				}
				break;
			case R.id.rl_01:
				// The relative photo path is passed as-is with flag "1"; an empty path does
				// nothing.
				if(!TextUtils.isEmpty(photo1Url)){
					intent.setClass(this, BigImageActivity.class);
					intent.putExtra("url", photo1Url);
					intent.putExtra("flag", "1");
					startActivity(intent);
				}
				break;
			case R.id.rl_02:
				if(!TextUtils.isEmpty(photo2Url)){
					intent.setClass(this, BigImageActivity.class);
					intent.putExtra("url", photo2Url);
					intent.putExtra("flag", "1");
					startActivity(intent);
				}
				break;
			case R.id.rl_03:
				if(!TextUtils.isEmpty(photo3Url)){
					intent.setClass(this, BigImageActivity.class);
					intent.putExtra("url", photo3Url);
					intent.putExtra("flag", "1");
					startActivity(intent);
				}
				break;
		}
	}

	/*
	 * 弹出错误详情提示框
	 */
	private void dialogCoinnotEnergy() {
		// Shows the server's error text; the right button opens AddNewContractActivity and then
		// closes the dialog.
		View view = View.inflate(this, R.layout.dialog_abort_detail, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_title.setText(error);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		final Dialog dialog=new Dialog(this, R.style.friend_dialog);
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
				ActivityUtil.startActivity(ContractDetailNewActivity.this, AddNewContractActivity.class);
				dialog.cancel();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request 200 (the approval opinion screen) is handled: it reports
		// OK to the caller and closes, so a cancelled opinion keeps this screen open.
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
	/*
	 * deactive approval
	 */
	private String mType;
	private void delete() {
		if (mType != null) {
			HttpUtil.deleteApprove(id, mType, this);
		}
	}
	/**
	 * Plain holder that fastjson fills from the "users" array; bill_img holds up to three image
	 * paths joined by '#'.
	 */
	public static class Item {
		public String head_pic;
		public String title;
		public String message;
		public String time;
		public String bill_img;
	}
	/**
	 * Renders the approval trace as a vertical timeline. Both view types use the same item_trace
	 * layout, so the type only labels the first row.
	 */
	public class TraceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private static final int TYPE_NORMAL = 1;
		private static final int TYPE_TOP = 0;
		private List<Item> traceList = new ArrayList<Item>();
		private LayoutInflater inflater;
		public TraceListAdapter(Context context, List<Item> traceList) {
			this.inflater = LayoutInflater.from(context);
			this.traceList = traceList;
		}
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(inflater.inflate(R.layout.item_trace, parent,false));
		}
		@Override
		public int getItemCount() {
			return traceList.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ViewHolder itemHolder = (ViewHolder) holder;
			// The last row hides its bottom connector and the first row hides its top connector;
			// INVISIBLE keeps the space so the dot stays aligned.
			if(position==mList.size()-1){
				itemHolder.tvBottomLine.setVisibility(View.GONE);
			}
			if(position==0){
				itemHolder.tvTopLine.setVisibility(View.INVISIBLE);
			}
			// Alternates the state dot by 1-based row number: position 0 gives num 1 (odd,
			// meeting_state02), and position 1 gives num 2 (even, meeting_state01).
			int num = position+1;
			if(num%2==0){
				itemHolder.img_state.setImageResource(R.drawable.meeting_state01);
			}else{
				itemHolder.img_state.setImageResource(R.drawable.meeting_state02);
			}
			itemHolder.bindHolder(traceList.get(position));
		}

		@Override
		public int getItemViewType(int position) {
			return position == 0 ? TYPE_TOP : TYPE_NORMAL;
		}
		public class ViewHolder extends RecyclerView.ViewHolder {
			ImageCircleView img_head;
			TextView tv_name;
			TextView tv_commentNum;
			TextView tv_content;
			TextView tvTopLine;
			TextView tvBottomLine;
			ImageView img_state;
			ImageView img_photo_01;
			ImageView img_photo_02;
			ImageView img_photo_03;
			LinearLayout ll_photo;
			public ViewHolder(View itemView) {
				super(itemView);
				ll_photo = (LinearLayout) itemView.findViewById(R.id.ll_photo);
				img_head = (ImageCircleView) itemView.findViewById(R.id.img_head);
				tv_name = (TextView) itemView.findViewById(R.id.tv_name);
				tv_commentNum = (TextView) itemView.findViewById(R.id.tv_commentNum);
				img_photo_01 = (ImageView) itemView.findViewById(R.id.img_photo_01);
				img_photo_02 = (ImageView) itemView.findViewById(R.id.img_photo_02);
				img_photo_03 = (ImageView) itemView.findViewById(R.id.img_photo_03);
				tv_content = (TextView) itemView.findViewById(R.id.tv_content);
				img_state = (ImageView) itemView.findViewById(R.id.tvDot);
				tvTopLine = (TextView) itemView.findViewById(R.id.tvTopLine);
				tvBottomLine = (TextView) itemView.findViewById(R.id.tv_BottomeLine);

			}
			/**
			 * Fills one row from an Item. bill_img is split on '#', and each part is loaded into
			 * its own 50x50 thumbnail, e.g. "a.jpg#b.jpg" gives two shown thumbnails and a hidden
			 * third. Only 1 to 3 parts set images.
			 */
			public void bindHolder(Item trace) {
				Picasso.with(ContractDetailNewActivity.this).load("http://app.workspace.example/"+trace.head_pic).into(img_head);
				tv_name.setText(trace.title);
				tv_commentNum.setText(trace.time);
				tv_content.setText(trace.message);
				if(TextUtils.isEmpty(trace.bill_img)){
					ll_photo.setVisibility(View.GONE);
				}else{
					ll_photo.setVisibility(View.VISIBLE);
					imgStr = trace.bill_img.split("#");
					if(imgStr.length==1){
						Picasso.with(ContractDetailNewActivity.this).load("http://app.workspace.example/"+imgStr[0]).resize(50,50).into(img_photo_01);
						img_photo_01.setVisibility(View.VISIBLE);
						img_photo_02.setVisibility(View.GONE);
						img_photo_03.setVisibility(View.GONE);
					}else if(imgStr.length==2){
						Picasso.with(ContractDetailNewActivity.this).load("http://app.workspace.example/"+imgStr[0]).resize(50,50).into(img_photo_01);
						Picasso.with(ContractDetailNewActivity.this).load("http://app.workspace.example/"+imgStr[1]).resize(50,50).into(img_photo_02);
						img_photo_01.setVisibility(View.VISIBLE);
						img_photo_02.setVisibility(View.VISIBLE);
						img_photo_03.setVisibility(View.GONE);
					}else if(imgStr.length==3){
						Picasso.with(ContractDetailNewActivity.this).load("http://app.workspace.example/"+imgStr[0]).resize(50,50).into(img_photo_01);
						Picasso.with(ContractDetailNewActivity.this).load("http://app.workspace.example/"+imgStr[1]).resize(50,50).into(img_photo_02);
						Picasso.with(ContractDetailNewActivity.this).load("http://app.workspace.example/"+imgStr[2]).resize(50,50).into(img_photo_03);
						img_photo_01.setVisibility(View.VISIBLE);
						img_photo_02.setVisibility(View.VISIBLE);
						img_photo_03.setVisibility(View.VISIBLE);
					}
				}
				// A final local copy keeps this row's array for its click listeners, even after
				// later binds overwrite the shared field.
				final String[] imgStr = ContractDetailNewActivity.this.imgStr;
				// Each thumbnail opens BigImageActivity with its relative path and flag "1", the
				// same contract the screen's own photo slots use.
				img_photo_01.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(ContractDetailNewActivity.this, BigImageActivity.class);
						intent.putExtra("url", imgStr[0]);
						intent.putExtra("flag", "1");
						startActivity(intent);
					}
				});
				img_photo_02.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(ContractDetailNewActivity.this, BigImageActivity.class);
						intent.putExtra("url", imgStr[1]);
						intent.putExtra("flag", "1");
						startActivity(intent);
					}
				});
				img_photo_03.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(ContractDetailNewActivity.this, BigImageActivity.class);
						intent.putExtra("url", imgStr[2]);
						intent.putExtra("flag", "1");
						startActivity(intent);
					}
				});
			}
		}
	}
}
