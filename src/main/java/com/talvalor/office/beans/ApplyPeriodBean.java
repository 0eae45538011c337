/*
 * Start and end dates plus the apply time, as strings, shared by the apply list beans that extend
 * it.
 */
package com.talvalor.office.beans;

/**
 * 申请列表项共有的申请时间与起止日期
 */
public class ApplyPeriodBean {
    private String apply_time;//申请时间
    /**
     * Raw strings with no parsing, so an end before the start is not caught.
     */
    private String begin_date;
    private String end_date;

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
}
