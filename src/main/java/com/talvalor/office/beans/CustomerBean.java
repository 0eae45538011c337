/*
 * Plain holder for a customer contact in the address book: names, avatar, phone, email, QQ,
 * WeChat, position and a sort key, all strings.
 */
package com.talvalor.office.beans;

/**
 * 客户联系人（通讯录的客户页）；order 为按联系人姓名算出的拼音首字母，用于排序和分组
 */
public class CustomerBean {
    /**
     * contacts_name is the person and name is a separate field. The sort key comes from
     * contacts_name.
     */
    private String contacts_name;
    private String name;
    private String head_pic;
    private String mobile;
    private String email;
    private String qq;
    private String weixin;
    private String position;
    /**
     * Compared as text, so sorting and grouping go by character, e.g. "A" before "B".
     */
    private String order;

    public String getContacts_name() {
        return contacts_name;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
