/*
 * Applies max-scroll values to an accessibility record only on API 15 and above, doing nothing on
 * older platforms, and defines equality and hashing by the wrapped record.
 */
package app.core;

import android.os.Build;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordHelper {
    private AccessibilityRecord record;

    /**
     * Below API 15 the call is skipped silently, so callers get no signal that the value was not
     * applied.
     */
    public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int i) {
        if (Build.VERSION.SDK_INT >= 15) {
            accessibilityRecord.setMaxScrollX(i);
        }
    }

    public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int i) {
        if (Build.VERSION.SDK_INT >= 15) {
            accessibilityRecord.setMaxScrollY(i);
        }
    }

    @Override
    @Deprecated
    public int hashCode() {
        // A null record hashes to 0, which matches equals, where two helpers that both hold null
        // records compare equal.
        return this.record == null ? 0 : this.record.hashCode();
    }

    @Override
    @Deprecated
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        AccessibilityRecordHelper accessibilityRecordHelper = (AccessibilityRecordHelper) obj;
        if (this.record == null) {
            if (accessibilityRecordHelper.record != null) {
                return false;
            }
        } else if (!this.record.equals(accessibilityRecordHelper.record)) {
            return false;
        }
        return true;
    }
}
