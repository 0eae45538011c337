/*
 * Answers whether a chat user is logged in by asking the chat SDK's EMChatManager for its current
 * user. Logout calls the onLogout hook and then the callback's onSuccess.
 */
package com.talvalor.office.hx.applib.controller;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 聊天服务（环信）的登录状态与退出
 */
public class HXSDKHelper {

    public static HXSDKHelper getInstance() {
        // Returns the DemoHXSDKHelper singleton, so both getInstance methods give the same object.
        return DemoHXSDKHelper.getInstance();
    }

    /**
     * 是否已登录聊天服务器
     */
    public boolean isLogined() {
        return EMChatManager.getInstance().getCurrentUser() != null;
    }

    /**
     * 退出聊天：清掉内存中的联系人等数据，完成后回调
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        onLogout();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Empty here; DemoHXSDKHelper overrides it to drop its contact map.
     */
    protected void onLogout() {
    }
}
