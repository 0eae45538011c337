/*
 * Adds a position under the department whose id arrives in the "id" extra. The complete button
 * sends the trimmed name, the stored user and company ids and a fixed is_leader of "0" as a GET
 * request. On a successful reply the screen closes through ActivityUtil.finish, and the title
 * bar's back area closes it the same way.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.os.Bundle;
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

public class AddPosActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ly_left_back;
	private ImageView img_left_back;
	private TextView tv_title;
	private EditText et_posname;
	private String posname;
	private Button btn_complete;
	String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_pos);
		// Read once here and used as the request's id parameter; it is null if the extra is
		// absent.
		id = getIntent().getStringExtra("id");
		initView();
		// Listeners are attached only after initView has looked up the views; reversing the two
		// calls would dereference null fields.
		setOnlistner();
	}

	private void setOnlistner() {
		btn_complete.setOnClickListener(this);
		ly_left_back.setOnClickListener(this);
	}

	private void initView() {

		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.add);
		ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_back.setVisibility(View.VISIBLE);
		et_posname = (EditText) findViewById(R.id.et_pos_name);
		btn_complete = (Button) findViewById(R.id.btn_complete);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_complete:
			addDepartment();
			break;

		case R.id.titlebar_left_ll:
			ActivityUtil.finish(AddPosActivity.this);
			break;
		}
	}

	private void addDepartment() {

		posname = et_posname.getText().toString().trim();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		final String url = "http://app.workspace.example/apis/department/add-position";
		params.put("id", id);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("name", posname);
		// Positions created here are always sent as non-leader; only AddPostionActivity lets the
		// user choose.
		params.put("is_leader", "0");
		params.put("company_id", SharedPrefUtil.getCompID());

		final ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				try {
					new JSONObject(new String(arg2));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// Closes without calling setResult, so a caller that started this screen
						// for a result receives RESULT_CANCELED.
						ActivityUtil.finish(AddPosActivity.this);
					} else {
						// Non-success replies go to JsonUtil.toastWrongMsg, and the screen stays
						// open.
						JsonUtil.toastWrongMsg(AddPosActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
}
