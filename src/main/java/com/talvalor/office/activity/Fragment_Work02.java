/*
 * Drives the work tab: a header with the user's avatar, name, mood and coin balance, a grid of
 * module shortcuts, and four hidden panels of application types. onCreateView wires views and
 * listeners, builds the grid from the comma-separated module list cached in SharedPrefUtil, then
 * sends network requests that refresh that cached list (rebuilding the grid), the avatar and,
 * through loadRedNum, the number badges on grid cells. ItemList01 is the shared state: initData
 * fills it, loadRedNum writes badge counts into it, and MyAdapter renders it and routes taps by
 * title string. A grid tap either opens another activity or swaps the scroll view for one of the
 * panels, and the close methods swap it back.
 */
package com.talvalor.office.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SelectWorkModularActivity02;
import com.talvalor.office.activity.home.SendGift_HomeActivity;
import com.talvalor.office.activity.home.SettingMoodActivity;
import com.talvalor.office.activity.home.SignActivity02;
import com.talvalor.office.activity.home.SignOutActivity;
import com.talvalor.office.activity.work.function.WaywardActivity;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.activity.setting.MyCoinActivity;
import com.talvalor.office.activity.setting.PersonInfoActivity;
import com.talvalor.office.activity.work.function.CoinPayActivity;
import com.talvalor.office.activity.work.function.CoinShopActivity;
import com.talvalor.office.activity.work.office.apply.CreateActiveActivity;
import com.talvalor.office.activity.work.office.apply.CreateAkikoActivity;
import com.talvalor.office.activity.work.office.apply.CreateCardActivity;
import com.talvalor.office.activity.work.office.apply.CreateCitififyBorrowActivity;
import com.talvalor.office.activity.work.office.apply.CreateEntertainActivity;
import com.talvalor.office.activity.work.approval.personal.ApprovalNewActivity02;
import com.talvalor.office.activity.work.office.apply.CreateAdjustmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateDepartureApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreatePositiveApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateRecruitmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateSalaryApplyActivity;
import com.talvalor.office.activity.work.office.apply.SelectApplyTypeActivity;
import com.talvalor.office.activity.work.office.apply.CreateApplyLeaveActivity;
import com.talvalor.office.activity.work.attendance.BusinessApplyActivity;
import com.talvalor.office.activity.work.attendance.OverTimeReqActivity;
import com.talvalor.office.activity.work.office.apply.CreateRestActivity;
import com.talvalor.office.activity.work.office.apply.CreateBussinessActivity;
import com.talvalor.office.activity.work.attendance.SignAbortActivity;
import com.talvalor.office.activity.work.sell.clue.ClueActivity;
import com.talvalor.office.activity.work.office.comp_announcement.CompAnnouncementActivity;
import com.talvalor.office.activity.work.contract.ContractMainNewActivity;
import com.talvalor.office.activity.work.customer.MainCustromerListActivity;
import com.talvalor.office.activity.work.sell.data.DataInfoAvtivity;
import com.talvalor.office.activity.work.docment.DocMainActivity;
import com.talvalor.office.activity.work.followrecord.FollowRecordActivity;
import com.talvalor.office.activity.work.metting.MettingRoomMainActivity02;
import com.talvalor.office.activity.work.office.apply.CreateBillingApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateMoneyPreActivity;
import com.talvalor.office.activity.work.office.apply.CreatePayApplyActivity;
import com.talvalor.office.activity.work.product02.ProductMainListActivity03;
import com.talvalor.office.activity.work.sell.rank.RankingListActivity;
import com.talvalor.office.activity.work.report.ReportActivity;
import com.talvalor.office.activity.work.sell.sale.SaleTargetActivity;
import com.talvalor.office.activity.work.schedule.MainScheduleWebViewActivity;
import com.talvalor.office.activity.work.signrecord.SignRecordActivity;
import com.talvalor.office.activity.work.task.MainTaskActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mGridView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * The fragment is the one click listener for every header and panel view, and onClick routes by
 * view id; grid cells get their own listeners in MyAdapter.
 */
