/*
 * Describes one typed option: a non-empty key, a default value, and an updater that writes the key
 * bytes and a chosen value into a message digest. Identity rests on the key alone. equals and
 * hashCode ignore the default and the updater, so two options that share a key collide in any map.
 * Options built through of() use an updater that writes nothing, so they leave the digest
 * unchanged.
 */
package app.option;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

public final class Option<T> {
    public static final Updater<Object> DEFAULT_UPDATER = new Updater<Object>() {
        @Override
        public void update(@NonNull byte[] objectKey, @NonNull Object o, @NonNull MessageDigest messageDigest) {

        }
    };
    public final T value;
    public final String key;
    public final Updater<T> updater;
    /**
     * Filled lazily by Options.updateDigest. It is volatile so a value written on one thread is
     * visible to others.
     */
    public volatile byte[] cachedKeyBytes;

    public Option(@NonNull String key, @Nullable T value, @NonNull Updater<T> updater) {
        // An empty key is rejected before any field is set, while a null updater is rejected only
        // after key and value are assigned.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        if (updater == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.updater = updater;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(@NonNull String key, @NonNull T value) {
        return new Option<>(key, value, (Updater<T>) DEFAULT_UPDATER);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<T> other = (Option<T>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" +
                "key='" + key + '\'' +
                '}';
    }

    public interface Updater<T> {
        void update(@NonNull byte[] objectKey, @NonNull T object, @NonNull MessageDigest messageDigest);
    }
}
