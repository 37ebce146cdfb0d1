// Stand-in for the Play services client manager's context: the handler its relays post to.
package app.core;

import android.os.Handler;

final class ClientContext {
    Handler handler;
}
