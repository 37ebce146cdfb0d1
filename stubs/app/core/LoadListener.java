// Stand-in for the ads SDK's load listener: one event per load.
package app.core;

interface LoadListener {
    void onEvent();
}
