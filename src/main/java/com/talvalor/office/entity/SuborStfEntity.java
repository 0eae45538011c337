/*
 * Holds one subordinate row as strings, with plain getters and setters and no checks.
 */
package com.talvalor.office.entity;

/**
 * A subordinate and the day's punch.
 */
public class SuborStfEntity {

    /**
     * The id is text, so compare it with equals, not ==.
     */
    private String user_id;
    private String name;
    private String head_pic;
    private String departname;
    /**
     * punch_time and punch_type stay null until set, so a caller must handle a subordinate row
     * that has no punch time or type before showing it.
     */
    private String punch_time;
    private String punch_type;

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

    public String getDepartname() {
        return departname;
    }

    public void setDepartname(String departname) {
        this.departname = departname;
    }

    public String getPunch_time() {
        return punch_time;
    }

    public void setPunch_time(String punch_time) {
        this.punch_time = punch_time;
    }

    public String getPunch_type() {
        return punch_type;
    }

    public void setPunch_type(String punch_type) {
        this.punch_type = punch_type;
    }
}
