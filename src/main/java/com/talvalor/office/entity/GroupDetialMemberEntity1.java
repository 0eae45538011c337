package com.talvalor.office.entity;

/**
 * A member in a group's member list. order is not sent by the server: the lists fill it
 * with the upper-case first letter of the name to sort and index the members.
 */
public class GroupDetialMemberEntity1 {

    /**
     * group_user_id and user_id are separate ids. Keep the one the call needs.
     */
    private String group_user_id;
    private String user_id;
    private String name;
    private String head_pic;
    private String is_admin; // "1" for the group admin
    /**
     * This is null until a list fills it, so any sort that runs before then must allow for null.
     */
    private String order;

    public String getGroup_user_id() {
        return group_user_id;
    }

    public void setGroup_user_id(String group_user_id) {
        this.group_user_id = group_user_id;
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

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
