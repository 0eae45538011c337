/*
 * Covers a clue's details screen as the admin: writing a follow-up, adding a person in charge
 * through the picker, reading the log, editing the clue and converting it to a client. Each test
 * seeds a clue with a unique name through Crm.clue or Crm.call. details then opens the clue list
 * and taps that row, storing the list activity in the static clues field for tests that read the
 * list afterwards. Checks pair what the screens show with rows in the clues, lead_charges and
 * customers tables.
 */
package com.talvalor.office.crm;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.R;
import com.talvalor.office.activity.work.sell.clue.AddFzrActivity;
import com.talvalor.office.activity.work.sell.clue.ClueActivity;
import com.talvalor.office.activity.work.sell.clue.ClueDetailsActivity;
import com.talvalor.office.activity.work.sell.clue.ClueInfoDetailsActivity;
import com.talvalor.office.activity.work.sell.clue.ClueLogActivity;
import com.talvalor.office.activity.work.sell.clue.CreatClueActivity;
import com.talvalor.office.activity.work.sell.clue.WriteFollowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store.Row;

import static com.talvalor.office.crm.Crm.click;
import static com.talvalor.office.crm.Crm.open;
import static com.talvalor.office.crm.Crm.text;
import static com.talvalor.office.crm.Crm.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 1: a clue's details — a follow-up, another person in charge, the log, editing, converting it into a client. */
@RunWith(RobolectricTestRunner.class)
public class ClueDetailsTest {

    /**
     * Assigned by details; the conversion test reads the clue list from it afterwards, so details
     * must run first.
     */
    private static ClueActivity clues;

    /** Opens the clue list from the work tab and the clue's details from it. */
    private static ClueDetailsActivity details(String name) {
        Crm.openTile(Crm.ADMIN, Crm.ADMIN_PASSWORD, "线索");
        clues = open(ClueActivity.class);
        Crm.clickRow((ListView) clues.findViewById(R.id.lv), name);
        final ClueDetailsActivity details = open(ClueDetailsActivity.class);
        // The details load after opening, so the test waits until the name appears.
        BackendSupport.waitUntil("the clue's details", () -> name.equals(text(details, R.id.tv_name)));
        return details;
    }

