/*
 * Runs a screen for creating a finance reimbursement request: the user picks a type from a fixed
 * list, picks an approval flow on another screen, enters an amount and a note, and attaches up to
 * three photos before everything is posted as one multipart request. Photos come from the camera
 * or gallery through onActivityResult into cropPhoto, which writes them to fixed slot files on
 * external storage, and del shifts those files down when a slot is removed. The slot files, the
 * falg_ flags and imgCount are shared state that must stay in step. initData clears leftover slot
 * files on each start so that submit uploads only photos from this session.
 */
package com.talvalor.office.activity.work.attendance_new.finance_approval;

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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SignActivity;
import com.talvalor.office.adapter.DialogSelectAdapter;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AddMoneyReimburActivity03 extends BaseActivity implements OnClickListener{
	
	private LinearLayout ll_type, ll_approval_flow;
	private TextView tv_type, tv_approval_flow;
	private TextView tv_reportObject;
	private EditText et_money, et_note;
	private TextView tv_01,tv_02,tv_03;
	private RelativeLayout rl_01, rl_02,rl_03;
	private ImageView img_01, img_02, img_03;
	
	/**
	 * The path arrays are static, so every instance of this screen reads and writes the same three
	 * slot files.
	 */
	private static String PATH_IMAGE = SignActivity.PATH_SDCARD;
	private static String[] imgPath = new String[]{PATH_IMAGE + "/tempimg_1.jpg", PATH_IMAGE + "/tempimg_2.jpg", PATH_IMAGE + "/tempimg_3.jpg"};
	 
	/**
	 * Each entry is the matching imgPath with "_c" inserted by getNewPath. If ImageUtil.splitPath
	 * yields "…/tempimg_1" and "jpg", the result is "…/tempimg_1_c.jpg". Previews, del and submit
	 * all read these derived files, not the raw ones.
	 */
	private static String[] newImgPath = new String[]{
		getNewPath(imgPath[0]),
		getNewPath(imgPath[1]),
		getNewPath(imgPath[2])
	};
	
	/**
	 * Holds the key of the chosen type ("1" to "15"). It stays empty until the user picks one, and
	 * submit refuses to post while it is empty.
	 */
	String typeID = "";
	
	ViewGroup.LayoutParams para;
	int screenWidth ;
	/**
	 * The camera writes its full-size image here through EXTRA_OUTPUT, and request 300 reads it
	 * back from the same path.
	 */
	private String tempPath = PATH_IMAGE + "/sign.jpg";
	
	private TextView tv_right,tv_title;
	private LinearLayout ll_goback;
	/**
	 * Each flag is true while its slot holds a photo. onClick opens the picker only for a slot
	 * whose flag is false, and cropPhoto and del set and clear the flags.
	 */
	private boolean falg_01 = false;
	private boolean falg_02 = false;
	private boolean falg_03 = false;
	private int imgCount = 0; // 定义一个标志：点击一次增加一个图片，图片最多为三张，共用一个标志
	
	/**
	 * Filled from the result of request 400. If no flow was chosen it is still sent, as an empty
	 * string.
	 */
	String node_name_id = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_reimbur03);
        
        // Stored for addImg, which stretches the camera row of the picker dialog to this width.
        screenWidth = MathUtil.getPhonePX(this);
        
        // initView must run before initEvent, because initEvent registers listeners on the views
        // that initView and doTitle look up.
        initView();
        initEvent();
        initData();
        loadReceiverPerson();
	}
	
	private void initView() {
		doTitle();
		tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_approval_flow = (TextView) findViewById(R.id.tv_approval_flow);
		
		ll_type =  (LinearLayout) findViewById(R.id.ll_type);
		ll_approval_flow =  (LinearLayout) findViewById(R.id.ll_approval_flow);
		
		et_money = (EditText) findViewById(R.id.et_money);
		et_note = (EditText) findViewById(R.id.et_note);
		
		// Hides the grid and shows the row of three fixed photo slots instead.
		findViewById(R.id.gv).setVisibility(View.GONE);
		findViewById(R.id.ll_photo).setVisibility(View.VISIBLE);
		rl_01 = (RelativeLayout) findViewById(R.id.rl_01);
		rl_02 = (RelativeLayout) findViewById(R.id.rl_02);
		rl_03 = (RelativeLayout) findViewById(R.id.rl_03);
		img_01 = (ImageView) findViewById(R.id.img_01);
		img_02 = (ImageView) findViewById(R.id.img_02);
		img_03 = (ImageView) findViewById(R.id.img_03);
		tv_01 = (TextView) findViewById(R.id.tv_01);
		tv_02 = (TextView) findViewById(R.id.tv_02);
		tv_03 = (TextView) findViewById(R.id.tv_03);
		
		// Builds the type choices for dialogSelect from the parallel key and val arrays. Field
		// initializers run before onCreate, so both arrays are already filled here. Both arrays
		// must have the same length, or this loop fails with an index error.
		for(int i = 0; i < key.length; i++){
			JsonUtil.Item item = new JsonUtil.Item();
			item.key = key[i];
			item.val = val[i];
			
			list.add(item);
		}
	}
	
	private void initEvent() {
		ll_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		ll_approval_flow.setOnClickListener(this);
		rl_01.setOnClickListener(this);
		rl_02.setOnClickListener(this);
		rl_03.setOnClickListener(this);
		tv_01.setOnClickListener(this);
		tv_02.setOnClickListener(this);
		tv_03.setOnClickListener(this);
	}
	
	private void doTitle(){
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("新建财务报销");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("提交");
		tv_right.setVisibility(View.VISIBLE);
	}

	private void initData() {
		File file = new File(PATH_IMAGE);
		if (!file.exists()) {
			// A failure to create the folder is ignored, and later writes to the slot files then
			// fail inside their own catch blocks.
			try {file.mkdirs();} catch (Exception e) {}
		}
		// Deletes the raw and derived file of every slot. Because the paths are static, files left
		// by an earlier run would otherwise be shown as existing by del and be uploaded by submit.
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
	
	private void loadReceiverPerson() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.reimburse-host.example/apis/examine/examine-users";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "1");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					List<ApprovalPerBean> mList;
					JSONObject jsonObject = new JSONObject(new String(responseBody));
					// Parses the "result" array into beans and joins their names with commas:
					// names A, B and C give "A,B,C". An empty list leaves the label unchanged, and
					// a parse error is only logged.
					mList = JSON.parseArray(jsonObject.getString("result"), ApprovalPerBean.class);
					if(mList.size() != 0){
						String person = mList.get(0).getName();
						if(mList.size() > 1){
							for(int i = 1; i < mList.size(); i++){
								person += ("," + mList.get(i).getName());
							}
						}
						
						tv_reportObject.setText(person);
					}
				} catch (Exception e) {e.printStackTrace(); }

			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				toast("请检查网络");
			}
		});
	}
	
	// 点击添加图片
	private void addImg(int pos) {
		// pos is not read here. The slot that receives the photo is chosen later by cropPhoto from
		// imgCount.
		View view = View.inflate(this, R.layout.dialog_select_photo04, null);
		final TextView Txt01 = (TextView) view.findViewById(R.id.tv_photo);
		final TextView Txt02 = (TextView) view.findViewById(R.id.tv_picture);
		TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = (View) view.findViewById(R.id.select_Gender_V);

		// 设置dialog布局宽度
		para = Txt01.getLayoutParams();
		para.width = screenWidth;
		Txt01.setLayoutParams(para);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		Txt01.setVisibility(View.VISIBLE);
		Txt01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request 300 expects the image at tempPath. The gallery request 301 instead
				// returns a content Uri in the result data.
				Uri dstUri = Uri.fromFile(new File(tempPath));
				Intent intentCamera = new Intent();
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentCamera, 300);
				dialog.cancel();
			}
		});
		Txt02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentPhoto = new Intent();
				intentPhoto.setAction(Intent.ACTION_PICK);
				intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intentPhoto, 301);
				dialog.cancel();
			}
		});
		Txt04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// A tap on the area outside the options also closes the picker.
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * Loads the full bitmap and stores it in slot imgCount: it writes imgPath[imgCount] as a JPEG,
	 * runs ImageUtil.compressAndAddWatermark on it, then previews the derived newImgPath file.
	 * Slots fill strictly in order, which holds because del shifts later photos down. Filling slot
	 * 0 reveals cell 2, and filling slot 1 reveals cell 3. Any failure, such as an unreadable Uri,
	 * is logged and leaves the counters untouched.
	 */
	public void cropPhoto(Uri uri) {
		try {
			Bitmap head = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
			switch (imgCount) {
			case 0:
				if(!"".equals(imgPath[0])){
					setPicToView(head, imgPath[0]);
					ImageUtil.compressAndAddWatermark(imgPath[0]);
				}
				rl_02.setVisibility(View.VISIBLE);
				tv_01.setVisibility(View.VISIBLE);
				falg_01 = true;
				ImageUtil.setPic(img_01, newImgPath[0]);
				break;
			case 1:
				if(!"".equals(imgPath[1])){
					setPicToView(head, imgPath[1]);
					ImageUtil.compressAndAddWatermark(imgPath[1]);
				}
				rl_03.setVisibility(View.VISIBLE);
				tv_02.setVisibility(View.VISIBLE);
				
				falg_02 = true;
				ImageUtil.setPic(img_02, newImgPath[1]);
				break;
			case 2:
				if(!"".equals(imgPath[2])){
					setPicToView(head, imgPath[2]);
					ImageUtil.compressAndAddWatermark(imgPath[2]);
				}
				tv_03.setVisibility(View.VISIBLE);
				falg_03 = true;
				ImageUtil.setPic(img_03, newImgPath[2]);
				break;
			default:
				break;
			}
			imgCount++;
			// The bitmap is no longer needed once it is written to the file, so its memory is
			// released at once.
			head.recycle();
			
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	// 处理图路径
	private static String getNewPath(String path) {
		// Splits the path at the extension through ImageUtil and rebuilds it with "_c" before the
		// dot.
		String[] twoParts = ImageUtil.splitPath(path);
		String newPath = twoParts[0] + "_c." + twoParts[1];
		return newPath;
	}

	private void setPicToView(Bitmap mBitmap, String path) {
		String sdStatus = Environment.getExternalStorageState();
		// If external storage is not mounted, nothing is written, and that slot's file stays
		// missing.
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {return;}
		
		FileOutputStream b = null;
		String fileName = path;
		try {
			b = new FileOutputStream(fileName);
			// Quality 70 of 100 trades size for detail before the ImageUtil step runs.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, b);// 把数据写入文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (b != null) {
				try {
					b.flush();
					b.close();
				} catch (IOException e) { e.printStackTrace(); } 
			}
		}
	}
	
	/**
	 * Asks for confirmation; only the right-hand button calls del, with the same 1-based slot
	 * number.
	 */
	private void delImg(final int position) {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				del(position);
				dialog.cancel();
			}
		});
	}
	
	/**
	 * position is 1-based, so slot n maps to array index n-1. Photos after the removed one move
	 * down so that the filled slots stay contiguous. For example, with three photos, removing 1
	 * copies files 2→1 and 3→2, then deletes file 3, and imgCount goes from 3 to 2.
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
			Bitmap imgC_2 = BitmapFactory.decodeFile(newImgPath[1], null);
			Bitmap imgC_3 = BitmapFactory.decodeFile(newImgPath[2], null);
			// Whether a later slot is filled is decided by whether its derived file exists, not by
			// the falg_ flags.
			if (img1_2.exists() ) {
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
					// With two photos, slot 2's files replace slot 1's, slot 2 is cleared, and
					// cell 3 is hidden again.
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
				// With only one photo, its files are deleted, and cell 2 is hidden so that only
				// the empty first cell remains.
				rl_02.setVisibility(View.GONE);
				img_01.setImageResource(R.drawable.add_photo);
				tv_01.setVisibility(View.GONE);
				falg_01 = false;
				img1_1.delete();// 删除原路径的图
				tempimg1_1.delete();
			}
			imgCount--;
			break;
		case 2:
			File img2_2 = new File(newImgPath[1]);
			File img2_3 = new File(newImgPath[2]);
			File tempimg2_2 = new File(imgPath[1]);
			File tempimg2_3 = new File(imgPath[2]);
			Bitmap img = BitmapFactory.decodeFile(newImgPath[2], null);
			// If slot 3 is filled, its files are renamed into slot 2 after slot 2's files are
			// deleted. The deletes must come first, because a rename onto an existing file may
			// fail.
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
				// If slot 3 is empty, slot 2 is emptied and cell 3 is hidden again.
				img_02.setImageResource(R.drawable.add_photo);
				tv_02.setVisibility(View.GONE);
				rl_03.setVisibility(View.GONE);
				falg_02 = false;
				img2_2.delete();
				tempimg2_2.delete();
			}
			imgCount--;
			break;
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
		
		}
	}
	
	//复制文件
	public void copyFile(String oldPath, String newPath) {
		try {
			int bytesum = 0;
			int byteread = 0;
			InputStream inStream = new FileInputStream(oldPath); // 读入原文件
			FileOutputStream fs = new FileOutputStream(newPath);
			byte[] buffer = new byte[1444];
			while ( (byteread = inStream.read(buffer)) != -1) {
				bytesum += byteread; // 字节数 文件大小
				System.out.println(bytesum);
				fs.write(buffer, 0, byteread);
			}
			inStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks first that a type is chosen, then that an amount is entered, and stops at the first
	 * failure. The approval flow and the photos are optional here.
	 */
	private void submit() throws Exception{
		tv_reportObject.getText().toString().trim();
		String money = et_money.getText().toString().trim();
		String note = et_note.getText().toString().trim();
		
		if(TextUtils.isEmpty(typeID)){
			toast("请选择报销类型");
		}else if(TextUtils.isEmpty(money)){
			toast("请填写报销金额");
		}else {
			
			File photo01 = new File(newImgPath[0]);
			File photo02 = new File(newImgPath[1]);
			File photo03 = new File(newImgPath[2]);
			
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.reimburse-host.example/apis/cash/add-cash01";
			params.put("user_id", SharedPrefUtil.getUserID());
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("cash_money", money);
			params.put("type", typeID);
			params.put("message", note);
			params.put("node_name_id", node_name_id);
			
			// Each photo field is always present in the form: a missing slot file is sent as an
			// empty string.
			if(photo01.exists()){
				params.put("photo1", new File(newImgPath[0]));
			}else {
				params.put("photo1", "");
			}
			
			if(photo02.exists()){
				params.put("photo2", new File(newImgPath[1]));
			}else {
				params.put("photo2", "");
			}
			
			if(photo03.exists()){
				params.put("photo3", new File(newImgPath[2]));
			}else {
				params.put("photo3", "");
			}
			
			// The progress dialog is dismissed in both callbacks so that it cannot stay on screen.
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						// Shows any error message from the response before the success check. Only
						// a successful reply closes the screen.
						JsonUtil.toastWrongMsg(AddMoneyReimburActivity03.this, obj);
						if(JsonUtil.isSuccess(obj)){
							// Broadcasts an intent with action "approval" before returning
							// RESULT_OK to the caller and closing.
							Intent intent = new Intent("approval");
							sendBroadcast(intent);
							setResult(RESULT_OK);
							finish();
						}
					} catch (Exception e) { e.printStackTrace();}
				}
				
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
					dlg.dismiss();
					toast("请检查网络");
				}
			});
		}
	}

	/**
	 * With type 1, the right-hand button closes the screen and discards the input. With type 2, it
	 * only closes the dialog.
	 */
	private void dialog(final int type) {

		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		if (1 == type) {
			tv_title.setText(R.string.determine_edit);
		} else if (2 == type) {
			tv_title.setText(R.string.determine_delete);
		}

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (1 == type) {
					finish();
					dialog.cancel();
				} else if (2 == type) {
					dialog.cancel();
				}
			}
		});
	}
	
	String[] key = new String[]{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15"};
	String[] val = new String[]{"物料消耗","印刷费","差旅费","电话费","交通费","餐饮费","邮费","招待费","礼品费","培训费","办公用品费","部门活动费","市场活动费","医疗费","其他"};
	
	private ArrayList<JsonUtil.Item> list = new ArrayList<JsonUtil.Item>();;
	
	private void dialogSelect() {
		View view = View.inflate(this, R.layout.dialog_lv, null);
		ListView lv = (ListView) view.findViewById(R.id.lv);

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		ViewGroup.LayoutParams para = lv.getLayoutParams();
		// The list is capped at nine rows. With the 15 built-in types, the height becomes 9 ×
		// dip2px(45) and the rest scroll.
		if(list.size() > 9){
			para.height = MathUtil.dip2px(this, 45) * 9;
			lv.setLayoutParams(para);
		}
		
		DialogSelectAdapter adapter = new DialogSelectAdapter(list, this);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Stores the key of the tapped row, for example "3" for the third entry, and shows
				// its name.
				typeID = list.get(position).key;
				tv_type.setText(list.get(position).val);
				dialog.cancel();
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every request code is acted on only when the result is RESULT_OK, so a cancelled camera
		// or gallery leaves the slots unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			
			// Reads a type key and name from the extras under "key" and "val", the same pair that
			// dialogSelect sets.
			case 200:
				if (data != null) {
					Bundle extras = data.getExtras();
					typeID = extras.getString("key");
					tv_type.setText(extras.getString("val"));
				}
				break;
			case 300:
				// 将保存在本地的图片取出并缩小后显示在界面上
				File temp = new File(tempPath);
				Uri uri = Uri.fromFile(temp);
				cropPhoto(uri);
				break;
			case 301:
				if (resultCode == RESULT_OK) {
					Uri uri1 = data.getData();
					cropPhoto(uri1);
				}
				break;
			case 400:
				// Reads the flow id and display name returned by ChooseApprovalFlowActivity for
				// request 400.
				if (data != null) {
					Bundle flowExtras = data.getExtras();
					node_name_id = flowExtras.getString("node_name_id");
					tv_approval_flow.setText(flowExtras.getString("node_name"));
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(); 
		switch (v.getId()) {
		case R.id.ll_approval_flow:
			intent.putExtra("type", "3");
			intent.setClass(this, ChooseApprovalFlowActivity.class);
			startActivityForResult(intent, 400);
			break;
		case R.id.tv_01:
			delImg(1);
			break;
		case R.id.tv_02:
			delImg(2);
			break;
		case R.id.ll_type:
			dialogSelect();
			break;
		case R.id.rl_01:
			// A filled slot ignores taps; it is removed through its delete label, tv_01 to tv_03.
			if (falg_01 == false) {
				addImg(1);
			}
			break;
		case R.id.rl_02:
			if (falg_02 == false) {
				addImg(2);
			}
			break;
		case R.id.rl_03:
			if (falg_03 == false) {
				addImg(3);
			}
			break;
		case R.id.tv_03:
			delImg(3);
			break;
		case R.id.titlebar_left_ll:
			dialog(1);
			break;
		case R.id.titlebar_right_Txt:
			// Submitting needs a confirmation first. Any exception thrown by submit is only
			// logged.
			ActivityUtil.dialog(this, new ActivityUtil.onConfirmListener() {
				@Override
				public void confirmListener(Dialog dialog) {
					dialog.dismiss();
					try {
						submit();
					} catch (Exception e) { e.printStackTrace();}
				}
			});
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The system back key asks the same leave confirmation as the title bar's back button.
		dialog(1);
	}
}
