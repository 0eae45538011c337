package com.talvalor.office.messages;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.chat.activity.ChatActivity;
import com.talvalor.office.chat.activity.CreatGroupActivity;
import com.talvalor.office.chat.activity.MychatGroupActivity;
import com.talvalor.office.chat.activity.SelectGroupActivity;
import com.talvalor.office.fragment.MsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Store;
import backend.Store.Row;
import okhttp3.WebSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group chat: create a group from "my groups", add a colleague to it, and send it a message. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {

    @Test
    public void aNewGroupGetsAMemberAndTheirShareOfItsMessages() throws Exception {
        String[] me = Messages.newColleague("1", "2");
        String[] colleague = Messages.newColleague("1", "2");
        String name = Messages.unique("项目群");
        String words = Messages.unique("明天九点碰头");
        WebSocket[] socket = new WebSocket[1];
        // Whatever the server pushes to the colleague lands in this queue; the holder gets the
        // socket.
        BlockingQueue<String> colleaguesPhone = Messages.device(colleague[0], socket);

        ActivityController<MychatGroupActivity> groups = openMyGroups(me);
        final ListView list = (ListView) groups.get().findViewById(R.id.list);
        // Row 0 of the list opens group creation, which is why real groups are looked for at
        // positions above 0.
        Messages.clickRow(list, 0);
        CreatGroupActivity create = Messages.open(CreatGroupActivity.class);
        ((EditText) create.findViewById(R.id.et_name)).setText(name);
        BackendSupport.click(create.findViewById(R.id.rl_right));
        // The create screen finishes itself once the backend has made the group.
        BackendSupport.waitUntil("the group is made", () -> create.isFinishing());
        // Pausing and resuming makes the list reload and include the new group.
        groups.pause().resume();
        BackendSupport.waitUntil("my groups list it", () -> Messages.rowWith(list, name) > 0);
        Messages.clickRow(list, Messages.rowWith(list, name));

        ChatActivity chat = Messages.open(ChatActivity.class);
        BackendSupport.click(chat.findViewById(R.id.rl_right));
        AlertDialog menu = null;
        // The menu is the last showing AlertDialog, so the loop keeps the latest match.
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()) {
                menu = (AlertDialog) shown;
            }
        }
        // The menu's first item opens the member picker.
        Messages.clickRow(menu.getListView(), 0);
        Intent pick = Messages.started(SelectGroupActivity.class);
        SelectGroupActivity select = Robolectric.buildActivity(SelectGroupActivity.class, pick).setup().get();
        final RecyclerView people = (RecyclerView) select.findViewById(R.id.rv);
        BackendSupport.waitUntil("the colleagues show", () -> people.getAdapter() != null);
        ((EditText) select.findViewById(R.id.query)).setText(colleague[2]);
        Messages.layOut(select.getWindow().getDecorView());
        BackendSupport.click(people.findViewHolderForAdapterPosition(0).itemView);
        // Confirming sets the picker's result, which the chat only gets when the test hands it
        // over.
        BackendSupport.click(select.findViewById(R.id.rl_right));
        // Delivers the picker's result code and intent to the chat as if the picker had returned,
        // triggering the add-member call.
        shadowOf(chat).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        Store store = BackendSupport.backend().store;
        final Row group = store.find("chat_groups", "group_name", name);
        // Two members: me, who created the group, and the colleague just added.
        BackendSupport.waitUntil("the colleague is a member", () -> store.where("chat_group_users", "group_id", group.str("id")).size() == 2);
        ((EditText) chat.findViewById(R.id.et_content)).setText(words);
        BackendSupport.click(chat.findViewById(R.id.bt_send));
        String pushed = colleaguesPhone.poll(10, TimeUnit.SECONDS);
        assertNotNull("the group's member is sent the message", pushed);
        // The push carries both the words and the group's name.
        assertTrue(pushed, pushed.contains(words) && pushed.contains(name));
        // The stored message belongs to the group rather than to one receiver.
        assertEquals(group.str("id"), store.find("chat_messages", "content", words).str("group_id"));
        socket[0].close(1000, null);
    }

    @Test
    public void aGroupNeedsAName() {
        String[] me = Messages.newColleague("1", "2");
        ActivityController<MychatGroupActivity> groups = openMyGroups(me);
        Messages.clickRow((ListView) groups.get().findViewById(R.id.list), 0);
        CreatGroupActivity create = Messages.open(CreatGroupActivity.class);
        BackendSupport.click(create.findViewById(R.id.rl_right));
        // The name field is left empty, so saving must only show this toast.
        assertEquals("群组名称不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** Logs in and opens "my groups" from the message tab's menu. */
    private static ActivityController<MychatGroupActivity> openMyGroups(String[] me) {
        // Logs in, opens the message tab's menu and picks the "my groups" entry.
        MainActivity main = BackendSupport.logIn(me[1], Messages.PASSWORD);
        View tab = Messages.tab(main, R.id.rl_msg, MsgFragment.class);
        BackendSupport.click(tab.findViewById(R.id.rl_right));
        BackendSupport.click(Messages.popup().findViewById(R.id.ll_ql));
        ActivityController<MychatGroupActivity> groups =
                Robolectric.buildActivity(MychatGroupActivity.class, Messages.started(MychatGroupActivity.class)).setup();
        final ListView list = (ListView) groups.get().findViewById(R.id.list);
        // The list's adapter is set once the groups load; callers need it before clicking rows.
        BackendSupport.waitUntil("my groups show", () -> list.getAdapter() != null);
        return groups;
    }
}
