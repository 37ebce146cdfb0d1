// Stand-in for the library's holder of a task waiting to run (SafeRunner runs it).
package app.core;

public class TaskHolder {
    /** The task SafeRunner executes; set by whoever queues it. */
    public RunTarget pendingTask;
}
