/*
 * Checks login through the social login buttons, with the platform's authorization replaced by
 * auth data set on the share API before each tap. A platform id that already has a binding goes
 * straight to the main screen. An unknown id leads to a choice screen, from which the user either
 * binds it to an existing account by logging in, or registers a new account that is bound to it.
 * The tests prepare accounts through the Accounts helpers, drive the screens, then check the
 * preferences or the oauth_bindings row.
 */
package com.talvalor.office.account;

import android.content.Intent;

import com.baidu.location.LocationClient;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.BindActivity;
import com.talvalor.office.activity.LoginActivity;
import com.talvalor.office.activity.OtherLoginActivity;
import com.talvalor.office.activity.RegisterActivity01;
import com.talvalor.office.utils.SharedPutils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Store.Row;

import static com.talvalor.office.account.Accounts.click;
import static com.talvalor.office.account.Accounts.map;
import static com.talvalor.office.account.Accounts.open;
import static com.talvalor.office.account.Accounts.type;
import static org.junit.Assert.assertEquals;

/** Job 3: logging in with QQ, WeChat or Weibo; an unbound account is bound to an existing one or registers. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    @After
    public void tearDown() {
        // Resets every platform, not only the one a test used, so no authorization survives into a
        // later test.
        for (SHARE_MEDIA platform : SHARE_MEDIA.values()) {
            UMShareAPI.setAuthData(platform, null);
        }
    }

    /**
     * Obtains the backend before the login screen is built, then returns that screen set up and
     * ready for taps.
     */
    private LoginActivity login() {
        BackendSupport.backend();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void aBoundQqAccountReachesTheMainScreen() {
        String phone = Accounts.newPhone();
        // Registers a user already bound to the QQ id qq- followed by the phone, so the login
        // below finds an existing binding.
        String userId = Accounts.registerBound(phone, "secret12", "qq", "qq-" + phone);
        // QQ and WeChat are given a unionid and Weibo a uid, and each id must equal the one used
        // for the binding.
        UMShareAPI.setAuthData(SHARE_MEDIA.QQ, map("unionid", "qq-" + phone));
        LoginActivity login = login();
        click(login, R.id.iv_qq);
        Accounts.started(MainActivity.class);
        // The preferences must hold the bound user's id and phone, which proves the login used
        // that account.
        assertEquals(userId, SharedPutils.getPreferences(login).getUserID());
        assertEquals(phone, SharedPutils.getPreferences(login).getPhone());
    }

    @Test
    public void anUnboundWeiboAccountIsBoundToAnExistingAccount() {
        String phone = Accounts.newPhone();
        // An ordinary account with a company and no binding, to which the Weibo id is attached
        // below.
        String userId = Accounts.registerWithCompany(phone, "secret12", "绑定公司" + phone);
        UMShareAPI.setAuthData(SHARE_MEDIA.SINA, map("uid", "wb-" + phone));
        click(login(), R.id.iv_wb);
        OtherLoginActivity other = open(OtherLoginActivity.class);
        // The bind option leads to a login form; logging in there with the existing phone and
        // password attaches the Weibo id.
        click(other, R.id.rl_bd);
        BindActivity bind = open(BindActivity.class);
        type(bind, R.id.et_phone, phone);
        type(bind, R.id.et_pwd, "secret12");
        click(bind, R.id.btn_login);
        Accounts.started(MainActivity.class);
        // Binding goes through the normal login call.
        assertEquals("https POST /apis/user/login", BackendSupport.backend().lastCall("user/login"));

        Row binding = BackendSupport.backend().store.find("oauth_bindings", "openid", "wb-" + phone);
        // The SINA platform is stored under the type weibo and tied to the existing user's id.
        assertEquals("weibo", binding.str("oauth_type"));
        assertEquals(userId, binding.str("user_id"));
    }

    @Test
    public void anUnboundWechatAccountRegistersAndIsBound() {
        String phone = Accounts.newPhone();
        UMShareAPI.setAuthData(SHARE_MEDIA.WEIXIN, map("unionid", "wx-" + phone));
        click(login(), R.id.iv_wx);
        // The register option starts the first registration form with an intent that carries the
        // platform type.
        click(open(OtherLoginActivity.class), R.id.rl_zc);
        Intent intent = Accounts.started(RegisterActivity01.class);
        assertEquals("weixin", intent.getStringExtra("oauth_type"));
        // This class has no setUp, so the location fix the registration tests rely on is set here
        // and cleared once the main screen has started.
        LocationClient.setTestLocation(31.2304, 121.4737, "上海市黄浦区人民大道", "上海市");
        // Built from the captured intent, so the form keeps the oauth_type extra and the signup
        // can bind the new account.
        RegisterActivity01 register = Robolectric.buildActivity(RegisterActivity01.class, intent).setup().get();
        type(register, R.id.et_phone, phone);
        click(register, R.id.tv_getCode);
        BackendSupport.waitUntil("the code is sent", () -> "信息已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(register, R.id.et_code, Accounts.sentCode(phone));
        type(register, R.id.et_pwd, "secret12");
        type(register, R.id.et_compy_name, "微信公司" + phone);
        click(register, R.id.btn_ok);
        Accounts.started(MainActivity.class);
        LocationClient.clearTestLocation();

        Row binding = BackendSupport.backend().store.find("oauth_bindings", "openid", "wx-" + phone);
        assertEquals("weixin", binding.str("oauth_type"));
        // The binding must point at the user created by this registration.
        assertEquals(BackendSupport.backend().store.find("users", "phone", phone).str("id"), binding.str("user_id"));
    }
}
