// Stand-in for appcompat's MenuView: the view that shows a menu (no members are called).
package app.core;

interface MenuView {
}
