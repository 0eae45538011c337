/*
 * Robolectric tests of the forgotten-password screen against the test backend. The first test
 * registers an account and resets its password with the code the backend sent. It then reuses the
 * same login screen to show that the old password is refused and the new one accepted. The second
 * test checks that an unregistered phone is refused a code.
 */
package com.talvalor.office.account;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.ForgetpwdActivity;
import com.talvalor.office.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.talvalor.office.account.Accounts.click;
import static com.talvalor.office.account.Accounts.open;
import static com.talvalor.office.account.Accounts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: resetting a forgotten password; the new one logs in, the old one no longer does. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {

    @Test
    public void theNewPasswordLogsInAndTheOldOneFails() {
        String phone = Accounts.newPhone();
        Accounts.registerWithCompany(phone, "oldpass1", "改密公司" + phone);
        // Kept alive through the reset so that, once the forget screen closes, this same login
        // screen is used to try both passwords.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forgetPwd);
        ForgetpwdActivity forget = open(ForgetpwdActivity.class);
        type(forget, R.id.et_phone, phone);
        click(forget, R.id.tv_getCode);
        BackendSupport.waitUntil("the code is sent", () -> "信息已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The code is read from the backend through Accounts.sentCode rather than typed in from a
        // message.
        type(forget, R.id.et_code, Accounts.sentCode(phone));
        type(forget, R.id.et_pwd, "newpass1");
        click(forget, R.id.btn_ok);
        BackendSupport.waitUntil("the password is changed", forget::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("https POST /apis/user/reset-password", BackendSupport.backend().lastCall("user/reset-password"));

        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, "oldpass1");
        click(login, R.id.btn_login);
        BackendSupport.waitUntil("the old password fails", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_pwd, "newpass1");
        click(login, R.id.btn_login);
        // Logging in with the new password opens the main screen and closes the login screen.
        Accounts.started(MainActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void anUnknownPhoneGetsNoCode() {
        ForgetpwdActivity forget = Robolectric.buildActivity(ForgetpwdActivity.class).setup().get();
        // A fresh phone from Accounts.newPhone is not registered, so the backend refuses to send a
        // code.
        type(forget, R.id.et_phone, Accounts.newPhone());
        click(forget, R.id.tv_getCode);
        BackendSupport.waitUntil("the phone is refused", () -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
    }
}
