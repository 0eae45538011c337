/*
 * Runs one conversation screen. It pages chat history from ChatNetUtils into a ListView, page 1
 * being the newest, sends typed messages through ChatClient, and for group chats offers
 * add-member, rename and dissolve actions. Three flags drive loading: isLoading stops overlapping
 * requests, reloadAfterLoading queues one page-1 reload for a "msgUiupdate" event that arrives
 * mid-load, and missedUpdate holds one that arrives while the page is paused until onResume.
 * Clearing unread, renaming and adding members post "msgUiupdate" through EventBus on success, and
 * this page answers that event with a page-1 reload, now or later.
 */
package com.talvalor.office.chat.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.chatlibrary.ChatClient;
import com.common.chatlibrary.entity.MessageBean;
import com.talvalor.office.R;
import com.talvalor.office.base.BaseActivity;
import com.talvalor.office.base.SimpleBaseAdapter;
import com.talvalor.office.chat.callback.ChatHistory;
import com.talvalor.office.chat.callback.FinishCallBack;
import com.talvalor.office.chat.callback.GetGroupUser;
import com.talvalor.office.chat.callback.SuccessCallBack;
import com.talvalor.office.chat.entity.GroupUser;
import com.talvalor.office.chat.utils.ChatNetUtils;
import com.talvalor.office.chat.utils.LittleSQL;
import com.talvalor.office.utils.SharedPutils;
import com.talvalor.office.utils.StringUtils;
import com.talvalor.office.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天页：单聊（getId 对方id，userId 对方名称）和群聊（chatType=2，groupId，groupName，isGroupOwner）
 */
