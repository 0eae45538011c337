/*
 * Shows one company customer. LoadData fetches the record from the backend, and setData fills the
 * header, the first follow-up entry, the contract totals and the operation count, then calls
 * dealFZR to rebuild the grid of responsible people. Values from the response are kept in fields
 * (mobile, isFzr, itemId, photoStr, listFZR) that click handlers read later, so those handlers
 * rely on a load having finished. Child screens opened with request code 200 or 400 trigger a
 * reload when they return RESULT_OK. Code 300, a successful customer delete, and the back key
 * close this screen with RESULT_OK. The flag field switches the grid between a view mode and an
 * edit mode.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.setting.BigImageActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.CustromerFollowBeans;
import com.talvalor.office.entity.ClueFzrEntity;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mGridView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyCustromDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_cus_name;
	private LinearLayout ly_goback;
	private TextView title;
	private LinearLayout ly_right_more;
	private LinearLayout ly_cancle;
	private TextView tv_warning;
	private RelativeLayout rl_warning;
	private RelativeLayout rl_custrom_info;
	private ImageView img_head;
	private TextView tv_cus_contacts;
	private TextView tv_cus_level;
	private ImageView img_vip_logo;
	private ImageView img_tel;
	private LinearLayout ly_follow_record;
	private LinearLayout ll_photo;
	private RelativeLayout rl_follow_content;
	private TextView tv_follow_num;
	private ImageCircleView img_fzr_head;
	private TextView tv_follow_name;
	private TextView tv_follow_style;
	private TextView tv_follow_content;
	private TextView tv_address;
	private TextView tv_date;
	private TextView tv_noFollow;
	private LinearLayout ly_addr;
	private ImageView img_photo01;
	private ImageView img_photo02;
	private ImageView img_photo03;
	private LinearLayout ly_contract_record;
	private LinearLayout ly_contract_content;
	private TextView tv_contract_num;
	private TextView tv_yuji_cj;
	private TextView tv_complete_cj;
	private TextView tv_noContract;
	private LinearLayout ly_other;
	private TextView tv_do_record;
	TextView tv_edit;
	/**
	 * Comes from the launching intent. It is sent as "custorm_id" to the backend and to
	 * CompanyEmployeeActivity, and as "customer_id" to the other child screens.
	 */
	String customer_id = "";
	private RelativeLayout rl_01;
	private RelativeLayout rl_02;
	private RelativeLayout rl_03;
	private TextView tv_btn_follow;
	private ImageView img_right;
	/**
	 * Overwritten by each delete-icon tap in the grid, then handed to dialogDel, which passes it
	 * on to del.
	 */
	String userID = "";
	/**
	 * "0" is view mode and "1" is edit mode. Only the tv_edit case in onClick changes it, and
	 * getView reads it to decide which badges and heads are visible.
	 */
	String flag = "0";
	mGridView gv;
	/**
	 * Replaced on every setData. Only element 0 is displayed on this screen.
	 */
	List<CustromerFollowBeans> mList = new ArrayList<CustromerFollowBeans>();
	/**
	 * Layout after dealFZR: index 0 is the main responsible person, then the others, and last an
	 * empty placeholder that acts as the add button. getView compares positions against this
	 * list's size.
	 */
	ArrayList<ClueFzrEntity> listFZR = new ArrayList<ClueFzrEntity>();
	/**
	 * Reused for every newly inflated grid cell, never for recycled ones.
	 */
	ViewGroup.LayoutParams para;
	int screenWidth;
	ViewGroup.LayoutParams para02;
	/**
	 * Assigned only in dealFZR, so it exists only after a load has succeeded.
	 */
	MyGridAdapter mAdapter;
	/**
	 * Raw is_fuzeren value from the last load. setData handles "1", "2" and "3"; the popup
	 * distinguishes only "1" and "2".
	 */
	String isFzr = "";
	/**
	 * Pieces of the first follow-up's follow_img string, split on "#". Thumbnail click handlers
	 * index into it by position.
	 */
	String[] photoStr;
	/**
	 * Taken from contanct_id in the last load and sent by AddComCantacts.
	 */
	String itemId = "";
	/**
	 * Number opened in the dialer by img_tel. It stays "" until a load succeeds.
	 */
	String mobile = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_custrom_detail_new);
		// Must be set before any grid cell is inflated, because getView divides it by 5 to size
		// cells.
		screenWidth = MathUtil.getPhonePX(this);
		// initData starts the asynchronous request before initView binds the views. The response
		// handler is created on the main thread, so its callbacks run there only after onCreate
		// returns, by which time every view field is bound.
		initData();
		initView();

	}

	private void initData() {
		// getStringExtra returns null when the extra is absent, and that replaces the "" default.
		customer_id = getIntent().getStringExtra("customer_id");

		LoadData();
	}

	private void initView() {
		ly_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		ly_right_more = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		// The right title-bar area is shown or hidden later by setData, according to is_fuzeren.
		img_right.setImageResource(R.drawable.menu);

		title = (TextView) findViewById(R.id.titlebar_title);
		title.setText("公司客户详情");

		ly_cancle = (LinearLayout) findViewById(R.id.ly_cancle);
		tv_warning = (TextView) findViewById(R.id.tv_warning);
		rl_warning = (RelativeLayout) findViewById(R.id.rl_warning);
		rl_custrom_info = (RelativeLayout) findViewById(R.id.rl_custrom_info);
		img_head = (ImageView) findViewById(R.id.img_head);
		tv_cus_name = (TextView) findViewById(R.id.tv_cus_name);
		tv_cus_level = (TextView) findViewById(R.id.tv_cus_level);
		tv_cus_contacts = (TextView) findViewById(R.id.tv_cus_contacts);
		img_vip_logo = (ImageView) findViewById(R.id.img_vip_logo);

		img_tel = (ImageView) findViewById(R.id.img_tel);
		ly_follow_record = (LinearLayout) findViewById(R.id.ly_follow_record);
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		rl_follow_content = (RelativeLayout) findViewById(R.id.rl_follow_content);
		tv_follow_num = (TextView) findViewById(R.id.tv_follow_num);
		img_fzr_head = (ImageCircleView) findViewById(R.id.img_fzr_head);
		tv_follow_name = (TextView) findViewById(R.id.tv_follow_name);
		tv_follow_content = (TextView) findViewById(R.id.tv_follow_content);

		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_noFollow = (TextView) findViewById(R.id.tv_noFollow);

		tv_follow_style = (TextView) findViewById(R.id.tv_follow_style);
		ly_addr = (LinearLayout) findViewById(R.id.ly_addr);
		img_photo01 = (ImageView) findViewById(R.id.img_01);
		img_photo02 = (ImageView) findViewById(R.id.img_02);
		img_photo03 = (ImageView) findViewById(R.id.img_03);

		ly_contract_record = (LinearLayout) findViewById(R.id.ly_contract_record);
		ly_contract_content = (LinearLayout) findViewById(R.id.ly_contract_content);
		tv_contract_num = (TextView) findViewById(R.id.tv_contract_num);
		tv_yuji_cj = (TextView) findViewById(R.id.tv_yuji_cj);
		tv_complete_cj = (TextView) findViewById(R.id.tv_complete_cj);
		tv_noContract = (TextView) findViewById(R.id.tv_noContract);

		ly_other = (LinearLayout) findViewById(R.id.ly_other);
		tv_do_record = (TextView) findViewById(R.id.tv_do_record);
		tv_btn_follow = (TextView) findViewById(R.id.tv_btn_follow);

		gv = (mGridView) findViewById(R.id.GV);
		gv.setFocusable(false);

		tv_edit = (TextView) findViewById(R.id.tv_edit);

		initEvent();
	}

	private void initEvent() {
		// Every listener is this activity, so a view here does something only if its id has a case
		// in onClick. Grid cells get their own listeners in getView.
		ly_goback.setOnClickListener(this);
		ly_right_more.setOnClickListener(this);
		ly_cancle.setOnClickListener(this);
		rl_custrom_info.setOnClickListener(this);
		ly_follow_record.setOnClickListener(this);
		ly_contract_record.setOnClickListener(this);
		ly_other.setOnClickListener(this);
		tv_edit.setOnClickListener(this);
		tv_btn_follow.setOnClickListener(this);
		img_tel.setOnClickListener(this);
		img_photo01.setOnClickListener(this);
		img_photo02.setOnClickListener(this);
		img_photo03.setOnClickListener(this);
	}

	// 数据
	private static class ViewHolder {
		/**
		 * Cached in the cell's tag so that recycled cells skip findViewById.
		 */
		ImageCircleView imgHead;
		ImageView imgDel;
		TextView tv;
		LinearLayout ll;
	}

	// 自定义adapter
	public class MyGridAdapter extends BaseAdapter {
		/**
		 * The constructor is called only in dealFZR and update only from onClick, both with
		 * listFZR. That is why getView can compare against listFZR.size() for this list.
		 */
		private List<ClueFzrEntity> mItemList;
		private Context mContext;

		// 构造方法
		public MyGridAdapter(List<ClueFzrEntity> list, Context context) {
			this.mItemList = list;
			mContext = context;
		}

		// 刷新数据
		public void update(List<ClueFzrEntity> list) {
			// Swaps the list and redraws every cell, which re-evaluates badges and heads after
			// flag changes.
			this.mItemList = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list yields an empty grid.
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			final ClueFzrEntity item = mItemList.get(position);
			final int pos = position;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_fzr, null);
				holder.tv = (TextView) convertView.findViewById(R.id.item_tvTitle);
				holder.imgHead = (ImageCircleView) convertView
						.findViewById(R.id.item_imgHead);
				holder.imgDel = (ImageView) convertView.findViewById(R.id.item_imgDel);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				// Sizing happens only on inflation, and recycled cells keep it. Each cell is
				// screenWidth / 5 wide, and the head is a square of that width minus
				// MathUtil.dip2px(20). For example, with screenWidth 1000 the cell is 200 wide.
				para = holder.ll.getLayoutParams();
				para.width = screenWidth / 5;
				holder.ll.setLayoutParams(para);

				para02 = holder.imgHead.getLayoutParams();
				para02.height = screenWidth / 5 - MathUtil.dip2px(CompanyCustromDetailActivity.this, 20.0F);
				para02.width = screenWidth / 5 - MathUtil.dip2px(CompanyCustromDetailActivity.this, 20.0F);
				holder.imgHead.setLayoutParams(para02);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Badge visibility, traced for a list of 4 (main, two others, placeholder). In view
			// mode ("0"), only position 0 shows its badge. In edit mode, positions 0 to 2 show
			// badges and the placeholder at 3 does not.
			if ("0".equals(flag)) {
				if (pos == 0) {
					holder.imgDel.setVisibility(View.VISIBLE);
				} else {
					holder.imgDel.setVisibility(View.GONE);
				}
			} else {
				if (pos == (listFZR.size() - 1)) {
					holder.imgDel.setVisibility(View.GONE);
				} else {
					holder.imgDel.setVisibility(View.VISIBLE);
				}
			}

			// Position 0 gets the king badge and its picture. The placeholder gets the add_perosn
			// image instead of a network load, since its head_pic is empty. Other positions get
			// the del_red badge and their picture, loaded from the base URL plus head_pic.
			if (pos == 0) {
				holder.imgDel.setImageResource(R.drawable.king);
				Picasso.with(CompanyCustromDetailActivity.this)
						.load("http://app.crm-backend.example/" + item.getHead_pic())
						.into(holder.imgHead);
			} else {
				if (pos == (listFZR.size() - 1)) {
					holder.imgDel.setImageResource(R.drawable.del_red);
					holder.imgHead.setImageResource(R.drawable.add_perosn);
				} else {
					holder.imgDel.setImageResource(R.drawable.del_red);
					Picasso.with(CompanyCustromDetailActivity.this)
							.load("http://app.crm-backend.example/" + item.getHead_pic())
							.into(holder.imgHead);
				}
			}
			// The placeholder's head, which is the add button, is hidden in view mode and shown
			// only in edit mode. Every other head is always visible.
			if (!"0".equals(flag)) {
				holder.imgHead.setVisibility(View.VISIBLE);
			} else {
				if (pos == (listFZR.size() - 1)) {
					holder.imgHead.setVisibility(View.GONE);
				} else {
					holder.imgHead.setVisibility(View.VISIBLE);
				}
			}
			holder.tv.setText(item.getName());

			/**
			 * 删除负责人
			 */
			holder.imgDel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Position 0 is ignored, so the main responsible person cannot be removed from
					// the grid. The other badges are only visible in edit mode, so deletion
					// happens there.
					if (pos != 0) {
						userID = item.getUser_id();
						dialogDel(userID);
					}
				}
			});
			/**
			 * 添加负责人
			 */
			holder.imgHead.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the placeholder opens the employee picker. It passes the current list
					// as fastjson text and request code 200, so a RESULT_OK return reloads
					// everything.
					if(pos == (listFZR.size() - 1)){
						Intent intent = new Intent();
						intent.putExtra("customer_id", customer_id);
						intent.putExtra("list", JSON.toJSONString(listFZR));
						intent.setClass(CompanyCustromDetailActivity.this, DepartmentEmployeeActivity.class);
						startActivityForResult(intent, 200);
					}
				}
			});
			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		// One Intent is prepared per click, and only the cases that set a class start it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			finish();
			break;
		case R.id.titlebar_right_ll:
			// The popup is anchored to the tapped right title-bar area.
			showPopupWindow(v);
			break;
		case R.id.ly_cancle:
			// Only hides the reminder bar; nothing is sent to the backend.
			rl_warning.setVisibility(View.GONE);
			break;
		case R.id.rl_custrom_info:
			intent.putExtra("customer_id", customer_id);
			intent.setClass(CompanyCustromDetailActivity.this,
					CompanyCustromerDetailDataActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_btn_follow:
			intent.putExtra("customer_id", customer_id);
			intent.setClass(CompanyCustromDetailActivity.this,
					AddCusFollowRecordActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.tv_edit:
			// Toggles between modes and relabels the button. Any other flag value leaves both
			// unchanged but still redraws.
			if ("0".equals(flag)) {
				tv_edit.setText("取消");
				flag = "1";
			} else if ("1".equals(flag)) {
				tv_edit.setText("操作");
				flag = "0";
			}

			// A redraw is needed because getView reads flag for every cell.
			mAdapter.update(listFZR);
			break;
		case R.id.img_tel:
			// ACTION_DIAL only opens the dialer with the number filled in and places no call, so
			// no call permission is needed.
			Uri uri = Uri.parse("tel:" + mobile);
			Intent call = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(call);
			break;
		case R.id.ly_follow_record:
			intent.putExtra("customer_id", customer_id);
			// Passes the raw is_fuzeren value on to the list screen.
			intent.putExtra("isFzr", isFzr);
			intent.setClass(CompanyCustromDetailActivity.this,
					CustromerFollowListActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.ly_contract_record:
			intent.putExtra("customer_id", customer_id);
			intent.putExtra("isFzr", isFzr);
			intent.setClass(CompanyCustromDetailActivity.this,
					CustromerContractsListActivity.class);
			startActivityForResult(intent, 200);

			break;
		case R.id.ly_other:
			intent.putExtra("customer_id", customer_id);
			intent.setClass(CompanyCustromDetailActivity.this,
					OperationRecordListActivity.class);
			// Started without a result, so returning from the operation log does not reload.
			startActivity(intent);
			break;
		case R.id.img_01:
			intent.setClass(CompanyCustromDetailActivity.this,
					BigImageActivity.class);
			// Thumbnail n shows photoStr[n-1], and it is visible only when the split produced at
			// least n pieces.
			intent.putExtra("url", photoStr[0]);
			intent.putExtra("flag", "1");
			startActivity(intent);
			break;
		case R.id.img_02:
			intent.setClass(CompanyCustromDetailActivity.this,
					BigImageActivity.class);
			intent.putExtra("url", photoStr[1]);
			intent.putExtra("flag", "1");
			startActivity(intent);
			break;
		case R.id.img_03:
			intent.setClass(CompanyCustromDetailActivity.this,
					BigImageActivity.class);
			intent.putExtra("url", photoStr[2]);
			intent.putExtra("flag", "1");
			startActivity(intent);
			break;
		}
	}

	// / 加载数据
	public void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		// Timeout is 5000 ms.
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-backend.example/apis/crm/customer/company-detail01";
		// The backend key is spelled "custorm_id". Company and user ids come from SharedPrefUtil.
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					// new String(byte[]) decodes the body with the platform default charset.
					JSONObject obj = new JSONObject(new String(responseBody));
					// Any exception, including a missing key inside setData, lands in the catch
					// below. Views filled before the failing key keep their new values.
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(CompanyCustromDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				try {
					String msg = new JSONObject(new String(responseBody))
							.getString("message");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void setData(JSONObject obj) throws JSONException {
		// "result" is read as text and parsed again, which works whether the server sends an
		// object or a string holding JSON. Each getString below throws JSONException when its key
		// is absent, which stops the rest of the filling.
		JSONObject result = new JSONObject(obj.getString("result"));

		// 下次联系 时间
		if (!"".equals(result.getString("next_contanct_time"))
				&& result.getString("next_contanct_time") != null
				&& !"null".equals(result.getString("next_contanct_time"))) {
			tv_warning.setText(result.getString("next_contanct_time") + "待联系");
		} else {
			rl_warning.setVisibility(View.GONE);
		}
		// 头像
		if (!"".equals(result.getString("head_pic"))) {
			Picasso.with(CompanyCustromDetailActivity.this)
					.load("http://app.crm-backend.example/"
							+ result.getString("head_pic")).into(img_head);
		}
		// 客户名称/联系人名字
		if (!"".equals(result.getString("company_name"))) {
			tv_cus_name.setText(result.getString("company_name"));
		}
		if (!"".equals(result.getString("username"))) {
			tv_cus_contacts.setText(result.getString("username"));
		}
		// Stored for the dial button.
		mobile = result.getString("mobile");
		// VIP
		if ("1".equals(result.getString("is_vip"))) {
			img_vip_logo.setImageResource(R.drawable.vip);
		} else {
			img_vip_logo.setImageResource(R.drawable.no_vip);
		}

		// 级别
		String level = result.getString("level");
		// Only A, B and C are mapped. Any other value leaves the previous text in place.
		if ("A".equals(level)) {
			tv_cus_level.setText("A(重要客户)");
		} else if ("B".equals(level)) {
			tv_cus_level.setText("B(普通客户)");
		} else if ("C".equals(level)) {
			tv_cus_level.setText("C(潜在客户)");
		}
		// 是否是负责人
		isFzr = result.getString("is_fuzeren");
		if ("1".equals(result.getString("is_fuzeren"))) {
			ly_right_more.setVisibility(View.VISIBLE);
			tv_edit.setVisibility(View.VISIBLE);
			tv_btn_follow.setVisibility(View.VISIBLE);
		} else if ("2".equals(result.getString("is_fuzeren"))) {

			ly_right_more.setVisibility(View.VISIBLE);
			tv_edit.setVisibility(View.VISIBLE);
			tv_btn_follow.setVisibility(View.VISIBLE);
		} else if ("3".equals(result.getString("is_fuzeren"))) {

			ly_right_more.setVisibility(View.GONE);
			tv_edit.setVisibility(View.GONE);
			tv_btn_follow.setVisibility(View.GONE);
		}
		// Stored for AddComCantacts.
		itemId = result.getString("contanct_id");

		// 跟进记录
		if (!"0".equals(result.getString("follow_count"))) {
			tv_follow_num.setVisibility(View.VISIBLE);
			tv_follow_num.setText(result.getString("follow_count") + "条");
		}
		// fastjson parses the logs array. Only element 0 is shown; the full list belongs to
		// CustromerFollowListActivity.
		mList = JSON.parseArray(result.getString("logs"),CustromerFollowBeans.class);
		if (mList.size() == 0) {
			rl_follow_content.setVisibility(View.GONE);
			tv_noFollow.setVisibility(View.VISIBLE);
		} else {
			rl_follow_content.setVisibility(View.VISIBLE);
			tv_noFollow.setVisibility(View.GONE);
			// 头像
			Picasso.with(CompanyCustromDetailActivity.this)
					.load("http://app.crm-backend.example/" + mList.get(0).getHead_pic())
					.into(img_fzr_head);
			// 人名
			tv_follow_name.setText(mList.get(0).getName());
			// 类型
			tv_follow_style.setText(mList.get(0).getLianxi_type());
			// 内容
			tv_follow_content.setText(mList.get(0).getRemark());
		
			// 地址 判断真 空
			if ("".equals(mList.get(0).getAddress())) {
				ly_addr.setVisibility(View.GONE);
			} else {
				ly_addr.setVisibility(View.VISIBLE);
				tv_address.setText(mList.get(0).getAddress());
			}
			// 日期
			tv_date.setText(mList.get(0).getFollow_time());
			// 照片
			photoStr = mList.get(0).getFollow_img().split("#");
			// Hidden first, so a reload with no photos clears the row left over from a previous
			// load.
			ll_photo.setVisibility(View.GONE);

			if (!"".equals(mList.get(0).getFollow_img())) {
				// Each branch sets all three thumbnails' visibility, so stale images from an
				// earlier load never stay visible. Picasso resizes each thumbnail to 50x50 pixels.
				if (photoStr.length == 1) {
					ll_photo.setVisibility(View.VISIBLE);
					Picasso.with(CompanyCustromDetailActivity.this)
							.load("http://app.crm-backend.example/" + photoStr[0])
							.resize(50, 50).into(img_photo01);
					img_photo01.setVisibility(View.VISIBLE);
					img_photo02.setVisibility(View.GONE);
					img_photo03.setVisibility(View.GONE);
				} else if (photoStr.length == 2) {
					ll_photo.setVisibility(View.VISIBLE);
					Picasso.with(CompanyCustromDetailActivity.this)
							.load("http://app.crm-backend.example/" + photoStr[0])
							.resize(50, 50).into(img_photo01);
					Picasso.with(CompanyCustromDetailActivity.this)
							.load("http://app.crm-backend.example/" + photoStr[1])
							.resize(50, 50).into(img_photo02);
					img_photo01.setVisibility(View.VISIBLE);
					img_photo02.setVisibility(View.VISIBLE);
					img_photo03.setVisibility(View.GONE);
				} else if (photoStr.length == 3) {
					ll_photo.setVisibility(View.VISIBLE);
					Picasso.with(CompanyCustromDetailActivity.this)
							.load("http://app.crm-backend.example/" + photoStr[0])
							.resize(50, 50).into(img_photo01);
					Picasso.with(CompanyCustromDetailActivity.this)
							.load("http://app.crm-backend.example/" + photoStr[1])
							.resize(50, 50).into(img_photo02);
					Picasso.with(CompanyCustromDetailActivity.this)
							.load("http://app.crm-backend.example/" + photoStr[2])
							.resize(50, 50).into(img_photo03);

					img_photo01.setVisibility(View.VISIBLE);
					img_photo02.setVisibility(View.VISIBLE);
					img_photo03.setVisibility(View.VISIBLE);
				}
			}
		}
		

		// 合同记录
		if (!"".equals(result.getString("yuji_price"))) {
			tv_yuji_cj.setText(result.getString("yuji_price") + "元");
		}
		if (!"".equals(result.getString("chengjiao_price"))) {
			tv_complete_cj.setText(result.getString("chengjiao_price") + "元");
		}

		// 操作记录
		if (!"".equals(result.getString("log_count"))) {
			tv_do_record.setText(result.getString("log_count") + "个");
		}

		// Runs last, so the grid is rebuilt only when every field above parsed without error.
		dealFZR(result);
	}

	private void dealFZR(JSONObject result) throws JSONException {
		// Cleared because every reload rebuilds the list. For example, main plus two others gives
		// four entries, with the placeholder at index 3.
		listFZR.clear();
		// "main" is nested JSON text. Only head_pic, name and user_id are copied.
		JSONObject fzr = new JSONObject(result.getString("main"));
		ClueFzrEntity item = new ClueFzrEntity();
		item.setHead_pic(fzr.getString("head_pic"));
		item.setName(fzr.getString("name"));
		item.setUser_id(fzr.getString("user_id"));
		listFZR.add(item);

		List<ClueFzrEntity> list = new ArrayList<ClueFzrEntity>();

		// The empty list created above is replaced by the parse result.
		list = JSON.parseArray(
				result.getString("others"), ClueFzrEntity.class);
		for (int i = 0; i < list.size(); i++) {
			listFZR.add(list.get(i));
		}
		// 末尾的空项用作“添加负责人”按钮
		ClueFzrEntity item01 = new ClueFzrEntity();
		// The empty head_pic is what makes getView show add_perosn for this entry.
		item01.setHead_pic("");
		item01.setUser_id("");
		item01.setUser_id("");
		listFZR.add(item01);

		// A new adapter on each load redraws the grid using the current flag.
		mAdapter = new MyGridAdapter(listFZR, this);
		gv.setAdapter(mAdapter);
	}

	// 弹出dialog
	private void dialogDel(final String userID) {
		// The userID parameter shadows the field. Confirm sends del, and cancel only closes the
		// dialog.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确认删除吗");
		final Dialog dialog = new Dialog(CompanyCustromDetailActivity.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		// 取消
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// 确定
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// del is asynchronous, so the dialog closes right away while the request runs.
				del(userID);
			
				dialog.cancel();
			}
		});

	}

	/**
	 * 删除负责人
	 * 
	 * @param userID
	 */
	private void del(String userID) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-backend.example/apis/crm/customer/delete-assign-custorm";
		params.put("custorm_id", customer_id);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// follow_user_id is the person being removed; user_id is the current user.
		params.put("follow_user_id", userID);
		// The progress dialog stays up until one of the two callbacks dismisses it.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// The server message is toasted before the success check. On success the whole
					// screen reloads, which rebuilds the grid without the removed person.
					JsonUtil.toastWrongMsg(CompanyCustromDetailActivity.this,
							obj);
					if (JsonUtil.isSuccess(obj)) {
						LoadData();
					} else {
						JsonUtil.toastWrongMsg(CompanyCustromDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// Any transport failure shows the same fixed toast.
				Toast.makeText(CompanyCustromDetailActivity.this, "请检查网络",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	
	// popupwindow +++++++++++++++++++++
	private void showPopupWindow(View view) {
	
		View contentView = LayoutInflater.from(CompanyCustromDetailActivity.this)
				.inflate(R.layout.pop_cus, null);
		new Intent();
		// Passing true as the last argument makes the popup focusable.
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView tv_zr_cus = (TextView) contentView
				.findViewById(R.id.tv_zr_cus);
		TextView tv_edit_cus = (TextView) contentView
				.findViewById(R.id.tv_edit_cus);
		TextView tv_del_cus = (TextView) contentView
				.findViewById(R.id.tv_del_cus);
		TextView tv_add_cus = (TextView) contentView
				.findViewById(R.id.tv_add_cus);
		View v_01 = (View) contentView.findViewById(R.id.v_01);
		View v_02 = (View) contentView.findViewById(R.id.v_02);
		// "1" shows transfer and delete with their dividers, and "2" hides them. Other values keep
		// the layout's defaults. Edit and add-to-contacts are wired in every case.
		if ("1".equals(isFzr)) {
			tv_zr_cus.setVisibility(View.VISIBLE);
			v_01.setVisibility(View.VISIBLE);
			tv_del_cus.setVisibility(View.VISIBLE);
			v_02.setVisibility(View.VISIBLE);
		} else if ("2".equals(isFzr)) {
			tv_zr_cus.setVisibility(View.GONE);
			v_01.setVisibility(View.GONE);
			tv_del_cus.setVisibility(View.GONE);
			v_02.setVisibility(View.GONE);
		}

		// 转让负责人
		tv_zr_cus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("custorm_id", customer_id);
				intent.setClass(CompanyCustromDetailActivity.this,
						CompanyEmployeeActivity.class);
				// Request code 300 makes onActivityResult close this screen with RESULT_OK.
				startActivityForResult(intent, 300);
				popupWindow.dismiss();
			}
		});
		tv_edit_cus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("customer_id", customer_id);
				intent.setClass(CompanyCustromDetailActivity.this,
						UpdataCompanyCustomerActivity.class);
				// Request code 400 reloads the screen on RESULT_OK.
				startActivityForResult(intent, 400);
				popupWindow.dismiss();
			}
		});
		tv_del_cus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDelete();
				popupWindow.dismiss();
			}
		});

		tv_add_cus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogAdd();
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		// 不拦截触摸事件
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
			}
		});
		// 设置背景图片
		popupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.pop_bg));
		// 设置好参数之后再show
		popupWindow.showAsDropDown(view, -130, 10);
	}

	/**
	 * 弹出dialog
	 */
	private void dialogDelete() {
		// Same dialog layout as dialogDel. Confirm deletes the whole customer record, not a single
		// responsible person.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除？");
		final Dialog dialog = new Dialog(CompanyCustromDetailActivity.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		// 取消
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// 确定
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				deleteData();

				dialog.cancel();
			}
		});
	}

	/**
	 * 删除数据
	 */
	private void deleteData() {
		// No setTimeout call here, so the library's default timeout applies.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-backend.example/apis/crm/customer/delete-custorm";
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");

		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg(CompanyCustromDetailActivity.this,
								obj);
						// The result is set before finishing so that the caller receives
						// RESULT_OK.
						setResult(RESULT_OK);
						ActivityUtil.finish(CompanyCustromDetailActivity.this);
					} else {
						JsonUtil.toastWrongMsg(CompanyCustromDetailActivity.this,
								obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// The server's message field is toasted through BaseActivity's toast. A body
					// without JSON throws and is only printed.
					String msg = new JSONObject(new String(responseBody))
							.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void dialogAdd() {
		// Confirm sends itemId to AddComCantacts; cancel only closes the dialog.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("是否加入通讯录?");
		final Dialog dialog = new Dialog(CompanyCustromDetailActivity.this,
				R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		// 取消
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		// 确定
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AddComCantacts(itemId);

				dialog.cancel();
			}
		});
	}

	private void AddComCantacts(String itemId) {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-backend.example/apis/crm/customer/transform-custorm";
		params.put("contanct_id", itemId);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", customer_id);
		params.put("user_id", SharedPrefUtil.getUserID());
		// type is always "2". contanct_id is "" unless a load has set itemId.
		params.put("type", "2");
		
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {

					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// Both branches toast the server message, and the screen is not reloaded.
						JsonUtil.toastWrongMsg(CompanyCustromDetailActivity.this,
								obj);// 完成
					} else {
						JsonUtil.toastWrongMsg(CompanyCustromDetailActivity.this,
								obj);

					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					String msg = new JSONObject(new String(responseBody))
							.getString("message");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	// onActivityResult
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK returns are handled. Codes 200 and 400 reload, 300 closes this screen
		// with RESULT_OK, and any other code is ignored.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				LoadData();
				break;
			case 300:
				setResult(RESULT_OK);
				ActivityUtil.finish(CompanyCustromDetailActivity.this);
				break;
			case 400:
				LoadData();
				break;
			}
		}
	}

	// /监听返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press sets RESULT_OK and finishes, even when nothing changed, and
		// consumes the event. Repeat events from a held key fall through to super. The title-bar
		// back button finishes without setting a result.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			setResult(RESULT_OK);
			CompanyCustromDetailActivity.this.finish();
	        return true;  
	    }  
	  
		return super.onKeyDown(keyCode, event);  
	}  
}
