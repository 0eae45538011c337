/*
 * Awaiting-approval tab that reuses the rejected tab's rendering with another endpoint; cancelEdit
 * clears list selections.
 */
package com.talvalor.office.activity.work.customer;

//客户的“待审批”页：等我审批的客户；cancelEdit() 清掉列表里的选择
public class FragmentWaitApprove extends FragmentRejected {

    public FragmentWaitApprove() {
        super("http://app.crm-host.example/apis/crm/customer/me-examine",
                "暂无待审批的客户");
    }

    public void cancelEdit() {
        // lv is null until the view is created, so an early call does nothing.
        if (lv != null) {
            lv.clearChoices();
        }
    }
}
