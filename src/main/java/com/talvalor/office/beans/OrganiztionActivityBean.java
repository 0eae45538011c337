package com.talvalor.office.beans;

/**
 * 组织架构中的下级部门或职位
 */
public class OrganiztionActivityBean {
    private String id;
    private String name;
    private String user_count;
    private String is_leader;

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
}
