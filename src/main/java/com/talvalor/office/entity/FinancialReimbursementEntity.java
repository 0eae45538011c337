/*
 * Holds one detail row of a reimbursement as five text fields: cost date, name, invoice amount,
 * invoice count and a remark.
 */
package com.talvalor.office.entity;

/**
 * One detail row of a financial reimbursement.
 */
public class FinancialReimbursementEntity {

    private String date; // 费用产生日期
    private String name; // 名称
    /**
     * Amount as text; summing rows such as "120" and "80.5" requires parsing each to a number
     * first.
     */
    private String money; // 发票面额
    /**
     * Count of invoices as text, parsed by the caller when a number is needed.
     */
    private String bill_count; // 发票张数
    private String info; // 备注

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getBill_count() {
        return bill_count;
    }

    public void setBill_count(String bill_count) {
        this.bill_count = bill_count;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
