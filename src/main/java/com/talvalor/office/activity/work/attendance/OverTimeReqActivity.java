/*
 * Shows a paged list of overtime requests for the current user and company, filtered by approval
 * status and fetched as JSON from a remote endpoint. onResume and the title popup's filter choices
 * go through refreshData, which resets page to 1, empties mlist and calls LoadData.
 * Pull-to-refresh does the same after a 500 ms delay, and pull-up increments page and calls
 * LoadMoreData. Both loaders parse the "result" array into OverTimeBean rows appended to mlist,
 * the same list instance MyAdapter reads, so changes show after notifyDataSetChanged. Tapping a
 * row opens the detail screen; the title bar buttons close this screen or open the create form.
 */
package com.talvalor.office.activity.work.attendance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.apply.CreateOvertimeActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.OverTimeBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加班申请列表页
 */
public class OverTimeReqActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private XListView mlistView;// 列表
	private MyAdapter adapter;// 列表适配器
	/**
	 * Shared backing list; the adapter holds this same instance, so clearing or appending here
	 * changes what the list shows.
	 */
	private List<OverTimeBean> mlist = new ArrayList<OverTimeBean>();

	private TextView tv_title;
	private ImageView img_choose;
	private LinearLayout ll_schedule,ly_left_img,ly_right_img;
	/**
	 * Page number for load-more; reset to 1 by refreshData and onRefresh, incremented by
	 * onLoadMore and decremented again if that request fails.
	 */
	int page =1;
	/**
	 * Sent as the "status" request parameter and replaced by the filter popup's choices.
	 */
	String type="3";    //0代表待审批，1代表已同意，2代表不同意 3代表全部

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_overtime);
		initView();
		setListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from page 1 each time the screen returns to the front, for example after coming
		// back from the create form.
		refreshData();
	}

	// 初始化控件
	private void initView() {
		tv_title = (TextView)findViewById(R.id.titlebar_title);
		tv_title.setText(R.string.sign_apply_str_05);
		img_choose = (ImageView)findViewById(R.id.titlebar_Imgdown);
		img_choose.setVisibility(View.VISIBLE);
		img_choose.setImageResource(R.drawable.down_white);
		ly_left_img=(LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_img.setVisibility(View.VISIBLE);
		ly_right_img=(LinearLayout) findViewById(R.id.titlebar_right_ll);
		ly_right_img.setVisibility(View.VISIBLE);
		mlistView = (XListView)findViewById(R.id.my_listview);
		ll_schedule = (LinearLayout)findViewById(R.id.ll_schedule);
		
	}
	
	// 填充监听器
	private void setListener() {
		tv_title.setOnClickListener(this);
		ly_left_img.setOnClickListener(this);
		ly_right_img.setOnClickListener(this);
		// Enables the pull-up footer so onLoadMore fires; this activity receives both refresh and
		// load-more callbacks.
		mlistView.setPullLoadEnable(true);
		mlistView.setXListViewListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_title:
			showPopupWindow(v);
			break;
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_ll:
			ActivityUtil.startActivity(this, CreateOvertimeActivity.class);
			break;
		}
	}
	
	/**
	 * @Description：(设置适配器来填充列表数据)
	 */
	public void setAdapter() {
		// Builds a fresh adapter over the shared mlist and attaches it; the loaders call this for
		// each parsed row.
		adapter = new MyAdapter(this, mlist);
		mlistView.setAdapter(adapter);
	}

	/**
	 * 
	 * @Description：(联网加载数据)
	 */
	 private void LoadData() {
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			String url = "http://app.worktrack.example/apis/overtime/overtime-list";
			params.put("userid",SharedPrefUtil.getUserID());
			params.put("companyid", SharedPrefUtil.getCompID());
			// The first page is requested here; later pages go through LoadMoreData with the page
			// field.
			params.put("page", 1);
			params.put("status", type);
			// Modal wait dialog stays up until a response arrives; both callbacks dismiss it
			// first.
			final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
			client.get(url, params, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					dlg.dismiss();
					try {
						JSONObject obj = new JSONObject(new String(arg2));
						// "result" is read before the success check, so a response without that
						// array throws into the catch below and leaves the list unchanged.
						JSONArray result = obj.getJSONArray("result");
						if (JsonUtil.isSuccess(obj)) {
							for (int i = 0; i < result.length(); i++) {
								// Each item needs all seven string keys; getString throws on a
								// missing one, which ends parsing at that item while rows added
								// before it stay in mlist.
								JSONObject itemObj = result.getJSONObject(i);
								OverTimeBean applelist = new OverTimeBean();
								applelist.setId(itemObj.getString("id"));
								applelist.setReason(itemObj.getString("reason"));
								applelist.setBegin_date(itemObj.getString("begin_date"));
								applelist.setEnd_date(itemObj.getString("end_date"));
								applelist.setWfstatus(itemObj.getString("wfstatus"));
								applelist.setApply_time(itemObj.getString("apply_time"));
								applelist.setApply_user_id(itemObj.getString("apply_user_id"));
								mlist.add(applelist);
								// Recreating and notifying here means the list is bound even when
								// no adapter existed before the first load.
								setAdapter();
								adapter.notifyDataSetChanged();
							}
							// Shows the ll_schedule empty view in place of the list when no rows
							// exist, for example a filter that matches no requests.
							if (mlist.size() == 0) {
								ll_schedule.setVisibility(View.VISIBLE);
								mlistView.setVisibility(View.GONE);
							} else {
								ll_schedule.setVisibility(View.GONE);
								mlistView.setVisibility(View.VISIBLE);
							}
						} else {
							// Same toggle when the server reports failure, so the list stays
							// visible only if mlist still holds rows.
							if (mlist.size() == 0) {
								ll_schedule.setVisibility(View.VISIBLE);
								mlistView.setVisibility(View.GONE);
							} else {
								ll_schedule.setVisibility(View.GONE);
								mlistView.setVisibility(View.VISIBLE);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2,
						Throwable arg3) {
					dlg.dismiss();
					try {
						// Reads the server's "message" to toast; a null or non-JSON body lands in
						// the catch and nothing is shown.
						JSONObject obj = new JSONObject(new String(arg2));
						String msg = obj.getString("message");
						toast(msg);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	
	
	private void LoadMoreData(){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.worktrack.example/apis/overtime/overtime-list";
		params.put("userid",SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("status", type);
		// onLoadMore has already incremented page, so after one refresh and one pull-up this
		// requests page 2.
		params.put("page", page);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					JSONArray result = obj.getJSONArray("result");
					if (JsonUtil.isSuccess(obj)) {
						for (int i = 0; i < result.length(); i++) {
							JSONObject itemObj = result.getJSONObject(i);
							OverTimeBean applelist = new OverTimeBean();
							applelist.setId(itemObj.getString("id"));
							applelist.setReason(itemObj.getString("reason"));
							applelist.setBegin_date(itemObj.getString("begin_date"));
							applelist.setEnd_date(itemObj.getString("end_date"));
							applelist.setApply_user_id(itemObj.getString("apply_user_id"));
							applelist.setWfstatus(itemObj.getString("wfstatus"));
							applelist.setApply_time(itemObj.getString("apply_time"));
							mlist.add(applelist);
							setAdapter();
							adapter.notifyDataSetChanged();
						}
						
						
						// Scrolls to the end only for pages after the first, keeping the newly
						// appended rows in view.
						if ( 1 != page ) {
							mlistView.setSelection(mlistView.getCount());
						}
						// Hands the same mlist back to the adapter and redraws.
						adapter.update(mlist);
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				// Undoes onLoadMore's increment so the next pull-up asks for the same page again.
				page--;
				try {
					// Toasts the server message, or the network hint when there is no body.
					toast(arg2 != null ? new JSONObject(new String(arg2)).getString("message") : "请检查网络");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Adapter over the activity's mlist that reuses row views through viewHolder tags.
	 */
	class MyAdapter extends BaseAdapter {

		List<OverTimeBean> data;
		Context mContext;

		public MyAdapter(Context context, List<OverTimeBean> mlist) {
			this.mContext = context;
			data = mlist;
		}

		/**
		 * data is the activity's mlist, so this empties the shared list itself and notifies
		 * through the activity's adapter field.
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		public void update(List<OverTimeBean> uplist) {
			data = uplist;
			notifyDataSetChanged();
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
			// The row position doubles as its id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			OverTimeBean item = (OverTimeBean) getItem(position);
			viewHolder holder = null;
			final int pos = position;
			// Inflates only when there is no recycled view; otherwise the holder from the tag
			// saves repeated findViewById lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_overtime, null);
				holder = new viewHolder();
				holder.tv_reason = (TextView)convertView.findViewById(R.id.tv_reason);
				holder.tv_start_time = (TextView)convertView.findViewById(R.id.tv_start_time);
				holder.tv_end_time = (TextView)convertView.findViewById(R.id.tv_end_time);
				holder.tv_state = (TextView)convertView.findViewById(R.id.tv_state);
				holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
				holder.img_state = (ImageView)convertView.findViewById(R.id.img_02);
				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}
			if (item != null) {
				holder.tv_reason.setText(item.getReason());
				holder.tv_start_time.setText(item.getBegin_date());
				holder.tv_end_time.setText(item.getEnd_date());
				holder.tv_date.setText(item.getApply_time());
				holder.tv_state.setText(item.getWfstatus());
				
				// The icon is chosen by matching the wfstatus text against the three status
				// labels; any other text leaves the icon as it was.
				if("待审批".equals(item.getWfstatus())){
					holder.img_state.setImageResource(R.drawable.normal2x);
				}else if("已同意".equals(item.getWfstatus())){
					holder.img_state.setImageResource(R.drawable.smile2x);
				}else if("不同意".equals(item.getWfstatus())){
					holder.img_state.setImageResource(R.drawable.cry2x);
				}
			}
			
			// A new listener is set on each bind; pos captures this row's index so a tap reads the
			// id and applicant id from mlist at that position.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String id=mlist.get(pos).getId();
					Intent intent= new Intent();
					intent.putExtra("id", id);
					intent.putExtra("userid", mlist.get(pos).getApply_user_id());
					intent.setClass(OverTimeReqActivity.this, OverTimeDetailActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}
    /**
     * Cached child views for one row, stored as the row view's tag.
     */
    private class viewHolder {
    	TextView tv_reason,tv_start_time,tv_end_time,tv_state,tv_date;
    	ImageView img_state;
	}
    
    /**
     * Status filter dropdown anchored under the title text.
     */
    private void showPopupWindow(View tv){
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_apply_type, null);
		Intent intent= new Intent();
		
		// The last argument makes the popup focusable.
		final PopupWindow popupWindow = new PopupWindow(contentView,  
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView tv_all = (TextView)contentView.findViewById(R.id.tv_all);
		TextView tv_wait = (TextView)contentView.findViewById(R.id.tv_wait_sign);
		TextView tv_agree = (TextView)contentView.findViewById(R.id.tv_agreed);
		TextView tv_disagree = (TextView)contentView.findViewById(R.id.tv_dont_agree);
		// The three status labels come from string resources; tv_all keeps its layout text.
		tv_wait.setText(R.string.wait_approval);
		tv_agree.setText(R.string.agree);
		tv_disagree.setText(R.string.disagree);
		tv_all.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each choice sets type to its status code, reloads from page 1 and closes the
				// popup.
				type="3";
				refreshData();
				popupWindow.dismiss();
			}
		});
		tv_wait.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type="0";
				refreshData();
				popupWindow.dismiss();
			}
		});
		tv_agree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type="1";
				refreshData();
				popupWindow.dismiss();
			}
		});
		tv_disagree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				type="2";
				refreshData();
				popupWindow.dismiss();
			}
		});
		
		popupWindow.setTouchable(true);
		// Returning false lets touches reach the popup's own views as normal.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
 
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		
		// Shown below the title, shifted 15 px left and 15 px down.
		popupWindow.showAsDropDown(tv, -15, 15);
	
    }
	/**
	 * 筛选数据
	 */
	private void refreshData(){
		page = 1;
		// mlist only holds rows after a loader has added them and created the adapter, so adapter
		// is set inside this branch.
		if(mlist.size()!=0 && mlist!=null){
			mlist.clear();
			adapter.notifyDataSetChanged();
		}
		LoadData();
	}
	
	/**
	 * 加载完数据后，停止加载动画
	 */
	private void onLoad() {
		// Stops both the header refresh and footer load-more animations.
		mlistView.stopRefresh();
		mlistView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// Runs after 500 ms on mHandler, clearing the list and its adapter before the first page
		// is fetched again.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				mlist.clear();
				page = 1;
				if (adapter != null) {
					adapter.clear();
				}
				LoadData();
				// LoadData returns once the request is sent, so the animation stops while the
				// response is still pending and the progress dialog covers the wait.
				onLoad();// 停止加载动画
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// Incremented before the request; the failure handler rolls it back.
				page++;
				LoadMoreData();
				onLoad();
			}
		}, 500);
	}
}
