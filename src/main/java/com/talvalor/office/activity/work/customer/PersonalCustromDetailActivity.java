/*
 * Shows one personal customer's detail screen. onCreate reads customer_id from the launching
 * intent, LoadData fetches the record over HTTP, and setData fills the header, the newest
 * follow-up, the amounts and the grid of users that dealFZR builds. The is_fuzeren value kept in
 * isFzr decides which actions are visible, and it is passed on to the list screens. Sub-screens
 * start with request codes 200, 300 or 400; onActivityResult reloads on 200 and 400 and finishes
 * with RESULT_OK on 300 and 1001. The flag field switches MyGridAdapter between its default mode
 * and a delete mode, and every destructive or contact request asks for confirmation in a dialog
 * first.
 */
package com.talvalor.office.activity.work.customer;

import android.app.Activity;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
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

/**
 * Acts as its own click listener. onClick dispatches on view id, so a view registered in initEvent
 * without a matching case falls to default and does nothing.
 */
public class PersonalCustromDetailActivity extends BaseActivity implements OnClickListener {
	private LinearLayout ly_goback,ly_right_more,ly_follow_record,ly_other;
	private TextView title,tv_cus_name,tv_cus_level,tv_cus_com;
	private ImageView img_right,img_vip_logo,img_tel;
	private ImageView img_add,img_photo01,img_photo02,img_photo03;
	private ImageCircleView img_head,img_fzr_head;

	private LinearLayout ly_contract_record,ly_contract_content;
	private TextView tv_follow_num;
	private RelativeLayout rl_custrom_info,rl_follow_content;
	private LinearLayout ly_addr,ll_photo;
	private TextView tv_yuji_cj,tv_complete_cj;
	private TextView tv_follow_name,tv_follow_style,tv_follow_content,tv_address,tv_date,tv_btn_follow;
	mGridView gv;
	TextView tv_edit;//编辑负责人
	private RelativeLayout rl_01,rl_02,rl_03;
	private TextView tv_noContract;
	private TextView tv_noFollow;
	/**
	 * Image paths of the newest follow-up, split on '#' in setData. The three thumbnail clicks
	 * read indexes 0, 1 and 2 of this array.
	 */
	String[] photoStr;
	/**
	 * Shared by getView for every newly inflated cell. It is set to one fifth of screenWidth.
	 */
	ViewGroup.LayoutParams para;
	ViewGroup.LayoutParams para02;

	/**
	 * Raw is_fuzeren value from the last load. setData compares it with "1", "2" and "3",
	 * showPopupWindow with "1" and "2", and it is forwarded to the follow and contract list
	 * screens.
	 */
	String isFzr = "";
	/**
	 * contanct_id from the last load, sent by AddComCantacts.
	 */
	String   itemId = "";
	String customer_id = "";
	/**
	 * Set from the tapped grid item just before dialogDel opens.
	 */
	String userID="";
	MyGridAdapter mAdapter;
	/**
	 * Value from MathUtil.getPhonePX, set in onCreate before any grid cell is built. getView
	 * divides it by five to size each cell.
	 */
	int screenWidth;
	/**
	 * Grid mode. In "0" only the first cell shows its badge. In "1" every cell except the last
	 * placeholder shows one. tv_edit toggles between the two.
	 */
	String flag = "0";

	
	List<CustromerFollowBeans> mList = new ArrayList<CustromerFollowBeans>();
	/**
	 * Grid data rebuilt by dealFZR. Index 0 is the main entry, then come the others, then one
	 * empty placeholder drawn as the add button. getView relies on this shape.
	 */
	ArrayList<ClueFzrEntity> listFZR = new ArrayList<ClueFzrEntity>();

	/**
	 * initData starts an asynchronous request whose callback runs on the main thread after
	 * onCreate returns. The views that initView binds therefore exist when setData touches them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_custorm_detail_new);
		screenWidth = MathUtil.getPhonePX(this);
		initData();
		initView();
	}
	/**
	 * Reads the id that keys every request on this screen, then starts the first load.
	 */
	private void initData() {
		customer_id = getIntent().getStringExtra("customer_id");
		LoadData();
	}
	private RelativeLayout rl_warning;
	private TextView tv_warning;
	private LinearLayout ly_cancle;
	private void initView() {
		ly_goback = (LinearLayout)findViewById(R.id.titlebar_left_ll);
		ly_goback.setVisibility(View.VISIBLE);
		ly_right_more = (LinearLayout)findViewById(R.id.titlebar_right_ll);
		img_right = (ImageView)findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);
		title = (TextView)findViewById(R.id.titlebar_title);
		title.setText("个人客户详情");
		//标题栏end

