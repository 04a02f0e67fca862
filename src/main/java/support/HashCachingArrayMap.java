/*
 * Caches the map's hash, so repeated hashCode calls, such as when the map is used as a key, cost
 * nothing until the contents change. Each overridden mutator clears the cache before delegating.
 */
package support;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/**
 * An ArrayMap that computes its hash code once and keeps it until the map changes. Every change
 * goes through the methods overridden here.
 */
public final class HashCachingArrayMap<K, V> extends ArrayMap<K, V> {
    /** The cached hash code; 0 means not computed. */
    public int cachedHashCode;

    @Override
    public int hashCode() {
        // A map whose real hash is 0 is recomputed on every call, because 0 also means not
        // computed.
        if (cachedHashCode == 0) {
            cachedHashCode = super.hashCode();
        }
        return cachedHashCode;
    }

    @Override
    public void clear() {
        // Cleared before the change, so the next hashCode sees the new contents.
        cachedHashCode = 0;
        super.clear();
    }

    @Override
    public V put(K key, V value) {
        cachedHashCode = 0;
        return super.put(key, value);
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        cachedHashCode = 0;
        super.putAll(array);
    }

    @Override
    public V removeAt(int index) {
        cachedHashCode = 0;
        return super.removeAt(index);
    }

    @Override
    public V setValueAt(int index, V value) {
        cachedHashCode = 0;
        return super.setValueAt(index, value);
    }
}
