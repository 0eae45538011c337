/*
 * Collects a typed approval opinion and posts it to a single examine endpoint. onCreate reads the
 * flag, type, work_id and work_name extras. initView and initEvent then set up the title bar
 * submit action and the 100-character counter watcher. On a successful JSON reply it broadcasts
 * the "approval" action, sets RESULT_OK and closes the screen. A network failure only shows a
 * toast.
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
public class ApprovalOpinionActivity01 extends BaseActivity {

    private TextView tv_title, tv_num;
    private LinearLayout ll_goback;
    private EditText et;
    private TextView tv_submit;
    /**
     * Cap on the opinion length, shown as the denominator of the counter.
     */
    private int maxNumber = 100;    //最大字数
    /**
     * Offset added to the text length; at 0 the counter equals the length.
     */
    private int mixNumber = 0;
    String applyUserID = "";
    String flag = "";
    String type = "";
    String work_id = "";
    String work_name = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Absent extras come back as null from getStringExtra and replace the empty defaults.
        flag = getIntent().getStringExtra("flag");
        type = getIntent().getStringExtra("type");
        work_id = getIntent().getStringExtra("work_id");
        work_name = getIntent().getStringExtra("work_name");
        // initView assigns et before initEvent attaches the watcher to it.
        initView();
        initEvent();
    }

    private void initView() {
        doTitle();
        et = (EditText) findViewById(R.id.et);
        et.setHint("请输入审批意见");
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_num.setText(mixNumber+"/"+ maxNumber);
        // Hides the phone field of the shared layout.
        findViewById(R.id.et_phone).setVisibility(View.GONE);
        findViewById(R.id.titlebar_right_Txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap posts to the same endpoint; this screen has no branch on a new-or-old
                // flag.
                submit();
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
        // The text is trimmed, and an empty opinion is still sent.
        final String content = et.getText().toString().trim();
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        final String url;

        url = "https://app.workflow-service.example/apis/examine/examine-result";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // The "work_name" extra is posted as work_user_id, and "work_id" as work_id.
        params.put("work_user_id", work_name);
        params.put("work_id", work_id);
        params.put("is_cross", flag);
        params.put("message", content);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] resp) {
                dlg.dismiss();
                try {
                    // Invalid JSON throws into the catch, which only prints the error and leaves
                    // the screen open.
                    JSONObject obj = new JSONObject(new String(resp));
                    JsonUtil.toastWrongMsg(ApprovalOpinionActivity01.this, obj);
                    if (JsonUtil.isSuccess(obj)) {
                        // Any receiver registered for the "approval" action is notified before
                        // this screen returns its result and closes.
                        Intent intent = new Intent("approval");
                        sendBroadcast(intent);
                        setResult(RESULT_OK);
                        ActivityUtil.finish(ApprovalOpinionActivity01.this);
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
            // Only the back area in the title bar is handled here.
            case R.id.titlebar_left_ll://返回
                finish();
                break;
            default:
                break;
        }
    }

    TextWatcher mTextwatcher = new TextWatcher() {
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
            // For example, 58 characters show "58/100".
            int num = mixNumber + s.length();
            tv_num.setText(num + "/" + maxNumber);

            editStart = et.getSelectionStart();
            editEnd = et.getSelectionEnd();

            // Over the cap, the character just before the cursor is deleted. The setText call then
            // re-runs this watcher, which at 100 characters does nothing more.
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
