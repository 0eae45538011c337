/*
 * Lets a user fill in and send a card application, either new or editing an existing one, closing
 * only when the server accepts it or the user confirms leaving. onCreate binds the views, reads
 * company and user ids from preferences, fills the form from the "result" JSON extra when "isEdit"
 * is set, and fetches the department list into mList. Choosing a department from a bottom dialog
 * stores department_id and calls loadPositionInfo, which refills mListPosition and preselects its
 * first entry; the approval flow comes back from ApprovalProcessActivity through onActivityResult.
 * submit validates the fields in order, sends them with a GET request, then posts EventBus strings
 * and finishes on success.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.adapter.DepartmentAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.entity.RecruitTypeEntity;
import com.talvalor.office.utils.DeviceUtil;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 新建名片申请
 */

public class CreateCardActivity extends BaseActivity {

	/**
	 * Request code for picking an approval flow; onActivityResult only acts on results carrying
	 * this code.
	 */
	private static final int SELECT_APPROVE_FLOW = 110;

	@Bind(R.id.rl_back)
	RelativeLayout      mRlBack;
	@Bind(R.id.tv_title)
	TextView            mTvTitle;
	@Bind(R.id.tv_right)
	TextView            mTvRight;
	@Bind(R.id.rl_right)
	RelativeLayout      mRlRight;
	@Bind(R.id.tv_approval_flow)
	TextView            mTvApprovalFlow;
	@Bind(R.id.ll_select_way)
	LinearLayout        mLlSelectWay;
	@Bind(R.id.et_name)
	EditText            mEtName;
	@Bind(R.id.ll_name)
	LinearLayout        mLlName;
	@Bind(R.id.tv_apply_department)
	TextView            mTvApplyDepartment;
	@Bind(R.id.ll_apply_department)
	LinearLayout        mLlApplyDepartment;
	@Bind(R.id.tv_apply_position)
	TextView            mTvApplyPosition;
	@Bind(R.id.ll_apply_position)
	LinearLayout        mLlApplyPosition;
	@Bind(R.id.et_emial)
	EditText            mEtEmial;
	@Bind(R.id.ll_emial)
	LinearLayout        mLlEmial;
	@Bind(R.id.et_phone)
	EditText            mEtPhone;
	@Bind(R.id.ll_phone)
	LinearLayout        mLlPhone;
	@Bind(R.id.et_telephone)
	EditText            mEtTelephone;
	@Bind(R.id.ll_telephone)
	LinearLayout        mLlTelephone;
	@Bind(R.id.et_qq)
	EditText            mEtQq;
	@Bind(R.id.ll_qq)
	LinearLayout        mLlQq;
	@Bind(R.id.et_wechat)
	EditText            mEtWechat;
	@Bind(R.id.ll_wechat)
	LinearLayout        mLlWechat;
	@Bind(R.id.et_remark)
	EditText            mEtRemark;

