/*
 * Collects an applicant's name, ID number and front and back ID photos, then posts them as one
 * multipart form to the server. onCreate fixes every image path under the app's external files
 * folder and deletes images left from earlier runs. Tapping a photo slot sets flag to 1 or 2 and
 * opens a camera or gallery chooser. onActivityResult decodes the returned image, and flag decides
 * which slot's files are written, watermarked and shown. Submit goes ahead only once the agreement
 * row is ticked, both fields are filled and both processed files exist; a server success returns
 * RESULT_OK to the caller.
 */
package com.talvalor.office.activity.mine;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 身份证认证提交
 */
public class IDCardCertificalActivity extends BaseActivity implements OnClickListener
{
	/**
	 * Set in onCreate from getExternalFilesDir; tempPath, imgPath and newImgPath are all built
	 * from these.
	 */
	public String PATH_SDCARD;
	public String PATH_IMAGE;
	private TextView tv_title,tv_submit,tv_useragree;
	private ImageView img_addPhoto01, img_addPhoto02,img_example01,img_example02,img_useragree;
	private LinearLayout ll_goback,ll_useragree;
	private EditText et_name,et_IDCard;
	/**
	 * flag is the photo slot (1 front, 2 back) that the pending camera or gallery result belongs
	 * to. onClick sets it before opening the chooser, and cropPhoto and cropPhotoA read it when
	 * the result arrives. screenWidth sets the width of the chooser rows.
	 */
	int screenWidth, flag;
	/**
	 * Toggled by the agreement row; while false, the submit button only shows a toast.
	 */
	boolean isAgreed = false;
	ViewGroup.LayoutParams para;

	// 拍照输出的SD卡路径
	private String tempPath;
	// 用来保存选取的图片
	private String[] imgPath;
	// 处理后的图片
	private String[] newImgPath;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The paths must exist before initData deletes the files at them and before any click
		// handler or result callback uses them.
		PATH_SDCARD = getExternalFilesDir(null).getPath();
		PATH_IMAGE = PATH_SDCARD + "/269office/Img";
		tempPath = PATH_IMAGE + "/photo.jpg";
		imgPath = new String[] {
				PATH_IMAGE + "/tempimg_1.jpg",
				PATH_IMAGE + "/tempimg_2.jpg"
		};
		// getNewPath puts "_c." between the two parts that splitPath returns. If those parts are
		// ".../tempimg_1" and "jpg", the result is ".../tempimg_1_c.jpg".
		newImgPath = new String[] {
				getNewPath(imgPath[0]),
				getNewPath(imgPath[1])};
		setContentView(R.layout.activity_idcard_cert_submit);

		screenWidth = MathUtil.getPhonePX(this);

