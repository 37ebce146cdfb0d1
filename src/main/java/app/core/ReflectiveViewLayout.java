/*
 * Sets a view's bounds by calling View's non-public setLeftTopRightBottom through reflection. The
 * method is looked up once, on the first layout call, and cached in static fields shared by all
 * instances; if it is not found, layout leaves the view unchanged.
 */
package app.core;

import android.annotation.SuppressLint;
import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("PrivateApi")
class ReflectiveViewLayout extends ViewLayoutBase {
    private static Method setLeftTopRightBottomMethod;

    private static boolean methodLookupDone;

    @Override
    public void layout(View view, int left, int top, int right, int bottom) {
        lookupMethod();
        if (setLeftTopRightBottomMethod != null) {
            try {
                // The four ints are boxed into the varargs array; an exception thrown inside the
                // method is rethrown unchecked with its original cause.
                setLeftTopRightBottomMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    private void lookupMethod() {
        if (!methodLookupDone) {
            try {
                Class<View> viewClass = View.class;
                setLeftTopRightBottomMethod =
                        viewClass.getDeclaredMethod("setLeftTopRightBottom", int.class,
                                int.class, int.class, int.class);
                // Needed because getDeclaredMethod can return a non-public method, which invoke
                // would otherwise refuse to call.
                setLeftTopRightBottomMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
            }
            // Set even when the lookup failed, so a missing method is not searched for again.
            methodLookupDone = true;
        }
    }
}
