/*
 * Edits an existing salary adjustment request. The detail is fetched by item_id and userid from
 * the intent, shown in the form, and posted back after the user confirms. Two text watchers keep
 * tv_adjustment in step with the old and new salary boxes, showing the change as a rounded
 * percentage, and that text is what the save sends as range. The approval flow id in node_name_id
 * comes from the loaded detail or from the flow picker under request 400. A successful save sets
 * RESULT_OK and closes the screen.
 */
package com.talvalor.office.activity.work.personnal_office;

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
import android.widget.Toast;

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
 * 薪资调整申请
 * */
public class UpdataSalaryApplyNewActivity extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private LinearLayout ly_goback;
	private TextView warning;
	private EditText et_reason;
	private EditText et_old_salary;
	private EditText et_new_salary;
	TextView tv_adjustment;
	private TextView tv_approval_flow;
	private LinearLayout ll_approval_flow;
	private TextView tv_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salary_apply_new);
		// Extras are read before LoadData, which sends them as user_id and item_id; getStringExtra
		// gives null if one is missing.
		item_id=getIntent().getStringExtra("item_id");
		userid=getIntent().getStringExtra("userid");
		initView();
		LoadData();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("编辑薪资调整申请");
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("完成");
		warning = (TextView) findViewById(R.id.warning);
		et_reason = (EditText) findViewById(R.id.et_reason);
		et_old_salary = (EditText) findViewById(R.id.et_old_salary);
		et_new_salary = (EditText) findViewById(R.id.et_new_salary);
		et_old_salary.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_new_salary.setInputType(InputType.TYPE_CLASS_NUMBER);
		tv_adjustment = (TextView)findViewById(R.id.tv_adjustment);
		ll_approval_flow=(LinearLayout)findViewById(R.id.ll_approval_flow);
		tv_approval_flow=(TextView)findViewById(R.id.tv_approval_flow);
		ly_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		ll_approval_flow.setOnClickListener(this);
		// Each salary box has its own watcher, and both recompute tv_adjustment; they are attached
		// before LoadData, so the loaded values also pass through them.
		et_new_salary.addTextChangedListener(mTextwatcher);
		et_old_salary.addTextChangedListener(mTextwatcher01);
	}

	//加载数据
	String item_id="";
	String userid="";
	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		// Timeout in milliseconds for the detail fetch; the save client keeps the library default.
		client.setTimeout(5000);
		final RequestParams params = new RequestParams();
		String url = "https://app.workhub.example/apis/salary-adjust-apply/apply-detail02";
		params.put("user_id", userid);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", item_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// A reply the server marks as failed leaves the form empty without any
					// message; parse errors are only printed.
					if (JsonUtil.isSuccess(obj))
						setData(obj);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(UpdataSalaryApplyNewActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});


	}

	/**
	 * Old salary, new salary and range are set in that order. Each setText fires its watcher, so
	 * the new-salary watcher computes a percentage that the server's range value then replaces.
	 */
	private void setData(JSONObject obj) throws Exception {
		JSONObject result = new JSONObject(obj.getString("result"));
		et_old_salary.setText(result.getString("salary"));
		et_new_salary.setText(result.getString("apply_salary"));
		tv_adjustment.setText(result.getString("range"));
		et_reason.setText(result.getString("description"));
		// node_name_id is filled only here or by the flow picker, otherwise it stays empty.
		node_name_id=result.getString("node_name_id");
		tv_approval_flow.setText(result.getString("node_name"));

	}

	/**
	 * Confirms leaving without saving: the left button only closes the dialog, the right one
	 * finishes the activity and then closes the dialog.
	 */
	private void dialog(){
		View view= View.inflate(this,R.layout.dialog_del,null);
		TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
		Button tv_left=(Button)view.findViewById(R.id.tv_left);
		Button tv_right=(Button)view.findViewById(R.id.tv_right);

		tv_title.setText("确定退出编辑吗");

		final Dialog dialog=new Dialog(this,R.style.friend_dialog);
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
				finish();
				dialog.cancel();
			}
		});
	}

	/**
	 * 新薪资--输入
	 */
	TextWatcher mTextwatcher = new TextWatcher() {
		private CharSequence temp;

		public void onTextChanged(CharSequence s, int start,
								  int before, int count) {
			temp = s;
		}

		public void beforeTextChanged(CharSequence s, int start,
									  int count, int after) {

		}

		public void afterTextChanged(Editable s) {

			// Nothing is computed until old salary has text, since the percentage divides by it.
			if(!"".equals(et_old_salary.getText().toString().trim())){
				String text = s.toString();
				if("".equals(et_new_salary.getText().toString().trim())){
					tv_adjustment.setText("");
				}
				// A lone 0 as new salary is cleared; that setText runs this watcher again with
				// empty text, which then blanks tv_adjustment.
				if ("0".equals(text)) {
					et_new_salary.setText("");
				} else {
					if(!"".equals(et_new_salary.getText().toString().trim())){
						String old_salary = et_old_salary.getText().toString().trim();
						String new_salary = et_new_salary.getText().toString().trim();
						double old_s = Double.parseDouble(old_salary);
						double new_s = Double.parseDouble(new_salary);
						// Both branches use the same formula, and the sign of the result shows a
						// rise or a drop.
						if (new_s - old_s > 0) {
							// The change in whole percent: times 1000 then over 10 is times 100,
							// and Math.round returns a long stored as a double. Old 5000 and new
							// 5600 give 12, shown as 12.0%; new 4500 gives -10.0%.
							double adjustment = Math.round((new_s - old_s)/old_s *1000/10);
							String str=String.valueOf(adjustment);
							tv_adjustment.setText(str + "%");
						} else {
							double adjustment = Math.round((new_s - old_s)/old_s *1000/10);
							String str=String.valueOf(adjustment);
							tv_adjustment.setText(str + "%");
						}
					}
				}
			}
		}
	};

	/**
	 * 老薪资--输入
	 */
	TextWatcher mTextwatcher01 = new TextWatcher() {
		private CharSequence temp;

		public void onTextChanged(CharSequence s, int start,
								  int before, int count) {
			temp = s;
		}

		public void beforeTextChanged(CharSequence s, int start,
									  int count, int after) {

		}

		public void afterTextChanged(Editable s) {
			// temp holds the text from onTextChanged, which runs before afterTextChanged.
			if(temp.length()!=0){
				String text = s.toString();
				if ("0".equals(text)){
					// A lone 0 as old salary becomes a single space; trim turns that into empty,
					// so the nested call and the rest of this one skip the calculation.
					et_old_salary.setText(" ");
				}
			}

			if(!"".equals(et_old_salary.getText().toString().trim())){
				String text = s.toString();
				if("".equals(et_new_salary.getText().toString().trim())){
					tv_adjustment.setText("");
				}
				// The same percentage as in the new-salary watcher, rerun when the old base
				// changes.
				if (!"".equals(et_new_salary.getText().toString().trim())){
					String old_salary = et_old_salary.getText().toString().trim();
					String new_salary = et_new_salary.getText().toString().trim();
					double old_s = Double.parseDouble(old_salary);
					double new_s = Double.parseDouble(new_salary);
					if (new_s - old_s > 0) {
						double adjustment = Math.round((new_s - old_s)/old_s *1000/10);
						String str=String.valueOf(adjustment);
						tv_adjustment.setText(str + "%");
					} else {
						double adjustment = Math.round((new_s - old_s)/old_s *1000/10);
						String str=String.valueOf(adjustment);
						tv_adjustment.setText(str + "%");
					}
				}
			}
		}
	};

	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {

			case R.id.ll_approval_flow:    // 跳转到选择审批流程页面
				// The flow picker receives type 8, and its choice comes back under request code
				// 400.
				intent.putExtra("type","8");
				intent.setClass(UpdataSalaryApplyNewActivity.this, ChooseApprovalFlowActivity.class);
				startActivityForResult(intent, 400);
				break;

			case R.id.titlebar_left_ll:
				dialog();
				break;
			case R.id.titlebar_right_Txt:

				// Only the approval flow and the reason are checked; the salaries and range are
				// sent as they stand.
				if("".equals(tv_approval_flow.getText().toString().trim())){
					toast("请选择审批流程");
				}else if("".equals(et_reason.getText().toString().trim())){
					toast("请输入申请内容");
				}else{
					// Saving starts only after the user confirms in the shared dialog, which this
					// listener dismisses first.
					ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
						@Override
						public void confirmListener(Dialog dialog) {
							dialog.dismiss();
							loadData();
						}
					});
				}
				break;

		}
	}

	private void loadData(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.workhub.example/apis/salary-adjust-apply/edit-apply01";
		// The user id comes from SharedPrefUtil here, not from the intent extra used for loading.
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("id",item_id);
		params.put("node_name_id",node_name_id);
		params.put("company_id",SharedPrefUtil.getCompID());
		params.put("salary",et_old_salary.getText().toString().trim());
		params.put("apply_salary",et_new_salary.getText().toString().trim());
		// range is the shown text, so it carries the decimal and the % sign, for example 12.0%.
		params.put("range",tv_adjustment.getText().toString().trim());
		params.put("description",et_reason.getText().toString().trim());
		final ProgressDialog dlg = ProgressDialog.show(UpdataSalaryApplyNewActivity.this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)){
						// RESULT_OK tells the caller the edit was saved before this screen closes.
						setResult(RESULT_OK);

						UpdataSalaryApplyNewActivity.this.finish();
					}else{
						JsonUtil.toastWrongMsg(UpdataSalaryApplyNewActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// Shows the server's message field; a null or non-JSON body throws and is only
					// printed, so no toast appears.
					JSONObject obj=new JSONObject(new String(responseBody));
					String msg=obj.getString("message");
					toast(msg);

				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	String node_name_id="";

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request 400 with data updates the flow id and name; all other
		// results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 400:// 审批流程
					if (data != null) {
						node_name_id = data.getExtras().getString(
								"node_name_id");
						tv_approval_flow.setText(data.getExtras().getString("node_name"));
					}

					break;
			}
		}

	}

}
