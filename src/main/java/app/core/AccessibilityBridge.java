/*
 * Forwards every accessibility delegate callback from a view to the shared AccessibilityHelper, so
 * the helper decides how events and node info are handled. The two methods that return a boolean
 * pass the helper's answer straight back to the framework. Only the node-info callback adapts its
 * argument, wrapping the platform AccessibilityNodeInfo in NodeInfo before handing it on.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityBridge extends View.AccessibilityDelegate {

    final AccessibilityHelper.BaseImpl callbacks;
    final AccessibilityHelper helper;

    /**
     * Both collaborators are kept as given; the delegate methods below use only the helper.
     */
    AccessibilityBridge(AccessibilityHelper.BaseImpl callbacks, AccessibilityHelper helper) {
        this.callbacks = callbacks;
        this.helper = helper;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host,
                                                      AccessibilityEvent event) {
        // The helper's return value tells the framework whether the event was fully populated, so
        // it must not be replaced with a constant.
        return helper.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host,
                                               AccessibilityEvent event) {
        helper.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The helper works on the NodeInfo wrapper rather than the platform type, so the raw info
        // is wrapped here.
        helper.onInitializeAccessibilityNodeInfo(host, NodeInfo.wrap(info));
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        helper.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child,
                                                   AccessibilityEvent event) {
        // Returning false stops the child's event from travelling further up the hierarchy, so the
        // helper's decision is passed through unchanged.
        return helper.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        helper.sendAccessibilityEvent(host, eventType);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host,
                                                AccessibilityEvent event) {
        helper.sendAccessibilityEventUnchecked(host, event);
    }

}
