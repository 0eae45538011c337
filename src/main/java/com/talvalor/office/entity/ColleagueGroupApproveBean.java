/*
 * Holds one notice about a group invitation or join application: its id, the group it concerns,
 * the content text, the creation time and the handling state, all as strings.
 */
package com.talvalor.office.entity;

/**
 * 同事圈小组的邀请、申请加入通知
 */
public class ColleagueGroupApproveBean {

    private String id;  // 消息id
    private String group_id;
    private String content;
    private String created_at;
    /**
     * A state code kept as text. Compare it with equals, and decide how unknown values are shown,
     * since no values are defined here.
     */
    private String message_status;  // 处理状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getMessage_status() {
        return message_status;
    }

    public void setMessage_status(String message_status) {
        this.message_status = message_status;
    }
}
