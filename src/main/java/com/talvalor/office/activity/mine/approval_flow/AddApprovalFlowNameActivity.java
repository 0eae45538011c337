/*
 * Lets the user type the name of an approval flow, either renaming an existing one (flag "1", name
 * and id passed in) or creating a new one as the first step of a multi-screen setup. In create
 * mode, the first press of the right title button posts an add request and keeps the returned id
 * in created_node_name_id. It then opens AddApprovalPersonalActivity with request 300. Later
 * presses send a modify request for that same id. When the next step returns RESULT_OK, this
 * screen also finishes with RESULT_OK, so a finished chain closes back to the caller.
 */
package com.talvalor.office.activity.mine.approval_flow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddApprovalFlowNameActivity extends BaseActivity implements View.OnClickListener{
    private TextView title_left;
    private TextView title;
    private TextView title_right;

    /**
     * Filled from the trimmed text field when the right button is pressed; both submit and
     * changeApprovaName send this value, so it must be read before either is called.
     */
    String node_name ="";
    private LinearLayout ly_goback;
    private EditText et_approval_name;
    /**
     * Only the exact string "1" selects edit mode; any other value, including null when the extra
     * is absent, selects create mode because every check is written "1".equals(flag).
     */
    String flag ="";
    String node_name_id= "";
    String node_name_C= "";
    /**
     * Stays empty until the add request succeeds. onClick tests it to choose between add and
     * modify, so returning from the next step and pressing again renames the node already created
     * instead of adding a second one.
     */
    String created_node_name_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_approval_flow);
        flag=getIntent().getStringExtra("flag");
        node_name_id =getIntent().getStringExtra("node_name_id");
        node_name_C = getIntent().getStringExtra("node_name");
        initView();
    }

    private void initView() {
        title_left = (TextView)findViewById(R.id.titlebar_left_Txt);
        title = (TextView)findViewById(R.id.titlebar_title);
        title_right = (TextView)findViewById(R.id.titlebar_right_Txt);
        title_right.setVisibility(View.VISIBLE);
        ly_goback = (LinearLayout)findViewById(R.id.titlebar_left_ll);
        et_approval_name = (EditText)findViewById(R.id.et_approval_name);
        // Edit mode shows the back layout and pre-fills the field with the passed name; create
        // mode shows a text "previous step" button on the left instead.
        if("1".equals(flag)){
            title.setText("编辑流程名称");
            title_right.setText("完成");
            ly_goback.setVisibility(View.VISIBLE);
            et_approval_name.setText(node_name_C);
        }else {
            title.setText("添加流程名称");
            title_right.setText("下一步");
            title_left.setVisibility(View.VISIBLE);
            title_left.setText("上一步");
        }
        title_left.setOnClickListener(this);
        ly_goback.setOnClickListener(this);
        title_right.setOnClickListener(this);
    }

    /**
     * Posts the new name with the user and company ids from shared preferences. On a success
     * response it records the server's node_name_id and opens the approver step with request 300;
     * otherwise it shows the server's error message.
     */
    private void submit() {
        AsyncHttpClient cleint = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.approvals.example/apis/examination-node/add-node-name";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("node_name", node_name);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        cleint.post(url, params, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
                dlg.dismiss();
                String json = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(json);
                    if (JsonUtil.isSuccess(obj)) {
                        JSONObject result =obj.getJSONObject("result");
                        Intent intent = new Intent();
                        // Stored before the next screen starts, so onClick can see it if the user
                        // comes back to this screen.
                        created_node_name_id = result.getString("node_name_id");
                        intent.putExtra("node_name_id",created_node_name_id);
                        intent.setClass(AddApprovalFlowNameActivity.this, AddApprovalPersonalActivity.class);
                        startActivityForResult(intent,300);
                    } else {
                        JsonUtil.toastWrongMsg(AddApprovalFlowNameActivity.this, obj);
                    }
                } catch (Exception x) {
                    // A malformed body or a missing result/node_name_id only gets printed; the
                    // dialog is already dismissed and the user sees no message.
                    x.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                Toast.makeText(AddApprovalFlowNameActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void changeApprovaName(){

        AsyncHttpClient cleint = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.approvals.example/apis/examination-node/modify-node-name";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        // Edit mode renames the id passed in by the caller; create mode renames the id that submit
        // stored.
        params.put("node_name_id", "1".equals(flag) ? node_name_id : created_node_name_id);
        params.put("node_name", node_name);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        cleint.post(url, params, new AsyncHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
                dlg.dismiss();
                String json = new String(responseBody);
                try {
                    JSONObject obj = new JSONObject(json);
                    if (JsonUtil.isSuccess(obj)) {
                        // In create mode a successful rename reopens the approver step for the
                        // same id. The return skips finishing, so this screen stays under the next
                        // one.
                        if (!"1".equals(flag)) {
                            Intent intent = new Intent();
                            intent.putExtra("node_name_id", created_node_name_id);
                            intent.setClass(AddApprovalFlowNameActivity.this, AddApprovalPersonalActivity.class);
                            startActivityForResult(intent,300);
                            return;
                        }
                        setResult(RESULT_OK);
                        finish();

                    } else {
                        JsonUtil.toastWrongMsg(AddApprovalFlowNameActivity.this, obj);
                    }
                } catch (Exception x) {
                    x.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dlg.dismiss();
                Toast.makeText(AddApprovalFlowNameActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both left-side controls, and the back key below, end with RESULT_OK whichever mode
            // is active.
            case R.id.titlebar_left_ll:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.titlebar_left_Txt:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.titlebar_right_Txt:
                // Trimming means a name of only spaces counts as empty and triggers the prompt.
                node_name = et_approval_name.getText().toString().trim();
                if ("1".equals(flag)){
                    if ("".equals(node_name)){
                        toast("请输入流程名称");
                    }else {
                        changeApprovaName();
                    }
                }else {
                    if ("".equals(node_name)){
                        toast("请输入流程名称");
                    }else if ("".equals(created_node_name_id)) {
                        submit();
                    }else {
                        changeApprovaName();
                    }
                }



                break;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this screen. AddApprovalPersonalActivity's left text button
        // finishes without setting a result, which comes back as RESULT_CANCELED and leaves this
        // screen open for another edit.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 300:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }

        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for repeat count 0 acts only on the first key-down of a held key, and returning
        // true stops the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
