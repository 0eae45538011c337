/*
 * Posts a chat notification whose tap opens ChatActivity for that conversation, and can clear all
 * of the app's notifications. showNotify fills the intent with group extras for type 2 and with
 * one-to-one extras otherwise. It wraps the intent in a PendingIntent keyed by the same id the
 * notification uses, then posts it. A later call with the same id therefore replaces both the
 * shown notification and the extras its tap delivers.
 */
package com.talvalor.office.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.common.chatlibrary.entity.MessageBean;
import com.talvalor.office.R;
import com.talvalor.office.chat.activity.ChatActivity;
import com.talvalor.office.chat.utils.LittleSQL;

/**
 * 聊天消息通知栏提醒，点击打开对应的聊天页
 */
public class NotifyUtils {
    /**
     * @param title   标题（单聊为对方名字，群聊为群名）
     * @param content 消息内容
     * @param id      通知 id，同一会话的新消息覆盖旧通知
     * @param bean    消息
     * @param type    1 单聊，2 群聊
     */
    public static void showNotify(Context context, String title, String content, int id, MessageBean bean, int type) {
        Intent intent = new Intent(context, ChatActivity.class);
        // Any type other than 2 is handled as a one-to-one chat, not only type 1.
        if (type == 2) {
            intent.putExtra("chatType", 2);
            // Owner status is looked up with the stored login user id, which is "" when no user
            // has been saved.
            intent.putExtra("isGroupOwner", LittleSQL.getIsGroupOwner(
                    SharedPutils.getPreferences(context).getUserID(), bean.getGroup_id()));
            intent.putExtra("groupId", bean.getGroup_id());
            intent.putExtra("groupName", bean.getGroupName());
        } else {
            intent.putExtra("getId", bean.getUser_id());
            // The title, which is the other person's name for a one-to-one chat, is passed under
            // the "userId" key.
            intent.putExtra("userId", title);
        }
        // The context may not be an Activity, and starting an activity from a non-Activity context
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Using id as the request code keeps each conversation's PendingIntent apart, and
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing one with the same id.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // setAutoCancel removes the notification once it is tapped, and only the default sound is
        // requested, not the default vibration or lights.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(id, builder.build());
    }

    /**
     * 清除所有消息通知
     */
    public static void cancelAll(Context context) {
        // Removes every notification this app has posted, not only chat ones.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
