// Stand-in for the ads SDK's listener that is told when the context provider is available.
package app.core;

import android.os.RemoteException;

public interface AdInfo {
    void onProviderAvailable(ProviderWrapper provider) throws RemoteException;
}
