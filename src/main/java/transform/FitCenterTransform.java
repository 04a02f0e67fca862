/*
 * Scales a bitmap by the factor its DownsampleMode gives, producing a new scaled bitmap or
 * returning the input when the size would not change. The mode is FIT_CENTER unless a subclass
 * passes another one through the protected constructor.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import app.option.Key;
import app.option.ResourceTransformation;
import engine.Resource;

/**
 * Scales a bitmap, keeping its aspect ratio, to the largest size that fits the requested size.
 */
public class FitCenterTransform implements ResourceTransformation<Bitmap> {
    public final DownsampleMode mode;

    public FitCenterTransform() {
        this(DownsampleMode.FIT_CENTER);
    }

    protected FitCenterTransform(DownsampleMode mode) {
        this.mode = mode;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource,
                                      int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();
        float scale = mode.scale(bitmap.getWidth(), bitmap.getHeight(), outWidth, outHeight);
        // Example: 400 by 200 at 0.25 gives 100 by 50. The minimum of 1 guards thin images: 1000
        // by 1 at 0.1 rounds to 0 and is raised to 1.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        // An unchanged size, such as CENTER_INSIDE on a small bitmap, returns the same resource
        // without a copy.
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return resource;
        }
        // Filtering is on, for smoother results when scaling.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return () -> scaled;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(Key.CHARSET));
    }
}
