// Stand-in for jfeinstein10's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib): a menu behind an
// activity's content that the content slides aside to show. It opens and closes through toggle,
// showMenu and closeMenu (no swipe gestures, no animation).
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

    /** Attach mode: the menu slides with the activity's content view (below the title bar). */
    public static final int SLIDING_CONTENT = 1;
    /** The menu is on the left of the content. */
    public static final int LEFT = 0;
    /** Touch mode: a swipe from the edge of the screen. */
    public static final int TOUCHMODE_MARGIN = 0;

    private final FrameLayout behind;
    private View content;
    private int behindOffset;
    private int mode = LEFT;
    private int touchModeAbove = TOUCHMODE_MARGIN;
    private int touchModeBehind = TOUCHMODE_MARGIN;
    private int shadowDrawableRes;
    private boolean fadeEnabled = true;
    private float fadeDegree = 0.33f;
    private boolean menuShowing;
    private OnOpenListener openListener;
    private OnOpenedListener openedListener;
    private OnCloseListener closeListener;
    private OnClosedListener closedListener;

    public interface OnOpenListener {
        void onOpen();
    }

    public interface OnOpenedListener {
        void onOpened();
    }

    public interface OnCloseListener {
        void onClose();
    }

    public interface OnClosedListener {
        void onClosed();
    }

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        behind.setVisibility(GONE);
        addView(behind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Inflates the menu's layout. */
    public void setMenu(int res) {
        behind.removeAllViews();
        LayoutInflater.from(getContext()).inflate(res, behind, true);
    }

    /** Puts the activity's content view into this layout, above the menu, and this in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored, so the content view always moves, as with SLIDING_CONTENT;
        // SlidingMenu's SLIDING_WINDOW moves the title bar too.
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        content = contentParent.getChildAt(0);
        contentParent.removeView(content);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** How much of the content stays in view while the menu is shown, in pixels. */
    public void setBehindOffset(int offset) {
        behindOffset = offset;
        LayoutParams params = (LayoutParams) behind.getLayoutParams();
        params.rightMargin = offset;
        behind.setLayoutParams(params);
    }

    public void setMode(int mode) {
        // Ignored, so the menu is always on the left here, unlike SlidingMenu's RIGHT and
        // LEFT_RIGHT.
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setTouchModeBehind(int touchMode) {
        touchModeBehind = touchMode;
    }

    public void setShadowDrawable(int resId) {
        // Stored only; no shadow or fade is drawn here, unlike SlidingMenu.
        shadowDrawableRes = resId;
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void toggle() {
        if (menuShowing) {
            closeMenu();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        if (openListener != null) {
            openListener.onOpen();
        }
        behind.setVisibility(VISIBLE);
        if (content != null) {
            content.setTranslationX(getWidth() - behindOffset);
        }
        menuShowing = true;
        if (openedListener != null) {
            openedListener.onOpened();
        }
    }

    public void closeMenu() {
        if (closeListener != null) {
            closeListener.onClose();
        }
        if (content != null) {
            content.setTranslationX(0);
        }
        behind.setVisibility(GONE);
        menuShowing = false;
        if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }
}
