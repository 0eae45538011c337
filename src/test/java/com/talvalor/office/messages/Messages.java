package com.talvalor.office.messages;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.utils.SmsUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicLong;

import backend.Store;
import backend.Store.Row;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import static org.robolectric.Shadows.shadowOf;

/** The messages tests' own users and data, made through the stand-in, and the steps a user takes. */
final class Messages {

    static final String PASSWORD = "pass1234";

    /**
     * Seeded from the clock so names and phones differ from run to run; the value lies in
     * 0..9,999,999. incrementAndGet keeps them distinct within a run, across threads.
     */
    private static final AtomicLong next = new AtomicLong(System.nanoTime() / 1000 % 10000000L);
    private static final OkHttpClient http = new OkHttpClient();

    private Messages() {
    }

    /**
     * For example, unique("x") with the counter at 1234567 returns "x1234568".
     */
    static String unique(String prefix) {
        return prefix + next.incrementAndGet();
    }

    static String newPhone() {
        // "18" plus nine zero-padded digits makes 11 digits: counter 1234567 gives "18001234567".
        // The modulo keeps the tail at nine digits.
        return String.format("18%09d", next.incrementAndGet() % 1000000000L);
    }

    /** An account that registers and so creates its own company, whose admin it is: the log-in reply. */
    static JSONObject newAdmin() {
        return signUp(newPhone(), "name", unique("公司"));
    }

    /** An account that registers to join the company and waits for its admin (status 1): the log-in reply. */
    static JSONObject newApplicant(String companyId) {
        return signUp(newPhone(), "company_id", companyId);
    }

    /**
     * A colleague already in a department of the company (as the admin's organisation screens leave one), with 100
     * coins: {id, phone, name}.
     */
    static String[] newColleague(String companyId, String departmentId) {
        Store store = BackendSupport.backend().store;
        String phone = newPhone();
        String name = unique("同事");
        // Locked on the store itself, as RemoveEmployeeTest's insert is, so writes made from the
        // tests don't interleave.
        synchronized (store) {
            // The password is stored as PASSWORD so logIn works. Status "2" puts the user in the
            // company, and score "100" is the coins.
            Row user = store.insert("users", new Row().with("phone", phone).with("password", PASSWORD)
                    .with("name", name).with("company_id", companyId).with("department", departmentId).with("job", "")
                    .with("is_admin", "0").with("is_leader", "0").with("status", "2").with("work_status", "0")
                    .with("head_pic", "").with("sex", "1").with("email", "").with("score", "100"));
            // The id is read back from the inserted row, so the store has to assign it on insert.
            return new String[]{user.str("id"), phone, name};
        }
    }

    private static JSONObject signUp(String phone, String key, String value) {
        // The timestamp is in seconds and is signed together with the phone. The send-code reply
        // carries the code itself, so no SMS needs reading.
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String code = ((JSONObject) call("message/send-code03", "mobile", phone, "flag", "1", "type", "1",
                "timestamp", timestamp, "sign", new SmsUtil().Sign(timestamp, phone))).getString("code");
        JSONObject user = (JSONObject) call("user/signup01", "mobile", phone, "password", PASSWORD, "code", code,
                "type", "1", key, value);
        // The tests read "phone" from the reply to log in later.
        user.put("phone", phone);
        return user;
    }

