/*
 * Keeps a time of day as a long in epoch milliseconds, shows it as the preference summary in the
 * device's time format, and lets the user change it through a time-picker dialog. The calendar
 * field holds the current value: initial setup fills it from the stored value, the dialog reads
 * its hour and minute, and setTime persists a new value and refreshes the summary.
 */
package com.garteno.heartrate.ui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimePreference extends DialogPreference {
    public Calendar calendar;
    private TimePicker picker;


    public TimePreference(Context context) {
        this(context, null);
    }

    public TimePreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPositiveButtonText(android.R.string.ok);
        setNegativeButtonText(android.R.string.cancel);

        calendar = new GregorianCalendar();
    }

    @Override
    public CharSequence getSummary() {
        // Guards the summary against a missing calendar; the constructor otherwise always creates
        // one.
        if (calendar==null) {
            return null;
        }
        return DateFormat.getTimeFormat(getContext()).format(new Date(calendar
                .getTimeInMillis()));
    }

    public void setTime(long ticks) {
        // The value is stored before the calendar changes, so storage and the summary built from
        // the calendar stay in step.
        persistLong(ticks);
        calendar.setTimeInMillis(ticks);
        setSummary(getSummary());
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // The XML default is passed on as a string, and onSetInitialValue parses it.
        return a.getString(index);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // Without a default the stored long is read, with the current moment used when nothing is
        // stored; with a default the stored string, or else the default string, is parsed as a
        // long.
        if (defaultValue==null) {
            calendar.setTimeInMillis(getPersistedLong(System.currentTimeMillis()));
        }
        else {
            long time = Long.parseLong(getPersistedString((String) defaultValue));
            calendar.setTimeInMillis(time);
        }
        setSummary(getSummary());
    }

    /**
     * The dialog shows a time picker in the device's 12/24-hour format. The current-hour calls
     * also work below API 23 (minSdk 21).
     */
    @Override
    protected View onCreateDialogView() {
        picker = new TimePicker(getContext());
        picker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        return picker;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        // HOUR_OF_DAY runs from 0 to 23, so 7 PM is passed as 19 whatever the picker's 12/24-hour
        // display.
        picker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    /**
     * OK stores the picked hour and minute (today's date, seconds cleared) when the change listener
     * accepts the new value.
     */
    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        if (!positiveResult) {
            return;
        }
        Calendar picked = Calendar.getInstance();
        picked.set(Calendar.HOUR_OF_DAY, picker.getCurrentHour());
        picked.set(Calendar.MINUTE, picker.getCurrentMinute());
        picked.set(Calendar.SECOND, 0);
        picked.set(Calendar.MILLISECOND, 0);
        // For example, picking 19:30 yields today's date at 19:30:00.000 as epoch milliseconds.
        long ticks = picked.getTimeInMillis();
        if (callChangeListener(ticks)) {
            setTime(ticks);
        }
    }

}
