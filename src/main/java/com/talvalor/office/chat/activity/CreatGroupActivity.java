/*
 * Screen for naming and creating a new chat group. initView turns the title bar's right slot into
 * a 完成 button, and onClick handles both the back slot and that button. A blank or whitespace-only
 * name is rejected with a toast. Otherwise a wait dialog is shown while ChatNetUtils.createGroup
 * runs, and its completion callback dismisses the dialog and closes the screen.
 */
package com.talvalor.office.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.chat.callback.FinishCallBack;
import com.talvalor.office.chat.utils.ChatNetUtils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;

/**
 * 新建群组：输入群名称，创建后回到我的群组
 */
public class CreatGroupActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rl_back, rl_right;
	private EditText et_name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ease_activity_creatgroup);
		initView();
	}

	private void initView() {
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
		rl_right = (RelativeLayout) findViewById(R.id.rl_right);
		// The right slot is made visible here because it serves as the submit button for the group
		// name.
		rl_right.setVisibility(View.VISIBLE);
		rl_right.setOnClickListener(this);
		et_name = (EditText) findViewById(R.id.et_name);
		((TextView) findViewById(R.id.tv_right)).setText("完成");
		((TextView) findViewById(R.id.tv_title)).setText("新建群组");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_right:
				// The name is trimmed both for this check and for the request, so "  a  " is
				// accepted and sent as "a", while "   " is rejected.
				if (StringUtils.isBlank(et_name.getText().toString().trim())) {
					ToastUtil.showToast(context, "群组名称不能为空", Toast.LENGTH_SHORT);
				} else {
					showWaitDialog(getResources().getString(R.string.Is_to_create_a_group_chat), false, null);
					// 创建结果由ChatNetUtils提示，回到我的群组后重新加载列表
					ChatNetUtils.createGroup(et_name.getText().toString().trim(), new FinishCallBack() {
						@Override
						public void callBack() {
							dismissDialog();
							finish();
						}
					});
				}
				break;
		}
	}
}
