/*
 * Shows a fixed help list of eighteen questions grouped under category headings, with a title-bar
 * action that opens the feedback screen. onCreate binds the title bar and the ListView first.
 * initData then pairs title[i] with content[i] into Item objects and hands them to MyAdapter. The
 * adapter hides a row's heading when it equals the previous row's heading, so each category
 * heading appears only once, above its first question. Tapping a question row does nothing.
 */
package com.talvalor.office.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

import java.util.ArrayList;

/**
 * 
 * 类描述：设置里面的帮助主界面
 */
public class HelpActivity extends BaseActivity {

	private LinearLayout ll_goback;
	private TextView     tv_title,tv_right;
	private ListView lv;
	private ArrayList<Item> list = new ArrayList<Item>();
	
	/**
	 * 分类标题
	 */
	public static final String title_01  = "管理员指南";
	/**
	 * Titles repeat so that adjacent rows sharing a title form one category. For example, title_01
	 * to title_05 produce a single 管理员指南 heading above five questions.
	 */
	public static final String title_02  = "管理员指南";
	public static final String title_03  = "管理员指南";
	public static final String title_04  = "管理员指南";
	public static final String title_05  = "管理员指南";
	public static final String title_06  = "员工指南";
	public static final String title_07  = "员工指南";
	public static final String title_08  = "员工指南";
	public static final String title_09  = "员工指南";
	public static final String title_10  = "员工指南";
	public static final String title_11  = "员工指南";
	public static final String title_12  = "员工指南";
	public static final String title_13  = "员工指南";
	public static final String title_14  = "员工指南";
	public static final String title_15  = "员工指南";
	public static final String title_16  = "员工指南";
	public static final String title_17  = "其他问题";
	public static final String title_18  = "其他问题";

	/**
	 * The order of this array sets both the list order and the grouping. It must be at least as
	 * long as content is read, because initData indexes both arrays with one counter.
	 */
	String [] title     = new String[]{title_01 ,title_02 ,title_03 ,title_04 ,title_05 ,title_06 ,
			                       title_07 ,title_08 ,title_09 ,title_10 ,title_11 ,title_12 ,title_13 ,
			                       title_14 ,title_15 ,title_16 ,title_17,title_18};

	/**
	 * 问题内容
	 */
	public static final String content_01  = "怎么设置部门、岗位";
	public static final String content_02  = "怎么审批新增员工";
	public static final String content_03  = "怎么设置考勤";
	public static final String content_04  = "怎么添加/删除公司管理员";
	public static final String content_05  = "怎么给员工分配岗位和部门";
	
	public static final String content_06  = "怎么为下级审批";
	public static final String content_07  = "怎么加入公司";
	public static final String content_08  = "怎么设置头像、个人信息";
	public static final String content_09  = "怎么查看点币详情";
	public static final String content_10  = "怎么发起聊天，语音通话";
	public static final String content_11  = "怎么快捷切换查看日程安排";
	public static final String content_12  = "怎么使用任务";
	public static final String content_13  = "怎么使用线索和线索池";
	public static final String content_14  = "怎么使用客户和客户池";
	public static final String content_15  = "怎么添加快捷功能";
	
	public static final String content_16  = "怎么快速邀请好友";
	public static final String content_17  = "公司管理员和部门管理员的区别";
	
	public static final String content_18  = "GPS定位不准，怎么办";
	
	/**
	 * Element i is the question shown under title[i]. The trailing comma adds no element, so the
	 * length stays 18.
	 */
	String [] content = new String[]{content_01 ,content_02 ,content_03 ,content_04 ,content_05 ,content_06 ,
			                       content_07 ,content_08 ,content_09 ,content_10 ,content_11  ,content_12  , 
			                       content_13 ,content_14 ,content_15 ,content_16 ,content_17  ,content_18,};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain the title bar views and a ListView with id lv, which initView
		// looks up.
		setContentView(R.layout.activity_select_clue_source);
		
