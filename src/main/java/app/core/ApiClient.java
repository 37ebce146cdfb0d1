package app.core;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * A client for ApiCalls; execute and enqueue return the call type they receive.
 */
public interface ApiClient
{

    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String args[]);

    boolean isConnected();

    <A extends Api.Client, R extends Result, T extends ApiCall<R, A>> T execute(final T call);

    <A extends Api.Client, T extends ApiCall<? extends Result, A>> T enqueue(T call);

    void connect();

    void disconnect();

    boolean isConnecting();
}
