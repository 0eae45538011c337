/*
 * Collects the fields of a new contract and posts them in one multipart request. The fields are
 * customer, both representatives, status, four dates, amount, products, approval flow, order and
 * delivery details, and up to three photos. Some fields are typed in; others come back from child
 * activities, and onActivityResult sorts those results by request code into view text and fields
 * such as customerID, b_id, node_name_id and contract_product_id. Photos pass through three fixed
 * slot files on external storage: each capture is saved to a raw path and shown from its matching
 * "_c" path, which is also the file uploaded. imgCount and the three flags track the filled slots,
 * and deleting a photo moves the later slot files down. Submitting needs checkParam to pass, an
 * approval flow to be chosen and a confirmation dialog to be accepted before LoadData posts.
 */
package com.talvalor.office.activity.work.contract;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.attendance_new.finance_approval.ChooseApprovalFlowActivity;
import com.talvalor.office.activity.work.sell.contract.OrderProductActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.beans.ContractcontacBean;
import com.talvalor.office.entity.ContractDetailEntity.ResultBean.ProductListBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles its own clicks through onClick, while dialogs and delete labels get inner listeners.
 * Photo slots, picked dates and the results from child activities live in the fields below until
 * LoadData reads them.
 */
public class AddNewContractActivity extends BaseActivity implements OnClickListener {

	// SD卡
	public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getPath();

	// 图片正常路径
	public static final String PATH_IMAGE = PATH_SDCARD + "/269office/Img";
	// 原始图片路径
	private static String[] imgPath = { PATH_IMAGE + "/tempimg_1.jpg", PATH_IMAGE + "/tempimg_2.jpg",
			PATH_IMAGE + "/tempimg_3.jpg" };

	/**
	 * Static initializers run in textual order, so imgPath must stay declared above this line or
	 * getNewPath would read a null array. Index i of imgPath and newImgPath always names the same
	 * photo slot, raw file and "_c" file.
	 */
	private static String[] newImgPath = { getNewPath(imgPath[0]), getNewPath(imgPath[1]), getNewPath(imgPath[2]) };
	static int IO_BUFFER_SIZE = 1024;
	private TextView et_contract_num;// 合同编号
	private TextView mEt_contract_name;// 合同名称
	private TextView tv_status;// 合同状态
	private TextView tv_customer;// 客户名称
	private TextView warning;// 警告
	private TextView tv_qy_date;// 签约日期
	private TextView tv_dq_date;// 到期日期
	private TextView tv_sx_date;// 生效日期
	private TextView tv_losex_date;// 失效日期
	private TextView tv_order_product;// 订购事情
	private EditText et_contract_amount;// 合同金额
	private EditText et_comment;// 备注
	private ImageView img_01;
	private ImageView img_02;
	private ImageView img_03;
	private TextView tv_title;
	private TextView et_a_leader;// 甲方代表人
	private TextView et_b_leader;// 乙方代表人
	private RelativeLayout rl_apply_endtime;
	private RelativeLayout rl_apply_starttime;
	private LinearLayout ly_goback;
	private TextView tv_right_txt;
	private TextView tv_approval_flow;// 审批流程
	private LinearLayout ll_approval_flow;// 审批流程
	/**
	 * Shared by all four date pickers. Each onDateSet overwrites only its year, month and day
	 * before formatting, so the time of day kept here never shows in the "yyyy-MM-dd" text.
	 */
	protected Calendar mDate = Calendar.getInstance();
	/**
	 * Overwritten with DateUtil.DateToLong of the date chosen last, whichever of the four pickers
	 * set it.
	 */
	String dateStr = "";
	String dateEnd = "";
	/**
	 * Captured once when the activity is created, then read field by field as the picker default
	 * when a date view holds no parseable date.
	 */
	Calendar today = Calendar.getInstance();
	RelativeLayout rl_01, rl_02, rl_03;

	/**
	 * Customer key returned for request 200. It is sent as custorm_id and passed to both
	 * representative pickers, which refuse to open until a customer is shown.
	 */
	String customerID = "";

	/**
	 * Total product quantity, as text, from the latest product selection (request 1000).
	 */
	String amount = "";
	/**
	 * Status code "1" to "4" set by the options in dialogtatus and sent as status. It stays empty
	 * until one is tapped, although checkParam only looks at the displayed text.
	 */
	String tv_statu = "";
	/**
	 * Screen width from MathUtil.getPhonePX, used in addImg to stretch the camera option to full
	 * width.
	 */
	int screenWidth;
	ViewGroup.LayoutParams para;

	/**
	 * Approval flow id returned for request 400 and sent as node_name_id.
	 */
	String node_name_id = "";

	private EditText et_order_num;// 订单编号
	private EditText et_getthing_address;// 收货地址
	private EditText et_getthing_per;// 收货人
	private EditText et_phone;// 电话
	private EditText et_wuliu;// 物流
	private LinearLayout ly_order;// 查看财务流程

