// Stand-in for Play services' pending-call tracker: the calls not yet finished.
package app.core;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class CallbackTracker {
    final Set<ApiCall> pending = Collections.synchronizedSet(new HashSet<ApiCall>());
}
