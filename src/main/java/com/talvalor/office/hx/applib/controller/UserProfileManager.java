/*
 * Builds a User for the logged-in chat account, pairing the chat SDK's current user name with the
 * nickname held in BaseApplication.
 */
package com.talvalor.office.hx.applib.controller;

import com.easemob.chat.EMChatManager;
import com.talvalor.office.application.BaseApplication;
import com.talvalor.office.hx.chatui.domain.User;

/**
 * 当前登录用户的聊天资料
 */
public class UserProfileManager {

    /**
     * 当前用户：聊天账号和昵称
     */
    public User getCurrentUserInfo() {
        // A new User is built on each call, so a later change to BaseApplication.currentUserNick
        // shows on the next call.
        User user = new User(EMChatManager.getInstance().getCurrentUser());
        user.setNick(BaseApplication.currentUserNick);
        return user;
    }
}
