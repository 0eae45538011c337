package com.talvalor.office.view.refresh;

import android.view.View;

/**
 * 下拉刷新的默认判断, done by ultra-ptr's PtrDefaultHandler.
 */
public class PtrDefaultHandler {

    /** True while the content is scrolled to its top, so pulling down starts a refresh. */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        // This package's frame extends the ultra-ptr frame, so it passes straight through.
        return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
