/*
 * A Key that transforms a resource to fit outWidth by outHeight, given a context.
 */
package app.option;

import android.content.Context;

import androidx.annotation.NonNull;

import engine.Resource;

public interface ResourceTransformation<T> extends Key {
    @NonNull
    Resource<T> transform(@NonNull Context context, @NonNull Resource<T> resource, int outWidth, int outHeight);
}
