/*
 * Carries one entry of an approval list: applicant name and id, workflow id and label, request
 * type, check status, the node user id, item id, avatar, apply time and read flag. Every field is
 * a String with a plain getter and setter and no defaulting, so an unset field reads back as null.
 * Numeric codes such as type, check_status and view_status are held as text, so a caller compares
 * them with strings such as "2", not the int 2. Field declarations are interleaved with the
 * accessors, so their order says nothing about grouping.
 */
package com.talvalor.office.beans;

public class ApprovalBean {
    private String username;//申请人
    /**
     * Workflow identifier; the readable label for it is kept separately in workflow_name.
     */
    private String workflow_id;

    public String getWorkflow_name() {
        return workflow_name;
    }

    public void setWorkflow_name(String workflow_name) {
        this.workflow_name = workflow_name;
    }

    private String workflow_name;//审核类型
    /**
     * Applicant's user id, kept apart from the applicant name in username.
     */
    private String applicant_user_id;
    private String type;//	:申请类型：1出差 2请假 3加班 4外出 5补卡 6报销 7招聘 8用章 9用车 10赠送
    private String check_status;//:	审核状态：1待审核 2已通过 3已拒绝 4审核中
    /**
     * User id attached to the workflow node, distinct from applicant_user_id; stored as given.
     */
    private String work_node_userid;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Item id as a string; no format or presence is checked here.
     */
    private String item_id;
    private String head_pic;//头像
    private String apply_time;  //申请时间
    private String view_status;//标记已读（0=未读1=已读）

    public String getApplicant_user_id() {
        return applicant_user_id;
    }

    public void setApplicant_user_id(String applicant_user_id) {
        this.applicant_user_id = applicant_user_id;
    }

    public String getWork_node_userid() {
        return work_node_userid;
    }

    public void setWork_node_userid(String work_node_userid) {
        this.work_node_userid = work_node_userid;
    }

    public String getCheck_status() {
        return check_status;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public String getApply_time() {
        return apply_time;
    }

    public void setApply_time(String apply_time) {
        this.apply_time = apply_time;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public void setHead_pic(String head_pic) {
        this.head_pic = head_pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getWorkflow_id() {
        return workflow_id;
    }

    public void setWorkflow_id(String workflow_id) {
        this.workflow_id = workflow_id;
    }


    public String getView_status() {
        return view_status;
    }

    public void setView_status(String view_status) {
        this.view_status = view_status;
    }
}
