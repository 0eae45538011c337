/*
 * Shows one leave application loaded from the server by item id, and lets the viewer edit it,
 * delete it or act on it depending on its state. onCreate reads the intent extras, binds the
 * views, then sends an asynchronous GET. Its success handler fills the views and stores fields
 * (dates, reason, type, time, status, node ids) that later edit intents reuse. The status value
 * picks which of the approval panel and the change/delete bar are shown. Editor and opinion
 * screens are started with request code 200, and an OK result from them makes this screen report
 * OK and close.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.approval.ApprovalOpinionActivity;
import com.talvalor.office.adapter.ApprovalDetailAdapter02;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalApplyBean02;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.HttpUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields fill in two phases: intent extras in initData, then server values in the LoadData success
 * handler, so anything read before the response arrives still holds its initial value.
 */
public class PaidLeaveApplyNewDetailActivity extends BaseActivity implements OnClickListener {
	private Button mTv_delete, mTv_change;
	private TextView title, tv_apply_time, tv_approval_result, tv_start_time, tv_end_time, tv_hours, tv_reason,
			apply_name, tv_document_no, mTv_warning;
	private LinearLayout ly_goback, ly_right, ll_go_change, ll_noData, ll_approval;
	private ImageView img_right;
	private ImageCircleView img_head;
	private mListView lv_list;
	private ScrollView view_sc;
	private View mView;

	/**
	 * Rebuilt on every successful load, with the current status passed in.
	 */
	ApprovalDetailAdapter02 adapter;

	String item_id = "";
	String status = "";
	/**
	 * Replaced by the parsed "users" array; if that step is skipped it keeps its previous
	 * contents, which start as an empty list.
	 */
	private List<ApprovalApplyBean02> mlist = new ArrayList<ApprovalApplyBean02>();
	String node_name_id = "", node_name = "";

	/**
	 * These start as empty strings and are overwritten only by a successful load. time holds hours
	 * or days depending on type.
	 */
	String begin_date = "", end_date = "", time = "", type = "", reason = "", userid = "", work_id = "",
			work_name = "";

