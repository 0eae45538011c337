/*
 * Shows one product's details fetched from the server by the id in the launching intent, and lets
 * admins open the edit screen. onCreate binds the views and sets the title and edit-button click,
 * then load() sends a GET; on a success response setData fills the text fields and shows one to
 * three thumbnails from a '#'-separated image path string. setData stores those paths in photoStr,
 * which onClick reads to pick the path for the big-image screen. A result from the edit screen
 * either closes this screen with RESULT_OK or reloads the details, and pressing back also returns
 * RESULT_OK to the caller.
 */
package com.talvalor.office.activity.work.product02;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.BigImageActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * info
 */
public class ProductInfoActivity03 extends BaseActivity implements
		View.OnClickListener {

	private TextView tv_title, tv_submit;
	private LinearLayout ll_goback; // 返回键

	private TextView tv_name, tv_num, tv_costPrice, tv_marketPrice, tv_store,
			tv_desc, tv_createTime, tv_updateTime;
	private LinearLayout ll_type, ll_storeHouse;
	private TextView tv_type, tv_storeHouse, tv_del;
	private LinearLayout ll_photo; // 产品图片
	private ImageView img_photo01, img_photo02, img_photo03;
	private RelativeLayout rl_01, rl_02, rl_03;
	ViewGroup.LayoutParams para;
	/**
	 * producrID comes from the "producrID" intent extra and is sent both as the id parameter of
	 * the detail request and to the edit screen.
	 */
	String producrID = "", flag = "";
	/**
	 * Filled from the detail response, then replaced by the "key" extras returned under request
	 * codes 200 and 201.
	 */
	String category_id = "", storehouse_id = "";
	/**
	 * Screen width in pixels, measured once in onCreate.
	 */
	int screenWidth;

	/**
	 * Image paths relative to the server host, as split out in setData; onClick passes elements 0
	 * to 2 to the big-image screen.
	 */
	String[] photoStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_info03);
		screenWidth = MathUtil.getPhonePX(this); // 计算手机分辨率 宽px
		producrID = getIntent().getStringExtra("producrID");
		flag = getIntent().getStringExtra("flag");
		// initView must run first because initData and load use the views it looks up; load runs
		// last so the views exist when the response arrives.
		initView();
		initData();
		load();
	}

	/** 初始化点击事件 */
	private void initData() {
		tv_submit.setOnClickListener(this);
		tv_title.setText("产品详情");
	}

	/** 加载控件 */
	private void initView() {
		doTitle();
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_costPrice = (TextView) findViewById(R.id.tv_costPrice);
		tv_marketPrice = (TextView) findViewById(R.id.tv_marketPrice);
		tv_store = (TextView) findViewById(R.id.tv_store);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_createTime = (TextView) findViewById(R.id.tv_createTime);
		tv_updateTime = (TextView) findViewById(R.id.tv_updateTime);
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		ll_storeHouse = (LinearLayout) findViewById(R.id.ll_storeHouse);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_storeHouse = (TextView) findViewById(R.id.tv_storeHouse);
		tv_del = (TextView) findViewById(R.id.tv_del);

		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		img_photo01 = (ImageView) findViewById(R.id.img_01);
		img_photo02 = (ImageView) findViewById(R.id.img_02);
		img_photo03 = (ImageView) findViewById(R.id.img_03);
		rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
		rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
		rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
	}

	/** 标题栏 */
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_submit = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_submit.setText("编辑");
		// The edit button is made visible only when the cached admin flag equals "1";
		// ProductMainListActivity03 writes that flag from its is-admin request.
		if ("1".equals(SharedPrefUtil.getAdmin())) {
			tv_submit.setVisibility(View.VISIBLE);
		}
	}

	/** |**获取jason并封装数据**| */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/product/product-detail";
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", producrID);
		// The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
		// fails.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					// The body is decoded with the platform default charset before JSON parsing.
					JSONObject obj = new JSONObject(new String(responseBody));
					// JsonUtil.isSuccess decides whether to fill the screen; otherwise the
					// server's message is shown through JsonUtil.toastWrongMsg.
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(ProductInfoActivity03.this, obj);
					}
				} catch (Exception e) {
					dlg.dismiss();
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

	/***
	 * 把产品详情填到界面上
	 */
	private void setData(JSONObject obj) throws Exception {
		// Every later getString throws if its key is absent, which stops setData at that point and
		// skips the image section.
		JSONObject o = new JSONObject(obj.getString("result"));
		// 产品名
		if (!TextUtils.isEmpty(o.getString("product_name")))
			tv_name.setText(o.getString("product_name"));
		// 产品分类ID
		if (!TextUtils.isEmpty(o.getString("category_id"))
				&& !"null".equals(o.getString("category_id")))
			category_id = o.getString("category_id");
		// 产品分类
		if (!TextUtils.isEmpty(o.getString("category_name"))
				&& !"null".equals(o.getString("category_name")))
			tv_type.setText(o.getString("category_name"));
		// 所在仓库ID
		if (!TextUtils.isEmpty(o.getString("storehouse_id"))
				&& !"null".equals(o.getString("storehouse_id")))
			storehouse_id = o.getString("storehouse_id");
		// 所在仓库
		if (!TextUtils.isEmpty(o.getString("store_name"))
				&& !"null".equals(o.getString("store_name")))
			tv_storeHouse.setText(o.getString("store_name"));
		// 产品编码
		if (!TextUtils.isEmpty(o.getString("number"))
				&& !"null".equals(o.getString("number")))
			tv_num.setText(o.getString("number"));
		// 产品成本
		if (!TextUtils.isEmpty(o.getString("cost_price"))
				&& !"null".equals(o.getString("cost_price")))
			tv_costPrice.setText(o.getString("cost_price"));
		// 产品市场价
		if (!TextUtils.isEmpty(o.getString("market_price"))
				&& !"null".equals(o.getString("market_price")))
			tv_marketPrice.setText(o.getString("market_price"));
		// 产品库存
		if (!TextUtils.isEmpty(o.getString("store"))
				&& !"null".equals(o.getString("store")))
			tv_store.setText(o.getString("store"));
		// 产品描述
		if (!TextUtils.isEmpty(o.getString("description"))
				&& !"null".equals(o.getString("description")))
			tv_desc.setText(o.getString("description"));
		// 创建时间
		tv_createTime.setText(o.getString("created_at"));
		// 更新时间
		tv_updateTime.setText(o.getString("updated_at"));

		// Splitting on '#' gives one entry per image, for example "a.jpg#b.jpg" becomes two
		// entries and fills two thumbnails; an empty value splits to a single empty entry, which
		// the next check rejects, so the photo row stays as laid out.
		photoStr = o.getString("product_img").split("#");
		if (photoStr.length == 1 && !TextUtils.isEmpty(photoStr[0])) {

			// Each image is loaded from the server host plus its relative path and resized to 70
			// by 70 pixels; the matching RelativeLayout is toggled with its image because onClick
			// uses it as the tap target.
			ll_photo.setVisibility(View.VISIBLE);

			img_photo01.setVisibility(View.VISIBLE);
			img_photo02.setVisibility(View.GONE);
			img_photo03.setVisibility(View.GONE);
			rl_01.setVisibility(View.VISIBLE);
			rl_02.setVisibility(View.GONE);
			rl_03.setVisibility(View.GONE);
			// 加载图片到界面
			Picasso.with(this)
					.load("http://app.crm-host.example/" + photoStr[0])
					.resize(70, 70)
					.into(img_photo01);

		} else if (photoStr.length == 2) {
			// With two paths, the third slot is hidden and only the first two images load.
			ll_photo.setVisibility(View.VISIBLE);
			rl_01.setVisibility(View.VISIBLE);
			rl_02.setVisibility(View.VISIBLE);
			rl_03.setVisibility(View.GONE);
			img_photo01.setVisibility(View.VISIBLE);
			img_photo02.setVisibility(View.VISIBLE);
			img_photo03.setVisibility(View.GONE);
			// 加载图片到界面
			Picasso.with(this)
					.load("http://app.crm-host.example/" + photoStr[0])
					.resize(70, 70)
					.into(img_photo01);
			Picasso.with(this)
					.load("http://app.crm-host.example/" + photoStr[1])
					.resize(70, 70)
					.into(img_photo02);

		} else if (photoStr.length == 3) {
			// With three paths every slot is shown; four or more paths match none of these
			// branches.
			ll_photo.setVisibility(View.VISIBLE);
			rl_01.setVisibility(View.VISIBLE);
			rl_02.setVisibility(View.VISIBLE);
			rl_03.setVisibility(View.VISIBLE);
			img_photo01.setVisibility(View.VISIBLE);
			img_photo02.setVisibility(View.VISIBLE);
			img_photo03.setVisibility(View.VISIBLE);
			// 加载图片到界面
			Picasso.with(this)
					.load("http://app.crm-host.example/" + photoStr[0])
					.resize(70, 70)
					.into(img_photo01);
			Picasso.with(this)
					.load("http://app.crm-host.example/" + photoStr[1])
					.resize(70, 70)
					.into(img_photo02);
			Picasso.with(this)
					.load("http://app.crm-host.example/" + photoStr[2])
					.resize(70, 70)
					.into(img_photo03);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		// Requests 200 and 201 return the chosen id as "key" and its display name as "val".
		case 200: // 产品分类
			if (data != null) {
				category_id = data.getExtras().getString("key");
				tv_type.setText(data.getExtras().getString("val"));
			}
			break;
		case 201: // 仓库列表
			if (data != null) {
				storehouse_id = data.getExtras().getString("key");
				tv_storeHouse.setText(data.getExtras().getString("val"));
			}
			break;
		// Request 400 is the edit screen: a result carrying data closes this screen and reports
		// RESULT_OK upward, while an OK result without data reloads the details so edits appear.
		case 400:
			if (data != null) {
				setResult(RESULT_OK);
				finish();
			} else {
				load();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			setResult(RESULT_OK);
			finish();
			break;
		// Starts the edit screen with the product id under request code 400, which
		// onActivityResult handles.
		case R.id.titlebar_right_Txt:
			intent.putExtra("producrID", producrID);
			intent.setClass(this, UpdateProductActivity03.class);
			startActivityForResult(intent, 400);

			break;

		// The container index matches the photoStr index, and each container is shown only when
		// that many paths were parsed.
		case R.id.rl_01: // |**放大图片**|
			intent.setClass(this, BigImageActivity.class);
			// The path is passed without the host prefix that setData adds for thumbnails.
			intent.putExtra("url", photoStr[0]);
			intent.putExtra("flag", "1");
			startActivity(intent);
			break;
		case R.id.rl_02:
			intent.setClass(this, BigImageActivity.class);
			intent.putExtra("url", photoStr[1]);
			intent.putExtra("flag", "1");
			startActivity(intent);
			break;
		case R.id.rl_03:
			intent.setClass(this, BigImageActivity.class);
			intent.putExtra("url", photoStr[2]);
			intent.putExtra("flag", "1");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Always returns RESULT_OK, so the list screen that started this one with request 200 clears
	 * its search and reloads.
	 */
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		finish();
	}
}