		ly_cancle = (LinearLayout)findViewById(R.id.ly_cancle);
		//标题栏提醒
		tv_warning = (TextView)findViewById(R.id.tv_warning);
		rl_warning = (RelativeLayout)findViewById(R.id.rl_warning);


		rl_custrom_info = (RelativeLayout)findViewById(R.id.rl_custrom_info);
		//客户基本信息
		img_head = (ImageCircleView)findViewById(R.id.img_head);
		//头像
		tv_cus_name = (TextView)findViewById(R.id.tv_cus_name);
		//客户姓名
		tv_cus_level = (TextView)findViewById(R.id.tv_cus_level);
		//客户级别
		tv_cus_com = (TextView)findViewById(R.id.tv_cus_com);
		//客户公司
		img_vip_logo = (ImageView)findViewById(R.id.img_vip_logo);
		//VIP标识
		img_tel = (ImageView)findViewById(R.id.img_tel);
		//客户电话
		ly_follow_record = (LinearLayout)findViewById(R.id.ly_follow_record);
		//全部跟进记录
		ll_photo = (LinearLayout)findViewById(R.id.ll_photo);
		//图片显示
		rl_follow_content = (RelativeLayout)findViewById(R.id.rl_follow_content);
		//跟进内容
		tv_follow_num = (TextView)findViewById(R.id.tv_follow_num);
		//跟进记录数量
		img_fzr_head = (ImageCircleView)findViewById(R.id.img_fzr_head);
		//跟进人头像
		tv_follow_name = (TextView)findViewById(R.id.tv_follow_name);
		//跟进人姓名
		tv_follow_content = (TextView)findViewById(R.id.tv_follow_content);
		//跟进内容
		tv_address = (TextView)findViewById(R.id.tv_address);
		//地址
		tv_date = (TextView)findViewById(R.id.tv_date);
		//时间
		tv_noFollow = (TextView)findViewById(R.id.tv_noFollow);
		//无跟进记录
		tv_follow_style = (TextView)findViewById(R.id.tv_follow_style);
		//跟进方式
		img_add = (ImageView)findViewById(R.id.img_add);
		//图片加
		ly_addr = (LinearLayout)findViewById(R.id.ly_addr);
		//跟进地址
		img_photo01 = (ImageView)findViewById(R.id.img_01);
		img_photo02 = (ImageView)findViewById(R.id.img_02);
		img_photo03 = (ImageView)findViewById(R.id.img_03);
		ly_contract_record = (LinearLayout)findViewById(R.id.ly_contract_record);
		ly_contract_content = (LinearLayout)findViewById(R.id.ly_contract_content);
		tv_contract_num = (TextView) findViewById(R.id.tv_contract_num);
		//合同数量

		tv_yuji_cj = (TextView)findViewById(R.id.tv_yuji_cj);
		tv_complete_cj = (TextView)findViewById(R.id.tv_complete_cj);

		tv_noContract = (TextView)findViewById(R.id.tv_noContract);

		ly_other = (LinearLayout)findViewById(R.id.ly_other);
		tv_do_record = (TextView)findViewById(R.id.tv_do_record);

		tv_btn_follow = (TextView)findViewById(R.id.tv_btn_follow);

		gv = (mGridView)findViewById(R.id.GV);
		gv.setFocusable(false);

