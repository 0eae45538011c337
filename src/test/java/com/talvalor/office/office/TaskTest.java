/*
 * Exercises the task screens: creating a task with members, urgency and a deadline, and the detail
 * page's sub-task, comment and log tabs. It also covers finishing parts, changing a task, the
 * member picker, form checks and recycled list rows. Most tests seed a task through `publish`,
 * which writes to the backend directly and reads the new id back from `task_info`. They then open
 * that task with `detail`. Assertions look both at screens and at backend rows: `task_info` holds
 * the task, and `tasks` (read through `parts`) holds one row per member's share.
 */
package com.talvalor.office.office;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.task.CompleteFragment;
import com.talvalor.office.activity.work.office.task.CreateSubTaskActicity;
import com.talvalor.office.activity.work.office.task.CreateTaskActivity;
import com.talvalor.office.activity.work.office.task.ModifyTaskActivity;
import com.talvalor.office.activity.work.office.task.ParticipantDetialActivity;
import com.talvalor.office.activity.work.office.task.SelectMemberActivity;
import com.talvalor.office.activity.work.office.task.SelectSubTaskMemberActivity;
import com.talvalor.office.activity.work.office.task.TaskActivity;
import com.talvalor.office.activity.work.office.task.TaskDetialActivity;
import com.talvalor.office.activity.work.office.task.UnCompleteFragment;
import com.talvalor.office.view.refresh.PtrFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import backend.Store;
import backend.Store.Row;

