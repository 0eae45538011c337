/*
 * Shows a paged, filterable list of system notifications for the current user and company. Rows
 * are fetched from a remote JSON service with AsyncHttpClient and parsed by fastjson into
 * SystemMessageBean rows. load drives the list: a refresh (loadType 1) replaces mList and rebuilds
 * MyAdapter, and a load-more (loadType 2) appends the next page; the shared fields page and param
 * decide which page and category are asked for. sysChoosetype fetches the category options into
 * typeList at start, and typeDialog lets the user pick one, which resets page to 1 and reloads.
 * Tapping a row marks it read locally, asks the server to clear that record's red dot and opens a
 * detail screen chosen by the row's numeric type with request code 300. Returning reloads page 1
 * of category "0", and a confirm dialog can clear all red dots at once and then reload.
 */
package com.talvalor.office.activity.message;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import com.talvalor.office.activity.work.attendance_new.AkikoApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.ApplyLeaveNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.BusinessApplyNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.BusinessCardApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.EntertainApplyApprovalInfoActivity02;
import com.talvalor.office.activity.work.attendance_new.OverTimeApplyDetailNewActivity;
import com.talvalor.office.activity.work.attendance_new.PaidLeaveApplyNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.ReqOutApplyNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.SignAbortNewDetailActivity;
import com.talvalor.office.activity.work.attendance_new.finance_approval.BillingApplyApprovalInfoActivity03;
import com.talvalor.office.activity.work.attendance_new.finance_approval.MoneyPreApprovalInfoActivity03;
import com.talvalor.office.activity.work.attendance_new.finance_approval.PayApplyApprovalInfoActivity03;
import com.talvalor.office.activity.work.car_manager.CarApplayDetialActivity;
import com.talvalor.office.activity.work.clue02.ClueInfoActivityNew;
import com.talvalor.office.activity.work.comp_announcement.CompAnnounInfoActivity;
import com.talvalor.office.activity.work.contract.ContractDetailNewActivity;
import com.talvalor.office.activity.work.customer.PersonalCustromDetailActivity;
import com.talvalor.office.activity.work.goods_use.FinancialReimbursementDetialActivity;
import com.talvalor.office.activity.work.goods_use.GoodsPurchaseDetialActivity;
import com.talvalor.office.activity.work.goods_use.GoodsUseDetialActivity;
import com.talvalor.office.activity.work.metting.BookMettingRoomInfoActivity02;
import com.talvalor.office.activity.work.personnal_office.ActivityApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.AdjustmentApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.CitifiBorrowCardApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.DepartureApplyNewApplyDetailActivity;
import com.talvalor.office.activity.work.personnal_office.PositiveApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.RecruitmentApplyNewDetailActivity;
import com.talvalor.office.activity.work.personnal_office.SalaryApplyNewDetailActivity;
import com.talvalor.office.activity.work.report.ReportInfoActivity;
import com.talvalor.office.activity.work.schedule.ScheduleNewDetailActivity;
import com.talvalor.office.activity.work.task.TaskNewDetialActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.SystemMessageBean;
import com.talvalor.office.util.DateUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.util.XListView;
import com.talvalor.office.view.mListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the title bar and the two filter controls itself, and receives XListView's
 * pull-to-refresh and load-more callbacks. AsyncHttpResponseHandler posts its callbacks to the
 * main thread that created it, and mHandler also runs there, so the fields below are read and
 * written from one thread without locking.
 */
public class SystemNotificationActivity04 extends BaseActivity implements View.OnClickListener , XListView.IXListViewListener{
	
	
	private XListView lv;
	private ImageView img_choose;
	private TextView tv_read_all, tv_high_choose,tv_title;
	private LinearLayout ll_goback,ll_gaoji,ll_noData;
	/**
	 * Rows currently shown. paint hands this same list object to MyAdapter, so clearing or
	 * appending here changes what the adapter reports. After changing it, redraw through
	 * adapter.update so the ListView sees the new count.
	 */
	private List<SystemMessageBean> mList = new ArrayList<SystemMessageBean>();
	/**
	 * Guards the category dialog: true means it may be opened. onClick sets it false when the
	 * dialog opens, and the item click, key handler and dismiss listener in typeDialog set it back
	 * to true.
	 */
	private boolean isTime = true;//判断要不要点击进入dialog（选择那一项）
	/**
	 * Guards the mark-all confirmation in the same way: onClick sets it false on opening, and both
	 * buttons in dialog() set it back to true before closing.
	 */
	private boolean isCheck = true;//判断点击全部已阅
	/**
	 * Created anew by paint on every successful refresh; paintMore and the row click handler reuse
	 * it and expect it to be set.
	 */
	MyAdapter adapter;
	/**
	 * Built by sysChoosetype once the category list arrives; typeDialog installs it in the
	 * dialog's list.
	 */
	MyTypeAdapter adapter01;
	Context context;
	ViewGroup.LayoutParams para;
	/**
	 * Written by getView for each bound row and by the row click handler, which reads it back at
	 * once to mark the tapped row read.
	 */
	int pos;
	int screenWidth;
	String status = "";
	/**
	 * Created with the activity on the main thread, so postDelayed runs the refresh and load-more
	 * runnables there after their 500 ms delay.
	 */
	private Handler mHandler = new Handler();//mHandler.postDelayed用，延迟刷新
	/**
	 * Category options. sysChoosetype replaces the whole list, and typeDialog maps a tapped
	 * position back to an entry's key.
	 */
	List<Item> typeList = new ArrayList<SystemNotificationActivity04.Item>();
	/**
	 * 1-based page number sent with every list request. load reads it when called, so callers must
	 * set it before calling load.
	 */
	int page=1;
	View view;
	/**
	 * Taken once when the activity is created. getView compares each row's year against this
	 * value's year, not against the current clock.
	 */
	private Date date_nei = new Date();
	
	/**
	 * Category filter sent as category by refresh, the pull gestures and the mark-all reload. It
	 * starts as "0", becomes the chosen key in typeDialog, and goes back to "0" after a return
	 * from a detail screen.
	 */
	String param="0";
	
