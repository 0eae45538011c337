package com.talvalor.office.chat.callback;

import com.talvalor.office.chat.entity.GroupUser;

import java.util.List;

public interface GetGroupUser {
    void callBack(List<GroupUser> groupUserList);
}
