/*
 * Shows the current company's colleagues grouped by department in an expandable list, built from
 * an address-book request keyed by the user and company ids in SharedPrefUtil. Each load rebuilds
 * the member list, the department names and the adapter, then expands every group. Tapping a
 * member opens their profile, and long-pressing one starts a removal flow. That flow is a check
 * request, a confirm dialog worded from the server's answer, then the removal request. A
 * successful removal opens RemoveSuccessActivity, and an OK result from it triggers a fresh load.
 */
package com.talvalor.office.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.activity.contacts.UserInfoActivity;
import com.talvalor.office.activity.setting.InviteColleaguesActivity;
import com.talvalor.office.activity.start.OrganizationalStrutureA_ContactActivity;
import com.talvalor.office.adapter.ColleagueExpandableListViewAdapter;
import com.talvalor.office.beans.AddAdminiBean;
import com.talvalor.office.utils.ACache;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.wheel.mExpandableListView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Also acts as the click listener for the invite header, its hide button and the create-team
 * entry, all wired in initEvent.
 */
public class Fragment_Colleague02 extends Fragment implements OnClickListener{
	View view;
	private RelativeLayout rl_top;
	private mExpandableListView mLv;
	private ACache mACache;
	private EditText et;
	private LinearLayout ll_createTeam;
	/**
	 * Flat list of every member from the last successful load; load reassigns it to a new list,
	 * and the search watcher reads whichever list is current.
	 */
	private List<AddAdminiBean> mList = new ArrayList<AddAdminiBean>();
	/**
	 * Department names in the order they first appear in mList, one entry per department, used as
	 * the group headers.
	 */
	private List<String> groupList = new ArrayList<String>();
	private TextView member_num;
	private String mkey;
	private LinearLayout ll_del;
	/**
	 * Request code for RemoveSuccessActivity; only an OK result under this code makes
	 * onActivityResult reload the list.
	 */
	private static final int  DELETE_TEAM = 101;
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_colleague02, null);
		initView(view);
		initEvent();
		mACache = ACache.get(getActivity());
		// The request is asynchronous, so the returned view shows no members until the response
		// arrives.
		load();
		return view;
	}
	private void show() {
		final Handler mhandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					if(mkey == null){
						load();
					}else{
						mList = JSON.parseArray(mkey,AddAdminiBean.class);
					}
					break;

				default:
					break;
				}
			}

		};
		new Thread(new Runnable() {

			@Override
			public void run() {
				mkey = mACache.getAsString("mlist");
				
				//抓取完成后，通知主线程更新UI
				Message m = new Message();

				// 定义消息，用于通知主线程
				m.what = 1;
				mhandler.sendMessage(m);
			}
		}).start();
	}
	/**
	 * 初始化控件
	 * @param view
	 */
	private void initView(View view) {
		et = (EditText) view.findViewById(R.id.et);
		member_num = (TextView) view.findViewById(R.id.member_num);
		mLv = (mExpandableListView) view.findViewById(R.id.expandableList);
		mLv.setFocusable(false);
		rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);
		ll_del = (LinearLayout) view.findViewById(R.id.ll_del);
		ll_createTeam = (LinearLayout) view.findViewById(R.id.ll_createTeam);
	}
	/**
	 * 初始化事件
	 */
	private void initEvent() {
		ll_del.setOnClickListener(this);
		rl_top.setOnClickListener(this);
		ll_createTeam.setOnClickListener(this);
		et.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String keyword = s.toString();
				if(keyword.length() != 0){
					keyword = keyword.replaceFirst(Pattern.quote(keyword.substring(0, 1)), Matcher.quoteReplacement(keyword.substring(0, 1)));
				}
				// Pattern.quote makes the typed text match literally, so characters such as '.' or
				// '(' are not regex syntax; an empty keyword matches every name.
				Pattern p = Pattern.compile(Pattern.quote(keyword));
				List<AddAdminiBean> matches = new ArrayList<AddAdminiBean>();
				for(int i = 0;i<mList.size();i++){
					AddAdminiBean member = mList.get(i);
					Matcher matcher = p.matcher(member.getName());
					if (matcher.find()) { 
						matches.add(member); } 
				}

			};
			public void afterTextChanged(Editable s) {
			}
		});
	}
	/**
	 * 查询当前用户是否是管理员
	 */
	public void loadIsAdmin() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://app.office.example/apis/common/is-admin";
		params.put("userid", SharedPrefUtil.getUserID());
		params.put("companyid", SharedPrefUtil.getCompID());
		client.post(url, params, new AsyncHttpResponseHandler() {


			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {

					JSONObject obj = new JSONObject(new String(responseBody));
					if(JsonUtil.isSuccess(obj)){
						JSONObject o = new JSONObject(obj.getString("result"));
						// The raw flag is saved to preferences before the visibility change so
						// other screens can read it.
						SharedPrefUtil.setAdmin(o.getString("is_admin"));
						// Only the string "1" shows the create-team entry. If is_admin is missing,
						// getString throws, the catch below takes it, and visibility stays as it
						// was.
						if("1".equals(o.getString("is_admin"))){
							ll_createTeam.setVisibility(View.VISIBLE);
						}else{
							ll_createTeam.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// A failed request changes nothing, so the entry keeps its layout visibility.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}
	/**
	 * 联系人列表
	 */
	public void load() {
		// A new outer list is made on each call and captured by the callback, so one response's
		// groups never mix with another's.
		final List<List<AddAdminiBean>> lists = new ArrayList<List<AddAdminiBean>>();
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.office.example/apis/address-book/address-list01";
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// Both lists are emptied first so a reload replaces the old data rather
						// than appending to it.
						mList.clear();
						groupList.clear();
						// Every square bracket is stripped and one pair is wrapped around the
						// rest, flattening nested arrays into one, e.g. [[a,b],[c]] becomes
						// [a,b,c], so members from all departments parse as one array.
						String str = "["
								+ obj.getString("result")
										.replace("[", "")
										.replace("]", "") + "]";
						mList = JSON.parseArray(str, AddAdminiBean.class);
						List<String> ml = new ArrayList<String>();
						for (int i = 0; i < mList.size(); i++) {
							ml.add(mList.get(i).getDepartmentame());
						}
						// removeDuplicate keeps first-seen order, so departments [Sales, HR,
						// Sales] give groups [Sales, HR].
						groupList.addAll(removeDuplicate(ml));
						// The count is of members, not departments, followed by a contacts label.
						member_num.setText(mList.size() + "位联系人");
						for (int i = 0; i < groupList.size(); i++) {
							String s = groupList.get(i);
							for (int j = 0; j < mList.size(); j++) {
								String departmentame = mList.get(j).getDepartmentame();
								if (s.equals(departmentame)) {
									lists.add(mList);
								}
							}
						}
						// The adapter is rebuilt on every load, so click listeners are set again
						// each time.
						ColleagueExpandableListViewAdapter adapter;
						adapter = new ColleagueExpandableListViewAdapter(
								getContext(), groupList, lists);
						adapter.setOnChildClickListener(new ColleagueExpandableListViewAdapter.ChildClickListener() {
							
							@Override
							public void setChildClickListener(String user_id) {
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										UserInfoActivity.class);
								intent.putExtra("id", user_id);
								// Request code 200 is not handled in onActivityResult, so coming
								// back from the profile does not reload the list.
								startActivityForResult(intent, 200);

							}
							
							@Override
							public void setLongChildClickListener(String user_id,String name) {
								// A long press only opens the menu; nothing is sent until the user
								// picks remove there.
								editDialog(user_id,name);

							}
						});
						mLv.setAdapter(adapter);
						// 取消默认的indicator
						mLv.setGroupIndicator(null);
						// Groups are expanded after setAdapter because expandGroup works on the
						// adapter's groups; with zero groups the loop does nothing.
						for (int i = 0; i < adapter.getGroupCount(); i++) {
							mLv.expandGroup(i); // 展开全部group
						}
					}
				} catch (Exception e) {
					// Any parse or JSON error is only logged, and the UI is left as far as the
					// failing step got.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {

			}
		});
	}
	/**
	 * Deduplicates in place through a LinkedHashSet, which keeps each value's first position. The
	 * same list object it was given is returned, so the caller's list is changed too.
	 */
	public static List<String> removeDuplicate(List<String> list) {
		Set<String> set = new LinkedHashSet<String>();
		set.addAll(list);
		list.clear();
		list.addAll(set);
		return list;
	}
	/**
	 * 删除dialog
	 */
	private void editDialog(final String userID,String name){
			// Custom menu dialog: the remove item starts the server check, while cancel and the
			// view v only close it.
			View view = View.inflate(getActivity(), R.layout.colleague_dialog, null);
			View v = view.findViewById(R.id.v);
			TextView tv_remove = (TextView) view.findViewById(R.id.tv_remove);
			TextView tv_canle = (TextView) view.findViewById(R.id.tv_canle);
			final Dialog dialog = new Dialog(getActivity(), R.style.friend_dialog);
			dialog.setContentView(view);
			dialog.show();
			tv_remove.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Starts the first step of removal; the dialog closes at once, and the spinner
					// in removeTeam covers the wait.
					removeTeam(userID);
					dialog.cancel();
				}

			});
			tv_canle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.cancel();
				}
			});
			v.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.cancel();
				}
			});

		}
	private void dialog(String userID,String name){
		View view = View.inflate(getActivity(), R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		tv_title.setText("确定将"+name+"移出公司嘛");
		final Dialog dialog = new Dialog(getActivity(), R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
	}
	/**
	 * 踢人
	 */
	private void removeTeam(final String userID){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.office.example/apis/common/ti-ren";
		params.put("user_id", userID);
		params.put("admin_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// The spinner shows before the request and is dismissed in both onSuccess and onFailure,
		// so it never stays up after a response.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					String message = null;
					// Each parsed answer leads to a confirm dialog, and this request does not
					// remove anyone. Code "200" gives a plain confirm question, "500" warns that
					// the member's leave process is unfinished, and any other code shows the
					// server's own message.
					if ("200".equals(obj.getString("code"))) {
						message = "确认要移除该员工吗?";
					} else if("500".equals(obj.getString("code"))) {
						message = "该员工离职申请流程未完成，是否继续移除员工?";
					}else{
						message = obj.getString("message");
					}
					notiction(message,userID);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// On a network failure the spinner closes and no message is shown.
				dlg.dismiss();

			}
		});
	}
	/**
	 * 再次确定是否踢人dialog
	 * @param message
	 * @param userID
	 */
	private void notiction(String message,final String userID) {
		View view = View.inflate(getActivity(), R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		// The title is the text chosen in removeTeam, so the wording depends on the server code.
		tv_title.setText(message);
		final Dialog dialog = new Dialog(getActivity(), R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();
		tv_left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});
		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog closes before the request so a second tap cannot reach a dialog still
				// on screen; sureRemoveTeam then shows its own spinner.
				dialog.cancel();
				sureRemoveTeam(userID);
			}
		});
		
	}
	/**
	 * 踢人
	 */
	private void sureRemoveTeam(final String userID){
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "https://app.office.example/apis/common/sure-ti-ren";
		params.put("user_id", userID);
		params.put("admin_id", SharedPrefUtil.getUserID());
		params.put("company_id", SharedPrefUtil.getCompID());
		// Same user, admin and company parameters as removeTeam, but this endpoint performs the
		// removal.
		final ProgressDialog dlg = ProgressDialog.show(getActivity(), "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// On success the list is not reloaded here; the reload waits for
					// RemoveSuccessActivity to return RESULT_OK under DELETE_TEAM.
					if(JsonUtil.isSuccess(obj)){
						Intent intent = new Intent(getContext(), RemoveSuccessActivity.class);
						startActivityForResult(intent, DELETE_TEAM);
					}else{
						// On a server-side refusal the error from the response is shown as a toast
						// and the list is unchanged.
						JsonUtil.toastWrongMsg(getActivity(), obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				dlg.dismiss();

			}
		});
	}
	/**
	 * Dispatches by view id for the three views registered in initEvent; any other id is ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_createTeam: // 管理列表
			Intent intent = new Intent();
			intent.putExtra("type", "2");
			intent.putExtra("flag", "2");
			intent.setClass(getActivity(),
					OrganizationalStrutureA_ContactActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_top:
			// The header row opens the invite screen.
			ActivityUtil.startActivity(getActivity(), InviteColleaguesActivity.class);		
			break;
		case R.id.ll_del:
			// Hides the invite header; nothing in this class makes it visible again, so it returns
			// only when the view is recreated.
			rl_top.setVisibility(View.GONE);
			break;
		default:	
			break;
		}


	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled results and any other request code, including 200 from the profile screen,
		// leave the list as it is.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case DELETE_TEAM:
				load();
				break;
			default:
				break;
			}
		}
	}

}
