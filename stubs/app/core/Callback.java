// Stand-in for the library base class that EmptyState extends: only the constructor EmptyState calls.
package app.core;

class Callback {
    Callback(byte flag) {
    }
}
