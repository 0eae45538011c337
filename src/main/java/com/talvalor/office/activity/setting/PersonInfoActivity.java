/*
 * Shows the signed-in user's profile from the server and lets the user replace the head picture.
 * onCreate binds the views and calls load, which fetches the profile and passes the JSON to
 * setData to fill the fields and cache the head-picture URL in SharedPrefUtil. The title's right
 * text opens an edit screen, and onActivityResult reloads the profile when it returns OK (request
 * 200). For the picture, the dialog() options start the camera (300) or gallery (301), the result
 * goes to cropPhoto (302), and the cropped bitmap is written to imagePath, shown, and uploaded by
 * saveHeadPic. The imagePath file is shared by the camera output, the crop save and the upload.
 */
package com.talvalor.office.activity.setting;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SignActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

public class PersonInfoActivity extends BaseActivity {

	/**
	 * Progress dialog used only by submit, so its anonymous handler can dismiss it; load and
	 * saveHeadPic use their own local dialogs instead.
	 */
	ProgressDialog dlg;
	private TextView tv_title, tv_birthday, tv_sex, tv_comp, tv_pos;
	private LinearLayout ll_goback;
	private TextView tv_submit;
	private LinearLayout ll_email;
	/**
	 * showBirthday writes the chosen date into this calendar before formatting it.
	 */
	protected Calendar birthdayData = Calendar.getInstance();
	protected Calendar graduData = Calendar.getInstance();
	protected Calendar entryData = Calendar.getInstance();

