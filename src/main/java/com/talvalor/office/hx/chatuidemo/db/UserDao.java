/*
 * Reads and writes chat contacts in the local contact table through the shared DbOpenHelper.
 * saveContactList swaps the whole table for a new list in one transaction, and saveContact inserts
 * or overwrites a single row. getContactList reads every row back into a map keyed by username.
 * saveContact takes the base chatui User while the list methods use the chatuidemo subclass, so
 * either type can be stored.
 */
package com.talvalor.office.hx.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvalor.office.hx.chatuidemo.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 聊天联系人的本地存储
 */
public class UserDao {
    /**
     * Used verbatim by DbOpenHelper's CREATE TABLE, so changing the string changes the table name
     * for newly created databases only.
     */
    public static final String TABLE_NAME = "uers";
    public static final String COLUMN_NAME_ID = "username";
    public static final String COLUMN_NAME_NICK = "nick";
    public static final String COLUMN_NAME_AVATAR = "avatar";

    private DbOpenHelper dbHelper;

    public UserDao(Context context) {
        dbHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * 保存联系人列表（替换原有的全部联系人）
     */
    public void saveContactList(List<User> contactList) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // If any step inside throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back, so the old contacts stay in place.
        db.beginTransaction();
        try {
            // Clears every row first, so contacts missing from the list are dropped; an empty list
            // leaves the table empty.
            db.delete(TABLE_NAME, null, null);
            for (User user : contactList) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_NAME_ID, user.getUsername());
                values.put(COLUMN_NAME_NICK, user.getNick());
                values.put(COLUMN_NAME_AVATAR, user.getAvatar());
                // replace overwrites on the username key, so if the list holds the same username
                // twice the later entry wins.
                db.replace(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存（或更新）一个联系人
     */
    public void saveContact(com.talvalor.office.hx.chatui.domain.User user) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_ID, user.getUsername());
        values.put(COLUMN_NAME_NICK, user.getNick());
        values.put(COLUMN_NAME_AVATAR, user.getAvatar());
        // Overwrites the whole row for this username, so a null nick or avatar replaces a stored
        // one.
        dbHelper.getWritableDatabase().replace(TABLE_NAME, null, values);
    }

    /**
     * 读取联系人列表，以聊天账号为键
     */
    public Map<String, User> getContactList() {
        Map<String, User> users = new HashMap<String, User>();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Reads all columns with no filter or ordering; an empty table yields an empty map.
        Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                User user = new User(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_ID)));
                user.setNick(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_NICK)));
                user.setAvatar(cursor.getString(cursor.getColumnIndex(COLUMN_NAME_AVATAR)));
                users.put(user.getUsername(), user);
            }
        } finally {
            // Closed in finally, so the cursor is released even if reading a row throws.
            cursor.close();
        }
        return users;
    }
}
