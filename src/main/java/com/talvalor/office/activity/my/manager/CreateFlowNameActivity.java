/*
 * Lets the user enter a flow name and saves it on the server, either creating a new name or
 * renaming an existing one. summit chooses the modify request when the screen was opened for
 * editing, or when an earlier create on this screen already produced a node_name_id, so pressing
 * the right button again after returning does not create a second name. After a create, the
 * returned id is passed to CreateApprovalPersonalActivity. After an edit, a "flow_edit" string is
 * posted and the screen closes. A "flow_create" event also closes it.
 */
package com.talvalor.office.activity.my.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>Descrption: 流程名称添加页面</P>
 */
public class CreateFlowNameActivity extends BaseActivity {
	@Bind(R.id.rl_back)
	RelativeLayout mRlBack;
	@Bind(R.id.tv_title)
	TextView mTvTitle;
	@Bind(R.id.tv_right)
	TextView mTvRight;
	@Bind(R.id.rl_right)
	RelativeLayout mRlRight;
	@Bind(R.id.tv_notice_content)
	TextView mTvNoticeContent;
	@Bind(R.id.et_name)
	EditText mEtName;
	@Bind(R.id.ll_name)
	LinearLayout mLlName;
	private String mCompany_id;
	private String mUserID;
	/**
	 * Null until either the edit intent supplies it or the first successful create stores the
	 * server's id. Once set, every later submit becomes a rename.
	 */
	private String mNode_name_id;
	private boolean mIsEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_flowname);
		ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
		mUserID = SharedPutils.getPreferences(context).getUserID();
		initView();
	}

	private void initView() {
		mTvTitle.setText("添加流程名称");
		mRlRight.setVisibility(View.VISIBLE);
		mTvRight.setText("下一步");
		mTvNoticeContent.setText("给您的流程编辑名称，如：研发部财务审批。");
		// Read here rather than in onCreate, before the edit branch that uses it to prefill the
		// name and relabel the screen.
		mIsEdit = getIntent().getBooleanExtra("isEdit", false);
		if (mIsEdit) {
			mNode_name_id = getIntent().getStringExtra("node_name_id");
			String name = getIntent().getStringExtra("node_name");
			mEtName.setText(name);
			mTvTitle.setText("编辑流程名称");
			mRlRight.setVisibility(View.VISIBLE);
			mTvRight.setText("完成");
		}
	}

	@OnClick({ R.id.rl_back, R.id.rl_right })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_back:
			finish();
			break;
		case R.id.rl_right:
			summit();
			break;
		default:
			break;
		}
	}

	/**
	 * <p>
	 * Description: 添加数据到服务器中
	 */
	private void summit() {
		String node_name = mEtName.getText().toString();
		// A name that StringUtils.isBlank rejects stops here with a prompt, and no request or wait
		// dialog starts.
		if (StringUtils.isBlank(node_name)) {
			ToastUtil.showToast(context, "请输入流程名称", Toast.LENGTH_SHORT);
			return;
		}

		showWaitDialog("", false, null);
		Map<String, String> map = new HashMap<>();
		String url;
		// Example: on a new flow the first press has mIsEdit false and mNode_name_id null, so
		// add-node-name is called. If the user comes back and presses again, mNode_name_id is set
		// and this branch renames that same id.
		if (mIsEdit || mNode_name_id != null) {
			url = "http://app.sample-corp.example/apis/examination-node/modify-node-name";
			map.put("node_name_id", mNode_name_id);
		} else {
			url = "http://app.sample-corp.example/apis/examination-node/add-node-name";
		}
		map.put("user_id", mUserID);
		map.put("company_id", mCompany_id);
		map.put("node_name", node_name);

		OkHttpUtils.get().url(url).params(map).build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {
				dismissDialog();
				ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
			}

			@Override
			public void onResponse(String response, int id) {
				dismissDialog();
				showLog(response);
				try {
					String info = JSONObject.parseObject(response).getString("code");
					if (getString(R.string.SUCCESS_CODE).equals(info)) {
						Intent intent = new Intent();
						if (mIsEdit) {
							EventBus.getDefault().post("flow_edit");
							finish();
						} else {
							// The id is taken from result only after a create. After a rename the
							// stored id is reused, because the modify response is not read for it.
							if (mNode_name_id == null) {
								String object = JSONObject.parseObject(response).getString("result");
								mNode_name_id = JSONObject.parseObject(object).getString("node_name_id");
							}
							// The next screen needs node_name_id to list and add approvers for
							// this flow.
							intent.putExtra("node_name_id", mNode_name_id);
							intent.setClass(CreateFlowNameActivity.this, CreateApprovalPersonalActivity.class);
							startActivity(intent);
						}
					} else {
						// A non-success code shows the server's message and keeps the user on this
						// screen to retry.
						String errormsg = JSONObject.parseObject(response).getString("message");
						ToastUtil.showToast(context, errormsg, Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
				}
			}
		});
	}

	@Subscribe
	public void getEvent(String tag) {
		if ("flow_create".equals(tag)) {
			// Fires when another screen posts "flow_create", closing this step of the chain.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register in onCreate so the bus stops reaching this activity.
		EventBus.getDefault().unregister(this);
	}
}
