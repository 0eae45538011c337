/*
 * Provides one process-wide SQLiteOpenHelper for the chat database and creates its two tables the
 * first time the database file is made. Table and column names come from the UserDao and
 * InviteMessgeDao constants, so the schema matches the queries in those classes.
 */
package com.talvalor.office.hx.chatuidemo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 聊天的本地数据库：联系人表、邀请消息表
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    /**
     * onCreate runs only when the database file does not exist. onUpgrade is empty, so raising
     * this number alone leaves existing tables as they are.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "hx_chat.db";
    private static DbOpenHelper instance;

    private DbOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DbOpenHelper getInstance(Context context) {
        if (instance == null) {
            // Holding the application context rather than the caller's keeps the singleton from
            // pinning an activity. The method is synchronized, so two threads cannot create two
            // helpers.
            instance = new DbOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // username is the TEXT primary key, which makes UserDao's replace calls overwrite a
        // contact with the same username.
        db.execSQL("CREATE TABLE " + UserDao.TABLE_NAME + " ("
                + UserDao.COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
                + UserDao.COLUMN_NAME_NICK + " TEXT, "
                + UserDao.COLUMN_NAME_AVATAR + " TEXT)");
        // Rows get an auto-incremented integer id, and the sender column is named username.
        db.execSQL("CREATE TABLE " + InviteMessgeDao.TABLE_NAME + " ("
                + InviteMessgeDao.COLUMN_NAME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + InviteMessgeDao.COLUMN_NAME_FROM + " TEXT, "
                + InviteMessgeDao.COLUMN_NAME_REASON + " TEXT, "
                + InviteMessgeDao.COLUMN_NAME_TIME + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
