/*
 * Drives the data board end to end under Robolectric against the in-process backend. Each test
 * seeds records for a freshly made colleague through backend calls. It then opens the board scoped
 * to that colleague with boardFor and compares the figures, which load asynchronously, with what
 * was seeded. The first test follows the new-clue count down to the per-day list and that day's
 * rows. The second follows the completion figure into the sales statement. Each check first waits
 * on one shown value before reading the rest.
 */
package com.talvalor.office.crm;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.data.DataInfoAvtivity;
import com.talvalor.office.activity.work.sell.data.NewCluesActivity;
import com.talvalor.office.activity.work.sell.data.NewCluesDetailsActivity;
import com.talvalor.office.activity.work.sell.data.SalesStatementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Store.Row;

import static com.talvalor.office.crm.Crm.click;
import static com.talvalor.office.crm.Crm.open;
import static com.talvalor.office.crm.Crm.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 7: the data board — its figures for one colleague this month, computed from his records, and their details. */
@RunWith(RobolectricTestRunner.class)
public class DataBoardTest {

    /** Opens the data board as the admin and narrows its scope to the colleague named. */
    static DataInfoAvtivity boardFor(String name) {
        // Signs in as the admin and opens the board's tile; open is called right after so it picks
        // up the activity the tile started.
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "数据看板");
        final DataInfoAvtivity board = open(DataInfoAvtivity.class);
        // as a user must: the wait dialog covers the board until the opening figures are in
        BackendSupport.waitUntil("the board's figures", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The type row opens a popup with two lists: the first chooses a kind of scope, and the
        // second then offers the colleagues within it.
        click(board, R.id.rl_type);
        PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView scopes = (ListView) popup.getContentView().findViewById(R.id.lv1);
        // Position 1 of the first list is the choice that fills the second list with colleagues;
        // performItemClick takes the row view, its position and an id, here both 1.
        scopes.performItemClick(Crm.row(scopes, 1), 1, 1);
        Crm.clickRow((ListView) popup.getContentView().findViewById(R.id.lv2), name);
        // The caption echoes the choice, so the board is known to be scoped to this colleague
        // before any figure is read.
        assertEquals(name, text(board, R.id.tv_type));
        return board;
    }

    @Test
    public void theFiguresComeFromTheColleaguesRecords() {
        // newUser returns an array whose index 0 is the user id used in backend calls and whose
        // index 1 is the name the board's picker lists.
        String[] rep = Crm.newUser("2");
        // Two clues for him, hence the expected new-clue count of 2; unique contact names keep
        // these clues apart from those of other tests.
        Crm.call("crm/leads/add-leads01", "user_id", rep[0], "company_id", "1", "contacts_name", Crm.unique("甲"),
                "mobile", Crm.phone(), "name", "甲公司");
        Crm.call("crm/leads/add-leads01", "user_id", rep[0], "company_id", "1", "contacts_name", Crm.unique("乙"),
                "mobile", Crm.phone(), "name", "乙公司");
        // One contract of 5000 is behind the contract counts of 1 and both 0.50万 amounts: 5000 /
        // 10000 = 0.50.
        Row contract = Crm.contract(rep[0], "5000");
        // A follow-up logged on the contract's customer; together with the contract it is what the
        // remaining counts of 1 are drawn from.
        Crm.call("crm/customer/today-contanct01", "user_id", rep[0], "company_id", "1",
                "custorm_id", contract.str("custorm_id"), "follow_type", "4", "remark", "上门签约");

        final DataInfoAvtivity board = boardFor(rep[1]);
        // Waiting on the clue count first: once it reads 2 the board's reply has been applied, so
        // the other figures are read without further waits.
        BackendSupport.waitUntil("his figures", () -> "2".equals(text(board, R.id.tv_xzxss_count)));
        assertEquals("1", text(board, R.id.tv_xzkh_count));
        assertEquals("1", text(board, R.id.tv_zgjs_count));
        assertEquals("1", text(board, R.id.tv_smbf_count));
        assertEquals("1", text(board, R.id.tv_htzds_count));
        assertEquals("1", text(board, R.id.tv_xzht_count));
        assertEquals("0.50万", text(board, R.id.tv_htzje_count));
        assertEquals("0.50万", text(board, R.id.tv_complate));

        click(board, R.id.rl_xzxss);
        final NewCluesActivity clues = open(NewCluesActivity.class);
        // The clue screen lists days; its total must reach 2 before today's row can be relied on.
        BackendSupport.waitUntil("the new clues", () -> "2".equals(text(clues, R.id.tv_totalcount)));
        // Rows are labelled by date as yyyy-MM-dd, so today's row is the one holding both clues
        // seeded above.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Crm.clickRow((ListView) clues.findViewById(R.id.lv), today);
        NewCluesDetailsActivity list = open(NewCluesDetailsActivity.class);
        ListView rows = Crm.loaded(list.getWindow().getDecorView(), R.id.lv);
        // Both clues appear in today's details, and the colleague's name shows in the list.
        assertEquals(2, rows.getAdapter().getCount());
        assertTrue(Crm.listShows(rows, rep[1]));
        // lastCall gives the latest request recorded for a path as method and URL, so this checks
        // the details were fetched with a GET.
        assertTrue(BackendSupport.backend().lastCall("data-board/son-staff").startsWith("https GET /apis/data-board/son-staff"));
    }

    @Test
    public void theSalesStatementSetsTheContractsAgainstTheTarget() {
        // A new colleague with a 6000 contract, and a target of 24000 set by user 1 for the
        // current month in yyyy-MM form.
        String[] rep = Crm.newUser("2");
        Crm.contract(rep[0], "6000");
        Crm.call("crm/sale-target/save-target", "user_id", "1", "company_id", "1",
                "mouth", new SimpleDateFormat("yyyy-MM").format(new Date()), "users", rep[0], "targert_money", "24000");
        final DataInfoAvtivity board = boardFor(rep[1]);
        // The board shows the target in 万: 24000 / 10000 = 2.40.
        BackendSupport.waitUntil("his target", () -> "2.40万".equals(text(board, R.id.tv_target)));
        click(board, R.id.ll_sell_complate);
        final SalesStatementActivity statement = open(SalesStatementActivity.class);
        // Completion is the contract total over the target: 6000 / 24000 = 25%; the statement
        // shows both amounts unscaled.
        BackendSupport.waitUntil("the statement", () -> "25%".equals(text(statement, R.id.tv_compercent)));
        assertEquals("24000", text(statement, R.id.tv_targetprice));
        assertEquals("6000", text(statement, R.id.tv_totalprice));
    }
}
