/*
 * Shows a paged list of received work reports fetched over HTTP, with dropdown filters for report
 * category, department, time range and viewed state. The chosen filter values sit in the fields
 * type, department_Id, time and status, plus the start and end date text views. Every filter
 * change calls load(), which sends page 1 and replaces mList, while a pull-up calls loadMore(),
 * which appends the next page. Department options come from a separate loadDept() request started
 * when the view is created. Tapping a row opens ReportInfoActivity with request code 200, and a
 * RESULT_OK return marks that row as read in place.
 */
package com.talvalor.office.activity.work.report;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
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
import com.talvalor.office.beans.ReportBean;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Acts as the click listener for every filter control in onClick, and as the XListView listener
 * whose onRefresh and onLoadMore drive paging.
 */
public class Fragment_ReportReceived extends Fragment implements
		View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Category keys are sent as the "type" request parameter. Each key pairs by index with the
	 * label of the same suffix through keyCartgory and valCartgory.
	 */
	public static final String CATEGORY_KEY_01 = "";
	public static final String CATEGORY_KEY_02 = "1";
	public static final String CATEGORY_KEY_03 = "2";
	public static final String CATEGORY_KEY_04 = "3";
	public static final String CATEGORY_VAL_01 = "全部";
	public static final String CATEGORY_VAL_02 = "日报";
	public static final String CATEGORY_VAL_03 = "周报";
	public static final String CATEGORY_VAL_04 = "月报";
	/**
	 * State keys are sent as the "status" parameter and pair by index with the state labels
	 * through keyState and valState.
	 */
	public static final String STATE_KEY_01 = "";
	public static final String STATE_KEY_02 = "1";
	public static final String STATE_KEY_03 = "2";
	public static final String STATE_VAL_01 = "全部";
	public static final String STATE_VAL_02 = "已查看";
	public static final String STATE_VAL_03 = "未查看";
	View view;
	XListView listview;
	MyAdapter adapter;
	MyAdapterSelect adaptereSelect;
	Boolean IsFirst = true;
	/**
	 * Index of the report row last tapped. onActivityResult uses it to mark that row, paint
	 * scrolls back to it, and a pull-to-refresh resets it to 0.
	 */
	int listPosttion;
	/**
	 * Rows currently shown. load replaces this reference with a freshly parsed list, and loadMore
	 * appends to it. The adapter built in paint holds this same list object, so clearing one
	 * clears the other.
	 */
	List<ReportBean> mList = new ArrayList<ReportBean>();
	private List<Item> initListnew = new ArrayList<Fragment_ReportReceived.Item>();
	/**
	 * Device width in pixels, applied to every report row's container in MyAdapter.getView.
	 */
	int screenWidth;
	private TextView tv_category;
	private TextView tv_dept;
	private TextView tv_time;
	private TextView tv_state;
	private LinearLayout ll_category;
	private LinearLayout ll_dept;
	private LinearLayout ll_time;
	private LinearLayout ll_state;
	private ImageView img_category;
	private ImageView img_dept;
	private ImageView img_time;
	private ImageView img_state;
	ListView lv_select;
	private LinearLayout ll_select;
	private LinearLayout ll_selectTime;
	private LinearLayout ll_deal;
	View v;
	View v_selectTime;
	private TextView tv_allTime;
	private TextView tv_today;
	private TextView tv_thisWeek;
	private TextView tv_thisMonth;
	private TextView tv_startTime;
	private TextView tv_endTime;
	private TextView tv_ok;
	/**
	 * Scratch LayoutParams reused both for sizing each report row and for setting the dropdown
	 * list height in onClick.
	 */
	ViewGroup.LayoutParams para;

	String[] keyCartgory = { CATEGORY_KEY_01, CATEGORY_KEY_02,
			CATEGORY_KEY_03, CATEGORY_KEY_04 };
	String[] valCartgory = { CATEGORY_VAL_01, CATEGORY_VAL_02,
			CATEGORY_VAL_03, CATEGORY_VAL_04 };
	String[] keyState = { STATE_KEY_01, STATE_KEY_02, STATE_KEY_03 };
	String[] valState = { STATE_VAL_01, STATE_VAL_02, STATE_VAL_03 };
	private List<Item> mListCaregory = new ArrayList<Item>();
	private List<Item> mListState = new ArrayList<Item>();
	private List<Item> mListDept = new ArrayList<Item>();
	/**
	 * True means that dropdown is closed, so the next tap on its header opens it. clearDate sets
	 * all four back to true, so at most one panel stays open.
	 */
	private boolean isCategory = true;
	private boolean isDept = true;
	private boolean isTime = true;
	private boolean isState = true;
	/**
	 * Shared date state edited by the two date pickers and compared when tv_ok is pressed.
	 * initDate moves end one day ahead of start.
	 */
	protected Calendar start = Calendar.getInstance();
	protected Calendar end = Calendar.getInstance();
	/**
	 * Filled by the pickers through DateUtil.DateToLong. load and loadMore send the text of
	 * tv_startTime and tv_endTime, not these strings.
	 */
	String strStart = "";
	String strEnd = "";

	/**
	 * Filter values sent with every list request. time is set to "1" through "4" by the time
	 * buttons in onClick, or reset to the empty string by "all time".
	 */
	String type = "";
	String department_Id = "";
	String time = "";
	String status = "";
	private Handler mHandler = new Handler();
	/**
	 * 1-based page number. load forces it to 1, onLoadMore increments it before calling loadMore,
	 * and loadMore rolls it back when a request fails.
	 */
	int page = 1;

	public Fragment_ReportReceived() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters: initView must bind the views before initDate writes the default dates
		// into them, and initDate must run before load, because load reads those text views as
		// create_time and end_time.
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_report_received, null);
		screenWidth = MathUtil.getPhonePX(getActivity());
		initView(view);
		initDate();
		initEvent();
		load();
		loadDept();
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {

			// Flips IsFirst to false the first time the fragment becomes visible. No other shown
			// method reads it.
			if (IsFirst) {
				IsFirst = !IsFirst;
			}
		}
	}

	/**
	 * Binds every view field from the inflated layout. It must run before any method here that
	 * touches those fields.
	 */
	private void initView(View view) {
		listview = (XListView) view.findViewById(R.id.lv);
		tv_category = (TextView) view.findViewById(R.id.tv_category);
		tv_dept = (TextView) view.findViewById(R.id.tv_dept);
		tv_time = (TextView) view.findViewById(R.id.tv_time);
		tv_state = (TextView) view.findViewById(R.id.tv_state);
		ll_category = (LinearLayout) view.findViewById(R.id.ll_category);
		ll_dept = (LinearLayout) view.findViewById(R.id.ll_dept);
		ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
		ll_state = (LinearLayout) view.findViewById(R.id.ll_state);
		img_category = (ImageView) view.findViewById(R.id.img_category);
		img_dept = (ImageView) view.findViewById(R.id.img_dept);
		img_time = (ImageView) view.findViewById(R.id.img_time);
		img_state = (ImageView) view.findViewById(R.id.img_state);
		lv_select = (ListView) view.findViewById(R.id.lv_select);
		ll_select = (LinearLayout) view.findViewById(R.id.ll_select);
		ll_selectTime = (LinearLayout) view.findViewById(R.id.ll_selectTime);
		ll_deal = (LinearLayout) view.findViewById(R.id.ll_deal);
		v = view.findViewById(R.id.v);
		v_selectTime = view.findViewById(R.id.v_selectTime);
		tv_allTime = (TextView) view.findViewById(R.id.tv_allTime);
		tv_today = (TextView) view.findViewById(R.id.tv_today);
		tv_thisWeek = (TextView) view.findViewById(R.id.tv_thisWeek);
		tv_thisMonth = (TextView) view.findViewById(R.id.tv_thisMonth);
		tv_startTime = (TextView) view.findViewById(R.id.tv_startTime);
		tv_endTime = (TextView) view.findViewById(R.id.tv_endTime);
		tv_ok = (TextView) view.findViewById(R.id.tv_ok);

	}

	private void initEvent() {
		ll_category.setOnClickListener(this);
		ll_dept.setOnClickListener(this);
		ll_time.setOnClickListener(this);
		ll_state.setOnClickListener(this);
		v.setOnClickListener(this);
		v_selectTime.setOnClickListener(this);
		tv_allTime.setOnClickListener(this);
		tv_today.setOnClickListener(this);
		tv_thisWeek.setOnClickListener(this);
		tv_thisMonth.setOnClickListener(this);
		tv_startTime.setOnClickListener(this);
		tv_endTime.setOnClickListener(this);
		tv_ok.setOnClickListener(this);
		// Enables the pull-up gesture, so that onLoadMore is triggered.
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(this);
	}

	/**
	 * Builds the category and state option lists from the parallel key and label arrays, matching
	 * them by index, so each pair of arrays must keep the same length and order.
	 */
	private void initDate() {

		for (int i = 0; i < keyCartgory.length; i++) {
			Item item = new Item();
			item.key = keyCartgory[i];
			item.val = valCartgory[i];
			mListCaregory.add(item);
		}
		for (int i = 0; i < keyState.length; i++) {
			Item item = new Item();
			item.key = keyState[i];
			item.val = valState[i];
			mListState.add(item);
		}
		// Placeholder adapter only. Each time a dropdown is opened, onClick replaces it with an
		// adapter over that dropdown's own list.
		adaptereSelect = new MyAdapterSelect(getActivity(), mListCaregory, 1);
		Date date = new Date();

		// The start defaults to today's date as text. The start Calendar itself keeps the instant
		// at which it was created.
		tv_startTime.setText(DateUtil.formatDateToString(date, "yyyy-MM-dd"));

		// Moves the shared end Calendar one day forward, so the default range already passes the
		// strict start-before-end check made when tv_ok is pressed.
		end.add(Calendar.DATE, 1);
		date = end.getTime();
		tv_endTime.setText(DateUtil.formatDateToString(date, "yyyy-MM-dd"));
	}

	/**
	 * 查看我的工作汇报列表（最新收到数据）
	 */
	private void load() {
		// Requests the first page with every current filter. The progress dialog stays up until
		// either callback dismisses it.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/work-report/my-receive-list03";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", type);
		params.put("department_Id", department_Id);
		params.put("time", time);
		params.put("create_time", tv_startTime.getText().toString().trim());
		params.put("end_time", tv_endTime.getText().toString().trim());
		params.put("status", status);
		// Resets paging, so that a later pull-up asks for page 2 of the newly filtered results.
		page = 1;
		params.put("page", page);

		final ProgressDialog dlg = ProgressDialog
				.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The dialog is dismissed before parsing, so it also closes when the body is not
				// valid JSON and the catch block runs.
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// The clear empties the old list, which the previous adapter also holds.
						// mList then points to a new list parsed by fastjson from "result", and
						// paint wraps that list in a fresh adapter.
						mList.clear();
						mList = JSONArray.parseArray(obj.getString("result"),
								ReportBean.class);
						paint(mList);
						// An empty result hides the list and shows the no-data layout. A non-empty
						// result does the reverse.
						if (mList.size() == 0) {
							listview.setVisibility(View.GONE);
							view.findViewById(R.id.ll_noData).setVisibility(
									View.VISIBLE);
						} else {
							listview.setVisibility(View.VISIBLE);
							view.findViewById(R.id.ll_noData).setVisibility(
									View.GONE);
						}

					} else {
						if ("该用户无工作汇报!".equals(obj.getString("message"))) {

						}
						// Any response that is not a success, whatever its message, hides the list
						// and shows the no-data layout.
						listview.setVisibility(View.GONE);
						view.findViewById(R.id.ll_noData).setVisibility(
								View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On failure only the dialog is closed, and the previously shown rows stay as they
				// are.
				dlg.dismiss();

			}
		});
	}

	/**
	 * Works on mList, which is the same list load passes in. It creates a new MyAdapter on each
	 * call.
	 */
	private void paint(List<ReportBean> list) {
		if (mList.size() == 0) {
			listview.setVisibility(View.GONE);
			view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
		} else {
			adapter = new MyAdapter(getActivity(), mList);
			listview.setAdapter(adapter);
			// Restores the scroll position to the row last opened, or to the top after a
			// pull-to-refresh, which sets listPosttion to 0.
			listview.setSelection(listPosttion);
			listview.setVisibility(View.VISIBLE);
			view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
		}

	}

	/**
	 * 查看我的工作汇报列表（最新收到数据）加载更多
	 */
	private void loadMore() {
		// Sends the same filters as load, but with the current page, which onLoadMore has already
		// incremented.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/work-report/my-receive-list03";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("type", type);
		params.put("department_Id", department_Id);
		params.put("time", time);
		params.put("create_time", tv_startTime.getText().toString().trim());
		params.put("end_time", tv_endTime.getText().toString().trim());
		params.put("status", status);
		params.put("page", page);

		final ProgressDialog dlg = ProgressDialog
				.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// Appends the new page to mList, which is the list the current adapter
						// shows.
						List<ReportBean> list = JSONArray.parseArray(
								obj.getString("result"), ReportBean.class);
						for (int i = 0; i < list.size(); i++) {
							mList.add(list.get(i));
						}
						if (1 != page) {
							listview.setSelection(listview.getCount());
						}
						// adapter exists only after paint has run with a non-empty mList. This
						// line therefore depends on an earlier load having returned rows.
						adapter.update(mList);
					} else {
						// Rolls the page back, so the next pull-up requests the same page again.
						// For example, if the request for page 3 fails, page returns to 2, and the
						// next onLoadMore asks for 3 once more.
						page--;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// A failed request rolls the page back in the same way as a response that is not a
				// success.
				page--;
			}
		});
	}

	/**
	 * 获取下属部门列表
	 */
	private void loadDept() {
		// Fetches the department list and fills mListDept, the options shown by the department
		// dropdown.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.company.example/apis/common/get-son-department";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());

		final ProgressDialog dlg = ProgressDialog
				.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						List<deptItem> mListDeptObj = new ArrayList<deptItem>();
						mListDeptObj = JSONArray.parseArray(
								obj.getString("result"), deptItem.class);
						// A leading "all" entry with key "0". department_Id is the empty string
						// until the user picks an entry from this list.
						Item item01 = new Item();
						item01.key = "0";
						item01.val = "全部";
						mListDept.add(item01);
						// Adds one option per department, taking the id as the key and the name as
						// the label.
						for (int i = 0; i < mListDeptObj.size(); i++) {
							Item item = new Item();
							item.key = mListDeptObj.get(i).id;
							item.val = mListDeptObj.get(i).name;
							mListDept.add(item);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();

			}
		});
	}

	/**
	 * Adapter for the shared filter dropdown. typeInt selects which filter a tap sets: 0 sets
	 * category, 1 sets department and 2 sets state. The click handler reads the fragment's own
	 * list for that type by position, so each instance must be built over the list that matches
	 * its typeInt, as onClick does.
	 */
	public class MyAdapterSelect extends BaseAdapter {
		Context mContext;
		List<Item> data;
		int typeInt;

		MyAdapterSelect(Context context, List<Item> list, int type) {
			this.typeInt = type;
			mContext = context;
			data = list;

		}

		public void update(List<Item> uplist) {
			data = uplist;
			notifyDataSetChanged();
		}

		/**
		 * Clears the list passed in, which is one of the fragment's option lists, and notifies the
		 * adapter stored in adaptereSelect.
		 */
		public void clear() {
			data.clear();
			adaptereSelect.notifyDataSetChanged();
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
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Item item = (Item) getItem(position);// 获取当前的
			ViewHolderSelect vh;// ViewHolder对象
			// Inflates and stores a holder only when no recycled row is given. A recycled row
			// reuses its tagged holder.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_select, null);

				vh = new ViewHolderSelect();
				vh.tv_content = (TextView) convertView
						.findViewById(R.id.item_tv_content);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolderSelect) convertView.getTag();
			}
			if (position == 0) {
				convertView.setVisibility(View.VISIBLE);
			}
			vh.tv_content.setText(item.val);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each case closes the panel, resets the arrows through clearDate, shows the
					// chosen label in the header, stores the chosen key in the matching filter
					// field and reloads from page 1.
					switch (typeInt) {
					case 0:
						ll_select.setVisibility(View.GONE);
						clearDate();
						tv_category.setText(mListCaregory.get(position).val);
						type = mListCaregory.get(position).key;
						load();
						break;
					case 1:
						ll_select.setVisibility(View.GONE);
						clearDate();
						tv_dept.setText(mListDept.get(position).val);
						department_Id = mListDept.get(position).key;
						load();
						break;
					case 2:
						ll_select.setVisibility(View.GONE);
						clearDate();
						tv_state.setText(mListState.get(position).val);
						status = mListState.get(position).key;
						load();
						break;
					default:
						break;
					}

				}
			});
			return convertView;
		}
	}

	/**
	 * Closes both the list panel and the time panel, turns all four arrow icons back down and
	 * marks every dropdown as closed. onClick calls it before opening a panel, so only one panel
	 * is ever open at a time.
	 */
	private void clearDate() {
		ll_select.setVisibility(View.GONE);
		ll_selectTime.setVisibility(View.GONE);
		img_category.setImageResource(R.drawable.down2x);
		img_dept.setImageResource(R.drawable.down2x);
		img_time.setImageResource(R.drawable.down2x);
		img_state.setImageResource(R.drawable.down2x);
		isCategory = true;
		isDept = true;
		isTime = true;
		isState = true;
	}

	/**
	 * Ends the XListView refresh and load-more animations. Callers run it right after issuing a
	 * request, so the animations stop before the response arrives, while the progress dialog
	 * covers the wait.
	 */
	private void onLoad() {
		listview.stopRefresh();
		listview.stopLoadMore();
	}

	/**
	 * Adapter for the report rows. It holds the same list object as mList when paint builds it.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<ReportBean> data;

		MyAdapter(Context context, List<ReportBean> list) {

			mContext = context;
			data = list;

		}

		/**
		 * Clears the backing list, which also empties mList when both refer to the same object.
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		public void update(List<ReportBean> uplist) {
			data = uplist;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final ReportBean item = (ReportBean) getItem(position);// 获取当前的
			ReportViewHolder vh;// ViewHolder对象
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_report, null);

				vh = new ReportViewHolder();
				vh.ll = (LinearLayout) convertView.findViewById(R.id.ll);
				vh.tv_date = (TextView) convertView
						.findViewById(R.id.item_tv_date);
				vh.img = (ImageCircleView) convertView
						.findViewById(R.id.item_img);
				vh.tv_type = (TextView) convertView
						.findViewById(R.id.item_tv_type);

				vh.tv_dept = (TextView) convertView
						.findViewById(R.id.item_tv_dept);
				vh.tv_time = (TextView) convertView
						.findViewById(R.id.item_tv_time);
				vh.tv_time02 = (TextView) convertView
						.findViewById(R.id.item_tv_time_02);

				vh.tv_comment = (TextView) convertView
						.findViewById(R.id.item_tv_comment);

				vh.img_red = (ImageView) convertView
						.findViewById(R.id.item_img_red);

				vh.img_commentRed = (ImageView) convertView
						.findViewById(R.id.item_img_comment);

				convertView.setTag(vh);
			} else {
				vh = (ReportViewHolder) convertView.getTag();
			}
			// Forces each row's container to the full screen width measured in onCreateView.
			para = vh.ll.getLayoutParams();
			para.width = screenWidth;
			vh.ll.setLayoutParams(para);

			// Takes the first two "-" separated parts of created_at. For a value shaped like
			// yyyy-MM-dd HH:mm:ss this gives a yyyy-MM month header. A created_at value with no
			// "-" makes index 1 throw, and this line is outside any try block.
			String date = item.getCreated_at().split("-")[0] + "-"
					+ item.getCreated_at().split("-")[1];
			if (!"null".equals(date) && null != date) {
				// The month header is shown on the first row and wherever the month differs from
				// the previous row's month. For example, if rows 0 and 1 share a month and row 2
				// starts a new one, headers appear on rows 0 and 2 only.
				if (position == 0) {
					vh.tv_date.setVisibility(View.VISIBLE);
				} else {
					if (!"null".equals(data.get(position - 1))) {
						String newDate = data.get(position - 1).getCreated_at()
								.split("-")[0]
								+ "-"
								+ data.get(position - 1).getCreated_at()
										.split("-")[1];
						if (date.equals(newDate)) {
							vh.tv_date.setVisibility(View.GONE);
						} else {
							vh.tv_date.setVisibility(View.VISIBLE);
						}

					}
				}
			}

			vh.tv_date.setText(item.getCreated_at().split("-")[0] + "-"
					+ item.getCreated_at().split("-")[1]);
			vh.tv_comment.setText(item.getCommentnum());

			// report_type "1", "2" and "3" choose the type label and the title format. The title
			// is department-user followed by the begin date for type 1, the begin to end range for
			// type 2, and the month of the begin date for type 3, each converted from yyyy-MM-dd
			// by DateUtil.changeDateStr.
			if ("1".equals(item.getReport_type())) {
				vh.tv_type.setText("[日报]");
				if (!TextUtils.isEmpty(item.getDepartmentname())
						&& !"null".equals(item.getDepartmentname())) {
					try {
						vh.tv_dept.setText(item.getDepartmentname() + "-"
								+ item.getUsername()
								+ " "
								+ DateUtil.changeDateStr(item.getBegin_date(),
										"yyyy-MM-dd", "MM月dd日工作汇报"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						vh.tv_dept.setText(item.getDepartmentname() + "-"
								+ item.getUsername()
								+ " "
								+ DateUtil.changeDateStr(item.getBegin_date(),
										"yyyy-MM-dd", "MM月dd日工作汇报"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} else if ("2".equals(item.getReport_type())) {
				vh.tv_type.setText("[周报]");
				if (!TextUtils.isEmpty(item.getDepartmentname())
						&& !"null".equals(item.getDepartmentname())) {
					try {
						vh.tv_dept.setText(item.getDepartmentname()
								+ "-"
								+ item.getUsername()
								+ " "
								+ DateUtil.changeDateStr(item.getBegin_date(),
										"yyyy-MM-dd", "MM月dd日")
								+ "-"
								+ DateUtil.changeDateStr(item.getEnd_date(),
										"yyyy-MM-dd", "MM月dd日工作汇报"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						vh.tv_dept.setText(item.getDepartmentname()
								+ "-"
								+ item.getUsername()
								+ " "
								+ DateUtil.changeDateStr(item.getBegin_date(),
										"yyyy-MM-dd", "MM月dd日")
								+ "-"
								+ DateUtil.changeDateStr(item.getEnd_date(),
										"yyyy-MM-dd", "MM月dd日工作汇报"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if ("3".equals(item.getReport_type())) {

				try {
					if (!TextUtils.isEmpty(item.getDepartmentname())
							&& !"null".equals(item.getDepartmentname())) {
						vh.tv_type.setText("[月报]");
						vh.tv_dept.setText(item.getDepartmentname()
								+ "-"
								+ item.getUsername()
								+ " "
								+ DateUtil.changeDateStr(item.getBegin_date(),
										"yyyy-MM-dd", "MM月工作汇报"));
					} else {
						vh.tv_type.setText("[月报]");
						vh.tv_dept.setText(item.getDepartmentname()
								+ "-"
								+ item.getUsername()
								+ " "
								+ DateUtil.changeDateStr(item.getBegin_date(),
										"yyyy-MM-dd", "MM月工作汇报"));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// Reformats the creation time to a dotted date with hours and minutes. If parsing
			// fails, the exception is only printed.
			try {
				vh.tv_time.setText(DateUtil.changeDateStr(
						item.getCreated_at(), "yyyy-MM-dd HH:mm:ss",
						"yyyy.MM.dd HH:mm"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The avatar URL is built from the server base plus head_pic and loaded by Picasso
			// under the user id as its request tag.
			vh.img.setTag("http://app.company.example/" + item.getHead_pic());
			if (vh.img.getTag().equals("http://app.company.example/" + item.getHead_pic())) {
				Picasso.with(getActivity()).load((String) vh.img.getTag())
						.tag(item.getUser_id()).into(vh.img);
			}
			// flag "0" shows the red marker. onActivityResult sets flag to "1" after the detail
			// screen returns OK, which hides the marker.
			if ("0".equals(item.getFlag())) {
				vh.img_red.setVisibility(View.VISIBLE);
			} else {
				vh.img_red.setVisibility(View.GONE);
			}
			// comment_flag "0" shows the red comment icon and red count text. It is set to "1"
			// together with flag on return from the detail screen.
			if ("0".equals(item.getComment_flag())) {
				vh.img_commentRed.setImageResource(R.drawable.comment_red);
				vh.tv_comment.setTextColor(getResources().getColor(
						R.color.tv_color_red));
			} else {
				vh.img_commentRed.setImageResource(R.drawable.comment);
				vh.tv_comment.setTextColor(getResources().getColor(
						R.color.tv_color_02));
			}

			// Records the tapped position so onActivityResult can update that row, then opens the
			// detail screen with fixed extras. Request code 200 is the only code that
			// onActivityResult handles.
			vh.ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					listPosttion = position;
					Intent intent = new Intent();
					intent.setClass(getActivity(), ReportInfoActivity.class);
					intent.putExtra("flag", "2");
					intent.putExtra("userID", item.getUser_id());
					intent.putExtra("type", "1");
					intent.putExtra("tag", "1");
					intent.putExtra("reportID", item.getId());
					intent.putExtra("reportType", item.getReport_type());
					startActivityForResult(intent, 200);
				}
			});

			return convertView;
		}

	}

	/**
	 * Option entry for the dropdowns. key is the value sent to the server and val is the text
	 * displayed.
	 */
	public static class Item {
		public String key;
		public String val;
	}

	private static class ReportViewHolder {
		public LinearLayout ll;
		public ImageCircleView img;
		public TextView tv_type;
		public TextView tv_date;
		public TextView tv_dept;
		public TextView tv_time;
		public TextView tv_time02;
		public TextView tv_comment;
		public ImageView img_red;
		public ImageView img_commentRed;
	}

	private static class ViewHolderSelect {
		public TextView tv_content;
		public CheckBox cb;
	}

	/**
	 * Target type for fastjson when parsing the department response. Its field names must match
	 * the JSON keys id and name.
	 */
	public static class deptItem {
		public String id;
		public String name;
	}

	/**
	 * Public entry point that reloads page 1 with the current filters.
	 */
	public void refresh() throws Exception {
		load();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request code 200 is handled. It marks the last opened row as viewed
		// and its comments as seen locally, without another request, and any failure, such as no
		// adapter yet or a stale index, is caught and printed.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case 200:
				try {
					mList.get(listPosttion).setFlag("1");
					mList.get(listPosttion).setComment_flag("1");
					adapter.update(mList);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v:
			ll_select.setVisibility(View.GONE);
			clearDate();
			break;
		case R.id.ll_dept:
			// The list is 45dp per option, capped at 7 options. For example, the 4 categories give
			// 4 × 45dp, while a department list of 10 entries is capped at 7 × 45dp and scrolls.
			if (isDept) {
				clearDate();
				para = lv_select.getLayoutParams();
				if (mListDept.size() > 7) {
					// para holds the dropdown list's own layout params, so no report row is needed.
					para.height = MathUtil.dip2px(getActivity(), 45) * 7;
				} else {
					para.height = MathUtil.dip2px(getActivity(), 45)
							* mListDept.size();
				}
				lv_select.setLayoutParams(para);
				ll_select.setVisibility(View.VISIBLE);
				img_dept.setImageResource(R.drawable.up_gray);

				adaptereSelect = new MyAdapterSelect(getActivity(), mListDept,
						1);
				lv_select.setAdapter(adaptereSelect);
				isDept = false;
			} else {
				ll_select.setVisibility(View.GONE);
				clearDate();
			}
			break;
		case R.id.ll_state:
			if (isState) {
				clearDate();
				para = lv_select.getLayoutParams();
				if (mListState.size() > 7) {
					para.height = MathUtil.dip2px(getActivity(), 45) * 7;
				} else {
					para.height = MathUtil.dip2px(getActivity(), 45)
							* mListState.size();
				}
				lv_select.setLayoutParams(para);
				ll_select.setVisibility(View.VISIBLE);

				img_state.setImageResource(R.drawable.up_gray);
				adaptereSelect = new MyAdapterSelect(getActivity(), mListState,
						2);
				lv_select.setAdapter(adaptereSelect);
				isState = false;
			} else {
				ll_select.setVisibility(View.GONE);
				clearDate();
			}
			break;
		case R.id.ll_time:
			// The time filter opens its own panel of presets and date pickers instead of the
			// shared dropdown list.
			if (isTime) {
				clearDate();
				ll_selectTime.setVisibility(View.VISIBLE);
				isTime = false;
			} else {
				ll_select.setVisibility(View.GONE);
				ll_selectTime.setVisibility(View.GONE);
				clearDate();
			}
			break;
		case R.id.ll_category:
			if (isCategory) {
				clearDate();
				para = lv_select.getLayoutParams();
				if (mListCaregory.size() > 7) {
					para.height = MathUtil.dip2px(getActivity(), 45) * 7;
				} else {
					para.height = MathUtil.dip2px(getActivity(), 45)
							* mListCaregory.size();
				}
				lv_select.setLayoutParams(para);
				ll_select.setVisibility(View.VISIBLE);
				img_category.setImageResource(R.drawable.up_gray);
				adaptereSelect = new MyAdapterSelect(getActivity(),
						mListCaregory, 0);
				lv_select.setAdapter(adaptereSelect);
				isCategory = false;
			} else {
				ll_select.setVisibility(View.GONE);
				clearDate();
			}
			break;
		case R.id.tv_allTime:
			// Each preset closes the panel, greys all time buttons, highlights the chosen one,
			// stores its time code and reloads. The date text views are still sent as create_time
			// and end_time.
			ll_selectTime.setVisibility(View.GONE);
			cleanView();
			tv_allTime.setBackgroundResource(R.drawable.tv_report_select_time);
			time = "";
			load();
			break;
		case R.id.tv_today:
			ll_selectTime.setVisibility(View.GONE);
			cleanView();
			tv_today.setBackgroundResource(R.drawable.tv_report_select_time);
			time = "1";
			load();
			break;
		case R.id.tv_thisWeek:
			ll_selectTime.setVisibility(View.GONE);
			cleanView();
			tv_thisWeek.setBackgroundResource(R.drawable.tv_report_select_time);
			time = "2";
			load();
			break;
		case R.id.tv_thisMonth:
			ll_selectTime.setVisibility(View.GONE);
			cleanView();
			tv_thisMonth.setBackgroundResource(R.drawable.tv_report_select_time);
			time = "3";
			load();
			break;
		case R.id.tv_startTime:
			showStartTime();
			break;
		case R.id.tv_endTime:
			showEndTime();
			break;
		case R.id.tv_ok:
			// Compares full Calendar instants, including the time of day each Calendar kept from
			// its creation, because the pickers set only year, month and day. Equal instants are
			// rejected as well as a start after the end.
			if (start.after(end) || start.equals(end)) {
				Toast.makeText(getActivity(), "结束日期必须大于开始日期",
						Toast.LENGTH_SHORT).show();
			} else {
				ll_selectTime.setVisibility(View.GONE);
				clearDate();
				cleanView();
				tv_startTime
						.setBackgroundResource(R.drawable.tv_report_select_time);
				tv_endTime
						.setBackgroundResource(R.drawable.tv_report_select_time);
				// Code "4" marks a custom range. load sends it along with the two date texts.
				time = "4";
				load();
			}
			break;
		case R.id.v_selectTime:
			// Tapping the shade behind the time panel closes every panel without changing any
			// filter.
			clearDate();
			break;
		default:
			break;
		}
	}

	/**
	 * Resets every time button to the grey background, so the caller can highlight exactly one
	 * choice, or the two date fields.
	 */
	private void cleanView() {
		tv_allTime.setBackgroundResource(R.drawable.tv_gary);
		tv_today.setBackgroundResource(R.drawable.tv_gary);
		tv_thisWeek.setBackgroundResource(R.drawable.tv_gary);
		tv_thisMonth.setBackgroundResource(R.drawable.tv_gary);
		tv_startTime.setBackgroundResource(R.drawable.tv_gary);
		tv_endTime.setBackgroundResource(R.drawable.tv_gary);
		tv_ok.setBackgroundResource(R.drawable.tv_gary);
	}

	/**
	 * Opens the picker on the date currently shown in tv_startTime when its text is longer than 4
	 * characters, split as yyyy-MM-dd. The parsed month is 1-based, so it is reduced by one for
	 * the dialog, which counts months from 0. For example, a text month of 5 becomes 4. Any part
	 * still 0 falls back to today.
	 */
	private void showStartTime() {
		Calendar today = Calendar.getInstance();
		int year = 0;
		int month = 0;
		int day = 0;

		String exsits_time = tv_startTime.getText().toString().trim();
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// Only the date fields of the shared start Calendar change, and its time
						// of day stays as it was.
						start.set(Calendar.YEAR, year);
						start.set(Calendar.MONTH, monthOfYear);
						start.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(start.getTime());
						strStart = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_startTime.setText(date);
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today
						.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();

	}

	/**
	 * Mirrors showStartTime, but for tv_endTime and the shared end Calendar.
	 */
	private void showEndTime() {
		Calendar today = Calendar.getInstance();
		int year = 0;
		int month = 0;
		int day = 0;

		String exsits_time = tv_endTime.getText().toString().trim();
		if (exsits_time.length() > 4) {
			year = Integer.parseInt(exsits_time.split("-")[0]);
			month = Integer.parseInt(exsits_time.split("-")[1]);
			day = Integer.parseInt(exsits_time.split("-")[2]);
		}
		DatePickerDialog dlg = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// Updates only the date fields of end, which the tv_ok check then compares
						// against start.
						end.set(Calendar.YEAR, year);
						end.set(Calendar.MONTH, monthOfYear);
						end.set(Calendar.DAY_OF_MONTH, dayOfMonth);
						SimpleDateFormat sdf = new SimpleDateFormat(
								"yyyy-MM-dd", Locale.US);
						String date = sdf.format(end.getTime());
						strEnd = DateUtil.DateToLong(date, "yyyy-MM-dd");
						tv_endTime.setText(date);
					}
				}, year == 0 ? today.get(Calendar.YEAR) : year,
				month == 0 ? today.get(Calendar.MONTH) : month - 1, day == 0 ? today
						.get(Calendar.DAY_OF_MONTH) : day);
		dlg.show();

	}

	@Override
	public void onRefresh() {
		// After a 500 ms delay it resets the scroll position, the rows and the page, then reloads
		// the first page.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				// 下拉加载数据
				
				listPosttion=0;
				// Clearing mList also empties the adapter's list when both refer to the same
				// object.
				mList.clear();

				page = 1;
				// no adapter exists yet if the first load returned no reports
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
		// After a 500 ms delay it advances to the next page before requesting it. loadMore moves
		// the page back if the request fails.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {

				page = page + 1;
				loadMore();
				onLoad();
			}
		}, 500);
	}

}