import static com.talvalor.office.office.Office.call;
import static com.talvalor.office.office.Office.click;
import static com.talvalor.office.office.Office.open;
import static com.talvalor.office.office.Office.text;
import static com.talvalor.office.office.Office.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: tasks — created with members and a deadline, its details, sub-tasks, comments, log, changes, finishing. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @After
    public void closeScreens() {
        Office.closeScreens();
    }

    /**
     * One year past the clock at class load, so deadlines built from it lie ahead. For example, if
     * the current year is Y this is Y + 1, while NEXT_YEAR - 2 is Y - 1 and already past.
     */
    private static final int NEXT_YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    /** A task the admin published to the manager and the rep, through the stand-in; returns its id. */
    private static String publish(String title) {
        // Assigns the manager and then the rep as a comma-joined id list, with a mid-year deadline
        // next year written with an unpadded day.
        call("user-task01/create-task", "user_id", Office.ADMIN_ID, "company_id", "1", "title", title, "content",
                "整理客户资料", "users", Office.MANAGER_ID + "," + Office.REP_ID, "end_time", NEXT_YEAR + "-06-1 18:00",
                "level", "1");
        // The new row is found by title, which is why every caller passes a title from
        // `Office.unique`.
        return Office.find("task_info", "title", title).str("id");
    }

    /**
     * Signs in with the given account, opens the task tile and clicks the row holding the title.
     * It returns only once the detail screen shows that title, so callers get a loaded screen.
     */
    private static TaskDetialActivity detail(String phone, String password, String title) {
        TaskActivity tasks = Office.tile(phone, password, "任务", TaskActivity.class);
        Office.clickRow((AdapterView<?>) tasks.findViewById(R.id.lv), title);
        TaskDetialActivity detail = open(TaskDetialActivity.class);
        BackendSupport.waitUntil("the task is shown", () -> title.equals(text(detail, R.id.tv_notice_title)));
        return detail;
    }

    /**
     * Returns every member's share of the task from the `tasks` table. The query runs holding the
     * store's monitor, the same lock the tests take before touching the store directly.
     */
    private static List<Row> parts(String taskId) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            return store.where("tasks", "task_id", taskId);
        }
    }

    @Test
    public void aTaskIsPublishedToTheChosenMembersWithADeadline() {
        TaskActivity tasks = Office.tile(Office.ADMIN, Office.ADMIN_PASSWORD, "任务", TaskActivity.class);
        click(tasks, R.id.rl_right);
        CreateTaskActivity form = open(CreateTaskActivity.class);
        String title = Office.unique("季度盘点");
        type(form, R.id.et_task_name, title);
        click(form, R.id.rl_urgency);
        // Picks the urgency from the dialog the row opens; the check below expects it stored as
        // level "2".
        Office.chooseInDialog("紧急");
        type(form, R.id.et_remark, "盘点仓库存货");
        click(form, R.id.ll_member);
        Office.pick(form, SelectMemberActivity.class, picker -> {
            ListView people = (ListView) picker.findViewById(R.id.lv);
            // Ticks two members by clicking each row's inner item layout, then confirms the
            // picker.
            for (String name : new String[]{"李娜", "张伟"}) {
                Office.row(people, Office.rowWith(people, name)).findViewById(R.id.item_ll).performClick();
            }
            click(picker, R.id.rl_right);
        });
        // The form shows how many members were chosen, here two.
        assertEquals("2", text(form, R.id.tv_doing_man));
        // Month is passed 1-based: (NEXT_YEAR, 3, 15, 17, 30) is expected back as NEXT_YEAR +
        // "-03-15 17:30" in `end_time`.
        Office.pickTime(form, R.id.rl_time, NEXT_YEAR, 3, 15, 17, 30);
        click(form, R.id.rl_right);
        // Publishing closes the form, so its finishing flag marks the moment the backend has the
        // task.
        BackendSupport.waitUntil("the task is published", form::isFinishing);

        Office.rowWith((AdapterView<?>) tasks.findViewById(R.id.lv), title);
        Row task = Office.find("task_info", "title", title);
        assertEquals(NEXT_YEAR + "-03-15 17:30", task.str("end_time"));
        assertEquals("2", task.str("level"));
        // One part per chosen member, and the first part goes to the manager.
        assertEquals(2, parts(task.str("id")).size());
        assertEquals(Office.MANAGER_ID, parts(task.str("id")).get(0).str("to_user"));
    }

    @Test
    public void theDetailsShowSubTasksCommentsAndTheLog() {
        String title = Office.unique("客户回访");
        String id = publish(title);
        // The task is started through the backend before its details are opened.
        call("user-task01/start-task", "user_id", Office.ADMIN_ID, "task_id", id);
        TaskDetialActivity detail = detail(Office.ADMIN, Office.ADMIN_PASSWORD, title);
        // The member count reflects the two users `publish` assigned.
        assertEquals("2名成员", text(detail, R.id.tv_number));

        click(detail, R.id.ll_add_task);
        CreateSubTaskActicity sub = open(CreateSubTaskActicity.class);
        type(sub, R.id.et_remark, "回访华东区客户");
        click(sub, R.id.ll_member);
        Office.pick(sub, SelectSubTaskMemberActivity.class,
                picker -> Office.clickRow((AdapterView<?>) picker.findViewById(R.id.lv_member), "张伟"));
        click(sub, R.id.rl_right);
        BackendSupport.waitUntil("the sub-task is added", sub::isFinishing);
        Row child = Office.find("task_children", "content", "回访华东区客户");
        assertEquals(Office.REP_ID, child.str("task_user_id"));
        click(detail, R.id.rl_task);
        // The task, comment and log tabs all fill the same `lv_comment` list inside `fl_detail`,
        // so each check reads that one list after switching tabs.
        Office.rowWith((AdapterView<?>) detail.findViewById(R.id.fl_detail).findViewById(R.id.lv_comment), "回访华东区客户");

        click(detail, R.id.rl_comment);
        // Opening the comment input must reveal the bottom bar that holds the text field and send
        // button.
        click(detail, R.id.ll_comment);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_bottom).getVisibility());
        type(detail, R.id.et_sendmessage, "请本周内完成");
        click(detail, R.id.btn_send);
        Office.rowWith((AdapterView<?>) detail.findViewById(R.id.fl_detail).findViewById(R.id.lv_comment), "请本周内完成");

        click(detail, R.id.rl_log);
        // The log must record the sub-task added earlier in this test.
        Office.rowWith((AdapterView<?>) detail.findViewById(R.id.fl_detail).findViewById(R.id.lv_comment), "添加了子任务");
    }

    @Test
    public void membersFinishTheirPartsAndTheListsShowWhoHas() {
        String title = Office.unique("年会筹备");
        String id = publish(title);
        call("user-task01/start-task", "user_id", Office.ADMIN_ID, "task_id", id);
        // The rep opens the task, and finishing the rep's part closes the detail screen.
        TaskDetialActivity detail = detail(Office.REP, Office.PASSWORD, title);
        click(detail, R.id.ll_complete);
        BackendSupport.waitUntil("the part is finished", detail::isFinishing);
        // Index 1 is the rep's share, following the order in which `publish` listed the users; the
        // task itself is then at status "1".
        assertEquals("1", parts(id).get(1).str("finished"));
        assertEquals("1", Office.find("task_info", "id", id).str("status"));

        TaskDetialActivity mine = detail(Office.ADMIN, Office.ADMIN_PASSWORD, title);
        // One of the two members has finished, shown as "1/2".
        assertEquals("1/2", text(mine, R.id.tv_complete_mem));
        click(mine, R.id.ll_number);
        ParticipantDetialActivity people = open(ParticipantDetialActivity.class);
        // The participant screen holds a page for finished members and one for the rest; each
        // page's list must hold the matching member.
        for (Fragment page : people.getSupportFragmentManager().getFragments()) {
            AdapterView<?> list = (AdapterView<?>) page.getView().findViewById(R.id.lv_member);
            if (page instanceof CompleteFragment) {
                Office.rowWith(list, "张伟");
            } else if (page instanceof UnCompleteFragment) {
                Office.rowWith(list, "李娜");
            }
        }

        // Finishing the whole task as the manager moves its status to "2".
        call("user-task01/task-finish", "user_id", Office.MANAGER_ID, "company_id", "1", "task_id", id);
        assertEquals("2", Office.find("task_info", "id", id).str("status"));
    }

    @Test
    public void leavingTheLogOfATaskDeletedMeanwhileIsNoCrash() {
        String title = Office.unique("仓库搬迁");
        String id = publish(title);
        TaskDetialActivity detail = detail(Office.ADMIN, Office.ADMIN_PASSWORD, title);
        call("user-task01/delete-task", "user_id", Office.ADMIN_ID, "task_id", id);
        // Holds the store's lock while opening the log tab and closing the screens. If the backend
        // needs that lock to answer, the log reply for the deleted task can only arrive after the
        // detail screen is gone.
        synchronized (BackendSupport.backend().store) {
            click(detail, R.id.rl_log);
            Office.closeScreens();
        }
        // Waiting for that reply lets it land on the closed screen; the test passes if nothing
        // throws.
        BackendSupport.waitForReply("user-task01/get-task-logs");
    }

    @Test
    public void thePublisherChangesATaskNotStarted() {
        String title = Office.unique("展会物料");
        String id = publish(title);
        TaskDetialActivity detail = detail(Office.ADMIN, Office.ADMIN_PASSWORD, title);
        // For a task not yet started, the detail screen's right button opens the change form for
        // the publisher.
        click(detail, R.id.rl_right);
        ModifyTaskActivity form = open(ModifyTaskActivity.class);
        // The form comes prefilled with the content `publish` sent.
        assertEquals("整理客户资料", text(form, R.id.et_remark));
        type(form, R.id.et_task_name, title + "（改）");
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the task is changed", form::isFinishing);
        assertEquals(title + "（改）", Office.find("task_info", "id", id).str("title"));
        // Renaming the task must leave both members' shares in place.
        assertEquals(2, parts(id).size());
    }

    @Test
    public void selectAllAfterUncheckingSomeoneChoosesEveryone() {
        TaskActivity tasks = Office.tile(Office.MANAGER, Office.PASSWORD, "任务", TaskActivity.class);
        click(tasks, R.id.rl_right);
        CreateTaskActivity form = open(CreateTaskActivity.class);
        click(form, R.id.ll_member);
        // A one-element array lets the picker lambda hand the list size back out.
        int[] everyone = new int[1];
        Office.pick(form, SelectMemberActivity.class, picker -> {
            ListView people = (ListView) picker.findViewById(R.id.lv);
            Office.row(people, Office.rowWith(people, "张伟")).findViewById(R.id.item_ll).performClick();
            // Ticks and then unticks the same member, so select-all starts from a partly changed
            // state.
            Office.row(people, Office.rowWith(people, "张伟")).findViewById(R.id.item_ll).performClick();
            click(picker, R.id.ll_allPerson);
            everyone[0] = people.getAdapter().getCount();
            click(picker, R.id.rl_right);
        });
        // The form must count every person the picker listed, not the count left after the untick.
        assertEquals(String.valueOf(everyone[0]), text(form, R.id.tv_doing_man));
    }

    @Test
    public void aTaskNeedsANameAndADeadlineToCome() {
        TaskActivity tasks = Office.tile(Office.MANAGER, Office.PASSWORD, "任务", TaskActivity.class);
        click(tasks, R.id.rl_right);
        CreateTaskActivity form = open(CreateTaskActivity.class);
        // Sending the empty form must be refused first for the missing name.
        click(form, R.id.rl_right);
        assertEquals("请输入任务名字", Office.toast());

        String title = Office.unique("过期任务");
        type(form, R.id.et_task_name, title);
        click(form, R.id.rl_urgency);
        Office.chooseInDialog("普通");
        type(form, R.id.et_remark, "说明");
        click(form, R.id.ll_member);
        Office.pick(form, SelectMemberActivity.class, picker -> {
            ListView people = (ListView) picker.findViewById(R.id.lv);
            Office.row(people, Office.rowWith(people, "张伟")).findViewById(R.id.item_ll).performClick();
            click(picker, R.id.rl_right);
        });
        // With name, urgency, remark and a member set, the missing deadline is what is refused
        // next.
        click(form, R.id.rl_right);
        assertEquals("请选择截止日期", Office.toast());

        // A deadline in the previous year must be refused. The form stays open and no `task_info`
        // row with the title is created.
        Office.pickTime(form, R.id.rl_time, NEXT_YEAR - 2, 1, 10, 9, 0);
        click(form, R.id.rl_right);
        Office.toastShows("截止日期不能早于当前时间");
        assertTrue(!form.isFinishing());
        assertNull(Office.find("task_info", "title", title));
    }

    @Test
    public void theStateOfATaskShownInARecycledRowStartsNoOtherTask() {
        String mine = Office.unique("周报汇总");
        // The manager's own task goes to the rep, so it heads the manager's list until a newer one
        // arrives.
        call("user-task01/create-task", "user_id", Office.MANAGER_ID, "company_id", "1", "title", mine, "content",
                "汇总周报", "users", Office.REP_ID, "end_time", NEXT_YEAR + "-06-1 18:00", "level", "1");
        TaskActivity tasks = Office.tile(Office.MANAGER, Office.PASSWORD, "任务", TaskActivity.class);
        ListView list = (ListView) tasks.findViewById(R.id.lv);
        BackendSupport.waitUntil("my task is on top", () -> list.getChildCount() > 0 && Office.hasText(list.getChildAt(0), mine));
        String theirs = Office.unique("客户拜访");
        publish(theirs);
        // Advances the main looper's clock two seconds before the pull-to-refresh is triggered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((PtrFrameLayout) tasks.findViewById(R.id.ptr)).autoRefresh();
        BackendSupport.waitUntil("their task is on top", () -> list.getChildCount() > 0 && Office.hasText(list.getChildAt(0), theirs));
        // Clicks the state view of the top row, which now shows the admin's task in a row that
        // earlier showed the manager's own.
        list.getChildAt(0).findViewById(R.id.tv_state).performClick();
        Office.idle();
        // The manager's own task must still be unstarted, proving the click did not act on the
        // task the row showed before.
        assertEquals("0", Office.find("task_info", "title", mine).str("status"));
    }
}
