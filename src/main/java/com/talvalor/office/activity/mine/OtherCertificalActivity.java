/*
 * Collects an organisation's certification details (name, code, legal representative, type, staff
 * size, address and one certificate photo) and posts them as a multipart request to a
 * certification endpoint. Type and address come back from other screens through onActivityResult
 * under codes 201 and 202. Staff size comes from an in-page dialog, and the photo from the camera
 * (300) or the gallery (301); cropPhoto and cropPhotoA save that photo as JPEG to imgPath[0] and
 * show it from newImgPath[0]. submit checks the fields in order and, once the server accepts them,
 * opens ID-card certification with code 200; when that returns RESULT_OK, this screen also
 * finishes with RESULT_OK. Leaving the screen always goes through a confirmation dialog.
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
import com.talvalor.office.activity.setting.CompAddressActivity;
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
 * 其他认证
 */
public class OtherCertificalActivity extends BaseActivity implements OnClickListener {

	/**
	 * Which photo slot the next camera or gallery result belongs to; onClick sets it to 1 before
	 * addImg, and cropPhoto and cropPhotoA act only when it is 1.
	 */
	int flag;
	/**
	 * Scratch layout params reused by the dialogs to resize their content.
	 */
	ViewGroup.LayoutParams para;
	/**
	 * Screen width in pixels from MathUtil, read in onCreate before any dialog sizes itself by it.
	 */
	int screenWidth;

	private TextView tv_title;
	private LinearLayout ll_goback;
	private TextView tv_compType;
	private TextView tv_stfNum;
	private TextView tv_submit;

	private ImageView img_addPhoto01;
	private EditText et_compName;
	private EditText et_compNum;
	private ImageView img_example01;
	private EditText et_person;
	private LinearLayout ll_compType;
	private LinearLayout ll_stfNum;
	private EditText et_addr;
	private ImageView img_addr;

	/**
	 * Labels for the staff-size dialog; entry i pairs with stfKey[i], so both arrays must keep the
	 * same order and the same length of seven.
	 */
	String[] stfVal = new String[] { "少于50人", "50-150人", "150-500人", "500-1000人",
			"1000-5000人", "5000-10000人", "10000人以上" };
	/**
	 * Codes sent as the workforce parameter; stfNumID stays empty until a dialog row is picked,
	 * and submit rejects it while empty.
	 */
	String[] stfKey = new String[] { "1", "2", "3", "4", "5", "6", "7" };
	String stfNumID = "";
	String latitude = ""; // 纬度
	String longitude = ""; // 经度
	String addr = ""; // 地址
	/**
	 * Organisation type code returned by the type picker under request 201; it is empty until
	 * then, and submit rejects it while empty.
	 */
	String compInduId = "";

	// 获取存储卡的路径和默认照片存储的路径
	public static final String PATH_SDCARD = Environment
			.getExternalStorageDirectory().getPath();
	/**
	 * Folder for this screen's temporary images; initData creates it if it is absent.
	 */
	public static final String PATH_IMAGE = PATH_SDCARD + "/269office/Img";

