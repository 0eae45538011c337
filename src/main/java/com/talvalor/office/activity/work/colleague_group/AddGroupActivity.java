/*
 * Lets the user create a group. onCreate reads the cached user and company ids, initView looks up
 * the views, and initEvent fills the labels and routes every click to onClick. Tapping one of the
 * three join rows stores a join mode from 1 to 3 in type and checks only the matching radio
 * button. Commit first checks that a mode is chosen and the trimmed name is not empty, then
 * commitData posts the name, ids and mode, and closes the screen when the server reports success.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AddGroupActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mLl_goback;
    private TextView mTv_title;
    private TextView mTv_cancel;
    private TextView mTv_commit;
    private EditText mEt_group_name;
    private TextView mTv_introduce;
    private TextView mTv_group_id;
    private RelativeLayout mRl_join1;
    private RelativeLayout mRl_join2;
    private RelativeLayout mRl_join3;
    private RadioButton mRb_join01;
    private RadioButton mRb_join02;
    private RadioButton mRb_join03;
    /**
     * Join mode chosen by the user. It stays 0 until a join row is tapped, then holds 1, 2 or 3,
     * and it is sent as add_type.
     */
    private int type;
    private String mUserID;
    private String mCompID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        // Read once at creation, so the request always carries these cached values, not values
        // read at commit time.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        initView();
        initEvent();
    }

    private void initView() {
        mLl_goback = (RelativeLayout) findViewById(R.id.rl_back);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mEt_group_name = (EditText) findViewById(R.id.et_group_name);
        mTv_introduce = (TextView) findViewById(R.id.tv_introduce);
        mTv_group_id = (TextView) findViewById(R.id.tv_group_id);
        mTv_cancel = (TextView) findViewById(R.id.tv_cancel);
        mTv_commit = (TextView) findViewById(R.id.tv_commit);

        mRl_join1 = (RelativeLayout) findViewById(R.id.rl_join1);
        mRl_join2 = (RelativeLayout) findViewById(R.id.rl_join2);
        mRl_join3 = (RelativeLayout) findViewById(R.id.rl_join3);
        mRb_join01 = (RadioButton) findViewById(R.id.rb_join01);
        mRb_join02 = (RadioButton) findViewById(R.id.rb_join02);
        mRb_join03 = (RadioButton) findViewById(R.id.rb_join03);
    }

    private void initEvent() {
        long times_tamp = System.currentTimeMillis();
        mTv_title.setText("新建小组");
        mTv_introduce.setText(R.string.create_group_introduce);
        // Displays the current time in epoch milliseconds as text. The value is only shown and is
        // not put into the request params.
        mTv_group_id.setText(Long.toString(times_tamp));

        mLl_goback.setOnClickListener(this);
        mTv_cancel.setOnClickListener(this);
        mTv_commit.setOnClickListener(this);
        mRl_join1.setOnClickListener(this);
        mRl_join2.setOnClickListener(this);
        mRl_join3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_commit:
                // The checks run in order: a missing join mode is reported first, then a blank
                // name. Because the name is trimmed, a name of only spaces counts as blank.
                if (type == 0) {
                    Toast.makeText(this, "请选择添加方式", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(mEt_group_name.getText().toString().trim())) {
                    Toast.makeText(this, "请添加小组名称", Toast.LENGTH_SHORT).show();
                } else {
                    commitData();
                }
                break;
            case R.id.rl_join1:
                // Each row sets type and sets all three radio buttons explicitly, so exactly one
                // stays checked; the code keeps them exclusive itself.
                type = 1;
                mRb_join01.setChecked(true);
                mRb_join02.setChecked(false);
                mRb_join03.setChecked(false);
                break;
            case R.id.rl_join2:
                type = 2;
                mRb_join01.setChecked(false);
                mRb_join02.setChecked(true);
                mRb_join03.setChecked(false);
                break;
            case R.id.rl_join3:
                type = 3;
                mRb_join01.setChecked(false);
                mRb_join02.setChecked(false);
                mRb_join03.setChecked(true);
                break;
        }
    }

    private void commitData() {
        // The wait dialog is shown before the length check, so the rejecting branch has to dismiss
        // it before returning or it would stay on screen.
        showWaitDialog("", false, null);
        Map<String, String> params = new HashMap<>();
        String group_names = mEt_group_name.getText().toString().trim();
        int num = group_names.length();
        // Names of 20 or more trimmed characters are rejected. A 19-character name passes, while a
        // 20-character one shows the toast and sends no request.
        if (num >= 20) {
            dismissDialog();
            Toast.makeText(this, "字数超过20个字，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_name", group_names);
        // String concatenation turns the mode into "1", "2" or "3".
        params.put("add_type", "" + type);

        OkHttpUtils.post()
                .url("http://app.workhub.example/apis/circle/create-group")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks dismiss the wait dialog first, so it never stays up after
                        // the request ends, whatever the outcome.
                        dismissDialog();
                        ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dismissDialog();
                        showLog(response);
                        try {
                            String code = JSONObject.parseObject(response).getString("code");
                            String message = JSONObject.parseObject(response).getString("message");
                            // Compares the code with the success code string resource. On a match
                            // the activity finishes; the server's message is toasted in both
                            // cases.
                            if (getString(R.string.SUCCESS_CODE).equals(code)) {
                                finish();
                            }
                            ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);

                        } catch (Exception e) {
                            // Reached when the body is not JSON or parsing fails. The user then
                            // sees the generic server error instead of a server message.
                            ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
