/*
 * A form screen that creates a chat group. The save row checks the entered name and then calls
 * newGroup. newGroup shows a progress dialog and creates a private group through EMGroupManager on
 * a worker thread. The result goes back to the UI thread, which finishes the screen on success.
 */
package com.talvalor.office.chatgroup;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;

public class NewGroupActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rl_left,rl_sava;
	private EditText et_name,et_introduce;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activty_newgroup);
		initview();
	}

	private void initview() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_introduce = (EditText) findViewById(R.id.et_introduce);
		rl_left = (RelativeLayout) findViewById(R.id.rl_left);
		rl_left.setOnClickListener(this);
		rl_sava = (RelativeLayout) findViewById(R.id.rl_sava);
		rl_sava.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_left:
			finish();
			break;
		// Empty names are rejected first, then names over 15 characters. A 15-character name
		// reaches newGroup, but a 16-character one only gets the limit message.
		case R.id.rl_sava:
			if (et_name.getText().toString() == null||et_name.getText().toString().equals("")) {
				toast("群名称不能为空");
			}else if(et_name.getText().toString().length()>15){
				toast("群名称不能超过15");
			}else {
				newGroup();
			}
			break;
		}
	}
	private  void newGroup(){
		final	String st1 = getResources().getString(R.string.Is_to_create_a_group_chat);
		final	String st2 = getResources().getString(R.string.Failed_to_create_groups);
		progressDialog = new ProgressDialog(NewGroupActivity.this);
		progressDialog.setMessage(st1);
		// Touches outside the dialog do not close it while the create call is running.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
				// A blocking call, hence the worker thread. It passes the name, the et_introduce
				// text, no initial member array, true and 200.
				EMGroup	group = EMGroupManager.getInstance().createPrivateGroup(et_name.getText().toString(), et_introduce.getText().toString(), null, true, 200);
				final String groupId =group.getGroupId();
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// A null group id keeps the screen open, so the user can edit and save
						// again.
						if (groupId != null) {
		                    toast("群组创建成功");
		                    progressDialog.dismiss();
		                    finish();
		                } else {
		                    toast("群组创建失败");
		                    progressDialog.dismiss();
		                }
					}
				});
				} catch (EaseMobException e) {
					e.printStackTrace();
					toast("群组创建失败");
                    progressDialog.dismiss();
				}
			}
		}).start();
	}
	

}
