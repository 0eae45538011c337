package com.talvalor.office.beans;

/**
 * 出差申请列表的一项
 */
public class BusinessApplyBean {
    private String on_bus_id;
    private String apply_time;//申请时间
    private String begin_date;
    private String end_date;
    private String status;//待审批 / 已同意 / 不同意
    private String typename;
    private String user_id;//申请人

    public String getOn_bus_id() {
        return on_bus_id;
    }

    public void setOn_bus_id(String on_bus_id) {
        this.on_bus_id = on_bus_id;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getBegin_date() {
        return begin_date;
    }

    public void setBegin_date(String begin_date) {
        this.begin_date = begin_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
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
