/*
 * Connects to the IGassService binder through BaseGmsClient, passing 116 and the given callbacks
 * to the base class. It supplies the start action, the interface descriptor and the
 * binder-to-interface conversion.
 */
package app.core;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class GassServiceClient extends BaseGmsClient
{
  public GassServiceClient(Context context, Looper looper, GassClient connectionCallbacks, GassClient failedListener)
  {
    super(context, looper, 116, connectionCallbacks, failedListener);
  }

  @Override
  protected final String getServiceDescriptor()
  {
    return "com.google.android.gms.gass.internal.IGassService";
  }

  @Override
  protected final IInterface asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    // An in-process binder returns its own IGassService directly; any other binder is wrapped in a
    // GassServiceProxy.
    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.gass.internal.IGassService");
    if ((localInterface instanceof IGassService))
      return (IGassService)localInterface;
    return new GassServiceProxy(binder);
  }

  @Override
  protected final String getStartAction()
  {
    return "com.google.android.gms.gass.START";
  }

  /**
   * Narrows the base client's service interface; a DeadObjectException thrown here is turned into
   * null by GassClient.
   */
  public final IGassService getService() throws DeadObjectException
  {
    return (IGassService)super.getServiceInterface();
  }
}
