package app.core;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The history records one filter selects, newest first. The filter is the history tab's filter
 * text: empty for all records, a state tag ("general", "st_before_ex", "st_after_ex", "st_rest",
 * "st_heavy_ex"), "days:N" for the records of the last N days, or else a search text matched
 * against the notes.
 */
public final class ItemSource {

    /** Prefix of a time-range filter; the number after it is the range in days. */
    public static final String DAYS = "days:";

    private static final String[] TAGS = {"general", "st_before_ex", "st_after_ex", "st_rest", "st_heavy_ex"};

    private final HistoryDatabase database;

    public ItemSource(HistoryDatabase database) {
        this.database = database;
    }

    public ArrayList<HeartRateRecord> query(String filter) {
        if (filter == null || filter.trim().length() == 0) {
            return database.getAllHistory();
        }
        for (String tag : TAGS) {
            if (tag.equals(filter)) {
                return database.getHistoryByType(tag);
            }
        }
        ArrayList<HeartRateRecord> selected = new ArrayList<>();
        if (filter.startsWith(DAYS)) {
            long days;
            try {
                days = Long.parseLong(filter.substring(DAYS.length()));
            } catch (NumberFormatException e) {
                days = 0;
            }
            long since = System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
            for (HeartRateRecord record : database.getAllHistory()) {
                if (record.timeCreated >= since) {
                    selected.add(record);
                }
            }
            return selected;
        }
        // Search: the notes that contain the text, ignoring case.
        String text = filter.trim().toLowerCase(Locale.getDefault());
        for (HeartRateRecord record : database.getAllHistory()) {
            if (record.note != null && record.note.toLowerCase(Locale.getDefault()).contains(text)) {
                selected.add(record);
            }
        }
        return selected;
    }
}
