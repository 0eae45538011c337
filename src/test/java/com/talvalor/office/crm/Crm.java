package com.talvalor.office.crm;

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
import com.talvalor.office.entity.ApplyGvEntity;
import com.talvalor.office.fragment.ApplyFragment;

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

/** The CRM tests' own data and the steps a user takes through the CRM screens. */
final class Crm {

    /** The seed company's admin (总经理, a leader), its sales manager (a leader) and a sales rep. */
    static final String ADMIN = "13800000001";
    static final String ADMIN_PASSWORD = "admin123";
    static final String MANAGER = "13800000002";
    static final String REP = "13800000003";
    static final String PASSWORD = "pass1234";

    /**
     * Shared by unique() and phone(), so two calls in the same nanosecond still give different
     * results.
     */
    private static final AtomicInteger next = new AtomicInteger();
    private static final OkHttpClient http = new OkHttpClient();

    private Crm() {
    }

    /** A name no other test uses. */
    static String unique(String prefix) {
        // Example: prefix "HT", nanoTime ending in 482913, seventh call gives "HT482913_7". Within
        // one run the counter alone keeps names distinct; the time part varies between runs.
        return prefix + System.nanoTime() % 1000000 + "_" + next.incrementAndGet();
    }

    /** A mobile number no other test uses. */
    static String phone() {
        // Always 11 digits: "135" plus the sum modulo 10^8, zero-padded. For example, a sum of
        // 1234567 gives "13501234567". Two numbers can still coincide after the modulo, though
        // that is unlikely.
        return String.format("135%08d", (System.nanoTime() / 1000 + next.incrementAndGet()) % 100000000L);
    }

