// Stand-in for appcompat's action-mode host: only its session, which can be dismissed.
package app.core;

interface ActionHost {
    interface Session {
        void dismiss();
    }
}
