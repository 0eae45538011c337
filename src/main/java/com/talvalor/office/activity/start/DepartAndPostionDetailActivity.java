/*
 * Shows one department's sub-departments and positions, loaded from the server, and lets the user
 * open nested departments, add, rename, move or delete items, and set or clear a position's leader
 * flag. When launched with tag "1", tapping a position assigns it to the user passed in. onResume
 * calls refresh, which clears both lists and calls loadData; loadData refills mlist
 * (sub-departments) and mlist_side (positions), and the two adapters read these same list objects.
 * Tapping a row's action icon copies that item's id, name and leader flag into activity fields
 * before an action dialog opens. The rename, move, delete and leader requests send those fields,
 * so they must be set first. Nested detail screens are opened under request code 300 so that a
 * finished assignment closes the whole chain.
 */
package com.talvalor.office.activity.start;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.talvalor.office.R;
import com.talvalor.office.application.BaseActivity;
import com.talvalor.office.beans.OrganiztionActivityBean;
import com.talvalor.office.util.ActivityUtil;
import com.talvalor.office.util.JsonUtil;
import com.talvalor.office.util.MathUtil;
import com.talvalor.office.util.SharedPrefUtil;
import com.talvalor.office.view.mListView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener: onClick handles title-bar and guide buttons by view id, and
 * onItemClick handles taps on the position list.
 */
