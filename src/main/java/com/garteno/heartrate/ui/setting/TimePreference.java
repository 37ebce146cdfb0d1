package com.garteno.heartrate.ui.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.garteno.pulseoximeter.R;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Stores a time as epoch milliseconds. The summary shows it in the device's time format.
 */
public class TimePreference extends DialogPreference {
    public Calendar calendar;


    public TimePreference(Context context) {
        this(context, null);
    }

    public TimePreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.dialogPreferenceStyle);
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPositiveButtonText(R.string.ok);
        setNegativeButtonText(R.string.cancel);

        calendar = new GregorianCalendar();
    }

    @Override
    public CharSequence getSummary() {
        if (calendar==null) {
            return null;
        }
        return DateFormat.getTimeFormat(getContext()).format(new Date(calendar
                .getTimeInMillis()));
    }

    /**
     * The value is persisted before the calendar and summary change, so the summary always shows
     * the stored time.
     */
    public void setTime(long ticks) {
        persistLong(ticks);
        calendar.setTimeInMillis(ticks);
        setSummary(getSummary());
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }

    @Override
    public void onSetInitialValue(Object defaultValue) {
        // With no default, the stored long is used, or the current time if nothing is stored. With
        // a default, the stored or default string must be a decimal millisecond count, or
        // Long.parseLong throws.
        if (defaultValue==null) {
            calendar.setTimeInMillis(getPersistedLong(System.currentTimeMillis()));
        }
        else {
            long time = Long.parseLong(getPersistedString((String) defaultValue));
            calendar.setTimeInMillis(time);
        }
        setSummary(getSummary());
    }

}
