/*
 * Shows one out-of-office application loaded from the server and lets the viewer act on it.
 * onCreate reads the intent extras, binds the views and then calls LoadData, whose success handler
 * fills the screen. That handler also stores the application's fields for reuse and shows or hides
 * the approval, change and delete areas based on the returned status. The edit and
 * approval-opinion screens are started with request code 200, and a RESULT_OK reply to that code
 * closes this screen with RESULT_OK as well. Deletion goes either through a confirmation dialog to
 * deleteData or through delete(), which hands off to HttpUtil.
 */
package com.talvalor.office.activity.work.attendance_new;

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
 * 外出申请详情页面
 *
 */
public class ReqOutApplyNewDetailActivity extends BaseActivity implements OnClickListener {

	private LinearLayout ly_goback;

	private TextView title;

	private ImageView img_right;

	private LinearLayout ly_right;
	private Button mTv_change;
	private Button mTv_delete;
	private TextView mTv_warning;
	private LinearLayout ll_go_change;

	/**
	 * status holds the server's "status" value once loaded and stays empty before that. "0" means
	 * pending, "1" approved and "2" rejected, as the texts set in LoadData show.
	 */
	String item_id = "";
	String userid = "";
	String status = "";
	private ImageCircleView img_head;
	private TextView apply_name;
	private TextView tv_apply_time;
	private TextView tv_approval_result;
	private ScrollView view_sc;
	private LinearLayout ll_noData;
	private TextView tv_out_date;
	private TextView tv_start_time;
	private TextView tv_end_time;
	private TextView tv_reason;
	private mListView lv_list;
	ApprovalDetailAdapter02 adapter;
	private List<ApprovalApplyBean02> mlist = new ArrayList<ApprovalApplyBean02>();
	private TextView tv_document_no;
	private View mView;
	/**
	 * Holds the response's "is_new" value. For a rejected application, "0" hides the delete
	 * button; the value is also forwarded to the opinion screen.
	 */
	private String mIs_new;

