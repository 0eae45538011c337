/*
 * Screen for adding a department: it checks that the typed name is not blank, then sends the name
 * with the stored user and company IDs as an HTTP GET and closes itself on a success reply.
 * onCreate sets the layout, then initView looks up the widgets and setListeners routes the back
 * area and the commit button to onClick. That order matters because setListeners uses fields that
 * initView assigns. Both the back button and a successful add finish with result code 500.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class AddTeamActivity extends BaseActivity implements View.OnClickListener {

	private EditText et_department_name;
	private Button btn_commit;
	private String depart_name;
	private LinearLayout ly_left_back;

	private ImageView img_back_left;

	private TextView tv_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_team);
		initView();
		setListeners();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.add_depart);
		ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_back.setVisibility(View.VISIBLE);
		et_department_name = (EditText) findViewById(R.id.et_depart_name);
		btn_commit = (Button) findViewById(R.id.btn_complete);
	}

	private void setListeners() {
		ly_left_back.setOnClickListener(this);
		btn_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			// Result code 500 is set here as well as after a successful add, so the caller gets
			// the same code whether or not a department was created.
			setResult(500);
			ActivityUtil.finish(AddTeamActivity.this);
			break;
		case R.id.btn_complete:
			// Because of trim, a name of only spaces counts as empty, shows a toast and sends
			// nothing.
			if (TextUtils.isEmpty(et_department_name.getText().toString()
					.trim())) {
				toast("\u90e8\u95e8\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
			} else {
				addDepartment();
			}

			break;

		default:
			break;
		}
	}

	private void addDepartment() {
		depart_name = et_department_name.getText().toString().trim();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.teamdesk.example/apis/department/add-organize";
		// A fixed id of "0" is sent here, whereas AddTeamTwoActivity sends the id it receives in
		// its intent.
		params.put("id", "0");
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("name", depart_name);
		params.put("company_id", SharedPrefUtil.getCompID());

		// The dialog is dismissed at the start of both callbacks, so it stays up until the request
		// ends either way.
		final ProgressDialog dlg = ProgressDialog.show(
				AddTeamActivity.this,
				"",
				"\u52a0\u8f7d\u4e2d...");

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();

				try {
					// A body that is not valid JSON throws here and is only logged, so the screen
					// stays open with no message shown.
					JSONObject o = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(o)) {
						Intent intent = new Intent(); 
						intent.setClass(AddTeamActivity.this, OrganizationalStructureActivity_copy02.class); 
						setResult(500); 
						finish();
					} else {
						// The server reported a failure, so its message is shown and the form
						// stays open for another try.
						JsonUtil.toastWrongMsg(AddTeamActivity.this, o);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					JSONObject o = new JSONObject(new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
