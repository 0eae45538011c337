/*
 * Adds nothing to GroupNumberFourAdapter except a constructor that passes context and member list
 * straight through.
 */
package com.talvalor.office.adapter;

import android.content.Context;

import com.talvalor.office.entity.GroupDetialMemberEntity;

import java.util.List;

/**
 * 全部成员的头像网格（会议室参会人），与 GroupNumberFourAdapter 相同
 */
public class GroupNumberAllAdapter extends GroupNumberFourAdapter {

    public GroupNumberAllAdapter(Context context, List<GroupDetialMemberEntity> datas) {
        super(context, datas);
    }
}
