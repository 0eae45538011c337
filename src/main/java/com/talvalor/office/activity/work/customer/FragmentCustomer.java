/*
 * All-customers tab built on ClientFragment with the argument "arg" set to "0"; LoadData passes 1
 * to the inherited loadData.
 */
package com.talvalor.office.activity.work.customer;

import android.os.Bundle;

import com.talvalor.office.activity.work.sell.client.ClientFragment;

//客户页：全部客户的列表（客户列表的“全部”页），LoadData() 重新加载
public class FragmentCustomer extends ClientFragment {

    public FragmentCustomer() {
        Bundle bundle = new Bundle();
        bundle.putString("arg", "0");
        setArguments(bundle);
    }

    public void LoadData() {
        loadData(1);
    }
}
