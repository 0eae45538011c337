package com.talvalor.office.office;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.entity.ApplyGvEntity;
import com.talvalor.office.fragment.ApplyFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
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

/** The office tests' own data and the steps a user takes on the office screens. */
final class Office {

    /** The seed company's users: the admin (总经理), a sales manager (leader of 销售部) and a sales rep. */
    /** The screens a test opened, closed after it (see closeScreens). */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * The ids are the seed rows' ids for these three logins; tests compare them with user columns
     * the app stores.
     */
    static final String ADMIN = "13800000001";
    static final String ADMIN_PASSWORD = "admin123";
    static final String MANAGER = "13800000002";
    static final String REP = "13800000003";
    static final String PASSWORD = "pass1234";
    static final String ADMIN_ID = "1";
    static final String MANAGER_ID = "2";
    static final String REP_ID = "3";

    /**
     * This counter keeps two unique() texts apart even when their time parts are equal.
     */
    private static final AtomicInteger next = new AtomicInteger();
    private static final OkHttpClient http = new OkHttpClient();

    private Office() {
    }

    /** A text no other test uses. */
    static String unique(String prefix) {
        // For example, "供应商洽谈" with a time part of 123456 and counter 7 gives "供应商洽谈123456_7".
        return prefix + System.nanoTime() % 1000000 + "_" + next.incrementAndGet();
    }

