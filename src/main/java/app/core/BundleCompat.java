/*
 * Reads an IBinder stored under a key in a Bundle. On API 18 and later it calls Bundle.getBinder
 * directly. On older releases it looks up Bundle.getIBinder by reflection once and caches the
 * result in static fields.
 */
package app.core;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Helper for accessing features in {@link Bundle}.
 */
public final class BundleCompat {

    static class BundleCompatBase {
        private static Method getIBinderMethod;
        private static boolean methodLookupDone;

        public static IBinder getIBinderReflective(Bundle bundle, String key) {
            if (!methodLookupDone) {
                try {
                    Class cls = Bundle.class;
                    Class clsArr[] = new Class[1];
                    clsArr[0] = String.class;
                    Method method = cls.getMethod("getIBinder", clsArr);
                    getIBinderMethod = method;
                    method.setAccessible(true);
                } catch (NoSuchMethodException noSuchMethodException) {
                }
                // This is set even when the lookup throws, so a missing method is never searched
                // for again and getIBinderMethod stays null.
                methodLookupDone = true;
            }
            if (getIBinderMethod != null) {
                try {
                    Method method2 = getIBinderMethod;
                    Object[] objArr = new Object[1];
                    objArr[0] = key;
                    return (IBinder) method2.invoke(bundle, objArr);
                } catch (InvocationTargetException | IllegalAccessException | IllegalArgumentException e) {
                    // Clearing the cached method after one failed call makes every later call skip
                    // reflection and return null.
                    getIBinderMethod = null;
                }
            }
            return null;
        }
    }

    public static IBinder getBinderCompat(Bundle bundle, String key) {
        if (Build.VERSION.SDK_INT >= 18) {
            return bundle.getBinder(key);
        }
        return BundleCompatBase.getIBinderReflective(bundle, key);
    }
}
