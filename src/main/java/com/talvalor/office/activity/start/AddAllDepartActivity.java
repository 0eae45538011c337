/*
 * Lets the user type one department name and send it, with the stored user and company ids, to the
 * head-department endpoint. Tapping the title bar's right text runs submit, which refuses a blank
 * name, shows a progress dialog while the request runs, and closes the screen with RESULT_OK once
 * the reply counts as successful. A failed request or an unparsable reply only dismisses the
 * dialog and leaves the screen open.
 */
package com.talvalor.office.activity.start;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddAllDepartActivity extends BaseActivity {
	
	private TextView title,title_right_txt;
	private LinearLayout ly_goback;
	private EditText et_depart_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_alldepart);
		initView();
	}
	
	/**
	 * Looks up the title bar views and binds the right-hand text as the submit trigger. It must
	 * run after setContentView, or every findViewById call returns null.
	 */
	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("新建部门");
		
		title_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		title_right_txt.setText("完成");
		title_right_txt.setVisibility(View.VISIBLE);
		
		
		et_depart_name = (EditText) findViewById(R.id.et_depart_name);
		
		
		title_right_txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit(){
		// Whitespace-only input such as "  " trims to empty and is refused with a toast, so no
		// request is sent.
		if(TextUtils.isEmpty(et_depart_name.getText().toString().trim())){
			toast("部门名称不能为空");
		}else{
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			final String url = "http://app.workspace.example/apis/department/add-head-depart";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("depart_name", et_depart_name.getText().toString().trim());
			
			// Both callbacks dismiss this dialog, so it closes whether the request succeeds or
			// fails.
			final ProgressDialog dlg = ProgressDialog.show(this, "",
					"加载中...");
			client.get(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					dlg.dismiss();
				}

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
						// A body that is not JSON throws here and is caught below, so the screen
						// stays open with no message.
						JSONObject obj = new JSONObject(new String(arg2));
						if (JsonUtil.isSuccess(obj)) {
							setResult(RESULT_OK);
							finish();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

}
