/*
 * Carries a result callback across processes as a Parcelable binder. Writing it to a parcel
 * creates a ResultStub the first time and writes its binder. Reading from a parcel wraps the
 * incoming binder as an IMessenger proxy. When the stub receives a result, it posts onResult
 * through the handler if one is set, or otherwise calls it directly on the calling thread.
 * onResult does nothing unless a subclass overrides it.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderResultReceiver implements Parcelable {
    final Handler handler;
    final boolean oneWay;
    /**
     * Either a local ResultStub made by the first writeToParcel, or a proxy read from a parcel by
     * the constructor.
     */
    IMessenger callback;

    class ResultStub extends IMessenger.Stub {

        @Override
        public void onReceiveResult(final int resultCode, final Bundle resultData) {
            if (BinderResultReceiver.this.handler != null) {
                BinderResultReceiver.this.handler.post(new ResultRunnable(resultCode, resultData));
            } else {
                BinderResultReceiver.this.onResult(resultCode, resultData);
            }
        }
    }

    class ResultRunnable implements Runnable {
        final Bundle resultData;
        final int resultCode;

        ResultRunnable(final int resultCode, final Bundle resultData) {
            super();
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            BinderResultReceiver.this.onResult(resultCode, resultData);
        }
    }

    public static final Parcelable.Creator<BinderResultReceiver> CREATOR = new BinderResultReceiverCreator();

    public void onResult(final int resultCode, final Bundle resultData) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // Synchronized so that concurrent writes create only one stub, and every parcel carries
        // the same binder.
        synchronized (this) {
            if (this.callback == null) {
                this.callback = new ResultStub();
            }
            out.writeStrongBinder(this.callback.asBinder());
        }
    }

    BinderResultReceiver(final Parcel in) {
        super();
        this.oneWay = false;
        this.handler = null;
        this.callback = IMessenger.Stub.asInterface(in.readStrongBinder());
    }
}
