/*
 * Lists the notices the server returns for the stored user and company ids. load sends a GET with
 * a progress dialog showing. On a success flag it replaces list with the parsed result, and paint
 * builds a new MyAdapter over it; a failure flag or an empty result shows the no-data panel
 * instead. load runs from onCreateView, on the first time the page becomes visible, after a detail
 * screen returns RESULT_OK, and from refresh. Each row opens CompAnnounInfoActivity for its id
 * with request code 200.
 */
package com.talvalor.office.activity.work.comp_announcement;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.entity.CompAnnounEntity;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class Fragment_compAnnounSubmit extends Fragment  implements View.OnClickListener {

	/**
	 * Limits the visibility-triggered load to one run; it flips to false after that load.
	 */
	Boolean IsFirst=true;
	List<CompAnnounEntity> list = new ArrayList<CompAnnounEntity>();
	/**
	 * Row holder kept in each row's tag, so the findViewById lookups run only when a row is first
	 * inflated.
	 */
	private static class vh{
		LinearLayout ll;
		TextView tv_date,tv_time,tv_title,tv_person;
		ImageCircleView img;
		ImageView img_red;
	}
	/**
	 * Reads directly from the list it is given. Because load later replaces the fragment's list
	 * field, paint must build a new adapter each time.
	 */
	public class MyAdapter extends BaseAdapter {
		List<CompAnnounEntity> data;
		Context mContext;
		MyAdapter(Context context, List<CompAnnounEntity> list) {
			mContext = context;
			data = list;
		}

		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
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
		public View getView(int position, View convertView,
				ViewGroup parent) {
			final CompAnnounEntity item = (CompAnnounEntity) getItem(position);
			vh holder;
			// A null convertView means there is no row to reuse, so it is inflated and its holder
			// cached. Otherwise the cached holder is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_comp_announ, null);
				holder = new vh();
				holder.ll = (LinearLayout) convertView.findViewById(R.id.ll);
				holder.tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);
				holder.img = (ImageCircleView)convertView.findViewById(R.id.item_img);
				holder.img_red = (ImageView)convertView.findViewById(R.id.item_img_red);
				holder.tv_title = (TextView) convertView.findViewById(R.id.item_tv_title);
				holder.tv_person = (TextView) convertView.findViewById(R.id.item_tv_person);
				holder.tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
				
				convertView.setTag(holder);
			}else{
				holder = (vh) convertView.getTag();
			}
			String date = item.getTime();

			// The date header is shown only when it differs from the previous item's date
			if("null".equals(date)||date==null){
			}else{
				// Worked example: times A, A, B give a visible, hidden, visible header. Rows whose
				// time is null or "null" leave the header visibility as the reused row last had
				// it.
				if (position == 0)
					holder.tv_date.setVisibility(View.VISIBLE);
				else if ("null".equals(data.get(position-1))
						||date.equals(data.get(position-1).getTime())) {
					holder.tv_date.setVisibility(View.GONE);
				} else {
					holder.tv_date.setVisibility(View.VISIBLE);
				}
			}
			
			// The person line is hidden on every row.
			holder.tv_person.setVisibility(View.GONE);
			holder.tv_date.setText(item.getTime());
			holder.tv_title.setText(item.getTitle());
			// Converts a yyyy-MM-dd HH:mm:ss timestamp to the day-only yyyy.MM.dd form. If parsing
			// fails, the error is only logged and the view keeps its previous text.
			if(!"null".equals(item.getCreated_at())){
				try {
					holder.tv_time.setText(DateUtil.changeDateStr(item.getCreated_at(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				holder.tv_time.setText(item.getCreated_at());
			}
			// Appends the head picture path to the server base address. Picasso loads the image
			// asynchronously into the reused image view.
			Picasso.with(getActivity())
			.load("http://app.announce.example/" + item.getHead_pic())
			.into(holder.img);
			holder.ll.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					Intent intent =new Intent();
					intent.setClass(getActivity(), CompAnnounInfoActivity.class);
					intent.putExtra("flag", "0");
					intent.putExtra("ID", item.getId());
					// Started from the fragment, so the result returns to this fragment's
					// onActivityResult, where code 200 triggers a reload.
					startActivityForResult(intent, 200);
				}
			});
			return convertView;
		}

	}

	View view;
	ViewGroup.LayoutParams para;
	int screenWidth;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		screenWidth = MathUtil.getPhonePX(getActivity());
		
		view = inflater.inflate(R.layout.public_lv02, null);

		initView(view);
		// Runs on every view creation. setUserVisibleHint can add one more request the first time
		// the page becomes visible.
		load();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && IsFirst) {
			load();
			IsFirst = !IsFirst;
		}
	}
	
	
	ListView listview;
	private void initView(View view) {
		listview = (ListView) view.findViewById(R.id.lv);
	}

	MyAdapter adapter;
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		final String urlhead = "http://app.announce.example";
		String url = urlhead + "/apis/admin-notice/my-notice";
		params.put("user_id",SharedPrefUtil.getUserID());
		params.put("company_id",SharedPrefUtil.getCompID());
		// Modal wait dialog; both response callbacks dismiss it first.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(),
				"", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				String jsonString = new String(responseBody);
				try {
					JSONObject obj = new JSONObject(jsonString);
					if (JsonUtil.isSuccess(obj)) {
						// Clearing empties the old list object, which an earlier adapter may still
						// hold. The field is then pointed at a freshly parsed list.
						list.clear();
						
						// Parses the "result" field with fastjson into CompAnnounEntity objects.
						list = JSONArray.parseArray(obj.getString("result"), CompAnnounEntity.class);
						paint();
					} else {
						if(!"我发布的公告为空".equals(obj.getString("message"))){
						}
						// Any non-success response hides the list and shows the no-data panel.
						listview.setVisibility(View.GONE);
						view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
					}			
				} catch (Exception e) {
					// Parse errors are only logged; the dialog has already been dismissed.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// getActivity returns null once the fragment is detached, and in that case the
				// toast is skipped.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
	}
	/**
	 * Row to scroll to after each repaint. Nothing in this class assigns it, so it stays 0 and
	 * each repaint starts at the top.
	 */
	int listPosttion;
	private void paint() {

		// An empty result still gets an adapter, and the no-data panel is shown in place of the
		// list.
		if(list.size()==0){
			adapter = new MyAdapter(getActivity(), list);
			listview.setAdapter(adapter);
			listview.setVisibility(View.GONE);
			view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
		}else{
			adapter = new MyAdapter(getActivity(), list);
			listview.setAdapter(adapter);
			listview.setSelection(listPosttion);
				
			listview.setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to request code 200 acts. It posts the "announ_create" string on
		// the default EventBus for any subscribers, then reloads the list.
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
			case 200:
				try {
					EventBus.getDefault().post("announ_create");
					load();
				}catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	/**
	 * Public hook that lets other code re-run load.
	 */
	public void refresh() throws Exception{
		load();
	}
}
