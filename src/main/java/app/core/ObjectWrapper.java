/*
 * Binder interface for the IObjectWrapper descriptor. Stub registers itself under that descriptor.
 * asInterface returns the local object when the binder lives in this process and otherwise wraps
 * the remote binder in ObjectWrapperProxy.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;

public interface ObjectWrapper extends IInterface {
   public static class Stub extends BinderStub implements ObjectWrapper {
      public Stub() {
         this.attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
      }

      public static ObjectWrapper asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // queryLocalInterface returns an object only for a same-process binder whose attached
            // interface matches the descriptor, so in-process callers skip IPC.
            if (localInterface instanceof ObjectWrapper) {
               return (ObjectWrapper)localInterface;
            } else {
               ObjectWrapperProxy proxy = new ObjectWrapperProxy(binder);
               return proxy;
            }
         }
      }
   }
}
