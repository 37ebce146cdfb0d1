/*
 * Float pair drawn from its own static pool, created with 32 and a load factor of 0.5; obtain
 * overwrites both coordinates and recycle returns the instance, and unlike PooledPoint it defines
 * no equality or text form.
 */
package app.core;

public final class PooledPointF
        extends Pool.Poolable
{
    private static Pool<PooledPointF> pool = Pool.create(32, new PooledPointF((byte) 0));
    public float x;
    public float y;

    static
    {
        pool.loadFactor = 0.5F;


        new PointParcelCreator();
    }

    public PooledPointF()
    {
    }

    public PooledPointF(byte unused)
    {
        this.x = 0.0F;
        this.y = 0.0F;
    }

    public static PooledPointF obtain(float x, float y)
    {
        PooledPointF point = (PooledPointF)pool.acquire();
        point.x = x;
        point.y = y;
        return point;
    }

    public static void recycle(PooledPointF point)
    {
        pool.release(point);
    }

    @Override
    protected final Pool.Poolable newInstance()
    {
        return new PooledPointF((byte) 0);
    }
}
