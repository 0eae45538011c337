/*
 * Tests removing an employee from the address book by a long press. The test runs as a newly made
 * admin, with the employee placed in the admin's own company and department. Both tests go through
 * pressAndHold, which filters the colleagues tab by the employee's name and long-presses the first
 * row, and then answer the dialog. A confirmed removal ends on a success screen and changes the
 * employee's status in the backend store. A pending resignation changes the question asked, and
 * cancelling it leaves the status as it was.
 */
package com.talvalor.office.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.contact.RemoveSuccessActivity;
import com.talvalor.office.adapter.Contact1Adapter;
import com.talvalor.office.entity.Contactfg1Entity;
import com.talvalor.office.fragment.ContactColleagueFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import backend.Store.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An admin removes an employee by a long press in the address book; not while their resignation is pending. */
@RunWith(RobolectricTestRunner.class)
public class RemoveEmployeeTest {

    @Test
    public void aRemovedEmployeeLeavesTheCompanyAndTheAddressBook() {
        // newAdmin returns JSON with the company, department and phone; the employee joins that
        // company and department so the admin's address book lists them.
        JSONObject admin = Messages.newAdmin();
        final String[] employee = Messages.newColleague(admin.getString("company_id"), admin.getString("department"));
        MainActivity main = Messages.logInAsNewAdmin(admin.getString("phone"));
        final RecyclerView list = pressAndHold(main, employee[2]);

        // With no pending application the plain confirmation is asked.
        Messages.waitForDialog("确认要移除该员工吗?");
        Messages.clickDialogButton("确定");
        // Leaving the success screen returns to the address book, whose list is then expected to
        // drop the employee.
        Messages.open(RemoveSuccessActivity.class).onBackPressed();
        // After confirming, the user's row holds status 5, against the 2 that a newly made
        // colleague holds, as the second test shows.
        assertEquals("5", BackendSupport.backend().store.find("users", "id", employee[0]).str("status"));
        assertTrue(BackendSupport.backend().lastCall("common/sure-ti-ren").startsWith("https GET /apis/common/sure-ti-ren"));
        // The list refreshes asynchronously; the wait ends once no adapter entry carries the
        // removed user's id.
        BackendSupport.waitUntil("the address book no longer lists them", () -> {
            for (Contactfg1Entity colleague : ((Contact1Adapter) list.getAdapter()).getMdatas()) {
                if (employee[0].equals(colleague.getUser_id())) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void anEmployeeWhoseResignationIsPendingIsAskedAboutFirst() {
        JSONObject admin = Messages.newAdmin();
        String[] employee = Messages.newColleague(admin.getString("company_id"), admin.getString("department"));
        Store store = BackendSupport.backend().store;
        // The store is locked for this direct insert, as every direct write to it in these tests
        // is.
        synchronized (store) {
            // a resignation (kind 12) still being approved, as the approvals area keeps one
            store.insert("applications", new Row().with("kind", "12").with("user_id", employee[0])
                    .with("company_id", admin.getString("company_id")).with("status", "0"));
        }
        MainActivity main = Messages.logInAsNewAdmin(admin.getString("phone"));
        pressAndHold(main, employee[2]);

        // The pending application makes the dialog ask about the unfinished resignation instead of
        // the plain confirmation.
        Messages.waitForDialog("该员工离职申请流程未完成，是否继续移除员工?");
        Messages.clickDialogButton("取消");
        // Cancelling sends no removal, so the status stays at 2, the value a newly made colleague
        // holds.
        assertEquals("2", store.find("users", "id", employee[0]).str("status"));
    }

    /** Finds the colleague in the address book and presses their row long. */
    private static RecyclerView pressAndHold(MainActivity main, String name) {
        View contacts = Messages.tab(main, R.id.rl_contact, ContactColleagueFragment.class);
        final RecyclerView list = (RecyclerView) contacts.findViewById(R.id.rv);
        BackendSupport.waitUntil("the colleagues show", () -> list.getAdapter() != null);
        ((EditText) contacts.findViewById(R.id.query)).setText(name);
        Messages.layOut(main.getWindow().getDecorView());
        // Row 0 is taken as the employee once the list is filtered by name; the long press brings
        // up the dialog the callers wait for.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Returned so the caller can watch this same list refresh after the removal.
        return list;
    }
}
