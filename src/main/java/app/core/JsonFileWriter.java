/*
 * Write callback for CrashHandler that turns a name, label and timestamp, by way of
 * JsonMapAdapter, into one JSON object written to the given stream.
 */
package app.core;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

final class JsonFileWriter implements CrashHandler.WriteCallback {
    private CrashHandler owner;
    final String name;
    final String label;
    final long timestamp;

    JsonFileWriter(CrashHandler host, String name, String label, long timestamp) {
        this.owner = host;
        this.name = name;
        this.label = label;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeTo(FileOutputStream stream) throws IOException {
        JSONObject errorResponse = new JSONObject(new JsonMapAdapter(this));
        // getBytes uses the platform default charset, UTF-8 on Android; the stream is not closed
        // here, so the caller owns it.
        stream.write(errorResponse.toString().getBytes());
    }
}
