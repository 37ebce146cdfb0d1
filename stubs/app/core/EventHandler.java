// Stand-in for the ads SDK's view event handler: a view and its reported values.
package app.core;

import java.util.Map;

interface EventHandler {
    void onResult(AdContentView view, Map<String, String> report);
}
