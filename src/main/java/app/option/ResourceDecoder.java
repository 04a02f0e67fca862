/*
 * Decodes a T source into a Z resource at a requested width and height once handles accepts it;
 * decode may return null.
 */
package app.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    @Nullable
    Resource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options) throws IOException;
}
