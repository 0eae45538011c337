/*
 * Turns a broadcast chat message into system notifications and a UI refresh signal. The private
 * and group checks run independently, so one message can raise both notifications. While the chat
 * screen is open, the conversation matching ChatActivity.USERID or ChatActivity.GROUPID is not
 * notified. Each non-null message ends with a "msgUiupdate" EventBus post.
 */
package com.talvalor.office.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.chatlibrary.entity.MessageBean;
import com.talvalor.office.application.MyApplication;
import com.talvalor.office.chat.activity.ChatActivity;
import com.talvalor.office.chat.callback.SuccessCallBack;
import com.talvalor.office.chat.utils.ChatNetUtils;
import com.talvalor.office.chat.utils.LittleSQL;
import com.talvalor.office.utils.NotifyUtils;
import com.talvalor.office.utils.SharedPutils;

import org.greenrobot.eventbus.EventBus;

public class MyReceiver extends BroadcastReceiver {
    int i = 0;
    /**
     * Reread from preferences on every broadcast.
     */
    String userId;
    @Override
    public void onReceive(final Context context, Intent intent) {
        userId=SharedPutils.getPreferences(MyApplication.getInstance()).getUserID();
        final MessageBean messageBean = intent.getParcelableExtra("message"); // 获取广播中的消息
        if(null!=messageBean) {
        if (!ChatActivity.isIn) { // 非聊天界面
            // Only messages addressed to the logged-in user raise a private notification.
            if(TextUtils.equals(userId,messageBean.getReceiver_id())) {
                // The sender ID serves as the notification ID and must parse as an integer; type 1
                // marks a private chat.
                NotifyUtils.showNotify(context, LittleSQL.getUserName(messageBean.getUser_id()), messageBean.getContent(),
                        Integer.parseInt(messageBean.getUser_id()), messageBean,1);
            }
            // An empty group ID or "0" means no group, so no membership check is made.
            if(!TextUtils.isEmpty(messageBean.getGroup_id())&&!TextUtils.equals(messageBean.getGroup_id(),"0")){
                ChatNetUtils.checkInGroup(messageBean.getGroup_id(), new SuccessCallBack() {
                    @Override
                    public void success() {
                        // Runs only if checkInGroup reports success; type 2, keyed by the group
                        // ID.
                        NotifyUtils.showNotify(context,messageBean.getGroupName(),messageBean.getContent(),
                                Integer.parseInt(messageBean.getGroup_id()),messageBean,2);
                    }
                });

            }
            EventBus.getDefault().post("msgUiupdate");
        } else{
            // No private notice when the open chat is already with this sender.
            if(TextUtils.equals(userId,messageBean.getReceiver_id())&&!TextUtils.equals(messageBean.getUser_id(), ChatActivity.USERID)) {
                NotifyUtils.showNotify(context, LittleSQL.getUserName(messageBean.getUser_id()), messageBean.getContent(),
                        Integer.parseInt(messageBean.getUser_id()), messageBean,1);
            }
            if(!TextUtils.isEmpty(messageBean.getGroup_id())&&!TextUtils.equals(messageBean.getGroup_id(),"0")){
                ChatNetUtils.checkInGroup(messageBean.getGroup_id(), new SuccessCallBack() {
                    @Override
                    public void success() {
                        // GROUPID is read when the callback runs, not when the broadcast arrived.
                        if(!TextUtils.equals(messageBean.getGroup_id(),ChatActivity.GROUPID)){
                            NotifyUtils.showNotify(context,messageBean.getGroupName(),messageBean.getContent(),
                                    Integer.parseInt(messageBean.getGroup_id()),messageBean,2);
                        }
                    }
                });
            }
            EventBus.getDefault().post("msgUiupdate");
        }
        }
    }
}
