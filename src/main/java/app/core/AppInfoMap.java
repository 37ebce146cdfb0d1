/*
 * Builds a string-keyed map of app identity values taken from a MetadataWriter and its owning
 * CrashHandler, filled once in the constructor so that MetadataWriter can turn it into a JSON
 * object.
 */
package app.core;

import android.text.TextUtils;

import java.util.HashMap;

final class AppInfoMap
        extends HashMap<String, Object>
{
    private MetadataWriter source;

    AppInfoMap(MetadataWriter source)
    {
        super();
        this.source = source;
        put("app_identifier", this.source.appIdentifier);
        put("api_key", this.source.owner.settings.apiKey);
        put("version_code", this.source.versionCode);
        put("version_name", this.source.versionName);
        put("install_uuid", this.source.installUuid);
        put("delivery_mechanism", Integer.valueOf(this.source.deliveryMechanism));
        String str;
        // TextUtils.isEmpty also catches null, so a missing Unity version is stored as an empty
        // string rather than as a null entry.
        if (TextUtils.isEmpty(this.source.owner.unityVersion)) {
            str = "";
        } else {
            str = this.source.owner.unityVersion;
        }
        put("unity_version", str);
    }
}