    /** Logs in and clicks the work tab's tile with the title. */
    static MainActivity openTile(String phone, String password, String title) {
        MainActivity main = BackendSupport.logIn(phone, password);
        BackendSupport.click(main.findViewById(R.id.rl_work));
        // If the fragment manager holds several ApplyFragments, the last one wins. If it holds
        // none, work stays null and getView throws.
        ApplyFragment work = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ApplyFragment) {
                work = (ApplyFragment) fragment;
            }
        }
        final View view = work.getView();
        // The grid fills only after its data arrives, so the search must wait for gv1 to have
        // items. gv2 may still be empty; tiles() then returns null and the loop skips it.
        BackendSupport.waitUntil("the work grid", () -> tiles(view, R.id.gv1) != null);
        for (int grid : new int[]{R.id.gv1, R.id.gv2}) {
            Adapter tiles = tiles(view, grid);
            for (int i = 0; tiles != null && i < tiles.getCount(); i++) {
                if (title.equals(((ApplyGvEntity) tiles.getItem(i)).title)) {
                    ((AdapterView<?>) view.findViewById(grid)).performItemClick(null, i, i);
                    return main;
                }
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /**
     * A missing adapter and an empty one both count as not loaded, so both give null.
     */
    private static Adapter tiles(View view, int grid) {
        Adapter adapter = ((AdapterView<?>) view.findViewById(grid)).getAdapter();
        return adapter == null || adapter.getCount() == 0 ? null : adapter;
    }

    /** Logs in, clicks the tile and brings up the screen it opens. */
    static <T extends Activity> T tile(String phone, String password, String title, Class<T> screen) {
        openTile(phone, password, title);
        return open(screen);
    }

    /** Waits until the app starts the activity (skipping other starts) and returns its intent. */
    static Intent started(final Class<? extends Activity> screen) {
        final Intent[] found = new Intent[1];
        BackendSupport.waitUntil(screen.getSimpleName() + " is started", () -> {
            Intent next;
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
        // setup runs create, start and resume. The controller is kept so closeScreens can destroy
        // it after the test.
        ActivityController<T> controller = Robolectric.buildActivity(screen, started(screen)).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Brings up a screen the form started for a result, lets the test act on it, and hands its result back. */
    static <T extends Activity> void pick(Activity form, Class<T> screen, Step<T> step) {
        Intent request = started(screen);
        T picker = Robolectric.buildActivity(screen, request).setup().get();
        step.on(picker);
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    interface Step<T> {
        void on(T screen);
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

    /**
     * Idling first lets tasks already posted show their toast. A toast that comes after a network
     * reply needs toastShows instead.
     */
    static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the app shows the toast. */
    static void toastShows(String text) {
        BackendSupport.waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks the entry with the text in the list of the dialog showing. */
    static void chooseInDialog(String entry) {
        // Rows are built through the adapter rather than read from the list's children, so this
        // works even if the list has not laid them out. An entry that isn't found fails the test.
        idle();
        ListView list = (ListView) showing(R.id.lv).getWindow().findViewById(R.id.lv);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View item = row(list, i);
            if (hasText(item, entry)) {
                list.performItemClick(item, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + entry);
    }

    /** The latest dialog showing that holds the view (wait dialogs may show after it). */
    static Dialog showing(int view) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing() && dialog.getWindow().findViewById(view) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog showing");
    }

    /** Clicks the row that opens the time picker and sets the date and time given. */
    static void pickTime(Activity form, int row, int year, int month, int day, int hour, int minute) {
        // Month and day are as the pickers show them. For example, 5 and 20 with 9:00 are stored
        // as "-05-20 09:00".
        click(form, row);
        idle();
        Dialog dialog = showing(R.id.np_year);
        ((NumberPicker) dialog.findViewById(R.id.np_year)).setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.np_month)).setValue(month);
        ((NumberPicker) dialog.findViewById(R.id.np_day)).setValue(day);
        ((NumberPicker) dialog.findViewById(R.id.np_hour)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.np_minute)).setValue(minute);
        BackendSupport.click(dialog.findViewById(R.id.tv_time_sure));
        idle();
    }

    /** Clicks the button of the app's latest alert dialog that has the text (e.g. "确定"). */
    static void clickDialogButton(String text) {
        idle();
        Dialog dialog = showing(R.id.ll_alert_btns);
        // Matching is on the trimmed text of each direct child of the button row. Deeper views are
        // searched through hasText.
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

    /** The view of a list row, as the list shows it. */
    static View row(AdapterView<?> list, int position) {
        // Passing a null convertView builds a new view each call, not the one on screen. Clicks on
        // its children still reach the adapter's listeners.
        return list.getAdapter().getView(position, null, list);
    }

    /** Waits until the list shows a row with the text, and returns its position. */
    static int rowWith(final AdapterView<?> list, final String text) {
        // The match is a substring of the row's joined texts. hasText instead needs an exact,
        // trimmed match.
        final int[] position = {-1};
        BackendSupport.waitUntil("a row with " + text, () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (texts(row(list, i)).contains(text)) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        });
        return position[0];
    }

    /** Waits until the list shows a row with the text, and clicks it. */
    static void clickRow(AdapterView<?> list, String text) {
        int position = rowWith(list, text);
        list.performItemClick(row(list, position), position, position);
        idle();
    }

    /** Waits until the recycler list shows an item with the text, and returns its position. */
    static int itemWith(final RecyclerView list, final String text) {
        final int[] position = {-1};
        BackendSupport.waitUntil("an item with " + text, () -> {
            // Only attached children are searched, so an item scrolled out of view is never found.
            // getChildAdapterPosition can return NO_POSITION for a child that is being removed.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    position[0] = list.getChildAdapterPosition(list.getChildAt(i));
                    return true;
                }
            }
            return false;
        });
        return position[0];
    }

    /** Touches the recycler list's item at the position as a finger would: down, moving by dx, up. */
    static void touch(RecyclerView list, int position, float fromX, float dx) {
        View item = list.getLayoutManager().findViewByPosition(position);
        // getTop is relative to the list, so y is the item's middle in the list's own coordinates,
        // where the events are dispatched.
        float y = item.getTop() + item.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        if (dx != 0) {
            // There are four moves, 10 ms apart, each a quarter of dx, then the up at 50 ms. With
            // a width of 400, a swipe from 390 by -200 moves through 340, 290, 240 and 190 and
            // lifts at 190.
            for (int step = 1; step <= 4; step++) {
                list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                        fromX + dx * step / 4, y, 0));
            }
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, fromX + dx, y, 0));
        idle();
    }

    /** Taps the item at the position. */
    static void tap(RecyclerView list, int position) {
        touch(list, position, list.getWidth() / 2f, 0);
    }

    /** Swipes the item at the position to the left and taps the delete button that shows. */
    static void swipeAndDelete(RecyclerView list, int position) {
        // The swipe must come first. The second touch is a tap near the right edge, where the
        // delete button shows once the item has moved left.
        touch(list, position, list.getWidth() - 10, -list.getWidth() / 2f);
        touch(list, position, list.getWidth() - 10, 0);
    }

    /** Whether the view or one inside it shows the text. */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            // EditTexts are TextViews too, so typed text counts. Surrounding spaces are ignored.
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

    /** The texts of a view's text views, joined. */
    static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            // Each text is followed by a space, so "A" and "B" join as "A B ". A searched text
            // that holds a space can therefore span two views.
            all.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /** Calls an endpoint of the stand-in as the app does (a form post); returns the reply's result. */
    static Object call(String endpoint, String... params) {
        BackendSupport.backend();
        FormBody.Builder form = new FormBody.Builder();
        // Params alternate name and value. An odd count throws on the missing value.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url("http://app.example/apis/" + endpoint).post(form.build()).build();
        try (Response response = http.newCall(request).execute()) {
            JSONObject reply = JSON.parseObject(response.body().string());
            // The code is read as a string, so 200 sent as a number also passes. Both a non-200
            // reply and an I/O failure fail the test.
            if (!"200".equals(reply.getString("code"))) {
                throw new AssertionError(endpoint + ": " + reply.getString("message"));
            }
            return reply.get("result");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The first row of the stand-in's table whose column holds the value, or null. */
    static Row find(String table, String column, String value) {
        Store store = BackendSupport.backend().store;
        // The lookup holds the store's monitor, so it doesn't interleave with other code that
        // locks the store.
        synchronized (store) {
            return store.find(table, column, value);
        }
    }

    /**
     * Destroys the screens the test opened: Robolectric leaves them alive, and their load-more lists would ask
     * for pages (with a wait dialog) while the next test's application is being set up.
     */
    static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                // A controller whose activity is already destroyed throws. That is caught so the
                // other screens still close.
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen the app itself finished and destroyed
            }
        }
        // The list is static and lives across tests in the class. Clearing it stops the next test
        // from closing these again.
        screens.clear();
    }
}