	/**
	 * Camera output file passed as EXTRA_OUTPUT; the handler for request 300 reads the photo back
	 * from here.
	 */
	private String tempPath = PATH_IMAGE + "/photo.jpg";
	private String[] imgPath = { PATH_IMAGE + "/tempimg_1.jpg",
			PATH_IMAGE + "/tempimg_2.jpg" };
	/**
	 * Built during field initialisation by calling getNewPath, so this field must stay declared
	 * after imgPath; submit requires the first entry to exist and uploads it.
	 */
	private String[] newImgPath = { getNewPath(imgPath[0]),
			getNewPath(imgPath[1]) };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_cert_submit);

		// Must run before any dialog opens, since SelectDialog and addImg size themselves from
		// screenWidth.
		screenWidth = MathUtil.getPhonePX(this);
		initData();
		initView();
		initEvent();
	}

	private void initView() {
		doTitle();
		ll_compType = (LinearLayout) findViewById(R.id.ll_compType);
		ll_stfNum = (LinearLayout) findViewById(R.id.ll_stfNum);

		tv_compType = (TextView) findViewById(R.id.tv_compType);
		tv_stfNum = (TextView) findViewById(R.id.tv_stfNum);
		tv_submit = (TextView) findViewById(R.id.tv_submit);

		et_compName = (EditText) findViewById(R.id.et_compName);
		et_compNum = (EditText) findViewById(R.id.et_compNum);
		et_person = (EditText) findViewById(R.id.et_person);
		et_addr = (EditText) findViewById(R.id.et_addr);

		img_addPhoto01 = (ImageView) findViewById(R.id.img_addPhoto01);
		img_example01 = (ImageView) findViewById(R.id.img_example01);
		img_addr = (ImageView) findViewById(R.id.img_addr);

	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("企业认证");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
		ll_compType.setOnClickListener(this);
		ll_stfNum.setOnClickListener(this);

		img_addPhoto01.setOnClickListener(this);
		img_example01.setOnClickListener(this);
		img_addr.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
	}

	private void initData() {
		// 判断是否存在该目录，不存在，就创建该目录
		File dir = new File(PATH_IMAGE);
		if (!dir.exists()) {
			try {
				dir.mkdirs();
			} catch (Exception e) {
			}
		}

		// Removes files left by an earlier visit, so submit's existence check on newImgPath[0]
		// cannot pass on a stale photo.
		for (int i = 0; i < newImgPath.length; i++) {
			File newImg = new File(newImgPath[i]);
			File oldImg = new File(imgPath[i]);

			if (newImg.exists()) {
				newImg.delete();
			}
			if (oldImg.exists()) {
				oldImg.delete();
			}
		}
	}

	private void SelectDialog() {
		View view = View.inflate(this, R.layout.dialog_select_stf_num, null);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll);
		LinearLayout ll_01 = (LinearLayout) view.findViewById(R.id.ll_01);
		LinearLayout ll_02 = (LinearLayout) view.findViewById(R.id.ll_02);
		LinearLayout ll_03 = (LinearLayout) view.findViewById(R.id.ll_03);
		LinearLayout ll_04 = (LinearLayout) view.findViewById(R.id.ll_04);
		LinearLayout ll_05 = (LinearLayout) view.findViewById(R.id.ll_05);
		LinearLayout ll_06 = (LinearLayout) view.findViewById(R.id.ll_06);
		LinearLayout ll_07 = (LinearLayout) view.findViewById(R.id.ll_07);
		para = ll.getLayoutParams();
		// Integer division happens first: a 1080 px screen gives 1080 / 4 = 270, and 270 times 3 =
		// 810 px, three quarters of the width.
		para.width = screenWidth / 4 * 3;
		ll.setLayoutParams(para);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		ll_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each row stores the code and shows the label at the same index, then closes the
				// dialog.
				stfNumID = stfKey[0];
				tv_stfNum.setText(stfVal[0]);
				dialog.cancel();
			}
		});
		ll_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[1];
				tv_stfNum.setText(stfVal[1]);
				dialog.cancel();
			}
		});
		ll_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[2];
				tv_stfNum.setText(stfVal[2]);
				dialog.cancel();
			}
		});
		ll_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[3];
				tv_stfNum.setText(stfVal[3]);
				dialog.cancel();
			}
		});
		ll_05.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[4];
				tv_stfNum.setText(stfVal[4]);
				dialog.cancel();
			}
		});
		ll_06.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[5];
				tv_stfNum.setText(stfVal[5]);
				dialog.cancel();
			}
		});
		ll_07.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stfNumID = stfKey[6];
				tv_stfNum.setText(stfVal[6]);
				dialog.cancel();
			}
		});
	}

	private void addImg(int pos) {
		View view = View.inflate(this, R.layout.dialog_select_photo, null);
		TextView Txt01 = (TextView) view.findViewById(R.id.tv_big); // 用于隐身
		TextView Txt02 = (TextView) view.findViewById(R.id.tv_camera);
		TextView Txt03 = (TextView) view.findViewById(R.id.tv_photo);
		TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		View cancelArea = (View) view.findViewById(R.id.select_Gender_V);

		// Txt01's params are set to the full screen width and applied to the camera row; Txt01
		// itself is then hidden.
		para = Txt01.getLayoutParams();
		para.width = screenWidth;
		Txt02.setLayoutParams(para);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		Txt01.setVisibility(View.GONE);

		Txt02.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				// The camera app writes the full image to tempPath, so the handler for request 300
				// reopens that file rather than reading the result intent.
				Uri dstUri = Uri.fromFile(new File(tempPath));
				Intent intentCamera = new Intent();
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentCamera, 300);
				dialog.cancel();
			}
		});

		Txt03.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intentPhoto = new Intent();
				// Gallery pick; the chosen image's content URI comes back in the result intent
				// under request 301.
				intentPhoto.setAction(Intent.ACTION_PICK);
				intentPhoto.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intentPhoto, 301);
				dialog.cancel();
			}
		});

		Txt04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});

		cancelArea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Decodes the image at uri, writes it as JPEG to imgPath[0], passes that path to
	 * ImageUtil.compressAndAddWatermark, then previews newImgPath[0] in the photo slot. Any
	 * exception is printed and the remaining steps are skipped.
	 */
	public void cropPhoto(Uri uri) {
		Bitmap head;
		try {
			head = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
					uri);
			switch (flag) {
			case 1:
				if (!"".equals(imgPath[0])) {
					setPicToView(head, imgPath[0]);
					ImageUtil.compressAndAddWatermark(imgPath[0]);
				}
				ImageUtil.setPic(img_addPhoto01, newImgPath[0]);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the file only when external storage is mounted; otherwise nothing is written and the
	 * caller carries on. Uses JPEG quality 70, and the stream is flushed and closed in finally.
	 */
	private void setPicToView(Bitmap mBitmap, String path) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			String fileName = path;
			FileOutputStream out = null;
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
	 * Same steps as cropPhoto, used for the gallery URI from request 301.
	 */
	public void cropPhotoA(Uri uri) {
		Bitmap head;
		try {
			head = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
					uri);
			switch (flag) {
			case 1:
				if (!"".equals(imgPath[0])) {
					setPicToView(head, imgPath[0]);
					ImageUtil.compressAndAddWatermark(imgPath[0]);
				}

				ImageUtil.setPic(img_addPhoto01, newImgPath[0]);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts _c before the extension using the two parts returned by ImageUtil.splitPath; if
	 * those parts are .../tempimg_1 and jpg, the result is .../tempimg_1_c.jpg.
	 */
	private String getNewPath(String path) {
		String[] twoParts = ImageUtil.splitPath(path);
		String newPath = (twoParts[0] + "_c." + twoParts[1]);
		return newPath;
	}

	/**
	 * The checks run in this order, and the first failure shows its toast and sends nothing; the
	 * organisation code is not checked and may be sent empty. Declared to throw because
	 * RequestParams.put with a File can throw FileNotFoundException; onClick catches it.
	 */
	private void submit() throws Exception {
		String compName = et_compName.getText().toString().trim();
		String num01 = et_compNum.getText().toString().trim();
		String person = et_person.getText().toString().trim();
		// Read from the text field, so an address typed by hand replaces the one returned by the
		// address picker.
		addr = et_addr.getText().toString().trim();
		File photo01 = new File(newImgPath[0]);
		File photo02 = new File(newImgPath[1]);

		if (TextUtils.isEmpty(compName)) {
			toast("请输入组织注册的名称");
		} else if (TextUtils.isEmpty(person)) {
			toast("请输入法定代表人");
		} else if (TextUtils.isEmpty(compInduId)) {
			toast("请选择组织类型");
		} else if (TextUtils.isEmpty(stfNumID)) {
			toast("请选择组织规模");
		} else if (TextUtils.isEmpty(addr)) {
			toast("请选择组织所在地");
		} else if (!photo01.exists()) {
			toast("请上传机构组织代码证");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "https://app.certhost.example/apis/company-info/certify-company";

			// Company and user ids come from saved preferences; team_type is fixed at 3 for this
			// screen.
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("team_type", "3");
			params.put("shot_name", compName);
			params.put("organization_code", num01);
			params.put("legal_person", person);
			params.put("zuzhi_type", compInduId);
			params.put("workforce", stfNumID);
			params.put("address", addr);
			params.put("organization_code_pic", new File(newImgPath[0]));

			// Dismissed in both the success and the failure callback.
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(arg2));
						// JsonUtil handles the server message before the success check. On
						// success, ID-card certification opens with request 200, and its OK result
						// closes this screen.
						JsonUtil.toastWrongMsg(OtherCertificalActivity.this,
								obj);
						if (JsonUtil.isSuccess(obj)) {
							Intent intent = new Intent();
							intent.setClass(OtherCertificalActivity.this,
									IDCardCertificalActivity.class);
							startActivityForResult(intent, 200);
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
	}

	/**
	 * Exit confirmation: the left button only closes the dialog, and the right button finishes the
	 * activity.
	 */
	private void dialog() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title;
		Button tv_left;
		Button tv_right;
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_left = (Button) view.findViewById(R.id.tv_left);
		tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定退出吗");

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				dialog.cancel();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 201:
				if (data != null) {
					compInduId = data.getExtras().getString("code");
					String compIndu = data.getExtras().getString("title");
					tv_compType.setText(compIndu);
				}
				break;
			case 202:
				if (data != null) {
					latitude = data.getExtras().getString("latitude");
					longitude = data.getExtras().getString("longitude");
					// Replaces any typed address with the picked one.
					addr = data.getExtras().getString("addr");
					et_addr.setText(addr);
				}
				break;
			case 200:
				// The ID-card step succeeded; passing RESULT_OK up lets the type-selection screen
				// close as well.
				setResult(RESULT_OK);
				finish();
				break;
			case 300:
				File temp = new File(tempPath);
				cropPhoto(Uri.fromFile(temp));
				break;
			case 301:
				// The URI of the picked image.
				Uri uriA = data.getData();
				cropPhotoA(uriA);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.ll_compType: // 选择行业
			intent.putExtra("type", "1");
			intent.setClass(this, SelectCompIndustryActivity02.class);
			startActivityForResult(intent, 201);
			break;
		case R.id.ll_stfNum: // 选择员工规模
			SelectDialog();
			break;
		case R.id.img_addr: // 所在地
			intent.setClass(this, CompAddressActivity.class);
			startActivityForResult(intent, 202);
			break;
		case R.id.tv_submit:
			try {
				submit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.titlebar_left_ll:
			dialog();
			break;
		case R.id.img_example01:
			intent.setClass(this, BigPhotoActivity.class);
			intent.putExtra("type", "1");
			intent.putExtra("flag", "0");
			startActivity(intent);
			break;
		case R.id.img_addPhoto01:
			flag = 1;
			addImg(1);
			break;
		}
	}

	/**
	 * Back goes through the same confirmation as the title-bar back button instead of finishing at
	 * once.
	 */
	@Override
	public void onBackPressed() {
		dialog();
	}
}