    /** Logs in and clicks the work tab's tile with the title. */
    static MainActivity openTile(String phone, String password, String title) {
        MainActivity main = BackendSupport.logIn(phone, password);
        main.findViewById(R.id.rl_work).performClick();
        // If several ApplyFragments are present, the last one found is used.
        ApplyFragment work = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ApplyFragment) {
                work = (ApplyFragment) fragment;
            }
        }
        final View view = work.getView();
        // Only gv1 is waited for. gv2 may still be empty, and the null check below then skips it.
        BackendSupport.waitUntil("the work grid", () -> adapter(view, R.id.gv1) != null);
        for (int grid : new int[]{R.id.gv1, R.id.gv2}) {
            Adapter tiles = adapter(view, grid);
            for (int i = 0; tiles != null && i < tiles.getCount(); i++) {
                // Tiles are matched by title, so their position in either grid does not matter.
                if (title.equals(((ApplyGvEntity) tiles.getItem(i)).title)) {
                    ((AdapterView<?>) view.findViewById(grid)).performItemClick(null, i, i);
                    return main;
                }
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private static Adapter adapter(View view, int grid) {
        Adapter adapter = ((AdapterView<?>) view.findViewById(grid)).getAdapter();
        // An empty adapter counts as none, so waits last until tiles or rows are in, not just
        // until an adapter is set.
        return adapter == null || adapter.getCount() == 0 ? null : adapter;
    }

    /** Waits until the app starts the activity (skipping other starts) and returns its intent. */
    static Intent started(final Class<? extends Activity> screen) {
        final Intent[] found = new Intent[1];
        BackendSupport.waitUntil(screen.getSimpleName() + " is started", () -> {
            Intent next;
            // This drains the queue of started activities. Starts of other screens are consumed
            // and lost to later calls. The loop repeats on each poll, so a start made later is
            // still seen.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Starts without an explicit component never match.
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
        // Built from the intent the app sent, so the screen sees the extras the app put in it.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    static String text(View parent, int view) {
        return ((TextView) parent.findViewById(view)).getText().toString();
    }

    static void click(Activity activity, int view) {
        BackendSupport.click(activity.findViewById(view));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // Runs pending main-looper work first, so a toast posted by it counts. With no new toast,
        // an earlier one is returned.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the list (of the view given) has rows, and returns it. */
    static ListView loaded(View parent, int list) {
        final ListView view = (ListView) parent.findViewById(list);
        // At least one row is required; an empty list never satisfies the wait.
        BackendSupport.waitUntil("the list is loaded", () -> view.getAdapter() != null && view.getAdapter().getCount() > 0);
        return view;
    }

    /** The row of the list showing the text, clicked as the user would; fails when none does. */
    static void clickRow(final ListView list, final String text) {
        BackendSupport.waitUntil("a row with " + text, () -> {
            // Rows are rebuilt on every poll, so data that arrives later is seen. The first row
            // containing the text wins.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (texts(row(list, i)).contains(text)) {
                    list.performItemClick(row(list, i), i, i);
                    idle();
                    return true;
                }
            }
            return false;
        });
    }

    /** Whether some row of the list shows the text. */
    static boolean listShows(ListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (texts(row(list, i)).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Clicks the row that opens a list dialog and picks the entry with the text. */
    static void choose(Activity form, int row, String entry) {
        click(form, row);
        // Lets the dialog show before it is looked up as the latest one.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.getWindow().findViewById(R.id.lv);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = row(list, i);
            // texts() leaves a trailing space, hence trim(). The match here is exact, unlike the
            // substring match in clickRow.
            if (texts(item).trim().equals(entry)) {
                list.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** The view of a list row, as the list shows it. */
    static View row(ListView list, int position) {
        // With no view to recycle, each call builds a fresh view bound to the current data. It is
        // not the view on screen, but its children carry the adapter's listeners.
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of a view's text views, joined. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            // Depth-first order, with a space after every text, so a match can span two views only
            // across that space.
            all.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The user's row, by phone. */
    static Row user(String phone) {
        return find("users", "phone", phone);
    }

    static Row find(String table, String column, String value) {
        Store store = BackendSupport.backend().store;
        // Reads under the store's monitor, so the read does not interleave with other holders of
        // that lock.
        synchronized (store) {
            return store.find(table, column, value);
        }
    }

    static List<Row> where(String table, String column, String value) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            // Copied while locked, so the caller can iterate after the lock is released.
            return new ArrayList<>(store.where(table, column, value));
        }
    }

    /** Calls an endpoint of the stand-in as the app does (a form post); returns the reply's result. */
    static Object call(String endpoint, String... params) {
        // The backend is obtained before the request goes out, as find and where do.
        BackendSupport.backend();
        FormBody.Builder form = new FormBody.Builder();
        // Params are name/value pairs. An odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("http://app.example/apis/" + endpoint).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            // getString also renders a numeric code as text, so 200 passes either way. Any other
            // code fails with the reply's message.
            if (!"200".equals(reply.getString("code"))) {
                throw new AssertionError(endpoint + ": " + reply.getString("message"));
            }
            return reply.get("result");
        } catch (IOException e) {
            // An I/O failure fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    /** A clue the admin adds through the stand-in; returns its row. */
    static Row clue(String name) {
        String mobile = phone();
        call("crm/leads/add-leads01", "user_id", "1", "company_id", "1", "contacts_name", name, "mobile", mobile,
                "name", name + "公司", "sex", "2");
        // Looked up by the fresh mobile, which phone() makes distinct per call.
        return find("clues", "mobile", mobile);
    }

    /** A client the user (by id) adds through the stand-in; returns its row. */
    static Row client(String userId, String name) {
        String mobile = phone();
        call("crm/customer/add-personal-customer", "user_id", userId, "company_id", "1", "username", name,
                "mobile", mobile, "company_name", name + "公司", "custorm_status", "2", "sex", "1", "level", "B");
        return find("customers", "mobile", mobile);
    }

    /** An approval flow of the seed company for contracts (flow type 15), approved by the sales manager. */
    static String contractFlow() {
        Store store = BackendSupport.backend().store;
        String name = unique("合同流程");
        synchronized (store) {
            // A fresh name per call, so the lookup by name in contract() finds this flow and not
            // an earlier one.
            Row flow = store.insert("flows", new Row().with("company_id", "1").with("name", name).with("type", "15"));
            store.insert("flow_nodes", new Row().with("flow_id", flow.str("id")).with("job", "2").with("sort", "1"));
        }
        return name;
    }

    /** The fragment of the type shown by the activity whose "arg" is the one given (the first found if null). */
    static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type, String arg) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // With a null arg, the first fragment of the type is taken. Otherwise, fragments
            // without arguments are skipped.
            if (type.isInstance(fragment) && (arg == null
                    || fragment.getArguments() != null && arg.equals(fragment.getArguments().getString("arg")))) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks the row that opens the date picker and sets the date given. */
    static void pickDate(Activity form, int row, int year, int month, int day) {
        click(form, row);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.widget.NumberPicker) dialog.findViewById(R.id.np_year)).setValue(year);
        ((android.widget.NumberPicker) dialog.findViewById(R.id.np_month)).setValue(month);
        ((android.widget.NumberPicker) dialog.findViewById(R.id.np_day)).setValue(day);
        dialog.findViewById(R.id.tv_time_sure).performClick();
        idle();
    }

    /** Picks the row with the text in the list of the picker screen the form opened, and hands its result back. */
    static void pick(Activity form, Class<? extends Activity> screen, int list, String text) {
        // This one intent both starts the picker and is the request the result answers, so the
        // form can match the result to its request code.
        Intent request = started(screen);
        Activity picker = Robolectric.buildActivity(screen, request).setup().get();
        clickRow(loaded(picker.getWindow().getDecorView(), list), text);
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Opens the screen the app started and waits until its list is loaded. */
    static <T extends Activity> T openedAndLoaded(Class<T> screen) {
        T activity = open(screen);
        loaded(activity.getWindow().getDecorView(), R.id.lv);
        return activity;
    }

    /** Hands the result the picker screen set back to the form that started it. */
    static void handBack(Activity form, Activity picker) {
        // The picker's own intent must be the one the form started it with for the result to
        // match.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        idle();
    }

    /** Lays the screen out as a phone would, so that lists place their rows. */
    static void layOut(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Exactly 720×1280. Without a layout, a recycler view has no child rows and tap() would
        // find none.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /** Taps the row of a recycler view that shows the text, as a finger would. */
    static void tap(Activity activity, android.support.v7.widget.RecyclerView list, String text) {
        layOut(activity);
        // Only rows laid out within the 1280-pixel height are searched; rows further down cannot
        // be tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                // 10 px in from the row's left edge, halfway down. Rows' left and top are relative
                // to the list, which is where the events go.
                float x = row.getLeft() + 10;
                float y = row.getTop() + row.getHeight() / 2f;
                long now = android.os.SystemClock.uptimeMillis();
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                // UP 50 ms after DOWN at the same point reads as a tap, well under the long-press
                // timeout.
                list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** A colleague of the seed company in the department given (a sales rep); returns his id and name. */
    static String[] newUser(String department) {
        Store store = BackendSupport.backend().store;
        String name = unique("员工");
        synchronized (store) {
            // A fresh phone number and the shared PASSWORD, so a test can also log in as this
            // user.
            Row user = store.insert("users", new Row().with("phone", phone()).with("password", PASSWORD)
                    .with("name", name).with("company_id", "1").with("department", department).with("job", "3")
                    .with("is_admin", "0").with("is_leader", "0").with("status", "2").with("work_status", "0")
                    .with("head_pic", "").with("sex", "1").with("email", ""));
            return new String[]{user.str("id"), name};
        }
    }

    /** A contract of the user for his own new client, through the stand-in; returns it. */
    static Row contract(String userId, String price) {
        // Each contract brings its own new client, which counts toward that user's clients.
        Row client = client(userId, unique("客户"));
        String code = unique("HT");
        call("crm/contract/add-contract02", "user_id", userId, "company_id", "1", "custorm_id", client.str("id"),
                "contract_name", code, "contract_code", code, "price", price, "status", "1",
                "custorm_name", client.str("username"), "own_id", userId, "start_date", "2025-01-01",
                "end_date", "2025-12-31", "due_time", "2025-01-01",
                "node_name_id", find("flows", "name", contractFlow()).str("id"));
        // Found by its contract code, which unique() makes distinct per call.
        return find("applications", "contract_code", code);
    }
}
