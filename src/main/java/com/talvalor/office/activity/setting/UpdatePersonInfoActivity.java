/*
 * Shows and edits the signed-in user's profile. onCreate binds the views, then load fetches the
 * profile and setData fills the fields, treating blank or "null" values as absent. The submit
 * button checks the name and email, then posts the edited fields; on success it stores the new
 * name, broadcasts a "home" intent and finishes with RESULT_OK. The avatar takes a chain of
 * request codes: the photo dialog starts the camera (300) or the gallery (301), onActivityResult
 * sends either image to the system crop (302), and the cropped bitmap is written to imagePath,
 * shown and uploaded by saveHeadPic. Every request carries the user and company ids from
 * SharedPrefUtil.
 */
package com.talvalor.office.activity.setting;

import android.app.DatePickerDialog;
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
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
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

/**修改资料*/
public class UpdatePersonInfoActivity extends BaseActivity {

	private EditText et_name,et_qq,et_wechat;
	private TextView tv_comp,tv_pos,tv_sex,tv_birthday;
	/**
	 * et_phone and et_email are plain TextViews, so this screen only displays them and reads them
	 * back on submit.
	 */
	private TextView tv_title,tv_submit,et_phone,et_email;
	private LinearLayout ll_goback,ll_email;
	private ImageCircleView img_head;
	
	protected Calendar birthdayData = Calendar.getInstance(); // 出生年月
    protected Calendar graduData = Calendar.getInstance(); // 毕业日期
    protected Calendar entryData = Calendar.getInstance(); // 入职日期
    