    @Test
    public void aClueIsFollowedUpAndGetsAnotherPersonInCharge() {
        String name = Crm.unique("孙");
        Row clue = Crm.clue(name);
        final ClueDetailsActivity details = details(name);
        // Before any follow-up exists, the no-record view is shown.
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_n_record).getVisibility());

        click(details, R.id.tv_creat);
        WriteFollowActivity follow = open(WriteFollowActivity.class);
        type(follow, R.id.et_content, "电话沟通了报价");
        Crm.choose(follow, R.id.ll_state, "电话");
        click(follow, R.id.rl_right);
        // The content, state and count come from the same refresh, so the state and count are
        // checked only after the content appears.
        BackendSupport.waitUntil("the follow-up shows", () -> "电话沟通了报价".equals(text(details, R.id.tv_follow_content)));
        assertEquals("电话", text(details, R.id.tv_state));
        assertEquals("1条", text(details, R.id.tv_follow_num));

        click(details, R.id.tv_edit);
        GridView charges = (GridView) details.findViewById(R.id.gv);
        // In edit mode the grid ends with an add cell, so the last position is count − 1; with the
        // clue's one person in charge the count is 2 and position 1 is clicked.
        int add = charges.getAdapter().getCount() - 1;
        charges.getAdapter().getView(add, null, charges).findViewById(R.id.iv_avatar).performClick();
        AddFzrActivity pick = open(AddFzrActivity.class);
        Crm.clickRow(Crm.loaded(pick.getWindow().getDecorView(), R.id.lv), "张伟");
        assertEquals("https POST /apis/common/get-department-list", BackendSupport.backend().lastCall("common/get-department-list"));
        // The clue starts with one charge row, so 2 means the picked colleague was added.
        BackendSupport.waitUntil("the colleague is in charge", () -> Crm.where("lead_charges", "leads_id", clue.str("id")).size() == 2);
        // The grid then holds both people plus the add cell, hence 3.
        BackendSupport.waitUntil("the details show him", () -> charges.getAdapter().getCount() == 3);

        click(details, R.id.ll_log);
        ClueLogActivity log = open(ClueLogActivity.class);
        ListView entries = Crm.loaded(log.getWindow().getDecorView(), R.id.lv);
        // Each log line names the acting user and the action, and is matched as a whole text.
        assertTrue(Crm.listShows(entries, "王立 添加了负责人张伟"));
        assertTrue(Crm.listShows(entries, "王立 写了跟进记录"));
    }

    @Test
    public void aClueIsEdited() {
        String name = Crm.unique("钱");
        Row clue = Crm.clue(name);
        // Seeds qq "10001" through the edit endpoint, giving the form a value that must survive
        // the later save.
        Crm.call("crm/leads/edit-leads01", "user_id", "1", "company_id", "1", "id", clue.str("id"), "contacts_name", name,
                "mobile", clue.str("mobile"), "name", clue.str("name"), "qq", "10001");
        ClueDetailsActivity details = details(name);
        click(details, R.id.rl_compy_info);
        final ClueInfoDetailsActivity info = open(ClueInfoDetailsActivity.class);
        BackendSupport.waitUntil("the clue's information", () -> "10001".equals(text(info, R.id.tv_qq)));
        // The info screen fetches the clue's detail itself, as the recorded request shows.
        assertTrue(BackendSupport.backend().lastCall("crm/leads/get-leads-detail").startsWith("https GET /apis/crm/leads/get-leads-detail"));
        click(info, R.id.rl_right);
        final CreatClueActivity form = open(CreatClueActivity.class);
        assertEquals("编辑线索", text(form, R.id.tv_title));
        BackendSupport.waitUntil("the form is filled in", () -> "10001".equals(text(form, R.id.et_qq)));
        // The edit form loads the detail again, so the same prefix check holds after it opens.
        assertTrue(BackendSupport.backend().lastCall("crm/leads/get-leads-detail").startsWith("https GET /apis/crm/leads/get-leads-detail"));
        type(form, R.id.et_zw, "采购经理");
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the clue is saved", () -> "采购经理".equals(Crm.find("clues", "id", clue.str("id")).str("position")));
        // Saving with only the position changed must leave the seeded qq untouched.
        assertEquals("10001", Crm.find("clues", "id", clue.str("id")).str("qq"));
        // A successful save also closes the info screen that opened the form.
        BackendSupport.waitUntil("the information screen closes", info::isFinishing);
    }

    @Test
    public void aClueIsConvertedIntoAClient() {
        String name = Crm.unique("李");
        Row clue = Crm.clue(name);
        ClueDetailsActivity details = details(name);
        assertEquals("转化为客户", text(details, R.id.tv_right));
        click(details, R.id.rl_right);
        // The click alone converts the clue, creating a customers row linked back by leads_id.
        BackendSupport.waitUntil("the client is made", () -> Crm.find("customers", "leads_id", clue.str("id")) != null);
        Row client = Crm.find("customers", "leads_id", clue.str("id"));
        assertEquals(name, client.str("username"));
        assertEquals(clue.str("mobile"), client.str("mobile"));
        // Conversion sets the clue's status to "2", and the list held in clues must drop the clue.
        assertEquals("2", Crm.find("clues", "id", clue.str("id")).str("status"));
        final ListView list = (ListView) clues.findViewById(R.id.lv);
        BackendSupport.waitUntil("the clue leaves the list", () -> !Crm.listShows(list, name));
        assertFalse(Crm.listShows(list, name));
    }

    @Test
    public void theColleagueFoundBySearchIsTheOneAdded() {
        String name = Crm.unique("周");
        Row clue = Crm.clue(name);
        ClueDetailsActivity details = details(name);
        click(details, R.id.tv_edit);
        GridView charges = (GridView) details.findViewById(R.id.gv);
        // Clicks the trailing add cell, as in the first test, to open the colleague picker.
        charges.getAdapter().getView(charges.getAdapter().getCount() - 1, null, charges).findViewById(R.id.iv_avatar).performClick();
        AddFzrActivity pick = open(AddFzrActivity.class);
        ListView people = Crm.loaded(pick.getWindow().getDecorView(), R.id.lv);
        type(pick, R.id.query, "张伟");
        // Typing in the query field filters the loaded list down to one row before it is clicked.
        BackendSupport.waitUntil("one colleague is left", () -> people.getAdapter().getCount() == 1);
        Crm.clickRow(people, "张伟");
        BackendSupport.waitUntil("a colleague is in charge", () -> Crm.where("lead_charges", "leads_id", clue.str("id")).size() == 2);
        // get(1) is the charge row added after the clue's first; its user_id must be the REP
        // user's id, which shows the filtered row was the one picked.
        assertEquals(Crm.user(Crm.REP).str("id"), Crm.where("lead_charges", "leads_id", clue.str("id")).get(1).str("user_id"));
    }

    @Test
    public void editingAClueKeepsItsSex() {
        String name = Crm.unique("赵");
        String mobile = Crm.phone();
        // Seeds sex "1"; the form's sex is never touched, and saving must keep it.
        Crm.call("crm/leads/add-leads01", "user_id", "1", "company_id", "1", "contacts_name", name, "mobile", mobile,
                "name", name + "公司", "sex", "1");
        click(details(name), R.id.rl_compy_info);
        click(open(ClueInfoDetailsActivity.class), R.id.rl_right);
        final CreatClueActivity form = open(CreatClueActivity.class);
        BackendSupport.waitUntil("the form is filled in", () -> name.equals(text(form, R.id.et_name)));
        type(form, R.id.et_zw, "财务主管");
        click(form, R.id.rl_right);
        BackendSupport.waitUntil("the clue is saved", () -> "财务主管".equals(Crm.find("clues", "mobile", mobile).str("position")));
        assertEquals("1", Crm.find("clues", "mobile", mobile).str("sex"));
    }
}
