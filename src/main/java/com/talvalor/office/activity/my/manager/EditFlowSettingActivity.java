/*
 * Loads one approval flow node's settings from the server, using the node_name_id from the
 * launching intent, and shows them in rows. The user can then change the node's notice people,
 * departments and application types and post them back. The id strings useDeptartIds,
 * noticePersonalId and useTypeIds are what submit sends. setData fills them first from the detail
 * response, and onActivityResult then replaces them with picker results. The name and approver
 * rows open other editors, and an EventBus "flow_edit" string reloads the detail. A confirmed tap
 * on the commit view deletes the node, and a successful save or delete posts an EventBus string
 * and closes the screen.
 */
package com.talvalor.office.activity.my.manager;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonSyntaxException;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.SelectMemberActivity;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.DialogMaker;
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

public class EditFlowSettingActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell which picker answered. SELECT_MEMBER is the
     * code of the application type picker, and SELECT_POS is the code of the department picker.
     */
    private static final int SELECT_PERSON = 110;
    private static final int SELECT_POS = 111;
    private static final int SELECT_MEMBER = 112;
    /**
     * Read from shared preferences in onCreate and sent with each of the three requests.
     */
    private String mCompany_id;
    private String mUserID;
    @Bind(R.id.rl_back)
    RelativeLayout mRlBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.rl_right)
    RelativeLayout mRlRight;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.ll_name)
    LinearLayout mLlName;
    @Bind(R.id.tv_flow)
    TextView mTvFlow;
    @Bind(R.id.ll_flow)
    LinearLayout mLlFlow;
    @Bind(R.id.tv_notice)
    TextView mTvNotice;
    @Bind(R.id.ll_notice)
    LinearLayout mLlNotice;
    @Bind(R.id.tv_depart)
    TextView mTvDepart;
    @Bind(R.id.ll_depart)
    LinearLayout mLlDepart;
    @Bind(R.id.tv_range_approve)
    TextView mTvRangeApprove;
    @Bind(R.id.ll_range_approve)
    LinearLayout mLlRangeApprove;
    @Bind(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * Identifies the node for the detail, modify and delete requests, and is also handed to the
     * name and approver editors.
     */
    private String mNode_name_id;
    /**
     * Each ids string is sent to the server, and its matching name string is shown and handed to
     * the picker. They start empty, so submit's blank checks fail until data is loaded or picked.
     * After setData they can be null if the response lacks a key, since fastjson's getString
     * returns null for missing keys.
     */
    private String useDeptartIds = "";
    private String mDeparts = "";
    private String noticePersonalId = "";
    private String mTips = "";
    private String useTypeIds = "";
    private String mBill_types = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_edit_flow_setting);
        // Binding must come before initView, which writes to bound views. The registration lets
        // getEvent receive strings, and onDestroy undoes it.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
        // Read before loadData, because loadData sends it as a request parameter.
        mNode_name_id = getIntent().getStringExtra("node_name_id");
        loadData();
    }

    private void loadData() {
        // The wait dialog is dismissed in both callbacks, so every outcome closes it.
        showWaitDialog("", false, null);
        Map<String, String> param = new HashMap<>();
        param.put("user_id", mUserID);
        param.put("company_id", mCompany_id);
        param.put("node_name_id", mNode_name_id);
        OkHttpUtils.get().url("https://app.flowdesk.example/apis/examination-node/node-detail").params(param).build().execute(new StringCallback() {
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
                    // A body that is not JSON, or any other parse failure, ends in the catch and
                    // shows the server_error toast. The code is compared as a string with the
                    // SUCCESS_CODE resource.
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // The nested result object comes back as a JSON string, and setData parses
                        // it again.
                        String result = JSONObject.parseObject(response).getString("result");
                        setData(result);
                    } else {
                        ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Copies the ids and names into fields before updating any view. Picker launches and submit
     * therefore use server values even when a label is left untouched. A blank value keeps the
     * layout's default text; for example, tips "" stores "" in mTips but leaves the notice label
     * as it was.
     */
    private void setData(String result) {
        JSONObject obj = JSONObject.parseObject(result);
        String node_name = obj.getString("node_name");
        String flowName = obj.getString("buzhou");
        mTips = obj.getString("tips");
        mDeparts = obj.getString("departs");
        mBill_types = obj.getString("bill_types");
        useDeptartIds = obj.getString("departs_id");
        noticePersonalId = obj.getString("zhihui_id");
        useTypeIds = obj.getString("bill_types_id");
        if (!StringUtils.isBlank(node_name)) {
            mTvName.setText(node_name);
        }
        if (!StringUtils.isBlank(flowName)) {
            mTvFlow.setText(flowName);
        }
        if (!StringUtils.isBlank(mTips)) {
            mTvNotice.setText(mTips);
        }
        if (!StringUtils.isBlank(mDeparts)) {
            mTvDepart.setText(mDeparts);
        }
        if (!StringUtils.isBlank(mBill_types)) {
            mTvRangeApprove.setText(mBill_types);
        }
    }

    private void initView() {
        // The right-hand button made visible here is the save trigger, handled as rl_right in
        // onClick.
        mTvTitle.setText("编辑流程");
        mRlRight.setVisibility(View.VISIBLE);
        mTvRight.setText("完成");
    }

    /**
     * One handler serves every row. rl_right saves, rl_back closes without saving, and tv_commit
     * asks for confirmation before deleting.
     */
    @OnClick({R.id.rl_back, R.id.ll_name, R.id.ll_flow, R.id.ll_notice, R.id.ll_depart, R.id.ll_range_approve, R.id.tv_commit, R.id.rl_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_right:
                submit();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.ll_name:
                // No request code is used, so onActivityResult never sees the result of this
                // editor. The reload in getEvent on "flow_edit" is the only refresh path this
                // class has for it.
                Intent intent = new Intent(this, CreateFlowNameActivity.class);
                intent.putExtra("isEdit", true);
                intent.putExtra("node_name_id", mNode_name_id);
                intent.putExtra("node_name", mTvName.getText().toString());
                startActivity(intent);
                break;
            case R.id.ll_flow:
                startActivity(new Intent(this, CreateApprovalPersonalActivity.class).putExtra("isEdit", true).putExtra("node_name_id", mNode_name_id));
                break;
            case R.id.ll_notice:
                Intent intentPerson = new Intent(this, SelectMemberActivity.class);
                // noticePersonalId is null when the detail lacked the key, and then the picker
                // gets no preset ids or names.
                if (noticePersonalId != null) {
                    intentPerson.putExtra("IDs", noticePersonalId);
                    intentPerson.putExtra("names", mTips);
                }
                startActivityForResult(intentPerson, SELECT_PERSON);
                break;
            case R.id.ll_depart:
                // The current ids and names are passed so the picker can preselect them. Its
                // answer returns under "key" and "val".
                Intent intentPos = new Intent(this, ChooseUseRangeActivity.class);
                intentPos.putExtra("useDeptartIds", useDeptartIds);
                intentPos.putExtra("useDeptarName", mDeparts);
                startActivityForResult(intentPos, SELECT_POS);
                break;
            case R.id.ll_range_approve:
                Intent intentApply = new Intent(this, ChooseUseApplyActivity.class);
                intentApply.putExtra("applyIds", useTypeIds);
                intentApply.putExtra("applyName", mBill_types);
                startActivityForResult(intentApply, SELECT_MEMBER);
                break;
            case R.id.tv_commit:
                leave();
                break;
        }
    }

    // Asks for confirmation, then deletes the flow
    private void leave() {
        // The two labels map to index 0 and 1. Only index 1, the second button, goes on to
        // deleteFlow, while cancelling or index 0 just dismisses.
        String content = getString(R.string.exit_apply);
        showAlertDialog("", content, new String[]{"取消", "确定"}, new DialogMaker.DialogCallBack() {
            @Override
            public void onCancelDialog(Dialog dialog, Object tag) {
                dialog.dismiss();
            }

            @Override
            public void onButtonClicked(Dialog dialog, int index, Object tag) {
                dialog.dismiss();
                if (index == 1) {
                    deleteFlow();
                }
            }
        }, true, true, null);
    }

    private void submit() {
        // Departments and application types are required, and a blank value stops the request
        // before any dialog appears. Notice people are optional.
        if (StringUtils.isBlank(useDeptartIds)) {
            ToastUtil.showToast(context, "请选择适用部门", Toast.LENGTH_SHORT);
            return;
        }
        if (StringUtils.isBlank(useTypeIds)) {
            ToastUtil.showToast(context, "请选择适用申请", Toast.LENGTH_SHORT);
            return;
        }
        showWaitDialog("", false, null);
        Map<String, String> param = new HashMap<>();
        param.put("user_id", mUserID);
        param.put("company_id", mCompany_id);
        param.put("node_name_id", mNode_name_id);
        param.put("departments", useDeptartIds);
        // A null notice id list, possible after setData, is sent as an empty string instead.
        param.put("zhihui_id", noticePersonalId == null ? "" : noticePersonalId);
        param.put("types", useTypeIds);
        OkHttpUtils.post().url("https://app.flowdesk.example/apis/examination-node/modify-node").params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // On success, "create_flow" is posted so subscribers can refresh, and then
                        // the screen closes. The message toast below runs on both success and
                        // failure because it sits outside the if.
                        EventBus.getDefault().post("create_flow");
                        finish();
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Sends the same three ids as the detail request, as a GET. Only the confirmed dialog in leave
     * calls it.
     */
    private void deleteFlow() {
        showWaitDialog("", false, null);
        Map<String, String> param = new HashMap<>();
        param.put("user_id", mUserID);
        param.put("company_id", mCompany_id);
        param.put("node_name_id", mNode_name_id);
        OkHttpUtils.get().url("https://app.flowdesk.example/apis/examination-node/delete-node-name").params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                dismissDialog();
                try {
                    String code = JSONObject.parseObject(response).getString("code");
                    String message = JSONObject.parseObject(response).getString("message");
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        // On success, "flow_create" is posted to EventBus before the screen
                        // closes. As in submit, the server message is toasted whatever the code.
                        EventBus.getDefault().post("flow_create");
                        finish();
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns another result code, so the stored ids and labels stay as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PERSON:
                    // The member picker answers under the same "IDs" and "names" keys it was
                    // launched with.
                    noticePersonalId = data.getStringExtra("IDs");
                    mTips = data.getStringExtra("names");
                    mTvNotice.setText(mTips);
                    break;
                case SELECT_POS:
                    if (data != null) {
                        // The department and application type pickers both answer with ids under
                        // "key" and display names under "val".
                        useDeptartIds = data.getStringExtra("key");
                        mDeparts = data.getStringExtra("val");
                        mTvDepart.setText(mDeparts);
                    }
                    break;
                case SELECT_MEMBER:
                    if (data != null) {
                        useTypeIds = data.getStringExtra("key");
                        mBill_types = data.getStringExtra("val");
                        mTvRangeApprove.setText(mBill_types);
                    }
                    break;
            }
        }
    }

    /**
     * Receives every String posted on the default bus, but reacts only to "flow_edit". A reload
     * overwrites all fields through setData, including picker choices not yet saved.
     */
    @Subscribe
    public void getEvent(String event) {
        if (("flow_edit").equals(event)) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. Without it, the bus would keep delivering to,
        // and referencing, the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
