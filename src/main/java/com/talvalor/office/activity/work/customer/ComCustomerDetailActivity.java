/*
 * Shows one company customer's details in four swipeable tabs and lets the user act on that
 * customer. onCreate registers a "refresh" receiver, reads the intent extras, starts the leader
 * check (idFzr) and builds the fragments and views. onResume repeats the leader check and reloads
 * the details (LoadData). The shared string buttonType records the current tab and decides what
 * the bottom button (tv_del) does. Server flags (isfzr, is_follows, is_main) decide whether that
 * button, the photo button and the popup entries are shown. A new head picture goes through the
 * photo dialog, the camera or gallery, cropping, a local file and then an upload.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SignActivity;
import com.talvalor.office.activity.work.sell.contract.CreatContractActivity;
import com.talvalor.office.adapter.MyFragmentPagerAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONObject;

// 公司客户详情
public class ComCustomerDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView img_back, img_level, img_isvip, header_pic,img_takephoto;
	private TextView tv_follow, tv_tel_per, tv_business, tv_hetong, tv_data;
	private TextView tv_name, tv_pos, tv_del;
	private LinearLayout ll_tel, ll_more, ll_button;
	private FrameLayout ll_goback;
	// 拍照所得的图片
	private String imagePath = SignActivity.PATH_IMAGE + "/head.jpg";
	private Bitmap bmp = null;
	/**
	 * level holds the last loaded grade letter; isfzr holds the leader check's "result" and stays
	 * "" until that request succeeds, so until then the tab handlers leave ll_button at their
	 * default visibility.
	 */
	String level = "", isfzr = "";
	private MyReceiver receiver_area;
	private ViewPager mViewPager;
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();

	Fragment_Com_Follow fragment01;
	Fragment_Com_Data fragment05;
	Context mContext;
	/**
	 * buttonType is "1" to "4" for tabs 0 to 3, so the default "1" matches the first tab that the
	 * pager opens on; customerName stays "" until LoadData fills it.
	 */
	String customer_id = "", buttonType = "1", type = "", customerName = "", flag = "";
	String comName = "", isVip = "", industry = "", comNature = "", comAddress = "", levelCus = "";
	ViewGroup.LayoutParams para; 
	int screenWidth;
	/**
	 * The receiver registered here is unregistered in onDestroy, so it only gets "refresh"
	 * broadcasts while this activity exists.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_com_customer_detail);
 
		mContext = this;
		IntentFilter addressintentFilter = new IntentFilter();
		addressintentFilter.addAction("refresh");
		receiver_area = new MyReceiver();
		registerReceiver(receiver_area, addressintentFilter);

		customer_id = getIntent().getStringExtra("customer_id");
		type = getIntent().getStringExtra("type");
		flag = getIntent().getStringExtra("flag");
		screenWidth = MathUtil.getPhonePX(ComCustomerDetailActivity.this);
		// The leader check runs before initView has assigned the views, but its response handler
		// runs only after onCreate returns, so ll_button and img_takephoto are set by then;
		// onResume follows onCreate, so a first start sends this request twice.
		idFzr();
		initData();
		initView();
	 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// idFzr and LoadData run concurrently and both set ll_button's visibility, one from isfzr
		// and one from is_follows, so whichever response arrives last decides what is shown.
		idFzr();
		LoadData();
	}

	private void initData() {
		// The list order fixes the tab indexes that onPageSelected and onClick depend on: 0
		// follow-up, 1 contacts, 2 contracts, 3 data.
		mFragmentList.clear();
		fragment01 = new Fragment_Com_Follow();
		Fragment fragment02 = new Fragment_Com_Contacts();
		Fragment fragment04 = new FragmentContract();
		fragment05 = new Fragment_Com_Data();
		mFragmentList.add(fragment01);
		mFragmentList.add(fragment02);
		mFragmentList.add(fragment04);
		mFragmentList.add(fragment05);
	}

	private void initView() {
		ll_goback = (FrameLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setImageResource(R.drawable.ease_mm_title_back);
		ll_tel = (LinearLayout) findViewById(R.id.titlebar_tel_ll);
		ll_more = (LinearLayout) findViewById(R.id.titlebar_more_ll);
		header_pic = (ImageView) findViewById(R.id.img_head);
		img_takephoto = (ImageView) findViewById(R.id.img_takephoto);
		ll_button = (LinearLayout) findViewById(R.id.ly_ll);
		tv_name = (TextView) findViewById(R.id.tv_com_name);
		tv_pos = (TextView) findViewById(R.id.tv_address);
		tv_del = (TextView) findViewById(R.id.tv_del);
		img_isvip = (ImageView) findViewById(R.id.img_isvip);
		img_level = (ImageView) findViewById(R.id.img_level);
		tv_follow = (TextView) findViewById(R.id.tv_follow);
		tv_tel_per = (TextView) findViewById(R.id.tv_tel_per);
		tv_business = (TextView) findViewById(R.id.tv_business);
		tv_hetong = (TextView) findViewById(R.id.tv_contract);
		tv_data = (TextView) findViewById(R.id.tv_data);
		
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		initViewPage();
		ll_goback.setOnClickListener(ComCustomerDetailActivity.this);
		ll_button.setOnClickListener(ComCustomerDetailActivity.this);
		img_takephoto.setOnClickListener(ComCustomerDetailActivity.this);
		ll_tel.setOnClickListener(ComCustomerDetailActivity.this);
		ll_more.setOnClickListener(ComCustomerDetailActivity.this);
		tv_follow.setOnClickListener(ComCustomerDetailActivity.this);
		tv_tel_per.setOnClickListener(ComCustomerDetailActivity.this);
		tv_business.setOnClickListener(ComCustomerDetailActivity.this);
		tv_hetong.setOnClickListener(ComCustomerDetailActivity.this);
		tv_data.setOnClickListener(ComCustomerDetailActivity.this);
		tv_del.setOnClickListener(ComCustomerDetailActivity.this);
		 
		// buttonType is still its starting value here, so this branch only applies if that value
		// is changed before initView runs.
		if ("4".equals(buttonType)) {
			ll_button.setVisibility(View.GONE);
		}
	}

	private void initViewPage() {
		PagerAdapter adapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), mFragmentList);
		mViewPager.setAdapter(adapter);
		// The limit equals the page count (4), so every page stays within range of the current one
		// and the pager does not destroy any of them when the user switches tabs.
		mViewPager.setOffscreenPageLimit(mFragmentList.size());
		mViewPager.setCurrentItem(0);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int index) {
				// Each page sets the buttonType and button label that onClick reads. The leader
				// flag then overrides visibility: "1" shows the button, "0" hides it, and any
				// other value keeps the earlier setting. For example, on page 1 with isfzr still
				// "", the button stays visible.
				switch (index) {
				case 0:
					mViewPager.setCurrentItem(0);
					ll_button.setVisibility(View.VISIBLE);
					buttonType = "1";
					tv_del.setText("今日已联系");
					if ("1".equals(isfzr)) {
						// 是负责人
						ll_button.setVisibility(View.VISIBLE);
					} else if ("0".equals(isfzr)) {
						// 不是负责人
						ll_button.setVisibility(View.GONE);
					}
					break;
				case 1:
					mViewPager.setCurrentItem(1);
					ll_button.setVisibility(View.VISIBLE);
					buttonType = "2";
					tv_del.setText("添加联系人");
					if ("1".equals(isfzr)) {
						// 是负责人
						ll_button.setVisibility(View.VISIBLE);
					} else if ("0".equals(isfzr)) {
						// 不是负责人
						ll_button.setVisibility(View.GONE);
					}
					break;
				// The contract tab hides the button whatever isfzr holds, so the "3" action in
				// onClick cannot be reached from this page.
				case 2:
					mViewPager.setCurrentItem(2);
					buttonType = "3";
					ll_button.setVisibility(View.GONE);
					tv_del.setText("创建合同");
					if ("1".equals(isfzr)) {
						// 是负责人
						ll_button.setVisibility(View.GONE);
					} else if ("0".equals(isfzr)) {
						// 不是负责人
						ll_button.setVisibility(View.GONE);
					}
					break;
				case 3:
					mViewPager.setCurrentItem(3);
					buttonType = "4";
					ll_button.setVisibility(View.VISIBLE);
					tv_del.setText("完成");
					if ("1".equals(isfzr)) {
						// 是负责人
						ll_button.setVisibility(View.VISIBLE);
					} else if ("0".equals(isfzr)) {
						// 不是负责人
						ll_button.setVisibility(View.GONE);
					}
					break;
				}
			}
		});
	}  
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// tv_del's action depends on the tab last selected: "1" records today's contact, "2" opens
		// contact creation, "3" opens contract creation with the loaded name, and "4" asks the
		// data fragment to save its edits.
		case R.id.tv_del:
			if ("1".equals(buttonType)) {
				// 跟进
				FollowData();
			} else if ("2".equals(buttonType)) {
				// 添加联系人
				intent.putExtra("customer_id", customer_id);
				intent.setClass(mContext, AddCantactsActivity.class);
				startActivity(intent);
			} else if ("3".equals(buttonType)) {
				// 创建合同
				intent.putExtra("customer_id", customer_id);
				intent.putExtra("customerName", customerName);
				intent.setClass(mContext, CreatContractActivity.class);
				startActivity(intent);
			} else if ("4".equals(buttonType)) {
				// 完成
				fragment05.ChangeComData();
			}
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.tv_contract:
			mViewPager.setCurrentItem(2);
			 
				buttonType = "3";
				 
			ll_button.setVisibility(View.GONE);
			if ("1".equals(isfzr)) {
				// 是负责人
				ll_button.setVisibility(View.GONE);
			} else if ("0".equals(isfzr)) {
				// 不是负责人
				ll_button.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_follow:
			// Unlike tv_data, this case and tv_tel_per do not set the label themselves.
			// setCurrentItem fires onPageSelected when the page actually changes, and that handler
			// sets the label.
			mViewPager.setCurrentItem(0);
			ll_button.setVisibility(View.VISIBLE);
			buttonType = "1";
			if ("1".equals(isfzr)) {
				// 是负责人
				ll_button.setVisibility(View.VISIBLE);
			} else if ("0".equals(isfzr)) {
				// 不是负责人
				ll_button.setVisibility(View.GONE);
			}
			break;
		case R.id.titlebar_more_ll:
			showPopupWindow(v);
			break;
		case R.id.titlebar_tel_ll:
			// Request 601 makes onActivityResult reload the details after the call screen returns,
			// whatever result it reports.
			intent.putExtra("custorm_id", customer_id);
			intent.setClass(mContext, CallCustomerComActivity.class);
			startActivityForResult(intent, 601);
			break;
		case R.id.img_takephoto:
			dialog();
			break;
		case R.id.tv_tel_per:
			mViewPager.setCurrentItem(1);
			ll_button.setVisibility(View.VISIBLE);
			buttonType = "2";
			if ("1".equals(isfzr)) {
				// 是负责人
				ll_button.setVisibility(View.VISIBLE);
			} else if ("0".equals(isfzr)) {
				// 不是负责人
				ll_button.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_data:
			mViewPager.setCurrentItem(3);
			buttonType = "4";
			ll_button.setVisibility(View.VISIBLE);
			tv_del.setText("完成");
			if ("1".equals(isfzr)) {
				// 是负责人
				ll_button.setVisibility(View.VISIBLE);
			} else if ("0".equals(isfzr)) {
				// 不是负责人
				ll_button.setVisibility(View.GONE);
			}
			break;
		}
	}

	// 需要分配权限的地方都要判断是否负责人
	private void idFzr() {
		// The server answers with "result" "1" or "0". Only those two values change the photo
		// button and ll_button; a failed or unparsable response leaves both unchanged.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.oa-service.example/apis/crm/business/is-leader";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", customer_id);

		// The blocking dialog is dismissed in both callbacks, so it closes whether the request
		// succeeds or fails.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {

				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));

					if (JsonUtil.isSuccess(obj)) {
						isfzr = obj.getString("result");
						if ("1".equals(isfzr)) {
							// 是负责人
							img_takephoto.setVisibility(View.VISIBLE);
							ll_button.setVisibility(View.VISIBLE);
						} else if ("0".equals(isfzr)) {
							// 不是负责人
							img_takephoto.setVisibility(View.GONE);
							ll_button.setVisibility(View.GONE);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] arg1, byte[] arg2,
					Throwable arg3) {

				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});
	}

	// 详情
	private void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		// The timeout is 5000 ms; when it expires the failure callback shows the network toast.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.oa-service.example/apis/crm/customer/company-detail";
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {

				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// getJSONObject throws when "result" is missing, so such a response goes
					// straight to the catch and no field on screen is updated.
					JSONObject result = obj.getJSONObject("result");
					if (JsonUtil.isSuccess(obj)) {
						tv_name.setText(result.getString("company_name"));
						customerName = result.getString("company_name");
						tv_pos.setText(result.getString("company_address"));
						Picasso.with(ComCustomerDetailActivity.this)
								.load("http://app.oa-service.example/"
										+ result.getString("head_pic"))
								.into(header_pic);
						level = result.getString("level");
						
						// An empty is_main or is_follows keeps the previous value. Both start as
						// "", so before the first load neither popup nor button branch matches.
						if(!"".equals(result.getString("is_main"))){
							is_main = result.getString("is_main");
						}
						if(!"".equals(result.getString("is_follows"))){
							is_follows = result.getString("is_follows");
						}

						if ("0".equals(result.getString("is_vip"))) {
							img_isvip.setImageResource(R.drawable.notvip);
						} else if ("1".equals(result.getString("is_vip"))) {
							img_isvip.setImageResource(R.drawable.vip_icon);
						}						
						if ("A".equals(level)) {
							img_level.setImageResource(R.drawable.a_level);
						} else if ("B".equals(level)) {
							img_level.setImageResource(R.drawable.b_level);
						} else if ("C".equals(level)) {
							img_level.setImageResource(R.drawable.c_level);
						} else if ("D".equals(level)) {
							img_level.setImageResource(R.drawable.d_level);
						} else if ("E".equals(level)) {
							img_level.setImageResource(R.drawable.e_level);
						} 					
					// This sets the same ll_button that the leader check and tab handlers set,
					// using the follower flag instead; values other than "0" and "1" leave it
					// unchanged.
					if("0".equals(is_follows)){
						//不是跟进人，无权限
						ll_button.setVisibility(View.GONE);
						
					}else if("1".equals(is_follows)){
						//是跟进人，可以操作
						ll_button.setVisibility(View.VISIBLE);
						
					} 
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] arg1, byte[] arg2,
					Throwable arg3) {

				try {
					toast("请检查网络");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

	}

    //跟进接口
	private void FollowData() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.oa-service.example/apis/crm/customer/today-contanct";
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());

		final ProgressDialog dlg = ProgressDialog.show(ComCustomerDetailActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));

					if (JsonUtil.isSuccess(obj)) {
						// On success the follow-up tab reloads its list so the new contact record
						// appears.
						fragment01.FollowScheduleList();
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					 
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	/**
	 * setCurrentItem runs onPageSelected synchronously when the page changes, and that handler may
	 * make ll_button visible. The hide that follows runs afterwards, so the button ends up hidden.
	 */
	public void goneView() {
		mViewPager.setCurrentItem(3);
		buttonType = "4";
		ll_button.setVisibility(View.GONE);
	}

	// 监听刷新广播
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any "refresh" broadcast reloads the header data; the fragments are not told to
			// reload here.
			if (intent.getAction().equals("refresh")) {
				LoadData();
			}

		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// 300 comes from the transfer screen; this case finishes the activity on any result code.
		case 300: 
			finish();
			break;
		case 301: 
			// The camera was told to write its image to imagePath (see the camera click handler),
			// so cropping reads that file rather than the returned intent.
			File temp = new File(imagePath);
			cropPhoto(Uri.fromFile(temp));
			break;
		case 302: // 相册选择
			if (data != null) {
				Uri uri = data.getData();
				cropPhoto(uri);
			}
			break;
		case 303:
			// Because cropPhoto asks for return-data, the crop result arrives as a Bitmap under
			// "data"; a cancelled crop gives no data and is skipped.
			if (data != null && data.getExtras() != null && data.getExtras().getParcelable("data") != null) {
				Bitmap head = (Bitmap) data.getExtras().getParcelable("data");
				setPicToView(head);
				// The bitmap is first written to imagePath and then decoded back from that file,
				// so the picture shown is the same file saveHeadPic uploads.
				bmp = BitmapFactory.decodeFile(imagePath);
				header_pic.setImageBitmap(bmp);
				saveHeadPic();
			}
			break;
		case 601:
			LoadData();
			break;
		}
	}
	
	
	// 弹出菜单
	String is_main = "", is_follows = "";
	/**
	 * Builds the "more" menu from a shared five-row layout and uses only row 1 (transfer) and row
	 * 5 (delete). is_main "1" shows both, "0" hides both; any other value leaves delete hidden and
	 * transfer at its layout visibility.
	 */
	private void showPopupWindow(View v) {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_gary_five, null);
		Intent intent = new Intent();

		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		TextView tv_01, tv_02, tv_03, tv_04, tv_05;
		tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		tv_03 = (TextView) contentView.findViewById(R.id.tv_03);
		tv_04 = (TextView) contentView.findViewById(R.id.tv_04);
		tv_05 = (TextView) contentView.findViewById(R.id.tv_05);

		View v_01, v_02, v_03, v_04, v_05;
		v_01 = (View) contentView.findViewById(R.id.v_01);
		v_02 = (View) contentView.findViewById(R.id.v_02);
		v_03 = (View) contentView.findViewById(R.id.v_03);
		v_04 = (View) contentView.findViewById(R.id.v_04);
		v_05 = (View) contentView.findViewById(R.id.v_05);

		tv_01.setText("转让客户");
		tv_05.setText("删除");
		// Rows 2 to 4 and their dividers are hidden for every customer, and row 5 starts hidden
		// until is_main proves the user is the main owner.
		tv_03.setVisibility(View.GONE);
		tv_04.setVisibility(View.GONE);
		tv_02.setVisibility(View.GONE);
		tv_05.setVisibility(View.GONE);
		v_03.setVisibility(View.GONE);
		v_04.setVisibility(View.GONE);
		v_02.setVisibility(View.GONE);
		 v_05.setVisibility(View.GONE);
		if("0".equals(is_main)){
			//不是负责人
			tv_01.setVisibility(View.GONE);
			tv_05.setVisibility(View.GONE);
			v_01.setVisibility(View.GONE);
			v_05.setVisibility(View.GONE);
		}else if("1".equals(is_main)){//负责人
			tv_01.setVisibility(View.VISIBLE);
			tv_05.setVisibility(View.VISIBLE);
			v_01.setVisibility(View.VISIBLE);
			v_05.setVisibility(View.VISIBLE);
		}

		// 转让
		tv_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("custorm_id", customer_id);
				intent.setClass(mContext, CompanyEmployeeActivity.class);
				startActivityForResult(intent, 300);
				popupWindow.dismiss();
			}
		});

		tv_05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDelete();
				popupWindow.dismiss();
			}
		});

		// Returning false from the interceptor lets touches reach the row listeners. The focusable
		// flag passed to the constructor, together with the background drawable, lets a tap
		// outside close the popup.
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;// 这里如果返回true的话，touch事件将被拦截
			}
		});
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(
				R.drawable.pop_bg));
		// The offsets are in pixels: 110 to the left and 10 below the anchor's bottom-left corner.
		popupWindow.showAsDropDown(v, -110, 10);

	}

	/**
	 * Asks the server to release this customer. On success the activity closes; otherwise the
	 * server's message is shown.
	 */
	private void freeCustomerData() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.oa-service.example/apis/crm/customer/free-custorm";
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());

		final ProgressDialog dlg = ProgressDialog.show(ComCustomerDetailActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));

					if (JsonUtil.isSuccess(obj)) {
						ActivityUtil.finish(ComCustomerDetailActivity.this);
					} else {
						JsonUtil.toastWrongMsg(ComCustomerDetailActivity.this, obj);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] arg1, byte[] arg2,
					Throwable arg3) {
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
	 * Deletion is only sent after the right button is pressed. The left button just closes the
	 * dialog.
	 */
	private void dialogDelete() {
		// arg1 自己定义的dialog样式 与上面dialog样式是一致的
		final Dialog dialog = new Dialog(ComCustomerDetailActivity.this,
				R.style.friend_dialog);
		View dialogWindow = View
				.inflate(ComCustomerDetailActivity.this, R.layout.dialog_del, null);
		dialog.setContentView(dialogWindow);

		Button tv_left = (Button) dialogWindow.findViewById(R.id.tv_left);
		Button tv_right = (Button) dialogWindow.findViewById(R.id.tv_right);
		TextView tv_title = (TextView) dialogWindow.findViewById(R.id.tv_title);
		tv_title.setText("确定删除？");

		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {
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
	 * On success the server's message is shown and the activity closes. On failure the "message"
	 * field of the error body is shown if it can be parsed.
	 */
	private void deleteData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.oa-service.example/apis/crm/customer/delete-custorm";
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());

		final ProgressDialog dlg = ProgressDialog.show(ComCustomerDetailActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));

					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg(ComCustomerDetailActivity.this, obj);
						ActivityUtil.finish(ComCustomerDetailActivity.this);
					} else {
						JsonUtil.toastWrongMsg(ComCustomerDetailActivity.this, obj);
					}

				} catch (Exception e) {

					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

	}

	// 选择头像来源（拍照或相册）
	private void dialog() {
		// The same layout offers a "big" view row that is hidden here, leaving camera, gallery and
		// cancel. Tapping the background view v also closes the dialog.
		View view = View.inflate(this, R.layout.dialog_select_photo, null);
		TextView Txt01 = (TextView) view.findViewById(R.id.tv_big);
		TextView Txt02 = (TextView) view.findViewById(R.id.tv_camera);
		TextView Txt03 = (TextView) view.findViewById(R.id.tv_photo);
		TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = (View) view.findViewById(R.id.select_Gender_V);

		Txt01.setVisibility(View.GONE);
		// The camera row is stretched to the width returned by getPhonePX.
		para = Txt02.getLayoutParams();
		para.width = screenWidth;
		Txt02.setLayoutParams(para);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		Txt02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Uri dstUri = Uri.fromFile(new File(imagePath));
				Intent intentCamera = new Intent();
				// EXTRA_OUTPUT makes the camera save a full-size image to imagePath, which case
				// 301 then crops. The same path is later overwritten with the cropped result.
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentCamera, 301);
				dialog.cancel();
			}
		});

		Txt03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intentPhoto = new Intent();
				// The gallery returns the chosen image's URI in the result intent, which case 302
				// passes to cropPhoto.
				intentPhoto.setAction(Intent.ACTION_PICK);
				intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intentPhoto, 302);
				dialog.cancel();
			}
		});

		Txt04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});

		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});

	}

	FileOutputStream outputStream = null;

	private void setPicToView(Bitmap mBitmap) {

		String sdStatus = Environment.getExternalStorageState();
		// When external storage is not mounted nothing is written, so case 303 decodes and uploads
		// whatever file already sits at imagePath.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		String fileName = imagePath;

		try {
			outputStream = new FileOutputStream(fileName);
			// Quality 100 is the highest JPEG setting. The cropped 300x300 bitmap is stored at
			// that quality before decoding and upload.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				outputStream.flush();
				outputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	public void cropPhoto(Uri uri) {
		// Sends a crop request with a 1:1 ratio and 300x300 output. The result comes back in the
		// intent (return-data), so at 4 bytes per pixel the bitmap is about 300*300*4 = 360,000
		// bytes.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);

		intent.putExtra("return-data", true);
		startActivityForResult(intent, 303);
	}

	private void saveHeadPic() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.oa-service.example/apis/crm/customer/upload-headpic";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", customer_id);

		try {
			// The file goes into a multipart POST. If it is missing, the exception is only logged
			// and the request is still sent without the picture.
			params.put("head_pic", new File(imagePath));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		final ProgressDialog dlg = ProgressDialog.show(ComCustomerDetailActivity.this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					Log.e("TAG", "---------------------------------333333333333333");
					JSONObject obj = new JSONObject(new String(arg2));

					// A successful upload reloads the details, so the header picture is fetched
					// again from the head_pic path the server now returns.
					if (JsonUtil.isSuccess(obj)) {
						LoadData();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}

		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registerReceiver call in onCreate; skipping it would leave the
		// receiver registered after the activity is gone.
		unregisterReceiver(receiver_area);
	}

}
