/*
 * Service connection that puts each binder the system delivers into an unbounded queue, so a
 * caller can wait on binders until the service connects; disconnection is ignored.
 */
package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BlockingServiceConnection implements ServiceConnection {
   public boolean bound = false;
   public final LinkedBlockingQueue binders = new LinkedBlockingQueue<>();

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      // A reconnect adds a second binder rather than replacing the first.
      this.binders.add(binder);
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
   }
}
