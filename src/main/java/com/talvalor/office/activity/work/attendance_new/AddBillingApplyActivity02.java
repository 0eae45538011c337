/*
 * Builds an invoice-request form that fills its read-only approver line from the server and posts
 * the request once the required fields pass a check. onCreate loads the layout, binds the views,
 * wires the click handlers and starts the approver lookup. The invoice type and the bank are
 * picked on separate screens, and their results come back through onActivityResult. Both the
 * title-bar back button and the hardware back key open a confirmation dialog instead of closing at
 * once.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.money_apply.SelectBankActivity;
import com.talvalor.office.activity.work.money_apply.SelectBillingTypeActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddBillingApplyActivity02 extends BaseActivity implements View.OnClickListener {
	private TextView tv_title,tv_right, tv_reportObject, tv_type;
	private LinearLayout ll_goback, ll_type, ll_createBank;
	private EditText et_top, et_money, et_personNum,  et_createBank, et_bankAddr, et_bankNum, et_compAddr, et_compPhone, et_note;
	/**
	 * Holds the key of the chosen invoice type. It stays empty until request 200 returns a result,
	 * and submit refuses to send while it is empty.
	 */
	String typeID = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_billing_apply02);
		// Must run before initEvent, because initEvent sets listeners on views that initView and
		// doTitle look up; in the other order those fields would still be null.
		initView();
		initEvent();
		// Fires after the views are bound, so its response handler can write the approver names
		// into tv_reportObject.
		loadReceiverPerson();
	}

	private void initView() {
		doTitle();
		ll_type=(LinearLayout) findViewById(R.id.ll_type);
		ll_createBank=(LinearLayout) findViewById(R.id.ll_createBank);
		tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
		tv_type = (TextView) findViewById(R.id.tv_type);
		et_top = (EditText) findViewById(R.id.et_top);
		et_money = (EditText) findViewById(R.id.et_money);
		et_personNum = (EditText) findViewById(R.id.et_personNum);
		et_bankAddr = (EditText) findViewById(R.id.et_bankAddr);
		et_bankNum = (EditText) findViewById(R.id.et_bankNum);
		et_compAddr = (EditText) findViewById(R.id.et_compAddr);
		et_compPhone = (EditText) findViewById(R.id.et_compPhone);
		et_note = (EditText) findViewById(R.id.et_note);
		et_createBank=(EditText) findViewById(R.id.et_createBank);
	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_createBank.setOnClickListener(this);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("新建开票申请");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("提交");
		tv_right.setVisibility(View.VISIBLE);
	}

	/**
	 * Asks for the approvers of type "1" for the current user and company, then shows their names
	 * joined by commas. For example, names A, B and C become "A,B,C".
	 */
	private void loadReceiverPerson() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.example/apis/examine/examine-users";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "1");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					List<ApprovalPerBean> mList = JSON.parseArray(obj.getString("result"), ApprovalPerBean.class);
					// An empty result shows the reminder view and leaves tv_reportObject empty, so
					// a later submit stops at its first check.
					if (mList.size() == 0) {
						AddBillingApplyActivity02.this.findViewById(R.id.tv_remind).setVisibility(View.VISIBLE);
					} else {
						String person = mList.get(0).getName();
						if (mList.size() > 1) {
							for (int i = 1; i < mList.size(); i++) {
								person += "," + mList.get(i).getName();
							}
						}
						tv_reportObject.setText(person);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				toast("请检查网络");
			}
		});
	}

	/**
	 * Checks fields in a fixed order and stops at the first empty one with a single toast. The
	 * approver, title, amount, type, opening bank and account number are required. The tax number,
	 * bank address, company address, phone and remark may be sent empty.
	 */
	private void submit() throws Exception {
		String receiverPerson = tv_reportObject.getText().toString().trim();
		String bill_header = et_top.getText().toString().trim();
		String bill_money = et_money.getText().toString().trim();
		String tax_number = et_personNum.getText().toString().trim();
		String bank_address = et_bankAddr.getText().toString().trim();
		String bank_number = et_bankNum.getText().toString().trim();
		String company_address = et_compAddr.getText().toString().trim();
		String company_mobile = et_compPhone.getText().toString().trim();
		String remark = et_note.getText().toString().trim();
		String createBank=et_createBank.getText().toString().trim();
		if (TextUtils.isEmpty(receiverPerson)) {
			toast("请管理员设置财务审批权限");
		} else if (TextUtils.isEmpty(bill_header)) {
			toast("请填写发票抬头");
		} else if (TextUtils.isEmpty(bill_money)) {
			toast("请填写开票金额");
		} else if (TextUtils.isEmpty(typeID)) {
			toast("请选择发票类型");
		} else if(TextUtils.isEmpty(createBank)){
			toast("请输入开户行");
		}else if (TextUtils.isEmpty(bank_number)) {
			toast("请填写银行账号");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://api.example/apis/bill/add-bill";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("bill_header", bill_header);
			params.put("bill_money", bill_money);
			params.put("bill_type", typeID);
			params.put("tax_number", tax_number);
			// The opening-bank text is sent under the bank_account parameter.
			params.put("bank_account", createBank);
			params.put("bank_address", bank_address);
			params.put("bank_number", bank_number);
			params.put("company_address", company_address);
			params.put("company_mobile", company_mobile);
			params.put("remark", remark);
			// The progress dialog is dismissed on both the success and the failure path, so it
			// never outlives the request.
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						// The server's error message is shown first. Only a response that JsonUtil
						// judges successful leads on to the broadcast and finish.
						JsonUtil.toastWrongMsg(AddBillingApplyActivity02.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							// Broadcasts the "approval" action and returns RESULT_OK before
							// finishing, so the calling screen learns that a request was added.
							Intent intent = new Intent("approval");
							sendBroadcast(intent);
							setResult(RESULT_OK);
							finish();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					dlg.dismiss();
					toast("请检查网络");
				}
			});
		}
	}

	/**
	 * Type 1 sets the edit-confirmation title, and its right button closes the screen. Type 2 sets
	 * the delete title, and its right button only closes the dialog. The left button always just
	 * cancels.
	 */
	private void dialog(final int type) {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		if (1 == type) {
			tv_title.setText(R.string.determine_edit);
		} else if (2 == type) {
			tv_title.setText(R.string.determine_delete);
		}
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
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
				if (1 == type) {
					finish();
					dialog.cancel();
				} else if (2 == type) {
					dialog.cancel();
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves both the earlier choice and typeID unchanged.
		if(resultCode==RESULT_OK){
			switch (requestCode) {
				// Request 200 matches the type picker started in onClick. "key" becomes typeID and
				// "val" becomes the shown label.
				case 200:
					if (data != null) {
						typeID=data.getExtras().getString("key");
						tv_type.setText(data.getExtras().getString("val"));
					}
					break;
				// Request 201 matches the bank picker, and only its "val" extra is used, filling
				// the opening-bank field.
				case 201:
					if (data != null) {
						et_createBank.setText(data.getExtras().getString("val"));
					}
					break;

			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// A fresh Intent is built on each click; only the two picker cases give it a target class.
		Intent intent=new Intent();
		switch (v.getId()) {
			case R.id.ll_type:
				intent.setClass(this, SelectBillingTypeActivity.class);
				startActivityForResult(intent,200);
				break;
			case R.id.ll_createBank:
				intent.setClass(this,SelectBankActivity.class);
				startActivityForResult(intent,201);
				break;

		case R.id.titlebar_left_ll:
			dialog(1);
			break;
		case R.id.titlebar_right_Txt:
			// submit declares Exception, so it is caught here and printed, keeping the click from
			// crashing the screen.
			try {
				submit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	// 返回监听
	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour with the same confirmation that the title-bar back
		// button shows.
		dialog(1);
	}
}
