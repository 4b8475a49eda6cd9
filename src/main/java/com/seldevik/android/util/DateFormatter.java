package com.seldevik.android.util;

import java.util.Calendar;

/** The clock the old screens read the current day and time from. */
public class DateFormatter {
    /** A new calendar set to now. */
    public Calendar getCalendar() {
        return Calendar.getInstance();
    }
}
