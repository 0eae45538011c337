/*
 * Shows a fixed list of seven follow-up methods and hands the one the user taps back to the
 * calling activity. onCreate sets up the title bar and finds the ListView. initData then pairs the
 * key and val arrays by index into Item objects, which MyAdapter renders one per row. Each row's
 * click calls goBace, which returns the chosen pair as the activity result and finishes.
 */
package com.talvalor.office.activity.work.clue02;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.util.ActivityUtil;

import java.util.ArrayList;

/** 选择跟进方式 */
public class SelectClueFollowTypeActivity extends BaseActivity {

	/** 标题 */
	private TextView tv_title;
	private LinearLayout ll_goback;

	private ListView lv;
	private MyAdapter adapter;
	private ArrayList<Item> list = new ArrayList<Item>();
	
	/**
	 * Each KEY_ constant pairs with the VAL_ constant of the same suffix. The key is what goes
	 * back to the caller next to the visible label.
	 */
	public static final String KEY_01 = "1";
	public static final String KEY_02 = "2";
	public static final String KEY_03 = "3";
	public static final String KEY_04 = "4";
	public static final String KEY_05 = "5";
	public static final String KEY_06 = "6";
	public static final String KEY_07 = "7";

	public static final String VAL_01 = "电话";
	public static final String VAL_02 = "QQ";
	public static final String VAL_03 = "微信";
	public static final String VAL_04 = "上门拜访";
	public static final String VAL_05 = "邮件";
	public static final String VAL_06 = "短信";
	public static final String VAL_07 = "其他";
	
	/**
	 * These are parallel arrays. Index i of key matches index i of val, so index 3 yields "4"
	 * together with the fourth label. initData indexes val by key's length.
	 */
	String[] key = { KEY_01, KEY_02, KEY_03, KEY_04, KEY_05, KEY_06, KEY_07 };
	String[] val = { VAL_01, VAL_02, VAL_03, VAL_04, VAL_05, VAL_06, VAL_07 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_clue_source);
		initView();
		initEvent();
		// Must run after initView, because it attaches the adapter to lv, which initView looks up.
		initData();
	}

	private void initView() {
		doTitle();
		lv = (ListView) findViewById(R.id.lv);
	}

	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("跟进方式");
		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);
	}

	private void initEvent() {
	}

	public static class Item {
		public String key;
		public String val;
	}

	private void initData() {

		for (int i = 0; i < key.length; i++) {
			Item item = new Item();
			item.key = key[i];
			item.val = val[i];
			list.add(item);
		}

		adapter = new MyAdapter(list, this);
		lv.setAdapter(adapter);
	}

	/**
	 * Puts the pair into the extras "key" and "val", sets RESULT_OK and closes this screen.
	 */
	private void goBace(String key, String val) {
		Intent inPos = new Intent();
		inPos.putExtra("key", key);
		inPos.putExtra("val", val);
		setResult(RESULT_OK, inPos);
		finish();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		}
	}

	public class MyAdapter extends BaseAdapter {
		/** 数据结合 */
		private ArrayList<Item> mItemList;
		/** 上下文 */
		private Context mContext;

		public MyAdapter(ArrayList<Item> list, Context context) {
			this.mItemList = list;
			this.mContext = context;
		}

		/**
		 * Swaps the backing list by reference and redraws. A null list makes getCount report zero
		 * rows.
		 */
		public void update(ArrayList<Item> list) {
			this.mItemList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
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
			final Item m = mItemList.get(position);
			ViewHolder holder;
			// The holder caches the child views on first inflation, so a recycled convertView
			// skips the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_data, null);
				holder.ll = (LinearLayout) convertView
						.findViewById(R.id.item_ll);
				holder.tv = (TextView) convertView.findViewById(R.id.item_tv);
				holder.img = (ImageView) convertView
						.findViewById(R.id.item_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The image is hidden and the listener is set again on every call. A recycled row may
			// still carry the previous position's item.
			holder.img.setVisibility(View.GONE);
			holder.tv.setText(m.val);
			holder.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goBace(m.key, m.val);
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds the row's child views in the convertView tag.
	 */
	private static class ViewHolder {
		LinearLayout ll;
		TextView tv;
		ImageView img;
	}

}
