package com.talvalor.office.view.refresh;

import android.view.View;

/**
 * 下拉刷新回调: whether the content may be pulled down now, and the start of a refresh.
 */
public interface PtrHandler {

    /**
     * Asked before a pull is taken over; returning false leaves the touch to the content.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
