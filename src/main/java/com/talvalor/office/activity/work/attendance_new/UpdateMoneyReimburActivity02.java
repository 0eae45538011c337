/*
 * Lets the user edit an existing reimbursement record whose id arrives as the "itemID" intent
 * extra. onCreate prepares a photo folder and wires the title bar and type row. It then fires two
 * independent GETs: one for the record detail, which fills the form and the photo grid, and one
 * for the approver names. mList is the shared photo model for the grid, camera capture, deletion
 * and submit. Entries with type "0" are photos and type "1" is the add tile; flag "0" marks a new
 * local photo and flag "1" a photo already stored on the server.
 */
package com.talvalor.office.activity.work.attendance_new;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SignActivity;
import com.talvalor.office.activity.work.money_apply.SelectReimburTypeActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.beans.PhotoBean;
import com.talvalor.office.util.ImageUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.bitmap.ImageFileCache;
import com.talvalor.office.view.mGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class UpdateMoneyReimburActivity02 extends BaseActivity implements android.view.View.OnClickListener {

	private TextView tv_title,tv_right,tv_reportObject,tv_type;
	private LinearLayout ll_goback;
	private EditText et_money,et_note;
	private mGridView gv;
	/**
	 * Reimbursement type key, set from the detail response or from the type picker result; submit
	 * refuses to send while it is empty.
	 */
	String typeID = "";
	/**
	 * Record id, sent as item_id when loading and as cash_id when deleting a server photo or
	 * submitting the edit.
	 */
	String itemID = "";
	private LinearLayout ll_type;
	ViewGroup.LayoutParams  para;
	private static String PATH_IMAGE = SignActivity.PATH_IMAGE;
	/**
	 * Camera captures are written here as number + ".jpg", so the first capture goes to imgPath +
	 * "0.jpg".
	 */
	private static String imgPath = PATH_IMAGE + "/";
	/**
	 * The adapter holds this same list object, so changes made here show in the grid once it is
	 * notified.
	 */
	List<PhotoBean> mList = new ArrayList<PhotoBean>();
	MyAdapter adapter;
	/**
	 * Suffix of the next capture file. It only advances after cropPhoto finishes, so
	 * onActivityResult rebuilds the same path the camera was told to write to.
	 */
	int number =0;
	/**
	 * Screen width in pixels from MathUtil, used to stretch the camera option row in the add-photo
	 * dialog.
	 */
	int screenWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_money_reimbur02);
		// initView must run before initEvent because the listeners are set on views that doTitle
		// assigns; the two network loads may complete in either order.
		initData02();
		initView();
		initEvent();
		load();
		loadReceiverPerson();
		
	}

	/**
	 * Creates the photo folder if it is missing, otherwise empties it, since number restarts at 0
	 * and would otherwise collide with files left from an earlier session.
	 */
	private void initData02() {
		itemID = getIntent().getStringExtra("itemID");
		screenWidth = MathUtil.getPhonePX(this);
		File file = new File(PATH_IMAGE);
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {

			}
		}else {
			ImageFileCache.deleteAllFiles(file);
		}

	}

	private void initView() {
		doTitle();
		tv_reportObject = (TextView) findViewById(R.id.tv_reportObject);
		tv_type = (TextView) findViewById(R.id.tv_type);
		ll_type = (LinearLayout) findViewById(R.id.ll_type);
		et_money = (EditText) findViewById(R.id.et_money);
		et_note = (EditText) findViewById(R.id.et_note);
		gv = (mGridView) findViewById(R.id.gv);
	}

	private void initEvent() {
		ll_goback.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		ll_type.setOnClickListener(this);
		
	}
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("编辑财务报销");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setText("提交");
		tv_right.setVisibility(View.VISIBLE);
	}
	
	/**
	 * GETs the record detail; the progress dialog is dismissed on both success and failure, and
	 * parse errors are only printed, leaving the form blank.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.reimburse.example/apis/cash/cash-detail01";
		params.put("user_id", SharedPrefUtil.getUserID());	
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("item_id", itemID);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(UpdateMoneyReimburActivity02.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}
	
	/**
	 * Reads the nested "result" JSON string. A missing key makes getString throw, which reaches
	 * the catch in load and leaves the grid without an adapter.
	 */
	private void setData(JSONObject obj) throws Exception{
		JSONObject o = new JSONObject(obj.getString("result"));
		typeID = o.getString("type");
		tv_type.setText(o.getString("type_name"));
		et_money.setText(o.getString("cash_money"));
		et_note.setText(o.getString("message"));

		// "img" holds '#'-separated server paths, so "a.jpg#b.jpg" yields two entries with flag
		// "1". The empty check matters because splitting an empty string still gives one empty
		// element.
		String[] photoStr = o.getString("img").split("#");
		if(!TextUtils.isEmpty(o.getString("img"))){
	         for ( int i=0 ; i< photoStr.length; i++) {
		      PhotoBean item = new PhotoBean();
			  item.setImg_big("");
		 	  item.setImg_small("");
		 	  item.setImg_url(photoStr[i]);
		 	  item.setFlag("1");
		 	  item.setType("0");
		 	  mList.add(item);
	           }
          }
		
		
      // Adds the add tile unless three photos are already present; for example, two server photos
      // give a three-entry list with the tile last.
      if(mList.size() != 3){
    	  PhotoBean item01 = new PhotoBean();
    	  item01.setImg_big("");
		  item01.setImg_small("");
		  item01.setImg_url("");
		  item01.setFlag("0");
		  item01.setType("1");
    	  mList.add(item01);
      }
		
		adapter = new MyAdapter(this, mList);
		gv.setAdapter(adapter);
	}

	
	
	/**
	 * GETs the approvers for type "1" with no progress dialog. The local list here shadows the
	 * photo list field.
	 */
	private void loadReceiverPerson() {
		AsyncHttpClient	client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.reimburse.example/apis/examine/examine-users";
		params.put("user_id", SharedPrefUtil.getUserID());	
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "1");

		client.get(url, params,new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					List<ApprovalPerBean> mList = JSON.parseArray(obj.getString("result"),ApprovalPerBean.class);
					// With no approvers the reminder view is shown and tv_reportObject stays
					// empty, so submit later refuses with a toast.
					if(mList.size() == 0){	
						findViewById(R.id.tv_remind).setVisibility(View.VISIBLE);
					}else{
						// Joins the names with commas, so names A, B and C produce "A,B,C".
						String person = mList.get(0).getName();
						   if(mList.size()>1){
							   for(int i=1;i<mList.size();i++){
							       person  = person + ","+mList.get(i).getName();
								
							   }

						   }
						   tv_reportObject.setText(person);
				   }
			   } catch (Exception e) {
			   e.printStackTrace();
				}
		}
		@Override
		public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {	
			toast("请检查网络");
		}
	});
	}

	/**
	 * Grid adapter over PhotoBean entries; it renders photos or the add tile and routes taps to
	 * addImg and delImg.
	 */
	class MyAdapter extends BaseAdapter{
		Context mContext;
		List<PhotoBean> data;
	    public MyAdapter(Context context,List<PhotoBean> mlist){
	    	mContext = context;
	    	data = mlist;
	    }
	    public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}
	    /**
	     * Callers pass the field mList itself, so this mostly triggers a redraw rather than
	     * swapping in new data.
	     */
	    public void update(List<PhotoBean> uplist) {
			data = uplist;
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Reuses inflated rows through the viewHolder tag, and every branch below resets the image
		 * and the delete label, because a recycled row may have shown a different kind of entry.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			viewHolder holder;
			final PhotoBean item = (PhotoBean) getItem(position);
			final int pos = position;
			if(convertView == null ){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_photo, null);	
				holder =new viewHolder();
				holder.rl = (RelativeLayout) convertView.findViewById(R.id.rl);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				convertView.setTag(holder);
			}else{
				holder = (viewHolder) convertView.getTag();
			}
			if("0".equals(item.getType())){   //显示照片
				// A new photo is drawn from its local compressed file at img_small.
				if("0".equals(item.getFlag())){  //新添加的照片，读取照片到缩放
					ImageUtil.setPic(holder.img, item.getImg_small());		
					holder.tv.setVisibility(View.VISIBLE);
				}else if("1".equals(item.getFlag())){ //原有的图片
					// A server photo is fetched by prefixing the relative img_url with the host
					// and scaled to 50x50.
					Picasso.with(UpdateMoneyReimburActivity02.this)
					.load("http://api.reimburse.example/"+item.getImg_url())
					.resize(50, 50)
					.into(holder.img);
					holder.tv.setVisibility(View.VISIBLE);
				}
			}else{   //显示图片加号
				holder.img.setImageResource(R.drawable.add_photo);
				holder.tv.setVisibility(View.GONE);
			}

			// Every tile gets this listener, but only the add tile (type "1") opens the capture
			// dialog.
			holder.rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if("1".equals(item.getType())){
						addImg();		
					}
				}
			});

			// The delete label is hidden on the add tile, so this path is only reached from photo
			// tiles; pos is fixed when the row is bound.
			holder.tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					delImg(pos);
				}
			});
			return convertView;
		}
	}


	private class viewHolder{

		RelativeLayout rl;
		ImageView img;
		TextView tv;
	}
	/**
	 * Shows the capture dialog; cancelling, or tapping the overlay view, simply closes it.
	 */
	private void addImg(){
		// 进入相机
		View view = View.inflate(this, R.layout.dialog_select_photo02, null);
		TextView Txt01 = (TextView) view.findViewById(R.id.tv_photo);
		TextView Txt04 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = (View) view.findViewById(R.id.select_Gender_V);
		para = Txt01.getLayoutParams();
		para.width = screenWidth;
		Txt01.setLayoutParams(para);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		Txt01.setVisibility(View.VISIBLE);
		Txt01.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// The output path uses the current number, which case 300 of onActivityResult
				// reads back, so number must not change between these two points.
				Uri dstUri = Uri.fromFile(new File(imgPath + number+ ".jpg"));
				Intent intentCamera = new Intent();
				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, dstUri);
				intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(intentCamera, 300);
				dialog.cancel();
			}
		});

		Txt04.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	/**
	 * Handles a finished capture. It decodes the camera file, rewrites it as a JPEG with quality
	 * 70 at the same path, then passes that path to ImageUtil.compressAndAddWatermark before
	 * adding the photo to the grid.
	 */
	public void cropPhoto(Uri uri)
	{
		String str = imgPath + number+".jpg";
		Bitmap head;
		try {
			head = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
			if(!"".equals(str)){
				setPicToView(head, str);
				ImageUtil.compressAndAddWatermark(str);
			}

			// Takes the add tile out first so the new photo lands before it and the tile stays
			// last.
			for(int i=0;i<mList.size();i++){
				if("1".equals(mList.get(i).getType())){
					mList.remove(i);
				}
			}
			PhotoBean item = new PhotoBean();
			item.setImg_big(str);
			// img_small is the "_c" variant of the path; submit uploads that file for new photos.
			item.setImg_small(getNewPath(str));
			item.setImg_url("");
			item.setFlag("0");
			item.setType("0");
			mList.add(item);

			// Adds the tile back only while there is room; for example, one photo plus the new one
			// makes two entries, and the tile brings the list to three.
			if(mList.size() <3){
				PhotoBean item01 = new PhotoBean();
				item01.setImg_big("");
				item01.setImg_small("");
				item01.setImg_url("");
				item01.setFlag("0");
				item01.setType("1");
				mList.add(item01);
			}

			adapter.update(mList);
			// Advanced only on success. An exception skips this, so the next capture reuses and
			// overwrites the same file name.
			number++;
			head.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Joins the two parts returned by ImageUtil.splitPath with "_c." between them.
	 */
	private static String  getNewPath(String path){
		String[] twoParts=ImageUtil.splitPath(path);
		String newPath = twoParts[0]+"_c."+twoParts[1];
		return newPath;
	}
	/**
	 * Writes the bitmap only when external storage is mounted; otherwise it returns without
	 * writing and the caller carries on.
	 */
	private void setPicToView(Bitmap mBitmap, String path) {
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {

			return;
		}
		FileOutputStream b = null;
		String fileName = path;

		try {
			b = new FileOutputStream(fileName);

			mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, b);// 把数据写入文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			try {
				b.flush();
				b.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}


	/**
	 * Asks for confirmation before deleting; the grid position is captured and passed to del only
	 * when the right button is pressed.
	 */
	private void delImg(final int position) {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView view1 = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});

		tv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				del(position);
				dialog.cancel();
			}
		});
	}

	/**
	 * Removes the add tile, then deletes the entry at position. A photo with flag "0" is local and
	 * is dropped without a network call.
	 */
	private void del(final int position ){
		for(int i=0;i<mList.size();i++){
			if("1".equals(mList.get(i).getType())){
				mList.remove(i);
			}
		}
		if("0".equals(mList.get(position).getFlag())){
			mList.remove(position);
			PhotoBean item01 = new PhotoBean();
			item01.setImg_big("");
			item01.setImg_small("");
			item01.setImg_url("");
			item01.setFlag("0");
			item01.setType("1");
			// Whenever a photo is removed, an add tile is appended to keep the grid open for a new
			// capture.
			mList.add(item01);
			adapter.update(mList);
		}else{
			// A server photo (flag "1") is deleted by POSTing the record id and its relative path;
			// the list entry is only removed after the server reports success.
			AsyncHttpClient	client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://api.reimburse.example/apis/cash/delete-cash-img";
			params.put("user_id", SharedPrefUtil.getUserID());	
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("cash_id", itemID);
			params.put("cash_img", mList.get(position).getImg_url());

			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						// The response message goes through JsonUtil.toastWrongMsg before the
						// success check, whatever the outcome.
						JsonUtil.toastWrongMsg(UpdateMoneyReimburActivity02.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							mList.remove(position);
							PhotoBean item01 = new PhotoBean();
							item01.setImg_big("");
							item01.setImg_small("");
							item01.setImg_url("");
							item01.setFlag("0");
							item01.setType("1");
							mList.add(item01);
							adapter.update(mList);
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



	/**
	 * Checks the approver, the type and the money in that order and toasts the first one missing;
	 * an empty note is allowed. The result comes back through setResult and finish in the
	 * callback.
	 */
	private void submit() throws Exception{
		String receiverPerson = tv_reportObject.getText().toString().trim();
		String money = et_money.getText().toString().trim();
		String note = et_note.getText().toString().trim();

		if(TextUtils.isEmpty(receiverPerson)){
			toast("请管理员设置财务审批权限");
		}else if(TextUtils.isEmpty(typeID)){
			toast("请选择报销类型");
		}else if(TextUtils.isEmpty(money)){
			toast("请填写报销金额");
		}else{
			AsyncHttpClient	client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://api.reimburse.example/apis/cash/edit-cash";
			params.put("user_id", SharedPrefUtil.getUserID());	
			params.put("company_id", SharedPrefUtil.getCompID());
			params.put("cash_id", itemID);
			params.put("cash_money", money);
			params.put("type",typeID);
			params.put("message",note);
					
			
			// Only new local photos (flag "0") are attached, because server photos are already
			// stored. A size of 2 means one photo plus the tile; a size of 3 means two photos plus
			// the tile, or three photos. A size of 1 is the tile alone, so nothing is attached.
			if(mList.size() == 2){
				if("0".equals(mList.get(0).getFlag())){
					params.put("photo1",new File(mList.get(0).getImg_small()));
				}
			}else if(mList.size() == 3){
				if("0".equals(mList.get(0).getFlag())){
					params.put("photo1",new File(mList.get(0).getImg_small()));
				}
				if("0".equals(mList.get(1).getFlag())){
					params.put("photo2",new File(mList.get(1).getImg_small()));
				}
				// only a newly taken photo, not the add button or an existing one
				if("0".equals(mList.get(2).getType()) && "0".equals(mList.get(2).getFlag())){
					params.put("photo3",new File(mList.get(2).getImg_small()));
				}
			}
			
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.post(url, params,new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(responseBody));
						JsonUtil.toastWrongMsg(UpdateMoneyReimburActivity02.this, obj);
						if (JsonUtil.isSuccess(obj)) {
							// On server success the caller gets RESULT_OK and the screen closes;
							// on a reported error it stays open.
							setResult(RESULT_OK);
							finish();
						} 

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
					dlg.dismiss();
					toast("请检查网络");
				}
			});
		}

	}


	/**
	 * Shared confirm dialog. Type 1 confirms leaving, sets RESULT_OK and finishes; type 2 only
	 * closes it. The title is set only for these two values.
	 */
	private void dialog(final int type) {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		if (1 == type)
			tv_title.setText(R.string.determine_edit);
		else if ( 2 ==type)
			tv_title.setText(R.string.determine_delete);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (1 == type) {
					setResult(RESULT_OK);
					finish();
					dialog.cancel();
				} else if ( 2 ==type){
					dialog.cancel();
				}
			}
		});
	}


	/**
	 * Results other than RESULT_OK are ignored. A cancelled capture therefore leaves number
	 * unchanged, and the same file name is used on the next try.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Type picker result: "key" becomes typeID and "val" is shown as the type name.
			case 200:
				if(data != null){	
					typeID = data.getExtras().getString("key");
					tv_type.setText(data.getExtras().getString("val"));
				}
				break;
			case 300:	
				// The camera returns no data when EXTRA_OUTPUT is given, so the file path is
				// rebuilt from number.
				File temp = new File(imgPath + number + ".jpg");
				cropPhoto(Uri.fromFile(temp));
				break;

			}
		}
	}



	/**
	 * Single click handler for the type row, the back area and the submit text, told apart by view
	 * id.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {	
		case R.id.ll_type:
			intent.setClass(this ,SelectReimburTypeActivity.class);
			startActivityForResult(intent, 200);
			break;
			
		case R.id.titlebar_left_ll:
			dialog(1);
			break;
		case R.id.titlebar_right_Txt:
			// submit declares Exception, so failures while building the request are caught here
			// and only printed.
			try {
				submit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}


	/**
	 * The system back button goes through the same leave confirmation as the title bar back area.
	 */
	@Override
	public void onBackPressed() {
		dialog(1);
	}

}
