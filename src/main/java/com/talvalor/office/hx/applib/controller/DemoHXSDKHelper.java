package com.talvalor.office.hx.applib.controller;

import com.talvalor.office.hx.chatuidemo.domain.User;

import java.util.Map;

/**
 * 本应用的聊天辅助类：在内存中保存联系人
 */
public class DemoHXSDKHelper extends HXSDKHelper {
    private static final DemoHXSDKHelper instance = new DemoHXSDKHelper();
    //联系人，以聊天账号为键
    private Map<String, User> contactList;

    public static DemoHXSDKHelper getInstance() {
        return instance;
    }

    public void setContactList(Map<String, User> contactList) {
        this.contactList = contactList;
    }

    @Override
    protected void onLogout() {
        contactList = null;
    }
}
