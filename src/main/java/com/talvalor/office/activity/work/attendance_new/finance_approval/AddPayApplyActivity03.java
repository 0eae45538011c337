/*
 * Collects and submits a payment request form. At startup it builds two fixed key/value option
 * lists and fetches the reporting people, whose names it shows as a comma-separated list. The user
 * picks a category and a payment method from list dialogs, a date from a date picker, and an
 * approval flow and a bank from other screens opened with startActivityForResult. Submitting goes
 * through a confirmation dialog, checks the required fields in order, and posts the form. On a
 * success response it broadcasts "approval", returns RESULT_OK and closes. Both the back key and
 * the title-bar back button ask for confirmation before leaving.
 */
package com.talvalor.office.activity.work.attendance_new.finance_approval;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.money_apply.SelectBankActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 新建付款申请
 */
public class AddPayApplyActivity03 extends BaseActivity implements View.OnClickListener {

	/**
	 * Key of the chosen category, set by dialogSelect or by request 200 in onActivityResult; while
	 * it is empty, submit refuses to post.
	 */
	String typeID = "";// 款项类别
	/**
	 * Key of the chosen payment method, set by dialogSelect02 or by request 201; while it is
	 * empty, submit refuses to post.
	 */
	String typePayID = "";// 付款方式
	/**
	 * Set from the "key" extra returned for request 202; submit posts the text of et_createBank as
	 * opening_bank.
	 */
	String bankID = "";// 开户银行
	/**
	 * Keeps the last picked date between dialogs; only year, month and day are overwritten, and
	 * only those appear in the formatted text.
	 */
	protected Calendar dateCalendar = Calendar.getInstance();

	/**
	 * titlebar 的控件
	 */
	private LinearLayout ll_goback;// 返回
	private TextView tv_right;
	private TextView tv_title;
	private LinearLayout ll_approval_flow;// 流程
	private TextView tv_approval_flow;// 流程
	/**
	 * Filled from request 400 (ChooseApprovalFlowActivity) and posted as node_name_id.
	 */
	String node_name_id = "";// 流程ID

	private LinearLayout ll_createBank;
	private LinearLayout ll_date;
	private LinearLayout ll_type;
	private LinearLayout ll_payType;

	private TextView tv_reportObject;// 汇报对象
	private TextView tv_type;// 款项类别
	private TextView tv_payType;// 付款方式
	private TextView tv_date;// 付款日期

	private EditText et_money;// 付款金额
	private EditText et_receiverPerson;// 收款方
	private EditText et_createBank;// 开户银行
	private EditText et_bankNum;// 银行账号
	private EditText et_note;// 付款事由

	/**
	 * Category options built in initView by pairing key[i] with val[i], so both arrays must keep
	 * the same length; for example "办公费用" posts fund_type "4".
	 */
	private ArrayList<JsonUtil.Item> list = new ArrayList<JsonUtil.Item>();
	String[] key = {"1", "2", "3", "4", "5", "6", "7", "8", "9"};
	String[] val = {"薪资及福利", "财务费用", "人事费用", "办公费用", "业务费用", "市场费用", "采购费用", "外包费用", "其他"};

	/**
	 * Payment-method options built the same way from key01 and val01; for example "现金" posts
	 * pay_type "2".
	 */
	private ArrayList<JsonUtil.Item> list01 = new ArrayList<JsonUtil.Item>();
	String[] key01 = {"1", "2", "3", "4", "5"};
	String[] val01 = {"银行", "现金", "支付宝", "微信", "不限"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initView binds the views (doTitle among them) before initEvent attaches
		// listeners, and the async reply from loadReceiverPerson writes into tv_reportObject,
		// which must already be bound.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_pay_apply03);
		initView();
		initEvent();
		loadReceiverPerson();
	}

	private void initView() {
		// doTitle assigns ll_goback and tv_right, which initEvent later dereferences.
		doTitle();

		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		ll_payType = (LinearLayout) findViewById(R.id.ll_payType);
		ll_createBank = (LinearLayout) findViewById(R.id.ll_createBank);
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);

		tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_payType = (TextView) findViewById(R.id.tv_payType);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);

		et_money = (EditText) findViewById(R.id.et_money); // 付款金额
		et_receiverPerson = (EditText) findViewById(R.id.et_receiverPerson);// 收款方
		et_bankNum = (EditText) findViewById(R.id.et_bankNum);// 银行账号
		et_note = (EditText) findViewById(R.id.et_note);// 付款事由
		et_createBank = (EditText) findViewById(R.id.et_createBank);// 开户银行

		// Appends to the lists with no clearing, so this runs once per activity instance.
		for (int i = 0; i < key.length; i++) {
			JsonUtil.Item item = new JsonUtil.Item();
			item.key = key[i];
			item.val = val[i];
			list.add(item);
		}
		for (int i = 0; i < key01.length; i++) {
			JsonUtil.Item item = new JsonUtil.Item();
			item.key = key01[i];
			item.val = val01[i];
			list01.add(item);
		}
	}

	private void initEvent() {
		// Every tappable row and title button is routed to onClick, which dispatches on the view
		// id.
		ll_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_payType.setOnClickListener(this);
		ll_createBank.setOnClickListener(this);
		ll_date.setOnClickListener(this);
		ll_approval_flow.setOnClickListener(this);

	}

	/**
	 * 设置表头
	 */
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("新建付款申请");

		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);

		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("提交");
		tv_right.setVisibility(View.VISIBLE);

	}

	/**
	 * 加载汇报对象
	 */
	private void loadReceiverPerson() {
		// GET with type "1"; the reply's "result" array is parsed into ApprovalPerBean objects
		// whose names fill tv_reportObject.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.worksuite.example/apis/examine/examine-users";

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "1");

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				try {
					String str = new String(bytes);
					JSONObject obj = new JSONObject(str);
					List<ApprovalPerBean> mList = JSON.parseArray(obj.getString("result"), ApprovalPerBean.class);
					// Names are joined with commas, e.g. three people A, B, C give "A,B,C"; an
					// empty result leaves the text unchanged, and parse errors are only printed.
					if (mList.size() != 0) {
						String person = mList.get(0).getName();
						if (mList.size() > 1) {
							for (int j = 1; j < mList.size(); j++) {
								person = person + "," + mList.get(j).getName();
							}
						}
						tv_reportObject.setText(person);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// A network failure only shows a toast; the report field stays as it was.
				toast("请检查网络");
			}
		});
	}

	/**
	 * 显示日历
	 */
	private void showDate() {
		Calendar today = Calendar.getInstance();
		// The date text is expected as "yyyy-MM-dd". Text of 4 characters or fewer counts as no
		// date, and the picker then opens on today.
		String exsits_time = tv_date.getText().toString().trim();
		int year = 0, month = 0, day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		// The text stores months 1-based while DatePicker uses 0-based months, hence month - 1: a
		// stored month of 3 opens the picker on index 2.
		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker datePicker, int selectedYear, int monthOfYear, int dayOfMonth) {
				// Calendar.MONTH is also 0-based, so monthOfYear is stored unchanged; Locale.US
				// keeps ASCII digits so showDate can parse the text back.
				dateCalendar.set(Calendar.YEAR, selectedYear);
				dateCalendar.set(Calendar.MONTH, monthOfYear);
				dateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
				String date = sdf.format(dateCalendar.getTime());
				tv_date.setText(date);
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : (month - 1),
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);

		dlg.show();

	}


	/**
	 * 提交数据
	 */
	private void submit() throws Exception {

		tv_reportObject.getText().toString().trim();
		String money = et_money.getText().toString().trim();// 付款金额
		String receive_side = et_receiverPerson.getText().toString().trim();// 收款方
		String bankNum = et_bankNum.getText().toString().trim();// 银行账号
		String date = tv_date.getText().toString().trim();
		String note = et_note.getText().toString().trim();// 说明
		String createBank = et_createBank.getText().toString().trim();// 开户银行

		// Checks run in order (approval flow, category, amount, payment method, payee) and only
		// the first missing field is reported; bank, account, date and note may be empty and are
		// posted as they are.
		if (TextUtils.isEmpty(tv_approval_flow.getText().toString().trim())) {
			toast("请选择审批流程");
		} else if (TextUtils.isEmpty(typeID)) {
			toast("请选择款项类别");
		} else if (TextUtils.isEmpty(money)) {
			toast("请填写支付金额");
		} else if (TextUtils.isEmpty(typePayID)) {
			toast("请选择付款方式");
		} else if (TextUtils.isEmpty(receive_side)) {
			toast("请填写收款方");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.worksuite.example/apis/pay-apply/add-apply01";

			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("fund_type", typeID);
			params.put("pay_amount", money);
			params.put("pay_type", typePayID);
			params.put("receive_side", receive_side);
			params.put("opening_bank", createBank);
			params.put("bank_account", bankNum);
			params.put("pay_date", date);
			params.put("description", note);
			params.put("node_name_id", node_name_id);

			// The progress dialog is dismissed in both the success and the failure callback.
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int i, Header[] headers, byte[] bytes) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(bytes));
						// The server message is toasted before the success check, so a failed
						// submit shows its reason and the form stays open.
						JsonUtil.toastWrongMsg(AddPayApplyActivity03.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							// The "approval" broadcast lets receivers refresh, and RESULT_OK tells
							// the caller a request was created.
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
				public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
					dlg.dismiss();
					toast("请检查网络");
				}
			});
		}
	}


	/**
	 * Type 1 asks to confirm leaving and finishes on the right button; type 2 only closes the
	 * dialog; any other type keeps the layout's default title.
	 */
	private void dialog(final int type) {
		View view = View.inflate(this, R.layout.dialog_del, null);
		// 选择标题
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		// 选择左右按钮
		final Button tv_left = (Button) view.findViewById(R.id.tv_left);
		final Button tv_right = (Button) view.findViewById(R.id.tv_right);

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

	/**
	 * Shows the category list in a dialog; its height is capped at 9 rows of 45dp only when there
	 * are more than 9 options, so the current 9 keep the layout height.
	 */
	private void dialogSelect() {

		View view = View.inflate(this, R.layout.dialog_lv, null);
		// 选择标题
		ListView lv = (ListView) view.findViewById(R.id.lv);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);

		dialog.show();

		ViewGroup.LayoutParams para = lv.getLayoutParams();
		if (list.size() > 9) {
			para.height = MathUtil.dip2px(this, 45) * 9;
			lv.setLayoutParams(para);
		}
		final DialogSelectAdapter adapter = new DialogSelectAdapter(list, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The tapped position indexes the same list given to the adapter, so the key and
				// the label stay paired.
				typeID = list.get(position).key;
				tv_type.setText(list.get(position).val);
				dialog.cancel();
			}
		});
	}

	/**
	 * Same as dialogSelect but for the payment-method list; picking sets typePayID and tv_payType.
	 */
	private void dialogSelect02() {

		View view = View.inflate(this, R.layout.dialog_lv, null);
		// 选择标题
		ListView lv = (ListView) view.findViewById(R.id.lv);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);

		dialog.show();

		ViewGroup.LayoutParams para = lv.getLayoutParams();
		if (list01.size() > 9) {
			para.height = MathUtil.dip2px(this, 45) * 9;
			lv.setLayoutParams(para);
		}
		final DialogSelectAdapter adapter = new DialogSelectAdapter(list01, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				typePayID = list01.get(position).key;
				tv_payType.setText(list01.get(position).val);
				dialog.cancel();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK and null data are ignored; each request code writes one key
		// field and its display text.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 200: {
					if (data != null) {
						typeID = data.getExtras().getString("key");
						tv_type.setText(data.getExtras().getString("val"));
					}
				}
				break;
				case 201: {
					if (data != null) {
						typePayID = data.getExtras().getString("key");
						tv_payType.setText(data.getExtras().getString("val"));
					}
				}
				break;
				case 202: {
					if (data != null) {
						bankID = data.getExtras().getString("key");
						et_createBank.setText(data.getExtras().getString("val"));
					}
				}
				break;

				case 400: {
					if (data != null) {
						// Request 400 returns the extras "node_name_id" and "node_name" set by
						// ChooseApprovalFlowActivity.
						node_name_id = data.getExtras().getString("node_name_id");
						tv_approval_flow.setText(data.getExtras().getString("node_name"));
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// One Intent is reused by whichever branch opens another screen.
		Intent intent = new Intent();
		switch (v.getId()) {
			// 审批流程
			case R.id.ll_approval_flow: {
				// Type "4" is forwarded by ChooseApprovalFlowActivity as the type parameter of its
				// flow-list request.
				intent.putExtra("type", "4");
				intent.setClass(this, ChooseApprovalFlowActivity.class);
				startActivityForResult(intent, 400);
			}
			break;
			// 款项类别
			case R.id.ll_type:
				dialogSelect();
				break;
			// 开户银行
			case R.id.ll_createBank: {
				intent.setClass(this, SelectBankActivity.class);
				startActivityForResult(intent, 202);
			}
			break;
			// 付款日期
			case R.id.ll_date:
				showDate();
				break;
			// 付款方式
			case R.id.ll_payType:
				dialogSelect02();
				break;
			// 返回
			case R.id.titlebar_left_ll:
				dialog(1);
				break;
			// 提交
			case R.id.titlebar_right_Txt:
				// submit runs only after the confirmation dialog is accepted; exceptions it throws
				// are only printed.
				ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
					@Override
					public void confirmListener(Dialog dialog) {
						dialog.dismiss();
						try {
							submit();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Sends the back key to the leave confirmation instead of closing at once.
		dialog(1);
	}
}
