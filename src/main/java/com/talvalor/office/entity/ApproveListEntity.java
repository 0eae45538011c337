/*
 * Mutable holder for one approval-list row: all thirteen fields are Strings with plain getters and
 * setters, nothing is validated or derived, and any field never set stays null. Field and accessor
 * names keep the snake_case spelling of the keys in the sample below.
 */
package com.talvalor.office.entity;

public class ApproveListEntity {

    /**
     * name : 组长
     * work_name : 出差申请
     * work_id : 3
     */



    private String item_id;

    private String name;
    /**
     * apply_user_id and work_user_id are two separate ids kept side by side; nothing here links
     * either one to name.
     */
    private String apply_user_id;
    private String work_user_id;

    private String work_name;

    /**
     * Text even though the sample shows a number like 3, so matching it means comparing Strings
     * with equals, not ==.
     */
    private String work_id;

    private String head_pic;//头像
    private String color_type;//color_type
    private String type;
    private String apply_time;//申请时间

    /**
     * No set of allowed values is enforced; whatever text is set comes back unchanged from
     * getStatus.
     */
    private String status;//审批状态
    private String custorm_id;

    /**
     * Like apply_time, kept as unparsed text; any ordering or formatting is left to whoever reads
     * it.
     */
    private String created_at;

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCustorm_id() {
        return custorm_id;
    }

    public void setCustorm_id(String custorm_id) {
        this.custorm_id = custorm_id;
    }

    public String getWork_name() {
        return work_name;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getColor_type() {
        return color_type;
    }

    public void setColor_type(String color_type) {
        this.color_type = color_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWork_user_id() {
        return work_user_id;
    }

    public void setWork_user_id(String work_user_id) {
        this.work_user_id = work_user_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    public String getApply_user_id() {
        return apply_user_id;
    }

    public void setApply_user_id(String apply_user_id) {
        this.apply_user_id = apply_user_id;
    }
}
