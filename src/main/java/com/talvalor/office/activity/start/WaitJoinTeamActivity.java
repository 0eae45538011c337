/*
 * Shows a waiting screen for a pending request to join a team. It reads the company name and
 * person name from the launching intent, registers the current user ID as a push tag, and fills
 * the title bar and two text views. The right-hand title-bar text sends a GET request with the
 * user ID to cancel the join request. On a parsed response it shows the returned message and
 * closes the screen; on failure it only shows a toast and the screen stays open.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;

public class WaitJoinTeamActivity extends BaseActivity{
	private TextView tv_title;
	private LinearLayout ll_goback;
	private TextView titlebar_right_txt;
	String compName = "";
	String name = "";
	private TextView tv_compName, tv_Name;
	/**
	 * Raw set that only ever holds the user ID; it is passed to the push library as the tag set.
	 */
	HashSet hashset=new HashSet();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wait_approval_join_team);
		compName = getIntent().getStringExtra("compName");
		name = getIntent().getStringExtra("name");

		// The ID is added before setTags so the tag set is not empty when sent; the callback below
		// ignores the result code, so a failed tag registration goes unnoticed.
		hashset.add(SharedPrefUtil.getUserID());
		JPushInterface.setTags(this, hashset, new TagAliasCallback(){

			@Override
			public void gotResult(int code, String alias, Set<String> tags) {

			}
		        
		});
		initView();
	}

	private void initView() {
		doTitle();
		tv_compName = (TextView) findViewById(R.id.tv_compName);
		tv_Name = (TextView) findViewById(R.id.tv_name);
		tv_compName.setText(compName);
		tv_Name.setText(name);
		// If the intent had no name or an empty one, the stored user name is shown instead;
		// compName has no such fallback and may show as blank.
		if (TextUtils.isEmpty(name)) {
			tv_Name.setText(SharedPrefUtil.getUserName());
		}
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.wait_audit);
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		
		titlebar_right_txt=(TextView) findViewById(R.id.titlebar_right_Txt);
		titlebar_right_txt.setText("取消申请");
		titlebar_right_txt.setVisibility(View.VISIBLE);
		titlebar_right_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancleApply();
			}
		});
	}
	
	/**
	 * 取消加入团队的申请
	 */
	private void cancleApply() {
		// The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
		// fails.
		final ProgressDialog dlg=ProgressDialog.show(this, "", "请稍等");
		String userID=SharedPrefUtil.getUserID();
		OkHttpUtils.get().url("http://api.example/apis/common/cancel-team-apply").addParams("user_id", userID)
		.build().execute(new StringCallback() {
			@Override
			public void onError(Call call, Exception e, int id) {
				dlg.dismiss();
				Toast.makeText(WaitJoinTeamActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onResponse(String response, int id) {
				dlg.dismiss();
				// Expects a JSON object with a message field; finish() then runs whatever that
				// message says, unless parsing throws first.
				String message=JSONObject.parseObject(response).getString("message");
				Toast.makeText(WaitJoinTeamActivity.this, message, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.btn_fastExperience:
			// Tracked activities are cleared before login opens, so going back does not return to
			// this waiting screen.
			BaseApplication.getInstance().clearActivities();
			ActivityUtil.startActivity(this, LoginActivity02.class);
			break;

		default:
			break;
		}
	}
}
