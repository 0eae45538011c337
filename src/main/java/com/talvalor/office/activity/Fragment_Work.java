/*
 * Builds the work tab: a grid of sixteen office tiles and a grid of eight sales tiles, where each
 * tile opens a screen or reveals one of four apply panels. onCreateView runs initView, initEvent
 * and initData in that order, because listeners and adapters need the views looked up first. Badge
 * counts come from two HTTP requests, loadRedNum and loadRedNum02, which write into the shared
 * ItemList01 and ItemList02 and then refresh the matching adapter. Those requests run on every
 * resume, once one second after the view is created (timer to handler), and whenever a screen
 * opened with request code 200 returns RESULT_OK. Opening a panel hides the scroll view and the
 * host activity's view with id ll, and the close methods undo both.
 */
package com.talvalor.office.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.home.SignOutActivity;
import com.talvalor.office.activity.work.office.apply.CreateActiveActivity;
import com.talvalor.office.activity.work.office.apply.CreateAkikoActivity;
import com.talvalor.office.activity.work.office.apply.CreateCardActivity;
import com.talvalor.office.activity.work.office.apply.CreateCitififyBorrowActivity;
import com.talvalor.office.activity.work.office.apply.CreateEntertainActivity;
import com.talvalor.office.activity.work.approve.ApproveActivity;
import com.talvalor.office.activity.work.office.apply.CreateAdjustmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateDepartureApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreatePositiveApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateRecruitmentActivity;
import com.talvalor.office.activity.work.office.apply.CreateSalaryApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateApplyLeaveActivity;
import com.talvalor.office.activity.work.attendance.BusinessApplyActivity;
import com.talvalor.office.activity.work.attendance.OverTimeReqActivity;
import com.talvalor.office.activity.work.office.apply.CreateRestActivity;
import com.talvalor.office.activity.work.office.apply.CreateBussinessActivity;
import com.talvalor.office.activity.work.attendance.SignAbortActivity;
import com.talvalor.office.activity.work.sell.clue.ClueActivity;
import com.talvalor.office.activity.work.office.comp_announcement.CompAnnouncementActivity;
import com.talvalor.office.activity.work.sell.contract.ContractActivity;
import com.talvalor.office.activity.work.customer.MainCustromerListActivity;
import com.talvalor.office.activity.work.sell.data.DataInfoAvtivity;
import com.talvalor.office.activity.work.docment.DocMainActivity;
import com.talvalor.office.activity.work.followrecord.FollowRecordActivity;
import com.talvalor.office.activity.work.metting.MettingRoomMainActivity;
import com.talvalor.office.activity.work.office.apply.CreateBillingApplyActivity;
import com.talvalor.office.activity.work.office.apply.CreateMoneyPreActivity;
import com.talvalor.office.activity.work.office.apply.SelectApplyTypeActivity;
import com.talvalor.office.activity.work.office.apply.CreatePayApplyActivity;
import com.talvalor.office.activity.work.sell.product.ProductActivity;
import com.talvalor.office.activity.work.sell.rank.RankingListActivity;
import com.talvalor.office.activity.work.report.ReportActivity;
import com.talvalor.office.activity.work.sell.sale.SaleTargetActivity;
import com.talvalor.office.activity.work.office.schedule.ScheduleActivity;
import com.talvalor.office.activity.work.signrecord.SignRecordActivity;
import com.talvalor.office.activity.work.task.MainTaskActivity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mGridView;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Serves as the click listener for every panel row, panel backdrop and panel close image, so all
 * panel clicks are routed through the single onClick switch below.
 */
public class Fragment_Work extends Fragment implements View.OnClickListener
{
	View view;
	
	private TextView mTxtTitle;
	
	private mGridView mGV01,mGV02;
	private MyAdapter adapter01;
	private MyAdapterCRM adapter02;

	/**
	 * Holds one entry per office tile, all zero at start, so no badge shows until loadRedNum
	 * writes real counts into the items.
	 */
	private int[] mFlag01;//用来标记是否显示数字
	/**
	 * Parallel to mTitle01 by index; the fill loop runs over mTitle01.length and indexes this
	 * array and mFlag01, so a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	private int[] mPhoto01;
	private int[] mPhoto02;
	private String[] mTitle01;
	private String[] mTitle02;
	
	/**
	 * Positions in this list act as keys: getView routes clicks by position and loadRedNum writes
	 * badges into positions 1, 2, 6 and 12, so reordering the titles breaks both.
	 */
	private ArrayList<Item> ItemList01 = new ArrayList<Item>();
	private ArrayList<Item> ItemList02 = new ArrayList<Item>();
	
