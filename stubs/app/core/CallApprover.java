// Stand-in for androidx's MethodCallsLogger: approves each observer method call once per event when several adapters share an observer.
package app.core;

public interface CallApprover {
    boolean approve(String methodName);
}
