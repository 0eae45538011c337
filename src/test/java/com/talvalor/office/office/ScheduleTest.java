/*
 * Tests the schedule screens: an admin adds an event with a start, an end, a related colleague, a
 * reminder and a remark, then opens and deletes it, and a rep's event that ends before it starts
 * is refused. The form is filled through Office's helpers: pickTime for the time dialogs, pick for
 * the member picker started for a result, and chooseInDialog for the reminder list. The saved row
 * is then checked in the backend store. Each check on something saved through a backend call waits
 * with BackendSupport.waitUntil and does not read it at once.
 */
package com.talvalor.office.office;

import android.widget.AdapterView;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.schedule.CreatScheduleActivity;
import com.talvalor.office.activity.work.office.schedule.ScheduleActivity;
import com.talvalor.office.activity.work.office.schedule.ScheduleDetailsActivity;
import com.talvalor.office.activity.work.office.task.SelectMemberActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import backend.Store.Row;

import static com.talvalor.office.office.Office.click;
import static com.talvalor.office.office.Office.open;
import static com.talvalor.office.office.Office.text;
import static com.talvalor.office.office.Office.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 2: the schedule — an event is added, listed, shown and deleted. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Destroys the screens opened through Office.open, among them the schedule list, whose pages
     * would otherwise keep loading into the next test.
     */
    @After
    public void closeScreens() {
        Office.closeScreens();
    }

    /**
     * One year after the clock's year, so the picked day falls in the future whenever the tests
     * run.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    @Test
    public void anEventIsAddedShownToItsColleagueAndDeleted() {
        ScheduleActivity schedule = Office.tile(Office.ADMIN, Office.ADMIN_PASSWORD, "日程", ScheduleActivity.class);
        click(schedule, R.id.rl_right);
        CreatScheduleActivity form = open(CreatScheduleActivity.class);
        String title = Office.unique("供应商洽谈");
        type(form, R.id.et_title, title);
        // The time dialog's month is taken as 1 to 12: month 5, day 20, 9:00 is checked below as
        // "-05-20 09:00".
        Office.pickTime(form, R.id.ll_starttime, NEXT_YEAR, 5, 20, 9, 0);
        Office.pickTime(form, R.id.ll_endtime, NEXT_YEAR, 5, 20, 10, 30);
        click(form, R.id.ll_about);
        // The form starts the member picker for a result; pick builds it, runs the step, then
        // returns the picker's result to the form.
        Office.pick(form, SelectMemberActivity.class, picker -> {
            ListView people = (ListView) picker.findViewById(R.id.lv);
            // The click goes to the row's inner item_ll view rather than through the list's item
            // click, so the selection is made by that view's own handler.
            Office.row(people, Office.rowWith(people, "李娜")).findViewById(R.id.item_ll).performClick();
            click(picker, R.id.rl_right);
        });
        click(form, R.id.ll_remind);
        Office.chooseInDialog("15分钟前");
        type(form, R.id.et_schedulecontent, "谈明年的采购价格");
        click(form, R.id.rl_right);
        // Saving calls the backend, so the test waits until the form finishes before looking in
        // the store.
        BackendSupport.waitUntil("the event is added", form::isFinishing);
        Row event = Office.find("schedule_info", "title", title);
        // The stored start has minutes and no seconds, with zero-padded fields: with the next year
        // as Y, month 5, day 20 and 9:00 give "Y-05-20 09:00".
        assertEquals(NEXT_YEAR + "-05-20 09:00", event.str("begin_time"));
        // The colleague chosen by name is stored by id, here the sales manager's.
        assertEquals(Office.MANAGER_ID, event.str("related_user_id"));

        // clickRow waits until the list shows the new title, because the list reloads after the
        // form closes.
        Office.clickRow((AdapterView<?>) schedule.findViewById(R.id.lv), title);
        ScheduleDetailsActivity detail = open(ScheduleDetailsActivity.class);
        // The detail screen fills in from a backend call, so its title is awaited before the other
        // fields are read.
        BackendSupport.waitUntil("the event is shown", () -> title.equals(text(detail, R.id.tv_tit)));
        assertEquals("李娜", text(detail, R.id.tv_about_man));
        assertEquals("15分钟前", text(detail, R.id.tv_remind));
        assertEquals("谈明年的采购价格", text(detail, R.id.tv_remark));

        // Asks the backend directly for the manager's schedule in company 1, which shows that the
        // event reaches the colleague it was related to.
        assertTrue(Office.call("schedule/schedule-list", "user_id", Office.MANAGER_ID, "company_id", "1").toString()
                .contains(title));

        // The detail screen's right-hand button asks for confirmation in an alert dialog before
        // deleting.
        click(detail, R.id.rl_right);
        Office.clickDialogButton("确定");
        BackendSupport.waitUntil("the event is deleted", detail::isFinishing);
        assertNull(Office.find("schedule_info", "title", title));
        // The list drops the row only after it reloads, so listed is polled until it gives -1.
        BackendSupport.waitUntil("the list drops it", () -> listed(schedule, title) < 0);
    }

    /**
     * Gives the position of the first row whose texts contain the title, or -1; it reads the
     * adapter once without waiting.
     */
    private static int listed(ScheduleActivity schedule, String title) {
        AdapterView<?> list = (AdapterView<?>) schedule.findViewById(R.id.lv);
        // Assumes the list already has an adapter; it is only called after the list has shown
        // rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Office.texts(Office.row(list, i)).contains(title)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void anEventMustEndAfterItStarts() {
        ScheduleActivity schedule = Office.tile(Office.REP, Office.PASSWORD, "日程", ScheduleActivity.class);
        click(schedule, R.id.rl_right);
        CreatScheduleActivity form = open(CreatScheduleActivity.class);
        String title = Office.unique("倒着的日程");
        type(form, R.id.et_title, title);
        // Start 15:00 and end 14:00 on the same day, so the end comes an hour before the start.
        Office.pickTime(form, R.id.ll_starttime, NEXT_YEAR, 5, 20, 15, 0);
        Office.pickTime(form, R.id.ll_endtime, NEXT_YEAR, 5, 20, 14, 0);
        type(form, R.id.et_schedulecontent, "内容");
        click(form, R.id.rl_right);
        // The check happens in the form before any backend call, so the toast is read at once
        // without waiting.
        assertEquals("开始时间不能大于结束时间", Office.toast());
        // A refused save leaves the form open for the user to correct.
        assertFalse(form.isFinishing());
        // The unique title proves that no event from this attempt was saved.
        assertNull(Office.find("schedule_info", "title", title));
    }
}
