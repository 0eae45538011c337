package com.talvalor.office.circle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.msg.GroupNoticeActivity;
import com.talvalor.office.activity.work.colleague_group.ColleagueGroupActivity1;
import com.talvalor.office.entity.ApplyGvEntity;
import com.talvalor.office.entity.ColleagueGroupEntity;
import com.talvalor.office.fragment.ApplyFragment;
import com.talvalor.office.fragment.MsgFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Store;
import backend.Store.Row;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/** The circle tests' own colleagues and data, made through the stand-in, and the steps a user takes. */
final class Circle {

    static final String PASSWORD = "pass1234";

    private static final AtomicInteger next = new AtomicInteger();
    private static final OkHttpClient http = new OkHttpClient();

    private Circle() {
    }

    static String unique(String prefix) {
        // Microseconds modulo a million followed by a counter, e.g. "同事", 123456 and 7 give
        // "同事1234567". The counter keeps two calls in the same microsecond apart.
        return prefix + (System.nanoTime() / 1000 % 1000000) + next.incrementAndGet();
    }

    /** A new colleague of the seed company: {id, phone, name}. */
    static String[] newUser() {
        Store store = BackendSupport.backend().store;
        // "137" and eight digits: microseconds plus the counter, modulo 10^8, zero-padded, e.g. 42
        // gives "13700000042".
        String phone = String.format("137%08d", (System.nanoTime() / 1000 + next.incrementAndGet()) % 100000000L);
        String name = unique("同事");
        synchronized (store) {
            Row user = store.insert("users", new Row().with("phone", phone).with("password", PASSWORD)
                    .with("name", name).with("company_id", "1").with("department", "2").with("job", "3")
                    .with("is_admin", "0").with("is_leader", "0").with("status", "2").with("work_status", "0")
                    .with("head_pic", "").with("sex", "1").with("email", ""));
            // Returns the id the store assigned, then the phone and the name.
            return new String[]{user.str("id"), phone, name};
        }
    }

