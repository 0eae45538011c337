/*
 * Tests the app's push handling. The first two tests fake JPush's "notification opened" broadcast
 * with a JSON extras string and read which activity starts Robolectric recorded. The third logs
 * in, opens a chat with a new colleague through the message tab's menu and contact list, and sends
 * a message. It then has the colleague's WebSocket reply, first while the chat is in front and
 * then after it is paused. The reply must show in the chat history, and the later message as a
 * system notification titled with the colleague's name.
 */
package com.talvalor.office.messages;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.msg.SysNoticeActivity;
import com.talvalor.office.activity.work.approve.VacateDetialActivity;
import com.talvalor.office.chat.activity.ChatActivity;
import com.talvalor.office.chat.activity.ChatContactActivity;
import com.talvalor.office.fragment.MsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;
import okhttp3.WebSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Push: a JPush notification the user opens shows the screen its type names; a chat message arrives live. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Test
    public void anOpenedNotificationShowsTheScreenOfItsType() {
        // Messages.started drains recorded starts until it finds the wanted class, so each open()
        // is checked before the next broadcast adds more starts.
        open("{\"type\":\"1\",\"item_id\":\"\",\"work_user_id\":\"\",\"work_id\":\"\"}");
        Messages.started(SysNoticeActivity.class);
        open("{\"type\":\"2\",\"item_id\":\"\",\"work_user_id\":\"\",\"work_id\":\"\"}");
        Messages.started(MainActivity.class);
        // The asserts below show the mapping: item_id stays item_id, work_id becomes workflow_id
        // and work_user_id becomes workflow_node_userid, while flag "0" and type "1" come from the
        // app itself.
        open("{\"type\":\"7\",\"item_id\":\"31\",\"work_user_id\":\"5\",\"work_id\":\"8\"}");
        Intent approval = Messages.started(VacateDetialActivity.class);
        assertEquals("31", approval.getStringExtra("item_id"));
        assertEquals("8", approval.getStringExtra("workflow_id"));
        assertEquals("5", approval.getStringExtra("workflow_node_userid"));
        assertEquals("0", approval.getStringExtra("flag"));
        assertEquals("1", approval.getStringExtra("type"));
    }

    @Test
    public void anOpenedNotificationOfATypeWithoutAScreenOpensNothing() {
        // Robolectric is asked to check activity starts against the app's declared activities, so
        // an unresolvable start is not silently recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        open("{\"type\":\"4\",\"item_id\":\"\",\"work_user_id\":\"\",\"work_id\":\"\"}");
        // Running the main looper delivers the broadcast and any start it triggers before the
        // assert that nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** JPush tells the app that the user opened one of its notifications. */
    private static void open(String extras) {
        // The package and the category restrict delivery to this app's own receivers, and the JSON
        // travels under JPush's EXTRA_EXTRA key, where a real opened notification carries it.
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extras));
    }

    @Test
    public void aChatMessageShowsInTheOpenChatAndAsANotificationElsewhere() {
        String[] me = Messages.newColleague("1", "2");
        String[] colleague = Messages.newColleague("1", "2");
        WebSocket[] socket = new WebSocket[1];
        Messages.device(colleague[0], socket);
        MainActivity main = BackendSupport.logIn(me[1], Messages.PASSWORD);
        // rl_right on the message tab opens a pop-up menu, and its ll_dl item leads to the contact
        // list.
        BackendSupport.click(Messages.tab(main, R.id.rl_msg, MsgFragment.class).findViewById(R.id.rl_right));
        BackendSupport.click(Messages.popup().findViewById(R.id.ll_dl));
        ChatContactActivity contacts = Messages.open(ChatContactActivity.class);
        final RecyclerView list = (RecyclerView) contacts.findViewById(R.id.rv);
        // A non-null adapter is taken as the sign that the colleague list has loaded.
        BackendSupport.waitUntil("the colleagues show", () -> list.getAdapter() != null);
        ((EditText) contacts.findViewById(R.id.query)).setText(colleague[2]);
        // Layout is needed after filtering so the RecyclerView creates view holders; otherwise
        // findViewHolderForAdapterPosition(0) returns null. Position 0 is expected to be the
        // filtered colleague.
        Messages.layOut(contacts.getWindow().getDecorView());
        BackendSupport.click(list.findViewHolderForAdapterPosition(0).itemView);

        // The chat is built from the intent the contact click recorded, so it gets the extras that
        // name the other user.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                Messages.started(ChatActivity.class)).setup();
        String hello = Messages.unique("在吗");
        ((EditText) chat.get().findViewById(R.id.et_content)).setText(hello);
        BackendSupport.click(chat.get().findViewById(R.id.bt_send));
        BackendSupport.waitUntil("the IM server has my message",
                () -> BackendSupport.backend().store.find("chat_messages", "content", hello) != null);

        String reply = Messages.unique("在的");
        // The colleague's socket sends the reply, with the same JSON shape the app's own send
        // uses.
        say(socket[0], colleague[0], me[0], reply);
        final ListView history = (ListView) chat.get().findViewById(R.id.lv);
        BackendSupport.waitUntil("the reply shows in the chat", () -> Messages.rowWith(history, reply) >= 0);

        // Pausing the chat leaves it out of the foreground, and the test expects the next message
        // to become a system notification instead.
        chat.pause();
        String later = Messages.unique("方案发你邮箱了");
        say(socket[0], colleague[0], me[0], later);
        final NotificationManager notifications =
                (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Each notification is checked for the exact text. A match with the wrong title returns
        // false and the wait keeps polling rather than failing at once.
        BackendSupport.waitUntil("a notification shows the message", () -> {
            for (Notification shown : shadowOf(notifications).getAllNotifications()) {
                if (later.equals(shadowOf(shown).getContentText().toString())) {
                    return colleague[2].equals(shadowOf(shown).getContentTitle().toString());
                }
            }
            return false;
        });
        socket[0].close(1000, null);
    }

    /** The colleague's phone sends me a message through the IM server. */
    private static void say(WebSocket socket, String from, String to, String words) {
        // Built by concatenation, so the words must not contain quotes; unique() values only add
        // digits.
        socket.send("{\"user_id\":\"" + from + "\",\"receiver_id\":\"" + to + "\",\"content\":\"" + words + "\"}");
    }
}
