/*
 * Keeps one process-wide helper that imports twelve weeks of hourly Google Fit heart-rate
 * aggregates into the app's history database. An activity gets the shared instance and calls
 * attach, which fills the injected managers if they are missing. It then calls connect or
 * prepareClient to build the client, and runPending either replays queued Runnables once the
 * client is connected or starts another connection attempt. SyncTask reads on a background thread,
 * hands each DataSet to storeDataSet to write records and count points, and reports the count in a
 * toast. The static auth-pending flag outlives activity recreation through the
 * "auth_state_pending" bundle key.
 */
package com.garteno.heartrate.data.api;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.garteno.heartrate.R;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.AggregateRequest;
import app.core.ApiClient;
import app.core.ApiHandle;
import app.core.AppContext;
import app.core.DaggerAlarmComponent;
import app.core.DataField;
import app.core.FitApis;
import app.core.FitConnectionCallbacks;
import app.core.GoogleFitConnectionFailedListener;
import javax.inject.Inject;
import app.core.PromoModel;
import app.core.ReadCall;
import app.core.ReadResult;
import app.core.SettingsHelper;

public class GoogleFitStorage {
    @Inject public PromoModel.PrefManager mPrefManager;
    @Inject public PromoModel.DataManager mDataManager;
    /**
     * Counts stored data points, not records: a point written as two records adds one. Only
     * resetSyncedCount sets it back to zero, so the count builds up across syncs until that is
     * called.
     */
    private int syncedCount = 0;
    public Activity activity;
    private static GoogleFitStorage instance = null;
    /**
     * Makes ensureOpen run only on the first stored point; it stays true until clearDataLoaded
     * resets it.
     */
    private boolean dataLoaded = false;
    /**
     * Static, so every instance shares it. markAuthPending sets it, an authorization result with
     * value 1122 clears it, and it is saved in and restored from bundles.
     */
    private static boolean authPending = false;
    /**
     * Counts authorization results that come back without RESULT_OK; nothing in this class resets
     * it.
     */
    public int failureCount = 0;

    public ApiHandle client = null;
    /** The same client under the name MainActivity uses; connect() sets both. */
    public ApiHandle apiClient = null;
    /**
     * Runnables added here run in insertion order. runPending runs them only while the client is
     * connected.
     */
    public ArrayList<Runnable> pendingCallbacks = new ArrayList<Runnable>();
    private ArrayList<Object> pendingItems = new ArrayList<Object>();


    private GoogleFitStorage () {

    }

    /**
     * Must be called before connect, which builds the client from this activity. The shared
     * instance keeps only the most recent activity.
     */
    public final void attach(Activity act) {
        this.activity = act;

        // Inject the dependencies if they are missing
        if( mPrefManager == null || mDataManager == null ) {
            Application application = (Application) act.getApplicationContext();
            DaggerAlarmComponent.builder()
                        .appContext(new AppContext(application))
                        .build().inject(this);
        }
    }

    public static void restoreState(final Bundle bundle) {
        if( bundle != null ) {
            // A bundle without the key yields false, and a null bundle leaves the flag as it was.
            authPending = bundle.getBoolean("auth_state_pending");
        }
    }
    public static void saveState(final Bundle bundle) {
        // Unlike restoreState, this needs a non-null bundle.
        bundle.putBoolean("auth_state_pending", authPending);
    }

    /** restoreState and saveState under the names MainActivity uses. */
    public final void onRestoreInstanceState(final Bundle bundle) {
        restoreState(bundle);
    }

    public final void onSaveInstanceState(final Bundle bundle) {
        saveState(bundle);
    }

    public final void onActivityResult(int result, int code) {
        // Result of the pending Google Fit authorization request
        if( client == null || result != 1122 ) return;
        authPending = false;

        if (code == Activity.RESULT_OK) {
            // Reconnects only when the "googleFit" preference is true and the client is idle; a
            // client that is connecting or connected is left alone.
            if (!client.isConnecting() && !client.isConnected() && mPrefManager.store.preferences.getBoolean("googleFit", false)) {
                client.connect();
            }
        } else {
            failureCount++;
        }
    }

    public static GoogleFitStorage getInstance() {
        synchronized(GoogleFitStorage.class) {
            synchronized(GoogleFitStorage.class) {
                // Creation happens under the class lock, so callers on different threads share one
                // instance; the private constructor blocks other construction.
                if (instance == null) {
                    instance = new GoogleFitStorage();
                }
                return instance;
            }
        }
    }

