/*
 * AudioFocusHelper calls this single method after it requests focus, after it abandons focus, and
 * on every system focus change.
 */
package app.core;

interface FocusCallback {
    void onChange();
}
