/*
 * Contract list row that adds a sign date and a customer name to ContractListEntity's ResultBean.
 */
package com.talvalor.office.beans;

import com.talvalor.office.entity.ContractListEntity;

/**
 * 合同列表的一条（旧版合同页），多了签约日期和客户名
 */
public class ContractMainListBean extends ContractListEntity.ResultBean {
    /**
     * The signing date as text, unparsed.
     */
    private String due_time;
    private String username;

    public String getDue_time() {
        return due_time;
    }

    public void setDue_time(String due_time) {
        this.due_time = due_time;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
