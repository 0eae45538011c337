/*
 * Shows the signed-in user's chat groups in a list and opens either a group chat or the
 * group-creation screen when a row is tapped. onCreate only wires the back button, the title and
 * the keyboard service. The group list is fetched again through ChatNetUtils.getMyGroups on every
 * onResume. That callback builds the adapter, the row click and touch handlers, and then the
 * search box. A static instance field points at this screen from initView until onDestroy.
 */
package com.talvalor.office.chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.application.MyApplication;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.chat.adapter.GroupAdapter;
import com.talvalor.office.chat.callback.GroupListCallback;
import com.talvalor.office.chat.entity.EMGroup;
import com.talvalor.office.chat.utils.ChatNetUtils;
import com.talvalor.office.utils.SharedPutils;

import java.util.List;

public class MychatGroupActivity extends BaseActivity{
	/**
	 * Assigned in initView and set back to null in onDestroy, so reading it after the screen is
	 * destroyed gives null.
	 */
	public static MychatGroupActivity instance;

	private ListView groupListView;
	protected List<EMGroup> grouplist;
	private GroupAdapter groupAdapter;
	private EditText query;
	private ImageButton clearSearch;
	private RelativeLayout rl_back;
	private InputMethodManager inputMethodManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ease_activity_mychat_group);
		initView();
	}

	/**
	 * Called only from the group-list callback, because the text watcher filters through
	 * groupAdapter, which is null until that callback has built it.
	 */
	private void initEvent() {
		query = (EditText) findViewById(R.id.query);
		clearSearch = (ImageButton) findViewById(R.id.search_clear);
		//搜索框中的内容发生改变时
		query.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				groupAdapter.getFilter().filter(s);
				// The clear button shows only while the query is non-empty; clearing the text
				// fires this watcher again with an empty sequence, which hides it.
				if (s.length() > 0) {
					clearSearch.setVisibility(View.VISIBLE);
				} else {
					clearSearch.setVisibility(View.INVISIBLE);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
		//清除搜索的文字
		clearSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				query.getText().clear();
				hideSoftKeyboard();
			}
		});
	}
	
	private void initView() {
		groupListView = (ListView) findViewById(R.id.list);
		//返回
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//标题
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("我的群组");
		instance = this;
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}
	
	//加载群列表数据
	private void initGroupView() {
		ChatNetUtils.getMyGroups(new GroupListCallback() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public void callBack(List<EMGroup> grouplist) {
				MychatGroupActivity.this.grouplist = grouplist;
				groupAdapter = new GroupAdapter(MychatGroupActivity.this, 1, MychatGroupActivity.this.grouplist);
				groupListView.setAdapter(groupAdapter);
		        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		            @Override
		            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		                // Row 0 opens the create-group screen, so every later row is shifted by
		                // one against the adapter: tapping row 3 opens the chat for
		                // groupAdapter.getItem(2).
		                if (position == 0) {
		                    startActivity(new Intent(context, CreatGroupActivity.class));
		                } else {
		                    // 进入群聊
		                    Intent intent = new Intent(MychatGroupActivity.this, ChatActivity.class);
		                    // it is group chat
		                    intent.putExtra("chatType", 2);
		                    intent.putExtra("groupId", groupAdapter.getItem(position-1).getGroup_id());
		                    intent.putExtra("groupName", groupAdapter.getItem(position-1).getGroup_name());
		                    // The current user owns the group when the group's user_id equals the
		                    // user ID kept in shared preferences.
		                    intent.putExtra("isGroupOwner", TextUtils.equals(groupAdapter.getItem(position - 1).getUser_id(), SharedPutils.getPreferences(MyApplication.getInstance()).getUserID()));
		                    startActivity(intent);
		                }

		            }

		        });
		        groupListView.setOnTouchListener(new View.OnTouchListener() {

		            @Override
		            public boolean onTouch(View v, MotionEvent event) {
		                hideSoftKeyboard();
		                // Returning false leaves the touch unconsumed, so scrolling and the item
		                // click above still work after the keyboard is hidden.
		                return false;
		            }
		        });
		        initEvent();
			}
		});
	}
	private void hideSoftKeyboard() {
        // Skips the call when the window's soft input mode is the hidden state, and needs a
        // focused view because the keyboard is dismissed through that view's window token.
        if (MychatGroupActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (MychatGroupActivity.this.getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(
                		MychatGroupActivity.this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	@Override
	public void onResume() {
		super.onResume();
		// Reloading here refreshes the list each time the screen comes back to the foreground,
		// such as after returning from the create-group screen.
		initGroupView();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

}
