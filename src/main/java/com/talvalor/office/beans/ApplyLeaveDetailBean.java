/*
 * Plain holder for one approver's result: who, when, the comment and the status, all strings.
 */
package com.talvalor.office.beans;

/**
 * 申请详情里的一个审批人及其审批结果
 */
public class ApplyLeaveDetailBean {
    /**
     * Name for display, not an id.
     */
    private String username;//审批人
    private String executor_time;//审批时间
    private String message;//审批意见
    /**
     * Kept as text, so checks compare strings.
     */
    private String status;//待审批 / 已同意 / 不同意

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getExecutor_time() {
        return executor_time;
    }

    public void setExecutor_time(String executor_time) {
        this.executor_time = executor_time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
