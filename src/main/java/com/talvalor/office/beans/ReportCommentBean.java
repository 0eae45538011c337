/*
 * Holds one comment as seven Strings: its id, the commenter's id, name and picture, the text,
 * created_at, and reply.
 */
package com.talvalor.office.beans;

/**
 * 工作汇报的一条评论；reply 为其回复列表的 JSON
 */
public class ReportCommentBean {
    private String id;
    /**
     * comment_user_name and comment_user_pic are stored alongside this id, not looked up from it.
     * They can therefore disagree with it if set separately.
     */
    private String comment_user_id;
    private String comment_user_name;
    private String comment_user_pic;
    private String content;
    private String created_at;
    /**
     * reply is a single String rather than a list. Each reader parses it itself, setReply replaces
     * the whole encoded list at once, and null means no value was set.
     */
    private String reply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment_user_id() {
        return comment_user_id;
    }

    public void setComment_user_id(String comment_user_id) {
        this.comment_user_id = comment_user_id;
    }

    public String getComment_user_name() {
        return comment_user_name;
    }

    public void setComment_user_name(String comment_user_name) {
        this.comment_user_name = comment_user_name;
    }

    public String getComment_user_pic() {
        return comment_user_pic;
    }

    public void setComment_user_pic(String comment_user_pic) {
        this.comment_user_pic = comment_user_pic;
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

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
