/*
 * Lists a user's top-ups for one chosen year, fetching them from the server and showing that
 * year's total money and coins above a list grouped by month. The year comes from the text of
 * tv_date, which starts at the current calendar year. Picking a year in the dialog rewrites that
 * text, empties the record list and fetches again. mList is the single list that both the activity
 * and MyAdapter read, so clearing or filling it changes what the adapter shows. Each row carries a
 * month header that is shown only on the first row of each month.
 */
package com.talvalor.office.activity.setting.colleagues;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.TopUpRecordBean;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值记录界面
 * 
 */
public class TopUpRecordActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Created once together with the activity, so every later c.get(Calendar.YEAR) returns the
	 * year from the moment the screen opened.
	 */
	Calendar c = Calendar.getInstance();
	int year;
	private LinearLayout titlebar_left_ll;
	private TextView title;
	private TextView tv_date;
	private TextView tv_money;
	private TextView tv_coin_num;
	private mListView listview;
	/**
	 * Shared by reference with MyAdapter, and each successful fetch appends its records here.
	 */
	List<TopUpRecordBean> mList = new ArrayList<TopUpRecordBean>();
	MyAdapter adapter;
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topup_record);

		year = c.get(Calendar.YEAR);
		mContext = this;
		initView();

		sendCoinList();
	}

	private void initView() {
		titlebar_left_ll = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		title = (TextView) findViewById(R.id.titlebar_title);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_coin_num = (TextView) findViewById(R.id.tv_coin_num);
		listview = (mListView) findViewById(R.id.lv);

		// This text also serves as the request parameter, because sendCoinList reads the year back
		// from tv_date.
		tv_date.setText(String.valueOf(year));

		titlebar_left_ll.setOnClickListener(this);
		tv_date.setOnClickListener(this);
	}

	@SuppressLint("ShowToast")
	private void sendCoinList() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://server.example/apis/shop/shop-integral/recharge-list";
		// The year is read from the label rather than from the year field, so a dialog choice
		// takes effect by setting the label before this method is called.
		String year = tv_date.getText().toString().trim();

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("year", year);

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The progress dialog is dismissed first in both callbacks, so it closes even when
				// the response can't be parsed.
				dlg.dismiss();
				JSONObject obj;
				try {
					obj = new JSONObject(new String(responseBody));
					// "result" is read before the success check, so a reply without it throws and
					// skips the whole update, including setting the adapter.
					JSONObject result = obj.getJSONObject("result");
					if (JsonUtil.isSuccess(obj)) {
						JSONObject sum = result.getJSONObject("sum");
						// An empty total leaves the label as it was, and a missing key throws and
						// ends the update.
						if (!TextUtils.isEmpty(sum.getString("summoney"))) {
							tv_money.setText(sum.getString("summoney"));
						}
						if (!TextUtils.isEmpty(sum.getString("sumscore"))) {
							tv_coin_num.setText(sum.getString("sumscore"));
						}

						JSONArray list = result.getJSONArray("list");
						// Each item becomes one TopUpRecordBean appended in server order;
						// getView's month grouping compares each row with the row before it, so
						// rows from the same month must be adjacent.
						for (int i = 0; i < list.length(); i++) {
							JSONObject itemObj = list.getJSONObject(i);
							TopUpRecordBean tub = new TopUpRecordBean();

							tub.setDay(itemObj.getString("day"));
							tub.setId(itemObj.getString("id"));
							tub.setMoney(itemObj.getString("money"));
							tub.setMouth(itemObj.getString("mouth"));
							tub.setScore(itemObj.getString("score"));
							tub.setSummoney(itemObj.getString("summoney"));
							tub.setTime(itemObj.getString("time"));

							mList.add(tub);
						}
					}
					// A fresh adapter is built over the same mList on every reply that parses, and
					// it is set even when the success check fails, in which case it shows whatever
					// mList already holds.
					adapter = new MyAdapter(mContext, mList);
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// The server's "message" is shown as a toast, and if the body can't be parsed
					// that way, nothing is shown.
					JSONObject obj = new JSONObject(new String(responseBody));
					String msg = obj.getString("message");

					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Holds a row's views so that getView looks them up once per inflated row and reuses them when
	 * a row is recycled.
	 */
	private static class vh_schedule {
		TextView tv_date;
		TextView tv_coin_amount;
		TextView tv_theweek;
		TextView tv_thetime;
		TextView tv_money;
		RelativeLayout rl_01;
		TextView tv_coin_num;
	}

	/**
	 * Reads records through its own mList field, which the constructor sets to the same list
	 * object the activity fills.
	 */
	public class MyAdapter extends BaseAdapter {
		List<TopUpRecordBean> mList;
		Context mContext;

		public void clear() {
			mList.clear();
			adapter.notifyDataSetChanged();
		}

		MyAdapter(Context context, List<TopUpRecordBean> list) {
			mList = list;
			mContext = context;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the item id, because the list is only ever read by index.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final TopUpRecordBean item = mList.get(position);
			vh_schedule vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_topup_record, null);
				vh = new vh_schedule();

				vh.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
				vh.tv_coin_amount = (TextView) convertView
						.findViewById(R.id.tv_coin_amount);
				vh.tv_theweek = (TextView) convertView
						.findViewById(R.id.tv_theweek);
				vh.tv_thetime = (TextView) convertView
						.findViewById(R.id.tv_thetime);
				vh.tv_money = (TextView) convertView
						.findViewById(R.id.tv_money);
				vh.rl_01 = (RelativeLayout) convertView.findViewById(R.id.rl_01);
				vh.tv_coin_num = (TextView) convertView
						.findViewById(R.id.tv_coin_num);

				convertView.setTag(vh);
			} else {
				vh = (vh_schedule) convertView.getTag();
			}

			if (mList.size() != 0) {
				if (item != null) {

					vh.tv_coin_amount.setText("充值¥"+item.getSummoney());
					vh.tv_theweek.setText(item.getDay());
					vh.tv_thetime.setText(item.getTime());
					vh.tv_coin_num.setText("+"+item.getScore());
					vh.tv_money.setText("¥"+item.getMoney());
					String date = item.getMouth();
					// The header label shows the month number followed by "月", taken from the
					// record's month field.
					vh.tv_date.setText(item.getMouth()+"月");
					
					// 同一月份只在第一条显示月份栏
					if(!"null".equals(date)&&date!=null){
						if (position == 0) {
							vh.rl_01.setVisibility(View.VISIBLE);
							vh.tv_coin_amount.setText("充值¥"+item.getSummoney());
						} else if(position>0) {
							if (date.equals(mList.get(position - 1).getMouth())) {
								vh.rl_01.setVisibility(View.GONE);
							} else{
								vh.rl_01.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}

			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_date:
			dialogDate();
			break;
		case R.id.titlebar_left_ll:
			this.finish();
			break;

		default:
			break;
		}

	}

	private void dialogDate() {

		// Offers the current year and the two years before it, so if the calendar year is Y the
		// choices read Y, Y-1 and Y-2.
		View view = View.inflate(this, R.layout.dialog_select_edu01, null);
		final TextView tv_01 = (TextView) view.findViewById(R.id.tv_01);
		final TextView tv_02 = (TextView) view.findViewById(R.id.tv_02);
		final TextView tv_03 = (TextView) view.findViewById(R.id.tv_03);
		year = c.get(Calendar.YEAR);

		tv_01.setText(String.valueOf(year));
		tv_02.setText(String.valueOf(year - 1));
		tv_03.setText(String.valueOf(year - 2));

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_date.setText(tv_01.getText().toString().trim());
				// The list is emptied first because each fetch only appends to mList, and without
				// this the chosen year's records would follow the old ones.
				if (mList.size() != 0) {
					mList.clear();
					adapter.notifyDataSetChanged();
				}
				// The request reads tv_date, which was just set, so it fetches the year that was
				// chosen.
				sendCoinList();
				dialog.cancel();

			}
		});

		tv_02.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_date.setText(tv_02.getText().toString().trim());
				if (mList.size() != 0) {
					mList.clear();
					adapter.notifyDataSetChanged();
				}
				sendCoinList();
				dialog.cancel();

			}
		});

		tv_03.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tv_date.setText(tv_03.getText().toString().trim());
				if (mList.size() != 0) {
					mList.clear();
					adapter.notifyDataSetChanged();
				}
				sendCoinList();
				dialog.cancel();

			}
		});

	}

}
