/*
 * Fails fast with IllegalArgumentException when called off the main thread, by comparing the
 * caller's looper with the main looper.
 */
package support;

import android.os.Looper;

/**
 * Checks on which thread the caller runs.
 */
public final class ThreadChecks {
    public static void assertMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalArgumentException("You must call this method on the main thread");
        }
    }
}
