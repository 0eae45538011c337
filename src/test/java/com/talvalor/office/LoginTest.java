/*
 * Robolectric tests of logging in against the test backend. One test logs in through
 * BackendSupport and walks the work, contacts and my tabs. One checks that a rejected password
 * shows the backend's message and opens nothing. One checks that a malformed phone or a short
 * password is refused on the device with no request sent.
 */
package com.talvalor.office;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.talvalor.office.activity.LoginActivity;
import com.talvalor.office.adapter.Contact1Adapter;
import com.talvalor.office.entity.Contactfg1Entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void logsInToTheMainScreenWithItsFourTabs() {
        // By the time logIn returns, both the login and the main screen's work-info load have
        // answered, so the last user/login call can be checked at once.
        final MainActivity main = BackendSupport.logIn("13800000001", "admin123");
        assertEquals("https POST /apis/user/login", BackendSupport.backend().lastCall("user/login"));

        // the work tab shows the user's modules
        BackendSupport.click(main.findViewById(R.id.rl_work));
        // The grid fills from a later reply, so the test waits for at least one tile.
        BackendSupport.waitUntil("the work grid", () -> ((GridView) main.findViewById(R.id.gv1)).getCount() > 0);
        // the contacts tab lists the colleagues the stand-in holds
        BackendSupport.click(main.findViewById(R.id.rl_contact));
        // rv may not exist until the contacts tab's view is built, and its adapter is set only
        // when the colleague reply arrives, so the test checks both.
        BackendSupport.waitUntil("the colleague list", () -> main.findViewById(R.id.rv) != null
                && ((RecyclerView) main.findViewById(R.id.rv)).getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (Contactfg1Entity colleague : ((Contact1Adapter) ((RecyclerView) main.findViewById(R.id.rv)).getAdapter()).getMdatas()) {
            names.add(colleague.getName());
        }
        // containsAll rather than equality, so extra colleagues held by the backend do not break
        // the test.
        assertTrue(names.containsAll(Arrays.asList("王立", "李娜", "张伟")));
        // my tab shows the user
        BackendSupport.click(main.findViewById(R.id.rl_my));
        // There is no wait here: the my tab's texts are expected as soon as the tab is clicked.
        assertEquals("王立", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("总经理", ((TextView) main.findViewById(R.id.tv_work_state)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheBackendsMessage() {
        // Called first so the backend is running when the login request goes out.
        BackendSupport.backend();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "13800000002", "wrong-password");
        BackendSupport.click(login.findViewById(R.id.btn_login));
        BackendSupport.waitUntil("the reply", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected login must not start any activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aMalformedPhoneOrShortPasswordIsRefusedBeforeAnyRequest() {
        // No backend is started here. Validation runs before any request, so the toasts can be
        // read right after each click without waiting.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, "12345", "admin123");
        BackendSupport.click(login.findViewById(R.id.btn_login));
        assertEquals("输入的手机号有误", ShadowToast.getTextOfLatestToast());
        // A 3-character password is below the 6 to 18 range named in the toast.
        type(login, "13800000001", "123");
        BackendSupport.click(login.findViewById(R.id.btn_login));
        assertEquals("密码长度必须为6-18位字符或数字", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(login).getNextStartedActivity() == null);
    }

    private static void type(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
    }
}