	/**
	 * Read from the intent only when flag is non-empty; otherwise both stay empty.
	 * workflow_node_userid is sent as work_user_id and forwarded as the "work_name" extra.
	 */
	String workflow_id = "";
	String workflow_node_userid = "";
	String flag = "";
	/**
	 * Comes from the "type" extra and is separate from the type field, which the server response
	 * sets.
	 */
	private String mType;
	/**
	 * Set from the server's is_new; it decides the delete button on rejected applications and is
	 * forwarded to the opinion screen.
	 */
	private String mIs_new;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paidleave_apply_detail_new);
		// initData must run before LoadData because the request uses item_id and
		// workflow_node_userid; initView must too, because the response handler writes into the
		// views.
		initData();
		initView();
		LoadData();
	}

	private void initData() {
		item_id = getIntent().getStringExtra("item_id");
		userid = getIntent().getStringExtra("userid");
		flag = getIntent().getStringExtra("flag");
		mType = getIntent().getStringExtra("type");
		if (!TextUtils.isEmpty(flag)) {
			workflow_id = getIntent().getStringExtra("workflow_id");
			workflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
		}
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("调休申请详情");
		ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);
		mView = findViewById(R.id.view);
		mTv_delete = (Button) findViewById(R.id.tv_delete);
		ll_go_change = (LinearLayout) findViewById(R.id.ll_go_change);
		mTv_change = (Button) findViewById(R.id.tv_change);
		img_head = (ImageCircleView) findViewById(R.id.img_icon);
		apply_name = (TextView) findViewById(R.id.tv_apply_name);
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
		tv_approval_result = (TextView) findViewById(R.id.tv_approval_result);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_hours = (TextView) findViewById(R.id.tv_hours);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		tv_document_no = (TextView) findViewById(R.id.tv_document_no);
		mTv_warning = (TextView) findViewById(R.id.tv_warning);
		view_sc = (ScrollView) findViewById(R.id.view_sc);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		lv_list = (mListView) findViewById(R.id.lv_list);
		mTv_change.setOnClickListener(this);
		mTv_delete.setOnClickListener(this);
		// The right side of the title bar is hidden on this screen, although its icon is set
		// above.
		ly_right.setVisibility(View.GONE);
		ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
	}

	/**
	 * Builds the menu popup. The edit row and its divider appear only when status is "0"; status
	 * is empty until a load succeeds, so before that they are hidden.
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.detail_dialog, null);
		final Intent intent = new Intent();
		final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		LinearLayout ly_edit = (LinearLayout) contentView.findViewById(R.id.ly_edit);
		View view_01 = (View) contentView.findViewById(R.id.v_01);
		if ("0".equals(status)) {
			ly_edit.setVisibility(View.VISIBLE);
			view_01.setVisibility(View.VISIBLE);
		} else {
			ly_edit.setVisibility(View.GONE);
			view_01.setVisibility(View.GONE);
		}
		tv_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("item_id", item_id);
				intent.putExtra("begin_date", begin_date);
				intent.putExtra("end_date", end_date);
				intent.putExtra("reason", reason);
				intent.putExtra("type", type);
				intent.putExtra("time", time);
				intent.putExtra("node_name_id", node_name_id);
				intent.putExtra("node_name", node_name);
				intent.setClass(PaidLeaveApplyNewDetailActivity.this, UpdataPaidLeaveNewActivity.class);
				startActivityForResult(intent, 200);
				// The detail screen closes right after launching the editor.
				finish();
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
		// 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		// 设置好参数之后再show
		popupWindow.showAsDropDown(view, -110, 10);

	}

	/**
	 * Fetches the application detail and applies it to the screen; see the overview for how the
	 * stored fields are reused.
	 */
	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.workhub.example/apis/days-off/detail-reset02";
		
		params.put("item_id", item_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		// Empty when the screen was opened without a flag.
		params.put("work_user_id", workflow_node_userid);

		// Modal wait dialog, dismissed first thing in both the success and failure callbacks.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");

						// getString throws when a key is absent; the outer catch then stops all
						// later updates, leaving any views already set as they are.
						if (!"".equals(result.getString("name"))) {
							apply_name.setText(result.getString("name"));
						}

						if (!"".equals(result.getString("created_at"))) {
							tv_apply_time.setText(result.getString("created_at"));
						}

						// head_pic is treated as a path and appended to the server base before
						// Picasso loads it into the round avatar.
						if (!"".equals(result.getString("head_pic"))) {
							Picasso.with(PaidLeaveApplyNewDetailActivity.this)
									.load("http://api.workhub.example/" + result.getString("head_pic")).into(img_head);
						}

						if (!"".equals(result.getString("begin_date"))) {
							tv_start_time.setText(result.getString("begin_date"));
						}

						if (!"".equals(result.getString("end_date"))) {
							tv_end_time.setText(result.getString("end_date"));
						}

						if (!"".equals(result.getString("reason"))) {
							tv_reason.setText(result.getString("reason"));
						}

						if (!"".equals(result.getString("error"))) {
							mTv_warning.setText(result.getString("error"));
							mTv_warning.setVisibility(View.VISIBLE);
						} else {
							mTv_warning.setVisibility(View.GONE);
						}

						// org.json returns a JSON null from getString as the text "null", so this
						// check keeps that text off screen.
						if (!"".equals(result.getString("bill_id")) && !"null".equals(result.getString("bill_id"))) {
							tv_document_no.setText(result.getString("bill_id"));
						}

						// Type "1" reads "time" as hours and type "2" reads "days" as days; for
						// example type "2" with days "3" shows "3天". Any other type leaves
						// tv_hours and time unchanged.
						type = result.getString("type");

						if ("1".equals(type)) {

							time = result.getString("time");

							tv_hours.setText(time + "小时");
						} else if ("2".equals(type)) {

							time = result.getString("days");

							tv_hours.setText(time + "天");
						}

						try {
							// Only an org.json exception is caught here, which covers a missing
							// "users" key; fastjson parse errors reach the outer catch instead.
							mlist = JSON.parseArray(result.getString("users"), ApprovalApplyBean02.class);
						} catch (JSONException e) {
							e.printStackTrace();
						}

						mIs_new = result.getString("is_new");

						status = result.getString("status");

						// Worked case: status "2", the applicant name equals the stored user name,
						// and is_new is "0" gives a visible change bar with the delete button and
						// its divider hidden.
						if ("0".equals(status)) {
							tv_approval_result.setText("等待审核");

							ll_go_change.setVisibility(View.GONE);
							// The approval panel is toggled here only when flag is "0"; otherwise
							// its visibility stays whatever the layout or an earlier step set.
							if ("0".equals(flag)) {
								if ("1".equals(result.getString("is_shenpi_ren"))) {
									findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
								} else {
									findViewById(R.id.ll_approval).setVisibility(View.GONE);
								}
							}

						} else if ("1".equals(status)) {
							tv_approval_result.setText("同意");

							ll_go_change.setVisibility(View.GONE);
							findViewById(R.id.ll_approval).setVisibility(View.GONE);
						} else if ("2".equals(status)) {
							tv_approval_result.setText("不同意");

							// Whether the viewer owns the application is decided by comparing the
							// display name with the stored user name.
							if (result.getString("name").equals(SharedPrefUtil.getUserName())) {
								ll_go_change.setVisibility(View.VISIBLE);
								if ("0".equals(mIs_new)) {
									mTv_delete.setVisibility(View.GONE);
									mView.setVisibility(View.GONE);
								} else {
									mTv_delete.setVisibility(View.VISIBLE);
									mView.setVisibility(View.VISIBLE);
								}
								findViewById(R.id.ll_approval).setVisibility(View.GONE);
							} else {
								ll_go_change.setVisibility(View.GONE);
							}
							// Runs on both branches, so a rejected application never shows the
							// approval panel.
							findViewById(R.id.ll_approval).setVisibility(View.GONE);
						}

						adapter = new ApprovalDetailAdapter02(PaidLeaveApplyNewDetailActivity.this, mlist, status);
						lv_list.setAdapter(adapter);

						// Stored after the views are filled, so an exception above leaves these
						// fields holding their previous values.
						begin_date = result.getString("begin_date");

						end_date = result.getString("end_date");

						reason = result.getString("reason");

						node_name_id = result.getString("node_name_id");

						node_name = result.getString("node_name");

					} else {
						// A non-success reply swaps the scrolling detail for the no-data view and
						// hides the approval panel.
						view_sc.setVisibility(View.GONE);
						ll_approval.setVisibility(View.GONE);
						ll_noData.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				try {

					// The error body may be null or not JSON; either case lands in the catch, and
					// the user gets no message.
					JSONObject obj = new JSONObject(new String(arg2));

					String msg = obj.getString("message");

					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Confirmation dialog: the left button only closes it, while the right one starts the delete
	 * request and then closes it.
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
			public void onClick(View arg0) {
				deleteData();
				dialog.cancel();
			}
		});
	}

	private void deleteData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.workhub.example/apis/days-off/delete-reset";
		// The delete endpoint takes the application id under "id", unlike "item_id" in LoadData.
		params.put("id", item_id);

		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// On success, reports RESULT_OK to the caller before closing through
						// ActivityUtil; on a non-success reply the screen stays open and JsonUtil
						// shows the server's message.
						setResult(Activity.RESULT_OK);
						ActivityUtil.finish(PaidLeaveApplyNewDetailActivity.this);
					} else {
						JsonUtil.toastWrongMsg(PaidLeaveApplyNewDetailActivity.this, obj);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				try {

					JSONObject obj = new JSONObject(new String(arg2));

					String msg = obj.getString("message");

					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 200 is shared by the editor and the opinion screens, so an OK from either
		// closes this screen with RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 200:
				setResult(Activity.RESULT_OK);
				ActivityUtil.finish(PaidLeaveApplyNewDetailActivity.this);
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		// Dispatches by view id across the title bar, approval, delete and change buttons.
		switch (view.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			break;
		case R.id.tv_agree:
			intent.setClass(this, ApprovalOpinionActivity.class);
			// The agree case sends flag "1" and the disagree case flag "0"; all other extras are
			// the same.
			intent.putExtra("flag", "1");
			intent.putExtra("type", "1");
			intent.putExtra("applicant_user_id", userid);
			intent.putExtra("applyID", item_id);
			intent.putExtra("work_id", workflow_id);
			intent.putExtra("work_name", workflow_node_userid);
			intent.putExtra("mIs_new", mIs_new);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_disagree:
			intent.setClass(this, ApprovalOpinionActivity.class);
			intent.setClass(this, ApprovalOpinionActivity.class);
			intent.putExtra("flag", "0");
			intent.putExtra("type", "1");
			intent.putExtra("applicant_user_id", userid);
			intent.putExtra("applyID", item_id);
			intent.putExtra("work_id", workflow_id);
			intent.putExtra("work_name", workflow_node_userid);
			intent.putExtra("mIs_new", mIs_new);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_delete:
			delete();
			break;
		case R.id.tv_change:
			// Sends the same extras as the edit row in the popup, all taken from the last
			// successful load.
			intent = new Intent();
			intent.putExtra("item_id", item_id);
			intent.putExtra("begin_date", begin_date);
			intent.putExtra("end_date", end_date);
			intent.putExtra("reason", reason);
			intent.putExtra("type", type);
			intent.putExtra("time", time);
			intent.putExtra("node_name_id", node_name_id);
			intent.putExtra("node_name", node_name);
			intent.setClass(PaidLeaveApplyNewDetailActivity.this, UpdataPaidLeaveNewActivity.class);
			startActivityForResult(intent, 200);
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * 删除
	 */
	private void delete() {
		// Deletes only when the "type" extra was supplied, passing it through as the approval
		// type; without it the button does nothing.
		if (mType != null) {
			HttpUtil.deleteApprove(item_id, mType, PaidLeaveApplyNewDetailActivity.this);
		}
	}

}
