package app.core;

import android.os.RemoteException;

/**
 * Action executed on a set of listeners.
 */
interface ListenerAction {
	/**
	 * May throw RemoteException; ActionRunnable catches and drops it.
	 */
	void dispatch(ListenerBundle listeners) throws RemoteException;
}
