/*
 * Decodes drawable resources into Bitmaps for the request classes and owns the single worker
 * thread those loads run on. with() pairs a new loader, built on the application context, with a
 * RequestManager for the caller's context. RequestBuilder calls handles before decode on every
 * load. decode first reads only the bounds, asks the request's DownsampleMode how far the image
 * will be scaled, and turns that into a power-of-two sample size.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.option.Options;
import app.option.ResourceDecoder;
import engine.Resource;
import transform.DownsampleMode;

/**
 * The image loader: with() starts a screen's requests, and Glide decodes their drawable
 * resources on its background thread.
 */
public final class Glide implements ResourceDecoder<Integer, Bitmap> {
    /** One daemon thread, so loads end in the order they start and never keep the app alive. */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    /** The application context, whose resources are decoded. */
    public final Context context;

    public Glide(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    public static RequestManager with(@NonNull Context context) {
        // The loader keeps the application context, and the manager keeps the context that was
        // passed in.
        return new RequestManager(new Glide(context.getApplicationContext()), context);
    }

    /**
     * Accepts drawable resources only, so an id of -1 is refused.
     */
    @Override
    public boolean handles(@NonNull Integer source, @NonNull Options options) {
        try {
            // getResourceTypeName throws NotFoundException for unknown ids such as -1, which is
            // caught below. Known ids of other types, such as layouts or strings, return false
            // here.
            return "drawable".equals(context.getResources().getResourceTypeName(source));
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    /**
     * Decodes the resource scaled down by a power of two, as far as the options' DownsampleMode
     * allows for width by height. A width or height of 0 keeps the original size.
     */
    @Nullable
    @Override
    public Resource<Bitmap> decode(@NonNull Integer source, int width, int height, @NonNull Options options) {
        Resources resources = context.getResources();
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        if (width > 0 && height > 0) {
            // A bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            bitmapOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(resources, source, bitmapOptions);
            // Non-positive bounds mean the resource could not be read as an image. The method
            // returns null, which RequestBuilder turns into an IOException.
            if (bitmapOptions.outWidth <= 0 || bitmapOptions.outHeight <= 0) {
                return null;
            }
            float scale = options.get(DownsampleMode.OPTION)
                    .scale(bitmapOptions.outWidth, bitmapOptions.outHeight, width, height);
            // Takes the largest power of two not above 1/scale. Example: scale 0.3 gives 3 and
            // then 2; scale 0.1 gives 10 and then 8. A scale of 1 or more, from FIT_CENTER or
            // CENTER_CROP enlarging, gives 0, which is raised to 1.
            bitmapOptions.inSampleSize = Integer.highestOneBit(Math.max(1, (int) (1 / scale)));
            bitmapOptions.inJustDecodeBounds = false;
        }
        // Without a size, the default options are used and the full image is decoded.
        Bitmap bitmap = BitmapFactory.decodeResource(resources, source, bitmapOptions);
        // Resource has a single method, so a lambda returning the bitmap serves as the result.
        return bitmap == null ? null : () -> bitmap;
    }
}