		tv_edit = (TextView)findViewById(R.id.tv_edit);
		// Must run after all the findViewById calls above, because initEvent dereferences those
		// fields.
		initEvent();
	}
	/**
	 * Registers this activity on the title bar, the warning close, the info area, the record
	 * links, the edit toggle, the follow button, the dial icon and the three thumbnails. Grid
	 * cells get their own listeners in MyGridAdapter.
	 */
	private void initEvent() {
		ly_goback.setOnClickListener(this);
		ly_right_more.setOnClickListener(this);
		ly_cancle.setOnClickListener(this);
		rl_custrom_info.setOnClickListener(this);
		ly_follow_record.setOnClickListener(this);

		ly_contract_record.setOnClickListener(this);

		//更多
		ly_other.setOnClickListener(this);

		tv_edit.setOnClickListener(this);
		tv_btn_follow.setOnClickListener(this);
		img_tel.setOnClickListener(this);
		img_photo01.setOnClickListener(this);
		img_photo02.setOnClickListener(this);
		img_photo03.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// One Intent is built up front; only the cases that navigate fill it in.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.img_01:
				intent.setClass(this, BigImageActivity.class);
				// Passes the raw path stored on the follow-up, not the server-prefixed URL the
				// thumbnail loaded, together with flag "1".
				intent.putExtra("url", photoStr[0]);
				intent.putExtra("flag", "1");
				startActivity(intent);
				break;
			case R.id.ly_cancle:
				rl_warning.setVisibility(View.GONE);
				break;
			case R.id.img_02:
				intent.setClass(this, BigImageActivity.class);
				intent.putExtra("url", photoStr[1]);
				intent.putExtra("flag", "1");
				startActivity(intent);
				break;
			case R.id.img_03:
				intent.setClass(this, BigImageActivity.class);
				intent.putExtra("url", photoStr[2]);
				intent.putExtra("flag", "1");
				startActivity(intent);
				break;

			case R.id.titlebar_left_ll:

				this.finish();
				break;
			case R.id.titlebar_right_ll:
				showPopupWindow(v);//弹出pop
				break;
			// Flips flag between "0" and "1" and relabels the button. It then re-binds the same
			// listFZR so getView redraws the badges for the new mode. Any other flag value stays
			// unchanged but still triggers a redraw.
			case R.id.tv_edit:
				if("0".equals(flag)){
					tv_edit.setText("取消");
					flag = "1";
				}else if("1".equals(flag)){
					tv_edit.setText("操作");
					flag = "0";
				}
				mAdapter.update(listFZR);

				break;

			// Request code 200 makes onActivityResult reload the detail when the follow screen
			// returns RESULT_OK.
			case R.id.tv_btn_follow:
				intent.putExtra("customer_id", customer_id);
				intent.setClass(this, AddCusFollowRecordActivity.class);
				startActivityForResult(intent, 200);
				break;
			case R.id.rl_custrom_info:
				intent.putExtra("customer_id", customer_id);
				intent.setClass(this, PersonalCustromerDetailDataActivity.class);
				startActivityForResult(intent, 200);
				break;
			case R.id.img_tel:
				// ACTION_DIAL only opens the dialer with the number filled in. It places no call
				// and needs no call permission. The number is the mobile from the last load.
				Uri uri = Uri.parse("tel:" + mobile);
				Intent call = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(call);
				break;
			case R.id.ly_follow_record:
				intent.putExtra("customer_id", customer_id);
				intent.putExtra("isFzr",isFzr );
				intent.setClass(this, CustromerFollowListActivity.class);
				startActivityForResult(intent, 200);
				break;
			case R.id.ly_contract_record:
				intent.putExtra("customer_id", customer_id);
				intent.putExtra("isFzr",isFzr);
				intent.setClass(this, CustromerContractsListActivity.class);
				startActivityForResult(intent, 200);
				break;
			// Started without a request code, so returning from the operation log never reloads
			// this screen.
			case R.id.ly_other:
				intent.putExtra("customer_id", customer_id);
				intent.setClass(this, OperationRecordListActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * Fetches the detail with a GET request keyed on customer_id plus the company and user ids
	 * from SharedPrefUtil, with a 5000 ms timeout. It is called on create, after a user is
	 * removed, and for result codes 200 and 400. Each call builds a new client, and setData
	 * rebuilds the grid adapter every time.
	 */
	public void LoadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/customer/personal-detail01";
		params.put("custorm_id", customer_id);
		params.put("company_id",  SharedPrefUtil.getCompID());
		params.put("user_id",  SharedPrefUtil.getUserID());
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					// new String(bytes) decodes the body with the platform default charset.
					JSONObject obj = new JSONObject(new String(arg2));
					// Throws unless result is a JSON object. Such a response goes to the catch
					// block below and leaves the screen untouched.
					obj.getJSONObject("result");
					// Only a body that JsonUtil.isSuccess accepts reaches setData; JsonUtil shows
					// any other body as a toast.
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);

					} else {
						JsonUtil.toastWrongMsg(PersonalCustromDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
								  Throwable arg3) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					String msg = obj.getString("message");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	private TextView tv_contract_num;
	private TextView tv_do_record;
	/**
	 * Set by setData and read when the dial icon is tapped.
	 */
	String mobile = "";
	/**
	 * Fills each section from result in a fixed order: reminder, header, level, role-based
	 * actions, follow count and newest follow-up, amounts, then the grid. JSONObject.getString
	 * throws on any missing key, which stops every later section from being filled.
	 */
	private void setData(JSONObject obj) throws JSONException {
		// Reading result as a string and parsing it again accepts either a nested object or an
		// object encoded as text.
		JSONObject result = new JSONObject(obj.getString("result"));
		//判断提醒是否显示
		if(!"".equals(result.getString("next_contanct_time")) && result.getString("next_contanct_time")!=null&&!"null".equals(result.getString("next_contanct_time"))){
			rl_warning.setVisibility(View.VISIBLE);
			tv_warning.setText(result.getString("next_contanct_time")+"待联系");
			
		}else{
			rl_warning.setVisibility(View.GONE);
		}
		//客户基本信息
		if(!"".equals(result.getString("head_pic"))){
			Picasso.with(PersonalCustromDetailActivity.this).load("http://app.crm-host.example/" + result.getString("head_pic")).into(img_head);
		}
		if(!"".equals(result.getString("username"))){
			tv_cus_name.setText(result.getString("username"));
		}
		
                // Only "1" counts as VIP. Any other value, including an empty one, gets the no_vip
                // icon.
                if("1".equals(result.getString("is_vip"))){
                	img_vip_logo.setImageResource(R.drawable.vip);
                }else{
                	img_vip_logo.setImageResource(R.drawable.no_vip);
                }
                mobile = result.getString("mobile");
                //客户级别
                String level = result.getString("level");
                if("A".equals(level)){
                	tv_cus_level.setText("A(重要客户)");
                }else if("B".equals(level)){
                	tv_cus_level.setText("B(普通客户)");
                }else if("C".equals(level)){
                	tv_cus_level.setText("C(潜在客户)");
                }
                
		if(!"".equals(result.getString("company_name"))){
			tv_cus_com.setText(result.getString("company_name"));
		}
		itemId = result.getString("contanct_id");
		
		// "1" and "2" both show the menu, the edit toggle and the follow button, and "3" hides
		// them. Any other value leaves their visibility from the layout or the previous load. The
		// popup is where "1" and "2" differ.
		isFzr = result.getString("is_fuzeren");
		if("1".equals(result.getString("is_fuzeren"))){
			ly_right_more.setVisibility(View.VISIBLE);
			tv_edit.setVisibility(View.VISIBLE);
			tv_btn_follow.setVisibility(View.VISIBLE);
		}else if("2".equals(result.getString("is_fuzeren"))){
			ly_right_more.setVisibility(View.VISIBLE);
			tv_edit.setVisibility(View.VISIBLE);
			tv_btn_follow.setVisibility(View.VISIBLE);
		}else if("3".equals(result.getString("is_fuzeren"))){
			ly_right_more.setVisibility(View.GONE);
			tv_edit.setVisibility(View.GONE);
			tv_btn_follow.setVisibility(View.GONE);
		}
		//跟进记录
		if(!"0".equals(result.getString("follow_count"))){
			tv_follow_num.setVisibility(View.VISIBLE);
			tv_follow_num.setText(result.getString("follow_count")+"条");
		}
		// fastjson decodes logs into beans. Only mList.get(0) is displayed here; the full list is
		// reached through ly_follow_record.
		mList = JSON.parseArray(result.getString("logs"), CustromerFollowBeans.class);	
		if(mList.size() ==0){
			rl_follow_content.setVisibility(View.GONE);
			tv_noFollow.setVisibility(View.VISIBLE);
		}else{
			rl_follow_content.setVisibility(View.VISIBLE);
			tv_noFollow.setVisibility(View.GONE);
			Picasso.with(PersonalCustromDetailActivity.this).load("http://app.crm-host.example/" + mList.get(0).getHead_pic()).into(img_fzr_head);
			tv_follow_name.setText(mList.get(0).getName());
			tv_follow_style.setText(mList.get(0).getLianxi_type());
			tv_follow_content.setText(mList.get(0).getRemark());
			if("".equals(mList.get(0).getAddress())){
				ly_addr.setVisibility(View.GONE);
			}else{
				ly_addr.setVisibility(View.VISIBLE);
				tv_address.setText(mList.get(0).getAddress());
			}
			tv_date.setText(mList.get(0).getFollow_time());
			
			// follow_img holds paths joined by '#'. For example, "a.jpg#b.jpg" splits into two
			// entries and fills thumbnails one and two. The container is hidden first and shown
			// again only for one to three entries, so four or more leave it hidden. The empty
			// check below is needed because splitting an empty string still yields one entry.
			photoStr = mList.get(0).getFollow_img().split("#");
			ll_photo.setVisibility(View.GONE);
			 if("".equals(mList.get(0).getFollow_img())){
                	
                }else{
                if(photoStr.length ==1){
                	ll_photo.setVisibility(View.VISIBLE);
                	// Picasso's resize decodes each thumbnail at 50 by 50 pixels; the full image
                	// opens from photoStr in BigImageActivity.
                	Picasso.with(PersonalCustromDetailActivity.this).load("http://app.crm-host.example/" + photoStr[0])//此处做了压缩处理
						.resize(50, 50).into(img_photo01);
                	img_photo01.setVisibility(View.VISIBLE);
                	img_photo02.setVisibility(View.GONE);
                	img_photo03.setVisibility(View.GONE);
                }
                else if(photoStr.length ==2){
                	ll_photo.setVisibility(View.VISIBLE);
                	Picasso.with(PersonalCustromDetailActivity.this).load("http://app.crm-host.example/" + photoStr[0])//此处做了压缩处理
						.resize(50, 50).into(img_photo01);
                	Picasso.with(PersonalCustromDetailActivity.this).load("http://app.crm-host.example/" + photoStr[1])//此处做了压缩处理
					.resize(50, 50).into(img_photo02);
                	img_photo01.setVisibility(View.VISIBLE);
                	img_photo02.setVisibility(View.VISIBLE);
                	img_photo03.setVisibility(View.GONE);
                }
                else if(photoStr.length ==3){
                	ll_photo.setVisibility(View.VISIBLE);
                	Picasso.with(PersonalCustromDetailActivity.this).load("http://app.crm-host.example/" + photoStr[0])//此处做了压缩处理
						.resize(50, 50).into(img_photo01);
                	Picasso.with(PersonalCustromDetailActivity.this).load("http://app.crm-host.example/" + photoStr[1])//此处做了压缩处理
					.resize(50, 50).into(img_photo02);
                	Picasso.with(PersonalCustromDetailActivity.this).load("http://app.crm-host.example/" + photoStr[2])//此处做了压缩处理
					.resize(50, 50).into(img_photo03);
                	img_photo01.setVisibility(View.VISIBLE);
                	img_photo02.setVisibility(View.VISIBLE);
                	img_photo03.setVisibility(View.VISIBLE);
                }}
		}
		
		// Amounts get the 元 suffix. An empty value leaves the previous text in place.
		if(!"".equals(result.getString("yuji_price"))){
			tv_yuji_cj.setText(result.getString("yuji_price")+"元");
		}
		if(!"".equals(result.getString("chengjiao_price"))){
			tv_complete_cj.setText(result.getString("chengjiao_price")+"元");
		}

		if(!"".equals(result.getString("log_count"))){
			tv_do_record.setText(result.getString("log_count")+"个");
		}
		
		// Runs last, so a missing key anywhere above also leaves the grid unbuilt.
		dealFZR(result);
	}
	
	/**
	 * 设置负责人数据
	 * @param result
	 * @throws JSONException 
	 */
	private void dealFZR(JSONObject result) throws JSONException {
		// main becomes index 0, with its head_pic, name and user_id copied into a new entity. The
		// clear() call comes first so that a reload replaces the previous grid instead of
		// appending to it.
		JSONObject fzr =  new JSONObject(result.getString("main"));
		{
			listFZR.clear();
			ClueFzrEntity item = new ClueFzrEntity();
			item.setHead_pic(fzr.getString("head_pic"));
			item.setName(fzr.getString("name"));
			item.setUser_id(fzr.getString("user_id"));
			listFZR.add(item);
		}
		List<ClueFzrEntity> list = new ArrayList<ClueFzrEntity>();
		// The empty list created above is replaced by parseArray's result, so others must be the
		// text of a JSON array.
		list = JSON.parseArray(result.getString("others"), ClueFzrEntity.class);
		for (int i = 0; i < list.size(); i++) {
			listFZR.add(list.get(i));
		}
		// 末尾的空项显示为添加按钮
		{
			// The placeholder has an empty head_pic and user_id and no name set. getView draws it
			// as the add button only because it is last.
			ClueFzrEntity item01 = new ClueFzrEntity();
			item01.setHead_pic("");
			item01.setUser_id("");
			item01.setUser_id("");
			listFZR.add(item01);
		}
		// A new adapter over the same listFZR is built on every load. The current flag mode is not
		// reset, so it carries over to the rebuilt grid.
		mAdapter = new MyGridAdapter(listFZR, this);
		gv.setAdapter(mAdapter);
	}
	
	/**
	 * 删除负责人
	 */
	private void dialogDel(final String userID) {
		// Confirms the removal of one grid user. Only the right button calls del, with the id
		// captured from the tapped cell; the left button just closes the dialog.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确认删除吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				del(userID);
				dialog.cancel();
			}
		});
	}
	
	/**
	 * 删除负责人
	 */
	private void del(String userID) {
		// Sends the removal with the customer, the current user, the company and the removed
		// user's id as follow_user_id. A blocking progress dialog stays up until one of the
		// callbacks dismisses it. On success the whole detail reloads, so the grid is rebuilt from
		// the server's data.
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/customer/delete-assign-custorm";
		params.put("custorm_id", customer_id);
		params.put("user_id",SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("follow_user_id", userID);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));

					JsonUtil.toastWrongMsg(PersonalCustromDetailActivity.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						LoadData();
					} else {
						JsonUtil.toastWrongMsg(PersonalCustromDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
								  Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(PersonalCustromDetailActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}
	/**
	 * 更多
	 */
	private void showPopupWindow(View view) {
		// Builds a new popup from pop_cus on each tap. isFzr "1" shows tv_zr_cus and hides delete,
		// "2" hides both, and any other value keeps the layout's defaults. tv_zr_cus uses request
		// code 300, which closes this screen on RESULT_OK; edit uses 400, which reloads it.
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_cus, null);
		Intent intent = new Intent();
		// The last argument makes the popup focusable, so it receives key events such as back.
		final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT, true);

		TextView tv_zr_cus = (TextView)contentView.findViewById(R.id.tv_zr_cus);
		TextView tv_edit_cus = (TextView)contentView.findViewById(R.id.tv_edit_cus);
		TextView tv_del_cus = (TextView)contentView.findViewById(R.id.tv_del_cus);
		TextView tv_add_cus = (TextView)contentView.findViewById(R.id.tv_add_cus);

		View v_01 = contentView.findViewById(R.id.v_01);
		View v_02 = contentView.findViewById(R.id.v_02);

		//区分负责人和非负责人
		if("1".equals(isFzr)){
			tv_zr_cus.setVisibility(View.VISIBLE);
			v_01.setVisibility(View.VISIBLE);

			tv_del_cus.setVisibility(View.GONE);
			v_02.setVisibility(View.GONE);
		}else if("2".equals(isFzr)){
			tv_zr_cus.setVisibility(View.GONE);
			v_01.setVisibility(View.GONE);

			tv_del_cus.setVisibility(View.GONE);
			v_02.setVisibility(View.GONE);

		}
		tv_zr_cus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// This launch sends the id under the key custorm_id, while every other launch here
				// uses customer_id.
				intent.putExtra("custorm_id", customer_id);
				intent.setClass(PersonalCustromDetailActivity.this, CompanyEmployeeActivity.class);
				startActivityForResult(intent, 300);
				popupWindow.dismiss();
			}
		});
		tv_edit_cus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.putExtra("customer_id", customer_id);
				intent.setClass(PersonalCustromDetailActivity.this, UpdataPersonalCustormerActivity.class);
				startActivityForResult(intent, 400);
				popupWindow.dismiss();
			}
		});
		tv_del_cus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDelete();
				popupWindow.dismiss();
			}
		});
		tv_add_cus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogAdd();
				popupWindow.dismiss();
			}
		});
		popupWindow.setTouchable(true);

		// Returning false hands every touch on to the popup's normal handling.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		// 设置背景后才能点击外部或返回键消失
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_bg));

		// Anchored below the menu button and shifted 130 px left and 10 px down.
		popupWindow.showAsDropDown(view, -130, 10);
	}

	/**
	 * 删除客户
	 */
	private void dialogDelete() {
		// Confirms deleting the whole customer. Only the right button calls deleteData.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定删除？");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				deleteData();
				dialog.cancel();
			}
		});
	}

	private void deleteData() {
		// No timeout is set here, unlike in LoadData and del, so the client's default applies. On
		// success the server message is toasted, RESULT_OK is set and ActivityUtil finishes this
		// screen so the caller can refresh.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/customer/delete-custorm";
		params.put("custorm_id", customer_id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id",  SharedPrefUtil.getUserID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg(PersonalCustromDetailActivity.this, obj);
						setResult(Activity.RESULT_OK);
						ActivityUtil.finish(PersonalCustromDetailActivity.this);
					} else {
						JsonUtil.toastWrongMsg(PersonalCustromDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
								  Throwable arg3) {
				dlg.dismiss();
				try {
					// A failure without a JSON body containing message throws and is only logged.
					// The progress dialog has already been dismissed above, so it never stays
					// open.
					JSONObject obj = new JSONObject(new String(arg2));
					String msg = obj.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}
	/**
	 * 加入通讯录
	 */
	private void dialogAdd() {
		// Asks whether to add the customer to contacts. Confirming calls AddComCantacts with the
		// itemId from the last load.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("是否加入通讯录?");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AddComCantacts(itemId);
				dialog.cancel();
			}
		});
	}
	/**
	 * 加入通讯录
	 */
	private void AddComCantacts(String itemId) {
		// Sends contanct_id, the customer, the company, the user and type "1". The server message
		// is toasted on both outcomes, and the screen is not reloaded afterwards.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/customer/transform-custorm";

		params.put("contanct_id", itemId);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("custorm_id", customer_id);
		params.put("user_id",  SharedPrefUtil.getUserID());
		params.put("type", "1");
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg(PersonalCustromDetailActivity.this, obj);
					} else {
						JsonUtil.toastWrongMsg(PersonalCustromDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
								  Throwable arg3) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					String msg = obj.getString("message");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Renders the grid cells, each one fifth of the screen wide. getView compares pos with
	 * listFZR.size() - 1 rather than with mItemList, so the adapter's list must be listFZR itself.
	 * When onClick calls update with that same object, the call only forces a redraw.
	 */
	public class MyGridAdapter extends BaseAdapter {
		private List<ClueFzrEntity> mItemList;
		private Context mContext;

		public MyGridAdapter(List<ClueFzrEntity> list, Context context) {
			mItemList = list;
			mContext = context;
		}

		public void update(List<ClueFzrEntity> list) {
			mItemList = list;
			this.notifyDataSetChanged();
		}

		public int getCount() {
			return mItemList != null ? mItemList.size() : 0;
		}

		public Object getItem(int arg0) {
			return mItemList != null ? mItemList.get(arg0) : null;
		}

		public long getItemId(int arg0) {
			return arg0;
		}

		public View getView(final int pos, View arg1, ViewGroup arg2) {
			ViewHolder holder;
			final ClueFzrEntity item = mItemList.get(pos);
			// Cells are inflated and sized once and then recycled through ViewHolder, so the
			// layout params are applied only when a cell is created.
			if (arg1 == null) {
				holder = new ViewHolder();
				arg1 = LayoutInflater.from(mContext).inflate(R.layout.item_fzr, null);
				holder.tv = (TextView) arg1.findViewById(R.id.item_tvTitle);
				holder.imgHead = (ImageCircleView) arg1.findViewById(R.id.item_imgHead);
				holder.imgDel = (ImageView) arg1.findViewById(R.id.item_imgDel);
				holder.ll = (LinearLayout) arg1.findViewById(R.id.item_ll);
				para = holder.ll.getLayoutParams();
				// For example, with a screenWidth of 1080 each cell is 216 wide, and the head is a
				// square 216 minus dip2px(20) on each side.
				para.width = screenWidth /5 ;
				holder.ll.setLayoutParams(para);

				para02 = holder.imgHead.getLayoutParams();
				para02.height = screenWidth /5 - MathUtil.dip2px(PersonalCustromDetailActivity.this, 20);
				para02.width = screenWidth /5 - MathUtil.dip2px(PersonalCustromDetailActivity.this, 20);
				holder.imgHead.setLayoutParams(para02);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			// With a main entry, two others and the placeholder (size 4), flag "0" shows a badge
			// only on position 0. Flag "1" shows badges on positions 0, 1 and 2.
			if("0".equals(flag)){
				if(pos==0){
					holder.imgDel.setVisibility(View.VISIBLE);
				}else{
					holder.imgDel.setVisibility(View.GONE);
				}
			}else {
				if(pos==listFZR.size()-1){
					holder.imgDel.setVisibility(View.GONE);
				}else{
					holder.imgDel.setVisibility(View.VISIBLE);
				}
			}

			// Because cells are recycled, each branch sets both the badge image and the head image
			// instead of relying on the previous binding. Position 0 gets the king badge, the last
			// position gets the add_perosn image, and every other position gets the delete badge.
			if (pos == 0) {
				holder.imgDel.setImageResource(R.drawable.king);
				Picasso.with(PersonalCustromDetailActivity.this).load("http://app.crm-host.example/" + item.getHead_pic()).into(holder.imgHead);
			} else if(pos==listFZR.size()-1){
				holder.imgDel.setImageResource(R.drawable.del_red);
				holder.imgHead.setImageResource(R.drawable.add_perosn);
			}else{
				holder.imgDel.setImageResource(R.drawable.del_red);
				Picasso.with(PersonalCustromDetailActivity.this).load("http://app.crm-host.example/" + item.getHead_pic()).into(holder.imgHead);
			}
			// The placeholder's head is hidden in flag "0", so the add button can only be tapped
			// in delete mode. Every other head is always visible.
			if(!"0".equals(flag)){
				holder.imgHead.setVisibility(View.VISIBLE);
			}else if(pos==listFZR.size()-1){
				holder.imgHead.setVisibility(View.GONE);
			}else {
				holder.imgHead.setVisibility(View.VISIBLE);
			}
			holder.tv.setText(item.getName());
			// Tapping the badge on position 0 does nothing, so the main entry cannot be removed
			// from the grid. On any other position the tap opens the delete confirmation for that
			// cell's user.
			holder.imgDel.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {
					if(pos!=0){
						userID = item.getUser_id();
						dialogDel(userID);
					}
				}
			});
			// Only the last cell's head reacts. It sends the current grid as fastjson text under
			// list and uses request code 200, so a RESULT_OK from that screen reloads the detail.
			holder.imgHead.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(pos==listFZR.size()-1){
						Intent intent = new Intent();
						intent.putExtra("customer_id", customer_id);
						intent.putExtra("list", JSON.toJSONString(listFZR));
						intent.setClass(PersonalCustromDetailActivity.this, DepartmentEmployeeActivity.class);
						startActivityForResult(intent, 200);
					}
				}
			});
			return arg1;
		}
	}
	private static class ViewHolder {
            TextView tv;
            ImageCircleView imgHead;
            ImageView imgDel;
            LinearLayout ll;
    }
	/**
	 * Only RESULT_OK results act. 200 and 400 reload the detail, while 300 and 1001 pass RESULT_OK
	 * back to the caller and close this screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 200:
				LoadData();
				break;
			case 300:
				setResult(Activity.RESULT_OK);
				ActivityUtil.finish(PersonalCustromDetailActivity.this);
				break;
				case 400:
					LoadData();
					break;
				case 1001:
					setResult(Activity.RESULT_OK);
					ActivityUtil.finish(PersonalCustromDetailActivity.this);
					break;
			default:
				break;
			}
		}
	}
    
	/**
	 * A first back press always sets RESULT_OK before finishing, even when nothing changed. The
	 * title-bar back button calls finish without setting a result. Repeat events from a held key
	 * fall through to the default handling.
	 */
	@Override 
    public boolean onKeyDown(int keyCode, KeyEvent event) { 
          
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) { 
        	setResult(Activity.RESULT_OK);
        	this.finish();
        	return true; 
        } 
        
       return super.onKeyDown(keyCode, event); 
    } 
}
