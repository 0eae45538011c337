/*
 * Shows the approver entries of one approval-flow name, loads them from the server for the
 * node_name_id passed in the intent, and lets the user add, edit or delete entries. loadData
 * refills the shared mList in place and notifies the adapter. It runs at start, after a successful
 * delete, and whenever an EventBus "person_fresh" string arrives. The right button either advances
 * to the range screen, refusing while the list is empty, or in edit mode posts "flow_edit" and
 * closes. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.talvalor.office.activity.my.manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.adapter.CreateApprovalPersonalAdapter;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.constants.RecylerViewItemClikcListener;
import com.talvalor.office.entity.ApprovalFlowPersonEntity;
import com.talvalor.office.utils.DialogMaker;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.talvalor.office.view.SlideView.FlowItemRemoveRecyclerView;
import com.talvalor.office.view.SlideView.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * <p>Descrption: 流程添加 审批人 页面 </P>
 */
public class CreateApprovalPersonalActivity extends BaseActivity {
	@Bind(R.id.tv_left)
	TextView mTvLeft;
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
	@Bind(R.id.rv)
	FlowItemRemoveRecyclerView mRv;
	@Bind(R.id.ll_add_flow)
	LinearLayout mLlAddFlow;
	@Bind(R.id.tv_desc)
	TextView mTvDesc;
	@Bind(R.id.ll_empty)
	LinearLayout mLlEmpty;
	private CreateApprovalPersonalAdapter mAdapter;
	/**
	 * Handed to the adapter at creation and afterwards only cleared and refilled in place. The
	 * click handlers index into it by adapter position.
	 */
	private List<ApprovalFlowPersonEntity> mList = new ArrayList<>();
	private String mCompany_id;
	private String mUserID;
	/**
	 * Identifies the flow name whose approvers are listed. It is read once from the intent, sent
	 * with every list request, and passed on to the add, edit and range screens.
	 */
	private String mNode_name_id;
	/**
	 * True when the screen is opened to edit an existing flow. It changes the title and the right
	 * label, and makes the right button finish instead of advancing.
	 */
	private boolean mIsEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_approval_personal);
		ButterKnife.bind(this);
		// Paired with unregister in onDestroy. getEvent is the subscriber that receives the posted
		// strings.
		EventBus.getDefault().register(this);
		mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
		mUserID = SharedPutils.getPreferences(context).getUserID();
		mNode_name_id = getIntent().getStringExtra("node_name_id");
		mIsEdit = getIntent().getBooleanExtra("isEdit", false);
		// initView must run first because loadData's response handler calls mAdapter, which
		// initView creates.
		initView();
		loadData();
	}

	private void initView() {
		// Rl_back 为左边Button，Rl_right为右边Button
		mRlRight.setVisibility(View.VISIBLE);
		mTvLeft.setText("上一步");
		mTvRight.setText("下一步");
		mTvTitle.setText("添加审批人");
		// 设置提示内容
		mTvNoticeContent.setText("在这里可以设置一级或多级审批。");
		// 初始化适配器
		mAdapter = new CreateApprovalPersonalAdapter(this, mList);
		// Edit mode overrides the labels set above, so these assignments must stay after them.
		if (mIsEdit) {
			mTvRight.setText("完成");
			mTvTitle.setText("编辑审批人");
		}
		// 添加信息
		mRv.setLayoutManager(new LinearLayoutManager(this));
		mRv.setAdapter(mAdapter);
		mRv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(View view, int postion) {
			}

			@Override
			public void onDeleteClick(int position) {
				// The node id is captured before the dialog opens, so the delete targets the
				// tapped row even if mList is reloaded while the dialog is shown.
				final String node_id = mList.get(position).getNode_id();
				showAlertDialog("", "确定删除吗?", new String[] { "取消", "确定" }, new DialogMaker.DialogCallBack() {
					@Override
					public void onCancelDialog(Dialog mDialog, Object obj) {
						mDialog.dismiss();
					}

					@Override
					public void onButtonClicked(Dialog mDialog, int which, Object obj) {
						mDialog.dismiss();
						// Index 1 is the second label, the confirm button. Index 0 only closes the
						// dialog.
						if (which == 1) {
							dialogDetele(node_id);
						}
					}
				}, true, true, null);

			}
		});
		// Editing opens the same screen as adding. Besides node_name_id it passes the entry's
		// node_id and user_id and flag "1", while the add row sends only node_name_id.
		mAdapter.setOnEditClickLisner(new RecylerViewItemClikcListener() {

			@Override
			public void inItemClikcListener(int position) {
				Intent intent = new Intent(context, AddFlowPostionActivity.class);
				intent.putExtra("node_name_id", mNode_name_id);
				intent.putExtra("node_id", mList.get(position).getNode_id());
				intent.putExtra("user_id", mList.get(position).getUser_id());
				intent.putExtra("flag", "1");
				startActivity(intent);
			}
		});
	}

	/**
	 * <p>
	 * Description: 删除一级审批or多级审批
	 * 
	 * @param node_id
	 *            — 流程点ID
	 */
	private void dialogDetele(String node_id) {
		Map<String, String> map = new HashMap<>();
		map.put("user_id", mUserID);
		map.put("company_id", mCompany_id);
		map.put("node_id", node_id);
		// On a success code the list is fetched again rather than the row being removed locally.
		// Any other code shows the server's message, and a response that cannot be parsed shows
		// the generic server error.
		OkHttpUtils.get().url("http://app.sample-corp.example/apis/examination-node/delete-node-position").params(map).build()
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
						try {
							String info = JSONObject.parseObject(response).getString("code");
							if (getString(R.string.SUCCESS_CODE).equals(info)) {
								loadData();
							} else {
								String errormsg = JSONObject.parseObject(response).getString("message");
								ToastUtil.showToast(context, errormsg, Toast.LENGTH_SHORT);
							}
						} catch (Exception e) {
							ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
						}
					}
				});
	}

	@OnClick({ R.id.rl_back, R.id.rl_right, R.id.ll_add_flow })
	public void onClick(View view) {
		switch (view.getId()) {
		// Button回退按钮
		case R.id.rl_back:
			finish();
			break;
		// 添加流程人员
		case R.id.ll_add_flow:
			Intent intent = new Intent(this, AddFlowPostionActivity.class);
			intent.putExtra("node_name_id", mNode_name_id);
			startActivity(intent);
			break;
		// 右边Button按钮
		case R.id.rl_right:
			// 点击编辑时候
			if (mIsEdit) {
				// In edit mode no request is sent here. Subscribers receive the "flow_edit" string
				// and the screen closes.
				EventBus.getDefault().post("flow_edit");
				// 销毁此Activity
				finish();
			} else {
				// Advancing needs at least one approver. The size reflects the last completed
				// load.
				if (mList.size() == 0) {
					ToastUtil.showToast(context, "请添加审批人", Toast.LENGTH_SHORT);
					return;
				}
				Intent Go_intent = new Intent(this, CreateFlowRangeActivity.class);
				Go_intent.putExtra("node_name_id", mNode_name_id);
				startActivity(Go_intent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * <p>
	 * Description: 加载数据
	 */
	private void loadData() {
		showWaitDialog("", false, null);
		Map<String, String> map = new HashMap<>();
		map.put("user_id", mUserID);
		map.put("company_id", mCompany_id);
		map.put("node_name_id", mNode_name_id);
		OkHttpUtils.get().url("http://app.sample-corp.example/apis/examination-node/node-position-list").params(map).build()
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
						try {
							// The list is emptied before the code is checked, so a failing or
							// unparsable response leaves it empty. The adapter is notified on
							// every path, so it never keeps showing rows that were cleared.
							mList.clear();
							String info = JSONObject.parseObject(response).getString("code");
							if (getString(R.string.SUCCESS_CODE).equals(info)) {
								String object = JSONObject.parseObject(response).getString("result");
								List<ApprovalFlowPersonEntity> object2 = JSONObject.parseArray(object,
										ApprovalFlowPersonEntity.class);
								// For example, a result of [] makes the empty hint visible, while
								// a result with two entries hides it and puts both entries into
								// the list.
								if (object2.size() == 0) {
									mLlEmpty.setVisibility(View.VISIBLE);
								} else {
									mLlEmpty.setVisibility(View.GONE);
								}
								mList.addAll(object2);
								mAdapter.notifyDataSetChanged();
							} else {
								String errormsg = JSONObject.parseObject(response).getString("message");
								// A non-success code is shown as no data: the hint appears over
								// the cleared list.
								mLlEmpty.setVisibility(View.VISIBLE);
								mAdapter.notifyDataSetChanged();
							}
						} catch (Exception e) {
							mAdapter.notifyDataSetChanged();
							ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
						}
					}
				});
	}

	/**
	 * <p>
	 * Description: eventBus 传递数据
	 * 
	 * @param tag
	 */
	@Subscribe
	public void getEvent(String tag) {
		// 关闭此界面
		if ("flow_create".equals(tag)) {
			// Any String posted on the default bus reaches getEvent. Only "flow_create" and
			// "person_fresh" act; other strings are ignored.
			finish();
		}
		// 更新页面数据
		if ("person_fresh".equals(tag)) {
			loadData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without this, the bus would keep delivering strings to the destroyed activity.
		EventBus.getDefault().unregister(this);
	}

}
