// Stand-in for the ads SDK's video owner: reports a named event.
package app.core;

interface VideoOwner {
    void reportEvent(String event);
}
