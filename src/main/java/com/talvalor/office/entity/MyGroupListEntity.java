/*
 * Holds one group as five text fields with plain getters and setters; group_num and is_admin stay
 * strings, so counting or flag tests need parsing or string comparison, and any unset field reads
 * as null.
 */
package com.talvalor.office.entity;

/**
 * A colleague-circle group the user belongs to.
 */
public class MyGroupListEntity {

    private String group_id;
    private String group_name;
    private String add_type;
    /**
     * Text, not a number: Integer.parseInt("8") gives 8 for arithmetic.
     */
    private String group_num;
    private String is_admin;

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

    public String getAdd_type() {
        return add_type;
    }

    public void setAdd_type(String add_type) {
        this.add_type = add_type;
    }

    public String getGroup_num() {
        return group_num;
    }

    public void setGroup_num(String group_num) {
        this.group_num = group_num;
    }

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }
}
