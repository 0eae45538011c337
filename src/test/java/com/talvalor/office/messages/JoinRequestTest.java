/*
 * Tests how a company admin handles a join request from the message tab. A new admin and an
 * applicant to the admin's company are created. openRequests waits for the request count, opens
 * the request list and finds the applicant's row. Accepting must start the organisation screen for
 * the applicant, set status "2" and the company, mark the row, and let the applicant log in.
 * Refusing must set status "5", clear the company and mark the row refused.
 */
package com.talvalor.office.messages;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.msg.CompyApplyActivity;
import com.talvalor.office.activity.my.manager.organization.OrganizationFrameworkActivity;
import com.talvalor.office.fragment.MsgFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Store.Row;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Join requests: the admin accepts or refuses a request to join the company from the message tab. */
@RunWith(RobolectricTestRunner.class)
public class JoinRequestTest {

    @Test
    public void anAcceptedApplicantBecomesAColleagueAndCanLogIn() {
        JSONObject admin = Messages.newAdmin();
        JSONObject applicant = Messages.newApplicant(admin.getString("company_id"));

        ListView requests = openRequests(admin, applicant);
        // Clicking agree on the first row, the applicant's, accepts the request.
        BackendSupport.click(requests.getAdapter().getView(0, null, requests).findViewById(R.id.tv_agree));

        // Accepting opens the organisation screen for the applicant, passing their id as "userId".
        Intent organisation = Messages.started(OrganizationFrameworkActivity.class);
        assertEquals(applicant.getString("id"), organisation.getStringExtra("userId"));
        Row user = BackendSupport.backend().store.find("users", "id", applicant.getString("id"));
        // Status "2" with the admin's company id is what acceptance writes.
        assertEquals("2", user.str("status"));
        assertEquals(admin.getString("company_id"), user.str("company_id"));
        assertEquals("已通过", Messages.text(requests.getAdapter().getView(0, null, requests), R.id.tv_dealed));
        // The accepted applicant must be able to log in with the shared test password.
        assertNotNull(BackendSupport.logIn(applicant.getString("phone"), Messages.PASSWORD));
    }

    @Test
    public void aRefusedApplicantIsLeftWithoutACompany() {
        JSONObject admin = Messages.newAdmin();
        JSONObject applicant = Messages.newApplicant(admin.getString("company_id"));

        final ListView requests = openRequests(admin, applicant);
        // Clicking disagree on the same row refuses the request.
        BackendSupport.click(requests.getAdapter().getView(0, null, requests).findViewById(R.id.tv_disagree));

        final Row user = BackendSupport.backend().store.find("users", "id", applicant.getString("id"));
        // The refusal is saved asynchronously, so the test waits for status "5" before checking
        // the company.
        BackendSupport.waitUntil("the request is refused", () -> "5".equals(user.str("status")));
        // Refusal leaves company_id empty.
        assertEquals("", user.str("company_id"));
        BackendSupport.waitUntil("the row shows it",
                () -> "不通过".equals(Messages.text(requests.getAdapter().getView(0, null, requests), R.id.tv_dealed)));
    }

    /** The admin logs in, sees the request in the message tab and opens the list of requests. */
    private static ListView openRequests(JSONObject admin, final JSONObject applicant) {
        // The admin logs in after the request exists, so the tab's first load includes it.
        MainActivity main = Messages.logInAsNewAdmin(admin.getString("phone"));
        final View tab = Messages.tab(main, R.id.rl_msg, MsgFragment.class);
        // The single request gives an approval count of exactly 1, and the approval row must be
        // visible.
        BackendSupport.waitUntil("the request shows in the message tab",
                () -> "1".equals(Messages.text(tab, R.id.approval_unread_msg_number)));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.rl_approval).getVisibility());
        BackendSupport.click(tab.findViewById(R.id.rl_approval));
        CompyApplyActivity screen = Messages.open(CompyApplyActivity.class);
        final ListView requests = (ListView) screen.findViewById(R.id.lv);
        // The request must be row 0, since the new company has no other requests.
        BackendSupport.waitUntil("the request shows", () -> Messages.rowWith(requests, applicant.getString("phone")) == 0);
        return requests;
    }
}
