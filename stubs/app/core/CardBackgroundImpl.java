// Stand-in for the card view's background implementation (no members are called).
package app.core;

final class CardBackgroundImpl {
}
