/*
 * Contract for a native ad's asset name, template id, video controller, view and delegate.
 */
package app.core;

import android.view.View;

public interface NativeAdAdapter {
    String getAssetName();
    String getTemplateId();
    AdVideoController getVideoController();
    View getView();
    void setDelegate(AdEvent adEvent);
}
