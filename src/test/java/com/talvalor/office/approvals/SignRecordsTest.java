/*
 * Tests the attendance record screens: a leader's view of the department's day, one person's
 * punches, one punch's detail, the monthly e-mail report, and lifecycle cases. Tests reach the
 * records through Approvals.openTile, then look up the hosted fragments with fragment(...) and
 * wait for lists with loaded(...). Store reads are made while holding the store's monitor.
 */
package com.talvalor.office.approvals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.sign.DeptSignListFragment;
import com.talvalor.office.activity.sign.MySignListFragment;
import com.talvalor.office.activity.sign.SendSignRecordActivity;
import com.talvalor.office.activity.sign.SignDetialActivity;
import com.talvalor.office.activity.sign.SignListActivity;
import com.talvalor.office.activity.sign.SignRecordActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import backend.Store;

import static com.talvalor.office.approvals.Approvals.click;
import static com.talvalor.office.approvals.Approvals.open;
import static com.talvalor.office.approvals.Approvals.text;
import static com.talvalor.office.approvals.Approvals.toast;
import static com.talvalor.office.approvals.Approvals.type;
import static com.talvalor.office.approvals.Approvals.unique;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 2: the sign records — my own, my department's of the day, one person's, one punch's detail; the report. */
@RunWith(RobolectricTestRunner.class)
public class SignRecordsTest {

