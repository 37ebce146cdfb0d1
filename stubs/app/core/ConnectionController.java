// Stand-in for the Play services connection controller: answers whether it is connected and handles retry and completion.
package app.core;

interface ConnectionController {
    boolean checkConnected();

    void handleRetry();

    void handleComplete();
}
