/*
 * One approval flow step, plus the images uploaded with it.
 */
package com.talvalor.office.beans;

import com.talvalor.office.entity.ApprovalFlowEntity;

/**
 * 审批流程中的一步，另带审批时上传的图片（多张以 # 连接）
 */
public class ApprovalApplyBean02 extends ApprovalFlowEntity {

    /**
     * Several paths joined by #. One image has no separator.
     */
    private String bill_img;

    public String getBill_img() {
        return bill_img;
    }

    public void setBill_img(String bill_img) {
        this.bill_img = bill_img;
    }
}
