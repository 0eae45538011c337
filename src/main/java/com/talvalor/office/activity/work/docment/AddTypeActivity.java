/*
 * Screen that creates one document category from a single text field. A blank or whitespace-only
 * name is rejected with a toast; otherwise the trimmed name and the stored company id go to the
 * add-category endpoint. On a success status the server's message is shown and the screen
 * finishes, returning to AddDocTypeActivity, whose onResume reloads the category list so the new
 * entry appears there.
 */
package com.talvalor.office.activity.work.docment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
 * 添加文档类别
 */
public class AddTypeActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ly_left_back; // 取消
    private TextView tv_title;
    private EditText et_type_name;
    private Button btn_commit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_type);
        initView();
        setListener();

    }

    /**
     * 初始化
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText(R.string.add_doc_type);
        ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_left_back.setVisibility(View.VISIBLE);
        et_type_name = (EditText) findViewById(R.id.et_doc_type);
        btn_commit = (Button) findViewById(R.id.btn_complete);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        ly_left_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_ll:
                ActivityUtil.finish(this);
                break;
            case R.id.btn_complete:
                // Trimming first means input made only of spaces counts as empty.
                if (TextUtils.isEmpty(et_type_name.getText().toString().trim())) {
                    toast("文档种类不能为空");
                } else {
                    addDoctype();
                }
                break;

        }
    }

    /**
     * 添加新的文档类型
     */
    private void addDoctype(){
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.docsuite.example/apis/user/add-category";
        params.put("company_id", SharedPrefUtil.getCompID());
        // Read from the field again rather than cached, so the text sent is what the field holds
        // at tap time, trimmed as in the check above.
        params.put("name", et_type_name.getText().toString().trim());
        // Modal progress dialog; both callbacks dismiss it before parsing the response.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));

                    // A failing status keeps the screen open, so the user can change the name and
                    // submit again.
                    if (JsonUtil.isSuccess(obj)){
                        toast(obj.getString("message"));
                        ActivityUtil.finish(AddTypeActivity.this);
                    }else {
                        JsonUtil.toastWrongMsg(AddTypeActivity.this, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try{
                    // If the failure has no body, or one that is not JSON with a "message" field,
                    // the exception is caught and only the progress dialog closes.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
}
