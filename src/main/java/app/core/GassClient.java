/*
 * Performs one request-response exchange with IGassService. The constructor starts a
 * HandlerThread, creates a GassServiceClient on its looper with this object as both connection
 * callback and failure listener, and connects. onConnected sends a GassRequest built from the two
 * constructor strings and queues the returned ConfigHolder. Suspension, connection failure or a
 * throwing call each queue a ConfigHolder with flags 32768 instead. Callers take the result with
 * pollResponse, which blocks for up to five seconds.
 */
package app.core;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.HandlerThread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class GassClient
  implements ServiceConnectionCallbacks, GoogleApiClient.ConnectionFailedListener
{
  private final String firstValue;
  private GassServiceClient serviceClient;
  /**
   * Unbounded queue, so put does not wait for space; the InterruptedException handlers exist
   * because put declares that exception.
   */
  private final LinkedBlockingQueue<ConfigHolder> responseQueue;
  private final HandlerThread handlerThread;
  private final String secondValue;

  public final ConfigHolder pollResponse()
  {
    ConfigHolder response = null;
    try
    {
      // Waits at most 5000 ms; an interrupt is swallowed and treated like a timeout.
      response = this.responseQueue.poll(5000L, TimeUnit.MILLISECONDS);
    }
    catch (InterruptedException e)
    {
    }
    if (response == null)
    {
      // Nothing arrived in time: hand back the same marker response as the failure paths.
      ConfigHolder fallback = new ConfigHolder();
      fallback.flags = 32768L;
      return fallback;
    }
    return response;
  }

  @Override
  public final void onConnectionSuspended(int cause)
  {
    try
    {
      LinkedBlockingQueue<ConfigHolder> queue = this.responseQueue;
      ConfigHolder failed = new ConfigHolder();
      failed.flags = 32768L;
      queue.put(failed);
      return;
    }
    catch (InterruptedException e)
    {
    }
  }

  @Override
  public final void onConnected()
  {
    IGassService service = getService();
    // A null service means the client was dead or not connected; nothing is queued, so
    // pollResponse times out and returns the marker.
    if (service != null)
    {
      try
      {
        ConfigHolder response = service.getResponse(new GassRequest(this.firstValue, this.secondValue)).getConfig();
        this.responseQueue.put(response);
        return;
      }
      catch (Throwable throwable)
      {
        try
        {
          LinkedBlockingQueue<ConfigHolder> queue = this.responseQueue;
          ConfigHolder failed = new ConfigHolder();
          failed.flags = 32768L;
          queue.put(failed);
        }
        catch (InterruptedException e)
        {
        }
      }
      finally
      {
        // Runs on success and failure alike, so the connection and the thread are released after
        // the single call.
        disconnectService();
        this.handlerThread.quit();
      }
      return;
    }
    disconnectService();
    this.handlerThread.quit();
  }

  @Override
  public final void onConnectionFailed(ConnectionResult result)
  {
    this.handlerThread.quit();
    try
    {
      LinkedBlockingQueue<ConfigHolder> queue = this.responseQueue;
      ConfigHolder failed = new ConfigHolder();
      failed.flags = 32768L;
      queue.put(failed);
      return;
    }
    catch (InterruptedException e)
    {
    }
  }

  public GassClient(Context context, String firstValue, String secondValue)
  {
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    // The thread must be started before getLooper is called, or getLooper returns null.
    this.handlerThread = new HandlerThread("GassClient");
    this.handlerThread.start();
    this.serviceClient = new GassServiceClient(context, this.handlerThread.getLooper(), this, this);
    this.responseQueue = new LinkedBlockingQueue<>();
    // connect comes last so that the queue exists before any callback can put into it.
    this.serviceClient.connect();
  }

  private final void disconnectService()
  {
    // Disconnects only while connected or connecting, so a repeated call does nothing.
    if ((this.serviceClient == null) || ((!this.serviceClient.isConnected()) && (!this.serviceClient.isConnecting())))
      return;
    this.serviceClient.disconnect();
  }

  private final IGassService getService()
  {
    try
    {
      // DeadObjectException and IllegalStateException both become null, so onConnected needs only
      // a null check.
      IGassService service = this.serviceClient.getService();
      return service;
    }
    catch (DeadObjectException e)
    {
      return null;
    }
    catch (IllegalStateException e)
    {
      return null;
    }
  }
}
