/*
 * Lists the company's departments and lets the user rename, move or delete them, open a
 * department's details, or add one; it can also finish a registration step by logging in. Each
 * onResume runs refreshDate, which empties mlist and calls orginChite; that GET refills mlist,
 * binds MyOrgAdapter and sets the hint overlays and the complete button. A row's action icon
 * copies that row's id and name into the fields id and reName before dialog() opens, and the
 * rename, move and delete actions all read those fields. Successful rename or delete calls
 * refreshDate again. The complete button either just closes or runs login, which routes by the
 * account status the server returns.
 */
package com.talvalor.office.activity.start;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.MainActivity;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.beans.OrgarchiteBean;
import com.talvalor.office.hx.applib.controller.DemoHXSDKHelper;
import com.talvalor.office.hx.applib.controller.HXSDKHelper;
import com.talvalor.office.hx.chatuidemo.db.UserDao;
import com.talvalor.office.hx.chatuidemo.domain.User;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 组织结构
 * 
 */
public class OrganizationalStructureActivity extends BaseActivity implements
		OnClickListener,OnItemClickListener {

	private ListView lv_org_list;// 部门列表
	private LinearLayout ly_left_back;
	private LinearLayout ly_rigt_add;//右添加按钮
	private Button btn_complete;
	private MyOrgAdapter madapter;// 部门列表adapter
	private ImageView btn_img_right;
	private boolean showAssert = false;
	View view;
	private TextView tv_title;
	private String departName;
	private Context mContext;
	int count = 0;
	/**
	 * Progress dialog used only by login(), kept as a field so its callbacks can dismiss it;
	 * orginChite uses its own local dialog.
	 */
	ProgressDialog dlg;
	
	/**
	 * Layout params taken from the first action-sheet option in dialog(), with the width set to
	 * screenWidth.
	 */
	ViewGroup.LayoutParams para;//对话框选项宽度
	int screenWidth;
	//知语提示相关，添加子部门
	RelativeLayout rl_zy;
	RelativeLayout rl_zy_02;
	ImageView img_zy_know;
	ImageView img_zy_know_01;
	/**
	 * Backing list for the ListView; MyOrgAdapter keeps this same reference, so clear() and add()
	 * show up once notifyDataSetChanged runs, and onItemClick can index it directly by position.
	 */
	private List<OrgarchiteBean> mlist = new ArrayList<OrgarchiteBean>();
	
	
	/**
	 * Department chosen through a row's action icon; move, delete and rename requests send it. It
	 * stays "" until some row's icon is tapped.
	 */
	String id = "";
	/**
	 * Name of that department, used to pre-fill the rename box.
	 */
	String reName = "";
	/**
	 * Intent extras that decide button visibility and text: register_rag "1" changes the complete
	 * button label, and tag "1" also loads userID.
	 */
	String register_rag = "";
	String flag = "";
	String type = "";
	String userID = "";
	String tag = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organiztional_new_02);
		// Extras are read before initView() because initView decides visibility from flag, type
		// and tag.
		type = getIntent().getStringExtra("type");
		mContext = this;
		screenWidth = MathUtil.getPhonePX(this);
		register_rag = getIntent().getStringExtra("register_rag");
		flag = getIntent().getStringExtra("flag");
		tag = getIntent().getStringExtra("tag");
		initView();
		setListeners();
		
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here also refreshes the list after returning from AddTeamActivity, whose
		// request code 500 onActivityResult does not handle.
		refreshDate();
	}
	
	/**
	 * 刷新数据
	 */
	private void refreshDate() {
		// mlist only grows inside orginChite, which creates madapter while it adds, so a non-empty
		// list means madapter is already set.
		if (mlist.size() != 0) {
			mlist.clear();
			madapter.notifyDataSetChanged();
		}
		orginChite();
	}

	/**
	 * 初始化 界面
	 */
	private void initView() {
		tv_title = (TextView) findViewById(R.id.titlebar_title);
		tv_title.setText("部门设置");
		ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);// 左上角返回按钮
		ly_left_back.setVisibility(View.VISIBLE);
		ly_rigt_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);// 右上角添加按钮
		ly_rigt_add.setVisibility(View.VISIBLE);
		btn_complete = (Button) findViewById(R.id.btn_complete);
		
		
		lv_org_list = (ListView) findViewById(R.id.lv_orglist);
		lv_org_list.setOnItemClickListener(this);

		rl_zy = (RelativeLayout) findViewById(R.id.rl_zy);//知语提示RelativeLayout
		rl_zy_02 = (RelativeLayout) findViewById(R.id.rl_zy_02);
		img_zy_know = (ImageView) findViewById(R.id.img_zy_know);//知语知道了ImageView
		img_zy_know_01 = (ImageView) findViewById(R.id.img_zy_know_01);
		
		// flag "5" shows the back arrow and hides the complete button.
		if ("5".equals(flag)) {
			btn_complete.setVisibility(View.GONE);
			ly_left_back.setVisibility(View.VISIBLE);
		}else {
			btn_complete.setVisibility(View.VISIBLE);
			ly_left_back.setVisibility(View.GONE);
		}
		
		// This block always sets both views. The back arrow shows and the complete button hides
		// when type is non-empty or flag is "2"; otherwise the complete button shows. Example:
		// type null, flag "2" gives back arrow visible and complete hidden.
		if (TextUtils.isEmpty(type)) {
			if ("2".equals(flag)) {
				btn_complete.setVisibility(View.GONE);
				ly_left_back.setVisibility(View.VISIBLE);
			} else {
				btn_complete.setVisibility(View.VISIBLE);
				ly_left_back.setVisibility(View.GONE);
			}
		} else {
			btn_complete.setVisibility(View.GONE);
			ly_left_back.setVisibility(View.VISIBLE);
		}
		// Only with tag "1" is userID filled; otherwise it stays "" when forwarded to the detail
		// screen.
		if ("1".equals(tag)) {
			userID = getIntent().getStringExtra("userID");
			btn_complete.setVisibility(View.GONE);
			ly_left_back.setVisibility(View.VISIBLE);
			
		}
	}

	/**
	 * 设置监听器Listener
	 */
	private void setListeners() {
		ly_left_back.setOnClickListener(this);
		ly_rigt_add.setOnClickListener(this);
		btn_complete.setOnClickListener(this);
		
		img_zy_know.setOnClickListener(this);//知语知道了OnClickListener
		img_zy_know_01.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_complete://完成
			// With flag "2" the button only closes the screen; any other flag logs in with the
			// stored credentials.
			if ("2".equals(flag)) {
				ActivityUtil.finish(this);
			}else {
				login();
			}
			break;
			
		case R.id.titlebar_left_ll://返回上一级
			ActivityUtil.finish(this);
			break;
			
		case R.id.titlebar_right_ll://添加按钮
			Intent intent = new Intent();
			intent.setClass(mContext, AddTeamActivity.class);
			startActivityForResult(intent, 500);
			break;
			
		case R.id.img_zy_know_01://知道了，知语ImageView
			rl_zy_02.setVisibility(View.GONE);
			// The add button is hidden while a hint overlay is showing, so it is restored when the
			// hint is dismissed.
			ly_rigt_add.setVisibility(View.VISIBLE);
			// Persisting false keeps orginChite from showing this hint again.
			SharedPrefUtil.setOrg_02(false);
			break;
			
		case R.id.img_zy_know://知道了，知语ImageView
			rl_zy.setVisibility(View.GONE);
			ly_rigt_add.setVisibility(View.VISIBLE);
			// Same as above for the first hint, which orginChite checks through getOrg_01().
			SharedPrefUtil.setOrg_01(false);
			break;

		default:
			break;
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Position maps straight into mlist because the adapter shows that same list.
		intent.putExtra("departId", mlist.get(position).getId());
		intent.putExtra("userID", userID);
		intent.putExtra("departmentName", mlist.get(position).getName());
		intent.putExtra("tag", "1");
		intent.setClass(this, DepartAndPostionDetailActivity.class);
		// Request 501: an OK result from the detail screen closes this screen too.
		startActivityForResult(intent, 501);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 501 is acted on: it passes OK back to the caller and
		// finishes. Other codes and results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 501:
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
		}
	}
	
	
	/**
	 * Action sheet for the department stored in id and reName. The set-leader option is hidden and
	 * the rename option is given full screen width.
	 */
	private void dialog(){
		View view = View.inflate(this, R.layout.org_popwindow_dialog_01, null);
		TextView Txt01 = (TextView) view . findViewById(R.id.tv_setleader);// 设负责人
		TextView Txt02 = (TextView) view . findViewById(R.id.tv_cancel_leader);// 取消负责人
		TextView Txt03 = (TextView) view.findViewById(R.id.tv_rename);// 重命名
		TextView Txt04 = (TextView) view . findViewById(R.id.tv_move);// 移动
		TextView Txt05 = (TextView) view . findViewById(R.id.tv_delete);// 删除
		TextView Txt06 = (TextView) view . findViewById(R.id.tv_cancel);// 取消
		
		// Tapping this area outside the options dismisses the sheet.
		View v = (View) view.findViewById(R.id.select_Gender_V);
		
		para = Txt01.getLayoutParams();
		para.width = screenWidth;
		Txt01.setVisibility(View.GONE);//点击设负责人TextView
		Txt03.setLayoutParams(para);
		
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		Txt01.setOnClickListener(new OnClickListener() {//设负责人OnClickListener
			@Override
			public void onClick(View v) {
				
				// Set leader and cancel leader only close the sheet.
				dialog.cancel();
			}
		});
		
		Txt02.setOnClickListener(new OnClickListener() {//取消负责人OnClickListener
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		//重命名OnClickListener
		Txt03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// dialogRename opens before the sheet closes and pre-fills from reName.
				dialogRename();
				dialog.cancel();
				
			}
		});
		Txt04.setOnClickListener(new OnClickListener() {// 移动OnClickListener
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("tag", "1");
				intent.putExtra("type", "1");
				// Sends the selected department id to MoveOrgActivity. Request 501 means a
				// successful move also closes this screen through onActivityResult.
				intent.putExtra("departId", id);
				intent.setClass(mContext, MoveOrgActivity.class);
				startActivityForResult(intent, 501);
				dialog.cancel();
			}
		});
		
		Txt05.setOnClickListener(new OnClickListener() {// 点击删除OnClickListener
			@Override
			public void onClick(View v) {
				dialogDetele();
				dialog.cancel();
				
			}
		});
		Txt06.setOnClickListener(new OnClickListener() {
			// 点击取消OnClickListener
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	
	private void renewalManageSetadapter() {
		// Makes a new adapter over the shared mlist and attaches it, replacing any earlier
		// adapter.
		madapter = new MyOrgAdapter(mContext, mlist);
		lv_org_list.setAdapter(madapter);
	}

	
	/**
	 * 加载list
	 */
	private void orginChite(){
		AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // GET of the department list for the stored user and company.
        String url = "http://app.sample-host.example/apis/department/organize-list";
        params.put("user_id", SharedPrefUtil.getUserID());// 用户id
        params.put("company_id", SharedPrefUtil.getCompID());// 公司id
        // Local dialog, separate from the dlg field; the anonymous handler captures it.
        ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
        client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Expects a "result" array of objects with "name" and "id". A missing key
					// throws JSONException, which is printed, so the list keeps the items added
					// before it.
					JSONArray result = obj.getJSONArray("result");
					for (int i = 0; i < result.length(); i++) {
                        JSONObject itemObject = result.getJSONObject(i);
                        OrgarchiteBean depList = new OrgarchiteBean();
                        depList.setName(itemObject.getString("name"));
                        depList.setId(itemObject.getString("id"));
                        mlist.add(depList);
						// The adapter is rebuilt for every item; an empty result leaves madapter
						// as it was.
						renewalManageSetadapter();
						madapter.notifyDataSetChanged();
                    }
					
					// While the first hint is enabled it shows only when there are no departments,
					// and the add button hides while it shows.
					if (SharedPrefUtil.getOrg_01()) {
						if (mlist.size() == 0) {
							rl_zy.setVisibility(View.VISIBLE);
							ly_rigt_add.setVisibility(View.GONE);
						}else {
							rl_zy.setVisibility(View.GONE);
							ly_rigt_add.setVisibility(View.VISIBLE);
						}
					}
					
					
					// The second hint needs at least one department plus the server's position
					// setting, which loadBaseSetting fetches.
					if (mlist.size() != 0 && SharedPrefUtil.getOrg_02()) {//知语提示
						loadBaseSetting();//获取职位绑定信息
					}
					// In the registration flow the back arrow hides, and the complete button reads
					// as "finish" when departments exist or "skip" when none do.
					if ("1".equals(register_rag)) {
						ly_left_back.setVisibility(View.GONE);
						if (mlist.size() != 0) {
							btn_complete.setText("完成部门设置");
						}else {
							btn_complete.setText("跳过此步骤");
						}
					}
	
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
				
			};
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// The error message comes from the response body. A null or non-JSON body
					// throws, the exception is printed, and no toast appears.
					JSONObject object = new JSONObject(new String(responseBody));
					String msg = object.getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 删除弹出框
	 */
	private void dialogDetele(){
		// Confirmation dialog; the right button deletes the department in id.
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);// 标题
		Button tv_left = (Button) view.findViewById(R.id.tv_left);// 左按钮
		Button tv_right = (Button) view.findViewById(R.id.tv_right);// 右按钮

		tv_title.setText("确定删除吗");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {// 删除
			@Override
			public void onClick(View v) {
				deleteData();
				dialog.cancel();
			}
		});
	}
	
	//弹出重命名框
	private void dialogRename(){
		View view = View.inflate(this, R.layout.dialog_rename, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);// 标题
		Button tv_left = (Button) view.findViewById(R.id.tv_left);// 左按钮
		Button tv_right = (Button) view.findViewById(R.id.tv_right);// 右按钮
		final EditText et_name = (EditText) view.findViewById(R.id.et_name);
		// Pre-fills the current name when one was recorded.
		if (! "".equals(reName)) {
			et_name.setText(reName);
		}
		tv_title.setText("重命名");
		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		
		tv_right.setOnClickListener(new OnClickListener() {// 更改名称
			@Override
			public void onClick(View v) {
				// The name is trimmed; an empty result is still sent to changeName.
				String name = et_name.getText().toString().trim();
				changeName(name);
				dialog.cancel();
			}
		});
	}
	

	// 删除列表项数据
	 private void deleteData() {
		 AsyncHttpClient client = new AsyncHttpClient();
		 RequestParams params = new RequestParams();
		 // GET that deletes the department identified by id within the stored company.
		 String url = "http://app.sample-host.example/apis/department/delete-depart";
		 params.put("id", id);
		 params.put("company_id", SharedPrefUtil.getCompID());
		 final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		 client.get(url, params, new AsyncHttpResponseHandler() {
			 
			 @Override
			 public void onSuccess(int statusCode, Header[] headers,
					 			   byte[] responseBody) {
				 dlg.dismiss();
				 try {
					 JSONObject obj = new JSONObject(new String(responseBody));
					 // toastWrongMsg runs in both branches; only on success is the list reloaded.
					 if (JsonUtil.isSuccess(obj)) {
						 JsonUtil.toastWrongMsg(OrganizationalStructureActivity.this, obj);
						 refreshDate();
					 } else {
						 JsonUtil.toastWrongMsg(OrganizationalStructureActivity.this, obj);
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
					 JSONObject object = new JSONObject(new String(responseBody));
					 String msg = object.getString("message");
					 toast(msg);
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			 }
		 });
	}
	 
	// 重命名
	 private void changeName(String newName) {
		 AsyncHttpClient client = new AsyncHttpClient();
		 RequestParams params = new RequestParams();
		 // GET with the selected id, company, user and new name.
		 String url = "http://app.sample-host.example/apis/department/rename-department";
		 params.put("id", id);
		 params.put("company_id", SharedPrefUtil.getCompID());
		 params.put("user_id", SharedPrefUtil.getUserID());
		 params.put("rename", newName);
		 final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		 client.get(url, params, new AsyncHttpResponseHandler() {
			 
			 @Override
			 public void onSuccess(int statusCode, Header[] headers,
					 			   byte[] responseBody) {
				 dlg.dismiss();
				 try {
					 JSONObject obj = new JSONObject(new String(responseBody));
					 // Success reloads the list; a non-success reply shows nothing.
					 if (JsonUtil.isSuccess(obj)) {
						 refreshDate();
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
					 JSONObject object = new JSONObject(new String(responseBody));
					 String msg = object.getString("message");
					 toast(msg);
				 } catch (Exception e) {
					 e.printStackTrace();
				 }
			 }
		 });
	}
	 
	 /**
	  * 获取职位绑定信息，职位绑定前后，知语部门设置里出现不同提示
	  */
	private void loadBaseSetting() {
		// Runs without a progress dialog, and a failure leaves both hint and add button unchanged.
		AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        String url = "http://app.sample-host.example/apis/common/base-set";
        params.put("user_id",SharedPrefUtil.getUserID());
        params.put("company_id",SharedPrefUtil.getCompID());
        client.get(url, params, new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JSONObject o = obj.getJSONObject("result");
					String tag = o.getString("position");
					// A "position" of "0" shows the second hint and hides the add button; any
					// other value shows the add button.
					if ("0".equals(tag)) {
						rl_zy_02.setVisibility(View.VISIBLE);//显示职位绑定tip
						ly_rigt_add.setVisibility(View.GONE);
					} else {
						rl_zy_02.setVisibility(View.GONE);//隐藏
						ly_rigt_add.setVisibility(View.VISIBLE);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				
			}
		});
	}

	 
	 
	// 直接登录
	private void login() {
		// Uses the phone number stored in preferences as the user name; it is also used for the
		// chat login and passed on to MainActivity02.
		String username2 = SharedPrefUtil.getPhone();// 用户名
		final String phone = username2;
		String pwd2 = SharedPrefUtil.getPwd();// 密码
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.sample-host.example/apis/user/login";
		params.put("username", username2);
		params.put("password", pwd2);
		// Stored in the field so the callbacks below can dismiss it.
		dlg = ProgressDialog.show(this, "", "请稍等");
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject o = new JSONObject(obj.getString("result"));
						// Status "1" opens the waiting screen with the company and user names and
						// leaves this screen open.
						if ("1".equals(o.getString("status"))) {// 待加入
							dlg.dismiss();
							Intent intent = new Intent();
							intent.putExtra("compName",
									o.getString("companyname"));
							intent.putExtra("name", o.getString("name"));
							intent.setClass(OrganizationalStructureActivity.this,
									WaitJoinTeamActivity.class);
							startActivity(intent);
						} else if ("5".equals(o.getString("status"))) {
							dlg.dismiss();
							SharedPrefUtil.setUserID(o.getString("id"));
							SharedPrefUtil.setUserName(o.getString("name"));
							// head_pic is a relative path appended to the server base; any "null"
							// text is removed, so a head_pic of "null" stores just the base
							// address.
							SharedPrefUtil.setHeadPic("http://app.sample-host.example/"
									+ o.getString("head_pic").replace("null", ""));
							SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace("null", ""));
							Intent intent = new Intent();
							intent.putExtra("userID", o.getString("id"));
							intent.putExtra("userName", o.getString("name"));
							intent.putExtra("phone", phone);
							intent.setClass(OrganizationalStructureActivity.this, MainActivity02.class);
							startActivity(intent);
						} else {
							// 调用sdk登陆方法登陆聊天服务器
							EMChatManager.getInstance().login(phone,
									"CHAT_PASSWORD", new EMCallBack() {

										@Override
										public void onSuccess() {
											BaseApplication.getInstance()
													.setUserName(phone);
											BaseApplication.getInstance()
													.setPassword(
															"CHAT_PASSWORD");
											Log.d("main", "---------登陆聊天服务器成功！");
											// Groups, conversations and contacts load in order. If
											// any step throws, the chat session is logged out on
											// the UI thread and the nickname update is skipped.
											try {
												EMGroupManager.getInstance()
														.loadAllGroups();
												EMChatManager.getInstance()
														.loadAllConversations();
												// 处理好友和群组
												initializeContacts();
											} catch (Exception e) {
												e.printStackTrace();
												// 取好友或者群聊失败，退出聊天登录
												Log.d("main",
														"---------登陆聊天服务器失败！");
												runOnUiThread(new Runnable() {
													public void run() {
														DemoHXSDKHelper
																.getInstance()
																.logout(true,
																		null);
													}
												});
												return;
											}
											// 更新当前用户的nickname
											boolean updatenick = EMChatManager
													.getInstance()
													.updateCurrentUserNick(
															BaseApplication.currentUserNick.trim());
											if (!updatenick) {
												Log.e("LoginActivity",
														"update current user nick fail");
											}
										}

										@Override
										public void onProgress(int progress,
												String status) {

										}

										@Override
										public void onError(final int code,
												final String message) {
											// Chat login errors are ignored, so the app still
											// moves on to MainActivity.
											runOnUiThread(new Runnable() {
												public void run() {
												}
											});
										}
									});

							doShared(obj);
							BaseApplication.getInstance()
									.clearActivities();
							ActivityUtil.startActivity(OrganizationalStructureActivity.this,
									MainActivity.class);
							// 结束当前界面
							finish();
						}
					} else {
						// A non-success reply shows the server's message and leaves the user here.
						dlg.dismiss();
						JsonUtil.toastWrongMsg(OrganizationalStructureActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();
                // Any HTTP failure shows a generic network message.
                toast("请检查网络");
			}
		});
	}

	/**
	 * 初始化通讯录
	 */
	@SuppressWarnings("unchecked")
	private void initializeContacts() {
		// The map starts empty, so both the in-memory contact list and the database receive an
		// empty set.
		Map<String, User> userlist = new HashMap<String, User>();

		// 存入内存
		((DemoHXSDKHelper) HXSDKHelper.getInstance()).setContactList(userlist);
		// 存入数据库
		UserDao dao = new UserDao(this);
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
	}

	// 处理shared方法
	private void doShared(JSONObject obj) throws Exception {
		// Copies the login result into SharedPrefUtil and marks the user logged in. A missing key
		// throws into login's catch, which skips clearing activities and opening MainActivity.
		JSONObject o = new JSONObject(obj.getString("result"));
		SharedPrefUtil.setLogined(true);
		SharedPrefUtil.setHeadPic("http://app.sample-host.example/"
				+ o.getString("head_pic").replace("null", ""));
		SharedPrefUtil.setNoPreHeadPic(o.getString("head_pic").replace(
				"null", ""));
		SharedPrefUtil.setUserID(o.getString("id"));
		SharedPrefUtil.setUserName(o.getString("name"));
		SharedPrefUtil.setAdmin(o.getString("is_admin"));// 是否是管理员
		SharedPrefUtil.setCompID(o.getString("company_id"));
		SharedPrefUtil.setCompName(o.getString("companyname"));
		SharedPrefUtil.setMood(o.getString("work_status"));
		SharedPrefUtil.setInviteCode(o.getString("invitecode"));
		SharedPrefUtil.setCompStatus(o.getString("company_status"));
	}
	
	// 部门列表adapter
	class MyOrgAdapter extends BaseAdapter {
		Context mContext;
		List<OrgarchiteBean> mlist;

		public MyOrgAdapter(Context context, List<OrgarchiteBean> list) {
			mContext = context;
			mlist = list;
		}

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the item id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final int pos = position;
				final ViewHelper helper;
				// New rows inflate the layout and cache their views in a ViewHelper tag; recycled
				// rows reuse that tag.
				if (convertView == null) {
					helper = new ViewHelper();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.item_organiztional_new_02, null);
					helper.departmentName = (TextView) convertView.findViewById(R.id.tv_dept_name);
					helper.img_do_thing = (ImageView) convertView.findViewById(R.id.img_do_thing);
					convertView.setTag(helper);
				} else {
					helper = (ViewHelper) convertView.getTag();
				}
			OrgarchiteBean info = mlist.get(position);
			if (mlist.size() != 0) {
				if (info != null) {
						helper.departmentName .setText(info.getName());
					}
				}
			// The listener is set on every bind so pos always matches the row now shown. A tap
			// records that department's id and name in the activity fields, then opens the action
			// sheet.
			helper.img_do_thing.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					id = mlist.get(pos).getId();
					reName = mlist.get(pos).getName();
					dialog();
				}
			});
			return convertView;
		}
		private class ViewHelper {
			TextView departmentName;
			ImageView img_do_thing;
		}
	}
	
}