public class DepartAndPostionDetailActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private Context mContext;
	/**
	 * Position list, shown through SlideAdapter over mlist_side; its item taps reach onItemClick.
	 */
	private mListView mList;
	/**
	 * Sub-department list, shown through MyOrgAdapter over mlist; its rows set their own click
	 * listeners in getView.
	 */
	private mListView my_list;
	private LinearLayout ly_left_back;
	private Button btn_move;
	private LinearLayout ly_rigt_add;
	private TextView mTitle;
	private String tv_title;
	private String departId;
	private ImageView img_add;
	private MyOrgAdapter myAdapter;
	private SlideAdapter mAdapter;
	/**
	 * Value that setIslead sends as is_leader: the action dialog sets it to the opposite of the
	 * selected position's flag. For example, isLeader "0" gives leader_num 1, which marks the
	 * position as leader.
	 */
	private int leader_num;

	/**
	 * Two-page guide overlay: rl_zy is the first page and rl_zy_02 the second; img_zy_know moves
	 * to the second page and img_zy_know_01 closes the guide.
	 */
	ImageView img_zy_know;
	RelativeLayout rl_zy;
	ImageView img_zy_know_01;
	RelativeLayout rl_zy_02;
	/**
	 * A single LayoutParams object taken from the first dialog option; the dialog builders widen
	 * it to screenWidth and give it to whichever option stays visible.
	 */
	ViewGroup.LayoutParams para;

	int count = 0;
	/**
	 * Screen width in pixels from MathUtil.getPhonePX, read once in onCreate and used only to size
	 * dialog options.
	 */
	int screenWidth;

	/**
	 * Positions of this department; SlideAdapter keeps this same list object, so changes here
	 * appear after notifyDataSetChanged or rebinding.
	 */
	private List<OrganiztionActivityBean> mlist_side = new ArrayList<>();
	/**
	 * Sub-departments of this department; MyOrgAdapter keeps this same list object.
	 */
	private List<OrganiztionActivityBean> mlist = new ArrayList<>();
	/**
	 * Leader flag ("0" or "1") of the position whose action icon was tapped last; dialogpos reads
	 * it to choose between the set and cancel leader options.
	 */
	private String isLeader = "";
	/**
	 * Id of the last item whose action icon was tapped. The rename, delete, move and leader
	 * requests all send it, so a row listener must set it before it opens a dialog.
	 */
	private String id = "";
	/**
	 * "1" for a department, "2" for a position; set when an action dialog is built and passed to
	 * the move screen.
	 */
	private String type = "";
	/**
	 * Name of the last tapped item, used to prefill the rename box.
	 */
	private String reName = "";
	/**
	 * User whose position submit changes; forwarded unchanged to nested detail screens.
	 */
	String userID = "";

	/**
	 * When "1", tapping a position submits it as userID's position; forwarded to nested detail
	 * screens so the mode carries down the tree.
	 */
	String tag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postion_depart);
		mContext = this;
		// A missing extra leaves the matching field null; departId and userID are later sent as
		// request parameters.
		Intent intent = getIntent();
		tv_title = intent.getStringExtra("departmentName");
		departId = intent.getStringExtra("departId");
		userID = intent.getStringExtra("userID");
		tag = intent.getStringExtra("tag");

		// Stored before initView runs, because initView reads the title back from SharedPrefUtil
		// rather than from tv_title.
		SharedPrefUtil.setDepartName(tv_title);

		screenWidth = MathUtil.getPhonePX(this);

		// initView must run before setOnlistenter, which calls methods on the views that initView
		// looks up.
		initView();
		setOnlistenter();

	}

	@Override
	protected void onResume() {
		super.onResume();

		// The first load also happens here, since onResume follows onCreate. Returning from the
		// add, move or nested screens therefore reloads both lists.
		refresh();
	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.titlebar_title);
		mTitle.setText(SharedPrefUtil.getDepartName());
		ly_left_back = (LinearLayout) findViewById(R.id.titlebar_left_ll);
		ly_left_back.setVisibility(View.VISIBLE);
		ly_rigt_add = (LinearLayout) findViewById(R.id.titlebar_right_ll);
		ly_rigt_add.setVisibility(View.VISIBLE);
		img_add = (ImageView) findViewById(R.id.titlebar_right_Img);
		img_add.setVisibility(View.VISIBLE);
		img_add.setBackgroundResource(R.drawable.add);
		my_list = (mListView) findViewById(R.id.my_listview);
		mList = (mListView) findViewById(R.id.list);
		rl_zy = (RelativeLayout) findViewById(R.id.rl_zy);
		rl_zy_02 = (RelativeLayout) findViewById(R.id.rl_zy_02);
		img_zy_know_01 = (ImageView) findViewById(R.id.img_zy_know_01);
		img_zy_know = (ImageView) findViewById(R.id.img_zy_know);
		btn_move = (Button) findViewById(R.id.btn_delete);

	}

	/**
	 * Title-bar back and add, the two guide buttons and btn_move go to onClick; position-list item
	 * taps go to onItemClick.
	 */
	private void setOnlistenter() {
		ly_left_back.setOnClickListener(this);
		btn_move.setOnClickListener(this);
		ly_rigt_add.setOnClickListener(this);
		img_zy_know_01.setOnClickListener(this);
		img_zy_know.setOnClickListener(this);
		mList.setOnItemClickListener(this);
	}

	/**
	 * 重新填充数据
	 */
	private void renewalManageSetadapter() {
		// Builds new adapters around the existing list objects and rebinds both ListViews; the
		// lists themselves are not copied.
		mAdapter = new SlideAdapter(mContext, mlist_side);
		mList.setAdapter(mAdapter);
		myAdapter = new MyOrgAdapter(mContext, mlist);
		my_list.setAdapter(myAdapter);
	}

	/**
	 * Sends a GET with the company and department ids, then appends result.subDepart to mlist and
	 * result.comPosition to mlist_side. It never clears the lists, so callers empty them first, as
	 * refresh does.
	 */
	private void loadData() {
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.example/apis/department/sub-department-list";
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("id", departId);
		// This progress dialog is dismissed in both onSuccess and onFailure.
		final ProgressDialog dlg = ProgressDialog.show(this, "", "加载中...");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					// A body that is not JSON, or a missing key, raises an exception that the
					// catch block logs; items parsed before the error stay in the lists.
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JSONObject result = obj.getJSONObject("result");
						JSONArray departList = result.getJSONArray("subDepart");
						// The adapters are rebuilt after each appended item. An empty array skips
						// the loop body, so the adapters are left as they were.
						for (int i = 0; i < departList.length(); i++) {
							JSONObject itemObject = departList.getJSONObject(i);
							OrganiztionActivityBean depList = new OrganiztionActivityBean();
							depList.setName(itemObject.getString("name"));
							depList.setId(itemObject.getString("id"));
							mlist.add(depList);
							//重新填充数据
							renewalManageSetadapter();
							myAdapter.notifyDataSetChanged();
						}
						// Each position also carries is_leader, which SlideAdapter uses for the
						// leader icon and dialogpos uses to pick its option.
						JSONArray postionList = result.getJSONArray("comPosition");
						for (int i = 0; i < postionList.length(); i++) {

							JSONObject itemObject = postionList.getJSONObject(i);
							OrganiztionActivityBean posList = new OrganiztionActivityBean();
							posList.setId(itemObject.getString("id"));
							posList.setName(itemObject.getString("name"));
							posList.setIs_leader(itemObject.getString("is_leader"));
							mlist_side.add(posList);
							//重新填充数据
							renewalManageSetadapter();
							mAdapter.notifyDataSetChanged();
						}
						/** 引导页 */
						if (SharedPrefUtil.getOrg_03()) {
							if (mlist.size() == 0 && mlist_side.size() == 0) {// 没有子部门和岗位时显示介绍
								rl_zy.setVisibility(View.VISIBLE);
								ly_rigt_add.setVisibility(View.GONE);
							} else {
								rl_zy.setVisibility(View.GONE);
								ly_rigt_add.setVisibility(View.VISIBLE);
							}
						}
					} else {
						// An unsuccessful response has its server message shown by
						// JsonUtil.toastWrongMsg.
						JsonUtil.toastWrongMsg(DepartAndPostionDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					// Shows the server's "message" field. A null or non-JSON body throws, and the
					// exception is only logged.
					String msg = new JSONObject(new String(responseBody)).getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 刷新时删除数据
	 */
	private void refresh() {
		// Both lists are emptied before loading because loadData only appends; an adapter is
		// notified only when its list had items.
		if (mlist.size() != 0 && mlist != null) {
			mlist.clear();
			myAdapter.notifyDataSetChanged();
		}
		if (mlist_side.size() != 0 && mlist_side != null) {
			mlist_side.clear();
			mAdapter.notifyDataSetChanged();
		}
		if (mlist_side.size() == 0 && mlist.size() == 0) {

		}
		loadData();
	}

	/**
	 * ListView item 设置监听事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Acts only in assignment mode. The row position indexes mlist_side, the list SlideAdapter
		// shows in order.
		if ("1".equals(tag)) {
			submit(mlist_side.get(position).getId());
		}
	}

	/**
	 * 岗位操作弹框
	 * 
	 * @param kind 1 部门，2 岗位
	 */
	private void dialogpos(final int kind) {

		// Builds the action dialog for a position (SlideAdapter calls it with kind 2). It uses the
		// same layout and options as dialog(), except that delete goes through dialogDetelepos.
		// With kind 2, set-leader is shown when isLeader is "0" and cancel-leader when it is "1".
		View view = View.inflate(this, R.layout.org_popwindow_dialog_01, null);
		TextView Txt01 = (TextView) view.findViewById(R.id.tv_setleader);
		TextView Txt02 = (TextView) view.findViewById(R.id.tv_cancel_leader);
		TextView Txt03 = (TextView) view.findViewById(R.id.tv_rename);
		TextView Txt04 = (TextView) view.findViewById(R.id.tv_move);
		TextView Txt05 = (TextView) view.findViewById(R.id.tv_delete);
		TextView Txt06 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = (View) view.findViewById(R.id.select_Gender_V);

		// For example, on a 1080 px wide screen the option given para becomes 1080 px wide.
		para = Txt01.getLayoutParams();
		para.width = screenWidth;

		if (kind == 1) {
			type = "1";
			Txt01.setVisibility(View.GONE);
			Txt03.setLayoutParams(para);
		} else if (kind == 2) {
			type = "2";
			// If isLeader is neither "0" nor "1", neither branch runs and leader_num keeps the
			// value from the previous dialog.
			if ("0".equals(isLeader)) {
				Txt01.setVisibility(View.VISIBLE);
				Txt01.setLayoutParams(para);
				leader_num = 1;
			} else if ("1".equals(isLeader)) {
				Txt01.setVisibility(View.GONE);
				Txt02.setVisibility(View.VISIBLE);
				Txt02.setLayoutParams(para);
				leader_num = 0;
			}
		}

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		// Both leader options call setIslead; whether leader is set or cleared comes from
		// leader_num chosen above.
		Txt01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setIslead();
				dialog.cancel();
			}
		});

		Txt02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setIslead();
				dialog.cancel();
			}
		});

		Txt03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dialogRename(kind);
				dialog.cancel();
			}
		});

		// Opens MoveOrgActivity with the selected id and type under request 501. onActivityResult
		// does nothing for 501, so the lists reload through onResume when the user returns.
		Txt04.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, MoveOrgActivity.class);
				intent.putExtra("departId", id);
				intent.putExtra("tag", "1");
				intent.putExtra("type", type);
				startActivityForResult(intent, 501);
				dialog.cancel();
			}
		});

		// Delete first asks for confirmation through dialogDetelepos, which calls the position
		// delete request.
		Txt05.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogDetelepos();
				dialog.cancel();
			}
		});

		Txt06.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});

		// A tap on select_Gender_V only closes the dialog.
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
	}

	/**
	 * 部门操作弹框
	 * 
	 * @param kind 1 部门，2 岗位
	 */
	private void dialog(final int kind) {

		// Builds the action dialog for a department (MyOrgAdapter calls it with kind 1):
		// set-leader is hidden, the rename option takes the screen-width params, and delete goes
		// through dialogDetele.
		View view = View.inflate(this, R.layout.org_popwindow_dialog_01, null);
		// In this layout, Txt02, Txt03 and Txt04 each look up their own option, so each keeps
		// its own click handler.
		TextView Txt01 = (TextView) view.findViewById(R.id.tv_setleader);
		TextView Txt02 = (TextView) view.findViewById(R.id.tv_cancel_leader);
		TextView Txt03 = (TextView) view.findViewById(R.id.tv_rename);
		TextView Txt04 = (TextView) view.findViewById(R.id.tv_move);
		TextView Txt05 = (TextView) view.findViewById(R.id.tv_delete);
		TextView Txt06 = (TextView) view.findViewById(R.id.tv_cancel);
		View v = (View) view.findViewById(R.id.select_Gender_V);

		para = Txt01.getLayoutParams();
		para.width = screenWidth;

		if (kind == 1) {
			type = "1";
			Txt01.setVisibility(View.GONE);
			Txt03.setLayoutParams(para);
		} else if (kind == 2) {
			type = "2";
			if ("0".equals(isLeader)) {
				Txt01.setVisibility(View.VISIBLE);
				Txt01.setLayoutParams(para);
				leader_num = 1;
			} else if ("1".equals(isLeader)) {
				Txt01.setVisibility(View.GONE);
				Txt02.setVisibility(View.VISIBLE);
				Txt02.setLayoutParams(para);
				leader_num = 0;
			}
		}

		final Dialog dialog = new Dialog(this, R.style.friend_dialog);
		dialog.setContentView(view);
		dialog.show();

		Txt01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setIslead();
				dialog.cancel();
			}
		});

		Txt02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setIslead();
				dialog.cancel();
			}
		});

		Txt03.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				dialogRename(kind);
				dialog.cancel();
			}
		});

		Txt04.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(mContext, MoveOrgActivity.class);
				intent.putExtra("departId", id);
				intent.putExtra("tag", "1");
				intent.putExtra("type", type);
				startActivityForResult(intent, 501);
				dialog.cancel();
			}
		});

		// Confirming here calls deleteData, the department delete request, rather than the
		// position one.
		Txt05.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialogDetele();
				dialog.cancel();
			}
		});

		Txt06.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});

		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
	}

	/**
	 * 接受返回值后执行操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 300 with RESULT_OK is handled. Any other request code, including 501, and
		// any non-OK result falls through.
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 300:
				setResult(RESULT_OK);
				finish();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * aim is 1 for a department and 2 for a position; it is passed on to changeName, which chooses
	 * the request URL from it.
	 */
	private void dialogRename(final int aim) {
		View view = View.inflate(this, R.layout.dialog_rename, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
		final EditText et_name = (EditText) view.findViewById(R.id.et_name);

		// The box is prefilled only when reName is non-empty; otherwise the layout's default text
		// stays.
		if (!"".equals(reName)) {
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

		tv_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The text is trimmed, so "  Sales " is sent as "Sales"; an empty box sends an
				// empty name.
				String name = et_name.getText().toString().trim();
				changeName(name, aim);
				dialog.cancel();
			}
		});
	}

	/**
	 * 接口删除部门
	 */
	private void deleteData() {
		// Deletes the department whose id was stored by the last row tap, then reloads both lists
		// on success.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.example/apis/department/delete-depart";
		params.put("id", id);
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						// The server message is shown on success as well as on failure; a
						// successful delete then reloads the lists.
						JsonUtil.toastWrongMsg(DepartAndPostionDetailActivity.this, obj);
						refresh();
					} else {
						JsonUtil.toastWrongMsg(DepartAndPostionDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					String msg = new JSONObject(new String(responseBody)).getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 接口删除岗位
	 */
	private void deleteDataPos() {
		// Same flow as deleteData, but it calls the position delete request.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.example/apis/department/delete-position";
		params.put("id", id);
		params.put("company_id", SharedPrefUtil.getCompID());
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						JsonUtil.toastWrongMsg(DepartAndPostionDetailActivity.this, obj);
						refresh();
					} else {
						JsonUtil.toastWrongMsg(DepartAndPostionDetailActivity.this, obj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					String msg = new JSONObject(new String(responseBody)).getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 接口修改名称
	 */
	private void changeName(final String newName, int kind) {
		// The URL depends on kind: 1 selects the department rename request and 2 the position
		// rename request; any other kind leaves url empty.
		String url = "";
		AsyncHttpClient client = new AsyncHttpClient();

		RequestParams params = new RequestParams();
		if (kind == 1) {
			url = "http://api.example/apis/department/rename-department";
		} else if (kind == 2) {
			url = "http://api.example/apis/department/rename-department-position";
		}

		params.put("id", id);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("user_id", SharedPrefUtil.getUserID());
		params.put("rename", newName);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					// Only a successful response triggers a reload; an unsuccessful response shows
					// no message.
					if (JsonUtil.isSuccess(obj)) {
						refresh();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					String msg = new JSONObject(new String(responseBody)).getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 设置监听
	 */
	@Override
	public void onClick(View v) {
		// Handles the listeners registered in setOnlistenter, matched by view id.
		switch (v.getId()) {
		case R.id.titlebar_left_ll:
			ActivityUtil.finish(this);
			break;
		case R.id.titlebar_right_ll:
			// The add popup is anchored to the title-bar add area that was tapped.
			showPopupWindow(v);
			break;
		// 知道了，去除提示页面
		case R.id.img_zy_know_01:
			rl_zy.setVisibility(View.GONE);
			rl_zy_02.setVisibility(View.GONE);
			ly_rigt_add.setVisibility(View.VISIBLE);

			// Storing false stops loadData's guide check, so the guide does not come back on later
			// loads.
			SharedPrefUtil.setOrg_03(false);
			break;
		// 知道了，显示下一页提示
		case R.id.img_zy_know:
			// The first page's button only switches to the second page; the flag is stored when
			// img_zy_know_01 closes the guide.
			rl_zy.setVisibility(View.GONE);
			rl_zy_02.setVisibility(View.VISIBLE);

			break;
		}
	}

	/**
	 * ListView适配器
	 * 
	 */
	class MyOrgAdapter extends BaseAdapter {

		/**
		 * Holds the activity's mlist by reference, so refresh and loadData change what this
		 * adapter shows.
		 */
		Context mContext;
		List<OrganiztionActivityBean> mlist;

		
		public MyOrgAdapter(Context context, List<OrganiztionActivityBean> list) {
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
			return position;
		}

		/**
		 * A new row is inflated and its ViewHelper stored as the tag only when there is no
		 * recycled convertView. New listeners are attached on every call, so a recycled row always
		 * acts on its current position.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final int pos = position;

			final ViewHelper helper;

			if (convertView == null) {
				helper = new ViewHelper();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_organiztional_new_02, null);
				helper.departmentName = (TextView) convertView.findViewById(R.id.tv_dept_name);
				helper.img_do_thing = (ImageView) convertView.findViewById(R.id.img_do_thing);
				convertView.setTag(helper);
				/** 将convertView打上标签 */
			} else {
				helper = (ViewHelper) convertView.getTag();
			}

			OrganiztionActivityBean info = mlist.get(position);
			if (mlist.size() != 0 && info != null) {
				helper.departmentName.setText(info.getName());
			}
			
			// Opens a nested detail screen for this sub-department and passes tag and userID down.
			// Request code 300 lets a child that finishes with RESULT_OK also close this screen.
			convertView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// 进入部门详情页
					Intent intent = new Intent();
					intent.putExtra("departId", mlist.get(pos).getId());
					intent.putExtra("departmentName", mlist.get(pos).getName());
					intent.putExtra("tag", tag);
					intent.putExtra("userID", userID);
					intent.setClass(DepartAndPostionDetailActivity.this, DepartAndPostionDetailActivity.class);
					startActivityForResult(intent, 300);
				}
			});
			
			// Copies this row's id and name into the activity fields before opening dialog(1); the
			// later requests read those fields.
			helper.img_do_thing.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					id = mlist.get(pos).getId();
					reName = mlist.get(pos).getName();
					dialog(1);
				}
			});


			return convertView;
		}

		private class ViewHelper {
			TextView departmentName;
			ImageView img_do_thing;
		}

	}

	/**
	 * SlideAdapter
	 * 
	 */
	class SlideAdapter extends BaseAdapter {

		Context mContext;
		List<OrganiztionActivityBean> mlist_side;

		/**
		 * Holds the activity's mlist_side by reference, in the same way as MyOrgAdapter.
		 */
		public SlideAdapter(Context context, List<OrganiztionActivityBean> mlist) {
			mContext = context;
			mlist_side = mlist;
		}

		@Override
		public int getCount() {
			return mlist_side.size();
		}

		@Override
		public Object getItem(int position) {

			return mlist_side.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are recycled through the ViewHolder stored in the row tag. The text, leader icon
		 * and action listener are updated on each call.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final int pos = position;
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_postion, null);
				holder.img_isLeader = (ImageView) convertView.findViewById(R.id.img_lead_post);
				holder.img_do_thing = (ImageView) convertView.findViewById(R.id.img_do_thing);
				holder.position = (TextView) convertView.findViewById(R.id.item_postion);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (mlist_side.size() != 0) {
				OrganiztionActivityBean item = mlist_side.get(position);
				if (item != null) {
					holder.position.setText(item.getName());
					// The leader icon is shown for "1" and hidden for "0". Any other value leaves
					// the visibility a recycled row already had.
					if ("0".equals(item.getIs_leader())) {
						holder.img_isLeader.setVisibility(View.GONE);
					} else if ("1".equals(item.getIs_leader())) {
						holder.img_isLeader.setVisibility(View.VISIBLE);
					}
				}
				// Copies this position's leader flag, id and name into the activity fields before
				// opening dialogpos(2).
				holder.img_do_thing.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						isLeader = mlist_side.get(pos).getIs_leader();
						id = mlist_side.get(pos).getId();
						reName = mlist_side.get(pos).getName();
						dialogpos(2);
					}
				});

			}
			

			return convertView;
		}
	}

	/**
	 * Row holder for SlideAdapter. It is static, so it keeps no reference to the activity.
	 */
	private static class ViewHolder {
		TextView position;
		ImageView img_isLeader;
		ImageView img_do_thing;
	}


	/**
	 * 弹出popwindow
	 * 
	 * @param view
	 */
	private void showPopupWindow(View view) {
		// Popup with add-department and add-position options. Both open their screen with this
		// department's id. The constructor's last argument makes the popup focusable.
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_chattype, null);

		// Both options share this Intent; each sets the target class and id just before starting
		// its activity.
		final Intent intent = new Intent();
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView Txt01 = (TextView) contentView.findViewById(R.id.tv_add_depart);
		TextView Txt02 = (TextView) contentView.findViewById(R.id.tv_add_pos);
		Txt01.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转至添加部门界面
				intent.setClass(mContext, AddTeamTwoActivity.class);
				// The new department goes under the department shown on this screen.
				intent.putExtra("id", departId);
				mContext.startActivity(intent);
				popupWindow.dismiss();
			}
		});
		Txt02.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转至添加岗位界面
				intent.setClass(mContext, AddPosActivity.class);
				intent.putExtra("id", departId);
				mContext.startActivity(intent);
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);

		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return false;
				// 这里如果返回true的话，touch事件将被拦截
				// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
			}
		});
		// The popup is shifted 110 px left and 10 px down from the anchor's bottom-left corner.
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.pop_bg));
		// 设置依附的View
		popupWindow.showAsDropDown(view, -110, 10);
	}

	/**
	 * 设置或取消领导岗位
	 */
	private void setIslead() {
		// Sends the stored id with leader_num as is_leader. A successful response reloads the
		// lists, so the leader icon reflects the new flag.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.example/apis/department/leader-position";
		params.put("id", id);
		params.put("company_id", SharedPrefUtil.getCompID());
		// leader_num was set by the last action dialog: 1 marks the position as leader and 0
		// clears it.
		params.put("is_leader", leader_num);

		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (JsonUtil.isSuccess(obj)) {
						refresh();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				try {
					String msg = new JSONObject(new String(responseBody)).getString("message");
					toast(msg);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 *  修改岗位
	 */
	private void submit(String pos) {
		// Assigns position pos in this department to userID. This request is a POST, while the
		// other requests here are GETs.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		String url = "http://api.example/apis/address-book/update-position";
		params.put("user_id", userID);
		params.put("company_id", SharedPrefUtil.getCompID());
		params.put("department", departId);
		params.put("job", pos);
		final ProgressDialog dlg = ProgressDialog.show(this, "", "请稍等");
		// The server message is shown whatever the outcome; only a successful response closes the
		// screen with RESULT_OK.
		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dlg.dismiss();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					JsonUtil.toastWrongMsg(DepartAndPostionDetailActivity.this, obj);
					
					if (JsonUtil.isSuccess(obj)) {
						
						// Each parent detail screen sees RESULT_OK under request 300 and
						// finishes in turn.
						setResult(RESULT_OK);
						ActivityUtil.finish(DepartAndPostionDetailActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dlg.dismiss();
				// A failed request shows a fixed network message instead of reading the response
				// body.
				toast("请检查网络");
			}
		});
	}

	/**
	 * Confirmation for a department delete: the right button calls deleteData and the left one
	 * only closes the dialog.
	 */
	private void dialogDetele() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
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

		tv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				deleteData();
				dialog.cancel();

			}
		});
	}

	/**
	 * Confirmation for a position delete: the right button calls deleteDataPos and the left one
	 * only closes the dialog.
	 */
	private void dialogDetelepos() {
		View view = View.inflate(this, R.layout.dialog_del, null);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		Button tv_left = (Button) view.findViewById(R.id.tv_left);
		Button tv_right = (Button) view.findViewById(R.id.tv_right);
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

		tv_right.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				deleteDataPos();
				dialog.cancel();

			}
		});
	}
}
