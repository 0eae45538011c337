/*
 * Collects a typed approval opinion and posts it to one of two server endpoints, picked by the
 * "mIs_new" extra. onCreate copies the intent extras into fields. Then initView sets up the title
 * bar, whose right-hand text posts the opinion, and initEvent attaches a text watcher that keeps a
 * character counter and cuts input beyond 100 characters. Either submit method builds its request
 * from the stored extras plus the user and company ids from SharedPrefUtil, and shows a progress
 * dialog until the reply arrives. A successful JSON reply sets RESULT_OK and closes the screen; a
 * network failure only shows a toast.
 */
package com.talvalor.office.activity.work.approval;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 审批意见
 */
public class ApprovalOpinionActivity extends BaseActivity {

    private TextView tv_title, tv_num;
    private LinearLayout ll_goback;
    private EditText et;
    private TextView tv_submit;
    /**
     * Cap on the opinion length; the counter starts as "0/100".
     */
    private int maxNumber = 100;    //最大字数
    /**
     * Offset added to the text length for the counter; at 0 the counter equals the length.
     */
    private int mixNumber = 0;
    String applyUserID = "";
    String flag = "";
    String type = "";
    String applyID = "";
    private String mIs_new;
    String workflow_node_userid = "";
    String workflow_id = "";
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // getStringExtra returns null for an absent key, so these fields can hold null rather than
        // their empty defaults, and that null is what gets posted.
        applyUserID = getIntent().getStringExtra("applicant_user_id");
        applyID = getIntent().getStringExtra("applyID");
        flag = getIntent().getStringExtra("flag");
        type = getIntent().getStringExtra("type");
        mIs_new = getIntent().getStringExtra("mIs_new");
        // The "work_id" extra lands in workflow_id and "work_name" in workflow_node_userid; both
        // submit paths send these two values, under different parameter names.
        workflow_id = getIntent().getStringExtra("work_id");
        workflow_node_userid = getIntent().getStringExtra("work_name");
        // initView must run first because it assigns et, which initEvent registers the watcher on.
        initView();
        initEvent();
    }

    private void initView() {
        doTitle();
        et = (EditText) findViewById(R.id.et);
        et.setHint("请输入审批意见");
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_num.setText(mixNumber+"/"+ maxNumber);
        // The layout is shared with another screen, so its phone field is hidden here.
        findViewById(R.id.et_phone).setVisibility(View.GONE);
        findViewById(R.id.titlebar_right_Txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact string "0" selects submit01; because the literal is compared, a
                // null mIs_new goes to submit without an exception.
                if ("0".equals(mIs_new)){
                    submit01();
                }else {
                    submit();
                }
            }
        });
    }

    private void initEvent() {
        et.addTextChangedListener(mTextwatcher);
    }

    //标题设置
    private void doTitle() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText(R.string.approval_opinion);
        ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ll_goback.setVisibility(View.VISIBLE);
        tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_submit.setVisibility(View.VISIBLE);
    }

    private void submit() {
        // Surrounding whitespace is trimmed, but an empty result is still posted because nothing
        // checks for it.
        final String content = et.getText().toString().trim();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        final String url;
        url = "https://app.workflow-service.example/apis/examine/examine-result01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("work_user_id", workflow_node_userid);
        params.put("work_id", workflow_id);
        params.put("is_cross", flag);
        params.put("message", content);
        // The dialog is dismissed first in both callbacks, so it closes whatever the outcome.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] resp) {
                dlg.dismiss();
                try {
                    // A body that is not valid JSON throws here; the catch only prints it, so the
                    // screen stays open.
                    JSONObject obj = new JSONObject(new String(resp));
                    // Runs on every parsed reply, before isSuccess decides whether to close the
                    // screen.
                    JsonUtil.toastWrongMsg(ApprovalOpinionActivity.this, obj);
                    if (JsonUtil.isSuccess(obj)) {
                        // RESULT_OK tells the calling screen the opinion was accepted.
                        setResult(RESULT_OK);
                        ActivityUtil.finish(ApprovalOpinionActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    private void submit01() {
        final String content = et.getText().toString().trim();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Unlike submit, this request uses the keys "userid" and "companyid". It also adds the
        // applicant, item id and type.
        final String url = "https://app.workflow-service.example/apis/user-leave/attendance-examine-deal";
        params.put("userid", SharedPrefUtil.getUserID());
        params.put("companyid", SharedPrefUtil.getCompID());
        params.put("workflow_node_userid", workflow_node_userid);
        params.put("workflow_id", workflow_id);
        params.put("applicant_user_id", applyUserID);
        params.put("is_cross", flag);
        params.put("message", content);
        params.put("item_id", applyID);
        params.put("type", type);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] resp) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(resp));
                    JsonUtil.toastWrongMsg(ApprovalOpinionActivity.this, obj);
                    if (JsonUtil.isSuccess(obj)) {
                        setResult(RESULT_OK);
                        ActivityUtil.finish(ApprovalOpinionActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                dlg.dismiss();
                toast("请检查网络");
            }
        });
    }

    //点击事件
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.titlebar_left_ll://返回
                finish();
                break;
            default:
                break;
        }
    }

    TextWatcher mTextwatcher = new TextWatcher() {
        // Keeps the text after each change so afterTextChanged can measure it.
        private CharSequence temp;//变更后的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For example, 37 typed characters give "37/100".
            int num = mixNumber + s.length();
            tv_num.setText(num + "/" + maxNumber);

            editStart = et.getSelectionStart();
            editEnd = et.getSelectionEnd();

            // Typing a 101st character with the cursor at 101 deletes range 100 to 101, which
            // removes that character. setText then fires the watcher again, but at length 100 no
            // further delete happens.
            if (temp.length() > maxNumber) {
                toast("你的输入的字数已经超过了限制！");
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                et.setText(s);
                et.setSelection(tempSelection);
            }
        }
    };

    //返回键触发
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        setResult(1);
    }
}
