/*
 * Approval record with the same fields as ApprovalBean02 plus a read flag.
 */
package com.talvalor.office.beans;

/**
 * 合同审批记录（比审批列表多一个已读标记）
 */
public class ApprovalContractBean extends ApprovalBean02 {
    private String view_status;//标记已读（0=未读1=已读）

    public String getView_status() {
        return view_status;
    }

    public void setView_status(String view_status) {
        this.view_status = view_status;
    }
}
