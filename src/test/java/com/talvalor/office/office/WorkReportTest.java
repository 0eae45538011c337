/*
 * Covers work reports from both sides. The rep writes a report to the manager, who reads it,
 * comments with a coin reward and replies. The manager also filters the received list and searches
 * a colleague's reports. Other tests check refused sends and rewards, and leaving a screen while a
 * request is in flight. Reports are seeded through `report`, with types "1", "2" and "3" used as
 * day, week and month reports. `received` pulls the received list out of the manager's fragment
 * pager, and coin balances are read through `CoinArea`.
 */
package com.talvalor.office.office;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.office.work_report.CreatWorkReportActivity;
import com.talvalor.office.activity.work.office.work_report.ReportFilterActivity;
import com.talvalor.office.activity.work.office.work_report.WorkReportActivity;
import com.talvalor.office.activity.work.office.work_report.WorkReportAdminActivity;
import com.talvalor.office.activity.work.office.work_report.WorkReportDetailsActivity;
import com.talvalor.office.activity.work.office.work_report.WorkReportSearchActivity;
import com.talvalor.office.fragment.WorkReportReceiveFrgamnet;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.CoinArea;
import backend.Store;
import backend.Store.Row;

import static com.talvalor.office.office.Office.call;
import static com.talvalor.office.office.Office.click;
import static com.talvalor.office.office.Office.open;
import static com.talvalor.office.office.Office.text;
import static com.talvalor.office.office.Office.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: work reports — written to the leader, received and read, commented with a reward, filtered, searched. */
@RunWith(RobolectricTestRunner.class)
public class WorkReportTest {

    @After
    public void closeScreens() {
        Office.closeScreens();
    }

    /** A report the rep wrote to the manager through the stand-in. */
    private static void report(String type, String summary) {
        // Uses a fixed week range, a fixed plan and empty advice, so only the type and summary
        // vary; tests find the report again by its summary.
        call("work-report/add-work-report", "user_id", Office.REP_ID, "company_id", "1", "report_type", type,
                "begin_date", "2025-03-03", "end_date", "2025-03-09", "summary", summary, "plain", "继续跟进", "advice", "");
    }