	private TextView tv_01;
	private TextView tv_02;
	private TextView tv_03;
	/**
	 * The camera writes its picture here through EXTRA_OUTPUT, and the request 3000 result reads
	 * it back from this path instead of from the returned Intent.
	 */
	private String tempPath = PATH_IMAGE + "/sign.jpg";
	/**
	 * Each flag is true while its slot holds a photo. onClick opens the add dialog for a slot only
	 * while its flag is false, and cropPhoto and del set and clear the flags.
	 */
	private boolean falg_01 = false;
	private boolean falg_02 = false;
	private boolean falg_03 = false;
	/**
	 * Number of filled slots, which is also the index cropPhoto fills next. It rises only after a
	 * successful save and falls once per confirmed delete, so del keeps the slots packed from
	 * index 0.
	 */
	private int imgCount = 0;
	List<ContractcontacBean> list = new ArrayList<ContractcontacBean>();
	List<ApprovalPerBean> mList = new ArrayList<ApprovalPerBean>();
	/**
	 * Name and key of the party B representative from request 1001; b_id is sent as own_id.
	 */
	private String b_chairs = "";
	private String b_id = "";
	/**
	 * Comma-joined ids of the selected products, rebuilt from scratch on each request 1000 result;
	 * for example, products with ids 7 and 9 give "7,9".
	 */
	String contract_product_id = "";
	/**
	 * Sent to OrderProductActivity so it can show the current selection, then replaced by the list
	 * it returns.
	 */
	ArrayList<ProductListBean> products = new ArrayList<ProductListBean>();

	/**
	 * initData runs before initView so leftover slot files are gone before any photo can be added.
	 * screenWidth is read first because addImg needs it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_contract01);
		screenWidth = MathUtil.getPhonePX(this);
		// LoadData uploads any "_c" slot file that exists, so clearing them here stops photos from
		// an earlier session being sent with this contract.
		this.initData();
		this.initView();
	}

	/**
	 * Binds every view, fills in a generated contract number and wires the listeners.
	 * Representatives, customer, status, dates and products are filled through pickers rather than
	 * typed.
	 */
	private void initView() {
		tv_title = (TextView) this.findViewById(R.id.titlebar_title);
		tv_title.setText("新建合同");
		// 返回
		ly_goback = (LinearLayout) this.findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		tv_right_txt = (TextView) this.findViewById(R.id.titlebar_right_Txt);
		tv_right_txt.setVisibility(View.VISIBLE);
		tv_right_txt.setText("完成");
		mEt_contract_name = (TextView) this.findViewById(R.id.et_contract_name);// 合同名称
		tv_status = (TextView) this.findViewById(R.id.tv_status);// 合同状态
		tv_customer = (TextView) this.findViewById(R.id.tv_customer);// 客户名称
		warning = (TextView) this.findViewById(R.id.warning);// 警告
		tv_qy_date = (TextView) this.findViewById(R.id.tv_qy_date);// 签约时间
		tv_dq_date = (TextView) this.findViewById(R.id.tv_dq_date);// 到期日期
		tv_sx_date = (TextView) this.findViewById(R.id.tv_sx_date);// 生效日期
		tv_losex_date = (TextView) this.findViewById(R.id.tv_losex_date);// 失效日期
		tv_order_product = (TextView) this.findViewById(R.id.tv_buy_thing);// 订购事情
		tv_approval_flow = (TextView) this.findViewById(R.id.tv_approval_flow);// 审批流程
		et_contract_num = (TextView) this.findViewById(R.id.et_contract_num);// 合同编号
		et_a_leader = (TextView) this.findViewById(R.id.et_a_leader);// 甲方代表人
		et_b_leader = (TextView) this.findViewById(R.id.et_b_leader);// 乙方代表人
		et_contract_amount = (EditText) this.findViewById(R.id.et_contract_amount);// 合同金额
		// InputType.TYPE_CLASS_NUMBER gives a numeric keyboard for the
		// amount.
		et_contract_amount.setInputType(InputType.TYPE_CLASS_NUMBER);
		et_comment = (EditText) this.findViewById(R.id.et_dec_content);
		ly_order = (LinearLayout) this.findViewById(R.id.ly_order);// 查看财务流程
		ll_approval_flow = (LinearLayout) this.findViewById(R.id.ll_approval_flow);// 审批流程
		// 订单信息
		et_order_num = (EditText) this.findViewById(R.id.tv_order_num);// 订单编号
		et_getthing_address = (EditText) this.findViewById(R.id.et_get_thing_address);// 收货地址
		et_getthing_per = (EditText) this.findViewById(R.id.et_get_thing_person);// 收货人
		et_phone = (EditText) this.findViewById(R.id.et_mobile);// 电话
		et_wuliu = (EditText) this.findViewById(R.id.et_wuliu);// 物流

		rl_apply_starttime = (RelativeLayout) this.findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) this.findViewById(R.id.rl_apply_endtime);
		// Needs et_contract_num bound above, so it must stay after the findViewById calls for the
		// text fields.
		contractNum();

