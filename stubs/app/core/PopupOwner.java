// Stand-in for appcompat's popup owner: told when its popup is dismissed.
package app.core;

interface PopupOwner {
    void onPopupDismissed();
}
