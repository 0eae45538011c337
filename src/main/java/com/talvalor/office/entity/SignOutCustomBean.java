/*
 * Carries one selectable customer or clue row as plain strings, with a getter and setter per field
 * and no validation, so any field is null until set.
 */
package com.talvalor.office.entity;

/**
 * A customer or clue to pick for a field check-in, with its address and last visit.
 */
public class SignOutCustomBean {

    /**
     * The row id is kept as text with no format enforced, so compare it with equals rather than
     * ==.
     */
    private String item_id;
    private String company_name;
    private String type;
    private String address;
    /**
     * The last visit time is raw text, and any parsing or formatting is left to the caller.
     */
    private String follow_time;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFollow_time() {
        return follow_time;
    }

    public void setFollow_time(String follow_time) {
        this.follow_time = follow_time;
    }
}
