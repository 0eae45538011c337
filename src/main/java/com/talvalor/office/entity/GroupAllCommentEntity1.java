/*
 * Holds one comment of a colleague-circle post with its author, text, update time, whether the
 * current user liked it, and its replies. The replies sit in allReply as a nested list, so one
 * object carries the whole comment thread below a post.
 */
package com.talvalor.office.entity;

import java.util.List;

/**
 * One comment of a colleague-circle post with its replies and whether the current user
 * liked it (isFabulousComment: 0 not liked, 1 liked).
 */
public class GroupAllCommentEntity1 {

    /**
     * Identifier of the comment, distinct from user_id, which names its author.
     */
    private String id;
    private String user_id;
    private String name;
    private String head_pic;
    private String content;
    /**
     * Last update time as text; no format is enforced here.
     */
    private String updated_at;
    /**
     * An int, so an unset value reads as 0, the same as not liked.
     */
    private int isFabulousComment;
    /**
     * May be null or empty when the comment has no replies; check before iterating.
     */
    private List<ColleagueGroupAllReplayEntity> allReply;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getIsFabulousComment() {
        return isFabulousComment;
    }

    public void setIsFabulousComment(int isFabulousComment) {
        this.isFabulousComment = isFabulousComment;
    }

    public List<ColleagueGroupAllReplayEntity> getAllReply() {
        return allReply;
    }

    public void setAllReply(List<ColleagueGroupAllReplayEntity> allReply) {
        this.allReply = allReply;
    }
}
