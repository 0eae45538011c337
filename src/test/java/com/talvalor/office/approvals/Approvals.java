package com.talvalor.office.approvals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.activity.work.ApprovalProcessActivity;
import com.talvalor.office.activity.work.approve.ApproveActivity;
import com.talvalor.office.activity.work.approve.ApproveFragment;
import com.talvalor.office.activity.work.office.apply.SelectApplyTypeActivity;
import com.talvalor.office.entity.ApproveListEntity;
import com.talvalor.office.entity.ApplyGvEntity;
import com.talvalor.office.entity.ApprovalProcessEntity;
import com.talvalor.office.entity.SelectApprovalTypeEntity;
import com.talvalor.office.fragment.ApplyFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import backend.Store;
import backend.Store.Row;

import static org.robolectric.Shadows.shadowOf;

/** The approvals tests' own data (approval flows of the seed company) and the steps a user takes. */
final class Approvals {

    /** The seed company's users: the admin (总经理), a sales manager (leader) and a sales rep. */
    static final String ADMIN = "13800000001";
    static final String ADMIN_PASSWORD = "admin123";
    static final String MANAGER = "13800000002";
    static final String REP = "13800000003";
    static final String PASSWORD = "pass1234";

    private static final AtomicInteger next = new AtomicInteger();
    private static final OkHttpClient http = new OkHttpClient();

    private Approvals() {
    }

    /** A name no other test uses. */
    static String unique(String prefix) {
        // The counter suffix keeps two calls apart even when the time part repeats. For example, a
        // time part of 482113 and a counter of 7 with the prefix "流程" give "流程482113_7".
        return prefix + System.nanoTime() % 1000000 + "_" + next.incrementAndGet();
    }

    /**
     * An approval flow of the seed company, as its admin sets one up: for the flow types given (comma-separated),
     * approved by the positions given, in order. Returns the flow's name.
     */
    static String flow(String types, String... jobs) {
        Store store = BackendSupport.backend().store;
        String name = unique("流程");
        // Every access in this class locks the store, so a flow and all its nodes show up together
        // to any other code that locks the store too.
        synchronized (store) {
            Row flow = store.insert("flows", new Row().with("company_id", "1").with("name", name).with("type", types));
            for (int i = 0; i < jobs.length; i++) {
                // Sort is 1-based in the order the jobs are given. flow("17", "2", "1") gives a
                // node with job "2" at sort 1 and a node with job "1" at sort 2.
                store.insert("flow_nodes", new Row().with("flow_id", flow.str("id")).with("job", jobs[i])
                        .with("sort", String.valueOf(i + 1)));
            }
        }
        return name;
    }

    /** Logs in and clicks the work tab's tile with the title. */
    static MainActivity openTile(String phone, String password, String title) {
        MainActivity main = BackendSupport.logIn(phone, password);
        openTile(main, title);
        return main;
    }

