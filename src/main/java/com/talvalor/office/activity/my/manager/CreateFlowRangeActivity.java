/*
 * Collects a department range, an application type and optional notified members for one workflow
 * node, then posts them to the server to add a role to that node. Each of three rows opens a
 * picker activity with startActivityForResult and passes along the current selection.
 * onActivityResult stores the returned ids in fields and shows the returned names in that row's
 * TextView. submit requires the department and type rows to be non-blank, shows a wait dialog and
 * sends the request. On a success code it posts the "flow_create" event on EventBus and closes;
 * otherwise it shows the server's message.
 */
package com.talvalor.office.activity.my.manager;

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

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.SelectMemberActivity;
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

public class CreateFlowRangeActivity extends BaseActivity {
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
    @Bind(R.id.tv_inform_person)
    TextView mTvInformPerson;
    @Bind(R.id.ll_inform_person)
    LinearLayout mLlInformPerson;
    @Bind(R.id.tv_range_pos)
    TextView mTvRangePos;
    @Bind(R.id.ll_range_pos)
    LinearLayout mLlRangePos;
    @Bind(R.id.tv_range_approve)
    TextView mTvRangeApprove;
    @Bind(R.id.ll_range_approve)
    LinearLayout mLlRangeApprove;
    /**
     * Node id comes from the "node_name_id" extra of the launching intent and is sent unchanged
     * with the request.
     */
    private String mNode_name_id;
    private String mCompany_id;
    private String mUserID;
    /**
     * Request codes that let onActivityResult tell the three pickers apart; they only need to
     * differ from each other.
     */
    private static final int SELECT_PERSON = 110;
    private static final int SELECT_POS = 111;
    private static final int SELECT_MEMBER = 112;
    /**
     * Ids and names from SelectMemberActivity; they stay null until a selection comes back, which
     * is how onClick and submit tell that no notified member was chosen.
     */
    private String mIDs;
    private String names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_flowrange);
        ButterKnife.bind(this);
        mNode_name_id = getIntent().getStringExtra("node_name_id");
        // User and company ids are read from preferences once at creation, so changes made while
        // this screen is open are not seen by submit.
        mCompany_id = SharedPutils.getPreferences(context).getCompany_id();
        mUserID = SharedPutils.getPreferences(context).getUserID();
        initView();
    }

    private void initView() {
        mTvLeft.setText("上一步");
        // The right button is hidden by default in the shared title bar; making it visible exposes
        // the done action that calls submit.
        mRlRight.setVisibility(View.VISIBLE);
        mTvTitle.setText("添加角色");
        mTvRight.setText("完成");
    }

    /**
     * The ViewBinder's debouncing listeners call this with the tapped view, and the switch
     * dispatches on its id.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.ll_range_pos,R.id.ll_range_approve, R.id.ll_inform_person})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                submit();
                break;
            case R.id.ll_inform_person:
                Intent intent = new Intent(CreateFlowRangeActivity.this, SelectMemberActivity.class);
                // The previous selection is forwarded only once the picker has returned one, so
                // the first launch carries no extras.
                if (mIDs != null) {
                    intent.putExtra("IDs", mIDs);
                    intent.putExtra("names", names);
                }
                startActivityForResult(intent,SELECT_PERSON);
                break;
            case R.id.ll_range_pos:
                Intent intent1 = new Intent(CreateFlowRangeActivity.this, ChooseUseRangeActivity.class);
                // depart_id and depart_name start as empty strings, so the first launch passes ""
                // rather than null; the picker must read these exact key spellings.
                intent1.putExtra("useDeptartIds", depart_id);
                intent1.putExtra("useDeptarName", depart_name);
                startActivityForResult(intent1, SELECT_POS);
                break;
            case R.id.ll_range_approve:
                Intent intent2 = new Intent(CreateFlowRangeActivity.this,ChooseUseApplyActivity.class);
                intent2.putExtra("applyIds", apply_id);
                intent2.putExtra("applyName", apply_name);
                startActivityForResult(intent2,SELECT_MEMBER);
                break;
        }
    }

    private void submit() {
        // Validation checks the displayed text, not the id fields; within this class these texts
        // are set only in onActivityResult. For example, after departments are picked but no type,
        // the first check passes and the second shows its toast and returns before any dialog
        // opens.
        final String rangePosText = mTvRangePos.getText().toString();
        String rangeApproveText = mTvRangeApprove.getText().toString();
        if (StringUtils.isBlank(rangePosText)) {
            ToastUtil.showToast(context, "请选择适用部门", Toast.LENGTH_SHORT);
            return;
        } else if (StringUtils.isBlank(rangeApproveText)) {
            ToastUtil.showToast(context, "请选择适用类型", Toast.LENGTH_SHORT);
            return;
        }
        // The dialog opens only after validation passes, and both callbacks dismiss it first, so
        // every response path closes it.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", mUserID);
        params.put("company_id", mCompany_id);
        params.put("node_name_id", mNode_name_id);
        // depart_id and apply_id hold the "key" extras returned by the two pickers and are sent
        // exactly as received.
        params.put("departments", depart_id);
        // 知会人可不选
        params.put("zhihui_id", mIDs == null ? "" : mIDs);
        params.put("types", apply_id);

        OkHttpUtils.post()
                .url("http://api.example/apis/examination-node/add-node-role")
                .params(params)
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
                        try {
                            // The body is parsed once for each field; a body that is not a JSON
                            // object throws JSONException, which the catch below reports as a
                            // server error.
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // The code is compared against the SUCCESS_CODE string resource; any
                            // other value, including a missing code, falls to the else branch and
                            // shows the server's message.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                // The event is the bare string "flow_create", so subscribers must
                                // recognise it by its value.
                                EventBus.getDefault().post("flow_create");
                                finish();
                            }else{
                                ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(context, context.getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * Selection state from the department and type pickers; it stays an empty string until a
     * result arrives, so onClick extras and submit params never start as null.
     */
    String depart_id = "";
    String depart_name = "";
    String apply_id = "";
    String apply_name = "";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker (any other result code) leaves the earlier selection and row text
        // unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case SELECT_PERSON:
                    mIDs = data.getStringExtra("IDs");
                    // The returned names replace the row text, and the ids are kept both for the
                    // next picker launch and for zhihui_id in submit.
                    names = data.getStringExtra("names");
                    mTvInformPerson.setText(names);
                    break;
                case SELECT_POS://部门
                    if (data != null) {
                        // Both pickers return their selection under the same "key"/"val" extras:
                        // key is the id sent to the server and val is the label shown in the row.
                        depart_id = data.getStringExtra("key");
                        depart_name = data.getStringExtra("val");
                        mTvRangePos.setText(depart_name);
                    }
                    break;
                case SELECT_MEMBER://申请
                    if (data != null) {
                        apply_id = data.getStringExtra("key");
                        apply_name = data.getStringExtra("val");
                        mTvRangeApprove.setText(apply_name);
                    }
                    break;
            }

        }
    }



}