    /**
     * Scans the activity's support fragments and returns the first one of the wanted class. If
     * none matches, it throws AssertionError so the test fails with the class name.
     */
    private static <T extends Fragment> T fragment(SignRecordActivity records, Class<T> type) {
        for (Fragment fragment : records.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView loaded(View view) {
        final ListView list = (ListView) view.findViewById(R.id.lv);
        // Waiting only for a non-null adapter is not enough: it must hold at least one item and
        // item 0 must be non-null before rows are read.
        BackendSupport.waitUntil("the list", () -> list.getAdapter() != null && !list.getAdapter().isEmpty()
                && list.getAdapter().getItem(0) != null);
        return list;
    }

    @Test
    public void aLeaderSeesHisDepartmentsDayAndAPersonsPunches() {
        String[] colleague = Approvals.newUser("3");
        String address = unique("天津市和平区");
        // The colleague punches out with a unique address and the message "送货", which the detail
        // screen must show later.
        Approvals.call("user/out-punch", "user_id", colleague[0], "company_id", "1", "longitude", "117.2",
                "latitude", "39.1", "punch_address", address, "message", "送货", "item_id", "", "type", "");
        Approvals.openTile(Approvals.MANAGER, Approvals.PASSWORD, "考勤记录");
        SignRecordActivity records = open(SignRecordActivity.class);
        // The selection header is expected to be visible for this manager account.
        assertEquals(View.VISIBLE, records.findViewById(R.id.ll_select_title).getVisibility());
        // This click brings up the department fragment whose list is read below.
        click(records, R.id.tv_kh);

        ListView team = loaded(fragment(records, DeptSignListFragment.class).getView());
        View member = null;
        // Every row is scanned and the last row matching both the colleague's name and the
        // punch-out text is kept.
        for (int i = 0; i < team.getAdapter().getCount(); i++) {
            View row = Approvals.row(team, i);
            if (Approvals.hasText(row.findViewById(R.id.tv_name), nameOf(colleague[0]))
                    && Approvals.texts(row).contains("外出打卡")) {
                member = row;
            }
        }
        assertTrue("the colleague's punch of today", member != null);
        BackendSupport.click(member.findViewById(R.id.ll_item));

        SignListActivity person = open(SignListActivity.class);
        // The person's screen title is the colleague's stored name followed by a fixed suffix.
        assertEquals(nameOf(colleague[0]) + "的打卡记录", text(person, R.id.tv_title));
        ListView punches = loaded(person.getWindow().getDecorView());
        // The new colleague has a single punch, so row 0 is the one just made.
        BackendSupport.click(Approvals.row(punches, 0));
        SignDetialActivity detail = open(SignDetialActivity.class);
        BackendSupport.waitUntil("the punch's detail", () -> address.equals(text(detail, R.id.tv_address)));
        assertEquals("送货", text(detail, R.id.et_remark));
    }

    @Test
    public void theMonthlyReportNeedsAnAddressAndAMonth() {
        String[] me = Approvals.newUser("3");
        Approvals.openTile(me[1], Approvals.PASSWORD, "考勤记录");
        SignRecordActivity records = open(SignRecordActivity.class);
        View mine = fragment(records, MySignListFragment.class).getView();
        BackendSupport.click(mine.findViewById(R.id.tv_commit));
        SendSignRecordActivity report = open(SendSignRecordActivity.class);
        assertEquals("发送考勤报告", text(report, R.id.tv_title));
        // Validation runs in a fixed order: empty e-mail, then bad e-mail format, then missing
        // month. Each commit here fixes one fault and expects the next toast.
        click(report, R.id.tv_commit);
        assertEquals("请输入接收报告邮箱", toast());
        type(report, R.id.et_email, "report@talvalor");
        click(report, R.id.tv_commit);
        assertEquals("请输入正确的邮箱格式", toast());
        type(report, R.id.et_email, "report@talvalor.cn");
        click(report, R.id.tv_commit);
        assertEquals("请选择年月", toast());
        Calendar now = Calendar.getInstance();
        // Month 3 is picked in the current year; the stored report date is expected as that year
        // followed by "-03", with a leading zero.
        Approvals.pickTime(report, R.id.ll_date, now.get(Calendar.YEAR), 3, 1, 0, 0);
        click(report, R.id.tv_commit);
        BackendSupport.waitUntil("the report is sent", report::isFinishing);
        Store store = BackendSupport.backend().store;
        // Reads happen under the store's monitor so they do not race the backend thread that wrote
        // the report.
        synchronized (store) {
            assertFalse(store.where("punch_reports", "user_id", me[0]).isEmpty());
            assertEquals(now.get(Calendar.YEAR) + "-03", store.find("punch_reports", "user_id", me[0]).str("date"));
        }
    }

    @Test
    public void leavingTheRecordsBeforeTheyComeIsNoCrash() {
        Approvals.openTile(Approvals.MANAGER, Approvals.PASSWORD, "考勤记录");
        // The activity is created and destroyed inside the synchronized block on the store, so any
        // backend work locking the same store waits until the screen is gone.
        synchronized (BackendSupport.backend().store) {
            Robolectric.buildActivity(SignRecordActivity.class, Approvals.started(SignRecordActivity.class)).setup()
                    .pause().stop().destroy();
        }
        // Both list requests must still answer after the activity is destroyed; the test passes if
        // handling those replies does not crash.
        BackendSupport.waitForReply("user/punch-record02");
        BackendSupport.waitForReply("department/depart-teams01");
    }

    @Test
    public void myRecordsListenAgainWhenTheirPageIsMadeAgain() {
        String[] me = Approvals.newUser("3");
        Approvals.openTile(me[1], Approvals.PASSWORD, "考勤记录");
        SignRecordActivity records = open(SignRecordActivity.class);
        MySignListFragment mine = fragment(records, MySignListFragment.class);
        // The first fetch is awaited so the detach happens after the fragment has loaded once.
        BackendSupport.waitForReply("user/punch-record02");
        // Detaching and then attaching destroys and rebuilds the fragment's view, which sends the
        // punch-record request again.
        records.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        records.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        BackendSupport.waitForReply("user/punch-record02");
        // After the rebuild the same fragment must be registered with the default EventBus again.
        assertTrue(EventBus.getDefault().isRegistered(mine));
    }

    private static String nameOf(String userId) {
        // Looks up the user's stored name under the store's monitor so row lookups can match rows
        // by displayed name.
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            return store.find("users", "id", userId).str("name");
        }
    }
}