	private String            mCompany_id;  //公司id
	private String            mUserID;      //用户id
	/**
	 * Starts as an empty string so that submit rejects the form until a flow is chosen or edit
	 * data supplies one.
	 */
	private String            node_name_id = "";  //审批流id
	/**
	 * Set by the department dialog or from edit data, and sent as depart_id.
	 */
	private String            department_id;  //部门id
	private String            mPosition_id; //岗位id
	/**
	 * Filled by loadDepartInfo and shared by reference with the department dialog's adapter, so
	 * the dialog lists whatever has arrived by the time it opens.
	 */
	private List<RecruitTypeEntity> mList         = new ArrayList<>();  //部门类型列表
	/**
	 * Cleared and refilled on each department choice; the position dialog reads it by row index.
	 */
	private List<RecruitTypeEntity> mListPosition = new ArrayList<>();  //岗位类型列表
	/**
	 * Id of the card being edited, sent as card_id only on the edit request.
	 */
	private String mId;
	/**
	 * Chooses between edit and create behaviour in initView and submit.
	 */
	private boolean mIsEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_card);
		// Binding must follow setContentView, because the binder looks the ids up in the content
		// just set.
		ButterKnife.bind(this);
		// Both ids are read before initView and loadDepartInfo because every request made later
		// sends them as user_id and company_id.
		mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
		mUserID = SharedPutils.getPreferences(context).getUserID();
		initView();
		loadDepartInfo();
	}

	private void initView () {
		mTvTitle.setText("新建名片申请");
		mTvRight.setText("提交");
		mRlRight.setVisibility(View.VISIBLE);

		mIsEdit = getIntent().getBooleanExtra("isEdit", false);
		if (mIsEdit) {
			mTvTitle.setText("编辑名片申请");
			// In edit mode the caller must pass a JSON object string under "result". Each key read
			// below is copied into the form or the id fields, so the screen opens already filled
			// and submit can succeed without choosing the flow, department or position again.
			JSONObject jsonObject = JSONObject.parseObject(getIntent().getStringExtra("result"));
			//审批流id
			node_name_id = jsonObject.getString("node_name_id");
			//审批流名字
			String nodeName = jsonObject.getString("node_name");
			//社员姓名
			String userName = jsonObject.getString("user_name");

			//新岗部门名
			String departName = jsonObject.getString("depart_name");
			//新岗部门id
			department_id = jsonObject.getString("depart_id");

			//意向岗位名
			String positionName = jsonObject.getString("position_name");
			//意向岗位id
			mPosition_id = jsonObject.getString("position_id");
			//邮箱
			String email = jsonObject.getString("email");
			//手机号
			String mobile = jsonObject.getString("mobile");
			//办公电话
			String tel = jsonObject.getString("tel");
			//qq号
			String qq = jsonObject.getString("qq");
			//微信号
			String weixin = jsonObject.getString("weixin");
			//备注
			String remark = jsonObject.getString("remark");

			// Kept for submit, which sends it as card_id.
			mId = jsonObject.getString("id");

			mTvApprovalFlow.setText(nodeName);
			mEtName.setText(userName);
			mTvApplyDepartment.setText(departName);
			mTvApplyPosition.setText(positionName);
			mEtEmial.setText(email);
			mEtPhone.setText(mobile);
			mEtTelephone.setText(tel);
			mEtQq.setText(qq);
			mEtWechat.setText(weixin);
			mEtRemark.setText(remark);
		}
	}

	/**
	 * 加载部门信息
	 */
	private void loadDepartInfo () {
		Map<String, String> params = new HashMap<>();
		params.put("user_id", mUserID);
		params.put("company_id", mCompany_id);

		OkHttpUtils
				.get()
				.url("http://service.example/apis/move-job-apply/department-list")
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						// After a network failure mList stays empty, so the department dialog
						// opens with no rows.
						dismissDialog();
						ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String s, int i) {
						dismissDialog();
						showLog(s);
						try {
							// The body is parsed as JSON and its code compared with the
							// SUCCESS_CODE string resource; any other code shows the server's
							// message instead.
							String code = JSONObject.parseObject(s).getString("code");
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								List<RecruitTypeEntity> jsonArray = JSON.parseArray(JSONObject.parseObject(s).getString("result"), RecruitTypeEntity.class);
								// Appends to the existing list; this request is made once per
								// screen, from onCreate.
								mList.addAll(jsonArray);
							} else {
								String message = JSONObject.parseObject(s).getString("message");
								ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							// Any parsing problem, such as a body that is not JSON or a result
							// that is not an array, ends here with the server_error toast.
							ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		// The back key goes through the same confirmation as the back button instead of closing at
		// once.
		leave();
	}

	/**
	 * These are the five ids that receive debounced click listeners in the binder; no other view
	 * reaches this method.
	 */
	@OnClick({R.id.rl_back, R.id.ll_select_way, R.id.ll_apply_department, R.id.ll_apply_position, R.id.rl_right})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rl_back :
				leave();
				break;
			case R.id.ll_select_way:
				Intent intent = new Intent(context, ApprovalProcessActivity.class);
				intent.putExtra("type", "12");
				// The chosen flow arrives in onActivityResult under SELECT_APPROVE_FLOW.
				startActivityForResult(intent, SELECT_APPROVE_FLOW);
				break;
			case R.id.ll_apply_department:
				showNewDepartDialog();
				break;
			case R.id.ll_apply_position:
				// Positions depend on a department, so the dialog opens only when department text
				// is shown. In edit mode that text is prefilled while mListPosition is still
				// empty, so the dialog shows no rows until a department is picked again.
				if (!TextUtils.isEmpty(mTvApplyDepartment.getText().toString().trim())) {
					showNewPositionDialog();
				} else {
					ToastUtil.showToast(context, "请先选择部门", Toast.LENGTH_SHORT);
				}
				break;
			case R.id.rl_right:
				submit();
				break;
		}
	}

	/**
	 * 提交
	 */
	private void submit() {
		// Every input is trimmed, so a field of only spaces counts as empty.
		String name = mEtName.getText().toString().trim();
		String mTvDepartment = mTvApplyDepartment.getText().toString().trim();
		String mTvPosition = mTvApplyPosition.getText().toString().trim();
		String emial = mEtEmial.getText().toString().trim();
		String phone = mEtPhone.getText().toString().trim();
		String telephone = mEtTelephone.getText().toString().trim();
		String wechat = mEtWechat.getText().toString().trim();
		String qq = mEtQq.getText().toString().trim();
		String remark = mEtRemark.getText().toString().trim();

		// Checks run in this order, and the first failure shows its toast and returns; office
		// telephone, QQ, WeChat and remark are never checked and may be empty.
		if (TextUtils.isEmpty(node_name_id)) {
			ToastUtil.showToast(context, getString(R.string.please_select_approve_flow), Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(name)) {
			ToastUtil.showToast(context, "请输入姓名", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(mTvDepartment)) {
			ToastUtil.showToast(context, "请选择部门", Toast.LENGTH_SHORT);
			return;
		}

		if (TextUtils.isEmpty(mTvPosition)) {
			ToastUtil.showToast(context, "请选择岗位", Toast.LENGTH_SHORT);
			return;
		}
		if (TextUtils.isEmpty(emial)) {
			ToastUtil.showToast(context, "请输入邮箱", Toast.LENGTH_SHORT);
			return;
		} else {
			String emailPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
			if (!emial.matches(emailPattern)) {
				ToastUtil.showToast(context, "邮箱格式错误", Toast.LENGTH_SHORT);
				return;
			}
		}
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(context, "请输入手机号", Toast.LENGTH_SHORT);
			return;
		} else {
			// Eleven digits starting with 1, then 3 to 9. For example, 13812345678 and 19912345678
			// pass, and 12812345678 fails.
			String mobilePhonePattern = "^[1][3456789][0-9]{9}$";
			if (!phone.matches(mobilePhonePattern)) {
				ToastUtil.showToast(context, "手机号格式错误", Toast.LENGTH_SHORT);
				return;
			}
		}
		// The wait dialog stays up until one of the request callbacks below calls dismissDialog.
		showWaitDialog("", false, null);
		Map<String, String> params = new HashMap<>();
		String url;
		// Edit and create share every other parameter; only the endpoint and the extra card_id
		// differ.
		if (mIsEdit) {
			url = "https://service.example/apis/card/edit-card01";
			params.put("card_id", mId);
		} else {
			url = "http://service.example/apis/card/add-card01";
		}
		params.put("user_id", mUserID);
		params.put("company_id", mCompany_id);
		params.put("node_name_id", node_name_id);
		params.put("user_name", name);
		params.put("depart_id", department_id);
		params.put("position_id", mPosition_id);
		params.put("email", emial);
		params.put("mobile", phone);
		params.put("tel", telephone);
		params.put("qq", qq);
		params.put("weixin", wechat);
		params.put("remark", remark);

		OkHttpUtils
				.get()
				.url(url)
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						dismissDialog();
						ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String s, int i) {
						dismissDialog();
						showLog(s);
						try {
							String code = JSONObject.parseObject(s).getString("code");
							// message is read before the code check, so the server's message is
							// shown on success as well as on failure.
							String message = JSONObject.parseObject(s).getString("message");
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								// On success "finish" is always posted and "approve_finish" is
								// posted only when editing, both before the screen closes; they
								// reach any EventBus subscribers registered for strings.
								EventBus.getDefault().post("finish");
								if (mIsEdit) {
									EventBus.getDefault().post("approve_finish");
								}
								CreateCardActivity.this.finish();
							}
							ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
						} catch (Exception e) {
							ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * 部门类型选择
	 */
	private void showNewDepartDialog() {
		// The dialog is shown before its window is changed; it is then pinned to the bottom at
		// full device width, and its content is replaced with the shared dialog_common layout.
		final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
		dialog.show();

		Window window            = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.gravity = Gravity.BOTTOM;
		attributes.width = DeviceUtil.getdeviceWidth(context);
		window.setAttributes(attributes);
		window.setContentView(R.layout.dialog_common);

		ListView lv = (ListView) window.findViewById(R.id.lv);
		TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
		tvTitle.setText("选择类型");
		// The adapter wraps mList itself, and the click handler below indexes the same list, so
		// the row position maps directly to a department.
		lv.setAdapter(new DepartmentAdapter(context, mList, "1"));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				mTvApplyDepartment.setText(mList.get(position).getDepart_name());
				department_id = mList.get(position).getDepartment_id();
				// Picking a department clears the previous position and starts loading positions
				// for the new one.
				loadPositionInfo(department_id);
			}
		});

		window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 加载岗位信息
	 */
	private void loadPositionInfo (String departId) {
		// The list, position text and id are cleared before the request is sent, so a failed or
		// non-success response leaves no position selected.
		mListPosition.clear();
		mTvApplyPosition.setText("");
		mPosition_id = "";
		Map<String, String> params = new HashMap<>();
		params.put("user_id", mUserID);
		params.put("company_id", mCompany_id);
		// Unlike the other requests, this one sends the department id, so the server returns that
		// department's positions.
		params.put("department_id", departId);
		OkHttpUtils
				.get()
				.url("http://service.example/apis/move-job-apply/position-list")
				.params(params)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int i) {
						dismissDialog();
						ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
					}

					@Override
					public void onResponse(String s, int i) {
						dismissDialog();
						showLog(s);
						try {
							String code = JSONObject.parseObject(s).getString("code");
							if (getString(R.string.SUCCESS_CODE).equals(code)) {
								List<RecruitTypeEntity> jsonArray = JSON.parseArray(JSONObject.parseObject(s).getString("result"), RecruitTypeEntity.class);
								mListPosition.addAll(jsonArray);
								// The first position is preselected. A result of [A, B] shows A
								// and stores A's id, while an empty result leaves both cleared and
								// asks the user to contact an administrator.
								if (mListPosition.size() != 0) {
									mTvApplyPosition.setText(mListPosition.get(0).getPosition_name());
									mPosition_id = mListPosition.get(0).getPosition_id();
								} else {
									ToastUtil.showToast(context, "该部门下无岗位，请联系管理员", Toast.LENGTH_SHORT);
								}
							} else {
								String message = JSONObject.parseObject(s).getString("message");
								ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * 岗位类型选择
	 */
	private void showNewPositionDialog() {
		// Built like the department dialog but backed by mListPosition; choosing a row only
		// replaces the preselected position and makes no request.
		final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog_style).create();
		dialog.show();

		Window window            = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.gravity = Gravity.BOTTOM;
		attributes.width = DeviceUtil.getdeviceWidth(context);
		window.setAttributes(attributes);
		window.setContentView(R.layout.dialog_common);

		ListView lv = (ListView) window.findViewById(R.id.lv);
		TextView tvTitle = (TextView) window.findViewById(R.id.tv_title);
		tvTitle.setText("选择类型");
		lv.setAdapter(new DepartmentAdapter(context, mListPosition, "2"));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				mTvApplyPosition.setText(mListPosition.get(position).getPosition_name());
				mPosition_id = mListPosition.get(position).getPosition_id();
			}
		});

		window.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled return leaves the previously chosen flow in place.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case SELECT_APPROVE_FLOW:
				// Both the name and the id of the flow come from the returned extras, which are
				// read whenever data is not null.
				if (data != null) {
					String nodeName = data.getExtras().getString("node_name");
					mTvApprovalFlow.setText(nodeName);
					node_name_id = data.getExtras().getString("node_name_id");
				}
				break;
		}
	}

	/**
	 * 离开
	 */
	private void leave() {
		// Asks for confirmation with two buttons. Position 0 (cancel) only dismisses, while
		// position 1 (confirm) also finishes the activity without sending anything.
		showAlertDialog(
				"",
				getString(R.string.exit_apply),
				new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
					@Override
					public void onButtonClicked(Dialog dialog, int position, Object tag) {
						dialog.dismiss();
						if (position == 1) {
							finish();
						}
					}

					@Override
					public void onCancelDialog(Dialog dialog, Object tag) {
						// Dismissing the dialog any other way keeps the user on the form.
						dialog.dismiss();
					}
				},
				true, true, null
		);
	}
}
