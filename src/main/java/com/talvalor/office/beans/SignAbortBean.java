/*
 * Stores one request as eight String fields. Seven of them have getters and setters that only
 * store and return values.
 */
package com.talvalor.office.beans;

/**
 * 考勤异常（补卡）申请列表的一项
 */
public class SignAbortBean {
    private String id;
    private String apply_date;//申请日期
    private String apply_user_id;//申请人
    /**
     * error_date is kept apart from apply_date, and the two may differ. For example, a request
     * filed on the 12th can concern a missed punch on the 9th.
     */
    private String error_date;//异常日期
    private String str_error_type;//异常时段
    private String str_error_cause;//异常原因
    /**
     * str_status stays as the text received. This class defines no status values and does not
     * check it.
     */
    private String str_status;//审批状态
    private String reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApply_date() {
        return apply_date;
    }

    public void setApply_date(String apply_date) {
        this.apply_date = apply_date;
    }

    public String getApply_user_id() {
        return apply_user_id;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }

    public String getError_date() {
        return error_date;
    }

    public void setError_date(String error_date) {
        this.error_date = error_date;
    }

    public String getStr_error_type() {
        return str_error_type;
    }

    public void setStr_error_type(String str_error_type) {
        this.str_error_type = str_error_type;
    }

    public String getStr_error_cause() {
        return str_error_cause;
    }

    public void setStr_error_cause(String str_error_cause) {
        this.str_error_cause = str_error_cause;
    }

    public String getStr_status() {
        return str_status;
    }

    public void setStr_status(String str_status) {
        this.str_status = str_status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
