/*
 * Shows one personal customer's details fetched from the server and offers further actions from a
 * title-bar menu. onCreate reads the customer_id extra, initView binds the views, and LoadData
 * fetches the record; setData then fills the fields and keeps is_fuzeren, contanct_id and other
 * codes in fields. showPopupWindow reads those fields to decide which menu items to show, and the
 * transfer, edit, delete and add-to-contacts actions build their requests from them, so the menu
 * relies on a load having succeeded. Results from the transfer and edit screens come back through
 * onActivityResult, which either closes this screen or reloads the data.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each exit path sets RESULT_OK before finishing: title-bar back, the back key, a successful
 * delete and a completed transfer.
 */
public class PersonalCustromerDetailDataActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout ly_goback, ly_right;
	private ImageView img_right;
	private TextView title;
    /**
     * These views only display values written by setData; none of them is read back.
     */
    private TextView et_name, et_mobile, et_tel, et_qq_num, et_weichat, et_com_name, et_com_comment, et_position, et_e_mail, et_webset, et_address,
            tv_source,tv_city;
	private TextView tv_level,tv_vip,tv_sex;
	/**
	 * Taken from the launching intent's customer_id extra and null if that extra is absent. It is
	 * sent as custorm_id in every request and passed on to the transfer and edit screens.
	 */
	String customer_id="";
	/**
	 * Raw codes copied from the last successful response. isFzr controls both the menu button's
	 * visibility and which popup items appear.
	 */
	private String sexId="",isVipId="",levelId="",isFzr="";
	/**
	 * Holds contanct_id from the last response for the add-to-contacts request, and stays empty
	 * until a load succeeds.
	 */
	String itemId = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_custrom_data_detail);
		customer_id=getIntent().getStringExtra("customer_id");
		// initView must run before LoadData because the response handler writes straight into the
		// views it binds.
		initView();
		LoadData();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("个人客户详情");
		// The right-hand button is not made visible here; setData shows it only when is_fuzeren is
		// 1 or 2.
		ly_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);

        et_name = (TextView) findViewById(R.id.et_name);
		tv_sex= (TextView) findViewById(R.id.tv_sex);
        et_mobile = (TextView) findViewById(R.id.et_mobile);
        et_tel = (TextView) findViewById(R.id.et_tel);
		tv_vip= (TextView) findViewById(R.id.tv_vip);
		tv_level= (TextView) findViewById(R.id.tv_level);
        et_e_mail = (TextView) findViewById(R.id.et_e_mail);
        et_qq_num = (TextView) findViewById(R.id.et_qq_num);
        et_weichat = (TextView) findViewById(R.id.et_weichat);
        et_com_name = (TextView) findViewById(R.id.et_com_name);
        et_position = (TextView) findViewById(R.id.et_position);
		tv_city =(TextView) findViewById(R.id.tv_city);

        et_webset = (TextView) findViewById(R.id.et_webset);
        et_address = (TextView) findViewById(R.id.et_address);
        tv_source = (TextView) findViewById(R.id.tv_source);

        et_com_comment = (TextView) findViewById(R.id.et_com_comment);

        ly_goback.setOnClickListener(this);
		ly_right.setOnClickListener(this);
	}

	private void LoadData(){
		AsyncHttpClient client = new AsyncHttpClient();
		// Timeout is 5000 ms.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.8office.cn/apis/crm/customer/personal-detail01";
		// The server's key is custorm_id, while the intent extra is named customer_id.
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());


		client.get(url, params, new AsyncHttpResponseHandler() {

					@SuppressWarnings("deprecation")
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						try {
							// The body is decoded with the platform default charset. A parse
							// error, or a missing key inside setData, lands in the catch below and
							// only prints a stack trace, so fields already filled stay as they
							// are.
							JSONObject obj = new JSONObject(new String(arg2));
							if (JsonUtil.isSuccess(obj)) {
								setData(obj);
							} else {
								JsonUtil.toastWrongMsg(PersonalCustromerDetailDataActivity.this, obj);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						try {
							JSONObject obj = new JSONObject(new String(arg2));
							String msg = obj.getString("message");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	private void setData(JSONObject obj) throws JSONException {
		// result is read as a string and parsed again, which works whether the server sends a
		// nested object or JSON text. Each getString below throws if its key is missing, and that
		// stops the rest of the fill.
		JSONObject result = new JSONObject(obj.getString("result"));
		et_name.setText(result.getString("username"));
        et_mobile.setText(result.getString("mobile"));
        et_address.setText(result.getString("company_address"));
        et_com_name.setText(result.getString("company_name"));
        et_com_comment.setText(result.getString("remark"));
		et_e_mail.setText(result.getString("email"));
        et_position.setText(result.getString("position"));
        et_qq_num.setText(result.getString("qq"));
        et_weichat.setText(result.getString("weixin"));
		// For a JSON null, getString returns the text "null", so both empty and "null" leave the
		// website at its layout default.
		if(!"".equals(result.getString("website"))
				&&!"null".equals(result.getString("website"))){
			et_webset.setText(result.getString("website"));
		}
		// Same rule as the website: an empty or "null" landline keeps the layout's text.
		if(!"".equals(result.getString("landline_num"))
				&&!"null".equals(result.getString("landline_num"))){

			et_tel.setText(result.getString("landline_num"));
		}
		tv_city.setText(result.getString("address_name"));
		// With is_fuzeren 1 or 2 the menu button is shown and with 3 it is hidden; any other value
		// leaves its visibility unchanged.
		isFzr=result.getString("is_fuzeren");
		if("1".equals(isFzr)){
			ly_right.setVisibility(View.VISIBLE);
		}else if("2".equals(isFzr)){
			ly_right.setVisibility(View.VISIBLE);
		}else if("3".equals(isFzr)){
			ly_right.setVisibility(View.GONE);
		}
		itemId = result.getString("contanct_id");
		// Only A, B and C get a label; any other level leaves tv_level as it was.
		levelId=result.getString("level");
		if("A".equals(levelId)){
			tv_level.setText("A(重要客户)");
		}else if("B".equals(levelId)){
			tv_level.setText("B(普通客户)");
		}else if("C".equals(levelId)){
			tv_level.setText("C(潜在客户)");
		}
		sexId=result.getString("sex");
		// Any sex value other than "1", including empty, shows the female label.
		if("1".equals(sexId)){
			tv_sex.setText("男");
		}else{
			tv_sex.setText("女");
		}
        tv_source.setText(result.getString("source"));


		isVipId=result.getString("is_vip");
		// Only "1" shows yes; every other value shows no.
		if("1".equals(isVipId)){
			tv_vip.setText("是");
		}else{
			tv_vip.setText("否");
		}

	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.titlebar_left_ll:
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.titlebar_right_ll:
				showPopupWindow(view);
				break;
			default:
				break;
		}
	}
	private void showPopupWindow(View view) {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(PersonalCustromerDetailDataActivity.this).inflate(R.layout.pop_cus, null);
		// 设置按钮的点击事件
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);

        TextView tv_zr_cus = (TextView) contentView.findViewById(R.id.tv_zr_cus);
        TextView tv_edit_cus = (TextView) contentView.findViewById(R.id.tv_edit_cus);
        TextView tv_del_cus = (TextView) contentView.findViewById(R.id.tv_del_cus);
		TextView tv_add_cus = (TextView) contentView.findViewById(R.id.tv_add_cus);
        View v_01 = contentView.findViewById(R.id.v_01);
        View v_02 = contentView.findViewById(R.id.v_02);
        // With isFzr 1, transfer and delete are shown with their dividers; with 2 they are hidden;
        // any other value keeps the layout's own visibility. Edit and add are never changed here.
        if("1".equals(isFzr)){
            tv_zr_cus.setVisibility(View.VISIBLE);
            v_01.setVisibility(View.VISIBLE);
            tv_del_cus.setVisibility(View.VISIBLE);
            v_02.setVisibility(View.VISIBLE);
        }else if("2".equals(isFzr)){
            tv_zr_cus.setVisibility(View.GONE);
            v_01.setVisibility(View.GONE);
            tv_del_cus.setVisibility(View.GONE);
            v_02.setVisibility(View.GONE);
        }
        // Transfer uses request code 1001, and a RESULT_OK for that code makes onActivityResult
        // close this screen.
        tv_zr_cus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("custorm_id",customer_id);
                intent.setClass(PersonalCustromerDetailDataActivity.this,CompanyEmployeeActivity.class);
                startActivityForResult(intent,1001);
                popupWindow.dismiss();
            }
        });
		// Edit uses request code 400, and its RESULT_OK reloads the details.
		tv_edit_cus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("customer_id", customer_id);
				intent.setClass(PersonalCustromerDetailDataActivity.this, UpdataPersonalCustormerActivity.class);
				startActivityForResult(intent,400);
				popupWindow.dismiss();
			}
		});
        // Delete first asks for confirmation in dialogDelete; the popup closes either way.
        tv_del_cus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogDelete();
                popupWindow.dismiss();
            }
        });
		// Add uses itemId from the last load, so it needs a successful load first.
		tv_add_cus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogAdd();
				popupWindow.dismiss();
			}
		});
		// 设置好参数之后再show
		popupWindow.setTouchable(true);

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});

		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));

		// The offsets are in pixels: 130 to the left of the anchor and 10 below it.
		popupWindow.showAsDropDown(view, -130, 10);

	}
	/**
	 * Builds the confirm dialog from the dialog_del layout. The left button only cancels; the
	 * right button starts deleteData and closes the dialog at once, without waiting for the
	 * request.
	 */
	private void dialogDelete(){
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);

		tv_title.setText("确定删除？");
		final Dialog dialog = new Dialog(PersonalCustromerDetailDataActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteData();
				dialog.cancel();
			}
		});

	}
	/**
	 * No timeout is set here, so the library default applies. A progress dialog stays up until
	 * either callback dismisses it.
	 */
	private void deleteData() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.8office.cn/apis/crm/customer/delete-custorm";
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());

		final ProgressDialog dlg = ProgressDialog.show(this,  "","请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						dlg.dismiss();
						try {
							JSONObject obj = new JSONObject(new String(arg2));
							if (JsonUtil.isSuccess(obj)) {
								// On success the server's message is shown too, then the screen
								// closes with RESULT_OK.
								JsonUtil.toastWrongMsg(PersonalCustromerDetailDataActivity.this, obj);
								setResult(RESULT_OK);
								ActivityUtil.finish(PersonalCustromerDetailDataActivity.this);

							} else {
								JsonUtil.toastWrongMsg(PersonalCustromerDetailDataActivity.this, obj);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						dlg.dismiss();
						try {
							JSONObject obj = new JSONObject(new String(arg2));
							String msg = obj.getString("message");
							// On failure the message field of the error body is shown. A missing
							// or non-JSON body ends in the catch and shows nothing.
							toast(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}
	/**
	 * Reuses the dialog_del layout with a different title; confirming sends itemId to
	 * AddComCantacts.
	 */
	private void dialogAdd(){
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);

		tv_title.setText("是否加入通讯录?");
		final Dialog dialog = new Dialog(PersonalCustromerDetailDataActivity.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AddComCantacts(itemId);
				dialog.cancel();
			}
		});

	}
	/**
	 * Sends the contact id, the customer id and type "1". The screen stays open, and both branches
	 * of the response show the server's message.
	 */
	private void AddComCantacts(String itemId) {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.8office.cn/apis/crm/customer/transform-custorm";
		params.put("contanct_id", itemId);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", customer_id);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("type", "1");

		final ProgressDialog dlg = ProgressDialog.show(this,  "","请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						dlg.dismiss();
						try {
							JSONObject obj = new JSONObject(new String(arg2));
							if (JsonUtil.isSuccess(obj)) {
								JsonUtil.toastWrongMsg(PersonalCustromerDetailDataActivity.this, obj);
							} else {
								JsonUtil.toastWrongMsg(PersonalCustromerDetailDataActivity.this, obj);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
						dlg.dismiss();
						try {
							JSONObject obj = new JSONObject(new String(arg2));
							String msg = obj.getString("message");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Only RESULT_OK is handled. Code 1001 closes this screen and passes RESULT_OK on; code 400
	 * reloads and then falls into default, which just breaks.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
                case 1001:
                    setResult(RESULT_OK);
                    ActivityUtil.finish(PersonalCustromerDetailDataActivity.this);
                    break;
				case 400:
					LoadData();
				default:
					break;
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press, with repeat count 0, is taken: it finishes with RESULT_OK and
		// consumes the event. Held repeats and other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
