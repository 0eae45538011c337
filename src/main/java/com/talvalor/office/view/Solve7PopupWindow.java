/*
 * PopupWindow that, on API 24 and later, resizes itself just before showAsDropDown(View). The new
 * height is the space between the anchor's visible bottom edge and the screen bottom, so the popup
 * drops below the anchor.
 */
package com.talvalor.office.view;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 高度为 MATCH_PARENT 的 PopupWindow 在 Android 7.0 及以上用 showAsDropDown 时会盖满整屏，
 * 这里先把高度改成锚点下方到屏幕底部的距离，再显示在锚点下方
 */
public class Solve7PopupWindow extends PopupWindow {

    public Solve7PopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // A 1920 px screen with the anchor's bottom at 300 gives 1620 px; the height stays set
            // for later shows.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
