// Stand-in for the ButterKnife runtime: bind() runs the target's <Class>_ViewBinding, found by name.
package butterknife;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {
    private ButterKnife() {
    }

    /** Binds an activity's views from its window. */
    public static Unbinder bind(Activity target) {
        return bind(target, target.getWindow().getDecorView());
    }

    /**
     * Creates the binding of the target's class, or of the nearest superclass that has one, with
     * its (target, View) constructor; that constructor looks the views up in source.
     */
    public static Unbinder bind(Object target, View source) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            Class<?> binding;
            try {
                binding = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                return (Unbinder) binding.getConstructor(cls, View.class).newInstance(target, source);
            } catch (InvocationTargetException e) {
                // A missing or mistyped view: rethrow the binding's own error.
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException("Unable to bind " + cls.getName(), cause);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create " + binding.getName(), e);
            }
        }
        throw new IllegalStateException("No view binding for " + target.getClass().getName());
    }
}
