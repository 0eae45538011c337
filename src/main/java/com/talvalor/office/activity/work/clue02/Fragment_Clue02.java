/*
 * Shows a paged list of clue records fetched from a remote leads service, filtered by three header
 * bars: sort order, responsible scope and follow-up status. Each bar opens a popup whose rows
 * write a key into the fields sort, manager or relation, reset page to 1 and call load(1), which
 * sends those fields with the user and company IDs and replaces the list. Pull-to-refresh also
 * reloads page 1, while load-more raises page and calls load(2) to append. The adapter reads the
 * same list object as mList, so both paint paths edit that list in place before the adapter
 * redraws.
 */
package com.talvalor.office.activity.work.clue02;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.beans.ClueBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Listens for clicks on the three filter bars and on the dismiss view v, and for the XListView
 * refresh and load-more gestures.
 */
public class Fragment_Clue02 extends Fragment implements View.OnClickListener, XListView.IXListViewListener {

	private LinearLayout ll_sort;
	private LinearLayout ll_responsible;
	private LinearLayout ll_follow;
	private TextView tv_sort;
	private TextView tv_responsible;
	private TextView tv_follow;
	private ImageView img_sort;
	private ImageView img_responsible;
	private ImageView img_follow;
	private LinearLayout ll_select;
	private LinearLayout ll_deal;
	private View v;
	XListView lv;
	ListView lv_select;
	ViewGroup.LayoutParams para;
	// 1、排序分别定义条件值，内容值
	public static final String SORT_KEY_01 = "1";
	public static final String SORT_VAL_01 = "按姓名顺序";
	public static final String SORT_KEY_02 = "2";
	public static final String SORT_VAL_02 = "按跟进时间";
	public static final String SORT_KEY_03 = "3";
	public static final String SORT_VAL_03 = "按下次跟进时间";
	/**
	 * The key and label arrays are parallel: popup row n uses index n-1 of both, so the second
	 * sort row shows valSort[1] and sends keySort[1], which is "2".
	 */
	String[] keySort = { SORT_KEY_01, SORT_KEY_02, SORT_KEY_03 };
	String[] valSort = { SORT_VAL_01, SORT_VAL_02, SORT_VAL_03 };
	// 2、负责人分别定义条件值，内容值
	public static final String RESPONSIBLE_KEY_01 = "1";
	public static final String RESPONSIBLE_VAL_01 = "全部";
	public static final String RESPONSIBLE_KEY_02 = "2";
	public static final String RESPONSIBLE_VAL_02 = "我负责的";
	public static final String RESPONSIBLE_KEY_03 = "3";
	public static final String RESPONSIBLE_VAL_03 = "我管理的";
	String[] keyResponsible = { RESPONSIBLE_KEY_01, RESPONSIBLE_KEY_02, RESPONSIBLE_KEY_03 };
	String[] valResponsible = { RESPONSIBLE_VAL_01, RESPONSIBLE_VAL_02, RESPONSIBLE_VAL_03 };
	// 3、跟进状态分别定义条件值，内容值
	public static final String FOLLOW_KEY_01 = "1";
	public static final String FOLLOW_VAL_01 = "全部";
	public static final String FOLLOW_KEY_02 = "2";
	public static final String FOLLOW_VAL_02 = "今日需联系";
	public static final String FOLLOW_KEY_03 = "3";
	public static final String FOLLOW_VAL_03 = "本周需联系";
	public static final String FOLLOW_KEY_04 = "4";
	public static final String FOLLOW_VAL_04 = "本月需联系";
	public static final String FOLLOW_KEY_05 = "5";
	public static final String FOLLOW_VAL_05 = "1天未联系";
	public static final String FOLLOW_KEY_06 = "6";
	public static final String FOLLOW_VAL_06 = "3天未联系";
	public static final String FOLLOW_KEY_07 = "7";
	public static final String FOLLOW_VAL_07 = "7天未联系";
	/**
	 * The follow-up arrays hold seven entries, one per popup row, and are used only when the popup
	 * type is "3".
	 */
	String[] keyFollow = { FOLLOW_KEY_01, FOLLOW_KEY_02, FOLLOW_KEY_03, FOLLOW_KEY_04, FOLLOW_KEY_05, FOLLOW_KEY_06, FOLLOW_KEY_07 };
	String[] valFollow = { FOLLOW_VAL_01, FOLLOW_VAL_02, FOLLOW_VAL_03, FOLLOW_VAL_04, FOLLOW_VAL_05, FOLLOW_VAL_06, FOLLOW_VAL_07 };

