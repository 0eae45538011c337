package com.talvalor.office;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.talvalor.office.activity.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.Call;
import okhttp3.Dispatcher;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the backend stand-in, and a bounded wait on the main looper. */
public final class BackendSupport {

    private BackendSupport() {
    }

    public static Backend backend() {
        try {
            return Backend.start();
        } catch (Exception e) {
            throw new AssertionError("the backend stand-in did not start", e);
        }
    }

    /** Logs in through the login screen as a user would, and starts the main screen that it opens. */
    public static MainActivity logIn(String phone, String password) {
        backend();
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        click(login.findViewById(R.id.btn_login));
        waitUntil("the main screen opens", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            fail("log-in opened " + next.getComponent().getClassName());
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The work tab's tiles open screens by the user's work info (a leader, a publisher of notices), which the
        // main screen asks for as it opens: wait till it has come, as a user sees the tab loaded before a touch.
        waitForReply("main-info/work-info");
        return main;
    }

    /** Runs the main looper until the app's call to the path has answered, as a user waits for a screen to load. */
    public static void waitForReply(final String path) {
        waitUntil("the reply of " + path, () -> !pending(path));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean pending(String path) {
        Dispatcher calls = OkHttpUtils.getOkHttpClient().dispatcher();
        List<Call> all = new ArrayList<>(calls.runningCalls());
        all.addAll(calls.queuedCalls());
        for (Call call : all) {
            if (call.request().url().encodedPath().endsWith(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clicks a view and runs the main looper: ButterKnife's click listeners ignore further clicks
     * anywhere until the looper has run.
     */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (the app's HTTP replies arrive there), or fails.
     * Its clock moves on as the wait goes, so that what the app posts with a delay runs too.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting until " + what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")");
    }
}
