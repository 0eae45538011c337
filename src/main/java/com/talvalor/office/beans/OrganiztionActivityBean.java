/*
 * Holds one child node of the organisation tree as six Strings with plain accessors and no logic.
 */
package com.talvalor.office.beans;

/**
 * 组织架构中的下级部门或职位
 */
public class OrganiztionActivityBean {
    private String id;
    private String name;
    /**
     * user_count is text. A caller must parse it before doing any arithmetic with it.
     */
    private String user_count;
    /**
     * is_leader is a String flag, not a boolean. This class defines no accepted values for it.
     */
    private String is_leader;
    /**
     * parent_id and department_id are stored side by side, and neither is checked against the
     * other.
     */
    private String parent_id;
    private String department_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_count() {
        return user_count;
    }

    public void setUser_count(String user_count) {
        this.user_count = user_count;
    }

    public String getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(String is_leader) {
        this.is_leader = is_leader;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }
}
