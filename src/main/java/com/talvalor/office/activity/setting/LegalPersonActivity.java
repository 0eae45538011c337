/*
 * Lets the user view and replace the front and back photos of an identity card for the company
 * held in shared preferences. onCreate fixes a camera temp path and, for each side, a working JPEG
 * path plus a derived "_c" path, clears leftovers, and uses the "state" extra to decide whether
 * the tiles and submit button respond. Tapping a tile stores the side in flag and opens a
 * camera-or-gallery dialog. onActivityResult hands the picked image to cropPhoto or cropPhotoA,
 * which write it, pass it to ImageUtil and show the "_c" file. submit uploads both "_c" files and
 * finishes with RESULT_OK on success.
 */
package com.talvalor.office.activity.setting;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;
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

public class LegalPersonActivity extends BaseActivity implements
		OnClickListener {
	private TextView tv_title;
	private LinearLayout ll_goback;
	private ImageView img_pos;
	private ImageView img_addPos;
	private ImageView img_back;
	private ImageView img_addBack;
	private RelativeLayout rl_pos;
	private RelativeLayout rl_back;
	private Button btn_submit;

	public String PATH_SDCARD;
	public String PATH_IMAGE;
	String state = "";

	ViewGroup.LayoutParams para;
	int screenWidth;

	private String tempPath;
	/**
	 * Index 0 is the front tile (img_pos) and index 1 the back tile (img_back); newImgPath is kept
	 * parallel to this array.
	 */
	private String[] imgPath;
	private String[] newImgPath;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		PATH_SDCARD = getExternalFilesDir(null).getPath();
		PATH_IMAGE = PATH_SDCARD + "/269office/Img";
		tempPath = PATH_IMAGE + "/photo.jpg";
		imgPath = new String[] { PATH_IMAGE + "/tempimg_1.jpg",
				PATH_IMAGE + "/tempimg_2.jpg" };
		newImgPath = new String[] { getNewPath(imgPath[0]),
				getNewPath(imgPath[1]) };
		// The layout must be set before initView looks up views, and screenWidth is read later by
		// addImg to size the dialog rows.
		setContentView(R.layout.activity_business_license);
		screenWidth = MathUtil.getPhonePX(this);
		// If the extra is missing, state is null, no branch in initData matches, and the tiles and
		// submit button never get click listeners.
		state = getIntent().getStringExtra("state");
		initView();
		initData();
		load();
	}

	private void initView() {
		doTitle();
		img_pos = (ImageView) findViewById(R.id.img_pos);
		img_addPos = (ImageView) findViewById(R.id.img_addPos);
		img_back = (ImageView) findViewById(R.id.img_back);
		img_addBack = (ImageView) findViewById(R.id.img_addBack);
		rl_pos = (RelativeLayout) findViewById(R.id.rl_pos);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		btn_submit = (Button) findViewById(R.id.btn_submit);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.legal);
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void initData() {
		File f = new File(PATH_IMAGE);
		if (!f.exists()) {
			try {
				f.mkdirs();
			} catch (Exception e) {
			}
		}
		// Deleting both the raw and "_c" files means a picture from an earlier visit cannot pass
		// submit's existence check; only photos chosen in this session count.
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
		// Only state "0" wires the click listeners; the other states show the server images
		// read-only with the add icons hidden.
		if ("0".equals(state)) {
			rl_pos.setOnClickListener(this);
			rl_back.setOnClickListener(this);
			btn_submit.setOnClickListener(this);
		} else if ("1".equals(state)) {
			load();
			btn_submit.setTextColor(getResources().getColor(
					R.color.tv_color_red));
			btn_submit.setText("审核中");
			btn_submit.setBackgroundResource(R.drawable.btn_bg_red);
			img_addBack.setVisibility(View.GONE);
			img_addPos.setVisibility(View.GONE);
		} else if ("2".equals(state)) {
			load();
			// In state "2" the submit button is hidden entirely, so nothing can be uploaded.
			btn_submit.setVisibility(View.GONE);
			img_addBack.setVisibility(View.GONE);
			img_addPos.setVisibility(View.GONE);
		}
	}

	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/company-info/show-company-card";
		params.put("id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		// Both callbacks dismiss the progress dialog, so it stays up until the request ends either
		// way.
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] body) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(body));
					if (JsonUtil.isSuccess(obj)) {
						// getString returns a nested object's JSON text, so this parse works
						// whether "result" arrives as an object or as a string holding one.
						JSONObject o = new JSONObject(obj.getString("result"));
						String str01 = o.getString("c_card_picf");// 身份证正面
						String str02 = o.getString("c_card_pico");// 身份证反面
						Picasso.with(LegalPersonActivity.this).load(str01)
								.into(img_pos);
						Picasso.with(LegalPersonActivity.this).load(str02)
								.into(img_back);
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

	/** 弹请添加图片的对话框 */
	private void addImg(final int pos) {
		View view = View.inflate(this, R.layout.dialog_select_photo, null);
		TextView Txt01 = (TextView) view.findViewById(R.id.tv_big);
		TextView Txt02 = (TextView) view.findViewById(R.id.tv_camera);
		TextView Txt03 = (TextView) view.findViewById(R.id.tv_photo);
		TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = view.findViewById(R.id.select_Gender_V);
		// The same LayoutParams object is mutated and given to the camera row, so both rows now
		// share it and take the full screen width.
		para = Txt01.getLayoutParams();
		para.width = screenWidth;
		Txt02.setLayoutParams(para);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		Txt01.setVisibility(View.GONE);
		Txt02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 保存到sd卡上的路径
				Uri dstUri = Uri.fromFile(new File(tempPath));
				// 启动MediaStore的照相功能
				Intent intentCamera = new Intent();
				// Passing EXTRA_OUTPUT makes the camera write the full-size image to tempPath;
				// onActivityResult then reads that file instead of the returned intent.
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				// Request code 300 must match the camera case in onActivityResult.
				startActivityForResult(intentCamera, 300);
				dialog.cancel();
			}
		});

		Txt03.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 启动图库
				Intent intentPhoto = new Intent();
				intentPhoto.setAction(Intent.ACTION_PICK);
				intentPhoto.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				// Request code 301 must match the gallery case, which reads the picked image's Uri
				// from the result intent.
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

		// Tapping this view cancels the dialog without starting any picker.
		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});

	}

	/**
	 * 拍照时，执行这个方法
	 * 
	 * @param uri
	 */
	public void cropPhoto(Uri uri) {

		try {
			// flag still holds the side chosen in onClick before the picker opened; 1 fills the
			// front tile, 2 the back, and any other value leaves both unchanged.
			Bitmap head = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			switch (flag) {
			case 1:
				// 设置图片
				if (!"".equals(imgPath[0])) {
					setPicToView(head, imgPath[0]);
					ImageUtil.compressAndAddWatermark(imgPath[0]);
				}
				// The view shows the "_c" path, the same file submit checks and uploads.
				ImageUtil.setPic(img_pos, newImgPath[0]);
				img_addPos.setVisibility(View.GONE);
				break;
			case 2:
				if (!"".equals(imgPath[1])) {
					setPicToView(head, imgPath[1]);
					ImageUtil.compressAndAddWatermark(imgPath[1]);
				}
				ImageUtil.setPic(img_back, newImgPath[1]);
				img_addBack.setVisibility(View.GONE);
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 把图片以JPEG格式保存到指定路径
	 * 
	 * @param mBitmap
	 * @param path
	 */
	private void setPicToView(Bitmap mBitmap, String path) {
		String sdStatus = Environment.getExternalStorageState();
		// When storage is not mounted nothing is written, so the "_c" file may never appear and
		// submit will keep asking for that side.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			return;
		}

		FileOutputStream fos = null;
		String fileName = path;
		try {
			// bitmap图片存入FileOutputSteam 输入地址
			fos = new FileOutputStream(fileName);
			// JPEG at quality 70; a failed open is only printed, leaving no file at path.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// flush and close run in finally so the stream is released even if writing fails after
			// the file opens.
			if (fos != null) {
				try {
					fos.flush();
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * 从图库选取，执行这个方法
	 * 
	 * @param uri
	 */

	public void cropPhotoA(Uri uri) {

		try {
			// Same flow as cropPhoto, but the Uri comes from the gallery result rather than
			// tempPath.
			Bitmap head = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			switch (flag) {
			case 1:
				// 设置图片
				if (!"".equals(imgPath[0])) {
					setPicToView(head, imgPath[0]);
					ImageUtil.compressAndAddWatermark(imgPath[0]);
				}
				ImageUtil.setPic(img_pos, newImgPath[0]);
				img_addPos.setVisibility(View.GONE);
				break;
			case 2:
				if (!"".equals(imgPath[1])) {
					setPicToView(head, imgPath[1]);
					ImageUtil.compressAndAddWatermark(imgPath[1]);
				}
				ImageUtil.setPic(img_back, newImgPath[1]);
				img_addBack.setVisibility(View.GONE);
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 添加水印后名字，需拼接一个后缀
	 * 
	 * @param path
	 * @return
	 */
	private String getNewPath(String path) {
		String[] twoParts = ImageUtil.splitPath(path);
		// If splitPath returns the text before and after the extension dot, ".../tempimg_1.jpg"
		// becomes ".../tempimg_1_c.jpg".
		String newPath = twoParts[0] + "_c." + twoParts[1];
		return newPath;
	}

	private void submit() throws Exception {
		File photo01 = new File(newImgPath[0]);
		File photo02 = new File(newImgPath[1]);
		// Front is checked before back, so with neither present only the front prompt is shown.
		if (!photo01.exists()) {
			toast("请选择正面图片");
		} else if (!photo02.exists()) {
			toast("请选择背面图片");
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.company.example/apis/company-info/upload-card-pic";
			params.put("id", SharedPrefUtil.getCompID());
			// Sent as multipart file fields; RequestParams.put with a File can throw
			// FileNotFoundException, which is why submit declares throws.
			params.put("card_id_picf", new File(newImgPath[0]));
			params.put("card_id_pico", new File(newImgPath[1]));
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] body) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(body));
						// The server message is shown before the success check, so failures still
						// reach the user as a toast.
						JsonUtil.toastWrongMsg(LegalPersonActivity.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							// RESULT_OK tells the calling screen the upload succeeded before this
							// screen closes.
							setResult(RESULT_OK);
							ActivityUtil.finish(LegalPersonActivity.this);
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers return a different code and are ignored, so the tile keeps its
		// previous picture.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 相机返回的数据
			case 300:
				File temp = new File(tempPath);
				cropPhoto(Uri.fromFile(temp));
				break;
			// 相册返回的数据
			case 301:
				Uri uriA = data.getData();
				cropPhotoA(uriA);
				break;
			}
		}
	}

	/**
	 * Shared between onClick and the crop methods across the picker round trip; it records which
	 * side the next result belongs to.
	 */
	int flag;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.rl_back:
			flag = 2;
			addImg(flag);
			break;
		case R.id.rl_pos:
			flag = 1;
			addImg(flag);
			break;
		case R.id.btn_submit:
			// Exceptions from building the upload request are only printed, so a tap can end with
			// no feedback.
			try {
				submit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}

	}
}
