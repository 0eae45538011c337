package com.talvalor.office.chat.callback;

import com.talvalor.office.chat.entity.EMGroup;

import java.util.List;

//群组列表回调
public interface GroupListCallback {
    void callBack(List<EMGroup> emGroupList);
}
