/*
 * Lets the user edit an existing colleague-circle group's name and join mode, or dissolve the
 * group, and reports the outcome to the calling screen through the activity result. The group id,
 * number, name and join mode arrive as Intent extras in onCreate; initView and initEvent then fill
 * the add-group layout with those values. mAdd_type holds the chosen join mode and is kept in step
 * with three radio buttons by onClick. Confirming the delete dialog calls delGroup and pressing
 * commit calls EditGroup; each posts to the server and, on a success code, sets RESULT_OK and
 * finishes.
 */
package com.talvalor.office.activity.work.colleague_group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

public class EditGroupActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTv_title;
    private RelativeLayout mLl_goback;
    private EditText mEt_group_name;
    private TextView mTv_introduce;
    private TextView mTv_group_id;
    private TextView mTv_cancel;
    private TextView mTv_commit;
    private RadioButton mRb_join01;
    private RadioButton mRb_join02;
    private RadioButton mRb_join03;
    /**
     * Join mode sent as add_type: 1, 2 or 3 each match one radio button; 0 means none chosen and
     * blocks commit.
     */
    private int mAdd_type;
    private RelativeLayout mRl_join1;
    private RelativeLayout mRl_join2;
    private RelativeLayout mRl_join3;
    private String mUserID;
    private String mCompID;
    public static final String NAME = "";
    private String mGroup_name;
    private String mGroup_num;
    private String mGroup_id;
    private RelativeLayout mRlRight;
    private TextView mTvDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group);
        // User and company ids from preferences are sent with both the edit and the delete
        // request.
        mUserID = SharedPutils.getPreferences(context).getUserID();
        mCompID = SharedPutils.getPreferences(context).getCompany_id();
        mGroup_id = getIntent().getStringExtra("group_id");
        mGroup_num = getIntent().getStringExtra("group_num");
        // The caller must pass add_type as a numeric string; a missing or non-numeric extra makes
        // parseInt throw and the screen fails to open.
        mAdd_type = Integer.parseInt(getIntent().getStringExtra("add_type"));
        mGroup_name = getIntent().getStringExtra("group_name");
        initView();
        initEvent();
    }

    private void initView() {
        initTitle();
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
        // Preselects the radio button for the incoming join mode; a value outside 1 to 3 leaves
        // all three unchecked, e.g. add_type "0" shows no selection and commit will ask for one.
        if (mAdd_type == 1) {
            mRb_join01.setChecked(true);
            mRb_join02.setChecked(false);
            mRb_join03.setChecked(false);
        } else if (mAdd_type == 2) {
            mRb_join01.setChecked(false);
            mRb_join02.setChecked(true);
            mRb_join03.setChecked(false);
        } else if (mAdd_type == 3) {
            mRb_join01.setChecked(false);
            mRb_join02.setChecked(false);
            mRb_join03.setChecked(true);
        }
    }

    private void initTitle() {
        mLl_goback = (RelativeLayout) findViewById(R.id.rl_back);
        mRlRight = (RelativeLayout) findViewById(R.id.rl_right);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mTvDelete = (TextView) findViewById(R.id.tv_right);
        // The right-hand title slot is shown because it serves as the delete button on this
        // screen.
        mRlRight.setVisibility(View.VISIBLE);
        mLl_goback.setVisibility(View.VISIBLE);
        mTv_title.setVisibility(View.VISIBLE);
    }

    private void initEvent() {
        mTvDelete.setText("删除");
        mTv_title.setText("编辑小组");
        mTv_introduce.setText(R.string.create_group_introduce);
        // The group number is only displayed here; it is sent back unchanged in the edit request.
        mTv_group_id.setText(mGroup_num);
        mEt_group_name.setText(mGroup_name);
        mRlRight.setOnClickListener(this);
        mLl_goback.setOnClickListener(this);
        mTv_cancel.setOnClickListener(this);
        mTv_commit.setOnClickListener(this);
        mRl_join1.setOnClickListener(this);
        mRl_join2.setOnClickListener(this);
        mRl_join3.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // Each row sets mAdd_type and unchecks the other two buttons by hand, which keeps
            // exactly one of them checked.
            case R.id.rl_join1:
                mAdd_type = 1;
                mRb_join01.setChecked(true);
                mRb_join02.setChecked(false);
                mRb_join03.setChecked(false);
                break;
            case R.id.rl_join2:
                mAdd_type = 2;
                mRb_join01.setChecked(false);
                mRb_join02.setChecked(true);
                mRb_join03.setChecked(false);
                break;
            case R.id.rl_join3:
                mAdd_type = 3;
                mRb_join01.setChecked(false);
                mRb_join02.setChecked(false);
                mRb_join03.setChecked(true);
                break;
            case R.id.rl_right:
                //删除
                View del_view = View.inflate(this, R.layout.dialog_del, null);
                TextView tv_title = (TextView) del_view.findViewById(R.id.tv_title);
                TextView tv_left = (TextView) del_view.findViewById(R.id.tv_left);
                TextView tv_right = (TextView) del_view.findViewById(R.id.tv_right);
                tv_title.setText("您的同事圈小组数据将会被同步删除，是否确认解散小组？");
                final Dialog dialog = new Dialog(this, R.style.friend_dialog);
                dialog.setContentView(del_view);
                dialog.show();
                tv_left.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                tv_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        delGroup();
                    }
                });
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_commit:
                // A join mode must be chosen before the name is checked, and a name of only spaces
                // counts as empty because it is trimmed first.
                if (mAdd_type == 0) {
                    Toast.makeText(this, "请选择添加方式", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mEt_group_name.getText().toString().trim())) {
                    Toast.makeText(this, "请添加小组名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                EditGroup();
                break;
        }
    }

    private void delGroup() {
        // The wait dialog is shown before the request and dismissed in both callbacks, so every
        // outcome clears it.
        showWaitDialog("", false, null);
        Map params = new HashMap<>();
        String group_name = mEt_group_name.getText().toString().trim();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        // Only the user, company and group ids are sent; the group is identified by group_id.
        params.put("group_id", mGroup_id);
        OkHttpUtils.post().url("https://app.company.example/apis/circle/delete-group").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Network failures only show a toast; the screen stays open so the user can try
                // again.
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    // On a success code the result carries isDel=true and the screen closes; the
                    // server's message is toasted in either case.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        Intent intent = new Intent();
                        intent.putExtra("isDel", true);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }


    private void EditGroup() {
        showWaitDialog("", false, null);
        Map params = new HashMap<>();
        // The trimmed name is final so the response callback returns the same value that was sent.
        final String group_name = mEt_group_name.getText().toString().trim();
        params.put("user_id", mUserID);
        params.put("company_id", mCompID);
        params.put("group_num", mGroup_num);
        params.put("group_id", mGroup_id);
        params.put("group_name", group_name);
        // add_type goes out as a string, e.g. 2 becomes "2".
        params.put("add_type", mAdd_type + "");
        OkHttpUtils.post().url("https://app.company.example/apis/circle/edit-group").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                dismissDialog();
                ToastUtil.showToast(context, getString(R.string.net_error), Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String s, int i) {
                dismissDialog();
                showLog(s);
                try {
                    String code = JSONObject.parseObject(s).getString("code");
                    String message = JSONObject.parseObject(s).getString("message");
                    // On a success code the new name and join mode (as a string) are returned as
                    // the result and the screen closes; otherwise it stays open with the server
                    // message shown.
                    if (getString(R.string.SUCCESS_CODE).equals(code)) {
                        Intent intent = new Intent();
                        intent.putExtra("group_name", group_name);
                        intent.putExtra("type", mAdd_type + "");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                    ToastUtil.showToast(context, message, Toast.LENGTH_SHORT);
                } catch (Exception e) {
                    ToastUtil.showToast(context, getString(R.string.server_error), Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
