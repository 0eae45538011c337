/*
 * Shows one personal customer's detail screen. onCreate reads the customer id, type and flag from
 * the launching intent, registers a receiver for the "finish" broadcast, starts the detail
 * request, then builds three pager pages (follow-up, contract, data) and binds the header views.
 * The detail response fills the header and stores is_main, is_follows, the name, phone and record
 * id; the call dialog, the "more" popup and the bottom button read these later. The shared
 * buttonType string ("1", "2", "3") tracks the current page and decides what the bottom button
 * does. Head photos come from the camera or the gallery, are cropped to 300x300, written to
 * imagePath and uploaded, with request codes 301, 302 and 303 chaining the steps; request 300
 * returns from the transfer screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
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

/**
 * 个人客户界面
 */
public class PerCustomerDetailActivity extends BaseActivity implements View.OnClickListener {
	private ViewPager mViewPager;
	/**
	 * Page order is fixed by initData: index 0 follow-up, 1 contract, 2 data. The switch cases in
	 * onPageSelected and onClick and the buttonType codes all depend on this order.
	 */
	private ArrayList<Fragment> mFragmentList = new ArrayList<Fragment>();
	private LinearLayout ll_goback, ll_tel, ll_more, ll_button;
	private TextView tv_name, tv_del, tv_pos, tv_address, tv_aaaaaaa, tv_follow, 
					tv_business, tv_hetong, tv_data;
	private ImageView img_isvip, img_address, img_level;
	/**
	 * Scratch layout params, reused by both dialogs to stretch one row to the full screen width.
	 */
	ViewGroup.LayoutParams para;	
	/**
	 * Read from the intent in onCreate and sent under the key custorm_id by every request here;
	 * getStringExtra yields null if the extra is absent.
	 */
	String customer_id = "";
	private ImageCircleView header_pic;
	/**
	 * Selects the bottom button's action: "1" marks today as contacted, "2" opens contract
	 * creation, "3" makes the data page save. It starts at "1" because the pager opens on page 0.
	 */
	String buttonType = "1";
	/**
	 * Read from the intent and passed through unchanged as the type parameter of the
	 * add-to-contacts request.
	 */
	String type = "";
	/**
	 * The detail record's id, filled by LoadData and sent as contanct_id when adding to contacts;
	 * stays "" until a detail request succeeds.
	 */
	String itemId = "";
	/**
	 * Set from the detail response's username and handed to the contract creation screen.
	 */
	String customerName = "";
	String flag = "";
	/**
	 * "1" shows the transfer and delete items in the more popup and "0" hides them; any other
	 * value, including the initial "", leaves them as the layout defines them.
	 */
	String is_main = "";
	/**
	 * After the detail loads, "0" hides the bottom button and "1" shows it.
	 */
	String is_follows = "";
	/**
	 * Kept so a successful contact request can ask this page to reload its schedule list.
	 */
	FragmentPer_follow fragment01;
	/**
	 * Kept so the bottom button on page 2 can tell this page to save its edited data.
	 */
	Fragment_Per_Data fragment05;
	

