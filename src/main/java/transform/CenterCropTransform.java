/*
 * Fills exactly outWidth by outHeight: it scales by the larger of the two axis ratios and centres
 * the image, so the overflow on one axis is cut off evenly on both sides. The result is a new
 * bitmap drawn through a matrix; the source is left as it is.
 */
package transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import app.option.Key;
import app.option.ResourceTransformation;
import engine.Resource;

/**
 * Scales a bitmap, keeping its aspect ratio, until it fills the requested size, and crops the
 * middle of it to exactly that size.
 */
public class CenterCropTransform implements ResourceTransformation<Bitmap> {
    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource,
                                      int outWidth, int outHeight) {
        Bitmap bitmap = resource.get();
        // A bitmap already at the target size is returned without a copy.
        if (bitmap.getWidth() == outWidth && bitmap.getHeight() == outHeight) {
            return resource;
        }
        // CENTER_CROP takes the larger ratio. Example: 200 by 100 into 100 by 100 gives max(0.5,
        // 1) = 1.
        float scale = DownsampleMode.CENTER_CROP.scale(bitmap.getWidth(), bitmap.getHeight(), outWidth, outHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Centres the scaled image. In the example, x = (100 - 200) / 2 = -50 and y = 0, so 50
        // pixels are cut from each side.
        matrix.postTranslate((outWidth - bitmap.getWidth() * scale) / 2f, (outHeight - bitmap.getHeight() * scale) / 2f);
        // getConfig can return null, so ARGB_8888 is used in that case.
        Bitmap.Config config = bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap cropped = Bitmap.createBitmap(outWidth, outHeight, config);
        // The filter flag smooths the pixels while drawing at a scale other than 1.
        new Canvas(cropped).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return () -> cropped;
    }

    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(Key.CHARSET));
    }
}
