/*
 * Shows the user's customer contacts as a list grouped under first-letter headers, with a search
 * box and a letter side bar for jumping through it. Each onResume calls load, which posts the
 * stored user and company IDs, parses the returned customers and hands them to paint. paint fills
 * the shared mList, gives each entry an uppercase initial, sorts it and binds MyAdapter. The text
 * watcher and the side bar both read mList, so they act on the data from the last successful load.
 * Removing a customer goes through two dialogs to removeTeam, and a reply from that request
 * reloads the list.
 */
package com.talvalor.office.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.contacts.UserCustomerInfoActivity;
import com.talvalor.office.beans.CustomerBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.PinyinComparatorCustomer;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.SpellUtil;
import com.talvalor.office.view.MySideBar;
import com.talvalor.office.utils.colleagueGroup.MySideBar.OnTouchingLetterChangedListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

import org.apache.http.Header;
import org.json.JSONObject;

public class Fragment_Customer02 extends Fragment implements OnClickListener, OnTouchingLetterChangedListener {
	/**
	 * Large letter shown briefly while the side bar is touched; overlayThread hides it again.
	 */
	private TextView overlay;// 对话框首字母textview
	private MySideBar myView;// 自定义View
	private EditText et;
	private ListView lv;

	/**
	 * Sorted customers from the last successful load. paint replaces its contents in place, and
	 * the search filter and alphaIndexer both read it.
	 */
	List<CustomerBean> mList=new ArrayList<CustomerBean>();
	private MyAdapter adapter;

