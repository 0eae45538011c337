/*
 * Holds one entry of the company notice list: id, title, a date and a publish time, plus
 * user_name, name and a head picture, all strings kept as given.
 */
package com.talvalor.office.entity;

/**
 * 公司通告列表的一项：admin-notice/my-notice、to-me-notice
 */
public class CompAnnounEntity {

    private String id;
    private String title;  // 公告标题
    /**
     * Time and created_at are stored apart, and neither is derived from the other.
     */
    private String time;  // 日期
    private String created_at;  // 发布时间
    /**
     * User_name and name are separate fields. Nothing here picks which one to show or falls back
     * from one to the other.
     */
    private String user_name;
    private String name;
    private String head_pic;  // 头像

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