    /**
     * Filled by the date picker through DateUtil.DateToLong; submit sends the birthday as the
     * displayed text instead.
     */
    String mBirthday="";
    /**
     * Holds "1" or "2" once loaded or picked, and stays empty otherwise; submit sends it as it
     * stands.
     */
    String mSex="";
    String mGrady="";
    String mEntry="";//入职时间
    String mMarryID="";
    String mPolitics="";
    String mEduID="";
    
   
	/**
	 * Scratch layout params, reused by both bottom dialogs to stretch their first row to
	 * screenWidth.
	 */
	ViewGroup.LayoutParams para;
	int screenWidth;
	/**
	 * One fixed file shared by the camera output, the cropped image written by setPicToView and
	 * the upload in saveHeadPic, so each new photo overwrites the last.
	 */
	private String imagePath = SignActivity.PATH_IMAGE+"/head.jpg";
	long time = System.currentTimeMillis();
	private Bitmap bmp = null;
	/**
	 * Only submit's callbacks use this field; load and saveHeadPic keep their own local dialogs.
	 */
	ProgressDialog dlg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_person_info);
		// screenWidth must be set before any dialog is built, and initView must run before load
		// because setData writes into the bound views.
		screenWidth=MathUtil.getPhonePX(this);
		initView();
		load();
	}
	
	private void initView() {
		doTitle();
		
		ll_email=(LinearLayout) findViewById(R.id.ll_email);
		tv_birthday=(TextView) findViewById(R.id.tv_birthday);
		tv_pos=(TextView) findViewById(R.id.tv_pos);
		tv_sex=(TextView) findViewById(R.id.tv_sex);
		tv_comp=(TextView) findViewById(R.id.tv_comp);
		
		
		et_name=(EditText) findViewById(R.id.et_name);
		et_phone=(TextView) findViewById(R.id.et_phone);
		et_qq=(EditText) findViewById(R.id.et_qq);
		et_wechat=(EditText) findViewById(R.id.et_wechat);
		et_email=(TextView) findViewById(R.id.et_email);
		img_head=(ImageCircleView) findViewById(R.id.img_head);
	}
	
	private void doTitle() {
		tv_title=(TextView) findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.person_data);
		ll_goback=(LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		
		tv_submit=(TextView) findViewById(R.id.titlebar_right_Txt);
		tv_submit.setVisibility(View.VISIBLE);
		tv_submit.setText(R.string.submit);
		tv_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				submit();
			}
		});
	}
	
	
	private void load () {
		
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://portal.example/apis/user/view";
		
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		
		// Shown before the request starts and dismissed in both callbacks, so the screen stays
		// blocked until the server answers or the request fails.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		
		client.get(url, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						dlg.dismiss();
						try {
							JSONObject obj = new JSONObject(new String(
									responseBody));
							// JsonUtil decides success from the body; on failure its message is
							// toasted and no field is touched.
							if (JsonUtil.isSuccess(obj)) {
								setData(obj);
							} else {
								JsonUtil.toastWrongMsg(UpdatePersonInfoActivity.this, obj);
							}
						} catch (Exception e) {
							// A JSONException thrown from setData, for example by a missing key,
							// lands here, and every field after that key stays unfilled.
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
	
	private void setData(JSONObject obj) throws Exception{
		// Shows the stored company name first; it is replaced below only if the server sends a
		// non-empty companyname.
		tv_comp.setText(SharedPrefUtil.getCompName());
		JSONObject o=new JSONObject(obj.getString("result"));
		//is_email 决定是否显示邮箱
		if ("0".equals(o.getString("is_email"))) {
			// An is_email of "0" hides the email row and "1" shows it; any other value leaves the
			// layout's visibility unchanged.
			ll_email.setVisibility(View.GONE);
		} else if("1".equals(o.getString("is_email"))){
			ll_email.setVisibility(View.VISIBLE);
		}
		// Only emptiness is checked here, so a JSON null would show as the text "null".
		if (!TextUtils.isEmpty(o.getString("name"))) {
			et_name.setText(o.getString("name"));
		}
		//性别
		if (!TextUtils.isEmpty(o.getString("sex"))&&!"null".equals(o.getString("sex"))) {
			// The server codes sex as "1" for male and "2" for female; any other code leaves both
			// tv_sex and mSex unchanged.
			if ("1".equals(o.getString("sex"))) {
				tv_sex.setText("男");
				mSex="1";
			} else if ("2".equals(o.getString("sex"))) {
				tv_sex.setText("女");
				mSex="2";
			}
		}
		// org.json returns the text "null" for a JSON null, so each optional field checks for that
		// as well as for emptiness.
		if (!TextUtils.isEmpty(o.getString("birthday"))&&!"null".equals(o.getString("birthday"))) {
			tv_birthday.setText(o.getString("birthday"));;
		}
		if (!TextUtils.isEmpty(o.getString("companyname"))&&!"null".equals(o.getString("companyname"))) {
			tv_comp.setText(o.getString("companyname"));
		}
		if (!TextUtils.isEmpty(o.getString("job"))&&!"null".equals(o.getString("job"))) {
			tv_pos.setText(o.getString("job"));
		}
		if (!TextUtils.isEmpty(o.getString("mobile"))&&!"null".equals(o.getString("mobile"))) {
			// An absent mobile falls back to the phone stored in SharedPrefUtil.
			et_phone.setText(o.getString("mobile"));
		}else {
			et_phone.setText(SharedPrefUtil.getPhone());
		}
		if (!TextUtils.isEmpty(o.getString("qq"))&&!"null".equals(o.getString("qq"))) {
			et_qq.setText(o.getString("qq"));
		}
		if (!TextUtils.isEmpty(o.getString("wechat"))&&!"null".equals(o.getString("wechat"))) {
			et_wechat.setText(o.getString("wechat"));
		}
		if (!TextUtils.isEmpty(o.getString("email"))&&!"null".equals(o.getString("email"))) {
			et_email.setText(o.getString("email"));;
		}
		//头像
		SharedPrefUtil.setHeadPic("http://portal.example/"+o.getString("head_pic"));
		// The raw path is stored as is, and the line above stores it with the host prefix.
		SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic"));
		// An empty head_pic leaves just the prefix, so the default avatar is picked from the
		// stored sex; if that is neither "1" nor "2", the image is left as it is.
		if ("http://portal.example/".equals(SharedPrefUtil.getHeadPic())) {
			if ("1".equals(SharedPrefUtil.getSex())) {
				img_head.setImageResource(R.drawable.man_default);
			} else if ("2".equals(SharedPrefUtil.getSex())) {
				img_head.setImageResource(R.drawable.woman_default);
			}
		} else {
			Picasso.with(this).load(SharedPrefUtil.getHeadPic()).into(img_head);
		}
	}
	
	/**
	 * Two-option chooser that sets mSex to "1" or "2" and copies the tapped label into tv_sex
	 * before closing.
	 */
	private void dialogSex(){
		View view = View.inflate(this, R.layout.dialog_select_sex, null);
		final TextView tv_man = (TextView) view.findViewById(R.id.tv_man);
		final TextView tv_women = (TextView) view.findViewById(R.id.tv_women);
		
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_man.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mSex="1";
				tv_sex.setText(tv_man.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_women.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mSex="2";
				tv_sex.setText(tv_women.getText().toString().trim());
				dialog.cancel();
			}
		});
	}
	
	private void showBirthday(){
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_birthday.getText().toString().trim();
		int year = 0;
        int month = 0;
        int day = 0;
        // Text longer than four characters is taken as yyyy-MM-dd: "1990-05-07" gives 1990, 5 and
        // 7, and the picker receives month 4 because Calendar months start at 0. Empty text leaves
        // zeros, so the picker opens on today.
        if(exsits_time.length()>4){
        	year = Integer.parseInt(exsits_time.split("-")[0]);
            month = Integer.parseInt(exsits_time.split("-")[1]);
            day = Integer.parseInt(exsits_time.split("-")[2]);
        }
		DatePickerDialog dlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,
                    int monthOfYear, int dayOfMonth) {
                // birthdayData keeps the last picked date, which is formatted back to yyyy-MM-dd
                // for both the label and mBirthday.
                birthdayData.set(Calendar.YEAR, year);
                birthdayData.set(Calendar.MONTH, monthOfYear);
                birthdayData.set(Calendar.DATE, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.US);
                String date = sdf.format(birthdayData.getTime());              
               
                mBirthday = DateUtil.DateToLong(date, "yyyy-MM-dd");
                tv_birthday.setText(date);
            }
        }, (year == 0 ? today.get(Calendar.YEAR) : year),
                (month == 0 ? today.get(Calendar.MONTH) : month - 1),
                (day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day));
        dlg.show();
	}
	
	private void submit () {
		final String name=et_name.getText().toString().trim();
		// A blank name stops submission with a toast before any request is sent.
		if (TextUtils.isEmpty(name)) {
			toast("请填写姓名");
		} else {
			String email=et_email.getText().toString().trim();
			if (!TextUtils.isEmpty(email)&&!email.matches("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")) {
				toast("邮箱格式错误");
			} else {
				AsyncHttpClient client = new AsyncHttpClient();
				RequestParams params = new RequestParams();
				String url = "http://portal.example/apis/user/view";
				params.put("user_id", SharedPrefUtil.getUserID());
				params.put("company_id", SharedPrefUtil.getCompID());
				params.put("name", name);
				params.put("sex", mSex);
				// The birthday goes up as the displayed yyyy-MM-dd text, or empty if none was
				// loaded or picked.
				params.put("birthday", tv_birthday.getText().toString().trim());
				params.put("mobile", et_phone.getText().toString().trim());
				params.put("qq", et_qq.getText().toString().trim());
				params.put("wechat", et_wechat.getText().toString().trim());
				params.put("email", email);
				dlg=ProgressDialog.show(this, "", "请稍等");
				client.post(url, params,
						new AsyncHttpResponseHandler() {

							@Override
							public void onSuccess(int statusCode,
									Header[] headers, byte[] responseBody) {
								dlg.dismiss();
								try {
									JSONObject obj = new JSONObject(new String(
											responseBody));
									// Success stores the name locally before finishing, so screens
									// listening for the "home" broadcast can read the new name.
									if (JsonUtil.isSuccess(obj)) {
										SharedPrefUtil.setUserName(name);
										toast("修改资料成功");
										Intent intent =  new Intent("home");  
										sendBroadcast(intent);
										setResult(RESULT_OK);
										finish();
									} else {
										JsonUtil.toastWrongMsg(UpdatePersonInfoActivity.this, obj);
									}
								} catch (Exception e) {
									// Parse errors are only printed; the progress dialog was
									// already dismissed and the screen stays open.
									e.printStackTrace();
								}
							}

							@Override
							public void onFailure(int statusCode,
									Header[] headers, byte[] responseBody,
									Throwable error) {
								dlg.dismiss();
								toast("请检查网络");
							}
						});
			}
		}
		
	}
	
	/**
	 * 选择
	 * @param type 1性别2婚姻3学历4政治面貌
	 * */
	private void dialogSelect(final int type){
		View view = View.inflate(this, R.layout.dialog_select_bottom, null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		final TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
		final TextView tv_05 = (TextView) view.findViewById(R.id.tv_05);
		final TextView tv_06 = (TextView) view.findViewById(R.id.tv_06);
		final View v = view.findViewById(R.id.select_Gender_V);
		// Types 1–4 fill six rows with sex, marriage, education or politics labels and hide the
		// rows they don't need; any other type leaves the layout's text.
		if (1 == type) {
			tv_03.setVisibility(View.GONE);
			tv_04.setVisibility(View.GONE);
			tv_05.setVisibility(View.GONE);
			tv_06.setVisibility(View.GONE);
			tv_01.setText("男");
			tv_02.setText("女");
		} else if(2 == type){
			tv_06.setVisibility(View.GONE);
			tv_01.setText("未婚");
			tv_02.setText("已婚未孕");
			tv_03.setText("已婚已育");
			tv_04.setText("离异");
			tv_05.setText("丧偶");
		} else if(3 == type){
			tv_01.setText("高中及以下");
			tv_02.setText("大专");
			tv_03.setText("本科");
			tv_04.setText("研究生");
			tv_05.setText("博士生");
			tv_06.setText("留学生");
		} else if(4 == type){
			tv_04.setVisibility(View.GONE);
			tv_05.setVisibility(View.GONE);
			tv_06.setVisibility(View.GONE);
			tv_01.setText("群众");
			tv_02.setText("党员");
			tv_03.setText("团员");
		}
		
		// Only the first row is widened, to the value from MathUtil.getPhonePX.
		para = tv_01.getLayoutParams();
		para.width=screenWidth;
		tv_01.setLayoutParams(para);
		
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Only type 1 changes state, by setting mSex and tv_sex; for the other types every
				// row just closes the dialog.
				if (1 == type) {
					mSex="1";
					tv_sex.setText(tv_01.getText().toString().trim());
				} 
				dialog.cancel();
			}
		});
		tv_02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (1 == type) {
					mSex="2";
					tv_sex.setText(tv_02.getText().toString().trim());
				} 
				
				dialog.cancel();
			}
		});
		tv_03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (1 == type) {
					
				} 
				dialog.cancel();
			}
		});
		tv_04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (1 == type) {
					
				} 
				dialog.cancel();
			}
		});
		tv_05.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (1 == type) {
					
				}
				dialog.cancel();
			}
		});
		tv_06.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if (1 == type) {
					
				} 
				dialog.cancel();
			}
		});
		// Tapping the backdrop view closes the dialog without a choice.
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Bottom sheet for the avatar with four rows: view it large, take a photo, pick from the
	 * gallery, or cancel.
	 */
	private void dialog(){
		View view = View.inflate(this, R.layout.dialog_select_photo, null);
		final TextView Txt01 = (TextView) view.findViewById(R.id.tv_big);
		final TextView Txt02 = (TextView) view.findViewById(R.id.tv_camera);
		final TextView Txt03 = (TextView) view.findViewById(R.id.tv_photo);
		final TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		final View v = view.findViewById(R.id.select_Gender_V);
		
		para = Txt01.getLayoutParams();
		para.width=screenWidth;
		Txt01.setLayoutParams(para);
		
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		Txt01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent=new Intent();
				intent.setClass(UpdatePersonInfoActivity.this, BigImageActivity.class);
				// BigImageActivity gets the prefixed head URL from SharedPrefUtil and the flag
				// "0".
				intent.putExtra("url", SharedPrefUtil.getHeadPic());
				intent.putExtra("flag", "0");
				startActivity(intent);
				dialog.cancel();
			}
		});
		Txt02.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// The camera writes straight into imagePath, which is why case 300 crops that file
				// and not the returned Intent.
				Uri dstUri = Uri.fromFile(new File(imagePath));
				Intent intentCamera = new Intent();
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera
						.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentCamera, 300);
				dialog.cancel();
			}
		});
		Txt03.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// 先定义一个Intent并打开系统相册
				Intent intentPhoto = new Intent();
				// The gallery pick returns a content Uri in data, which case 301 passes on to the
				// crop.
				intentPhoto.setAction(Intent.ACTION_PICK);
				intentPhoto.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intentPhoto, 301);
				dialog.cancel();
			}
		});
		Txt04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
	}
	
	/**
	 * Saves the cropped bitmap over imagePath as JPEG at quality 100, but only while external
	 * storage is mounted; otherwise nothing is written and the older file stays.
	 */
	private void setPicToView(Bitmap mBitmap) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			String fileName = imagePath;
			FileOutputStream b = null;
			try {
				b = new FileOutputStream(fileName);
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				// The stream is flushed and closed in finally, so the JPEG is complete before
				// onActivityResult decodes the file.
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
	 * 调用系统剪切
	 * */
	public void cropPhoto(Uri uri) {
		// Asks the system crop activity for a 1:1 crop scaled to 300 by 300 pixels.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// return-data makes the crop return the bitmap in the "data" extra, which case 302 reads.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 302);
	}
	
	
	/**
	 * Uploads imagePath as the multipart field head_pic together with the user and company ids.
	 */
	private void saveHeadPic (){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://portal.example/apis/user/upload-face";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// 上传图片
		try {
			// If the file can't be opened, the error is printed and the request goes out without
			// head_pic.
			params.put("head_pic", new File(imagePath));
		} catch (Exception e) {
			e.printStackTrace();
		}
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(bytes));
					// The server message is toasted before the success check.
					JsonUtil.toastWrongMsg(UpdatePersonInfoActivity.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						 // On success both forms of the new path are stored, and the "home"
						 // broadcast lets listeners reload the avatar.
						 JSONObject o = new JSONObject(obj.getString("result"));
						 SharedPrefUtil.setHeadPic("http://portal.example/"+o.getString("head_pic"));
						 SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic"));
						 Intent intent =  new Intent("home");  
						 sendBroadcast(intent);  
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			public void onFailure(int statusCode, Header[] headers, byte[] bytes,Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}
	
	 /**
	  * Encodes a bitmap as PNG bytes in memory; PNG is lossless, so the quality value has no
	  * effect.
	  */
	 public byte[] Bitmap2Bytes(Bitmap bm) {
		    ByteArrayOutputStream baos = new ByteArrayOutputStream();
		  bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		    return baos.toByteArray();
		  } 
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for all three request codes.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 300:
				if (resultCode == RESULT_OK) {
					// The camera saved its photo at imagePath, so that file is what gets cropped.
					File temp = new File(imagePath);
					cropPhoto(Uri.fromFile(temp));
				}
				break;

			case 301:
				if (resultCode == RESULT_OK) {
					Uri uri = data.getData();
					cropPhoto(uri);
				}
				break;
			case 302:
				// The crop may return no Intent or no bitmap; either case ends here without
				// touching the avatar.
				if (data != null) {
					Bundle extras = data.getExtras();
					Bitmap head = extras == null ? null : (Bitmap) extras.getParcelable("data");
					if (head == null) {
						break;
					}
					// The order matters: the bitmap is written to disk, then decoded back for
					// display, then the same file is uploaded.
					setPicToView(head);
					bmp = BitmapFactory.decodeFile(imagePath);
					img_head.setImageBitmap(bmp);
					saveHeadPic();
				}
				break;
			}
		}
	}
	
	/**
	 * Dispatches taps by view id; rows without a case do nothing.
	 */
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			// Leaving through the title bar still reports RESULT_OK, as does the back key below.
			setResult(RESULT_OK);
			ActivityUtil.finish(this);
			break;
		case R.id.ll_birthday://出生日期
			showBirthday();
			break;
			
		case R.id.ll_sex://性别
			dialogSelect(1);
			break;
		case R.id.ll_head:
			dialog();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		ActivityUtil.finish(this);
	}
}
