/*
 * Carries one entertainment expense application keyed by entertain_id: company, guest, expected
 * cost, status and apply time. The fields are public as well as exposed through getters and
 * setters, so code may read or write them either way with the same effect.
 */
package com.talvalor.office.beans;

public class EntertainApplyBean {
    public String getEntertain_id() {
        return entertain_id;
    }

    public void setEntertain_id(String entertain_id) {
        this.entertain_id = entertain_id;
    }

    public String entertain_id;//应酬ID
    public String company_name;//公司名称
    public String guest_name;//客户姓名
    /**
     * Expected cost kept as text; it must be parsed before any sum, since its formatting is left
     * to the source.
     */
    public String expect_money;//预期费用
    public String status;//状态（1保存 2待审核 3审核通过 4审核驳回）
    public String apply_time;//申请时间

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getGuest_name() {
        return guest_name;
    }

    public void setGuest_name(String guest_name) {
        this.guest_name = guest_name;
    }

    public String getExpect_money() {
        return expect_money;
    }

    public void setExpect_money(String expect_money) {
        this.expect_money = expect_money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

}
