/*
 * Holds one position option as five Strings (position id and name, item id, head picture and admin
 * flag) with pass-through accessors and no checks.
 */
package com.talvalor.office.entity;

public class PostionEntity {


    /**
     * position_id : 0
     * position_name : 无
     * item_id : 0
     * is_admin : 1
     */

    private String position_id;
    private String position_name;
    /**
     * item_id is a third id beside position_id; nothing here relates the two.
     */
    private String item_id;
    private String head_pic;
    /**
     * Text flag, shown as 1 in the sample, so tests against it must compare Strings with equals.
     */
    private String is_admin;

    public String getIs_admin() {
        return is_admin;
    }

    public void setIs_admin(String is_admin) {
        this.is_admin = is_admin;
    }

    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }
}
