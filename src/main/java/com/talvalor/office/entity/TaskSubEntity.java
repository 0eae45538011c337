/*
 * Holds one sub-task as strings, with plain getters and setters and no checks.
 */
package com.talvalor.office.entity;

/**
 * A sub-task; user_id is the publisher and task_user_id the person it is assigned to.
 */
public class TaskSubEntity {

    private String id;
    /**
     * Both ids are text; comparing user_id with task_user_id through equals tells whether a
     * sub-task is assigned to its own publisher.
     */
    private String user_id;
    private String task_user_id;
    private String name;
    private String content;
    /**
     * The end time is text, to be parsed by the caller for any date comparison.
     */
    private String end_time;
    /**
     * The status is text whose values are not interpreted here, and a null status matches no
     * string.
     */
    private String status;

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

    public String getTask_user_id() {
        return task_user_id;
    }

    public void setTask_user_id(String task_user_id) {
        this.task_user_id = task_user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
