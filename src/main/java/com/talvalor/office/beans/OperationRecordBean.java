/*
 * Holds one log entry as head_pic, day, time and content Strings, stored and returned as given.
 */
package com.talvalor.office.beans;

/**
 * 客户的操作记录
 */
public class OperationRecordBean {
    private String head_pic;
    /**
     * day and time are split into two fields. A full timestamp has to be rebuilt by joining them.
     */
    private String day;
    private String time;
    private String content;

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
