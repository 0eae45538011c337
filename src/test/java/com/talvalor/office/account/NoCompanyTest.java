/*
 * Robolectric tests of what a user with no company meets after login. They cover creating a
 * company with and without a location fix, applying to join one and being accepted, changing the
 * company id after a search, and cancelling a pending application. Each test registers a fresh
 * phone through Accounts, drives the screens the login leads to, and checks the backend's users,
 * companies and join_requests rows. User status is checked as "2" after creating a company, "1"
 * while an application waits and "5" once it is cancelled.
 */
package com.talvalor.office.account;

import android.app.Dialog;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.CreatCompanyActivity;
import com.talvalor.office.activity.JoinCompanyActivity;
import com.talvalor.office.activity.LoginActivity;
import com.talvalor.office.activity.NoCompanyActivity;
import com.talvalor.office.activity.WaitCheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Store.Row;

import static com.talvalor.office.account.Accounts.click;
import static com.talvalor.office.account.Accounts.open;
import static com.talvalor.office.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 4: a user without a company creates one, or applies to join one and waits for an admin. */
@RunWith(RobolectricTestRunner.class)
public class NoCompanyTest {

    /**
     * Fills in and submits the login screen without waiting. The caller then opens whichever
     * screen the login leads to.
     */
    private static LoginActivity logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void creatingACompanyReachesTheMainScreen() {
        String phone = Accounts.newPhone();
        String userId = Accounts.registerWithoutCompany(phone, "secret12");
        logIn(phone, "secret12");
        // A user registered without a company is expected to land on NoCompanyActivity after
        // login.
        click(open(NoCompanyActivity.class), R.id.bt_create);
        // The test location is set before CreatCompanyActivity opens, so its fix is what the
        // screen sees. It is cleared right after so that later tests start without one.
        LocationClient.setTestLocation(39.9087, 116.3975, "北京市东城区东长安街", "北京市");
        CreatCompanyActivity create = open(CreatCompanyActivity.class);
        LocationClient.clearTestLocation();
        type(create, R.id.et_team_name, "新建公司" + phone);
        click(create, R.id.bt_complete);
        Accounts.started(MainActivity.class);
        // After creating the company the app logs in again, which is the last user/login call.
        assertEquals("https POST /apis/user/login", BackendSupport.backend().lastCall("user/login"));

        Row user = BackendSupport.backend().store.find("users", "id", userId);
        Row company = BackendSupport.backend().store.find("companies", "id", user.str("company_id"));
        assertEquals("新建公司" + phone, company.str("name"));
        // The company's address is the address string of the test location.
        assertEquals("北京市东城区东长安街", company.str("address"));
        assertEquals("2", user.str("status"));
    }

    /**
     * Without a test location no fix arrives, and creating the company must still succeed; the
     * address is not checked.
     */
    @Test
    public void creatingACompanyBeforeAnyLocationFixReachesTheMainScreen() {
        String phone = Accounts.newPhone();
        String userId = Accounts.registerWithoutCompany(phone, "secret12");
        logIn(phone, "secret12");
        click(open(NoCompanyActivity.class), R.id.bt_create);
        CreatCompanyActivity create = open(CreatCompanyActivity.class);
        type(create, R.id.et_team_name, "未定位公司" + phone);
        click(create, R.id.bt_complete);
        Accounts.started(MainActivity.class);

        Row user = BackendSupport.backend().store.find("users", "id", userId);
        Row company = BackendSupport.backend().store.find("companies", "id", user.str("company_id"));
        assertEquals("未定位公司" + phone, company.str("name"));
        assertEquals("2", user.str("status"));
    }

