/*
 * Base callback for load results: onResourceReady receives the decoded Bitmap or Drawable, and
 * onLoadCleared receives the placeholder to show instead.
 */
package app.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.transition.Transition;

/**
 * Receives what a request loads. A plain ResourceTarget gets the resource at its original size.
 */
public abstract class ResourceTarget {
    /**
     * The runtime type of resource follows the request's transcode class, so subclasses cast it.
     */
    public abstract void onResourceReady(@NonNull Object resource, @Nullable Transition transition);

    public abstract void onLoadCleared(@Nullable Drawable placeholder);
}