public class Fragment_Work02 extends Fragment implements View.OnClickListener
{
	/**
	 * Root inflated in onCreateView; initView looks up every view field below from it.
	 */
	View view;
	private ImageCircleView img_head;
	private ImageView img_invite;
	private ImageView img_sign;
	private TextView tv_name;
	private TextView tv_mood;
	private TextView tv_coinNum;
	private LinearLayout ll_coin;
	private LinearLayout ll_coinShopping;
	private LinearLayout ll_gilf;
	private LinearLayout ll_reward;
	private LinearLayout ll_recharge;
	/**
	 * Grid of module shortcuts; initData gives it a MyAdapter over ItemList01.
	 */
	private mGridView mGV01;
	/**
	 * Panel shown in place of sv when the grid title 考勤申请 is tapped; ll_01 to ll_06 are its
	 * entries and img_close hides it.
	 */
	private LinearLayout ll_signApply;
	/**
	 * Main scrolling content, hidden while any of the four panels is visible.
	 */
	private ScrollView sv;
	private LinearLayout ll_01;
	private LinearLayout ll_02;
	private LinearLayout ll_03;
	private LinearLayout ll_04;
	private LinearLayout ll_05;
	private LinearLayout ll_06;
	private ImageView img_close;
	/**
	 * Panel for the 财务申请 grid title, with four entries and its own close icon.
	 */
	private LinearLayout ll_moneyApply;
	private LinearLayout ll_money01;
	private LinearLayout ll_money02;
	private LinearLayout ll_money03;
	private LinearLayout ll_money04;
	private ImageView img_closeMoney;
	/**
	 * Panel for the 行政申请 grid title, with five entries and its own close icon.
	 */
	private LinearLayout ll_adminiApply;
	private LinearLayout ll_admini01;
	private LinearLayout ll_admini02;
	private LinearLayout ll_admini03;
	private LinearLayout ll_admini04;
	private LinearLayout ll_admini05;
	private ImageView img_closeAdmini;
	/**
	 * Panel for the 人事申请 grid title; its entries use ids 01 to 04 and 06.
	 */
	private LinearLayout ll_HRApply;
	private LinearLayout ll_HR01;
	private LinearLayout ll_HR02;
	private LinearLayout ll_HR03;
	private LinearLayout ll_HR04;
	private LinearLayout ll_HR06;
	private ImageView img_closeHR;
	
	/**
	 * Module titles split from the cached comma-separated list, read only inside initData.
	 */
	private String mTitle01[];
	private int mFlag01[];
	private int mPhoto01[];
	/**
	 * One Item per grid cell, in cached order followed by a final 全部 cell. The same list instance
	 * is handed to MyAdapter, so writes here are what the grid shows once notifyDataSetChanged
	 * runs.
	 */
	private ArrayList<Item> ItemList01 = new ArrayList<Item>();
	private MyAdapter adapter01;
	/**
	 * Scratch layout params that MyAdapter.getView reuses when sizing a newly inflated cell.
	 */
	ViewGroup.LayoutParams para;
	/**
	 * Display width in pixels, set in initData before the adapter is built; each grid cell is a
	 * square a quarter of this wide.
	 */
	int screenWidth;
	
