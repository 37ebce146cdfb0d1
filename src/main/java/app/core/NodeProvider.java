/*
 * Bridges an overridable accessibility API to the platform AccessibilityNodeProvider. On API 16
 * and up the constructor builds a platform provider that forwards node creation, text search and
 * actions back to this object's methods; on API 19 and up it also forwards focus lookup.
 * Subclasses override createNode, findNodesByText, performAction2 and findFocusNode, whose
 * defaults here return null or false. getProvider returns the platform object, or null below API
 * 16, while the second constructor wraps an existing provider object instead.
 */
package app.core;

import android.os.Build;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

public class NodeProvider {
    private final Object provider;

    /**
     * Platform provider for API 16 to 18 that delegates each call to the owning NodeProvider and
     * unwraps the NodeInfo results.
     */
    static class Api16Provider extends AccessibilityNodeProvider {
        final NodeProvider owner;

        Api16Provider(NodeProvider owner) {
            this.owner = owner;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
            NodeInfo info = this.owner.createNode(virtualViewId);
            // A null node from the owner is passed on as null rather than unwrapped.
            return info == null ? null : info.unwrap();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
            List<NodeInfo> compatInfos = this.owner.findNodesByText(text, virtualViewId);
            // A null list from the owner stays null, and an empty list becomes an empty list.
            if (compatInfos == null) {
                return null;
            }
            List<AccessibilityNodeInfo> infos = new ArrayList<>();
            int infoCount = compatInfos.size();
            // unwrap is called on each element in order, so a null element in the owner's list
            // would throw.
            for (int i = 0; i < infoCount; i++) {
                infos.add(compatInfos.get(i).unwrap());
            }
            return infos;
        }

        @Override
        public boolean performAction(int virtualViewId, int action, Bundle arguments) {
            return this.owner.performAction2(virtualViewId, action, arguments);
        }
    }

    /**
     * Adds findFocus, available from API 19, on top of the API 16 forwarding.
     */
    static class Api19Provider extends Api16Provider {
        Api19Provider(NodeProvider a16Provider) {
            super(a16Provider);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int focus) {
            NodeInfo compatInfo = this.owner.findFocusNode(focus);
            return compatInfo == null ? null : compatInfo.unwrap();
        }
    }

    public NodeProvider() {
        // The newest match wins: API 19 and up get the subclass with findFocus, 16 to 18 get the
        // base provider, and older versions get none.
        if (Build.VERSION.SDK_INT >= 19) {
            this.provider = new Api19Provider(this);
        } else if (Build.VERSION.SDK_INT >= 16) {
            this.provider = new Api16Provider(this);
        } else {
            this.provider = null;
        }
    }

    /**
     * Uses the given object as is, with no version check and no forwarding to this class's
     * overridable methods.
     */
    public NodeProvider(Object provider) {
        this.provider = provider;
    }

    public Object getProvider() {
        return this.provider;
    }

    /**
     * By default no node is reported for any id.
     */
    public NodeInfo createNode(int virtualViewId) {
        return null;
    }

    public boolean performAction2(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public List<NodeInfo> findNodesByText(String text, int virtualViewId) {
        return null;
    }

    public NodeInfo findFocusNode(int focus) {
        return null;
    }
}
