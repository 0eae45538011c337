/*
 * Shows one sales lead ("clue") and the actions a user can take on it. onCreate reads the clueID
 * extra, then starts two independent requests: load() fills the detail TextViews, and isFZR()
 * stores a permission code and shows or hides the title-bar menu. The menu opens a popup whose
 * entries either open a confirmation dialog that calls conversion(), releaseClue() or delClue(),
 * call clueAddCustomerList() directly, or open the edit screen. Each backend call sends the user
 * id and company id from SharedPrefUtil plus the lead id. A successful conversion, release,
 * deletion or edit sets RESULT_OK and finishes, so the calling screen can tell that the lead
 * changed.
 */
package com.talvalor.office.activity.work.clue02;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The Activity is its own click listener; onClick dispatches on the id of the title-bar view that
 * was tapped.
 */
public class ClueInfoActivityNew02 extends BaseActivity implements
		OnClickListener {
	private LinearLayout ll_goback;
	private LinearLayout ll_right;

	private ImageView img_right;
	private TextView tv_title;

	private TextView tv_sex, tv_city, tv_source, tv_contacs;
	private TextView tv_name, tv_phone, tv_phone02, tv_compName;
	private TextView tv_email, tv_wechat, tv_qq, tv_pos, tv_addr, tv_net;
	private TextView tv_desc;

	/**
	 * Permission code returned by isFZR(); it starts as "3", which falls into neither the "1" nor
	 * the "2" branch, so the popup keeps all its default rows until the server answers.
	 */
	String isFZR = "3";

	int screenWidth;
	/**
	 * Lead id taken from the launching Intent and sent with every request; it stays null if the
	 * extra is absent.
	 */
	String clueID = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clue_info_new03);
		clueID = getIntent().getStringExtra("clueID");
		screenWidth = MathUtil.getPhonePX(this);
		initView();
		// The two requests run in parallel and their callbacks may arrive in either order. Both
		// touch views, so initView() must run before either of them.
		load();
		isFZR();
	}

	private void initView() {
		doTitle();
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_source = (TextView) findViewById(R.id.tv_source);
		tv_contacs = (TextView) findViewById(R.id.tv_contacs);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_phone02 = (TextView) findViewById(R.id.tv_phone02);
		tv_compName = (TextView) findViewById(R.id.tv_compName);
		tv_pos = (TextView) findViewById(R.id.tv_pos);
		tv_qq = (TextView) findViewById(R.id.tv_qq);
		tv_wechat = (TextView) findViewById(R.id.tv_wechat);
		tv_email = (TextView) findViewById(R.id.tv_email);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_net = (TextView) findViewById(R.id.tv_net);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("线索详情");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);

		ll_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		// Only the right-hand menu area gets this listener. ll_right's final visibility is set
		// later by the isFZR() callback.
		ll_right.setOnClickListener(this);
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);
	}

	// 获取线索详情
	public void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is 5000 ms. A timeout ends in onFailure, which dismisses the progress dialog
		// and shows a network toast.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://app.crm-backend.example/apis/crm/leads/get-leads-detail";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("leads_id", clueID);
		// Modal wait dialog; every path through both callbacks dismisses it before doing anything
		// else.
		final ProgressDialog dlg = ProgressDialog.show(ClueInfoActivityNew02.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						dlg.dismiss();
						try {
							JSONObject obj = new JSONObject(new String(responseBody));
							// On a failed result the server message is toasted and no field is
							// touched. A parse error is only printed, leaving the placeholders
							// from the layout.
							if (JsonUtil.isSuccess(obj)) {
								setData(obj);
							} else {
								JsonUtil.toastWrongMsg(ClueInfoActivityNew02.this, obj);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						dlg.dismiss();
						Toast.makeText(ClueInfoActivityNew02.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 设置详情数据
	private void setData(JSONObject obj) throws Exception {
		// The "result" value is read as a string and parsed again as a nested JSON object.
		// getString throws if a key is absent; that aborts the remaining fields, while fields
		// already set stay filled.
		JSONObject o = new JSONObject(obj.getString("result"));
		if (!TextUtils.isEmpty(o.getString("contacts_name")))
			tv_name.setText(o.getString("contacts_name"));
		// Sex codes map to labels: "1" shows 女 and "2" shows 男. Any other value leaves the view
		// unchanged.
		if (!TextUtils.isEmpty(o.getString("sex"))) {
			if ("1".equals(o.getString("sex")))
				tv_sex.setText("女");
			else if ("2".equals(o.getString("sex")))
				tv_sex.setText("男");
		}
		// Some fields also reject the literal text "null", which JSONObject.getString returns when
		// the server sends JSON null. For example, mobile: null leaves tv_phone empty instead of
		// showing "null". Fields without this check would display that text.
		if (!TextUtils.isEmpty(o.getString("mobile"))
				&& !"null".equals(o.getString("mobile")))
			tv_phone.setText(o.getString("mobile"));
		if (!TextUtils.isEmpty(o.getString("landline_num"))
				&& !"null".equals(o.getString("landline_num")))
			tv_phone02.setText(o.getString("landline_num"));
		if (!TextUtils.isEmpty(o.getString("name")))
			tv_compName.setText(o.getString("name"));
		if (!TextUtils.isEmpty(o.getString("position")))
			tv_pos.setText(o.getString("position"));
		if (!TextUtils.isEmpty(o.getString("city"))
				&& !"null".equals(o.getString("city")))
			tv_city.setText(o.getString("city"));
		if (!TextUtils.isEmpty(o.getString("address")))
			tv_addr.setText(o.getString("address"));
		if (!TextUtils.isEmpty(o.getString("qq")))
			tv_qq.setText(o.getString("qq"));
		if (!TextUtils.isEmpty(o.getString("weixin")))
			tv_wechat.setText(o.getString("weixin"));
		if (!TextUtils.isEmpty(o.getString("email")))
			tv_email.setText(o.getString("email"));
		if (!TextUtils.isEmpty(o.getString("orign")))
			tv_source.setText(o.getString("orign"));
		if (!TextUtils.isEmpty(o.getString("website"))
				&& !"null".equals(o.getString("website")))
			tv_net.setText(o.getString("website"));
		if (!TextUtils.isEmpty(o.getString("description")))
			tv_desc.setText(o.getString("description"));
	}

	/**
	 * 判断是否显示图标
	 */
	public void isFZR() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://app.crm-backend.example/apis/crm/leads/is-leads-charge01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", clueID);
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {

						// Codes "1" and "2" both show the menu, and any other value hides it. The
						// stored code also decides which popup rows appear in showPopupWindow.
						isFZR = obj.getString("result");
						if ("1".equals(isFZR)) {
							ll_right.setVisibility(View.VISIBLE);
						} else if ("2".equals(isFZR)) {
							ll_right.setVisibility(View.VISIBLE);
						} else {
							ll_right.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// This request shows no progress dialog, so a failure only shows a toast. isFZR
				// then keeps its previous value.
				toast("请检查网络");
			}
		});
	}

	/**
	 * 显示popupwindow
	 * 
	 * @param view
	 */
	private void showPopupWindow(View view) {

		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(ClueInfoActivityNew02.this)
				.inflate(R.layout.pop_gary_five, null);

		// One Intent is built per popup and captured by the edit-row listener below.
		Intent intent = new Intent();

		// The last argument makes the popup focusable, so it takes key and touch focus while
		// shown.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, true);

		TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		TextView tv_03 = (TextView) contentView.findViewById(R.id.tv_03);
		TextView tv_04 = (TextView) contentView.findViewById(R.id.tv_04);
		TextView tv_05 = (TextView) contentView.findViewById(R.id.tv_05);
		View v_01 = (View) contentView.findViewById(R.id.v_01);
		View v_02 = (View) contentView.findViewById(R.id.v_02);
		View v_04 = (View) contentView.findViewById(R.id.v_04);

		tv_01.setText("转化客户");
		tv_02.setText("转化公司客户");
		tv_03.setText("加入通讯录");
		tv_04.setText("编辑资料");
		tv_05.setText("删除线索");

		// With code "1", the personal-conversion and delete rows and their dividers show, and the
		// company-conversion row is hidden. With code "2", only the add-to-contacts and edit rows
		// remain. Any other code leaves the layout's default visibility.
		if ("1".equals(isFZR)) {
			tv_01.setVisibility(View.VISIBLE);
			tv_02.setVisibility(View.GONE);
			tv_05.setVisibility(View.VISIBLE);
			v_01.setVisibility(View.VISIBLE);
			v_02.setVisibility(View.GONE);
			v_04.setVisibility(View.VISIBLE);
		} else if ("2".equals(isFZR)) {
			tv_01.setVisibility(View.GONE);
			tv_02.setVisibility(View.GONE);
			tv_05.setVisibility(View.GONE);
			v_01.setVisibility(View.GONE);
			v_02.setVisibility(View.GONE);
			v_04.setVisibility(View.GONE);
		}

		tv_01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog(1);
				popupWindow.dismiss();
			}
		});
		tv_02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog(2);
				popupWindow.dismiss();
			}
		});
		tv_03.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clueAddCustomerList();
				popupWindow.dismiss();
			}
		});
		tv_04.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 200 ties this launch to onActivityResult, which closes this screen
				// when the edit returns RESULT_OK.
				intent.putExtra("clueID", clueID);
				intent.setClass(ClueInfoActivityNew02.this, UpdateClueActivity02.class);
				startActivityForResult(intent, 200);
				popupWindow.dismiss();
			}
		});
		tv_05.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog(4);
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);

		// Returning false lets every touch pass on to the popup's normal handling instead of
		// consuming it.
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});

		// A background drawable is set so that, on older platform versions, touches outside the
		// popup dismiss it.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_bg));

		// Drops the popup below the tapped menu view, shifted 120 px to the left.
		popupWindow.showAsDropDown(view, -120, 0);
	}

	/**
	 * 操作具体操作
	 * 
	 * @param type
	 */
	private void dialog(final int type) {

		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);

		// Type codes: 1 converts to a personal customer, 2 to a company customer, 3 releases the
		// lead and 4 deletes it. The title and the confirm action both branch on the same code.
		if (1 == type) {
			tv_title.setText("确定转化个人客户吗");
		} else if (2 == type) {
			tv_title.setText("确定转化公司客户吗");
		} else if (3 == type) {
			tv_title.setText("确定释放线索吗");
		} else if (4 == type) {
			tv_title.setText("确定删除线索吗");
		}

		final Dialog dialog = new Dialog(ClueInfoActivityNew02.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// The request starts before the dialog is cancelled. An unknown type does nothing on
		// confirm and leaves the dialog open.
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == type) {
					conversion(1);
					dialog.cancel();
				} else if (2 == type) {
					conversion(2);
					dialog.cancel();
				} else if (3 == type) {
					releaseClue();
					dialog.cancel();
				} else if (4 == type) {
					delClue();
					dialog.cancel();
				}
			}
		});
	}

	/**
	 * 转换客户
	 * 
	 * @param type
	 */
	private void conversion(int type) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://app.crm-backend.example/apis/crm/leads/conversion-leads-customer";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("leads_id", clueID);
		// The dialog's 1 or 2 is passed through unchanged as the server's "type" parameter.
		params.put("type", type);
		final ProgressDialog dlg = ProgressDialog.show(ClueInfoActivityNew02.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// toastWrongMsg runs before the success check, as in the other write requests;
					// after it, only a successful result shows the success toast and closes the
					// screen.
					JsonUtil.toastWrongMsg(ClueInfoActivityNew02.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						toast("转化成功");
						// RESULT_OK is set before finishing so the caller receives it when this
						// screen closes.
						setResult(RESULT_OK);
						ActivityUtil.finish(ClueInfoActivityNew02.this);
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

	/**
	 * 释放线索
	 */
	private void releaseClue() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://app.crm-backend.example/apis/crm/leads/release-leads";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("leads_id", clueID);
		final ProgressDialog dlg = ProgressDialog.show(ClueInfoActivityNew02.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JsonUtil.toastWrongMsg(ClueInfoActivityNew02.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						ActivityUtil.finish(ClueInfoActivityNew02.this);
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

	/**
	 * 保存到通讯录
	 */
	private void clueAddCustomerList() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://app.crm-backend.example/apis/crm/leads/add-leads-communication";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("leads_id", clueID);
		final ProgressDialog dlg = ProgressDialog.show(ClueInfoActivityNew02.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JsonUtil.toastWrongMsg(ClueInfoActivityNew02.this, obj);
					// Only the toast from the line above reaches the user; this screen stays open
					// whatever the outcome.
					JsonUtil.isSuccess(obj);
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

	/**
	 * 删除线索
	 */
	private void delClue() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.crm-backend.example/apis/crm/leads/delete-leads";
		params.put("leads_id", clueID);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(ClueInfoActivityNew02.this, "", "请稍等");
		// Unlike the other calls, deletion uses POST and keeps the client's default timeout.
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						JsonUtil.toastWrongMsg(ClueInfoActivityNew02.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							setResult(RESULT_OK);
							ActivityUtil.finish(ClueInfoActivityNew02.this);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the edit screen (request 200) passes the result on and closes this
		// screen. Any other result keeps it open without reloading the details.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case 200:
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
	}

	@Override
	public void onClick(View v) {
		// The back case handles titlebar_left_ll, the right case opens the popup anchored to the
		// tapped view, and other ids are ignored.
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			break;
		case R.id.titlebar_right_ll:
			showPopupWindow(v);
			break;

		default:
			break;
		}
	}

}
