package com.talvalor.office.beans;

/**
 * 审批流程节点上的审批人（与
 */
public class ApprovalFlowPersonBean extends com.talvalor.office.entity.ApprovalFlowPersonEntity {
}
