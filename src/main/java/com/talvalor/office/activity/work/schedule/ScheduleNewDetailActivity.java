/*
 * Shows the details of one schedule entry fetched by id from a backend, and offers edit and delete
 * through a popup menu on the title bar. onCreate reads item_id from the launching intent, binds
 * the views and calls LoadData, whose GET response fills the text fields or, when the result is
 * not a success, swaps the details for a no-data panel. Deleting goes from the popup to a
 * confirmation dialog and then to deletetData; on success it broadcasts action "create" and
 * closes. The item_id field is shared by the load, edit and delete paths.
 */
package com.talvalor.office.activity.work.schedule;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

public class ScheduleNewDetailActivity extends BaseActivity implements OnClickListener {

	private LinearLayout ly_goback;
	private TextView title;
	private ImageView img_right;
	private LinearLayout ly_right;
	private LinearLayout mLl_noData;
	private TextView tv_title_sche, tv_time_sche, tv_about_man, tv_notice,
			tv_location, tv_remark;
	/**
	 * Id of the shown entry, sent as the "id" parameter by both requests and forwarded to the edit
	 * screen; if the extra is absent, getStringExtra returns null and replaces this empty default.
	 */
	String item_id = "";
	private ScrollView mSc_v;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.schedule_new_detail);

		// item_id must be set before LoadData builds its request, and initView must run before
		// LoadData so the response callbacks find the bound views.
		Intent intent = this.getIntent();
		item_id = intent.getStringExtra("item_id");
		initView();
		LoadData();

	}

	/**
	 * Binds the title bar and detail fields, makes the back and menu areas visible, and routes
	 * clicks on both to this activity's onClick.
	 */
	private void initView() {
		this.ly_goback = (LinearLayout) this.findViewById(R.id.titlebar_left_ll);
		this.ly_goback.setVisibility(View.VISIBLE);
		this.title = (TextView) this.findViewById(R.id.titlebar_title);
		this.title.setText("日程详情");

		this.ly_right = (LinearLayout) this
				.findViewById(R.id.titlebar_right_ll);
		this.mLl_noData = (LinearLayout) this.findViewById(R.id.ll_noData);
		this.ly_right.setVisibility(View.VISIBLE);
		this.img_right = (ImageView) this.findViewById(R.id.titlebar_right_Img);
		this.img_right.setImageResource(R.drawable.menu);

		this.tv_title_sche = (TextView) this.findViewById(R.id.tv_title_sche);
		this.tv_time_sche = (TextView) this.findViewById(R.id.tv_time_sche);
		this.tv_about_man = (TextView) this.findViewById(R.id.tv_about_man);
		this.tv_notice = (TextView) this.findViewById(R.id.tv_notice);
		this.tv_location = (TextView) this.findViewById(R.id.tv_location);
		this.tv_remark = (TextView) this.findViewById(R.id.tv_remark);
		this.mSc_v = (ScrollView) this.findViewById(R.id.sc_v);

		ly_right.setOnClickListener(this);
		ly_goback.setOnClickListener(this);
	}

	/**
	 * Dispatches by view id: the back area returns RESULT_OK to the caller and closes, and the
	 * menu area opens the popup anchored to itself.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			this.setResult(RESULT_OK);
			finish();
			break;

		case R.id.titlebar_right_ll:
			showPopupWindow(v);
			break;
		}

	}

	private void showPopupWindow(View anchor) {
		View popupView = LayoutInflater.from(this).inflate(
				R.layout.detail_dialog, null);
		final Intent intent = new Intent();
		// -2 is the wrap-content size for both width and height; the final true makes the popup
		// focusable.
		final PopupWindow popupWindow = new PopupWindow(popupView, -2, -2,
				true);
		TextView editText = (TextView) popupView.findViewById(R.id.tv_01);
		TextView deleteText = (TextView) popupView.findViewById(R.id.tv_02);
		LinearLayout editLayout = (LinearLayout) popupView
				.findViewById(R.id.ly_edit);
		View divider = popupView.findViewById(R.id.v_01);

		// Hands item_id to the update screen with request code 200, then closes this screen and
		// the popup.
		editText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent editIntent = new Intent();
				editIntent.putExtra("item_id", item_id);
				editIntent.setClass(ScheduleNewDetailActivity.this,
						UpdataScheduleAcitivity.class);
				ScheduleNewDetailActivity.this.startActivityForResult(
						editIntent, 200);
				ScheduleNewDetailActivity.this.finish();
				popupWindow.dismiss();

			}

		});

		// Delete does not remove anything directly; it opens a confirmation dialog first.
		deleteText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dialogDetele();
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		// Returning false lets every touch continue to the popup's normal handling.
		popupWindow.setTouchInterceptor(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return false;
			}
		});

		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_bg));
		// Places the popup under the menu button, shifted 110 px left and 10 px down.
		popupWindow.showAsDropDown(anchor, -110, 10);

	}

	/**
	 * Builds the confirmation dialog: the left button only closes it, and the right one starts the
	 * delete request and closes it.
	 */
	private void dialogDetele() {
		View v = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		Button tv_left = (Button) v.findViewById(R.id.tv_left);
		Button tv_right = (Button) v.findViewById(R.id.tv_right);
		tv_title.setText("确定删除吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(v);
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
				deletetData();
				// The request is asynchronous, so the dialog closes before any response arrives.
				dialog.cancel();
			}
		});

	}

	// 删除
	private void deletetData() {

		// Sends user id, company id and entry id as a GET; a progress dialog stays up until either
		// callback dismisses it.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://backend.example/apis/schedule/del-schedule01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", item_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(body));
					// On success, an intent with action "create" lets any receiver registered for
					// that action react before this screen closes.
					if (JsonUtil.isSuccess(obj)) {
						Intent i = new Intent();
						i.setAction("create");
						sendBroadcast(i);
						ScheduleNewDetailActivity.this.finish();
					} else {
						// On a non-success reply, JsonUtil shows the server's error and the screen
						// stays open.
						JsonUtil.toastWrongMsg(ScheduleNewDetailActivity.this,
								obj);
					}
				} catch (Exception e) {
					// Parse errors are only logged; the progress dialog was already dismissed
					// above.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int status, Header[] h, byte[] body,
					Throwable arg3) {
				// Tries to read "message" from the error body and show it; if that parsing throws,
				// the exception is only logged and nothing is shown.
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(body));
					String message = obj.getString("message");
					toast(message);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		});

	}

	/**
	 * Fetches the entry with the same three parameters as the delete, with a 5000 ms timeout.
	 */
	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://backend.example/apis/schedule/get-detail";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", item_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(body));
					if (JsonUtil.isSuccess(obj)) {

						// Each field of "result" is copied into its text view: title, created_at,
						// relate_name, remind, schedule_address and content.
						JSONObject jsonobject = obj.getJSONObject("result");
						if (jsonobject.getString("title") != null) {
							tv_title_sche.setText(jsonobject.getString("title"));
						}
						if (jsonobject.getString("created_at") != null) {
							tv_time_sche.setText(jsonobject
									.getString("created_at"));
						}
						if (jsonobject.getString("relate_name") != null) {
							tv_about_man.setText(jsonobject
									.getString("relate_name"));
						}
						if (jsonobject.getString("remind") != null) {
							tv_notice.setText(jsonobject.getString("remind"));
						}
						if (jsonobject.getString("schedule_address") != null) {
							tv_location.setText(jsonobject
									.getString("schedule_address"));
						}
						if (jsonobject.getString("content") != null) {
							tv_remark.setText(jsonobject.getString("content"));
						}

					} else {
						// Hides the details and the menu, so no edit or delete is offered for an
						// entry that did not load, and shows the no-data panel.
						mSc_v.setVisibility(View.GONE);
						mLl_noData.setVisibility(View.VISIBLE);
						ly_right.setVisibility(View.GONE);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// Only a toast appears, so the detail views keep their layout defaults.
				dlg.dismiss();
				Toast.makeText(ScheduleNewDetailActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}

		});
	}
}