public class ChatActivity extends BaseActivity {
    /**
     * onActivityResult matches this code to pick out the member picker's result.
     */
    private static final int REQUEST_ADD_MEMBER = 100;
    // 是否在聊天页，及当前聊天的对方id、群id，收到消息时据此决定是否通知
    public static boolean isIn = false;
    /**
     * These are static, so they describe whichever chat page last ran onResume or onPause rather
     * than this instance. onResume copies receiverId and groupId in; onPause restores "".
     */
    public static String USERID = "";
    public static String GROUPID = "";

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_right)
    TextView tvRight;
    @Bind(R.id.rl_right)
    RelativeLayout rlRight;
    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.bt_send)
    Button btSend;
    private SharedPutils sp;
    private int chatType;          // 1 单聊 2 群聊
    /**
     * Only one of receiverId and groupId is filled from the intent, chosen by chatType; the other
     * stays "". Both are passed to the history and unread calls.
     */
    private String receiverId = "";
    private String groupId = "";
    private String groupName = "";
    private boolean isGroupOwner;
    /**
     * page is the highest history page merged into messages. It changes only inside the history
     * callback, after that page has arrived.
     */
    private int page = 1;
    private boolean isLoading = false;
    private boolean reloadAfterLoading = false;
    private boolean missedUpdate = false;
    /**
     * hasMore turns false after a page comes back empty, which stops the scroll listener from
     * asking for more. Each page-1 reload recomputes it.
     */
    private boolean hasMore = true;
    /**
     * This list is handed to the adapter when the adapter is created. Every change made to it
     * below is followed by notifyDataSetChanged.
     */
    private List<MessageBean> messages = new ArrayList<>();
    private MessageAdapter adapter;
    /**
     * Declared as ArrayList because putParcelableArrayListExtra requires one. It is cleared and
     * refilled on each addMembers call.
     */
    private ArrayList<GroupUser> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_chat);
        // Binding has to follow setContentView, because the binder looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        // Registration lasts until onDestroy, so events arrive while paused too. That is why
        // onEvent checks isIn before reloading.
        EventBus.getDefault().register(this);
        sp = SharedPutils.getPreferences(context);
        // When the extra is missing, chatType defaults to 1, a one-to-one chat.
        chatType = getIntent().getIntExtra("chatType", 1);
        if (chatType == 2) {
            groupId = getIntent().getStringExtra("groupId");
            groupName = getIntent().getStringExtra("groupName");
            isGroupOwner = getIntent().getBooleanExtra("isGroupOwner", false);
            tvTitle.setText(groupName);
            rlRight.setVisibility(View.VISIBLE);
            tvRight.setText("群设置");
        } else {
            receiverId = getIntent().getStringExtra("getId");
            String name = LittleSQL.getUserName(receiverId);
            // The title prefers the name LittleSQL returns for the id. If that is blank, it falls
            // back to the "userId" extra.
            tvTitle.setText(StringUtils.notBlank(name) ? name : getIntent().getStringExtra("userId"));
            // rl_right is the only route to showGroupMenu, so hiding it removes group settings
            // from one-to-one chat.
            rlRight.setVisibility(View.GONE);
        }
        adapter = new MessageAdapter(context, messages);
        lv.setAdapter(adapter);
        //滑到顶部加载更早的记录
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the first row visible. The size check keeps
                // an empty list from requesting page 2 before page 1 has filled it.
                if (scrollState == SCROLL_STATE_IDLE && view.getFirstVisiblePosition() == 0
                        && !isLoading && hasMore && messages.size() > 0) {
                    loadHistory(page + 1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        loadHistory(1);
        // loadHistory(1) sets isLoading before this call. A "msgUiupdate" posted by its success
        // during that load therefore queues a reload instead of starting a parallel one.
        clearUnread();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isIn = true;
        USERID = receiverId;
        GROUPID = groupId;
        // Replays an update that arrived while paused. Several missed events collapse into this
        // single reload.
        if (missedUpdate) {
            missedUpdate = false;
            onEvent("msgUiupdate");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isIn = false;
        USERID = "";
        GROUPID = "";
    }

    /**
     * 聊天记录，第1页为最新的消息
     */
    private void loadHistory(final int mpage) {
        // Set before the request so that the scroll listener and onEvent do not start another
        // load. It is cleared only in the finish callback.
        isLoading = true;
        ChatNetUtils.getChatRecord(receiverId, groupId, mpage + "", new ChatHistory() {
            @Override
            public void callBackHistory(List<MessageBean> list) {
                // Page 1 replaces everything, including older pages already prepended and locally
                // added sent messages, then jumps to the last row.
                if (mpage == 1) {
                    messages.clear();
                    messages.addAll(list);
                    adapter.notifyDataSetChanged();
                    lv.setSelection(messages.size() - 1);
                } else {
                    // Older pages are prepended. Selecting list.size() keeps the user's place: 20
                    // older rows push the former first row to index 20, and that row stays on top.
                    messages.addAll(0, list);
                    adapter.notifyDataSetChanged();
                    lv.setSelection(list.size());
                }
                page = mpage;
                hasMore = list.size() > 0;
            }
        }, new FinishCallBack() {
            @Override
            public void callBack() {
                isLoading = false;
                // A reload queued by onEvent runs only after the current request finishes. Just
                // one is kept, however many events arrived meanwhile.
                if (reloadAfterLoading) {
                    reloadAfterLoading = false;
                    loadHistory(1);
                }
            }
        });
    }

    //进入聊天后清除未读数
    private void clearUnread() {
        ChatNetUtils.cleanUnread(receiverId, groupId, new SuccessCallBack() {
            @Override
            public void success() {
                // This page receives its own post through onEvent and reloads page 1. Any other
                // EventBus subscriber to "msgUiupdate" receives it too.
                EventBus.getDefault().post("msgUiupdate");
            }
        });
    }

    //收到新消息
    @Subscribe
    public void onEvent(String event) {
        // Strings other than "msgUiupdate" are ignored. isIn is the static flag, so this branch
        // follows whichever chat page is resumed.
        if ("msgUiupdate".equals(event) && !isIn) {
            missedUpdate = true; //不在页面时收到的消息，返回时再刷新
        } else if ("msgUiupdate".equals(event) && isIn) {
            if (isLoading) {
                reloadAfterLoading = true; //加载中收到的消息，加载完再刷新
            } else {
                loadHistory(1);
            }
        }
    }

    private void send() {
        String content = etContent.getText().toString().trim();
        // Text that is empty after trimming sends nothing, and the input keeps what was typed.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        MessageBean bean = new MessageBean();
        bean.setContent(content);
        bean.setUser_id(sp.getUserID());
        // A group message carries group_id and groupName, a direct one carries receiver_id; the
        // other field is left unset.
        if (chatType == 2) {
            bean.setGroup_id(groupId);
            bean.setGroupName(groupName);
        } else {
            bean.setReceiver_id(receiverId);
        }
        ChatClient.getInstance().sendMessage(bean);
        // The bean is marked "0" after sendMessage is called, so MessageAdapter draws it on the
        // right as the user's own. It appears at once without waiting for the server, and the next
        // page-1 reload replaces it with the server's list.
        bean.setType("0");
        messages.add(bean);
        adapter.notifyDataSetChanged();
        lv.setSelection(messages.size() - 1);
        etContent.setText("");
    }

    /**
     * 群设置：添加成员；群主可修改群名称、解散群组
     */
    private void showGroupMenu() {
        // which indexes this array. For a non-owner only 0 can occur, so only the owner can reach
        // rename and dissolve.
        final String[] items = isGroupOwner ? new String[]{"添加成员", "修改群名称", "解散群组"} : new String[]{"添加成员"};
        new AlertDialog.Builder(context)
                .setTitle(groupName)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            addMembers();
                        } else if (which == 1) {
                            changeGroupName();
                        } else if (which == 2) {
                            // The page closes only from the success callback. If dissolving does
                            // not succeed, the chat stays open.
                            ChatNetUtils.deleteGroup(groupId, new SuccessCallBack() {
                                @Override
                                public void success() {
                                    finish();
                                }
                            });
                        }
                    }
                }).show();
    }

    private void addMembers() {
        // Current members are fetched first and passed to SelectGroupActivity with the group id.
        // The picker is started only from inside this callback.
        ChatNetUtils.getGroupUsers(groupId, new GetGroupUser() {
            @Override
            public void callBack(List<GroupUser> groupUserList) {
                members.clear();
                members.addAll(groupUserList);
                Intent intent = new Intent(context, SelectGroupActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putParcelableArrayListExtra("list", members);
                startActivityForResult(intent, REQUEST_ADD_MEMBER);
            }
        });
    }

    private void changeGroupName() {
        final EditText editText = new EditText(context);
        editText.setText(groupName);
        new AlertDialog.Builder(context)
                .setTitle("修改群名称")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String name = editText.getText().toString().trim();
                        // An empty name only shows a toast. The button has already dismissed the
                        // dialog, so the user must open it again.
                        if (TextUtils.isEmpty(name)) {
                            ToastUtil.showToast(context, "群组名称不能为空", Toast.LENGTH_SHORT);
                            return;
                        }
                        ChatNetUtils.changeGroupName(groupId, name, new FinishCallBack() {
                            @Override
                            public void callBack() {
                                //修改成功时保存了新群名
                                if (name.equals(LittleSQL.getGroupName(groupId))) {
                                    groupName = name;
                                    tvTitle.setText(name);
                                    EventBus.getDefault().post("msgUiupdate");
                                }
                            }
                        });
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's OK result when data is present. "newmembers" is passed on as
        // one string, and success triggers a reload through msgUiupdate.
        if (requestCode == REQUEST_ADD_MEMBER && resultCode == RESULT_OK && data != null) {
            String users = data.getStringExtra("newmembers");
            ChatNetUtils.handleGroupUsers(groupId, users, new SuccessCallBack() {
                @Override
                public void success() {
                    EventBus.getDefault().post("msgUiupdate");
                }
            });
        }
    }

    /**
     * Reached through the listeners the view binder installs on these three ids. rl_right is
     * visible only in group chat.
     */
    @OnClick({R.id.rl_back, R.id.rl_right, R.id.bt_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_right:
                showGroupMenu();
                break;
            case R.id.bt_send:
                send();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it, EventBus would keep delivering
        // "msgUiupdate" to the destroyed page.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Draws each MessageBean as a right-side bubble when its type is "0" and as a left-side one
     * otherwise, reusing rows through ViewHolder.
     */
    class MessageAdapter extends SimpleBaseAdapter<MessageBean> {

        public MessageAdapter(Context context, List<MessageBean> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep the previous item's visibility. That is why each branch below
            // sets both layouts every time.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.chat_item_message, parent, false);
                holder = new ViewHolder();
                holder.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tv_left = (TextView) convertView.findViewById(R.id.tv_left);
                holder.ll_right = (LinearLayout) convertView.findViewById(R.id.ll_right);
                holder.tv_right = (TextView) convertView.findViewById(R.id.tv_right);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MessageBean bean = datas.get(position);
            if ("0".equals(bean.getType())) {//自己发的
                holder.ll_left.setVisibility(View.GONE);
                holder.ll_right.setVisibility(View.VISIBLE);
                holder.tv_right.setText(bean.getContent());
            } else {
                holder.ll_right.setVisibility(View.GONE);
                holder.ll_left.setVisibility(View.VISIBLE);
                holder.tv_left.setText(bean.getContent());
                String name = LittleSQL.getUserName(bean.getUser_id());
                // The sender's name is shown only in group chat, and only when LittleSQL has a
                // non-blank name for that user; otherwise the text is empty. In one-to-one chat
                // the label is hidden.
                holder.tv_name.setText(chatType == 2 && StringUtils.notBlank(name) ? name : "");
                holder.tv_name.setVisibility(chatType == 2 ? View.VISIBLE : View.GONE);
            }
            return convertView;
        }

        class ViewHolder {
            LinearLayout ll_left, ll_right;
            TextView tv_name, tv_left, tv_right;
        }
    }
}
