/*
 * Loads an existing cash advance by its item ID, lets the user edit its purpose type, amount,
 * repayment date and note, and posts the edited record back. onCreate binds the views, then starts
 * two independent GET requests: one fills the form fields, the other fills the list of finance
 * approvers. typeID is shared state: the detail load, the type picker result and submit all read
 * or write it. submit validates the fields in a fixed order before posting, and on a successful
 * response returns RESULT_OK to the caller. Leaving by the back key or the title-bar back button
 * always goes through a confirmation dialog.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.money_apply.SelectMoneyPreTypeActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 编辑借款申请
 */
public class UpdateMoneyPreActivity02 extends BaseActivity implements View.OnClickListener 
{
	private LinearLayout ll_goback, ll_type, ll_date;
	private TextView tv_title, tv_right, tv_type, tv_date, tv_reportObject;
	private EditText et_money, et_note;
	
	/**
	 * typeID holds the purpose key sent as "type" on submit, and stays empty until the detail load
	 * or the type picker sets it. itemID is the record being edited, and is null if the launching
	 * intent lacks the "itemID" extra.
	 */
	String typeID = "", itemID = "";
	/**
	 * Kept across date picks, so each pick overwrites only year, month and day, and the
	 * time-of-day fields stay as they were.
	 */
	protected Calendar dateCalendar = Calendar.getInstance();   
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_money_pre02);
		initData();
		// initView must run before initEvent, because initEvent attaches listeners to the views it
		// finds, and before load, whose callback writes into those views.
		initView();
		initEvent();
		load();
		loadReceiverPerson();
	}
	
	private void initData() 
	{
		 itemID = getIntent().getStringExtra("itemID");
	}
	
	private void initView() 
	{
		// Binds ll_goback and tv_right, which initEvent later uses, so it must stay inside
		// initView.
		doTitle();
		tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_date = (TextView) findViewById(R.id.tv_date);
		
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		
		et_money = (EditText) findViewById(R.id.et_money);
		et_note = (EditText) findViewById(R.id.et_note);
	}

	private void initEvent() 
	{
		ll_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_date.setOnClickListener(this);
	}
	
	private void doTitle() 
	{
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("编辑现金预支");
		
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("提交");
		tv_right.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 获取现金预支申请详情
	 */
	private void load()
	{
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.office-api.example/apis/cash-advance/cash-advance-detail01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", itemID);
		
		// Dismissed in both onSuccess and onFailure, so it closes whatever the request outcome.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					// A body that is not JSON, or a missing key inside setData, throws here and is
					// only printed, which leaves the form empty.
					JSONObject obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj))
					{
						setData(obj);
					}else
					{
						JsonUtil.toastWrongMsg(UpdateMoneyPreActivity02.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	private void setData(JSONObject obj) throws Exception 
	{
		// The "result" value is read as a string and parsed again as a nested JSON object.
		JSONObject o = new JSONObject(obj.getString("result"));
		 // Filling typeID here lets submit pass its purpose check without the user reopening the
		 // picker.
		 typeID = o.getString("type");
		 tv_type.setText(o.getString("type_name"));
		 et_money.setText(o.getString("need_money"));
		 tv_date.setText(o.getString("repay_date"));
		 et_note.setText(o.getString("description"));
	}
	
	/**
	 * 获取财务负责人
	 */
	private void loadReceiverPerson() 
	{
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.office-api.example/apis/examine/examine-users";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// This request has no progress dialog, so it may finish before or after load.
		params.put("type", "1");
		
		client.get(url, params, new AsyncHttpResponseHandler() 
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) 
			{
				try 
				{
					JSONObject obj = new JSONObject(new String(responseBody));
					
					// "result" is parsed as an array of approver beans, and an empty array takes
					// the reminder branch.
					List<ApprovalPerBean> mList = JSON.parseArray(obj.getString("result"), ApprovalPerBean.class);
					if(mList.size() == 0)
					{
						// tv_reportObject stays empty in this case, so submit later stops at its
						// first check.
						findViewById(R.id.tv_remind).setVisibility(View.VISIBLE);
					}else
					{
						// Names are joined with commas in list order, so three approvers A, B and
						// C give "A,B,C".
						String person = mList.get(0).getName();
						if(mList.size()>1)
						{
							for(int i=1; i<mList.size(); i++)
							{
								person = person + ","+mList.get(i).getName();
							}
						}
						tv_reportObject.setText(person);
					}
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				toast("请检查网络");
			}
		});
	}
	
	
	/**
	 * 显示日期
	 */
	private void showDate() {
		Calendar today = Calendar.getInstance();
		
		// The text is expected in yyyy-MM-dd form, as written by onDateSet or by setData. Text of
		// four characters or fewer leaves the parts at 0, and the picker then opens on today.
		String exsits_time = tv_date.getText().toString().trim();
		int year = 0, month = 0, day = 0;
		if(exsits_time.length() > 4)
		{
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		
		DatePickerDialog dlg = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// The year, month and day are written into the shared calendar, then
						// formatted back into tv_date as yyyy-MM-dd.
						dateCalendar.set(Calendar.YEAR, year);
						dateCalendar.set(Calendar.MONTH, monthOfYear);
						dateCalendar.set(Calendar.DATE, dayOfMonth);

						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(dateCalendar.getTime());
						tv_date.setText(date);
					}
				}, year == 0?today.get(Calendar.YEAR):year, month == 0?today.get(Calendar.MONTH):month-1,
				day == 0 ?today.get(Calendar.DAY_OF_MONTH):day);
		dlg.show();
	}
	
	/**
	 * 提交
	 * @throws Exception 
	 */
	private void submit() throws Exception 
	{
		String receiverPerson = tv_reportObject.getText().toString().trim();
		String money = et_money.getText().toString().trim();
		String date = tv_date.getText().toString().trim();
		String note = et_note.getText().toString().trim();
		
		// Checks run in this order and show only the first failure: approver, purpose, amount,
		// then date. The note may be empty.
		if(TextUtils.isEmpty(receiverPerson))
		{
			toast("请管理员设置财务审批权限");
			
		}else if(TextUtils.isEmpty(typeID))
		{
			toast("请选择现金用途");
			
		}else if(TextUtils.isEmpty(money)) 
		{
			toast("请填写所需金额");
			
		}else if(TextUtils.isEmpty(date)) 
		{
			toast("请选择还款日期");
		
		}else
		{
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "https://app.office-api.example/apis/cash-advance/edit-cash-addvance";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			// The record being updated is identified by itemID, the value received from the
			// launching intent.
			params.put("id", itemID);
			params.put("type", typeID);
			params.put("need_money", money);
			params.put("repay_date", date);
			params.put("description", note);
			
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						// This runs before the success check, whatever the response holds.
						JsonUtil.toastWrongMsg(UpdateMoneyPreActivity02.this, obj);
						if(JsonUtil.isSuccess(obj))
						{
							// RESULT_OK lets the calling screen know the record changed, and it
							// can reload.
							setResult(RESULT_OK);
							finish();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					dlg.dismiss();
					toast("请检查网络");
				}
			});
		}
	}
	
	
	/**
	 * 确定编辑还是删除
	 * @param type   1:确定是否编辑   2:确定是否删除
	 */
	private void dialog(final int type)
	{
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		
		// Any type other than 1 or 2 leaves the dialog title as the layout's default.
		if(1 == type)
		{
			tv_title.setText(R.string.determine_edit);
		}else if(2 == type)
		{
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
				// Confirming type 1 closes this screen without saving. Type 2 only closes the
				// dialog.
				if(1 == type)
				{  //关闭当前页面
					finish();
					dialog.cancel();
					
				}else if(2 == type)
				{
					dialog.cancel();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK)
		{
			// Request code 200 matches the one used when the type picker is started in onClick.
			switch (requestCode) 
			{
				case 200:
					if (data != null)
					{
						// The picker returns the purpose key under "key" and its display name
						// under "val".
						typeID = data.getExtras().getString("key");
						tv_type.setText(data.getExtras().getString("val"));
					}
					
										
				default:
					break;
			}
		}
		
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent();
		switch (v.getId()) 
		{
		// Only this branch uses the intent; the other branches ignore it.
		case R.id.ll_type:
			intent.setClass(this, SelectMoneyPreTypeActivity.class);
			startActivityForResult(intent, 200);
			break;
			
		case R.id.ll_date:
			showDate();
			break;
			
		case R.id.titlebar_left_ll:
			dialog(1);
			break;
			
		// submit declares Exception, so any exception it throws while building the request is
		// caught and printed here.
		case R.id.titlebar_right_Txt:
			try {
				submit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		// super is not called, so the back key never closes the screen directly. It only opens the
		// same confirmation dialog that the title-bar back button opens.
		dialog(1);
	}
}
