/*
 * Edits an existing billing request whose id arrives as the "itemID" intent extra. On creation it
 * fetches that bill's details into the form and, as a separate request, fetches the approvers,
 * whose names it shows joined by commas. The bill type and the opening bank are chosen in picker
 * activities and come back through onActivityResult. typeID holds the chosen type key and is
 * shared by setData, the picker result and submit. Submitting checks the required fields in a
 * fixed order, posts the form, and on success returns RESULT_OK and closes. The title-bar back
 * button and the back key both open a confirmation dialog before leaving.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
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

public class UpdateBillingApplyActivity02 extends BaseActivity implements OnClickListener{
	
	private LinearLayout ll_goback,ll_type,ll_createBank;
	private TextView tv_title,tv_right,tv_reportObject,tv_type;
	private EditText et_top,et_money,et_personNum,et_bankAddr;
	private EditText et_bankNum,et_compAddr,et_note,et_compPhone,et_createBank;
	
	/**
	 * Starts empty, so submit refuses with the choose-type prompt until the loaded detail or the
	 * type picker fills it. Only the key is kept here; the type's display name lives in tv_type.
	 */
	String typeID = "";
	/**
	 * Sent as item_id when loading and as bill_id when saving. It is null if the caller put no
	 * "itemID" extra.
	 */
	String itemID = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_billing_apply02);
		
		// initData must run before load, which reads itemID. initView must run before initEvent,
		// because doTitle assigns ll_goback and tv_right, which initEvent then registers. The two
		// network loads run independently and may finish in either order.
		initData();
		initView();
		initEvent();
		load();
		loadReceiverPerson();
		
	}

	

	private void initData() {
		itemID = getIntent().getStringExtra("itemID");
	}

	private void initView() {
		doTitle();
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		ll_createBank = (LinearLayout) findViewById(R.id.ll_createBank);
		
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
		et_createBank = (EditText) findViewById(R.id.et_createBank);
		
		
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
	 * Issues a GET with the user, company and item ids, holding a progress dialog that both
	 * callbacks dismiss. A reply with the success flag fills the form through setData. Any other
	 * reply toasts the server's message. A parse failure is only printed, so the form can stay
	 * empty or partly filled.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.billing-host.example/apis/bill/bill-detail01";
		
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", itemID);
		
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(UpdateBillingApplyActivity02.this, obj);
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
	
	/**
	 * The "result" field is itself read as a string and parsed again as a JSON object. getString
	 * throws on a missing key, so every field after that key stays unfilled, and the caller's
	 * catch swallows the exception.
	 */
	private void setData(JSONObject obj) throws Exception {
		JSONObject o = new JSONObject(obj.getString("result"));
		
		typeID = o.getString("bill_type");
		tv_type.setText(o.getString("bill_type_name"));
		et_top.setText(o.getString("bill_header"));
		et_money.setText(o.getString("bill_money"));
		et_personNum.setText(o.getString("tax_number"));
		// The server field bank_account holds the opening-bank text. submit posts the same field
		// back from et_createBank.
		et_createBank.setText(o.getString("bank_account"));
		et_bankAddr.setText(o.getString("bank_address"));
		et_bankNum.setText(o.getString("bank_number"));
		et_compAddr.setText(o.getString("company_address"));
		et_compPhone.setText(o.getString("company_mobile"));
		et_note.setText(o.getString("remark"));
	}



	/**
	 * Runs without a progress dialog and never checks the success flag. If "result" is absent or
	 * unparsable, the exception is printed and tv_remind stays hidden.
	 */
	private void loadReceiverPerson() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.billing-host.example/apis/examine/examine-users";
		
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "1");
		
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					List<ApprovalPerBean> mList;
					JSONObject obj = new JSONObject(new String(responseBody));
					mList = JSON.parseArray(obj.getString("result"), ApprovalPerBean.class);
					
					// An empty approver list reveals the reminder and leaves tv_reportObject
					// blank. submit then refuses with the ask-the-admin prompt, so editing is
					// blocked until approvers exist.
					if (mList.size() == 0) {
						findViewById(R.id.tv_remind).setVisibility(View.VISIBLE);
					} else {
						// Builds the names in list order; for example, names A, B and C yield
						// "A,B,C", while a single name is shown alone.
						String person = mList.get(0).getName();
						if (mList.size() > 1) {
							for (int i = 1; i < mList.size(); i++) {
								person = person + "," + mList.get(i).getName();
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
	 * Each value is trimmed, so whitespace-only input counts as empty. The checks run in order:
	 * approver, header, amount, type, opening bank, account number. Only the first failure is
	 * toasted. Tax number, bank address, company address, phone and remark are optional and may be
	 * posted empty.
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
		
		String createBank = et_createBank.getText().toString().trim();
		
		if (TextUtils.isEmpty(receiverPerson)) {
			toast("请管理员设置财务审批权限");
		} else if(TextUtils.isEmpty(bill_header)){
			toast("请填写发票抬头");
		} else if(TextUtils.isEmpty(bill_money)){
			toast("请填写开票金额");
		} else if(TextUtils.isEmpty(typeID)){
			toast("请选择发票类型");
		} else if(TextUtils.isEmpty(createBank)){
			toast("请输入开户行");
		} else if(TextUtils.isEmpty(bank_number)){
			toast("请填写银行账号");
		}else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "https://app.billing-host.example/apis/bill/edit-bill";
			
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("bill_id", itemID);
			params.put("bill_header", bill_header);
			params.put("bill_money", bill_money);
			params.put("bill_type", typeID);
			params.put("tax_number", tax_number);
			params.put("bank_account", createBank);
			params.put("bank_address", bank_address);
			params.put("bank_number", bank_number);
			params.put("company_address", company_address);
			params.put("company_mobile", company_mobile);
			params.put("remark", remark);

			// The progress dialog is created only once validation passes, and both callbacks
			// dismiss it.
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						// The server message is toasted regardless of outcome. Only the success
						// flag decides whether the screen closes.
						JsonUtil.toastWrongMsg(UpdateBillingApplyActivity02.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							// RESULT_OK tells the starting activity the bill changed. On failure
							// the screen stays open with its input intact.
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
	 * Builds a two-button dialog. The left button only closes it. For type 1 the right button
	 * closes the activity and discards unsaved edits. For type 2 the right button just closes the
	 * dialog. Any other type leaves the title unset.
	 */
	private void dialog(final int type){
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		if (1 == type) {
			tv_title.setText(R.string.determine_edit);
		} else if (2 == type) {
			tv_title.setText(R.string.determine_delete);
		}
		
		final Dialog dialog = new Dialog(this,R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (1 == type) {
					// Confirming a type 1 dialog leaves the screen without saving anything.
					finish();
					dialog.cancel();
				} else if (2 == type) {
					dialog.cancel();
				}
			}
		});
	}
	
	
	
	
	/**
	 * Requests 200 (bill type) and 201 (bank) are read here. The data extras must carry "key" and "val".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves typeID and the fields as they were.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 200:
				if (data != null) {
					// The type picker supplies both the key stored in typeID and the name shown.
					// The bank picker, by contrast, supplies only text, which lands in the
					// editable bank field.
					typeID = data.getExtras().getString("key");
					tv_type.setText(data.getExtras().getString("val"));
				}
				break;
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
		// One Intent serves both pickers. The request codes 200 and 201 match the cases in
		// onActivityResult.
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.ll_type:
			intent.setClass(UpdateBillingApplyActivity02.this, SelectBillingTypeActivity.class);
			startActivityForResult(intent, 200);
			break;
			
		case R.id.ll_createBank:
			intent.setClass(UpdateBillingApplyActivity02.this, SelectBankActivity.class);
			startActivityForResult(intent, 201);
			break;
			
		case R.id.titlebar_left_ll:
			dialog(1);
			break;
			
		// Exceptions escaping submit are only printed, and the screen stays as it was.
		case R.id.titlebar_right_Txt:
            try {
                submit();
                break;
            } catch (Exception e) {

                e.printStackTrace();
            }
			
			
		default:
			break;
		}
	}
	
	/**
	 * The back key routes through the same leave confirmation instead of closing the screen at
	 * once.
	 */
	@Override
	public void onBackPressed() {
		dialog(1);
	}


}
