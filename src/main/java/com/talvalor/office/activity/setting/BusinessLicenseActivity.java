/*
 * Lets a company view or submit its business-licence image, with behaviour set by the "state"
 * intent extra. Only state "0" wires up the photo area and the submit button. Other states show
 * the stored image fetched from the server and hide the add icon. A photo comes from the camera
 * (request 300, written to tempPath) or the gallery (request 301), returns through
 * onActivityResult, is saved as JPEG to imgPath[0] and handed to ImageUtil, and the preview and
 * upload both use newImgPath[0]; submit() posts that file and finishes with RESULT_OK on success.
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

public class BusinessLicenseActivity extends BaseActivity implements
View.OnClickListener {

	public static final String PATH_SDCARD=Environment.getExternalStorageDirectory().getPath();
	public static final String PATH_IMAGE=PATH_SDCARD+"/269office/Img";
	/**
	 * Holds the "state" extra: "0" allows picking and submitting, while "1" and "2" only display.
	 * Any other value, including null, leaves the photo area and the button with no listeners.
	 */
	String state="";
	private LinearLayout ll_goback;
	private TextView tv_title;
	ViewGroup.LayoutParams para;
	int screenWidth;
	private LinearLayout ll;
	private Button btn_submit;
	private RelativeLayout rl_pos;
	private ImageView img_photo,img_addPhoto;
	/**
	 * Camera output target: the capture intent writes the photo here, and request 300 reads it
	 * back from this file rather than from the result intent.
	 */
	private String tempPath=PATH_IMAGE+"/photo.jpg";

	/**
	 * Single slot for the full-size JPEG written by setPicToView; both arrays are only ever
	 * indexed at 0.
	 */
	private String [] imgPath={PATH_IMAGE+"/tempimg_1.jpg"};
	/**
	 * Field initializers run in textual order, so imgPath is already set when getNewPath derives
	 * the path used for preview and upload.
	 */
	private String [] newImgPath={getNewPath(imgPath[0])};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_license);
		screenWidth = MathUtil.getPhonePX(this);
		state=getIntent().getStringExtra("state");
		initView();
		initData();
		// Runs for every state, so the stored licence image is requested even in state "0".
		load();
	}

	@Override
	protected void onActivityResult(int resuestCode, int resultCode, Intent data) {
		super.onActivityResult(resuestCode, resultCode, data);
		// Cancelled or failed picks are ignored, so nothing is saved or shown.
		if(resultCode==RESULT_OK){
			switch (resuestCode) {
			case 300:
				//相机
				File temp = new File(tempPath);
				// The photo is read from tempPath, where the capture intent was told to write it.
				cropPhoto(Uri.fromFile(temp));
				break;
			case 301:
				//相册
				Uri uriA = data .getData();

				// For the gallery, the picked image arrives as a content Uri in the result intent.
				cropPhotoA(uriA);
				break;
			}
		}
	}

	private void initView() {
		doTitle();
		img_photo=(ImageView)findViewById(R.id.img_pos);
		img_addPhoto=(ImageView)findViewById(R.id.img_addPos);
		findViewById(R.id.rl_back).setVisibility(View.GONE);
		findViewById(R.id.tv_positive).setVisibility(View.GONE);
		rl_pos=(RelativeLayout)findViewById(R.id.rl_pos);
		btn_submit=(Button)findViewById(R.id.btn_submit);
	}
	private void doTitle(){
		tv_title=(TextView)findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.business);
		ll_goback=(LinearLayout)findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void initData() {
		// Makes sure the image folder exists before any photo is written; a failure to create it
		// is ignored here.
		File file01=new File(PATH_IMAGE);
		//判断文件夹是否存在,如果不存在就创建,否则不创建
		if(!file01.exists()){
			try{
				file01.mkdirs();
			}catch (Exception e) {
			}
		}
		// Deletes images left from an earlier visit so submit() cannot upload a stale file,
		// because submit() checks only that newImgPath[0] exists.
		for(int i=0;i<newImgPath.length;i++){
			File img_01=new File(newImgPath[i]);
			File img_02=new File(imgPath[i]);
			if(img_01.exists()){
				img_01.delete();
			}
			if(img_02.exists()){
				img_02.delete();
			}
		}
		if("0".equals(state)){
			// Only in state "0" do the photo area and the submit button respond to clicks.
			rl_pos.setOnClickListener(this);
			btn_submit.setOnClickListener(this);
		}else if("1".equals(state)){
			load();
			// State "1": the button stays visible but is restyled in red with a pending label, and
			// it has no listener, so tapping it does nothing.
			btn_submit.setTextColor(getResources().getColor(R.color.tv_color_red));
			btn_submit.setText("审核中");
			btn_submit.setBackgroundResource(R.drawable.btn_bg_red);
			img_addPhoto.setVisibility(View.GONE);
		}else if("2".equals(state)){
			load();
			// State "2": no button and no add icon, just the server image.
			btn_submit.setVisibility(View.GONE);
			img_addPhoto.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches the stored licence image URL for the company id and has Picasso load it into
	 * img_photo. The progress dialog is dismissed on both success and failure, and a parse error
	 * is only logged.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workhub.example/apis/company-info/show-company-bus";
		params.put("id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// The "result" field is used directly as the image URL.
						String str=obj.getString("result");
						Picasso.with(BusinessLicenseActivity.this).load(str).into(img_photo);
					}else {
						JsonUtil.toastWrongMsg(BusinessLicenseActivity.this, obj);
					}
				} catch (Exception e) {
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

	/**
	 * Builds the camera/gallery/cancel chooser. Tapping the select_Gender_V view outside the
	 * options also closes it.
	 */
	private void addImg() {
		View view=View.inflate(this, R.layout.dialog_select_photo, null);
		TextView Txt01=(TextView)view.findViewById(R.id.tv_big);
		TextView Txt02=(TextView)view.findViewById(R.id.tv_camera);
		TextView Txt03=(TextView)view.findViewById(R.id.tv_photo);
		TextView Txt04=(TextView)view.findViewById(R.id.tv_cancel);
		final View v=(View)view.findViewById(R.id.select_Gender_V);
		// para is Txt01's own LayoutParams object, so widening it to screenWidth also affects
		// Txt01, and Txt02 then shares the same instance.
		para=Txt01.getLayoutParams();
		para.width=screenWidth;
		Txt02.setLayoutParams(para);
		final Dialog dialog=new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		Txt01.setVisibility(View.GONE);
		//下面是弹出框的事件
		//照相
		Txt02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A file Uri for tempPath is passed as EXTRA_OUTPUT so the camera writes the
				// full-size photo there for onActivityResult to read.
				Uri dstUri=Uri.fromFile(new File(tempPath));
				Intent intentCamera=new Intent();
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentCamera, 300);
				dialog.cancel();
			}
		});
		//相册
		Txt03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intentPhoto=new Intent();
				intentPhoto.setAction(Intent.ACTION_PICK);
				// Limits the picker to images in external storage.
				intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intentPhoto, 301);
				dialog.cancel();
			}
		});
		//取消
		Txt04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
		//点空白处取消弹出框
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
	}
	public void cropPhoto(Uri uri) { 
		// Decodes the full image, re-saves it as JPEG to imgPath[0] and lets ImageUtil process
		// that file. It then previews newImgPath[0] and hides the add icon. Any error, such as an
		// unreadable Uri, is only logged.
		try {
			Bitmap head = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			if(!"".equals(imgPath[0])){
				setPicToView(head, imgPath[0]);
				ImageUtil.compressAndAddWatermark(imgPath[0]);
			}
			ImageUtil.setPic(img_photo, newImgPath[0]);
			img_addPhoto.setVisibility(View.GONE);
		} catch (Exception e) {  
			e.printStackTrace();
		}  
	}
	private void setPicToView(Bitmap mBitmap,String path) {
		String fileName = path;
		// Writes the bitmap as JPEG at quality 70, and only when external storage is mounted;
		// otherwise it writes nothing.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			FileOutputStream b = null;
			try {
				b = new FileOutputStream(fileName);
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, b);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// The stream is flushed and closed even if compress fails; if the file could not
				// be opened, b stays null and this is skipped.
				if (b != null) {
					try {
						b.flush();
						b.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	/**
	 * 从相册选取图片后保存、压缩并显示
	 * @param uri 图片的Uri地址 
	 */
	public void cropPhotoA(Uri uri) { 
		// Same steps as cropPhoto, but fed by the gallery Uri instead of the camera file.
		try {
			Bitmap head = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			if(!"".equals(imgPath[0])){
				setPicToView(head, imgPath[0]);
				ImageUtil.compressAndAddWatermark(imgPath[0]);
			}
			ImageUtil.setPic(img_photo, newImgPath[0]);
			img_addPhoto.setVisibility(View.GONE);
		} catch (Exception e) {  
			e.printStackTrace();
		}  
	}
	/**
	 * 加上_c
	 */
	private String getNewPath(String path){
		// If splitPath returns the part before the extension and the extension,
		// ".../tempimg_1.jpg" becomes ".../tempimg_1_c.jpg".
		String strs[]=ImageUtil.splitPath(path);
		String newPath=strs[0]+"_c."+strs[1];
		return newPath;
	}

	private void submit()throws Exception {
		// Uploading needs the processed file at newImgPath[0]; without it the user is asked to
		// pick an image and no request is sent.
		File photo = new File(newImgPath[0]);
		if(!photo.exists()){
			toast("请选择图片");
		}else{
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.workhub.example/apis/";
			url+="company-info/upload-bus-licence";
			params.put("id", SharedPrefUtil.getCompID());
			// Sent as a multipart file under "business-licence", together with the company id.
			params.put("business-licence", new File(newImgPath[0]));
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						// The server message is shown whether or not the call succeeded.
						JsonUtil.toastWrongMsg(BusinessLicenseActivity.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							// On success the activity returns RESULT_OK to the activity that
							// started it for a result, then closes.
							BusinessLicenseActivity.this.setResult(RESULT_OK);
							ActivityUtil.finish(BusinessLicenseActivity.this);
						}
					} catch (Exception e) {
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
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.rl_pos:
			addImg();
			break;
		case R.id.btn_submit:
			// submit() declares Exception because RequestParams.put with a File can throw
			// FileNotFoundException; here it is only logged.
			try {
				submit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}



}
