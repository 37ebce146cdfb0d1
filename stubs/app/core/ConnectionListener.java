// Stand-in for the Play services client's readiness listener.
package app.core;

interface ConnectionListener {
    void notifyReady(boolean ready);
}
