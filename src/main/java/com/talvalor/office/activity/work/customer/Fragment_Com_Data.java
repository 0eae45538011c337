/*
 * Adds only a company-named save entry point, which runs the personal data page's form submission.
 */
package com.talvalor.office.activity.work.customer;

//公司客户详情的“资料”页，与个人客户的资料页相同，ChangeComData() 保存
public class Fragment_Com_Data extends Fragment_Per_Data {

    public void ChangeComData() {
        ChangePerData();
    }
}
