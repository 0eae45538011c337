/*
 * Describes one position for display: its id and name plus an item id and picture, each stored as
 * given through getter and setter pairs.
 */
package com.talvalor.office.beans;

public class PostionBeans {
    /**
     * position_id: 职位ID
     * position_name: 职位名称
     * item_id: 项目ID（选填  当修改部门时必须传）
     * head_pic: 项目图片
     */
    private String position_id;
    private String position_name;
    /**
     * Marked optional in the note above, yet required when a department is edited; this class does
     * not check either case.
     */
    private String item_id;
    private String head_pic;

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