    /** Calls an endpoint of the stand-in as the app does (a form post); returns the reply's result. */
    static Object call(String endpoint, String... params) {
        // Called for its effect before any request goes out; the result is dropped.
        BackendSupport.backend();
        FormBody.Builder form = new FormBody.Builder();
        // Params are key/value pairs; an odd count throws on the last key.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("http://app.office.example/apis/" + endpoint).post(form.build()).build();
        // try-with-resources closes the response once its body has been read in full.
        try (Response response = http.newCall(request).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            // Any code other than "200" fails the test with the server's message. An IOException
            // fails it too.
            if (!"200".equals(reply.getString("code"))) {
                throw new AssertionError(endpoint + ": " + reply.getString("message"));
            }
            return reply.get("result");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Another user's phone, connected to the IM server (the app's chat library does the same): what it is sent. */
    static BlockingQueue<String> device(String userId, WebSocket[] socket) {
        BackendSupport.backend();
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        // Returned through the array because the method's own result is the queue. newWebSocket
        // returns before the connection opens, and OkHttp queues early sends.
        socket[0] = http.newWebSocket(new Request.Builder().url("ws://app.deskhub.example:9509?user_id=" + userId).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        // This runs on OkHttp's thread, hence a thread-safe queue.
                        received.add(text);
                    }
                });
        return received;
    }

    /** Opens a tab of the main screen (R.id.rl_msg, rl_contact...) and returns the view of the fragment shown in it. */
    static View tab(MainActivity main, int tab, Class<? extends Fragment> fragment) {
        BackendSupport.click(main.findViewById(tab));
        // Without a layout pass the fragment's lists have no size and make no rows.
        layOut(main.getWindow().getDecorView());
        Fragment shown = find(main.getSupportFragmentManager().getFragments(), fragment);
        if (shown == null) {
            throw new AssertionError("no " + fragment.getSimpleName());
        }
        return shown.getView();
    }

    private static Fragment find(List<Fragment> fragments, Class<? extends Fragment> wanted) {
        // getFragments may return null, and its slots may hold null, so both cases are guarded.
        for (Fragment fragment : fragments == null ? new ArrayList<Fragment>() : fragments) {
            if (wanted.isInstance(fragment)) {
                return fragment;
            }
            // The search is depth-first into child fragments, so a fragment nested in the tab is
            // found too.
            Fragment inside = fragment == null ? null : find(fragment.getChildFragmentManager().getFragments(), wanted);
            if (inside != null) {
                return inside;
            }
        }
        return null;
    }

    /** Measures and lays out the screen (a phone's 720x1280), so that its lists make their rows. */
    static void layOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** The row of a list whose view shows the text, or -1. */
    static int rowWith(ListView list, String text) {
        // A null adapter yields -1. Every row is built fresh with getView, so the cost grows with
        // the count.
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
            // contains, not equals, so "x12" also matches a row showing "x123". EditText and
            // Button count too, as TextView subclasses.
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // Hidden children are skipped, but the view passed in is checked whatever its
                // visibility.
                if (child.getVisibility() == View.VISIBLE && shows(child, text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks a row of a list as the user taps it. */
    static void clickRow(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        // Throws if the id is absent or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the app starts the activity (skipping other starts) and returns its intent. */
    static Intent started(final Class<? extends Activity> screen) {
        final Intent[] found = new Intent[1];
        BackendSupport.waitUntil(screen.getSimpleName() + " is started", () -> {
            Intent next;
            // This drains the started-activity queue and discards non-matching intents. A later
            // started() for one of those will never find it.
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
        // The intent has already been consumed by started(), so it is handed to the built
        // activity. setup() runs create, start and resume.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** What the app's latest pop-up menu shows. */
    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Waits until the app shows its alert dialog with the message. */
    static void waitForDialog(final String message) {
        BackendSupport.waitUntil("the dialog " + message + " shows", () -> {
            Dialog dialog = latestShowing(R.id.tv_alert_msg);
            return dialog != null && message.equals(((TextView) dialog.findViewById(R.id.tv_alert_msg)).getText().toString());
        });
    }

    /**
     * The latest dialog still showing that holds the view: the app's wait dialogs come and go around its alerts,
     * so the latest dialog of all may be another one.
     */
    static Dialog latestShowing(int view) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(view) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Clicks the button of the app's latest alert dialog that has the text (e.g. "确定"). */
    static void clickDialogButton(String text) {
        // Throws if no alert is showing; every child of the button row is taken to be a TextView.
        ViewGroup buttons = (ViewGroup) latestShowing(R.id.ll_alert_btns).findViewById(R.id.ll_alert_btns);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (text.equals(((TextView) buttons.getChildAt(i)).getText().toString())) {
                BackendSupport.click(buttons.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** Logs in as a new company's admin, putting off the work tab's request to certify the company. */
    static MainActivity logInAsNewAdmin(String phone) {
        MainActivity main = BackendSupport.logIn(phone, PASSWORD);
        // A new company is uncertified, so this dialog always comes up after an admin logs in.
        waitForDialog("企业未认证,快去认证吧");
        clickDialogButton("取消");
        return main;
    }
}
