/*
 * Removes stored friend invitation rows from the new_friends_msgs table through the shared
 * DbOpenHelper.
 */
package com.talvalor.office.hx.chatuidemo.db;

import android.content.Context;

/**
 * 好友邀请消息的本地存储
 */
public class InviteMessgeDao {
    public static final String TABLE_NAME = "new_friends_msgs";
    public static final String COLUMN_NAME_ID = "id";
    public static final String COLUMN_NAME_FROM = "username";
    public static final String COLUMN_NAME_REASON = "reason";
    public static final String COLUMN_NAME_TIME = "time";

    private DbOpenHelper dbHelper;

    public InviteMessgeDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 删除某人发来的邀请消息
     */
    public void deleteMessage(String from) {
        // Deletes every row from that sender, or none if nothing matches. The name is passed as a
        // bound argument instead of being joined into the SQL text.
        dbHelper.getWritableDatabase().delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[]{from});
    }
}
