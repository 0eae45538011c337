/*
 * Plain holder for one pickable member: id, name and job title, all strings.
 */
package com.talvalor.office.beans;

/**
 * 选择成员列表中的一个成员
 */
public class AdminNewBean {
    private String user_id;
    private String name;
    /**
     * Job title shown next to the name.
     */
    private String jobname;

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

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }
}
