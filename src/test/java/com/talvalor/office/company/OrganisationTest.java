/*
 * Drives the admin's organisation screens under Robolectric and checks each screen action against
 * the rows the backend store holds afterwards. Each test starts from its own admin made by
 * Company.newAdmin and looks departments up by that admin's company_id. Screens are reached by
 * clicking and choosing dialog entries, and each new screen is taken up with Company.open.
 * BackendSupport.waitUntil then polls until a list, form or store row changes before any assertion
 * runs. The same OrganizationFrameworkActivity serves as the organisation tree and as the position
 * chooser, and its ListView is reread in place as the user moves between levels.
 */
package com.talvalor.office.company;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.ContactInfoDetailsActivity;
import com.talvalor.office.activity.my.manager.ManagerActivity;
import com.talvalor.office.activity.my.manager.organization.AddDepartmentActivity;
import com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity;
import com.talvalor.office.fragment.ContactColleagueFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The organisation: departments, their positions and members, as the company's admin arranges them. */
@RunWith(RobolectricTestRunner.class)
public class OrganisationTest {

    @Test
    public void theAdminAddsADepartmentWithAPositionAndRenamesIt() {
        JSONObject admin = Company.newAdmin();
        String companyId = admin.getString("company_id");
        OrganizationFrameworkActivity organisation = openOrganisation(admin);
        ListView list = (ListView) organisation.findViewById(R.id.lv);

        // At the top level, rl_right opens a dialog whose entries are matched by their exact text;
        // the department form that follows is an AddDepartmentActivity.
        Company.click(organisation, R.id.rl_right);
        Company.chooseInDialog("添加部门");
        AddDepartmentActivity add = Company.open(AddDepartmentActivity.class);
        ((EditText) add.findViewById(R.id.et_name)).setText("研发部");
        Company.click(add, R.id.rl_right);
        // The form finishing is the sign that the save came back; looking the row up before then
        // could find nothing.
        BackendSupport.waitUntil("the department is added", () -> add.isFinishing());
        Row department = department(companyId, "研发部");
        assertNotNull(department);

        // Entering the department makes the same rl_right and dialog offer adding a position, in
        // the same form class used for departments.
        Company.clickRow(list, "研发部");
        Company.click(organisation, R.id.rl_right);
        Company.chooseInDialog("添加职位");
        AddDepartmentActivity position = Company.open(AddDepartmentActivity.class);
        ((EditText) position.findViewById(R.id.et_name)).setText("工程师");
        // Toggling rl_leader is what the is_leader value of "1" checked below depends on.
        Company.click(position, R.id.rl_leader);
        Company.click(position, R.id.rl_right);
        BackendSupport.waitUntil("the position shows", () -> Company.rowWith(list, "工程师") >= 0);
        Row job = Company.store().find("jobs", "name", "工程师");
        // The job's department_id must match the department entered above, which proves the
        // position was attached inside it.
        assertEquals(department.str("id"), job.str("department_id"));
        assertEquals("1", job.str("is_leader"));

        // Going back returns to the top-level list, where a long click on a department offers
        // renaming and deleting.
        organisation.onBackPressed();
        Company.longClickRow(list, "研发部");
        Company.chooseInDialog("重命名部门");
        AddDepartmentActivity rename = Company.open(AddDepartmentActivity.class);
        // The rename form must open already filled with the current name.
        assertEquals("研发部", Company.text(rename, R.id.et_name));
        ((EditText) rename.findViewById(R.id.et_name)).setText("技术部");
        Company.click(rename, R.id.rl_right);
        BackendSupport.waitUntil("the new name shows", () -> Company.rowWith(list, "技术部") >= 0);
        assertEquals("技术部", department.str("name"));
    }

