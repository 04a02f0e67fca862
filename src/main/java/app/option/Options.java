/*
 * Holds a set of option values keyed by Option and acts as a Key whose digest covers every stored
 * entry. get falls back to the option's own default when no value is stored. putAll copies another
 * set's entries over any matching keys. Equality and hash come from the map, so two sets match
 * when they hold equal values under the same keys.
 */
package app.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

import support.HashCachingArrayMap;

public final class Options implements Key {
    public final ArrayMap<Option<?>, Object> map = new HashCachingArrayMap<>();

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        // Entries are fed in the map's index order, each through its own option's updater.
        for (int i = 0; i < map.size(); i++) {
            Option<?> option = map.keyAt(i);
            Object o = map.valueAt(i);
            @SuppressWarnings("unchecked")
            Option.Updater<Object> updater = (Option.Updater<Object>) option.updater;
            // The key bytes are computed once and kept on the option
            if (option.cachedKeyBytes == null) {
                option.cachedKeyBytes = option.key.getBytes(Key.CHARSET);
            }
            updater.update(option.cachedKeyBytes, o, messageDigest);
        }
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull Option<T> option) {
        // containsKey is checked first, so a stored null is returned rather than replaced by the
        // default.
        return map.containsKey(option) ? (T) map.get(option) : option.value;
    }

    public void putAll(@NonNull Options options) {
        map.putAll((SimpleArrayMap<Option<?>, Object>) options.map);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return map.equals(other.map);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" +
                "values=" + map +
                '}';
    }
}
