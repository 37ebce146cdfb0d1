// Stand-in for the support library's AccessibilityNodeInfoCompat: a wrapper around the framework node info.
package app.core;

import android.view.accessibility.AccessibilityNodeInfo;

public final class NodeInfo {
    private final AccessibilityNodeInfo info;

    private NodeInfo(AccessibilityNodeInfo info) {
        this.info = info;
    }

    public static NodeInfo wrap(AccessibilityNodeInfo info) {
        return new NodeInfo(info);
    }

    /** The wrapped framework object. */
    public AccessibilityNodeInfo getInfo() {
        return info;
    }

    /** The wrapped framework object, as getInfo. */
    public AccessibilityNodeInfo unwrap() {
        return info;
    }
}
