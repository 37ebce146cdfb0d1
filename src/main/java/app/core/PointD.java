package app.core;

public final class PointD extends ObjectPool.Poolable {

    public double x = 0.0;

    public double y = 0.0;

    private static ObjectPool<PointD> POOL;

    static {
        POOL = ObjectPool.create(64, new PointD());
        POOL.replenishPercentage = 0.5f;
    }

    /**
     * Instances come from a shared pool. Pass each one to recycle once, and do not use it
     * afterwards.
     */
    public static PointD obtain(double x, double y) {
        PointD result = POOL.acquire();
        result.x = x;
        result.y = y;
        return result;
    }

    public static void recycle(PointD instance) {
        POOL.release(instance);
    }

    @Override
    protected ObjectPool.Poolable newInstance() {
        return new PointD();
    }

    private PointD() {

    }

    @Override
    public String toString() {
        return "MPPointD, x: " + x + ", y: " + y;
    }
}
