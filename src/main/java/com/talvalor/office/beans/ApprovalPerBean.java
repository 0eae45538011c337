/*
 * Plain holder for one approver: user id and display name.
 */
package com.talvalor.office.beans;

/**
 * 审批人（审批流程里的一个节点）
 */
public class ApprovalPerBean {
    private String user_id;
    private String name;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
