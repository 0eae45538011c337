/*
 * Extends MettingRoomTimeEntity with two more Strings, head_pic and status. A booking row can then
 * be read through one object: the parent's fields plus these two.
 */
package com.talvalor.office.beans;

import com.talvalor.office.entity.MettingRoomTimeEntity;

/**
 * 会议室的一条预订（带预订人头像和状态）
 */
public class MettingRoomTimeBean02 extends MettingRoomTimeEntity {
    private String head_pic;
    private String status;

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
