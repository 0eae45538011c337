/*
 * Form for creating a document: the user types a title and a body, picks a category through
 * AddDocTypeActivity, picks one of three visibility levels, and the values are sent to the
 * add-document endpoint. Picking a category is a round trip: tapping tv_type starts
 * AddDocTypeActivity with tag "1" and request code 200, and onActivityResult copies the returned
 * typeId and name into fields and onto the label. The complete button runs checkParam first and
 * only then editNewDocInfo, which reads the text fields again at send time. Cancel asks for
 * confirmation before closing the screen.
 */
package com.talvalor.office.activity.work.docment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
 * 添加文档
 */
public class AddDocmentActivity extends BaseActivity implements View.OnClickListener{

    private TextView tv_title;
    private TextView tv_left_back; // 取消
    private TextView tv_right_complete; // 完成
    private EditText et_doc_name; // 文档名称
    private TextView tv_type; // 文档类别
    private ImageView img_open; // 类别展开
    private EditText et_doc_content; // 文档内容
    private TextView tv_qx;

    /**
     * title and content are filled from the edit fields: initData fills them at creation, and
     * editNewDocInfo refreshes them just before sending.
     */
    private String title; // 标题
    private String content; // 内容
    /**
     * Category id returned by AddDocTypeActivity; it stays empty until a category is picked.
     */
    private String typeId = ""; // 类型id
    private String name = ""; // 类型名称
    /**
     * Visibility code sent as auth_type: "1" for self, "2" for department, "3" for company,
     * matching the three labels set in dialogXingz.
     */
    private String quanxId = ""; // 权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_docment);

        initView();
        setListener();

    }



    /**
     * 设置监听
     */
    private void setListener() {
        tv_left_back.setOnClickListener(this);
        tv_right_complete.setOnClickListener(this);
        tv_left_back.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_qx.setOnClickListener(this);

    }

    /**
     * 标题
     * id
     */
    private void initView() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);
        tv_title.setText(R.string.create_doc);
        tv_left_back = (TextView) findViewById(R.id.titlebar_left_Txt);
        tv_left_back.setVisibility(View.VISIBLE);
        tv_left_back.setText(R.string.cancel);
        tv_right_complete = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right_complete.setVisibility(View.VISIBLE);
        tv_right_complete.setText(R.string.complete);


        et_doc_name = (EditText) findViewById(R.id.et_doc_name);
        et_doc_name.setVisibility(View.VISIBLE);

        tv_type = (TextView) findViewById(R.id.tv_type);

        tv_qx = (TextView) findViewById(R.id.tv_quanxian);
        img_open = (ImageView) findViewById(R.id.img_open_type);
        et_doc_content = (EditText) findViewById(R.id.et_doc_content);

        tv_qx.setText("自己可见");
        // The label and the code are set together here, and each dialogXingz choice updates both,
        // so the text shown matches the value that will be sent.
        quanxId = "1";//默认是自己可见

        initData();

    }

    /**
     * 数据
     * 文档名称
     * 文档内容
     * */
    private void initData() {
        // Runs from initView before the user has typed anything; the values actually submitted
        // come from editNewDocInfo's own read.
        title = et_doc_name.getText().toString().trim();
        content = et_doc_content.getText().toString().trim();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlebar_left_Txt://取消按钮
                dialog();
                break;
            case R.id.titlebar_right_Txt://完成按钮
                // The request is sent only when the title, the category label and the content are
                // all non-blank.
                if (checkParam()) {
                    editNewDocInfo();

                }
                break;
            case R.id.tv_type:
                Intent intent = new Intent();
                // Tag "1" makes AddDocTypeActivity set this class on its result intent.
                intent.putExtra("tag", "1");
                intent.setClass(this, AddDocTypeActivity.class);
                // Request code 200 is the only case onActivityResult handles; any other code is
                // ignored there.
                startActivityForResult(intent, 200);// 跳转到类别列表
                break;
            case R.id.tv_quanxian:
                dialogXingz();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 200:
                // data is null when AddDocTypeActivity is left without a selection, for example
                // through its back button, so the current category stays.
                if (data != null) {
                    typeId = data.getExtras().getString("typeId");
                    name = data.getExtras().getString("name");
                    // An empty or missing name leaves the label's earlier text in place; typeId
                    // has already been copied from the result by this point.
                    if ("".equals(name) || name == null) {
                        return;
                    } else {
                        tv_type.setText(name);
                    }

                }

                break;
        }
    }

    /**
     * 提交新文档信息
     */
    private void editNewDocInfo() {

        title = et_doc_name.getText().toString().trim();
        content = et_doc_content.getText().toString().trim();

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.docsuite.example/apis/user/add-document";
        // All fields travel as query parameters of a GET request, including the trimmed document
        // body.
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("auth_type",quanxId);
        params.put("title",title);
        params.put("catalog_id",typeId);
        params.put("content",content);
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.get(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));
                    // On success the server's message is shown and the form closes; any other
                    // status goes to JsonUtil.toastWrongMsg and the form stays open with its
                    // input.
                    if (JsonUtil.isSuccess(obj)) {
                        toast(obj.getString("message"));
                        ActivityUtil.finish(AddDocmentActivity.this);
                    } else {
                        JsonUtil.toastWrongMsg(AddDocmentActivity.this, obj);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                    // If the failure has no body, or one that is not JSON with a "message" field,
                    // the exception is caught and only the progress dialog closes.
                    JSONObject obj = new JSONObject(new String(responseBody));
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 检测输入数据
     */
    private boolean checkParam() {
        boolean flag = false;

        // Checks run in order and stop at the first blank value, so only one toast appears; with
        // an empty title and no category, for example, the user sees only the title message.
        if (TextUtils.isEmpty(et_doc_name.getText().toString().trim())) {
            toast("文档标题为空");
        } else if (TextUtils.isEmpty(tv_type.getText().toString().trim())) {
            toast("请选择文档类别");
        } else if (TextUtils.isEmpty(et_doc_content.getText().toString().trim())) {
            toast("文档内容不能为空！");
        } else {
            flag = true;

        }
        return flag;
    }

    /**
     * 退出编辑提示窗
     */
    private void dialog() {
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);

        tv_title.setText("确定退出编辑吗");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() { //取消

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() { //退出

            @Override
            public void onClick(View v) {
                // Closes the activity without keeping anything that was typed.
                finish();
                dialog.cancel();
            }
        });
    }

    /**
     * 选项框
     */
    private void dialogXingz() {
        // Reuses a three-option dialog layout and relabels its three rows with the visibility
        // choices.
        View view = View.inflate(this, R.layout.dialog_select_edu_dia, null);
        final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
        final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
        final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);

        tv_01.setText("自己可见");
        tv_02.setText("部门可见");
        tv_03.setText("公司可见");
        final Dialog dialog = new Dialog(this, R.style.friend_dialog);
        dialog.setContentView(view);
        dialog.show();
        tv_01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quanxId = "1";
                tv_qx.setText(tv_01.getText().toString().trim());
                dialog.cancel();

            }
        });
        tv_02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quanxId = "2";
                tv_qx.setText(tv_02.getText().toString().trim());
                dialog.cancel();

            }
        });
        tv_03.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                quanxId = "3";
                tv_qx.setText(tv_03.getText().toString().trim());
                dialog.cancel();

            }
        });

    }
}
