package com.talvalor.office.chat.callback;

import com.common.chatlibrary.entity.MessageBean;

import java.util.List;

//聊天记录回调
public interface ChatHistory {
    void callBackHistory(List<MessageBean> messages);
}