    @Test
    public void joiningACompanyWaitsUntilAnAdminAccepts() {
        String phone = Accounts.newPhone();
        String userId = Accounts.registerWithoutCompany(phone, "secret12");
        logIn(phone, "secret12");
        click(open(NoCompanyActivity.class), R.id.bt_join);
        JoinCompanyActivity join = open(JoinCompanyActivity.class);
        // Searches for company id "1", which the backend is expected to hold already.
        type(join, R.id.et, "1");
        click(join, R.id.ll_search);
        TextView name = (TextView) join.findViewById(R.id.tv_team_name);
        BackendSupport.waitUntil("the company is found", () -> "Talvalor Trading".equals(name.getText().toString()));
        click(join, R.id.bt_submit);
        // Confirms the join dialog; the wait screen then shows the company applied to.
        Accounts.clickDialogButton("确定");
        WaitCheckActivity wait = open(WaitCheckActivity.class);
        assertEquals("https POST /apis/common/join-team", BackendSupport.backend().lastCall("common/join-team"));
        assertEquals("Talvalor Trading", ((TextView) wait.findViewById(R.id.tv_compName)).getText().toString());
        Row request = BackendSupport.backend().store.find("join_requests", "user_id", userId);
        // Status "1" marks the user as waiting on the application.
        assertEquals("1", BackendSupport.backend().store.find("users", "id", userId).str("status"));

        // The admin's approval goes straight to the backend with the id of the request row found
        // above, as an admin acting on another device would send it.
        Accounts.call("common/examine-join-team", "examine_user_id", "1", "companyid", "1", "userid", userId,
                "item_id", request.str("id"), "is_cross", "1", "type", "1");
        // From the wait screen the user goes back to the login screen and logs in again, now
        // reaching the main screen.
        click(wait, R.id.bt_login);
        open(LoginActivity.class);
        logIn(phone, "secret12");
        Accounts.started(MainActivity.class);
    }

    @Test
    public void changingTheIdAfterASearchAsksForTheCompanyThatIsJoined() {
        // A second company is created through another account, so its id differs from the one
        // searched for.
        String admin = Accounts.newPhone();
        String adminId = Accounts.registerWithCompany(admin, "secret12", "另一公司" + admin);
        String companyId = BackendSupport.backend().store.find("users", "id", adminId).str("company_id");
        String phone = Accounts.newPhone();
        String userId = Accounts.registerWithoutCompany(phone, "secret12");
        logIn(phone, "secret12");
        click(open(NoCompanyActivity.class), R.id.bt_join);
        JoinCompanyActivity join = open(JoinCompanyActivity.class);
        type(join, R.id.et, "1");
        click(join, R.id.ll_search);
        TextView name = (TextView) join.findViewById(R.id.tv_team_name);
        BackendSupport.waitUntil("the company is found", () -> "Talvalor Trading".equals(name.getText().toString()));
        // The id is changed after the search has found company "1", and submitting must apply to
        // the company whose id is now typed.
        type(join, R.id.et, companyId);
        click(join, R.id.bt_submit);
        // The confirm dialog may come only after a reply, so the test waits for a showing dialog
        // that has the button row.
        BackendSupport.waitUntil("joining is asked", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.ll_alert_btns) != null;
        });
        Accounts.clickDialogButton("确定");
        WaitCheckActivity wait = open(WaitCheckActivity.class);

        // Both the wait screen and the user's row must name the second company, not the searched
        // one.
        assertEquals("另一公司" + admin, ((TextView) wait.findViewById(R.id.tv_compName)).getText().toString());
        assertEquals(companyId, BackendSupport.backend().store.find("users", "id", userId).str("company_id"));
    }

    @Test
    public void cancellingTheApplicationLeavesTheUserWithoutACompany() {
        String phone = Accounts.newPhone();
        String userId = Accounts.registerWithoutCompany(phone, "secret12");
        // The application is made directly on the backend, so this login already lands on the wait
        // screen.
        Accounts.call("common/join-team", "userid", userId, "companyid", "1", "reason", "", "invitecode", "");
        logIn(phone, "secret12");
        WaitCheckActivity wait = open(WaitCheckActivity.class);
        click(wait, R.id.rl_right);
        Accounts.clickDialogButton("确定");
        // Cancelling from the wait screen's right button closes the screen once the backend has
        // answered.
        BackendSupport.waitUntil("the application is cancelled", wait::isFinishing);

        assertEquals("5", BackendSupport.backend().store.find("users", "id", userId).str("status"));
        // The join request row is deleted, not just marked.
        assertNull(BackendSupport.backend().store.find("join_requests", "user_id", userId));
        logIn(phone, "secret12");
        // Logging in again leads back to the no-company screen.
        assertTrue(open(NoCompanyActivity.class) != null);
    }
}