    public static void storeFitLogPref(GoogleFitStorage instance, boolean logValue) {
        // Writes only while the stored value is false. For example, once it is true,
        // storeFitLogPref(x, false) changes nothing.
        if (!instance.mPrefManager.store.preferences.getBoolean("googleFitLog", false)) {
            instance.mPrefManager.store.preferences.edit().putBoolean("googleFitLog", logValue).commit();
        }
    }

    public static boolean markAuthPending() {
        authPending = true;
        // The three helpers below set a field and return its new value, which is always true,
        // false and 0 respectively.
        return authPending;
    }
    public static boolean clearDataLoaded(GoogleFitStorage instance) {
        instance.dataLoaded = false;
        return instance.dataLoaded;
    }

    public static int resetSyncedCount(GoogleFitStorage instance) {
        instance.syncedCount = 0;
        return instance.syncedCount;
    }

    public static boolean isAuthPending() {
        return authPending;
    }

    /**
     * Only builds the client and never calls connect on it. Once built, the client is reused, so
     * later calls do nothing even if attach has set a different activity.
     */
    public final void connect() {

        // Create the Google API Client
        if( client == null ) {
            // Create a simple builder interface for composing the handle
            ApiClient.Builder builder = new ApiClient.Builder(activity)
                    .addApi(FitApis.HISTORY_API)
                    .addApi(FitApis.SENSORS_API);
            // Adds the body-write scope to the History and Sensors APIs; both listeners are built
            // with this helper.
            Scope fullBodyScope = new Scope("https://www.googleapis.com/auth/fitness.body.write");
            builder.scope(fullBodyScope);
            FitConnectionCallbacks fitConnectionCallbacks = new FitConnectionCallbacks(this);
            builder.connectionCbs(fitConnectionCallbacks);
            GoogleFitConnectionFailedListener connectionFailedListener = new GoogleFitConnectionFailedListener(this);
            builder.onConnectionFailedListener(connectionFailedListener);
            // Build the client
            client = apiClient = builder.build();
        }
    }

    /** Builds the client if there is none yet; MainActivity then connects it. */
    public final void prepareClient() {
        connect();
    }

    public final void runPending() {
        // While disconnected, queued Runnables stay queued. A new attempt starts only when a
        // client exists and is not already connecting.
        if( client == null || !client.isConnected() ) {
            if( client != null && !client.isConnecting() ) {
                // Try again
                client.connect();
            }
        } else {
            // Step through queued requests
            for( Runnable operation : pendingCallbacks ) {
                operation.run();
            }
            pendingCallbacks.clear();
        }
    }


    /**
     * onPreExecute shows a progress dialog on the attached activity, doInBackground returns a
     * Boolean, and onPostExecute dismisses the dialog and shows the outcome, so an activity must
     * be attached before execute.
     */
    public final class SyncTask extends AsyncTask {
        private ProgressDialog progressDialog = null;
        private boolean success = false;

        @Override
        protected final Object doInBackground(Object[] data) {
            success = false;
            // Reports failure without reading when the "googleFitLog" preference is false or no
            // client exists; whether the client is connected is not checked.
            if( mPrefManager.store.preferences.getBoolean("googleFitLog",false)
                    && client != null ) {
                // Specify the date range and data sources
                Calendar cal = Calendar.getInstance();
                Date now = new Date();
                cal.setTime(now);
                long endTime = cal.getTimeInMillis();
                // The window ends now and starts 84 days earlier, so hourly buckets give at most
                // 84 × 24 = 2016 buckets.
                cal.add(Calendar.WEEK_OF_YEAR, -12);   // 12 weeks ago
                long startTime = cal.getTimeInMillis();

                SimpleDateFormat dateFormat = SettingsHelper.localDateTimeFormat(activity);
                dateFormat.format(Long.valueOf(startTime));

                dateFormat.format(Long.valueOf(endTime));

                AggregateRequest.Builder builder = new AggregateRequest.Builder()
                        .aggregate(DataType.TYPE_HEART_RATE_BPM, DataType.AGGREGATE_HEART_RATE_SUMMARY)
                        .bucketByTime(1, TimeUnit.HOURS)
                        .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                        .enableServerQueries();

                // Request the data from the API
                ReadResult readResult = (ReadResult) client.enqueue(new ReadCall(client, builder.build()))
                        .await(TimeUnit.MINUTES);

                // Bucketed results take priority; the flat dataSets are read only when no buckets
                // came back.
                if (readResult.buckets.size() > 0) {
                    for (Bucket bucket : readResult.buckets) {
                        List<DataSet> dataSets = bucket.getDataSets();
                        for (DataSet dataSet : dataSets) {
                            storeDataSet(dataSet);
                        }
                    }
                } else if (readResult.dataSets.size() > 0) {
                    for (DataSet dataSet : readResult.dataSets) {
                        storeDataSet(dataSet);
                    }
                }
                // Set once the loops finish, even when nothing was stored, in which case the toast
                // shows the count as is.
                success = true;
            }
            return Boolean.valueOf(success);
        }

