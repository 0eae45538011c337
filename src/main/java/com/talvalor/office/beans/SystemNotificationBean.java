/*
 * Holds one notification as eight Strings: item_id, user_id, name, type, message, two time strings
 * and manage_status.
 */
package com.talvalor.office.beans;

/**
 * 系统通知（如加入公司的申请）：manage_status 为处理状态，"1" 同意、"2" 不同意
 */
public class SystemNotificationBean {
    private String item_id;
    private String user_id;
    private String name;
    private String type;
    private String message;
    private String time;
    /**
     * sp_time is a second time string beside time. Both stay raw text and are neither parsed nor
     * ordered here.
     */
    private String sp_time;
    /**
     * manage_status is compared as text, e.g. "1".equals(getManage_status()). null or any other
     * value means no handled code has been set.
     */
    private String manage_status;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSp_time() {
        return sp_time;
    }

    public void setSp_time(String sp_time) {
        this.sp_time = sp_time;
    }

    public String getManage_status() {
        return manage_status;
    }

    public void setManage_status(String manage_status) {
        this.manage_status = manage_status;
    }
}
