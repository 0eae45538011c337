/*
 * Holds three Strings, id, company_id and name, which the plain accessors store and return
 * unchanged.
 */
package com.talvalor.office.beans;

/**
 * 类型（文档类型、行业）
 */
public class DocTypeBean {
    private String id;
    private String company_id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
