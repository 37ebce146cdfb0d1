/*
 * Mutable float pair handed out from a static pool: obtain takes an instance from the pool and
 * overwrites both coordinates, recycle gives it back, and newInstance supplies zeroed instances of
 * the same type.
 */
package app.core;

public final class PooledPoint
        extends Pool.Poolable
{
    /**
     * Created with 256 and a zeroed prototype instance; the static block below sets its load
     * factor to 0.5.
     */
    private static Pool<PooledPoint> pool = Pool.create(256, new PooledPoint((byte) 0));
    public float x;
    public float y;

    static
    {
        pool.loadFactor = 0.5F;
    }

    public PooledPoint()
    {
    }

    private PooledPoint(byte unused)
    {
        this.x = 0.0F;
        this.y = 0.0F;
    }

    public static PooledPoint obtain(float x, float y)
    {
        PooledPoint point = (PooledPoint)pool.acquire();
        point.x = x;
        point.y = y;
        return point;
    }

    public static void recycle(PooledPoint point)
    {
        pool.release(point);
    }

    @Override
    public final boolean equals(Object other)
    {
        if (other == null)
            return false;
        if (this == other)
            return true;
        if ((other instanceof PooledPoint))
        {
            PooledPoint point = (PooledPoint)other;
            // Float == treats 0.0 and -0.0 as equal, so a point at (0, -0) equals one at (0, 0).
            return (this.x == point.x) && (this.y == point.y);
        }
        else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        // Adding 0.0F turns -0.0 into 0.0, so points that equals treats as equal also get the same
        // hash code.
        return Float.floatToIntBits(this.x + 0.0F) ^ Float.floatToIntBits(this.y + 0.0F);
    }

    @Override
    protected final Pool.Poolable newInstance()
    {
        return new PooledPoint((byte) 0);
    }

    @Override
    public final String toString()
    {
        // For example, a point at (3, 4.5) prints as "3.0x4.5".
        return Float.toString(this.x) + "x" + Float.toString(this.y);
    }
}
