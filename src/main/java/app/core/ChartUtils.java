package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.format.DateUtils;
import android.util.Base64;
import android.widget.Toast;

import com.garteno.heartrate.R;
import com.garteno.heartrate.view.impl.HistoryChartActivity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * The history chart screen's helpers: day and month texts for the range label and the bars, and
 * the CSV export and import of the history (the columns of the settings export: id, date, pulse,
 * SpO2, type, note).
 */
public final class ChartUtils {
    private ChartUtils() {
    }

    /** Calendar days from cal's day to the reference's day: 0 the same day, 1 the day before. */
    public static int dayOffset(Calendar cal, Calendar reference) {
        Calendar day = (Calendar) cal.clone();
        Calendar refDay = (Calendar) reference.clone();
        DateUtils2.startOfDay(day);
        DateUtils2.startOfDay(refDay);
        return (int) Math.round((refDay.getTimeInMillis() - day.getTimeInMillis()) / 86400000.0);
    }

    /** The short name of a month, 0 for January. */
    public static String monthName(int month) {
        return new DateFormatSymbols().getShortMonths()[month];
    }

    /** The day's text for the range label, e.g. "Mon, Mar 4, 2024". */
    public static String formatDay(Context context, long millis) {
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY
                | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** The exported text of a type code; unknown codes give the general text. */
    static String typeLabel(Context context, String type) {
        if ("st_after_ex".equalsIgnoreCase(type)) {
            return context.getString(R.string.stateafterex);
        } else if ("st_before_ex".equalsIgnoreCase(type)) {
            return context.getString(R.string.stateBeforeex);
        } else if ("st_heavy_ex".equalsIgnoreCase(type)) {
            return context.getString(R.string.stateinex);
        } else if ("st_rest".equalsIgnoreCase(type)) {
            return context.getString(R.string.staterest);
        }
        return context.getString(R.string.general);
    }

    /** The type code of an exported text; codes pass through, anything else is general. */
    static String typeCode(Context context, String label) {
        String[] codes = {"st_after_ex", "st_before_ex", "st_heavy_ex", "st_rest", "general"};
        for (String code : codes) {
            if (code.equalsIgnoreCase(label) || typeLabel(context, code).equalsIgnoreCase(label)) {
                return code;
            }
        }
        return "general";
    }

    /**
     * Writes every record of the history, oldest first, to a CSV file in the app's external files
     * folder and offers it to share.
     */
    public static final class ExportTask extends AsyncTask<Void, Void, File> {
        private final HistoryChartActivity activity;

        public ExportTask(HistoryChartActivity activity) {
            this.activity = activity;
        }

        @Override
        protected File doInBackground(Void... args) {
            File dir = activity.getExternalFilesDir(null);
            if (dir == null) {
                dir = activity.getFilesDir();
            }
            dir.mkdirs();
            String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            File file = new File(dir, "HeartRateHistory_" + stamp + ".csv");
            ArrayList<HeartRateRecord> records = activity.mDataManager.historyDatabase.getAllHistory();
            Collections.sort(records, new Comparator<HeartRateRecord>() {
                @Override
                public int compare(HeartRateRecord a, HeartRateRecord b) {
                    return Long.compare(a.timeCreated, b.timeCreated);
                }
            });
            SimpleDateFormat format = SettingsHelper.localDateTimeFormat(activity);
            FileWriter fileWriter = null;
            try {
                fileWriter = new FileWriter(file);
                CsvWriter writer = new CsvWriter(fileWriter);
                writer.writeRow(new String[]{
                        activity.getString(R.string.id),
                        activity.getString(R.string.date),
                        activity.getString(R.string.pulse),
                        activity.getString(R.string.spo2),
                        activity.getString(R.string.type),
                        activity.getString(R.string.note)
                });
                for (HeartRateRecord record : records) {
                    writer.writeRow(new String[]{
                            String.valueOf(record.id),
                            format.format(new Date(record.timeCreated)),
                            String.valueOf(record.result),
                            String.valueOf(record.oxygen),
                            typeLabel(activity, record.type),
                            record.note
                    });
                }
                writer.close();
                return file;
            } catch (Exception e) {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (Exception ignored) {
                    }
                }
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (file == null) {
                Toast.makeText(activity, R.string.try_again_message, Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(activity, String.format(activity.getString(R.string.export_message), file.getPath()),
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/csv");
            ExportFileProvider.attach(activity, intent, file);
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.history_share_title));
            // As in the settings' share: a failure to launch the chooser leaves the file in place.
            try {
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
            } catch (Exception e) {
                // no app available to share with
            }
        }
    }

    /**
     * Adds the rows of a CSV file in the export's columns to the history (an optional seventh
     * column holds the waveform in Base64), then reloads the chart. Rows without a heart rate,
     * such as the header, or with a date in another format are skipped.
     */
    public static final class ImportTask extends AsyncTask<Uri, Void, Integer> {
        private final HistoryChartActivity activity;
        private final HistoryChartPresenter presenter;

        public ImportTask(HistoryChartActivity activity, HistoryChartPresenter presenter) {
            this.activity = activity;
            this.presenter = presenter;
        }

        /** The number of rows added, or -1 when the file could not be read. */
        @Override
        protected Integer doInBackground(Uri... uris) {
            Uri uri = uris[0];
            int added = 0;
            Reader reader = null;
            try {
                reader = uri.getScheme() == null || "file".equals(uri.getScheme())
                        ? new FileReader(uri.getPath())
                        : new InputStreamReader(activity.getContentResolver().openInputStream(uri), "UTF-8");
                CsvReader csv = new CsvReader(reader);
                SimpleDateFormat format = SettingsHelper.localDateTimeFormat(activity);
                HistoryDatabase database = activity.mDataManager.historyDatabase;
                String[] values;
                while ((values = csv.readRow()) != null) {
                    if (values.length < 4) {
                        continue;
                    }
                    int pulse;
                    int oxygen;
                    Date date;
                    try {
                        pulse = Integer.parseInt(values[2].trim());
                        oxygen = values[3].trim().length() == 0 ? 0 : Integer.parseInt(values[3].trim());
                        date = format.parse(values[1]);
                    } catch (Exception e) {
                        continue;
                    }
                    if (pulse <= 0 || date == null) {
                        continue;
                    }
                    String type = values.length > 4 ? typeCode(activity, values[4]) : "general";
                    String note = values.length > 5 ? values[5] : "";
                    ArrayList<Double> waveform = new ArrayList<>();
                    if (values.length > 6 && values[6].length() > 1) {
                        try {
                            byte[] data = Base64.decode(values[6], Base64.DEFAULT);
                            DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
                            for (int i = 0; i < data.length / 8; i++) {
                                waveform.add(in.readDouble());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    if (database.insertRecord(date.getTime(), date.getTime(), type, pulse, oxygen, note, waveform) != -1) {
                        added++;
                    }
                }
                reader.close();
            } catch (Exception e) {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
                return -1;
            }
            return added;
        }

        @Override
        protected void onPostExecute(Integer added) {
            if (added < 0) {
                Toast.makeText(activity, R.string.import_fail, Toast.LENGTH_LONG).show();
                return;
            }
            Toast.makeText(activity, "Imported " + added + " records", Toast.LENGTH_LONG).show();
            if (added > 0 && presenter != null) {
                presenter.reload();
            }
        }
    }
}
