/*
 * Event filter that accepts an event only when its id is in a set shared by every ShardFilter, its
 * meta has no session, and its key hashes outside shard zero.
 */
package app.core;

final class ShardFilter implements EventFilter
{
    /**
     * Static, so every ShardFilter instance consults the same set.
     */
    private static IdSet seenIds;
    private int shardCount;

    static
    {
        ShardFilter.seenIds = new IdSet();
    }

    public ShardFilter(final int shardCount)
    {
        this.shardCount = shardCount;
    }

    @Override
    public final boolean accept(final Events events)
    {
        final boolean contains = ShardFilter.seenIds.contains(events.id);
        boolean matchesId = false;
        if (contains && events.meta.session == null)
        {
            matchesId = true;
        }
        // Math.abs is applied after %, so the remainder falls between 0 and shardCount minus 1.
        // For example, with 4 shards, hash 10 gives 2, which is outside, while hash -8 gives 0,
        // which is inside. A shardCount of zero makes % throw ArithmeticException.
        final boolean outsideShard = Math.abs(events.meta.key.hashCode() % this.shardCount) != 0;
        boolean accepted = false;
        if (matchesId)
        {
            accepted = false;
            if (outsideShard)
            {
                accepted = true;
            }
        }
        return accepted;
    }
}
