/*
 * Gathers device, purchase, feedback and data-file helpers around the app's history database and
 * the settings and purchase preferences reached through an injected PrefManager. Instance methods
 * read flags from components and counts from store.historyDatabase to decide premium status, ads
 * and upgrade prompts, while syncPurchases writes purchase flags later, from billing library
 * callbacks. Export, backup, restore and import run as AsyncTasks. Each one shows a progress
 * dialog from settingsActivity, does its file work off the main thread, then reports through a
 * dialog or toast and clears the keep-screen-on flag. The settingsActivity field is the state
 * these tasks and shareFile share, so it must be set before any of them runs. Static helpers cover
 * screen size, device identifiers, store and feedback intents, network checks and the two SpO2
 * calibration curves.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.garteno.heartrate.R;
import com.garteno.heartrate.view.impl.BaseActivity;
import com.garteno.heartrate.view.impl.MainActivity;
import com.garteno.heartrate.view.impl.SettingActivity;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

public final class SettingsHelper {
	/**
	 * Used by instance methods for preferences, the package manager and date formats; it is null
	 * when the no-argument constructor was used.
	 */
	private  Context context;
    /**
     * Both size fields are static, so every construction with a context overwrites the values seen
     * by all instances and static readers; they stay 0 until such a constructor has run.
     */
    public  static int screenHeight;
    public  static int screenWidth;
    /**
     * Read once at construction from the context's display metrics and not updated afterwards.
     */
    public  float density;
    /**
     * Sets up the context, density and the shared screen size, but leaves store and components
     * null. Only methods that need neither, plus the static helpers, work on an instance built
     * this way.
     */
    public SettingsHelper(Context context) {
        this.context=context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        updateScreenSize(context);
        int newScreenWidth = metrics.widthPixels;
        float scale = metrics.density;
    }

    /**
     * Leaves every field unset: context, store and components stay null and density stays 0, so
     * instance methods that use them fail.
     */
    public SettingsHelper() {
    }

	// Compute the screen size of the user device 
    private static void updateScreenSize(Context context) {

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Device models with SDK lesser than 17 i.e android < 4.2 using reflection
        if (Build.VERSION.SDK_INT >= 17) {
            //new pleasant way to get real metrics
            DisplayMetrics realMetrics = new DisplayMetrics();
            // getRealMetrics reports the full display without subtracting system bars such as the
            // navigation bar.
            display.getRealMetrics(realMetrics);
            screenWidth = realMetrics.widthPixels;
            screenHeight = realMetrics.heightPixels;
        }
        else if (Build.VERSION.SDK_INT >= 14) {
            //reflection for this weird in-between time
            try {
                // getRawHeight and getRawWidth are not public API on these versions, so they are
                // looked up by name; any failure, including their absence, falls to the catch
                // below.
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) mGetRawW.invoke(display);
                screenHeight = (Integer) mGetRawH.invoke(display);
            } catch (Exception e) {
                //this may not be 100% accurate, but it's all we've got
            	screenWidth = display.getWidth();
                screenHeight = display.getHeight();
            }

        }
        else {
        	// getWidth and getHeight give the area available to the app, which can be smaller than
        	// the physical display.
        	screenWidth = display.getWidth();
            screenHeight = display.getHeight();
        }
    }

    /**
     * Gives access to historyDatabase, the source of the counts, cursor and records used below; it
     * is null with the first two constructors.
     */
    PromoModel.DataManager store;
    public PromoModel.PrefManager components;
    /** The same preference manager under the names other readers use. */
    public PromoModel.PrefManager settings, prefManager, preferenceHelper;
	/**
	 * Used by the injection framework. Besides doing the display setup of the context-only
	 * constructor, it stores the data manager and assigns the one preference manager to all four
	 * of its field names.
	 */
	@Inject
	public SettingsHelper(Context context,
			PromoModel.DataManager datamodel,
			PromoModel.PrefManager prefmodel) {
		this.context = context;
		this.store=datamodel;
		this.components=prefmodel;
		this.settings = this.prefManager = this.preferenceHelper = prefmodel;
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        updateScreenSize(context);
        int newScreenWidth = metrics.widthPixels;
        float scale = metrics.density;
	}

    /**
     * Takes the user's short date pattern from the system settings and appends a time part chosen
     * by the 24-hour setting. For example, a date pattern M/d/yy with 12-hour time gives M/d/yy
     * hh:mm aa. The cast assumes the platform returns a SimpleDateFormat. A new formatter is built
     * on each call.
     */
    public final SimpleDateFormat dateTimeFormat() {
        String longdate = ((SimpleDateFormat)DateFormat.getDateFormat(context)).toLocalizedPattern();
        String timepattern = DateFormat.is24HourFormat(context) ? " HH:mm:ss" : " hh:mm aa";

        return new SimpleDateFormat(longdate + timepattern);
    }

    /**
     * Builds the same pattern as dateTimeFormat from the given activity, so the background tasks
     * can use it without an instance context. The export writes dates with it and the import
     * parses them with it. Dates therefore round-trip only while the user's date and 24-hour
     * settings stay the same; otherwise parsing fails and the import records the current time.
     */
    public  static SimpleDateFormat localDateTimeFormat(Activity context) {
        String longdate = ((SimpleDateFormat)DateFormat.getDateFormat(context)).toLocalizedPattern();
        String timepattern = DateFormat.is24HourFormat(context) ? " HH:mm:ss" : " hh:mm aa";

        return new SimpleDateFormat(longdate + timepattern);
    }
    /**
     * Prefers Build.SERIAL, read reflectively. An empty or null value, or any exception while
     * reading it, falls back to the ANDROID_ID secure setting, which is returned as is.
     */
    public  static String getDeviceId(MainActivity context) {

        String id;
        try {
        	id = (String) Build.class.getField("SERIAL").get(null);
        	if (TextUtils.isEmpty(id))
        		id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		}
        return id;
	}

    /**
     * True when the package manager reports either of the two named system features;
     * hasSpo2ZeroFeature checks only the second one.
     */
    public static boolean hasSpo2Feature(MainActivity context){
        return context.getPackageManager().hasSystemFeature("com.sec.feature.spo2")||context.getPackageManager().hasSystemFeature("com.sec.feature.spo2zero");
    }

    /**
     * On API 21 and up the checks run once per preference store. The hrmSensorCheck_v1 flag is
     * written last, so a failure before it makes the checks repeat on the next call. Below API 21
     * nothing is written, and readers see their defaults. hrmSensor records the platform
     * heart-rate feature, while hrmSensorN4 and hardwareSensorEnable both follow the same
     * two-feature check as hasSpo2Feature. synchronized keeps two callers on this instance from
     * interleaving the writes.
     */
    public final synchronized void checkHeartRateSensor(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !Boolean.valueOf(components.settingsStore.settingsPrefs.getBoolean("hrmSensorCheck_v1", false))) {
            boolean hrmSensor_v1=context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HEART_RATE);
            // Each key gets its own edit and commit, which writes synchronously, so the calling
            // thread waits for every write.
            components.settingsStore.settingsPrefs.edit().putBoolean("hrmSensor", hrmSensor_v1).commit();
            boolean hasSpo2 = context.getPackageManager().hasSystemFeature("com.sec.feature.spo2")
                    || context.getPackageManager().hasSystemFeature("com.sec.feature.spo2zero");
            components.settingsStore.settingsPrefs.edit().putBoolean("hrmSensorN4", hasSpo2).commit();
            if (hasSpo2){
                components.settingsStore.settingsPrefs.edit().putBoolean("hardwareSensorEnable", true).commit();
            }
            else{
                components.settingsStore.settingsPrefs.edit().putBoolean("hardwareSensorEnable", false).commit();
            }
            components.settingsStore.settingsPrefs.edit().putBoolean("hrmSensorCheck_v1", true).commit();
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which maps
     * to false; flags 0 request no extra details.
     */
    public static boolean isPackageInstalled(MainActivity context, String packagename) {

        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packagename, 0);
            installed = true;
        } 
        catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Tries the store app's market: URI for this package first. If starting it throws, for example
     * when no store app is installed, the same intent is pointed at a web page instead. A failure
     * of that second start is not caught and reaches the caller.
     */
    public  static void openStoreListing(MainActivity context) 
    {
        final String packageName = context.getPackageName();
        final Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("market://details?id=" + packageName));
        try
        {
            context.startActivity(intent);
        }
        catch(Exception ex)
        {
            intent.setData(Uri.parse("http://examplestudio.example"));
            context.startActivity(intent);
        }
    }
    
    /**
     * Calls the hidden SystemProperties.get through reflection for four property keys in turn,
     * then tries Build.SERIAL, stopping at the first non-empty value. If all are empty, or any
     * exception occurs, it returns null. Being private, it is used only by sendFeedback.
     */
    private static String readSerialNumber() {
    	 String serial = null;
    	 try {
    		 Class<?> c = Class.forName("android.os.SystemProperties");
    		 Method get = c.getMethod("get", String.class);
    		 // The class passed as the invoke receiver is ignored, because get is static.
    		 serial = (String) get.invoke(c, "gsm.sn1");
    		 if (serial.equals(""))
    			 serial = (String) get.invoke(c, "ril.serialnumber");
    		 if (serial.equals(""))
    			 serial = (String) get.invoke(c, "ro.serialno");
    		 if (serial.equals(""))
    			 serial = (String) get.invoke(c, "sys.serialnumber");
    		 if (serial.equals(""))
    			 serial = Build.SERIAL;

    		 // If none of the methods above worked
    		 if (serial.equals(""))
    			 serial = null;
    	 } catch (Exception e) {
    		 e.printStackTrace();
    		 serial = null;
    	 }
    	 return serial;
    }

    /**
     * Vibrates for 50 milliseconds; the platform requires the VIBRATE permission for this call.
     */
    public static void vibrate2(HostActivity activity){
        Vibrator v1 = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        v1.vibrate(50);
    }

    /**
     * True only when the reference exists, its host exists with added set, the host's activity is
     * non-null and that activity is not finishing. The && chain stops at the first false
     * condition.
     */
    public static boolean isActivityAlive(ActivityRef activityRef) {
        boolean alive = (
                activityRef != null && (
                        activityRef.host != null && activityRef.added) && ((activityRef.host == null ? null : (HostActivity) activityRef.host.activity) != null) && ((activityRef.host==null?null:(HostActivity)activityRef.host.activity).isFinishing()==false));
        return alive;
    }

    public static boolean hasSpo2ZeroFeature(HostActivity context){
        return context.getPackageManager().hasSystemFeature("com.sec.feature.spo2zero");
    }

    /** A purchase of PLATINUM or PREMIUM removes the ads and unlocks the premium features. */
    public final boolean isPremiumUser() {
        // Reads the two flags that syncPurchases sets through PurchaseStatus; either one is
        // enough.
        return components.purchaseStore.purchasePrefs.getBoolean("PLATINUM_TAG", false)
                || components.purchaseStore.purchasePrefs.getBoolean("PREMIUM_TAG", false);
    }

    /**
     * shouldShowAds and canShowAds return the same value, and both become false as soon as either
     * premium flag is stored.
     */
    public final boolean shouldShowAds() {
        return !isPremiumUser();
    }

    public final boolean canShowAds() {
        return !isPremiumUser();
    }

    /**
     * Asks the Play store which in-app products this account owns and sets the flag of each owned,
     * acknowledged product whose signature verifies against the app's key (the shop's check).
     * Nothing owned sets nothing, and no flag is cleared here: a Samsung purchase stays.
     */
    public final void syncPurchases() {
        // PurchaseStatus wraps the purchase preferences, so the flags it sets are the ones
        // isPremiumUser and the upgrade checks read afterwards.
        final PurchaseStatus purchaseStatus = new PurchaseStatus(components.purchaseStore.purchasePrefs);
        // A new client is built on each call. Its listener only receives results of purchase
        // flows, and this method starts none, so the listener does nothing.
        final com.android.billingclient.api.BillingClient client = com.android.billingclient.api.BillingClient.newBuilder(context)
                .setListener(new com.android.billingclient.api.PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(com.android.billingclient.api.BillingResult result,
                                                   java.util.List<com.android.billingclient.api.Purchase> purchases) {
                        // No purchase flow is started from here.
                    }
                })
                .enablePendingPurchases()
                .build();
        // Everything below runs in callbacks after this method has returned. A caller that reads
        // isPremiumUser right after syncPurchases still sees the old flags.
        client.startConnection(new com.android.billingclient.api.BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(com.android.billingclient.api.BillingResult setupResult) {
                // Response code 0 is BillingResponseCode.OK. Any other setup result ends the
                // connection and leaves the flags untouched.
                if (setupResult.getResponseCode() != 0) {
                    client.endConnection();
                    return;
                }
                client.queryPurchasesAsync(com.android.billingclient.api.QueryPurchasesParams.newBuilder()
                        .setProductType("inapp")
                        .build(), new com.android.billingclient.api.PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(com.android.billingclient.api.BillingResult result,
                                                         java.util.List<com.android.billingclient.api.Purchase> purchases) {
                        // The connection is ended before the result is examined, so the client is
                        // released on success and failure alike.
                        client.endConnection();
                        if (result.getResponseCode() != 0 || purchases == null) {
                            return;
                        }
                        for (com.android.billingclient.api.Purchase purchase : purchases) {
                            // A purchase counts only if it is in the PURCHASED state, already
                            // acknowledged, and its signed JSON verifies. Pending, unacknowledged
                            // or unverifiable purchases are skipped without clearing anything.
                            if (purchase.getPurchaseState() != com.android.billingclient.api.Purchase.PurchaseState.PURCHASED
                                    || !purchase.isAcknowledged()
                                    || !BillingSecurity.verifyPurchase(AppSecrets.getPublicKey(), purchase.getOriginalJson(), purchase.getSignature())) {
                                continue;
                            }
                            // Only the first product ID of each purchase is examined; IDs other
                            // than the three listed set no flag.
                            String sku = purchase.getSkus().get(0);
                            if ("com.garteno.pulseoximeter.platinum".equals(sku)) {
                                purchaseStatus.setPlatinumPurchased(true);
                            } else if ("com.garteno.pulseoximeter.premium".equals(sku)) {
                                purchaseStatus.setPremiumPurchased(true);
                            } else if ("com.garteno.pulseoximeter.history".equals(sku)) {
                                purchaseStatus.setHistoryPurchased(true);
                            }
                        }
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /** True when a user without a purchase has used today's three free measurements. */
    public final boolean isAvailable() {
        // isPremiumUser is tested first, so the database is not queried for a premium user.
        return !isPremiumUser() && store.historyDatabase.getTodayCount() >= 3;
    }

    /**
     * Needs at least three stored records; any exception while reading the history counts as not
     * enough.
     */
    public final boolean hasEnoughHistory(){
        try {
            return store.historyDatabase.getAllHistory().size()>=3;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Users who are already premium never get the prompt. For everyone else it is true from two
     * stored records on: two records give true and one gives false. A failure while reading the
     * history gives false.
     */
    public final boolean shouldPromptUpgrade() {
        if (Boolean.valueOf(components.purchaseStore.purchasePrefs.getBoolean("PLATINUM_TAG", false)) ||
                Boolean.valueOf(components.purchaseStore.purchasePrefs.getBoolean("PREMIUM_TAG", false))){
            return false;
        }

        int testing_count=0;

        try {
            testing_count=store.historyDatabase.getAllHistory().size();
            return testing_count>=2 && (!Boolean.valueOf(components.purchaseStore.purchasePrefs.getBoolean("PLATINUM_TAG", false)) &&
                    !Boolean.valueOf(components.purchaseStore.purchasePrefs.getBoolean("PREMIUM_TAG", false)));
        }catch (Exception e){
            return  false;
        }

    }


    /**
     * Works like shouldPromptUpgrade but starts at three records: two give false and three give
     * true. There is no catch here, so an exception from getAllHistory reaches the caller.
     */
    public final boolean shouldShowUpgrade() {
        if (Boolean.valueOf(components.purchaseStore.purchasePrefs.getBoolean("PLATINUM_TAG", false)) ||
                Boolean.valueOf(components.purchaseStore.purchasePrefs.getBoolean("PREMIUM_TAG", false))){
            return false;
        }

        int history_count=0;

            history_count = store.historyDatabase.getAllHistory().size();
        return (!Boolean.valueOf(components.purchaseStore.purchasePrefs.getBoolean("PLATINUM_TAG", false)) &&
                !Boolean.valueOf(components.purchaseStore.purchasePrefs.getBoolean("PREMIUM_TAG", false))) && history_count>=3;
    }


    /**
     * Only builds the intent; the caller starts it and handles ActivityNotFoundException when no
     * app can open a market: URI.
     */
    public static Intent createPublisherIntent(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:ExampleStudio"));
        return intent;
    }

    /**
     * Stores the activity in settingsActivity for the task's dialogs and for shareFile, then
     * starts the backup. From API 11 on, the thread-pool executor is named because the default
     * execute there runs tasks one at a time.
     */
    public final void backupDatabase(SettingActivity activity) {
        this.settingsActivity=activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new BackupDbTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            new BackupDbTask().execute();
    }

    /**
     * Opens a chooser for a plain-text message. Its body lists the device model, the OS release
     * with its API level, a fixed app version and package line, and the serial from
     * readSerialNumber, which string concatenation prints as null when none was found. If no app
     * can handle the chooser, the error is only logged.
     */
    public static void sendFeedback(MainActivity mainActivity) {
        Intent intent = new Intent (Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support+oximeter@examplestudio.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT,"Pulse Oximeter feedback");
        intent.putExtra(Intent.EXTRA_TEXT,"\n\n"+"Device model:"+Build.MODEL+"\nDevice firmware:"+Build.VERSION.RELEASE+"-"+Build.VERSION.SDK_INT+"\nSoftware version:1.0.8 - 15\nPackage:com.example.pulseoximeter\nDevice ID:"+readSerialNumber());
        try {
            mainActivity.startActivity(Intent.createChooser(intent, "Send us your feedback"));
        }
        catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Shares an exported file through the system chooser
    void shareFile(String path) {
        // Lends the exported file through ExportFileProvider. It needs settingsActivity to have
        // been set by exportCsv or backupDatabase.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {""});
        ExportFileProvider.attach(settingsActivity, intent, new File(path));
        intent.putExtra(Intent.EXTRA_SUBJECT, "Pulse Oximeter");
        // share_message is a format string whose placeholder receives the share_link text.
        intent.putExtra(Intent.EXTRA_TEXT, String.format(settingsActivity.getString(R.string.share_message), settingsActivity.getString(R.string.share_link)));
        // A failure to launch the chooser, such as no app to share with, is swallowed.
        try {
            settingsActivity.startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            // no app available to share with
        }
    }

    /**
     * Checks Wi-Fi first, then mobile data; either one connected gives true. getNetworkInfo
     * returns null for a network type the device lacks, and the resulting exception is caught as
     * false. So a device without mobile data and with Wi-Fi off gives false, and so does a missing
     * Wi-Fi entry even when mobile data is connected.
     */
    public static boolean isNetworkAvailable(BaseActivity context) {
        try {
            NetworkInfo wifinfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo nwinfo=((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (wifinfo.isConnected()) {
                return true;
            }
            else if (nwinfo.isConnected()){
                return true;
            }
            else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Maps a reading through the quadratic a·x² + b·x + c with SPO2_LOW_COEFFS. 0 stays 0, and
     * values above 69 pass unchanged, even above 100. Every other value, negatives included, goes
     * through the quadratic, and the rounded result is clamped to 70..100. For example, 7 gives
     * 331.69 − 358.67 + 115.46 = 88.48, rounded to 88. Input 5 gives 28.5, rounded to 28 and
     * raised to 70. Input 10 gives 280, capped at 100.
     */
    public static float calibrateSpo2Low(float spo2) {
        float[] coeffcients = SPO2_LOW_COEFFS;
        if (spo2 == 0f) {
            spo2=0f;
        }
        else if (spo2 > 69f) {
            spo2=spo2;
        }
        else {
            // Math.round of a float returns an int, so the value stored back is a whole number.
            spo2=Math.round((coeffcients[0] * spo2 * spo2) + (coeffcients[1] * spo2) + (coeffcients[2]));
            if (spo2 < 70f) {
                spo2=70f;
            }
            else if (spo2 > 100f) {
                spo2=100f;
            }
        }
        return spo2;
    }

    /**
     * Each array holds the coefficients in the order x², x, constant, as the two calibration
     * methods index them.
     */
    private static final float[] SPO2_LOW_COEFFS = new float[]{ 6.769142f, -51.2388f, 115.463394f } ;
    private static final float[] SPO2_HIGH_COEFFS = new float[]{ 0.47171536f, -31.00346f, 112.573524f } ;

    /**
     * Differs from calibrateSpo2Low in its bounds. 0 stays 0, values above 100 are capped at 100,
     * and values above 69 up to 100 pass unchanged. Values up to 69, negatives included, go
     * through the quadratic with SPO2_HIGH_COEFFS, then are rounded and clamped to 70..100. For
     * example, 1 gives 0.47 − 31.00 + 112.57 = 82.04, rounded to 82. Input 2 gives 52.45, rounded
     * to 52 and raised to 70.
     */
    public static float calibrateSpo2High(float spo2) {
        float[] coeffcients = SPO2_HIGH_COEFFS;
        if (spo2 == 0f) {
            spo2=0f;
        }
        else if (spo2 > 100f) {
            spo2 = 100f;
        }
        else if (spo2 <= 69f) {
            spo2=Math.round((coeffcients[0] * spo2 * spo2) + (coeffcients[1] * spo2) + (coeffcients[2]));

            if (spo2 < 70f) {
                spo2=70f;
            }
            else if (spo2 > 100f) {
                spo2=100f;
            }
        }
        return spo2;
    }

    /**
     * Same setup as backupDatabase; the task never reads the argument passed to it.
     */
    public final void exportCsv(SettingActivity activity) {
        this.settingsActivity=activity;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new ExportCsvTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,"");
        else
            new ExportCsvTask().execute("");
    }

    /**
     * Writes the whole history table to a timestamped CSV file on external storage. onPreExecute
     * and onPostExecute run on the main thread around doInBackground, so the progress dialog
     * exists before onPostExecute dismisses it.
     */
    final class ExportCsvTask extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog progressDialog;
        /**
         * noSpace is set only on the early return for lack of space, and it selects the no-space
         * dialog. exportPath is filled in once space is confirmed, so the success dialog and the
         * Share button can name the file.
         */
        private boolean noSpace = false;
        private String exportPath = "";
        private boolean exported = false;

        @Override
        protected Boolean doInBackground(String... args) {
            return this.exportCsvFile();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Success is tested before noSpace, which is only set alongside a false result. Any
            // other failure, including an IOException while writing, shows the try-again message.
            if (result) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                alertDialogBuilder.setTitle(R.string.app_name);
                alertDialogBuilder.setMessage(String.format(settingsActivity.getString(R.string.export_message), exportPath));
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DismissListener(SettingsHelper.this));
                alertDialogBuilder.setNeutralButton(R.string.share, new ShareListener(SettingsHelper.this, exportPath));
                alertDialogBuilder.show();
            } else if (noSpace) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                alertDialogBuilder.setTitle(R.string.app_name);
                alertDialogBuilder.setMessage(settingsActivity.getString(R.string.nospace_message));
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DismissListener(SettingsHelper.this));
                alertDialogBuilder.show();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                alertDialogBuilder.setTitle(R.string.app_name);
                alertDialogBuilder.setMessage(settingsActivity.getString(R.string.try_again_message));
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DismissListener(SettingsHelper.this));
                alertDialogBuilder.show();
            }

            // Runs after every outcome, so the screen can sleep again once the export ends.
            settingsActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(settingsActivity);
            progressDialog.setMessage(settingsActivity.getString(R.string.exporting_message));
            progressDialog.show();
        }

        private Boolean exportCsvFile() {
            // Reset first because the field belongs to the task object; every path below returns
            // it.
            exported = false;

            Calendar cal = Calendar.getInstance();
            // MONTH is zero-based, so one is added. Hour uses the 24-hour clock, and hour, minute
            // and second are each padded to two digits.
            String dbTimeStamp = cal.get(Calendar.YEAR)+"_"+(cal.get(Calendar.MONTH)+1)+"_"+cal.get(Calendar.DATE)+"_"+String.format(Locale.US, "%02d%02d%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
            // Files go to a PulseOximeter folder at the root of external storage, which is created
            // below when missing.
            File exportDir = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "PulseOximeter", "");
            // Free space is measured on external storage, where the file is written, and truncated
            // to whole MiB. For example, 900 KiB is 921600 / 1048576 = 0, which triggers noSpace;
            // 1 MiB or more passes.
            long megsAvailable = Environment.getExternalStorageDirectory().getFreeSpace() / 1048576;
            if (megsAvailable < 0.1) {
                System.out.println("Please check" + megsAvailable);
                noSpace = true;
                return exported;
            }

            // Set before writing so the success dialog can show it; it uses the same timestamp as
            // the file created below.
            exportPath=exportDir.toString() + File.separator + "POData"+dbTimeStamp+".csv";

            new StringBuilder("exportDir path::").append(exportDir);
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }

            Cursor curCSV = null;
            CsvWriter csvWrite = null;
            File exportFile = null;

            try {
                exportFile = new File(exportDir, "POData"+dbTimeStamp+".csv");
                // createNewFile returns false when the file already exists, and that result is
                // ignored; FileWriter then truncates the file.
                exportFile.createNewFile();

                csvWrite = new CsvWriter(new FileWriter(exportFile));

                // ensureOpen reopens the database after a backup or restore has closed it. If it
                // still is not open, nothing is written and the result stays false, leaving an
                // empty file behind.
                store.historyDatabase.ensureOpen();
                if(store.historyDatabase.database.isOpen()){

                    curCSV=store.historyDatabase.getHistoryCursor();

                    // CSV headers
                    String arrColumnNames[]=new String[]{ settingsActivity.getString(R.string.id),
                            settingsActivity.getString(R.string.date),
                            settingsActivity.getString(R.string.pulse),
                            settingsActivity.getString(R.string.spo2),
                            settingsActivity.getString(R.string.type),
                            settingsActivity.getString(R.string.note)
                    };
                    csvWrite.writeRow(arrColumnNames);

                    // CSV records
                    String arrStr[] ={};
                    // The do-while is the body of the if. An empty table skips it yet still
                    // reports success, with a file holding only the header row.
                    if(curCSV.moveToFirst()) do {
                        // time_tested is read as the epoch milliseconds that the Date constructor
                        // expects.
                        Date thisDate = new Date(curCSV.getLong(curCSV.getColumnIndex("time_tested")));
                        String strType=curCSV.getString(curCSV.getColumnIndex("type"));
                        // Default label: any type code not matched below is exported with the
                        // general label.
                        String strTypeDes = settingsActivity.getString(R.string.general);
                        if (strType.equalsIgnoreCase("general")) {
                            strTypeDes = settingsActivity.getString(R.string.general);
                        } else if (strType.equalsIgnoreCase("st_after_ex")) {
                            strTypeDes = settingsActivity.getString(R.string.stateafterex);
                        } else if (strType.equalsIgnoreCase("st_before_ex")) {
                            strTypeDes = settingsActivity.getString(R.string.stateBeforeex);
                        } else if (strType.equalsIgnoreCase("st_heavy_ex")) {
                            strTypeDes = settingsActivity.getString(R.string.stateinex);
                        } else if (strType.equalsIgnoreCase("st_rest")) {
                            strTypeDes = settingsActivity.getString(R.string.staterest);
                        }

                        // Column 0 is written as the ID. Pulse comes from result and SpO2 from
                        // oxygen, both read as ints. Dates use localDateTimeFormat, which the
                        // import needs in order to parse them back.
                        arrStr=new String[]{
                                curCSV.getString(0),
                                localDateTimeFormat(settingsActivity).format(thisDate)
                                ,curCSV.getInt(curCSV.getColumnIndex("result"))+""
                                ,curCSV.getInt(curCSV.getColumnIndex("oxygen"))+""
                                ,strTypeDes
                                ,curCSV.getString(curCSV.getColumnIndex("note"))
                        };
                        csvWrite.writeRow(arrStr);
                    } while (curCSV.moveToNext());
                    exported=true;
                    // Closed here so the buffered text reaches the file before success is
                    // reported; setting it to null stops the finally block from closing it again.
                    csvWrite.close();
                    csvWrite = null;
                }
            }catch(IOException e) {
                // Only IOException is caught here; exported stays false and the try-again dialog
                // follows.
                e.getMessage();
            } finally {
                // Runs on every path, so the cursor and writer are closed even after a failure.
                if (curCSV != null) {
                    curCSV.close();
                }
                if (csvWrite != null) {
                    try {
                        csvWrite.close();
                    } catch (Exception e) {
                    }
                }
            }
            return exported;
        }

    }
    /**
     * Set by exportCsv and backupDatabase. Every task and shareFile read it for dialogs, strings,
     * database paths and the window. RestoreDbTask and ImportCsvTask depend on whoever starts them
     * having set it, because nothing in this class sets it for them.
     */
    public  SettingActivity settingsActivity;

    /**
     * Closes null-safely and swallows IOException. The tasks call it in finally after closing
     * explicitly, and closing an already closed channel has no effect.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
        }
    }
    /**
     * Copies the live database file to a fixed backup file on external storage, replacing any
     * earlier backup.
     */
    final class BackupDbTask extends AsyncTask<Void, Void, Boolean> {
        private String backupPath;
        private ProgressDialog progressDialog = null;
        private boolean backedUp = false;
        private boolean noSpace = false;

        @Override
        protected Boolean doInBackground(Void...args) {
            return backupDatabaseFile();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (result) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                alertDialogBuilder.setTitle(R.string.app_name);
                alertDialogBuilder.setMessage(String.format(settingsActivity.getString(R.string.backup_message), backupPath));
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DismissListener(SettingsHelper.this));
                alertDialogBuilder.setNeutralButton(R.string.share, new ShareListener(SettingsHelper.this, backupPath));
                alertDialogBuilder.show();
            } else if (noSpace) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                alertDialogBuilder.setTitle(R.string.app_name);
                alertDialogBuilder.setMessage(settingsActivity.getString(R.string.nospace_message));
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DismissListener(SettingsHelper.this));
                alertDialogBuilder.show();
            } else {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(settingsActivity);
                alertDialogBuilder.setTitle(R.string.app_name);
                alertDialogBuilder.setMessage(settingsActivity.getString(R.string.try_again_message));
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DismissListener(SettingsHelper.this));
                alertDialogBuilder.show();
            }

            settingsActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so Back does not dismiss it while the copy runs.
            progressDialog = new ProgressDialog(settingsActivity);
            progressDialog.setMessage(settingsActivity.getString(R.string.process_message1));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * When external storage is not writable it returns false with noSpace unset, which shows
         * the try-again dialog.
         */
        private Boolean backupDatabaseFile() {
            backedUp = false;

            try {
                File sd = Environment.getExternalStorageDirectory();

                if (sd.canWrite()) {
                    String backupDBPath = "PulseOximeter" + File.separator + "pulse_oximeter_bak.db";
                    File currentDB = settingsActivity.getDatabasePath("pulse_oximeter.db");
                    File backupDB = new File(sd, backupDBPath);
                    backupDB.getParentFile().mkdirs();
                    long megsAvailable = sd.getFreeSpace() / 1048576;
                    if (megsAvailable < 0.1) {
                        System.out.println("Please check" + megsAvailable);
                        noSpace = true;
                    } else {
                        // Set before the copy, but the path is shown only when the copy succeeds
                        // and the task returns true.
                        backupPath = backupDB.toString();
                        new StringBuilder("exportDir path::").append(backupDB);
                        // Closing writes any pending log into the file; the next query reopens it.
                        store.historyDatabase.close();
                        FileChannel src = null;
                        FileChannel dst = null;
                        try {
                            src = new FileInputStream(currentDB).getChannel();
                            dst = new FileOutputStream(backupDB).getChannel();
                            // Copies from position 0 for the source's full size into the target
                            // file, which was truncated when opened.
                            dst.transferFrom(src, 0, src.size());
                            src.close();
                            dst.close();
                        } finally {
                            // These closes only matter when an exception skipped the explicit ones
                            // above.
                            closeQuietly(src);
                            closeQuietly(dst);
                        }
                        backedUp = true;
                    }
                }
            } catch (Exception e) {
                backedUp = false;
            }

            return backedUp;
        }

    }
    /**
     * Replaces the live database with the file whose path is the first argument; nothing in this
     * class starts it. settingsActivity must already be set.
     */
    public final class RestoreDbTask extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog progressDialog = null;
        private boolean restored = false;

        @Override
        protected Boolean doInBackground(String... args) {
            return restoreDatabase(args);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }

            if (result) {
                Toast toast = Toast.makeText(settingsActivity, settingsActivity.getString(R.string.restore_message), Toast.LENGTH_LONG);
                toast.setText(settingsActivity.getString(R.string.restore_message));
                toast.show();
            } else {
                Toast toast = Toast.makeText(settingsActivity, settingsActivity.getString(R.string.import_fail), Toast.LENGTH_LONG);
                toast.setText(settingsActivity.getString(R.string.import_fail));
                toast.show();
            }

            settingsActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        protected void onPreExecute() {
            // Not cancelable, so Back does not dismiss it while the database file is being
            // replaced.
            progressDialog = new ProgressDialog(settingsActivity);
            progressDialog.setMessage(settingsActivity.getString(R.string.process_message1));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Proceeds only when external storage reports writable; otherwise it returns false and the
         * failure toast shows.
         */
        private Boolean restoreDatabase(String... args) {
            String restorePath = args[0];
            restored = false;

            try {
                File sd = Environment.getExternalStorageDirectory();

                if (sd.canWrite()) {
                    File currentDB = settingsActivity.getDatabasePath("pulse_oximeter.db");
                    File backupDB = new File(restorePath);

                    // The open database and its log files must not outlive the file they belong
                    // to; the next query opens the restored file.
                    store.historyDatabase.close();
                    // Removes the write-ahead, shared-memory and rollback-journal files that
                    // belong to the old database file.
                    new File(currentDB.getPath() + "-wal").delete();
                    new File(currentDB.getPath() + "-shm").delete();
                    new File(currentDB.getPath() + "-journal").delete();
                    FileChannel src = null;
                    FileChannel dst = null;
                    try {
                        // The backup is opened before the live file. A missing or unreadable
                        // backup therefore throws before the live database is truncated, which
                        // leaves the database as it was, only closed and without its side files.
                        src = new FileInputStream(backupDB).getChannel();
                        dst = new FileOutputStream(currentDB).getChannel();
                        dst.transferFrom(src, 0, src.size());
                        src.close();
                        dst.close();
                    } finally {
                        closeQuietly(src);
                        closeQuietly(dst);
                    }
                    restored = true;
                }
            } catch (Exception e) {
                restored = false;
            }
            return restored;
        }

    }
    /**
     * Reads rows in the export's column order: ID (ignored), date, pulse, SpO2, type label and
     * note, plus an optional seventh Base64 column of doubles for buffspo2list. Like
     * RestoreDbTask, it takes the file path as its first argument and needs settingsActivity set.
     */
    public final class ImportCsvTask extends AsyncTask<String, Void, Boolean> {
        private ProgressDialog progressDialog = null;
        private boolean imported = false;

        @Override
        protected Boolean doInBackground(String... args) {
            return importCsv(args);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if ((progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
            }

            if (result) {
                Toast toast = Toast.makeText(settingsActivity, "Import data successfully", Toast.LENGTH_LONG);
                toast.setText("Import data successfully");
                toast.show();
            } else {
                Toast toast = Toast.makeText(settingsActivity, "Import data failed", Toast.LENGTH_LONG);
                toast.setText("Import data failed");
                toast.show();
            }

            settingsActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(settingsActivity);
            progressDialog.setMessage("Importing history database...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /**
         * Returns false when external storage is not writable, or when an exception escapes the
         * per-field catches. Rows inserted before such an exception stay in the database.
         */
        private Boolean importCsv(String... args) {
            String importPath = args[0];
            imported = false;

            try {
                File sd = Environment.getExternalStorageDirectory();

                if (sd.canWrite()) {
                    File importedFile = new File(importPath);
                    FileReader fileReader = null;
                    try{
                        fileReader = new FileReader(importedFile);
                        CsvReader csvRead = new CsvReader(fileReader);

                        store.historyDatabase.ensureOpen();

                        // Read CSV records & insert into database
                        String[] values;
                        // readRow returns null at the end of the file. The export's header row has
                        // labels in the pulse and SpO2 columns, so both parse to 0 and the check
                        // below skips that row.
                        while ((values = csvRead.readRow()) != null) {
                            // Fallback time: a date that fails to parse, such as one written under
                            // different date settings, is recorded with the time of the import.
                            Date thisDate = new Date(System.currentTimeMillis());
                            try {
                                SimpleDateFormat sdf = localDateTimeFormat(settingsActivity);
                                thisDate = sdf.parse(values[1]);
                            } catch (Exception e) {
                            }

                            int resultVal = 0;
                            try {
                                // A missing or non-numeric field leaves 0, which causes the row to
                                // be skipped.
                                resultVal = Integer.parseInt(values[2]);
                            } catch (Exception e1) {
                            }

                            int oxygenVal = 0;
                            try {
                                oxygenVal = Integer.parseInt(values[3]);
                            } catch (Exception e1) {
                            }


                            ArrayList<Double> buffspo2list = new ArrayList<>();
                            try {
                                // A row with only six columns, as the export writes, throws here
                                // and leaves the list empty; a value of one character or less also
                                // counts as absent.
                                String str = values[6];
                                if (str.length() > 1) {
                                    byte[] data = Base64.decode(str, Base64.DEFAULT);
                                    ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
                                    DataInputStream dataStream = new DataInputStream(byteStream);
                                    // Each double takes 8 bytes, so the count is the byte length
                                    // divided by 8. For example, 20 bytes give two values, and the
                                    // last 4 bytes are ignored.
                                    for (int i = 0; i < data.length / 8; i++) {
                                        buffspo2list.add(dataStream.readDouble());
                                    }
                                }
                            } catch (Exception e1) {
                            }

                            // Only rows with both numbers non-zero are stored. values[4] and
                            // values[5] are read outside any inner catch, so a row with non-zero
                            // numbers but fewer than six columns throws and ends the import with
                            // false.
                            if ((resultVal != 0) && (oxygenVal != 0)) {
                                // The export writes the type's label; it goes back to its code.
                                String type = values[4];
                                // Labels are compared only in the current language. A label from
                                // another language, or any other text, is stored unchanged as the
                                // type.
                                if (type.equalsIgnoreCase(settingsActivity.getString(R.string.general))) {
                                    type = "general";
                                } else if (type.equalsIgnoreCase(settingsActivity.getString(R.string.stateafterex))) {
                                    type = "st_after_ex";
                                } else if (type.equalsIgnoreCase(settingsActivity.getString(R.string.stateBeforeex))) {
                                    type = "st_before_ex";
                                } else if (type.equalsIgnoreCase(settingsActivity.getString(R.string.stateinex))) {
                                    type = "st_heavy_ex";
                                } else if (type.equalsIgnoreCase(settingsActivity.getString(R.string.staterest))) {
                                    type = "st_rest";
                                }
                                // The parsed time goes into both time arguments, and the note
                                // column is stored as read.
                                store.historyDatabase.insertRecord(thisDate.getTime(), thisDate.getTime(), type, resultVal, oxygenVal, values[5], buffspo2list);
                            }
                        }

                        // Reached only when every row was read without an uncaught exception.
                        imported = true;
                    }catch(Exception e){
                        imported = false;
                    } finally {
                        // The FileReader is closed on every path.
                        closeQuietly(fileReader);
                    }
                }
            } catch (Exception e) {
                imported = false;
            }
            return imported;
        }

    }

}
