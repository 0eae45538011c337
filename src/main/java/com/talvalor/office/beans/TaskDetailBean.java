/*
 * Holds one progress entry as title, time and status Strings, returned unchanged. status is free
 * text here with no defined values.
 */
package com.talvalor.office.beans;

/**
 * 任务的一条进展
 */
public class TaskDetailBean {
    private String title;
    private String time;
    private String status;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
