/*
 * Tests the system notice screen reached from the sys row of the message tab. Notices come from
 * backend calls made by a second colleague: either a schedule naming the user as related person or
 * a task assigned to them. The first test clicks the schedule notice. It checks that schedule
 * details start with the notice's item id and that the stored notice becomes read. The second
 * filters the list to the 任务 category through the right-hand menu and checks that only the task
 * notice remains.
 */
package com.talvalor.office.messages;

import android.content.Intent;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.msg.SysNoticeActivity;
import com.talvalor.office.activity.work.office.schedule.ScheduleDetailsActivity;
import com.talvalor.office.activity.work.office.task.TaskDetialActivity;
import com.talvalor.office.fragment.MsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** System notices: each opens the screen it points at and is then read; the list filters by category. */
@RunWith(RobolectricTestRunner.class)
public class SysNoticeTest {

    @Test
    public void aNoticeOpensWhatItPointsAtAndIsThenRead() {
        String[] me = Messages.newColleague("1", "2");
        String[] colleague = Messages.newColleague("1", "2");
        String title = Messages.unique("季度总结会");
        // A colleague's schedule naming me as related user gives me a notice whose content is the
        // unique title, which is how its store row is found next.
        Messages.call("schedule/add-schedule01", "user_id", colleague[0], "company_id", "1", "title", title,
                "begin_time", "2030-05-06 14:00", "end_time", "2030-05-06 15:00", "related_user_id", me[0]);
        // This row object is polled later for is_read, so the read flag must show up on it.
        Row notice = BackendSupport.backend().store.find("notices", "content", title);

        MainActivity main = BackendSupport.logIn(me[1], Messages.PASSWORD);
        BackendSupport.click(Messages.tab(main, R.id.rl_msg, MsgFragment.class).findViewById(R.id.rl_sys));
        SysNoticeActivity notices = Messages.open(SysNoticeActivity.class);
        final ListView list = (ListView) notices.findViewById(R.id.lv);
        // rowWith gives the position of the row showing the text, or a negative value when no row
        // does.
        BackendSupport.waitUntil("the notice shows", () -> Messages.rowWith(list, title) >= 0);
        assertTrue(BackendSupport.backend().lastCall("common/news-list01").startsWith("https GET /apis/common/news-list01"));
        Messages.clickRow(list, Messages.rowWith(list, title));

        // started returns the intent that launched schedule details; its item_id extra must be the
        // one the notice points at.
        Intent schedule = Messages.started(ScheduleDetailsActivity.class);
        assertEquals(notice.str("item_id"), schedule.getStringExtra("item_id"));
        // The notice is marked read asynchronously after the click, so the flag is awaited rather
        // than asserted.
        BackendSupport.waitUntil("the notice is read", () -> "1".equals(notice.str("is_read")));
    }

    @Test
    public void theListShowsOnlyTheCategoryChosen() {
        String[] me = Messages.newColleague("1", "2");
        String[] colleague = Messages.newColleague("1", "2");
        String meeting = Messages.unique("产品评审");
        Messages.call("schedule/add-schedule01", "user_id", colleague[0], "company_id", "1", "title", meeting,
                "begin_time", "2030-06-01 09:00", "end_time", "2030-06-01 11:00", "related_user_id", me[0]);
        String task = Messages.unique("整理合同");
        // A task for me from the same colleague adds a notice in a second category.
        Messages.call("user-task01/create-task", "user_id", colleague[0], "company_id", "1", "title", task,
                "content", task, "users", me[0], "end_time", "2030-06-02 18:00", "level", "1");

        MainActivity main = BackendSupport.logIn(me[1], Messages.PASSWORD);
        BackendSupport.click(Messages.tab(main, R.id.rl_msg, MsgFragment.class).findViewById(R.id.rl_sys));
        SysNoticeActivity notices = Messages.open(SysNoticeActivity.class);
        final ListView list = (ListView) notices.findViewById(R.id.lv);
        BackendSupport.waitUntil("both notices show", () -> Messages.rowWith(list, meeting) >= 0 && Messages.rowWith(list, task) >= 0);

        // the categories come in their own reply as the screen opens
        BackendSupport.waitForReply("common/news-type");
        BackendSupport.click(notices.findViewById(R.id.rl_right));
        // The menu's filter entry shows the category list, found as the latest showing window
        // holding an lv.
        BackendSupport.click(Messages.popup().findViewById(R.id.ll_filter));
        ListView categories = (ListView) Messages.latestShowing(R.id.lv).findViewById(R.id.lv);
        Messages.clickRow(categories, Messages.rowWith(categories, "任务"));
        // Filtering reloads the list; the wait needs the task present and the meeting absent at
        // the same moment.
        BackendSupport.waitUntil("only the task shows", () -> Messages.rowWith(list, task) >= 0 && Messages.rowWith(list, meeting) < 0);
    }
}
