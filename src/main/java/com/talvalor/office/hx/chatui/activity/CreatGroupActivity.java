/*
 * Collects a name for a new chat group. The title-bar action labelled Done checks that the name is
 * not blank before it starts creation. Creation runs EMGroupManager.createPrivateGroup on a worker
 * thread, and each result goes back to the UI thread to close the wait dialog. On success it
 * closes the screen, and on failure it stays open.
 */
package com.talvalor.office.hx.chatui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;

public class CreatGroupActivity extends BaseActivity {

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.et_name)
    EditText etName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ease_activity_creatgroup);
        ButterKnife.bind(this);
        initview();
    }

    private void initview() {
        // The right-hand row is made visible here to act as the Done action.
        rlRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        tvTitle.setText("新建群组");
    }

    private void newGroup() {
        // 新建群组
        String st1 = getResources().getString(R.string.Is_to_create_a_group_chat);
        final String st2 = getResources().getString(R.string.Failed_to_create_groups);
        showWaitDialog(st1, false, null);
        // The group is created off the main thread, and every UI change afterwards is posted back
        // through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // The group name is read from the field on this worker thread, with an empty
                    // description and no initial member list.
                    EMGroup group = EMGroupManager.getInstance()
                            .createPrivateGroup(etName.getText().toString().trim(), "", null,
                                    true, 200);
                    final String groupId = group.getGroupId();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // A null group id shows a failure toast and keeps the screen open so
                            // the user can retry.
                            if (groupId != null) {
                                dismissDialog();
                                ToastUtil.showToast(context, "群组创建成功", Toast.LENGTH_SHORT);
                                finish();
                            } else {
                                ToastUtil.showToast(context, "群组创建失败", Toast.LENGTH_SHORT);
                                dismissDialog();
                            }
                        }
                    });
                } catch (EaseMobException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // On an EaseMobException only the dialog is closed, and no message is
                            // shown.
                            dismissDialog();
                        }
                    });
                }
            }
        }).start();
    }

    @OnClick({R.id.rl_back, R.id.rl_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                // A name that is blank after trimming is rejected with a toast before any dialog
                // or thread starts.
                if (StringUtils.isBlank(etName.getText().toString().trim())) {
                    ToastUtil.showToast(context, "群组名称不能为空", Toast.LENGTH_SHORT);
                } else {
                    newGroup();
                }
                break;
        }
    }
}