	/**
	 * A Runnable, not a thread, that is posted to han to hide overlay.
	 */
	private OverlayThread overlayThread = new OverlayThread();
	PinyinComparatorCustomer pinyinComparator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_customer02, null);
		initView(view);
		initEvent();
		return view;
	}

	View view;

	private void initView(View view) {
		lv = (ListView) view.findViewById(R.id.lv);
		myView = (MySideBar) view.findViewById(R.id.myView);
		overlay = (TextView) view.findViewById(R.id.tvLetter);
		pinyinComparator = new PinyinComparatorCustomer();
		lv.setTextFilterEnabled(true);
		overlay.setVisibility(View.INVISIBLE);
		et = (EditText) view.findViewById(R.id.et);
	}

	private void initEvent() {
		myView.setOnTouchingLetterChangedListener(this);
		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String keyword = s.toString();
				// Only the first character is upper-cased, so "li" becomes "Li". The rest keeps
				// its case, and the match below is case-sensitive.
				if (keyword.length() != 0) {
					keyword = keyword.substring(0, 1).toUpperCase() + keyword.substring(1);
				}
				
				// the typed text is matched literally, not as a regular expression
				Pattern p = Pattern.compile(Pattern.quote(keyword));
				
				// Collects customers whose name contains the keyword anywhere. An empty keyword
				// matches every name, so clearing the box shows the full list again.
				List<CustomerBean> matches = new ArrayList<CustomerBean>();
				for (int i = 0; i < mList.size(); i++) {
					CustomerBean customer = mList.get(i);
					Matcher matcher = p.matcher(customer.getContacts_name());
					if (matcher.find()) {
						matches.add(customer);
					}
				
					adapter=new MyAdapter(getActivity(), matches);
					lv.setAdapter(adapter);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	public void load(){
		AsyncHttpClient client=new AsyncHttpClient();
		RequestParams params=new RequestParams();
		// Sends user_id and company_id from stored preferences. The JSON reply holds the customer
		// array under "result".
		String url="http://app.workhub.example/apis/crm/leadslist/communication-list";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.post(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj=new JSONObject(new String(responseBody));
					
					// A reply that JsonUtil.isSuccess rejects, or any parse error, leaves the
					// current list unchanged; onFailure does nothing either.
					if(JsonUtil.isSuccess(obj)){
						List<CustomerBean> list = JSON.parseArray(obj.getString("result"), CustomerBean.class);		
				         paint(list);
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
	 * The items are copied into mList rather than keeping the reference, so mList stays the one
	 * list shared with the filter and alphaIndexer. Each order is the uppercase first-letter
	 * spelling of the first character of contacts_name, so every name needs at least one
	 * character. Sorting with pinyinComparator puts equal orders next to each other, and getView
	 * relies on this for its headers.
	 */
	protected void paint(List<CustomerBean> list) {
		mList.clear();
		for(int i=0;i<list.size();i++){
			mList.add(list.get(i));
		}
		 for (int i = 0; i < mList.size(); i++) {
	            String pyString = SpellUtil.converterToFirstSpell(mList.get(i).getContacts_name().substring(0, 1));
	            mList.get(i).setOrder(pyString.toUpperCase());
	        }
		 Collections.sort(mList, pinyinComparator);
         adapter = new MyAdapter(getActivity(), mList);
         lv.setAdapter(adapter);
	}

	/**
	 * Shows a remove/cancel sheet for one customer. Remove opens the confirmation from dialog with
	 * the same Id and name, then closes this sheet. Tapping v or the cancel text just closes it.
	 */
	private void editDialog(final String Id ,final String name) {
		View view = View.inflate(getActivity(), R.layout.colleague_dialog, null);
		View v = view.findViewById(R.id.v);
		TextView tv_remove = (TextView) view.findViewById(R.id.tv_remove);
		TextView tv_canle = (TextView) view.findViewById(R.id.tv_canle);

		final Dialog dialog = new Dialog(getActivity(), R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_remove.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog(Id,name);
				dialog.cancel();
			}
		});
		tv_canle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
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

	/**
	 * Caches a row's child views in the row's tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	private static class ViewHolder {
		ImageCircleView   img_head;
		TextView   tv_title,tv_name,tv_pos,tv_comp;
		LinearLayout ll;
	}

	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<CustomerBean> data;

		MyAdapter(Context context, List<CustomerBean> list) {
			this.mContext = context;
			this.data = list;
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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final CustomerBean item = data.get(position);

			ViewHolder vh;
			// Recycled rows reuse their holder. Every field below is set on each call, and tv_pos
			// is cleared explicitly, so no value from the previous customer stays on screen.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer, null);
				vh = new ViewHolder();
				vh.ll=(LinearLayout) convertView.findViewById(R.id.item_ll);
				vh.img_head=(ImageCircleView) convertView.findViewById(R.id.item_imgHead);
				vh.tv_title=(TextView) convertView.findViewById(R.id.item_tv_title);
				vh.tv_name=(TextView) convertView.findViewById(R.id.item_tv_name);
				vh.tv_pos=(TextView) convertView.findViewById(R.id.item_tv_pos);
				vh.tv_comp=(TextView) convertView.findViewById(R.id.item_tv_compName);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			//设置头像
			Picasso.with(getActivity()).load("http://app.workhub.example/"+item.getHead_pic()).into(vh.img_head);
			//设置分类
			String catalog = item.getOrder();
		       
			// Row 0 always shows a header. Every other row shows one only when its order differs
			// from the previous row's. For example, orders A, A, B give headers on rows 0 and 2
			// and none on row 1.
			if (position == 0) {
	                vh.tv_title.setVisibility(View.VISIBLE);
	                vh.tv_title.setText(catalog);
	            
			} else {
				CustomerBean i = data.get(position - 1);
	            //上一个item的分类 
	            String lastCatalog = SpellUtil.converterToFirstSpell(i.getOrder());
	            
	            if (catalog.equals(lastCatalog)) {
	                vh.tv_title.setVisibility(View.GONE);
	            } else {
	                vh.tv_title.setVisibility(View.VISIBLE);
	                vh.tv_title.setText(catalog);
	            }
		        
			}
		        
			vh.tv_name.setText(item.getContacts_name());
			if(!TextUtils.isEmpty(item.getPosition())){
				vh.tv_pos.setText("("+item.getPosition()+")");
			}else {
				vh.tv_pos.setText("");
			}
			vh.tv_comp.setText(item.getName());
			// Tapping a row passes the customer's fields as extras to UserCustomerInfoActivity,
			// started with request code 200.
			vh.ll.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent();
					intent.setClass(getActivity(),UserCustomerInfoActivity.class);
					intent.putExtra("imgHead", item.getHead_pic());
					intent.putExtra("name", item.getContacts_name());
					intent.putExtra("pos", item.getPosition());
					intent.putExtra("comp", item.getName());
					intent.putExtra("phone", item.getMobile());
					intent.putExtra("qq",item.getQq());
					intent.putExtra("weChat",item.getWeixin());
					intent.putExtra("email", item.getEmail());
					startActivityForResult(intent,200);
							
				}
			});
			vh.ll.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View arg0) {
					// Returning false leaves the long click unconsumed, so it has no effect here.
					return false;
				}
			});

			return convertView;
		}

	}

	/**
	 * Bound to the looper of the thread that creates the fragment; it is used only to post and
	 * cancel overlayThread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler han = new Handler() {

	};

	// 设置任意位置点击时间
	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		overlay.setText(s);
		overlay.setVisibility(View.VISIBLE);
		// Removing the pending hide first means rapid letter changes keep the overlay shown until
		// one second after the last touch.
		han.removeCallbacks(overlayThread);
		// 延迟一秒后执行，让overlay为不可见
		han.postDelayed(overlayThread, 1000);

		int position = alphaIndexer(s);
		lv.setSelection(position);
	}

	/**
	 * Linear scan for the first entry whose order starts with s. If none matches, 0 is returned
	 * and the list jumps to the top. For example, orders A, B, B, D with s = "C" give 0.
	 */
	public int alphaIndexer(String s) {
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).getOrder().startsWith(s)) {
				return i;
			}
		}
		return 0;
	}

	// 设置overlay不可见
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}

	}

	/**
	 * Confirmation dialog. The left button only closes it; the right button starts removeTeam and
	 * then closes it.
	 */
	private void dialog(final String Id , String name) {
		View view = View.inflate(getActivity(), R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		
		tv_title.setText("确定将"+name+"从客户中移出嘛");
		
		final Dialog dialog = new Dialog(getActivity(), R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				removeTeam(Id);
				dialog.cancel();
			}
		});
	}
	
	private void removeTeam(String id) {
		// The progress dialog stays up until the GET request ends, and both callbacks dismiss it.
		final ProgressDialog dlg=ProgressDialog.show(getContext(), "", "请稍等");
		OkHttpUtils.get().url("http://app.workhub.example/apis/crm/leadslist/delete-communication")
			.addParams("user_id", SharedPrefUtil.getUserID())
			.addParams("company_id", SharedPrefUtil.getCompID())
			.addParams("leads_id", id)
			.build()
			.execute(new StringCallback() {
				
				@Override
				public void onError(Call call, Exception e, int id) {
					dlg.dismiss();
					// The fragment may be detached by the time the error arrives, so the toast is
					// shown only while a context exists.
					if (getContext() != null) {
						Toast.makeText(getContext(), "请检查网络", Toast.LENGTH_SHORT).show();
					}
				}
				
				@Override
				public void onResponse(String response, int id) {
					// Any response, whatever its content, dismisses the dialog and reloads the
					// list through load.
					dlg.dismiss();
					load();
				}
			});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		}
	}
	@Override
	public void onResume() {
		// Reloading on each resume refreshes the list after the user returns from another screen.
		load();
		super.onResume();
	}
}
