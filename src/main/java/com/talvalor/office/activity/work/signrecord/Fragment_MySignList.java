/*
 * Shows the signed-in user's punch (sign-in/sign-out) records as a paged pull-to-refresh list,
 * with two periods of attendance counts in a header. onCreateView binds the views, wires the
 * listeners, decides whether the send-list entry is shown, and then calls load for page 1.
 * onResume refetches the header counts every time the fragment resumes. A pull-down resets page to
 * 1 and reloads. A pull-up increments page and appends through loadMore and paintMore. The
 * fragment and its adapter share the mList reference, and load and loadMore share the page field.
 * A chooser dialog opens the punch screens, and an OK result from those screens or from the
 * exception-application screen reloads page 1.
 */
package com.talvalor.office.activity.work.signrecord;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SignActivity;
import com.talvalor.office.activity.home.SignOutActivity;
import com.talvalor.office.activity.work.attendance_new.AddSignAbortApplyNewActivity01;
import com.talvalor.office.beans.ApprovalPerBean;
import com.talvalor.office.beans.AttendanceStatusBean;
import com.talvalor.office.beans.SignBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 考勤统计
 */
public class Fragment_MySignList extends Fragment implements
		View.OnClickListener, XListView.IXListViewListener {

	/**
	 * Request code for the exception-application screen; onActivityResult reloads page 1 when that
	 * screen returns RESULT_OK.
	 */
	private final static int ADD_APPLY = 110;
	/**
	 * Filter sent as the "type" parameter by both load and loadMore; nothing in this class changes
	 * it from "0".
	 */
	String type = "0";
	/**
	 * Only setUserVisibleHint reads or writes this; it flips to false the first time the fragment
	 * becomes visible.
	 */
	Boolean IsFirst = true;
	/**
	 * Rows backing the list. load replaces the reference with the parsed first page, and paintMore
	 * appends later pages to it. The adapter is built around this same reference, so the size
	 * checks in getView agree with its data.
	 */
	List<SignBean> mList = new ArrayList<SignBean>();
	MyAdapter adapter;
	/**
	 * Screen width in pixels; dialog sizes the chooser to three quarters of it.
	 */
	int screenWidth;
	/**
	 * Position of the last tapped row. The row click handler sets it, onRefresh resets it to 0,
	 * and paint uses it as the selection when it rebuilds the adapter.
	 */
	int listPosttion;

	View view;
	XListView listview;
	ViewGroup.LayoutParams para;
	ViewGroup.LayoutParams para_01;
	RelativeLayout rl_head;
	/**
	 * Header labels: tv_01 to tv_05 take the first entry from loadNum and tv_06 to tv_10 the
	 * second.
	 */
	TextView tv_01, tv_02, tv_03, tv_04, tv_05, tv_06, tv_07, tv_08, tv_09,
			tv_10;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		screenWidth = MathUtil.getPhonePX(getActivity());
		view = inflater.inflate(R.layout.fragment_my_sign_list, null);

		// initView must run before initEvent, because initEvent attaches listeners to the views
		// that initView finds.
		initView(view);
		initEvent();
		// The send-list entry is shown only when the stored attendance flag is exactly "1"; any
		// other value, including null, hides it.
		String kaoqing = SharedPrefUtil.getisKaoqing();
		if ("1".equals(kaoqing)) {
			ll_sendSignList.setVisibility(View.VISIBLE);
		} else {
			ll_sendSignList.setVisibility(View.GONE);
		}
		
		// Fetches the first page; page is still 1 at this point. The header counts come separately
		// from onResume.
		load();

		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (IsFirst) {
				IsFirst = !IsFirst;
			}
		}
	}

	private void initView(View view) {
		listview = (XListView) view.findViewById(R.id.lv);
		img_select = (ImageView) view.findViewById(R.id.img_select);

		rl_head = (RelativeLayout) view
				.findViewById(R.id.xlistview_header_content);

		tv_01 = (TextView) view.findViewById(R.id.tv_01);
		tv_02 = (TextView) view.findViewById(R.id.tv_02);
		tv_03 = (TextView) view.findViewById(R.id.tv_03);
		tv_04 = (TextView) view.findViewById(R.id.tv_04);
		tv_05 = (TextView) view.findViewById(R.id.tv_05);
		tv_06 = (TextView) view.findViewById(R.id.tv_06);
		tv_07 = (TextView) view.findViewById(R.id.tv_07);
		tv_08 = (TextView) view.findViewById(R.id.tv_08);
		tv_09 = (TextView) view.findViewById(R.id.tv_09);
		tv_10 = (TextView) view.findViewById(R.id.tv_10);

		ll_sendSignList = (LinearLayout) view.findViewById(R.id.ll_sendSignList);
	}

	private void initEvent() {
		img_select.setOnClickListener(this);
		// Enables the pull-up footer so the list calls onLoadMore; this fragment receives both
		// refresh callbacks.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
		ll_sendSignList.setOnClickListener(this);
	}

	/**
	 * GETs the attendance summary for the stored user and company. The "result" array is read as
	 * AttendanceStatusBean entries, and indexes 0 and 1 fill the two header rows. A parse error,
	 * or an array with fewer than two entries, lands in the catch. In that case the labels already
	 * set stay filled and the rest keep their old text.
	 */
	private void loadNum() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/user/attendance-record";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj;

					obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						List<AttendanceStatusBean> list = new ArrayList<AttendanceStatusBean>();
						list = JSON.parseArray(obj.getString("result"),
								AttendanceStatusBean.class);
						tv_01.setText(list.get(0).getTime()); 
						// Builds a label from the count, e.g. a late count of 2 gives "迟到2次".
						tv_02.setText("迟到" + list.get(0).getLate() + "次");
						tv_03.setText("早退" + list.get(0).getLeave() + "次");
						
						tv_04.setText("缺勤" + list.get(0).getAbsence() + "次");
						tv_05.setText("请假" + list.get(0).getVacate() + "次");
						
						tv_06.setText(list.get(1).getTime()); 
						tv_07.setText("迟到" + list.get(1).getLate() + "次");
						tv_08.setText("早退" + list.get(1).getLeave() + "次");
						
						tv_09.setText("缺勤" + list.get(1).getAbsence() + "次");
						tv_10.setText("请假" + list.get(1).getVacate() + "次");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The callback can arrive after the fragment is detached, when getActivity returns
				// null, so the toast is shown only while it is attached.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Fetches the type "5" approver list for the stored user and company. It reveals the send-list
	 * entry if the current user id is among the approvers, and it never hides the entry.
	 */
	private void loadReceiverPerson() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/examine/examine-users";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", "5");

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					List<ApprovalPerBean> list = JSON.parseArray(
							new JSONObject(new String(responseBody)).getString("result"),
							ApprovalPerBean.class);
					// 当前用户在审批人列表中时显示入口
					for (int i = 0; i < list.size(); i++) {
						// String comparison of the stored user id against each approver's user_id;
						// the first match shows the entry and ends the loop.
						if (SharedPrefUtil.getUserID().equals(list.get(i).getUser_id())) {
							ll_sendSignList.setVisibility(View.VISIBLE);
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * 1-based page number sent by load and loadMore. onLoadMore increments it before loadMore, and
	 * onRefresh and onActivityResult reset it to 1.
	 */
	int page = 1;
	private LinearLayout ll_sendSignList;
	private ImageView img_select;

	/**
	 * Fetches page `page` with the stored ids and the type filter, behind a progress dialog that
	 * is dismissed on both success and failure. A successful non-empty result replaces mList and
	 * rebuilds the adapter through paint. An empty result shows the ll_noData view and hides the
	 * list.
	 */
	public void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/user/punch-record02";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("page", page);
		params.put("type", type);
		final ProgressDialog dlg = ProgressDialog
				.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj;

					obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// Clearing first empties the list the current adapter still holds, before
						// the reference is replaced with the newly parsed list.
						mList.clear();
						mList = JSON.parseArray(obj.getString("result"),
								SignBean.class);
						if (mList.size()==0) {
							listview.setVisibility(View.GONE);
							view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
						}else{
							paint(mList);
							listview.setVisibility(View.VISIBLE);
							view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
						}
					} else {
						if ("没有数据记录".equals(obj.getString("message"))) {

						}
						// Any non-success response, whatever its message, empties the rows and
						// swaps the list for the no-data view.
						mList.clear();
						listview.setVisibility(View.GONE);
						view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Builds a fresh adapter around mList itself, so later appends in paintMore and the adapter's
	 * update work on the same list.
	 */
	private void paint(List<SignBean> list) {
		adapter = new MyAdapter(getActivity(), mList);
		listview.setSelection(listPosttion);
		listview.setAdapter(adapter);
	}

	/**
	 * Handler bound to the thread that creates the fragment; the refresh and load-more callbacks
	 * post their work through it with a 500 ms delay.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Same request as load, but with the already-incremented page. A successful result is appended
	 * through paintMore. Any other response leaves the rows as they are, and page stays
	 * incremented, so the next pull-up asks for the page after it.
	 */
	private void loadMore() {

		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/user/punch-record02";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("page", page);
		params.put("type", type);
		final ProgressDialog dlg = ProgressDialog
				.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj;
					obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						List<SignBean> list = new ArrayList<SignBean>();
						list = JSON.parseArray(obj.getString("result"),
								SignBean.class);
						paintMore(list);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Appends each new row to mList and then hands mList to the adapter. The adapter must already
	 * exist, which requires load to have painted at least one row.
	 */
	private void paintMore(List<SignBean> list) {
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		// Scrolls only for later pages. For example, with page 2 and 20 rows, the selection moves
		// to getCount(), which is the end of the list.
		if (1 != page) {
			listview.setSelection(listview.getCount());
		}
		adapter.update(mList);
	}

	/**
	 * View holder kept in each row's tag, so recycled rows skip the findViewById lookups.
	 */
	private static class vh_schedule {
		TextView tv_date;
		TextView tv_time;
		TextView tv_type;
		TextView tv_addr;
		TextView tv_company;
		TextView tv_state;
		ImageView img_state;
		LinearLayout ll_date;
		LinearLayout ll_company;
		RelativeLayout rl;
		ImageView im_out;
		View v_02, v_03;
	}

	/**
	 * Draws each SignBean row. The date header and the separators depend on the neighbouring rows,
	 * so the row order in data decides what is shown.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<SignBean> data;

		MyAdapter(Context context, List<SignBean> list) {
			mContext = context;
			data = list;
		}

		/**
		 * Swaps in the given list and redraws; paintMore passes mList, so the reference stays the
		 * same.
		 */
		public void update(List<SignBean> uplist) {
			data = uplist;
			notifyDataSetChanged();
		}

		/**
		 * Empties the backing list, which is mList itself once paint or update has run, and
		 * redraws through the fragment's adapter field.
		 */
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final SignBean item = (SignBean) getItem(position);
			// Final copy of the position for the click listener closures below.
			final int pos = position;

			final vh_schedule vh;
			// Inflates and caches a holder only when no recycled row is offered; otherwise the
			// holder from the tag is reused.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_sign_record04, null);
				vh = new vh_schedule();
				vh.v_02 = convertView.findViewById(R.id.item_v_02);
				vh.v_03 = convertView.findViewById(R.id.item_v_03);
				vh.tv_date = (TextView) convertView.findViewById(R.id.item_tv_date);
				vh.tv_time = (TextView) convertView.findViewById(R.id.item_tv_time);
				vh.tv_type = (TextView) convertView.findViewById(R.id.item_tv_type);
				vh.tv_addr = (TextView) convertView.findViewById(R.id.item_tv_addr);
				vh.img_state = (ImageView) convertView.findViewById(R.id.item_img_state);
				vh.ll_date = (LinearLayout) convertView.findViewById(R.id.item_ll_date);
				vh.rl = (RelativeLayout) convertView.findViewById(R.id.item_rl);
				vh.im_out = (ImageView) convertView.findViewById(R.id.im_out);
				vh.ll_company = (LinearLayout) convertView.findViewById(R.id.ll_company);
				vh.tv_company = (TextView) convertView.findViewById(R.id.tv_company);
				vh.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
				convertView.setTag(vh);
			} else {
				vh = (vh_schedule) convertView.getTag();
			}

			// 判断是不是外勤的类型 外勤的打卡信息 显示 logo标识
			String type = item.getType();
			if ("3".equals(type)) {
				vh.im_out.setVisibility(View.VISIBLE);
			} else {
				vh.im_out.setVisibility(View.GONE);
			}

			// 判断是否动态显示异常申请按钮
			int is_show_button = item.getIs_show_button();
			if (is_show_button == 0) {
				vh.tv_state.setText("");
				vh.tv_state.setVisibility(View.GONE);
			} else if (1 == is_show_button) {
				vh.tv_state.setText("异常申请");
				vh.tv_state.setBackgroundResource(R.drawable.circle_white_bg_01);
				vh.tv_state.setVisibility(View.VISIBLE);
			} else if (2 == is_show_button) {
				vh.tv_state.setText("已申请");
				vh.tv_state.setBackgroundResource(R.color.white);
				vh.tv_state.setVisibility(View.VISIBLE);
			} else {
				vh.tv_state.setVisibility(View.GONE);
			}
			
			// The listener is attached in every state. It opens the application screen with the
			// record's created_at and punch_id, and its OK result reloads page 1 through
			// ADD_APPLY.
			vh.tv_state.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, AddSignAbortApplyNewActivity01.class);
					intent.putExtra("time", item.getCreated_at());
					intent.putExtra("punch_id", item.getPunch_id());
					startActivityForResult(intent, ADD_APPLY);
				}
			});

			// 客户公司信息 如果为空不显示
			final String company_name = item.getCompany_name();
			// TextUtils.isEmpty already returns true for null, so the row is hidden for both null
			// and empty names.
			if (TextUtils.isEmpty(company_name) || company_name == null) {
				vh.ll_company.setVisibility(View.GONE);
			} else {
				vh.ll_company.setVisibility(View.VISIBLE);
				vh.tv_company.setText("客户公司：" + company_name);
			}

			vh.tv_date.setText(item.getDay());
			vh.tv_time.setText("(" + item.getTime() + ")");
			vh.tv_addr.setText("打卡地址：" + item.getPunch_address());
			vh.tv_type.setText(item.getTypename());
			
			// status "2", "3" or "6" colours the time and type red with a red dot. Otherwise they
			// are green, and a place_error of "2" still turns the dot and the address red.
			String status = item.getStatus();
			String address = item.getPlace_error();
			
			// 根据是否是迟到/早退等显示 文字的颜色
			if ("2".equals(status) || "3".equals(status) || "6".equals(status)) {
				vh.tv_time.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				vh.tv_type.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				vh.img_state.setImageResource(R.drawable.circle_red);
				// 判断地址是否异常
				if ("2".equals(address)) {
					vh.tv_addr.setTextColor(getResources().getColor(
							R.color.tv_color_red));
				} else {
					vh.tv_addr.setTextColor(getResources().getColor(
							R.color.tv_color_03));
				}
			} else {
				vh.tv_time.setTextColor(getResources().getColor(
						R.color.tv_color_green));
				vh.tv_type.setTextColor(getResources().getColor(
						R.color.tv_color_green));
				vh.img_state.setImageResource(R.drawable.circle_green);
				// 判断地址是否异常
				if ("2".equals(address)) {
					vh.img_state.setImageResource(R.drawable.circle_red);
					vh.tv_addr.setTextColor(getResources().getColor(
							R.color.tv_color_red));
				} else {
					vh.img_state.setImageResource(R.drawable.circle_green);
					vh.tv_addr.setTextColor(getResources().getColor(
							R.color.tv_color_03));
				}
			}

			// 显示日期标头
			String date = item.getDay();
			// The header shows for the first row and whenever the day differs from the previous
			// row's day. A missing day, or the literal string "null", hides it. For example, days
			// A, A, B show the header on rows 0 and 2.
			if (!"null".equals(date) && date != null) {
				if (position == 0) {
					vh.ll_date.setVisibility(View.VISIBLE);
				} else {
					if (!"null".equals(data.get(position - 1)))
					{
						if (date.equals(data.get(position - 1).getDay())) {
							vh.ll_date.setVisibility(View.GONE);
						} else {
							vh.ll_date.setVisibility(View.VISIBLE);
						}
					}
				}
			} else {
				vh.ll_date.setVisibility(View.GONE);
			}

			// 判断是不是最后一条 如果是 隐藏分隔View
			if (pos == mList.size() - 1) {
				// INVISIBLE rather than GONE keeps the separators' space, so rows line up the same
				// way.
				vh.v_02.setVisibility(View.INVISIBLE);
				vh.v_03.setVisibility(View.INVISIBLE);
			} else {
				// 下一条是同一天的数据时显示分隔View
				if (mList.size() - pos >= 2) {
					// Separators show only when the next row has the same day. With days A, A, B,
					// row 0 shows them, row 1 hides them because B follows, and row 2 is the last
					// row.
					if (date != null && date.equals(data.get(pos + 1).getDay())) {
						vh.v_02.setVisibility(View.VISIBLE);
						vh.v_03.setVisibility(View.VISIBLE);
					} else {
						vh.v_02.setVisibility(View.INVISIBLE);
						vh.v_03.setVisibility(View.INVISIBLE);
					}
				} else {
					vh.v_02.setVisibility(View.INVISIBLE);
					vh.v_03.setVisibility(View.INVISIBLE);
				}
			}

			// Tapping a row remembers its position and opens the punch details with the record
			// type as flag, the user id and the record id. The company name is added whenever it
			// is non-null, including when it is empty.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listPosttion = pos;
					Intent intent = new Intent();
					if (!TextUtils.isEmpty(company_name) || company_name != null)
					{
						intent.putExtra("company_name", company_name);
					}
					intent.putExtra("flag", item.getType());
					intent.putExtra("userID", SharedPrefUtil.getUserID());
					intent.putExtra("punchID", item.getId());
					intent.setClass(getActivity(), PunchInfoActivity.class);
					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Stops the header and footer animations. Callers invoke this right after starting a request,
	 * so the indicators stop before the response arrives.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// After 500 ms, resets the selection, page and rows, and blanks the adapter at once. load
		// then repopulates the list from page 1.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listPosttion = 0;
				mList.clear();
				page = 1;
				if (adapter != null) {
					adapter.clear();
				}
				load();
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		// After 500 ms, advances page and asks loadMore to append that page.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page = page + 1;
				loadMore();
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches the header counts on each resume, including the first show after onCreateView.
		loadNum();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id: the select icon opens the punch chooser, and the send-list entry
		// opens SendSignListActivity.
		switch (v.getId()) {
		case R.id.img_select:
			dialog();
			break;
		case R.id.ll_sendSignList:
			ActivityUtil.startActivity(getActivity(), SendSignListActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * 签到签退 选择框
	 */
	private void dialog() {
		View view = View.inflate(getActivity(), R.layout.dialog_select_sign_type, null);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_01);
		LinearLayout ll_sign = (LinearLayout) view.findViewById(R.id.ll_sign);
		LinearLayout ll_sign_out = (LinearLayout) 
		view.findViewById(R.id.ll_sign_out);
		LinearLayout ll_punch_out = (LinearLayout) 
		view.findViewById(R.id.ll_punch_out);
		para = ll.getLayoutParams();
		// Integer division runs first, e.g. 1080 / 4 = 270, times 3 gives a width of 810.
		para.width = (screenWidth / 4) * 3;
		ll.setLayoutParams(para);

		// Final so each item's listener can cancel the dialog after starting its screen.
		final Dialog dialog = new Dialog(getActivity(), R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		ll_sign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// 签到
				intent.setClass(getActivity(), SignActivity.class);
				// All three chooser items use request code 200, which reloads page 1 on an OK
				// result. flag "1" starts sign-in, "2" sign-out, and "3" the field punch on a
				// different screen.
				intent.putExtra("flag", "1"); // 1:签到 2:签退
				intent.putExtra("type", "1");
				startActivityForResult(intent, 200);
				dialog.cancel();
			}
		});

		ll_sign_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// 签退
				intent.setClass(getActivity(), SignActivity.class);
				intent.putExtra("flag", "2");
				intent.putExtra("type", "1");
				startActivityForResult(intent, 200);
				dialog.cancel();
			}
		});
		
		/**
		 * 进入外勤打卡界面
		 */
		ll_punch_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// 外勤打卡
				intent.setClass(getActivity(), SignOutActivity.class);
				intent.putExtra("flag", "3");
				intent.putExtra("type", "1");
				startActivityForResult(intent, 200);
				dialog.cancel();
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK reloads. Both known codes reset page to 1 and call load, which replaces
		// mList itself. listPosttion is not reset here, so paint restores the last tapped row.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 200:
				page = 1;
				load();
				break;
				
			case ADD_APPLY:
				page = 1;
				load();
				break;

			default:
				break;
			}
		}
	}
}
