/*
 * Stores heart-rate test records in one SQLite table and reads them back as HeartRateRecord lists,
 * a cursor, a last result, a waveform or a count. One process-wide instance is reached through
 * getInstance. Every query or insert method calls ensureOpen, which reopens the writable database
 * into the shared database field when needed. Waveforms are kept as a blob of consecutive 8-byte
 * doubles, written by insertRecord and decoded by getWaveform. Most methods swallow exceptions and
 * return an empty list, null or -1. getTodayCount catches only NullPointerException, which it
 * prints and rethrows.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class HistoryDatabase extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old number for databases created
     * at an earlier version.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "pulse_oximeter.db";
    private static final String TABLE_HISTORIES = "history";

    /**
     * New databases get the waveform column here, while version-1 databases get it through
     * onUpgrade, so the two definitions must stay the same.
     */
    private static final String TABLE_HISTORIES_CREATE =
        "CREATE TABLE IF NOT EXISTS history(" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "time_created NUMERIC, " +
                "time_tested NUMERIC, " +
                "type TEXT, " +
                "result NUMERIC, " +
                "oxygen NUMERIC, " +
                "note TEXT, " +
                "waveform BLOB DEFAULT NULL);";

    private Context context;
    private String tag = SQLiteOpenHelper.class.getSimpleName();
    private static HistoryDatabase instance = null;
    /**
     * Public and shared by every method here and by callers such as SaveResultRunnable that update
     * rows directly. ensureOpen replaces it when it is null or closed.
     */
    public SQLiteDatabase database;

    private HistoryDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create only one helper.
     */
    public static synchronized HistoryDatabase getInstance(Context context) {
        // Uses the application context, so the cached helper does not hold on to the activity or
        // service that first asked for it.
        if (instance == null) instance = new HistoryDatabase(context.getApplicationContext());
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_HISTORIES_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version-1 database gains the waveform column. Any other old version matches no case,
        // and nothing runs.
        switch (oldVersion) {
            case 1:
                db.execSQL("ALTER TABLE history ADD COLUMN waveform BLOB DEFAULT NULL");
        }
    }

    /**
     * Опционально получить все данные истории
     * @return The history data
     */
    public ArrayList<HeartRateRecord> getAllHistory() {
        ArrayList<HeartRateRecord> log = new ArrayList<>();
        Cursor cursor = null;
        try {
            // If the database cannot be opened, ensureOpen throws and the catch below turns that
            // into the empty list.
            ensureOpen();
            if (!database.isOpen()) {
                return log;
            }
            // The waveform blob is not selected, so records built here get no waveform from this
            // query. Rows come newest time_created first.
            cursor = database.query(TABLE_HISTORIES, new String[] { "_id", "time_created", "time_tested", "type", "result", "oxygen", "note" }, null, null, null, null, "time_created desc");
            // moveToFirst is false for an empty result, so an empty table gives an empty list
            // without entering the loop.
            if (cursor.moveToFirst()) {
                do {
                    HeartRateRecord record = new HeartRateRecord();
                    // The integer key is read as text and parsed back. For example, 42 comes out
                    // as "42" and becomes 42 again.
                    record.id = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
                    record.timeCreated = cursor.getLong(cursor.getColumnIndexOrThrow("time_created"));
                    record.timeTested = cursor.getLong(cursor.getColumnIndexOrThrow("time_tested"));
                    record.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                    record.result = cursor.getInt(cursor.getColumnIndexOrThrow("result"));
                    record.oxygen = cursor.getInt(cursor.getColumnIndexOrThrow("oxygen"));
                    record.note = cursor.getString(cursor.getColumnIndexOrThrow("note"));
                    log.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) cursor.close();
        }
        // If reading fails partway, the records already added are still returned, because the
        // catch swallows the error.
        return log;
    }

    /**
     * Опционально получить все данные по типу истории
     * @return The history data
     */
    public ArrayList<HeartRateRecord> getHistoryByType (final String type) {
        final ArrayList<HeartRateRecord> log = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A null type throws here and yields an empty list through the catch. An empty or
            // one-character type, such as "" or "a", returns all history instead of filtering.
            if (type.length() <= 1) return getAllHistory();
            ensureOpen();
            if (!database.isOpen()) {
                return log;
            }
            // The type is bound as a parameter rather than concatenated, so every character in it
            // is matched literally.
            cursor = database.query(TABLE_HISTORIES, new String[] { "_id", "time_created", "time_tested", "type", "result", "oxygen", "note" }, "type=?", new String[] { type }, null, null, "time_created desc");
            if (cursor.moveToFirst()) {
                do {
                    HeartRateRecord record = new HeartRateRecord();
                    record.id = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
                    record.timeCreated = cursor.getLong(cursor.getColumnIndexOrThrow("time_created"));
                    record.timeTested = cursor.getLong(cursor.getColumnIndexOrThrow("time_tested"));
                    record.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                    record.result = cursor.getInt(cursor.getColumnIndexOrThrow("result"));
                    record.oxygen = cursor.getInt(cursor.getColumnIndexOrThrow("oxygen"));
                    record.note = cursor.getString(cursor.getColumnIndexOrThrow("note"));
                    log.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) cursor.close();
        }
        return log;
    }

    /**
     * The caller owns the returned cursor and must close it. It includes the waveform blob, sorted
     * by ascending rowid, and is null when the database cannot be opened or the query fails.
     */
    public Cursor getHistoryCursor() {
        try {
            ensureOpen();
            if (!database.isOpen()) {
                return null;
            }
            return database.query(TABLE_HISTORIES, new String[] { "_id", "time_tested", "result", "oxygen", "type", "note", "waveform" }, null, null, null, null, "rowid asc");
        } catch (Exception ignored) {

        }
        return null;
    }

    /**
     * Опционально получить последние 10 тестов
     * @return The history data
     */
    public ArrayList<HeartRateRecord> getRecentHistory() {
        ArrayList<HeartRateRecord> log = new ArrayList<>();
        Cursor cursor = null;
        try {
            ensureOpen();
            if (!database.isOpen()) {
                return log;
            }
            // The LIMIT is appended to the order-by text, which query places at the end of the
            // statement, so at most the 10 newest records come back.
            cursor = database.query(TABLE_HISTORIES, new String[] { "_id", "time_created", "time_tested", "type", "result", "oxygen", "note" }, null, null, null, null, "time_created desc LIMIT 10");
            if (cursor.moveToFirst()) {
                do {
                    HeartRateRecord record = new HeartRateRecord();
                    record.id = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
                    record.timeCreated = cursor.getLong(cursor.getColumnIndexOrThrow("time_created"));
                    record.timeTested = cursor.getLong(cursor.getColumnIndexOrThrow("time_tested"));
                    record.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
                    record.result = cursor.getInt(cursor.getColumnIndexOrThrow("result"));
                    record.oxygen = cursor.getInt(cursor.getColumnIndexOrThrow("oxygen"));
                    record.note = cursor.getString(cursor.getColumnIndexOrThrow("note"));
                    log.add(record);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) cursor.close();
        }
        return log;
    }

    /**
     * Returns the row with the highest rowid, meaning the last inserted, not the latest
     * time_created. Only result, oxygen and timeTested are filled. Returns null for an empty table
     * or on failure.
     */
    public HeartRateRecord getLastResult() {
        HeartRateRecord record = null;
        Cursor cursor = null;
        try {
            ensureOpen();
            if (!database.isOpen()) {
                return null;
            }
            // getWritableDatabase returns the helper's cached open database, so this is normally
            // the same object as database.
            SQLiteDatabase db = getWritableDatabase();
            cursor = db.query(TABLE_HISTORIES, new String[] {"_id", "time_tested", "result", "oxygen"}, null, null, null, null, "rowid DESC LIMIT 1");
            if (cursor.moveToFirst()) {
                record = new HeartRateRecord();
                record.result = cursor.getInt(cursor.getColumnIndexOrThrow("result"));
                record.oxygen = cursor.getInt(cursor.getColumnIndexOrThrow("oxygen"));
                record.timeTested = cursor.getLong(cursor.getColumnIndexOrThrow("time_tested"));
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) cursor.close();
        }
        return record;
    }

    /**
     * Decodes the blob 8 bytes per double, and any trailing partial value is dropped: a 100-byte
     * blob yields 12 values. Returns null when the database is closed, the row is missing, the
     * blob is null (the resulting exception is swallowed), or there are 10 or fewer samples.
     */
    public ArrayList<Double> getWaveform (final long recordId) {
        ArrayList<Double> waveform = new ArrayList<>();
        Cursor cursor = null;
        try {
            ensureOpen();
            if (!database.isOpen()) {
                return null;
            }
            cursor = database.query(TABLE_HISTORIES, new String[] {"_id", "waveform"}, "rowid=" + recordId, null, null, null, null);
            if (cursor.moveToFirst()) {
                byte[] dados = cursor.getBlob(cursor.getColumnIndex("waveform"));
                ByteArrayInputStream bis = new ByteArrayInputStream(dados);
                DataInputStream dis = new DataInputStream(bis);
                for (int i = 0; i < dados.length / 8; i++) {
                    waveform.add(dis.readDouble());
                }
            }
        } catch (Exception ignored) {

        } finally {
            if (cursor != null) cursor.close();
        }
        // At least 11 samples are required. A waveform of 10 values is reported as null, the same
        // as a missing one.
        if (waveform.size() > 10) return waveform;
        return null;
    }

    /**
     * Returns the new row id, or -1 when the database is not open or the insert fails.
     * SQLiteDatabase.insert also reports its own failure as -1.
     */
    public long insertRecord(long time_created, long time_tested, final String type, final int result, final int oxygen, String note, ArrayList<Double> waveform) {
        long recordId = -1;
        try {
            ensureOpen();
            if (database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("time_created", time_created);
                values.put("time_tested", time_tested);
                values.put("type", type);
                values.put("result", result);
                values.put("oxygen", oxygen);
                values.put("note", note);
                // A null list leaves the column at its NULL default. A null element fails when
                // unboxed, and the outer catch turns that into -1.
                if (waveform != null) {
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);
                        for (Double d : waveform) {
                            // Each value becomes 8 bytes in DataOutputStream's big-endian order,
                            // the layout getWaveform reads back with readDouble.
                            dos.writeDouble(d);
                        }
                        dos.close();
                        values.put("waveform", bos.toByteArray());
                    } catch (IOException ignored) {

                    }
                }

                // The values always hold the six scalar columns, so the row is never empty and no
                // null-column hack is needed.
                recordId = database.insert(TABLE_HISTORIES, null, values);
            }
        } catch (Exception e) {
            // Failed to insert a record
        }
        return recordId;
    }

    /**
     * Stores the same columns as the other insertRecord, but takes every value from the record.
     * The record's id is ignored, and the database assigns a new one.
     */
    public long insertRecord(HeartRateRecord record) {
        long recordId = -1;
        try {
            ensureOpen();
            if (database.isOpen()) {
                ContentValues values = new ContentValues();
                values.put("time_created", record.timeCreated);
                values.put("time_tested", record.timeTested);
                values.put("type", record.type);
                values.put("result", record.result);
                values.put("oxygen", record.oxygen);
                values.put("note", record.note);
                if (record.waveform != null) {
                    try {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        DataOutputStream dos = new DataOutputStream(bos);
                        for (Double d : record.waveform) {
                            dos.writeDouble(d);
                        }
                        dos.close();
                        values.put("waveform", bos.toByteArray());
                    } catch (IOException ignored) {

                    }
                }

                recordId = database.insert(TABLE_HISTORIES, null, values);
            }
        } catch (Exception e) {
            // Failed to insert a record
        }
        return recordId;
    }

    /**
     * Получает количество тестов, выполненных сегодня
     * @return Количество выполненных тестов сегодня
     */
    public int getTodayCount() {
        Cursor cursor = null;
        List<HeartRateRecord> historyRecorded = new ArrayList<>();
        try {
            ensureOpen();
            SQLiteDatabase db = database;
            Calendar cal = Calendar.getInstance();
            // Midnight at the start of today in the default time zone. For example, a call at
            // 14:30 yields today's 00:00:00.000 in epoch milliseconds.
            cal.set(Calendar.HOUR_OF_DAY, 0); // today's 0:00
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // The threshold is bound as text. The column's NUMERIC affinity converts it to a
            // number before comparing, so rows created at or after midnight are counted.
            cursor = db.query(TABLE_HISTORIES, new String[] {"_id", "time_created", "result", "type", "note"}, "time_created >= ?", new String[]{cal.getTimeInMillis() + ""}, null, null, "rowid asc");
            if (cursor.moveToFirst()) {
                do {
                    HeartRateRecord record = new HeartRateRecord();
                    record.id = cursor.getLong(cursor.getColumnIndex("_id"));
                    record.result = cursor.getInt(cursor.getColumnIndex("result"));
                    record.timeCreated = cursor.getLong(cursor.getColumnIndex("time_created"));
                    historyRecorded.add(record);
                } while (cursor.moveToNext());
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) cursor.close();
        }

        return historyRecorded.size();
    }

    /**
     * Opens the database again only when database is null or closed. On API 27 and later, it first
     * sets an idle connection timeout of 1000 * 60 * 2 = 120000 ms.
     */
    public void ensureOpen() {
        if (database == null || !database.isOpen()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                setIdleConnectionTimeout(1000L * 60 * 2);
            }
            database = getWritableDatabase();
        }
    }
}