	/**
	 * These four panels start hidden, and only one is shown at a time by the office grid's click
	 * handler.
	 */
	private LinearLayout ll_signApply;
	private LinearLayout ll_moneyApply;
	private LinearLayout ll_adminiApply;
	private LinearLayout ll_HRApply;
	
	/**
	 * Rows inside the panels; each row opens a create screen and then closes its own panel in
	 * onClick.
	 */
	private LinearLayout ll_01,ll_02,ll_03,ll_04,ll_05,ll_06;
	private LinearLayout ll_money01,ll_money02,ll_money03,ll_money04;
	private LinearLayout ll_admini01,ll_admini02,ll_admini03,ll_admini04,ll_admini05;
	private LinearLayout ll_HR01,ll_HR02,ll_HR03,ll_HR04,ll_HR06;
	
	private ImageView img_close,img_closeMoney,img_closeAdmini,img_closeHR;
	
	/**
	 * Read by both adapters to size the cells; initData sets it before either adapter is created.
	 */
	int screenWidth;
    /**
     * Scratch layout params shared by both adapters and overwritten on every inflation.
     */
    ViewGroup.LayoutParams para;	
    
    /**
     * Holds both grids; it is hidden while a panel is open so the panel gets the whole area.
     */
    private ScrollView sv;
	
	/**
	 * The view is inflated without a parent, so attributes that need a parent's layout params from
	 * the root of fragment_work are not applied at inflation.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.fragment_work, null);
		
    	initView(view);
    	initEvent();
    	initData();
    	
    	// Runs the task a single time after 1000 ms. A TimerTask can be scheduled only once, so
    	// this line must not run a second time on the same fragment instance. It is placed after
    	// initData because the handler it triggers reads the lists and adapters.
    	timer.schedule(task, 1000);
    	
		return view;
	}

	/**
	 * One grid tile: a title, a drawable id and a badge count, where a count of zero hides the
	 * badge.
	 */
	public static class Item 
	{
		public String title;
		public int photo;
		public int flag;
	}
	
