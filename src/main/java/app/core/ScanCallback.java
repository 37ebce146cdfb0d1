/*
 * Callbacks for a scan: start, items found as PromoModel.PromoItem, and stop.
 */
package app.core;

import java.util.List;

public interface ScanCallback {

    void onScanStarted();

    void onDevicesFound(List<PromoModel.PromoItem> devices);

    void onScanStopped();
}
