package com.talvalor.office.chat.callback;

import com.talvalor.office.chat.entity.ChatWindowBean;

import java.util.List;

public interface ChatWindowCallBack {
    void callBack(List<ChatWindowBean> windows);
}
