/*
 * Describes one load of a drawable resource and runs it. into waits for an ImageView target's size
 * if needed, then load queues work on Glide's worker thread. There decode asks Glide to decode,
 * applies the transformation if one is set, and converts the bitmap to the transcode class.
 * Results go back through the caller's executor: the thumbnail first, then the full image, or the
 * exception.
 */
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

import app.target.ResourceTarget;
import engine.Resource;
import requests.RequestSettings;
import target.ImageTarget;

/**
 * A request to load a drawable resource as a T: a Bitmap, or a Drawable.
 */
public class RequestBuilder<T> extends RequestSettings {
    public final Glide glide;
    public final RequestManager requestManager;
    public final Class<T> transcodeClass;
    public final Context context;
    /** The drawable resource to load; -1 fails. */
    public int resourceId = -1;
    /** The size of the thumbnail as a fraction of the target's size; 0 for none. */
    public float thumbnailMultiplier;

    public RequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                          @NonNull Class<T> transcodeClass, @NonNull Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
    }

    /**
     * Adds the given settings to this request's.
     */
    @NonNull
    public RequestBuilder<T> apply(@NonNull RequestSettings settings) {
        // Flags are ORed in, so a flag set earlier is never cleared by a later apply.
        flags |= settings.flags;
        options.putAll(settings.options);
        // The transformation is taken only when the incoming settings set one through
        // optionalTransform; otherwise the current one stays.
        if (hasFlag(settings.flags, 2048)) {
            transformation = settings.transformation;
        }
        // Stays true only if every applied settings object allows a derived transformation.
        transformAllowed &= settings.transformAllowed;
        // Becomes true once any applied settings object marks scale-only, and stays true.
        scaleOnly |= settings.scaleOnly;
        return this;
    }

    @NonNull
    public RequestBuilder<T> load(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /**
     * Makes the target get a copy at sizeMultiplier of its size before the full one.
     */
    @NonNull
    public RequestBuilder<T> thumbnail(float sizeMultiplier) {
        thumbnailMultiplier = sizeMultiplier;
        return this;
    }

    /**
     * Loads the resource off the main thread with the given settings, and hands the result to
     * the target through the executor. An ImageTarget gets it at the view's size, once the view
     * is laid out; any other target at the original size. A failed load delivers nothing to the
     * target, and the exception to the listener, if any.
     */
    public void into(@NonNull ResourceTarget target, @Nullable Consumer<Exception> listener,
                     @NonNull RequestSettings settings, @NonNull Executor executor) {
        // A target without a view has no size to wait for, so it loads at 0 by 0, which decode
        // treats as the original size.
        if (!(target instanceof ImageTarget)) {
            load(target, listener, settings, executor, 0, 0);
            return;
        }
        ImageView view = ((ImageTarget) target).view;
        // An already laid-out view is measured now; otherwise the load waits for the first layout
        // pass.
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            load(target, listener, settings, executor, view.getWidth(), view.getHeight());
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself first, so a later relayout does not start the load a
                // second time.
                v.removeOnLayoutChangeListener(this);
                // The laid-out width is right minus left. If the layout still has zero size, the
                // load falls back to the original size.
                load(target, listener, settings, executor, right - left, bottom - top);
            }
        });
    }

    /**
     * Starts the load on the loader's thread; a width or height of 0 means the original size.
     */
    private void load(ResourceTarget target, Consumer<Exception> listener, RequestSettings settings,
                      Executor executor, int width, int height) {
        Glide.EXECUTOR.execute(() -> {
            try {
                // A thumbnail is made only when a real size is known. Example: a view 1080 wide
                // with multiplier 0.25 gives 270, while a view 2 wide with 0.1 rounds to 0 and is
                // raised to 1.
                if (thumbnailMultiplier > 0 && width > 0 && height > 0) {
                    Object thumbnail = decode(settings, Math.max(1, Math.round(width * thumbnailMultiplier)),
                            Math.max(1, Math.round(height * thumbnailMultiplier)));
                    // Both results are posted to the executor from the one worker thread, so the
                    // thumbnail is queued before the full image.
                    executor.execute(() -> target.onResourceReady(thumbnail, null));
                }
                Object resource = decode(settings, width, height);
                executor.execute(() -> target.onResourceReady(resource, null));
            } catch (Exception e) {
                if (listener != null) {
                    executor.execute(() -> listener.accept(e));
                }
            }
        });
    }

    /**
     * Decodes and transforms the resource for the given size, and makes the transcode class of it.
     */
    private Object decode(RequestSettings settings, int width, int height) throws IOException {
        // Uses only the settings passed to into. From this builder it reads just resourceId and
        // thumbnailMultiplier.
        Resource<Bitmap> resource = glide.handles(resourceId, settings.options)
                ? glide.decode(resourceId, width, height, settings.options) : null;
        if (resource == null) {
            throw new IOException("Cannot decode resource " + resourceId);
        }
        // The transformation runs only for a known size, so original-size loads keep their decoded
        // dimensions.
        if (hasFlag(settings.flags, 2048) && width > 0 && height > 0) {
            resource = settings.transformation.transform(context, resource, width, height);
        }
        Bitmap bitmap = resource.get();
        // When Bitmap is the transcode class, the bitmap is returned as is. Any other class, such
        // as Drawable, gets the bitmap wrapped in a BitmapDrawable on the app's resources.
        return transcodeClass.isInstance(bitmap) ? bitmap : new BitmapDrawable(context.getResources(), bitmap);
    }
}
