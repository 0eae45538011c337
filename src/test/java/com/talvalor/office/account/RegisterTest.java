/*
 * Drives the registration screens under Robolectric against the test backend and checks both the
 * screen reached and the rows stored. Each test opens the login screen, taps through to a
 * registration form, requests an SMS code, reads back the code the backend stored for that phone,
 * then fills and submits the form. setUp gives the device a fixed location before every test and
 * tearDown clears it, so a test that wants no location must clear it itself before opening the
 * form. Success is judged by the next activity started, the last signup call recorded, and the
 * user, company and join-request rows.
 */
package com.talvalor.office.account;

import com.baidu.location.LocationClient;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.LoginActivity;
import com.talvalor.office.activity.RegisterActivity01;
import com.talvalor.office.activity.RegisterActivity02;
import com.talvalor.office.activity.WaitCheckActivity;
import com.talvalor.office.utils.SharedPutils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import backend.Store.Row;

import static com.talvalor.office.account.Accounts.click;
import static com.talvalor.office.account.Accounts.open;
import static com.talvalor.office.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 1: registering from the login screen, with the checks on the phone and the SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        // Called before any screen is built; the returned backend is not used here, so only the
        // call's own effect matters.
        BackendSupport.backend();
        // Gives the location client a fixed fix (latitude, longitude, address, city) before any
        // registration form reads it.
        LocationClient.setTestLocation(31.2304, 121.4737, "上海市黄浦区人民大道", "上海市");
    }

    @After
    public void tearDown() {
        // Clears the fix so it cannot leak into the next test and hide the case where the device
        // has no location.
        LocationClient.clearTestLocation();
    }

    /**
     * Reaches the first registration form the way a user does: tap the register link on a freshly
     * set-up login screen, then build the activity that tap started.
     */
    private RegisterActivity01 openRegister() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        return open(RegisterActivity01.class);
    }

    /**
     * Requests a code for the phone and blocks until the confirmation toast appears, because the
     * code can only be read back from the store once the backend has sent it.
     */
    private void getCode(android.app.Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        click(screen, R.id.tv_getCode);
        BackendSupport.waitUntil("the code is sent", () -> "信息已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registeringCreatesTheCompanyAndLogsIn() {
        RegisterActivity01 register = openRegister();
        String phone = Accounts.newPhone();
        getCode(register, phone);
        // The code is read from what the backend recorded for this phone, so the test never relies
        // on a fixed code.
        type(register, R.id.et_code, Accounts.sentCode(phone));
        type(register, R.id.et_pwd, "secret12");
        type(register, R.id.et_compy_name, "注册公司" + phone);
        click(register, R.id.btn_ok);

        // The main screen must be the next activity started, which shows that signing up also
        // logged the user in.
        Accounts.started(MainActivity.class);
        assertEquals("https POST /apis/user/signup01", BackendSupport.backend().lastCall("user/signup01"));
        Row user = BackendSupport.backend().store.find("users", "phone", phone);
        // The company is looked up through the user's company_id, so this checks the link between
        // the two rows and not just that some company has the name.
        Row company = BackendSupport.backend().store.find("companies", "id", user.str("company_id"));
        assertEquals("注册公司" + phone, company.str("name"));
        // The registering user becomes the company's admin, stored as the string 1.
        assertEquals("1", user.str("is_admin"));
        // Login state is checked in the saved preferences, which must hold the new user's id and
        // company name.
        assertEquals(user.str("id"), SharedPutils.getPreferences(register).getUserID());
        assertEquals("注册公司" + phone, SharedPutils.getPreferences(register).getCompanyname());
    }

    @Test
    public void registeringBeforeAnyLocationFixCreatesTheCompany() {
        // Undoes the fix set in setUp, so the form is submitted with no location at all.
        LocationClient.clearTestLocation();
        RegisterActivity01 register = openRegister();
        String phone = Accounts.newPhone();
        getCode(register, phone);
        type(register, R.id.et_code, Accounts.sentCode(phone));
        type(register, R.id.et_pwd, "secret12");
        type(register, R.id.et_compy_name, "未定位注册" + phone);
        click(register, R.id.btn_ok);

        Accounts.started(MainActivity.class);
        Row user = BackendSupport.backend().store.find("users", "phone", phone);
        assertEquals("未定位注册" + phone, BackendSupport.backend().store.find("companies", "id", user.str("company_id")).str("name"));
    }

    @Test
    public void aNumberStartingWith19RegistersAndLogsIn() {
        RegisterActivity01 register = openRegister();
        // Replaces the first two characters of a fresh number with 19 and keeps the length, so the
        // client's phone check must accept that prefix for the code to be sent.
        String phone = "19" + Accounts.newPhone().substring(2);
        getCode(register, phone);
        type(register, R.id.et_code, Accounts.sentCode(phone));
        type(register, R.id.et_pwd, "secret12");
        type(register, R.id.et_compy_name, "新号段公司" + phone);
        click(register, R.id.btn_ok);

        Accounts.started(MainActivity.class);
        // Logging in again with the same phone and password proves the account really exists.
        BackendSupport.logIn(phone, "secret12");
    }

    @Test
    public void registeringToJoinACompanyWaitsForApproval() {
        // The join-team link switches to the second registration form, which joins an existing
        // company instead of creating one.
        click(openRegister(), R.id.tv_join_team);
        RegisterActivity02 register = open(RegisterActivity02.class);
        String phone = Accounts.newPhone();
        getCode(register, phone);
        type(register, R.id.et_code, Accounts.sentCode(phone));
        type(register, R.id.et_pwd, "secret12");
        // On this form the company field takes the id of the company to join; the join-request
        // assertion below confirms it is stored as company_id.
        type(register, R.id.et_compy_name, "1");
        click(register, R.id.btn_ok);

        // Instead of the main screen the user lands on the waiting screen, which must show the
        // name of company 1.
        WaitCheckActivity wait = open(WaitCheckActivity.class);
        assertEquals("https POST /apis/user/signup01", BackendSupport.backend().lastCall("user/signup01"));
        assertEquals("Talvalor Trading", ((TextView) wait.findViewById(R.id.tv_compName)).getText().toString());
        Row user = BackendSupport.backend().store.find("users", "phone", phone);
        // A joining user is stored with status 1 and a join request that points at company 1.
        assertEquals("1", user.str("status"));
        assertEquals("1", BackendSupport.backend().store.find("join_requests", "user_id", user.str("id")).str("company_id"));
    }

    @Test
    public void aMalformedPhoneGetsNoCode() {
        RegisterActivity01 register = openRegister();
        // Seven digits fail the client's format check, so the code request is refused with a
        // toast.
        type(register, R.id.et_phone, "1234567");
        click(register, R.id.tv_getCode);
        assertEquals("手机号码格式有误", ShadowToast.getTextOfLatestToast());
        // No code row exists for the number, showing that nothing was sent.
        assertNull(BackendSupport.backend().store.find("sms_codes", "mobile", "1234567"));
    }

    @Test
    public void aWrongCodeIsRefused() {
        RegisterActivity01 register = openRegister();
        String phone = Accounts.newPhone();
        getCode(register, phone);
        String code = Accounts.sentCode(phone);
        // Picks whichever of the two fixed codes differs from the one sent, so the typed code is
        // always wrong.
        type(register, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.et_pwd, "secret12");
        type(register, R.id.et_compy_name, "错码公司");
        click(register, R.id.btn_ok);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // A refused code must create no user.
        assertNull(BackendSupport.backend().store.find("users", "phone", phone));
    }

    @Test
    public void anExpiredCodeIsRefused() {
        RegisterActivity01 register = openRegister();
        String phone = Accounts.newPhone();
        getCode(register, phone);
        Row sent = BackendSupport.backend().store.find("sms_codes", "mobile", phone);
        // Backdates the code by 6 × 60 × 1000 = 360000 ms, six minutes, which this test expects to
        // be past the code's lifetime.
        sent.put("time", String.valueOf(System.currentTimeMillis() - 6 * 60 * 1000));
        type(register, R.id.et_code, sent.str("code"));
        type(register, R.id.et_pwd, "secret12");
        type(register, R.id.et_compy_name, "过期公司");
        click(register, R.id.btn_ok);
        // Expiry is reported in the backend's answer, so the toast is polled for instead of being
        // read at once.
        BackendSupport.waitUntil("the code is refused", () -> "验证码失效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(BackendSupport.backend().store.find("users", "phone", phone));
    }
}