	/**
	 * Millisecond string from DateUtil.DateToLong for the picked birthday; submit sends the
	 * displayed text instead.
	 */
	String mBirthday = "";
	/**
	 * "1" or "2", set by setData and the sex pickers and sent by submit; stays "" if neither sets
	 * it.
	 */
	String mSex = "";
	String mGrady = "";
	String mEntry = "";
	String mMarryID = "";
	String mPolitics = "";
	String mEduID = "";
	/**
	 * Screen width from MathUtil.getPhonePX, used to size the first row of the bottom dialogs.
	 */
	int screenWidth;
	ViewGroup.LayoutParams para;
	private ImageCircleView img_head;
	private TextView et_name, et_phone, et_qq, et_wechat, et_email;
	/**
	 * One fixed file for the camera's output, the cropped image and the upload, so each new
	 * picture overwrites the last.
	 */
	private String imagePath = SignActivity.PATH_IMAGE + "/head.jpg";
	long time = System.currentTimeMillis();
	private Bitmap bmp = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_person_info);
		screenWidth = (MathUtil.getPhonePX(this));
		// Views must be bound before load, because setData writes into them when the response
		// arrives.
		initView();
		load();
	}

	private void initView() {
		doTitle();
		ll_email = (LinearLayout) this.findViewById(R.id.ll_email);
		tv_birthday = (TextView) this.findViewById(R.id.tv_birthday);
		tv_pos = (TextView) this.findViewById(R.id.tv_pos);
		tv_sex = (TextView) this.findViewById(R.id.tv_sex);
		tv_comp = (TextView) this.findViewById(R.id.tv_comp);
		et_name = (TextView) this.findViewById(R.id.et_name);
		et_phone = (TextView) this.findViewById(R.id.et_phone);
		et_qq = (TextView) this.findViewById(R.id.et_qq);
		et_wechat = (TextView) this.findViewById(R.id.et_wechat);
		et_email = (TextView) this.findViewById(R.id.et_email);
		img_head = (ImageCircleView) this.findViewById(R.id.img_head);
	}

	private void doTitle() {
		tv_title = (TextView) this.findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.person_data);
		ll_goback = (LinearLayout) this.findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);

		// The right title text opens UpdatePersonInfoActivity with request code 200; on RESULT_OK,
		// onActivityResult calls load again to refresh the shown data.
		tv_submit = (TextView) this.findViewById(R.id.titlebar_right_Txt);
		tv_submit.setVisibility(View.VISIBLE);
		tv_submit.setText("编辑");
		tv_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				intent.setClass(PersonInfoActivity.this,
						UpdatePersonInfoActivity.class);
				startActivityForResult(intent, 200);

			}
		});
	}

	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.sample.example/apis/user/view";
		// The user and company ids come from SharedPrefUtil, so a user must already be signed in.
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] response) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(response));
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(PersonInfoActivity.this, obj);
					}
				} catch (Exception e) {
					dlg.dismiss();
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	private void setData(JSONObject obj) throws Exception {
		// The cached company name shows first and is replaced below if the response has a usable
		// companyname.
		tv_comp.setText(SharedPrefUtil.getCompName());
		// The "result" value is a JSON string parsed a second time. Each getString below throws if
		// its key is absent, which ends setData at that point.
		JSONObject result = new JSONObject(obj.getString("result"));

		// "0" hides the email row and "1" shows it; any other value leaves its visibility as it
		// was.
		if ("0".equals(result.getString("is_email"))) {
			ll_email.setVisibility(View.GONE);
		} else if ("1".equals(result.getString("is_email"))) {
			ll_email.setVisibility(View.VISIBLE);
		}

		if (!TextUtils.isEmpty(result.getString("name"))) {
			et_name.setText(result.getString("name"));
		}
		// org.json's getString returns the text "null" for a JSON null, so both the empty and the
		// "null" cases are skipped.
		if (!TextUtils.isEmpty(result.getString("sex"))
				&& !"null".equals(result.getString("sex"))) {
			// Only "1" and "2" are mapped; any other code leaves both the label and mSex
			// unchanged.
			if ("1".equals(result.getString("sex"))) {
				tv_sex.setText("男");
				mSex = "1";
			} else if ("2".equals(result.getString("sex"))) {
				tv_sex.setText("女");
				mSex = "2";
			}
		}
		if (!TextUtils.isEmpty(result.getString("birthday"))
				&& !"null".equals(result.getString("birthday"))) {
			tv_birthday.setText(result.getString("birthday"));
		}
		if (!TextUtils.isEmpty(result.getString("companyname"))
				&& !"null".equals(result.getString("companyname"))) {
			tv_comp.setText(result.getString("companyname"));
		}
		if (!TextUtils.isEmpty(result.getString("job"))
				&& !"null".equals(result.getString("job"))) {
			tv_pos.setText(result.getString("job"));
		}
		// 手机单独处理
		if (!TextUtils.isEmpty(result.getString("mobile"))
				&& !"null".equals(result.getString("mobile"))) {
			et_phone.setText(result.getString("mobile"));
		} else {
			et_phone.setText(SharedPrefUtil.getPhone());
		}
		if (!TextUtils.isEmpty(result.getString("qq"))
				&& !"null".equals(result.getString("qq"))) {
			et_qq.setText(result.getString("qq"));
		}
		if (!TextUtils.isEmpty(result.getString("wechat"))
				&& !"null".equals(result.getString("wechat"))) {
			et_wechat.setText(result.getString("wechat"));
		}
		if (!TextUtils.isEmpty(result.getString("email"))
				&& !"null".equals(result.getString("email"))) {
			et_email.setText(result.getString("email"));
		}
		// The full URL is the host prefix plus head_pic. An empty head_pic leaves exactly the
		// prefix, which the check below uses to pick a default image.
		SharedPrefUtil.setHeadPic("http://app.sample.example/" + result.getString("head_pic"));
		SharedPrefUtil.setNoPreHeadPic(result.getString("head_pic"));
		if ("http://app.sample.example/".equals(SharedPrefUtil.getHeadPic())) {
			// The default image follows the sex cached in SharedPrefUtil, not mSex. A sex other
			// than "1" or "2" leaves the image unchanged.
			if ("1".equals(SharedPrefUtil.getSex())) {
				/* 无头像时使用默认图片 */
				img_head.setImageResource(R.drawable.man_default);
			} else if ("2".equals(SharedPrefUtil.getSex())) {
				img_head.setImageResource(R.drawable.woman_default);
			}
		} else {
			// Picasso loads the remote picture in the background and fills the view when it
			// arrives.
			Picasso.with(this).load(SharedPrefUtil.getHeadPic()).into(img_head);
		}
	}

	/*** 弹框选择框框：男女 */
	private void dialogSex() {
		// Two-choice dialog: each choice sets mSex and the label to that option's text, then
		// closes.
		View view = View.inflate(this, R.layout.dialog_select_sex, null);
		final TextView tv_man = (TextView) view.findViewById(R.id.tv_man);
		final TextView tv_women = (TextView) view.findViewById(R.id.tv_women);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_man.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSex = "1";
				tv_sex.setText(tv_man.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_women.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mSex = "2";
				tv_sex.setText(tv_women.getText().toString().trim());
				dialog.cancel();
			}
		});

	}

	/*** 弹框选择框框：生日 */
	private void showBirthday() {
		Calendar today = Calendar.getInstance();
		// Expects "yyyy-MM-dd" text. For example, "1990-05-17" gives 1990, 5 and 17. Text of four
		// or fewer characters (such as empty) leaves all three at 0.
		String exsits_time = tv_birthday.getText().toString().trim(); // 已显示的生日
		int year = 0, month = 0, day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		// 没有已保存的生日时，使用系统当前日期
		DatePickerDialog dlg = new DatePickerDialog(this,
				new OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// DatePicker months are zero-based, like Calendar.MONTH, so monthOfYear is
						// stored as is. For example, 2000, 0, 9 formats as "2000-01-09".
						birthdayData.set(Calendar.YEAR, year);
						birthdayData.set(Calendar.MONTH, monthOfYear);
						birthdayData.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						// Locale.US keeps the digits and separators ASCII whatever the device
						// locale is.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(birthdayData.getTime());
						mBirthday = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_birthday.setText(date);
					}
				}, year != 0 ? year : today.get(Calendar.YEAR), month != 0 ? month - 1
						: today.get(Calendar.MONTH), day != 0 ? day
						: today.get(Calendar.DAY_OF_MONTH));
		dlg.show();
	}

	/*** 提交 */
	private void submit() {
		final String name = et_name.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			toast("请填写姓名");
		} else {
			String email = et_email.getText().toString().trim();
			
			if (!TextUtils.isEmpty(email)
					&& !email
							.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
				toast("邮箱格式错误");
			} else {
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				// Posted to the same path load reads from, with every editable field; birthday is
				// the displayed yyyy-MM-dd text.
				String url = "http://app.sample.example/apis/user/view";
				params.put("user_id", SharedPrefUtil.getUserID());
				params.put("company_id", SharedPrefUtil.getCompID());
				params.put("name", name);
				params.put("sex", mSex);
				params.put("birthday", tv_birthday.getText().toString().trim());
				params.put("mobile", et_phone.getText().toString().trim());
				params.put("qq", et_qq.getText().toString().trim());
				params.put("wechat", et_wechat.getText().toString().trim());
				params.put("email", email);
				dlg = ProgressDialog.show(this, "", "请稍等");
				client.post(url, params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] response) {
						dlg.dismiss();
						try {
							JSONObject obj = new JSONObject(new String(response));
							// On success, the new name is cached, a "home" broadcast is sent so
							// listeners can refresh, and the screen closes.
							if (JsonUtil.isSuccess(obj)) {

								SharedPrefUtil.setUserName(name);
								toast("修改资料成功");

								Intent intent = new Intent("home");
								sendBroadcast(intent);

								finish();

							} else {
								JsonUtil.toastWrongMsg(PersonInfoActivity.this, obj);
							}
						} catch (Exception e) {
							// The progress dialog is already dismissed, so a bad response body is
							// only printed.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						dlg.dismiss();
						toast("请检查网络");
					}
				});
			}
		}

	}

	/*** 弹框选择框框 */
	private void dialogSelect(final int type) {
		// Type 1 shows two sex rows, type 2 five marital rows, type 3 six education rows and type
		// 4 three political rows. Any other type shows all six rows with the layout's own texts.
		View view = View.inflate(this, R.layout.dialog_select_bottom, null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		final TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
		final TextView tv_05 = (TextView) view.findViewById(R.id.tv_05);
		final TextView tv_06 = (TextView) view.findViewById(R.id.tv_06);
		final View v = view.findViewById(R.id.select_Gender_V);

		if (1 == type) {
			tv_03.setVisibility(View.GONE);
			tv_04.setVisibility(View.GONE);
			tv_05.setVisibility(View.GONE);
			tv_06.setVisibility(View.GONE);
			tv_01.setText("男");
			tv_02.setText("女");
		} else if (2 == type) {
			tv_06.setVisibility(View.GONE);
			tv_01.setText("未婚");
			tv_02.setText("已婚未孕");
			tv_03.setText("已婚已育");
			tv_04.setText("离异");
			tv_05.setText("丧偶");
		} else if (3 == type) {
			tv_01.setText("高中及以下");
			tv_02.setText("大专");
			tv_03.setText("本科");
			tv_04.setText("研究生");
			tv_05.setText("博士生");
			tv_06.setText("留学生");
		} else if (4 == type) {
			tv_04.setVisibility(View.GONE);
			tv_05.setVisibility(View.GONE);
			tv_06.setVisibility(View.GONE);
			tv_01.setText("群众");
			tv_02.setText("党员");
			tv_03.setText("团员");
		}

		// Only the first row is widened to the screen width measured in onCreate.
		para = tv_01.getLayoutParams();
		para.width = screenWidth;
		tv_01.setLayoutParams(para);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		// Only type 1 changes state (mSex and the sex label); all other rows and types just close
		// the dialog.
		tv_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == type) {
					mSex = "1";
					tv_sex.setText(tv_01.getText().toString().trim());
				}
				dialog.cancel();
			}
		});
		tv_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == type) {
					mSex = "2";
					tv_sex.setText(tv_02.getText().toString().trim());
				}
				dialog.cancel();
			}
		});
		tv_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == type) {

				}
				dialog.cancel();
			}
		});
		tv_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == type) {

				}
				dialog.cancel();
			}
		});
		tv_05.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == type) {

				}
				dialog.cancel();
			}
		});
		tv_06.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == type) {

				}
				dialog.cancel();
			}
		});
		// Tapping this view in the dialog layout also closes the dialog.
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/*** 弹出dialog框框--》更换头像 */
	private void dialog() {
		// Four choices: view the current head picture large, take a photo, pick from the gallery,
		// or cancel.
		View view = View.inflate(this, R.layout.dialog_select_photo, null);
		TextView tvBig = (TextView) view.findViewById(R.id.tv_big);
		TextView tvCamera = (TextView) view.findViewById(R.id.tv_camera);
		TextView tvPhoto = (TextView) view.findViewById(R.id.tv_photo);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		final View v = view.findViewById(R.id.select_Gender_V);
		// big
		para = tvBig.getLayoutParams();
		para.width = screenWidth;
		tvBig.setLayoutParams(para);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		// 查看大图
		tvBig.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(PersonInfoActivity.this, BigImageActivity.class);
				// Passes the cached full head URL with flag "0" to BigImageActivity.
				intent.putExtra("url", SharedPrefUtil.getHeadPic());
				intent.putExtra("flag", "0");
				startActivity(intent);
				dialog.cancel();
			}
		});
		// camera
		tvCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// EXTRA_OUTPUT makes the camera write the full image to imagePath. The request-300
				// branch then reads that file, not the returned intent.
				Uri dstUri = Uri.fromFile(new File(imagePath));
				Intent intentCamera = new Intent();
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentCamera, 300);
				dialog.cancel();
			}
		});

		// photo
		tvPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentPhoto = new Intent();
				intentPhoto.setAction(Intent.ACTION_PICK);
				// The gallery returns the chosen image's URI in the result intent's data, which
				// the request-301 branch crops.
				intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intentPhoto, 301);
				dialog.cancel();
			}
		});
		// cancel
		tvCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	// 把图片保存到文件
	private void setPicToView(Bitmap mBitmap) {
		// Without mounted external storage nothing is written, so the later decode reads whatever
		// file already exists at imagePath, or gets null.
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		FileOutputStream b = null;
		String fileName = imagePath;
		try {
			b = new FileOutputStream(fileName);
			// JPEG at quality 100. The stream is flushed and closed in finally even if opening the
			// file failed after partial work.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				if (b != null) {
					b.flush();
					b.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 裁剪图片方法实现
	public void cropPhoto(Uri uri) {
		// The system crop action is asked for a 1:1 selection scaled to 300×300. With return-data
		// true, the bitmap comes back in the extras under "data" for request 302.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 302);
	}

	/** 保存头像 **/
	private void saveHeadPic() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		// Multipart upload of the cropped file. If the file is missing, the put throws, the error
		// is printed, and the request is still sent without head_pic.
		String url = "http://app.sample.example/apis/user/upload-face";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		try {
			params.put("head_pic", new File(imagePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] response) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(response));
					// The server message handler runs for every parsed response, before the
					// success check.
					JsonUtil.toastWrongMsg(PersonInfoActivity.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = new JSONObject(obj.getString("result"));
						// The new path updates both cached forms (full URL and bare path), then a
						// "home" broadcast lets other screens refresh the picture.
						SharedPrefUtil.setHeadPic("http://app.sample.example/" + result.getString("head_pic"));
						SharedPrefUtil.setNoPreHeadPic(result.getString("head_pic"));
						// 发送广播通知首页
						Intent intent = new Intent("home");
						sendBroadcast(intent);

					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the bytes produced.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result returns here, so the resultCode checks in the cases below always hold.
		if (resultCode != RESULT_OK) {// 此处的 RESULT_OK 是系统自定义得一个的常量
			return;
		}
		switch (requestCode) {
		case (200): {
			if (resultCode == RESULT_OK) {
				load();
			}
			break;
		}
		// The camera has already saved to imagePath, so that file's URI is sent to the crop step.
		case 300: {
			if (resultCode == RESULT_OK) {
				File temp = new File(imagePath);
				cropPhoto(Uri.fromFile(temp));// 裁剪图片
			}
			break;
		}
		case 301: {
			if (resultCode == RESULT_OK) {
				// The gallery's URI is cropped directly; nothing is copied to imagePath first.
				Uri uri = data.getData();
				cropPhoto(uri);// 裁剪图片
			}
			break;
		}

		case 302: {
			if (data != null && data.getExtras() != null) {
				Bitmap head = data.getExtras().getParcelable("data");
				// A crop that returned no bitmap stops here, leaving the shown image and the
				// server untouched.
				if (head == null) {
					break;
				}
				setPicToView(head);// 保存在SD卡中
				// The image is read back from the saved file rather than using the returned
				// bitmap, so display and upload use the same file.
				bmp = BitmapFactory.decodeFile(imagePath);
				img_head.setImageBitmap(bmp);// 用ImageView显示出来
				saveHeadPic();
			}
			break;
		}
		default:
			break;
		}
	}

	public void onClick(View v) {
		// Only the title bar's back area is handled; it closes the screen through ActivityUtil.
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		default:
			break;
		}
	}

}
