/*
 * Cache that keeps its entries in a HashMap keyed by entry key, backing the base class lookups,
 * insert without replacing, and removal.
 */
package app.core;

public final class KeyedCache<K, V> extends AbstractCache<K, V> {
    public java.util.HashMap<K, AbstractCache.CacheEntry<K, V>> entries =
            new java.util.HashMap<>();

    @Override
    protected final AbstractCache.CacheEntry<K, V> findEntry(K key) {
        return this.entries.get(key);
    }

    @Override
    public final V putIfAbsent(K key, V value) {
        AbstractCache.CacheEntry<K, V> existing = this.entries.get(key);
        // A stored null value also returns null, so callers can't tell it from a fresh insert.
        if (existing != null) {
            return existing.value;
        }
        this.entries.put(key, this.createEntry(key, value));
        return null;
    }

    @Override
    public final V remove(K key) {
        // Base removal runs before the map entry is dropped, so findEntry still sees the key
        // meanwhile.
        V result = super.remove(key);
        this.entries.remove(key);
        return result;
    }
}
