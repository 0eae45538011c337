/*
 * Loads one contract from the server into an edit form, lets the user change its fields, status,
 * dates, products, representatives and approval flow, then posts the update or deletes the
 * contract. onCreate reads the "id" and "user_id" extras, starts the approver request in load(),
 * binds views in initView() and then fetches the contract in loadData(), which fills every field
 * and rebuilds the photo grid. Picker screens report back through onActivityResult by request
 * code: 400 approval flow, 1000 products, 1001 own representative, 1002 customer contact. Camera
 * (3000) and gallery (3001) results go through cropPhoto, which writes a local JPEG, updates mlist
 * and uploads it with updatePhoto; a successful upload reloads the whole contract. mlist is the
 * list shared by the activity and MyAdapter: type "0" entries are photos and a type "1" entry is
 * the trailing add slot.
 */
package com.talvalor.office.activity.work.contract;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SignActivity;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.beans.PhotoBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class EditContaractActivity02 extends BaseActivity implements
		OnClickListener {
	private TextView tv_title;
	private LinearLayout ly_goback;
	private TextView tv_right_txt;

	private TextView tv_customer;
	private TextView tv_order_product;
	private TextView tv_delete;
	private TextView tv_qy_date;
	private TextView tv_dq_date;
	private TextView tv_sx_date;
	private TextView tv_losex_date;
	private TextView et_a_leader;
	private TextView et_b_leader;
	private EditText et_contract_amount;
	private EditText et_comment;
	private TextView tv_status;
	private TextView tv_approval;
	private EditText et_wuliu;
	private EditText et_getthing_per;
	private EditText et_phone;
	private EditText et_getthing_address;

	/**
	 * Status code "1" to "4" that changeData sends as "status"; loadData sets it from the server
	 * and dialogtatus overwrites it when the user picks a row.
	 */
	private String tv_statu;
	private TextView mEt_contract_name;
	private TextView et_contract_num;

	private LinearLayout ly_order_num;
	private LinearLayout ly_getthing_per;
	private LinearLayout ly_getthing_address;
	private LinearLayout ly_wuliu;
	private LinearLayout ly_monile;
	private TextView tv_order;
	private TextView tv_order_num;
	private mGridView gv;

	/**
	 * Contract id from the launching intent, sent with the detail, update, delete and photo
	 * requests.
	 */
	private String id;
	/**
	 * One Calendar shared by all four date pickers; each callback overwrites its year, month and
	 * day before formatting, so no picker relies on an earlier value.
	 */
	protected Calendar mDate = Calendar.getInstance();
	/**
	 * Overwritten by whichever date picker fired last, with DateUtil.DateToLong applied to the
	 * chosen date.
	 */
	String dateStr = "";
	String dateEnd = "";
	/**
	 * Captured when the activity is created and used as a picker's starting date when its field
	 * holds no date yet.
	 */
	Calendar today = Calendar.getInstance();
	/**
	 * Customer id from the contract's "custorm_id"; passed to both contact pickers and sent back
	 * on save.
	 */
	String customerID = "";
	/**
	 * Item count returned by the product picker, shown in the product row.
	 */
	String amount = "";
	/**
	 * Joined with commas in changeData when it holds anything.
	 */
	ArrayList<String> order_ids = new ArrayList<String>();
	/**
	 * Product ids loaded from the contract, replaced by the product picker's result (request 1000)
	 * and sent as "contract_product_id".
	 */
	String product_ids = "";
	/**
	 * Own representative id, from the contract's "own_id" or from the picker result under request
	 * 1001.
	 */
	String own_id = "";
	String own_name = "";
	String contract_product_id = "";
	/**
	 * User id from the launching intent, used only by the detail request; the other requests send
	 * the logged-in id from SharedPrefUtil.
	 */
	String user_id = "";
	/**
	 * Approver names joined with commas by load(), for example "A", "B", "C" gives "A,B,C".
	 */
	String appraval_per = "";

	/**
	 * Approvers parsed in load(); distinct from mlist, which holds photos.
	 */
	List<ApprovalPerBean> mList = new ArrayList<ApprovalPerBean>();

	private LinearLayout ll_approval_flow;
	private TextView tv_approval_flow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_contract02);

		// getExtras() is null for an intent without extras, so this screen must be started with
		// "id" and "user_id" extras or these calls throw.
		id = getIntent().getExtras().getString("id");
		user_id = getIntent().getExtras().getString("user_id");
		// Screen width in pixels, later applied to the camera option in the photo dialog.
		screenWidth = MathUtil.getPhonePX(this);

		// The approver request runs asynchronously; its handler fills tv_approval when the
		// response arrives on the main thread, after initView below has bound that view.
		load();
		initView();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("\u7f16\u8f91\u5408\u540c");
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		tv_right_txt = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right_txt.setVisibility(View.VISIBLE);
		tv_right_txt.setText("\u5b8c\u6210");

		mEt_contract_name = (TextView) findViewById(R.id.et_contract_name);
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_customer = (TextView) findViewById(R.id.tv_customer);
		tv_qy_date = (TextView) findViewById(R.id.tv_qy_date);
		tv_dq_date = (TextView) findViewById(R.id.tv_dq_date);
		tv_sx_date = (TextView) findViewById(R.id.tv_sx_date);
		tv_losex_date = (TextView) findViewById(R.id.tv_losex_date);
		tv_order_product = (TextView) findViewById(R.id.tv_buy_thing);

		tv_order = (TextView) findViewById(R.id.tv_order);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		tv_approval = (TextView) findViewById(R.id.tv_approval);
		et_contract_num = (TextView) findViewById(R.id.et_contract_num);
		ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
		tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);

		et_a_leader = (TextView) findViewById(R.id.et_a_leader);
		et_b_leader = (TextView) findViewById(R.id.et_b_leader);
		et_contract_amount = (EditText) findViewById(R.id.et_contract_amount);
		et_comment = (EditText) findViewById(R.id.et_dec_content);
		et_getthing_address = (EditText) findViewById(R.id.et_get_thing_address);
		et_getthing_per = (EditText) findViewById(R.id.et_get_thing_person);
		et_phone = (EditText) findViewById(R.id.et_mobile);
		et_wuliu = (EditText) findViewById(R.id.et_wuliu);

		tv_order_num = (TextView) findViewById(R.id.tv_order_num);

		rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);

		ly_order_num = (LinearLayout) findViewById(R.id.ly_order_num);
		ly_getthing_address = (LinearLayout) findViewById(R.id.ly_get_thing_address);
		ly_getthing_per = (LinearLayout) findViewById(R.id.ly_get_thing_person);
		ly_monile = (LinearLayout) findViewById(R.id.ly_phone);
		ly_wuliu = (LinearLayout) findViewById(R.id.ly_wuliu);

		gv = (mGridView) findViewById(R.id.gv);

		// Every listener below is this activity; onClick dispatches on the view id.
		tv_customer.setOnClickListener(this);
		tv_qy_date.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		tv_losex_date.setOnClickListener(this);
		tv_order_product.setOnClickListener(this);
		tv_status.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
		tv_right_txt.setOnClickListener(this);
		et_b_leader.setOnClickListener(this);
		et_a_leader.setOnClickListener(this);
		tv_order.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		ll_approval_flow.setOnClickListener(this);
		// Called last because its response handler writes into all the views bound above.
		loadData();

	}

	// 数据检查
	private boolean checkParam() {
		// Checks required fields in a fixed order and stops at the first empty one, so only one
		// toast appears; if the status and customer are set but the own representative is empty,
		// that toast shows and the dates are not checked. The customer contact, comment, approval
		// flow and delivery fields are not required here.
		boolean hasAll = true;
		if (TextUtils.isEmpty(tv_status.getText().toString().trim())) {
			hasAll = false;
			toast("\u72b6\u6001\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (TextUtils.isEmpty(tv_customer.getText().toString().trim())) {
			toast("\u8bf7\u9009\u62e9\u5ba2\u6237");
			hasAll = false;
		} else if (TextUtils.isEmpty(et_b_leader.getText().toString().trim())) {
			hasAll = false;
			toast("\u8bf7\u9009\u62e9\u5df1\u65b9\u4ee3\u8868");
		} else if (TextUtils.isEmpty(tv_qy_date.getText().toString().trim())) {
			hasAll = false;
			toast("\u8bf7\u9009\u62e9\u7b7e\u7ea6\u65e5\u671f");
		} else if (TextUtils
				.isEmpty(et_contract_amount.getText().toString().trim())) {
			hasAll = false;
			toast("\u8bf7\u8f93\u5165\u5408\u540c\u91d1\u989d");
		} else if (TextUtils.isEmpty(tv_dq_date.getText().toString().trim())) {
			hasAll = false;
			toast("\u8bf7\u9009\u62e9\u5230\u671f\u65e5\u671f");
		} else if (TextUtils.isEmpty(tv_sx_date.getText().toString().trim())) {
			hasAll = false;
			toast("\u8bf7\u9009\u62e9\u751f\u6548\u65e5\u671f");
		} else if (TextUtils.isEmpty(mEt_contract_name.getText().toString()
				.trim())) {
			hasAll = false;
			toast("\u8bf7\u586b\u5199\u5408\u540c\u540d\u79f0");
		}
		return hasAll;
	}

	@Override
	public void onClick(View v) {

		// One Intent per click; only the cases that open another screen fill it in.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.ll_approval_flow:
			// Opens the approval-flow picker with type "15"; its result arrives under request code
			// 400 and replaces node_name_id.
			intent.putExtra("type", "15");
			intent.setClass(this, ChooseApprovalFlowActivity.class);
			startActivityForResult(intent, 400);
			break;
		case R.id.rl_apply_starttime:
			// The start-time row opens the picker for tv_sx_date and the end-time row opens the
			// one for tv_dq_date.
			showSxDate();
			break;
		case R.id.rl_apply_endtime:
			showDqDate();
			break;
		case R.id.tv_delete:
			dialogDelete();
			break;
		case R.id.titlebar_left_ll:
			dialog();
			break;
		case R.id.tv_status:
			dialogtatus();
			break;
		case R.id.tv_qy_date:
			showQyDate();
			break;
		case R.id.tv_losex_date:
			showLoseDate();
			break;
		case R.id.tv_buy_thing:
			// The current product ids and flag "2" go to the product picker; its selection comes
			// back under request code 1000.
			intent.putExtra("product_ids", product_ids);
			intent.putExtra("flag", "2");
			intent.setClass(this, OrderProductActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.titlebar_right_Txt:
			// changeData runs only when checkParam passes; an exception while building the request
			// is printed and the screen stays open with no message.
			try {
				if (checkParam()) {
					changeData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_order:
			// The order row only shows a toast and opens nothing.
			toast("\u60a8\u7684\u5408\u540c\u8fd8\u672a\u901a\u8fc7\u5ba1\u6279!");
			break;
		case R.id.et_a_leader:
			// Both contact pickers receive the current customer id; results return under 1002 for
			// the customer contact and 1001 for the own representative.
			intent.putExtra("custorm_id", customerID);
			intent.putExtra("flag", "2");
			intent.setClass(this, CustomerCantactsActivity.class);
			startActivityForResult(intent, 1002);
			break;
		case R.id.et_b_leader:
			intent.putExtra("custorm_id", customerID);
			intent.putExtra("flag", "4");
			intent.setClass(this, ContractFzrListActivity.class);
			startActivityForResult(intent, 1001);
			break;
		default:
			break;
		}

	}

	/**
	 * Builds a code from "DD", the current time fields and MathUtil.getThreeNum(); Calendar.MONTH
	 * is zero-based and no field is zero-padded, so the third month adds "2" and 9:05:07 adds
	 * "957".
	 */
	private void orderNum() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR); // 获取当前年份
		int month = c.get(Calendar.MONTH);// 获取当前月份
		int day = c.get(Calendar.DAY_OF_MONTH);// 获取当日期
		int hour = c.get(Calendar.HOUR_OF_DAY);// 小时
		int minute = c.get(Calendar.MINUTE);// 分
		int second = c.get(Calendar.SECOND);// 秒
		String contractnum = "DD" + String.valueOf(year)
				+ String.valueOf(month) + String.valueOf(day)
				+ String.valueOf(hour) + String.valueOf(minute)
				+ String.valueOf(second) + MathUtil.getThreeNum();
		tv_order_num.setText(contractnum);
	}

	/**
	 * Id of the approval-flow node, set from the contract in loadData or from the picker under
	 * request 400, and sent on save.
	 */
	String node_name_id = "";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, so a cancelled picker leaves the form and fields
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 400:
				if (data != null) {
					node_name_id = data.getExtras().getString("node_name_id");
					tv_approval_flow.setText(data.getExtras().getString(
							"node_name"));
				}
				break;
			case 1000:
				if (data != null) {
					// The product picker returns the selected count and the new product id string.
					amount = data.getExtras().getString("amount");
					product_ids = data.getExtras().getString("id");
					tv_order_product.setText("\u5171\u8ba1" + amount + "\u4ef6");
				}
				break;

			case 1001:
				if (data != null) {
					// "key" becomes the own representative id sent on save and "val" is the name
					// shown.
					own_name = data.getExtras().getString("val");
					own_id = data.getExtras().getString("key");
					et_b_leader.setText(own_name);
				}
				break;
			case 1002:
				if (data != null) {
					String cus_name = data.getExtras().getString("name");
					data.getExtras().getString("id");
					// Only the contact's name is shown; changeData sends it as "custorm_name".
					et_a_leader.setText(cus_name);
				}
				break;
			case 3000: // 照相机程序返回的,再次调用图片剪辑程序去修剪图片
				// The camera wrote to imgPath + number + ".jpg" as set in addImg; number only
				// advances inside cropPhoto, so this path still names the captured file.
				File temp = new File(imgPath + number + ".jpg");
				cropPhoto(Uri.fromFile(temp));// 对图片进行裁剪处理
				break;
			case 3001:
				// A gallery pick returns a content Uri in data, which cropPhoto loads as a bitmap.
				Uri uri = data.getData();
				cropPhoto(uri);
				break;
			}
		}

	}

	// 合同详情
	private void loadData() {
		// GET of the contract detail with the user id from the intent; the response holds
		// "contract" and "order" objects plus a product count "num".
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/contract/contract-detail01";
		params.put("user_id", user_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", id);
		// The progress dialog is dismissed first in both the success and failure handlers.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "\u8bf7\u7a0d\u7b49");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] rsp) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(rsp));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						JSONObject contract = result.getJSONObject("contract");
						JSONObject order = result.getJSONObject("order");
						// Maps status codes "1" to "4" to a label and a colour, the same pairs
						// dialogtatus uses; any other code leaves tv_status as it was.
						String status = contract.getString("status");
						if ("1".equals(status)) {
							tv_status.setText("\u672a\u5f00\u7968");
							tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));
						}else if("2".equals(status)){
							tv_status.setText("\u5df2\u5f00\u7968");
							tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));
						}else if("3".equals(status)){
							tv_status.setText("\u5df2\u56de\u6b3e");
							tv_status.setTextColor(getResources().getColor(R.color.tv_color_green));
						}else if("4".equals(status)){
							tv_status.setText("\u5df2\u4f5c\u5e9f");
							tv_status.setTextColor(getResources().getColor(R.color.tv_color_03));
						}

						node_name_id = contract.getString("node_name_id");
						tv_approval_flow.setText(contract.getString("node_name"));

						String contract_name = contract
								.getString("contract_name");
						if (!"".equals(contract_name) || contract_name != null) {
							mEt_contract_name.setText(contract_name);
						}
						// These ids are kept in fields so changeData and the contact pickers can
						// use them.
						customerID = contract.getString("custorm_id");
						own_id = contract.getString("own_id");
						imgURL = contract.getString("photo");

						// Clears photos from an earlier load, since updatePhoto calls loadData
						// again after each upload and the list would otherwise grow twice.
						if (mlist.size() != 0) {
							mlist.clear();
							adapter.notifyDataSetChanged();
						}
						// The photo field holds paths separated by '#'; each becomes a remote
						// entry (type "0", flag "1"), so "a.jpg#b.jpg" yields two photos and then
						// an add slot.
						String[] photoStr = imgURL.split("#");
						// Splitting an empty string still yields one empty element, so the
						// emptiness check keeps an empty field from producing a photo entry.
						if (!TextUtils.isEmpty(imgURL)) {
							for (int i = 0; i < photoStr.length; i++) {
								PhotoBean item = new PhotoBean();
								item.setImg_big("");
								item.setImg_small("");
								item.setImg_url(photoStr[i]);
								item.setFlag("1");
								item.setType("0");
								mlist.add(item);
							}
						}
						// The add slot is appended unless exactly three photos are listed; with
						// three no slot is shown.
						if (mlist.size() != 3) {
							PhotoBean item01 = new PhotoBean();
							item01.setImg_big("");
							item01.setImg_small("");
							item01.setImg_url("");
							item01.setFlag("0");
							item01.setType("1");
							mlist.add(item01);
						}
						// The new adapter holds a reference to mlist itself, so later changes to
						// mlist followed by update() show up in the grid.
						adapter = new MyAdapter(EditContaractActivity02.this,
								mlist);
						gv.setAdapter(adapter);
						// Keeps the server's status code so a save without touching the status
						// sends it back unchanged.
						tv_statu = contract.getString("status");
						tv_customer.setText(contract.getString("username"));
						et_contract_num.setText(contract
								.getString("contract_code"));
						et_a_leader.setText(contract.getString("custorm_name"));
						et_b_leader.setText(contract.getString("name"));
						// The signing-date field shows "due_time" and the lose-date field shows
						// "bill_time"; changeData reads them back under the same keys.
						tv_qy_date.setText(contract.getString("due_time"));
						tv_dq_date.setText(contract.getString("end_date"));
						tv_sx_date.setText(contract.getString("start_date"));
						tv_losex_date.setText(contract.getString("bill_time"));
						et_contract_amount.setText(contract.getString("price"));
						et_comment.setText(contract.getString("description"));
						product_ids = contract.getString("contract_product_id");
						// Both fields start from the loaded product ids.
						contract_product_id = product_ids;
						tv_order_product.setText("\u5171" + result.getString("num")
								+ "\u4ef6");

						if (order != null) {
							// Delivery rows are shown only when the order has a non-empty code;
							// otherwise they are hidden and the order row appears instead.
							if (!"".equals(order.getString("order_code"))) {
								ly_getthing_address.setVisibility(View.VISIBLE);
								ly_getthing_per.setVisibility(View.VISIBLE);
								ly_order_num.setVisibility(View.VISIBLE);
								ly_monile.setVisibility(View.VISIBLE);
								ly_wuliu.setVisibility(View.VISIBLE);
								tv_order.setVisibility(View.GONE);
							} else {
								ly_getthing_address.setVisibility(View.GONE);
								ly_getthing_per.setVisibility(View.GONE);
								ly_order_num.setVisibility(View.GONE);
								ly_monile.setVisibility(View.GONE);
								ly_wuliu.setVisibility(View.GONE);
								tv_order.setVisibility(View.VISIBLE);
							}
							// Delivery fields are filled whether or not their rows are visible,
							// and changeData sends them back either way.
							tv_order_num.setText(order.getString("order_code"));
							et_getthing_per.setText(order
									.getString("consignee"));
							et_phone.setText(order.getString("phone"));
							et_wuliu.setText(order.getString("express"));
							et_getthing_address.setText(order
									.getString("order_address"));
						}

					} else {
						JsonUtil.toastWrongMsg(EditContaractActivity02.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] header, byte[] rsp,
					Throwable tr) {
				// On failure only the dialog is dismissed; the user sees no message.
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(rsp));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// 交易状态
	private void dialogtatus() {
		// Reuses a six-row selection layout, labels the first four rows with the statuses and
		// hides the last two.
		View view = View.inflate(this, R.layout.dialog_select_edu, null);
		TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
		TextView tv_05 = (TextView) view.findViewById(R.id.tv_05);
		TextView tv_06 = (TextView) view.findViewById(R.id.tv_06);
		tv_01.setText("\u672a\u5f00\u7968");
		tv_02.setText("\u5df2\u5f00\u7968");
		tv_03.setText("\u5df2\u56de\u6b3e");
		tv_04.setText("\u5df2\u4f5c\u5e9f");
		tv_05.setVisibility(View.GONE);
		tv_06.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each row stores its status code and the same colour loadData uses for that code.
				tv_statu = "1";
				tv_status.setText(tv_01.getText().toString().trim());
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));
				dialog.cancel();
			}
		});

		tv_02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_statu = "2";
				tv_status.setText(tv_02.getText().toString().trim());
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));
				dialog.cancel();
			}
		});

		tv_03.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_statu = "3";
				tv_status.setText(tv_03.getText().toString().trim());
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_green));
				dialog.cancel();
			}
		});

		tv_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_statu = "4";
				tv_status.setText(tv_04.getText().toString().trim());
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_03));
				dialog.cancel();
			}
		});
	}

	// 签约日期
	private void showQyDate() {
		// Prefills the picker from existing "yyyy-MM-dd" text; anything longer than four
		// characters must split into three numeric parts or parseInt or the array index throws.
		String exsits_time = tv_qy_date.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// The picker's month is zero-based and goes straight into the Calendar;
						// formatting turns it back into a 1-based month.
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_qy_date.setText(date);
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	// 到期日期
	private void showDqDate() {
		// Same steps as showQyDate, applied to the end date field opened from the end-time row.
		String exsits_time = tv_dq_date.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_dq_date.setText(date);
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	// 生效日期
	private void showSxDate() {
		// Same steps as showQyDate, applied to the effective date field opened from the start-time
		// row.
		String exsits_time = tv_sx_date.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_sx_date.setText(date);
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * Same steps as showQyDate, applied to the lose-date field that changeData sends as
	 * "bill_time".
	 */
	private void showLoseDate() {
		String exsits_time = tv_losex_date.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						mDate.set(Calendar.YEAR, year);
						mDate.set(Calendar.MONTH, monthOfYear);
						mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(mDate.getTime());
						dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_losex_date.setText(date);
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	// 退出编辑确认
	private void dialog() {
		// Confirms leaving; the right button closes the screen without sending any edits and the
		// left one only closes the dialog.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("\u786e\u5b9a\u9000\u51fa\u7f16\u8f91\u5417");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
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
				finish();
				dialog.cancel();
			}
		});
	}

	// 删除合同确认
	private void dialogDelete() {
		// Confirms deleting the contract; only the right button calls deleteData.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("\u786e\u5b9a\u5220\u9664\u5408\u540c\u5417");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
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
				deleteData();
				dialog.cancel();
			}
		});
	}

	// 修改合同信息
	private void changeData() throws Exception {

		// Joins order_ids with commas, so ["5", "8"] gives "5,8"; with no entries
		// contract_product_id keeps its loaded value.
		if (order_ids.size() != 0) {
			contract_product_id = order_ids.get(0);
			if (order_ids.size() > 1) {
				for (int i = 1; i < order_ids.size(); i++) {
					contract_product_id = contract_product_id + ","
							+ order_ids.get(i);
				}
			}
		}
		// Every field is sent as trimmed text; values the user never set go out as empty strings.
		String bill_time = tv_losex_date.getText().toString().trim();
		String due_time = tv_qy_date.getText().toString().trim();
		String price = et_contract_amount.getText().toString().trim();
		String start_date = tv_sx_date.getText().toString().trim();
		String end_date = tv_dq_date.getText().toString().trim();
		String description = et_comment.getText().toString().trim();
		String order_code = tv_order_num.getText().toString().trim();
		String phone = et_phone.getText().toString().trim();
		String consignee = et_getthing_per.getText().toString().trim();
		String order_address = et_getthing_address.getText().toString().trim();
		String express = et_wuliu.getText().toString().trim();
		String contract_code = et_contract_num.getText().toString().trim();
		String custorm_name = et_a_leader.getText().toString().trim();
		String contract_name = mEt_contract_name.getText().toString().trim();

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/contract/update-contract01";
		// Update requests carry the logged-in user id from SharedPrefUtil, not the intent's
		// user_id.
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", id);
		params.put("contract_name", contract_name);
		params.put("own_id", own_id);
		params.put("node_name_id", node_name_id);
		params.put("custorm_id", customerID);
		params.put("bill_time", bill_time);
		params.put("due_time", due_time);
		params.put("contract_code", contract_code);
		params.put("price", price);
		params.put("start_date", start_date);
		params.put("end_date", end_date);
		params.put("description", description);
		params.put("status", tv_statu);
		// The product ids sent are product_ids, which hold either the loaded value or the last
		// product picker result.
		params.put("contract_product_id", product_ids);
		params.put("custorm_name", custorm_name);
		params.put("order_code", order_code);
		params.put("phone", phone);
		params.put("consignee", consignee);
		params.put("order_address", order_address);
		params.put("express", express);

		final ProgressDialog dlg = ProgressDialog.show(this, "", "\u8bf7\u7a0d\u7b49");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] rsp) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(rsp));
					if (JsonUtil.isSuccess(obj)) {
						// A successful update closes the screen through ActivityUtil.
						ActivityUtil.finish(EditContaractActivity02.this);
					} else {
						JsonUtil.toastWrongMsg(EditContaractActivity02.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] header, byte[] rsp,
					Throwable tr) {
				dlg.dismiss();
				try {
					// Shows the server's "message" when the failure body is JSON; a null body
					// makes new String throw, which is caught and printed.
					JSONObject obj = new JSONObject(new String(rsp));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 删除合同
	private void deleteData() {
		// GET that deletes the contract by id; success closes the screen and an error reply is
		// shown by JsonUtil.toastWrongMsg.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/contract/delete-contract";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "\u8bf7\u7a0d\u7b49");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] rsp) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(rsp));
					if (JsonUtil.isSuccess(obj)) {
						ActivityUtil.finish(EditContaractActivity02.this);
					} else {
						JsonUtil.toastWrongMsg(EditContaractActivity02.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] header, byte[] rsp,
					Throwable tr) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(rsp));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// 删除照片
	private void deletePhoto(final int pos) {

		// Removes add-slot entries first so the list holds only photos before pos is looked up.
		for (int i = 0; i < mlist.size(); i++) {
			if ("1".equals(mlist.get(i).getType())) {
				mlist.remove(i);
			}
		}

		// An add-slot entry at pos is dropped locally and replaced by a fresh slot at the end,
		// with no request.
		if ("1".equals(mlist.get(pos).getType())) {
			mlist.remove(pos);

			PhotoBean item01 = new PhotoBean();
			item01.setImg_big("");
			item01.setImg_small("");
			item01.setImg_url("");
			item01.setFlag("0");
			item01.setType("1");
			mlist.add(item01);
			adapter.update(mlist);
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.crm-host.example/apis/crm/contract/delete-photo";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("id", id);

			// The server's photo ids are 1-based, so grid position 0 is sent as photo_id 1.
			params.put("photo_id", pos + 1);

			final ProgressDialog dlg = ProgressDialog.show(this, "", "\u8bf7\u7a0d\u7b49");
			client.get(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] header, byte[] rsp) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(rsp));
						if (JsonUtil.isSuccess(obj)) {
							// The entry is removed only after the server confirms, and a fresh add
							// slot is appended so the grid can take a new photo.
							mlist.remove(pos);
							PhotoBean item01 = new PhotoBean();
							item01.setImg_big("");
							item01.setImg_small("");
							item01.setImg_url("");
							item01.setFlag("0");
							item01.setType("1");
							mlist.add(item01);
							adapter.update(mlist);

						} else {
							JsonUtil.toastWrongMsg(
									EditContaractActivity02.this, obj);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] header, byte[] rsp,
						Throwable tr) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(rsp));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

	}

	// 更新一张照片
	private void updatePhoto(int pos) throws Exception {
		// POST that uploads one local photo; photo_id comes from the caller, which passes num + 1.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/contract/upload-photo";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", id);
		params.put("photo_id", pos);

		// With two entries (one photo and the add slot) the first entry's file is sent; with
		// three, the last entry that is not the add slot, so [remote, new, slot] sends index 1 and
		// [remote, remote, new] sends index 2. Other sizes send no file.
		if (mlist.size() == 2) {
			params.put("photo", new File(mlist.get(mlist.size() - 2)
					.getImg_small()));
		} else if (mlist.size() == 3) {
			int last = "1".equals(mlist.get(mlist.size() - 1).getType()) ? mlist
					.size() - 2 : mlist.size() - 1;
			params.put("photo", new File(mlist.get(last)
					.getImg_small()));
		}

		final ProgressDialog dlg = ProgressDialog.show(this, "", "\u8bf7\u7a0d\u7b49");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] rsp) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(rsp));
					if (JsonUtil.isSuccess(obj)) {
						// After a successful upload the contract is reloaded, and mlist is rebuilt
						// from the server's photo field in place of the local entries.
						loadData();
					} else {
						JsonUtil.toastWrongMsg(EditContaractActivity02.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] header, byte[] rsp,
					Throwable tr) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(rsp));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 添加图片
	private void addImg() {
		// Dialog offering camera, gallery or cancel; the first option is hidden and the camera row
		// is stretched to the screen width.
		View vi = View.inflate(EditContaractActivity02.this,
				R.layout.dialog_select_photo, null);
		TextView tvBig = (TextView) vi.findViewById(R.id.tv_big);
		TextView tvCamera = (TextView) vi.findViewById(R.id.tv_camera);
		TextView tvPhoto = (TextView) vi.findViewById(R.id.tv_photo);
		TextView tvCancel = (TextView) vi.findViewById(R.id.tv_cancel);
		View selectView = (View) vi.findViewById(R.id.select_Gender_V);
		tvBig.setVisibility(View.GONE);

		para = tvCamera.getLayoutParams();
		para.width = screenWidth;
		tvCamera.setLayoutParams(para);

		final Dialog dialog = new Dialog(EditContaractActivity02.this,
				R.style.friend_dialog);
		dialog.setContentView(vi);
		dialog.show();
		tvCamera.setVisibility(View.VISIBLE);
		tvCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The camera writes straight to imgPath + number + ".jpg", the same path the 3000
				// result handler and cropPhoto read.
				Uri dstUri = Uri.fromFile(new File(imgPath + number + ".jpg"));
				Intent intentCamera = new Intent();
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera
						.setAction("android.media.action.IMAGE_CAPTURE");
				startActivityForResult(intentCamera, 3000);
				dialog.cancel();
			}
		});
		tvPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentPhoto = new Intent();
				// Gallery pick of any image type; the result comes back under request code 3001.
				intentPhoto.setAction("android.intent.action.PICK");
				intentPhoto.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intentPhoto, 3001);
				dialog.cancel();
			}
		});
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// Tapping the dialog's backdrop view also closes it.
		selectView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Loads the chosen image as a bitmap, rewrites it as a JPEG at imgPath + number + ".jpg" and
	 * passes that path to ImageUtil.compressAndAddWatermark, so camera and gallery images end up
	 * in the same local file before upload.
	 */
	public void cropPhoto(Uri uri) {
		Bitmap head = null;
		String str = imgPath + number + ".jpg";
		try {
			head = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
					uri);
			if (!"".equals(str)) {
				setPicToView(head, str);
				ImageUtil.compressAndAddWatermark(str);
			}
			// Drops the add slot so the new photo goes after the existing ones.
			for (int i = 0; i < mlist.size(); i++) {
				if ("1".equals(mlist.get(i).getType())) {
					mlist.remove(i);
				}
			}

			// New local entry (flag "0"): img_big is the written file and img_small is the "_c"
			// path that the grid shows and updatePhoto uploads.
			PhotoBean item = new PhotoBean();
			item.setImg_big(str);
			item.setImg_small(getNewPath(str));
			item.setImg_url("");
			item.setFlag("0");
			item.setType("0");
			mlist.add(item);
			// A new add slot is appended only while fewer than three entries remain, so the third
			// photo leaves none.
			if (mlist.size() < 3) {
				PhotoBean item01 = new PhotoBean();
				item01.setImg_big("");
				item01.setImg_small("");
				item01.setImg_url("");
				item01.setFlag("0");
				item01.setType("1");
				mlist.add(item01);
			}
			adapter.update(mlist);
			// Advances the file counter after str was built, so the next capture or pick gets a
			// new file name.
			number++;
			try {
				// num holds the grid position of the tapped add slot, so a slot at position 1
				// uploads as photo_id 2.
				updatePhoto(num+1);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The bitmap is released after it has been written; if getBitmap throws, the list and
			// counter stay unchanged.
			head.recycle();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts "_c" before the extension using the two parts from ImageUtil.splitPath; if they are
	 * "base" and "jpg" the result is "base_c.jpg".
	 */
	private static String getNewPath(String path) {
		String[] twoParts = ImageUtil.splitPath(path);
		String newPath = twoParts[0] + "_c." + twoParts[1];
		return newPath;
	}

	private void setPicToView(Bitmap mBitmap, String path) {
		String sdStatus = Environment.getExternalStorageState();
		// When external storage is not mounted nothing is written and the method returns quietly.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		FileOutputStream b = null;
		String fileName = path;

		try {
			b = new FileOutputStream(fileName);
			// Writes the bitmap as JPEG at quality 70 over any file already at that path.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, b);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// The stream is flushed and closed in finally whether or not compress succeeded.
			try {
				if (b != null) {
					b.flush();
					b.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 删除图片
	private void delImg(final int position) {
		// Confirmation for deleting one photo; the title text is left as the layout defines it.
		View vi = View.inflate(EditContaractActivity02.this, R.layout.dialog_del, null);
		TextView tvTitle = (TextView) vi.findViewById(R.id.tv_title);
		Button tv_left = (Button) vi.findViewById(R.id.tv_left);
		Button tv_right = (Button) vi.findViewById(R.id.tv_right);
		final Dialog dialog = new Dialog(EditContaractActivity02.this, R.style.friend_dialog);
		dialog.setContentView(vi);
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
				// The grid position chosen in the adapter is handed to deletePhoto.
				deletePhoto(position);
				dialog.cancel();
			}
		});

	}

	// 流程审批人
	private void load() {
		// GET of approvers with type "4"; the names are joined with commas and shown in
		// tv_approval.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/examine/examine-users";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "4");

		final ProgressDialog dlg = ProgressDialog.show(this, "", "\u8bf7\u7a0d\u7b49");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] header, byte[] rsp) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(rsp));
					if (JsonUtil.isSuccess(obj)) {
						// The "result" array replaces mList; an empty array leaves tv_approval
						// unchanged.
						mList = JSON.parseArray(obj.getString("result"),
								ApprovalPerBean.class);
						if (mList.size() != 0) {
							appraval_per = mList.get(0).getName();
							for (int i = 1; i < mList.size(); i++) {
								appraval_per = appraval_per + ","
										+ mList.get(i).getName();
							}
							tv_approval.setText(appraval_per);
						}
					} else {
						JsonUtil.toastWrongMsg(EditContaractActivity02.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] header, byte[] rsp,
					Throwable tr) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(rsp));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 照片初始化
	MyAdapter adapter;
	/**
	 * Photos are written under the directory SignActivity.PATH_IMAGE.
	 */
	private static String PATH_IMAGE = SignActivity.PATH_IMAGE;
	private static String imgPath = PATH_IMAGE + "/";
	String[] strImage;
	String imgURL;
	ViewGroup.LayoutParams para;
	int screenWidth;
	/**
	 * Grid position of the add slot the user tapped; cropPhoto uploads with num + 1.
	 */
	int num;
	/**
	 * Photo entries shown by the grid: type "0" is a photo, type "1" the add slot; flag "0" is a
	 * local file and flag "1" a server path.
	 */
	List<PhotoBean> mlist = new ArrayList<PhotoBean>();
	/**
	 * Counter for local file names, starting at 0 for each activity instance, so files are named
	 * 0.jpg, 1.jpg and so on.
	 */
	int number = 0;
	private RelativeLayout rl_apply_endtime;
	private RelativeLayout rl_apply_starttime;

	/**
	 * Holds one grid cell's views so recycled cells skip findViewById.
	 */
	private class viewHolder {
		RelativeLayout rl;
		ImageView img;
		TextView tv;
	}

	/**
	 * Grid adapter over the photo list; it keeps a reference to the list it is given, not a copy
	 * of it.
	 */
	class MyAdapter extends BaseAdapter {
		Context mContext;
		List<PhotoBean> data;

		public MyAdapter(Context context, List<PhotoBean> mlist) {
			mContext = context;
			data = mlist;
		}

		public void clear() {
			// Notifies through the activity's adapter field, so it only works once that field
			// points at this adapter.
			data.clear();
			adapter.notifyDataSetChanged();
		}

		public void update(List<PhotoBean> uplist) {
			// Replaces the list reference and redraws; the callers pass mlist itself.
			data = uplist;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final PhotoBean item = (PhotoBean) getItem(position);
			final int pos = position;
			viewHolder holder = null;

			// A new cell is inflated only when there is no recycled view; otherwise the holder
			// stored in its tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_add_photo01, null);
				holder = new viewHolder();
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);

				convertView.setTag(holder);
			} else {

				holder = (viewHolder) convertView.getTag();
			}

			// 显示图片的配置
			if ("0".equals(item.getType())) {
				if ("0".equals(item.getFlag())) {
					ImageUtil.setPic(holder.img, item.getImg_small());
					holder.tv.setVisibility(View.VISIBLE);
				} else if ("1".equals(item.getFlag())) {
					Picasso.with(EditContaractActivity02.this)
							.load("http://app.crm-host.example/"
									+ item.getImg_url()).resize(60, 60)
							.into(holder.img);
					holder.tv.setVisibility(View.VISIBLE);
				}
			} else {
				holder.img.setImageResource(R.drawable.add_photo);
				holder.tv.setVisibility(View.GONE);
			}
			// Tapping a cell acts only on the add slot: it records the position in num and opens
			// the photo source dialog.
			holder.rl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if ("1".equals(item.getType())) {
						num = pos;
						addImg();
					}
				}
			});

			// The delete label asks for confirmation and then deletes the photo at this position.
			holder.tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					delImg(pos);
				}
			});
			return convertView;
		}

	}

}
