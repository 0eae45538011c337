/*
 * Checks that unread notices and chats reach the message tab and clear once everything is marked
 * read. The user and colleague are written straight into the backend store. The colleague then
 * adds two schedules that name the user and sends one chat over a WebSocket. Only after the store
 * holds that chat does the test log in and open the tab. It checks the main badge, the tab's
 * notice counter and the chat row, then marks all read from the notice screen and waits for both
 * counters to go.
 */
package com.talvalor.office.messages;

import android.view.View;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.msg.SysNoticeActivity;
import com.talvalor.office.fragment.MsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.WebSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The message tab: the unread counts of notices and the tab's badge, the chats; marking everything read. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @Test
    public void unreadNoticesAndChatsShowOnTheTabUntilMarkedRead() throws Exception {
        // Each colleague is {id, phone, name}: the id fills user_id fields, the phone logs in, and
        // the name is what the chat row shows.
        String[] me = Messages.newColleague("1", "2");
        String[] colleague = Messages.newColleague("1", "2");
        // Each schedule names me as related_user_id, and the test later expects exactly two unread
        // notices, one per schedule.
        for (String title : new String[]{Messages.unique("周会"), Messages.unique("客户拜访")}) {
            Messages.call("schedule/add-schedule01", "user_id", colleague[0], "company_id", "1", "title", title,
                    "begin_time", "2030-05-06 09:00", "end_time", "2030-05-06 10:00", "related_user_id", me[0]);
        }
        // A one-element array, so device() can hand back the socket it opens; the queue it returns
        // is not needed here.
        WebSocket[] socket = new WebSocket[1];
        Messages.device(colleague[0], socket);
        String words = Messages.unique("报表发你了");
        // The JSON is built by concatenation, which works because unique() only appends digits to
        // a plain prefix, so no quoting is needed.
        socket[0].send("{\"user_id\":\"" + colleague[0] + "\",\"receiver_id\":\"" + me[0] + "\",\"content\":\"" + words + "\"}");
        // Waiting for the stored row before closing the socket and logging in means the chat
        // already exists when the tab loads.
        BackendSupport.waitUntil("the IM server stores the message",
                () -> BackendSupport.backend().store.find("chat_messages", "content", words) != null);
        // 1000 is the WebSocket code for a normal closure.
        socket[0].close(1000, null);

        final MainActivity main = BackendSupport.logIn(me[1], Messages.PASSWORD);
        final View tab = Messages.tab(main, R.id.rl_msg, MsgFragment.class);
        BackendSupport.waitUntil("the badge shows two unread notices", () -> "2".equals(Messages.text(main, R.id.unread_msg_number)));
        BackendSupport.waitUntil("the tab counts two unread notices", () -> "2".equals(Messages.text(tab, R.id.sys_unread_msg_number)));
        // The other counter on the tab stays hidden, since only notices and a chat were created.
        assertEquals(View.GONE, tab.findViewById(R.id.care_unread_msg_number).getVisibility());
        final ListView chats = (ListView) tab.findViewById(R.id.list);
        BackendSupport.waitUntil("the chat shows", () -> Messages.rowWith(chats, words) >= 0);
        // getView with a null convertView builds a fresh row, so its name field is read from the
        // adapter's data, not a recycled view.
        assertEquals(colleague[2], Messages.text(chats.getAdapter().getView(Messages.rowWith(chats, words), null, chats), R.id.tv_name));

        BackendSupport.click(tab.findViewById(R.id.rl_sys));
        SysNoticeActivity notices = Messages.open(SysNoticeActivity.class);
        BackendSupport.click(notices.findViewById(R.id.rl_right));
        View menu = Messages.popup();
        BackendSupport.click(menu.findViewById(R.id.ll_allread));
        Messages.waitForDialog("确定标记为全部已阅？");
        Messages.clickDialogButton("确定");
        // The badge only has to stop being visible (GONE or INVISIBLE), while the tab's notice
        // counter must be exactly GONE.
        BackendSupport.waitUntil("the badge goes", () -> main.findViewById(R.id.unread_msg_number).getVisibility() != View.VISIBLE);
        BackendSupport.waitUntil("the notice count goes", () -> tab.findViewById(R.id.sys_unread_msg_number).getVisibility() == View.GONE);
    }
}