	/**
	 * Copies of the loaded application fields, used to prefill the edit screen. They stay empty
	 * until LoadData succeeds.
	 */
	String reqout_date = "";
	String start_time = "";
	String end_time = "";
	String reason = "";
	String workflow_id = "";
	String workflow_node_userid = "";
	String flag = "";
	String work_id = "";
	String work_name = "";
	/**
	 * Taken from the "type" extra; delete() does nothing while it is null.
	 */
	private String mType;
	private LinearLayout ll_approval;
	/**
	 * Filled from the response and passed through unchanged to the edit screen.
	 */
	String node_name_id = "";
	String node_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reqout_detail_apply_new);
		// Order matters here: initData must run before LoadData, which sends item_id and
		// workflow_node_userid. initView must also run first, because the response handler writes
		// into the views.
		initData();
		initView();
		LoadData();
	}

	private void initData() {
		item_id = getIntent().getStringExtra("item_id");
		userid = getIntent().getStringExtra("userid");
		flag = getIntent().getStringExtra("flag");
		mType = getIntent().getStringExtra("type");
		// The workflow extras are read only when flag is non-empty; otherwise both fields keep
		// their empty defaults, and LoadData sends an empty work_user_id.
		if (!TextUtils.isEmpty(flag)) {
			workflow_id = getIntent().getStringExtra("workflow_id");
			workflow_node_userid = getIntent().getStringExtra("workflow_node_userid");
		}

	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("外出申请详情");
		ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);
		mView = findViewById(R.id.view);
		mTv_delete = (Button) findViewById(R.id.tv_delete);
		tv_document_no = (TextView) findViewById(R.id.tv_document_no);
		mTv_warning = (TextView) findViewById(R.id.tv_warning);
		ll_go_change = (LinearLayout) findViewById(R.id.ll_go_change);
		mTv_change = (Button) findViewById(R.id.tv_change);
		img_head = (ImageCircleView) findViewById(R.id.img_icon);
		apply_name = (TextView) findViewById(R.id.tv_apply_name);
		tv_apply_time = (TextView) findViewById(R.id.tv_apply_time);
		tv_approval_result = (TextView) findViewById(R.id.tv_approval_result);
		view_sc = (ScrollView) findViewById(R.id.view_sc);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		tv_out_date = (TextView) findViewById(R.id.tv_out_date);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		lv_list = (mListView) findViewById(R.id.lv_list);

		mTv_change.setOnClickListener(this);
		mTv_delete.setOnClickListener(this);
		// The title-bar menu area is hidden, even though its icon was set above.
		ly_right.setVisibility(View.GONE);
		ll_approval = (LinearLayout) findViewById(R.id.ll_approval);
	}

	/**
	 * Builds a dropdown of actions anchored below v, offset 110 px left and 10 px down. The edit
	 * row and its divider appear only while status is "0". tv_01 opens the edit screen and tv_02
	 * opens the delete confirmation.
	 */
	private void showPopupWindow(View v) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.detail_dialog, null);
		Intent intent = new Intent();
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

		// Passes the same extras as the tv_change case in onClick, taken from the cached fields.
		tv_01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("item_id", item_id);
				intent.putExtra("reqout_date", reqout_date);
				intent.putExtra("start_time", start_time);
				intent.putExtra("end_time", end_time);
				intent.putExtra("reason", reason);
				intent.putExtra("node_name_id", node_name_id);
				intent.putExtra("node_name", node_name);
				intent.setClass(ReqOutApplyNewDetailActivity.this, UpdataReqoutApplyNewActivity.class);
				startActivityForResult(intent, 200);
				finish();
				popupWindow.dismiss();
			}
		});
		tv_02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 调取删除接口
				dialogDetele();
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		// Returning false lets every touch reach the popup's own handling instead of consuming it.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});

		// The popup was created focusable; setting a background drawable lets a touch outside the
		// popup dismiss it.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		popupWindow.showAsDropDown(v, -110, 10);
	}

	/**
	 * 请求数据
	 */
	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://service.example/apis/work-out/view02";
		params.put("item_id", item_id);// 申请ID
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("work_user_id", workflow_node_userid);
		// Each callback dismisses this dialog first, so it closes even if parsing the response
		// then throws.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// When JsonUtil.isSuccess rejects the reply, the else branch swaps the content
					// for the no-data layout.
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						// A blank field leaves the view's layout default in place. getString
						// throws for a missing key, and the outer catch then skips everything
						// after it, including the status handling and the approver list.
						if (!"".equals(result.getString("name")))
							apply_name.setText(result.getString("name"));
						if (!"".equals(result.getString("created_at")))
							tv_apply_time.setText(result.getString("created_at"));
						if (!"".equals(result.getString("head_pic"))) {
							// head_pic is treated as a relative path and appended to the service
							// host.
							Picasso.with(ReqOutApplyNewDetailActivity.this)
									.load("http://service.example/" + result.getString("head_pic")).into(img_head);
						}
						if (!"".equals(result.getString("out_date")))
							tv_out_date.setText(result.getString("out_date"));

						if (!"".equals(result.getString("begin_date")))
							tv_start_time.setText(result.getString("begin_date"));

						if (!"".equals(result.getString("end_date")))
							tv_end_time.setText(result.getString("end_date"));

						if (!"".equals(result.getString("reason")))
							tv_reason.setText(result.getString("reason"));

						node_name_id = result.getString("node_name_id");
						node_name = result.getString("node_name");

						// A non-empty "error" value is shown as a warning banner; otherwise the
						// banner is hidden.
						if (!"".equals(result.getString("error"))) {
							mTv_warning.setText(result.getString("error"));
							mTv_warning.setVisibility(View.VISIBLE);
						} else
							mTv_warning.setVisibility(View.GONE);

						// Also filters out the literal text "null", which org.json getString
						// returns for a JSON null value.
						if(!"".equals(result.getString("bill_id"))&&!"null".equals(result.getString("bill_id"))){
							tv_document_no.setText(result.getString("bill_id"));
						}

						// "users" is read in its own try block, so a missing key keeps mlist as it
						// was (initially empty) instead of aborting the rest of the handler.
						String users = null;
						try {
							users = result.getString("users");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (users != null) {
							mlist = JSON.parseArray(users, ApprovalApplyBean02.class);
						}
						mIs_new = result.getString("is_new");
						status = result.getString("status");
						// Status "0" shows the approval area only when flag is "0" and the viewer
						// is an approver (is_shenpi_ren "1"). Status "1" hides both the change and
						// approval areas. Status "2" shows the change area only when the
						// applicant's name matches the stored user name. Any other status leaves
						// these areas unchanged.
						if ("0".equals(status)) {
							tv_approval_result.setText("等待审核");
							ll_go_change.setVisibility(View.GONE);

							if ("0".equals(flag)) {
								if ("1".equals(result.getString("is_shenpi_ren")))
									findViewById(R.id.ll_approval).setVisibility(View.VISIBLE);
								else
									findViewById(R.id.ll_approval).setVisibility(View.GONE);
							}

						} else if ("1".equals(status)) {
							tv_approval_result.setText("同意");
							ll_go_change.setVisibility(View.GONE);
							findViewById(R.id.ll_approval).setVisibility(View.GONE);
						} else if ("2".equals(status)) {
							tv_approval_result.setText("不同意");
							if (result.getString("name").equals(SharedPrefUtil.getUserName())) {
								ll_go_change.setVisibility(View.VISIBLE);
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
						}

						// A new adapter is built on each load so the list shows the freshly parsed
						// approvers with the current status.
						adapter = new ApprovalDetailAdapter02(ReqOutApplyNewDetailActivity.this, mlist, status);
						lv_list.setAdapter(adapter);
						// The raw values are cached here, empty ones included, so the edit screen
						// is prefilled exactly as loaded.
						reqout_date = result.getString("out_date");
						start_time = result.getString("begin_date");
						end_time = result.getString("end_date");
						reason = result.getString("reason");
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
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Asks for confirmation before deleting. The left button only closes the dialog, while the
	 * right button starts deleteData and then closes it.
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
				deleteData();
				dialog.cancel();
			}
		});
	}

	/**
	 * 删除外出消息当前消息
	 */
	private void deleteData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://service.example/apis/work-out/delete";
		params.put("id", item_id);
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						ActivityUtil.finish(ReqOutApplyNewDetailActivity.this);
					} else
						JsonUtil.toastWrongMsg(ReqOutApplyNewDetailActivity.this, obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	};

	/**
	 * Only a RESULT_OK reply to request code 200 (edit or approval opinion) is acted on. It
	 * forwards RESULT_OK and closes this screen; every other result is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
	 * Agree and disagree open the same opinion screen with the same extras, except flag, which is
	 * "1" for agree and "0" for disagree. The work_name extra carries workflow_node_userid.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_agree:
			intent.setClass(this, ApprovalOpinionActivity.class);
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
		case R.id.titlebar_left_ll:
			finish();
			break;
		case R.id.tv_delete:
			delete();
			break;
		// Opens the edit screen prefilled from the cached fields, using request code 200, then
		// finishes this screen.
		case R.id.tv_change:
			intent = new Intent();
			intent.putExtra("item_id", item_id);
			intent.putExtra("reqout_date", reqout_date);
			intent.putExtra("start_time", start_time);
			intent.putExtra("end_time", end_time);
			intent.putExtra("reason", reason);
			intent.putExtra("node_name_id", node_name_id);
			intent.putExtra("node_name", node_name);
			intent.setClass(this, UpdataReqoutApplyNewActivity.class);
			startActivityForResult(intent, 200);
			finish();

			break;
		default:
			break;
		}
	}

	/**
	 * Hands the deletion to HttpUtil.deleteApprove together with the type from the intent. When no
	 * type was given, nothing is sent.
	 */
	private void delete() {
		if (mType != null)
			HttpUtil.deleteApprove(item_id, mType, this);
	}
}
