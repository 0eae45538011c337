/*
 * Shows a dialog anchored to the bottom of the screen with number wheels for a date and/or time,
 * and hands the chosen moment to a listener. Every wheel starts at the current date and time, and
 * the day wheel's range follows the chosen year and month. The DateType decides which wheels are
 * visible. On confirm, the visible wheels are copied into a Calendar and hidden parts fall back to
 * fixed values before the listener receives a Date. The dialog is already shown when it is
 * returned.
 */
package com.talvalor.office.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.talvalor.office.R;
import com.talvalor.office.constants.DataViewClickListener;
import com.talvalor.office.view.picktime.bean.DateType;

import java.util.Calendar;

/**
 * 时间选择对话框：按 DateType 显示年、月、日、时、分的滚轮，
 * 确定后把选中的时间（秒为 0）交给 DataViewClickListener，由调用方自行格式化
 */
public class TimeUtil {
    /**
     * 年份滚轮默认在今年前后各显示的年数
     */
    private static final int YEAR_LIMIT = 10;

    public static Dialog timeDialog(Context context, DateType type, DataViewClickListener listener) {
        // With YEAR_LIMIT of 10, the year wheel runs from the current year Y minus 10 to Y plus
        // 10, which is 21 values.
        return timeDialog(context, YEAR_LIMIT, type, listener);
    }

    /**
     * @param yearLimit 年份滚轮在今年前后各显示的年数，如选生日用 100
     * @param type      显示哪些滚轮：TYPE_YM 年月，TYPE_YMD 年月日，TYPE_HM 时分，TYPE_YMDHM / TYPE_ALL 年月日时分
     */
    public static Dialog timeDialog(Context context, int yearLimit, DateType type, final DataViewClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_time_picker);
        final NumberPicker npYear = (NumberPicker) dialog.findViewById(R.id.np_year);
        final NumberPicker npMonth = (NumberPicker) dialog.findViewById(R.id.np_month);
        final NumberPicker npDay = (NumberPicker) dialog.findViewById(R.id.np_day);
        final NumberPicker npHour = (NumberPicker) dialog.findViewById(R.id.np_hour);
        final NumberPicker npMinute = (NumberPicker) dialog.findViewById(R.id.np_minute);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_time_cancel);
        TextView tvSure = (TextView) dialog.findViewById(R.id.tv_time_sure);

        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // The year wheel holds 2 * yearLimit + 1 values, so a yearLimit of 0 offers only the
        // current year.
        initPicker(npYear, year - yearLimit, year + yearLimit, year, "年");
        initPicker(npMonth, 1, 12, calendar.get(Calendar.MONTH) + 1, "月");
        // The day wheel starts with the current month's length, and dayRange changes it only after
        // the year or month wheel moves.
        initPicker(npDay, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), calendar.get(Calendar.DAY_OF_MONTH), "日");
        initPicker(npHour, 0, 23, calendar.get(Calendar.HOUR_OF_DAY), "时");
        initPicker(npMinute, 0, 59, calendar.get(Calendar.MINUTE), "分");
        // 年或月改变时，日的范围跟着当月天数变化
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                // clear resets every field so only the year, the month and day 1 are set.
                // getActualMaximum then gives 29 for month 2 of a leap year and 28 otherwise.
                c.clear();
                c.set(npYear.getValue(), npMonth.getValue() - 1, 1);
                // NumberPicker clamps its value when the max drops below it, so a chosen 31
                // becomes 30 when moving to a 30-day month.
                npDay.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        npYear.setOnValueChangedListener(dayRange);
        npMonth.setOnValueChangedListener(dayRange);

        // TYPE_HM hides all date wheels and TYPE_YM hides only the day wheel. Time wheels show
        // only for TYPE_HM, TYPE_YMDHM and TYPE_ALL, so TYPE_YMD and TYPE_YM hide them.
        final boolean showDate = type != DateType.TYPE_HM;
        final boolean showDay = showDate && type != DateType.TYPE_YM;
        final boolean showTime = type == DateType.TYPE_HM || type == DateType.TYPE_YMDHM || type == DateType.TYPE_ALL;
        npYear.setVisibility(showDate ? View.VISIBLE : View.GONE);
        npMonth.setVisibility(showDate ? View.VISIBLE : View.GONE);
        npDay.setVisibility(showDay ? View.VISIBLE : View.GONE);
        npHour.setVisibility(showTime ? View.VISIBLE : View.GONE);
        npMinute.setVisibility(showTime ? View.VISIBLE : View.GONE);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the date wheels are hidden, as with TYPE_HM, the result keeps the date that
                // was current when the dialog was built.
                if (showDate) {
                    // The day is set to 1 before the year and month change. Otherwise a current
                    // day of 31 would roll into the next month when a 30-day month or month 2 is
                    // chosen. The real day is applied last.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    calendar.set(Calendar.YEAR, npYear.getValue());
                    calendar.set(Calendar.MONTH, npMonth.getValue() - 1);
                    // Without a day wheel the day is 1, so TYPE_YM yields the first of the chosen
                    // month.
                    calendar.set(Calendar.DAY_OF_MONTH, showDay ? npDay.getValue() : 1);
                }
                if (showTime) {
                    calendar.set(Calendar.HOUR_OF_DAY, npHour.getValue());
                    calendar.set(Calendar.MINUTE, npMinute.getValue());
                } else {
                    // Without time wheels the result is midnight at the start of the chosen day.
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                }
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                dialog.dismiss();
                // listener is called without a null check and only on confirm, never when the
                // dialog is cancelled.
                listener.setDataViewClickListener(calendar.getTime());
            }
        });

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Sets the dialog window to the full device width reported by DeviceUtil.
        params.width = DeviceUtil.getdeviceWidth(context);
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    /**
     * Gives each wheel its range and start value, stops it wrapping from the last value back to
     * the first, and blocks the inner text field from taking focus. The formatter zero-pads to two
     * digits and appends the unit, so hour 5 shows as "05时".
     */
    private static void initPicker(NumberPicker picker, int min, int max, int value, final String unit) {
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return (value < 10 ? "0" + value : String.valueOf(value)) + unit;
            }
        });
    }
}
