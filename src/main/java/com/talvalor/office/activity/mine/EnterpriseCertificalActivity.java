/*
 * Shows whether the company's business license and legal-person identity have been verified, and
 * lets the user open the screen for each. onCreate binds the views, then load() fetches company
 * info by the company ID from SharedPrefUtil. The success callback turns each status code into a
 * label, a text colour and a dot icon, and keeps the raw code in a field. Tapping a row passes
 * that code to BusinessLicenseActivity or LegalPersonActivity under the "state" extra, with
 * request code 202 or 203. An OK result for either request marks that item as under review
 * locally, without fetching again.
 */
package com.talvalor.office.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.BusinessLicenseActivity;
import com.talvalor.office.activity.setting.LegalPersonActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 企业认证页面
 * 
 */
public class EnterpriseCertificalActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout ly_left, ll_business_license, ll_legal_person;
	private TextView title, tv_busiLice, tv_legal, tv_right_txt;

	private ImageView img_business_license, img_legal_person;

	/**
	 * Raw status codes as last received or set locally. They stay empty until load() succeeds, so
	 * a tap before the response arrives passes an empty "state" extra.
	 */
	String businessLlicenseState = "", legalPersonState = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_certification);

		// initView runs before load so the response callbacks find the TextViews and ImageViews
		// already assigned.
		initView();
		load();
	}

	private void initView() {
		ly_left = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left.setOnClickListener(this);
		ly_left.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("企业认证");

		tv_right_txt = (TextView)findViewById(R.id.titlebar_right_Txt);
		tv_right_txt.setVisibility(View.VISIBLE);
		tv_right_txt.setText("完成");
		tv_right_txt.setOnClickListener(this);

		ll_business_license = (LinearLayout)findViewById(R.id.ll_business_license);
		ll_legal_person = (LinearLayout)findViewById(R.id.ll_legal_person);
		tv_busiLice = (TextView)findViewById(R.id.tv_business_license);
		tv_legal = (TextView)findViewById(R.id.tv_legal_person);
		img_business_license = (ImageView)findViewById(R.id.img_business_license);
		img_legal_person = (ImageView)findViewById(R.id.img_legal_person);

		ll_business_license.setOnClickListener(this);
		ll_legal_person.setOnClickListener(this);
	}

	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.office.example/apis/company-info/index";// 接口路径
		// 上传参数：
		params.put("id", SharedPrefUtil.getCompID());
		// The dialog is dismissed in both onSuccess and onFailure, so it closes once the request
		// ends either way.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] res) {
				dlg.dismiss();
				try {
					// A body that is not JSON, or a missing key, throws here or below and lands in
					// the catch. The rows then keep whatever the layout shows.
					JSONObject obj = new JSONObject(new String(res));
					if (JsonUtil.isSuccess(obj)) {
						// "result" is read as a string and parsed again as its own JSON object.
						JSONObject o = new JSONObject(obj.getString("result"));
						businessLlicenseState = o.getString("is_verify_buslicence");
						// Code mapping: "0" gives red 未验证, "1" gives red 审核中, "2" gives green 已验证.
						// Any other value leaves the row unchanged, though the code is still
						// stored in businessLlicenseState above.
						if("0".equals(o.getString("is_verify_buslicence"))){
							tv_busiLice.setText("未验证");
							tv_busiLice.setTextColor(getResources().getColor(R.color.tv_color_red));
							img_business_license.setImageResource(R.drawable.circle_red);
						}else if("1".equals(o.getString("is_verify_buslicence"))){
							tv_busiLice.setText("审核中");
							tv_busiLice.setTextColor(getResources().getColor(R.color.tv_color_red));
							img_business_license.setImageResource(R.drawable.circle_red);
						}else if("2".equals(o.getString("is_verify_buslicence"))){
							tv_busiLice.setText("已验证");
							tv_busiLice.setTextColor(getResources().getColor(R.color.tv_color_green));
							img_business_license.setImageResource(R.drawable.circle_green);
						}

						// The ID-card code for the legal person follows the same 0/1/2 mapping and
						// colours as the business license.
						legalPersonState = o.getString("is_verify_cardid");
						if("0".equals(o.getString("is_verify_cardid"))){
							tv_legal.setText("未验证");
							tv_legal.setTextColor(getResources().getColor(R.color.tv_color_red));
							img_legal_person.setImageResource(R.drawable.circle_red);
						}else if("1".equals(o.getString("is_verify_cardid"))){
							tv_legal.setText("审核中");
							tv_legal.setTextColor(getResources().getColor(R.color.tv_color_red));
							img_legal_person.setImageResource(R.drawable.circle_red);
						}else if("2".equals(o.getString("is_verify_cardid"))){
							tv_legal.setText("已验证");
							tv_legal.setTextColor(getResources().getColor(R.color.tv_color_green));
							img_legal_person.setImageResource(R.drawable.circle_green);
						}
					} else {
						// The server answered but reported failure, so JsonUtil shows its message
						// and the views are left untouched.
						JsonUtil.toastWrongMsg(
								EnterpriseCertificalActivity.this, obj);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] res, Throwable e) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed returns change nothing; only RESULT_OK marks an item as pending.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request code 202 matches the business-license launch in onClick. The state becomes
			// "1", the same code and red look the server uses for "under review", so a second tap
			// passes "1" on.
			case 202:
				businessLlicenseState = "1";
				tv_busiLice.setText("审核中");
				tv_busiLice.setTextColor(getResources().getColor(R.color.tv_color_red));
				img_business_license.setImageResource(R.drawable.circle_red);
				break;
			// Request code 203 pairs with the legal-person launch, handled the same way.
			case 203:
				legalPersonState = "1";
				tv_legal.setText("审核中");
				tv_legal.setTextColor(getResources().getColor(R.color.tv_color_red));
				img_legal_person.setImageResource(R.drawable.circle_red);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Back goes through ActivityUtil.finish, while the 完成 text calls finish() directly.
		case R.id.titlebar_left_ll: //返回
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_Txt: //完成
			finish();
			break;
		case R.id.ll_business_license://营业执照
			intent.setClass(this, BusinessLicenseActivity.class);
			// The current code is handed on so the license screen can tell which stage it is in.
			// 202 ties its result back to onActivityResult.
			intent.putExtra("state", businessLlicenseState);
			startActivityForResult(intent, 202);
			break;
		case R.id.ll_legal_person://法人认证
			intent.setClass(this, LegalPersonActivity.class);
			intent.putExtra("state", legalPersonState);
			startActivityForResult(intent, 203);
			break;
		}
	}

}
