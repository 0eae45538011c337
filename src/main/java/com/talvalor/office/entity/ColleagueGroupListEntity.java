/*
 * Holds one group row: id, name, member count, join mode, membership flag and admin user id.
 */
package com.talvalor.office.entity;

/**
 * A group of the colleague circle, as listed on the group list.
 */
public class ColleagueGroupListEntity {

    private String group_id;
    private String group_name;
    private String group_num;
    /**
     * A text code; "3".equals(getAdd_type()) selects the join-on-application case.
     */
    private String add_type; // 1, 2 or 3 (3: join on application)
    /**
     * An int that defaults to 0 when unset, so a missing value reads as not a member.
     */
    private int isIn; // 1 member, 0 not
    /**
     * Compare it with the current user's id using equals to tell whether that user runs the group.
     */
    private String admin_user_id;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getGroup_num() {
        return group_num;
    }

    public void setGroup_num(String group_num) {
        this.group_num = group_num;
    }

    public String getAdd_type() {
        return add_type;
    }

    public void setAdd_type(String add_type) {
        this.add_type = add_type;
    }

    public int getIsIn() {
        return isIn;
    }

    public void setIsIn(int isIn) {
        this.isIn = isIn;
    }

    public String getAdmin_user_id() {
        return admin_user_id;
    }

    public void setAdmin_user_id(String admin_user_id) {
        this.admin_user_id = admin_user_id;
    }
}
