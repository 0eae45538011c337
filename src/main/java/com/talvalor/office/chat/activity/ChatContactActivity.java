/*
 * Contact picker for starting a one-to-one chat. It reuses the parent selection screen and
 * supplies only the title and the click handling. A click on the user's own entry is refused; a
 * click on any other contact opens ChatActivity for that contact and closes the picker.
 */
package com.talvalor.office.chat.activity;

import android.content.Intent;
import android.widget.Toast;

import com.talvalor.office.activity.my.manager.SelectContactsActivity;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.utils.ToastUtil;

/**
 * 发起聊天：选择联系人
 */
public class ChatContactActivity extends SelectContactsActivity {

    @Override
    protected String screenTitle() {
        return "选择联系人";
    }

    @Override
    protected void onContactClick(Contactfg1Entity entity) {
        // Picking one's own entry only shows a short toast and leaves the picker open, so another
        // contact can still be chosen.
        if (sp.getUserID().equals(entity.getUser_id())) {
            ToastUtil.showToast(context, "不能和自己聊天", Toast.LENGTH_SHORT);
        } else {
            // 单聊
            Intent intent = new Intent(context, ChatActivity.class);
            // The keys do not match their contents: "getId" carries the contact's user id and
            // "userId" carries the display name, so renaming a key here breaks the hand-off unless
            // the receiving screen changes too.
            intent.putExtra("getId", entity.getUser_id());
            intent.putExtra("userId", entity.getName());
            startActivity(intent);
            // Finishing the picker means Back from the chat returns past it instead of to the
            // list.
            finish();
        }
    }
}
