/*
 * Holds app identity values for a CrashHandler and writes them out as one JSON object: writeTo
 * wraps itself in an AppInfoMap, turns that map into a JSONObject and writes the JSON text to the
 * given stream.
 */
package app.core;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

final class MetadataWriter implements CrashHandler.MetadataWritable {
    final CrashHandler owner;
    final String appIdentifier;
    final String versionCode;
    final String versionName;
    final String installUuid;
    final int deliveryMechanism;

    MetadataWriter(CrashHandler crashHandler, String identifier, String versionCode, String versionName, String installUuid, int deliveryMechanism) {
        this.owner = crashHandler;
        this.appIdentifier = identifier;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.installUuid = installUuid;
        this.deliveryMechanism = deliveryMechanism;
    }

    @Override
    public final void writeTo(FileOutputStream out) throws IOException {
        // getBytes with no argument encodes with the platform default charset, and key order
        // follows the HashMap's iteration order.
        out.write((new JSONObject(new AppInfoMap(this))).toString().getBytes());
    }
}
