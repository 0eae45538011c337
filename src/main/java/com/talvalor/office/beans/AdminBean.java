/*
 * Plain holder for a colleague who can be made admin: user id, name, avatar, department id and
 * name, and position, all strings.
 */
package com.talvalor.office.beans;

/**
 * 可设为管理员的同事（按部门排列）
 */
public class AdminBean {
    /**
     * Ids are strings, so they are compared as text, not as numbers.
     */
    private String user_id;
    private String name;
    private String head_pic;
    /**
     * depart_id and departname come together. departname is the readable label for that id.
     */
    private String depart_id;
    private String departname;
    private String position_name;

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

    public String getDepart_id() {
        return depart_id;
    }

    public void setDepart_id(String depart_id) {
        this.depart_id = depart_id;
    }

    public String getDepartname() {
        return departname;
    }

    public void setDepartname(String departname) {
        this.departname = departname;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }
}
