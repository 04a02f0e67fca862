/*
 * A single-method holder, so decoders and transforms can return lambdas that hand back their
 * bitmap.
 */
package engine;

import androidx.annotation.NonNull;

/**
 * Holds a loaded value, such as a decoded Bitmap.
 */
public interface Resource<Z> {
    @NonNull
    Z get();
}