	/**
	 * Only looks views up; every id must exist in fragment_work, because findViewById returns null
	 * for a missing id and initEvent would then throw when setting listeners.
	 */
	private void initView(View view)
	{
		doTitle(view);
		
		mGV01 = (mGridView) view.findViewById(R.id.GV01);
		mGV02 = (mGridView) view.findViewById(R.id.GV02);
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
	
	private void doTitle(View view)
	{
		mTxtTitle = (TextView) view.findViewById(R.id.titlebar_title);
		mTxtTitle.setText("工作");
	}	
	
	/**
	 * Registers the panel containers as well as their rows, so a tap on a panel's backdrop outside
	 * the rows closes it through onClick.
	 */
	private void initEvent()
	{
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

	private void initData()
	{
		// Reads the screen width first, because getView sizes each cell from screenWidth.
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
		
		//OA
		mFlag01 = new int[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
		
		// The last four entries reuse the same drawable; positions 13 to 15 have their image
		// hidden in getView anyway.
		mPhoto01 = new int[] { R.drawable.work_new_01, R.drawable.work_new_02, R.drawable.work_new_03, R.drawable.work_new_04, 
				               R.drawable.work_new_05, R.drawable.work_new_06, R.drawable.work_new_07, R.drawable.work_new_08,
				               R.drawable.work_new_09, R.drawable.work_new_10, R.drawable.work_new_11, R.drawable.work_new_12,
				               R.drawable.work_new_13, R.drawable.work_new_13, R.drawable.work_new_13, R.drawable.work_new_13};
		      
		// The last three titles are empty and have no case in the click switch, so those cells
		// render blank and do nothing when tapped.
		mTitle01 = new String[] {"日程","任务","审批","外出打卡","考勤记录","考勤申请","工作汇报","财务申请","行政申请","人事申请","文档","会议室","公司通告","","",""};
		for (int i=0; i<mTitle01.length; i++)
		{
			Item item = new Item();
			item.title = mTitle01[i];
			item.photo = mPhoto01[i];
			item.flag = mFlag01[i];
			
			ItemList01.add(item);
		}	
		
		adapter01 = new MyAdapter(ItemList01, getActivity());
		mGV01.setAdapter(adapter01);
		
		//CRM
		mPhoto02 = new int[] { R.drawable.work_21, R.drawable.work_23, R.drawable.work_27, R.drawable.work_28,
				               R.drawable.work_29, R.drawable.work_30, R.drawable.work_31, R.drawable.work_32};
		
		// Sales titles come from string resources. There is no flag array for them, so every flag
		// starts at the int default of 0.
		mTitle02 = new String[] {getResources().getString(R.string.work_21),getResources().getString(R.string.work_23),getResources().getString(R.string.work_27),
				                 getResources().getString(R.string.work_28),getResources().getString(R.string.work_29),getResources().getString(R.string.work_30),
				                 getResources().getString(R.string.work_31),getResources().getString(R.string.work_32)};
		for (int k=0; k<mTitle02.length; k++)
		{
			Item item = new Item();
			item.title = mTitle02[k];
			item.photo = mPhoto02[k];
			
			ItemList02.add(item);
		}		
		
		adapter02 = new MyAdapterCRM(ItemList02, getActivity());
		mGV02.setAdapter(adapter02);
	}	
	
	/**
	 * Adapter for the office grid. It shares ViewHolder and the cell layout with MyAdapterCRM and
	 * decides what a click does from the tile's position alone.
	 */
	public class MyAdapter extends BaseAdapter
	{
		private ArrayList<Item> mItemList;
		private Context mContext;

	    public MyAdapter(ArrayList<Item> list, Context Context)
	    {
	    	this.mItemList = list;
	    	mContext = Context;
	    }
		
		/**
		 * Callers pass the same list object they already hold, so this mainly calls
		 * notifyDataSetChanged to redraw badges after loadRedNum changes the flags.
		 */
		public void update(ArrayList<Item> list)
		{
			mItemList = list;
			this.notifyDataSetChanged();
		}

		public int getCount()
		{
			return (mItemList != null) ? mItemList.size() : 0;
		}

		/**
		 * A null list gives null, but an out-of-range position still throws from the list.
		 */
		public Object getItem(int position)
		{
			return (mItemList != null) ? mItemList.get(position) : null;
		}

		public long getItemId(int position)
		{
			return position;
		}
		
		/**
		 * Cell views are recycled, so every call resets the badge, the title and image visibility,
		 * and the click listener instead of trusting the recycled view's old state.
		 */
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final Item item = mItemList.get(position);
			final int pos = position;
			
			ViewHolder holder = null;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.work_gridview_item, null);
				
				holder.tv = (TextView) convertView.findViewById(R.id.work_gridview_item_TxtTitle);
				holder.Img = (ImageView) convertView.findViewById(R.id.work_gridview_item_Img);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.work_gridview_item_LL);
				holder.tv_redNum = (TextView) convertView.findViewById(R.id.item_tv_num);
				
				// Makes the cell square at a quarter of the screen width; for example, 1080 px
				// gives 270 by 270. This is only done on inflation, and recycled views keep their
				// size.
				para = holder.ll.getLayoutParams();
				para.width = screenWidth/4;
				para.height = screenWidth/4;
				holder.ll.setLayoutParams(para);
				
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			//显示红点数字
			holder.tv_redNum.setText(""+item.flag);
			// The count is shown as text, for example flag 3 shows "3". A count of zero hides the
			// badge, and the else branch makes it visible again on a recycled view.
			if(item.flag == 0)
			{
				holder.tv_redNum.setVisibility(View.GONE);
			}
			else
			{
				holder.tv_redNum.setVisibility(View.VISIBLE);
			}
			
			// Hides the text and image of the three padding cells; the else branch restores them
			// when a recycled view is reused for a real tile.
			if (pos == 13 || pos == 14 || pos == 15)
			{
				holder.tv.setVisibility(View.GONE);
				holder.Img.setVisibility(View.GONE);
			}
			else
			{
				holder.tv.setVisibility(View.VISIBLE);
				holder.Img.setVisibility(View.VISIBLE);
			}
			
			holder.tv.setText(item.title);
			holder.Img.setImageResource(item.photo);
			
			// A new listener is attached on each bind and captures pos, so a recycled view always
			// routes by the position it currently shows.
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The intent is only used by the cases that start a screen directly; the
					// others go through ActivityUtil or open a panel.
					Intent intent = new Intent();
					
					switch(pos)
					{
					case 0:
						ActivityUtil.startActivity(getActivity(),ScheduleActivity.class);//日程
						break;
					// Tasks, approvals and reports use request code 200, so onActivityResult
					// reloads the badges when those screens return RESULT_OK.
					case 1:
						intent.setClass(getActivity(), MainTaskActivity.class);//任务
						startActivityForResult(intent, 200);
						break;
					case 2:
						intent.setClass(getActivity(), ApproveActivity.class);//审批
						startActivityForResult(intent, 200);
						break;
					// Started without a result, so returning from this screen does not trigger a
					// badge reload from onActivityResult; onResume still reloads.
					case 3:
						intent.setClass(getActivity(), SignOutActivity.class);//外出打卡
						startActivity(intent);
						break;
					case 4:
						ActivityUtil.startActivity(getActivity(),SignRecordActivity.class);//考勤记录
						break;
					// Opens the attendance apply panel by hiding the scroll view and the host
					// activity's view with id ll; closeSignApply reverses exactly these three
					// steps.
					case 5:
						sv.setVisibility(View.GONE);
						ll_signApply.setVisibility(View.VISIBLE);
						getActivity().findViewById(R.id.ll).setVisibility(View.GONE);
						break;
					case  6:
						intent.setClass(getActivity(), ReportActivity.class);//工作汇报
						startActivityForResult(intent, 200);
						break;
					// Cases 7, 8 and 9 work like case 5 for the finance, admin and HR panels, each
					// paired with its own close method.
					case 7:
						sv.setVisibility(View.GONE);
						ll_moneyApply.setVisibility(View.VISIBLE);
						getActivity().findViewById(R.id.ll).setVisibility(View.GONE);
						break;
					case 8:
						sv.setVisibility(View.GONE);
						ll_adminiApply.setVisibility(View.VISIBLE);
						getActivity().findViewById(R.id.ll).setVisibility(View.GONE);
						break;
					case 9:
						sv.setVisibility(View.GONE);
						ll_HRApply.setVisibility(View.VISIBLE);
						getActivity().findViewById(R.id.ll).setVisibility(View.GONE);
						break;
					case 10:
						ActivityUtil.startActivity(getActivity(),DocMainActivity.class);//文档
						break;
					case 11:
						ActivityUtil.startActivity(getActivity(),MettingRoomMainActivity.class);//会议室
						break;
					case 12:
						ActivityUtil.startActivity(getActivity(),CompAnnouncementActivity.class);//公司通告
						break;
					}
				}
			});
			
			return convertView;
		}
	}	
	
	/**
	 * Caches the four child views per cell; it is stored on the cell with setTag and read back for
	 * recycled views.
	 */
	private static class ViewHolder
	{
		ImageView Img;
		LinearLayout ll;
		TextView tv;
		TextView tv_redNum;
	}	
	
	/**
	 * Adapter for the sales grid. It has the same sizing and badge logic as MyAdapter but no
	 * hidden cells and its own click routing; only position 5 ever receives a non-zero badge, from
	 * loadRedNum02.
	 */
	public class MyAdapterCRM extends BaseAdapter
	{
		private ArrayList<Item> mItemList;
		private Context mContext;

	    public MyAdapterCRM(ArrayList<Item> list, Context Context)
	    {
	    	this.mItemList = list;
	    	mContext = Context;
	    }
		
		public void update(ArrayList<Item> list)
		{
			mItemList = list;
			this.notifyDataSetChanged();
		}

		public int getCount()
		{
			return (mItemList != null) ? mItemList.size() : 0;
		}

		public Object getItem(int position)
		{
			return (mItemList != null) ? mItemList.get(position) : null;
		}

		public long getItemId(int position)
		{
			return position;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			final Item item = mItemList.get(position);
			final int pos = position;
			
			ViewHolder holder = null;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.work_gridview_item, null);
				
				holder.tv = (TextView) convertView.findViewById(R.id.work_gridview_item_TxtTitle);
				holder.Img = (ImageView) convertView.findViewById(R.id.work_gridview_item_Img);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.work_gridview_item_LL);
				holder.tv_redNum = (TextView) convertView.findViewById(R.id.item_tv_num);
				
				para = holder.ll.getLayoutParams();
				para.width = screenWidth/4;
				para.height = screenWidth/4;
				holder.ll.setLayoutParams(para);
				
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.tv.setText(item.title);
			holder.Img.setImageResource(item.photo);
			
			//显示红点数字
			holder.tv_redNum.setText(""+item.flag);
			if(item.flag == 0)
			{
				holder.tv_redNum.setVisibility(View.GONE);
			}
			else
			{
				holder.tv_redNum.setVisibility(View.VISIBLE);
			}
			
			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					
					switch(pos)
					{
					case 0:
						ActivityUtil.startActivity(getActivity(),ClueActivity.class);//线索
						break;
					case 1:
						ActivityUtil.startActivity(getActivity(),MainCustromerListActivity.class);//客户
						break;
					// Sends a string extra named flag with value "1" to the contract screen; it is
					// the only sales tile that passes data.
					case 2:
						intent.putExtra("flag", "1");
						intent.setClass(getActivity(), ContractActivity.class);//合同
						startActivity(intent);
						break;
					case 3:
						ActivityUtil.startActivity(getActivity(),ProductActivity.class);//产品
						break;
					case 4:
						ActivityUtil.startActivity(getActivity(),RankingListActivity.class);//排行榜
						break;
					case 5:
						ActivityUtil.startActivity(getActivity(),DataInfoAvtivity.class);//仪表盘
						break;
					case 6:
						ActivityUtil.startActivity(getActivity(),SaleTargetActivity.class);//销售目标
						break;
					case 7:
						ActivityUtil.startActivity(getActivity(),FollowRecordActivity.class);//跟进记录
						break;
					}
				}
			});
			
			return convertView;
		}
	}		
	
	private void toast(String str)
	{
		Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
	}	

	/**
	 * Each panel row starts its screen and then closes the panel, so the grid is showing again
	 * when the user comes back. A tap on the panel container or its close image only closes it.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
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
		}
	}
	
	/**
	 * Inverse of the open steps in the office grid's click handler. Calling it while the panel is
	 * already hidden just sets the same visibilities again.
	 */
	private void closeSignApply()
	{
		sv.setVisibility(View.VISIBLE);
		ll_signApply.setVisibility(View.GONE);
		getActivity().findViewById(R.id.ll).setVisibility(View.VISIBLE);
	}
	
	private void closeMoneyApply()
	{
		sv.setVisibility(View.VISIBLE);
		ll_moneyApply.setVisibility(View.GONE);
		getActivity().findViewById(R.id.ll).setVisibility(View.VISIBLE);
	}
	
	private void closeAdminiApply()
	{
		sv.setVisibility(View.VISIBLE);
		ll_adminiApply.setVisibility(View.GONE);
		getActivity().findViewById(R.id.ll).setVisibility(View.VISIBLE);
	}
	
	private void closeHRApply()
	{
		sv.setVisibility(View.VISIBLE);
		ll_HRApply.setVisibility(View.GONE);
		getActivity().findViewById(R.id.ll).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Runs its messages on the thread that created the fragment, so the loads triggered by the
	 * timer do not run on the timer's background thread. Only what equal to 1 starts the loads.
	 */
	Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg)
        {
            if(msg.what==1)
            {
    			loadRedNum();
    			loadRedNum02();
            }

            super.handleMessage(msg);
        }
	};
	
    /**
     * The timer has a single task, scheduled once from onCreateView; the task only posts a message
     * and does no UI work itself.
     */
    Timer timer=new Timer();
    TimerTask task = new TimerTask()
    {
		@Override
		public void run()
		{
		   Message message = new Message();
		   message.what = 1;
		   handler.sendMessage(message);
	    }
	};	
	
	/**
	 * Refreshes both badge sets each time the tab becomes visible. The cast requires the host to
	 * be MainActivity and throws ClassCastException under any other activity.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		loadRedNum();
		loadRedNum02();
		MainActivity activity = (MainActivity) getActivity();
		activity.loadMsgCount();
	}
	
	/***
	 * 请求各项审批需要处理的数量
	 */
	public void loadRedNum()
	{
		// Sends a GET with the user and company ids taken from SharedPrefUtil. A new client is
		// created on each call, so overlapping calls each update the lists when they finish.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workdesk.example/apis/common/count";
		
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		
		client.get(url,params,new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] response)
			{
				try
				{
					//取到数据
					String str = new String(response);
					// The result value is read as a string and parsed again as a JSON object, and
					// each count key is reparsed from that string separately.
					JSONObject json = new JSONObject(str);
					String ReportNum = json.getString("result");
					
					//任务
					if( ! "0".equals( new JSONObject(ReportNum).getString("n1")) )
					{
						// A value other than "0" is parsed as an int; for example, n1 "4" gives
						// the task tile a badge of 4. A non-numeric value throws and is caught
						// below, which leaves the later tiles unchanged.
						ItemList01.get(1).flag = Integer.parseInt(new JSONObject(ReportNum).getString("n1"));
					}
					else
					{
						ItemList01.get(1).flag = 0;
					}
					
					//审批
					if( ! "0".equals( new JSONObject(ReportNum).getString("n2")) )
					{
						// n2, n3 and n4 feed positions 2, 6 and 12 the same way; those positions
						// must stay in step with the order of mTitle01.
						ItemList01.get(2).flag = Integer.parseInt(new JSONObject(ReportNum).getString("n2"));
					}
					else
					{
						ItemList01.get(2).flag = 0;
					}
					
					//工作汇报
					if( ! "0".equals( new JSONObject(ReportNum).getString("n3")) )
					{
						ItemList01.get(6).flag = Integer.parseInt(new JSONObject(ReportNum).getString("n3"));
					}
					else
					{
						ItemList01.get(6).flag = 0;
					}
					
					//公司通告
					if( ! "0".equals( new JSONObject(ReportNum).getString("n4")) )
					{
						ItemList01.get(12).flag = Integer.parseInt(new JSONObject(ReportNum).getString("n4"));
					}
					else
					{
						ItemList01.get(12).flag = 0;
					}					
					
					// If parsing fails partway, this refresh is skipped; counts already written
					// stay in the items and show on the next redraw.
					adapter01.update(ItemList01);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			// On failure nothing changes, so the badges keep their previous values.
			@Override
			public void onFailure(int taskId,Header[] headers,byte[] response,Throwable error)
			{

			}
		});
	}
	
	/***
	 * 请求CRM
	 */
	public void loadRedNum02()
	{
		// Uses the same user and company parameters as loadRedNum, but the response only feeds the
		// badge of sales tile 5.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.workdesk.example/apis/crm/leads/approve-red-circle";
		
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		
		client.get(url,params,new AsyncHttpResponseHandler()
		{
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] response)
			{
				try
				{
					//取到数据
					String str = new String(response);
					JSONObject json = new JSONObject(str);
					String redNum = json.getString("result");
					
					// The badge is r1 plus r2, but only when r1 is not "0"; for example, r1 "2"
					// and r2 "3" give 5, while r1 "0" and r2 "3" give 0 because r2 is not read on
					// that branch.
					if( ! "0".equals( new JSONObject(redNum).getString("r1")) )
					{
						ItemList02.get(5).flag = Integer.parseInt(new JSONObject(redNum).getString("r1")) +  Integer.parseInt(new JSONObject(redNum).getString("r2"));
					}
					else
					{
						ItemList02.get(5).flag = 0;
					}

					adapter02.update(ItemList02);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int taskId,Header[] headers,byte[] response,Throwable error)
			{

			}
		});
	}	
	
	/***
	 * 取Activity的返回参数
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only request code 200 with RESULT_OK reloads the badges; cancelled screens and other
		// codes leave them as they are until the next resume.
		super.onActivityResult(requestCode, resultCode, data);
		
		if ( resultCode != Activity.RESULT_OK )
		{
			return;
		}
		
		switch(requestCode)
		{
		case 200:
			loadRedNum();
			loadRedNum02();
			break;
		}
	}
}
