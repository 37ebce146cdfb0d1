// Stand-in for the ads SDK's message callback: receives one message object.
package app.core;

interface MessageCallback {
    void onMessage(Object message);
}