    @Test
    public void aColleagueMovedFromTheirDetailsShowsTheNewPosition() {
        JSONObject admin = Company.newAdmin();
        String companyId = admin.getString("company_id");
        // The departments and positions are set up through the endpoints rather than the screens,
        // so only the move itself is driven through the UI.
        Company.call("department/add-organize", "company_id", companyId, "id", "0", "name", "市场部");
        String market = department(companyId, "市场部").str("id");
        Company.call("department/add-position", "company_id", companyId, "id", market, "name", "市场专员", "is_leader", "0");
        // The colleague starts in the admin's own department, so moving to the market department
        // is a real change.
        Row colleague = Company.newColleague(companyId, admin.getString("department"));
        MainActivity main = Company.logIn(admin);

        View contacts = Company.tab(main, R.id.rl_contact, ContactColleagueFragment.class);
        final RecyclerView colleagues = (RecyclerView) contacts.findViewById(R.id.rv);
        BackendSupport.waitUntil("the colleagues show", () -> colleagues.getAdapter() != null);
        ((EditText) contacts.findViewById(R.id.query)).setText(colleague.str("name"));
        // The query narrows the list, and laying out lets the RecyclerView create a holder at
        // position 0, which is taken to be the colleague.
        Company.layOut(main);
        BackendSupport.click(colleagues.findViewHolderForAdapterPosition(0).itemView);
        ContactInfoDetailsActivity details = Company.open(ContactInfoDetailsActivity.class);
        // Waiting for the name makes sure the details have loaded before rl_edit is used.
        BackendSupport.waitUntil("the details show", () -> colleague.str("name").equals(Company.text(details, R.id.tv_name)));
        Company.click(details, R.id.rl_edit);
        OrganizationFrameworkActivity choose = Company.open(OrganizationFrameworkActivity.class);
        // This title tells the chooser mode of OrganizationFrameworkActivity apart from the
        // organisation tree.
        assertEquals("选择职位", Company.text(choose, R.id.tv_title));
        ListView list = (ListView) choose.findViewById(R.id.lv);
        Company.clickRow(list, "市场部");
        Company.clickRow(list, "市场专员");

        // The details join department and position with " - ", and the change happens without any
        // confirm step after the position is clicked.
        BackendSupport.waitUntil("the details show the new position",
                () -> Company.text(details, R.id.tv_depart).equals("市场部 - 市场专员"));
        assertEquals(market, colleague.str("department"));
    }

    @Test
    public void aMemberIsMovedFromTheOrganisationAndTheEmptyDepartmentDeleted() {
        JSONObject admin = Company.newAdmin();
        String companyId = admin.getString("company_id");
        Company.call("department/add-organize", "company_id", companyId, "id", "0", "name", "行政部");
        Company.call("department/add-organize", "company_id", companyId, "id", "0", "name", "后勤部");
        String office = department(companyId, "行政部").str("id");
        String logistics = department(companyId, "后勤部").str("id");
        Company.call("department/add-position", "company_id", companyId, "id", office, "name", "行政专员", "is_leader", "0");
        // The colleague sits in the logistics department, and the only position exists in the
        // office department, so logistics stays non-empty until the move.
        Row colleague = Company.newColleague(companyId, logistics);
        OrganizationFrameworkActivity organisation = openOrganisation(admin);
        ListView list = (ListView) organisation.findViewById(R.id.lv);

        Company.longClickRow(list, "后勤部");
        Company.chooseInDialog("删除部门");
        // Deletion is refused with a toast while the department still has a member, and the row
        // must survive.
        BackendSupport.waitUntil("the refusal shows", () -> "该部门下还有员工，不能删除".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(department(companyId, "后勤部"));

        Company.clickRow(list, "后勤部");
        // Clicking a member inside a department opens the position chooser for moving them.
        Company.clickRow(list, colleague.str("name"));
        OrganizationFrameworkActivity choose = Company.open(OrganizationFrameworkActivity.class);
        ListView positions = (ListView) choose.findViewById(R.id.lv);
        Company.clickRow(positions, "行政部");
        Company.clickRow(positions, "行政专员");
        BackendSupport.waitUntil("the member leaves the list", () -> Company.rowWith(list, colleague.str("name")) < 0);
        assertEquals(office, colleague.str("department"));

        organisation.onBackPressed();
        Company.longClickRow(list, "后勤部");
        Company.chooseInDialog("删除部门");
        // Once the department is empty, the same long click and delete go through.
        BackendSupport.waitUntil("the department leaves the list", () -> Company.rowWith(list, "后勤部") < 0);
        assertNull(department(companyId, "后勤部"));
    }

    private static OrganizationFrameworkActivity openOrganisation(JSONObject admin) {
        ManagerActivity manager = Company.openManager(admin);
        Company.click(manager, R.id.ll_organization);
        OrganizationFrameworkActivity organisation = Company.open(OrganizationFrameworkActivity.class);
        // This requires the new company to start with at least one department; an empty list would
        // keep the wait polling.
        BackendSupport.waitUntil("the company's departments show",
                () -> ((ListView) organisation.findViewById(R.id.lv)).getAdapter().getCount() > 0);
        return organisation;
    }

    /**
     * Scans the company's departments for the first exact name match and returns null when there
     * is none; callers that chain .str directly would then throw NullPointerException.
     */
    private static Row department(String companyId, String name) {
        for (Row department : Company.store().where("departments", "company_id", companyId)) {
            if (department.str("name").equals(name)) {
                return department;
            }
        }
        return null;
    }
}
