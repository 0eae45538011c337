/*
 * Keeps the chat contacts in an in-memory map that is loaded lazily from the local contact table
 * through UserDao, and writes new contacts to both places. One instance is created when the class
 * loads and is handed out by getInstance, which HXSDKHelper.getInstance also returns. onLogout
 * drops the map, so the next getContactList reads the database again.
 */
package com.talvalor.office.hx.applib.controller;

import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.hx.chatui.domain.User;
import com.talvalor.office.hx.chatuidemo.db.UserDao;

import java.util.HashMap;
import java.util.Map;

/**
 * 本应用的聊天辅助类：联系人（内存中一份，本地数据库一份）和当前用户资料
 */
public class DemoHXSDKHelper extends HXSDKHelper {
    private static final DemoHXSDKHelper instance = new DemoHXSDKHelper();
    //联系人，以聊天账号为键
    private Map<String, User> contactList;
    private UserProfileManager userProManager = new UserProfileManager();

    public static DemoHXSDKHelper getInstance() {
        return instance;
    }

    public void setContactList(Map<String, ? extends User> contactList) {
        // The argument is copied into a new HashMap, so later edits to the caller's map do not
        // reach this one. Nothing is written to the database here.
        this.contactList = new HashMap<String, User>(contactList);
    }

    /**
     * 联系人；内存中没有时从本地数据库读取
     */
    public Map<String, User> getContactList() {
        if (contactList == null) {
            // UserDao returns chatuidemo User subclass objects keyed by username; the copy widens
            // them to the base User type.
            contactList = new HashMap<String, User>(new UserDao(BaseApplication.getInstance()).getContactList());
        }
        return contactList;
    }

    /**
     * 保存一个联系人（内存和本地数据库）
     */
    public void saveContact(User user) {
        // Going through getContactList loads the map first if it is null, so the put never hits a
        // null map. A contact with the same username replaces the earlier entry in both memory and
        // the database.
        getContactList().put(user.getUsername(), user);
        new UserDao(BaseApplication.getInstance()).saveContact(user);
    }

    public UserProfileManager getUserProfileManager() {
        return userProManager;
    }

    @Override
    protected void onLogout() {
        // Set to null rather than cleared, so the next getContactList rereads the database.
        contactList = null;
    }
}