	private LinearLayout ll_goback;
	Boolean IsFirst = true;// 是否第一次加载
	MyAdapter adapter; // 主页面数据加载适配器
	private List<ClueBean> mList = new ArrayList<ClueBean>();
	/**
	 * sort starts empty, so requests send an empty sort until a sort row is picked; manager and
	 * relation start at "1", the same value as the first responsible and follow-up keys.
	 */
	String sort = "";
	String manager = SORT_KEY_01;
	String relation = SORT_KEY_01;
	/**
	 * page is 1-based and goes out with every request; filter picks, refresh and a return from the
	 * detail screen reset it to 1, and only load-more raises it.
	 */
	int page = 1;

	/**
	 * Used only to delay refresh and load-more work by 500 ms.
	 */
	private Handler mHandler = new Handler();
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The root view is kept in a field because the load callback looks up the no-data panel
		// through it.
		view = inflater.inflate(R.layout.fragment_clue, null);
		this.initView(view);
		this.initEvent();
		// initView must run before initEvent and load, since both read the view fields it fills.
		load(1);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (IsFirst) {
				// IsFirst is turned off the first time the fragment becomes visible.
				IsFirst = !IsFirst;
			}
		}
	}

	private void initView(View view) {
		ll_sort = (LinearLayout) view.findViewById(R.id.ll_sort);
		ll_responsible = (LinearLayout) view.findViewById(R.id.ll_responsible);
		ll_follow = (LinearLayout) view.findViewById(R.id.ll_follow);
		tv_sort = (TextView) view.findViewById(R.id.tv_sort);
		tv_responsible = (TextView) view.findViewById(R.id.tv_responsible);
		tv_follow = (TextView) view.findViewById(R.id.tv_follow);
		img_sort = (ImageView) view.findViewById(R.id.img_sort);
		img_responsible = (ImageView) view.findViewById(R.id.img_responsible);
		img_follow = (ImageView) view.findViewById(R.id.img_follow);
		lv = (XListView) view.findViewById(R.id.lv);
		lv_select = (ListView) view.findViewById(R.id.lv_select);
		ll_select = (LinearLayout) view.findViewById(R.id.ll_select);
		ll_deal = (LinearLayout) view.findViewById(R.id.ll_deal);
		v = view.findViewById(R.id.v);
		para = lv_select.getLayoutParams();
	}

	private void initEvent() {
		ll_sort.setOnClickListener(this);
		ll_responsible.setOnClickListener(this);
		ll_follow.setOnClickListener(this);
		v.setOnClickListener(this);
		// Turns on the load-more footer so onLoadMore can fire.
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
	}

	/**
	 * type 1 replaces the list with the reply and type 2 appends it; any other value sends the
	 * request but changes nothing.
	 */
	public void load(final int type) {
		AsyncHttpClient client = new AsyncHttpClient();
		// Requests that get no reply within 5000 ms end in onFailure, which shows the network
		// toast.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://api.crm-host.example/apis/crm/leads/get-leads-list01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("sort", sort);
		params.put("manager", manager);
		params.put("relation", relation);
		params.put("page", page);
		// The dialog opens before the request and is closed by both callbacks, so it stays up
		// until a reply or failure arrives.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// An empty first page hides the list and shows the no-data panel;
						// otherwise paint rebuilds the adapter and the list is shown again.
						if (1 == type) {
							mList.clear();
							List<ClueBean> list = JSON.parseArray(obj.getString("result"), ClueBean.class);
							if (list.size() == 0) {
							}
							if (list.size() == 0) {
								lv.setVisibility(View.GONE);
								view.findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
							} else {
								paint(list);
								lv.setVisibility(View.VISIBLE);
								view.findViewById(R.id.ll_noData).setVisibility(View.GONE);
							}
						} else if (2 == type) {
							List<ClueBean> list = JSON.parseArray(obj.getString("result"), ClueBean.class);
							if (list.size() != 0) {
								paintMore(list);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// getActivity returns null once the fragment is detached, and the toast is skipped
				// in that case.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "请检查网络", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * A new adapter is built around mList itself, so later changes to mList are what the adapter
	 * shows.
	 */
	private void paint(List<ClueBean> list) {
		mList.clear();
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		adapter = new MyAdapter(getActivity(), mList);
		lv.setAdapter(adapter);
	}

	private void paintMore(List<ClueBean> list) {
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		// From the second page on, the selection moves to getCount(), the end of the list, so the
		// newly appended rows come into view.
		if (1 != page) {// 如果是第一页，不需要刷新
			lv.setSelection(lv.getCount());
		}
		// update is handed the same mList the adapter already holds, so its effect is the redraw
		// from notifyDataSetChanged.
		adapter.update(mList);
	}

	/**
	 * Puts all three filter bars back to grey text and down arrows; each popup row runs it before
	 * setting its new label.
	 */
	private void clearDate() {
		tv_sort.setTextColor(getResources().getColor(R.color.tv_color_03));
		tv_responsible.setTextColor(getResources().getColor(R.color.tv_color_03));
		tv_follow.setTextColor(getResources().getColor(R.color.tv_color_03));
		img_sort.setImageResource(R.drawable.gary_xia);
		img_responsible.setImageResource(R.drawable.gary_xia);
		img_follow.setImageResource(R.drawable.gary_xia);
	}

	/**
	 * type "1" fills the popup from the sort arrays, "2" from the responsible arrays and "3" from
	 * the follow-up arrays; view is the bar the popup drops down under.
	 */
	private void showPopupWindow(final String type, View view) {
		View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_gary_seven, null);
		// The last argument makes the popup focusable.
		final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		TextView tv_03 = (TextView) contentView.findViewById(R.id.tv_03);
		TextView tv_04 = (TextView) contentView.findViewById(R.id.tv_04);
		TextView tv_05 = (TextView) contentView.findViewById(R.id.tv_05);
		TextView tv_06 = (TextView) contentView.findViewById(R.id.tv_06);
		TextView tv_07 = (TextView) contentView.findViewById(R.id.tv_07);
		View v_01 = contentView.findViewById(R.id.v_01);
		View v_02 = contentView.findViewById(R.id.v_02);
		View v_03 = contentView.findViewById(R.id.v_03);
		View v_04 = contentView.findViewById(R.id.v_04);
		View v_05 = contentView.findViewById(R.id.v_05);
		View v_06 = contentView.findViewById(R.id.v_06);
		// Types "1" and "2" show three rows, keeping only dividers v_01 and v_02 between them;
		// type "3" leaves all seven rows and six dividers visible.
		if ("1".equals(type)) {
			tv_04.setVisibility(View.GONE);
			tv_05.setVisibility(View.GONE);
			tv_06.setVisibility(View.GONE);
			tv_07.setVisibility(View.GONE);
			v_03.setVisibility(View.GONE);
			v_04.setVisibility(View.GONE);
			v_05.setVisibility(View.GONE);
			v_06.setVisibility(View.GONE);
			tv_01.setText(valSort[0]);
			tv_02.setText(valSort[1]);
			tv_03.setText(valSort[2]);
		} else if ("2".equals(type)) {
			tv_04.setVisibility(View.GONE);
			tv_05.setVisibility(View.GONE);
			tv_06.setVisibility(View.GONE);
			tv_07.setVisibility(View.GONE);
			v_03.setVisibility(View.GONE);
			v_04.setVisibility(View.GONE);
			v_05.setVisibility(View.GONE);
			v_06.setVisibility(View.GONE);
			tv_01.setText(valResponsible[0]);
			tv_02.setText(valResponsible[1]);
			tv_03.setText(valResponsible[2]);
		} else if ("3".equals(type)) {
			tv_01.setText(valFollow[0]);
			tv_02.setText(valFollow[1]);
			tv_03.setText(valFollow[2]);
			tv_04.setText(valFollow[3]);
			tv_05.setText(valFollow[4]);
			tv_06.setText(valFollow[5]);
			tv_07.setText(valFollow[6]);
		}
		// Every row listener runs the same steps with its own index: reset page, reset bar
		// styling, store the chosen key and label, reload and close the popup.
		tv_01.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				clearDate();
				if ("1".equals(type)) {
					tv_sort.setText(valSort[0]);
					sort = keySort[0];
				} else if ("2".equals(type)) {
					tv_responsible.setText(valResponsible[0]);
					manager = keyResponsible[0];
				} else if ("3".equals(type)) {
					tv_follow.setText(valFollow[0]);
					relation = keyFollow[0];
				}
				// load(1) runs after the field is set so the request carries the new filter value.
				load(1);
				popupWindow.dismiss();
			}
		});
		tv_02.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				clearDate();
				if ("1".equals(type)) {
					tv_sort.setText(valSort[1]);
					sort = keySort[1];
				} else if ("2".equals(type)) {
					tv_responsible.setText(valResponsible[1]);
					manager = keyResponsible[1];
				} else if ("3".equals(type)) {
					tv_follow.setText(valFollow[1]);
					relation = keyFollow[1];
				}
				load(1);
				popupWindow.dismiss();
			}
		});
		tv_03.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				clearDate();
				if ("1".equals(type)) {
					tv_sort.setText(valSort[2]);
					sort = keySort[2];
				} else if ("2".equals(type)) {
					tv_responsible.setText(valResponsible[2]);
					manager = keyResponsible[2];
				} else if ("3".equals(type)) {
					tv_follow.setText(valFollow[2]);
					relation = keyFollow[2];
				}
				load(1);
				popupWindow.dismiss();
			}
		});
		tv_04.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				clearDate();
				if ("1".equals(type)) {
					tv_sort.setText(valSort[3]);
					sort = keySort[3];
				} else if ("2".equals(type)) {
					tv_responsible.setText(valResponsible[3]);
					manager = keyResponsible[3];
				} else if ("3".equals(type)) {
					tv_follow.setText(valFollow[3]);
					relation = keyFollow[3];
				}
				load(1);
				popupWindow.dismiss();
			}
		});
		tv_05.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				clearDate();
				if ("1".equals(type)) {
					tv_sort.setText(valSort[4]);
					sort = keySort[4];
				} else if ("2".equals(type)) {
					tv_responsible.setText(valResponsible[4]);
					manager = keyResponsible[4];
				} else if ("3".equals(type)) {
					tv_follow.setText(valFollow[4]);
					relation = keyFollow[4];
				}
				load(1);
				popupWindow.dismiss();
			}
		});
		tv_06.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				clearDate();
				if ("1".equals(type)) {
					tv_sort.setText(valSort[5]);
					sort = keySort[5];
				} else if ("2".equals(type)) {
					tv_responsible.setText(valResponsible[5]);
					manager = keyResponsible[5];
				} else if ("3".equals(type)) {
					tv_follow.setText(valFollow[5]);
					relation = keyFollow[5];
				}
				load(1);
				popupWindow.dismiss();
			}
		});
		tv_07.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				page = 1;
				clearDate();
				if ("1".equals(type)) {
					tv_sort.setText(valSort[6]);
					sort = keySort[6];
				} else if ("2".equals(type)) {
					tv_responsible.setText(valResponsible[6]);
					manager = keyResponsible[6];
				} else if ("3".equals(type)) {
					tv_follow.setText(valFollow[6]);
					relation = keyFollow[6];
				}
				load(1);
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true);
		// Any touch on the popup resets the bar styling, and returning false lets the touch go on
		// to its normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				clearDate();
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		// The popup appears directly under the tapped bar with no offset.
		popupWindow.showAsDropDown(view, 0, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 200 is the detail screen opened from a list row.
		// Returning from it reloads from page 1.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 200:
				page = 1;
				load(1);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping v hides the ll_select panel and resets the bar styling.
		case R.id.v:
			ll_select.setVisibility(View.GONE);
			clearDate();
			break;
		case R.id.ll_sort:// 排序
			// The tapped bar turns red with an up arrow while its popup is open; clearDate turns
			// it back.
			tv_sort.setTextColor(getResources().getColor(R.color.tv_color_red));
			img_sort.setImageResource(R.drawable.red_up);
			showPopupWindow("1", v);
			break;
		case R.id.ll_responsible:// 负责人
			tv_responsible.setTextColor(getResources().getColor(R.color.tv_color_red));
			img_responsible.setImageResource(R.drawable.red_up);
			showPopupWindow("2", v);
			break;
		case R.id.ll_follow:// 跟进状态
			tv_follow.setTextColor(getResources().getColor(R.color.tv_color_red));
			img_follow.setImageResource(R.drawable.red_up);
			showPopupWindow("3", v);
			break;
		}
	}

	/**
	 * Stops both the pull-to-refresh and the load-more indicators of the list.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		// After 500 ms the list and adapter are emptied and page 1 is requested; onLoad runs right
		// after the request starts, so the indicator stops before the reply arrives.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mList.clear();
				page = 1;
				if (adapter != null) {
					adapter.clear();
				}
				load(1);
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// page rises before load(2) so the request asks for the next page, for example 1
				// becomes 2.
				page++;
				load(2);
				onLoad();
			}
		}, 500);
	}

	/**
	 * Binds each ClueBean to a row that shows the contact name and next follow-up date.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<ClueBean> data;

		MyAdapter(Context context, List<ClueBean> list) {
			mContext = context;
			data = list;
		}

		public void update(List<ClueBean> uplist) {
			data = uplist;
			notifyDataSetChanged();
		}

		public void clear() {
			data.clear();
			// Goes through the fragment's adapter field, which is this adapter when clear is
			// called from onRefresh.
			adapter.notifyDataSetChanged();// 内容不刷新显示再刷新下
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
			// Row ids are simply list positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ClueBean item = (ClueBean) getItem(position);
			ViewHolder vh = null;
			// A new row is inflated only when no recycled one is passed in; recycled rows reuse
			// the holder stored in their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_clue, null);
				vh = new ViewHolder();
				vh.tv_name = (TextView) convertView.findViewById(R.id.item_tvName);
				vh.tv_time = (TextView) convertView.findViewById(R.id.item_tvTime);
				vh.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.tv_name.setText(item.getContacts_name());
			// The follow-up time text is shown only when a next follow-up date is present, and cleared otherwise.
			if (!item.getNext_date().isEmpty()) {// 有下次跟进时间时显示
				vh.tv_time.setText(item.getNext_date() + "待联系");
			} else {
				vh.tv_time.setText("");
			}
			// The listener is set again on every bind so a recycled row opens the record it now
			// shows, not the one it showed before.
			vh.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), ClueInfoActivityNew.class);
					intent.putExtra("clueID", item.getId());
					// Request code 200 is the one onActivityResult reloads on.
					startActivityForResult(intent, 200);
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches a row's three views so getView skips findViewById on recycled rows.
	 */
	private static class ViewHolder {
		TextView tv_name;
		TextView tv_time;
		LinearLayout ll;
	}

	private static class ViewHolderSelect {
		TextView tv_content;
		CheckBox cb;
	}

	public static class Item {
		public String key;
		public String val;
	}
}
