/*
 * Shows a form for creating or editing an attendance-exception request and sends it to the server.
 * onCreate reads the company and user ids from shared preferences and the punch id and time from
 * the intent. It then binds the views, starts fetching the reason dictionary and fills the form,
 * with saved values when editing. Taps go through onClick to pickers for the approval flow (via
 * onActivityResult), date, period and reason. Each picker sets the visible text and also a hidden
 * code field: node_name_id, type or error_cause. submit checks the form, sends every field as GET
 * parameters and, on success, posts EventBus events and closes the screen.
 */
package com.talvalor.office.activity.work.office.apply;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.ItemAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.entity.ItemEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.TimeUtil;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.picktime.bean.DateType;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class CreateAttendanceActivity extends BaseActivity{


	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.rl_back)
	RelativeLayout mRlBack;
	@Bind(R.id.tv_right)
	TextView mTvRight;
	@Bind(R.id.tv_approval_flow)
	TextView mTvApprovalFlow;
	@Bind(R.id.ll_select_way)
	LinearLayout mLlSelectWay;
	@Bind(R.id.tv_attendance_date)
	TextView mTvAttendanceDate;
	@Bind(R.id.ll_attendance_date)
	LinearLayout mLlAttendanceDate;
	@Bind(R.id.tv_attendance_time)
	TextView mTvAttendanceTime;
	@Bind(R.id.ll_attendance_time)
	LinearLayout mLlAttendanceTime;
	@Bind(R.id.tv_attendance_reason)
	TextView mTvAttendanceReason;
	@Bind(R.id.ll_attendance_reason)
	LinearLayout mLlAttendanceReason;
	@Bind(R.id.et_remark)
	EditText mEtRemark;
	@Bind(R.id.rl_right)
	RelativeLayout mRlRight;

	private String mCompany_id;
	private String mUserID;
	private String type;
	/**
	 * Starting empty makes submit refuse the form until a flow is picked or loaded in edit mode.
	 */
	private String node_name_id = "";
	private String mTime;
	/**
	 * Overwritten in onCreate by the "punch_id" extra and sent unchanged with the submission.
	 */
	private String mPunch_id = "";
	/**
	 * Holds the dictionary key of the chosen reason, not its display text; this key is what gets
	 * submitted.
	 */
	String error_cause = "";
	/**
	 * Filled asynchronously by loadErrorReason. The reason dialog shows whatever has arrived, so
	 * the list is empty if the request has not finished or has failed.
	 */
	private List<ItemEntity> mObjList = new ArrayList<>();
	/**
	 * Empty for a new request; in edit mode it holds the server id, and submit always sends it as
	 * "id".
	 */
	private String mId = "";
	private boolean mIsEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_attendance);
		mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
		mUserID=SharedPutils.getPreferences(context).getUserID();
		mPunch_id = getIntent().getStringExtra("punch_id");
		mTime = getIntent().getStringExtra("time");
		// Binding must follow setContentView so the ids resolve, and must come before initView,
		// which writes to the bound views.
		ButterKnife.bind(this);
		loadErrorReason();
		initView();
	}

	private void initView(){
		mTvTitle.setText("新建考勤异常申请");
		mTvRight.setText("提交");
		mRlRight.setVisibility(View.VISIBLE);
		// A time passed in the intent pre-fills the date. In edit mode it is later overwritten by
		// apply_date.
		if(mTime !=null){
			mTvAttendanceDate.setText(mTime);
		}
		mIsEdit = getIntent().getBooleanExtra("isEdit",false);
		if(mIsEdit){
			mTvTitle.setText("编辑考勤异常申请");
			// The "result" extra carries the saved request as JSON. Its id fields go into the
			// hidden state and its display fields into the views.
			JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("result"));
			node_name_id = jsonObject.getString("node_name_id");
			String node_name = jsonObject.getString("node_name");
			String apply_date = jsonObject.getString("apply_date");
			String str_error_cause = jsonObject.getString("str_error_cause");
			error_cause = jsonObject.getString("error_cause");
			// type stores the id, while the view below shows the matching error_type text.
			type = jsonObject.getString("error_type_id");
			String error_type = jsonObject.getString("error_type");
			String reason = jsonObject.getString("reason");
			mId = jsonObject.getString("id");

			mTvApprovalFlow.setText(node_name);
			mTvAttendanceDate.setText(apply_date);
			mTvAttendanceTime.setText(error_type);
			mTvAttendanceReason.setText(str_error_cause);
			mEtRemark.setText(reason);

		}
	}

	/**
	 * Asks the dictionary endpoint for entry set "16" and turns the result object into key/value
	 * items for the reason picker.
	 */
	private void loadErrorReason(){
		Map<String, String> params = new HashMap<>();
		params.put("id", "16");
		OkHttpUtils.get()
				.url("http://app.example/apis/common/dictionary-list")
				.params(params
				)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response, int id) {
						showLog(response);
						String code;
						try {
							code = JSONObject.parseObject(response).getString("code");
							// Any code other than the app's success string shows the server's
							// message and leaves mObjList untouched.
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								List<ItemEntity> list = new ArrayList<>();
								JSONObject jsonObject = JSONObject.parseObject(response).getJSONObject("result");
								Set<String> keySet = jsonObject.keySet();
								// Each property of "result" becomes one item, with the property
								// name as the key and its string as the value. For example,
								// "5":"text" becomes ItemEntity("5","text").
								for (String key : keySet) {
									String val = jsonObject.getString(key);
									list.add(new ItemEntity(key,val));
								}
								// Appends rather than replaces, so the list stays free of
								// duplicates only because this runs once per screen.
								mObjList.addAll(list);
							} else {
								String message = JSONObject.parseObject(response).getString("message");
								ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
						}
					}
				});

	}

	@OnClick({R.id.rl_back,R.id.rl_right,R.id.ll_select_way,R.id.ll_attendance_date,R.id.ll_attendance_time,R.id.ll_attendance_reason})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.rl_back:
				leave();
				break;
			case R.id.rl_right:
				submit();
				break;
			case R.id.ll_select_way:
				Intent intent = new Intent(context, ApprovalProcessActivity.class);
				intent.putExtra("type", "22");
				// The chosen flow comes back through onActivityResult under this request code.
				startActivityForResult(intent,SELECT_APPROVE_FLOW);
				break;
			case R.id.ll_attendance_date:
				TimeUtil.timeDialog(context, DateType.TYPE_YMD,new DataViewClickListener(){

					@Override
					public void setDataViewClickListener(Date date) {
						// Formats the picked date as zero-padded year-month-day, the form sent as
						// error_date.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						mTvAttendanceDate.setText(sdf.format(date));
					}
				});
				break;
			case R.id.ll_attendance_time:
				showExpectionTimeDialog();
				break;
			case R.id.ll_attendance_reason:
				showExpectionReasonDialog();
				break;
		}

	}

	private void leave(){
		// Asks for confirmation before closing. Position 1 is the second button, so only that
		// button finishes the activity.
		showAlertDialog("", getString(R.string.exit_apply), new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
			@Override
			public void onButtonClicked(Dialog dialog, int position, Object tag) {
				dialog.dismiss();
				if (position == 1) {
					finish();
				}
			}

			@Override
			public void onCancelDialog(Dialog dialog, Object tag) {
				dialog.dismiss();
			}
		}, true, true, null);
	}

	/**
	 * Routes the system back key through the same confirmation as the on-screen back button.
	 */
	@Override
	public void onBackPressed() {
		leave();
	}

	/**
	 * Opens a bottom-anchored, full-width dialog listing three fixed period options. The window is
	 * resized and given the shared dialog layout after show(). The views inside it are looked up
	 * only after setContentView.
	 */
	private void showExpectionTimeDialog(){
		final AlertDialog aldlg = new AlertDialog.Builder(context, R.style.dialog_style)
				.create();
		aldlg.show();
		final Window window = aldlg.getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		attrs.gravity = Gravity.BOTTOM;
		attrs.width = DeviceUtil.getdeviceWidth(context);
		window.setAttributes(attrs);
		window.setContentView(R.layout.dialog_common);
		final String[] strings = {"上班", "下班", "上下班"};
		ListView mListView = (ListView) window.findViewById(R.id.lv);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("选择类型");
		mListView.setAdapter(new ArrayAdapter(context, R.layout.dialog_common_item, R.id.tv_name, strings));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				aldlg.dismiss();
				// Example: tapping the third option shows its label and sets type to "3".
				mTvAttendanceTime.setText(strings[position]);
				// error type ids are 1-based
				type = ""+(position+1);
			}
		});
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				aldlg.dismiss();
			}
		});
	}

	private void showExpectionReasonDialog(){
		final AlertDialog aldlg = new AlertDialog.Builder(context, R.style.dialog_style)
				.create();
		aldlg.show();
		final Window window = aldlg.getWindow();
		WindowManager.LayoutParams attrs = window.getAttributes();
		attrs.gravity = Gravity.BOTTOM;
		attrs.width = DeviceUtil.getdeviceWidth(context);
		window.setAttributes(attrs);
		window.setContentView(R.layout.dialog_common);
		ListView mListView = (ListView) window.findViewById(R.id.lv);
		TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
		tv_title.setText("选择类型");
		// Lists the dictionary items fetched by loadErrorReason, in the order they were added.
		mListView.setAdapter(new ItemAdapter(context, mObjList));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				aldlg.dismiss();
				mTvAttendanceReason.setText(mObjList.get(position).val);
				// The displayed text is the item's value, while the key is what submit sends as
				// error_cause.
				error_cause = mObjList.get(position).key;
			}
		});
		TextView tv_cancel = (TextView) window.findViewById(R.id.tv_cancel);
		tv_cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				aldlg.dismiss();
			}
		});
	}

	/**
	 * Checks the approval flow, date, period and reason in that order, showing a toast for the
	 * first one missing and returning. The remark is optional.
	 */
	private void submit(){
		String apply_date = mTvAttendanceDate.getText().toString().trim();
		// These three values come from the views only for the emptiness checks. The submission
		// sends the hidden type and error_cause codes for period and reason.
		String expception_time = mTvAttendanceTime.getText().toString().trim();
		String reason = mTvAttendanceReason.getText().toString().trim();
		String remark = mEtRemark.getText().toString().trim();

		if(TextUtils.isEmpty(node_name_id)){
			ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(apply_date)) {
			ToastUtil.showToast(context, "请选择异常时间", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(expception_time)) {
			ToastUtil.showToast(context, "请输入异常时段", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(reason)) {
			ToastUtil.showToast(context, "请输入异常原因", Toast.LENGTH_SHORT);
			return;
		}

		// The wait dialog is dismissed in both callbacks, so every request outcome closes it.
		showWaitDialog("", false, null);
		Map<String, String> params = new HashMap<>();
		params.put("user_id",mUserID);
		params.put("company_id",mCompany_id);
		params.put("node_name_id",node_name_id);
		params.put("id",mId);
		params.put("error_date",apply_date);
		params.put("error_type",""+type);
		params.put("error_cause",error_cause);
		params.put("reason",remark);
		params.put("punch_id",mPunch_id);

		OkHttpUtils.get()
				.url("https://app.example/apis/attendance-error/error-create01")
				.params(params
				)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						dismissDialog();
						ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String response, int id) {
						dismissDialog();
						showLog(response);
						String code;
						try {
							code = JSONObject.parseObject(response).getString("code");
							String message = JSONObject.parseObject(response).getString("message");
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								// Other screens subscribed to these string events react to them.
								// Edit mode also posts "approve_finish" before the activity
								// closes.
								EventBus.getDefault().post("finish");
								if(mIsEdit){
									EventBus.getDefault().post("approve_finish");
								}
								finish();
							}
							// Runs on both success and failure, showing the server's message
							// either way.
							ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
						} catch (Exception e) {
							ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * Request code that links the approval-flow picker to onActivityResult.
	 */
	private static final int SELECT_APPROVE_FLOW = 110;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed pick leaves the current flow and its id unchanged.
		if(resultCode != RESULT_OK){
			return;
		}

		switch (requestCode){
			case SELECT_APPROVE_FLOW:
				if (data != null) {
					mTvApprovalFlow.setText(data.getExtras().getString("node_name"));
					// Setting node_name_id here is what satisfies submit's first check.
					node_name_id = data.getExtras().getString("node_name_id");
				}
				break;
		}

	}
}
