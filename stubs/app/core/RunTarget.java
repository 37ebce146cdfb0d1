// Stand-in for the library's task type that DelegatingRunnable runs.
package app.core;

public interface RunTarget {
    void execute();
}
