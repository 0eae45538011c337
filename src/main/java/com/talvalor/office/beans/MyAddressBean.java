/*
 * Holds one saved address as six Strings: id, username, mobile, city, fulladdr and address. The
 * plain accessors neither validate nor format them.
 */
package com.talvalor.office.beans;

// 收货地址：编辑地址页读取的字段
public class MyAddressBean {
    private String id;
    private String username;
    private String mobile;
    private String city;
    /**
     * city, fulladdr and address are independent fields. Nothing here keeps fulladdr in step with
     * the other two, so a caller that changes one must update the others itself.
     */
    private String fulladdr;
    private String address;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getFulladdr() {
        return fulladdr;
    }

    public void setFulladdr(String fulladdr) {
        this.fulladdr = fulladdr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
