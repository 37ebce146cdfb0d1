// Stand-in for the ads SDK's message sender: sends a named message with JSON parameters to the ad's view.
package app.core;

import org.json.JSONObject;

public interface GmsgSender {
    void send(String name, JSONObject params);
}
