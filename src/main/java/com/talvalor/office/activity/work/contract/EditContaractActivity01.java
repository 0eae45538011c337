/*
 * Android screen for editing one existing contract. Start-up binds the views, then loadData
 * fetches the contract and its order from the server and copies the values into the form and into
 * fields such as customerID, own_id, node_name_id, product_id and tv_statu. The status dialog, the
 * product picker, the approval-flow picker and the order-number button each overwrite part of that
 * shared state. On "完成", changeData reads the form back and posts everything to the update
 * endpoint, closing the screen on success. A save therefore carries the loaded ids only if
 * loadData's callback has already run.
 */
package com.talvalor.office.activity.work.contract;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.activity.work.sell.contract.OrderProductActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.entity.ContractDetailEntity.ResultBean.ProductListBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.Header;
import org.json.JSONObject;

/***
 * @description 编辑合同
 * 
 * */


public class EditContaractActivity01 extends  BaseActivity implements View.OnClickListener {

	/**
	 * Built once, when the class loads, from the external storage root; imgPath and tempPath below
	 * are derived from it.
	 */
	public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getPath();
	public static final String PATH_IMAGE = PATH_SDCARD + "/269office/Img";
	private static String imgPath = PATH_IMAGE + "/tempimg_1.jpg";// 图片

	private TextView tv_title;// 标头
	private LinearLayout ly_goback;// 返回
	private TextView tv_status;
	private TextView tv_customer;
	private TextView tv_qy_date;
	private TextView tv_dq_date;
	private TextView tv_sx_date;  // 生效时间
	private TextView tv_losex_date;
	private TextView tv_order_product; // 商品选择
	private TextView tv_order; // 订单选择
	private TextView et_contract_amount;
	private TextView et_comment;
	private TextView tv_delete;
	private TextView tv_approval;
	private TextView et_contract_num; // 合同编号
	private ImageView img_01;
	private ImageView img_02;
	private ImageView img_03;

	private RelativeLayout rl_apply_starttime;
	private RelativeLayout rl_apply_endtime;

	private TextView et_a_leader;
	private TextView et_b_leader;
	private EditText et_getthing_address; // 收货地址 
	private EditText et_getthing_per; // 收货人
	private EditText et_phone; // 收货手机
	private EditText et_wuliu; // 物流
	private TextView tv_order_num;// 订单编号
	private TextView tv_approval_flow;
	private LinearLayout ll_approval_flow;
	private LinearLayout ly_order_num;
	private LinearLayout ly_getthing_address;
	private LinearLayout ly_getthing_per;
	private LinearLayout ly_monile;
	private LinearLayout ly_wuliu;

	private TextView tv_right_txt;//保存按钮
	/**
	 * Status code "1" to "4" sent as the "status" parameter; null until loadData succeeds or the
	 * user picks a status in dialogtatus.
	 */
	private String tv_statu;// 状态
	protected Calendar mDate = Calendar.getInstance();
	int screenWidth;

	private RelativeLayout rl_01;
	private RelativeLayout rl_02;
	private RelativeLayout rl_03; // 三张图片

	private String tempPath = PATH_IMAGE + "/sign.jpg";

	String imgURL;
	String[] strImage;
	ViewGroup.LayoutParams para;

