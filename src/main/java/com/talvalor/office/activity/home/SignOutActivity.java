/*
 * Runs an out-of-office clock-in screen. It shows the device's position on a Baidu map, refreshed
 * every 5 s, along with its street address, and lets the user attach up to three camera photos,
 * pick a visited customer and dictate a reason through iFlytek speech; submit then posts
 * everything to the server. Photo state is shared among imgCount, the three falg flags and fixed
 * slot files: each capture is written to imgPath[i], and the derived newImgPath[i] file is what is
 * shown and uploaded. onCreate wires views first, then clears old slot files, configures and
 * starts location, and finally creates the speech objects; submit refuses to run until a first fix
 * arrives.
 */
package com.talvalor.office.activity.home;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.HelpActivity02;
import com.talvalor.office.activity.work.signrecord.SignRecordActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AdBean;
import com.talvalor.office.beans.AttendanceStatusBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.iflytek.util.ApkInstaller;
import com.talvalor.office.util.iflytek.util.JsonParser;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONException;

public class SignOutActivity extends BaseActivity {

	/**
	 * Evaluated once when the class loads, so every path below is fixed for the process lifetime.
	 */
	public static final String PATH_SDCARD = Environment.getExternalStorageDirectory().getPath();
	public static final String PATH_IMAGE = PATH_SDCARD + "/269office/Img";
	private static final int SELECT_CUSTOM = 0x65;

	/**
	 * Slot files in fill order: index 0 is the first photo, index 2 the last; del shifts files
	 * down so photos stay packed into the lowest indexes.
	 */
	private static String[] imgPath = { PATH_IMAGE + "/tempimg_1.jpg", PATH_IMAGE + "/tempimg_2.jpg",
			PATH_IMAGE + "/tempimg_3.jpg" };
	/**
	 * Built by getNewPath, which joins splitPath's two parts with "_c."; these are the files
	 * setPic displays and submit uploads.
	 */
	private static String[] newImgPath = { getNewPath(imgPath[0]), getNewPath(imgPath[1]), getNewPath(imgPath[2]) };

	static int IO_BUFFER_SIZE = 1024;

	private MapView mapView;
	private BaiduMap baiduMap;
	private LocationClient locationClient;
	/**
	 * Zoom level used only by seekToMyLocation when the first fix recenters the map.
	 */
	private int firstZoom = 16;
	/**
	 * Cleared after the first fix so later 5-second fixes update the marker without moving the
	 * camera.
	 */
	private boolean isFirstLocate = true;
	/**
	 * Latest fix from the listener; null until the first callback, and submit shows a wait message
	 * while it is null.
	 */
	private BDLocation bdLocation;
	private TextView tv_title, tv_right, tv_time, tv_addr;
	private LinearLayout ll_goback;
	private EditText et_reason;
	/**
	 * The camera writes its full-size image here; request 300 in onActivityResult hands it to
	 * cropPhoto, which re-encodes it into the next slot.
	 */
	private String tempPath = PATH_IMAGE + "/sign.jpg";
	private ImageView img_01, img_02, img_03;
	private RelativeLayout rl_01, rl_02, rl_03;
	private TextView tv_01, tv_02, tv_03, tv_SignIn, tv_SignOut;
	private ImageView img_SignIn, img_SignOut;
	ViewGroup.LayoutParams para;
	private TextView tv_late, tv_leave, tv_absence, tv_vacate;
	private ImageView mIv_ad;// 头部广告
	// 是否选择了照片
	private boolean falg_01 = false, falg_02 = false, falg_03 = false;
	/**
	 * Number of filled slots; cropPhoto uses it to pick which slot to fill, not the slot that was
	 * tapped, and del decrements it.
	 */
	private int imgCount = 0;
	int screenWidth;
	String punchInTime = "", punchOutTime = "", punchLoca = "", punchLat = "", punchRange = "";// 上下班时间，地点，坐标
	String place_error = "1";
	String status = "";
	String todayState = "";
	/**
	 * Intent extra; when null or empty a successful submit opens the record list, otherwise it
	 * returns RESULT_OK to the caller.
	 */
	String type = "";// 判断从什么地方跳转而来
	/**
	 * Filled from the customer picker result and sent with submit; stays "" (and mType 0) if no
	 * customer is chosen.
	 */
	private String mItem_id = "";
	private int mType;
	private TextView mTv_customer;
	// 拜访客户
	private LinearLayout mLl_visit_customer;
	private ImageView mIv_video;
	private SpeechRecognizer mIat;
	// 语音听写UI
	private RecognizerDialog mIatDialog;
	// 用HashMap存储听写结果
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

