// Stands in for the store's billing library: list helpers.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public class zzp {
    /** An empty list. */
    public static <E> List<E> zzg() {
        return Collections.emptyList();
    }
}
