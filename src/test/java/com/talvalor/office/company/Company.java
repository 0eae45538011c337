package com.talvalor.office.company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.my.manager.ManagerActivity;
import com.talvalor.office.fragment.MyFragment;
import com.talvalor.office.utils.SmsUtil;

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

/** The company tests' own companies, made through the stand-in, and the steps its admin takes. */
final class Company {

    static final String PASSWORD = "pass1234";

    /**
     * Seeded from the clock so that separate runs start from different numbers; every name and
     * phone taken from it differs within a run.
     */
    private static final AtomicLong next = new AtomicLong(System.nanoTime() / 1000 % 10000000L);
    private static final OkHttpClient http = new OkHttpClient();

    private Company() {
    }

    static String unique(String prefix) {
        return prefix + next.incrementAndGet();
    }

    /** An account that registers and so creates its own company, whose admin it is: the log-in reply and its phone. */
    static JSONObject newAdmin() {
        // The phone number is 17 followed by nine digits; the counter is taken modulo 10^9 so that
        // it always fits in those nine digits.
        String phone = String.format("17%09d", next.incrementAndGet() % 1000000000L);
        // Seconds, not milliseconds; the same timestamp goes into the form and into the signature.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The code in the send-code reply is the verification code that sign-up then needs.
        String code = ((JSONObject) call("message/send-code03", "mobile", phone, "flag", "1", "type", "1",
                "timestamp", timestamp, "sign", new SmsUtil().Sign(timestamp, phone))).getString("code");
        JSONObject admin = (JSONObject) call("user/signup01", "mobile", phone, "password", PASSWORD, "code", code,
                "type", "1", "name", unique("公司"));
        admin.put("phone", phone);
        // The admin's department is read from the stored user row, because the log-in reply alone
        // doesn't give it here.
        admin.put("department", store().find("users", "id", admin.getString("id")).str("department"));
        return admin;
    }

    /** A colleague already in a department of the company: the user's row. */
    static Row newColleague(String companyId, String departmentId) {
        // Holds the store's lock during the insert, so that it doesn't interleave with other code
        // that locks the same object.
        synchronized (store()) {
            return store().insert("users", new Row().with("phone", String.format("17%09d", next.incrementAndGet() % 1000000000L))
                    .with("password", PASSWORD).with("name", unique("同事")).with("company_id", companyId)
                    .with("department", departmentId).with("job", "").with("is_admin", "0").with("is_leader", "0")
                    .with("status", "2").with("work_status", "0").with("head_pic", "").with("sex", "1").with("email", ""));
        }
    }

    static Store store() {
        return BackendSupport.backend().store;
    }