	private SharedPreferences mSharedPreferences;
	// 引擎类型
	private String mEngineType = "cloud";

	private Toast mToast;
	ApkInstaller mInstaller;
	/**
	 * Holds the last startListening return code so a non-SUCCESS value can be shown.
	 */
	int ret = 0; // 函数调用返回值
	/**
	 * printResult writes text into the reason field only while this is 0; nothing shown here
	 * changes it.
	 */
	int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must come before setViews, setBaiduMap and startLocation because it creates
		// mapView, baiduMap and locationClient; setViews registers the listener and options before
		// startLocation starts the client.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_punch);
		screenWidth = MathUtil.getPhonePX(SignOutActivity.this);
		type = getIntent().getStringExtra("type");
		initView();
		initAD();
		initData();
		setViews();
		setBaiduMap();
		startLocation();
		initSpeech();

	}

	/**
	 * 加载广告
	 */
	private void initAD() {

		// Ad image request; on error the ImageView is left as laid out.
		OkHttpUtils.get().url("http://app.punchcard.example/apis/common/get-punch-img").build().execute(new StringCallback() {

			@Override
			public void onError(Call call, Exception e, int id) {

			}

			@Override
			public void onResponse(String response, int id) {
				String result;
				try {
					// The response's "result" field is itself a JSON string that setData parses
					// again; any parse or lookup failure is only printed.
					result = JSONObject.parseObject(response).getString("result");
					setData(result);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * With flag "1", only the first ad entry is used: its url is appended to the server base, the
	 * bundled drawable is the fallback, and a click opens the help page only when is_html is "1".
	 * An empty imgs list throws in get(0), and onResponse catches it. Any other flag shows the
	 * bundled drawable.
	 */
	private void setData(String result) {
		String flag = JSONObject.parseObject(result).getString("flag");
		if ("1".equals(flag)) {
			String imgs = JSONObject.parseObject(result).getString("imgs");
			final List<AdBean> list = JSON.parseArray(imgs, AdBean.class);
			AdBean adBean = list.get(0);
			final String is_html = adBean.getIs_html();
			final String redirect = adBean.getRedirect();
			String url = adBean.getUrl();
			final String title = adBean.getTitle();
			Picasso.with(SignOutActivity.this).load("http://app.punchcard.example/" + url)
					.error(getResources().getDrawable(R.drawable.img_ad)).into(mIv_ad);
			if ("1".equals(is_html)) {
				mIv_ad.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SignOutActivity.this, HelpActivity02.class);
						intent.putExtra("redirect", redirect);
						intent.putExtra("title", title);
						intent.putExtra("type", "5");
						startActivity(intent);
					}
				});
			}
		} else {
			mIv_ad.setImageDrawable(getResources().getDrawable(R.drawable.img_ad));
		}
	}

	/**
	 * 初始化语音
	 */
	private void initSpeech() {
		// 初始化识别无UI识别对象
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(SignOutActivity.this, mInitListener);
		// 初始化听写Dialog
		mIatDialog = new RecognizerDialog(SignOutActivity.this, mInitListener);

		// Preference file that setParam and goSpeech read for language, silence timeouts,
		// punctuation and dialog choice.
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
		mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

		mInstaller = new ApkInstaller(this);

	}

	private void initView() {
		doTitle();

		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_time = (TextView) findViewById(R.id.tv_time);
		// Captured once when the screen opens; the text is not refreshed afterwards.
		tv_time.setText(DateUtil.getDateNow("yyyy年MM月dd日  HH:mm "));
		et_reason = (EditText) findViewById(R.id.et_reason);
		mapView = (MapView) findViewById(R.id.mapView);
		// 隐藏百度地图上不想显示的控件
		mapView.showZoomControls(false);
		mapView.showScaleControl(false);
		baiduMap = mapView.getMap();
		// Only created here; setViews configures it and startLocation starts it.
		locationClient = new LocationClient(this);
		// 语音
		mIv_video = (ImageView) findViewById(R.id.iv_video);
		// 头部广告
		mIv_ad = (ImageView) findViewById(R.id.iv_ad);
		// 选择拜访的客户
		mLl_visit_customer = (LinearLayout) findViewById(R.id.ll_visit_customer);
		mTv_customer = (TextView) findViewById(R.id.tv_customer);
		rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
		rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
		rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
		img_01 = (ImageView) findViewById(R.id.img_01);
		img_02 = (ImageView) findViewById(R.id.img_02);
		img_03 = (ImageView) findViewById(R.id.img_03);
		tv_01 = (TextView) findViewById(R.id.tv_01);
		tv_02 = (TextView) findViewById(R.id.tv_02);
		tv_03 = (TextView) findViewById(R.id.tv_03);
		tv_late = (TextView) findViewById(R.id.tv_late);
		tv_leave = (TextView) findViewById(R.id.tv_leave);
		tv_absence = (TextView) findViewById(R.id.tv_absence);
		tv_vacate = (TextView) findViewById(R.id.tv_vacate);
		// 考勤按钮
		img_SignIn = (ImageView) findViewById(R.id.img_SignIn);
		img_SignOut = (ImageView) findViewById(R.id.img_SignOut);
		tv_SignIn = (TextView) findViewById(R.id.tv_SignIn);
		tv_SignOut = (TextView) findViewById(R.id.tv_SignOut);

		// Each delete label opens the confirmation dialog for its own slot number (1 to 3).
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
		// 选择拜访的客户
		mLl_visit_customer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SignOutActivity.this, SignOutCustomActivity.class);
				// The picked customer comes back in onActivityResult under SELECT_CUSTOM.
				startActivityForResult(intent, SELECT_CUSTOM);
			}
		});
		// 点击语音输入
		mIv_video.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goSpeech();
			}
		});
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("外出打卡");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("记录");
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityUtil.startActivity(SignOutActivity.this, SignRecordActivity.class);
			}
		});
	}

	private void setViews() {
		// Listener is registered before the options are applied and before startLocation calls
		// start.
		locationClient.registerLocationListener(new MyLocationListenner());
		LocationClientOption options = new LocationClientOption();
		// 设置gps
		options.setOpenGps(true);
		// 设置坐标类型
		options.setCoorType("bd09ll");
		// Requests a fix every 5000 ms; each one reaches onReceiveLocation and refreshes the
		// address text.
		options.setScanSpan(5000);
		// Needed so getAddrStr returns the address that is shown in tv_addr and sent as
		// punch_address.
		options.setIsNeedAddress(true);
		options.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		options.setNeedDeviceDirect(true);
		options.setProdName(getResources().getString(R.string.app_name));
		locationClient.setLocOption(options);
	}

	/** 初始化数据 */
	private void initData() {

		// Creates the slot folder if needed; a failure here is ignored, and later file writes then
		// fail inside their own try blocks.
		File file = new File(PATH_IMAGE);
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
			}
		}
		// Removes both files of every slot left from an earlier visit, because submit uploads any
		// slot file that exists.
		for (int i = 0; i < newImgPath.length; i++) {
			File newFile = new File(newImgPath[i]);
			File tempFile = new File(imgPath[i]);
			if (newFile.exists()) {
				newFile.delete();
			}
			if (tempFile.exists()) {
				tempFile.delete();
			}
		}
	}

	/**
	 * 加载考勤次数统计
	 */
	private void loadNum() {
		// Fills the late, leave, absence and vacate counters from the first element of the result
		// array; non-success replies and failures leave them unchanged.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.punchcard.example/apis/user/attendance-record";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

				try {
					org.json.JSONObject obj = new org.json.JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						List<AttendanceStatusBean> list = new ArrayList<AttendanceStatusBean>();
						list = JSON.parseArray(obj.getString("result"), AttendanceStatusBean.class);
						tv_late.setText(list.get(0).getLate() + "次");
						tv_leave.setText(list.get(0).getLeave() + "次");
						tv_absence.setText(list.get(0).getAbsence() + "次");
						tv_vacate.setText(list.get(0).getVacate() + "次");

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}

	/**
	 * 添加图片对话框
	 */
	private void addImg(int pos) {
		// Shows a bottom dialog whose photo option launches the camera; cancel and the background
		// view only close it.
		View view = View.inflate(this, R.layout.dialog_select_photo02, null);
		TextView Txt01 = (TextView) view.findViewById(R.id.tv_photo);
		TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = (View) view.findViewById(R.id.select_Gender_V);

		// Stretches the photo option to the screen width that onCreate got from MathUtil.
		para = Txt01.getLayoutParams();
		para.width = screenWidth;
		Txt01.setLayoutParams(para);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		Txt01.setVisibility(View.VISIBLE);

		Txt01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// EXTRA_OUTPUT makes the camera save to tempPath instead of returning a thumbnail;
				// request code 300 routes the result back to cropPhoto.
				Uri dstUri = Uri.fromFile(new File(tempPath));
				Intent intentCamera = new Intent();
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentCamera, 300);
				dialog.cancel();
			}
		});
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

	public void cropPhoto(Uri uri) {
		try {
			// Loads the full image from the camera file; imgCount picks the slot. For example,
			// with imgCount 1 the bitmap goes to imgPath[1], the watermark step runs on that file,
			// newImgPath[1] is shown in img_02, and rl_03 is revealed as the next add target.
			Bitmap head = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

			switch (imgCount) {
			case 0:
				if (!"".equals(imgPath[0])) {
					setPicToView(head, imgPath[0]);
					// setPic below then shows newImgPath[0], the file submit uploads for this
					// slot.
					ImageUtil.compressAndAddWatermark(imgPath[0]);
				}
				rl_02.setVisibility(View.VISIBLE);
				tv_01.setVisibility(View.VISIBLE);
				falg_01 = true;
				ImageUtil.setPic(img_01, newImgPath[0]);
				break;
			case 1:
				if (!"".equals(imgPath[1])) {
					setPicToView(head, imgPath[1]);
					ImageUtil.compressAndAddWatermark(imgPath[1]);
				}
				rl_03.setVisibility(View.VISIBLE);
				tv_02.setVisibility(View.VISIBLE);
				falg_02 = true;
				ImageUtil.setPic(img_02, newImgPath[1]);
				break;
			case 2:
				if (!"".equals(imgPath[2])) {
					setPicToView(head, imgPath[2]);
					ImageUtil.compressAndAddWatermark(imgPath[2]);
				}
				// The third slot reveals no further add area because there is no fourth slot.
				tv_03.setVisibility(View.VISIBLE);
				falg_03 = true;
				ImageUtil.setPic(img_03, newImgPath[2]);
				break;
			default:
				break;
			}

			// Only reached when everything above succeeded, so a failed capture leaves the count
			// unchanged.
			imgCount++;
			// Recycled only after both file writes, since the bitmap is not needed afterwards.
			head.recycle();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static so that the static newImgPath initializer can call it.
	 */
	private static String getNewPath(String path) {
		String[] twoParts = ImageUtil.splitPath(path);
		String newPath = twoParts[0] + "_c." + twoParts[1];

		return newPath;
	}

	/**
	 * Writes the bitmap as a JPEG at quality 70, replacing any earlier file; if external storage
	 * is not mounted nothing is written and the old file stays.
	 */
	private void setPicToView(Bitmap mBitmap, String path) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			FileOutputStream out = null;
			String fileName = path;
			try {
				out = new FileOutputStream(fileName);
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 删除图片对话框
	 */
	private void delImg(final int position) {

		// The right button confirms and calls del; the left button only closes the dialog.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView view1 = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				del(position);
				dialog.cancel();
			}
		});
	}

	/**
	 * Keeps photos packed into the lowest slots. Deleting slot 1 with three photos copies slot 2
	 * to slot 1, then slot 3 to slot 2 (both the raw and the _c file), and deletes slot 3; the
	 * copies must run in that order, or slot 2 would be overwritten before it is copied.
	 */
	private void del(int position) {

		switch (position) {
		case 1:
			File img1_1 = new File(newImgPath[0]);
			File img1_2 = new File(newImgPath[1]);
			File img1_3 = new File(newImgPath[2]);
			File tempimg1_1 = new File(imgPath[0]);
			File tempimg1_2 = new File(imgPath[1]);
			File tempimg1_3 = new File(imgPath[2]);

			// Decoded before any copying so the views can show the shifted images; decodeFile
			// yields null for a missing file.
			Bitmap imgC_2 = BitmapFactory.decodeFile(newImgPath[1], null);
			Bitmap imgC_3 = BitmapFactory.decodeFile(newImgPath[2], null);

			// Which branch runs depends on which _c files exist on disk, not on imgCount.
			if (img1_2.exists()) {
				if (img1_3.exists()) {
					img_01.setImageBitmap(imgC_2);
					img_02.setImageBitmap(imgC_3);
					img_03.setImageResource(R.drawable.add_photo);
					tv_03.setVisibility(View.GONE);
					falg_03 = false;

					copyFile(newImgPath[1], newImgPath[0]);
					copyFile(imgPath[1], imgPath[0]);
					copyFile(newImgPath[2], newImgPath[1]);
					copyFile(imgPath[2], imgPath[1]);
					img1_3.delete();
					tempimg1_3.delete();

				} else if (!img1_3.exists()) {
					rl_03.setVisibility(View.GONE);
					img_02.setImageResource(R.drawable.add_photo);
					img_01.setImageBitmap(imgC_2);
					tv_02.setVisibility(View.GONE);
					falg_02 = false;

					copyFile(newImgPath[1], newImgPath[0]);
					copyFile(imgPath[1], imgPath[0]);
					img1_2.delete();
					tempimg1_2.delete();
				}

			} else if (!img1_2.exists()) {
				rl_02.setVisibility(View.GONE);
				img_01.setImageResource(R.drawable.add_photo);
				tv_01.setVisibility(View.GONE);
				falg_01 = false;

				img1_1.delete();
				tempimg1_1.delete();
			}
			// Each case removes exactly one photo, so the count drops by one.
			imgCount--;
			break;
		case 2:
			// Deleting slot 2: if slot 3 exists, its files are moved into slot 2 by deleting slot
			// 2 and renaming; otherwise slot 2 is cleared and the third add area hidden.
			File img2_2 = new File(newImgPath[1]);
			File img2_3 = new File(newImgPath[2]);
			File tempimg2_2 = new File(imgPath[1]);
			File tempimg2_3 = new File(imgPath[2]);

			Bitmap img = BitmapFactory.decodeFile(newImgPath[2], null);
			if (img2_3.exists()) {
				img_02.setImageBitmap(img);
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
		// The last slot has nothing after it, so only its two files are removed and its view
		// reset.
		case 3:
			File img3_3 = new File(newImgPath[2]);
			File tempimg3_3 = new File(imgPath[2]);
			img_03.setImageResource(R.drawable.add_photo);
			falg_03 = false;
			tv_03.setVisibility(View.GONE);
			img3_3.delete();
			tempimg3_3.delete();
			imgCount--;
			break;
		default:
			break;
		}

	}

	/**
	 * 复制单个文件
	 * 
	 * @param oldPath
	 *            String 原文件路径 如：c:/fqf.txt
	 * @param newPath
	 *            String 复制后路径 如：f:/fqf.txt
	 */
	public void copyFile(String oldPath, String newPath) {
		// Streams the file in 1444-byte chunks, printing the running byte total, and truncates any
		// existing target; an exception is printed and swallowed, so del carries on with its
		// deletes.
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

	private void setBaiduMap() {
		// NORMAL mode keeps the camera still on updates; direction is enabled and a null marker
		// uses the default icon.
		MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,
				true, null);
		baiduMap.setMyLocationConfigeration(configuration);
	}

	private void startLocation() {
		// The location layer is enabled before the client starts so the first fix can be drawn.
		baiduMap.setMyLocationEnabled(true);
		locationClient.start();
	}

	// 百度定位
	class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				bdLocation = location;
				MyLocationData locData = new MyLocationData.Builder().accuracy(200).direction(location.getDirection())
						.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
				baiduMap.setMyLocationData(locData);
				if (isFirstLocate) {
					seekToMyLocation(location);
					isFirstLocate = false;
					// On the first fix, wakes one thread waiting on the SignOutActivity class
					// monitor, if there is one.
					synchronized (SignOutActivity.class) {
						SignOutActivity.class.notify();
					}
				}
				// Reads the bdLocation field when the Runnable runs on the UI thread, so it shows
				// whichever fix is latest at that moment.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						tv_addr.setText(bdLocation.getAddrStr());
					}
				});
			}
		}

		public void onConnectHotSpotMessage(String s, int i) {
		}
	}

	/**
	 * Animates the map to the fix at firstZoom (16).
	 */
	public void seekToMyLocation(BDLocation location) {
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()),
				firstZoom);
		baiduMap.animateMapStatus(u);
	}

	/** 提交打卡信息 */
	private void submit() throws Exception {
		// Without a fix there are no coordinates to send, so the user is told to wait and nothing
		// is posted.
		if (bdLocation == null) {
			toast("正在定位，请稍后");
			return;
		}
		File photo01 = new File(newImgPath[0]);
		File photo02 = new File(newImgPath[1]);
		File photo03 = new File(newImgPath[2]);
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.punchcard.example/apis/user/out-punch";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// bd09ll coordinates, the type set in setViews.
		params.put("longitude", bdLocation.getLongitude());
		params.put("latitude", bdLocation.getLatitude());
		params.put("message", et_reason.getText().toString().trim());
		// Sends the address exactly as displayed, which is empty until a fix with an address has
		// arrived.
		params.put("punch_address", tv_addr.getText().toString().trim());
		params.put("item_id", mItem_id);
		params.put("type", mType);
		// Each slot's _c file is uploaded if it exists; otherwise an empty string is sent under
		// the same key.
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
		// Dismissed in both callbacks so it never outlives the request.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					org.json.JSONObject obj = new org.json.JSONObject(new String(responseBody));
					// On success, broadcasts the "home" action and shows the server's message,
					// then either opens the record list or returns RESULT_OK, depending on type.
					if (JsonUtil.isSuccess(obj)) {
						Intent intent = new Intent("home");
						sendBroadcast(intent);
						JsonUtil.toastWrongMsg(SignOutActivity.this, obj);
						if (TextUtils.isEmpty(type)) {
							finish();
							ActivityUtil.startActivity(SignOutActivity.this, SignRecordActivity.class);
						} else {
							// 返回结果并关闭本页
							setResult(RESULT_OK);
							finish();
						}
					} else {
						JsonUtil.toastWrongMsg(SignOutActivity.this, obj);
					}
				} catch (Exception e) {
					// A body that is not JSON is only printed; the progress dialog has already
					// been dismissed.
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

		// Only RESULT_OK results are handled; a cancelled camera or picker changes nothing.
		switch (resultCode) {
		case RESULT_OK:

			switch (requestCode) {
			case 300:
				File temp = new File(tempPath);
				// Reads the file the camera wrote to tempPath, not the returned Intent, which is
				// not used here.
				cropPhoto(Uri.fromFile(temp));
				break;
			// 选择拜访的客户
			case SELECT_CUSTOM:
				mItem_id = data.getStringExtra("item_id");
				String item_name = data.getStringExtra("item_name");
				// Defaults to 0 when the picker sends no type.
				mType = data.getIntExtra("type", 0);
				mTv_customer.setText(item_name);
				break;
			default:
				break;
			}

			break;
		case RESULT_CANCELED:
			break;
		default:
			break;
		}
	}

	/**
	 * Dispatches by view id; it is declared to throw because submit does. Add dialogs open only
	 * for slots whose flag is false.
	 */
	public void onClick(View v) throws Exception {
		switch (v.getId()) {
		case R.id.tv_01:
			delImg(1);
			break;
		case R.id.tv_02:
			delImg(2);
			break;
		case R.id.rl_01:
			if (!falg_01) {
				addImg(1);
			}
			break;
		case R.id.rl_02:
			if (!falg_02) {
				addImg(2);
			}
			break;
		case R.id.rl_03:
			if (!falg_03) {
				addImg(3);
			}
			break;
		case R.id.tv_03:
			delImg(3);
			break;
		// 返回
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.img_punch:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		// Forwards the pause to the map view and the FlowerCollector statistics, and hides any
		// open map info window.
		mapView.onPause();
		baiduMap.hideInfoWindow();
		FlowerCollector.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		FlowerCollector.onResume(this);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Turns off the location layer, destroys the map and stops the client so no further fixes
		// arrive, then cancels and releases the recognizer.
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		locationClient.stop();

		mIat.cancel();
		mIat.destroy();
		super.onDestroy();
	}

	/**
	 * 参数设置
	 */
	public void setParam() {

		// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);

		// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
		// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

		// "en_us" sets only the language; any other value selects zh_cn and uses the stored value
		// (default "mandarin") as the accent.
		String lag = mSharedPreferences.getString("iat_language_preference", "mandarin");
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
			// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
			// 设置语言区域
			mIat.setParameter(SpeechConstant.ACCENT, lag);
		}
		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));

		// 设置音频保存格式和路径
		mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		// The recognizer also saves the captured audio as a wav file at this path.
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
	}

	// 开始听写按钮
	void goSpeech() {
		// Records an event with FlowerCollector before each dictation.
		FlowerCollector.onEvent(SignOutActivity.this, "iat_recognize");

		// Clears earlier partial results so sn keys from a previous dictation do not mix with the
		// new ones.
		mIatResults.clear();
		// 设置参数
		setParam();

		// Defaults to showing the iFlytek dialog; otherwise listening starts without UI, and a
		// non-SUCCESS return code is shown as an error.
		boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
		if (isShowDialog) {
			// 显示听写对话框
			mIatDialog.setListener(mRecognizerDialogListener);
			mIatDialog.show();
			showTip(getString(R.string.text_begin));
		} else {
			// 不显示听写对话框
			ret = mIat.startListening(mRecognizerListener);
			if (ret != ErrorCode.SUCCESS) {
				showTip("听写失败,错误码：" + ret);
			} else {
				showTip(getString(R.string.text_begin));
			}
		}

	}

	/**
	 * 听写监听器。
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			// 此回调表示：sdk内部录音机已经准备好了，用户可以开始语音输入
			showTip("开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			showTip("结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);

		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Shows a toast on every volume change while the user speaks.
			showTip("当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}

	};

	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {
		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {
			showTip(error.getPlainDescription(true));
		}

	};

	/**
	 * 初始化监听器。
	 */
	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			if (code != ErrorCode.SUCCESS) {
				showTip("初始化失败，错误码：" + code);
			}
		}
	};

	/**
	 * Extracts the recognised text from each partial result and stores it under the result's sn;
	 * if the JSON cannot be parsed, sn stays null, which LinkedHashMap accepts as a key.
	 */
	private void printResult(RecognizerResult results) {
		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
		// 读取json结果中的sn字段
		try {
			org.json.JSONObject resultJson = new org.json.JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		// Appends only this chunk's text to the trimmed current reason and moves the cursor to the
		// end; for example, "Visit" followed by a chunk "client" gives "Visitclient".
		if (num == 0) {
			et_reason.setText(et_reason.getText().toString().trim() + text);
			et_reason.setSelection(et_reason.length());
		}
	}

	/**
	 * Reuses the single Toast made in initSpeech so each message replaces the previous one instead
	 * of queuing.
	 */
	private void showTip(final String str) {
		mToast.setText(str);
		mToast.show();
	}

}