		// initData needs only the paths. initView must run before initEvent, because initEvent
		// attaches listeners to the views that initView looks up.
		initData();
		initView();
		initEvent();
	}

	/**
	 * 初始化控件 
	 */
	private void initView()
	{
		doTitle();

		tv_submit = (TextView) findViewById(R.id.tv_submit);
		et_name = (EditText) findViewById(R.id.et_name);
		et_IDCard = (EditText) findViewById(R.id.et_IDCard);
		img_addPhoto01 = (ImageView) findViewById(R.id.img_addPhoto01);
		img_addPhoto02 = (ImageView) findViewById(R.id.img_addPhoto02);
		img_example01 = (ImageView) findViewById(R.id.img_example01);
		img_example02 = (ImageView) findViewById(R.id.img_example02);
		ll_useragree = (LinearLayout) findViewById(R.id.ll_useragree);
		tv_useragree = (TextView) findViewById(R.id.tv_useragree);
		img_useragree = (ImageView) findViewById(R.id.img_useragree);
	}

	private void doTitle()
	{
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("企业认证");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void initEvent()
	{
		ll_goback.setOnClickListener(this);
		ll_useragree.setOnClickListener(this);
		img_addPhoto01.setOnClickListener(this);
		img_addPhoto02.setOnClickListener(this);
		img_example01.setOnClickListener(this);
		img_example02.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		tv_useragree.setOnClickListener(this);
	}

	private void initData()
	{
		File file = new File(PATH_IMAGE);
		// Failures from mkdirs are ignored here; a later write into a missing folder fails in
		// setPicToView, which logs the error and returns.
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
			}
		}

		// Deletes raw and processed images from a previous session, so submit's existence checks
		// pass only for photos chosen in this one.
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
	 * Camera results come back under request 300 and gallery results under 301, both to
	 * onActivityResult. The target slot is read from flag, not from pos.
	 */
	private void addImg(int pos)
	{
		View view = View.inflate(this, R.layout.dialog_select_photo, null);
		final TextView Txt01 = (TextView) view.findViewById(R.id.tv_big);
		TextView Txt02 = (TextView) view.findViewById(R.id.tv_camera);
		TextView Txt03 = (TextView) view.findViewById(R.id.tv_photo);
		TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = view.findViewById(R.id.select_Gender_V);
		// Txt01's own params object gets the screen width and is then shared with Txt02, so both
		// views take that width.
		para = Txt01.getLayoutParams();
		para.width = screenWidth;
		Txt02.setLayoutParams(para);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		Txt01.setVisibility(View.GONE);
		Txt02.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// EXTRA_OUTPUT makes the camera app write the full image to tempPath. That is why
				// case 300 in onActivityResult reads tempPath and not the returned intent.
				Uri dstUri = Uri.fromFile(new File(tempPath));
				Intent intentCamera = new Intent();
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentCamera, 300);
				dialog.cancel();
			}
		});
		Txt03.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intentPhoto = new Intent();
				intentPhoto.setAction(Intent.ACTION_PICK);
				intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intentPhoto, 301);
				dialog.cancel();
			}
		});
		Txt04.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.cancel();
			}
		});
		v.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.cancel();
			}
		});
	}

	/**
	 * 保存、加水印并显示图片
	 * @param uri
	 */
	public void cropPhoto(Uri uri)
	{
		// Decodes the full bitmap from the URI and writes it as JPEG to the slot's imgPath file.
		// It then watermarks that file and loads the ImageView from newImgPath, the file submit
		// later checks and uploads. Any flag other than 1 or 2 does nothing. Exceptions are only
		// logged, so a failed pick leaves the slot as it was.
		try {
			Bitmap head = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

			switch (flag) {
			case 1:
				// Both imgPath entries are set to non-empty paths in onCreate, so this check
				// passes.
				if (!"".equals(imgPath[0])) {
					setPicToView(head, imgPath[0]);

					ImageUtil.compressAndAddWatermark(imgPath[0]);
				}
				ImageUtil.setPic(img_addPhoto01, newImgPath[0]);
				break;

			case 2:
				if (!"".equals(imgPath[1])) {
					setPicToView(head, imgPath[1]);

					ImageUtil.compressAndAddWatermark(imgPath[1]);
				}
				ImageUtil.setPic(img_addPhoto02, newImgPath[1]);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存图片
	 * @param mBitmap
	 * @param path
	 */
	private void setPicToView(Bitmap mBitmap, String path)
	{
		// Writes only when external storage is mounted; otherwise nothing is written and the
		// caller goes on to watermark whatever file is there.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			FileOutputStream out;
			try {
				out = new FileOutputStream(path);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return;
			}

			// The finally block flushes and closes the stream even if compress throws. Quality 70
			// trades size for detail.
			try {
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
			} finally {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	 /**
	  * 保存、加水印并显示图片
	  * @param uri
	  */
	public void cropPhotoA(Uri uri)
	{
		// Runs the same save, watermark and display steps as cropPhoto; it is called for gallery
		// URIs (request 301).
		try {
			Bitmap head = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

			switch (flag) {
			case 1:
				if (!"".equals(imgPath[0])) {
					setPicToView(head, imgPath[0]);

					ImageUtil.compressAndAddWatermark(imgPath[0]);
				}
				ImageUtil.setPic(img_addPhoto01, newImgPath[0]);
				break;

			case 2:
				if (!"".equals(imgPath[1])) {
					setPicToView(head, imgPath[1]);

					ImageUtil.compressAndAddWatermark(imgPath[1]);
				}
				ImageUtil.setPic(img_addPhoto02, newImgPath[1]);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getNewPath(String path)
	{
		String[] twoParts = ImageUtil.splitPath(path);
		String newPath = twoParts[0] + "_c." + twoParts[1];
		return newPath;
	}

	/**
	 * 提交认证申请 
	 */
	private void submit() throws Exception
	{
		// Trimming makes input of only spaces count as empty.
		String name = et_name.getText().toString().trim();
		String IDCard = et_IDCard.getText().toString().trim();

		File photo01 = new File(newImgPath[0]);
		File photo02 = new File(newImgPath[1]);

		// Checks run in order. The first one that fails shows its toast and returns before any
		// network call.
		if (TextUtils.isEmpty(name)) {
			toast("请输入申请人姓名");
			return;
		}
		if (TextUtils.isEmpty(IDCard)) {
			toast("请输入身份证号码");
			return;
		}
		if (!photo01.exists()) {
			toast("请上传正面照片");
			return;
		}
		if (!photo02.exists()) {
			toast("请上传反面照片");
			return;
		}

		// The two files go as multipart file parts. The company and user IDs come from
		// SharedPrefUtil.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.service.example/apis/company-info/upload-card01";
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("apply_name", name);
		params.put("card_id", IDCard);
		params.put("card_id_picf", new File(newImgPath[0]));
		params.put("card_id_pico", new File(newImgPath[1]));

		// Dismissed in both the success and failure callbacks, so it never outlives the request.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.post(url, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
			{
				dlg.dismiss();
				try {
					// The body is decoded with the platform's default charset. toastWrongMsg gets
					// the whole object. Only when isSuccess holds does the screen close with
					// RESULT_OK; otherwise it stays open so the user can retry.
					JSONObject obj = new JSONObject(new String(responseBody));
					JsonUtil.toastWrongMsg(IDCardCertificalActivity.this,obj);
					if(JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
			{
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}
	/**
	 * Asks before leaving. The right button closes the screen with RESULT_OK, the same code a
	 * successful submit returns.
	 */
	private void dialog() {
		//选择框
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出吗");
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
			public void onClick(View v) {
				setResult(RESULT_OK);
				finish();
				dialog.cancel();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled camera or gallery results are ignored, leaving the current slot image
		// unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 直接从相册获取  
			case 301:
				// The gallery returns the chosen image as the intent's data URI.
				Uri uriA = data.getData();
				cropPhotoA(uriA);
				break;

			// 调用Camera拍摄
			case 300:
				File temp = new File(tempPath);
				cropPhoto(Uri.fromFile(temp));
				break;
			}
		}
	}

	/**
	 * One dispatcher for every registered view, keyed by view id. intent is filled only by the
	 * branches that start another screen.
	 */
	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_submit:
			if (isAgreed) {
				try {
					submit();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else 
				toast(getString(R.string.agreement_7));
			break;
		case R.id.img_addPhoto01:
			// flag must be set before the chooser opens, because the image result arrives later
			// and is routed by flag.
			flag = 1;
			addImg(flag);
			break;
		case R.id.img_addPhoto02:
			flag = 2;
			addImg(flag);
			break;
			
		case R.id.img_example01:
			// Opens a sample image full screen: type "2" for the front sample and "3" for the
			// back, both with flag "0".
			intent.putExtra("type", "2");
			intent.putExtra("flag", "0");
			intent.setClass(IDCardCertificalActivity.this, BigPhotoActivity.class);
			startActivity(intent);
			
			break;
		case R.id.img_example02:
			intent.putExtra("type", "3");
			intent.putExtra("flag", "0");
			intent.setClass(IDCardCertificalActivity.this, BigPhotoActivity.class);
			startActivity(intent);
			break;

		case R.id.ll_useragree:
			// Each tap flips isAgreed and swaps the checkbox drawable to match.
			if(isAgreed)
			{
				img_useragree.setImageResource(R.drawable.cb_false_blue);
				isAgreed = false;
			}else
			{
				img_useragree.setImageResource(R.drawable.cb_true_blue);
				isAgreed = true;
			}
			break;
		case R.id.tv_useragree:
			// The agreement screen gets the current name and ID padded with three spaces on each
			// side.
			intent.putExtra("name", "   " + et_name.getText().toString() + "   ");
			intent.putExtra("IDCard", "   " + et_IDCard.getText().toString() + "   ");
			intent.setClass(IDCardCertificalActivity.this, CertAgreementActivity.class);
			startActivity(intent);
			break;

		case R.id.titlebar_left_ll:
			dialog();
			break;
		}
	}
	/**
	 * Back goes through the same exit confirmation as the title bar button instead of closing at
	 * once.
	 */
	@Override
	public void onBackPressed() {
		dialog();
	}
}
