/*
 * Shows a year-and-month picker by hiding the day column of a Holo-styled date picker dialog, and
 * keeps the title set to the chosen year and month.
 */
package com.talvalor.office.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * 只选年、月的日期对话框（隐藏“日”）
 */
public class MonPickerDialog extends DatePickerDialog {

    public MonPickerDialog(Context context, OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        super(context, android.R.style.Theme_Holo_Light_Dialog, callBack, year, monthOfYear, dayOfMonth);
        // The day view is looked up by its system id at runtime. If the picker has no such view,
        // nothing is hidden and the days stay visible.
        View day = getDatePicker().findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
        if (day != null) {
            day.setVisibility(View.GONE);
        }
        // Months are zero-based, so year 2017 with monthOfYear 5 gives the title "2017年6月".
        setTitle(year + "年" + (monthOfYear + 1) + "月");
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        // Super keeps the dialog's own handling of the change; the title is then set again to year
        // and month only.
        super.onDateChanged(view, year, month, dayOfMonth);
        setTitle(year + "年" + (month + 1) + "月");
    }
}
