// Stand-in for the Play services client's connection check.
package app.core;

interface BooleanCheck {
    boolean isConnected();
}
