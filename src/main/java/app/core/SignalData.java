/*
 * Mutable holder of request signals whose public fields callers fill in. The json and signalsList
 * fields start empty but non-null, and the rest start null or false.
 */
package app.core;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Keep2
public final class SignalData {
    public AdRequestParams adRequest;
    public String advertisingId;
    public AdvertisingIdClient.Info advertisingInfo;
    public String appId;
    public SignalSource signalSource;
    public Bundle extras;
    public Bundle deviceExtras;
    public SdkVersionInfo sdkVersion;
    public JSONObject json = new JSONObject();
    public List<String> signalsList = new ArrayList<>();
    public boolean limitAdTracking;
    public Location location;
}
