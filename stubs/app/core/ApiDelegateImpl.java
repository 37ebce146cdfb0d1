// Stand-in for the support library's API 16 accessibility delegate: the bridge plus the node provider and actions of API 16.
package app.core;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeProvider;

final class ApiDelegateImpl extends AccessibilityBridge {

    ApiDelegateImpl(AccessibilityHelper.Api16Impl callbacks, AccessibilityHelper helper) {
        super(callbacks, helper);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        NodeProvider provider = helper.getNodeProvider(host);
        return provider == null ? null : (AccessibilityNodeProvider) provider.getProvider();
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return helper.performAccessibilityAction(host, action, args);
    }
}