	/**
	 * Holds one yyyy-MM-dd parser per thread. SimpleDateFormat keeps mutable state while parsing,
	 * so one instance must not be shared across threads.
	 */
	private static ThreadLocal<SimpleDateFormat> DateLocal =new ThreadLocal<SimpleDateFormat>();
	/**
	 * Scratch field holding the first four characters of the row time being bound in getView.
	 */
	String time1="";
	
	/**
	 * Lays out the screen, then starts the list request and the category request side by side.
	 * Each shows its own progress dialog, so two may be stacked while the screen opens.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_03);
		screenWidth = MathUtil.getPhonePX(this);
		context = this;
		initView();
		// The first list request uses the initial page 1 and category "0".
		load(1,param);//加载列表
		sysChoosetype();//加载选择类型
	}

	/**
	 * Looks up the views and wires the listeners. tv_read_all is the view with id tv_no_read,
	 * which onClick matches to open the mark-all confirmation.
	 */
	private void initView() {
		lv = (XListView) findViewById(R.id.lv);
		tv_read_all = (TextView) findViewById(R.id.tv_no_read);
		tv_high_choose = (TextView) findViewById(R.id.tv_high_choose);
		img_choose = (ImageView) findViewById(R.id.img_choose);
		ll_gaoji = (LinearLayout) findViewById(R.id.ll_gaoji);
		ll_noData = (LinearLayout) findViewById(R.id.ll_noData);
		tv_title=(TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("系统通知");
		ll_goback =  (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_read_all.setOnClickListener(this);
		ll_gaoji.setOnClickListener(this);
		
		// Enabling pull-load lets XListView call onLoadMore; setXListViewListener routes both pull
		// gestures to this activity.
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		ll_goback.setOnClickListener(this);
	}
	
	/**
	 * Resets the category to "0" and reloads as a refresh. It does not touch page, so load sends
	 * whatever page value was last set.
	 */
	public void refresh() throws Exception {
		param="0";
		load(1,param);//加载列表
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both request codes run the same reload: page goes back to 1 and the category back to
		// "0", so a filter chosen in typeDialog is dropped after returning. The result code and
		// data are not checked, so backing out of the child screen also reloads. Rows open their
		// detail screens with code 300.
		switch (requestCode) {
		case 200:
		    try {
			    page=1;
			    param="0";
			    load(1,param);
		    } catch (Exception e) {
			    e.printStackTrace();
		    }
		    break;
		case 300:
		    try {
			    page=1;
			    param="0";
			    load(1,param);
		    } catch (Exception e) {
			    e.printStackTrace();
		    }
		    break;
		// Other request codes leave the list as it is.
		default:

		    break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			break;
		case R.id.ll_gaoji:
			// The isTime check stops a second category dialog from opening over the first. The red
			// text and up arrow mark the dialog as open, and typeDialog restores the grey look
			// when it closes.
			if (isTime) {
				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				img_choose.setImageResource(R.drawable.red_up);
				tv_read_all.setTextColor(getResources().getColor(R.color.tv_color_03));
				
				//下面写加载系统选择类型的列表
				typeDialog();
				isTime = false;
			}
			break;
		case R.id.tv_no_read:
			// Highlights the mark-all control, greys the category control and opens the
			// confirmation. isCheck blocks a second confirmation until one of its buttons is
			// pressed.
			if (isCheck) {
				tv_read_all.setTextColor(getResources().getColor(
						R.color.tv_color_red));
				tv_high_choose.setTextColor(getResources().getColor(R.color.tv_color_03));
				img_choose.setImageResource(R.drawable.gary_xia);
				isCheck = false;// 判断点击全部已阅
				dialog();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 加载系统通知列表
	 * @param loadType 1代表刷新,2代表加载
	 * @param param 通知类型
	 */
	public void load(final int loadType, String param) {
		// Each call builds its own client with a 5-second timeout. Nothing here cancels an earlier
		// request, so replies from overlapping calls are applied in the order they arrive.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://api.corp-host.example/apis/common/news-list01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// The category sent is this method's argument, not the param field. Callers pass param,
		// except typeDialog, which sets both to the same key.
		params.put("category", param);
		// The page number is taken from the field at this moment; a later change to page does not
		// affect this request.
		params.put("page", page);
		
		// The progress dialog is dismissed first in both callbacks, so it closes even when parsing
		// fails.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					// The body is decoded with the platform default charset. The result field is
					// parsed only when JsonUtil.isSuccess returns true.
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// For a refresh, the old rows are dropped before parsing, so an exception
						// from a missing or malformed result leaves mList empty.
						if (1 == loadType) {// 刷新
							mList.clear();
							List<SystemMessageBean> list = JSON.parseArray(
									obj.getString("result"),
									SystemMessageBean.class);
							paint(list);
						} else if (2 == loadType) {// 加载更多
							List<SystemMessageBean> list = JSON.parseArray(
									obj.getString("result"),
									SystemMessageBean.class);
							// An empty page appends nothing, so the list keeps its rows and the
							// visibility check below still sees them.
							if (list.size() != 0) {
								paintMore(list);
							}
						}
						// Visibility follows the total row count after the update. For example,
						// page 1 returning [] leaves mList at size 0, which hides lv and shows
						// ll_noData.
						if (0 != mList.size()) {
							lv.setVisibility(View.VISIBLE);
							findViewById(R.id.ll_noData).setVisibility(View.GONE);
						} else {
							lv.setVisibility(View.GONE);
							findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
						}
					} else {
						// A reply that JsonUtil.isSuccess rejects hides the list and shows the
						// empty view for either loadType.
						lv.setVisibility(View.GONE);
						findViewById(R.id.ll_noData).setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On a network failure mList is left as it was; only a toast is shown.
				dlg.dismiss();
				Toast.makeText(SystemNotificationActivity04.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Copies the parsed rows into mList, then installs a fresh MyAdapter over mList. A new adapter
	 * makes the ListView start again from the top; paintMore uses update instead so the position
	 * is kept.
	 */
	private void paint(List<SystemMessageBean> list) {
		mList.clear();
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		adapter = new MyAdapter(this, mList);
		lv.setAdapter(adapter);
	}

	/**
	 * Appends rows in server order and redraws through the existing adapter. adapter is created
	 * only by paint, so a load-more reply that arrives before any successful refresh throws inside
	 * load's try block and is only printed.
	 */
	private void paintMore(List<SystemMessageBean> list) {
		for (int i = 0; i < list.size(); i++) {
			mList.add(list.get(i));
		}
		// After the first page, the list is moved toward its end so the newly appended rows come
		// into view.
		if (1 !=page) {
			lv.setSelection(lv.getCount());
		}
		adapter.update(mList);
	}
	
	/**
	 * 取消小红点
	 */
	private void cancleRedPoint(String record_id) {
		// No timeout is set on this client, so the library's default timeout applies, unlike the
		// list and mark-all requests.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://api.corp-host.example/apis/common/cancel-red";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("record_id", record_id);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JsonUtil.isSuccess(obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Stops both XListView spinners. Callers run it right after starting a request, so the
	 * spinners stop before the reply arrives and load's progress dialog becomes the busy
	 * indicator.
	 */
	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
	}

	
	@Override
	public void onRefresh() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mList.clear();
				page=1;
				// adapter stays null until the first successful refresh has run paint.
				if (adapter != null) {
					adapter.clear();
				}
				load(1,param);
				onLoad();
			}
		}, 500);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				page=page+1;
				load(2,param);
				onLoad();
			}
		}, 500);

	}
	
	
	