    /** Calls an endpoint of the stand-in as the app does (a form post); returns the reply's result. */
    static Object call(String endpoint, String... params) {
        // Called before posting, so the request goes out only after the backend has been obtained.
        BackendSupport.backend();
        FormBody.Builder form = new FormBody.Builder();
        // The params are name and value pairs; an odd count runs past the end of the array.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("http://app.office.example/apis/" + endpoint).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            // Any reply code other than "200" fails the test with the reply's message, so callers
            // only ever see a result.
            if (!"200".equals(reply.getString("code"))) {
                throw new AssertionError(endpoint + ": " + reply.getString("message"));
            }
            return reply.get("result");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The admin logs in, putting off the work tab's request to certify the company. */
    static MainActivity logIn(JSONObject admin) {
        MainActivity main = BackendSupport.logIn(admin.getString("phone"), PASSWORD);
        // The work tab asks for certification after every log-in, and this dialog must be
        // dismissed before any other screen can be used.
        waitForDialog("企业未认证,快去认证吧");
        clickDialogButton("取消");
        return main;
    }

    /** The admin logs in and opens "管理" in the "mine" tab. */
    static ManagerActivity openManager(JSONObject admin) {
        View mine = tab(logIn(admin), R.id.rl_my, MyFragment.class);
        BackendSupport.click(mine.findViewById(R.id.ll_manger));
        return open(ManagerActivity.class);
    }

    /** Opens a tab of the main screen (R.id.rl_my, rl_contact...) and returns the view of the fragment shown in it. */
    static View tab(MainActivity main, int tab, Class<? extends Fragment> wanted) {
        BackendSupport.click(main.findViewById(tab));
        layOut(main);
        Fragment shown = find(main.getSupportFragmentManager().getFragments(), wanted);
        if (shown == null) {
            throw new AssertionError("no " + wanted.getSimpleName());
        }
        return shown.getView();
    }

    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> wanted) {
        // A null list counts as empty; null entries are skipped when searching child fragments,
        // depth first.
        for (Fragment fragment : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (wanted.isInstance(fragment)) {
                return fragment;
            }
            Fragment inside = fragment == null ? null : find(fragment.getChildFragmentManager().getFragments(), wanted);
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** Waits until the app starts the activity (skipping other starts) and returns its intent. */
    static Intent started(final Class<? extends Activity> screen) {
        // A one-element array lets the lambda hand out the intent it found.
        final Intent[] found = new Intent[1];
        BackendSupport.waitUntil(screen.getSimpleName() + " is started", () -> {
            Intent next;
            // Draining the queue discards the starts of other activities, so they can't be found
            // by a later call.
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
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** Hands what a finished screen (started for a result) gives back to the screen that started it. */
    static void giveBack(Activity from, Intent started, Activity picker) {
        shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The condition already holds, so this returns once waitUntil has done whatever it does
        // before checking.
        BackendSupport.waitUntil("the result is taken", () -> true);
    }

    static void click(Activity screen, int id) {
        BackendSupport.click(screen.findViewById(id));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Measures and lays out the screen (a phone's 720x1280), so that its lists make their rows. */
    static void layOut(Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The row of a list whose view shows the text, or -1. */
    static int rowWith(ListView list, String text) {
        // A fresh row view is built for each position with no recycling; the first row containing
        // the text, as a substring, wins.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the view, or a visible view inside it, shows the text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Hidden children are skipped, though the given view's own visibility isn't
                // checked.
                if (child.getVisibility() == View.VISIBLE && shows(child, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the list shows a row with the text, and taps it (rows may answer taps themselves or through the list). */
    static void clickRow(final ListView list, final String text) {
        BackendSupport.waitUntil("a row " + text + " shows", () -> rowWith(list, text) >= 0);
        int row = rowWith(list, text);
        View view = list.getAdapter().getView(row, null, list);
        // A row view with its own listener would not pass a list item click on, so the listener
        // the row actually uses is the one called.
        if (view.hasOnClickListeners()) {
            view.performClick();
        } else {
            list.performItemClick(view, row, list.getAdapter().getItemId(row));
        }
        BackendSupport.waitUntil("the tap is taken", () -> true);
    }

    /** Waits until the list shows a row with the text, and presses it long. */
    static void longClickRow(final ListView list, String text) {
        BackendSupport.waitUntil("a row " + text + " shows", () -> rowWith(list, text) >= 0);
        int row = rowWith(list, text);
        // The position is passed as the id as well, and a list with no long-click listener fails
        // here.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
        BackendSupport.waitUntil("the press is taken", () -> true);
    }

    /** Taps the row with the text in the list of the app's latest bottom dialog (dialog_common). */
    static void chooseInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickRow((ListView) dialog.getWindow().findViewById(R.id.lv), text);
    }

    /** Waits until the app shows its alert dialog with the message. */
    static void waitForDialog(final String message) {
        BackendSupport.waitUntil("the dialog " + message + " shows", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View text = dialog == null ? null : dialog.findViewById(R.id.tv_alert_msg);
            return dialog != null && dialog.isShowing() && text instanceof TextView
                    && message.equals(((TextView) text).getText().toString());
        });
    }

    /** Clicks the button of the app's latest alert dialog that has the text (e.g. "确定"). */
    static void clickDialogButton(String text) {
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_alert_btns);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            // Every child of the buttons row is taken to be a TextView.
            if (text.equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                BackendSupport.click(buttons.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Swipes a row of a swipe-to-delete list to the left and taps the delete button it shows. */
    static void swipeAndDelete(Activity screen, View list, int row) {
        layOut(screen);
        // The row is a child index among the laid-out rows, not an adapter position; 20 px below
        // its top keeps the touch inside it.
        int y = ((ViewGroup) list).getChildAt(row).getTop() + 20;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, 600, y);
        // Eight moves from 580 to 300 in steps of 40, all under one down time, make a single
        // leftward swipe from 600.
        for (int x = 580; x >= 300; x -= 40) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(list, down, MotionEvent.ACTION_UP, 300, y);
        long tap = SystemClock.uptimeMillis();
        // A new gesture near the right edge at 700 taps the delete button the swipe revealed.
        touch(list, tap, MotionEvent.ACTION_DOWN, 700, y);
        touch(list, tap, MotionEvent.ACTION_UP, 700, y);
        BackendSupport.waitUntil("the swipe is taken", () -> true);
    }

    private static void touch(View view, long downTime, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events from obtain are pooled, so each is recycled once it has been dispatched.
        event.recycle();
    }
}
