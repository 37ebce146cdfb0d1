// Stand-in for the obfuscator's runtime class loader: returns the named class when the build holds it, else a class that does nothing.
package app.core;

import com.garteno.heartrate.view.impl.MainActivity;

public final class ClassLoaderHelper {
    private ClassLoaderHelper() {
    }

    public static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException | RuntimeException e) {
            return Absent.class;
        }
    }

    /** Takes the place of a class the build does not hold: the called constructor and method do nothing. */
    public static final class Absent {
        public Absent(MainActivity activity, MainHandlerCallback callback) {
        }

        public void \u02cf() {
        }
    }
}
