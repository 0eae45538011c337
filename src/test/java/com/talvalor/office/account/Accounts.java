package com.talvalor.office.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.fragment.MyFragment;
import com.talvalor.office.utils.SmsUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: their own data made through the stand-in's endpoints, screens, dialogs. */
final class Accounts {

    /**
     * The counter starts from the clock so that separate runs against kept data are unlikely to
     * repeat a number.
     */
    private static final AtomicLong next = new AtomicLong(System.currentTimeMillis() % 100000000L);
    private static final OkHttpClient http = new OkHttpClient();

    private Accounts() {
    }

    /** A phone number no other test uses. */
    static String newPhone() {
        // The result is always "15" plus nine digits. For example, a seed of 12345678 makes the
        // first call return "15012345679".
        return String.format("15%09d", next.incrementAndGet() % 1000000000L);
    }

    /** Registers an account that creates the named company (its admin); returns the user's id. */
    static String registerWithCompany(String phone, String password, String company) {
        return signUp(phone, password, "name", company, "", "").getString("id");
    }

    /** Registers an account bound to a third-party account; returns the user's id. */
    static String registerBound(String phone, String password, String oauthType, String openid) {
        return signUp(phone, password, "name", "公司" + phone, oauthType, openid).getString("id");
    }

    /** Registers an account that has left its company (status 5); returns the user's id. */
    static String registerWithoutCompany(String phone, String password) {
        // Signing up with company_id 1 files a request to join company 1. Cancelling that request
        // is what leaves the user without a company.
        String id = signUp(phone, password, "company_id", "1", "", "").getString("id");
        call("common/cancel-team-apply", "user_id", id);
        return id;
    }

    /**
     * The parameters are name/value pairs. An odd count throws ArrayIndexOutOfBoundsException on
     * the last name.
     */
    static JSONObject call(String endpoint, String... params) {
        // The backend is obtained before the request, the same first step StartApp takes.
        BackendSupport.backend();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("http://app.example/apis/" + endpoint).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            // Any reply code other than "200" fails the test with the backend's message. Only the
            // "result" object is returned.
            if (!"200".equals(reply.getString("code"))) {
                throw new AssertionError(endpoint + ": " + reply.getString("message"));
            }
            return reply.getJSONObject("result");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject signUp(String phone, String password, String key, String value, String oauthType, String openid) {
        // The timestamp is in whole seconds, and the same value goes into the signature and the
        // request.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String code = call("message/send-code03", "mobile", phone, "flag", "1", "type", "1", "timestamp", timestamp,
                "sign", new SmsUtil().Sign(timestamp, phone)).getString("code");
        // The code the backend returned for the phone is sent straight back, so no SMS step is
        // needed. key/value lets each caller choose the company field.
        return call("user/signup01", "mobile", phone, "password", password, "code", code, "type", "1", key, value,
                "oauth_type", oauthType, "openid", openid);
    }

    /** Waits until the app starts the activity (skipping other starts) and returns its intent. */
    static Intent started(final Class<? extends Activity> screen) {
        // A one-element array holds the match because the lambda can only capture effectively
        // final locals.
        final Intent[] found = new Intent[1];
        BackendSupport.waitUntil(screen.getSimpleName() + " is started", () -> {
            Intent next;
            // Started intents are consumed as they are read. Non-matching ones are dropped for
            // good, so a later started() call cannot see them.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits until the app starts the activity, then brings it up as the app would. */
    static <T extends Activity> T open(Class<T> screen) {
        // The found intent is passed on, so the activity gets the same extras the app sent.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static void click(Activity activity, int view) {
        BackendSupport.click(activity.findViewById(view));
    }

    /** The SMS code the stand-in last sent to the phone. */
    static String sentCode(String phone) {
        return BackendSupport.backend().store.find("sms_codes", "mobile", phone).str("code");
    }

    /** Opens the "mine" tab of the main screen and returns its view. */
    static View myTab(MainActivity main) {
        click(main, R.id.rl_my);
        // The fragment is looked up only after the tab click, which is what adds it. If it is not
        // found, the test fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no MyFragment");
    }

    /**
     * Registers an account with its own company, logs in, puts off the work tab's request to certify the new
     * company, and opens the "mine" tab.
     */
    static View myTabOfNewAdmin(String phone) {
        registerWithCompany(phone, "secret12", "公司" + phone);
        MainActivity main = BackendSupport.logIn(phone, "secret12");
        // The certification prompt must be waited for before a button is clicked. Otherwise
        // clickDialogButton could act on an older dialog, or none.
        waitForDialog("企业未认证,快去认证吧");
        clickDialogButton("取消");
        return myTab(main);
    }

    /** Waits until the app shows an alert dialog with the message. */
    static void waitForDialog(final String message) {
        BackendSupport.waitUntil("the dialog " + message + " shows", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View text = dialog == null ? null : dialog.findViewById(R.id.tv_alert_msg);
            // The check is null-safe, because no dialog may exist yet or it may lack the message
            // view.
            return dialog != null && dialog.isShowing() && text instanceof TextView && message.equals(((TextView) text).getText().toString());
        });
    }

    /** Clicks the button of the app's latest alert dialog that has the text (e.g. "确定"). */
    static void clickDialogButton(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This assumes the latest dialog has ll_alert_btns and that every child is a TextView.
        // Otherwise it throws a NullPointerException or a ClassCastException.
        ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.ll_alert_btns);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            View button = buttons.getChildAt(i);
            if (text.equals(((TextView) button).getText().toString())) {
                BackendSupport.click(button);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static Map<String, String> map(String... pairs) {
        // A LinkedHashMap keeps the pairs in the given order. A repeated key keeps its first
        // position but takes the later value.
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
