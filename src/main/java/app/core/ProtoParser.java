package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Presenter of the about screen and of the result dialog. For the about screen, loadInfo reads the
 * app version and the heart-rate sensor and hands them to the view (onTokenSaved: version,
 * onAuthError: sensor info), at once or on the next start if no view is attached yet. The result
 * dialog only keeps it.
 */
public final class ProtoParser extends Component<AuthCallback> {
    private final Context context;
    private String versionText;
    private String sensorText;

    public ProtoParser(Context context) {
        this.context = context;
    }

    public void loadInfo() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionText = "Version " + info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            versionText = "";
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_HEART_RATE);
        PackageManager pm = context.getPackageManager();
        boolean spo2 = pm.hasSystemFeature("com.sec.feature.spo2") || pm.hasSystemFeature("com.sec.feature.spo2zero");
        sensorText = (sensor == null ? "Heart-rate sensor: none" : "Heart-rate sensor: " + sensor.getName() + " (" + sensor.getVendor() + ")")
                + "\nSpO2 sensor: " + (spo2 ? "yes" : "no");
        deliver();
    }

    @Override
    public void restore(boolean firstStart) {
        deliver();
    }

    private void deliver() {
        // Only the about screen loads info, so a result dialog's view is never read here.
        if (versionText != null && view != null) {
            view.onTokenSaved(versionText);
            view.onAuthError(sensorText);
        }
    }
}
