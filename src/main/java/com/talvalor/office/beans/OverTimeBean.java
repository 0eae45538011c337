/*
 * Extends ApplyPeriodBean with the request's id, apply_user_id, reason and wfstatus Strings. One
 * object therefore carries whatever period fields the parent declares together with these request
 * fields.
 */
package com.talvalor.office.beans;

/**
 * 加班申请列表的一项
 */
public class OverTimeBean extends ApplyPeriodBean {
    private String id;
    private String apply_user_id;//申请人
    private String reason;
    /**
     * The raw code is kept as it arrives. Nothing here maps it to display text.
     */
    private String wfstatus;//审批状态

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApply_user_id() {
        return apply_user_id;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getWfstatus() {
        return wfstatus;
    }

    public void setWfstatus(String wfstatus) {
        this.wfstatus = wfstatus;
    }
}
