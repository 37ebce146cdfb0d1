// Stand-in for the ads SDK's video player instance (no members are called).
package app.core;

public final class MediaPlayerInstance {
}