		// initView must run before initData, because initData sets the adapter on lv, and lv stays
		// null until initView finds it.
		initView();
		initEvent();
		initData();
		
	}

	private void initView() {
		
		doTitle();
		lv = (ListView) findViewById(R.id.lv);
	}
	
	private void doTitle(){
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("帮助");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
		tv_right = (TextView) findViewById(R.id.titlebar_right_Txt);
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("意见反馈");
		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//意见反馈
				ActivityUtil.startActivity(HelpActivity.this, FeedbackActivity.class);
			}
		});
	}

	private void initEvent() {
	}
	
	private void initData() {

		// The bound is title.length, so a content array shorter than title would throw
		// ArrayIndexOutOfBoundsException here.
		for (int i = 0; i < title.length; i++) {
			Item item = new Item();
			item.title = title[i];
			item.content = content[i];

			list.add(item);
		}
		
		// The adapter is given the list reference itself, so later changes to list show up after
		// notifyDataSetChanged.
		adapter = new MyAdapter(list, this);
        lv.setAdapter(adapter);
	}
	
	/**
	 * Returns id and title to the caller as a RESULT_OK result and closes this screen.
	 */
	private void goBace(String id, String title){
		Intent inPos = new Intent();
		inPos.putExtra("id", id);
		inPos.putExtra("title", title);
		setResult(RESULT_OK,inPos);
		
		finish();
	}
	
	/**
	 * Only the title-bar back button is handled; any other view id does nothing.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.titlebar_left_ll: // 返回键
			ActivityUtil.finish(this);
			break;
		}
	}
	
	/**
	 * initData never sets id, so it stays null for every help row.
	 */
	public static class Item{
		public String id;
		public String title;
		public String content;
	}
	
	private MyAdapter adapter;

	/**
	 * list适配器
	 */
	public class MyAdapter extends BaseAdapter {

		private ArrayList<Item> mItemList;
		private Context mContext;

		public MyAdapter(ArrayList<Item> list, Context context) {
			mItemList = list;
			mContext = context;
		}

		/**
		 * Swaps in a new list and asks the ListView to redraw.
		 */
		public void update(ArrayList<Item> list) {
			mItemList = list;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list yields zero rows instead of a crash.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			final Item item = mItemList.get(position);

			ViewHolder holder;
			// Rows are recycled. A row is inflated and its child views are cached in a ViewHolder
			// tag only when convertView is null; otherwise the cached holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater
						.from(mContext).inflate(
								R.layout.item_help, null);
				
				holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				holder.tv_title = (TextView) convertView.findViewById(R.id.item_title);
				holder.tv_content = (TextView) convertView.findViewById(R.id.item_tvContent);
				holder.v = convertView.findViewById(R.id.v);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

            holder.tv_title.setText(item.title);
			holder.tv_content.setText(item.content);
			String title = item.title;
				
			// The first row always shows its heading. Row 5 (title_06 员工指南) shows its heading
			// because row 4 is 管理员指南, while row 6 hides its heading. Both branches set visibility
			// because a recycled view may still be GONE from an earlier row. An empty title leaves
			// whatever visibility the recycled view had.
			if(position == 0) {
				holder.tv_title.setVisibility(View.VISIBLE);
			} else{
				// 与上一项同一分类时隐藏分类标题
				if (!TextUtils.isEmpty(item.title)) {
					if(title.equals(list.get(position - 1).title)){
	                    holder.tv_title.setVisibility(View.GONE);
					}else{
					    holder.tv_title.setVisibility(View.VISIBLE);
					}
				}
			}
			// The listener is empty, so tapping a question row has no effect.
			holder.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			return convertView;
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip repeated findViewById calls.
	 */
	private static class ViewHolder {
		LinearLayout ll;
		TextView tv_title;
		TextView tv_content;
		View v;
	}
}
