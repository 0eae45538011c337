/*
 * One business trip request. Dates come from ApplyPeriodBean, and this adds id, status, type name
 * and applicant.
 */
package com.talvalor.office.beans;

/**
 * 出差申请列表的一项
 */
public class BusinessApplyBean extends ApplyPeriodBean {
    /**
     * Id of the trip request, kept as text.
     */
    private String on_bus_id;
    private String status;//待审批 / 已同意 / 不同意
    private String typename;
    private String user_id;//申请人

    public String getOn_bus_id() {
        return on_bus_id;
    }

    public void setOn_bus_id(String on_bus_id) {
        this.on_bus_id = on_bus_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
