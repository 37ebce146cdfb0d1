// Stand-in for the ads SDK's media controller of a video view (no members are called).
package app.core;

public interface PlaybackController {
}
