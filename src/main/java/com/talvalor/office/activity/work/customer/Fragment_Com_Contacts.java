/*
 * Contacts tab. show builds two parallel lists from the result: a display line of name plus
 * mobile, and the bare mobile. A tap opens the dialer on the number at the same position.
 */
package com.talvalor.office.activity.work.customer;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.talvalor.office.R;

import java.util.ArrayList;
import java.util.List;

//客户详情的“联系人”页：该客户的联系人和手机号，点一行拨打
public class Fragment_Com_Contacts extends CustomerPageFragment {

    public Fragment_Com_Contacts() {
        super("http://app.crm-host.example/apis/crm/customer/company-contanct",
                "暂无联系人");
    }

    @Override
    protected int show(String result) {
        JSONArray contacts = JSON.parseArray(result);
        List<String> names = new ArrayList<>();
        final List<String> mobiles = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            // Two spaces separate the name from the number in the displayed line, while mobiles
            // keeps the number alone for dialing.
            names.add(contacts.getJSONObject(i).getString("contacts_name") + "  " + contacts.getJSONObject(i).getString("mobile"));
            mobiles.add(contacts.getJSONObject(i).getString("mobile"));
        }
        lv.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.dialog_common_item, R.id.tv_name, names));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobiles.get(position))));
            }
        });
        return names.size();
    }
}
