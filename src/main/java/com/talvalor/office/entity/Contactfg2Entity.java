/*
 * Holds one contact of the second contact tab as plain string fields with getters and setters, and
 * derives the grouping letter from the stored pinyin. The only logic is getFirstPinYin, which
 * reads contacts_namePinyin, so the pinyin must be set before the letter is asked for.
 */
package com.talvalor.office.entity;

/**
 * A friend (client contact) on the second contact tab.
 */
public class Contactfg2Entity {

    private String contacts_name;
    /**
     * Set independently of contacts_name; nothing here derives it from the name, so the two can
     * disagree if only one is updated.
     */
    private String contacts_namePinyin; // upper-case pinyin of the name
    private String company_name;
    private String head_pic;
    private String mobile;
    private String qq;
    private String weixin;
    private String email;

    public String getContacts_name() {
        return contacts_name;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public String getContacts_namePinyin() {
        return contacts_namePinyin;
    }

    public void setContacts_namePinyin(String contacts_namePinyin) {
        this.contacts_namePinyin = contacts_namePinyin;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The first letter of the pinyin, the index the contact is grouped under.
     */
    public String getFirstPinYin() {
        // Takes the first character, so "ZHANGSAN" gives "Z"; a null pinyin throws
        // NullPointerException and an empty one throws StringIndexOutOfBoundsException, so callers
        // must set a non-empty value first.
        return contacts_namePinyin.substring(0, 1);
    }
}
