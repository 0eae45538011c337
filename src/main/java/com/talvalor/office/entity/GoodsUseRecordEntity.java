/*
 * Holds one row of the goods record list: applicant name, head picture, record type, application
 * time and status, all as text.
 */
package com.talvalor.office.entity;

/**
 * One goods requisition (type 23) or purchase (type 24) record in the record list; status
 * 0 is pending, 1 agreed and 2 rejected.
 */
public class GoodsUseRecordEntity {

    private String user_name;
    private String head_pic;
    /**
     * Compared as text, so the record kind is "23" or "24", not a number.
     */
    private String type;
    private String apply_time;
    /**
     * Kept as text, so checks must compare against "0", "1" and "2" rather than ints.
     */
    private String status;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
