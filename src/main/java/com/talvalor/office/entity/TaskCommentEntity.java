/*
 * Holds one task comment with its author and text, all as strings with plain getters and setters
 * and no checks.
 */
package com.talvalor.office.entity;

/**
 * A comment of a task; commented_user_name is set when it replies to someone.
 */
public class TaskCommentEntity {

    private String task_id;
    /**
     * The author id is text, kept separate from task_id, which ties the comment to its task.
     */
    private String user_id;
    private String name;
    private String head_pic;
    /**
     * This field stays null when the comment is not a reply, so test it before adding a replied-to
     * name to the shown text.
     */
    private String commented_user_name;
    private String content;
    /**
     * The time of the last update is text, and no format is fixed here, so any parsing is the
     * caller's.
     */
    private String updated_at;

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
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

    public String getCommented_user_name() {
        return commented_user_name;
    }

    public void setCommented_user_name(String commented_user_name) {
        this.commented_user_name = commented_user_name;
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
}
