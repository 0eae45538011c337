package com.talvalor.office.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.chat.activity.ChatActivity;
import com.talvalor.office.fragment.ContactColleagueFragment;
import com.talvalor.office.fragment.MsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Store.Row;
import okhttp3.WebSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Chat one to one: from a colleague's details, through the IM server, to the colleague's message tab and chat. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void aMessageSentToAColleagueReachesThemAndShowsInTheirMessageTabAndHistory() throws Exception {
        String[] me = Messages.newColleague("1", "2");
        String[] colleague = Messages.newColleague("1", "2");
        // One-element holder that Messages.device fills with the open socket so the test can send
        // on it and close it.
        WebSocket[] socket = new WebSocket[1];
        // Messages pushed to the colleague arrive in this queue.
        BlockingQueue<String> colleaguesPhone = Messages.device(colleague[0], socket);
        String words = Messages.unique("下午三点开会");

        MainActivity main = BackendSupport.logIn(me[1], Messages.PASSWORD);
        View contacts = Messages.tab(main, R.id.rl_contact, ContactColleagueFragment.class);
        final RecyclerView list = (RecyclerView) contacts.findViewById(R.id.rv);
        BackendSupport.waitUntil("the colleagues show", () -> list.getAdapter() != null);
        ((EditText) contacts.findViewById(R.id.query)).setText(colleague[2]);
        // The view holder is only available after the views are laid out.
        Messages.layOut(main.getWindow().getDecorView());
        BackendSupport.click(list.findViewHolderForAdapterPosition(0).itemView);

        final ContactInfoDetailsActivity details = Messages.open(ContactInfoDetailsActivity.class);
        // The details screen loads asynchronously; the phone field matching the colleague shows it
        // has loaded.
        BackendSupport.waitUntil("the colleague's details show", () -> colleague[1].equals(Messages.text(details, R.id.tv_phone)));
        BackendSupport.click(details.findViewById(R.id.ll_chat));
        ChatActivity chat = Messages.open(ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_content)).setText(words);
        BackendSupport.click(chat.findViewById(R.id.bt_send));

        // Waits up to 10 seconds for the push; null means nothing arrived and fails the next
        // assertion.
        String pushed = colleaguesPhone.poll(10, TimeUnit.SECONDS);
        assertNotNull("the IM server pushes the message to the colleague", pushed);
        assertTrue(pushed, pushed.contains(words));
        // The stored row records the sender and receiver by user id.
        Row stored = BackendSupport.backend().store.find("chat_messages", "content", words);
        assertEquals(me[0], stored.str("user_id"));
        assertEquals(colleague[0], stored.str("receiver_id"));
        // Code 1000 is the WebSocket normal-closure status.
        socket[0].close(1000, null);

        // The colleague logs in on the same test device after me.
        MainActivity theirs = BackendSupport.logIn(colleague[1], Messages.PASSWORD);
        final ListView windows = (ListView) Messages.tab(theirs, R.id.rl_msg, MsgFragment.class).findViewById(R.id.list);
        // The row holding the words is located rather than assumed, since the tab may list other
        // chats.
        BackendSupport.waitUntil("the chat shows in the message tab", () -> Messages.rowWith(windows, words) >= 0);
        int row = Messages.rowWith(windows, words);
        // The chat row must be named after me, the sender.
        assertEquals(me[2], Messages.text(windows.getAdapter().getView(row, null, windows), R.id.tv_name));
        Messages.clickRow(windows, row);

        ChatActivity theirChat = Messages.open(ChatActivity.class);
        final ListView history = (ListView) theirChat.findViewById(R.id.lv);
        BackendSupport.waitUntil("the history shows the message", () -> Messages.rowWith(history, words) >= 0);
        // Reads the colleague's chat window with me from the store, and waits for its unread count
        // to reach "0".
        BackendSupport.waitUntil("opening the chat marks it read", () -> "0".equals(unreadOf(colleague[0], me[0])));
    }

    @Test
    public void messagesThatCameWhileTheChatWasAwayShowWhenItComesBack() throws Exception {
        String[] me = Messages.newColleague("1", "2");
        String[] colleague = Messages.newColleague("1", "2");
        WebSocket[] socket = new WebSocket[1];
        // Here the socket sends for the colleague instead of receiving pushes, so the queue is not
        // kept.
        Messages.device(colleague[0], socket);
        String first = Messages.unique("在吗");
        String later = Messages.unique("回来再看");
        send(socket[0], colleague[0], me[0], first);
        BackendSupport.waitUntil("it is stored", () -> BackendSupport.backend().store.find("chat_messages", "content", first) != null);

        MainActivity main = BackendSupport.logIn(me[1], Messages.PASSWORD);
        final ListView windows = (ListView) Messages.tab(main, R.id.rl_msg, MsgFragment.class).findViewById(R.id.list);
        BackendSupport.waitUntil("the chat shows in the message tab", () -> Messages.rowWith(windows, first) >= 0);
        Messages.clickRow(windows, Messages.rowWith(windows, first));
        // The chat is built from the started intent, so the test holds its controller and can
        // pause and resume it.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, Messages.started(ChatActivity.class)).setup();
        final ListView history = (ListView) chat.get().findViewById(R.id.lv);
        BackendSupport.waitUntil("the history shows the message", () -> Messages.rowWith(history, first) >= 0);

        // While paused, the chat misses the new message; only the message tab picks it up.
        chat.pause();
        send(socket[0], colleague[0], me[0], later);
        BackendSupport.waitUntil("the new message reaches the message tab", () -> Messages.rowWith(windows, later) >= 0);
        // Resuming must reload the history so that the missed message appears.
        chat.resume();
        BackendSupport.waitUntil("the chat shows it on coming back", () -> Messages.rowWith(history, later) >= 0);
        socket[0].close(1000, null);
    }

    /** What the colleague's phone sends the IM server for a message to another user. */
    private static void send(WebSocket socket, String from, String to, String words) {
        // The JSON is built by string concatenation, so the words are sent as they stand.
        socket.send("{\"user_id\":\"" + from + "\",\"receiver_id\":\"" + to + "\",\"content\":\"" + words + "\"}");
    }

    /**
     * Returns the unread field of the owner's first chat_windows row whose receiver is the other
     * user, or null if there is none.
     */
    private static String unreadOf(String owner, String other) {
        for (Row window : BackendSupport.backend().store.where("chat_windows", "user_id", owner)) {
            if (window.str("receiver_id").equals(other)) {
                return window.str("unread");
            }
        }
        return null;
    }
}
