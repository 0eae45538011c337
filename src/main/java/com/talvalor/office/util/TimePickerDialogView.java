/*
 * Wraps TimePickerDialog with an identical constructor and no added behaviour.
 */
package com.talvalor.office.util;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * 选择时间的对话框
 */
public class TimePickerDialogView extends TimePickerDialog {

    public TimePickerDialogView(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        // The listener receives the picked hour and minute, in 24-hour or 12-hour display as
        // chosen.
        super(context, callBack, hourOfDay, minute, is24HourView);
    }
}
