/*
 * Shows the 权限分配 screen. Its rows only show a toast naming an approval type, and no permission is
 * changed here. onCreate sets the layout, fills the title bar through initView and doTitle, then
 * calls initEvent, which is empty.
 */
package com.talvalor.office.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;

public class JurisdictionActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jurisdiction);
		initView();
		initEvent();
	}

	private void initView() {
		doTitle();
	}
	
	private void doTitle() {
		TextView tv_title = (TextView)findViewById(R.id.titlebar_title);
		tv_title.setText("权限分配");
		LinearLayout ll_goback = (LinearLayout)findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}
	
	private void initEvent() {

	}

	/* 点击事件 */
	public void onClick(View v) {
		// Ids not listed below fall through to default and are ignored.
		switch (v.getId()) {
		case R.id.ll_dept:
			toast("部门审批");
			break;
		case R.id.titlebar_left_ll:
			// overridePendingTransition is called right after finish() so this screen closes with
			// the finish_enter and finish_exit animations instead of the default transition.
			finish();
			overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
			break;
		case R.id.ll_sign:
			toast("考勤审批");
			break;
		case R.id.ll_money:
			toast("财务审批");
			break;
		case R.id.ll_hr:
			toast("人事审批");
			break;
		case R.id.ll_admini:
			toast("行政审批");
			break;
		case R.id.ll_report:
			toast("工作汇报对象");
			break;
		default:
			break;
		}

	}
}
