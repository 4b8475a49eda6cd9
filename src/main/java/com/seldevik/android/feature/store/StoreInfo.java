package com.seldevik.android.feature.store;

import com.seldevik.android.network.response.stores.StoreHoursByDayDTO;
import com.seldevik.android.network.response.stores.StoreResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The member's store as the old dashboard shows it: name, number and the hours of its coming
 * opening (today's until closing time, else the next day that has hours), read from the store's
 * weekly hours (StoreHoursByDay, DayInt 0 = Sunday) at the given moment.
 */
public class StoreInfo {
    private final StoreResponse store;
    private final Calendar now;

    public StoreInfo(StoreResponse store, Calendar now) {
        this.store = store;
        this.now = now;
    }

    public String getName() {
        return store.getName();
    }

    public String getStoreId() {
        return store.getNumber();
    }

    public boolean isPermanentlyClosed() {
        return Boolean.TRUE.equals(store.isPermanentlyClosed());
    }

    /** The store still keeps opening hours. */
    public boolean isOpen() {
        return !isPermanentlyClosed() && getHours() != null;
    }

    public boolean isOpenNow() {
        StoreHours hours = getHours();
        return isOpen() && hours.day == now.get(Calendar.DAY_OF_WEEK) && hours.openTime.minutes <= minutesOf(now);
    }

    /** Today's hours while the store has not closed yet, else the next day's; null without hours. */
    public StoreHours getHours() {
        int today = now.get(Calendar.DAY_OF_WEEK);
        for (int ahead = 0; ahead < 8; ahead++) {
            int day = (today - 1 + ahead) % 7 + 1;
            for (StoreHoursByDayDTO byDay : store.getStoreHoursByDay()) {
                if (byDay.getDayInt() + 1 != day || byDay.getOpenTime() == null || byDay.getCloseTime() == null) continue;
                StoreHours hours = new StoreHours(day, new Time(byDay.getOpenTime()), new Time(byDay.getCloseTime()));
                if (ahead > 0 || minutesOf(now) < hours.closeTime.minutes) return hours;
            }
        }
        return null;
    }

    private static int minutesOf(Calendar calendar) {
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }

    /** One day's hours; the day as Calendar.DAY_OF_WEEK. */
    public static class StoreHours {
        private final int day;
        private final Time openTime;
        private final Time closeTime;

        StoreHours(int day, Time openTime, Time closeTime) {
            this.day = day;
            this.openTime = openTime;
            this.closeTime = closeTime;
        }

        public int getDay() {
            return day;
        }

        public Time getOpenTime() {
            return openTime;
        }

        public Time getCloseTime() {
            return closeTime;
        }
    }

    /** A time of day as the backend writes it ("09:00 PM"); one it cannot read counts as the end of the day. */
    public static class Time {
        private final String text;
        private final int minutes;

        Time(String text) {
            this.text = text;
            int parsed = 24 * 60;
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new SimpleDateFormat("hh:mm a", Locale.US).parse(text));
                parsed = minutesOf(calendar);
            } catch (ParseException e) {
                // keeps the end of the day
            }
            this.minutes = parsed;
        }

        /** The time as written, or the placeholder when there is none. */
        public String toString(String placeholder) {
            return text == null || text.isEmpty() ? placeholder : text;
        }
    }
}
