/*
 * Lets the user pick a customer source from a fixed list of ten entries with ids "1" to "10".
 * initView binds the title and list view, then calls initData, which builds the SourceBean list
 * and attaches MyAdapter. Tapping a row returns that entry's name and id as extras with result
 * code 1001 and closes the screen.
 */
package com.talvalor.office.activity.work.customer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.talvalor.office.util.SourceBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  客户来源选择
 */
public class CutomerSourceActivity extends BaseActivity implements View.OnClickListener {

	MyAdapter adapter;
	ListView mlistView;
	Context mContext;
	private TextView tv_title;
	private LinearLayout ly_left_img;
	/**
	 * Filled once by initData; the adapter is given this same list and also reads it directly.
	 */
	List<SourceBean> initListnew = new ArrayList<SourceBean>();
	String flag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_list);
		mContext=this;
		flag = getIntent().getStringExtra("flag");
		initView();
	}
	/**
	 * List order is display order, and each id is its row position plus one as a string.
	 */
	private void initData() {
		SourceBean s1 = new SourceBean();
		s1.setSourceId("1");
		s1.setSourceName("网络营销");
		initListnew.add(s1);
		
		SourceBean s2 = new SourceBean();
		s2.setSourceId("2");
		s2.setSourceName("促销活动");
		initListnew.add(s2);
		
		SourceBean s3 = new SourceBean();
		s3.setSourceId("3");
		s3.setSourceName("会议销售");
		initListnew.add(s3);
		
		SourceBean s4 = new SourceBean();
		s4.setSourceId("4");
		s4.setSourceName("搜索引擎");
		initListnew.add(s4);
		
		SourceBean s5 = new SourceBean();
		s5.setSourceId("5");
		s5.setSourceName("互联网广告");
		initListnew.add(s5);
		
		SourceBean s6 = new SourceBean();
		s6.setSourceId("6");
		s6.setSourceName("平面媒体广告");
		initListnew.add(s6);
		
		SourceBean s7 = new SourceBean();
		s7.setSourceId("7");
		s7.setSourceName("电视媒体广告");
		initListnew.add(s7);
		
		SourceBean s8 = new SourceBean();
		s8.setSourceId("8");
		s8.setSourceName("合作伙伴");
		initListnew.add(s8);
		
		SourceBean s9 = new SourceBean();
		s9.setSourceId("9");
		s9.setSourceName("员工介绍");
		initListnew.add(s9);
		
		SourceBean s10 = new SourceBean();
		s10.setSourceId("10");
		s10.setSourceName("其他");
		initListnew.add(s10);
		
		// The adapter receives initListnew itself, so mList and initListnew refer to the same
		// list.
		adapter = new MyAdapter(mContext,
				initListnew);
		mlistView.setAdapter(adapter);
	}
	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("客户来源");
		ly_left_img = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		// Makes the back bar visible.
		ly_left_img.setVisibility(View.VISIBLE);
		mlistView = (ListView) findViewById(R.id.mlist_view);
		// Must run after mlistView is assigned, because initData sets the adapter on it.
		initData();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.titlebar_left_ll:// 界面退出
			ActivityUtil.finish(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 适配器
	 */
	public class MyAdapter extends BaseAdapter {
		List<SourceBean> mList;
		Context mContext;

		MyAdapter(Context context, List<SourceBean> list) {
			this.mList = list;
			this.mContext = context;

		}

		/**
		 * Empties the shared source list and notifies through the activity's adapter field.
		 */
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

		public View getView(final int position, View convertView, ViewGroup parent) {

			// Reads from initListnew, the same list passed in as mList, so positions line up with
			// getCount.
			final SourceBean item = initListnew.get(position);
			vh_schedule holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_add_type, null);
				holder = new vh_schedule();
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_type_name);
				convertView.setTag(holder);
			} else {
				holder = (vh_schedule) convertView.getTag();
			}
			holder.tv_date.setText(item.getSourceName());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Looks up the tapped row by its captured position.
					String sourceName = initListnew.get(position).getSourceName();
					String sourceId = initListnew.get(position).getSourceId();
					Intent intent = new Intent();
					intent.putExtra("sourceName", sourceName);
					intent.putExtra("sourceId", sourceId);
					// The result code is 1001 rather than RESULT_OK, so a caller must check for
					// 1001. Tapping the fourth row, for example, returns sourceName "搜索引擎" and
					// sourceId "4".
					setResult(1001, intent);
					finish();
				}
			});

			return convertView;
		}
	}

	/**
	 * Holds the row's one text view so recycled rows skip findViewById.
	 */
	private static class vh_schedule {
		TextView tv_date;
	}

}
