/*
 * Client-side ObjectWrapper over a remote binder, built with the descriptor that Stub registers
 * under.
 */
package app.core;

import android.os.IBinder;

public final class ObjectWrapperProxy extends BinderProxy implements ObjectWrapper {
   ObjectWrapperProxy(IBinder remote) {
      super(remote, "com.google.android.gms.dynamic.IObjectWrapper");
   }
}
