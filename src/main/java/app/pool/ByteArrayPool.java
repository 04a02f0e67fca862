/*
 * Recycles byte arrays between callers such as MarkableInputStream, which takes a buffer with get
 * and returns it with put; both methods lock the pool.
 */
package app.pool;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Keeps byte arrays that were given back, to hand them out again.
 */
public final class ByteArrayPool {
    public final ArrayList<byte[]> arrays = new ArrayList<>();

    /**
     * Returns a kept array of at least size bytes, or a new one.
     */
    @NonNull
    public synchronized byte[] get(int size) {
        // First fit in insertion order: the first kept array at least size long is handed out
        // whole, so a caller may get a longer array than it asked for.
        for (int i = 0; i < arrays.size(); i++) {
            if (arrays.get(i).length >= size) {
                return arrays.remove(i);
            }
        }
        return new byte[size];
    }

    public synchronized void put(@NonNull byte[] array) {
        arrays.add(array);
    }
}
