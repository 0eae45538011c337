/*
 * Runs one Robolectric test that signs in and touches controls the way a finger does, collecting
 * every layout fault into one list so a run reports them all together. follow opens whatever a
 * touch starts (an activity, a new dialog or a new popup) and hands it to check. check settles
 * pending HTTP calls, lays the view out again and tests every control that controls finds, using
 * target as the hit test. Activities built here are kept in screens and torn down after the test.
 * seen stops a class-and-extras pair from being opened twice. With the walk.report system property
 * set, each checked view is also saved as a PNG and its tree printed.
 */
package com.talvalor.office.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talvalor.office.BackendSupport;
import com.talvalor.office.MainActivity;
import com.talvalor.office.R;
import com.talvalor.office.activity.LoginActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;

import okhttp3.Dispatcher;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app by touch from its start on a phone of 360 by 740 dp: the sign-in screen, the four
 * tabs and every screen or dialog that one more touch opens from them. On each screen every control
 * that shows (a clickable view or a field) must have a size and a word or picture, lie on the screen
 * (or in a view that scrolls) and take a touch at its centre.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /**
     * Read once from a JVM system property; it is false unless the run passes -Dwalk.report=true.
     */
    private static final boolean REPORT = Boolean.getBoolean("walk.report");
    /**
     * Faults from every screen accumulate here and are asserted empty only at the end, so one
     * fault does not stop the walk.
     */
    private final List<String> faults = new ArrayList<>();
    /**
     * Holds each started intent's class name joined with its extras text; add returns false for a
     * pair already opened, and the set keeps insertion order.
     */
    private final Set<String> seen = new LinkedHashSet<>();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Test
    public void everyControlWithinThreeTouchesOfTheStartShowsAndTakesATouch() throws Exception {
        BackendSupport.backend();
        LoginActivity login = open(LoginActivity.class, null);
        check(login, "LoginActivity");
        for (View control : controls(login.getWindow().getDecorView())) {
            // The sign-in button is left out: touching it would log in from this screen, while
            // sign-in is done on a fresh screen below.
            if (control.getId() != R.id.btn_login) {
                follow(login, control, "LoginActivity");
            }
        }
        // A second login screen is built so the sign-in starts from an untouched form.
        LoginActivity signIn = open(LoginActivity.class, null);
        ((EditText) signIn.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) signIn.findViewById(R.id.et_pwd)).setText("admin123");
        touch(signIn.findViewById(R.id.btn_login));
        BackendSupport.waitUntil("the main screen opens", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        Intent next = shadowOf(signIn).getNextStartedActivity();
        MainActivity main = open(MainActivity.class, next);
        // The tab order here is the order the walk visits them; the same array also marks which
        // controls are skipped below.
        int[] tabs = {R.id.rl_msg, R.id.rl_contact, R.id.rl_work, R.id.rl_my};
        for (int tab : tabs) {
            touch(main.findViewById(tab));
            settle();
            String name = "MainActivity-" + main.getResources().getResourceEntryName(tab);
            check(main, name);
            for (View control : controls(main.getWindow().getDecorView())) {
                // Tab buttons are not followed as controls because the outer loop visits each one
                // itself.
                if (indexOf(tabs, control.getId()) < 0) {
                    follow(main, control, name);
                    // Touching the current tab again after each followed control brings its
                    // content back if the control switched it.
                    touch(main.findViewById(tab));
                }
            }
        }
        assertTrue(faults.size() + " faults:\n" + String.join("\n", faults), faults.isEmpty());
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views are
        // attached and laid out before any check.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Destroys the screens the walk opened, as the office tests do: Robolectric leaves them alive. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            try {
                // Screens are closed in the order they were opened; one that throws is skipped so
                // the rest still close.
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen the app itself finished and destroyed
            }
        }
    }

    /** Touches a control and checks the screen, dialog or popup it opens, or its own screen as the touch left it. */
    private void follow(Activity from, View control, String where) throws Exception {
        // The latest dialog and popup are captured before the touch, so one shown earlier is not
        // taken for one this touch opened.
        Dialog before = ShadowDialog.getLatestDialog();
        PopupWindow popupBefore = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        touch(control);
        // Consumes the started intent, so the next touch on this screen sees only what it starts
        // itself.
        Intent next = shadowOf(from).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Two rows starting the same screen with different extras are both checked, but a second
        // start with equal extras is not. An intent with no component, or a repeated pair, falls
        // through to the dialog and popup branches.
        if (next != null && next.getComponent() != null
                && seen.add(next.getComponent().getClassName() + next.getExtras())) {
            Class<?> type = Class.forName(next.getComponent().getClassName());
            // A started component that is not an Activity is neither built nor checked.
            if (Activity.class.isAssignableFrom(type)) {
                @SuppressWarnings("unchecked")
                Activity opened = open((Class<Activity>) type, next);
                check(opened, type.getSimpleName());
            }
        } else if (dialog != null && dialog != before && dialog.isShowing()) {
            check(dialog.getWindow().getDecorView(), where + "-dialog-" + name(control));
            dialog.dismiss();
        } else if (popup != null && popup != popupBefore && popup.isShowing()) {
            check(popup.getContentView().getRootView(), where + "-popup-" + name(control));
            popup.dismiss();
        } else if (!from.isFinishing()) {
            check(from, where + "-" + name(control));
        }
        // Lets any requests the touch or the new screen sent finish before the caller touches the
        // next control.
        settle();
    }

    private static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        // -1 means the id is not in the array.
        return -1;
    }

    /** Runs the main looper until the app's HTTP calls have answered (for a few seconds at most). */
    private static void settle() {
        Dispatcher calls = OkHttpUtils.getOkHttpClient().dispatcher();
        // Idles at least once, then every 10 ms while any call is running or queued, for up to 5
        // s. It never fails on time-out, so a slow reply leaves the check to run on what has
        // arrived.
        long end = System.currentTimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // 10,000,000 ns is the 10 ms pause between idles, giving OkHttp's threads time to
            // work.
            LockSupport.parkNanos(10000000);
        } while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end);
        // A final idle runs whatever the last reply posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch at the control's centre, as a finger gives it. */
    private static void touch(View control) {
        int[] at = new int[2];
        // Window coordinates are what the root's dispatchTouchEvent expects; a 100 by 40 view at
        // (20, 300) is touched at (70, 320).
        control.getLocationInWindow(at);
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        View root = control.getRootView();
        long now = SystemClock.uptimeMillis();
        // Both events share one downTime, so the root treats them as a single gesture.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        // The 50 ms between down and up keeps the press a tap rather than a long press. The 500 ms
        // after it lets posted click work and short animations run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void check(Activity screen, String name) {
        // Settling first lets the screen's opening requests fill it before it is measured.
        settle();
        check(screen.getWindow().getDecorView(), name);
    }

    private void check(View root, String name) {
        // Requesting layout, then idling in settle, places views the touch or a reply changed
        // before positions are read.
        root.requestLayout();
        settle();
        if (REPORT) {
            picture(root, name);
            dump(root, "", name);
        }
        // The root fills its own window, so its size bounds where a control's window coordinates
        // may lie.
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        for (View control : controls(root)) {
            int[] at = new int[2];
            control.getLocationInWindow(at);
            Rect place = new Rect(at[0], at[1], at[0] + control.getWidth(), at[1] + control.getHeight());
            String what = name + ": " + name(control) + " " + place.toShortString();
            // The tests run in order and only the first failing one is recorded per control.
            // Position is tested only outside scrolling parents, since a control there may lie off
            // screen until scrolled.
            if (control.getWidth() <= 0 || control.getHeight() <= 0) {
                faults.add(what + " is 0 px");
            } else if (blank(control)) {
                faults.add(what + " shows no word or picture");
            } else if (!scrolls(control)) {
                if (!window.contains(place)) {
                    faults.add(what + " is off the screen");
                } else if (!reaches(root, control, place.centerX(), place.centerY())) {
                    faults.add(what + " is covered");
                }
            }
        }
    }

    /**
     * Whether a control of a layout shows neither a word nor a picture (views made in code, such as a
     * banner's pages, are not checked).
     */
    private static boolean blank(View control) {
        // A background counts as something shown. An id whose top byte isn't 0x7f, the package
        // byte of the app's own resource ids, is not checked; that covers views with no id (-1
        // shifts to 0xff) and ids generated in code.
        if (control.getBackground() != null || control.getId() >>> 24 != 0x7f) {
            return false;
        }
        if (control instanceof ImageView) {
            // An image view is blank only when it has no drawable.
            return ((ImageView) control).getDrawable() == null;
        }
        // A text view is blank only with empty text and no left or top compound drawable; right
        // and bottom drawables are not looked at, and fields and other view types never count as
        // blank.
        return control instanceof TextView && !(control instanceof EditText)
                && ((TextView) control).getText().length() == 0
                && ((TextView) control).getCompoundDrawables()[0] == null
                && ((TextView) control).getCompoundDrawables()[1] == null;
    }

    /** Whether a touch at (x, y) goes to the control, or to a view inside it. */
    private static boolean reaches(View root, View control, int x, int y) {
        View target = target(root, x, y);
        // Walks up the parent chain from the view that took the touch, so a hit inside the control
        // counts as reaching it.
        for (View v = target; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == control) {
                return true;
            }
        }
        // With no touchable view at the point, target is null and this returns true, so only
        // another touchable view lying on top is reported.
        return target == null;
    }

    /** The view that takes a touch at (x, y): the last drawn one that takes touches there. */
    private static View target(View view, int x, int y) {
        // Invisible and gone views, with everything inside them, take no touch.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Right and bottom edges are exclusive, matching Rect.contains.
        if (x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, since the last drawn lies on top; the first
            // that takes the point wins.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View hit = target(group.getChildAt(i), x, y);
                if (hit != null) {
                    return hit;
                }
            }
        }
        // A group is returned only when no child took the point and it takes touches itself; a
        // field counts even when not clickable.
        return view.isClickable() || view.isLongClickable() || view instanceof EditText ? view : null;
    }

    private static boolean scrolls(View view) {
        // Only ancestors are looked at, so a scroll or list view is itself still tested for
        // position.
        for (Object v = view.getParent(); v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView
                    || v instanceof android.support.v4.widget.NestedScrollView
                    || v instanceof android.support.v7.widget.RecyclerView
                    || v instanceof android.support.v4.view.ViewPager) {
                return true;
            }
        }
        return false;
    }

    /** The controls that show: clickable views and fields, each tile of a grid and the first item of a list. */
    private static List<View> controls(View root) {
        List<View> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    private static void collect(View view, List<View> found) {
        // Hidden views, and groups whose every child is hidden, are skipped along with all their
        // content.
        if (view.getVisibility() != View.VISIBLE || hidesAll(view)) {
            return;
        }
        // && binds before ||, so any clickable view other than an adapter view is kept, and every
        // field. Adapter views are left out because their rows are checked instead.
        if (view.isClickable() && !(view instanceof AdapterView) || view instanceof EditText) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Grids count as tile sets, so every tile is checked. Other AbsListViews and
            // RecyclerViews give only their first child: a list showing 12 rows yields 1, an empty
            // one yields 0.
            boolean list = view instanceof AbsListView && !(view instanceof GridView)
                    || view instanceof android.support.v7.widget.RecyclerView;
            int count = list ? Math.min(1, group.getChildCount()) : group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                // A visible row that is not clickable is still a control, since its adapter view
                // handles the touch for it. Clickable rows are added by the recursive call
                // instead, so they are not added twice.
                if (view instanceof AdapterView && child.getVisibility() == View.VISIBLE && !hidesAll(child)
                        && !child.isClickable()) {
                    found.add(child);
                }
                collect(child, found);
            }
        }
    }

    /** A group whose every child the code hides, such as a list's load-more footer, shows nothing. */
    private static boolean hidesAll(View view) {
        // A plain view or an empty group is never treated as hiding everything.
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static String name(View view) {
        // Only positive ids with the app's package byte are looked up, since getResourceEntryName
        // throws Resources.NotFoundException for an id with no entry.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : "";
        // Quoting the text tells apart controls that share a class and have no id.
        String word = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        return view.getClass().getSimpleName() + (id.isEmpty() ? "" : "#" + id) + word;
    }

    private static void dump(View view, String indent, String screen) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // One line per view: screen name, indented class, id and text, window position, size, and
        // a mark when not visible.
        System.out.println(screen + " " + indent + name(view) + " @" + at[0] + "," + at[1] + " "
                + view.getWidth() + "x" + view.getHeight() + (view.getVisibility() != View.VISIBLE ? " hidden" : ""));
        // Children of a hidden group are not printed.
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", screen);
            }
        }
    }

    private static void picture(View root, String name) {
        // A view not yet laid out has no size, and createBitmap throws for a zero width or height,
        // so nothing is saved for it.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The class's native graphics mode makes draw produce real pixels in the bitmap.
        root.draw(new Canvas(bitmap));
        // Files go under target/walk relative to the working directory, one per check name; a
        // later check with the same name overwrites the earlier image.
        new File("target/walk").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/walk/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
