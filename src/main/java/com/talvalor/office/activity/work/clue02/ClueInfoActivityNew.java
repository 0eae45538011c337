/*
 * Shows the detail screen for one lead whose ID arrives as the "clueID" intent extra. It fills the
 * header, the latest follow-up record and its photos, and a grid of people attached to the lead.
 * Two requests run at start and their replies can arrive in either order: load() fills the data,
 * and isFZR() stores a role code in isFZR. That role code decides which actions are visible and
 * which entries the popup menu offers. The popup menu and confirmation dialogs send conversion,
 * release, deletion and contact requests. Child screens return through onActivityResult: request
 * code 200 reloads both requests, and 201 closes this screen with RESULT_OK.
 */
package com.talvalor.office.activity.work.clue02;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.tarena.utils.ImageCircleView;
import com.talvalor.office.R;
import com.talvalor.office.activity.mine.BigPhotoActivity;
import com.talvalor.office.activity.work.clue.AddFollowPerosnActivity;
import com.talvalor.office.activity.work.sell.clue.WriteFollowActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.ClueFollowBean;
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

public class ClueInfoActivityNew extends BaseActivity implements OnClickListener {
	/**
	 * Layout params reused by the adapter whenever it inflates a new grid cell; both fields only
	 * ever hold the params of the most recently inflated cell.
	 */
	ViewGroup.LayoutParams para;
	ViewGroup.LayoutParams para02;
	MyAdapter adapter;
	/**
	 * Screen width in pixels from MathUtil, used to size each grid cell to one fifth of the
	 * screen.
	 */
	int screenWidth;
	private TextView tv_title, tv_edit, tv_addFollow;
	private LinearLayout ll_goback, ll_right, ll_dismiss, ll_top, ll_info, ll_followList, ll_followList01, ll_doLog,
			ll_addr, ll_photo;
	private ImageView img_right, img_call, img_photo_01, img_photo_02, img_photo_03;
	private ImageCircleView img_head;
	private mGridView gv;
	private TextView tv_nextDate, tv_followNoData, tv_name, tv_comp, tv_followNum, tv_followPerson, tv_followType,
			tv_followContent, tv_addr, tv_time, tv_otherNum;
	/**
	 * Photo paths of the latest follow-up, split on '#' in setData; the three photo click handlers
	 * read indexes 0, 1 and 2 from it.
	 */
	String[] imgStr;
	// 传过来的线索ID
	String clueID = "";
	// 电话
	String mobile = "";
	// 是否处于操作状态 0否 1是
	String flag = "0";
	// 是否是负责人
	String isFZR = "3";
	/**
	 * Grid data rebuilt by dealFZR on each load: index 0 is the "main" person, then every entry of
	 * "others", then one blank entry that serves as the add slot.
	 */
	List<ClueFollowBean> listFZR = new ArrayList<ClueFollowBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clue_info_new02);
		screenWidth = MathUtil.getPhonePX(ClueInfoActivityNew.this);
		// clueID must be read before load() and isFZR(), because both send it as a request
		// parameter.
		clueID = this.getIntent().getStringExtra("clueID");
		initView();
		initEvent();
		load();
		isFZR();

	}

	private void initView() {
		doTitle();
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		ll_info = (LinearLayout) findViewById(R.id.ll_info);
		ll_followList = (LinearLayout) findViewById(R.id.ll_followList);
		ll_followList01 = (LinearLayout) findViewById(R.id.ll_followList01);
		ll_doLog = (LinearLayout) findViewById(R.id.ll_doLog);
		ll_addr = (LinearLayout) findViewById(R.id.ll_addr);
		ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
		ll_dismiss = (LinearLayout) findViewById(R.id.ll_dismiss);
		tv_nextDate = (TextView) findViewById(R.id.tv_nextDate);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_comp = (TextView) findViewById(R.id.tv_comp);
		tv_followNum = (TextView) findViewById(R.id.tv_followNum);
		tv_followPerson = (TextView) findViewById(R.id.tv_followPerson);
		tv_followType = (TextView) findViewById(R.id.tv_followType);
		tv_followContent = (TextView) findViewById(R.id.tv_followContent);
		tv_addr = (TextView) findViewById(R.id.tv_addr);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_otherNum = (TextView) findViewById(R.id.tv_otherNum);
		tv_edit = (TextView) findViewById(R.id.tv_edit);
		tv_addFollow = (TextView) findViewById(R.id.tv_addFollow);
		tv_followNoData = (TextView) findViewById(R.id.tv_followNoData);
		img_call = (ImageView) findViewById(R.id.img_call);
		img_photo_01 = (ImageView) findViewById(R.id.img_photo_01);
		img_photo_02 = (ImageView) findViewById(R.id.img_photo_02);
		img_photo_03 = (ImageView) findViewById(R.id.img_photo_03);
		img_head = (ImageCircleView) findViewById(R.id.img_head);
		gv = (mGridView) findViewById(R.id.gv);
		// Stops the grid from taking focus.
		gv.setFocusable(false);
	}

	/**
	 * Binds the title bar. The right menu gets its listener here rather than in initEvent, and its
	 * visibility is set later by the isFZR() reply.
	 */
	private void doTitle() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("线索详情");

		ll_goback = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ll_goback.setVisibility(View.VISIBLE);

		ll_right = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		ll_right.setOnClickListener(this);
		img_right = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_right.setImageResource(R.drawable.menu);
	}

	/**
	 * Routes every tappable view to the shared onClick switch, which dispatches on view id; it
	 * must run after initView, or these fields would still be null.
	 */
	private void initEvent() {
		ll_goback.setOnClickListener(this);
		ll_dismiss.setOnClickListener(this);
		ll_info.setOnClickListener(this);
		ll_followList.setOnClickListener(this);
		ll_doLog.setOnClickListener(this);
		tv_edit.setOnClickListener(this);
		tv_addFollow.setOnClickListener(this);
		img_call.setOnClickListener(this);
		img_photo_01.setOnClickListener(this);
		img_photo_02.setOnClickListener(this);
		img_photo_03.setOnClickListener(this);
	}

	/**
	 * Fetches the lead detail with the user and company IDs from SharedPrefUtil. The progress
	 * dialog is dismissed in both callbacks. Any exception from parsing or from setData is caught
	 * and only printed, so views filled before the failing key keep their values.
	 */
	private void load() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/leads/get-leads-detail01";

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("leads_id", clueID);

		final ProgressDialog dlg = ProgressDialog.show(ClueInfoActivityNew.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					// The body is decoded with the platform default charset before being parsed as
					// a JSON object.
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						setData(obj);
					} else {
						JsonUtil.toastWrongMsg(ClueInfoActivityNew.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});

	}

	/**
	 * "result" is read as a string and parsed again as an object. Every getString call throws
	 * JSONException when its key is missing, which ends setData at that point and skips dealFZR.
	 */
	private void setData(JSONObject obj) throws Exception {
		JSONObject o = new JSONObject(obj.getString("result"));

		// 是否显示待联系
		if (!o.getString("next_contact_time").isEmpty()) {
			tv_nextDate.setText(o.getString("next_contact_time") + "待联系");
			ll_top.setVisibility(View.VISIBLE);
		} else {
			ll_top.setVisibility(View.GONE);
		}

		// 姓名
		tv_name.setText(o.getString("contacts_name"));

		// 公司
		tv_comp.setText(o.getString("company_name"));

		// 电话
		mobile = o.getString("mobile");

		// Compared as the exact string "0". Only the other branch parses "logs", so "logs" is
		// never read when there are no follow-ups.
		if ("0".equals(o.getString("follow_count"))) {
			tv_followNoData.setVisibility(View.VISIBLE);
			ll_followList01.setVisibility(View.GONE);
			tv_followNum.setVisibility(View.GONE);
		} else {
			JSONObject follow = new JSONObject(o.getString("logs"));
			tv_followNoData.setVisibility(View.GONE);
			ll_followList01.setVisibility(View.VISIBLE);
			tv_followNum.setVisibility(View.VISIBLE);
			// 跟进数
			tv_followNum.setText(o.getString("follow_count") + "条");
			Picasso.with(ClueInfoActivityNew.this).load("http://app.crm-host.example/" + follow.getString("head_pic")).into(img_head);

			// 跟进人
			tv_followPerson.setText(follow.getString("name"));
			// 跟进类型
			tv_followType.setText(follow.getString("lianxi_type"));
			// 跟进内容
			tv_followContent.setText(follow.getString("remark"));

			// 地址
			if (TextUtils.isEmpty(follow.getString("address"))) {
				ll_addr.setVisibility(View.GONE);
			} else {
				ll_addr.setVisibility(View.VISIBLE);
				tv_addr.setText(follow.getString("address"));
			}

			// 图片
			if (TextUtils.isEmpty(follow.getString("lead_img"))) {
				ll_photo.setVisibility(View.GONE);
			} else {

				ll_photo.setVisibility(View.VISIBLE);

				// For example, "a.jpg#b.jpg" splits to length 2: the first two image views load a
				// 50x50 thumbnail each and the third is hidden. A split with more than three parts
				// matches no branch and leaves the previous visibility as it was.
				imgStr = follow.getString("lead_img").split("#");
				if (imgStr.length == 1) {
					Picasso.with(ClueInfoActivityNew.this).load("http://app.crm-host.example/" + imgStr[0]).resize(50, 50)
							.into(img_photo_01);

					img_photo_01.setVisibility(View.VISIBLE);
					img_photo_02.setVisibility(View.GONE);
					img_photo_03.setVisibility(View.GONE);

				} else if (imgStr.length == 2) {
					Picasso.with(ClueInfoActivityNew.this).load("http://app.crm-host.example/" + imgStr[0]).resize(50, 50)
							.into(img_photo_01);
					Picasso.with(ClueInfoActivityNew.this).load("http://app.crm-host.example/" + imgStr[1]).resize(50, 50)
							.into(img_photo_02);

					img_photo_01.setVisibility(View.VISIBLE);
					img_photo_02.setVisibility(View.VISIBLE);
					img_photo_03.setVisibility(View.GONE);
				} else if (imgStr.length == 3) {
					Picasso.with(ClueInfoActivityNew.this).load("http://app.crm-host.example/" + imgStr[0]).resize(50, 50)
							.into(img_photo_01);
					Picasso.with(ClueInfoActivityNew.this).load("http://app.crm-host.example/" + imgStr[1]).resize(50, 50)
							.into(img_photo_02);
					Picasso.with(ClueInfoActivityNew.this).load("http://app.crm-host.example/" + imgStr[2]).resize(50, 50)
							.into(img_photo_03);

					img_photo_01.setVisibility(View.VISIBLE);
					img_photo_02.setVisibility(View.VISIBLE);
					img_photo_03.setVisibility(View.VISIBLE);
				}
			}
			// 时间
			tv_time.setText(follow.getString("follow_time"));

		}
		// Set whether or not there are follow-ups; the grid is rebuilt afterwards from "main" and
		// "others".
		tv_otherNum.setText(o.getString("log_count") + "个");
		dealFZR(o);
	}

	/**
	 * Rebuilds listFZR in a fixed order: the "main" object first, then the "others" array parsed
	 * with fastjson into ClueFollowBean, then a blank bean. For example, one main entry and two
	 * others give a size of 4, and index 3 is the add slot. A new adapter is attached each time.
	 */
	private void dealFZR(JSONObject obj) throws JSONException {
		listFZR.clear();
		JSONObject fzr = new JSONObject(obj.getString("main"));
		fzr.getString("user_id");
		ClueFollowBean item = new ClueFollowBean();
		item.setHead_pic(fzr.getString("head_pic"));
		item.setUser_id(fzr.getString("user_id"));
		item.setName(fzr.getString("name"));

		listFZR.add(item);

		List<ClueFollowBean> list = new ArrayList<ClueFollowBean>();
		list = JSON.parseArray(obj.getString("others"), ClueFollowBean.class);

		for (int i = 0; i < list.size(); i++) {
			listFZR.add(list.get(i));
		}

		// 末尾的空项用作添加按钮
		ClueFollowBean item01 = new ClueFollowBean();
		item01.setHead_pic("");
		item01.setUser_id("");
		item01.setName("");

		listFZR.add(item01);

		adapter = new MyAdapter(listFZR, ClueInfoActivityNew.this);
		gv.setAdapter(adapter);
	}

	/**
	 * 是否是负责人
	 */
	public void isFZR() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/leads/is-leads-charge01";

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", clueID);

		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					if (JsonUtil.isSuccess(obj)) {
						// Stored in the field so that showPopupWindow can choose its menu entries
						// from it later.
						isFZR = obj.getString("result");
						if ("1".equals(isFZR)) {
							tv_addFollow.setVisibility(View.VISIBLE);
							tv_edit.setVisibility(View.VISIBLE);
							ll_right.setVisibility(View.VISIBLE);
						} else if ("2".equals(isFZR)) {
							tv_addFollow.setVisibility(View.VISIBLE);
							tv_edit.setVisibility(View.GONE);
							ll_right.setVisibility(View.VISIBLE);
						} else {
							tv_addFollow.setVisibility(View.GONE);
							tv_edit.setVisibility(View.GONE);
							ll_right.setVisibility(View.GONE);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				toast("请检查网络");
			}
		});

	}

	/**
	 * 删除
	 * 
	 * @param userID
	 */
	private void dialogDel(final String userID) {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确认删除吗");
		final Dialog dialog = new Dialog(ClueInfoActivityNew.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				del(userID);
				dialog.cancel();
			}
		});
	}

	/**
	 * Removes the person given by follow_user_id from this lead. On success it reruns load() and
	 * isFZR(), so the grid and the role-based visibility are both rebuilt.
	 */
	private void del(String userID) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/leads/delete-charge";

		params.put("id", clueID);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("follow_user_id", userID);

		final ProgressDialog dlg = ProgressDialog.show(ClueInfoActivityNew.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					JsonUtil.toastWrongMsg(ClueInfoActivityNew.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						load();
						isFZR();
					} else {
						JsonUtil.toastWrongMsg(ClueInfoActivityNew.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				Toast.makeText(ClueInfoActivityNew.this, "请检查网络", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Builds the menu anchored under the title bar button, shifted 120 px to the left. Role "1"
	 * keeps conversion (tv_01) and edit. Role "2" keeps only edit. Any other role leaves the
	 * layout's default visibility, except tv_03, which is hidden for every role.
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_gary_five, null);
		final Intent intent = new Intent();

		final PopupWindow popupWindow = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		TextView tv_01 = (TextView) contentView.findViewById(R.id.tv_01);
		TextView tv_02 = (TextView) contentView.findViewById(R.id.tv_02);
		TextView tv_03 = (TextView) contentView.findViewById(R.id.tv_03);
		TextView tv_04 = (TextView) contentView.findViewById(R.id.tv_04);
		TextView tv_05 = (TextView) contentView.findViewById(R.id.tv_05);
		View v_01 = (View) contentView.findViewById(R.id.v_01);
		View v_02 = (View) contentView.findViewById(R.id.v_02);
		View v_04 = (View) contentView.findViewById(R.id.v_04);

		tv_01.setText("转化客户");
		tv_03.setText("加入通讯录");
		tv_03.setVisibility(View.GONE);
		tv_04.setText("编辑资料");
		tv_05.setText("删除线索");

		if ("1".equals(isFZR)) {
			tv_01.setVisibility(View.VISIBLE);
			tv_02.setVisibility(View.GONE);
			tv_05.setVisibility(View.GONE);

			v_01.setVisibility(View.VISIBLE);
			v_02.setVisibility(View.GONE);
			v_04.setVisibility(View.GONE);
		} else if ("2".equals(isFZR)) {
			tv_01.setVisibility(View.GONE);
			tv_02.setVisibility(View.GONE);
			tv_05.setVisibility(View.GONE);

			v_01.setVisibility(View.GONE);
			v_02.setVisibility(View.GONE);
			v_04.setVisibility(View.GONE);
		}

		// Each entry opens the confirmation dialog with its type code before dismissing the popup;
		// the code picks both the dialog title and the request sent.
		tv_01.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog(1);
				popupWindow.dismiss();
			}
		});

		tv_02.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog(2);
				popupWindow.dismiss();
			}
		});
		tv_03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				clueAddCustomerList();
				popupWindow.dismiss();
			}
		});

		// Edit opens with request code 200, so a RESULT_OK return reloads the detail through
		// onActivityResult.
		tv_04.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.putExtra("clueID", clueID);
				intent.setClass(ClueInfoActivityNew.this, UpdateClueActivity02.class);
				startActivityForResult(intent, 200);
				popupWindow.dismiss();
			}
		});
		tv_05.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog(4);
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		// Returning false lets every touch go on to the popup's normal handling.
		popupWindow.setTouchInterceptor(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.pop_bg));
		popupWindow.showAsDropDown(view, -120, 0);
	}

	/**
	 * Type codes: 1 converts to a personal customer, 2 to a company customer, 3 releases the lead,
	 * 4 deletes it. Any other code leaves the layout's title, and its confirm button does nothing
	 * and leaves the dialog open.
	 */
	private void dialog(final int type) {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		if (1 == type) {
			tv_title.setText("确定转化个人客户吗");
		} else if (2 == type) {
			tv_title.setText("确定转化公司客户吗");
		} else if (3 == type) {
			tv_title.setText("确定释放线索吗");
		} else if (4 == type) {
			tv_title.setText("确定删除线索吗");
		}

		final Dialog dialog = new Dialog(ClueInfoActivityNew.this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (1 == type) {
					conversion(1);
					dialog.cancel();
				} else if (2 == type) {
					conversion(2);
					dialog.cancel();
				} else if (3 == type) {
					releaseClue();
					dialog.cancel();
				} else if (4 == type) {
					delClue();
					dialog.cancel();
				}
			}
		});
	}

	/**
	 * 线索转化为客户
	 * 
	 * @param type
	 */
	private void conversion(int type) {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/leads/conversion-leads-customer";

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("leads_id", clueID);
		params.put("type", type);

		final ProgressDialog dlg = ProgressDialog.show(ClueInfoActivityNew.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					JsonUtil.toastWrongMsg(ClueInfoActivityNew.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						toast("转化成功");
						setResult(RESULT_OK);
						ActivityUtil.finish(ClueInfoActivityNew.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * 释放线索
	 */
	private void releaseClue() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/leads/release-leads";

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("leads_id", clueID);

		final ProgressDialog dlg = ProgressDialog.show(ClueInfoActivityNew.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					JsonUtil.toastWrongMsg(ClueInfoActivityNew.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						ActivityUtil.finish(ClueInfoActivityNew.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * 加入通讯录
	 */
	private void clueAddCustomerList() {
		AsyncHttpClient client = new AsyncHttpClient();
		client.setTimeout(5000);
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/leads/add-leads-communication";

		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("leads_id", clueID);

		final ProgressDialog dlg = ProgressDialog.show(ClueInfoActivityNew.this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					JsonUtil.toastWrongMsg(ClueInfoActivityNew.this, obj);
					JsonUtil.isSuccess(obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	/**
	 * 删除线索
	 */
	private void delClue() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.crm-host.example/apis/crm/leads/delete-leads";

		params.put("leads_id", clueID);
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());

		final ProgressDialog dlg = ProgressDialog.show(ClueInfoActivityNew.this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(arg2));
					JsonUtil.toastWrongMsg(ClueInfoActivityNew.this, obj);
					if (JsonUtil.isSuccess(obj)) {
						setResult(RESULT_OK);
						ActivityUtil.finish(ClueInfoActivityNew.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
				dlg.dismiss();
				toast("请检查网络");
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 200:
				// 刷新主界面
				load();
				isFZR();
				break;
			case 201:
				// 线索资料返回
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		ActivityUtil.finish(ClueInfoActivityNew.this);
	}

	@Override
	public void onClick(View v) {
		// One intent is shared by whichever branch runs; only branches that start a child screen
		// fill it.
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			setResult(RESULT_OK);
			ActivityUtil.finish(ClueInfoActivityNew.this);
			break;
		case R.id.titlebar_right_ll:
			showPopupWindow(v);
			break;
		// 操作
		case R.id.tv_edit:
			// Switches between normal mode ("0", label "操作") and operate mode ("1", label "取消").
			// update() is passed the same list only so that the cells redraw with the new mode.
			if ("0".equals(flag)) {
				tv_edit.setText("取消");
				flag = "1";
			} else if ("1".equals(flag)) {
				tv_edit.setText("操作");
				flag = "0";
			}
			if (adapter != null) {
				adapter.update(listFZR);
			}
			break;
		// 新增跟进
		case R.id.tv_addFollow:
			intent.putExtra("clueID", clueID);
			intent.setClass(this, WriteFollowActivity.class);
			startActivityForResult(intent, 200);
			break;
		// 关闭待联系提示
		case R.id.ll_dismiss:
			ll_top.setVisibility(View.GONE);
			break;
		// 线索资料
		case R.id.ll_info:
			intent.putExtra("clueID", clueID);
			intent.setClass(this, ClueInfoActivityNew02.class);
			startActivityForResult(intent, 201);
			break;
		// 打电话
		case R.id.img_call:
			// ACTION_DIAL opens the dialer with the number filled in but does not place the call;
			// mobile stays empty until load() succeeds.
			Uri uri = Uri.parse("tel:" + mobile);
			Intent call = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(call);
			break;
		// 跟进列表
		case R.id.ll_followList:
			intent.putExtra("clueID", clueID);
			intent.setClass(this, ClueFollowListActivity.class);
			startActivityForResult(intent, 200);
			break;
		// Each photo view is visible only when the split produced enough paths, so a visible photo
		// has its index in imgStr.
		case R.id.img_photo_01:
			intent.putExtra("flag", "1");
			intent.putExtra("img_url", imgStr[0]);
			intent.setClass(this, BigPhotoActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.img_photo_02:
			intent.putExtra("flag", "1");
			intent.putExtra("img_url", imgStr[1]);
			intent.setClass(this, BigPhotoActivity.class);
			startActivityForResult(intent, 200);
			break;
		case R.id.img_photo_03:
			intent.putExtra("flag", "1");
			intent.putExtra("img_url", imgStr[2]);
			intent.setClass(this, BigPhotoActivity.class);
			startActivityForResult(intent, 200);
			break;

		// 查看其他互动
		case R.id.ll_doLog:
			intent.putExtra("clueID", clueID);
			intent.setClass(this, ClueFollowDoLogActivity.class);
			startActivityForResult(intent, 200);
			break;
		}

	}

	/**
	 * Caches a grid cell's child views in the cell's tag so that recycled cells skip findViewById.
	 */
	private static class ViewHolder {
		TextView tv;
		ImageView imgDel;
		ImageCircleView imgHead;
		LinearLayout ll;
	}

	/**
	 * Grid adapter over the people list. It is built with listFZR itself, and getView compares
	 * positions against listFZR.size(), so the two must stay the same list.
	 */
	public class MyAdapter extends BaseAdapter {
		private Context mContext;
		private List<ClueFollowBean> mItemList;

		public MyAdapter(List<ClueFollowBean> itemList, Context context) {
			mItemList = itemList;
			mContext = context;
		}

		/**
		 * Swaps the list reference and redraws the cells; it is also used with the unchanged list
		 * just to apply a mode change.
		 */
		public void update(List<ClueFollowBean> itemList) {
			mItemList = itemList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (mItemList != null) ? mItemList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return (mItemList != null) ? mItemList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Sizes a newly inflated cell to one fifth of the screen width and its head image to that
		 * width minus 20dp. For example, on a 1080 px wide screen with density 3, a cell is 216 px
		 * and the head is 216 − 60 = 156 px square.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			final ClueFollowBean item = mItemList.get(position);
			final int pos = position;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fzr, null);
				holder.tv = (TextView) convertView.findViewById(R.id.item_tvTitle);
				holder.imgHead = (ImageCircleView) convertView.findViewById(R.id.item_imgHead);
				holder.imgDel = (ImageView) convertView.findViewById(R.id.item_imgDel);
				holder.ll = (LinearLayout) convertView.findViewById(R.id.item_ll);
				para = holder.ll.getLayoutParams();
				para.width = screenWidth / 5;
				holder.ll.setLayoutParams(para);

				para02 = holder.imgHead.getLayoutParams();
				para02.height = screenWidth / 5 - MathUtil.dip2px(ClueInfoActivityNew.this, 20);
				para02.width = screenWidth / 5 - MathUtil.dip2px(ClueInfoActivityNew.this, 20);
				holder.imgHead.setLayoutParams(para02);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// 是否显示删除按键
			if ("0".equals(flag)) {
				if (pos == 0) {
					holder.imgDel.setVisibility(View.VISIBLE);
				} else {
					holder.imgDel.setVisibility(View.GONE);
				}
			} else {
				if (pos == listFZR.size() - 1) {
					holder.imgDel.setVisibility(View.GONE);
				} else {
					holder.imgDel.setVisibility(View.VISIBLE);
				}
			}

			// Position 0 always gets the crown and its own head image. The last position shows the
			// add-person drawable instead of a loaded picture, and every other position gets the
			// delete icon with its head image.
			if (pos == 0) {
				holder.imgDel.setImageResource(R.drawable.king);
				Picasso.with(ClueInfoActivityNew.this).load("http://app.crm-host.example/" + item.getHead_pic()).into(holder.imgHead);
			} else {
				if (pos == listFZR.size() - 1) {
					holder.imgDel.setImageResource(R.drawable.del_red);
					holder.imgHead.setImageResource(R.drawable.add_perosn);
				} else {
					holder.imgDel.setImageResource(R.drawable.del_red);
					Picasso.with(ClueInfoActivityNew.this).load("http://app.crm-host.example/" + item.getHead_pic())
							.into(holder.imgHead);
				}
			}
			// In normal mode the add slot's head is hidden, so people can be added only in operate
			// mode.
			if (!"0".equals(flag)) {
				holder.imgHead.setVisibility(View.VISIBLE);
			} else {
				if (pos == listFZR.size() - 1) {
					holder.imgHead.setVisibility(View.GONE);
				} else {
					holder.imgHead.setVisibility(View.VISIBLE);
				}
			}

			holder.tv.setText(item.getName());

			holder.imgDel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Position 0 ignores taps on its corner icon, so the main person cannot be
					// removed from here; any other position opens the removal dialog with its
					// user_id.
					if (pos != 0) {
						dialogDel(item.getUser_id());
					}
				}
			});
			holder.imgHead.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the trailing add slot reacts. It passes the current list as JSON, blank
					// placeholder included, to the add-person screen with request code 200, so a
					// RESULT_OK return reloads this screen.
					if (pos == listFZR.size() - 1) {
						Intent intent = new Intent();
						intent.putExtra("userID", SharedPrefUtil.getUserID());
						intent.putExtra("clueID", clueID);
						intent.putExtra("list", JSON.toJSONString(listFZR));
						intent.setClass(ClueInfoActivityNew.this, AddFollowPerosnActivity.class);
						startActivityForResult(intent, 200);
					}
				}
			});
			return convertView;
		}
	}
}
