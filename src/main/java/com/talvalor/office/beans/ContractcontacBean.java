/*
 * Plain holder for one customer contact: id and name.
 */
package com.talvalor.office.beans;

/**
 * 客户的联系人
 */
public class ContractcontacBean {
    private String id;
    private String username;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
