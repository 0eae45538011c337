package com.talvalor.office.coins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.SelectContactsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import backend.Store;
import backend.Store.Row;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** The coins tests' own company, users and data in the stand-in, and the steps a user takes. */
final class Coins {

    static final String PASSWORD = "pass1234";

    /**
     * The count starts from the clock in microseconds modulo 10^7, so separate runs start apart.
     * For example, nanoTime 123456789012345 starts it at 6789012.
     */
    private static final AtomicLong next = new AtomicLong(System.nanoTime() / 1000 % 10000000L);
    private static final OkHttpClient http = new OkHttpClient();

    private Coins() {
    }

    /**
     * Each call takes the next count, and the atomic increment keeps threads from getting the same
     * value.
     */
    static String unique(String prefix) {
        return prefix + next.incrementAndGet();
    }

    /** A company of its own with one department (so that the tests' colleagues meet nobody else's): the department. */
    static Row newCompany() {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            Row company = store.insert("companies", new Row().with("name", unique("点币公司"))
                    .with("number", String.valueOf(next.incrementAndGet())).with("verification", "1"));
            return store.insert("departments", new Row().with("company_id", company.str("id")).with("name", "行政部"));
        }
    }

    /** A colleague in the department with the given coins: the user's row. */
    static Row newColleague(Row department, int coins) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            // "17" plus nine zero-padded digits gives 11 digits; count 6789013 gives 17006789013.
            // Taking modulo 10^9 keeps it to nine digits.
            return store.insert("users", new Row().with("phone", String.format("17%09d", next.incrementAndGet() % 1000000000L))
                    .with("password", PASSWORD).with("name", unique("同事")).with("company_id", department.str("company_id"))
                    .with("department", department.str("id")).with("job", "").with("is_admin", "0").with("is_leader", "0")
                    .with("status", "2").with("work_status", "0").with("head_pic", "").with("sex", "1").with("email", "")
                    .with("score", String.valueOf(coins)));
        }
    }

    static String coins(Row user) {
        // The lock makes this read see changes the backend made to the same row.
        synchronized (BackendSupport.backend().store) {
            return user.str("score");
        }
    }

    /** Calls an endpoint of the stand-in as the app does (a form post); returns the reply's result. */
    static Object call(String endpoint, String... params) {
        BackendSupport.backend();
        FormBody.Builder form = new FormBody.Builder();
        // Params are name, value pairs. An odd count throws ArrayIndexOutOfBoundsException on the
        // last name.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("http://app.deskhub.example/apis/" + endpoint).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            // The reply code is compared as the string "200". Any other code fails the test with
            // the reply's message.
            if (!"200".equals(reply.getString("code"))) {
                throw new AssertionError(endpoint + ": " + reply.getString("message"));
            }
            return reply.get("result");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in and opens a tab of the main screen (R.id.rl_work, rl_my...): the view of the fragment shown in it. */
    static View tab(String phone, int tab, Class<? extends Fragment> fragment) {
        MainActivity main = BackendSupport.logIn(phone, PASSWORD);
        BackendSupport.click(main.findViewById(tab));
        // The screen is laid out after the tab click so the fragment's views have their sizes.
        layOut(main.getWindow().getDecorView());
        Fragment shown = null;
        // If more than one fragment matches, the last one wins.
        for (Fragment one : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(one)) {
                shown = one;
            }
        }
        if (shown == null) {
            throw new AssertionError("no " + fragment.getSimpleName());
        }
        return shown.getView();
    }

    /** Measures and lays out the screen (a phone's 720x1280), so that its lists and pages make their views. */
    static void layOut(View root) {
        // Both sides are EXACTLY, so the size does not depend on the content.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row of a list whose view shows the text, or -1. */
    static int rowWith(ListView list, String text) {
        // A missing adapter gives -1. Rows are built fresh with getView(i, null, list), so rows
        // off the screen are found too.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the view, or a visible view inside it, shows the text. */
    static boolean shows(View view, String text) {
        // Text matches on contains, not equals. Invisible children are skipped, but the view
        // passed in is not checked for visibility.
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && shows(child, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Every text a visible view of the screen shows. */
    static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        // GONE and INVISIBLE views are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Waits until the app starts the activity (skipping other starts) and returns its intent. */
    static Intent started(final Class<? extends Activity> screen) {
        final Intent[] found = new Intent[1];
        BackendSupport.waitUntil(screen.getSimpleName() + " is started", () -> {
            Intent next;
            // Each start taken off the queue is consumed, including the ones that do not match. A
            // later wait for one of those classes will not see it.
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
        // setup runs create, start and resume with the intent the app used.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** Picks the colleague in the colleague picker that the screen opened, and hands the pick back to the screen. */
    static void pick(Activity screen, final String name) {
        Intent request = started(SelectContactsActivity.class);
        SelectContactsActivity picker = Robolectric.buildActivity(SelectContactsActivity.class, request).setup().get();
        final RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv);
        BackendSupport.waitUntil("the colleagues are listed", () -> list.getAdapter() != null);
        // Only the children the RecyclerView made for a 720x1280 screen are searched, so the name
        // must be on the first screen.
        layOut(picker.getWindow().getDecorView());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) {
                BackendSupport.click(list.getChildAt(i));
                // The picker's own result code and intent are handed to the screen that asked for
                // the pick.
                shadowOf(screen).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
                return;
            }
        }
        throw new AssertionError("the picker does not list " + name);
    }

    /** Waits until the app shows its alert dialog with the message, then clicks the button with the text. */
    static void answerDialog(final String message, String button) {
        BackendSupport.waitUntil("the dialog " + message + " shows", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View text = dialog == null ? null : dialog.findViewById(R.id.tv_alert_msg);
            // Only the latest dialog is checked, and it matches on its tv_alert_msg text and on
            // being shown.
            return dialog != null && dialog.isShowing() && text instanceof TextView
                    && message.equals(((TextView) text).getText().toString());
        });
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_alert_btns);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Every child of ll_alert_btns is cast to TextView; any other child throws
            // ClassCastException.
            if (button.equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                BackendSupport.click(buttons.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no button " + button);
    }
}
