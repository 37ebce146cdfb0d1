/*
 * Wraps one ApiCall as a prioritized operation that an ApiManager can run, track and fail.
 * executeOn runs the call against the manager's client, and fail hands the status straight to the
 * call.
 */
package app.core;

import android.os.DeadObjectException;

import com.google.android.gms.common.api.Status;

public final class ApiCallOperation <A extends ApiCall<? extends Result, Api.Client>> extends AdapterManager.Operation
{
    private A apiCall;

    @Override
    public final void executeOn(ApiManager <?> manager) throws DeadObjectException
    {
        apiCall.run(manager.client);
    }

    @Override
    public final void track(CallbackTracker tracker, boolean isUnregister)
    {
        A call = apiCall;
        // The call is recorded as pending together with its unregister flag, and a PendingCancel
        // listener is then bound to the same tracker and call.
        tracker.pending.put(call, Boolean.valueOf(isUnregister));
        call.addListener(new PendingCancel(tracker, call));
    }

    public ApiCallOperation(int priority, A call)
    {
        super(priority);
        apiCall = call;
    }

    @Override
    public final void fail(Status status)
    {
        apiCall.fail(status);
    }
}
