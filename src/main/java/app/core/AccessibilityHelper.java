/*
 * Supplies accessibility behavior for views through a per-API-level strategy chosen once when the
 * class loads: API 16 and up get Api16Impl, and older levels get BaseImpl. Each helper instance
 * asks that strategy for a platform delegate, built around the helper, which getBridge hands out.
 * The helper's own event and node-info methods forward to one shared stock
 * View.AccessibilityDelegate. Node-provider lookup and action handling go through the strategy, so
 * on older levels they return null or false.
 */
package app.core;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeProvider;

public class AccessibilityHelper {
    /**
     * Shared by every instance; each forwarding method passes it the host view on every call, so
     * it needs no per-helper setup.
     */
    private static final View.AccessibilityDelegate defaultDelegate;
    private static BaseImpl compat;

    static {

        if (Build.VERSION.SDK_INT >= 16) {

            compat = new Api16Impl();
        }

        else {

            compat = new BaseImpl();
        }

        defaultDelegate = new View.AccessibilityDelegate();
    }

    /**
     * Built once per instance by the strategy from the constructor, and getBridge returns this
     * same object on every call.
     */
    final View.AccessibilityDelegate delegate;

    public AccessibilityHelper() {

        delegate = compat.createDelegate(this);
    }

    View.AccessibilityDelegate getBridge() {

        return delegate;
    }

    public void sendAccessibilityEvent(View host, int eventType) {

        defaultDelegate.sendAccessibilityEvent(host, eventType);
    }

    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {

        defaultDelegate.sendAccessibilityEventUnchecked(host, event);
    }

    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {

        return defaultDelegate.dispatchPopulateAccessibilityEvent(host, event);
    }

    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {

        defaultDelegate.onPopulateAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {

        defaultDelegate.onInitializeAccessibilityEvent(host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, NodeInfo info) {

        // NodeInfo is unwrapped to the platform node object, which is what the stock delegate
        // accepts.
        defaultDelegate.onInitializeAccessibilityNodeInfo(host, info.getInfo());
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {

        return defaultDelegate.onRequestSendAccessibilityEvent(host, child, event);
    }

    public NodeProvider getNodeProvider(View host) {

        return compat.getNodeProvider(defaultDelegate, host);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {

        return compat.performAction(defaultDelegate, host, action, args);
    }

    static class Api16Impl extends BaseImpl {

        @Override
        public View.AccessibilityDelegate createDelegate(AccessibilityHelper compat) {

            return new ApiDelegateImpl(this, compat);
        }

        @Override
        public NodeProvider getNodeProvider(View.AccessibilityDelegate delegate, View host) {

            // When the stock delegate has no provider, this returns null rather than a wrapper
            // around null.
            AccessibilityNodeProvider provider = delegate.getAccessibilityNodeProvider(host);

            if (provider != null) {

                return new NodeProvider(provider);
            }

            return null;
        }

        @Override
        public boolean performAction(View.AccessibilityDelegate delegate, View host, int action, Bundle args) {

            return delegate.performAccessibilityAction(host, action, args);
        }
    }


    /**
     * Fallback for levels below 16: getNodeProvider always gives null and performAction always
     * reports false, meaning not handled.
     */
    static class BaseImpl {

        public View.AccessibilityDelegate createDelegate(AccessibilityHelper compat) {

            return new AccessibilityBridge(this, compat);
        }

        public NodeProvider getNodeProvider(View.AccessibilityDelegate delegate, View host) {

            return null;
        }

        public boolean performAction(View.AccessibilityDelegate delegate, View host, int action, Bundle args) {

            return false;
        }
    }


}
