/*
 * Holds one follow-up note: its content, a date string, the contact time, a relation flag and a
 * contact name, each a String with a getter and setter and no checks.
 */
package com.talvalor.office.beans;

public class FollowBean {

    private String content;
    /**
     * Date string supplied by the caller; this bean neither fills nor formats it.
     */
    private String currentDate;

    /**
     * Contact time stored as received, separate from currentDate.
     */
    private String contanct_time;
    private String is_relation; //是否有关联
    private String contacts_name;//联系人 跟进方式

    public String getContanct_time() {
        return contanct_time;
    }

    public void setContanct_time(String contanct_time) {
        this.contanct_time = contanct_time;
    }

    public String getContent() {
        return content;
    }

    public String getIs_relation() {
        return is_relation;
    }

    public void setIs_relation(String is_relation) {
        this.is_relation = is_relation;
    }

    public String getContacts_name() {
        return contacts_name;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