		// 图片
		rl_01 = (RelativeLayout) this.findViewById(R.id.rl_01);
		rl_02 = (RelativeLayout) this.findViewById(R.id.rl_02);
		rl_03 = (RelativeLayout) this.findViewById(R.id.rl_03);
		img_01 = (ImageView) this.findViewById(R.id.img_01);
		img_02 = (ImageView) this.findViewById(R.id.img_02);
		img_03 = (ImageView) this.findViewById(R.id.img_03);
		// 删除图片
		tv_01 = (TextView) this.findViewById(R.id.tv_01);
		tv_02 = (TextView) this.findViewById(R.id.tv_02);
		tv_03 = (TextView) this.findViewById(R.id.tv_03);
		// Each delete label gets its own listener that goes straight to delImg, which asks for
		// confirmation before del changes any file.
		tv_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				delImg(1);
			}
		});
		tv_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				delImg(2);
			}
		});
		tv_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				delImg(3);
			}
		});
		tv_customer.setOnClickListener(this);
		tv_status.setOnClickListener(this);
		tv_qy_date.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		tv_losex_date.setOnClickListener(this);
		tv_order_product.setOnClickListener(this);
		ly_order.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
		tv_right_txt.setOnClickListener(this);
		et_b_leader.setOnClickListener(this);
		et_a_leader.setOnClickListener(this);
		ll_approval_flow.setOnClickListener(this);
		// Without this watcher the amount field would accept a lone "0".
		et_contract_amount.addTextChangedListener(mTextwatcher);
	}

	/**
	 * Checks nine required views in a fixed order and toasts only the first one found blank.
	 * Because every value is trimmed, a view holding only spaces counts as empty, which matters
	 * for the " " written into party A and the "  " written into the amount. The approval flow is
	 * checked separately in onClick.
	 */
	private boolean checkParam() {
		boolean ret = false;
		if (TextUtils.isEmpty(tv_status.getText().toString().trim())) {
			toast("状态不能为空");
		} else if (TextUtils.isEmpty(tv_customer.getText().toString().trim())) {
			toast("请选择客户");
		} else if (TextUtils.isEmpty(et_a_leader.getText().toString().trim())) {
			toast("请选择甲方代表");
		} else if (TextUtils.isEmpty(et_b_leader.getText().toString().trim())) {
			toast("请选择乙方代表");
		} else if (TextUtils.isEmpty(tv_qy_date.getText().toString().trim())) {
			toast("请选择签约日期");
		} else if (TextUtils.isEmpty(et_contract_amount.getText().toString().trim())) {
			toast("请输入合同金额");
		} else if (TextUtils.isEmpty(tv_sx_date.getText().toString().trim())) {
			toast("请选择生效日期");
		} else if (TextUtils.isEmpty(tv_dq_date.getText().toString().trim())) {
			toast("请选择到期日期");
		} else if (TextUtils.isEmpty(mEt_contract_name.getText().toString().trim())) {
			toast("请填写合同名称");
		} else
			ret = true;
		return ret;
	}

	/**
	 * Replaces an amount that is exactly "0" with two spaces, which checkParam then treats as
	 * blank, so a zero amount cannot be submitted. Setting "  " fires the watcher again, but that
	 * text is not "0", so it stops there.
	 */
	TextWatcher mTextwatcher = new TextWatcher() {

		// Last sequence passed to onTextChanged; afterTextChanged reads it to skip the check when
		// the field has become empty.
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (temp.length() != 0) {
				String text = s.toString();// 本次编辑之后编辑框里所有的字符
				if ("0".equals(text))
					et_contract_amount.setText("  ");
			}
		}

	};

	/**
	 * Sends each click to its handler by view id. The request codes used here (400 approval flow,
	 * 200 customer, 1000 products, 1001 party B, 1002 party A) must match the cases in
	 * onActivityResult. One Intent is built per click and used only by the branches that start an
	 * activity.
	 */
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		switch (arg0.getId()) {
		case R.id.ll_approval_flow:
			intent.putExtra("type", "15");
			intent.setClass(this, ChooseApprovalFlowActivity.class);
			startActivityForResult(intent, 400);
			break;
		case R.id.rl_apply_starttime:// 生效日期
			this.showSxDate();
			break;
		case R.id.rl_apply_endtime:// 到期日期
			this.showDqDate();
			break;
		case R.id.tv_01:
			this.delImg(1);
			break;
		case R.id.tv_02:
			this.delImg(2);
			break;
		case R.id.tv_customer:
			intent.setClass(AddNewContractActivity.this, CustomerListActivity.class);
			startActivityForResult(intent, 200);
			// The party A text is reset to a single space as soon as the customer picker opens,
			// even if the pick is cancelled. checkParam trims it to empty, so party A must be
			// chosen again.
			et_a_leader.setText(" ");
			break;
		case R.id.rl_01:
			// addImg does not use its argument. The slot actually filled is chosen later by
			// imgCount in cropPhoto, and the literals 01, 02 and 03 equal 1, 2 and 3.
			if (falg_01 == false)
				this.addImg(01);
			break;
		case R.id.rl_02:
			if (falg_02 == false)
				this.addImg(02);
			break;
		case R.id.rl_03:
			if (falg_03 == false)
				this.addImg(03);
			break;
		case R.id.tv_03:
			this.delImg(3);
			break;
		case R.id.titlebar_left_ll:
			dialog();
			break;
		case R.id.tv_status:
			this.dialogtatus();
			break;
		case R.id.tv_qy_date:
			this.showQyDate();
			break;
		case R.id.tv_losex_date:
			this.showLoseDate();
			break;
		case R.id.tv_buy_thing:
			intent.putExtra("flag", "1");
			intent.putExtra("list", products);
			intent.setClass(this, OrderProductActivity.class);
			startActivityForResult(intent, 1000);
			break;
		case R.id.titlebar_right_Txt:
			// Submission order: required fields, then approval flow, then a confirmation dialog,
			// and only on confirm LoadData. An exception thrown while building the request is
			// printed and the form stays open.
			if (this.checkParam()) {
				if (TextUtils.isEmpty(tv_approval_flow.getText().toString().trim())) {
					toast("请选择审批流程");
				} else {
					ActivityUtil.dialog(AddNewContractActivity.this, new ActivityUtil.onConfirmListener() {
						@Override
						public void confirmListener(Dialog dialog) {
							try {
								AddNewContractActivity.this.LoadData();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}
			break;
		case R.id.ly_order:// 查看财务流程
			toast("您的合同还未通过审批!");
			break;
		case R.id.et_a_leader:
			intent.putExtra("custorm_id", customerID);
			intent.putExtra("flag", "1");
			// Both representative pickers need a customer first; each passes customerID with a
			// different flag value and its own request code.
			if (("").equals(tv_customer.getText().toString().trim())) {
				toast("请选择客户");
			} else {
				intent.setClass(this, CustomerCantactsActivity.class);
				startActivityForResult(intent, 1002);
			}
			break;
		case R.id.et_b_leader:
			intent.putExtra("custorm_id", customerID);
			intent.putExtra("flag", "3");
			if (("").equals(tv_customer.getText().toString().trim())) {
				toast("请选择客户");
			} else {
				intent.setClass(this, ContractFzrListActivity.class);
				startActivityForResult(intent, 1001);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 合同编号
	 */
	private void contractNum() {
		// Joins "HT", the year, Calendar's zero-based month, day, hour, minute and second without
		// zero padding, then MathUtil.getThreeNum's result. For example, month index 2, day 5,
		// 9:07:03 gives "HT" + year + "25973" + those digits.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		int hour = c.get(Calendar.HOUR_OF_DAY);// 小时
		int minute = c.get(Calendar.MINUTE);// 分
		int second = c.get(Calendar.SECOND);// 秒
		String contractnum = "HT" + String.valueOf(year) + String.valueOf(month) + String.valueOf(day)
				+ String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second) + MathUtil.getThreeNum();
		et_contract_num.setText(contractnum);
	}

	/**
	 * 订单编号
	 */
	private void orderNum() {
		// Same scheme as contractNum with the prefix "DD", written into the order number field.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		int hour = c.get(Calendar.HOUR_OF_DAY);// 小时
		int minute = c.get(Calendar.MINUTE);// 分
		int second = c.get(Calendar.SECOND);// 秒
		String contractnum = "DD" + String.valueOf(year) + String.valueOf(month) + String.valueOf(day)
				+ String.valueOf(hour) + String.valueOf(minute) + String.valueOf(second) + MathUtil.getThreeNum();
		et_order_num.setText(contractnum);
	}

	/**
	 * 合同状态
	 */
	private void dialogtatus() {
		// Reuses a six-row selection layout, relabels four rows as statuses and hides the other
		// two. Each row stores its code 1 to 4 in tv_statu, copies its label and colour to
		// tv_status, and closes the dialog.
		View view = View.inflate(this, R.layout.dialog_select_edu, null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		final TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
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
		tv_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv_statu = "1";
				tv_status.setText(tv_01.getText().toString().trim());
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));
				dialog.cancel();
			}
		});
		tv_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv_statu = "2";
				tv_status.setText(tv_02.getText().toString().trim());
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_red));
				dialog.cancel();
			}
		});
		tv_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv_statu = "3";
				tv_status.setText(tv_03.getText().toString().trim());
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_green));
				dialog.cancel();
			}
		});
		tv_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				tv_statu = "4";
				tv_status.setText(tv_04.getText().toString().trim());
				tv_status.setTextColor(getResources().getColor(R.color.tv_color_03));
				dialog.cancel();
			}
		});
	}

	/**
	 * Only RESULT_OK results get here. Picker cases read data.getExtras() after a null check on
	 * data, and the photo cases hand an image Uri to cropPhoto.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers leave every field unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				if (data != null) {
					customerID = data.getExtras().getString("key");
					tv_customer.setText(data.getExtras().getString("val"));
				}
				break;
			case 400:
				if (data != null) {
					node_name_id = data.getExtras().getString("node_name_id");
					tv_approval_flow.setText(data.getExtras().getString("node_name"));
				}
				break;
			case 1000:
				if (data != null) {
					// The returned list fully replaces the old selection. The quantities are
					// summed with Integer.parseInt, so a non-numeric order_number throws
					// NumberFormatException out of this method before amount is updated.
					products = (ArrayList<ProductListBean>) data.getSerializableExtra("list");
					int count = 0;
					// Reset before the loop so a new selection does not append to the ids of the
					// previous one; for example, quantities "3" and "2" with ids 7 and 9 give
					// amount "5" and ids "7,9".
					contract_product_id = "";
					for (ProductListBean product : products) {
						count += Integer.parseInt(product.getOrder_number());
						contract_product_id += (contract_product_id.isEmpty() ? "" : ",") + product.getId();
					}
					amount = String.valueOf(count);
					tv_order_product.setText("共计" + amount + "件");
				}
				break;
			case 1001:
				if (data != null) {
					b_chairs = data.getExtras().getString("val");
					b_id = data.getExtras().getString("key");
					et_b_leader.setText(b_chairs);
				}
				break;
			case 1002:// 甲方代表
				if (data != null) {
					String cus_name = data.getExtras().getString("name");
					data.getExtras().getString("id");
					et_a_leader.setText(cus_name);
				}
				break;
			// 拍照
			case 3000:
				// The camera returns no image data here; the picture is read from tempPath, where
				// addImg told it to write.
				File temp = new File(tempPath);
				this.cropPhoto(Uri.fromFile(temp));
				break;
			// 从相册挑选
			case 3001:
				// Gallery picks return the chosen image's content Uri in data, which cropPhoto
				// decodes.
				Uri uri = data.getData();
				this.cropPhoto(uri);
				break;
			}
		}
	}

	private void showQyDate() {
		// 获取原时间
		String exsits_time = this.tv_qy_date.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		// Text longer than four characters is taken as "yyyy-MM-dd" and split on "-" to preselect
		// that date. Any part that stays 0 falls back to today's matching field, one field at a
		// time.
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		// The stored month is 1-based, but DatePickerDialog wants Calendar's 0-based month, hence
		// month - 1; a stored "03" opens the picker at index 2.
		@SuppressWarnings("deprecation")
		DatePickerDialog dlg = new DatePickerDialog(this, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mDate.set(Calendar.YEAR, year);// 年
				mDate.set(Calendar.MONTH, monthOfYear);// 月
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);// 日期格式
				final String date = sdf.format(mDate.getTime());
				// Keeps the picked date as DateUtil's long form as well; the view text stays
				// "yyyy-MM-dd", which is what LoadData sends as due_time.
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				tv_qy_date.setText(date);
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/*
	 * 到期日期
	 */

	private void showDqDate() {
		// 获取原时间
		String exsits_time = this.tv_dq_date.getText().toString().trim();
		// Same parsing and fallback as showQyDate; the picked date goes to tv_dq_date, which
		// LoadData sends as end_date.
		int year = 0;
		int month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		@SuppressWarnings("deprecation")
		DatePickerDialog dlg = new DatePickerDialog(this, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mDate.set(Calendar.YEAR, year);// 年
				mDate.set(Calendar.MONTH, monthOfYear);// 月
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);// 日期格式
				final String date = sdf.format(mDate.getTime());
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				tv_dq_date.setText(date);
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * 生效日期
	 */
	private void showSxDate() {
		// 获取原时间
		String exsits_time = this.tv_sx_date.getText().toString().trim();
		// Same parsing and fallback as showQyDate; the picked date goes to tv_sx_date, sent as
		// start_date.
		int year = 0;
		int month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		@SuppressWarnings("deprecation")
		DatePickerDialog dlg = new DatePickerDialog(this, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mDate.set(Calendar.YEAR, year);// 年
				mDate.set(Calendar.MONTH, monthOfYear);// 月
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);// 日期格式
				final String date = sdf.format(mDate.getTime());
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				tv_sx_date.setText(date);
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/*
	 * 失效日期
	 */
	private void showLoseDate() {
		// 获取原时间
		String exsits_time = this.tv_losex_date.getText().toString().trim();
		// Same parsing and fallback as showQyDate; tv_losex_date is optional in checkParam and is
		// sent as bill_time.
		int year = 0;
		int month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		@SuppressWarnings("deprecation")
		DatePickerDialog dlg = new DatePickerDialog(this, new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				mDate.set(Calendar.YEAR, year);// 年
				mDate.set(Calendar.MONTH, monthOfYear);// 月
				mDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);// 日期格式
				final String date = sdf.format(mDate.getTime());
				dateStr = DateUtil.DateToLong(date, "yyyy-MM-dd");
				tv_losex_date.setText(date);
			}
		}, year == 0 ? today.get(Calendar.YEAR) : year, month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * 退出提示
	 */
	@SuppressWarnings("deprecation")
	private void dialog() {
		// Confirming finishes the activity and drops everything entered. Slot files stay on disk
		// until the next initData clears them.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);// 取消
		Button tv_right = (Button) view.findViewById(R.id.tv_right);// 确定
		tv_title.setText("确定退出编辑吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		// 取消
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				dialog.cancel();
			}
		});
	}

	/**
	 * 初始化数据
	 */

	private void initData() {
		// Creates the image folder when missing, then deletes both the raw and the "_c" file of
		// each of the three slots. A missing file is skipped by the exists checks.
		File file = new File(PATH_IMAGE);
		if (!file.exists()) {
			try {
				// 按照指定的路径创建文件夹
				file.mkdirs();
			} catch (Exception e) {
			}
		}
		for (int i = 0; i < newImgPath.length; i++) {
			File img_01 = new File(newImgPath[i]);
			File img_02 = new File(imgPath[i]);
			if (img_01.exists()) {
				img_01.delete();
			}
			if (img_02.exists()) {
				img_02.delete();
			}
		}
	}

	/**
	 * 添加照片
	 */
	@SuppressWarnings("deprecation")
	private void addImg(int pos) {
		// Builds a camera or gallery chooser and hides the first option. The camera writes to
		// tempPath and returns under 3000, and the gallery pick returns its Uri under 3001.
		// Tapping the backing view or cancel just closes the dialog.
		View view = View.inflate(this, R.layout.dialog_select_photo, null);
		final TextView Txt01 = (TextView) view.findViewById(R.id.tv_big);
		final TextView Txt02 = (TextView) view.findViewById(R.id.tv_camera);
		final TextView Txt03 = (TextView) view.findViewById(R.id.tv_photo);
		final TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = view.findViewById(R.id.select_Gender_V);
		Txt01.setVisibility(View.GONE);
		para = Txt02.getLayoutParams();
		para.width = screenWidth;
		Txt02.setLayoutParams(para);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		Txt02.setVisibility(View.VISIBLE);
		// 拍照
		Txt02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Uri dstUri = Uri.fromFile(new File(tempPath));
				Intent intentCamera = new Intent();
				intentCamera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentCamera, 3000);
				dialog.cancel();
			}
		});
		// 相册选择
		Txt03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intentPhoto = new Intent();
				intentPhoto.setAction(Intent.ACTION_PICK);
				intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intentPhoto, 3001);
				dialog.cancel();
			}
		});
		// 取消
		Txt04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
	}

	/**
	 * 保存并显示拍照或相册选择的图片
	 */
	public void cropPhoto(Uri uri) {
		// Decodes the image and saves it as the next free slot, chosen by imgCount. It writes a
		// JPEG to the raw path, passes that path to ImageUtil.compressAndAddWatermark, and shows
		// the "_c" path in the slot's ImageView. Filling slot 0 or 1 reveals the next slot's
		// layout and the filled slot's delete label. Any exception is printed, and imgCount stays
		// unchanged because the increment comes after the switch.
		try {
			Bitmap head = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
			switch (imgCount) {
			case 0:
				if (!"".equals(imgPath[0])) {
					setPicToView(head, imgPath[0]);// 保存在SD卡中
					ImageUtil.compressAndAddWatermark(imgPath[0]);
				}
				rl_02.setVisibility(View.VISIBLE);
				tv_01.setVisibility(View.VISIBLE);
				falg_01 = true;
				ImageUtil.setPic(img_01, newImgPath[0]);// 用ImageView显示出来
				break;
			case 1:
				if (!"".equals(imgPath[1])) {
					setPicToView(head, imgPath[1]);// 保存p2在SD卡中
					ImageUtil.compressAndAddWatermark(imgPath[1]);
				}
				rl_03.setVisibility(View.VISIBLE);
				tv_02.setVisibility(View.VISIBLE);
				falg_02 = true;
				ImageUtil.setPic(img_02, newImgPath[1]);
				break;
			case 2:
				if (!"".equals(imgPath[2])) {
					setPicToView(head, imgPath[2]);// 保存在SD卡中
					ImageUtil.compressAndAddWatermark(imgPath[2]);
				}
				tv_03.setVisibility(View.VISIBLE);
				falg_03 = true;
				ImageUtil.setPic(img_03, newImgPath[2]);
				break;
			}
			imgCount++;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 新图路径
	 */
	private static String getNewPath(String path) {
		// Called during static initialization to build newImgPath. It joins ImageUtil.splitPath's
		// two parts as first + "_c." + second; for example, parts "dir/tempimg_1" and "jpg" give
		// "dir/tempimg_1_c.jpg".
		String[] twoParts = ImageUtil.splitPath(path);
		String newPath = twoParts[0] + "_c" + "." + twoParts[1];
		return newPath;
	}

	/**
	 * 保存mBitmap到SD卡
	 */
	private void setPicToView(Bitmap mBitmap, String path) {
		// Writes the bitmap as a quality-70 JPEG to path, overwriting any earlier file, but only
		// while external storage reports MEDIA_MOUNTED; otherwise nothing is written.
		FileOutputStream stream = null;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 有SD卡
			String fileName = path;
			try {
				stream = new FileOutputStream(fileName);
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					stream.flush();
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 删除图片
	 */
	@SuppressWarnings({ "deprecation" })
	private void delImg(final int position) {
		// Shows the shared confirm layout, and only the confirm button calls del with the 1-based
		// position. Cancelling leaves files, flags and imgCount unchanged.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView view1 = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);// 取消
		Button tv_right = (Button) view.findViewById(R.id.tv_right);// 确定
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		// 取消
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		// 确定
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				del(position);
				dialog.cancel();
			}
		});
	}

	/**
	 * 删除图片
	 */
	private void del(int position) {
		// Keeps the filled slots packed from index 0 so imgCount stays the next free index.
		// Deleting a slot moves each later photo one slot down, on screen and on disk, in both the
		// raw and the "_c" file. Whether a later slot is filled is judged from its "_c" file
		// existing. For example, with three photos, deleting the first leaves the old second and
		// third in slots 0 and 1, and imgCount goes from 3 to 2.
		Bitmap imgC_2 = null;
		Bitmap imgC_3 = null;
		switch (position) {
		// 删除第一张图片
		case 1:
			File img1_1 = new File(newImgPath[0]);
			File img1_2 = new File(newImgPath[1]);
			File img1_3 = new File(newImgPath[2]);
			File tempimg1_1 = new File(imgPath[0]);
			File tempimg1_2 = new File(imgPath[1]);
			File tempimg1_3 = new File(imgPath[2]);

			// Both later images are decoded before any copying, so the ImageViews show the photos
			// as they were before the shift.
			imgC_2 = BitmapFactory.decodeFile(newImgPath[1], null);
			imgC_3 = BitmapFactory.decodeFile(newImgPath[2], null);
			// 如果第2张图存在
			if (img1_2.exists()) {
				// 如果第2张图存在,第3张也存在
				if (img1_3.exists()) {
					img_01.setImageBitmap(imgC_2);// 显示第2张图在第1张图里面
					img_02.setImageBitmap(imgC_3);// 显示第3张图在第2张图里面
					img_03.setImageResource(R.drawable.add_photo);
					tv_03.setVisibility(View.GONE);
					falg_03 = false;

					// Each copy overwrites its target, so slot 1 must move into slot 0 before slot
					// 2 moves into slot 1, or the first copy would read the already-moved file.
					copyFile(newImgPath[1], newImgPath[0]);
					copyFile(imgPath[1], imgPath[0]);

					copyFile(newImgPath[2], newImgPath[1]);
					copyFile(imgPath[2], imgPath[1]);

					img1_3.delete();
					tempimg1_3.delete();

				} else if (!img1_3.exists()) {// 如果第三张图不存在
					rl_03.setVisibility(View.GONE);
					img_02.setImageResource(R.drawable.add_photo);

					img_01.setImageBitmap(imgC_2);// 把第2张图的数据给第一张
					tv_02.setVisibility(View.GONE);
					falg_02 = false;

					copyFile(newImgPath[1], newImgPath[0]);
					copyFile(imgPath[1], imgPath[0]);
					img1_2.delete();
					tempimg1_2.delete();
				}
			} else if (!img1_2.exists()) {// 如果第2张图不存在
				rl_02.setVisibility(View.GONE);
				img_01.setImageResource(R.drawable.add_photo);
				tv_01.setVisibility(View.GONE);
				falg_01 = false;

				img1_1.delete();
				tempimg1_1.delete();
			}
			imgCount--;
			break;
		// 删除第二张图片
		case 2:
			File img2_2 = new File(newImgPath[1]);
			File img2_3 = new File(newImgPath[2]);

			File tempimg2_2 = new File(imgPath[1]);
			File tempimg2_3 = new File(imgPath[2]);

			// Here the third photo is moved with delete and renameTo rather than copyFile; the old
			// second file is deleted first so the rename has a free target.
			Bitmap img = BitmapFactory.decodeFile(newImgPath[2], null);
			if (img2_3.exists()) {
				img_02.setImageBitmap(img);// 显示第3张图在第2张图里面
				tv_03.setVisibility(View.GONE);
				img_03.setImageResource(R.drawable.add_photo);
				falg_03 = false;

				img2_2.delete();
				img2_3.renameTo(new File(newImgPath[1]));

				tempimg2_2.delete();
				tempimg2_3.renameTo(new File(imgPath[1]));
			} else {
				img_02.setImageResource(R.drawable.add_photo);
				tv_02.setVisibility(View.GONE);
				rl_03.setVisibility(View.GONE);
				falg_02 = false;

				img2_2.delete();
				tempimg2_2.delete();
			}
			imgCount--;
			break;
		// 删除第三张图片
		case 3:
			// The last slot has nothing after it, so it is simply cleared and its flag reset.
			File img3_3 = new File(newImgPath[2]);
			File tempimg3_3 = new File(imgPath[2]);
			img_03.setImageResource(R.drawable.add_photo);

			falg_03 = false;
			tv_03.setVisibility(View.GONE);
			img3_3.delete();
			tempimg3_3.delete();
			imgCount--;
			break;
		}
	}

	/**
	 * 
	 * 复制单个文件
	 * 
	 * @param oldPath
	 *            String 原文件路径 如：c:/fqf.txt
	 * @param newPath
	 *            String 复制后路径 如：f:/fqf.txt
	 */
	public void copyFile(String oldPath, String newPath) {
		// Streams oldPath into newPath in 1444-byte chunks, overwriting newPath and printing the
		// running byte count. If the source cannot be opened, the exception is printed and nothing
		// is copied.
		try {
			int bytesum = 0;
			int byteread = 0;
			InputStream inStream = new FileInputStream(oldPath); // 读入原文件
			FileOutputStream fs = new FileOutputStream(newPath);
			byte[] buffer = new byte[1444];
			while ((byteread = inStream.read(buffer)) != -1) {
				bytesum += byteread; // 字节数 文件大小
				System.out.println(bytesum);
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送请求
	 * 
	 * @throws Exception
	 */
	private void LoadData() throws Exception {
		// Reads every field at send time and posts them as one multipart form with the user and
		// company ids from SharedPrefUtil. Optional fields such as notes and order details are
		// sent even when empty.
		String bill_time = tv_losex_date.getText().toString().trim();// 失效日期
		String due_time = tv_qy_date.getText().toString().trim();// 签约日期
		String price = et_contract_amount.getText().toString().trim();// 合同金额
		String start_date = tv_sx_date.getText().toString().trim();// 生效日期
		String end_date = tv_dq_date.getText().toString().trim();// 到期日期
		String description = et_comment.getText().toString().trim();// 备注

		File photo01 = new File(newImgPath[0]);// 照片
		File photo02 = new File(newImgPath[1]);
		File photo03 = new File(newImgPath[2]);

		String order_code = et_order_num.getText().toString().trim();// 订单编号
		String phone = et_phone.getText().toString().trim();// 电话
		String consignee = et_getthing_per.getText().toString().trim();// 收货人
		String order_address = et_getthing_address.getText().toString().trim();// 收货地址
		String express = et_wuliu.getText().toString().trim();// 物流
		String contract_code = et_contract_num.getText().toString().trim();// 合同编号
		String custorm_name = et_a_leader.getText().toString().trim();// 甲方代表人
		String contract_name = mEt_contract_name.getText().toString().trim();// 合同名称
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.contracts.example/apis/crm/contract/add-contract01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", customerID);// 客户ID
		params.put("bill_time", bill_time); // 失效时间
		params.put("due_time", due_time);// 签约日期
		params.put("contract_code", contract_code);// 合同编号
		params.put("contract_name", contract_name);// 合同名称
		params.put("price", price);// 合同金额
		params.put("start_date", start_date); // 生效日期
		params.put("end_date", end_date);// 到期日期
		params.put("description", description);// 备注
		params.put("status", tv_statu);// 合同状态
		params.put("contract_product_id", contract_product_id);// 合同产品
		params.put("custorm_name", custorm_name);// 甲方名称
		params.put("own_id", b_id);
		params.put("node_name_id", node_name_id);// 流程ID
		// A photo is attached as a file part only when its "_c" file exists; otherwise the key is
		// sent as an empty string, so the server always gets photo1 to photo3.
		if (photo01.exists()) {
			params.put("photo1", new File(newImgPath[0]));
		} else {
			params.put("photo1", "");
		}
		if (photo02.exists()) {
			params.put("photo2", new File(newImgPath[1]));
		} else {
			params.put("photo2", "");
		}
		if (photo03.exists()) {
			params.put("photo3", new File(newImgPath[2]));
		} else {
			params.put("photo3", "");
		}
		params.put("order_code", order_code);// 订单编号
		params.put("phone", phone);// 电话
		params.put("consignee", consignee);// 收货人
		params.put("order_address", order_address);// 收货地址
		params.put("express", express);// 物流
		// The progress dialog is dismissed in both callbacks, so it closes however the request
		// ends.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					// The body is parsed as JSON and JsonUtil.isSuccess decides the outcome:
					// success closes the activity through ActivityUtil.finish, and anything else
					// shows the server's message. A parse error is only printed, and the form
					// stays open.
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						ActivityUtil.finish(AddNewContractActivity.this);
					} else
						JsonUtil.toastWrongMsg(AddNewContractActivity.this, obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				// A failed request only closes the progress dialog; no message is shown, and every
				// field and photo is kept so submitting again resends the same data.
				dlg.dismiss();
			}
		});
	}
}