	private IntentFilter intentFilter;
	   /**
	    * Created on the thread that constructs the fragment, so a message with what == 1 runs
	    * loadRedNum on that thread; onCreateView posts one such message a second after the view is
	    * built.
	    */
	   Handler handler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				if (msg.what == 1) {
					loadRedNum();
				}
				super.handleMessage(msg);
			}
	   };
	   Timer timer = new Timer();
	   /**
	    * Runs on the Timer's own thread, so it only posts what == 1 to handler and leaves the view
	    * work to the handler's thread.
	    */
	   TimerTask task = new TimerTask() {
		   @Override
		    public void run() {
		    	android.os.Message message = new android.os.Message();
		    	message.what = 1;
		    	handler.sendMessage(message);
		    	}
	   };

	/**
	 * The steps run in this order: views are looked up before listeners are set and before
	 * initData uses them. initData builds the grid from cached prefs so it shows at once.
	 * loadWorkModular and load then refresh the modules and the profile from the network, each
	 * with its own progress dialog, and the delayed message makes loadRedNum run about a second
	 * later.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent, so the root's layout params are not resolved against
		// container.
		view = inflater.inflate(R.layout.fragment_work02, null);
		initView(view);
		initEvent();
		initData();
		loadWorkModular();
		load();
		tv_name.setText(SharedPrefUtil.getUserName());
		handler.sendEmptyMessageDelayed(1, 1000);
		return view;
	}
	/**
	 * Only looks up views; the mood text, read from SharedPrefUtil here, is the one value filled
	 * in.
	 */
	private void initView(View view) {
		img_head = (ImageCircleView) view.findViewById(R.id.img_head);
		img_invite = (ImageView) view.findViewById(R.id.img_invite);
		img_sign = (ImageView) view.findViewById(R.id.img_sign);
		tv_name = (TextView) view.findViewById(R.id.tv_name);
		tv_mood = (TextView) view.findViewById(R.id.tv_mood);
		tv_mood.setText(SharedPrefUtil.getMood());
		tv_coinNum = (TextView) view.findViewById(R.id.tv_coinNum);
		ll_coin = (LinearLayout) view.findViewById(R.id.ll_coin);
		ll_coinShopping = (LinearLayout) view.findViewById(R.id.ll_coinShopping);
		ll_gilf = (LinearLayout) view.findViewById(R.id.ll_gilf);
		ll_reward = (LinearLayout) view.findViewById(R.id.ll_reward);
		ll_recharge = (LinearLayout) view.findViewById(R.id.ll_recharge);
		mGV01 = (mGridView) view.findViewById(R.id.gridview);
		ll_signApply = (LinearLayout) view.findViewById(R.id.ll_signApply);
		sv = (ScrollView) view.findViewById(R.id.sv);
		ll_01 = (LinearLayout) view.findViewById(R.id.ll_signApply_01);
		ll_02 = (LinearLayout) view.findViewById(R.id.ll_signApply_02);
		ll_03 = (LinearLayout) view.findViewById(R.id.ll_signApply_03);
		ll_04 = (LinearLayout) view.findViewById(R.id.ll_signApply_04);
		ll_05 = (LinearLayout) view.findViewById(R.id.ll_signApply_05);
		ll_06 = (LinearLayout) view.findViewById(R.id.ll_signApply_06);
		img_close = (ImageView) view.findViewById(R.id.img_bottom_clost);
		ll_moneyApply = (LinearLayout) view.findViewById(R.id.ll_moneyApply);
		ll_money01 = (LinearLayout) view.findViewById(R.id.ll_moneyApply_01);
		ll_money02 = (LinearLayout) view.findViewById(R.id.ll_moneyApply_02);
		ll_money03 = (LinearLayout) view.findViewById(R.id.ll_moneyApply_03);
		ll_money04 = (LinearLayout) view.findViewById(R.id.ll_moneyApply_04);
		img_closeMoney = (ImageView) view.findViewById(R.id.img_bottom_clost_money);
		ll_adminiApply = (LinearLayout) view.findViewById(R.id.ll_adminiApply);
		ll_admini01 = (LinearLayout) view.findViewById(R.id.ll_adminiApply_01);
		ll_admini02 = (LinearLayout) view.findViewById(R.id.ll_adminiApply_02);
		ll_admini03 = (LinearLayout) view.findViewById(R.id.ll_adminiApply_03);
		ll_admini04 = (LinearLayout) view.findViewById(R.id.ll_adminiApply_04);
		ll_admini05 = (LinearLayout) view.findViewById(R.id.ll_adminiApply_05);
		img_closeAdmini = (ImageView) view.findViewById(R.id.img_bottom_clost_admini);
		ll_HRApply = (LinearLayout) view.findViewById(R.id.ll_HRApply);
		ll_HR01 = (LinearLayout) view.findViewById(R.id.ll_HRApply_01);
		ll_HR02 = (LinearLayout) view.findViewById(R.id.ll_HRApply_02);
		ll_HR03 = (LinearLayout) view.findViewById(R.id.ll_HRApply_03);
		ll_HR04 = (LinearLayout) view.findViewById(R.id.ll_HRApply_04);
		ll_HR06 = (LinearLayout) view.findViewById(R.id.ll_HRApply_06);
		img_closeHR = (ImageView) view.findViewById(R.id.img_bottom_clost_HR);
	}
	/**
	 * Every listener is this fragment, so onClick needs a case for each id set here. The panel
	 * containers themselves are registered too, so a tap on a panel's background closes it.
	 */
	private void initEvent() {
		img_head.setOnClickListener(this);
		img_invite.setOnClickListener(this);
		img_sign.setOnClickListener(this);
		ll_coin.setOnClickListener(this);
		ll_coinShopping.setOnClickListener(this);
		ll_gilf.setOnClickListener(this);
		ll_reward.setOnClickListener(this);
		ll_recharge.setOnClickListener(this);
		tv_mood.setOnClickListener(this);
		
		ll_01.setOnClickListener(this);
		ll_02.setOnClickListener(this);
		ll_03.setOnClickListener(this);
		ll_04.setOnClickListener(this);
		ll_05.setOnClickListener(this);
		ll_06.setOnClickListener(this);
		ll_signApply.setOnClickListener(this);
		img_close.setOnClickListener(this);
		
		ll_money01.setOnClickListener(this);
		ll_money02.setOnClickListener(this);
		ll_money03.setOnClickListener(this);
		ll_money04.setOnClickListener(this);
		ll_moneyApply.setOnClickListener(this);
		img_closeMoney.setOnClickListener(this);
		
		ll_admini01.setOnClickListener(this);
		ll_admini02.setOnClickListener(this);
		ll_admini03.setOnClickListener(this);
		ll_admini04.setOnClickListener(this);
		ll_admini05.setOnClickListener(this);
		ll_adminiApply.setOnClickListener(this);
		img_closeAdmini.setOnClickListener(this);
		
		ll_HR01.setOnClickListener(this);
		ll_HR02.setOnClickListener(this);
		ll_HR03.setOnClickListener(this);
		ll_HR04.setOnClickListener(this);
		ll_HR06.setOnClickListener(this);
		ll_HRApply.setOnClickListener(this);
		img_closeHR.setOnClickListener(this);
	}
	
	/**
	 * Refreshes the header from prefs: the name, the avatar through Picasso tagged with the user
	 * ID, and then the coin count through a network call. setData calls it after storing a new
	 * avatar URL, so the prefs must be written first.
	 */
	public void changeHeadPic() {
		tv_name.setText(SharedPrefUtil.getUserName());
		Picasso.with(getActivity())
                .load(SharedPrefUtil.getHeadPic())
                .tag(SharedPrefUtil.getUserID())
                .into(img_head);
		loadMyCoinNum();
	}
	
	/**
	 * Rebuilds ItemList01 and a new adapter from the cached module string. Example: a cached
	 * string of eight comma-separated titles gives eight cells plus the 全部 cell, nine in all. The
	 * list is cleared before the length check, so with fewer than eight titles it stays empty and
	 * no new adapter is set, while an adapter from an earlier call still holds this same list
	 * object.
	 */
	public void initData() {
		DisplayMetrics dm = new DisplayMetrics();
		// Needs an attached activity. screenWidth must be set here, before MyAdapter inflates any
		// cell.
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		ItemList01.clear();
		// split drops trailing empty strings, but an empty title between two commas becomes a cell
		// whose icon and text MyAdapter hides.
		mTitle01 = SharedPrefUtil.getWorkMoudular().split(",");
		String title;
		if(mTitle01.length >= 8) {
			mFlag01 = new int[mTitle01.length];
			mPhoto01 = new int[mTitle01.length];
			for(int i=0; i<mTitle01.length;i++) {
				Item item = new Item();
				title = mTitle01[i];
				// Only the icon depends on the title here, and a title that matches none of these
				// branches keeps photo at 0. Titles are also matched in loadRedNum for badges and
				// in MyAdapter for taps, so a new module needs an entry in all three places.
				if("日程".equals(title)) {
					item.photo =  R.drawable.work_rc;
				} 
				else if("任务".equals(title)) {
					item.photo =  R.drawable.work_rw;
				}
				else if("申请".equals(title)) {
					item.photo =  R.drawable.work_sq;
				}
				else if("审批".equals(title)) {
					item.photo =  R.drawable.work_sp;
				}
				else if("外出打卡".equals(title)) {
					item.photo =  R.drawable.work_wcdk;
				}
				else if("考勤记录".equals(title)) {
					item.photo =  R.drawable.work_kqjl;
				}
				else if("考勤申请".equals(title)) {
					item.photo =  R.drawable.work_kqsq;
				}
				else if("工作汇报".equals(title)) {
					item.photo =  R.drawable.work_gzhb;
				}
				else if("财务申请".equals(title)) {
					item.photo =  R.drawable.work_cwsq;
				}
				else if("行政申请".equals(title)) {
					item.photo =  R.drawable.work_xzsq;
				}
				else if("人事申请".equals(title)) {
					item.photo =  R.drawable.work_rssq;
				}
				else if("文档".equals(title)) {
					item.photo =  R.drawable.work_wd;
				}
				else if("会议室".equals(title)) {
					item.photo =  R.drawable.work_hys;
				}
				else if("公司通告".equals(title)) {
					item.photo =  R.drawable.work_gstg;
				}
				else if("线索".equals(title)) {
					item.photo =  R.drawable.work_xs;
				}
				else if("客户".equals(title)) {
					item.photo =  R.drawable.work_kh;
				}
				else if("合同".equals(title)) {
					item.photo =  R.drawable.work_ht;
				}
				else if("产品".equals(title)) {
					item.photo =  R.drawable.work_cp;
				}
				else if("排行榜".equals(title)) {
					item.photo =  R.drawable.work_phb;
				}
				else if("仪表盘".equals(title)) {
					item.photo =  R.drawable.work_ybp;
				}
				else if("销售目标".equals(title)) {
					item.photo =  R.drawable.work_xsmb;
				}
				else if("跟进记录".equals(title)) {
					item.photo =  R.drawable.work_gjjl;
				}
				// Badges start at zero, which MyAdapter renders as hidden, until loadRedNum fills
				// them in.
				item.flag = 0;
				item.title = mTitle01[i];
				ItemList01.add(item);
			}
			// The 全部 cell is appended after the loop, so it sits last, and tapping it opens
			// SelectWorkModularActivity02.
			Item item = new Item();
			item.photo =  R.drawable.work_qb;
			item.flag = 0;
			item.title = "全部";
			ItemList01.add(item);
			adapter01 = new MyAdapter(ItemList01, getActivity());
			mGV01.setAdapter(adapter01);
		}
	}
	/**
	 * Fetches the user's profile by user_id and company_id. On success setData stores the avatar
	 * and refreshes the header; a body that is not a success has JsonUtil show the server's
	 * message; a transport failure shows a short toast asking the user to check the network.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/user/view";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// Blocking dialog; each path of both callbacks dismisses it.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					// The body bytes are decoded with the platform default charset.
					JSONObject obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)) {
						setData(obj);
					}else {
						JsonUtil.toastWrongMsg(getActivity(), obj);
					}
				} catch (Exception e) {
					dlg.dismiss();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}
	/**
	 * The result field is read as a string and parsed again as JSON. head_pic is stored twice,
	 * once prefixed with the server's base address for Picasso and once as returned. A missing key
	 * throws, and the caller's catch only logs it.
	 */
	private void setData(JSONObject obj) throws Exception {
		JSONObject o = new JSONObject(obj.getString("result"));
		SharedPrefUtil.setHeadPic("http://app.workspace.example/" + o.getString("head_pic"));
		SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic"));
		changeHeadPic();
	}
	/**
	 * Fetches the user's module list and caches it, then rebuilds the grid and reloads the badges.
	 */
	private void loadWorkModular() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/user/get-extra";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// A body that is not a success leaves the cached list and the grid as they
					// were, with no message shown.
					if(JsonUtil.isSuccess(obj)) {
						String modulars = obj.getString("result");
						// The raw result is cached first and may be overwritten by the loop below.
						SharedPrefUtil.setWorkMoudular(modulars);
						String[] modularArray = modulars.split(",");
						// If the returned list holds any of 考勤申请, 财务申请, 人事申请 or 行政申请, the cached
						// list is replaced by a fixed eight-title list; otherwise the server's
						// list is kept. The fixed list has exactly eight entries, so it passes the
						// length check in initData. Example: a result ending in 财务申请 is cached as
						// the fixed list, and the grid shows those eight cells plus 全部.
						for(int i=0; i<modularArray.length; i++) {
							if("考勤申请".equals(modularArray[i])) {
								SharedPrefUtil.setWorkMoudular("日程,任务,申请,审批,外出打卡,考勤记录,工作汇报,文档");
							}
							if("财务申请".equals(modularArray[i])) {
								SharedPrefUtil.setWorkMoudular("日程,任务,申请,审批,外出打卡,考勤记录,工作汇报,文档");
							}
							if("人事申请".equals(modularArray[i])) {
								SharedPrefUtil.setWorkMoudular("日程,任务,申请,审批,外出打卡,考勤记录,工作汇报,文档");
							}
							if("行政申请".equals(modularArray[i])) {
								SharedPrefUtil.setWorkMoudular("日程,任务,申请,审批,外出打卡,考勤记录,工作汇报,文档");
							}
						}
						// initData runs after the cache write so it reads the new list, and
						// loadRedNum follows so the badges land on the rebuilt cells.
						initData();
						loadRedNum();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}
	
	/**
	 * Shows and caches the coin balance string from result. The 5000 ms timeout limits how long a
	 * slow server holds the request, and a failure leaves the last value shown. Called from
	 * onResume and changeHeadPic.
	 */
	public void loadMyCoinNum() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5 * 1000);// 设置连接超时
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/shop/shop-goods/get-score-by-userid";
		params.put("user_id", SharedPrefUtil.getUserID());
		client.get(url, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)) {
						tv_coinNum.setText(obj.getString("result"));
						SharedPrefUtil.setCoinNum(obj.getString("result"));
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
	 * Reads counts from result, which is itself a JSON string, and writes them into the flag of
	 * matching cells: n8 for 日程, n1 for 任务, n2 for 审批, n3 for 工作汇报 and n4 for 公司通告. Other cells
	 * keep their flag. Called from onResume, the delayed handler message, loadWorkModular and
	 * result code 200.
	 */
	public void loadRedNum() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workspace.example/apis/common/count";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.get(url, params, new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject json = new JSONObject(new String(responseBody));
					String ReportNum = json.getString("result");
					// Example: for the 任务 and 审批 cells, the values "3" and "120" under n1 and n2
					// give flags 3 and 120, which the grid shows as 3 and 99+. A missing key or a
					// non-numeric value throws inside the loop, so cells already updated keep
					// their new counts but the update call is skipped.
					for(int i=0; i<ItemList01.size(); i++) {
						if("日程".equals(ItemList01.get(i).title)) {
							ItemList01.get(i).flag = Integer.parseInt(new JSONObject(ReportNum).getString("n8"));
						}
						if("任务".equals(ItemList01.get(i).title)) {
							ItemList01.get(i).flag = Integer.parseInt(new JSONObject(ReportNum).getString("n1"));
						}
						if("审批".equals(ItemList01.get(i).title)) {
							ItemList01.get(i).flag = Integer.parseInt(new JSONObject(ReportNum).getString("n2"));
						}
						if("工作汇报".equals(ItemList01.get(i).title)) {
							ItemList01.get(i).flag = Integer.parseInt(new JSONObject(ReportNum).getString("n3"));
						}
						if("公司通告".equals(ItemList01.get(i).title)) {
							ItemList01.get(i).flag = Integer.parseInt(new JSONObject(ReportNum).getString("n4"));
						}
					}
					// update receives the same list the adapter already holds, so it only triggers
					// a redraw; adapter01 must already have been built by initData.
					adapter01.update(ItemList01);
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
	 * Only RESULT_OK results act. Code 200 comes from grid cells opened with
	 * startActivityForResult and reloads the badges; code 201 comes from the mood screen and
	 * re-reads the mood text from prefs.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 200:
				loadRedNum();
				break;
			case 201:
				tv_mood.setText(SharedPrefUtil.getMood());
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_invite:
			ActivityUtil.startActivity(getActivity(), InviteColleaguesActivity.class);
			break;
		case R.id.img_head:
			ActivityUtil.startActivity(getActivity(), PersonInfoActivity.class);
			break;
		
		case R.id.ll_signApply:
			closeSignApply();
			break;
		case R.id.ll_signApply_01:
			ActivityUtil.startActivity(getActivity(), CreateApplyLeaveActivity.class);
			closeSignApply();
			break;
		case R.id.ll_signApply_02:
			ActivityUtil.startActivity(getActivity(), SignAbortActivity.class);
			closeSignApply();
			break;
		case R.id.ll_signApply_03:
			ActivityUtil.startActivity(getActivity(), CreateBussinessActivity.class);
			closeSignApply();
			break;
		case R.id.ll_signApply_04:
			ActivityUtil.startActivity(getActivity(), BusinessApplyActivity.class);
			closeSignApply();
			break;
		case R.id.ll_signApply_05:
			ActivityUtil.startActivity(getActivity(), OverTimeReqActivity.class);
			closeSignApply();
			break;
		case R.id.ll_signApply_06:
			ActivityUtil.startActivity(getActivity(), CreateRestActivity.class);
			closeSignApply();
			break;
		case R.id.img_bottom_clost:
			closeSignApply();
			break;
			
		case R.id.ll_moneyApply:
			closeMoneyApply();
			break;
		case R.id.ll_moneyApply_01:
			ActivityUtil.startActivity(getActivity(), SelectApplyTypeActivity.class);
			closeMoneyApply();
			break;
		case R.id.ll_moneyApply_02:
			ActivityUtil.startActivity(getActivity(), CreateMoneyPreActivity.class);
			closeMoneyApply();
			break;
		case R.id.ll_moneyApply_03:
			ActivityUtil.startActivity(getActivity(), CreatePayApplyActivity.class);
			closeMoneyApply();
			break;
		case R.id.ll_moneyApply_04:
			ActivityUtil.startActivity(getActivity(), CreateBillingApplyActivity.class);
			closeMoneyApply();
			break;
		case R.id.img_bottom_clost_money:
			closeMoneyApply();
			break;
			
		case R.id.ll_adminiApply:
			closeAdminiApply();
			break;
		case R.id.ll_adminiApply_01:
			ActivityUtil.startActivity(getActivity(), CreateAkikoActivity.class);
			closeAdminiApply();
			break;
		case R.id.ll_adminiApply_02:
			ActivityUtil.startActivity(getActivity(), CreateEntertainActivity.class);
			closeAdminiApply();
			break;
		case R.id.ll_adminiApply_03:
			ActivityUtil.startActivity(getActivity(), CreateCardActivity.class);
			closeAdminiApply();
			break;
		case R.id.ll_adminiApply_04:
			ActivityUtil.startActivity(getActivity(), CreateActiveActivity.class);
			closeAdminiApply();
			break;
		case R.id.ll_adminiApply_05:
			ActivityUtil.startActivity(getActivity(), CreateCitififyBorrowActivity.class);
			closeAdminiApply();
			break;
		case R.id.img_bottom_clost_admini:
			closeAdminiApply();
			break;
			
		case R.id.ll_HRApply:
			closeHRApply();
			break;
		case R.id.ll_HRApply_01:
			ActivityUtil.startActivity(getActivity(), CreateRecruitmentActivity.class);
			closeHRApply();
			break;
		case R.id.ll_HRApply_02:
			ActivityUtil.startActivity(getActivity(), CreatePositiveApplyActivity.class);
			closeHRApply();
			break;
		case R.id.ll_HRApply_03:
			ActivityUtil.startActivity(getActivity(), CreateAdjustmentActivity.class);
			closeHRApply();
			break;
		case R.id.ll_HRApply_04:
			ActivityUtil.startActivity(getActivity(), CreateSalaryApplyActivity.class);
			closeHRApply();
			break;
		case R.id.ll_HRApply_06:
			ActivityUtil.startActivity(getActivity(), CreateDepartureApplyActivity.class);
			closeHRApply();
			break;
		case R.id.img_bottom_clost_HR:
			closeHRApply();
			break;
			
			
		case R.id.img_sign:
			ActivityUtil.startActivity(getActivity(), SignActivity02.class);
			break;
		case R.id.ll_coin:
			// Sent through the host activity, so any receiver registered for the action home gets
			// it before the coin screen starts.
			Intent intent1 = new Intent("home");
			getActivity().sendBroadcast(intent1);
			ActivityUtil.startActivity(getActivity(), MyCoinActivity.class);
			break;
		case R.id.tv_mood:
			Intent intent = new Intent();
			intent.setClass(getActivity(), SettingMoodActivity.class);
			// Request code 201 matches the case in onActivityResult that refreshes the mood text.
			startActivityForResult(intent, 201);
			break;
		case R.id.ll_coinShopping:
			ActivityUtil.startActivity(getActivity(), CoinShopActivity.class);
			break;
		case R.id.ll_gilf:
			ActivityUtil.startActivity(getActivity(), SendGift_HomeActivity.class);
			break;
		case R.id.ll_reward:
			ActivityUtil.startActivity(getActivity(), WaywardActivity.class);
			break;
		case R.id.ll_recharge:
			ActivityUtil.startActivity(getActivity(), CoinPayActivity.class);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Network callbacks can arrive after the fragment has detached, so the toast is skipped when
	 * there is no activity.
	 */
	private void toast(String message){
		if (getActivity() != null) {
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Reverses what the 考勤申请 grid tap does: sv and the host's R.id.ll view are shown again and the
	 * panel is hidden. The other three close methods do the same for their own panels, and all
	 * four need an attached activity to look up R.id.ll.
	 */
	private void closeSignApply() {
		sv.setVisibility(View.VISIBLE);
		ll_signApply.setVisibility(View.GONE);
		getActivity().findViewById(R.id.ll).setVisibility(View.VISIBLE);
	}
	private void closeMoneyApply() {
		sv.setVisibility(View.VISIBLE);
		ll_moneyApply.setVisibility(View.GONE);
		getActivity().findViewById(R.id.ll).setVisibility(View.VISIBLE);
	}
	private void closeAdminiApply() {
		sv.setVisibility(View.VISIBLE);
		ll_adminiApply.setVisibility(View.GONE);
		getActivity().findViewById(R.id.ll).setVisibility(View.VISIBLE);
	}
	private void closeHRApply() {
		sv.setVisibility(View.VISIBLE);
		ll_HRApply.setVisibility(View.GONE);
		getActivity().findViewById(R.id.ll).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Refreshes the badges, the coin balance and the host's message count each time the fragment
	 * resumes. The host must be a MainActivity, or the cast throws.
	 */
	public void onResume() {
		super.onResume();
		loadRedNum();
		loadMyCoinNum();
		MainActivity activity = (MainActivity) getActivity();
		activity.loadMsgCount();
	}
	
	/**
	 * One grid cell: flag is the badge count, photo a drawable id, and title the string that
	 * loadRedNum and the tap routing both match on.
	 */
	public static class Item {
		public int flag;
		public int photo;
		public String title;
	}
	
	/**
	 * Cached child views of a cell, stored as the cell's tag so a recycled cell skips
	 * findViewById.
	 */
	private static class ViewHolder
	{
		ImageView Img;
		TextView tv;
		TextView tv_redNum;
		LinearLayout ll;
	}

	/**
	 * Renders Items as grid cells and gives each cell a tap handler that routes by its title.
	 */
	public class MyAdapter extends BaseAdapter {
		private ArrayList<Item> mItemList;
		private Context mContext;

		public MyAdapter(ArrayList<Item> list, Context context) {
			mItemList = list;
			mContext = context;
		}
		/**
		 * Replaces the list reference and asks the grid to redraw.
		 */
		public void update(ArrayList<Item> list) {
			this.mItemList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return mItemList != null ? mItemList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mItemList != null ? mItemList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final Item item = mItemList.get(position);
			int pos = position;
			ViewHolder holder;
			// Inflation and sizing happen only for a new cell, and a recycled cell keeps its size.
			// Example: on a display 1080 pixels wide, each cell becomes 270 by 270.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.work_gridview_item, null);
				holder.tv = (TextView) convertView.findViewById(R.id.work_gridview_item_TxtTitle);
				holder.Img = (ImageView) convertView.findViewById(R.id.work_gridview_item_Img);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.work_gridview_item_LL);
				holder.tv_redNum = (TextView) convertView.findViewById(R.id.item_tv_num);
				para = holder.ll.getLayoutParams();
				para.width = screenWidth / 4;
				para.height = screenWidth / 4;
				holder.ll.setLayoutParams(para);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Badge: 0 hides it, anything above 99 shows 99+, and otherwise the number shows; for
			// example 7 shows 7 and 150 shows 99+.
			if(item.flag == 0){
				holder.tv_redNum.setVisibility(View.GONE);
			}else{
				if(item.flag > 99){
					holder.tv_redNum.setText("99+");
				}else{
					holder.tv_redNum.setText(item.flag+"");
				}
				holder.tv_redNum.setVisibility(View.VISIBLE);
			}
			// A null or empty title hides the icon and text, but the cell still takes its slot in
			// the grid.
			if(item.title == null || item.title.length() == 0) {
				holder.tv.setVisibility(View.GONE);
				holder.Img.setVisibility(View.GONE);
			}else {
				holder.tv.setVisibility(View.VISIBLE);
				holder.Img.setVisibility(View.VISIBLE);
			}
			holder.tv.setText(item.title);
			holder.Img.setImageResource(item.photo);
			
			// A new listener is set on every bind, so a recycled cell acts on the item now at its
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					// Titles whose screens can change the counts open with request code 200, so a
					// RESULT_OK return reloads the badges. The four panel titles instead hide sv
					// and the host's R.id.ll and show their panel. A title that matches no branch
					// does nothing on tap.
					if("日程".equals(item.title)){
						ActivityUtil.startActivity(getActivity(), MainScheduleWebViewActivity.class);
					} 
					else if("任务".equals(item.title)){
						intent.setClass(getActivity(), MainTaskActivity.class);
						startActivityForResult(intent, 200);
					} 
					else if("申请".equals(item.title)){
						intent.setClass(getActivity(), SelectApplyTypeActivity.class);
						startActivityForResult(intent, 200);
					}
					else if("审批".equals(item.title)){
						intent.setClass(getActivity(), ApprovalNewActivity02.class);
						startActivityForResult(intent, 200);
					}
					else if("外出打卡".equals(item.title)){
						intent.setClass(getActivity(), SignOutActivity.class);
						startActivity(intent);
					}
					else if("考勤记录".equals(item.title)){
						ActivityUtil.startActivity(getActivity(), SignRecordActivity.class);
						
					}
					else if("考勤申请".equals(item.title)){
						sv.setVisibility(View.GONE);
						ll_signApply.setVisibility(View.VISIBLE);
						getActivity().findViewById(R.id.ll).setVisibility(View.GONE);
					}
					else if("工作汇报".equals(item.title)){
						intent.setClass(getActivity(), ReportActivity.class);
						startActivityForResult(intent, 200);
					}
					else if("财务申请".equals(item.title)){
						sv.setVisibility(View.GONE);
						ll_moneyApply.setVisibility(View.VISIBLE);
						getActivity().findViewById(R.id.ll).setVisibility(View.GONE);
					}
					else if("行政申请".equals(item.title)){
						sv.setVisibility(View.GONE);
						ll_adminiApply.setVisibility(View.VISIBLE);
						getActivity().findViewById(R.id.ll).setVisibility(View.GONE);
					}
					else if("人事申请".equals(item.title)){
						sv.setVisibility(View.GONE);
						ll_HRApply.setVisibility(View.VISIBLE);
						getActivity().findViewById(R.id.ll).setVisibility(View.GONE);
					}
					else if("文档".equals(item.title)){
						ActivityUtil.startActivity(getActivity(), DocMainActivity.class);
					}
					else if("会议室".equals(item.title)){
						ActivityUtil.startActivity(getActivity(), MettingRoomMainActivity02.class);
					}
					else if("公司通告".equals(item.title)){
						ActivityUtil.startActivity(getActivity(), CompAnnouncementActivity.class);
					} 
					else if("线索".equals(item.title)){
						ActivityUtil.startActivity(getActivity(), ClueActivity.class);
					}
					else if("客户".equals(item.title)){
						ActivityUtil.startActivity(getActivity(), MainCustromerListActivity.class);
					}
					else if("合同".equals(item.title)){
						// The contract list opens with the extra flag set to the string 1.
						intent.putExtra("flag", "1");
						intent.setClass(getActivity(), ContractMainNewActivity.class);
						startActivity(intent);
					}
					else if("产品".equals(item.title)){
						ActivityUtil.startActivity(getActivity(), ProductMainListActivity03.class);
					}
					else if("排行榜".equals(item.title)){
						ActivityUtil.startActivity(getActivity(), RankingListActivity.class);
					}
					else if("仪表盘".equals(item.title)){
						ActivityUtil.startActivity(getActivity(), DataInfoAvtivity.class);
					}
					else if("销售目标".equals(item.title)){
						ActivityUtil.startActivity(getActivity(), SaleTargetActivity.class);
					}
					else if("跟进记录".equals(item.title)) {
						ActivityUtil.startActivity(getActivity(), FollowRecordActivity.class);
					}
					else if("全部".equals(item.title)) {
						ActivityUtil.startActivity(getActivity(), SelectWorkModularActivity02.class);
					}
				}
			});
			return convertView;
		}
	}
}
