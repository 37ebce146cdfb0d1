package app.core;

import java.util.Calendar;

/** Calendar arithmetic of the history chart's ranges. */
public final class DateUtils2 {
    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    private DateUtils2() {
    }

    /** Whole hours from one time to a later one (negative when to is earlier). */
    public static int hoursBetween(long from, long to) {
        return (int) ((to - from) / HOUR);
    }

    /** Moves the calendar to midnight of its day. */
    public static void startOfDay(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /** Calendar days between the two days, either order; a daylight-saving hour does not count. */
    public static int daysBetween(Calendar a, Calendar b) {
        Calendar dayA = (Calendar) a.clone();
        Calendar dayB = (Calendar) b.clone();
        startOfDay(dayA);
        startOfDay(dayB);
        return (int) Math.abs(Math.round((dayA.getTimeInMillis() - dayB.getTimeInMillis()) / (double) DAY));
    }

    /** Calendar months between the two months, either order. */
    public static int monthsBetween(Calendar a, Calendar b) {
        int monthsA = a.get(Calendar.YEAR) * 12 + a.get(Calendar.MONTH);
        int monthsB = b.get(Calendar.YEAR) * 12 + b.get(Calendar.MONTH);
        return Math.abs(monthsA - monthsB);
    }

    /** Calendar years between the two times, either order. */
    public static int yearsBetween(long a, long b) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(a);
        int yearA = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(b);
        return Math.abs(yearA - cal.get(Calendar.YEAR));
    }
}
