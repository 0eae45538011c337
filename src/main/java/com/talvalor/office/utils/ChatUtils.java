/*
 * Holds one static logout step that resets local chat state using the application instance, so
 * callers need no Context of their own.
 */
package com.talvalor.office.utils;

import com.talvalor.office.application.MyApplication;
import com.talvalor.office.chat.entity.ChatListBean;
import com.talvalor.office.chat.utils.LittleSQL;

import java.util.ArrayList;

/**
 * 聊天相关操作
 */
public class ChatUtils {

    /**
     * 退出聊天：清除本地保存的会话列表和通知栏的消息提醒
     */
    public static void logout() {
        LittleSQL.setChatList(new ArrayList<ChatListBean>());
        NotifyUtils.cancelAll(MyApplication.getInstance());
    }
}
