// Stand-in for the library's result source: only the type of item it delivers (no members are called).
package app.core;

public interface ResultSource {
    final class ResultItem {
    }
}
