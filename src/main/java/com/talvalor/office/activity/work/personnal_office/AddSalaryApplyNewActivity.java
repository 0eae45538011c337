/*
 * Screen for creating a salary adjustment request. The user opens the approval flow chooser, whose
 * result fills node_name_id and the flow label, then types the old salary, the new salary and a
 * reason. Two text watchers keep a rounded percentage change in tv_adjustment as either salary
 * changes. Submitting checks the flow label, both salaries and the reason in that order, asks for
 * confirmation, and then loadData posts everything, the displayed percentage included. A
 * successful reply sends an "approval" broadcast and closes the screen; the title bar back button
 * closes it only through its own confirm dialog.
 */
package com.talvalor.office.activity.work.personnal_office;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 新建薪资调整申请页面
 */
public class AddSalaryApplyNewActivity extends BaseActivity implements View.OnClickListener {

    private TextView warning;
    private EditText et_reason, et_old_salary, et_new_salary;
    private LinearLayout ly_goback;
    private TextView title;
    private TextView tv_right;
    TextView tv_adjustment;
    private LinearLayout ll_approval_flow;
    private TextView tv_approval_flow;
    /**
     * Id of the approval node picked on the flow chooser. It stays empty until onActivityResult
     * fills it, and it is sent as node_name_id on submit.
     */
    String node_name_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary_apply_new);
        initView();
    }

    /**
     * Finds the views and sets up the title bar as back, title and submit. It then attaches the
     * click listener and one watcher to each salary field, so the percentage follows whichever
     * field is edited.
     */
    private void initView() {
        //左上角返回按钮
        ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
        ly_goback.setVisibility(View.VISIBLE);
        //标题
        title = (TextView) findViewById(R.id.titlebar_title);
        title.setText("新建薪资调整申请");
        //右上角提交按钮
        tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("提交");

        warning = (TextView) findViewById(R.id.warning);
        et_reason = (EditText) findViewById(R.id.et_reason);
        et_old_salary = (EditText) findViewById(R.id.et_old_salary);
        et_new_salary = (EditText) findViewById(R.id.et_new_salary);
        // Both salary fields use the plain number input class, with no decimal or sign flag; the
        // watchers pass their trimmed text to Double.parseDouble.
        et_new_salary.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_old_salary.setInputType(InputType.TYPE_CLASS_NUMBER);
        tv_adjustment = (TextView) findViewById(R.id.tv_adjustment);
        /*
         * 实时监听新薪资编辑框
         * 自动计算调整变化
         */
        et_new_salary.addTextChangedListener(mTextwatcher);
        ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
        tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
        /*
         * 下面是事件处理步骤
         * 1、绑定点击监听事件
         */
        ly_goback.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        ll_approval_flow.setOnClickListener(this);
        /*
         * 实时监听原薪资编辑框
         * 自动计算调整变化
         */
        et_old_salary.addTextChangedListener(mTextwatcher01);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The flow label is only filled by a returned choice, so an empty label means no flow
            // was picked. The checks run in order and only the first missing field is reported.
            case R.id.titlebar_right_Txt://提交
                /*
                 * 提交前先验证
                 * 审批流程、原薪资、新薪资、申请理由不能空
                 * 最后才提交
                 */
                if ("".equals(tv_approval_flow.getText().toString().trim())) {
                    toast("请管理员设置审批权限");
                } else if ("".equals(et_old_salary.getText().toString().trim())) {
                    toast("请输入原薪资");
                } else if ("".equals(et_new_salary.getText().toString().trim())) {
                    toast("请输入要求薪资");
                } else if ("".equals(et_reason.getText().toString().trim())) {
                    toast("请输入申请内容");
                } else {
                    // The request is sent only after the user confirms in the shared dialog, and
                    // that dialog is dismissed before loadData starts.
                    ActivityUtil.dialog(AddSalaryApplyNewActivity.this, new ActivityUtil.onConfirmListener() {
                        @Override
                        public void confirmListener(Dialog dialog) {
                            dialog.dismiss();
                            loadData();
                        }

                    });
                }
                break;
            case R.id.ll_approval_flow:   //选择审批流程
                // Request code 400 links the chooser's result to the case in onActivityResult. The
                // type extra "8" is passed to the chooser as it stands.
                Intent intent = new Intent();
                intent.putExtra("type", "8");
                intent.setClass(this, ChooseApprovalFlowActivity.class);
                startActivityForResult(intent, 400);
                break;
            case R.id.titlebar_left_ll://返回
                // Back opens a confirmation dialog instead of closing at once; only that dialog's
                // confirm button finishes the screen.
                dialog();
                break;
        }
    }

    /*
     * 界面选择返回结果处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser leaves the previous node id and label unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 400:
                    if (data != null) {
                        // The id is what gets sent to the server, while the label is what the
                        // submit check tests for emptiness.
                        node_name_id = data.getExtras().getString("node_name_id");//传给服务器的参数节点的id
                        tv_approval_flow.setText(data.getExtras().getString("node_name"));//返回获取审批流程的节点名称
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //实时监听新薪资编辑框
    TextWatcher mTextwatcher = new TextWatcher() {

        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Recomputes the change on each edit of the new salary, but only while an old salary is
        // present. The percentage is round((new - old) / old * 100). For example, old 5000 and new
        // 5500 gives 10, shown as "10.0%" because the rounded long is stored in a double. Old 5000
        // and new 4500 gives "-10.0%", and old 6000 and new 6400 gives 6.67, which rounds to
        // "7.0%".
        @SuppressLint("SetTextI18n")
        @Override
        public void afterTextChanged(Editable s) {
            //当原薪资不设置时，自动计算调整变化不进行计算
            if (!"".equals(et_old_salary.getText().toString().trim())) {
                //取出新薪资的值
                String text = s.toString();
                if ("".equals(et_new_salary.getText().toString().trim())) {
                    //当新薪资为空时，自动计算调整变化没有值
                    tv_adjustment.setText("");
                }
                // A lone 0 is cleared. That setText fires this watcher again with empty text,
                // which takes the empty branch above and blanks the percentage.
                if ("0".equals(text)) {
                    //当新薪资为0时，清空新薪资
                    et_new_salary.setText("");
                } else if (!"".equals(et_new_salary.getText().toString().trim())) {
                    //取出原薪资和新薪资的值并转化为double类型
                    String old_salary = et_old_salary.getText().toString().trim();
                    String new_salary = et_new_salary.getText().toString().trim();
                    double old_s = Double.parseDouble(old_salary);
                    double new_s = Double.parseDouble(new_salary);
                    //取出调整变化浮点型的值
                    double adjustment;
                    // Rises and cuts use the same formula, so a cut simply shows a negative
                    // percentage.
                    if ((new_s - old_s) > 0) {
                        adjustment = Math.round((new_s - old_s) / old_s * 1000 / 10);
                        String str = String.valueOf(adjustment);
                        tv_adjustment.setText(str + "%");
                    } else {
                        adjustment = Math.round((new_s - old_s) / old_s * 1000 / 10);
                        String str = String.valueOf(adjustment);
                        tv_adjustment.setText(str + "%");
                    }
                }
            }
        }
    };
    //实时监听原薪资编辑框
    TextWatcher mTextwatcher01 = new TextWatcher() {

        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Mirrors the new-salary watcher for edits of the old salary, so the percentage is
        // refreshed from either side.
        @SuppressLint("SetTextI18n")
        @Override
        public void afterTextChanged(Editable s) {
            // temp holds the text seen in onTextChanged. A lone 0 as old salary is replaced by a
            // single space, which trims to empty. The calculation below is then skipped, so a
            // divisor of 0 typed alone never reaches the division, and submit reports the old
            // salary as missing.
            if (temp.length() == 0) {
            } else {
                String text = s.toString();
                if ("0".equals(text)) {
                    et_old_salary.setText(" ");
                }
            }
            //当原薪资不设置时，自动计算调整变化不进行计算
            if (!"".equals(et_old_salary.getText().toString().trim())) {
                String text = s.toString();
                if ("".equals(et_new_salary.getText().toString().trim())) {
                    //当新薪资为空时，自动计算调整变化没有值
                    tv_adjustment.setText("");
                }
                if (!"".equals(et_new_salary.getText().toString().trim())) {
                    //取出原薪资和新薪资的值并转化为double类型
                    String old_salary = et_old_salary.getText().toString().trim();
                    String new_salary = et_new_salary.getText().toString().trim();
                    double old_s = Double.parseDouble(old_salary);
                    double new_s = Double.parseDouble(new_salary);
                    //取出调整变化浮点型的值
                    double adjustment;
                    if ((new_s - old_s) > 0) {
                        adjustment = Math.round((new_s - old_s) / old_s * 1000 / 10);
                        String str = String.valueOf(adjustment);
                        tv_adjustment.setText(str + "%");
                    } else {
                        adjustment = Math.round((new_s - old_s) / old_s * 1000 / 10);
                        String str = String.valueOf(adjustment);
                        tv_adjustment.setText(str + "%");
                    }
                }
            }
        }
    };
    /*
     * 没有提交就返回退出弹窗提醒
     */
    private void dialog() {
        // Builds a two-button dialog from the dialog_del layout. The left button only closes the
        // dialog; the right button finishes the activity and then cancels the dialog.
        View view = View.inflate(this, R.layout.dialog_del, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        Button tv_left = (Button) view.findViewById(R.id.tv_left);
        Button tv_right = (Button) view.findViewById(R.id.tv_right);

        tv_title.setText("确定退出编辑吗");
        final android.app.Dialog dialog = new android.app.Dialog(this, R.style.friend_dialog);

        dialog.setContentView(view);
        dialog.show();
        tv_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // finish() only schedules the activity to close, so the dialog cancel that follows
                // still runs.
                finish();
                dialog.cancel();
            }
        });
    }

    /**
     * 发起申请
     */
    private void loadData() {
        // Posts the form as request parameters and handles the reply in the callbacks. Every value
        // is read from the views at call time, after the submit checks have passed.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.office-service.example/apis/salary-adjust-apply/add-apply01";
        params.put("user_id", SharedPrefUtil.getUserID());
        params.put("company_id", SharedPrefUtil.getCompID());
        params.put("node_name_id", node_name_id);
        params.put("salary", et_old_salary.getText().toString().trim());
        params.put("apply_salary", et_new_salary.getText().toString().trim());
        // range is the displayed percentage text with its sign and "%", for example "10.0%", or
        // empty if no percentage was ever computed.
        params.put("range", tv_adjustment.getText().toString().trim());
        params.put("description", et_reason.getText().toString().trim());
        // Both callbacks dismiss this progress dialog first, so it closes whatever the outcome.
        final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
        client.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                dlg.dismiss();
                try {
                    // The response bytes are decoded with the platform default charset before
                    // being parsed as JSON.
                    JSONObject obj = new JSONObject(new String(responseBody));

                    boolean isSuc = JsonUtil.isSuccess(obj);
                    if (isSuc) {
                        // On success it sends a broadcast with action "approval" and closes the
                        // screen. A rejected request stays open and shows the server's message
                        // instead.
                        Intent intent = new Intent("approval");
                        sendBroadcast(intent);
                        finish();
                    } else {
                        JsonUtil.toastWrongMsg(AddSalaryApplyNewActivity.this, obj);
                    }
                } catch (Exception e) {
                    // Parse errors are only printed, so the screen stays open with no message
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                dlg.dismiss();
                try {
                    JSONObject obj = new JSONObject(new String(responseBody));

                    // On an HTTP failure the body is still read as JSON and its message field is
                    // shown. A body that is not such JSON lands in the catch, and nothing is
                    // shown.
                    String msg = obj.getString("message");
                    toast(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