    /** Calls an endpoint of the stand-in as the app does (a form post) for the user; returns the reply's result. */
    static Object call(String endpoint, String userId, String... params) {
        // The result is ignored; the call is made only for its effect before the request is sent.
        BackendSupport.backend();
        FormBody.Builder form = new FormBody.Builder().add("user_id", userId).add("company_id", "1");
        // Params are name/value pairs. An odd count throws on the last name.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("http://app.example/apis/" + endpoint).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            // Any code other than "200" fails the test with the reply's message, as does a failed
            // request.
            if (!"200".equals(reply.getString("code"))) {
                throw new AssertionError(endpoint + ": " + reply.getString("message"));
            }
            // The result may be an object or a string depending on the endpoint, so callers cast
            // it.
            return reply.get("result");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The id of the company's own group. */
    static String companyGroup(String userId) {
        return ((JSONObject) call("circle/name-by-id", userId, "name", "公司")).getString("id");
    }

    /** A talk the user sends to the group (with one picture when given); returns its id. */
    static String post(String userId, String groupId, String content, String picture) {
        return (String) call("circle/send-shuo-shuo", userId, "group_id", groupId, "content", content,
                "address", "", "at_user_id", "", "file", picture);
    }

    /** A group the user creates (and runs); returns its id. */
    static String group(String userId, String name, String addType) {
        return (String) call("circle/create-group", userId, "group_name", name, "add_type", addType);
    }

    /** The first row of a table whose column holds the value, as the stand-in keeps it (or null). */
    static Row row(String table, String column, String value) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            return store.find(table, column, value);
        }
    }

    static List<Row> rows(String table, String column, String value) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            // A copy, so the caller can iterate without holding the store's lock.
            return new ArrayList<>(store.where(table, column, value));
        }
    }

    /** Logs in, clicks the work tab's 同事圈 tile and brings up the feed it opens. */
    static ColleagueGroupActivity1 openFeed(String phone) {
        MainActivity main = BackendSupport.logIn(phone, PASSWORD);
        BackendSupport.click(main.findViewById(R.id.rl_work));
        ApplyFragment work = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ApplyFragment) {
                work = (ApplyFragment) fragment;
            }
        }
        final View view = work.getView();
        // tiles() gives null both for no adapter and for an empty one, so the wait covers a grid
        // that is not filled yet.
        BackendSupport.waitUntil("the work grid", () -> tiles(view, R.id.gv1) != null);
        // The tile may be in either grid, so gv2 is searched too.
        for (int grid : new int[]{R.id.gv1, R.id.gv2}) {
            Adapter tiles = tiles(view, grid);
            for (int i = 0; tiles != null && i < tiles.getCount(); i++) {
                if ("同事圈".equals(((ApplyGvEntity) tiles.getItem(i)).title)) {
                    ((AdapterView<?>) view.findViewById(grid)).performItemClick(null, i, i);
                    return open(ColleagueGroupActivity1.class);
                }
            }
        }
        throw new AssertionError("no tile 同事圈");
    }

    private static Adapter tiles(View view, int grid) {
        Adapter adapter = ((AdapterView<?>) view.findViewById(grid)).getAdapter();
        return adapter == null || adapter.getCount() == 0 ? null : adapter;
    }

    /** Logs in, waits for the message tab to show the circle's latest notice, and opens the circle notices. */
    static GroupNoticeActivity openNotices(String phone, final String latest) {
        MainActivity main = BackendSupport.logIn(phone, Circle.PASSWORD);
        MsgFragment messages = null;
        // The last matching fragment wins. With none, messages stays null and the lookup below
        // throws.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MsgFragment) {
                messages = (MsgFragment) fragment;
            }
        }
        final View tab = messages.getView();
        BackendSupport.waitUntil("the circle's latest notice on the message tab",
                () -> latest.equals(((TextView) tab.findViewById(R.id.group_message)).getText().toString()));
        BackendSupport.click(tab.findViewById(R.id.rl_group));
        return Circle.open(GroupNoticeActivity.class);
    }

    static Row member(String group, String user) {
        for (Row member : Circle.rows("circle_members", "group_id", group)) {
            if (member.str("user_id").equals(user)) {
                return member;
            }
        }
        return null;
    }

    /** Waits until the app starts the activity (skipping other starts) and returns its intent. */
    static Intent started(final Class<? extends Activity> screen) {
        final Intent[] found = new Intent[1];
        BackendSupport.waitUntil(screen.getSimpleName() + " is started", () -> {
            Intent next;
            // Every started intent is taken off the queue, including ones that do not match; later
            // calls no longer see them.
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

    /** The next intent the screen started for a result with the action (skipping other starts). */
    static Intent startedFor(Activity screen, String action) {
        org.robolectric.shadows.ShadowActivity.IntentForResult next;
        // Results that do not match are dropped from the queue too.
        while ((next = shadowOf(screen).getNextStartedActivityForResult()) != null) {
            if (action.equals(next.intent.getAction())) {
                return next.intent;
            }
        }
        throw new AssertionError("nothing started for " + action);
    }

    /** Waits until the app starts the activity, then brings it up as the app would. */
    static <T extends Activity> T open(Class<T> screen) {
        // Building with the started intent gives the activity the extras the app put there.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    /** Brings up the screen the app started with the intent. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Hands a screen the result of the one it started with the intent, as finishing that screen does. */
    static void returnTo(Activity caller, Intent request, Activity finished) {
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Drains the looper so the work posted by onActivityResult has run.
        idle();
    }

    /** The position in the feed's list of the talk with the content, or -1. */
    static int talkAt(ColleagueGroupActivity1 feed, String content) {
        ListView list = (ListView) feed.findViewById(R.id.lv_talk);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ColleagueGroupEntity.ResultBean && content.equals(((ColleagueGroupEntity.ResultBean) item).getContent())) {
                return i;
            }
        }
        return -1;
    }

    /** The view of a list row, as the list shows it, measured at a phone's width. */
    static View row(ListView list, int position) {
        // The adapter builds a fresh row instead of using the list's children, so this works
        // before the list lays out.
        View row = list.getAdapter().getView(position, null, list);
        // Measured at exactly 720 pixels wide with unbounded height, then laid out at that size,
        // so size-dependent views are set.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        return row;
    }

    /** The position of the first list row that shows the text, or -1. */
    static int rowWith(ListView list, String text) {
        // A null adapter gives -1.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** The texts of a view's text views, joined. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            // Each text is followed by a space, so "A" and "B" give "A B " and words never run
            // together.
            all.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    static void click(Activity activity, int view) {
        activity.findViewById(view).performClick();
        // Runs the work the click posted before the test goes on.
        idle();
    }

    /** Clicks the row of the latest dialog's list (R.id.lv) that shows the text. */
    static void chooseInDialog(final String text) {
        BackendSupport.waitUntil("a dialog listing " + text, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Waits until the latest dialog is showing and its list has a row with the text.
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.lv) != null
                    && rowWith((ListView) dialog.findViewById(R.id.lv), text) >= 0;
        });
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        // Clicks the ll_item of a freshly built row, since the list may have no children of its
        // own.
        BackendSupport.click(list.getAdapter().getView(rowWith(list, text), null, list).findViewById(R.id.ll_item));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // Drains the looper first so a toast posted by the last action is shown. The latest toast
        // may still come from an earlier step.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