    /** The leader's received reports, in the admin screen's first page. */
    private static AdapterView<?> received(WorkReportAdminActivity screen) {
        // Idles the main looper first so the pager's fragments are attached and their views exist
        // before the scan.
        Office.idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WorkReportReceiveFrgamnet) {
                return (AdapterView<?>) fragment.getView().findViewById(R.id.lv);
            }
        }
        // Reached only when no fragment of the received type is attached, which fails the test.
        throw new AssertionError("no received list");
    }

    private static Dialog commentDialog() {
        // Finds the showing dialog by its comment field. The same lookup serves both the rewarded
        // comment and the reply.
        return Office.showing(R.id.et_comment);
    }

    @Test
    public void aWeekReportGoesToTheLeader() {
        WorkReportActivity reports = Office.tile(Office.REP, Office.PASSWORD, "工作汇报", WorkReportActivity.class);
        click(reports, R.id.tv_creat);
        CreatWorkReportActivity form = open(CreatWorkReportActivity.class);
        // The leader is filled in from the backend before anything is typed, so sending cannot
        // race an empty leader field.
        BackendSupport.waitUntil("the leader is shown", () -> "李娜".equals(text(form, R.id.tv_apply_obj)));
        click(form, R.id.tv_weekreport);
        // Choosing the week type switches the summary label, and the stored `report_type` must
        // then be "2".
        assertEquals("本周工作总结", text(form, R.id.tv_report_flag));
        String summary = Office.unique("拜访了八家客户");
        type(form, R.id.et_01, summary);
        type(form, R.id.et_02, "签下两单");
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the report is sent", form::isFinishing);

        Row report = Office.find("work_reports", "summary", summary);
        assertEquals(Office.MANAGER_ID, report.str("to_user"));
        assertEquals("2", report.str("report_type"));
        assertEquals("签下两单", report.str("plain"));
        // The sent report must also show in the rep's own list.
        Office.rowWith((AdapterView<?>) reports.findViewById(R.id.lv), summary);
    }

    @Test
    public void theLeaderReadsCommentsWithARewardAndReplies() {
        String summary = Office.unique("完成季度回款");
        report("1", summary);
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            // Tops the manager up by 10 coins under the store's lock, so the reward below has
            // coins to draw on.
            CoinArea.change(store, store.find("users", "id", Office.MANAGER_ID), 10, "充值");
        }
        // Baselines are read after the top-up. A reward of 3 must then take the manager from M to
        // M - 3 and raise the rep from R to R + 3.
        int managerCoins = CoinArea.balance(Office.find("users", "id", Office.MANAGER_ID));
        int repCoins = CoinArea.balance(Office.find("users", "id", Office.REP_ID));

        WorkReportAdminActivity admin = Office.tile(Office.MANAGER, Office.PASSWORD, "工作汇报", WorkReportAdminActivity.class);
        Office.clickRow(received(admin), summary);
        WorkReportDetailsActivity detail = open(WorkReportDetailsActivity.class);
        BackendSupport.waitUntil("the report is shown", () -> summary.equals(text(detail, R.id.tv_gzzj_content)));
        assertEquals("日报", text(detail, R.id.tv_title));
        // Opening the report marks it read.
        assertEquals("1", Office.find("work_reports", "summary", summary).str("is_read"));

        click(detail, R.id.tv_comment);
        Dialog dialog = commentDialog();
        // A top-level comment offers the coin field; a reply does not, as checked further down.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_coin).getVisibility());
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("做得好");
        ((EditText) dialog.findViewById(R.id.et_coin)).setText("3");
        BackendSupport.click(dialog.findViewById(R.id.tv_sure));
        AdapterView<?> comments = (AdapterView<?>) detail.findViewById(R.id.mlv);
        int position = Office.rowWith(comments, "做得好");
        assertEquals(managerCoins - 3, CoinArea.balance(Office.find("users", "id", Office.MANAGER_ID)));
        assertEquals(repCoins + 3, CoinArea.balance(Office.find("users", "id", Office.REP_ID)));
        assertTrue(BackendSupport.backend().lastCall("work-report/add-comment")
                .startsWith("https GET /apis/work-report/add-comment?"));

        // The reply icon sits inside the comment's row at the position found above.
        BackendSupport.click(Office.row(comments, position).findViewById(R.id.iv_comment));
        Dialog reply = commentDialog();
        assertEquals(View.GONE, reply.findViewById(R.id.ll_coin).getVisibility());
        ((EditText) reply.findViewById(R.id.et_comment)).setText("下月再接再厉");
        BackendSupport.click(reply.findViewById(R.id.tv_sure));
        BackendSupport.waitUntil("the reply is saved", () -> Office.find("report_replies", "content", "下月再接再厉") != null);
        assertEquals(Office.MANAGER_ID, Office.find("report_replies", "content", "下月再接再厉").str("user_id"));
        // The screen shows the reply once it has loaded the report again: look at the comment's row as shown now.
        BackendSupport.waitUntil("the reply shows under the comment", () -> {
            View comment = Office.row(comments, position);
            AdapterView<?> replies = (AdapterView<?>) comment.findViewById(R.id.itemlv);
            // The row is looked up afresh on each poll, and a missing nested adapter just means
            // the reload has not finished.
            for (int i = 0; replies.getAdapter() != null && i < replies.getAdapter().getCount(); i++) {
                if (Office.texts(comment).contains("做得好") && Office.texts(Office.row(replies, i)).contains("下月再接再厉")) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void theLeaderFiltersTheReceivedReportsAndSearchesAColleague() {
        String day = Office.unique("日报内容");
        String month = Office.unique("月报内容");
        report("1", day);
        report("3", month);
        WorkReportAdminActivity admin = Office.tile(Office.MANAGER, Office.PASSWORD, "工作汇报", WorkReportAdminActivity.class);
        AdapterView<?> list = received(admin);
        // The day report is listed before filtering, so its later absence shows the filter worked.
        Office.rowWith(list, day);

        click(admin, R.id.iv_detail);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        BackendSupport.click(menu.getContentView().findViewById(R.id.ll_filter));
        ReportFilterActivity filter = open(ReportFilterActivity.class);
        click(filter, R.id.tv_monthreport);
        click(filter, R.id.tv_confirm);
        Office.rowWith(list, month);
        // After the month report appears, no row may still carry the day report's text.
        BackendSupport.waitUntil("only month reports are listed", () -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (Office.texts(Office.row(list, i)).contains(day)) {
                    return false;
                }
            }
            return true;
        });

        click(admin, R.id.iv_serch);
        WorkReportSearchActivity search = open(WorkReportSearchActivity.class);
        RecyclerView people = (RecyclerView) search.findViewById(R.id.rv);
        BackendSupport.waitUntil("the staff is listed", () -> people.getAdapter() != null && people.getAdapter().getItemCount() > 0);
        // The staff list must come from the department teams endpoint as an https GET.
        assertTrue(BackendSupport.backend().lastCall("department/depart-teams")
                .startsWith("https GET /apis/department/depart-teams?"));
        type(search, R.id.query, "张伟");
        Office.idle();
        // Typing the name must leave exactly one entry in the adapter once the looper has run.
        assertEquals(1, people.getAdapter().getItemCount());
        BackendSupport.waitUntil("the colleague is shown", () -> people.getChildCount() == 1
                && Office.texts(people.getChildAt(0)).contains("张伟"));
        BackendSupport.click(people.getChildAt(0));
        WorkReportActivity theirs = open(WorkReportActivity.class);
        // A colleague's report list hides the create button and lists the month report the rep
        // wrote.
        assertEquals(View.GONE, theirs.findViewById(R.id.tv_creat).getVisibility());
        Office.rowWith((AdapterView<?>) theirs.findViewById(R.id.lv), month);
    }

    @Test
    public void aReportNeedsALeaderAndARewardNeedsTheCoins() {
        // The admin account is expected to have no leader, so sending must be refused with a
        // toast, the form kept open and no report row stored.
        WorkReportAdminActivity admin = Office.tile(Office.ADMIN, Office.ADMIN_PASSWORD, "工作汇报", WorkReportAdminActivity.class);
        click(admin, R.id.tv_creat);
        CreatWorkReportActivity form = open(CreatWorkReportActivity.class);
        String summary = Office.unique("无人可报");
        type(form, R.id.et_01, summary);
        click(form, R.id.rl_right);
        assertEquals("汇报对象不能为空", Office.toast());
        assertFalse(form.isFinishing());
        assertNull(Office.find("work_reports", "summary", summary));

        String mine = Office.unique("需要打赏");
        report("2", mine);
        WorkReportAdminActivity leader = Office.tile(Office.MANAGER, Office.PASSWORD, "工作汇报", WorkReportAdminActivity.class);
        Office.clickRow(received(leader), mine);
        WorkReportDetailsActivity detail = open(WorkReportDetailsActivity.class);
        BackendSupport.waitUntil("the report is shown", () -> mine.equals(text(detail, R.id.tv_gzzj_content)));
        click(detail, R.id.tv_comment);
        Dialog dialog = commentDialog();
        ((EditText) dialog.findViewById(R.id.et_coin)).setText("99999999");
        BackendSupport.click(dialog.findViewById(R.id.tv_sure));
        assertEquals("点币不足", Office.toast());
        assertTrue(dialog.isShowing());
        Row report = Office.find("work_reports", "summary", mine);
        assertNull(Office.find("report_comments", "report_id", report.str("id")));
    }

    @Test
    public void aRewardOfABarePointIsRefused() {
        String mine = Office.unique("只有小数点");
        report("2", mine);
        WorkReportAdminActivity leader = Office.tile(Office.MANAGER, Office.PASSWORD, "工作汇报", WorkReportAdminActivity.class);
        Office.clickRow(received(leader), mine);
        WorkReportDetailsActivity detail = open(WorkReportDetailsActivity.class);
        BackendSupport.waitUntil("the report is shown", () -> mine.equals(text(detail, R.id.tv_gzzj_content)));
        click(detail, R.id.tv_comment);
        Dialog dialog = commentDialog();
        ((EditText) dialog.findViewById(R.id.et_coin)).setText(".");
        BackendSupport.click(dialog.findViewById(R.id.tv_sure));
        assertTrue(dialog.isShowing());
        assertNull(Office.find("report_comments", "report_id", Office.find("work_reports", "summary", mine).str("id")));
    }

    @Test
    public void theLeaderFiltersAndGoesBackBeforeTheListComes() {
        WorkReportAdminActivity admin = Office.tile(Office.MANAGER, Office.PASSWORD, "工作汇报", WorkReportAdminActivity.class);
        click(admin, R.id.iv_detail);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        BackendSupport.click(menu.getContentView().findViewById(R.id.ll_filter));
        ReportFilterActivity filter = open(ReportFilterActivity.class);
        // Confirms the filter and at once leaves both screens, before the filtered list's reply
        // can arrive.
        filter.findViewById(R.id.tv_confirm).performClick();
        admin.onBackPressed();
        Office.closeScreens();
        // Waits until OkHttp's dispatcher has no running calls, so the filtered request has
        // completed.
        BackendSupport.waitUntil("the filtered list's reply has come",
                () -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // Runs the callbacks that reply posted to the main looper against the already closed
        // screens; the test passes if none of them throws.
        Office.idle();
    }
}
