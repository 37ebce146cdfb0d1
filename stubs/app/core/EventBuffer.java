// Stand-in for the ads SDK's playback event state that a video view keeps (no members are called).
package app.core;

public final class EventBuffer {
}
