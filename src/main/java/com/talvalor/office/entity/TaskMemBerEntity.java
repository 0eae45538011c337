/*
 * Holds one person as strings plus an int flag, with plain getters and setters and no checks.
 */
package com.talvalor.office.entity;

/**
 * A colleague to pick or a task member. flag 0 means the person can still be picked.
 */
public class TaskMemBerEntity {

    /**
     * The person id is text, so compare it with equals, not ==, when matching people.
     */
    private String user_id;
    private String name;
    private String head_pic;
    private String position_name;
    /**
     * department and department_name are two separate fields, so setting one leaves the other
     * untouched.
     */
    private String department;
    private String department_name;
    /**
     * An int, so a flag that was never set reads as 0, which marks the person as still pickable.
     */
    private int flag;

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

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
