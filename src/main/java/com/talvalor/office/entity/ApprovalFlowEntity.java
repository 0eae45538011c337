/*
 * Data holder for one record of an approval flow: avatar address, title, time and message. All
 * four are strings kept as received, with no parsing or checks.
 */
package com.talvalor.office.entity;

/**
 * One step of an approval flow: who, what was done and when.
 */
public class ApprovalFlowEntity {

    private String head_pic; // 头像
    private String title;
    /**
     * Kept as text; any formatting is left to the code that displays it.
     */
    private String time;
    private String message;

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
