package app.core;

/**
 * One coloured band of the result screen's gauge: its share of the width in percent and its
 * colour resource.
 */
public final class ArcSegment {
    public float weight;
    public int colorRes;
}
