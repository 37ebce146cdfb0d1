/*
 * Mutable pair of doubles served from a static Pool built with 64 and a prototype instance, with a
 * load factor of 0.5. obtain takes an instance and sets x and y; recycle hands it back.
 */
package app.core;

public final class PointD extends Pool.Poolable {

    public double x = 0.0;

    public double y = 0.0;

    private static Pool<PointD> POOL;

    static {
        POOL = Pool.create(64, new PointD());
        POOL.loadFactor = 0.5f;
    }

    public static PointD obtain(double x, double y) {
        PointD result = POOL.acquire();
        result.x = x;
        result.y = y;
        return result;
    }

    /**
     * Do not use the instance after recycling, because obtain may hand it out again with new
     * values.
     */
    public static void recycle(PointD instance) {
        POOL.release(instance);
    }

    @Override
    protected Pool.Poolable newInstance() {
        return new PointD();
    }

    private PointD() {

    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
