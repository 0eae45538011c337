/*
 * Shows the company's administrators in a list whose rows slide to reveal a delete control, and
 * lets the user add or remove administrators. On creation an adapter is bound over mList, then
 * load posts the stored company id, replaces mList with the parsed result, rebinds a fresh adapter
 * and records each user id in IDs. The title bar's right button passes IDs to AddAdminiActivity
 * with request code 200, and a RESULT_OK return clears and reloads the list. Deleting a row goes
 * through a confirm dialog and, when more than one admin is listed, Del; removing the current user
 * finishes the screen, otherwise the list reloads.
 */
package com.talvalor.office.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.AdminiBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.SilderListView;
import com.talvalor.office.view.SliderView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AdminiActivity extends BaseActivity{
	private TextView tv_title;
	private LinearLayout ll_goback;
	private LinearLayout ll_add;
	/**
	 * Replaced by a new list on every successful load, which is why the adapter is rebuilt there;
	 * the adapter's count and items read this field directly.
	 */
	private List<AdminiBean>mList=new ArrayList<AdminiBean>();
	private SilderListView mListView;
	private SlideAdapter adapter;
	/**
	 * Holds the user id of every loaded admin in list order, and is passed as the "IDs" extra to
	 * AddAdminiActivity.
	 */
	ArrayList<String> IDs=new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_admini);
		
		// initView must run before load so that mListView and adapter exist when the network
		// callback uses them.
		initView();
		load();
	}
	
	private void initView() {
		doTitle();
		mListView=(SilderListView)findViewById(R.id.lv);
		adapter=new SlideAdapter(mList);
		mListView.setAdapter(adapter);
	}

	private void doTitle() {
		tv_title=(TextView)findViewById(R.id.titlebar_title);
		tv_title.setText("管理员设置");
		ll_goback=(LinearLayout)findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		ll_add=(LinearLayout)findViewById(R.id.titlebar_right_ll);
		ll_add.setVisibility(View.VISIBLE);
	}
	private void load() {
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		String url = "http://app.portal.example/apis/common/admin-list";
		params.put("companyid", SharedPrefUtil.getCompID());
		// The dialog is dismissed first in both callbacks, so it closes on success and failure
		// alike; a body that fails to parse is only printed.
		final ProgressDialog dlg=ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, Header[] headers, byte[] body) {
				dlg.dismiss();
				try {
					JSONObject obj=new JSONObject(new String(body));
					if (JsonUtil.isSuccess(obj)) {
						// For example, a result array of three objects yields three AdminiBean
						// rows; since mList now points to a new list, a new SlideAdapter is set
						// rather than notifying the old one.
						mList=JSON.parseArray(obj.getString("result"),AdminiBean.class);
						adapter=new SlideAdapter(mList);
						mListView.setAdapter(adapter);
						mListView.setVisibility(View.VISIBLE);
						// Cleared then refilled from index 0, so after loading two admins it holds
						// exactly their two user ids in list order.
						IDs.clear();
						for (int i = 0; i < mList.size(); i++) {
							IDs.add(i, mList.get(i).getUser_id());
						}
					}else{
						// When JsonUtil.isSuccess reports failure the list is hidden, while mList
						// and IDs keep their previous contents.
						mListView.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] headers, byte[] body,
					Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(AdminiActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	
	
	/**
	 * The left button only closes the dialog; the right one checks the admin count before calling
	 * Del with the row's user id.
	 */
	private void dialogDel(final String id, final int pos){
		View view=View.inflate(this, R.layout.dialog_del, null);
		TextView view1=(TextView)view.findViewById(R.id.tv_title);
		Button tv_left=(Button)view.findViewById(R.id.tv_left);
		Button tv_right=(Button)view.findViewById(R.id.tv_right);
		final Dialog dialog=new Dialog(this, R.style.friend_dialog);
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
				// With one admin left, deletion is refused with a toast and no request is sent;
				// the dialog closes in either case.
				if (mList.size()==1) {
					AdminiActivity.this.toast("您是最后一位管理员不可删除");
				}else{
					Del(id);
				}
				dialog.cancel();
			}
		});
	}

	/**
	 * Posts userid and company_id, lets JsonUtil.toastWrongMsg report on the response, then either
	 * finishes or reloads.
	 */
	private void Del(final String id) {
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		String url = "http://app.portal.example/apis/common/cancel-admin";
		params.put("userid", id);
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg=ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int arg0, Header[] headers, byte[] body) {
				dlg.dismiss();
				try {
					JSONObject obj=new JSONObject(new String(body));
					JsonUtil.toastWrongMsg(AdminiActivity.this, obj);
					// Removing the stored current user's own admin role ends this screen instead
					// of reloading it; this branch runs on any parsed response.
					if(id.equals(SharedPrefUtil.getUserID())){
						finish();
					}else {
						// Clearing mList and notifying first empties the visible rows until load's
						// callback fills them again.
						mList.clear();
						adapter.notifyDataSetChanged();
						load();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int arg0, Header[] headers, byte[] body,
					Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(AdminiActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
			
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 200, used by the add screen started from onClick, triggers a reload;
		// other codes or a cancelled result leave the list as is.
		if (resultCode==Activity.RESULT_OK) {
			switch (requestCode) {
			case 200:
				mList.clear();
				adapter.notifyDataSetChanged();
				load();
				break;
			}
		}
	}
	
	/**
	 * Dispatches title-bar clicks by view id: left closes through ActivityUtil.finish, right opens
	 * the add screen for a result.
	 */
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_ll:
			intent.putStringArrayListExtra("IDs", IDs);
			intent.putExtra("title", "选择管理员");
			intent.setClass(this, AddAdminiActivity.class);
			startActivityForResult(intent, 200);
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * Each row is a SliderView wrapping the item_admini layout; getCount and getItem read the
	 * activity's mList field.
	 */
	class SlideAdapter extends BaseAdapter{
		LayoutInflater mInfalter=LayoutInflater.from(AdminiActivity.this);
		List<AdminiBean> data;
		public SlideAdapter(List<AdminiBean> mlist_side) {
			data=mlist_side;
		}

		@Override
		public int getCount() {
			return mList.size();
		}
		public void update(List<AdminiBean> uplist){
			data=uplist;
			notifyDataSetChanged();
		}
		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final AdminiBean item=(AdminiBean) getItem(position);
			SliderView slideView=(SliderView)convertView;
			ViewHolder vh=null;
			// A new row gets a ViewHolder stored in its tag; recycled rows reuse that holder, so
			// every shown field is reset below for the new position.
			if(slideView==null){
				View itemView=mInfalter.inflate(R.layout.item_admini, null);
				slideView=new SliderView(AdminiActivity.this);
				slideView.setContentView(itemView);
				vh= new ViewHolder(slideView);
				slideView.setTag(vh);
			}else{
				vh=(ViewHolder)slideView.getTag();
			}
			vh.item_tv_name.setText(item.getName());
			// Job names that are empty or the literal text "null" show nothing; otherwise
			// "Manager" shows as "(Manager)".
			if(TextUtils.isEmpty(item.getJobname())||"null".equals(item.getJobname())){
				vh.item_tv_pos.setText("");
			}else{
				vh.item_tv_pos.setText("("+item.getJobname()+")");
			}
			// The avatar URL is the server root plus head_pic, and Picasso loads it tagged with
			// the user id.
			vh.item_img.setTag("http://app.portal.example/"+item.getHead_pic());
			if(vh.item_img.getTag().equals("http://app.portal.example/"+item.getHead_pic())){
				Picasso.with(AdminiActivity.this).load((String)vh.item_img.getTag()).tag(item.getUser_id()).into(vh.item_img);
			}
			// Reattached on every bind so a recycled row deletes the item at its current position,
			// not the one it was first built for.
			vh.deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogDel(item.getUser_id(), position);
				}
			});
			
			return slideView;
		}
	}
	/**
	 * Caches the four child views looked up once per inflated row; deleteHolder is the view with
	 * id holder, whose click opens the delete dialog.
	 */
	private static class ViewHolder{
		public  ImageCircleView item_img;
		public TextView item_tv_name;
		public TextView item_tv_pos;
		public ViewGroup deleteHolder;
		ViewHolder(View view){
			item_img=(ImageCircleView)view.findViewById(R.id.item_img);
			item_tv_name=(TextView)view.findViewById(R.id.item_tv_name);
			item_tv_pos=(TextView)view.findViewById(R.id.item_tv_pos);
			deleteHolder=(ViewGroup)view.findViewById(R.id.holder);
		}
	}
	
}