	/**
	 * customerID and own_id are filled only by loadData and are sent back unchanged by changeData.
	 */
	String customerID = "";
	/**
	 * Total piece count of the picked products, kept as a string for the label.
	 */
	String amount = "";
	ArrayList<String>  order_ids = new ArrayList<>();
	/**
	 * product_id is the comma-separated product id list that changeData actually sends;
	 * product_ids and contract_product_id hold copies or alternatives of it.
	 */
	String product_ids = "";
	String own_id = "";
	String contract_product_id = "";
	String product_id = "";
	/**
	 * Current product selection; it is passed to the picker so the picker opens with it, and it is
	 * replaced by the picker's result.
	 */
	ArrayList<ProductListBean> products = new ArrayList<ProductListBean>();
	private String id;
	String user_id = "";
	/**
	 * Approval-flow node id; it starts from the loaded contract and is replaced by the
	 * approval-flow picker's result.
	 */
	String node_name_id = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_contract01);
		// The starting intent must carry extras with "id" and "user_id"; without an extras bundle
		// getExtras() returns null and this line throws.
		id = getIntent().getExtras().getString("id");
		user_id = getIntent().getExtras().getString("user_id");
		screenWidth = MathUtil.getPhonePX(this);//获取屏幕像素

		initView();
	}

	private void initView() {

		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("编辑合同");
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);

		tv_right_txt = (TextView)findViewById(R.id.titlebar_right_Txt);
		tv_right_txt.setVisibility(View.VISIBLE);
		tv_right_txt.setText("完成");
		tv_status = (TextView) findViewById(R.id.tv_status);
		tv_customer = (TextView) findViewById(R.id.tv_customer);
		tv_qy_date =(TextView) findViewById(R.id.tv_qy_date);
		tv_dq_date =(TextView) findViewById(R.id.tv_dq_date);
		tv_sx_date =(TextView) findViewById(R.id.tv_sx_date);
		tv_losex_date =(TextView) findViewById(R.id.tv_losex_date);
		tv_order_product = (TextView) findViewById(R.id.tv_buy_thing);
		tv_order = (TextView) findViewById(R.id.tv_order);
		et_contract_amount = (TextView) findViewById(R.id.et_contract_amount);
		et_comment = (TextView) findViewById(R.id.et_dec_content);
		tv_delete = (TextView) findViewById(R.id.tv_delete);
		tv_delete.setVisibility(View.GONE);
		tv_approval= (TextView) findViewById(R.id.tv_approval);
		et_contract_num = (TextView) findViewById(R.id.et_contract_num);


		rl_apply_starttime = (RelativeLayout) findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) findViewById(R.id.rl_apply_endtime);

		et_a_leader = (TextView) findViewById(R.id.et_a_leader);
		et_b_leader = (TextView) findViewById(R.id.et_b_leader);
		et_getthing_address =  (EditText) findViewById(R.id.et_get_thing_address);
		et_getthing_per = (EditText)findViewById(R.id.et_get_thing_person);
		et_phone = (EditText) findViewById(R.id.et_mobile);
		et_wuliu = (EditText) findViewById(R.id.et_wuliu);
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);
		ll_approval_flow = (LinearLayout) findViewById(R.id.ll_approval_flow);
		tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);

		ly_order_num = (LinearLayout) findViewById(R.id.ly_order_num);
		ly_getthing_address = (LinearLayout) findViewById(R.id.ly_get_thing_address);
		ly_getthing_per = (LinearLayout) findViewById(R.id.ly_get_thing_person);
		ly_monile = (LinearLayout) findViewById(R.id.ly_phone);
		ly_wuliu = (LinearLayout) findViewById(R.id.ly_wuliu);

		rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
		rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
		rl_03 = (RelativeLayout) findViewById(R.id.rl_03);

		img_01 = (ImageView) findViewById(R.id.img_01);
		img_02 = (ImageView) findViewById(R.id.img_02);
		img_03 = (ImageView) findViewById(R.id.img_03);



		tv_order_product.setOnClickListener(this);
		tv_status.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
		tv_right_txt.setOnClickListener(this);
		tv_order.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		ll_approval_flow.setOnClickListener(this);
		// Called after every view is bound, because the response callback writes into these views.
		loadData();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			// Back in the title bar asks for confirmation instead of leaving straight away.
			case R.id.titlebar_left_ll:
				dialog();
				break;
			case R.id.ll_approval_flow:// 选择审批流
				Intent intent = new Intent();
				// The request code 400 matches the branch in onActivityResult that stores the
				// chosen node.
				intent.putExtra("type", "15");
				intent.setClass(this, ChooseApprovalFlowActivity.class);
				startActivityForResult(intent, 400);
				break;
			case R.id.tv_buy_thing:
				Intent product = new Intent();
				product.putExtra("flag", "2");
				// Request code 1000 returns the edited list, which onActivityResult totals.
				product.putExtra("list", products);
				product.setClass(this, OrderProductActivity.class);
				startActivityForResult(product, 1000);
				break;
			case R.id.tv_status:
				dialogtatus();
				break;
			case R.id.titlebar_right_Txt:
				// Any exception thrown while building the request is printed and swallowed, so the
				// screen stays open with no message.
				try {
					changeData();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.tv_order:
				// Puts the screen in the same state loadData uses for an existing order code:
				// delivery rows shown, create-order button hidden. It then fills in a fresh
				// number.
				ly_getthing_address.setVisibility(View.VISIBLE);
				ly_getthing_per.setVisibility(View.VISIBLE);
				ly_order_num.setVisibility(View.VISIBLE);
				ly_monile.setVisibility(View.VISIBLE);
				ly_wuliu.setVisibility(View.VISIBLE);
				tv_order.setVisibility(View.GONE);
				orderNum();
				break;
			default:
				break;
		}
	}
	private void orderNum(){
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR); //年
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		// Fields are concatenated without zero padding, after "DD" and before
		// MathUtil.getThreeNum(). Calendar.MONTH counts from 0, and hour 1, minute 23, second 4
		// gives "1234", the same digits as hour 12, minute 3, second 4.
		String contractnum = "DD" + String.valueOf(year) + String.valueOf(month)
				+ String.valueOf(day) + String.valueOf(hour)
				+ String.valueOf(minute) + String.valueOf(second)+MathUtil.getThreeNum();
		tv_order_num.setText(contractnum);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled picker leaves the earlier selection and totals
		// as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 400:
					if (data != null) {
						// This id replaces the loaded node_name_id and is the value changeData
						// sends.
						node_name_id = data.getExtras().getString("node_name_id");
						tv_approval_flow.setText(data.getExtras().getString("node_name"));

					}
					break;
				case 1000:
					if (data != null) {
						// The whole selection is replaced, not merged with the previous one.
						products = (ArrayList<ProductListBean>) data.getSerializableExtra("list");
						int count = 0;
						// Reset before the loop so repeated picks do not add ids to an old list.
						product_id = "";
						for (ProductListBean product : products) {
							// getOrder_number must be a decimal integer string. Example: products
							// with order numbers "2" and "3" and ids 7 and 9 give count 5,
							// product_id "7,9" and the label "共计5件".
							count += Integer.parseInt(product.getOrder_number());
							product_id += (product_id.isEmpty() ? "" : ",") + product.getId();
						}
						amount = String.valueOf(count);
						tv_order_product.setText("共计" + amount + "件");
					}
					break;
				default:
					break;
			}
		}
	}

	// 加载数据
	private void loadData(){
		// GET request for a single contract, keyed by the user and id extras plus the stored
		// company id.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crmhost.example/apis/crm/contract/contract-detail01";
		params.put("user_id",user_id);
		params.put("company_id",SharedPrefUtil.getCompID());
		params.put("id",id);
		// The progress dialog is dismissed in both the success and the failure callback.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					// The body is decoded with the platform default charset.
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// getJSONObject throws if "result", "contract" or "order" is missing. The
						// catch below then leaves every later field unfilled.
						JSONObject result = obj.getJSONObject("result");
						JSONObject contract = result.getJSONObject("contract");
						JSONObject order = result.getJSONObject("order");
						String status = contract.getString("status");
						// Maps status codes to labels and colours: 1 not invoiced, 2 invoiced
						// (red), 3 payment received (green), 4 voided. dialogtatus uses the same
						// mapping.
						if ("1".equals(status)) {
							tv_status.setText("未开票");
							tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));
						} else if ("2".equals(status)) {
							tv_status.setText("已开票");
							tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));
						} else if ("3".equals(status)) {
							tv_status.setText("已回款");
							tv_status.setTextColor(getResources().getColor(R.color.tv_color_green));
						} else if ("4".equals(status)) {
							tv_status.setText("已作废");
							tv_status.setTextColor(getResources().getColor(R.color.tv_color_03));
						}

						customerID = contract.getString("custorm_id");
						own_id = contract.getString("own_id");


						// Joins the three photo paths with "#". String.split drops trailing empty
						// strings, so "a#b##" splits into ["a","b"] and the length picks the
						// branch below.
						imgURL = contract.getString("photo1") + "#" + contract.getString("photo2") + "#" + contract.getString("photo3") + "#";

						if(!TextUtils.isEmpty(contract.getString("photo1"))){
							Picasso.with(EditContaractActivity01.this).load("http://app.crmhost.example/"  + contract.getString("photo1")).into(img_01);
						}

						if(!TextUtils.isEmpty(contract.getString("photo2"))){
							Picasso.with(EditContaractActivity01.this).load("http://app.crmhost.example/" + contract.getString("photo2")).into(img_02);
						}

						if(!TextUtils.isEmpty(contract.getString("photo3"))){
							Picasso.with(EditContaractActivity01.this).load("http://app.crmhost.example/" + contract.getString("photo3")).into(img_03);
						}

						// The element count decides how many image slots are shown. The slot after
						// the last photo gets the add_photo placeholder.
						if (!TextUtils.isEmpty(imgURL)) {				
							strImage=imgURL.split("#");						
							if(strImage.length == 1){
								rl_01.setVisibility(View.VISIBLE);
								img_01.setVisibility(View.VISIBLE);
								Picasso.with(EditContaractActivity01.this).load("http://app.crmhost.example/"+strImage[0]).into( img_01);
								rl_02.setVisibility(View.VISIBLE);		
								img_02.setImageResource(R.drawable.add_photo);
							}else if(strImage.length == 2){
								rl_01.setVisibility(View.VISIBLE);
								rl_02.setVisibility(View.VISIBLE);
								rl_03.setVisibility(View.VISIBLE);
								img_01.setVisibility(View.VISIBLE);
								img_02.setVisibility(View.VISIBLE);
								Picasso.with(EditContaractActivity01.this).load("http://app.crmhost.example/"+strImage[0]).into( img_01);
								Picasso.with(EditContaractActivity01.this).load("http://app.crmhost.example/"+strImage[1]).into( img_02);
								rl_02.setVisibility(View.VISIBLE);		
								img_03.setImageResource(R.drawable.add_photo);
							}else if(strImage.length == 3){
								rl_01.setVisibility(View.VISIBLE);
								rl_02.setVisibility(View.VISIBLE);
								rl_03.setVisibility(View.VISIBLE);
								img_01.setVisibility(View.VISIBLE);
								img_02.setVisibility(View.VISIBLE);
								img_03.setVisibility(View.VISIBLE);
								Picasso.with(EditContaractActivity01.this).load("http://app.crmhost.example/"+strImage[0]).into(img_01);
								Picasso.with(EditContaractActivity01.this).load("http://app.crmhost.example/"+strImage[1]).into(img_02);
								Picasso.with(EditContaractActivity01.this).load("http://app.crmhost.example/"+strImage[2]).into(img_03);
							}}
						// Seeds the status from the server, so saving without touching the status
						// dialog resends the loaded status.
						tv_statu = contract.getString("status"); 
						node_name_id = contract.getString("node_name_id");
						tv_approval_flow.setText(contract.getString("node_name"));
						tv_customer.setText(contract.getString("username"));
						et_contract_num.setText(contract.getString("contract_code"));
						et_a_leader.setText(contract.getString("custorm_name"));
						et_b_leader.setText(contract.getString("name"));
						tv_qy_date.setText(contract.getString("due_time"));
						tv_dq_date.setText(contract.getString("end_date"));
						tv_sx_date.setText(contract.getString("start_date"));
						tv_losex_date.setText(contract.getString("bill_time"));
						et_contract_amount.setText(contract.getString("price"));
						et_comment.setText(contract.getString("description"));
						// product_id starts as the loaded list, so a save without using the
						// product picker sends the original products.
						product_ids = contract.getString("contract_product_id");
						product_id = contract.getString("contract_product_id");
						contract_product_id = product_ids;
						// The loaded count comes from result "num", not from the products list,
						// which stays empty until the picker returns.
						tv_order_product.setText("共" + result.getString("num") + "件");;
						if (order!=null) {
							// A non-empty order code shows the delivery rows. An empty one hides
							// them and shows the button that generates a number.
							if (!"".equals(order.getString("order_code"))) {
								ly_getthing_address.setVisibility(View.VISIBLE);
								ly_getthing_per.setVisibility(View.VISIBLE);
								ly_order_num.setVisibility(View.VISIBLE);
								ly_monile.setVisibility(View.VISIBLE);
								ly_wuliu.setVisibility(View.VISIBLE);
								tv_order.setVisibility(View.GONE);
							}else {
								ly_getthing_address.setVisibility(View.GONE);
								ly_getthing_per.setVisibility(View.GONE);
								ly_order_num.setVisibility(View.GONE);
								ly_monile.setVisibility(View.GONE);
								ly_wuliu.setVisibility(View.GONE);
								tv_order.setVisibility(View.VISIBLE);
							}
							// Delivery fields are filled even when their rows are hidden, so
							// changeData still reads and sends them.
							tv_order_num.setText(order.getString("order_code"));
							et_getthing_per.setText(order.getString("consignee"));
							et_phone.setText(order.getString("phone"));
							et_wuliu.setText(order.getString("express"));
							et_getthing_address.setText(order.getString("order_address"));
						}


					} else {
						// Server-reported failure: JsonUtil shows the error message from the
						// response.
						JsonUtil.toastWrongMsg(EditContaractActivity01.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
				// The parsed body is not used, so a network failure only removes the progress
				// dialog and the form stays empty.
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	// 开票状态选择
	private void dialogtatus(){
		// Reuses a six-row selection layout; only four rows are used and the last two are hidden.
		View view = View.inflate(this, R.layout.dialog_select_edu, null);
		TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		TextView tv_04 = (TextView)view.findViewById(R.id.tv_04);
		TextView tv_05 = (TextView) view.findViewById(R.id.tv_05);
		TextView tv_06 = (TextView) view.findViewById(R.id.tv_06);

		tv_01.setText("未开票");
		tv_02.setText("已开票");
		tv_03.setText("已回款");
		tv_04.setText("已作废");
		tv_05.setVisibility(View.GONE);
		tv_06.setVisibility(View.GONE);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Each option sets the code, the label and the colour in the same way as loadData,
				// then closes the dialog.
				tv_statu = "1";
				tv_status.setText(tv_01.getText().toString().trim());
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));
				dialog.cancel();
			}
		});

		tv_02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				tv_statu = "2";
				tv_status.setText(tv_02.getText().toString().trim());
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));

				dialog.cancel();
			}
		});
		tv_03.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				tv_statu = "3";
				tv_status.setText(tv_03.getText().toString().trim());
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_green));

				dialog.cancel();
			}
		});

		tv_04.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				tv_statu = "4";
				tv_status.setText(tv_04.getText().toString().trim());
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_03));

				dialog.cancel();
			}
		});
	}	
	private void dialog(){
		// Confirmation dialog for leaving the editor: the left button only closes it, the right
		// button finishes the activity.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);// 取消
		Button tv_right = (Button) view.findViewById(R.id.tv_right);// 退出编辑

		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener( new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				dialog.cancel();

			}

		});

		tv_right.setOnClickListener( new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				// finish() ends the activity; cancel() still closes the dialog's own window.
				finish();
				dialog.cancel();
			}

		});
	}
	private void changeData() throws Exception {
		// Joins order_ids with commas into contract_product_id; for example ["4","6"] becomes
		// "4,6". An empty list keeps the value loadData stored.
		if (order_ids.size() != 0) {
			contract_product_id = order_ids.get(0);
			if (order_ids.size()>1) {
				for (int i = 1; i < order_ids.size(); i++) {
					contract_product_id += "," + order_ids.get(i);
				}
			}
		}
		// Every value is read from the views at save time, so unsaved edits in any field are
		// included.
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
			
			
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "https://app.crmhost.example/apis/crm/contract/update-contract";
			// This request sends the user id stored in SharedPrefUtil, not the "user_id" extra
			// that loadData used.
			params.put("user_id",SharedPrefUtil.getUserID());
			params.put("company_id",SharedPrefUtil.getCompID());
			params.put("id",id);
			params.put("own_id",own_id);// 人员id
			params.put("node_name_id",node_name_id);
			params.put("custorm_id",customerID);
			params.put("bill_time",bill_time);
			params.put("due_time",due_time);
			params.put("contract_code",contract_code);
			params.put("price",price);
			params.put("start_date",start_date);
			params.put("end_date",end_date);
			params.put("description",description);
			// tv_statu is null if loadData never succeeded and no status was picked.
			params.put("status",tv_statu);
			params.put("contract_product_id",product_id);
			params.put("custorm_name",custorm_name);
			params.put("order_code",order_code);
			params.put("phone",phone);
			params.put("consignee",consignee);
			params.put("order_address",order_address);
			params.put("express",express);
			
			// The progress dialog blocks further taps until a callback dismisses it.
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(arg2));
						if (JsonUtil.isSuccess(obj)) {
							// Success closes the screen through ActivityUtil. A server error keeps
							// it open so the user can correct and retry.
							ActivityUtil.finish(EditContaractActivity01.this);
						} else {
							JsonUtil.toastWrongMsg(EditContaractActivity01.this, obj);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,Throwable arg3) {
					// Shows the server's "message" field. If the body is null, not JSON or has no
					// "message", the exception is printed and nothing is shown.
					dlg.dismiss();
					JSONObject obj = null;
					try {
						obj = new JSONObject(new String(arg2));
						String msg = obj.getString("message");
						toast(msg);
					} catch (Exception e) {
						e.printStackTrace();
						
					}
				}
			});

			
		}
}