	/**
	 * One fixed file shared by the camera output, the cropped image and the upload, so each new
	 * photo overwrites the previous one.
	 */
	private String imagePath = SignActivity.PATH_IMAGE + "/head.jpg";
	private Bitmap bmp = null; 
	/**
	 * Opened by setPicToView for each save and closed in its finally block.
	 */
	FileOutputStream imageOutputStream = null;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_per_customer_detail);
		customer_id = getIntent().getStringExtra("customer_id");	
		type = getIntent().getStringExtra("type");
		flag = getIntent().getStringExtra("flag");
		// Screen width used below as the width for single dialog rows.
		screenWidth = MathUtil.getPhonePX(this);
		// The receiver reloads the detail whenever a "finish" broadcast arrives; onDestroy
		// unregisters it.
		IntentFilter addressintentFilter = new IntentFilter();
		addressintentFilter.addAction("finish");
		receiver_area = new MyReceiver();
		registerReceiver(receiver_area, addressintentFilter);
		mContext = this;
	    // LoadData runs before initView binds the text views. This works because the response
	    // handler is called back later, after onCreate has returned and the views exist.
	    LoadData();
	    initData();
	    initView();	
	}

	/**
	 * Must run before initView, because initViewPage hands this list to the adapter and sizes the
	 * offscreen limit from it.
	 */
	private void initData() {	
		//每次进入个人客户，都清空一次数据
		mFragmentList.clear();
		fragment01 = new FragmentPer_follow();
		FragmentContract fragment04 = new FragmentContract();
		fragment05 = new Fragment_Per_Data();
		mFragmentList.add(fragment01);
		mFragmentList.add(fragment04);
		mFragmentList.add(fragment05);		
	}


	/**
	 * Binds the header views and makes this activity the click handler for the title bar, the
	 * bottom button, the three tab labels and the head image; onClick dispatches them by view id.
	 */
	private void initView() {
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		ll_tel = (LinearLayout) findViewById(R.id.titlebar_tel_ll);
		ll_more = (LinearLayout) findViewById(R.id.titlebar_more_ll);
		header_pic = (ImageCircleView) findViewById(R.id.img_head);
		ll_button = (LinearLayout) findViewById(R.id.ly_ll);
		// Visible by default; a later detail response may hide it according to is_follows.
		ll_button.setVisibility(View.VISIBLE);
		//////////////////////////////////////////////////////////////////////////////////
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_del = (TextView) findViewById(R.id.tv_del);
		tv_pos = (TextView) findViewById(R.id.tv_pos);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_aaaaaaa = (TextView) findViewById(R.id.img_aaaaaaa);
		img_isvip = (ImageView) findViewById(R.id.img_isvip);
		img_address = (ImageView) findViewById(R.id.img_address);
		img_level = (ImageView) findViewById(R.id.img_level);
		//////////////////////////////////////////////////////////////////////////////////////
		tv_follow = (TextView) findViewById(R.id.tv_follow);
		tv_business = (TextView) findViewById(R.id.tv_business);
		tv_hetong = (TextView) findViewById(R.id.tv_contract);
		tv_data = (TextView) findViewById(R.id.tv_data);
		//////////////////////////////////////////////////////////////////////////////////////
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		initViewPage();
		//////////////////////////////////////////////////////////////////////////////////////		
		ll_goback.setOnClickListener(this);
		ll_button.setOnClickListener(this);
		ll_tel.setOnClickListener(this);
		ll_more.setOnClickListener(this);
		tv_follow.setOnClickListener(this);
		tv_business.setOnClickListener(this);
		tv_data.setOnClickListener(this);
		tv_hetong.setOnClickListener(this);
		header_pic.setOnClickListener(this);
	}

	private void initViewPage() {
		PagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList);
		mViewPager.setAdapter(adapter);
		// An offscreen limit equal to the page count (3) keeps every page within reach of the
		// current one, so no fragment is torn down when another tab is shown.
		mViewPager.setOffscreenPageLimit(mFragmentList.size());
		mViewPager.setCurrentItem(0);
		// A swipe updates buttonType and the bottom button the same way the tab clicks in onClick
		// do. It also sets tv_del's label to match the page, which the click path does not do.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				switch (arg0) {
				case 0:
					mViewPager.setCurrentItem(0);
					buttonType = "1";
					tv_del.setText("今日已联系");
					ll_button.setVisibility(View.VISIBLE);
					break;
				case 1:
					mViewPager.setCurrentItem(1);
					buttonType = "2";
					ll_button.setVisibility(View.GONE);
					break;
				case 2:
					mViewPager.setCurrentItem(2);
					buttonType = "3";
					tv_del.setText("完成");
					ll_button.setVisibility(View.VISIBLE);
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * The three tab cases mirror onPageSelected, so tapping a label and swiping leave the same
	 * buttonType.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {			
		case R.id.tv_follow:		//跟进
			mViewPager.setCurrentItem(0);
			buttonType = "1";
			ll_button.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_contract:		//合同
			mViewPager.setCurrentItem(1);
			buttonType = "2";
			ll_button.setVisibility(View.GONE);
			break;
		case R.id.tv_data:		//资料
			mViewPager.setCurrentItem(2);
			buttonType = "3";
			ll_button.setVisibility(View.VISIBLE);
			break;
			
		// The action depends on the last tab click or swipe. For example, after swiping to page 2
		// buttonType is "3", and a press makes fragment05 save its data.
		case R.id.ly_ll:			//完成
			Intent intent = new Intent();
			if ("1".equals(buttonType)) {
				FollowData();
			} else if ("2".equals(buttonType)) {
				intent.putExtra("customer_id", customer_id);
				intent.putExtra("customerName", customerName);
				intent.setClass(mContext, CreatContractActivity.class);
				startActivity(intent);
			} else if ("3".equals(buttonType)) {
				fragment05.ChangePerData();
			}
			break;
			
		case R.id.img_head:		
			dialog();
			break;	
			
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
			
		case R.id.titlebar_tel_ll:	//拨打电话	
			dialogCallCustomer();			
			break;
			
		// The popup is anchored below the tapped title-bar view.
		case R.id.titlebar_more_ll:
			showPopupWindow(arg0);
			break;	
			
		default:
			break;
		}
	}

	/**
	 * 选择头像的dialog
	 */
	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_select_photo, null);
		final TextView Txt01 = (TextView) view.findViewById(R.id.tv_big);
		final TextView Txt02 = (TextView) view.findViewById(R.id.tv_camera);
		final TextView Txt03 = (TextView) view.findViewById(R.id.tv_photo);
		final TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		final View v = (View) view.findViewById(R.id.select_Gender_V);
		// Hides the first row, leaving camera, gallery and cancel, and stretches the camera row to
		// screen width.
		Txt01.setVisibility(View.GONE);
		para = Txt02.getLayoutParams();
		para.width = screenWidth;
		Txt02.setLayoutParams(para);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		Txt02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// EXTRA_OUTPUT makes the camera write its full-size picture to imagePath, so case
				// 301 in onActivityResult reads that file instead of the result intent.
				Uri dstUri = Uri.fromFile(new File(imagePath));
				Intent intentCamera = new Intent();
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
				// The gallery returns the chosen image's Uri in the result intent, which is
				// handled as request 302.
				intentPhoto.setAction(Intent.ACTION_PICK);
				intentPhoto.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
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

		// A tap on the layout's select_Gender_V view also closes the dialog.
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Filled by LoadData. Before the detail arrives, the call dialog row reads "" + "(" + "" + ")"
	 * = "()", and tapping it dials nothing because the phone is empty.
	 */
	String cantacts_name = "";
	String cantacts_phone = "";
	int screenWidth;//手机的分辨率
	Context mContext;
	/**
	 * Marks the customer as contacted today for this user and company. A success reply makes
	 * fragment01 reload its schedule list; otherwise JsonUtil shows the server message. A progress
	 * dialog covers the screen until either callback dismisses it.
	 */
	private void FollowData() {
		AsyncHttpClient client = new AsyncHttpClient();
		// A 5000 ms timeout, as in LoadData and freeCustomerData; the delete, add-contact and
		// upload requests keep the client default.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-service.example/apis/crm/customer/today-contanct";
		// Every request here sends the customer under the key custorm_id.
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					// A body that fails to parse is only printed to the log, with no message to
					// the user.
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						fragment01.FollowScheduleList();
					} else {
						JsonUtil.toastWrongMsg(PerCustomerDetailActivity.this, obj);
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
	 * Fetches the customer's detail and fills the header. It also runs after a successful head
	 * upload and on each "finish" broadcast, so every field it touches is overwritten rather than
	 * appended.
	 */
	public void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-service.example/apis/crm/customer/personal-detail";
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					// result is read before checking success, so a reply without a result object
					// ends in the catch block with no header change and no toast.
					JSONObject result = obj.getJSONObject("result");
					if (JsonUtil.isSuccess(obj)) {
						tv_name.setText(result.getString("username"));
						customerName = result.getString("username");
						tv_pos.setText(result.getString("position"));
						tv_address.setText(result.getString("company_address"));
						// An empty address hides the address icon, and an empty position hides
						// tv_aaaaaaa.
						if ("".equals(result.getString("company_address"))) {
							img_address.setVisibility(View.GONE);
						} else {
							img_address.setVisibility(View.VISIBLE);
						}
						
						if ("".equals(result.getString("position"))) {
							tv_aaaaaaa.setVisibility(View.GONE);
						} else {
							tv_aaaaaaa.setVisibility(View.VISIBLE);
						}
						// is_main and is_follows keep their previous values when the server sends
						// them empty.
						if (!"".equals(result.getString("is_main"))) {
							is_main = result.getString("is_main");
						}
						if (!"".equals(result.getString("is_follows"))) {
							is_follows = result.getString("is_follows");
						}
						// head_pic is appended to a fixed base URL, and Picasso loads it
						// asynchronously into the round header view.
						Picasso.with(PerCustomerDetailActivity.this).load("http://app.crm-service.example/" + result.getString("head_pic")).into(header_pic);
						cantacts_name = result.getString("username");
						cantacts_phone = result.getString("mobile");
						itemId = result.getString("id");
						
						// is_vip values other than "0" and "1" leave the layout's image in place;
						// the same holds for levels outside A to E.
						if ("0".equals(result.getString("is_vip"))) {
							img_isvip.setImageResource(R.drawable.notvip);
						} else if ("1".equals(result.getString("is_vip"))) {
							img_isvip.setImageResource(R.drawable.vip_icon);
						}
						String level = result.getString("level");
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
						
						// This runs after initView has shown the button, so "0" hides it even on
						// the follow-up page until a tab click or a swipe to page 0 or 2 shows it
						// again.
						if ("0".equals(is_follows)) {
							ll_button.setVisibility(View.GONE);
						} else if ("1".equals(is_follows)) {
							ll_button.setVisibility(View.VISIBLE);
						}
						
					} else {
						JsonUtil.toastWrongMsg(PerCustomerDetailActivity.this,obj);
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
	
	/**
	 * Releases the customer. A success reply shows the server message and closes the screen; any
	 * other reply shows the message and stays.
	 */
	private void freeCustomerData(){ //释放客户
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-service.example/apis/crm/customer/free-custorm";
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg(PerCustomerDetailActivity.this, obj);
						ActivityUtil.finish(PerCustomerDetailActivity.this);
					} else {
						JsonUtil.toastWrongMsg(PerCustomerDetailActivity.this, obj);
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
					// A failure body that is not JSON or lacks message falls into the catch, and
					// nothing is shown.
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Request codes chain the photo flow: 301 (camera) and 302 (gallery) each pass an image
		// Uri to cropPhoto, whose result comes back as 303.
		switch (arg0) {
		// Returning from the transfer screen, opened from the more popup, closes this screen.
		case 300:
			ActivityUtil.finish(this);
			break;
			
		case 301:	// 相机
			File temp = new File(imagePath);
			cropPhoto(Uri.fromFile(temp));
			break;

		case 302:	// 相册
			// The gallery case needs the result intent to get the Uri; without it nothing happens.
			if (arg2 != null) {
				Uri uri = arg2.getData();
				cropPhoto(uri);
			}
			break;

		case 303:	// 裁剪后的保存刷新
			if (arg2 != null && arg2.getExtras() != null && arg2.getExtras().getParcelable("data") != null) {
				// The cropped 300x300 bitmap is written over imagePath, read back from that file
				// for the header, and that same file is then uploaded.
				Bitmap head = arg2.getExtras().getParcelable("data");
				setPicToView(head);
				//上传
				bmp = BitmapFactory.decodeFile(imagePath);
				header_pic.setImageBitmap(bmp);
				saveHeadPic();					
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * Posts the file at imagePath as the multipart field head_pic, along with the user, company
	 * and customer ids. Every parsed reply has its message shown, and a success reloads the detail
	 * so the header shows the stored picture.
	 */
	private void saveHeadPic() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-service.example/apis/crm/customer/upload-headpic";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", customer_id);
		try {
			// If the file is missing, put throws and the request is still sent without head_pic.
			params.put("head_pic", new File(imagePath));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					Log.e("TAG", "---------------------------------333333333333333");
					JSONObject obj = new JSONObject(new String(arg2));
					JsonUtil.toastWrongMsg(PerCustomerDetailActivity.this,obj);
					if (JsonUtil.isSuccess(obj)) {
						LoadData();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				// Any transport failure shows only the fixed network hint.
				toast("请检查网络");
			}
		});
	}
	
	
	/**
	 * Asks the crop activity for a square (aspect 1:1) selection scaled to 300x300. Because
	 * return-data is true, the bitmap comes back inline as the "data" extra, and the result
	 * arrives as request 303.
	 */
	public void cropPhoto(Uri uri) {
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

	/**
	 * Writes the bitmap as JPEG at quality 100 over imagePath. It does nothing when external
	 * storage is not mounted, and the file then keeps its previous contents.
	 */
	private void setPicToView(Bitmap mBitmap) {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}		
		String fileName = imagePath;
		try {
			imageOutputStream = new FileOutputStream(fileName);
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageOutputStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				imageOutputStream.flush();
				imageOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}



	/*客户详情界面 —— 更多 弹窗*/
	private void showPopupWindow(View v) {
		// Uses three rows of the five-row layout (transfer, delete, add to contacts) and hides the
		// other two.
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_gary_five, null);
		Intent intent = new Intent();

		// The popup is focusable; with the background drawable set below, it closes on a touch
		// outside it.
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		final TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		final TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		final TextView tv_03 = (TextView) contentView.findViewById(R.id.tv_03);
		final TextView tv_04 = (TextView) contentView.findViewById(R.id.tv_04);
		final TextView tv_05 = (TextView) contentView.findViewById(R.id.tv_05);
		tv_01.setText("转让客户");
		tv_02.setText("删除客户");
		tv_03.setText("添加到通讯录");
		tv_04.setVisibility(View.GONE);
		tv_05.setVisibility(View.GONE);
		
		// Until LoadData stores is_main, both items keep the visibility the layout gives them.
		if ("0".equals(is_main)) {	// 非主客户
			tv_01.setVisibility(View.GONE);
			tv_02.setVisibility(View.GONE);
		} else if ("1".equals(is_main)) {
			tv_01.setVisibility(View.VISIBLE);
			tv_02.setVisibility(View.VISIBLE);
		}

		tv_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The employee list is opened for result 300, so coming back from it finishes this
				// screen in onActivityResult.
				Intent intent = new Intent();
				intent.putExtra("custorm_id", customer_id);
				intent.setClass(mContext, CompanyEmployeeActivity.class);
				startActivityForResult(intent, 300);
				popupWindow.dismiss();
			}
		});
		
		tv_02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDelete();
				popupWindow.dismiss();
			}
		});

		tv_03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogAdd();
				popupWindow.dismiss();
			}
		});
		
		popupWindow.setTouchable(true);
		// Returning false passes every touch on to the popup's normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		// Drops below the tapped view, shifted 110 px left and 10 px down.
		popupWindow.showAsDropDown(v, -110, 10);
	}

	/**
	 * Confirmation dialog: the right button runs deleteData, and the left one only closes the
	 * dialog.
	 */
	private void dialogDelete() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		final Button tv_left = (Button) view.findViewById(R.id.tv_left);
		final Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除？");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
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
	 * Deletes the customer. A success reply shows the server message and closes the screen; any
	 * other reply shows the message and the screen stays.
	 */
	private void deleteData(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-service.example/apis/crm/customer/delete-custorm";
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		
		final ProgressDialog dlg = ProgressDialog.show(PerCustomerDetailActivity.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg(PerCustomerDetailActivity.this, obj);
						ActivityUtil.finish(PerCustomerDetailActivity.this);
					} else {
						JsonUtil.toastWrongMsg(PerCustomerDetailActivity.this, obj);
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
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Reuses the delete dialog layout with a different title; confirming calls AddComCantacts with
	 * the itemId from the last detail load.
	 */
	private void dialogAdd() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		final TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		final Button tv_left = (Button) view.findViewById(R.id.tv_left);
		final Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("是否加入通讯录?");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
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
	 * The parameter shadows the itemId field. Either reply outcome shows the server message, and
	 * the screen stays open.
	 */
	private void AddComCantacts(String itemId) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-service.example/apis/crm/customer/transform-custorm";
		params.put("contanct_id", itemId);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", customer_id);
		params.put("user_id", SharedPrefUtil.getUserID());
		// The type taken from the launching intent, sent unchanged.
		params.put("type", type);

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg(PerCustomerDetailActivity.this, obj);
					} else {
						JsonUtil.toastWrongMsg(PerCustomerDetailActivity.this, obj);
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
	 * Reuses the photo layout: the first two rows are hidden, and the gallery row, stretched to
	 * screen width, becomes the single "name(phone)" entry.
	 */
	private void dialogCallCustomer() {
		View view = View.inflate(this, R.layout.dialog_select_photo, null);
		final TextView Txt01 = (TextView) view.findViewById(R.id.tv_big);
		final TextView Txt02 = (TextView) view.findViewById(R.id.tv_camera);
		final TextView Txt03 = (TextView) view.findViewById(R.id.tv_photo);
		final TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		final View v = (View) view.findViewById(R.id.select_Gender_V);
		Txt01.setVisibility(View.GONE);
		Txt02.setVisibility(View.GONE);
		para = Txt03.getLayoutParams();
		para.width = screenWidth;
		Txt03.setLayoutParams(para);
		Txt03.setText(cantacts_name + "(" + cantacts_phone + ")");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		Txt03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With an empty phone the tap only closes the dialog.
				if (cantacts_phone.length() != 0) {
					// ACTION_CALL places the call directly instead of opening the dialer, and it
					// needs the CALL_PHONE permission.
					Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + cantacts_phone));
					startActivity(intentCall);
				}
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
	
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private MyReceiver receiver_area;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver_area);
	}
	
	
	 /**
	  * Listens only between onCreate and onDestroy, and reloads the detail on each "finish"
	  * broadcast.
	  */
	 class MyReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals("finish")) {
					LoadData();
				} 

			}
		}
	
	
	
}
