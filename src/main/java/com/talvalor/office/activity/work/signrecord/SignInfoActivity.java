/*
 * Shows one user's punch records as a paged, pull-to-refresh list, with two summary rows of late,
 * early-leave, absence and leave counts above it. onCreate reads the userID extra, then load()
 * fetches the first page and loadNum() fetches the summary; both requests send that user id and
 * the stored company id. The fields page, type and mList are shared between calls: refresh, the
 * type dialog and a returning apply form set page to 1 and call load(), which replaces mList and
 * builds a new MyAdapter, while load-more raises page and loadMore() appends to mList. A row's
 * status label opens an apply form for result, and RESULT_OK from it reloads page one.
 */
package com.talvalor.office.activity.work.signrecord;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.talvalor.office.activity.work.attendance_new.AddSignAbortApplyNewActivity01;
import com.talvalor.office.application.BaseActivity;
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

public class SignInfoActivity extends BaseActivity implements
		XListView.IXListViewListener {
	MyAdapter adapter;
	TextView tv_01;
	TextView tv_02;
	TextView tv_03;
	TextView tv_04;
	TextView tv_05;
	TextView tv_06;
	TextView tv_07;
	TextView tv_08;
	TextView tv_09;
	TextView tv_10;
	private LinearLayout ll_goback;
	XListView listview;
	RelativeLayout rl_head;
	private TextView tv_title;
	/**
	 * Record filter sent as the "type" request parameter; dialog() sets it to "1", "2" or "3", and
	 * it keeps that value for every later load, refresh and load-more.
	 */
	String type = "0";
	String userID = "";
	/**
	 * Rows on screen. load() replaces this reference with the parsed list, and loadMore() appends
	 * to it in place.
	 */
	List<SignBean> mList = new ArrayList<SignBean>();
	/**
	 * Created on the main thread, so the delayed refresh and load-more runnables also run there
	 * and may touch views.
	 */
	private Handler mHandler = new Handler();
	/**
	 * One-based page sent to the server. Every call to load() follows a reset to 1, and onLoadMore
	 * raises it before each loadMore().
	 */
	int page = 1;
	int screenWidth;
	/**
	 * Request code matched in onActivityResult to reload after the apply form returns.
	 */
	private static final int ADD_APPLY = 110;// 新建审批

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_info);
		screenWidth = MathUtil.getPhonePX(this);
		userID = getIntent().getStringExtra("userID");
		// Views must be found before load() and loadNum() start, because their callbacks write
		// straight into the list and the summary labels.
		initView();
		initEvent();
		load();
		loadNum();
	}

	/**
	 * 查找view
	 */
	private void initView() {
		doTitle();
		listview = (XListView) this.findViewById(R.id.lv);
		rl_head = (RelativeLayout) findViewById(R.id.xlistview_header_content);
		tv_01 = (TextView) findViewById(R.id.tv_01);
		tv_02 = (TextView) findViewById(R.id.tv_02);
		tv_03 = (TextView) findViewById(R.id.tv_03);
		tv_04 = (TextView) findViewById(R.id.tv_04);
		tv_05 = (TextView) findViewById(R.id.tv_05);
		tv_06 = (TextView) findViewById(R.id.tv_06);
		tv_07 = (TextView) findViewById(R.id.tv_07);
		tv_08 = (TextView) findViewById(R.id.tv_08);
		tv_09 = (TextView) findViewById(R.id.tv_09);
		tv_10 = (TextView) findViewById(R.id.tv_10);
		// The filter icon that would open dialog() through onClick is hidden on this screen.
		findViewById(R.id.img_select).setVisibility(View.GONE);
	}

	private void doTitle() {
		tv_title = (TextView) this.findViewById(R.id.titlebar_title);
		tv_title.setText("打卡详情");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置监听事件
	 */
	private void initEvent() {
		// Turns on the load-more footer; this activity receives both the pull-to-refresh and
		// load-more callbacks.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}

	/**
	 * Fetches the attendance summary. The result array must hold at least two entries: index 0
	 * fills tv_01 to tv_05 and index 1 fills tv_06 to tv_10. With fewer entries, get() throws
	 * inside the try and the error is only logged, so any labels not yet set keep their layout
	 * text.
	 */
	private void loadNum() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.example/apis/user/attendance-record";
		params.put("userid", userID);
		params.put("companyid", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						List<AttendanceStatusBean> list = new ArrayList<AttendanceStatusBean>();
						list = JSON.parseArray(obj.getString("result"),
								AttendanceStatusBean.class);
						// Each entry gives a time label and four counts wrapped in text; for
						// example, getLate() returning 3 shows "迟到3次".
						tv_01.setText(list.get(0).getTime());
						tv_02.setText("迟到" + list.get(0).getLate() + "次");
						tv_03.setText("早退" + list.get(0).getLeave() + "次");
						tv_04.setText("缺勤" + list.get(0).getAbsence() + "次");
						tv_05.setText("请假" + list.get(0).getVacate() + "次");
						tv_06.setText(list.get(1).getTime());
						tv_07.setText("迟到" + list.get(1).getLate() + "次");
						tv_08.setText("早退" + list.get(1).getLeave() + "次");
						tv_09.setText("缺勤" + list.get(1).getAbsence() + "次");
						tv_10.setText("请假" + list.get(1).getVacate() + "次");
					} else {
						// A non-success reply shows the server's message in a toast, and the
						// labels stay as they were.
						JsonUtil.toastWrongMsg(SignInfoActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable throwable) {
				Toast.makeText(SignInfoActivity.this, "请检查网络", Toast.LENGTH_SHORT)
						.show();

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the apply form reloads; page goes back to 1 and type is
		// kept, so the same filter is shown from its first page.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ADD_APPLY:// 新建审批
				page = 1;
				load();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * load data
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.example/apis/user/punch-record02";
		params.put("userid", userID);
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("page", page);
		params.put("type", type);
		final ProgressDialog dlg = ProgressDialog.show(SignInfoActivity.this,
				"", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// The old list is emptied before the reference is swapped. This also
						// empties the list an existing adapter holds until paint() replaces that
						// adapter.
						mList.clear();
						mList = JSON.parseArray(obj.getString("result"),
								SignBean.class);
						// An empty result hides the list and shows the no-data view instead of
						// drawing an empty adapter.
						if (mList.size() == 0) {
							listview.setVisibility(View.GONE);
							findViewById(R.id.ll_noData).setVisibility(
									View.VISIBLE);
						} else {
							paint();
							listview.setVisibility(View.VISIBLE);
							findViewById(R.id.ll_noData).setVisibility(
									View.GONE);
						}
					} else {
						String msg = obj.getString("message");
						if ("没有数据记录".equals(msg)) {
						} else {
						}
						// Any non-success reply shows the no-data view, whatever the message says.
						listview.setVisibility(View.GONE);
						findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					// A malformed reply is only logged. The dialog was already dismissed, so the
					// screen keeps whatever it showed before.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable throwable) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * 绘制界面
	 */
	private void paint() {
		// A new adapter is built over mList itself, so the adapter and the activity share one list
		// object until the next load() replaces mList.
		adapter = new MyAdapter(SignInfoActivity.this, mList);
		listview.setAdapter(adapter);

	}

	/**
	 * Fetches the next page from a different endpoint than load(), using the page number already
	 * raised by onLoadMore. On failure or a non-success reply, page stays raised.
	 */
	private void loadMore() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.example/apis/user/punch-record01";
		params.put("userid", userID);
		params.put("companyid", SharedPrefUtil.getCompID());
		params.put("page", page);
		params.put("type", type);
		final ProgressDialog dlg = ProgressDialog.show(SignInfoActivity.this,
				"", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						List<SignBean> list = new ArrayList<SignBean>();
						list = JSON.parseArray(obj.getString("result"),
								SignBean.class);
						// paintMore needs the adapter built by an earlier load() that returned
						// rows.
						paintMore(list);
					} else {
						JsonUtil.toastWrongMsg(SignInfoActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable throwable) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * 绘制界面
	 * 
	 * @param list
	 */
	private void paintMore(List<SignBean> list) {
		// Appends the new records to the end of mList, which is the same list the adapter draws.
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		// After page 1, the list jumps to its last row so the appended records come into view.
		if (1 != page) {
			listview.setSelection(listview.getCount());
		}
		// update points the adapter at mList again (normally the same object) and redraws.
		adapter.update(mList);

	}

	/**
	 * Offers three record filters. Each choice sets type to "1", "2" or "3", resets page to 1,
	 * reloads and closes the dialog.
	 */
	private void dialog() {
		View view = View.inflate(SignInfoActivity.this,
				R.layout.dialog_select_sign_type, null);
		LinearLayout ll_sign = (LinearLayout) view.findViewById(R.id.ll_sign);
		LinearLayout ll_sign_out = (LinearLayout) view
				.findViewById(R.id.ll_sign_out);
		LinearLayout ll_punch_out = (LinearLayout) view
				.findViewById(R.id.ll_punch_out);
		final Dialog dialog = new Dialog(SignInfoActivity.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		ll_sign.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type = "1";
				page = 1;
				load();
				dialog.cancel();
			}
		});
		ll_sign_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type = "2";
				page = 1;
				load();
				dialog.cancel();
			}
		});
		ll_punch_out.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				type = "3";
				page = 1;
				load();
				dialog.cancel();
			}
		});
	}

	/**
	 * Stops both the header and footer indicators. Callers run this right after starting a
	 * request, so the indicators stop before the reply arrives; the progress dialog covers the
	 * wait.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// After 500 ms, clears the rows and the page count, then loads page one again with the
		// current type.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mList.clear();
				page = 1;
				// adapter.clear() empties the list the adapter holds; no adapter exists yet before a
				// first load with records, e.g. after a failed first load.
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
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page advances before the request; for example, the first load-more after the
				// initial load asks for page 2.
				page++;
				loadMore();
				onLoad();
			}
		}, 500);
	}

	/**
	 * Dispatches clicks by view id: the title bar's back area finishes the activity through
	 * ActivityUtil, and the filter icon opens dialog().
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(SignInfoActivity.this);
			break;
		case R.id.img_select:
			dialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Draws punch records as a timeline. Each row has an optional date header, time, type,
	 * address, a coloured status dot, an optional client-company line and an apply label, plus
	 * connector lines to the next row on the same day.
	 */
	public class MyAdapter extends BaseAdapter {
		List<SignBean> data;
		Context mContext;

		MyAdapter(Context context, List<SignBean> list) {
			this.mContext = context;
			this.data = list;
		}

		/**
		 * Swaps in the given list reference and redraws. paintMore passes mList, so the reference
		 * normally stays the same.
		 */
		public void update(List<SignBean> uplist) {
			this.data = uplist;
			this.notifyDataSetChanged();
		}

		/**
		 * Empties the held list, which is mList when called from onRefresh, and then redraws
		 * through the activity's adapter field.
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
			// The position doubles as the row id, so ids change when rows are added before it.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final SignBean item = (SignBean) getItem(position);
			final int pos = position;
			vh_schedule vh = null;
			// A new row view is inflated and its children are cached once in a vh_schedule tag. A
			// recycled view reuses the tag, so every visibility and colour below must be set in
			// both branches.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_sign_record04, null);
				vh = new vh_schedule();
				vh.v_02 = convertView.findViewById(R.id.item_v_02);
				vh.v_03 = convertView.findViewById(R.id.item_v_03);
				vh.tv_date = (TextView) convertView
						.findViewById(R.id.item_tv_date);
				vh.tv_time = (TextView) convertView
						.findViewById(R.id.item_tv_time);
				vh.tv_type = (TextView) convertView
						.findViewById(R.id.item_tv_type);
				vh.tv_addr = (TextView) convertView
						.findViewById(R.id.item_tv_addr);
				vh.img_state = (ImageView) convertView
						.findViewById(R.id.item_img_state);
				vh.ll_date = (LinearLayout) convertView
						.findViewById(R.id.item_ll_date);
				vh.rl = (RelativeLayout) convertView
						.findViewById(R.id.item_rl);
				vh.im_out=(ImageView) convertView.findViewById(R.id.im_out);
				vh.ll_company=(LinearLayout) convertView.findViewById(R.id.ll_company);
				vh.tv_company=(TextView) convertView.findViewById(R.id.tv_company);
				vh.tv_state = (TextView) convertView
						.findViewById(R.id.tv_state);
				convertView.setTag(vh);
			} else {
				vh = (vh_schedule) convertView.getTag();
			}
			// 外勤打卡显示标识
			String type = item.getType();
			// Records of type "3" show the im_out badge; other types hide it so a recycled row
			// does not keep it.
			if ("3".equals(type)) {
				vh.im_out.setVisibility(View.VISIBLE);
			}else{
				vh.im_out.setVisibility(View.GONE);
			}
			// 状态变换
			int is_show_button = item.getIs_show_button();
			// is_show_button 0 hides the label, 1 shows "异常申请" on a rounded background, 2 shows
			// "已申请" on white, and any other value hides it.
			if (is_show_button == 0) {
				vh.tv_state.setText("");
				vh.tv_state.setVisibility(View.GONE);
			} else {
				if (1 == is_show_button) {
					vh.tv_state.setText("异常申请");
					vh.tv_state
							.setBackgroundResource(R.drawable.circle_white_bg_01);
					vh.tv_state.setVisibility(View.VISIBLE);
				} else if (2 == is_show_button) {
					vh.tv_state.setText("已申请");
					vh.tv_state.setBackgroundResource(R.color.white);
					vh.tv_state.setVisibility(View.VISIBLE);
				} else {
					vh.tv_state.setVisibility(View.GONE);
				}
			}
			// 文字变换进入审批流程
			vh.tv_state.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, 
							AddSignAbortApplyNewActivity01.class);
					intent.putExtra("time", item.getCreated_at());
					intent.putExtra("punch_id", item.getPunch_id());
					startActivityForResult(intent, ADD_APPLY);
				}
			});
			// 隐藏没有客户公司的布局
			final String company_name = item.getCompany_name();
			// TextUtils.isEmpty is already true for null, so a null or empty name hides the
			// company line.
			if (TextUtils.isEmpty(company_name) || company_name == null) {
				vh.ll_company.setVisibility(View.GONE);
			}else {
				vh.ll_company.setVisibility(View.VISIBLE);
				vh.tv_company.setText("客户公司："+company_name);
			}
			
			// 绘制界面
			vh.tv_date.setText(item.getDay());
			vh.tv_time.setText("(" + item.getTime() + ")");
			vh.tv_addr.setText("打卡地址："+item.getPunch_address());
			vh.tv_type.setText(item.getTypename());

			final String status = item.getStatus();
			final String place_error = item.getPlace_error();
			// Status "2", "3" or "6" turns time and type red with a red dot, and the address is
			// red only when place_error is "2". Any other status is green, but place_error "2"
			// still makes the dot and address red. For example, status "1" with place_error "2"
			// gives green time and type with a red dot and red address.
			if ("2".equals(status) || "3".equals(status) || "6".equals(status)) {
				vh.tv_time.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				vh.tv_type.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				vh.img_state.setImageResource(R.drawable.circle_red);

				if ("2".equals(place_error)) {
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
				if ("2".equals(place_error)) {
					vh.img_state.setImageResource(R.drawable.circle_red);
					vh.tv_addr.setTextColor(getResources().getColor(
							R.color.tv_color_red));
				} else {
					vh.img_state.setImageResource(R.drawable.circle_green);
					vh.tv_addr.setTextColor(getResources().getColor(
							R.color.tv_color_03));
				}
			}
			// 绘制日期
			String date = item.getDay();
			// The server may send the text "null" for a missing day; the date header is then
			// hidden.
			if (!"null".equals(date) && date != null) {
				// The date header shows on the first row and on any row whose day differs from the
				// previous row's day, so same-day rows sit under one header. For example, days A,
				// A, B put headers on rows 0 and 2.
				if (position == 0) {
					vh.ll_date.setVisibility(View.VISIBLE);
				} else {
					if (!"null".equals(data.get(position - 1))) {
						String tmpDate = date;
						if (tmpDate.equals(data.get(position - 1).getDay())) {
							vh.ll_date.setVisibility(View.GONE);
						} else {
							vh.ll_date.setVisibility(View.VISIBLE);
						}
					}
				}
			} else {
				// A null day or the text "null" always hides the header.
				vh.ll_date.setVisibility(View.GONE);
			}
			//显示加长竖线
			if (pos == mList.size() - 1) {
				vh.v_02.setVisibility(View.INVISIBLE);
				vh.v_03.setVisibility(View.INVISIBLE);
			}else {
				if (mList.size() - pos >= 2) {
					// date can be null here when the day is missing; the lines are then hidden.
					if (date != null && date.equals(data.get(pos + 1).getDay())) {
						vh.v_02.setVisibility(View.VISIBLE);
						vh.v_03.setVisibility(View.VISIBLE);
					}else {
						vh.v_02.setVisibility(View.INVISIBLE);
						vh.v_03.setVisibility(View.INVISIBLE);
					}
				}else {
					vh.v_02.setVisibility(View.INVISIBLE);
					vh.v_03.setVisibility(View.INVISIBLE);
				}
			}
			
			//条目的点击事件
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					if (TextUtils.isEmpty(company_name)||company_name==null) {
					}else {
						intent.putExtra("company_name", company_name);
					}
					intent.putExtra("flag", item.getType());
					intent.putExtra("userID", SharedPrefUtil.getUserID());
					intent.putExtra("punchID", item.getId());
					intent.setClass(mContext, PunchInfoActivity.class);
					startActivity(intent);
				}

			});
			return convertView;
		}

	}

	/**
	 * Caches one row's child views as the row's tag, so recycled rows skip findViewById.
	 */
	private static class vh_schedule {
		View v_02;
		View v_03;
		TextView tv_date;
		TextView tv_time;
		TextView tv_type;
		TextView tv_addr;
		ImageView img_state;
		LinearLayout ll_date;
		LinearLayout ll_company;
		TextView tv_company;
		TextView tv_state;
		RelativeLayout rl;
		ImageView im_out;
	}
}
