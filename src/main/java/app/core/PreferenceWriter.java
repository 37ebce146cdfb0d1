/*
 * Saves one string under a key in the default shared preferences of the Context passed at
 * construction. savePreference returns false when no preferences object is obtained and true after
 * committing; exceptions are rethrown unchanged.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceWriter {
    /**
     * Static counters set once in the static block and rewritten on each save.
     */
    private static int sFirstSlot;
    private static int sSecondSlot;
    public Context context;
    static {
        try {
            sFirstSlot = 0;
            sSecondSlot = 1;
        } catch (Exception err1) {
            throw err1;
        }
    }
    PreferenceWriter(Context ctx) {
        super();
        try {
            this.context = ctx;
        } catch (Exception err1) {
            throw err1;
        }
    }
    /**
     * Only a null SharedPreferences yields false; any exception from the preferences calls
     * propagates to the caller.
     */
    final boolean savePreference(String key, String str) {
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this.context);
            if (sp == null) {
                return false;
            }
            // the slot counters are updated here but never read
            int i = sFirstSlot + 51;
            sSecondSlot = i % 128;
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, str);
            if (i % 2 != 0) {
                sSecondSlot = (sFirstSlot + 73) % 128;
            }
            // commit() writes synchronously on the calling thread; its boolean result is not
            // checked, so true only means the edit was submitted.
            editor.commit();
            return true;
        } catch (Exception err) {
            throw err;
        }
    }
}
