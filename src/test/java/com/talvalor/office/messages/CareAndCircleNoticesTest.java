/*
 * Tests the two notice rows of the message tab that come from backend actions rather than chats. A
 * reward sent through the backend call must raise the care row's count to 1 and show its text.
 * Opening the care list must show the reward and mark it read, and the count disappears after the
 * list pauses. A like of the user's post in a new circle group must raise the circle row's count,
 * and the main unread badge, to 1. Clicking that row must start the circle notice screen.
 */
package com.talvalor.office.messages;

import android.view.View;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.msg.CareListActivity;
import com.talvalor.office.activity.msg.GroupNoticeActivity;
import com.talvalor.office.fragment.MsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Store.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The care list and the colleague-circle notices the message tab shows and opens. */
@RunWith(RobolectricTestRunner.class)
public class CareAndCircleNoticesTest {

    @Test
    public void aRewardShowsInTheMessageTabAndInTheCareListWhichReadsIt() {
        String[] me = Messages.newColleague("1", "2");
        String[] colleague = Messages.newColleague("1", "2");
        String thanks = Messages.unique("项目辛苦了");
        // The colleague sends me 20 points, which creates a cares row whose remark is the unique
        // text.
        Messages.call("shop/gift/send-score", "send_id", colleague[0], "receive_id", me[0], "score", "20", "commend", thanks);
        // The row is looked up before login so its is_read field can be checked after the care
        // list opens.
        final Row reward = BackendSupport.backend().store.find("cares", "remark", thanks);

        final MainActivity main = BackendSupport.logIn(me[1], Messages.PASSWORD);
        final View tab = Messages.tab(main, R.id.rl_msg, MsgFragment.class);
        // The unread count on the care row must be exactly 1 for the single reward.
        BackendSupport.waitUntil("the reward shows", () -> "1".equals(Messages.text(tab, R.id.care_unread_msg_number)));
        assertEquals("【打赏】" + colleague[2] + "给你打赏点币", Messages.text(tab, R.id.care_message));
        BackendSupport.click(tab.findViewById(R.id.rl_care));
        // The click only records the started intent, so the test builds the care list from that
        // intent to run it.
        ActivityController<CareListActivity> cares = Robolectric.buildActivity(CareListActivity.class,
                Messages.started(CareListActivity.class)).setup();
        final ListView list = (ListView) cares.get().findViewById(R.id.lv);
        // The reward must be the first row, because it is the user's only care item.
        BackendSupport.waitUntil("the care list shows it", () -> Messages.rowWith(list, thanks) == 0);
        assertEquals("20", Messages.text(list.getAdapter().getView(0, null, list), R.id.tv_coin_count));
        // Opening the care list must mark the reward read in the store.
        assertEquals("1", reward.str("is_read"));
        // The tab's count clears only after the care list pauses, so the test waits for it to be
        // hidden.
        cares.pause();
        BackendSupport.waitUntil("the count goes", () -> tab.findViewById(R.id.care_unread_msg_number).getVisibility() == View.GONE);
    }

    @Test
    public void aLikeOfMyTalkShowsInTheMessageTabAndOpensTheCircleNotices() {
        String[] me = Messages.newColleague("1", "2");
        String[] colleague = Messages.newColleague("1", "2");
        // A group is needed so that the post has somewhere to be made; its id is what the backend
        // returns.
        String group = (String) Messages.call("circle/create-group", "user_id", me[0], "company_id", "1",
                "group_name", Messages.unique("读书会"), "add_type", "3");
        String talk = Messages.unique("今天读完了一本书");
        String post = (String) Messages.call("circle/send-shuo-shuo", "user_id", me[0], "company_id", "1",
                "group_id", group, "content", talk);
        // The colleague's like is what creates the circle notice for me.
        Messages.call("circle/fabulous-shuo-shuo", "user_id", colleague[0], "company_id", "1", "s_id", post, "flag", "1");

        final MainActivity main = BackendSupport.logIn(me[1], Messages.PASSWORD);
        final View tab = Messages.tab(main, R.id.rl_msg, MsgFragment.class);
        BackendSupport.waitUntil("the circle notice shows", () -> "1".equals(Messages.text(tab, R.id.group_unread_msg_number)));
        assertTrue(Messages.text(tab, R.id.group_message).contains(colleague[2] + "赞了你的说说"));
        // The like is my only unread item, so the main badge shows 1 as well.
        assertEquals("1", Messages.text(main, R.id.unread_msg_number));
        BackendSupport.click(tab.findViewById(R.id.rl_group));
        // Opening the notice list is checked only by an intent for that screen having been
        // started.
        Messages.started(GroupNoticeActivity.class);
    }
}