	/**
	 * 确认全部标记为已阅
	 */
	private void dialog() {
		final View view = View.inflate(this, R.layout.dialog_del_03, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("您确定要标记为全部已阅吗？");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_read_all.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				isCheck = true;
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Calls the overload with no arguments, which clears every red dot on the server
				// and reloads the list when that succeeds.
				cancleRedPoint();
				tv_read_all.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				isCheck = true;
				dialog.cancel();
			}
		});
	}
	
	
	
	
	
	// 关闭系统通知里面的小红点
	public void cancleRedPoint() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://api.corp-host.example/apis/common/cancel-all-red";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						page=1;
						load(1,param);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(SystemNotificationActivity04.this, "请检查网络",Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	
	/**
	 * Row adapter for system messages. data starts as the very list passed in, which is mList when
	 * built by paint, so update(mList) points it at the same object again and mainly triggers a
	 * redraw.
	 */
	public class MyAdapter extends BaseAdapter {
		Context mContext;
		List<SystemMessageBean> data;

		MyAdapter(Context context, List<SystemMessageBean> list) {
			mContext = context;
			data = list;
		}

		/**
		 * Replaces the backing list reference and redraws; the callers here pass mList.
		 */
		public void update(List<SystemMessageBean> uplist) {
			data = uplist;
			notifyDataSetChanged();
		}

		/**
		 * Empties the backing list, which is mList itself when the adapter was built by paint.
		 */
		public void clear() {
			data.clear();
			adapter.notifyDataSetChanged();
		}

		public int getCount() {
			return data.size();
		}

		public Object getItem(int position) {
			return data.get(position);
		}

		/**
		 * Row ids are positions, so the same message can get a different id after a refresh.
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Binds one message row using the vh holder cached in the view's tag. A recycled view
		 * keeps whatever the previous row set, so each view must be set on every pass for the new
		 * row to show correctly.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			final SystemMessageBean item = (SystemMessageBean) getItem(position);
			pos = position;
			vh holder = null;

			// Inflating with a null parent means layout params from the root of item_system_notify
			// are not applied. The holder is stored as the tag so later binds skip findViewById.
			if (convertView == null) {
				holder = new vh();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_system_notify, null);
				holder.tv_msg_title = (TextView) convertView.findViewById(R.id.tv_msg_title);
				holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
				holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
				holder.img_show_ornot = (ImageView) convertView.findViewById(R.id.img_show_ornot);
				holder.img_banban = (ImageView) convertView.findViewById(R.id.img_banban);
				holder.rl_02=(RelativeLayout) convertView.findViewById(R.id.rl_02);
				convertView.setTag(holder);
			} else {
				holder = (vh) convertView.getTag();
			}

			
			// The raw time is shown first and then replaced below by a shorter form. The raw text
			// stays only when parsing the date throws.
			holder.tv_msg_title.setText(item.getMessage());
			holder.tv_message.setText(item.getTime());
			// Compares date_nei's year with the first four characters of the row time. A matching
			// year picks one of the short forms below; any other year shows the first ten
			// characters, yyyy-MM-dd.
			String time = DateUtil.formatDateToString(date_nei, "yyyy");//日期格式化
			time1 = item.getTime().substring(0, 4);
			if (time.equals(time1)) {
				try {
					 // The slices assume a time laid out as yyyy-MM-dd HH:mm or longer: characters
					 // 11 to 16 give HH:mm for today, and 5 to 16 give MM-dd HH:mm for other days
					 // of the same year. A time shorter than 16 characters throws
					 // StringIndexOutOfBoundsException, which the catch below does not cover.
					 if(IsToday(item.getTime())){
					   //今天
						 holder.tv_message.setText(item.getTime().substring(11, 16));
					 }else if(IsYesterday(item.getTime())){
					   //昨天
						 holder.tv_message.setText("昨天");
					 }else{
						 holder.tv_message.setText(item.getTime().substring(5, 16));
					 }
				} catch (ParseException e) {
					// IsToday and IsYesterday throw ParseException when the start of the time is
					// not a yyyy-MM-dd date, and the raw time then stays on screen.
					e.printStackTrace();
				}

			} else {//年份不同时显示年月日
				holder.tv_message.setText(item.getTime().substring(0, 10));
			}
			
		
			
			// Each # in the content becomes a line break. getContent must not return null here, or
			// replace throws.
			holder.tv_content.setText(item.getContent().replace("#", "\n"));

			// Flags other than "0" and "1" leave the dot as the recycled view had it.
			if ("0".equals(item.getFlag())) {// 未读状态
				holder.img_show_ornot.setVisibility(View.VISIBLE);
			} else if ("1".equals(item.getFlag())) {// 已读状态
				holder.img_show_ornot.setVisibility(View.GONE);
			}

			if ("4".equals(item.getType())) {

				// Message types map to icons, mostly in consecutive pairs that share one drawable,
				// such as 7 and 8 or 43 and 44. A type outside 4 to 61 keeps the icon the recycled
				// view last showed.
				holder.img_banban.setImageResource(R.drawable.icona_04);

			} else if ("5".equals(item.getType())) {// 日程
				holder.img_banban.setImageResource(R.drawable.icon_3);

			} else if ("6".equals(item.getType())) {// 任務

				holder.img_banban.setImageResource(R.drawable.icona_06);

			}else if ("7".equals(item.getType())) {// 请假

				holder.img_banban.setImageResource(R.drawable.a7_8);

			}else if ("8".equals(item.getType())) {// 请假

				holder.img_banban.setImageResource(R.drawable.a7_8);

			}else if ("9".equals(item.getType())) {// 外出

				holder.img_banban.setImageResource(R.drawable.a9_10);

			}else if ("10".equals(item.getType())) {// 外出

				holder.img_banban.setImageResource(R.drawable.a9_10);

			}else if ("11".equals(item.getType())) {// 出差

				holder.img_banban.setImageResource(R.drawable.a11_12);

			}else if ("12".equals(item.getType())) {// 出差

				holder.img_banban.setImageResource(R.drawable.a11_12);

			}else if ("13".equals(item.getType())) {// 签卡

				holder.img_banban.setImageResource(R.drawable.a13_14);

			}else if ("14".equals(item.getType())) {// 签卡

				holder.img_banban.setImageResource(R.drawable.a13_14);

			}else if ("15".equals(item.getType())) {// 加班

				holder.img_banban.setImageResource(R.drawable.a15_16);

			}else if ("16".equals(item.getType())) {// 加班

				holder.img_banban.setImageResource(R.drawable.a15_16);

			}else if ("17".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a17_18);

			}else if ("18".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a17_18);

			}else if ("19".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a19_20);

			}else if ("20".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a19_20);

			}else if ("21".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a21_22);

			}else if ("22".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a21_22);

			}else if ("23".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a23_24);

			}else if ("24".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a23_24);

			}else if ("25".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a25_26);

			}else if ("26".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a25_26);

			}else if ("27".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a27_28);

			}else if ("28".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a27_28);

			}else if ("29".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a29_30);

			}else if ("30".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a29_30);

			}else if ("31".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a31_32);

			}else if ("32".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a31_32);

			}else if ("33".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a33_34);

			}else if ("34".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a33_34);

			}else if ("35".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a35_36);

			}else if ("36".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a35_36);

			}else if ("37".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a37_38);

			}else if ("38".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a37_38);

			}else if ("39".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a39_40);

			}else if ("40".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a39_40);

			}else if ("41".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a41_42);

			}else if ("42".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a41_42);

			}else if ("43".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a43_44);

			}else if ("44".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a43_44);

			}else if ("45".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.icona_45);

			}else if ("46".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.icona_45);

			}else if ("47".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a46_47);

			}else if ("48".equals(item.getType())) {

				holder.img_banban.setImageResource(R.drawable.a46_47);

			}else if ("49".equals(item.getType())) {//会议室

				holder.img_banban.setImageResource(R.drawable.icona_49);

			}else if ("50".equals(item.getType())) {//日志

				holder.img_banban.setImageResource(R.drawable.icona_50);

			}else if ("51".equals(item.getType())) {//会议室

				holder.img_banban.setImageResource(R.drawable.icona_49);

			}else if ("52".equals(item.getType())) {//日志

				holder.img_banban.setImageResource(R.drawable.icona_50);

			}else if ("53".equals(item.getType())) {//车辆

				// Types 53 and 54 reuse the drawable of types 50 and 52, and 55 below reuses type
				// 6's icon.
				holder.img_banban.setImageResource(R.drawable.icona_50);

			}else if ("54".equals(item.getType())) {//车辆

				holder.img_banban.setImageResource(R.drawable.icona_50);

			}else if ("55".equals(item.getType())) {//任务处理

				holder.img_banban.setImageResource(R.drawable.icona_06);

			}else if ("56".equals(item.getType())) {//物品申领

				// Types 56, 58 and 59 share icona_51, while 57 has a drawable of its own.
				holder.img_banban.setImageResource(R.drawable.icona_51);

			}else if ("57".equals(item.getType())) {//物品申领

				holder.img_banban.setImageResource(R.drawable.icona_52);

			}else if ("58".equals(item.getType())) {//物品采购

				holder.img_banban.setImageResource(R.drawable.icona_51);

			}else if ("59".equals(item.getType())) {//物品采购

				holder.img_banban.setImageResource(R.drawable.icona_51);

			}else if ("60".equals(item.getType())) {//线索转客户

				holder.img_banban.setImageResource(R.drawable.icona_54);

			}else if ("61".equals(item.getType())) {//线索提醒

				holder.img_banban.setImageResource(R.drawable.icona_53);

			}
			
			
			
			// 点击进入相对应该的界面
			convertView.setOnClickListener(new View.OnClickListener() {

				// A fresh listener is attached on every bind and captures this row's item and
				// position, so a recycled view opens the row it currently shows.
				@Override
				public void onClick(View v) {
					
					// The type string must be a whole number, or Integer.parseInt throws
					// NumberFormatException before the row is marked read or anything is opened.
					int type = Integer.parseInt(item.getType());
					Intent intent = new Intent();
					String id = item.getItem_id();
					pos = position;
					String manage_status = item.getManage_status();
					// page goes back to 1 ahead of the page-1 reload that onActivityResult
					// performs when the detail screen returns with code 300.
					page=1;
					// The row is marked read locally so its dot disappears at once, before the
					// server call below. pos was just set to this row's position.
					mList.get(pos).setFlag("1");//标记为已读
					adapter.update(mList);//更新在界面上实时显示与否
					// The switch only fills in the intent. A type with no case, or an approval
					// type whose manage_status is neither "0" nor "1", leaves the intent without a
					// component. For example, type 7 with status "2" opens nothing, yet the row is
					// still marked read and the red-dot request is still sent.
					switch (type) {
					case 4:
						// Type 4 passes the item id under the key ID.
						intent.putExtra("ID", id);
						intent.setClass(mContext, CompAnnounInfoActivity.class);
						break;

					case 5:/*日程*/
						intent.putExtra("item_id", item.getItem_id());
						intent.setClass(mContext,ScheduleNewDetailActivity.class);
						break;
						
					case 6:/*任务*/
						intent.putExtra("task_id", id);
						intent.setClass(mContext, TaskNewDetialActivity.class);
						break;
						
					case 7:/*请假*/
						// Approval rows share one pattern. Status "0" passes the applicant as
						// userid, flag "0", workflow_id and workflow_node_userid. Status "1"
						// passes the row's user id and a flag of "" or "1", depending on the case.
						// Both send a type code fixed per target screen, here "1" for types 7 and
						// 8.
						if ("0".equals(manage_status)) {//待我审批
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "1");
							intent.setClass(mContext,
									ApplyLeaveNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {//我已审批
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "1");
							intent.setClass(mContext,ApplyLeaveNewDetailActivity.class);
						}
						break;

					case 8:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "1");
							intent.setClass(mContext,
									ApplyLeaveNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "1");
							intent.setClass(mContext,ApplyLeaveNewDetailActivity.class);
						}
						break;
					case 9:
						// Types 9 and 10 open the same screen with type code "2".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "2");
							intent.setClass(mContext,
									ReqOutApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "2");
							intent.setClass(mContext,ReqOutApplyNewDetailActivity.class);
						}
						break;
					case 10:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "2");
							intent.setClass(mContext,
									ReqOutApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "2");
							intent.setClass(mContext,ReqOutApplyNewDetailActivity.class);
						}
						break;
						
					case 11:/*出差*/
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							// Types 11 and 12 send type code "3". In case 12, the status "1"
							// branch sends flag "1", where case 11 sends "".
							intent.putExtra("type", "3");
							intent.setClass(mContext,
									BusinessApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "3");
							intent.setClass(mContext,BusinessApplyNewDetailActivity.class);
						}
						break;
					case 12:/*出差*/
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "3");
							intent.setClass(mContext,
									BusinessApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "3");
							intent.setClass(mContext,BusinessApplyNewDetailActivity.class);
						}
						break;
						
					case 13:/*签卡*/
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							// Types 13 and 14 send type code "6".
							intent.putExtra("type", "6");
							intent.setClass(mContext,
									SignAbortNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "6");
							intent.setClass(mContext,SignAbortNewDetailActivity.class);
						}
						break;
					case 14:/*签卡*/
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "6");
							intent.setClass(mContext,
									SignAbortNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "6");
							intent.setClass(mContext,SignAbortNewDetailActivity.class);
						}
						break;
						
					case 15:/*加班*/
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							// Types 15 and 16 send type code "5".
							intent.putExtra("type", "5");
							intent.setClass(mContext,
									OverTimeApplyDetailNewActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "5");
							intent.setClass(mContext,OverTimeApplyDetailNewActivity.class);
						}
						break;
					case 16:/*加班*/
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "5");
							intent.setClass(mContext,
									OverTimeApplyDetailNewActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "5");
							intent.setClass(mContext,OverTimeApplyDetailNewActivity.class);
						}
						break;
					case 17:
						// Types 17 and 18 send type code "4".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "4");
							intent.setClass(mContext,
									PaidLeaveApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "4");
							intent.setClass(mContext,PaidLeaveApplyNewDetailActivity.class);
						}
						break;
					case 18:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "4");
							intent.setClass(mContext,
									PaidLeaveApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "4");
							intent.setClass(mContext,PaidLeaveApplyNewDetailActivity.class);
						}
						break;
						
					case 19:
						// Types 19 and 20 send type code "21". In the status "1" branch, case 19
						// sends flag "1" and case 20 sends "".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "21");
							intent.setClass(mContext,
									ContractDetailNewActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "21");
							intent.setClass(mContext,ContractDetailNewActivity.class);
						}
						break;
					case 20:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "21");
							intent.setClass(mContext,
									ContractDetailNewActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "21");
							intent.setClass(mContext,ContractDetailNewActivity.class);
						}
						break;
						
					case 21:
						// Types 21 and 22 send type code "7" and flag "1" in the status "1"
						// branch.
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "7");
							intent.setClass(mContext,
									FinancialReimbursementDetialActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "7");
							intent.setClass(mContext,FinancialReimbursementDetialActivity.class);
						}
						break;
					case 22:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "7");
							intent.setClass(mContext,
									FinancialReimbursementDetialActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "7");
							intent.setClass(mContext,FinancialReimbursementDetialActivity.class);
						}
						break;
						
					case 23:
						// Types 23 and 24 send type code "10", with flag "1" for status "1".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "10");
							intent.setClass(mContext,
									MoneyPreApprovalInfoActivity03.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "10");
							intent.setClass(mContext,MoneyPreApprovalInfoActivity03.class);
						}
						break;
					case 24:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "10");
							intent.setClass(mContext,
									MoneyPreApprovalInfoActivity03.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "10");
							intent.setClass(mContext,MoneyPreApprovalInfoActivity03.class);
						}
						break;
						
					case 25:
						// Types 25 and 26 send type code "8", with flag "1" for status "1".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "8");
							intent.setClass(mContext,
									BillingApplyApprovalInfoActivity03.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "8");
							intent.setClass(mContext,BillingApplyApprovalInfoActivity03.class);
						}
						break;
					case 26:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "8");
							intent.setClass(mContext,
									BillingApplyApprovalInfoActivity03.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "8");
							intent.setClass(mContext,BillingApplyApprovalInfoActivity03.class);
						}
						break;
						
					case 27:
						// Types 27 and 28 send type code "9", with flag "1" for status "1".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "9");
							intent.setClass(mContext,
									PayApplyApprovalInfoActivity03.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "9");
							intent.setClass(mContext,PayApplyApprovalInfoActivity03.class);
						}
						break;
					case 28:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "9");
							intent.setClass(mContext,
									PayApplyApprovalInfoActivity03.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "9");
							intent.setClass(mContext,PayApplyApprovalInfoActivity03.class);
						}
						break;
						
					case 29:
						// Types 29 and 30 send type code "11" to the same screen.
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "11");
							intent.setClass(mContext,
									AdjustmentApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "11");
							intent.setClass(mContext,AdjustmentApplyNewDetailActivity.class);
						}
					case 30:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "11");
							intent.setClass(mContext,
									AdjustmentApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "11");
							intent.setClass(mContext,AdjustmentApplyNewDetailActivity.class);
						}
						break;
						
						
					case 31:
						// Types 31 and 32 send type code "12".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "12");
							intent.setClass(mContext,
									DepartureApplyNewApplyDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "12");
							intent.setClass(mContext,DepartureApplyNewApplyDetailActivity.class);
						}
						break;
					case 32:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "12");
							intent.setClass(mContext,
									DepartureApplyNewApplyDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "12");
							intent.setClass(mContext,DepartureApplyNewApplyDetailActivity.class);
						}
						break;
						
					case 33:
						// Types 33 and 34 send type code "15".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "15");
							intent.setClass(mContext,
									SalaryApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "15");
							intent.setClass(mContext,SalaryApplyNewDetailActivity.class);
						}
						break;
					case 34:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "15");
							intent.setClass(mContext,
									SalaryApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "15");
							intent.setClass(mContext,SalaryApplyNewDetailActivity.class);
						}
						break;
						
					case 35:
						// Types 35 and 36 send type code "13".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "13");
							intent.setClass(mContext,
									RecruitmentApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "13");
							intent.setClass(mContext,RecruitmentApplyNewDetailActivity.class);
						}
						break;
					case 36:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "13");
							intent.setClass(mContext,
									RecruitmentApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "13");
							intent.setClass(mContext,RecruitmentApplyNewDetailActivity.class);
						}
						break;
						
					case 37:
						// Types 37 and 38 send type code "14".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "14");
							intent.setClass(mContext,
									PositiveApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "14");
							intent.setClass(mContext,PositiveApplyNewDetailActivity.class);
						}
					case 38:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "14");
							intent.setClass(mContext,
									PositiveApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "14");
							intent.setClass(mContext,PositiveApplyNewDetailActivity.class);
						}
						break;
						
						
					case 39:/*员工活动*/
						// Types 39 and 40 send type code "16".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "16");
							intent.setClass(mContext,
									ActivityApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "16");
							intent.setClass(mContext,ActivityApplyNewDetailActivity.class);
						}
						break;
					case 40:/*员工活动*/
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "16");
							intent.setClass(mContext,
									ActivityApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "16");
							intent.setClass(mContext,ActivityApplyNewDetailActivity.class);
						}
						break;
						
						
					case 41:
						// Types 41 and 42 send type code "17", with flag "1" for status "1".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "17");
							intent.setClass(mContext,BusinessCardApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "17");
							intent.setClass(mContext,BusinessCardApplyApprovalInfoActivity02.class);
						}
						break;
					case 42:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "17");
							intent.setClass(mContext,BusinessCardApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "17");
							intent.setClass(mContext,BusinessCardApplyApprovalInfoActivity02.class);
						}
						break;
						
					case 43:
						// Types 43 and 44 send type code "18", with flag "1" for status "1".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "18");
							intent.setClass(mContext,AkikoApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "18");
							intent.setClass(mContext,AkikoApplyApprovalInfoActivity02.class);
						}
						break;
					case 44:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "18");
							intent.setClass(mContext,AkikoApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "18");
							intent.setClass(mContext,AkikoApplyApprovalInfoActivity02.class);
						}
						break;
						
					case 45:
						// Types 45 and 46 send type code "19", with flag "1" for status "1".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "19");
							intent.setClass(mContext,EntertainApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "19");
							intent.setClass(mContext,EntertainApplyApprovalInfoActivity02.class);
						}
						break;
					case 46:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "19");
							intent.setClass(mContext,EntertainApplyApprovalInfoActivity02.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "1");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "19");
							intent.setClass(mContext,EntertainApplyApprovalInfoActivity02.class);
						}
						break;
						
					case 47:
						// Types 47 and 48 send type code "20", with flag "" for status "1".
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "20");
							intent.setClass(mContext, CitifiBorrowCardApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "20");
							intent.setClass(mContext,CitifiBorrowCardApplyNewDetailActivity.class);
						}
						break;
					case 48:
						if ("0".equals(manage_status)) {
							intent.putExtra("userid",item.getApplicant_user_id());
							intent.putExtra("item_id",item.getItem_id());
							intent.putExtra("flag", "0");
							intent.putExtra("workflow_id",item.getWork_id());
							intent.putExtra("workflow_node_userid", item.getWork_user_id());
							intent.putExtra("type", "20");
							intent.setClass(mContext, CitifiBorrowCardApplyNewDetailActivity.class);
						} else if ("1".equals(manage_status)) {
							intent.putExtra("item_id", item.getItem_id());
							intent.putExtra("flag", "");
							intent.putExtra("userid", item.getUser_id());
							intent.putExtra("type", "20");
							intent.setClass(mContext,CitifiBorrowCardApplyNewDetailActivity.class);
						}
						break;
					
						
					case 49:/*会议室*/
						// Types 49 and 51 pass only the item id, as room_time_id.
						intent.putExtra("room_time_id",item.getItem_id());
						intent.setClass(mContext,BookMettingRoomInfoActivity02.class);
						break;
						
					case 50 :/*日志*/
						// Types 50 and 52 pass the item id as reportID, the row's user id, its
						// report type and type "1".
						intent.putExtra("reportID",item.getItem_id());
						intent.putExtra("type", "1");
						intent.putExtra("userID", item.getUser_id());
						intent.putExtra("reportType", item.getReport_type());
						intent.setClass(mContext,ReportInfoActivity.class);
						break;
						
					case 51:/*会议室*/
						intent.putExtra("room_time_id",item.getItem_id());
						intent.setClass(mContext,BookMettingRoomInfoActivity02.class);
						break;
					
					case 52 :/*日志*/
						intent.putExtra("reportID",item.getItem_id());
						intent.putExtra("reportType", item.getReport_type());
						intent.putExtra("userID", item.getUser_id());
						intent.putExtra("type", "1");
						intent.setClass(mContext,ReportInfoActivity.class);
						break;
					case 53:/*车辆*/
						// Type 53 sends the workflow form (applicant, flag "0" and workflow ids)
						// without checking manage_status. Type 54 below sends the user-id form
						// with flag "". Both use type code "22".
						intent.putExtra("item_id", item.getItem_id());// 申请记录ID
						intent.putExtra("userid",item.getApplicant_user_id());
						intent.putExtra("flag", "0");
						intent.putExtra("workflow_id",item.getWork_id());
						intent.putExtra("workflow_node_userid", item.getWork_user_id());
						intent.putExtra("type", "22");
						intent.setClass(mContext,CarApplayDetialActivity.class);
						break;
						
					case 54:/*车辆*/
						intent.putExtra("item_id", item.getItem_id());// 申请记录ID
						intent.putExtra("flag", "");
						intent.putExtra("userid",item.getUser_id());
						intent.putExtra("type", "22");
						intent.setClass(mContext,CarApplayDetialActivity.class);
						break;
						
					case 55:/*任务*/
						// Type 55 opens the same task screen as type 6, with the same task_id
						// extra.
						intent.putExtra("task_id", id);
						intent.setClass(mContext, TaskNewDetialActivity.class);
						
						break;
					
					case 56:/*物品申领*/
						// Types 56 and 58 use the workflow form with type codes "23" and "24".
						// Types 57 and 59 send only the item id, flag "1" and the type code.
						intent.putExtra("item_id",item.getItem_id());
						intent.putExtra("userid",item.getApplicant_user_id());
						intent.putExtra("flag", "0");
						intent.putExtra("workflow_id",item.getWork_id());
						intent.putExtra("workflow_node_userid", item.getWork_user_id());
						intent.putExtra("type", "23");
						intent.setClass(mContext,GoodsUseDetialActivity.class);
						break;
					case 57:/*物品申领*/
						intent.putExtra("item_id", item.getItem_id());
						intent.putExtra("flag", "1");
						intent.putExtra("type", "23");
						intent.setClass(mContext,GoodsUseDetialActivity.class);
						break;
						
					case 58:/*物品采购*/
						intent.putExtra("item_id",item.getItem_id());
						intent.putExtra("userid",item.getApplicant_user_id());
						intent.putExtra("flag", "0");
						intent.putExtra("workflow_id",item.getWork_id());
						intent.putExtra("workflow_node_userid", item.getWork_user_id());
						intent.putExtra("type", "24");
						intent.setClass(mContext,GoodsPurchaseDetialActivity.class);
						break;
					case 59:/*物品采购*/
						intent.putExtra("item_id", item.getItem_id());
						intent.putExtra("flag", "1");
						intent.putExtra("type", "24");
						intent.setClass(mContext,GoodsPurchaseDetialActivity.class);
						break;
						
					case 60:/*线索转个人客户*/
						// Types 60 and 61 pass the item id as customer_id and clueID; neither
						// sends a type code.
						intent.putExtra("customer_id", item.getItem_id());//客户id
						intent.setClass(mContext,PersonalCustromDetailActivity.class);
						break;
					case 61:/*线索提醒*/
						intent.putExtra("clueID", item.getItem_id());// 线索ID
						intent.setClass(mContext, ClueInfoActivityNew.class);
						break;
					default:
						break;
					}
					// Sent on every tap, including types with no target screen; it shows its own
					// progress dialog.
					cancleRedPoint(item.getRecord_id());//消除小红点
					// The screen is started only when setClass ran. Request code 300 makes
					// onActivityResult reload page 1 with category "0" on return.
					if (intent.getComponent() != null) {
						startActivityForResult(intent, 300);
					}
					
				}
			});
			return convertView;
		}
	}
	
	
	
	
	
	/**
	 * Returns true when the date at the start of day falls on the current calendar day in the
	 * device time zone, meaning the same year and the same day of the year. dd is always true, so
	 * the result is true exactly when diffDay is 0. Only the leading yyyy-MM-dd is used, because
	 * DateFormat.parse(String) may stop before the end of the text.
	 */
	public static boolean IsToday(String day) throws ParseException {
		
		boolean dd = true;
		   //当前时间和指定时间做比较
		   Calendar pre = Calendar.getInstance();
		   Date predate = new Date(System.currentTimeMillis());
		   pre.setTime(predate);
		   Calendar cal = Calendar.getInstance();	  
		   Date date = getDateFormat().parse(day);
		   cal.setTime(date);
		 
		   // Day-of-year is compared only within the same year. For example, a row on day 120 and
		   // today on day 120 give diffDay 0.
		   if(cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
		    int diffDay = cal.get(Calendar.DAY_OF_YEAR)- pre.get(Calendar.DAY_OF_YEAR);
			if(diffDay == 0){
				
			    return dd;
			}
		   }
		   return false;
	}


	/**
	 * Uses the same comparison as IsToday, but true for a difference of -1. For example, a row on
	 * day 119 and today on day 120 give 119 - 120 = -1. It throws ParseException when the text
	 * does not start with a yyyy-MM-dd date.
	 */
	public static boolean IsYesterday(String day) throws ParseException {
		Calendar pre = Calendar.getInstance();
		Date predate = new Date(System.currentTimeMillis());
		pre.setTime(predate);

		Calendar cal = Calendar.getInstance();
		Date date = getDateFormat().parse(day);
		cal.setTime(date);

		if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
			int diffDay = cal.get(Calendar.DAY_OF_YEAR)
					- pre.get(Calendar.DAY_OF_YEAR);
			if (diffDay == -1) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Creates this thread's parser on first use and returns the same instance after that.
	 * Locale.CHINA fixes the locale; the time zone is the device default.
	 */
	public static SimpleDateFormat getDateFormat() {
		if (null == DateLocal.get()) {
			DateLocal.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
		}
		return DateLocal.get();
	}

	/**
	 * Strips markup in four passes, in this order: script blocks with their bodies, style blocks
	 * with their bodies, any remaining tag, then whitespace. Script and style go first because the
	 * generic tag pass would remove only their tags and leave their code as text. For example,
	 * "<b>Hi</b> <script>x()</script>there" becomes "Hi there" after three passes and "Hithere"
	 * after the last.
	 */
	public static String delHTMLTag(String htmlStr){ 

		String regEx_script="<script[^>]*?>[\\s\\S]*?<\\/script>"; //定义script的正则表达式 
		String regEx_style="<style[^>]*?>[\\s\\S]*?<\\/style>"; //定义style的正则表达式 
		String regEx_html="<[^>]+>"; //定义HTML标签的正则表达式 

		// \s* also matches empty strings, which replaceAll replaces with nothing, so every run of
		// whitespace is deleted rather than collapsed to one space.
		String regEx_space="\\s*|\t|\r|\n";//定义空格回车换行符 


		Pattern p_script=Pattern.compile(regEx_script,Pattern.CASE_INSENSITIVE); 
		Matcher m_script=p_script.matcher(htmlStr); 
		htmlStr=m_script.replaceAll(""); //过滤script标签 

		Pattern p_style=Pattern.compile(regEx_style,Pattern.CASE_INSENSITIVE); 
		Matcher m_style=p_style.matcher(htmlStr); 
		htmlStr=m_style.replaceAll(""); //过滤style标签 

		Pattern p_html=Pattern.compile(regEx_html,Pattern.CASE_INSENSITIVE); 
		Matcher m_html=p_html.matcher(htmlStr); 
		htmlStr=m_html.replaceAll(""); //过滤html标签 

		Pattern p_space=Pattern.compile(regEx_space,Pattern.CASE_INSENSITIVE); 
		Matcher m_space=p_space.matcher(htmlStr); 
		htmlStr=m_space.replaceAll(""); //过滤空格回车标签 
		return htmlStr.trim(); //返回文本字符串 
	}
	
	
	
	
	/**
	 * View holder for one category row; MyTypeAdapter fills tv_name and item_ll.
	 */
	private static class vh_schedule {
		TextView tv_name;
		LinearLayout item_ll;
		LinearLayout view;
	}
	
	/**
	 * Adapter for the category dialog. getView reads from typeList rather than from its own mList;
	 * sysChoosetype passes typeList in, so both name the same list.
	 */
	public class MyTypeAdapter extends BaseAdapter {
		List<Item> mList;
		Context mContext;

		MyTypeAdapter(Context context, List<Item> list) {
			mList = list;
			mContext = context;
		}

		public void clear() {
			mList.clear();
			adapter.notifyDataSetChanged();
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Item item = typeList.get(position);
			vh_schedule vh;

			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_add_pos_per_01, null);
				vh = new vh_schedule();
				vh.tv_name = (TextView) convertView.findViewById(R.id.item_tv_name);
				vh.item_ll=(LinearLayout) convertView.findViewById(R.id.item_ll);
				convertView.setTag(vh);
			} else {
				vh = (vh_schedule) convertView.getTag();
			}
			// Only value is shown; the matching key is what typeDialog sends as the category.
			vh.tv_name.setText(item.value);
			return convertView;
		}
	}
	
	
	/**
	 * Fetches the category options. typeList is replaced and adapter01 is rebuilt only on success.
	 * After a failure or a rejected reply, adapter01 stays as it was, which is null if no earlier
	 * call succeeded.
	 */
	public void sysChoosetype() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "https://api.corp-host.example/apis/common/news-type";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// fastjson fills Item's public key and value fields from JSON properties
						// of the same names.
						typeList = JSON.parseArray(
								obj.getString("result"), Item.class);
						adapter01 = new MyTypeAdapter(SystemNotificationActivity04.this, typeList);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				Toast.makeText(SystemNotificationActivity04.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * 加载系统选择列表
	 */
	private void typeDialog() {
		// Builds a new dialog around adapter01 each time it opens. Touches outside the dialog do
		// not cancel it, so it closes through an item choice, a key press or a dismiss call.
		View view = View.inflate(this, R.layout.dialog_system_type, null);
		mListView lv = (mListView) view.findViewById(R.id.lv);
		lv.setAdapter(adapter01);
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long id) {
				
				// The chosen key becomes both the stored filter and the request argument. Later
				// refreshes and load-more requests keep this category until onActivityResult
				// resets it to "0".
				param=typeList.get(position).key;
				page=1;
				load(1,typeList.get(position).key);
				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				img_choose.setImageResource(R.drawable.gary_xia);
				isTime = true;
				dialog.dismiss();
			}
		});
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean result = true;
				// Any key except search dismisses the dialog and returns false, so the event is
				// not consumed. The search key is consumed by returning true and leaves the dialog
				// open.
				if (keyCode != KeyEvent.KEYCODE_SEARCH) {
					tv_high_choose.setTextColor(getResources().getColor(
							R.color.tv_color_03));
					img_choose.setImageResource(R.drawable.gary_xia);
					isTime = true;
					dialog.dismiss();
					result = false;
				}
				return result;
			}
		});
		// Runs on every close, including the dismiss calls from onItemClick and onKey, so the grey
		// control and isTime are restored however the dialog ends.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				
				tv_high_choose.setTextColor(getResources().getColor(
						R.color.tv_color_03));
				img_choose.setImageResource(R.drawable.gary_xia);
				isTime = true;
			}
		});

	}
	
	
	/** 通知类型选项 */
	public static class Item {
		/**
		 * Sent as the category parameter by load when this option is picked.
		 */
		public String key;
		/**
		 * Label shown for this option in the category dialog.
		 */
		public String value;
	}
	
	
	/**
	 * Holder cached in each message row's tag by MyAdapter.getView, so recycled rows skip
	 * findViewById.
	 */
	private static class vh {
		TextView tv_msg_title;
		TextView tv_message;
		TextView tv_content;
		ImageView img_show_ornot, img_banban;
		RelativeLayout rl_02;
	}
}
