/*
 * Shows the list of work reports the signed-in user has received, fetched page by page from a
 * remote endpoint and narrowed by filters held in fields. onCreateView wires the views and calls
 * load, which fetches page 1 and hands the result to paint to build a fresh MyAdapter. Pull-up
 * calls loadMore, which appends the next page to the same list. The filter panel, the unread
 * toggle, the type dialog, the date pickers and the department picker only change the shared
 * filter fields and labels. Confirming the panel or toggling unread calls load again. Opening a
 * report and coming back marks that row through onActivityResult.
 */
package com.talvalor.office.activity.work.report;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.beans.ReportBean;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the XListView pull listener, so every tap and pull gesture
 * lands in this class's onClick, onRefresh and onLoadMore.
 */
public class Fragment_ReportReceived01 extends Fragment implements
		View.OnClickListener, XListView.IXListViewListener {
	XListView listview;
	View view;
	/**
	 * Only ever flipped from true to false, on the first time the fragment becomes visible.
	 */
	Boolean IsFirst = true;
	/**
	 * Holds the rows on screen; load replaces the reference, loadMore appends to it, and the
	 * adapter is given this same list.
	 */
	List<ReportBean> mList = new ArrayList<ReportBean>();
	private TextView tv_no_read, tv_high_choose, tv_apply_type,
			tv_check_status, tv_choose_depart, tv_start_time, tv_end_time;
	private ImageView img_choose;
	private LinearLayout ll_gaoji,ll_noData;
	private RelativeLayout rl_apply_starttime, rl_apply_endtime,
			ll_gaoji_choose, ll_reset, ll_confirm;
	private boolean isTime = true;// 标示现实高级筛选界面和列表
	/**
	 * Toggle for the unread filter: true means the next tap turns it on (status "2"), false means
	 * the next tap clears it.
	 */
	private boolean isCheck = true;
	MyAdapter adapter;
	/**
	 * Written by the date pickers and compared on confirm; they start at the moment the fragment
	 * was created, not at the shown text.
	 */
	protected Calendar start = Calendar.getInstance();
	protected Calendar end = Calendar.getInstance();
	String strStart = "";
	String strEnd = "";
	/**
	 * Filter values sent with every request; an empty string means no filter.
	 */
	String type = "";
	String department_Id = "";
	String depart_name = "";
	String time = "";
	String status = "";
	/**
	 * Row width applied to every list item in getView.
	 */
	int screenWidth;
	ViewGroup.LayoutParams para;
	/**
	 * Main-thread handler used to delay the pull gestures by 500 ms.
	 */
	private Handler mHandler = new Handler();
	View v, v_selectTime;
	/**
	 * Next page to request; load resets it to 1, onLoadMore raises it, and a failed loadMore
	 * lowers it back.
	 */
	int page = 1;
	/**
	 * Position of the last opened row; paint scrolls back to it, and onActivityResult updates that
	 * row.
	 */
	int listPosttion;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Order matters: views must be found before listeners are set, and load reads the date
		// labels, so it runs last.
		view = inflater.inflate(R.layout.fragment_received_report_01, null);
		screenWidth = MathUtil.getPhonePX(getActivity());
		initView(view);
		initEvent();
		load();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// On the first visible call IsFirst becomes false; later calls change nothing.
		if (isVisibleToUser) {
			if (IsFirst) {
				IsFirst = !IsFirst;
			}
		}
	}

	/**
	 * 实例化各控件
	 * 
	 * @param views
	 */
	private void initView(View views) {
		listview = (XListView) views.findViewById(R.id.lv);
		tv_no_read = (TextView) views.findViewById(R.id.tv_no_read);
		tv_high_choose = (TextView) views.findViewById(R.id.tv_high_choose);
		img_choose = (ImageView) views.findViewById(R.id.img_choose);
		ll_gaoji = (LinearLayout) views.findViewById(R.id.ll_gaoji);
		tv_apply_type = (TextView) views.findViewById(R.id.tv_apply_type);
		tv_choose_depart = (TextView) views.findViewById(R.id.tv_choose_depart);
		tv_start_time = (TextView) views.findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) views.findViewById(R.id.tv_end_time);
		rl_apply_starttime = (RelativeLayout) views
				.findViewById(R.id.rl_apply_starttime);
		rl_apply_endtime = (RelativeLayout) views
				.findViewById(R.id.rl_apply_endtime);
		ll_gaoji_choose = (RelativeLayout) views
				.findViewById(R.id.ll_gaoji_choose);
		ll_reset = (RelativeLayout) views.findViewById(R.id.ll_reset);
		ll_confirm = (RelativeLayout) views.findViewById(R.id.ll_confirm);
		ll_noData = (LinearLayout)views.findViewById(R.id.ll_noData);

	}

	/**
	 * 初始化各控件事件
	 */
	private void initEvent() {
		tv_no_read.setOnClickListener(this);
		ll_gaoji.setOnClickListener(this);
		tv_apply_type.setOnClickListener(this);
		tv_choose_depart.setOnClickListener(this);
		rl_apply_starttime.setOnClickListener(this);
		rl_apply_endtime.setOnClickListener(this);
		ll_reset.setOnClickListener(this);
		ll_confirm.setOnClickListener(this);
		// Turns on the pull-up footer so that onLoadMore can fire.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}

	/**
	 * 初始化开始时间结束时间
	 */
	private void initDate() {
		// 获取当前日期
		Date date = new Date();
		// Start shows today and end shows tomorrow, because the shared end calendar is moved
		// forward one day, which also changes what the confirm check compares.
		tv_start_time.setText(DateUtil.formatDateToString(date, "yyyy-MM-dd"));
		end.add(Calendar.DATE, 1);
		date = end.getTime();
		tv_end_time.setText(DateUtil.formatDateToString(date, "yyyy-MM-dd"));
	}

	/**
	 * 加载收到的报告列表
	 */
	private void load() {
		// Always restarts from page 1, so any earlier pages loaded by loadMore are dropped when
		// the reply replaces the list.
		page = 1;
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.reports.example/apis/work-report/my-receive-list03";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", type);
		params.put("department_Id", department_Id);
		// The time parameter is always the literal 4 here, not the time field.
		params.put("time", 4);
		// The dates sent are the label texts, so after a reset they go out as empty strings.
		params.put("create_time", tv_start_time.getText().toString().trim());
		params.put("end_time", tv_end_time.getText().toString().trim());
		params.put("status", status);
		params.put("page", page);
		// A blocking progress dialog stays up until either callback dismisses it.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// Clearing first also empties the list the old adapter holds, before the
						// reference is swapped for the parsed result.
						mList.clear();
						mList = JSONArray.parseArray(obj.getString("result"),
								ReportBean.class);
						paint(mList);
					} else {
						// When the server reports no success, any rows already shown are cleared
						// so the old results do not stay beside the empty view.
						if(mList.size()!=0){
							mList.clear();
							adapter.notifyDataSetChanged();
						}
						// A network failure only dismisses the dialog and leaves the list as it
						// was; a JSON parse error is printed and also leaves it unchanged.
						listview.setVisibility(View.GONE);
						view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
			}
		});
	}

	/**
	 * 绘制报告列表
	 */
	private void paint(List<ReportBean> list) {
		// Works from the mList field, which load has just replaced; an empty result shows the
		// no-data view instead of an adapter.
		if(mList.size()==0){
			listview.setVisibility(View.GONE);
			view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
		}else{
		adapter = new MyAdapter(getActivity(), mList);
		listview.setAdapter(adapter);
		// Scrolls back to the last opened row, or to the top after a pull-down refresh has set the
		// position to 0.
		listview.setSelection(listPosttion);
		listview.setVisibility(View.VISIBLE);
		view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
		}
	}

	/**
	 * 加载更多报告
	 */
	private void loadMore() {
		// Sends the same filters as load, with the current page number that onLoadMore has already
		// raised.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.reports.example/apis/work-report/my-receive-list03";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", type);
		params.put("department_Id", department_Id);
		params.put("time", 4);
		params.put("create_time", tv_start_time.getText().toString().trim());
		params.put("end_time", tv_end_time.getText().toString().trim());
		params.put("status", status);
		params.put("page", page);
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						List<ReportBean> list = JSONArray.parseArray(
								obj.getString("result"), ReportBean.class);
						// Appends the new page to the rows already shown, so an empty page adds
						// nothing but is not treated as a failure.
						for (int i = 0; i < list.size(); i++) {
							mList.add(list.get(i));
						}
						// Moves the list to its end so the new rows follow what was already
						// visible; page is at least 2 on this path.
						if(1!=page){
							listview.setSelection(listview.getCount());
						}
						adapter.update(mList);
					} else {
						// An unsuccessful reply rolls the page back, so the next pull asks for the
						// same page again; for example, a failure on page 3 returns the counter to
						// 2.
						page--;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				dlg.dismiss();
				// The same rollback applies to a network failure.
				page--;
			}
		});
	}

	/**
	 * 展示开始日期
	 */
	private void showStartTime() {
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_start_time.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		// Text longer than 4 characters is split on "-" into year, month and day; shorter text,
		// such as the empty string after a reset, leaves all three at 0.
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		// A zero field falls back to today, and a parsed month is lowered by 1 because the picker
		// counts months from 0; for example, month 3 in the text becomes picker month 2.
		DatePickerDialog dlg = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						start.set(Calendar.YEAR, year);
						start.set(Calendar.MONTH, monthOfYear);
						start.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(start.getTime());
						// strStart keeps the picked date in the form DateUtil.DateToLong returns,
						// but the request sends the label text instead.
						strStart = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_start_time.setText(date);
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * 展示结束日期
	 */
	private void showEndTime() {
		Calendar today = Calendar.getInstance();
		String exsits_time = tv_end_time.getText().toString().trim();
		int year = 0;
		int month = 0;
		int day = 0;
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						end.set(Calendar.YEAR, year);
						end.set(Calendar.MONTH, monthOfYear);
						end.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(end.getTime());
						strEnd = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_end_time.setText(date);
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1,
				day == 0 ? today.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();
	}

	/**
	 * 刷新列表
	 */
	public void refresh() throws Exception {
		// Public hook for the host to reload page 1 with the current filters.
		load();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 根据上面发送过去的请求吗来区别
		if (resultCode == getActivity().RESULT_OK) {
			switch (requestCode) {
			// Request code 200 is the report detail screen opened from a row; on OK, the row at
			// listPosttion gets flag "1" and comment_flag "1" and the list redraws.
			case 200:
				try {
					page = 1;
					// If the list changed while the detail screen was open and the index is now
					// out of range, the exception is caught and only printed.
					mList.get(listPosttion).setFlag("1");
					mList.get(listPosttion).setComment_flag("1");
					adapter.update(mList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Request code 400 is the department picker; its "val" extra becomes the label and its
			// "key" extra becomes the department filter.
			case 400:
				if (data != null) {
					depart_name = data.getStringExtra("val");
					department_Id = data.getStringExtra("key");
					tv_choose_depart.setText(depart_name);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.rl_apply_starttime:
			showStartTime();
			break;
		case R.id.rl_apply_endtime:
			showEndTime();
			break;
		case R.id.tv_apply_type: // 报告类型
			dialogReportType();
			break;
		case R.id.ll_gaoji: 
			// When isTime is true, the tap opens the filter panel and hides both the list and the
			// no-data view; the next tap closes the panel and shows the list again.
			if (isTime == true) {
				tv_start_time.setHint("请选择");
				tv_end_time.setHint("请选择");
				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				img_choose.setImageResource(R.drawable.red_up);
				tv_no_read.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
				listview.setVisibility(View.GONE);
				ll_gaoji_choose.setVisibility(View.VISIBLE);
				isTime = false;

			} else {
				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				img_choose.setImageResource(R.drawable.gary_xia);
				listview.setVisibility(View.VISIBLE);
				ll_gaoji_choose.setVisibility(View.GONE);
				isTime = true;
			}
			break;
		// Clears every filter and both date labels but does not reload; the cleared values take
		// effect on the next confirm or pull.
		case R.id.ll_reset:
			tv_apply_type.setText("");
			type = "";
			tv_choose_depart.setText("");
			department_Id = "";
			status = "";
			tv_start_time.setText("");
			tv_end_time.setText("");
			tv_start_time.setHint("请选择");
			tv_end_time.setHint("请选择");
			break;
		case R.id.ll_confirm:
			// Dates are compared only when both labels have text; if either is empty, the else
			// branch reloads without any date check.
			if (!"".equals(tv_start_time.getText().toString().trim())
					&& !"".equals(tv_end_time.getText().toString().trim())) {
				// Passes only when start is strictly before end; a start equal to end or later
				// than end shows the toast and keeps the panel open.
				if (!start.after(end) && !start.equals(end)) {
					tv_high_choose.setTextColor(getResources().getColor(
							R.color.tv_color_03));
					img_choose.setImageResource(R.drawable.gary_xia);
					ll_gaoji_choose.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					// The time field is set here, but load always sends 4.
					time = "4";
					load();
				} else {
					Toast.makeText(getActivity(), "结束日期必须大于开始日期",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				img_choose.setImageResource(R.drawable.gary_xia);
				ll_gaoji_choose.setVisibility(View.GONE);
				view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				time = "4";
				load();
			}
			break;
		case R.id.tv_no_read:
			// The first tap highlights the label, closes the filter panel and loads with status
			// "2"; the second tap restores the colour and loads with no status.
			if (isCheck == true) {
				tv_no_read.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				img_choose.setImageResource(R.drawable.gary_xia);
				listview.setVisibility(View.VISIBLE);
				ll_gaoji_choose.setVisibility(View.GONE);
				view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
				isCheck = false;
				status = "2";
				load();
			} else {
				tv_no_read.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				status = "";
				load();
				isCheck = true;
			}
			break;
		case R.id.tv_choose_depart:
			intent = new Intent();
			intent.setClass(getActivity(), DepartOfSonListActivity.class);
			// The reply arrives in onActivityResult under request code 400.
			startActivityForResult(intent, 400);
			break;
		default:
			break;
		}
	}

	/**
	 * 报告类型筛选
	 */
	private void dialogReportType() {
		View view = View.inflate(getActivity(), R.layout.dialog_select_edu,
				null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		final TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
		final TextView tv_05 = (TextView) view.findViewById(R.id.tv_05);
		final TextView tv_06 = (TextView) view.findViewById(R.id.tv_06);
		tv_01.setText("全部");
		tv_02.setText("日报");
		tv_03.setText("周报");
		tv_04.setText("月报");
		tv_05.setVisibility(View.GONE);
		tv_06.setVisibility(View.GONE);
		// The type choices map to "0" through "3" in the order they appear; the dialog closes on a
		// choice, and the list does not reload until confirm.
		final Dialog dialog = new Dialog(getActivity(), R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				type = "0";
				tv_apply_type.setText(tv_01.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				type = "1";
				tv_apply_type.setText(tv_02.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				type = "2";
				tv_apply_type.setText(tv_03.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				type = "3";
				tv_apply_type.setText(tv_04.getText().toString().trim());
				dialog.cancel();
			}
		});
	}

	/**
	 * 查看状态
	 */
	private void dialogCheckStatus() {
		View view = View.inflate(getActivity(), R.layout.dialog_select_edu,
				null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		final TextView tv_04 = (TextView) view.findViewById(R.id.tv_04);
		final TextView tv_05 = (TextView) view.findViewById(R.id.tv_05);
		final TextView tv_06 = (TextView) view.findViewById(R.id.tv_06);
		tv_01.setText("全部");
		tv_02.setText("已查看");
		tv_03.setText("未查看");
		tv_04.setVisibility(View.GONE);
		tv_05.setVisibility(View.GONE);
		tv_06.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(getActivity(), R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Sets the status filter to "0", "1" or "2" by position and writes the chosen text
				// into tv_check_status.
				status = "0";
				tv_check_status.setText(tv_01.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				status = "1";
				tv_check_status.setText(tv_02.getText().toString().trim());
				dialog.cancel();
			}
		});
		tv_03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				status = "2";
				tv_check_status.setText(tv_03.getText().toString().trim());
				dialog.cancel();
			}
		});
	}

	/**
	 * Binds ReportBean rows to the list. Its row click records the position and opens the detail
	 * screen, whose result comes back through onActivityResult.
	 */
	public class MyAdapter extends BaseAdapter {
		List<ReportBean> data;
		Context mContext;

		MyAdapter(Context context, List<ReportBean> data) {
			mContext = context;
			this.data = data;
		}

		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();

		}

		public void update(List<ReportBean> uplist) {
			// Swaps in the given list and redraws through the fragment's adapter field, which is
			// this same instance once paint has run.
			this.data = uplist;
			adapter.notifyDataSetChanged();
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		public long getItemId(int position) {
			// Uses the row position as the id, because the beans expose no numeric id here.
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ReportBean item = (ReportBean) getItem(position);
			ViewHolder holder;
			// Inflates a row and caches its views in a ViewHolder only when no recycled row is
			// given; recycled rows reuse the holder stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_activity_work_report_list, null);
				holder = new ViewHolder();
				holder.rl_report = (RelativeLayout) convertView
						.findViewById(R.id.rl_report);
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_depart = (TextView) convertView
						.findViewById(R.id.tv_depart);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				holder.tv_msg_num = (TextView) convertView
						.findViewById(R.id.tv_msg_num);
				holder.tv_report_type = (TextView) convertView
						.findViewById(R.id.tv_report_type);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.img_type = (ImageView) convertView
						.findViewById(R.id.img_type);
				holder.img_head = (ImageCircleView) convertView
						.findViewById(R.id.img_head);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 设置屏幕宽度
			para = holder.rl_report.getLayoutParams();
			// Forces each row to the width computed in onCreateView.
			para.width = screenWidth;
			holder.rl_report.setLayoutParams(para);

			String reportType = item.getReport_type();

			holder.tv_name.setText(item.getUsername());
			holder.tv_depart.setText("("+item.getDepartmentname() + ")");
			// The avatar URL is the server base followed by the bean's head_pic path, loaded by
			// Picasso into the circular image.
			Picasso.with(getActivity())
					.load("http://app.reports.example/" + item.getHead_pic()).into(holder.img_head);
			holder.tv_msg_num.setText(item.getCommentnum());
			holder.tv_date.setText(item
					.getCreated_at());
			// Report types "1", "2" and "3" choose the icon and heading; any other value leaves
			// whatever a recycled row showed before.
			if ("1".equals(reportType)) {
				//日报
				holder.img_type.setImageResource(R.drawable.day_icon);
				holder.tv_report_type.setText("今日工作总结");
			} else if ("2".equals(reportType)) {
				holder.img_type.setImageResource(R.drawable.week_icon);
				holder.tv_report_type.setText("本周工作总结");
			} else if ("3".equals(reportType)) {
				holder.img_type.setImageResource(R.drawable.month_icon);
				holder.tv_report_type.setText("本月工作总结");
			}
			// Summaries over 50 characters are cut to their first 49 characters plus "..."; for
			// example, a 60-character summary shows 49 characters and the dots, while one of
			// exactly 50 is shown whole.
			if (item.getSummary().length() > 50) {
				holder.tv_content.setText(item.getSummary().substring(0, 49)
						+ "...");
			} else {
				holder.tv_content.setText(item.getSummary());
			}
			holder.rl_report.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Remembers which row was opened, so onActivityResult can mark it and paint
					// can scroll back to it.
					listPosttion = position;
					Intent intent = new Intent();
					intent.setClass(getActivity(), ReportInfoActivity.class);
					intent.putExtra("flag", "2");
					intent.putExtra("userID", item.getUser_id());
					intent.putExtra("type", "1");
					intent.putExtra("tag", "1");
					intent.putExtra("reportID", item.getId());
					intent.putExtra("reportType", item.getReport_type());
					// Request code 200 is matched by the first case in onActivityResult.
					startActivityForResult(intent, 200);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one row's views so getView can skip the lookups when a row is recycled.
	 */
	private static class ViewHolder {
		RelativeLayout rl_report;
		TextView tv_name, tv_depart, tv_date, tv_msg_num, tv_report_type,
				tv_content;
		ImageView img_type;
		ImageCircleView img_head;
	}

	/**
	 * 隐藏上拉 下拉
	 */
	private void onLoad() {
		// Hides both the header and the footer indicators; the pull callbacks call this right
		// after starting a request, without waiting for the reply.
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	// 下拉刷新
	@Override
	public void onRefresh() {
		// After a 500 ms delay, resets the scroll position, the rows and the page, then reloads
		// page 1.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// A zero position makes paint scroll to the top once the fresh list arrives.
				listPosttion = 0;
				mList.clear();
				page = 1;
				// 首次加载无数据时适配器尚未创建
				if (adapter != null) {
					adapter.clear();
				}
				load();
				onLoad();
			}
		}, 500);

	}

	// 加载更多
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page is raised before the request, and loadMore lowers it again if the
				// request fails.
				page = page + 1;
				loadMore();
				onLoad();
			}
		}, 500);
	}
}
