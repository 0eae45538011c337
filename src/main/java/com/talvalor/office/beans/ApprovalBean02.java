/*
 * Carries one approval record in a second shape: approval type id and name, workflow name,
 * approver and applicant ids, status, apply and creation times, avatar, colour type and
 * custorm_id. All thirteen fields are Strings with getter and setter pairs and no checks, so a
 * missing value stays null and status codes stay text such as "1". created_at and custorm_id are
 * declared after the first accessor that uses them, which Java allows for instance fields.
 */
package com.talvalor.office.beans;

public class ApprovalBean02 {
    private String work_id; //	:	审批类型id
    private String apply_time;
    private String work_name; //	:	流程名称
    private String head_pic; //	:	头像
    private String color_type; //	:	颜色类型
    private String name; //	:	审批类型
    private String work_user_id; //	:	审批人id
    /**
     * Type string with no code list given, unlike status; values are stored exactly as received.
     */
    private String type;
    /**
     * Applicant's user id, the counterpart of the approver id in work_user_id.
     */
    private String apply_user_id;

    private String item_id; //	:	审批列表
    private String status; //	:	审批状态（1待审核  2审核并通过   3审核并驳回）

    /**
     * Returns created_at as stored, without parsing or formatting; null until a setter assigns it.
     */
    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    private String created_at;
    private String custorm_id;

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