    static void openTile(MainActivity main, String title) {
        BackendSupport.click(main.findViewById(R.id.rl_work));
        // If several fragments are ApplyFragment, the last one listed is used.
        ApplyFragment work = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ApplyFragment) {
                work = (ApplyFragment) fragment;
            }
        }
        final View view = work.getView();
        // Only gv1 is waited for. If gv2 has no tiles yet, it is passed over because adapter()
        // returns null for it.
        BackendSupport.waitUntil("the work grid", () -> adapter(view, R.id.gv1) != null);
        for (int grid : new int[]{R.id.gv1, R.id.gv2}) {
            Adapter tiles = adapter(view, grid);
            for (int i = 0; tiles != null && i < tiles.getCount(); i++) {
                if (title.equals(((ApplyGvEntity) tiles.getItem(i)).title)) {
                    ((AdapterView<?>) view.findViewById(grid)).performItemClick(null, i, i);
                    return;
                }
            }
        }
        throw new AssertionError("no tile " + title);
    }

    private static Adapter adapter(View view, int grid) {
        Adapter adapter = ((AdapterView<?>) view.findViewById(grid)).getAdapter();
        // An empty adapter counts as none, so waitUntil keeps polling until tiles have arrived.
        return adapter == null || adapter.getCount() == 0 ? null : adapter;
    }

    /** Waits until the app starts the activity (skipping other starts) and returns its intent. */
    static Intent started(final Class<? extends Activity> screen) {
        final Intent[] found = new Intent[1];
        BackendSupport.waitUntil(screen.getSimpleName() + " is started", () -> {
            Intent next;
            // getNextStartedActivity removes each start from the queue. Starts passed over here
            // are gone, so a later started() for another screen cannot find them.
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
        // The activity is built with the intent the app started, so its extras reach the screen
        // before setup runs its lifecycle.
        return Robolectric.buildActivity(screen, started(screen)).setup().get();
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    static void click(Activity activity, int view) {
        BackendSupport.click(activity.findViewById(view));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the approval-flow row of a form and picks the flow with the name in the list it opens. */
    static void pickFlow(Activity form, String name) {
        click(form, R.id.ll_select_way);
        Intent request = started(ApprovalProcessActivity.class);
        // Each activity is built on its own here, so nothing links the picker to the form. Its
        // result is handed to the form below, together with the original request.
        final ApprovalProcessActivity picker = Robolectric.buildActivity(ApprovalProcessActivity.class, request).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.lv);
        BackendSupport.waitUntil("the approval flows", () -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ApprovalProcessEntity.ResultBean) list.getAdapter().getItem(i)).getNode_name())) {
                list.performItemClick(null, i, i);
                // Delivered after the item click, because that click is what sets the picker's
                // result code and intent.
                shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
                return;
            }
        }
        throw new AssertionError("no flow " + name);
    }

    /** Clicks the row that opens a list dialog and picks the entry with the text. */
    static void choose(final Activity form, final int row, final String entry) {
        // Each try clicks the row and looks in the dialog that opens. If the entry is not there
        // yet, the dialog is dismissed so the next try opens a fresh one.
        BackendSupport.waitUntil("the entry " + entry, () -> {
            click(form, row);
            idle();
            if (chosen(entry)) {
                return true;
            }
            ShadowDialog.getLatestDialog().dismiss();
            return false;
        });
    }

    /** Picks the entry with the text in the list of the dialog showing. */
    static void chooseInDialog(String entry) {
        idle();
        if (!chosen(entry)) {
            throw new AssertionError("no entry " + entry);
        }
    }

    private static boolean chosen(String entry) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's list must have the id lv. Only the latest dialog is looked at.
        ListView list = (ListView) dialog.getWindow().findViewById(R.id.lv);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Rows are built from the adapter, not taken from the list's attached children, so
            // entries that are not laid out are found too.
            View item = row(list, i);
            if (hasText(item, entry)) {
                list.performItemClick(item, i, i);
                idle();
                return true;
            }
        }
        return false;
    }

    /** Whether the view or one inside it shows the text. */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            // Texts are compared trimmed, so padding around a shown text still matches.
            return text.equals(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Clicks the row that opens the time picker and sets the date and time given. */
    static void pickTime(Activity form, int row, int year, int month, int day, int hour, int minute) {
        click(form, row);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.np_year)).setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.np_month)).setValue(month);
        ((NumberPicker) dialog.findViewById(R.id.np_day)).setValue(day);
        ((NumberPicker) dialog.findViewById(R.id.np_hour)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.np_minute)).setValue(minute);
        BackendSupport.click(dialog.findViewById(R.id.tv_time_sure));
        idle();
    }

    /** The view of a list row, as the list shows it. */
    static View row(ListView list, int position) {
        // A new view each call, since no convertView is passed.
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of a row's text views, joined. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            // Each text is followed by a space, e.g. "请假 参加婚礼 ". Callers check with contains, so a
            // value can be found no matter which view holds it.
            all.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** The application of the kind whose column holds the value, as the stand-in keeps it (or null). */
    static Row application(String kind, String column, String value) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            // When several rows share the column value, the first one of the kind wins.
            for (Row application : store.where("applications", column, value)) {
                if (kind.equals(application.str("kind"))) {
                    return application;
                }
            }
            return null;
        }
    }

    /** The approvals the stand-in keeps for an application, in order. */
    static List<Row> approvals(Row application) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            // Copied while the lock is held, so callers can walk the list without holding it.
            return new ArrayList<>(store.where("approvals", "application_id", application.str("id")));
        }
    }

    /** A colleague of the seed company in the position given (a sales rep in the sales department). */
    static String[] newUser(String job) {
        Store store = BackendSupport.backend().store;
        // "139" followed by 8 zero-padded digits. For example, a value of 1234567 gives
        // "13901234567". The counter keeps two calls in the same microsecond apart.
        String phone = String.format("139%08d", (System.nanoTime() / 1000 + next.incrementAndGet()) % 100000000L);
        synchronized (store) {
            Row user = store.insert("users", new Row().with("phone", phone).with("password", PASSWORD)
                    .with("name", unique("员工")).with("company_id", "1").with("department", "2").with("job", job)
                    .with("is_admin", "0").with("is_leader", "0").with("status", "2").with("work_status", "0")
                    .with("head_pic", "").with("sex", "1").with("email", ""));
            return new String[]{user.str("id"), phone};
        }
    }

    /** Calls an endpoint of the stand-in as the app does (a form post); returns the reply's result. */
    static Object call(String endpoint, String... params) {
        // Made before the request so whatever backend() sets up is in place first. Its return
        // value is not needed here.
        BackendSupport.backend();
        FormBody.Builder form = new FormBody.Builder();
        // Params come as name, value pairs. An odd count throws on the missing value.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("http://app.example/apis/" + endpoint).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            // getString makes a numeric 200 and the text "200" both pass.
            if (!"200".equals(reply.getString("code"))) {
                throw new AssertionError(endpoint + ": " + reply.getString("message"));
            }
            // Returned as parsed, so callers cast it to what the endpoint returns, such as a
            // JSONArray.
            return reply.get("result");
        } catch (IOException e) {
            // An I/O failure fails the test instead of being declared.
            throw new AssertionError(e);
        }
    }

    /** Clicks the kind with the name in the type picker (scrolling its group into view). */
    static void pickType(SelectApplyTypeActivity picker, String name) {
        ExpandableListView groups = (ExpandableListView) picker.findViewById(R.id.elv_type);
        for (int group = 0; group < groups.getExpandableListAdapter().getGroupCount(); group++) {
            // Expanding the group and selecting its first child brings that child's grid into the
            // list's attached children. Only attached children are searched below, hence idle()
            // first.
            groups.setSelectedChild(group, 0, true);
            idle();
            for (int i = 0; i < groups.getChildCount(); i++) {
                GridView grid = (GridView) groups.getChildAt(i).findViewById(R.id.gv_type);
                // Children without a gv_type grid, such as group rows, are skipped.
                for (int k = 0; grid != null && k < grid.getAdapter().getCount(); k++) {
                    if (name.equals(((SelectApprovalTypeEntity) grid.getAdapter().getItem(k)).getName())) {
                        grid.performItemClick(null, k, k);
                        idle();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no kind " + name);
    }

    /** Logs in, opens the work tab's "申请" tile and picks the kind; returns the form that opens. */
    static <T extends Activity> T applyFor(String phone, String password, String kind, Class<T> form) {
        openTile(phone, password, "申请");
        pickType(open(SelectApplyTypeActivity.class), kind);
        return open(form);
    }

    /** The id of the seed company's flow with the name. */
    static String flowId(String name) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            // The first flow with the name is taken. Names made by flow() are unique, so it is the
            // one meant.
            return store.find("flows", "name", name).str("id");
        }
    }

    /** Applies for a leave through the stand-in, as the user's own app would; returns the application's id. */
    static String applyLeave(String userId, String flow, String reason) {
        // The first leave type the company returns is used.
        JSONArray types = (JSONArray) call("user-leave/leave-type", "company_id", "1");
        call("user-leave/leave-create02", "user_id", userId, "company_id", "1", "node_name_id", flowId(flow),
                "leave_config_id", types.getJSONObject(0).getString("leave_config_id"), "reason", reason,
                "begin_date", "2025-06-02 09:00", "end_date", "2025-06-02 18:00", "time", "8", "type", "1");
        // The application is found by its reason, so callers pass a unique reason.
        return application("1", "reason", reason).str("id");
    }

    /** The approver of the application's pending step decides (1 agree, 0 refuse) through the stand-in. */
    static void decide(String applicationId, String agree, String message) {
        Row application = application(kindOf(applicationId), "id", applicationId);
        for (Row approval : approvals(application)) {
            // The first step still at status "0" is the one acted on. Steps come in the store's
            // order.
            if ("0".equals(approval.str("status"))) {
                // Sent as the step's to_user. work_user_id is the approval row's id and work_id
                // the application's id.
                call("examine/examine-result01", "user_id", approval.str("to_user"), "company_id", "1",
                        "work_user_id", approval.str("id"), "work_id", applicationId, "is_cross", agree,
                        "message", message);
                return;
            }
        }
        throw new AssertionError("nothing to decide");
    }

    private static String kindOf(String applicationId) {
        Store store = BackendSupport.backend().store;
        synchronized (store) {
            return store.find("applications", "id", applicationId).str("kind");
        }
    }

    /** Logs in and opens the work tab's "审批" tile. */
    static ApproveActivity approvals(String phone, String password) {
        openTile(phone, password, "审批");
        return open(ApproveActivity.class);
    }

    /** Shows the tab (0 my pending, 1 my decided, 2 to approve, 3 approved) and opens the application's detail. */
    static <T extends Activity> T openFromTab(ApproveActivity approve, final int tab, final String itemId, Class<T> detail) {
        ((ViewPager) approve.findViewById(R.id.vp)).setCurrentItem(tab);
        idle();
        ApproveFragment list = null;
        for (Fragment fragment : approve.getSupportFragmentManager().getFragments()) {
            // Tabs are told apart by their "arg" argument, which holds the tab index as text.
            if (fragment instanceof ApproveFragment && String.valueOf(tab).equals(fragment.getArguments().getString("arg"))) {
                list = (ApproveFragment) fragment;
            }
        }
        final ListView rows = (ListView) list.getView().findViewById(R.id.lv);
        // An array so the lambda below can record the position it finds.
        final int[] position = {-1};
        BackendSupport.waitUntil("the application in the list", () -> {
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                Object entry = rows.getAdapter().getItem(i);
                // Entries of other types in the list are skipped.
                if (entry instanceof ApproveListEntity && itemId.equals(((ApproveListEntity) entry).getItem_id())) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        });
        // The position is the one found by the wait. The id passed is the same number.
        rows.performItemClick(null, position[0], position[0]);
        return open(detail);
    }

    /** Clicks the button of the app's latest alert dialog that has the text (e.g. "确定"). */
    static void clickDialogButton(String text) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Buttons must sit in ll_alert_btns of the latest dialog.
        ViewGroup buttons = (ViewGroup) dialog.findViewById(R.id.ll_alert_btns);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (hasText(buttons.getChildAt(i), text)) {
                BackendSupport.click(buttons.getChildAt(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }
}
