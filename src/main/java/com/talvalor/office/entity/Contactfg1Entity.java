/*
 * Holds one address-book entry: identifiers, display texts and flags for a person, mostly as
 * Strings, with is_leader, same_department and count as ints. Accessors pass values straight
 * through; unset Strings read as null and unset ints as 0, so an unset int cannot be told apart
 * from the 0 values in the sample.
 */
package com.talvalor.office.entity;

/**
 * 通讯录界面的第一个fragment
 */

public class Contactfg1Entity {

    /**
     * id : 16
     * user_id : 448
     * job : 3
     * department : 6
     * work_status : 0
     * jobname : 招行经理
     * departmentame : 噗呲
     * is_admin : 0
     * is_leader : 0
     * same_department : 0
     * count : 1
     */

    private String department;
    /**
     * Separate from id, as in the sample where id is 16 and user_id 448; a lookup by user must use
     * getUser_id.
     */
    private String user_id;
    private String name;
    private String id;
    /**
     * The sample pairs job with jobname and department with departmentame, the first of each pair
     * holding a number and the second text.
     */
    private String job;
    private String head_pic;
    private String work_status;

    private String jobname;
    private String departmentame;
    private String mobile;
    /**
     * Text, while is_leader below is an int, so a flag check needs equals here and == there.
     */
    private String is_admin;
    private int is_leader;
    private int same_department;
    /**
     * Plain int with no range check; negative values are stored as given.
     */
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }



    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getWork_status() {
        return work_status;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }

    public String getJobname() {
        return jobname;
    }

    public void setJobname(String jobname) {
        this.jobname = jobname;
    }

    public String getDepartmentame() {
        return departmentame;
    }

    public void setDepartmentame(String departmentame) {
        this.departmentame = departmentame;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public int getIs_leader() {
        return is_leader;
    }

    public void setIs_leader(int is_leader) {
        this.is_leader = is_leader;
    }

    public int getSame_department() {
        return same_department;
    }

    public void setSame_department(int same_department) {
        this.same_department = same_department;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