        @Override
        protected final void onPostExecute(final Object o) {
            if( progressDialog != null && progressDialog.isShowing() ) {
                progressDialog.dismiss();
            }

            // The cast relies on doInBackground always returning a Boolean.
            if (((Boolean) o).booleanValue()) {
                String textToShow = String.format(
                        activity.getString(R.string.ui_googleFitSuccess),
                        String.valueOf(GoogleFitStorage.this.syncedCount));
                Toast toast = Toast.makeText(
                        GoogleFitStorage.this.activity,
                        textToShow, Toast.LENGTH_LONG);
                toast.setText(textToShow);
                toast.show();

                // commit writes the "updateHis" flag synchronously on the main thread.
                mPrefManager.store.preferences.edit().putBoolean("updateHis", true).commit();
            } else {
                String textToShow = activity.getString(R.string.ui_googleFitFailed);
                Toast toast = Toast.makeText(
                        GoogleFitStorage.this.activity,
                        textToShow, Toast.LENGTH_LONG);
                toast.setText(textToShow);
                toast.show();
            }
        }

        @Override
        protected final void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(activity.getString(R.string.ui_googleFitProgress));
            // Not cancelable, so the user cannot dismiss it before onPostExecute does.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void storeDataSet(DataSet dataSet) {
        SimpleDateFormat dateFormat = SettingsHelper.localDateTimeFormat(activity);
        // The list is only wrapped in a read-only view, not copied.
        List<DataPoint> dataPointList = Collections.unmodifiableList(dataSet.dataPoints);
        for (DataPoint dp : dataPointList) {
            if( !dataLoaded ) {
                mDataManager.historyDatabase.ensureOpen();
                dataLoaded = true;
            }
            dateFormat.format(Long.valueOf(dp.getStartTime(TimeUnit.MILLISECONDS)));
            dateFormat.format(Long.valueOf(dp.getEndTime(TimeUnit.MILLISECONDS)));
            for (DataField field : dp.dataSource.dataType.fields) {
                StringBuilder fieldInfo = new StringBuilder("\tField: ").append(field.name).append(" Value: ");
                fieldInfo.append(dp.values[dp.dataSource.dataType.indexOf(field)]);
            }
            // Check if this data point is a single value [same start and end time]
            try {
                // A point whose start and end times match gives one record: its first field's
                // value at the start time. Any other point gives two records: the first field at
                // the start time and the second field at the end time. For example, a point from
                // 10:00 to 11:00 with values 72 and 95 writes 72 at 10:00 and 95 at 11:00, and
                // syncedCount rises by 1.
                if (dp.getStartTime(TimeUnit.MILLISECONDS) == dp.getEndTime(TimeUnit.MILLISECONDS)) {
                    // Just store the raw value
                    mDataManager.historyDatabase.insertRecord(
                            dp.getStartTime(TimeUnit.MILLISECONDS),
                            dp.getStartTime(TimeUnit.MILLISECONDS),
                            "general",
                            (int) dp.values[dp.dataSource.dataType.indexOf(dp.dataSource.dataType.fields.get(0))].asFloat(),
                            -1,
                            "",
                            null);
                    float updatevalue = (int) dp.values[dp.dataSource.dataType.indexOf(dp.dataSource.dataType.fields.get(0))].asFloat();

                    syncedCount++;
                } else {
                    // Store the start and end values separately
                    mDataManager.historyDatabase.insertRecord(
                            dp.getStartTime(TimeUnit.MILLISECONDS),
                            dp.getStartTime(TimeUnit.MILLISECONDS),
                            "general",
                            (int) dp.values[dp.dataSource.dataType.indexOf(dp.dataSource.dataType.fields.get(0))].asFloat(),
                            -1,
                            "",
                            null);
                    float updatevalue = (int) dp.values[dp.dataSource.dataType.indexOf(dp.dataSource.dataType.fields.get(0))].asFloat();

                    mDataManager.historyDatabase.insertRecord(
                            dp.getEndTime(TimeUnit.MILLISECONDS),
                            dp.getEndTime(TimeUnit.MILLISECONDS),
                            "general",
                            (int) dp.values[dp.dataSource.dataType.indexOf(dp.dataSource.dataType.fields.get(1))].asFloat(),
                            -1,
                            "",
                            null);
                    float updatevalue2 = (int) dp.values[dp.dataSource.dataType.indexOf(dp.dataSource.dataType.fields.get(1))].asFloat();

                    syncedCount++;
                }
            } catch (Exception e) {
            }
        }

    }

}
