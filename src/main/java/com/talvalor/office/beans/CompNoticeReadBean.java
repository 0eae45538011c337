/*
 * Plain holder for one notice in the read or unread list: id, title, avatar and two time strings.
 */
package com.talvalor.office.beans;

/**
 * 已读/未读的公司通告
 */
public class CompNoticeReadBean {
    private String id;
    private String title;
    private String head_pic;
    /**
     * created_at and time are separate strings, and nothing here links them.
     */
    private String created_at;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
