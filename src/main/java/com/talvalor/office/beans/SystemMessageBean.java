/*
 * Holds one message as thirteen String fields with plain getters and setters and no logic. Which
 * fields carry data depends on the sender, because nothing here enforces any combination.
 */
package com.talvalor.office.beans;

/**
 * 系统消息：type 为消息类型，item_id / work_id 等指向消息对应的申请或审批
 */
public class SystemMessageBean {
    private String item_id;
    /**
     * type is stored as received. This class does not tie any type to a required set of id fields,
     * so fields that do not apply simply stay null.
     */
    private String type;
    private String user_id;
    /**
     * applicant_user_id is kept apart from user_id, so the two can hold different users. Neither
     * is derived from the other.
     */
    private String applicant_user_id;
    private String work_id;
    private String work_user_id;
    private String content;
    /**
     * content and message are two distinct text fields. Neither is copied into the other, so a
     * reader must choose which one it shows.
     */
    private String message;
    private String time;
    private String flag;
    /**
     * manage_status and flag are separate strings. Changing one does not update the other.
     */
    private String manage_status;
    private String record_id;
    /**
     * report_type is one more String code beside type. It has no fixed values in this class.
     */
    private String report_type;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getApplicant_user_id() {
        return applicant_user_id;
    }

    public void setApplicant_user_id(String applicant_user_id) {
        this.applicant_user_id = applicant_user_id;
    }

    public String getWork_id() {
        return work_id;
    }

    public void setWork_id(String work_id) {
        this.work_id = work_id;
    }

    public String getWork_user_id() {
        return work_user_id;
    }

    public void setWork_user_id(String work_user_id) {
        this.work_user_id = work_user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getManage_status() {
        return manage_status;
    }

    public void setManage_status(String manage_status) {
        this.manage_status = manage_status;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getReport_type() {
        return report_type;
    }

    public void setReport_type(String report_type) {
        this.report_type = report_type;
    }
}
